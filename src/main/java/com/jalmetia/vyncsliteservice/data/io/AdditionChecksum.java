package com.jalmetia.vyncsliteservice.data.io;

import java.util.zip.Checksum;

/**
 * Simple summing checksum
 */
public class AdditionChecksum implements JalmetiaChecksum, Checksum {
    /**
     * 2^32 = 4294967296, computed once; Math.pow gives this power of two exactly.
     */
    private static final long pow232 = (long) Math.pow(2, 32);
    private long checksum;

    public AdditionChecksum() {
        reset();
    }

    /**
     * Returns the rolling over value as an unsigned byte.
     */
    @Override
    public long getValue() {
        // Only the lowest byte of the running sum is reported. For example, a sum of 300 gives 44.
        long tempVal = (checksum > pow232) ? (checksum - pow232) : checksum;
        return tempVal & 0xFFL;
    }

    @Override
    public long getActualValue() {
        return checksum & 0xFFFFFFFFL;
    }

    /**
     * Replaces the running sum outright, and later updates add to the new value.
     */
    public void setActualValue(long value){
        checksum = value;
    }

    @Override
    public void reset() {
        checksum = 0;
    }

    public void update(long i) {
        checksum += i;
    }

    @Override
    public void update(int i) {
        // Negative ints are added as their unsigned 32-bit value, so -1 adds 4294967295.
        checksum += (i < 0) ? intToUnsignedLong(i) : i;
    }

    /**
     * Returns the int i as an unsigned int extended into a long.
     *
     * @param i the integer input.
     * @return a long which may contain the unsigned value.
     */
    private long intToUnsignedLong(int i) {
        return Long.parseLong(Integer.toHexString(i), 16);
    }

    @Override
    public void update(byte[] bytes, int start, int length) {
        for (int i = start; i < start + length; ++i) {
            // Each byte is added as 0..255 and is never sign-extended.
            checksum += (bytes[i] & 0xFF);
        }
    }
}
