/*
 * Runs the moving phase of a trip state machine. getNextState is called once per batch of sensor
 * tuples and either keeps this state or hands over to the sleep, stationary or walking state. For
 * each batch, updateLastKnownLocation first tracks position and runs the sleep-geofence check.
 * checkForMoving then turns speed and GPS points into a not-moving duration and a data-loss time,
 * and a team holding one MovingStateExpert casts its own vote. Timers measured from
 * enterMovingStateTimestamp start GPS sampling and later switch it to a slower rate through
 * messages to the manager's handler. enterState must run before the first getNextState because it
 * resets the counters, timestamps and averaging windows those checks read. Many fields are static
 * and are shared with other classes and with background threads.
 */
package com.jalmetia.vyncsliteservice.fsm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.JalmetiaAnalytic;
import com.jalmetia.vyncsliteservice.analytic.DriverBehaviorAnalytic;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.experts.state.AccelerometerTransitionBaseStateExpert;
import com.jalmetia.vyncsliteservice.experts.state.MovingStateExpert;
import com.jalmetia.vyncsliteservice.filters.GPSWeightedAverage;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.sensor.GPSSensor;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MovingState extends State
{

    /**
     * Preference file and keys that hold the detected transport mode and the trip's start position
     * and time; enterState writes -1 and zeros, and the flight and water checks write their mode
     * with the first location.
     */
    public static final String AIRPLANE_PREFS = "AIRPLANE_PREFS";
    public static final String TRANSPORTATION_MODE_KEY = "TRANSPORTATION_MODE_KEY";
    public static final String TRANSPORT_TRAVEL_START_TIME_PREFS_KEY = "TRANPORT_START_TIME";
    public static final String TRANSPORT_TRAVEL_START_LAT_PREFS_KEY = "TRANPORT_START_LAT";
    public static final String TRANSPORT_TRAVEL_START_LONG_PREFS_KEY = "TRANPORT_START_LONG";
    /**
     * 4 * 60 * 1000 gives 240000 ms.
     */
    public static final long MAX_TIME_OUT_OF_MOVING =  4 * 60 * 1000;
    public static final double KM_TO_MILES = 0.621371;
    /**
     * Speeds below STATIONARY_SPEED_THRESHOLD add to the not-moving duration in checkForMoving;
     * these thresholds, like the other getXConstant values here, are read once when the class
     * loads.
     */
    public static final double MOVING_THRESHOLD_SPEED =  ConfigurableConstants.getDoubleConstant("MOVING_THRESHOLD_SPEED");
    public static final double STATIONARY_SPEED_THRESHOLD = ConfigurableConstants.getDoubleConstant("STATIONARY_SPEED_THRESHOLD");
    public static final int NOT_MOVING_DURATION_THERSHOLD =  ConfigurableConstants.getIntConstant("NOT_MOVING_DURATION_THERSHOLD");
    /**
     * The next two values are milliseconds measured from enterMovingStateTimestamp: GPS sampling
     * starts after 30 s, and the slower rate is requested after 30 s + 120 s = 150 s.
     */
    public static final long TIME_TO_CHECK_FOR_STATIONARY = 30000;
    public static final long TIME_BEFORE_STARTING_GPS = 30000;
    public static final long TIME_WITH_FAST_GPS_SAMPLING = 120000;
    protected static final int MAX_POINTS_TO_PROCESS = ConfigurableConstants.getIntConstant("MAX_POINTS_TO_PROCESS");
    protected static final int NUMBER_OF_WEIGHTED_GPS_POINTS = ConfigurableConstants.getIntConstant("NUMBER_OF_WEIGHTED_GPS_POINTS");
    protected static final double GPS_MOVING_DISTANCE_THRESHOLD = ConfigurableConstants.getDoubleConstant("GPS_MOVING_DISTANCE_THRESHOLD");
    private static final int NUMBER_OF_GPS_POINTS_FOR_SLEEP_CHECK = 5; //the number of GPS points cached to check for sleep logic
    protected static final int ACC_WINDOW_SIZE =ConfigurableConstants.getIntConstant("ACC_WINDOW_SIZE");
    public static final double MINIMUM_GPS_DISTANCE_FOR_TRIP = ConfigurableConstants.getDoubleConstant("MINIMUM_GPS_DISTANCE_FOR_TRIP");
    /**
     * Points at or above this altitude, in the units getAltitude returns, count toward flight
     * detection, and only points below it are sent to the water lookup.
     */
    public static final long MIN_ALTITUDE_FOR_AIRPLANE_DETECTION = 5000;
    /**
     * The high-altitude count must exceed this value, so the eleventh such point sets transport
     * mode 4.
     */
    private static final long MIN_HIGH_ALTITUDE_POINTS_FOR_AIRPLANE_DETECTION = 10;
    /**
     * If no speed or GPS data arrives for longer than this, getNextState forces the stationary
     * state.
     */
    private static final long NO_DATA_DISCONNECT_DURATION = ConfigurableConstants.getLongConstant("NO_DATA_DISCONNECT_DURATION");
    /**
     * Written into JalmetiaAnalytic.MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE when leaving for
     * stationary: the configured minimum plus the not-moving threshold, while an exit to walking
     * uses the minimum alone.
     */
    private static final long ANALYTIC_DURATION_STAIONARY_TRANSITION =
            ConfigurableConstants.getIntConstant("MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE") +
                    ConfigurableConstants.getIntConstant("NOT_MOVING_DURATION_THERSHOLD");

    private static final long ANALYTIC_DURATION_WALKING_TRANSITION =
            ConfigurableConstants.getIntConstant("MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE");

    /**
     * Set to -1 at the start of a fresh trip; on leave it becomes the straight-line distance from
     * the first to the last location divided by their time difference.
     */
    public static double maxSpeed = 0;
    public static long leavingMovingTimestamp = 0;

    /**
     * Milliseconds of continuous low speed, summed from speed-point timestamps; reset to 0 by a
     * fast speed point, a fast GPS point, or a shift of the weighted GPS position.
     */
    private int notMovingDuration = 0;
    public MovingStateExpert mse;
    private static MovingState instance = null;
    /**
     * Reference point for the false-moving check: the manager's sleep geofence if one is present
     * while firstTry holds, otherwise the last known location; cleared on entry and after a
     * false-moving return to sleep.
     */
    private LatLng sleepGeoFenceCopyLocation = null;
    private boolean isFalseMovingNeedToGoToSleep = false;
    /**
     * Stays true until isFalseMovingAttemptCount reaches five accurate points; once it is false,
     * the geofence comparison in updateLastKnownLocation stops.
     */
    private boolean firstTry = true;
    /**
     * Each flag allows one start message per visit to this state; leaveState clears both.
     */
    private boolean haveStartedGPSSample = false;
    private boolean haveStartedSlowSamplngGPS = false;
    public long enterMovingStateTimestamp = 0;
    /**
     * -1 means no mode has been detected; getNextState sends the trip to sleep once the value is 4
     * or more.
     */
    public static int transportMode = -1;
    private boolean haveSearchedForNearbyDevices = false;
    /**
     * Keyed by Bluetooth address or Wi-Fi BSSID. first counts the scan rounds in which the device
     * was seen; second is 0 for Bluetooth and 1 for Wi-Fi, fixed when the entry is first inserted.
     * Cleared only when a fresh trip starts.
     */
    public static Hashtable<String,Pair<Integer,Integer>> wirelessProfile = new Hashtable<>();
    public static int wirelessCheckCount = 0;
    /**
     * Incremented from lookup threads, so it is volatile and the increment is synchronized on the
     * class; three votes trigger the sleep transition in getNextState, and totalWaterCount limits
     * lookups to five per trip.
     */
    public static volatile int waterCount = 0;
    public static int totalWaterCount = 0;

    private int isFalseMovingVotes;
    // used for custom criteria to determine false moving
    private int isFalseMovingAttemptCount;

    /**
     * Greatest distance of an accurate point from firstLocation; the count beside it holds the
     * accurate points at least MINIMUM_GPS_DISTANCE_FOR_TRIP away, which checkForDismissAnalytics
     * uses.
     */
    private double maxGPSDistance = 0;
    private int maxGPSDistanceCount = 0;
    private int numberOfGPSPoints = 0;
    /**
     * Wall-clock time of the last GPS point processed. It is also set on entry, so a silence of
     * NOT_MOVING_DURATION_THERSHOLD ms after entry still leads to stationary.
     */
    private long lastGPSTimestamp = 0;

    //this is the first location for current Trip
    private JalmetiaLocation firstLocation;
    private int numOfHighAltitudePoints;

    /**
     * Timestamp of the previous slow speed point (0 when there is none), and whether the previous
     * speed point was fast; together they decide how much time each slow point adds.
     */
    long lastNotMovingTimestamp = 0;
    boolean movingForSpeedCalc = false;

    private TeamOfExperts<State> teamOfExperts = null;

    public static JalmetiaLocation lastKnownLocation = null;
    private long lastWirelessCheckTimestamp = 0;

    /**
     * 0 while data arrives; otherwise the time the first empty batch after data was seen.
     * dataComingIn records whether the last batch had data.
     */
    private long dataLossTimestamp = 0;
    private boolean dataComingIn = false;
    public static volatile long lastWaterVoteTimestamp = 0;
    public static long lastWaterAttemptTimestamp = 0;

    /**
     * Two windows of NUMBER_OF_WEIGHTED_GPS_POINTS slow points each: weightedStationaryGPS anchors
     * the last settled position, and weightedGPS collects newer points that are compared against
     * it.
     */
    private GPSWeightedAverage weightedGPS = new GPSWeightedAverage();
    private GPSWeightedAverage weightedStationaryGPS = new GPSWeightedAverage();

    //GPS points used solely for the sleep geofence check
    private GPSWeightedAverage weightedSleepGEOFenceCheck = new GPSWeightedAverage();

    /**
     * Builds a team whose only member is MovingStateExpert; its vote is the second opinion read in
     * getNextState.
     */
    private MovingState(JalmetiaSensorManager manager)
    {
        super(StateType.MOVING, manager);
       teamOfExperts = new TeamOfExperts<>();
        mse = new MovingStateExpert(manager);
        teamOfExperts.addExpert(mse);
    }


    /**
     * Creates the single shared instance on first use; the manager passed on that first call is
     * kept and later arguments are ignored.
     */
    public static MovingState getInstance(JalmetiaSensorManager manager)
    {
        if (instance == null)
            instance = new MovingState(manager);

        return instance;
    }

    /**
     * Starts at most one round of paired, Wi-Fi, audio and classic Bluetooth discovery at a time,
     * and counts what was seen in wirelessProfile when the classic scan's callback runs. It
     * returns early unless GPS sampling has started, fewer than five rounds have finished, no
     * round is in progress, more than 60 s have passed since the last round finished, and speed
     * exceeds twice MAXIMUM_WALKING_SPEED (with a walking maximum of 2, speed must exceed 4).
     */
    private void checkAndStartScanForNearbyDevices(double speed)
    {
        if(!haveStartedGPSSample
                || (MovingState.wirelessCheckCount >= 5)
                || haveSearchedForNearbyDevices
                || System.currentTimeMillis() - lastWirelessCheckTimestamp <= 60000
                || speed <= 2 * AccelerometerTransitionBaseStateExpert.MAXIMUM_WALKING_SPEED)
            return;

        // Set before the scans start so that later speed points cannot start a second round; the
        // callback clears it.
        haveSearchedForNearbyDevices = true;

        manager.nearbyBluetoothDevices.clear();
        BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        // If the adapter was off, it is switched on for the scan, and the callback switches it
        // back off afterwards.
        boolean wasDisabled = !bta.isEnabled();

        if(wasDisabled)
            bta.enable();

        Utilities.getNearbyPairedDevices();
        Utilities.scanForNearbyWifi(manager);
        Utilities.getBlueoothAudioConnectedDevices(manager);
        Utilities.scanForNearbyBluetoothClassicDevices(manager,new Runnable() {
            @Override
            public void run() {

                // The counter, the timestamp and the in-progress flag are updated here, so the 60
                // s spacing runs from the end of one round.
                MovingState.wirelessCheckCount += 1;
                lastWirelessCheckTimestamp = System.currentTimeMillis();
                haveSearchedForNearbyDevices = false;
                Utilities.CreateAndLogFile("NearbyDevices.txt","Check for Devices Complete.. Start With Paired on cycle " + wirelessCheckCount );
                for(BluetoothDevice device : Utilities.pairedBTDevicesNearby)
                {

                    // A new device starts at a count of 1; an existing one is replaced by a new
                    // Pair with first raised by one, because Pair's fields are final.
                    if(!MovingState.wirelessProfile.containsKey(device.getAddress()))
                        MovingState.wirelessProfile.put(device.getAddress(), new Pair<>(1,0));
                    else
                    {
                        Pair<Integer, Integer> val = wirelessProfile.get(device.getAddress());
                        MovingState.wirelessProfile.put(device.getAddress(), new Pair<>(val.first + 1, val.second));
                    }

                    Utilities.CreateAndLogFile("NearbyDevices.txt", "Paired :\t'" + device.getName() + "' : " + device.getAddress() + " count " + wirelessProfile.get(device.getAddress()).first);
                }

                // Devices from the classic scan are counted the same way as paired ones, so a
                // device in both lists gains two per round.
                for(BluetoothDevice device : manager.nearbyBluetoothDevices)
                {

                    if(!MovingState.wirelessProfile.containsKey(device.getAddress()))
                        MovingState.wirelessProfile.put(device.getAddress(), new Pair<>(1,0));
                    else
                    {
                        Pair<Integer, Integer> val = wirelessProfile.get(device.getAddress());
                        MovingState.wirelessProfile.put(device.getAddress(), new Pair<>(val.first + 1, val.second));
                    }

                    Utilities.CreateAndLogFile("NearbyDevices.txt", "Scanned:\t'" + device.getName() + "' : " +  device.getAddress()  + " count " + wirelessProfile.get(device.getAddress()).first);
                }


                for(ScanResult result : Utilities.wiFiResults)
                {
                    // Only Wi-Fi results stronger than -80 dBm are counted; weaker ones are logged
                    // as rejected.
                    if(result.level > -80)
                    {

                        // Wi-Fi entries are created with second set to 1, which sets them apart
                        // from Bluetooth entries that start at 0.
                        if(!MovingState.wirelessProfile.containsKey(result.BSSID))
                            MovingState.wirelessProfile.put(result.BSSID, new Pair<>(1,1));
                        else
                        {
                            Pair<Integer, Integer> val = wirelessProfile.get(result.BSSID);
                            MovingState.wirelessProfile.put(result.BSSID, new Pair<>(val.first + 1, val.second));
                        }

                        Utilities.CreateAndLogFile("NearbyDevices.txt", "WiFidev:\t'" + result.BSSID + "' : " +  result.SSID + " level " + result.level  + " count " + wirelessProfile.get(result.BSSID).first);
                    }
                    else
                    {
                        Utilities.CreateAndLogFile("NearbyDevices.txt", "REJECTED WiFidev:\t'" + result.BSSID + "' : " +  result.SSID + " level " + result.level);
                    }

                }

                if(wasDisabled)
                    bta.disable();
            }
        });

    }

    /**
     * Returns the next state from a fixed order of checks: water votes, the false-moving flag, the
     * early GPS false-alarm test, transport mode, data loss, the not-moving result, walking from
     * either source, and finally the expert's stationary vote. GPS start-up and the update of
     * every analytic sit between these checks, so they run on each batch that has not already
     * returned.
     */
    @Override
    public State getNextState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuplesByType)
    {

        // If anything in the try block throws, the exception is logged and both results stay as
        // this, so the batch falls through to the later checks with no vote.
        ConcurrentLinkedQueue<Tuple> gpsQueue = null;
        ConcurrentLinkedQueue<Tuple> speedQueue = null;
        State newMainState = this;
        State newState = this;
        try
        {

            // The queues under keys 14 and 17 are the ones whose points are cast to GPS and speed
            // points further down. updateLastKnownLocation runs before checkForMoving, and both
            // may set lastKnownLocation.
            gpsQueue = tuplesByType.get(14);
            speedQueue = tuplesByType.get(17);
            updateLastKnownLocation(gpsQueue);
            newMainState = this.checkForMoving(gpsQueue, speedQueue);
            newState = (State)teamOfExperts.vote(tuplesByType).first;
        }
        catch(Exception e)
        {
            Utilities.logException(e);
        }

        // Three positive water lookups store mode 8 with the trip's first location and the current
        // time, then go to sleep; the later checks are skipped for this batch.
        if(MovingState.waterCount >= 3) {
           SharedPreferences prefs = manager.getSharedPreferences(MovingState.AIRPLANE_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(MovingState.TRANSPORTATION_MODE_KEY,8);
            editor.putFloat(MovingState.TRANSPORT_TRAVEL_START_LAT_PREFS_KEY, (float) firstLocation.getLatitude());
            editor.putFloat(MovingState.TRANSPORT_TRAVEL_START_LONG_PREFS_KEY, (float) firstLocation.getLongitude());
            editor.putLong(MovingState.TRANSPORT_TRAVEL_START_TIME_PREFS_KEY, System.currentTimeMillis());
            editor.apply();
            return SleepState.getInstance(manager);
        }

        // Set by the geofence comparison in updateLastKnownLocation; the check's state is reset
        // here so that a later entry starts a new five-point comparison.
        if (isFalseMovingNeedToGoToSleep)
        {
            isFalseMovingNeedToGoToSleep = false;
            firstTry = true;
            sleepGeoFenceCopyLocation = null;
            this.isFalseMovingVotes = 0;
            this.isFalseMovingAttemptCount = 0;
            weightedSleepGEOFenceCheck.reset();
            manager.makeNotificationSound();
            return SleepState.getInstance(manager);
        }

        // Runs once, 30 s after entry, and uses tableCount/(tableCount+carCount) to decide whether
        // the movement was a false alarm. With counts 8 and 2 the ratio is 0.8, above 0.7, so the
        // state returns to sleep without starting GPS. With no counts the ratio is 0.5 and GPS
        // starts.
        if(!haveStartedGPSSample &&  System.currentTimeMillis() - enterMovingStateTimestamp > TIME_BEFORE_STARTING_GPS)
        {

            double chanceOfTableship = (AccelerometerTransitionBaseStateExpert.tableCount + AccelerometerTransitionBaseStateExpert.carCount == 0)
                    ? 0.5:
                    (double) ((double) AccelerometerTransitionBaseStateExpert.tableCount /
                            ((double)AccelerometerTransitionBaseStateExpert.carCount + (double) AccelerometerTransitionBaseStateExpert.tableCount));

            if(chanceOfTableship > .7)
            {
                Utilities.CreateAndLogFile("GPSMonitor.txt",new Date().toString() + " GPS Moving False Alarm, go back to sleep");
                return SleepState.getInstance(manager);
            }

            Utilities.CreateAndLogFile("GPSMonitor.txt",new Date().toString() + " GPS Moving Turn on GPS Sampling real trip");
            weightedSleepGEOFenceCheck.reset();
            manager.makeNotificationSound();
            haveStartedGPSSample = true;
            // The handler message carries "startGPS" with rate "0"; the slow switch below sends
            // the same message with rate "2".
            Message mess = manager.getHandler().obtainMessage();
            Bundle b = new Bundle();
            b.putString("message", "startGPS");
            b.putString("rate", ( "0"));
            mess.setData(b);
            manager.getHandler().sendMessage(mess);

            Utilities.searchForNearbyPairedDevices();
        }

        // Fires once when 150 s have passed since entry.
        if(!haveStartedSlowSamplngGPS &&  System.currentTimeMillis() - enterMovingStateTimestamp > TIME_BEFORE_STARTING_GPS + MovingState.TIME_WITH_FAST_GPS_SAMPLING)
        {

            haveStartedSlowSamplngGPS = true;
            Message mess = manager.getHandler().obtainMessage();
            Bundle b = new Bundle();
            b.putString("message", "startGPS");
            b.putString("rate", ( "2"));
            mess.setData(b);
            manager.getHandler().sendMessage(mess);
        }

        // Every analytic sees this batch before the remaining exit checks, so the batch that
        // causes a transition is still counted.
        updateAnalytics(tuplesByType);
        // When dataLossTimestamp is 0, this difference equals the whole clock value, which is why
        // the check below also requires a non-zero timestamp.
        long durationNoData = System.currentTimeMillis() - dataLossTimestamp;

        // Mode 4 is set by the altitude count in checkForMoving, which has already written the
        // preferences.
        if(MovingState.transportMode >= 4)
            return SleepState.getInstance(manager);

        if(durationNoData > MovingState.NO_DATA_DISCONNECT_DURATION && dataLossTimestamp != 0)
        {
            Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " DISCONNECT DATA DURATION CAUSED STATIONARY " + durationNoData + "," + this.dataLossTimestamp);
            // Sets the longer persistence duration and tells the driver analytic that stationary
            // is being entered from moving before switching.
            JalmetiaAnalytic.MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE = ANALYTIC_DURATION_STAIONARY_TRANSITION;
            DriverBehaviorAnalytic.isEnteringStationaryFromMoving = true;
            return StationaryState.getInstance(manager);
        }

        else if(newMainState.getState() == StateType.STATIONARY)
        {
            Utilities.CreateAndLogFile("GPSMonitor.txt",new Date().toString() + " NOT MOVING DURATION CAUSED STATIONARY");
            JalmetiaAnalytic.MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE = ANALYTIC_DURATION_STAIONARY_TRANSITION;
            DriverBehaviorAnalytic.isEnteringStationaryFromMoving = true;
            return StationaryState.getInstance(manager);
        }
        else if(newMainState.getState() == StateType.WALKING || newState.getState() == StateType.WALKING)
        {
            // Walking takes priority over the expert's stationary vote but comes after the
            // not-moving result; it sets the shorter persistence duration and does not mark a
            // stationary entry.
            JalmetiaAnalytic.MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE = ANALYTIC_DURATION_WALKING_TRANSITION;
            Utilities.CreateAndLogFile("GPSMonitor.txt",new Date().toString() + " WALKING EXPERT CAUSED WALKING");
            return WalkingState.getInstance(manager);
        }
        else if(newState.getState() == StateType.STATIONARY)
        {
            JalmetiaAnalytic.MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE = ANALYTIC_DURATION_STAIONARY_TRANSITION;
            Utilities.CreateAndLogFile("GPSMonitor.txt",new Date().toString() + " NoGPS Vote Moving us to stationary");
            DriverBehaviorAnalytic.isEnteringStationaryFromMoving = true;
            return StationaryState.getInstance(manager);
        }

        return this;
    }

    /**
     * Starts a background water lookup for a point when fewer than five lookups have started this
     * trip, the last lookup finished more than 180000 ms (3 minutes) ago, and the previous call
     * came more than 5 s ago. Because lastWaterAttemptTimestamp is refreshed on every call, points
     * arriving every 2 s never start a lookup.
     */
    private void updateIsWaterCount(final double lat, final double lon )
    {
        long timeNow = System.currentTimeMillis();

        if(MovingState.totalWaterCount < 5 && timeNow - lastWaterVoteTimestamp > (1000 * 60 * 3) && timeNow - lastWaterAttemptTimestamp > (5 * 1000) )
        {

            // The lookup runs on its own thread, so the water count changes some time after this
            // call returns.
            MovingState.totalWaterCount += 1;
            new Thread(new Runnable() {
                @Override
                public void run()
                {

                    if (Utilities.isInWater(lat, lon) == 1)
                        synchronized (MovingState.class) {
                            MovingState.waterCount += 1;
                        }

                    // Set whether or not the point is in water, so each finished lookup starts a
                    // new three-minute wait.
                    lastWaterVoteTimestamp = System.currentTimeMillis();

                }
            }).start();
        }

        lastWaterAttemptTimestamp = timeNow;
    }

    private void updateAnalytics(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuplesByType)
    {

        for (JalmetiaAnalytic analytic : manager.getAnalytics())
        {
            analytic.updateAnalytic(tuplesByType);
        }
    }

    /**
     * For each GPS point: keeps lastKnownLocation current, runs the five-point false-moving
     * comparison against sleepGeoFenceCopyLocation, replaces each analytic's distance once when
     * the manager holds a sleep geofence, and may start a water lookup.
     */
    private void updateLastKnownLocation(ConcurrentLinkedQueue<Tuple> gpsQueue)
    {
        if (gpsQueue != null)
        {
            for (Tuple t : gpsQueue)
            {
                if (t.getSensorType() == 14)
                {
                    for (SensorPoint sp : t.getData())
                    {
                        GPSSensorPoint gsp = (GPSSensorPoint) sp;

                        // A manager geofence present while firstTry holds overwrites the copy on
                        // every point; without one, the last known location from before this point
                        // is copied once.
                        if ((manager.sleepGeofenceLocation != null &&  firstTry))
                        {
                            sleepGeoFenceCopyLocation = manager.sleepGeofenceLocation;

                        }
                        else if (sleepGeoFenceCopyLocation == null && lastKnownLocation != null && firstTry)
                        {
                            sleepGeoFenceCopyLocation = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                        }

                        // Path used when there is no manager geofence: after five accurate points,
                        // the weighted average is compared with the copy, and a distance under 200
                        // m marks the trip as a false move.
                        if(firstTry && manager.sleepGeofenceLocation == null && lastKnownLocation != null && gsp.getLocation().getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_DISTANCE)
                        {
                            weightedSleepGEOFenceCheck.addLocation(gsp.getLocation());

                            this.isFalseMovingAttemptCount++;
                            // Counts 1 to 4 keep firstTry true; the fifth point turns it false and
                            // triggers the comparison.
                            firstTry = this.isFalseMovingAttemptCount < 5;

                            if(!firstTry)
                            {
                                Pair<Double,Double> sleepLatLongs = weightedSleepGEOFenceCheck.getWeightedLatLong();
                                double distance = GPSSensor.appximateDistance(sleepGeoFenceCopyLocation.latitude, sleepGeoFenceCopyLocation.longitude, sleepLatLongs.first, sleepLatLongs.second);
                                Utilities.CreateAndLogFile("GPSMonitor.txt",new Date(System.currentTimeMillis()).toString() + " Checking weighted GPS points for sleep logic location weighted  " + sleepLatLongs.first + "," + sleepLatLongs.second + " from " + sleepGeoFenceCopyLocation.latitude + ", " + sleepGeoFenceCopyLocation.longitude + " has distance " + distance);
                                this.isFalseMovingNeedToGoToSleep = distance < 200;
                            }
                        }

                        // Assigned before the second block so the geofence distance below uses
                        // this point.
                        lastKnownLocation = gsp.getLocation();
                        // Second path, taken when a manager geofence exists or the copy is still
                        // in use; it uses a tighter 100 m limit. A point counted in the first
                        // block is counted again here unless that count reached five.
                        if ((manager.sleepGeofenceLocation != null || (sleepGeoFenceCopyLocation != null && firstTry)) &&  lastKnownLocation.getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_DISTANCE)
                        {

                                weightedSleepGEOFenceCheck.addLocation(gsp.getLocation());

                                this.isFalseMovingAttemptCount++;
                                firstTry = this.isFalseMovingAttemptCount < 5;

                                if(!firstTry)
                                {
                                    Pair<Double,Double> sleepLatLongs = weightedSleepGEOFenceCheck.getWeightedLatLong();
                                    double distance = GPSSensor.appximateDistance(sleepLatLongs.first, sleepLatLongs.second, sleepGeoFenceCopyLocation.latitude, sleepGeoFenceCopyLocation.longitude);
                                    Utilities.CreateAndLogFile("GPSMonitor.txt",new Date(System.currentTimeMillis()).toString() + " Checking weighted GPS points for sleep logic weighted  " + sleepLatLongs.first + "," + sleepLatLongs.second  + " from " + sleepGeoFenceCopyLocation.latitude + ", " + sleepGeoFenceCopyLocation.longitude + " has distance " + distance);
                                    this.isFalseMovingNeedToGoToSleep = distance < 100;
                                }

                               if (manager.sleepGeofenceLocation != null)
                               {
                                   double geofenceDistance = GPSSensor.appximateDistance(lastKnownLocation.getLatitude(),
                                           lastKnownLocation.getLongitude(),
                                           manager.sleepGeofenceLocation.latitude,
                                           manager.sleepGeofenceLocation.longitude);

                                   Utilities.CreateAndLogFile("Geofence.txt","" + new Date(System.currentTimeMillis()).toString() + " OVERRIDING DISTANCE WITH " + geofenceDistance + " TO " + lastKnownLocation.getLatitude() + ", " + lastKnownLocation.getLongitude() + " FROM " + manager.sleepGeofenceLocation.latitude + ", " +  manager.sleepGeofenceLocation.longitude);
                                   // Metres are divided by 1000 and multiplied by KM_TO_MILES; for
                                   // example, 1609 m gives 1.609 × 0.621371 ≈ 1.0.
                                   double distanceKM = geofenceDistance / 1000 * KM_TO_MILES;

                                   for (JalmetiaAnalytic analytic : manager.getAnalytics())
                                   {
                                       analytic.overrideDistance(distanceKM);
                                   }
                               }
                               // Cleared after the first accurate point, so the override happens
                               // once per geofence value and later points use only the copy.
                               manager.sleepGeofenceLocation = null;
                        }


                        // Only accurate points below the airplane altitude are offered to the
                        // water lookup.
                        if(gsp.getLocation().getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_DISTANCE && gsp.getLocation().getAltitude() < MIN_ALTITUDE_FOR_AIRPLANE_DETECTION )
                        {
                            this.updateIsWaterCount(gsp.getLocation().getLatitude(),gsp.getLocation().getLongitude());
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns StationaryState when low speed has lasted NOT_MOVING_DURATION_THERSHOLD ms or no GPS
     * point has arrived for that long, and this otherwise; along the way it records trip distance,
     * flight evidence and whether data arrived.
     */
    private State checkForMoving(ConcurrentLinkedQueue<Tuple> gpsQueue,
                                 ConcurrentLinkedQueue<Tuple> speedQueue)
    {
        State newState = this;

        boolean sensorDataFound = false;

        if (speedQueue != null)
        {

            for (Tuple t : speedQueue)
            {
                if (t.getSensorType() == 17)
                {
                    for (SensorPoint sp : t.getData())
                    {
                        SpeedSensorPoint ssp = (SpeedSensorPoint) sp;
                        sensorDataFound = true;

                        // Slow points at 1000 and 3000 ms after a slow start add 0 and then 2000.
                        // After a fast point, the next slow point adds nothing and only restarts
                        // the clock, since the gap contained movement.
                        if (ssp.getSpeed() < STATIONARY_SPEED_THRESHOLD)
                        {

                            if(!movingForSpeedCalc)
                            {
                                long durationOfNoMovement = lastNotMovingTimestamp <= 0 ? 0 : (ssp.getTimestamp() - lastNotMovingTimestamp);
                                notMovingDuration += durationOfNoMovement;
                            }

                            movingForSpeedCalc = false;
                            lastNotMovingTimestamp = ssp.getTimestamp();
                        }
                        else
                        {
                            notMovingDuration = 0;
                            movingForSpeedCalc = true;
                            lastNotMovingTimestamp = 0;
                        }

                        // Each speed point may start a nearby-device scan, which has its own
                        // guards.
                        checkAndStartScanForNearbyDevices(ssp.getSpeed());

                    }
                }
            }
        }

        if (gpsQueue != null)
        {
            for (Tuple t : gpsQueue)
            {
                if (t.getSensorType() == 14)
                {
                    for (SensorPoint sp : t.getData())
                    {
                        // Uses the wall clock rather than the point's timestamp, so any GPS point
                        // arriving counts as fresh data.
                        this.lastGPSTimestamp = System.currentTimeMillis();
                        GPSSensorPoint gsp = (GPSSensorPoint) sp;
                        JalmetiaLocation gspLocation = gsp.getLocation();
                        sensorDataFound = true;

                        // The first accurate point becomes the trip origin, and distances for
                        // maxGPSDistance are measured from it.
                        if(firstLocation == null && gsp.getLocation().getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_DISTANCE)
                            firstLocation = gspLocation;

                        if(gsp.getLocation().getAccuracy() <= AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_DISTANCE)
                        {
                            double distance = GPSSensor.appximateDistance(firstLocation.getLatitude(), firstLocation.getLongitude(), gsp.getLocation().getLatitude(), gsp.getLocation().getLongitude());

                            if(gsp.getLocation().getAltitude() >= MIN_ALTITUDE_FOR_AIRPLANE_DETECTION)
                            {
                                numOfHighAltitudePoints++;
                            }


                            // enough high-altitude points mark the trip as a flight
                            if(numOfHighAltitudePoints > MIN_HIGH_ALTITUDE_POINTS_FOR_AIRPLANE_DETECTION )
                            {
                                // Once the count passes 10, each further accurate high point
                                // writes mode 4 and the start time again.
                                MovingState.transportMode = 4;
                                SharedPreferences prefs = manager.getSharedPreferences(MovingState.AIRPLANE_PREFS, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt(MovingState.TRANSPORTATION_MODE_KEY,4);
                                editor.putFloat(MovingState.TRANSPORT_TRAVEL_START_LAT_PREFS_KEY, (float) firstLocation.getLatitude());
                                editor.putFloat(MovingState.TRANSPORT_TRAVEL_START_LONG_PREFS_KEY, (float) firstLocation.getLongitude());
                                editor.putLong(MovingState.TRANSPORT_TRAVEL_START_TIME_PREFS_KEY, System.currentTimeMillis());
                                editor.apply();
                            }

                            // maxGPSDistance starts at -1 on a fresh trip, so the first accurate
                            // point always replaces it.
                            maxGPSDistance = Math.max(distance, maxGPSDistance);
                            if (distance >= MINIMUM_GPS_DISTANCE_FOR_TRIP)
                                maxGPSDistanceCount++;

                            this.numberOfGPSPoints += 1;
                        }



                        // Inaccurate points still update lastKnownLocation and lastGPSTimestamp.
                        lastKnownLocation = gsp.getLocation();

                        // A fast GPS point resets the not-moving time and is kept out of the
                        // averaging windows, which hold only slow points.
                        if( gspLocation.getSpeed() > STATIONARY_SPEED_THRESHOLD)
                        {
                            notMovingDuration = 0;
                            continue;
                        }

                        // The anchor window fills first, then the comparison window; a point is
                        // not added when both are full.
                        if(weightedStationaryGPS.getNumberOfPointsAdded() < NUMBER_OF_WEIGHTED_GPS_POINTS)
                            weightedStationaryGPS.addLocation(gspLocation);

                        else if(weightedGPS.getNumberOfPointsAdded() < NUMBER_OF_WEIGHTED_GPS_POINTS)
                            weightedGPS.addLocation(gspLocation);


                        // When the two averages are more than GPS_MOVING_DISTANCE_THRESHOLD apart,
                        // the newer window becomes the anchor and notMovingDuration restarts.
                        // Either way, the comparison window (after a swap, the old anchor) is
                        // emptied to collect the next set.
                        if(weightedGPS.getNumberOfPointsAdded() >= NUMBER_OF_WEIGHTED_GPS_POINTS
                                && weightedStationaryGPS.getNumberOfPointsAdded() >= NUMBER_OF_WEIGHTED_GPS_POINTS)
                        {
                            Pair<Double,Double> stationaryLatLongs = weightedStationaryGPS.getWeightedLatLong();
                            Pair<Double,Double> latLongs = weightedGPS.getWeightedLatLong();

                            if(stationaryLatLongs != null && latLongs != null)
                            {
                                double distance = GPSSensor.appximateDistance(stationaryLatLongs.first, stationaryLatLongs.second, latLongs.first, latLongs.second);

                                if (distance > GPS_MOVING_DISTANCE_THRESHOLD) {
                                    GPSWeightedAverage previousStationaryGPS = weightedStationaryGPS;
                                    weightedStationaryGPS = weightedGPS;
                                    weightedGPS = previousStationaryGPS;
                                    notMovingDuration = 0;
                                }

                                weightedGPS.reset();
                            }
                        }

                    }
                }
            }
        }

        // Marks the start of a data gap once: the timestamp is set on the first empty batch after
        // data, or when none was set, and is kept through later empty batches, so the gap grows
        // until data returns.
        if(sensorDataFound)
        {
            dataComingIn = true;
            dataLossTimestamp = 0;
        }
        else if(dataLossTimestamp == 0 || dataComingIn)
        {
            dataComingIn = false;
            dataLossTimestamp = System.currentTimeMillis();
        }

        // Both tests use the same threshold: one against accumulated slow time, the other against
        // wall-clock time since the last GPS point.
        if (this.notMovingDuration >= MovingState.NOT_MOVING_DURATION_THERSHOLD
                || (System.currentTimeMillis() - lastGPSTimestamp) >= NOT_MOVING_DURATION_THERSHOLD)
        {
            Utilities.CreateAndLogFile("GPSMonitor.txt","" + new Date().toString() + " TRANSITIONING FROM MOVING TO STATIONARY - NOT MOVING");
            newState = StationaryState.getInstance(manager);
        }

        return newState;
    }

    /**
     * Prepares a visit. The false-moving check and timers are reset every time; unless some
     * analytic still has persistence pending, it also starts a new trip by clearing trip-wide
     * counters, the wireless profile, water votes and the stored transport mode. It then sets
     * three sensors to the twenty-hertz rate, starts every analytic and empties both averaging
     * windows.
     */
    @Override
    public void enterState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuplesByType,
                           final Handler mHandler)
    {

        this.haveSearchedForNearbyDevices = false;
        manager.acquireWakeLockReal();
        manager.makeAlarmSound();
        manager.cancelGeoFenceCallback(true);
        manager.setIsTripRunning(true);
        this.isFalseMovingNeedToGoToSleep = false;
        this.firstTry = true;
        sleepGeoFenceCopyLocation = null;
        this.isFalseMovingVotes = 0;
        this.isFalseMovingAttemptCount = 0;

        Log.v("STATE_TRANSITION", "ENTERING MOVING STATE");
        notMovingDuration = 0;
        this.dataLossTimestamp = 0;
        this.lastNotMovingTimestamp = 0;
        MovingState.leavingMovingTimestamp = 0;
        this.lastGPSTimestamp = System.currentTimeMillis();

        // If any analytic has persistence pending, the visit continues the previous trip and keeps
        // firstLocation, the distance counters and enterMovingStateTimestamp; the loop stops at
        // the first pending analytic.
        boolean assosiatedAnalytcPersitstancePending = false;
        for (JalmetiaAnalytic analytic : manager.getAnalytics())
            if(assosiatedAnalytcPersitstancePending || analytic.isPersistancePending())
            {
                assosiatedAnalytcPersitstancePending = true;
                break;
            }

        if(!assosiatedAnalytcPersitstancePending)
        {
            this.wirelessProfile.clear();
            this.wirelessCheckCount = 0;
            this.lastWirelessCheckTimestamp = 0;

            MovingState.maxSpeed = -1;

            this.maxGPSDistance = -1;
            this.maxGPSDistanceCount = 0;
            this.numberOfGPSPoints = 0;

            //this is the first location for current Trip
            this.firstLocation = null;
            this.numOfHighAltitudePoints = 0;
            transportMode = -1;

            MovingState.totalWaterCount = 0;
            MovingState.waterCount = 0;
            // Set to the current time so the first water lookup waits three minutes into the trip.
            MovingState.lastWaterVoteTimestamp = System.currentTimeMillis();


            AcceleromterAndGyroscopeWorkerThread.resetEigenCheck();
            AccelerometerTransitionBaseStateExpert.resetCarCount();
            this.enterMovingStateTimestamp = System.currentTimeMillis();
            weightedSleepGEOFenceCheck.reset();


            SharedPreferences prefs = manager.getSharedPreferences(MovingState.AIRPLANE_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(MovingState.TRANSPORTATION_MODE_KEY,-1);
            editor.putFloat(MovingState.TRANSPORT_TRAVEL_START_LAT_PREFS_KEY, 0);
            editor.putFloat(MovingState.TRANSPORT_TRAVEL_START_LONG_PREFS_KEY, 0);
            editor.putLong(MovingState.TRANSPORT_TRAVEL_START_TIME_PREFS_KEY, 0);
            editor.apply();
        }
        else
        {
            // A continued trip drops the manager geofence, so no analytic distance override runs.
            manager.sleepGeofenceLocation = null;
        }

        teamOfExperts.reset();


        // Sensor types 1, 4 and 2 are all set to the twenty-hertz rate while moving.
        changeSensorSamplingRate(1,
                AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE,
                true);

        changeSensorSamplingRate(4,
                AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE,
                true);

        changeSensorSamplingRate(2,
                AccelerometerTransitionBaseStateExpert.TWENTY_HERTZ_SAMPLE_RATE,
                true);

        for (JalmetiaAnalytic a : manager.getAnalytics())
        {
            a.startAnalytic(tuplesByType);
        }

        weightedGPS.reset();
        weightedStationaryGPS.reset();

    }

    /**
     * Ends a visit. It stops every analytic with a flag saying whether the trip looks like no
     * drive, stores the average speed, sends stopGPS through mHandler and releases the wake lock.
     * It also clears both GPS flags so the next visit sends its start messages again.
     */
    @Override
    public void leaveState(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuplesByType,
                           Handler mHandler)
    {

        Log.v("STATE_TRANSITION", "LEAVING MOVING STATE");
        MovingState.leavingMovingTimestamp = System.currentTimeMillis();

        boolean isNotDriving = this.checkForDismissAnalytics();
        for (JalmetiaAnalytic a : manager.getAnalytics())
        {
            a.stopAnalytic(isNotDriving);
        }

        if(firstLocation != null && MovingState.lastKnownLocation != null)
        {
            double distanceMeters = GPSSensor.appximateDistance(firstLocation.getLatitude(), firstLocation.getLongitude(), MovingState.lastKnownLocation.getLatitude(), MovingState.lastKnownLocation.getLongitude());

            // For example, 1000 m with a difference of 100000 gives 0.01; a zero or negative
            // difference, or a missing endpoint, gives 0.
            long timeDiff = MovingState.lastKnownLocation.getTime() - firstLocation.getTime();
            MovingState.maxSpeed = timeDiff > 0
                    ? distanceMeters / timeDiff
                    : 0;
        }
        else
            MovingState.maxSpeed = 0;

        manager.invalidateWorkerThreadPCA();

        this.lastNotMovingTimestamp = 0;
        manager.setIsTripRunning(false);

        Message mess = mHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("message", "stopGPS");
        mess.setData(b);
        mHandler.sendMessage(mess);

        this.haveStartedGPSSample = false;
        this.haveStartedSlowSamplngGPS = false;
        manager.releaseWakeLockReal();

        // One-shot check 360000 ms (6 minutes) later: if the manager is not back in the moving
        // state, it is put to sleep; cancelling the timer inside the task ends the timer's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if(!manager.isInMovingstate())
                    manager.manuallyEnterSleepState();
            }
        }, 360000);
    }

    /**
     * A trip counts as no drive when fewer than seven accurate points were at least
     * MINIMUM_GPS_DISTANCE_FOR_TRIP from the first location; the three counters are logged before
     * the decision.
     */
    private boolean checkForDismissAnalytics()
    {
        Utilities.CreateAndLogFile("GPSMonitor.txt","Leaving Moving State CMaxGPSDistance = " + maxGPSDistance + "," + maxGPSDistanceCount + "," +numberOfGPSPoints);
        return maxGPSDistanceCount < 7;
    }


}
