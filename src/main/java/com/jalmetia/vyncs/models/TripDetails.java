/*
 * Holds one trip's summary figures, per-event lists and route polyline, either passed in whole or
 * parsed from a JSON response. The JSON constructor reads a "trip" object and five arrays and
 * builds each element with that element type's own JSONObject constructor. It then derives five
 * behavior flags by scanning the parsed high-G events and alerts. Equality and hashing depend only
 * on the id, and the two local-string getters format the start and end dates in the device's
 * default time zone.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripDetails {

    /**
     * Log tag passed to AndroidLogger when JSON parsing fails.
     */
    private static final String TAG = "TripDetails";

    private int id;
    private Date startTime;
    private Date endTime;
    /**
     * The JSON constructor clamps this to zero or more; the setter does not.
     */
    private double distance;
    private double fuelConsumed;
    /**
     * Zero when the JSON "MPH" value is missing, "na" in any letter case, or not a number.
     */
    private double maxSpeedMPH;
    private long idleTime;
    private List<Alert> alerts;
    private List<HighGPoint> highGEvents;
    private List<GPSPoint> gpsPoints;
    private List<SpeedSigns> speedSignsList;
    private List<TripMarker> listOfTripMarkers;
    private String polyLine;
    private String polyLineErrorMessage;
    /**
     * Parsed with a default of 1, unlike the other scores, but stays 0 if the JSON has no "trip"
     * object.
     */
    private double tripScore;
    private int idleScore;
    private int speedingScore;
    /**
     * These five flags are derived from highGEvents and alerts during JSON parsing, not read from
     * the JSON directly.
     */
    private boolean hasCornering;
    private boolean hasAcceleration;
    private boolean hasBraking;
    private boolean hasRapidManeuvering;
    private boolean hasSpeeding;
    private String headingImageUrl;

    /**
     * Stores every argument as given, including list references, with no checks or defaults.
     */
    public TripDetails(int id, Date startTime, Date endTime, double distance, double fuelConsumed, double maxSpeedMPH,
                       long idleTime, List<Alert> alerts, List<HighGPoint> highGEvents, List<GPSPoint> gpsPoints,
                       List<SpeedSigns> speedSignsList, List<TripMarker> listOfTripMarkers, String polyLine,
                       String polyLineErrorMessage, double tripScore, int idleScore, int speedingScore, boolean hasCornering,
                       boolean hasAcceleration, boolean hasBraking, boolean hasRapidManeuvering, boolean hasSpeeding,
                       String headingImageUrl) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.fuelConsumed = fuelConsumed;
        this.maxSpeedMPH = maxSpeedMPH;
        this.idleTime = idleTime;
        this.alerts = alerts;
        this.highGEvents = highGEvents;
        this.gpsPoints = gpsPoints;
        this.speedSignsList = speedSignsList;
        this.listOfTripMarkers = listOfTripMarkers;
        this.polyLine = polyLine;
        this.polyLineErrorMessage = polyLineErrorMessage;
        this.tripScore = tripScore;
        this.idleScore = idleScore;
        this.speedingScore = speedingScore;
        this.hasCornering = hasCornering;
        this.hasAcceleration = hasAcceleration;
        this.hasBraking = hasBraking;
        this.hasRapidManeuvering = hasRapidManeuvering;
        this.hasSpeeding = hasSpeeding;
        this.headingImageUrl = headingImageUrl;
    }

    // Parser.
    public TripDetails(JSONObject tripJSON) {

		/*
         * Instantiate empty collection objects up-front, so that we can preserve them in the case that we
		 * encounter an exception while trying read and parse the trip details from the response.
		 */
        alerts = new ArrayList<>();
        highGEvents = new ArrayList<>();
        gpsPoints = new ArrayList<>();
        speedSignsList = new ArrayList<>();
        listOfTripMarkers = new ArrayList<>();

        // Any exception here is logged and swallowed, so the object keeps whatever was set before
        // the failure. Steps run in order: trip fields, alerts, high-G events, GPS points, speed
        // signs, markers, then flags. A throw in an early array stops the later arrays and the
        // flags from being filled.
        try {
            // The opt lookups return null for a missing key or a value of the wrong type, so each
            // section below is skipped rather than failing.
            JSONObject trip = tripJSON.optJSONObject("trip");
            JSONArray alertJSONs = tripJSON.optJSONArray("alerts");
            JSONArray gpsPointsJSONs = tripJSON.optJSONArray("gpspoints");
            JSONArray speedSignsJSONs = tripJSON.optJSONArray("speedSigns");
            // High-G events come from the "accelerometerEventJSONs" key.
            JSONArray highGPointsJSONs = tripJSON.optJSONArray("accelerometerEventJSONs");
            JSONArray tripMarkersJSONs = tripJSON.optJSONArray("tripMarkers");

            // Initially set polyLine & polyLineErrorMessage, since it's not guaranteed to be overwritten below.
            polyLine = "";
            polyLineErrorMessage = "";

            // Without a "trip" object, id, the numeric fields and scores stay 0, while startTime,
            // endTime and headingImageUrl stay null.
            if (trip != null) {
                id = trip.optInt("ID", 0);
                // A missing date becomes epoch millisecond 0, not null.
                long startTimeEpochMillis = trip.optLong("startDate", 0);
                long endTimeEpochMillis = trip.optLong("endDate", 0);
                startTime = new Date(startTimeEpochMillis);
                endTime = new Date(endTimeEpochMillis);
                this.distance = trip.optDouble("distance", 0);
                // For example, a reported distance of -3.2 is stored as 0.
                if (this.distance < 0) {
                    this.distance = 0;
                }
                this.fuelConsumed = trip.optDouble("fuelConsumed", 0);
                // Read as a string so a placeholder can be handled; optString also turns a number
                // such as 72.5 into "72.5", which parses back to 72.5. A value such as "fast"
                // throws in parseDouble and falls back to 0.
                String maxSpeedStr = trip.optString("MPH", "na");
                if (maxSpeedStr.equalsIgnoreCase("na")) {
                    maxSpeedMPH = 0;
                } else {
                    try {
                        maxSpeedMPH = Double.parseDouble(maxSpeedStr);
                    } catch (Exception e) {
                        maxSpeedMPH = 0;
                    }
                }
                idleTime = trip.optLong("idleTime", 0);
                polyLine = trip.optString("polyline", "");
                polyLineErrorMessage = trip.optString("errorMessage", "");
                tripScore = trip.optDouble("tripScore", 1);
                idleScore = trip.optInt("idlingScoreGrade", 0);
                speedingScore = trip.optInt("speedingScoreGrade", 0);
                headingImageUrl = trip.optString("headingImage", "");
            }

            // Each array loop skips entries that are not JSON objects, so every list holds only
            // parsed elements, in array order.
            if (alertJSONs != null) {
                for (int i = 0; i < alertJSONs.length(); i++) {
                    JSONObject alertJSON = alertJSONs.optJSONObject(i);
                    if (alertJSON != null) {
                        Alert alert = new Alert(alertJSON);
                        alerts.add(alert);
                    }
                }
            }

            if (highGPointsJSONs != null) {
                for (int i = 0; i < highGPointsJSONs.length(); i++) {
                    JSONObject highGJSON = highGPointsJSONs.optJSONObject(i);
                    if (highGJSON != null) {
                        HighGPoint highG = new HighGPoint(highGJSON);
                        highGEvents.add(highG);
                    }
                }
            }

            if (gpsPointsJSONs != null) {
                for (int i = 0; i < gpsPointsJSONs.length(); i++) {
                    JSONObject gpsPointJSON = gpsPointsJSONs.optJSONObject(i);
                    if (gpsPointJSON != null) {
                        GPSPoint gpsPoint = new GPSPoint(gpsPointJSON);
                        gpsPoints.add(gpsPoint);
                    }
                }
            }

            if (speedSignsJSONs != null) {
                for (int i = 0; i < speedSignsJSONs.length(); i++) {
                    JSONObject speedSignsJSON = speedSignsJSONs.optJSONObject(i);
                    if (speedSignsJSON != null) {
                        SpeedSigns speedSigns = new SpeedSigns(speedSignsJSON);
                        speedSignsList.add(speedSigns);
                    }
                }
            }

            if (tripMarkersJSONs != null) {
                for (int i = 0; i < tripMarkersJSONs.length(); i++) {
                    JSONObject tripMarkerJSON = tripMarkersJSONs.optJSONObject(i);
                    if (tripMarkerJSON != null) {
                        TripMarker tripMarker = new TripMarker(tripMarkerJSON);
                        listOfTripMarkers.add(tripMarker);
                    }
                }
            }

            /*
             * Start with all the behavior-boolean flags set to false, and if any are contradicted by a certain
			 * high-G or alert in the list, then we'll set them to true!
			 */
            hasCornering = false;
            hasAcceleration = false;
            hasBraking = false;
            hasRapidManeuvering = false;
            hasSpeeding = false;

            // The OR-assignment means one matching event is enough to set a flag, and later events
            // never clear it. An event of type DEFAULT counts as rapid maneuvering.
            for (HighGPoint highG : highGEvents) {
                hasCornering |= (highG.getEvent() == HighGPoint.Event.CORNERING);
                hasAcceleration |= (highG.getEvent() == HighGPoint.Event.ACCELERATION);
                hasBraking |= (highG.getEvent() == HighGPoint.Event.BRAKING);
                hasRapidManeuvering |= (highG.getEvent() == HighGPoint.Event.DEFAULT);
            }

            for (Alert alert : alerts) {
                // Speeding is detected by a case-sensitive search for "sped" anywhere in an
                // alert's description, so "Driver sped" sets it but "SPED" does not.
                hasSpeeding |= alert.getDescription().contains("sped");
            }

        } catch (Exception e) {
            // Logged at verbose level. The constructor still returns normally, and the lists
            // created above stay non-null.
            AndroidLogger.v(TAG, "Exception caught while parsing json", e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Builds a new formatter on each call: abbreviated month, two-digit day, four-digit year, then
     * a 12-hour time with an AM/PM marker. It uses the default locale and the zone of a default
     * Calendar, that is, the device's default time zone.
     */
    public String getStartTimeLocalString() {
        String formatString = "MMM dd yyyy hh:mm a";
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        format.setTimeZone(Calendar.getInstance().getTimeZone());
        return format.format(startTime);
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Same pattern and time zone as getStartTimeLocalString, applied to endTime.
     */
    public String getEndTimeLocalString() {
        String formatString = "MMM dd yyyy hh:mm a";
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        format.setTimeZone(Calendar.getInstance().getTimeZone());
        return format.format(endTime);
    }

    public List<TripMarker> getListOfTripMarkers() {
        return listOfTripMarkers;
    }

    public void setListOfTripMarkers(List<TripMarker> listOfTripMarkers) {
        this.listOfTripMarkers = listOfTripMarkers;
    }

    public List<SpeedSigns> getSpeedSignsList() {
        return speedSignsList;
    }

    public void setSpeedSignsList(List<SpeedSigns> speedSignsList) {
        this.speedSignsList = speedSignsList;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getFuelConsumed() {
        return fuelConsumed;
    }

    public void setFuelConsumed(double fuelConsumed) {
        this.fuelConsumed = fuelConsumed;
    }

    public double getMaxSpeedMPH() {
        return maxSpeedMPH;
    }

    public void setMaxSpeedMPH(double maxSpeedMPH) {
        this.maxSpeedMPH = maxSpeedMPH;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this trip's alerts.
     */
    public List<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public List<HighGPoint> getHighGEvents() {
        return highGEvents;
    }

    /**
     * Builds a new list of markers whose type is either high-G or speeding, in their stored order.
     * It returns an empty list when no markers are stored, and changes to the result do not affect
     * listOfTripMarkers.
     */
    public List<TripMarker> getHighGTripMarkers() {
        List<TripMarker> highGTripMarkers = new ArrayList<>();
        if (listOfTripMarkers != null) {
            for (TripMarker tripMarker : listOfTripMarkers) {
                if (tripMarker.isTypeHighGEvent() || tripMarker.isTypeSpeedingEvent()) {
                    highGTripMarkers.add(tripMarker);
                }
            }
        }
        return highGTripMarkers;
    }

    public void setHighGEvents(List<HighGPoint> highGEvents) {
        this.highGEvents = highGEvents;
    }

    public List<GPSPoint> getGpsPoints() {
        return gpsPoints;
    }

    public void setGpsPoints(List<GPSPoint> gpsPoints) {
        this.gpsPoints = gpsPoints;
    }

    public double getTripScore() {
        return tripScore;
    }

    public void setTripScore(double tripScore) {
        this.tripScore = tripScore;
    }

    public int getIdleScore() {
        return idleScore;
    }

    public void setIdleScore(int idleScore) {
        this.idleScore = idleScore;
    }

    public int getSpeedingScore() {
        return speedingScore;
    }

    public void setSpeedingScore(int speedingScore) {
        this.speedingScore = speedingScore;
    }

    public boolean hasCornering() {
        return hasCornering;
    }

    public void setHasCornering(boolean hasCornering) {
        this.hasCornering = hasCornering;
    }

    public boolean hasAcceleration() {
        return hasAcceleration;
    }

    public void setHasAcceleration(boolean hasAcceleration) {
        this.hasAcceleration = hasAcceleration;
    }

    public boolean hasBraking() {
        return hasBraking;
    }

    public void setHasBraking(boolean hasBraking) {
        this.hasBraking = hasBraking;
    }

    public boolean hasRapidManeuvering() {
        return hasRapidManeuvering;
    }

    public void setHasRapidManeuvering(boolean hasRapidManeuvering) {
        this.hasRapidManeuvering = hasRapidManeuvering;
    }

    public boolean hasSpeeding() {
        return hasSpeeding;
    }

    public void setHasSpeeding(boolean hasSpeeding) {
        this.hasSpeeding = hasSpeeding;
    }

    public String getPolyLine() {
        return polyLine;
    }

    public void setPolyLine(String polyLine) {
        this.polyLine = polyLine;
    }

    public String getPolyLineErrorMessage() {
        return polyLineErrorMessage;
    }

    public void setPolyLineErrorMessage(String polyLineErrorMessage) {
        this.polyLineErrorMessage = polyLineErrorMessage;
    }

    public String getHeadingImageUrl() {
        return headingImageUrl;
    }

    public void setHeadingImageUrl(String headingImageUrl) {
        this.headingImageUrl = headingImageUrl;
    }

    @Override
    public boolean equals(Object other) {

        // A null check guards the argument before the type test below.
        if (other == null)
            return false;

        if (!(other instanceof TripDetails))
            return false;

        TripDetails otherTripDetails = (TripDetails) other;
        // Two trips with the same id are equal whatever their other fields hold. Every trip parsed
        // without a "trip" object has id 0, so all such trips are equal to each other.
        return otherTripDetails.getId() == this.id;
    }


    @Override
    public int hashCode() {
        // Depends only on id, matching equals; for example, id 7 hashes to 410. For an id near
        // Integer.MAX_VALUE the sum wraps around, which still keeps it consistent with equals.
        return 403 + this.id;
    }
    
    @Override
  	public String toString() {
  	
  		// Prints the start and end in local time and gives counts, not contents, for the GPS,
  		// alert and high-G lists. The polyline is printed in full.
  		return "{ id: " + id + ", start: " + getStartTimeLocalString() + ", end: " + getEndTimeLocalString() +
  				", tripScore: " + tripScore + ", maxSpeedMPH: " + maxSpeedMPH + ", num gps: " + gpsPoints.size() +
  				", num alerts: " + alerts.size() + ", num highG: " + highGEvents.size() +
  				", polyLine: " + polyLine + ", polyLineError: " + polyLineErrorMessage + " }";
  	}

}
