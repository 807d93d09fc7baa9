// Stand-in for com.androidplot.xy.BoundaryMode of androidplot (0.4-era API, com.androidplot:androidplot-core, not in this build).
package com.androidplot.xy;

/**
 * How an axis boundary is chosen. FIXED keeps the given value.
 */
public enum BoundaryMode {
    FIXED
}
