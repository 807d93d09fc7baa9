/*
 * Turns a WAV file into per-window lists of FFT peaks, and into a feature vector that gets one
 * entry per spectrum bin per window. get2DPloCordinate then projects that vector onto two fixed ±1
 * directions to get a 2D point. It must run after getAllFFTCoefficientForAudio, because it only
 * reads the featureVector left by that call. getLInePlotDataForAudio computes windowed energy and
 * uses none of this state.
 */
package com.jalmetia.vyncs.util.breathe;

import com.badlogic.audio.analysis.FFT;
import com.badlogic.audio.io.WaveDecoder;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class JalmetiaFFTTransform {
        /**
         * Holds the peak magnitude of the latest getFFTCoefficient window. It is reset at the
         * start of each call and sets that window's 80% threshold.
         */
        float maximumSpectrum = 0;
       final int capped_no_of_sample_window = 600;
       /**
        * Sets the length of each ±1 vector. get2DPloCordinate reads one sign per featureVector
        * entry, so featureVector must not outgrow it. 307800 = 600 × 513, room for 600 windows of
        * up to 513 bins each.
        */
       final int size_of_random_vector = 307800;
        /**
         * Cleared at the start of each getAllFFTCoefficientForAudio call; otherwise it grows by one
         * spectrum per getFFTCoefficient call on this instance.
         */
        List<Float> featureVector = new ArrayList<>();

        public void generateRandomVectorToFile() throws IOException
        {
            List<Integer> randomVector = new ArrayList<>();
            int pCount =0, nCount = 0;
            // Tries seeds from 1032 upward and stops at the first one whose vector is balanced.
            // Each seed gets a fresh Random, so generateRandomVector with that seed gives the same
            // vector.
            for(int i = 1032; i < 10000; i++)
            {
                Random rand = new Random(i);
                randomVector.clear();
                pCount =0; nCount = 0;
                for(int vectorSize = 0; vectorSize < size_of_random_vector; vectorSize++)
                {
                    if(rand.nextFloat() < 0.5)
                    {
                        randomVector.add(1);
                        pCount++;
                    }
                    else {
                        randomVector.add(-1);
                        nCount++;
                    }
                }

                System.out.println(nCount+ " Vs " + pCount + " abs " + Math.abs(nCount - pCount));
                // The length is even, so nCount - pCount is even too, and a difference below 2
                // means equal counts of 1 and -1.
                if(Math.abs(nCount - pCount) <2)
                {
                    System.out.println("seed " + i);
                    String vectorstr =randomVector.toString();
                    // List.toString gives "[1, -1, ...]"; swapping the brackets for braces gives a
                    // Java array-initializer literal.
                    vectorstr = vectorstr.replace('[','{');
                    vectorstr = vectorstr.replace(']','}');
                    FileWriter writer = new FileWriter("C:/VyncsBreath/AudioDataProcessing/src/com/company/samples/Random.txt");
                    writer.write(vectorstr);
                    writer.close();
                    break;
                }
            }
        }

    /**
     * Draws the same sequence as the search above for a given seed, since java.util.Random with a
     * fixed seed is deterministic. Each draw below 0.5 gives 1, otherwise -1.
     */
    public List<Integer> generateRandomVector(int seed) throws IOException
    {
        List<Integer> randomVector = new ArrayList<>();
            Random rand = new Random(seed);
            for(int vectorSize = 0; vectorSize < size_of_random_vector; vectorSize++)
            {
                if(rand.nextFloat() < 0.5)
                {
                    randomVector.add(1);

                }
                else {
                    randomVector.add(-1);
                }
            }
            return randomVector;
    }


       /*
        * Get the list of fft coefficients whose magnitude is at least 80 % of the maximum spectrum value.
        * Every spectrum bin is appended to the feature vector (0 for bins below the threshold).
        * */
        public List<Coefficient> getFFTCoefficient(float[] samples){
            maximumSpectrum = 0;
            // The array length is used as the FFT size and 44100 as the sample rate. When called
            // from getAllFFTCoefficientForAudio, the length is always 1024.
            FFT  fft = new FFT(samples.length,44100);
            fft.forward(samples);


            float[] RealPart = fft.getRealPart();
            float[] ImaginaryValue = fft.getImaginaryPart();
            float[] Magnitude = fft.getSpectrum();
            List<Coefficient> coefficientlist = new ArrayList<>();

            for (int i = 0; i < Magnitude.length; i++) {
                if(maximumSpectrum < Magnitude[i])
                {
                    maximumSpectrum = Magnitude[i];
                }
            }

            for (int i = 0; i < Magnitude.length; i++) {
                  // With a peak of 10 the cut is 8, so 8.0 is kept and 7.9 is recorded as 0. The
                  // nonzero test matters for a silent window: there the peak and the cut are both
                  // 0, and every bin would otherwise pass.
                  if(Magnitude[i] >= (maximumSpectrum*0.80) && Magnitude[i] != 0) {
                      coefficientlist.add(new Coefficient(RealPart[i], ImaginaryValue[i], Magnitude[i], i));
                      featureVector.add(Magnitude[i]);
                  }
                  else
                  {
                      // Writing zeros instead of skipping keeps bin k of window w at index w ×
                      // bins + k, the same index for each window, which the ±1 projection relies
                      // on.
                      featureVector.add(0.0f);
                  }
            }

            return coefficientlist;
        }



    /*
     * Get the List of coefficient for each window in the audio
     * */
    public List<List<Coefficient>> getAllFFTCoefficientForAudio(String audioPath) throws Exception {

        if(!audioPath.contains(".wav"))
        {
            throw new IllegalArgumentException("JalmetiaFFTTransformation: Please provide audio in .wav format.");
        }

        // Note: bufferSize = 512, windowSize = 1024 (each window overlaps the previous one by 512 samples)
        featureVector.clear();
        FileInputStream in = new FileInputStream(audioPath);
        try {
        WaveDecoder decoder = new WaveDecoder(in);
        float[] bufferSizedSamples = new float[512];
        float[] windowedSamples = new float[1024];
        List<List<Coefficient>> coefficients = new ArrayList<>();
        // This first read only fills the upper half of the window. No FFT runs until a second
        // block arrives.
        int samplesRead = decoder.readSamples(bufferSizedSamples);
        int currentWindow=0;
        if(samplesRead>0) {
            for (int sampleIndex = 0; sampleIndex < 512; sampleIndex++) {
                windowedSamples[512+sampleIndex] = bufferSizedSamples[sampleIndex];
            }
        }

        // With blocks A, B and C, the windows are A+B and then B+C. A file of n full blocks
        // therefore yields n - 1 windows, cut off at 600.
        while ((samplesRead = decoder.readSamples(bufferSizedSamples)) > 0) {
            for (int sampleIndex=0; sampleIndex<512; sampleIndex++){
                windowedSamples[sampleIndex] = windowedSamples[512+sampleIndex];
                windowedSamples[512+sampleIndex] = bufferSizedSamples[sampleIndex];
            }
            coefficients.add(getFFTCoefficient(windowedSamples));
            currentWindow++;
            if(currentWindow>=capped_no_of_sample_window) break;
        }

        return coefficients;
        } finally {
            in.close();
        }
    }

    public float[] get2DPloCordinate() throws IOException {
       // The fixed seeds give the same two directions on every call. Each coordinate is the
       // featureVector dotted with one direction: features [3, 0, 2] with signs [1, -1, -1] give 3
       // - 0 - 2 = 1.
       List<Integer> randomVectorX = generateRandomVector(1111);
        List<Integer> randomVectorY = generateRandomVector(1031);
        float x = 0, y= 0;
        for(int i = 0; i < featureVector.size(); i++)
        {
            x += (randomVectorX.get(i) == -1) ? -1 * featureVector.get(i): featureVector.get(i);
            y += (randomVectorY.get(i) == -1) ? -1 * featureVector.get(i): featureVector.get(i);
        }

        return new float[]{x,y};
    }


    /*
     * To get the line graph data from the audio file
     * */
    public String getLInePlotDataForAudio(String audioPath, int windowSize) throws Exception
    {
        // Energy is the sum of squared samples. The first window is read whole, and each later
        // read of windowSize/2 samples slides the window by half. The result is "running
        // total,latest window energy" for the final window only.
        float Energy = 0;
        String score = "";
        if(!audioPath.contains(".wav"))
        {
            throw new IllegalArgumentException("JalmetiaFFTTransformation: Please provide audio in .wav format.");
        }
        FileInputStream in = new FileInputStream(audioPath);
        try {
        WaveDecoder decoder = new WaveDecoder(in);
        int overlap_size = windowSize/2;
        float[] bufferSizedSamples = new float[windowSize];
        float[] overLapBuffer = new float[overlap_size];
         float[] windowedSamples = new float[windowSize];

        int samplesRead = decoder.readSamples(bufferSizedSamples);
        if(samplesRead>0) {
            for (int sampleIndex = 0; sampleIndex < windowSize; sampleIndex++) {
                windowedSamples[sampleIndex] = bufferSizedSamples[sampleIndex];
                Energy += bufferSizedSamples[sampleIndex] * bufferSizedSamples[sampleIndex];
            }
        }
        float energyCurrent_window = 0;
        energyCurrent_window = Energy;
        score = Energy + "," + energyCurrent_window;
        float energyPrevious_window = 0;
        while ((decoder.readSamples(overLapBuffer)) > 0) {
            // Each pass ends with this holding the energy of the window just formed.
            // energyCurrent_window keeps the sum over all windows so far, first one included.
            energyPrevious_window = 0;
            for (int sampleIndex=overlap_size; sampleIndex<windowSize; sampleIndex++){
                windowedSamples[sampleIndex- overlap_size] = windowedSamples[sampleIndex];
                energyPrevious_window += windowedSamples[sampleIndex] * windowedSamples[sampleIndex];
            }
            for(int i =0; i < overlap_size; i++)
            {
                windowedSamples[windowSize-overlap_size+i] = overLapBuffer[i];
                energyPrevious_window += overLapBuffer[i] * overLapBuffer[i]; ;
            }
                // Example with windowSize 4, first samples [1,1,1,1] and then [2,2]. The first
                // energy is 4, giving "4.0,4.0". The next window is [1,1,2,2] with energy 10, so
                // the total becomes 14 and the score "14.0,10.0".
                energyCurrent_window += energyPrevious_window;
            System.out.println(energyCurrent_window + " vs " + energyPrevious_window);
                score = energyCurrent_window + "," + energyPrevious_window;
        }

        return  score;
        } finally {
            in.close();
        }
    }

}
