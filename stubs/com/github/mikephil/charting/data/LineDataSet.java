// Stand-in for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Entries joined by a line, with a circle at each entry.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR
    }

    private Mode mode = Mode.LINEAR;
    private int circleColor = 0xFF000000;
    private float lineWidth = 1f;
    private boolean drawFilled;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Whether the area below the line is filled.
     */
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }
}
