/*
 * Collects the odometer reading and date at which a maintenance item was done and hands them, with
 * the item, to a listener. ButterKnife binds the four views in onCreateDialog and releases them in
 * onDestroy. The date field opens a picker capped at today that writes MM/dd/yyyy text. Done
 * parses both fields again in isValid, then either calls onDone and closes or shows an error
 * dialog over the form. The item and listener live only in fields set by newInstance.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Maintenance;
import com.jalmetia.vyncs.models.UserPreferences;
import com.jalmetia.vyncs.util.AndroidLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MaintenanceDoneDialog extends DialogFragment
{
    public static final String TAG = "MaintenanceDialog";

    /**
     * Package-visible because the generated binding class assigns these fields directly.
     */
    @BindView(R.id.odometer_edit)
    EditText odometerEdit;
    
    @BindView(R.id.date_edit)
    EditText dateEdit;
    
    @BindView(R.id.cancelBtn)
    TextView cancelBtn;

    @BindView(R.id.doneBtn)
    TextView doneBtn;
    
    private Unbinder unbinder;
    /**
     * One format both writes the picked date and parses the field back in isValid, so the text
     * must be a two-digit month and day and a four-digit year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    private Maintenance maintenance;
    private MaintenanceDoneListener listener;
    /**
     * Filled by isValid and passed to onDone; date is also written by the picker but overwritten
     * when isValid parses the field.
     */
    private double odometer;
    private Date date;
    
    public static MaintenanceDoneDialog newInstance(Maintenance maintenance, MaintenanceDoneListener listener)
    {
        MaintenanceDoneDialog dialog = new MaintenanceDoneDialog();
        dialog.maintenance = maintenance;
        dialog.listener = listener;
        
        return dialog;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and maintenance item, so it
        // closes instead of taking values that could go nowhere.
        if(listener == null)
        {
            dismiss();
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_maintenance_done, null);
        // Bound before any view is touched; the Unbinder is kept so onDestroy can clear the
        // fields.
        unbinder = ButterKnife.bind(this, view);
        
        dateEdit.setOnClickListener(v ->
        {
            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) ->
            {
                Calendar mCalendar = Calendar.getInstance();
                // Calendar months are zero-based like the picker's monthOfYear, so the value
                // passes straight through. The current time of day is kept, but isValid later
                // reparses the text, which yields midnight.
                mCalendar.set(year, monthOfYear, dayOfMonth);
                date = mCalendar.getTime();
                dateEdit.setText(sdf.format(date));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            // Days after today cannot be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        });
        
        doneBtn.setOnClickListener(v ->
        {
            // With no listener, Done does nothing and the dialog stays open.
            if(listener != null)
            {
                // isValid also stores the parsed odometer and date that onDone receives.
                if(isValid())
                {
                    listener.onDone(maintenance, odometer, date);
                    dismiss();
                }
                else
                {
                    AlertDialog.Builder invalidDialog = new AlertDialog.Builder(getActivity());
                    invalidDialog.setTitle(R.string.error);
                    invalidDialog.setMessage(R.string.maintenance_done_error);
                    invalidDialog.setPositiveButton(R.string.ok_caps, (di, i) ->
                    {
                       di.dismiss();
                    });
                    invalidDialog.create().show();
                }
            }
        });
        
        // Cancel closes without calling the listener.
        cancelBtn.setOnClickListener(v -> dismiss());

        builder.setView(view);
        return builder.create();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Checked because onCreateDialog, which creates the Unbinder, may not have run before
        // destruction.
        if (unbinder != null) unbinder.unbind();
    }
    
    /**
     * Valid only when both fields parse, the odometer is positive and it exceeds the item's
     * odometer in the user's unit. E.g. item at 30000 with 29500 entered gives false, 30500 gives
     * true; a parse failure throws, is logged, and gives false.
     */
    private boolean isValid()
    {
        boolean valid = false;
        try
        {
            odometer = Double.parseDouble(odometerEdit.getText().toString().trim());
            date = sdf.parse(dateEdit.getText().toString().trim());
            UserPreferences prefs = UserPreferences.getInstance();
            if(date != null && odometer > 0 && odometer > maintenance.getOdometer(prefs.isMetric()))
                valid = true;
        }
        catch (Exception e)
        {
            AndroidLogger.v(getActivity(), TAG, "Exception caught in isValid()", e);
        }
        
        return valid;
    }
    
    public interface MaintenanceDoneListener
    {
        /**
         * The odometer is the number entered, already compared in the unit picked by
         * UserPreferences.isMetric.
         */
        void onDone(Maintenance maintenance, double odo, Date date);
    }
}
