/*
 * Keeps a per-column mean and a covariance matrix for multivariate samples. The constructor seeds
 * them from a matrix whose rows are samples and whose columns are variables.
 * updateCovarianceMatrix then folds in one sample at a time and replaces both the mean array and
 * the matrix. Both fields are public and are read and rewritten by each update, so updates must
 * arrive in sample order with a count that rises by one each time.
 */
package com.jalmetia.vyncsliteservice.math;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.stat.correlation.Covariance;

public class IncrementalCovariance {
    public double mean[];
    public RealMatrix covariance;

    public IncrementalCovariance(RealMatrix initialValues) {

        // With one row or fewer, both fields stay null.
        if (initialValues.getRowDimension() > 1) {
            // Passing false turns off bias correction, so the seed covariance divides by the row
            // count rather than by the row count minus one.
            final Covariance covarianceInst = new Covariance(initialValues, false);
            mean = new double[initialValues.getColumnDimension()];
            covariance = covarianceInst.getCovarianceMatrix();
            for (int i = 0; i < initialValues.getColumnDimension(); i++)
                mean[i] = sum(initialValues.getColumn(i)) / initialValues.getRowDimension();
        }
    }

    public RealMatrix getCovarianceMatrix() {
        return covariance;
    }

    /**
     * n is the sample count including newValues. The mean moves first, so the covariance terms use
     * the new mean. An n of 1 divides by zero and leaves NaN entries.
     */
    public void updateCovarianceMatrix(double[] newValues, long n) {
        double covData[][] = covariance.getData();

        // Worked value: n = 4 gives a weight of 3 * 3 / 4 = 2.25. After the later multiplication
        // by 1/(n - 1), this becomes 0.75 of the old entry.
        double weight = ((double) (n - 1)) * (n - 1) / n;

        double newCovData[][] = new double[covariance.getRowDimension()][covariance.getColumnDimension()];
        double delta[] = new double[covariance.getColumnDimension()];

        for (int i = 0; i < covariance.getColumnDimension(); i++) {
            delta[i] = (newValues[i] - mean[i]) / n;
            mean[i] = mean[i] + delta[i];
        }

        for (int j = 0; j < covariance.getRowDimension(); j++)
            for (int i = 0; i < covariance.getColumnDimension(); i++) {
                // reciprocal of one less than the sample count
                double ratio = 1.0 / (n - 1);
                // Each entry adds the product of the sample's deviations from the updated mean to
                // the weighted old entry. For example, n = 4 gives entry = 0.75 * old + dev_j *
                // dev_i / 3.
                newCovData[j][i] = ((weight * covData[j][i]) + (newValues[j] - mean[j]) * (newValues[i] - mean[i]));
                newCovData[j][i] *= ratio;
            }

        // The field gets a new matrix object, and the previous matrix is never written to. A
        // caller still holding the previous matrix therefore keeps the previous values.
        covariance = new Array2DRowRealMatrix(newCovData);
    }

    public double sum(double[] data) {
        double retVal = 0;
        for (int i = 0; i < data.length; i++)
            retVal += data[i];

        return retVal;
    }
}
