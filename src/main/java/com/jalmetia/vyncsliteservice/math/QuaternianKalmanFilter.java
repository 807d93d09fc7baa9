/*
 * Estimates orientation over a series of three-axis samples with a nine-state error Kalman filter
 * that carries attitude as a unit quaternion, and turns each quaternion into three Euler angles.
 * computeorientation builds a starting direction cosine matrix from the first gyro and mag columns
 * and converts it with dcm2quaternion. For each later sample it predicts quaternion and
 * covariance, corrects with a gravity-based measurement and then a magnetometer-based one, and
 * folds states 3..5 and 6..8 into the running offsets wb and gr. The other static helpers do small
 * array algebra, while Jama Matrix handles inversion, SVD and chained products.
 */
package com.jalmetia.vyncsliteservice.math;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.sensorpoints.ThreeAxisSensorPoint;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

/**
 * Keeps no fields, so every method works only on its arguments; only the setColumn and setRow
 * overloads write into an argument.
 */
public class QuaternianKalmanFilter {

	/**
	 * Inputs hold one sample per column (acc, gyro, mag are 3 by n), dt holds timestamps, and
	 * Qgyro, Racc, Rmag are 3 by 3; the Pair returned is (eplot 3 by n, qplot 4 by n), and column
	 * 0 of eplot stays zero because the loop starts at k = 1.
	 */
	public static final Pair<double[][], double[][]> computeorientation(
			double[][] acc, double[][] gyro, double[][] mag, double[] dt,
			double[][] Qgyro, double[][] Racc, double[][] Rmag) {
		Pair<double[][], double[][]> temp = null;
		double[][] eplot = null;
		double[][] qplot = null;
		// The sample count comes from gyro alone, so acc, mag and dt must have at least n columns
		// or entries.
		int n = gyro[0].length;

		qplot = zeros(4, n);
		eplot = zeros(3, n);

		try {
			// % Perturbation Magnitude Squared Parameter
			double alpha = 0.25;

			// % True gravitational acceleration (m/s^2)
			double gtrue[] = { 0, 0, 9.8 };
			double ftrue[][] = { { Math.cos(1.1519173063162575) }, { 0 },
					{ -Math.sin(1.1519173063162575) } };

			// % Initial Model/Measurement Covariances
			double covEuler = 1e-11;
			double varGyro = 1e-11;
			double varAccel = 1e-6;
			double varMag = 1e-6;

			double[][] covIn = scalarMultiply(eye(3), covEuler); // % Euler angle covariance
			double[][] varW = scalarMultiply(eye(3), varGyro); // % Gyro covariance
			double[][] varV = scalarMultiply(eye(3), varAccel); // % Accel covariance
			double[][] varMtrue = scalarMultiply(eye(3), varMag); // % Mag covariance

			double[] gr = zeros(3);
			double[] wb = zeros(3);

			// %% start
			// % Initial DCM
			double w[] = new double[gyro.length];
			// The first gyro column, scaled to unit length, becomes the third axis w of the
			// starting frame; a zero column gives NaN entries.
			double s[] = getColumn(gyro, 0);
			double norm = norm(s);

			for (int i = 0; i < gyro.length; i++) {
				w[i] = s[i] / norm;
			}

			double uhat[] = new double[mag.length];
			double v[] = getColumn(mag, 0);
			norm = norm(v);
			for (int i = 0; i < gyro.length; i++) {
				uhat[i] = v[i] / norm;
			}

			double vhat[] = new double[w.length];
			// vhat is perpendicular to both w and the first mag direction; if those two are
			// parallel the norm is zero and vhat becomes NaN.
			double c[] = cross(w, uhat);
			norm = norm(cross(w, uhat));
			for (int i = 0; i < c.length; i++) {
				vhat[i] = c[i] / norm;
			}

			// Negating w x vhat gives vhat x w, so (a, vhat, w) form a right-handed orthonormal
			// triad used as the columns of dcm_init.
			double a[] = cross(w, vhat);

			for (int i = 0; i < a.length; i++) {
				a[i] = -a[i];
			}

			double dcm_init[][] = new double[3][a.length];

			for (int i = 0; i < 3; i++) {
				dcm_init[i][0] = a[i];
			}

			for (int i = 0; i < 3; i++) {
				dcm_init[i][1] = vhat[i];
				// dcm_init(:,2) = vhat;
			}

			for (int i = 0; i < 3; i++) {
				dcm_init[i][2] = w[i];
				// dcm_init(:,3) = w;
			}

			double q[] = dcm2quaternion(dcm_init);

			for (int i = 0; i < q.length; i++) {
				qplot[i][0] = q[i];
			}

			// Error state: entries 0..2 are attitude error folded into the quaternion, 3..5 are
			// added to wb, 6..8 to gr; every entry is reset to zero at the end of each pass.
			double x[] = zeros(9);
			double P[][] = zeros(9, 9);

			double[][] varEst = zeros(9, 9);

			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					varEst[i][j] = Qgyro[i][j] * alpha; // % V estimate
				}
			}

			for (int i = 3; i < 6; i++) {
				for (int j = 3; j < 6; j++) {
					varEst[i][j] = covIn[i - 3][j - 3]; // % V estimate
				}
			}

			for (int i = 6; i < 9; i++) {
				for (int j = 6; j < 9; j++) {
					varEst[i][j] = varW[i - 6][j - 6]; // % V estimate
				}
			}

			double[][] eye3 = eye(3);
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					P[i][j] = eye3[i][j] * 0.01; // % P intial
				}
			}

			for (int i = 3; i < 6; i++) {
				for (int j = 3; j < 6; j++) {
					P[i][j] = varV[i - 3][j - 3]; // % P intial
				}
			}
			for (int i = 6; i < 9; i++) {
				for (int j = 6; j < 9; j++) {
					P[i][j] = varMtrue[i - 6][j - 6]; // % P intial
				}
			}

			// Rows 0..2, columns 3..5 hold -0.5 I, linking states 3..5 to the attitude error; the
			// top-left block is rewritten on every pass.
			double[][] H = zeros(9, 9);
			for (int i = 0; i < 3; i++) {
				for (int j = 3; j < 6; j++) {
					H[i][j] = eye3[i][j - 3] * -.5;
				}
			}

			double accelx = acc[0][0];
			double accely = acc[1][0];
			double accelz = acc[2][0];
			// Rate matrix from the first acc column; after each pass it is replaced by that pass's
			// rate matrix, so it always holds the previous step's value.
			double Omega[][] = { { 0, -accelx, -accely, -accelz },
					{ accelx, 0, accelz, -accely },
					{ accely, -accelz, 0, accelx }, { accelz, accely, -accelx, 0 } };
			// jacobian of measurement wrt states
			double[][] J = zeros(3, 9);

			for (int i = 0; i < 3; i++) {
				for (int j = 6; j < 9; j++) {
					J[i][j] = eye3[i][j - 6];
				}
			}

			double[][] Hmag = zeros(3, 9);
			// residual covariance history, one 3x3 block per sample
			double[][] M1 = zeros(3, n * 3);
			// Counts consecutive passes with a small eigen-difference; starting at 100 keeps zSch
			// zero until a large difference first occurs, after which the extra term lasts two
			// more passes (count 1 and 2 pass the < 3 test, 3 fails).
			int zSchCnt = 100;

			// % LOOP THROUGH DATA
			for (int k = 1; k < n; k++) {

				// Step length is the difference of consecutive timestamps, in whatever unit dt
				// uses.
				double delT = dt[k] - dt[k - 1];
				quaternion2dcm(getColumn(qplot, k - 1));

				// Top-left block of H becomes minus the cross-product matrix of (acc column k-1
				// minus wb).
				double[][] tempdcmmat = vec2product(vectorAdd(
						getColumn(acc, k - 1), negate(wb)));
				tempdcmmat = negate(tempdcmmat);

				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						H[i][j] = tempdcmmat[i][j];
					}
				}

				// Phi = eye(9) + (H.*delT) + (delT.^2/2)*(H*H);
				double[][] hMat = scalarMultiply(H, delT);

				double[][] hMulH = matrixMultiply(H, H);
				double[][] powTemp = scalarMultiply(hMulH, Math.pow(delT, 2));

				powTemp = scalarMultiply(powTemp, 0.5);
				// Second-order series for the transition matrix; with delT = 0.01 the H term is
				// scaled by 0.01 and H*H by 0.00005.
				double[][] Phi = matrixAdd(matrixAdd(eye(9), hMat), powTemp);

				// x is all zero here on every pass, since it starts zero and each entry is cleared
				// at the end of the loop, so p comes out zero.
				double[] p = matrixMultiply(Phi, x);

				// % State Noise
				Matrix m1 = new Matrix(varEst);
				Matrix m2 = new Matrix(H);

				double halfDelT2 = delT * 0.5 * delT;
				double[][] tempMat3 = matrixMultiply(scalarMultiply(H, halfDelT2), varEst);
				double[][] tempMat4 = matrixMultiply(scalarMultiply(varEst, halfDelT2),
						transpose(H));
				// Discrete process noise Q*dt + (dt^2/2)(H Q + Q H^T), symmetrised on the next
				// line by averaging with its transpose.
				double[][] qNoise = matrixAdd(matrixAdd(scalarMultiply(varEst, delT), tempMat3), tempMat4);

				Matrix m3 = m1.times(delT)
						.plus(m2.times(delT * delT * 0.5).times(m1))
						.plus(m1.times(halfDelT2).times(m2.transpose()));

				qNoise = scalarMultiply(matrixAdd(qNoise, transpose(qNoise)), 0.5);
				m3.plus(m3.transpose()).times(0.5);

				// % Predict Covariance
				Matrix pMat = new Matrix(Phi);
				Matrix pMat2 = new Matrix(P);
				Matrix pMat3 = new Matrix(qNoise);

				// Covariance prediction Phi P Phi^T + Q; the Jama result is what P takes.
				Matrix pMatres = (pMat.times(pMat2)).times(pMat.transpose()).plus(
						pMat3);

				matrixAdd(matrixMultiply(matrixMultiply(Phi, P), transpose(Phi)), qNoise);

				P = pMatres.getArray();

				// % ---------------------------------------------------------%
				// % ATTITUDE CORRECTION
				// % ---------------------------------------------------------%
				double[] accMinusWb = matrixAdd(getColumn(acc, k - 1),
						negate(wb));

				double gyroX = accMinusWb[0];
				double gyroY = accMinusWb[1];
				double gyroZ = accMinusWb[2];

				// % Skew-symmetric omega matrix for quaternion update
				double[][] quatTemp = { { 0, -gyroX, -gyroY, -gyroZ },
						{ gyroX, 0, gyroZ, -gyroY }, { gyroY, -gyroZ, 0, gyroX },
						{ gyroZ, gyroY, -gyroX, 0 } };

				Matrix myq = new Matrix(qplot);
				Matrix myOmega = new Matrix(quatTemp);

				// The propagator below is I + (3/4)Omega dt - (1/4)OmegaPrev dt - |w|^2 dt^2/6 I -
				// Omega OmegaPrev dt^2/24 - |w|^2 dt^3/48 Omega, applied to quaternion column k-1.
				Matrix val1 = myOmega.times(delT * 0.75);

				Matrix prevOmega = new Matrix(Omega);
				Matrix val2 = prevOmega.times(delT * 0.25);

				Matrix val3 = Matrix.identity(4, 4).times(Math.pow(norm(accMinusWb), 2)
						* (1.0 / 6.0) * Math.pow(delT, 2));

				Matrix val4 = myOmega.times(1.0 / 24.0).times(prevOmega)
						.times(Math.pow(delT, 2));

				Matrix val5 = myOmega.times(Math.pow(norm(accMinusWb), 2)
						* (1.0 / 48.0) * Math.pow(delT, 3));

				// % Quaternion Predict
				Matrix myqNew = Matrix.identity(4, 4).plus(val1).minus(val2)
						.minus(val3).minus(val4).minus(val5)
						.times(getColumn(myq, k - 1));

				// normF of a 4 by 1 matrix is its Euclidean length, so the scaled quaternion has
				// unit length.
				double quatnorm = 1.0 / myqNew.normF();

				double[] updatedQuat = new double[myqNew.getRowDimension()];
				for (int i = 0; i < myqNew.getRowDimension(); i++) {
					updatedQuat[i] = myqNew.get(i, 0) * quatnorm;
				}

				setColumn(qplot, updatedQuat, k);

				// Gravity rotated by the DCM of the new quaternion; the quaternion (1,0,0,0) gives
				// the identity DCM and gvec = (0, 0, 9.8).
				double[] gvec = matrixMultiply(
						quaternion2dcm(getColumn(qplot, k)), gtrue);

				// Columns 0..2 of J become twice the cross-product matrix of gvec.
				double[][] tempDCM3 = scalarMultiply(vec2product(gvec), 2);
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						J[i][j] = tempDCM3[i][j];
					}
				}

				// measurement is gyro - bias - predicted gravity
				Matrix y = new Matrix(3, 1);

				double getColVal[] = getColumn(gyro, k);

				for (int i = 0; i < y.getRowDimension(); i++) {
					y.set(i, 0, getColVal[i] - gr[i] - gvec[i]);
				}

				// transpose(p) turns p into a 9 by 1 column, so resMat is J p and yminusHx is the
				// innovation.
				double[][] resMat = matrixMultiply(J, transpose(p));
				double[][] yminusHx = matrixAdd(y.getArray(), negate(resMat));

				// Outer product of the innovation, stored as 3 by 3 block k-1 of M1.
				double[][] Pk = matrixMultiply(yminusHx, transpose(yminusHx));
				for (int i = 0; i < M1.length; i++) {
					for (int j = 0; j < 3; j++) {
						M1[i][(k - 1) * 3 + j] = Pk[i][j];
					}
				}

				// Adds earlier blocks (prev-1) for prev from max(k-2,1) to k-1; at k = 5 that is
				// blocks 2 and 3 plus current block 4, while at k = 1 nothing is added and at k =
				// 2 only block 0, yet the sum is still divided by 3.
				int prev = Math.max(k - 2, 1);
				while (prev < k) {
					for (int i = 0; i < 3; i++) {
						for (int j = 0; j < 3; j++) {
							Pk[i][j] += M1[i][(prev - 1) * 3 + j];
						}
					}
					prev++;
				}

				for (int i = 0; i < Pk.length; i++) {
					for (int j = 0; j < Pk[0].length; j++) {
						Pk[i][j] = Pk[i][j] / 3.0;
					}
				}

				// % Estimate measurement covariance
				double[][] Ez = matrixAdd(matrixMultiply(matrixMultiply(J, P),
						transpose(J)), Racc);
				// Pk is symmetric and positive semidefinite, so its singular values are its
				// eigenvalues and the columns of U are eigenvectors. Pk is a sum of at most three
				// rank-one terms.
				SingularValueDecomposition tempSVDMat = new SingularValueDecomposition(
						new Matrix(Pk));
				// Jama returns U and S with singular values in decreasing order; lambda takes the
				// first three entries of S packed column by column.
				Matrix Av = tempSVDMat.getU();
				double vec[] = tempSVDMat.getS().getColumnPackedCopy();
				double[] lambda = { vec[0], vec[1], vec[2] };
				Matrix mu = new Matrix(1, 3);
				Matrix u1 = getColumn(Av, 0);
				Matrix u2 = getColumn(Av, 1);
				Matrix u3 = getColumn(Av, 2);
				Matrix EzMat = new Matrix(Ez);
				// mu holds Ez projected on each direction u_i, i.e. u_i^T Ez u_i.
				mu.set(0, 0, u1.transpose().times(EzMat).times(u1).get(0, 0));
				mu.set(0, 1, u2.transpose().times(EzMat).times(u2).get(0, 0));
				mu.set(0, 2, u3.transpose().times(EzMat).times(u3).get(0, 0));
				Matrix lambdaMat = new Matrix(1, 3);
				setColumn(lambdaMat, lambda, 0);
				new Matrix(3, 3);
				double maxDiff = maxValue(lambdaMat.minus(mu));

				Matrix zSch;
				// zSch adds to the innovation covariance only where lambda_i exceeds mu_i, as
				// max(lambda_i - mu_i, 0) u_i u_i^T; lambda_0 = 0.5 and mu_0 = 0.2 give 0.3 u1
				// u1^T.
				if (maxDiff > 0.1) {
					Matrix z1 = u1.times(Math.max(lambda[0] - mu.get(0, 0), 0.0))
							.times(u1.transpose());
					Matrix z2 = u2.times(Math.max(lambda[1] - mu.get(0, 1), 0.0))
							.times(u2.transpose());
					Matrix z3 = u3.times(Math.max(lambda[2] - mu.get(0, 2), 0.0))
							.times(u3.transpose());
					zSch = z1.plus(z2).plus(z3);
					zSchCnt = 0;
				} else {
					zSchCnt++;
					if (zSchCnt < 3.0) {
						Matrix z1 = u1.times(Math.max(lambda[0] - mu.get(0, 0), 0.0))
								.times(u1.transpose());
						Matrix z2 = u2.times(Math.max(lambda[1] - mu.get(0, 1), 0.0))
								.times(u2.transpose());
						Matrix z3 = u3.times(Math.max(lambda[2] - mu.get(0, 2), 0.0))
								.times(u3.transpose());
						zSch = z1.plus(z2).plus(z3);
					} else {
						zSch = new Matrix(3, 3);
					}
				}

				// % Kalman Filter Gain
				Matrix pPrior = new Matrix(P);
				Matrix Jm = new Matrix(J);
				Matrix RaccMat = new Matrix(Racc);

				// Inverse of J P J^T + Racc + zSch; Jama throws on a singular matrix, which ends
				// the loop through the catch and returns the columns filled so far.
				Matrix m4 = Jm.times(pPrior).times(Jm.transpose())
						.plus(RaccMat).plus(zSch).inverse();

				// Kalman gain K = P J^T S^-1.
				Matrix PHt = pPrior.times(Jm.transpose()).times(m4);

				// % Update for A Priori State, x

				Matrix xState = new Matrix(9, 1);

				for (int i = 0; i < xState.getRowDimension(); i++) {
					xState.set(i, 0, p[i]);
				}

				// Posterior state p + K (y - J p).
				Matrix xPost = xState.plus(PHt.times(y.minus(Jm.times(xState))));

				// % Posterior Covariance
				Matrix pMatComputed = new Matrix(P);
				// Joseph-form covariance (I - KJ) P (I - KJ)^T + K (Racc + zSch) K^T, then
				// symmetrised into pPost.
				Matrix pMatUpd = Matrix.identity(9, 9).minus(PHt.times(Jm))
						.times(pMatComputed)
						.times(Matrix.identity(9, 9).minus(PHt.times(Jm)).transpose())
						.plus(PHt.times(RaccMat.plus(zSch)).times(PHt.transpose()));
				Matrix pPost = pMatUpd.plus(pMatUpd.transpose()).times(.5);
				double[][] pPostArr = pPost.getArray();

				for (int i = 0; i < xPost.getRowDimension(); i++) {
					p[i] = xPost.get(i, 0);
				}

				// % update quaternion
				double g_t[][] = zeros(4, 1);
				g_t[0][0] = 1;

				for (int i = 0; i < 3; i++) {
					g_t[i + 1][0] = p[i]; // x(1:3);
				}

				qplot = setColumn(qplot, quaternionmul(getColumn(qplot, k), getColumn(g_t, 0)), k, 0);
				qplot = setColumn(qplot, scalarMultiply(getColumn(qplot, k), (1.0 / norm(getColumn(qplot, k)))), k);

				// The attitude error is cleared once folded into the quaternion, so it is not
				// applied twice.
				for (int i = 0; i < 3; i++) {
					p[i] = 0;
				}

				// % magnetometer correction
				double[][] dcm = quaternion2dcm(getColumn(qplot, k));
				Matrix dcmMat = new Matrix(dcm);
				Matrix ftrueMat = new Matrix(ftrue);
				dcmMat.times(ftrueMat).times(2.0);
				double[][] magSkew = vec2product(getColumn(dcmMat.times(ftrueMat).getArray(), 0));

				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						Hmag[i][j] = magSkew[i][j] * 2.0;
					}
				}

				// Magnetometer innovation: mag column k minus ftrue rotated by the DCM.
				Matrix ym = new Matrix(mag.length, 1);
				setColumn(ym, getColumn(mag, k), 0);
				ym.minusEquals(dcmMat.times(ftrueMat));

				// Only the top-left 3 by 3 of pPost is copied, so this update sees only the
				// attitude covariance.
				Matrix pBlock = new Matrix(9, 9);
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						pBlock.set(i, j, pPostArr[i][j]);
					}
				}

				Matrix zAxis = new Matrix(3, 1);
				zAxis.set(0, 0, 0.0);
				zAxis.set(1, 0, 0.0);
				zAxis.set(2, 0, 1.0);
				Matrix zBody = dcmMat.times(zAxis);
				Matrix HmagMat = new Matrix(Hmag);
				Matrix proj = new Matrix(9, 9);
				// zBody is the DCM's third column; placing zBody zBody^T in the top-left of proj
				// leaves Kmag nonzero only in rows 0..2 and confines its correction to the zBody
				// direction.
				Matrix zzT = zBody.times(zBody.transpose());

				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						proj.set(i, j, zzT.get(i, j));
					}
				}

				Matrix RmagMat = new Matrix(Rmag);
				// Innovation covariance Hmag pBlock Hmag^T + Rmag, inverted by Jama, which throws
				// if it is singular.
				Matrix sInv = HmagMat.times(pBlock.times(HmagMat.transpose()))
						.plus(RmagMat).inverse();
				Matrix Kmag = proj.times(pBlock).times(HmagMat.transpose()).times(sInv);

				// Reloads xPost from p, whose attitude entries were just cleared, so the
				// magnetometer correction starts from zero attitude error.
				for (int i = 0; i < xPost.getRowDimension(); i++) {
					xPost.set(i, 0, p[i]);
				}

				x = getColumn(xPost.plus(Kmag.times(ym.minus(HmagMat.times(xPost)))).getArray(), 0);

				// Covariance update P - K H P - P H^T K^T + K (H P H^T + R) K^T on pPost, then
				// symmetrised into P for the next pass.
				Matrix pMag = pPost.minus(Kmag.times(HmagMat).times(pPost))
						.minus(pPost.times(HmagMat.transpose()).times(Kmag.transpose()))
						.plus(Kmag.times(HmagMat.times(pPost).times(HmagMat.transpose())
								.plus(RmagMat)).times(Kmag.transpose()));
				P = pMag.plus(pMag.transpose()).times(0.5).getArray();

				// % update bias
				for (int i = 3; i < 6; i++) {
					wb[i - 3] += x[i];
				}
				for (int i = 3; i < 6; i++) {
					x[i] = 0;
				}
				for (int i = 6; i < 9; i++) {
					gr[i - 6] += x[i];
				}
				for (int i = 6; i < 9; i++) {
					x[i] = 0;
				}

				// Applies the magnetometer attitude correction to quaternion k the same way as the
				// gravity correction.
				g_t[0][0] = 1;
				for (int i = 0; i < 3; i++) {
					g_t[i + 1][0] = x[i];
				}

				qplot = setColumn(qplot, quaternionmul(getColumn(qplot, k), getColumn(g_t, 0)), k, 0);
				qplot = setColumn(qplot, scalarMultiply(getColumn(qplot, k), (1.0 / norm(getColumn(qplot, k)))), k);

				for (int i = 0; i < 3; i++) {
					x[i] = 0;
				}

				// Euler angles for sample k, then the current rate matrix is kept as the previous
				// one for the next pass.
				eplot = setColumn(eplot, quaternion2euler(getColumn(qplot, k)), k);
				Omega = quatTemp;
			}
		} catch (Exception ex) {
			// Any exception stops the loop; the Pair below still returns the arrays filled so far.
			ex.printStackTrace();
		}
		temp = new Pair<double[][], double[][]>(eplot, qplot);
		return temp;
	}

	/**
	 * Starts from element (0,0), so an empty matrix throws.
	 */
	public static double maxValue(Matrix in) {
		double max = in.get(0, 0);

		for (int i = 0; i < in.getRowDimension(); i++) {
			for (int j = 0; j < in.getColumnDimension(); j++) {
				max = Math.max(max, in.get(i, j));
			}
		}
		return max;
	}

	public static double maxValue(double[] in) {
		double max = in[0];
		for (int i = 0; i < in.length; i++) {
			max = Math.max(max, in[i]);
		}
		return max;
	}

	/**
	 * Takes the column count from row 0, so rows must all be that long.
	 */
	public static double maxValue(double[][] in) {
		double max = in[0][0];
		for (int i = 0; i < in.length; i++) {
			for (int j = 0; j < in[0].length; j++) {
				max = Math.max(max, in[i][j]);
			}
		}
		return max;
	}

	/**
	 * Turns a vector into an n by 1 column.
	 */
	public static double[][] transpose(double[] in) {
		double[][] out = new double[in.length][1];
		for (int i = 0; i < in.length; i++) {
			out[i][0] = in[i];
		}
		return out;
	}

	/**
	 * Output is columns by rows of the input; the input must be rectangular.
	 */
	public static double[][] transpose(double[][] in) {
		double[][] out = new double[in[0].length][in.length];
		for (int i = 0; i < out.length; i++) {
			for (int j = 0; j < out[0].length; j++) {
				out[i][j] = in[j][i];
			}
		}
		return out;
	}

	public static double[] negate(double[] in) {
		double[] out = new double[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = -in[i];
		}
		return out;
	}

	public static double[][] negate(double[][] in) {
		double[][] out = new double[in.length][in[0].length];
		for (int i = 0; i < in.length; i++) {
			for (int j = 0; j < in[0].length; j++) {
				out[i][j] = -in[i][j];
			}
		}
		return out;
	}

	/**
	 * Length comes from in1; in2 must be at least as long.
	 */
	public static double[] vectorAdd(double[] in1, double[] in2) {
		double[] out = new double[in1.length];
		for (int i = 0; i < in1.length; i++) {
			out[i] = in1[i] + in2[i];
		}
		return out;
	}

	public static double[] scalarAdd(double[] in1, int scalar) {
		double[] out = new double[in1.length];
		for (int i = 0; i < in1.length; i++) {
			out[i] = in1[i] + scalar;
		}
		return out;
	}

	public static double[] matrixAdd(double[] in1, double[] in2) {
		double[] out = new double[in1.length];
		for (int i = 0; i < in1.length; i++) {
			out[i] = in1[i] + in2[i];
		}
		return out;
	}

	public static double[][] matrixAdd(double[][] in1, double[][] in2) {
		double[][] out = new double[in1.length][in1[0].length];
		for (int i = 0; i < in1.length; i++) {
			for (int j = 0; j < in1[0].length; j++) {
				out[i][j] = in1[i][j] + in2[i][j];
			}
		}
		return out;
	}

	/**
	 * Uses only the first three entries of each vector.
	 */
	public static double[] cross(double[] a, double[] b) {
		double[] cross = new double[3];
		cross[0] = a[1] * b[2] - a[2] * b[1];
		cross[1] = a[2] * b[0] - a[0] * b[2];
		cross[2] = a[0] * b[1] - a[1] * b[0];
		return cross;
	}

	/**
	 * Euclidean length; a zero vector gives 0, and callers that divide by it get NaN.
	 */
	public static double norm(double[] a) {
		double norm = 0;
		for (int i = 0; i < a.length; i++) {
			norm = norm + (a[i] * a[i]);
		}

		norm = Math.sqrt(norm);
		return norm;
	}

	/**
	 * Returns a new array; changing it leaves a untouched.
	 */
	public static double[] getColumn(double[][] a, int index) {
		double column[] = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			column[i] = a[i][index];
		}
		return column;

	}

	public static Matrix getColumn(Matrix a, int index) {
		Matrix column = new Matrix(a.getRowDimension(), 1);
		for (int i = 0; i < column.getRowDimension(); i++) {
			column.set(i, 0, a.get(i, index));
		}
		return column;

	}

	/**
	 * Writes into in1 in place and returns that same array.
	 */
	public static double[][] setColumn(double[][] in1, double[] in2,
			int columnIndex) {
		for (int i = 0; i < in1.length; i++) {
			in1[i][columnIndex] = in2[i];
		}
		return in1;
	}

	/**
	 * Copies column columnIndex of in2 into the same column index of in1.
	 */
	public static void setColumn(Matrix in1, Matrix in2, int columnIndex) {
		for (int i = 0; i < in1.getRowDimension(); i++) {
			in1.set(i, columnIndex, in2.get(i, columnIndex));
		}
	}

	public static void setColumn(Matrix in1, double[] in2, int columnIndex) {
		for (int i = 0; i < in1.getRowDimension(); i++) {
			{
				in1.set(i, columnIndex, in2[i]);
			}
		}
	}

	public static void setRow(Matrix in1, double[] in2, int rowindex) {
		for (int i = 0; i < in1.getColumnDimension(); i++) {
			in1.set(rowindex, i, in2[i]);
		}
	}

	/**
	 * Copies column columnIndex2 of in2 into column columnIndex1 of in1, in place; used to take
	 * the single column of a quaternionmul result.
	 */
	public static double[][] setColumn(double[][] in1, double[][] in2,
			int columnIndex1, int columnIndex2) {
		for (int i = 0; i < in1.length; i++) {
			in1[i][columnIndex1] = in2[i][columnIndex2];
		}
		return in1;
	}

	public static double[][] scalarMultiply(double[][] in1, double scalar) {
		double[][] out = new double[in1.length][in1[0].length];
		for (int i = 0; i < in1.length; i++) {
			for (int j = 0; j < in1[0].length; j++) {
				out[i][j] = in1[i][j] * scalar;
			}
		}
		return out;
	}

	public static double[] scalarMultiply(double[] in1, double scalar) {
		double[] out = new double[in1.length];
		for (int i = 0; i < in1.length; i++) {
			out[i] = in1[i] * scalar;
		}
		return out;
	}

	public static double[][] eye(int length) {
		double out[][] = new double[length][length];
		for (int i = 0; i < length; i++) {
			out[i][i] = 1;

		}
		return out;
	}

	public static double[][] zeros(int row, int column) {
		double out[][] = new double[row][column];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < column; j++) {
				out[i][j] = 0;
			}
		}
		return out;
	}

	// Trace of a square matrix is sum of all diagonal elements.
	public static double trace(double a[][]) {
		double trace = 0;
		for (int i = 0; i < a.length; i++) {
			trace = trace + a[i][i];
		}
		return trace;
	}

	/**
	 * Returns the first index of the largest value; (0.2, 0.5, 0.5) gives 1, and an empty array or
	 * all entries NaN gives -1.
	 */
	public static int maxIndex(double a[]) {
		int index = -1;
		double value = -(Double.MAX_VALUE);
		for (int i = 0; i < a.length; i++) {
			if (a[i] > value) {
				value = a[i];
				index = i;
			}
		}
		return index;

	}

	public static double[] zeros(int length) {
		double out[] = new double[length];
		for (int i = 0; i < length; i++) {
			out[i] = 0;
		}
		return out;
	}

	/**
	 * qint holds the four squared quaternion components; dividing by the root of the largest
	 * avoids a near-zero divisor. The identity DCM gives trace 3, qint = (1,0,0,0) and q =
	 * (1,0,0,0); if maxIndex returns -1, q stays all zero.
	 */
	public static double[] dcm2quaternion(double dcm[][]) {
		double qint[] = zeros(4);
		qint[0] = .25 * (trace(dcm) + 1);
		qint[1] = .25 * (dcm[0][0] - dcm[1][1] - dcm[2][2] + 1);
		qint[2] = .25 * (dcm[1][1] - dcm[0][0] - dcm[2][2] + 1);
		qint[3] = .25 * (dcm[2][2] - dcm[1][1] - dcm[0][0] + 1);
		int maxidx = maxIndex(qint);
		double q[] = zeros(4);

		if (maxidx == 0) {
			q[0] = Math.sqrt(qint[0]);
			q[1] = (dcm[1][2] - dcm[2][1]) / (4 * q[0]);
			q[2] = (dcm[0][2] - dcm[2][0]) / (-4 * q[0]);
			q[3] = (dcm[0][1] - dcm[1][0]) / (4 * q[0]);
		} else if (maxidx == 1) {
			q[1] = Math.sqrt(qint[1]);
			q[0] = (dcm[1][2] - dcm[2][1]) / (4 * q[1]);
			q[2] = (dcm[0][1] + dcm[1][0]) / (4 * q[1]);
			q[3] = (dcm[0][2] + dcm[2][0]) / (4 * q[1]);
		} else if (maxidx == 2) {
			q[2] = Math.sqrt(qint[2]);
			q[0] = (dcm[0][2] - dcm[2][0]) / (-4 * q[2]);
			q[1] = (dcm[0][1] + dcm[1][0]) / (4 * q[2]);
			q[3] = (dcm[1][2] + dcm[2][1]) / (4 * q[2]);
		} else if (maxidx == 3) {
			q[3] = Math.sqrt(qint[3]);
			q[0] = (dcm[0][1] - dcm[1][0]) / (4 * q[3]);
			q[1] = (dcm[0][2] + dcm[2][0]) / (4 * q[3]);
			q[2] = (dcm[1][2] + dcm[2][1]) / (4 * q[3]);
		}
		return q;
	}

	/**
	 * Inner dimension is in2.length; out starts at zero because Java zero-initialises new arrays.
	 */
	public static double[][] matrixMultiply(double[][] in1, double[][] in2) {
		double[][] out = new double[in1.length][in2[0].length];
		int in2RowLength = in2.length;
		int in1RowLength = in1.length;
		int in2ColumnLength = in2[0].length;
		for (int i = 0; i < in1RowLength; i++) {
			for (int j = 0; j < in2ColumnLength; j++) {
				for (int k = 0; k < in2RowLength; k++) {
					out[i][j] += in1[i][k] * in2[k][j];
				}

			}
		}
		return out;
	}

	public static double[] matrixMultiply(double[][] in1, double[] in2) {
		double[] out = new double[in1.length];
		for (int i = 0; i < in1.length; i++) {
			for (int j = 0; j < in2.length; j++) {
				out[i] += in1[i][j] * in2[j];
			}
		}
		return out;
	}

	/**
	 * Multiplies element by element, returning a vector of in1's length.
	 */
	public static double[] matrixMultiply(double[] in1, double in2[]) {
		double[] out = new double[in1.length];
		for (int i = 0; i < in1.length; i++) {
			out[i] = in1[i] * in2[i];
		}
		return out;
	}

	/**
	 * Cross-product matrix: multiplying it by u gives v x u.
	 */
	public static double[][] vec2product(double v[]) {
		double[][] vec2product = { { 0, -v[2], v[1] }, { v[2], 0, -v[0] },
				{ -v[1], v[0], 0 } };
		return vec2product;
	}

	/**
	 * Hamilton product p times q with the scalar first, returned as a 4 by 1 column.
	 */
	public static double[][] quaternionmul(double p[], double q[]) {
		double a = p[0];
		double b = p[1];
		double c = p[2];
		double d = p[3];

		double[][] partial_q = { { a, -b, -c, -d }, { b, a, -d, c },
				{ c, d, a, -b }, { d, -c, b, a } };
		double[][] q_dim = { { q[0] }, { q[1] }, { q[2] }, { q[3] } };
		return matrixMultiply(partial_q, q_dim);
	}

	/**
	 * Angles are in radians; asin gives NaN if its argument leaves [-1, 1], which a quaternion far
	 * from unit length can cause.
	 */
	public static double[] quaternion2euler(double quat[]) {
		double euler[] = zeros(3);
		double w = quat[0];
		double x = quat[1];
		double y = quat[2];
		double z = quat[3];
		euler[2] = Math.atan2(2 * x * y + 2 * w * z, 2 * x * x + 2 * w * w - 1);
		euler[1] = Math.asin(-2 * x * z + 2 * w * y);
		euler[0] = Math.atan2(2 * y * z + 2 * w * x, 2 * z * z + 2 * w * w - 1);
		return euler;
	}

	/**
	 * Formulas assume a unit quaternion; (1,0,0,0) gives the identity.
	 */
	public static double[][] quaternion2dcm(double quat[]) {
		double dcm[][] = new double[3][3];
		double w = quat[0];
		double x = quat[1];
		double y = quat[2];
		double z = quat[3];
		dcm[0][0] = 2 * w * w + 2 * x * x - 1;
		dcm[0][1] = 2 * x * y + 2 * w * z;
		dcm[0][2] = 2 * x * z - 2 * w * y;

		dcm[1][0] = 2 * x * y - 2 * w * z;
		dcm[1][1] = 2 * y * y + 2 * w * w - 1;
		dcm[1][2] = 2 * y * z + 2 * w * x;

		dcm[2][0] = 2 * x * z + 2 * w * y;
		dcm[2][1] = 2 * y * z - 2 * w * x;
		dcm[2][2] = 2 * w * w + 2 * z * z - 1;

		return dcm;
	}

	/**
	 * Same formulas as quaternion2dcm.
	 */
	public static double[][] quaternionToDCM(double quat[]) {
		double dcm[][] = new double[3][3];
		double w = quat[0];
		double x = quat[1];
		double y = quat[2];
		double z = quat[3];
		dcm[0][0] = 2 * w * w + 2 * x * x - 1;
		dcm[0][1] = 2 * x * y + 2 * w * z;
		dcm[0][2] = 2 * x * z - 2 * w * y;

		dcm[1][0] = 2 * x * y - 2 * w * z;
		dcm[1][1] = 2 * y * y + 2 * w * w - 1;
		dcm[1][2] = 2 * y * z + 2 * w * x;

		dcm[2][0] = 2 * x * z + 2 * w * y;
		dcm[2][1] = 2 * y * z - 2 * w * x;
		dcm[2][2] = 2 * w * w + 2 * z * z - 1;

		return dcm;
	}

	/**
	 * Multiplies the inverse of the quaternion's DCM by rawData, whose columns are 3-D points;
	 * Jama's inverse throws if the DCM is singular.
	 */
	public static double[][] rotatePointWithQuaternian(double quat[],
			double[][] rawData) {
		double dcm[][] = quaternionToDCM(quat);
		Matrix x1 = new Matrix(dcm).inverse();
		Matrix x2 = new Matrix(rawData);
		Matrix x3 = x1.times(x2);
		return x3.getArray();
	}

	/**
	 * One-point form of the rotation above; results are narrowed to float for the
	 * ThreeAxisSensorPoint.
	 */
	public static ThreeAxisSensorPoint rotatePointWithQuaternian(double x,
			double y, double z, double quat[], int sensorId, long timeStamp) {
		double[][] rawData = new double[3][1];
		rawData[0][0] = x;
		rawData[1][0] = y;
		rawData[2][0] = z;
		double dcm[][] = quaternionToDCM(quat);
		Matrix x1 = new Matrix(dcm).inverse();
		Matrix x2 = new Matrix(rawData);
		Matrix x3 = x1.times(x2);

		return new ThreeAxisSensorPoint(sensorId, timeStamp,
				(float) x3.get(0, 0), (float) x3.get(1, 0),
				(float) x3.get(2, 0));
	}

}
