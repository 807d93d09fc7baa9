package com.jalmetia.vyncsliteservice.FamilyLocatorService.Services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import androidx.core.app.ActivityCompat;

import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorCommManager;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorPersistGPS;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;
import com.jalmetia.vyncsliteservice.logging.AndroidLogger;

/**
 * The background service that reports the location on sdk versions below 21 (LOLLIPOP), where
 * {@link GroupLocationManager} starts it in place of the periodic job. While it runs, it receives a
 * location from the Location Manager every 15 minutes, persists it as a timed update and sends the
 * persisted reports to the server. Stopping the service stops the location updates.
 */
public class JalmetiaLocationManagerService extends Service {

    private static final String TAG = "LocationManagerService";

    /** Notification cause of a timed update, see FamilyLocatorPersistGPS */
    private static final int TIMED_UPDATE_CAUSE = 9;

    /** 15 * 60 * 1000 = 900000 ms, the same interval as the periodic job */
    private static final long UPDATE_INTERVAL = 15 * 60 * 1000;

    private LocationManager locationManager;
    private LocationListener listener;

    /** Android creates the running service through this constructor. */
    public JalmetiaLocationManagerService() {
        super();
    }

    /**
     * Used by the {@link GroupLocationManager} to name this class in its Intent; the service itself
     * runs in the instance Android creates.
     */
    public JalmetiaLocationManagerService(Context ctx) {
        this();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AndroidLogger.v(TAG, "onStartCommand()", Process.myTid(), Thread.currentThread().getId());
        // After a restart by the system, the stored phone id is read back here.
        FamilyLocatorPersistGPS.setDeviceId(GroupLocationManager.getInstance(getApplicationContext()).getDeviceId());

        if (listener == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null
                    || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                AndroidLogger.v(TAG, "onStartCommand() - no location manager or no location permission");
                stopSelf();
                return START_NOT_STICKY;
            }
            listener = new LocationListener() {
                public void onLocationChanged(Location location) {
                    makeUseOfNewLocation(location);
                }
                public void onStatusChanged(String s, int i, Bundle bundle) {}
                public void onProviderEnabled(String s) {}
                public void onProviderDisabled(String s) {}
            };
            locationManager.requestLocationUpdates(UPDATE_INTERVAL, 0, criteria(), listener, Looper.getMainLooper());
        }
        // restarted by the system until stopService() is called
        return START_STICKY;
    }

    /**
     * Persists the location and sends the persisted reports on their own thread.
     */
    private void makeUseOfNewLocation(Location location) {
        AndroidLogger.v(TAG, "makeUseOfNewLocation() - location: " + location, Process.myTid(), Thread.currentThread().getId());
        FamilyLocatorPersistGPS.persistGPSAnalytic(TIMED_UPDATE_CAUSE, new JalmetiaLocation(location, -1, -1));
        new Thread(FamilyLocatorCommManager.instance()).start();
    }

    @Override
    public void onDestroy() {
        AndroidLogger.v(TAG, "onDestroy()", Process.myTid(), Thread.currentThread().getId());
        if (locationManager != null && listener != null) {
            locationManager.removeUpdates(listener);
        }
        listener = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The same criteria as the on-demand service: a fine, high-power provider that reports
     * bearing and speed and incurs no monetary cost. The scheduled job asks with them too.
     */
    static Criteria criteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setBearingRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(false);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
        return criteria;
    }
}
