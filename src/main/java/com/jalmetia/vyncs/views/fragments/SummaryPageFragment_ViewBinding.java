/*
 * Connects a SummaryPageFragment to its inflated layout. The constructor finds each required view
 * in source by id, assigns it to the fragment's matching field, and attaches debounced click
 * listeners to three views: the miles graph button and the ten-day and thirty-day buttons. Each
 * listener forwards to the matching fragment handler. Those three views are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind may run only once after
 * construction: it nulls every field it set on the fragment and throws IllegalStateException if
 * called again.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.github.mikephil.charting.charts.LineChart;

public class SummaryPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private SummaryPageFragment target;

  /**
   * Keeps the miles graph button only so unbind can remove its click listener; the next two fields
   * do the same for the ten-day and thirty-day buttons.
   */
  private View view2131296608;

  private View view2131296687;

  private View view2131296690;

  public SummaryPageFragment_ViewBinding(final SummaryPageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted description names the field in the error message, so a layout change fails
    // here at bind time rather than later in the fragment.
    target.vehicleNameHeaderTv = Utils.findRequiredViewAsType(source, R.id.vehicle_name_tv, "field 'vehicleNameHeaderTv'", TextView.class);
    target.addressHeaderTv = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'addressHeaderTv'", TextView.class);
    target.odometerHeaderTv = Utils.findRequiredViewAsType(source, R.id.txt_odometer_qun, "field 'odometerHeaderTv'", TextView.class);
    target.healthHeaderTv = Utils.findRequiredViewAsType(source, R.id.fp_healthScore_text, "field 'healthHeaderTv'", TextView.class);
    target.periodHeaderTv = Utils.findRequiredViewAsType(source, R.id.txt_period_month, "field 'periodHeaderTv'", TextView.class);
    target.healthTv = Utils.findRequiredViewAsType(source, R.id.health_score_tv, "field 'healthTv'", TextView.class);
    target.warningsTv = Utils.findRequiredViewAsType(source, R.id.alerts_tv, "field 'warningsTv'", TextView.class);
    target.milTv = Utils.findRequiredViewAsType(source, R.id.mil_tv, "field 'milTv'", TextView.class);
    target.fuelEcoTv = Utils.findRequiredViewAsType(source, R.id.econ_tv, "field 'fuelEcoTv'", TextView.class);
    target.fuelConsumTv = Utils.findRequiredViewAsType(source, R.id.consumed_tv, "field 'fuelConsumTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.passEmissionsTv = Utils.findRequiredViewAsType(source, R.id.pass_tv, "field 'passEmissionsTv'", TextView.class);
    target.emissionsTv = Utils.findRequiredViewAsType(source, R.id.co2_tv, "field 'emissionsTv'", TextView.class);
    target.vehicleImageView = Utils.findRequiredViewAsType(source, R.id.imgViewVehicle, "field 'vehicleImageView'", ImageView.class);
    target.fuelEcoLabelTv = Utils.findRequiredViewAsType(source, R.id.econ_tag_tv, "field 'fuelEcoLabelTv'", TextView.class);
    target.fuelConsumLabelTv = Utils.findRequiredViewAsType(source, R.id.consumed_tag_tv, "field 'fuelConsumLabelTv'", TextView.class);
    target.distanceLabelTv = Utils.findRequiredViewAsType(source, R.id.distance_tag_tv, "field 'distanceLabelTv'", TextView.class);
    target.emissionsLabelTv = Utils.findRequiredViewAsType(source, R.id.co2_tag_tv, "field 'emissionsLabelTv'", TextView.class);
    // The lookup and the cast are split because the same view is needed twice, for the fragment
    // field and for the click listener; the description names both the field and the handler
    // method.
    view = Utils.findRequiredView(source, R.id.miles_graph_btn, "field 'distanceGraphBtn' and method 'onMilesButtonClicked'");
    target.distanceGraphBtn = Utils.castView(view, R.id.miles_graph_btn, "field 'distanceGraphBtn'", Button.class);
    view2131296608 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMilesButtonClicked();
      }
    });
    target.milesGraph = Utils.findRequiredViewAsType(source, R.id.plotTest1, "field 'milesGraph'", LineChart.class);
    target.graphPlaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder1, "field 'graphPlaceholder'", TextView.class);
    // thirtyDaysButton is cast to TextView, not Button; a click listener works on any view, so the
    // handler is wired the same way.
    view = Utils.findRequiredView(source, R.id.thirty_days_btn1, "field 'thirtyDaysButton' and method 'thirtyDaysClicked'");
    target.thirtyDaysButton = Utils.castView(view, R.id.thirty_days_btn1, "field 'thirtyDaysButton'", TextView.class);
    // The thirty-day button is stored in view2131296690 and the ten-day button in view2131296687,
    // so the field order does not follow the binding order; unbind uses the same pairing.
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirtyDaysClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ten_days_btn1, "field 'tenDaysButton' and method 'tenDaysClicked'");
    target.tenDaysButton = Utils.castView(view, R.id.ten_days_btn1, "field 'tenDaysButton'", TextView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tenDaysClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the rest of the work, so a second call
    // sees null and throws instead of clearing twice.
    SummaryPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from keeping an old view hierarchy
    // reachable once its view is gone.
    target.vehicleNameHeaderTv = null;
    target.addressHeaderTv = null;
    target.odometerHeaderTv = null;
    target.healthHeaderTv = null;
    target.periodHeaderTv = null;
    target.healthTv = null;
    target.warningsTv = null;
    target.milTv = null;
    target.fuelEcoTv = null;
    target.fuelConsumTv = null;
    target.distanceTv = null;
    target.passEmissionsTv = null;
    target.emissionsTv = null;
    target.vehicleImageView = null;
    target.fuelEcoLabelTv = null;
    target.fuelConsumLabelTv = null;
    target.distanceLabelTv = null;
    target.emissionsLabelTv = null;
    target.distanceGraphBtn = null;
    target.milesGraph = null;
    target.graphPlaceholder = null;
    target.thirtyDaysButton = null;
    target.tenDaysButton = null;

    // The anonymous listeners capture target, so removing them from the views drops the views'
    // references back to the fragment.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
