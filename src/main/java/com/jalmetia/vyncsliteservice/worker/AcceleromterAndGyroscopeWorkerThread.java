/*
 * Turns a stream of queued accelerometer, gyroscope, magnetometer and GPS points into rotated
 * acceleration, gyroscope, magnetic, speed, GPS and orientation queues, which getTupleToProcess
 * hands out one at a time. processData first only counts points for TIME_FOR_SAMPLE_RATE_DETECTION
 * milliseconds to size the rotation and segmented windows, and nothing else runs until then.
 * Afterwards each sensor point passes through its Fourier filter, and the filtered output is
 * buffered, sorted and fed to the fusion object and then to the per-sensor handlers. Accelerometer
 * points are rotated by a principal-component matrix (sortedPCA) chosen from calm windows, and two
 * speeds are integrated: speed along the rotated X axis, and estimatedSpeed from fusion-rotated X
 * and Y. GPS points correct the sign of the rotated axis, accumulate zero offsets and train the
 * weights that blend the two speeds, while the gyroscope, GPS and invalidation paths reset the
 * static PCA and offset state that the static helpers read.
 */
package com.jalmetia.vyncsliteservice.worker;

import android.hardware.SensorManager;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.Triple;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.movingwindows.AverageNonMovingThreeAxisWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.DynamicSizedMovingObjectWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MeanZeroThreeAxisWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingMedianWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.SegmentedMovingWindowAverage;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GyroscopeSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.MagneticFieldSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.OrientationSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.filters.ThreeAxisFourierTransformFilter;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.math.IncrementalCovariance;
import com.jalmetia.vyncsliteservice.math.SensorFusionActivity;
import com.jalmetia.vyncsliteservice.math.SpectralAnalysis;
import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GlobalCoordinates;
import com.jalmetia.vyncsliteservice.sensor.AccelerometerSensor;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.sensor.GyroscopeSensor;
import com.jalmetia.vyncsliteservice.sensor.MagneticFieldSensor;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;
import org.jtransforms.fft.DoubleFFT_1D;

/**
 * Meant to be reached through getInstance; the static PCA, offset and fusion fields are shared by
 * every instance and by the static helpers, so a second instance made with the public constructor
 * would overwrite them.
 */
public class AcceleromterAndGyroscopeWorkerThread extends QueueWorkerThread{
	   
	/**
	 * Size at which the accelerometer, gyroscope, speed, GPS and orientation queues make
	 * processData return true; the raw accelerometer queue uses maxTupleSize instead.
	 */
	private static final int TUPLE_SIZE = ConfigurableConstants.getIntConstant("TUPLE_SIZE"); 
	public static final int MAX_GUI_SEND_RATE = ConfigurableConstants.getIntConstant("MAX_GUI_SEND_RATE"); 
    protected static final int WORKER_DATA_WINDOW_SIZE = ConfigurableConstants.getIntConstant("WORKER_DATA_WINDOW_SIZE");
    protected static final int ROTATION_WINDOW_SIZE = ConfigurableConstants.getIntConstant("ROTATION_WINDOW_SIZE");
	protected static final double GYROSCOPE_MAGNITUDE_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYROSCOPE_MAGNITUDE_THRESHOLD");
	protected static final double AVERAGE_VARIANCE_THRESHOLD = ConfigurableConstants.getDoubleConstant("AVERAGE_VARIANCE_THRESHOLD");
	protected static final double MAX_VARIANCE_THRESHOLD = ConfigurableConstants.getDoubleConstant("MAX_VARIANCE_THRESHOLD");
	protected static final double ACC_MIN_MAGNITUDE = ConfigurableConstants.getDoubleConstant("ACC_MIN_MAGNITUDE");
	protected static final double ACC_MAX_MAGNITUDE = ConfigurableConstants.getDoubleConstant("ACC_MAX_MAGNITUDE");
	protected static final int WINDOW_SIZE = ConfigurableConstants.getIntConstant("WINDOW_SIZE");
	  
	public static final double MINIMUM_DELTA_TIME_CAP = ConfigurableConstants.getDoubleConstant("MINIMUM_DELTA_TIME_CAP");
	public static final double MAXIMUM_DELTA_TIME_CAP = ConfigurableConstants.getDoubleConstant("MAXIMUM_DELTA_TIME_CAP");
	
	protected static final double SPEED_WEIGHT_LEARNING_ALPHA = ConfigurableConstants.getDoubleConstant("SPEED_WEIGHT_LEARNING_ALPHA");
	protected static final double MAX_TURNING_ANGLE_FOR_PCA = ConfigurableConstants.getDoubleConstant("MAX_TURNING_ANGLE_FOR_PCA");
	protected static final double MAX_TURNING_ANGLE_FOR_PCA_STATIONARY = ConfigurableConstants.getDoubleConstant("MAX_TURNING_ANGLE_FOR_PCA_STATIONARY");
	protected static final double MAX_DIFFERENCE_IN_GOODNESS_FOR_VARIANCE_THRESHOLD = ConfigurableConstants.getDoubleConstant("MAX_DIFFERENCE_IN_GOODNESS_FOR_VARIANCE_THRESHOLD");

	protected static final double PHONE_ORIENTATION_CHANGED_THRESHOLD = ConfigurableConstants.getDoubleConstant("PHONE_ORIENTATION_CHANGED_THRESHOLD");
	protected static final double PHONE_ORIENTATION_TURNING_THRESHOLD = ConfigurableConstants.getDoubleConstant("PHONE_ORIENTATION_TURNING_THRESHOLD");
	protected static final double MAXIMUM_GYRO_VALUE_FOR_SPEED = ConfigurableConstants.getDoubleConstant("MAXIMUM_GYRO_VALUE_FOR_SPEED");
	protected static final long GPS_DELTA_TIMEOUT = ConfigurableConstants.getLongConstant("GPS_DELTA_TIMEOUT");
	protected static final double ACC_EXPONENTIAL_MAGNITUDE_ALPHA = ConfigurableConstants.getDoubleConstant("ACC_EXPONENTIAL_MAGNITUDE_ALPHA");
	protected static final long TIME_FOR_SAMPLE_RATE_DETECTION = ConfigurableConstants.getLongConstant("TIME_FOR_SAMPLE_RATE_DETECTION");
	protected static final long TIME_FOR_PCA_WINDOW = ConfigurableConstants.getLongConstant("TIME_FOR_PCA_WINDOW");
	protected static final int NUMBER_OF_GYRO_POINTS_PER_WINDOW = ConfigurableConstants.getIntConstant("NUMBER_OF_GYRO_POINTS_PER_WINDOW");
	protected static final int NUMBER_OF_POINTS_TO_BUFFER_FOR_PROCESSING = ConfigurableConstants.getIntConstant("NUMBER_OF_POINTS_TO_BUFFER_FOR_PROCESSING");
	protected static final double ACC_NORMALIZED_X_THRESHOLD = ConfigurableConstants.getDoubleConstant("ACC_NORMALIZED_X_THRESHOLD");
	protected static final double ACC_NORMALIZED_Z_THRESHOLD = ConfigurableConstants.getDoubleConstant("ACC_NORMALIZED_Z_THRESHOLD");
	protected static final double MAXIMUM_ALLOWABLE_DEVIANCE_FROM_Z = ConfigurableConstants.getDoubleConstant("MAXIMUM_ALLOWABLE_DEVIANCE_FROM_Z");
	protected static final double ONE_G_Z = ConfigurableConstants.getDoubleConstant("ONE_G_Z");
	protected static final double DELTA_ZERO_SPEED = ConfigurableConstants.getDoubleConstant("DELTA_ZERO_SPEED");
	/**
	 * Scale applied to averaged axis values when speed steps are integrated and when the GPS and
	 * fusion acceleration values are formed; other paths scale readings by 9.81.
	 */
	protected static final double GRAVITY = 9.8;
	protected static final double MAX_SPEED_FOR_SECONDARY_PCA_LOGIC = 8.9408;
	public static final int MIN_NUMBER_OF_SAFE_PCA_ROTATIONS = ConfigurableConstants.getIntConstant("MIN_NUMBER_OF_SAFE_PCA_ROTATIONS");
	public static final double MAXIMUM_GPS_ACCURACY_FOR_DISTANCE = ConfigurableConstants.getDoubleConstant("MAXIMUM_GPS_ACCURACY_FOR_DISTANCE");
	public static final double MAXIMUM_GPS_ACCURACY_FOR_SPEED = ConfigurableConstants.getDoubleConstant("MAXIMUM_GPS_ACCURACY_FOR_SPEED");
	public static final double MAXIMUM_ALLOWABLE_SPEED = ConfigurableConstants.getDoubleConstant("MAXIMUM_ALLOWABLE_SPEED");
	public static final long MAX_ALLOWABLE_ACCELERATION_TIME = ConfigurableConstants.getLongConstant("MAX_ALLOWABLE_ACCELERATION_TIME");
	public static final double MINIMUM_ESPEED_FOR_PCA = ConfigurableConstants.getDoubleConstant("MINIMUM_ESPEED_FOR_PCA");
	public static final double MPH_TO_MPS = 0.44704;
	public static final double MINIMUM_ACCELERATION_CAP = ConfigurableConstants.getDoubleConstant("MINIMUM_ACCELERATION_CAP");
	/**
	 * Half-width of the band around zero inside which signsMatch treats two values as agreeing
	 * whatever their signs.
	 */
	private static final double DELTA_SPEED_FOR_MATCH = 0.01;
	public static final double BRAKING_THRESHOLD = 0.5;
	public static final double BEARING_THRESHOLD_FOR_TURNS = 40;
	protected final double speedWeightZero = 0.0;
	protected static final int QUARTERNIAN_FILTER_WINDOW_SIZE = ConfigurableConstants.getIntConstant("QUARTERNIAN_FILTER_WINDOW_SIZE");
	private static final int NUMBER_OF_AXIS = ConfigurableConstants.getIntConstant("NUMBER_OF_AXIS");
	public static final long MAXIMUM_TIME_TIHOUT_GPS_FOR_SPEED = ConfigurableConstants.getLongConstant("MAXIMUM_TIME_TIHOUT_GPS_FOR_SPEED");
	private static final double PC_DEGREE_DIVERGENCE_THRESHOLD =  ConfigurableConstants.getDoubleConstant("PC_DEGREE_DIVERGENCE_THRESHOLD");
	private static final double GYR_STRAIGHT_DRIVING_THRESHOLD = ConfigurableConstants.getDoubleConstant("GYR_STRAIGHT_DRIVING_THRESHOLD");
	protected static final int HOW_OFTEN_TO_PRINT_MEMORY = ConfigurableConstants.getIntConstant("HOW_OFTEN_TO_PRINT_MEMORY");
	
	// Speed correction
	protected static final double MAX_DELTA_SPEED_FOR_ZERO_CORRECTION = ConfigurableConstants.getDoubleConstant("MAX_DELTA_SPEED_FOR_ZERO_CORRECTION");
	protected static final int MINIMUM_POINTS_FOR_ZERO_CORRECTION = ConfigurableConstants.getIntConstant("MINIMUM_POINTS_FOR_ZERO_CORRECTION");
	protected static final double MINIMUM_DELTA_SPEED_FOR_SIGN_CORRECTION = ConfigurableConstants.getDoubleConstant("MINIMUM_DELTA_SPEED_FOR_SIGN_CORRECTION");
	protected static final int MAX_DELTA_T_FOR_SIGN_CORRECTION = ConfigurableConstants.getIntConstant("MAX_DELTA_T_FOR_SIGN_CORRECTION");
	private static final double DEFAULT_SPEED_WEIGHT = 0.5;
	private static final double ACCEPTABLE_SPEED_ERROR = 3;
	private static final int CONVERGENCE_COUNT_THRESHOLD = 5;
	private static final int Z = 2;
    private static final int Y = 1;
    private static final int X = 0;
	
	/**
	 * Stays false for the whole sample-rate detection period; while false, incoming points are
	 * only counted and are never filtered, rotated or queued.
	 */
	private boolean sampleRateSynchronized = false;
	private double accRate = 0;
	private double gyroRate = 0;
	protected int accIndex; 
	protected int gyroIndex;
	protected int magneticIndex;
	
	protected double previousGyroTimestamp;
	protected double previousAccTimestamp;
	protected double previousMagneticTimestamp;
	private SegmentedMovingWindowAverage segmentedGyroWindow;
	private SegmentedMovingWindowAverage accMagDualSegmentedWindow;
	private int numAccPoints;
	private int numGyroPoints;
	private long firstPointTimestamp = 0;
	
	private int attemptedPCACount = 0;
	
	private GyroscopeSensorPoint[] gyroPoints;
	private AccelerometerSensorPoint[] accPoints;
	private MagneticFieldSensorPoint[] magneticPoints;

	/**
	 * Magnitude offset passed to every rotation; processGPSPoint adds to it only near standstill,
	 * and every full PCA reset sets it to 0, not back to its starting value of 1.
	 */
	public static double averageAccMagDuringIdle = 1;
	/**
	 * Zero-offset accumulators for the rotated axes: processGPSPoint adds window averages to them,
	 * the rotation code copies them into lastPCAMean as the mean, and every full PCA reset zeroes
	 * them.
	 */
	protected static double averageAccX = 0;
	protected static double averageAccY = 0;
	protected static double averageAccZ = 0;
	
	/**
	 * Current rotation matrix from accelerometer PCA; null means no rotation, and
	 * isRotationAvailable, getLastPCA and both static rotatePoint methods read it.
	 */
	public static RealMatrix sortedPCA = null;
	/**
	 * 0 while the direction of the rotated X axis is undecided, otherwise +1 or -1; it multiplies
	 * the X value of every rotated point and is voted on by GPS speed changes and by fusion
	 * acceleration.
	 */
	public static double accPCADirectionMultiplier = 0;	
	public static long lastValidPCATimestamp = 0;
	/**
	 * Mean handed to JalmetiaMath.rotatePoint; it is refreshed from the averageAcc offsets just
	 * before rotations, so it holds a copy of them, not a live view.
	 */
	public static double[] lastPCAMean = {0,0,1};
	protected static final double INITIAL_PCA_GOODNESS_VALUE = Double.MAX_VALUE;
	
	/**
	 * Threshold for the raw accelerometer queue; changeFilterWindow sets it to the new filter
	 * window size.
	 */
	private int maxTupleSize = WORKER_DATA_WINDOW_SIZE; 
	public static SensorFusionActivity fusion = null;

	private static AcceleromterAndGyroscopeWorkerThread instance = null;
	protected static final Runtime runtime = Runtime.getRuntime();
	protected static int printCounter = 0;
	
	protected long timeWithoutGPS = 0;
	protected DynamicSizedMovingObjectWindow<Triple<Double, Double, Long>> bufferedSpeedPoints = null;
	protected double previousEstimatedSpeed = 0;
	protected int matchingCount = 0;
	private int constantSpeedCount = 0;
	private double averageAcceleration = 0;
	/**
	 * True when the next successful rotation should emit the whole ordered accelerometer window
	 * instead of only the newest point; it is set again whenever the windows are not full or the
	 * PCA is lost.
	 */
	private boolean isWindowPending = true;
	/**
	 * Clone of the last point seen by the speed loop in handleAccelerometerData; it is the start
	 * of each trapezoidal step, and setting it to null makes the next point start a fresh
	 * integration.
	 */
	private ThreeAxisSensorPoint previousAccPointForSpeedEstimate = null;
	
	// Acc PCA estimates
	private double speed = 0;
	/**
	 * Speed components integrated from the fusion-rotated X and Y values; each is kept within 0
	 * and MAXIMUM_ALLOWABLE_SPEED.
	 */
	private double xSpeed = 0;
	private double ySpeed = 0;
	
	/**
	 * Magnitude of xSpeed and ySpeed; it is held still once it has been rising for longer than
	 * MAX_ALLOWABLE_ACCELERATION_TIME.
	 */
	private double estimatedSpeed;
	private long eSpeedAccelerationTime = 0;
	private double lastESpeedAcceleration = 0;
	private long firstCorrectionTimestamp = 0;
	
	/**
	 * averageAngle of the window whose PCA was accepted; isBetterPCA prefers smaller angles, and
	 * the Double.MAX_VALUE start makes any first candidate better.
	 */
	private double previousGoodnessValueForPCA = Double.MAX_VALUE;
	private double previosGoodPCAVariance = 0;
	protected int numberOfValidPCAPoints = 0;
	private long lastPCAVoteTimestamp;
	
	/**
	 * Snapshot of the PCA state, taken once a PCA has produced more than the configured minimum of
	 * accepted rotated points; switchOrInvalidatePCA restores it once and then clears it.
	 */
	private RealMatrix lastGoodPCA = null;
	private RealMatrix lastGoodPCA1 = null;
	private double lastGoodGoodnessValueForPCA = Double.MAX_VALUE;
	private double lastGoodPreviousGoodPCAVariance = 0;
	private double lastGoodAccPCADirectionMultiplier = 0;
	private boolean hasPCABeenVerified = false;
	
	private long lastGyroscopeTimestamp = 0;
	private RealMatrix lastPC1 = null;
	
	// Quarternian
	private ThreeAxisSensorPoint previousFusionPoint = null; 
	private double[] mostRecentGravity = new double[]{0, 0, 0};
	private double[] mostRecentMagnetometer = new double[]{0, 0, 0};
	private long lastGyroApproximationTimestamp = 0;
	private double[] previousGyroAngles = new double[]{0, 0, 0};
	private float[] lastCompassValues = new float[]{0, 0, 0};
	private int PCASendSpeedCount = 0; 
	
	int invalidateCount = 0;
	private MovingMedianWindow movingMedianWindow = new MovingMedianWindow(265);
	private ExponentialAverage xAverager = new ExponentialAverage (0.7);
	private ExponentialAverage yAverager = new ExponentialAverage (0.7);
	private ExponentialAverage zAverager = new ExponentialAverage (0.7);
	/**
	 * Moving windows of 100 scaled accelerometer samples per axis for approximateGPSData; they are
	 * cleared after each dead-reckoning step.
	 */
	MovingWindow xAverageAccValue = new MovingWindow(100);
	MovingWindow yAverageAccValue = new MovingWindow(100);
	MovingWindow zAverageAccValue = new MovingWindow(100);
	GPSSensorPoint previousGPSPoint = null;
	GeodeticCalculator geoCalc = new GeodeticCalculator();
	private double approximateGPSDistance = 0;
	double previousApproximationSpeed = 0;
	int fusionCount = 0;
	int pcaMessageCount = 0;
	int invalidPcaCount = 0;
	int pcaPrintCount = 0;
	/**
	 * Output of approximateGyroscopeValues: three angular rates followed by the deltaT they were
	 * computed over.
	 */
	double[] approximatedGyro = new double[]{0, 0, 0, 0};
	protected ThreeAxisSensorPoint lastProcessedGyro = null;
	
	/**
	 * Weights of the learned blend speed * pcaSpeedWeight + estimatedSpeed * eSpeedWeight +
	 * constantWeight; updateSpeedWeights adjusts them at each usable GPS point, and invalidatePCA
	 * restores the defaults.
	 */
	private double pcaSpeedWeight = DEFAULT_SPEED_WEIGHT;
	private double eSpeedWeight = DEFAULT_SPEED_WEIGHT;
	private double constantWeight = 0;

	/**
	 * Set after CONVERGENCE_COUNT_THRESHOLD accurate GPS comparisons, and only then does
	 * getWeightedAverageSpeed use the learned blend; every PCA reset or revert clears it.
	 */
	private boolean hasWeightedAverageConverged = false;
	private int weightedSpeedConvergenceCount = 0; 
	private int weightedSpeedDivergentCount = 0; 
	private int divergentFadecount = 0;
	
	protected DoubleFFT_1D fft = null;
	static IncrementalCovariance covariance;
	static int indexForEigenCheck = 0;
	static int iterationForEigenCheck = 0;
	static boolean isCovarianceMatrixCreated = false;
	static boolean isCovarianceMatrixBeingCreated = false;
	/**
	 * Buffers for the eigenvalue check: data collects 64 rows of 64 magnitude samples before the
	 * covariance exists, and magsForEigenCheck collects one row at a time afterwards.
	 */
	double[] magsForEigenCheck = new double[64];
	RealMatrix data = new Array2DRowRealMatrix(64, 64);
	
	/**
	 * Creates the singleton on the first call; later calls keep all state and the original
	 * manager, but swap in the new queue and processor and clear that queue.
	 */
	public static AcceleromterAndGyroscopeWorkerThread getInstance(ConcurrentLinkedQueue<SensorPoint> sensorData, SensorDataTupleProccessor processor, JalmetiaSensorManager manager){
	   if(instance == null){
	      instance = new AcceleromterAndGyroscopeWorkerThread(sensorData, processor, manager);
	   }
	   else{
	      instance.sensorData = sensorData;
	      instance.processor = processor;
	      instance.sensorData.clear();
	   }
	      
	   return instance;
	}
	
	protected JalmetiaSensorManager manager;
	private ThreeAxisFourierTransformFilter gyroFilter;
	private ThreeAxisFourierTransformFilter accFilter;
	private ThreeAxisFourierTransformFilter magneticFilter;
	
	private ConcurrentLinkedQueue<SensorPoint> accTuple;
	private ConcurrentLinkedQueue<SensorPoint> rawAccTuple;
	private ConcurrentLinkedQueue<SensorPoint> gyroTuple;
	private ConcurrentLinkedQueue<SensorPoint> speedTuple;
	private ConcurrentLinkedQueue<SensorPoint> magneticTuple;
	private ConcurrentLinkedQueue<SensorPoint> gpsTuple;

	private ConcurrentLinkedQueue<SensorPoint> orientationTuple;
	
	private MeanZeroThreeAxisWindow accPointsToRotate;
	private MeanZeroThreeAxisWindow gyrPointsToRotate;
	private MeanZeroThreeAxisWindowWithAngle accEarthPointsToRotate;
	
	private ExponentialAverage speedSmoother = new ExponentialAverage(0.6);
	private GPSSensorPoint lastLocation = null;
	private ExponentialAverage accMagAverage = new ExponentialAverage(ACC_EXPONENTIAL_MAGNITUDE_ALPHA );
	protected ConcurrentLinkedQueue<SensorPoint> myBufferedPoints = new ConcurrentLinkedQueue<SensorPoint>();

	protected double[][] accValues = new double[NUMBER_OF_AXIS][QUARTERNIAN_FILTER_WINDOW_SIZE];
	protected double[][] gyroValues = new double[NUMBER_OF_AXIS][QUARTERNIAN_FILTER_WINDOW_SIZE];
	protected double[][] magneticValues = new double[NUMBER_OF_AXIS][QUARTERNIAN_FILTER_WINDOW_SIZE];
	
	protected double[] accTimeValues = new double[QUARTERNIAN_FILTER_WINDOW_SIZE];
	protected double[] gyroTimeValues = new double[QUARTERNIAN_FILTER_WINDOW_SIZE];
	protected double[] magneticTimeValues = new double[QUARTERNIAN_FILTER_WINDOW_SIZE];
	protected AverageNonMovingThreeAxisWindow PCAPointAverages = new AverageNonMovingThreeAxisWindow();
	protected MovingWindow accMagMovingWindow = new MovingWindow(WINDOW_SIZE);
	
	/**
	 * Filters and rotation windows start at the configured sizes; processData replaces the
	 * rotation windows once sample rates are known. The second filter argument matches the sensor
	 * type code that processData dispatches on for that sensor.
	 */
	public AcceleromterAndGyroscopeWorkerThread(ConcurrentLinkedQueue<SensorPoint> sensorData, SensorDataTupleProccessor processor, JalmetiaSensorManager manager) {
		super(sensorData, processor, 1);
		this.manager = manager;
		
		gyroFilter = new ThreeAxisFourierTransformFilter(WORKER_DATA_WINDOW_SIZE, 4);
		accFilter = new ThreeAxisFourierTransformFilter(WORKER_DATA_WINDOW_SIZE, 1);
		magneticFilter = new ThreeAxisFourierTransformFilter(WORKER_DATA_WINDOW_SIZE, 2);

		accTuple = new ConcurrentLinkedQueue<SensorPoint>();		
		rawAccTuple = new ConcurrentLinkedQueue<SensorPoint>();
		gyroTuple = new ConcurrentLinkedQueue<SensorPoint>();
		speedTuple = new ConcurrentLinkedQueue<SensorPoint>();	
		magneticTuple = new ConcurrentLinkedQueue<SensorPoint>();
		gpsTuple = new ConcurrentLinkedQueue<SensorPoint>();
		orientationTuple = new ConcurrentLinkedQueue<SensorPoint>();
		
		accPointsToRotate = new MeanZeroThreeAxisWindow(ROTATION_WINDOW_SIZE, 1);
		gyrPointsToRotate = new MeanZeroThreeAxisWindow(ROTATION_WINDOW_SIZE, 4);
		accEarthPointsToRotate = new MeanZeroThreeAxisWindowWithAngle(ROTATION_WINDOW_SIZE, 1);
		
		// Transform length WINDOW_SIZE, the same length as accMagMovingWindow, whose contents
		// performBandCheckForMoving transforms.
		fft = new DoubleFFT_1D(WINDOW_SIZE);		
		
		// Output arrays are allocated once and refilled by every getFilteredPoints call, which is
		// why filtered points are cloned before they are buffered.
		this.gyroPoints =  new GyroscopeSensorPoint[WORKER_DATA_WINDOW_SIZE];
		for(int i = 0; i < gyroPoints.length; i++){
			gyroPoints[i] = new GyroscopeSensorPoint(0, 0, 0);
		}
			
		this.accPoints =  new AccelerometerSensorPoint[WORKER_DATA_WINDOW_SIZE];
		for(int i = 0; i < accPoints.length; i++){
			accPoints[i] = new AccelerometerSensorPoint(0, 0, 0);
		}
		
		this.magneticPoints =  new MagneticFieldSensorPoint[WORKER_DATA_WINDOW_SIZE];
		for(int i = 0; i < magneticPoints.length; i++){
			magneticPoints[i] = new MagneticFieldSensorPoint(0, 0, 0);
		}
		
		// Each construction replaces the static fusion object that every reader of this class
		// shares.
		fusion = new SensorFusionActivity(manager);
	}
	
	// Derives angular rates from successive gravity/magnetometer based roll, pitch and yaw angles
	private boolean approximateGyroscopeValues(double[] gravity, double[] magnetometer, double[] gyroValues, long timestamp){
		
		// The first call has no previous time and uses 0.01 s; later calls convert the millisecond
		// gap to seconds and clamp it to the configured minimum and maximum, so a 500 ms pause
		// with a 0.1 s maximum counts as 0.1 s.
		double deltaT = Math.min(Math.max((lastGyroApproximationTimestamp == 0) ? 0.01 : (timestamp - lastGyroApproximationTimestamp) / 1000.0, ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS), ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);
		double roll = Math.atan2(gravity[1], gravity[2]);
		boolean isValid = false;
		
		// Angles are only derived while roll is within 0.1 rad of zero; otherwise nothing is
		// stored and false is returned, so the next valid call differences against older angles
		// over a longer, clamped deltaT.
		if(Math.abs(roll) < 0.1){
			double denominator = gravity[1] * Math.sin(roll) + gravity[2] * Math.cos(roll);
			double pitch = Math.atan(-gravity[0] / denominator);
			// Yaw is the heading from the magnetometer, tilt-compensated with roll and pitch.
			double yaw = Math.atan2(magnetometer[2] * Math.sin(roll) - magnetometer[1] * Math.cos(roll),
					magnetometer[0] * Math.cos(pitch) + magnetometer[1] * Math.sin(roll) * Math.sin(pitch)
					+ magnetometer[2] * Math.sin(pitch) * Math.cos(roll));
			
			isValid = isOk(roll) && isOk(pitch) && isOk(yaw);
			
			if(isValid){
				// Rates are finite differences of the angles: roll moving from 0.03 to 0.05 rad
				// over 0.02 s gives 1.0 rad/s.
				gyroValues[0] = (roll - previousGyroAngles[0]) / deltaT;
				gyroValues[1] = (pitch - previousGyroAngles[1]) / deltaT;
				gyroValues[2] = (yaw - previousGyroAngles[2]) / deltaT;
				
				// A rate of 2.0 rad/s or more on any axis makes the result invalid, yet the angles
				// and timestamp are still stored, so the next call differences from the new angles
				// instead of repeating the jump.
				isValid = Math.abs(gyroValues[0]) < 2.0 && Math.abs(gyroValues[1]) < 2.0 && Math.abs(gyroValues[2]) < 2.0;
				
				previousGyroAngles[0] = roll;
				previousGyroAngles[1] = pitch;
				previousGyroAngles[2] = yaw;
				gyroValues[3] = deltaT;
				lastGyroApproximationTimestamp = timestamp;
			}
		}
		
		return isValid;
	}
	
	/**
	 * Rejects angles that came out NaN or infinite, for example from 0/0 when gravity[0] and the
	 * pitch denominator are both zero.
	 */
	private static boolean isOk(double value){
		return !Double.isInfinite(value) && !Double.isNaN(value);
	}
	
	/**
	 * Any exception from processData is printed and logged, and the point reports false, so the
	 * exception does not propagate to the caller.
	 */
	@Override
	protected boolean processPoint(SensorPoint point) {
	   try{
	      return processData(point);
	   }
	   catch(Exception e){
	      e.printStackTrace();
          Utilities.logException(e);
	   }
	   
	   return false;
	}
	
	
	/**
	 * Returns true when any output queue has reached its threshold. While the sample rate is being
	 * detected the point is only counted, so no queue grows then.
	 */
	protected boolean processData(SensorPoint point){
	// Used for calculating sensor sample rate
	      if(!sampleRateSynchronized && firstPointTimestamp <= 0){
	         // The first point only starts the detection clock and is not counted itself.
	         firstPointTimestamp = System.currentTimeMillis();
	      }
	      // Count points during the detection period
	      else if(!sampleRateSynchronized && (System.currentTimeMillis() - firstPointTimestamp) <= TIME_FOR_SAMPLE_RATE_DETECTION){
	         // Only gyroscope (type 4) and accelerometer (type 1) points are counted; magnetic and
	         // GPS points that arrive in this period are dropped.
	         if(point.getSensorType() == 4){
	            numGyroPoints++;
	         }
	         else if(point.getSensorType() == 1){
	            numAccPoints++;
	         }
	      }
	      // finally calculate the window sizes
	      else if(!sampleRateSynchronized){
	         
	        // Rates are points per millisecond, because the detection time is measured with
	        // currentTimeMillis. For example, 500 accelerometer points over 10000 ms give 0.05,
	        // and a TIME_FOR_PCA_WINDOW of 5000 then gives a window of 251 points.
	        accRate = (double)numAccPoints/TIME_FOR_SAMPLE_RATE_DETECTION;
	        gyroRate = (double)numGyroPoints/TIME_FOR_SAMPLE_RATE_DETECTION;

	         int accWindowSize = (int)(accRate * TIME_FOR_PCA_WINDOW) + 1;
	         int gyroWindowSize = (int)(gyroRate * TIME_FOR_PCA_WINDOW) + 1;
	         // Windows never go below 64 points, so a slow or empty count still yields windows of
	         // a usable size.
	         accWindowSize = (accWindowSize > 64) ? accWindowSize : 64;
              gyroWindowSize = (gyroWindowSize > 64) ? gyroWindowSize : 64;
              
              // Without a gyroscope, the simulated gyro points are derived from accelerometer
              // samples, so the gyro window takes the accelerometer size instead of one based on a
              // near-zero gyro count.
              if(!JalmetiaSensorManager.isGyroAvailable){
                  gyroWindowSize = accWindowSize; 
              }
              
	         // Number of segments needed to cover the gyro window, rounded up: 251 points at 32
	         // points per segment give 8 segments.
	         int numberOfGyroWindows = (int)Math.ceil((double)gyroWindowSize / NUMBER_OF_GYRO_POINTS_PER_WINDOW); 
	         
	         Utilities.CreateAndLogFile("GPSMonitor.txt", "SAMPLING RATE ++++++++++++++++++++++ " + ConfigurableConstants.MOVING_SENSOR_DELAY + "Counted " + numAccPoints + "(" + accRate + ")" + " " + numGyroPoints + "(" + gyroRate + ")" + " so numWindows is " + numberOfGyroWindows + "(" + gyroWindowSize + "/" + NUMBER_OF_GYRO_POINTS_PER_WINDOW + ")");
	         
	         // Falls back to 4 segments if the computed count is not positive.
	         if(numberOfGyroWindows <= 0){
	            numberOfGyroWindows = 4;
	         }
	         
	         segmentedGyroWindow = new SegmentedMovingWindowAverage(numberOfGyroWindows, NUMBER_OF_GYRO_POINTS_PER_WINDOW);  
	         
	         // We're all set ... change the sample rate.
	         sampleRateSynchronized = true;
	       
	         // Rotation windows are rebuilt at the measured sizes. These and the two segmented
	         // windows must exist before any handler runs, which the sampleRateSynchronized gate
	         // ensures, since the handlers use them without null checks.
	         accPointsToRotate = new MeanZeroThreeAxisWindow(accWindowSize, 1);
	        accEarthPointsToRotate = new MeanZeroThreeAxisWindowWithAngle(accWindowSize, 1);
	         gyrPointsToRotate = new MeanZeroThreeAxisWindow(gyroWindowSize, 4);
	                  
	         // Two halves of accWindowSize / 2 points each, compared by areWindowsSimilarEnough;
	         // with an odd size such as 251, each half holds 125.
	         accMagDualSegmentedWindow = new SegmentedMovingWindowAverage(2, accWindowSize / 2);
	      }
	      
	      
	      if(sampleRateSynchronized){
	         
	         // Buffer into the respective queues
	         if(point.getSensorType() == 4){
	             // Sensor points go to their filters, whose output collects in myBufferedPoints;
	             // GPS points (type 14) are handled at once, without a filter or the buffer.
	             processGyroPoint(point);
              }
	         else if(point.getSensorType() == 1){
	             processAccPoint(point);
	          }
	         else if(point.getSensorType() == 2){
	             processMagneticPoint(point);
	          }
	         else if (point.getSensorType() == 14){
	            processGPSPoint(point);
	         }
	        
	         int numPoints = myBufferedPoints.size();
	         
	         // Process these queues
	         if(numPoints >= NUMBER_OF_POINTS_TO_BUFFER_FOR_PROCESSING){
	        	 
	            
	            //Sort ... iterate and call accordingly
	            SensorPoint[] arrayPoints = new SensorPoint[myBufferedPoints.size()];
	            // Buffered points from all sensors are sorted by SensorPoint's own ordering, and
	            // the buffer is cleared before dispatch, so the handlers see one merged sequence
	            // and no point is handled twice.
	            arrayPoints = myBufferedPoints.toArray(arrayPoints);
	            Arrays.sort(arrayPoints);
	            myBufferedPoints.clear();
	            

	            // Every non-GPS point is given to fusion before its handler runs, so by the time
	            // the accelerometer path calls fusion.rotatePoint, fusion has already received the
	            // points sorted ahead of it.
	            for(int i = 0; i < arrayPoints.length; i++){

	               SensorPoint temp = arrayPoints[i];
	               if(temp.getSensorType() != 14){
	            	   fusion.addData((ThreeAxisSensorPoint) temp);
	               }
	               
	               if(temp.getSensorType() == 4){
	                   handleGyroData((ThreeAxisSensorPoint)temp);
	                }
	               else if(temp.getSensorType() == 1){
	                   handleAccelerometerData((ThreeAxisSensorPoint)temp);
	                }
	               else if(temp.getSensorType() == 2){
	                   handleMagneticData((ThreeAxisSensorPoint)temp);
	                }
	            }
	            
	            // The three shared window indices are reset together, and only when all three have
	            // reached QUARTERNIAN_FILTER_WINDOW_SIZE.
	            if (accIndex == gyroIndex && gyroIndex == magneticIndex && magneticIndex == QUARTERNIAN_FILTER_WINDOW_SIZE) {
	            		this.magneticIndex = 0;
		        		this.gyroIndex = 0;
		        		this.accIndex = 0;
	            }
	            
                
	         }
	      }
	      
          // The raw accelerometer queue is compared against maxTupleSize, which changeFilterWindow
          // can change; the magnetic queue is not part of this check.
          return accTuple.size() >= TUPLE_SIZE || gyroTuple.size() >= TUPLE_SIZE || rawAccTuple.size() >= maxTupleSize || speedTuple.size() >= TUPLE_SIZE || gpsTuple.size() >= TUPLE_SIZE || orientationTuple.size() >= TUPLE_SIZE;

	}
	
	/**
	 * Either reverts to the snapshot saved in handleAccelerometerData or, when none exists, resets
	 * all PCA, direction and static offset state. A revert consumes the snapshot, so a second call
	 * in a row does the full reset, and callers that want a full reset set lastGoodPCA to null
	 * first.
	 */
	protected void switchOrInvalidatePCA(String message) {
		
		// Both branches clear convergence, so getWeightedAverageSpeed falls back to the equal or
		// estimate-only blend until updateSpeedWeights converges again.
		hasWeightedAverageConverged = false;
		// Reset
		if (lastGoodPCA == null) {
			sortedPCA = null;
			lastValidPCATimestamp = 0;
			previousGoodnessValueForPCA = INITIAL_PCA_GOODNESS_VALUE;
			lastGoodGoodnessValueForPCA = INITIAL_PCA_GOODNESS_VALUE;
			previosGoodPCAVariance = 0;				
			lastGoodPreviousGoodPCAVariance = 0;
			accPCADirectionMultiplier = 0;			
			lastGoodAccPCADirectionMultiplier = 0;
			firstCorrectionTimestamp = 0;
			lastPC1 = null;
			lastGoodPCA1 = null;
			
	    	averageAccX = 0;
	    	averageAccY = 0;
	    	averageAccZ = 0;
	    	
	    	averageAccMagDuringIdle = 0;	    		    	
		}
		// Revert
		else {
			// A revert restores the matrix, goodness, variance, direction and first component;
			// numberOfValidPCAPoints, matchingCount and hasPCABeenVerified keep their current
			// values.
			sortedPCA = lastGoodPCA;
			previousGoodnessValueForPCA = lastGoodGoodnessValueForPCA;
			accPCADirectionMultiplier = lastGoodAccPCADirectionMultiplier;			
			previosGoodPCAVariance = lastGoodPreviousGoodPCAVariance;
			lastPC1 = lastGoodPCA1;
			lastGoodPCA = null;
			lastGoodGoodnessValueForPCA = INITIAL_PCA_GOODNESS_VALUE;
			lastGoodPreviousGoodPCAVariance = 0;
			lastGoodAccPCADirectionMultiplier = 0;
			lastGoodPCA1 = null;		
			firstCorrectionTimestamp = 0;
			lastValidPCATimestamp = 0;
		}
	}
	
	
	/**
	 * Runs at once for each GPS point: queues it, checks the integrated speed at standstill,
	 * accumulates zero offsets, votes on the X direction, trains the speed blend and rescales the
	 * fusion components, then clears the accumulators for the interval between GPS points.
	 */
	protected boolean processGPSPoint(SensorPoint point){
			
		 gpsTuple.add(point);
		 
		 // Zero correction
		 GPSSensorPoint newLocation = ((GPSSensorPoint) point);
		 
		 // Two consecutive GPS points that both report exactly zero speed while the integrated PCA
		 // speed is at least DELTA_ZERO_SPEED are treated as a failed rotation; lastGoodPCA is set
		 // to null first so switchOrInvalidatePCA does a full reset instead of a revert.
		 if(lastLocation != null && lastLocation.getLocation().hasSpeed() && this.lastLocation.getLocation().getSpeed() == 0 && newLocation != null && newLocation.getLocation().hasSpeed() && newLocation.getLocation().getSpeed() == 0 && speed >= DELTA_ZERO_SPEED){
			 
			lastGoodPCA = null;		
			switchOrInvalidatePCA("GPS SPEED ZERO ACC SPEED NOT RESET PCA " + speed);  
			this.previousAccPointForSpeedEstimate = null;
			
			numberOfValidPCAPoints = 0;
			Utilities.sendMessageToGUI("pca", "INVALID GPS SPEED");
		 }
		 
		 
		// -1 marks a missing previous or current point and makes every speed comparison below
		// skip.
		float lastLocationSpeed = (lastLocation == null) ? -1 : this.lastLocation.getLocation().getSpeed();
	    float currentLocationSpeed = (newLocation == null) ? -1 : newLocation.getLocation().getSpeed();
	     
	    // Stored for approximateGPSData, which extrapolates from the speed of the previous GPS
	    // point.
	    if(lastLocationSpeed >= 0){
	    	previousApproximationSpeed = lastLocationSpeed;
	    }
	    			
		// Zero correction needs two consecutive speeds within MAX_DELTA_SPEED_FOR_ZERO_CORRECTION
		// of each other and at least 20 rotated points averaged since the last GPS point; any
		// other case restarts the run count.
		if (lastLocationSpeed >= 0 && currentLocationSpeed >= 0 && Math.abs(lastLocationSpeed - currentLocationSpeed) <= MAX_DELTA_SPEED_FOR_ZERO_CORRECTION && PCAPointAverages.size() >= 20) {
			// After MINIMUM_POINTS_FOR_ZERO_CORRECTION such GPS points in a row, each further one
			// adds the window averages to the offsets instead of replacing them; Y, Z and
			// magnitude are only added while the current speed is itself within the threshold.
			if (++constantSpeedCount >= MINIMUM_POINTS_FOR_ZERO_CORRECTION) {
				averageAccX += PCAPointAverages.getAverageX();
				if (currentLocationSpeed <= MAX_DELTA_SPEED_FOR_ZERO_CORRECTION) {
					averageAccY +=  PCAPointAverages.getAverageY();
					// Z is accumulated as its deviation from 1: an average Z of 0.98 adds -0.02.
					averageAccZ += -(1 - PCAPointAverages.getAverageZ());
					averageAccMagDuringIdle += PCAPointAverages.getAverageMag();
				}
			} 
		} else {
			constantSpeedCount = 0;
		}	
		
		// Sign correction needs a speed change of at least MINIMUM_DELTA_SPEED_FOR_SIGN_CORRECTION
		// between the two GPS points; deltaVx carries the sign of that change for comparison with
		// averageAcceleration, the sum of PCA acceleration steps since the previous GPS point.
		if((lastLocationSpeed >= 0) && (currentLocationSpeed >= 0) && 
		   (Math.abs(lastLocationSpeed - currentLocationSpeed) >= MINIMUM_DELTA_SPEED_FOR_SIGN_CORRECTION)){
			
			double deltaTInSeconds = (newLocation.getTimestamp() - lastLocation.getTimestamp()) / 1000.0;
			double deltaVx = (currentLocationSpeed - lastLocationSpeed) * (deltaTInSeconds  * GRAVITY);
			
			if(deltaVx != 0 && deltaTInSeconds < MAX_DELTA_T_FOR_SIGN_CORRECTION){
				
				// Longer gaps count for more: with a multiplier of 2, a 1 s gap and a
				// MOVING_SENSOR_DELAY of 20, the weight is 2 * 1000 / 20 = 100.
				int matchWeight = (int) (ConfigurableConstants.getIntConstant("GPS_SIGN_MATCH_WEIGHT_MULTIPLIER") * ((deltaTInSeconds * 1000.0) / ConfigurableConstants.getDoubleConstant("MOVING_SENSOR_DELAY")));
				
				// Set created accelertion value and it's match weight
				if(signsMatch(deltaVx, averageAcceleration)){
					this.matchingCount = this.matchingCount + matchWeight;
				}
				else{
					this.matchingCount = this.matchingCount - matchWeight;		
				}
				
				averageAcceleration = 0;
				
				// Create value
				if(accPCADirectionMultiplier == 0){
					accPCADirectionMultiplier = ((matchingCount >= 0) ? 1 : -1); 
				}
				else{
					accPCADirectionMultiplier = accPCADirectionMultiplier * ((matchingCount >= 0) ? 1 : -1);
					
					if(matchingCount < 0){
						matchingCount = matchWeight  ;
					}
				}
			}
		}	
		
		Utilities.sendMessageToGUI("gps", String.format("%.03f", newLocation.getLocation().getGPSSpeed() * 2.23694));
		 
        // Only points with a reported or approximate speed of at least 0 and an accuracy within
        // MAXIMUM_GPS_ACCURACY_FOR_SPEED correct the speeds; updateSpeedWeights runs first so that
        // its error uses the speeds as they were before this correction.
        if((newLocation.getLocation().hasSpeed() || newLocation.getLocation().isApproximateSpeedAvailable())  && newLocation.getLocation().getSpeed() >= 0 && newLocation.getLocation().getAccuracy() <= MAXIMUM_GPS_ACCURACY_FOR_SPEED){
        	
        	updateSpeedWeights(newLocation.getLocation().getSpeed());
        	
        	speed = newLocation.getLocation().getSpeed();
			
			// The GPS speed is split between the fusion components in their current proportions:
			// xSpeed 3, ySpeed 4 and estimatedSpeed 5 with a GPS speed of 10 give 6 and 8, and
			// with no estimate each gets half. estimatedSpeed itself is left unchanged here.
			double xRatio = (estimatedSpeed <= 0.001) ? 0.5 : xSpeed / estimatedSpeed ;
			double yRatio = (estimatedSpeed <= 0.001) ? 0.5 : ySpeed / estimatedSpeed ;
		
        	xSpeed = xRatio * speed;
        	ySpeed = yRatio * speed; 
        	
        	if(xSpeed <= 0){
        		xSpeed = 0;
        	}
        	
        	if(ySpeed <= 0){
        		ySpeed = 0;
        	}
        	
        	// Restarts the counter that handleAccelerometerData increases between GPS points.
        	timeWithoutGPS = 0;
        }
		 
		 // lastLocation feeds the next speed comparison, and previousGPSPoint is the start point
		 // for dead reckoning.
		 lastLocation = newLocation;
		 previousGPSPoint = newLocation;
		 // The PCA acceleration sum and the rotated-point averages restart, so the next GPS point
		 // compares only what happened after this one.
		 averageAcceleration = 0;
		 PCAPointAverages.reset();

		 return gpsTuple.size() >= TUPLE_SIZE;
	}
	
	 /**
	  * Hands out one queue per call in a fixed priority: GPS, accelerometer, gyroscope, raw
	  * accelerometer (only once it holds maxTupleSize points), magnetic, speed, orientation.
	  * Returns null when none qualifies; the Tuple is built from the queue itself and its type
	  * code.
	  */
	 @Override
	protected Tuple getTupleToProcess() {
	   if(!gpsTuple.isEmpty()){
	      return new Tuple(14, gpsTuple);
	   }else if(!accTuple.isEmpty()){
	      return new Tuple(1, accTuple);
	   }else if(!gyroTuple.isEmpty()){
	      return new Tuple(4, gyroTuple);
	   }else if(rawAccTuple.size() >= maxTupleSize){
	      return new Tuple(16, rawAccTuple);
	   }else if(!magneticTuple.isEmpty()){
	      return new Tuple(2, magneticTuple);
	   }else if(!speedTuple.isEmpty()){
	      return new Tuple(17, speedTuple);
	   }else if(!orientationTuple.isEmpty()){
		   return new Tuple(20, orientationTuple);
	   }else{
	      return null;
	   }
	}
	 
	 
	 private void processAccPoint(SensorPoint point){

		 AccelerometerSensorPoint newPoint = (AccelerometerSensorPoint)point;
		 // The copy with type code 16 is queued before any filtering and regardless of sleep
		 // state.
		 AccelerometerSensorPoint rawCopy = new AccelerometerSensorPoint(newPoint, 16);
		 rawAccTuple.add(rawCopy);

		 // addValue returns true once the filter window is full; the window is then filtered into
		 // accPoints, cloned into the buffer because accPoints is reused, and the filter is reset
		 // so that successive windows do not overlap.
		 if(!manager.isInSleepState() && accFilter.addValue(newPoint)){
			 
			 // Filter the array
			accFilter.getFilteredPoints(this.accPoints, true, true, manager);

			// Add each point to various calculations -- internal only
			for(ThreeAxisSensorPoint pPoint : accPoints){
				if(pPoint != null){				                                
					myBufferedPoints.add((ThreeAxisSensorPoint) pPoint.clone());										
				}
			}
			
			accFilter.reset();
		}
		
		AccelerometerSensor.freeSensorPoint(newPoint);
	 
	 }

	/**
	 * Makes gyroscope points from accelerometer data: each median sample is scaled by 9.81,
	 * smoothed per axis into mostRecentGravity and combined with the latest magnetometer reading,
	 * and valid angular rates go to handleGyroData as a gyroscope point.
	 */
	private void simulateGyroscopeData(ThreeAxisSensorPoint point){

					// addValue returns non-null only when the median window yields a value; until
					// then no simulated gyro point is made.
					if(this.movingMedianWindow.addValue(point.getMagnitude(), point) != null){
						
						ThreeAxisSensorPoint value = this.movingMedianWindow.getMedianValue();
						
						double gX = 9.81 * value.getX();
						double gY = 9.81 * value.getY();
						double gZ = 9.81 * value.getZ();
						
						mostRecentGravity[0] = xAverager.smooth(gX);
						mostRecentGravity[1] = yAverager.smooth(gY);
						mostRecentGravity[2] = zAverager.smooth(gZ);
						
						// mostRecentMagnetometer is filled by handleMagneticData and stays at
						// zeros until a magnetic point arrives, which gives a yaw of 0.
						if(approximateGyroscopeValues(mostRecentGravity, mostRecentMagnetometer, approximatedGyro, point.getTimestamp()))
							handleGyroData((new GyroscopeSensorPoint((float)approximatedGyro[0], (float)approximatedGyro[1], (float)approximatedGyro[2])));
					}
	
	}
	
	
	/**
	 * Dead-reckons a position from the last GPS point. Once each axis window holds 100 scaled
	 * samples, it takes a bearing from the rotation matrix of the current sample and compass, and
	 * a distance from the previous GPS speed plus the projected acceleration; it then moves the
	 * stored point along that bearing on the WGS84 ellipsoid. The result replaces
	 * previousGPSPoint, so successive steps chain from the estimate until processGPSPoint stores a
	 * real point.
	 */
	private void approximateGPSData(ThreeAxisSensorPoint point){
		
		// Add points to averagers
		xAverageAccValue.addSampleToMovingWindow(9.81 * point.getX());
		yAverageAccValue.addSampleToMovingWindow(9.81 * point.getY());
		zAverageAccValue.addSampleToMovingWindow(9.81 * point.getZ());
		
		if (previousGPSPoint != null) {
			if(this.xAverageAccValue.isWindowFull() && this.yAverageAccValue.isWindowFull() && this.zAverageAccValue.isWindowFull()){				
				float[] R = new float[9];
				float[] I = new float [9];
				float[] accValues = new float[]{point.getX() * 9.81F, point.getY() * 9.81F, point.getZ() * 9.81F};
				double[] accAverageValues = new double[]{xAverageAccValue.getAverage(), yAverageAccValue.getAverage(), zAverageAccValue.getAverage()};
				float[] magValues = new float[]{lastCompassValues[0], lastCompassValues[1], lastCompassValues[2]};
				double[] normalizedMagValues = new double[]{lastCompassValues[0], lastCompassValues[1], lastCompassValues[2]};
				
				// getRotationMatrix returns false for unusable inputs such as free fall; the
				// averages are then kept and the next sample tries again.
				if(SensorManager.getRotationMatrix(R, I, accValues, magValues)){
					
					float[] orientation = new float[3];
					SensorManager.getOrientation(R, orientation);
					
					double azimuth = orientation[0];
					
					// Azimuth in radians becomes whole degrees from 0 to 359: -0.5 rad truncates
					// to -28, and (-28 + 360) % 360 = 332.
					int bearing = (((int) Math.toDegrees(azimuth) + 360) %  360);
					Ellipsoid reference = Ellipsoid.WGS84;
					GlobalCoordinates source = new GlobalCoordinates(previousGPSPoint.getLocation().getLatitude(), previousGPSPoint.getLocation().getLongitude());
					
					// Approximate distance traveled
					double deltaT = (System.currentTimeMillis() - previousGPSPoint.getTimestamp()) / 1000.0;
					JalmetiaMath.makeUnitVector(normalizedMagValues);
					// The acceleration is the absolute dot product of the averaged acceleration
					// with the unit magnetic vector; with a previous speed of 10, an acceleration
					// of 1 and a deltaT of 2, the step is 10 * 2 + 0.5 * 1 * 4 = 22.
					double acceleration = Math.abs(JalmetiaMath.dot(accAverageValues, normalizedMagValues));
					double deltaDistance = Math.abs((previousApproximationSpeed * deltaT) + (0.5 * acceleration * deltaT * deltaT));
					double[] elevation = new double[1];
					approximateGPSDistance += deltaDistance;
					GlobalCoordinates dest = geoCalc.calculateEndingGlobalCoordinates(reference, source, bearing, deltaDistance, elevation);
					
					previousGPSPoint = new GPSSensorPoint(dest);
					Utilities.CreateAndLogFile("approximateGPS.txt", System.currentTimeMillis() + String.format(",acc, %f,%f,%f, compass, %f,%f,%f, normalized, %f,%f,%f, bearing ,%d, (%f), accDistance, %f, and actualDistance, %f, from deltaT, %f, gives goint, %s culmDistance, %f", accAverageValues[0], accAverageValues[1], accAverageValues[2], magValues[0], magValues[1], magValues[2], normalizedMagValues[0], normalizedMagValues[1], normalizedMagValues[2], bearing, orientation[0], acceleration, deltaDistance, deltaT, previousGPSPoint.toString(), approximateGPSDistance * 0.000621371));
					
					// Clearing forces another 100 samples per axis before the next step.
					xAverageAccValue.clearWindow();
					yAverageAccValue.clearWindow();
					zAverageAccValue.clearWindow();
				}				
			}	
		}
	}
	
	/**
	 * For each filtered accelerometer point: updates the magnitude trackers, simulates gyro data
	 * if needed, and then, for each point returned by rotatePointsIfPossible, checks plausibility,
	 * applies the X direction, queues the point and integrates PCA speed. Direction votes and
	 * invalidation are settled once, after the loop.
	 */
	private void handleAccelerometerData(ThreeAxisSensorPoint point){
		
		// accMagAverage feeds the PCA magnitude condition, and accMagMovingWindow holds the
		// magnitudes that the spectral band check and the eigenvalue check read.
		accMagAverage.smooth(point.computeMagnitude());		
		accMagMovingWindow.addSampleToMovingWindow(point.getMagnitude());
		
		if(!JalmetiaSensorManager.isGyroAvailable){
			simulateGyroscopeData(point);
		}
		
    	boolean hasRecalculatedEspeed = false;
    	
    	for(ThreeAxisSensorPoint pPoint : rotatePointsIfPossible(point)){
    		
	    	// Validate PCA
    		if(pPoint.isRotated() && numberOfValidPCAPoints < MIN_NUMBER_OF_SAFE_PCA_ROTATIONS &&
    		   (Math.abs(pPoint.getX()) / pPoint.computeMagnitude() > ACC_NORMALIZED_X_THRESHOLD || 
    		    (Math.abs(ONE_G_Z - Math.abs(pPoint.getZ())) > MAXIMUM_ALLOWABLE_DEVIANCE_FROM_Z && 
    		     (Math.abs(pPoint.getZ()) / pPoint.computeMagnitude()) < ACC_NORMALIZED_Z_THRESHOLD))){
    			
    			// Until the configured minimum of accepted points is reached, a rotated point
    			// counts against the PCA if its X share of the magnitude exceeds
    			// ACC_NORMALIZED_X_THRESHOLD, or if its Z is both far from ONE_G_Z and too small a
    			// share. Such a point is still queued but is kept out of speed integration.
    			invalidateCount++;
    			pPoint.setCanBeUsedforSpeed(false);													
    			
    			if(sortedPCA != null){
    				Utilities.sendMessageToGUI("pca","INVALID sanity check");
    			}
    		}
    		else if(pPoint.isRotated()){
    			if(sortedPCA != null){
    				// Accepted points only count while a PCA exists; each also lowers
    				// invalidateCount by one, down to -1.
    				this.numberOfValidPCAPoints++;
    				
    				if(invalidateCount >= 0){
    					invalidateCount--;
    				}
    				
    				// On the first point past the minimum, the current PCA state is copied to the
    				// snapshot for switchOrInvalidatePCA; hasPCABeenVerified blocks further
    				// snapshots until a new PCA is adopted.
    				if(numberOfValidPCAPoints > MIN_NUMBER_OF_SAFE_PCA_ROTATIONS && !hasPCABeenVerified){
    					lastGoodPCA  = sortedPCA;
    					lastGoodGoodnessValueForPCA = previousGoodnessValueForPCA;
    					lastGoodAccPCADirectionMultiplier = accPCADirectionMultiplier;			    				
    					lastGoodPreviousGoodPCAVariance = previosGoodPCAVariance;
    					lastGoodPCA1 = lastPC1;
    					hasPCABeenVerified = true;
    				}
    			}
    		}
    		
    		if(accPCADirectionMultiplier != 0){    			
    			// The direction sign is applied in place before queuing, so the queued point, the
    			// speed step and previousAccPointForSpeedEstimate all use the corrected X.
    			pPoint.setX((float) (pPoint.getX() * accPCADirectionMultiplier)); 		    				
			}
    		
	    	// Add to tuple
	    	accTuple.add(pPoint);
	    	
			// A speed step needs a previous point and a rotated, usable current point;
			// previousAccPointForSpeedEstimate is still replaced for every point, so a rejected
			// point becomes the start of the next step.
			if(previousAccPointForSpeedEstimate != null && pPoint.isRotated() && pPoint.isCanBeUsedforSpeed()){
				double deltaV = calculateAcceleration(pPoint, previousAccPointForSpeedEstimate);
				// averageAcceleration sums the steps between GPS points for the sign vote in
				// processGPSPoint.
				averageAcceleration += deltaV;
				
					
				double deltaTime = Math.min(Math.max(((double) (pPoint.getTimestamp() - previousAccPointForSpeedEstimate.getTimestamp())) / 1000.0, ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS), ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);
				// Adds the gap in milliseconds clamped to 10..75, so a 200 ms gap adds 75.
				timeWithoutGPS += Math.min(Math.max(pPoint.getTimestamp() - previousAccPointForSpeedEstimate.getTimestamp(), 10), 75);
					
				// The first step after a reset starts a 300000 ms window during which each step
				// votes on the direction by comparing its sign with lastESpeedAcceleration from
				// the fusion speed; zero values do not vote.
				if(firstCorrectionTimestamp <= 0){
			    	firstCorrectionTimestamp = System.currentTimeMillis();
			    }
					
				// Estimate flipped PCA by checking if espeed matches eaceeleration and its derivatives
				if(System.currentTimeMillis() - firstCorrectionTimestamp <= 300000L){
					if(deltaV != 0 && lastESpeedAcceleration != 0){
						if(signsMatch(deltaV, lastESpeedAcceleration)){
							this.matchingCount++;
						}
						else{
							this.matchingCount--;
						}
					}
					hasRecalculatedEspeed = true; 
				}			
				
				// Duplicate calculation of acceleration
				if(accPCADirectionMultiplier != 0){
					this.speed += deltaV;				
				
		    		if(speed >= MAXIMUM_ALLOWABLE_SPEED){
		    			speed = MAXIMUM_ALLOWABLE_SPEED;
		    		}
		    		
		    		if(speed <= 0){
		    			speed = 0;
		    		}
					
					// GUI
					if(++this.PCASendSpeedCount % MAX_GUI_SEND_RATE == 0){		    		
			    		Utilities.sendMessageToGUI("speed", "" + speed);
			    		this.PCASendSpeedCount = 0;
			    	}
					
					speedTuple.add(new SpeedSensorPoint(pPoint.getTimestamp(), getWeightedAverageSpeed(),  SpeedSensorPoint.CalculationType.PCA));																												
				}
			}
			
			// A clone is kept because pPoint itself now sits in accTuple.
			previousAccPointForSpeedEstimate = (ThreeAxisSensorPoint) pPoint.clone();
    	}
    		    		    		
		// Runs once per call, after votes were cast: an undecided direction takes the count's sign
		// (0 gives +1); a decided one flips when the count is negative, and the count is made
		// positive, so multiplier 1 with count -3 becomes -1 with count 3.
		if(hasRecalculatedEspeed){
			if(accPCADirectionMultiplier == 0){				
				accPCADirectionMultiplier = (matchingCount < 0) ? -1 : 1;
			}
			else{
				accPCADirectionMultiplier = accPCADirectionMultiplier * ((matchingCount >= 0) ? 1 : -1);		
				matchingCount = matchingCount * ((matchingCount < 0) ? -1 : 1);
			}
		}
    	
    	// More than 50 net rejected points trigger a revert or reset, and the count starts over.
    	if(this.invalidateCount > 50){
    		switchOrInvalidatePCA("Estimate Was BAD RESET PCA invalidCount " + invalidateCount + " numValid " + numberOfValidPCAPoints);
    		invalidateCount = 0;
    	}
	}
	
	
	/**
	 * Values within DELTA_SPEED_FOR_MATCH of zero on both sides match even with opposite signs:
	 * 0.005 and -0.008 match, 0 and 0.5 do not, and 0.3 and 0.7 do.
	 */
	private boolean signsMatch(double num1, double num2){
		
		return (Math.abs(num1) <= DELTA_SPEED_FOR_MATCH && Math.abs(num2) <= DELTA_SPEED_FOR_MATCH) || (num1 > 0 && num2 > 0) || (num1 < 0 && num2 < 0);
	}
	
	/**
	 * Returns the points to queue for one accelerometer sample: none until all windows are full,
	 * the whole ordered window on the first rotation after a pending state, one rotated point
	 * afterwards, or the window's returned point unrotated when no PCA exists. Along the way it
	 * integrates the fusion speed and may compute and adopt a new PCA.
	 */
	private synchronized Collection<ThreeAxisSensorPoint> rotatePointsIfPossible(ThreeAxisSensorPoint point){
		
		LinkedList<ThreeAxisSensorPoint> rotatedPoints = new LinkedList<ThreeAxisSensorPoint>();
		// The value returned when the sample is added, possibly null, is the point queued
		// unrotated when no PCA is available.
		ThreeAxisSensorPoint pointToBeLogged = accPointsToRotate.addSampleToMovingWindow(point);

		accMagDualSegmentedWindow.add(point.getMagnitude());

		
		ThreeAxisSensorPoint fusionPoint = null;
		ThreeAxisSensorPoint flippedGravity = null;
		ThreeAxisSensorPoint flippedAcc = null;
		
		// Quarternian filter used for Estimate Speed
		if (fusion.isRotationAvailable()){
			fusionPoint = fusion.rotatePoint(point);
			flippedGravity = fusion.inverseRotateZeroPoint(point);
			flippedAcc = accEarthPointsToRotate.addSampleToMovingWindow(flippedGravity, manager); 
			
			// Fusion speed is integrated only for near-level points and only while the last gyro
			// magnitude is below MAXIMUM_GYRO_VALUE_FOR_SPEED, so samples taken while rotating add
			// no speed.
			if(previousFusionPoint != null && isInValidSpeedRange(fusionPoint) && lastProcessedGyro != null && lastProcessedGyro.getMagnitude() < MAXIMUM_GYRO_VALUE_FOR_SPEED){
				double deltaV = 0; 
				
				double deltaT = Math.min(Math.max(((double)(fusionPoint.getTimestamp() - previousFusionPoint.getTimestamp()) / 1000.0),ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS), 
						ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);				
				
				// Calculation of new speed
				deltaV = calculateAcceleration(fusionPoint.getX(), previousFusionPoint.getX(), deltaT);
			    // Components never go negative: a deceleration larger than the current component
			    // stops it at 0.
			    xSpeed += deltaV;
			    
			    if(xSpeed <= 0){
					xSpeed = 0;
				}			
				
				if(this.xSpeed > MAXIMUM_ALLOWABLE_SPEED){
					this.xSpeed = MAXIMUM_ALLOWABLE_SPEED;
				}
				
				// Calculation of new speed
				deltaV = calculateAcceleration(fusionPoint.getY(), previousFusionPoint.getY(), deltaT);
				ySpeed += deltaV;
			
				if(ySpeed <= 0){
					ySpeed = 0;
				}	
				
				if(ySpeed > MAXIMUM_ALLOWABLE_SPEED){
					ySpeed = MAXIMUM_ALLOWABLE_SPEED;
				}				
												
				// estimate Espeed
				double eSpeed = Math.sqrt(xSpeed * xSpeed + ySpeed * ySpeed);
				// Are we accelearting?
				if(eSpeed > estimatedSpeed){
					// Counts continuous rising time in milliseconds; any step that does not raise
					// the speed restarts the count.
					eSpeedAccelerationTime += Math.round(deltaT * 1000.0);
				}
				else{
					eSpeedAccelerationTime = 0;
				}
												
				if(previousFusionPoint != null){
					// lastESpeedAcceleration is the change times deltaT times GRAVITY and is the
					// reference for the direction vote in handleAccelerometerData.
					lastESpeedAcceleration = (eSpeed - estimatedSpeed) * deltaT * GRAVITY;
				}
						
				// Limit acceleration
				if(eSpeedAccelerationTime < MAX_ALLOWABLE_ACCELERATION_TIME){
					// After rising for MAX_ALLOWABLE_ACCELERATION_TIME, the estimate freezes until
					// eSpeed falls to or below it, which also restarts the timer; with 20 ms steps
					// and a 3000 ms limit, the estimate holds after 150 rising steps.
					estimatedSpeed = eSpeed;
				}
					
				if(estimatedSpeed >= MAXIMUM_ALLOWABLE_SPEED){
		    		this.estimatedSpeed = MAXIMUM_ALLOWABLE_SPEED;
		    	}
														
				fusionCount++;
				
				if(this.fusionCount % MAX_GUI_SEND_RATE == 0){
					fusionCount = 0;
		    		Utilities.sendMessageToGUI("espeed", "" + this.estimatedSpeed);
		    		String r =  String.format("%.03f,"+ hasWeightedAverageConverged + ",%.03f" , ((speed * pcaSpeedWeight) + (estimatedSpeed * eSpeedWeight) + constantWeight) * 2.23694, getWeightedAverageSpeed() * 2.23694);
		    		Utilities.sendMessageToGUI("weightSpeed", String.format("%.03f", getWeightedAverageSpeed() * 2.23694));
		    		this.PCASendSpeedCount = 0;
		    	}	
				
				// The fusion speed is queued only while no PCA exists; with a PCA,
				// handleAccelerometerData queues the blended speed instead.
				if(sortedPCA == null){
					speedTuple.add(new SpeedSensorPoint(fusionPoint.getTimestamp(), estimatedSpeed, SpeedSensorPoint.CalculationType.QUATERNIAN));
				}
			}
			
			// Updated for every fused sample, including ones skipped above, so deltaT always spans
			// a single step.
			previousFusionPoint = fusionPoint;
		}		
		
		// PCA work starts only when the rotation, earth-frame and magnitude windows and the gyro
		// segments are all full; before that the method returns an empty list.
		if(accPointsToRotate.isWindowFull() && segmentedGyroWindow.isFull() && accEarthPointsToRotate.isWindowFull() && accMagDualSegmentedWindow.isFull()){
			
				// Conditions for PCA calculation
				double averageMag = accMagAverage.average;
								
				// Gyro values must be below certain threshold
				boolean isBandMotionThresholdBelow = true;
				// Any gyro segment average above GYROSCOPE_MAGNITUDE_THRESHOLD (0.1 higher while
				// moving) blocks PCA creation.
				for(Double value : segmentedGyroWindow.getAveragedWindows()){
					if((isBandMotionThresholdBelow) && (value.doubleValue() > ((!this.manager.isInMovingstate()) ? 
										   GYROSCOPE_MAGNITUDE_THRESHOLD : GYROSCOPE_MAGNITUDE_THRESHOLD+0.1))){
						isBandMotionThresholdBelow = false;
						break;						
					}
				}
			
				// There must be a change in acceleration with respect to previous window
				double angle = MAX_TURNING_ANGLE_FOR_PCA;
			
				// Without fusion, the angle stays at MAX_TURNING_ANGLE_FOR_PCA, which fails the
				// strict angle check in createForMoving while moving.
				if(flippedAcc != null && flippedGravity != null){
					angle =  JalmetiaMath.computeAngle(flippedAcc, flippedGravity);
				}
				
				// averageAngle is the goodness value stored with a PCA; isBetterPCA prefers lower
				// values.
				double averageAngle = accEarthPointsToRotate.getAverageAngle();
				// The smoother advances once per sample that reaches this point and feeds the
				// speed condition of create.
				speedSmoother.smooth(getWeightedAverageSpeed());
				double smoothedSpeed = speedSmoother.average;
				
				// Checking for similar spectral characteristics
				boolean areWindowsSimilarEnough = accMagDualSegmentedWindow.areWindowsSimilarEnough((!this.manager.isInMovingstate()) ? 0.8 : 0.7, this.manager);
				
				// Create condition
				boolean create =  accPointsToRotate.getTotalVariance() >= AVERAGE_VARIANCE_THRESHOLD && isBandMotionThresholdBelow&& accPointsToRotate.getTotalVariance() <= ((this.manager.isInMovingstate()) ? MAX_VARIANCE_THRESHOLD : MAX_VARIANCE_THRESHOLD+0.0) && 
						 smoothedSpeed >= MAX_SPEED_FOR_SECONDARY_PCA_LOGIC &&  (!this.manager.isInMovingstate() || isBetterPCA(averageAngle, accPointsToRotate.getTotalVariance())); 
				
				// Create condition 2 ... dependence on spectral similarity of accelerometer windows
				boolean createForMoving = accPointsToRotate.getTotalVariance() >= ((!this.manager.isInMovingstate()) ? AVERAGE_VARIANCE_THRESHOLD-0.001 : AVERAGE_VARIANCE_THRESHOLD) && accPointsToRotate.getTotalVariance() <= ((this.manager.isInMovingstate()) ? MAX_VARIANCE_THRESHOLD  : MAX_VARIANCE_THRESHOLD+0.3)
				 && isBandMotionThresholdBelow && averageMag <= ( (this.manager.isInMovingstate()) ? ACC_MAX_MAGNITUDE : ACC_MAX_MAGNITUDE+0.1) && angle < ( (this.manager.isInMovingstate()) ? MAX_TURNING_ANGLE_FOR_PCA : MAX_TURNING_ANGLE_FOR_PCA_STATIONARY) 
			     && (!this.manager.isInMovingstate() || isBetterPCA(averageAngle, accPointsToRotate.getTotalVariance())) &&  this.getWeightedAverageSpeed() > MINIMUM_ESPEED_FOR_PCA && areWindowsSimilarEnough ;
		
				// create needs a variance between AVERAGE_VARIANCE_THRESHOLD and
				// MAX_VARIANCE_THRESHOLD, calm gyro, a smoothed speed of at least
				// MAX_SPEED_FOR_SECONDARY_PCA_LOGIC and similar window halves. createForMoving
				// replaces the speed test with a weighted speed above MINIMUM_ESPEED_FOR_PCA and
				// adds magnitude and angle caps, with wider limits while stationary. While moving,
				// both also require isBetterPCA.
				if((create && areWindowsSimilarEnough) || createForMoving){
					
					// Complete create condition by making sure band is moving or stationary depending
					// on current motion state
					boolean isBandMoving = true;
					// While stationary, an extra spectral check on the magnitude window must also
					// pass.
					if(!this.manager.isInMovingstate()){
						isBandMoving = performBandCheckForMoving();
					}
					
					// Call the create
					if(isBandMoving){		
						
						lastPCAVoteTimestamp = System.currentTimeMillis();
						
						// Qualifying windows count as votes, and PCA only runs from the eleventh
						// onward; the count then stays above 10 unless invalidatePCA or the
						// five-second decay below lowers it.
						if(++attemptedPCACount > 10){
													
							// The candidate uses fusion's Z vector, and its test rotation uses the
							// current offsets as the mean.
							Pair<RealMatrix, ?> answer = JalmetiaMath.getPCAZero(accEarthPointsToRotate, fusion.getAccZVector() , manager);
							double[] mean = new double[]{averageAccX, averageAccY, averageAccZ};
							
							
							RealMatrix candidatePC1 = answer.first.getColumnMatrix(0);
							
							// If the new first component points more than
							// PC_DEGREE_DIVERGENCE_THRESHOLD degrees away from the previous one,
							// it is negated: a dot product of -0.9 is about 154 degrees, and
							// negating turns it into about 26, keeping the axis direction stable
							// across PCAs.
							if (lastPC1 != null && (Math.toDegrees(Math.acos(candidatePC1.transpose().multiply(lastPC1).getEntry(0, 0))) > PC_DEGREE_DIVERGENCE_THRESHOLD) && candidatePC1 != null && answer.first != null) {
						        RealMatrix pc1 = candidatePC1.scalarMultiply(-1);
								answer.first.setColumnMatrix(0, pc1);								
							}
											
							// The first point of the ordered window, rotated with the candidate,
							// must show a small X share and a Z near ONE_G_Z, unless no PCA exists
							// yet, in which case the candidate is not tested.
							ThreeAxisSensorPoint testPoint = accPointsToRotate.getOrderedMovingWindow()[0];
							ThreeAxisSensorPoint testRotatedPoint = JalmetiaMath.rotatePoint(testPoint, answer.first, mean, averageAccMagDuringIdle, manager);
												
							if(sortedPCA == null || (Math.abs(testRotatedPoint.getX()) / testRotatedPoint.computeMagnitude() < ACC_NORMALIZED_X_THRESHOLD && Math.abs(ONE_G_Z - Math.abs(testRotatedPoint.getZ())) <  MAXIMUM_ALLOWABLE_DEVIANCE_FROM_Z)){
							
								// Adoption also resets the acceptance count, verification flag,
								// direction votes and invalidation count, and stores the goodness
								// values; the orientation point is queued even when the candidate
								// is not adopted.
								if(this.isBetterPCA(averageAngle, accPointsToRotate.getTotalVariance())){
									sortedPCA = answer.first;	
									lastValidPCATimestamp = testPoint.getTimestamp();
									this.numberOfValidPCAPoints = 0;
									hasPCABeenVerified = false;
									matchingCount = 0;
									this.previousGoodnessValueForPCA = averageAngle;
									this.previosGoodPCAVariance = accPointsToRotate.getTotalVariance();								
									invalidateCount = 0;			
									
									lastPCAMean[0] = averageAccX;
									lastPCAMean[1] = averageAccY;
									lastPCAMean[2] = averageAccZ;
									
									this.lastPC1 = sortedPCA.getColumnMatrix(0);
								}
								orientationTuple.add(new OrientationSensorPoint(answer.first));
							}
							
						}
					}
				}
				else if(attemptedPCACount > 0){
					// Without a qualifying window, the vote count drops by one at most every 5 s.
					if(System.currentTimeMillis() - lastPCAVoteTimestamp > 5000L){
						attemptedPCACount--;
						lastPCAVoteTimestamp = System.currentTimeMillis();
					}
				}
				
				
				// Perform rotation
				if(isRotationAvailable()){	
					
					//  Save the mean
					lastPCAMean[0] = averageAccX;
		    		// The offsets are copied into the mean before each rotation, so GPS zero
		    		// corrections take effect at once.
		    		lastPCAMean[1] = averageAccY;
		    		lastPCAMean[2] = averageAccZ;					
					
		    		pcaMessageCount++;
		    		if(pcaMessageCount % (MAX_GUI_SEND_RATE * 20) == 0){
		    			pcaMessageCount = 0;
		    			Utilities.sendMessageToGUI("pca", "Valid");
		    		}
		    		
		    		// After a pending state, the whole ordered window is rotated and returned at
		    		// once, so samples gathered while waiting reach the queue; later calls rotate
		    		// only the current sample.
		    		if(isWindowPending){
		    			isWindowPending = false;
			    		for(ThreeAxisSensorPoint pWindowPoint : accPointsToRotate.getOrderedMovingWindow()){
			    			if(isRotationAvailable()){
			    				ThreeAxisSensorPoint rotatedPoint = JalmetiaMath.rotatePoint(pWindowPoint, sortedPCA, lastPCAMean, averageAccMagDuringIdle, manager);
			    				AccelerometerSensorPoint newPoint = new AccelerometerSensorPoint(rotatedPoint.getTimestamp(), rotatedPoint.getX(), rotatedPoint.getY(), rotatedPoint.getZ());
			    				// Rotated points keep the magnitude from before rotation, are
			    				// marked usable for speed, and go into PCAPointAverages for zero
			    				// correction in processGPSPoint.
			    				newPoint.setMagnitude(pWindowPoint.getMagnitude());
			    				newPoint.setRotated(true);
			    				newPoint.setCanBeUsedforSpeed(true);
			    				newPoint.setZeroCorrectionApplied(isZeroCorrectionAvailable());
			    				
			    				this.PCAPointAverages.add(newPoint);
			    				rotatedPoints.add(newPoint);
			    			}	
			    		}				    		
			    		return rotatedPoints;
		    		}
		    		else{
		    			if(isRotationAvailable()){
		    				ThreeAxisSensorPoint rotatedPoint = JalmetiaMath.rotatePoint(point, sortedPCA, lastPCAMean, averageAccMagDuringIdle, manager);
		    				AccelerometerSensorPoint newPoint = new AccelerometerSensorPoint(rotatedPoint.getTimestamp(), rotatedPoint.getX(), rotatedPoint.getY(), rotatedPoint.getZ());
		    				newPoint.setMagnitude(point.getMagnitude());
		    				newPoint.setRotated(true);
		    				newPoint.setCanBeUsedforSpeed(true);
		    				newPoint.setZeroCorrectionApplied(isZeroCorrectionAvailable());
		    				
		    				this.PCAPointAverages.add(newPoint);
			    			rotatedPoints.add(newPoint);
		    			}
		    			return rotatedPoints;
		    		}				    							    	
				}
				// Invalidate PCA
				else{	
										
					// Losing the PCA here resets everything without consulting the snapshot, and
					// clears previousAccPointForSpeedEstimate so that speed integration restarts
					// from the next rotated point.
					isWindowPending = true;
					sortedPCA = null;				
					lastGoodPCA = null;		
					hasWeightedAverageConverged = false;
					lastValidPCATimestamp = 0;
					previousGoodnessValueForPCA = INITIAL_PCA_GOODNESS_VALUE;
					previosGoodPCAVariance = 0;
					numberOfValidPCAPoints = 0;
					accPCADirectionMultiplier = 0;
					firstCorrectionTimestamp = 0;
					lastPC1 = null;
					
			    	averageAccX = 0;
			    	averageAccY = 0;
			    	averageAccZ = 0;
			    	
			    	averageAccMagDuringIdle = 0;
					
			    	previousAccPointForSpeedEstimate = null;

		    		if(manager != null && JalmetiaSensorManager.resultReceiver != null){
		    			invalidPcaCount++;
		    			if(this.invalidPcaCount % MAX_GUI_SEND_RATE == 0){
		    				Utilities.sendMessageToGUI("pca", "INVALID NOT COMPUTED");
			    			invalidPcaCount = 0;
		    			}
		    		}
		    	
		    		// The point returned by the window is still queued, flagged as unrotated and
		    		// unusable for speed.
		    		if(pointToBeLogged != null){
			    		AccelerometerSensorPoint unrotatedPoint = new AccelerometerSensorPoint(pointToBeLogged.getTimestamp(), pointToBeLogged.getX(), pointToBeLogged.getY(), pointToBeLogged.getZ());
			    		unrotatedPoint.setRotated(false);
			    		unrotatedPoint.setCanBeUsedforSpeed(false);
			    		unrotatedPoint.setMagnitude(pointToBeLogged.getMagnitude());
			    		
			    		rotatedPoints.add(unrotatedPoint);
			    		unrotatedPoint.setZeroCorrectionApplied(false);
		    		}
		    		return rotatedPoints;
	    		}		  
		}
		
		// Marks the window pending, so the first rotation after the windows fill emits the whole
		// window.
		isWindowPending = true;
		return rotatedPoints;
	}
	
	
	

	
	/**
	 * Looks for energy in a high band of the magnitude spectrum: bins 1 to WINDOW_SIZE / 2 - 1
	 * give the baseline mean and deviation, and bins 56 to 62 must stand out moderately.
	 * WINDOW_SIZE must be at least 63, or the band indices run past mag.
	 */
	public boolean performBandCheckForMoving() {
		
		double[] fftArray = new double[2 * WINDOW_SIZE];
		double[] mag = new double[WINDOW_SIZE]; 
		
		double[] accZData = accMagMovingWindow.getOrderedMovingWindow();
		
		SpectralAnalysis.computeFFT(fft, accZData, fftArray);
		SpectralAnalysis.computeSpectralMagnitude(fftArray, WINDOW_SIZE, false, mag);
		
		MovingWindow firstHalf = new MovingWindow(WINDOW_SIZE / 2);
		
		for(int i = 1; i < mag.length / 2; i++){
			firstHalf.addSampleToMovingWindow(mag[i]);
		}
		
		double avg = firstHalf.getAverage();	
		double stdev = Math.sqrt(firstHalf.getVariance());
				
		// Sum of squared z-scores over spectral bins 56 to 62
		double sum = 0;
		double zvalue = 0;				
		
		for(int i = 56; i < 63; i++){			
			
			zvalue =  (mag[i] - avg) / stdev;
			sum += (zvalue * zvalue);
		}
		
		// Accepts sums from 1.4 to 25: three bins with z-scores of 1 give 3 and pass, while a zero
		// deviation makes the z-scores infinite or NaN and the check fails.
		if (sum >= 1.4 && sum <= 25){
			return true;
		}
		else{
			return false;
		}
	}
	
	void handleTurn(){
		
		double[] fftArray = new double[2 * WINDOW_SIZE];
		
		double[] accZData = accMagMovingWindow.getOrderedMovingWindow();
		
				
		for(int i = 0; i < accZData.length / 2; i++){}				
	}
	
	void handleBrake(){
		
		double[] fftArray = new double[2 * WINDOW_SIZE];
		
		double[] accZData = accMagMovingWindow.getOrderedMovingWindow();
				
		for(int i = 0; i < accZData.length / 2; i++){}			
	}

	/**
	 * Near-level test: (0.1, 0.2, 0.9) passes since |1 - 0.9| = 0.1 < 0.25, while (0.6, 0, 1)
	 * fails on X.
	 */
	private boolean isInValidSpeedRange(ThreeAxisSensorPoint fusionPoint) {
		return Math.abs(fusionPoint.getX()) < 0.5 && Math.abs(fusionPoint.getY()) < 0.5 && Math.abs(1 - Math.abs(fusionPoint.getZ())) < 0.25;
	}

	/**
	 * When the angles differ by less than MAX_DIFFERENCE_IN_GOODNESS_FOR_VARIANCE_THRESHOLD,
	 * higher variance wins; otherwise the smaller angle wins. After a reset the stored angle is
	 * Double.MAX_VALUE, so any finite angle wins.
	 */
	private boolean isBetterPCA(double averageAngle, double variance) {
		
		if(Math.abs(averageAngle - previousGoodnessValueForPCA) < MAX_DIFFERENCE_IN_GOODNESS_FOR_VARIANCE_THRESHOLD){
			return variance > this.previosGoodPCAVariance;
		}
		else{
			return (previousGoodnessValueForPCA > averageAngle);
		}
		
	}
	
	/**
	 * Static synchronized, so it locks the class rather than the instance that
	 * rotatePointsIfPossible and invalidatePCA lock; true only after the singleton exists and a
	 * PCA is set.
	 */
	public synchronized static boolean isRotationAvailable(){
	   return instance != null && sortedPCA != null;
	}
	 
	 /**
	  * Forces a full reset by dropping the snapshot first, returns the speed blend to its
	  * defaults, and restarts PCA voting from zero with a fresh decay timestamp.
	  */
	 public synchronized void invalidatePCA(String str){
		lastGoodPCA = null;
		
	    switchOrInvalidatePCA(str);  
		Utilities.sendMessageToGUI("pca", "INVALID invalidated");
		
		this.pcaSpeedWeight = DEFAULT_SPEED_WEIGHT;
		this.eSpeedWeight = DEFAULT_SPEED_WEIGHT;
		this.constantWeight = 0;
		
		this.attemptedPCACount = 0;
		lastPCAVoteTimestamp = System.currentTimeMillis();
	}
	 
	 public static RealMatrix getLastPCA(){
		 return (instance == null) ? null : sortedPCA;
	 }
	 
	 // Buffer into the respective queues
	  	
	 private boolean processGyroPoint(SensorPoint point){
		 
		  GyroscopeSensorPoint newPoint = (GyroscopeSensorPoint)point;
		  // Every raw gyroscope point is passed to processor.logPoint with type code 18 before
		  // filtering.
		  processor.logPoint(new ThreeAxisSensorPoint(newPoint, 18));
		  
		  boolean hasWindowBeenAdded = false;
		  		  
		  // Same windowed filter flow as for accelerometer points, but without the sleep check;
		  // the return value reports whether a window was emitted.
		  if(gyroFilter.addValue(newPoint)){
			      gyroFilter.getFilteredPoints(this.gyroPoints, false, true, manager);
				
				// Add each point to various calculations -- internal only
				for(ThreeAxisSensorPoint pPoint : gyroPoints){
					if(pPoint != null){
						myBufferedPoints.add((ThreeAxisSensorPoint) pPoint.clone());
					   }							
				   }
				  
				  gyroFilter.reset();
				  hasWindowBeenAdded = true;
		    }
		    
		  GyroscopeSensor.freeSensorPoint(newPoint);
		  return hasWindowBeenAdded;
	  }

	 /**
	  * Same flow as processGyroPoint, except that every slot of magneticPoints is cloned without a
	  * null check, so each slot must be non-null.
	  */
	 private boolean processMagneticPoint(SensorPoint point){
		 
		  MagneticFieldSensorPoint newPoint = (MagneticFieldSensorPoint)point;		  
		  boolean hasWindowBeenAdded = false;
		  
		  if(magneticFilter.addValue(newPoint)){
			      magneticFilter.getFilteredPoints(this.magneticPoints, false, true, manager);
				
				// Add each point to various calculations -- internal only
				for(ThreeAxisSensorPoint pPoint : magneticPoints){
					this.myBufferedPoints.add((ThreeAxisSensorPoint) pPoint.clone());
				}
				
				magneticFilter.reset();
				hasWindowBeenAdded = true;
		    }
		    
		  MagneticFieldSensor.freeSensorPoint(newPoint);
		  return hasWindowBeenAdded;
	  }
	  
	  private void handleGyroData(ThreeAxisSensorPoint point){
		  
		  // Every gyro point is queued, and its magnitude goes into the segmented window used by
		  // the PCA gyro condition.
		  lastProcessedGyro = point;
		  gyroTuple.add(lastProcessedGyro);
		  
		  // Select good values
		  segmentedGyroWindow.add(point.getMagnitude());
		  
		  // While a PCA exists, each full segment average at or above
		  // PHONE_ORIENTATION_CHANGED_THRESHOLD resets all PCA, snapshot, direction and offset
		  // state with no revert, and each such segment repeats the reset and the GUI message.
		  if(segmentedGyroWindow.isFull() && sortedPCA != null){
		  		
				for(Double avgMagValue : segmentedGyroWindow.getAveragedWindows()){
				  if(avgMagValue >= PHONE_ORIENTATION_CHANGED_THRESHOLD){
					sortedPCA = null;
					lastGoodPCA = null;
					hasWeightedAverageConverged = false;
					lastValidPCATimestamp = 0;
					previousGoodnessValueForPCA = INITIAL_PCA_GOODNESS_VALUE;
					this.lastGoodGoodnessValueForPCA = INITIAL_PCA_GOODNESS_VALUE;
					previosGoodPCAVariance = 0;
					lastGoodPreviousGoodPCAVariance = 0;
					
					accPCADirectionMultiplier = 0;
					lastGoodAccPCADirectionMultiplier = 0;
					firstCorrectionTimestamp = 0;
					
					lastPC1 = null;
					this.lastGoodPCA1 = null;
					
					previousAccPointForSpeedEstimate = null;
					
					numberOfValidPCAPoints = 0;
					
					// Reset the average gravity values
					averageAccX = 0;
					averageAccY = 0;
					averageAccZ = 0;
								    	
					averageAccMagDuringIdle = 0;
					
					Utilities.sendMessageToGUI("pca", "INVALID PHONE CHANGED");
				}
			}
		}
		  		  		  
		  gyrPointsToRotate.addSampleToMovingWindow(point);		  		  
		  if(gyrPointsToRotate.isWindowFull()){	
			  				  
		  }		  
	}
	  
	 /**
	  * Keeps the magnetic reading twice: divided by 1E06 for approximateGyroscopeValues, and
	  * unscaled for the bearing in approximateGPSData.
	  */
	 private void handleMagneticData(ThreeAxisSensorPoint point){
		  		 		  
		  MagneticFieldSensorPoint newPoint = new MagneticFieldSensorPoint(point.getTimestamp(),
				  point.getX(), point.getY(), point.getZ());
		  
		  magneticTuple.add(newPoint);
		  
		  mostRecentMagnetometer[0] = (point.getX() / 1E06);
		  mostRecentMagnetometer[1] = (point.getY() / 1E06);
		  mostRecentMagnetometer[2] = (point.getZ() / 1E06); 
		  
		  lastCompassValues[0] = point.getX();
		  lastCompassValues[1] = point.getY();
		  lastCompassValues[2] = point.getZ();
	  }
	 
	 /**
	  * Trapezoidal step on X: (0.1 + 0.3) / 2 * 0.02 s * 9.8 = 0.0392. A step below
	  * MINIMUM_ACCELERATION_CAP * deltaT, that is an average whose magnitude times GRAVITY is
	  * under the cap, becomes 0 as a dead band.
	  */
	 private double calculateAcceleration(ThreeAxisSensorPoint point, ThreeAxisSensorPoint previousPoint){
			
			double deltaT = Math.min(Math.max(((double)(point.getTimestamp() - previousPoint.getTimestamp()) / 1000.0),ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS), ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);				
			double avgAcc = (point.getX() + previousPoint.getX()) / 2.0;
			double acc = avgAcc * deltaT * GRAVITY;
						
			if(Math.abs(acc) < MINIMUM_ACCELERATION_CAP * deltaT){
				acc = 0;
			}
			
			return acc;
	 }
	 
	 /**
	  * Same step and dead band, using a deltaT the caller has already clamped.
	  */
	 private double calculateAcceleration(double current, double previous, double deltaT){
			
			double avgAcc = (current + previous) / 2.0;
			double acc = avgAcc * deltaT * GRAVITY;
						
			if(Math.abs(acc) < MINIMUM_ACCELERATION_CAP * deltaT){
				acc = 0;
			}
			
			return acc;
	 }
	 
	 /**
	  * Change in horizontal magnitude times deltaT and GRAVITY, with no dead band: from (3, 4) to
	  * (6, 8) over 0.02 s it gives 5 * 0.02 * 9.8 = 0.98.
	  */
	 private double calculateAccelerationQuarternian(ThreeAxisSensorPoint point, ThreeAxisSensorPoint previousPoint){
			
			double deltaT = Math.min(Math.max(((double)(point.getTimestamp() - previousPoint.getTimestamp()) / 1000.0),ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS), ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);				

			// Make magnitude of x and y
			double previousMag = Math.sqrt(previousPoint.getX() * previousPoint.getX() + previousPoint.getY() * previousPoint.getY());
			double currentMag = Math.sqrt(point.getX() * point.getX() + point.getY() * point.getY());
					
			double acc = (currentMag - previousMag) * deltaT  * GRAVITY;
			
			return acc;
	 }
	 
	// Getters
	   private double getWeightedAverageSpeed(){
		   // Without a PCA the fusion estimate alone is used; with a PCA but no convergence the
		   // two speeds are averaged equally (4 and 6 give 5); after convergence the learned blend
		   // is used. Negative results become 0.
		   double weightedAverageSpeed = ((this.speed * this.pcaSpeedWeight) + (this.estimatedSpeed * this.eSpeedWeight) + this.constantWeight);
		   double result = this.estimatedSpeed;
		   
		   if(this.hasWeightedAverageConverged && sortedPCA != null){
			   result = weightedAverageSpeed;
		   }
		   // Give equal weight to it
		   else if(sortedPCA != null){
			   result = (0.5 * estimatedSpeed) + (0.5 * speed);
		   }
		   
		   if(result <= 0){
			   result = 0;
		   }
		   
		   return result;
	   }
	   
	   /**
	    * One least-mean-squares step toward the GPS speed: with alpha 0.01, an error of 2,
	    * estimatedSpeed 10 and speed 8, eSpeedWeight rises by 0.2, pcaSpeedWeight by 0.16 and
	    * constantWeight by 0.02.
	    */
	   private void updateSpeedWeights(double gpsSpeed){
		   
		   double estimatedValue =  ((this.speed * this.pcaSpeedWeight) + (this.estimatedSpeed * this.eSpeedWeight) + this.constantWeight);		   
		   double speedError = gpsSpeed - estimatedValue;
		   this.eSpeedWeight += (SPEED_WEIGHT_LEARNING_ALPHA * speedError * this.estimatedSpeed);
		   this.pcaSpeedWeight += (SPEED_WEIGHT_LEARNING_ALPHA * speedError * this.speed);
		   this.constantWeight += (SPEED_WEIGHT_LEARNING_ALPHA * speedError);
		  		  
		   // Convergence needs CONVERGENCE_COUNT_THRESHOLD errors within ACCEPTABLE_SPEED_ERROR,
		   // and a large error while unconverged resets both counts. While converged, a third
		   // large error without decay in between drops convergence, but the good count is not
		   // reset then, so the next small error converges again at once.
		   if(Math.abs(speedError) > ACCEPTABLE_SPEED_ERROR){
			   
			  if(this.hasWeightedAverageConverged){			   
				  this.hasWeightedAverageConverged = (++weightedSpeedDivergentCount <= 2) ? true : false;  
			  }
			  else{
				  this.weightedSpeedDivergentCount = 0;
				  this.weightedSpeedConvergenceCount = 0;
			  }
		   }
		   else{
			   this.hasWeightedAverageConverged = (++weightedSpeedConvergenceCount >= CONVERGENCE_COUNT_THRESHOLD) ? true : false;
		   }
		   
		   // Every second call removes one counted divergence, so large errors must come close
		   // together to drop convergence.
		   if(++divergentFadecount % 2 == 0 && this.weightedSpeedDivergentCount > 0){
			   this.weightedSpeedDivergentCount--;
		   }
	   }
	   
	   /**
	    * Replaces the accelerometer filter, dropping any partly filled window, resizes its output
	    * array, and makes the raw queue threshold follow the new size.
	    */
	   public synchronized void changeFilterWindow(int windowSize){
	      accFilter.reset();
	      accFilter = new ThreeAxisFourierTransformFilter(windowSize, 1);
	      accPoints = new AccelerometerSensorPoint[windowSize];
	      for(int i = 0; i < accPoints.length; i++){
	         accPoints[i] = new AccelerometerSensorPoint(0, 0, 0);
	      }
	      
	      maxTupleSize = windowSize;
	   }
	   
	   /**
	    * Resets the fusion object; a failure is logged instead of thrown.
	    */
	   public synchronized void stopRotationCalculation(){
		  try{
	      fusion.reset();
		  }
		  catch(Exception e){
		    e.printStackTrace();
		    Utilities.logException(e);
		  }
	   }

	   /**
	    * Starts fusion's timer; a failure is logged instead of thrown.
	    */
	   public synchronized void startRotationCalculation(){
		   try{
		      fusion.startTimer();
		   }
		  catch(Exception e){
		    e.printStackTrace();
		    Utilities.logException(e);
		  }
	   }
	   
	   /**
	    * Zeroes every speed estimate on the singleton and queues a zero speed stamped with the
	    * current time; does nothing before getInstance has run.
	    */
	   public static void setAllSpeedsToZero(){
		   if(instance != null){
			   instance.speed = 0;
			   instance.xSpeed = 0;
			   instance.ySpeed = 0;
			   instance.estimatedSpeed = 0;
			   Utilities.sendMessageToGUI("speed", "" + instance.speed);
			   
		      instance.speedTuple.add(new SpeedSensorPoint(System.currentTimeMillis(), 0, SpeedSensorPoint.CalculationType.PCA));
		   }
	   }
	   
	   /**
	    * Sets both estimates to the given speed and rescales the fusion components in proportion;
	    * unlike processGPSPoint, a near-zero estimate gives both components 0, and the weights are
	    * not updated.
	    */
	   public static void correctSpeed(double gpsSpeed){
		   if(instance != null){
			   instance.speed = gpsSpeed;
			   
				double xRatio = (instance.estimatedSpeed <= 0.001) ? 0.0 : instance.xSpeed / instance.estimatedSpeed ;
				double yRatio = (instance.estimatedSpeed <= 0.001) ? 0.0 : instance.ySpeed / instance.estimatedSpeed ;
			
            	instance.xSpeed = xRatio * gpsSpeed;
            	instance.ySpeed = yRatio * gpsSpeed; 
            	
            	if(instance.xSpeed <= 0){
            		instance.xSpeed = 0;
            	}
            	
            	if(instance.ySpeed <= 0){
            		instance.ySpeed = 0;
            	}

            	instance.estimatedSpeed = gpsSpeed;
			   
			   Utilities.sendMessageToGUI("speed", "" + instance.speed);
		       
		      instance.speedTuple.add(new SpeedSensorPoint(System.currentTimeMillis(), gpsSpeed, SpeedSensorPoint.CalculationType.PCA));
		   }
	   }
	   
	   /**
	    * True once both X and Y offsets are nonzero; Y only accumulates near standstill, so this
	    * can stay false while X is already being corrected.
	    */
	   public static boolean isZeroCorrectionAvailable(){
		   return averageAccX != 0 && averageAccY != 0;
	   }
	   
	   /**
	    * Rotates with the current static PCA and the caller's mean; the singleton must exist,
	    * since its manager is read.
	    */
	   public static ThreeAxisSensorPoint rotatePoint(ThreeAxisSensorPoint point, double[] mean){
		   return JalmetiaMath.rotatePoint(point, sortedPCA, mean, averageAccMagDuringIdle, instance.manager);
	   }
	   
	   /**
	    * Refreshes the shared lastPCAMean from the offsets, then rotates with the current static
	    * PCA; the singleton must exist here too.
	    */
	   public static ThreeAxisSensorPoint rotatePoint(ThreeAxisSensorPoint point){
		  
			  //  Save the mean
		lastPCAMean[0] = averageAccX;
		lastPCAMean[1] = averageAccY;
		lastPCAMean[2] = averageAccZ;
			  
			  return JalmetiaMath.rotatePoint(point, sortedPCA, lastPCAMean, averageAccMagDuringIdle, instance.manager);
	   }
	   /**
	    * Restarts eigenvalue data collection; data, magsForEigenCheck and the existing covariance
	    * object are left as they are and are overwritten as collection proceeds.
	    */
	   public static void resetEigenCheck(){
		   AcceleromterAndGyroscopeWorkerThread.isCovarianceMatrixCreated = false; 
		   AcceleromterAndGyroscopeWorkerThread.isCovarianceMatrixBeingCreated = false;
		   AcceleromterAndGyroscopeWorkerThread.iterationForEigenCheck = 0;
		   AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck = 0;
	   }
		void addAccWindowForEigenBusCheck() {
			/*
			 * create the covariance from the first 64 windows
			 * 
			 * once the covariance matrix is created, keep updating on a rolling basis
			 */
			if (!isCovarianceMatrixCreated) {
				if (accMagMovingWindow.isWindowFull()) {
					isCovarianceMatrixBeingCreated = true;
					// Takes the value at position WINDOW_SIZE - 1 of the magnitude window, one per
					// call, filling data row by row with 64 values per row.
					double zValue = accMagMovingWindow.getKthValue(WINDOW_SIZE - 1);
					data.setEntry(
							AcceleromterAndGyroscopeWorkerThread.iterationForEigenCheck,
							AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck, zValue);
					AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck++;
					// After row 63, column 63, that is 4096 values, the covariance is built;
					// iteration becomes 64 and the index 0, so the row-end check below does not
					// advance again.
					if (AcceleromterAndGyroscopeWorkerThread.iterationForEigenCheck == 63
							&& AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck == 64) {
						/*
						 * initializing the instance of covariance from the 64 * 64 data matrix. 
						 */
						covariance = new IncrementalCovariance(data);
						RealMatrix matrix = covariance.getCovarianceMatrix();
						
						AcceleromterAndGyroscopeWorkerThread.iterationForEigenCheck++;
						AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck = 0;
						AcceleromterAndGyroscopeWorkerThread.isCovarianceMatrixCreated = true;
					}
					
					if(AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck == 64){
						AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck = 0;
						AcceleromterAndGyroscopeWorkerThread.iterationForEigenCheck++;
					}
					AcceleromterAndGyroscopeWorkerThread.isCovarianceMatrixBeingCreated = false;
				}
			} else {
				isCovarianceMatrixBeingCreated = true;
				double zValue = accMagMovingWindow.getKthValue(WINDOW_SIZE - 1);
				magsForEigenCheck[AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck] = zValue;
				AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck++;
				if (AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck == 64) {
					AcceleromterAndGyroscopeWorkerThread.indexForEigenCheck = 0;
					AcceleromterAndGyroscopeWorkerThread.iterationForEigenCheck++;

					// Each further 64 values update the covariance with the new iteration count,
					// which is 65 for the first update.
					covariance.updateCovarianceMatrix(magsForEigenCheck, iterationForEigenCheck);
				}
				isCovarianceMatrixBeingCreated = false;
			}
		}
		
		/*
		 * Computes the eigenvalues of the correlation matrix and the share S of the top two eigenvalues
		 * in the sum of all eigenvalues. S is mapped with a sigmoid-like decay:
		 * S > 0.4 gives 0.5 + 1 / (1 + exp(10 * |S - 0.6|)), otherwise 0.5 - 1 / (1 + exp(10 * |S - 0.2|)).
		 * Returns -1 when no covariance matrix is available or the decomposition fails.
		 */
		public static double calculateContributionOfTopTwoEigenVectors() {
			if (isCovarianceMatrixCreated) {
				RealMatrix matrix = covariance.getCovarianceMatrix();
				// Covariance to Correlation
				RealMatrix correlationMatrix = new PearsonsCorrelation().covarianceToCorrelation(matrix);
				double sumOfTopTwoEigenValues = -1.0;
				try {
					EigenDecomposition decomposition = new EigenDecomposition(correlationMatrix);
					double[] eigenValuesArray = decomposition.getRealEigenvalues();
					// Sorting to find the top two
					double secondMax = eigenValuesArray[0], max = eigenValuesArray[1];
					// The first two eigenvalues seed max and secondMax in either order and start
					// the running sum; with fewer than two eigenvalues the access throws, the
					// exception is caught, and the method returns -1.
					double sum = max + secondMax;
					Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " EigenValueBasedBusCheck The 1st eigenvalue is " + eigenValuesArray[0]);
					Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " EigenValueBasedBusCheck The 2nd eigenvalue is " + eigenValuesArray[1]);
					if (max < secondMax) {
						// Swapping both if secondMax is larger than max
						double temp = max;
						max = secondMax;
						secondMax = temp;
					}
					// One pass finds the two largest values and totals all of them: for
					// eigenvalues 1, 3, 2, 0.5 it ends with max 3, secondMax 2 and sum 6.5.
					for (int i = 2; i < eigenValuesArray.length; i++) {
						if (eigenValuesArray[i] > max) {
							// The old max becomes secondMax and the new value becomes max
							double temp = eigenValuesArray[i];
							secondMax = max;
							max = temp;
						} else if (eigenValuesArray[i] > secondMax) {
							// New value replaces secondMax
							secondMax = eigenValuesArray[i];
						}
						sum += eigenValuesArray[i];
					}
					// Shares are taken only when the sum is nonzero; otherwise the raw values are
					// added as they are.
					if (sum != 0) {
						max = max / sum;
						secondMax = secondMax / sum;
					}
					double topTwoSum = max + secondMax;
					Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " EigenValueBasedBusCheck sum of top two eigenvectors " + 
							max + " and " + secondMax + " is " + topTwoSum + " and the sum of " + eigenValuesArray.length + " eigenvalues is " + sum);
					// Eigen Car grade Calculation
					sumOfTopTwoEigenValues = topTwoSum;
					double eigenCarGrade = -1.0;
					// Worked values: S = 0.6 gives 0.5 + 1 / (1 + e^0) = 1.0, and S = 0.5 gives
					// about 0.769; S = 0.2 gives 0.5 - 0.5 = 0, S = 0.4 takes the lower branch and
					// gives about 0.381, and values just above 0.4 give about 0.619.
					if (sumOfTopTwoEigenValues > 0.4) {
						eigenCarGrade = 1 / (1 + Math.exp(Math.abs(sumOfTopTwoEigenValues - 0.6) * 10));
						eigenCarGrade = 0.5 + eigenCarGrade;
					} else {
						eigenCarGrade = 1 / (1 + Math.exp(Math.abs(sumOfTopTwoEigenValues - 0.2) * 10));
						eigenCarGrade = 0.5 - eigenCarGrade;
					}
					return eigenCarGrade;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return -1.0;
			}
			return -1.0;
		}
}
