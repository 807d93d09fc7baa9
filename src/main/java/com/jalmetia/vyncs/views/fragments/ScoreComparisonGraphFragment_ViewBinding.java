/*
 * Wires a ScoreComparisonGraphFragment's bar chart and score details list to views in an inflated
 * layout, and clears them again on unbind.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

public class ScoreComparisonGraphFragment_ViewBinding implements Unbinder {
  private ScoreComparisonGraphFragment target;

  public ScoreComparisonGraphFragment_ViewBinding(ScoreComparisonGraphFragment target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a view of another type fails
    // here with the quoted field name, instead of leaving the field null.
    target.chart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'chart'", HorizontalBarChart.class);
    target.rvScoreDetails = Utils.findRequiredViewAsType(source, R.id.score_details, "field 'rvScoreDetails'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScoreComparisonGraphFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.rvScoreDetails = null;
  }
}
