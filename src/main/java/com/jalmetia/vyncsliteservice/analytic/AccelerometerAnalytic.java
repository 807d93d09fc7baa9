/*
 * Detects driving events from accelerometer, gyroscope, compass, GPS and vehicle-speed samples and
 * stores them for later persistence. Each update copies incoming tuple points into a shared
 * buffer, and accelerometer magnitudes also go straight into a histogram. Once 128 or more points
 * are buffered, they are sorted and dispatched by sensor type to handlers that track speed, gyro
 * average, compass swing and acceleration magnitude for the event in progress. The team of experts
 * then votes on the raw queues: a non-safe vote opens or extends an event, and enough safe votes
 * or enough elapsed time closes it. Closing drops short events and phone handling, reclassifies
 * the rest from speed change and compass angle, and appends them to a list that
 * persistAnalyticData writes out after the histogram.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.util.Log;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.analytic.AccelerometerEvent.EventType;
import com.jalmetia.vyncsliteservice.communication.CommunicationManager;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.ExponentialAverage;
import com.jalmetia.vyncsliteservice.data.HistogramData;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.sensorpoints.AccelerometerSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.MagneticFieldSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SpeedSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.experts.TeamOfExperts;
import com.jalmetia.vyncsliteservice.experts.events.AcccelerometerEventOrientationThresholdExpert;
import com.jalmetia.vyncsliteservice.math.JalmetiaMath;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AccelerometerAnalytic extends JalmetiaAnalytic {

	/**
	 * Latest GPS location, copied into eventStartLocation when an event opens or closes without
	 * one; it stays null until a GPS point has been handled.
	 */
	private JalmetiaLocation lastKnownLocation;
	
	/**
	 * Location of the current event, cleared in closeEvent so each event records its own.
	 */
	private JalmetiaLocation eventStartLocation = null;
	
	/**
	 * Points from all five sensor queues wait here until at least 128 have accumulated, then are
	 * sorted and dispatched together.
	 */
	protected ConcurrentLinkedQueue<SensorPoint> myBufferedPoints;

	private TeamOfExperts<EventType> team;

	/**
	 * Set by the first non-safe vote and cleared by closeEvent; the speed and compass handlers
	 * only accumulate while it is true.
	 */
	private boolean eventCurrentlyOpen = false;
	
	/**
	 * -1 means unknown; checkForPhoneEvent and the reclassification in closeEvent ignore speed
	 * change unless both values are non-negative.
	 */
	private double eventStartSpeed = -1;
	private double eventEndSpeed = -1;

	/**
	 * Largest angle seen between any compass point and the first compass point of the open event.
	 */
	protected double maxAngleOfCompass = 0.0;
	protected MagneticFieldSensorPoint firstCompassPointOfEvent = null;
	
	/**
	 * Accumulated only while isPendingEvent is set; closeEvent divides the sum by the count to get
	 * the mean magnitude.
	 */
	private double maxEventMagnitude = 0.0d;
	private double sumOfEventMagnitude = 0.0d;
	private double numAccPointsInEvent = 0.0d;
	
	private long eventStartTimestamp = 0;

	/**
	 * Safe votes since the event opened; later non-safe votes do not reset it, only closeEvent and
	 * the reset methods do.
	 */
	private int closeEventCount = 0;
	/**
	 * Wall-clock time of the last non-safe vote, or of the last close or reset; the safe-time
	 * limit is measured from here.
	 */
	private long eventEndtimestamp = 0;
	private boolean isPendingEvent=false;
	/**
	 * Counts non-safe votes in the open event, not sensor points.
	 */
	private int numberOfPointsInEvent = 0;
	
	/**
	 * Per-category tallies of the non-safe votes in the current event; classifyEventType picks the
	 * largest.
	 */
	private int  turnCount = 0;
	private int  accelerationCount = 0;
	private int  brakingCount = 0;
	private int  genericCount = 0;
	private int  courneringCount = 0;
	private int  zCount = 0;
	private float maxVelocity = 0;
	private double sumVelocity = 0;
	private int numVelocityPoints = 0;
	/**
	 * -1 until a non-negative GPS or vehicle speed arrives; both sources write it, so whichever
	 * was handled last wins.
	 */
	private float lastKnownSpeed = -1;
	
	private LinkedList<AccelerometerEvent> events = new LinkedList<AccelerometerEvent>();	
	private int sensorStatus = 0;
	private int numEvents = 0;

	private HistogramData magnitudeHistogram;
	
	/**
	 * 21 bucket boundaries from 0 to 4 in steps of 0.2, applied to every accelerometer magnitude.
	 */
	private static final double[] HISTOGRAM_RANGES = {0,
		0.2,0.4,0.6,0.8,
		1,1.2,1.4,1.6,1.8,
		2,2.2,2.4,2.6,2.8,
		3,3.2,3.4,3.6,3.8,
		4};

	/**
	 * Smoothed gyroscope magnitude, reset at every close, so it reflects gyro samples handled
	 * since the previous event ended.
	 */
	private ExponentialAverage gyroAverage = new ExponentialAverage(0.35);
	
	/**
	 * Thresholds are read once at class load from ConfigurableConstants; their values are not set
	 * in this class.
	 */
	private static final int MAX_NON_EVENTS_TO_CLOSE = ConfigurableConstants.getIntConstant("MAX_NON_EVENTS_TO_CLOSE");
	private static final int MAX_SAFE_TIME_TO_CLOSE = ConfigurableConstants.getIntConstant("MAX_SAFE_TIME_TO_CLOSE");
	private static final int MINIMUM_EVENT_TIME = ConfigurableConstants.getIntConstant("MINIMUM_EVENT_TIME");
	private static final int MINIMUM_NUMBER_OF_PONTS_FOR_EVENT = ConfigurableConstants.getIntConstant("MINIMUM_NUMBER_OF_PONTS_FOR_EVENT");
	private static final double MINIMUM_SPEED_CHANGE_FOR_EVENT = ConfigurableConstants.getDoubleConstant("MINIMUM_SPEED_CHANGE_FOR_EVENT");
	private static final double MINIMUM_GYRO_AVERAGE_FOR_PHONE_EVENT = ConfigurableConstants.getDoubleConstant("MINIMUM_GYRO_AVERAGE_FOR_PHONE_EVENT");
	private static final double MINIMUM_COMPASS_ANGLE_FOR_PHONE_EVENT = ConfigurableConstants.getDoubleConstant("MINIMUM_COMPASS_ANGLE_FOR_PHONE_EVENT");

	/**
	 * Registers the orientation-threshold expert whose vote drives processEvents, and creates the
	 * point buffer and histogram.
	 */
	public AccelerometerAnalytic(AnalyticType analyticType, long durationMillis,
			long expectedStartTime, CommunicationManager comManager, JalmetiaSensorManager sensorManager) {
		super(analyticType, durationMillis, expectedStartTime,comManager, sensorManager);
		
		this.team = new TeamOfExperts<EventType>();
		
		this.team.addExpert(new AcccelerometerEventOrientationThresholdExpert(sensorManager));
		
		this.myBufferedPoints = new ConcurrentLinkedQueue<SensorPoint>();
        magnitudeHistogram = new HistogramData(HISTOGRAM_RANGES);
	}
	
	public AccelerometerAnalytic(long durationMillis,CommunicationManager comManager, JalmetiaSensorManager sensorManager) {
		this(AnalyticType.ACCELEROMETER_ANALYTIC, durationMillis, -1, comManager, sensorManager);	
	}
	
	/**
	 * Clears vote and event-tracking state before a run; stored events and buffered points are
	 * kept, and setting eventEndtimestamp to now makes the first safe-time check measure from the
	 * start.
	 */
	@Override
	public void startAnalyticSpecific(Hashtable<Integer,ConcurrentLinkedQueue<Tuple>> tupleQueues) {
		
		this.team.reset();
		this.resetEventCounts();
		this.closeEventCount =0;
		this.eventEndtimestamp = System.currentTimeMillis();
		
		this.resetEventCounts();
		this.gyroAverage.reset();
		this.eventStartSpeed = -1;
		this.eventEndSpeed = -1;
		this.isPendingEvent=false;
	}

	@Override
	protected void _updateAnalytic(Hashtable<Integer,ConcurrentLinkedQueue<Tuple>> tupleQueues) {

		// Any exception, such as a ClassCastException from a point whose class does not match its
		// queue, is logged and ends this update early, skipping processEvents for it.
		try{
			this.processGPSData(tupleQueues);
			this.processACCData(tupleQueues);
			this.processSpeedData(tupleQueues);
			this.processGyroData(tupleQueues);
            this.processMagneticFieldData(tupleQueues);
			
			//Once enough points are buffered, handle them in sorted order
			if(this.myBufferedPoints.size() >= 128)
			{
				SensorPoint[] sensorPoints = new SensorPoint[this.myBufferedPoints.size()];
				sensorPoints = this.myBufferedPoints.toArray(sensorPoints);
				// Sorting uses SensorPoint's natural ordering, so handlers see points from
				// different sensors interleaved by that order rather than grouped by queue.
				Arrays.sort(sensorPoints);
				
				this.myBufferedPoints.clear();
				for(int i = 0; i < sensorPoints.length; i++)
				{
					SensorPoint point = sensorPoints[i];
					
					//14: GPS
					if(point.getSensorType() == 14)
					{
						this.handleGPSData((GPSSensorPoint) point);
					}
					//17: vehicle speed
					else if(point.getSensorType() == 17)
					{
						this.handleSpeedData((SpeedSensorPoint)point);
					}
					//4: gyroscope
					else if(point.getSensorType() == 4)
					{
						this.handleGyroscopeData((ThreeAxisSensorPoint)point);
					}
					//1: accelerometer
					else if(point.getSensorType() == 1)
					{
						this.handleACCData((AccelerometerSensorPoint)point);
					}
					//2: magnetic field
                    else if(point.getSensorType() == 2)
					{
						this.handleMagneticFieldData((MagneticFieldSensorPoint)point);
					}
				}		
			}
			
			// Runs on every update even without a flush, so votes can open or close events before
			// the buffered points for that period reach the handlers.
			this.processEvents(tupleQueues);
		} catch(Exception e) {
			Utilities.logException(e);
		}
	}
	
	/**
	 * Only assigns the inherited duration field.
	 */
	@Override
	public void setDuration(int duration) {
		
		this.duration = duration;
	}
	
	/**
	 * The first compass point after an event opens becomes the reference; each later one raises
	 * maxAngleOfCompass if its angle from that reference is larger. Points outside an event are
	 * ignored, and closeEvent clears the reference.
	 */
	private void handleMagneticFieldData(MagneticFieldSensorPoint point) {
		
		if(this.eventCurrentlyOpen) {
			if(this.firstCompassPointOfEvent == null)
				this.firstCompassPointOfEvent = point;
			else
			{
				double lastAngle = JalmetiaMath.computeAngle(point,
						this.firstCompassPointOfEvent,false);
				if (lastAngle > this.maxAngleOfCompass)
					this.maxAngleOfCompass =lastAngle;
			}
		}
	}
	
    /**
     * Each gyro magnitude feeds the exponential average that checkForPhoneEvent compares against
     * its threshold.
     */
    private void handleGyroscopeData(ThreeAxisSensorPoint point) {
        this.gyroAverage.smooth(point.computeMagnitude());
    }

    /**
     * Negative speeds keep the previous lastKnownSpeed and stay out of the event sums. While no
     * event is open the sums are zeroed on every point, so an event's statistics start with the
     * first speed point after it opens.
     */
    private void handleSpeedData(SpeedSensorPoint pt) {
    	
    	this.lastKnownSpeed = pt.getSpeed() >= 0 ? (float) pt.getSpeed() : this.lastKnownSpeed;
    	
    	if(this.eventCurrentlyOpen) {
    		float speed = (float) pt.getSpeed();
    		
    		if(speed >= 0) {
    			this.maxVelocity = Math.max(this.maxVelocity, speed);
    			this.sumVelocity += speed;
    			++this.numVelocityPoints;
    		}
    	} else {
    		this.maxVelocity = 0;
    		this.sumVelocity = 0;
    		this.numVelocityPoints = 0;
    	}
		
    }
    
	/**
	 * Same speed bookkeeping as handleSpeedData, sharing the same max, sum and count, plus the
	 * latest location used as the event start.
	 */
	private void handleGPSData(GPSSensorPoint pt) {
					this.lastKnownSpeed = pt.getLocation().getSpeed() >= 0 ? pt
							.getLocation().getSpeed() : this.lastKnownSpeed;

					this.lastKnownLocation = pt.getLocation();

					Log.v("updateAnalytic","PROCESSING A GPS TUPLE " + pt.toString());

					if(this.eventCurrentlyOpen) {
						float speed = pt.getLocation().getSpeed();
						
						// Negative GPS speeds are skipped; the speed-sensor handler applies the
						// same filter.
						if(speed >= 0) {
							this.maxVelocity = Math.max(this.maxVelocity, speed);
							this.sumVelocity += speed;
							++this.numVelocityPoints;
						}
					} else {
						this.maxVelocity = 0;
						this.sumVelocity = 0;
						this.numVelocityPoints = 0;
					}
	}
    
	
	/**
	 * Outside a pending event each point zeroes the accumulators, so statistics cover only points
	 * handled between open and close; e.g. magnitudes 1.2 and 1.8 give max 1.8, sum 3.0, count 2
	 * and a mean of 1.5 at close.
	 */
	protected void handleACCData(ThreeAxisSensorPoint accPoint) {
		 if(this.isPendingEvent){
			 double accMag=accPoint.computeMagnitude();
			   
			   this.maxEventMagnitude = Math.max(this.maxEventMagnitude, accMag);
			   this.sumOfEventMagnitude = this.sumOfEventMagnitude + accMag;
			   this.numAccPointsInEvent = this.numAccPointsInEvent + 1;
			 } else{
			    this.maxEventMagnitude = 0;
			    this.sumOfEventMagnitude = 0;
			    this.numAccPointsInEvent = 0;
			    
			 }
	}
	
	/**
	 * Besides buffering, every accelerometer sample goes into the histogram at once, whether or
	 * not an event is open and before the 128-point threshold is reached. Tuples are read but not
	 * removed from the queue.
	 */
	private void processACCData(Hashtable<Integer,ConcurrentLinkedQueue<Tuple>> tupleQueues) {
		
		ConcurrentLinkedQueue<Tuple> tupleQueue = tupleQueues.get(1);
		
		if(tupleQueue != null) {
			Iterator<Tuple> tuples = tupleQueue.iterator();
			
			while(tuples.hasNext()) {
				
				Tuple tuple = tuples.next();
				
				Iterator<SensorPoint> data = tuple.getData().iterator();
				
				while(data.hasNext()) {
					AccelerometerSensorPoint dataPoint = (AccelerometerSensorPoint) data.next();
					this.myBufferedPoints.add((SensorPoint) dataPoint);
					this.magnitudeHistogram.addSample(dataPoint.getMagnitude());
					
				}
			}
		}
			
	}

	/**
	 * Called once per update; it uses wall-clock time rather than sensor timestamps for all event
	 * timing.
	 */
	private  void processEvents(Hashtable<Integer,ConcurrentLinkedQueue<Tuple>> tupleQueues){
		   
		EventType eventType = EventType.SAFE_DRIVING;
		
		long  currentTimestamp= System.currentTimeMillis();
				
			Pair<EventType, Double> eventPair = this.team.vote(tupleQueues);
					
			// A null vote counts as safe driving.
			if(eventPair == null)
				eventType = EventType.SAFE_DRIVING;
			else
				eventType = eventPair.first;
					  
			if (eventType!=EventType.SAFE_DRIVING)
			 { 
					  // Opening records the start time and speed; eventStartSpeed stays -1 if no
					  // speed has been seen yet.
					  if(!eventCurrentlyOpen)
					  {
						  	Utilities.CreateAndLogFile("GPSMonitor.txt", "OPENING AN EVENT OF TYPE " + eventType);
						  	this.numberOfPointsInEvent+=1;
						  	this.eventCurrentlyOpen = true;
						  	this.eventStartTimestamp=currentTimestamp;
						    this.eventEndtimestamp=currentTimestamp;
						    this.eventStartSpeed = this.lastKnownSpeed;
					  }
					  else
					  {
					   	  this.eventEndtimestamp=currentTimestamp;
					   	  this.numberOfPointsInEvent+=1;
					  }
					  // lastKnownLocation may itself be null here; closeEvent tries again.
					  if(eventStartLocation==null)
					  {
						  eventStartLocation=lastKnownLocation;
					  }
					  this.isPendingEvent=true;
					  // Each non-safe vote adds one to its category tally, so the final
					  // classification reflects the majority of votes.
					  this.updateEventCounts(eventType);
			 }
			else
			{
				if(this.eventCurrentlyOpen) {
					
					++this.closeEventCount;
					// Time since the last non-safe vote.
					long deltaTime= currentTimestamp - this.eventEndtimestamp;
					// Overwritten on each safe vote, so the close uses the speed at the final safe
					// vote.
					this.eventEndSpeed = lastKnownSpeed;
					
					// Example: if MAX_NON_EVENTS_TO_CLOSE were 3, the third safe vote since
					// opening closes the event even when non-safe votes came in between.
					if (
						this.closeEventCount >= MAX_NON_EVENTS_TO_CLOSE
						||
						deltaTime > MAX_SAFE_TIME_TO_CLOSE
					   )
					{
						Utilities.CreateAndLogFile("GPSMonitor.txt", "CLOSING ACC EVENT" + this.closeEventCount + "and deltaTime"+deltaTime+ "and event duration"+(this.eventEndtimestamp-this.eventStartTimestamp));
						closeEvent();
					}
				}
			}
}
	
	//Returns 2 if the event looks like phone handling based on the compass, 1 based on the gyro, 0 otherwise
	private int checkForPhoneEvent() {
		
		// Both speeds must be non-negative, otherwise the result is 0. With a threshold of 2,
		// speeds 10 and 11 differ by 1, so a large compass swing or gyro average marks phone
		// handling, while 10 and 15 differ by 5 and never do.
		if(this.eventStartSpeed >= 0 && this.eventEndSpeed >= 0)
		{
			double speedChange = Math.abs(this.eventEndSpeed - this.eventStartSpeed);
			
			if(speedChange <= MINIMUM_SPEED_CHANGE_FOR_EVENT)
			{
				// The compass is checked before the gyro, so 2 wins when both exceed their
				// thresholds.
				if(this.maxAngleOfCompass >= MINIMUM_COMPASS_ANGLE_FOR_PHONE_EVENT)
				{
					return 2;
				}
				else if(this.gyroAverage.average >= MINIMUM_GYRO_AVERAGE_FOR_PHONE_EVENT)
				{
					return 1;
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Maps each vote's type onto one of six tallies; types not listed fall to default and count as
	 * generic, and SAFE_DRIVING counts nothing.
	 */
	private void updateEventCounts(EventType eventType) {
		
		switch(eventType) {
		
		case RAPID_FORWARD_ACCELERATION:
		case FORWARD_ACC_AND_SLOPE:
		case HIGH_SPEED_RAPID_ACCELERATION:
		case SHARP_DOWNWARDS_ACCELERATION:
		case SHARP_UPWARDS_ACCELERATION:
			++this.accelerationCount;
			break;
			 
		case HARSH_CORNERING:
			++this.courneringCount;
			break;
			
		case HARSH_BRAKING:
		case BRAKING_AND_SLOPE:
			++this.brakingCount;
			break;
		case AGRESSIVE_SLOPE_DRIVING:
			++this.zCount;
			break;
			
		case TIGHT_TURN:
		case TIGHT_TURN_LEFT:
		case TIGHT_TURN_RIGHT:
		case TURN_AND_BRAKING:
		case TURN_AND_BRAKING_AND_SLOPE:
		case TURN_AND_FORWARD_ACC:
		case TURN_AND_FORWARD_ACC_AND_SLOPE:
		case TURN_AND_SLOPE:
			++this.turnCount;
			break;
			
		case CRASH_EVENT:
		case MAJOR_INCIDENT:
			++this.genericCount;
			break;
		case GENERIC_HIGH_G_EVENT:
		case TAILGATING:
		case HIGH_RISK_LANE_CHANGE:
		case HIGH_SPEED_BRAKING:
		case HIGH_SPEED_GENERIC_HIGH_G_EVENT:
		case HIGH_SPEED_LANE_CHANGE:
			++this.genericCount;
			break;
		case SAFE_DRIVING:
			break;
			
		default:
			++this.genericCount;
			break;
		}
		
	}
	
	/**
	 * Categories are checked in order with strict >, so an earlier one keeps ties, but cornering
	 * uses >= and wins any tie with the current maximum; with all counts 0 the result is
	 * HARSH_CORNERING. Example: braking 3, turn 3, others 0 gives HARSH_BRAKING.
	 */
	private int classifyEventType() {
		
		int maxValue = 0;
		int eventType = EventType.GENERIC_HIGH_G_EVENT.ordinal();
		
		if(this.genericCount > maxValue) {
			
			eventType = EventType.GENERIC_HIGH_G_EVENT.ordinal();
			maxValue = this.genericCount;
		}
		
		if(this.zCount > maxValue) {
			
			eventType = EventType.AGRESSIVE_SLOPE_DRIVING.ordinal();
			maxValue = this.zCount;
		}
		
		if(this.brakingCount > maxValue) {
			
			eventType = EventType.HARSH_BRAKING.ordinal();
			maxValue = this.brakingCount;
		}
		if(this.turnCount > maxValue) {
			
			eventType = EventType.TIGHT_TURN.ordinal();
			maxValue = this.turnCount;
		}
		
		if(this.accelerationCount > maxValue) {
			
			eventType = EventType.RAPID_FORWARD_ACCELERATION.ordinal();
			maxValue = this.accelerationCount;
		}
		
		if(this.courneringCount >= maxValue) {
			
			eventType = EventType.HARSH_CORNERING.ordinal();
			maxValue = this.courneringCount;
		}
		
		return eventType;
	}
	
	private void resetEventCounts() {
		
		this.turnCount = 0;
		this.accelerationCount = 0;
		this.brakingCount = 0;
		this.genericCount = 0;
		this.courneringCount = 0;
		this.zCount = 0;
	}
	
	/**
	 * Copies every GPS point into the buffer without removing tuples from the queue; the speed,
	 * gyro and magnetic-field collectors follow the same pattern for their queues.
	 */
	private void processGPSData(Hashtable<Integer,ConcurrentLinkedQueue<Tuple>> tupleQueues) {
		
		ConcurrentLinkedQueue<Tuple> tupleQueue = tupleQueues.get(14);
		
		if(tupleQueue != null) {
			Iterator<Tuple> tuples = tupleQueue.iterator();
			
			while(tuples.hasNext()) {
				
				Tuple tuple = tuples.next();
				
				Iterator<SensorPoint> data = tuple.getData().iterator();
				
				while(data.hasNext()) {
					SensorPoint dataPoint = data.next();
					this.myBufferedPoints.add(dataPoint);
				}
			}
		}
		
	}

	private void processSpeedData(Hashtable<Integer,ConcurrentLinkedQueue<Tuple>> tupleQueues) {
		
		ConcurrentLinkedQueue<Tuple> tupleQueue = tupleQueues.get(17);
		
		if(tupleQueue != null) {
			Iterator<Tuple> tuples = tupleQueue.iterator();
			
			while(tuples.hasNext()) {
				
				Tuple tuple = tuples.next();
				
				Iterator<SensorPoint> data = tuple.getData().iterator();
				
				while(data.hasNext()) {
					SensorPoint dataPoint = data.next();
					this.myBufferedPoints.add(dataPoint);
				}
			}
		}
		
	}
	
	
	private void processGyroData(Hashtable<Integer,ConcurrentLinkedQueue<Tuple>> tupleQueues) {
		
		ConcurrentLinkedQueue<Tuple> tupleQueue = tupleQueues.get(4);
		
		if(tupleQueue != null) {
			Iterator<Tuple> tuples = tupleQueue.iterator();
			
			while(tuples.hasNext()) {
				
				Tuple tuple = tuples.next();
				
				Iterator<SensorPoint> data = tuple.getData().iterator();
				
				while(data.hasNext()) {
					SensorPoint dataPoint = data.next();
					this.myBufferedPoints.add(dataPoint);
				}
			}
		}
		
	}
	
    private void processMagneticFieldData(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> tupleQueues) {
		ConcurrentLinkedQueue<Tuple> tupleQueue = tupleQueues.get(2);
		
		if(tupleQueue != null) {
			Iterator<Tuple> tuples = tupleQueue.iterator();
			
			while(tuples.hasNext()) {
				
				Tuple tuple = tuples.next();
				
				Iterator<SensorPoint> data = tuple.getData().iterator();
				
				while(data.hasNext()) {
					SensorPoint dataPoint = data.next();
					this.myBufferedPoints.add(dataPoint);
				}
			}
		}
	}


	/**
	 * Closes the open event, keeps it only if it passes the length and phone-handling checks, then
	 * resets all per-event state.
	 */
	private void closeEvent() {
		
		this.eventCurrentlyOpen = false;
		
		int eventType = this.classifyEventType();
		
		long eventDuration = this.eventEndtimestamp - this.eventStartTimestamp;

		// Either condition suffices, so a short event with many non-safe votes is still kept.
		if(eventDuration >= MINIMUM_EVENT_TIME || this.numberOfPointsInEvent > MINIMUM_NUMBER_OF_PONTS_FOR_EVENT) 
		{
			if(eventStartLocation == null)
			{
				eventStartLocation = this.lastKnownLocation;
			}
			
			// Falls back to lastKnownSpeed, possibly -1, when no speed point arrived during the
			// event.
			float aveSpeedInEvent = this.lastKnownSpeed;
			if (numVelocityPoints>0)
				aveSpeedInEvent = (float) (this.sumVelocity/(float)this.numVelocityPoints); 
			// aveVelocityInEvent is the mean accelerometer magnitude from handleACCData, or 0 if
			// none were handled.
			float aveVelocityInEvent = 0;
			if (this.numAccPointsInEvent > 0)
				aveVelocityInEvent = (float) (this.sumOfEventMagnitude/(float)this.numAccPointsInEvent); 
				
            // The type from classifyEventType is used here, but setEvent below overwrites it
            // whenever the event is kept.
            AccelerometerEvent eventData = new AccelerometerEvent(eventType,this.eventStartTimestamp, (int)(this.eventEndtimestamp - this.eventStartTimestamp), this.maxVelocity, aveSpeedInEvent,(float) this.maxEventMagnitude, aveVelocityInEvent,(float) this.maxEventMagnitude,aveVelocityInEvent, this.eventStartLocation);

			
			// Events flagged as phone handling are dropped without being counted or stored; the
			// state reset below runs either way.
			if(this.checkForPhoneEvent() == 0)
			{
				Utilities.CreateAndLogFile("GPSMonitor.txt", "Real Event save it: " + eventData.getEvent().toString()+","+eventType+","+aveSpeedInEvent+","+aveVelocityInEvent+","+this.maxVelocity+","+ this.maxEventMagnitude+","+(this.eventEndtimestamp-this.eventStartTimestamp));
				
				// Since checkForPhoneEvent returned 0, a compass angle at or above the threshold
				// here means a speed was unknown or changed by more than the speed threshold.
				if (this.maxAngleOfCompass >= MINIMUM_COMPASS_ANGLE_FOR_PHONE_EVENT)
					eventData.setEvent(EventType.TIGHT_TURN);
				else
				if(this.eventStartSpeed >= 0 && this.eventEndSpeed >= 0
						&& Math.abs(this.eventEndSpeed - this.eventStartSpeed) > MINIMUM_SPEED_CHANGE_FOR_EVENT)
				{
					//Significant speed change
					if(this.eventStartSpeed < this.eventEndSpeed)
					{
						eventData.setEvent(EventType.RAPID_FORWARD_ACCELERATION);
					}
					else
					{
						eventData.setEvent(EventType.HARSH_BRAKING);
					}
				}
				else
				{
					eventData.setEvent(EventType.GENERIC_HIGH_G_EVENT);
				}
				
				Utilities.CreateAndLogFile("GPSMonitor.txt", "ACC EVENT RECLASSIFIED AS " + eventData.getEvent().toString());
				this.numEvents++;
				this.events.add(eventData);
			}
		}
		
		// Runs for kept and discarded events alike; setting eventEndtimestamp to now restarts the
		// safe-time clock for the next event.
		this.closeEventCount =0;
		this.numberOfPointsInEvent = 0;
		this.eventEndtimestamp = System.currentTimeMillis();
		this.resetEventCounts();
		this.gyroAverage.reset();
		this.eventStartSpeed = -1;
		this.eventEndSpeed = -1;
		this.isPendingEvent=false;
		
		this.maxAngleOfCompass = 0.0;
		this.firstCompassPointOfEvent = null;

		this.eventStartLocation = null;
	}

	/**
	 * Closing a pending event first means an event still in progress is filtered and stored before
	 * writing. If no safe vote has arrived yet, eventEndSpeed is still -1, so the phone check
	 * returns 0 and reclassification skips the speed branch.
	 */
	@Override
	public void persistAnalyticData(ChecksumOutputStream ostream, int analyticOffset) throws IOException {
		
			Log.v("AccelerometerAnalytic","PERSISTING analytic data");
			
			if(this.isPendingEvent)
			{
				this.closeEvent();
			}
			
			// Header is three ints, then the histogram, then the events; readers must follow this
			// order.
			ostream.writeInt(this.numEvents);
			ostream.writeInt(this.events.size());
			ostream.writeInt(this.sensorStatus);
			
			this.magnitudeHistogram.persistSelf(ostream);
			
			for(AccelerometerEvent event : this.events)
			{
				this.persistEvent(ostream, event);
			}
		
	}
	
	
	/**
	 * Per event: type ordinal as int, start as long, duration as int, six floats, then three
	 * fixed-point ints for location.
	 */
	private void persistEvent(ChecksumOutputStream ostream, AccelerometerEvent event)
			throws IOException {
		
		ostream.writeInt(event.getEvent().ordinal());
		ostream.writeLong(event.getStartTimestamp());
		ostream.writeInt(event.getDuration());
		ostream.writeFloat(event.getMaxVelocity());
		ostream.writeFloat(event.getAvgVelocity());
		ostream.writeFloat(event.getMaxSpecificG());
		ostream.writeFloat(event.getAveSpecificG());
		ostream.writeFloat(event.getMaxGForce());
		ostream.writeFloat(event.getAveGForce());
		
		//Location encoded as fixed point with 7 decimal places
		int encLat = (int)(event.getLatitude() * (Math.pow(10, 7)));
		// Example: longitude 12.3456789 encodes as 123456789; latitude and longitude always fit in
		// an int at this scale.
		int encLng = (int)(event.getLongitude() * (Math.pow(10, 7)));
		// Java's double-to-int cast clamps, so any value beyond about ±214.748 is written as
		// Integer.MAX_VALUE or Integer.MIN_VALUE.
		int encAlt = (int)(event.getAltitude()* (Math.pow(10, 7)));
		
		
		// When the sendGPS preference is false, all three fields are written as 1.
		if (!this.isGPSIncluded())
		{
			encLat = encAlt = encLng = 1;
		}
		
		ostream.writeInt(encLat);
		ostream.writeInt(encLng);
		ostream.writeInt(encAlt);
	}
	
	/**
	 * Reads sendGPS from the named shared preferences file in mode 0 (Context.MODE_PRIVATE),
	 * returning true when the key is absent or the read throws.
	 */
	private boolean isGPSIncluded()
	{
		try
		{
			
			boolean sendGPS =	manager.getSharedPreferences("JalmetiaSensorPreferences.txt", 0).getBoolean("sendGPS",true);
			
			return sendGPS;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Utilities.logException(e);
		}
		
		 return true;
	}

	/**
	 * Unlike startAnalyticSpecific, this also clears stored events, the event count, the
	 * histogram, buffered points and the open-event flag, so nothing from a previous run is
	 * persisted again.
	 */
	@Override
	protected void _resetAnalytic() {
		
		
		this.events.clear();			
		this.sensorStatus = 0;
		this.numEvents = 0;
		this.magnitudeHistogram.clear();
		this.team.reset();
		this.resetEventCounts();
		
		this.closeEventCount =0;
		this.numberOfPointsInEvent = 0;
		this.eventEndtimestamp = System.currentTimeMillis();
		
		this.gyroAverage.reset();
		this.eventStartSpeed = -1;
		this.eventEndSpeed = -1;
		this.isPendingEvent=false;
		
		this.eventStartLocation = null;
		this.eventCurrentlyOpen = false;
		
		this.myBufferedPoints.clear();
		
		this.maxAngleOfCompass = 0.0;
		this.firstCompassPointOfEvent = null;
	}
}
