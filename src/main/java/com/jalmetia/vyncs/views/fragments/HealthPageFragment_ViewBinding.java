/*
 * Connects the health page fragment to its inflated layout. The constructor looks up each view by
 * id in source, stores the result on the fragment, and attaches click listeners. Four of those
 * listeners forward to the section handlers for subsystem, recall, maintenance and battery, and a
 * fifth forwards to voltageInfoClick. Every lookup is required, so the layout must contain all of
 * these ids with matching view types. unbind undoes the wiring exactly once: it nulls the fragment
 * fields, detaches the five listeners and drops the stored views, and a second call throws.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

/**
 * A non-null target means the bindings are live, and null means unbind has already run.
 */
public class HealthPageFragment_ViewBinding implements Unbinder {
  private HealthPageFragment target;

  /**
   * These five stored views exist only so that unbind can remove their click listeners later. The
   * fragment fields pointing at the same buttons are cleared separately.
   */
  private View view2131362211;

  private View view2131361875;

  private View view2131361883;

  private View view2131361881;

  private View view2131363610;

  /**
   * target is final because the anonymous listeners below capture it. They call the fragment
   * passed in here, not this.target, so clearing this.target alone would not stop them, which is
   * why unbind also detaches every listener.
   */
  public HealthPageFragment_ViewBinding(final HealthPageFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so a single lookup both fills the field and
    // receives the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class. The quoted text only names the member in that error message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // The lookup is done once and then cast, so the same view backs both the subsystemBtn field
    // and the subsystemClick listener. The description names both so that a failure points at
    // either.
    view = Utils.findRequiredView(source, R.id.system_btn, "field 'subsystemBtn' and method 'subsystemClick'");
    target.subsystemBtn = Utils.castView(view, R.id.system_btn, "field 'subsystemBtn'", LinearLayout.class);
    view2131362211 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself, so a
    // quick double tap reaches subsystemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subsystemClick();
      }
    });
    // The recall, maintenance and battery buttons below repeat the same find, cast, store and
    // listen steps, each with its own stored view.
    view = Utils.findRequiredView(source, R.id.recall_btn, "field 'recallBtn' and method 'recallClick'");
    target.recallBtn = Utils.castView(view, R.id.recall_btn, "field 'recallBtn'", LinearLayout.class);
    view2131361875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintenance_btn, "field 'maintenanceBtn' and method 'maintenanceClick'");
    target.maintenanceBtn = Utils.castView(view, R.id.maintenance_btn, "field 'maintenanceBtn'", LinearLayout.class);
    view2131361883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maintenanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_btn, "field 'batteryBtn' and method 'batteryClick'");
    target.batteryBtn = Utils.castView(view, R.id.battery_btn, "field 'batteryBtn'", LinearLayout.class);
    view2131361881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batteryClick();
      }
    });
    // The remaining views are display-only: they get no listener and so no stored copy is kept.
    target.systemText = Utils.findRequiredViewAsType(source, R.id.system_text, "field 'systemText'", TextView.class);
    target.recallText = Utils.findRequiredViewAsType(source, R.id.recall_text, "field 'recallText'", TextView.class);
    target.maintenanceText = Utils.findRequiredViewAsType(source, R.id.maintenance_text, "field 'maintenanceText'", TextView.class);
    target.batteryText = Utils.findRequiredViewAsType(source, R.id.battery_text, "field 'batteryText'", TextView.class);
    target.recallRecyclerView = Utils.findRequiredViewAsType(source, R.id.recallRecyclerView, "field 'recallRecyclerView'", RecyclerView.class);
    target.maintenanceRecyclerView = Utils.findRequiredViewAsType(source, R.id.maintenanceRecyclerView, "field 'maintenanceRecyclerView'", RecyclerView.class);
    target.subsystemRecyclerView = Utils.findRequiredViewAsType(source, R.id.subsystemRecyclerView, "field 'subsystemRecyclerView'", RecyclerView.class);
    // voltageViewContainer is fetched as a plain View without a cast, so any view type under that
    // id is accepted.
    target.voltageViewContainer = Utils.findRequiredView(source, R.id.voltagePageContainer, "field 'voltageViewContainer'");
    target.batteryGraph = Utils.findRequiredViewAsType(source, R.id.battery_level_graph, "field 'batteryGraph'", LineChart.class);
    target.graphPlaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder, "field 'graphPlaceholder'", TextView.class);
    target.emptyListTv = Utils.findRequiredViewAsType(source, R.id.empty_list_tv, "field 'emptyListTv'", TextView.class);
    target.batteryStatusTv = Utils.findRequiredViewAsType(source, R.id.battery_status, "field 'batteryStatusTv'", TextView.class);
    target.avgOnTV = Utils.findRequiredViewAsType(source, R.id.avg_on, "field 'avgOnTV'", TextView.class);
    target.minOnTV = Utils.findRequiredViewAsType(source, R.id.min_on, "field 'minOnTV'", TextView.class);
    target.maxOnTV = Utils.findRequiredViewAsType(source, R.id.max_on, "field 'maxOnTV'", TextView.class);
    target.stdOnTV = Utils.findRequiredViewAsType(source, R.id.std_on, "field 'stdOnTV'", TextView.class);
    target.avgOffTV = Utils.findRequiredViewAsType(source, R.id.avg_off, "field 'avgOffTV'", TextView.class);
    target.minOffTV = Utils.findRequiredViewAsType(source, R.id.min_off, "field 'minOffTV'", TextView.class);
    target.maxOffTV = Utils.findRequiredViewAsType(source, R.id.max_off, "field 'maxOffTV'", TextView.class);
    target.stdOffTV = Utils.findRequiredViewAsType(source, R.id.std_off, "field 'stdOffTV'", TextView.class);
    // voltageStatus is bound only for its click. The fragment has no field for it, so the stored
    // view here is the only reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.voltageStatus, "method 'voltageInfoClick'");
    view2131363610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voltageInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the fragment's fields can
    // still be reached below. The null check makes a repeated unbind fail loudly instead of
    // silently.
    HealthPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared, so the fragment holds no reference to
    // the old view hierarchy. voltageStatus never had a field, so it does not appear here.
    target.tabLayout = null;
    target.subsystemBtn = null;
    target.recallBtn = null;
    target.maintenanceBtn = null;
    target.batteryBtn = null;
    target.systemText = null;
    target.recallText = null;
    target.maintenanceText = null;
    target.batteryText = null;
    target.recallRecyclerView = null;
    target.maintenanceRecyclerView = null;
    target.subsystemRecyclerView = null;
    target.voltageViewContainer = null;
    target.batteryGraph = null;
    target.graphPlaceholder = null;
    target.emptyListTv = null;
    target.batteryStatusTv = null;
    target.avgOnTV = null;
    target.minOnTV = null;
    target.maxOnTV = null;
    target.stdOnTV = null;
    target.avgOffTV = null;
    target.minOffTV = null;
    target.maxOffTV = null;
    target.stdOffTV = null;

    // Each listener is detached before its stored view is dropped. Otherwise a later tap on a view
    // that is still attached would still reach the fragment through the captured target.
    view2131362211.setOnClickListener(null);
    view2131362211 = null;
    view2131361875.setOnClickListener(null);
    view2131361875 = null;
    view2131361883.setOnClickListener(null);
    view2131361883 = null;
    view2131361881.setOnClickListener(null);
    view2131361881 = null;
    view2131363610.setOnClickListener(null);
    view2131363610 = null;
  }
}
