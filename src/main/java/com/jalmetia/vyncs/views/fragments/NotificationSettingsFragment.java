/*
 * Shows and edits which alerts go out by email, SMS and push for each event type, plus a low-fuel
 * threshold. setupUI reads the user's category, wires listeners, registers observers on four
 * viewModel streams, then starts loading notification and user preferences. Loaded preferences
 * fill the checkboxes through setNotificatonsData. Saving packs the checkboxes into three integer
 * bitmaps and sends them; a successful reply triggers a second update that stores the fuel
 * threshold in the shared UserPreferences. The fuel field switches between an editable state and a
 * grayed, locked state, driven by clicks, focus and key presses.
 */
package com.jalmetia.vyncs.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.NotificationPreferences;
import com.jalmetia.vyncs.models.NotificationsPreferencesData;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.util.ViewUtilities;

/**
 * Implements View.OnClickListener only for the category-18 path, where setupUI registers this
 * fragment on every checkbox except the low-fuel ones.
 */
public class NotificationSettingsFragment extends VyncsFragment implements View.OnClickListener {

    /**
     * Returned by tag().
     */
    private static final String TAG = "NotificationSettings";

    @BindView(R.id.maintenance_email) AppCompatCheckBox maintenanceEmailCB;
    @BindView(R.id.maintenance_push) AppCompatCheckBox maintenancePushCB;
    @BindView(R.id.maintenance_sms) AppCompatCheckBox maintenanceSMSCB;

    @BindView(R.id.speeding_email) AppCompatCheckBox speedingEmailCB;
    @BindView(R.id.speeding_push) AppCompatCheckBox speedingPushCB;
    @BindView(R.id.speeding_sms) AppCompatCheckBox speedingSMSCB;

    @BindView(R.id.zone_email) AppCompatCheckBox zoneEmailCB;
    @BindView(R.id.zone_push) AppCompatCheckBox zonePushCB;
    @BindView(R.id.zone_sms) AppCompatCheckBox zoneSMSCB;

    @BindView(R.id.tow_email) AppCompatCheckBox towEmailCB;
    @BindView(R.id.tow_push) AppCompatCheckBox towPushCB;
    @BindView(R.id.tow_sms) AppCompatCheckBox towSMSCB;

    @BindView(R.id.fault_code_email) AppCompatCheckBox faultEmailCB;
    @BindView(R.id.fault_code_push) AppCompatCheckBox faultPushCB;
    @BindView(R.id.fault_code_sms) AppCompatCheckBox faultSMSCB;

    @BindView(R.id.tamper_email) AppCompatCheckBox tamperEmailCB;
    @BindView(R.id.tamper_push) AppCompatCheckBox tamperPushCB;
    @BindView(R.id.tamper_sms) AppCompatCheckBox tamperSMSCB;

    @BindView(R.id.fillup_email) AppCompatCheckBox fillupEmailCB;
    @BindView(R.id.fillup_push) AppCompatCheckBox fillupPushCB;
    @BindView(R.id.fillup_sms) AppCompatCheckBox fillupSMSCB;

    @BindView(R.id.curfew_email) AppCompatCheckBox curfewEmailCB;
    @BindView(R.id.curfew_push) AppCompatCheckBox curfewPushCB;
    @BindView(R.id.curfew_sms) AppCompatCheckBox curfewSMSCB;

    @BindView(R.id.low_fuel_email) AppCompatCheckBox lowFuelEmailCB;
    @BindView(R.id.low_fuel_push) AppCompatCheckBox lowFuelPushCB;
    @BindView(R.id.low_fuel_sms) AppCompatCheckBox lowFuelSMSCB;

    @BindView(R.id.fuel_level_container) View fuelLevelContainer;
    @BindView(R.id.fuel_threshold_value) EditText fuelLevelET;
    @BindView(R.id.low_threshold_label) TextView fuelLevelLabel1;
    @BindView(R.id.fuel_level_threshold_value_label) TextView fuelLevelLabel2;
    @BindView(R.id.fuel_level_click) View fuelLevelClick;
    @BindView(R.id.low_fuel_container) View lowFuelContainer;

    @BindView(R.id.curfew_container) View curfewContainer;
    @BindView(R.id.header_push) TextView headerPush;
    @BindView(R.id.header_sms) TextView headerSMS;
    @BindView(R.id.header_email) TextView headerEmail;
    /**
     * Assigned in setupUI from UserPreferences.getInstance(). It is read by the observers and by
     * the save path. The fuel threshold is written into it before updateUserPreferences is called.
     */
    UserPreferences userPreferences;

    /**
     * Stays 0 when the viewModel has no user, which falls into the 0-or-6 branch, so the fuel
     * sections are shown.
     */
    private int userCategory;
    /**
     * Shown by onSaveClicked when validation fails. isValid overwrites it with the range message,
     * and that text then stays for later failures.
     */
    private String ERROR = "Some of the values you entered are not valid." + " Please try again.";

    /**
     * Holds -1 until setupUI reads the stored threshold. deactivateFuelLevelSection writes it into
     * an empty field through string concatenation, so a stored 20 appears as "20.0".
     */
    private float previousFuelLevel = -1;
    /**
     * Replaced by the loaded object in setNotificatonsData. A save made before the load finishes
     * starts from this default instance's SMS bitmap.
     */
    private NotificationPreferences notifPreferences = new NotificationPreferences();

    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_settings, container, false);
    }

    @Override
    public void setupUI() {

        // The user may be null. userCategory then keeps its previous value.
        User user = viewModel.getUser();
        if (user != null) {
            userCategory = user.getCategory();
        }

        userPreferences = UserPreferences.getInstance();

        // Only category 18 routes checkbox clicks to onClick, which reverts each toggle.
        if (userCategory == 18) {
            maintenanceSMSCB.setOnClickListener(this);
            maintenanceEmailCB.setOnClickListener(this);
            maintenancePushCB.setOnClickListener(this);

            speedingSMSCB.setOnClickListener(this);
            speedingEmailCB.setOnClickListener(this);
            speedingPushCB.setOnClickListener(this);

            zoneSMSCB.setOnClickListener(this);
            zoneEmailCB.setOnClickListener(this);
            zonePushCB.setOnClickListener(this);

            towEmailCB.setOnClickListener(this);
            towSMSCB.setOnClickListener(this);
            towPushCB.setOnClickListener(this);

            faultSMSCB.setOnClickListener(this);
            faultEmailCB.setOnClickListener(this);
            faultPushCB.setOnClickListener(this);

            tamperSMSCB.setOnClickListener(this);
            tamperEmailCB.setOnClickListener(this);
            tamperPushCB.setOnClickListener(this);

            fillupSMSCB.setOnClickListener(this);
            fillupEmailCB.setOnClickListener(this);
            fillupPushCB.setOnClickListener(this);

            curfewSMSCB.setOnClickListener(this);
            curfewEmailCB.setOnClickListener(this);
            curfewPushCB.setOnClickListener(this);
        }

        if (userCategory == 6 || userCategory == 0) {
            fuelLevelContainer.setVisibility(View.VISIBLE);
            lowFuelContainer.setVisibility(View.VISIBLE);

            // Remembered so deactivateFuelLevelSection can refill an empty field.
            if (userPreferences != null) previousFuelLevel = userPreferences.getLowFuelThreshold();

            // Enter or Back on key-down both leave edit mode and consume the event, so Back does
            // not reach the activity while the field is in use.
            fuelLevelET.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    deactivateFuelLevelSection();
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    deactivateFuelLevelSection();
                    return true;
                }
                return false;
            });
            // Starts locked and grayed. If the field is empty, this also fills it from
            // previousFuelLevel.
            deactivateFuelLevelSection();

            // Runs before the preferences arrive, while every low-fuel box is still unchecked, so
            // the threshold container starts hidden. The @OnCheckedChanged binding shows it again
            // once loaded values check a box.
            setupFuelLevelInputContainer();

        } else {
            fuelLevelContainer.setVisibility(View.GONE);
            lowFuelContainer.setVisibility(View.GONE);
        }

        // First step of the save chain. On success it stores the threshold and starts
        // updateUserPreferences. The loading indicator stays up until the second observer calls
        // doneLoading. consumeData is used so that a repeated emission is not handled again.
        viewModel.getUpdateNotificationPreferencesStatus().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    // Validation is repeated here, so a field edited after pressing save is only
                    // stored if it is still in range.
                    if ((lowFuelEmailCB.isChecked() || lowFuelSMSCB.isChecked() || lowFuelPushCB.isChecked()) && isValid()) {
                        // Cannot throw here, because isValid just parsed the same text.
                        float lowFuel = Float.parseFloat(fuelLevelET.getText().toString().trim());
                        userPreferences.setLowFuelThreshold(lowFuel);
                    }

                    viewModel.updateUserPreferences(userPreferences);
                } else {
                    doneLoading();
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                doneLoading();
                showErrorDialog(data.getError());
            }
        });
        // Second and last step of the save chain. It always ends the loading state before showing
        // the result.
        viewModel.getUpdateUserPreferencesStatus().observe(getViewLifecycleOwner(), data -> {
            doneLoading();
            if (data.isSuccess() && data.getData() != null) {
                WebcallStatus status = data.consumeData();
                if (status.isSuccess()) {
                    showSuccessDialog(R.string.notification_preference_saved);
                } else {
                    showErrorDialog(status.getMessage());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });
        // Result of fetchNotificationPreferences. It ends the loading state started at the bottom
        // of setupUI. A successful load with a failed status leaves the checkboxes untouched and
        // shows no dialog.
        viewModel.getNotificationsPreferencesData().observe(getViewLifecycleOwner(), data -> {
            doneLoading();
            if (data.isSuccess() && data.getData() != null) {
                NotificationsPreferencesData preferencesData = data.consumeData();
                if (preferencesData.getStatus().isSuccess()) {
                    setNotificatonsData(preferencesData.getNotificationPreferences());
                }
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });
        viewModel.getUserPreferencesData().observe(getViewLifecycleOwner(), data -> {
            if (data.isSuccess()) {
                // Rewrites the field from the shared preferences, for example 25 becomes "25.0".
                fuelLevelET.setText("" + userPreferences.getLowFuelThreshold());
            }
        });

        // Both requests start together. Only the notifications observer calls doneLoading.
        loading();
        viewModel.fetchNotificationPreferences();
        viewModel.fetchUserPreferences();
    }

    /**
     * Fires for any of the three low-fuel boxes, including the setChecked calls in
     * setNotificatonsData. The container is shown if at least one box is checked and hidden
     * otherwise.
     */
    @OnCheckedChanged({R.id.low_fuel_sms,
            R.id.low_fuel_email,
            R.id.low_fuel_push
    })
    public void setupFuelLevelInputContainer() {
        if (lowFuelSMSCB.isChecked()
                || lowFuelEmailCB.isChecked()
                || lowFuelPushCB.isChecked()) {
            fuelLevelContainer.setVisibility(View.VISIBLE);
        } else {
            fuelLevelContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A click on the overlay, the field or its container unlocks the field and opens the keyboard.
     */
    @OnClick({R.id.fuel_level_click,
            R.id.fuel_threshold_value,
            R.id.fuel_level_container
    })
    public void fuelLevelContainerClicked() {
        activateFuelLevelSection();
    }

    @OnFocusChange({R.id.fuel_threshold_value})
    public void onFuelLevelEtFocusChange() {
        // Losing focus locks the field again, the same as pressing Enter or Back.
        if (fuelLevelET.hasFocus()) {
            activateFuelLevelSection();
        } else {
            deactivateFuelLevelSection();
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Notification Settings");
        }
    }

    /**
     * Nothing is sent when the input is invalid. For userCategory 18, a valid save also does
     * nothing and shows no message.
     */
    @OnClick(R.id.save)
    void onSaveClicked() {
        if (isValid()) {

            if (userCategory != 18) {
                // Bit flags per notification type; only the 0x40000000 flag of the stored SMS bitmap is kept
                int sms = notifPreferences.getSmsBitmap();
                sms = sms & 0x40000000;
                // Each value is a distinct power of two, and the masked base has none of these
                // bits, so the additions act as bitwise ORs. For example, with maintenance and
                // zone checked and the kept flag clear, sms is 4 + 1 = 5.
                if (maintenanceSMSCB.isChecked())
                    sms += 4;
                if (speedingSMSCB.isChecked())
                    sms += 2;
                if (zoneSMSCB.isChecked())
                    sms += 1;
                if (towSMSCB.isChecked())
                    sms += 8;
                if (faultSMSCB.isChecked())
                    sms += 32;
                if (curfewSMSCB.isChecked())
                    sms += 256;
                if (lowFuelSMSCB.isChecked())
                    sms += 1024;
                // Starts from 0, so bits in the loaded email bitmap that no checkbox sets are
                // dropped. The email and SMS bitmaps never receive the tamper (128) or fillup
                // (512) bits; only push does.
                int email = maintenanceEmailCB.isChecked() ? 4 : 0;
                if (speedingEmailCB.isChecked())
                    email += 2;
                if (zoneEmailCB.isChecked())
                    email += 1;
                if (towEmailCB.isChecked())
                    email += 8;
                if (faultEmailCB.isChecked())
                    email += 32;
                if (curfewEmailCB.isChecked())
                    email += 256;
                if (lowFuelEmailCB.isChecked())
                    email += 1024;
                // With all nine push boxes checked, push is 4+2+1+8+32+128+256+512+1024 = 1967.
                int push = maintenancePushCB.isChecked() ? 4 : 0;
                if (speedingPushCB.isChecked())
                    push += 2;
                if (zonePushCB.isChecked())
                    push += 1;
                if (towPushCB.isChecked())
                    push += 8;
                if (faultPushCB.isChecked())
                    push += 32;
                if (tamperPushCB.isChecked())
                    push += 128;
                if (curfewPushCB.isChecked())
                    push += 256;
                if (fillupPushCB.isChecked())
                    push += 512;
                if (lowFuelPushCB.isChecked())
                    push += 1024;
                // Stored back into notifPreferences, so the next save masks the SMS bitmap that
                // was just sent.
                notifPreferences.setEmailBitmap(email);
                notifPreferences.setSmsBitmap(sms);
                notifPreferences.setPushBitmap(push);

                loading();
                // The reply goes to the first observer in setupUI.
                viewModel.updateNotificationPreference(notifPreferences.getSmsBitmap(), notifPreferences.getEmailBitmap(), notifPreferences.getPushBitmap());
            }
        } else {
            showErrorDialog(ERROR);
            // Resets the field to the stored threshold, discarding the rejected entry.
            fuelLevelET.setText("" + userPreferences.getLowFuelThreshold());
        }
    }

    /**
     * Checks the threshold only when at least one low-fuel box is checked; otherwise any text
     * passes. Valid values run from 10 to 60 inclusive: "9.5" fails and "60" passes. Empty or
     * non-numeric text throws NumberFormatException, which is caught and treated as out of range.
     * getString needs the fragment to be attached.
     */
    private boolean isValid() {
        boolean isValid = true;

        if (lowFuelEmailCB.isChecked() || lowFuelSMSCB.isChecked() || lowFuelPushCB.isChecked()) {
            String fuelLevel = fuelLevelET.getText().toString().trim();

            try {
                if (Float.parseFloat(fuelLevel) < 10 || Float.parseFloat(fuelLevel) > 60) {
                    ERROR = String.format(getString(R.string.fuel_level_range_error), 10, 60);
                    isValid = false;
                }
            } catch (Exception ex) {
                ERROR = String.format(getString(R.string.fuel_level_range_error), 10, 60);
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Keeps the loaded object for the next save, then mirrors each bitmap bit onto its checkbox.
     * The same bit values are used as in onSaveClicked.
     */
    private void setNotificatonsData(NotificationPreferences notifPreferences) {
        this.notifPreferences = notifPreferences;

        // The curfew row appears only when the loaded preferences report a curfew.
        curfewContainer.setVisibility(notifPreferences.hasCurfew() ? View.VISIBLE : View.GONE);
        maintenanceEmailCB.setChecked(this.notifPreferences.hasEmailPermission(4));
        speedingEmailCB.setChecked(this.notifPreferences.hasEmailPermission(2));
        zoneEmailCB.setChecked(this.notifPreferences.hasEmailPermission(1));
        towEmailCB.setChecked(this.notifPreferences.hasEmailPermission(8));
        faultEmailCB.setChecked(this.notifPreferences.hasEmailPermission(32));
        curfewEmailCB.setChecked(this.notifPreferences.hasEmailPermission(256));
        lowFuelEmailCB.setChecked(this.notifPreferences.hasEmailPermission(1024));


            // The SMS header and column are hidden on every load. The SMS boxes are still checked
            // below, so their values still reach onSaveClicked.
            headerSMS.setVisibility(View.GONE);
            maintenanceSMSCB.setVisibility(View.GONE);
            speedingSMSCB.setVisibility(View.GONE);
            zoneSMSCB.setVisibility(View.GONE);
            towSMSCB.setVisibility(View.GONE);
            faultSMSCB.setVisibility(View.GONE);
            tamperSMSCB.setVisibility(View.GONE);
            curfewSMSCB.setVisibility(View.GONE);
            fillupSMSCB.setVisibility(View.GONE);
            lowFuelSMSCB.setVisibility(View.GONE);

        // Each box is set from the SMS bitmap with false passed as the second argument. Checking
        // the low-fuel box also runs setupFuelLevelInputContainer.
        maintenanceSMSCB.setChecked(this.notifPreferences.hasSMSPermission(4, false));
        speedingSMSCB.setChecked(this.notifPreferences.hasSMSPermission(2, false));
        zoneSMSCB.setChecked(this.notifPreferences.hasSMSPermission(1, false));
        towSMSCB.setChecked(this.notifPreferences.hasSMSPermission(8, false));
        faultSMSCB.setChecked(this.notifPreferences.hasSMSPermission(32, false));
        curfewSMSCB.setChecked(this.notifPreferences.hasSMSPermission(256, false));
        lowFuelSMSCB.setChecked(this.notifPreferences.hasSMSPermission(1024, false));

        // Push is the only channel that reads the tamper (128) and fillup (512) bits.
        maintenancePushCB.setChecked(this.notifPreferences.hasPushPermission(4));
        speedingPushCB.setChecked(this.notifPreferences.hasPushPermission(2));
        zonePushCB.setChecked(this.notifPreferences.hasPushPermission(1));
        towPushCB.setChecked(this.notifPreferences.hasPushPermission(8));
        faultPushCB.setChecked(this.notifPreferences.hasPushPermission(32));
        tamperPushCB.setChecked(this.notifPreferences.hasPushPermission(128));
        curfewPushCB.setChecked(this.notifPreferences.hasPushPermission(256));
        fillupPushCB.setChecked(this.notifPreferences.hasPushPermission(512));
        lowFuelPushCB.setChecked(this.notifPreferences.hasPushPermission(1024));
    }

    @Override
    public void onClick(View v) {
        // For other categories no listener is registered, so this only runs for category 18.
        if (userCategory == 18) {

            // The toggle is undone for every box listed here. The dialog is
            // shown for every click.
            if (v.getId() == R.id.maintenance_email || v.getId() == R.id.maintenance_sms || v.getId() == R.id.speeding_email || v.getId() == R.id.speeding_sms ||
                    v.getId() == R.id.zone_email || v.getId() == R.id.zone_sms || v.getId() == R.id.tow_email || v.getId() == R.id.tow_sms ||
                    v.getId() == R.id.fault_code_email || v.getId() == R.id.fault_code_sms || v.getId() == R.id.curfew_email || v.getId() == R.id.curfew_sms ||
                    v.getId() == R.id.maintenance_push || v.getId() == R.id.speeding_push || v.getId() == R.id.zone_push || v.getId() == R.id.tow_push ||
                    v.getId() == R.id.fault_code_push || v.getId() == R.id.curfew_push || v.getId() == R.id.tamper_email || v.getId() == R.id.tamper_sms ||
                    v.getId() == R.id.tamper_push || v.getId() == R.id.fillup_email || v.getId() == R.id.fillup_sms || v.getId() == R.id.fillup_push) {
                ((AppCompatCheckBox) v).setChecked(!((AppCompatCheckBox) v).isChecked());
            }

            // Reached for every click on a registered checkbox, after the toggle has been
            // reverted.
            showDialog(R.string.subfleet_disabled_title, R.string.subfleet_disabled_description);
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    /**
     * Moves the cursor to the end of the text and hides the click overlay, so taps go straight to
     * the field.
     */
    private void activateFuelLevelSection() {
        fuelLevelET.setEnabled(true);
        ViewUtilities.showKeyboard(getActivity(), fuelLevelET);
        fuelLevelET.setSelection(fuelLevelET.getText().length());
        fuelLevelClick.setVisibility(View.GONE);

        fuelLevelLabel1.setTextColor(Color.DKGRAY);
        fuelLevelLabel2.setTextColor(Color.DKGRAY);
        fuelLevelET.setTextColor(Color.DKGRAY);
    }

    /**
     * Shows the overlay again, so the next tap goes to fuelLevelContainerClicked instead of the
     * disabled field.
     */
    private void deactivateFuelLevelSection() {
        // An emptied field is refilled with the remembered threshold, so the field is not left
        // blank after editing.
        if (fuelLevelET.getText().toString().isEmpty())
            fuelLevelET.setText("" + previousFuelLevel);

        ViewUtilities.hideKeyboardForView(getActivity(), fuelLevelET);
        fuelLevelET.setEnabled(false);
        fuelLevelClick.setVisibility(View.VISIBLE);

        fuelLevelLabel1.setTextColor(Color.GRAY);
        fuelLevelLabel2.setTextColor(Color.GRAY);
        fuelLevelET.setTextColor(Color.GRAY);
    }

}
