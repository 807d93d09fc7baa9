/*
 * Builds the vehicle summary screen for the selected vehicle: header details (name, image,
 * reporting period, odometer, address), health, warning and MIL status, fuel and CO2 figures, and
 * a chart of daily distance over the last 10 or 30 days. setupUI() sets unit-dependent labels and
 * the vehicle header, then registers LiveData observers on the shared view model and requests the
 * summary. The observers render the view model's results into the bound views. Both requests call
 * loading(), and each observer calls doneLoading() when it receives a non-loading state. Observers
 * are removed when the fragment is hidden and added again when it is shown, and adding them also
 * re-requests the 10-day distance data.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.FuelSavings;
import com.jalmetia.vyncs.models.MilesGraphPoint;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverSummary;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.androidplot.xy.LineAndPointFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SummaryPageFragment extends VyncsFragment {

    private static final String TAG = "SummaryPage";
    private UserPreferences userPref;
    private Vehicle vehicle;
    /**
     * Created in setupUI() and reused by the summary observer, which skips image loading while
     * this is null.
     */
    private ImageLoader imageLoader = null;

    /**
     * Localized kilometers or miles title chosen in setupUI(). It is appended in the chart title
     * and in the toast shown for a selected chart point.
     */
    private String distanceUnit = null;


    @BindView(R.id.tv_period_header)
    TextView periodHeaderTv;

    @BindView(R.id.tv_odometer_header)
    TextView odometerHeaderTv;

    @BindView(R.id.tv_address_header)
    TextView addressHeaderTv;

    @BindView(R.id.tv_lbl_distance)
    TextView distanceLabelTv;

    @BindView(R.id.ten_days_button)
    TextView tenDaysButton;

    @BindView(R.id.thirty_days_button)
    TextView thirtyDaysButton;

    @BindView(R.id.miles_graph)
    LineChart milesGraph;

    @BindView(R.id.graph_placeholder)
    TextView graphPlaceholder;

    @BindView(R.id.btn_miles_driven)
    Button distanceGraphBtn;

    @BindView(R.id.tv_vehicle_name_header)
    TextView vehicleNameHeaderTv;

    @BindView(R.id.tv_lbl_fuel_eco)
    TextView fuelEcoLabelTv;

    @BindView(R.id.tv_fuel_eco)
    TextView fuelEcoTv;

    @BindView(R.id.tv_lbl_fuel_consum)
    TextView fuelConsumLabelTv;

    @BindView(R.id.tv_fuel_consum)
    TextView fuelConsumTv;

    @BindView(R.id.tv_distance)
    TextView distanceTv;

    @BindView(R.id.tv_lbl_emissions)
    TextView emissionsLabelTv;

    @BindView(R.id.tv_emissions)
    TextView emissionsTv;

    @BindView(R.id.tv_health_header)
    TextView healthHeaderTv;

    @BindView(R.id.tv_health)
    TextView healthTv;

    @BindView(R.id.tv_warnings)
    TextView warningsTv;

    @BindView(R.id.tv_mil)
    TextView milTv;

    @BindView(R.id.tv_pass_emissions)
    TextView passEmissionsTv;

    @BindView(R.id.vehicle_image)
    ImageView vehicleImageView;


    /**
     * No arguments are put in a bundle, and every input comes from the view model and user
     * preferences.
     */
    public static SummaryPageFragment newInstance() {
        SummaryPageFragment fragment = new SummaryPageFragment();
        return fragment;
    }

    public SummaryPageFragment() {
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view  =  inflater.inflate(R.layout.fragment_summary_page, container, false);

        return view;
    }

    @Override
    public void setupUI() {

        AndroidLogger.v(getActivity(), TAG, "setupUI()");

        // Load data

        vehicle = viewModel.getSelectedVehicle();

        userPref = UserPreferences.getInstance(getActivity());

        imageLoader = new ImageLoader(getActivity());

        distanceUnit = getString(userPref.isMetric() ? R.string.kilometers_title : R.string.miles_title);

        // The layout's default labels are the non-metric ones, so only the metric case replaces
        // them.
        if (userPref.isMetric()) {
            fuelEcoLabelTv.setText(R.string.fuel_economy_met);
            fuelConsumLabelTv.setText(R.string.fuel_consumption_met);
            distanceLabelTv.setText(R.string.distance_met);
            emissionsLabelTv.setText(R.string.co2_emissions_met);
            distanceGraphBtn.setText(R.string.daily_km_driven);
        }

        if (vehicle != null) {
            // When the selected vehicle has no image URL, its vid is looked up in the view model's
            // vehicle list and that entry's URL is used if it has one. If neither has one, the
            // layout's image is left as it is.
            if (vehicle.getImageUrl() != null && !vehicle.getImageUrl().isEmpty()) {
                imageLoader.displayImage(vehicle.getImageUrl(), vehicleImageView);
            } else {
                Vehicle vehicle1 = viewModel.getVehicleByVidFromList(vehicle.getVid());
                if (vehicle1 != null && vehicle1.getImageUrl() != null && !vehicle1.getImageUrl().isEmpty()) {
                    imageLoader.displayImage(vehicle1.getImageUrl(), vehicleImageView);
                }
            }

            if (vehicle.getName() != null && !vehicle.getName().isEmpty()) {
                vehicleNameHeaderTv.setText(vehicle.getName());
            }
        }

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");

        // The header shows the saved start and end dates joined by " to ", formatted by
        // ViewUtilities.
        String startDate = ViewUtilities.formatDateRange(userPref.getStartDate(), userPref.getEndDate(), " to ");
        periodHeaderTv.setText(startDate );


        // Observers are registered before the fetch so that the summary result, and the loading
        // state paired with loading(), reach this fragment.
        addObservers();
        loading();
        viewModel.fetchVehicleDriverSummary();

    }

    @OnClick(R.id.btn_miles_driven)
    public void onMilesButtonClicked() {
        if (listener != null) {
            listener.showVehicleMilesGraph();
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showNavToolbarAndHideOptions();
            listener.toggleChatSupport(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        AndroidLogger.v(getActivity(), TAG, "onHiddenChanged hidden - " + hidden);
        if (hidden) {
            removeObservers();
        } else {
            addObservers();
        }
    }

    private void addObservers() {
        if (getView() != null) {
            AndroidLogger.v(getActivity(), TAG, "addObservers()");

            // "#" rounds to a whole number with no grouping, and "#.##" keeps up to two decimals.
            // For example, 12345.678 becomes "12346" and "12345.68".
            final DecimalFormat oneCommaFormat = new DecimalFormat("#");
            final DecimalFormat twoCommaFormat = new DecimalFormat("#.##");

            viewModel.getVehicleDriverSummary().observe(getViewLifecycleOwner(), data -> {

                // Summaries for another vehicle than the selected one are skipped
                boolean ignore = false;
                // A summary counts as another vehicle's only when both the fragment's vehicle and
                // the summary's data exist and are not equal. A skipped summary also skips
                // doneLoading(), so the spinner stays up until a matching or data-less result
                // arrives.
                if (vehicle != null && data.getData() != null) {
                    VehicleDriverSummary vehicleDriverSummary = data.getData();
                    if (!vehicle.equals(vehicleDriverSummary.getVehicle())) {
                        ignore = true;
                    }
                }

                if (!ignore && !data.isLoading()) {
                    doneLoading();
                }

                if (!ignore) {
                    if (data.isSuccess() && data.getData() != null) {
                        VehicleDriverSummary vehicleDriverSummary = data.getData();

                        if (vehicleDriverSummary.getVehicle() != null) {
                            // A non-empty image URL in the summary replaces the header image shown
                            // earlier by setupUI().
                            if (vehicleDriverSummary.getVehicle().getImageUrl() != null && !vehicleDriverSummary.getVehicle().getImageUrl().isEmpty()) {
                                if (vehicle != null && imageLoader != null) {
                                    imageLoader.displayImage(vehicleDriverSummary.getVehicle().getImageUrl(), vehicleImageView);
                                }
                            }
                        }

                        // Runs off the main thread and fills the address header later, if the
                        // lookup succeeds.
                        getAddress(getActivity(), vehicleDriverSummary.getLastLocation());

                        int resId = userPref.isMetric() ? R.string.km : R.string.mi;
                        String odometerText = twoCommaFormat.format(vehicleDriverSummary.getVehicleOdometer(userPref.isMetric())) + " " + getString(resId);
                        odometerHeaderTv.setText(odometerText );
                        healthHeaderTv.setText(oneCommaFormat.format(vehicleDriverSummary.getHealthScore()));

                        int color_chatItem = ContextCompat.getColor(getActivity(), R.color.normal_text_color);
                        // Amber, used for middling health scores.
                        int color_chatBubble = android.graphics.Color.rgb(243, 187, 6);
                        int color_red = android.graphics.Color.RED;

                        String healthText = oneCommaFormat.format(vehicleDriverSummary.getHealthScore()) + "/100";

                        double healthScore = vehicleDriverSummary.getHealthScore();
                        // Colour is chosen from the raw score, but the text shows the rounded one.
                        // A score of 79.6 prints as "80/100" yet is amber because 79.6 < 80. A
                        // score of 29 is red, and a score of 85 uses the normal text colour.
                        if (healthScore < 30) {
                            healthTv.setTextColor(color_red);
                        } else if (healthScore < 80) {
                            healthTv.setTextColor(color_chatBubble);
                        } else {
                            healthTv.setTextColor(color_chatItem);
                        }
                        healthTv.setText(healthText );

                        // Any positive warning count is shown in red, and zero uses the normal
                        // colour.
                        if (vehicleDriverSummary.getVehicleWarningCount() > 0) {
                            warningsTv.setTextColor(color_red);
                        } else {
                            warningsTv.setTextColor(color_chatItem);
                        }
                        warningsTv.setText(twoCommaFormat.format(vehicleDriverSummary.getVehicleWarningCount()));

                        String milStatus = vehicleDriverSummary.isMILOn() ? "On" : "Off";
                        if (vehicleDriverSummary.isMILOn()) {
                            milTv.setTextColor(color_red);
                        } else {
                            milTv.setTextColor(color_chatItem);
                        }
                        milTv.setText(milStatus);

                        FuelSavings savings = vehicleDriverSummary.getFuelSavings();
                        // Without fuel savings data, all three fuel and distance fields show the
                        // not-available text instead of old values.
                        if (savings != null) {
                            fuelEcoTv.setText(twoCommaFormat.format(savings.getFuelEconomy(userPref.isMetric())));
                            fuelConsumTv.setText(twoCommaFormat.format(savings.getFuelConsumed(userPref.isMetric())));
                            distanceTv.setText(twoCommaFormat.format(savings.getMilesDriven(userPref.isMetric())));
                        } else {
                            fuelEcoTv.setText(R.string.not_available);
                            fuelConsumTv.setText(R.string.not_available);
                            distanceTv.setText(R.string.not_available);
                        }

                        // A lit MIL makes passing an emissions test "not likely". Otherwise it is
                        // shown as "likely".
                        int emResId = vehicleDriverSummary.isMILOn() ? R.string.not_likely : R.string.likely;
                        passEmissionsTv.setText(emResId);

                        if (vehicleDriverSummary.getEmissions() != null) {

                            emissionsTv.setText(twoCommaFormat.format(vehicleDriverSummary.getEmissions().getTotalCo2Emissions(userPref.isMetric())));
                        } else {
                            emissionsTv.setText(R.string.not_available);
                        }

                    }
                }
            });
        }

        viewModel.getDailyMilesDriven().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }

            if (data.isSuccess() && data.getData() != null) {
                List<MilesGraphPoint> graphData = data.getData();
                // An empty list shows the placeholder text instead of the chart.
                if (graphData.size() == 0) {
                    graphPlaceholder.setVisibility(View.VISIBLE);
                    milesGraph.setVisibility(View.GONE);
                } else {
                    graphPlaceholder.setVisibility(View.GONE);
                    milesGraph.setVisibility(View.VISIBLE);

                    setUpGraph(data.getData());

                    Paint paint1 = new Paint();
                    paint1.setStrokeWidth(20);

                    LineAndPointFormatter series1Format = new LineAndPointFormatter(
                            0xFF00BFFF,                   // line color
                            0xFF00BFFF,                   // point color
                            Color.TRANSPARENT);

                    milesGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                        @Override
                        public void onValueSelected(Entry e, Highlight h) {
                            // Chart x values are dates in epoch milliseconds, as set in
                            // setUpGraph(), so the selected point converts back to a Date. The
                            // toast reads "<date>, <distance> <unit>".
                            long time = (long) e.getX();
                            String dateString = Utils.formatDate(new Date(time));
                            String miles = Utils.formatDouble(e.getY()) + " " + distanceUnit;
                            showSmallToastInCenter(dateString + ", " + miles);
                        }

                        @Override
                        public void onNothingSelected() {

                        }
                    });
                }
            } else if (data.isError()) {
                graphPlaceholder.setVisibility(View.VISIBLE);
                milesGraph.setVisibility(View.GONE);
            }
        });


        // Each registration re-selects the 10-day toggle and requests that window, so showing the
        // fragment again resets the chart to 10 days.
        tenDaysClicked();
    }

    private void removeObservers() {
        // With no view there is no view lifecycle owner to remove observers for.
        if (getView() == null) {
            return;
        }

        AndroidLogger.v(getActivity(), TAG, "removeObservers()");
        // Only observers of the summary LiveData registered under this view's lifecycle owner are
        // removed here.
        viewModel.getVehicleDriverSummary().removeObservers(getViewLifecycleOwner());
    }




    /**
     * The Geocoder lookup can block on I/O, so it runs on a new thread. The text is set through
     * View.post, which runs it on the UI thread. The header view is captured before the thread
     * starts. Any exception, including a null latLng or a failed lookup, is printed and leaves the
     * header text unchanged. Only the first match's first address line is shown.
     */
    public void getAddress(Context ctx, LatLng latLng) {
        TextView header = addressHeaderTv;
        new Thread(() -> {
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latLng.getLatitude(), latLng.getLongitude(), 1);


            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                String addressStr = address.getAddressLine(0);

                header.post(() -> header.setText(addressStr ));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }).start();

    }

    @OnClick(R.id.ten_days_button)
    void tenDaysClicked() {
        // The selected toggle gets the blue bordered, tinted background and white text. The other
        // loses its background and turns black. The two methods mirror each other.
        tenDaysButton.setBackgroundResource(R.drawable.bg_border_blue);
        tenDaysButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
        tenDaysButton.setTextColor(Color.WHITE);
        thirtyDaysButton.setBackground(null);
        thirtyDaysButton.setTextColor(Color.BLACK);

        fetchMilesDriven(10);
    }

    @OnClick(R.id.thirty_days_button)
    void thirtyDaysClicked() {
        thirtyDaysButton.setBackgroundResource(R.drawable.bg_border_blue);
        thirtyDaysButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
        thirtyDaysButton.setTextColor(Color.WHITE);
        tenDaysButton.setBackground(null);
        tenDaysButton.setTextColor(Color.BLACK);

        fetchMilesDriven(30);
    }

    private void fetchMilesDriven(int numOfDays) {
        // The window ends at the saved end date and reaches back numOfDays × 86,400,000 ms. The
        // long literal keeps the product from overflowing int: 30 days is 2,592,000,000 ms, above
        // Integer.MAX_VALUE (2,147,483,647).
        long endDate = UserPreferences.getInstance().getEndL();
        long startDate = endDate - (numOfDays * 86400000L);
        // Paired with doneLoading() in the daily-miles observer once a non-loading result arrives.
        loading();
        viewModel.fetchDailyDrivenMiles(startDate, endDate);
    }

    private void setUpGraph(List<MilesGraphPoint> graphData) {
        if (graphData != null && graphData.size() > 0) {
            boolean metric = UserPreferences.getInstance().isMetric();

            List<Entry> entries = new ArrayList<Entry>();
            for (int i = 0; i < graphData.size(); i++) {

                MilesGraphPoint point = graphData.get(i);

                // Each point becomes an entry whose x is its date in epoch milliseconds, stored as
                // a float, and whose y is the distance in the unit the user prefers.
                entries.add(new Entry(point.getDate().getTime(), (float) point.getMiles(metric)));
            }

            milesGraph.setVisibility(View.VISIBLE);
            // The chart label embeds the unit chosen in setupUI(), for example "Daily Miles Driven
            // (Kilometers)" when metric.
            ViewUtilities.drawNewLineChartWrtTime(getContext(), milesGraph, "Daily Miles Driven ("+ distanceUnit +")", entries);
        } else {
            milesGraph.setVisibility(View.GONE);
        }
    }

    @Override
    public String tag() {
        return TAG;
    }


}
