package com.jalmetia.vyncsliteservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Base64;

import com.jalmetia.vyncsliteservice.analytic.DriverBehaviorAnalytic;
import com.jalmetia.vyncsliteservice.analytic.GPSTripAnalytic;
import com.jalmetia.vyncsliteservice.data.HistogramData;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.AdditionChecksum;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStreamBigEndian;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingMedianWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.zip.InflaterInputStream;

/** The rules the sensor service's trips rest on: state changes, the 15-minute trip split, chunks, checksums, accelerations and the moving median. */
@RunWith(RobolectricTestRunner.class)
public class SensorServiceRulesTest extends ServiceTestSupport {

    private static final double METRES_PER_DEGREE = 111320 * Math.cos(Math.toRadians(47.6));

    @Test
    public void readingsThroughTheHostMoveTheStateMachineFromStationaryToMovingAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = app.getSystemService(SensorManager.class);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        // the states the service reports to its GUI, each change once
        List<String> states = new CopyOnWriteArrayList<>();
        startService(4712, false, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle data) {
                String state = data.getString("state");
                if (state != null && (states.isEmpty() || !state.equals(states.get(states.size() - 1)))) {
                    states.add(state);
                }
            }
        });

        // A phone lying still in a car (gravity, the earth's field, no rotation), read at 100 Hz.
        // Once the service reports it stationary, 15 GPS fixes a second apart take it 3 km east at
        // 20 m/s; then it stands there, with a resting fix every 5 s. The accelerometer windows
        // count it stationary again after about four minutes.
        LocationManager locations = app.getSystemService(LocationManager.class);
        long end = System.nanoTime() + Duration.ofMinutes(6).toNanos();
        long nextFix = 0;
        int fixes = 0;
        while (states.size() < 3 && System.nanoTime() < end) {
            send(sensors, Sensor.TYPE_ACCELEROMETER, 0.2f, 0.3f, 9.79f);
            send(sensors, Sensor.TYPE_GYROSCOPE, 0, 0, 0);
            send(sensors, Sensor.TYPE_MAGNETIC_FIELD, 5, 20, -40);
            if (states.contains("STATIONARY") && System.currentTimeMillis() >= nextFix) {
                int step = Math.min(fixes, 15);
                shadowOf(locations).simulateLocation(fix(47.6, -122.3 + step * 200 / METRES_PER_DEGREE,
                        fixes < 15 ? 20 : 0, System.currentTimeMillis()));
                nextFix = System.currentTimeMillis() + (++fixes < 15 ? 1000 : 5000);
            }
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }

        assertEquals(Arrays.asList("STATIONARY", "MOVING", "STATIONARY"), states);
    }

    private static void send(SensorManager sensors, int type, float x, float y, float z) {
        Sensor sensor = sensors.getDefaultSensor(type);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {x, y, z}).setTimestamp(System.nanoTime()).build(), sensor);
    }

    @Test
    public void aFixMoreThanFifteenMinutesAfterTheLastEndsTheTripBeforeIt() throws Exception {
        startService(4713, true, null);
        JalmetiaSensorManager manager = JalmetiaSensorManager.instance;
        long start = System.currentTimeMillis() - 100_000;
        for (int i = 0; i <= 10; i++) {
            manager.gpsSensor.onLocationChanged(fix(47.6, -122.3 + i * 200 / METRES_PER_DEGREE, 20, start + i * 10_000));
        }

        // the next fix comes 16 minutes after the last one, 5 km on
        manager.gpsSensor.onLocationChanged(fix(47.6, -122.3 + 7000 / METRES_PER_DEGREE, 0, start + 100_000 + 16 * 60_000));

        phoneWhen(4713, p -> hasFile(p, "analytic_\\d+_16_\\d+_\\d+\\.mfr"));
    }

    @Test
    public void aTripIsSentInChunksOfAtMost1024BytesWhoseMessageCarriesItsChecksum() throws Exception {
        startService(4714, true, null);
        Random random = new Random(7);
        LinkedList<JalmetiaLocation> points = new LinkedList<>();
        long start = System.currentTimeMillis() - 3_600_000;
        for (int i = 0; i < 400; i++) {
            points.add(new JalmetiaLocation(fix(47.6 + random.nextDouble() / 10, -122.3 + random.nextDouble() / 10,
                    random.nextFloat() * 30, start + i * 9_000L), -1, -1));
        }

        // the folder the GPS messages of the trip's start have made
        new File(Environment.getExternalStorageDirectory(), GPSTripAnalytic.ANALYTIC_OUTPUT_DIRECTORY).mkdirs();
        GPSTripAnalytic.instance(JalmetiaSensorManager.instance).persistAnalytic(2, false, 40.0, points);

        // chunk number -> bytes, for the chunks of the one trip message (its hourly segments fit one)
        TreeMap<Integer, byte[]> chunks = new TreeMap<>();
        int[] count = new int[1];
        phoneWhen(4714, p -> {
            chunks.clear();
            JSONArray files = p.optJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.optJSONObject(i);
                String[] name = file.optString("fileName").split("[_.]");
                if (name[0].equals("analytic") && name[2].equals("16")) {
                    count[0] = Integer.parseInt(name[4]);
                    chunks.put(Integer.parseInt(name[3]), Base64.decode(file.optString("data"), Base64.DEFAULT));
                }
            }
            return count[0] > 0 && chunks.size() == count[0];
        });

        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageLength = -1;
        for (int chunk = 0; chunk < count[0]; chunk++) {
            byte[] bytes = chunks.get(chunk);
            assertTrue("chunk " + chunk + " is " + bytes.length + " bytes", bytes.length <= 1024);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            in.skipBytes(10);
            in.readShort(); // file number
            assertEquals(chunk, in.readShort());
            if (chunk == 0) {
                assertEquals(count[0], in.readShort());
                in.skipBytes(1 + 2 + 2 + 8 + 1);
                in.skipBytes(in.readUnsignedByte());
                in.skipBytes(in.readUnsignedByte());
                messageLength = in.readUnsignedShort();
            }
            byte[] rest = new byte[in.available()];
            in.readFully(rest);
            message.write(rest);
        }
        assertEquals(messageLength, message.size());

        byte[] data = new InflaterInputStream(new ByteArrayInputStream(message.toByteArray())).readAllBytes();
        long sum = 0;
        for (int i = 0; i < data.length - 4; i++) {
            sum += data[i] & 0xFF;
        }
        long written = (data[data.length - 4] & 0xFFL) | (data[data.length - 3] & 0xFFL) << 8
                | (data[data.length - 2] & 0xFFL) << 16 | (data[data.length - 1] & 0xFFL) << 24;
        assertEquals(sum, written);
    }

    @Test
    public void aWindowsOldestSampleComesFirstAndAStringsPrefixCountsItsBytes() throws Exception {
        MovingWindow filling = new MovingWindow(4);
        filling.addSampleToMovingWindow(1.0);
        filling.addSampleToMovingWindow(2.0);
        assertEquals(1.0, filling.getKthValue(0), 0.0);
        MovingWindow full = new MovingWindow(3);
        for (double value : new double[] {1.0, 2.0, 3.0}) {
            full.addSampleToMovingWindow(value);
        }
        assertEquals(1.0, full.getKthValue(0), 0.0);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ChecksumOutputStreamBigEndian(bytes, new AdditionChecksum()).writeString("Café");
        int length = "Café".getBytes().length;
        assertEquals(length, new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())).readInt());
        assertEquals(4 + length, bytes.size());
    }

    @Test
    public void eachAccelerationIsASpeedGainOverTheTimeSinceTheReadingBefore() throws Exception {
        // 0, 1 and 2 mph, 500 ms apart, in one update: two gains of about 2.9 ft/s²
        ConcurrentLinkedQueue<SensorPoint> speeds = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < 3; i++) {
            speeds.add(new SpeedSensorPoint(1000 + 500 * i, i / 2.2369, SpeedSensorPoint.CalculationType.PCA));
        }
        Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data = new Hashtable<>();
        data.put(17, new ConcurrentLinkedQueue<>(Arrays.asList(new Tuple(17, speeds))));
        DriverBehaviorAnalytic analytic = new DriverBehaviorAnalytic(1, null, null);
        analytic.updateAnalytic(data);
        Field field = DriverBehaviorAnalytic.class.getDeclaredField("accelerationHistogram");
        field.setAccessible(true);
        HistogramData accelerations = (HistogramData) field.get(analytic);
        assertEquals(2, accelerations.getFrequencies()[accelerations.findBucket(2.9)]);
    }

    @Test
    public void theMovingMedianIsTheMiddleOfTheLastValuesWhereverTheyFall() {
        MovingMedianWindow median = new MovingMedianWindow(5);
        LinkedList<Double> last = new LinkedList<>();
        for (double value : new double[] {5, 1, 4, 2, 3, 9, 0, 8, 6, 7, -1, 10, -2, 11, 2.5}) {
            Double reported = median.addValue(value, null);
            last.add(value);
            if (last.size() > 5) {
                last.removeFirst();
            }
            if (last.size() == 5) {
                TreeMap<Double, Double> sorted = new TreeMap<>();
                last.forEach(v -> sorted.put(v, v));
                assertEquals("after " + last, sorted.keySet().toArray()[2], reported);
            }
        }
        // a window of two loses its pointer when the median leaves as the largest value; the next value finds it again
        MovingMedianWindow two = new MovingMedianWindow(2);
        for (double value : new double[] {2, 1, 0}) {
            two.addValue(value, null);
        }
        assertEquals(Double.valueOf(5), two.addValue(5.0, null));
    }
}
