/*
 * Chains several equal-size moving windows into one longer history so their averages can be
 * compared segment by segment. Each new value goes into the newest window in use. A value evicted
 * from a full window cascades into the window before it, so window 0 holds the oldest data and the
 * value evicted from it is returned. totalPointsAdded picks the target window and reports
 * fullness.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.ArrayList;

public class SegmentedMovingWindowAverage {
    private int windowSize;
    private int numberOfWindows;
    private int totalWindowSize;
    private int totalPointsAdded;

    private ArrayList<MovingWindow> windows;

    public SegmentedMovingWindowAverage(int numberOfWindows, int sizeOfWindow) {
        this.numberOfWindows = numberOfWindows;
        this.windowSize = sizeOfWindow;
        this.totalWindowSize = numberOfWindows * sizeOfWindow;
        totalPointsAdded = 0;
        windows = new ArrayList<MovingWindow>(numberOfWindows);

        for (int i = 0; i < numberOfWindows; i++) {
            windows.add(new MovingWindow(sizeOfWindow));
        }
    }

    public Double add(double value) {
        Double toAdd = value;
        Double addResult = toAdd;

        // Picks the target window. For example, with 2 windows of 3, points 1-3 go to window 0 and
        // points 4-6 to window 1; from the 7th point on, it stays at the last window.
        int windowNumber = totalPointsAdded / windowSize;
        if( windowNumber >= numberOfWindows){
            windowNumber = numberOfWindows - 1;
        }

        // values pushed out of a window cascade into the preceding one
        while (windowNumber >= 0 && toAdd != null) {
            addResult = windows.get(windowNumber).addSampleToMovingWindow(toAdd);
            toAdd = addResult;
            windowNumber--;
        }
        // The cap at totalWindowSize keeps the index clamp and isFull stable after the windows
        // fill.
        if (totalPointsAdded < totalWindowSize) {
            totalPointsAdded++;
        }

        return addResult;
    }

    public Double add(double value, boolean reverseAdd) {
        Double toAdd = value;
        Double addResult = toAdd;
        int windowNumber = totalPointsAdded / windowSize;
        if( windowNumber >= numberOfWindows){
            windowNumber = numberOfWindows - 1;
        }

        while (windowNumber >= 0 && toAdd != null) {
            addResult = windows.get(windowNumber).addSampleToMovingWindow(toAdd);
            toAdd = addResult;
            windowNumber--;
        }
        if (totalPointsAdded < totalWindowSize) {
            totalPointsAdded++;
        }

        return addResult;
    }

    public boolean isFull() {
        return totalPointsAdded >= totalWindowSize;
    }

    public ArrayList<Double> getAveragedWindows() {
        ArrayList<Double> averages = new ArrayList<Double>(this.numberOfWindows);
        for (int i = 0; i < this.numberOfWindows; i++) {
            averages.add(windows.get(i).getAverage());
        }
        return averages;
    }

    public boolean areWindowsSimilarEnough(double percentile) {
        return areWindowsSimilarEnough(percentile, null);
    }

    public boolean areWindowsSimilarEnough(double percentile, JalmetiaSensorManager jalmetiaSensorManager) {
        boolean withinPercentile = areAveragesWithinPercentile(percentile, jalmetiaSensorManager);
        return withinPercentile;
    }

    private boolean areAveragesWithinPercentile(double percentile) {
        return areAveragesWithinPercentile(percentile, null);
    }

    private boolean areAveragesWithinPercentile(double percentile, JalmetiaSensorManager jalmetiaSensorManager) {
        Double smallerAverage;
        Double largerAverage;
        double ratio = 0;
        boolean withinPercentile = true;
        // Each adjacent pair's ratio must lie strictly inside (percentile, 1/percentile). For
        // example, 0.9 allows about 0.9 to 1.111, so averages 10 and 10.5 (ratio 0.952) pass. The
        // loop stops at the first failing pair, and a single window passes trivially.
        for (int i = 0; i < numberOfWindows - 1 && withinPercentile; i++) {
            smallerAverage = windows.get(i).getAverage();
            largerAverage = windows.get(i + 1).getAverage();
            if (smallerAverage != null && largerAverage != null) {
                // A zero later average gives an infinite or NaN ratio, which fails the range test.
                ratio = smallerAverage / largerAverage;
            }
            withinPercentile = withinPercentile && (ratio > percentile && ratio < 1.0 / percentile);
        }

        return withinPercentile;
    }

    private boolean areVariancesWithinPercentile(double percentile) {
        return areVariancesWithinPercentile(percentile, null);
    }

    private boolean areVariancesWithinPercentile(double percentile, JalmetiaSensorManager jalmetiaSensorManager) {
        Double smallerVariance;
        Double largerVariance;
        double ratio = 0;
        boolean withinPercentile = true;
        // Same pairwise ratio test, applied to variances instead of averages.
        for (int i = 0; i < numberOfWindows - 1 && withinPercentile; i++) {
            smallerVariance = windows.get(i).getVariance();
            largerVariance = windows.get(i + 1).getVariance();
            if (smallerVariance != null && largerVariance != null) {
                ratio = smallerVariance / largerVariance;
            }
            withinPercentile = withinPercentile && (ratio > percentile && ratio < 1.0 / percentile);
        }

        return withinPercentile;
    }

    /**
     * Resetting the counter as well sends the next value to window 0 again.
     */
    public void clear() {
        for (int i = 0; i < numberOfWindows; i++) {
            windows.get(i).clearWindow();
        }
        totalPointsAdded = 0;
    }

    public ArrayList<MovingWindow> getWindows() {
        return windows;
    }
}
