/*
 * Extends the moving window with a count of samples lying strictly between two bounds. The count
 * rises when such a value enters and falls when an in-range value is evicted.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

public class MovingWindowThresholds extends MovingWindow{

    double lowerThreshold;
    double upperThreshold;

    /**
     * Hides the base class field of the same name; the getter below returns this one.
     */
    int betweenThresholdsCount;

    public MovingWindowThresholds(int wSize, double lowerThresholds, double upperThresholds) {
        super(wSize);
        lowerThreshold = lowerThresholds;
        upperThreshold = upperThresholds;
    }


    public Double addSampleToMovingWindow(double value) {
        Double oldValue = null;
        if (sizeOfWindow == windowSize) {
            oldValue = window[movingWindowIndex];
            sum -= window[movingWindowIndex];
            // Here sumXTimesX accumulates each value's squared deviation from the mean at that
            // step, not the plain square kept by the base class.
            sumXTimesX -= (window[movingWindowIndex]-sum/windowSize) * (window[movingWindowIndex]-sum/windowSize);
            if (window[movingWindowIndex] > lowerThreshold && window[movingWindowIndex] < upperThreshold) {
                betweenThresholdsCount--;
            }

        } else {
            sizeOfWindow++;
        }
        window[movingWindowIndex] = value;
        sum += value;
        sumXTimesX += (window[movingWindowIndex]-sum/sizeOfWindow) * (window[movingWindowIndex]-sum/sizeOfWindow);
        // Both bounds are exclusive: with bounds 1 and 5, a value of 5 is not counted.
        if (window[movingWindowIndex] > lowerThreshold && window[movingWindowIndex] < upperThreshold) {
            betweenThresholdsCount++;
        }

        movingWindowIndex++;

        movingWindowIndex %= windowSize;

        return oldValue;
    }

    public int getBetweenThresholdsCount() {
        return betweenThresholdsCount;
    }
}
