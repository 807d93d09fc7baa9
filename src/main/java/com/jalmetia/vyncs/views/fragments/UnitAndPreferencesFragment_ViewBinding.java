/*
 * Connects UnitAndPreferencesFragment to its inflated layout with ButterKnife. The constructor
 * looks up each annotated view by id, casts it and assigns it to the fragment's fields. It also
 * attaches debounced click listeners that call onUnitsSpinnerClicked and onSaveButtonClicked.
 * unbind reverses this by clearing the fragment's fields and both listeners, and it may run only
 * once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class UnitAndPreferencesFragment_ViewBinding implements Unbinder {
	private UnitAndPreferencesFragment target;

	/**
	 * Kept so unbind can remove the click listeners it attached.
	 */
	private View unitsSpinnerView;
	private View saveButtonView;

	public UnitAndPreferencesFragment_ViewBinding(final UnitAndPreferencesFragment target, View source) {
		this.target = target;

		// Each required lookup throws if the id is missing from the layout or the view has a
		// different type, so a layout mismatch fails here at bind time.
		target.tripDisplayGroup = Utils.findRequiredViewAsType(source, R.id.trip_display_group, "field 'tripDisplayGroup'", RadioGroup.class);
		target.tripGPSDisplay = Utils.findRequiredViewAsType(source, R.id.trip_gps_display, "field 'tripGPSDisplay'", RadioButton.class);
		target.tripRouteDisplay = Utils.findRequiredViewAsType(source, R.id.trip_route_display, "field 'tripRouteDisplay'", RadioButton.class);
		target.timezoneSpinner = Utils.findRequiredViewAsType(source, R.id.settings_timezone_spinner, "field 'timezoneSpinner'", Spinner.class);
		target.daysEditText = Utils.findRequiredViewAsType(source, R.id.days_tb, "field 'daysEditText'", EditText.class);
		target.gasPriceHeader = Utils.findRequiredViewAsType(source, R.id.price_of_gas_header, "field 'gasPriceHeader'", TextView.class);
		target.gasPriceEditText = Utils.findRequiredViewAsType(source, R.id.gas_price_tb, "field 'gasPriceEditText'", EditText.class);

		View view;
		// This one view serves as both a field and a click target, so it is looked up once and
		// then cast.
		view = Utils.findRequiredView(source, R.id.units_spinner, "field 'unitsSpinner' and method 'onUnitsSpinnerClicked'");
		target.unitsSpinner = Utils.castView(view, R.id.units_spinner, "field 'unitsSpinner'", Button.class);
		unitsSpinnerView = view;
		// The debouncing listener drops extra taps in quick succession, so a double tap does not
		// open two dialogs or send two saves.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onUnitsSpinnerClicked();
			}
		});

		// The save button has no field, so only the listener reference is kept.
		view = Utils.findRequiredView(source, R.id.save_btn, "method 'onSaveButtonClicked'");
		saveButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSaveButtonClicked();
			}
		});
	}

	@Override
	public void unbind() {
		UnitAndPreferencesFragment target = this.target;
		// A second call throws instead of clearing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared first so that a repeated call fails at the check above.
		this.target = null;

		target.tripDisplayGroup = null;
		target.tripGPSDisplay = null;
		target.tripRouteDisplay = null;
		target.timezoneSpinner = null;
		target.daysEditText = null;
		target.gasPriceHeader = null;
		target.gasPriceEditText = null;
		target.unitsSpinner = null;

		unitsSpinnerView.setOnClickListener(null);
		unitsSpinnerView = null;

		saveButtonView.setOnClickListener(null);
		saveButtonView = null;
	}
}
