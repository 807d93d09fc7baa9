package com.jalmetia.vyncsliteservice.data.sensorpoints;

import com.jalmetia.vyncsliteservice.math.Averageable;

import java.util.Locale;

/**
 * Three axis sensor data point.
 *
 * This class prevents duplicated code for sensors that
 * uses x, y, and z axis for storing information;
 */
public class ThreeAxisSensorPoint extends SensorPoint implements Averageable, PooledData<ThreeAxisSensorPoint> {
    protected float x;
    protected float y;
    protected float z;

    protected double magnitude;
    protected boolean isFree;
    protected int index = -1;
    protected boolean isRotated;
    protected boolean canBeUsedforSpeed;
    protected boolean isZeroCorrectionApplied;

    /**
     * Creates a new single point for a three axis sensor.
     * @param sensorType the type of the sensor.
     * @param timestamp the storing timestamp.
     * @param x the x axis reading.
     * @param y the y axis reading.
     * @param z the z axis reading.
     */
    public ThreeAxisSensorPoint(int sensorType, long timestamp, float x, float y, float z){
        super (timestamp, sensorType);
        this.x = x;
        this.y = y;
        this.z = z;
        // Each component is widened to double before squaring, so the sum is taken in double
        // precision; (3, 4, 0) gives 5.0.
        this.magnitude = Math.sqrt((double) x * x + (double) y * y + (double) z * z);
        isFree = false;
        isRotated = false;
        canBeUsedforSpeed = false;
        isZeroCorrectionApplied = false;
    }

    /**
     * Copies the readings and the stored magnitude without recomputing it; isFree, isRotated and
     * canBeUsedforSpeed start false and the pool index stays -1.
     */
    public ThreeAxisSensorPoint(ThreeAxisSensorPoint point, int sensorType){
        super(point.getTimestamp(), sensorType);
        this.x = point.x;
        this.y = point.y;
        this.z = point.z;
        this.magnitude = point.magnitude;
        isFree = false;
        isRotated = false;
        canBeUsedforSpeed = false;
    }

    public ThreeAxisSensorPoint(int sensorType, float x, float y, float z) {
        this (sensorType, System.currentTimeMillis(), x, y, z);
    }

    /**
     * Copies readings, timestamp and magnitude only; sensorType, the flags, index and isFree keep
     * their current values.
     */
    public void resetPoint(ThreeAxisSensorPoint point){
        this.x = point.x;
        this.y = point.y;
        this.z = point.z;
        this.timestamp = point.timestamp;
        this.magnitude = point.magnitude;
    }

    /**
     * Reinitialises a pooled instance in place; magnitude is recomputed from the new components,
     * while the flags, index and isFree are left untouched.
     */
    public void resetPoint(int sensorType, long timestamp, float x, float y, float z){
        this.sensorType = sensorType;
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.z = z;
        this.magnitude = Math.sqrt( (double) x * x + (double) y * y + (double) z * z );
    }

    @Override
    public String toString(){
        return String.format(Locale.ROOT, "%f, %f, %f, %.16f, %b, %b",
                x, y, z, magnitude, isRotated, canBeUsedforSpeed);
    }

    @Override
    protected String formatData() {
        return toString();
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public double getMagnitude() {
        return magnitude;
    }


    /**
     * Computes again the magnitude of this point in case it has changed.
     * @return a double representing the computed magnitude;
     */
    public double computeMagnitude(){
        // The result is only returned; the stored magnitude and getMagnitude() keep the old value
        // until setMagnitude is called.
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * The axis setters do not update the stored magnitude.
     */
    public void setX(float x) { this.x = x; }

    public void setY(float y) { this.y = y; }

    public void setZ(float z) { this.z = z; }

    public void setMagnitude(double magnitude) {
        this.magnitude = magnitude;
    }

    public boolean isRotated() {
        return isRotated;
    }

    public void setRotated(boolean rotated) {
        isRotated = rotated;
    }

    public boolean isCanBeUsedforSpeed() {
        return canBeUsedforSpeed;
    }

    public void setCanBeUsedforSpeed(boolean canBeUsedforSpeed) {
        this.canBeUsedforSpeed = canBeUsedforSpeed;
    }

    public boolean isZeroCorrectionApplied() {
        return isZeroCorrectionApplied;
    }

    public void setZeroCorrectionApplied(boolean zeroCorrectionApplied) {
        isZeroCorrectionApplied = zeroCorrectionApplied;
    }

    @Override
    public Averageable sum(Averageable other) {
        if (other instanceof  ThreeAxisSensorPoint){
            ThreeAxisSensorPoint convertedOther = (ThreeAxisSensorPoint) other;
            this.x += convertedOther.x;
            this.y += convertedOther.y;
            this.z += convertedOther.z;
            this.magnitude += convertedOther.magnitude;
        }

        return this;
    }

    @Override
    public Averageable divide(float scalar) {

        // Returns a new point stamped with the current time and leaves this one unchanged; after n
        // sums, dividing by n gives the mean components and mean magnitude.
        ThreeAxisSensorPoint newAxisSensorPoint = new ThreeAxisSensorPoint(sensorType, x / scalar, y / scalar, z / scalar);
        newAxisSensorPoint.magnitude = magnitude / scalar;
        return newAxisSensorPoint;
    }

    @Override
    public Averageable subtract(Averageable other) {
        if (other instanceof  ThreeAxisSensorPoint){
            ThreeAxisSensorPoint convertedOther = (ThreeAxisSensorPoint) other;
            this.x -= convertedOther.x;
            this.y -= convertedOther.y;
            this.z -= convertedOther.z;
            this.magnitude -= convertedOther.magnitude;
        }

        return this;
    }

    @Override
    public Averageable normalize() {
        // Uses the stored magnitude, not one recomputed from the components, and the new point
        // gets the current time as timestamp.
        return new ThreeAxisSensorPoint(sensorType,
                (float)(x/magnitude),
                (float)(y/magnitude),
                (float)(z/magnitude));
    }

    @Override
    public Averageable clone() {
        // The magnitude is recomputed from the components, so a value set by setMagnitude or
        // accumulated by sum is not carried over; flags and index are not copied.
        return new ThreeAxisSensorPoint(this.sensorType, this.timestamp, this.x, this.y, this.z);
    }

    /**
     * This method is here to provide a default contract of how a ThreeAxisSensorPoint should
     * be created for the object pool.
     * @param index an int representing the index of the sensor point in the Pool.
     * @return a PooledData<ThreeAxisSensorPoint> object instance.
     */
    @Override
    public ThreeAxisSensorPoint getInstance(int index) {
        // Ignores this object's state and builds a zeroed point of sensor type 0 that knows its
        // pool slot.
        ThreeAxisSensorPoint instance = new ThreeAxisSensorPoint(0, 0f, 0f, 0f);
        instance.index = index;
        instance.isFree = false;
        return instance;
    }

    /**
     * Marks the sensor point as free and available to be used in the pool,
     * keeping its data.
     */
    @Override
    public void free() {
        free(false);
    }

    @Override
    public void free(boolean shouldClearData) {
        // Clearing resets readings, type and timestamp only; flags and index keep their values.
        if (shouldClearData) {
            this.sensorType = 0;
            this.timestamp = 0;
            this.x = 0;
            this.y = 0;
            this.z = 0;
            this.magnitude = 0;
        }
        // Only markAsUsed sets the point back to in use.
        this.isFree = true;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public void markAsUsed(){
        this.isFree = false;
    }

    @Override
    public boolean isFree() {
        return this.isFree;
    }
}
