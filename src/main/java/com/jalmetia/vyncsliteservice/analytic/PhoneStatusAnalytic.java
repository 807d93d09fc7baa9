/*
 * Classifies a trip from batches of sensor tuples: whether the phone belongs to the driver or a
 * passenger, front or back seat, and the means of travel (car, bus, train, bike, plane, boat),
 * then writes these decisions to a checksummed stream. _updateAnalytic sends each batch through
 * handlers that update counters, histograms and votes held in fields. Several inputs are static
 * state of other classes, such as AccelerometerTransitionBaseStateExpert counts,
 * DriverPassengetSideStepDectionExpert vectors and MovingState. _stopAnalyticPrivate sets the
 * velocity vote and copies the signature votes, and persistAnalyticData turns all gathered
 * evidence into the record. _resetAnalytic clears most per-trip state between trips.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.communication.ServerRequests;
import com.jalmetia.vyncsliteservice.data.CarWirelessProfile;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.HistogramData;
import com.jalmetia.vyncsliteservice.data.HistogramDataWithAverage;
import com.jalmetia.vyncsliteservice.data.LeftSideDrivingDetection;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.enumerations.DriverClassification;
import com.jalmetia.vyncsliteservice.data.enumerations.DriverPassengerClassification;
import com.jalmetia.vyncsliteservice.data.enumerations.FrontSeatBackSeatClassification;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingJerkWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.NonMovingStatisticWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.DoubleSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.OrientationSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SeatClassificationSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.experts.drivingclassification.DrivingClassificationGPSExpert;
import com.jalmetia.vyncsliteservice.experts.drivingclassification.FrontSeatBackseatDetection;
import com.jalmetia.vyncsliteservice.experts.passenger.DriverPassengetSideStepDectionExpert;
import com.jalmetia.vyncsliteservice.experts.state.AccelerometerTransitionBaseStateExpert;
import com.jalmetia.vyncsliteservice.fsm.MovingState;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.sensor.GPSSensor;
import com.jalmetia.vyncsliteservice.service.Utilities;
import com.jalmetia.vyncsliteservice.worker.AcceleromterAndGyroscopeWorkerThread;

import Jama.Matrix;

import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.fitting.PolynomialCurveFitter;
import org.apache.commons.math3.fitting.WeightedObservedPoints;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

/**
 * Accumulates per-trip evidence across many _updateAnalytic calls and turns it into one persisted
 * record; fields are not synchronized, so updates, stop, persist and reset are expected to come
 * from one caller in sequence.
 */
public class PhoneStatusAnalytic extends JalmetiaAnalytic
{
	/**
	 * Caps how many orientation entries persistTopOrientationChanges writes; it is a byte, so the
	 * count written by writeByte also fits.
	 */
	private static final byte MAX_NUMBER_OF_PERSISTED_ORIENTATION_CHANGES = ConfigurableConstants.getByteConstant("MAX_NUMBER_OF_PERSISTED_ORIENTATION_CHANGES");

	private long firstSampleTimestamp;

	private static final long MAX_TIME_TO_ALLOW_CHANGES_TO_DRIVER_PASSENGER = ConfigurableConstants.getLongConstant("MAX_TIME_TO_ALLOW_CHANGES_TO_DRIVER_PASSENGER");

	private static final double AVERAGE_CAR_JERK = ConfigurableConstants.getDoubleConstant("AVERAGE_CAR_JERK");
	private static final int PUBILC_TRANSPORT_SHARP_TURN_THRESHOLD = ConfigurableConstants.getIntConstant("PUBILC_TRANSPORT_SHARP_TURN_THRESHOLD");
	private static final double PUBLIC_TRANSPORT_JERK_THRESHOLD = ConfigurableConstants.getDoubleConstant("PUBLIC_TRANSPORT_JERK_THRESHOLD");
	public static final double LOW_SPEED_BUCKET_THRESHOLD = .15;

	public static final double IDLE_BUS_THRESHOLD = .25;

	/**
	 * 100 mph in metres per second (100 × 0.44704 = 44.704), compared directly with
	 * SpeedSensorPoint speeds, which handleSpeedData treats as metres per second.
	 */
	public static final double HIGH_SPEED_TRANSIT_THRESHOLD = 100 * 0.44704;
	public static final double PLANE_SPEED_THRESHOLD = 0.067056;
	/**
	 * Transport codes are written as single bytes by persistAnalyticData, so each must stay within
	 * 0..127 to keep its sign when read back as a byte.
	 */
	public static final int BIKING_TRANSPORTATION = 7;
	public static final int WALKING_TRANSPORTATION = 6;
	public static final double BIKING_PERCENT_THRESHOLD = .7;
	public static final int UNCONVERGED_AUTOWHEEL = 34;
	public static final int CAR_CLASSIFICATION = 1;
	public static final int BUS_CLASSIFICATION = 0;
	public static final int RAIL_CLASSIFICATION = 3;
	/**
	 * Five minutes in milliseconds, the same unit as timeSpentAtVeryHighSpeeds.
	 */
	public static final long MINIMUM_HIGH_SPEED_TIME_FOR_TRAIN = 5 * 60 * 1000;
	public static final double MINIMUM_HIGH_SPEED_PERCENT_FOR_TRAIN = 5.0 / 100;
	public static final int IDEAL_CAR_WHEEL_BASE = 10;

	public static final int PLANE_CLASSIFICATION = 4;
	public static final int IDEAL_BUS_WHEEL_BASE = 25;
	public static final double TRAIN_POWER_UPPER_LIMIT = 1.0;
	public static final double TRAIN_POWER_LOWER_LIMIT = 1.0;
	public static final double TRAIN_POWER_PERCENT_THRESHOLD = .75;
	public static final int BOAT_TRANSPORTATION = 8;
	public static final int TRAIN_CLASSIFICATION = 2;

	public static final int NOT_DRIVER_CLASSIFICATION = 5;

	/**
	 * Range bounds in radians: 10° and 170°.
	 */
	public static final double MAXIMUM_ANGLE_FOR_SIDE_STEP = Math.toRadians(10);
	public static final double MINIMUM_ANGLE_FOR_SIDE_STEP = Math.toRadians(180 - 10);
	/**
	 * Static, so it is shared by every instance; _resetAnalytic clears it back to false.
	 */
	public static boolean didBTFindCar = false;

	/**
	 * Counts of seat-classification samples, not real time: handleSeatClassificationData adds one
	 * per front or back sample, and persistAnalyticData uses their ratio as the seat confidence.
	 */
	private long backSeatDriveTime;
	private long frontSeatDriveTime;
	/**
	 * Current seat decision: 1 driver side, 0 passenger side, -1 no decision; rewritten by the PCA
	 * checks, computeDriverPassengerconfidence and persistAnalyticData.
	 */
	private int driverOrPassenger;
	private int driverOrPassengerCount;
	private int driverOrPassengertotalCount;

	private TeamOfExperts<SeatClassificationSensorPoint> seatClassificationExpert = null;

	/**
	 * Last speed in miles per hour; a negative value means no previous speed, and handleSpeedData
	 * then skips the distance step for the next point.
	 */
	private float previousSpeed;

	private int sharpTurnCount = 0;
	private int highJerkCount = 0;
	private int totalJerkCount = 0;
	private int windowSizeCount;

	/**
	 * Smoothed speed with factor 0.8; maxAverageSpeed keeps its largest smoothed value over the
	 * trip.
	 */
	private ExponentialAverage averageSpeed = new ExponentialAverage(.8);
	private double maxAverageSpeed = 0;

	private MovingJerkWindow accJerk;
	private TeamOfExperts<DriverClassification> turnExpert;

	private double milesDriven;
	private ThreeAxisSensorPoint compassPoint = null;

	private int alternateDriverOrPassengerCount;
	private long previousSpeedTimestamp = 0;
	private int alternateDriverOrPassenger;

	private long timeSpentAtVeryHighSpeeds = 0;
	private long lastSpeedTimestamp = -1;

	private long notTrainCount;
	private long trainCount;

	/**
	 * Wheelbase samples from seat classification, bucketed at 0, 20, 30 and above; each bucket
	 * also keeps the average of its samples.
	 */
	private HistogramDataWithAverage wheelBaseHistogram = new HistogramDataWithAverage(new double[]
	{ 0, 20, 30, 100000 });

	/**
	 * Car/bus vote from the velocity histogram in [0,1]; it keeps its initial 0 until
	 * _stopAnalyticPrivate sets it, and a 0 counts as a strong bus vote.
	 */
	private double velocityHistogramCarBusVote = 0;
	private int driverVotes = 0;
	private int notDriverVotes = 0;

	/**
	 * Raw acceleration magnitudes at low speed; the buckets are dense around 1.0 so
	 * computeAccelerationVotes can compare values just above the idle level with values further
	 * above it.
	 */
	private HistogramData accelerationHistogram = new HistogramData(new double[]
	{ 0, .5, .8, .825, .850, .875, .9, .925, .95, .975, .98, .985, .990, .995, 1,
			1.005, 1.01, 1.015, 1.02, 1.025, 1.05, 1.075, 1.1, 1.125, 1.150, 1.175, 1.200, 1.225, 1.250, 1.275, 1.300, 1.325, 1.35, 1.375, 1.4, 1.9, 3 });

	/**
	 * Long-term idle magnitude; it is fed only through idleAverageBuffer after at least 30 s
	 * without a stationary GPS pair.
	 */
	private NonMovingStatisticWindow averageMagWhileIdling = new NonMovingStatisticWindow();
	/**
	 * Raw magnitudes gathered while idling, cleared after every GPS point, so it holds only
	 * samples since the last fix.
	 */
	private NonMovingStatisticWindow temporaryIdleAverage = new NonMovingStatisticWindow();
	private NonMovingStatisticWindow idleAverageBuffer = new NonMovingStatisticWindow();
	private boolean areIdling = false;
	private ExponentialAverage rawAccAverager = new ExponentialAverage(.9);

	/**
	 * Starts very large so the first GPS point can never form a stationary pair with an earlier
	 * speed.
	 */
	private float lastGPSSpeed = (float) 1e7;
	private long lastIdleTimestamp = 0;

	/**
	 * Start point of the current route segment used for the straight-line-versus-driven-distance
	 * comparison.
	 */
	private GPSSensorPoint lastGPSForSegmentPoint = null;
	private double distanceSinceLastSegment = 0;
	private int roundAboutBusVote = 0;
	private int roundAboutCarVote = 0;
	/**
	 * Rotation matrices paired with the wall-clock time in ms when each was stored;
	 * persistTopOrientationChanges turns them into hold durations.
	 */
	private LinkedList<Pair<RealMatrix, Long>> orientations = new LinkedList<Pair<RealMatrix, Long>>();

	/**
	 * Builds a trip analytic with one GPS turn expert and one front/back seat expert; the
	 * gigsTripId argument is not stored.
	 */
	public PhoneStatusAnalytic(final long deviceId, final long gigsTripId, final CommunicationManager comMgr, final JalmetiaSensorManager sensorManager)
	{
		super(AnalyticType.PHONE_STATUS, deviceId, comMgr, sensorManager);
		sharpTurnCount = 0;
		// Counters are zeroed here as well, since the base constructor may depend on them;
		// previousSpeed is left at 0, which counts as a valid previous speed until _resetAnalytic
		// sets -1.
		this.wheelBaseHistogram.clear();
		this.accJerk = null;

		highJerkCount = 0;
		totalJerkCount = 0;
		windowSizeCount = 0;
		backSeatDriveTime = 0;
		frontSeatDriveTime = 0;
		driverOrPassenger = -1;
		driverOrPassengerCount = 0;
		driverOrPassengertotalCount = 0;
		firstSampleTimestamp = 0;
		trainCount = 0;
		notTrainCount = 0;

		turnExpert = new TeamOfExperts<DriverClassification>();
		turnExpert.addExpert(new DrivingClassificationGPSExpert(sensorManager));

		seatClassificationExpert = new TeamOfExperts<SeatClassificationSensorPoint>();
		seatClassificationExpert.addExpert(new FrontSeatBackseatDetection(sensorManager));
	}

	public PhoneStatusAnalytic(long deviceId, CommunicationManager comMgr, JalmetiaSensorManager sensorManager)
	{
		// Delegates with a trip id of -1.
		this(deviceId, -1, comMgr, sensorManager);
	}

	@Override
	protected void startAnalyticSpecific(final Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuples)
	{
		// Snapshot of the current PCA orientation and the side-step reference vectors, all read
		// from static state of other classes.
		RealMatrix orientation = AcceleromterAndGyroscopeWorkerThread.getLastPCA();
		RealMatrix motionAngle = DriverPassengetSideStepDectionExpert.getFirstVector();
		RealMatrix perpAngle = DriverPassengetSideStepDectionExpert.getSecondVector();
		if (orientation != null)
			orientations.add(new Pair(orientation, System.currentTimeMillis()));
		// Same side test as checkPCAForDriverPassenger but without the duration limit or the
		// compass-sign flip; with no compass points isCompassDataValid reports valid.
		if (isCompassDataValid().first && motionAngle != null && perpAngle != null && orientation != null)
		{
			RealMatrix pcaVectorAngle1 = orientation.getColumnMatrix(0);

			Array2DRowRealMatrix crossVector = new Array2DRowRealMatrix(new double[]
			{ 0, 0, 1 });

			// First PCA column rotated by the sensor fusion into the reference frame before the
			// projections.
			ThreeAxisSensorPoint axisPoint = new ThreeAxisSensorPoint(1, (float) pcaVectorAngle1.getEntry(0, 0), (float) pcaVectorAngle1.getEntry(1, 0), (float) pcaVectorAngle1.getEntry(2, 0));
			axisPoint = AcceleromterAndGyroscopeWorkerThread.fusion.rotatePoint(axisPoint);
			Array2DRowRealMatrix pcaPerpVector = new Array2DRowRealMatrix(new double[]
			{ axisPoint.getX(), axisPoint.getY(), axisPoint.getZ() });
			// The sign of the projection of the rotated PCA axis onto cross(motion, perp) picks
			// the side: 0 or positive gives driver (1), negative gives passenger (0). The
			// alternate test uses cross(up, perp) with up = (0,0,1).
			double alternateVector = JalmetiaMath.crossProduct(motionAngle, perpAngle).transpose().multiply(pcaPerpVector).getEntry(0, 0);
			double alternateVector2 = JalmetiaMath.crossProduct(crossVector, perpAngle).transpose().multiply(pcaPerpVector).getEntry(0, 0);
			Math.acos(alternateVector);
			if (alternateVector >= 0)
				driverOrPassenger = 1;
			else
				driverOrPassenger = 0;
			if (alternateVector2 >= 0)
				alternateDriverOrPassenger = 1;
			else
				alternateDriverOrPassenger = 0;
			// A negative PCA direction multiplier means the axis was taken pointing the other way,
			// so both decisions are inverted.
			if (AcceleromterAndGyroscopeWorkerThread.accPCADirectionMultiplier < 0)
			{
				if (driverOrPassenger == 1)
					driverOrPassenger = 0;
				else if (driverOrPassenger == 0)
					driverOrPassenger = 1;
				if (alternateDriverOrPassenger == 1)
					alternateDriverOrPassenger = 0;
				else if (alternateDriverOrPassenger == 0)
					alternateDriverOrPassenger = 1;
			}

			if (driverOrPassenger == 1)
			{
				driverOrPassengerCount++;
			}
			if (alternateDriverOrPassenger == 1)
			{
				alternateDriverOrPassengerCount++;
			}
			// Total counts every valid check; the driver counts over it give the driver share used
			// by sendUpdateToGui and computeDriverPassengerconfidence.
			driverOrPassengertotalCount++;
		}
		else
		{
			driverOrPassenger = -1;
		}

		sendUpdateToGui();

		// Any gyro classification other than PASSENGER counts as driver (1);
		// computeDriverPassengerconfidence later lets this override the PCA result.
		gyroDriverPassengerDecision = AccelerometerTransitionBaseStateExpert.lastDriverClassification != DriverPassengerClassification.PASSENGER ? 1 : 0;
		gyroDriverPassengerConfidence = (float) AccelerometerTransitionBaseStateExpert.lastDriverClassificationConfidence;
		Utilities.sendMessageToGUI("gyroDriver", AccelerometerTransitionBaseStateExpert.lastDriverClassification.toString());
	}

	private int gyroDriverPassengerDecision = -1;
	private float gyroDriverPassengerConfidence = 0;

	/**
	 * Handlers run in a fixed order: GPS before raw acceleration, so areIdling already reflects
	 * this batch's fixes, and speed after GPS, so the segment test sees the distance from earlier
	 * batches. Keys are sensor type ids, and each handler also filters tuples by the same id.
	 */
	@Override
	protected void _updateAnalytic(final Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuples)
	{
		handleOrientationData(tuples.get(20));

		handleGPSData(tuples);
		handleAccData(tuples.get(1));
		handleRawAccData(tuples.get(16));
		handleSeatClassification(tuples);
		handleSpeedData(tuples.get(17));
		handleCompassData(tuples.get(2));
		handlePowerSpectrumData(tuples.get(22));
	}

	/**
	 * Keeps only the last compass point of the batch; isCompassDataValid compares it with the
	 * reference compass direction.
	 */
	private void handleCompassData(ConcurrentLinkedQueue<Tuple> tuples)
	{
		if (tuples != null)
		{
			for (Tuple t : tuples)
			{
				if (t.getSensorType() != 2)
					continue;
				ConcurrentLinkedQueue<SensorPoint> p = t.getData();
				for (SensorPoint x : p)
				{
					compassPoint = (ThreeAxisSensorPoint) x;
				}
			}
		}
	}

	/**
	 * Counts each spectrum peak inside the train power limits as a train sample and every other
	 * peak as a non-train sample, over the whole trip. The GUI shows the winning side and its
	 * share, e.g. 30 train and 10 other peaks give "Train,75.000"; a tie goes to "Not
	 * Train,50.000".
	 */
	private void handlePowerSpectrumData(ConcurrentLinkedQueue<Tuple> powerData)
	{

		if (powerData == null)
			return;
		for (Tuple peakT : powerData)
		{
			if (peakT.getSensorType() != 22)
				continue;
			for (SensorPoint peakPoint : peakT.getData())
			{
				DoubleSensorPoint peak = (DoubleSensorPoint) peakPoint;
				if (peak.getValue() >= TRAIN_POWER_LOWER_LIMIT && peak.getValue() <= TRAIN_POWER_UPPER_LIMIT)
				{
					trainCount++;
				}
				else
				{
					notTrainCount++;
				}
			}
		}
		// The counts carry over across calls, so the share covers the whole trip, not only this
		// batch.
		double trainPercent = ((double) trainCount) / (trainCount + notTrainCount);
		boolean isTrain = true;
		if (notTrainCount >= trainCount)
		{
			isTrain = false;
			trainPercent = 1 - trainPercent;
		}
		Utilities.sendMessageToGUI("bumpSpeed", String.format("%s,%.03f", isTrain ? "Train" : "Not Train", trainPercent * 100));
	}

	/**
	 * Feeds the smoothed speed, adds time spent at or above HIGH_SPEED_TRANSIT_THRESHOLD, and
	 * integrates distance from consecutive speed points into milesDriven and the current
	 * roundabout segment.
	 */
	private void handleSpeedData(final ConcurrentLinkedQueue<Tuple> sensorData)
	{
		if (sensorData == null)
			return;

		for (Tuple t : sensorData)
		{
			if (t.getSensorType() != 17)
				continue;

			ConcurrentLinkedQueue<SensorPoint> p = t.getData();

			if (p == null)
				continue;

			for (SensorPoint pp : p)
			{
				SpeedSensorPoint point = (SpeedSensorPoint) pp;

				if (point == null)
					continue;

				averageSpeed.smooth(point.getSpeed());
				maxAverageSpeed = Math.max(maxAverageSpeed, averageSpeed.average);

				if (point.getSpeed() >= HIGH_SPEED_TRANSIT_THRESHOLD)
				{
					// The first high-speed point after a reset adds a zero gap, which the clamp
					// below raises to the minimum step.
					long deltaTime = (lastSpeedTimestamp <= 0 ? 0 : point.getTimestamp() - lastSpeedTimestamp);

					// Each high-speed gap is clamped into [MIN, MAX] seconds and stored as ms, so
					// a long data gap adds at most the maximum step.
					timeSpentAtVeryHighSpeeds += (long) (1000 * Math.min(Math.max(deltaTime / 1000.0, ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS), ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS));
				}
				lastSpeedTimestamp = point.getTimestamp();

				// Seconds since the previous speed point, clamped to the same range; with
				// previousSpeedTimestamp 0 the raw gap is huge and becomes the maximum step.
				double newTime = (point.getTimestamp() - previousSpeedTimestamp) / 1000.0;

				newTime = Math.max(newTime, ConfigurableConstants.MINIMUM_DELTA_TIME_IN_SECONDS);
				newTime = Math.min(newTime, ConfigurableConstants.MAXIMUM_DELTA_TIME_IN_SECONDS);

				// meters per second to miles per hour
				float speed = (float) (point.getSpeed() * 2.23694);

				// Both speeds must be non-negative; after a reset previousSpeed is -1, so the
				// first point only seeds previousSpeed.
				if (previousSpeed >= 0 && speed >= 0)
				{
					// computeDistance is inherited; its result is added both to the trip total and
					// to the distance of the current roundabout segment checked in handleGPSData.
					double deltaDistance = computeDistance(speed, previousSpeed, newTime);

					milesDriven += deltaDistance;
					distanceSinceLastSegment += deltaDistance;
				}

				this.previousSpeed = speed;
				previousSpeedTimestamp = point.getTimestamp();
			}
		}
	}

	@Override
	public void setDuration(int duration)
	{
		// Stores the duration in the inherited field that persistAnalyticData writes and uses in
		// the high-speed-time share.
		this.duration = duration;
	}

	/**
	 * Record layout: byte seat side and float confidence, byte front/back and float confidence,
	 * byte transport code and float confidence, int duration, byte orientation list size, then a
	 * byte count and that many orientation entries.
	 */
	@Override
	protected void persistAnalyticData(final ChecksumOutputStream outputStream, int version) throws IOException
	{
		// Plane and boat trips write fixed decisions (0 with 0.8, transport mode with 0.8) and two
		// zero bytes for the orientation size and count, keeping the same layout with no entries.
		if (MovingState.transportMode == PLANE_CLASSIFICATION || MovingState.transportMode == BOAT_TRANSPORTATION)
		{
			outputStream.writeByte((byte) 0);
			outputStream.writeFloat(0.8f);
			outputStream.writeByte((byte) 0);
			outputStream.writeFloat(0.8f);
			outputStream.writeByte((byte) MovingState.transportMode);
			outputStream.writeFloat(.8f);
			outputStream.writeInt((int) duration);
			outputStream.writeByte((byte) 0);
			outputStream.writeByte((byte) 0);
			return;
		}

		// Must run before the vote logic below, because it also sets driverOrPassenger, which the
		// no-votes branch reads.
		float driverPassengerConfidence = computeDriverPassengerconfidence();

		int frontBackSeatDecision;
		float frontBackSeatConfidence;

		// Front share of the seat samples; shares down to 0.4 still pick front, with the
		// confidence raised to at least 0.51. E.g. 9 front and 11 back give 0.45, so front at
		// 0.51; 1 front and 4 back give 0.2, so back at 0.8.
		if (frontSeatDriveTime > 0 || backSeatDriveTime > 0)
		{
			frontBackSeatConfidence = ((float) frontSeatDriveTime / (frontSeatDriveTime + backSeatDriveTime));
			double compConf = frontBackSeatConfidence;
			if (compConf >= .4)
			{
				if (compConf < .51)
					compConf = .51f;
				frontBackSeatDecision = 1;
				frontBackSeatConfidence = (float) compConf;
			}
			else
			{
				frontBackSeatDecision = 0;
				frontBackSeatConfidence = 1 - (float) compConf;
			}
		}
		else
		{
			// No seat samples: -1 and confidence 0.
			frontBackSeatDecision = -1;
			frontBackSeatConfidence = 0;
		}

		Pair<Integer, Float> publicOrPrivateDecision = getPublicOrPrivateAutoCorrelationDecision();

		float publicOrPrivateDecisionConfidence = publicOrPrivateDecision.second;

		int publicOrPrivateDecisionVal = publicOrPrivateDecision.first;

		float alternateVotes;

		// Signature votes copied in _stopAnalyticPrivate win over the PCA decision when there are
		// any. E.g. 3 driver and 7 not-driver votes give 0.3, so passenger (0) at 0.7.
		if (driverVotes + notDriverVotes > 0)
			alternateVotes = ((float) driverVotes) / (driverVotes + notDriverVotes);
		else
			alternateVotes = -1;

		if (alternateVotes >= 0 && alternateVotes < .5)
		{
			driverOrPassenger = 0;
			alternateVotes = 1 - alternateVotes;
		}
		else if (alternateVotes >= .5)
		{
			driverOrPassenger = 1;
		}
		else if (driverOrPassenger != -1)
		{
			alternateVotes = driverPassengerConfidence;
		}

		// Bitwise OR with the matched profile's value, so a profile result of 1 forces bit 0 on.
		driverOrPassenger = driverOrPassenger | updateCarProfiles();

		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS driverVotes: " + driverVotes + ", " + notDriverVotes + " confidence " + alternateVotes + " decision " + driverOrPassenger);

		outputStream.writeByte((byte) driverOrPassenger);
		outputStream.writeFloat(alternateVotes);
		outputStream.writeByte((byte) frontBackSeatDecision);
		outputStream.writeFloat(frontBackSeatConfidence);
		outputStream.writeByte((byte) publicOrPrivateDecisionVal);
		outputStream.writeFloat(publicOrPrivateDecisionConfidence);

		outputStream.writeInt((int) duration);
		// Size of the whole orientation list; the number of entries actually written follows in
		// persistTopOrientationChanges.
		outputStream.writeByte((byte) orientations.size());

		persistTopOrientationChanges(outputStream);
	}

	/**
	 * Builds the current wireless fingerprint from MovingState and returns getIsMyCar() of the
	 * first saved profile similar to it; with no match a new profile is created and saved, and 0
	 * is returned.
	 */
	private int updateCarProfiles()
	{
		CarWirelessProfile profile = null;
		try
		{
			LinkedList<CarWirelessProfile> profiles = CarWirelessProfile.getAllSavedProfiles();
			// Networks must have been seen in at least checkCount checks to join the fingerprint;
			// above 2 checks one miss is allowed, e.g. 5 checks need 4 sightings while 2 checks
			// need both.
			int checkCount = MovingState.wirelessCheckCount > 2 ? MovingState.wirelessCheckCount - 1 : MovingState.wirelessCheckCount;
			Hashtable<String, Integer> profileShortNames = new Hashtable<String, Integer>();
			for (String profileStr : MovingState.wirelessProfile.keySet())
			{
				Pair<Integer, Integer> profileCounts = MovingState.wirelessProfile.get(profileStr);
				if (profileCounts.first >= checkCount)
				{
					profileShortNames.put(profileStr, profileCounts.second);
				}
			}
			for (CarWirelessProfile p : profiles)
			{
				if (p.isSimilar(profileShortNames))
				{
					profile = p;
					break;
				}
			}
			if (profile == null)
				createNewProfileWithName(null);
		}
		catch (Exception e)
		{
			Utilities.logException(e);
		}
		// no matching saved profile leaves the decision unchanged
		return profile != null ? profile.getIsMyCar() : 0;
	}

	/**
	 * Sets driverOrPassenger from the share of alternate driver checks and returns the confidence
	 * of that side. E.g. 3 driver results of 10 give 0.3, so passenger at 0.7. A gyro driver
	 * decision then forces driver with the larger of the two confidences, capped at 1; in
	 * left-side-driving countries the side is inverted last.
	 */
	private float computeDriverPassengerconfidence()
	{
		float alternateVotes;

		if (driverOrPassengertotalCount > 0)
		{
			alternateVotes = ((float) alternateDriverOrPassengerCount) / driverOrPassengertotalCount;
			if (alternateVotes >= .5)
			{
				driverOrPassenger = 1;
			}
			else
			{
				driverOrPassenger = 0;
				alternateVotes = 1 - alternateVotes;
			}
		}
		else
		{
			// No valid PCA checks: no decision and zero confidence, unless the gyro decision below
			// sets driver.
			driverOrPassenger = -1;
			alternateVotes = 0;
		}
		if (gyroDriverPassengerDecision == 1)
		{
			driverOrPassenger = 1;
			alternateVotes = (float) Math.min(Math.max(gyroDriverPassengerConfidence, alternateVotes), 1);
		}
		if (LeftSideDrivingDetection.isCountryLeftSideDrivingCountry(MovingState.lastKnownLocation, this.manager))
		{
			if (driverOrPassenger == 1)
				driverOrPassenger = 0;
			else if (driverOrPassenger == 0)
				driverOrPassenger = 1;
		}
		return alternateVotes;
	}

	/**
	 * Compares how much low-speed raw acceleration lies just above the idle magnitude (idle to
	 * +0.05) with how much lies further above it (+0.05 to +0.25). It returns a value in [0,1]
	 * leaning to car as the higher band grows, 1.0 when no idle average is known, and -1 when the
	 * idle bucket is too close to either end of the histogram.
	 */
	private double computeAccelerationVotes()
	{
		int startValueBucket = this.accelerationHistogram.findBucket(this.averageMagWhileIdling.getAverage()) + 1;
		int endValueBucket = this.accelerationHistogram.findBucket(this.averageMagWhileIdling.getAverage() + .05) + 1;
		int maxValueBucket = this.accelerationHistogram.findBucket(this.averageMagWhileIdling.getAverage() + .25) + 1;

		// Samples in the bucket holding the idle average itself are removed from the total that
		// normalizes both band sums.
		int carValueBucket = (int) this.accelerationHistogram.getFrequency(startValueBucket > 0 ? startValueBucket - 1 : 0);

		int totalSamples = this.accelerationHistogram.getTotalSamples();

		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + "  PhoneStatusAccelerationHistogram:: Sample = " + accelerationHistogram.getTotalSamples());

		Utilities
				.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + "  PhoneStatusAccelerationHistogram:: startIndex = " + startValueBucket + " for average " + averageMagWhileIdling.getAverage() + " middleIndex " + endValueBucket + " end " + maxValueBucket);
		double[] histogramRanges = this.accelerationHistogram.getBucketRanges();
		int[] histogramBuckets = this.accelerationHistogram.getFrequencies();

		// Needs at least four buckets above the idle bucket so the +0.25 range can fit.
		if (startValueBucket > 0 && startValueBucket < this.accelerationHistogram.getNumBuckets() - 4 && averageMagWhileIdling.getAverage() > 0)
		{
			double sumInLowRange = 0;
			double sumInHighRange = 0;
			for (int i = 0; i < histogramBuckets.length; i++)
			{
				if (i >= startValueBucket && i < endValueBucket)
				{
					sumInLowRange += histogramBuckets[i] / (double) (totalSamples - carValueBucket);
				}
				else if (i >= endValueBucket && i < maxValueBucket)
				{
					sumInHighRange += histogramBuckets[i] / (double) (totalSamples - carValueBucket);
				}
				// Logs each bucket with its lower and upper bound, so the bucket ranges must have
				// one more entry than the frequencies.
				Utilities.CreateAndLogFile("GPSMonitor.txt",
						new Date().toString() + "  PhoneStatusAccelerationHistogram:: Range[" + String.format("%.04f", histogramRanges[i]) + "," + String.format("%.04f", histogramRanges[i + 1]) + "] \t=\t" + histogramBuckets[i]);
			}

			// The upper band is weighted 3.5 times before comparison.
			sumInHighRange *= 3.5;

			// Difference scaled by twice the larger sum, giving [0,1]. E.g. low 0.2 and weighted
			// high 0.35 give 0.15/0.7 + 0.5 ≈ 0.714; low 0.4 and high 0.175 give -0.225/0.8 + 0.5
			// ≈ 0.219.
			double accelerationVote = (sumInHighRange - sumInLowRange) / (2.0 * Math.max(sumInLowRange, sumInHighRange)) + .5;
			Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + "  PhoneStatusAccelerationHistogram:: SUM IN LOW Acceleration " + sumInLowRange + " SUM IN HIGH Acceleration " + sumInHighRange + " confidence "
					+ accelerationVote);

			return accelerationVote;
		}
		else if (averageMagWhileIdling.getAverage() <= 0)
		{
			return 1.0;
		}
		return -1;
	}

	/**
	 * Merges up to six car/bus evidence sources (each -1 when unavailable) into a car (1) or bus
	 * (0) decision by majority vote, then lets train, bike, short-trip and plane rules override or
	 * scale it. Returns the transport code and its confidence.
	 */
	private Pair<Integer, Float> getPublicOrPrivateAutoCorrelationDecision()
	{
		int autoWheel = calculatePeakAutocorrelation();

		double autoHeelVotes;

		// A peak lag of 0 or less, or above UNCONVERGED_AUTOWHEEL, carries no vote.
		if (autoWheel <= 0 || autoWheel > UNCONVERGED_AUTOWHEEL)
		{
			autoHeelVotes = -1;
		}
		else
		{
			if (autoWheel < FrontSeatBackseatDetection.MINIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT)
			{
				// Short wheelbase values give a bus-side vote in [0, 0.5): 0 at 2, about 0.482 at
				// 4.
				autoHeelVotes = .5 - 1.0 / (1.0 + Math.exp(2 * Math.abs(autoWheel - 2)));
				if (autoHeelVotes > .5)
					autoHeelVotes = 1 - autoHeelVotes;

			}
			else if (autoWheel > FrontSeatBackseatDetection.MAXIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT)
			{
				// Long values give a bus-side vote: 0 at the ideal bus wheelbase of 25, about
				// 0.424 at 30.
				autoHeelVotes = .5 - 1.0 / (1.0 + Math.exp(0.5 * Math.abs(autoWheel - IDEAL_BUS_WHEEL_BASE)));
				if (autoHeelVotes > .5)
					autoHeelVotes = 1 - autoHeelVotes;
			}
			else
			{
				// Values in the driver range give a car-side vote in (0.5, 1]: 1.0 at the ideal
				// 10, about 0.619 at 14.
				autoHeelVotes = 1.0 / (1.0 + Math.exp(0.5 * Math.abs(autoWheel - IDEAL_CAR_WHEEL_BASE))) + .5;
				if (autoHeelVotes < .5)
					autoHeelVotes = 1 - autoHeelVotes;
			}
		}

		double powerVotes;

		// Each expert ratio is the car share of its counts, or -1 when it has none; the band ratio
		// is only logged and takes no part in the vote.
		if (AccelerometerTransitionBaseStateExpert.powerTotalCount == 0)
		{
			powerVotes = -1;
		}
		else
		{
			powerVotes = (double) AccelerometerTransitionBaseStateExpert.powerCarCount / AccelerometerTransitionBaseStateExpert.powerTotalCount;
		}

		double bandVotes;

		if (AccelerometerTransitionBaseStateExpert.spectralCarCount + AccelerometerTransitionBaseStateExpert.spectralBusCount == 0)
		{
			bandVotes = -1;
		}
		else
		{
			bandVotes = AccelerometerTransitionBaseStateExpert.spectralCarCount / (double) (AccelerometerTransitionBaseStateExpert.spectralCarCount + AccelerometerTransitionBaseStateExpert.spectralBusCount);
		}

		double freqVotes;

		if (AccelerometerTransitionBaseStateExpert.frequencyBusCount + AccelerometerTransitionBaseStateExpert.frequencyCarCount == 0)
		{
			freqVotes = -1;
		}
		else
		{
			freqVotes = AccelerometerTransitionBaseStateExpert.frequencyCarCount / ((double) AccelerometerTransitionBaseStateExpert.frequencyCarCount + AccelerometerTransitionBaseStateExpert.frequencyBusCount);
		}

		double roundAboutVotes;

		if (roundAboutCarVote + roundAboutBusVote > 0)
		{
			roundAboutVotes = roundAboutCarVote / (double) (roundAboutCarVote + roundAboutBusVote);
		}
		else
		{
			roundAboutVotes = -1;
		}

		double accelerationVote = computeAccelerationVotes();

		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS power votes: powerCarCount " + AccelerometerTransitionBaseStateExpert.powerCarCount + ", powerTotalCount "
				+ AccelerometerTransitionBaseStateExpert.powerTotalCount);
		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS band votes: spectralBusCount " + AccelerometerTransitionBaseStateExpert.spectralBusCount + ", spectralCarCount "
				+ AccelerometerTransitionBaseStateExpert.spectralCarCount);
		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS freq votes: frequencyBusCount " + AccelerometerTransitionBaseStateExpert.frequencyBusCount + ", frequencyCarCount "
				+ AccelerometerTransitionBaseStateExpert.frequencyCarCount);

		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS roundabout votes: " + roundAboutCarVote + ", " + roundAboutBusVote + " ratio " + roundAboutVotes);

		// First pass: the mean of the usable sources, used only to break a tie in the count below.
		int carBusDecision = 0;
		double carBusCount = 0;
		double carBusNum = 0;
		double votes;
		if (powerVotes >= 0)
		{
			carBusNum += 1;
			carBusCount += powerVotes;
		}
		if (accelerationVote >= 0)
		{
			carBusNum += 1;
			carBusCount += accelerationVote;
		}
		if (freqVotes >= 0)
		{
			carBusNum += 1;
			// A very low frequency car share is folded to 0.5 minus itself, e.g. 0.1 adds 0.4.
			if (freqVotes < LOW_SPEED_BUCKET_THRESHOLD)
			{
				carBusCount += .5 - freqVotes;
			}
			else
			{
				carBusCount += freqVotes;
			}
		}
		if (autoHeelVotes >= 0)
		{
			carBusNum += 1;
			carBusCount += autoHeelVotes;
		}
		// A car-leaning velocity vote is added twice while counting once, giving it double weight
		// in the mean.
		if (velocityHistogramCarBusVote >= 0)
		{
			carBusNum += 1;
			carBusCount += velocityHistogramCarBusVote;
			if (velocityHistogramCarBusVote >= .5)
				carBusCount += velocityHistogramCarBusVote;
		}
		if (roundAboutVotes >= 0)
		{
			carBusNum += 1;
			carBusCount += roundAboutVotes;
		}
		// No usable source gives a neutral 0.5.
		votes = carBusNum > 0 ? carBusCount / carBusNum : .5;

		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS Autowheel distance = " + autoWheel);
		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS Car/Bus votes: Power " + powerVotes + ", Band " + bandVotes + ", Freq " + freqVotes + ", Autowheel " + autoHeelVotes
				+ ", velocity " + velocityHistogramCarBusVote + ", acceleration " + accelerationVote + ", roundabout " + roundAboutVotes);

		int carVotes = 0;
		int busVotes = 0;
		if (powerVotes >= .5)
		{
			carVotes++;
		}

		if (autoHeelVotes >= .5)
			carVotes++;
		if (freqVotes >= .5)
			carVotes++;
		if (roundAboutVotes >= .5)
			carVotes++;

		// strong votes on either side give an extra vote
		double prevVoteDiff = 0;
		// Velocity adds a second car vote above 0.8, and a velocity or acceleration vote more than
		// 0.3 from 0.5 moves prevVoteDiff toward its side.
		if (velocityHistogramCarBusVote >= .5)
		{
			carVotes++;
			if (velocityHistogramCarBusVote > .8)
				carVotes++;
			if (Math.abs(velocityHistogramCarBusVote - .5) > .3)
				prevVoteDiff++;
		}

		if (accelerationVote > .5)
		{
			carVotes++;
			if (Math.abs(accelerationVote - .5) > .3)
				prevVoteDiff++;
		}

		float carVoteDiff = 0;

		// The -1 of a missing source fails the >= 0 test, so it votes for neither side.
		if (powerVotes < .5 && powerVotes >= 0)
		{
			busVotes++;
		}
		if (autoHeelVotes < .5 && autoHeelVotes >= 0)
			busVotes++;

		if (freqVotes < .5 && freqVotes >= 0)
			busVotes++;

		if (roundAboutVotes < .5 && roundAboutVotes >= 0)
			busVotes++;

		if (velocityHistogramCarBusVote < .5 && velocityHistogramCarBusVote >= 0)
		{
			busVotes++;
			if (Math.abs(velocityHistogramCarBusVote - .5) > .3)
				prevVoteDiff--;
		}

		if (accelerationVote < .5 && accelerationVote >= 0)
		{
			busVotes++;
			if (Math.abs(accelerationVote - .5) > .3)
				prevVoteDiff--;
		}

		// Two strong sources agreeing on one side add one more vote to it. E.g. power 0.6,
		// autowheel 0.3, roundabout 0.8, velocity 1, acceleration 0.9: car 2 + 2 + 1 + 1 extra =
		// 6, bus 1, so car at 6/7 ≈ 0.857.
		if (prevVoteDiff >= 2)
		{
			carVotes++;
		}
		else if (prevVoteDiff <= -2)
		{
			busVotes++;
		}

		if (carVotes > busVotes)
		{
			carBusDecision = 1;
			carVoteDiff = ((float) carVotes) / (carVotes + busVotes);
		}
		else if (carVotes < busVotes)
		{
			carBusDecision = 0;
			carVoteDiff = ((float) busVotes) / (carVotes + busVotes);
		}
		else
		{
			if (votes >= .5)
			{
				carBusDecision = 1;
				carVoteDiff = (float) votes;
			}
			else
			{
				carBusDecision = 0;
				carVoteDiff = (float) (1 - votes);
			}
		}

		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS CarVotes = " + carVotes + ", BusVotes " + busVotes + " percent " + votes + " decision " + carBusDecision + ", confidence " + carVoteDiff);

		int decision = carBusDecision;
		float votes1 = carVoteDiff;

		// Train wins when there are few sharp turns and either at least 75% of more than 10000
		// spectrum peaks fall in the train range, or the trip spent at least 5 minutes, or 5% of
		// its duration, at very high speed.
		if (sharpTurnCount <= PUBILC_TRANSPORT_SHARP_TURN_THRESHOLD && ((double) trainCount / (trainCount + notTrainCount) >= TRAIN_POWER_PERCENT_THRESHOLD) && trainCount + notTrainCount > 10000)
		{
			decision = TRAIN_CLASSIFICATION;
			votes1 = .75f;
		}
		else if (sharpTurnCount <= PUBILC_TRANSPORT_SHARP_TURN_THRESHOLD && (timeSpentAtVeryHighSpeeds >= MINIMUM_HIGH_SPEED_TIME_FOR_TRAIN || (double) timeSpentAtVeryHighSpeeds / duration >= MINIMUM_HIGH_SPEED_PERCENT_FOR_TRAIN))
		{
			decision = TRAIN_CLASSIFICATION;
			votes1 = .75f;
		}

		double highJerkPercent = 0;

		// No jerk windows gives 1; the value is only logged.
		if (totalJerkCount == 0)
			highJerkPercent = 1;
		else
			highJerkPercent = ((double) highJerkCount) / ((double) totalJerkCount);

		Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " PHONESTATUS highJerkPercent = " + highJerkPercent + " with highJerkCount = " + highJerkCount + " and totalJerkCount = " + totalJerkCount);

		// check if user is bicycling
		double bikeCount = 0;

		// Biking is chosen when its share of move counts exceeds BIKING_PERCENT_THRESHOLD,
		// replacing any earlier choice.
		if (AccelerometerTransitionBaseStateExpert.moveCount != 0)
			bikeCount = AccelerometerTransitionBaseStateExpert.bikingCount / AccelerometerTransitionBaseStateExpert.moveCount;

		if (bikeCount > BIKING_PERCENT_THRESHOLD)
		{
			decision = BIKING_TRANSPORTATION;
			votes1 = (float) bikeCount;
		}

		// Bus confidence shrinks on trips of 4 miles or less, e.g. 2 miles halves it.
		if (this.milesDriven <= 4 && decision == BUS_CLASSIFICATION)
		{
			votes1 *= (float) milesDriven / 4.0f;
		}

		// Checked last, so a plane result overrides every other choice; the confidence is a
		// logistic curve of the scaled maximum speed, 0.5 where the scaled value equals 1.
		if (MovingState.maxSpeed > PLANE_SPEED_THRESHOLD)
		{
			decision = PLANE_CLASSIFICATION;
			double planeConfidence = (float) (1.0 / ((float) Math.exp(1 - MovingState.maxSpeed * 1000.0 * 2.2369 / 100) + 1.0));
			votes1 = (float) planeConfidence;
		}

		Utilities.CreateAndLogFile("TripAnalytic.txt",
				"PHONESTATUS Decision is " + decision + " and the confidence is " + votes1 + "bikeCount " + AccelerometerTransitionBaseStateExpert.bikingCount + " moveCount " + AccelerometerTransitionBaseStateExpert.moveCount);

		return new Pair<Integer, Float>(decision, votes1);
	}

	private Pair<Integer, Float> getPublicOrPrivateDecisionWithConfidence()
	{
		float confidence = 0;
		int decision = 0;

		int[] buckets = wheelBaseHistogram.getBucketsCopy();
		double minimum = 0;
		int minimumIndex = 0;
		for (int i = 0; i < buckets.length; i++)
		{
			if (minimum > buckets[i])
			{
				minimum = buckets[i];
				minimumIndex = i;
			}
		}
		double carValue = 0;
		int carCount = 0;
		for (int i = 0; i < buckets.length; i++)
		{
			if (i == minimumIndex)
				continue;
			carValue += wheelBaseHistogram.getAverageForBucket(i) * buckets[i];
			carCount += buckets[i];
		}
		carValue = carCount <= 0 ? 0 : carValue / carCount;
		if (carValue > 0)
		{
			confidence = (float) carCount / wheelBaseHistogram.getTotalSamples();
			decision = (carValue > FrontSeatBackseatDetection.MAXIMUM_TIME_FOR_DRIVER_WHEEL_BASE_IN_FT) ? 0 : 1;
		}
		else
		{
			decision = -1;
		}

		double ratioJerk = ((double) highJerkCount) / totalJerkCount;
		if (sharpTurnCount <= PUBILC_TRANSPORT_SHARP_TURN_THRESHOLD && ratioJerk <= PUBLIC_TRANSPORT_JERK_THRESHOLD && decision != 1)
		{
			decision = 2;
			confidence = (float) ((((double) 1 - (double) sharpTurnCount / PUBILC_TRANSPORT_SHARP_TURN_THRESHOLD) + (1 - ratioJerk / PUBLIC_TRANSPORT_JERK_THRESHOLD)) / 2);
		}
		return new Pair<Integer, Float>(decision, confidence);
	}

	// persists the orientations that were held for the longest time
	private void persistTopOrientationChanges(ChecksumOutputStream outputStream) throws IOException
	{
		// Durations are keys, so equal durations keep only the later matrix, and entries come out
		// longest first.
		TreeMap<Long, RealMatrix> deltas = new TreeMap<Long, RealMatrix>();
		RealMatrix lastMatrix = null;
		long previousTimestamp = 0;
		// Each matrix is held until the next entry's time. E.g. A at 1000, B at 4000 and C at 5000
		// with endTimestamp 9000 give 3000→A, 1000→B, 4000→C, written as C, A, B.
		for (Pair<RealMatrix, Long> entry : orientations)
		{
			if (previousTimestamp > 0)
				deltas.put(entry.second - previousTimestamp, lastMatrix);
			previousTimestamp = entry.second;
			lastMatrix = entry.first;
		}
		// The last matrix is held until the inherited endTimestamp; with an empty list this adds a
		// null matrix, but the count below is then 0 so nothing is written.
		deltas.put(endTimestamp - previousTimestamp, lastMatrix);
		// The count is bounded by the list size, the distinct durations and the configured
		// maximum.
		int amount = Math.min(Math.min(orientations.size(), deltas.size()), MAX_NUMBER_OF_PERSISTED_ORIENTATION_CHANGES);
		outputStream.writeByte((byte) amount);
		for (int i = 0; i < amount; i++)
		{
			Map.Entry<Long, RealMatrix> entry = deltas.pollLastEntry();
			persistOrientationEntry(outputStream, entry);
		}
	}

	/**
	 * Sets the velocity-histogram car/bus vote from the static DriverBehaviorAnalytic histogram
	 * and copies the signature votes, both of which persistAnalyticData reads later.
	 */
	@Override
	public void _stopAnalyticPrivate(boolean expired)
	{
		double emptyBuckets = 0;
		double entropy = 0;

		HistogramData velocityHistogram = DriverBehaviorAnalytic.velocityHistogram;

		int highSpeedSamples = 0;

		// emptyBuckets sums the normalized share of buckets 0 to 3 (low speed); highSpeedSamples
		// counts raw samples in bucket 12 and up; entropy is only logged.
		for (int i = 0; i < velocityHistogram.getNumBuckets(); i++)
		{
			double bucket = velocityHistogram.getNormalizedFrequency(i);
			if (i <= 3)
				emptyBuckets += bucket;
			if (bucket > 0)
				entropy += -1.0 * bucket * (Math.log(bucket) / Math.log(2));
			if (i - 12 >= 0)
			{
				highSpeedSamples += velocityHistogram.getFrequency(i);
			}
		}

		Utilities.CreateAndLogFile("GPSMonitor.txt",
				new Date().toString() + "  PHONESTATUS Velocity Histogram Vote buckets 0 " + velocityHistogram.getNormalizedFrequency(0) + " and 1 " + velocityHistogram.getNormalizedFrequency(1) + " percentOfTimeAtLowSpeeds "
						+ emptyBuckets + ", entropy " + entropy + ", highSpeedPoints " + highSpeedSamples);

		// Much time in the lowest two buckets with under 10 high-speed samples points to bus, so
		// the vote is the non-low share capped at 0.4. E.g. low share 0.7 gives 0.3; 0.4 gives
		// 0.6, which becomes 0.4.
		if (velocityHistogram.getNormalizedFrequency(0) >= .25 && velocityHistogram.getNormalizedFrequency(1) >= LOW_SPEED_BUCKET_THRESHOLD && highSpeedSamples < 10)
		{
			velocityHistogramCarBusVote = 1 - emptyBuckets;
			if (velocityHistogramCarBusVote >= .5)
			{
				velocityHistogramCarBusVote = .4;
			}
		}
		else if (emptyBuckets <= LOW_SPEED_BUCKET_THRESHOLD || highSpeedSamples >= 10)
		{
			velocityHistogramCarBusVote = 1;
		}
		else
		{
			// Otherwise car with at least 0.75.
			velocityHistogramCarBusVote = Math.max(.75, 1 - emptyBuckets);
		}

		driverVotes = DriverSignatureAnalytic.isDriverVotes;
		notDriverVotes = DriverSignatureAnalytic.isNotDriverVotes;
	}

	/**
	 * Writes one entry as the duration (long) and the 3×3 matrix column by column as floats: 44
	 * bytes.
	 */
	private void persistOrientationEntry(ChecksumOutputStream outputStream, Map.Entry<Long, RealMatrix> entry) throws IOException
	{
		outputStream.writeLong(entry.getKey());
		outputStream.writeFloat((float) entry.getValue().getEntry(0, 0));
		outputStream.writeFloat((float) entry.getValue().getEntry(1, 0));
		outputStream.writeFloat((float) entry.getValue().getEntry(2, 0));
		outputStream.writeFloat((float) entry.getValue().getEntry(0, 1));
		outputStream.writeFloat((float) entry.getValue().getEntry(1, 1));
		outputStream.writeFloat((float) entry.getValue().getEntry(2, 1));
		outputStream.writeFloat((float) entry.getValue().getEntry(0, 2));
		outputStream.writeFloat((float) entry.getValue().getEntry(1, 2));
		outputStream.writeFloat((float) entry.getValue().getEntry(2, 2));
	}

	/**
	 * Clears per-trip state so the next trip starts fresh; previousSpeed becomes -1 so the first
	 * speed point only seeds it.
	 */
	@Override
	protected void _resetAnalytic()
	{
		orientations.clear();
		backSeatDriveTime = 0;
		frontSeatDriveTime = 0;
		driverOrPassenger = -1;
		driverOrPassengerCount = 0;
		alternateDriverOrPassengerCount = 0;
		driverOrPassengertotalCount = 0;
		trainCount = 0;
		notTrainCount = 0;
		sharpTurnCount = 0;
		velocityHistogramCarBusVote = 0;
		wheelBaseHistogram.clear();
		turnExpert.reset();
		milesDriven = 0;
		previousSpeed = -1;
		previousSpeedTimestamp = 0;
		if (this.accJerk != null)
		{
			this.accJerk.clear();
		}
		highJerkCount = 0;
		totalJerkCount = 0;
		seatClassificationExpert.reset();
		gyroDriverPassengerDecision = -1;
		gyroDriverPassengerConfidence = 0;
		timeSpentAtVeryHighSpeeds = 0;
		averageSpeed.reset();
		maxAverageSpeed = 0;
		accelerationHistogram.clear();
		averageMagWhileIdling.reset();
		distanceSinceLastSegment = 0;
		lastGPSForSegmentPoint = null;
		roundAboutBusVote = 0;
		roundAboutCarVote = 0;
		notDriverVotes = driverVotes = 0;
		didBTFindCar = false;
	}

	/**
	 * Adds raw magnitudes to the acceleration histogram while the last speed is 0 to 20 mph, and
	 * smooths them (factor 0.9) into the idle collection while GPS reports idling. Returns true
	 * when any sample was seen.
	 */
	private boolean handleRawAccData(ConcurrentLinkedQueue<Tuple> accData)
	{
		boolean didSomething = false;
		if (accData == null)
			return didSomething;
		for (Tuple t : accData)
		{
			if (t.getSensorType() != 16)
				continue;

			ConcurrentLinkedQueue<SensorPoint> p = t.getData();

			for (SensorPoint sensorPoint : p)
			{
				AccelerometerSensorPoint point = (AccelerometerSensorPoint) sensorPoint;

				if (this.previousSpeed >= 0 && this.previousSpeed <= 20)
					accelerationHistogram.addSample(point.getMagnitude());

				double smoothedValue = rawAccAverager.smooth(point.getMagnitude());

				double finalOutput = smoothedValue;
				// Only smoothed values between 0.9 and 1.1 count as idle readings.
				if (areIdling && finalOutput >= .9 && finalOutput <= 1.1)
					temporaryIdleAverage.add(finalOutput);

				didSomething = true;
			}
		}
		return didSomething;
	}

	/**
	 * Feeds acceleration samples into a 128-sample jerk window created on first use; each time add
	 * reports a result the window counts once, and counts as high jerk when its magnitude jerk
	 * energy exceeds 20000.
	 */
	private boolean handleAccData(ConcurrentLinkedQueue<Tuple> accData)
	{

		boolean didSomething = false;
		if (accData == null)
			return didSomething;
		for (Tuple t : accData)
		{
			if (t.getSensorType() != 1)
				continue;

			ConcurrentLinkedQueue<SensorPoint> p = t.getData();

			for (SensorPoint sensorPoint : p)
			{
				AccelerometerSensorPoint point = (AccelerometerSensorPoint) sensorPoint;

				if (this.accJerk == null)
					this.accJerk = new MovingJerkWindow(128);

				if (this.accJerk != null)
				{
					if (accJerk.add(point))
					{
						if (accJerk.getMagJerkEnergy() > 20000.0)
							highJerkCount++;
						this.totalJerkCount++;
						didSomething = true;
					}

				}
			}
		}
		return didSomething;
	}

	/**
	 * Runs the side check on every orientation point but stores only the batch's last rotation
	 * matrix, stamped with the current wall-clock time.
	 */
	private void handleOrientationData(ConcurrentLinkedQueue<Tuple> orientationData)
	{
		if (orientationData == null)
			return;
		RealMatrix orientationPoint = null;
		for (Tuple t : orientationData)
		{
			for (SensorPoint p : t.getData())
			{
				orientationPoint = ((OrientationSensorPoint) p).getRotationMatrix();
				checkPCAForDriverPassenger(orientationPoint);
			}
		}
		if (orientationPoint != null)
			orientations.add(new Pair(orientationPoint, System.currentTimeMillis()));
	}

	private RealMatrix rotateToCarsFrameOfReferecnce(RealMatrix rotationMatrix)
	{
		Matrix rotMatrix = new Matrix(rotationMatrix.getData());
		Matrix rotationMatrix1 = AcceleromterAndGyroscopeWorkerThread.fusion.reverseRotate(rotMatrix);
		RealMatrix newRotMatrix = new Array2DRowRealMatrix(rotationMatrix1.getArray());
		ThreeAxisSensorPoint vector = new ThreeAxisSensorPoint(1, (float) newRotMatrix.getEntry(0, 0), (float) newRotMatrix.getEntry(1, 0), (float) newRotMatrix.getEntry(2, 0));
		vector = AcceleromterAndGyroscopeWorkerThread.rotatePoint(vector);
		Array2DRowRealMatrix newOrientationPoint = new Array2DRowRealMatrix(new double[]
		{ vector.getX(), vector.getY(), vector.getZ() });
		return newOrientationPoint;
	}

	/**
	 * Side test for one orientation, counted only when the compass agrees with the reference, both
	 * reference vectors exist, and duration is still within
	 * MAX_TIME_TO_ALLOW_CHANGES_TO_DRIVER_PASSENGER; otherwise the decision becomes -1 and nothing
	 * is counted.
	 */
	private void checkPCAForDriverPassenger(RealMatrix orientationPoint)
	{
		RealMatrix motionAngle = DriverPassengetSideStepDectionExpert.getFirstVector();
		RealMatrix perpAngle = DriverPassengetSideStepDectionExpert.getSecondVector();
		Pair<Boolean, Boolean> isCompassDataValid = isCompassDataValid();
		if (isCompassDataValid.first && motionAngle != null && perpAngle != null && orientationPoint != null && duration <= MAX_TIME_TO_ALLOW_CHANGES_TO_DRIVER_PASSENGER)
		{
			RealMatrix pcaVectorAngle1 = orientationPoint.getColumnMatrix(0);

			Array2DRowRealMatrix crossVector = new Array2DRowRealMatrix(new double[]
			{ 0, 0, 1 });

			ThreeAxisSensorPoint axisPoint = new ThreeAxisSensorPoint(1, (float) pcaVectorAngle1.getEntry(0, 0), (float) pcaVectorAngle1.getEntry(1, 0), (float) pcaVectorAngle1.getEntry(2, 0));
			axisPoint = AcceleromterAndGyroscopeWorkerThread.fusion.rotatePoint(axisPoint);
			Array2DRowRealMatrix pcaPerpVector = new Array2DRowRealMatrix(new double[]
			{ axisPoint.getX(), axisPoint.getY(), axisPoint.getZ() });
			double projectedVector = JalmetiaMath.crossProduct(motionAngle, perpAngle).transpose().multiply(pcaPerpVector).getEntry(0, 0);
			double projectedVector2 = JalmetiaMath.crossProduct(crossVector, perpAngle).transpose().multiply(pcaPerpVector).getEntry(0, 0);
			if (projectedVector >= 0)
				driverOrPassenger = 1;
			else
				driverOrPassenger = 0;
			if (projectedVector2 >= 0)
				alternateDriverOrPassenger = 1;
			else
				alternateDriverOrPassenger = 0;
			if (AcceleromterAndGyroscopeWorkerThread.accPCADirectionMultiplier < 0)
			{
				if (driverOrPassenger == 1)
					driverOrPassenger = 0;
				else if (driverOrPassenger == 0)
					driverOrPassenger = 1;
				if (alternateDriverOrPassenger == 1)
					alternateDriverOrPassenger = 0;
				else if (alternateDriverOrPassenger == 0)
					alternateDriverOrPassenger = 1;
			}
			// compass points the opposite way from the reference, so flip the decision
			if (isCompassDataValid.second)
			{
				if (driverOrPassenger == 1)
					driverOrPassenger = 0;
				else if (driverOrPassenger == 0)
					driverOrPassenger = 1;
				if (alternateDriverOrPassenger == 1)
					alternateDriverOrPassenger = 0;
				else if (alternateDriverOrPassenger == 0)
					alternateDriverOrPassenger = 1;
			}

			if (driverOrPassenger == 1)
			{
				driverOrPassengerCount++;
			}
			if (alternateDriverOrPassenger == 1)
			{
				alternateDriverOrPassengerCount++;
			}
			driverOrPassengertotalCount++;
			sendUpdateToGui();
		}
		else
		{
			driverOrPassenger = -1;
		}
	}

	/**
	 * Returns (valid, reversed): with both compass points, valid when the absolute dot product
	 * with the normalized current point is at least 0.8, and reversed when it is negative, e.g.
	 * -0.9 gives (true, true). Without both points it reports (true, false).
	 */
	private Pair<Boolean, Boolean> isCompassDataValid()
	{
		boolean result1 = true;
		boolean result2 = false;
		Pair<Boolean, Boolean> res = new Pair<Boolean, Boolean>(result1, result2);
		ThreeAxisSensorPoint referenceCompassPoint = DriverPassengetSideStepDectionExpert.getCompassPoint();
		if (compassPoint != null && referenceCompassPoint != null)
		{
			double compassDotProduct = JalmetiaMath.dot(referenceCompassPoint, (ThreeAxisSensorPoint) compassPoint.normalize());
			result1 = (Math.abs(compassDotProduct) >= .8 ? true : false);
			result2 = (compassDotProduct < 0 ? true : false);
			res = new Pair<Boolean, Boolean>(result1, result2);
		}
		return res;
	}

	/**
	 * Shows the alternate driver share: 0.5 or more is DRIVER, otherwise PASSENGER, including when
	 * no check has been counted.
	 */
	private void sendUpdateToGui()
	{
		double percentDriver = 0.0;

		if (driverOrPassengertotalCount > 0)
			percentDriver = ((double) alternateDriverOrPassengerCount) / driverOrPassengertotalCount;

		if (percentDriver >= 0.5)
			Utilities.sendMessageToGUI("class", "DRIVER");
		else if (percentDriver >= 0.0)
			Utilities.sendMessageToGUI("class", "PASSENGER");
		else
			Utilities.sendMessageToGUI("class", "NO DECISION");
	}

	/**
	 * Counts sharp turns from the GPS turn expert, splits the route into segments for the
	 * roundabout vote, and moves idle acceleration averages from temporaryIdleAverage through
	 * idleAverageBuffer into averageMagWhileIdling.
	 */
	private void handleGPSData(final Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuples)
	{
		Pair<DriverClassification, Double> e = this.turnExpert.vote(tuples);
		if (e != null)
		{
			if (e.first == DriverClassification.SHARP_LEFT_TURN || e.first == DriverClassification.SHARP_RIGHT_TURN)
			{
				sharpTurnCount++;
			}
		}

		ConcurrentLinkedQueue<Tuple> gpsTuples = tuples.get(14);

		if (gpsTuples != null)
		{
			for (Tuple t : gpsTuples)
			{
				if (t.getSensorType() != 14)
				{
					continue;
				}
				ConcurrentLinkedQueue<SensorPoint> p = t.getData();
				for (SensorPoint pp : p)
				{
					GPSSensorPoint point = (GPSSensorPoint) pp;

					// Only fixes with reported accuracy of 150 or less take part in the segments.
					if (point.getLocation().getAccuracy() <= 150)
					{
						if (lastGPSForSegmentPoint == null)
							lastGPSForSegmentPoint = point;
						// A segment closes after 1 driven mile or more than 6 minutes. The ratio
						// compares the straight-line distance with the driven one: after 1 mile,
						// 1300 m straight gives about 0.81 (car vote), 800 m gives about 0.50 (bus
						// vote). A ratio of 0 (no driven distance) votes for neither.
						if (this.distanceSinceLastSegment >= 1 || point.getTimestamp() - lastGPSForSegmentPoint.getTimestamp() > 6 * 60 * 1000)
						{
							double crowFlyDistanceBetweenSegments = GPSSensor.appximateDistance(point.getLocation().getLatitude(), point.getLocation().getLongitude(),
									lastGPSForSegmentPoint.getLocation().getLatitude(), lastGPSForSegmentPoint.getLocation().getLongitude());
							// straight-line distance in miles relative to the driven distance
							double ratio = this.distanceSinceLastSegment <= 0 ? 0 : (0.000621371 * crowFlyDistanceBetweenSegments) / this.distanceSinceLastSegment;
							if (ratio >= .7)
								roundAboutCarVote++;
							if (ratio > 0.0 && ratio < .7)
								roundAboutBusVote++;

							Utilities.CreateAndLogFile("GPSMonitor.txt", new Date().toString() + " ROUNDABOUT: firstPoint " + lastGPSForSegmentPoint.toString() + " second point " + point.toString() + " crowFlyDistance "
									+ crowFlyDistanceBetweenSegments + " vs distance " + distanceSinceLastSegment + " makes ratio " + ratio + " carVote " + roundAboutCarVote + " busVote "
									+ roundAboutBusVote);

							this.lastGPSForSegmentPoint = point;
							this.distanceSinceLastSegment = 0;
						}
					}

					// Two stationary fixes in a row push the temporary idle average into the
					// buffer once per sample held, so the buffer keeps each reading's weight.
					if (point.getLocation().getSpeed() < 1 && lastGPSSpeed < 1 && point.getLocation().getSpeed() >= 0 && lastGPSSpeed >= 0)
					{
						double avg = temporaryIdleAverage.getAverage();
						for (int i = 0; i < temporaryIdleAverage.size(); i++)
							if (avg > 0)
								idleAverageBuffer.add(avg);
						lastIdleTimestamp = System.currentTimeMillis();
					}
					lastGPSSpeed = point.getLocation().getSpeed();
					areIdling = (lastGPSSpeed < 1);

					// Cleared after every fix, so idle readings are only kept when the next fix
					// also confirms idling.
					temporaryIdleAverage.reset();
					// After 30 s without a stationary pair, the buffered average moves into the
					// long-term idle average with the same per-sample weight.
					if (idleAverageBuffer.size() > 0 && System.currentTimeMillis() - lastIdleTimestamp > 30000)
					{
						double avg = idleAverageBuffer.getAverage();
						for (int i = 0; i < idleAverageBuffer.size(); i++)
							if (avg > 0)
								averageMagWhileIdling.add(avg);
						idleAverageBuffer.reset();
					}
				}
			}
		}
	}

	/**
	 * Seat votes with a known class and a positive wheelbase reach handleSeatClassificationData; a
	 * missing vote becomes an UNKNOWN placeholder and is dropped.
	 */
	private void handleSeatClassification(final Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tuples)
	{
		Pair<SeatClassificationSensorPoint, Double> seatInfo = seatClassificationExpert.vote(tuples);
		SeatClassificationSensorPoint point = null;

		if (seatInfo == null)
		{
			point = new SeatClassificationSensorPoint(System.currentTimeMillis(), FrontSeatBackSeatClassification.UNKNOWN, -1);
		}
		else
		{
			point = seatInfo.first;
		}
		if (point.getClassification() != FrontSeatBackSeatClassification.UNKNOWN)
		{
			if (point.getWheelbaseDistance() > 0)
				handleSeatClassificationData(point);
		}

	}

	private void handleSeatClassificationData(final SeatClassificationSensorPoint point)
	{
		if (point.getClassification() != FrontSeatBackSeatClassification.UNKNOWN)
			wheelBaseHistogram.addSample(point.getWheelbaseDistance());
		// Front and back counts for car and public seats are pooled; the GUI shows the side with
		// the larger count, e.g. 3 front and 1 back give "Front Seat,75.000", while a tie shows
		// "Back Seat,50.000".
		if (point.getClassification() != FrontSeatBackSeatClassification.UNKNOWN && point.getWheelbaseDistance() > 0)
		{
			switch (point.getClassification())
			{
			case CAR_FRONT_SEAT:
				frontSeatDriveTime++;
				break;
			case PUBLIC_FRONT_SEAT:
				frontSeatDriveTime++;
				break;
			case CAR_BACK_SEAT:
				backSeatDriveTime++;
				break;
			case PUBLIC_BACK_SEAT:
				backSeatDriveTime++;
				break;
			default:
				break;
			}
			double confidence = ((double) frontSeatDriveTime) / (frontSeatDriveTime + backSeatDriveTime);
			String seatPosition = null;
			if (backSeatDriveTime >= frontSeatDriveTime)
			{
				seatPosition = "Back Seat";
				confidence = 1 - confidence;
			}
			else
			{
				seatPosition = "Front Seat";
			}
			confidence *= 100;

			Utilities.sendMessageToGUI("front", String.format("%s,%.03f", seatPosition, confidence));
		}
	}

	/**
	 * Fits a degree-5 polynomial to the first 40 learned lag values, each divided by the global
	 * variance and the learned count, and returns the lag of the first local maximum after the
	 * curve starts rising. E.g. curve values 1.0, 0.8, 0.7, 0.75, 0.9, 0.85 rise at lag 3 and fall
	 * at 5, giving 4. Returns -1 with no learned data or no such peak.
	 */
	public int calculatePeakAutocorrelation()
	{
		PolynomialCurveFitter fitter = PolynomialCurveFitter.create(5);
		WeightedObservedPoints obs = new WeightedObservedPoints();
		int peakTaoIndex = -1;
		if (FrontSeatBackseatDetection.globalVariance > 0 && FrontSeatBackseatDetection.learnedTaoCount > 0)
		{
			boolean foundPeak = false;
			for (int i = 0; i < 40; i++)
			{
				obs.add(i, FrontSeatBackseatDetection.learnedTao[i] / FrontSeatBackseatDetection.globalVariance / FrontSeatBackseatDetection.learnedTaoCount);
			}

			// smooth the normalized autocorrelation with a polynomial and find its first peak
			double[] coeffs = fitter.fit(obs.toList());
			PolynomialFunction poly = new PolynomialFunction(coeffs);
			double lastTaoValue = poly.value(0);
			boolean foundStartOfPeak = false;
			for (int i = 1; i < 40; i++)
			{

				double taoValue = poly.value(i);
				if (!foundPeak && !foundStartOfPeak && taoValue > lastTaoValue)
				{
					foundStartOfPeak = true;
				}
				else if (foundStartOfPeak && !foundPeak && taoValue <= lastTaoValue)
				{
					foundPeak = true;
					peakTaoIndex = i - 1;
				}
				lastTaoValue = taoValue;
			}

		}
		return peakTaoIndex;
	}

	/**
	 * Saves the current wireless fingerprint as a new profile marked new, optionally named, and
	 * uploads it with the device id.
	 */
	public static int createNewProfileWithName(String theName)
	{
		LinkedList<CarWirelessProfile> profiles = CarWirelessProfile.getAllSavedProfiles();
		int checkCount = MovingState.wirelessCheckCount > 2 ? MovingState.wirelessCheckCount - 1 : MovingState.wirelessCheckCount;
		Hashtable<String, Integer> profileShortNames = new Hashtable<String, Integer>();
		for (String profileStr : MovingState.wirelessProfile.keySet())
		{
			Pair<Integer, Integer> profileCounts = MovingState.wirelessProfile.get(profileStr);
			if (profileCounts.first >= checkCount)
			{
				profileShortNames.put(profileStr, profileCounts.second);
			}
		}
		// Ids cycle through 0..31: with 31 saved profiles the new id is 0. Once 32 are saved the
		// oldest is removed before the new one is added.
		int profileId = (profiles.size() + 1) % 32;
		CarWirelessProfile profile = new CarWirelessProfile(profileId, CarWirelessProfile.IS_NEW_PROFILE_MASK, profileShortNames);
		if (theName != null)
			profile.setName(theName);
		if (profiles.size() >= 32)
			profiles.removeFirst();
		profiles.addLast(profile);
		CarWirelessProfile.saveAllProfiles(profiles);
		ServerRequests.uploadCarWirelessProfile(JalmetiaSensorManager.instance.getDeviceId_2(), profile.toString());
		return profileId;
	}
}
