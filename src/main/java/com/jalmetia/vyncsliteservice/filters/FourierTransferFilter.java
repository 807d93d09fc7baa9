package com.jalmetia.vyncsliteservice.filters;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.math.SpectralAnalysis;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jtransforms.fft.DoubleFFT_1D;

/**
 * Fourier Transfer Filter (FourierTransferFilter.java)
 * This class implements a simple low pass filter using the Fourier Transfer.
 */
public class FourierTransferFilter {

    /**
     * This value defines what index of the FFT Output our filtering will start
     * at. Making this non-zero will mean that we do not remove the DC
     * Component.
     */
    private static final int FFT_START_INDEX = ConfigurableConstants.getIntConstant("FFT_START_INDEX");
    
    /**
     * These bounds are read once, when the class is loaded. MAX_THRESH also serves as the default
     * retention threshold for the one-argument constructor.
     */
    private static final double MAX_THRESH = ConfigurableConstants.getDoubleConstant("MAX_THRESH");

    private static final double MIN_THRESH = ConfigurableConstants.getDoubleConstant("MIN_THRESH");

    private static final double ACC_SDEV_UPPER_BOUND = ConfigurableConstants.getDoubleConstant("ACC_SDEV_UPPER_BOUND");

    private static final double GYR_SDEV_UPPER_BOUND = ConfigurableConstants.getDoubleConstant("GYR_SDEV_UPPER_BOUND");

    private static final double MAG_SDEV_UPPER_BOUND = ConfigurableConstants.getDoubleConstant("MAG_SDEV_UPPER_BOUND");

    /**
     * This is the threshold percentage of spectral density that we need to keep
     * in the filter.
     */
    protected double BASE_CUTOFF_THRESHOLD;

    /**
     * The current size of the window of values stored in the filter.
     */
    private int size;

    /**
     * The total number of elements that are stored in the filter at once. The
     * size of the FFT output buffer is set to twice this value. Once we have
     * this number of elements in the filter, it's considered "Full".
     */
    protected int windowSize;

    /**
     * This is the original list of double values passed into the filter.
     */
    protected double[] window;

    /**
     * This is the magnitude sums of each of the values in the FFT Output +
     * FFT_START_INDEX of the Input window.
     */
    protected double[] spectrum;

    /**
     * This is the output of the FFT on the original list of double values of
     * size windowSize. The realForward transform that we are going off of only
     * returns the first half of the values which still have the imaginary
     * component. This means it is really twice the size of the window.
     */
    protected double[] output;

    /**
     * An instance of the JTransforms FFT implementation, optimized for purely
     * real values.
     */
    protected DoubleFFT_1D fft;

    /**
     * This FourierTransferFilter is used to remove higher frequencies (high
     * frequency vibrations) from a signal.
     * 
     * @param windowSize
     *            What the size of the filter is required to be at maximum.
     */
    public FourierTransferFilter(int windowSize) {
        this(windowSize, MAX_THRESH);
    }

    /**
     * @param windowSize
     *            What the size of the filter is required to be at maximum.
     * @param thresh
     *            The threshold of spectral density that should be retained.
     */
    public FourierTransferFilter(int windowSize, double thresh) {
        this.windowSize = windowSize;
        this.window = new double[windowSize];
        this.spectrum = new double[windowSize];
        // Each frequency index i is handled as the pair output[2i], output[2i+1], so this buffer
        // needs two slots per window value.
        this.output = new double[2 * windowSize];
        this.fft = new DoubleFFT_1D(windowSize);
        this.BASE_CUTOFF_THRESHOLD = thresh;
        reset();
    }

    /**
     * This will set the size to 0.
     */
    public void reset() {
        // Only the count is cleared. Old window values stay in place until new values overwrite
        // them, and nothing reads them, because filtering requires a full window.
        this.size = 0;
    }

    /**
     * Function to determine if the filter is at full capacity.
     * 
     * @return boolean - If there are "windowSize" values in the filter already.
     */
    public boolean isFull() {
        return this.size == this.windowSize;
    }

    /**
     * Function to add a value to the filters.
     * 
     * @param value
     *            - The value to add.
     * @return boolean - If the filter is at full capacity.
     */
    public boolean addValue(double value) {
        if (this.size < this.windowSize) {
            // Once the window is full, further values are dropped until reset() is called.
            this.window[this.size++] = value;
        }

        // Return true when we are at full capacity.
        return isFull();
    }

    /**
     * Function to filter the values in the window and write the filtered
     * values into the given array.
     * 
     * @param points
     *            - The array that receives the filtered values.
     * @param individuallyFiltered
     *            - Whether or not the x,y,z data was filtered individually.
     * @return int - The number of frequency indices that were kept by the
     *         filter, or -1 if the filter is not full.
     */
    public int getFilteredPoints(double[] points, boolean individuallyFiltered, JalmetiaSensorManager manager,
            int sensorType) {

        // Sensor types not listed below keep an upper variance bound of 1.
        double maxBound = 1;

        switch (sensorType) {
            case 1:
            case 16:
                maxBound = ACC_SDEV_UPPER_BOUND;
                break;
            case 18:
            case 4:
                maxBound = GYR_SDEV_UPPER_BOUND;
                break;
            case 2:
                maxBound = MAG_SDEV_UPPER_BOUND;
                break;
        }

        // When the window is not full, points is left untouched.
        if (!isFull()) {
            return -1;
        }

        double mean = 0;
        double var = 0;
        int length = 0;

        // The statistic is taken from the current contents of points before they are overwritten.
        // Each squared deviation uses the running mean of the values seen so far, not the final
        // mean. An empty points array gives 0/0, so var is NaN.
        for (int i = 0; i < points.length; ++i) {
            mean += points[i];
            var += Math.pow(points[i] - (mean / ++length), 2);
        }

        var = var / points.length;

        // Low variance maps toward MAX_THRESH and variance at or above maxBound maps to
        // MIN_THRESH, so noisier input keeps less energy.
        double thresh = computeThresholdFromVariance(var, 0, maxBound, MAX_THRESH, MIN_THRESH);

        /**
         * First compute the Fast Fourier Transform on the input window and
         * store it in the FFT Output array.
         */
        SpectralAnalysis.computeFFT(fft, window, output);

        /**
         * Once we've done that, we then extract the spectral density, so we can
         * determine where we cut off the higher frequencies.
         */
        SpectralAnalysis.computeSpectralMagnitude(output, windowSize, false, spectrum);

        /**
         * Now that we have generated the FFT, we want to filter some of the
         * high frequency elements. This is a loop that gets what is considered
         * the total spectral energy.
         */
        List<FFTTuple> tupleList = new ArrayList<FFTTuple>(windowSize);
        double totalSpectralEnergy = 0.0f;
        // Indices below FFT_START_INDEX never enter the list and are never zeroed below, so they
        // always pass through to the inverse unchanged.
        for (int i = FFT_START_INDEX; i < spectrum.length; ++i) {
            tupleList.add(new FFTTuple(i, spectrum[i]));
            totalSpectralEnergy += (spectrum[i] * spectrum[i]);
        }
        // The total is the Euclidean norm of the considered magnitudes. If all of them are zero,
        // the ratio below is 0/0 (NaN), the comparison fails, and no index is kept.
        totalSpectralEnergy = Math.sqrt(totalSpectralEnergy);

        /**
         * Once the tuple list is sorted, and with the total spectral energy
         * above, we only want to keep the minimal required values to maintain a
         * certain percentage of energy. We fill the indicesToKeep set until we
         * have reached the threshold (the FFT Tuples are compared by the
         * magnitude of their value).
         */
        Set<Integer> indicesToKeep = new HashSet<Integer>();
        // FFTTuple orders largest magnitude first, so the strongest frequencies are taken first.
        Collections.sort(tupleList);
        Iterator<FFTTuple> iter = tupleList.iterator();
        // With a null manager nothing is kept, and every index from FFT_START_INDEX up is zeroed.
        if (manager != null) {
            double accumulatedSpectralEnergy = 0.0f;

            while (iter.hasNext()) {

                // The ratio is checked before adding, so the tuple that crosses the threshold is
                // still kept. For example, with magnitudes 4 and 3 the total is 5. With thresh
                // 0.9, both are kept (0 and then 0.8 are both at most 0.9). With thresh 0.7, only
                // 4 is kept (0.8 exceeds 0.7).
                if ((Math.sqrt(accumulatedSpectralEnergy) / totalSpectralEnergy) <= thresh) {
                    // If we want to keep this point, add it to our points to
                    // keep and accumulate its value.
                    FFTTuple nextTuple = iter.next();
                    accumulatedSpectralEnergy += nextTuple.value * nextTuple.value;
                    indicesToKeep.add(nextTuple.index);
                } else {
                    // The threshold has been reached.
                    break;
                }
            }
        }

        for (int i = FFT_START_INDEX; i < windowSize; ++i) {
            if (!indicesToKeep.contains(i)) {
                output[2 * i] = 0;
                output[(2 * i) + 1] = 0;
            }
        }

        // The scaled inverse works in place on output, and only its first windowSize entries are
        // copied out. points must therefore hold at least windowSize values.
        fft.realInverse(output, true);
        for (int i = 0; i < windowSize; ++i) {
            points[i] = output[i];
        }

        // This is 0 whenever manager is null.
        return indicesToKeep.size();
    }

    public int getLowPassFilteredPoints(double[] points, double percentageOfEnergyToKeep, JalmetiaSensorManager manager,
            int sensorType) {
        if (!isFull()) {
            return -1;
        }
        /**
         * First compute the Fast Fourier Transform on the input window and
         * store it in the FFT Output array.
         */
        SpectralAnalysis.computeFFT(fft, window, output);

        /**
         * Once we've done that, we then extract the spectral density, so we can
         * determine where we cut off the higher frequencies.
         */
        SpectralAnalysis.computeSpectralMagnitude(output, windowSize, false, spectrum);

        /**
         * Find index cutoff based on the percentage of the signal that we want
         * to save
         */
        int indexCutoff = (int) Math.ceil(spectrum.length * percentageOfEnergyToKeep);

        /**
         * Now that we have generated the FFT, we want to filter some of the
         * high frequency elements. Remove all resonant frequencies higher than
         * the cutoff index.
         */
        Set<Integer> indicesToRemove = new HashSet<Integer>();
        // Indices at or below the cutoff, and those below FFT_START_INDEX, are left as they are.
        for (int i = FFT_START_INDEX; i < spectrum.length; i++) {
            if (i > indexCutoff) {
                indicesToRemove.add(i);
            }
        }

        for (int i = FFT_START_INDEX; i < windowSize; ++i) {
            if (indicesToRemove.contains(i)) {
                output[2 * i] = 0;
                output[(2 * i) + 1] = 0;
            }
        }

        /**
         * Finally we take the Inverse Fourier Transform of the Input window,
         * and set the values in the correct array.
         */
        fft.realInverse(output, true);
        for (int i = 0; i < windowSize; ++i) {
            points[i] = output[i];
        }

        /**
         * We want to return the number of points filtered out.
         */
        return indicesToRemove.size();
    }

    /**
     * This computes a threshold based on the variance between 0 and 1 of the
     * signal received. a zero variance will be assigned a high threshold while
     * a high variance is assigned a low threshold (closer to 0)
     * 
     * @param variance
     *            the variance of the signal between 0 and 1
     * @return the threshold of spectral energy to keep
     */
    private double computeThresholdFromVariance(double variance, double lowerVarianceBound, double upperVarianceBound,
            double maxThreshold, double minThreshold) {

        // This is the line through (lowerVarianceBound, minThreshold) and (upperVarianceBound,
        // maxThreshold). The two bounds must differ, or the slope divides by zero.
        double slope = (minThreshold - maxThreshold) / (lowerVarianceBound - upperVarianceBound);

        double threshold = (slope * variance) + ((maxThreshold * lowerVarianceBound) - (minThreshold * upperVarianceBound))
                / (lowerVarianceBound - upperVarianceBound);

        // The clamps keep the value between the two thresholds, whichever of them is larger.
        if (variance > lowerVarianceBound && variance > upperVarianceBound
                || (threshold > maxThreshold && threshold > minThreshold)) {
            threshold = Math.max(maxThreshold, minThreshold);
        }

        if (variance < lowerVarianceBound && variance < upperVarianceBound
                || (threshold < maxThreshold && threshold < minThreshold)) {
            threshold = Math.min(maxThreshold, minThreshold);
        }

        // The line is mirrored, so the lower bound yields maxThreshold. For example, with MAX 0.9,
        // MIN 0.5, bounds 0 to 2 and variance 0.5, the line gives 0.6 and the method returns 0.9 −
        // 0.1 = 0.8.
        return Math.max(maxThreshold, minThreshold) - (threshold - Math.min(maxThreshold, minThreshold));

    }

    /**
     * This class is used to associate an fft index for a given double value.
     */
    private class FFTTuple implements Comparable<FFTTuple> {
        protected int index;
        protected double value;

        public FFTTuple(int index, double value) {
            this.index = index;
            this.value = value;
        }

        @Override
        public int compareTo(FFTTuple other) {
            // The order is reversed so that sorting yields descending magnitude. A NaN value
            // compares equal to everything.
            if (other.value > value) {
                return 1;
            } else if (other.value < value) {
                return -1;
            }
            return 0;
        }
    }
}
