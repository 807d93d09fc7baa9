/*
 * Scores cepstrum points under key 24 with a neural network and tallies driver and not-driver
 * votes from the error each point produces. Each update appends new points to a buffer, creating
 * the network on the first point, then evaluates at most the oldest buffered point once it is over
 * a minute old. Vote counters are static, so every instance adds to and resets the same tallies,
 * which getDriverPassengerConfidence turns into a ratio. Persisting advances training, saves
 * weights while untrained and logs the outcome to a file; no analytic data is written to the
 * stream.
 */
package com.jalmetia.vyncsliteservice.analytic;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.sensorpoints.DoubleArraySensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.math.neuralnetwork.NeuralNetwork;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DriverSignatureAnalytic extends JalmetiaAnalytic {

    private JalmetiaSensorManager manager;

    /**
     * Null until the first cepstrum point arrives; a buffered point implies it exists, since it is
     * created before the point is queued.
     */
    private NeuralNetwork nn;


    /**
     * Weighted votes against the network's error threshold; one point can add one or two.
     */
    public static int isDriverVotes=0;
    public static int isNotDriverVotes=0;
    /**
     * One vote per point, split only by the global threshold.
     */
    public static int globalDriverVotes=0;
    public static int globalNotDriverVotes=0;

    /**
     * Sum of errors over scored points; divided by tuplesSeen it gives the average reported on
     * persist.
     */
    private double sumError;

    private long previousSpeedTimestamp = 0;
    private long previousGPSSpeedTimestamp = 0;
    private int tuplesSeen = 0;


    /**
     * Queue of received points awaiting scoring, drained from the front one per update.
     */
    LinkedList<DoubleArraySensorPoint> cepstrumWalkingBuffer = new LinkedList<DoubleArraySensorPoint>();

    private float milesDriven = 0;
    private float previousSpeed = -1;
    private float previousGPSSpeed = -1;

    public DriverSignatureAnalytic(AnalyticType type, long l, long maxduration, CommunicationManager cm, JalmetiaSensorManager manager) {
        super(type, l, maxduration, cm, manager);
        previousSpeedTimestamp = 0;
        previousGPSSpeedTimestamp = 0;
        this.manager = manager;
        nn = null;
    }

    public DriverSignatureAnalytic(long l, CommunicationManager cm, JalmetiaSensorManager manager) {
        this(AnalyticType.DRIVER_SIGNATURE, l, -1, cm, manager);
    }


    @Override
    public void overrideDistance(double d) {
        milesDriven = (float) d;
    }


    @Override
    protected void _updateAnalytic(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorDataBuffer) {
        handleCepstrumData(sensorDataBuffer);
        // Runs after new points are queued, so a point is scored in the same update only if it
        // reaches the head already over a minute old.
        processBufferedCepstralData();
    }

    private void handleCepstrumData(
            Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorDataBuffer) {
        // 24: cepstrum data
        ConcurrentLinkedQueue<Tuple> LatestData = sensorDataBuffer.get(24);
        if (LatestData != null) {
            Iterator<Tuple> itr = LatestData.iterator();
            while (itr.hasNext()) {
                Tuple curr = itr.next();
                ConcurrentLinkedQueue<SensorPoint> points = curr.getData();
                for (SensorPoint p : points) {
                    DoubleArraySensorPoint cepstrum = (DoubleArraySensorPoint) p;
                    double[] cepstralData = cepstrum.getValue();

                    if (nn == null) {
                        int cepsTrumDataLength = NeuralNetwork.calcuateNumberOfColumns();
                        // Input and output sizes both come from calcuateNumberOfColumns, with 10
                        // as the middle argument; built once and kept across resets.
                        nn = new NeuralNetwork(cepsTrumDataLength, 10, cepsTrumDataLength);
                    }

                    cepstrumWalkingBuffer.addLast(cepstrum);
                }
            }
        }
    }


    private void processBufferedCepstralData() {
        DoubleArraySensorPoint pointToProcess = null;

        if (cepstrumWalkingBuffer.size() > 0) {
            // Only the head is examined, so a backlog of N aged points takes N updates to clear.
            pointToProcess = cepstrumWalkingBuffer.getFirst();
        }

        // only points older than a minute are evaluated
        if (pointToProcess != null && (System.currentTimeMillis() - pointToProcess.getTimestamp()) > 1000 * 60) {
            double[] cepstralData = ((DoubleArraySensorPoint) pointToProcess).getValue();

            StringBuffer b = new StringBuffer();
            for (int i = 0; i < cepstralData.length; ++i) {
                b.append((i == 0 ? "" : ",") + ((DoubleArraySensorPoint) pointToProcess).getValue()[i]);
            }

            double tripError = 0;
            tripError = nn.acceptInput(cepstralData);

            // With an error threshold of 0.5, minimum 0.2 and global 0.8, an error of 0.1 adds two
            // driver votes, 0.6 adds one not-driver vote and 0.9 adds two not-driver votes.
            if (tripError < nn.getErrorThreshold()) {
                isDriverVotes++;

                if (tripError < nn.getMinimumThreashold())
                    isDriverVotes++;
            } else {
                isNotDriverVotes++;

                if (tripError > nn.getGlobalThreshold())
                    isNotDriverVotes++;
            }

            // Independent of the votes above: 0.6 in the same example still counts as a global
            // driver vote.
            if (tripError < nn.getGlobalThreshold()) {
                globalDriverVotes++;
            } else {
                globalNotDriverVotes++;
            }

            Utilities.CreateAndLogFile("DriverVotes.txt", new java.util.Date().toString() + "," + tripError + "," + nn.getErrorThreshold() + "," + nn.getGlobalThreshold() + "," + nn.getMinimumThreashold() + "," + isDriverVotes + "," + isNotDriverVotes + "," + globalDriverVotes + "," + globalNotDriverVotes);
            ++tuplesSeen;
            sumError += tripError;

            // The head leaves the queue only once scored; younger points keep waiting behind it.
            cepstrumWalkingBuffer.removeFirst();
        }

        int size = cepstrumWalkingBuffer.size();
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected boolean _persistAnalytic(int offset, boolean useVersion) {
        if (nn == null) {
            return true;
        }
        // Captured before checkForTrainingComplete, so on the call where training finishes the log
        // still takes the TRAINING branch.
        boolean isTrained = nn.isTrained();

        if (!nn.isTrained()) {
            nn.checkForTrainingComplete();
            nn.persistWeights();
        }

        // -1 when no point has been scored yet.
        double tripError = tuplesSeen <= 0 ? -1 : sumError / ((double) tuplesSeen);

        // 6 driver and 2 not-driver votes give 6 / 8 = 0.75; -1 with no votes.
        double isDriver = isDriverVotes + isNotDriverVotes > 0 ? (((double) isDriverVotes) / (((double) isDriverVotes) + ((double) isNotDriverVotes))) : -1;

        if (isTrained) {
            Utilities.CreateAndLogFile("IsDriver.txt", new java.util.Date().toString() + " IsDriver " + isDriver
                    + " from isDriverVotes " + isDriverVotes + " and notDriverVotes " + isNotDriverVotes + ","
                    + globalDriverVotes + "," + globalNotDriverVotes + " tripError " + tripError + " threshold "
                    + nn.getErrorThreshold() + " vs " + nn.getGlobalThreshold());
        } else {

            Utilities.CreateAndLogFile("IsDriver.txt", new java.util.Date().toString() + " IsDriver " + "TRAINING" + " "

                    + "IsDriverConverged " + nn.isTrained() + " tuplesSeen " + nn.getTuplesSeen() + " averageError "
                    + nn.getAverageError() + " vs " + nn.getLearnedGlobalError() + " threshold "
                    + nn.getErrorThreshold() + " vs " + nn.getGlobalThreshold());

        }

        // Always true, including when nn is null and nothing is logged.
        return true;
    }


    public static double getDriverPassengerConfidence() {
        // Same ratio as logged on persist, read from the static counters, so any caller sees the
        // tallies of all instances.
        double isDriver = isDriverVotes + isNotDriverVotes > 0 ? (((double) isDriverVotes) / (((double) isDriverVotes) + ((double) isNotDriverVotes))) : -1;
        return isDriver;
    }

    @Override
    protected void _resetAnalytic() {
        milesDriven = 0;
        previousSpeed = -1;
        previousGPSSpeed = -1;
        previousSpeedTimestamp = 0;
        previousGPSSpeedTimestamp = 0;
        cepstrumWalkingBuffer.clear();
        // Clears the static tallies for every instance, while nn and its learned weights are kept.
        isNotDriverVotes = 0;
        isDriverVotes = 0;
        globalNotDriverVotes = 0;
        globalDriverVotes = 0;
        tuplesSeen = 0;
        sumError = 0;

    }

    public void resetDriverLearning(){
        // Requires nn to exist; before the first cepstrum point it is null and this call throws.
        nn.reset();
    }


    /**
     * Writes nothing; this analytic reports through the log files written in _persistAnalytic.
     */
    @Override
    protected void persistAnalyticData(ChecksumOutputStream stream,
                                       int compressionFlags) throws IOException {

    }

    @Override
    protected void startAnalyticSpecific(
            Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> latestSensorData) {

    }

}
