/*
 * Static helpers for three-axis sensor math: dot and cross products, Shannon entropy in bits,
 * angles between vectors, range scaling, unit vectors and clamped linear interpolation. The two
 * PCA methods load a MeanZeroThreeAxisWindow into an n-by-3 matrix and eigen-decompose its
 * covariance. They rank the eigenvectors by eigenvalue and return a 3x3 basis of eigenvector
 * columns together with the largest eigenvalue. rotatePoint multiplies a point, as a row vector,
 * by a given 3x3 basis and subtracts a per-axis mean. No state is kept between calls.
 */
package com.jalmetia.vyncsliteservice.math;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.movingwindows.MeanZeroThreeAxisWindow;
import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.HashSet;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.stat.correlation.Covariance;

public class JalmetiaMath {

    /**
     * Uses all three axes, whereas computeAngle below uses only X and Y.
     */
    public static double dot(ThreeAxisSensorPoint a, ThreeAxisSensorPoint b) {
        return a.getX() * b.getX() + a.getY() * b.getY() + a.getZ() * b.getZ();
    }

    /**
     * Throws for null or unequal lengths. Two empty arrays give 0.0.
     */
    public static double dot(double[] a, double[] b) throws IllegalArgumentException {
        if (a == null || b == null || a.length != b.length)
            throw new IllegalArgumentException("Arrays may not be null and must be the same length");

        double dot = 0.0;

        for (int i = 0; i < a.length; i++)
            dot += a[i] * b[i];

        return dot;
    }

    /**
     * Each product is formed in float and only then added into the double sum, so every term
     * carries float rounding.
     */
    public static double dot(float[] a, float[] b) throws IllegalArgumentException {
        if (a == null || b == null || a.length != b.length)
            throw new IllegalArgumentException("Arrays may not be null and must be the same length");

        double dot = 0.0;

        for (int i = 0; i < a.length; i++)
            dot += a[i] * b[i];

        return dot;
    }

    /**
     * Zero entries are skipped, which treats 0 * log 0 as 0. For example, {0.5, 0.5} gives 1.0 and
     * {1.0} gives 0.
     */
    public static double entropy(double[] frequencies) throws IllegalArgumentException {
        double h = 0.0;
        double sum = 0.0;

        for (final double f : frequencies) {
            sum += f;

            if (f < 0.0)
                throw new IllegalArgumentException("Frequencies for Entropy cannot be negative");

            if (f > 0.0)
                h -= f * (Math.log(f) / Math.log(2));
        }

        // Sums within 0.001 of 1 are accepted. An empty array sums to 0 and throws.
        if (Math.abs(sum - 1.0) > .001)
            throw new IllegalArgumentException("Frequencies for Entropy must sum to 1.0");

        return h;
    }

    /**
     * Both inputs must be 3x1 column matrices. The result is a new 3x1 column holding v0 x v1; for
     * example, the x unit vector crossed with the y unit vector gives (0, 0, 1).
     */
    public static RealMatrix crossProduct(RealMatrix v0, RealMatrix v1) {
        RealMatrix res = new Array2DRowRealMatrix(3, 1);

        double x0 = v0.getEntry(0, 0);
        double y0 = v0.getEntry(1, 0);
        double z0 = v0.getEntry(2, 0);
        double x1 = v1.getEntry(0, 0);
        double y1 = v1.getEntry(1, 0);
        double z1 = v1.getEntry(2, 0);

        res.setEntry(0, 0, (y0 * z1 - z0 * y1));
        res.setEntry(1, 0, (z0 * x1 - x0 * z1));
        res.setEntry(2, 0, (x0 * y1 - y0 * x1));

        return res;
    }

    public static Pair<RealMatrix, Double> getPCA(MeanZeroThreeAxisWindow window, JalmetiaSensorManager sensorManager) {
        // Convert the three axis window into a matrix where the columns  are:
        // X, Y, Z axis and the rows are the values in the window
        RealMatrix pointsMat = new Array2DRowRealMatrix(window.getWindowSize(), 3);
        pointsMat.setColumn(0, window.getXWindow());
        pointsMat.setColumn(1, window.getYWindow());
        pointsMat.setColumn(2, window.getZWindow());

        // Generate Covariance Matrix of the Points
        Covariance c = new Covariance(pointsMat, false);
        // Passing false means no bias correction, so the covariance divides by the row count. The
        // columns of getV() are the eigenvectors, indexed the same way as getRealEigenvalues().
        EigenDecomposition decomp = new EigenDecomposition(c.getCovarianceMatrix());

        // Sort eigenvalue indices in descending order of eigenvalue
        int[] eigenMap = {0, 1, 2};
        boolean swapped = false;
        double[] eigenVals = decomp.getRealEigenvalues();
        // Bubble sort over three indices. swapped is set to true at the start of each pass and
        // cleared on any swap, so the loop stops after a pass with no swaps. Example: eigenvalues
        // {1, 5, 3} give eigenMap {1, 2, 0}.
        while (!swapped) {
            swapped = true;
            for (int i = 0; i < 2; i++) {
                if (eigenVals[eigenMap[i]] < eigenVals[eigenMap[i + 1]]) {
                    int tmp = eigenMap[i];
                    eigenMap[i] = eigenMap[i + 1];
                    eigenMap[i + 1] = tmp;
                    swapped = false;
                }
            }
        }

        double v1 = eigenVals[eigenMap[0]];
        double v2 = eigenVals[eigenMap[1]];
        double v3 = eigenVals[eigenMap[2]];

        // Projects every row onto the eigenvectors in V's own column order, not sorted order.
        // Column k of newBasis therefore matches eigenvalue index k, which is the index compared
        // against eigenMap[0] below.
        RealMatrix newBasis = pointsMat.multiply(decomp.getV());

        double x_mean = 0;
        for (int i = 0; i < window.size(); i++)
            x_mean += newBasis.getEntry(i, 0);
        x_mean /= window.size();

        double y_mean = 0;
        for (int i = 0; i < window.size(); i++)
            y_mean += newBasis.getEntry(i, 1);
        y_mean /= window.size();

        double z_mean = 0;
        for (int i = 0; i < window.size(); i++)
            z_mean += newBasis.getEntry(i, 2);
        z_mean /= window.size();

        int ind1;
        // Checks X, Y and Z in that order and takes the first axis that is not the top-variance
        // index and whose projected mean magnitude lies strictly between 0.8 and 1.2. If none
        // qualifies, it falls back to the second-largest eigenvalue's index. Example: eigenMap {2,
        // 0, 1}, x_mean 0.1 and y_mean -1.0 give ind1 = 1.
        if (eigenMap[0] != 0 && Math.abs(x_mean) > 0.8 && Math.abs(x_mean) < 1.2)
            ind1 = 0;
        else if (eigenMap[0] != 1 && Math.abs(y_mean) > 0.8 && Math.abs(y_mean) < 1.2)
            ind1 = 1;
        else if (eigenMap[0] != 2 && Math.abs(z_mean) > 0.8 && Math.abs(z_mean) < 1.2)
            ind1 = 2;
        else
            ind1 = eigenMap[1];

        // ind1 can never equal eigenMap[0], so removing both from {0, 1, 2} leaves exactly one
        // index for column 1.
        HashSet<Integer> dimens = new HashSet<>();
        dimens.add(0);
        dimens.add(1);
        dimens.add(2);

        dimens.remove(eigenMap[0]);
        dimens.remove(ind1);

        // Column 0 holds the largest-variance eigenvector, column 2 the ind1 eigenvector and
        // column 1 the remaining one. Only the largest eigenvalue is returned with the basis.
        RealMatrix retBasis = new Array2DRowRealMatrix(3, 3);
        retBasis.setColumnVector(0, decomp.getV().getColumnVector(eigenMap[0]));
        retBasis.setColumnVector(1, decomp.getV().getColumnVector(dimens.iterator().next()));
        retBasis.setColumnVector(2, decomp.getV().getColumnVector(ind1));

        return (new Pair<RealMatrix, Double>(retBasis, v1));
    }

    /**
     * Builds and orders the eigenvectors as getPCA does. The second and third columns are instead
     * chosen by how strongly each lesser eigenvector lines up with referenceAxis, which must be a
     * 3x1 column.
     */
    public static Pair<RealMatrix, Double> getPCAZero(MeanZeroThreeAxisWindow window, RealMatrix referenceAxis, JalmetiaSensorManager sensorManager) {
        // Convert the three axis window into a matrix where the columns  are:
        // X, Y, Z axis and the rows are the values in the window
        RealMatrix pointsMat = new Array2DRowRealMatrix(window.getWindowSize(), 3);
        pointsMat.setColumn(0, window.getXWindow());
        pointsMat.setColumn(1, window.getYWindow());
        pointsMat.setColumn(2, window.getZWindow());

        // Generate Covariance Matrix of the Points
        Covariance c = new Covariance(pointsMat, false);
        RealMatrix mat = c.getCovarianceMatrix();
        EigenDecomposition decomp = new EigenDecomposition(mat);

        // Sort eigenvalue indices in descending order of eigenvalue
        int[] eigenMap = {0, 1, 2};
        boolean swapped = false;
        double[] eigenVals = decomp.getRealEigenvalues();
        while (!swapped) {
            swapped = true;
            for (int i = 0; i < 2; i++) {
                if (eigenVals[eigenMap[i]] < eigenVals[eigenMap[i + 1]]) {
                    int tmp = eigenMap[i];
                    eigenMap[i] = eigenMap[i + 1];
                    eigenMap[i + 1] = tmp;
                    swapped = false;
                }
            }
        }

        double v1 = eigenVals[eigenMap[0]];
        double v2 = eigenVals[eigenMap[1]];
        double v3 = eigenVals[eigenMap[2]];

        // Projection of the reference axis onto the second and third principal axes
        RealVector v2Axis = decomp.getV().getColumnVector(eigenMap[1]);
        RealMatrix v2AxisMat = new Array2DRowRealMatrix(3, 1);
        v2AxisMat.setColumnVector(0, v2Axis);
        // The transposed reference (1x3) times the 3x1 eigenvector gives their dot product as a
        // 1x1 matrix. Taking the absolute value ignores the eigenvector's sign.
        RealMatrix newBasis = referenceAxis.transpose().multiply(v2AxisMat);
        double v2AxisMean = Math.abs(newBasis.getEntry(0, 0));

        RealVector v3Axis = decomp.getV().getColumnVector(eigenMap[2]);
        RealMatrix v3AxisMat = new Array2DRowRealMatrix(3, 1);
        v3AxisMat.setColumnVector(0, v3Axis);
        newBasis = referenceAxis.transpose().multiply(v3AxisMat);
        double v3AxisMean = Math.abs(newBasis.getEntry(0, 0));

        sensorManager.persistLog();

        RealMatrix retBasis = new Array2DRowRealMatrix(3, 3);
        retBasis.setColumnVector(0, decomp.getV().getColumnVector(eigenMap[0]));
        // The eigenvector with the larger absolute dot product goes into column 2 and the other
        // into column 1; on a tie, the second-largest eigenvector goes to column 2. Example:
        // magnitudes 0.9 for eigenMap[1] and 0.1 for eigenMap[2] put eigenMap[2] in column 1 and
        // eigenMap[1] in column 2.
        retBasis.setColumnVector(1, decomp.getV().getColumnVector(v2AxisMean >= v3AxisMean ? eigenMap[2] : eigenMap[1]));
        retBasis.setColumnVector(2, decomp.getV().getColumnVector(v2AxisMean < v3AxisMean ? eigenMap[2] : eigenMap[1]));

        return new Pair<>(retBasis, v1);
    }

    public static double computeAngleBetweenTwoVectors(RealMatrix firstVec, RealMatrix secondVec) {
        return computeAngleBetweenTwoVectors(firstVec, secondVec, true);
    }

    /**
     * Takes column matrices of equal length. The cosine is the dot product divided by the product
     * of the norms, clamped to [-1, 1] so rounding cannot push acos out of its domain. A
     * zero-length vector makes the ratio NaN, which survives the clamp and returns 0. With
     * ignoreObtuse, 120 degrees folds to 60.
     */
    public static double computeAngleBetweenTwoVectors(RealMatrix firstVec, RealMatrix secondVec, boolean ignoreObtuse) {
        double firstNorm = firstVec.transpose().multiply(firstVec).getEntry(0, 0);
        double secondNorm = secondVec.transpose().multiply(secondVec).getEntry(0, 0);
        double angle = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, (firstVec.transpose().multiply(secondVec).getEntry(0, 0) / Math.sqrt(firstNorm * secondNorm))))));

        if (Double.isNaN(angle))
            return 0;

        return (angle > 90 && ignoreObtuse) ? 180 - angle : angle;
    }

    public static double computeAngle(ThreeAxisSensorPoint firstPoint, ThreeAxisSensorPoint secondPoint) {
        return computeAngle(firstPoint, secondPoint, true);
    }

    /**
     * Only X and Y are used, so this is the angle between the points' projections onto the XY
     * plane. A zero-length projection, or a ratio outside [-1, 1], gives NaN from acos, and the
     * result becomes 0.
     */
    public static double computeAngle(ThreeAxisSensorPoint firstPoint, ThreeAxisSensorPoint secondPoint, boolean ignoreObtuse) {
        double v1dotv2 = firstPoint.getX() * secondPoint.getX() + firstPoint.getY() * secondPoint.getY();
        double v1NormProduct = Math.sqrt(firstPoint.getX() * firstPoint.getX() + firstPoint.getY() * firstPoint.getY()) * Math.sqrt(secondPoint.getX() * secondPoint.getX() + secondPoint.getY() * secondPoint.getY());

        double angValue = Math.acos(v1dotv2 / (v1NormProduct));

        double angInDegrees = Double.isNaN(angValue) ? 0 : Math.toDegrees(angValue);

        angInDegrees = (Double.isInfinite(angInDegrees) || Double.isNaN(angInDegrees)) ? 0 : angInDegrees;

        // NaN has already been mapped to 0, so this test acts as angInDegrees > 90. For example,
        // 135 becomes 45.
        if (ignoreObtuse && !(angInDegrees <= 90)) {
            angInDegrees = 180 - angInDegrees;
        }
        return angInDegrees;
    }

    public static ThreeAxisSensorPoint rotatePoint(ThreeAxisSensorPoint point, RealMatrix principle, double[] mean, double rollShift, JalmetiaSensorManager sensorManager) {
        if (point == null || principle == null || mean == null)
            return point;

        // The point is a 1x3 row, so multiplying it by a 3x3 basis gives its coordinates along the
        // basis columns. With a getPCA basis, the first coordinate lies along the largest-variance
        // axis. Passing false skips copying the freshly built array.
        RealMatrix inputPoint = new Array2DRowRealMatrix(new double[][]{{point.getX(), point.getY(), point.getZ()}}, false);
        RealMatrix rotatedPoint = inputPoint.multiply(principle);

        float roll = ((float) rotatedPoint.getEntry(0, 0)) - ((float) mean[0]);
        float pitch = ((float) rotatedPoint.getEntry(0, 1)) - ((float) mean[1]);
        // Only the third coordinate takes its absolute value before the mean is subtracted, so its
        // sign is dropped. All three values are narrowed to float.
        float yaw = Math.abs(((float) rotatedPoint.getEntry(0, 2))) - ((float) mean[2]);

        // Keeps the input point's sensor type and timestamp.
        return new ThreeAxisSensorPoint(point.getSensorType(), point.getTimestamp(), roll, pitch, yaw);
    }

    public static String printMatrix(RealMatrix mat) {
        // Output is a header line with the dimensions, then one line per row with the entries
        // separated by spaces.
        String retStr = "Matrix: " + mat.getRowDimension() + "x" + mat.getColumnDimension() + "\n";
        for (int i = 0; i < mat.getRowDimension(); i++) {
            for (int j = 0; j < mat.getColumnDimension(); j++) {
                retStr += mat.getEntry(i, j) + " ";
            }
            retStr += "\n";
        }

        return retStr;
    }

    /**
     * Interpolates on the line through (x1, y1) and (x2, y2), then clamps the result to the range
     * of y1 and y2, so an x outside the interval does not extrapolate. Example: points (0, 0) and
     * (10, 100) give 50 at x = 5 and 100 at x = 20. Equal x1 and x2 throw.
     */
    public static double computeLinerApproximation(double x, double x1, double x2, double y1, double y2) {
        if (x1 == x2)
            throw new IllegalArgumentException();

        double m = (y2 - y1) / (x2 - x1);
        double b = (x2 * y1 - x1 * y2) / (x2 - x1);

        double approx = m * x + b;

        if (approx > y1 && approx > y2)
            approx = Math.max(y1, y2);

        if (approx < y1 && approx < y2)
            approx = Math.min(y1, y2);

        return approx;
    }

    /**
     * Scales in place to [0, 1] using the given bounds. Values at or below min become 0 and values
     * at or above max become 1, so min == max never divides by zero. Example: min 2 and max 6 map
     * 3 to 0.25.
     */
    public static void normalize(double[] vec, double min, double max) {
        for (int i = 0; i < vec.length; i++) {
            double origVal = vec[i];
            if (vec[i] <= min)
                vec[i] = 0;
            else if (vec[i] >= max)
                vec[i] = 1;
            else
                vec[i] = (vec[i] - min) / (max - min);
        }
    }

    /**
     * Divides in place by the Euclidean length. An all-zero or empty vector is left unchanged.
     * Example: {3, 4} becomes {0.6, 0.8}.
     */
    public static void makeUnitVector(double[] vec) {
        int i;
        double sumOfSquares = 0;
        for (i = 0; i < vec.length; i++)
            sumOfSquares += vec[i] * vec[i];

        sumOfSquares = Math.sqrt(sumOfSquares);

        if (sumOfSquares != 0) {
            for (i = 0; i < vec.length; i++)
                vec[i] /= sumOfSquares;
        }
    }

    /**
     * Uses the same scaling as the double version, but the bounds come from the array itself. The
     * smallest entry becomes 0 and the largest becomes 1, and if all entries are equal each
     * becomes 0. Example: {2, 4, 6} becomes {0, 0.5, 1}.
     */
    public static void normalize(float[] vec) {
        int i;
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;

        for (i = 0; i < vec.length; i++) {
            if (vec[i] < min)
                min = vec[i];

            if (vec[i] > max)
                max = vec[i];
        }

        for (i = 0; i < vec.length; i++) {
            float origVal = vec[i];
            if (vec[i] <= min)
                vec[i] = 0;
            else if (vec[i] >= max)
                vec[i] = 1;
            else
                vec[i] = (vec[i] - min) / (max - min);
        }
    }
}
