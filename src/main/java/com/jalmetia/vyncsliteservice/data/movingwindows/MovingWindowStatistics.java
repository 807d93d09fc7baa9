/*
 * Replaces the plain sums with streaming central moments, updated in one pass on each add. M1 is
 * the mean, and M2..M4 are sums of squared, cubed and fourth-power deviations. When the window is
 * full, the evicted value's contribution is first removed by running the update in reverse, and
 * then the new value is added.
 */
package com.jalmetia.vyncsliteservice.data.movingwindows;

public class MovingWindowStatistics extends MovingWindow {

    protected double M1 ;
    protected double M2 ;
    protected double M3 ;
    protected double M4 ;

    protected double autoCorrelationSum;

    protected int samplingFrequency ;

    public MovingWindowStatistics(int wSize,  int samplingFrequency) {
        super( wSize);
        this.samplingFrequency = samplingFrequency;
    }


    public Double addSampleToMovingWindow(double x) {
        Double oldValue = null;
        if(sizeOfWindow == windowSize){
            oldValue = window[movingWindowIndex];
            //remove contribution for the x value being removed
            long n1 = sizeOfWindow;
            // The reverse step uses the reduced count and the already-reduced M2 and M3, undoing
            // the forward update.
            sizeOfWindow--;
            double delta = window[movingWindowIndex] - M1;
            double delta_n = delta / sizeOfWindow;
            double delta_n2 = delta_n * delta_n;
            double term1 = delta * delta_n * n1;
            M1 -= delta_n;
            M2 -= term1;
            M3 -= term1 * delta_n * (n1 - 2) - 3 * delta_n * M2;
            M4 -= term1 * delta_n2 * (n1 * n1 - 3 * n1 + 3) + 6 * delta_n2 * M2 - 4 * delta_n * M3;

        }
        window[movingWindowIndex] = x;

        //add contribution of new xValue
        long n1 = sizeOfWindow;
        sizeOfWindow++;
        double delta = x - M1;
        double delta_n = delta / sizeOfWindow;
        double delta_n2 = delta_n * delta_n;
        // n1 is the count before this value. For example, starting from the single sample 5,
        // adding 7 gives delta 2, delta_n 1 and term1 2, so M1 becomes 6 and M2 becomes 2.
        double term1 = delta * delta_n * n1;
        M1 += delta_n;
        // M4 and M3 are updated before M2 because their formulas need the previous lower moments.
        M4 += term1 * delta_n2 * (sizeOfWindow * sizeOfWindow - 3 * sizeOfWindow + 3) + 6 * delta_n2 * M2 - 4 * delta_n * M3;
        M3 += term1 * delta_n * (sizeOfWindow - 2) - 3 * delta_n * M2;
        M2 += term1;
        movingWindowIndex++;
        movingWindowIndex %= windowSize;

        return oldValue;
    }

    public void clearWindow(){
        super.clearWindow();
        M1 = M2 = M3 = M4 = 0;
    }

    public double getVariance(){
        // Sample variance M2/(n-1); the example above gives 2.
        return M2 / (sizeOfWindow - 1.0);
    }
    public double getStandardDeviation(){
        return Math.sqrt(getVariance());
    }

    public double getSkewness(){

        // Skewness is sqrt(n)*M3/M2^1.5.
        return Math.sqrt((double)sizeOfWindow) * M3 / Math.pow(M2, 1.5);
    }

    public double getKurtosis(){
        // Excess kurtosis: n*M4/M2^2 minus 3.
        return (double) sizeOfWindow  * M4 / (M2 * M2) - 3.0;
    }


}
