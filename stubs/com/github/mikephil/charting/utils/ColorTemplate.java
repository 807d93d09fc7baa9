// Stand-in for com.github.mikephil.charting.utils.ColorTemplate of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.utils;

/**
 * Ready-made color sets for data sets.
 */
public final class ColorTemplate {

    /**
     * Five pastel colors: green, yellow, orange, blue, pink (the stand-in's own choice of tones).
     */
    public static final int[] VORDIPLOM_COLORS = {
            0xFFC5E1A5, 0xFFFFF59D, 0xFFFFCC80, 0xFF81D4FA, 0xFFF48FB1
    };

    private ColorTemplate() {
    }
}
