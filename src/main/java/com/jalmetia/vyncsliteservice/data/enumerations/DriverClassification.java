package com.jalmetia.vyncsliteservice.data.enumerations;

/**
 * Defines the different states a driver can be in
 */
public enum DriverClassification {

    /**
     * Adding or reordering constants changes their ordinal values.
     */
    LEFT_TURN,
    RIGHT_TURN,
    ACCELERATION,
    BRAKING,
    CRUISING,
    IDLING,
    SHARP_RIGHT_TURN,
    SHARP_LEFT_TURN,
    UNKNOWN
}
