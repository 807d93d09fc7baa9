/*
 * Drives one screen that either registers a new vehicle, its driver and its tracking device, or
 * edits an existing vehicle and its assigned driver. setupUI reads the mode from the arguments,
 * wires the year, make and model pickers and the country and state spinners, registers observers
 * on the view model's live data, and prefills the form. Account data prefills a new vehicle; the
 * stored vehicle and driver prefill an edit. On submit, isValid copies every field into member
 * strings, which later steps read. The device activation check then runs, and its observer starts
 * the save. A new vehicle is saved with one combined call. An edit runs vehicle update, then
 * driver update, then device association, each step started by the previous observer.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.AccountInformation;
import com.jalmetia.vyncs.models.AccountMetaData;
import com.jalmetia.vyncs.models.DeviceActivationStatus;
import com.jalmetia.vyncs.models.Driver;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleMakesData;
import com.jalmetia.vyncs.models.VehicleModelsData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.util.ViewUtilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddOrEditVehicleFragment extends VyncsFragment {

    /**
     * Argument keys written by newInstance and read back in setupUI and toolbarAndOptions.
     */
    private static final String IS_CREATE = "is_create";
    private static final String VID = "vid";
    private static final String TAG = "AddOrEditVehicle";
    /**
     * Request code that onActivityResult matches to recognise the gallery pick started by
     * onAddVehicleImageClicked.
     */
    private static final int VEHICLE_IMAGE_REQUEST = 312;

    /**
     * Pattern "0" shows the odometer with no decimal places, so 12345.6 is displayed as "12346".
     */
    private static final DecimalFormat df = new DecimalFormat("0");

    /**
     * Stores the mode and the vehicle id in the argument bundle rather than in fields, so they
     * survive fragment recreation. The vid is only looked up when isCreate is false.
     */
    public static AddOrEditVehicleFragment newInstance(boolean isCreate, String vid) {
        AddOrEditVehicleFragment fragment = new AddOrEditVehicleFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_CREATE, isCreate);
        args.putString(VID, vid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * YEAR_FORMAT renders only the four-digit year of a date. DATE_FORMAT parses the driver's
     * stored birth date as month/day/year.
     */
    private static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");

    // Vehicle variables
    private String vehicleName, vehicleOdometer, selectedYear,
            vehicleVIN, driverDOB, fuelCapacity;
    /**
     * deviceID is captured from the device field by isValid. The activation check uses it, and it
     * is parsed to a long for the save and for the device association.
     */
    private String selectedMake, deviceID;
    private String selectedModel;
    // Driver Variables
    private String driverFirstName, driverLastName, driverLicense, driverEmail, driverPhone;

    /**
     * Message of the most recent validation or parse failure. isValid resets it, and submitForm
     * and continueWithEditOrCreation show it.
     */
    private static String ERROR = "";
    /**
     * Looked up manually through view.findViewById in setupUI, not bound by annotation. They
     * collapse and expand the optional driver fields.
     */
    private View driverOptionalButton, driverOptionalContainer;
    private ImageView driverOptionalArrow;

    @BindView(R.id.vehicleNameInput)
    EditText vehicleNameInput;

    @BindView(R.id.vehicleMilesInput)
    EditText vehicleMilesInput;

    @BindView(R.id.addVehicleImage)
    CircleImageView addVehicleImage;

    @BindView(R.id.vehicleImage)
    CircleImageView vehicleImage;

    @BindView(R.id.vehicleVINInput)
    EditText vehicleVINInput;

    @BindView(R.id.deviceInput)
    EditText deviceInput;

    @BindView(R.id.vehicleMakeBtn)
    LinearLayout vehicleMakeBtn;

    @BindView(R.id.vehicleModelBtn)
    LinearLayout vehicleModelBtn;

    @BindView(R.id.vehicleYearBtn)
    LinearLayout vehicleYearBtn;

    @BindView(R.id.vehicleMakeInput)
    TextView vehicleMakeInput;

    @BindView(R.id.vehicleYearInput)
    TextView vehicleYearInput;

    @BindView(R.id.vehicleModelInput)
    TextView vehicleModelInput;

    @BindView(R.id.driverFirstInput)
    EditText driverFirstInput;

    @BindView(R.id.driverLastInput)
    EditText driverLastInput;

    @BindView(R.id.driverLicenseInput)
    EditText driverLicenseInput;

    @BindView(R.id.driverEmailInput)
    EditText driverEmailInput;

    @BindView(R.id.driverPhoneInput)
    EditText driverPhoneInput;

    @BindView(R.id.driverDOBInput)
    EditText driverDOBInput;

    @BindView(R.id.driverStreetAddressInput)
    EditText driverStreetAddressInput;
    @BindView(R.id.cityInput)
    EditText cityInput;

    @BindView(R.id.stateSpinner)
    Spinner stateSpinner;
    /**
     * stateAdapter's contents are replaced by fillStateAdapter each time the selected country
     * changes.
     */
    private ArrayAdapter<String> stateAdapter;
    /**
     * Driver address values captured by isValid at submit. The save call and the later
     * driver-update observer read them.
     */
    private String driverState, driverStreet, driverCity, driverZip, driverCountry;

    @BindView(R.id.specifiedState)
    EditText specifiedState;

    @BindView(R.id.zipCodeInput)
    EditText zipCodeInput;

    @BindView(R.id.countrySpinner)
    Spinner countrySpinner;

    @BindView(R.id.specifiedCountry)
    EditText specifiedCountry;

    /**
     * Filled from account metadata by fillCountryAndStateAdapters. It stays empty until that
     * metadata arrives.
     */
    private ArrayAdapter<String> countryAdapter;

    @BindView(R.id.submitButton)
    Button submitButton;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    @BindView(R.id.obdCompliant)
    Switch obdCompliant;

    /**
     * Stays true when the fragment has no arguments, so a fragment built without newInstance
     * behaves as the add screen.
     */
    private boolean isCreate = true;
    /**
     * info is set by the account-information observer. It is used only in create mode, to prefill
     * the driver and to pick the default country and state.
     */
    private AccountInformation info;
    private AccountMetaData metaData;
    /**
     * These lists back the three picker dialogs. Each dialog copies its list when it opens, so
     * data fetched while a dialog is open only appears the next time it opens.
     */
    private List<String> years = new ArrayList<>();
    private List<String> makes = new ArrayList<>();
    private List<String> models = new ArrayList<>();

    private UserPreferences userPref;

    private String vehicleYear = null;
    private String vehicleMake = null;
    private String vehicleModel = null;
    /**
     * vehicle and driver are set only in edit mode. A null driver makes the vehicle-update
     * observer finish without updating a driver or associating the device.
     */
    private Vehicle vehicle;
    private Driver driver;

    /**
     * Base64 image from the last successful gallery pick. null means no new image, which selects
     * the image-free create call and skips the upload on edit.
     */
    private String imageToUpload = null;

    private ImageLoader imageLoader;

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_or_edit_vehicle, container, false);
    }

    @Override
    public void setupUI() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            isCreate = arguments.getBoolean(IS_CREATE);
            tvDescription.setText(isCreate ? R.string.add_vehicle_description : R.string.edit_vehicle_description);
            if (!isCreate) {
                // An empty string is passed when the bundle has no vid.
                vehicle = viewModel.getVehicleByVid(arguments.getString(VID, ""));
                driver = viewModel.getDriverAssignedToVehicle(vehicle);
            }
        }

        userPref = UserPreferences.getInstance();

        imageLoader = new ImageLoader(getActivity());

        // Both spinners start with empty adapters. They are populated only after metadata arrives.
        stateAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item);
        stateAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setEnabled(true);
        stateAdapter.notifyDataSetChanged();

        countryAdapter = new ArrayAdapter<>(getActivity().getApplicationContext(), R.layout.spinner_drop_down_item);
        countryAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setEnabled(true);
        countryAdapter.notifyDataSetChanged();

        // The free-text state field is shown only while "Other - Specify" is selected, compared
        // case-insensitively.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = stateAdapter.getItem(position);
                if (selected != null) {
                    specifiedState.setVisibility(selected.equalsIgnoreCase("Other - Specify") ? View.VISIBLE : View.GONE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A country change also reloads the state list for that country, so the state choices
        // always follow the country spinner, including after a programmatic setSelection.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = countryAdapter.getItem(position);
                if (selected != null) {
                    specifiedCountry.setVisibility(selected.equalsIgnoreCase("Other - Specify") ? View.VISIBLE : View.GONE);
                    fillStateAdapter(selected);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Picking a year enables the make picker and requests makes for that year. The year
        // strings come from setVehicleYears, so the Integer conversion receives digits.
        vehicleYearInput.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select a year");

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
            adapter.addAll(years);

            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

            builder.setAdapter(adapter, (dialog, which) -> {
                String strName = adapter.getItem(which);
                selectedYear = strName;
                vehicleYearInput.setText(strName);
                vehicleMakeInput.setEnabled(true);
                viewModel.fetchVehicleMakes(new Integer(selectedYear));
            });
            builder.show();
        });

        // Lists whatever makes the last successful fetch delivered, which is empty before the
        // first response. Picking one enables the model picker and requests models for
        // selectedYear and the chosen make.
        vehicleMakeInput.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select a make");
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
            adapter.addAll(makes);
            adapter.notifyDataSetChanged();
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

            builder.setAdapter(adapter, (dialog, which) -> {
                String strName = adapter.getItem(which);
                selectedMake = strName;
                vehicleMakeInput.setText(selectedMake);
                vehicleModelInput.setEnabled(true);
                viewModel.fetchVehicleModels(new Integer(selectedYear), selectedMake);
            });

            builder.show();
        });

        // A model choice only records the value and shows it. No further fetch follows.
        vehicleModelInput.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select a model");
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_singlechoice);
            adapter.addAll(models);
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());

            builder.setAdapter(adapter, (dialog, which) -> {
                String strName = adapter.getItem(which);
                selectedModel = strName;
                vehicleModelInput.setText(selectedModel);
            });
            builder.show();
        });

        driverOptionalButton = view.findViewById(R.id.optional_fields_button);
        driverOptionalContainer = view.findViewById(R.id.optional_fields_container);
        driverOptionalArrow = (ImageView) view.findViewById(R.id.optional_arrow);

        // The optional driver section starts collapsed. Each tap on the button toggles its
        // visibility and swaps the arrow icon between right and down.
        driverOptionalContainer.setVisibility(View.GONE);
        driverOptionalArrow.setImageResource(R.drawable.new_optional_right);
        driverOptionalButton.setOnClickListener(v -> {
            if (driverOptionalContainer.getVisibility() == View.VISIBLE) {
                driverOptionalContainer.setVisibility(View.GONE);
                driverOptionalArrow.setImageResource(R.drawable.new_optional_right);
            } else {
                driverOptionalContainer.setVisibility(View.VISIBLE);
                driverOptionalArrow.setImageResource(R.drawable.new_optional_down);
            }
        });

        // In edit mode the year, make, model and licence fields are disabled. A disabled view does
        // not fire its click listener, so the picker dialogs open only on the add screen.
        vehicleYearInput.setEnabled(isCreate);
        vehicleMakeInput.setEnabled(isCreate);
        vehicleModelInput.setEnabled(isCreate);
        driverLicenseInput.setEnabled(isCreate);

        // The year list is filled before any picker can open.
        setVehicleYears();

        // The makes list is replaced only when the response status succeeds. A failed fetch leaves
        // the previous list in place.
        viewModel.getVehicleMakesData().observe(getViewLifecycleOwner(), liveData -> {
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                VehicleMakesData data = liveData.consumeData();
                if (data.getStatus().isSuccess()) {
                    makes.clear();
                    makes.addAll(data.getMakes());
                }
            }
        });

        viewModel.getVehicleModelsData().observe(getViewLifecycleOwner(), liveData -> {
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                VehicleModelsData data = liveData.consumeData();
                if (data.getStatus().isSuccess()) {
                    models.clear();
                    models.addAll(data.getModels());
                }
            }
        });

        // Account info prefills the driver fields (create mode only) and refills the country
        // spinner, because the default country depends on info.
        viewModel.getAccountInformationData().observe(getViewLifecycleOwner(), liveData -> {
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                info = liveData.consumeData();
                setAccountData(info);
                fillCountryAndStateAdapters();
            }
        });

        // Metadata and account info can arrive in either order. Both observers call
        // fillCountryAndStateAdapters, so the country is reselected once both are present.
        viewModel.getAccountMetaData().observe(getViewLifecycleOwner(), liveData -> {
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                metaData = liveData.consumeData();
                fillCountryAndStateAdapters();
            }
        });

        // Handles the activation check started by submitForm. An activated device proceeds to the
        // save and leaves the loading state on. Otherwise loading ends and a dialog offers the
        // matching upgrade: "MONTHLY_RENEW" for monthly service, else "ACTIVATE_DEVICE".
        viewModel.getSingleDeviceActivation().observe(getViewLifecycleOwner(), liveData -> {
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                DeviceActivationStatus data = liveData.consumeData();
                if (data.getStatus().isSuccess()) {
                    if (data.isActivated()) {
                        continueWithEditOrCreation();
                    } else {
                        doneLoading();
                        showDialog(getString(data.isMonthly() ? R.string.monthly_service_warning_title : R.string.activation_warning_title),
                                data.getMessage(),
                                getString(R.string.ok_caps),
                                (dialog, i) -> {
                                    if (listener != null) {
                                        listener.showUpgrades(data.isMonthly() ? "MONTHLY_RENEW" : "ACTIVATE_DEVICE");
                                    }
                                },
                                getString(R.string.cancel),
                                (dialog, i) -> {
                                    dialog.dismiss();
                                });
                    }
                } else {
                    doneLoading();
                    showErrorDialog(data.getMessage());
                }
            } else if (liveData.isError()) {
                doneLoading();
                showErrorDialog(liveData.getError());
            }
        });

        // Result of the combined create call. Loading ends on any non-loading state. On success,
        // the voltage-only flag is sent before the listener is told a device was added.
        viewModel.getCreateVehicleDriverAssociationStatus().observe(getViewLifecycleOwner(), liveData -> {
            if (!liveData.isLoading()) {
                doneLoading();
            }
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                WebcallStatus data = liveData.consumeData();
                if (data.isSuccess()) {
                    updateVoltageOnlyFlag();
                    if (listener != null) {
                        listener.newDeviceAdded();
                    }
                } else {
                    showErrorDialog(data.getMessage());
                }
            } else if (liveData.isError()) {
                showErrorDialog(liveData.getError());
            }
        });

        // Result of the vehicle update. On success it sends the voltage-only flag. With an
        // assigned driver, it keeps loading on and updates the driver using the fields captured by
        // isValid. Without a driver, the edit ends here.
        viewModel.getCreateOrUpdateVehicleStatus().observe(getViewLifecycleOwner(), liveData -> {
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                WebcallStatus status = liveData.consumeData();
                if (status.isSuccess()) {
                    updateVoltageOnlyFlag();
                    if (driver != null) {
                        String did = driver.getDid();
                        viewModel.createOrUpdateDriver(did,
                                driverFirstName,
                                driverLastName,
                                driverPhone,
                                driverEmail,
                                driverStreet,
                                driverCity,
                                driverState,
                                driverCountry,
                                driverZip,
                                driverDOB);
                    } else {
                        doneLoading();
                        if (listener != null) {
                            listener.vehicleDriverSaved();
                        }
                    }
                } else {
                    doneLoading();
                    showErrorDialog(status.getMessage());
                }
            } else if (liveData.isError()) {
                doneLoading();
                showErrorDialog(liveData.getError());
            }
        });

        // Result of the driver update. Success continues to associating the device with the
        // vehicle and driver ids, but only when both objects exist. The device id is parsed from
        // the string captured at submit.
        viewModel.getCreateOrUpdateDriverStatus().observe(getViewLifecycleOwner(), liveData -> {
            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                WebcallStatus status = liveData.consumeData();
                if (status.isSuccess()) {
                    if (vehicle != null && driver != null) {
                        String vid = vehicle.getVid();
                        String did = driver.getDid();
                        try {
                            long deviceId = Long.parseLong(deviceID);
                            viewModel.associateDeviceToDriverAndVehicle(vid, did, deviceId);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    doneLoading();
                    showErrorDialog(status.getMessage());
                }
            } else if (liveData.isError()) {
                doneLoading();
                showErrorDialog(liveData.getError());
            }
        });

        // Final step of the edit chain. Success tells the listener the vehicle and driver were
        // saved; a failed status or error shows a dialog.
        viewModel.getAssociationStatus().observe(getViewLifecycleOwner(), liveData -> {
            if (!liveData.isLoading()) {
                doneLoading();
            }

            if (liveData.isSuccess() &&
                    liveData.getData() != null) {
                WebcallStatus status = liveData.consumeData();
                if (status.isSuccess()) {
                    if (listener != null) {
                        listener.vehicleDriverSaved();
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (liveData.isError()) {
                showErrorDialog(liveData.getError());
            }
        });

        // A new vehicle gets the already registered device id prefilled when it is positive.
        // Account information is fetched to prefill the driver.
        if (isCreate) {
            if (viewModel.getRegisteredDeviceId() > 0) {
                String id = "" + viewModel.getRegisteredDeviceId();
                deviceInput.setText(id);
            }
            viewModel.fetchAccountInformation();
        } else if (vehicle != null) {
            // The vehicle's own image URL is preferred. If it is empty, the copy of the vehicle
            // from the view model's stored list is checked for a URL instead.
            if (vehicle.getImageUrl() != null && !vehicle.getImageUrl().isEmpty()) {
                imageLoader.displayImage(vehicle.getImageUrl(), vehicleImage, R.drawable.car_empty);
            } else {
                Vehicle storedVehicle = viewModel.getVehicleByVidFromList(vehicle.getVid());
                if (storedVehicle != null) {
                    if (storedVehicle.getImageUrl() != null && !storedVehicle.getImageUrl().isEmpty()) {
                        imageLoader.displayImage(storedVehicle.getImageUrl(), vehicleImage, R.drawable.car_empty);
                    }
                }
            }
            deviceInput.setText(String.valueOf(vehicle.getDeviceId()));
            vehicleNameInput.setText(vehicle.getName());
            vehicleYearInput.setText(String.valueOf(vehicle.getYear()));
            vehicleMakeInput.setText(vehicle.getMake());
            vehicleModelInput.setText(vehicle.getModel());
            // The odometer is shown in the user's unit. continueWithEditOrCreation converts metric
            // input back by dividing by 1.609344.
            vehicleMilesInput.setText(df.format(vehicle.getOdometer(userPref.isMetric())));
            vehicleVINInput.setText(vehicle.getVin());
            setVoltageOnlyMode(vehicle.getDeviceId());
        }
        if (driver != null) {
            driverFirstInput.setText(driver.getFirstName());
            driverLastInput.setText(driver.getLastName());
            // In edit mode the licence field shows the driver's id and stays disabled.
            driverLicenseInput.setText(driver.getDid());
            driverEmailInput.setText(driver.getEmail());
            driverPhoneInput.setText(driver.getPhoneNumber());
            // Defaults to the current time if the stored birth date does not parse as MM/dd/yyyy.
            // Only the year of the result is shown.
            Date dateOfBirth = Calendar.getInstance().getTime();
            try {
                dateOfBirth = DATE_FORMAT.parse(driver.getDateOfBirth());
            } catch (Exception e) {
            }
            driverDOBInput.setText(YEAR_FORMAT.format(dateOfBirth));
            driverStreetAddressInput.setText(driver.getStreet());
            cityInput.setText(driver.getCity());
            zipCodeInput.setText(driver.getPostalCode());
        }
        // Metadata is requested in both modes, because the country and state spinners cannot be
        // filled without it.
        viewModel.fetchAccountMetaData();
    }

    /**
     * A device id of 0 is treated as no device, and nothing is fetched. Otherwise the OBD switch
     * is set to the inverse of the fetched voltage-only state.
     */
    private void setVoltageOnlyMode(long deviceId) {
        if (deviceId != 0) {
            viewModel.getVoltageOnly().observe(getViewLifecycleOwner(), data -> {
                if (data.isSuccess() && data.consumeData() != null) {
                    this.obdCompliant.setChecked(!data.consumeData());
                }
            });
            viewModel.fetchVoltageOnlyState(deviceId + "");
        }
    }

    /**
     * Sends the device field's text as typed, with voltage-only equal to the switch being off. It
     * runs after a successful save in both the create and the edit paths.
     */
    private void updateVoltageOnlyFlag() {
        String deviceId = this.deviceInput.getText().toString();
        boolean voltageOnly = !this.obdCompliant.isChecked();
        viewModel.voltageOnlyFlag(deviceId, voltageOnly);
    }

    /**
     * The title follows the same mode flag as setupUI. Missing arguments give "Edit Vehicle" here,
     * while isCreate defaults to true.
     */
    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            Bundle args = getArguments();
            boolean isCreate = args != null ? args.getBoolean(IS_CREATE) : false;
            listener.showBackToolbar(isCreate ? "Add Vehicle" : "Edit Vehicle");
        }
    }

    /**
     * Offers years from 1997 up to a maximum. Calendar.MONTH counts from zero, so month > 3 means
     * May or later. In that case the next calendar year is included too: for a current year Y,
     * April gives 1997..Y and May gives 1997..Y+1.
     */
    private void setVehicleYears() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int maxYear = month > 3 ? year + 1 : year;

        years.clear();
        for (int i = 1997; i <= maxYear; i++) {
            years.add(String.valueOf(i));
        }
    }

    /**
     * Prefills only in create mode. The birth date arrives as epoch milliseconds and is shown as
     * its year. The phone number is passed through Utils.removePhoneSpecialCharacters first.
     */
    private void setAccountData(AccountInformation info) {
        if (info != null && isCreate) {
            String firstName = info.getFirstName();
            String lastName = info.getLastName();
            String email = info.getEmail();
            String city = info.getCity();
            long dob = info.getDateOfBirth();
            String street = info.getAddress();
            String zip = info.getZipCode();
            String phone = info.getPhone();
            driverDOBInput.setText(YEAR_FORMAT.format(new Date(dob)));
            driverFirstInput.setText(firstName);
            driverLastInput.setText(lastName);
            driverEmailInput.setText(email);
            driverPhoneInput.setText(Utils.removePhoneSpecialCharacters(phone));
            driverStreetAddressInput.setText(street);
            zipCodeInput.setText(zip);
            cityInput.setText(city);
        }
    }

    /**
     * The default country is the account's country in create mode when info is present, else the
     * driver's country, else "Other - Specify". A value missing from the metadata list gets
     * position -1. For example "XY" then selects "Other - Specify" and is written into the
     * free-text country field.
     */
    private void fillCountryAndStateAdapters() {
        if (metaData != null) {
            countryAdapter.clear();
            countryAdapter.addAll(metaData.getCountries());

            int position;
            String currentCountry = isCreate && info != null ? info.getCountry() : driver != null ?
                    driver.getCountry() : "Other - Specify";
            position = countryAdapter.getPosition(currentCountry);
            if (position == -1) {
                position = countryAdapter.getPosition("Other - Specify");
                specifiedCountry.setVisibility(View.VISIBLE);
                specifiedCountry.setText(currentCountry);
            } else {
                specifiedCountry.setVisibility(View.GONE);
            }
            countrySpinner.setSelection(position);
        }
    }

    /**
     * Applies the same rule as for countries to the states of the given country. An unknown state
     * selects "Other - Specify" and appears in the free-text state field.
     */
    private void fillStateAdapter(String countryCode) {
        if (metaData != null) {
            stateAdapter.clear();
            stateAdapter.addAll(metaData.getStatesByCountry(countryCode));

            int position;
            String currentState = isCreate && info != null ? info.getState() : driver != null ?
                    driver.getState() : "Other - Specify";
            position = stateAdapter.getPosition(currentState);
            if (position == -1) {
                position = stateAdapter.getPosition("Other - Specify");
                specifiedState.setVisibility(View.VISIBLE);
                specifiedState.setText(currentState);
            } else {
                specifiedState.setVisibility(View.GONE);
            }
            stateSpinner.setSelection(position);
        }
    }

    ////////////////////////////////////////////////////////////////////
    ///////////////// Buttons and actions //////////////////////////////
    ////////////////////////////////////////////////////////////////////
    @OnClick(R.id.submitButton)
    public void submitForm() {
        // Validation only gates the activation check. The actual save starts later, in the
        // activation observer, and loading stays on until a result observer ends it.
        ViewUtilities.hideKeyboard(getActivity(), null);
        if (isValid()) {
            loading();
            viewModel.checkIfDeviceIsActivated(deviceID);
        } else {
            showErrorDialog(ERROR);
        }
    }

    // Scan code
    @OnClick(R.id.imei_scan)
    void scanImeiClick() {
        // Opens the scanner only when camera permission is already granted. Otherwise it asks the
        // listener to request permission instead.
        if (listener != null) {
            if (listener.checkCameraPermission()) {
                openBarCodeScanner();
            } else {
                listener.requestCameraPermissionForBarcode();
            }
        }

    }

    /**
     * A successful scan overwrites the device field. A null code leaves the field unchanged, and a
     * failure shows the scanner's message.
     */
    public void openBarCodeScanner() {
        if (listener != null) {
            listener.showBarCodeScanner(new BarcodeScannerFragment.ScannerResponseListener() {
                @Override
                public void onSuccess(String scannedCode) {
                    if (scannedCode != null) {
                        deviceInput.setText(scannedCode);
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    showErrorDialog(errorMessage);
                }
            }, listener);
        }
    }

    /**
     * Snapshots every form field into member strings, which continueWithEditOrCreation and the
     * save observers read later. It then fills defaults, normalises the birth date and checks
     * required fields. The first failing check sets ERROR and returns false, so only one message
     * is shown per submit.
     */
    private boolean isValid() {
        ERROR = "";
        deviceID = deviceInput.getText().toString();
        // VEHICLE INFORMATION VALIDATION
        vehicleName = vehicleNameInput.getText().toString();
        vehicleYear = vehicleYearInput.getText().toString();
        vehicleMake = vehicleMakeInput.getText().toString();
        vehicleModel = vehicleModelInput.getText().toString();
        vehicleOdometer = vehicleMilesInput.getText().toString();
        vehicleVIN = vehicleVINInput.getText().toString();
        // DRIVER INFORMATION VALIDATION
        driverFirstName = driverFirstInput.getText().toString();
        driverLastName = driverLastInput.getText().toString();
        driverLicense = driverLicenseInput.getText().toString();
        driverEmail = driverEmailInput.getText().toString();
        driverPhone = driverPhoneInput.getText().toString();
        driverDOB = driverDOBInput.getText().toString();
        driverStreet = driverStreetAddressInput.getText().toString();
        driverCity = cityInput.getText().toString();
        driverZip = zipCodeInput.getText().toString();
        String state = stateSpinner.getSelectedItem() == null ? "Other - Specify" :
                stateSpinner.getSelectedItem().toString();
        String country = countrySpinner.getSelectedItem() == null ? "Other - Specify" :
                countrySpinner.getSelectedItem().toString();
        // "Other - Specify" is replaced by the trimmed free-text entry, so the chosen value, not
        // the placeholder, is saved.
        driverState = state.equalsIgnoreCase("Other - Specify") ? specifiedState.getText().toString().trim() : state;
        driverCountry = country.equalsIgnoreCase("Other - Specify") ? specifiedCountry.getText().toString().trim() : country;

        // An empty make or model is replaced by the default string and written back into the
        // field, so the saved value matches what is displayed.
        if (vehicleMake.isEmpty()) {
            vehicleMake = getString(R.string.default_caps);
            vehicleMakeInput.setText(vehicleMake);
        }
        if (vehicleModel.isEmpty()) {
            vehicleModel = getString(R.string.default_caps);
            vehicleModelInput.setText(vehicleModel);
        }

        // Dots and dashes in the birth date become slashes, so "1.2.3" and "1-2-3" both become
        // "1/2/3".
        driverDOB = driverDOB.contains(".") ? driverDOB.replace(".", "/") : driverDOB;
        driverDOB = driverDOB.contains("-") ? driverDOB.replace("-", "/") : driverDOB;

        // Validation
        if (deviceID.isEmpty()) {
            ERROR = getString(R.string.error_empty_imei);
            return false;
        } else if (vehicleName.isEmpty()) {
            ERROR = getString(R.string.error_vehicle_name_empty);
            return false;
        } else if (vehicleYear.isEmpty()) {
            ERROR = getString(R.string.error_vehicle_year_empty);
            return false;
        } else if (driverFirstName.isEmpty()) {
            ERROR = getString(R.string.error_driver_first_name_empty);
            return false;
        } else if (driverLastName.isEmpty()) {
            ERROR = getString(R.string.error_driver_last_name_empty);
            return false;
        }

        return true;
    }

    /**
     * Parses the device id, then the year, then the odometer; an empty odometer counts as 0.
     * Metric input is converted to miles, so 100 becomes about 62.14. A new vehicle uses the image
     * variant only when a picture was picked. An edit truncates the odometer to int and requests
     * the image upload right after the update call, without waiting for its result.
     */
    private void continueWithEditOrCreation() {
        int year = -1;
        long id;
        try {
            id = Long.parseLong(deviceID);
            try {
                year = Integer.parseInt(vehicleYear);
                float odometer = Float.parseFloat(vehicleOdometer.isEmpty() ? "0" : vehicleOdometer);
                odometer = userPref.isMetric() ? odometer / 1.609344F : odometer;
                if (isCreate) {
                    if (imageToUpload == null) {
                        viewModel.createVehicleAndDriverAndAssociation(
                                vehicleVIN,
                                driverLicense,
                                id,
                                vehicleName,
                                vehicleMake,
                                vehicleModel,
                                year,
                                odometer,
                                driverFirstName,
                                driverLastName,
                                driverPhone,
                                driverEmail,
                                driverStreet,
                                driverCity,
                                driverState,
                                driverCountry,
                                driverZip,
                                driverDOB,
                                "NA");
                    } else {
                        viewModel.createVehicleAndDriverAndAssociationWithImage(
                                vehicleVIN,
                                driverLicense,
                                id,
                                vehicleName,
                                vehicleMake,
                                vehicleModel,
                                year,
                                odometer,
                                imageToUpload,
                                driverFirstName,
                                driverLastName,
                                driverPhone,
                                driverEmail,
                                driverStreet,
                                driverCity,
                                driverState,
                                driverCountry,
                                driverZip,
                                driverDOB,
                                "NA");
                    }

                } else {
                    // The vid falls back to an empty string when no vehicle was loaded.
                    String vid = vehicle != null ? vehicle.getVid() : "";
                    viewModel.createOrUpdateVehicle(vid,
                            vehicleName,
                            vehicleMake,
                            vehicleModel,
                            year,
                            vehicleVIN,
                            (int) odometer,
                            vehicleVIN,
                            false);
                    if (imageToUpload != null) {
                        viewModel.uploadImage(vid, imageToUpload, vehicleName);
                    }
                }
            } catch (NumberFormatException e) {
                // year still -1 means the year itself failed to parse; otherwise the odometer did
                ERROR = year == -1 ? "Invalid vehicle year. Please try again" : "Invalid date of birth. Please try again.";
                showErrorDialog(ERROR);
            }
        } catch (NumberFormatException e) {
            ERROR = "Invalid device IMEI. Please try again";
            showErrorDialog(ERROR);
        }
    }

    @OnClick(R.id.obdLearnMore)
    public void obdLearnMore() {
        // The positive button opens the upgrades screen with "ADAPTER". Cancel only closes the
        // dialog.
        showDialog("OBD-II Compliance",
                "Heavy-duty vehicles such as Freightliners and Ford 550/650 are not OBD-II" +
                        " compliant, these vehicles have a J1939/J1708 circular data port." +
                        " If you are going to use Vyncs in one of these " +
                        "vehicles, please check the above switch to 'No' and make sure you use" +
                        " the Vyncs 12V power adapter cable.",
                "Buy Vyncs 12v Power Adapter",
                (dialog, which) -> {
                    if (listener != null) {
                        listener.showUpgrades("ADAPTER");
                    }
                },
                "          Cancel",
                (dialog, which) -> {
                });
    }

    ////////////////////////////////////////////////////////////////////
    ///////////////// Image Picker  ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////

    @OnClick(R.id.addVehicleImage)
    public void onAddVehicleImageClicked() {
        // Opens the system gallery. The result comes back in onActivityResult under
        // VEHICLE_IMAGE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, VEHICLE_IMAGE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AndroidLogger.v(getActivity(), TAG, "onActivityResult()");
        // Only this fragment's request with RESULT_OK is handled, so a cancelled pick changes
        // nothing. A null result intent shows the unreadable-image dialog.
        if (requestCode == VEHICLE_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                ViewUtilities.showDialog(getActivity(), getString(R.string.error), getString(R.string.image_not_readable));
            } else {
                try {
                    Uri selectedImage = data.getData();
                    // The picked image is decoded, scaled and held as Base64 until submit. Any
                    // failure is reported, leaving the previous image and preview unchanged.
                    Bitmap bitmap = Utils.getBitmapFromUri(getContext(), selectedImage);
                    bitmap = ViewUtilities.scaleBitmapForUpload(bitmap);
                    imageToUpload = ViewUtilities.imageToBase64String(bitmap);
                    vehicleImage.setImageURI(selectedImage);
                } catch (Exception e) {
                    AndroidLogger.v(getActivity(), TAG, "Exception caught while scaling image for upload", e);
                    ViewUtilities.showDialog(getActivity(), getString(R.string.error), getString(R.string.image_not_readable));
                }
            }
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
