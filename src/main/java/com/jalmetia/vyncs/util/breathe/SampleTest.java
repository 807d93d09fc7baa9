/*
 * Runs the FFT transform on one fixed WAV file and prints the 2D point derived from its features.
 * It then writes the peak bins of each window to a text file, one line per window.
 */
package com.jalmetia.vyncs.util.breathe;

import java.io.FileWriter;
import java.util.List;

public class SampleTest {

    public static void main(String[] args) throws Exception {
        System.out.println("Start of Programme");
        JalmetiaFFTTransform _FFTTran = new JalmetiaFFTTransform();
        List<List<Coefficient>> ax = _FFTTran.getAllFFTCoefficientForAudio("C:/VyncsBreath/AudioDataProcessing/src/com/company/samples/sample_7_4.wav");

        //new 2D plot cordinate
        float[] plotData = null;
        int totalCoEff = 0;
        // Must follow getAllFFTCoefficientForAudio, because it reads the feature vector that call
        // filled.
        plotData = _FFTTran.get2DPloCordinate();
        System.out.println("2D plot data" + plotData[0] + "," + plotData[1]);
        //Line - Data  on FFT threashold:
        StringBuilder s = new StringBuilder();
        int lineNo = 0;
        // Each line is "index#count#" followed by "complex$bin," for each peak. For example,
        // "0#2#0.500000+1.000000i$3,0.200000$7," is window 0 with peaks at bins 3 and 7.
        for (List<Coefficient> eachLine : ax) {
            s.append(lineNo++);
            s.append('#');
            s.append(eachLine.size());
            s.append('#');
            totalCoEff += eachLine.size();
            for (int i = 0; i < eachLine.size(); i++) {
                s.append(eachLine.get(i).getComplex().toString());
                s.append('$');
                s.append(eachLine.get(i).getPosition());
                s.append(',');
            }
            s.append('\n');
        }
        String data = s.toString();
        FileWriter writer = new FileWriter("C:/VyncsBreath/AudioDataProcessing/src/com/company/samples/filename.txt");

        writer.write(data);
        writer.close();


        System.out.println("Successfully wrote to the file. No of Co eff" + totalCoEff);

    }
}
