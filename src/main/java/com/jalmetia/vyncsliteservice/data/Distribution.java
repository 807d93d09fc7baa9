/*
 * Tracks the running minimum, maximum, mean and sample variance of a float stream in constant
 * memory, updating them one sample at a time with Welford's method. Callers add samples, read the
 * variance, reset to start over, and write the current state to a checksummed stream.
 */
package com.jalmetia.vyncsliteservice.data;

import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;

import java.io.IOException;

public class Distribution {
    private float mean;
    private float partialVariance;
    private float oldPartialVariance;
    private int sampleCount;
    private float min;
    private float max;
    private float oldMean;

    public Distribution() {
        mean = 0f;
        partialVariance = 0f;
        sampleCount = 0;
        // Sentinels so the first sample replaces both; with no samples they stay at these
        // extremes.
        min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;
        oldMean = 0f;
        oldPartialVariance = 0f;

        reset();
    }

    /**
     * Writes six floats and then the int count in this fixed order, which any reader must follow.
     */
    public void perisist(ChecksumOutputStream chedOut) throws IOException {
        chedOut.writeFloat(min);
        chedOut.writeFloat(max);
        chedOut.writeFloat(mean);
        chedOut.writeFloat(getVariance());
        chedOut.writeFloat(oldMean);
        chedOut.writeFloat(getVariance());
        chedOut.writeInt(sampleCount);
    }

    public void reset() {
        mean = 0f;
        partialVariance = 0f;
        sampleCount = 0;
        min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;
        oldMean = 0f;
        oldPartialVariance = 0f;
    }

    /**
     * Welford update: for samples 2 then 4, the first sets the mean to 2; the second gives mean 2
     * + (4 - 2) / 2 = 3 and partial sum 0 + (4 - 2) * (4 - 3) = 2, so getVariance returns 2 / (2 -
     * 1) = 2.
     */
    public void addSampleToDistribution(float sample) {
        min = Math.min(min, sample);
        max = Math.max(max, sample);
        sampleCount++;
        if (sampleCount == 1) {
            mean = oldMean = sample;
            oldPartialVariance = 0f;
        } else {
            mean = oldMean + ((sample - oldMean) / sampleCount);
            partialVariance = oldPartialVariance
                    + ((sample - oldMean) * (sample - mean));
            oldMean = mean;
            oldPartialVariance = partialVariance;
        }
    }

    /**
     * Divides by n - 1 (sample variance); fewer than two samples give 0.
     */
    public float getVariance() {
        if (sampleCount > 1) {
            return (partialVariance / (sampleCount - 1));
        } else {
            return 0f;
        }
    }
}
