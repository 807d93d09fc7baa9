/*
 * Presents a vehicle form where the user picks year, make, model, engine size, transmission and
 * drivetrain in cascading dialogs, then submits through the view model. In add/edit mode the
 * submission also carries name and odometer; in update mode it carries only the definition.
 * setupUI fills the fields, requests the option lists and installs one dialog per field, while
 * setupObserver receives each list and the submit results. Each list request clears its loaded
 * flag and its observer sets it again, so stopLoading calls doneLoading only after all six lists
 * are back. A field showing its placeholder string, such as R.string.year, means nothing is
 * chosen, and fetches and validation test for that.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.models.VehicleDefinition;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UpdateVehicleFragment extends VyncsFragment
{
    private static final String TAG = "UpdateVehicleFragment";
    /**
     * Argument keys written by newInstance and read back in setupUI.
     */
    private static final String VID = "vid";
    private static final String ADD_EDIT_TYPE = "add_edit_type";

    @BindView(R.id.update_type_header)
    View updateTypeHeader;
    @BindView(R.id.add_edit_type_header)
    View addEdiTypeHeader;

    @BindView(R.id.userimage)
    CircleImageView userImage;
    @BindView(R.id.vehicle_name)
    TextView tvVehicleName;
    @BindView(R.id.vehicle_name_input)
    EditText etVehicleName;
    @BindView(R.id.vehicle_odometer_input)
    EditText etCurrentOdometer;

    @BindView(R.id.vehicle_year_input)
    TextView vehicleYearInput;
    @BindView(R.id.vehicle_make_input)
    TextView vehicleMakeInput;
    @BindView(R.id.vehicle_model_input)
    TextView vehicleModelInput;
    @BindView(R.id.vehicle_engine_size_input)
    TextView vehicleEngineSizeInput;
    @BindView(R.id.vehicle_transmission_input)
    TextView vehicleTransmissionInput;
    @BindView(R.id.vehicle_drivetrain_input)
    TextView vehicleDrivetrainInput;

    /**
     * Null when adding a new vehicle; the toolbar title and the add/edit success message branch on
     * that.
     */
    private String vid = null;
    /**
     * Chooses add/edit mode (vehicle definition fetched, name and odometer sent) or update mode
     * (cached definition shown, only the definition sent).
     */
    private boolean isAddEditType;

    private UserPreferences userPref;
    private Context context;

    /**
     * Message from the last failed isValid call, shown by submitForm.
     */
    private String ERROR = "";
    /**
     * Filled from the form by isValid just before submitForm builds the request; the pick dialogs
     * also write the selected values.
     */
    private String vehicleName;
    private String currenrOdometer;
    private String selectedMake;
    private String selectedModel;
    private String selectedYear;
    private String selectedEngineType;
    private String selectedTransmission;
    private String selectedDrivetrain;
    private Vehicle selectedVehicle;


    /**
     * Option lists shown by the pick dialogs. Each is replaced when its observer gets data, and an
     * empty list makes its field ignore clicks.
     */
    private List<String> makes = new ArrayList<>();
    private List<String> models = new ArrayList<>();
    private List<String> years = new ArrayList<>();
    private List<String> engineTypes = new ArrayList<>();
    private List<String> transmission = new ArrayList<>();
    private List<String> driveTrain = new ArrayList<>();

    /**
     * These start true so that stopLoading is not held back by lists that are never requested.
     * Each fetch sets its flag to false, and its observer sets it back once the result is no
     * longer loading.
     */
    boolean yearsLoaded = true;
    boolean makesLoaded = true;
    boolean modelsLoaded = true;
    boolean engineSizesLoaded = true;
    boolean transmissionLoaded = true;
    boolean drivetrainLoaded = true;

    /**
     * vid may be null, which the fragment treats as adding a new vehicle.
     */
    public static UpdateVehicleFragment newInstance(String vid, boolean isAddEditType){
        UpdateVehicleFragment fragment = new UpdateVehicleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VID, vid);
        bundle.putBoolean(ADD_EDIT_TYPE, isAddEditType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_update_vehicle, container, false);
    }

    @Override
    public void setupUI() {
        // Cached for the dialog adapters and for the placeholder string lookups in the fetch and
        // validation helpers.
        context = getContext();

        Bundle bundle = getArguments();
        if(bundle != null){
            vid = bundle.getString(VID);
            isAddEditType = bundle.getBoolean(ADD_EDIT_TYPE);

            // Prefills name and odometer from the vehicle with this vid; the odometer value
            // follows the user's metric preference.
            if(vid != null){
                selectedVehicle = viewModel.getVehicleByVid(vid);
                if(selectedVehicle != null) {
                    UserPreferences userPref = UserPreferences.getInstance();
                    etVehicleName.setText(selectedVehicle.getName());
                    etCurrentOdometer.setText(String.valueOf(selectedVehicle.getOdometer(userPref.isMetric())));
                }
            }
        }

        // Exactly one of the two headers is visible, chosen by mode.
        if(isAddEditType){
            updateTypeHeader.setVisibility(View.GONE);
            addEdiTypeHeader.setVisibility(View.VISIBLE);
        }
        else{
            addEdiTypeHeader.setVisibility(View.GONE);
            updateTypeHeader.setVisibility(View.VISIBLE);

            // The header shows name and image only when the view model's selected vehicle is the
            // one with this vid.
            if(vid != null){
                selectedVehicle = viewModel.getSelectedVehicle();
                if(selectedVehicle != null && selectedVehicle.getVid().equals(vid)){
                    tvVehicleName.setText(selectedVehicle.getName());
                    ImageLoader imageLoader = new ImageLoader(getContext());
                    imageLoader.displayImage(selectedVehicle.getImageUrl(), userImage);
                }
            }
        }

        loading();

        // In add/edit mode the definition arrives asynchronously and its observer fills the
        // fields; in update mode the cached selected definition fills them now. Both paths call
        // the fetch helpers with false, so the shown values stay and only the option lists for
        // them are requested.
        if(isAddEditType){
            if(vid != null){
                loading();
                viewModel.fetchVehicleDefinition(vid);
            }
        }
        else{
            VehicleDefinition vehicleDefinition = viewModel.getSelectedVehicleDefinition();
            if(vehicleDefinition != null){
                vehicleMakeInput.setText(vehicleDefinition.getMake());
                vehicleModelInput.setText(vehicleDefinition.getModel());
                vehicleYearInput.setText(vehicleDefinition.getYear());
                vehicleEngineSizeInput.setText(vehicleDefinition.getEngineSize());
                vehicleTransmissionInput.setText(vehicleDefinition.getTransmission());
                vehicleDrivetrainInput.setText(vehicleDefinition.getDrivetrain());

                fetchMakes(false);
                fetchModels(false);
                fetchDefSubdataLists(false);
            }
        }

        // The year list is requested in every mode; yearsLoaded is cleared first so that
        // stopLoading waits for it.
        yearsLoaded = false;
        viewModel.fetchDefYear();

        userPref = UserPreferences.getInstance();
        setupObserver();

        // Each field opens a single-choice dialog over its list. A click does nothing while the
        // list is empty, which includes the time before its fetch has returned.
        vehicleYearInput.setOnClickListener(v -> {
            if (years.isEmpty()) {
                return;
            }
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            builderSingle.setTitle("Select a Year");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.list_item_select_dialog);
            arrayAdapter.addAll(years);

            builderSingle.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });

            // Picking a year resets make and model to their placeholders and requests makes for
            // that year. fetchDefSubdataLists then resets the last three fields but sends no
            // request, since make now equals its placeholder. Example: choosing 2015 sends only
            // fetchDefMakes("2015").
            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);
                selectedYear = strName;
                vehicleYearInput.setText(selectedYear);

                fetchMakes(true);
                fetchDefSubdataLists(true);

                // Only the next field in the chain is enabled; the later ones stay grey until
                // their parent is chosen.
                enable(vehicleMakeInput);
                disable(vehicleModelInput);
                disable(vehicleEngineSizeInput);
                disable(vehicleTransmissionInput);
                disable(vehicleDrivetrainInput);
            });
            builderSingle.show();
        });

        vehicleMakeInput.setOnClickListener(v -> {
            if (makes.isEmpty()) {
                return;
            }
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            builderSingle.setTitle("Select a Make");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.list_item_select_dialog);
            arrayAdapter.addAll(makes);

            builderSingle.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });

            // Picking a make resets the model and requests models for this make and year. Because
            // model is now the placeholder, fetchDefSubdataLists only resets the last three
            // fields.
            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);
                selectedMake = strName;
                vehicleMakeInput.setText(selectedMake);

                fetchModels(true);
                fetchDefSubdataLists(true);
                enable(vehicleModelInput);
                disable(vehicleEngineSizeInput);
                disable(vehicleTransmissionInput);
                disable(vehicleDrivetrainInput);
            });
            builderSingle.show();
        });

        vehicleModelInput.setOnClickListener(v -> {
            if (models.isEmpty()) {
                return;
            }
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            builderSingle.setTitle("Select a Model");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.list_item_select_dialog);
            arrayAdapter.addAll(models);

            builderSingle.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });

            // With year, make and model all set, fetchDefSubdataLists requests engine sizes,
            // transmissions and drivetrains together.
            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);
                selectedModel = strName;
                vehicleModelInput.setText(selectedModel);

                fetchDefSubdataLists(true);

                enable(vehicleEngineSizeInput);
                disable(vehicleTransmissionInput);
                disable(vehicleDrivetrainInput);
            });
            builderSingle.show();
        });

        vehicleEngineSizeInput.setOnClickListener(v -> {
            if (engineTypes.isEmpty()) {
                return;
            }

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            builderSingle.setTitle("Select an Engine Size");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.list_item_select_dialog);
            arrayAdapter.addAll(engineTypes);

            builderSingle.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });

            // Engine size, transmission and drivetrain lists don't depend on each other, so
            // choosing one only unlocks the next field.
            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);
                selectedEngineType = strName;
                vehicleEngineSizeInput.setText(selectedEngineType);

                enable(vehicleTransmissionInput);
                disable(vehicleDrivetrainInput);
            });
            builderSingle.show();
        });

        vehicleTransmissionInput.setOnClickListener(v -> {
            if (transmission.isEmpty()) {
                return;
            }
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            builderSingle.setTitle("Select a Transmission");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.list_item_select_dialog);
            arrayAdapter.addAll(transmission);

            builderSingle.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });

            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);
                selectedTransmission = strName;
                vehicleTransmissionInput.setText(selectedTransmission);

                enable(vehicleDrivetrainInput);
            });
            builderSingle.show();
        });

        vehicleDrivetrainInput.setOnClickListener(v -> {
            if (driveTrain.isEmpty()) {
                return;
            }
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
            builderSingle.setTitle("Select a Drivetrain");

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.list_item_select_dialog);
            arrayAdapter.addAll(driveTrain);

            builderSingle.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });

            builderSingle.setAdapter(arrayAdapter, (dialog, which) -> {
                String strName = arrayAdapter.getItem(which);
                selectedDrivetrain = strName;
                vehicleDrivetrainInput.setText(selectedDrivetrain);
            });
            builderSingle.show();
        });
    }

    /**
     * Registers observers tied to the view lifecycle. The vehicle-definition observer is
     * registered only in add/edit mode, the one mode that fetches it.
     */
    private void setupObserver(){

        if(isAddEditType){
            viewModel.getVehicleDefinition().observe(getViewLifecycleOwner(), data -> {
                // On success with a definition, every field is filled and the lists for those
                // values are requested, and the loaded flags then decide when loading ends. In
                // every other finished case stopLoading is called.
                if (data.isSuccess()) {
                    VehicleDefinition vehicleDefinition = data.consumeData();

                    if(vehicleDefinition != null){
                        vehicleMakeInput.setText(vehicleDefinition.getMake());
                        vehicleModelInput.setText(vehicleDefinition.getModel());
                        vehicleYearInput.setText(vehicleDefinition.getYear());
                        vehicleEngineSizeInput.setText(vehicleDefinition.getEngineSize());
                        vehicleTransmissionInput.setText(vehicleDefinition.getTransmission());
                        vehicleDrivetrainInput.setText(vehicleDefinition.getDrivetrain());

                        fetchMakes(false);
                        fetchModels(false);
                        fetchDefSubdataLists(false);
                    }
                    else if(!data.isLoading()){
                        stopLoading();
                    }

                } else if (!data.isLoading()) {
                    stopLoading();
                }
            });
        }

        // All six list observers follow one pattern. Any finished result, success or not, marks
        // its flag loaded and tries stopLoading; only a successful non-null result replaces the
        // list contents.
        viewModel.getDefYear().observe(this.getViewLifecycleOwner(), data -> {
            if(!data.isLoading()){
                yearsLoaded = true;
                stopLoading();
            }

            if (data.isSuccess()){
                if(data.consumeData() != null){
                    years.clear();
                    years.addAll(data.consumeData());
                }
            }
        });

        viewModel.getDefMake().observe(this.getViewLifecycleOwner(), data -> {
            if(!data.isLoading()){
                makesLoaded = true;
                stopLoading();
            }

            if (data.isSuccess()){
                if(data.consumeData() != null){
                    makes.clear();
                    makes.addAll(data.consumeData());
                }
            }
        });

        viewModel.getDefModel().observe(this.getViewLifecycleOwner(), data -> {
            if(!data.isLoading()){
                modelsLoaded = true;
                stopLoading();
            }

            if (data.isSuccess()){
                if(data.consumeData() != null) {
                    models.clear();
                    models.addAll(data.consumeData());
                }
            }
        });

        viewModel.getEngineTypes().observe(this.getViewLifecycleOwner(), data -> {
            if(!data.isLoading()){
                engineSizesLoaded = true;
                stopLoading();
            }

            if (data.isSuccess()){
                if(data.consumeData()!= null){
                    engineTypes.clear();
                    engineTypes.addAll(data.consumeData());
                }
            }
        });

        viewModel.getTransmissions().observe(this.getViewLifecycleOwner(), data -> {
            if(!data.isLoading()){
                transmissionLoaded = true;
                stopLoading();
            }

            if (data.isSuccess()){
                if(data.consumeData() != null){
                    transmission.clear();
                    transmission.addAll(data.consumeData());
                }
            }
        });

        viewModel.getDrivetrains().observe(this.getViewLifecycleOwner(), data -> {
            if(!data.isLoading()){
                drivetrainLoaded = true;
                stopLoading();
            }

            if (data.isSuccess()){
                if(data.consumeData() != null){
                    driveTrain.clear();
                    driveTrain.addAll(data.consumeData());
                }
            }
        });

        // For the update-mode result, doneLoading is called directly rather than through the
        // flags. A call that succeeds but reports a failed status shows its message only when one
        // is present; a failed call shows its error.
        viewModel.getVehicleUpdateStatusData().observe(this.getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }

            if (data.isSuccess()) {
                if (data.consumeData().isSuccess()) {
                    // Leaving the fragment waits for the success dialog's button.
                    showSuccessDialog(R.string.vehicle_update_success, (dialog, which) -> {
                        if(listener != null){
                            listener.finishFragment();
                        }
                    });
                } else {
                    if(data.consumeData().getMessage() != null) {
                        showErrorDialog(data.consumeData().getMessage());
                    }
                }

            } else {
                if (data.getError() != null) {
                    showErrorDialog(data.getError());
                }
            }
        });

        // For the add/edit result, a null vid means a new vehicle, which picks a different success
        // message. Unlike the update path, the listener is called without waiting for a dialog
        // button.
        viewModel.getAddEditVehicleForFuelStatus().observe(this.getViewLifecycleOwner(), data -> {
            if (!data.isLoading()) {
                doneLoading();
            }

            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();

                if (status.isSuccess()) {
                    if(vid == null) {
                        showSuccessDialog(R.string.vehicle_added_for_fuel_msg);
                    }
                    else{
                        showSuccessDialog(R.string.vehicle_update_success);
                    }
                    if (listener != null) {
                        listener.vehicleDriverSaved();
                    }
                } else {
                    showErrorDialog(status.getMessage());
                }

            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });
    }


    /**
     * Ends loading only when no list request is outstanding. For example, with makes back but
     * models still pending, makesLoaded is true and modelsLoaded is false, so nothing happens.
     */
    private void stopLoading()
    {
        if(yearsLoaded && makesLoaded && modelsLoaded && engineSizesLoaded && transmissionLoaded && drivetrainLoaded){
            doneLoading();
        }
    }

    /**
     * Requests the three dependent lists only when make, model and year all differ from their
     * placeholders. With isResetValues the three fields first go back to their placeholders, so
     * isValid sends them as empty strings and not as choices made for earlier parents.
     */
    private void fetchDefSubdataLists(boolean isResetValues) {
        String make = vehicleMakeInput.getText().toString();
        String model = vehicleModelInput.getText().toString();
        String year = vehicleYearInput.getText().toString();

        if (isResetValues) {
            vehicleEngineSizeInput.setText(R.string.engine_size);
            vehicleDrivetrainInput.setText(R.string.drivetrain);
            vehicleTransmissionInput.setText(R.string.transmission);
        }

        if(!make.equals(context.getString(R.string.make)) && !model.equals(context.getString(R.string.model)) && !year.equals(context.getString(R.string.year))) {
            loading();
            engineSizesLoaded = false;
            transmissionLoaded = false;
            drivetrainLoaded = false;

            viewModel.fetchEngineTypes(make, model, year);
            viewModel.fetchTransmissions(make, model, year);
            viewModel.fetchDrivetrains(make, model, year);
        }
    }

    /**
     * Requests makes for the shown year unless it is still the placeholder. A reset blanks both
     * make and model, since both depend on the year.
     */
    private void fetchMakes(boolean isResetValues) {
        String year = vehicleYearInput.getText().toString();

        if (isResetValues) {
            vehicleMakeInput.setText(R.string.make);
            vehicleModelInput.setText(R.string.model);
        }

        if (!year.equals(context.getString(R.string.year))) {
            loading();
            makesLoaded = false;

            viewModel.fetchDefMakes(year);
        }
    }

    /**
     * Requests models when both make and year are set; a reset clears only the model.
     */
    private void fetchModels(boolean isResetValues) {
        String make = vehicleMakeInput.getText().toString();
        String year = vehicleYearInput.getText().toString();

        if (isResetValues) {
            vehicleModelInput.setText(R.string.model);
        }

        if (!make.equals(context.getString(R.string.make)) && !year.equals(context.getString(R.string.year))) {
            loading();
            modelsLoaded = false;

            viewModel.fetchDefModels(make, year);
        }
    }


    /**
     * Greys the field and stops it reacting to clicks; enable reverses this with black text.
     */
    private void disable(TextView textView) {
        textView.setClickable(false);
        textView.setTextColor(Color.GRAY);
    }

    private void enable(TextView textView) {
        textView.setClickable(true);
        textView.setTextColor(Color.BLACK);
    }

    /**
     * The title depends on mode and, in add/edit mode, on whether a vid was passed.
     */
    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            if(isAddEditType){
                if(vid == null) {
                    listener.showBackToolbar("Add Vehicle");
                }
                else{
                    listener.showBackToolbar("Edit Vehicle");
                }
            }
            else{
                listener.showBackToolbar(getString(R.string.fill_details_info_title));
            }
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * isValid must run first, because it copies the form into the fields used to build the
     * request.
     */
    @OnClick(R.id.submit_update_vehicle)
    public void submitForm()
    {
        if (isValid()) {
            loading();

            // Add/edit also sends name and odometer; update sends only the vid and the definition.
            if(isAddEditType) {
                VehicleDefinition vehicleDefinition = new VehicleDefinition(vid, vehicleName, currenrOdometer, selectedYear, selectedMake, selectedModel, selectedEngineType, selectedTransmission, selectedDrivetrain);

                viewModel.addEditVehicleForFuel(vehicleDefinition);
            }
            else{
                VehicleDefinition vehicleDefinition = new VehicleDefinition(vid, selectedYear, selectedMake, selectedModel, selectedEngineType, selectedTransmission, selectedDrivetrain);
                viewModel.updateVehicleDefinition(vehicleDefinition);
            }

        } else {
            showErrorDialog(ERROR);
        }
    }

    /**
     * Reads every field into the selection fields and checks them. Year, make and model are
     * required in that order, and only the first one missing sets ERROR. The last three become an
     * empty string when left on their placeholders. In add/edit mode an empty name also fails, and
     * because it is checked later its message replaces any earlier one.
     */
    private boolean isValid()
    {
        vehicleName = etVehicleName.getText().toString();
        currenrOdometer = etCurrentOdometer.getText().toString();
        selectedMake = vehicleMakeInput.getText().toString();
        selectedModel = vehicleModelInput.getText().toString();
        selectedYear = vehicleYearInput.getText().toString();

        selectedEngineType = vehicleEngineSizeInput.getText().toString();
        selectedEngineType = selectedEngineType.equals(getContext().getString(R.string.engine_size)) ? "" : 	selectedEngineType;

        selectedTransmission = vehicleTransmissionInput.getText().toString();
        selectedTransmission = selectedTransmission.equals(getContext().getString(R.string.transmission)) ? "" : selectedTransmission;

        selectedDrivetrain = vehicleDrivetrainInput.getText().toString();
        selectedDrivetrain = selectedDrivetrain.equals(getContext().getString(R.string.drivetrain)) ? "" : selectedDrivetrain;

        boolean status = true;

        if (selectedYear.equals(context.getString(R.string.year))) {
            ERROR = "Please select a Year";
            status = false;

        } else if (selectedMake.equals(context.getString(R.string.make))) {
            ERROR = "Please select a Make";
            status = false;

        } else if (selectedModel.equals(context.getString(R.string.model))) {
            ERROR = "Please select a Model";
            status = false;
        }

        if(isAddEditType) {
            if(vehicleName.isEmpty()){
                ERROR = "Please enter a vehicle name";
                status = false;
            }
            // A blank odometer is sent as "0" and does not fail validation.
            if(currenrOdometer.isEmpty()){
                currenrOdometer = "0";
            }
        }

        return status;
    }
}
