package com.jalmetia.vyncs.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.util.AndroidLogger;

/**
 * Allows the user to add custom maintenance tasks to his car.
 */
public class CustomMaintenanceDialog extends DialogFragment {
    public static final String TAG = "CustomMaintenanceDialog";

    /**
     * Message for the error popup. isValid sets it before each step that can fail, so it matches
     * the step that failed.
     */
    private String ERROR = "";
    private Unbinder unbinder;
    private MaintenanceCreateListener listener;
    private MaintenanceHistoryData.MaintenanceHistory maintenanceHistory;

    @BindView(R.id.task_name_tv)
    EditText etName;
    @BindView(R.id.task_miles_tv)
    EditText etMiles;
    @BindView(R.id.task_days_tv)
    Spinner etDays;
    @BindView(R.id.task_recurring)
    CheckBox cbRecurring;

    @BindView(R.id.cancelBtn)
    TextView cancelBtn;
    @BindView(R.id.doneBtn)
    TextView doneBtn;

    public CustomMaintenanceDialog() {
    }

    /**
     * Factory method to create a new CustomMaintenanceDialog and set its listener.
     *
     * @param listener encapsulates the method to call on done.
     * @return a new CustomMaintenanceDialog.
     */
    public static CustomMaintenanceDialog newInstance(MaintenanceCreateListener listener) {
        CustomMaintenanceDialog dialog = new CustomMaintenanceDialog();
        // Kept only in memory. When it is null the done button does nothing at all.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and data, so it closes
        // instead of offering choices that could go nowhere.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.dialog_create_custom_maintenance, null);
        unbinder = ButterKnife.bind(this, dialogView);

        doneBtn.setOnClickListener(v -> {
            // Without a listener the done button neither validates nor dismisses.
            if (listener != null) {
                if (isValid()) {
                    listener.onDone(maintenanceHistory);
                    dismiss();
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle(R.string.error);
                    builder1.setMessage(ERROR);
                    builder1.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    AlertDialog alertdialog = builder1.create();
                    alertdialog.show();
                }
            }

        });

        cancelBtn.setOnClickListener(v -> dismiss());

        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views, if onCreateDialog bound them. The binding throws if it is
        // unbound a second time.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Validates the input provided by the user while creating a custom maintenance task.
     *
     * @return true if this input is valid, false otherwise.
     */
    private boolean isValid() {
        try {
            String nameTxt = etName.getText().toString().trim();
            if (nameTxt.isEmpty()) {
                ERROR = "Please enter a task name.";
                return false;
            }

            // Set before parsing, so an empty or non-numeric miles field still shows this message
            // after parseDouble throws into the catch below.
            ERROR = "Please enter the task miles.";
            double miles = Double.parseDouble(etMiles.getText().toString().trim());
            // Rejects negative mileages as well as zero.
            if (miles <= 0) {
                ERROR = "Miles cannot be 0.";
                return false;
            }

            String daysS = String.valueOf(etDays.getSelectedItem());
            // The N/A spinner entry maps to 0 days. Any other entry must be an integer string, or
            // the catch below rejects the input.
            int days = daysS.equals(getString(R.string.na_slash)) ? 0 : Integer.parseInt(daysS);

            boolean recurring = cbRecurring.isChecked();

            // Built only after every check passes. onDone receives this object.
            maintenanceHistory = new MaintenanceHistoryData.MaintenanceHistory(nameTxt, miles, days, recurring);
            return true;
        } catch (Exception e) {
            // Any exception counts as invalid input, and ERROR keeps the last message set.
            AndroidLogger.v(getActivity(), TAG, "Exception caught in isValid()", e);
            return false;
        }
    }

    public interface MaintenanceCreateListener {
        void onDone(MaintenanceHistoryData.MaintenanceHistory maintenanceHistory);
    }
}
