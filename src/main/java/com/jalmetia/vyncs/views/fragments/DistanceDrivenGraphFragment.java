/*
 * Shows a line chart of distance driven per day for the selected vehicle over the last 10 or 30
 * days. setupUI registers a tap listener on the chart and an observer on the view model's
 * daily-miles data. It then selects the 10-day range, which calls fetchMilesDriven to request that
 * window from the view model. When results arrive, the observer either draws them through
 * setUpGraph or shows the placeholder text. The unit word is chosen once in setupUI from the
 * metric preference and reused by the chart label and the tap toast.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.MilesGraphPoint;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DistanceDrivenGraphFragment extends VyncsFragment {
    private static final String TAG = "DistanceDrivenGraph";
    @BindView(R.id.plotTest)
    LineChart milesGraph;
    @BindView(R.id.graph_placeholder)
    TextView graphPlaceholder;
    @BindView(R.id.thirty_days_btn)
    TextView thirtyDaysButton;
    @BindView(R.id.ten_days_btn)
    TextView tenDaysButton;
    private Vehicle vehicle;
    private UserPreferences userPref;
    /**
     * Unit word resolved in setupUI and read later by the tap toast and the chart legend label, so
     * it must be set before either of those runs.
     */
    private String distanceUnit;

    public static DistanceDrivenGraphFragment newInstance() {
        return new DistanceDrivenGraphFragment();
    }

    /**
     * Decides by screen height in pixels alone: a height of 800 gives true and a height of 720
     * gives false.
     */
    private static boolean isTablet(Context context) {
        Display display =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        return heightPixels > 760;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_distance_driven, container, false);
    }

    @Override
    public void setupUI() {
        userPref = UserPreferences.getInstance(getActivity());
        distanceUnit = getString(userPref.isMetric() ? R.string.kilometers_title : R.string.miles_title);


        vehicle = viewModel.getSelectedVehicle();

        milesGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Entry x values hold the epoch milliseconds stored by setUpGraph, so casting back
                // to long rebuilds the day's date; the toast shows that date, a comma, then the
                // formatted distance followed by the unit word.
                Date date = new Date((long) e.getX());
                String dateStr = Utils.formatDate(date);
                String miles = Utils.formatDouble(e.getY()) + " " + distanceUnit;
                showSmallToastInCenter(dateStr + ", " + miles);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        viewModel.getDailyMilesDriven().observe(getViewLifecycleOwner(), data -> {

            // doneLoading runs for any non-loading state, success or error, which ends the loading
            // state started by fetchMilesDriven.
            if (!data.isLoading())
                doneLoading();
            // A non-empty success list swaps the placeholder for the chart, and an empty list or
            // an error shows the placeholder instead; a still-loading update leaves both views as
            // they are.
            if (data.isSuccess() && data.getData() != null) {
                if (data.getData().size() != 0) {
                    graphPlaceholder.setVisibility(View.GONE);
                    milesGraph.setVisibility(View.VISIBLE);
                    setUpGraph(data.getData());
                } else {
                    graphPlaceholder.setVisibility(View.VISIBLE);
                    milesGraph.setVisibility(View.GONE);
                }
            } else if (data.isError()) {
                graphPlaceholder.setVisibility(View.VISIBLE);
                milesGraph.setVisibility(View.GONE);
            }
        });
        // Selects the 10-day range as the default and starts the first fetch once the observer
        // above is in place.
        tenDaysClicked();

    }

    @OnClick(R.id.ten_days_btn)
    void tenDaysClicked() {
        // Styles this button as selected and the 30-day button as unselected before fetching;
        // thirtyDaysClicked mirrors this with the roles swapped.
        tenDaysButton.setBackgroundResource(R.drawable.bg_border_blue);
        tenDaysButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
        tenDaysButton.setTextColor(Color.WHITE);
        thirtyDaysButton.setBackground(null);
        thirtyDaysButton.setTextColor(Color.BLACK);
        fetchMilesDriven(10);
    }

    @OnClick(R.id.thirty_days_btn)
    void thirtyDaysClicked() {
        thirtyDaysButton.setBackgroundResource(R.drawable.bg_border_blue);
        thirtyDaysButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
        thirtyDaysButton.setTextColor(Color.WHITE);
        tenDaysButton.setBackground(null);
        tenDaysButton.setTextColor(Color.BLACK);
        fetchMilesDriven(30);
    }

    private void fetchMilesDriven(int days) {
        long end = UserPreferences.getInstance().getEndL();
        // Shows the loading state, which the observer in setupUI ends once the data is no longer
        // loading.
        loading();
        // The window reaches back whole days of milliseconds from the preference end time; for 10
        // days, start = end - 864,000,000.
        long start = end - 1000L * 60 * 60 * 24 * days;
        viewModel.fetchDailyDrivenMiles(start, end);
    }

    private void clearGraph() {
        milesGraph.clear();
    }

    private void setUpGraph(List<MilesGraphPoint> points) {

        ArrayList<Entry> entries = new ArrayList<>();

        // Each point becomes an entry in list order, with x set to its date in epoch milliseconds
        // and y set to its distance in the unit picked by the metric preference.
        for (int i = 0; i < points.size(); i++) {
            MilesGraphPoint point = points.get(i);
            entries.add(new Entry(point.getDate().getTime(), (float) point.getMiles(userPref.isMetric())));
        }

        ViewUtilities.drawNewLineChartWrtTime(getContext(), milesGraph,
                "Distance Driven (" + distanceUnit + ")", entries);
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            // Reads the metric setting fresh from preferences rather than from the userPref field,
            // and does nothing when no listener is attached.
            String title = getString(UserPreferences.getInstance().isMetric() ? R.string.kilometers_driven : R.string.miles_driven);
            listener.showBackToolbar(title);
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
