package com.jalmetia.vyncsliteservice.data.enumerations;

/**
 * Defines the different states a front seat user can be in
 */
public enum DriverPassengerClassification {
    DRIVER,
    PASSENGER,
    /**
     * Adding or reordering constants changes their ordinal values.
     */
    UNKNOWN
}
