/*
 * Binds nine TextViews of an UpgradesDialog found under a root view and sends each one's clicks to
 * a matching no-argument handler on that dialog. The constructor repeats four steps per view: find
 * it by id, cast it into the dialog's field, keep the raw View here, and attach a
 * DebouncingOnClickListener that calls the handler. unbind reverses all of this once: it drops the
 * dialog reference, nulls the dialog's nine fields and removes every listener. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class UpgradesDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set by the constructor and nulled by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private UpgradesDialog target;

  /**
   * These copies of the bound views let unbind still reach each view to detach its listener after
   * the dialog's own fields have been nulled.
   */
  private View newDeviceView;
  private View adapterView;
  private View obdExtensionView;
  private View roadsideView;
  private View gpsRateView;
  private View autoRefreshView;
  private View driverSafetyView;
  private View activateDeviceView;
  private View vyncsFleetView;

  public UpgradesDialog_ViewBinding(UpgradesDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and castView throws if
    // it is not a TextView; the description string only feeds those error messages. A layout
    // missing any one of the nine ids therefore fails the whole bind.
    view = Utils.findRequiredView(source, R.id.new_device, "field 'newDevice' and method 'onNewDeviceClicked'");
    target.newDevice = Utils.castView(view, R.id.new_device, "field 'newDevice'", TextView.class);
    newDeviceView = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still being handled, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener reaches the dialog through the captured target, which is why
        // unbind has to remove it from the view.
        target.onNewDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter, "field 'adapter' and method 'onAdapterClicked'");
    target.adapter = Utils.castView(view, R.id.adapter, "field 'adapter'", TextView.class);
    adapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdapterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.obd_extension, "field 'obdExtension' and method 'onOBDClicked'");
    target.obdExtension = Utils.castView(view, R.id.obd_extension, "field 'obdExtension'", TextView.class);
    obdExtensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOBDClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.roadside_assistance, "field 'roadside' and method 'onRoadsideAssistanceClicked'");
    target.roadside = Utils.castView(view, R.id.roadside_assistance, "field 'roadside'", TextView.class);
    roadsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoadsideAssistanceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_rate, "field 'gpsRate' and method 'onGpsRateClicked'");
    target.gpsRate = Utils.castView(view, R.id.gps_rate, "field 'gpsRate'", TextView.class);
    gpsRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGpsRateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_refresh, "field 'autoRefresh' and method 'onAutoRefreshClicked'");
    target.autoRefresh = Utils.castView(view, R.id.auto_refresh, "field 'autoRefresh'", TextView.class);
    autoRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoRefreshClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_safety, "field 'driverSafety' and method 'onDriverSafetyClicked'");
    target.driverSafety = Utils.castView(view, R.id.driver_safety, "field 'driverSafety'", TextView.class);
    driverSafetyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriverSafetyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_Device, "field 'activateDevice' and method 'onActivateDeviceClicked'");
    target.activateDevice = Utils.castView(view, R.id.activate_Device, "field 'activateDevice'", TextView.class);
    activateDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivateDeviceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vyncs_fleet, "field 'vyncsFleet' and method 'onVyncsFleetClicked'");
    target.vyncsFleet = Utils.castView(view, R.id.vyncs_fleet, "field 'vyncsFleet'", TextView.class);
    vyncsFleetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVyncsFleetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradesDialog target = this.target;
    // Copying into a local first lets the method check the field, clear it, and still use the
    // dialog for the steps below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared before the listeners so that, once this returns, the dialog
    // no longer holds any of the bound views.
    target.newDevice = null;
    target.adapter = null;
    target.obdExtension = null;
    target.roadside = null;
    target.gpsRate = null;
    target.autoRefresh = null;
    target.driverSafety = null;
    target.activateDevice = null;
    target.vyncsFleet = null;

    // Each listener is removed before its view field is nulled, because afterwards nothing here
    // would still reach the view.
    newDeviceView.setOnClickListener(null);
    newDeviceView = null;
    adapterView.setOnClickListener(null);
    adapterView = null;
    obdExtensionView.setOnClickListener(null);
    obdExtensionView = null;
    roadsideView.setOnClickListener(null);
    roadsideView = null;
    gpsRateView.setOnClickListener(null);
    gpsRateView = null;
    autoRefreshView.setOnClickListener(null);
    autoRefreshView = null;
    driverSafetyView.setOnClickListener(null);
    driverSafetyView = null;
    activateDeviceView.setOnClickListener(null);
    activateDeviceView = null;
    vyncsFleetView.setOnClickListener(null);
    vyncsFleetView = null;
  }
}
