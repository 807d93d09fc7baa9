package com.jalmetia.vyncsliteservice.FamilyLocatorService.Services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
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
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorCommManager;
import com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities.FamilyLocatorPersistGPS;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.logging.AndroidLogger;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * The android service responsible for obtaining and storing a new, fresh location when a
 * group member is requesting the location.
 * The class must implement both: ConnectionCallbacks and OnConnectionFailedListener.
 * This interface provides callback methods defined by the Fused Api, which is used as an alternative to
 * Location Manager. In case Location Manager fails, the Fused Api will still make a last attempt to obtain a
 * location.
 */

public class JalmetiaLocationManagerOnDemadService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

    /**
     * These static fields are overwritten by each new instance in onCreate.
     */
    private static LocationManager locationManager;

    /** Basic android location listener that provides callbacks for updating the location */
    private static LocationListener listener;

    /** Used to specify the desired Location Provider */
    private Criteria criteria = new Criteria();

    /** The notification attached to this service */
    private static Notification notification;

    /** The notification manager for this service that will cancel the notification */
    private NotificationManager notificationManager;

    /** The desired location obtained from Location manager */
    private Location locationServiceLocation;

    /** The desired location obtained by Fused API */
    private Location fusedLocation;

    /** A reference to the singleton communication manager */
    private FamilyLocatorCommManager communicationManager;

    /** The fused location API client*/
    private GoogleApiClient mGoogleApiClient;

    private JalmetiaLocation lastlocation;

    private static final String NOTIFICATION_TITLE = "Vyncs";
    private static final String NOTIFICATION_MESSAGE = "Group member is requesting your location...";
    private static final String TAG = "OnDemandService";

    private static int FOREGROUND_ID = 1338;

    private static long serviceStartTime;

    /**
     * This takes effect only if called before onCreate builds the foreground notification. The
     * value is static, so it is shared by every later instance of the service.
     */
    public static void setNotification(Notification notification){
        AndroidLogger.v(TAG,"setNotification()");
        JalmetiaLocationManagerOnDemadService.notification = notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidLogger.v(TAG, "onCreate()", Process.myTid(), Thread.currentThread().getId());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //define the basic location update callback methods
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                makeUseOfNewLocation(location);
            }
            public void onStatusChanged(String s, int i, Bundle bundle) {}
            public void onProviderEnabled(String s) {}

            public void onProviderDisabled(String s) {
                Intent i2 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(i2);
            }
        };

        //set locations criteria
        setCriteria();
        //try to make use of Fused API
        buildGoogleApiClient();
        notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The service enters the foreground as soon as it is created. FOREGROUND_ID is the same id
        // that removeNotification later cancels.
        startForeground(FOREGROUND_ID, buildForegroundNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AndroidLogger.v(TAG, "onStartCommand()", Process.myTid(), Thread.currentThread().getId());
        //60 second service shutdown interruptor
        new Thread(){
            @Override
            public void run(){
                serviceStartTime = System.currentTimeMillis();
                AndroidLogger.v(TAG, "Starting of new thread to take care of stopping service", Process.myTid(), Thread.currentThread().getId());
                try {
                    // serviceStartTime is static and reset on every start, so each start pushes
                    // back the deadline for all timer threads still running. Polling once a second
                    // means the stop lands 60 to 61 seconds after the latest start.
                    while (System.currentTimeMillis() - serviceStartTime < 60000) {
                        sleep(1000);
                    }
                    // Reached only when no fresh fix stopped the service first. stopService then
                    // falls back to the fused location.
                    stopService();
                } catch (InterruptedException e) {
                    Utilities.logException(e);
                    e.printStackTrace();
                }
            }
        }.start();

        //semi-singleton implementation
        if(communicationManager == null) {
            communicationManager = FamilyLocatorCommManager.instance();
        }

        //start the location manager
        AndroidLogger.v(TAG,"requesting location updates");
        //requests the desired location every 5 seconds and no distance filter set
        locationManager.requestLocationUpdates(5000,-1, criteria,listener, null);
        return super.onStartCommand(intent, flags, startId);
    }

    /** Checks the new given location. Once the location is accurate and fresh enough,
     * references it to locationServiceLocation and stops the service.
     * @param location The requested location
     */
    private void makeUseOfNewLocation(Location location){
        AndroidLogger.v(TAG,"makeUseOfNewLocation() - location: " + location.toString(), Process.myTid(), Thread.currentThread().getId());
        //locationmanager might offer cached location, lets not use those
        if(location.getAccuracy() < 100 && (System.currentTimeMillis() - (location.getTime())) < 6000){
            AndroidLogger.v(TAG,"location meets requirements and is new, persisting");
            locationServiceLocation = location;
            locationManager.removeUpdates(listener);
            stopService();
        }
    }

    /**
     * Stopping the service persists the best available location and starts the
     * communication manager on a new thread.
     */
    private void stopService() {
        AndroidLogger.v(TAG,"stopService()", Process.myTid(), Thread.currentThread().getId());
        //Save the best available location based on availability.
        if(locationServiceLocation != null) {
            lastlocation = new JalmetiaLocation(locationServiceLocation, -1, -1);
            AndroidLogger.v(TAG,"stopService() : normal location" + locationServiceLocation.toString(), Process.myTid(), Thread.currentThread().getId());
        }else if(fusedLocation != null){
            lastlocation = new JalmetiaLocation(fusedLocation, -1, -1);
            AndroidLogger.v(TAG,"stopService() : fused location" + fusedLocation.toString(), Process.myTid(), Thread.currentThread().getId());
        }else {
            if (mGoogleApiClient.isConnected()) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Without either location permission, this returns before persisting, removing
                    // the notification or stopping the service.
                    return;
                }

                fusedLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                AndroidLogger.v(TAG,"fetching location with fused API" + fusedLocation, Process.myTid(), Thread.currentThread().getId());
            }
            if(fusedLocation != null){
                lastlocation = new JalmetiaLocation(fusedLocation, -1, -1);
            }
        }

        FamilyLocatorPersistGPS.persistGPSAnalytic(9, lastlocation);

        AndroidLogger.v(TAG,"Persisting location" + lastlocation + fusedLocation, Process.myTid(), Thread.currentThread().getId());

        //run the communication manager on its own thread
        new Thread(communicationManager).start();

        removeNotification();

        // The timer path reaches here without having removed the updates, so they are removed
        // again here.
        locationManager.removeUpdates(listener);

        //leave the foreground and stop the service
        stopForeground(true);
        stopSelf();
    }
    private void removeNotification(){
        AndroidLogger.v(TAG,"removeNotification()", Process.myTid(), Thread.currentThread().getId());
        //removes the notification
        notificationManager.cancel(FOREGROUND_ID);
    }

    /**
     * This requests a fine, high-power provider that reports bearing and speed and incurs no
     * monetary cost.
     */
    protected void setCriteria(){
        AndroidLogger.v(TAG,"setCriteria()");
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setBearingRequired(true);
        criteria.setBearingAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(false);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);
    }
    private Notification buildForegroundNotification() {
        AndroidLogger.v(TAG,"buildForegroundNotification()", Process.myTid(), Thread.currentThread().getId());
        // A notification built here is stored in the static field and reused by later instances.
        if(notification == null) {
            NotificationCompat.Builder b = new NotificationCompat.Builder(this);
            b.setOngoing(true)
                    .setContentTitle(NOTIFICATION_TITLE)
                    .setContentText(NOTIFICATION_MESSAGE)
                    .setSmallIcon(R.drawable.on_demand_notif);
            notification = b.build();
            AndroidLogger.v(TAG,"notification not provided, constructing self");
        }
        return notification;
    }



    @Override
    public IBinder onBind(Intent intent) {
        AndroidLogger.v(TAG,"onBind()");
        return null;
    }


    /**
     * Builds the Fused location API client if needed and connects it.
     */
    protected synchronized void buildGoogleApiClient() {
        //if there is no valid client, lets construct a new one
        if (mGoogleApiClient == null) {
            AndroidLogger.v(TAG,"buildGoogleApiClient()", Process.myTid(), Thread.currentThread().getId());
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // connect is called even when the client already existed.
        mGoogleApiClient.connect();
    }

// =============================================================================
//                        GoogleApiClient callback methods
// =============================================================================

    @Override
    public void onConnected(Bundle bundle) {
        // Without either location permission, fusedLocation stays unset, and stopService has only
        // the LocationManager fix to use.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        AndroidLogger.v(TAG,"onConnected()", Process.myTid(), Thread.currentThread().getId());
        fusedLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {
        AndroidLogger.v(TAG,"onConnectionSuspended()", Process.myTid(), Thread.currentThread().getId());
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        AndroidLogger.v(TAG,"onConnectionFailed()", Process.myTid(), Thread.currentThread().getId());
        // The client is built in onCreate before any callback can fire, so the retry branch is the
        // one taken. Every failure immediately triggers another connect attempt.
        if(mGoogleApiClient == null){
            buildGoogleApiClient();
        }else {
            AndroidLogger.v(TAG,"trying again", Process.myTid(), Thread.currentThread().getId());
            mGoogleApiClient.connect();
        }
    }
}
