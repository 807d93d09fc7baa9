/*
 * Decodes an encoded polyline string into a list of LatLng points. Latitude and longitude are read
 * in alternation as variable-length integers, each taken as a delta from the previous value and
 * divided by 100000.
 */
package com.jalmetia.vyncs.models;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;

public class JalmetiaRoute
{
    public static ArrayList<LatLng> decode(final String encodedPoints)
    {
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();

        // Both a null and an empty string are rejected with NullPointerException.
        if ((encodedPoints == null) || encodedPoints.isEmpty())
        {
            throw new NullPointerException("encodedPoints");
        }

        char[] encodedPointChars = encodedPoints.toCharArray();

        int index = 0;

        int currentLat = 0;
        int currentLng = 0;
        int next5bits;
        int sum;
        int shifter;

        while (index < encodedPointChars.length)
        {
            // calculate next latitude
            sum = 0;
            shifter = 0;
            do
            {
                // Subtracting 63 leaves six bits: the low five carry data, placed
                // least-significant chunk first, and a value of 32 or more means another chunk
                // follows.
                next5bits = (int)encodedPointChars[index++] - 63;
                sum |= (next5bits & 31) << shifter;
                shifter += 5;
            } while ((next5bits >= 32) && (index < encodedPointChars.length));

            // A string that ends right after a latitude yields no point for it; for example "?"
            // gives an empty list.
            if (index >= encodedPointChars.length)
            {
                break;
            }

            // The low bit of the sum marks a negative value: the magnitude is sum >> 1,
            // bitwise-inverted when negative, and the result is added to the running total.
            currentLat += (sum & 1) == 1 ? ~(sum >> 1) : (sum >> 1);

            //calculate next longitude
            sum = 0;
            shifter = 0;
            do
            {
                next5bits = (int)encodedPointChars[index++] - 63;
                sum |= (next5bits & 31) << shifter;
                shifter += 5;
            } while ((next5bits >= 32) && (index < encodedPointChars.length));

            if ((index >= encodedPointChars.length) && (next5bits >= 32))
            {
                break;
            }

            currentLng += (sum & 1) == 1 ? ~(sum >> 1) : (sum >> 1);
            // For "??" each character gives 0, so the single point is (0.0, 0.0).
            latLngs.add(new LatLng((double)currentLat / 100000.0, (double)currentLng / 100000.0));
        }

        return latLngs;
    }
}
