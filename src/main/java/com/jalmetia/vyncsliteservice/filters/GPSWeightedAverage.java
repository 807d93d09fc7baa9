/*
 * Keeps running, accuracy-weighted sums of latitude and longitude so that a weighted mean position
 * can be read without storing the points. addLocation and removeLocation add and subtract the same
 * weighted terms, so removing a location undoes its earlier addition only if its accuracy and
 * coordinates are unchanged. Timestamps and window duration grow on add and are not rolled back on
 * remove.
 */
package com.jalmetia.vyncsliteservice.filters;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;

/**
 * This class manages a weighted average of GPS data points.
 */
public class GPSWeightedAverage {
    
    private int pointsAdded = 0;
    
    /**
     * Running totals; dividing lat and lon by this sum gives the weighted mean.
     */
    private double sumOfWeights = 0f;
    private double lat = 0f;
    private double lon = 0f;
    
    private long durationOfWindow = 0;
    
    private long lastTimestamp = 0;

    double sumOfAccuracy = 0f;
    long firstTimestamp = 0;
    
    public void addLocation(JalmetiaLocation location) {
        
        // Weight is value between 0 and 1 : 
        // 0 for bad accuracy (> 1000m), 1 for really good accuracy.
        double weight = 1 - (location.getAccuracy() / 1000.0);
        // Fixes with accuracy of 1000 or more get no positive weight and are skipped entirely;
        // accuracy 200 gives weight 0.8.
        if (weight > 0) {
        
            sumOfWeights += weight;
            
            lat += (weight * location.getLatitude());
            lon += (weight * location.getLongitude());
            sumOfAccuracy += location.getAccuracy();
            
            pointsAdded++;
            // The first accepted fix only sets lastTimestamp; each later one adds its gap from the
            // previous accepted fix.
            if (lastTimestamp > 0) {
                durationOfWindow += (location.getTime() - lastTimestamp);
            }

            if (firstTimestamp == 0) {
                firstTimestamp = location.getTime();
            }
            lastTimestamp = location.getTime();
            
        }
    }
    
    /**
     * Recomputes the weight with the same formula as addLocation, so a skipped fix is also skipped
     * here.
     */
    public void removeLocation(JalmetiaLocation location) {
        
        double weight = 1 - (location.getAccuracy() / 1000.0);
        if (weight > 0) {
            sumOfWeights -= weight;
            
            lat -= (weight * location.getLatitude());
            lon -= (weight * location.getLongitude());
            sumOfAccuracy -= location.getAccuracy();
            
            pointsAdded--;
        }
    }
    
    public Pair<Double, Double> getWeightedLatLong() {
        double avgLat = lat / sumOfWeights;
        double avgLon = lon / sumOfWeights;
        // Null when no positive weight remains; for points at latitude 10 with weight 0.5 and
        // latitude 20 with weight 1.0 the mean is 25 / 1.5, about 16.67.
        return sumOfWeights <= 0 ? null : new Pair<Double, Double>(avgLat, avgLon);
    }
    
    public JalmetiaLocation getWeightedAverage() {
        JalmetiaLocation loc = new JalmetiaLocation("weighted");
        if (sumOfWeights > 0) {
            double avgLat = lat / sumOfWeights;
            double avgLon = lon / sumOfWeights;
            loc.setLatitude(avgLat);
            loc.setLongitude(avgLon);
            // The average is stamped with the first accepted fix's time, not the latest.
            loc.setTime(firstTimestamp);
            // Plain unweighted mean of the stored accuracies.
            loc.setAccuracy(((float) sumOfAccuracy) / (float) pointsAdded);
        }
        return sumOfWeights <= 0 ? null : loc;
    }
    
    public void reset(){
        pointsAdded = 0;
        sumOfWeights = 0f;
        lat = 0f;
        lon = 0f;
        
        durationOfWindow = 0;
        durationOfWindow = 0;
        
        lastTimestamp = 0;
        sumOfAccuracy = 0f;
        firstTimestamp = 0;
    }
    
    public int getNumberOfPointsAdded(){
        return pointsAdded;
    }
    
    public long getDurationOfWindow() {
        return durationOfWindow;
    }
}
