/*
 * Pairs one FFT bin value, held as a Complex with its real part, imaginary part and magnitude,
 * with the index of that bin in the spectrum. Both fields are final.
 */
package com.jalmetia.vyncs.util.breathe;

public class Coefficient {

    private final Complex complex;
    private final int position;
    public Coefficient(Complex coefficient, int position) {
        this.complex = coefficient;
        this.position = position;
    }
    public Coefficient(float real, float imaginery, float magnitude, int position)
    {
        this.complex = new Complex(real,imaginery,magnitude);
        this.position = position;
    }

    public Complex getComplex()  { return complex; }

    public int getPosition() {
        return position;
    }

}
