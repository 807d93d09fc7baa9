package com.solviren.mapping.maps;

import android.location.Location;
import android.os.SystemClock;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.solviren.android.commoncore.log.L;
import com.solviren.android.commoncore.util.ParamUtil;

/**
 * Component of the controller responsible for managing the display of the user's current location.
 */
public class CurrentLocationFollower {

    /**
     * Maximum duration of the map animation for following the current location.
     */
    private static final long MAX_ANIMATION_DURATION_MS = 1500;
    /**
     * Duration of the animation to the first location after following starts, which also applies the initial zoom.
     */
    private static final long FIRST_ANIMATION_DURATION_MS = 2000;

    /**
     * Elapsed-realtime milliseconds of the last camera move; 0 means no move since following
     * started.
     */
    private long mLastLocationUpdateTimestamp;
    private Location mLastReceivedLocation;

    private boolean mLockNorthUp;

    private boolean mTryToFollow;
    /**
     * Non-null only between startFollowing and the next camera move, which applies it and clears
     * it.
     */
    private Float mInitialZoomLevelToZoomTo;
    private double mFollowModeCameraAngle;

    private CurrentLocationMarker mCurrentLocationMarker;
    private MapboxMap mMapboxMap;


    /**
     * Component responsible for updating the {@link CurrentLocationMarker} in response to {@link MapController} calls.
     * @param currentLocationMarker marker to automate displays on
     * @param mapboxMap the map that {@code currentLocationMarker} is attached to.
     */
    public CurrentLocationFollower(final CurrentLocationMarker currentLocationMarker, final MapboxMap mapboxMap) {
        ParamUtil.validateParamsNotNull(currentLocationMarker, mapboxMap);
        mCurrentLocationMarker = currentLocationMarker;
        mMapboxMap = mapboxMap;
    }

    /**
     * Called whenever the current location is injected into the {@link MapController}.
     * @param location the new current location
     */
    public void onLocationChange(final Location location) {
        ParamUtil.validateParamNotNull("cannot accept null location", location);
        // resending the same location shouldn't result in weird UI repeats
        if (mTryToFollow && !location.equals(mLastReceivedLocation)) {
            updateDisplayForLocation(location);
        }
        // Stored even while not following, so startFollowing and the setters can show it at once.
        mLastReceivedLocation = location;
    }

    /**
     * Setter for whether or not the user wants the map locked to north while they follow their location.
     * @param lockNorthUp boolean representing whether or not the user wants to lock to north.
     */
    public void setLockNorthUp(final boolean lockNorthUp) {
        mLockNorthUp = lockNorthUp;
        // Re-applies the last location so the new bearing rule takes effect without waiting for
        // the next fix.
        if (mTryToFollow && mLastReceivedLocation != null) {
            updateDisplayForLocation(mLastReceivedLocation);
        }
    }

    /**
     * Setter for defining the behavior of the map when following
     * @param followModeCameraAngle the desired camera angle when following.
     */
    public void setFollowingCameraAngle(final double followModeCameraAngle) {
        mFollowModeCameraAngle = followModeCameraAngle;
        if (mTryToFollow && mLastReceivedLocation != null) {
            updateDisplayForLocation(mLastReceivedLocation);
        }
    }

    /**
     * Signals that we should zoom to the given zoom level when following the current location, starting with
     * the next received location. Zoom level must be one allowed by {@link MapView}.
     * @param zoomLevel desired zoom level
     */
    public void startFollowing(final float zoomLevel) {
        // Repeated calls are ignored, so a second call cannot change the initial zoom.
        if (!mTryToFollow) {
            mInitialZoomLevelToZoomTo = zoomLevel;

            // reset so the next update isn't timed against a location received before following
            mLastLocationUpdateTimestamp = 0;

            mTryToFollow = true;
            if (mLastReceivedLocation != null) {
                updateDisplayForLocation(mLastReceivedLocation);
            }
        } else {
            L.w("already following, ignoring call to startFollowing");
        }
    }

    public void stopFollowing() {
        mTryToFollow = false;
        // The last received location is kept, so a later startFollowing can center on it
        // immediately.
        mCurrentLocationMarker.hide();
    }

    private void updateDisplayForLocation(final Location location) {
        moveCameraToCenterOnLocation(location);
        mCurrentLocationMarker.displayAtLocation(location);
    }

    private void moveCameraToCenterOnLocation(final Location newLocation) {
        long now = SystemClock.elapsedRealtime();

        // if initialized to 0, don't animate to previous location
        long lastLocationTimestamp = mLastLocationUpdateTimestamp == 0
                ? now
                : mLastLocationUpdateTimestamp;
        mLastLocationUpdateTimestamp = now;

        // Animation length tracks the time between fixes so the camera keeps moving until the next
        // fix: fixes 800 ms apart give an 800 ms ease, fixes 3000 ms apart are capped at 1500 ms.
        // The first move after startFollowing always takes 2000 ms, because it also changes the
        // zoom.
        long animationDuration;
        if (mInitialZoomLevelToZoomTo != null) {
            animationDuration = FIRST_ANIMATION_DURATION_MS;
        } else {
            // clamp animation duration to the maximum, and to zero if the elapsed time is negative
            long elapsedSinceLastUpdate = now - lastLocationTimestamp;
            if (elapsedSinceLastUpdate > MAX_ANIMATION_DURATION_MS) {
                animationDuration = MAX_ANIMATION_DURATION_MS;
            } else {
                animationDuration = elapsedSinceLastUpdate < 0 ? 0 : elapsedSinceLastUpdate;
            }
        }

        // Starts from the current camera, so zoom, and bearing when neither rule below applies,
        // stay as the user left them.
        CameraPosition.Builder cameraBuilder = new CameraPosition.Builder(mMapboxMap.getCameraPosition())
                .target(new LatLng(newLocation));
        if (mLockNorthUp) {
            cameraBuilder.bearing(0);
        } else if (newLocation.hasBearing()) {
            cameraBuilder.bearing(newLocation.getBearing());
        }

        cameraBuilder.tilt(mFollowModeCameraAngle);

        if (mInitialZoomLevelToZoomTo != null) {
            cameraBuilder.zoom(mInitialZoomLevelToZoomTo);
            mInitialZoomLevelToZoomTo = null;
        }

        // A duration of 0, e.g. two moves in the same millisecond, jumps instead of easing.
        if (animationDuration > 0) {
            mMapboxMap.easeCamera(CameraUpdateFactory.newCameraPosition(cameraBuilder.build()),
                    (int) animationDuration, false, null);
        } else {
            mMapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraBuilder.build()));
        }
    }
}
