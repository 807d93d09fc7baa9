/*
 * Drives a form for adding or editing a fuel fill-up, using a shared view model whose LiveData
 * results it observes and a child map fragment that shows the entry and nearby stations. The
 * fragment arguments pick the mode: edit loads the entry by id, add creates an empty entry and
 * locates the device, and no arguments loads the top entry. A position (device fix, map tap,
 * stored coordinates or the server's closest-ignition lookup) leads to a station lookup, whose
 * result fills the station list, the matched station, the bottom sheet and the map. Submit turns
 * the form fields into the entry and sends an insert or update. Each status observer then closes
 * the fragment or shows an error. setupUI must run before the other methods, because it creates
 * the date format, map fragment, location client and bottom-sheet behavior they use.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.DatePickerDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.R2;
import com.jalmetia.vyncs.controllers.MapAdapter;
import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.models.FillupGasStationData;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverAssignment;
import com.jalmetia.vyncs.models.VehicleDriverAssignmentData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.GasStationAdapter;
import com.jalmetia.vyncs.views.adapters.VehicleFuelAdapter;
import com.jalmetia.vyncs.views.dialogs.GasStationSelectDialog;
import com.jalmetia.vyncs.views.dialogs.RewardCreditDialog;
import com.jalmetia.vyncs.views.dialogs.VehicleSelectDialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen for adding a fill-up or editing one. It keeps one FuelEntry that the form edits and one
 * selected JalmetiaGasStation, and it finds nearby stations from a device location, a tapped map
 * point, a zipcode search or the server's closest-to-ignition lookup.
 */
public class EditFuelEntryFragment extends VyncsFragment
        implements VehicleFuelAdapter.VehicleSelectListener, GasStationAdapter.GasStationSelectListener,
        MapAdapter.LocationSelectListener, DatePickerDialog.OnDateSetListener {
    /**
     * Argument key; when true together with NEW, setupUI applies the view model's currently
     * selected vehicle to the new entry straight away.
     */
    public static final String PRESET_VEHICLE = "preset_vehicle";
    public static String TAG = "EditFuelEntry";
    /**
     * Argument key holding the id of the entry to edit; setupUI enters edit mode only when the
     * stored value is above zero.
     */
    public static final String UPDATE = "entryToUpdate";
    /**
     * Argument key flag; when set and no positive UPDATE id is present, setupUI builds a fresh
     * FuelEntry and starts the location lookup.
     */
    public static final String NEW = "newEntry";

    /**
     * processLocation retries while numLocationRequests is at most this value. With 3 that allows
     * four attempts (one last-known lookup and three single updates) before the error dialog
     * appears.
     */
    private static final int MAX_LOCATION_REQUESTS = 3;

    @BindView(R2.id.title_text)
    TextView titleText;
    @BindView(R2.id.odometer_container)
    LinearLayout odometerContainer;
    @BindView(R2.id.vehicle_card)
    CardView vehicleCardView;
    @BindView(R2.id.vehicle_name)
    TextView vehicleNameTv;
    @BindView(R2.id.date_card)
    CardView dateCardView;
    @BindView(R2.id.rb_date_text)
    TextView dateTextView;
    @BindView(R2.id.fuel_volume_header)
    TextView fuelVolumeHeader;
    @BindView(R2.id.fuel_volume_edit)
    EditText fuelVolumeEdit;

    @BindView(R2.id.odometer_edt)
    TextView odometerEdit;
    @BindView(R2.id.fuel_cost_header)
    TextView costHeader;
    @BindView(R2.id.fuel_cost_edt)
    EditText costEdit;
    @BindView(R2.id.fuel_type_spinner)
    Spinner fuelTypeSpinner;
    @BindView(R2.id.station_name)
    TextView stationNameTv;

    /**
     * Shown only for user-generated entries; see toggleUIForEventType.
     */
    @BindView(R2.id.sfr_manual_entry_txt)
    TextView manualEntryDescription;

    @BindView(R2.id.fuel_bottom_sheet_sub_description)
    TextView bottomSheetStationAddress;
    @BindView(R2.id.fuel_bottom_sheet_description)
    TextView bottomSheetStationName;
    @BindView(R2.id.fuel_bottom_sheet_mpg)
    TextView bottomSheetStationEconomy;
    @BindView(R2.id.fuel_bottom_sheet_arrow)
    ImageView bottomSheetArrow;

    @BindView(R2.id.volume_card)
    CardView volumeCardView;
    @BindView(R2.id.fuel_station_card)
    CardView stationCardView;

    @BindView(R2.id.fuel_submit_btn)
    Button submitBtn;
    @BindView(R2.id.fuel_delete_btn)
    Button deleteBtn;
    /**
     * Root view of the station bottom sheet; setupUI attaches the BottomSheetBehavior to it.
     */
    @BindView(R2.id.fuel_entry_bottom_sheet)
    View fillupBottomSheet;
    @BindView(R2.id.sfr_station_not_found_card)
    View stationNotFoundBtn;

    /**
     * Child map created in setupUI; most map actions are passed as callbacks to
     * setMapReadyListener instead of being called directly.
     */
    private MapFragment mapFragment;
    BottomSheetBehavior bottomSheetBehavior;
    /**
     * Swaps the arrow icon so it points up when collapsed and down when expanded; other sheet
     * states leave the icon as it is.
     */
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int i) {
            switch (i) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    bottomSheetArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up_white));
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    bottomSheetArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down_white));
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View view, float v) {

        }
    };

    /**
     * Vehicles taken from driver assignments, refilled on each successful assignment result; it is
     * empty until that result arrives, and the vehicle dialog is given whatever it holds at tap
     * time.
     */
    private List<Vehicle> vehicles = new ArrayList<>();
    /**
     * Unit preference cached once in setupUI; drawFuelEntry, isValid and setupBottomSheet read the
     * preference again instead of using this copy.
     */
    private boolean isMetric;
    /**
     * True only when opened with the NEW flag; it chooses insert over update on submit and picks
     * the add title.
     */
    private boolean isCreate = false;
    private UserPreferences userPref;
    /**
     * The entry the form edits: a new one, the one matched by id in the entry list, or the top
     * entry. While it is null, submit only shows a loading toast.
     */
    private FuelEntry fuelEntry;
    /**
     * Station sent along with the entry. It is set by a user pick or by matching the entry's
     * station id in a lookup result, and isValid requires it.
     */
    private JalmetiaGasStation gasStation;
    /**
     * Built on the first station card tap and then reused, so later lookup results can be pushed
     * into the same dialog.
     */
    private GasStationSelectDialog stationSelectDialog;

    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Counts location attempts. Zero means the next requestLocation uses the last known location,
     * and any other value requests a fresh single update. It is reset by setupUI and by the retry
     * buttons.
     */
    private int numLocationRequests = 0;
    /**
     * Receives the fresh updates asked for by requestLocation; each one goes through the same
     * accuracy check as the last-known location.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            processLocation(locationResult.getLastLocation());
        }
    };

    private List<JalmetiaGasStation> listOfGasStations = new ArrayList<>();
    /**
     * Latest list from the closest-ignition or nearby lookup. After a result it is never null,
     * because a null list is replaced with an empty one. It feeds the station dialog and the map
     * markers.
     */
    private List<JalmetiaGasStation> nearbyStations = new ArrayList<>();
    /**
     * Results of the last zipcode search. They are replaced on each search result and cleared by
     * onStationZipcodeQueryClear, and stationCardClicked pushes them into a reused dialog.
     */
    private List<JalmetiaGasStation> zipcodeStations = new ArrayList<>();

    /**
     * Point of the last nearby search, stored before the request so the nearby observer can place
     * the entry marker there; it stays 0.0 until the first search.
     */
    private double searchedLat = 0.0d;
    private double searchedLon = 0.0d;

    /**
     * Day, short month name and four-digit year; created in setupUI, so drawFuelEntry and
     * onDateSet depend on setupUI having run first.
     */
    SimpleDateFormat sdf;

    /**
     * With no arguments, setupUI takes its last branch and loads the top fuel entry for editing.
     */
    public static EditFuelEntryFragment newInstance() {
        return new EditFuelEntryFragment();
    }

    /**
     * Add mode stores NEW and PRESET_VEHICLE, and edit mode stores the id only when it is
     * positive. An edit request with id 0 therefore yields an empty bundle, which matches neither
     * branch in setupUI, so no entry is loaded.
     */
    public static EditFuelEntryFragment newInstance(boolean isUpdateFuelEntry, int fuelEntryId,
                                                    boolean presetVehicle) {
        EditFuelEntryFragment f = new EditFuelEntryFragment();
        Bundle bundle = new Bundle();
        if (!isUpdateFuelEntry) {
            bundle.putBoolean(NEW, true);
            bundle.putBoolean(PRESET_VEHICLE, presetVehicle);
        } else if (fuelEntryId > 0) {
            bundle.putInt(UPDATE, fuelEntryId);
        }
        f.setArguments(bundle);
        return f;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_fuel_entry, container, false);
    }

    @Override
    public void setupUI() {
        sdf = new SimpleDateFormat("dd MMM, yyyy");
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The map is given the "fill_up" mode string and placed in the sheet's map container.
        mapFragment = MapFragment.newInstance("fill_up");
        ft.replace(R.id.sheet_map_container, mapFragment, "MapFragment");
        ft.commit();

        bottomSheetBehavior = BottomSheetBehavior.from(fillupBottomSheet);
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

        // Reset so that each UI setup starts with the last-known-location lookup.
        numLocationRequests = 0;
        userPref = UserPreferences.getInstance();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        isMetric = userPref.isMetric();
        // Only metric changes the headers; otherwise the layout's own header text stays.
        if (isMetric) {
            fuelVolumeHeader.setText(R.string.total_liters);
            costHeader.setText(R.string.cost_per_liter);
        }
        if (mapFragment != null) {
            mapFragment.setStationSelectListener(this);
            mapFragment.setLocationSelectListener(this);
        }

        // Result of the closest-ignition lookup started by fetchClosestIgnitionStationsForFillUp.
        // The loading indicator ends once the result is no longer loading. On success the station
        // list is kept, the entry's station is matched in it, and the map origin comes from the
        // result itself.
        viewModel.getClosestIgnitionGasStations().observe(getViewLifecycleOwner(),
                result -> {
                    if (!result.isLoading()) {
                        doneLoading();
                    }
                    if (result.isSuccess()) {
                        FillupGasStationData fillupGasStationData = result.consumeData();
                        if (fillupGasStationData != null) {
                            nearbyStations = fillupGasStationData.getStationList();
                            if (nearbyStations == null) {
                                nearbyStations = new ArrayList<>();
                            }
                            // The entry's station id is turned into text and compared
                            // case-insensitively with each station id. The loop keeps going after
                            // a match, so the last matching station wins.
                            if (fuelEntry != null) {
                                for (JalmetiaGasStation station : nearbyStations) {
                                    if (String.valueOf(fuelEntry.getFuelStationId())
                                            .equalsIgnoreCase(station.getId())) {
                                        gasStation = station;
                                    }
                                }
                            }
                        }
                        // If nothing matched, gasStation keeps any earlier pick and the sheet
                        // shows that station. Passing false leaves the sheet's expanded or
                        // collapsed state alone.
                        if (gasStation != null) {
                            setupBottomSheet(gasStation, false);
                        }
                        if (stationSelectDialog != null) {
                            stationSelectDialog.updateNearbyGasStations(nearbyStations);
                        }
                        // With no entry loaded, a throwaway FuelEntry carries only the origin
                        // coordinates for plotting.
                        FuelEntry entry = fuelEntry != null ? fuelEntry : new FuelEntry();
                        if (fillupGasStationData != null) {
                            entry.setLatitude(fillupGasStationData.getOriginLatitude());
                            entry.setLongitude(fillupGasStationData.getOriginLongitude());
                        }
                        mapFragment.setMapReadyListener(() -> mapFragment.disableLocationSelection());
                        mapFragment.setMapReadyListener(() -> mapFragment.plotFillupAndStations(entry, nearbyStations));
                    }
                });

        // Same handling as the closest-ignition observer, except that the entry marker goes at
        // searchedLat/searchedLon, stored by fetchNearbyStationsForLatLon, instead of at an origin
        // from the result.
        viewModel.getNearbyGasStations().observe(getViewLifecycleOwner(),
                result -> {
                    if (!result.isLoading()) {
                        doneLoading();
                    }
                    if (result.isSuccess()) {
                        FillupGasStationData fillupGasStationData = result.consumeData();
                        if (fillupGasStationData != null) {
                            nearbyStations = fillupGasStationData.getStationList();
                            if (nearbyStations == null) {
                                nearbyStations = new ArrayList<>();
                            }
                            if (fuelEntry != null) {
                                for (JalmetiaGasStation station : nearbyStations) {
                                    if (String.valueOf(fuelEntry.getFuelStationId())
                                            .equalsIgnoreCase(station.getId())) {
                                        gasStation = station;
                                    }
                                }
                            }
                        }
                        if (gasStation != null) {
                            setupBottomSheet(gasStation, false);
                        }
                        if (stationSelectDialog != null) {
                            stationSelectDialog.updateNearbyGasStations(nearbyStations);
                        }
                        FuelEntry entry = fuelEntry != null ? fuelEntry : new FuelEntry();
                        // This writes into fuelEntry itself, so a map-picked search point becomes
                        // the entry's position unless isValid later replaces it with the station's
                        // coordinates.
                        entry.setLatitude(searchedLat);
                        entry.setLongitude(searchedLon);
                        mapFragment.setMapReadyListener(() -> mapFragment.disableLocationSelection());
                        mapFragment.setMapReadyListener(() -> mapFragment.plotFillupAndStations(entry, nearbyStations));
                    }
                });

        // Zipcode search results are handled once loading ends. The stored list is replaced, or
        // cleared on null or empty. The dialog receives the raw list even when it is null, and the
        // map is replotted only when a dialog exists and the call succeeded.
        viewModel.getZipcodeQueriedStations().observe(getViewLifecycleOwner(),
                result -> {
                    if (!result.isLoading()) {
                        boolean success = result.isSuccess();
                        List<JalmetiaGasStation> stations = result.consumeData();
                        zipcodeStations.clear();
                        if (stations != null && stations.size() > 0) {
                            zipcodeStations.addAll(stations);
                        }
                        if (stationSelectDialog != null) {
                            stationSelectDialog.updateZipcodeGasStations(stations);
                            if (success) {
                                mapFragment.setMapReadyListener(() -> mapFragment.plotFillupAndStations(fuelEntry, stations));
                            }
                        }
                    }
                });

        // Insert status: on server success the keyboard is hidden and the fragment closes. The
        // reward dialog appears first only when the user's category is not 6 and the message reads
        // as a coin credit. A server refusal or call error shows its message.
        viewModel.getInsertFuelStatus().observe(getViewLifecycleOwner(), result -> {
            if (result.isSuccess() && result.getData() != null) {
                WebcallStatus status = result.consumeData();
                if (status.isSuccess()) {
                    ViewUtilities.hideKeyboard(getActivity(), view);
                    if (viewModel.getUser().getCategory() !=6 && coinsCredited(status.getMessage())) {
                        showCoinCreditingDialog();
                    }
                    listener.finishFragment();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (result.isError()) {
                showErrorDialog(result.getError());
            }
        });

        try {
            // Update status works like insert, but the reward dialog also requires a
            // device-generated entry. While fuelEntry is null, any result only produces a toast.
            // The try/catch shows the same toast if registering the observer throws.
            viewModel.getUpdateFuelStatus().observe(getViewLifecycleOwner(), result -> {
                if (fuelEntry != null) {
                    if (result.isSuccess() && result.getData() != null) {
                        WebcallStatus status = result.consumeData();
                        if (status.isSuccess()) {
                            if (fuelEntry.isDeviceGenerated() &&
                                    coinsCredited(status.getMessage()) &&
                                    viewModel.getUser().getCategory() != 6) {
                                showCoinCreditingDialog();
                            }
                            ViewUtilities.hideKeyboard(getActivity(), view);
                            listener.finishFragment();
                        } else {
                            showErrorDialog(status.getMessage());
                        }
                    } else if (result.isError()) {
                        showErrorDialog(result.getError());
                    }
                } else {
                    Toast.makeText(getActivity(), "Loading! Please try after some time.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Loading! Please try after some time.", Toast.LENGTH_SHORT).show();
        }

        // Delete status: success hides the keyboard and closes the fragment; a refusal or error
        // shows its message.
        viewModel.getDeleteFuelStatus().observe(getViewLifecycleOwner(), result -> {
            if (result.isSuccess() && result.getData() != null) {
                WebcallStatus status = result.consumeData();
                if (status.isSuccess()) {
                    ViewUtilities.hideKeyboard(getActivity(), view);
                    listener.finishFragment();
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (result.isError()) {
                showErrorDialog(result.getError());
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Edit mode waits for the entry list and keeps the last entry whose id matches.
            // User-generated entries search around their stored coordinates; others ask the server
            // for stations by the fill-up id.
            if (bundle.getInt(UPDATE, 0) > 0) {
                final int fuelEntryId = bundle.getInt(UPDATE, 0);
                viewModel.getFuelEntries().observe(getViewLifecycleOwner(), fuelEntryResult -> {
                    if (fuelEntryResult.isSuccess() && fuelEntryResult.getData() != null) {
                        List<FuelEntry> fuelEntries = fuelEntryResult.getData();
                        for (FuelEntry entry : fuelEntries) {
                            if (entry.getEntryId() == fuelEntryId) {
                                fuelEntry = entry;
                            }
                        }
                        if (fuelEntry.isUserGenerated()) {
                            plotEntryAndFetchNearbyStations();
                        } else {
                            fetchClosestIgnitionStationsForFillUp(fuelEntryId);
                        }
                        drawFuelEntry(false);
                    }
                });
                // The delete button shows in both edit paths and is hidden only in add mode.
                deleteBtn.setVisibility(View.VISIBLE);
            } else if (bundle.getBoolean(NEW)) {
                isCreate = true;
                fuelEntry = new FuelEntry();
                deleteBtn.setVisibility(View.GONE);
                drawFuelEntry(true);
                // New entries start locating the device at once so that nearby stations can be
                // offered.
                requestLocation();

                // isCreate is already true here, so onSelected also prefills the vehicle's
                // odometer.
                if (bundle.getBoolean(PRESET_VEHICLE)) {
                    onSelected(viewModel.getSelectedVehicle());
                }
            }
        } else {
            // No arguments: the top entry is fetched and then edited, always through the
            // closest-ignition lookup.
            viewModel.getTopFuelEntry().observe(getViewLifecycleOwner(), fuelEntryResult -> {
                if (!fuelEntryResult.isLoading()) {
                    doneLoading();
                }
                if (fuelEntryResult.isSuccess() && fuelEntryResult.getData() != null) {
                    fuelEntry = fuelEntryResult.getData();
                    fetchClosestIgnitionStationsForFillUp(fuelEntry.getEntryId());
                    drawFuelEntry(false);
                }
            });
            viewModel.fetchTopFuelResult();
            deleteBtn.setVisibility(View.VISIBLE);
        }

        // isCreate is set only in the NEW branch above, so this must come after the argument
        // handling.
        titleText.setText(isCreate ? R.string.add_fuel_card_title : R.string.edit_fuel_card_title);

        // Only a successful assignment status replaces the vehicle list; failures keep the
        // previous vehicles.
        viewModel.getVehicleDriverAssignmentData().observe(getViewLifecycleOwner(),
                result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        VehicleDriverAssignmentData data = result.consumeData();
                        if (data.getStatus().isSuccess()) {
                            vehicles.clear();
                            for (VehicleDriverAssignment assignment : data.getAssignments()) {
                                vehicles.add(assignment.getVehicle());
                            }
                        }
                    }
                });
        viewModel.fetchVehicleDriverAssignments();

        if (mapFragment != null) {
            mapFragment.setStationSelectListener(this);
        }
    }

    /**
     * Lowercases first, so the match ignores case; null gives false. For example, "You earned 5
     * Coins" returns true, while "Coins pending" returns false because "earned" is missing.
     */
    private boolean coinsCredited(String data) {        // message mentions both "earned" and "coins"
        boolean isCoinAdded = false;
        if (data != null) {
            data = data.toLowerCase();
            if (data.contains("earned") && data.contains("coins")) {
                isCoinAdded = true;
            }
        }
        return isCoinAdded;
    }

    /**
     * The dialog's action button is wired to the host listener and preference manager so it can
     * act after this fragment closes.
     */
    private void showCoinCreditingDialog() {
        RewardCreditDialog dialog = RewardCreditDialog.newInstance(getContext(), "Hurrah!!", getString(R.string.fuel_fillup_coin_credit_desc), R.drawable.one_coin);
        dialog.setActionButton("Check Now", true, listener, preferenceManager);
        dialog.show(getFragmentManager(), "RewardCreditDialog");
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar(isCreate ? "Add Fill-Up" : "Edit Fill-Up");
        }
    }

    /**
     * Stops any pending fresh-location request so its callback cannot fire while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * A new entry only gets the current time and date text, leaving the other fields blank. An
     * existing entry fills every field in the user's units, showing non-positive numbers as empty
     * with a hint. For example, odometer 12345.6 shows as "12346" and volume 10.456 as "10.46".
     */
    private void drawFuelEntry(boolean isNewEntry) {
        if (fuelEntry != null) {
            toggleUIForEventType();
            double odometer;
            double fuelVolume;
            double costPerUnitVol;
            String time;
            DecimalFormat dfZero = new DecimalFormat("0");
            DecimalFormat df2 = new DecimalFormat("0.00");
            boolean isMetric = userPref.isMetric();

            if (isNewEntry) {
                fuelEntry.setEntryTime(System.currentTimeMillis());
                time = sdf.format(new Date(fuelEntry.getEntryTime()));
                dateTextView.setText(time);
            } else {
                odometer = fuelEntry.getVehicleOdometer(isMetric);
                fuelVolume = fuelEntry.getFuelVolume(isMetric);
                costPerUnitVol = fuelEntry.getFuelPrice(isMetric);
                time = sdf.format(new Date(fuelEntry.getEntryTime()));
                dateTextView.setText(time);
                vehicleNameTv.setText(fuelEntry.getVehicleName());
                // An unknown or null fuel type selects index 0, the first spinner item.
                int indx = getFuelTypeIndex(fuelEntry.getFuelType());
                fuelTypeSpinner.setSelection(indx);
                stationNameTv.setText(fuelEntry.getFuelStationName());
                if (odometer > 0) {
                    odometerEdit.setText(dfZero.format(odometer));
                } else {
                    odometerEdit.setText("");
                    odometerEdit.setHint("0");
                }
                if (fuelVolume > 0) {
                    fuelVolumeEdit.setText(df2.format(fuelVolume));
                } else {
                    fuelVolumeEdit.setText("");
                    fuelVolumeEdit.setHint("0.00");
                }
                if (costPerUnitVol > 0) {
                    costEdit.setText(df2.format(costPerUnitVol));
                } else {
                    costEdit.setText("");
                    costEdit.setHint("0.00");
                }
            }
        }
    }

    /**
     * An entry at (0.0, 0.0) is treated as having no position and triggers no search.
     */
    private void plotEntryAndFetchNearbyStations() {
        AndroidLogger.v(TAG, "plotEntryAndFetchNearbyStations: " + fuelEntry.getLatitude() +
                ", " + fuelEntry.getLongitude());
        if (fuelEntry != null) {
            if (fuelEntry.getLatitude() != 0.0d || fuelEntry.getLongitude() != 0.0d) {
                fetchNearbyStationsForLatLon(fuelEntry.getLatitude(), fuelEntry.getLongitude());
            }
        }
    }

    /**
     * Both coordinates must be non-zero, so a point exactly on the equator or prime meridian is
     * never searched. The point is stored before the request so that the observer can use it.
     */
    private void fetchNearbyStationsForLatLon(double lat, double lon) {
        if (lat != 0.0 && lon != 0.0) {
            loading();
            searchedLat = lat;
            searchedLon = lon;
            viewModel.fetchNearbyGasStations(lat, lon);
        }
    }

    /**
     * A non-positive id does nothing and shows no loading indicator.
     */
    private void fetchClosestIgnitionStationsForFillUp(int fillupId) {
        if (fillupId > 0) {
            loading();
            viewModel.fetchClosestIgnitionGasStations(fillupId);
        }
    }

    /**
     * The manual-entry text, odometer and date show only for user-generated entries; isValid
     * likewise checks the odometer only for that type.
     */
    private void toggleUIForEventType() {
        if (fuelEntry != null) {
            boolean showManualEntryText = fuelEntry.isUserGeneratedType();
            int visibility = showManualEntryText ? View.VISIBLE : View.GONE;
            manualEntryDescription.setVisibility(visibility);
            odometerContainer.setVisibility(visibility);
            dateCardView.setVisibility(visibility);
        }
    }

    /**
     * The match ignores case; null or unknown types map to 0.
     */
    private int getFuelTypeIndex(String fuelType) {
        if (fuelType != null) {
            String[] fuelTypes = getResources().getStringArray(R.array.fuel_types_arr);
            for (int i = 0; i < fuelTypes.length; i++) {
                if (fuelType.equalsIgnoreCase(fuelTypes[i])) {
                    return i;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Permission comes from the host. Without it, the host is asked to request permission and no
     * loading is shown. The first attempt reads the last known location. Later attempts request
     * one balanced-power update, removing the earlier callback first so only one request is
     * active. The counter rises after either path.
     */
    public void requestLocation() {
        if (null != listener) {
            boolean hasPermission = listener.checkLocationPermission();
            if (hasPermission) {
                loading();
                if (numLocationRequests == 0) {
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(location -> {
                                processLocation(location);
                            });
                } else {
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setNumUpdates(1);
                    locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                    locationRequest.setInterval(5000);
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
                numLocationRequests++;
            } else {
                listener.requestLocationPermissionForFuelFillups();
            }
        }
    }

    /**
     * A fix is accepted only when its accuracy is under 500 metres. Otherwise the method retries
     * until the counter exceeds MAX_LOCATION_REQUESTS. For example, failures at counts 1, 2 and 3
     * retry, and a failure at count 4 stops and shows a dialog. Retry resets the counter, so the
     * cycle starts again from the last-known lookup.
     */
    private void processLocation(Location location) {
        if (location != null && location.getAccuracy() < 500) {
            useLocationForNewEntry(location);
        } else {
            if (numLocationRequests <= MAX_LOCATION_REQUESTS) {
                requestLocation();
            } else {
                doneLoading();
                fusedLocationClient.removeLocationUpdates(locationCallback);
                if (location == null) {
                    showDialog(R.string.error,
                            R.string.edit_fuel_no_location_error,
                            R.string.retry, (dialog, which) -> {
                                numLocationRequests = 0;
                                requestLocation();
                            },
                            R.string.exit, (dialog, which) -> {
                                dialog.dismiss();
                                if (listener != null) {
                                    ViewUtilities.hideKeyboard(getActivity(), view);
                                    listener.finishFragment();
                                }
                            });
                } else {
                    showDialog(R.string.error,
                            R.string.edit_fuel_inaccurate_location_error,
                            R.string.retry, (dialog, which) -> {
                                numLocationRequests = 0;
                                requestLocation();
                            },
                            R.string.use_current, (dialog, which) -> {
                                useLocationForNewEntry(location);
                                dialog.dismiss();
                            });
                }
            }
        }
    }

    /**
     * Writes the position into fuelEntry and starts the nearby search. In add mode fuelEntry is
     * created before requestLocation, so it exists by the time a fix arrives.
     */
    private void useLocationForNewEntry(Location location) {
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            fuelEntry.setLatitude(lat);
            fuelEntry.setLongitude(lon);
            plotEntryAndFetchNearbyStations();
        }
    }

    @OnClick(R2.id.vehicle_card)
    void vehicleCardClicked() {
        // The dialog gets the current vehicles list, which is empty if the assignments have not
        // arrived yet.
        VehicleSelectDialog vehicleSelectDialog = VehicleSelectDialog.newInstance(vehicles, this);
        vehicleSelectDialog.show(getFragmentManager(), "VehicleSelectDialog");
    }

    @OnClick(R2.id.fuel_station_card)
    void stationCardClicked() {
        // The first tap builds the dialog from nearbyStations as they are at that moment. Later
        // taps reuse it and refresh the zipcode list only when it is non-empty; nearby results
        // reach the dialog through the observers.
        if (stationSelectDialog == null) {
            stationSelectDialog = GasStationSelectDialog.newInstance(nearbyStations, this);
        } else {
            if (zipcodeStations.size() > 0) {
                stationSelectDialog.updateZipcodeGasStations(zipcodeStations);
            }
        }
        stationSelectDialog.show(getFragmentManager(), "GasStationSelect");
    }

    @OnClick(R2.id.fuel_type_card)
    void fuelTypeCardClicked() {
        fuelTypeSpinner.performClick();
    }

    @OnClick(R2.id.date_card)
    void dateCardClicked() {
        // The picker opens at today instead of the entry's date, and its max date blocks future
        // days.
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(Utils.getCurrentTimeStamp());
        datePickerDialog.show();
    }

    @OnClick(R2.id.fuel_submit_btn)
    void submitClicked() {
        // isValid both checks the form and writes the fields into fuelEntry, so the insert or
        // update sends the freshly parsed values.
        if (isValid()) {
            if (isCreate) {
                viewModel.insertFuelEntry(fuelEntry, gasStation);
            } else {
                viewModel.updateFuelEntry(fuelEntry, gasStation);
            }
        } else if (fuelEntry == null) {
            Toast.makeText(getActivity(), "Loading! Please try after some time.", Toast.LENGTH_SHORT).show();
        } else {
            if (fuelEntry.isUserGeneratedType()) {
                showErrorDialog(R.string.fuel_fill_invalid_user_type);
            } else {
                showErrorDialog(R.string.fuel_fill_invalid_device_type);
            }
        }
    }

    @OnClick(R2.id.fuel_delete_btn)
    void deleteClicked() {
        // Asks for confirmation first; the outcome arrives through the delete status observer.
        showDialog(R.string.delete,
                R.string.delete_fuel_warning,
                (dialog, which) -> {
                    dialog.dismiss();
                    viewModel.deleteFuelEntry(fuelEntry);
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    @OnClick(R2.id.fuel_bottom_sheet_arrow)
    void bottomSheetArrowClicked() {
        // Toggles only between expanded and collapsed; in any other state the tap does nothing.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @OnClick(R2.id.sfr_station_not_found_card)
    void setStationNotFoundBtnClick() {
        // Select-from-map clears the map and enables tap-to-pick, and a tap then reaches
        // onLocationSelected; cancel does nothing; report hands off to the host.
        showDialog(R.string.cant_find_station,
                R.string.cant_find_station_desc_2,
                R.string.select_from_map, (dialog, which) ->
                        allowDragEventOnMap(),
                R.string.cancel, (dialog, which) -> {
                },
                R.string.report_missing_gas_station, (dialog, which) -> {
                    if (listener != null) {
                        listener.showReportMissingGasStation();
                    }
                });
    }

    @OnClick(R2.id.info_img_efe)
    void odometerInfoClick() {
        showDialog("Odometer Input", "This odometer value is used for computing the gas mileage of each gas \n" +
                "station that you visit and identifying which gas station gives you the best gas \n" +
                "mileage for the best price.", (dialog, which) -> {
        });
    }

    private void allowDragEventOnMap() {
        mapFragment.setMapReadyListener(() -> mapFragment.clearMap());
        mapFragment.setMapReadyListener(() -> mapFragment.enableLocationSelection());
    }

    /**
     * A station is always required. User-generated entries also need a non-empty vehicle id and a
     * positive odometer, and every entry needs a positive cost and volume. The non-short-circuit &
     * evaluates every check. An empty or non-numeric field throws and is caught, returning false
     * before any field is written. For example, station set, cost "3.459", volume "12.0" on a
     * device entry gives true and writes an odometer of 0.
     */
    private boolean isValid() {
        boolean validFillup = false;
        try {
            boolean hasGasStation = gasStation != null;
            boolean isFillupValid = hasGasStation;
            String fuelType = (String) fuelTypeSpinner.getSelectedItem();
            double odometer = 0;
            if (fuelEntry.isUserGeneratedType()) {
                odometer = Double.parseDouble(odometerEdit.getText().toString());
                isFillupValid = hasGasStation & (!fuelEntry.getVehicleId().isEmpty()) & (odometer > 0);
            }
            double cost = Double.parseDouble(costEdit.getText().toString());
            isFillupValid &= (cost > 0);
            double fuelVolume = Double.parseDouble(fuelVolumeEdit.getText().toString());
            isFillupValid &= (fuelVolume > 0);
            boolean isMetric = userPref.isMetric();
            if (isFillupValid) {
                fuelEntry.setFuelVolume(fuelVolume, isMetric);
                fuelEntry.setVehicleOdometer(odometer, isMetric);
                fuelEntry.setCurrencyType("USD");
                fuelEntry.setFuelPrice(cost, isMetric);
                fuelEntry.setFuelType(fuelType);
            }
            // This runs even when the checks fail, as long as every field parsed, so a
            // user-generated entry then takes the station's coordinates.
            if (fuelEntry.isUserGenerated()) {
                if (gasStation != null) {
                    fuelEntry.setLatitude(gasStation.getLat());
                    fuelEntry.setLongitude(gasStation.getLon());
                }
            }
            validFillup = isFillupValid;
        } catch (Exception e) {
        }
        return validFillup;
    }

    @Override
    public void onSelected(Vehicle vehicle) {
        if (vehicle != null) {
            fuelEntry.setVehicleId(vehicle.getVid());
            fuelEntry.setVehicleName(vehicle.getName());
            vehicleNameTv.setText(vehicle.getName());
            if (isCreate) {
                Vehicle v = viewModel.getVehicleByVid(vehicle.getVid());
                if (v != null) {
                    odometerEdit.setText(Utils.formatDouble(v.getOdometer(isMetric)));
                }
            }
        }
    }

    @Override
    public void onStationSelected(JalmetiaGasStation station) {
        gasStation = station;
        stationNameTv.setText(station.getName());
        setupBottomSheet(station, true);
    }

    /**
     * The economy line reads as KPL or MPG by unit, showing N/A when the value is not positive.
     * The map mark is made against nearbyStations, not the zipcode list.
     */
    private void setupBottomSheet(JalmetiaGasStation station, boolean showFuelSheet) {
        bottomSheetStationName.setText(station.getName());
        bottomSheetStationAddress.setText(station.getAddress());
        String mpgText = getString(userPref.isMetric() ? R.string.kpl_caps : R.string.mpg_caps) + ": ";
        if (station.getUserFuelEconomy(userPref.isMetric()) > 0) {
            mpgText += Utils.formatDouble(station.getUserFuelEconomy(userPref.isMetric()));
        } else {
            mpgText += getString(R.string.na_slash);
        }
        bottomSheetStationEconomy.setText(mpgText);
        mapFragment.setMapReadyListener(() -> mapFragment.markSelectedStation(nearbyStations, station));
        if (showFuelSheet) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onStationZipcodeQueryClear() {
        zipcodeStations.clear();
        mapFragment.plotFillupAndStations(fuelEntry, nearbyStations);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance(TimeZone.getDefault());
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date d = c.getTime();
        fuelEntry.setEntryTime(d.getTime());
        dateTextView.setText(sdf.format(d));
    }

    @Override
    public void onResume() {
        // Pan mode makes the keyboard shift the window instead of resizing it.
        super.onResume();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onLocationSelected(LatLng latLng) {
        AndroidLogger.v(TAG, "onLocationSelected: " + latLng.getLatitude() + ", " + latLng.getLongitude());
        showDialog("Search Stations",
                "Search for stations in this location?",
                (dialog, which) -> {
                    dialog.dismiss();
                    fetchNearbyStationsForLatLon(latLng.getLatitude(), latLng.getLongitude());
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
    }
}
