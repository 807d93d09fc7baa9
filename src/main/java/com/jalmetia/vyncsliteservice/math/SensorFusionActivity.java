package com.jalmetia.vyncsliteservice.math;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;

import java.util.Timer;
import java.util.TimerTask;

import Jama.Matrix;

/**
 * Estimates the phone's orientation with a complementary filter: the gyroscope rates are
 * integrated into a rotation, and every TIME_CONSTANT milliseconds that rotation is pulled a little
 * towards the absolute orientation given by the accelerometer and the magnetometer, which keeps
 * the gyroscope drift out. The rotation (row major, 3x3) takes phone coordinates to earth
 * coordinates (x east, y north, z up). Accelerometer points are in g.
 */
public class SensorFusionActivity {

	/**
	 * Weight of the integrated gyroscope rotation in each fusion step.
	 */
	public static final float FILTER_COEFFICIENT = 0.98f;

	/**
	 * Milliseconds between fusion steps.
	 */
	public static final int TIME_CONSTANT = 30;

	/**
	 * Gyroscope samples further apart than this (in seconds) are not integrated across the gap.
	 */
	private static final double MAXIMUM_GYRO_INTERVAL_IN_SECONDS = 0.5;

	private JalmetiaSensorManager manager;

	private final float[] accel = new float[3];
	private final float[] magnet = new float[3];
	private boolean hasAccel = false;
	private boolean hasMagnet = false;

	// Rotation from the accelerometer and magnetometer alone
	private float[] accMagMatrix = null;
	// Rotation integrated from the gyroscope, corrected at every fusion step
	private float[] gyroMatrix = null;
	// Latest fused rotation, null until the first fusion step
	private float[] fusedMatrix = null;

	private long lastGyroTimestamp = 0;

	private Timer fuseTimer = null;

	public SensorFusionActivity(JalmetiaSensorManager manager) {
		this.manager = manager;
		startTimer();
	}

	/**
	 * Takes accelerometer, magnetic field and gyroscope points; other types are ignored. The
	 * values are copied, so pooled points may be reused afterwards.
	 */
	public synchronized void addData(ThreeAxisSensorPoint point) {
		if (point == null) {
			return;
		}

		switch (point.getSensorType()) {
		case Sensor.TYPE_ACCELEROMETER:
			accel[0] = point.getX();
			accel[1] = point.getY();
			accel[2] = point.getZ();
			hasAccel = true;
			calculateAccMagOrientation();
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			magnet[0] = point.getX();
			magnet[1] = point.getY();
			magnet[2] = point.getZ();
			hasMagnet = true;
			calculateAccMagOrientation();
			break;
		case Sensor.TYPE_GYROSCOPE:
			integrateGyro(point);
			break;
		default:
			break;
		}
	}

	private void calculateAccMagOrientation() {
		if (!hasAccel || !hasMagnet) {
			return;
		}

		float[] rotation = new float[9];
		// Fails (returns false) in free fall or when the two vectors are parallel
		if (SensorManager.getRotationMatrix(rotation, null, accel, magnet)) {
			accMagMatrix = rotation;
		}
	}

	private void integrateGyro(ThreeAxisSensorPoint point) {
		long timestamp = point.getTimestamp();

		if (gyroMatrix != null && lastGyroTimestamp != 0) {
			double dt = (timestamp - lastGyroTimestamp) / 1000.0;

			if (dt > 0 && dt <= MAXIMUM_GYRO_INTERVAL_IN_SECONDS) {
				double wx = point.getX();
				double wy = point.getY();
				double wz = point.getZ();
				double omega = Math.sqrt(wx * wx + wy * wy + wz * wz);

				if (omega > 1.0e-9) {
					// Rotation by omega*dt about the rate axis (Rodrigues), from the new phone
					// frame to the previous one
					double angle = omega * dt;
					double kx = wx / omega, ky = wy / omega, kz = wz / omega;
					double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;

					float[] delta = new float[] {
							(float) (t * kx * kx + c), (float) (t * kx * ky - s * kz), (float) (t * kx * kz + s * ky),
							(float) (t * kx * ky + s * kz), (float) (t * ky * ky + c), (float) (t * ky * kz - s * kx),
							(float) (t * kx * kz - s * ky), (float) (t * ky * kz + s * kx), (float) (t * kz * kz + c) };

					gyroMatrix = multiply(gyroMatrix, delta);
				}
			}
		}

		lastGyroTimestamp = timestamp;
	}

	private synchronized void fuse() {
		if (accMagMatrix == null) {
			return;
		}

		if (gyroMatrix == null) {
			gyroMatrix = accMagMatrix.clone();
		}

		float[] fused = new float[9];
		for (int i = 0; i < 9; i++) {
			fused[i] = FILTER_COEFFICIENT * gyroMatrix[i] + (1 - FILTER_COEFFICIENT) * accMagMatrix[i];
		}
		orthonormalize(fused);

		gyroMatrix = fused.clone();
		fusedMatrix = fused;
	}

	/**
	 * Starts the periodic fusion (also done on construction). Rotation becomes available after the
	 * first step that has both accelerometer and magnetometer data.
	 */
	public synchronized void startTimer() {
		if (fuseTimer != null) {
			fuseTimer.cancel();
		}

		fuseTimer = new Timer("SensorFusionTimer");
		fuseTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				try {
					fuse();
				} catch (Exception e) {
					Utilities.logException(e);
				}
			}
		}, TIME_CONSTANT, TIME_CONSTANT);
	}

	/**
	 * Stops the fusion and forgets the orientation, so rotation is unavailable until the timer
	 * is started again and new data comes in.
	 */
	public synchronized void reset() {
		if (fuseTimer != null) {
			fuseTimer.cancel();
			fuseTimer = null;
		}

		hasAccel = false;
		hasMagnet = false;
		accMagMatrix = null;
		gyroMatrix = null;
		fusedMatrix = null;
		lastGyroTimestamp = 0;
	}

	public synchronized boolean isRotationAvailable() {
		return fuseTimer != null && fusedMatrix != null;
	}

	/**
	 * The point in earth coordinates (z up), with the same sensor type and timestamp. Without a
	 * rotation the point is returned unrotated.
	 */
	public synchronized ThreeAxisSensorPoint rotatePoint(ThreeAxisSensorPoint point) {
		if (fusedMatrix == null) {
			return new ThreeAxisSensorPoint(point.getSensorType(), point.getTimestamp(), point.getX(), point.getY(), point.getZ());
		}

		double[] earth = rotate(fusedMatrix, point.getX(), point.getY(), point.getZ());

		return new ThreeAxisSensorPoint(point.getSensorType(), point.getTimestamp(), (float) earth[0], (float) earth[1], (float) earth[2]);
	}

	/**
	 * Removes gravity (1 g along earth z) from an accelerometer point and returns what is left in
	 * phone coordinates.
	 */
	public synchronized ThreeAxisSensorPoint inverseRotateZeroPoint(ThreeAxisSensorPoint point) {
		if (fusedMatrix == null) {
			return new ThreeAxisSensorPoint(point.getSensorType(), point.getTimestamp(), point.getX(), point.getY(), point.getZ());
		}

		double[] earth = rotate(fusedMatrix, point.getX(), point.getY(), point.getZ());
		earth[2] -= 1.0;

		double[] phone = inverseRotate(fusedMatrix, earth[0], earth[1], earth[2]);

		return new ThreeAxisSensorPoint(point.getSensorType(), point.getTimestamp(), (float) phone[0], (float) phone[1], (float) phone[2]);
	}

	/**
	 * Earth's up axis in phone coordinates, as a 3x1 column. Without a rotation it is the
	 * direction of the last accelerometer reading, and before any reading the phone's z axis.
	 */
	public synchronized RealMatrix getAccZVector() {
		double[] up;

		if (fusedMatrix != null) {
			up = new double[] { fusedMatrix[6], fusedMatrix[7], fusedMatrix[8] };
		} else if (hasAccel) {
			double norm = Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);
			up = (norm > 0) ? new double[] { accel[0] / norm, accel[1] / norm, accel[2] / norm } : new double[] { 0, 0, 1 };
		} else {
			up = new double[] { 0, 0, 1 };
		}

		return new Array2DRowRealMatrix(up);
	}

	/**
	 * Takes earth coordinates (a 3xN matrix, one vector per column) back to phone coordinates.
	 */
	public synchronized Matrix reverseRotate(Matrix earthVectors) {
		if (fusedMatrix == null) {
			return earthVectors.copy();
		}

		Matrix rotation = new Matrix(3, 3);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				rotation.set(row, col, fusedMatrix[row * 3 + col]);
			}
		}

		return rotation.transpose().times(earthVectors);
	}

	private static double[] rotate(float[] m, double x, double y, double z) {
		return new double[] {
				m[0] * x + m[1] * y + m[2] * z,
				m[3] * x + m[4] * y + m[5] * z,
				m[6] * x + m[7] * y + m[8] * z };
	}

	private static double[] inverseRotate(float[] m, double x, double y, double z) {
		return new double[] {
				m[0] * x + m[3] * y + m[6] * z,
				m[1] * x + m[4] * y + m[7] * z,
				m[2] * x + m[5] * y + m[8] * z };
	}

	private static float[] multiply(float[] a, float[] b) {
		float[] result = new float[9];
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				result[row * 3 + col] = a[row * 3] * b[col] + a[row * 3 + 1] * b[3 + col] + a[row * 3 + 2] * b[6 + col];
			}
		}
		return result;
	}

	/**
	 * Makes the rows orthonormal again (Gram-Schmidt from the up row), since blending two
	 * rotations does not give an exact rotation.
	 */
	private static void orthonormalize(float[] m) {
		double[] up = normalize(m[6], m[7], m[8]);
		double dot = m[0] * up[0] + m[1] * up[1] + m[2] * up[2];
		double[] east = normalize(m[0] - dot * up[0], m[1] - dot * up[1], m[2] - dot * up[2]);
		// north = up x east
		double[] north = new double[] {
				up[1] * east[2] - up[2] * east[1],
				up[2] * east[0] - up[0] * east[2],
				up[0] * east[1] - up[1] * east[0] };

		for (int i = 0; i < 3; i++) {
			m[i] = (float) east[i];
			m[3 + i] = (float) north[i];
			m[6 + i] = (float) up[i];
		}
	}

	private static double[] normalize(double x, double y, double z) {
		double norm = Math.sqrt(x * x + y * y + z * z);
		if (norm == 0) {
			return new double[] { x, y, z };
		}
		return new double[] { x / norm, y / norm, z / norm };
	}
}
