// Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.components;

/**
 * A value axis of a chart.
 */
public class YAxis extends AxisBase {
}
