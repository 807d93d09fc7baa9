/*
 * Builds a fixed-layout, big-endian binary GPS report from the latest location fix and writes it,
 * followed by an additive checksum, to a new timestamped file under external storage.
 * _updateAnalytic walks incoming GPS points and keeps the newest location in lastKnownLocation. If
 * the previous report had zero coordinates, a nonzero fix with accuracy under 100 calls
 * persistAnalytic(8, true). _persistAnalytic swaps in a zeroed placeholder location when the last
 * fix is missing, older than four minutes or too inaccurate, and it sets the static
 * needToPersistOnNextFix flag whenever both written coordinates are zero. startAnalyticSpecific
 * feeds in the first data and then persists right away with cause 1.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.util.Log;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.AdditionChecksum;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStreamBigEndian;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GPSAnalytic extends JalmetiaAnalytic {

    /**
     * Written first in every report, ahead of the length byte.
     */
    private static final byte GPS_HEADER_BYTES[] =
            new byte[]{(byte) 0xCA, (byte) 0xFE, (byte) 0x24, (byte) 0x24};
    private static final byte DEVICE_TYPE = 0x30;
    private static final byte VEHICLE_ON_CAUSE_BIT = 0x01;
    private static final byte VEHICLE_OFF_CAUSE_BIT = 0x02;
    public static final double METERS_TO_FEET = 3.28084;
    private static final int STATIC_MESSAGE_LENGTH = 40;
    /**
     * Read once from the configurable constants when the class loads, and passed to the base
     * constructor as this analytic's schedule.
     */
    private static final long DEFAULT_PERSISTANCE_SCHEDULE = ConfigurableConstants.getLongConstant("DEFAULT_PERSISTANCE_SCHEDULE");

    /**
     * Replaced by each GPS point in _updateAnalytic, and by a placeholder in _persistAnalytic, so
     * it is non-null once a persist has run.
     */
    private JalmetiaLocation lastKnownLocation;

    /**
     * Incremented at the moment it is written, so a report that throws later still uses up a
     * number. Being a short, it wraps from 32767 to -32768.
     */
    private short sequenceNumber;

    public GPSAnalytic(long deviceID, CommunicationManager comm, JalmetiaSensorManager manager) {
        super(AnalyticType.GPS_ANALYTIC, deviceID, DEFAULT_PERSISTANCE_SCHEDULE, comm, manager);
        this.sequenceNumber = 0x00;
    }

    /**
     * Static, so it is shared by every instance. _persistAnalytic sets it when both written
     * coordinates are zero and clears it otherwise, and _updateAnalytic reads it to decide whether
     * a fresh fix should force a report.
     */
    public static boolean needToPersistOnNextFix = false;

    @Override
    protected boolean shouldPersist() {
        boolean toReturn = true;
        try {
            toReturn = manager.getSharedPreferences("JalmetiaSensorPreferences.txt", Context.MODE_PRIVATE).getBoolean("sendGPS", true);
            Log.d("VyncsNikhilTest", "shouldPersist sendGPS" + toReturn);
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.logException(e);
        }
        return toReturn;
    }


    @Override
    protected boolean _persistAnalytic(int cause, boolean vehicleOn) {
        // Fall back to an empty location when the last fix is missing, stale or inaccurate
        if (this.lastKnownLocation == null
                ||
                System.currentTimeMillis() - this.lastKnownLocation.getCreationTimestamp() > 240000L || this.lastKnownLocation.getAccuracy() > AcceleromterAndGyroscopeWorkerThread.MAXIMUM_GPS_ACCURACY_FOR_SPEED) {
            // The log line shows which check failed: the fix age in milliseconds (-1 when there is
            // no fix) and its accuracy ("NA" when there is no fix).
            Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " lastKnownLocation = " + (lastKnownLocation == null ? "NULL" : lastKnownLocation.toString()) + " deltaT " + (lastKnownLocation == null ? -1 : System.currentTimeMillis() - lastKnownLocation.getCreationTimestamp()) + " accuracy " + (lastKnownLocation == null ? "NA" : "" + lastKnownLocation.getAccuracy()));
            // The placeholder has zero latitude and longitude, so the check further down sets
            // needToPersistOnNextFix. Speed -1 and satellite count -1 mark the values as unknown,
            // and accuracy 0 yields a confidence byte of 0.
            this.lastKnownLocation = new JalmetiaLocation("NA");
            Location location = new Location("NA");
            location.setTime(System.currentTimeMillis());
            location.setAccuracy(0);
            location.setLatitude(0);
            location.setLongitude(0);
            location.setAltitude(0);
            location.setBearing(0);
            location.setSpeed(-1);
            lastKnownLocation.set(location);
            lastKnownLocation.setNumSatellites(-1);
            lastKnownLocation.setSignalStrength((short) 0);
        }

        boolean result = false;
        ChecksumOutputStreamBigEndian stream = null;

        // The trigger is the cause ORed with a vehicle state bit. For example, cause 8 with the
        // vehicle on gives 0x08|0x01 = 0x09, while cause 1 with the vehicle on stays 0x01 because
        // it shares the on bit.
        byte trigger = 0x00;
        trigger |= (byte) cause;
        trigger |= (vehicleOn) ? VEHICLE_ON_CAUSE_BIT : VEHICLE_OFF_CAUSE_BIT;

        try {
            AdditionChecksum checksum = new AdditionChecksum();
            // The file name carries the creation time in milliseconds and the decimal trigger, for
            // example gps_<millis>_9.mfg. mkdirs creates the output directory if it is absent.
            File toPersistInto = new File(Environment.getExternalStorageDirectory(), ANALYTIC_OUTPUT_DIRECTORY + "gps_" + System.currentTimeMillis() + "_" + trigger + ".mfg");
            toPersistInto.getParentFile().mkdirs();
            stream =
                    new ChecksumOutputStreamBigEndian(
                            new FileOutputStream(toPersistInto),
                            checksum);

            stream.write(GPS_HEADER_BYTES);
            // The length byte is the constant 48 returned by getMessageLength, not a count of the
            // fields that follow.
            stream.write(getMessageLength());
            stream.write(1); // Message version
            stream.writeByte(DEVICE_TYPE);
            stream.writeByte((byte) 8); // Message type
            stream.writeLong(deviceId);
            stream.writeShort(sequenceNumber++);
            stream.writeByte(trigger);

            long now = System.currentTimeMillis();
            // This is an equality test, so backdating happens only when the trigger is exactly
            // 0x02 (vehicle off with cause 0 or 2). Any other cause bit prevents it.
            if (trigger == VEHICLE_OFF_CAUSE_BIT) {
                //Backdate the off time by the false positive delay
                now = now - FALSE_POSITIVE_TIMER_DELAY;
            }

            // Both times are written as whole seconds since the epoch, truncated to int.
            stream.writeInt((int) (now / 1000L));
            stream.writeInt((int) (lastKnownLocation.getTime() / 1000L));

            int latt = lastKnownLocation.getPersistableLattitude();
            stream.writeInt(latt);
            int longt = lastKnownLocation.getPersistableLongitude();
            stream.writeInt(longt);

            if (latt == 0 && longt == 0) {
                //persist as soon as we get the data again
                needToPersistOnNextFix = true;
            } else {
                needToPersistOnNextFix = false;
            }

            stream.writeInt(lastKnownLocation.getPersistableAltitude());

            // The bearing is truncated to a whole-degree short. Speed is converted from metres per
            // second to feet per second and truncated, so 10 m/s is written as 32.
            stream.writeShort((short) lastKnownLocation.getBearing());
            stream.writeInt((int) (lastKnownLocation.getSpeed() * METERS_TO_FEET));

            stream.writeShort(lastKnownLocation.getSignalStrength()); // Signal Strength
            stream.writeByte((byte) 15); // GPS Type

            stream.writeByte((byte) 4); // HDOP

            stream.writeByte((byte) lastKnownLocation.getNumSatellites()); // Num Satellites
            // Accuracy is truncated and then divided by 10 with integer division, so 47.5 m gives
            // 47 and then 4.
            stream.writeByte((byte) ((int) lastKnownLocation.getAccuracy() / 10)); // Confidence

            stream.writeByte((byte) 0); // Reserved 1
            stream.writeByte((byte) 0); // Reserved 2

            // Must be the last write, because the checksum covers only the bytes written before
            // it.
            stream.writeInt((int) stream.getActualChecksum()); //checksum is being computed from the bytes
            // written

            stream.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.logException(e);
            // Any failure while creating or writing the file leaves result false, and the stream
            // is closed without throwing.
            closeQuietly(stream);
        }

        return result;
    }

    @Override
    public void persistAnalyticData(ChecksumOutputStream stream, int cause) {
    }

    @Override
    public void _resetAnalytic() {
    }

    @Override
    protected void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {
        // Key 14 holds the queues of GPS tuples. Every point in it is cast to GPSSensorPoint.
        ConcurrentLinkedQueue<Tuple> gpsTpl_L = movingSensorData.get(14);

        if (gpsTpl_L != null) {

            Iterator<Tuple> tuple_iterator = gpsTpl_L.iterator();
            while (tuple_iterator.hasNext()) {
                ConcurrentLinkedQueue<SensorPoint> points = tuple_iterator.next().getData();
                Iterator<SensorPoint> p_iterator = points.iterator();
                while (p_iterator.hasNext()) {
                    GPSSensorPoint point = (GPSSensorPoint) p_iterator.next();

                    Log.v("GPSAnalytic", "PROCERSSING A GPS TUPLE " + point.toString());

                    // Each point overwrites the previous one, including with null, so only the
                    // last point in the batch survives.
                    lastKnownLocation = point.getLocation();
                    if (lastKnownLocation != null) {
                        if ((lastKnownLocation.getLatitude() != 0 || lastKnownLocation.getLongitude() != 0)
                                && lastKnownLocation.getAccuracy() < 100 && needToPersistOnNextFix) {
                            // Restamping to the present keeps the four-minute age check in
                            // _persistAnalytic from replacing this fix with the placeholder.
                            lastKnownLocation.setCreationTimestamp(System.currentTimeMillis());
                            Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " GPS TRIGGERED UPDATE BASED PERSISTANCE: on thread " + android.os.Process.myTid() + " tid " + Thread.currentThread().getId());
                            persistAnalytic(8, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startAnalyticSpecific(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {
        // Updating first means the immediate cause-1 report uses the newest fix in the batch
        // rather than a stale or placeholder one.
        updateAnalytic(movingSensorData);
        //kick off a GPS persistance event immediately
        persistAnalytic(1, true);
    }

    private byte getMessageLength() {
        return 48;
    }
}
