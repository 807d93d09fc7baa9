package com.jalmetia.vyncsliteservice.data.enumerations;

/**
 * Defines where a user is in the car
 */
public enum FrontSeatBackSeatClassification {
    PUBLIC_FRONT_SEAT,
    PUBLIC_BACK_SEAT,

    CAR_FRONT_SEAT,
    CAR_BACK_SEAT,

    /**
     * UNKNOWN comes after both seat pairs, and reordering constants shifts ordinals.
     */
    UNKNOWN
}
