/*
 * Base class for a sensor analytic that measures how long a driving activity runs, then serialises
 * its result into compressed, checksummed binary files. A caller drives the life cycle:
 * startAnalytic begins or resumes a run, updateAnalytic adds elapsed time and hands sensor buffers
 * to the subclass, and stopAnalytic ends it. On stop, a false alarm is discarded; otherwise a
 * delayed persistAnalytic is scheduled, which a new startAnalytic can cancel. persistAnalytic
 * writes files through _persistAnalytic only when the accumulated duration reaches a configured
 * minimum, then tells the CommunicationManager a file exists and resets the state. Subclasses
 * supply the payload and their own start, update and reset steps, and createAllAnalytics builds
 * the set in use.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.os.Environment;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.AdditionChecksum;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStreamLittleEndian;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.DeflaterOutputStream;

public abstract class JalmetiaAnalytic{

    /**
     * Reason codes passed to persistAnalytic and on to persistAnalyticData; the shown code uses 2
     * for the delayed persist after a stop and 8 for the periodic timer.
     */
    public static final int ANALYTIC_START_PERSISTANCE_REASON = 1;
    public static final int ANALYTIC_STOP_PERSISTANCE_REASON = 2;
    public static final int ANALYTIC_TIMER_PERSITANCE_REASON = 8;

    public static final byte DEFAULT_MESSAGE_HEADER_VERSION = 5;
    private static final short DEFAULT_MESSAGE_SENDER = 15;
    public static final byte DEFAULT_ANALYTIC_VERSION = 20;
    public static final byte DEFAULT_CHUNK_HEADER_VERSION = 32;

    /**
     * Upper size of each output file in bytes; _persistAnalytic splits a message into as many
     * files as needed to stay within it.
     */
    public static final int MAX_PACKET_SIZE=1024;
    private static final int MESSAGE_HEADER_LENGTH = 36;
    /**
     * Bytes in a chunk header without the chunk count: the version byte, the byte 8, an eight-byte
     * device id, and two shorts for the message number and the chunk index.
     */
    public static final int NORMAL_CHUNK_HEADER_SIZE = 14;

    /**
     * Read from configuration when the class loads; shouldPersist compares the accumulated
     * duration in milliseconds against it, and nothing is written below it.
     */
    public static long MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE = ConfigurableConstants.getIntConstant("MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE");

    /**
     * The 16-byte header of chunk 0, which adds the two-byte chunk count to the normal header.
     */
    public static final int TOTAL_CHUNK_HEADER_SIZE = NORMAL_CHUNK_HEADER_SIZE  + 2;

    public static final float SECONDS_TO_HOURS = 1f/3600f;
    private static final String DEFAULT_VIN = "ANDROID_VEHICLE_V";
    private static final String DEFAULT_DRIVER_LICENSE = "ANDROID_DRIVER";
    public static final String ANALYTIC_OUTPUT_DIRECTORY = "Vyncs"+File.separator+"AnalyticData"+File.separator;
    public static final int TOTAL_MESSAGE_HEADER_LENGTH = MESSAGE_HEADER_LENGTH+NORMAL_CHUNK_HEADER_SIZE;

    /**
     * Milliseconds that stopAnalytic waits before persisting, leaving startAnalytic a window to
     * resume the same run instead.
     */
    public static final long FALSE_POSITIVE_TIMER_DELAY =  ConfigurableConstants.getIntConstant("FALSE_POSITIVE_TIMER_DELAY");

    /**
     * Message counter shared by every analytic instance and incremented under the class lock once
     * per message; as a short, it wraps from 32767 to -32768.
     */
    protected static short fileNumber = 0;
    /**
     * The counter value taken for the current message, kept so that chunks after the first repeat
     * the number chunk 0 received.
     */
    private short messageFileNumber;

    protected AnalyticType type;
    private TimerTask task = null;
    protected Timer timer;
    protected TimerTask falsePosativeTimerTask = null;

    /**
     * Time length in milliseconds.
     */
    protected long scheduledDuration;
    protected long lastTimestamp;
    /**
     * Time length in milliseconds.
     */
    protected long duration;
    /**
     * Milliseconds between the last two time updates, added to duration each time it is computed.
     */
    protected int deltaTime;
    protected long startTimestamp;
    protected long endTimestamp;

    protected long deviceId;

    protected CommunicationManager commManager;

    protected Timer falsePosativeTimer;
    /**
     * True while no run is waiting for its delayed persistence; startAnalytic reads it to choose
     * between a fresh start and a resume.
     */
    protected boolean hasAnalyticBeenPersisted;
    protected JalmetiaSensorManager manager;

    public JalmetiaAnalytic(final AnalyticType type, long deviceId, long scheduledDuration, final CommunicationManager commManager, final JalmetiaSensorManager manager) {
        this.type = type;
        this.scheduledDuration = scheduledDuration;
        duration = -1;
        startTimestamp = -1;
        endTimestamp = -1;
        this.deviceId = deviceId;
        this.commManager = commManager;

        this.manager = manager;
        // Starting as true makes the first startAnalytic a fresh start rather than a resume.
        hasAnalyticBeenPersisted = true;
        falsePosativeTimer = new Timer("FalsePositiveTimer:"+type+"_"+android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
        // This task is not scheduled in the constructor; it only gives startAnalytic and
        // stopAnalytic a non-null task to cancel until stopAnalytic replaces it.
        falsePosativeTimerTask = new TimerTask() {
            @Override
            public void run() {
                Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" Initial False Positive Timer Task was hit... probably will never see this. duration "+duration+">=? "+ MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE +": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
                persistAnalytic(ANALYTIC_TIMER_PERSITANCE_REASON, true);
            }
        };
    }

    public JalmetiaAnalytic(AnalyticType type, long deviceId, CommunicationManager commManager, JalmetiaSensorManager manager)
    {
        // A scheduled duration of -1 means startAnalytic sets up no periodic persistence timer.
        this(type, deviceId, -1, commManager, manager);
    }

    protected boolean shouldPersist()
    {
        // Duration starts at -1 in the constructor and is 0 after a reset, so a run that never
        // accumulated time is persisted only if the configured minimum is that low.
        boolean shouldPersist = duration >= MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE;
        return shouldPersist;
    }

    /**
     * Synchronized with updateAnalytic, so a timer thread cannot persist and reset while an update
     * is adding time. It marks the run as no longer pending, writes files only if shouldPersist
     * agrees, and resets the state in either case, so a short run is dropped.
     */
    public synchronized boolean persistAnalytic(int reason, boolean falseAlarm)
    {
        hasAnalyticBeenPersisted = true;
        Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" Analytic persistance called for Analytic "+type+" duration "+duration+">=? "+ MINIMUM_ANALYTIC_DURATION_FOR_PERSISTANCE +": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
        if (shouldPersist()) {
            Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" ACTUALLY PERSISTING ANALYTIC "+type+": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
            _persistAnalytic(reason, falseAlarm);
            commManager.notifyNewFileExists();
        }

        // Runs even when nothing was written, so the next update begins a new measurement.
        resetAnalytic();

        return false;
    }

    /**
     * Builds the payload in memory, then cuts it into files of at most MAX_PACKET_SIZE bytes; it
     * returns false after logging any exception and true otherwise.
     */
    protected boolean _persistAnalytic(int reason, boolean falseAlarm)
    {
            ChecksumOutputStream dos = null;
            DataOutputStream outStream = null;
            try
            {

                AdditionChecksum checksum = new AdditionChecksum();

                //write the data
                ByteArrayOutputStream baos = new ByteArrayOutputStream(MAX_PACKET_SIZE);
                // Everything written to dos goes through the checksum wrapper and is
                // deflate-compressed into baos, so the chunk sizes below are computed from the
                // compressed length.
                dos = new ChecksumOutputStreamLittleEndian(new DeflaterOutputStream(baos), checksum);

                //write the header
                writeAnalyticHeader(dos);

                //write the analytic
                persistAnalyticData(dos, reason);

                // The checksum covers the analytic header and data, and it is appended as the last
                // int inside the compressed payload.
                int checksumValue = (int) dos.getActualChecksum();
                dos.writeInt(checksumValue);
                dos.flush();
                // The stream is closed before baos is read because DeflaterOutputStream emits its
                // final compressed block only on finish or close.
                dos.close();

                byte[] rawStreamData = baos.toByteArray();
                // Total bytes if everything went into one file: 50 bytes from the message header
                // constants, the 16-byte first chunk header and the compressed payload.
                int totalLength = TOTAL_MESSAGE_HEADER_LENGTH+TOTAL_CHUNK_HEADER_SIZE+rawStreamData.length;
                int chunks = (int)Math.ceil(((double)totalLength)/((double)(MAX_PACKET_SIZE)));

                //if we'll go over the number of chunks because of the chunk header increase lengths
                if(Math.ceil(((double)totalLength +NORMAL_CHUNK_HEADER_SIZE*(chunks-1))/((double)(MAX_PACKET_SIZE)))>chunks)
                {
                    chunks++;
                }

                //create connection
                int written = 0;
                // File names encode creation time, the analytic type value, the chunk index and
                // the chunk count; this first file is chunk 0.
                outStream = new DataOutputStream(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), ANALYTIC_OUTPUT_DIRECTORY+"analytic_"+System.currentTimeMillis()+"_"+type.getValue()+"_0_"+chunks+".mfr")));
                //if the message is too big we'll need to add to it
                if(totalLength>MAX_PACKET_SIZE)
                {
                    written = 0;
                    int currentChunk = 0;
                    while(currentChunk<chunks)
                    {
                        //create the new header for this block
                        writeChunkHeader(outStream, currentChunk, chunks);

                        //if it's the first chunk we need to send the message header
                        if(currentChunk==0)
                        {
                            writeMessageHeader(outStream, rawStreamData.length);
                        }

                        //write the stuff for this chunk (and handle for the currentPosition)
                        int restOfChunk = MAX_PACKET_SIZE - outStream.size();
                        int toWrite = Math.min(restOfChunk, rawStreamData.length - written);
                        outStream.write(rawStreamData, written, toWrite);
                        written+=toWrite;

                        outStream.flush();
                        outStream.close();
                        currentChunk++;
                        if(currentChunk<chunks)
                        {
                            // Each further chunk opens a new file with a fresh timestamp in its
                            // name; the rebuilt stream makes size() restart at zero.
                            outStream = new DataOutputStream(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), ANALYTIC_OUTPUT_DIRECTORY+"analytic_"+System.currentTimeMillis()+"_"+type.getValue()+"_"+currentChunk+"_"+chunks+".mfr")));
                        }
                    }
                }
                else
                {
                    //we can just go for it!
                    //create the new header for this block
                    writeChunkHeader(outStream, 0, chunks);

                    //if it's the first chunk we need to send the message header
                    writeMessageHeader(outStream, rawStreamData .length);

                    // With totalLength at most MAX_PACKET_SIZE, chunks is 1, and the whole payload
                    // follows both headers in one file.
                    outStream.write(rawStreamData);
                    outStream.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Utilities.logException(e);
                return false;
            }
            finally
            {
                // Both streams may already be closed on the normal path; closeQuietly logs any
                // IOException instead of letting it escape.
                closeQuietly(dos);
                closeQuietly(outStream);
            }

        return true;
    }

    /**
     * Close that accepts null and logs an IOException instead of propagating it.
     */
    protected static void closeQuietly(Closeable stream)
    {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        }
        catch (IOException e) {
            Utilities.logException(e);
        }
    }

    private void writeMessageHeader(DataOutputStream outStream, int rawDataLength) throws IOException
    {
        //message header
        outStream.write(DEFAULT_MESSAGE_HEADER_VERSION);           //message header version
        // Sizes go out as 16-bit shorts, and writeShort keeps only the low 16 bits of the int.
        outStream.writeShort(NORMAL_CHUNK_HEADER_SIZE+MESSAGE_HEADER_LENGTH+rawDataLength);       //message body size remaining
        outStream.writeShort(DEFAULT_MESSAGE_SENDER);              //message body sender
        // The send time is endTimestamp as set by the last update or stop.
        outStream.writeLong(endTimestamp);       //message sent time
        outStream.write(0);                        //server synced
        // Each identifier is written as a one-byte length followed by its bytes in the platform
        // default charset.
        outStream.write(DEFAULT_VIN.length());
        outStream.write(DEFAULT_VIN.getBytes());
        outStream.write(DEFAULT_DRIVER_LICENSE.length());
        outStream.write(DEFAULT_DRIVER_LICENSE.getBytes());
        outStream.writeShort(rawDataLength);
    }

    private void writeChunkHeader(DataOutputStream outStream, int currentChunk, int chunks) throws IOException
    {
        // Byte layout: version, the byte 8, an eight-byte device id, the message number, the chunk
        // index and, on chunk 0 only, the chunk count. That makes the header 16 bytes on chunk 0
        // and 14 on the rest.
        outStream.write(DEFAULT_CHUNK_HEADER_VERSION);
        outStream.write(8);
        outStream.writeLong(deviceId);

        if (currentChunk == 0) {
            // The class lock is used because fileNumber is shared by every analytic and timer
            // threads can persist at the same time.
            synchronized (JalmetiaAnalytic.class) {
                fileNumber++;
                messageFileNumber = fileNumber;
            }
        }
        outStream.writeShort(messageFileNumber);
        outStream.writeShort(currentChunk);
        if(currentChunk==0)
        {
            outStream.writeShort(chunks);
        }
    }

    /**
     * Written through the checksum stream, so it is compressed and counted in the checksum;
     * subclasses can change the version byte through getAnalyticVersion.
     */
    protected void writeAnalyticHeader(ChecksumOutputStream dos) throws IOException {
        dos.write(getAnalyticVersion());
        dos.writeLong(startTimestamp);
        dos.writeLong(endTimestamp);
        dos.write(type.getValue());
    }

    /**
     * The subclass writes its result after the header; reason is the code that persistAnalytic
     * received.
     */
    protected abstract void persistAnalyticData(ChecksumOutputStream dos, int reason) throws IOException;

    /**
     * Stops the periodic timer and stamps endTimestamp before the subclass hook runs. A false
     * alarm resets at once; otherwise persistence is deferred by FALSE_POSITIVE_TIMER_DELAY so
     * that a quick startAnalytic can resume the same run.
     */
    public void stopAnalytic(boolean falseAlarm) {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();
            }
        }
        catch (Exception e) {
            Utilities.logException(e);
        }

        endTimestamp = System.currentTimeMillis();
        _stopAnalyticPrivate(falseAlarm);
        if(!falseAlarm)
        {

            //setup the timer task to fire in if nothing is happening in X minutes
            falsePosativeTimer.cancel();
            falsePosativeTimerTask.cancel();

            // A cancelled java.util.Timer cannot schedule again, so a new one is created each
            // time.
            falsePosativeTimer = new Timer("FalsePositiveTimer:"+type+"_"+android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
            falsePosativeTimerTask = new TimerTask(){
                @Override
                public void run() {
                    Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" FALSE POSITIVE TIMER TASK HIT PERSITANCE for analytic "+type+": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
                    persistAnalytic(ANALYTIC_STOP_PERSISTANCE_REASON, false);
                }
            };
            falsePosativeTimer.schedule(falsePosativeTimerTask, FALSE_POSITIVE_TIMER_DELAY);
            // Makes the next startAnalytic a resume, which cancels this pending persistence.
            hasAnalyticBeenPersisted = false;
            Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" PERSISTANCE SCHEDULED for analytic "+type+": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());

        } else {
            Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" ANALYTIC RESET FALSE ALARM for analytic "+type+": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
            resetAnalytic();
        }
    }

    protected void _stopAnalyticPrivate(boolean falsePositive) {
    }

    /**
     * Clears the timing state; duration goes to 0, and the -1 timestamps make updateAnalytic
     * restart its clock on the next call.
     */
    public void resetAnalytic() {
        startTimestamp = -1;
        endTimestamp = -1;
        duration = 0;
        lastTimestamp = -1;
        deltaTime = 0;
        _resetAnalytic();
    }

    protected abstract void _resetAnalytic();

    /**
     * True between a stop that was not a false alarm and either the delayed persist or the next
     * persistAnalytic.
     */
    public boolean isPersistancePending()
    {
        return !hasAnalyticBeenPersisted;
    }

    /**
     * When nothing is pending, this is a fresh start: the subclass starts and the clock begins
     * now. Otherwise it resumes the pending run without calling the subclass start.
     */
    public void startAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> globalDataBuffers) {

        manager.killAllAnalyticRunningThreads();
        if(hasAnalyticBeenPersisted)
        {
            startAnalyticSpecific(globalDataBuffers);
            startTimestamp = System.currentTimeMillis();
            lastTimestamp = startTimestamp;
            deltaTime = 0;

        }
        else{
            //this is the restart of an analytic already in progress
            this.deltaTime =  (int)Math.abs(endTimestamp-lastTimestamp);
            duration+=deltaTime;
            lastTimestamp = System.currentTimeMillis();
        }

        // Cancels any deferred persistence from stopAnalytic so that a resumed run continues in
        // the same record.
        falsePosativeTimer.cancel();
        falsePosativeTimerTask.cancel();

        Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" ANALYTIC STARTED for analytic "+type+": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
        if(this.scheduledDuration>0)
        {
            // If timer is currently running - stop it
            try {
                if (timer != null) {
                    timer.cancel();
                }
                if (task != null) {
                    task.cancel();
                }
            }
            catch (Exception e) {
                Utilities.logException(e);
            }
            timer = new Timer("ScheduleTimer:"+android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
            task = new TimerTask(){
                @Override
                public void run() {
                    Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() +" ANALYTIC SCHEDULE PERSISTANCE "+JalmetiaAnalytic.this.type+": on thread "+ android.os.Process.myTid()+" tid "+Thread.currentThread().getId());
                    persistAnalytic(ANALYTIC_TIMER_PERSITANCE_REASON, true);
                }
            };
            // Start timer again.
            timer.scheduleAtFixedRate(task, scheduledDuration, scheduledDuration);
        }
    }
    protected abstract void startAnalyticSpecific(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> globalDataBuffers);

    /**
     * Adds the milliseconds since the previous update to duration; for example, calls at 1000 and
     * 1500 add 500. Buffers are passed to the subclass only when they are non-null.
     */
    public synchronized void updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> globalDataBuffers) {
        try {

            if (startTimestamp <= 0) {
                startTimestamp = System.currentTimeMillis();
            }
            endTimestamp = System.currentTimeMillis();
            // Skipped on the first update after a reset, when lastTimestamp is -1, so that call
            // only starts the clock.
            if (lastTimestamp > 0) {
                deltaTime = (int)Math.abs(endTimestamp-lastTimestamp);
                duration +=deltaTime;
            }
            if(globalDataBuffers!=null)
            {
                _updateAnalytic(globalDataBuffers);
            }
            lastTimestamp = endTimestamp;
        }
        catch (Exception e) {
            // Exceptions from the subclass are logged and swallowed, and in that case
            // lastTimestamp is not advanced.
            e.printStackTrace();
            Utilities.logException(e);
        }
    }
    protected abstract void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> globalDataBuffers);

    /**
     * Trapezoid estimate: the average of two speeds times the interval in seconds converted to
     * hours. Speeds of 50 and 70 over 36 seconds give 60 times 0.01, or 0.6.
     */
    protected float computeDistance(float olderSpeed, float recentSpeed, double usedTimestamp) {
        float avgSpeed = (recentSpeed+olderSpeed)/2;
        return avgSpeed*((float)usedTimestamp*SECONDS_TO_HOURS);
    }

    protected byte getAnalyticVersion() {
        return DEFAULT_ANALYTIC_VERSION;
    }

    public void overrideDistance(double odometerDistance) {
    }

    public abstract void setDuration(int duration);

    /**
     * Each of the eight analytics gets the same device id from the sensor manager.
     */
    public static Collection<JalmetiaAnalytic> createAllAnalytics(JalmetiaSensorManager manager, CommunicationManager commManager)
    {
        LinkedList<JalmetiaAnalytic> analytics = new LinkedList<>();
        analytics.add(new GPSAnalytic(manager.getDeviceId_2(), commManager, manager));
        analytics.add(new AccelerometerAnalytic(manager.getDeviceId_2(), commManager, manager));
        analytics.add(new DriverBehaviorAnalytic(manager.getDeviceId_2(), commManager, manager));
        analytics.add(new OdometerAnalytic(manager.getDeviceId_2(), commManager, manager));
        analytics.add(new TripAnalytic(manager.getDeviceId_2(), commManager, manager));

        analytics.add(new PhoneStatusAnalytic(manager.getDeviceId_2(), commManager, manager));
        analytics.add(new PhoneSummaryAnalytic(manager.getDeviceId_2(), commManager, manager));
        analytics.add(new DriverSignatureAnalytic(manager.getDeviceId_2(), commManager, manager));
        return analytics;
    }

    /**
     * The numeric values, not the ordinals, go into the analytic header and the file names; 13 and
     * 15 are not used.
     */
    public enum AnalyticType{
        DRIVER_ANALYSIS_ANALYTIC(0),
        VEHICLE_HEALTH_ANALYTIC(1),
        FUEL_CONSUMPTION_ANALYTIC(2),
        DIAGNOSTIC_TROUBLE_CODES_ANALYTIC(3),
        ODOMETER_ANALYTIC(4),
        DATA_LOG_ANALYTIC(5),
        FAILURE_MODE_IDENTIFIER_ANALYTIC(6),
        POWER_TAKE_OFF_ANALYTIC(7),
        EMISSION_ANALYSIS_ANALYTIC(8),
        FUEL_LEVEL_ANALYTIC(9),
        HOS_ANALYTIC(10),
        ACCELEROMETER_ANALYTIC(11),
        GPS_ANALYTIC(12),
        TAMPER_DETECTION_ANALYTIC(14),
        IGNITION_ANALYTIC(16),
        HISTS_ANALYTIC(17),
        BATTERY_VOLTAGE_ANALYTIC(18),
        MODE_SIX_ANALYTIC(19),
        PARAMETER_STATISTIC_ANALYTIC(20),
        PHONE_STATUS(21),
        PHONE_SUMMARY(22),
        DRIVER_SIGNATURE(23),
        ;

        private int value;

        private AnalyticType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public AnalyticType getAnalyticType() {
        return type;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

}
