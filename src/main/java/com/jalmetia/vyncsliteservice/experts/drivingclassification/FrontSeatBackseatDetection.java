/*
 * Estimates where a device rides in a vehicle by finding two spikes in smoothed vertical
 * acceleration, turning the time between them and the current speed into a distance in feet, and
 * comparing the two spike sizes. Each decide call first reads speed, which sets the
 * speed-dependent thresholds, then feeds rotated accelerometer samples into two moving windows.
 * Once the windows are full, checkForBumpsEuclidean runs before each new sample is added.
 * printAutoCorrelation accumulates static lag sums that getAutoCorrelationPeakBucket and
 * calculatePeakAutocorrelation turn into a peak lag. The bump fields are shared between the
 * detectors and decide, which clears them after each classification.
 */
package com.jalmetia.vyncsliteservice.experts.drivingclassification;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.enumerations.FrontSeatBackSeatClassification;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingJerkWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.NonMovingStatisticWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SeatClassificationSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.fitting.PolynomialCurveFitter;
import org.apache.commons.math3.fitting.WeightedObservedPoints;

public class FrontSeatBackseatDetection extends Expert<SeatClassificationSensorPoint>
{
    /**
     * Lower and upper bounds of the spike threshold. The linear-approximation helper picks a value
     * from these bounds using the window variance and the two variance bounds below.
     */
    public final static double MIN_Z_SPIKE_THRESHOLD = ConfigurableConstants
            .getDoubleConstant("MIN_Z_SPIKE_THRESHOLD");
    public final static double MAX_Z_SPIKE_THRESHOLD = ConfigurableConstants
            .getDoubleConstant("MAX_Z_SPIKE_THRESHOLD");
    public final static double MIN_Z__SPIKE_VARIANCE = ConfigurableConstants
            .getDoubleConstant("MIN_Z__SPIKE_VARIANCE");
    public final static double MAX_Z_SPIKE_VARIANCE = ConfigurableConstants
            .getDoubleConstant("MAX_Z_SPIKE_VARIANCE");
    /**
     * A distance in feet between the two bumps above this value classifies the ride as public
     * rather than car.
     */
    public static final double MAXIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT = ConfigurableConstants
            .getDoubleConstant("MAXIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT");
    public static final double MINIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT = ConfigurableConstants
            .getDoubleConstant("MINIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT");
    public static final double AVERAGE_CONSUMER_AXIL_DISTANCE = ConfigurableConstants
            .getDoubleConstant("AVERAGE_CONSUMER_AXIL_DISTANCE");
    /**
     * Largest gap, in timestamp units, that checkForBumps allows between a tracked bump and the
     * current sample before it clears that bump.
     */
    public static final long MAX_TIME_FOR_BUMP = ConfigurableConstants
            .getLongConstant("MAX_TIME_FOR_BUMP");
    /**
     * Also the length of learnedTao, which is indexed up to maxTao - 1, so this value must be at
     * least maxTao (40).
     */
    private static final int Z_WINDOW_SIZE = ConfigurableConstants.getIntConstant("Z_WINDOW_SIZE");
    public static final double MINIMUM_POINTS_TO_CLOSE = ConfigurableConstants
            .getDoubleConstant("MINIMUM_POINTS_TO_CLOSE");
    public static final double MAXIMUM_POINTS_TO_CLOSE = ConfigurableConstants
            .getDoubleConstant("MAXIMUM_POINTS_TO_CLOSE");
    /**
     * Speed bounds given to the linear-approximation helper when handleSpeed derives
     * numPointstoClose.
     */
    public static final double MIN_SPEED_FOR_APPROXIMATION = ConfigurableConstants
            .getDoubleConstant("MIN_SPEED_FOR_APPROXIMATION");
    public static final double MAX_SPEED_FOR_APPROXIMATION = ConfigurableConstants
            .getDoubleConstant("MAX_SPEED_FOR_APPROXIMATION");
    /**
     * At or below this speed, the bump detectors do not start a bump and the threshold is forced
     * to 1.0.
     */
    public static final double MINIMUM_SPEED_FOR_BUMP_DETECTION = ConfigurableConstants
            .getDoubleConstant("MINIMUM_SPEED_FOR_BUMP_DETECTION");

    public static final int MAX_WINDOW_TO_CLOSE_MULTIPLIER = ConfigurableConstants
            .getIntConstant("MAX_WINDOW_TO_CLOSE_MULTIPLIER");
    /**
     * First-bump state. The timestamp is either a sample timestamp (checkForBumps,
     * checkForBumpWheelBase) or a window index times MOVING_SENSOR_DELAY (checkForBumpsEuclidean).
     * The delta is the spike's distance from the baseline or window average.
     */
    private long firstBumpTimestamp;
    private int firstCountWithoutBump;
    private int numSpikesInBump;
    private int totalBumpCount;
    private double firstBumpInitialAverage;
    private double firstBumpDelta;

    private long secondBumpTimestamp;
    private int secondCountWithoutBump;
    private double secondBumpInitialAverage;
    private double secondBumpDelta;

    /**
     * Set by the detectors and read by decide. A classification is only attempted while both are
     * true.
     */
    private boolean firstbumpDetected;
    private boolean secondBumpDetected;

    /**
     * secondZBump holds smoothed |z| and magWindow holds raw |z|. Both get a sample at the same
     * moment, so they fill together.
     */
    private MovingWindow secondZBump;
    private MovingWindow magWindow;

    private JalmetiaSensorManager manager;

    /**
     * Counters that rise by one per decision, not by elapsed time.
     */
    protected long timeSpentInFront;
    protected long timeSpentInBack;
    protected long timeSpentInPublic;
    protected long timeSpentInCar;
    protected long lastdecisionTimestamp;

    private double speed;
    /**
     * Number of consecutive non-improving samples after which checkForBumps closes a bump. It
     * starts at 7 until a speed point arrives and is clamped to at least 1.
     */
    protected int numPointstoClose;
    private double sumWheelBase;

    /**
     * Wheel-base tracking state. bumpBaseLine is the window average captured when a bump starts,
     * and wheelBaseDeltaCount counts samples since the latest first-bump peak.
     */
    private double bumpBaseLine;
    private boolean hasWheelBaseBumpStarted;
    private int wheelBaseLowerDelta;
    private int wheelBaseUpperDelta;
    private int wheelBaseDeltaCount;
    private double secondBumpSmoothZMax;

    /**
     * Static, so all instances share it, and each constructor call replaces the array. Entry i
     * accumulates deviation products at lag i times the samples-per-foot step.
     */
    public static double[] learnedTao;

    /**
     * Number of accumulation passes into learnedTao, used to average it.
     */
    public static int learnedTaoCount;

    public final static int maxTao = 40;
    /**
     * A bump is accepted only when more than this many samples exceed the threshold.
     */
    private final static int MINIMUM_POINTS_FOR_SPIKE = 3;
    public static final double FEET_TO_METERS = .3048;
    public static final double MPH_TO_FEET_PER_SECOND = 1.4666666666666666;

    public static final double INCHES_TO_METERS = .0254;
    public static final double MPS_TO_FPS = 3.2808;
    public static final double MPH_TO_MPS = .44704;

    private static final double SMOOTHER_ALPHA = ConfigurableConstants
            .getDoubleConstant("SMOOTHER_ALPHA");
    /**
     * Static, so it keeps the last peak found across calls and instances. It stays -1 until
     * calculatePeakAutocorrelation finds a rise followed by a fall.
     */
    public static int previousPeakBucket = -1;

    // Global Variance
    public static double globalVariance;
    /**
     * Smooths |z| before it enters secondZBump.
     */
    private ExponentialAverage smoother;
    /**
     * Running statistics of the newest raw |z| samples. Its mean and variance center and normalize
     * the autocorrelation sums.
     */
    private NonMovingStatisticWindow globalAverage;
    private double initialMax;
    double firstMax;
    private static final int AUTO_CORRELATION_CONVERGENCE_MINIMUM = ConfigurableConstants
            .getIntConstant("AUTO_CORRELATION_CONVERGENCE_MINIMUM");

    // Rotation Data
    private static final double[] zeroCorrection = new double[] { 0.0, 0.0, 0.0 };

    long firstMaxTimestamp;

    double secondMax;

    long secondMaxTimestamp;
    private int printCount;

    /**
     * Kept across decide calls, so the returned state repeats the last classification until a new
     * pair of bumps is classified.
     */
    private FrontSeatBackSeatClassification lastState;

    private MovingJerkWindow accJerkforBump;

    /**
     * Windows are sized Z_WINDOW_SIZE, and the jerk window holds 16 points.
     */
    public FrontSeatBackseatDetection(JalmetiaSensorManager manager)
    {
        speed = 0.0f;
        numPointstoClose = 7;
        secondZBump = new MovingWindow(Z_WINDOW_SIZE);
        magWindow = new MovingWindow(Z_WINDOW_SIZE);
        // Replaces the shared static array, so earlier lag sums from any instance are discarded.
        learnedTao = new double[Z_WINDOW_SIZE];
        accJerkforBump = new MovingJerkWindow(16);
        lastState = FrontSeatBackSeatClassification.UNKNOWN;
        secondCountWithoutBump = 0;

        this.manager = manager;
        this.timeSpentInFront = 0;
        this.timeSpentInBack = 0;
        this.timeSpentInPublic = 0;
        this.timeSpentInCar = 0;
        this.lastdecisionTimestamp = 0;

        secondBumpInitialAverage = firstBumpInitialAverage = 0;

        hasWheelBaseBumpStarted = false;
        wheelBaseLowerDelta = 0;
        wheelBaseUpperDelta = 0;
        bumpBaseLine = 0;
        sumWheelBase = 0;
        wheelBaseDeltaCount = 0;
        secondBumpSmoothZMax = 0;

        // Smoothing factor 0.95 for the exponential average.
        smoother = new ExponentialAverage(0.95);
        globalAverage = new NonMovingStatisticWindow();

        initialMax = 0.0;
        firstMax = 0.0;
        firstMaxTimestamp = -1;
        secondMax = 0;
        secondMaxTimestamp = -1;

        printCount = 0;
    }

    /**
     * Returns the current seat classification with a fixed weight of 1.0. The wheel-base distance
     * in the result is 0.0 unless a new pair of bumps was classified during this call.
     */
    @Override
    protected Pair<SeatClassificationSensorPoint, Double> decide(
            Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTuples)
    {
        // Speed must be updated before acceleration is processed, because thresholds and sample
        // spacing depend on it.
        handleSpeed(sensorTuples);
        double wheelbasinFeet = 0.0;

        try
        {
            if(handleAccData(sensorTuples))
            {
                if (firstbumpDetected && secondBumpDetected)
                {
                    long timeDifference;
                    // The first bump must precede the second. Otherwise the flags stay set and no
                    // distance is computed.
                    if (firstBumpTimestamp < secondBumpTimestamp)
                    {
                        timeDifference = Math.abs(firstBumpTimestamp - secondBumpTimestamp);
                        // Example: 300 ms gives 0.3 s, and 10 m/s times 3.2808 gives 32.808 ft/s,
                        // so the distance is 0.3 × 32.808 ≈ 9.84 ft.
                        double timeinSeconds = timeDifference / 1000.0;
                        double multiplier = (speed * FrontSeatBackseatDetection.MPS_TO_FPS);

                        wheelbasinFeet = multiplier * timeinSeconds;
                        sumWheelBase += wheelbasinFeet;

                        // Distances above the configured maximum count as a public vehicle.
                        // Anything else counts as a car.
                        if (wheelbasinFeet > MAXIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT)
                        {
                            timeSpentInPublic++;

                            // The stronger first bump means front seat. Equal deltas fall to the
                            // back-seat branch.
                            if (firstBumpDelta > secondBumpDelta)
                            {
                                timeSpentInFront++;
                                lastState = FrontSeatBackSeatClassification.PUBLIC_FRONT_SEAT;
                            }
                            else
                            {
                                timeSpentInBack++;
                                lastState = FrontSeatBackSeatClassification.PUBLIC_BACK_SEAT;
                            }
                        }

                        else
                        {
                            timeSpentInCar += 1;

                            if (firstBumpDelta > secondBumpDelta)
                            {
                                // front seat
                                timeSpentInFront++;

                                lastState = FrontSeatBackSeatClassification.CAR_FRONT_SEAT;

                            }
                            else
                            {
                                // back seat
                                timeSpentInBack++;

                                lastState = FrontSeatBackSeatClassification.CAR_BACK_SEAT;

                            }
                        }

                        this.lastdecisionTimestamp = System.currentTimeMillis();

                        // Clears all bump state so that the next pair must be detected from
                        // scratch. Because the first bump must come strictly earlier to reach this
                        // point, the difference here is always nonzero.
                        if (Math.abs(firstBumpTimestamp - secondBumpTimestamp) > 0.0)
                        {
                            secondZBump.clearWindow();
                            secondBumpTimestamp = 0;
                            secondCountWithoutBump = 0;
                            secondBumpDelta = 0;
                            secondBumpInitialAverage = 0;
                            secondBumpDetected = false;

                            firstBumpTimestamp = 0;
                            firstCountWithoutBump = 0;
                            firstBumpDelta = 0;
                            firstBumpInitialAverage = 0;
                            firstbumpDetected = false;

                            initialMax = 0.0;
                            firstMax = 0.0f;
                            firstMaxTimestamp = -1l;
                            secondMax = 0f;
                            secondMaxTimestamp = -1l;

                            hasWheelBaseBumpStarted = false;
                            bumpBaseLine = 0;
                            wheelBaseDeltaCount = 0;

                        }

                        if (lastdecisionTimestamp == 0)
                        {
                            lastdecisionTimestamp = System.currentTimeMillis();
                        }
                    }

                }
            }
        }

        catch (Exception e)
        {
            Utilities.logException(e);
        }

        // lastdecisionTimestamp is 0 until the first classification, and after that the wall-clock
        // time of the latest one.
        return new Pair<SeatClassificationSensorPoint, Double>(new SeatClassificationSensorPoint(lastdecisionTimestamp, lastState, wheelbasinFeet), 1.0);
    }

    /**
     * Takes the last speed point in the queue as the current speed and derives numPointstoClose
     * from it. It always returns false.
     */
    private boolean handleSpeed(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTuples)
    {
        // Speed points are read from the queue keyed 17. If the key is absent, speed and
        // numPointstoClose keep their previous values.
        ConcurrentLinkedQueue<Tuple> speedTuples = sensorTuples.get(17);

        if (speedTuples != null)
        {
            for (Tuple tuple : speedTuples)
            {
                for (SensorPoint sensorDataNormal : tuple.getData())
                {
                    SpeedSensorPoint speedSensorPoint = (SpeedSensorPoint) sensorDataNormal;
                    this.speed = speedSensorPoint.getSpeed();
                    // The helper maps speed between the speed bounds onto the points-to-close
                    // bounds. The result is floored and then clamped so that it never falls below
                    // 1.
                    numPointstoClose = (int) Math.floor(JalmetiaMath.computeLinerApproximation(speed,
                            MIN_SPEED_FOR_APPROXIMATION, MAX_SPEED_FOR_APPROXIMATION,
                            MAXIMUM_POINTS_TO_CLOSE, MINIMUM_POINTS_TO_CLOSE));
                    if (numPointstoClose <= 1)
                    {
                        numPointstoClose = 1;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true when a bump pair was just found (stopping the loop early, so any remaining
     * points wait for a later call), or when the window is full and at least one rotated sample
     * was processed.
     */
    private boolean handleAccData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorTuples)
    {

        ConcurrentLinkedQueue<Tuple> accTuple = sensorTuples.get(16);

        boolean dataFound = false;
        if (accTuple != null)
        {
            for (Tuple tuple : accTuple)
            {
                // Only tuples whose sensor type is 16 are handled, even within the queue keyed 16.
                if (tuple.getSensorType() == 16)
                {
                    for (SensorPoint sensorDataNormal : tuple.getData())
                    {

                        ThreeAxisSensorPoint iSoloSensorDataNormal = (ThreeAxisSensorPoint) sensorDataNormal;

                        // Samples are ignored for bump detection until rotation is available. They
                        // still reach printAutoCorrelation below.
                        if (AcceleromterAndGyroscopeWorkerThread.isRotationAvailable())
                        {
                            iSoloSensorDataNormal = AcceleromterAndGyroscopeWorkerThread.rotatePoint(
                                    iSoloSensorDataNormal, zeroCorrection);
                            double beforeSmooth = Math.abs(iSoloSensorDataNormal.getZ());
                            accJerkforBump.add(iSoloSensorDataNormal);

                            double mag = beforeSmooth;
                            // The smoothed value goes to secondZBump, while the raw absolute value
                            // goes to magWindow.
                            double z = smoother.smooth(beforeSmooth);

                            if (!secondZBump.isWindowFull())
                            {
                                secondZBump.addSampleToMovingWindow(z);
                                magWindow.addSampleToMovingWindow(mag);
                            }
                            else
                            {
                                // Bumps are searched in the full window before the new sample is
                                // added, so each search sees exactly one window's worth of
                                // samples.
                                checkForBumpsEuclidean();

                                secondZBump.addSampleToMovingWindow(z);
                                magWindow.addSampleToMovingWindow(mag);

                                // Leaving now stops processing further points, so decide
                                // classifies before the next search can overwrite the bump fields.
                                if (firstbumpDetected && secondBumpDetected)
                                {
                                    return true;
                                }
                            }
                            dataFound = true;
                        }

                        // Called for every point, including points skipped because rotation was
                        // unavailable.
                        printAutoCorrelation();
                    }
                }
            }
        }
        if (secondZBump.isWindowFull() && dataFound)
        {
            return true;
        }

        return false;
    }

    /**
     * Finds a first peak and then a second peak within a speed-dependent sample range after it. It
     * always returns false and reports only through the bump fields.
     */
    private boolean checkForBumpWheelBase(double avgZ, double nowZ, long timestamp)
    {

        // Deltas are measured from the baseline captured when the bump started. Before that, they
        // are measured from the current window average.
        double avgDeltaZ = bumpBaseLine > 0 ? Math.abs(Math.abs(avgZ) - Math.abs(bumpBaseLine))
                : Math.abs(Math.abs(avgZ) - Math.abs(secondZBump.getAverage()));

        double nowDeltaZ = bumpBaseLine > 0 ? Math.abs(Math.abs(nowZ) - Math.abs(bumpBaseLine))
                : Math.abs(Math.abs(nowZ) - Math.abs(secondZBump.getAverage()));

        double linerApproximation = JalmetiaMath.computeLinerApproximation(secondZBump.getVariance(),
                MIN_Z__SPIKE_VARIANCE, MAX_Z_SPIKE_VARIANCE, MIN_Z_SPIKE_THRESHOLD,
                MAX_Z_SPIKE_THRESHOLD);

        // At low speed, the threshold becomes 1.0. The start check below also requires speed above
        // the minimum, so no new bump starts then.
        if (speed <= MINIMUM_SPEED_FOR_BUMP_DETECTION)
        {
            linerApproximation = 1.0;
        }

        // A bump starts when the smoothed value leaves the window average by more than the
        // threshold. The sample ranges for the second bump are fixed at that moment from the
        // current speed.
        if (!hasWheelBaseBumpStarted)
        {
            if (avgDeltaZ > linerApproximation && speed > MINIMUM_SPEED_FOR_BUMP_DETECTION)
            {
                hasWheelBaseBumpStarted = true;
                bumpBaseLine = secondZBump.getAverage();
                firstBumpTimestamp = timestamp;
                firstBumpDelta = nowDeltaZ;
                wheelBaseLowerDelta = getWheelBaseLowerDelta(speed);
                wheelBaseUpperDelta = getWheelBaseUpperDelta(speed);
                wheelBaseDeltaCount = 0;
                secondBumpDelta = 0;
            }
        }
        else
        {

            // Before the lower count, any larger delta moves the first peak and restarts the
            // count. This keeps the count measuring samples since the strongest first spike.
            if (wheelBaseDeltaCount < wheelBaseLowerDelta)
            {
                if (nowDeltaZ > firstBumpDelta)
                {
                    firstBumpTimestamp = timestamp;
                    firstBumpDelta = nowDeltaZ;
                    wheelBaseDeltaCount = 0;
                }
            }
            else if (wheelBaseDeltaCount >= wheelBaseLowerDelta
                    && wheelBaseDeltaCount <= wheelBaseUpperDelta)
            {
                // Inside the lower-to-upper range, the largest delta becomes the second peak, and
                // firstbumpDetected is set as soon as one is recorded.
                if (nowDeltaZ > secondBumpDelta)
                {
                    secondBumpTimestamp = timestamp;
                    secondBumpDelta = nowDeltaZ;
                    firstbumpDetected = true;
                    secondBumpSmoothZMax = avgZ;
                }
            }

            // After the range ends, a second peak above the threshold completes the pair.
            if (wheelBaseDeltaCount > wheelBaseUpperDelta && secondBumpDelta > linerApproximation)
            {
                secondBumpDetected = true;
            }
            else if (wheelBaseDeltaCount > wheelBaseUpperDelta
                    && (secondBumpDelta < linerApproximation || secondBumpSmoothZMax < linerApproximation))
            {
                hasWheelBaseBumpStarted = false;
                secondBumpDetected = false;
                firstbumpDetected = false;
                secondBumpDelta = 0;
                firstBumpDelta = 0;
                secondBumpInitialAverage = 0;
                firstBumpInitialAverage = 0;
                bumpBaseLine = 0;
                secondBumpTimestamp = 0;
                firstBumpTimestamp = 0;
                wheelBaseDeltaCount = -1;
            }

            wheelBaseDeltaCount++;
        }

        // Acts as a backstop: if the count runs past twice the upper limit (for example, when a
        // completed pair is not consumed), all wheel-base state is cleared.
        if (wheelBaseDeltaCount > wheelBaseUpperDelta * 2)
        {
            hasWheelBaseBumpStarted = false;
            secondBumpDetected = false;
            firstbumpDetected = false;
            secondBumpDelta = 0;
            firstBumpDelta = 0;
            secondBumpInitialAverage = 0;
            firstBumpInitialAverage = 0;
            bumpBaseLine = 0;
            secondBumpTimestamp = 0;
            firstBumpTimestamp = 0;
            wheelBaseDeltaCount = 0;

        }

        return false;
    }

    /**
     * Splits the window into segments about three feet long and compares the shape of the first
     * segment with later ones. When the most similar later segment also holds a spike, the two
     * peak positions become the bump pair. It returns true only in that case.
     */
    private boolean checkForBumpsEuclidean()
    {
        // Per the comment below, this is samples per second. It is divided by speed in ft/s to get
        // samples per foot.
        double timeInMillis = (1000.0 / ConfigurableConstants.MOVING_SENSOR_DELAY);
        double multiplyfactor = (speed * FrontSeatBackseatDetection.MPS_TO_FPS);

        if (speed <= MINIMUM_SPEED_FOR_BUMP_DETECTION || multiplyfactor <= 0.0)
        {
            return false;
        }

        // timeInMillis is samples per second when MOVING_SENSOR_DELAY is the sample period in ms,
        // and multiplyfactor is speed in ft/s, so pointsBetween is samples per foot travelled.
        double windowPoints = 3, pointsBetween = timeInMillis / multiplyfactor;
        // Example: with 50 samples/s and 10 m/s (32.808 ft/s), pointsBetween ≈ 1.524, so rangeSize
        // = (int)4.572 + 1 = 5 samples.
        int rangeSize = (int)(windowPoints * pointsBetween) + 1;
        // Counts the segments covering about 15 ft, plus one. In the example, (int)22.86 = 22, 22
        // / 5 = 4, and 4 + 1 = 5 segments.
        int possibleBumps = ((int)(pointsBetween * 15.0) /rangeSize)+  1;

        // Check window size
        if((possibleBumps <=1) || (possibleBumps*rangeSize > secondZBump.size()))
        {
            // If the estimate does not fit the window, the window size divided by the segment
            // length (plus one) is used instead.
            possibleBumps = ((secondZBump.size()) / rangeSize) + 1;
        }

        // Fall back to a default number of possible bumps
        if (possibleBumps <= 1)
        {
            // If even the window cannot supply more than one segment, five are tried. Later
            // segments beyond the array end are skipped by the bounds checks.
            possibleBumps = 5;
        }

        // bestOffset stays -1 when no later segment starts inside the array. isBumpInWindow then
        // sees only negative indices and returns false.
        int bestOffset = -1;
        double minDistance = Double.MAX_VALUE;
        // The search runs on this ordered snapshot of the window. Segment k spans indices
        // k*rangeSize to k*rangeSize+rangeSize-1.
        double[] current = secondZBump.getOrderedMovingWindow();
        double zAverage = current[0];
        if(bumpBaseLine > 0)
        {
            Math.abs(Math.abs(zAverage) - Math.abs(bumpBaseLine));
        }
        else
        {
            Math.abs(Math.abs(zAverage) - Math.abs(secondZBump.getAverage()));
        }
        // The search only proceeds when the first segment itself contains a spike.
        if(isBumpInWindow(0, rangeSize, current))
        {
            //check each of the possible bumps in the given rangeSize.
            for (int i = 1; i < possibleBumps; i++)
            {
                int val = rangeSize * i;
                if(val >0 && val < current.length)
                {
                    double zNow = current[val];
                    double distance = 0.0;

                    for (int j = 1; j < rangeSize; j++)
                    {
                        if((val + j) >= current.length)
                        {
                            break;
                        }

                        // Each sample is taken relative to its own segment's first sample, so the
                        // sum compares shapes rather than levels. A lower sum means more similar,
                        // and on ties the earlier segment is kept.
                        distance += Math.abs((current[j] - zAverage) - (current[val + j] - zNow));
                    }
                    if (distance < minDistance)
                    {
                        minDistance = distance;
                        bestOffset = i;
                    }
                }
                else
                {
                    break;
                }
            }

            // The best-matching segment must also contain a spike, or no pair is reported.
            boolean smallerBump = isBumpInWindow(bestOffset, rangeSize, current);

            if (bestOffset > 0)
            {
                if(smallerBump)
                {
                    // The peak in segment 0 always has a lower index than the peak in segment
                    // bestOffset (bestOffset ≥ 1), so decide sees the first bump earlier.
                    int max = findMaxDeltaInWindow(0, rangeSize, current);
                    int secondMax = findMaxDeltaInWindow(bestOffset, rangeSize, current);

                    if(max >= 0 && secondMax >= 0)
                    {
                        firstBumpDelta = Math.abs((current[max] - secondZBump.getAverage()));
                        secondBumpDelta = Math.abs((current[secondMax] - secondZBump.getAverage()));
                        firstbumpDetected = true;
                        secondBumpDetected = true;

                        // These timestamps are window index times MOVING_SENSOR_DELAY, so their
                        // difference is the sample gap scaled by that delay rather than wall-clock
                        // time.
                        firstBumpTimestamp = (ConfigurableConstants.MOVING_SENSOR_DELAY * max);
                        secondBumpTimestamp = (ConfigurableConstants.MOVING_SENSOR_DELAY * secondMax);
                    }

                    // Returns true once both segments hold a spike, even if no peak index was
                    // found and the flags were left unchanged.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the array index of the sample in segment offset that deviates most from the window
     * average. Returns -1 if no sample deviates by more than zero or the segment starts outside
     * the array.
     */
    private int findMaxDeltaInWindow(int offset, int maxRange, double[] secondUpdatedZWindow)
    {
        int found = -1;
        double maxDelta = 0.0;
        for(int i =0; i < maxRange; i++)
        {
            int val = (offset * maxRange) + i;
            if(val < secondUpdatedZWindow.length && val >= 0)
            {
                double tempAbs = Math.abs(secondUpdatedZWindow[val] - secondZBump.getAverage());
                if(tempAbs > maxDelta)
                {
                    maxDelta = tempAbs;
                    found = val;
                }
            }
            else
            {
                break;
            }
        }
        return found;
    }

    /**
     * Returns true as soon as any sample in segment offset is at least the variance-based
     * threshold away from the window average. A segment with no in-range samples returns false.
     */
    private boolean isBumpInWindow(int offset, int maxRange, double[] secondUpdatedZWindow)
    {
        double linerApproximation = JalmetiaMath.computeLinerApproximation(secondZBump.getVariance(),
                MIN_Z__SPIKE_VARIANCE, MAX_Z_SPIKE_VARIANCE, MIN_Z_SPIKE_THRESHOLD,
                MAX_Z_SPIKE_THRESHOLD);

        boolean bumpExists = false;
        for(int i =0; i < maxRange && !bumpExists; i++)
        {
            int val = (offset * maxRange) + i;

            if(val < secondUpdatedZWindow.length && val >= 0)
            {
                if(Math.abs(secondUpdatedZWindow[val] - secondZBump.getAverage()) >= linerApproximation)
                {
                    bumpExists = true;
                }
                else
                {
                    bumpExists = false;
                }
            }
            else
            {
                break;
            }
        }
        return bumpExists;
    }

    /**
     * Tracks a first and then a second bump sample by sample, closing each after numPointstoClose
     * consecutive non-improving samples. A bump is accepted only if more than
     * MINIMUM_POINTS_FOR_SPIKE samples crossed the threshold. Each bump is dropped once it is
     * older than MAX_TIME_FOR_BUMP.
     */
    private void checkForBumps(double avgZ, double nowZ, long timestamp)
    {
        // The baseline captured at the first bump is used once it is positive, so that the second
        // bump is measured against the same level.
        double avgDeltaZ = this.secondBumpInitialAverage > 0 ? Math.abs(Math.abs(avgZ)
                - Math.abs(this.secondBumpInitialAverage)) : Math.abs(Math.abs(avgZ)
                - Math.abs(this.secondZBump.getAverage()));

        double nowDeltaZ = this.secondBumpInitialAverage > 0 ? Math.abs(Math.abs(nowZ)
                - Math.abs(this.secondBumpInitialAverage)) : Math.abs(Math.abs(nowZ)
                - Math.abs(this.secondZBump.getAverage()));

        double linerApproximation = JalmetiaMath.computeLinerApproximation(secondZBump.getVariance(),
                MIN_Z__SPIKE_VARIANCE, MAX_Z_SPIKE_VARIANCE, MIN_Z_SPIKE_THRESHOLD,
                MAX_Z_SPIKE_THRESHOLD);

        if (speed <= MINIMUM_SPEED_FOR_BUMP_DETECTION)
        {
            linerApproximation = 1.0;
        }

        if (speed > MINIMUM_SPEED_FOR_BUMP_DETECTION)
        {
            if (!firstbumpDetected)
            {
                if (nowDeltaZ > linerApproximation)
                {
                    numSpikesInBump++;
                }
                // The smoothed delta starts a bump, and after that any larger raw delta moves its
                // peak and resets the closing count.
                if ((avgDeltaZ > linerApproximation && firstBumpTimestamp == 0)
                        || (nowDeltaZ > firstBumpDelta && firstBumpTimestamp != 0))
                {
                    firstBumpTimestamp = timestamp;
                    firstBumpDelta = nowDeltaZ;

                    if (firstBumpInitialAverage <= 0)
                    {
                        firstBumpInitialAverage =  Math.abs(secondZBump.getAverage());
                    }
                    if (secondBumpInitialAverage <= 0)
                    {
                        secondBumpInitialAverage = Math.abs(secondZBump.getAverage());
                    }
                    firstCountWithoutBump = 0;
                }
                else if (firstBumpTimestamp != 0 && ++firstCountWithoutBump >= (numPointstoClose))
                {
                    // The spike count covers all samples seen since the last close, not only those
                    // after the bump started.
                    if (numSpikesInBump > MINIMUM_POINTS_FOR_SPIKE)
                    {
                        firstbumpDetected = true;
                        totalBumpCount = 0;
                    }
                    else
                    {
                        firstbumpDetected = false;
                        firstBumpTimestamp = 0;
                        firstCountWithoutBump = 0;
                        firstBumpDelta = 0;
                        firstBumpInitialAverage = 0;
                        secondBumpInitialAverage = 0;
                    }
                    numSpikesInBump = 0;
                }

            }
            else
            {
                if (nowDeltaZ > linerApproximation)
                {
                    numSpikesInBump++;
                }
                // Follows the same start, move and close rules as the first bump, using the
                // second-bump fields.
                if ((avgDeltaZ > linerApproximation && secondBumpTimestamp == 0)
                        || (nowDeltaZ > secondBumpDelta && secondBumpTimestamp != 0))
                {
                    secondBumpTimestamp = timestamp;
                    secondBumpDelta = nowDeltaZ;
                    secondCountWithoutBump = 0;
                }
                else if (secondBumpTimestamp != 0 && ++secondCountWithoutBump >= (numPointstoClose))
                {
                    if (numSpikesInBump > MINIMUM_POINTS_FOR_SPIKE)
                    {
                        secondBumpDetected = true;
                    }
                    else
                    {
                        secondBumpTimestamp = 0;
                        secondBumpDetected = false;
                        secondCountWithoutBump = 0;
                        secondBumpDelta = 0;
                        secondBumpInitialAverage = 0;
                    }
                    numSpikesInBump = 0;
                }

            }
        }
        // This clearing also wipes the shared baseline, so a pending second bump is then measured
        // against the window average.
        if (firstbumpDetected || firstBumpTimestamp > 0)
        {
            long timeDifferenceFirst = timestamp - firstBumpTimestamp;

            if (timeDifferenceFirst > MAX_TIME_FOR_BUMP)
            {
                firstbumpDetected = false;
                firstBumpTimestamp = 0;
                firstCountWithoutBump = 0;
                firstBumpDelta = 0;
                firstBumpInitialAverage = 0;
                secondBumpInitialAverage = 0;

            }
        }
        if (secondBumpDetected || secondBumpTimestamp > 0)
        {
            long timeDifferenceSecond = timestamp - secondBumpTimestamp;

            if (timeDifferenceSecond > MAX_TIME_FOR_BUMP)
            {
                secondBumpTimestamp = 0;
                secondBumpDetected = false;
                secondCountWithoutBump = 0;
                secondBumpDelta = 0;
                secondBumpInitialAverage = 0;
            }
        }

    }

    /**
     * Computes (peak lag + 3) × samples per foot + 1, truncated. Example: peak 10 and 1.524
     * samples/ft give (int)20.81 = 20. At zero speed, the result is 1.
     */
    private int getWheelBaseUpperDelta(double speed)
    {
        double timeinMillis = (1000.0 / ConfigurableConstants.MOVING_SENSOR_DELAY);
        double multiplyfactor = (speed * FrontSeatBackseatDetection.MPS_TO_FPS);
        double totalDelta = (multiplyfactor <= 0.0)?0:timeinMillis/multiplyfactor;

        int autoCorPeakBucket = getAutoCorrelationPeakBucket();

        return (int) ((autoCorPeakBucket + 3) * ((double)totalDelta) + 1.0);
    }

    /**
     * Computes (peak lag - 2) × samples per foot - 1, truncated. Example: peak 10 and 1.524
     * samples/ft give (int)11.19 = 11. At zero speed, the result is -1.
     */
    private int getWheelBaseLowerDelta(double speed)
    {
        double timeinMillis = (1000.0 / ConfigurableConstants.MOVING_SENSOR_DELAY);
        double multiplyfactor = (speed * FrontSeatBackseatDetection.MPS_TO_FPS);
        double totalDelta = (multiplyfactor <= 0.0) ? 0:timeinMillis/multiplyfactor;

        int autoCorPeakBucket = getAutoCorrelationPeakBucket();

        return (int) ((autoCorPeakBucket - 2) * ((double)totalDelta) - 1.0);
    }

    /**
     * Scans average lag sums for lags 2 to 39, tracking the highest and the runner-up. If every
     * average is at most 0, or NaN (zero sums with a zero count), the peak stays 0.
     */
    private int getAutoCorrelationPeakBucket()
    {
        int previous = 0;
        double previousAverage = 0;

        int peak = 0;
        double maximumAverage = 0;

        for(int i = 2; i < maxTao; i++)
        {
            double average = (double)learnedTao[i]/(double)learnedTaoCount;

            if(average > maximumAverage){
                previous = peak;
                previousAverage = maximumAverage;
                peak = i;
                maximumAverage = average;
            }
            else if(average > previousAverage)
            {
                previous = i;
                previousAverage = average;
            }

        }

        // A peak below lag 5 is replaced by the runner-up when the runner-up is at lag 5 or more.
        if(peak < 5 && previous >= 5)
            peak = previous;

        return peak;
    }

    /**
     * Adds one autocovariance sample per lag to learnedTao. It pairs the newest raw value with
     * values i×lag samples back, centred on the mean of earlier newest values.
     */
    private void printAutoCorrelation()
    {
        int lag;

        // Accumulates only when magWindow is full and speed is above 2.2352, in the same units as
        // speed.
        if (magWindow.isWindowFull() && speed > 2.2352)
        {
            learnedTaoCount++;
            // Calculate Lag

            double avgDeltaZ = globalAverage.getAverage();

            // The lag step is samples per foot, truncated. Below one sample per foot it is 0, and
            // every entry then accumulates the newest sample's squared deviation.
            double timeinMillis = (1000.0 / ConfigurableConstants.MOVING_SENSOR_DELAY);
            double multiplyfactor = (speed * FrontSeatBackseatDetection.MPS_TO_FPS);
            double totalDelta = (multiplyfactor <= 0.0) ? 0:(timeinMillis/multiplyfactor);
            lag = (int) totalDelta;

            // The mean above is read before this value is added, so each value is centred on the
            // mean of earlier ones.
            Double top = magWindow.getKthValue(0);
            globalAverage.add(top);
            for(int i =0; i < maxTao; i++)
            {
                double compute = 0;
                // Lags that reach past the window contribute 0 but are still counted through
                // learnedTaoCount.
                if((i*lag) < magWindow.getWindowSize() - i)
                {
                    Double bottom = magWindow.getKthValue(i*lag);

                    if(top != null && bottom != null)
                    {
                        compute = ((top - avgDeltaZ) * (bottom -avgDeltaZ));

                    }
                    else
                    {
                        compute = 0;
                    }
                }
                else
                {
                    compute = 0;
                }

                learnedTao[i] += compute;

            }
            globalVariance = globalAverage.getVariance();
        }
    }

    /**
     * Fits a degree-5 polynomial to the normalized autocorrelation of lags 0 to 39. It returns the
     * bucket just before the curve first falls after having risen. If no such fall occurs, the
     * previously stored value (initially -1) is returned.
     */
    public int calculatePeakAutocorrelation()
    {
        final PolynomialCurveFitter polynomialFit = PolynomialCurveFitter.create(5);

        final WeightedObservedPoints correlationPoints = new WeightedObservedPoints();

        for(int i = 0; i < maxTao; i++)
        {
            // Each sum is normalized by the global variance and the pass count, giving a
            // correlation-like value per lag.
            correlationPoints.add(i, learnedTao[i] / globalAverage.getVariance() / learnedTaoCount);
        }

        final double[] coefficients = polynomialFit.fit(correlationPoints.toList());

        PolynomialFunction function = new PolynomialFunction(coefficients);

        double currentSum,  previousSum =  function.value(0.0);
        double lookAheadSum;

        boolean foundPeak = false;
        boolean foundDrivingOrTurning = false;
        // The first rise marks entry into a peak. While inside it, the first non-rising point
        // records j - 1, and later points change nothing.
        for (int j = 1; j < maxTao; j++)
        {

            lookAheadSum = function.value(j);
            currentSum = lookAheadSum;

            // detects that a turning peak was found
            if (!foundDrivingOrTurning && !foundPeak && currentSum > previousSum){
                foundDrivingOrTurning = true;
            }

            else if (foundDrivingOrTurning && !foundPeak)
            {
                // keep going, we are in a turning bucket, look for the beginning of driving
                if (currentSum > previousSum){
                    previousSum = currentSum;
                }

                // we found the largest in the driving or turning bucket, hold onto this
                else
                {
                    // mark the previous bucket as peakBucket
                    previousPeakBucket = j-1;
                    foundPeak = true;
                }
            }

            previousSum = currentSum;

        }
        return previousPeakBucket;
    }

    /**
     * Clears the windows, the first and second bump timestamps, counts and deltas, the counters,
     * speed, the shared lag sums and the statistics. The bump-detected flags, baselines,
     * wheel-base fields and numPointstoClose keep their values.
     */
    @Override
    protected void reset()
    {
        this.secondZBump.clearWindow();
        this.magWindow.clearWindow();

        firstBumpTimestamp = 0;
        firstCountWithoutBump = 0;
        firstBumpDelta = 0;

        secondBumpTimestamp = 0;
        secondCountWithoutBump = 0;
        secondBumpDelta = 0;

        this.timeSpentInFront = 0;
        this.timeSpentInBack = 0;
        this.timeSpentInPublic = 0;
        this.timeSpentInCar = 0;
        this.lastdecisionTimestamp = 0;

        this.initialMax = 0.0;
        this.firstMax = 0.0f;
        this.firstMaxTimestamp = -1l;
        this.secondMax = 0f;
        this.secondMaxTimestamp = -1l;

        this.speed = 0f;

        lastState = FrontSeatBackSeatClassification.UNKNOWN;

        // Clears Z_WINDOW_SIZE entries of the shared array, which covers every lag the
        // autocorrelation code uses when that size is at least maxTao.
        for (int i = 0; i < Z_WINDOW_SIZE; i++)
        {
            learnedTao[i] = 0;
        }

        learnedTaoCount = 0;
        smoother.reset();

        sumWheelBase = 0;

        globalAverage.reset();
    }

}
