/*
 * Collects, during signup, where the user heard of the app and which search keywords they used,
 * then either submits both through the view model or lets the user skip. setupUI wires three
 * pieces: a keyword list whose adapter re-checks the button when emptied, a spinner whose last
 * entry reveals a free-text field, and an observer on the marketing status that ends loading and
 * then finishes signup or shows an error. The submit button's label doubles as state.
 * toggleSubmitButton sets it to skip or submit, and onSubmitClick compares that text to choose
 * between finishing at once and validating with isValid before building the payload with getData.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Pair;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.views.adapters.KeywordAdapter;

import org.json.JSONObject;

public class SignupHowKnowVyncsFragment extends VyncsFragment {

    private static final String TAG = "SignupHowKnowVyncsFragment";

    @BindView(R.id.option_other_text) EditText etOptionOther;
    @BindView(R.id.medium_selection_spinner) Spinner spMedium;
    @BindView(R.id.button_submit) Button btnSubmit;
    @BindView(R.id.rv_keyword_searched) RecyclerView rvKeywordSearched; // For search keyword recycler view
    @BindView(R.id.keyword_input_field) EditText etKeyword;// For search input field

    /**
     * setupUI replaces these values with the medium_options string array. The listener, isValid
     * and getData all treat index 0 as "nothing chosen" and the last index as the free-text
     * option, so any loaded array must keep both positions.
     */
    private String[] mediumOptions = {"Select", "Amazon", "Bing", "Google Search", "Google Shopping", "Ebay", "Facebook", "Flyer by Postal Mail",
            "Instagram", "LinkedIn", "Twitter", "Yahoo", "YouTube", "Walmart", "Other"};
    private ArrayAdapter mediumAdapter;
    /**
     * Stays empty if the view model has no registration information; it is passed to
     * signupComplete on both the skip path and a successful submit.
     */
    private String username = "";
    /**
     * Holds the message of the first check that failed in isValid; onSubmitClick shows it when
     * validation fails.
     */
    private String ERROR = "";
    private KeywordAdapter keywordAdapter;
    /**
     * Taken from the view model in setupUI; onSubmitClick substitutes a User built from an empty
     * JSONObject when it is null.
     */
    private User registrationInformation;

    public SignupHowKnowVyncsFragment() {
     // Required empty public constructor
     }

    public static SignupHowKnowVyncsFragment newInstance() {
        return new SignupHowKnowVyncsFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_how_know_vyncs, container, false);
    }

    @Override
    public void setupUI() {

        registrationInformation = viewModel.getRegisterInformation();
        if (registrationInformation != null) {
            username = registrationInformation.getUsername();
        }

        // Overriding the removal callback lets the label return to skip once the last keyword is
        // removed while the spinner is still at position 0.
        keywordAdapter = new KeywordAdapter(getActivity()) {
            @Override
            protected void onAllKeywordsRemoved() {
                super.onAllKeywordsRemoved();
                toggleSubmitButton();
            }
        };

        // Keywords fill two rows and scroll sideways.
        rvKeywordSearched.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        rvKeywordSearched.setAdapter(keywordAdapter);

        mediumOptions = getResources().getStringArray(R.array.medium_options);
        mediumAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item_signup_white, mediumOptions);
        mediumAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        spMedium.setAdapter(mediumAdapter);
        spMedium.setEnabled(true);
        mediumAdapter.notifyDataSetChanged();

        spMedium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Show etOptionOther when other option is select
                if (position == (mediumOptions.length - 1)) {
                    etOptionOther.setVisibility(View.VISIBLE);
                } else {
                    etOptionOther.setVisibility(View.GONE);
                }
                // A move to or away from position 0 can flip the label between skip and submit, so
                // it is re-evaluated on every selection.
                toggleSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // doneLoading runs first, so the loading state clears on success, server failure and error
        // alike. A successful event with a failed WebcallStatus shows the server's message, and an
        // error event shows its own error text.
        viewModel.getMarketingStatusData().observe(getViewLifecycleOwner(), marketingStatusEventData -> {
            doneLoading();

            if (marketingStatusEventData.isSuccess() && marketingStatusEventData.getData() != null) {
                final WebcallStatus status = marketingStatusEventData.consumeData();
                if (status.isSuccess()) {
                    if (listener != null) {
                        listener.signupComplete(username);
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (marketingStatusEventData.isError()) {
                showErrorDialog(marketingStatusEventData.getError());
            }
        });
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @OnClick(R.id.keyword_add_button)
    public void onKeywordAddClick() {
        // An empty field does nothing. When addKeyword returns false the text stays in the field
        // and a dialog names the duplicate.
        final String keyword = etKeyword.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            final boolean added = keywordAdapter.addKeyword(keyword);
            if (added) {
                etKeyword.setText("");
                toggleSubmitButton();
            } else {
                showDialog("Error", "'" + keyword + "' is already added");
            }
        }
    }

    private void toggleSubmitButton() {
        // Shows skip only when no medium is chosen and the keyword list is empty. For example,
        // picking any medium with zero keywords shows submit, and isValid will then demand a
        // keyword.
        if (spMedium.getSelectedItemPosition() == 0 && !keywordAdapter.hasKeywords()) {
            btnSubmit.setText(R.string.skip);
        } else {
            btnSubmit.setText(R.string.submit);
        }
    }

    @OnClick(R.id.medium_selection_image)
    public void onDropDownImageClick() {
        spMedium.performClick();
    }

    @OnClick(R.id.button_submit)
    public void onSubmitClick() {

        // Text left in the keyword field blocks every path, including skip, until the user adds or
        // clears it.
        final String keywordInput = etKeyword.getText().toString();
        if (!TextUtils.isEmpty(keywordInput)) {
            showErrorDialog("Press the \"ADD\" button to add the keyword");
            return;
        }

        // Compares the label with the localized skip string, so the text set by toggleSubmitButton
        // is the only record of whether the user is skipping.
        if (btnSubmit.getText().toString().equals(getContext().getString(R.string.skip))) {
            if (listener != null) {
                listener.signupComplete(username);
            }
        } else if (isValid()) {
            // getData returns null parts when nothing is chosen; these become empty strings here,
            // though once isValid has passed both parts are set.
            final Pair<String, String> data = getData();
            final String medium = data.first() == null ? "" : data.first();
            final String keywords = data.second() == null ? "" : data.second();

            if (registrationInformation == null) {
                registrationInformation = new User(new JSONObject());
            }

            // Paired with doneLoading in the observer registered in setupUI.
            loading();
            viewModel.submitMarketingData(registrationInformation, medium, keywords);
        } else {
            showErrorDialog(ERROR);
        }
    }

    /**
     * Checks in order and stops at the first failure: a medium must be chosen, the last option
     * needs typed text, and at least one keyword must exist. For example, the last option with
     * blank text and no keywords yields only the second message.
     */
    private boolean isValid() {

        final int mediumSelectedPosition = spMedium.getSelectedItemPosition();
        final String otherInput = etOptionOther.getText().toString();

        if (mediumSelectedPosition == 0) {
            ERROR = "Select where you learned about Vyncs";
            return false;
        }

        if (mediumSelectedPosition == (mediumOptions.length - 1) && TextUtils.isEmpty(otherInput)) {
            ERROR = "Let us know where you learned about Vyncs";
            return false;
        }

        if (!keywordAdapter.hasKeywords()) {
            ERROR = "Add at least one keyword";
            return false;
        }

        return true;
    }

    private Pair<String, String> getData() {

        final String medium;
        String keywords;

        // At the last position the typed text replaces the spinner label; position 0 yields null.
        if (spMedium.getSelectedItemPosition() == (mediumOptions.length - 1)) {
            medium = etOptionOther.getText().toString();
        } else {
            medium = spMedium.getSelectedItemPosition() > 0 ? (String) spMedium.getSelectedItem() : null;
        }

        // Null when the list is empty, which onSubmitClick turns into an empty string.
        keywords = keywordAdapter.hasKeywords() ? keywordAdapter.getKeywords() : null;

        return new Pair<>(medium, keywords);
    }

    @Override
    public String tag() {
        return TAG;
    }
}
