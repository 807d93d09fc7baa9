/*
 * Holds a complex number with a stored magnitude, and prints it with six decimal places.
 */
package com.jalmetia.vyncs.util.breathe;

import java.text.DecimalFormat;

public class Complex {
    private final float re;   // the real part
    private final float im;   // the imaginary part
    private final float mag;  // the magnitude

    public Complex(float real, float imag) {
        re = real;
        im = imag;
        // Here the magnitude is derived from the two parts, so 3 and 4 give 5.
        mag = (float)abs();
    }
    /**
     * Stores the magnitude as given, so it can differ from what abs() computes for the parts.
     */
    public Complex(float real, float imag, float magnitude) {
        re = real;
        im = imag;
        mag = magnitude;
    }


    // return a string representation of the invoking Complex object
    public String toString() {
        DecimalFormat df = new DecimalFormat("0.000000");
        String realValue = df.format(re);
        String imagValue = df.format(im);
        // The checks run in this order, so 0+0i prints as the real part alone and 0-2.5i prints as
        // "-2.500000i". A negative imaginary part already carries its own minus sign, so no "+" is
        // added.
        if (im == 0) return "" + realValue;
        if (re == 0) return  imagValue + "i";
        if (im <  0) return realValue + imagValue + "i";
        return realValue + "+" + imagValue + "i";
    }

    public double abs() {
        return Math.hypot(re, im); }
}
