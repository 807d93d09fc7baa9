/*
 * Shows a per-day CO2 emissions line chart built from the driver summary the shared view model
 * publishes. setupUI observes that summary. For a non-empty day list it first sizes the axes
 * through setupGraph, which also removes old series. It then turns each day into a date-millis X
 * value and a carbon Y value in the user's unit, and adds them as one green series. An empty list,
 * a null list or an error hides the plot and shows the placeholder text. The unit is read from
 * UserPreferences each time data arrives, so the axis title and values follow the current setting.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.EmissionsGraphPoint;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.util.AlternatingDateGraphLabelFormat;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.androidplot.series.XYSeries;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;

import java.util.Arrays;
import java.util.List;

public class EmissionsGraphFragment extends VyncsFragment {

    private static final String TAG = "EmissionsGraph";

    @BindView(R.id.mySimpleXYPlot)
    XYPlot emissionGraph;

    @BindView(R.id.graph_placeholder) TextView graphPLaceholder;

    private UserPreferences userPref;

    public static EmissionsGraphFragment newInstance() {
        EmissionsGraphFragment fragment = new EmissionsGraphFragment();
        return fragment;
    }

    /**
     * Returns true only when the default display's height in pixels is above 760.
     */
    private static boolean isTablet(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return heightPixels > 760;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emissions_graph, container, false);
    }

    @Override
    public void setupUI() {
        userPref = UserPreferences.getInstance();

        // The observer is tied to the view lifecycle, so it stops with the view and a new one is
        // registered each time setupUI runs. Results that are neither a success with data nor an
        // error leave the plot and placeholder as they were.
        viewModel.getVehicleDriverSummary().observe(getViewLifecycleOwner(), r -> {
            if (r.isSuccess() && r.getData() != null) {
                List<EmissionsGraphPoint> carbonByDay = r.getData().getCarbonByDay();
                if (carbonByDay != null) {
                    // Both arrays have the list's size, so index i of dates pairs with index i of
                    // carbon. For an empty list they have length zero and are never read.
                    Number[] carbon = new Number[carbonByDay.size()];
                    Number[] dates = new Number[carbonByDay.size()];

                    if (carbonByDay.size() != 0) {
                        graphPLaceholder.setVisibility(View.GONE);
                        emissionGraph.setVisibility(View.VISIBLE);

                        // setupGraph must run before the series is added because it ends by
                        // removing every series; adding first would wipe the new data. Example: a
                        // maximum of 12.7 gives a Y range of 0 to 17.
                        setupGraph(r.getData().getMaxCarbonEmissions(userPref.isMetric()));
                        boolean isMetric = userPref.isMetric();
                        for (int i = 0; i < carbonByDay.size(); i++) {
                            carbon[i] = carbonByDay.get(i).getCarbon(isMetric);
                            // X values are epoch milliseconds, which the domain formatter set in
                            // setupGraph receives for its labels.
                            dates[i] = carbonByDay.get(i).getDate().getTime();
                        }

                        // Turn the above arrays into XYSeries':
                        XYSeries obdDataSeries = new SimpleXYSeries(
                                Arrays.asList(dates), // X values
                                Arrays.asList(carbon),
                                "Carbon Footprint");      // Plot Label


                        // Line and points are green and the fill colour is transparent.
                        LineAndPointFormatter lineFormat = new LineAndPointFormatter(
                                 Color.GREEN, // Line Color
                                 Color.GREEN, // Point Color
                                 Color.TRANSPARENT);

                        // Add the obdDataSeries series to the plot with its line formatter
                        emissionGraph.addSeries(obdDataSeries, lineFormat);
                    } else {
                        // Removes series left from an earlier non-empty result before the plot is
                        // hidden.
                        clearGraph();
                        graphPLaceholder.setVisibility(View.VISIBLE);
                        emissionGraph.setVisibility(View.GONE);
                    }
                } else {
                    // A null day list gets the same visibility as an empty one.
                    graphPLaceholder.setVisibility(View.VISIBLE);
                    emissionGraph.setVisibility(View.GONE);
                }

            } else if (r.isError()) {
                graphPLaceholder.setVisibility(View.VISIBLE);
                emissionGraph.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the Y title from the unit setting, then passes 0, the truncated maximum plus 5, and
     * both titles to ViewUtilities.drawGraph. The cast truncates before the addition, so 0.4 gives
     * 5 and 12.7 gives 17.
     */
    private void setupGraph(double maxCarbon) {

        String yAxisTitle = "CO2 Emissions";
        if (userPref.isMetric()) {
            yAxisTitle += " (kg)";
        } else {
            yAxisTitle += " (lbs)";
        }

        ViewUtilities.drawGraph(emissionGraph,
                0,
                (int) maxCarbon + 5,
                yAxisTitle,
                "Date");
        emissionGraph.setDomainValueFormat(new AlternatingDateGraphLabelFormat());
        clearGraph();
    }

    /**
     * Removes each series the plot reports in its series set, leaving it empty for the next
     * addSeries.
     */
    private void clearGraph() {
        for (XYSeries s : emissionGraph.getSeriesSet()) {
            emissionGraph.removeSeries(s);
        }
    }

    /**
     * Does nothing when no listener is attached; otherwise it shows the back toolbar with this
     * screen's title.
     */
    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Emissions History");
        }
    }
}
