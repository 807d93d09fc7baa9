/*
 * Connects the notification settings fragment to its layout: the constructor looks up each view by
 * resource id, stores it in the matching fragment field, and attaches listeners that forward user
 * actions to fragment methods. The required lookups fail with an exception naming the field when a
 * view is missing or has the wrong type, so every id here must exist in the layout. Views that
 * received listeners are also kept in this object's own fields so that unbind can detach those
 * listeners after the fragment's fields are cleared. Construct once per inflated view, then call
 * unbind exactly once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

/**
 * Holds the fragment it filled in, plus the views carrying listeners, until unbind releases both.
 */
public class NotificationSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private NotificationSettingsFragment target;

  /**
   * Kept separately from target.lowFuelEmailCB so unbind can remove the check listener after that
   * field is nulled.
   */
  private View lowFuelEmailView;

  private View lowFuelSMSView;

  private View lowFuelPushView;

  private View fuelLevelClickView;

  private View fuelLevelContainerView;

  private View fuelLevelInputView;

  private View saveButtonView;

  /**
   * Must run after the layout containing every listed id has been inflated into source, since each
   * lookup is required.
   */
  public NotificationSettingsFragment_ViewBinding(final NotificationSettingsFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same instance is cast
    // into the field and wired.
    View view;
    // Plain field bindings with no listeners; only the fragment keeps a reference to these, so
    // unbind just nulls them.
    target.headerPush = Utils.findRequiredViewAsType(source, R.id.header_push, "field 'headerPush'", TextView.class);
    target.headerSMS = Utils.findRequiredViewAsType(source, R.id.header_sms, "field 'headerSMS'", TextView.class);
    target.headerEmail = Utils.findRequiredViewAsType(source, R.id.header_email, "field 'headerEmail'", TextView.class);
    target.maintenanceEmailCB = Utils.findRequiredViewAsType(source, R.id.maintenance_email, "field 'maintenanceEmailCB'", AppCompatCheckBox.class);
    target.maintenanceSMSCB = Utils.findRequiredViewAsType(source, R.id.maintenance_sms, "field 'maintenanceSMSCB'", AppCompatCheckBox.class);
    target.maintenancePushCB = Utils.findRequiredViewAsType(source, R.id.maintenance_push, "field 'maintenancePushCB'", AppCompatCheckBox.class);
    target.speedingEmailCB = Utils.findRequiredViewAsType(source, R.id.speeding_email, "field 'speedingEmailCB'", AppCompatCheckBox.class);
    target.speedingSMSCB = Utils.findRequiredViewAsType(source, R.id.speeding_sms, "field 'speedingSMSCB'", AppCompatCheckBox.class);
    target.speedingPushCB = Utils.findRequiredViewAsType(source, R.id.speeding_push, "field 'speedingPushCB'", AppCompatCheckBox.class);
    target.zoneEmailCB = Utils.findRequiredViewAsType(source, R.id.zone_email, "field 'zoneEmailCB'", AppCompatCheckBox.class);
    target.zoneSMSCB = Utils.findRequiredViewAsType(source, R.id.zone_sms, "field 'zoneSMSCB'", AppCompatCheckBox.class);
    target.zonePushCB = Utils.findRequiredViewAsType(source, R.id.zone_push, "field 'zonePushCB'", AppCompatCheckBox.class);
    target.towEmailCB = Utils.findRequiredViewAsType(source, R.id.tow_email, "field 'towEmailCB'", AppCompatCheckBox.class);
    target.towSMSCB = Utils.findRequiredViewAsType(source, R.id.tow_sms, "field 'towSMSCB'", AppCompatCheckBox.class);
    target.towPushCB = Utils.findRequiredViewAsType(source, R.id.tow_push, "field 'towPushCB'", AppCompatCheckBox.class);
    target.faultEmailCB = Utils.findRequiredViewAsType(source, R.id.fault_code_email, "field 'faultEmailCB'", AppCompatCheckBox.class);
    target.faultSMSCB = Utils.findRequiredViewAsType(source, R.id.fault_code_sms, "field 'faultSMSCB'", AppCompatCheckBox.class);
    target.faultPushCB = Utils.findRequiredViewAsType(source, R.id.fault_code_push, "field 'faultPushCB'", AppCompatCheckBox.class);
    target.tamperEmailCB = Utils.findRequiredViewAsType(source, R.id.tamper_email, "field 'tamperEmailCB'", AppCompatCheckBox.class);
    target.tamperSMSCB = Utils.findRequiredViewAsType(source, R.id.tamper_sms, "field 'tamperSMSCB'", AppCompatCheckBox.class);
    target.tamperPushCB = Utils.findRequiredViewAsType(source, R.id.tamper_push, "field 'tamperPushCB'", AppCompatCheckBox.class);
    target.curfewEmailCB = Utils.findRequiredViewAsType(source, R.id.curfew_email, "field 'curfewEmailCB'", AppCompatCheckBox.class);
    target.curfewSMSCB = Utils.findRequiredViewAsType(source, R.id.curfew_sms, "field 'curfewSMSCB'", AppCompatCheckBox.class);
    target.curfewPushCB = Utils.findRequiredViewAsType(source, R.id.curfew_push, "field 'curfewPushCB'", AppCompatCheckBox.class);
    target.curfewContainer = Utils.findRequiredView(source, R.id.curfew_container, "field 'curfewContainer'");
    target.fillupEmailCB = Utils.findRequiredViewAsType(source, R.id.fillup_email, "field 'fillupEmailCB'", AppCompatCheckBox.class);
    target.fillupSMSCB = Utils.findRequiredViewAsType(source, R.id.fillup_sms, "field 'fillupSMSCB'", AppCompatCheckBox.class);
    target.fillupPushCB = Utils.findRequiredViewAsType(source, R.id.fillup_push, "field 'fillupPushCB'", AppCompatCheckBox.class);
    // The lookup message names both the field and the method so that a missing view reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.low_fuel_email, "field 'lowFuelEmailCB' and method 'setupFuelLevelInputContainer'");
    target.lowFuelEmailCB = Utils.castView(view, R.id.low_fuel_email, "field 'lowFuelEmailCB'", AppCompatCheckBox.class);
    lowFuelEmailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setupFuelLevelInputContainer();
      }
    });
    // Same wiring as the email box: each of the three low-fuel boxes calls
    // setupFuelLevelInputContainer on every toggle.
    view = Utils.findRequiredView(source, R.id.low_fuel_sms, "field 'lowFuelSMSCB' and method 'setupFuelLevelInputContainer'");
    target.lowFuelSMSCB = Utils.castView(view, R.id.low_fuel_sms, "field 'lowFuelSMSCB'", AppCompatCheckBox.class);
    lowFuelSMSView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setupFuelLevelInputContainer();
      }
    });
    view = Utils.findRequiredView(source, R.id.low_fuel_push, "field 'lowFuelPushCB' and method 'setupFuelLevelInputContainer'");
    target.lowFuelPushCB = Utils.castView(view, R.id.low_fuel_push, "field 'lowFuelPushCB'", AppCompatCheckBox.class);
    lowFuelPushView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setupFuelLevelInputContainer();
      }
    });
    target.lowFuelContainer = Utils.findRequiredView(source, R.id.low_fuel_container, "field 'lowFuelContainer'");
    // The fuel level input is the only view here with two listeners, a click and a focus change,
    // both removed in unbind.
    view = Utils.findRequiredView(source, R.id.fuel_level_input, "field 'fuelLevelET', method 'fuelLevelContainerClicked', and method 'onFuelLevelEtFocusChange'");
    target.fuelLevelET = Utils.castView(view, R.id.fuel_level_input, "field 'fuelLevelET'", EditText.class);
    fuelLevelInputView = view;
    // The debouncing listener collapses rapid repeat taps so fuelLevelContainerClicked runs once
    // for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuelLevelContainerClicked();
      }
    });
    // Fires on both gaining and losing focus, since the flag is not checked, so the fragment
    // method must handle either case.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFuelLevelEtFocusChange();
      }
    });
    target.fuelLevelLabel1 = Utils.findRequiredViewAsType(source, R.id.fuel_level_label1, "field 'fuelLevelLabel1'", TextView.class);
    target.fuelLevelLabel2 = Utils.findRequiredViewAsType(source, R.id.fuel_level_label2, "field 'fuelLevelLabel2'", TextView.class);
    // The container, the input and fuelLevelClick all route taps to the same
    // fuelLevelContainerClicked method.
    view = Utils.findRequiredView(source, R.id.fuel_level_container, "field 'fuelLevelContainer' and method 'fuelLevelContainerClicked'");
    target.fuelLevelContainer = view;
    fuelLevelContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuelLevelContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuel_level_click, "field 'fuelLevelClick' and method 'fuelLevelContainerClicked'");
    target.fuelLevelClick = view;
    fuelLevelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuelLevelContainerClicked();
      }
    });
    // The save button has no fragment field; only this object holds it, for listener removal.
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    NotificationSettingsFragment target = this.target;
    // A second unbind hits this check because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every bound reference lets the fragment outlive its view hierarchy without holding
    // the old views.
    target.headerPush = null;
    target.headerSMS = null;
    target.headerEmail = null;
    target.maintenanceEmailCB = null;
    target.maintenanceSMSCB = null;
    target.maintenancePushCB = null;
    target.speedingEmailCB = null;
    target.speedingSMSCB = null;
    target.speedingPushCB = null;
    target.zoneEmailCB = null;
    target.zoneSMSCB = null;
    target.zonePushCB = null;
    target.towEmailCB = null;
    target.towSMSCB = null;
    target.towPushCB = null;
    target.faultEmailCB = null;
    target.faultSMSCB = null;
    target.faultPushCB = null;
    target.tamperEmailCB = null;
    target.tamperSMSCB = null;
    target.tamperPushCB = null;
    target.curfewEmailCB = null;
    target.curfewSMSCB = null;
    target.curfewPushCB = null;
    target.curfewContainer = null;
    target.fillupEmailCB = null;
    target.fillupSMSCB = null;
    target.fillupPushCB = null;
    target.lowFuelEmailCB = null;
    target.lowFuelSMSCB = null;
    target.lowFuelPushCB = null;
    target.lowFuelContainer = null;
    target.fuelLevelET = null;
    target.fuelLevelLabel1 = null;
    target.fuelLevelLabel2 = null;
    target.fuelLevelContainer = null;
    target.fuelLevelClick = null;

    ((CompoundButton) lowFuelEmailView).setOnCheckedChangeListener(null);
    lowFuelEmailView = null;
    ((CompoundButton) lowFuelSMSView).setOnCheckedChangeListener(null);
    lowFuelSMSView = null;
    ((CompoundButton) lowFuelPushView).setOnCheckedChangeListener(null);
    lowFuelPushView = null;
    // Both listeners set on the fuel level input in the constructor are cleared here.
    fuelLevelInputView.setOnClickListener(null);
    fuelLevelInputView.setOnFocusChangeListener(null);
    fuelLevelInputView = null;
    fuelLevelContainerView.setOnClickListener(null);
    fuelLevelContainerView = null;
    fuelLevelClickView.setOnClickListener(null);
    fuelLevelClickView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
