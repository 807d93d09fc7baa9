package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Keeps the clickable view as well as the target, so unbind can detach its listener.
 */
public class EmissionPageFragment_ViewBinding implements Unbinder {
  private EmissionPageFragment target;

  private View carbonFootprintBtnView;

  public EmissionPageFragment_ViewBinding(final EmissionPageFragment target, View source) {
    this.target = target;

    View view;
    target.co2Tv = Utils.findRequiredViewAsType(source, R.id.co2_tv, "field 'co2Tv'", TextView.class);
    target.co2LabelTv = Utils.findRequiredViewAsType(source, R.id.co2_label_tv, "field 'co2LabelTv'", TextView.class);
    target.greenhouseScoreTv = Utils.findRequiredViewAsType(source, R.id.greenhouse_score_tv, "field 'greenhouseScoreTv'", TextView.class);
    target.milesDrivenTv = Utils.findRequiredViewAsType(source, R.id.miles_driven_tv, "field 'milesDrivenTv'", TextView.class);
    target.milesDrivenLabelTv = Utils.findRequiredViewAsType(source, R.id.miles_driven_label_tv, "field 'milesDrivenLabelTv'", TextView.class);
    target.passEmissionsTv = Utils.findRequiredViewAsType(source, R.id.pass_emissions_tv, "field 'passEmissionsTv'", TextView.class);
    target.co2Graph = Utils.findRequiredViewAsType(source, R.id.co2_emission_history_graph, "field 'co2Graph'", LineChart.class);
    target.graphPlaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder, "field 'graphPlaceholder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carbon_footprint_btn, "method 'onCarbonFootprintClicked'");
    carbonFootprintBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarbonFootprintClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EmissionPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.co2Tv = null;
    target.co2LabelTv = null;
    target.greenhouseScoreTv = null;
    target.milesDrivenTv = null;
    target.milesDrivenLabelTv = null;
    target.passEmissionsTv = null;
    target.co2Graph = null;
    target.graphPlaceholder = null;

    carbonFootprintBtnView.setOnClickListener(null);
    carbonFootprintBtnView = null;
  }
}
