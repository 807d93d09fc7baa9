/*
 * Turns a stream of location fixes into trips and writes them as binary analytic files, then tells
 * the sensor manager a file is ready to send. Fixes enter through updateAndBufferTrip, which holds
 * them for about a minute and passes the most accurate one to updateTrip. updateTrip filters that
 * fix against the last accepted point and then starts, extends or finalizes a trip. A finished
 * trip is snapped to the road, queued with an OSRM match URL in pendingTrips, and sent by
 * sendAllTrips, which asks the routing server for the driven distance and writes a compressed,
 * chunked trip analytic; short GPS status messages are written along the way. The open trip, the
 * pending trips, the last end point and the driver-association state are mirrored to files in the
 * log directory, so a newly created instance picks them up again.
 */
package com.jalmetia.vyncsliteservice.analytic;

import android.os.Environment;

import com.jalmetia.vyncsliteservice.communication.ServerRequests;
import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.TimeSegment;
import com.jalmetia.vyncsliteservice.data.Triple;
import com.jalmetia.vyncsliteservice.data.io.AdditionChecksum;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStreamBigEndian;
import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStreamLittleEndian;
import com.jalmetia.vyncsliteservice.filters.GPSWeightedAverage;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is kept in _instance. Worker threads started by sendAllTrips and
 * findNearestTripForMarker read and change the same lists as the caller's thread, and some blocks
 * lock those lists.
 */
public class GPSTripAnalytic {
	/**
	 * Added to the data size and NORMAL_CHUNK_HEADER_SIZE to fill the length field of the message
	 * header.
	 */
	private static final int MESSAGE_HEADER_LENGTH = 36;
	private static final int STATIC_MESSAGE_LENGTH = 40;
	private static final short DEFAULT_MESSAGE_SENDER = 15;
	private static final byte GPS_TRIP_ANALYTIC_TYPE = 0x10;
	/**
	 * Used with TOTAL_CHUNK_HEADER_SIZE only to estimate how many MAX_PACKET_SIZE chunk files a
	 * trip message needs.
	 */
	public static final int TOTAL_MESSAGE_HEADER_LENGTH = 50;
	public final static byte DEFAULT_MESSAGE_HEADER_VERSION = 5;
	/**
	 * The first chunk header is 16 bytes: the 14 bytes every chunk header has, plus a 2-byte chunk
	 * count that only chunk 0 carries.
	 */
	public final static int TOTAL_CHUNK_HEADER_SIZE = 16;
	public final static int NORMAL_CHUNK_HEADER_SIZE = 14;
	/**
	 * No chunk file is filled past this many bytes. It is also the starting capacity of the
	 * compression buffer.
	 */
	public final static int MAX_PACKET_SIZE = 1024;
	/**
	 * Relative to the external storage root. Both .mfr trip files and .mfg GPS files go here.
	 */
	public final static String ANALYTIC_OUTPUT_DIRECTORY = "Vyncs"+File.separator+"AnalyticData"+File.separator;
	public final static byte DEFAULT_CHUNK_HEADER_VERSION = 0x20;
	public final static byte DEFAULT_ANALYTIC_VERSION = 0x14;
	private final static byte DEVICE_TYPE = 0x30;	
	private static final String DEFAULT_DRIVER_LICENSE = "ANDROID_DRIVER";
	private static final String DEFAULT_VIN = "ANDROID_VEHICLE_V";
	/**
	 * The first four bytes written to every .mfg GPS status file.
	 */
	private final static byte[] GPS_HEADER_BYTES = new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0x24, (byte) 0x24};
	public static final double METERS_TO_FEET = 3.28084;
 	/**
 	 * Incremented once for each chunked message, when chunk 0 is written, and then written into
 	 * every chunk of that message. As a short it wraps from 32767 to -32768.
 	 */
 	protected static short fileNumber = 0;
	protected long deviceId = 0;
	/**
	 * Status values for the different types of messages
	 */
	public static final byte IGNITION_ON_STATUS = 0x01;
	public static final byte IGNITION_OFF_STATUS = 0x02;
	public final static byte FLUSH_BUFFER_STATUS = 0x03;
	public final static byte TIMED_UPDDATE_STATUS = 0x09;
	/**
	 * Serves two purposes: the minimum spacing for appending a new trip point, and the distance
	 * some point must reach from the first point for isValidTrip to pass.
	 */
	public static final double MINIMUM_DISTANCE_TO_ADD_FOR_TRIP = 100.0;
	public static final double MAXINIMUM_DISTANCE_PER_SECOND_TO_ADD_FOR_TRIP = 100.0;
	/**
	 * updateTrip's main append branch rejects fixes whose accuracy is at or above this.
	 * persistGPSAnalytic swaps a worse last fix for a placeholder.
	 */
	public static final float MINIMUM_ACCURACY_FOR_TRIP_POINT = 420.0f;
	/**
	 * Minimum gap between timed GPS status messages sent from updateTrip.
	 */
	public static final long MINIMUM_TIME_BETWEEN_PERSISTANCE = 1000*60; //1 min
	/**
	 * If the gap between a new fix and the last trip point is larger than this,
	 * updateAndBufferTrip finalizes the open trip and flags a new one.
	 */
	public static final long MINIMUM_TIME_BETWEEN_TRIPS = 1000*60*15; //15 mins
	/**
	 * Both the span of gpsBuffer and the gap after its newest fix are compared with this to decide
	 * on a flush.
	 */
	public static final long BUFFER_DURATION = 1*60*1000;
	/**
	 * The three %s slots take the ';'-separated coordinates, timestamps in seconds, and radii
	 * built by the format helpers, in that order.
	 */
	public static final String OSRM_ROUTE_FORMAT = ServerRequests.ROUTING_URL + "/match/v1/driving/%s?timestamps=%s&radiuses=%s&steps=false&geometries=geojson&overview=simplified&annotations=false";
	/**
	 * The slots are filled longitude first, then latitude, with Locale.US, so the decimal
	 * separator is a point.
	 */
	public static final String OSRM_NEAREST_POINT_FORMAT = ServerRequests.ROUTING_URL + "/nearest/v1/driving/%f,%f";
	

	
	/**
	 * The mileage last handed to persistAnalyticData. resetAnalytic sets it back to 0.
	 */
	private float distance = 0;
	private boolean tripStarted = false;
	/**
	 * Time of the last GPS status message. updateTrip compares it with
	 * MINIMUM_TIME_BETWEEN_PERSISTANCE.
	 */
	private long lastPersitedTimestamp = 0;
	/**
	 * Post-incremented for each GPS status message. As a short it wraps after 32767.
	 */
	private short sequenceNumber = 0;
	private static GPSTripAnalytic _instance = null;
	/**
	 * Set by updateAndBufferTrip, read by updateTrip's first branch, and cleared in startTrip.
	 */
	private boolean shouldStartTrip = false;
	/**
	 * Saved in vyncsAssociation.dat together with the license and did. It gates the server call in
	 * checkandUpdateforAssociationChangeToBeMade.
	 */
	private boolean shouldCheckForAssociationChange = false;
	/**
	 * Collects fixes that land near the last trip point. When it holds more than two, finalizeTrip
	 * swaps the trip's last point for its weighted average.
	 */
	private GPSWeightedAverage averageGPS;
	private String associationChangeLicense = null;
	private String associationChangeDid = null;
	/**
	 * Accepted points of the open trip. They are rewritten to tripPoints.dat after changes.
	 */
	private LinkedList<JalmetiaLocation> gpsPoints;
	/**
	 * Each Triple holds the match URL, the count of failed sends, and the trip's points. The list
	 * is saved to pendingTrips.dat.
	 */
	private LinkedList<Triple<String, Integer, LinkedList<JalmetiaLocation>>> pendingTrips;
	/**
	 * Static and public. It feeds persistGPSAnalytic and the association call. Accepted fixes
	 * replace it, as does the placeholder in persistGPSAnalytic.
	 */
	public static JalmetiaLocation lastKnownLocation = null;
	/**
	 * Copy of the trip being closed. findNearestTripForMarker copies it again, then clears it once
	 * the trip is queued.
	 */
	private LinkedList<JalmetiaLocation> finalTripPoints;
	/**
	 * Raw fixes of the current buffering window, oldest first. It is emptied on every flush.
	 */
	private LinkedList<JalmetiaLocation> gpsBuffer;
	/**
	 * Saved in tripEndPoint.dat. startTrip uses it as the origin of the next trip.
	 */
	private JalmetiaLocation lastTripEndPoint = null;
	private JalmetiaSensorManager manager = null;
	private boolean waitingForTrip = false;
	/**
	 * Static throttle for the association request. It is set when a call is made and cleared by
	 * updateAssociationChangeValue.
	 */
	private static boolean waitingForCallToComplete = false;
	private static int callCount = 0;
	private static long lastCallTimestamp = 0;
	
	/**
	 * The device id comes from the static JalmetiaSensorManager.instance, not from the manager
	 * argument, so that static must already be set.
	 */
	private GPSTripAnalytic(JalmetiaSensorManager manager){
		this.manager=manager;
		// The open trip, the queued trips and the last end point are restored from their files.
		// Each one falls back to empty or null if its file is missing or unreadable.
		gpsPoints = unarchivePoints();
		pendingTrips = unarchivePendingTrips();
		lastTripEndPoint = unarchiveTripEndPoint();
		initializeAssociationChangeIfNeeded();
		finalTripPoints = new LinkedList<>();
		gpsBuffer = new LinkedList<>();
		averageGPS = new GPSWeightedAverage();
		// Must run after averageGPS is created on the line above, because resetAnalytic calls
		// averageGPS.reset().
		resetAnalytic();
		deviceId = JalmetiaSensorManager.instance.getDeviceId_2();
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Creating GPS trip analytic gpsPoints size "+gpsPoints.size()+" pendingTripsSize "+pendingTrips.size());
	}
	
	/**
	 * The file layout is two UTF strings, the license and then the did, followed by a boolean
	 * flag. A read error is logged and leaves whatever fields were already assigned.
	 */
	private void initializeAssociationChangeIfNeeded(){
		try{
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Initializing association File");
			File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
			// mkdir creates only the last directory level, so this step relies on the storage root
			// existing.
			if (file.exists() == false)			
			{
				file.mkdir();                
			}

			file= new File(  Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"vyncsAssociation.dat");
			if(file.exists()){
				Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" File exists");
				DataInputStream input = new DataInputStream(new FileInputStream(file));
				associationChangeLicense = input.readUTF();
				associationChangeDid = input.readUTF();
				shouldCheckForAssociationChange = input.readBoolean();
				
				Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" license "+associationChangeLicense+" did "+associationChangeDid+" needToCall "+shouldCheckForAssociationChange);
				input.close();
			}
		}catch(Exception e){
			Utilities.logException (e); 
		}
	}
	
	/**
	 * Keeps vyncsAssociation.dat in step with the three fields. The file is overwritten when both
	 * strings are set and deleted otherwise.
	 */
	private void updateAssociationChangeFile(){
		try{	
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Writing updateAssociationChangeFile  license "+associationChangeLicense+" did "+associationChangeDid+" needToCall "+shouldCheckForAssociationChange);
			if(associationChangeLicense!=null && associationChangeDid!=null){
				File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
				if (file.exists() == false)			
				{
					file.mkdir();                
				}
				file= new File(  Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"vyncsAssociation.dat");
				DataOutputStream output = new DataOutputStream(new FileOutputStream(file));

				output.writeUTF(associationChangeLicense);
				output.writeUTF(associationChangeDid);
				output.writeBoolean(shouldCheckForAssociationChange);
				output.close();
			}else{
				File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
				if (file.exists() == false)			
				{
					file.mkdir();                
				}
				file= new File(  Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"vyncsAssociation.dat");
				if(file.exists()){
					file.delete();
				}
			}
		}catch(Exception e){
			Utilities.logException (e); 
		}
	}
	
	/**
	 * Expects instance() to have been called already, because _instance is used without a null
	 * check. Clearing waitingForCallToComplete lets the next accepted fix make a new call at once.
	 */
	public static void updateAssociationChangeValue(boolean newValue){
		_instance.shouldCheckForAssociationChange = newValue;
		_instance.updateAssociationChangeFile();
		waitingForCallToComplete = false;
	}
	
	/**
	 * Ignored until the singleton exists, so the pair is neither stored nor written to file before
	 * then.
	 */
	public static void setVyncsDriverAssociation(String newLicense, String newDid){
		if(_instance!=null){
			_instance.associationChangeLicense = newLicense;
			_instance.associationChangeDid = newDid;
			_instance.updateAssociationChangeFile();
		}
	}
	
	/**
	 * Runs after each accepted trip point. It sends at most one association request per pass,
	 * using the latest fix.
	 */
	private void checkandUpdateforAssociationChangeToBeMade(){
		try{
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" checkandUpdateforAssociationChangeToBeMade license "+associationChangeLicense+" and did "+associationChangeDid+" and needToCall "+shouldCheckForAssociationChange);
			// When both strings are missing in memory, the file is read again, in case another
			// path wrote it.
			if(associationChangeLicense==null && associationChangeDid==null){
				initializeAssociationChangeIfNeeded();
			}
			// A new request goes out only when no request is open, or when more than 60 s (1000*60
			// ms) have passed since the last one. This keeps a lost response from blocking later
			// calls for good.
			if(associationChangeLicense!=null && associationChangeDid!=null&& shouldCheckForAssociationChange && lastKnownLocation!=null && (!waitingForCallToComplete || (System.currentTimeMillis() - lastCallTimestamp)>(1000*60))){
				waitingForCallToComplete = true;
				lastCallTimestamp = System.currentTimeMillis();
				ServerRequests.associateDriverWithVyncsVehicle (associationChangeLicense, associationChangeDid, lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());			
			}
			
			
		}catch(Exception e){
			Utilities.logException (e); 
		}
	}
	

	/**
	 * The manager from the first call is kept. Arguments passed on later calls are ignored.
	 */
	public static GPSTripAnalytic instance(JalmetiaSensorManager manager){
		if(_instance==null)
			_instance = new GPSTripAnalytic(manager);
		return _instance;
	}

	public void setDeviceId(long deviceIdIn)
	{
		this.deviceId = deviceIdIn;
	}
	
	/**
	 * Opens a new trip. The last trip's end point is used as its origin, so the drive is measured
	 * from where the previous trip stopped, and the origin is sent as the ignition-on GPS message.
	 */
	public void startTrip(JalmetiaLocation lastLocation){
		tripStarted = true;
		shouldStartTrip = false;
		manager.setIsTripRunning(true);
		manager.moveToForeground();
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Starting Trip with JalmetiaLocation "+lastLocation);
		gpsPoints.clear();
		averageGPS.reset();
		// persistGPSAnalytic changes lastPersitedTimestamp, so the old value is kept here and
		// restored further down.
		long savedTime = lastPersitedTimestamp;
		// For the first trip ever, the current fix serves as the origin.
		if(lastTripEndPoint==null)
			lastTripEndPoint = lastLocation;
		JalmetiaLocation origPoint = lastTripEndPoint;
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Starting Trip with Original "+origPoint);
		// With no usable origin, the current fix is snapped in the background and placed at the
		// head of the trip.
		if(origPoint==null || (origPoint.getLatitude()==0 && origPoint.getLongitude()==0)){
			findNearestTripForMarker(lastLocation, false);
		}else{
			origPoint.setTime((lastPersitedTimestamp = (System.currentTimeMillis()-70000)));
			lastKnownLocation = origPoint;
			persistGPSAnalytic(IGNITION_ON_STATUS);
			// The IGNITION_ON status forces a flush of any buffered fixes into the trip.
			// shouldStartTrip is already false, so updateTrip cannot re-enter startTrip from this
			// call.
			updateAndBufferTrip(origPoint, IGNITION_ON_STATUS);
			// Runs in the background and later replaces the head of gpsPoints with the
			// road-snapped origin.
			findNearestTripForMarker(origPoint, false);
		}
		// Undoes the timestamp change made by persistGPSAnalytic, so the one-minute timed-update
		// interval keeps counting from the earlier status message.
		lastPersitedTimestamp = savedTime;
		// In memory only for now. updateAssociationChangeFile saves it when the next point is
		// accepted.
		shouldCheckForAssociationChange = true;
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" AssociationChange New Trip needToCall set to true ("+shouldCheckForAssociationChange+")");
		// Buffers the origin. When the origin is null this pass only checks timing; when it has
		// zero coordinates it is not buffered.
		updateAndBufferTrip(origPoint, TIMED_UPDDATE_STATUS);
	}
	
	/**
	 * Buffers raw fixes and, at most once per call, passes the buffered fix with the smallest
	 * positive accuracy to updateTrip. It also decides when a new trip is needed or the old one
	 * must be closed. finalizeTrip calls back in here with IGNITION_OFF_STATUS.
	 */
	public void updateAndBufferTrip(JalmetiaLocation lastTripPoint, int status){
		// A null fix is treated as if it arrived at the current time.
		long bufferStartTime = System.currentTimeMillis(), bufferEndTime = System.currentTimeMillis(), pointTime = (lastTripPoint==null)?System.currentTimeMillis():lastTripPoint.getTime();
		// With an empty trip, lastTripTime equals pointTime, so gpsDiff is 0 and the 15-minute
		// rule cannot fire.
		long lastTripTime = (gpsPoints.size()<=0)?pointTime:gpsPoints.getLast().getTime();
		long gpsDiff =  pointTime - lastTripTime;
		// A fix more than five minutes old is dropped before any flush. A stale fix therefore does
		// not close the buffer or the trip, even for ignition off.
		if((System.currentTimeMillis() - pointTime)>(5*60*1000)){
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" STALE POINT ignore it "+(System.currentTimeMillis() - pointTime));
			return;
		}
		
		if(gpsBuffer!=null && gpsBuffer.size()>0){
			bufferStartTime = gpsBuffer.getFirst().getTime();
			bufferEndTime = gpsBuffer.getLast().getTime();
		}
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Bufering point trip size "+gpsBuffer.size()+" Trip size "+gpsPoints.size()+" status "+status+" and delta times "+(bufferEndTime-bufferStartTime)+" "+gpsDiff);
		boolean flushed = false;
		// A fix that arrives with no trip running and no points flags a trip start. updateTrip
		// acts on the flag when the buffer is next flushed.
		if(gpsPoints.size()==0 && !tripStarted && status!=IGNITION_ON_STATUS){
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trip Buffer Empty, Start Trip");
			shouldStartTrip=true;
		}
		// Example: last trip point at 10:00 and a new fix at 10:20 gives a 20-minute gap, which is
		// more than 15, so the old trip is closed at the newest buffered fix and a new one is
		// flagged.
		if(gpsDiff>MINIMUM_TIME_BETWEEN_TRIPS && status!=IGNITION_OFF_STATUS && lastTripTime<pointTime){
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trip never persisted... PERSIST OLD TRIP NOW and start over");
			finalizeTrip((gpsBuffer.size()==0)?null:gpsBuffer.getLast());
			shouldStartTrip=true;
		}
		// Example: buffered fixes from 10:00:00 to 10:00:50 and a new fix at 10:01:55 gives a gap
		// of 65 s after the buffer end, which exceeds the 60 s limit, so the buffer is flushed.
		// Ignition changes and FLUSH_BUFFER_STATUS always flush.
		if((bufferEndTime-bufferStartTime)>BUFFER_DURATION || (pointTime-bufferEndTime)>BUFFER_DURATION || status==IGNITION_OFF_STATUS || status==IGNITION_ON_STATUS || status==FLUSH_BUFFER_STATUS){
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" BufferTime and bufferEndTime Diff "+(bufferEndTime-bufferStartTime)+" vs current-BufferEnd "+(pointTime-bufferEndTime));
			// Starts from the oldest fix and moves to any later fix with a smaller positive
			// accuracy value. The first fix is kept when no other is better; the result is not a
			// median.
			JalmetiaLocation medianPoint = (gpsBuffer.size()<=0)?null:gpsBuffer.getFirst();
			for(JalmetiaLocation pointToCheck:gpsBuffer){
				if(pointToCheck.getAccuracy()>0 && (pointToCheck.getAccuracy()<medianPoint.getAccuracy())){
					medianPoint = pointToCheck;
				}
			}
			//Make sure point is not too fast
			if(medianPoint!=null && status!=IGNITION_OFF_STATUS){
				// Seconds between the chosen fix and the last trip point. A value of 0 is raised
				// to 1 so the speed division cannot divide by zero.
				double lastPointTime = Math.abs((medianPoint.getTime() - lastTripTime)/1000.0);
				if(lastPointTime<=0){
					lastPointTime = 1;
				}
				// With an empty trip the fix is measured against itself, so the distance is 0 and
				// the speed check passes.
				double lastDistance = medianPoint.distanceTo((gpsPoints.size()<=0)?medianPoint:gpsPoints.getLast());
				double mphCheck = ConfigurableConstants.MPS_TO_MPH*(lastDistance/lastPointTime);
				// A jump at or above 75 mph from the last trip point triggers a second test, based
				// on how this fix's accuracy compares with its neighbours.
				if(mphCheck>=75.0){
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Point looks unrealistic dtInSeconds "+lastPointTime+" and distance is "+lastDistance+" between "+medianPoint.getLatitude()+","+medianPoint.getLongitude()+" and "+gpsPoints.getLast().getLatitude()+","+gpsPoints.getLast().getLongitude());
					// Example: 8 buffered fixes gives ceil(2.0) = 2, and 5 fixes gives ceil(1.25)
					// = 2.
					int lastIndex = (int)Math.ceil(.25*gpsBuffer.size());
					double average = (gpsPoints.size()<=0)?medianPoint.getAccuracy():gpsPoints.getLast().getAccuracy();
					Iterator<JalmetiaLocation> it = gpsBuffer.descendingIterator();
					// Sums the last trip point's accuracy and the newest lastIndex-1 buffered
					// accuracies, which is lastIndex values in all. Example: with 8 buffered,
					// (last point + newest buffered)/2. With one buffered fix the loop does not
					// run and the average is the last point's accuracy.
					for(int i=0; i<(lastIndex-1); i++){
						JalmetiaLocation addPoint = it.next();
						average+= addPoint.getAccuracy();
					}
					average = average/lastIndex;
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Average accuracy is "+average+" vs "+medianPoint.getAccuracy());
					// The fast fix is dropped when its accuracy value is less than half the
					// average. Example: an average of 50 against 20 drops it, while an average of
					// 30 against 20 keeps it.
					if(average>(2 * medianPoint.getAccuracy())){
						medianPoint=null;
					}
				}
			}
			
			if(medianPoint!=null ){
				updateTrip(medianPoint, status);
			}
			
			// A flushed buffer is emptied, and the fix that caused the flush is not buffered,
			// because flushed is true.
			gpsBuffer.clear();
			flushed=true;
		}
		// Fixes with both coordinates at 0 and ignition-off fixes are never buffered.
		if(lastTripPoint!=null && (lastTripPoint.getLatitude()!=0 || lastTripPoint.getLongitude()!=0) && status!=IGNITION_OFF_STATUS && !flushed){
			gpsBuffer.addLast(lastTripPoint);
		}
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Buffer updated now size is "+gpsBuffer.size()+" and trip size "+gpsPoints.size()+" for point "+lastTripPoint);
	}
	
	/**
	 * Requires both coordinates to be non-zero together, plus an accuracy value strictly below
	 * 1000. In this class it is used only in updateTrip's unfinished-trip check.
	 */
	public boolean isPointValid(JalmetiaLocation point){
		return point!=null && (point.getLatitude()!=0 || point.getLongitude()!=0) && point.getAccuracy()<1000;
	}
	
	/**
	 * Takes a point chosen from the buffer and does one of four things: starts a trip, closes a
	 * trip left open, refines the last point or averages with it, or appends the point. Afterward
	 * it may write a GPS status message and retry pending trips.
	 */
	public void updateTrip(JalmetiaLocation lastTripPoint, int status){
	
		JalmetiaLocation lastPoint = (gpsPoints.size()==0)?null:gpsPoints.getLast();
		// The default of 200 is above MINIMUM_DISTANCE_TO_ADD_FOR_TRIP, so when either point is
		// missing the distance rule does not reject the new point.
		double distance = 200;
		if(lastPoint!=null && lastTripPoint!=null)
			distance = lastPoint.distanceTo(lastTripPoint);
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Updating Trip distance is "+distance+" between \n"+lastPoint+" and \n"+lastTripPoint);	
		// The pending start takes this point as its location. It is not appended here.
		if(shouldStartTrip){
			startTrip(lastTripPoint);
		}else if(isPointValid(lastTripPoint) && lastTripEndPoint!=null && gpsPoints.size()==0 && lastTripEndPoint.distanceTo(lastTripPoint)>2000 && status!=IGNITION_OFF_STATUS && status!=IGNITION_ON_STATUS){
			//Trip was started but never finished/persisted
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Old trip never persisted and distance from last trip is "+lastTripEndPoint.distanceTo(lastTripPoint));
			//We started from the old trip end point, just finish it here.
			gpsPoints.addLast(lastTripEndPoint);
			finalizeTrip(lastTripPoint);
			startTrip(lastTripPoint);
		}else if(lastTripPoint==null || (lastTripPoint.getLatitude()==0 && lastTripPoint.getLongitude()==0) || lastTripPoint.getAccuracy()>=MINIMUM_ACCURACY_FOR_TRIP_POINT || (!(distance>MINIMUM_DISTANCE_TO_ADD_FOR_TRIP) && !(status==IGNITION_OFF_STATUS))){
			if(lastTripPoint!=null && lastPoint!=null){
				// A positive difference means the new fix reports a smaller accuracy value than
				// the stored last point.
				double diffAccuracy = lastPoint.getAccuracy() - lastTripPoint.getAccuracy();
				Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Points too close, delta accuracy is "+diffAccuracy);
				if(diffAccuracy>0){
					// The replacement takes the old point's timestamp, so trip timing does not
					// shift when a better fix of the same spot arrives.
					lastTripPoint.setTime(gpsPoints.getLast().getTime());
					gpsPoints.removeLast();
					gpsPoints.addLast(lastTripPoint);
					archiveTripPoints(gpsPoints);
					lastKnownLocation = lastTripPoint;
					// An improvement of more than 15 drops the older averaged samples. Only fixes
					// with accuracy above 25 join the average.
					if(diffAccuracy>15){
						averageGPS.reset();
					}
					if(lastTripPoint.getAccuracy()>25)
					{
							averageGPS.addLocation(lastTripPoint);
					}
					
					
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" New point is more accurate, replace old point");
				}else if(diffAccuracy>=-15 && lastTripPoint.getAccuracy()>25){
					averageGPS.addLocation(lastTripPoint);
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Averaging current point with others, numAverage points is "+averageGPS.getNumberOfPointsAdded()+" with current average "+averageGPS.getWeightedLatLong());
				}else{ 
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Rejecting Trip Point too close/inaccurate or NULL");
				}
			}else{
				Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Rejecting point one or both is NULL");
			}
		}else{
			// Restarting the averager at the newly appended point means later nearby fixes are
			// averaged around this one.
			averageGPS.reset();
			averageGPS.addLocation(lastTripPoint);
			gpsPoints.addLast(lastTripPoint);
			// Any accepted point except one at ignition off resets the manager's sleepCheckCount.
			if (status != IGNITION_OFF_STATUS){
				JalmetiaSensorManager.instance.sleepCheckCount = 0;
			}
			archiveTripPoints(gpsPoints);
			// Rewrites the association file on every accepted point, which saves the flag that
			// startTrip set.
			updateAssociationChangeFile();
			lastKnownLocation = lastTripPoint;
			checkandUpdateforAssociationChangeToBeMade();		
		}
		// A GPS status message is due when more than a minute has passed since the last one, or on
		// any ignition change.
		if((System.currentTimeMillis() - lastPersitedTimestamp) > MINIMUM_TIME_BETWEEN_PERSISTANCE || status==IGNITION_OFF_STATUS|| status==IGNITION_ON_STATUS){
			if(lastTripPoint!=null && (lastKnownLocation==null || (System.currentTimeMillis()-lastKnownLocation.getTime())>240000)){
				//Fall back to this point when the last known location is missing or stale
				lastKnownLocation = lastTripPoint;
			}
			// Ignition statuses keep their own cause code. Everything else is sent as
			// TIMED_UPDDATE_STATUS.
			persistGPSAnalytic((status==IGNITION_OFF_STATUS || status ==IGNITION_ON_STATUS)?status:TIMED_UPDDATE_STATUS);
			// Pending trips are retried at the same pace as the status messages.
			if(pendingTrips.size()>0)
				sendAllTrips();
		}
		// The trip file is rewritten at the end of every call, whichever branch ran.
		archiveTripPoints(gpsPoints);
	}
	
	
	
	/**
	 * Returns the largest straight-line distance from the first point to any point in the list.
	 * The list must not be empty, because getFirst throws on an empty LinkedList.
	 */
	public double calculateMaxTripCrowFlyDistance(LinkedList<JalmetiaLocation> tripToCheck){
		synchronized(tripToCheck){
			JalmetiaLocation firstPoint = tripToCheck.getFirst();
			double maxDistance = 0;
			for(JalmetiaLocation pointToCheck : tripToCheck){
				double distance = firstPoint.distanceTo(pointToCheck);
				Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Calculating Max Distance "+distance+" vs "+maxDistance);
				if(distance>maxDistance){
					maxDistance = distance;
				}
			}
			return maxDistance;
		}
	}
	
	/**
	 * A trip counts only when it has at least two points and some point lies more than
	 * MINIMUM_DISTANCE_TO_ADD_FOR_TRIP from the first. The scan stops at the first point that
	 * does.
	 */
	public boolean isValidTrip(){
		boolean hasFinalPoints = finalTripPoints.size()>=2;
		boolean hasEnoughDistance = false;
		if(hasFinalPoints){
			synchronized(finalTripPoints){
				JalmetiaLocation firstPoint = finalTripPoints.getFirst();
				for(JalmetiaLocation pointToCheck : finalTripPoints){
					double distance = firstPoint.distanceTo(pointToCheck);
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Validating Trip Distance "+distance);
					if(distance>MINIMUM_DISTANCE_TO_ADD_FOR_TRIP){
						hasEnoughDistance=true; 
						break;
					}
				}
			}
		}
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Validating Trip returning with "+(hasFinalPoints && hasEnoughDistance));
		return (hasFinalPoints && hasEnoughDistance);
	}
	
	/**
	 * Closes the open trip and hands a valid one to the snapping thread for queueing. It then
	 * retries sending, marks the trip as not running, and asks the manager to stop.
	 */
	public void finalizeTrip(JalmetiaLocation lastTripPoint){
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Finalizing Trip JalmetiaLocation "+lastTripPoint+" with "+gpsPoints.size()+" points.");
		// The ignition-off flush adds the best buffered fix even when it is close to the last
		// point, because that status skips the distance rule. A stale lastTripPoint returns early,
		// and the buffer is then cleared on the next line.
		updateAndBufferTrip(lastTripPoint, IGNITION_OFF_STATUS);
		gpsBuffer.clear();
		if(finalTripPoints.size()>0)
			finalTripPoints.clear();
		synchronized(gpsPoints){
			// Copies the points under the lock and then empties the live list, so new fixes cannot
			// mix into the finished trip.
			finalTripPoints = deepClone(gpsPoints);
			gpsPoints.clear();
		}
		// With more than two averaged fixes, the weighted average stands in for the last point as
		// a steadier end position.
		if(averageGPS.getNumberOfPointsAdded()>2)
		{
			finalTripPoints.removeLast();
			JalmetiaLocation averagePoint = averageGPS.getWeightedAverage();
			finalTripPoints.addLast(averagePoint);
		}
		// This end point becomes the origin for the next startTrip.
		lastTripEndPoint = finalTripPoints.getLast();
		if(isValidTrip()){
			// The end point is snapped in the background, and the trip is queued there. When
			// lastTripPoint is null, the last point of the copy is snapped instead.
			findNearestTripForMarker(lastTripPoint, true);
		}else{
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trip is invalid Ignore it "+finalTripPoints.size());
			synchronized(finalTripPoints){
				finalTripPoints.clear();
				averageGPS.reset();
			}
			// For an invalid trip the saved trip file is deleted, so a restart does not reload its
			// points.
			File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
			if (file.exists() == false)			
			{
				file.mkdir();                
			}

			file= new File( Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"tripPoints.dat");
			if(file.exists())
				file.delete();
		}
		// Retries the queue now. The snapping thread calls sendAllTrips again once it has queued
		// this trip.
		sendAllTrips();
		tripStarted = false;
		manager.setIsTripRunning(false);
		manager.stopMySelf("Trip Ended");
		
	}
	
	/**
	 * Writes "longitude,latitude" pairs with six decimals, separated by ';'. Example: two points
	 * give "-1.500000,52.100000;-1.510000,52.110000".
	 */
	private String formatLocationData(LinkedList<JalmetiaLocation> tripToFormat){
		StringBuilder tripFormat = new StringBuilder();
		synchronized(tripToFormat){
			boolean first = true;
			for(JalmetiaLocation pointToFormat : tripToFormat){
				if(!first){
					tripFormat.append(";");
				}
				tripFormat.append(String.format(Locale.US, "%f,%f", pointToFormat.getLongitude(), pointToFormat.getLatitude()));
				first = false;
			}
		}
		return tripFormat.toString();
	}

	/**
	 * Times are whole seconds, cast to int. Example: 12345678 ms gives "12345".
	 */
	private String formatTimestampData(LinkedList<JalmetiaLocation> tripToFormat){
		StringBuilder tripFormat = new StringBuilder();
		synchronized(tripToFormat){
			boolean first = true;
			for(JalmetiaLocation pointToFormat : tripToFormat){
				if(!first){
					tripFormat.append(";");
				}
				tripFormat.append(String.format("%d", (int)(pointToFormat.getTime()/1000)));
				first = false;
			}
		}
		return tripFormat.toString();
	}
	
	/**
	 * Radii have one decimal and are capped at 600. Example: 612.4 gives "600.0" and 12.34 gives
	 * "12.3".
	 */
	private String formatRadiusData(LinkedList<JalmetiaLocation> tripToFormat){
		StringBuilder tripFormat = new StringBuilder();
		synchronized(tripToFormat){
			boolean first = true;
			for(JalmetiaLocation pointToFormat : tripToFormat){
				if(!first){
					tripFormat.append(";");
				}
				tripFormat.append(String.format(Locale.US, "%.1f", (pointToFormat.getAccuracy()>600)?600:pointToFormat.getAccuracy()));
				first = false;
			}
		}
		return tripFormat.toString();
	}
	
	
	/**
	 * Each call starts a new thread. The lock on pendingTrips makes overlapping calls run one
	 * after another, and each one walks the whole queue in order.
	 */
	public void sendAllTrips(){
		new Thread(new Runnable() {			
			@Override
			public void run() {
				synchronized(pendingTrips){
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trying to send trips There are "+pendingTrips.size()+" trips pending");
					Iterator<Triple<String, Integer, LinkedList<JalmetiaLocation>>> it = pendingTrips.iterator();
					int count = 0;
					while(it.hasNext()){
						Triple<String, Integer, LinkedList<JalmetiaLocation>> tripToResend = it.next();
						// After two failures, a trip with more than two points is cut down to its
						// first and last points. The URL is rebuilt and the failure count reset,
						// so only a two-point match is asked for.
						if(tripToResend.second>=2 && tripToResend.third!=null && tripToResend.third.size()>2){
							Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" trip failed to many times try first and last point");
							JalmetiaLocation first = tripToResend.third.getFirst(), second = tripToResend.third.getLast();
							tripToResend.third.clear();
							tripToResend.third.addLast(first);
							tripToResend.third.addLast(second);
							tripToResend.second = 0;
							tripToResend.first = String.format(OSRM_ROUTE_FORMAT, formatLocationData(tripToResend.third), formatTimestampData(tripToResend.third), formatRadiusData(tripToResend.third));
						}
						Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trying to persist trip "+count+" of "+pendingTrips.size()+" with "+tripToResend.third.size()+" points.");
						HttpURLConnection urlConnection = null;
						try {
							//if less than 100 then make one call
							//if more than 100 then make multiple calls and add distances
							double total = 0.0;
							// Trips under 100 points take a single match request. Longer ones go
							// through the split loop below.
							if(tripToResend.third.size()<100){
								Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trying to persist normal trip with URL "+tripToResend.first);
								urlConnection = (HttpURLConnection) (new URL(tripToResend.first)).openConnection();
								urlConnection.setConnectTimeout(1000*90);
								urlConnection.setReadTimeout(1000*10*60);
								BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
								StringBuilder data = new StringBuilder();
								String line;
								while((line = in.readLine())!=null){
									data.append(line);
								}
								Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" RouteTripCall index "+count+" with response "+data.toString());
								// getJSONArray throws if "matchings" is absent. The exception path
								// then counts it as a failed attempt.
								JSONObject response = new JSONObject(data.toString());
								JSONArray matchings = response.getJSONArray("matchings");
								int matchingSize = (matchings==null)?0:matchings.length();
								double distance = 0.0f;
								for(int i=0;i<matchingSize; i++){
									JSONObject firstMatch = matchings.getJSONObject(i);
									distance += (firstMatch==null)?0.0:firstMatch.optDouble("distance", 0);
								}
								// The summed matching distances are multiplied by 0.000621371, the
								// number of miles in one metre.
								total = distance * 0.000621371;
								double maxCrowFly = calculateMaxTripCrowFlyDistance(tripToResend.third);
								// The trip is kept when the routed distance is over 0.5 miles or
								// the trip strays more than 800 from its start. Example: 0.3 miles
								// but a crow-fly of 900 is still kept.
								if(total>0.5 || maxCrowFly>(800)){
									persistAnalytic(2, false, total, deepClone(tripToResend.third));
									Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Successfully persisted trip with distance "+total+" with maxCrowFly "+maxCrowFly+" for index "+count);
								}else{
									Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" IGNORING TRIP THROW AWAY with distance "+total+" with maxCrowFly "+maxCrowFly+" for index "+count);
								}
								// Whether kept or thrown away, a trip with a good response leaves
								// the queue.
								tripToResend.third.clear();
								it.remove();
							}else{
								LinkedList<JalmetiaLocation> splits = new LinkedList<>();
								Iterator<JalmetiaLocation> it2 = tripToResend.third.iterator();
								JalmetiaLocation lastAdded = null;
								// Each request repeats the previous chunk's last point so that no
								// gap goes unrouted. Example: 250 points become requests of 99,
								// 100 and 53 points, and their distances are added together.
								while(tripToResend.third.size()>0 && it2.hasNext()){
									splits.clear();
									if(lastAdded!=null){
										splits.addLast(lastAdded);
									}
									for(int i=0; i<99 && it2.hasNext(); i++){
										lastAdded = it2.next();
										splits.addLast(lastAdded);
									}
									Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Splitting trip up, currently processing "+splits.size()+" points.");
									String url = String.format(OSRM_ROUTE_FORMAT, formatLocationData(splits), formatTimestampData(splits), formatRadiusData(splits));
									Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trying to persist Split trip with URL "+url);
									urlConnection = (HttpURLConnection) (new URL(url)).openConnection();
									urlConnection.setConnectTimeout(1000*90);
									urlConnection.setReadTimeout(1000*10*60);
									BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
									StringBuilder data = new StringBuilder();
									String line;
									while((line = in.readLine())!=null){
										data.append(line);
									}
									Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Split RouteTripCall index "+count+" with response "+data.toString());
									JSONObject response = new JSONObject(data.toString());
									JSONArray matchings = response.getJSONArray("matchings");
									int matchingSize = (matchings==null)?0:matchings.length();
									double distance = 0.0f;
									for(int i=0;i<matchingSize; i++){
										JSONObject firstMatch = matchings.getJSONObject(i);
										distance += (firstMatch==null)?0.0:firstMatch.optDouble("distance", 0);
									}
									total+=(distance * 0.000621371);
								}
								Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Split total distance is "+total);
								// A split trip is stored and dropped only when the total is over
								// 0.5 miles. Otherwise it stays queued with its failure count
								// unchanged.
								if(total>0.5){
									persistAnalytic(2, false, total, deepClone(tripToResend.third));
									tripToResend.third.clear();
									it.remove();
								}
							}
						} catch (Exception e) {
							// Network and parse errors count as failures. Counts at or below 3
							// keep the trip for a later pass.
							tripToResend.second = tripToResend.second+1;
							Utilities.logException (e);
							Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Exception sending/persisting trip "+tripToResend.first+"\r\nError Message :" + e.getMessage());
							// The fourth failure after any reset removes the trip. Example: a
							// two-point trip failing four times in a row is dropped.
							if(tripToResend.second>3){
								tripToResend.third.clear();
								it.remove();
							}
						}
						if(urlConnection!=null){
							try {
								urlConnection.disconnect();
							} catch (Exception e) {							
								Utilities.logException (e);
							}
						}
						// The queue is saved after every trip, so the file reflects the work done
						// even if a later trip fails.
						archivePendingTrips(pendingTrips);
						count++;
					}
				}
				
			}
		}).start();
	}
	
	/**
	 * Snaps one point to the nearest road in the background. For an end point it closes and queues
	 * the finished trip; for a start point it replaces the head of the open trip.
	 */
	public void findNearestTripForMarker(final JalmetiaLocation lastTripPoint, final boolean isEndPoint){
		new Thread(new Runnable(){
			public void run(){
				LinkedList<JalmetiaLocation> tripToArchive = null;
				synchronized(finalTripPoints){
					// Works on a copy of finalTripPoints so that the network call does not hold
					// that lock.
					tripToArchive = deepClone(finalTripPoints);
				}
				JalmetiaLocation pointToCheck = (lastTripPoint==null)?tripToArchive.getLast():lastTripPoint;
				// The original coordinates are kept when the call fails or the match is rejected.
				double lattitude = (pointToCheck==null)?0 : pointToCheck.getLatitude();
				double longitude = (pointToCheck==null)?0 : pointToCheck.getLongitude();
				Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" findNearestTripForMarker isEndPoint "+isEndPoint+" with point "+pointToCheck);
				if(pointToCheck!=null){
					String url = String.format(Locale.US, OSRM_NEAREST_POINT_FORMAT, pointToCheck.getLongitude(), pointToCheck.getLatitude());
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" findNearestTripForMarker isEndPoint "+isEndPoint+" making call with url "+url);
					HttpURLConnection urlConnection = null;
					try {
						urlConnection = (HttpURLConnection) (new URL(url)).openConnection();
						urlConnection.setConnectTimeout(1000*90);
						urlConnection.setReadTimeout(1000*120);
						BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
						StringBuilder data = new StringBuilder();
						String line;
						while((line = in.readLine())!=null){
							data.append(line);
						}
						Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" findNearestTripForMarker isEndPoint "+isEndPoint+" with response "+data.toString());
						JSONObject response = new JSONObject(data.toString());
						JSONArray waypoints = response.getJSONArray("waypoints");
						int waypointsSize = (waypoints==null)?-1:waypoints.length();
						Utilities.CreateAndLogFile("UltraLite.txt", "findNearestTripForMarker waypointsSize is "+waypointsSize);
						if(waypoints!=null && waypoints.length()>0){
							JSONObject firstWaypoint = waypoints.getJSONObject(0);
							if(firstWaypoint!=null){
								// A waypoint with no "distance" gets 1000, which fails the strict
								// "< 1000" test, so it is not used.
								double distance = firstWaypoint.optDouble("distance", 1000);
								JSONArray location = firstWaypoint.getJSONArray("location");
								if(location!=null && location.length()>1 && distance<1000){
									// The server's location array is read as [longitude,
									// latitude].
									lattitude = location.optDouble(1);
									longitude = location.optDouble(0);
								}
							}
						}
						
					} catch (Exception e) {
						Utilities.logException (e);
						Utilities.CreateAndLogFile("UltraLite.txt", "Exception: "+e.getMessage()+" for URL "+url);
					}
					if(urlConnection!=null){
						try {
							urlConnection.disconnect();
						} catch (Exception e) {							
							Utilities.logException (e);
							Utilities.CreateAndLogFile("UltraLite.txt", "Closing Exception: "+e.getMessage());
						}
					}
					// The snapped copy keeps the original's other fields. Its accuracy is capped
					// at 600, matching the radius cap in formatRadiusData.
					JalmetiaLocation newPoint = new JalmetiaLocation(pointToCheck, pointToCheck.getSignalStrength(), pointToCheck.getNumSatellites());
					newPoint.setLatitude(lattitude);
						newPoint.setLongitude(longitude);
						newPoint.setAccuracy((pointToCheck.getAccuracy()>600)?600:pointToCheck.getAccuracy());
					if(isEndPoint){
						synchronized(tripToArchive){
							if(tripToArchive.size()>1){
								JalmetiaLocation removedLastPoint = tripToArchive.removeLast();
								// The snapped end takes the removed point's timestamps, so the
								// trip duration and the match timestamps stay the same.
								newPoint.setTime(removedLastPoint.getTime());
								newPoint.setCreationTimestamp(removedLastPoint.getCreationTimestamp());
								tripToArchive.addLast(newPoint);
								String finalRouteCall = String.format(OSRM_ROUTE_FORMAT, formatLocationData(tripToArchive), formatTimestampData(tripToArchive), formatRadiusData(tripToArchive));
								Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Route finalizing trip with URL\n"+finalRouteCall);
								synchronized(pendingTrips){
									// Queued with zero failures and its own copy of the points,
									// which the sender later changes.
									pendingTrips.addLast(new Triple<>(finalRouteCall, 0, deepClone(tripToArchive)));
								}
								tripToArchive.clear();	
								finalTripPoints.clear();
								sendAllTrips();
							}else{
								Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Trip too small to persist");
							}
						}
					}else{
						// Replaces the first point of the open trip with the snapped origin, or
						// makes it the only point when the trip is empty.
						if(gpsPoints.size()>0)
							gpsPoints.removeFirst();
						gpsPoints.addFirst(newPoint);
					}
					// In both modes, the snapped point becomes the stored trip end point.
					lastTripEndPoint = newPoint;
				}else{
					Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" findNearestTripForMarker Unable to finalize trip point NULL");
				}
				archiveLastTripEndPoint((lastTripEndPoint!=null)?lastTripEndPoint:pointToCheck);
				synchronized(pendingTrips){
					archivePendingTrips(pendingTrips);
				}
				// After queueing, the copy is empty, so tripPoints.dat is rewritten with zero
				// points. A trip too small to queue keeps its points in the file.
				if(isEndPoint){
					archiveTripPoints(tripToArchive);
				}else{
					archiveTripPoints(gpsPoints);
				}
			}
		}).start();
	}

	
	/**
	 * A null point leaves any existing tripEndPoint.dat as it is.
	 */
	private void archiveLastTripEndPoint(JalmetiaLocation lastPoint){
		
		try {
			if(lastPoint!=null){
				File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
				if (file.exists() == false)			
				{
					file.mkdir();                
				}

				file= new File( Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"tripEndPoint.dat");
				DataOutputStream output = new DataOutputStream( new FileOutputStream(file));
				lastPoint.persistSelf(output);
				output.close();
			}
		} catch (Exception e) {					
			Utilities.logException (e);
		}
	}
	
	/**
	 * Returns null when the file is missing or cannot be read.
	 */
	private JalmetiaLocation unarchiveTripEndPoint(){
		JalmetiaLocation retValue = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
			if (file.exists() == false)			
			{
				file.mkdir();                
			}

			file= new File( Environment.getExternalStorageDirectory(),ConfigurableConstants.LOG_DIRECTORY+"tripEndPoint.dat");
			if(file.exists()){
				DataInputStream input = new DataInputStream( new FileInputStream(file));
				retValue = JalmetiaLocation.readPointFromInput(input);
				input.close();
			}
		} catch (Exception e) {					
			Utilities.logException (e);
		}
		return retValue;
	}
	
	/**
	 * The layout is an int trip count, then for each trip a UTF URL, an int failure count, and its
	 * point list.
	 */
	private void archivePendingTrips(LinkedList<Triple<String, Integer, LinkedList<JalmetiaLocation>>> pendingTrips){
		try {
			File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
			if (file.exists() == false)			
			{
				file.mkdir();                
			}

			file= new File(  Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"pendingTrips.dat");
			DataOutputStream output = new DataOutputStream( new FileOutputStream(file));
			output.writeInt((pendingTrips==null)?0:pendingTrips.size());
			for(Triple<String, Integer, LinkedList<JalmetiaLocation>> dump : pendingTrips){
				output.writeUTF(dump.first);
				output.writeInt(dump.second);
				archiveTripsToOutputStream(dump.third, output);
			}
			output.close();
		} catch (Exception e) {					
			Utilities.logException (e);
		}
	}
	
	/**
	 * The stored URL is read and discarded, and the URL is rebuilt from the points. An error
	 * partway through keeps the trips read so far.
	 */
	private LinkedList<Triple<String, Integer, LinkedList<JalmetiaLocation>>> unarchivePendingTrips(){
		LinkedList<Triple<String, Integer, LinkedList<JalmetiaLocation>>> retValue = new LinkedList<>();
		try {
			File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
			if (file.exists() == false)			
			{
				file.mkdir();                
			}

			file= new File( Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"pendingTrips.dat");
			if(file.exists()){
				DataInputStream input = new DataInputStream( new FileInputStream(file));
				int pendingTripsSize = input.readInt();
				for(int i=0; i<pendingTripsSize; i++){
					input.readUTF();
					int numRetries = input.readInt();
					LinkedList<JalmetiaLocation> list = unarchivePoints(input);
					String url = String.format(OSRM_ROUTE_FORMAT, formatLocationData(list), formatTimestampData(list), formatRadiusData(list));
					retValue.add(new Triple<String, Integer, LinkedList<JalmetiaLocation>>(url, numRetries, list));
				}
				input.close();
			}
		} catch (Exception e) {					
			Utilities.logException (e);
		}
		return retValue;
	}
	
	/**
	 * Writes an int point count, followed by each point's own serialized form.
	 */
	private void archiveTripsToOutputStream(LinkedList<JalmetiaLocation> tripToArchive, DataOutputStream output){
		try {
			output.writeInt((tripToArchive==null)?0:tripToArchive.size());
			for(JalmetiaLocation pointToPersist : tripToArchive){
				pointToPersist.persistSelf(output);
			}
		} catch (Exception e) {					
			Utilities.logException (e);
		}
		
	}
	
	/**
	 * Overwrites tripPoints.dat with the given list. Callers pass either the live trip or the
	 * post-queue copy.
	 */
	private void archiveTripPoints(LinkedList<JalmetiaLocation> tripToArchive){
		
		try {
			File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
			if (file.exists() == false)			
			{
				file.mkdir();                
			}

			file= new File( Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY+"tripPoints.dat");
			DataOutputStream output = new DataOutputStream( new FileOutputStream(file));
			archiveTripsToOutputStream(tripToArchive, output);
			output.close();
		} catch (Exception e) {					
			Utilities.logException (e);
		}
	}
	
	/**
	 * Points read as null are skipped. A read error stops the loop quietly and keeps the points
	 * read so far.
	 */
	private LinkedList<JalmetiaLocation> unarchivePoints(DataInputStream input){
		LinkedList<JalmetiaLocation> retValue = new LinkedList<>();
		try {
			int size = input.readInt();
			for(int i=0; i<size; i++){
				JalmetiaLocation locationPoint = JalmetiaLocation.readPointFromInput(input);
				if(locationPoint!=null){
					retValue.add(locationPoint);
				}
			}
		} catch (Exception e) {					
			// Keep whatever points were read before the failure
		}
		return retValue;
	}
	
	/**
	 * Returns an empty list when tripPoints.dat is missing or unreadable.
	 */
	private LinkedList<JalmetiaLocation> unarchivePoints(){
		LinkedList<JalmetiaLocation> retValue = new LinkedList<>();
		try {
			File file = new File(Environment.getExternalStorageDirectory(), ConfigurableConstants.LOG_DIRECTORY); 
			if (file.exists() == false)			
			{
				file.mkdir();                
			}

			file= new File( Environment.getExternalStorageDirectory(),ConfigurableConstants.LOG_DIRECTORY+"tripPoints.dat");
			if(file.exists()){
				DataInputStream input = new DataInputStream( new FileInputStream(file));
				retValue = unarchivePoints(input);
				input.close();
			}
		} catch (Exception e) {					
			Utilities.logException (e);
		}
		return retValue;
	}
	
	/**
	 * Builds the trip payload and splits it into one or more .mfr files of at most MAX_PACKET_SIZE
	 * bytes each. It returns false on any I/O error.
	 */
	protected boolean _persistAnalytic (int cause, boolean forceBatch, double distance, LinkedList<JalmetiaLocation> analyticPoints)
	{
		boolean result = true;
		ChecksumOutputStream outputStream = null;
		DataOutputStream os = null;
		
		try
		{
			AdditionChecksum checksum = new AdditionChecksum();
			// The checksum stream sits above the deflater, so its checksum covers the uncompressed
			// payload, which is then compressed into the byte array.
			ByteArrayOutputStream out = new ByteArrayOutputStream(MAX_PACKET_SIZE);
			outputStream = new ChecksumOutputStreamLittleEndian(
					new DeflaterOutputStream(out), checksum);

			// The end time is the last point's time when there are at least two points. With no
			// points, the start falls back to five minutes ago.
			long timestamp = (analyticPoints.size()>=2)? analyticPoints.getLast().getTime() : System.currentTimeMillis();
			writeAnalyticHeader(outputStream, (analyticPoints.size()<1)? System.currentTimeMillis()-300000 : analyticPoints.getFirst().getTime(), timestamp);
			persistAnalyticData(outputStream, cause, (float)distance, analyticPoints);
			// The checksum int is written last, inside the compressed data.
			outputStream.writeInt((int) outputStream.getActualChecksum());			
			outputStream.flush();
			// Closing finishes the deflater, so the byte array holds the complete compressed
			// payload only after this call.
			outputStream.close();

			byte[] totalMessageData = out.toByteArray();
			// Example: 900 compressed bytes gives 50+16+900 = 966, which fits one 1024-byte file.
			int totalMessageLength = TOTAL_MESSAGE_HEADER_LENGTH + TOTAL_CHUNK_HEADER_SIZE + totalMessageData.length;
			int numberOfChunks = (int) Math
					.ceil((double) totalMessageLength / (double) MAX_PACKET_SIZE);
			int chunkNumberDataOffset = 0; 

			// Chunks after the first add 14-byte headers, which can push the size over a boundary.
			// Example: 1974 data bytes gives 2040, which is 2 chunks, but 2040+14 = 2054 needs 3.
			double messageWithExtraChunkSize = totalMessageLength + (numberOfChunks - 1)
					* NORMAL_CHUNK_HEADER_SIZE;
			if (Math.ceil(messageWithExtraChunkSize / (double) MAX_PACKET_SIZE) > numberOfChunks)
				numberOfChunks++;

			int remainingBytes = totalMessageData.length;
			// The name carries the time, the type byte printed as a decimal number, the chunk
			// index, and the chunk count.
			String fileName = ANALYTIC_OUTPUT_DIRECTORY + "analytic_"	+ System.currentTimeMillis() + "_" + GPS_TRIP_ANALYTIC_TYPE
					 + "_0_" + numberOfChunks + ".mfr";
			
			os = new DataOutputStream(new FileOutputStream(
					new File(Environment.getExternalStorageDirectory(),
							fileName)));
			Utilities.CreateAndLogFile("UltraLite.txt", "Persisting GPSTrip analytic "+fileName+" of size "+totalMessageLength);

			if (totalMessageLength > MAX_PACKET_SIZE)
			{
				for (int i = 0; i < numberOfChunks; i++)
				{
					// Chunk 0 holds the 16-byte chunk header and the message header. Later chunks
					// hold only a 14-byte chunk header before their data.
					writeChunkHeader(os, i, numberOfChunks);

					if (i == 0)
					{
						writeMessageHeader(os, totalMessageData.length, timestamp);
					}
					// size() counts the bytes already written to this file, so each chunk is
					// topped up to exactly MAX_PACKET_SIZE or to the remaining data.
					int dataToWrite = MAX_PACKET_SIZE - os.size();
					dataToWrite = Math.min(dataToWrite, remainingBytes);
					os.write(totalMessageData, chunkNumberDataOffset, dataToWrite);
					remainingBytes -= dataToWrite;
					chunkNumberDataOffset += dataToWrite;
					os.flush();
					os.close();
					// A new file is opened only when more chunks follow. Each name takes a fresh
					// timestamp.
					if (i + 1 < numberOfChunks) {
						os = new DataOutputStream(
								new FileOutputStream(new File(
										Environment.getExternalStorageDirectory(),
										ANALYTIC_OUTPUT_DIRECTORY
												+ "analytic_"
												+ System.currentTimeMillis() + "_"
												+ GPS_TRIP_ANALYTIC_TYPE
												+ "_" + (i + 1) + "_" + numberOfChunks
												+ ".mfr")));
					}

				}
			}
			else
			{
				writeChunkHeader(os, 0, numberOfChunks);
				writeMessageHeader(os, totalMessageData.length, timestamp);

				os.write(totalMessageData);
				os.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Utilities.logException (e);
			result = false;
			try {
				if (outputStream != null) outputStream.close();
				if (os != null) os.close();
			} catch (IOException ignored) {
			}
		}
		// The manager is told a file is ready even when writing failed.
		JalmetiaSensorManager.instance.notifyFileReadyToSend();

		return result;
	}
	
	
	/**
	 * Writes the trip body: a zero byte, miles, duration in ms, three zero fields, the time-zone
	 * offset, a daylight flag, two more zero fields, then the hourly segments. It also records the
	 * miles in distance.
	 */
	private void persistAnalyticData (ChecksumOutputStream out, int notificationCause, float milesDriven, LinkedList<JalmetiaLocation> analyticPoints) throws IOException
	{

		// Needs at least one point, because getFirst and getLast throw on an empty list.
		long timestamp=analyticPoints.getFirst().getTime();
		long timestampOfTheLastPackageSent = analyticPoints.getLast().getTime();

		this.distance = milesDriven;

		// TimeZone.getOffset returns the default zone's current offset from UTC in milliseconds.
		int UKMcurrentTimezoneInSeconds = TimeZone.getDefault().getOffset(
				System.currentTimeMillis());
		int UKMcurrentDaylightSavingTimeInSeconds = (TimeZone.getDefault()
				.inDaylightTime(new Date())) ? 1 : 0;
		out.writeByte((byte) 0);
		out.writeFloat(milesDriven);
		out.writeInt((int) (timestampOfTheLastPackageSent - timestamp));
		out.writeInt(0);
		out.writeFloat(0);
		out.writeFloat(0);
		out.writeInt(UKMcurrentTimezoneInSeconds);
		out.writeByte((byte) UKMcurrentDaylightSavingTimeInSeconds);
		out.writeInt(0);
		out.writeByte((byte) 0);
		ArrayList<TimeSegment> timeSegments = calculateTimeSegments(milesDriven, analyticPoints);
		out.writeInt(timeSegments.size());
		for (TimeSegment timeSegment : timeSegments)
		{
			persistTripSegment(timeSegment, out);
		}

		Utilities.CreateAndLogFile("UltraLite.txt", "Trip persisted at "+new Date(timestamp).toString()+" to "+new Date(timestampOfTheLastPackageSent).toString()+"\tmiles Driven "+milesDriven+
				" driveTime "+(timestampOfTheLastPackageSent-timestamp)+" from "+analyticPoints.size()+" points");
	}
	
	/**
	 * There are 24 one-hour segments, covering [0,1) through [23,24). Drive time between
	 * consecutive points is credited to the hour of the later point. Miles are then split by each
	 * hour's share of the total drive time. For example, 45 of 60 minutes in hour 8 with 10 miles
	 * driven gives 7.5 miles to that segment.
	 */
	private ArrayList<TimeSegment> calculateTimeSegments(float milesDriven, LinkedList<JalmetiaLocation> analyticPoints)
	{
		// All 24 segments are written even when most are empty.
		ArrayList<TimeSegment> result = new ArrayList<TimeSegment>(24);

		for (byte hour = 0; hour < 24; hour++)
		{
			result.add(new TimeSegment(hour, (byte) (hour + 1)));
		}

		JalmetiaLocation lastPointInTrip = null;
		long allDriveTime = 0;

		for (JalmetiaLocation t : analyticPoints)
		{
			JalmetiaLocation currentPointInTrip = t;

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(currentPointInTrip.getTime());

			// The hour is taken in the device's default time zone.
			byte hourOfTheDay = (byte) cal.get(Calendar.HOUR_OF_DAY);

			boolean found = false;
			for (TimeSegment ts : result)
			{
				if (ts.isHourBetweenRanges(hourOfTheDay))
				{
					TimeSegment timeSegment = ts;
					// Every point, the first included, adds its speed sample to its hour's
					// distribution.
					timeSegment.getVelocityDistribution().addSampleToDistribution(currentPointInTrip.getSpeed());
					if (lastPointInTrip != null)
					{
						found = true;
						// The gap since the previous point is credited to this point's hour.
						// Setting found then ends the scan early.
						int driveTime = (int) (currentPointInTrip.getTime() - lastPointInTrip.getTime());
						timeSegment.updateDriveTime(driveTime);
						allDriveTime += driveTime;
					}
				}
				if (found == true)
				{
					break;
				}
			}

			lastPointInTrip = currentPointInTrip;

		}
		for (TimeSegment ts : result)
		{
			// With no drive time at all, every share is 0, so no segment receives any distance.
			float driveTimeProcentage = allDriveTime <= 0 ? 0 : ((float) ts.getDriveTime() / allDriveTime);
			ts.updateDistance(driveTimeProcentage * milesDriven);
		}
		return result;
	}
	
	/**
	 * Each segment is written as start hour byte, end hour byte, float distance, int drive time in
	 * ms, and then the speed distribution.
	 */
	private void persistTripSegment (TimeSegment timeSegment, ChecksumOutputStream out) throws IOException
	{
		out.writeByte(timeSegment.getStartHour());
		out.writeByte(timeSegment.getEndHour());
		out.writeFloat(timeSegment.getDistance());
		out.writeInt(timeSegment.getDriveTime());
		timeSegment.getVelocityDistribution().perisist(out);
	}
	
	/**
	 * The VIN and license are each written as a one-byte length followed by their bytes.
	 */
	private void writeMessageHeader (DataOutputStream out, int messageDataSize, long timestamp)
			throws IOException
		{
			out.write(DEFAULT_MESSAGE_HEADER_VERSION);
			// The length covers the data plus MESSAGE_HEADER_LENGTH and NORMAL_CHUNK_HEADER_SIZE.
			out.writeShort(messageDataSize + MESSAGE_HEADER_LENGTH + NORMAL_CHUNK_HEADER_SIZE);
			out.writeShort(DEFAULT_MESSAGE_SENDER);
			out.writeLong(timestamp);
			out.write(0);
			out.write(DEFAULT_VIN.length());
			out.write(DEFAULT_VIN.getBytes());
			out.write(DEFAULT_DRIVER_LICENSE.length());
			out.write(DEFAULT_DRIVER_LICENSE.getBytes());
			out.writeShort(messageDataSize);
		}


	/**
	 * The header is a version byte, the byte 8, the device id long, the file number, and the chunk
	 * index, which makes 14 bytes. Chunk 0 adds the chunk count, for 16 bytes.
	 */
	private void writeChunkHeader(DataOutputStream out, int chunkNumber,
			int numberOfChunks) throws IOException {
		out.write(DEFAULT_CHUNK_HEADER_VERSION);
		out.write(8);
		out.writeLong(deviceId);
		if(chunkNumber==0){
			fileNumber ++;
		}
		out.writeShort(fileNumber);
		out.writeShort(chunkNumber);
		if(chunkNumber==0){
			out.writeShort(numberOfChunks);
		}

	}
	
	/**
	 * Written at the start of the compressed payload: the version byte, start and end times, and
	 * the analytic type byte.
	 */
	protected void writeAnalyticHeader(ChecksumOutputStream out, long movingTimeStamp, long notMovingTimeStamp) throws IOException
	{
		out.write(getAnalyticVersion());
		out.writeLong(movingTimeStamp);
		out.writeLong(notMovingTimeStamp);

		out.write(GPS_TRIP_ANALYTIC_TYPE);
	}

	protected byte getAnalyticVersion ()
	{
		return DEFAULT_ANALYTIC_VERSION;
	}
	
	/**
	 * True only when the trip has at least three points and some later point lies more than 500
	 * from the first.
	 */
	protected boolean shouldPersist(){
		boolean enoughPointsInTrip = (gpsPoints!=null && gpsPoints.size()>=3);
		boolean differentGPSFromStatic = false;
		if(enoughPointsInTrip){
			JalmetiaLocation firstPoint = gpsPoints.get(0);
			for(int i=1; i<gpsPoints.size() && !differentGPSFromStatic; i ++){
				if((gpsPoints.get(i).distanceTo(firstPoint))>500.0){
					differentGPSFromStatic = true;
				}
			}
		}
		
		
		return enoughPointsInTrip && differentGPSFromStatic;
	}

	/**
	 * Called from the sendAllTrips worker thread in this class. resetAnalytic afterward also
	 * clears averageGPS, which the live trip uses.
	 */
	public boolean persistAnalytic(int cause, boolean forceBatch, double distance, LinkedList<JalmetiaLocation> analyticPoints)
	{
		shouldPersist();
		Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" ACTUALLY PERSISTING ANALYTIC 16: on thread "+android.os.Process.myTid()+" tid "+Thread.currentThread().getId()+" with "+analyticPoints.size()+" gps points");
		boolean result= _persistAnalytic(cause, forceBatch, distance, analyticPoints);	
		
		resetAnalytic();
		
		return result;
	}

	/**
	 * Clears the stored miles and the shared averager.
	 */
	public void resetAnalytic(){
		distance = 0;
		averageGPS.reset();
		
	}
	
	/**
	 * Writes one fixed-layout .mfg status message built from lastKnownLocation. The file uses
	 * big-endian order and ends with a checksum int.
	 */
	protected boolean persistGPSAnalytic (int cause)
	{
		// A missing fix, a fix older than four minutes, or one with accuracy above
		// MINIMUM_ACCURACY_FOR_TRIP_POINT is replaced by a zeroed placeholder dated now, with
		// speed -1. The placeholder then stays in lastKnownLocation.
		if(lastKnownLocation==null || (System.currentTimeMillis()- lastKnownLocation.getTime())>(4*60*1000) || lastKnownLocation.getAccuracy()>GPSTripAnalytic.MINIMUM_ACCURACY_FOR_TRIP_POINT){
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" lastKnownLocation = "+((lastKnownLocation==null)?"NULL":lastKnownLocation.toString())+" deltaT "+ ((lastKnownLocation==null)?-1:(System.currentTimeMillis()- lastKnownLocation.getTime()))+" accuracy "+((lastKnownLocation==null)?"NA":""+lastKnownLocation.getAccuracy()));
			JalmetiaLocation placeholder = new JalmetiaLocation("NA");
			placeholder.setTime(System.currentTimeMillis());
			placeholder.setAccuracy(0);
			placeholder.setLatitude(0.0);
			placeholder.setLongitude(0.0);
			placeholder.setAltitude(0.0);
			placeholder.setBearing(0.0f);
			placeholder.setSpeed(-1);
			lastKnownLocation = placeholder;
		}
		boolean result = true;


		byte notificationCause = (byte) cause;
		FileOutputStream fileStream = null;
		try
		{
			Utilities.CreateAndLogFile("UltraLite.txt", new Date().toString()+" Persisting GPS analytic with cause "+notificationCause);
			AdditionChecksum checksum = new AdditionChecksum();

			File file = new File(Environment.getExternalStorageDirectory(),
					ANALYTIC_OUTPUT_DIRECTORY + "gps_"
							+ System.currentTimeMillis() + "_"
							+ notificationCause + ".mfg");
			// mkdirs creates the whole output path, unlike the single mkdir used for the log
			// files.
			file.getParentFile().mkdirs();

			fileStream = new FileOutputStream(file);
			ChecksumOutputStream out = new ChecksumOutputStreamBigEndian(
					fileStream, checksum);

			out.write(GPS_HEADER_BYTES);
			out.write(DEVICE_TYPE);
			out.write(1);
			out.writeByte(DEVICE_TYPE);
			out.writeByte((byte) 0x8);

			out.writeLong(deviceId);
			out.writeShort(sequenceNumber++);

			out.writeByte(notificationCause);

			// The send time and the fix time are both written as whole seconds.
			out.writeInt((int) (System.currentTimeMillis() / 1000));
			out.writeInt((int) (lastKnownLocation.getTime() / 1000));
			out.writeInt(lastKnownLocation.getPersistableLattitude());
			out.writeInt(lastKnownLocation.getPersistableLongitude());
			out.writeInt(lastKnownLocation.getPersistableAltitude());
			out.writeShort((short) lastKnownLocation.getBearing());
			// Speed is scaled by METERS_TO_FEET and truncated to an int.
			out.writeInt((int) (lastKnownLocation.getSpeed() * METERS_TO_FEET));
			out.writeShort(lastKnownLocation.getSignalStrength());
			out.writeByte((byte) DEFAULT_MESSAGE_SENDER);
			out.writeByte((byte) 4);
			out.writeByte((byte) lastKnownLocation.getNumSatellites());
			// Accuracy is stored in units of ten, truncated. Example: 57.3 becomes 57/10 = 5.
			out.writeByte((byte) ((int) lastKnownLocation.getAccuracy() / 10));
			out.writeByte((byte) 0);
			out.writeByte((byte) 0);
			out.writeInt((int) out.getActualChecksum());
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Utilities.logException (e);
			result = false;
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		// Updated even after a failed write, so a failure does not cause a retry every pass.
		lastPersitedTimestamp = System.currentTimeMillis();
		JalmetiaSensorManager.instance.notifyFileReadyToSend();

		return result;
	}
	
	/**
	 * A null list returns null. Otherwise each point is copied with copySelf into a new list in
	 * the same order.
	 */
	private static LinkedList<JalmetiaLocation> deepClone(LinkedList<JalmetiaLocation> originalList){
		if(originalList == null){
			return null;
		}
		LinkedList<JalmetiaLocation> newList = new LinkedList<>();
		for(JalmetiaLocation pointToClone : originalList){
			newList.add(pointToClone.copySelf());
		}
		return newList;
	}
}
