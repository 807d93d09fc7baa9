/*
 * Smooths a stream of GPS fixes with a four-state Kalman filter whose state is latitude,
 * longitude, bearing and speed, in that row order. Each call to updateLocation corrects the filter
 * with the new fix and then predicts; the predicted latitude and longitude are written back into
 * the passed location. The first fix after construction or resetFilter seeds the state directly.
 * Later fixes rebuild the transition matrix from the time since the previous fix, so calls must
 * arrive in time order.
 */
package com.jalmetia.vyncsliteservice.filters;

import android.util.Log;

import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;

import jama.Matrix;

import jkalman.JKalman;

/**
 * This class wraps/utilizes the JKalman Java implementation of the Kalman
 * Filter to smooth GPS locations.
 */

public class GPSKalmanFilter {

    /**
     * Created in the constructor; the other methods use it without a null check.
     */
    protected JKalman kalman;

    /** The process noise covariance matrix */
    private final static double[][] Q = { { 1.7123355018873E-09, 1.40195386557502E-09, -2.67731018868416E-05, -6.42136795730081E-07 },
            { 1.40195386557502E-09, 2.59303306039641E-09, -3.50127479092659E-05, 6.40378268607431E-07 },
            { -2.67731018868416E-05, -3.50127479092659E-05, 578.548452308669, 0.103114429721 },
            { -6.42136795730081E-07, 6.40378268607431E-07, 0.103114429721, 0.203053531075379 } };
    
    private static final Matrix PROCESS_NOISE_MATRIX = new Matrix(Q);

    /** The measurement noise covariance matrix */
    private static final double[][] R = { { 3.35653964292090E-08, -1.04650796428587E-07, 0, 0 },
            { -1.04650796428587E-07, 4.25348996431193e-07, 0, 0 }, { 0, 0, 2.277996, 0 },
            { 0, 0, 0, 0.01998431 } };
    
    private static final Matrix MEASUREMENT_NOISE_MATRIX = new Matrix(R);
 
    /** The number of state parameters */
    private final static int DYNAMIC_PARAMETERS = 4;
    /** The number of measured parameters */
    private final static int MEASURED_PARAMETERS = 4;

    /**
     * Identity transition, so the state is carried forward unchanged until a second fix gives a
     * time delta.
     */
    private double[][] DEFAULT_TRANSITION_MATRIX = {{1,0,0,0},{0,1,0,0},{0,0,1,0},{0,0,0,1}};
    /**
     * Previous fix, used both as the flag for whether the state has been seeded and as the time
     * and bearing source for the next transition matrix.
     */
    private JalmetiaLocation lastKnownLocation = null;

    public GPSKalmanFilter() {
        try {
            this.kalman = new JKalman(DYNAMIC_PARAMETERS, MEASURED_PARAMETERS);
     
            kalman.setMeasurement_noise_cov(MEASUREMENT_NOISE_MATRIX);

            kalman.setProcess_noise_cov(PROCESS_NOISE_MATRIX);
            kalman.setTransition_matrix(new Matrix(DEFAULT_TRANSITION_MATRIX));
            // Posterior error covariance starts as an identity matrix of the filter's own size.
            kalman.setError_cov_post(kalman.getError_cov_post().identity());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JalmetiaLocation updateLocation(JalmetiaLocation location) {

        // Column vector in state order: latitude, longitude, bearing, speed.
        double[][] o = { { location.getLatitude() }, { location.getLongitude() }, {location.getBearing() }, {location.getSpeed() }};

        Log.v("Location", "Feeding Prediction lat = " + location.getLatitude() + " lon = " + location.getLongitude() + " bearing = "
                + location.getBearing() + " and speed = " + location.getSpeed());
        // Measurement vector
        Matrix state = new Matrix(o);


        // On the first fix the measurement becomes the prior state; on later fixes the transition
        // uses the previous fix's time, bearing and latitude, so lastKnownLocation must still hold
        // the old fix at this point.
        if (lastKnownLocation != null)
        	kalman.setTransition_matrix(generateTransitionMatrix(location));
        else
        	kalman.setState_pre(state);

        // Stored only after the transition is built, since generateTransitionMatrix reads the
        // previous fix.
        lastKnownLocation = location;

        // The new measurement is applied before predicting, so the returned position is the
        // one-step prediction from the corrected state.
        kalman.Correct(state);
        Matrix predictedState = kalman.Predict();
        
        return (lastKnownLocation!=null)?updateLocationBasedOnPrediction(location, predictedState):location;
    }

    /**
     * Restores the same matrices as the constructor and clears the previous fix, so the next
     * update seeds the state again.
     */
    public void resetFilter() {
        kalman.setMeasurement_noise_cov(MEASUREMENT_NOISE_MATRIX);

        kalman.setProcess_noise_cov(PROCESS_NOISE_MATRIX);
        kalman.setTransition_matrix(new Matrix(DEFAULT_TRANSITION_MATRIX));
        kalman.setError_cov_post(kalman.getError_cov_post().identity());

        lastKnownLocation = null;
    }

    /**
     * Mutates and returns the same location object; bearing, speed and time keep their measured
     * values.
     */
    private JalmetiaLocation updateLocationBasedOnPrediction(JalmetiaLocation originalLocation, Matrix predickedMatrix) {

        Log.v("Location", "Predicted Matrix is...");
        double[][] predicted = predickedMatrix.getArray();
        
        for (int i = 0; i < predicted.length; ++i)
            for (int j = 0; j < predicted[i].length; ++j) {
                Log.v("Location", "predicted[" + i + "][" + j + "] = " + predicted[i][j]);
            }

        originalLocation.setLatitude(predicted[0][0]);
        originalLocation.setLongitude(predicted[1][0]);

        return originalLocation;
    }

    /**
     * Models the position moving by speed along bearing over the elapsed time: latitude grows with
     * cos(bearing) and longitude with sin(bearing) divided by cos(latitude) to turn metres into
     * degrees.
     */
    private Matrix generateTransitionMatrix(JalmetiaLocation current){
    	// Milliseconds between fixes converted to seconds; for fixes 2000 ms apart this is 2.0.
    	double timeDelta = (current.getTime() - lastKnownLocation.getTime())/1000d;

    	/** This is the bearing in radians */
    	double bearing = Math.toRadians(lastKnownLocation.getBearing());
    	double latitudeRadians = Math.toRadians(lastKnownLocation.getLatitude());

    	/** Degrees of latitude per metre */
    	double constant = 8.9932160591873e-06;

    	// Only the speed column is coupled; with bearing 0 and 2 s, row 0 adds 2 × constant ×
    	// speed degrees of latitude and row 1 adds nothing.
    	double[][] transitionMatrix = { 
    			{1, 0, 0, timeDelta * constant * Math.cos(bearing)},
			    {0, 1, 0,  (timeDelta * constant * Math.sin(bearing))/Math.cos(latitudeRadians)}, 
			    {0, 0, 1, 0},
			    {0, 0, 0, 1}};
    	
    	return new Matrix(transitionMatrix);
    	  
    }
}
