/*
 * Collects a breathing-health self-report with country, state, city and device location, validates
 * it, and passes it to the view model for upload together with the coordinate pair and coefficient
 * string given through the arguments bundle. setupUI reads the arguments, builds empty spinner
 * adapters, wires the listeners, starts location retrieval and only then asks the view model for
 * account metadata. The metadata observer fills the countries, and the country listener fills the
 * states. onSubmit validates the form and calls uploadBreathData, and the upload observer stores
 * the chosen place in preferences before asking the listener to show the confirmation.
 */
package com.jalmetia.vyncs.views.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class BreathDataSubmissionFragment extends VyncsFragment {
    public static final String TAG = "BreatheSubmission";

    /**
     * Values sent as majorIssue; exactly one is chosen in onSubmit from the three mutually
     * exclusive checkboxes.
     */
    public static int NO_ISSUE = 1;
    public static int SOME_ISSUE = 2;
    public static int BREATHING_DIFFICULTY = 3;
    /**
     * Sent as the optional-issue value when optionalIssue is checked, and 0 is sent otherwise.
     */
    public static int CHRONIC_BREATHING_ILLNESS = 1;

    /**
     * Bundle keys written by newInstance and read back in setupUI.
     */
    public static String X_COORDINATE = "x_coordinate";
    public static String Y_COORDINATE = "y_coordinate";
    public static String COEFFICIENT = "coefficient";

    @BindView(R.id.no_issue)
    CheckBox noIssue;

    @BindView(R.id.some_issue)
    CheckBox someIssue;

    @BindView(R.id.breathing_diff)
    CheckBox breathingDiff;

    @BindView(R.id.optional_issue)
    CheckBox optionalIssue;

    @BindView(R.id.specify_details)
    EditText specifyDetails;

    @BindView(R.id.country_spinner)
    Spinner countrySpinner;

    @BindView(R.id.state_spinner)
    Spinner stateSpinner;

    @BindView(R.id.city_input)
    EditText cityInput;

    private ArrayAdapter<String> countryAdapter, stateAdapter;

    private AccountMetaData metaData;
    /**
     * These start at 0 and change only in the fused provider's success callback, so a submit
     * before a fix arrives uploads 0 and 0.
     */
    private float latitude = 0.0f, longitude = 0.0f;
    LocationManager manager;
    private FusedLocationProviderClient locationProviderClient;
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_LOCATION = 122;

    /**
     * Copied from the arguments in setupUI; they stay 0 and null when no arguments were set.
     */
    private float x_coordinate, y_coordinate;
    private String coefficientString;

    /**
     * Keeping the values in the arguments bundle lets them be read again after the system
     * recreates the fragment.
     */
    public static BreathDataSubmissionFragment newInstance(float x, float y, String coefficientString) {
        Bundle args = new Bundle();
        args.putFloat(X_COORDINATE, x);
        args.putFloat(Y_COORDINATE, y);
        args.putString(COEFFICIENT, coefficientString);
        BreathDataSubmissionFragment fragment = new BreathDataSubmissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BreathDataSubmissionFragment() {
        // Required empty public constructor
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_breath_data_submission, container, false);
    }

    @Override
    public void setupUI() {
        doneLoading();
        if (getArguments() != null){
            coefficientString = getArguments().getString(COEFFICIENT);
            // A missing key yields 0, the default given here.
            x_coordinate = getArguments().getFloat(X_COORDINATE, 0);
            y_coordinate = getArguments().getFloat(Y_COORDINATE, 0);
        }

        // Both adapters start empty and are filled only once account metadata arrives.
        stateAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(),
                R.layout.spinner_drop_down_item_signup_white);
        stateAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setEnabled(true);
        stateAdapter.notifyDataSetChanged();

        countryAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(),
                R.layout.spinner_drop_down_item_signup_white);
        countryAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_signup_normal);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setEnabled(true);
        countryAdapter.notifyDataSetChanged();

        // Every country pick reloads the state list. The saved state is restored only when the
        // picked country matches the saved one, ignoring case, and no state past index 0 is
        // chosen. For example, with "Canada"/"Ontario" saved, selecting Canada while the state
        // spinner is empty or at 0 selects Ontario. Any other country gets null here, so the list
        // resets to position 0.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                String countryItem = countryAdapter.getItem(position);
                if (countryItem != null) {
                    String currentBreatheCountry = preferenceManager.getBreatheCountry();
                    String currentBreatheState = preferenceManager.getBreatheState();
                    String todoState = null;
                    if (countryItem.equalsIgnoreCase(currentBreatheCountry) && currentBreatheState != null) {
                        // An empty spinner reports -1, so "<= 0" covers both an empty list and the
                        // first entry.
                        if (stateSpinner.getSelectedItemPosition() <= 0) {
                            todoState = currentBreatheState;
                        }
                    }
                    fillStateAdapter(countryItem, todoState);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        getLocation();

        // These three listeners make the checkboxes act like a radio group: checking one clears
        // the other two. Unchecking one leaves none chosen, which onSubmit rejects.
        noIssue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if(isChecked){
                    someIssue.setChecked(false);
                    breathingDiff.setChecked(false);
                }
            }
        });

        someIssue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if(isChecked){
                    noIssue.setChecked(false);
                    breathingDiff.setChecked(false);
                }
            }
        });

        breathingDiff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if(isChecked){
                    someIssue.setChecked(false);
                    noIssue.setChecked(false);
                }
            }
        });

        // Checking the optional issue shows the details field and, if no level is chosen yet,
        // picks breathingDiff. Unchecking it only hides the field and keeps its text, which
        // onSubmit still reads and uploads.
        optionalIssue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if(isChecked){
                    specifyDetails.setVisibility(View.VISIBLE);

                    if (!noIssue.isChecked() && !someIssue.isChecked() && !breathingDiff.isChecked()) {
                        breathingDiff.setChecked(true);
                    }
                } else {
                    specifyDetails.setVisibility(View.GONE);
                }

            }
        });

        // On a finished call the loading state ends. A delivered status that succeeds saves the
        // current spinner and city values and shows the confirmation. A failed status shows its
        // message, and a call error shows the error text.
        viewModel.getBreatheDataUpload().observe(getViewLifecycleOwner(), webCallStatusAPIData -> {
            if (!webCallStatusAPIData.isLoading()) {
                doneLoading();
            }
            if (webCallStatusAPIData.isSuccess()) {
                WebcallStatus status = webCallStatusAPIData.consumeData();
                if (status.isSuccess()) {
                    String countryText = countrySpinner.getSelectedItem().toString();
                    String stateText = stateSpinner.getSelectedItem().toString();
                    String cityText = cityInput.getText().toString().trim();
                    // These saved values are what the metadata observer and the country listener
                    // use to preselect the form next time.
                    preferenceManager.setBreatheCountryStateCity(countryText, stateText, cityText);
                    if (listener != null) {
                        listener.showBreatheConfirmation();
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (webCallStatusAPIData.isError()) {
                showErrorDialog(webCallStatusAPIData.getError());
            }
        });

        // Fills the countries from the consumed metadata, then restores the saved country and city
        // only when country, state and city were all saved. The state is restored by the country
        // listener, not here.
        viewModel.getAccountMetaData().observe(getViewLifecycleOwner(), apiData -> {
            if (apiData.isSuccess()) {
                if (apiData.getData() != null) {
                    metaData = apiData.consumeData();
                    fillCountryAndStateAdapters();

                    String currentCountry = preferenceManager.getBreatheCountry();
                    String currentState = preferenceManager.getBreatheState();
                    String currentCity = preferenceManager.getBreatheCity();
                    if (currentCountry != null && currentState != null && currentCity != null) {
                        int countryPosition = countryAdapter.getPosition(currentCountry);
                        countrySpinner.setSelection(countryPosition);
                        cityInput.setText(currentCity);
                    }
                }
            }
        });

        // Called after both observers are registered, so the result reaches the metadata observer.
        viewModel.fetchAccountMetaData();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    /**
     * Checks run in order and only the first failure is shown. The spinner entries "Select
     * Country" and "Select State", compared without case, count as no choice.
     */
    @OnClick(R.id.submit)
    void onSubmit(){
        if (listener != null) {
            boolean isValid = false;
            String errorMessage = "";
            boolean selectedIssue = noIssue.isChecked() || someIssue.isChecked() || breathingDiff.isChecked();
            boolean didSelectOptionalIssue = optionalIssue.isChecked();
            String details = specifyDetails.getText().toString().trim();
            String country = countrySpinner.getSelectedItem() != null
                    ? countrySpinner.getSelectedItem().toString() : "";
            String state = stateSpinner.getSelectedItem() != null
                    ? stateSpinner.getSelectedItem().toString() : "";
            String city = cityInput.getText().toString().trim();

            // Validation order: a level is chosen, then details if the optional issue is checked,
            // then country, state and city.
            if (!selectedIssue) {
                errorMessage = "How would you consider your breathing health?";
            } else if (didSelectOptionalIssue && details.isEmpty()) {
                errorMessage = "Please specify the details of your issue.";
            } else if (country.isEmpty() || country.equalsIgnoreCase("Select Country")) {
                errorMessage = "Please select your country.";
            } else if (state.isEmpty() || state.equalsIgnoreCase("Select State")) {
                errorMessage = "Please select your state/providence.";
            } else if (city.isEmpty()) {
                errorMessage = "Please enter your city.";
            } else {
                isValid = true;
            }

            if (isValid) {
                int majorIssue = 0;

                // After validation one level is checked, so the else branch means breathingDiff.
                // For example, someIssue checked gives 2.
                if (noIssue.isChecked()) {
                    majorIssue = NO_ISSUE;
                } else if (someIssue.isChecked()) {
                    majorIssue = SOME_ISSUE;
                } else {
                    majorIssue = BREATHING_DIFFICULTY;
                }
                int optionalIssueINT = optionalIssue.isChecked()? CHRONIC_BREATHING_ILLNESS: 0;

                viewModel.uploadBreathData(latitude, longitude, majorIssue, optionalIssueINT, details,
                        x_coordinate, y_coordinate, coefficientString, country, state, city);
                // The loading state set here is ended by the upload observer once the call
                // finishes.
                loading();
            } else {
                showErrorDialog(errorMessage);
            }
        }
    }

    //Location checking methods

    public void getLocation() {
        // Nothing happens without a listener. With permission granted the fix is requested;
        // otherwise the listener is asked to request permission.
        if (listener != null) {
            if (listener.checkLocationPermission()) {
                initLocationRetrieval();
            } else {
                listener.requestLocationPermissionForBreathe();
            }
        }
    }

    /**
     * The permission lint warning is suppressed because getLocation checks permission before
     * calling this.
     */
    @SuppressLint("MissingPermission")
    private void initLocationRetrieval() {
        // The manager is created once and reused on later calls.
        if (manager == null) {
            manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        boolean gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // With the GPS provider off, the system location settings open and no fix is requested, so
        // latitude and longitude keep their previous values.
        if (!gps_enabled){
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            locationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
            // The last known location can be null, and in that case the stored coordinates are
            // left unchanged.
            locationProviderClient.getLastLocation().addOnSuccessListener(location -> {
                    if (location != null) {
                        latitude = (float) location.getLatitude();
                        longitude = (float) location.getLongitude();
                    }
                });
        }
    }

    // Country data population methods

    private void fillCountryAndStateAdapters() {
        // Does nothing until metadata has been consumed. Selecting index 0 gives the country
        // listener a starting country.
        if (metaData != null) {
            countryAdapter.clear();
            countryAdapter.addAll(metaData.getCountries(false));
            countrySpinner.setSelection(0);
        }
    }

    /**
     * A null or unknown state falls back to position 0. For example, "Ontario" missing from the
     * list gives getPosition -1, which is then raised to 0.
     */
    private void fillStateAdapter(String selectedCountry, String selectedState) {
        if (metaData != null) {
            stateAdapter.clear();
            stateAdapter.addAll(metaData.getStatesByCountry(selectedCountry, false));
            int position = selectedState != null? stateAdapter.getPosition(selectedState) : 0;
            if (position < 0) {
                position = 0;
            }
            stateSpinner.setSelection(position);
        }
    }
}
