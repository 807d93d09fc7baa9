/*
 * Holds one detected driving event as a plain data record: a kind from the nested EventType enum,
 * its start time and duration, peak and average velocity, specific-g and g-force figures, and the
 * position where it happened. The full constructor turns an integer event code into an EventType
 * through getEvt and copies the coordinates out of a JalmetiaLocation. The setters let each field
 * be changed afterwards, with the event settable either as an enum or as an integer code.
 */
package com.jalmetia.vyncsliteservice.analytic;

import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;

public class AccelerometerEvent  {

    /**
     * Kinds of event; the integer codes used by getEvt follow this declaration order, so
     * SAFE_DRIVING is 0 and CRASH_EVENT is 25.
     */
    public enum EventType {
        SAFE_DRIVING,
        RAPID_FORWARD_ACCELERATION,
        HARSH_BRAKING,
        TIGHT_TURN,
        TIGHT_TURN_LEFT,
        TIGHT_TURN_RIGHT,
        SHARP_DOWNWARDS_ACCELERATION,
        SHARP_UPWARDS_ACCELERATION,
        AGRESSIVE_SLOPE_DRIVING,
        GENERIC_HIGH_G_EVENT,
        HIGH_RISK_LANE_CHANGE,
        TAILGATING,
        TURN_AND_FORWARD_ACC,
        TURN_AND_BRAKING,
        FORWARD_ACC_AND_SLOPE,
        BRAKING_AND_SLOPE,
        TURN_AND_SLOPE,
        TURN_AND_FORWARD_ACC_AND_SLOPE ,
        TURN_AND_BRAKING_AND_SLOPE,
        HARSH_CORNERING,
        HIGH_SPEED_BRAKING,
        HIGH_SPEED_RAPID_ACCELERATION,
        HIGH_SPEED_LANE_CHANGE,
        HIGH_SPEED_GENERIC_HIGH_G_EVENT,
        MAJOR_INCIDENT,
        CRASH_EVENT;
        /**
         * Maps a numeric event code to its constant with an explicit switch rather than indexing
         * values(), so an unknown or negative code never throws and falls to the default branch
         * instead. A constant added to the enum gets no code until a case is added here.
         */
        public static EventType getEvt(int evt) {
            switch (evt) {
                case 0: return SAFE_DRIVING;
                case 1: return RAPID_FORWARD_ACCELERATION;
                case 2: return HARSH_BRAKING;
                case 3: return TIGHT_TURN;
                case 4: return TIGHT_TURN_LEFT;
                case 5: return TIGHT_TURN_RIGHT;
                case 6: return SHARP_DOWNWARDS_ACCELERATION;
                case 7: return SHARP_UPWARDS_ACCELERATION;
                case 8: return AGRESSIVE_SLOPE_DRIVING;
                case 9: return GENERIC_HIGH_G_EVENT;
                case 10: return HIGH_RISK_LANE_CHANGE;
                case 11: return TAILGATING;
                case 12: return TURN_AND_FORWARD_ACC;
                case 13: return TURN_AND_BRAKING;
                case 14: return FORWARD_ACC_AND_SLOPE;
                case 15: return BRAKING_AND_SLOPE;
                case 16: return TURN_AND_SLOPE;
                case 17: return TURN_AND_FORWARD_ACC_AND_SLOPE;
                case 18: return TURN_AND_BRAKING_AND_SLOPE;
                case 19: return EventType.HARSH_CORNERING;
                case 20: return EventType.HIGH_SPEED_BRAKING;
                case 21: return EventType.HIGH_SPEED_RAPID_ACCELERATION;
                case 22: return EventType.HIGH_SPEED_LANE_CHANGE;
                case 23: return EventType.HIGH_SPEED_GENERIC_HIGH_G_EVENT;
                case 24: return EventType.MAJOR_INCIDENT;
                case 25: return EventType.CRASH_EVENT;
                // Any code outside 0 to 25 is reported as GENERIC_HIGH_G_EVENT, the same result as
                // code 9; for example getEvt(26) and getEvt(-1) both give it, so the incoming code
                // cannot be recovered afterwards.
                default:return GENERIC_HIGH_G_EVENT;

            }
        }
    }

    /**
     * Boxed, so it stays null until setId is called; neither constructor assigns it.
     */
    private Integer id;
    /**
     * Left null by the no-argument constructor until one of the setEvent overloads is called.
     */
    EventType event;

    float maxVelocity;
    float avgVelocity;
    float maxSpecificG;
    float aveSpecificG;
    float maxGForce;
    float aveGForce;

    long startTimestamp;

    int duration;


    double latitude;
    double longitude;
    double altitude;
    /**
     * Leaves every field at its Java default, with event and id null and all numbers zero; the
     * setters fill it in.
     */
    public AccelerometerEvent() {
    }

    public AccelerometerEvent (int evt, long startTimestamp,int duration,float maxVelocity, float avgVelocity, float maxSpecificG,
    float aveSpecificG,float maxGForce,float aveGForce, JalmetiaLocation loc) {
        // Unknown codes become GENERIC_HIGH_G_EVENT here rather than causing an error.
        this.event = EventType.getEvt(evt);
        this.startTimestamp = startTimestamp;
        this.duration = duration;
        this.maxVelocity = maxVelocity;
        this.avgVelocity = avgVelocity;
        this.maxSpecificG = maxSpecificG;
        this.aveSpecificG = aveSpecificG;
        this.maxGForce = maxGForce;
        this.aveGForce = aveGForce;

        // With no location, all three coordinates become 0.0, which reads the same as a real fix
        // at latitude 0, longitude 0 and zero altitude.
        this.latitude = loc == null? 0.0 :loc.getLatitude();
        this.longitude = loc == null? 0.0 :loc.getLongitude();
        this.altitude = loc == null? 0.0 :loc.getAltitude();
    }

    public EventType getEvent() {
        return event;
    }

    public void setEvent(EventType event) {
        this.event = event;
    }
    /**
     * Takes the same numeric codes as the constructor and applies the same fallback for unknown
     * ones.
     */
    public void setEvent(int event) {
        this.event = EventType.getEvt(event);
    }

    public float getMaxVelocity() {
        return maxVelocity;
    }

    public void setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
    }

    public float getAvgVelocity() {
        return avgVelocity;
    }

    public void setAvgVelocity(float avgVelocity) {
        this.avgVelocity = avgVelocity;
    }

    public float getMaxSpecificG() {
        return maxSpecificG;
    }

    public void setMaxSpecificG(float maxSpecificG) {
        this.maxSpecificG = maxSpecificG;
    }

    public float getAveSpecificG() {
        return aveSpecificG;
    }

    public void setAveSpecificG(float aveSpecificG) {
        this.aveSpecificG = aveSpecificG;
    }

    public float getMaxGForce() {
        return maxGForce;
    }

    public void setMaxGForce(float maxGForce) {
        this.maxGForce = maxGForce;
    }

    public float getAveGForce() {
        return aveGForce;
    }

    public void setAveGForce(float aveGForce) {
        this.aveGForce = aveGForce;
    }

    public int getDuration() {
        return duration;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }


    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

}
