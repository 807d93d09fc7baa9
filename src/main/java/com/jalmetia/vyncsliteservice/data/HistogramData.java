/*
 * Builds a fixed-range histogram whose sorted edges in ranges bound the buckets, and whose
 * per-bucket counts sit in buckets with their total in samplesCounter. Samples are routed by a
 * binary search over the edges, and every add or remove updates one bucket and the total together.
 * Normalized frequencies (count divided by total) drive the comparison methods: a base-2 KL
 * divergence and a cosine-based difference. persistSelf and initializeFromInputStream exchange
 * only the counts, so a histogram being restored must already have the same bucket layout.
 */
package com.jalmetia.vyncsliteservice.data;

import com.jalmetia.vyncsliteservice.data.io.ChecksumOutputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;

public class HistogramData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stands in for a zero normalized frequency in getKLD, so neither the log ratio nor the
     * division can meet a zero.
     */
    private static final double KLD_ZERO_APPROXIMATION = 0.0001;

    /**
     * Bucket i counts samples in [ranges[i], ranges[i+1]), so buckets.length is ranges.length - 1.
     */
    protected int[] buckets;
    protected double[] ranges;
    protected int samplesCounter = 0;

    protected HistogramData()
    {

    }

    /**
     * Deep copy: both arrays are duplicated, so changes to either histogram do not reach the
     * other.
     */
    public HistogramData(HistogramData histData)
    {
        ranges = new double[histData.ranges.length];
        for(int i =0; i < ranges.length; i++)
            ranges[i] = histData.ranges[i];

        buckets = new int[histData.buckets.length];
        for(int j=0; j< buckets.length; j++)
            buckets[j] = histData.buckets[j];

        samplesCounter = histData.samplesCounter;
    }


    /**
     * Copies a run of newBuckets buckets starting at beginIndex, with their newBuckets + 1 edges.
     * For example, beginIndex 1 and newBuckets 2 take ranges[1..3] and buckets[1..2]. The total is
     * re-summed from the copied buckets only.
     */
    public HistogramData(HistogramData histData, int beginIndex, int newBuckets){
    	buckets = new int[newBuckets];
    	ranges = new double[newBuckets + 1];
    	for(int i =0; i < ranges.length; i++)
            ranges[i] = histData.ranges[i+beginIndex];
    	for(int i = 0; i < buckets.length; i++){
    		buckets[i] = histData.buckets[i+beginIndex];
    		samplesCounter += histData.buckets[i+beginIndex];
    	}
    }
    
    /**
     * The arrays are stored as given, not copied, so the caller's later writes show up here. The
     * total starts as the sum of the given counts.
     */
    public HistogramData(double [] bucketRanges, int[] buckets) {
        samplesCounter = 0;
        this.ranges = bucketRanges;
        this.buckets = buckets;

        for (int i = 0; i < buckets.length; i++) {
            samplesCounter += buckets[i];
        }
    }

    public HistogramData(double [] bucketsRanges) {
        // N edges give N - 1 empty buckets.
        this(bucketsRanges, new int[bucketsRanges.length - 1]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof HistogramData) {
            HistogramData other = (HistogramData) obj;

            // Equal only when both ranges and bucket counts match; samplesCounter is not compared.
            return !(!Arrays.equals(other.ranges, ranges) || !Arrays.equals(other.buckets, buckets));
        } else {
            return false;
        }
    }
    @Override
    public String toString()
    {
    	// Generate header
    	StringBuffer str = new StringBuffer("HistogramData(" + buckets.length + ")");
    	
    	// List each bucket's range
    	for(int i = 0; i < ranges.length - 2; i++)
    		str.append("\n    Bucket " + i + ": [" + ranges[i+0] + ", " + ranges[i+1] + ")");
    	// The last bucket is printed with a closed bracket because addSamples also accepts a value
    	// equal to the top edge.
    	str.append("\n    Bucket " + (ranges.length - 2) + ": [" + ranges[ranges.length-2] + ", " + ranges[ranges.length-1] + "]");

    	// list each bucket's frequency
    	str.append("\nFrequencies: ");
    	for(int i = 0; i < buckets.length; i++)
    	     str.append("\n    Bucket " + i + ": " + buckets[i]);

    	return str.toString();
    }
    /**
     * True when the edges never decrease; equal neighbours are allowed.
     */
    private boolean checkRangeOrder(double[] myRanges) {
        for (int i = 0; i < myRanges.length - 1; i++) {
            if (myRanges[i] > myRanges[i + 1])
                return false;
        }
        return true;
    }

    public boolean doRangesMatch(HistogramData histData)
    {
        return Arrays.equals(ranges, histData.ranges);
    }

    public double[] getBucketRanges()
    {
        return ranges;
    }

    public double[] getBucketRange(int bucket)
    {
        double[] bucketRange = new double[2];
        bucketRange[0] = ranges[bucket];
        bucketRange[1] = ranges[bucket + 1];
        return bucketRange;
    }

    public void addSample(double sampleValue) {
        addSamples(sampleValue, 1);
    }

    public void removeSample(double sampleValue)
    {
        addSamples(sampleValue, -1);
    }

    public void addSamples(double sampleValue, int numOccurance) {
        // values outside the total range are ignored
        if (sampleValue >= ranges[0] && sampleValue <= ranges[ranges.length - 1]) {
            // Values outside [ranges[0], last edge] are dropped and change neither a bucket nor
            // the total. A negative numOccurance takes samples away, and the counts can go below
            // zero.
            buckets[findBucket(sampleValue, 0, buckets.length)] += numOccurance;
            samplesCounter += numOccurance;
        }
    }

    /**
     * Buckets are matched by index only, and ranges are not compared (doRangesMatch does that
     * check). The loop runs over histData's bucket count.
     */
    public void addSamples(HistogramData histData) {
        if (histData != null) {
            for (int i = 0; i < histData.getNumBuckets(); i++)
            {
                buckets[i] += histData.buckets[i];
            }
            samplesCounter += histData.samplesCounter;
        }
    }

    /**
     * Mirror of addSamples(HistogramData): it subtracts by index and also lowers the total.
     */
    public void removeSamples(HistogramData histData) {
        if (histData != null)
        {
            for (int i = 0; i < histData.getNumBuckets(); i++)
            {
                buckets[i] -= histData.buckets[i];
            }
            samplesCounter -= histData.samplesCounter;
        }
    }

    public int findBucket(double sampleValue) {
        return findBucket(sampleValue, 0, buckets.length);
    }

    /**
     * Binary search over [bucketLow, bucketHigh). A value equal to an inner edge goes to the upper
     * bucket, and the top edge falls into the last bucket. For edges {0,10,20,30}, a value of 25
     * checks mid 1 (25 >= 10), then mid 2 (25 >= 20), and returns 2. A value of 10 ends in bucket
     * 1.
     */
    protected int findBucket(double sampleValue, int bucketLow, int bucketHigh) {
        if (bucketLow == bucketHigh - 1) {
            return bucketLow;
        } else {
            int bucketMid = (bucketHigh - bucketLow) / 2 + bucketLow;
            if (sampleValue < ranges[bucketMid]) {
                return findBucket(sampleValue, bucketLow, bucketMid);
            } else {
                return findBucket(sampleValue, bucketMid, bucketHigh);
            }
        }

    }

    public int getNumBuckets() {
        return ranges.length - 1;
    }

    public  double[] getNormalizedFrequencies() {
        double[] freq = new double[buckets.length];

        // With no samples, or a total of zero or less, the array stays all zeros rather than
        // dividing by the counter.
        if (samplesCounter > 0) {
            for (int i = 0; i < buckets.length; i++) {
                freq[i] = buckets[i] / (double) samplesCounter;
            }
            return freq;
        } else {
            return freq;
        }
    }

    public double getNormalizedFrequency(int bucket) {
        return  samplesCounter > 0 ? buckets[bucket] / (double) samplesCounter : 0;
    }

    //percentage data points above normalized bucket offset
    public double getNormalizedAreaAbove(int offset, boolean checkLowerBound)
    {
        double sum = 0;
        // The flag picks whether bucket offset itself is counted. With offset 2, true sums buckets
        // 2 and up, and false sums buckets 3 and up.
        int bucketOffset = checkLowerBound ? offset : offset + 1;

        for(int i = bucketOffset; i < buckets.length; i++)
        {
            sum += getNormalizedFrequency(i);
        }

        return sum;
    }

    //percentage data points below normalized bucket offset
    public double getNormalizedAreaBelow(int offset, boolean checkUpperBound)
    {
        double sum = 0;
        // With offset 2, true sums buckets 0 through 2, and false sums buckets 0 and 1.
        int bucketOffset = checkUpperBound ? offset : offset - 1;

        for(int i = 0; i <= bucketOffset; i++)
        {
            sum += getNormalizedFrequency(i);
        }

        return sum;
    }

    //returns frequency of i-th bucket
    public double getFrequency(int bucket)
    {
        return buckets[bucket];
    }

    public int[] getFrequencies()
    {
        // Returns the live count array, so writes by the caller change this histogram without
        // updating samplesCounter.
        return buckets;
    }

    public String getDataRowString()
    {
        StringBuffer dataRowString = new StringBuffer();

        // Produces the normalized frequencies as one comma-separated line, with no trailing comma.
        dataRowString.append(getNormalizedFrequency(0));

        for(int i = 1; i < getNumBuckets(); i ++)
        {
            dataRowString.append(",");
            dataRowString.append(getNormalizedFrequency(i));
        }

        return dataRowString.toString();
    }

    /*
     * Returns the full range covered by all buckets
     */
    public String getTotalRangeString(){
        return "[" + ranges[0] + ", " + ranges[ranges.length-1] + "]";
    }

    public int getTotalSamples()
    {
        return samplesCounter;
    }

    /**
     * Sum over buckets of this * log2(this / p), using this histogram's normalized frequencies
     * against p's. Zero frequencies become 0.0001 and are not renormalized. For example, 0.5 here
     * and 0.25 in p add 0.5 * log2(2) = 0.5.
     */
    public double getKLD(HistogramData p)
    {
        if(getNumBuckets() != p.getNumBuckets()) throw new IllegalArgumentException("The number of buckets must be the same for both distributions.");

        double result = 0;

        for(int i = 0; i < getNumBuckets(); i++)
        {
            double pFreq = getNormalizedFrequency(i);
            double qFreq = p.getNormalizedFrequency(i);

            pFreq = pFreq == 0 ? KLD_ZERO_APPROXIMATION : pFreq;
            qFreq = qFreq == 0 ? KLD_ZERO_APPROXIMATION : qFreq;

            result += pFreq * Math.log(pFreq/qFreq) / Math.log(2);
        }

        return result;
    }

    /**
     * Computes 1 - |cosine| between the two normalized frequency vectors: 0 for the same shape and
     * 1 for disjoint buckets. A histogram with no samples has magnitude 0, so its unit vector, and
     * the result, become NaN.
     */
    public double computeDifference(HistogramData histogramData)
    {
        if(getNumBuckets() != histogramData.getNumBuckets())
            throw new IllegalArgumentException("The number of buckets must be the same for both distributions.");

        double result = 0;

        double pVectorMagnitude = getMagnitude();
        double qVectorMagnitude = histogramData.getMagnitude();

        double[] pVector = getNormalizedFrequencies();
        double[] qVector = histogramData.getNormalizedFrequencies();

        double[] pUnitVector = new double[getNumBuckets()];//compute unit vector
        for(int i = 0; i < getNumBuckets(); i++){
        	pUnitVector[i] = pVector[i] /  pVectorMagnitude;
        }
        
    	double[] qUnitVector = new double[histogramData.getNumBuckets()]; //compute unit vector
        for(int i = 0; i < histogramData.getNumBuckets(); i++){
        	qUnitVector[i] = qVector[i] /  qVectorMagnitude;
        }
        
        result = dotProduct(pUnitVector, qUnitVector);

        return 1 - Math.abs(result) ;
    }

    public static double dotProduct(double[] p, double[] q)
    {
        if(p.length != q.length) throw new IllegalArgumentException("The lengths of the two vectors must be equivalant");

        double result = 0;

        for(int i = 0; i < p.length; i++)
        {
            result += p[i] * q[i];
        }

        return result;
    }

    public double getMagnitude()
    {
        double result = 0;

        double[] p = getNormalizedFrequencies();

        for(double d : p) result += Math.pow(d,2);

        return Math.sqrt(result);
    }

    /**
     * Writes the total, then the bucket count, then each count. Ranges are not written, so the
     * reader must rebuild them itself.
     */
    public void persistSelf(ChecksumOutputStream dos) throws IOException
    {
        dos.writeInt(samplesCounter);
        dos.writeInt(buckets.length);
        for (int i = 0; i < buckets.length; i++) {
            dos.writeInt(buckets[i]);
        }
        return;
    }

    /**
     * Reads the same order that persistSelf writes. The total is set before the length check, and
     * the check throws when the stored bucket count differs from this histogram's.
     */
    public void initializeFromInputStream(DataInputStream fis) throws Exception
    {
        samplesCounter = fis.readInt();
        int bucketNum = fis.readInt();
        if (bucketNum != buckets.length)
            throw new Exception("Histogram Ranges Must Match with Persisted File");

        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = fis.readInt();
        }

    }

    public void clear() {
        samplesCounter = 0;
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = 0;
        }
    }

    protected void setBuckets(int[] buckets) {
        this.buckets = buckets;
    }

    protected int getSamplesCounter() {
        return samplesCounter;
    }

    protected void setSamplesCounter(int samplesCounter) {
        this.samplesCounter = samplesCounter;
    }

    protected double[] getRanges() {
        return ranges;
    }

    protected void setRanges(double[] ranges) {
        this.ranges = ranges;
    }

    public void print()
    {
        System.out.println("Sample#= " + samplesCounter);
        System.out.println("Bucket#= " + buckets.length);
        for (int i = 0; i < buckets.length; i++) {
            System.out.println("Range[" + ranges[i] + "," + ranges[i + 1] + "] =" + buckets[i]);
        }
    }

    public int[] getBuckets()
    {
        return buckets;
    }

    /**
     * Independent copy of the counts, unlike getBuckets and getFrequencies.
     */
    public int[] getBucketsCopy()
    {
        int[] copy = new int[buckets.length];

        System.arraycopy(buckets, 0, copy, 0, buckets.length);

        return copy;
    }
}
