/*
 * Shows and saves the user's trip-data settings: days of history, gas price, unit system, time
 * zone and trip display mode. setupUI loads the stored UserPreferences into the widgets, wires the
 * time zone spinner, and observes the view model's update status before calling refreshUI. On
 * save, the inputs are validated, copied into the same UserPreferences object, persisted locally
 * and then sent through the view model. The status observer shows a result dialog and redraws from
 * the stored values. The units dialog changes only the button text and the gas price header until
 * save.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.WebcallStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class UnitAndPreferencesFragment extends VyncsFragment {

	private static final String TAG = "UnitsPreferences";

	@BindView(R.id.trip_display_group)
	RadioGroup tripDisplayGroup;

	@BindView(R.id.trip_gps_display)
	RadioButton tripGPSDisplay;

	@BindView(R.id.trip_route_display)
	RadioButton tripRouteDisplay;

	@BindView(R.id.settings_timezone_spinner)
	Spinner timezoneSpinner;

	/**
	 * Only the spinner listener changes this, so a save with no reported selection sends this
	 * default label.
	 */
	private String selectedTimezone = "(GMT) Coordinated Universal Time";

	/**
	 * Two fixed decimals, so a stored 3.5 shows as "3.50".
	 */
	DecimalFormat gasPriceFormat = new DecimalFormat("0.00");

	private static final String[] UNIT_OPTIONS = {"Imperial", "Metric"};
	@BindView(R.id.days_tb)
	EditText daysEditText;
	@BindView(R.id.price_of_gas_header)
	TextView gasPriceHeader;
	@BindView(R.id.gas_price_tb)
	EditText gasPriceEditText;
	@BindView(R.id.units_spinner)
	Button unitsSpinner;

	/**
	 * Holds the message shown when isValid fails; isValid overwrites it with the message for the
	 * failing field.
	 */
	private String ERROR = "Some of the values you entered are not valid. Please try again.";

	private UserPreferences userPreferences;

	public static UnitAndPreferencesFragment newInstance() {
		return new UnitAndPreferencesFragment();
	}

	@Override
	public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_unit_and_preferences, container, false);
	}

	@Override
	public void toolbarAndOptions() {
		// The host listener can be absent, and then no toolbar is set.
		if (listener != null)
			listener.showBackToolbar("Units and Preferences");
	}

	@Override
	public void setupUI() {
		// The same UserPreferences object is read here, refreshed in refreshUI and written in
		// onSaveButtonClicked.
		userPreferences = UserPreferences.getInstance(getActivity().getApplicationContext());

		gasPriceHeader.setText(userPreferences.isMetric() ? R.string.price_of_gas_metric : R.string.price_of_gas_imperial);

		int days = userPreferences.getDaysBack();
		float gasPrice = userPreferences.getGasPriceUSD();
		String units = userPreferences.getUnits();

		int mTimezoneIndex = userPreferences.getTimezoneIndex();

		boolean isRouteLines = userPreferences.showRouteLineTripDisplay();

		daysEditText.setText(days + "");

		gasPriceEditText.setText(gasPriceFormat.format(gasPrice));
		unitsSpinner.setText(units);
		ArrayList<String> timezonelist = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.timezone_list)));
		ArrayAdapter<String> timezoneAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_drop_down_item, timezonelist);
		timezoneAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		timezoneSpinner.setAdapter(timezoneAdapter);
		timezoneSpinner.setSelection(mTimezoneIndex);
		timezoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the item's label, not its index.
				selectedTimezone = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Every outcome ends the loading state first. A success whose data is null changes nothing
		// else.
		viewModel.getUpdateUserPreferencesStatus().observe(getViewLifecycleOwner(), voidNetworkResource -> {
			doneLoading();
			if (voidNetworkResource.isSuccess() && voidNetworkResource.getData() != null) {
				// consumeData is used rather than getData when the status is read here.
				WebcallStatus status = voidNetworkResource.consumeData();
				if (status.isSuccess()) {
					// The choice depends on the saved day count: 7 or more days picks the slow
					// message, and 6 picks the plain one.
					showSuccessDialog(userPreferences.getDaysBack() >= 7 ? R.string.settings_saved_slow : R.string.settings_saved);
					// Redraws from the stored values, so the fields show what was saved, such as a
					// day count capped at 365.
					refreshUI();
				} else {
					showErrorDialog(status.getMessage());
				}
			} else if (voidNetworkResource.isError()) {
				showErrorDialog(voidNetworkResource.getError());
			}
		});

		// Runs after the direct field setup above and also sets the radio buttons, which that
		// setup does not.
		refreshUI();
	}

	private void refreshUI() {
		gasPriceHeader.setText(userPreferences.isMetric() ? R.string.price_of_gas_metric : R.string.price_of_gas_imperial);

		int days = userPreferences.getDaysBack();
		daysEditText.setText(days + "");

		float gasPrice = userPreferences.getGasPriceUSD();
		gasPriceEditText.setText(gasPriceFormat.format(gasPrice));

		// Derived from isMetric rather than from the stored units string, so the button always
		// reads one of the two dialog labels.
		String units = userPreferences.isMetric() ? "Metric" : "Imperial";
		unitsSpinner.setText(units);

		int mTimezoneIndex = userPreferences.getTimezoneIndex();
		timezoneSpinner.setSelection(mTimezoneIndex);

		tripGPSDisplay.setChecked(userPreferences.showGPSTripDisplay());
		tripRouteDisplay.setChecked(userPreferences.showRouteLineTripDisplay());
	}

	/**
	 * Checks both fields even after the first one fails. A later failure replaces ERROR, so when
	 * both are bad the gas price message is shown.
	 */
	private boolean isValid() {
		String daysStr = daysEditText.getText().toString();
		String gasStr = gasPriceEditText.getText().toString();
		boolean result = true;
		try {
			// Empty or non-numeric text throws and reaches the catch below.
			int days = Integer.parseInt(daysStr);
			if (days < 1) {
				result = false;
				ERROR = "Minimum value for \"Past days of data to view\" must be 1";
			}
		} catch (Exception e) {
			result = false;
			ERROR = "Please enter the past days of data you want to view";
		}
		try {
			float gas = Float.parseFloat(gasStr);
			if (gas <= 0) {
				result = false;
				ERROR = "Gas price cannot be 1";
			}
		} catch (Exception e) {
			result = false;
			ERROR = "Please enter the gas price";
		}

		return result;
	}

	@OnClick(R.id.save_btn)
	public void onSaveButtonClicked() {
		// The fields are parsed a second time below. isValid returns only a flag, not the values.
		if (isValid()) {
			String daysStr = daysEditText.getText().toString();
			String gasStr = gasPriceEditText.getText().toString();
			String unitsStr = unitsSpinner.getText().toString();
			boolean isRouteLines = tripRouteDisplay.isChecked();

			boolean success = false;
			try {
				int days = Integer.parseInt(daysStr);
				// Only release builds apply the cap, so 400 becomes 365 there and stays 400
				// otherwise.
				if (days > 365 && ProjectConstants.FOR_RELEASE) {
					days = 365;
				}
				float gas = Float.parseFloat(gasStr);

				// The text of the units button is stored as it stands.
				userPreferences.setUnits(unitsStr);
				userPreferences.setDaysBack(days);
				userPreferences.setGasPriceUSD(gas);
				userPreferences.setTimezone(selectedTimezone);
				userPreferences.setTripDisplay(isRouteLines);

				// Local persist happens before the network call. A later server error leaves the
				// local change in place.
				userPreferences.persist();
				success = true;
			} catch (Exception e) {
			}
			if (success) {
				loading();
				// The observer set in setupUI receives the result and ends the loading state.
				viewModel.updateUserPreferences(userPreferences);
			} else {
				showErrorDialog(R.string.settings_error_invalid);
			}
		} else {
			showErrorDialog(ERROR);
		}
	}

	@OnClick(R.id.units_spinner)
	public void onUnitsSpinnerClicked() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Index 0 is "Imperial"; any other index is treated as "Metric".
		builder.setTitle(R.string.units).setItems(UNIT_OPTIONS, (dialog, which) -> {
			if (which == 0) {
				unitsSpinner.setText("Imperial");
			} else {
				unitsSpinner.setText("Metric");
			}
			// Updates the header at once so it matches the unit choice before the user saves.
			gasPriceHeader.setText(which > 0 ? R.string.price_of_gas_metric : R.string.price_of_gas_imperial);
		});
		builder.create().show();
	}

	@Override
	public String tag() {
		return TAG;
	}
}
