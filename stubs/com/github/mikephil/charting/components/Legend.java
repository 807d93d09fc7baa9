// Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.components;

/**
 * The legend of a chart, naming its data sets.
 */
public class Legend extends ComponentBase {
}
