/*
 * Turns each magnetic field event into a MagneticFieldSensorPoint taken from an object pool, keeps
 * it as the latest reading, and passes it to addMessageToQueue from JalmetiaSensor. While the
 * inherited isLearning flag is set, each point's magnitude is also added to a histogram over fixed
 * bin edges. The pool is static and every constructor call replaces it, so freeSensorPoint returns
 * points to whichever pool was built last.
 */
package com.jalmetia.vyncsliteservice.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.jalmetia.vyncsliteservice.data.HistogramDataWithAverage;
import com.jalmetia.vyncsliteservice.data.sensorpoints.MagneticFieldSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ObjectPool;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MagneticFieldSensor extends JalmetiaSensor {
    /**
     * Twenty-two ascending bin edges from 0 to 500, spaced more finely between 55 and 65 than
     * elsewhere.
     */
    private final static double[] LEARNING_HISTOGRAM_RANGES = new double[]{
            0.0,10.0,20.0,40.0,45.0,50.0,55.0,57.0,59.0,60.0,61.0,63.0,65.0,
            70.0,80.0,90.0,100.0,120.0,140.0,160.0,200.0,500.0};


    MagneticFieldSensorPoint point = null;

    private static ObjectPool<ThreeAxisSensorPoint> pooledPoints = null;

    public MagneticFieldSensor(final Sensor magneticFieldSensor,
            final ConcurrentLinkedQueue<SensorPoint> sensorPoints) {
        super(magneticFieldSensor, sensorPoints);
        pooledPoints = new ObjectPool<>(MagneticFieldSensorPoint.getInstance());
        sensorDistribution = new HistogramDataWithAverage(LEARNING_HISTOGRAM_RANGES);
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        final float x = sensorEvent.values[0];
        final float y = sensorEvent.values[1];
        final float z = sensorEvent.values[2];

        final MagneticFieldSensorPoint temp = (MagneticFieldSensorPoint) pooledPoints.getInstance();
        // A pooled object may still hold an earlier reading, so its type, current time and all
        // three axes are overwritten before use.
        temp.resetPoint(Sensor.TYPE_MAGNETIC_FIELD, System.currentTimeMillis(), x, y, z);
        point = temp;
        if (isLearning) {
            sensorDistribution.addSample(temp.getMagnitude());
        }

        addMessageToQueue(temp);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int i) {
        // Do Nothing
    }

    public MagneticFieldSensorPoint getLastPoint() {
        return point;
    }

    @SuppressWarnings("unused")
    public static void freeSensorPoint(MagneticFieldSensorPoint point){
        if(pooledPoints != null) {
            pooledPoints.freeObject(point);
        }
    }
}
