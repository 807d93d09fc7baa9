/*
 * Shows a form for reporting a gas station that is missing, checks it, and sends it through the
 * shared view model. setupUI hides the "specify" fields and attaches listeners to both spinners.
 * It then watches two view-model streams and asks for account metadata. When the metadata arrives
 * it fills the country spinner, and each country choice refills the state spinner from the same
 * metadata. On submit, isValid copies every field into member strings, geocodes the street address
 * and turns empty prices into "0". onSubmitClick then passes those strings to the view model, and
 * the report observer shows the outcome.
 */
package com.jalmetia.vyncs.views.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.WebcallStatus;

import java.util.List;

public class ReportMissingGasStationFragment extends VyncsFragment {

    private static final String TAG = "ReportMissingGasStationFragment";

    /**
     * Messages used by isValid, one for each failed check; the checks run in a fixed order, so
     * only the first missing field is ever reported.
     */
    private static final String NAME_EMPTY = "Please enter the gas station's name.";
    private static final String ADDRESS_EMPTY = "Please enter the gas station's street address.";
    private static final String COUNTRY_EMPTY = "Please select the gas station's country.";
    private static final String COUNTRY_SPECIFY = "Please specify the gas station's country.";
    private static final String STATE_EMPTY = "Please select the gas station's state.";
    private static final String STATE_SPECIFY = "Please specify the gas station's state.";
    private static final String CITY_EMPTY = "Please enter the gas station's city.";
    private static final String ZIP_EMPTY = "Please enter the gas station's zipcode.";

    @BindView(R.id.gas_station_name)
    EditText etGasStationName;
    @BindView(R.id.street_address)
    EditText StreetAddress;
    @BindView(R.id.form_city)
    EditText city;
    @BindView(R.id.form_zipcode)
    EditText zipcode;
    @BindView(R.id.specified_country)
    EditText specifiedCountry;
    @BindView(R.id.specified_state)
    EditText specifiedState;
    @BindView(R.id.states_spinner)
    Spinner stateSpinner;
    @BindView(R.id.country_spinner)
    Spinner countrySpinner;
    @BindView(R.id.specified_country_container)
    View specifiedCountryContainer;
    @BindView(R.id.specified_state_container)
    View specifiedStateContainer;
    @BindView(R.id.regular_price)
    EditText etRegularPrice;
    @BindView(R.id.midgrade_price)
    EditText etMidgradePrice;
    @BindView(R.id.premium_price)
    EditText etPremiumPrice;
    @BindView(R.id.diesel_price)
    EditText etDieselPrice;

    /**
     * Filled by isValid and read by onSubmitClick straight after, so they always hold the form as
     * it stood at the latest validation.
     */
    private String nameVal;
    private String addressVal;
    private String countryVal;
    private String stateVal;
    private String cityVal;
    private String zipcodeVal;
    /**
     * Set only when geocoding in isValid succeeds; if it throws, both keep the values from an
     * earlier call, which are null before the first success.
     */
    private String lat, lon;
    private ArrayAdapter<String> countryAdapter;
    private ArrayAdapter<String> stateAdapter;
    private AccountMetaData metaData;

    /**
     * Holds the message for the first failed check in isValid, or "" when every check passes.
     */
    private String ERROR;

    private String regPrice, midPrice, prePrice, diePrice;
    /**
     * Raised on submit and lowered when a result is consumed, so the report observer shows a
     * dialog only for a request this fragment sent.
     */
    private boolean submitting;

    public static ReportMissingGasStationFragment newInstance() {
        return new ReportMissingGasStationFragment();
    }


    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report_missing_gas_station, container, false);
    }

    @Override
    public void setupUI() {
        // Reset on every view setup so a rebuilt view does not treat a leftover result as the
        // answer to its own submit.
        submitting = false;

        // The free-text country and state fields stay hidden until a spinner selects "Other -
        // Specify".
        specifiedCountryContainer.setVisibility(View.GONE);
        specifiedStateContainer.setVisibility(View.GONE);

        // Fill State Adapter
        stateAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_state_country);
        // Both adapters start empty; their items come from account metadata once it loads, so
        // until then neither spinner has a selection and isValid reports COUNTRY_EMPTY.
        stateAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setEnabled(true);
        stateAdapter.notifyDataSetChanged();

        // Fill Country Adapter
        countryAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_state_country);
        countryAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setEnabled(true);
        countryAdapter.notifyDataSetChanged();

        // Set Tap Listener for the State Spinner
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the free-text state field only for "Other - Specify", compared ignoring
                // case, and hides it for every other entry.
                String state = stateAdapter.getItem(position);
                if (state != null) {
                    specifiedStateContainer.setVisibility(
                            state.equalsIgnoreCase("Other - Specify") ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set Tap Listener for the Country Spinner
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String country = countryAdapter.getItem(position);
                if (country != null) {
                    specifiedCountryContainer.setVisibility(
                            country.equalsIgnoreCase("Other - Specify") ? View.VISIBLE : View.GONE);
                    // Each country selection rebuilds the state list, so the state choice always
                    // comes from the current country's list.
                    fillStateAdapter(country);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Ends the loading indicator whenever a non-loading update arrives, but shows a dialog
        // only when a submit is pending and consumeData yields a status.
        viewModel.getReportMissingGasStationData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }
            WebcallStatus success = data.consumeData();
            if (submitting && success != null) {
                submitting = false;
                if (success.isSuccess()) {
                    showSuccessDialog(success.getMessage());
                    if (listener != null) {
                        // On success the screen is closed through the host listener after the
                        // dialog is requested; on failure the form stays open so it can be
                        // corrected and sent again.
                        listener.finishFragment();
                    }
                } else {
                    showErrorDialog(success.getMessage());
                }
            }
        });

        // Updates carrying no metadata are ignored, so the spinners keep their current items.
        viewModel.getAccountMetaData().observe(getViewLifecycleOwner(), data -> {
            if (data != null && data.getData() != null) {
                metaData = data.getData();
                fillCountryAndStateAdapters();
            }
        });

        // Called after both observers are registered, so the metadata result is delivered to the
        // observer above.
        viewModel.fetchAccountMetaData();
    }

    @Override
    public void toolbarAndOptions() {
        if(listener != null) {
            listener.showBackToolbar("Missing Gas Station");
        }
    }

    /**
     * Replaces the country items and selects the first one; the state list is filled by the
     * country listener, not here.
     */
    private void fillCountryAndStateAdapters() {

        // Fill Country and State Adapter
        if (metaData == null) return;

        // Country
        countryAdapter.clear();
        countryAdapter.addAll(
                metaData.getCountries());
        countrySpinner.setSelection(0);
    }

    private void fillStateAdapter(String country) {
        if (metaData == null) return;
        stateAdapter.clear();
        // Index 1 is selected when the country is "Other - Specify" and index 0 otherwise; which
        // entry that is depends on the list the metadata returns.
        stateAdapter.addAll(metaData.getStatesByCountry(country, true, true));
        stateSpinner.setSelection(
                country.equalsIgnoreCase("Other - Specify") ? 1 : 0);
    }


    @OnClick(R.id.submit_btn)
    public void onSubmitClick(){
        // An invalid form only shows ERROR; a valid one shows loading and raises submitting before
        // the request starts, so the observer sees the flag when the result arrives.
        if(isValid()){
            loading();

            submitting = true;
            viewModel.reportMissingGasStation(nameVal, addressVal, lat, lon, countryVal,
                    stateVal, cityVal, zipcodeVal, regPrice, midPrice, prePrice, diePrice);
        }else {
            showErrorDialog(ERROR);
        }

    }
    /**
     * Returns whether the form passes every check, and as a side effect copies the field values
     * into members, geocodes the address and normalises country, state and prices for sending.
     */
    private boolean isValid() {
        boolean result = false;
        ERROR = "";

        nameVal = etGasStationName.getText().toString().trim();
        zipcodeVal = zipcode.getText().toString().trim();
        addressVal = StreetAddress.getText().toString().trim();
        cityVal = city.getText().toString().trim();
        // A spinner with no items has no selected item, so an empty string stands in and then
        // fails the country or state check.
        countryVal = countrySpinner.getSelectedItem() == null ? "" : countrySpinner.getSelectedItem().toString();
        String countrySpecifyVal = specifiedCountry.getText().toString().trim();
        stateVal = stateSpinner.getSelectedItem() == null ? "" : stateSpinner.getSelectedItem().toString();
        String stateSpecifyVal = specifiedState.getText().toString().trim();

        regPrice = etRegularPrice.getText().toString().trim();
        midPrice = etMidgradePrice.getText().toString().trim();
        prePrice = etPremiumPrice.getText().toString().trim();
        diePrice = etDieselPrice.getText().toString().trim();

        // Only the first failing check sets ERROR; for example, a filled name with an empty
        // address gives ADDRESS_EMPTY, and city or zip are never looked at.
        if(nameVal.isEmpty()){
            ERROR = NAME_EMPTY;
        }else if(addressVal.isEmpty()){
            ERROR = ADDRESS_EMPTY;
        }else if(countryVal.isEmpty() || countryVal.equalsIgnoreCase("Select Country")){
            ERROR = COUNTRY_EMPTY;
        }else if(countryVal.equalsIgnoreCase("Other - Specify")
                && countrySpecifyVal.isEmpty()){
            ERROR = COUNTRY_SPECIFY;
        } else if(stateVal.isEmpty() || stateVal.equalsIgnoreCase("Select State")){
            ERROR = STATE_EMPTY;
        }else if(stateVal.equalsIgnoreCase("Other - Specify")
                && stateSpecifyVal.isEmpty()){
            ERROR = STATE_SPECIFY;
        }else if(cityVal.isEmpty()){
            ERROR = CITY_EMPTY;
        }else if(zipcodeVal.isEmpty()){
            ERROR = ZIP_EMPTY;
        }else{
            result = true;
        }

        //Getting the Lat and Lon for the given address
        Geocoder geocoder = new Geocoder(getContext());
        List<Address> addresses;

        try {
            addresses = geocoder.getFromLocationName(addressVal, 5);
            // An empty result list makes get(0) throw; the catch below only logs, and lat and lon
            // stay unchanged.
            Address location = addresses.get(0);
            lat = String.valueOf(location.getLatitude());
            lon = String.valueOf(location.getLongitude());
            Log.d("TAGmissing", "isValid: latitude :"+lat+"Longitude :"+lon);
        }catch (Exception e){
            Log.d("TAGexception", "isValid: "+e);
        }

        // Send the other field if it is others specify
        if (countryVal.equalsIgnoreCase("Other - Specify")) {
            countryVal = countrySpecifyVal;
        }
        if (stateVal.equalsIgnoreCase("Other - Specify")) {
            stateVal = stateSpecifyVal;
        }

        // Blank prices are sent as "0"; for example, " 3.49 " is sent as "3.49" because it was
        // trimmed earlier, while "" becomes "0".
        regPrice = regPrice.isEmpty() ? "0" : regPrice;
        midPrice = midPrice.isEmpty() ? "0" : midPrice;
        prePrice = prePrice.isEmpty() ? "0" : prePrice;
        diePrice = diePrice.isEmpty() ? "0" : diePrice;

        return result;
    }
}
