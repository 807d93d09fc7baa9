/*
 * Holds battery voltage statistics for a vehicle as On and Off sets of averages, extremes and
 * standard deviations, plus a reading date, an analytic count and a status text. The JSON
 * constructor maps keys of the voltage section onto fields with fallbacks, and the other
 * constructor takes every value directly. After construction the object is read only through its
 * getters.
 */
package com.jalmetia.vyncs.models;

import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Voltage {

    private static final String TAG = "Voltage";
    private Date date;
    private int analyticCount;
    private double avgOn;
    private double avgOff;
    private double avgMaxOn;
    private double avgMaxOff;
    private double avgMinOn;
    private double avgMinOff;
    private double avgStdDevOn;
    private double avgStdDevOff;
    private double minOn;
    private double minOff;
    private double maxOn;
    private double maxOff;

    private String status;

    /**
     * Takes the date as epoch milliseconds and wraps it in a Date.
     */
    public Voltage(double avgOn, double avgOff, double avgMaxOn,
                   double avgMaxOff, double avgMinOn, double avgMinOff,
                   double avgStdDevOn, double avgStdDevOff, double minOn,
                   double minOff, double maxOn, double maxOff, long date,
                   int analyticCount, String status) {

        this.avgOn = avgOn;
        this.avgOff = avgOff;
        this.avgMaxOn = avgMaxOn;
        this.avgMaxOff = avgMaxOff;
        this.avgMinOn = avgMinOn;
        this.avgMinOff = avgMinOff;
        this.avgStdDevOn = avgStdDevOn;
        this.avgStdDevOff = avgStdDevOff;
        this.minOn = minOn;
        this.minOff = minOff;
        this.maxOn = maxOn;
        this.maxOff = maxOff;
        this.date = new Date(date);
        this.analyticCount = analyticCount;
        this.status = status;
    }

    /**
     * Every numeric key falls back to 0 when absent. A null voltageObj throws on the first lookup,
     * the catch logs it, and all fields stay at 0 with date and status null.
     */
    public Voltage(JSONObject voltageObj) {
        try {
            // The On and Off averages are read from keys containing a space, unlike the camel-case
            // keys that follow.
            avgOn = voltageObj.optDouble("Avg On", 0);
            avgOff = voltageObj.optDouble("Avg Off", 0);
            avgMaxOn = voltageObj.optDouble("avgMaxOn", 0);
            avgMaxOff = voltageObj.optDouble("avgMaxOff", 0);
            avgMinOn = voltageObj.optDouble("avgMinOn", 0);
            avgMinOff = voltageObj.optDouble("avgMinOff", 0);
            avgStdDevOn = voltageObj.optDouble("avgStdDivOn", 0);
            avgStdDevOff = voltageObj.optDouble("avgStdDivOff", 0);
            avgStdDevOff = voltageObj.optDouble("avgStdDivOff", 0);
            minOn = voltageObj.optDouble("minMinOn", 0);
            minOff = voltageObj.optDouble("minMinOff", 0);
            maxOn = voltageObj.optDouble("maxMaxOn", 0);
            maxOff = voltageObj.optDouble("maxMaxOff", 0);
            // A missing voltageDate defaults to now, and a stored value of 0 or below also falls
            // back to the current time. For example, -5 gives the current time, while 1 gives one
            // millisecond past the epoch.
            long temp = voltageObj.optLong("voltageDate", System.currentTimeMillis());

            if(temp > 0) {
                date = new Date(temp);
            } else {
                date = Calendar.getInstance().getTime();
            }

            analyticCount = voltageObj.optInt("totalAnalyticCount", 0);


            // With no BatteryStatus key, the status reads Not Available.
            status = voltageObj.optString("BatteryStatus", "Not Available");
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while parsing voltage", e);
        }
    }

    public Date getDate() {
        return date;
    }

    public int getAnalyticCount() {
        return analyticCount;
    }

    public double getAvgOn() {
        return avgOn;
    }

    public double getAvgOff() {
        return avgOff;
    }

    public double getAvgMaxOn() {
        return avgMaxOn;
    }

    public double getAvgMaxOff() {
        return avgMaxOff;
    }

    public double getAvgMinOn() {
        return avgMinOn;
    }

    public double getAvgMinOff() {
        return avgMinOff;
    }

    public double getAvgStdDevOn() {
        return avgStdDevOn;
    }

    public double getAvgStdDevOff() {
        return avgStdDevOff;
    }

    public double getMinOn() {
        return minOn;
    }

    public double getMinOff() {
        return minOff;
    }

    public double getMaxOn() {
        return maxOn;
    }

    public double getMaxOff() {
        return maxOff;
    }

    public String getStatus() {
        return status;
    }
}
