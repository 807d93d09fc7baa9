/*
 * Accumulates mean, variance and higher central moments over every value added since the last
 * reset, with no eviction. It uses the same one-pass moment update as the moving statistics
 * window. sum is kept separately for getAverage.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class NonMovingStatisticWindow {

    protected int size ;
    protected double M1 ;
    protected double M2 ;
    protected double M3 ;
    protected double M4 ;
    protected double sum;

    public NonMovingStatisticWindow(){
        size = 0;
        M1 = M2 = M3 = M4 = sum =0.0;
    }


    public void add(double x) {

        sum += x;
        long n1 = size;
        size++;
        double delta = x - M1;
        double delta_n = delta / size;
        double delta_n2 = delta_n * delta_n;
        double term1 = delta * delta_n * n1;
        M1 += delta_n;
        // Order matters here: M4 reads the old M2 and M3, and M3 reads the old M2.
        M4 += term1 * delta_n2 * (size*size - 3*size + 3) + 6 * delta_n2 * M2 - 4 * delta_n * M3;
        M3 += term1 * delta_n * (size - 2) - 3 * delta_n * M2;
        M2 += term1;

    }

    public void reset(){
        size = 0;
        M1 = M2 = M3 = M4 = sum =0.0;
    }

    public double getVariance(){
        // Fewer than two values give no sample variance, so zero is returned.
        if(size <= 1){
            return 0.0;
        }
        return M2 / (size - 1.0);
    }
    public double getStandardDeviation(){
        return Math.sqrt(getVariance());
    }

    public double getAverage(){
        return size == 0 ? 0: sum/size;
    }

    public int size(){
        return size;
    }

    /**
     * The field order here must match initializeFromFile: size, sum, then M1 to M4.
     */
    public void persistState(DataOutputStream ostream) throws IOException {
        ostream.writeInt(size);
        ostream.writeDouble(sum);
        ostream.writeDouble(M1);
        ostream.writeDouble(M2);
        ostream.writeDouble(M3);
        ostream.writeDouble(M4);
    }

    public void initializeFromFile(DataInputStream istream) throws IOException {
        size = istream.readInt();
        sum = istream.readDouble();
        M1 = istream.readDouble();
        M2 = istream.readDouble();
        M3 = istream.readDouble();
        M4 = istream.readDouble();
    }

}
