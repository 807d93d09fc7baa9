/*
 * Drives a notifications screen with two tabs: a vehicle tab of five collapsible sections (general
 * alerts, diagnostic-code warnings, battery alerts, maintenance items, recalls) and a driver tab
 * with driver alerts and a per-driver score line chart. setupUI gives each list an adapter,
 * registers observers on the shared view model's live data, starts the fetches, and then clicks
 * the tab chosen by the creation mode. The observers fill the adapters and set each section's
 * alert or check icon. The day-range buttons refetch score history, which setDriverScoreHistory
 * turns into chart lines. Marking a maintenance item or recall done in its dialog calls back into
 * onDone, which sends the update and refetches everything.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.R2;
import com.jalmetia.vyncs.models.AllDriverScoreHistory;
import com.jalmetia.vyncs.models.BatteryAlert;
import com.jalmetia.vyncs.models.DriverAlertData;
import com.jalmetia.vyncs.models.DriverScoreGraphPoint;
import com.jalmetia.vyncs.models.DriverScoreHistory;
import com.jalmetia.vyncs.models.Maintenance;
import com.jalmetia.vyncs.models.NotificationsData;
import com.jalmetia.vyncs.models.Recall;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.VehicleAlert;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.views.adapters.BatteryAlertAdapter;
import com.jalmetia.vyncs.views.adapters.DriverAlertAdapter;
import com.jalmetia.vyncs.views.adapters.MaintenanceAdapter;
import com.jalmetia.vyncs.views.adapters.RecallAdapter;
import com.jalmetia.vyncs.views.adapters.VehicleAlertAdapter;
import com.jalmetia.vyncs.views.dialogs.MaintenanceDoneDialog;
import com.jalmetia.vyncs.views.dialogs.RecallDoneDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for both "done" dialogs, so each dialog reports back through one of the two
 * onDone overloads below.
 */
public class NotificationPageFragment extends VyncsFragment implements MaintenanceDoneDialog.MaintenanceDoneListener, RecallDoneDialog.RecallDoneListener {
    private static final String TAG = "NotificationPage";
    /**
     * Bundle key under which newInstance stores the mode and setupUI reads it back.
     */
    private static final String MODE = "MODE";
    public static final String MODE_DRIVER = "MODE_DRIVER";
    public static final String MODE_VEHICLE = "MODE_VEHICLE";


    @BindView(R2.id.notification_status_img) ImageView notificationStatusImg;
    @BindView(R2.id.warnings_status_img) ImageView warningsStatusImg;
    @BindView(R2.id.battery_status_img) ImageView batteryStatusImg;
    @BindView(R2.id.maintenance_status_img) ImageView maintenanceStatusImg;
    @BindView(R2.id.recalls_status_img) ImageView recallsStatusImg;

    @BindView(R2.id.notification_drop_arrow) ImageView notificationDropArrow;
    @BindView(R2.id.warnings_drop_arrow) ImageView warningsDropArrow;
    @BindView(R2.id.battery_drop_arrow) ImageView batteryDropArrow;
    @BindView(R2.id.maintenance_drop_arrow) ImageView maintenanceDropArrow;
    @BindView(R2.id.recalls_drop_arrow) ImageView recallsDropArrow;

    @BindView(R2.id.no_vehicle_notifications) TextView noVehicleNotifications;
    @BindView(R2.id.no_vehicle_warnings) TextView noVehicleWarnings;
    @BindView(R2.id.no_vehicle_battery) TextView noVehicleBattery;
    @BindView(R2.id.no_vehicle_maintenance) TextView noVehicleMaintenance;
    @BindView(R2.id.no_vehicle_recalls) TextView noVehicleRecalls;

    @BindView(R2.id.notifications_recycler_view) RecyclerView notificationsRecyclerView;
    @BindView(R2.id.warnings_recycler_view) RecyclerView warningsRecyclerView;
    @BindView(R2.id.battery_recycler_view) RecyclerView batteryRecyclerView;
    @BindView(R2.id.maintenance_recycler_view) RecyclerView maintenanceRecyclerView;
    @BindView(R2.id.recalls_recycler_view) RecyclerView recallsRecyclerView;

    @BindView(R2.id.driver_alerts_recycler_view) RecyclerView driverAlertsRecyclerView;
    @BindView(R2.id.vehicle_btn) Button vehicleBtn;
    @BindView(R2.id.driver_btn) Button driverBtn;
    @BindView(R2.id.vehicle_container) View vehicleContainer;
    @BindView(R2.id.driver_container) View driverContainer;
    @BindView(R2.id.driver_score_graph) LineChart driverScoreGraph;
    @BindView(R2.id.ten_days_btn) Button tenDaysBtn;
    @BindView(R2.id.thirty_days_btn) Button thirtyDaysBtn;
    @BindView(R2.id.ninety_days_btn) Button ninetyDaysBtn;
    @BindView(R2.id.graph_title) TextView graphTitle;
    @BindView(R2.id.graph_placeholder) TextView graphPlaceholder;

    private VehicleAlertAdapter notificationAdapter;
    /**
     * Read once in setupUI from user preferences; onDone uses it to decide whether a dialog's
     * odometer value needs converting before it is sent.
     */
    boolean isMetric = false;
    private MaintenanceAdapter maintenanceAdapter;
    private VehicleAlertAdapter warningsAdapter;
    private BatteryAlertAdapter batteryAdapter;
    private RecallAdapter recallsAdapter;
    private DriverAlertAdapter driverAlertAdapter;

    /**
     * Both are filled in setupUI, so the tab and day-range click handlers rely on setupUI having
     * run first.
     */
    private int buttonSelectedColor, buttonUnselectedColor;

    /**
     * The up arrow marks an expanded section and the down arrow a collapsed one; the check and
     * alert icons mark a section with zero or at least one item.
     */
    private int upArrowDrawable = R.drawable.new_up_gray,
            downArrowDrawable = R.drawable.new_down_gray,
            checkDrawable = R.drawable.correct_icon,
            alertDrawable = R.drawable.alert_icon;

    /**
     * Colors are handed out per driver in list order and wrap around, so a seventh driver reuses
     * red.
     */
    private int[] graphLineColors = {Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA, Color.CYAN};

    /**
     * Any mode other than MODE_DRIVER, including a missing argument, opens on the vehicle tab.
     */
    public static NotificationPageFragment newInstance(String mode) {
        NotificationPageFragment fragment = new NotificationPageFragment();

        Bundle args = new Bundle();
        args.putString(MODE, mode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_page, container, false);
        return view;
    }

    @Override
    public void setupUI() {
        // Captured now rather than per callback, so a preference change while this screen is open
        // does not affect conversions made here.
        isMetric = UserPreferences.getInstance().isMetric();
        buttonSelectedColor = ContextCompat.getColor(getActivity(), R.color.update_blue);
        buttonUnselectedColor = ContextCompat.getColor(getActivity(), R.color.black);
        initializeRecyclerView(getActivity(), notificationsRecyclerView, "linear_layout_manager", false, 0);
        notificationAdapter = new VehicleAlertAdapter(getActivity());
        notificationsRecyclerView.setAdapter(notificationAdapter);
        initializeRecyclerView(getActivity(), warningsRecyclerView, "linear_layout_manager", false, 0);
        warningsAdapter = new VehicleAlertAdapter(getActivity());
        warningsRecyclerView.setAdapter(warningsAdapter);
        initializeRecyclerView(getActivity(), batteryRecyclerView, "linear_layout_manager", false, 0);
        batteryAdapter = new BatteryAlertAdapter(getActivity());
        batteryRecyclerView.setAdapter(batteryAdapter);
        initializeRecyclerView(getActivity(), maintenanceRecyclerView, "linear_layout_manager", false, 0);
        // Tapping a maintenance item opens the done dialog with this fragment as listener, so
        // confirming it lands in onDone(Maintenance, double, Date).
        maintenanceAdapter = new MaintenanceAdapter(getActivity(), maintenance -> {
            MaintenanceDoneDialog
                    .newInstance(maintenance, NotificationPageFragment.this)
                    .show(getFragmentManager(), "MaintenanceDialog");
        });
        maintenanceRecyclerView.setAdapter(maintenanceAdapter);
        initializeRecyclerView(getActivity(), recallsRecyclerView, "linear_layout_manager", false, 0);
        // Same pattern as maintenance: confirming the dialog lands in onDone(Recall, Date). The
        // row layout is passed in explicitly, here the detailed recall item.
        recallsAdapter = new RecallAdapter(getActivity(), recall -> {
            RecallDoneDialog.newInstance(recall, NotificationPageFragment.this).show(getFragmentManager(), "RecallDialog");
        }, R.layout.list_item_recall_details);
        recallsRecyclerView.setAdapter(recallsAdapter);

        initializeRecyclerView(getContext(), driverAlertsRecyclerView, "linear_layout_manager", false, 0);
        driverAlertsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        driverAlertAdapter = new DriverAlertAdapter(getActivity());
        driverAlertsRecyclerView.setAdapter(driverAlertAdapter);

        // Loading ends on any emission that is no longer loading, success or failure; the lists
        // are only replaced on a success that carries data, so a failure keeps whatever was shown
        // before.
        viewModel.getNotificationsData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }
            if (data.isSuccess() && data.getData() != null) {
                NotificationsData notificationsData = data.getData();
                // The code calls size() and iterates these lists directly, so it relies on the
                // view model supplying non-null lists for a successful result.
                List<VehicleAlert> alerts = notificationsData.getVehicleAlerts();
                List<VehicleAlert> vehicleAlerts = new ArrayList<>();
                List<VehicleAlert> dtcAlerts = new ArrayList<>();
                // Splits one alert list into two sections by the DTC flag. For example, three
                // alerts with one DTC alert give two rows under notifications and one under
                // warnings.
                for (VehicleAlert alert : alerts) {
                    if (alert.isDTCAlert()) {
                        dtcAlerts.add(alert);
                    } else {
                        vehicleAlerts.add(alert);
                    }
                }
                notificationAdapter.setAlerts(vehicleAlerts);
                warningsAdapter.setAlerts(dtcAlerts);
                if (vehicleAlerts.size() > 0) {
                    notificationStatusImg.setImageResource(alertDrawable);
                } else {
                    notificationStatusImg.setImageResource(checkDrawable);
                }
                if (dtcAlerts.size() > 0) {
                    warningsStatusImg.setImageResource(alertDrawable);
                } else {
                    warningsStatusImg.setImageResource(checkDrawable);
                }
                // Each remaining section gets its status icon from its own list size: alert for
                // one or more items, check for none.
                List<Recall> recalls = notificationsData.getRecalls();
                if (recalls.size() > 0) {
                    recallsStatusImg.setImageResource(alertDrawable);
                } else {
                    recallsStatusImg.setImageResource(checkDrawable);
                }
                recallsAdapter.setRecalls(recalls);
                List<Maintenance> maintenanceList = notificationsData.getMaintenanceList();
                if (maintenanceList.size() > 0) {
                    maintenanceStatusImg.setImageResource(alertDrawable);
                } else {
                    maintenanceStatusImg.setImageResource(checkDrawable);
                }
                maintenanceAdapter.setMaintenanceList(maintenanceList);
                List<BatteryAlert> batteryAlerts = notificationsData.getBatteryAlerts();
                if (batteryAlerts.size() > 0) {
                    batteryStatusImg.setImageResource(alertDrawable);
                } else {
                    batteryStatusImg.setImageResource(checkDrawable);
                }
                batteryAdapter.setAlerts(batteryAlerts);
            }
        });

        // Unlike the other observers, this one never calls doneLoading, so ending the loading
        // state depends on the notifications or score-history results.
        viewModel.getAllDriverAlertsData().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                DriverAlertData alertData = data.getData();
                driverAlertAdapter.setAlerts(alertData.getDriverAlerts());
            }
        });

        // Any emission that is not a success with data, which includes a failure, hides the chart
        // and title, shows the placeholder and ends loading.
        viewModel.getAllDriverScoreHistory().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                AllDriverScoreHistory history = data.consumeData();
                setDriverScoreHistory(history);
            } else {
                driverScoreGraph.setVisibility(View.GONE);
                graphTitle.setVisibility(View.GONE);
                graphPlaceholder.setVisibility(View.VISIBLE);
                doneLoading();
            }
        });

        // Observers are registered before fetching, so results are delivered to them once the view
        // model posts them.
        loading();
        fetchNotifications();
        // The vehicle tab is the default; only an explicit MODE_DRIVER argument switches the
        // starting tab.
        boolean initShowVehicle = true;
        if (getArguments() != null) {
            String mode = getArguments().getString(MODE, "");
            if (mode.equals(MODE_DRIVER)) {
                initShowVehicle = false;
            }
        }
        if (initShowVehicle) {
            // performClick runs the bound click handler, so the same code sets the colors and
            // container visibility as a real tap would. On the vehicle path no score history is
            // fetched until the driver tab is opened.
            vehicleBtn.performClick();
        } else {
            // The driver tab click also selects the 10-day range
            driverBtn.performClick();
        }
        // Tapping a chart point shows a toast built from the entry itself: x is the millisecond
        // timestamp stored as a float and y is the score. It reads, for example, "<formatted
        // date>, 85 points".
        driverScoreGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                long time = (long) e.getX();
                String date = Utils.formatDate(new Date(time));
                String points = Utils.formatDouble(e.getY());
                String toastMessage = date + ", " + points + " points";
                showSmallToastInCenter(toastMessage);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Notifications");
        }
    }

    /**
     * Both fetches share one window that Utils derives from the current time and the user
     * preferences. Because loading() is called here, callers such as onDone also show the loading
     * state without calling it themselves.
     */
    private void fetchNotifications() {
        UserPreferences preferences = UserPreferences.getInstance();
        long currentTime = System.currentTimeMillis();
        long[] dates = Utils.getStartAndEndDate(currentTime, preferences);
        long startL = dates[0];
        long endL = dates[1];
        viewModel.fetchAllNotifications(startL, endL);
        viewModel.fetchAllDriverAlerts(startL, endL);
        loading();
    }

    /**
     * Only swaps colors and containers; switching back to the vehicle tab does not refetch.
     */
    @OnClick(R2.id.vehicle_btn)
    void vehicleBtnClick() {
        vehicleBtn.setTextColor(buttonSelectedColor);
        driverBtn.setTextColor(buttonUnselectedColor);

        vehicleContainer.setVisibility(View.VISIBLE);
        driverContainer.setVisibility(View.GONE);
    }

    /**
     * Opening the driver tab always resets the range to 10 days and refetches, whatever range was
     * selected before.
     */
    @OnClick(R2.id.driver_btn)
    void driverBtnClick() {
        vehicleBtn.setTextColor(buttonUnselectedColor);
        driverBtn.setTextColor(buttonSelectedColor);

        driverContainer.setVisibility(View.VISIBLE);
        vehicleContainer.setVisibility(View.GONE);

        tenDaysBtnClick();
    }

    /**
     * The three range handlers differ only in which button is highlighted and in the day count
     * passed on.
     */
    @OnClick(R2.id.ten_days_btn)
    void tenDaysBtnClick() {
        tenDaysBtn.setTextColor(buttonSelectedColor);
        thirtyDaysBtn.setTextColor(buttonUnselectedColor);
        ninetyDaysBtn.setTextColor(buttonUnselectedColor);

        int days = 10;
        resetGraphAndFetchDriverScores(days);
    }

    @OnClick(R2.id.thirty_days_btn)
    void thirtyDaysBtnClick() {
        tenDaysBtn.setTextColor(buttonUnselectedColor);
        thirtyDaysBtn.setTextColor(buttonSelectedColor);
        ninetyDaysBtn.setTextColor(buttonUnselectedColor);

        int days = 30;
        resetGraphAndFetchDriverScores(days);
    }

    @OnClick(R2.id.ninety_days_btn)
    void ninetyDaysBtnClick() {
        tenDaysBtn.setTextColor(buttonUnselectedColor);
        thirtyDaysBtn.setTextColor(buttonUnselectedColor);
        ninetyDaysBtn.setTextColor(buttonSelectedColor);

        int days = 90;
        resetGraphAndFetchDriverScores(days);
    }

    /**
     * A section counts as expanded when either its list or its empty-state text is visible.
     * Expanding shows the list if the adapter has items and the empty text otherwise, and that
     * choice is made from the adapter count at the moment of the click. Collapsing hides both.
     */
    @OnClick(R2.id.notifications_header)
    void notificationHeaderClick() {
        boolean isExpanded = notificationsRecyclerView.getVisibility() == View.VISIBLE || noVehicleNotifications.getVisibility() == View.VISIBLE;
        if (isExpanded) {
            notificationsRecyclerView.setVisibility(View.GONE);
            noVehicleNotifications.setVisibility(View.GONE);
            notificationDropArrow.setImageResource(downArrowDrawable);
        } else {
            if (notificationAdapter.getItemCount() > 0) {
                notificationsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                noVehicleNotifications.setVisibility(View.VISIBLE);
            }
            notificationDropArrow.setImageResource(upArrowDrawable);
        }
    }

    /**
     * Same toggle as notificationHeaderClick, applied to the diagnostic-code warnings section.
     */
    @OnClick(R2.id.warnings_header)
    void warningHeaderClick() {
        boolean isExpanded = warningsRecyclerView.getVisibility() == View.VISIBLE || noVehicleWarnings.getVisibility() == View.VISIBLE;
        if (isExpanded) {
            warningsRecyclerView.setVisibility(View.GONE);
            noVehicleWarnings.setVisibility(View.GONE);
            warningsDropArrow.setImageResource(downArrowDrawable);
        } else {
            if (warningsAdapter.getItemCount() > 0) {
                warningsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                noVehicleWarnings.setVisibility(View.VISIBLE);
            }
            warningsDropArrow.setImageResource(upArrowDrawable);
        }
    }

    /**
     * Same toggle as notificationHeaderClick, applied to the battery section.
     */
    @OnClick(R2.id.battery_header)
    void batteryHeaderClick() {
        boolean isExpanded = batteryRecyclerView.getVisibility() == View.VISIBLE || noVehicleBattery.getVisibility() == View.VISIBLE;
        if (isExpanded) {
            batteryRecyclerView.setVisibility(View.GONE);
            noVehicleBattery.setVisibility(View.GONE);
            batteryDropArrow.setImageResource(downArrowDrawable);
        } else {
            if (batteryAdapter.getItemCount() > 0) {
                batteryRecyclerView.setVisibility(View.VISIBLE);
            } else {
                noVehicleBattery.setVisibility(View.VISIBLE);
            }
            batteryDropArrow.setImageResource(upArrowDrawable);
        }
    }

    /**
     * Same toggle as notificationHeaderClick, applied to the maintenance section.
     */
    @OnClick(R2.id.maintenance_header)
    void maintenanceHeaderClick() {
        boolean isExpanded = maintenanceRecyclerView.getVisibility() == View.VISIBLE || noVehicleMaintenance.getVisibility() == View.VISIBLE;
        if (isExpanded) {
            maintenanceRecyclerView.setVisibility(View.GONE);
            noVehicleMaintenance.setVisibility(View.GONE);
            maintenanceDropArrow.setImageResource(downArrowDrawable);
        } else {
            if (maintenanceAdapter.getItemCount() > 0) {
                maintenanceRecyclerView.setVisibility(View.VISIBLE);
            } else {
                noVehicleMaintenance.setVisibility(View.VISIBLE);
            }
            maintenanceDropArrow.setImageResource(upArrowDrawable);
        }
    }

    /**
     * Same toggle as notificationHeaderClick, applied to the recalls section.
     */
    @OnClick(R2.id.recalls_header)
    void recallHeaderClick() {
        boolean isExpanded = recallsRecyclerView.getVisibility() == View.VISIBLE || noVehicleRecalls.getVisibility() == View.VISIBLE;
        if (isExpanded) {
            recallsRecyclerView.setVisibility(View.GONE);
            noVehicleRecalls.setVisibility(View.GONE);
            recallsDropArrow.setImageResource(downArrowDrawable);
        } else {
            if (recallsAdapter.getItemCount() > 0) {
                recallsRecyclerView.setVisibility(View.VISIBLE);
            } else {
                noVehicleRecalls.setVisibility(View.VISIBLE);
            }
            recallsDropArrow.setImageResource(upArrowDrawable);
        }
    }

    /**
     * The window ends at the stored preference end time, not at the current time as in
     * fetchNotifications.
     */
    private void resetGraphAndFetchDriverScores(int days) {
        UserPreferences preferences = UserPreferences.getInstance();
        long endL = preferences.getEndL();
        // Counts back whole days of 86,400,000 ms each. The long literal keeps the product from
        // overflowing int: 30 days is 2,592,000,000 ms, which is above the int maximum of
        // 2,147,483,647.
        long startL = endL - (days * 86400000L);
        viewModel.fetchAllDriverScoreHistory(startL, endL);
    }

    /**
     * Rebuilds the chart from scratch on every result, one line per driver. The chart shows only
     * if at least one driver has at least one point; a null history, an empty list, or drivers
     * with no points all end in the placeholder. Both branches end loading.
     */
    private void setDriverScoreHistory(AllDriverScoreHistory history) {
        boolean shouldShow = false;
        driverScoreGraph.clear();
        driverScoreGraph.setDescription(null);
        // X values are millisecond timestamps, so axis labels are formatted back into dates the
        // same way as the tap toast.
        driverScoreGraph.getXAxis().setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Utils.formatDate(new Date((long) value));
            }
        });
        driverScoreGraph.getXAxis().setLabelRotationAngle(-45f);
        if (history != null) {
            List<ILineDataSet> dataSets = new ArrayList<>();
            List<DriverScoreHistory> driverScoreHistoryList = history.getDriverScoreHistoryList();
            if (driverScoreHistoryList != null && driverScoreHistoryList.size() > 0) {
                shouldShow = false;
                int i = 0;
                for (DriverScoreHistory driverScoreHistory : driverScoreHistoryList) {
                    ArrayList<Entry> values = new ArrayList<>();
                    List<DriverScoreGraphPoint> driverScorePoints = driverScoreHistory.getDriverScorePoints();
                    for (int j = 0; j < driverScorePoints.size(); j++) {
                        DriverScoreGraphPoint point = driverScorePoints.get(j);
                        values.add(new Entry(point.getTimestamp(), (float) point.getScore()));
                        shouldShow = true;
                    }
                    // The color index comes from list position, so a given driver keeps its color
                    // only as long as the list order stays the same.
                    int color = graphLineColors[i%graphLineColors.length];
                    i++;
                    // A missing driver gives an empty legend label rather than a failure.
                    String driverName = driverScoreHistory.getDriver() != null ? (driverScoreHistory.getDriver().getFirstName() + " " + driverScoreHistory.getDriver().getLastName()) : "";
                    // Shorten long names to their first and last three characters
                    if (driverName.length() > 10) {
                        // For example, "Firstname Lastname" (18 characters) becomes "Fir…ame". A
                        // name of exactly 10 characters is left whole.
                        driverName = driverName.substring(0, 3) + "\u2026" + driverName.substring(driverName.length() - 3, driverName.length());
                    }
                    LineDataSet lineDataSet = new LineDataSet(values, driverName);

                    lineDataSet.setDrawIcons(false);
                    lineDataSet.setMode(LineDataSet.Mode.LINEAR);

                    lineDataSet.setColor(color);
                    lineDataSet.setCircleColor(color);
                    lineDataSet.setLineWidth(2f);
                    lineDataSet.setValueTextSize(12f);
                    lineDataSet.setValueTextColor(Color.BLACK);
                    lineDataSet.setFormLineWidth(1f);
                    lineDataSet.setFormSize(15.f);
                    lineDataSet.setDrawFilled(true);
                    // The label is the entry's attached data object; entries built above carry
                    // none, so each point label comes out as an empty string.
                    lineDataSet.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getPointLabel(Entry entry) {
                            return entry.getData() == null ? "" : String.valueOf(entry.getData());
                        }
                    });
                    dataSets.add(lineDataSet);
                }
                LineData lineData = new LineData(dataSets);
                driverScoreGraph.setData(lineData);
            }
        }
        if (shouldShow) {
            driverScoreGraph.setVisibility(View.VISIBLE);
            graphTitle.setVisibility(View.VISIBLE);
            graphPlaceholder.setVisibility(View.GONE);
            doneLoading();
        } else {
            driverScoreGraph.setVisibility(View.GONE);
            graphTitle.setVisibility(View.GONE);
            graphPlaceholder.setVisibility(View.VISIBLE);
            doneLoading();
        }
    }

    /**
     * Compares the default display's width in raw pixels, not density-independent units, against
     * 760.
     */
    private static boolean isTablet(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return width > 760;
    }

    @Override
    public void onDone(Maintenance maintenance, double odometer, Date date) {
        // Odometer is sent in miles
        if (isMetric) {
            // A metric reading is divided by the kilometres-per-mile factor; for example, 160.9344
            // becomes about 100.
            odometer = odometer / 1.6093440055847168;
        }
        // Maintenance id and odometer go as strings, and the date as epoch milliseconds. The
        // refetch after it refreshes the lists and status icons.
        viewModel.updateMaitanance(maintenance.getVid(), "" + maintenance.getId(), "" + odometer, date.getTime());
        fetchNotifications();
    }

    @Override
    public void onDone(Recall recall, Date date) {
        // Sends the VIN, the recall id as a string, the recall's own date and the completion date,
        // both as epoch milliseconds, then refetches so the recall section reflects the change.
        viewModel.updateRecall(recall.getVin(), "" + recall.getRecallId(), recall.getRecallDate().getTime(), date.getTime());
        fetchNotifications();
    }

    @Override
    public String tag() {
        return TAG;
    }
}
