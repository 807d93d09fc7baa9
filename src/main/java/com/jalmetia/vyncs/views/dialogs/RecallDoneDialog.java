/*
 * Collects the date a recall was done and hands it, with the recall, to a listener. ButterKnife
 * binds the views in onCreateDialog and releases them in onDestroy. The date field opens a picker
 * capped at today that writes MM/dd/yyyy text, which isValid parses back. Done calls the listener
 * and closes only when that date is not before the recall's date; otherwise an error dialog
 * appears and the form stays open.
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
import com.jalmetia.vyncs.models.Recall;
import com.jalmetia.vyncs.util.AndroidLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecallDoneDialog extends DialogFragment
{
    public static final String TAG = "RecallDialog";

    /**
     * Package-visible because the generated binding class assigns these fields directly.
     */
    @BindView(R.id.date_edit)
    EditText dateEdit;

    @BindView(R.id.cancelBtn)
    TextView cancelBtn;

    @BindView(R.id.doneBtn)
    TextView doneBtn;
    
    private Unbinder unbinder;
    /**
     * The same format writes the picked date and parses the field in isValid.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    private Recall recall;
    private RecallDoneListener listener;
    /**
     * Written by the picker, then overwritten by isValid with the parsed field text, which is what
     * onDone receives.
     */
    private Date date;

    public static RecallDoneDialog newInstance(Recall recall, RecallDoneListener listener)
    {
        RecallDoneDialog dialog = new RecallDoneDialog();
        dialog.recall = recall;
        dialog.listener = listener;

        return dialog;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and recall, so it closes
        // instead of taking a date that could go nowhere.
        if(listener == null)
        {
            dismiss();
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recall_done, null);
        unbinder = ButterKnife.bind(this, view);

        dateEdit.setOnClickListener(v ->
        {
            // The picker opens on today's date.
            final Calendar c = Calendar.getInstance();

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) ->
            {
                Calendar mCalendar = Calendar.getInstance();
                // Zero-based months from the picker match Calendar's, so no adjustment is needed.
                mCalendar.set(year, monthOfYear, dayOfMonth);
                date = mCalendar.getTime();
                dateEdit.setText(sdf.format(date));
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            // Future days cannot be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        });

        doneBtn.setOnClickListener(v ->
        {
            // With no listener, Done does nothing and the dialog stays open.
            if(listener != null)
            {
                if(isValid())
                {
                    listener.onDone(recall, date);
                    dismiss();
                }
                else
                {
                    AlertDialog.Builder invalidDialog = new AlertDialog.Builder(getActivity());
                    invalidDialog.setTitle(R.string.error);
                    invalidDialog.setMessage(R.string.recall_done_error);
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
        // Checked because onCreateDialog may not have run before destruction.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Compares millisecond values, so equal times count as valid. E.g. a parsed midnight equal to
     * the recall's time gives true, and one millisecond earlier gives false. A parse failure or a
     * null recall date throws, is logged, and gives false.
     */
    private boolean isValid()
    {
        boolean valid = false;
        try
        {
            date = sdf.parse(dateEdit.getText().toString().trim());
            if(date != null && date.getTime() >= recall.getRecallDate().getTime())
                valid = true;
        }
        catch (Exception e)
        {
            AndroidLogger.v(getActivity(), TAG, "Exception caught in isValid()", e);
        }

        return valid;
    }

    public interface RecallDoneListener
    {
        void onDone(Recall recall, Date Date);
    }

}
