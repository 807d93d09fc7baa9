/*
 * Collects battery level readings as percentages into two distributions, one for samples taken
 * while the sensor manager reports motion and one for all other samples, and writes both when the
 * analytic is persisted. Sampling is driven by an Android ACTION_BATTERY_CHANGED broadcast
 * receiver held in a static field, so one receiver reference is shared by all instances.
 * Constructing an instance releases the previous receiver through stopListeningForBattery and
 * registers a new one bound to itself. The static turnOnBatteryMonitoring installs a receiver that
 * only logs, and start and stop calls merely toggle the driving flag.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.Distribution;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BatteryVoltageAnalytic extends JalmetiaAnalytic {
    /**
     * Set by either registration path and cleared only by stopListeningForBattery; both static
     * entry points check it together with voltageReceiver.
     */
    public static boolean isRegistered = false;
    private static final byte BATTERY_VOLTAGE_ANALYTIC_VERSION = 0x16;

    /**
     * Toggled by start and stop; the receiver chooses a distribution from manager.isInMovingstate,
     * not from this flag.
     */
    private boolean isDriving = false;

    /**
     * Battery percentages sampled while moving; offDistribution gets every other valid sample.
     */
    private Distribution onDistribution;
    private Distribution offDistribution;

    /**
     * Static and shared: the newest analytic instance owns it, replacing any receiver registered
     * before, and turnOnBatteryMonitoring skips creating its own while one exists.
     */
    public static BroadcastReceiver voltageReceiver;

    public BatteryVoltageAnalytic(long l, long maxduration, CommunicationManager cm, JalmetiaSensorManager manager) {
        super(AnalyticType.BATTERY_VOLTAGE_ANALYTIC, l, maxduration, cm, manager);
        isDriving = false;
        onDistribution = new Distribution();
        offDistribution = new Distribution();

        // Runs after both distributions exist, because the receiver it creates writes into them.
        registerReceiverIfNeccesary();
    }

    public BatteryVoltageAnalytic(long l, CommunicationManager cm, JalmetiaSensorManager manager) {
        this(l, -1, cm, manager);
    }

    @Override
    protected void startAnalyticSpecific(
            Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> latestSensorData) {
        isDriving = true;
    }

    @Override
    protected void _stopAnalyticPrivate(boolean nextAnalytic) {
        isDriving = false;
    }

    @Override
    protected void _updateAnalytic(
            Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorDataBuffer) {/*do nothing*/

    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }


    /**
     * State is cleared only when JalmetiaSensorManager.instance exists; if unregistering throws, the
     * flags are still reset.
     */
    public static void stopListeningForBattery() {
        if (voltageReceiver != null && isRegistered) {
            if (JalmetiaSensorManager.instance != null) {
                try {
                    JalmetiaSensorManager.instance.unregisterReceiver(voltageReceiver);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isRegistered = false;
                voltageReceiver = null;
            }
        }
    }

    public static void turnOnBatteryMonitoring() {
        // Does nothing while any receiver is held, including one made by a constructor, so it
        // never replaces a sampling receiver with this log-only one.
        if (voltageReceiver == null) {
            if (JalmetiaSensorManager.instance != null) {
                if (!isRegistered) {
                    voltageReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context arg0, Intent battery) {
                            int rawlevel = battery.getIntExtra("level", -1);
                            int scale = battery.getIntExtra("scale", -1);

                            // Level 45 with scale 100 gives 45.0; a missing extra defaults to -1
                            // and fails the check below, so nothing is logged.
                            float newreading = (float) rawlevel / (float) scale * 100.0f;

                            if (rawlevel >= 0 && scale >= 0 && newreading >= 0) {
                                Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date().toString() + " Battery level currently " + newreading + " :: pid " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId()));
                            }
                        }

                    };

                    JalmetiaSensorManager.instance.registerReceiver(voltageReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    isRegistered = true;
                }
            }
        }
    }

    private void registerReceiverIfNeccesary() {
        // The receiver captures this instance, so samples land in the distributions of the
        // instance that created it. An earlier receiver, a log-only one or one feeding an older
        // instance, is released first.
        stopListeningForBattery();
        // If stopListeningForBattery could not release the old receiver because
        // JalmetiaSensorManager.instance is null, voltageReceiver is still set here and this
        // instance registers nothing, so its distributions stay empty.
        if (voltageReceiver == null) {
            voltageReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context arg0, Intent battery) {
                    Log.v("BatteryVoltage", "Battery State Changed...");

                    int rawlevel = battery.getIntExtra("level", -1);
                    int scale = battery.getIntExtra("scale", -1);

                    // Same percentage as in turnOnBatteryMonitoring; only readings passing the
                    // check below are counted.
                    float newreading = (float) rawlevel / (float) scale * 100.0f;

                    if (rawlevel >= 0 && scale >= 0 && newreading >= 0) {
                        Log.v("BatteryVoltage", "Battery State Changed to level " + newreading);
                        Utilities.CreateAndLogFile("GPSMonitor.txt", (new Date().toString() + " Battery level currently " + newreading + " :: pid " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId()));

                        // Motion state is read when the broadcast arrives, so a sample is filed by
                        // the state at the moment the level changes.
                        if (manager.isInMovingstate())
                            onDistribution.addSampleToDistribution(newreading);
                        else
                            offDistribution.addSampleToDistribution(newreading);
                    }
                }

            };


            // Registered through this instance's manager, while stopListeningForBattery
            // unregisters through the static JalmetiaSensorManager.instance.
            manager.registerReceiver(voltageReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            isRegistered = true;
        }
    }


    @Override
    protected void persistAnalyticData(ChecksumOutputStream stream, int compressionFlags) throws IOException {
        // The on distribution is written before the off one, and a reader must take them in this
        // order.
        onDistribution.perisist(stream);
        offDistribution.perisist(stream);
    }

    @Override
    protected void _resetAnalytic() {
        // Clears samples but leaves the receiver registered, so collection continues into the
        // emptied distributions.
        onDistribution.reset();
        offDistribution.reset();
    }

}
