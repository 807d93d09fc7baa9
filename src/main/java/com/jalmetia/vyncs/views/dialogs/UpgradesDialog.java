/*
 * Lists upgrade options as tappable text rows; each tap closes the dialog and passes a fixed
 * option key to the controller listener's showUpgrades. The factory stores the domestic flag and
 * user category in the arguments Bundle, while the listener is only a field. onCreateDialog reads
 * the arguments back and hides or relabels rows before returning the dialog. Non-domestic users
 * lose four rows, and category 6 loses the roadside row and gets a different fleet label. The
 * bindings made there are released in onDestroy.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

public class UpgradesDialog extends DialogFragment {

    public static final String TAG = "UpgradesDialog";

    /**
     * Bundle keys shared by newInstance and onCreateDialog; both sides must use the same constant.
     */
    private static final String IS_DOMESTIC = "domestic";
    private static final String USER_CATEGORY = "user_category";

    @BindView(R.id.new_device)
    TextView newDevice;

    @BindView(R.id.adapter)
    TextView adapter;

    @BindView(R.id.obd_extension)
    TextView obdExtension;

    @BindView(R.id.roadside)
    TextView roadside;

    @BindView(R.id.gps_rate)
    TextView gpsRate;

    @BindView(R.id.auto_refresh)
    TextView autoRefresh;

    @BindView(R.id.driver_safety)
    TextView driverSafety;

    @BindView(R.id.activate_device)
    TextView activateDevice;

    @BindView(R.id.vyncs_fleet)
    TextView vyncsFleet;

    private Unbinder unbinder;
    /**
     * Kept so the click handlers dismiss the same AlertDialog that onCreateDialog returned.
     */
    private AlertDialog builder;
    private MainControllerListener listener;

    public static UpgradesDialog newInstance(boolean isDomestic, int userCategory, MainControllerListener listener){
        UpgradesDialog dialog = new UpgradesDialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean(IS_DOMESTIC, isDomestic);
        arguments.putInt(USER_CATEGORY, userCategory);
        dialog.setArguments(arguments);

        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and options, so it closes
        // instead of offering choices that could go nowhere.
        if (listener == null) {
            dismiss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        builder = new AlertDialog.Builder(getContext()).create();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_upgrades, null);
        unbinder = ButterKnife.bind(this, view);

        // Defaults for a missing Bundle: domestic and category 0, which leave every row visible
        // with its layout text.
        boolean isDomestic = true;
        int userCategory = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The same defaults apply when the Bundle exists but lacks a key.
            isDomestic = arguments.getBoolean(IS_DOMESTIC, true);
            userCategory = arguments.getInt(USER_CATEGORY, 0);
        }

        // Example: isDomestic false with category 6 hides new device, adapter, OBD extension and
        // roadside, and relabels the fleet row; roadside ends hidden by either rule.
        if (!isDomestic) {
            newDevice.setVisibility(View.GONE);
            adapter.setVisibility(View.GONE);
            obdExtension.setVisibility(View.GONE);
            roadside.setVisibility(View.GONE);
        }

        // Only category 6 changes anything here; 0 and every other value leave the rows as laid
        // out.
        if (userCategory != 0) {
            if (userCategory == 6) {
                roadside.setVisibility(View.GONE);
                // Replaces the layout's fleet text with the upgrade_device_to_fleet string
                // resource.
                vyncsFleet.setText(R.string.upgrade_device_to_fleet);
            }
        }

        builder.setView(view);
        return builder;
    }

    @OnClick(R.id.new_device)
    void onNewDeviceClicked() {
        // With no listener the tap does nothing and the dialog stays open; every row handler below
        // follows the same rule with its own key.
        if (listener != null) {
            builder.dismiss();
            // The key is a fixed string per row; the listener decides which upgrade screen it
            // opens.
            listener.showUpgrades("NEW_DEVICE");
        }
    }

    @OnClick(R.id.adapter)
    void onAdapterClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("ADAPTER");
        }
    }

    @OnClick(R.id.obd_extension)
    void onOBDClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("OBD_EXTENSION");
        }
    }

    @OnClick(R.id.roadside)
    void onRoadsideAssistanceClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("ROADSIDE");
        }
    }

    @OnClick(R.id.gps_rate)
    void onGpsRateClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("GPS_RATE");
        }
    }

    @OnClick(R.id.auto_refresh)
    void onAutoRefreshClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("AUTO_REFRESH");
        }
    }

    @OnClick(R.id.driver_safety)
    void onDriverSafetyClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("DRIVER_SAFETY");
        }
    }

    @OnClick(R.id.activate_device)
    void onActivateDeviceClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("ACTIVATE_DEVICE");
        }
    }

    @OnClick(R.id.vyncs_fleet)
    void onVyncsFleetClicked() {
        if (listener != null) {
            builder.dismiss();
            listener.showUpgrades("VYNCS_FLEET");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateDialog, if it ran.
        if (unbinder != null) unbinder.unbind();
    }
}
