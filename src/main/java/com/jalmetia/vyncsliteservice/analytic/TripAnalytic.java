/*
 * Accumulates driving statistics for one trip from sensor tuple queues and writes them as a binary
 * trip record. Each update reads the GPS (14), queue-2 three-axis (2), accelerometer (16) and
 * speed (17) queues in that order. GPS fixes set the max speed and the reference speed used when
 * integrating acceleration, and queue-2 readings set the unit vector that acceleration is
 * projected onto. Distance and drive time go into milesDriven and into the current hour's
 * TimeSegment: from speed samples when JalmetiaSensorManager.isGyroAvailable is set, and from GPS
 * fixes otherwise. Persisting writes the summary fields, then the segments, then adds the trip's
 * start hour to a per-weekday histogram file.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.os.Environment;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.HistogramData;
import com.jalmetia.vyncsliteservice.data.TimeSegment;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.AdditionChecksum;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStreamBigEndian;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TripAnalytic extends JalmetiaAnalytic
{

    /**
     * Bit values for the feature bitmap; featureBitmap is set to 0 in the constructor and in
     * reset, and is written as the record's first byte.
     */
    public static final int FUEL_CONSUMPTION_INCLUDED = 1;
    public static final int FUEL_CALCULATION_MODE_INCLUDED = 2;
    public static final int INCLUDED_FEATURE_BITMAP = 0;
    /**
     * Millisecond timestamp of the last speed sample; starting at 0 makes the first delta huge,
     * which is then clamped to MAXIMUM_DELTA_TIME_IN_SECONDS.
     */
    private long previousSpeedTimestamp = 0;
    private int tuplesSpentInWalking = 0;

    /**
     * A value of -1 means no earlier speed sample, so the first sample after construction or reset
     * adds no distance.
     */
    private float previousSpeed = -1f;

    private boolean haveEnteredWalking = false;

    /**
     * Latest smoothed three-axis vector from queue 2, normalized in place by makeUnitVector before
     * each projection; it stays at zeros until the first queue-2 sample arrives.
     */
    private double[] compassDouble = new double[] { 0.0, 0.0, 0.0 };

    /**
     * Counts distance increments so the GUI gets a "distance" message once every MAX_GUI_SEND_RATE
     * increments, not on every sample.
     */
    private int messageCount = 0;

    /**
     * Values of 0 or less mean no baseline yet; the first accelerometer sample then becomes the
     * start of the first integration interval.
     */
    private long previousACCTimestamp = 0;
    /**
     * Last non-negative GPS speed in m/s, used as the starting velocity for each accelerometer
     * distance step.
     */
    private double previosAccSpeed = 0;
    private double deltaTimeInSecondsACC = 0;
    /**
     * Distance in miles from accelerometer integration; it is logged, while persistAnalyticData
     * writes milesDriven.
     */
    private double accMilesDriven = 0;
    @Override
    public void overrideDistance(double newDistance)
    {
        Utilities.CreateAndLogFile("TripAnalytic.txt", (new Date(System.currentTimeMillis())).toString()+" TRIP ANALYTIC OVERRIDING miles Driven "+accMilesDriven+" WITH "+newDistance);
        milesDriven = (float)newDistance;
        accMilesDriven = newDistance; 
    }
    private float walkingMaxSpeed =0;
    private float walkingSpeedSum =0;

    /**
     * Speed samples go into a segment's velocity distribution only while the walking count is at
     * or below this value.
     */
    public static final int MINIMUM_WALKING_COUNT_FOR_SPIKE = 30;

    /**
     * Twenty-five hour boundaries that give 24 one-hour segments, from 0-1 up to 23-24.
     */
    public static final byte[] DEFAULT_TRIP_SUMMARY_RANGES   = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24 };
    /**
     * Bucket boundaries for the per-weekday histogram of trip start hours.
     */
    public static final double[] DEFAULT_HISTOGRAM_RANGES   = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 ,24};

    /**
     * Distance in miles written to the record, fed by speed samples when the gyro flag is set and
     * by GPS fixes otherwise.
     */
    private float       milesDriven;

    private byte                  featureBitmap;
    private float                 maxSpeed;
    /**
     * Local offset from UTC in milliseconds, DST included, taken at construction and at reset.
     */
    private int                   offsetFromUTC;
    private boolean               isDayLightSavings;

    private List<TimeSegment>     timeSegments;
    
    /**
     * Smoothing factor shared by all six exponential averagers below.
     */
    protected static final double alpha = 0.65;
    
    /**
     * Windows of accWindowSizeForDistance smoothed m/s^2 values; they are cleared after each
     * distance step, so successive steps never share samples.
     */
    MovingWindow xAverageAccValue;
    MovingWindow yAverageAccValue;
    MovingWindow zAverageAccValue;
    
    ExponentialAverage xAverager = new ExponentialAverage(alpha);
    ExponentialAverage yAverager = new ExponentialAverage(alpha);
    ExponentialAverage zAverager = new ExponentialAverage(alpha);
    
    ExponentialAverage xCompassAverager = new ExponentialAverage(alpha);
    ExponentialAverage yCompassAverager = new ExponentialAverage(alpha);
    ExponentialAverage zCompassAverager = new ExponentialAverage(alpha);
    
    /**
     * Number of samples in about one second, ceil(1000 / MOVING_SENSOR_DELAY); for example, a
     * delay of 60 gives ceil(16.67) = 17.
     */
    public int accWindowSizeForDistance;

    /**
     * GPS-mode distance baseline; -1 speed or 0 timestamp means no previous fix.
     */
    private double previosGSPSpeed = -1;
    private long lastGPSTimestamp = 0;

    /**
     * Uses startTimestamp as the analytic id, -1 as the end timestamp, and the ignition analytic
     * type.
     */
    public TripAnalytic(long startTimestamp, CommunicationManager comMgr, JalmetiaSensorManager sensorMgr)
    {
        this(AnalyticType.IGNITION_ANALYTIC, startTimestamp, -1, comMgr, sensorMgr);
    }

    public TripAnalytic(AnalyticType analyticType, long analyticId, long endTimestamp,      CommunicationManager comMgr, JalmetiaSensorManager sensorMgr)
    {
        super(analyticType, analyticId, endTimestamp, comMgr, sensorMgr);
        accWindowSizeForDistance = (int)Math.ceil(1000.0/ConfigurableConstants.MOVING_SENSOR_DELAY);
        xAverageAccValue = new MovingWindow(accWindowSizeForDistance);
        yAverageAccValue = new MovingWindow(accWindowSizeForDistance);
        zAverageAccValue = new MovingWindow(accWindowSizeForDistance);
        milesDriven = 0;
        accMilesDriven = 0.0;
        previousSpeed = -1;
        previosGSPSpeed = -1;
        previousSpeedTimestamp = 0;
        featureBitmap = 0;
        maxSpeed = 0f;
        offsetFromUTC = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        isDayLightSavings = TimeZone.getDefault().inDaylightTime(new Date());

        timeSegments = new LinkedList<TimeSegment>();
        // Stops one short of the array length so that each segment pairs boundary i with i+1.
        for (int i = 0; i < DEFAULT_TRIP_SUMMARY_RANGES.length - 1; i++)
        {
            timeSegments.add(new TimeSegment(DEFAULT_TRIP_SUMMARY_RANGES[i], DEFAULT_TRIP_SUMMARY_RANGES[i + 1]));
        }
    }

    @Override
    protected boolean shouldPersist()
    {
        // Short trips are not persisted; they are only logged with their totals.
        boolean doPersist =  (duration>=MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE);
        if(!doPersist)
        {
            Utilities.CreateAndLogFile("TripAnalytic.txt", "Trip NOT PERSISTED "+(new Date(System.currentTimeMillis())).toString()+" miles Driven "+accMilesDriven+" and max speed "+maxSpeed+" driveTime "+duration); 
        }
        return doPersist;
    }

    @Override
    protected void _stopAnalyticPrivate(boolean wasDueToFalsePositive)
    {
        Utilities.CreateAndLogFile("TripAnalytic.txt", "Trip stopped "+(new Date(startTimestamp)).toString()+ " to "+(new Date(System.currentTimeMillis())).toString()+"\twasFalse = "+wasDueToFalsePositive+ " miles Driven "+accMilesDriven+" and max speed "+maxSpeed+" driveTime "+duration);
    }

    @Override
    protected void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tupleQueues)
    {
        // GPS runs first so previosAccSpeed is current before acceleration is integrated, and
        // queue 2 runs before queue 16 so the projection uses the newest vector.
        handleGPSData(tupleQueues.get(14));
        handleCompassData(tupleQueues.get(2));
        handleAccData(tupleQueues.get(16));
        
        // Speed samples; toArray into a SpeedSensorPoint[] requires every element to be a
        // SpeedSensorPoint, and Arrays.sort orders them by the point's compareTo.
        ConcurrentLinkedQueue<Tuple> tuples = tupleQueues.get(17);
        if (tuples != null)
        {
            float speedInMilesPerHour;
            // Makes sure the update interval deltaTime is credited to a segment only once per
            // call, however many samples arrive.
            boolean driveTimeAdded = false;
            float distanceDeltaAtCurrentSpeed = 0F; 
            for (Tuple tuple : tuples)
            {
                ConcurrentLinkedQueue<SensorPoint> sensorPointQueue = tuple.getData();
                SpeedSensorPoint[] sensorPointArray = sensorPointQueue.toArray(new SpeedSensorPoint[sensorPointQueue.size()]);
                Arrays.sort(sensorPointArray);
                for (int i = 0; i < sensorPointArray.length; i++)
                {
                    SpeedSensorPoint sensorPoint = sensorPointArray[i];
                    // The gap is clamped to the configured range; on the first sample the 0
                    // baseline gives an enormous gap, which is cut to the maximum.
                    double deltaTimeInSeconds = (double)(sensorPoint.getTimestamp() - previousSpeedTimestamp)/1000; //in seconds
                    deltaTimeInSeconds = Math.max(ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS, deltaTimeInSeconds);
                    deltaTimeInSeconds = Math.min(ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS, deltaTimeInSeconds);

                    // Converts m/s to mph; for example, 10 m/s gives 22.37 mph.
                    speedInMilesPerHour = (float)(sensorPoint.getSpeed()*(2.23694));

                    if (JalmetiaSensorManager.isGyroAvailable)
                    {
                        // Needs both a previous and a current non-negative speed, so the first
                        // sample only sets the baseline.
                        if (previousSpeed >= 0 && speedInMilesPerHour >=0)
                        {
                            distanceDeltaAtCurrentSpeed = computeDistance(speedInMilesPerHour, previousSpeed, deltaTimeInSeconds);
                            milesDriven += distanceDeltaAtCurrentSpeed;
                            messageCount++;
                            // The counter is zeroed when it hits the send rate, which keeps it
                            // from growing without bound.
                            if (messageCount % AcceleromterAndGyroscopeWorkerThread.MAX_GUI_SEND_RATE == 0)
                            {
                                messageCount = 0;
                                Utilities.sendMessageToGUI("distance", milesDriven + "");
                            }
                        }

                        // Only moving samples taken while the walking count stays low are added to
                        // the speed distribution of the current hour's segment.
                        if (speedInMilesPerHour>0 && MovingState.getInstance(manager).mse.walkingCount<=MINIMUM_WALKING_COUNT_FOR_SPIKE){
                            byte currentHour = (byte)Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            for (TimeSegment segment : timeSegments)
                            {
                                if (segment.isHourBetweenRanges(currentHour))
                                {
                                    segment.getVelocityDistribution().addSampleToDistribution(speedInMilesPerHour);
                                }
                            }
                            haveEnteredWalking=false; // walking is finished
                        }
                        // Drive time and distance go to the segment holding the current wall-clock
                        // hour, whether or not the sample was moving.
                        byte currentHour = (byte)Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        for (TimeSegment segment : timeSegments)
                        {
                            if (segment.isHourBetweenRanges(currentHour))
                            {
                                // deltaTime is the analytic's update interval
                                segment.updateDriveTime(driveTimeAdded ? 0 : deltaTime);
                                segment.updateDistance(distanceDeltaAtCurrentSpeed);
                            }
                        }
                        driveTimeAdded = true;
                    }
                    // The baseline is updated for every sample, even when the gyro flag is off and
                    // no distance is computed.
                    previousSpeed = speedInMilesPerHour;
                    previousSpeedTimestamp = sensorPoint.getTimestamp();
                }
            }
        }
    }

    private void handleAccData(ConcurrentLinkedQueue<Tuple> tuples)
    {
        if (tuples != null)
        {
            // Expected duration of one full window in seconds, with bounds of plus and minus 10%;
            // for example, 17 samples at 0.06 s give 1.02 s, bounded to 0.918 through 1.122.
            double timeTilLastSample = xAverageAccValue.getWindowSize()*ConfigurableConstants.MOVING_SENSOR_DELAY_IN_SECONDS;
            double maxTimeTilLastSample = timeTilLastSample+timeTilLastSample*0.1;
            double minTimeTilLastSample = timeTilLastSample-timeTilLastSample*0.1;
            for (Tuple tuple : tuples)
            {
                ConcurrentLinkedQueue<SensorPoint> sensorPointQueue = tuple.getData();
                SensorPoint[] array = sensorPointQueue.toArray(new SensorPoint[sensorPointQueue.size()]);
                for (SensorPoint sensorPoint : array)
                {
                    ThreeAxisSensorPoint sensor = (ThreeAxisSensorPoint) sensorPoint;
                    double[] accel = new double[3];
                    // Each axis is scaled by 9.81, smoothed exponentially, then pushed into its
                    // moving window.
                    xAverageAccValue.addSampleToMovingWindow(xAverager.smooth(sensor.getX()*9.81)); //9.81 multiplication to get m/s^2
                    yAverageAccValue.addSampleToMovingWindow(yAverager.smooth(sensor.getY()*9.81));
                    zAverageAccValue.addSampleToMovingWindow(zAverager.smooth(sensor.getZ()*9.81));
                    if (previousACCTimestamp<=0) {
                        previousACCTimestamp=sensor.getTimestamp();
                    }
                    if (previosAccSpeed>=0)
                    {
                        // A distance step happens only when all three windows are full, that is,
                        // once per accWindowSizeForDistance samples, because the windows are
                        // cleared after each step.
                        if (xAverageAccValue.isWindowFull()&&yAverageAccValue.isWindowFull()&&zAverageAccValue.isWindowFull())
                        {
                            accel[0]=xAverageAccValue.getAverage();
                            accel[1]=yAverageAccValue.getAverage();
                            accel[2]=zAverageAccValue.getAverage();
                            
                            // For example, a 3 s gap with the bounds above is clamped to 1.122 s,
                            // and a 0.5 s gap is raised to 0.918 s.
                            double timeWindow = Math.max(Math.min(Math.abs(sensor.getTimestamp()-previousACCTimestamp)/1000.0, maxTimeTilLastSample),minTimeTilLastSample); // in seconds, limited to the window duration +/- 10%
                            JalmetiaMath.makeUnitVector(compassDouble);
                            // Projects the averaged acceleration onto the unit vector from queue
                            // 2, keeping only its magnitude.
                            double aValue = Math.abs(JalmetiaMath.dot(accel, compassDouble)); //extract the 1D value
                            // Uses s = v*t + 0.5*a*t^2 in metres; for example, v = 10, a = 0.5 and
                            // t = 1.02 give 10.2 + 0.26 = 10.46 m, which times 0.000621371 is
                            // about 0.0065 miles.
                            double distance = Math.abs((previosAccSpeed*timeWindow)+(0.5*aValue*timeWindow*timeWindow));    
                            accMilesDriven+=0.000621371*distance;

                            Utilities.CreateAndLogFile("distance.txt", System.currentTimeMillis()+"," +accMilesDriven+","+distance+","+aValue+","+previosAccSpeed+","+timeWindow+","+Math.abs(sensor.getTimestamp()-previousACCTimestamp)/1000.0+","+distance/timeWindow);
                            previousACCTimestamp=sensor.getTimestamp();

                            xAverageAccValue.clearWindow();
                            yAverageAccValue.clearWindow();
                            zAverageAccValue.clearWindow();
                            
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Every point passes through the averagers, but only the smoothed values after the last point
     * remain in compassDouble.
     */
    private void handleCompassData(ConcurrentLinkedQueue<Tuple> tuples){
        if (tuples!=null){
            for (Tuple tuple : tuples)
            {
                ConcurrentLinkedQueue<SensorPoint> sensorPointQueue = tuple.getData();
                SensorPoint[] array = sensorPointQueue.toArray(new SensorPoint[sensorPointQueue.size()]);
                for (SensorPoint sensorPoint: array){
                    ThreeAxisSensorPoint sensor = (ThreeAxisSensorPoint) sensorPoint;
                    compassDouble[0] = xCompassAverager.smooth(sensor.getX());
                    compassDouble[1] = yCompassAverager.smooth(sensor.getY());
                    compassDouble[2] = zCompassAverager.smooth(sensor.getZ());
                }
            }
        }
    }

    /**
     * Sets the inherited duration directly; it is later written as the record's drive time and
     * checked by shouldPersist.
     */
    @Override
    public void setDuration(int newDuration)
    {
        duration = newDuration;
    }

    private void handleGPSData(ConcurrentLinkedQueue<Tuple> tuples)
    {
        boolean driveTimeAdded = false;
        if (tuples != null)
        {
            for (Tuple tuple : tuples)
            {
                ConcurrentLinkedQueue<SensorPoint> sensorPointQueue = tuple.getData();
                for (SensorPoint sensorPoint : sensorPointQueue)
                {
                    GPSSensorPoint pointData = (GPSSensorPoint)sensorPoint;
                    // Converts the fix speed from m/s to mph.
                    double gpsinst = (pointData.getLocation().getSpeed())*2.23694; // mps to mph
                    
                    // Max speed in mph is tracked on every fix, whatever the gyro flag.
                    maxSpeed = (float)Math.max(maxSpeed, gpsinst);
                    // A negative fix speed leaves the previous reference speed in place.
                    previosAccSpeed = pointData.getLocation().getSpeed()>=0?pointData.getLocation().getSpeed():previosAccSpeed; //speed
                    // GPS supplies distance and segment totals only when no gyro is reported;
                    // otherwise the speed queue does that work.
                    if (!JalmetiaSensorManager.isGyroAvailable)
                    {
                        double distance = 0.0;
                        // The first fix after construction or reset only records a baseline.
                        if (previosGSPSpeed >= 0 && lastGPSTimestamp > 0)
                        {
                            double deltaTime = (double)(pointData.getTimestamp() - lastGPSTimestamp)/1000; //in seconds
                            distance = computeDistance((float)gpsinst, (float)previosGSPSpeed, deltaTime);
                            milesDriven += distance;
                        }
                            
                        previosGSPSpeed = gpsinst;
                        lastGPSTimestamp = pointData.getTimestamp();
                        // Uses the same walking-count filter as the speed path before adding to
                        // the distribution.
                        if (gpsinst>0 && MovingState.getInstance(manager).mse.walkingCount<=MINIMUM_WALKING_COUNT_FOR_SPIKE){
                            byte currentHour = (byte)Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            for (TimeSegment segment : timeSegments)
                            {
                                if (segment.isHourBetweenRanges(currentHour))
                                {
                                    segment.getVelocityDistribution().addSampleToDistribution((float)gpsinst);
                                }
                            }
                            haveEnteredWalking=false; // walking is finished
                        }
                        byte currentHour = (byte)Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        for (TimeSegment segment : timeSegments)
                        {
                            if (segment.isHourBetweenRanges(currentHour))
                            {
                                // Inside this block deltaTime is the inherited update-interval
                                // field, not the local deltaTime above, whose scope ended with its if
                                // block.
                                segment.updateDriveTime(driveTimeAdded ? 0 : deltaTime);
                                segment.updateDistance((float)distance);
                            }
                        }
                        driveTimeAdded = true;
                    }
                }
            }
        }
    }

    @Override
    protected void persistAnalyticData(ChecksumOutputStream output, int version) throws IOException
    {
        output.writeByte(featureBitmap); // feature bitmap
        output.writeFloat(milesDriven); // mile driven
        output.writeInt((int)duration);//drive time
        output.writeInt(0);
        // For transport mode 4 and above, the max speed field holds miles over duration instead;
        // for example, 12 miles over 1800 gives about 0.00667, and the field keeps that value
        // afterwards.
        if (MovingState.transportMode>=4&&duration!=0){
           maxSpeed=milesDriven/duration;
        }
        output.writeFloat(maxSpeed); // max speed
        output.writeFloat(0); // unused
        
        
        output.writeInt(offsetFromUTC);         ///for timezone//
        output.writeByte(isDayLightSavings ? (byte)0x01 : 0x00);
        output.writeInt(0); // unused
        
        output.writeByte((byte)0x00); // unused
        
        // For transport mode 4 and above, a segment count of 0 is written and no segments follow.
        if (MovingState.transportMode>=4){
            output.writeInt(0);
        }else{
            output.writeInt(timeSegments.size());
            for (TimeSegment segment : timeSegments)
            {
                persistTripSegment(segment, output);
            }
        }
        Utilities.CreateAndLogFile("TripAnalytic.txt", "Trip persisted at "+(new Date(startTimestamp)).toString()+ " to "+(new Date(endTimestamp)).toString()+"\tmiles Driven "+accMilesDriven+" and max speed "+maxSpeed+" driveTime "+duration);

        // Runs after the record is written; failures inside it are logged, not thrown, so they do
        // not affect the record.
        updateTripTimeHistograms();
    }

    private void updateTripTimeHistograms()
    {
        // DAY_OF_WEEK ranges from 1 (Sunday) to 7, giving one histogram file per weekday, chosen
        // by the day of persisting rather than by the trip's start day.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK );
        HistogramData distribution = new HistogramData(DEFAULT_HISTOGRAM_RANGES);
        File temp = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY + "tripHistogram_" + currentDay + ".dat");
        try
        {
            // Earlier counts are loaded when the file exists; otherwise the histogram starts
            // empty.
            if (temp.exists())
            {
                DataInputStream stream = new DataInputStream(new FileInputStream(temp));
                try
                {
                    distribution.initializeFromInputStream(stream);
                }
                finally
                {
                    stream.close();
                }
            }
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startTimestamp);
            // The trip's start hour, 0 to 23, is added as one sample.
            distribution.addSample(start.get(Calendar.HOUR_OF_DAY));

            // Passing false overwrites the file with the updated histogram.
            ChecksumOutputStreamBigEndian stream = new ChecksumOutputStreamBigEndian(new FileOutputStream(temp, false), new AdditionChecksum());
            try
            {
                distribution.persistSelf(stream);
            }
            finally
            {
                stream.close();
            }
        }
        catch (Exception ex)
        {
            Utilities.logException(ex);
        }
    }

    /**
     * Segment layout: start hour byte, end hour byte, float distance, int drive time, then the
     * distribution in its own format.
     */
    private void persistTripSegment(TimeSegment segment, ChecksumOutputStream output) throws IOException
    {
        output.writeByte(segment.getStartHour());
        output.writeByte(segment.getEndHour());
        output.writeFloat(segment.getDistance());
        output.writeInt(segment.getDriveTime());
        segment.getVelocityDistribution().perisist(output);
    }

    @Override
    protected void _resetAnalytic()
    {
        milesDriven = 0;
        accMilesDriven=0.0;
        previousSpeed = -1f;
        previosGSPSpeed = -1d;
        previosAccSpeed = 0;
        previousACCTimestamp=-1;
        previousSpeedTimestamp = 0;
        featureBitmap = 0;
        maxSpeed = 0f;
        offsetFromUTC = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        isDayLightSavings = TimeZone.getDefault().inDaylightTime(new Date());
        xAverageAccValue.clearWindow();
        yAverageAccValue.clearWindow();
        zAverageAccValue.clearWindow();
        
        for (TimeSegment segment : timeSegments)
        {
            segment.reset();
        }

    }
    /**
     * The trip needs no extra setup at start beyond what the constructor and reset provide.
     */
    @Override
    protected void startAnalyticSpecific(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> previousHandledQueues)
    {
       
    }

}
