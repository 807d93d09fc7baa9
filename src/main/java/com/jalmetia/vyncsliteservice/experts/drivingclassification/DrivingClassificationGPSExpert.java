package com.jalmetia.vyncsliteservice.experts.drivingclassification;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.JalmetiaLocation;
import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.data.enumerations.DriverClassification;
import com.jalmetia.vyncsliteservice.data.sensorpoints.GPSSensorPoint;
import com.jalmetia.vyncsliteservice.data.sensorpoints.SensorPoint;
import com.jalmetia.vyncsliteservice.experts.Expert;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensor;
import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Class in charge of classifying the driving behavior based solely on GPS points. This expert
 * will take several points of GPS and determine the course of action based on the relation
 * between each one of those points.
 */
public class DrivingClassificationGPSExpert extends Expert<DriverClassification> {

    /**
     * Minimum change of heading in degrees per second between the previous heading and the new
     * heading to decide if there is a turn.
     */
    public final static float MINIMUM_HEADING_CHANGE_FOR_TURN =
            (float) ConfigurableConstants.getDoubleConstant("MINIMUM_HEADING_CHANGE_FOR_TURN");

    /**
     * Minimum change of heading in degrees per second between the previous heading and the new
     * heading to decide if there is a sharp turn.
     */
    public final static float MINIMUM_HEADING_CHANGE_FOR_SHARP_TURN =
            (float) ConfigurableConstants.getDoubleConstant("MINIMUM_HEADING_CHANGE_FOR_SHARP_TURN");

    /**
     * Minimum change in speed between two points to classify an acceleration or a braking.
     */
    public final static float MINIMUM_CHANGHE_FOR_ACCELERATION =
            (float)ConfigurableConstants.getDoubleConstant("MINIMUM_CHANGHE_FOR_ACCELERATION");

    private JalmetiaSensorManager manager;
    private JalmetiaLocation lastKnownLocation;
    /**
     * Negative previousHeading and previousSpeed mean no earlier reading, which skips the checks
     * that need one.
     */
    private float previousHeading;
    private double previousSpeed;
    private double deltaTimeInSeconds = 0;

    /**
     * Creates a new DrivingClassificationGPSExpert object.
     */
    public DrivingClassificationGPSExpert(JalmetiaSensorManager manager) {
        super();
        this.manager = manager;
        lastKnownLocation = null;
        previousSpeed = -1.0;
        previousHeading = -1f;
    }

    @Override
    protected Pair<DriverClassification, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
        // Stays UNKNOWN when there is no GPS data or no rule fires; the returned confidence is
        // always 1.0.
        DriverClassification currentDecision = DriverClassification.UNKNOWN;

        try {
            // this expert will make the decision based on the GPS data type (14)
            ConcurrentLinkedQueue<Tuple> queuesToProcess = (data == null) ? null : data.get(JalmetiaSensor.TYPE_GPS);
            if (queuesToProcess != null) {

                // State carries across points and calls, so each point is compared with the one
                // before it; only the decision from the last point is returned.
                for (Tuple tuple : queuesToProcess) {
                    // check the data in every one of the tuples
                    if (tuple.getSensorType() == JalmetiaSensor.TYPE_GPS) {
                        for (SensorPoint point : tuple.getData()) {
                            // A non-GPS point makes this cast throw; the exception is caught and
                            // the decision reached so far is returned.
                            GPSSensorPoint gpsPoint = (GPSSensorPoint) point;
                            JalmetiaLocation location = gpsPoint.getLocation();

                            if (lastKnownLocation != null) {
                                // Location times are in milliseconds; 2500 ms becomes 2.5 s. This
                                // gap is used when this point is classified.
                                deltaTimeInSeconds = (gpsPoint.getLocation().getTime() - lastKnownLocation.getTime()) / 1000.0;
                            } else {
                                deltaTimeInSeconds = 0.0; // a valid location was not received yet.
                            }

                            double currentSpeed = location.getSpeed();
                            float currentHeading = location.getBearing();

                            // establish at least 2 point of information before even
                            // considering
                            if (currentSpeed == 0.0 && previousSpeed == 0.0) {
                                currentDecision = DriverClassification.IDLING;
                            } else if (previousHeading >= 0.0f &&
                                       currentHeading >= 0.0f) {
                                // if there is a turn, the heading will change.
                                double deltaHeading;
                                // While no time gap is known, no turn or speed decision is made
                                // and the previous result stands.
                                if (deltaTimeInSeconds > 0.0) {
                                    // Rate in degrees per second; a heading of 10 then 30 with a 2
                                    // s gap gives 10.
                                    deltaHeading = calculateChangeInHeading(previousHeading, currentHeading) / deltaTimeInSeconds;
                                    if (deltaHeading >= MINIMUM_HEADING_CHANGE_FOR_TURN) {
                                        // a turn to the right was done
                                        if (deltaHeading >= MINIMUM_HEADING_CHANGE_FOR_SHARP_TURN) {
                                            // a sharp turn was done
                                            currentDecision = DriverClassification.SHARP_RIGHT_TURN;
                                        } else {
                                            currentDecision = DriverClassification.RIGHT_TURN;
                                        }
                                    } else if (Math.abs(deltaHeading) >= MINIMUM_HEADING_CHANGE_FOR_TURN) {
                                        if (Math.abs(deltaHeading) >= MINIMUM_HEADING_CHANGE_FOR_SHARP_TURN) {
                                            // a sharp turn was done
                                            currentDecision = DriverClassification.SHARP_LEFT_TURN;
                                        } else {
                                            currentDecision = DriverClassification.LEFT_TURN;
                                        }
                                    } else if (previousSpeed >= 0.0 &&
                                               currentSpeed >= 0.0) {
                                        // check for accelerations/decelerations
                                        double deltaSpeed = currentSpeed - previousSpeed;
                                        // The speed change is not divided by the elapsed time.
                                        if (deltaSpeed >= MINIMUM_CHANGHE_FOR_ACCELERATION) {
                                            currentDecision = DriverClassification.ACCELERATION;
                                        } else if (Math.abs(deltaSpeed) >= MINIMUM_CHANGHE_FOR_ACCELERATION) {
                                            currentDecision = DriverClassification.BRAKING;
                                        } else {
                                            currentDecision = DriverClassification.CRUISING;
                                        }
                                    }
                                }
                            }

                            // A negative speed is not stored, but the heading always is, so a
                            // negative bearing disables the next heading check.
                            if (currentSpeed >= 0.0) previousSpeed = currentSpeed;
                            previousHeading = currentHeading;

                            lastKnownLocation = gpsPoint.getLocation();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.logException(e);
        }

        return new Pair<DriverClassification, Double>(currentDecision, 1.0);
    }

    /**
     * Calculates the change in heading from one point to the other, considering the point where
     * the bearing loops from 0...360
     * @param previous the previous heading of the car.
     * @param next the next heading of the car.
     *
     * @return the change in heading, and float representing this change.
     */
    private float calculateChangeInHeading(float previous, float next) {
        float delta = next - previous;
        // Differences of 180 or more in size are folded to 360 minus that size, so the result
        // never exceeds 180 in size.
        if (Math.abs(delta) >= 180) {
            delta = ((delta > 0) ? -1 : 1) * (360 - Math.abs(delta));
        }

        return delta;
    }

    @Override
    protected void reset() {
        // deltaTimeInSeconds is left alone, but with lastKnownLocation null the next point sets it
        // to 0.
        lastKnownLocation = null;
        previousSpeed = -1.0;
        previousHeading = -1;
    }
}
