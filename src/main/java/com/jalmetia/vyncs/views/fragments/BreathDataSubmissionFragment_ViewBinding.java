/*
 * Wires the submission fragment's annotated fields to views found by id in the inflated layout and
 * routes submit clicks to onSubmit. unbind reverses this by nulling every field and detaching the
 * click listener, so the fragment stops holding the views.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

/**
 * Holds the target fragment between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class BreathDataSubmissionFragment_ViewBinding implements Unbinder {
    private BreathDataSubmissionFragment target;

    private View submitView;

    @UiThread
    public BreathDataSubmissionFragment_ViewBinding(final BreathDataSubmissionFragment target,
            final View source) {
        this.target = target;

        // Each lookup requires the id to exist with the stated type, and the quoted text names the
        // member in the failure message.
        target.noIssue = Utils.findRequiredViewAsType(source, R.id.no_issue, "field 'noIssue'",
                CheckBox.class);
        target.someIssue = Utils.findRequiredViewAsType(source, R.id.some_issue,
                "field 'someIssue'", CheckBox.class);
        target.breathingDiff = Utils.findRequiredViewAsType(source, R.id.breathing_diff,
                "field 'breathingDiff'", CheckBox.class);
        target.optionalIssue = Utils.findRequiredViewAsType(source, R.id.optional_issue,
                "field 'optionalIssue'", CheckBox.class);
        target.specifyDetails = Utils.findRequiredViewAsType(source, R.id.specify_details,
                "field 'specifyDetails'", EditText.class);
        target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner,
                "field 'countrySpinner'", Spinner.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner,
                "field 'stateSpinner'", Spinner.class);
        target.cityInput = Utils.findRequiredViewAsType(source, R.id.city_input,
                "field 'cityInput'", EditText.class);
        // The submit view is kept in a field so unbind can remove its listener.
        submitView = Utils.findRequiredView(source, R.id.submit, "method 'onSubmit'");
        // The debouncing listener keeps a fast double tap from calling onSubmit twice in a row.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the target already null and throws.
        BreathDataSubmissionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noIssue = null;
        target.someIssue = null;
        target.breathingDiff = null;
        target.optionalIssue = null;
        target.specifyDetails = null;
        target.countrySpinner = null;
        target.stateSpinner = null;
        target.cityInput = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
