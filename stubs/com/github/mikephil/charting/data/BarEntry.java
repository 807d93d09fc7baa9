// Stand-in for com.github.mikephil.charting.data.BarEntry of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.data;

/**
 * One bar: x is its position, y its length.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
