/*
 * Captures the device's build details at construction. When persisted, it writes them followed by
 * one entry for each distinct sensor type in the union of the manager's stored keys and its
 * current sensor list. An entry holds the sensor's type and an optional histogram. When
 * manager.getSensor returns null for a key, the entry is the negated key and two zero bytes
 * instead. Sensor updates, reset and start do nothing for this analytic.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.hardware.Sensor;
import android.os.Build;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.HistogramDataWithAverage;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensor;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PhoneSummaryAnalytic extends JalmetiaAnalytic {

    private String brand;
    private String manufacturer;
    private String model;
    private String softwareVersion;
    private int androidSDK;
    /**
     * Refreshed from the manager at each persist.
     */
    private Set<Integer> allSupportedSensorKeys = null;
    private long buildTimestamp;
    private JalmetiaSensorManager manager = null;

    public PhoneSummaryAnalytic(long deviceID, CommunicationManager comm, JalmetiaSensorManager manager) {
        super(AnalyticType.PHONE_SUMMARY, deviceID, comm, manager);

        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        softwareVersion = Build.VERSION.RELEASE;
        androidSDK = Build.VERSION.SDK_INT;
        buildTimestamp = Build.TIME;
        this.manager = manager;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void persistAnalyticData(ChecksumOutputStream stream, int cause) throws IOException {
        allSupportedSensorKeys = manager.getAllSensorKeys();
        List<Sensor> allSensorsList = manager.getallSupportedSensors();
        // The HashSet removes keys that appear in both sources. Its iteration order is
        // unspecified, so entry order can vary between writes.
        Set<Integer> allSupportedSensorUniqueKeys = new HashSet<Integer>();

        //Fill the set with previously supported keys
        if (allSupportedSensorKeys != null) {
            Iterator<Integer> keysIterator = allSupportedSensorKeys.iterator();
            while (keysIterator.hasNext()) {
                allSupportedSensorUniqueKeys.add(keysIterator.next());
            }
        }

        //Fill the set with available sensor keys at the time of analytic write
        if (allSensorsList != null) {
            Iterator<Sensor> sensorIterator = allSensorsList.iterator();
            while (sensorIterator.hasNext()) {
                Sensor toAdd = sensorIterator.next();
                allSupportedSensorUniqueKeys.add(toAdd.getType());
            }
        }

        stream.writeString(brand);
        stream.writeString(manufacturer);
        stream.writeString(model);
        stream.writeString(softwareVersion);
        stream.writeInt(androidSDK);
        stream.writeLong(buildTimestamp);
        // The count is narrowed to a byte, so 200 keys would be written as -56.
        stream.writeByte((byte) allSupportedSensorUniqueKeys.size());

        Iterator<Integer> keysIterator = allSupportedSensorUniqueKeys.iterator();
        while (keysIterator.hasNext()) {
            Integer key = keysIterator.next();
            JalmetiaSensor sensor = manager.getSensor(key);
            if (sensor != null) {
                writeSensor(sensor, key, stream);

            } else {
                //Sensor not present in the current state
                stream.writeInt(key * -1);
                stream.writeByte((byte) 0);
                stream.writeByte((byte) 0);
            }
        }
    }

    /**
     * Entry layout: an int type, a histogram flag byte, the histogram bytes when the flag is 1,
     * and then a trailing zero byte. A null sensor gets the negated key and two zero bytes, the
     * same as the absent case in the caller.
     */
    private void writeSensor(JalmetiaSensor sensor, int keyToReport, ChecksumOutputStream stream) throws IOException {

        if (sensor == null) {
            //First write -1 * key to indicate that a valid sensor not present in current state
            stream.writeInt(keyToReport * -1);
            stream.writeByte((byte) 0);
            stream.writeByte((byte) 0);
        } else {
            //Use the sensor's own type because the key may be a phone key not corresponding to the native sensor type
            stream.writeInt(sensor.getType());

            //Write histogram if available
            HistogramDataWithAverage h = sensor.getSensorDistribution();
            stream.writeByte((byte) (h != null ? 1 : 0));

            if (h != null) {
                h.persistSelf(stream);
            }

            //Write sensor present bit
            stream.writeByte((byte) 0);
        }
    }

    @Override
    protected void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {
    }

    @Override
    protected void _resetAnalytic() {
    }

    @Override
    protected void startAnalyticSpecific(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {


    }
}
