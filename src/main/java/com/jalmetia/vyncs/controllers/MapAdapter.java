/*
 * Wraps one MapboxMap with helpers that build and place markers, polygons and polylines, move the
 * camera, and swap the info-window adapter and click listeners to suit the current screen mode.
 * Markers are tied to model objects through several HashMaps keyed by Marker, and the adapters and
 * listeners look a tapped marker up in those maps to fill pre-inflated views, so a marker must be
 * added through this class for its window to show model data. mapClickMode and polygonMode decide
 * what taps do, including a zone-drawing flow. Two AsyncTasks fetch member pictures and wait on
 * pending addresses off the main thread.
 */
package com.jalmetia.vyncs.controllers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.JalmetiaGasStation;
import com.jalmetia.vyncs.models.FamilyGroupMemberPreferences;
import com.jalmetia.vyncs.models.FamilyGroupView;
import com.jalmetia.vyncs.models.FamilyMemberView;
import com.jalmetia.vyncs.models.FuelEntry;
import com.jalmetia.vyncs.models.GPSPoint;
import com.jalmetia.vyncs.models.NearbyGasStation;
import com.jalmetia.vyncs.models.SpeedSigns;
import com.jalmetia.vyncs.models.TripMarker;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.ReverseGeoCoder;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Future;

public class MapAdapter {
    public static final String TAG = "MapAdapter";

    /**
     * Icons for markers that get no explicit icon. getMarkerOptions and getGroupMarkerOptions step
     * through them with lastResIdIndex, while fleet and GPS-list markers pick one by index modulo
     * the length, so with seven entries index 9 gets the third drawable (9 % 7 = 2).
     */
    private static final int[] DEFAULT_MARKERS = new int[]{
            R.drawable.last_location_128x64,
            R.drawable.last_location_red_128x64,
            R.drawable.last_location_green_128x64,
            R.drawable.last_location_yellow_128x64,
            R.drawable.last_location_cyan_128x64,
            R.drawable.last_location_orange_128x64,
            R.drawable.last_location_purple_128x64
    };

    /**
     * Default width that getPolylineOptions(List) passes along with POLYLINE_COLOR when no width
     * is given.
     */
    public static final float POLYLINE_WIDTH = 3.0f;

    /**
     * These are color resource ids, not color values; getPolygonOptions resolves them through
     * ContextCompat. The allowed pair or the disallowed pair is chosen by the boolean passed to
     * getPolygonOptions.
     */
    public static final int POLYGON_ALLOWED_FILL = R.color.zone_allowed_fill_color;
    public static final int POLYGON_ALLOWED_STROKE = R.color.zone_allowed_stroke_color;
    public static final int POLYGON_DISALLOWED_FILL = R.color.zone_disallowed_fill_color;
    public static final int POLYGON_DISALLOWED_STROKE = R.color.zone_disallowed_stroke_color;

    public static final int POLYLINE_COLOR = R.color.update_blue;

    /**
     * Padding handed to newLatLngBounds in centerCameraOnMarkers, so markers lying on the edge of
     * the bounds are not drawn flush against the screen border.
     */
    private static final int BOUNDS_PADDING = 150;

    /**
     * Zone-drawing state read by the marker, map and polygon click handlers. OFF is normal
     * browsing, ADD collects tapped points into a new zone, and EDIT and DELETE forward polygon
     * taps to PolygonListener.
     */
    public enum PolygonMode {OFF, ADD, EDIT, DELETE}

    /**
     * Decides what a tap on empty map does: DEFAULT hands the decision to polygonMode, GROUP hides
     * the group panel, and SELECT_LOCATION clears the map and drops a single chosen marker.
     */
    enum MapClickMode {DEFAULT, GROUP, SELECT_LOCATION}

    private Context context;
    private MapView mapView;
    private MapboxMap mapboxMap;

    private PolygonListener polygonListener;
    private ReverseGeoCoder reverseGeoCoder;
    private MoreInfoClickListener moreInfoClickListener;
    private OnDemandClickListener onDemandClickListener;
    private GasStationSelectedListener stationSelectListener;
    private NearbyGasStationSelectedListener nearbyGasStationSelectListener;
    private OnSpeedMarkerClicked onSpeedMarkerClicked;
    private LocationSelectListener locationSelectListener;
    /**
     * Optional external button set by enableGoogleMapButton. While it is null, marker taps in OFF
     * mode toggle nothing and lastClickedMarker is never set.
     */
    private View googleMapBtn;

    /**
     * The single address-wait task feeding the group panel. It is cancelled and replaced when a
     * member with a different pending address is tapped, and cancelled when the tapped member's
     * address is already resolved.
     */
    private GroupAddressUpdateTask groupAddressTask;

    /**
     * Marker whose tap last showed the external map button; tapping that same marker again hides
     * the button. hideInfoWindows also uses it to close that marker's window.
     */
    private Marker lastClickedMarker = null;
    /**
     * Set by addFillupMarker together with fuelEntryMarker. fillupInfoWindowAdapter reads it for
     * station markers too, so a fill-up should be added before station windows are opened.
     */
    private FuelEntry fuelEntry;
    private Marker fuelEntryMarker;
    /**
     * Starts at -1 so the first pre-increment yields index 0, the first icon. Nothing resets it,
     * so successive markers keep rotating colors even after the map is cleared.
     */
    private int lastResIdIndex = -1;
    /**
     * Only fleetInfoWindow sets this to true; the normal adapter then shows its more-info button
     * for moving GPS points and trip markers.
     */
    private boolean showMoreInfoWindowBtn = false;
    private MapClickMode mapClickMode = MapClickMode.DEFAULT;
    private PolygonMode polygonMode = PolygonMode.OFF;
    /**
     * Markers dropped by map taps while in ADD mode, kept in tap order. discardNewPolygon removes
     * them from the map and empties the list; tapping one of them turns the set into a zone.
     */
    private List<Marker> newPolygonMarkers = new ArrayList<>();

    private IconFactory iconFactory;
    private ImageLoader imageLoader;
    private ImageDownloadTask imageDownloadTask;

    /**
     * Marker lookups. Each add path registers its marker in the matching map, and removeMarker
     * drops it from all of them. markerVehicleMap also receives entries with a null vehicle for
     * markers added without one.
     */
    private HashMap<Marker, GPSPoint> markerGPSPointMap = new HashMap<>();
    private HashMap<Marker, TripMarker> markerTripMarkerMap = new HashMap<>();
    private HashMap<Marker, Vehicle> markerVehicleMap = new HashMap<>();
    private HashMap<Marker, String> markerSpeedingSigns = new HashMap<>();
    private HashMap<Marker, FamilyMemberView> markerMemberViewMap = new HashMap<>();
    private HashMap<Marker, JalmetiaGasStation> stationMarkerMap = new HashMap<>();
    private HashMap<Marker, NearbyGasStation> nearbyStationMarkerMap = new HashMap<>();
    private List<SpeedSigns> speedSignsList;
    /**
     * Five decimals for coordinates, so 37.7749295 prints as 37.77493. dfSpeed rounds to a whole
     * number, so 64.6 prints as 65, and dfHighG keeps one decimal.
     */
    private DecimalFormat dfLocation = new DecimalFormat("#.#####");
    private DecimalFormat dfSpeed = new DecimalFormat("#");
    private DecimalFormat dfHighG = new DecimalFormat("#.#");
    /**
     * Default-locale pattern with abbreviated month, day, year and 12-hour time with an AM/PM
     * marker; used for the fill-up entry time.
     */
    private SimpleDateFormat dateformat = new SimpleDateFormat("MMM dd yyyy hh:mm a");

    /**
     * Zoom used by centerCamera when the current zoom is not kept and by centerCameraOnMarkers for
     * a single marker; setPreferredZoom changes it.
     */
    private double preferredZoom = 12;

    /**
     * Adapter installed for normal and fleet modes. It fills the shared infoView, or
     * speedingInfoView for speeding trip markers, depending on whether the marker maps to a
     * GPSPoint or a TripMarker. Because the same views are reused for every marker, each branch
     * sets the visibility of every row so no text from a previously opened marker leaks through.
     */
    private MapboxMap.InfoWindowAdapter normalInfoWindowAdapter = new MapboxMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            GPSPoint gpsPoint = markerGPSPointMap.get(marker);
            TripMarker tripMarker = markerTripMarkerMap.get(marker);
            // Building the window also pans the camera onto the marker while keeping the user's
            // zoom, so every tap that opens a window recenters the map.
            centerCamera(marker.getPosition(), true, true);
            // Markers with no GPS point or trip marker behind them use only their snippet. This
            // covers plain LatLng markers added through addMarkers. Only the title and the first
            // text row are shown in that case.
            if (gpsPoint == null && tripMarker == null) {
                infoTitleView.setText(marker.getTitle());
                infoText1.setVisibility(View.VISIBLE);
                infoText1.setText(marker.getSnippet());
                infoText2.setVisibility(View.GONE);
                infoText3.setVisibility(View.GONE);
                infoText4.setVisibility(View.GONE);
                infoText5.setVisibility(View.GONE);
                moreInfoBtn.setVisibility(View.GONE);
                return infoView;
            }

            // Stays empty when the model has no address future, and an empty address hides the
            // first text row below.
            String address = "";

            if (gpsPoint != null) {
                infoTitleView.setText(marker.getTitle());

                // Location-only points show address, coordinates and time, but no signal or speed
                // rows and never the more-info button.
                if (gpsPoint.isLocationOnly()) {
                    Future<String> addressFuture = gpsPoint.getAddress();
                    gpsPoint.getSpeedInMPH();
                    double lat = gpsPoint.getLat();
                    double lon = gpsPoint.getLon();
                    String locationStr = "Location: " + dfLocation.format(lat) + ", " + dfLocation.format(lon);
                    String timeStr = "Time: " + gpsPoint.getLocalTimeString();
                    gpsPoint.getGpsSignal();

                    // The address is read without blocking: a finished future gives its value, a
                    // pending one gives Loading..., and a failed or cancelled get gives Not
                    // Available. The future is only checked while the window is being built, so a
                    // later result shows the next time the window is opened.
                    if (addressFuture != null) {
                        try {
                            if (addressFuture.isDone()) {
                                address = "Address: " + addressFuture.get();
                            } else {
                                address = "Address: " + "Loading...";
                            }
                        } catch (Exception e) {
                            address = "Address: " + "Not Available";
                        }
                    }

                    infoText1.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
                    infoText1.setText(address);

                    infoText2.setVisibility(View.VISIBLE);
                    infoText2.setText(locationStr);

                    infoText3.setVisibility(View.VISIBLE);
                    infoText3.setText(timeStr);

                    infoText4.setVisibility(View.GONE);

                    infoText5.setVisibility(View.GONE);

                    moreInfoBtn.setVisibility(View.GONE);
                } else {
                    Future<String> addressFuture = gpsPoint.getAddress();
                    double speed = gpsPoint.getSpeedInMPH();
                    double lat = gpsPoint.getLat();
                    double lon = gpsPoint.getLon();

                    String locationStr = "Location: " + dfLocation.format(lat) + ", " + dfLocation.format(lon);
                    String timeStr = "Time: " + gpsPoint.getLocalTimeString();
                    String gpsSignalStr = "GPS Signal: " + gpsPoint.getGpsSignal();

                    if (addressFuture != null) {
                        try {
                            if (addressFuture.isDone()) {
                                address = "Address: " + addressFuture.get();
                            } else {
                                address = "Address: " + "Loading...";
                            }
                        } catch (Exception e) {
                            address = "Address: " + "Not Available";
                        }
                    }

                    // Speed is held in mph. With the metric preference it is multiplied by the
                    // miles-to-kilometres factor, so 50 mph becomes 80.47 and prints as Speed: 80
                    // kph.
                    boolean useMetric = UserPreferences.getInstance().isMetric();
                    String units = " mph";
                    double factor = 1;
                    if (useMetric) {
                        units = " kph";
                        factor = 1.6093440055847168;
                    }
                    String speedStr = "Speed: " + dfSpeed.format(speed * factor) + units;

                    infoText1.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
                    infoText1.setText(address);

                    infoText2.setVisibility(View.VISIBLE);
                    infoText2.setText(locationStr);

                    infoText3.setVisibility(View.VISIBLE);
                    infoText3.setText(timeStr);

                    infoText4.setVisibility(View.VISIBLE);
                    infoText4.setText(gpsSignalStr);

                    infoText5.setVisibility(View.VISIBLE);
                    infoText5.setText(speedStr);

                    // Set on every call because infoView is shared; a marker opened in normal mode
                    // after one in fleet mode must not keep the button.
                    moreInfoBtn.setVisibility(showMoreInfoWindowBtn ? View.VISIBLE : View.GONE);
                    // Passes the vehicle mapped to this marker. This is null for markers added
                    // without a vehicle. The mode argument is always null from this class.
                    moreInfoBtn.setOnClickListener(v -> moreInfoClickListener.moreInfoClicked(markerVehicleMap.get(marker), null));
                }
            } else {
                // Trip markers split three ways: GPS-type markers show the same rows as a moving
                // GPSPoint, speeding events use their own layout, and every other type is shown as
                // an event with its type and peak G force.
                if (tripMarker.isTypeGPS()) {
                    infoTitleView.setText(marker.getTitle());

                    Future<String> addressFuture = tripMarker.getAddress();
                    double speed = tripMarker.getSpeedMPH();
                    double lat = tripMarker.getLatitude();
                    double lon = tripMarker.getLongitude();

                    String locationStr = "Location: " + dfLocation.format(lat) + ", " + dfLocation.format(lon);
                    String timeStr = "Time: " + tripMarker.getLocalTimeString();
                    String gpsSignalStr = "GPS Signal: " + tripMarker.getGpsSignal();

                    if (addressFuture != null) {
                        try {
                            if (addressFuture.isDone()) {
                                address = "Address: " + addressFuture.get();
                            } else {
                                address = "Address: " + "Loading...";
                            }
                        } catch (Exception e) {
                            address = "Address: " + "Not Available";
                        }
                    }

                    boolean useMetric = UserPreferences.getInstance().isMetric();
                    String units = " mph";
                    double factor = 1;
                    if (useMetric) {
                        units = " kph";
                        factor = 1.6093440055847168;
                    }
                    String speedStr = "Speed: " + dfSpeed.format(speed * factor) + units;

                    infoText1.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
                    infoText1.setText(address);

                    infoText2.setVisibility(View.VISIBLE);
                    infoText2.setText(locationStr);

                    infoText3.setVisibility(View.VISIBLE);
                    infoText3.setText(timeStr);

                    infoText4.setVisibility(View.VISIBLE);
                    infoText4.setText(gpsSignalStr);

                    infoText5.setVisibility(View.VISIBLE);
                    infoText5.setText(speedStr);

                    moreInfoBtn.setVisibility(showMoreInfoWindowBtn ? View.VISIBLE : View.GONE);
                    moreInfoBtn.setOnClickListener(v -> moreInfoClickListener.moreInfoClicked(markerVehicleMap.get(marker), null));
                } else if (tripMarker.isTypeSpeedingEvent()) {
                    // This branch returns the separate speeding layout and sets no title. Its
                    // coordinates are concatenated raw rather than through dfLocation, so they
                    // print at full double precision.
                    View view = speedingInfoView;

                    Future<String> addressFuture = tripMarker.getAddress();
                    String timeStr = "Time: " + tripMarker.getLocalTimeString();
                    String locationStr = "Location: " + tripMarker.getLatitude() + ", " + tripMarker.getLongitude();

                    if (addressFuture != null) {
                        try {
                            if (addressFuture.isDone()) {
                                address = "Address: " + addressFuture.get();
                            } else {
                                address = "Address: " + "Loading...";
                            }
                        } catch (Exception e) {
                            address = "Address: " + "Not Available";
                        }
                    }
                    String gpsSignalStr = "GPS Signal: " + tripMarker.getGpsSignal();

                    double speedMPH = tripMarker.getSpeedMPH();
                    double speedLimitMPH = tripMarker.getRoadSpeedLimitMPH();

                    boolean useMetric = UserPreferences.getInstance().isMetric();
                    String units = " mph";
                    double factor = 1;
                    if (useMetric) {
                        units = " kph";
                        factor = 1.6093440055847168;
                    }
                    String speedStr = "Speed: " + dfSpeed.format(speedMPH * factor) + units;

                    speedingInfoAddress.setText(address);
                    speedingInfoTime.setText(timeStr);
                    speedingInfoLocation.setText(locationStr);
                    speedingInfoGPSSignal.setText(gpsSignalStr);
                    speedingInfoSpeed.setText(speedStr);
                    // The limit row and sign image appear only for a positive limit; a limit of
                    // zero or less hides both so no empty row remains from an earlier marker.
                    if (speedLimitMPH > 0) {
                        speedingInfoSpeedLimit.setVisibility(View.VISIBLE);
                        speedingImageView.setVisibility(View.VISIBLE);

                        // The limit uses the same factor and unit as the speed above, so both are
                        // shown in mph or both in kph; 65 mph reads as 105 kph.
                        String speedLimitStr = "Speed Limit: " + dfSpeed.format(speedLimitMPH * factor) + units;
                        speedingInfoSpeedLimit.setText(speedLimitStr);
                        imageLoader.displayImage(tripMarker.getSpeedImage(), speedingImageView);
                    } else {
                        speedingInfoSpeedLimit.setVisibility(View.GONE);
                        speedingImageView.setVisibility(View.GONE);
                    }
                    return view;
                } else {
                    infoTitleView.setText(marker.getTitle());

                    double lat = tripMarker.getLatitude();
                    double lon = tripMarker.getLongitude();
                    String typeStr = "Type: " + tripMarker.getTitle();
                    // Peak force with one decimal, so 0.47 prints as Force: 0.5 G.
                    String forceStr = "Force: " + dfHighG.format(tripMarker.getMaxGForce()) + " G";
                    String locationStr = "Location: " + dfLocation.format(lat) + ", " + dfLocation.format(lon);
                    String timeStr = "Time: " + tripMarker.getLocalTimeString();

                    infoText1.setVisibility(View.VISIBLE);
                    infoText1.setText(typeStr);

                    infoText2.setVisibility(View.VISIBLE);
                    infoText2.setText(forceStr);

                    infoText3.setVisibility(View.VISIBLE);
                    infoText3.setText(locationStr);

                    infoText4.setVisibility(View.VISIBLE);
                    infoText4.setText(timeStr);

                    infoText5.setVisibility(View.GONE);

                    moreInfoBtn.setVisibility(showMoreInfoWindowBtn ? View.VISIBLE : View.GONE);
                    moreInfoBtn.setOnClickListener(v -> moreInfoClickListener.moreInfoClicked(markerVehicleMap.get(marker), null));
                }
            }

            return infoView;
        }
    };

    /**
     * Marker tap handler for normal, fleet and fill-up modes. Returning false leaves the map to
     * its default handling, which opens the info window; returning true consumes the tap, which
     * happens only when a tap closes a new zone.
     */
    private MapboxMap.OnMarkerClickListener normalMarkerClickListener = new MapboxMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            switch (polygonMode) {
                case OFF:
                    if (googleMapBtn != null) {
                        // Tapping the same marker twice toggles the button off; tapping another
                        // marker moves the button's target to that marker.
                        if (marker.equals(lastClickedMarker)) {
                            lastClickedMarker = null;
                            googleMapBtn.setVisibility(View.GONE);
                            googleMapBtn.setOnClickListener(null);
                        } else {
                            lastClickedMarker = marker;
                            googleMapBtn.setVisibility(View.VISIBLE);
                            googleMapBtn.setOnClickListener(v -> {
                                // Builds a geo URI whose query repeats the coordinates with the
                                // marker title in parentheses as its label. The intent is pinned
                                // to one maps app package and started only when an activity
                                // resolves it, so nothing happens when that app is absent.
                                Uri gmmIntentUri = Uri.parse("geo:" + marker.getPosition().getLatitude() + "," + marker.getPosition().getLongitude() + "?q=" + marker.getPosition().getLatitude() + "," + marker.getPosition().getLongitude() + "(" + marker.getTitle() + ")");
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                                    context.startActivity(mapIntent);
                                }
                            });
                        }
                    }
                    break;
                case ADD:
                    // In ADD mode only a tap on one of the new zone's own point markers matters;
                    // that tap closes the zone, and taps on other markers fall through.
                    if (newPolygonMarkers.contains(marker)) {
                        // A zone needs at least three points; with fewer the listener gets an
                        // error and the dropped points stay in place so the user can keep adding.
                        if (newPolygonMarkers.size() > 2) {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            List<LatLng> points = new ArrayList<>();
                            for (Marker m : newPolygonMarkers) {
                                builder.include(m.getPosition());
                                points.add(m.getPosition());
                            }
                            // Center of the points' bounding box rather than their average; it
                            // only serves as the pivot for the angle sort below.
                            LatLng center = builder.build().getCenter();
                            // order the points by angle around the center so the polygon does not self-intersect
                            Collections.sort(points, (latLng, latLng1) -> {
                                // atan2 of the latitude offset over the longitude offset gives an
                                // angle from -π to π measured counterclockwise from east. With the
                                // center at (0,0), a point due east gets 0, due north π/2 and due
                                // west π, so the sorted order runs east, north, west.
                                double a1 = Math.atan2(latLng.getLatitude() - center.getLatitude(),
                                        latLng.getLongitude() - center.getLongitude());
                                double a2 = Math.atan2(latLng1.getLatitude() - center.getLatitude(),
                                        latLng1.getLongitude() - center.getLongitude());
                                return a1 < a2 ? -1 : a1 == a2 ? 0 : 1;
                            });
                            // The temporary point markers are removed before drawing; the zone is
                            // built from the positions already copied into points and is always
                            // drawn with the allowed colors.
                            discardNewPolygon();
                            Polygon polygon = addPolygon(points, true);
                            if (polygonListener != null) {
                                polygonListener.polygonCreate(polygon);
                            }
                        } else {
                            if (polygonListener != null) {
                                polygonListener.polygonError("Please add at least 3 points for your Zone.");
                            }
                        }
                        // Consuming the tap keeps the map from also opening the tapped point
                        // marker's info window.
                        return true;
                    }
                    break;
                case EDIT:
                    break;
                case DELETE:
                    break;
            }

            return false;
        }
    };

    /**
     * Registered once in initMapQuestMap and never replaced, so the mode fields alone steer map
     * taps. The handler reports every tap as consumed.
     */
    private final MapboxMap.OnMapClickListener mapClickListener = new MapboxMap.OnMapClickListener() {
        @Override
        public boolean onMapClick(@NonNull LatLng position) {
            switch (mapClickMode) {
                case DEFAULT:
                    switch (polygonMode) {
                        case OFF:
                            if (googleMapBtn != null) {
                                lastClickedMarker = null;
                                googleMapBtn.setVisibility(View.GONE);
                            }
                            return true;
                        case ADD:
                            if (!newPolygonContainsPoint(position)) {
                                // A point is added only if no existing point has exactly the same
                                // position. It goes through addMarker, so it also gets its own
                                // GPSPoint entry in markerGPSPointMap and is cleaned up by
                                // removeMarker.
                                newPolygonMarkers.add(addMarker(position, R.drawable.last_location_red_128x64, null, null));
                            }
                            return true;
                        case EDIT:
                            break;
                        case DELETE:
                            break;
                    }
                    break;
                case GROUP:
                    groupInfoView.setVisibility(View.GONE);
                    break;
                case SELECT_LOCATION:
                    if (locationSelectListener != null) {
                        // Selecting clears every marker, polygon and polyline first, so only the
                        // chosen point remains. Without a listener, taps in this mode do nothing.
                        clear();
                        addMarker(position, "Selected Location", "");
                        locationSelectListener.onLocationSelected(position);
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Group-mode marker handler. It fills the caller's groupInfoView panel instead of an info
     * window and always returns true, so the map never opens its own window; a marker not mapped
     * to a member is ignored but still consumed.
     */
    private final MapboxMap.OnMarkerClickListener groupMarkerClickListener = new MapboxMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(@NonNull Marker marker) {
            FamilyMemberView memberView = markerMemberViewMap.get(marker);
            if (memberView != null) {
                String address = "Not Available";

                Future<String> addressFuture = memberView.getAddress();

                if (addressFuture != null) {
                    try {
                        // The address is already resolved, so any running wait task is cancelled
                        // because nothing needs to poll.
                        if (addressFuture.isDone()) {
                            if (groupAddressTask != null) {
                                groupAddressTask.cancel(true);
                                groupAddressTask = null;
                            }
                            address = addressFuture.get();
                        } else {
                            // A new wait task starts only when none exists or the current one
                            // waits on a different future; tapping the same pending member again
                            // keeps the existing task. When the future finishes, the task
                            // overwrites the Loading... text in groupInfoAddressView.
                            if (groupAddressTask == null ||
                                    (groupAddressTask != null && !addressFuture.equals(groupAddressTask.addressFuture))) {
                                if (groupAddressTask != null) {
                                    groupAddressTask.cancel(true);
                                }

                                groupAddressTask = new GroupAddressUpdateTask(addressFuture, groupInfoAddressView);
                                groupAddressTask.execute();
                            }
                            address = "Loading...";
                        }
                    } catch (Exception e) {
                        //do nothing
                    }
                }

                String name = memberView.getFirstName() + " " + memberView.getLastName();
                // Pattern built per tap with the default locale: two-digit month and day,
                // four-digit year and 12-hour time with seconds and an AM/PM marker.
                String timestamp = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa").format(memberView.getTimestamp());

                groupInfoView.setVisibility(View.VISIBLE);
                groupInfoNameView.setText(name);
                groupInfoAddressView.setText(address);

                // The doze status row is shown only for members that are not vehicles and whose
                // entry reports doze support.
                if (!memberView.isVehicle() && memberView.supportsDoze()) {
                    String status = memberView.isDozing() ? "Dozing" : "Active";
                    groupInfoStatusView.setText(status);
                    groupInfoStatusView.setVisibility(View.VISIBLE);
                } else {
                    groupInfoStatusView.setVisibility(View.GONE);
                }

                groupInfoTimestampView.setText(timestamp);

                // The profile picture comes from the member view, which the image download task
                // updates once the member's picture arrives.
                groupInfoProfileImageView.setImageBitmap(memberView.getBaseUserImage());
                groupInfoOnDemandView.setOnClickListener(v -> onDemandClickListener.onDemandLocationClicked(memberView));
            }

            return true;
        }
    };

    /**
     * Station markers and the fill-up's own marker get the gas station layout. For every other
     * marker this returns null.
     */
    private MapboxMap.InfoWindowAdapter fillupInfoWindowAdapter = new MapboxMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            centerCamera(marker.getPosition(), true, true);
            View view = null;
            // Station markers and the fill-up marker share fillupsInfoView; each branch sets the
            // select-button container itself because the view is reused between them.
            if (stationMarkerMap.containsKey(marker) || marker.equals(fuelEntryMarker)) {
                view = fillupsInfoView;

                if (stationMarkerMap.containsKey(marker)) {
                    final JalmetiaGasStation station = stationMarkerMap.get(marker);
                    if (station != null) {
                        fillupsInfoNameTv.setText(station.getName());

                        fillupsAddressTv.setText(station.getAddressStr());
                        fillupsSelectBtnContainer.setVisibility(View.VISIBLE);

                        // Economy is shown only when the current fuel entry is of the
                        // user-generated type; otherwise the info row is hidden.
                        if (fuelEntry.isUserGeneratedType()) {
                            fillupsInfoTv.setVisibility(View.VISIBLE);

                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            boolean isMetric = UserPreferences.getInstance().isMetric();
                            double economy = station.getUserFuelEconomy(isMetric);
                            String valueStr = "MPG: ";
                            if (isMetric) {
                                valueStr = "KPL: ";
                            }

                            // A negative economy prints N/A. Otherwise two decimals are kept, so
                            // 27.456 prints as MPG: 27.46, or KPL: with the metric preference.
                            if (economy >= 0) {
                                valueStr += decimalFormat.format(economy);
                            } else {
                                valueStr += "N/A";
                            }

                            fillupsInfoTv.setText(valueStr);
                        } else {
                            fillupsInfoTv.setVisibility(View.GONE);
                        }

                        fillupsSelectBtn.setBackgroundResource(R.drawable.rounded_corner_button_fuel);
                        fillupsSelectBtn.setText(R.string.select);
                        // Select hands the station to the listener and closes the window.
                        fillupsSelectBtn.setOnClickListener(v -> {
                            stationSelectListener.onStationSelected(station);
                            marker.hideInfoWindow();
                        });
                    }
                } else {
                    fillupsInfoNameTv.setText(fuelEntry.getVehicleName());

                    // Coordinates are the fallback text. The Geocoder lookup runs synchronously
                    // inside this adapter call, and any exception or empty result leaves the
                    // coordinate text in place.
                    String address = "At: " + dfLocation.format(fuelEntry.getLatitude()) + ", " + dfLocation.format(fuelEntry.getLongitude());
                    try {
                        Geocoder geo = new Geocoder(context, Locale.getDefault());
                        List<Address> addresses = geo.getFromLocation(fuelEntry.getLatitude(), fuelEntry.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            address = "At: " + addresses.get(0).getAddressLine(0);
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                    fillupsAddressTv.setText(address);
                    // The entry time is treated as epoch milliseconds by Date; a time of zero or
                    // less hides the row.
                    if (fuelEntry.getEntryTime() > 0) {
                        fillupsInfoTv.setVisibility(View.VISIBLE);
                        String valueStr = "On: " + dateformat.format(new Date(fuelEntry.getEntryTime()));
                        fillupsInfoTv.setText(valueStr);
                    } else {
                        fillupsInfoTv.setVisibility(View.GONE);
                    }
                    fillupsSelectBtnContainer.setVisibility(View.GONE);
                }
            }

            return view;
        }
    };

    /**
     * Station markers get the nearby-station layout with name, address, distance and a select
     * button that passes the station to its listener and closes the window; other markers get no
     * window.
     */
    private MapboxMap.InfoWindowAdapter nearbyGasStationInfoWindowAdapter = new MapboxMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(@NonNull Marker marker) {
            centerCamera(marker.getPosition(), true, true);
            View view = null;
            if (nearbyStationMarkerMap.containsKey(marker) || marker.equals(fuelEntryMarker)) {
                view = nearbyGasStationInfoView;

                if (nearbyStationMarkerMap.containsKey(marker)) {
                    final NearbyGasStation station = nearbyStationMarkerMap.get(marker);
                    if (station != null) {
                        nearbyGasStationInfoNameTv.setText(station.getName());

                        nearbyGasStationInfoAddressTv.setText(station.getAddressStr());

                        nearbyGasStationInfoSelectBtn.setOnClickListener(v -> {
                            nearbyGasStationSelectListener.onStationSelected(station);
                            marker.hideInfoWindow();
                        });

                        UserPreferences userPreferences = UserPreferences.getInstance();
                        String valueStr;
                        // A distance of exactly 0 shows the N/A string. Otherwise the distance is
                        // requested in the preferred unit and formatted by Utils.formatDouble
                        // followed by km or miles.
                        if (station.getDistance() == 0) {
                            valueStr = context.getString(R.string.na_slash);
                        } else {
                            boolean isMetric = userPreferences.isMetric();
                            String distStr = Utils.formatDouble(station.getDistance(isMetric));
                            String unitStr = (isMetric) ? " km" : " miles";
                            valueStr = distStr + unitStr;
                        }
                        nearbyGasStationInfoDistanceTv.setText(valueStr);
                    }
                } else {
                    fillupsInfoNameTv.setText("You are here");
                    fillupsAddressTv.setVisibility(View.GONE);
                    fillupsSelectBtnContainer.setVisibility(View.GONE);
                    fillupsInfoTv.setVisibility(View.GONE);
                    fillupsSelectBtn.setVisibility(View.GONE);
                }
            }

            return view;
        }
    };

    /**
     * Views inflated once in the constructor and reused by every info window. The adapters
     * overwrite their contents per marker, so only the most recently built window holds valid
     * content.
     */
    private View infoView;
    private TextView infoTitleView;
    private TextView infoText1;
    private TextView infoText2;
    private TextView infoText3;
    private TextView infoText4;
    private TextView infoText5;
    private View moreInfoBtn;

    private View speedingInfoView;
    private ImageView speedingImageView;
    private TextView speedingInfoGPSSignal;
    private TextView speedingInfoSpeed;
    private TextView speedingInfoTime;
    private TextView speedingInfoLocation;
    private TextView speedingInfoAddress;
    private TextView speedingInfoSpeedLimit;

    /**
     * Unlike the other views, this panel is supplied by the caller and shown or hidden in place
     * rather than returned as an info window.
     */
    private View groupInfoView;
    private TextView groupInfoNameView;
    private TextView groupInfoAddressView;
    private TextView groupInfoStatusView;
    private TextView groupInfoTimestampView;
    private CircleImageView groupInfoProfileImageView;
    private ImageView groupInfoOnDemandView;

    private View fillupsInfoView;
    private TextView fillupsInfoNameTv;
    private TextView fillupsAddressTv;
    private TextView fillupsInfoTv;
    private View fillupsSelectBtnContainer;
    private Button fillupsSelectBtn;

    private View nearbyGasStationInfoView;
    private TextView nearbyGasStationInfoNameTv;
    private TextView nearbyGasStationInfoAddressTv;
    private TextView nearbyGasStationInfoDistanceTv;
    private Button nearbyGasStationInfoSelectBtn;

    /**
     * Stores the map and listeners, inflates the reusable window layouts and wires the map.
     * polygonListener and locationSelectListener are checked for null before use, while the
     * more-info, on-demand and station listeners are called directly when their buttons are
     * tapped.
     */
    public MapAdapter(Context context, MapView mapView, MapboxMap mapboxMap, PolygonListener polygonListener,
                      ReverseGeoCoder reverseGeoCoder, MoreInfoClickListener moreInfoClickListener,
                      View groupInfoView, OnDemandClickListener onDemandClickListener, GasStationSelectedListener stationSelectedListener,
                      OnSpeedMarkerClicked onSpeedMarkerClicked, LocationSelectListener locationSelectListener,
                      NearbyGasStationSelectedListener nearbyGasStationSelectedListener) {
        this.context = context;
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.polygonListener = polygonListener;
        this.reverseGeoCoder = reverseGeoCoder;
        this.moreInfoClickListener = moreInfoClickListener;
        this.onDemandClickListener = onDemandClickListener;
        this.stationSelectListener = stationSelectedListener;
        this.nearbyGasStationSelectListener = nearbyGasStationSelectedListener;
        this.onSpeedMarkerClicked = onSpeedMarkerClicked;
        this.locationSelectListener = locationSelectListener;

        iconFactory = IconFactory.getInstance(context);
        imageLoader = new ImageLoader(context);
        speedSignsList = new ArrayList<>();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent because these views are handed to the map as info windows
        // rather than attached to a layout here.
        infoView = layoutInflater.inflate(R.layout.map_info_marker, null);
        infoTitleView = infoView.findViewById(R.id.title__label);
        infoText1 = infoView.findViewById(R.id.info_text_1);
        infoText2 = infoView.findViewById(R.id.info_text_2);
        infoText3 = infoView.findViewById(R.id.info_text_3);
        infoText4 = infoView.findViewById(R.id.info_text_4);
        infoText5 = infoView.findViewById(R.id.info_text_5);
        moreInfoBtn = infoView.findViewById(R.id.more_info_btn);

        speedingInfoView = layoutInflater.inflate(R.layout.map_info_speeding_marker, null);
        speedingImageView = speedingInfoView.findViewById(R.id.view_speeding_sign);
        speedingInfoGPSSignal = speedingInfoView.findViewById(R.id.view_gps_signal);
        speedingInfoSpeed = speedingInfoView.findViewById(R.id.view_current_speed);
        speedingInfoTime = speedingInfoView.findViewById(R.id.view_time);
        speedingInfoLocation = speedingInfoView.findViewById(R.id.view_gps_location);
        speedingInfoAddress = speedingInfoView.findViewById(R.id.view_address);
        speedingInfoSpeedLimit = speedingInfoView.findViewById(R.id.view_speed_limit);

        this.groupInfoView = groupInfoView;
        groupInfoNameView = groupInfoView.findViewById(R.id.name_marker_click);
        groupInfoAddressView = groupInfoView.findViewById(R.id.address_marker_click);
        groupInfoStatusView = groupInfoView.findViewById(R.id.status_marker_click);
        groupInfoTimestampView = groupInfoView.findViewById(R.id.timestamp_marker_click);
        groupInfoProfileImageView = groupInfoView.findViewById(R.id.image_marker_click);
        groupInfoOnDemandView = groupInfoView.findViewById(R.id.on_demand_location_icon);

        fillupsInfoView = layoutInflater.inflate(R.layout.map_info_gas_station, null);
        fillupsInfoNameTv = fillupsInfoView.findViewById(R.id.name_tv);
        fillupsAddressTv = fillupsInfoView.findViewById(R.id.address_tv);
        fillupsInfoTv = fillupsInfoView.findViewById(R.id.info_tv);
        fillupsSelectBtnContainer = fillupsInfoView.findViewById(R.id.select_btn_container);
        fillupsSelectBtn = fillupsInfoView.findViewById(R.id.select_btn);

        nearbyGasStationInfoView = layoutInflater.inflate(R.layout.map_info_nearby_gas_station, null);
        nearbyGasStationInfoNameTv = nearbyGasStationInfoView.findViewById(R.id.name_tv);
        nearbyGasStationInfoAddressTv = nearbyGasStationInfoView.findViewById(R.id.address_tv);
        nearbyGasStationInfoDistanceTv = nearbyGasStationInfoView.findViewById(R.id.info_tv);
        nearbyGasStationInfoSelectBtn = nearbyGasStationInfoView.findViewById(R.id.select_btn);

        // Must run after the views are inflated, since configureNormalMapListeners hides
        // groupInfoView. A new adapter therefore starts in normal mode with the more-info button
        // hidden.
        initMapQuestMap();
    }

    public void setSpeedSignsList(List<SpeedSigns> speedSignsList) {
        this.speedSignsList = speedSignsList;
    }

    private void initMapQuestMap() {
        // addOnMapClickListener adds rather than replaces, so this runs once from the constructor
        // to keep a single listener.
        mapboxMap.addOnMapClickListener(mapClickListener);
        configureNormalMapListeners();
    }

    private void configureNormalMapListeners() {
        mapClickMode = MapClickMode.DEFAULT;
        groupInfoView.setVisibility(View.GONE);
        // Resets map taps to DEFAULT and hides the group panel so nothing from group mode lingers.
        mapboxMap.setInfoWindowAdapter(normalInfoWindowAdapter);
        mapboxMap.setOnMarkerClickListener(normalMarkerClickListener);
    }

    private void configureGroupMapListeners() {
        mapClickMode = MapClickMode.GROUP;
        groupInfoView.setVisibility(View.GONE);
        // Only the marker listener changes; the previous info window adapter stays installed, but
        // the group listener consumes every tap so it is never used.
        mapboxMap.setOnMarkerClickListener(groupMarkerClickListener);
    }

    private void configureFuelFillupMapListeners() {
        mapClickMode = MapClickMode.DEFAULT;
        groupInfoView.setVisibility(View.GONE);
        // Fill-up mode keeps the normal marker listener, with its button toggle and zone drawing,
        // and only swaps in the fill-up adapter.
        mapboxMap.setInfoWindowAdapter(fillupInfoWindowAdapter);
        mapboxMap.setOnMarkerClickListener(normalMarkerClickListener);
    }

    private void configureNearbyGasStationMapListeners() {
        mapClickMode = MapClickMode.DEFAULT;
        groupInfoView.setVisibility(View.GONE);
        // No info windows in this mode. Tapping a nearby-station marker selects the station
        // directly and consumes the tap; other markers return false and fall through to the map's
        // default.
        mapboxMap.setInfoWindowAdapter(null);
        mapboxMap.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull com.mapbox.mapboxsdk.annotations.Marker marker) {
                if (nearbyStationMarkerMap.containsKey(marker)) {
                    NearbyGasStation station = nearbyStationMarkerMap.get(marker);
                    nearbyGasStationSelectListener.onStationSelected(station);
                    return true;
                }
                return false;
            }
        });
    }

    public void enableLocationSelection() {
        // Affects only taps on empty map; marker taps are unchanged. Any of the mode methods below
        // resets this, groupsInfoWindow to GROUP and the others to DEFAULT.
        mapClickMode = MapClickMode.SELECT_LOCATION;
    }

    public void disableLocationSelection() {
        mapClickMode = MapClickMode.DEFAULT;
    }

    public void normalInfoWindow() {
        showMoreInfoWindowBtn = false;
        configureNormalMapListeners();
    }

    public void fleetInfoWindow() {
        showMoreInfoWindowBtn = true;
        configureNormalMapListeners();
    }

    public void groupsInfoWindow() {
        showMoreInfoWindowBtn = false;
        configureGroupMapListeners();
    }

    public void fillupInfoWindow() {
        showMoreInfoWindowBtn = false;
        configureFuelFillupMapListeners();
    }

    public void nearbyGasStationInfoWindow() {
        showMoreInfoWindowBtn = false;
        configureNearbyGasStationMapListeners();
    }

    public void streetMode() {
        // Replaces the map style by style URI; markers, polygons and polylines are added through
        // the map object rather than the style.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11");
    }

    public void satelliteMode() {
        mapboxMap.setStyle("mapbox://styles/mapbox/satellite-streets-v11");
    }

    public void enableGoogleMapButton(View view) {
        googleMapBtn = view;
        // The button starts hidden; a marker tap in OFF polygon mode shows it and binds it to that
        // marker.
        googleMapBtn.setVisibility(View.GONE);
    }

    /**
     * Polygon taps only do something in EDIT or DELETE mode. startPolygonEdit and
     * startPolygonDelete install this handler and doneWithPolygon removes it.
     */
    public void enablePolygonClickListener() {
        mapboxMap.setOnPolygonClickListener(polygon -> {
            switch (polygonMode) {
                case EDIT:
                    if (polygonListener != null) {
                        polygonListener.polygonEdit(polygon);
                    }
                    break;
                case DELETE:
                    if (polygonListener != null) {
                        polygonListener.polygonDelete(polygon);
                    }
                    break;
            }
        });
    }

    public void disablePolygonClickListener() {
        mapboxMap.setOnPolygonClickListener(null);
    }

    public MarkerOptions getMarkerOptions(@NonNull final LatLng location, final String title, final String snippet) {
        // Pre-increment then modulo: the first call uses index 0 and the eighth call wraps back to
        // index 0.
        int resId = DEFAULT_MARKERS[++lastResIdIndex % DEFAULT_MARKERS.length];
        return getMarkerOptions(location, resId, title, snippet);
    }

    public MarkerOptions getFleetMarkerOptions(@NonNull final LatLng location, final String title, final String snippet, int index) {
        // A caller-chosen index gives each vehicle the same color on every refresh; index 8 maps
        // to the second icon (8 % 7 = 1).
        int resId = DEFAULT_MARKERS[index % DEFAULT_MARKERS.length];
        return getMarkerOptions(location, resId, title, snippet);
    }

    public MarkerOptions getGroupMarkerOptions(FamilyMemberView memberView) {
        LatLng location = memberView.getLocation();
        int resId = DEFAULT_MARKERS[++lastResIdIndex % DEFAULT_MARKERS.length];
        String title = memberView.getFirstName() + " " + memberView.getLastName();
        // Title is the member's full name and snippet the group name; the icon is later replaced
        // by the downloaded picture pin.
        String snippet = memberView.getFamilyGroup().getName();

        return getMarkerOptions(location, resId, title, snippet);
    }

    public MarkerOptions getFillupMarkerOptions(FuelEntry fuelEntry) {
        LatLng location = fuelEntry.getLatLng();
        int resId = R.drawable.last_location_128x64;
        String title = fuelEntry.getVehicleName();

        return getMarkerOptions(location, resId, title, "");
    }

    public MarkerOptions getGasStationMarkerOptions(JalmetiaGasStation gasStation) {
        LatLng location = gasStation.getLatLng();
        int resId = R.drawable.gasstation_32_128x64;
        String title = gasStation.getName();
        String snippet = gasStation.getAddressStr();

        return getMarkerOptions(location, resId, title, snippet);
    }

    public MarkerOptions getNearbyGasStationMarkerOptions(NearbyGasStation gasStation) {
        LatLng location = gasStation.getLatLng();
        // The icon resource comes from the station model itself rather than from this class.
        int resId = gasStation.getMarker();
        String title = gasStation.getName();
        String snippet = gasStation.getAddressStr();

        return getMarkerOptions(location, resId, title, snippet);
    }

    public MarkerOptions getMarkerOptions(@NonNull final LatLng location, @DrawableRes int resIds,
                                          final String title, final String snippet) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.setPosition(location);
        markerOptions.setIcon(getIconFromResource(resIds));
        markerOptions.setTitle(title);
        markerOptions.setSnippet(snippet);

        return markerOptions;
    }

    public MarkerOptions getMarkerOptions(@NonNull final LatLng location, final Bitmap bitmap,
                                          final String title, final String snippet) {
        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.setPosition(location);
        markerOptions.setIcon(getIconFromBitmap(bitmap));
        markerOptions.setTitle(title);
        markerOptions.setSnippet(snippet);

        return markerOptions;
    }

    /**
     * Parallel arrays: titles and snippets must be at least as long as locations, and each marker
     * takes the next rotating icon.
     */
    public List<MarkerOptions> getMarkerOptions(@NonNull List<LatLng> locations,
                                                final String[] titles, final String[] snippets) {
        List<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < locations.size(); ++i) {
            markerOptions.add(getMarkerOptions(locations.get(i), titles[i], snippets[i]));
        }

        return markerOptions;
    }

    public List<MarkerOptions> getMarkerOptions(@NonNull List<LatLng> locations,
                                                @NonNull @DrawableRes int[] resIds, final String[] titles,
                                                final String[] snippets) {
        List<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < locations.size(); ++i) {
            markerOptions.add(getMarkerOptions(locations.get(i), resIds[i], titles[i], snippets[i]));
        }

        return markerOptions;
    }

    public List<MarkerOptions> getMarkerOptions(@NonNull List<LatLng> locations,
                                                @NonNull List<Bitmap> bitmaps,
                                                final String[] titles, final String[] snippets) {
        List<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < locations.size(); ++i) {
            markerOptions.add(getMarkerOptions(locations.get(i), bitmaps.get(i), titles[i], snippets[i]));
        }

        return markerOptions;
    }

    /**
     * The icon follows the point's position in the list, not the rotating counter. Null title or
     * snippet arrays give markers with null text.
     */
    public List<MarkerOptions> getMarkerOptionsForGPS(@NonNull List<GPSPoint> points,
                                                      final String[] titles, final String[] snippets) {
        List<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < points.size(); ++i) {
            GPSPoint point = points.get(i);
            int resId = DEFAULT_MARKERS[i % DEFAULT_MARKERS.length];
            String title = titles != null ? titles[i] : null;
            String snippet = snippets != null ? snippets[i] : null;
            markerOptions.add(getMarkerOptions(point.getLatLng(), resId, title, snippet));
        }

        return markerOptions;
    }

    /**
     * resIds is indexed per point and must be at least as long as points.
     */
    public List<MarkerOptions> getMarkerOptionsForGPS(@NonNull List<GPSPoint> points,
                                                      @NonNull @DrawableRes int[] resIds,
                                                      final String[] titles, final String[] snippets) {
        List<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < points.size(); ++i) {
            GPSPoint point = points.get(i);
            int resId = resIds[i];
            String title = titles != null ? titles[i] : null;
            String snippet = snippets != null ? snippets[i] : null;
            markerOptions.add(getMarkerOptions(point.getLatLng(), resId, title, snippet));
        }

        return markerOptions;
    }

    public List<MarkerOptions> getMarkerOptionsForGPS(@NonNull List<GPSPoint> points,
                                                      @NonNull List<Bitmap> bitmaps,
                                                      final String[] titles, final String[] snippets) {
        List<MarkerOptions> markerOptions = new ArrayList<>();
        for (int i = 0; i < points.size(); ++i) {
            GPSPoint point = points.get(i);
            Bitmap bitmap = bitmaps.get(i);
            String title = titles != null ? titles[i] : null;
            String snippet = snippets != null ? snippets[i] : null;
            markerOptions.add(getMarkerOptions(point.getLatLng(), bitmap, title, snippet));
        }

        return markerOptions;
    }

    public Marker addMarker(@NonNull final LatLng location, final String title, final String snippet) {

        // The location is wrapped in a new GPSPoint so the marker joins markerGPSPointMap and the
        // duplicate check, which then depends on GPSPoint.equals for two wrapped locations.
        return addMarkerToMap(getMarkerOptions(location, title, snippet), new GPSPoint(location));
    }

    public Marker addMarker(@NonNull final LatLng location, @DrawableRes int resId,
                            final String title, final String snippet) {
        return addMarkerToMap(getMarkerOptions(location, resId, title, snippet), new GPSPoint(location));
    }

    public Marker addMarker(@NonNull final LatLng location, final Bitmap bitmap,
                            final String title, final String snippet) {
        return addMarkerToMap(getMarkerOptions(location, bitmap, title, snippet), new GPSPoint(location));
    }

    public Marker addMarker(@NonNull GPSPoint point, final String title) {
        return addMarkerToMap(getMarkerOptions(point.getLatLng(), title, null), point);
    }

    public Marker addMarker(@NonNull TripMarker tripMarker, final String title) {
        return addMarkerToMap(getMarkerOptions(tripMarker.getLatLng(), title, null), tripMarker);
    }

    public Marker addFleetMarker(@NonNull GPSPoint gpsPoint, final String title, int resIndex,
                                 Vehicle vehicle) {
        // Keyed by both point and vehicle, so the same point for two vehicles yields two markers,
        // and the vehicle is what the more-info button later passes on.
        return addMarkerToMapForVehicle(getFleetMarkerOptions(gpsPoint.getLatLng(), title, null, resIndex),
                gpsPoint, vehicle);
    }

    /**
     * A fresh download task is created, each member's picture is queued while its marker is added,
     * and the download starts once after all are queued. Every member of the group is placed,
     * whatever its location.
     */
    public List<Marker> addGroupMarkers(FamilyGroupView groupView) {
        List<Marker> markers = new ArrayList<>();

        if (groupView != null) {
            initMarkerImageDownloader();

            List<FamilyMemberView> memberViews = groupView.getMemberViews();
            for (FamilyMemberView memberView : memberViews) {
                Marker marker = addMarkerToMapForGroupMember(getGroupMarkerOptions(memberView),
                        memberView, groupView.getPreferences());
                markers.add(marker);
            }

            downloadMarkerImages();
        }

        return markers;
    }

    public List<Marker> addGroupMarkers(List<FamilyGroupView> familyGroupViews) {
        List<Marker> markers = new ArrayList<>();

        if (familyGroupViews != null) {
            initMarkerImageDownloader();

            for (FamilyGroupView groupView : familyGroupViews) {
                List<FamilyMemberView> memberViews = groupView.getMemberViews();
                if (memberViews != null) {
                    for (FamilyMemberView memberView : memberViews) {
                        // Members without a location or at exactly (0,0) are skipped; a member at
                        // latitude 0, longitude 5 is still placed because only one coordinate has
                        // to be non-zero.
                        if (memberView.getLocation() != null &&
                                (memberView.getLocation().getLatitude() != 0 ||
                                        memberView.getLocation().getLongitude() != 0)) {
                            Marker marker = addMarkerToMapForGroupMember(getGroupMarkerOptions(memberView),
                                    memberView, groupView.getPreferences());
                            markers.add(marker);
                        }
                    }
                }
            }

            downloadMarkerImages();
        }

        return markers;
    }

    public List<Marker> addGroupMarkers(List<FamilyGroupView> familyGroupViews, Set<String> selectedMembers) {
        List<Marker> markers = new ArrayList<>();

        if (familyGroupViews != null) {
            initMarkerImageDownloader();

            for (FamilyGroupView groupView : familyGroupViews) {
                List<FamilyMemberView> memberViews = groupView.getMemberViews();
                if (memberViews != null) {
                    for (FamilyMemberView memberView : memberViews) {
                        // A null or empty selection shows everyone; otherwise the member's vehicle
                        // mapping VID must be in the set, and the location rule of the overload
                        // above still applies.
                        if ((selectedMembers == null || selectedMembers.isEmpty() ||
                                selectedMembers.contains(memberView.getVehicleMapping().getVID())) &&
                                memberView.getLocation() != null &&
                                (memberView.getLocation().getLatitude() != 0 ||
                                        memberView.getLocation().getLongitude() != 0)) {
                            Marker marker = addMarkerToMapForGroupMember(getGroupMarkerOptions(memberView),
                                    memberView, groupView.getPreferences());
                            markers.add(marker);
                        }
                    }
                }
            }

            downloadMarkerImages();
        }

        return markers;
    }

    public void addFillupMarker(FuelEntry fuelEntry) {
        // Only the last fill-up added is remembered; an earlier fill-up marker stays on the map
        // but no longer counts as fuelEntryMarker.
        addMarkerToMapForFillup(getFillupMarkerOptions(fuelEntry), fuelEntry);
    }

    public List<Marker> addGasStationMarkers(List<JalmetiaGasStation> gasStationList) {
        List<Marker> markers = new ArrayList<>();

        if (gasStationList != null) {
            for (JalmetiaGasStation gasStation : gasStationList) {
                // Station markers are not deduplicated; adding the same list twice places two
                // markers per station.
                Marker marker = addMarkerToMapForGasStation(getGasStationMarkerOptions(gasStation), gasStation);
                markers.add(marker);
            }
        }

        return markers;
    }

    public List<Marker> addNearbyGasStationMarkers(List<NearbyGasStation> gasStationList) {
        List<Marker> markers = new ArrayList<>();

        if (gasStationList != null) {
            for (NearbyGasStation nearbyGasStation : gasStationList) {
                Marker marker = addMarkerToMapForNearbyGasStation(getNearbyGasStationMarkerOptions(nearbyGasStation), nearbyGasStation);
                markers.add(marker);
            }
        }

        return markers;
    }

    public Marker addMarker(@NonNull GPSPoint point, @DrawableRes int resId, final String title) {
        return addMarkerToMap(getMarkerOptions(point.getLatLng(), resId, title, null), point);
    }

    public Marker addMarker(@NonNull TripMarker tripMarker, @DrawableRes int resId, final String title) {
        return addMarkerToMap(getMarkerOptions(tripMarker.getLatLng(), resId, title, null), tripMarker);
    }

    public Marker addMarker(@NonNull GPSPoint point, final Bitmap bitmap, final String title) {
        return addMarkerToMap(getMarkerOptions(point.getLatLng(), bitmap, title, null), point);
    }

    public Marker addMarker(@NonNull TripMarker tripMarker, final Bitmap bitmap, final String title) {
        return addMarkerToMap(getMarkerOptions(tripMarker.getLatLng(), bitmap, title, null), tripMarker);
    }

    public Marker addMarkerForAddress(@NonNull GPSPoint point, final String title) {
        // getAddress is called with the reverse geocoder only for its effect on the point before
        // the marker is added, so the normal window can later read the address future through
        // getAddress(). The snippet is a placeholder.
        point.getAddress(reverseGeoCoder);
        return addMarkerToMap(getMarkerOptions(point.getLatLng(), title, "Loading...\n"), point);
    }

    public Marker addMarkerForAddress(@NonNull TripMarker tripMarker, final String title) {
        tripMarker.getAddress(reverseGeoCoder);
        return addMarkerToMap(getMarkerOptions(tripMarker.getLatLng(), title, "Loading...\n"), tripMarker);
    }

    public Marker addMarkerForAddress(@NonNull GPSPoint point, @DrawableRes int resId, final String title) {
        point.getAddress(reverseGeoCoder);
        return addMarkerToMap(getMarkerOptions(point.getLatLng(), resId, title, "Loading...\n"), point);
    }

    public Marker addMarkerForAddress(@NonNull TripMarker tripMarker, @DrawableRes int resId, final String title) {
        tripMarker.getAddress(reverseGeoCoder);
        return addMarkerToMap(getMarkerOptions(tripMarker.getLatLng(), resId, title, "Loading...\n"), tripMarker);
    }

    public Marker addMarkerForAddress(@NonNull GPSPoint point, final Bitmap bitmap, final String title) {
        point.getAddress(reverseGeoCoder);
        return addMarkerToMap(getMarkerOptions(point.getLatLng(), bitmap, title, "Loading...\n"), point);
    }

    public Marker addMarkerForAddress(@NonNull TripMarker tripMarker, final Bitmap bitmap, final String title) {
        tripMarker.getAddress(reverseGeoCoder);
        return addMarkerToMap(getMarkerOptions(tripMarker.getLatLng(), bitmap, title, "Loading...\n"), tripMarker);
    }

    /**
     * Markers added without a vehicle are matched by point alone, so repeating a point returns the
     * existing marker.
     */
    private Marker addMarkerToMap(@NonNull MarkerOptions markerOptions, @NonNull GPSPoint gpsPoint) {
        return addMarkerToMapForVehicle(markerOptions, gpsPoint, null);
    }

    private Marker addMarkerToMap(@NonNull MarkerOptions markerOptions, @NonNull TripMarker tripMarker) {
        return addMarkerToMapForVehicle(markerOptions, tripMarker, null);
    }

    private Marker addMarkerToMapForVehicle(@NonNull MarkerOptions markerOptions, @NonNull GPSPoint gpsPoint, Vehicle vehicle) {
        boolean addNew = true;
        Marker match = null;
        List<Marker> markers = mapboxMap.getMarkers();

        // reuse an existing marker for the same point (and vehicle); the last match wins
        for (Marker marker : markers) {
            if (vehicle == null && markerGPSPointMap.containsKey(marker)) {
                GPSPoint point = markerGPSPointMap.get(marker);
                if (point != null && point.equals(gpsPoint)) {
                    addNew = false;
                    match = marker;
                }
            } else if (markerGPSPointMap.containsKey(marker) && markerVehicleMap.containsKey(marker)) {
                GPSPoint point = markerGPSPointMap.get(marker);
                Vehicle v = markerVehicleMap.get(marker);
                if (point != null && point.equals(gpsPoint) && v != null && v.equals(vehicle)) {
                    addNew = false;
                    match = marker;
                }
            }
        }

        // For a reused marker the options built for this call are dropped, so a new icon or title
        // is not applied. New markers are registered with their vehicle, which may be null.
        if (addNew) {
            match = mapboxMap.addMarker(markerOptions);
            markerGPSPointMap.put(match, gpsPoint);
            markerVehicleMap.put(match, vehicle);
        }

        return match;
    }

    /**
     * Same reuse rule for trip markers, searched only in markerTripMarkerMap, so a TripMarker
     * never matches a marker registered for a GPSPoint.
     */
    private Marker addMarkerToMapForVehicle(@NonNull MarkerOptions markerOptions, @NonNull TripMarker tripMarker, Vehicle vehicle) {
        boolean addNew = true;
        Marker match = null;
        List<Marker> markers = mapboxMap.getMarkers();

        for (Marker marker : markers) {
            if (vehicle == null && markerTripMarkerMap.containsKey(marker)) {
                TripMarker point = markerTripMarkerMap.get(marker);
                if (point != null && point.equals(tripMarker)) {
                    addNew = false;
                    match = marker;
                }
            } else if (markerTripMarkerMap.containsKey(marker) && markerVehicleMap.containsKey(marker)) {
                TripMarker point = markerTripMarkerMap.get(marker);
                Vehicle v = markerVehicleMap.get(marker);
                if (point != null && point.equals(tripMarker) && v != null && v.equals(vehicle)) {
                    addNew = false;
                    match = marker;
                }
            }
        }

        if (addNew) {
            match = mapboxMap.addMarker(markerOptions);
            markerTripMarkerMap.put(match, tripMarker);
            markerVehicleMap.put(match, vehicle);
        }

        return match;
    }

    /**
     * Member markers are never deduplicated. initMarkerImageDownloader must have run first because
     * the member's images are queued on imageDownloadTask, and the member's preferences supply the
     * background picture URL.
     */
    private Marker addMarkerToMapForGroupMember(MarkerOptions markerOptions, FamilyMemberView memberView,
                                                FamilyGroupMemberPreferences preferences) {
        Marker marker = mapboxMap.addMarker(markerOptions);
        memberView.getAddress(reverseGeoCoder);
        markerMemberViewMap.put(marker, memberView);
        imageDownloadTask.addToDownloadQueue(marker, memberView, memberView.getImageUrl(), preferences.getLocationImage());

        return marker;
    }

    private void addMarkerToMapForFillup(MarkerOptions markerOptions, FuelEntry fuelEntry) {
        fuelEntryMarker = mapboxMap.addMarker(markerOptions);
        this.fuelEntry = fuelEntry;
    }

    private Marker addMarkerToMapForGasStation(MarkerOptions markerOptions, JalmetiaGasStation gasStation) {
        Marker marker = mapboxMap.addMarker(markerOptions);
        stationMarkerMap.put(marker, gasStation);

        return marker;
    }

    private Marker addMarkerToMapForNearbyGasStation(MarkerOptions markerOptions, NearbyGasStation nearbyGasStation) {
        Marker marker = mapboxMap.addMarker(markerOptions);
        nearbyStationMarkerMap.put(marker, nearbyGasStation);

        return marker;
    }

    /**
     * Plain LatLng lists go straight to the map without joining any lookup, so their windows show
     * only title and snippet and removeMarker's lookup removals do nothing for them.
     */
    public List<Marker> addMarkers(@NonNull List<LatLng> locations, final String[] titles,
                                   final String[] snippets) {

        return addMarkersToMap(getMarkerOptions(locations, titles, snippets));
    }

    public List<Marker> addMarkers(@NonNull List<LatLng> locations,
                                   @NonNull @DrawableRes int[] resIds,
                                   final String[] titles, final String[] snippets) {
        return addMarkersToMap(getMarkerOptions(locations, resIds, titles, snippets));
    }

    public List<Marker> addMarkers(@NonNull List<LatLng> locations,
                                   @NonNull List<Bitmap> bitmaps, final String[] titles,
                                   final String[] snippets) {
        return addMarkersToMap(getMarkerOptions(locations, bitmaps, titles, snippets));
    }

    public List<Marker> addMarkersGPS(@NonNull List<GPSPoint> gpsPoints, final String[] titles,
                                      final String[] snippets) {
        return addMarkersToMap(getMarkerOptionsForGPS(gpsPoints, titles, snippets), gpsPoints);
    }

    public List<Marker> addMarkersGPS(@NonNull List<GPSPoint> gpsPoints,
                                      @NonNull @DrawableRes int[] resIds,
                                      final String[] titles, final String[] snippets) {
        return addMarkersToMap(
                getMarkerOptionsForGPS(gpsPoints, resIds, titles, snippets), gpsPoints);
    }

    public List<Marker> addMarkersGPS(@NonNull List<GPSPoint> gpsPoints,
                                      @NonNull List<Bitmap> bitmaps,
                                      final String[] titles, final String[] snippets) {
        return addMarkersToMap(
                getMarkerOptionsForGPS(gpsPoints, bitmaps, titles, snippets), gpsPoints);
    }

    public List<Marker> addMarkersForAddresses(@NonNull List<GPSPoint> gpsPoints,
                                               final String[] titles) {
        List<Marker> circles = new ArrayList<>();
        List<AsyncTask> tasks = new ArrayList<>();
        for (int i = 0; i < gpsPoints.size(); ++i) {
            // Each point starts its address lookup and goes through the reuse check, so equal
            // points return the same marker twice in the list.
            circles.add(addMarkerForAddress(gpsPoints.get(i), titles[i]));
        }

        return circles;
    }

    public List<Marker> addMarkersForAddresses(@NonNull List<GPSPoint> gpsPoints,
                                               @NonNull List<Bitmap> bitmaps,
                                               final String[] titles) {
        List<Marker> markers = new ArrayList<>();
        List<AsyncTask> tasks = new ArrayList<>();

        for (int i = 0; i < gpsPoints.size(); ++i) {
            GPSPoint point = gpsPoints.get(i);
            String title = titles[i];
            Bitmap bitmap = bitmaps.get(i);
            markers.add(addMarkerForAddress(point, bitmap, title));
        }

        return markers;
    }

    public List<Marker> addMarkersForAddresses(@NonNull List<GPSPoint> gpsPoints,
                                               @NonNull @DrawableRes int[] resIds,
                                               final String[] titles) {
        List<Marker> markers = new ArrayList<>();
        List<AsyncTask> tasks = new ArrayList<>();

        for (int i = 0; i < gpsPoints.size(); ++i) {
            GPSPoint point = gpsPoints.get(i);
            String title = titles[i];
            markers.add(addMarkerForAddress(point, resIds[i], title));
        }

        return markers;
    }

    private List<Marker> addMarkersToMap(@NonNull List<MarkerOptions> markerOptions) {
        return mapboxMap.addMarkers(markerOptions);
    }

    /**
     * Parallel lists: each option is paired with its GPSPoint and checked for reuse individually,
     * so equal points produce one marker that appears twice in the result.
     */
    private List<Marker> addMarkersToMap(@NonNull List<MarkerOptions> markerOptions,
                                         @NonNull List<GPSPoint> gpsPoints) {
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < markerOptions.size(); ++i) {
            markers.add(addMarkerToMap(markerOptions.get(i), gpsPoints.get(i)));
        }

        return markers;
    }

    public void updateMarker(@NonNull Marker marker) {
        mapboxMap.updateMarker(marker);
    }

    public void updateMarkers(@NonNull List<Marker> markers) {
        for (Marker marker : markers) {
            mapboxMap.updateMarker(marker);
        }
    }

    /**
     * Removes only the first marker whose station equals the given one, and only from
     * stationMarkerMap; other lookups are left as they are.
     */
    public void removeGasStationMarker(@NonNull JalmetiaGasStation gasStation) {
        Marker match = null;

        for (Marker marker : stationMarkerMap.keySet()) {
            JalmetiaGasStation station = stationMarkerMap.get(marker);
            if (gasStation.equals(station)) {
                match = marker;
                break;
            }
        }

        if (match != null) {
            mapboxMap.removeMarker(match);
            stationMarkerMap.remove(match);
        }
    }

    /**
     * Removes the marker from the map and from every marker lookup. It also
     * drops the fuel entry and last-clicked references so they never point at a removed marker.
     */
    public void removeMarker(@NonNull Marker marker) {
        mapboxMap.removeMarker(marker);
        markerGPSPointMap.remove(marker);
        markerVehicleMap.remove(marker);
        markerMemberViewMap.remove(marker);
        markerTripMarkerMap.remove(marker);
        markerSpeedingSigns.remove(marker);
        stationMarkerMap.remove(marker);
        nearbyStationMarkerMap.remove(marker);
        if (fuelEntryMarker != null && fuelEntryMarker.equals(marker)) {
            fuelEntryMarker = null;
        }
        if (lastClickedMarker != null && lastClickedMarker.equals(marker)) {
            lastClickedMarker = null;
        }
    }

    public void removeAllMarkers() {
        // Each marker goes through removeMarker so all lookups and the fuel-entry and last-clicked
        // references are cleared with it.
        removeMarkers(mapboxMap.getMarkers());
    }

    public void removeMarkers(@NonNull List<Marker> markers) {
        for (Marker marker : markers) {
            removeMarker(marker);
        }
    }

    /**
     * true picks the allowed fill and stroke colors, false the disallowed pair.
     */
    public PolygonOptions getPolygonOptions(@NonNull List<LatLng> locations, boolean allowed) {
        int fill;
        int stroke;

        if (allowed) {
            fill = POLYGON_ALLOWED_FILL;
            stroke = POLYGON_ALLOWED_STROKE;
        } else {
            fill = POLYGON_DISALLOWED_FILL;
            stroke = POLYGON_DISALLOWED_STROKE;
        }

        return getPolygonOptions(locations, fill, stroke);
    }

    public PolygonOptions getPolygonOptions(@NonNull List<LatLng> locations,
                                            @NonNull @ColorRes int fillColorRes,
                                            @NonNull @ColorRes int strokeColorRes) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.strokeColor(ContextCompat.getColor(context, strokeColorRes));
        polygonOptions.fillColor(ContextCompat.getColor(context, fillColorRes));
        polygonOptions.addAll(locations);

        return polygonOptions;
    }

    /**
     * allowed is indexed per polygon and must be at least as long as locations.
     */
    public List<PolygonOptions> getPolygonOptions(@NonNull List<List<LatLng>> locations,
                                                  @NonNull boolean[] allowed) {
        List<PolygonOptions> polygonOptions = new ArrayList<>();
        for (int i = 0; i < locations.size(); ++i) {
            polygonOptions.add(getPolygonOptions(locations.get(i), allowed[i]));
        }

        return polygonOptions;
    }

    public List<PolygonOptions> getPolygonOptions(@NonNull List<List<LatLng>> locations,
                                                  @NonNull @ColorRes int[] fillColorRes,
                                                  @NonNull @ColorRes int[] strokeColorRes) {
        List<PolygonOptions> polygonOptions = new ArrayList<>();
        for (int i = 0; i < locations.size(); ++i) {
            polygonOptions.add(getPolygonOptions(
                    locations.get(i), fillColorRes[i], strokeColorRes[i]));
        }

        return polygonOptions;
    }

    public Polygon addPolygon(@NonNull List<LatLng> locations, boolean allowed) {
        return addPolygon(getPolygonOptions(locations, allowed));
    }

    public Polygon addPolygon(@NonNull List<LatLng> locations,
                              @NonNull @ColorRes int fillColorRes,
                              @NonNull @ColorRes int strokeColorRes) {
        return addPolygon(getPolygonOptions(locations, fillColorRes, strokeColorRes));
    }

    public Polygon addPolygon(PolygonOptions polygonOptions) {
        return mapboxMap.addPolygon(polygonOptions);
    }

    public List<Polygon> addPolygons(@NonNull List<List<LatLng>> locations,
                                     @NonNull boolean[] allowed) {
        return addPolygons(getPolygonOptions(locations, allowed));
    }

    public List<Polygon> addPolygons(@NonNull List<List<LatLng>> locations,
                                     @NonNull @ColorRes int[] fillColorRes,
                                     @NonNull @ColorRes int[] strokeColorRes) {
        return addPolygons(getPolygonOptions(locations, fillColorRes, strokeColorRes));
    }

    public List<Polygon> addPolygons(@NonNull List<PolygonOptions> polygonOptions) {
        return mapboxMap.addPolygons(polygonOptions);
    }

    public void updatePolygon(@NonNull Polygon polygon) {
        mapboxMap.updatePolygon(polygon);
    }

    public void updatePolygons(@NonNull List<Polygon> polygons) {
        for (Polygon polygon : polygons) {
            mapboxMap.updatePolygon(polygon);
        }
    }

    public void removePolygon(@NonNull Polygon polygon) {
        mapboxMap.removePolygon(polygon);
    }

    public void removePolygons(@NonNull List<Polygon> polygons) {
        for (Polygon polygon : polygons) {
            mapboxMap.removePolygon(polygon);
        }
    }

    public void removeAllPolygons() {
        // Polygons have no lookups here, so removing them from the map is all the cleanup needed.
        List<Polygon> polygons = mapboxMap.getPolygons();
        for (Polygon polygon : polygons) {
            mapboxMap.removePolygon(polygon);
        }
    }

    public PolylineOptions getPolylineOptions(@NonNull List<LatLng> locations) {

        return getPolylineOptions(locations, POLYLINE_COLOR, POLYLINE_WIDTH);
    }

    public PolylineOptions getPolylineOptions(@NonNull List<LatLng> locations,
                                              @NonNull @ColorRes int colorRes,
                                              @NonNull @FloatRange(from = 0.0) float width) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(locations);
        polylineOptions.color(ContextCompat.getColor(context, colorRes));
        polylineOptions.width(width);

        return polylineOptions;
    }

    public List<PolylineOptions> getPolylinesOptions(@NonNull List<List<LatLng>> locations) {
        List<PolylineOptions> polylineOptions = new ArrayList<>();
        for (List<LatLng> pos : locations) {
            polylineOptions.add(getPolylineOptions(pos));
        }

        return polylineOptions;
    }

    public List<PolylineOptions> getPolylinesOptions(@NonNull List<List<LatLng>> locations,
                                                     @NonNull @ColorRes int[] colorsRes,
                                                     @NonNull @FloatRange(from = 0.0) float[] widths) {
        List<PolylineOptions> polylineOptions = new ArrayList<>();
        for (int i = 0; i < locations.size(); ++i) {
            polylineOptions.add(getPolylineOptions(locations.get(i), colorsRes[i], widths[i]));
        }

        return polylineOptions;
    }

    public Polyline addPolyline(@NonNull List<LatLng> locations) {
        return addPolyline(getPolylineOptions(locations));
    }

    public Polyline addPolyline(@NonNull List<LatLng> locations,
                                @NonNull @ColorRes int colorRes,
                                @NonNull @FloatRange(from = 0.0) float width) {
        return addPolyline(getPolylineOptions(locations, colorRes, width));
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        return mapboxMap.addPolyline(polylineOptions);
    }

    public List<Polyline> addPolylines(@NonNull List<List<LatLng>> locations,
                                       @NonNull @ColorRes int[] colorsRes,
                                       @NonNull @FloatRange(from = 0.0) float[] widths) {
        return addPolylines(getPolylinesOptions(locations, colorsRes, widths));
    }

    public List<Polyline> addPolylines(@NonNull List<PolylineOptions> polylineOptions) {
        return mapboxMap.addPolylines(polylineOptions);
    }

    public void updatePolyline(@NonNull Polyline polyline) {
        mapboxMap.updatePolyline(polyline);
    }

    public void updatePolyLines(@NonNull List<Polyline> polyLines) {
        for (Polyline polyline : polyLines) {
            mapboxMap.updatePolyline(polyline);
        }
    }

    public void removePolyline(@NonNull Polyline polyline) {
        mapboxMap.removePolyline(polyline);
    }

    public void removePolylines(@NonNull List<Polyline> polylines) {
        for (Polyline polyline : polylines) {
            mapboxMap.removePolyline(polyline);
        }
    }

    public void removeAllPolylines() {
        // Like polygons, polylines have no lookups and are only removed from the map.
        List<Polyline> polylines = mapboxMap.getPolylines();
        for (Polyline polyline : polylines) {
            mapboxMap.removePolyline(polyline);
        }
    }

    /**
     * Removes markers with their lookups, then polygons and polylines. Polygon mode and listeners
     * are unchanged, and newPolygonMarkers is not emptied.
     */
    public void clear() {
        removeAllMarkers();
        removeAllPolygons();
        removeAllPolylines();
    }

    public PolygonMode getPolygonMode() {
        return polygonMode;
    }

    public boolean newPolygonHasPoints() {
        return !newPolygonMarkers.isEmpty();
    }

    /**
     * Pending points are discarded first, then polygon taps are switched off, and only then does
     * the mode return to OFF.
     */
    public void doneWithPolygon() {
        discardNewPolygon();
        disablePolygonClickListener();
        polygonMode = PolygonMode.OFF;
    }

    /**
     * ADD does not install the polygon tap handler, so existing zones ignore taps while a new one
     * is drawn; the map and marker listeners drive this mode.
     */
    public void startPolygonAdd() {
        discardNewPolygon();
        polygonMode = PolygonMode.ADD;
    }

    public void startPolygonEdit() {
        discardNewPolygon();
        enablePolygonClickListener();
        polygonMode = PolygonMode.EDIT;
    }

    public void startPolygonDelete() {
        discardNewPolygon();
        enablePolygonClickListener();
        polygonMode = PolygonMode.DELETE;
    }

    /**
     * removeMarkers clears each point from the map and the lookups; emptying the list afterwards
     * stops later taps from matching removed markers.
     */
    public void discardNewPolygon() {
        removeMarkers(newPolygonMarkers);
        newPolygonMarkers.clear();
    }

    /**
     * One marker is centered at the preferred zoom, because the bounds of a single point have no
     * size to fit. Several markers are fitted with padding, falling back to the first marker if
     * the bounds cannot be built. With no markers the camera does not move.
     */
    public void centerCameraOnMarkers(boolean animate) {
        CameraUpdate cameraUpdate = null;

        List<Marker> markers = mapboxMap.getMarkers();
        if (markers.size() == 1) {
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), preferredZoom);
        } else {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            int cnt = 0;

            for (Marker marker : markers) {
                boundsBuilder.include(marker.getPosition());
                cnt += 1;
            }

            if (cnt > 0) {
                try {
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), BOUNDS_PADDING);
                } catch (Exception e) {
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), preferredZoom);
                }
            }
        }

        if (cameraUpdate != null) {
            if (animate) {
                mapboxMap.animateCamera(cameraUpdate);
            } else {
                mapboxMap.moveCamera(cameraUpdate);
            }
        }
    }

    public void centerCamera(@NonNull LatLng location, boolean animate) {
        centerCamera(location, animate, false);
    }

    public void centerCamera(@NonNull LatLng location, boolean animate, boolean withCurrentZoom) {
        // withCurrentZoom keeps the user's zoom; the info window adapters pass true so opening a
        // window pans without zooming.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, withCurrentZoom ? mapboxMap.getCameraPosition().zoom : preferredZoom);

        if (animate) {
            mapboxMap.animateCamera(cameraUpdate);
        } else {
            mapboxMap.moveCamera(cameraUpdate);
        }
    }

    private Icon getIconFromResource(@NonNull @DrawableRes int resId) {
        return iconFactory.fromResource(resId);
    }

    private Icon getIconFromFileName(String iconFile) {
        return iconFactory.fromFile(iconFile);
    }

    private Icon getIconFromBitmap(Bitmap bitmap) {
        return iconFactory.fromBitmap(bitmap);
    }

    private Icon getIconFromPath(String iconPath) {
        return iconFactory.fromPath(iconPath);
    }

    /**
     * A new task is built for each group refresh because an AsyncTask can execute only once.
     */
    private void initMarkerImageDownloader() {
        imageDownloadTask = new ImageDownloadTask(context, this, imageLoader);
    }

    private void downloadMarkerImages() {
        // Execution starts only when something was queued and the task is not already running.
        if (imageDownloadTask != null &&
                !imageDownloadTask.isEmpty() &&
                imageDownloadTask.getStatus() != AsyncTask.Status.RUNNING) {
            imageDownloadTask.execute();
        }
    }

    /**
     * Compares exact positions, so a tap a tiny distance from an existing point still counts as
     * new. Every point is checked and the result ORed together.
     */
    private boolean newPolygonContainsPoint(LatLng position) {
        boolean result = false;
        if (position != null && newPolygonMarkers != null && !newPolygonMarkers.isEmpty()) {
            for (Marker marker : newPolygonMarkers) {
                result |= marker.getPosition().equals(position);
            }
        }

        return result;
    }

    /**
     * Returns an empty list when no map is attached, so callers can iterate without a null check.
     */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        return mapboxMap != null ? mapboxMap.getMarkers() : markers;
    }

    public double getZoomLevel() {
        return mapboxMap != null ? mapboxMap.getCameraPosition().zoom : 0;
    }

    public void setPreferredZoom(double preferredZoom) {
        this.preferredZoom = preferredZoom;
    }

    /**
     * lastClickedMarker is only set while an external map button is attached, so without one only
     * the group panel is hidden.
     */
    public void hideInfoWindows() {
        if (groupInfoView != null) {
            groupInfoView.setVisibility(View.GONE);
        }
        if (lastClickedMarker != null) {
            lastClickedMarker.hideInfoWindow();
        }
    }

    /**
     * Callbacks for zone work: create after an ADD tap closes a zone, edit and delete on polygon
     * taps in those modes, and error when fewer than three points are tapped.
     */
    public interface PolygonListener {
        void polygonCreate(Polygon polygon);

        void polygonEdit(Polygon polygon);

        void polygonDelete(Polygon polygon);

        void polygonError(String error);
    }

    /*
        using async task to download images and to update map info icons
     */
    private static class ImageDownloadTask extends
            AsyncTask<Void, Void, List<ImageDownloadTask.ImageDownload>> {
        /**
         * The Context is held weakly and checked before both the download and the icon update; the
         * adapter itself is held directly so the result can update markers and the member lookup.
         */
        private WeakReference<Context> context;
        private MapAdapter mapAdapter;
        private ImageLoader loader;
        private ArrayList<ImageDownload> queue;

        ImageDownloadTask(Context context, MapAdapter mapAdapter, ImageLoader loader) {
            this.context = new WeakReference<>(context);
            this.mapAdapter = mapAdapter;
            this.loader = loader;
            queue = new ArrayList<>();
        }

        /**
         * Entries are accepted only before the task runs. An entry equal to one already queued,
         * with the same marker and URLs compared ignoring case, is skipped.
         */
        void addToDownloadQueue(Marker marker, FamilyMemberView memberView, String url, String backgroundUrl) {
            if (getStatus() != Status.RUNNING) {
                ImageDownload download = new ImageDownload(marker, memberView, url, backgroundUrl, null, null);
                if (!queue.contains(download)) {
                    queue.add(download);
                }
            }
        }

        boolean isEmpty() {
            return queue.isEmpty();
        }

        @Override
        protected List<ImageDownload> doInBackground(Void... voids) {
            List<ImageDownload> images = new ArrayList<>();

            // Both images for each entry are fetched on the background thread and stored on the
            // entry itself; the queue is emptied afterwards and the filled entries are handed to
            // onPostExecute.
            if (context.get() != null && queue != null) {
                for (ImageDownload image : queue) {
                    image.bitmap = loader.getBitmap(image.url);
                    image.backgroundBitmap = loader.getBitmap(image.backgroundUrl);
                    images.add(image);
                }
                queue.clear();
            }

            return images;
        }

        @Override
        protected void onPostExecute(List<ImageDownload> images) {
            // On the main thread, each entry with a fetched picture is drawn into a pin layout,
            // rendered to a bitmap and set as the marker's icon. A missing profile or background
            // picture is replaced with a built-in drawable.
            if (context.get() != null && images != null && mapAdapter != null) {
                for (ImageDownload image : images) {
                    Marker marker = image.marker;
                    FamilyMemberView memberView = image.memberView;
                    if (marker != null &&
                            (image.url != null && !image.url.isEmpty() && image.bitmap != null) ||
                            (image.backgroundUrl != null && !image.backgroundUrl.isEmpty() && image.backgroundBitmap != null)
                            ) {
                        IconFactory iconFactory = IconFactory.getInstance(context.get());
                        View markerIcon = LayoutInflater.from(context.get()).inflate(R.layout.pin_family_h2x, null);
                        final de.hdodenhof.circleimageview.CircleImageView profileImageView = markerIcon.findViewById(R.id.profile_image_view);
                        ImageView pinIcon = markerIcon.findViewById(R.id.pin_image_view);

                        if (image.bitmap != null) {
                            profileImageView.setImageBitmap(image.bitmap);
                        } else {
                            profileImageView.setImageResource(R.drawable.noprofile);
                        }

                        if (image.backgroundBitmap != null) {
                            pinIcon.setImageBitmap(image.backgroundBitmap);
                        } else {
                            pinIcon.setImageResource(R.drawable.stub);
                        }

                        // The inflated pin layout is rendered to a bitmap; if that fails the
                        // marker keeps its rotating default icon.
                        Bitmap bitmap = ViewUtilities.createBitmapFromView(markerIcon);
                        if (bitmap != null) {
                            marker.setIcon(iconFactory.fromBitmap(bitmap));
                            mapAdapter.updateMarker(marker);
                            memberView.setImage(bitmap);
                            memberView.setBaseUserImage(image.bitmap);
                            // The updated member view is stored again so the group panel, which
                            // reads the base user image from it, shows the downloaded picture.
                            mapAdapter.markerMemberViewMap.put(marker, memberView);
                        }
                    }
                }
            }
        }

        /**
         * One download request: marker and member travel through the background step, and the two
         * bitmaps are filled in there.
         */
        private class ImageDownload {
            Marker marker;
            FamilyMemberView memberView;
            String url;
            String backgroundUrl;
            Bitmap bitmap;
            Bitmap backgroundBitmap;

            ImageDownload(Marker marker, FamilyMemberView memberView, String url, String backgroundUrl,
                          Bitmap bitmap, Bitmap backgroundBitmap) {
                this.marker = marker;
                this.memberView = memberView;
                this.url = url;
                this.backgroundUrl = backgroundUrl;
                this.bitmap = bitmap;
                this.backgroundBitmap = backgroundBitmap;
            }

            @SuppressLint("NewApi")
            @Override
            public boolean equals(Object obj) {
                if (obj == null) {
                    return false;
                }

                if (this == obj) {
                    return true;
                }

                if (obj.getClass() != getClass()) {
                    return false;
                }

                ImageDownload download = (ImageDownload) obj;

                // Equality on marker and both URLs, ignoring case; member and bitmaps play no
                // part. The queue's contains check relies on this.
                return download.marker.equals(marker) && download.url.equalsIgnoreCase(url) &&
                        download.backgroundUrl.equalsIgnoreCase(backgroundUrl);
            }

            @Override
            public int hashCode() {
                int hash = 17;
                hash = hash * 31 + marker.hashCode();
                hash = hash * 31 + url.hashCode();
                hash = hash * 31 + backgroundUrl.hashCode();

                return hash;
            }
        }
    }

    /**
     * Waits for a pending address future off the main thread, then writes the result into a weakly
     * held text view so the panel can go away while the wait continues.
     */
    private static class GroupAddressUpdateTask extends AsyncTask<Void, Void, String> {
        private Future<String> addressFuture;
        private WeakReference<TextView> addressTv;

        GroupAddressUpdateTask(Future<String> addressFuture, TextView view) {
            this.addressFuture = addressFuture;
            addressTv = new WeakReference<>(view);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String address = "Not Available";

            try {
                // Polls once per second until the future is done or cancelled. cancel(true)
                // interrupts the sleep, the exception is swallowed and Not Available is returned,
                // but a cancelled task skips the text update.
                while (!addressFuture.isDone() && !addressFuture.isCancelled()) {
                    Thread.sleep(1000);
                }

                // A cancelled future also reports done, so get then throws and the address stays
                // Not Available.
                if (addressFuture.isDone()) {
                    address = addressFuture.get();
                }
            } catch (Exception e) {
                //do nothing
            }

            return address;
        }

        @Override
        protected void onPostExecute(String address) {
            // Skipped when the task was cancelled or the panel's text view is gone, so a
            // superseded task never overwrites a newer member's address.
            if (!isCancelled() && addressTv.get() != null) {
                addressTv.get().setText(address);
            }
        }
    }

    public interface OnDemandClickListener {
        void onDemandLocationClicked(FamilyMemberView memberView);
    }

    public interface MoreInfoClickListener {
        void moreInfoClicked(Vehicle vehicle, String mode);
    }

    public interface GasStationSelectedListener {
        void onStationSelected(JalmetiaGasStation gasStation);
    }

    public interface NearbyGasStationSelectedListener {
        void onStationSelected(NearbyGasStation nearbyGasStation);
    }

    public interface OnSpeedMarkerClicked {
        void onMarkerClicked(TripMarker tripMarker);
    }

    public interface LocationSelectListener {
        void onLocationSelected(LatLng location);
    }
}
