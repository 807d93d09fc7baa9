// Stand-in for com.androidplot.xy.LineAndPointFormatter of androidplot (its 3-color constructor, 0.4-era API; com.androidplot:androidplot-core, not in this build).
package com.androidplot.xy;

/**
 * How a series is drawn: the line color, the color of the points and the fill color below the line.
 */
public class LineAndPointFormatter {

    private final int lineColor;
    private final int vertexColor;
    private final int fillColor;

    public LineAndPointFormatter(int lineColor, int vertexColor, int fillColor) {
        this.lineColor = lineColor;
        this.vertexColor = vertexColor;
        this.fillColor = fillColor;
    }
}
