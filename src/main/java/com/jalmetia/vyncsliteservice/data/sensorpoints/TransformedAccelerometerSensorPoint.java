package com.jalmetia.vyncsliteservice.data.sensorpoints;

/**
 * Representation of a accelerometer point with transformation applied on it.
 */
public class TransformedAccelerometerSensorPoint extends ThreeAxisSensorPoint {

    /**
     * Standard constructor for the class.
     * @param x the X axis reading of the point.
     * @param y the Y axis reading of the point.
     * @param z the Z axis reading of the point.
     */
    public TransformedAccelerometerSensorPoint(double x, double y, double z) {
        // The doubles are narrowed to float, the sensor type is fixed at 46 and the timestamp is
        // the current time.
        super(46, (float)x, (float)y, (float)z);
    }

    /**
     * Transforms an existing AccelerometerSensorPoint into one of this class.
     * This will use the x, y, z and magnitude values in the other sensor point.
     * @param other a valid AccelerometerSensorPoint object.
     * @param sensorType the sensor type of the new point.
     */
    public TransformedAccelerometerSensorPoint(AccelerometerSensorPoint other, int sensorType){
        // Timestamp, components and magnitude come from other unchanged; only the type comes from
        // the argument.
        super(other, sensorType);
    }
}
