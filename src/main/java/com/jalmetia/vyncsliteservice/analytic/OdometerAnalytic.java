/*
 * Accumulates miles driven into milesDriven from batches of sensor tuples keyed by integers. When
 * the gyro is available it integrates speed points (key 17) with computeDistance between
 * consecutive non-negative speeds. Otherwise it integrates GPS speeds (key 14) the same way. A
 * separate estimate, accMilesDriven, combines the latest GPS speed with accelerometer readings
 * (key 16) projected on the smoothed compass direction (key 2); it is not persisted.
 * _updateAnalytic handles compass, then GPS, then accelerometer data, so the accelerometer step
 * uses the heading and speed from the same batch. persistAnalyticData writes the miles, the
 * duration and the support byte, and _resetAnalytic restarts the counters.
 */
package com.jalmetia.vyncsliteservice.analytic;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class OdometerAnalytic extends JalmetiaAnalytic {

    /**
     * Per-axis exponential smoothers for the accelerometer readings, all with alpha 0.65.
     */
    ExponentialAverage xAverager;
    ExponentialAverage yAverager;
    ExponentialAverage zAverager;
    /**
     * Smoothers for the three compass axes. Their outputs go into compassDouble.
     */
    ExponentialAverage xCompassAverager, yCompassAverager, zCompassAverager;
    /**
     * The persisted distance. Both speed paths add to it, and overrideDistance replaces it.
     */
    private float milesDriven;
    /**
     * -1 means there is no baseline speed yet, so the next sample only sets the baseline and adds
     * no distance.
     */
    private float previousSpeed;
    private float previousGPSSpeed;
    /**
     * Set to 0 here and not reassigned in this class, so persistAnalyticData writes 0.
     */
    private byte isTrueOdometerSupported;
    private long previousSpeedTimestamp = 0;
    private long previousGPSSpeedTimestamp = 0;
    private JalmetiaSensorManager manager;

    /**
     * Fixed-size windows of smoothed accelerometer samples. A distance step runs only when all
     * three are full, and then they are cleared.
     */
    MovingWindow xAverageAccValue;
    MovingWindow yAverageAccValue;
    MovingWindow zAverageAccValue;
    /**
     * The latest smoothed compass vector. It is normalised in place before each projection.
     */
    private double[] compassDouble = {0.0f,0.0f,0.0f};
    /**
     * The latest non-negative GPS speed, kept in metres per second without conversion.
     */
    private double previosAccSpeed = 0.0f;
    /**
     * A value of zero or less means not yet initialised. _resetAnalytic sets it to -1 so that the
     * next accelerometer sample restarts it.
     */
    private long previousACCTimestamp = 0;
    private double alpha;

    private double accMilesDriven = 0; //just for debug

    public int accWindowSizeForDistance;
    
    public OdometerAnalytic(AnalyticType type, long deviceID, long schedule, CommunicationManager comm, JalmetiaSensorManager manager){
        super(type, deviceID, schedule, comm, manager);
        // About one second of samples, since MOVING_SENSOR_DELAY is in milliseconds. For example,
        // a 60 ms delay gives ceil(16.67) = 17 samples, spanning 1.02 s.
        accWindowSizeForDistance = (int) Math.ceil((1000.0/ConfigurableConstants.MOVING_SENSOR_DELAY));
        xAverageAccValue = new MovingWindow(accWindowSizeForDistance);
        yAverageAccValue = new MovingWindow(accWindowSizeForDistance);
        zAverageAccValue = new MovingWindow(accWindowSizeForDistance);
        alpha = 0.65;
        xAverager = new ExponentialAverage(alpha);
        yAverager = new ExponentialAverage(alpha);
        zAverager = new ExponentialAverage(alpha);
        xCompassAverager = new ExponentialAverage(alpha);
        yCompassAverager = new ExponentialAverage(alpha);
        zCompassAverager = new ExponentialAverage(alpha);


        
        milesDriven = 0;
        previousSpeed = -1;
        previousGPSSpeed = -1;
        isTrueOdometerSupported = (byte) 0;
        previousSpeedTimestamp = 0;
        previousGPSSpeedTimestamp = 0;
        this.manager = manager;
    }
    public OdometerAnalytic(long deviceID, CommunicationManager comm, JalmetiaSensorManager manager) {
        // Uses the odometer type and passes -1 as the schedule to the base class.
        this(AnalyticType.ODOMETER_ANALYTIC, deviceID, -1, comm, manager);
    }

    @Override
    public void overrideDistance(double newDistance){
        // The value is narrowed to float, and later speed samples add to it.
        this.milesDriven = (float)newDistance;
    }

    @Override
    protected void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {


        ConcurrentLinkedQueue<Tuple> tup = movingSensorData.get(2);
        handleCompassData(tup);

        handleGPSData(movingSensorData);

        ConcurrentLinkedQueue<Tuple> accDataQueue = movingSensorData.get(16);
        handleAccData(accDataQueue);



        // With a gyro, the speed queue below drives milesDriven. Without one, handleGPSData has
        // already added GPS distance, so the method stops here and the distance is never counted
        // twice.
        if (JalmetiaSensorManager.isGyroAvailable == false) {
            return;
        }

        ConcurrentLinkedQueue<Tuple> spdTpl_L = movingSensorData.get(17);


        if (spdTpl_L != null) {
            Iterator<Tuple> tuple_iterator = spdTpl_L.iterator();
            while (tuple_iterator.hasNext()) {
                ConcurrentLinkedQueue<SensorPoint> collection = tuple_iterator.next().getData();

                Iterator<SensorPoint> data_iterator = collection.iterator();
                while (data_iterator.hasNext()) {
                    SpeedSensorPoint speedData = (SpeedSensorPoint) data_iterator.next();

                    // The gap in seconds is clamped between the minimum and maximum constants. The
                    // first sample, measured against a timestamp of 0, would give a huge gap, but
                    // previousSpeed is still -1, so no distance is added for it.
                    double timeDiff = Math.min(Math.max((speedData.getTimestamp() - previousSpeedTimestamp) / 1000.0, ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS), ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);
                    // Converts metres per second to miles per hour, so 10 m/s becomes about 22.37
                    // mph.
                    float speed = (float) (speedData.getSpeed() * 2.23694);

                    if (this.previousSpeed >= 0 && speed >= 0) {
                        float speedChange = computeDistance(speed, previousSpeed, timeDiff);
                        milesDriven += speedChange;
                    }

                    // Non-negative speeds become the baseline, so a stop advances the timestamp
                    // and each interval is counted once.
                    if (speed >= 0) {
                        previousSpeed = speed;
                        previousSpeedTimestamp = speedData.getTimestamp();
                    }

                }

            }

        }
    }


    private void handleGPSData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {
        // Key 14 holds the GPS points. Each point either feeds milesDriven (when there is no gyro)
        // or only updates the speed used by the accelerometer estimate.
        ConcurrentLinkedQueue<Tuple> spdTpl_L = movingSensorData.get(14);

        if (spdTpl_L != null) {
            Iterator<Tuple> tuple_iterator = spdTpl_L.iterator();
            while (tuple_iterator.hasNext()) {
                ConcurrentLinkedQueue<SensorPoint> collection = tuple_iterator.next().getData();
                Iterator<SensorPoint> data_iterator = collection.iterator();

                while (data_iterator.hasNext()) {
                    GPSSensorPoint speedData = (GPSSensorPoint) data_iterator.next();
                    if(JalmetiaSensorManager.isGyroAvailable == false) {
                        // Unlike the speed path, this delta is not clamped.
                        double timeDiff = (speedData.getTimestamp() - previousGPSSpeedTimestamp) / 1000.0;
                        float speed = (float) (speedData.getLocation().getSpeed() * 2.23694);
                        if (this.previousGPSSpeed >= 0 && speed >= 0) {
                            float speedChange = computeDistance(speed, previousGPSSpeed, timeDiff);
                            milesDriven += speedChange;
                        }

                        if (speed >= 0) {
                            previousGPSSpeed = speed;
                            previousGPSSpeedTimestamp = speedData.getTimestamp();
                        }
                    }

                    // Runs whether or not a gyro is present, so the accelerometer estimate always
                    // uses the latest valid GPS speed. Negative speeds are ignored.
                    if (speedData.getLocation().getSpeed() >= 0){
                        previosAccSpeed = speedData.getLocation().getSpeed();
                    }
                }

            }
        }
    }

    private void handleAccData(ConcurrentLinkedQueue<Tuple> accDataQueue){
        if(accDataQueue!=null){

            // Expected window span in seconds, with a 10% band. For example, 60 ms × 17 samples
            // gives 1.02 s with a tolerance of 0.102 s, so timeDiff below is clamped into [0.918,
            // 1.122].
            double expectedWindowTimeSpanInSecs = ConfigurableConstants.MOVING_SENSOR_DELAY * xAverageAccValue.getWindowSize() / 1000.0;
            double tolerableTimeSpanErrorInSecs = expectedWindowTimeSpanInSecs * 0.1; //10% tolerable error

            Iterator<Tuple> tuple_iterator = accDataQueue.iterator();
            while (tuple_iterator.hasNext()) {
                ConcurrentLinkedQueue<SensorPoint> collection = tuple_iterator.next().getData();
                Iterator<SensorPoint> data_iterator = collection.iterator();

                while (data_iterator.hasNext()) {
                    ThreeAxisSensorPoint acceData = (ThreeAxisSensorPoint) data_iterator.next();
                    double[] accVector = new double[3];
                    double xAccValue = xAverager.smooth(acceData.getX()*9.81);
                    double yAccValue = yAverager.smooth(acceData.getY()*9.81);
                    double zAccValue = zAverager.smooth(acceData.getZ()*9.81);
                    xAverageAccValue.addSampleToMovingWindow(xAccValue);
                    yAverageAccValue.addSampleToMovingWindow(yAccValue);
                    zAverageAccValue.addSampleToMovingWindow(zAccValue);

                    //initialize the timestamp for the first reading if its not recorded
                    if(previousACCTimestamp <= 0){
                        // The first interval compares a sensor timestamp with this wall-clock
                        // value. The abs and the clamp below keep the result within the expected
                        // window span.
                        previousACCTimestamp = System.currentTimeMillis();
                    }

                    if (previosAccSpeed >= 0f && xAverageAccValue.isWindowFull() && yAverageAccValue.isWindowFull() && zAverageAccValue.isWindowFull()) {
                        accVector[0] = xAverageAccValue.getAverage();
                        accVector[1] = yAverageAccValue.getAverage();
                        accVector[2] = zAverageAccValue.getAverage();
                        double timeDiff = Math.min(Math.abs(acceData.getTimestamp() - previousACCTimestamp)/1000.0, expectedWindowTimeSpanInSecs + tolerableTimeSpanErrorInSecs);
                        timeDiff = Math.max(timeDiff, expectedWindowTimeSpanInSecs - tolerableTimeSpanErrorInSecs);

                        JalmetiaMath.makeUnitVector(this.compassDouble); //make a unitVector of the compassDouble double vector
                        // Taking the absolute value drops the sign of the projection, so braking
                        // and accelerating both add distance.
                        double projectedACCOnCompassValue = Math.abs(JalmetiaMath.dot(accVector, this.compassDouble)); //calculate acc along compass direction

                        // Worked example: v = 10 m/s, dT = 1.02 s and a = 0.5 m/s² give 10.2 +
                        // 0.26 = 10.46 m, which is about 0.0065 miles.
                        double meteresPassed = previosAccSpeed*timeDiff + 0.5 * projectedACCOnCompassValue * timeDiff * timeDiff; //d = v*dT + 0.5*a*dT*dT
                        meteresPassed = Math.abs(meteresPassed); //the time intervals are positive and the speeds can also not be negative

                        double milesPassed = meteresPassed * 0.000621371;
                        accMilesDriven += milesPassed;

                        // Later steps measure time between sensor timestamps. Clearing the windows
                        // makes each step consume a fresh, non-overlapping window.
                        previousACCTimestamp = acceData.getTimestamp();
                        
                        xAverageAccValue.clearWindow();
                        yAverageAccValue.clearWindow();
                        zAverageAccValue.clearWindow();
                    }

                }

            }
        }
    }

    private void handleCompassData(ConcurrentLinkedQueue<Tuple> compassTpl) {

        if (compassTpl != null) {
            Iterator<Tuple> tuple_iterator = compassTpl.iterator();
            while (tuple_iterator.hasNext()) {
                ConcurrentLinkedQueue<SensorPoint> collection = tuple_iterator.next().getData();
                Iterator<SensorPoint> data_iterator = collection.iterator();
                while (data_iterator.hasNext()) {
                    ThreeAxisSensorPoint compassData = (ThreeAxisSensorPoint) data_iterator.next();
                    compassDouble[0] = xCompassAverager.smooth(compassData.getX());
                    compassDouble[1] = yCompassAverager.smooth(compassData.getY());
                    compassDouble[2] = zCompassAverager.smooth(compassData.getZ());
                }
            }
        }
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void startAnalyticSpecific(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> movingSensorData) {

    }

    @Override
    protected void persistAnalyticData(ChecksumOutputStream stream, int cause) throws IOException {


        stream.writeFloat(this.milesDriven);
        stream.writeInt((int) duration);

        stream.writeByte(isTrueOdometerSupported);
    }

    @Override
    protected void _resetAnalytic() {
        milesDriven = 0;

        accMilesDriven = 0;
        previosAccSpeed = 0;
        previousACCTimestamp = -1;

        previousSpeed = -1;
        previousGPSSpeed = -1;
        previousSpeedTimestamp = 0;
        previousGPSSpeedTimestamp = 0;

        xAverageAccValue.clearWindow();
        yAverageAccValue.clearWindow();
        zAverageAccValue.clearWindow();
    }
}
