/*
 * Summarizes one trip: times, distance, fuel, scores, alert counts, and start and end points with
 * their addresses, built from JSON or from explicit values. Both constructors turn optional start
 * and end point objects into Google Maps LatLng values. Address strings start as
 * LOADING_PLACEHOLDER unless the JSON carries an address object; in that case the parsed
 * JalmetiaAddress supplies both the string and a Future. setStartAddress and setEndAddress keep an
 * address, its string and its Future in step, and equality depends on id alone.
 */
package com.jalmetia.vyncs.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.concurrent.Future;

import org.json.JSONObject;

public class TripSummary {

    public static final String ADDRESS_UNAVAILABLE = "Currently Unavailable";
    /**
     * Shown as the address text until an JalmetiaAddress is set.
     */
    public static final String LOADING_PLACEHOLDER = "Loading...";
    public boolean isVisible=false;
    /**
     * The only input to equals and hashCode; the JSON constructor uses -1 when "ID" is missing.
     */
    private long id;
    private String did;

    private long startDate;
    private long endDate;
    private double distance;

    private int mph;
    private double fuelConsumed;

    private int numAlerts;
    private long idleTime;
    private int speeding;

    private double tripScore;
    private int idlingScoreGrade;
    private int highGScoreGrade;

    private int speedingScoreGrade;
    private int braking;

    private int category;



    /**
     * Each address is kept three ways: the object, its display string and its Future. The explicit
     * constructor leaves the object and Future null, with the string at LOADING_PLACEHOLDER.
     */
    private JalmetiaAddress startAddress;
    private String startAddressStr;
    private JalmetiaAddress endAddress;
    private String endAddressStr;
    private JSONObject startPoint;
    private JSONObject endPoint;
    /**
     * Google Maps LatLng, unlike the Mapbox LatLng in TripMarker; null when the matching point
     * object was absent.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;

    private Future<String> startAddressFuture;
    private Future<String> endAddressFuture;



    /**
     * Missing keys fall back to defaults, mostly 0; tripScore falls back to 100 and id to -1.
     */
    public TripSummary(JSONObject jsonTripSummary) {
        this.id=jsonTripSummary.optLong("ID",-1);
        this.did=jsonTripSummary.optString("DID","");
        this.startDate=jsonTripSummary.optLong("startDate",0);
        this.startPoint=jsonTripSummary.optJSONObject("startPoint");
        if(startPoint != null) {
            this.startLatLng = parseGPSPoint(startPoint);
        }
        this.endDate=jsonTripSummary.optLong("endDate",0);
        this.endPoint=jsonTripSummary.optJSONObject("endPoint");
        if(endPoint != null) {
            this.endLatLng = parseGPSPoint(endPoint);
        }
        this.distance =jsonTripSummary.optDouble("distance",0);
        this.fuelConsumed=jsonTripSummary.optDouble("fuelConsumed",0);
        this.tripScore=jsonTripSummary.optDouble("tripScore",100);
        // numAlerts is filled from the "acceleration" key.
        this.numAlerts =jsonTripSummary.optInt("acceleration",0);
        this.idleTime=jsonTripSummary.optLong("idleTime",0);
        this.mph =jsonTripSummary.optInt("MPH",0);
        this.speeding =jsonTripSummary.optInt("speeding",0);
        this.braking =jsonTripSummary.optInt("braking",0);
        this.idlingScoreGrade=jsonTripSummary.optInt("idlingScoreGrade",0);
        this.highGScoreGrade=jsonTripSummary.optInt("highGScoreGrade",0);
        this.speedingScoreGrade=jsonTripSummary.optInt("speedingScoreGrade",0);
        this.category=jsonTripSummary.optInt("category",0);


        // With an address object, the string and Future both come from the parsed JalmetiaAddress.
        // Without one, only the string is set to the placeholder and the Future stays null, so
        // getStartAddressFuture callers must handle null.
        JSONObject startAddress = jsonTripSummary.optJSONObject("startAddress");
        if(startAddress != null) {
            this.startAddress = JalmetiaAddress.parseJalmetiaAddressJSON(startAddress);
            this.startAddressStr = this.startAddress.toString();
            this.startAddressFuture = this.startAddress.toFuture();
        } else {
            this.startAddressStr = LOADING_PLACEHOLDER;
        }

        JSONObject endAddress = jsonTripSummary.optJSONObject("endAddress");
        if(endAddress != null) {
            this.endAddress = JalmetiaAddress.parseJalmetiaAddressJSON(endAddress);
            this.endAddressStr = this.endAddress.toString();
            this.endAddressFuture = this.endAddress.toFuture();
        } else {
            this.endAddressStr = LOADING_PLACEHOLDER;
        }



    }

    /**
     * Category is fixed at 0, and both addresses start as placeholders with null objects and
     * Futures; either point may be null, which leaves its LatLng null.
     */
    public TripSummary(long startDate,double fuelConsumed,int numAlerts,long idleTime,long endDate,int mph,int speeding,int idlingScoreGrade,double distance,int highGScoreGrade,JSONObject endPoint,int braking,double tripScore,long id,String did,int speedingScoreGrade,JSONObject startPoint) {
        this.id=id;
        this.did=did;

        this.startDate=startDate;
        this.startPoint=startPoint;
        this.endDate=endDate;
        this.endPoint=endPoint;
        this.distance =distance;
        this.mph =mph;
        this.fuelConsumed=fuelConsumed;
        this.numAlerts =numAlerts;
        this.idleTime=idleTime;
        this.speeding =speeding;
        this.tripScore=tripScore;
        this.idlingScoreGrade=idlingScoreGrade;
        this.highGScoreGrade=highGScoreGrade;
        this.speedingScoreGrade=speedingScoreGrade;
        this.braking =braking;
        this.category=0;

        this.startAddress = null;
        this.startAddressStr = LOADING_PLACEHOLDER;
        this.endAddress = null;
        this.endAddressStr = LOADING_PLACEHOLDER;

        if(startPoint != null) {
            startLatLng = parseGPSPoint(startPoint);
        }
        if(this.endPoint != null) {
            endLatLng = parseGPSPoint(endPoint);
        }

    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public double getFuelConsumed() {
        return fuelConsumed;
    }

    public void setFuelConsumed(double fuelConsumed) {
        this.fuelConsumed = fuelConsumed;
    }

    public int getNumAlerts() {
        return numAlerts;
    }

    public void setNumAlerts(int numAlerts) {
        this.numAlerts = numAlerts;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getMph() {
        return mph;
    }

    public void setMph(int mph) {
        this.mph = mph;
    }

    public int getSpeeding() {
        return speeding;
    }

    public void setSpeeding(int speeding) {
        this.speeding = speeding;
    }

    public int getIdlingScoreGrade() {
        return idlingScoreGrade;
    }

    public void setIdlingScoreGrade(int idlingScoreGrade) {
        this.idlingScoreGrade = idlingScoreGrade;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getHighGScoreGrade() {
        return highGScoreGrade;
    }

    public void setHighGScoreGrade(int highGScoreGrade) {
        this.highGScoreGrade = highGScoreGrade;
    }

    public JSONObject getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(JSONObject endPoint) {
        this.endPoint = endPoint;
    }

    public int getBraking() {
        return braking;
    }

    public void setBraking(int braking) {
        this.braking = braking;
    }

    public double getTripScore() {
        return tripScore;
    }

    public void setTripScore(double tripScore) {
        this.tripScore = tripScore;
    }

    /**
     * Multiplies the fuel amount by costPerUnit, first scaling it when convertToLiters is set. The
     * factor is a float literal, so it carries float precision. Example: 2.0 fuel units and a cost
     * of 1.5, with conversion, give about 7.571 liters, so a cost of about 11.36.
     */
    public double getTripCost(double costPerUnit, boolean convertToLiters) {


        // gallons to liters when requested
        double fuelAmount = convertToLiters ? fuelConsumed * 3.785411784f : fuelConsumed;
        return fuelAmount * costPerUnit;


    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getSpeedingScoreGrade() {
        return speedingScoreGrade;
    }

    public void setSpeedingScoreGrade(int speedingScoreGrade) {
        this.speedingScoreGrade = speedingScoreGrade;
    }

    public JSONObject getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(JSONObject startPoint) {
        this.startPoint = startPoint;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getStartAddressStr() {
        return startAddressStr;
    }

    public void setStartAddressStr(String startAddressStr) {
        this.startAddressStr = startAddressStr;
    }

    public String getEndAddressStr() {
        return endAddressStr;
    }

    public void setEndAddressStr(String endAddressStr) {
        this.endAddressStr = endAddressStr;
    }

    /**
     * startAddress must be non-null, since toString and toFuture are called on it directly; both
     * the string and the Future are replaced together.
     */
    public void setStartAddress(JalmetiaAddress startAddress) {
        this.startAddress = startAddress;
        this.startAddressStr = startAddress.toString();
        this.startAddressFuture = startAddress.toFuture();

    }

    public JalmetiaAddress getStartAddress() {
        return startAddress;
    }

    public JalmetiaAddress getEndAddress() {
        return endAddress;
    }

    /**
     * Same rule as setStartAddress: a null argument throws when toString is called on it.
     */
    public void setEndAddress(JalmetiaAddress endAddress) {
        this.endAddress = endAddress;
        this.endAddressStr = endAddress.toString();
        this.endAddressFuture = endAddress.toFuture();
    }

    public LatLng getStartLatLng() {
        return this.startLatLng;
    }

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    public Future<String> getStartAddressFuture() {
        return startAddressFuture;
    }

    public void setStartAddressFuture(Future<String> startAddressFuture) {
        this.startAddressFuture = startAddressFuture;
    }

    public Future<String> getEndAddressFuture() {
        return endAddressFuture;
    }

    public void setEndAddressFuture(Future<String> endAddressFuture) {
        this.endAddressFuture = endAddressFuture;
    }

    /**
     * Missing latitude or longitude keys default to 0, so an empty point object maps to 0,0 rather
     * than being rejected.
     */
    private LatLng parseGPSPoint(JSONObject geoPoint) {
        double latitude = geoPoint.optDouble("latitude", 0);
        double longitude = geoPoint.optDouble("longitude", 0);

        return new LatLng(latitude, longitude);
    }

    /**
     * Two summaries with the same id are equal even when every other field differs. Summaries
     * parsed without an "ID" key all carry -1 and so compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }
        if(!(o instanceof TripSummary)) {
            return false;
        }
        TripSummary other = (TripSummary)o;
        return other.getId() == this.id;
    }

    /**
     * Consistent with equals, because equal ids give equal hashes. The cast keeps only the low 32
     * bits of id and the arithmetic wraps on overflow; for example, id 5 gives 13 × 36 = 468.
     */
    @Override
    public int hashCode() {
        return 13 * (31 + (int)id);
    }
}
