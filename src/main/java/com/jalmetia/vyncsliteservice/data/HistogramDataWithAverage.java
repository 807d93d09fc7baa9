/*
 * Extends the histogram with a running sum of sample values for each bucket, so
 * getAverageForBucket can return the mean value that fell into a bucket. For example, samples 12
 * and 18 in bucket [10,20) give a sum of 30 and a count of 2, so the average is 15.
 */
package com.jalmetia.vyncsliteservice.data;

public class HistogramDataWithAverage extends HistogramData {

    private static final long serialVersionUID = 1L;

    /**
     * Despite the name, each entry holds a sum, not an average.
     */
    public double[] bucketAverages;

    public HistogramDataWithAverage(double[] bucketsRanges) {
        super(bucketsRanges);
        bucketAverages = new double[bucketsRanges.length - 1];
        for(int i = 0; i < bucketAverages.length; i++){
            bucketAverages[i] = 0;
        }
    }

    @Override
    public void clear() {
        super.clear();
        for(int i = 0; i < bucketAverages.length; i++){
            bucketAverages[i] = 0;
        }
    }

    @Override
    public void addSample(double sampleValue) {
        // The inherited removeSample also reaches the overridden addSamples with -1, so removing a
        // value takes it out of the sum as well.
        addSamples(sampleValue, 1);
    }

    /**
     * Merging with the inherited addSamples(HistogramData) changes counts but leaves these sums as
     * they were.
     */
    @Override
    public void addSamples(double sampleValue, int numOccurance) {
        // values outside the total range are ignored
        if (sampleValue >= ranges[0] && sampleValue <= ranges[ranges.length - 1]) {
            int bucketIndex = findBucket(sampleValue, 0, buckets.length);
            buckets[bucketIndex] += numOccurance;
            samplesCounter += numOccurance;

            // running sum per bucket; divided by the bucket count on read
            bucketAverages[bucketIndex] += sampleValue * numOccurance;
        }
    }

    public double getAverageForBucket(int bucket)
    {
        // An empty bucket gives 0.0 / 0, which is NaN, and toString prints that value.
        return (this.bucketAverages[bucket] / this.buckets[bucket]);
    }

    @Override
    public String toString()
    {
        // Generate header
        StringBuffer str = new StringBuffer("HistogramData(" + buckets.length + ")");

        // List each bucket's range
        for(int i = 0; i < ranges.length - 2; i++)
            str.append("\n    Bucket " + i + ": [" + ranges[i+0] + ", " + ranges[i+1] + ")");
        str.append("\n    Bucket " + (ranges.length - 2) + ": [" + ranges[ranges.length-2] + ", " + ranges[ranges.length-1] + "]");

        // list each bucket's frequency
        str.append("\nFrequencies: ");
        for(int i = 0; i < buckets.length; i++)
            str.append("\n    Bucket " + i + ": " + buckets[i] + " Average: " + getAverageForBucket(i));

        return str.toString();
    }
}
