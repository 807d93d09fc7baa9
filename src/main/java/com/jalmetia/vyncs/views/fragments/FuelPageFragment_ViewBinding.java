/*
 * Binds FuelPageFragment's views by id from the inflated layout and wires two click handlers. The
 * fill-ups button is also stored in a field, while the report-gas-mileage view is bound only to a
 * method. unbind reverses every step: it nulls the fields and detaches both click listeners, so
 * the views no longer hold handlers that reference the fragment.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.github.mikephil.charting.charts.LineChart;

public class FuelPageFragment_ViewBinding implements Unbinder {
  private FuelPageFragment target;

  /**
   * The clicked views are kept here because unbind must detach their listeners after target has
   * already been cleared.
   */
  private View fillupsBtnView;

  private View reportGasMileageView;

  public FuelPageFragment_ViewBinding(final FuelPageFragment target, View source) {
    this.target = target;

    View view;
    target.fuelEconTv = Utils.findRequiredViewAsType(source, R.id.fuel_econ_tag_tv, "field 'fuelEconTv'", TextView.class);
    target.potentialSavingsTv = Utils.findRequiredViewAsType(source, R.id.potential_savings_text, "field 'potentialSavingsTv'", TextView.class);
    target.idlingTipTV = Utils.findRequiredViewAsType(source, R.id.idling_tv, "field 'idlingTipTV'", TextView.class);
    target.rpmTipTV = Utils.findRequiredViewAsType(source, R.id.rpm_tv, "field 'rpmTipTV'", TextView.class);
    target.fuelEconomyGraph = Utils.findRequiredViewAsType(source, R.id.fuel_economy_history_graph, "field 'fuelEconomyGraph'", LineChart.class);
    target.economyGraphPlaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder_2, "field 'economyGraphPlaceholder'", TextView.class);
    target.fuelGraph = Utils.findRequiredViewAsType(source, R.id.fuel_level_history_graph, "field 'fuelGraph'", LineChart.class);
    target.graphPlaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder, "field 'graphPlaceholder'", TextView.class);
    target.velocityTipTV = Utils.findRequiredViewAsType(source, R.id.velocity_tv, "field 'velocityTipTV'", TextView.class);
    // One lookup serves both the field and the click method, so its error message names both;
    // castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.fill_ups_btn, "field 'fillupsBtn' and method 'fillupsBtnClick'");
    target.fillupsBtn = Utils.castView(view, R.id.fill_ups_btn, "field 'fillupsBtn'", Button.class);
    fillupsBtnView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to fillupsBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fillupsBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_gas_mileage, "method 'onReportGasMileageClicked'");
    reportGasMileageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportGasMileageClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FuelPageFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fuelEconTv = null;
    target.potentialSavingsTv = null;
    target.idlingTipTV = null;
    target.rpmTipTV = null;
    target.fuelEconomyGraph = null;
    target.economyGraphPlaceholder = null;
    target.fuelGraph = null;
    target.graphPlaceholder = null;
    target.velocityTipTV = null;
    target.fillupsBtn = null;

    // Removing the listeners drops the anonymous handlers that hold a reference to the fragment.
    fillupsBtnView.setOnClickListener(null);
    fillupsBtnView = null;
    reportGasMileageView.setOnClickListener(null);
    reportGasMileageView = null;
  }
}
