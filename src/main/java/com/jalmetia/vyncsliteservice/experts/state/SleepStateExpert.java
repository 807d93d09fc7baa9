/*
 * Decides whether the device stays asleep or wakes to stationary by testing accelerometer
 * magnitudes for outliers against a moving window. decide passes each magnitude to
 * updateMovingAverage, which flags a point lying at least two sigma from the window mean and keeps
 * flagged points out of the window. Flagged points raise notSleepCount, and a batch moves the
 * state to stationary only when that count reaches MAX_NOT_SLEEP_COUNT_FOR_STATIONARY. Long quiet
 * runs slowly lower the count. reset clears the window and counters and rereads the threshold.
 */
package com.jalmetia.vyncsliteservice.experts.state;

import android.os.Process;
import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.fsm.SleepState;
import com.jalmetia.vyncsliteservice.fsm.State;
import com.jalmetia.vyncsliteservice.fsm.StationaryState;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SleepStateExpert extends Expert<State> {

    /**
     * Both constants are read once, when the class loads.
     */
    private static final int DEFAULT_SLEEP_WINDOW_SIZE = ConfigurableConstants.getIntConstant("DEFAULT_SLEEP_WINDOW_SIZE");
    private static final double MINIMUM_SIGMA = ConfigurableConstants.getDoubleConstant("MINIMUM_SIGMA");

    /**
     * Holds recent quiet magnitudes; flagged outliers never enter it, so one jolt does not widen
     * the variance.
     */
    private MovingWindow averageMagnitude;
    private JalmetiaSensorManager manager;

    public SleepStateExpert(JalmetiaSensorManager manager) {
        this.manager = manager;
        averageMagnitude = new MovingWindow(DEFAULT_SLEEP_WINDOW_SIZE);
        notSleepCount = 0;
    }

    /**
     * Outlier tally that persists across batches until reset, or until quiet samples lower it.
     */
    private int notSleepCount = 0;
    /**
     * Not final, because reset reloads it from ConfigurableConstants.
     */
    private int MAX_NOT_SLEEP_COUNT_FOR_STATIONARY = ConfigurableConstants.getIntConstant("MAX_NOT_SLEEP_COUNT_FOR_STATIONARY");
    /**
     * Quiet samples counted since the last step that lowered notSleepCount.
     */
    private int sleepCount = 0;

    @Override
    protected Pair<State, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
    	
        // Staying asleep is the default.
        State nextState = SleepState.getInstance(manager);

        // sensor type 16: accelerometer
        ConcurrentLinkedQueue<Tuple> tupleQueue = data.get(16);
        if(tupleQueue != null){
        	// Declared outside the tuple loop, so once one tuple sets it, later tuples in the same
        	// queue leave it true.
        	boolean movement = false;
        	
        	Iterator<Tuple> iter = tupleQueue.iterator();
        	while(iter.hasNext()){
        		Tuple tmp = iter.next();
        		// Tuples of other sensor types in this queue are skipped.
        		if(tmp.getSensorType()==16){
		            ConcurrentLinkedQueue<SensorPoint> dataQueue = tmp.getData();
		            Log.v("STATE_TRANSITION", "Got ACC POINTS IN SLEEP "+dataQueue.size());
		            Iterator<SensorPoint> dataIter = dataQueue.iterator();
		
		            while(dataIter.hasNext()){
		                // Every point is cast to AccelerometerSensorPoint; a point of any other
		                // type would throw ClassCastException.
		                AccelerometerSensorPoint tmpP = (AccelerometerSensorPoint) dataIter.next();
		                movement |= updateMovingAverage(((AccelerometerSensorPoint)tmpP).getMagnitude());
		                if(movement){
		                    notSleepCount++;
		                    // Below the threshold the outlier is tolerated and movement is
		                    // cleared. For example, with a threshold of 3 the first two outliers
		                    // are absorbed, and the third breaks out of the loop with movement
		                    // true.
		                    if(notSleepCount < MAX_NOT_SLEEP_COUNT_FOR_STATIONARY)
		                        movement = false;
		                    else
		                        break;
		                } else {
		                    sleepCount++;
		                    // Every 4 × threshold quiet samples remove one outlier, never going
		                    // below zero. For example, with a threshold of 3, each 12 quiet
		                    // samples lower notSleepCount by one.
		                    if(sleepCount >= 4*MAX_NOT_SLEEP_COUNT_FOR_STATIONARY){
		                        if(notSleepCount > 0) notSleepCount--;
		                        sleepCount = 0;
		                    }
		                }
		            }
        		}
        		
        		// Checked after each tuple; any tuple that ends with movement true sets the result
        		// to stationary.
        		if(movement){
	                Log.v("STATE_TRANSITION", "TRANSITIONING FROM SLEEP TO STATIONARY");
	                Utilities.CreateAndLogFile("Geofence.txt", new Date().toString() +" SLEEP STATE NORMAL TRANSITION TO STATIONARY: on thread "+Process.myTid()+" tid "+Thread.currentThread().getId());
	                nextState = StationaryState.getInstance(manager);
	            }
        	}
        	
        }

        return new Pair<State, Double>(nextState, 1.0);
    }

    private boolean updateMovingAverage(double newPoint) {
        boolean result = false;

        // A full window whose variance is infinite or NaN is discarded, so the sigma test starts
        // over on fresh samples.
        if(averageMagnitude.isWindowFull() && (Double.isInfinite(averageMagnitude.getVariance()) || Double.isNaN(averageMagnitude.getVariance()))) {
            averageMagnitude.clearWindow();
        }

        // Points are tested only once the window is full, and sigma is floored at MINIMUM_SIGMA.
        // For example, a mean of 9.8, a sigma of 0.1 and a floor of 0.5 give a band of 1.0, so
        // 10.9 is flagged and 10.5 is not.
        if(averageMagnitude.isWindowFull() && Math.abs(averageMagnitude.getAverage() - newPoint) >= 2 * Math.max(Math.sqrt(averageMagnitude.getVariance()), MINIMUM_SIGMA)){
            result = true;
        }

        if(!result)
            averageMagnitude.addSampleToMovingWindow(newPoint);

        return result;
    }

    @Override
    protected void reset() {
        averageMagnitude.clearWindow();
        sleepCount = 0;
        notSleepCount = 0;
        // Rereading the threshold lets a changed configuration take effect at each reset.
        MAX_NOT_SLEEP_COUNT_FOR_STATIONARY = ConfigurableConstants.getIntConstant("MAX_NOT_SLEEP_COUNT_FOR_STATIONARY");
    }
}
