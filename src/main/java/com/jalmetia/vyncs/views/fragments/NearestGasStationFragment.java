/*
 * Finds gas stations near a point and shows them on a map with markers coloured by regular gas
 * price or by recorded fuel economy. setupUI reads the arguments and chooses where the search
 * point comes from: the device's location, a vehicle's GPS refresh, or a spot the user picks on
 * the map. Each of these sets lat/lon and calls fetchNearbyStations. The station observer then
 * rebuilds the min/max ranges and calls filterAndPlot, which gives each station a marker and hands
 * the list to the map. The legend hints use the same ranges and the same filterByPrice flag, so
 * they always describe the markers on screen.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MapAdapter;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDefinition;
import com.jalmetia.vyncs.models.VehicleDriverGPSRefresh;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.views.adapters.GasStationInfoPopupAdapter;
import com.jalmetia.vyncs.views.dialogs.RewardCreditDialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes station taps, picked map locations and map controller events from MapFragment/MapAdapter,
 * and popup actions (price updates, year/make/model choices, fillup links) from
 * GasStationInfoPopupAdapter.
 */
public class NearestGasStationFragment extends VyncsFragment
        implements MapFragment.GasStationControllerListener,
        MapAdapter.NearbyGasStationSelectedListener,
        GasStationInfoPopupAdapter.ActionListener,
        MapAdapter.LocationSelectListener {

    public static String TAG = "NearestGasStation";

    public static final String USE_CURRENT_LOCATION = "USE_CURRENT_LOCATION";
    public static final String VEHICLE_ID = "VEHICLE_ID";

    /**
     * Marker drawables that getMarkerForPrice or getMarkerForMileage assign; MARKER_NO_DATA is
     * used for a station whose price or economy is zero or negative.
     */
    private static final int MARKER_BEST = R.drawable.gas_station_green_star_marker;
    private static final int MARKER_GOOD = R.drawable.gas_station_green_marker;
    private static final int MARKER_AVERAGE = R.drawable.gas_station_yellow_marker;
    private static final int MARKER_WORST = R.drawable.gas_station_red_marker;
    private static final int MARKER_NO_DATA = R.drawable.gas_station_grey_marker;

    /**
     * Together with numLocationRequests this limits retries: the first attempt uses the last known
     * location and later attempts ask for one fresh fix, so up to four attempts are made before
     * the error dialog appears.
     */
    private static final int MAX_LOCATION_REQUESTS = 3;
    /**
     * Counts location attempts since the last reset; when it is 0, requestLocation uses
     * getLastLocation instead of a fresh update request.
     */
    private int numLocationRequests = 0;
    private FusedLocationProviderClient fusedLocationClient;

    private static final String ERROR_NO_PRICE = "Price stats for the listed stations are not available.";
    private static final String ERROR_NO_ECONOMY = "Performance stats for the listed stations are not available.";


    private GasStationInfoPopupAdapter gasStationInfoPopup;
    private MapFragment mapFragment;

    /**
     * Centre and "you are here" point passed to the map when plotting; it is set only in
     * fetchNearbyStations, from lat/lon.
     */
    private LatLng myLatLng;

    private String vid;

    @BindView(R.id.tv_vehicle_name)
    TextView tvVehicleName;

    @BindView(R.id.tv_toggle_price)
    TextView tvTogglePrice;

    @BindView(R.id.tv_toggle_mileage)
    TextView tvToggleMileage;

    private UserPreferences userPref;

    /**
     * Receives the single fresh fix requested in requestLocation. The same instance is passed to
     * removeLocationUpdates in onPause and before each new request, so only one request is active
     * at a time.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            processLocation(result.getLastLocation());
        }
    };

    /**
     * Stations from the latest successful search; the station observer replaces a null response
     * with an empty list, so marker code can iterate it.
     */
    private List<NearbyGasStation> listOfGasStations = new ArrayList<>();

    /**
     * True searches around the device's location; false searches around the selected vehicle's
     * last GPS position.
     */
    private boolean useCurrentLocation = true;

    /**
     * Both labels are replaced with the vehicle's name when a vehicle's GPS position is used, and
     * resetVariables restores them.
     */
    private String myLocationTitle = "You are here";
    private String distanceReference = "you";

    /**
     * Each flag lets its dialog appear once. oopsDialogAlreadyShown is cleared on every fetch; the
     * others are cleared by resetVariables, and updatePopuoAlreadyShowm is also cleared by
     * onVehicleUpdateClick.
     */
    private boolean oopsDialogAlreadyShown = false;
    private boolean noLocationOopsDialogAlreadyShown = false;
    private boolean updatePopuoAlreadyShowm = false;
    private boolean searchingByCurrentLocation = false;
    /**
     * Latch set once a vehicle's GPS coordinates start a search, so later GPS emissions are
     * ignored; it is cleared before leaving for the update-vehicle, add-fillup or add-vehicle
     * screens.
     */
    private boolean vehicleLocationUpdated = false;
    /**
     * Set when the user is sent to the system location settings, so requestCurrentLocationIfNeeded
     * knows to retry the location request afterwards.
     */
    private boolean turningLocatonOn = false;

    private Vehicle vehicle = null;

    /**
     * Search coordinates; they stay 0,0 until the device, the vehicle GPS or a map pick sets them.
     */
    private double lat = 0;
    private double lon = 0;

    /**
     * Prices and economies are tracked as a min/max range. Max starts at 0 and min at
     * Double.MAX_VALUE so that the first positive value sets both. These starting values are
     * restored before each search result is measured, so the range covers only the listed
     * stations.
     */
    private double maxPrice = 0;
    private double minPrice = Double.MAX_VALUE;
    private double maxEconomy = 0;
    private double minEconomy = Double.MAX_VALUE;

    /**
     * Chooses which metric the markers and legend hints use: price when true, economy when false.
     */
    private boolean filterByPrice = true;

    /**
     * Arguments are read again in setupUI; onContextItemSelected rewrites the same keys before
     * reattaching, so the fragment can switch source without a new instance.
     */
    public static NearestGasStationFragment newInstance(boolean useCurrentLocation, String vid) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(USE_CURRENT_LOCATION, useCurrentLocation);
        bundle.putString(VEHICLE_ID, vid);

        NearestGasStationFragment fragment = new NearestGasStationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearby_gas_station, viewGroup, false);
    }

    @Override
    public void setupUI() {
        // Reset on every setup so a reattached fragment starts again from the last-known-location
        // attempt.
        numLocationRequests = 0;
        userPref = UserPreferences.getInstance();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        gasStationInfoPopup = new GasStationInfoPopupAdapter(getContext(), userPref, this);

        Bundle b = getArguments();
        if (b != null) {
            useCurrentLocation = b.getBoolean(USE_CURRENT_LOCATION);
            vid = b.getString(VEHICLE_ID);
            AndroidLogger.v(TAG, "vid: " + vid);
        }

        // Current-location mode has no vehicle, so the popup section that compares similar
        // vehicles is hidden.
        if (useCurrentLocation) {
            tvVehicleName.setText("Current Location");
            gasStationInfoPopup.hideSimilarVehicleContainer();
        }


        if (useCurrentLocation) {
            requestLocation();
        } else {
            // Users whose category is 20 search from the device location even in vehicle mode. The
            // vehicle is only used to label the view and fill the popup, and the GPS observer
            // returns early for this category.
            if (viewModel.getUser().getCategory() == 20) {
                requestLocation();
                if (vid != null) {
                    vehicle = viewModel.getVehicleByVid(vid);
                    if (vehicle != null) {
                        tvVehicleName.setText(vehicle.getName());
                        gasStationInfoPopup.setVehicle(vehicle, false);
                    }
                }
            } else if (vid != null) {
                // Vehicle mode: a known vehicle triggers a GPS refresh, whose observer starts the
                // search. An unknown vid triggers a fetch of driver assignments, whose observer
                // looks the vehicle up again and then requests GPS.
                loading();

                vehicle = viewModel.getVehicleByVid(vid);
                if (vehicle != null) {
                    tvVehicleName.setText(vehicle.getName());
                    viewModel.fetchVehicleDriverGPSRefresh();
                    gasStationInfoPopup.setVehicle(vehicle, true);
                } else {
                    viewModel.fetchVehicleDriverAssignments();
                }
            }
        }

        // Registered after vehicle is resolved, because setupObserver only adds the assignment
        // observer while vehicle is still null.
        setupObserver();

        if (viewModel.userHasVehicles()) {
            gasStationInfoPopup.setFillupLinkText("Add a Fillup");
        } else {
            gasStationInfoPopup.setFillupLinkText("Add a vehicle");
        }

        if (listener != null) {
            mapFragment = listener.getMapFragment();
        }

        // Hooks this fragment into the map's callbacks. Icon and button changes are deferred
        // through setMapReadyListener until the map can take them.
        if (mapFragment != null) {
            mapFragment.setLocationSelectListener(this);
            mapFragment.setNearbyStationSelectListener(this);
            mapFragment.setGasStationControllerListener(this);

            // With vehicles, the update button shows the update-vehicle icon and is visible only
            // in vehicle mode; without vehicles it shows the add-vehicle icon and is always
            // visible.
            if (viewModel.userHasVehicles()) {
                mapFragment.setMapReadyListener(() -> mapFragment.setGasStationUpdateButtonIcon(R.drawable.update_vehicle_icon));
                mapFragment.setMapReadyListener(() -> mapFragment.toggleGasStationUpdateButtonVisibility(!useCurrentLocation));
            } else {
                mapFragment.setMapReadyListener(() -> mapFragment.setGasStationUpdateButtonIcon(R.drawable.add_vehicle_icon));
                mapFragment.setMapReadyListener(() -> mapFragment.toggleGasStationUpdateButtonVisibility(true));
            }
        }

        // Runs priceToggleClick through its bound click handler, so price highlighting and price
        // markers are the starting state.
        tvTogglePrice.performClick();

        registerForContextMenu(tvVehicleName);
        // The vehicle name opens the vehicle picker context menu, or the add-vehicle prompt when
        // the user has no vehicles.
        tvVehicleName.setOnClickListener((view) -> {
            if (viewModel.userHasVehicles()) {
                getActivity().openContextMenu(view);
            } else {
                openAddVehiclePage(true);
            }
        });
    }

    private void setupObserver() {
        //observer for vehicle driver assignments
        if (vehicle == null) {
            viewModel.getVehicleDriverAssignmentData().observe(getViewLifecycleOwner(), pageData -> {
                // Looks the vehicle up again now that assignments are loaded; it can still be
                // null, and null is passed on to the popup as is.
                vehicle = viewModel.getVehicleByVid(vid);
                if (vehicle != null) {
                    tvVehicleName.setText(vehicle.getName());
                }
                viewModel.fetchVehicleDriverGPSRefresh();

                gasStationInfoPopup.setVehicle(vehicle, true);
            });
        }

        //observer for vehicle GPS to get current location of the vehicle
        viewModel.getVehicleDriverGPSRefresh().observe(getViewLifecycleOwner(), pageData -> {

            // Users with category 20 search from the device location, so vehicle GPS data is
            // ignored for them.
            if (viewModel.getUser().getCategory() == 20) {
                return;
            }

            if (vehicleLocationUpdated) {
                return;
            }

            // Stops when there is no data or no vehicle is selected; in current-location mode vid
            // can be null.
            List<VehicleDriverGPSRefresh> data = pageData.consumeData();
            if (data == null || vid == null) {
                return;
            }

            double lat, lng;
            // Only the entry whose vehicle vid matches the selected vid is used; the loop stops at
            // the first match.
            for (VehicleDriverGPSRefresh vehicleGps : data) {
                if (vehicleGps.getVehicle() != null && vehicleGps.getVehicle().getVid().equals(vid)) {
                    lat = vehicleGps.getGps().getLat();
                    lng = vehicleGps.getGps().getLon();
                    myLocationTitle = vehicleGps.getVehicle().getName() + " is here";
                    distanceReference = vehicleGps.getVehicle().getName();

                    // A 0,0 position is treated as having no location for the vehicle. The user is
                    // offered the device location instead, once, until resetVariables.
                    if (lat == 0 && lng == 0) {
                        if (!pageData.isLoading()) {
                            doneLoading();
                        }

                        if (!noLocationOopsDialogAlreadyShown) {
                            showDialog(R.string.error, R.string.no_location_for_selected_vehicle,
                                    R.string.use_current, (di, i) -> requestLocation(),
                                    R.string.cancel_button, (di, i) -> {
                                    });
                        }

                        noLocationOopsDialogAlreadyShown = true;
                        break;
                    }

                    // Writes through the outer this because the local lat/lng shadow the fields;
                    // fetchNearbyStations reads the fields.
                    vehicleLocationUpdated = true;
                    NearestGasStationFragment.this.lat = lat;
                    NearestGasStationFragment.this.lon = lng;
                    fetchNearbyStations();
                    break;
                }
            }
        });

        //observer for nearby gas station
        viewModel.getAllNearbyGasStations().observe(getViewLifecycleOwner(), pageData -> {

            // In vehicle mode, loading is ended by the vehicle definition observer, so every
            // station response also fetches the vehicle definition.
            if (useCurrentLocation) {
                if (!pageData.isLoading()) {
                    doneLoading();
                }
            } else {
                viewModel.fetchVehicleDefinition(vid);
            }

            if (pageData.isSuccess()) {
                listOfGasStations = pageData.consumeData();
                if (listOfGasStations == null) {
                    listOfGasStations = new ArrayList<>();
                }

                // Ranges are rebuilt from scratch for each result. Zero or negative values are
                // skipped, so a station without data never becomes the min. Example: prices 0,
                // 3.00, 4.00 give min 3.00 and max 4.00.
                maxPrice = 0;
                minPrice = Double.MAX_VALUE;
                maxEconomy = 0;
                minEconomy = Double.MAX_VALUE;
                for (NearbyGasStation station : listOfGasStations) {
                    if (station.getRegularGasPrice() > 0) {
                        if (station.getRegularGasPrice() < minPrice) {
                            minPrice = station.getRegularGasPrice();
                        }

                        if (station.getRegularGasPrice() > maxPrice) {
                            maxPrice = station.getRegularGasPrice();
                        }
                    }

                    if (station.getRegularGasPriorEconomy() > 0) {
                        if (station.getRegularGasPriorEconomy() < minEconomy) {
                            minEconomy = station.getRegularGasPriorEconomy();
                        }

                        if (station.getRegularGasPriorEconomy() > maxEconomy) {
                            maxEconomy = station.getRegularGasPriorEconomy();
                        }
                    }
                }

                // Markers are assigned only after both ranges are final, because each marker is
                // chosen relative to min and max.
                filterAndPlot();

                // An empty result shows one dialog per search. After a device-location search
                // there is nothing else to try; otherwise the user is offered the device location.
                if (listOfGasStations.size() == 0 && !oopsDialogAlreadyShown) {
                    if (searchingByCurrentLocation) {
                        showDialog(R.string.error, R.string.no_nearby_gas_station);
                    } else {
                        showDialog(R.string.error, R.string.no_nearby_gas_station_use_current_location,
                                R.string.use_current, (di, i) -> requestLocation(),
                                R.string.cancel_button, (di, i) -> {
                                });
                    }

                    oopsDialogAlreadyShown = true;
                }
            }
        });

        //observable for vehicle definition
        viewModel.getVehicleDefinition().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }

            VehicleDefinition vehicleDefinition = data.consumeData();
            // Definitions for a vehicle other than the selected one are ignored; only a definition
            // that is neither updated nor fully populated prompts for vehicle details.
            if (vehicleDefinition != null && vehicleDefinition.getVid().equals(vid)) {
                viewModel.setSelectedVehicleDefinition(vehicleDefinition);

                if (!vehicleDefinition.isVehicleDefinitionUpdated()) {
                    if (!vehicleDefinition.allValuesPopulated()) {
                        // show dialog for entering make, model, drive train
                        showVehicleUpdatePopup();
                    }
                }
            }
        });

        viewModel.getVehicleMakesData().observe(getViewLifecycleOwner(), pageData -> {

            if (!pageData.isLoading()) {
                doneLoading();
            }

            // Makes and models feed the popup's year/make/model pickers, which onYearSelected and
            // onMakeSelected trigger.
            if (pageData.consumeData() == null) {
                return;
            }

            gasStationInfoPopup.setMakes(pageData.consumeData().getMakes());
        });

        viewModel.getVehicleModelsData().observe(getViewLifecycleOwner(), pageData -> {

            if (!pageData.isLoading()) {
                doneLoading();
            }

            if (pageData.consumeData() == null) {
                return;
            }

            gasStationInfoPopup.setModels(pageData.consumeData().getModels());
        });

        viewModel.getUpdateGasPriceStatus().observe(getViewLifecycleOwner(), pageData -> {
            // The popup's update button comes back once the request stops loading, whether it
            // succeeded or failed.
            if (!pageData.isLoading()) {
                gasStationInfoPopup.showUpdateButton();
            }

            // A successful update searches again so the new price changes the ranges and markers,
            // then shows confirmation in the popup.
            if (pageData.isSuccess() && pageData.consumeData() != null) {
                WebcallStatus status = pageData.consumeData();
                if (status.isSuccess()) {
                    fetchNearbyStations();
                    gasStationInfoPopup.showUpdatedText();

                    // Users whose category is 6 get no reward dialog. For others, coinsCredited
                    // decides, and the dialog's action closes both dialogs and opens the gas
                    // rewards screen.
                    if (viewModel.getUser().getCategory() != 6) {
                        String message = status.getMessage();

                        if (coinsCredited(message)) {

                            RewardCreditDialog dialog = RewardCreditDialog.newInstance(getContext(),
                                    "Hurrah!!",
                                    getString(R.string.gas_price_coin_credit_desc),
                                    R.drawable.one_coin);
                            dialog.setActionButton("Check Now", (v) -> {
                                //show rewards fragment
                                if (listener != null) {
                                    dialog.dismiss();
                                    gasStationInfoPopup.dismiss();
                                    listener.showGasRewards();
                                }
                            });
                            dialog.show(getChildFragmentManager(), "RewardCreditDialog");
                        }
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (pageData.isError()) {
                showErrorDialog(pageData.getError());
            }
        });

        viewModel.getGasStationEconomy().observe(getViewLifecycleOwner(), pageData -> {
            // Economy for the chosen station and vehicle, or station and fuel type, is pushed into
            // the open popup.
            if (pageData.isSuccess()) {
                gasStationInfoPopup.setStationEconomy(pageData.consumeData());
            }
        });
    }

    /**
     * Normalises the price to a 0..1 position between minPrice and maxPrice; lower is better.
     * Example with min 3.00 and max 4.00: 3.40 gives 0.4 (good), 3.60 gives 0.6 (average), 3.80
     * gives 0.8 (worst).
     */
    private int getMarkerForPrice(double price) {
        if (price <= 0) {
            return MARKER_NO_DATA;
        }

        // Checked before dividing. When all priced stations share one price, statRange is 0 but
        // every such price equals minPrice, so the division is never reached for them.
        if (price == minPrice) {
            return MARKER_BEST;
        }

        double diff = price - minPrice;
        double statRange = maxPrice - minPrice;
        double norm = diff / statRange;

        if (norm < 0.5) {
            return MARKER_GOOD;
        }

        if(norm < 0.75) {
            return MARKER_AVERAGE;
        }

        return MARKER_WORST;
    }

    /**
     * Mirror of getMarkerForPrice with higher being better. Example with min 20 and max 30: 27
     * gives 0.7 (good), 23 gives 0.3 (average), 21 gives 0.1 (worst); 30 is best.
     */
    private int getMarkerForMileage(double economy) {
        if (economy <= 0) {
            return MARKER_NO_DATA;
        }

        if (economy == maxEconomy) {
            return MARKER_BEST;
        }

        double diff = economy - minEconomy;
        double statRange = maxEconomy - minEconomy;
        double norm = diff / statRange;

        // Bands are above 0.5 for good, above 0.25 for average, and the rest worst, matching the
        // ranges described in the legend hints.
        if (norm > 0.5) {
            return MARKER_GOOD;
        }

        if(norm > 0.25) {
            return MARKER_AVERAGE;
        }

        return MARKER_WORST;
    }

    /**
     * Cancels any pending fresh-fix request so the callback does not fire while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Highlights the price toggle, clears the mileage toggle, and repaints all markers by price.
     */
    @OnClick(R.id.tv_toggle_price)
    public void priceToggleClick() {
        tvTogglePrice.setBackgroundResource(R.drawable.bg_border_blue);
        tvTogglePrice.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
        tvTogglePrice.setTextColor(0xFFFFFFFF);

        tvToggleMileage.setBackground(null);
        tvToggleMileage.setTextColor(0xFF000000);

        filterByPrice = true;
        filterAndPlot();
    }

    /**
     * Same as priceToggleClick with the roles swapped, so markers are repainted by economy.
     */
    @OnClick(R.id.tv_toggle_mileage)
    public void mileageToggleClick() {
        tvToggleMileage.setBackgroundResource(R.drawable.bg_border_blue);
        tvToggleMileage.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
        tvToggleMileage.setTextColor(0xFFFFFFFF);

        tvTogglePrice.setBackground(null);
        tvTogglePrice.setTextColor(0xFF000000);

        filterByPrice = false;
        filterAndPlot();
    }

    /**
     * The best price sits at norm 0 (minPrice) and the best performance at norm 1 (maxEconomy),
     * matching MARKER_BEST.
     */
    @OnClick(R.id.iv_best)
    public void onBestIconClick() {
        String message = filterByPrice ? "The best price is " + getPriceFromNorm(0.0)
                : "The best performance is " + getPerformanceFromNorm(1.0);

        showHint(message);
    }

    @OnClick(R.id.iv_good)
    public void onGoodIconClick() {
        String message;
        if (filterByPrice) {
            message = "Good price is between " + getPriceFromNorm(0.0) + " and "
                    + getPriceFromNorm(0.5);

            // With a single distinct value there is no band to describe, so a fallback message
            // replaces the computed range.
            if(minPrice == maxPrice) {
                message =  "There is not sufficient data to calculate the good price";
            }
        } else {
            message = "Good performance is between " + getPerformanceFromNorm(0.5) + " and "
                    + getPerformanceFromNorm(1.0);

            if(minEconomy == maxEconomy) {
                message =  "There is not sufficient data to calculate the good performance";
            }
        }

        showHint(message);
    }

    @OnClick(R.id.iv_average)
    public void onAverageIconClick() {
        String message;
        if (filterByPrice) {
            message = "Average price is between " + getPriceFromNorm(0.5) + " and "
                    + getPriceFromNorm(0.75);

            if(minPrice == maxPrice) {
                message =  "There is not sufficient data to calculate the average price";
            }
        } else {
            message = "Average performance is between " + getPerformanceFromNorm(0.25) + " and "
                    + getPerformanceFromNorm(0.5);

            if(minEconomy == maxEconomy) {
                message =  "There is not sufficient data to calculate the average performance";
            }
        }

        showHint(message);
    }

    @OnClick(R.id.iv_worst)
    public void onWorstIconClick() {
        String message;
        if (filterByPrice) {
            message = "Worst price is between " + getPriceFromNorm(0.75) + " and "
                    + getPriceFromNorm(1.0);

            if(minPrice == maxPrice) {
                message =  "There is not sufficient data to calculate the worst price";
            }
        } else {
            // Economy bands run in reverse: worst is norm 0 to 0.25, the lowest values.
            message = "Worst performance is between " + getPerformanceFromNorm(0.0) + " and "
                    + getPerformanceFromNorm(0.25);

            if(minEconomy == maxEconomy) {
                message =  "There is not sufficient data to calculate the worst performance";
            }
        }

        showHint(message);
    }

    @OnClick(R.id.iv_nodata)
    public void onNoDataIconClick() {
        // The no-data text depends only on the metric, because those markers come from values of
        // zero or below.
        String message = filterByPrice ? "We do not have price rates for the stations with this marker yet."
                : "You have not done any fill ups in the stations with this marker yet.";
        showHint(message);
    }

    private String getPerformanceUnit() {
        return userPref.isMetric() ? "kpl" : "mpg";
    }

    /**
     * No hint is shown while there are no stations. With stations but no positive value for the
     * current metric, a fixed "not available" message replaces the range text.
     */
    private void showHint(String message) {
        if (listOfGasStations == null) {
            return;
        }

        if (listOfGasStations.isEmpty()) {
            return;
        }

        if (filterByPrice) {
            if (!priceDataAvailable()) {
                message = ERROR_NO_PRICE;
            }
        } else {
            if (!economyDataAvailable()) {
                message = ERROR_NO_ECONOMY;
            }
        }

        showDialog(message);
    }

    /**
     * Inverse of the normalisation in getMarkerForPrice. Example with min 3.00 and max 4.00: norm
     * 0.5 gives "$" followed by Utils.formatDouble(3.5).
     */
    private String getPriceFromNorm(double norm) {
        double statRange = maxPrice - minPrice;
        double offset = minPrice;
        double price = norm * statRange + offset;

        return "$" + Utils.formatDouble(price);
    }

    /**
     * Same mapping for economy, with the unit appended: kpl when metric, otherwise mpg.
     */
    private String getPerformanceFromNorm(double norm) {
        double statRange = maxEconomy - minEconomy;
        double offset = minEconomy;
        double performance = norm * statRange + offset;

        return Utils.formatDouble(performance) + getPerformanceUnit();
    }

    /**
     * True once at least one positive price has moved either bound away from its reset value.
     */
    private boolean priceDataAvailable() {
        return minPrice != Double.MAX_VALUE || maxPrice != 0;
    }

    private boolean economyDataAvailable() {
        return minEconomy != Double.MAX_VALUE || maxEconomy != 0;
    }

    /**
     * Shown at most once until onVehicleUpdateClick or resetVariables clears the flag. Choosing to
     * fill details clears vehicleLocationUpdated, so returning from the update screen handles GPS
     * data again.
     */
    private void showVehicleUpdatePopup() {
        if(updatePopuoAlreadyShowm) {
            return;
        }

        updatePopuoAlreadyShowm = true;
        showDialog(R.string.fill_details_info_title, R.string.fill_details_info_desc,
                R.string.fill_details_now, (d, i) -> {
                    if (listener != null) {
                        vehicleLocationUpdated = false;
                        listener.showUpdateVehicle(vid, false);
                    }
                }, R.string.cancel, (d, i) -> {
                });
    }

    /**
     * Markers are written into the station objects, then plotting and disabling map picking are
     * queued on the map, so a manual pick ends once stations are shown.
     */
    private void filterAndPlot() {
        if(listOfGasStations == null) {
            return;
        }
        for (NearbyGasStation station : listOfGasStations) {
            if (filterByPrice) {
                station.setMarker(getMarkerForPrice(station.getRegularGasPrice()));
            } else {
                station.setMarker(getMarkerForMileage(station.getRegularGasPriorEconomy()));
            }
        }

        mapFragment.setMapReadyListener(() -> mapFragment.plotNearbyStations(myLatLng, myLocationTitle, listOfGasStations));
        mapFragment.setMapReadyListener(() -> mapFragment.disableLocationSelection());
    }

    /**
     * Acts only after openLocationSettingPage set the flag, and clears it first so the request is
     * made once.
     */
    public void requestCurrentLocationIfNeeded() {
        if(turningLocatonOn) {
            turningLocatonOn = false;
            requestLocation();
        }
    }

    /**
     * Shows loading and records the search centre that filterAndPlot passes to the map.
     */
    public void fetchNearbyStations() {
        loading();

        myLatLng = new LatLng(lat, lon);

        // Cleared so that an empty result from this new search can show its dialog again.
        oopsDialogAlreadyShown = false;

        if (listOfGasStations != null) {
            listOfGasStations.clear();
        }

        viewModel.fetchAllNearbyGasStations(lat, lon, vid);
    }

    /**
     * Without permission the listener asks for it; with location turned off, the user can open
     * settings or pick a point on the map. Otherwise a fix is requested and its result reaches
     * processLocation.
     */
    public void requestLocation() {

        if (listener != null) {
            if (listener.checkLocationPermission()) {

                if (locationEnabled()) {
                    loading();

                    // The first attempt takes the cached last location, which may be null or old.
                    // Later attempts remove the previous request and ask for exactly one
                    // balanced-power update.
                    if (numLocationRequests == 0) {
                        fusedLocationClient.getLastLocation()
                                .addOnSuccessListener(this::processLocation);
                    } else {
                        fusedLocationClient.removeLocationUpdates(locationCallback);

                        LocationRequest locationRequest = new LocationRequest();
                        locationRequest.setNumUpdates(1);
                        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                        locationRequest.setInterval(5000);
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }

                    // Incremented for both paths, so processLocation can tell how many attempts
                    // have been made.
                    numLocationRequests++;
                } else {
                    showDialog(R.string.location_off, R.string.location_off_desc,
                            R.string.turn_location_on, (d, i) -> openLocationSettingPage(),
                            R.string.select_from_map, (d, i) -> startDragEventOnMap());
                }
            } else {
                listener.requestLocationPermissionForNearbyGasStation();
            }
        }
    }

    private void openLocationSettingPage() {
        turningLocatonOn = true;
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Location counts as enabled if either the GPS or the network provider is on. A provider whose
     * check throws counts as off.
     */
    private boolean locationEnabled() {
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gpsEnabled || networkEnabled;
    }

    /**
     * A fix is accepted when it exists and its accuracy is below 500 metres. Otherwise the request
     * is retried until numLocationRequests exceeds MAX_LOCATION_REQUESTS, then an error dialog
     * appears.
     */
    private void processLocation(Location location) {
        if (location != null && location.getAccuracy() < 500) {
            useLocationForNewEntry(location);
        } else {
            if (numLocationRequests > MAX_LOCATION_REQUESTS) {
                doneLoading();
                fusedLocationClient.removeLocationUpdates(locationCallback);
                // With no fix at all, the user can retry, pick on the map or leave the screen.
                // With only an inaccurate fix, the third choice uses that fix anyway.
                if (location == null) {
                    showDialog(R.string.error, R.string.edit_fuel_no_location_error,
                            R.string.retry, (d, i) -> {
                                // Retry resets the counter, so the next round starts again from
                                // the last known location.
                                numLocationRequests = 0;
                                requestLocation();
                            },
                            R.string.select_from_map, (d, i) -> startDragEventOnMap(),
                            R.string.exit, (d, i) -> {
                                d.dismiss();
                                if (listener != null) {
                                    listener.finishFragment();
                                }
                            });
                } else {
                    showDialog(R.string.error, R.string.edit_fuel_inaccurate_location_error,
                            R.string.retry, (d, i) -> {
                                numLocationRequests = 0;
                                requestLocation();
                            },
                            R.string.select_from_map, (d, i) -> startDragEventOnMap(),
                            R.string.use_current, (d, i) -> {
                                useLocationForNewEntry(location);
                                d.dismiss();
                            });
                }
            } else {
                requestLocation();
            }
        }
    }

    /**
     * Marks the search as coming from the device, which changes the empty-result dialog to one
     * without a use-current option.
     */
    private void useLocationForNewEntry(Location location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();

            searchingByCurrentLocation = true;

            this.lat = lat;
            this.lon = lon;
            fetchNearbyStations();
        }
    }

    private void populateView(NearbyGasStation gasStation) {
        gasStationInfoPopup.populateGasStation(gasStation);
        gasStationInfoPopup.show();
    }

    @Override
    public void onStationSelected(NearbyGasStation gasStation) {
        populateView(gasStation);
    }

    /**
     * The year must be a decimal integer string, because it is parsed before fetching makes; the
     * makes observer fills the popup.
     */
    @Override
    public void onYearSelected(String year) {
        loading();
        viewModel.fetchVehicleMakes(Integer.parseInt(year));
    }

    @Override
    public void onMakeSelected(String year, String make) {
        loading();
        viewModel.fetchVehicleModels(Integer.parseInt(year), make);
    }

    @Override
    public void onModelSelected(String year, String make, String model, String gasStationId) {
        viewModel.fetchGasStationEconomy(gasStationId, make, model, year);
    }

    /**
     * Rejects unparsable or non-positive input, and a price equal to the station's current price
     * for that fuel type, before sending the update and showing progress in the popup.
     */
    @Override
    public void onPriceUpdate(NearbyGasStation gasStation, String fuelType, String updatedPrice) {
        Pair<Boolean, Double> pr = validatePrice(updatedPrice);
        if (pr.first()) {
            if (pr.second() == gasStation.getGasPrice(fuelType)) {
                showErrorDialog("Please enter the updated price.");
            } else {
                gasStationInfoPopup.showUpdateProgress();
                viewModel.updateGasPrice(gasStation, fuelType, pr.second());
            }
        } else {
            showDialog(R.string.error, R.string.fuel_price_invalid);
        }
    }

    @Override
    public void onStationSelected(String gasStationId, String fuelType) {
        viewModel.fetchGasStationEconomy(gasStationId, fuelType);
    }

    /**
     * With vehicles, opens a new fuel entry and clears the GPS latch; without vehicles, goes
     * straight to adding a vehicle with no prompt.
     */
    @Override
    public void onAddFillupLinkClick(NearbyGasStation gasStation, Vehicle vehicle) {
        if (listener != null) {
            if (viewModel.userHasVehicles()) {
                vehicleLocationUpdated = false;
                listener.showAddEditFuelEntry(null, true);
            } else {
                openAddVehiclePage(false);
            }
        }
    }

    /**
     * Returns (true, value) only for a number above zero. Example: "3.49" gives (true, 3.49); "0"
     * or "abc" gives (false, 0.0).
     */
    private Pair<Boolean, Double> validatePrice(String price) {
        try {
            double doublePrice = Double.parseDouble(price);

            if (doublePrice > 0) {
                return new Pair<>(true, doublePrice);
            }
            return new Pair<>(false, 0.0);
        } catch (Exception e) {
            return new Pair<>(false, 0.0);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Each vehicle item uses the hash of its vid as its item id, which onContextItemSelected
        // matches. The current-location entry uses id -1 and is always last.
        List<Vehicle> vehicleList = viewModel.asList(viewModel.getVehicles());

        menu.setHeaderTitle(R.string.select_vehicle);
        int i = 0;
        for (Vehicle vehicle : vehicleList) {
            menu.add(0, vehicle.getVid().hashCode(), i++, vehicle.getName());
        }
        menu.add(0, -1, i, R.string.use_current_location);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Picks the first vehicle whose vid hash equals the item id. The current-location item
        // matches no vehicle unless a vid hashes to -1, leaving vid and vehicle null.
        int groupId = item.getItemId();
        List<Vehicle> vehicleList = viewModel.asList(viewModel.getVehicles());
        String vid = null;
        Vehicle vehicle = null;
        if (vehicleList != null) {
            for (Vehicle v : vehicleList) {
                if (v.getVid().hashCode() == groupId) {
                    vid = v.getVid();
                    vehicle = v;
                    break;
                }
            }
        }

        viewModel.setSelectedVehicle(vehicle);

        resetVariables();
        // Current-location mode is chosen by comparing the item title with the menu string, not by
        // its id.
        boolean currentLocation = item.getTitle().equals(getString(R.string.use_current_location));
        getArguments().putBoolean(USE_CURRENT_LOCATION, currentLocation);
        getArguments().putString(VEHICLE_ID, vid);
        // Detaching and reattaching rebuilds the fragment's view, so setup runs again with the
        // rewritten arguments and reset state.
        getActivity().getSupportFragmentManager().beginTransaction()
                .detach(this).attach(this).commit();
        return true;
    }

    /**
     * Restores every per-search field to its starting value before the fragment is rebuilt.
     * useCurrentLocation and numLocationRequests are not reset here; setupUI sets them.
     */
    private void resetVariables() {
        vid = null;

        myLocationTitle = "You are here";
        distanceReference = "you";

        oopsDialogAlreadyShown = false;
        noLocationOopsDialogAlreadyShown = false;
        updatePopuoAlreadyShowm = false;
        searchingByCurrentLocation = false;
        vehicleLocationUpdated = false;

        vehicle = null;

        lat = 0;
        lon = 0;

        maxPrice = 0;
        minPrice = Double.MAX_VALUE;
        maxEconomy = 0;
        minEconomy = Double.MAX_VALUE;

        filterByPrice = true;
        listOfGasStations = new ArrayList<>();
    }

    @Override
    public void onVehicleUpdateClick(View view) {
        // Clearing the flag lets the update popup appear again each time the button is tapped.
        updatePopuoAlreadyShowm = false;
        if (viewModel.userHasVehicles()) {
            showVehicleUpdatePopup();
        } else {
            openAddVehiclePage(true);
        }
    }

    @Override
    public void onCantFindGasStationClicked() {
        showDialog(R.string.cant_find_station, R.string.cant_find_station_search_2,
                R.string.select_from_map, (d, i) -> startDragEventOnMap(),
                R.string.cancel, (d, i) -> {
                }, R.string.report_missing_gas_station, (d, i) -> {
                    if (listener != null) {
                        listener.showReportMissingGasStation();
                    }
                });
    }

    /**
     * With showDialog true the user confirms first; both paths clear the GPS latch before opening
     * the add-vehicle page.
     */
    public void openAddVehiclePage(boolean showDialog) {
        if (showDialog) {
            showDialog(R.string.add_vehicle_for_fuel, R.string.add_vehicle_for_fuel_description,
                    (d, i) -> {
                        if (listener != null) {
                            vehicleLocationUpdated = false;
                            listener.openAddVehiclePage();
                        }
                    });
        } else {
            if (listener != null) {
                vehicleLocationUpdated = false;
                listener.openAddVehiclePage();
            }
        }
    }

    private void startDragEventOnMap() {
        // Confirming clears the map and turns on picking; the chosen point comes back through
        // onLocationSelected.
        showDialog(R.string.select_from_map, R.string.select_from_map_desc,
                (d, i) -> {
                    d.dismiss();
                    //start drag event of map
                    mapFragment.setMapReadyListener(() -> mapFragment.clearMap());
                    mapFragment.setMapReadyListener(() -> mapFragment.enableLocationSelection());
                }, (d, i) -> d.dismiss());
    }

    @Override
    public void onLocationSelected(LatLng latLng) {
        AndroidLogger.v(TAG, "onLocationSelected: " + latLng.getLatitude() + ", " + latLng.getLongitude());
        // The picked point becomes the search centre only after the user confirms.
        showDialog("Search Stations", "Search for stations in this location?", (d, i) -> {
            d.dismiss();
            lat = latLng.getLatitude();
            lon = latLng.getLongitude();
            fetchNearbyStations();
        }, (d, i) -> d.dismiss());
    }

    private boolean coinsCredited(String message) {
        return true;
    }

    @Override
    public void toolbarAndOptions() {
    }

}
