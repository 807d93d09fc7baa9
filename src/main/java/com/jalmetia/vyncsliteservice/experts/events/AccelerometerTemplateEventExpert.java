/*
 * Classifies recent motion as harsh braking, a tight left or right turn, or safe driving by
 * matching sensor windows against templates loaded from asset files. Each decide call first
 * appends new gyroscope and normalized accelerometer samples to two fixed-size moving windows.
 * Once both windows are full, it scores each template by dot products of the sample pairs the
 * template names. A template must pass an accelerometer check and then a gyroscope check, and the
 * first template that passes both wins. reset empties both windows so matching starts again from
 * scratch.
 */
package com.jalmetia.vyncsliteservice.experts.events;

import android.hardware.Sensor;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent;
import com.jalmetia.vyncsliteservice.data.AccelerometerEventTemplate;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingObjectWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AccelerometerTemplateEventExpert extends Expert<AccelerometerEvent.EventType> {

    /**
     * decide matches nothing until each window holds this many points, and a template's index
     * pairs are read from these windows through getKthValue.
     */
    public static final int ACC_WINDOW_SIZE = 134;
    public static final int GYRO_WINDOW_SIZE = 400;

    /**
     * Templates are checked in insertion order (braking, then left, then right), so when more than
     * one would match, the earliest one decides the result.
     */
    private LinkedList<AccelerometerEventTemplate> templates = new LinkedList<>();
    private MovingObjectWindow<AccelerometerSensorPoint> accelerometerWindow = new MovingObjectWindow<>(ACC_WINDOW_SIZE);
    private MovingObjectWindow<ThreeAxisSensorPoint> gyroWindow = new MovingObjectWindow<>(GYRO_WINDOW_SIZE);

    public AccelerometerTemplateEventExpert(JalmetiaSensorManager manager) {
        // If any asset fails to open, the stack trace is printed and construction still completes.
        // Only the templates added before the failure remain; for example, if the left-turn files
        // are missing, only the braking template is kept.
        try {
            templates.add(new AccelerometerEventTemplate(manager.getAssets().open("IP_Braking_template_a.dat")
                    , manager.getAssets().open("IP_Braking_template_g.dat")
                    , AccelerometerEvent.EventType.HARSH_BRAKING));

            templates.add(new AccelerometerEventTemplate(manager.getAssets().open("IP_Left_template_a.dat")
                    , manager.getAssets().open("IP_Left_template_g.dat")
                    , AccelerometerEvent.EventType.TIGHT_TURN_LEFT));

            templates.add(new AccelerometerEventTemplate(manager.getAssets().open("IP_Right_template_a.dat")
                    , manager.getAssets().open("IP_Right_template_g.dat")
                    , AccelerometerEvent.EventType.TIGHT_TURN_RIGHT));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Pair<AccelerometerEvent.EventType, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> inputs) {

        handleGyroscopeData(inputs);
        handleAccelerometerData(inputs);
        Pair<AccelerometerEvent.EventType, Double> result = null;
        boolean found = false;

        // While either window is still filling, this block is skipped and the result falls through
        // to safe driving.
        if (accelerometerWindow.isWindowFull() && gyroWindow.isWindowFull()) {
            for (AccelerometerEventTemplate template : templates) {
                // one counter per template: accelerometer matches first, then reused for gyroscope matches
                int matchScore = 0;
                for (Pair<Integer, Integer> indices : template.getAccelerometerPointsToCheck()) {
                    double dot = JalmetiaMath.dot(accelerometerWindow.getKthValue(indices.first), accelerometerWindow.getKthValue(indices.second));
                    if (dot > template.getAccPointThreshold())
                        matchScore++;
                }
                if (matchScore > template.getAccelerometerMatchThreshold()) {
                    // The count is reset so the gyroscope score is counted on its own, without the
                    // accelerometer matches.
                    matchScore = 0;
                    for (Pair<Integer, Integer> indices : template.getGyroscopePointsToCheck()) {
                        if (JalmetiaMath.dot(gyroWindow.getKthValue(indices.first), gyroWindow.getKthValue(indices.second)) > template.getGyoPointThreshold())
                            matchScore++;
                    }
                    if (matchScore > template.getGyroscopeMatchThreshold()) {
                        // The confidence is the gyroscope count divided by its threshold, computed
                        // in double. For example, 12 matches against a threshold of 10 gives 1.2,
                        // and a threshold of 0 gives Infinity.
                        result = new Pair<>(template.getType(),
                                (double) matchScore / template.getGyroscopeMatchThreshold());
                        found = true;
                        break;
                    }
                }
            }
        }
        if (!found)
            result = new Pair<>(AccelerometerEvent.EventType.SAFE_DRIVING, 0.75);
        return result;
    }

    @Override
    protected void reset() {
        accelerometerWindow.clear();
        gyroWindow.clear();
    }

    protected void handleGyroscopeData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> inputs) {
        // A missing gyroscope entry adds nothing. Only tuples whose own sensor type is gyroscope
        // are used, and each point is cast to ThreeAxisSensorPoint, so a point of any other class
        // throws ClassCastException.
        ConcurrentLinkedQueue<Tuple> rotations = inputs.get(Sensor.TYPE_GYROSCOPE);
        if (rotations != null)
            for (Tuple tuple : rotations) {
                if (tuple.getSensorType() == Sensor.TYPE_GYROSCOPE) {
                    ConcurrentLinkedQueue<SensorPoint> rawPoints = tuple.getData();
                    for (SensorPoint rawPoint : rawPoints) {
                        ThreeAxisSensorPoint point = (ThreeAxisSensorPoint) rawPoint;
                        gyroWindow.add(point);
                    }
                }
            }
    }

    protected void handleAccelerometerData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> inputs) {
        ConcurrentLinkedQueue<Tuple> accelerations = inputs.get(Sensor.TYPE_ACCELEROMETER);
        if (accelerations != null)
        for (Tuple tuple : accelerations) {
            if (tuple.getSensorType() == Sensor.TYPE_ACCELEROMETER) {
                ConcurrentLinkedQueue<SensorPoint> rawPoints = tuple.getData();
                for (SensorPoint rawPoint : rawPoints) {
                    AccelerometerSensorPoint point = (AccelerometerSensorPoint) rawPoint;
                    // Accelerometer points are normalized before they enter the window, unlike
                    // gyroscope points, so the accelerometer point threshold applies to dot
                    // products of normalized vectors.
                    point = (AccelerometerSensorPoint)point.normalize();
                    accelerometerWindow.add(point);
                }

            }
        }
    }
}
