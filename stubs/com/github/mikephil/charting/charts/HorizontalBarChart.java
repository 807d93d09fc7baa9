// Stand-in for com.github.mikephil.charting.charts.HorizontalBarChart of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

/**
 * A bar chart with the bars lying horizontally. It keeps its settings; nothing is drawn.
 */
public class HorizontalBarChart extends Chart<BarData> {

    private final YAxis axisLeft = new YAxis();
    private final Legend legend = new Legend();
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean fitBars;
    private boolean pinchZoom;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Nothing is drawn, so there is nothing to animate: the chart is just redrawn.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Re-reads the data after its data sets changed.
     */
    public void notifyDataSetChanged() {
        if (getData() != null) {
            getData().notifyDataChanged();
        }
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Whether the axis range leaves half a bar of room at each end.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }
}
