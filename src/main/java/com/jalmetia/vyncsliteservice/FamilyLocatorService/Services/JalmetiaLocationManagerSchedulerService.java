package com.jalmetia.vyncsliteservice.FamilyLocatorService.Services;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.core.app.ActivityCompat;

import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorCommManager;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorPersistGPS;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;
import com.jalmetia.vyncsliteservice.logging.AndroidLogger;

/**
 * The periodic job (sdk version >= 21) scheduled by {@link GroupLocationManager}: each run obtains
 * a fresh location from the Location Manager, persists it as a timed update and sends the
 * persisted reports to the server. When no fresh and accurate location arrives within a minute,
 * the newest last known location of the enabled providers is reported instead.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JalmetiaLocationManagerSchedulerService extends JobService {

    private static final String TAG = "LocationSchedulerService";

    /** Notification cause of a timed update, see FamilyLocatorPersistGPS */
    private static final int TIMED_UPDATE_CAUSE = 9;

    /** How long a run waits for a fresh location */
    private static final long LOCATION_TIMEOUT = 60000;

    private LocationManager locationManager;
    private LocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JobParameters jobParameters;
    private boolean reported;

    /** Reports the best location known so far when no fresh one arrived in time */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            AndroidLogger.v(TAG, "no fresh location in time, reporting the last known one");
            reportLocation(getLastKnownLocation());
        }
    };

    /** Android creates the running job through this constructor. */
    public JalmetiaLocationManagerSchedulerService() {
        super();
    }

    /**
     * Used by the {@link GroupLocationManager} to name this class in its JobInfo; the job itself
     * runs in the instance Android creates.
     */
    public JalmetiaLocationManagerSchedulerService(Context ctx) {
        this();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AndroidLogger.v(TAG, "onStartJob()", Process.myTid(), Thread.currentThread().getId());
        jobParameters = params;
        reported = false;
        // After a process restart, the stored phone id is read back here.
        FamilyLocatorPersistGPS.setDeviceId(GroupLocationManager.getInstance(getApplicationContext()).getDeviceId());

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null
                || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            AndroidLogger.v(TAG, "onStartJob() - no location manager or no location permission");
            return false;
        }

        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                makeUseOfNewLocation(location);
            }
            public void onStatusChanged(String s, int i, Bundle bundle) {}
            public void onProviderEnabled(String s) {}
            public void onProviderDisabled(String s) {}
        };
        //requests the desired location every 5 seconds and no distance filter set
        locationManager.requestLocationUpdates(5000, 0, JalmetiaLocationManagerService.criteria(), listener, Looper.getMainLooper());
        handler.postDelayed(timeout, LOCATION_TIMEOUT);
        // the job goes on until the location is reported
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        AndroidLogger.v(TAG, "onStopJob()", Process.myTid(), Thread.currentThread().getId());
        stopLocationUpdates();
        // the job stays periodic, no reschedule of this run is needed
        return false;
    }

    /**
     * Reports the location once it is accurate and fresh enough; the location manager may offer
     * cached locations.
     */
    private void makeUseOfNewLocation(Location location) {
        AndroidLogger.v(TAG, "makeUseOfNewLocation() - location: " + location, Process.myTid(), Thread.currentThread().getId());
        if (location.getAccuracy() < 100 && (System.currentTimeMillis() - location.getTime()) < 6000) {
            reportLocation(location);
        }
    }

    /**
     * Persists the location, if any, then sends the persisted reports on their own thread and
     * finishes the job when they are sent.
     */
    private void reportLocation(Location location) {
        if (reported) return;
        reported = true;
        stopLocationUpdates();
        if (location != null) {
            FamilyLocatorPersistGPS.persistGPSAnalytic(TIMED_UPDATE_CAUSE, new JalmetiaLocation(location, -1, -1));
        }
        final JobParameters params = jobParameters;
        new Thread() {
            @Override
            public void run() {
                FamilyLocatorCommManager.instance().run();
                jobFinished(params, false);
            }
        }.start();
    }

    private void stopLocationUpdates() {
        handler.removeCallbacks(timeout);
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    /**
     * @return the newest last known location of the enabled providers, or null
     */
    @SuppressWarnings("MissingPermission")
    private Location getLastKnownLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
