// Stand-in for com.androidplot.series.XYSeries of androidplot (0.4-era API, com.androidplot:androidplot-core, not in this build).
package com.androidplot.series;

/**
 * A series of x/y values that an XYPlot shows.
 */
public interface XYSeries {
}
