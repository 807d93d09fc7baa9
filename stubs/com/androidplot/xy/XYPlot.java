// Stand-in for com.androidplot.xy.XYPlot of androidplot (0.4-era API, com.androidplot:androidplot-core, not in this build).
package com.androidplot.xy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.androidplot.series.XYSeries;

import java.text.Format;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A plot view holding series, each with its formatter, the range (y axis) boundaries, the axis
 * titles and the format of the domain (x axis) labels. The stand-in draws nothing.
 */
public class XYPlot extends View {

    private final Map<XYSeries, LineAndPointFormatter> series = new LinkedHashMap<>();
    private Format domainValueFormat;
    private Number rangeLowerBoundary;
    private Number rangeUpperBoundary;
    private BoundaryMode rangeBoundaryMode;
    private String rangeLabel;
    private String domainLabel;

    public XYPlot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the series, or gives a series already shown the new formatter. Returns true when the
     * series was not shown before.
     */
    public boolean addSeries(XYSeries xySeries, LineAndPointFormatter formatter) {
        boolean added = !series.containsKey(xySeries);
        series.put(xySeries, formatter);
        invalidate();
        return added;
    }

    public void removeSeries(XYSeries xySeries) {
        series.remove(xySeries);
        invalidate();
    }

    /**
     * A copy of the series in the order they were added.
     */
    public List<XYSeries> getSeriesSet() {
        return new ArrayList<>(series.keySet());
    }

    public void setDomainValueFormat(Format format) {
        domainValueFormat = format;
    }

    /**
     * The lower and upper value of the range axis; with FIXED they stay whatever the series hold.
     */
    public void setRangeBoundaries(Number lowerBoundary, Number upperBoundary, BoundaryMode mode) {
        rangeLowerBoundary = lowerBoundary;
        rangeUpperBoundary = upperBoundary;
        rangeBoundaryMode = mode;
        invalidate();
    }

    /**
     * The title of the range (y) axis.
     */
    public void setRangeLabel(String label) {
        rangeLabel = label;
    }

    /**
     * The title of the domain (x) axis.
     */
    public void setDomainLabel(String label) {
        domainLabel = label;
    }
}
