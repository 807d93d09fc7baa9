/*
 * Declares copy, sum, subtract, divide-by-scalar and normalize operations, each returning an
 * Averageable.
 */
package com.jalmetia.vyncsliteservice.math;

public interface Averageable {
    Averageable clone();

    Averageable sum(Averageable otherAverageable);

    Averageable subtract(Averageable otherAverageable);

    Averageable divide(float i);

    Averageable normalize();
}
