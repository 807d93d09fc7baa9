/*
 * Fuel dashboard page for the selected vehicle. It requests the driver summary, fuel economy
 * history and fuel level history from the shared view model. Three LiveData observers turn those
 * responses into an average-economy sentence, driving tips, a savings estimate and two time-based
 * line charts. setupUI must run after the view exists, because addObservers does nothing without a
 * view and the observers write to the bound widgets. A chosen date range is remembered so a
 * rebuilt view requests the same period again. Observers are removed while the fragment is hidden
 * and re-added when it is shown.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelEconomyHistory;
import com.jalmetia.vyncs.models.FuelLevelGraphPoint;
import com.jalmetia.vyncs.models.FuelLevelHistory;
import com.jalmetia.vyncs.models.FuelSavings;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FuelPageFragment extends VyncsFragment {
    private static final String TAG = "FuelFragment";
    /**
     * Reset to 0 by both history observers each time a chart is filled.
     */
    private int lowRange;
    private int economyLowRange;
    @BindView(R.id.fuel_econ_tag_tv)
    TextView fuelEconTv;
    @BindView(R.id.potential_savings_text)
    TextView potentialSavingsTv;
    @BindView(R.id.idling_tv)
    TextView idlingTipTV;
    @BindView(R.id.rpm_tv)
    TextView rpmTipTV;
    @BindView(R.id.fuel_economy_history_graph)
    LineChart fuelEconomyGraph;
    @BindView(R.id.graph_placeholder_2)
    TextView economyGraphPlaceholder;
    @BindView(R.id.fuel_level_history_graph)
    LineChart fuelGraph;
    @BindView(R.id.graph_placeholder)
    TextView graphPlaceholder;
    @BindView(R.id.velocity_tv)
    TextView velocityTipTV;
    @BindView(R.id.fill_ups_btn)
    Button fillupsBtn;
    FuelLevelHistory data;
    private UserPreferences userPref;
    private String fuelEconomyUnit;
    private String fuelLevelUnit;
    private Vehicle vehicle;
    /**
     * Stays empty when no vehicle is selected at setup time, and is passed unchanged to the
     * history requests.
     */
    private String vid = "";
    /**
     * Both stay null until fetchData(start, end) is called; setupUI then repeats that range
     * instead of the default requests.
     */
    private Long startDate;
    private Long endDate;

    public static FuelPageFragment newInstance() {
        return new FuelPageFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fuel_page, container, false);
        return view;
    }

    @Override
    public void setupUI() {
        userPref = UserPreferences.getInstance();
        // The unit is read once here, so a later metric/imperial switch reaches the economy chart
        // label and toasts only when setupUI runs again.
        fuelEconomyUnit = getString(userPref.isMetric() ? R.string.kpl : R.string.mpg);
        fuelLevelUnit = "%";
        vehicle = viewModel.getSelectedVehicle();
        if (vehicle != null) {
            this.vid = vehicle.getVid();
        }
        // Within this class only the summary observer calls doneLoading, so the loading state that
        // fetchData starts ends only through a registered observer.
        addObservers();
        if (startDate != null && endDate != null) {
            fetchData(startDate, endDate);
        } else fetchData();

        fuelEconomyGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The chart's x value is the point's timestamp, cast back to long for Date; the
                // toast shows the formatted date, then the value and unit.
                Long lngDate = (long) e.getX();
                String dateString = Utils.formatDate(new Date(lngDate));
                String yVal = Utils.formatDouble(e.getY()) + " " + fuelEconomyUnit;
                showSmallToastInCenter(dateString + ", " + yVal);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        fuelGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Long lngDate = (long) e.getX();
                String dateString = Utils.formatDate(new Date(lngDate));
                // Same as the economy chart, except the unit is always a percent sign.
                String yVal = Utils.formatDouble(e.getY()) + " %";
                showSmallToastInCenter(dateString + ", " + yVal);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * The range is saved only after the requests are issued, and setupUI reuses it when the view
     * is rebuilt.
     */
    public void fetchData(Long startDate, Long endDate) {
        loading();
        viewModel.fetchFuelEconomyHistory(vid, startDate, endDate);
        viewModel.fetchFuelLevelHistory(vid, startDate, endDate);
        viewModel.fetchVehicleDriverSummary(startDate, endDate);
        drawFuelLevelHistoryGraph();
        drawFuelEconomyHistoryGraph();
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Default-range requests; a previously stored range is not cleared here.
     */
    private void fetchData() {
        loading();
        viewModel.fetchFuelEconomyHistory(vid);
        viewModel.fetchFuelLevelHistory(vid);
        viewModel.fetchVehicleDriverSummary();
        drawFuelLevelHistoryGraph();
        drawFuelEconomyHistoryGraph();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showNavToolbarAndHideOptions();
            listener.toggleChatSupport(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        AndroidLogger.v(getActivity(), TAG, "onHiddenChanged hidden - " + hide);
        // While hidden, responses are not applied to the widgets; on show, LiveData delivers its
        // latest value to the newly added observers, and there are no duplicates because
        // removeObservers cleared the old ones.
        if (hide) removeObservers();
        else addObservers();
    }

    private void addObservers() {
        // getViewLifecycleOwner throws when no view exists, so without a view nothing is
        // registered.
        if (getView() != null) {
            AndroidLogger.v(getActivity(), TAG, "addObservers()");

            // metric and the two-decimal format are captured once per registration; for example,
            // 23.456 formats as 23.46 and 20.0 as 20.
            boolean metric = userPref.isMetric();
            DecimalFormat df = new DecimalFormat("#.##");
            viewModel.getVehicleDriverSummary().observe(getViewLifecycleOwner(), response -> {
                // A response for a vehicle other than the selected one is ignored entirely,
                // including its loading state; a response with null data counts as the right
                // vehicle.
                boolean wrongVid = vehicle != null && response.getData() != null && !vehicle.equals(response.getData().getVehicle());
                // Loading ends on any settled response for the right vehicle, failed ones
                // included.
                if (!wrongVid && !response.isLoading())
                    doneLoading();
                if (!wrongVid && response.isSuccess() && response.getData() != null) {
                    FuelSavings fuelSavings = response.getData().getFuelSavings();
                    if (fuelSavings != null) {
                        String econ = getString(metric ? R.string.kpl : R.string.mpg);
                        String savingsText;
                        StringBuilder currFuelEcon = new StringBuilder();
                        currFuelEcon.append("Average fuel economy is ");
                        currFuelEcon.append(df.format(fuelSavings.getFuelEconomy(metric)) + " " + econ);
                        fuelEconTv.setText(currFuelEcon);
                        String idlingTip = fuelSavings.getIdlingTip();
                        // A null or empty tip leaves the previous text in place rather than
                        // clearing it.
                        if (idlingTip != null && !idlingTip.isEmpty()) {
                            idlingTipTV.setText(idlingTip);
                        }
                        String rpmTip = fuelSavings.getRpmTip();
                        if (rpmTip != null && !rpmTip.isEmpty()) {
                            rpmTipTV.setText(rpmTip);
                        }
                        String velocityTip = fuelSavings.getVelocityTips();
                        if (velocityTip != null && !velocityTip.isEmpty()) {
                            velocityTipTV.setText(velocityTip);
                        }
                        double savings = fuelSavings.getTotalSavings();
                        double potentialFuelEcon = fuelSavings.getPotentialFuelEcon(metric);
                        // The estimate appears only when both values are positive: a potential of
                        // 28.456 with savings of 120.5 gives "...fuel economy to 28.46mpg. That
                        // means you can save around $120.5 dollars...", with the unit following
                        // the number without a space.
                        if (potentialFuelEcon > 0 && savings > 0) {
                            String potentialSavings = df.format(fuelSavings.getTotalSavings());
                            StringBuilder summaryText = new StringBuilder();
                            summaryText.append("Based on our analysis, looks like you could ");
                            summaryText.append("potentially improve your fuel economy to ");
                            summaryText.append(df.format(fuelSavings.getPotentialFuelEcon(metric))).append(econ).append(". ");
                            summaryText.append("That means you can save around $").append(potentialSavings).append(" dollars ");
                            summaryText.append("over the selected period.");
                            savingsText = summaryText.toString();
                        } else
                            savingsText = "No significant savings could be calculated for this period.";
                        potentialSavingsTv.setText(savingsText);
                    } else {
                        fuelEconTv.setText(R.string.curr_fuel_econ_na);
                        idlingTipTV.setText(R.string.idling_tip_na);
                        rpmTipTV.setText(R.string.rpm_tip_na);
                        velocityTipTV.setText(R.string.velocity_tip_na);
                        potentialSavingsTv.setText(R.string.not_available);
                    }
                }
            });

            viewModel.getFuelEconomyHistory().observe(getViewLifecycleOwner(), response -> {
                // Failed or data-less responses change nothing, so the previous chart or
                // placeholder stays on screen.
                if (response.isSuccess() && response.getData() != null) {
                    FuelEconomyHistory data = response.getData();
                    // The chart is shown only for a successful status with at least one point;
                    // otherwise the placeholder replaces it.
                    if (data.getStatus().isSuccess() && data.getFuelEconomyHistory().size() != 0) {
                        lowRange = 0;
                        fuelEconomyGraph.setVisibility(View.VISIBLE);
                        economyGraphPlaceholder.setVisibility(View.GONE);
                        setDataOnFuelEconomyHistoryGraph(data.getFuelEconomyHistory());
                        fuelEconomyGraph.invalidate();
                    } else {
                        fuelEconomyGraph.setVisibility(View.GONE);
                        economyGraphPlaceholder.setVisibility(View.VISIBLE);
                    }
                }
            });

            viewModel.getFuelLevelHistory().observe(getViewLifecycleOwner(), response -> {
                if (response.isSuccess() && response.getData() != null) {
                    FuelLevelHistory data = response.getData();
                    // The level chart also requires a current fuel level above 0, so a current
                    // reading of 0 shows the placeholder even when history points exist.
                    if (data.getStatus().isSuccess() && data.getCurrentFuelLevel() > 0 &&
                            data.getFuelLevelHistory().size() != 0) {
                        lowRange = 0;
                        fuelGraph.setVisibility(View.VISIBLE);
                        graphPlaceholder.setVisibility(View.GONE);
                        setDataOnFuelHistoryGraph(data.getFuelLevelHistory());
                        fuelGraph.invalidate();
                    } else {
                        fuelGraph.setVisibility(View.GONE);
                        graphPlaceholder.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void removeObservers() {
        if (getView() != null) {
            AndroidLogger.v(getActivity(), TAG, "removeObservers()");
            // Removes every observer tied to the view owner on these three LiveData, including any
            // registered elsewhere with the same owner.
            viewModel.getVehicleDriverSummary().removeObservers(getViewLifecycleOwner());
            viewModel.getFuelEconomyHistory().removeObservers(getViewLifecycleOwner());
            viewModel.getFuelLevelHistory().removeObservers(getViewLifecycleOwner());
        }
    }

    private void drawFuelLevelHistoryGraph() {

    }

    private void drawFuelEconomyHistoryGraph() {

    }


    /**
     * Each point becomes an Entry with its timestamp as x and its fuel level as a float y; list
     * order is kept, and the helper builds the time-axis chart.
     */
    private void setDataOnFuelHistoryGraph(List<FuelLevelGraphPoint> currReadings) {
        ArrayList<Entry> chartData = new ArrayList<>();
        for (int i = 0; i < currReadings.size(); i++) {
            FuelLevelGraphPoint histObj = currReadings.get(i);
            Entry chartObject = new Entry(histObj.getTimestamp(), (float) histObj.getFuelLevel());
            chartData.add(chartObject);
        }
        ViewUtilities.drawNewLineChartWrtTime(getContext(), fuelGraph, "Fuel Tank Filled (%)", chartData);
    }

    /**
     * Plots each point's getFuelLevel value as the economy figure, with the unit chosen in setupUI
     * shown in the legend.
     */
    private void setDataOnFuelEconomyHistoryGraph(List<FuelLevelGraphPoint> currReadings) {
        ArrayList<Entry> chartData = new ArrayList<Entry>();
        for (int i = 0; i < currReadings.size(); i++) {
            FuelLevelGraphPoint histObj = currReadings.get(i);
            Entry chartObject = new Entry(histObj.getTimestamp(), (float) histObj.getFuelLevel());
            chartData.add(chartObject);
        }
        ViewUtilities.drawNewLineChartWrtTime(getContext(), fuelEconomyGraph, "Fuel Economy (" + fuelEconomyUnit + ")", chartData);
    }

    @OnClick(R.id.fill_ups_btn)
    void fillupsBtnClick() {
        if (listener != null) {
            // The selected vehicle is copied into the fill-up selection before either screen
            // opens; nothing happens when there is no listener.
            viewModel.setFillupSelectedVehicle(viewModel.getSelectedVehicle());
            // While the fuelFillupsTutorial preference is true, the tutorial is shown instead of
            // the entry list.
            if (preferenceManager.fuelFillupsTutorial()) {
                listener.showFuelFillupsTutorial();
            } else
                listener.showFuelEntryList();
        }
    }

    @OnClick(R.id.report_gas_mileage)
    public void onReportGasMileageClicked() {
        // Submit opens tech support through the listener; Cancel runs no action of its own.
        showDialog("Submit Ticket", "Please submit a ticket and let us know about the inaccuracy in the fuel economy in detail.", "Submit Now", (dialog, which) -> {
            if (listener != null) {
                listener.showTechSupport();
            }
        }, "Cancel", (dialog, which) -> {
        });
    }
}
