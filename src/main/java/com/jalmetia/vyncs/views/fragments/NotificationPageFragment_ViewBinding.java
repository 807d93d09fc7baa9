/*
 * Binds the views of a notification page layout to the fields and click handlers of
 * NotificationPageFragment through the ButterKnife Unbinder contract. The constructor looks up
 * each required view by id under a root view, casts it where a typed field needs it, stores it on
 * the fragment and, for five buttons and five section headers, attaches debounced listeners that
 * call the matching fragment method. unbind() reverses this once: it clears every bound fragment
 * field, detaches the ten listeners and drops its own references. The fragment must call unbind()
 * before its views are discarded, and must not call it twice.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;
import com.github.mikephil.charting.charts.LineChart;

public class NotificationPageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment from construction until unbind(), which sets it to null and then
   * treats null as the mark that bindings are already cleared.
   */
  private NotificationPageFragment target;

  // Views holding click listeners, kept so unbind() can detach them
  private View vehicleButtonView;
  private View driverButtonView;
  private View tenDaysButtonView;
  private View ninetyDaysButtonView;
  private View thirtyDaysButtonView;
  private View notificationHeaderView;
  private View warningHeaderView;
  private View batteryHeaderView;
  private View maintenanceHeaderView;
  private View recallHeaderView;

  /**
   * The target is final so the anonymous listeners below can capture it. If any id is absent or
   * has the wrong type, a lookup throws and construction stops part way, leaving only the earlier
   * fields set.
   */
  public NotificationPageFragment_ViewBinding(final NotificationPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the quoted description is
    // what its error message names, so it should match the field and method being bound.
    view = Utils.findRequiredView(source, R.id.vehicle_button, "field 'vehicleBtn' and method 'vehicleBtnClick'");
    // castView throws if the found view is not a Button, so a layout change to another widget type
    // fails here rather than later in the fragment.
    target.vehicleBtn = Utils.castView(view, R.id.vehicle_button, "field 'vehicleBtn'", Button.class);
    // Saved because the local view is reassigned for the next binding, and unbind() needs this
    // exact view to remove its listener.
    vehicleButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.vehicleBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_button, "field 'driverBtn' and method 'driverBtnClick'");
    target.driverBtn = Utils.castView(view, R.id.driver_button, "field 'driverBtn'", Button.class);
    driverButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.driverBtnClick();
      }
    });
    // The containers are bound as plain View, so no cast is done and any widget type in the layout
    // is accepted.
    target.vehicleContainer = Utils.findRequiredView(source, R.id.vehicle_container, "field 'vehicleContainer'");
    target.driverContainer = Utils.findRequiredView(source, R.id.driver_container, "field 'driverContainer'");
    // findRequiredViewAsType does the lookup and the cast in one step; it is used where a view has
    // a field but no click method.
    target.notificationDropArrow = Utils.findRequiredViewAsType(source, R.id.notification_drop_arrow, "field 'notificationDropArrow'", ImageView.class);
    target.warningsDropArrow = Utils.findRequiredViewAsType(source, R.id.warnings_drop_arrow, "field 'warningsDropArrow'", ImageView.class);
    target.batteryDropArrow = Utils.findRequiredViewAsType(source, R.id.battery_drop_arrow, "field 'batteryDropArrow'", ImageView.class);
    target.maintenanceDropArrow = Utils.findRequiredViewAsType(source, R.id.maintenance_drop_arrow, "field 'maintenanceDropArrow'", ImageView.class);
    target.recallsDropArrow = Utils.findRequiredViewAsType(source, R.id.recalls_drop_arrow, "field 'recallsDropArrow'", ImageView.class);
    target.notificationStatusImg = Utils.findRequiredViewAsType(source, R.id.notification_status_img, "field 'notificationStatusImg'", ImageView.class);
    target.warningsStatusImg = Utils.findRequiredViewAsType(source, R.id.warnings_status_img, "field 'warningsStatusImg'", ImageView.class);
    target.batteryStatusImg = Utils.findRequiredViewAsType(source, R.id.battery_status_img, "field 'batteryStatusImg'", ImageView.class);
    target.maintenanceStatusImg = Utils.findRequiredViewAsType(source, R.id.maintenance_status_img, "field 'maintenanceStatusImg'", ImageView.class);
    target.recallsStatusImg = Utils.findRequiredViewAsType(source, R.id.recalls_status_img, "field 'recallsStatusImg'", ImageView.class);
    target.notificationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_notification_recycler_view, "field 'notificationsRecyclerView'", RecyclerView.class);
    target.warningsRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_warnings_recycler_view, "field 'warningsRecyclerView'", RecyclerView.class);
    target.batteryRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_battery_recycler_view, "field 'batteryRecyclerView'", RecyclerView.class);
    target.maintenanceRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_maintenance_recycler_view, "field 'maintenanceRecyclerView'", RecyclerView.class);
    target.recallsRecyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_recalls_recycler_view, "field 'recallsRecyclerView'", RecyclerView.class);
    // These five TextViews are bound separately from the five RecyclerViews above, which gives the
    // fragment one TextView per list section next to each RecyclerView.
    target.noVehicleNotifications = Utils.findRequiredViewAsType(source, R.id.no_vehicle_notifications, "field 'noVehicleNotifications'", TextView.class);
    target.noVehicleWarnings = Utils.findRequiredViewAsType(source, R.id.no_vehicle_warnings, "field 'noVehicleWarnings'", TextView.class);
    target.noVehicleBattery = Utils.findRequiredViewAsType(source, R.id.no_vehicle_battery, "field 'noVehicleBattery'", TextView.class);
    target.noVehicleMaintenance = Utils.findRequiredViewAsType(source, R.id.no_vehicle_maintenance, "field 'noVehicleMaintenance'", TextView.class);
    target.noVehicleRecalls = Utils.findRequiredViewAsType(source, R.id.no_vehicle_recalls, "field 'noVehicleRecalls'", TextView.class);
    target.graphTitle = Utils.findRequiredViewAsType(source, R.id.graphTitle, "field 'graphTitle'", TextView.class);
    // Same pattern as the vehicle and driver buttons: field, saved view, then listener. Binding
    // order among these buttons does not affect behaviour.
    view = Utils.findRequiredView(source, R.id.ten_days_btn, "field 'tenDaysBtn' and method 'tenDaysBtnClick'");
    target.tenDaysBtn = Utils.castView(view, R.id.ten_days_btn, "field 'tenDaysBtn'", Button.class);
    tenDaysButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tenDaysBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ninety_days_btn, "field 'ninetyDaysBtn' and method 'ninetyDaysBtnClick'");
    target.ninetyDaysBtn = Utils.castView(view, R.id.ninety_days_btn, "field 'ninetyDaysBtn'", Button.class);
    ninetyDaysButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ninetyDaysBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.thirty_days_btn, "field 'thirtyDaysBtn' and method 'thirtyDaysBtnClick'");
    target.thirtyDaysBtn = Utils.castView(view, R.id.thirty_days_btn, "field 'thirtyDaysBtn'", Button.class);
    thirtyDaysButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.thirtyDaysBtnClick();
      }
    });
    // LineChart is the MPAndroidChart type; the cast fails if the layout's driverScoreGraph is any
    // other view class.
    target.driverScoreGraph = Utils.findRequiredViewAsType(source, R.id.driverScoreGraph, "field 'driverScoreGraph'", LineChart.class);
    target.graphPlaceholder = Utils.findRequiredViewAsType(source, R.id.graph_placeholder, "field 'graphPlaceholder'", TextView.class);
    target.driverAlertsRecyclerView = Utils.findRequiredViewAsType(source, R.id.driver_alert_recycler_view, "field 'driverAlertsRecyclerView'", RecyclerView.class);
    // The headers have no field on the fragment, only a click method, so the saved view on the
    // next line is the only reference kept to each header.
    view = Utils.findRequiredView(source, R.id.vehicle_notification_header, "method 'notificationHeaderClick'");
    notificationHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.notificationHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_warning_header, "method 'warningHeaderClick'");
    warningHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.warningHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_battery_header, "method 'batteryHeaderClick'");
    batteryHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.batteryHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_maintenance_header, "method 'maintenanceHeaderClick'");
    maintenanceHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.maintenanceHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vehicle_recall_header, "method 'recallHeaderClick'");
    recallHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.recallHeaderClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before anything else makes a second unbind() hit
    // the null check and throw instead of repeating the work.
    NotificationPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 31 view fields bound in the constructor are cleared so the fragment stops holding views
    // from a discarded layout; fragment code that reads them after this sees null.
    target.vehicleBtn = null;
    target.driverBtn = null;
    target.vehicleContainer = null;
    target.driverContainer = null;
    target.notificationDropArrow = null;
    target.warningsDropArrow = null;
    target.batteryDropArrow = null;
    target.maintenanceDropArrow = null;
    target.recallsDropArrow = null;
    target.notificationStatusImg = null;
    target.warningsStatusImg = null;
    target.batteryStatusImg = null;
    target.maintenanceStatusImg = null;
    target.recallsStatusImg = null;
    target.notificationsRecyclerView = null;
    target.warningsRecyclerView = null;
    target.batteryRecyclerView = null;
    target.maintenanceRecyclerView = null;
    target.recallsRecyclerView = null;
    target.noVehicleNotifications = null;
    target.noVehicleWarnings = null;
    target.noVehicleBattery = null;
    target.noVehicleMaintenance = null;
    target.noVehicleRecalls = null;
    target.graphTitle = null;
    target.tenDaysBtn = null;
    target.ninetyDaysBtn = null;
    target.thirtyDaysBtn = null;
    target.driverScoreGraph = null;
    target.graphPlaceholder = null;
    target.driverAlertsRecyclerView = null;

    // Each listener captures the fragment, so leaving it on a view keeps the fragment reachable
    // from that view. These ten fields are not null-checked because the constructor either
    // assigned all of them or threw.
    vehicleButtonView.setOnClickListener(null);
    vehicleButtonView = null;
    driverButtonView.setOnClickListener(null);
    driverButtonView = null;
    tenDaysButtonView.setOnClickListener(null);
    tenDaysButtonView = null;
    ninetyDaysButtonView.setOnClickListener(null);
    ninetyDaysButtonView = null;
    thirtyDaysButtonView.setOnClickListener(null);
    thirtyDaysButtonView = null;
    notificationHeaderView.setOnClickListener(null);
    notificationHeaderView = null;
    warningHeaderView.setOnClickListener(null);
    warningHeaderView = null;
    batteryHeaderView.setOnClickListener(null);
    batteryHeaderView = null;
    maintenanceHeaderView.setOnClickListener(null);
    maintenanceHeaderView = null;
    recallHeaderView.setOnClickListener(null);
    recallHeaderView = null;
  }
}
