/*
 * Detects driving events from jerk energy in accelerometer data delivered under key 16. Speed
 * points under key 17 are read first and kept in speed. Each buffered point is rotated when
 * AcceleromterAndGyroscopeWorkerThread reports rotation available. A timing phase of
 * WINDOW_SIZE_IN_MSECONDS counts samples, and that count sizes the jerk and direction windows.
 * Whenever the jerk window signals it is ready, checkForEvent classifies it, and
 * handleAccelerometerData merges those results into the single value that decide returns.
 */
package com.jalmetia.vyncsliteservice.experts.events;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent;
import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent.EventType;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingJerkWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import java.util.Collection;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AccelerometerEventJerkDetectionExpert extends Expert<EventType> {

	/**
	 * These values are read once from ConfigurableConstants when the class loads, so later
	 * configuration changes do not affect them.
	 */
	public static final int WINDOW_SIZE_IN_MSECONDS = ConfigurableConstants.getIntConstant("WINDOW_SIZE_IN_MSECONDS");
	public static final double X_AXIS_JERK_THRESHOLD = ConfigurableConstants.getDoubleConstant("X_AXIS_JERK_THRESHOLD");
	public static final double Y_AXIS_JERK_THRESHOLD = ConfigurableConstants.getDoubleConstant("Y_AXIS_JERK_THRESHOLD");
	public static final double Z_AXIS_JERK_THRESHOLD = ConfigurableConstants.getDoubleConstant("Z_AXIS_JERK_THRESHOLD");
	public static final double TOTAL_JERK_THRESHOLD = ConfigurableConstants.getDoubleConstant("TOTAL_JERK_THRESHOLD");
	public static final double MAG_JERK_THRESHOLD = ConfigurableConstants.getDoubleConstant("MAG_JERK_THRESHOLD");


	private int windowSizeCount = 0;
	private int gyroWindowSizeCount = 0;
	private long firstSampleTimestamp = 0;
	private long firstGyroSampleTimestamp = 0;

	protected MovingJerkWindow jerkWindow = null;
	protected MovingJerkWindow gyroJerkWindow = null;
	protected MovingWindow directionWindow = null;
	/**
	 * Set from the last speed point seen, multiplied by 2.23694, the metres-per-second to
	 * miles-per-hour factor.
	 */
	protected double speed = 0;

	private final double[] zeroCorrection = { 0.0, 0.0, 0.0 };
	protected ConcurrentLinkedQueue<SensorPoint> bufferedData;
	protected JalmetiaSensorManager manager;

	public AccelerometerEventJerkDetectionExpert(JalmetiaSensorManager manager) {
		this.manager = manager;
		bufferedData = new ConcurrentLinkedQueue<SensorPoint>();
	}


	@Override
	protected Pair<EventType, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
		handleSpeedData(data);
		return handleAccelerometerData(data);
	}


	private void handleSpeedData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data){
		ConcurrentLinkedQueue<Tuple> speedTuples = data.get(17);
		if( speedTuples != null ){
			for( Tuple aTuple : speedTuples ){
				Collection<SensorPoint> speedDataList = aTuple.getData();
				for( SensorPoint aPoint : speedDataList ){
					// Only the final point across all tuples survives, because each one overwrites
					// the field.
					speed = (float) (((SpeedSensorPoint) aPoint).getSpeed() * 2.23694);
				}
			}
		}
	}




	protected Pair<EventType, Double> handleAccelerometerData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {

		Pair<EventType, Double> eventType = null;
		// Defaults to SAFE_DRIVING with 0.1 when no window check fires.
		eventType = new Pair(AccelerometerEvent.EventType.SAFE_DRIVING, 0.1);

		Pair<EventType, Double> currentCheck = new Pair(AccelerometerEvent.EventType.SAFE_DRIVING, 0.1);

		ConcurrentLinkedQueue<Tuple> accTupleQueue = data.get(16);
		if( accTupleQueue != null ){
			for( Tuple aTuple : accTupleQueue ){
				int tupleType = aTuple.getSensorType();
				if( tupleType == 16 ){
					Collection<SensorPoint> tuplePoints = aTuple.getData();
					for( SensorPoint p : tuplePoints ){
						bufferedData.add(p);
					}
				}
			}
		}

		SensorPoint currentPoint;
		// Drains everything queued, so points are handled once and never carried over to the next
		// call.
		while( ( currentPoint = bufferedData.poll() ) != null ){
			if( currentPoint.getSensorType() == 16 ){
				ThreeAxisSensorPoint accData = (ThreeAxisSensorPoint) currentPoint;
				if( AcceleromterAndGyroscopeWorkerThread.isRotationAvailable() ){
					accData = AcceleromterAndGyroscopeWorkerThread.rotatePoint(accData, zeroCorrection);
					accData.setRotated(true);
					accData.setZeroCorrectionApplied(false);
				}else{
					accData.setRotated(false);
				}
				if(handleAccData(accData)){
					currentCheck = checkForEvent();
					if( currentCheck.first != EventType.SAFE_DRIVING ){
						// Keeps the first event found, except that a GENERIC_HIGH_G_EVENT is
						// replaced by a later, more specific event.
						if( ( eventType.first == EventType.SAFE_DRIVING )
								|| ( eventType.first == EventType.GENERIC_HIGH_G_EVENT && currentCheck.first != EventType.GENERIC_HIGH_G_EVENT ) ){
							eventType = currentCheck;
						}
					}
				}
			}
		}

		return eventType;
	}

	private boolean handleAccData(ThreeAxisSensorPoint dataRotatedIfNecessary) {
		// A timestamp of 0 marks the timing phase as not yet started.
		if( firstSampleTimestamp == 0l ){
			firstSampleTimestamp = dataRotatedIfNecessary.getTimestamp();
		}
		// Samples inside the first window period are counted but not analysed. Example: a 1000
		// setting with samples 20 apart counts about 50, so both windows hold 50. A sample exactly
		// at the boundary is neither counted nor starts the windows.
		if( ( dataRotatedIfNecessary.getTimestamp() - firstSampleTimestamp ) < WINDOW_SIZE_IN_MSECONDS ){
			windowSizeCount++;
		}else if( dataRotatedIfNecessary.getTimestamp() - firstSampleTimestamp > WINDOW_SIZE_IN_MSECONDS ){
			// Windows are created only once; reset() clears them but keeps their size and
			// firstSampleTimestamp.
			if( jerkWindow == null ){
				jerkWindow = new MovingJerkWindow(windowSizeCount, manager);
				directionWindow = new MovingWindow(windowSizeCount);
			}
		}

		if( jerkWindow != null ){
			directionWindow.addSampleToMovingWindow(dataRotatedIfNecessary.getX());
			if( jerkWindow.add(dataRotatedIfNecessary) ){
				// we're going to check the window here
				return true;
			}
		}

		return false;
	}

	private Pair<EventType, Double> checkForEvent() {

		EventType eventType = AccelerometerEvent.EventType.SAFE_DRIVING;
		double eventProbability = 0.1;

		boolean mostlyRotated = jerkWindow.wasMostlyRotated();

		double xJerkDelta = jerkWindow.getXJerkEnergy() - jerkWindow.getXAverage();
		double yJerkDelta = jerkWindow.getYJerkEnergy() - jerkWindow.getYAverage();
		double zJerkDelta = jerkWindow.getZJerkEnergy() - jerkWindow.getZAverage();

		double magEnergyDelta =  jerkWindow.getMagJerkEnergy();
		double magDelta =  jerkWindow.getMagAverage();

		double totalDelta = xJerkDelta + yJerkDelta + zJerkDelta;

		// No event is reported unless total magnitude jerk exceeds MAG_JERK_THRESHOLD and the
		// window was mostly rotated. After that the x axis is checked first, then y, z and the
		// summed delta.
		if(jerkWindow.getMagJerkEnergy() > MAG_JERK_THRESHOLD && mostlyRotated){
			if( xJerkDelta > X_AXIS_JERK_THRESHOLD ){
				double meanX = directionWindow.getAverage();
				// The sign of the mean rotated x value decides the direction: positive means
				// forward acceleration, and zero or negative means braking.
				if( meanX > 0 ){
					eventType = AccelerometerEvent.EventType.RAPID_FORWARD_ACCELERATION;
				}else{
					eventType = AccelerometerEvent.EventType.HARSH_BRAKING;
				}
			}else if( yJerkDelta > Y_AXIS_JERK_THRESHOLD ){
				eventType = AccelerometerEvent.EventType.TIGHT_TURN;
			}else if( zJerkDelta > Z_AXIS_JERK_THRESHOLD ){
				eventType = AccelerometerEvent.EventType.AGRESSIVE_SLOPE_DRIVING;
			}else if( totalDelta > TOTAL_JERK_THRESHOLD ){
				eventType = AccelerometerEvent.EventType.GENERIC_HIGH_G_EVENT;
			}

		}

		// An event gets confidence 0.05 and safe driving 0.1.
		return new Pair<EventType, Double>(eventType,(eventType == AccelerometerEvent.EventType.SAFE_DRIVING) ? eventProbability=.1d : .05d);
	}

	@Override
	protected void reset() {
		if( jerkWindow != null ){
			jerkWindow.clear();
		}
		if( directionWindow != null ){
			directionWindow.clearWindow();
		}
		bufferedData.clear();

	}
}
