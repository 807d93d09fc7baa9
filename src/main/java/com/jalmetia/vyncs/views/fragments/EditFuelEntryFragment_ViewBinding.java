package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

/**
 * Wires the fragment's view fields and click handlers to views found in the inflated layout.
 * unbind() releases them again.
 */
public class EditFuelEntryFragment_ViewBinding implements Unbinder {
  private EditFuelEntryFragment target;

  // Views holding click listeners, kept so unbind() can detach them
  private View vehicleCardClickView;
  private View dateCardClickView;
  private View fuelBottomSheetArrowClickView;
  private View fuelStationCardClickView;
  private View fuelSubmitBtnClickView;
  private View fuelDeleteBtnClickView;
  private View sfrStationNotFoundCardClickView;
  private View fuelTypeCardClickView;
  private View infoImgEfeClickView;

  /**
   * Every id must be present in source. The first missing or wrongly typed view throws, leaving
   * earlier fields already assigned and their listeners registered.
   */
  public EditFuelEntryFragment_ViewBinding(final EditFuelEntryFragment target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.odometerContainer = Utils.findRequiredViewAsType(source, R.id.odometer_container, "field 'odometerContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vehicle_card, "field 'vehicleCardView' and method 'vehicleCardClicked'");
    target.vehicleCardView = Utils.castView(view, R.id.vehicle_card, "field 'vehicleCardView'", CardView.class);
    vehicleCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.vehicleCardClicked();
      }
    });
    target.vehicleNameTv = Utils.findRequiredViewAsType(source, R.id.vehicle_name, "field 'vehicleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_card, "field 'dateCardView' and method 'dateCardClicked'");
    target.dateCardView = Utils.castView(view, R.id.date_card, "field 'dateCardView'", CardView.class);
    dateCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dateCardClicked();
      }
    });
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.rb_date_text, "field 'dateTextView'", TextView.class);
    target.fuelVolumeHeader = Utils.findRequiredViewAsType(source, R.id.fuel_volume_header, "field 'fuelVolumeHeader'", TextView.class);
    target.fuelVolumeEdit = Utils.findRequiredViewAsType(source, R.id.fuel_volume_edit, "field 'fuelVolumeEdit'", EditText.class);
    target.odometerEdit = Utils.findRequiredViewAsType(source, R.id.odometer_edt, "field 'odometerEdit'", TextView.class);
    target.costHeader = Utils.findRequiredViewAsType(source, R.id.fuel_cost_header, "field 'costHeader'", TextView.class);
    target.costEdit = Utils.findRequiredViewAsType(source, R.id.fuel_cost_edt, "field 'costEdit'", EditText.class);
    target.fuelTypeSpinner = Utils.findRequiredViewAsType(source, R.id.fuel_type_spinner, "field 'fuelTypeSpinner'", Spinner.class);
    target.stationNameTv = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'stationNameTv'", TextView.class);
    target.manualEntryDescription = Utils.findRequiredViewAsType(source, R.id.sfr_manual_entry_txt, "field 'manualEntryDescription'", TextView.class);
    target.bottomSheetStationAddress = Utils.findRequiredViewAsType(source, R.id.fuel_bottom_sheet_sub_description, "field 'bottomSheetStationAddress'", TextView.class);
    target.bottomSheetStationName = Utils.findRequiredViewAsType(source, R.id.fuel_bottom_sheet_description, "field 'bottomSheetStationName'", TextView.class);
    target.bottomSheetStationEconomy = Utils.findRequiredViewAsType(source, R.id.fuel_bottom_sheet_mpg, "field 'bottomSheetStationEconomy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fuel_bottom_sheet_arrow, "field 'bottomSheetArrow' and method 'bottomSheetArrowClicked'");
    target.bottomSheetArrow = Utils.castView(view, R.id.fuel_bottom_sheet_arrow, "field 'bottomSheetArrow'", ImageView.class);
    fuelBottomSheetArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bottomSheetArrowClicked();
      }
    });
    target.volumeCardView = Utils.findRequiredViewAsType(source, R.id.volume_card, "field 'volumeCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.fuel_station_card, "field 'stationCardView' and method 'stationCardClicked'");
    target.stationCardView = Utils.castView(view, R.id.fuel_station_card, "field 'stationCardView'", CardView.class);
    fuelStationCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stationCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuel_submit_btn, "field 'submitBtn' and method 'submitClicked'");
    target.submitBtn = Utils.castView(view, R.id.fuel_submit_btn, "field 'submitBtn'", Button.class);
    fuelSubmitBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuel_delete_btn, "field 'deleteBtn' and method 'deleteClicked'");
    target.deleteBtn = Utils.castView(view, R.id.fuel_delete_btn, "field 'deleteBtn'", Button.class);
    fuelDeleteBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteClicked();
      }
    });
    target.fillupBottomSheet = Utils.findRequiredView(source, R.id.fuel_entry_bottom_sheet, "field 'fillupBottomSheet'");
    view = Utils.findRequiredView(source, R.id.sfr_station_not_found_card, "field 'stationNotFoundBtn' and method 'setStationNotFoundBtnClick'");
    target.stationNotFoundBtn = view;
    sfrStationNotFoundCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setStationNotFoundBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuel_type_card, "method 'fuelTypeCardClicked'");
    fuelTypeCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fuelTypeCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_img_efe, "method 'odometerInfoClick'");
    infoImgEfeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.odometerInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditFuelEntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.odometerContainer = null;
    target.vehicleCardView = null;
    target.vehicleNameTv = null;
    target.dateCardView = null;
    target.dateTextView = null;
    target.fuelVolumeHeader = null;
    target.fuelVolumeEdit = null;
    target.odometerEdit = null;
    target.costHeader = null;
    target.costEdit = null;
    target.fuelTypeSpinner = null;
    target.stationNameTv = null;
    target.manualEntryDescription = null;
    target.bottomSheetStationAddress = null;
    target.bottomSheetStationName = null;
    target.bottomSheetStationEconomy = null;
    target.bottomSheetArrow = null;
    target.volumeCardView = null;
    target.stationCardView = null;
    target.submitBtn = null;
    target.deleteBtn = null;
    target.fillupBottomSheet = null;
    target.stationNotFoundBtn = null;

    vehicleCardClickView.setOnClickListener(null);
    vehicleCardClickView = null;
    dateCardClickView.setOnClickListener(null);
    dateCardClickView = null;
    fuelBottomSheetArrowClickView.setOnClickListener(null);
    fuelBottomSheetArrowClickView = null;
    fuelStationCardClickView.setOnClickListener(null);
    fuelStationCardClickView = null;
    fuelSubmitBtnClickView.setOnClickListener(null);
    fuelSubmitBtnClickView = null;
    fuelDeleteBtnClickView.setOnClickListener(null);
    fuelDeleteBtnClickView = null;
    sfrStationNotFoundCardClickView.setOnClickListener(null);
    sfrStationNotFoundCardClickView = null;
    fuelTypeCardClickView.setOnClickListener(null);
    fuelTypeCardClickView = null;
    infoImgEfeClickView.setOnClickListener(null);
    infoImgEfeClickView = null;
  }
}
