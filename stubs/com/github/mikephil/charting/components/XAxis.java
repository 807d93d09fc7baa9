// Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.components;

/**
 * The horizontal axis of a chart (the vertical one of a horizontal bar chart).
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * In degrees; negative turns the labels counterclockwise.
     */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
