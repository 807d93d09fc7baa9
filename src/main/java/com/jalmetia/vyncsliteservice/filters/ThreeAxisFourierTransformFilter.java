/*
 * Filters three-axis sensor samples by running one Fourier filter per axis over the same window.
 * addValue feeds every axis and records each sample's timestamp and magnitude in parallel arrays
 * indexed by arrival order. The filtering methods run all three axes into the shared value arrays
 * and rebuild the caller's points with the original timestamps. Callers must reset before
 * refilling, since values stop being stored once the window is full.
 */
package com.jalmetia.vyncsliteservice.filters;

import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

/**
 * Three Axis Fourier Transform Filter (ThreeAxisFourierTransformFilter.java)
 */
public class ThreeAxisFourierTransformFilter {

    private FourierTransferFilter xFilter;
    private FourierTransferFilter yFilter;
    private FourierTransferFilter zFilter;

    private int windowSize;
    /**
     * Parallel to the per-axis windows, so entry i belongs to the i-th sample added since the last
     * reset.
     */
    private long[] timestamps;
    double[] xValues;
    double[] yValues;
    double[] zValues;

    double[] magnitudes;

    private int sensorType;

    /**
     * Number of samples recorded; stops at windowSize.
     */
    private int index;

    /**
     * All three axis filters use the default threshold from the single-argument constructor.
     */
    public ThreeAxisFourierTransformFilter(int windowSize, int sensorType) {
        xFilter = new FourierTransferFilter(windowSize);
        yFilter = new FourierTransferFilter(windowSize);
        zFilter = new FourierTransferFilter(windowSize);
        this.windowSize = windowSize;
        this.timestamps = new long[windowSize];
        
        this.xValues = new double[windowSize];
        this.yValues = new double[windowSize];
        this.zValues = new double[windowSize];

        this.magnitudes = new double[windowSize];
        this.sensorType = sensorType;
        this.index = 0;
    }

    /**
     * Resets only the counts; old values are overwritten as new samples arrive.
     */
    public void reset() {
        xFilter.reset();
        yFilter.reset();
        zFilter.reset();
        index = 0;
    }

    /**
     * Returns true only when all three axes report a full window.
     */
    public boolean addValue(ThreeAxisSensorPoint point) {
        // Every axis always receives its value.
        boolean isFull = xFilter.addValue(point.getX());
        // The addValue call comes first in the && so it runs even when isFull is already false;
        // reversing the operands would skip it.
        isFull = yFilter.addValue(point.getY()) && isFull;
        isFull = zFilter.addValue(point.getZ()) && isFull;

        // Samples past the window size are dropped here just as the axis filters drop them.
        if (index < windowSize) {
            magnitudes[index] = point.getMagnitude();
            timestamps[index++] = point.getTimestamp();
        }

        return isFull;
    }

    /**
     * points must hold at least windowSize elements; the axis filters keep no frequency bins when
     * manager is null, zeroing every bin from their start index.
     */
    public void getFilteredPoints(ThreeAxisSensorPoint[] points, boolean usingMagnitudesInstead, boolean individuallyFiltered,
            JalmetiaSensorManager manager) {


        // Axes are filled together, so any one being full means all are.
        if (xFilter.isFull() || yFilter.isFull() || zFilter.isFull()) {
            xFilter.getFilteredPoints(xValues, individuallyFiltered, manager, sensorType);
            yFilter.getFilteredPoints(yValues, individuallyFiltered, manager, sensorType);
            zFilter.getFilteredPoints(zValues, individuallyFiltered, manager, sensorType);

            if (xValues != null && yValues != null && zValues != null)

                for (int i = 0; i < yValues.length; ++i) {
                    // Each output point is rebuilt from the filtered axis values and the original
                    // timestamp.
                    points[i].resetPoint(sensorType, timestamps[i], (float) xValues[i], (float) yValues[i], (float) zValues[i]);
                    // When requested, the magnitude is replaced with the unfiltered one recorded
                    // in addValue.
                    if (usingMagnitudesInstead)
                        points[i].setMagnitude(magnitudes[i]);
                }

        }
    }

    /**
     * Same flow as getFilteredPoints but with a fixed cutoff: each axis keeps bins up to
     * ceil(windowSize × percentageOfEnergyToKeep), so 64 samples at 0.25 keep bins up to 16.
     */
    public void getLowPassFilteredPoints(ThreeAxisSensorPoint[] points, boolean usingMagnitudesInstead, double percentageOfEnergyToKeep, JalmetiaSensorManager manager) {
        if (xFilter.isFull() || yFilter.isFull() || zFilter.isFull()) {
            xFilter.getLowPassFilteredPoints(xValues, percentageOfEnergyToKeep, manager, sensorType);
            yFilter.getLowPassFilteredPoints(yValues, percentageOfEnergyToKeep, manager, sensorType);
            zFilter.getLowPassFilteredPoints(zValues, percentageOfEnergyToKeep, manager, sensorType);

            if (xValues != null && yValues != null && zValues != null)

                for (int i = 0; i < yValues.length; ++i) {
                    points[i].resetPoint(sensorType, timestamps[i], (float) xValues[i], (float) yValues[i], (float) zValues[i]);
                    if (usingMagnitudesInstead)
                        points[i].setMagnitude(magnitudes[i]);
                }

        }
    }
}
