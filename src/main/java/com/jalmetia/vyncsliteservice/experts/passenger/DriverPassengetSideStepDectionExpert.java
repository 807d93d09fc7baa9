/*
 * Classifies the phone as being on the driver or passenger side from a stream of sensor batches
 * passed to decide, and keeps orientation vectors that other code can read. Each call does four
 * things in turn. Gyro points fill paired windows, and rotation-weighted votes are cast while jerk
 * energy is high. Power-spectrum values are counted to flag a dip. Rotated accelerometer points go
 * through a rate-limited PCA check that saves principal vectors and a compass point in static
 * fields. The latest compass point is then recorded. reset clears windows and votes, but it only
 * flags the earlier result and vectors, which decide drops if no fresh evidence arrives within 60
 * seconds.
 */
package com.jalmetia.vyncsliteservice.experts.passenger;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.enumerations.DriverPassengerClassification;
import com.jalmetia.vyncsliteservice.data.movingwindows.MeanZeroThreeAxisWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingJerkWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.DoubleSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.math.SensorFusionActivity;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

public class DriverPassengetSideStepDectionExpert extends Expert<DriverPassengerClassification>
{

	private MovingWindow gyroMagWindow;
	private MovingWindow gyroRotationWindow;


	private MeanZeroThreeAxisWindow accMovingWindowFirstHalf;
	private MeanZeroThreeAxisWindow accMovingWindowSecondHalf;

	private MovingWindow accMagWindow;
	private MovingWindow accRotationWindow;

	//sidestep variables
	public static final long SAMPLING_WINDOW_SIZE = ConfigurableConstants.getLongConstant("SAMPLING_WINDOW_SIZE");
	public static final double SIDE_STEP_MAG_THRESHOLD = ConfigurableConstants.getDoubleConstant("SIDE_STEP_MAG_THRESHOLD");
	public static final double SIDE_STEP_ACC_MAG_THRESHOLD = ConfigurableConstants.getDoubleConstant("SIDE_STEP_ACC_MAG_THRESHOLD");
	public static final double MINIMUM_ANGLE_FOR_SIDESTEP = ConfigurableConstants.getDoubleConstant("MINIMUM_ANGLE_FOR_SIDESTEP");
	public static final double MINIMUM_ANGLE_FOR_Z_DIFF = ConfigurableConstants.getDoubleConstant("MINIMUM_ANGLE_FOR_Z_DIFF");
	public static final double MAX_ANGLE_FOR_SECOND_AND_Z = ConfigurableConstants.getDoubleConstant("MAX_ANGLE_FOR_SECOND_AND_Z");
	public static final double MIN_ANGLE_FOR_SECOND_AND_Z = ConfigurableConstants.getDoubleConstant("MIN_ANGLE_FOR_SECOND_AND_Z");
	
	public static final double GYRO_JERK_DETECTION_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYRO_JERK_DETECTION_THRESHOLD");
	public static final double SCALING_FACTOR_FOR_CONFIDENCE_VOTES = ConfigurableConstants.getDoubleConstant("SCALING_FACTOR_FOR_CONFIDENCE_VOTES");
	public static final int NUMBER_OF_POINTS_TO_RESET_PEAK = ConfigurableConstants.getIntConstant("NUMBER_OF_POINTS_TO_RESET_PEAK");
	/**
	 * Compass point saved together with the primary vectors. It is static, so every instance
	 * shares it, and it is read through getCompassPoint.
	 */
	private static ThreeAxisSensorPoint lastCompassPoint = null;
	private static ThreeAxisSensorPoint secondaryLastcompassPoint = null;
	/**
	 * True until a gyro jerk spike starts. The first spike point after a quiet stretch clears the
	 * votes, and enough quiet points afterwards set this back to true.
	 */
	private boolean isFirstPointPastSpike = true;
	private int numberOfPointsPastPeak = 0;

	/**
	 * Vote totals are ints, so weighted votes lose their fractional part when added.
	 */
	private int passengerCount = 0;
	private int driverCount = 0;
	private DriverPassengerClassification lastKnownSate;
	
	/**
	 * Static primary and secondary PCA vectors are shared across instances. The getters prefer the
	 * primary ones and fall back to the secondary pair.
	 */
	public static RealMatrix lastFirstVector = null;
	public static RealMatrix lastSecondVector = null;
	
	public static RealMatrix secondaryLastFirstVector = null;
	public static RealMatrix secondaryLastSecondVector = null;

	private MeanZeroThreeAxisWindow gyroMovingWindowFirstHalf;
	private MeanZeroThreeAxisWindow gyroMovingWindowSecondHalf;
	private ThreeAxisSensorPoint compassPoint = null;
	
	protected MovingJerkWindow accJerkWindow = null;
	protected MovingJerkWindow gyroJerkWindow = null;
	/**
	 * Holds 0 or -1 before the 60-second timer starts, then a start time, then a far-future
	 * sentinel once the timer has fired.
	 */
	private long enterTimestamp = 0;

	/**
	 * Set by reset and cleared by fresh evidence. If either is still set 60 seconds later, decide
	 * discards the matching earlier result.
	 */
	private boolean shouldInvalidateACCDecision = false;
	private boolean shouldInvalidateGyroDecision = false;

	
	
	//dip variables
	public static final double MAX_POWER_SUM_FOR_DIP = 0.1;
	/**
	 * Despite the names, MAX_POWER_SUM_FOR_DIP (0.1) is the lower bound and MIN_POWER_SUM_FOR_DIP
	 * (0.4) the upper bound of the inclusive range that counts toward a dip.
	 */
	public static final double MIN_POWER_SUM_FOR_DIP = 0.4;
	public static final int MINIMUM_POWER_SUMS_FOR_DIP = 7;
	public static final int MAXIMUM_TIME_FOR_DIP = 3000;
	
	
	/**
	 * A dip is a prerequisite for the primary side-step path. It lasts until timeSinceDipDetected
	 * reaches MAXIMUM_TIME_FOR_DIP.
	 */
	private boolean isDipDetected = false;
	private int timeSinceDipDetected = 0;
	
	/**
	 * -1 means the accelerometer side-step check has not yet run since construction or reset.
	 */
	private long lastSideStepTimestamp = -1;
	/**
	 * Largest averaged second-half z component seen on each path. Only a value at least this large
	 * replaces the stored vectors.
	 */
	private double maxDivergenceAngle = 0;
	private double secondaryMaxDivergenceAngle = 0;
	private MovingWindow averageSecondAngle;
	private int totalWindowSize;
	private JalmetiaSensorManager manager = null;
	private SensorFusionActivity fusion = null;
	

	
	private int samplingRateInMS = 0;
	private int powerSumCount = 0;

	public DriverPassengetSideStepDectionExpert(double samplingPeriodInSeconds,SensorFusionActivity fusion
			,JalmetiaSensorManager manager)
	{
		

		// For example, SAMPLING_WINDOW_SIZE 200 and a 0.05 s period give 10. Integer division then
		// sizes the gyro halves at 10/2+1 = 6 and the quarter windows at 10/4+1 = 3.
		this.totalWindowSize = (int) Math.ceil(SAMPLING_WINDOW_SIZE 
				* samplingPeriodInSeconds);
		// Added to the dip timer once per accelerometer side-step check. A 0.05 s period gives 50
		// ms.
		this.samplingRateInMS = (int) Math.ceil(1000 * samplingPeriodInSeconds);
		
		// The first-half and second-half windows are filled in sequence and then chained. Checks
		// run only once both are full.
		gyroMovingWindowFirstHalf= new MeanZeroThreeAxisWindow(totalWindowSize/2+1,4);
		gyroMovingWindowSecondHalf= new MeanZeroThreeAxisWindow(totalWindowSize/2 +1,4);
		gyroMagWindow = new MovingWindow(totalWindowSize/4  + 1);
		gyroRotationWindow = new MovingWindow(totalWindowSize/4 + 1);

		accMovingWindowFirstHalf = new MeanZeroThreeAxisWindow(totalWindowSize/4  + 1
				,1);
		accMovingWindowSecondHalf= new MeanZeroThreeAxisWindow(totalWindowSize/4  + 1
				,1);
		accMagWindow = new MovingWindow(totalWindowSize/2 + 1);
		accRotationWindow = new MovingWindow(totalWindowSize/4 + 1);
		accJerkWindow = new MovingJerkWindow(totalWindowSize/2 + 1);
		gyroJerkWindow = new MovingJerkWindow(totalWindowSize/4 + 1);

		this.averageSecondAngle = new MovingWindow(5);
		
		this.lastKnownSate = DriverPassengerClassification.UNKNOWN;
		
		this.manager = manager;
		this.fusion = fusion;

		this.isFirstPointPastSpike = true;
		this.numberOfPointsPastPeak = 0;
	}
	
	@Override
	protected Pair<DriverPassengerClassification, Double> decide(
			Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorQueues)
	{
		// A zero or -1 timestamp (initial value or after reset) starts the 60-second invalidation
		// timer on this call.
		if(enterTimestamp <= 0)
		{
			enterTimestamp = System.currentTimeMillis();
		}
		// After 60 seconds, any result that reset flagged and nothing confirmed since is dropped.
		// The gyro result becomes UNKNOWN, and the static vectors are nulled so the getters return
		// null.
		if(System.currentTimeMillis() - enterTimestamp > 60000)
		{
			if(shouldInvalidateGyroDecision)
			{
				lastKnownSate = DriverPassengerClassification.UNKNOWN;
			}
			if(shouldInvalidateACCDecision)
			{
				lastFirstVector = null;
				lastSecondVector = null;
				secondaryLastFirstVector = null;
				secondaryLastSecondVector = null;
			}
			shouldInvalidateACCDecision = false;
			shouldInvalidateGyroDecision = false;
			// Far-future sentinel: now minus this stays negative, so the timeout cannot fire again
			// until reset sets -1.
			enterTimestamp = 9999999999999l;
		}
		// Order matters. Dip flags from this batch's power values reach the accelerometer check in
		// the same call, while the compass point gathered last is only saved by the next call's
		// check.
		handleData(sensorQueues);
		handlePowerSpectrum(sensorQueues);
		handleAccelerometerData(sensorQueues);
		handleCompassData(sensorQueues);
		
		// Example: driverCount 3 and passengerCount 1 give 0.75. UNKNOWN reports 1.0 instead, as
		// does a kept classification with no votes since the last reset.
		double totalVotes = (double)driverCount + passengerCount;
		double votingConfidence = totalVotes > 0 ? Math.max(driverCount
				, passengerCount)/totalVotes : 1.0;
		
		return new Pair<DriverPassengerClassification, Double>(this.lastKnownSate
				, this.lastKnownSate == DriverPassengerClassification.UNKNOWN ? 1.0 : votingConfidence);
	}

	private void handleCompassData(
			Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorQueues)
	{
		ConcurrentLinkedQueue<Tuple> compassSensorData = null;
		
		// Keeps only the last point of the last matching tuple. Earlier compass points in the
		// batch are overwritten.
		if(sensorQueues != null) compassSensorData = sensorQueues.get(2);
		
		if(compassSensorData != null)
		{
			for(Tuple tup : compassSensorData)
			{
				if(tup.getSensorType() == 2)
				{
					for(SensorPoint point : tup.getData())
					{
						this.compassPoint = (ThreeAxisSensorPoint)point;
					}
				}
			}
		}
		
	}

	private boolean handlePowerSpectrum(
			Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorQueues)
	{
		
		ConcurrentLinkedQueue<Tuple> compassSensorData = null;
		
		if(sensorQueues != null) compassSensorData = sensorQueues.get(23);
		
		if(compassSensorData != null)
		{
			for(Tuple tup : compassSensorData)
			{
				if(tup.getSensorType() == 23)
				{
					for(SensorPoint point : tup.getData())
					{
						// Each value advances or breaks the consecutive in-range run tracked by
						// checkForDip.
						checkForDip(((DoubleSensorPoint)point).getValue());
					}
				}
			}
		}
		
		return false;
	}

	private void checkForDip(double value)
	{
		
		// Any value outside the range restarts the run. For example, six in-range values followed
		// by 0.5 leave the count at 0.
		if(value>= MAX_POWER_SUM_FOR_DIP && value <= MIN_POWER_SUM_FOR_DIP){
			powerSumCount ++;
		}
		else{
			powerSumCount = 0;
		}
		
		// Seven in a row set the dip, and every further in-range value restarts its timer at 0.
		if((powerSumCount >= MINIMUM_POWER_SUMS_FOR_DIP)){
			isDipDetected = true;
			timeSinceDipDetected = 0;
		}
		
	}

	private boolean handleData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorQueues)
	{

		ConcurrentLinkedQueue<Tuple> gyroSensorData = null;
		boolean areWindowsInitialized = false;
		if(sensorQueues != null) gyroSensorData = sensorQueues.get(4);
		
		if(gyroSensorData != null)
		{
			for(Tuple tup : gyroSensorData)
			{
				if(tup.getSensorType() == 4)
				{
					for(SensorPoint point : tup.getData())
					{
						// Marks that at least one point arrived in this call, which the return
						// value requires.
						areWindowsInitialized = true;
						ThreeAxisSensorPoint gyroPoint = (ThreeAxisSensorPoint) point;
						gyroMagWindow.addSampleToMovingWindow(gyroPoint.getMagnitude());
						gyroJerkWindow.add(gyroPoint);
						
						// Rotation votes need a rotated z value, so the rotation window is skipped
						// while fusion has no rotation.
						if(fusion != null && fusion.isRotationAvailable())
						{
							gyroRotationWindow.addSampleToMovingWindow
							(fusion.rotatePoint(gyroPoint).getZ());
						}
						
						if(!gyroMovingWindowFirstHalf.isWindowFull())
						{
							gyroMovingWindowFirstHalf.addSampleToMovingWindow(gyroPoint);
						}
						else if(!gyroMovingWindowSecondHalf.isWindowFull())
						{
							gyroMovingWindowSecondHalf.addSampleToMovingWindow(gyroPoint);
						}
						else 
						{
							// Once both halves are full, whatever the second-half window returns
							// from this add is fed into the first half, chaining them.
							ThreeAxisSensorPoint p = gyroMovingWindowSecondHalf
									.addSampleToMovingWindow(gyroPoint);
							gyroMovingWindowFirstHalf.addSampleToMovingWindow(p);
						}
						
						// Runs the jerk check for every gyro point after warm-up. Unlike the
						// accelerometer check, it has no rate limit.
						if(gyroMovingWindowSecondHalf.isWindowFull() && 
								gyroMovingWindowFirstHalf.isWindowFull())
						{
							checkDataForGyroJerkSideStep();
						}
						
					}
				}
			}
		}

		// True only when both halves are full and this call delivered at least one point.
		return (gyroMovingWindowSecondHalf.isWindowFull() && 
				gyroMovingWindowFirstHalf.isWindowFull() && areWindowsInitialized);
	}

	private boolean handleAccelerometerData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> sensorQueues)
	{

		ConcurrentLinkedQueue<Tuple> accSensorData = null;
		boolean areWindowsInitialized = false;
		if(sensorQueues != null) accSensorData = sensorQueues.get(1);
		
		if(accSensorData != null)
		{
			for(Tuple tup : accSensorData)
			{
				if(tup.getSensorType() == 1)
				{
					for(SensorPoint point : tup.getData())
					{
						areWindowsInitialized = true;
						AccelerometerSensorPoint accPoint = (AccelerometerSensorPoint) point;
						
						// The rotated point feeds the jerk window, both halves and the rotation
						// window, while the magnitude window takes the unrotated magnitude.
						ThreeAxisSensorPoint rotateThreeAxisSensorPoint = fusion.rotatePoint(accPoint);
						
						accJerkWindow.add(rotateThreeAxisSensorPoint);
						accMagWindow.addSampleToMovingWindow(accPoint.getMagnitude());
						if(fusion != null && fusion.isRotationAvailable())
						{
							accRotationWindow.addSampleToMovingWindow(rotateThreeAxisSensorPoint.getZ());
						}
						
						
						if(!accMovingWindowFirstHalf.isWindowFull())
						{
							accMovingWindowFirstHalf.addSampleToMovingWindow(rotateThreeAxisSensorPoint);
						}
						else if(!accMovingWindowSecondHalf.isWindowFull())
						{
							accMovingWindowSecondHalf.addSampleToMovingWindow(rotateThreeAxisSensorPoint);
						}
						else 
						{
							ThreeAxisSensorPoint p = accMovingWindowSecondHalf
									.addSampleToMovingWindow(rotateThreeAxisSensorPoint);
							accMovingWindowFirstHalf.addSampleToMovingWindow(p);
						}
						
						// run the side-step check at most once per second
						if(accMovingWindowSecondHalf.isWindowFull() && 
								accMovingWindowFirstHalf.isWindowFull() 
								&& (((System.currentTimeMillis() 
										- lastSideStepTimestamp) > 1000) || lastSideStepTimestamp == -1)){
							// The timestamp is recorded before the check so the one-second gate
							// applies from when it started.
							lastSideStepTimestamp = System.currentTimeMillis();
							this.checkDataForAccSideStep(false);
						}
					}
				}
			}
		}

		return (accMovingWindowSecondHalf.isWindowFull() && 
				accMovingWindowFirstHalf.isWindowFull() && areWindowsInitialized);
	}
	
	private void checkDataForGyroJerkSideStep()
	{
		// Energy above the threshold counts as a spike point. Each such point casts one vote for
		// the side given by the sign of the average rotated gyro z.
		double totalEnergy = gyroJerkWindow.getTotalJerkEnergy();
		
		if (totalEnergy > GYRO_JERK_DETECTION_THRESHOLD)
		{
			if(isFirstPointPastSpike)
			{
				driverCount = 0;
				passengerCount = 0;
			}
			isFirstPointPastSpike = false;
			// Compound assignment narrows the sum to int. For example, a factor of 2 and an
			// average of 0.4 add 1.8 to 3, and the result is stored as 4.
			if(gyroRotationWindow.getAverage() > 0)
			{
				//driver Side
				driverCount += 1 + SCALING_FACTOR_FOR_CONFIDENCE_VOTES * gyroRotationWindow.getAverage();
			}
			else
			{
				//passenger Side
				passengerCount += 1 + SCALING_FACTOR_FOR_CONFIDENCE_VOTES * 
						Math.abs(gyroRotationWindow.getAverage());
			}
			
			// Ties go to DRIVER. The classification is updated on every spike point, not only when
			// the spike ends.
			if (driverCount >= passengerCount){
				lastKnownSate = DriverPassengerClassification.DRIVER;
			}else{
				lastKnownSate = DriverPassengerClassification.PASSENGER;
			}
			// Fresh gyro evidence cancels the pending invalidation from reset.
			shouldInvalidateGyroDecision = false;
		}
		else
		{
			if(!isFirstPointPastSpike)
			{
				// Post-increment compares the old count, so the reset happens on quiet point N+2.
				// A new spike does not clear the counter, so quiet points from separate gaps add
				// up.
				if(numberOfPointsPastPeak++ >  NUMBER_OF_POINTS_TO_RESET_PEAK)
				{
					isFirstPointPastSpike = true;
					numberOfPointsPastPeak = 0;
				}
			}
		}
	}

	private boolean checkDataForAccSideStep(boolean isStrong) 
	{

		Array2DRowRealMatrix zAxis = new Array2DRowRealMatrix(new double []{0,0,1});
		Array2DRowRealMatrix xAxis = new Array2DRowRealMatrix(new double []{1,0,0});
		// Takes the first column of the first matrix that getPCA returns for each accelerometer
		// half.
		RealMatrix firstVector = JalmetiaMath.getPCA(accMovingWindowFirstHalf,manager).first.getColumnMatrix(0);
		RealMatrix secondVector = JalmetiaMath.getPCA(accMovingWindowSecondHalf,manager).first.getColumnMatrix(0);
	
		// A dot product with (0,0,1) is just the z component of each vector. The result is stored
		// under the angle names.
		double angleFromFirstHalf = firstVector.transpose().multiply(zAxis).getEntry(0,0);;
		double angleFromSecondHalf = secondVector.transpose().multiply(zAxis).getEntry(0,0);
		
		// Five-sample moving average of the absolute second-half z, compared against the running
		// maxima.
		averageSecondAngle.addSampleToMovingWindow(Math.abs(angleFromSecondHalf));
		Utilities.CreateAndLogFile("GPSMonitor.txt",new Date().toString() +" FloatingPointComputation SideStep PCA");
		double avergaeAngle = averageSecondAngle.getAverage();
		

		boolean validity = false;
		
		// High average acceleration plus an active dip selects the primary path. Every other case
		// updates only the secondary vectors and compass point.
		if(accMagWindow.getAverage() >= SIDE_STEP_ACC_MAG_THRESHOLD && isDipDetected)
		{
			if(isValidSideStep(angleFromFirstHalf, angleFromSecondHalf)){
				
				// The >= means a tie replaces the stored vectors with the latest ones. The stored
				// maximum only grows until reset sets it to 0.
				if(Math.abs(avergaeAngle) >= maxDivergenceAngle){

					maxDivergenceAngle = Math.abs(avergaeAngle);

					lastFirstVector = firstVector;
					lastSecondVector = secondVector;
					lastCompassPoint = (compassPoint != null ? (ThreeAxisSensorPoint)compassPoint.normalize() : null);
					shouldInvalidateACCDecision = false;
				}
				validity = true;
			}
		}else{
			// The secondary path does not clear shouldInvalidateACCDecision, so secondary vectors
			// alone do not keep primary results through the timeout.
			if(isValidSideStep(angleFromFirstHalf, angleFromSecondHalf)){
				
				if(Math.abs(avergaeAngle) >= secondaryMaxDivergenceAngle){

					secondaryMaxDivergenceAngle = Math.abs(avergaeAngle);
					secondaryLastFirstVector = firstVector;
					secondaryLastSecondVector = secondVector;
					secondaryLastcompassPoint = (compassPoint != null ? (ThreeAxisSensorPoint)compassPoint.normalize() : null);
				}
				validity = true;
			}
		}
	
		// The dip timer advances by one sampling period per check, not per sample. With 50 ms it
		// expires after 60 checks.
		if(isDipDetected){
			timeSinceDipDetected += samplingRateInMS;
			if(timeSinceDipDetected >= MAXIMUM_TIME_FOR_DIP){
				timeSinceDipDetected = 0;
				isDipDetected = false;
			}
		}
		
		

		// True only when the caller passes isStrong and a valid side step was seen.
		return (validity && isStrong);
	}
	

	/**
	 * MAX_ANGLE_FOR_SECOND_AND_Z is the lower bound and MIN_ANGLE_FOR_SECOND_AND_Z the upper
	 * bound. The first-half z must be below MINIMUM_ANGLE_FOR_Z_DIFF.
	 */
	private boolean isValidSideStep(double angleFromFirstHalf,
			double angleFromSecondHalf) {
		return (angleFromFirstHalf < MINIMUM_ANGLE_FOR_Z_DIFF && 
					angleFromSecondHalf >= MAX_ANGLE_FOR_SECOND_AND_Z &&
						angleFromSecondHalf <= MIN_ANGLE_FOR_SECOND_AND_Z);
	}

	/**
	 * Returns the primary vector if one was saved, otherwise the secondary one, which may also be
	 * null.
	 */
	public static RealMatrix getFirstVector()
	{
		return lastFirstVector == null ? secondaryLastFirstVector : lastFirstVector;
	}
	
	public static RealMatrix getSecondVector()
	{
		return lastSecondVector == null ? secondaryLastSecondVector : lastSecondVector;
	}

	public static ThreeAxisSensorPoint getCompassPoint()
	{
		return lastCompassPoint == null ? secondaryLastcompassPoint : lastCompassPoint;
	}
	
	/**
	 * Clears windows, votes, maxima and the rate gate. The classification, static vectors, dip
	 * state, compass point and averaged angle stay, and are only flagged for removal.
	 */
	@Override
	protected void reset() {
		
		gyroMagWindow.clearWindow();
		gyroRotationWindow.clearWindow();
		gyroMovingWindowFirstHalf.clearWindow();
		gyroMovingWindowSecondHalf.clearWindow();

		accMagWindow.clearWindow();
		accRotationWindow.clearWindow();
		accMovingWindowFirstHalf.clearWindow();
		accMovingWindowSecondHalf.clearWindow();
		maxDivergenceAngle = 0;
		secondaryMaxDivergenceAngle = 0;
		driverCount = passengerCount = 0;
		lastSideStepTimestamp = -1;
		this.accJerkWindow.clear();
		this.gyroJerkWindow.clear();
		this.isFirstPointPastSpike = true;
		this.numberOfPointsPastPeak = 0;
		// -1 makes the next decide call restart the 60-second timer.
		this.enterTimestamp = -1;
		this.shouldInvalidateACCDecision = true;
		this.shouldInvalidateGyroDecision = true;
	}

}
