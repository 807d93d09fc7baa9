package com.jalmetia.vyncsliteservice.filters;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;

import java.util.LinkedList;

/**
 * This class manages a moving window of GPS data points and uses a weighted avg
 * to estimate the location.
 * 
 * Whenever the averaging window has too many points, we will kick out the oldest
 * one.
 */
public class GPSWeightedMovingWindow {
    
    /** The size of the window */
    private int windowSize;
    
    /** The series of locations within the current window */
    private LinkedList<JalmetiaLocation> locations;
    
    /** Operations on the series of locations */
    private GPSWeightedAverage currentAverage;

    /**
     * Create a moving average window to operate upon.
     * 
     * @param windowSize
     *            The maximum number of locations kept in the window.
     */
    public GPSWeightedMovingWindow(int windowSize) {
        this.windowSize = windowSize;
        // windowSize must be at least 1. With 0, removeFirst() on the empty list would throw.
        locations = new LinkedList<JalmetiaLocation>();
        currentAverage = new GPSWeightedAverage();
    }
    
    public void addLocation(JalmetiaLocation location) {
        // The oldest entry is evicted before adding, so at most windowSize entries are stored.
        // Stored locations must not be modified, because removal subtracts their current values.
        if (locations.size() >= windowSize) {
            JalmetiaLocation remove = locations.removeFirst();
            currentAverage.removeLocation(remove);
        }
        
        locations.addLast(location);
        currentAverage.addLocation(location);
    }
    
    public boolean isFull() {
        // The count includes fixes whose weight was too low to affect the average.
        return locations.size() >= windowSize;
    }
    
    public Pair<Double, Double> getCurrentWeightedAverage() {
        // This is null while no stored fix has a positive weight.
        return currentAverage.getWeightedLatLong();
    }
    
    public void reset(){
        locations.clear();
        currentAverage.reset();
    }

}
