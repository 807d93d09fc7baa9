/*
 * Shows a vehicle's health screen as four switchable sections: subsystems, recalls, due
 * maintenance and battery voltage. setupUI builds the adapters, fills parallel arrays of section
 * buttons, labels and views, works out a date range, registers LiveData observers on the view
 * model and then starts the fetches. The summary observer fills the three lists and the voltage
 * statistics, and the battery observer plots history as a two-line chart. Tabs and buttons both go
 * through switchSectionViews, which recolours labels, shows one section and can swap in an empty
 * message. Observers are removed while the fragment is hidden and added again when it is shown.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.BatteryHistoryData;
import com.jalmetia.vyncs.models.BatteryVoltageGraphPoint;
import com.jalmetia.vyncs.models.Maintenance;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
import com.jalmetia.vyncs.models.Voltage;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.views.adapters.MaintenanceAdapter;
import com.jalmetia.vyncs.views.adapters.RecallAdapter;
import com.jalmetia.vyncs.views.adapters.SubsystemAdapter;
import com.jalmetia.vyncs.views.dialogs.MaintenanceDoneDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HealthPageFragment extends VyncsFragment implements MaintenanceDoneDialog.MaintenanceDoneListener {
    private static final String TAG = "HealthPage";

    private RecallAdapter recallAdapter;
    private MaintenanceAdapter maintenanceAdapter;
    private SubsystemAdapter subsystemAdapter;
    /**
     * Parallel arrays sharing the index order 0 subsystem, 1 recall, 2 maintenance, 3 battery;
     * toggleButtonColors pairs sectionBtns[i] with sectionBtnTVs[i], and the tab listener uses the
     * same positions, so all three must keep that order.
     */
    private View[] sectionViews = new View[4];
    private View[] sectionBtns = new View[4];
    private TextView[] sectionBtnTVs = new TextView[4];
    /**
     * Last successful summary for the current vehicle; it stays null until then, and
     * showEmptyIfNeeded treats null as empty for every section, the battery container included.
     */
    private VehicleDriverSummary summary;
    private UserPreferences userPref;
    private Vehicle vehicle;
    /**
     * Cleared after the first summary emission that is neither loading nor for another vehicle, so
     * the automatic subsystem click happens only once per fragment instance.
     */
    private boolean firstLoad = true;
    /**
     * Range in epoch milliseconds from Utils.getStartAndEndDate; the no-argument fetchData uses it
     * for the battery history request.
     */
    private long start, end;

    @BindView(R.id.emptyListTv)
    TextView emptyListTv;
    @BindView(R.id.graphPlaceholder)
    TextView graphPlaceholder;

    @BindView(R.id.subsystemRecyclerView)
    RecyclerView subsystemRecyclerView;

    @BindView(R.id.battery_graph)
    LineChart batteryGraph;

    @BindView(R.id.systemText)
    TextView systemText;
    @BindView(R.id.recallText)
    TextView recallText;
    @BindView(R.id.maintenanceText)
    TextView maintenanceText;
    @BindView(R.id.batteryText)
    TextView batteryText;
    @BindView(R.id.system_btn)
    LinearLayout subsystemBtn;
    @BindView(R.id.recall_btn)
    LinearLayout recallBtn;
    @BindView(R.id.maintenance_btn)
    LinearLayout maintenanceBtn;
    @BindView(R.id.battery_btn)
    LinearLayout batteryBtn;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.recallRecyclerView)
    RecyclerView recallRecyclerView;

    @BindView(R.id.maintenanceRecyclerView)
    RecyclerView maintenanceRecyclerView;

    @BindView(R.id.voltageViewContainer)
    View voltageViewContainer;

    @BindView(R.id.statusLastUpdatedTv)
    TextView batteryStatusTv;
    @BindView(R.id.avgOnTV)
    TextView avgOnTV;
    @BindView(R.id.avgOffTV)
    TextView avgOffTV;
    @BindView(R.id.minOnTV)
    TextView minOnTV;
    @BindView(R.id.minOffTV)
    TextView minOffTV;
    @BindView(R.id.maxOnTV)
    TextView maxOnTV;
    @BindView(R.id.maxOffTV)
    TextView maxOffTV;
    @BindView(R.id.stdOnTV)
    TextView stdOnTV;
    @BindView(R.id.stdOffTV)
    TextView stdOffTV;

    public static HealthPageFragment newInstance() {
        return new HealthPageFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * attachToRoot is false, so the inflated layout is returned without being added to the
     * container here.
     */
    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_page, container, false);
    }

    @Override
    public void toolbarAndOptions() {
        // Both calls are skipped when no listener is set.
        if (listener != null) {
            listener.showNavToolbarAndHideOptions();
            listener.toggleChatSupport(false);
        }

    }


    /**
     * Order matters here: the arrays and adapters must exist before addObservers, because the
     * observers write into the adapters and a later performClick reads the arrays.
     */
    @Override
    public void setupUI() {
        userPref = UserPreferences.getInstance();
        vehicle = viewModel.getSelectedVehicle();

        sectionBtns[0] = subsystemBtn;
        sectionBtns[1] = recallBtn;
        sectionBtns[2] = maintenanceBtn;
        sectionBtns[3] = batteryBtn;
        sectionBtnTVs[0] = systemText;
        sectionBtnTVs[1] = recallText;
        sectionBtnTVs[2] = maintenanceText;
        sectionBtnTVs[3] = batteryText;

        initializeRecyclerView(getContext(), recallRecyclerView, "linear_layout_manager", false, 0);
        // The recall is stored in the view model before showRecall is called, so the selection is
        // already set when the listener reacts.
        recallAdapter = new RecallAdapter(getActivity(), recall -> {
            viewModel.setSelectedRecall(recall);
            if (listener != null){
                listener.showRecall();
            }
        });
        recallRecyclerView.setAdapter(recallAdapter);

        initializeRecyclerView(getContext(), maintenanceRecyclerView, "linear_layout_manager", false, 0);
        maintenanceAdapter = new MaintenanceAdapter(getActivity(), maintenance -> {
            // This fragment is passed as the dialog's listener, so a confirmed entry comes back
            // through onDone.
            MaintenanceDoneDialog dialog = MaintenanceDoneDialog.newInstance(maintenance, HealthPageFragment.this);
            dialog.show(getFragmentManager(), "MaintenanceDialog");
        });
        maintenanceRecyclerView.setAdapter(maintenanceAdapter);

        initializeRecyclerView(getContext(), subsystemRecyclerView, "linear_layout_manager", false, 0);
        subsystemAdapter = new SubsystemAdapter(getActivity(),listener);
        subsystemRecyclerView.setAdapter(subsystemAdapter);

        sectionViews[0] = subsystemRecyclerView;
        sectionViews[1] = recallRecyclerView;
        sectionViews[2] = maintenanceRecyclerView;
        sectionViews[3] = voltageViewContainer;

        // Index 0 of the returned pair is the start and index 1 is the end, both computed from the
        // current time and the user preferences.
        long[] startAndEndDate = Utils.getStartAndEndDate(System.currentTimeMillis(), userPref);
        start = startAndEndDate[0];
        end = startAndEndDate[1];

        addObservers();
        fetchData();

        // Tab positions 0 to 3 match the section array order; any other position is ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        subsystemClick();
                        break;
                    case 1:
                        recallClick();
                        break;
                    case 2:
                        maintenanceClick();
                        break;
                    case 3:
                        batteryClick();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        batteryGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // x holds the timestamp that setDataOnToGraph passed as the entry's x value, so it
                // is turned back into a Date for the toast, for example "<date>, 12.6 Volts".
                long x = (long) e.getX();
                String date = Utils.formatDate(new Date(x));
                String voltage = Utils.formatDouble(e.getY()) + " Volts";
                showSmallToastInCenter(date + ", " + voltage);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * The summary is requested without a range, but the battery graph uses the stored start and
     * end; the graph request is skipped when no vehicle is selected.
     */
    private void fetchData(){
        loading();
        viewModel.fetchVehicleDriverSummary();
        if (vehicle != null)
            viewModel.getBatteryGraphData(vehicle.getVid(), start, end);
    }

    /**
     * Same as the private overload, but with a range from the caller; the start and end fields are
     * not updated.
     */
    public void fetchData(long start, long end){
        loading();
        viewModel.fetchVehicleDriverSummary(start, end);
        if (vehicle != null)
            viewModel.getBatteryGraphData(vehicle.getVid(), start, end);
    }

    /**
     * Hidden fragments stop receiving updates, so work done while another screen is visible does
     * not touch these views.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AndroidLogger.v(getActivity(), TAG, "onHiddenChanged hidden - " + hidden);
        if (hidden){
            removeObservers();
        } else {
            addObservers();
        }
    }

    /**
     * Observers are tied to getViewLifecycleOwner, which needs a view, hence the guard; before the
     * view exists nothing is registered.
     */
    private void addObservers() {
        if (getView() != null) {
            AndroidLogger.v(getActivity(), TAG, "addObservers()");
            viewModel.getVehicleDriverSummary().observe(getViewLifecycleOwner(), new Observer<MyData<VehicleDriverSummary>>() {
                @Override
                public void onChanged(MyData<VehicleDriverSummary> vehicleDriverSummaryMyData) {
                    // True only when a vehicle is selected, the emission carries data and that
                    // data is for a different vehicle; such emissions neither update the screen
                    // nor complete the first load.
                    boolean vehicleChanged = vehicle != null &&
                            vehicleDriverSummaryMyData.getData() != null &&
                            !vehicle.equals(vehicleDriverSummaryMyData.getData().getVehicle());
                    // Counts any non-loading emission for this vehicle, including errors, so the
                    // first section is shown even if the summary fails.
                    boolean completeFirstLoad = !vehicleChanged && firstLoad && !vehicleDriverSummaryMyData.isLoading();

                    if(!vehicleChanged) {
                        if (vehicleDriverSummaryMyData.isLoading()) {
                        }
                    }
                    // The maintenance adapter is set again because the error branch may have
                    // replaced it with a placeholder; without this a later success would leave the
                    // placeholder showing.
                    if (!vehicleChanged && vehicleDriverSummaryMyData.isSuccess() && vehicleDriverSummaryMyData.getData() != null){
                        summary = vehicleDriverSummaryMyData.getData();
                        maintenanceRecyclerView.setAdapter(maintenanceAdapter);

                        subsystemAdapter.setSubsystems(summary.getSubsystems());
                        recallAdapter.setRecalls(summary.getRecalls());
                        maintenanceAdapter.setMaintenanceList(summary.getMaintenanceDue());
                        populateVoltage();
                        doneLoading();
                    } else if (vehicleDriverSummaryMyData.isError()) {
                        // Only the maintenance list gets a placeholder here; the other lists keep
                        // whatever they already held.
                        maintenanceRecyclerView.setAdapter(new PlaceholderAdapter(getString(R.string.no_overdue_maintenance_message)));
                        doneLoading();
                    }
                    if (completeFirstLoad) {
                        firstLoad = false;
                        // performClick runs the @OnClick subsystemClick handler, which now sees
                        // the new summary and shows either the subsystem list or its empty
                        // message.
                        subsystemBtn.performClick();
                    }
                }
            });

            viewModel.getBatteryHistoryData().observe(getViewLifecycleOwner(), batteryHistoryDataMyData -> {
                // Each successful, non-null emission replots the chart from the data taken via
                // consumeData.
                if (batteryHistoryDataMyData.isSuccess() && batteryHistoryDataMyData.getData() != null) {
                    resetBatteryGraph();
                    BatteryHistoryData batteryHistoryData = batteryHistoryDataMyData.consumeData();
                    // An empty voltage list hides the chart and shows the placeholder instead,
                    // just as an error does.
                    if (batteryHistoryData.getBatteryVoltageList().size() > 0) {
                        batteryGraph.setVisibility(View.VISIBLE);
                        graphPlaceholder.setVisibility(View.GONE);
                        setDataOnToGraph(batteryHistoryData.getBatteryVoltageList());
                        doneLoading();
                    } else {
                        doneLoading();
                        batteryGraph.setVisibility(View.GONE);
                        graphPlaceholder.setVisibility(View.VISIBLE);
                    }
                } else if (batteryHistoryDataMyData.isError()) {
                    doneLoading();
                    batteryGraph.setVisibility(View.GONE);
                    graphPlaceholder.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Removes every observer registered for this view lifecycle owner on both LiveData objects,
     * including the ones added in addObservers.
     */
    private void removeObservers(){
        if (getView() != null) {
            AndroidLogger.v(getActivity(), TAG, "removeObservers()");
            viewModel.getVehicleDriverSummary().removeObservers(getViewLifecycleOwner());
            viewModel.getBatteryHistoryData().removeObservers(getViewLifecycleOwner());
        }
    }

    /**
     * Maps the button's id to its section view; a button with any other id only gets its label
     * recoloured.
     */
    private void switchSectionViews(View clickedButton) {
        AndroidLogger.v(getActivity(), TAG, "switchSectionViews()");
        toggleButtonColors(clickedButton);
        View id = null;
        if (clickedButton.getId() == R.id.system_btn) {
            id = subsystemRecyclerView;
        } else if (clickedButton.getId() == R.id.recall_btn) {
            id = recallRecyclerView;
        } else if (clickedButton.getId() == R.id.maintenance_btn) {
            id = maintenanceRecyclerView;
        } else if (clickedButton.getId() == R.id.battery_btn) {
            id = voltageViewContainer;
        }
        if (id != null){
            toggleSectionVisibility(id);
        }
    }

    /**
     * The clicked button's label turns update_blue and the other three take R.color.black; buttons
     * are matched with equals against sectionBtns.
     */
    private void toggleButtonColors(View clickedButton) {
        Resources resources = getResources();
        int updateBlue = resources.getColor(R.color.update_blue);
        int white_1 = resources.getColor(R.color.black);
        for (int i = 0; i < sectionBtns.length; i++) {
            if (clickedButton.equals(sectionBtns[i])) {
                sectionBtnTVs[i].setTextColor(updateBlue);
            } else {
                sectionBtnTVs[i].setTextColor(white_1);
            }
        }
    }

    /**
     * Sections are matched by view id, so exactly the one with the clicked id stays visible;
     * showEmptyIfNeeded may then hide it again.
     */
    private void toggleSectionVisibility(View clickedSubsectionView) {
        for (int i = 0; i < sectionViews.length; i++) {
            View sectionView = sectionViews[i];
            if (sectionView != null) {
                if (sectionView.getId() != clickedSubsectionView.getId()) {
                    sectionView.setVisibility(View.GONE);
                } else {
                    sectionView.setVisibility(View.VISIBLE);
                }
            }
        }
        showEmptyIfNeeded(clickedSubsectionView);
    }

    /**
     * With no summary yet, every section is hidden behind emptyListTv, which keeps whatever text
     * it had last. The battery container has no list check, so once a summary exists it is always
     * shown. Example: a summary with zero recalls, recall tab selected, hides recallRecyclerView
     * and shows "no recalls".
     */
    private void showEmptyIfNeeded(View clickedSection) {
        AndroidLogger.v(getActivity(), TAG, "showEmptyIfNeeded()");
        boolean showEmpty = summary == null;
        if (!showEmpty) {
            if (clickedSection.getId() == R.id.subsystemRecyclerView) {
                if (summary.getSubsystems() == null || summary.getSubsystems().size() < 1) {
                    showEmpty = true;
                    emptyListTv.setText(R.string.no_subsystems_message);
                }
            } else if (clickedSection.getId() == R.id.recallRecyclerView){
                if (summary.getRecalls() == null ||summary.getRecalls().size() < 1) {
                    showEmpty = true;
                    emptyListTv.setText(R.string.no_recalls_message);
                }
            } else if (clickedSection.getId() == R.id.maintenanceRecyclerView){
                if (summary.getMaintenanceDue() == null || summary.getMaintenanceDue().size() < 1) {
                    showEmpty = true;
                    emptyListTv.setText(R.string.no_overdue_maintenance_message);
                }
            }
        }
        if (showEmpty) {
            clickedSection.setVisibility(View.GONE);
            emptyListTv.setVisibility(View.VISIBLE);
        } else {
            clickedSection.setVisibility(View.VISIBLE);
            emptyListTv.setVisibility(View.GONE);
        }
    }

    private void populateVoltage() {
        // A null voltage block falls through to the else branch, which sets every field to not
        // available.
        if (summary.getVoltage() != null) {
            Voltage voltage = summary.getVoltage();
            batteryStatusTv.setText(voltage.getStatus());
            double avgOn = voltage.getAvgOn();
            // -1 and 100 both mean not available for the average, minimum and maximum values;
            // standard deviations and avgOff only treat -1 that way. Example: avgOn 12.456 shows
            // "12.46 V", avgOn 100 shows not available.
            if (avgOn == -1d | avgOn == 100d) {
                avgOnTV.setText(R.string.not_available);
            } else {
                avgOnTV.setText(formatVoltageStr(avgOn));
            }
            double avgMinOn = voltage.getAvgMinOn();
            if (avgMinOn == -1d | avgMinOn == 100d) {
                minOnTV.setText(R.string.not_available);
            } else {
                minOnTV.setText(formatVoltageStr(avgMinOn));
            }
            double avgMaxOn = voltage.getAvgMaxOn();
            if (avgMaxOn == -1d | avgMaxOn == 100d) {
                maxOnTV.setText(R.string.not_available);
            } else {
                maxOnTV.setText(formatVoltageStr(avgMaxOn));
            }
            double avgStdDevOn = voltage.getAvgStdDevOn();
            if (avgStdDevOn == -1d) {
                stdOnTV.setText(R.string.not_available);
            } else {
                stdOnTV.setText(formatVoltageStr(avgStdDevOn));
            }
            double avgOff = voltage.getAvgOff();
            if (avgOff == -1d) {
                avgOffTV.setText(R.string.not_available);
            } else {
                avgOffTV.setText(formatVoltageStr(avgOff));
            }
            double avgMinOff = voltage.getAvgMinOff();
            if (avgMinOff == -1d | avgMinOff == 100d) {
                minOffTV.setText(R.string.not_available);
            } else {
                minOffTV.setText(formatVoltageStr(avgMinOff));
            }
            double avgMaxOff = voltage.getAvgMaxOff();
            if (avgMaxOff == -1d | avgMaxOff == 100d) {
                maxOffTV.setText(R.string.not_available);
            } else {
                maxOffTV.setText(formatVoltageStr(avgMaxOff));
            }
            double avgStdDevOff = voltage.getAvgStdDevOff();
            if (avgStdDevOff == -1d) {
                stdOffTV.setText(R.string.not_available);
            } else {
                stdOffTV.setText(formatVoltageStr(avgStdDevOff));
            }

        } else {
            batteryStatusTv.setText(R.string.na);
            avgOnTV.setText(R.string.not_available);
            minOnTV.setText(R.string.not_available);
            maxOnTV.setText(R.string.not_available);
            stdOnTV.setText(R.string.not_available);
            avgOffTV.setText(R.string.not_available);
            minOffTV.setText(R.string.not_available);
            maxOffTV.setText(R.string.not_available);
            stdOffTV.setText(R.string.not_available);
        }
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, using the default locale's
     * symbols: 12.5 gives "12.5 V" and 13.0 gives "13 V".
     */
    private String formatVoltageStr(double dVoltage) {
        return new DecimalFormat("#.##").format(dVoltage) + " V";
    }

    /**
     * Builds two series that share the point timestamps as x: on-voltage in voltageEntry and
     * off-voltage in batteryEntry, taken from the same points in list order.
     */
    private void setDataOnToGraph(List<BatteryVoltageGraphPoint> batteryVoltageGraphPointList) {
        ArrayList<Entry> voltageEntry = new ArrayList<>();
        ArrayList<Entry> batteryEntry = new ArrayList<>();

        for (int i = 0; i < batteryVoltageGraphPointList.size(); i++) {
            BatteryVoltageGraphPoint batteryVoltageGraphPoint = batteryVoltageGraphPointList.get(i);
            voltageEntry.add(new Entry(batteryVoltageGraphPoint.getTimestamp(), (float) batteryVoltageGraphPoint.getOnVoltage()));
            batteryEntry.add(new Entry(batteryVoltageGraphPoint.getTimestamp(), (float) batteryVoltageGraphPoint.getOffVoltage()));
        }
        // Clearing first removes the previous data and drawing before the new line data is set.
        batteryGraph.clear();
        batteryGraph.setDescription(null);
        // X values are epoch timestamps stored as floats, so each axis label is cast back to long
        // and formatted as a date; the -45 degree rotation keeps the long labels from overlapping.
        batteryGraph.getXAxis().setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Utils.formatDate(new Date((long) value));
            }
        });
        batteryGraph.getXAxis().setLabelRotationAngle(-45f);

        int vOffColor = ContextCompat.getColor(getContext(), R.color.blue);
        int vOnColor = ContextCompat.getColor(getContext(), R.color.sam_orange);


        //voltageList
        LineDataSet voltageDataSet = new LineDataSet(voltageEntry, "Ignition On");
        voltageDataSet.setDrawIcons(false);
        voltageDataSet.setMode(LineDataSet.Mode.LINEAR);
        voltageDataSet.setColor(vOnColor);
        voltageDataSet.setCircleColor(vOnColor);
        voltageDataSet.setLineWidth(2f);
        voltageDataSet.setValueTextSize(12f);
        voltageDataSet.setValueTextColor(Color.BLACK);
        voltageDataSet.setFormLineWidth(1f);
        voltageDataSet.setFormSize(15.f);
        voltageDataSet.setDrawFilled(true);

        // Entries here are created from x and y only and carry no data object, so every point
        // label becomes an empty string instead of the voltage number.
        voltageDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                if (entry.getData() == null) {
                    return "";
                } else {
                    return String.valueOf(entry.getData());
                }
            }
        });

        //batteryList
        LineDataSet batteryDataSet = new LineDataSet(batteryEntry, "Ignition Off");
        batteryDataSet.setDrawIcons(false);
        batteryDataSet.setMode(LineDataSet.Mode.LINEAR);
        batteryDataSet.setColor(vOffColor);
        batteryDataSet.setCircleColor(vOffColor);
        batteryDataSet.setLineWidth(2f);
        batteryDataSet.setValueTextSize(12f);
        batteryDataSet.setValueTextColor(Color.BLACK);
        batteryDataSet.setFormLineWidth(1f);
        batteryDataSet.setFormSize(15.f);
        batteryDataSet.setDrawFilled(true);

        batteryDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                if (entry.getData() == null) {
                    return "";
                } else {
                    return String.valueOf(entry.getData());
                }
            }
        });

        // The on-voltage set is added first and the off-voltage set second, which sets their
        // dataset indices and legend order.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(voltageDataSet); // add the datasets
        dataSets.add(batteryDataSet); // add the datasets

        LineData lineData = new LineData(dataSets);
        batteryGraph.setData(lineData);
    }

    /**
     * Opens an info dialog with the battery status title and explanation text.
     */
    @OnClick(R.id.voltageInfoButton)
    void voltageInfoClick() {
        showDialog(R.string.battery_status, R.string.battery_status_info);
    }

    /**
     * These handlers run on button taps and are also called from the tab listener, so both paths
     * behave the same.
     */
    @OnClick(R.id.system_btn)
    void subsystemClick() {
        switchSectionViews(subsystemBtn);
    }

    @OnClick(R.id.recall_btn)
    void recallClick() {
        switchSectionViews(recallBtn);
    }

    @OnClick(R.id.maintenance_btn)
    void maintenanceClick() {
        switchSectionViews(maintenanceBtn);
    }

    @OnClick(R.id.battery_btn)
    void batteryClick() {
        switchSectionViews(batteryBtn);
    }

    /**
     * The dialog's value is in kilometres when the user prefers metric, so it is converted to
     * miles before the update. Example: 160.934 km divided by 1.609344 gives about 100 miles, sent
     * as the string "100.0…". Then the summary is fetched again so the due list reflects the
     * change; nothing is sent when no vehicle is selected.
     */
    @Override
    public void onDone(Maintenance maintenance, double miles, Date date) {
        if (userPref.isMetric()) {
            // kilometres to miles
            miles /= 1.6093440055847168;
        }
        if (vehicle != null) {
            String vid = vehicle.getVid();

            loading();
            viewModel.updateMaitanance(vid, maintenance.getId() + "", miles + "", date.getTime());
            viewModel.fetchVehicleDriverSummary();
        }
    }

    /**
     * Has no effect as written; the chart is cleared inside setDataOnToGraph before new data is
     * set.
     */
    private void resetBatteryGraph() {
    }
}
