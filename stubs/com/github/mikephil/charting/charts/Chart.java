// Stand-in for com.github.mikephil.charting.charts.Chart of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

/**
 * A chart view that keeps its data, description and x axis. The stand-in draws nothing.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /**
     * The data, or null when none is set or the chart was cleared.
     */
    public T getData() {
        return data;
    }

    /**
     * Drops the data.
     */
    public void clear() {
        data = null;
        invalidate();
    }

    /**
     * Null means no description.
     */
    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }
}
