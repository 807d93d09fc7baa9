/*
 * Drives a Mapbox map screen that switches among display modes: one vehicle's last location, its
 * points for a chosen day, all vehicles, one trip, family groups, a fleet, fuel fill-ups and
 * nearby gas stations. Each show method records its mode with setMode, which keeps a stack of
 * modes so back navigation can return through popMode. The show method then calls reset, which
 * detaches observers, clears map layers and shows only that mode's controls, and
 * addObserversForMode, which subscribes to the view model's live data. The handle methods receive
 * that data and draw it through MapAdapter. Map creation is asynchronous, so nothing is drawn
 * until onMapReady builds the controls in setupMapUI and enters the current mode. A Handler loop
 * re-runs refresh while auto-refresh is on, and zone editing, trip route display, zoom level and
 * the in-app review prompt keep their state in shared preferences.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.controllers.MapAdapter;
import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.models.JalmetiaRoute;
import com.jalmetia.vyncs.models.AutorefreshStatus;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.FamilyGroupView;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.models.SpeedSigns;
import com.jalmetia.vyncs.models.TripDetails;
import com.jalmetia.vyncs.models.TripMarker;
import com.jalmetia.vyncs.models.TripSummary;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDriverGPSRefresh;
import com.jalmetia.vyncs.models.Webtip;
import com.jalmetia.vyncs.models.Zone;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageCallBack;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.util.ReverseGeoCoder;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.jalmetia.vyncs.views.adapters.GasStationAdapter;
import com.jalmetia.vyncs.views.adapters.GasStationSuggestionAdapter;
import com.jalmetia.vyncs.views.adapters.HighGAdapter;
import com.jalmetia.vyncs.views.customviews.MovableFloatingActionButton;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class MapFragment extends VyncsFragment implements OnMapReadyCallback, MapAdapter.PolygonListener, MapAdapter.MoreInfoClickListener, MapAdapter.OnDemandClickListener
        , MapAdapter.GasStationSelectedListener, MapAdapter.LocationSelectListener, MapAdapter.OnSpeedMarkerClicked, MapAdapter.NearbyGasStationSelectedListener {

    public static final String TAG = "MapFragment";
    // mode param values

    public static final String MODE_INIT = "init";
    public static final String MODE_LAST_LOCATION = "location";
    public static final String MODE_LOCATION_BY_DAY = "day";
    public static final String MODE_LOCATION_ALL = "all";
    public static final String MODE_TRIP = "trip";
    public static final String MODE_GROUP = "group";
    public static final String MODE_FILL_UP = "fill_up";
    public static final String MODE_FLEET = "fleet";
    public static final String MODE_NEARBY_GAS_STATION = "nearby_gas_stations";
    /**
     * Bundle key under which onSaveInstanceState stores the mode stack as a list of mode strings,
     * and from which onCreateView replays it to rebuild the stack.
     */
    public static final String MODE_HISTORY = "mode_history";
    /**
     * Argument key that newInstance writes and setupUI reads when no mode has been restored from
     * saved state.
     */
    public static final String MODE = "mode";
    /**
     * High-G thresholds used by drawTripHighG. A marker whose max g-force is at least 0.6 gets a
     * red flag, at least 0.5 a blue flag, and anything lower a green flag, so 0.55 is blue and
     * 0.62 is red.
     */
    private static final double BLUE_HIGH_G = .5;
    private static final double RED_HIGH_G = .6;
    /**
     * Pending choice in the auto-refresh on/off dialog. It is copied into userEnabledAutoRefresh
     * only when that dialog's OK is pressed. Being static, it is shared by every instance of this
     * fragment.
     */
    private static boolean refreshSelection;
    /**
     * Text colours for unselected (BLACK) and selected (BLUE) controls, resolved from resources in
     * setupUI. Being static, each setupUI call overwrites them for every instance.
     */
    private static int BLACK;
    private static int BLUE;
    /**
     * Current display mode. It stays null until setupUI or restored state sets it, and setMode and
     * popMode keep it in step with the top of modeStack.
     */
    private Mode mode;
    private MapView mapView;
    private MapboxMap mapboxMap;
    private MapAdapter mapAdapter;
    private Vehicle vehicle;
    /**
     * Vehicle whose last location was last requested. showLastLocation compares it with the
     * selected vehicle to choose between drawing cached data and fetching again, and popMode
     * clears it so the next visit always reloads.
     */
    private Vehicle lastLocationVehicle = null;
    /**
     * Vehicle whose by-day points were last requested. It plays the same role for
     * showLocationByDay as lastLocationVehicle plays for single mode.
     */
    private Vehicle locationByDayVehicle = null;
    /**
     * Selected trip, copied from the view model in reset. It keeps its previous value when the
     * view model has no selected trip.
     */
    private TripSummary trip;
    /**
     * When true, trip mode draws high-G and speeding flags instead of the GPS route. showTrip sets
     * it, and handleTripDetails reads it again when trip details arrive.
     */
    private boolean drawTripHighG = false;
    /**
     * Set once onMapReady has run and cleared in onDestroyView. Observers, fill-up and station
     * plotting, and auto-refresh button styling only act while it is set.
     */
    private boolean isReady = false;
    /**
     * Set by every setMode call. It stops setupUI from replacing a mode restored in onCreateView
     * with the mode from the fragment arguments.
     */
    private boolean isModeSet = false;
    /**
     * Set when setMode pushes a new mode or popMode restores one. setMode returns its prior value
     * and then clears it, and the show methods pass that result to reset as the flag for removing
     * markers.
     */
    private boolean modeRestored = false;
    /**
     * Lets the spinner listener ignore the first selection callback, which the spinner delivers
     * for its initial item. After that, only real choices switch between last location and by-day.
     */
    private boolean locationSpinnerReady = false;
    // auto refresh
    private boolean isAutoRefreshAvailableForVehicle;
    /**
     * Fleet-wide flag computed in drawFleetlocations. It is true only if the list is non-empty and
     * every vehicle's status reports auto-refresh enabled for its device. The line above holds the
     * single-vehicle counterpart, which handleAutoRefresh sets.
     */
    private boolean isAutoRefreshAvailableForAllVehicles;
    /**
     * Message from the most recent auto-refresh status. The on/off dialog shows it when
     * auto-refresh is not available in the current mode.
     */
    private String autoRefreshMessageToUser;
    /**
     * The user's on/off choice for auto-refresh. handleAutoRefresh restores it from the "auto
     * refresh location" preference, and the on/off dialog sets it.
     */
    private boolean userEnabledAutoRefresh = false;
    /**
     * Interval between automatic refreshes. It comes from the vehicle's status in single mode, or
     * from the largest rate across the fleet in fleet mode.
     */
    private int refreshRateSeconds;
    /**
     * Time auto-refresh was last started. In single mode, refresh asks for every GPS point
     * recorded since this moment, so the trail grows with each refresh.
     */
    private long autoStartMillis;
    /**
     * Set by refresh in single mode. The next draw of last-location data then removes the old
     * markers once and clears the flag, so new points replace the old ones.
     */
    private boolean clearMapAfterRefresh = false;
    /**
     * Carries the auto-refresh loop. startAutoRefreshIfNecessary and stopAutoRefresh add and
     * remove refreshRunnable on it, and the fleet search result click also removes it.
     */
    private Handler refreshHandler = new Handler();
    /**
     * Each run calls refresh and then reschedules itself refreshRateSeconds later. At a rate of
     * 120 the next run comes after 120000 ms. Removing pending callbacks before posting keeps a
     * single chain even when the loop is started twice.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            AndroidLogger.v(getActivity(), TAG, "Autorefreshing now... next refresh in " + refreshRateSeconds + " seconds");
            refresh();
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.postDelayed(refreshRunnable, refreshRateSeconds * 1000);
        }
    };
    // group
    private boolean showEmptyGroupsMessage = true;
    /**
     * Latest nearby stations handed to plotNearbyStations. The search suggestions filter this
     * list, and a picked suggestion is matched back to a station by name and address.
     */
    private List<NearbyGasStation> nearbyGasStations;
    // view references
    private View locationChoiceContainer;
    private Spinner locationChoiceSpinner;
    private EditText dateSelector;
    private MovableFloatingActionButton mapTypeButton;
    private View mapStyleContainer;
    private TextView mapStyleBtn;
    private TextView hybridStyleBtn;
    private TextView maxSpeedTv;
    private View googleMapsBtn;
    private View speedView;
    private CardView addZoneBtn;
    private TextView addZoneTv;
    private CardView editZoneBtn;
    private TextView editZoneTv;
    private CardView deleteZoneBtn;
    private TextView deleteZoneTv;
    private CardView autorefreshBtn;
    private TextView autoRefreshTv;
    private View summaryExpandCollapse;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView distanceTv;
    private TextView fuelTv;
    private TextView idleTv;
    private TextView accelerationTv;
    private TextView brakingTv;
    private TextView corneringTv;
    private TextView rapidManeuverTv;
    private TextView tpiIdleTv;
    private TextView tpiSpeedingTv;
    private TextView tpiTv;
    private Button tripSummaryBtn;
    private Button tripHighGAlertsBtn;
    private Button tripTPIBtn;
    private View fleetRefreshModeContainer;
    private Button fleetAutorefreshBtn;
    private View highGLegend;
    private View tripLegend;
    private View locationByDayLegend;
    private TextView fleetMapButton;
    private TextView fleetHybridButton;
    private Button fleetShowAllButton;
    private RecyclerView highGRecyclerView;
    private HighGAdapter highGAdapter;
    private View tripSummaryView;
    private View tripHighGView;
    private View tripTPIView;
    /**
     * SharedPreferences key in the MySharedPref file that records whether the review prompt was
     * answered; the values stored are "yes" or "no".
     */
    private static final String IS_REVIEWED = "isReviewed";
    private ReviewManager manager;

    private View gasStationController;
    private SearchView gasStationSearch;
    private ListView gasStationSearchSuggestion;
    private ImageView civGasStationUpdateVehicle;
    private View gasStationNotFound;
    /**
     * Optional receivers for events this fragment forwards from MapAdapter and from the gas
     * station controls. Each event is dropped while its receiver is null.
     */
    private GasStationControllerListener gasStationControllerListener;
    private SimpleCursorAdapter gasStationSimpleCursorAdapter;
    private GasStationSuggestionAdapter gasStationSuggestionAdapter;
    /**
     * Told when the map becomes ready; setMapReadyListener calls it at once if the map is already
     * ready.
     */
    private MapFragmentListener readyListener;
    private GasStationAdapter.GasStationSelectListener stationSelectListener;
    private MapAdapter.NearbyGasStationSelectedListener nearbyGasStationSelectedListener;
    private MapAdapter.LocationSelectListener locationSelectListener;
    // the stack tracks mode changes to implement the "back" functionality within this fragment
    private Stack<Mode> modeStack = new Stack<>();
    // Display map zones
    private List<Zone> zones = new ArrayList<>();
    /**
     * Zone display toggle. Its state is saved through preferenceManager, decides whether
     * handleZones draws zones, and decides whether trip mode removes polygons on reset.
     */
    private CheckBox zoneDisplayCB;
    private Button tripDisplayBtn;
    private Button groupFilterBtn;

    /**
     * Session choice for trip display. True draws the route line with heading arrows, and false
     * draws numbered GPS pins.
     */
    private boolean sessionShowRoute = false;
    /**
     * Becomes true once the user confirms a trip display choice. From then on reset keeps
     * sessionShowRoute instead of reloading it from the saved preference.
     */
    private boolean routeDisplayChanged = false;
    /**
     * Set by each reset call. The draw methods for last location, all vehicles, groups, fleet and
     * station plots center the camera on their markers only while it is true.
     */
    private boolean shouldCenterCamera = true;

    /**
     * Container into which tripSummaryButtonClicked swaps the summary, high-G or scoring panel.
     */
    private LinearLayout summarySharedView;

    // Fleet home views
    private RecyclerView searchResultsRecyclerView;
    private TextView fleetSearchViewHint;
    private SearchView fleetSearchView;
    private SearchAdapter searchAdapter;
    private View fleetUiContainer;

    /**
     * Midnight of the day chosen for by-day mode. fetchDataForLocationByDay sends its epoch
     * milliseconds, and showLocationByDay writes it back into the date field.
     */
    private Calendar lastSelectedDay = null;

    // in-app review
    int reviewLaterCount = 0;
    /**
     * Review prompt state that showFleetLocation loads from MySharedPref: the number of "not now"
     * presses, the time of the last press, and the stored isReviewed and shouldShow strings.
     */
    long time = 0;
    String isReviewed = "no";
    String shouldShow = "no";

    /**
     * Whether auto-refresh is purchased, taken from the single vehicle's status or from any
     * vehicle in the fleet. It gates both the auto-refresh button and isAutoRefreshAvailable.
     */
    private boolean hasAutoRefresh = false;

    // inflater reference
    private LayoutInflater layoutInflater;

    /**
     * Receives the downloaded heading arrow image. When needed, it writes 360 rotated and scaled
     * copies, named arrow_0.png to arrow_359.png, into the app's private icons directory, where
     * getArrowImage later reads them by heading. The saved arrow_0.png doubles as the marker that
     * shows the set already exists.
     */
    private ImageCallBack<String, Bitmap> saveArrowImagesCallback = (key, bitmap) -> {
        // boolean to control bitmap arrow icon population if it is null
        boolean needUpdate = false;
        try {
            // download arrow images for mapping on/off course locations to the trip GPS route
            ContextWrapper cw = new ContextWrapper(getActivity());
            // getDir creates this private directory on first use, so the files below always have a
            // parent.
            File dir = cw.getDir("icons", Context.MODE_PRIVATE);
            // use arrow_0.png as a sentinel value to indicate direction arrow images have already been downloaded
            File sentinelFile = new File(dir, "arrow_0.png");
            // see if it makes sense to download the images at this point
            if (sentinelFile.exists() == false || sentinelFile.isFile() == false || bitmap == null) {
                // need to update bitmap arrow icon population
                needUpdate = true;
            } else {
                // a bitmap has already been saved, so verify that the bitmap just returned by ImageLoader is the
                // same image we already have saved
                int fileSize = (int) sentinelFile.length();
                // Reads the whole saved arrow_0.png into memory so it can be compared with a
                // freshly scaled copy of the new download.
                byte[] bytes = new byte[fileSize];
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(sentinelFile));
                buf.read(bytes, 0, fileSize);
                buf.close();
                Bitmap savedBitmap = BitmapFactory.decodeByteArray(bytes, 0, fileSize);
                // the saved bitmap has already been scaled down so make the new bitmap comparable by scaling it down
                // before comparison
                float scaleFactor = getResources().getDisplayMetrics().density / 3;
                // The scale factor is screen density divided by three. On a screen with density
                // 2.0, images are stored at two thirds size, and getArrowImage later enlarges them
                // three times.
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.postScale(scaleFactor, scaleFactor);
                Bitmap newScaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
                // a different sized bitmap indicates that we need to recreate the rotated images
                boolean imagesCreated = (savedBitmap.getWidth() != newScaledBitmap.getWidth());
                // at this point the bitmaps appear to be the same size but check if the pixels for each are
                // different
                if (imagesCreated == false) {
                    // Re-encodes the scaled new bitmap as PNG so its bytes can be compared
                    // directly with the saved file's bytes.
                    ByteArrayOutputStream newBytes = new ByteArrayOutputStream();
                    newScaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, newBytes);
                    byte[] newByteArray = newBytes.toByteArray();
                    // A different encoded length already proves the images differ. Otherwise the
                    // bytes are compared one by one, and the first mismatch ends the loop.
                    if (fileSize != newByteArray.length) {
                        imagesCreated = true;
                    } else {
                        // compare the bytes of each bitmap
                        for (int i = 0; i < fileSize; i++) {
                            if (bytes[i] != newByteArray[i]) {
                                imagesCreated = true;
                                break;
                            }
                        }
                    }
                }
                // needUpdate ends up true when the widths or the PNG bytes differ, which forces
                // all 360 files to be rewritten.
                needUpdate = imagesCreated;
            }
            // Writes one file per whole degree, rotating before scaling. Index 0 rewrites the
            // marker file itself, so it always matches the newest image.
            if (bitmap != null && needUpdate) {
                // we have not already saved the arrow images so do it now
                for (int i = 0; i < 360; i++) {
                    // Headings are used directly in the file names, so heading 45 maps to
                    // arrow_45.png.
                    File file = (i == 0) ? sentinelFile : new File(dir, "arrow_" + i + ".png");
                    Matrix matrix = new Matrix();
                    matrix.postRotate(i);
                    float scaleFactor = getResources().getDisplayMetrics().density / 3;
                    matrix.postScale(scaleFactor, scaleFactor);
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    FileOutputStream outStream = new FileOutputStream(file);
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                }
            }
        } catch (Exception e) {
            // Any read, decode or write failure is logged and swallowed. Files written before the
            // failure remain on disk.
            AndroidLogger.v(getActivity(), "MapFragment", "Exception caught while downloading and saving direction arrow images", e);
        }
    };

    /**
     * Creates the fragment with the mode string in its arguments. setupUI converts that string
     * with modeParamToMode only when no mode was restored.
     */
    public static MapFragment newInstance(String mode) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a mode to its string parameter for saving. Null and INIT both give "init", which
     * modeParamToMode maps back to INIT, so a saved stack round-trips exactly.
     */
    private static String modeToStringParam(@Nullable Mode mode) {
        String result = MODE_INIT;
        if (mode != null) {
            switch (mode) {
                case SINGLE:
                    result = MODE_LAST_LOCATION;
                    break;
                case ALL:
                    result = MODE_LOCATION_ALL;
                    break;
                case DAY:
                    result = MODE_LOCATION_BY_DAY;
                    break;
                case TRIP:
                    result = MODE_TRIP;
                    break;
                case GROUP:
                    result = MODE_GROUP;
                    break;
                case FLEET:
                    result = MODE_FLEET;
                    break;
                case FILL_UP:
                    result = MODE_FILL_UP;
                    break;
                case NEARBY_GAS_STATIONS:
                    result = MODE_NEARBY_GAS_STATION;
                    break;
            }
        }
        return result;
    }

    /**
     * Inverse of modeToStringParam. Null, "init" or any unknown string yields INIT, so a stale
     * saved value still produces a valid mode.
     */
    private static Mode modeParamToMode(@Nullable String modeParam) {
        Mode result = Mode.INIT;
        if (modeParam != null) {
            switch (modeParam) {
                case MODE_LAST_LOCATION:
                    result = Mode.SINGLE;
                    break;
                case MODE_LOCATION_ALL:
                    result = Mode.ALL;
                    break;
                case MODE_LOCATION_BY_DAY:
                    result = Mode.DAY;
                    break;
                case MODE_TRIP:
                    result = Mode.TRIP;
                    break;
                case MODE_GROUP:
                    result = Mode.GROUP;
                    break;
                case MODE_FLEET:
                    result = Mode.FLEET;
                    break;
                case MODE_FILL_UP:
                    result = Mode.FILL_UP;
                    break;
                case MODE_NEARBY_GAS_STATION:
                    result = Mode.NEARBY_GAS_STATIONS;
                    break;
                case MODE_INIT:
                default:
                    result = Mode.INIT;
                    break;
            }
        }
        return result;
    }

    /**
     * Public entry that takes a string parameter. The boolean result of the private overload is
     * discarded here.
     */
    public void setMode(String modeParam) {
        setMode(modeParamToMode(modeParam));
    }

    /**
     * Records a mode change and returns the modeRestored flag as it was before this call. A
     * different mode is pushed on modeStack, except that a direct switch between SINGLE and DAY
     * replaces the top entry. For example, [FLEET, SINGLE] becomes [FLEET, DAY], so back
     * navigation skips spinner toggles. Setting the current mode again pushes nothing.
     */
    private boolean setMode(Mode mode) {
        boolean previousModeRestored = modeRestored;
        modeRestored = false;

        if (mode != this.mode) {

            AndroidLogger.v(getActivity(), TAG, "setMode() - mode: " + mode + ", previous: " + this.mode);
            // the back button functionality relies on a stack of what mode the map has shown
            // since we have a new mode - add it to the stack unless ...
            if (modeStack.isEmpty() == false && this.mode != null && (this.mode == Mode.SINGLE && mode == Mode.DAY || this.mode == Mode.DAY && mode == Mode.SINGLE)) {
                // ... the new mode has been selected by using the day spinner -
                // just replace the location top of stack since there can only be two
                // location modes: by last or by day
                modeStack.pop();
            }
            // The flag set here tells the next setMode caller that a new mode was pushed.
            modeStack.push(mode);
            modeRestored = true;
        }

        this.mode = mode;
        isModeSet = true;

        return previousModeRestored;
    }

    /**
     * Drops the current mode and makes the one beneath it current. It clears the cached location
     * vehicles so location modes fetch fresh data, and rebuilds the map through setupForMode when
     * refreshMap is true. With only one entry left, the pop empties the stack and the mode stays
     * as it was.
     */
    public void popMode(boolean refreshMap) {
        if (modeStack.isEmpty() == false) {
            // remove the current mode
            modeStack.pop();
            if (modeStack.isEmpty() == false) {
                mode = modeStack.peek();
                // the last location or location by day clients should always be fetching current vehicle map data
                lastLocationVehicle = null;
                locationByDayVehicle = null;
                AndroidLogger.v(getActivity(), TAG, "popMode() mode: " + mode);
                modeRestored = true;
                // refresh the map if requested
                if (refreshMap) {
                    setupForMode();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        try {
            super.onAttach(context);
            // Mapbox is initialised with the access token from resources before the MapView is
            // used. This only happens when the host implements MainControllerListener, which also
            // becomes the listener.
            if (context instanceof MainControllerListener) {
                listener = (MainControllerListener) context;
                Mapbox.getInstance(context, getResources().getString(R.string.mapbox_key));
            }


        } catch (SecurityException e) {
            // A SecurityException during attach is logged and not rethrown, so the attach still
            // completes.
            Log.e("MapFragment", "onAttach: " + e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The map view is looked up in the inherited view field, so the super call must already
        // have filled it.
        super.onCreateView(inflater, container, savedInstanceState);
        // Reference to inflater
        this.layoutInflater = inflater;
        // Setup MapView holder reference
        mapView = (MapView) view.findViewById(R.id.map);
        // create the mapView instance
        mapView.onCreate(savedInstanceState);
        // Rebuilds the back stack by replaying the saved modes in order through setMode, which
        // also sets isModeSet. setupUI then keeps the restored mode instead of the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey(MODE_HISTORY)) {
            ArrayList<String> modes = savedInstanceState.getStringArrayList(MODE_HISTORY);
            modeStack.clear();
            if (modes != null) {
                for (String modeString : modes) {
                    setMode(modeParamToMode(modeString));
                }
            }
        }
        return view;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Supplies the fragment_map layout, which holds every control looked up in setupMapUI.
        return inflater.inflate(R.layout.fragment_map, container, false);
    }


    /**
     * Chooses the starting mode when none was restored. INIT is pushed first and then the argument
     * mode, so newInstance("fleet") leaves the stack as [INIT, FLEET] and a pop from fleet returns
     * to INIT. It also creates the review manager, resolves the two text colours and starts map
     * setup.
     */
    @Override
    public void setupUI() {
        if (!isModeSet) {
            setMode(Mode.INIT);
            Bundle arguments = getArguments();
            if (arguments != null) {
                setMode(arguments.getString(MODE, MODE_INIT));
            }
        }
        if (getContext() != null) {
            manager = ReviewManagerFactory.create(getContext());
        }

        BLACK = ContextCompat.getColor(getActivity(), R.color.black);
        BLUE = ContextCompat.getColor(getActivity(), R.color.update_blue);

        // setup the map if necessary
        setupMapIfNeeded();
    }

    private void setupMapIfNeeded() {
        AndroidLogger.v(getActivity(), TAG, "setupMapIfNeeded()");
        // The first call requests the map asynchronously and continues in onMapReady. Later calls,
        // when a map is already held, rebuild the controls at once.
        if (mapboxMap == null) {
            mapView.getMapAsync(this);
        } else {
            setupMapUI();
        }
    }

    /**
     * Stores the map and marks the fragment ready before building the controls. setupMapUI ends in
     * setupForMode, whose observers only attach once isReady is true. The optional ready listener
     * is told last.
     */
    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        AndroidLogger.v(getActivity(), TAG, "onMapReady()");
        isReady = true;
        this.mapboxMap = mapboxMap;
        this.setupMapUI();
        // notify listener if necessary
        if (readyListener != null) {
            readyListener.onMapReady();
        }
    }

    /**
     * Configures the host toolbar, option menu items and chat support for the current mode. It
     * does nothing until both listener and mode are set, and in every mode it ends by hiding the
     * notifications item.
     */
    @Override
    public void toolbarAndOptions() {
        AndroidLogger.v(TAG, "toolbarAndOptions()");
        if (listener != null && mode != null) {
            switch (mode) {
                case SINGLE:
                    listener.showNavToolbarAndHideOptions();
                    listener.toggleOptionMenuItem(R.id.menu_refresh, true);
                    if (listener != null) {
                        listener.toggleChatSupport(false);
                    }
                    break;
                case ALL:
                    listener.showBackToolbar("All Locations");
                    listener.toggleOptionMenuItem(R.id.menu_refresh, false);
                    if (listener != null) {
                        listener.toggleChatSupport(false);
                    }
                    break;
                case DAY:
                    listener.showNavToolbarAndHideOptions();
                    if (listener != null) {
                        listener.toggleChatSupport(false);
                    }
                    break;
                case TRIP:
                    listener.showBackToolbar("Trip");
                    listener.toggleOptionMenuItem(R.id.menu_refresh, false);
                    if (listener != null) {
                        listener.toggleChatSupport(false);
                    }
                    break;
                case GROUP:
                    User user = viewModel.getUser();
                    // Users whose category is 20 get the navigation toolbar with refresh,
                    // create/join and add-device items. All other users get a back toolbar with
                    // group, create/join and group settings items.
                    if (user != null && user.getCategory() == 20) {
                        listener.showNavToolbarAndHideOptions();
                        listener.toggleOptionMenuItem(R.id.menu_refresh, true);
                        listener.toggleOptionMenuItem(R.id.menu_create_join, true);
                        listener.toggleOptionMenuItem(R.id.menu_add_device, true);

                    } else {
                        listener.showBackToolbar("Group Locations");
                        listener.toggleOptionMenuItem(R.id.menu_refresh, true);
                        listener.toggleOptionMenuItem(R.id.menu_group, true);
                        listener.toggleOptionMenuItem(R.id.menu_create_join, true);
                        listener.toggleOptionMenuItem(R.id.menu_group_settings, true);
                    }
                    if (listener != null) {
                        listener.toggleChatSupport(true, 62);
                    }
                    break;
                case FLEET:
                    listener.showNavToolbarAndHideOptions();
                    listener.toggleOptionMenuItem(R.id.menu_refresh, true);
                    if (listener != null) {
                        listener.toggleChatSupport(true, 62);
                    }
                    break;
                case FILL_UP:
                    if (listener != null) {
                        listener.toggleChatSupport(false);
                    }
                    break;
                case NEARBY_GAS_STATIONS:
                    listener.showBackToolbar("Nearby Gas Stations");
                    if (listener != null) {
                        listener.toggleChatSupport(false);
                    }
                    break;
                case INIT:
                default:
                    if (listener != null) {
                        listener.toggleChatSupport(false);
                    }
                    break;
            }
            listener.toggleOptionMenuItem(R.id.menu_notifications, false);
        }
    }

    /**
     * Drops the host reference when detached. The listener null checks throughout the fragment
     * then skip host calls.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    public boolean isReady() {
        AndroidLogger.v(getActivity(), TAG, "isReady: " + isReady);
        return isReady;
    }

    /**
     * Re-fetches data for the modes that support refreshing, and the other modes do nothing. The
     * zoom level is saved first while the current markers are still on the map.
     */
    public void refresh() {
        AndroidLogger.v(getActivity(), TAG, "refresh()");
        // persist the zoom level
        persistZoomLevelIfNecessary();

        switch (mode) {
            case SINGLE:
                // With auto-refresh on, single mode asks for every point since auto-refresh
                // started; otherwise it asks for just the last point. clearMapAfterRefresh makes
                // the next draw remove the old markers.
                clearMapAfterRefresh = true;
                loading();
                if (userEnabledAutoRefresh) {
                    viewModel.fetchLastGpsPointsList(viewModel.getSelectedVehicleVid(), autoStartMillis);
                } else {
                    viewModel.fetchLastLocation();
                }
                break;
            case GROUP:
                // Group mode removes markers and polylines, keeps zones, and hides info windows
                // before reloading groups, phones and colours.
                clearMap(true, false, true, true);
                loading();
                viewModel.fetchGroupViewsPhonesAndColors();
                break;

            case NEARBY_GAS_STATIONS:
                break;
            case FILL_UP:
                break;
            case ALL:
                break;
            case DAY:
                break;
            case TRIP:
                break;
            case FLEET:
                // Fleet mode clears the same layers as group mode but leaves info windows open
                // before reloading every vehicle's location.
                clearMap(true, false, true, false);
                loading();
                viewModel.fetchVehicleDriverGPSRefresh();
                break;
        }
    }

    // Map Related Methods

    public void setupMapUI() {

        // Looks up and wires every control, creates MapAdapter with this fragment in each of its
        // listener slots, and sets the default street style, date and route state. It finishes by
        // drawing the current mode. It runs on each onMapReady, so adapters and listeners are
        // recreated for every new map.
        AndroidLogger.v(getActivity(), TAG, "setupMapUI()");
        mapTypeButton = (MovableFloatingActionButton) view.findViewById(R.id.map_style_toggle);
        mapStyleContainer = view.findViewById(R.id.consumer_map_hybrid_container);
        mapStyleBtn = (TextView) view.findViewById(R.id.mapStyleBtn);
        hybridStyleBtn = (TextView) view.findViewById(R.id.hybridStyleBtn);
        googleMapsBtn = view.findViewById(R.id.launch_google_maps_btn);
        speedView = view.findViewById(R.id.speeding_view);
        addZoneBtn = (CardView) view.findViewById(R.id.add_zone_btn);
        addZoneTv = (TextView) view.findViewById(R.id.add_geofence);
        editZoneBtn = (CardView) view.findViewById(R.id.edit_zone_btn);
        editZoneTv = (TextView) view.findViewById(R.id.edit_geofence);
        deleteZoneBtn = (CardView) view.findViewById(R.id.delete_zone_btn);
        deleteZoneTv = (TextView) view.findViewById(R.id.delete_geofence);
        autorefreshBtn = (CardView) view.findViewById(R.id.refresh_mode_container);
        autoRefreshTv = (TextView) view.findViewById(R.id.refresh_mode_text);
        zonesAndRefreshContainer = view.findViewById(R.id.zone_refresh_container);
        tripDetailsContainer = view.findViewById(R.id.trip_details_container);
        expandCollapseImage = (ImageView) view.findViewById(R.id.expand_collapse_image);
        summaryContainer = this.view.findViewById(R.id.summary_container);
        summaryExpandCollapse = this.view.findViewById(R.id.summary_expand_collapse);
        tripSummaryBtn = (Button) view.findViewById(R.id.trip_summary_btn);
        tripHighGAlertsBtn = (Button) view.findViewById(R.id.trip_alerts_btn);
        tripTPIBtn = (Button) view.findViewById(R.id.trip_scoring_btn);
        summarySharedView = (LinearLayout) view.findViewById(R.id.shared_details_view);
        tripDisplayBtn = (Button) view.findViewById(R.id.trip_display_button);
        groupFilterBtn = (Button) view.findViewById(R.id.group_filter_btn);
        zoneDisplayCB = (CheckBox) view.findViewById(R.id.zone_display_button);
        legendContainer = this.view.findViewById(R.id.legend_container);
        locationChoiceContainer = this.view.findViewById(R.id.location_choice_container);
        tripLegend = this.view.findViewById(R.id.trip_legend);
        highGLegend = this.view.findViewById(R.id.high_g_legend);
        locationByDayLegend = this.view.findViewById(R.id.by_day_legend);
        locationChoiceSpinner = (Spinner) this.view.findViewById(R.id.location_choice_spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        String[] locationChoices = getResources().getStringArray(R.array.location_choice_options);
        // The spinner listener below treats position 0 of location_choice_options as last location
        // and position 1 as by day.
        ArrayAdapter<String> locationChoiceSpinnerAdapter = new ArrayAdapter<>(requireActivity(), R.layout.spinner_drop_down_item_with_arrow, locationChoices);
        // Specify the layout to use when the list of choices appears
        locationChoiceSpinnerAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_location_type);
        // Apply the adapter to the spinner
        locationChoiceSpinner.setAdapter(locationChoiceSpinnerAdapter);
        dateSelector = (EditText) this.view.findViewById(R.id.date_selector);

        // inflate the trip detail layouts
        tripSummaryView = getLayoutInflater().inflate(R.layout.partial_trip_summary, null);
        // Trip detail panels are inflated detached from the layout. tripSummaryButtonClicked swaps
        // them into summarySharedView, and the summary panel is attached first.
        tripHighGView = getLayoutInflater().inflate(R.layout.list_item_highg, null);
        tripTPIView = getLayoutInflater().inflate(R.layout.partial_trip_performance_index, null);

        startTimeTv = (TextView) tripSummaryView.findViewById(R.id.start_val);
        endTimeTv = (TextView) tripSummaryView.findViewById(R.id.end_val);
        distanceTv = (TextView) tripSummaryView.findViewById(R.id.distance_val);
        fuelTv = (TextView) tripSummaryView.findViewById(R.id.fuel_val);
        idleTv = (TextView) tripSummaryView.findViewById(R.id.idle_val);
        maxSpeedTv = (TextView) tripSummaryView.findViewById(R.id.speed_val);

        tpiTv = (TextView) tripTPIView.findViewById(R.id.total_trip_score);
        corneringTv = (TextView) tripTPIView.findViewById(R.id.cornering_scoring);
        brakingTv = (TextView) tripTPIView.findViewById(R.id.braking_scoring);
        accelerationTv = (TextView) tripTPIView.findViewById(R.id.acceleration_scoring);
        rapidManeuverTv = (TextView) tripTPIView.findViewById(R.id.manuvering_scoring);
        tpiIdleTv = (TextView) tripTPIView.findViewById(R.id.idling_scoring);
        tpiSpeedingTv = (TextView) tripTPIView.findViewById(R.id.speeding_scoring);

        summarySharedView.removeAllViews();
        summarySharedView.addView(tripSummaryView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        highGRecyclerView = (RecyclerView) tripHighGView.findViewById(R.id.trip_alert_list);
        initializeRecyclerView(getContext(), highGRecyclerView, "linear_layout_manager", false, 0);
        // Tapping a row in the high-G list centers the map on that event's coordinates.
        highGAdapter = new HighGAdapter(getActivity(), marker -> mapAdapter.centerCamera(new LatLng(marker.getLatitude(), marker.getLongitude()), true, true));

        highGRecyclerView.setAdapter(highGAdapter);

        // Reference for Fleet Home views
        fleetUiContainer = view.findViewById(R.id.fleet_home_container);
        searchResultsRecyclerView = (RecyclerView) view.findViewById(R.id.fleet_search_results);
        fleetSearchViewHint = (TextView) view.findViewById(R.id.fleet_search_hint);
        fleetSearchView = (SearchView) view.findViewById(R.id.fleet_search_view);
        fleetShowAllButton = (Button) view.findViewById(R.id.fleet_show_all_button);
        fleetRefreshModeContainer = view.findViewById(R.id.fleet_refresh_mode_container);
        fleetAutorefreshBtn = (Button) view.findViewById(R.id.fleet_auto_refresh_btn);
        fleetMapButton = (TextView) view.findViewById(R.id.fleet_map_btn);
        fleetHybridButton = (TextView) view.findViewById(R.id.fleet_hybrid_btn);

        // Nearby gas station
        gasStationSearch = (SearchView) this.view.findViewById(R.id.gas_station_search);
        gasStationSearchSuggestion = (ListView) this.view.findViewById(R.id.gas_station_search_suggestion);
        gasStationNotFound = this.view.findViewById(R.id.station_not_found_btn);
        civGasStationUpdateVehicle = (ImageView) this.view.findViewById(R.id.gas_station_update_vehicle_icon);
        gasStationController = this.view.findViewById(R.id.gas_station_controller_view);

        setupGasStationSearchView();

        View infoMarkerView = view.findViewById(R.id.rel_info_marker_click);
        User user = viewModel.getUser();
        // MapAdapter receives this fragment for its polygon, info, on-demand, station, location
        // and speed-marker callbacks. It also receives a reverse geocoder built from the current
        // user's account details, so a user must be loaded in the view model before the map is set
        // up.
        mapAdapter = new MapAdapter(getActivity()
                , mapView
                , mapboxMap
                , this
                , new ReverseGeoCoder(5, user.getUsername(), user.getPassword(), user.getUrl())
                , this
                , infoMarkerView
                , this
                , this
                , this
                , this
                , this
        );

        mapAdapter.enableGoogleMapButton(googleMapsBtn);
        mapAdapter.streetMode(); // default to street mode for map view

        mapTypeButton.setOnClickListener(v -> {
        });

        // setup the map style as Street view
        setMapStyleStreet(false);
        // Street style is the starting style, and both the location and fleet selectors show the
        // street button highlighted.
        setMapStyleStreet(true);
        mapStyleBtn.setOnClickListener(this::mapStyleButtonClicked);
        fleetMapButton.setOnClickListener(this::mapStyleButtonClicked);
        hybridStyleBtn.setOnClickListener(this::mapStyleButtonClicked);
        fleetHybridButton.setOnClickListener(this::mapStyleButtonClicked);

        addZoneBtn.setOnClickListener(this::zoneButtonClicked);
        editZoneBtn.setOnClickListener(this::zoneButtonClicked);
        deleteZoneBtn.setOnClickListener(this::zoneButtonClicked);
        autorefreshBtn.setOnClickListener(this::autorefreshBtnClicked);
        fleetAutorefreshBtn.setOnClickListener(this::autorefreshBtnClicked);
        // Vehicle update and station-not-found clicks are forwarded to the gas station controller
        // listener when one is set, and ignored otherwise.
        civGasStationUpdateVehicle.setOnClickListener(v -> {
            if (gasStationControllerListener != null) {
                gasStationControllerListener.onVehicleUpdateClick(v);
            }
        });
        gasStationNotFound.setOnClickListener(v -> {
            if (gasStationControllerListener != null) {
                gasStationControllerListener.onCantFindGasStationClicked();
            }
        });

        // setup map trip summary status
        expandCollapseImage.setImageResource(R.drawable.arrow_up_white);
        // The trip summary starts collapsed with an up arrow. toggleSummaryView flips the
        // visibility, the arrow and isSummaryCollapsed together.
        summaryContainer.setVisibility(this.view.GONE);
        isSummaryCollapsed = true;

        summaryExpandCollapse.setOnClickListener(v -> toggleSummaryView());
        tripSummaryBtn.setOnClickListener(this::tripSummaryButtonClicked);
        tripHighGAlertsBtn.setOnClickListener(this::tripSummaryButtonClicked);
        tripTPIBtn.setOnClickListener(this::tripSummaryButtonClicked);

        tripDisplayBtn.setOnClickListener(view -> {
            // The first press explains the route options. After that dialog is dismissed, a
            // preference keyed by the setting title plus " do not show again" makes later presses
            // open the options directly.
            if (sharedPreferences.getBoolean(getResources().getString(R.string.settings_trip_display) + " do not show again", false) == false) {
                showDialogTripRoute();
            } else {
                showDialogTripRouteOptions();
            }
        });
        groupFilterBtn.setOnClickListener(view -> {
            if (listener != null) {
                listener.showGroupMemberFilterDialog(viewModel.getAllGroupMemberViews());
            }
        });
        // The zone checkbox starts from the saved preference. Toggling it draws or removes the
        // zone polygons and saves the new state, but only once the map adapter exists.
        zoneDisplayCB.setChecked(preferenceManager.displayZonesOnMap());
        zoneDisplayCB.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (mapAdapter != null) {
                if (checked) {
                    drawZones();
                } else {
                    mapAdapter.removeAllPolygons();
                }
                preferenceManager.setDisplayZonesOnMap(checked);
            }
        });

        locationChoiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (locationSpinnerReady) {
                    // Position 0 goes to last location. Any other position saves the zoom level
                    // and goes to by-day mode.
                    if (position == 0) {
                        showLastLocation();
                    } else {
                        persistZoomLevelIfNecessary();
                        showLocationByDay();
                    }
                } else {
                    locationSpinnerReady = true;

                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });




        // The date field and lastSelectedDay both start at today, with every time field zeroed to
        // midnight.
        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyyy");
        dateSelector.setText(spf.format(Calendar.getInstance().getTime()));
        lastSelectedDay = Calendar.getInstance();
        lastSelectedDay.set(Calendar.HOUR_OF_DAY, 0);
        lastSelectedDay.set(Calendar.MINUTE, 0);
        lastSelectedDay.set(Calendar.SECOND, 0);
        lastSelectedDay.set(Calendar.MILLISECOND, 0);
        Log.e("TAGlast", "setupMapUI: " + lastSelectedDay);

        // With no soft keyboard and no cursor, the field acts only as a button that opens the date
        // picker.
        dateSelector.setShowSoftInputOnFocus(false);
        dateSelector.setCursorVisible(false);

        dateSelector.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Falls back to today when no day has been chosen, so the picker always opens on a
                // valid date.
                if (lastSelectedDay == null) {
                    Log.e("TAGselected", "setupMapUI: " + lastSelectedDay);

                    lastSelectedDay = Calendar.getInstance();
                    lastSelectedDay.set(Calendar.HOUR_OF_DAY, 0);
                    lastSelectedDay.set(Calendar.MINUTE, 0);
                    lastSelectedDay.set(Calendar.SECOND, 0);
                    lastSelectedDay.set(Calendar.MILLISECOND, 0);
                }
                // Picking a date stores it at midnight, updates the field and immediately fetches
                // that day's points. The month arrives zero-based from DatePickerDialog and is
                // passed straight to Calendar, which uses the same convention.
                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), (datepicker, selectedYear, selectedMonth, selectedDay) -> {
                    Log.e("TAGday", "setupMapUI: " + lastSelectedDay);
                    lastSelectedDay = Calendar.getInstance();
                    lastSelectedDay.set(selectedYear, selectedMonth, selectedDay, 0, 0, 0);
                    lastSelectedDay.set(Calendar.MILLISECOND, 0);
                    dateSelector.setText(spf.format(lastSelectedDay.getTime()));
                    fetchDataForLocationByDay();

                }, lastSelectedDay.get(Calendar.YEAR), lastSelectedDay.get(Calendar.MONTH), lastSelectedDay.get(Calendar.DATE));
                Calendar myCalendar = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // Dates from one year back, or five years back when not a release build, up to
                // today can be picked.
                startDate.add(Calendar.YEAR, ProjectConstants.FOR_RELEASE ? -1 : -5);
                mDatePicker.getDatePicker().setMinDate(startDate.getTimeInMillis());
                mDatePicker.getDatePicker().setMaxDate(endDate.getTimeInMillis());
                mDatePicker.show();
            }
        });


        dateSelector.setText(spf.format(Calendar.getInstance().getTime()));

        searchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchAdapter = new SearchAdapter(getActivity());
        searchResultsRecyclerView.setAdapter(searchAdapter);


        // Show-all clears the fleet search, hides the results and the search view, and reloads
        // every fleet vehicle's location.
        fleetShowAllButton.setOnClickListener(view -> {
                clearMap(true, false, true, false);
                loading();
                viewModel.fetchVehicleDriverGPSRefresh();
                fleetSearchView.clearFocus();
                fleetSearchView.setQuery("", false);
                searchResultsRecyclerView.setVisibility(View.GONE);
                fleetSearchViewHint.setVisibility(View.VISIBLE);
                fleetSearchView.setVisibility(View.INVISIBLE);
        });
            // Opening the search shows results for the current query straight away.
            fleetSearchView.setOnSearchClickListener(view -> {
                searchFunctionViewUpdate(fleetSearchView.getQuery().toString());
            });

        // Each keystroke and each submit re-filters the cached fleet list. Returning false lets
        // the SearchView keep its default handling.
        fleetSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchFunctionViewUpdate(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchFunctionViewUpdate(query);
                return false;
            }
        });

        // Closing the search reloads all fleet locations and empties the result list.
        fleetSearchView.setOnCloseListener(() -> {
            loading();
            clearMap(true, false, true, false);
            viewModel.fetchVehicleDriverGPSRefresh();
            fleetSearchView.clearFocus();
            searchAdapter.setSearchResults(null);
            return false;
        });

        // show the search hint only while the search view is collapsed
        fleetSearchView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> fleetSearchViewHint.setVisibility(fleetSearchView.isIconified() ? View.VISIBLE : View.GONE));
        fleetSearchViewHint.setOnClickListener(view -> fleetSearchView.setIconified(false));

        // set session showRoute status from preferences
        sessionShowRoute = UserPreferences.getInstance().showRouteLineTripDisplay();
        changeTripRouteButtonText();

        setMapPreferredZoom();

        // Draws the current mode now that the controls and the adapter exist.
        setupForMode();

    }


    /**
     * Highlights the street buttons in both the fleet and location selectors, clears the hybrid
     * buttons, and switches MapAdapter to street style.
     */
    private void setMapStyleStreet(boolean isFleet) {
            fleetMapButton.setBackgroundResource(R.drawable.bg_border_blue);
            fleetMapButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));

            fleetMapButton.setTextColor(Color.WHITE);

            fleetHybridButton.setBackground(null);
            fleetHybridButton.setTextColor(Color.BLACK);

            // update styles for location fragment
            mapStyleBtn.setBackgroundResource(R.drawable.bg_border_blue);
            mapStyleBtn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
            mapStyleBtn.setTextColor(Color.WHITE);

            hybridStyleBtn.setBackground(null);
            hybridStyleBtn.setTextColor(Color.BLACK);

            mapAdapter.streetMode();

    }

    /**
     * Mirror of setMapStyleStreet: highlights the hybrid buttons in both selectors, clears the
     * street buttons, and switches MapAdapter to satellite mode.
     */
    private void setMapStyleHybrid(boolean isFleet) {

            fleetHybridButton.setBackgroundResource(R.drawable.bg_border_blue);
            fleetHybridButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
            fleetHybridButton.setTextColor(Color.WHITE);

            fleetMapButton.setBackground(null);
            fleetMapButton.setTextColor(Color.BLACK);
            // update style selector for location fragment
            hybridStyleBtn.setBackgroundResource(R.drawable.bg_border_blue);
            hybridStyleBtn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.update_blue)));
            hybridStyleBtn.setTextColor(Color.WHITE);

            mapStyleBtn.setBackground(null);
            mapStyleBtn.setTextColor(Color.BLACK);

            mapAdapter.satelliteMode();
    }

    // Nearby gas station
    private void setupGasStationSearchView() {

        // Binds the station search box to a suggestion list built from nearbyGasStations. A picked
        // suggestion hides the list, clears the query and suggestions, and selects the first
        // station whose name and address both match the pick. Typing refilters the list and shows
        // it.
        gasStationSuggestionAdapter = new GasStationSuggestionAdapter(getContext(), getNearbyGasStationCursor(""), (placeName, address) -> {
            gasStationSearchSuggestion.setVisibility(View.GONE);
            gasStationSearch.setQuery("", false);
            // Filtering with this text empties the suggestions, since it yields no rows unless a
            // station's name or address happens to contain it.
            gasStationSuggestionAdapter.changeCursor(getNearbyGasStationCursor("return_an_empty_cursor"));
            if (nearbyGasStations != null && nearbyGasStations.size() > 0) {
                for (int i = 0; i < nearbyGasStations.size(); i++) {
                    NearbyGasStation nearbyGasStation = nearbyGasStations.get(i);
                    if (nearbyGasStation.getName().equals(placeName) && nearbyGasStation.getAddressStr().equals(address)) {
                        onStationSelected(nearbyGasStation);
                        break;
                    }
                }
            }
        });
        gasStationSearchSuggestion.setAdapter(gasStationSuggestionAdapter);
        gasStationSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                gasStationSuggestionAdapter.changeCursor(getNearbyGasStationCursor(newText));
                gasStationSearchSuggestion.setVisibility(View.VISIBLE);
                return false;
            }
        });
        gasStationSearch.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The suggestion list follows the search box: hidden while it is collapsed, shown
                // while it is expanded.
                gasStationSearchSuggestion.setVisibility(gasStationSearch.isIconified() ? View.GONE : View.VISIBLE);
            }
        });

    }
    /**
     * Builds a cursor of stations whose name or address contains the query, ignoring case. An
     * empty query matches every station, and with no stations the cursor is empty. Each row's _id
     * is the station's index in nearbyGasStations, for example 2 for the third station.
     */
    private Cursor getNearbyGasStationCursor(String querySearchText) {
        MatrixCursor mc = new MatrixCursor(new String[]{BaseColumns._ID, "name", "address"});
        if (nearbyGasStations != null && nearbyGasStations.size() > 0) {
            for (int i = 0; i < nearbyGasStations.size(); i++) {
                NearbyGasStation nearbyGasStation = nearbyGasStations.get(i);
                if (nearbyGasStation.getName().toLowerCase().contains(querySearchText.toLowerCase()) ||
                        nearbyGasStation.getAddressStr().toLowerCase().contains(querySearchText.toLowerCase())) {
                    mc.addRow(new Object[]{i, nearbyGasStation.getName(), nearbyGasStation.getAddressStr()});
                }
            }
        }
        return mc;
    }

    // mode - show last location, by day, all, trip, group, fleet, fill up, nearby gas stations
    public void setupForMode() {
        // Re-enters the current mode through its show method. INIT and a null mode draw nothing.
        AndroidLogger.v(getActivity(), TAG, "setupForMode()");
        if (mode != null) {
            switch (mode) {
                case SINGLE:
                    showLastLocation();
                    break;
                case DAY:
                    showLocationByDay();
                    break;
                case ALL:
                    showLocationAll();
                    break;
                case TRIP:
                    showTrip();
                    break;
                case GROUP:
                    showGroups();
                    break;
                case FLEET:
                    showFleetLocation();
                    break;
                case FILL_UP:
                    showFuelFillups();
                    break;
                case NEARBY_GAS_STATIONS:
                    showNearbyGasStation();
                    break;
            }
        }
    }

    // add/remove data observers as necessary

    private void removeObservers() {
        // Detaches the live data observers registered in addObserversForMode. It needs a view
        // because those observers are tied to the view lifecycle owner.
        if (getView() != null && viewModel != null) {
            AndroidLogger.v(getActivity(), TAG, "removeObservers()");
            viewModel.getZones().removeObservers(getViewLifecycleOwner());
            viewModel.getLastLocation().removeObservers(getViewLifecycleOwner());
            viewModel.getAutoRefreshRate().removeObservers(getViewLifecycleOwner());
            viewModel.getGpsPointsList().removeObservers(getViewLifecycleOwner());
            viewModel.getVehicleLocationMap().removeObservers(getViewLifecycleOwner());
            viewModel.getTripDetails().removeObservers(getViewLifecycleOwner());
            viewModel.getLocationsByDay().removeObservers(getViewLifecycleOwner());
            viewModel.getGroups().removeObservers(getViewLifecycleOwner());
            viewModel.getPhones().removeObservers(getViewLifecycleOwner());
            viewModel.getVehicleDriverGPSRefresh().removeObservers(getViewLifecycleOwner());
            viewModel.getAnyActivations().removeObservers(getViewLifecycleOwner());
            viewModel.getWebtips().removeObservers(getViewLifecycleOwner());
        }
    }

    /**
     * Subscribes to the live data each mode draws from, tied to the view lifecycle. It does
     * nothing before the map is ready, which is why onMapReady, onResume and onHiddenChanged lead
     * back here. Callers detach the previous observers first, through reset, onPause or
     * onHiddenChanged.
     */
    private void addObserversForMode() {

        // check for valid view and flag indicating we are ready to process notifications
        if (getView() != null && isReady) {
            AndroidLogger.v(getActivity(), TAG, "addObserversForMode() - mode: " + modeToStringParam(mode));
            switch (mode) {
                case SINGLE:
                    // Single mode listens for zones, the auto-refresh point list, the last
                    // location and the auto-refresh status. The style is reset to street first.
                    setMapStyleStreet(true);
                    viewModel.getZones().observe(getViewLifecycleOwner(), this::handleZones);
                    // list of last GPS points used while auto refresh is running
                    viewModel.getGpsPointsList().observe(getViewLifecycleOwner(), this::handleMultipleLastLocations);
                    viewModel.getLastLocation().observe(getViewLifecycleOwner(), this::handleLastLocation);
                    viewModel.getAutoRefreshRate().observe(getViewLifecycleOwner(), this::handleAutoRefresh);
                    break;
                case ALL:
                    viewModel.getVehicleLocationMap().observe(getViewLifecycleOwner(), this::handleVehicleLocationMap);
                    break;
                case DAY:
                    setMapStyleStreet(true);
                    viewModel.getLocationsByDay().observe(getViewLifecycleOwner(), this::handleLocationByDay);
                    break;
                case TRIP:
                    setMapStyleStreet(true);
                    viewModel.getZones().observe(getViewLifecycleOwner(), this::handleZones);
                    viewModel.getTripDetails().observe(getViewLifecycleOwner(), this::handleTripDetails);
                    break;
                case GROUP:
                    viewModel.getGroups().observe(getViewLifecycleOwner(), this::handleGroupViews);
                    viewModel.getWebtips().observe(getViewLifecycleOwner(), this::handleWebtips);
                    break;
                case FLEET:
                    // Fleet mode listens for locations, the activation check and web tips.
                    viewModel.getVehicleDriverGPSRefresh().observe(getViewLifecycleOwner(), this::handleFleetLocations);
                    viewModel.getAnyActivations().observe(getViewLifecycleOwner(), this::handleAnyActivations);
                    viewModel.getWebtips().observe(getViewLifecycleOwner(), this::handleWebtips);
                    break;
                case FILL_UP:
                    setMapStyleStreet(true);
                    break;
                case NEARBY_GAS_STATIONS:
                    setMapStyleStreet(true);
                    break;
                case INIT:
                    break;
            }
        }
    }

    // reset list of observed items, reset map markers and polylines, reset shared location variables common to most if not all map modes

    private void reset() {
        // Full reset: centers the camera and removes markers, polygons and polylines.
        reset(true, true, true, true);
    }

    /**
     * Prepares the map for a mode. It detaches observers so callers can re-add them, records
     * whether draws should center, clears the requested layers without hiding info windows,
     * reloads the selected vehicle and trip, and applies the route setting before showing the
     * mode's controls.
     */
    private void reset(boolean centerCamera, boolean removeMarkers, boolean removePolygons, boolean removePolylines) {
        AndroidLogger.v(getActivity(), TAG, "reset()");
        // remove the observers since we want to re-add in some calling functions
        // we may make this dependent upon mode and the data we need for the next mode

        removeObservers();
        shouldCenterCamera = centerCamera;
        clearMap(removeMarkers, removePolygons, removePolylines, false);
        vehicle = viewModel.getSelectedVehicle();
        if (viewModel.getSelectedTrip() != null) {
            trip = viewModel.getSelectedTrip();
        }
        // Load the current preference for trip route display:
        // if the routeDisplayChanged flag has been set by a previous user action then we don't change the value
        // this prevents us from overriding a user session choice by reloading the preference value
        if (routeDisplayChanged == false) {
            sessionShowRoute = UserPreferences.getInstance().showRouteLineTripDisplay();
        }
        changeTripRouteButtonText();

        configureModeView();
    }

    /**
     * Removes only the layers asked for, and does nothing before MapAdapter exists.
     */
    private void clearMap(boolean removeMarkers, boolean removePolygons, boolean removePolylines, boolean hideInfo) {
        if (mapAdapter != null) {
            if (removeMarkers) {
                mapAdapter.removeAllMarkers();
            }
            // Emptying zones together with the polygons makes zonesChanged report a change on the
            // next fetch. For example, two fetched zones are redrawn even if the server list is
            // unchanged.
            if (removePolygons) {
                mapAdapter.removeAllPolygons();
                // clearing the polygons requires clearing the polygon member data
                zones.clear();
            }
            if (removePolylines) {
                mapAdapter.removeAllPolylines();
            }
            if (hideInfo) {
                mapAdapter.hideInfoWindows();
            }
        }
    }

    /**
     * Hides every mode-specific control, then shows the set for the current mode and picks
     * MapAdapter's info window style; INIT shows nothing. Chat support is switched off here, and
     * toolbarAndOptions may switch it back on.
     */
    private void configureModeView() {
        AndroidLogger.v(getActivity(), TAG, "configureModeView()");
        // hide all
        mapStyleContainer.setVisibility(View.GONE);
        zonesAndRefreshContainer.setVisibility(View.GONE);
        autorefreshBtn.setVisibility(this.view.GONE);
        tripDetailsContainer.setVisibility(View.GONE);
        tripDisplayBtn.setVisibility(View.GONE);
        zoneDisplayCB.setVisibility(View.GONE);
        googleMapsBtn.setVisibility(View.GONE);
        legendContainer.setVisibility(View.GONE);
        tripLegend.setVisibility(View.GONE);
        highGLegend.setVisibility(View.GONE);
        locationByDayLegend.setVisibility(View.GONE);
        locationChoiceContainer.setVisibility(View.GONE);
        locationChoiceSpinner.setVisibility(View.GONE);
        dateSelector.setVisibility(View.GONE);
        groupFilterBtn.setVisibility(View.GONE);
        fleetUiContainer.setVisibility(View.GONE);
        fleetSearchView.setVisibility(View.GONE);
        fleetSearchView.clearFocus();
        searchResultsRecyclerView.setVisibility(View.GONE);
        fleetShowAllButton.setVisibility(View.GONE);
        fleetRefreshModeContainer.setVisibility(View.GONE);
        fleetMapButton.setVisibility(View.GONE);
        fleetHybridButton.setVisibility(View.GONE);
        gasStationController.setVisibility(View.GONE);


        if (listener != null) {
            listener.toggleChatSupport(false);
        }


            switch (mode) {
                case SINGLE:
                    mapStyleContainer.setVisibility(View.VISIBLE);
                    legendContainer.setVisibility(View.VISIBLE);
                    locationChoiceContainer.setVisibility(View.VISIBLE);
                    locationChoiceSpinner.setVisibility(View.VISIBLE);
                    zonesAndRefreshContainer.setVisibility(View.VISIBLE);
                    zoneDisplayCB.setVisibility(View.VISIBLE);
                    // The single-mode auto-refresh button follows the last known purchase state
                    // until a new status arrives.
                    showOrHideAutoRefreshButton(hasAutoRefresh);
                    mapAdapter.normalInfoWindow();
                    break;
                case DAY:
                    mapStyleContainer.setVisibility(View.VISIBLE);
                    legendContainer.setVisibility(View.VISIBLE);
                    locationChoiceContainer.setVisibility(View.VISIBLE);
                    locationByDayLegend.setVisibility(View.VISIBLE);
                    locationChoiceSpinner.setVisibility(View.VISIBLE);
                    dateSelector.setVisibility(View.VISIBLE);
                    mapAdapter.normalInfoWindow();
                    break;
                case ALL:
                    mapStyleContainer.setVisibility(View.VISIBLE);
                    mapAdapter.normalInfoWindow();
                    break;
                case TRIP:
                    mapStyleContainer.setVisibility(View.VISIBLE);
                    legendContainer.setVisibility(View.VISIBLE);
                    tripDetailsContainer.setVisibility(View.VISIBLE);
                    tripDisplayBtn.setVisibility(View.VISIBLE);
                    zoneDisplayCB.setVisibility(View.VISIBLE);
                    mapAdapter.normalInfoWindow();
                    break;
                case GROUP:
                    mapStyleContainer.setVisibility(View.VISIBLE);
                    mapAdapter.groupsInfoWindow();
                    break;
                case FLEET:
                    fleetUiContainer.setVisibility(View.VISIBLE);
                    fleetSearchView.setVisibility(View.VISIBLE);
                    fleetShowAllButton.setVisibility(View.VISIBLE);
                    fleetMapButton.setVisibility(View.VISIBLE);
                    fleetHybridButton.setVisibility(View.VISIBLE);
                  showOrHideAutoRefreshButton(hasAutoRefresh);
                    mapAdapter.fleetInfoWindow();
                    break;
                case FILL_UP:
                    mapAdapter.fillupInfoWindow();
                    break;
                case NEARBY_GAS_STATIONS:
                    // Nearby stations mode starts with a collapsed, empty search box and no
                    // suggestions.
                    gasStationSearch.setQuery("", false);
                    gasStationSearch.setIconified(true);
                    gasStationSuggestionAdapter.changeCursor(getNearbyGasStationCursor("return_an_empty_cursor"));
                    gasStationController.setVisibility(View.VISIBLE);
                    mapAdapter.nearbyGasStationInfoWindow();
                    break;
            }

    }

    // Mode Methods
    // show the last location for the currently selected vehicle
    public void showLastLocation() {
        // Enters single-vehicle mode, or hands over to by-day mode when the spinner shows by-day.
        // Data is reloaded when the selected vehicle differs from the one last fetched; otherwise
        // the cached last location is drawn. Markers are removed when setMode returns true or a
        // reload is needed, and zones are removed only on reload.
        AndroidLogger.v(getActivity(), TAG, "showLastLocation()");
        boolean locationDataReloadNeeded = false;
        if(listener != null){
            listener.toggleChatSupport(false);
        }
        if (isLocationByDaySelected()) {
            showLocationByDay();
        } else {
            // if the vehicle selected is different from the one being fetched in the last location request then set
            // the flag indicating we must reload - the flag is used to control various observer and loading steps
            // required to correctly display the new data
            if (lastLocationVehicle == null || lastLocationVehicle.equals(viewModel.getSelectedVehicle()) == false) {
                locationDataReloadNeeded = true;
            }
            reset(true, setMode(Mode.SINGLE) || locationDataReloadNeeded, locationDataReloadNeeded, true);
            addObserversForMode();
            startAutoRefreshIfNecessary(true);
            toolbarAndOptions();
            MyData<GPSPoint> lastLocationData = viewModel.getLastLocation().getValue();
            if (lastLocationData != null && lastLocationData.getData() != null && locationDataReloadNeeded == false) {
                drawLastLocation(lastLocationData.getData());
            } else {
                fetchDataForLastLocation();
            }
        }
    }

    /**
     * Records the vehicle being fetched and requests its zones, last location and auto-refresh
     * status. Without a selected vehicle nothing is requested and the map stays cleared.
     */
    private void fetchDataForLastLocation() {
        AndroidLogger.v(getActivity(), TAG, "fetchDataForLastLocation()");
        if (vehicle != null) {
            lastLocationVehicle = vehicle;
            loading();
            // on demand clicks from groups may take us to SingleLocation mode so we always fetch zones here
            viewModel.fetchZones();
            viewModel.fetchLastLocation();
            viewModel.fetchAutorefreshRate(vehicle.getDeviceId());
        }
    }

    /**
     * Draws a single last-location marker titled with the vehicle name. An empty point shows a
     * no-data dialog instead.
     */
    private void drawLastLocation(GPSPoint lastLocation) {

        AndroidLogger.v(getActivity(), TAG, "drawLastLocation() - location: " + lastLocation);
        String title = (vehicle != null) ? vehicle.getName() : "";
        if (lastLocation.isEmpty() == false) {
            if (clearMapAfterRefresh) {
                clearMap(true, false, false, false);
                clearMapAfterRefresh = false;
            }
            mapAdapter.addMarkerForAddress(lastLocation, R.drawable.last_location_128x64, title);
            // center the camera on the markers
            if (shouldCenterCamera) {
                mapAdapter.centerCameraOnMarkers(true);
            }
        } else {
            showDialog(R.string.no_data, R.string.no_data_location);
        }
    }

    // show GPS locations for the selected vehicle for the day set by dateSelector
    public void showLocationByDay() {

        // Enters by-day mode for the selected vehicle and stops auto-refresh. Cached points are
        // reused only when the same vehicle was fetched before; otherwise the day in
        // lastSelectedDay is fetched. Polygons are always cleared here.
        AndroidLogger.v(getActivity(), TAG, "showLocationByDay()");

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

        dateSelector.setText(sdf.format(lastSelectedDay.getTime()));
        boolean locationDataReloadNeeded = false;
        if(listener !=null){
            listener.toggleChatSupport(false);
        }
        // any time the spinner shows the by-day mode we absolutely want the vehicle it was showing if the modes happened to be toggled
        if (locationByDayVehicle == null || locationByDayVehicle.equals(viewModel.getSelectedVehicle()) == false) {
            locationDataReloadNeeded = true;
        }
        reset(true, setMode(Mode.DAY) || locationDataReloadNeeded, true, true);
        addObserversForMode();
        stopAutoRefresh(true);
        toolbarAndOptions();
        MyData<List<GPSPoint>> locationsByDayData = viewModel.getLocationsByDay().getValue();

        if (locationsByDayData != null && locationsByDayData.getData() != null && locationDataReloadNeeded == false) {
            drawLocationByDay(locationsByDayData.getData());
        } else {
            fetchDataForLocationByDay();
        }
    }

    /**
     * Clears the map and asks for the selected day's points using lastSelectedDay's epoch
     * milliseconds. Without a vehicle no request is sent.
     */
    private void fetchDataForLocationByDay() {
        AndroidLogger.v(getActivity(), TAG, "fetchDataForLocationByDay()");
        if (vehicle != null) {
            locationByDayVehicle = vehicle;
            loading();
            mapAdapter.clear();
            viewModel.fetchLocationByDay(lastSelectedDay.getTime().getTime());
        }
    }

    /**
     * Draws a sampled set of markers. The first point gets a start marker and the final point, if
     * it lands on a sampled index, a stop marker. Points in between get a poor-signal marker, a
     * not-moving marker when their cause is 10, or a numbered orange pin.
     */
    private void drawLocationByDay(List<GPSPoint> gpsPoints) {
        AndroidLogger.v(getActivity(), TAG, "drawLocationByDay() - gpsPoints: " + gpsPoints);
        int markerP = 1;
        String title = (vehicle != null) ? vehicle.getName() : "";

        if (gpsPoints != null && gpsPoints.size() > 0) {
            int numDots = 99;

            int count = gpsPoints.size();
            // With 250 points the step is 250/99 ≈ 2.53, so indices 0, 2, 5, 7, 10 and so on are
            // drawn. With 99 or fewer points the step is 1 and every point is drawn.
            double incrementFloat = (count > numDots) ? count / (double) numDots : 1.0;
            double fIndex = 0.0;

            DecimalFormat dft = new DecimalFormat("#");
            // step through the points so that at most about numDots markers are drawn
            for (int index = 0; index < count; index = (int) fIndex) {
                fIndex += incrementFloat;
                GPSPoint pt = gpsPoints.get(index);
                int iconId;
                String markerColor = "orange_pin_128x64_";
                String markerName;

                boolean addMarker = false;
                if (index == 0) {
                    // start
                    markerName = "start_128x64";
                    addMarker = true;
                } else if (index == count - 1) {
                    // stop
                    markerName = "stop_128x64";
                    addMarker = true;
                } else {
                    if (pt.isShowBadIcon()) {
                        markerName = "poor_gps_signal_128x64";
                    } else if (pt.getCause() == 10) {
                        markerName = "not_moving_128x64";
                    } else {
                        markerName = markerColor + markerP;
                        ++markerP;
                    }
                }
                // Resolves the drawable by name. getIdentifier returns 0 when no drawable has that
                // name.
                iconId = getResources().getIdentifier(markerName, "drawable", getActivity().getPackageName());
                // Start and stop markers go through addMarkerForAddress, and all other points go
                // through addMarker.
                if (addMarker) {
                    mapAdapter.addMarkerForAddress(pt, iconId, title);
                } else {
                    mapAdapter.addMarker(pt, iconId, title);
                }


            }
        } else {
            showDialog(R.string.no_data, R.string.no_data_location_by_day);
        }

        // Centering runs after the loop even when the list was empty and only the no-data dialog
        // was shown.
        mapAdapter.centerCameraOnMarkers(true);
    }

    /**
     * By-day is the spinner's second entry. A spinner that does not exist yet counts as last
     * location.
     */
    private boolean isLocationByDaySelected() {
        return ((locationChoiceSpinner != null) && (locationChoiceSpinner.getSelectedItemPosition() == 1));
    }

    // show GPS locations for all vehicles
    public void showLocationAll() {
        // Shows every vehicle's last point from the cached vehicle location map. This method sends
        // no request of its own, so the map fills when the observed data changes.
        AndroidLogger.v(getActivity(), TAG, "showLocationAll()");
        if(listener !=null){
            listener.toggleChatSupport(false);
        }
        reset(true, setMode(Mode.ALL), true, true);
        addObserversForMode();
        stopAutoRefresh(true);
        toolbarAndOptions();
        MyData<HashMap<Vehicle, GPSPoint>> vehicleLocationsData = viewModel.getVehicleLocationMap().getValue();
        if (vehicleLocationsData != null && vehicleLocationsData.getData() != null) {
            drawAllVehicleLocations(vehicleLocationsData.getData());
        }
    }

    /**
     * Collects the non-empty points and their vehicle names at matching indexes, then adds them in
     * one call. The names array is sized to the whole map, so trailing slots stay null when some
     * vehicles have no point.
     */
    private void drawAllVehicleLocations(HashMap<Vehicle, GPSPoint> vehicleLocationMap) {
        AndroidLogger.v(getActivity(), TAG, "drawAllVehicleLocations() - vehicleLocationMap: " + vehicleLocationMap);
        //show All Vehicles markers
        //build list of vehicles and gps points
        String[] vehicleNames = new String[vehicleLocationMap.size()];
        List<GPSPoint> locationList = new ArrayList<>();

        int i = 0;
        for (Vehicle curr : vehicleLocationMap.keySet()) {
            if (vehicleLocationMap.get(curr).isEmpty() == false) {
                locationList.add(vehicleLocationMap.get(curr));
                vehicleNames[i++] = curr.getName();
            }
        }
        mapAdapter.addMarkersForAddresses(locationList, vehicleNames);

        // center the camera on the markers
        if (shouldCenterCamera) {
            mapAdapter.centerCameraOnMarkers(true);
        }
    }

    // shows trip route for the current selected trip - by default we just show the trip route without displaying the alerts
    public void showTrip() {
        // Public entry: draws the route view with a forced refresh.
        if (listener != null) {
            listener.toggleChatSupport(false);
        }
        showTrip(true, false);
    }

    /**
     * Enters trip mode. Markers and polylines are removed when refresh is requested or the high-G
     * choice changes, and polygons only when zones are hidden. Cached details are reused only if
     * their id matches the selected trip; otherwise they are fetched.
     */
    private void showTrip(boolean refresh, boolean showHighGAlerts) {
        AndroidLogger.v(getActivity(), TAG, "showTrip()");
        setMode(Mode.TRIP);
        // if we are changing the high G alert visibility state then we do a refresh
        boolean forceRefresh = refresh || showHighGAlerts != drawTripHighG;
        reset(true, forceRefresh, !zoneDisplayCB.isChecked(), forceRefresh);
        drawTripHighG = showHighGAlerts;
        addObserversForMode();
        stopAutoRefresh(true);
        toolbarAndOptions();
        if (showHighGAlerts) {
            highGLegend.setVisibility(View.VISIBLE);
            tripLegend.setVisibility(View.GONE);
        } else {
            highGLegend.setVisibility(this.view.GONE);
            tripLegend.setVisibility(this.view.VISIBLE);
        }

        MyData<TripDetails> tripData = viewModel.getTripDetails().getValue();

        // trip must already be set here, because its id is compared with the cached details.
        if (tripData != null && tripData.getData() != null && tripData.getData().getId() == trip.getId()) {
            TripDetails trip = tripData.getData();
            if (!drawTripHighG) {
                drawTripGPS(trip);
            } else {
                drawTripHighG(trip);
            }
        } else {
            fetchDataForTrip();
        }
    }

    /**
     * Requests zones and the selected trip's details. The id is narrowed to int for the request.
     */
    private void fetchDataForTrip() {
        AndroidLogger.v(getActivity(), TAG, "fetchDataForTrip()");
        if (trip != null) {
            loading();
            viewModel.fetchZones();
            viewModel.fetchTripDetails((int) trip.getId());
        }
    }

    // show the trip GPS points and speeding events without the high G events
    private void drawTripGPS(TripDetails trip) {
        // Splits the trip markers into GPS points and speeding events. GPS points are drawn with
        // the same 99-dot sampling as by-day mode, and every speeding event gets a marker. With
        // route display on, the decoded polyline is also drawn in blue at width 3.
        AndroidLogger.v(getActivity(), TAG, "drawTripGPS() - trip: " + trip);
        String title = (vehicle != null) ? vehicle.getName() : "";
        if (trip.getListOfTripMarkers() != null) {

            List<TripMarker> pList = new ArrayList<>();
            List<TripMarker> speedingList = new ArrayList<>();

            for (TripMarker mark : trip.getListOfTripMarkers()) {
                if (mark.isTypeGPS()) {
                    pList.add(mark);
                }
                else if(mark.isTypeSpeedingEvent()){
                    speedingList.add(mark);
                }
            }

            // add all the gps points
            int count = pList.size();
            // we are capping the dots
            int numDots = 99;
            // default increment is 1.0 meaning we are drawing pins for each :-)
            double incrementFloat = (count > numDots) ? count / (double) numDots : 1.0;
            double fIndex = 0.0;

            // number of the next orange pin
            int turnNumber = 1;
            // Sampling works as in drawLocationByDay, so a trip of 250 points draws indices 0, 2,
            // 5, 7 and so on.
            for (int index = 0; index < count; index = (int) fIndex) {
                fIndex += incrementFloat;
                TripMarker pt = pList.get(index);
                int iconId;
                String markerColor = "orange_pin_128x64_";
                String markerName = markerColor + turnNumber;

                boolean addMarker = false;
                Bitmap b = null;
                if (index == 0) {
                    // start
                    markerName = "start_128x64";
                    addMarker = true;
                } else if (index == count - 1) {
                    // stop
                    markerName = "stop_128x64";
                    addMarker = true;
                } else {
                    //depending on the sessionShowRoute preference, we will use either the arrow image or the default orange pin image for drawing the route
                    markerName = null;
                    // With route display on, intermediate points use a heading arrow bitmap and
                    // take no number. With it off, they get a poor-signal marker or a numbered
                    // orange pin.
                    if (sessionShowRoute) {
                        // The arrow is null when no image exists for that heading, for example
                        // before the images are saved, and the point is then skipped.
                        b = getArrowImage(pt.getHeading());
                    } else {
                        if (pt.isShowBadIcon()) {
                            markerName = "poor_gps_signal_128x64";
                        } else {
                            markerName = markerColor + turnNumber;
                            // Numbers advance only for orange pins, so poor-signal points do not
                            // use up a number.
                            turnNumber++;
                        }
                    }
                }

                if (markerName != null) {
                    iconId = getResources().getIdentifier(markerName, "drawable", getActivity().getPackageName());
                    if (addMarker) {
                        mapAdapter.addMarkerForAddress(pt, iconId, title);
                    } else {
                        mapAdapter.addMarker(pt, iconId, title);
                    }
                } else if (b != null) {
                    // use the heading arrow image as the marker
                    mapAdapter.addMarker(pt, b, title);
                }
            }

            // Speeding points marker plotting

            for( TripMarker mark  : speedingList){
                int iconId  = getResources().getIdentifier("speeding_location_128x64", "drawable", getActivity().getPackageName());
                mapAdapter.addMarkerForAddress(mark, iconId,title);
            }

            if (sessionShowRoute) {
                //add polyline
                if (trip.getPolyLine() == null || trip.getPolyLine().isEmpty()) {
                    // With route display on but no encoded polyline, the trip's error message is
                    // shown and only the markers remain.
                    showErrorDialog(trip.getPolyLineErrorMessage());
                } else {
                    ArrayList<LatLng> points = null;
                    // Decodes the encoded polyline string into map coordinates.
                    points = JalmetiaRoute.decode(trip.getPolyLine());
                    mapAdapter.addPolyline(points, R.color.update_blue, 3f);
                }
            }
        }
        // center the camera on the markers
        mapAdapter.centerCameraOnMarkers(true);
    }

    // shows the trip route with high G alert points
    private void drawTripHighG(TripDetails trip) {
        // Draws only high-G and speeding markers, with no GPS points or polyline, and then centers
        // the camera on them.
        AndroidLogger.v(getActivity(), TAG, "drawTripHighG() - trip: " + trip);
        if (trip.getListOfTripMarkers() != null) {
            List<TripMarker> pList = new ArrayList<>();
            for (TripMarker mark : trip.getListOfTripMarkers()) {
                if (mark.isTypeHighGEvent() || mark.isTypeSpeedingEvent()) {
                    pList.add(mark);
                }
            }

            DecimalFormat dft = new DecimalFormat("#.#");
            int iconId = 0;

            String title = (vehicle != null) ? vehicle.getName() : "";
            for (TripMarker mark : pList) {
                if (mark.isTypeHighGEvent()) {
                    if (mark.getMaxGForce() >= RED_HIGH_G) {
                        iconId = R.drawable.flag_red_128x64;

                    } else if (mark.getMaxGForce() >= BLUE_HIGH_G) {
                        iconId = R.drawable.flag_blue_128x64;
                    } else {
                        iconId = R.drawable.flag_green_128x64;
                    }

                    mapAdapter.addMarker(mark, iconId, title);
                }
                else if(mark.isTypeSpeedingEvent()){
                    iconId =  R.drawable.speeding_location_128x64;
                    mapAdapter.addMarker(mark,iconId,title);
                }
            }
        }
        // center the camera on the markers
        mapAdapter.centerCameraOnMarkers(true);
    }

    // shows the last GPS point for each vehicle in the group
    public void showGroups() {
        // Enters group mode. Cached group views are drawn if present; otherwise they are fetched.
        AndroidLogger.v(getActivity(), TAG, "showGroups()");
        if(listener !=null){
            listener.toggleChatSupport(false);
        }
        reset(true, setMode(Mode.GROUP), true, true);
        addObserversForMode();
        stopAutoRefresh(true);
        toolbarAndOptions();

        MyData<List<FamilyGroupView>> groupViewData = viewModel.getGroups().getValue();
        if (groupViewData != null && groupViewData.getData() != null) {
            drawGroupLocations(groupViewData.getData());
        } else {
            fetchDataForGroups();
        }
    }

    /**
     * Fetches groups, phones and colours. With a user loaded, it also registers the push token
     * with the app package name, app version and SDK level.
     */
    private void fetchDataForGroups() {
        AndroidLogger.v(getActivity(), TAG, "fetchDataForGroups()");
        User user = viewModel.getUser();
        loading();
        viewModel.fetchGroupViewsPhonesAndColors();
        if (user != null)
            viewModel.sendPushNotificationTokenToServer(Mapbox.getApplicationContext().getPackageName(), Utils.getApplicationVersion(getActivity()), Build.VERSION.SDK_INT, user);

    }

    /**
     * Replaces all markers with group member markers. An empty list shows the create-or-join
     * dialog at most once per fragment instance, and a null list draws nothing.
     */
    private void drawGroupLocations(List<FamilyGroupView> groupViews) {
        AndroidLogger.v(getActivity(), TAG, "drawGroupLocations() - groupViews: " + groupViews);

        mapAdapter.removeAllMarkers();
        if (groupViews != null) {
            if (groupViews.isEmpty()) {
                // show create or join group dialog
                if (showEmptyGroupsMessage) {
                    showDialog(R.string.create_or_join_group, R.string.group_create_join_now_message, (dialogInterface, i) -> {
                        if (listener != null) {
                            listener.showGroupJoinOrCreate();
                        }
                    }, (dialogInterface, i) -> dialogInterface.dismiss());
                    showEmptyGroupsMessage = false;
                }
            } else {
                groupFilterBtn.setVisibility(View.VISIBLE);
                // Markers are added with the saved group filter passed to MapAdapter, and the
                // filter button becomes visible.
                mapAdapter.addGroupMarkers(groupViews, preferenceManager.getGroupsFilter());
                // center the camera on the markers
                if (shouldCenterCamera) {
                    mapAdapter.centerCameraOnMarkers(true);
                }
            }
        }
    }

    /**
     * Clears every layer, then re-enters group mode so the markers are redrawn with the current
     * filter.
     */
    public void groupFilterChanged(){
        reset(true,true,true,true);
        // show groups again to clear the map and retrieve the list of filtered groups by the user
        showGroups();
    }

    // show last location for all fleet vehicles using VehicleDriverGPSRefresh model and repository pattern
    public void showFleetLocation() {
        // Enters fleet mode and restarts auto-refresh if it is enabled. It then loads the review
        // prompt state, schedules the review check, draws cached fleet data or fetches it, and
        // registers the push token.
        User user = viewModel.getUser();
        AndroidLogger.v(getActivity(), TAG, "showFleetLocation()");

        reset(true, setMode(Mode.FLEET), true, true);
        addObserversForMode();
        startAutoRefreshIfNecessary(true);
        toolbarAndOptions();

        // Review state lives in the MySharedPref file. Missing keys fall back to the in-memory
        // values or to empty strings.
        SharedPreferences prefs = getActivity().getSharedPreferences("MySharedPref",
                Context.MODE_PRIVATE);
        int reviewLaterCountSaved = prefs.getInt("reviewLaterCount", reviewLaterCount);
        long timeSaved = prefs.getLong("timeStamp", time);
        String isReviewedSaved = prefs.getString("isReviewed","");
        String shouldShowSaved = prefs.getString("shouldShow","");
        reviewLaterCount = reviewLaterCountSaved;
        time = timeSaved;
        isReviewed = isReviewedSaved;
        shouldShow = shouldShowSaved;

        // A review response whose message reads "False" lets the prompt appear. It shows
        // immediately while "not now" has been pressed fewer than three times. After the third
        // press it shows only once 604800000 ms, seven days, have passed since the last press, and
        // the count is reset to 0.
        viewModel.getReview().observe(getViewLifecycleOwner(), data -> {
            if (data.getData() != null && data.consumeData().getMessage().toString().equalsIgnoreCase("False")) {
                if (reviewLaterCount < 3) {
                    showRateApp();
                } else if (reviewLaterCount == 3 && time + 604800000L < System.currentTimeMillis()) {
                    // a week has passed since the last "not now"
                    reviewLaterCount = 0;
                    showRateApp();
                }
            }
        });
        // The check runs when the app is not marked reviewed and either shouldShow is "yes" or no
        // review flag was ever stored. On a first run the empty isReviewed satisfies both parts.
        if ((isReviewed.equalsIgnoreCase("no") || isReviewed.equals("")) && (shouldShow.equalsIgnoreCase("yes") || isReviewed.equals(""))) {
            // add a delay before the api call
            Timer timer = new Timer();
            // The review request runs once on a Timer thread after 10000 ms, and the timer cancels
            // itself after that run.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    viewModel.fetchReview();
                    timer.cancel();
                }
            }, 10000);
        }

        // Cached fleet data is drawn at once and its loading indicator cleared; otherwise the data
        // is fetched.
        MyData<List<VehicleDriverGPSRefresh>> fleetLocations = viewModel.getVehicleDriverGPSRefresh().getValue();
        if (fleetLocations != null && fleetLocations.getData() != null) {
            doneLoading();
            drawFleetlocations(fleetLocations.getData());
        } else {
            fetchDataForFleetLocation();
        }
        if (user != null)
            viewModel.sendPushNotificationTokenToServer(Mapbox.getApplicationContext().getPackageName(), Utils.getApplicationVersion(getActivity()), Build.VERSION.SDK_INT, user);
    }

    /**
     * Shows a bottom sheet with three choices. Each choice records the answer in MySharedPref and
     * reports it through insertAppPopUP.
     */
    public void showRateApp() {
        BottomSheetDialog mCameraDialog = new BottomSheetDialog(getActivity(), R.style.dialog_transparent);
        mCameraDialog.setContentView(R.layout.dialog_custom_in_app_review);
        // Button initialization and onClickListeners are added
        Button reviewLaterBtn = mCameraDialog.findViewById(R.id.reviewLater);
        ImageView reviewStar = mCameraDialog.findViewById(R.id.reviewStar);
        Button notInterestedBtn = mCameraDialog.findViewById(R.id.notInterested);

        reviewLaterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Not now" raises the count and stamps the current time, which the seven-day
                // check in showFleetLocation reads.
                reviewLaterCount++;
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                editor.putInt("reviewLaterCount", reviewLaterCount);
                editor.putLong("timeStamp", System.currentTimeMillis());
                editor.putString(IS_REVIEWED, "no");
                editor.apply();
                viewModel.insertAppPopUP("review pop-up", "Not Now");
                mCameraDialog.dismiss();
            }
        });

        notInterestedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Not interested" marks the app as reviewed, so showFleetLocation no longer
                // schedules the check.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                editor.putString(IS_REVIEWED, "yes");
                editor.apply();
                viewModel.insertAppPopUP("review pop-up", "No");
                mCameraDialog.dismiss();
            }
        });
        reviewStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The star marks the app as reviewed and opens its store listing. If the activity
                // cannot be started, the flag goes back to "no" and a toast asks the user to
                // retry.
                try {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                    editor.putString(IS_REVIEWED, "yes");
                    editor.apply();
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" + "com.vyncssocial4"));
                    startActivity(i);
                    viewModel.insertAppPopUP("review pop-up", "Yes");
                } catch (Exception ex) {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                    editor.putString(IS_REVIEWED, "no");
                    editor.apply();
                    Toast.makeText(Mapbox.getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        });

        // Back presses and outside touches do not close the sheet.
        mCameraDialog.setCancelable(false);
        mCameraDialog.setCanceledOnTouchOutside(false);
        mCameraDialog.show();
    }

    /**
     * Besides the fleet locations, also asks whether any device is activated; handleAnyActivations
     * reports the answer.
     */
    private void fetchDataForFleetLocation() {
        AndroidLogger.v(getActivity(), TAG, "fetchDataForFleetLocation()");
        loading();
        viewModel.fetchVehicleDriverGPSRefresh();
        viewModel.fetchHasActivatedAnyDevices();
    }

    /**
     * Adds a fleet marker, indexed in drawing order, for each vehicle with a point, and derives
     * the fleet auto-refresh state. Auto-refresh counts as purchased if any vehicle has it,
     * available only if all vehicles have it enabled, and its rate is the largest reported. An
     * empty list keeps the 180-second default and shows a no-data dialog.
     */
    private void drawFleetlocations(List<VehicleDriverGPSRefresh> vehicleDriverGPSRefreshList) {

        // Get auto refresh values from the vehicle driver GPS refresh list
        hasAutoRefresh = false;
        // The rate starts at 180 seconds. A non-empty list resets it to 0, so the maximum below
        // comes only from the vehicles; for example, rates of 60 and 120 give 120.
        double rate = 3 * 60;
        isAutoRefreshAvailableForAllVehicles = vehicleDriverGPSRefreshList.size() > 0 ? true : false;
        rate = vehicleDriverGPSRefreshList.size() > 0 ? 0.0 : rate;

        boolean hasNoData = true;
        int index = 0;
        for (VehicleDriverGPSRefresh vehicleDriverGPSRefresh : vehicleDriverGPSRefreshList) {

            hasAutoRefresh |= vehicleDriverGPSRefresh.getAutorefreshStatus().hasAutorefresh();
            isAutoRefreshAvailableForAllVehicles &= vehicleDriverGPSRefresh.getAutorefreshStatus().isEnabledForDevice();
            // The message kept is the last vehicle's.
            autoRefreshMessageToUser = vehicleDriverGPSRefresh.getAutorefreshStatus().getMessage();
            // use the largest refresh rate of all vehicles
            rate = Math.max(rate, vehicleDriverGPSRefresh.getAutorefreshStatus().getRefreshRateSeconds());
            GPSPoint point = vehicleDriverGPSRefresh.getGps();
            hasNoData &= point.isEmpty();
            if (!point.isEmpty()) {
                mapAdapter.addFleetMarker(point, vehicleDriverGPSRefresh.getVehicle().getName(), index, vehicleDriverGPSRefresh.getVehicle());
                ++index;
            }
        }
        // The fractional part of the rate is dropped, so 90.5 becomes 90 seconds.
        refreshRateSeconds = (int) rate;

        // Stores the fleet purchase state under "auto refresh purchased" before auto-refresh is
        // restarted.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("auto refresh purchased", hasAutoRefresh);
        editor.apply();

        startAutoRefreshIfNecessary(true);


        showOrHideAutoRefreshButton(hasAutoRefresh);
        changeAutoRefreshButtonStatus(userEnabledAutoRefresh);

        if (hasNoData) {
            showDialog(R.string.no_data, R.string.no_data_fleet_location);
        } else if (shouldCenterCamera) {
            mapAdapter.centerCameraOnMarkers(true);
        }

        // When the app was opened from a push notification carrying a vehicle id, that vehicle's
        // last location is opened. The notification is consumed in every case, so it is handled
        // only once.
        if (listener != null && listener.launchedFromPushNotification()) {
            String vid = listener.getNotificationVid();
            if (vid != null && vid.isEmpty() == false) {
                Vehicle vehicle = viewModel.getVehicleByVid(vid);
                if (vehicle != null) {
                    moreInfoClicked(vehicle, MapFragment.MODE_LAST_LOCATION);
                }
            }
            listener.consumePushNotification();
        }
    }

    /**
     * Enters fill-up mode with an empty map. plotFillupAndStations draws the content when it is
     * called.
     */
    public void showFuelFillups() {
        AndroidLogger.v(getActivity(), TAG, "showFuelFillups()");
        if(listener !=null){
            listener.toggleChatSupport(false);
        }
        reset(true, setMode(Mode.FILL_UP), true, true);
        addObserversForMode();
        stopAutoRefresh(true);
        toolbarAndOptions();
    }

    /**
     * Enters nearby stations mode with an empty map. plotNearbyStations draws the content when it
     * is called.
     */
    public void showNearbyGasStation(){
        AndroidLogger.v(getActivity(), TAG, "showNearbyGasStation()");
        if(listener !=null){
            listener.toggleChatSupport(false);
        }
        reset(true, setMode(Mode.NEARBY_GAS_STATIONS), true, true);
        addObserversForMode();
        stopAutoRefresh(true);
        toolbarAndOptions();
    }


    /**
     * Only speeding-event markers react; they open the speeding panel.
     */
    @Override
    public void onMarkerClicked(TripMarker marker) {
        if(marker.isTypeSpeedingEvent()){
            openSpeedingViewoDialog(marker);
        }
    }

    /**
     * Fills the on-map speeding panel with the event's time, coordinates, GPS signal and speed in
     * mph. It loads the speed sign image with Glide, which caches it on disk.
     */
    public void openSpeedingViewoDialog(TripMarker makers) {


        speedView.setVisibility(View.VISIBLE);

        ImageView speedingViewIcon = speedView.findViewById(R.id.view_speeding_sign);
        TextView gpsSignalText = speedView.findViewById(R.id.view_gps_signal);
        TextView currentSpeedText = speedView.findViewById(R.id.view_current_speed);
        TextView timeText = speedView.findViewById(R.id.view_time);
        TextView currentGps = speedView.findViewById(R.id.view_gps_location);


        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        String formattedDate = formatter.format(makers.getTimeStamp());

        timeText.setText("Time :" + formattedDate);

        java.util.concurrent.Future<String> addressStr = makers.getAddress();
        currentGps.setText("Latitude: " + makers.getLatitude() + "Longitude :" + makers.getLongitude());
        gpsSignalText.setText("GPS Signal: " + makers.getGpsSignal());
        currentSpeedText.setText("Current Speed:" + makers.getSpeedMPH());

        Glide.with(getActivity()).load(Uri.parse(makers.getSpeedImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(speedingViewIcon);


    }

    /**
     * Builds a cancellable dialog with a speed sign's image, GPS signal and speed. It inflates
     * with the inflater saved in onCreateView, so it needs that to have run.
     */
    public void openSpeedingAlertoDialog(SpeedSigns speedSign) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = layoutInflater.inflate(R.layout.new_speeding_alert, null);
        ImageView speedingSign = (ImageView) dialogView.findViewById(R.id.speeding_sign);
        TextView gpsSignal = (TextView) dialogView.findViewById(R.id.gps_signal);
        TextView currentSpeed = (TextView) dialogView.findViewById(R.id.current_speed);
        gpsSignal.setText("GPS Signal: " + speedSign.getGpsSignal());

        currentSpeed.setText("Current Speed:" + speedSign.getSpeedInMPH());
        Glide.with(getActivity()).load(Uri.parse(speedSign.getSpeedImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(speedingSign);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();



    }

    /**
     * Adds the fill-up marker and the station markers when the map is ready. Before that, the call
     * draws nothing and is not stored for later.
     */
    void plotFillupAndStations(FuelEntry trip, List<JalmetiaGasStation> stationList) {
        AndroidLogger.v(getActivity(), TAG, "plotFillupAndNearbyStations()");
        // sanity check: only draw markers if we have a ready map

        if (isReady) {
            if (trip != null) {
                mapAdapter.addFillupMarker(trip);
            }
            if (stationList != null) {
                mapAdapter.addGasStationMarkers(stationList);
            }


            if (shouldCenterCamera) {
                // center the camera on the markers
                mapAdapter.centerCameraOnMarkers(true);
            }
        }
    }

    /**
     * Clears the map and redraws the stations with the selected one in yellow. It removes the
     * selected station from the caller's list so that station is not drawn twice.
     */
    void markSelectedStation(List<JalmetiaGasStation> stationList, JalmetiaGasStation stationSelected) {
        AndroidLogger.v(getActivity(), TAG, "markSelectedStation()");
        if (isReady) {
            mapAdapter.clear();
            if (stationList != null) {
                // remove the selected station since we are plotting that station separately with an icon indicating selected state
                stationList.remove(stationSelected);
                mapAdapter.addGasStationMarkers(stationList);
            }
            if (stationSelected != null) {
                mapAdapter.addMarker(stationSelected.getLatLng(), R.drawable.gas_station_yellow_marker,
                        "Selected Station", stationSelected.getName().toUpperCase() + " - " + stationSelected.getAddressStr());
            }
            if (shouldCenterCamera) {
                mapAdapter.centerCameraOnMarkers(true);
            }
        }
    }

    /**
     * Stores the list before the ready check, so search suggestions work even when the map is not
     * ready yet. It then draws the center point and the stations.
     */
    void plotNearbyStations(LatLng centerPoint, String centerPointTitle, List<NearbyGasStation> nearbyGasStationList) {
        AndroidLogger.v(getActivity(), TAG, "plotNearbyStations()");
        this.nearbyGasStations = nearbyGasStationList;
        if (isReady) {
            mapAdapter.clear();
            if (centerPoint != null) {
                mapAdapter.addMarker(centerPoint, R.drawable.last_location_128x64, centerPointTitle, "");
            }
            if (nearbyGasStationList != null) {
                mapAdapter.addNearbyGasStationMarkers(nearbyGasStationList);
            }
            if (shouldCenterCamera) {
                mapAdapter.centerCameraOnMarkers(true);
            }
        }
    }

    /**
     * Clears the whole map, but only once it is ready.
     */
    void clearMap() {
        AndroidLogger.v(getActivity(), TAG, "clearMap()");
        if (isReady) {
            mapAdapter.clear();
        }
    }

    /**
     * Sends an on-demand locate request for the member's vehicle. A wait notice is shown until the
     * user picks "do not show again", which stores 1 under "PREFERENCES". The request is sent
     * whether or not the notice appears.
     */
    @Override
    public void onDemandLocationClicked(FamilyMemberView member) {
        // show on demand warning if necessary
        int onDemandWarningDisplayedFlag = sharedPreferences.getInt("PREFERENCES", 0);
        boolean displayWarning = (onDemandWarningDisplayedFlag == 0);
        if (displayWarning) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.please_wait);
            builder.setMessage(R.string.groups_on_demand_message);
            builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> dialog.dismiss());
            builder.setNegativeButton(R.string.do_not_show_again, (dialog, which) -> {
                // do not show the warning again next time by setting this flag to 1 (i.e, warning was displayed once)
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("PREFERENCES", 1);
                editor.apply();
            });
            builder.create().show();
        }
        viewModel.groupVehicleOnDemandLocate(member.getFamilyGroup().getId(), member.getVehicleMapping().getId(), member.getVehicleMapping().getVID());

    }

    /**
     * Auto-refresh is usable only when purchased and either in single mode with the vehicle
     * enabled, or in fleet mode with every vehicle enabled. No other mode qualifies.
     */
    private boolean isAutoRefreshAvailable() {
        return (hasAutoRefresh && (isAutoRefreshAvailableForVehicle && mode == Mode.SINGLE || isAutoRefreshAvailableForAllVehicles && mode == Mode.FLEET));
    }

    // auto-refresh
    // keepPreference: do not store the auto refresh state in the shared preferences
    private void startAutoRefreshIfNecessary(boolean keepPreference) {
        // Posts the first refresh one interval from now and records the start time that refresh
        // uses. At a rate of 60, the first run comes after 60000 ms. Nothing happens unless
        // auto-refresh is available and the user has switched it on.
        if (isAutoRefreshAvailable() && userEnabledAutoRefresh) {
            autoStartMillis = Calendar.getInstance().getTimeInMillis();
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.postDelayed(refreshRunnable, refreshRateSeconds * 1000);
            AndroidLogger.v(getActivity(), TAG, "startAutoRefresh() - next refresh in " + refreshRateSeconds + " seconds");
            changeAutoRefreshButtonStatus(true);
            if (!keepPreference) {
                sharedPreferences.edit().putBoolean("auto refresh location", true).apply();
            }
        }

    }

    /**
     * Cancels pending refreshes and shows the button as off. When keepPreference is false, it also
     * stores the off choice.
     */
    private void stopAutoRefresh(boolean keepPreference) {
        AndroidLogger.v(getActivity(), TAG, "stopAutoRefresh()");
        refreshHandler.removeCallbacks(refreshRunnable);
        changeAutoRefreshButtonStatus(false);
        if (!keepPreference) {
            sharedPreferences.edit().putBoolean("auto refresh location", false).apply();
        }
    }



    // Observers
    // load zones for current vehicle using zones service and zones observer
    private void handleZones(MyData<List<Zone>> zoneData) {
        // Unchanged zones are not redrawn. A failed or empty response leaves the current zones in
        // place.
        AndroidLogger.v(getActivity(), TAG, "handleZones() - zoneData: " + zoneData);
        // if the update fetched zones that have changed then we clear out existing zones and add the new ones
        if (zoneData != null && zoneData.isSuccess() && zoneData.getData() != null) {
            List<Zone> newZones = zoneData.getData();
            if (zonesChanged(newZones)) {
                // update zones list with new zones and draw them if necessary
                zones.clear();
                zones.addAll(newZones);
                if (mode != null && zoneDisplayCB.isChecked()) {
                    drawZones();
                }
            }
        }
    }

    /**
     * Replaces all polygons with one per stored zone, coloured by whether the zone is allowed.
     * Each zone is linked to its polygon so getZone can find it from polygon callbacks.
     */
    private void drawZones() {
        AndroidLogger.v(getActivity(), TAG, "drawZones()");
        mapAdapter.removeAllPolygons();
        if (zones != null) {
            for (Zone zone : zones) {
                Polygon polygon = mapAdapter.addPolygon(zone.getVertices(), zone.isAllowed());
                zone.setPolygon(polygon);
            }
        }
    }

    /**
     * Reports a change when the sizes differ or any current zone is missing from the new list by
     * equals. When either list is null it reports no change, and two empty lists count as
     * unchanged.
     */
    private boolean zonesChanged(List<Zone> newZones) {
        boolean zonesChanged = false;
        if (zones != null && newZones != null) {
            // see if we need to undraw and redraw whole set of zones
            zonesChanged = zones.size() != newZones.size();
            if (zonesChanged == false) {
                for (Zone zone : zones) {
                    if (newZones.contains(zone) == false) {
                        zonesChanged = true;
                        break;
                    }
                }
            }
        }
        AndroidLogger.v(getActivity(), TAG, "zonesChanged() - changed: " + zonesChanged);
        return zonesChanged;
    }

    /**
     * Hides the loading indicator once the request is no longer loading, and draws a successful
     * point.
     */
    private void handleLastLocation(MyData<GPSPoint> locationData) {
        if (locationData.isLoading() == false) {
            doneLoading();
        }
        if (locationData.isSuccess()) {
            if (locationData.getData() != null) {
                // NOTE: consume data so we do not repeatedly add markers to the map
                drawLastLocation(locationData.consumeData());
            }
        }
    }


    /**
     * Draws every point received since auto-refresh started, clearing old markers first after a
     * refresh. A successful but empty list shows a no-data dialog. The camera re-centers after
     * each point is added.
     */
    private void handleMultipleLastLocations(MyData<List<GPSPoint>> listOfLocation) {
        if (listOfLocation.isLoading() == false) {
            doneLoading();
        }
        if (listOfLocation.isSuccess()) {
            if (listOfLocation.getData() != null && listOfLocation.getData().size() > 0) {
                String title = (vehicle != null) ? vehicle.getName() : "";
                List<GPSPoint> gpsPointsList = listOfLocation.consumeData();
                if (gpsPointsList != null) {
                    if (clearMapAfterRefresh) {
                        clearMap(true, false, false, false);
                        clearMapAfterRefresh = false;
                    }
                    for (GPSPoint gpsPoint : gpsPointsList) {
                        if (gpsPoint != null) {
                            mapAdapter.addMarkerForAddress(gpsPoint, R.drawable.last_location_128x64, title);
                            // center the camera on the markers
                            if (shouldCenterCamera) {
                                mapAdapter.centerCameraOnMarkers(true);
                            }
                        }
                    }
                }
            } else {
                showDialog(R.string.no_data, R.string.no_data_location);
            }
        }
    }

    private void handleAutoRefresh(MyData<AutorefreshStatus> refreshData) {
        AndroidLogger.v(getActivity(), TAG, "handleAutoRefresh() - refreshData: " + refreshData);
        // if auto-refresh is available then see if we have it enabled or not and if the enabled flag matches
        // what user set then start or stop refresh as necessary otherwise show error message informing user
        // auto-refresh is not available for the current device
        if (refreshData != null && refreshData.isSuccess()) {
            // if we have new refresh rate
            AutorefreshStatus status = refreshData.getData();
            if (status != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // Purchased and enabled: restores the user's saved on/off choice and the rate,
                // starts the loop if it is on, and shows the button in its state.
                if (status.hasAutorefresh()) {
                    hasAutoRefresh = true;
                    if (status.isEnabledForDevice()) {
                        editor.putBoolean("auto refresh purchased", true);
                        userEnabledAutoRefresh = sharedPreferences.getBoolean("auto refresh location", false);
                        refreshRateSeconds = ((int) status.getRefreshRateSeconds());
                        isAutoRefreshAvailableForVehicle = true;
                        startAutoRefreshIfNecessary(true);
                        showOrHideAutoRefreshButton(true);
                        changeAutoRefreshButtonStatus(userEnabledAutoRefresh);
                    } else {
                        // Purchased but not enabled for this device: keeps the button visible but
                        // off, and stores the status message for the on/off dialog.
                        userEnabledAutoRefresh = false;
                        isAutoRefreshAvailableForVehicle = false;
                        autoRefreshMessageToUser = status.getMessage();
                        stopAutoRefresh(true);

                        editor.putBoolean("auto refresh purchased", true);
                        editor.putBoolean("auto refresh location", false);
                        AndroidLogger.v(getActivity(), TAG, "Autorefresh not available for this vehicle");
                        showOrHideAutoRefreshButton(true);
                        changeAutoRefreshButtonStatus(false);
                    }
                } else {
                    // Not purchased: hides the button and stores both preference flags as false.
                    userEnabledAutoRefresh = false;
                    isAutoRefreshAvailableForVehicle = false;
                    hasAutoRefresh = false;
                    stopAutoRefresh(true);

                    editor.putBoolean("auto refresh purchased", false);
                    editor.putBoolean("auto refresh location", false);

                    AndroidLogger.v(getActivity(), TAG, "Autorefresh not purchased");
                    showOrHideAutoRefreshButton(false);
                    changeAutoRefreshButtonStatus(false);
                }
                // All preference writes for this status are applied together.
                editor.apply();
            }
        }
    }

    /**
     * Redraws all vehicles only for a successful, non-empty response.
     */
    private void handleVehicleLocationMap(MyData<HashMap<Vehicle, GPSPoint>> vehicleLocationData) {
        AndroidLogger.v(getActivity(), TAG, "handleVehicleLocationMap() - vehicleLocationData: " + vehicleLocationData);

        if (vehicleLocationData != null && vehicleLocationData.isSuccess() && vehicleLocationData.getData() != null) {
            drawAllVehicleLocations(vehicleLocationData.getData());
        }
    }

    /**
     * Fills the summary, scoring and high-G panels from a successful trip and then draws it in the
     * chosen view. It also starts the arrow image download, whose saved images drawTripGPS reads
     * for route display.
     */
    private void handleTripDetails(MyData<TripDetails> tripData) {
        if (tripData.isLoading() == false) {
            doneLoading();
        }
        if (tripData.isSuccess() && tripData.getData() != null) {
            UserPreferences settings = UserPreferences.getInstance();
            TripDetails trip = tripData.consumeData();
            // fetch and save the arrow direction images as necessary
            downloadArrowImages(trip.getHeadingImageUrl());

            // populate trip summary
            DecimalFormat formatter = new DecimalFormat("#");
            DecimalFormat floatFormatter = new DecimalFormat("#.##");
            startTimeTv.setText(trip.getStartTimeLocalString());
            endTimeTv.setText(trip.getEndTimeLocalString());

            double distance = trip.getDistance();
            double fuel = trip.getFuelConsumed();
            String distanceStr;
            String fuelStr;
            if (settings.isMetric()) {
                // Metric mode uses 1.609344 km per mile and 3.785 litres per gallon, so 10 miles
                // shows as 16.09 kilometers.
                distance *= 1.6093440055847168;
                distanceStr = " kilometers";
                fuel *= 3.785411834716797;
                fuelStr = " liters";
            } else {
                distanceStr = " miles";
                fuelStr = " gallons";
            }
            distanceTv.setText(floatFormatter.format(distance) + distanceStr);
            fuelTv.setText(floatFormatter.format(fuel) + fuelStr);
            // Idle time is in milliseconds and truncated to whole minutes, so 150000 shows as 2
            // minutes.
            idleTv.setText(trip.getIdleTime() / 60000L + " minutes");
            double maxSpeed = trip.getMaxSpeedMPH();
            String speedStr;
            if (settings.isMetric()) {
                maxSpeed *= 1.6093440055847168;
                speedStr = " kph";
            } else {
                speedStr = " mph";
            }
            maxSpeedTv.setText(formatter.format(maxSpeed) + speedStr);

            // The score is multiplied by 100 and rounded to a whole number, so 0.874 shows as
            // 87/100.
            double tpi = trip.getTripScore() * 100;
            tpiTv.setText(formatter.format(tpi) + "/100");
            String goodStr = getString(R.string.tpi_good);
            String needsImprovementStr = getString(R.string.tpi_needs_improvement);
            corneringTv.setText(trip.hasCornering() ? needsImprovementStr : goodStr);
            brakingTv.setText(trip.hasBraking() ? needsImprovementStr : goodStr);
            accelerationTv.setText(trip.hasAcceleration() ? needsImprovementStr : goodStr);
            rapidManeuverTv.setText(trip.hasRapidManeuvering() ? needsImprovementStr : goodStr);
            // An idle score of zero counts as good. The other categories are good when their flag
            // is false.
            tpiIdleTv.setText(trip.getIdleScore() == 0 ? goodStr : needsImprovementStr);
            tpiSpeedingTv.setText((trip.hasSpeeding()) ? needsImprovementStr : goodStr);

            // add the high G points to the list
            highGAdapter.setHighGPoints(trip.getHighGTripMarkers());
            // An empty high-G list is replaced by a placeholder message.
            if (highGAdapter.getItemCount() > 0) {
                highGRecyclerView.setAdapter(highGAdapter);
            } else {
                highGRecyclerView.setAdapter(new PlaceholderAdapter("No high-G events to show."));
            }

            if (drawTripHighG == false) {
                drawTripGPS(trip);
            } else {
                drawTripHighG(trip);
            }
        }
    }

    /**
     * Hides the loading indicator when done and draws a successful day's points.
     */
    private void handleLocationByDay(MyData<List<GPSPoint>> allLocationsData) {
        if (allLocationsData.isLoading() == false) {
            doneLoading();
        }
        if (allLocationsData.isSuccess() && allLocationsData.getData() != null) {
            List<GPSPoint> gpsPoints = allLocationsData.consumeData();
            drawLocationByDay(gpsPoints);
        }
    }

    /**
     * Hides the loading indicator when done and draws a successful group list.
     */
    private void handleGroupViews(MyData<List<FamilyGroupView>> groupViewData) {
        if (groupViewData.isLoading() == false) {
            doneLoading();
        }
        AndroidLogger.v(getActivity(), TAG, "handleGroupViews() - groupViewData: " + groupViewData);
        if (groupViewData.isSuccess() && groupViewData.getData() != null) {
            drawGroupLocations(groupViewData.consumeData());
        }
    }

    /**
     * Hides the loading indicator when done and draws a successful fleet list, which also updates
     * the fleet auto-refresh state.
     */
    private void handleFleetLocations(MyData<List<VehicleDriverGPSRefresh>> vehicleDriverGPSRefreshData) {
        if (vehicleDriverGPSRefreshData.isLoading() == false) {
            doneLoading();
        }

        if (vehicleDriverGPSRefreshData.isSuccess() && vehicleDriverGPSRefreshData.getData() != null) {
            drawFleetlocations(vehicleDriverGPSRefreshData.consumeData());
        }
    }

    /**
     * Once tips are no longer loading, asks the host to show a web tip if it has one. The tip data
     * itself is not read here.
     */
    private void handleWebtips(MyData<List<Webtip>> tipsData) {
        if (tipsData.isLoading() == false) {
            if (listener != null) {
                listener.showWebtipIfAny();
            }
        }
    }

    //region UI

    // Map trip summary status
    private View summaryContainer;
    /**
     * Trip summary views and flags looked up in setupMapUI, and the containers that
     * configureModeView shows per mode.
     */
    private ImageView expandCollapseImage;
    private View legendContainer;
    /**
     * Summary panel state. setupMapUI sets it to collapsed, and toggleSummaryView flips it.
     */
    private boolean isSummaryCollapsed = false;
    private View zonesAndRefreshContainer;
    private View tripDetailsContainer;

    /**
     * Expanding shows the panel with a down arrow; collapsing hides it with an up arrow.
     */
    private void toggleSummaryView() {
        if (isSummaryCollapsed) {
            // expanding the summary view
            summaryContainer.setVisibility(View.VISIBLE);
            expandCollapseImage.setImageResource(R.drawable.arrow_down_white);
        } else {
            // collapsing the summary view
            summaryContainer.setVisibility(View.GONE);
            expandCollapseImage.setImageResource(R.drawable.arrow_up_white);
        }
        isSummaryCollapsed = !isSummaryCollapsed;
    }


    /**
     * Detaches observers and cancels auto-refresh while the fragment is in the background, keeping
     * the stored preference, and saves the zoom level.
     */
    @Override
    public void onPause() {
        AndroidLogger.v(getActivity(), TAG, "onPause()");
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        // remove observers and stop auto-refresh for current mode
        removeObservers();
        stopAutoRefresh(true);
        // persist the zoom level
        persistZoomLevelIfNecessary();
    }

    /**
     * Restarts auto-refresh and observers only while the fragment is visible, so a hidden fragment
     * stays idle until onHiddenChanged shows it.
     */
    @Override
    public void onResume() {
        AndroidLogger.v(getActivity(), TAG, "onResume()");
        super.onResume();
        // re-add observers and restart auto-refresh for current mode
        if (mapView != null) {
            mapView.onResume();
        }
        if (isVisible()) {
            startAutoRefreshIfNecessary(true);
            addObserversForMode();
        }
        setMapPreferredZoom();

    }

    /**
     * Forwards the start and stop lifecycle to the MapView, which expects these calls.
     */
    @Override
    public void onStart() {
        AndroidLogger.v(getActivity(), TAG, "onStart()");
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        AndroidLogger.v(getActivity(), TAG, "onStop()");
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    /**
     * Destroys the map view and drops the map. The next view then requests a new map and waits for
     * onMapReady again.
     */
    @Override
    public void onDestroyView() {
        AndroidLogger.v(getActivity(), TAG, "onDestroyView()");
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapboxMap = null;
        isReady = false;
    }

    /**
     * Saves the mode stack bottom first as mode strings, which onCreateView replays. For example,
     * [INIT, FLEET, SINGLE] is saved as "init", "fleet", "location".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        AndroidLogger.v(getActivity(), TAG, "onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        if (modeStack != null) {
            int modeCount = modeStack.size();
            Mode[] storedModes = new Mode[modeCount];
            ArrayList<String> modes = new ArrayList<>();
            modeStack.toArray(storedModes);
            for (int i = 0; i < modeCount; i++) {
                modes.add(modeToStringParam(storedModes[i]));
            }
            outState.putStringArrayList(MODE_HISTORY, modes);
        }
    }

    /**
     * Hiding mirrors onPause, and showing mirrors onResume, so observers and refresh follow the
     * fragment's visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // we are hiding the fragment so remove observers and stop refresh if running
            removeObservers();
            stopAutoRefresh(true);
            // persist the zoom level
            persistZoomLevelIfNecessary();
        } else {
            // we are showing the fragment again so re-add observers and restart auto refresh if necessary
            addObserversForMode();
            startAutoRefreshIfNecessary(true);
            setMapPreferredZoom();
        }
    }

    /**
     * MapAdapter callback for a finished new polygon; opens the add zone dialog.
     */
    @Override
    public void polygonCreate(Polygon polygon) {

        AndroidLogger.v(getActivity(), TAG, "polygonCreate() - polygon: " + polygon);
        showAddEditZoneDialog(polygon, false);
    }

    /**
     * MapAdapter callback for an edited polygon; opens the dialog with the matching zone's values.
     */
    @Override
    public void polygonEdit(Polygon polygon) {
        AndroidLogger.v(getActivity(), TAG, "polygonEdit() - polygon: " + polygon);
        showAddEditZoneDialog(polygon, true);
    }

    /**
     * MapAdapter callback for a polygon picked in delete mode; asks for confirmation first.
     */
    @Override
    public void polygonDelete(Polygon polygon) {
        AndroidLogger.v(getActivity(), TAG, "polygonDelete() - polygon: " + polygon);
        showDeleteZoneDialog(polygon);
    }

    @Override
    public void polygonError(String message) {
        showErrorDialog(message);
    }

    /**
     * Names a polygon as a zone and saves it through the view model. When editing, it preloads
     * name, permission and policy from the matching zone. No dialog appears when editing a polygon
     * with no linked zone, or when no vehicle is selected.
     */
    private void showAddEditZoneDialog(Polygon polygon, boolean isEdit) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_zone, null);

        final EditText nameEt = (EditText) dialogView.findViewById(R.id.name_edit);

        final Spinner permissionSpinner = (Spinner) dialogView.findViewById(R.id.permission_spinner);

        permissionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Previews the permission on the polygon: position 0 uses the disallowed colours
                // and position 1 the allowed ones.
                if (position == 0) {
                    polygon.setFillColor(ContextCompat.getColor(getActivity(), R.color.zone_disallowed_fill_color));
                    polygon.setStrokeColor(ContextCompat.getColor(getActivity(), R.color.zone_disallowed_stroke_color));
                } else if (position == 1) {
                    polygon.setFillColor(ContextCompat.getColor(getActivity(), R.color.zone_allowed_fill_color));
                    polygon.setStrokeColor(ContextCompat.getColor(getActivity(), R.color.zone_allowed_stroke_color));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final Spinner policySpinner = (Spinner) dialogView.findViewById(R.id.policy_spinner_entry_exit);

        final Zone zone;
        if (isEdit) {
            zone = getZone(polygon);
            if (zone != null) {
                nameEt.setText(zone.getName());
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) permissionSpinner.getAdapter();
                permissionSpinner.setSelection(adapter.getPosition(zone.getPermission()));

                adapter = (ArrayAdapter<String>) policySpinner.getAdapter();
                policySpinner.setSelection(adapter.getPosition(zone.getPolicy()));
            }
        } else {
            zone = new Zone();
        }
        // - Create the dialog here so we can dismiss the dialog on a cancel
        if (zone != null && vehicle != null) {
            zone.setPolygon(polygon);
            final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();

            // Save requires a non-blank name. The trimmed name, permission and policy are stored
            // on the zone before the request is sent.
            dialogView.findViewById(R.id.geo_save).setOnClickListener(view -> {
                String zoneName = nameEt.getText().toString().trim();
                if (zoneName.isEmpty()) {
                    showErrorDialog("Please type a name to create a zone.");
                } else {
                    String permission = (String) permissionSpinner.getSelectedItem();
                    String policy = (String) policySpinner.getSelectedItem();
                    zone.setName(zoneName);
                    zone.setPermission(permission);
                    zone.setPolicy(policy);

                    if (isEdit) {

                        // Edit sends the zone id with its vertices as latitude and longitude CSV
                        // strings. A non-empty response string is shown as an error.
                        viewModel.editZone(zone.getId(), zone.getName(), vehicle.getVid(), zone.getPolicy(), zone.getPermission(), "email", zone.getLatCSV(), zone.getLongCSV(), responseString -> {
                            if (responseString != null && responseString.isEmpty() == false) {
                                ViewUtilities.showDialog(getActivity(), getString(R.string.error), responseString);
                            }
                        });


                    } else {
                        // A new zone joins the local list only when the response string is empty;
                        // otherwise its polygon is removed. Zone display is then switched on and
                        // zones are fetched again.
                        viewModel.addZone(zone.getName(), vehicle.getVid(), zone.getPolicy(), zone.getPermission(), "email", zone.getLatCSV(), zone.getLongCSV(), responseString -> {
                            if (responseString != null && responseString.isEmpty() == false) {
                                ViewUtilities.showDialog(getActivity(), getString(R.string.error), responseString);
                                mapAdapter.removePolygon(polygon);
                            } else {
                                zones.add(zone);
                            }
                        });
                        zoneDisplayCB.setChecked(true);
                        // get all the zones again
                        viewModel.getZones().postConsumed();
                        viewModel.fetchZones();
                    }

                    mapAdapter.doneWithPolygon();
                    dialog.dismiss();
                }
            });

            // Cancel on a new zone removes the drawn polygon, while an edited polygon stays on the
            // map.
            dialogView.findViewById(R.id.cancel).setOnClickListener(view -> {
                if (isEdit == false) {
                    mapAdapter.removePolygon(polygon);
                }
                dialog.dismiss();
            });

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setView(dialogView);
            dialog.show();
        }
    }

    /**
     * Asks for confirmation, then deletes the zone behind a polygon. On an empty response the
     * polygon and zone are removed locally, and zones are fetched again as soon as the request is
     * sent.
     */
    private void showDeleteZoneDialog(Polygon polygon) {
        Zone zone = getZone(polygon);
        if (zone != null && vehicle != null) {

            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle(R.string.delete_zone)
                    .setMessage(R.string.delete_zone_confirm)
                    .setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                                viewModel.deleteZone(zone.getId(), vehicle.getVid(), responseString -> {
                                    if (responseString != null && responseString.isEmpty() == false) {
                                        ViewUtilities.showDialog(getActivity(), getString(R.string.error), responseString);
                                    } else {
                                        mapAdapter.removePolygon(polygon);
                                        zones.remove(zone);
                                    }
                                });
                        viewModel.getZones().postConsumed();
                        viewModel.fetchZones();

                            }
                    )
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create().show();
        }
    }


    /**
     * Finds the zone linked to a polygon by equals, returning the last match, or null when none
     * matches.
     */
    private Zone getZone(Polygon polygon) {
        Zone zone = null;
        if (zones != null) {
            for (Zone zn : zones) {
                if (zn.getPolygon() != null && zn.getPolygon().equals(polygon)) {
                    zone = zn;
                }
            }
        }
        return zone;
    }

    /**
     * Explains auto-refresh once. OK stores the do-not-show flag under the title text plus " do
     * not show again" and continues to the on/off dialog.
     */
    private void showDialogAutoRefreshDescription() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        Resources resources = getResources();
        builder.setMessage(resources.getString(R.string.location_auto_refresh_message));
        builder.setTitle(resources.getString(R.string.location_auto_refresh_title));
        builder.setNegativeButton("OK", (dialog, which) -> {
            sharedPreferences.edit().putBoolean(getResources().getString(R.string.location_auto_refresh_title) + " do not show again", true).apply();
            showDialogAutoRefreshEnableDisable();
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * When auto-refresh is available, offers on (index 0) or off (index 1) with the current choice
     * preselected, and OK applies the choice and stores it. Otherwise it shows the stored
     * unavailability message and stores off.
     */
    private void showDialogAutoRefreshEnableDisable() {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.location_auto_refresh_title);
        if (isAutoRefreshAvailable()) {
            refreshSelection = userEnabledAutoRefresh;
            builder.setSingleChoiceItems(R.array.refresh_options, !userEnabledAutoRefresh ? 1 : 0, (dialog, which) -> {
                if (which == 0) {
                    refreshSelection = true;
                } else {
                    refreshSelection = false;
                }
            });
            builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                userEnabledAutoRefresh = refreshSelection;
                if (userEnabledAutoRefresh) {
                    startAutoRefreshIfNecessary(false);
                } else {
                    stopAutoRefresh(false);
                }
                editor.apply();
                dialog.dismiss();
            });
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

        } else {
            builder.setMessage(autoRefreshMessageToUser);
            builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                sharedPreferences.edit().putBoolean("auto refresh location", false).apply();
                dialog.dismiss();
            });
        }
        builder.create().show();
    }

    /**
     * Shows on or off on the single-mode or fleet button. It also ends any polygon editing and
     * resets the zone buttons, so starting or stopping auto-refresh leaves zone editing. It is
     * ignored before the map is ready.
     */
    private void changeAutoRefreshButtonStatus(boolean enable) {
        if (isReady) {
            try {
                if (mode == Mode.SINGLE) {
                    if (enable) {
                        autoRefreshTv.setText(R.string.auto_refresh_on);
                        autoRefreshTv.setTextColor(BLUE);
                        autorefreshBtn.setCardElevation(0);

                    } else {
                        autoRefreshTv.setText(R.string.auto_refresh_off);
                        autoRefreshTv.setTextColor(BLACK);
                        autorefreshBtn.setCardElevation(4);
                    }
                } else if (mode == Mode.FLEET) {
                    if (enable) {
                        fleetAutorefreshBtn.setText(R.string.auto_refresh_on);
                    } else {
                        fleetAutorefreshBtn.setText(R.string.auto_refresh_off);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();

            }
            mapAdapter.doneWithPolygon();
            addZoneTv.setTextColor(BLACK);
            editZoneTv.setTextColor(BLACK);
            deleteZoneTv.setTextColor(BLACK);
            addZoneBtn.setCardElevation(4);
            editZoneBtn.setCardElevation(4);
            deleteZoneBtn.setCardElevation(4);
            autorefreshBtn.setCardElevation(4);
        }

    }

    // Showing or hiding the Auto Refresh Button according to the status of the api
    private void showOrHideAutoRefreshButton(boolean status) {

        // Only the control for the current mode changes, so in other modes the call has no effect.
        if (status) {
            if (mode == Mode.SINGLE) {
                autorefreshBtn.setVisibility(View.VISIBLE);
            } else if (mode == Mode.FLEET) {
                fleetRefreshModeContainer.setVisibility(View.VISIBLE);
            }

        } else {
            if (mode == Mode.SINGLE) {
                autorefreshBtn.setVisibility(View.GONE);
            } else if (mode == Mode.FLEET) {
                fleetRefreshModeContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shown before the first trip display choice. commit writes the do-not-show flag synchronously
     * before the options dialog opens.
     */
    private void showDialogTripRoute() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        Resources resources = getResources();
        builder.setMessage(resources.getString(R.string.settings_trip_display_popup_message));
        builder.setTitle(resources.getString(R.string.settings_trip_display));
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharedPreferences.edit().putBoolean(getResources().getString(R.string.settings_trip_display) + " do not show again", true).commit();
                showDialogTripRouteOptions();
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Index 0 is GPS points and index 1 is the route line. OK keeps the choice for the session and
     * redraws the trip in its current high-G view.
     */
    private void showDialogTripRouteOptions() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.settings_trip_display));
        int checkedItem = sessionShowRoute ? 1 : 0;
        final boolean[] selectedShowRoute = {sessionShowRoute};
        builder.setSingleChoiceItems(R.array.trip_display_options, checkedItem, (dialog, which) -> {
            if (which == 0) {
                selectedShowRoute[0] = false;
            } else {
                selectedShowRoute[0] = true;
            }
        });
        builder.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
            sessionShowRoute = selectedShowRoute[0];
            // the session choice is kept only when the user has made one
            routeDisplayChanged = true;
            showTrip(true, drawTripHighG);
            changeTripRouteButtonText();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }


    /**
     * Shows the result list and fills it with the fleet vehicles that match the text.
     */
    private void searchFunctionViewUpdate(String newText) {
        AndroidLogger.v(getActivity(), TAG, "searchFunctionViewUpdate()");
        searchResultsRecyclerView.setVisibility(View.VISIBLE);
        fleetSearchView.setVisibility(View.VISIBLE);
        searchAdapter.setSearchResults(findVehiclesByNameOrVIN(newText));
    }

    /**
     * Case-insensitive substring match on vehicle name or VIN over the cached fleet data. Empty
     * text matches every vehicle, and missing data gives an empty list.
     */
    private ArrayList<VehicleDriverGPSRefresh> findVehiclesByNameOrVIN(String search) {
        AndroidLogger.v(getActivity(), TAG, "findVehiclesByNameOrVIN()");
        ArrayList<VehicleDriverGPSRefresh> searchResults = new ArrayList<>();
        MyData<List<VehicleDriverGPSRefresh>> fleetLocations = viewModel.getVehicleDriverGPSRefresh().getValue();
        if (fleetLocations != null && fleetLocations.getData() != null) {
            for (VehicleDriverGPSRefresh vehicleName : fleetLocations.getData()) {
                if (vehicleName.getVehicle().getName().toLowerCase().contains(search.toLowerCase()) ||
                        vehicleName.getVehicle().getVin().toLowerCase().contains(search.toLowerCase())) {
                    searchResults.add(vehicleName);
                }
            }
        }
        return searchResults;
    }

    /**
     * The button text names the current display: route line or GPS points.
     */
    private void changeTripRouteButtonText() {
        // set the text for the route option button accordingly
        if (sessionShowRoute) {
            tripDisplayBtn.setText(getString(R.string.trip_display_line));
       } else {
            tripDisplayBtn.setText(getString(R.string.trip_display_gps));
        }
    }

    //endregion

    // download arrow images for plotting on/off course GPS points
    private void downloadArrowImages(String assetPath) {
        // Hands the URL to ImageLoader. saveArrowImagesCallback then decides whether the stored
        // arrow images need regenerating.
        ImageLoader loader = new ImageLoader(getActivity());
        loader.downloadImage(assetPath, saveArrowImagesCallback);
    }

    // retrieve the saved heading arrow image for the given heading
    private Bitmap getArrowImage(int heading) {
        // Loads arrow_<heading>.png and enlarges it three times to undo the storage scale. It
        // returns null when the file is absent or loading fails.
        Bitmap bitmap = null;
        try {
            ContextWrapper cw = new ContextWrapper(getActivity());
            File dir = cw.getDir("icons", Context.MODE_PRIVATE);
            File file = new File(dir, "arrow_" + heading + ".png");
            if (file.exists() && file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                // scale the saved image up by a factor of three
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 3, bitmap.getHeight() * 3, false);
            }
        } catch (Exception e) {
            AndroidLogger.v(getActivity(), TAG, "Exception caught while retrieving arrow image for heading: " + heading, e);
        }
        return bitmap;
    }

    /**
     * When no device is activated, offers to open the upgrades screen at device activation.
     */
    private void handleAnyActivations(MyData<DeviceActivationStatus> data) {
        if (data.isSuccess() && data.getData() != null) {
            DeviceActivationStatus status = data.consumeData();
            if (status.isActivated() == false) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage(status.getMessage());
                builder.setTitle(R.string.activation_warning_title);
                builder.setPositiveButton(getString(R.string.ok_caps), (dialog, which) -> {
                    if (listener != null) {
                        listener.showUpgrades("ACTIVATE_DEVICE");
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.create().show();
            }
        }
    }

    /**
     * Applies the saved zoom level, defaulting to 12.0 without a preference manager. It is skipped
     * until the adapter exists.
     */
    private void setMapPreferredZoom() {
        // get the preferred zoom level
        double zoom = 12.0;
        if (preferenceManager != null) {
            zoom = preferenceManager.getPreferredMapZoom();
        }
        if (mapAdapter != null) {
            AndroidLogger.v(getActivity(), TAG, "setMapPreferredZoom() - zoom: " + zoom);
            mapAdapter.setPreferredZoom(zoom);
        }
    }

    /**
     * Saves the current zoom only in single mode and when at most one marker is shown, so zoom
     * from a multi-marker view is never stored.
     */
    private void persistZoomLevelIfNecessary() {

        if (mapAdapter != null && preferenceManager != null && mode != null && mode == Mode.SINGLE) {

            if (mapAdapter.getMarkers().size() <= 1) {
                double zoom = mapAdapter.getZoomLevel();
                mapAdapter.setPreferredZoom(zoom);
                preferenceManager.setPreferredMapZoom(zoom);
                AndroidLogger.v(getActivity(), TAG, "persistZoomLevelIfNecessary() - zoom: " + zoom);
            }
        }
    }

    /**
     * Selects the vehicle and, from cached fleet data, its driver. It then asks the host to open
     * the location screen when mode is the last-location string, and the summary for anything
     * else, null included.
     */
    @Override
    public void moreInfoClicked(Vehicle vehicle, String mode) {
        viewModel.selectVehicleAndDriver(vehicle);

        MyData<List<VehicleDriverGPSRefresh>> vehicleDriverGPSRefreshData = viewModel.getVehicleDriverGPSRefresh().getValue();
        if (vehicleDriverGPSRefreshData != null && vehicleDriverGPSRefreshData.isSuccess() && vehicleDriverGPSRefreshData.getData() != null) {
            for (VehicleDriverGPSRefresh vehicleDriverGPSRefresh : vehicleDriverGPSRefreshData.getData()) {
                if (vehicleDriverGPSRefresh.getVehicle().equals(vehicle)) {
                    viewModel.setSelectedDriver(vehicleDriverGPSRefresh.getDriver());
                }
            }
        }
        if (listener != null) {
            if (mode != null && mode.equals(MODE_LAST_LOCATION)) {
                listener.showLocation();
            } else {
                listener.showSummary();
            }
        }
    }


    /**
     * Sets the receiver for the vehicle update and station-not-found controls.
     */
    public void setGasStationControllerListener(GasStationControllerListener gasStationControllerListener) {
        this.gasStationControllerListener = gasStationControllerListener;
    }

    public void toggleGasStationUpdateButtonVisibility(boolean isShown){
        civGasStationUpdateVehicle.setVisibility((isShown)?View.VISIBLE:View.GONE);
    }

    public void setGasStationUpdateButtonIcon(@DrawableRes int iconDrawableRest){
        civGasStationUpdateVehicle.setImageResource(iconDrawableRest);
    }

    /**
     * Calls the listener at once if the map is already ready, so a listener set late still hears
     * about it. Otherwise onMapReady calls it.
     */
    public void setMapReadyListener(MapFragmentListener readyListener) {
        this.readyListener = readyListener;
        if (isReady) {
            readyListener.onMapReady();
        }
    }

    public void setStationSelectListener(GasStationAdapter.GasStationSelectListener stationSelectListener) {
        this.stationSelectListener = stationSelectListener;
    }

    /**
     * Forwards a tapped fill-up station marker to the station select listener, if set.
     */
    @Override
    public void onStationSelected(JalmetiaGasStation station) {
        if (stationSelectListener != null) {
            stationSelectListener.onStationSelected(station);
        }
    }

    public void setNearbyStationSelectListener(MapAdapter.NearbyGasStationSelectedListener nearbyGasStationSelectedListener){
        this.nearbyGasStationSelectedListener = nearbyGasStationSelectedListener;
    }

    /**
     * Forwards a nearby station, from a map marker or a search suggestion, to its listener, if
     * set.
     */
    @Override
    public void onStationSelected(NearbyGasStation station) {
        if (nearbyGasStationSelectedListener != null) {
            nearbyGasStationSelectedListener.onStationSelected(station);
        }
    }

    /**
     * Sets the receiver for points picked on the map while location selection is enabled.
     */
    public void setLocationSelectListener(MapAdapter.LocationSelectListener locationSelectListener) {
        this.locationSelectListener = locationSelectListener;
    }

    @Override
    public void onLocationSelected(LatLng location) {
        if (locationSelectListener != null) {
            locationSelectListener.onLocationSelected(location);
        }
    }


    /**
     * Both selection toggles call the adapter directly, so they work only after setupMapUI has
     * run.
     */
    public void enableLocationSelection(){
        mapAdapter.enableLocationSelection();
    }

    public void disableLocationSelection(){
        mapAdapter.disableLocationSelection();
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Switches MapAdapter's polygon mode from a zone button, and zones cannot be edited while
     * auto-refresh is on. Pressing the active mode's button turns it off. Leaving add mode with
     * unsaved points asks first, and on OK discards them and runs this handler again for the same
     * button.
     */
    private void zoneButtonClicked(View view) {

        if (userEnabledAutoRefresh) {
            showErrorDialog(R.string.zones_disabled_while_autorefresh);
        } else {
            MapAdapter.PolygonMode currentPolygonMode = mapAdapter.getPolygonMode();
            MapAdapter.PolygonMode newPolygonMode;
            if (view.getId() == R.id.add_zone_btn) {
                newPolygonMode = MapAdapter.PolygonMode.ADD;
            } else if (view.getId() == R.id.edit_zone_btn) {
                newPolygonMode = MapAdapter.PolygonMode.EDIT;
            } else if (view.getId() == R.id.delete_zone_btn) {
                newPolygonMode = MapAdapter.PolygonMode.DELETE;
            } else {
                newPolygonMode = MapAdapter.PolygonMode.OFF;
            }

            // if we clicked on the active mode change to off
            if (newPolygonMode == currentPolygonMode) {
                newPolygonMode = MapAdapter.PolygonMode.OFF;
            }
            // show add zone instructions if necessary and provide a way to prevent showing them again in the future
            if (newPolygonMode == MapAdapter.PolygonMode.ADD && preferenceManager.addZoneInstructions()) {
                // The add instructions keep appearing until "do not show again" is picked. The
                // mode switch below proceeds while the dialog is open.
                showDialog(R.string.add_zone, R.string.zone_add_instructions, R.string.ok_caps,
                        (dialogInterface, i) -> {
                            // just dismiss the dialog
                            dialogInterface.dismiss();
                        }, R.string.do_not_show_again,
                        (dialogInterface, i) -> {
                            preferenceManager.disableAddZoneInstructions();
                            dialogInterface.dismiss();
                        });
            }

            // warn user about lost data when switching off add zone with content
            if (currentPolygonMode == MapAdapter.PolygonMode.ADD && mapAdapter.newPolygonHasPoints()) {
                // prompt only if necessary
                showDialog(R.string.warning, R.string.zone_add_discard_warning, R.string.ok_caps,
                        (dialog, which) -> {
                            // The discard runs before the re-entry, so the second pass of this
                            // handler switches modes instead of asking again.
                            mapAdapter.discardNewPolygon();
                            zoneButtonClicked(view);
                            dialog.dismiss();
                        },
                        R.string.cancel,
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
            } else {
                // All buttons return to the unselected look. The chosen one is then highlighted
                // with blue text and zero elevation.
                addZoneTv.setTextColor(BLACK);
                editZoneTv.setTextColor(BLACK);
                deleteZoneTv.setTextColor(BLACK);
                autoRefreshTv.setTextColor(BLACK);

                addZoneBtn.setCardElevation(4);
                editZoneBtn.setCardElevation(4);
                deleteZoneBtn.setCardElevation(4);
                autorefreshBtn.setCardElevation(4);
                // change to the selected mode
                switch (newPolygonMode) {
                    case ADD:
                        mapAdapter.startPolygonAdd();
                        addZoneTv.setTextColor(BLUE);
                        addZoneBtn.setCardElevation(0);

                        break;
                    case EDIT:
                        mapAdapter.startPolygonEdit();
                        editZoneTv.setTextColor(BLUE);
                        editZoneBtn.setCardElevation(0);
                        break;
                    case DELETE:
                        mapAdapter.startPolygonDelete();
                        deleteZoneTv.setTextColor(BLUE);
                        deleteZoneBtn.setCardElevation(0);
                        break;
                    default:
                        mapAdapter.doneWithPolygon();
                        break;
                }
            }
        }
    }

    /**
     * The first press shows the description. After its do-not-show flag is stored, presses go
     * straight to the on/off dialog.
     */
    private void autorefreshBtnClicked(View view) {

        if (sharedPreferences.getBoolean(getResources().getString(R.string.location_auto_refresh_title) + " do not show again", false) == false) {
            showDialogAutoRefreshDescription();
        } else {
            showDialogAutoRefreshEnableDisable();
        }
    }

    /**
     * Swaps the summary panel and redraws the trip without forcing a refetch. The alerts tab shows
     * high-G flags, and the summary and scoring tabs show the GPS view.
     */
    private void tripSummaryButtonClicked(View view) {
        tripSummaryBtn.setTextColor(BLACK);
        tripHighGAlertsBtn.setTextColor(BLACK);
        tripTPIBtn.setTextColor(BLACK);
        summarySharedView.removeAllViews();
        if (view.getId()==R.id.trip_summary_btn ){
            // show trip summary
            showTrip(false, false);
            tripSummaryBtn.setTextColor(BLUE);
            summarySharedView.addView(tripSummaryView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else if (view.getId()==R.id.trip_alerts_btn){
            // show trip alert list
            showTrip(false, true);
            tripHighGAlertsBtn.setTextColor(BLUE);
            summarySharedView.addView(tripHighGView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else if (view.getId()==R.id.trip_scoring_btn){
            // show trip tpi
            showTrip(false, false);
            tripTPIBtn.setTextColor(BLUE);
            summarySharedView.addView(tripTPIView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Map buttons switch to street style and hybrid buttons to satellite style. Every call updates
     * both selectors together.
     */
    private void mapStyleButtonClicked(View view) {
        if(view.getId()==R.id.mapStyleBtn){
            setMapStyleStreet(false);
        } else if(view.getId()==R.id.hybridStyleBtn){
            setMapStyleHybrid(false);
        }
        else if(view.getId()==R.id.fleet_map_btn){
            setMapStyleStreet(true);
        } else if(view.getId()==R.id.fleet_hybrid_btn){
            setMapStyleHybrid(true);

        }
    }


    /**
     * Lists matching fleet vehicles. Selecting one clears the markers, zooms to 18 on its point
     * and cancels pending auto-refresh, since the next fleet refresh would clear the map and
     * reload every vehicle.
     */
    private class SearchAdapter extends RecyclerView.Adapter<SearchViewHolder> {
        private List<VehicleDriverGPSRefresh> searchResults;
        private Activity activity;

        public SearchAdapter(Activity activity) {
            this.activity = activity;
            this.searchResults = new ArrayList<>();
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_fleet_search_result, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchViewHolder holder, int position) {
            VehicleDriverGPSRefresh searchResult = searchResults.get(position);
            if(searchResult!=null) {
                holder.itemView.setOnClickListener(v -> {
                    // A vehicle without a point shows a no-data dialog instead of a marker, but
                    // the query still changes to its name.
                    if (searchResult.getGps().isEmpty() == false) {
                        mapAdapter.removeAllMarkers();
                        mapAdapter.centerCamera(searchResult.getGps().getLatLng(), true);
                        mapAdapter.setPreferredZoom(18d);
                        mapAdapter.addMarker(searchResult.getGps(), searchResult.getVehicle().getName());

                    } else {
                        showDialog(R.string.no_data, R.string.no_data_location);
                    }
                    fleetSearchView.setQuery(searchResult.getVehicle().getName(), false);
                    fleetSearchView.clearFocus();
                    searchResultsRecyclerView.setVisibility(View.GONE);
                    refreshHandler.removeCallbacks(refreshRunnable);
                });
                holder.vehicleNameTv.setText(searchResult.getVehicle().getName());
                holder.vehicleVinTv.setText(searchResult.getVehicle().getVin());
            }
        }

        @Override
        public int getItemCount() {
            return searchResults.size();
        }

        /**
         * Copies the given results into the adapter's own list, and null empties it.
         */
        public void setSearchResults(List<VehicleDriverGPSRefresh> results) {
            searchResults.clear();
            if (results != null) {
                searchResults.addAll(results);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the name and VIN views of one fleet search result row.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {
        private TextView vehicleNameTv;
        private TextView vehicleVinTv;

        public SearchViewHolder(View itemView) {
            super(itemView);
            vehicleNameTv = itemView.findViewById(R.id.vehicle_name);
            vehicleVinTv = itemView.findViewById(R.id.vehicle_vin);
        }

    }

    /**
     * Host callbacks for the vehicle update and station-not-found controls shown in nearby
     * stations mode.
     */
    public interface GasStationControllerListener {
        void onCantFindGasStationClicked();
        void onVehicleUpdateClick(View vehicleUpdateBtn);
    }

    /**
     * Notified when the map becomes ready, or at once if registered after that.
     */
    public interface MapFragmentListener {
        void onMapReady();
    }

    /**
     * Display modes; every mode except INIT has a string parameter and a show method, and INIT
     * shows no mode controls.
     */
    public enum Mode {
        INIT,
        SINGLE,
        DAY,
        ALL,
        TRIP,
        GROUP,
        FLEET,
        FILL_UP,
        NEARBY_GAS_STATIONS
    }

}
