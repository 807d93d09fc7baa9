/*
 * Attaches AddOrEditVehicleFragment to its vehicle and driver form layout. The constructor looks
 * up each view under the given root, stores it in a fragment field, then wires four views to click
 * methods of the fragment. The binding keeps its own reference to those four views so that unbind,
 * after nulling every fragment field, can still remove their listeners. The fragment must not read
 * bound fields before the constructor has run or after unbind, and unbind may run only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddOrEditVehicleFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; while it is null, a further unbind throws.
   */
  private AddOrEditVehicleFragment target;

  /**
   * The add image view, kept so its listener can be detached in unbind.
   */
  private View view2131361795;

  private View view2131361915;

  /**
   * The scan view has no fragment field, so this is the only reference by which unbind reaches its
   * listener.
   */
  private View view2131361819;

  /**
   * Like the scan view, the learn more view is bound only for its click and has no fragment field.
   */
  private View view2131361967;

  public AddOrEditVehicleFragment_ViewBinding(final AddOrEditVehicleFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes each required lookup throw with the quoted
    // field in its message, so the layout and the fragment must agree on every id here.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    target.deviceInput = Utils.findRequiredViewAsType(source, R.id.device_input, "field 'deviceInput'", EditText.class);
    // vehicleImage and addVehicleImage are separate views; only addVehicleImage gets a click
    // handler here.
    target.vehicleImage = Utils.findRequiredViewAsType(source, R.id.vehicle_imageView1, "field 'vehicleImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.add_vehicle_image, "field 'addVehicleImage' and method 'onAddVehicleImageClicked'");
    target.addVehicleImage = Utils.castView(view, R.id.add_vehicle_image, "field 'addVehicleImage'", CircleImageView.class);
    view2131361795 = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving in quick succession, so a
    // quick double tap starts the image handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVehicleImageClicked();
      }
    });
    target.vehicleNameInput = Utils.findRequiredViewAsType(source, R.id.vehicle_name_input, "field 'vehicleNameInput'", EditText.class);
    target.vehicleMilesInput = Utils.findRequiredViewAsType(source, R.id.vehicle_miles_input, "field 'vehicleMilesInput'", EditText.class);
    target.vehicleVINInput = Utils.findRequiredViewAsType(source, R.id.vehicle_vin_input, "field 'vehicleVINInput'", EditText.class);
    target.cityInput = Utils.findRequiredViewAsType(source, R.id.city_form, "field 'cityInput'", EditText.class);
    target.driverLastInput = Utils.findRequiredViewAsType(source, R.id.driver_last_input, "field 'driverLastInput'", EditText.class);
    target.zipCodeInput = Utils.findRequiredViewAsType(source, R.id.form_zipcode, "field 'zipCodeInput'", EditText.class);
    target.driverFirstInput = Utils.findRequiredViewAsType(source, R.id.driver_first_input, "field 'driverFirstInput'", EditText.class);
    target.driverPhoneInput = Utils.findRequiredViewAsType(source, R.id.driver_phone_input, "field 'driverPhoneInput'", EditText.class);
    target.driverEmailInput = Utils.findRequiredViewAsType(source, R.id.driver_email_input, "field 'driverEmailInput'", EditText.class);
    target.driverLicenseInput = Utils.findRequiredViewAsType(source, R.id.driver_license_input, "field 'driverLicenseInput'", EditText.class);
    target.driverDOBInput = Utils.findRequiredViewAsType(source, R.id.driver_dob_input, "field 'driverDOBInput'", EditText.class);
    target.driverStreetAddressInput = Utils.findRequiredViewAsType(source, R.id.street_address_input, "field 'driverStreetAddressInput'", EditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.states_spinner, "field 'stateSpinner'", Spinner.class);
    target.specifiedState = Utils.findRequiredViewAsType(source, R.id.specified_state, "field 'specifiedState'", EditText.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
    target.specifiedCountry = Utils.findRequiredViewAsType(source, R.id.specified_country, "field 'specifiedCountry'", EditText.class);
    // Year, make and model are bound as TextView, and their three LinearLayout containers get no
    // click handler here, so any clicks on them must be wired by the fragment itself.
    target.vehicleYearInput = Utils.findRequiredViewAsType(source, R.id.vehicle_year_input, "field 'vehicleYearInput'", TextView.class);
    target.vehicleMakeInput = Utils.findRequiredViewAsType(source, R.id.vehicle_make_input, "field 'vehicleMakeInput'", TextView.class);
    target.vehicleModelInput = Utils.findRequiredViewAsType(source, R.id.vehicle_model_input, "field 'vehicleModelInput'", TextView.class);
    target.obdCompliant = Utils.findRequiredViewAsType(source, R.id.obd_compliant, "field 'obdCompliant'", Switch.class);
    target.vehicleYearBtn = Utils.findRequiredViewAsType(source, R.id.vehicle_year_btn, "field 'vehicleYearBtn'", LinearLayout.class);
    target.vehicleMakeBtn = Utils.findRequiredViewAsType(source, R.id.vehicle_make_btn, "field 'vehicleMakeBtn'", LinearLayout.class);
    target.vehicleModelBtn = Utils.findRequiredViewAsType(source, R.id.vehicle_model_btn, "field 'vehicleModelBtn'", LinearLayout.class);
    // As with the image view, one lookup feeds both the cast into submitButton and the listener,
    // and the description names both uses.
    view = Utils.findRequiredView(source, R.id.submit_add_vehicle, "field 'submitButton' and method 'submitForm'");
    target.submitButton = Utils.castView(view, R.id.submit_add_vehicle, "field 'submitButton'", Button.class);
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitForm();
      }
    });
    // The scan and learn more views are bound only for their clicks, so they are found as plain
    // View and never cast.
    view = Utils.findRequiredView(source, R.id.scan_imei, "method 'scanImeiClick'");
    view2131361819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanImeiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.obd_learn_more, "method 'obdLearnMore'");
    view2131361967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.obdLearnMore();
      }
    });
  }

  @Override
  public void unbind() {
    AddOrEditVehicleFragment target = this.target;
    // The local copy plus early nulling turns a second unbind into an IllegalStateException rather
    // than a repeated clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the fragment holds no views once its layout is
    // discarded.
    target.tvDescription = null;
    target.deviceInput = null;
    target.vehicleImage = null;
    target.addVehicleImage = null;
    target.vehicleNameInput = null;
    target.vehicleMilesInput = null;
    target.vehicleVINInput = null;
    target.cityInput = null;
    target.driverLastInput = null;
    target.zipCodeInput = null;
    target.driverFirstInput = null;
    target.driverPhoneInput = null;
    target.driverEmailInput = null;
    target.driverLicenseInput = null;
    target.driverDOBInput = null;
    target.driverStreetAddressInput = null;
    target.stateSpinner = null;
    target.specifiedState = null;
    target.countrySpinner = null;
    target.specifiedCountry = null;
    target.vehicleYearInput = null;
    target.vehicleMakeInput = null;
    target.vehicleModelInput = null;
    target.obdCompliant = null;
    target.vehicleYearBtn = null;
    target.vehicleMakeBtn = null;
    target.vehicleModelBtn = null;
    target.submitButton = null;

    // All four listeners are detached and their views released, each through the reference kept at
    // bind time.
    view2131361795.setOnClickListener(null);
    view2131361795 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131361819.setOnClickListener(null);
    view2131361819 = null;
    view2131361967.setOnClickListener(null);
    view2131361967 = null;
  }
}
