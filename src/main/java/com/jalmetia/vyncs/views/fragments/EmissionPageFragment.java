package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Emissions;
import com.jalmetia.vyncs.models.EmissionsGraphPoint;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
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

/**
 * Emissions screen of the selected vehicle: CO2 emitted, greenhouse score, distance driven and
 * whether it would likely pass an emissions test, over the header's period, with the daily CO2 as
 * a line chart. The carbon footprint button opens the emissions history graph. Live data is
 * observed only while the fragment is shown.
 */
public class EmissionPageFragment extends VyncsFragment {
    private static final String TAG = "EmissionPage";

    @BindView(R.id.co2_tv)
    TextView co2Tv;
    @BindView(R.id.co2_label_tv)
    TextView co2LabelTv;
    @BindView(R.id.greenhouse_score_tv)
    TextView greenhouseScoreTv;
    @BindView(R.id.miles_driven_tv)
    TextView milesDrivenTv;
    @BindView(R.id.miles_driven_label_tv)
    TextView milesDrivenLabelTv;
    @BindView(R.id.pass_emissions_tv)
    TextView passEmissionsTv;
    @BindView(R.id.co2_emission_history_graph)
    LineChart co2Graph;
    @BindView(R.id.graph_placeholder)
    TextView graphPlaceholder;

    private UserPreferences userPref;
    private Vehicle vehicle;
    private String co2Unit;
    /**
     * Range from the last fetchData(start, end) call. Null means no range, and setupUI then
     * fetches the stored one.
     */
    private Long startDate;
    private Long endDate;

    public static EmissionPageFragment newInstance() {
        return new EmissionPageFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emission_page, container, false);
    }

    @Override
    public void setupUI() {
        userPref = UserPreferences.getInstance();
        vehicle = viewModel.getSelectedVehicle();
        // Carbon is held in kilograms and shown in pounds for imperial units.
        co2Unit = userPref.isMetric() ? "kg" : "lbs";
        co2LabelTv.setText("CO2 emissions (" + co2Unit + ")");
        milesDrivenLabelTv.setText(getString(userPref.isMetric() ? R.string.kilometers_title : R.string.miles_title));

        addObservers();
        if (startDate != null && endDate != null) {
            fetchData(startDate, endDate);
        } else {
            loading();
            viewModel.fetchVehicleDriverSummary();
        }

        co2Graph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The exact timestamp is kept as the entry's data, since x is only a float.
                Object data = e.getData();
                long millis = data instanceof Long ? (Long) data : (long) e.getX();
                String dateString = Utils.formatDate(new Date(millis));
                String yVal = Utils.formatDouble(e.getY()) + " " + co2Unit;
                showSmallToastInCenter(dateString + ", " + yVal);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * The range is kept, so a later setupUI repeats it.
     */
    public void fetchData(long startDate, long endDate) {
        loading();
        viewModel.fetchVehicleDriverSummary(startDate, endDate);
        this.startDate = startDate;
        this.endDate = endDate;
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
        if (hide) removeObservers();
        else addObservers();
    }

    private void addObservers() {
        // getViewLifecycleOwner() throws while there is no view.
        if (getView() != null) {
            AndroidLogger.v(getActivity(), TAG, "addObservers()");
            viewModel.getVehicleDriverSummary().observe(getViewLifecycleOwner(), response -> {
                // A summary of another vehicle than the selected one is ignored.
                boolean wrongVid = vehicle != null && response.getData() != null && !vehicle.equals(response.getData().getVehicle());
                if (wrongVid) {
                    return;
                }
                if (!response.isLoading()) {
                    doneLoading();
                }
                if (response.isSuccess() && response.getData() != null) {
                    showSummary(response.getData());
                } else if (response.isError()) {
                    co2Graph.setVisibility(View.GONE);
                    graphPlaceholder.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void removeObservers() {
        if (getView() != null) {
            AndroidLogger.v(getActivity(), TAG, "removeObservers()");
            viewModel.getVehicleDriverSummary().removeObservers(getViewLifecycleOwner());
        }
    }

    private void showSummary(VehicleDriverSummary summary) {
        boolean metric = userPref.isMetric();
        DecimalFormat df = new DecimalFormat("#,##0.##");
        Emissions emissions = summary.getEmissions();
        if (emissions != null) {
            co2Tv.setText(df.format(emissions.getTotalCo2Emissions(metric)));
            greenhouseScoreTv.setText(df.format(emissions.getGreenHouseScore()));
            milesDrivenTv.setText(df.format(emissions.getMilesDriven(metric)));
        } else {
            co2Tv.setText(R.string.not_available);
            greenhouseScoreTv.setText(R.string.not_available);
            milesDrivenTv.setText(R.string.not_available);
        }
        // As on the summary page, a vehicle with its MIL on is not likely to pass.
        passEmissionsTv.setText(summary.isMILOn() ? R.string.not_likely : R.string.likely);

        List<EmissionsGraphPoint> carbonByDay = summary.getCarbonByDay();
        if (carbonByDay != null && carbonByDay.size() != 0) {
            co2Graph.setVisibility(View.VISIBLE);
            graphPlaceholder.setVisibility(View.GONE);
            ArrayList<Entry> entries = new ArrayList<>();
            for (EmissionsGraphPoint point : carbonByDay) {
                // x is the day as epoch milliseconds, y the carbon in the user's unit.
                entries.add(new Entry(point.getTimestamp(), (float) point.getCarbon(metric), point.getTimestamp()));
            }
            ViewUtilities.drawNewLineChartWrtTime(getContext(), co2Graph, "CO2 Emissions (" + co2Unit + ")", entries);
        } else {
            co2Graph.setVisibility(View.GONE);
            graphPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.carbon_footprint_btn)
    void onCarbonFootprintClicked() {
        if (listener != null) {
            listener.showVehicleEmissionsGraph();
        }
    }
}
