package com.jalmetia.vyncsliteservice.data;

/**
 * Computes the running exponential average of a series of values.
 */
public class ExponentialAverage {
    /**
     * Read when the class initializes. A missing key makes the first use of this class fail.
     */
    public static final double DEFAULT_ALPHA =
            ConfigurableConstants
                    .getDoubleConstant("DEFAULT_ALPHA");

    /**
     * The alpha value.
     */
    public double alpha = DEFAULT_ALPHA;

    /**
     * Current value of the average.
     */
    public double average = 0.0;

    /**
     * Indicator whether the current operation is the first operation.
     */
    public boolean isFirstPass = true;

    public ExponentialAverage(double alpha) {
        this.alpha = alpha;
    }

    public ExponentialAverage() {
        this(DEFAULT_ALPHA);
    }

    /**
     * Given a double value, will update the exponential average.
     *
     * @param d
     *            the double to update the average with.
     * @return the result of the given operation.
     */
    public double smooth(double d) {
        if (isFirstPass) {
            isFirstPass = false;
            average = d;
        } else {
            // With alpha 0.7, average 10 and d 20: 0.7 × 20 + 0.3 × 10 = 17. An alpha of 1 tracks
            // the input exactly.
            average = alpha * d + (1.0 - alpha) * average;
        }
        return average;
    }

    /**
     * Makes the next smoothed value restart the average.
     */
    public void reset() {
        // average keeps its old value until the next smooth call overwrites it.
        isFirstPass = true;
    }

}
