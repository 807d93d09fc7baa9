/*
 * Keeps a fixed-capacity circular buffer of doubles plus a running sum and sum of squares, so mean
 * and variance take constant time. Adding overwrites the slot at movingWindowIndex and evicts the
 * oldest value once the buffer is full. The getters either read the sums or map logical positions
 * onto the buffer. persistState and initializeFromFile share one field order.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MovingWindow {
    /**
     * Next slot to write; once the buffer is full it also points at the oldest value.
     */
    protected int movingWindowIndex;
    /**
     * Count of valid samples, from 0 up to windowSize.
     */
    protected int sizeOfWindow;
    protected int windowSize;
    protected double[] window;
    protected double sum;
    protected double sumXTimesX;
    protected double currentAvg = 0.0;

    protected int betweenThresholdsCount = 0;

    public MovingWindow(int wSize) {
        windowSize = wSize;
        window = new double[windowSize];
        clearWindow();
    }

    public boolean isWindowFull() {
        return sizeOfWindow == windowSize;
    }

    public Double addSampleToMovingWindow(double value) {
        Double oldValue = null;
        // When full, the evicted value is subtracted from both sums before it is overwritten, and
        // it is returned.
        if (sizeOfWindow == windowSize) {
            sum -= window[movingWindowIndex];
            sumXTimesX -= window[movingWindowIndex] * window[movingWindowIndex];
            oldValue = window[movingWindowIndex];
        } else {
            sizeOfWindow++;
        }
        window[movingWindowIndex] = value;
        sum += value;
        sumXTimesX += value * value;

        movingWindowIndex++;
        movingWindowIndex %= windowSize;

        return oldValue;
    }

    public int getBetweenThresholdsCount() {
        return betweenThresholdsCount;
    }

    public double getAverage() {
        return sizeOfWindow == 0 ? 0.0 : sum / sizeOfWindow;
    }

    public double getVariance() {
        double average = sizeOfWindow == 0 ? 0.0 : sum / sizeOfWindow;
        double average_of_squares = sizeOfWindow == 0 ? 0.0 : sumXTimesX / sizeOfWindow;

        // Population variance, computed as the mean of squares minus the squared mean; for
        // example, samples 1 and 3 give 5 - 4 = 1. Rounding can push it slightly below zero, hence
        // the clamp.
        double variance = average_of_squares - average * average;
        return Math.max(0.0, variance);
    }

    public double getStandardDeviation() {
        return Math.sqrt(getVariance());
    }

    public void clearWindow() {
        movingWindowIndex = 0;
        sizeOfWindow = 0;
        sum = 0;
        sumXTimesX = 0;
        for (int i = 0; i < window.length; i++) {
            window[i] = 0.0;
        }
    }

    /**
     * Returns samples oldest first, or null when empty. Before the buffer fills, movingWindowIndex
     * equals sizeOfWindow, so the modulo yields plain order 0..n-1. Once it is full, reading
     * starts at the oldest slot.
     */
    public double[] getOrderedMovingWindow() {
        double[] windowToReturn = null;
        if (sizeOfWindow > 0) {
            windowToReturn = new double[sizeOfWindow];
        }
        for (int i = 0; i < sizeOfWindow; i++) {
            windowToReturn[i] = window[(movingWindowIndex + i) % sizeOfWindow];
        }

        return windowToReturn;
    }

    public double[] getRawMovingWindow() {
        return window;
    }

    @SuppressWarnings("NullableProblems")
    public Double getKthValue(int k) {
        // k counts from the oldest sample; for example, with capacity 4, full, and index 1, k=0
        // reads slot (1-4+0+4)%4 = 1.
        if (k < sizeOfWindow) {
            return window[(movingWindowIndex - sizeOfWindow + k + windowSize) % windowSize];
        }
        return null;
    }

    public int getWindowSize() {
        return windowSize;
    }

    public int size() {
        return sizeOfWindow;
    }

    /**
     * Slots are written in buffer order, not oldest first, followed by the index and both sums.
     */
    public void persistState(DataOutputStream ostream) throws IOException {
        ostream.writeInt(sizeOfWindow);
        for (int i = 0; i < sizeOfWindow; i++) {
            ostream.writeDouble(window[i]);
        }
        ostream.writeInt(movingWindowIndex);
        ostream.writeDouble(sum);
        ostream.writeDouble(sumXTimesX);
    }

    public void initializeFromFile(DataInputStream istream) throws IOException {
        try {
            sizeOfWindow = istream.readInt();
            for (int i = 0; i < sizeOfWindow; i++) {
                double val = istream.readDouble();
                if (i < windowSize) {
                    window[i] = val;
                }
            }
            movingWindowIndex = istream.readInt();
            if (movingWindowIndex >= windowSize) {
                movingWindowIndex %= windowSize;
            }
            sum = istream.readDouble();
            sumXTimesX = istream.readDouble();
            // A stored window larger than this capacity keeps only its first windowSize values, so
            // the stored sums no longer match and are rebuilt from the buffer.
            if (sizeOfWindow > windowSize) {
                sizeOfWindow = windowSize;
                sum = 0;
                sumXTimesX = 0;
                for (int i = 0; i < windowSize; i++) {
                    sum += window[i];
                    sumXTimesX += window[i] * window[i];
                }
            }

        } catch (Exception e) {

            // Read failures are logged and not rethrown, leaving whatever fields were already
            // read.
            Utilities.logException(e);
        }
    }
}
