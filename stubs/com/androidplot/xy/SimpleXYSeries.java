// Stand-in for com.androidplot.xy.SimpleXYSeries of androidplot (0.4-era API, com.androidplot:androidplot-core, not in this build).
package com.androidplot.xy;

import com.androidplot.series.XYSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled series from a list of x values and a list of y values, paired by index.
 */
public class SimpleXYSeries implements XYSeries {

    private final List<Number> xValues;
    private final List<Number> yValues;
    private final String title;

    /**
     * Throws IllegalArgumentException when the lists differ in length.
     */
    public SimpleXYSeries(List<? extends Number> xValues, List<? extends Number> yValues, String title) {
        if (xValues.size() != yValues.size()) {
            throw new IllegalArgumentException("x and y lists differ in length: "
                    + xValues.size() + " and " + yValues.size());
        }
        this.xValues = new ArrayList<>(xValues);
        this.yValues = new ArrayList<>(yValues);
        this.title = title;
    }
}
