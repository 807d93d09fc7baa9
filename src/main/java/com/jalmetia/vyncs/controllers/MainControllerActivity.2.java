package com.jalmetia.vyncs.controllers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.DriversData;
import com.jalmetia.vyncs.models.LastFillupStatusData;
import com.jalmetia.vyncs.util.AndroidLogger;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.dialogs.GroupPhoneDialog;
import com.jalmetia.vyncs.views.dialogs.UpdateFillupGasPriceDialog;
import com.jalmetia.vyncs.views.fragments.AddOrEditVehicleFragment;
import com.jalmetia.vyncs.views.fragments.BreathDataSubmissionFragment;
import com.jalmetia.vyncs.views.fragments.DriverHeaderFragment;
import com.jalmetia.vyncs.views.fragments.EditFuelEntryFragment;
import com.jalmetia.vyncs.views.fragments.EmergencyPageFragment;
import com.jalmetia.vyncs.views.fragments.GroupSettingsFragment;
import com.jalmetia.vyncs.views.fragments.LoginFragment;
import com.jalmetia.vyncs.views.fragments.MapQuestNetworkPermissionFragment;
import com.jalmetia.vyncs.views.fragments.NearestGasStationFragment;
import com.jalmetia.vyncs.views.fragments.SignupDeviceValidationFragment;
import com.jalmetia.vyncs.views.fragments.VehicleHeaderFragment;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainControllerActivity extends AppCompatActivity implements MainControllerListener,
        GroupPhoneDialog.PhoneSelectionDialogListener,
        DriverHeaderFragment.DriverHeaderDateListener,
        VehicleHeaderFragment.VehicleHeaderDateListener {

    private CircleImageView profileImageView;
    private MainViewModel viewModel;
    private View unseenNewsFlag;
    private ImageLoader imageLoader;

    private String[] drivers;
    public FragmentManager fragmentManager;
    private Hashtable<String, String> driverPairs2 = new Hashtable<>();
    private AlertDialog permissionDialog;
    private boolean userVisitedAppSettingsForPermissions;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Each case must match the request code passed by the request method for that feature. The
        // current permission state is checked again rather than reading grantResults. A result for
        // 498 from requestCameraPermission has no case and is ignored.
        switch ( requestCode ) {
            case  123: {
                if(checkLocationPermission()) {
                    // The fragment is looked up by tag when the result arrives. If the user has
                    // moved on and a different fragment holds the tag, the grant is not acted on.
                    Fragment fragment = fragmentManager.findFragmentByTag("header");
                    if (fragment instanceof EditFuelEntryFragment) {
                        ((EditFuelEntryFragment) fragment).requestLocation();
                    }
                } else {
                    // The positive button asks again with the same code 123, so a further denial
                    // returns here and shows the dialog again.
                    showDialogForPermission(R.string.fuel_location_reasoning,
                            (dialog, which) -> {
                                requestLocationPermissionForFuelFillups();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
                break;
            }
            case 124: {
                if(checkLocationPermission()){
                    Fragment fragment = fragmentManager.findFragmentByTag("header");
                    if (fragment instanceof NearestGasStationFragment) {
                        ((NearestGasStationFragment) fragment).requestLocation();
                    }
                } else {
                    showDialogForPermission(R.string.fuel_location_reasoning,
                            (dialog, which) -> {
                                requestLocationPermissionForNearbyGasStation();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                                // Declining here also leaves the current screen, unlike the fuel
                                // fill-up case, which only dismisses.
                                onBackPressed();
                            });
                }
                break;
            }
            // The outcome depends on who asked. The permission fragment under "main" handles its
            // own denial; any other caller gets the dialog, and declining finishes the activity.
            case 276: { // READ_PHONE_STATE via MapQuest library
                Fragment fragment = fragmentManager.findFragmentByTag("main");
                if (fragment instanceof MapQuestNetworkPermissionFragment) {
                    if (checkPhoneStatePermission()) {
                        // The permission fragment is closed before home is shown, so home does not
                        // open on top of it.
                        finishFragment();
                        initAndShowHome();
                    } else {
                        ((MapQuestNetworkPermissionFragment) fragment).onPermissionDenied();
                    }
                } else {
                    if (checkPhoneStatePermission()) {
                        initAndShowHome();
                    } else {
                        showDialogForPermission(R.string.mapquest_permission_desc,
                                (dialog, which) -> {
                                    requestPhoneStatePermission();
                                    dialog.dismiss();
                                },
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    finish();
                                });
                    }
                }
                break;
            }
            case 284: {
                if(checkPhonePermission()) {
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    if (fragment instanceof EmergencyPageFragment) {
                        ((EmergencyPageFragment) fragment).callRoadside();
                    }
                } else {
                    showDialogForPermission(R.string.roadside_phone_reasoning,
                            (dialog, which) -> {
                                requestPhonePermission();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                                onBackPressed();
                            });
                }
                break;
            }
            case 312: {
                // On Q and later, this only passes when background location is granted as well as
                // fine location.
                if(checkGroupLocationPermission()){
                    groupTutorialAndPermissionCheck();
                } else {
                    showDialogForPermission(R.string.groups_location_reasoning,
                            (dialog, which) -> {
                                // The positive button goes back through the group tutorial flow
                                // instead of calling requestLocationPermissionForGroups directly.
                                groupTutorialAndPermissionCheck();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
                break;
            }
            case 327: {
                // A denial for the breath feature is dropped silently; no dialog is shown.
                if(checkLocationPermission()){
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    if (fragment instanceof BreathDataSubmissionFragment) {
                        ((BreathDataSubmissionFragment) fragment).getLocation();
                    }
                }
                break;
            }
            case 495: {
                if (checkStoragePermission()) {
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    if (fragment instanceof LoginFragment) {
                        ((LoginFragment) fragment).login();
                    }
                } else {
                    showDialogForPermission(R.string.login_storage_reasoning,
                            (dialog, which) -> {
                                requestStoragePermission();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                // Storage is required to log in, so declining closes the activity.
                                dialog.dismiss();
                                finish();
                            });
                }
                break;
            }
            case 501: {
                if(checkCameraPermission()){
                    Fragment fragment = fragmentManager.findFragmentByTag("main");
                    // Both barcode screens share code 501; whichever of them holds "main" gets the
                    // scanner.
                    if (fragment instanceof AddOrEditVehicleFragment){
                        ((AddOrEditVehicleFragment)fragment).openBarCodeScanner();
                    } else if (fragment instanceof SignupDeviceValidationFragment) {
                        ((SignupDeviceValidationFragment) fragment).openBarCodeScanner();
                    }
                } else {
                    showDialogForPermission(R.string.barcode_camera_reasoning,
                            (dialog, which) -> {
                                requestCameraPermissionForBarcode();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                            });
                }
                break;
            }
            case 714: {
                // A grant needs no action here; only a denial is handled, and declining also goes
                // back.
                if(!checkAudioRecordPermission()){
                    showDialogForPermission(R.string.record_audio_reasoning,
                            (dialog, which) -> {
                                requestAudioRecordPermission();
                                dialog.dismiss();
                            },
                            (dialog, which) -> {
                                dialog.dismiss();
                                onBackPressed();
                            });
                }
                break;
            }
        }
    }

    @Override
    public boolean checkPhoneStatePermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkPhoneStatePermission() - result: " + result);
        return result;
    }

    @Override
    public void requestPhoneStatePermissionMapQuest() {
        // Like the other request methods, this does nothing when the permission is already held.
        // No result callback arrives then, so callers must check first and proceed themselves.
        if (!checkPhoneStatePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 276);
        }
    }

    @Override
    public boolean checkStoragePermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkStoragePermission() - result: " + result);
        return result;
    }

    @Override
    public void requestStoragePermission() {
        if (!checkStoragePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 495);
        }
    }

    @Override
    public boolean checkCameraPermission(){
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        AndroidLogger.v(getApplicationContext(), "MainController", "checkCameraPermission() - result: " + result);
        return result;
    }

    @Override
    public void requestCameraPermission() {
        if (!checkCameraPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 498);
        }
    }

    @Override
    public void requestCameraPermissionForBarcode() {
        if (!checkCameraPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 501);
        }
    }

    @Override
    public boolean checkLocationPermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkLocationPermission() - result: " + result);
        return result;
    }

    @Override
    public boolean checkAudioRecordPermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkAudioRecordPermission() - result: " + result);
        return result;
    }

    @Override
    public boolean checkBackgroundLocationPermission() {
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkBackgroundLocationPermission() - result: " + result);
        return result;
    }

    @Override
    public boolean checkGroupLocationPermission(){
        boolean result = checkLocationPermission();
        // Background location exists as a separate permission from Q onward. Below Q, fine
        // location alone counts as the full grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result &= checkBackgroundLocationPermission();
        }
        AndroidLogger.v(getApplicationContext(), "MainController", "checkGroupLocationPermission() - result: " + result);
        return result;
    }

    @Override
    public void requestLocationPermissionForGroups() {
        if ( !checkGroupLocationPermission()) {
            // On Q and later, both permissions are asked for in one request so one code-312 result
            // covers both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        }, 312);
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        312);
            }
        }
    }

    @Override
    public void requestLocationPermissionForFuelFillups() {
        if (!checkLocationPermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }
    }

    @Override
    public void requestLocationPermissionForNearbyGasStation(){
        if (!checkLocationPermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    124);
        }
    }

    @Override
    public void requestLocationPermissionForBreathe() {
        if (!checkLocationPermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    327);
        }
    }

    @Override
    public boolean checkPhonePermission(){
        boolean result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;

        AndroidLogger.v(getApplicationContext(), "MainController", "checkPhonePermission() - result: " + result);
        return result;
    }

    @Override
    public void requestPhonePermission() {
        if (!checkPhonePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 284);
        }
    }

    @Override
    public void requestAudioRecordPermission() {
        if (!checkAudioRecordPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 714);
        }
    }

    /**
     * Nothing is shown while permissionDialog is null. The single instance is reused, so every
     * call replaces the title, the message and all three buttons.
     */
    public void showDialogForPermission(int messageResourceId,
                                        DialogInterface.OnClickListener positiveButtonClickListener,
                                        DialogInterface.OnClickListener negativeButtonClickListener) {
        if (permissionDialog != null) {

            permissionDialog.setTitle(R.string.permission_required_title);
            permissionDialog.setMessage(getString(messageResourceId));
            permissionDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.request_permission),
                    positiveButtonClickListener);
            permissionDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.app_settings),
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Records that the user left for system settings, so a later check can
                        // tell a return from settings apart from a plain resume.
                        userVisitedAppSettingsForPermissions = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The application-details screen is opened for this app's own package.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    });
            permissionDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.exit),
                    negativeButtonClickListener);

            // If the dialog is already visible, only its text and buttons change; a second dialog
            // is never stacked.
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    public void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.Log_Off)
                .setMessage(R.string.log_off_message)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .create()
               .show();
    }

    // PhoneSelectionDialogListener callbacks
    @Override
    public void onPhoneSelected(String name, String phone) {
        // The selection is passed on only when the group settings screen holds "main"; otherwise
        // it is dropped.
        Fragment groupSettingsFrag = fragmentManager.findFragmentByTag("main");
        if (groupSettingsFrag instanceof GroupSettingsFragment) {
            ((GroupSettingsFragment) groupSettingsFrag).onPhoneSelected(name, phone);
        }
    }

    private void initObserversForController() {
        // This observer calls getData() without a null check, so the account information update
        // must always carry a value.
        viewModel.getAccountInformationData().observe(this, data -> setUserNavData(data.getData()));
        viewModel.getDriversData().observe(this, driversData -> {
            if (driversData != null && driversData.getData() != null) {
                try {
                    // A malformed driver entry throws JSONException. It is only logged, and
                    // drivers may be left partly filled.
                    setAllDriversData(driversData.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        viewModel.getGroupProfileImage().observe(this, data -> {
            // On success with no data and no error flag, the current image is left unchanged.
            if (data.isSuccess() && data.getData() != null) {
                imageLoader.displayImage(data.getData().getMessage(), profileImageView, R.drawable.noprofile);
            } else if (data.isError()){
                profileImageView.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.noprofile));
            }
        });
        viewModel.getLastFillupStatusData().observe(this, data -> {
            if (data.isSuccess() && !data.isLoading()) {
                // consumeData is used so the gas price dialog opens once per result, not again
                // when the observer is re-delivered.
                LastFillupStatusData object = data.consumeData();
                if (object != null) {
                    // The dialog needs both a successful webcall status and a fuel entry; anything
                    // less is skipped without notice.
                    if(object.getWebcallStatus() != null && object.getFuelEntry() != null) {
                        if (object.getWebcallStatus().isSuccess()) {
                            UpdateFillupGasPriceDialog.newInstance(this, viewModel, object)
                                    .show(fragmentManager, "UpdateFillupGasPriceDialog");
                        }
                    }
                }
            }
        });
        viewModel.getVehicleDriverAssignmentData().observe(this, data -> {
            if (data.isSuccess()) {
                // A successful driver assignment triggers a refetch so vehicles, drivers and
                // scores reflect the change.
                viewModel.fetchVehiclesDriversAndScores();
            }
        });
        viewModel.hasUnseenNews().observe(this, data -> {
            if (data.isSuccess() && data.consumeData() != null) {
                unseenNewsFlag.setVisibility(data.consumeData() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Only these three observers are detached here. The other observers stay registered until the
     * lifecycle owner is destroyed.
     */
    private void removeObserversForController(){
        viewModel.getAccountInformationData().removeObservers(this);
        viewModel.getDriversData().removeObservers(this);
        viewModel.getPhones().removeObservers(this);
    }

    private void setAllDriversData(DriversData driversData) throws JSONException {
        // The status is matched without regard to case, e.g. "failure" and "Failure" both count as
        // failure. It must be non-null.
        if (driversData.getStatus().toUpperCase().equals("FAILURE")) {
            AndroidLogger.v(getApplicationContext(), "MainController", "returnFromGetAllDrivers - status: failure");
        } else {
            AndroidLogger.v(getApplicationContext(), "MainController", "returnFromGetAllDrivers - status: success");
            JSONArray dataArray1 = driversData.getDriverArray();
            // The array is rebuilt on every load, but driverPairs2 is only added to. Entries from
            // earlier loads stay, and a repeated first name keeps the last DID seen.
            drivers = new String[dataArray1.length()];
            for (int i = 0; i < dataArray1.length(); i++) {
                JSONObject jObject = dataArray1.getJSONObject(i);
                drivers[i] = jObject.getString("firstName");
                // driverPairs2 maps first name to DID, so two drivers with the same first name
                // share one key.
                driverPairs2.put(drivers[i], jObject.getString("DID"));
            }
        }
    }

    @Override
    public boolean launchedFromPushNotification() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null)  {
            // Only the presence of the extra matters here, not its value.
            if (intent.hasExtra("push_notification")) {
                result = true;
            }
        }
        AndroidLogger.v("MainController", "launchedFromPushNotification() - result: " + result);
        return result;
    }

    @Override
    public boolean launchedFromPushNotification(String notificationType) {
        boolean result = false;
        // A null type always gives false. Otherwise the extra's value is compared without regard
        // to case.
        if (launchedFromPushNotification()
                && notificationType != null
                && getIntent() != null) {
            result = notificationType
                    .equalsIgnoreCase(getIntent().getStringExtra("push_notification"));
        }
        AndroidLogger.v("MainController", "launchedFromPushNotification(type: " + notificationType + ") - result: " + result);
        return result;
    }

    @Override
    public String getNotificationVid() {
        String vid = null;
        Intent intent = getIntent();
        if (intent != null)  {
            // The extra key contains a space and must match the sender's key exactly.
            vid = intent.getStringExtra("vehicle vid");
        }
        AndroidLogger.v("MainController", "getNotificationVid() - vid: " + vid);
        return vid;
    }

    @Override
    public void consumePushNotification() {
        AndroidLogger.v("MainController", "consumePushNotification()");
        Intent intent = getIntent();
        if (intent != null)  {
            // Both extras are removed so later checks on the same intent, for example after
            // recreation, no longer report a push launch.
            intent.removeExtra("push_notification");
            intent.removeExtra("vehicle vid");
        }
    }

    @Override
    public void terminate() {
        finish();
        // The process is ended right after finish(), so no further lifecycle callbacks or pending
        // work can be relied on.
        System.exit(0);
    }
}
