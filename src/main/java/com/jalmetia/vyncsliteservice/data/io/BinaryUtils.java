/*
 * Converts between primitive values and raw byte arrays in big- and little-endian order, and adds
 * helpers for comparing, slicing and copying arrays and for parsing binary coded decimal. Each
 * writer stores a value's bytes at a caller-given offset and returns the byte count, and the
 * checksum output streams call the writers to fill a fixed scratch buffer before writing it. The
 * readers widen each byte to long and mask it, so a negative byte's sign extension cannot spill
 * into higher bits. The writers and readers do no bounds checks, so a short buffer throws
 * ArrayIndexOutOfBoundsException partway through.
 */
package com.jalmetia.vyncsliteservice.data.io;

/**
 * Helper class to work with binary data.
 */
public class BinaryUtils {

    /**
     * Big-endian: 0x01020304 at offset 0 gives the bytes 01 02 03 04, and the buffer needs four
     * bytes from offset.
     */
    public static int writeIntToBuffer(byte[] buffer, int offset, int integerValue) {
        // write bigest byte first
        buffer[offset + 0] = (byte) ((integerValue >>> 24) & 0xFF);
        // write middle bytes
        buffer[offset + 1] = (byte) ((integerValue >>> 16) & 0xFF);
        buffer[offset + 2] = (byte) ((integerValue >>> 8) & 0xFF);
        // write smallest byte value
        buffer[offset + 3] = (byte) ((integerValue >>> 0) & 0xFF);

        return 4;
    }

    /**
     * Uses the same shifts as writeIntToBuffer but stores them in reversed slots, so 0x01020304
     * gives 04 03 02 01.
     */
    public static int writeIntToBufferLittleEndian(byte[] buffer, int offset, int integerValue) {
        // write bigest byte first
        buffer[offset + 3] = (byte) ((integerValue >>> 24) & 0xFF);
        // write middle bytes
        buffer[offset + 2] = (byte) ((integerValue >>> 16) & 0xFF);
        buffer[offset + 1] = (byte) ((integerValue >>> 8) & 0xFF);
        // write smallest byte value
        buffer[offset + 0] = (byte) ((integerValue >>> 0) & 0xFF);

        return 4;
    }

    /**
     * The short is promoted to int with sign extension before shifting, and the 0xFF mask keeps
     * only the wanted byte, so -2 gives FF FE.
     */
    public static int writeShortToBuffer(byte[] buffer, int offset, short shortValue) {
        // write bigest byte first
        buffer[offset + 0] = (byte) ((shortValue >>> 8) & 0xFF);
        // write smallest byte value
        buffer[offset + 1] = (byte) ((shortValue >>> 0) & 0xFF);

        return 2;
    }

    /**
     * Low byte first, so -2 gives FE FF.
     */
    public static int writeShortToBufferLittleEndian(byte[] buffer, int offset, short shortValue) {
        // write bigest byte first
        buffer[offset + 1] = (byte) ((shortValue >>> 8) & 0xFF);
        // write smallest byte value
        buffer[offset + 0] = (byte) ((shortValue >>> 0) & 0xFF);

        return 2;
    }

    /**
     * Writes eight bytes, with the low byte at offset and the high byte at offset + 7.
     */
    public static int writeLongToBufferLittleEndian(byte[] buffer, int offset, long longValue) {
        // write bigest byte first
        buffer[offset + 7] = (byte) ((longValue >>> 56) & 0xFF);
        buffer[offset + 6] = (byte) ((longValue >>> 48) & 0xFF);
        buffer[offset + 5] = (byte) ((longValue >>> 40) & 0xFF);
        buffer[offset + 4] = (byte) ((longValue >>> 32) & 0xFF);
        // write middle bytes
        buffer[offset + 3] = (byte) ((longValue >>> 24) & 0xFF);
        buffer[offset + 2] = (byte) ((longValue >>> 16) & 0xFF);
        buffer[offset + 1] = (byte) ((longValue >>> 8) & 0xFF);
        // write smallest byte value
        buffer[offset + 0] = (byte) ((longValue >>> 0) & 0xFF);

        return 8;
    }

    /**
     * Writes eight bytes with the high byte at offset, the layout convertBytesToLong reads back.
     */
    public static int writeLongToBuffer(byte[] buffer, int offset, long longValue) {
        // write bigest byte first
        buffer[offset + 0] = (byte) ((longValue >>> 56) & 0xFF);
        buffer[offset + 1] = (byte) ((longValue >>> 48) & 0xFF);
        buffer[offset + 2] = (byte) ((longValue >>> 40) & 0xFF);
        buffer[offset + 3] = (byte) ((longValue >>> 32) & 0xFF);
        // write middle bytes
        buffer[offset + 4] = (byte) ((longValue >>> 24) & 0xFF);
        buffer[offset + 5] = (byte) ((longValue >>> 16) & 0xFF);
        buffer[offset + 6] = (byte) ((longValue >>> 8) & 0xFF);
        // Write smallest byte value
        buffer[offset + 7] = (byte) ((longValue >>> 0) & 0xFF);

        return 8;
    }

    /**
     * floatToIntBits maps every NaN to one canonical bit pattern, so a NaN's own payload bits are
     * not written.
     */
    public static int writeFloatToBuffer(byte[] buffer, int offset, float floatValue) {
        return writeIntToBuffer(buffer, offset, Float.floatToIntBits(floatValue));
    }

    /**
     * Stores the float's IEEE 754 bits low byte first.
     */
    public static int writeFloatToBufferLittleEndian(byte[] buffer, int offset, float floatValue) {
        return writeIntToBufferLittleEndian(buffer, offset, Float.floatToIntBits(floatValue));
    }

    /**
     * Converts a sequence of 4 bytes to an int following BIG ENDIAN order.
     */
    public static int convertBytesToInt(byte[] bufferURL, int offset) {
        // Each byte is widened to long, shifted, then masked, which clears its sign extension; the
        // bytes FF 00 00 01 become 0xFF000001, and the int cast turns that into -16777215.
        return (int) (
                (((long) bufferURL[offset + 0] << 24) & 0xFF000000L) |
                        (((long) bufferURL[offset + 1] << 16) & 0x00FF0000L) |
                        (((long) bufferURL[offset + 2] << 8) & 0x0000FF00L) |
                        (((long) bufferURL[offset + 3] << 0) & 0x000000FFL)
        );
    }

    /**
     * Converts the bytes at offset + 1 to offset + 3 to an int following BIG ENDIAN order.
     */
    public static int convertThreeBytesToInt(byte[] bufferURL, int offset) {
        // The byte at offset itself is ignored, and the result is always between 0 and 0xFFFFFF,
        // because bits 24 and up stay zero.
        return (int) (
                (((long) bufferURL[offset + 1] << 16) & 0x00FF0000L) |
                        (((long) bufferURL[offset + 2] << 8) & 0x0000FF00L) |
                        (((long) bufferURL[offset + 3] << 0) & 0x000000FFL)
        );
    }

    /**
     * Big-endian reader for eight bytes starting at offset.
     */
    public static long convertBytesToLong(byte[] bufferURL, int offset) {
        return (
                (((long) bufferURL[offset + 0] << 56) & 0xFF00000000000000L) |
                        (((long) bufferURL[offset + 1] << 48) & 0xFF000000000000L) |
                        (((long) bufferURL[offset + 2] << 40) & 0xFF0000000000L) |
                        (((long) bufferURL[offset + 3] << 32) & 0xFF00000000L) |
                        (((long) bufferURL[offset + 4] << 24) & 0xFF000000L) |
                        (((long) bufferURL[offset + 5] << 16) & 0xFF0000L) |
                        (((long) bufferURL[offset + 6] << 8) & 0xFF00L) |
                        (((long) bufferURL[offset + 7] << 0) & 0xFFL)
        );
    }

    /**
     * Converts a sequence of 2 bytes to an short following BIG ENDIAN order.
     */
    public static short convertBytesToShort(byte[] bufferURL, int offset) {
        // The bytes 80 01 give 0x8001, and the short cast turns that into -32767.
        return (short) (
                (((long) bufferURL[offset + 0] << 8) & 0xFF00L) |
                        (((long) bufferURL[offset + 1] << 0) & 0x00FFL)
        );
    }

    /**
     * Elements are compared with ==, so a NaN element makes the arrays unequal and 0.0 equals
     * -0.0. Arrays of different length skip the loop, the loop stops at the first mismatch, and a
     * null array throws NullPointerException.
     */
    public static boolean areArraysEqual(double[] arr1, double[] arr2) {
        boolean equal = (arr1.length == arr2.length);
        for(int i = 0; i < arr1.length && equal; i++){
            equal &= arr1[i] == arr2[i];
        }
        return equal;
    }

    public static boolean areArraysEqual(int[] arr1, int[] arr2) {
        boolean equal = (arr1.length == arr2.length);
        for(int i = 0; i < arr1.length && equal; i++){
            equal &= arr1[i] == arr2[i];
        }
        return equal;
    }

    public static boolean areArraysEqual(byte[] arr1, byte[] arr2) {
        boolean equal = (arr1.length == arr2.length);
        for(int i = 0; i < arr1.length && equal; i++){
            equal &= arr1[i] == arr2[i];
        }
        return equal;
    }

    /**
     * The same == rules for NaN and signed zero as in the double overload apply here.
     */
    public static boolean areArraysEqual(float[] arr1, float[] arr2) {
        boolean equal = (arr1.length == arr2.length);
        for(int i = 0; i < arr1.length && equal; i++){
            equal &= arr1[i] == arr2[i];
        }
        return equal;
    }

    /**
     * Returns a new array of length bytes. An offset + length past the end of source throws, and a
     * length of 0 returns an empty array.
     */
    public static byte[] sliceArray(byte[] source, int offset, int length) {
        byte[] copy = new byte[length];
        for (int i = 0; i < length; i++) {
            copy[i] = source[offset + i];
        }
        return copy;
    }

    /**
     * Copies all of fromBytes into toBytes starting at startOffsetToCopy, cut off at the end of
     * toBytes.
     */
    public static int copyBytesToByteArray(byte[] fromBytes, byte[] toBytes, int startOffsetToCopy) {
        return copyBytesToByteArrayAtOffset(fromBytes, toBytes, startOffsetToCopy, fromBytes.length);
    }

    public static int copyBytesToByteArrayAtOffset(byte[] fromBytes, byte[] toBytes, int startOffsetToCopy, int numOfBytesToCopy) {
        // The loop stops at the smallest of three limits: the requested count, the source length
        // and the room left in toBytes. The method still returns numOfBytesToCopy.
        for (int i = 0; i < numOfBytesToCopy && i < fromBytes.length && i < toBytes.length - startOffsetToCopy; i++) {
            toBytes[startOffsetToCopy + i] = fromBytes[i];
        }
        return numOfBytesToCopy;
    }

    public static int copyBytesFromOffsetToByteArrayAtOffset(byte[] fromBytes, int startOffsetToCopyFrom, byte[] toBytes, int startOffsetToCopyTo, int numOfBytesToCopy) {
        // The loop has three limits: the requested count, the bytes left in the source after
        // startOffsetToCopyFrom, and the room in the destination after startOffsetToCopyTo. For
        // example, a 10-byte source read from offset 8 copies at most 2 bytes.
        for (int i = 0; i < numOfBytesToCopy
                && i < fromBytes.length - startOffsetToCopyFrom
                && i < toBytes.length - startOffsetToCopyTo; i++) {
            toBytes[startOffsetToCopyTo + i] = fromBytes[startOffsetToCopyFrom + i];
        }
        return numOfBytesToCopy;
    }

    /**
     * This method will convert the input byte array, that contains binary coded decimal, to a long value.
     * NOTE: Only numeric data can be converted.
     *
     * @param input
     * @param offset
     * @param length
     * @return long
     */
    public static long BCDToLong(byte[] input, int offset, int length) {
        // Each byte holds two decimal digits, high nibble first, so the bytes 0x12 0x34 build 1,
        // then 12, then 123, then 1234. More than 9 bytes yields over 18 digits, which can wrap
        // past Long.MAX_VALUE without any error.
        long output = 0;
        int multiplier;
        for (int i = 0; i < length; i++) {
            multiplier = offset + i;

            output = output * 10 + (byte) ((input[multiplier] >> 4) & 0x0f);
            output = output * 10 + (input[multiplier] & 0x0f);
        }
        return output;
    }

    /**
     * offsetInSrcArray indexes toData, and the return value is the count actually copied. For
     * example, toData of length 5, an offset of 3 and fromData of length 4 copy 2 values and
     * return 2.
     */
    public static int copyDoublesArray(double[] fromData, double[] toData,
                                       int offsetInSrcArray) {
        int i = 0;
        for (; (i < toData.length - offsetInSrcArray) && (i < fromData.length); i++) {
            toData[offsetInSrcArray + i] = fromData[i];
        }
        return i;
    }

    /**
     * Works like copyDoublesArray, and each int is widened to double exactly.
     */
    public static int copyIntsArrayToDoublesArray(int[] fromData, double[] toData,
                                                  int offsetInSrcArray) {
        int i = 0;
        for (; (i < toData.length - offsetInSrcArray) && (i < fromData.length); i++) {
            toData[offsetInSrcArray + i] = fromData[i];
        }
        return i;
    }
}
