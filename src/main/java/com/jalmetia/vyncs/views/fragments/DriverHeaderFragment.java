/*
 * Displays a summary for the selected driver (name, idle time, trip cost, score, distance and
 * notification count) along with the date range it covers. setupUI seeds startDate and endDate
 * from user preferences, then observes the view model's driver summary and refills every field on
 * each successful result for the current driver. Tapping the calendar opens EditTimeDialog with
 * the stored range. The dialog reports back through onDateChange, which updates the range label
 * and passes the new dates to the host, and that host must implement DriverHeaderDateListener or
 * onAttach throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelSavings;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.dialogs.EditTimeDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DriverHeaderFragment extends VyncsFragment implements EditTimeDialog.EditTimeDialogListener {

    public final static String TAG = "DriverHeader";
    @BindView(R.id.driver_name)
    TextView nameTv;
    @BindView(R.id.idle_time)
    TextView totalIdleTime;
    @BindView(R.id.total_trip_cost)
    TextView totalTripCost;
    @BindView(R.id.score)
    TextView scoreTv;
    @BindView(R.id.total_distance)
    TextView distanceTv;
    @BindView(R.id.number_of_notifications)
    TextView notificationsTv;
    @BindView(R.id.time_period)
    TextView periodTv;
    LayoutInflater layoutInflater;
    /**
     * The stored range is set in setupUI and by updateDateRange; onCalendarClicked unboxes both
     * values, so they must be set before any calendar tap.
     */
    private Long startDate = null;
    private Long endDate = null;
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
    SimpleDateFormat sdfYear = new SimpleDateFormat("MMM dd, yy");
    DecimalFormat df = new DecimalFormat("0.00");
    DriverHeaderDateListener onCallMade;
    private boolean isMetric;

    /**
     * onAttach assigns this field again from the host context, so a listener set before attach is
     * replaced.
     */
    public void setOnCallMade(DriverHeaderDateListener onCallMade) {
        this.onCallMade = onCallMade;
    }

    public static DriverHeaderFragment newInstance() {
        return new DriverHeaderFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_driver_header, container, false);
        this.layoutInflater = inflater;

        return v;
    }

    @Override
    public void setupUI() {
        UserPreferences userPreferences = UserPreferences.getInstance();
        isMetric = userPreferences.isMetric();
        startDate = userPreferences.getStartL();
        endDate = userPreferences.getEndL();
        try {
            viewModel.getVehicleDriverSummary().observe(getViewLifecycleOwner(), data -> {

                // A summary that belongs to a driver other than the selected one is skipped; when
                // there is no selected driver or no data, it counts as unchanged.
                boolean driverChanged = viewModel.getSelectedDriver() != null
                        && data.getData() != null &&
                        !viewModel.getSelectedDriver().equals(data.getData().getDriver());

                if (!driverChanged && data.isSuccess() && data.getData() != null) {
                    VehicleDriverSummary driverSummary = data.getData();
                    if (driverSummary.getDriver() != null) {
                        String name = driverSummary.getDriver().getFirstName()
                                + " " + driverSummary.getDriver().getLastName();
                        nameTv.setText(name);
                    } else {
                        nameTv.setText(R.string.not_available);
                    }

                    String idleStr = Utils.milisToTimeSpanStr(driverSummary.getTotalIdle());
                    totalIdleTime.setText(idleStr);

                    // The cost shows with two fixed decimals after a dollar sign, so 12.5 becomes
                    // $12.50.
                    String priceSTr = "$" + df.format(driverSummary.getTotalCost());
                    totalTripCost.setText(priceSTr);

                    // This pattern has no decimals and rounds to a whole number, so a score of
                    // 87.6 shows as 88/100; a score of zero or below shows the not-available text.
                    DecimalFormat decim = new DecimalFormat("#");
                    if (driverSummary.getDriverScore() > 0) {
                        String score = decim.format(driverSummary.getDriverScore()) + "/100";
                        scoreTv.setText(score);
                    } else {
                        scoreTv.setText(R.string.na_slash);
                    }

                    FuelSavings savings = driverSummary.getFuelSavings();
                    // A missing savings object yields 0, which falls through to the not-available
                    // text below.
                    double dist = savings == null ? 0.0 : savings.getMilesDriven(false);
                    String units = " miles";
                    if (isMetric) {
                        units = " kilometers";
                        // Converts by the fixed factor; for example, 10 becomes about 16.09 and
                        // then shows as 16 kilometers after whole-number formatting.
                        dist = (dist * 1.6093440055847168);
                    }
                    if (dist > 0) {
                        String distanceStr = decim.format(dist) + units;
                        distanceTv.setText(distanceStr);
                    } else {
                        distanceTv.setText(R.string.na_slash);
                    }

                    String notificationStr = "" + driverSummary.getNotificationCount();
                    // Zero notifications show the not-available text rather than 0.
                    if (driverSummary.getNotificationCount() > 0) {
                        notificationsTv.setText(notificationStr);
                    } else {
                        notificationsTv.setText(R.string.na_slash);
                    }

                    // Shows the stored range again, so the label stays in step with any dates
                    // picked earlier through the dialog.
                    updateDateRange(startDate, endDate);
                }
            });
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.calender_container)
    public void onCalendarClicked() {

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // The dialog starts from the current stored range and calls back into onDateChange, with
        // this fragment as its listener.
        cal.setTimeInMillis(startDate);
        cal2.setTimeInMillis(endDate);
        EditTimeDialog dialog = EditTimeDialog.newInstance(cal, cal2, this);

        dialog.show(getChildFragmentManager(), "EditTimeDialog");
    }

    @Override
    public void toolbarAndOptions() {
        // do nothing
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the date listener; any other host makes attaching fail
        // with a RuntimeException.
        if (context instanceof DriverHeaderDateListener) {
            onCallMade = (DriverHeaderDateListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGreenFragmentListener");
        }
    }

    private void updateDateRange(long startDate, long endDate) {
        // Saves the range first, so a later calendar tap and later summary refreshes both use the
        // new dates.
        this.startDate = startDate;
        this.endDate = endDate;

        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal.setTimeInMillis(this.startDate);
        cal2.setTimeInMillis(this.endDate);

        String timePeriodStr = ViewUtilities.formatDateRange(cal.getTime(), cal2.getTime());
        periodTv.setText(timePeriodStr);
    }

    @Override
    public void onDateChange(long startDate, long endDate) {
        this.updateDateRange(startDate, endDate);
        // The label updates before the host is told; onCallMade comes from onAttach or from
        // setOnCallMade.
        onCallMade.onDatesChanged(startDate, endDate);
    }

    @Override
    public String tag() {
        return TAG;
    }

    public interface DriverHeaderDateListener {
        void onDatesChanged(long startDate, long endDate);
    }
}
