// Stand-in for com.github.mikephil.charting.formatter.IndexAxisValueFormatter of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.formatter;

/**
 * Labels an axis by index: a value is shown as the whole index nearest to it, e.g. 2.4 as "2".
 */
public class IndexAxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
