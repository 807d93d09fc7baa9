// Stand-in for com.github.mikephil.charting.data.DataSet of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with the look of their values and legend form.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private final String label;
    private List<T> values;
    private int[] colors = new int[]{0xFF000000};
    private ValueFormatter valueFormatter;
    private int valueTextColor = 0xFF000000;
    private float valueTextSize = 12f;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private float formLineWidth = Float.NaN;
    private float formSize = Float.NaN;

    protected DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /**
     * Replaces the entries; the chart data has to be told with notifyDataChanged.
     */
    public void setValues(List<T> values) {
        this.values = values;
    }

    /**
     * One color for the whole set.
     */
    public void setColor(int color) {
        colors = new int[]{color};
    }

    /**
     * Colors taken in turn by the entries.
     */
    public void setColors(int... colors) {
        this.colors = colors.clone();
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setFormLineWidth(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }
}
