/*
 * Connects ReportMissingGasStationFragment's annotated fields and submit handler to the views of
 * an inflated layout, and undoes that connection on unbind. The constructor must receive a view
 * tree that contains every id used here, and unbind may be called only once for each binding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ReportMissingGasStationFragment_ViewBinding implements Unbinder {

    private ReportMissingGasStationFragment target;
    private View submitBtn;

    /**
     * Each lookup fails with an exception naming the field when its id is missing or has the wrong
     * type, so a layout change surfaces here rather than as a later null.
     */
    public ReportMissingGasStationFragment_ViewBinding(final ReportMissingGasStationFragment target, View source) {
        this.target = target;

        View view;
        target.etGasStationName = Utils.findRequiredViewAsType(source, R.id.gas_station_name, "field 'etGasStationName'", EditText.class);
        target.StreetAddress = Utils.findRequiredViewAsType(source, R.id.street_address, "field 'StreetAddress'", EditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.form_city, "field 'city'", EditText.class);
        target.zipcode = Utils.findRequiredViewAsType(source, R.id.form_zipcode, "field 'zipcode'", EditText.class);
        target.specifiedCountry = Utils.findRequiredViewAsType(source, R.id.specified_country, "field 'specifiedCountry'", EditText.class);
        target.specifiedState = Utils.findRequiredViewAsType(source, R.id.specified_state, "field 'specifiedState'", EditText.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.states_spinner, "field 'stateSpinner'", Spinner.class);
        target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
        target.specifiedCountryContainer = Utils.findRequiredView(source, R.id.specified_country_container, "field 'specifiedCountryContainer'");
        target.specifiedStateContainer = Utils.findRequiredView(source, R.id.specified_state_container, "field 'specifiedStateContainer'");
        target.etRegularPrice = Utils.findRequiredViewAsType(source, R.id.regular_price, "field 'etRegularPrice'", EditText.class);
        target.etMidgradePrice = Utils.findRequiredViewAsType(source, R.id.midgrade_price, "field 'etMidgradePrice'", EditText.class);
        target.etPremiumPrice = Utils.findRequiredViewAsType(source, R.id.premium_price, "field 'etPremiumPrice'", EditText.class);
        target.etDieselPrice = Utils.findRequiredViewAsType(source, R.id.diesel_price, "field 'etDieselPrice'", EditText.class);
        // The submit view is kept in a member so unbind can detach its listener; the debouncing
        // listener drops a repeat click that comes right after the first one.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onSubmitClick'");
        submitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReportMissingGasStationFragment target = this.target;
        // A second unbind throws, because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etGasStationName = null;
        target.StreetAddress = null;
        target.city = null;
        target.zipcode = null;
        target.specifiedCountry = null;
        target.specifiedState = null;
        target.stateSpinner = null;
        target.countrySpinner = null;
        target.specifiedCountryContainer = null;
        target.specifiedStateContainer = null;
        target.etRegularPrice = null;
        target.etMidgradePrice = null;
        target.etPremiumPrice = null;
        target.etDieselPrice = null;

        // The click listener is removed before the reference is dropped, so the released fragment
        // can no longer get clicks from the view.
        submitBtn.setOnClickListener(null);
        submitBtn = null;
    }
}
