// Stand-in for com.github.mikephil.charting.data.ChartData of MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets of a chart and the range of their x values.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> dataSets;
    private float xMin;
    private float xMax;

    protected ChartData(List<T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Recomputes the x range after entries of a data set changed. With no entries the range is 0 to 0.
     */
    public void notifyDataChanged() {
        float min = Float.POSITIVE_INFINITY;
        float max = Float.NEGATIVE_INFINITY;
        for (T dataSet : dataSets) {
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                float x = dataSet.getEntryForIndex(i).getX();
                min = Math.min(min, x);
                max = Math.max(max, x);
            }
        }
        xMin = min <= max ? min : 0;
        xMax = min <= max ? max : 0;
    }

    // The x range is read by the stand-in's charts to find the entry under a tap.

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }
}
