/*
 * Builds driving histograms from the sensor buffers handed to each update: GPS points under key 14
 * feed a velocity histogram in mph and an idle counter, and speed points under key 17 are
 * differenced into accelerations. GPS samples under 5 mph are held back as a count and later added
 * as 2.5 mph samples, either when movement resumes more than 30 seconds after the last idle sample
 * or on stop when isEnteringStationaryFromMoving is set. Acceleration relies on previousSpeed and
 * previousSpeedTimestamp carried across updates, and reset returns previousSpeed to -1 so the next
 * point only seeds it. Persisting writes four histograms followed by two counters.
 */
package com.jalmetia.vyncsliteservice.analytic;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.HistogramData;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DriverBehaviorAnalytic extends JalmetiaAnalytic {
    /**
     * 5280/3600 turns mph into ft/s, and the extra 1000 scales by the milliseconds between two
     * readings, e.g. a 10 mph gain over 1000 ms gives about 14.67.
     */
    private static final double ACCELERATION_UNIT_FACTOR = 1466.666623f; // 5280/3600 *1000
    /**
     * Ascending bucket bounds in mph; the 0 and 5 bounds enclose the 2.5 mph value used for idle
     * samples.
     */
    private static final double[] VELOCITY_HISTOGRAM__RANGES = new double[]{0, 5, 15, 25, 35, 45,
            50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100, 105};
    /**
     * Bounds for accelerations in the units produced by ACCELERATION_UNIT_FACTOR, symmetric around
     * zero.
     */
    private static final double[] ACCELERATION_HISTOGRAM__RANGES = new double[]{-32, -16, -8, -4, -2, -1, -0.5, -0.2,
            -0.1, -0.05, 0, 0.05, 0.1, 0.2, 0.5, 1, 2, 4, 8, 16};
    private static final double[] IDLING_HISTOGRAM__RANGES = new double[]{0, 15, 30, 45, 60, 120, 300, 600, 1200, 1800, 2700, 3600};
    private static final double[] ENGINE_SPEED_HISTOGRAM_RANGES = new double[]{0, 100, 500, 750, 1000, 1500, 2000, 2500, 3000, 4000, 5000, 6000};
    /**
     * Static, so each new instance's constructor replaces the histogram that every other reference
     * sees.
     */
    public static HistogramData velocityHistogram;
    /**
     * Read and cleared by stop: when true, idle samples still pending are flushed into the
     * velocity histogram instead of being dropped.
     */
    public static boolean isEnteringStationaryFromMoving = false;
    private HistogramData accelerationHistogram;
    private HistogramData idlingHistogram;
    private HistogramData engineSpeedHistogram;

    /**
     * -1 means no earlier reading; the acceleration step adds no sample while it is negative.
     */
    private double previousSpeed = -1;
    private long previousSpeedTimestamp;
    /**
     * Grows by the inherited deltaTime once per update call.
     */
    private int totalDrivingTime = 0;
    private int idleTime = 0;
    /**
     * GPS samples under 5 mph not yet added to velocityHistogram.
     */
    private int idleCount = 0;
    /**
     * Wall-clock time at which the newest idle sample was processed, not the point's own
     * timestamp.
     */
    private long lastIdleTimestamp = 0;

    public DriverBehaviorAnalytic(AnalyticType type, long l, long maxduration, CommunicationManager cm, JalmetiaSensorManager manager) {
        super(type, l, maxduration, cm, manager);
        velocityHistogram = new HistogramData(VELOCITY_HISTOGRAM__RANGES);
        accelerationHistogram = new HistogramData(ACCELERATION_HISTOGRAM__RANGES);
        idlingHistogram = new HistogramData(IDLING_HISTOGRAM__RANGES);
        engineSpeedHistogram = new HistogramData(ENGINE_SPEED_HISTOGRAM_RANGES);
        totalDrivingTime = 0;
        idleTime = 0;
        previousSpeed = -1;
        idleCount = 0;
    }

    public DriverBehaviorAnalytic(long l, CommunicationManager cm, JalmetiaSensorManager manager) {
        this(AnalyticType.DRIVER_ANALYSIS_ANALYTIC, l, -1, cm, manager);
    }


    @Override
    protected void startAnalyticSpecific(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> latestSensorData) {
    }

    @Override
    protected void _stopAnalyticPrivate(boolean nextAnalytic) {
        // Pending idle samples reach the histogram only with the flag set; otherwise the reset
        // below discards them, e.g. 12 pending with the flag false add nothing.
        if (isEnteringStationaryFromMoving && idleCount > 0) {
            for (int i = 0; i < idleCount; ++i) {
                velocityHistogram.addSample(2.5);
            }
            idleCount = 0;
        }
        isEnteringStationaryFromMoving = false;
        idleCount = 0;

    }

    @Override
    protected void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
        // GPS is handled before speed points, so within one update idle and velocity samples are
        // recorded before accelerations.
        totalDrivingTime += deltaTime;

        // 14: GPS data
        handleGPSData(data.get(14));

        // 17: speed data
        ConcurrentLinkedQueue<Tuple> LatestData = data.get(17);
        if (LatestData != null) {
            Iterator<Tuple> itr = LatestData.iterator();
            while (itr.hasNext()) {
                Tuple curr = itr.next();
                ConcurrentLinkedQueue<SensorPoint> points = curr.getData();
                for (SensorPoint p : points) {
                    // Every point under key 17 must be a SpeedSensorPoint or this cast throws.
                    SpeedSensorPoint speedPoint = (SpeedSensorPoint) p;
                    float speed = (float) ((speedPoint).getSpeed() * 2.2369);

                    //idling time is tracked via gps

                    //Compute acceleration
                    if (previousSpeed >= 0 && speedPoint.getTimestamp() > previousSpeedTimestamp) {
                        // Each change is divided by the milliseconds since the reading before it;
                        // the first point after a reset only seeds previousSpeed, and a reading
                        // stamped in the same millisecond adds no sample.
                        double acceleration = ((speed - previousSpeed) * ACCELERATION_UNIT_FACTOR) / (speedPoint.getTimestamp() - previousSpeedTimestamp);
                        // Slowing from 60 to 50 mph over 500 ms gives -10 × 1466.67 / 500 ≈ -29.3,
                        // between the -32 and -16 bounds.
                        accelerationHistogram.addSample(acceleration);
                    }

                    // Updated even when no sample was added, so a reading with a non-increasing
                    // timestamp still becomes the new reference.
                    previousSpeed = speed;
                    previousSpeedTimestamp = speedPoint.getTimestamp();
                }
            }
        }
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    private void handleGPSData(ConcurrentLinkedQueue<Tuple> gpsData) {
        if (gpsData != null) {
            Iterator<Tuple> itr = gpsData.iterator();
            while (itr.hasNext()) {
                Tuple curr = itr.next();
                ConcurrentLinkedQueue<SensorPoint> points = curr.getData();
                for (SensorPoint p : points) {
                    GPSSensorPoint gps = (GPSSensorPoint) p;

                    // Location.getSpeed is in metres per second and 2.2369 turns it into mph, e.g.
                    // 10 m/s becomes about 22.4 mph.
                    double speed = gps.getLocation().getSpeed() * 2.2369;

                    if (speed >= 0) {
                        // Below 5 mph a sample only raises idleCount; it is not added to the
                        // velocity histogram yet.
                        if (speed < 5) {
                            ++idleCount;
                            lastIdleTimestamp = System.currentTimeMillis();
                        } else {
                            velocityHistogram.addSample(speed);
                            // With 20 pending and movement resuming 40 s after the last idle
                            // sample, 20 samples of 2.5 are added; at 10 s they stay pending while
                            // the moving samples are recorded.
                            if (idleCount > 0 && (System.currentTimeMillis() - lastIdleTimestamp) > 1000 * 30) {
                                for (int i = 0; i < idleCount; ++i) {
                                    velocityHistogram.addSample(2.5);
                                }
                                idleCount = 0;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void persistAnalyticData(ChecksumOutputStream stream, int compressionFlags) throws IOException {
        // Order is velocity, acceleration, engine speed, idling, then idleTime and
        // totalDrivingTime, which differs from the construction order; a reader depends on this
        // sequence.
        velocityHistogram.persistSelf(stream);
        accelerationHistogram.persistSelf(stream);
        engineSpeedHistogram.persistSelf(stream);
        idlingHistogram.persistSelf(stream);

        stream.writeInt(idleTime);
        stream.writeInt(totalDrivingTime);
    }

    @Override
    protected void _resetAnalytic() {
        totalDrivingTime = 0;
        // previousSpeedTimestamp is left as is; it is ignored until previousSpeed is set again.
        previousSpeed = -1;
        idleTime = 0;
        idleCount = 0;

        velocityHistogram.clear();
        accelerationHistogram.clear();
        engineSpeedHistogram.clear();
        idlingHistogram.clear();
    }

}
