/*
 * Spectral helpers built on JTransforms' DoubleFFT_1D. computeFFT copies a real buffer into an
 * array of interleaved real and imaginary values and runs a full forward transform.
 * computeSpectralMagnitude turns those pairs into magnitudes.
 * computeCepstralValuesFromSpectralMagnitude packs the base-2 log power into the layout
 * realInverse expects and inverse-transforms it. The remaining methods scale an array or sum bins
 * at either end of an amplitude array.
 */
package com.jalmetia.vyncsliteservice.math;

import com.jalmetia.vyncsliteservice.service.Utilities;

import org.jtransforms.fft.DoubleFFT_1D;

public class SpectralAnalysis {
    public static final double log2 = Math.log(2);

    public static void computeSpectralMagnitude(double[] dataFFT, int normalizationFactor, double[] output) {
        computeSpectralMagnitude(dataFFT, normalizationFactor, true, output);
    }

    /**
     * dataFFT holds re, im pairs, so it needs at least 2 * output.length entries. Bin i uses
     * entries 2i and 2i+1. Example: the pair (3, 4) with a factor of 5 gives 1.
     */
    public static void computeSpectralMagnitude(double[] dataFFT, int normalizationFactor, boolean normalize, double[] output) {
        double normFactor = normalize ? normalizationFactor : 1;

        for (int i = 0; i < output.length; i++) {
            final double real = dataFFT[i * 2] / normFactor,
                    imag = dataFFT[i * 2 + 1] / normFactor;

            output[i] = Math.sqrt(real * real + imag * imag);
        }
    }

    /**
     * Returns false and leaves output untouched as soon as a squared magnitude in the first half
     * falls below 1e-12. Otherwise output receives the inverse transform.
     */
    public static boolean computeCepstralValuesFromSpectralMagnitude(double[] spectralMagnitude, DoubleFFT_1D dFFT, double[] output) {
        final double[] logPowerSpectrum = new double[spectralMagnitude.length];

        for (int i = 0; i < spectralMagnitude.length / 2; i++) {
            final double temp = (spectralMagnitude[i] * spectralMagnitude[i]);
            if (temp < 1e-12) {
                Utilities.CreateAndLogFile("Error.txt", "Value " + temp + " is being thrown away at index " + i);
                return false;
            }

            // Fills JTransforms' packed real layout. Slot 0 holds the zero-frequency term and slot
            // 1 the term at length/2, while every other bin gets its log power as the real part
            // and zero as the imaginary part.
            if (i == 0) {
                final double last = (spectralMagnitude[spectralMagnitude.length / 2] * spectralMagnitude[spectralMagnitude.length / 2]);
                logPowerSpectrum[0] = Math.log(temp) / log2;
                logPowerSpectrum[1] = Math.log(last) / log2;
            } else {
                logPowerSpectrum[2 * i] = Math.log(temp) / log2;
                logPowerSpectrum[2 * i + 1] = 0;
            }
        }

        // Passing true scales the inverse result by 1/length.
        dFFT.realInverse(logPowerSpectrum, true);

        for (int i = 0; i < spectralMagnitude.length; i++)
            output[i] = (logPowerSpectrum[i]);

        return true;
    }

    public static void normalize(double tddata[], int window, double ampData[]) {
        for (int i = 0; i < tddata.length; i++) {
            ampData[i] = tddata[i] / window;
        }
    }

    /**
     * Sums the last binSize entries of the array.
     */
    public static double computeMostFrequentSum(double[] lastAmpData, int binSize) {
        double retVal = 0;
        for (int i = lastAmpData.length - binSize; i < lastAmpData.length; i++)
            retVal += lastAmpData[i];

        return retVal;
    }

    /**
     * Sums entries 1 through binSize - 1, leaving out index 0.
     */
    public static double computeLestFrequentSum(double[] lastAmpData, int binSize) {
        double retVal = 0;
        for (int i = 1; i < binSize; i++)
            retVal += lastAmpData[i];

        return retVal;
    }

    public static double computeMostAndLeastFrequentSum(double[] lastAmpData, int binSize) {
        return computeMostFrequentSum(lastAmpData, binSize) + computeLestFrequentSum(lastAmpData, binSize);
    }

    /**
     * dataFFT must be at least twice the buffer's length, because realForwardFull writes the full
     * complex spectrum as interleaved pairs over 2n entries.
     */
    public static void computeFFT(DoubleFFT_1D dFFT, double[] oneAxisBuffer, double[] dataFFT) {
        System.arraycopy(oneAxisBuffer, 0, dataFFT, 0, oneAxisBuffer.length);
        dFFT.realForwardFull(dataFFT);
    }
}
