/*
 * Shows a header for the selected vehicle: name, make, model, year, odometer, a score chosen by
 * mode, an optional fuel level and the chosen date range. newInstance stores the mode in the
 * arguments. After the base class has bound the views and fetched the shared view model, setupUI
 * reads the unit and date preferences, sets the score label for the mode, and observes the driver
 * summary and the fuel-level history to fill the views. Tapping the calendar opens EditTimeDialog,
 * whose onDateChange redraws the range and passes the new dates to the host activity, which
 * onAttach requires to implement VehicleHeaderDateListener.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelLevelHistory;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.dialogs.EditTimeDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VehicleHeaderFragment extends VyncsFragment implements EditTimeDialog.EditTimeDialogListener {
    public static final String TAG = "VehicleHeader";
    /**
     * Argument key under which newInstance stores the mode that setupUI reads back.
     */
    private static final String MODE = "mode";

    @Override
    public String tag() {
        return TAG;
    }

    @BindView(R.id.userimage)
    CircleImageView imageView;
    @BindView(R.id.name)
    TextView vehicleName;
    @BindView(R.id.make)
    TextView vehicleMake;
    @BindView(R.id.model)
    TextView vehicleModel;
    @BindView(R.id.year)
    TextView vehicleYear;
    @BindView(R.id.Odometer)
    TextView vehicleOdometer;
    @BindView(R.id.range)
    TextView vehicleTimePeriod;
    @BindView(R.id.scoreText)
    TextView scoreLabel;
    @BindView(R.id.scoreValue)
    TextView scoreValue;
    @BindView(R.id.fuel_percentage_view)
    LinearLayout fuelPercentageView;
    @BindView(R.id.fuel_percentage)
    TextView fuelPercentage;
    @BindView(R.id.time_period)
    TextView periodTv;

    private Vehicle vehicle;
    private boolean isMetric;

    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
    SimpleDateFormat sdfYear = new SimpleDateFormat("MMM dd, yy");
    boolean showFuelPercentage;
    private ImageLoader imageLoader = null;
    /**
     * Pattern "0" prints no fraction digits, so a score of 87.4 shows as "87" and a fuel level of
     * 47.6 shows as "48".
     */
    private DecimalFormat df = new DecimalFormat("0");
    /**
     * Start and end of the shown range in epoch milliseconds. They are loaded from preferences in
     * setupUI, replaced by updateDateRange, and unboxed by onCalendarClicked to seed the dialog.
     */
    private Long startDate = null;
    private Long endDate = null;
    private String mode;
    /**
     * The host activity, set in onAttach; it is told of each date range picked in the dialog.
     */
    VehicleHeaderDateListener onCallMade;

    /**
     * Implemented by the host activity to receive the new start and end, in milliseconds, whenever
     * the user picks a range here.
     */
    public interface VehicleHeaderDateListener {
        void onDatesChanged(long startDate, long endDate);
    }

    /**
     * Creates the fragment with its mode. "emissions" and "fuel" select those scores, and setupUI
     * treats any other value as health.
     */
    public static VehicleHeaderFragment newInstance(String mode) {
        VehicleHeaderFragment fragment = new VehicleHeaderFragment();
        Bundle args = new Bundle();
        args.putString(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_header, container, false);
        return view;
    }

    /**
     * Runs from onViewCreated, so views are already bound and viewModel is set. Units and dates
     * are read from preferences once here, so the observers below keep using these values until
     * the view is rebuilt.
     */
    @Override
    public void setupUI() {
        isMetric = UserPreferences.getInstance().isMetric();
        startDate = UserPreferences.getInstance().getStartL();
        endDate = UserPreferences.getInstance().getEndL();
        this.vehicle = viewModel.getSelectedVehicle();

        imageLoader = new ImageLoader(getActivity());
        Bundle args = getArguments();
        // Health is the mode when the fragment has no arguments.
        mode = "health";
        if (getArguments() != null) {
            mode = args.getString(MODE);
        }
        // The default case shares the health branch, so an unknown mode is shown as health. Only
        // fuel mode makes the fuel block visible.
        switch (mode) {
            case "health":
            default:
                showFuelPercentage = false;
                scoreLabel.setText(R.string.current_health_score);
                fuelPercentageView.setVisibility(View.GONE);
                break;
            case "emissions":
                showFuelPercentage = false;
                scoreLabel.setText(R.string.current_emission_score);
                fuelPercentageView.setVisibility(View.GONE);
                break;
            case "fuel":
                showFuelPercentage = true;
                scoreLabel.setText(R.string.current_fuel_score);
                fuelPercentageView.setVisibility(View.VISIBLE);
                break;
        }
        // Placeholder until the summary observer delivers a score.
        scoreValue.setText(R.string.na_slash);


        try {
            // Bound to the view lifecycle, so updates stop when the view is destroyed, and a new
            // view receives the latest value on observing.
            viewModel.getVehicleDriverSummary().observe(this.getViewLifecycleOwner(), (MyData<VehicleDriverSummary> vehicleDriverSummaryData) -> {
                // Accepts the summary when no vehicle is selected, when the payload is empty, or
                // when its vehicle equals the selected one. A summary for a different vehicle is
                // ignored.
                boolean vehiclePresent = this.vehicle == null || vehicleDriverSummaryData.getData() == null || this.vehicle.equals(vehicleDriverSummaryData.getData().getVehicle());
                if (vehiclePresent && vehicleDriverSummaryData.isSuccess() && vehicleDriverSummaryData.getData() != null) {
                    VehicleDriverSummary summary = vehicleDriverSummaryData.getData();
                    String score;
                    switch (mode) {
                        case "health":
                        default:
                            // The mode picks which score is shown out of 100, with health as the
                            // default; a health score of 92.3, for example, shows "92/100".
                            score = df.format(summary.getHealthScore()) + "/100";
                            break;
                        case "emissions":
                            score = df.format(summary.getEmissionScore()) + "/100";
                            break;
                        case "fuel":
                            score = df.format(summary.getFuelScore()) + "/100";
                            break;
                    }
                    scoreValue.setText(score);

                    String unitName = isMetric ? "kilometers" : "miles";
                    String odometerVal = Utils.formatDouble(summary.getVehicleOdometer(isMetric));
                    String odometerString = odometerVal + " " + unitName;
                    vehicleOdometer.setText(odometerString);
                    // Uses the summary's vehicle and falls back to the selected one. If both are
                    // null, the name text is left as it was.
                    Vehicle vehicle = summary.getVehicle() == null ? this.vehicle : summary.getVehicle();
                    if (vehicle != null) {
                        vehicleName.setText(vehicle.getName());
                    }
                    vehicleYear.setText(df.format(summary.getVehicleYear()));
                    String make = summary.getVehicleMake() == null ? getString(R.string.na_slash) : summary.getVehicleMake();
                    vehicleMake.setText(make);
                    String model = summary.getVehicleModel() == null ? getString(R.string.na_slash) : summary.getVehicleModel();
                    vehicleModel.setText(model);
                    imageLoader.displayImage(summary.getVehicleImage(), imageView);
                    // Redraws the range text from the stored fields each time a matching summary
                    // arrives.
                    updateDateRange(startDate, endDate);
                }
            });
            // The fuel block is shown only in fuel mode, and only when both the wrapper and the
            // inner status report success. Any failure or missing payload hides it.
            viewModel.getFuelLevelHistory().observe(this.getViewLifecycleOwner(), (MyData<FuelLevelHistory> fuelLevelHistoryData) -> {
                if (fuelLevelHistoryData.isSuccess() && fuelLevelHistoryData.getData() != null) {
                    FuelLevelHistory fuelLevelHistory = fuelLevelHistoryData.getData();
                    if (fuelLevelHistory.getStatus().isSuccess()) {
                        fuelPercentageView.setVisibility("fuel".equals(this.mode) ? View.VISIBLE : View.GONE);
                        // A level of zero or below reads as unknown and shows N/A instead of 0%.
                        if (fuelLevelHistory.getCurrentFuelLevel() > 0) {
                            fuelPercentage.setText(df.format(fuelLevelHistory.getCurrentFuelLevel()) + "%");
                        } else {
                            fuelPercentage.setText("N/A");
                        }
                    } else {
                        fuelPercentageView.setVisibility(View.GONE);
                    }
                } else {
                    fuelPercentageView.setVisibility(View.GONE);
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Opens the range dialog seeded with the current start and end. This fragment is passed as the
     * listener, so the chosen range comes back through onDateChange.
     */
    @OnClick(R.id.calender_container)
    public void onCalendarClicked() {

        Calendar sDate = Calendar.getInstance();
        Calendar eDate = Calendar.getInstance();
        sDate.setTimeInMillis(startDate);
        eDate.setTimeInMillis(endDate);

        EditTimeDialog.newInstance(sDate, eDate, this).show(getChildFragmentManager(), "EditTimeDialog");
    }

    /**
     * Calls the base onAttach first so its listener is set. It then requires the host context to
     * implement VehicleHeaderDateListener and throws a RuntimeException if it does not.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VehicleHeaderFragment.VehicleHeaderDateListener) {
            onCallMade = (VehicleHeaderFragment.VehicleHeaderDateListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnGreenFragmentListener");
        }
    }

    /**
     * Stores the new bounds so the next dialog opens on them. It then converts both millisecond
     * values to dates and shows the formatted range in the period text.
     */
    private void updateDateRange(long sDate, long eDate) {
        startDate = sDate;
        endDate = eDate;
        Calendar sCal = Calendar.getInstance();
        Calendar eCal = Calendar.getInstance();
        sCal.setTimeInMillis(startDate);
        eCal.setTimeInMillis(endDate);
        String printDates = ViewUtilities.formatDateRange(sCal.getTime(), eCal.getTime());
        periodTv.setText(printDates);
    }

    /**
     * Receives the chosen range from EditTimeDialog. The header is redrawn before the host
     * activity is notified.
     */
    @Override
    public void onDateChange(long sDate, long eDate) {
        updateDateRange(sDate, eDate);
        onCallMade.onDatesChanged(sDate, eDate);
    }

    /**
     * Empty, so this header changes no toolbar or menu when the base onResume calls it.
     */
    @Override
    public void toolbarAndOptions() {

    }
}
