package com.jalmetia.vyncsliteservice.FamilyLocatorService.JalmetiaUtilities;

import android.os.Environment;

import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.io.AdditionChecksum;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStreamBigEndian;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;
import com.jalmetia.vyncsliteservice.logging.AndroidLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the family locator's location reports as GPS messages, the same record that
 * GPSTripAnalytic.persistGPSAnalytic writes, each in its own file
 * Vyncs/FamilyLocator/gps_&lt;millis&gt;_&lt;cause&gt;.mfg on external storage.
 * {@link FamilyLocatorCommManager} sends these files to the server and deletes the ones it delivered.
 * <br/>
 * Message layout, big endian: header bytes CA FE 24 24, device type 0x30, 1, device type 0x30, 8,
 * deviceId (long), sequence number (short), cause (byte), now and fix time in seconds (int, int),
 * latitude and longitude in 1e-7 degrees (int, int), altitude in cm (int), bearing (short), speed in
 * feet per second (int), signal strength (short), sender 15 (byte), 4 (byte), satellites (byte),
 * accuracy in 10 m steps (byte), 0, 0 (bytes) and the addition checksum of all bytes before it (int).
 */
public class FamilyLocatorPersistGPS {

    private static final String TAG = "FamilyLocatorPersistGPS";
    public final static String FAMILY_LOCATOR_OUTPUT_DIRECTORY = "Vyncs" + File.separator + "FamilyLocator" + File.separator;
    private static final byte DEFAULT_MESSAGE_SENDER = 15;
    private final static byte DEVICE_TYPE = 0x30;
    private final static byte[] GPS_HEADER_BYTES = new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0x24, (byte) 0x24};

    /** The phone id the reports are written for, see {@link GroupLocationManager#setDeviceId(long)} */
    private static long deviceId = 0;

    /** The sequence number increments per GPS message and wraps as a short. */
    private static short sequenceNumber = 0;

    public static void setDeviceId(long deviceId) {
        AndroidLogger.v(TAG, "setDeviceId() - deviceId: " + deviceId);
        FamilyLocatorPersistGPS.deviceId = deviceId;
    }

    /**
     * Writes one GPS message for the given location.
     * @param cause notification cause of the message, 9 for a timed update
     * @param location the location to report; nothing is written without one
     * @return true if the message file was written
     */
    public static synchronized boolean persistGPSAnalytic(int cause, JalmetiaLocation location) {
        if (location == null) {
            AndroidLogger.v(TAG, "persistGPSAnalytic() - no location to persist, cause " + cause);
            return false;
        }
        // After a process restart the stored phone id is read back through the group location manager.
        long phoneId = (deviceId != 0) ? deviceId : GroupLocationManager.getInstanceDeviceId();
        boolean result = true;
        byte notificationCause = (byte) cause;
        File file = null;
        FileOutputStream fileStream = null;
        try {
            AndroidLogger.v(TAG, "persistGPSAnalytic() - cause " + notificationCause + ", location " + location);
            AdditionChecksum checksum = new AdditionChecksum();

            file = new File(Environment.getExternalStorageDirectory(),
                    FAMILY_LOCATOR_OUTPUT_DIRECTORY + "gps_"
                            + System.currentTimeMillis() + "_"
                            + notificationCause + ".mfg");
            file.getParentFile().mkdirs();

            fileStream = new FileOutputStream(file);
            ChecksumOutputStream out = new ChecksumOutputStreamBigEndian(
                    fileStream, checksum);

            out.write(GPS_HEADER_BYTES);
            out.write(DEVICE_TYPE);
            out.write(1);
            out.writeByte(DEVICE_TYPE);
            out.writeByte((byte) 0x8);

            out.writeLong(phoneId);
            out.writeShort(sequenceNumber++);

            out.writeByte(notificationCause);

            // Both times are whole seconds since the epoch, truncated to int.
            out.writeInt((int) (System.currentTimeMillis() / 1000));
            out.writeInt((int) (location.getTime() / 1000));
            out.writeInt(location.getPersistableLattitude());
            out.writeInt(location.getPersistableLongitude());
            out.writeInt(location.getPersistableAltitude());
            out.writeShort((short) location.getBearing());
            // Speed is scaled by the metres-to-feet factor before truncation to int.
            out.writeInt((int) (location.getSpeed() * 3.28084));
            out.writeShort(location.getSignalStrength());
            out.writeByte(DEFAULT_MESSAGE_SENDER);
            out.writeByte((byte) 4);
            out.writeByte((byte) location.getNumSatellites());
            // Accuracy is stored in 10 m steps, for example 420 becomes 42.
            out.writeByte((byte) ((int) location.getAccuracy() / 10));
            out.writeByte((byte) 0);
            out.writeByte((byte) 0);
            out.writeInt((int) out.getActualChecksum());
            out.close();
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while persisting the GPS message", e);
            result = false;
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
        }
        return result;
    }
}
