/*
 * Formats numbers and dates for display, and packs a string array into a length-prefixed byte
 * array and back. The encoding is a 4-byte big-endian count, then, for each string, a 4-byte
 * big-endian byte length followed by the string's bytes in the platform default charset. The two
 * private helpers write and read those integers.
 */
package com.jalmetia.vyncs.util;

import java.sql.Date;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class StringConverterUtil {

    private static final String DATE_FORMAT = "MMM dd yyyy";

    public static String formatDouble(double d) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 3.14159 gives "3.14" and
        // 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(d);
    }

    public static String formatDate(Date date) {
        // The month is abbreviated in the default locale, then comes a two-digit day and a
        // four-digit year.
        DateFormat formatter = new SimpleDateFormat("MMM dd yyyy");

        return formatter.format(date);
    }

    public static byte[] stringArrayToByteArray(String[] strings) {
        int []stringLengths = new int[strings.length];
        int stringByteArrayLength = 0;
        int lenIdx = 0;

        // The first pass sizes the buffer, counting null entries as zero bytes.
        for (String s : strings) {
            if (s == null) {
                stringLengths[lenIdx++] = 0;
            }
            else {
                stringLengths[lenIdx] = s.getBytes().length;
                stringByteArrayLength += stringLengths[lenIdx++];
            }
        }

        // 4 bytes for the count, then 4 bytes of length before each string
        byte[] retval = new byte[stringByteArrayLength + 4 + (strings.length * 4)];
        int idx = 0;

        // Example: {"ab", null} gives 4 + (4+2) + (4+0) = 14 bytes; null is written as an empty
        // string, so decoding returns "" in its place.
        idx += writeBigEndianIntToBuffer(retval, idx, strings.length);

        for (String s : strings) {
            String str = "";
            if (s != null) {
                str =  s;
            }

            byte[] strBytes = str.getBytes();
            idx += writeBigEndianIntToBuffer(retval, idx, strBytes.length);

            for (byte strByte : strBytes) {
                retval[idx++] = strByte;
            }
        }

        return retval;
    }

    public static String [] byteArrayToStringArray(byte[] bytes) {
        int numStrings = convertBytesToIntBigEndian(bytes, 0);
        String[] retStrings = new String[numStrings];
        int idx = 4;

        // The count and each length prefix must fit within the array, as they do for output of
        // stringArrayToByteArray.
        for (int i = 0; i != numStrings; ++i) {
            int strLen = convertBytesToIntBigEndian(bytes, idx);

            idx += 4;

            byte [] strArr = new byte[strLen];

            for (int k = 0; k != strLen; ++k) {
                strArr[k] = bytes[idx];
                ++idx;
            }

            // Decodes with the default charset, which matches the encoder only when both run with
            // the same default.
            retStrings[i] = new String(strArr);
        }

        return retStrings;
    }

    private static int writeBigEndianIntToBuffer(byte[] buffer, int dataIdx, int data) {
        buffer[dataIdx + 0] = (byte) ((data >>> 24) & 0xFF);
        buffer[dataIdx + 1] = (byte) ((data >>> 16) & 0xFF);
        buffer[dataIdx + 2] = (byte) ((data >>>  8) & 0xFF);
        buffer[dataIdx + 3] = (byte) ((data >>>  0) & 0xFF);

        // Returns the number of bytes written so callers can advance their index by it.
        return 4;
    }

    private static int convertBytesToIntBigEndian(byte[] bytes, int offset) {
        // Each shifted byte is masked because Java bytes are signed; without the mask, 0xFF at
        // offset+3 would sign-extend to -1 and overwrite the higher bytes instead of adding 255.
        return  (bytes[offset + 0] << 24) & 0xFF000000 |
                ((bytes[offset + 1] << 16) & 0x00FF0000) |
                ((bytes[offset + 2] << 8)  & 0x0000FF00) |
                ((bytes[offset + 3] << 0)  & 0x000000FF);
    }
}
