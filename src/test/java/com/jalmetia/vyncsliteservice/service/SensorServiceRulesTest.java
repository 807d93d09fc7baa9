package com.jalmetia.vyncsliteservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Base64;

import com.jalmetia.vyncsliteservice.analytic.GPSTripAnalytic;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.ByteArrayInputStream;
import java.util.LinkedList;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.InflaterInputStream;

/** The rules the sensor service's trips rest on: state changes, the 15-minute trip split, chunks and checksums. */
@RunWith(RobolectricTestRunner.class)
public class SensorServiceRulesTest extends ServiceTestSupport {

    private static final double METRES_PER_DEGREE = 111320 * Math.cos(Math.toRadians(47.6));

    @Test
    public void aFastGpsFixMovesTheStateMachineFromStationaryToMoving() throws Exception {
        startService(4712, false);
        JalmetiaSensorManager manager = JalmetiaSensorManager.instance;
        assertFalse(manager.isInMovingstate());

        manager.gpsSensor.onLocationChanged(fix(47.6, -122.3, 20, System.currentTimeMillis()));
        idleUntil(manager::isInMovingstate);

        assertTrue(manager.isInMovingstate());
    }

    @Test
    public void aFixMoreThanFifteenMinutesAfterTheLastEndsTheTripBeforeIt() throws Exception {
        startService(4713, true);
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
        startService(4714, true);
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
}
