// Stand-in for com.badlogic.audio.analysis.FFT (the FFT of badlogic's audio-analysis code, not served here); the transform is JTransforms' FloatFFT_1D.
package com.badlogic.audio.analysis;

import org.jtransforms.fft.FloatFFT_1D;

/**
 * Fourier transform of windows of timeSize real samples. After forward, bin k (0 <= k < timeSize)
 * holds the complex coefficient X[k] = sum over n of x[n] * e^(-2 pi i k n / timeSize), and the
 * spectrum holds the magnitudes |X[k]| of the timeSize / 2 + 1 bins from 0 Hz up to half the sample
 * rate (bin k is at k * sampleRate / timeSize Hz).
 */
public class FFT {

    private final int timeSize;
    private final FloatFFT_1D transform;
    private final float[] real;
    private final float[] imaginary;
    private final float[] spectrum;

    public FFT(int timeSize, float sampleRate) {
        if (timeSize <= 0) {
            throw new IllegalArgumentException("timeSize must be positive: " + timeSize);
        }
        this.timeSize = timeSize;
        transform = new FloatFFT_1D(timeSize);
        real = new float[timeSize];
        imaginary = new float[timeSize];
        spectrum = new float[timeSize / 2 + 1];
    }

    /**
     * Transforms one window; samples must hold exactly timeSize values and are not changed.
     */
    public void forward(float[] samples) {
        if (samples.length != timeSize) {
            throw new IllegalArgumentException("Expected " + timeSize + " samples, got " + samples.length);
        }
        // realForwardFull wants room for the interleaved complex result: re[k] at 2k, im[k] at 2k+1.
        float[] data = new float[2 * timeSize];
        System.arraycopy(samples, 0, data, 0, timeSize);
        transform.realForwardFull(data);
        for (int k = 0; k < timeSize; k++) {
            real[k] = data[2 * k];
            imaginary[k] = data[2 * k + 1];
        }
        for (int k = 0; k < spectrum.length; k++) {
            spectrum[k] = (float) Math.hypot(real[k], imaginary[k]);
        }
    }

    /**
     * The real parts of the timeSize bins of the last window (the array is reused by the next one).
     */
    public float[] getRealPart() {
        return real;
    }

    /**
     * The imaginary parts of the timeSize bins of the last window (the array is reused by the next one).
     */
    public float[] getImaginaryPart() {
        return imaginary;
    }

    /**
     * The magnitudes of bins 0 to timeSize / 2 of the last window (the array is reused by the next one).
     */
    public float[] getSpectrum() {
        return spectrum;
    }
}
