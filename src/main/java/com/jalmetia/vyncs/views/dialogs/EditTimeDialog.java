/*
 * Shows a dialog with start and end date fields for a timeline range, each opening a spinner-style
 * date picker limited to the past year up to now. The first range comes from the calendars given
 * to newInstance or, when either is missing, from UserPreferences or a default built from today.
 * Each pick is kept as epoch milliseconds in startValue or endValue, the start set to the day's
 * first minute and the end to its last. Apply passes both values to the listener only when start
 * precedes end, otherwise shows an error, and with a listener set the dialog closes either way.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.UserPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Allows the user to customize the timeline start date and end dates.
 */
public class EditTimeDialog extends DialogFragment {
    public static final String TAG = "EditTimeDialog";

    private Unbinder unbinder;
    private EditTimeDialogListener listener;

    /**
     * Initial range shown in the fields and used as the pickers' opening dates; onDateSet does not
     * change them.
     */
    private Calendar startCalendar = null;
    private Calendar endCalendar = null;
    /**
     * Epoch milliseconds that apply sends; seeded from the calendars in onCreateDialog and
     * overwritten by each pick.
     */
    private Long startValue;
    private Long endValue;
    private String labelText = null;

    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Shared by both pickers' callbacks, so a start pick and an end pick reuse and overwrite the
     * same instance.
     */
    Calendar day = Calendar.getInstance();
    private Date date;

    public EditTimeDialog() {
    }

    public static EditTimeDialog newInstance(EditTimeDialogListener listener) {
        EditTimeDialog dialog = new EditTimeDialog();
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Callers pass the range to edit; if either calendar is null, onCreateDialog replaces the
     * range with a default.
     */
    public static EditTimeDialog newInstance(final Calendar startDate, final Calendar endDate, EditTimeDialogListener listener) {
        EditTimeDialog dialog = new EditTimeDialog();
        dialog.listener = listener;
        dialog.startCalendar = startDate;
        dialog.endCalendar = endDate;
        return dialog;
    }

    /**
     * The label, when non-null, replaces the text of the label view in the layout.
     */
    public static EditTimeDialog newInstance(String label, final Calendar start, final Calendar end, EditTimeDialogListener listener) {
        EditTimeDialog dialog = new EditTimeDialog();
        dialog.listener = listener;
        dialog.startCalendar = start;
        dialog.endCalendar = end;
        dialog.labelText = label;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and dates, so it closes
        // instead of offering choices that could go nowhere.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.date_view, null);
        unbinder = ButterKnife.bind(this, dialogView);

        final TextView startDate = (TextView) dialogView.findViewById(R.id.start_date);
        final TextView endDate = (TextView) dialogView.findViewById(R.id.end_date);
        TextView labelView = (TextView) dialogView.findViewById(R.id.label);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView apply = (TextView) dialogView.findViewById(R.id.apply);

        if (labelText != null) {
            labelView.setText(labelText);
        }
        // Both calendars must be set before startValue and endValue are read below, so a missing
        // one triggers a full replacement of the range rather than filling in only that side.
        if (startCalendar == null || endCalendar == null) {
            UserPreferences userPreferences = UserPreferences.getInstance();
            if (userPreferences != null) {
                // Stored preference dates are widened to whole days: the end to 23:59:59 and the
                // start to 00:00:00.
                endCalendar = Calendar.getInstance();
                endCalendar.setTime(userPreferences.getEndDate());
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                startCalendar = Calendar.getInstance();
                startCalendar.setTime(userPreferences.getStartDate());
                startCalendar.set(Calendar.HOUR_OF_DAY, 00);
                startCalendar.set(Calendar.MINUTE, 00);
                startCalendar.set(Calendar.SECOND, 00);
            } else {
                if (endCalendar == null) {
                    endCalendar = Calendar.getInstance();
                    endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    endCalendar.set(Calendar.MINUTE, 59);
                    endCalendar.set(Calendar.SECOND, 59);
                }
                if (startCalendar == null) {
                    // With no start, the end is rebuilt even if it was given, and the start
                    // becomes now minus one day with the current time of day: at 14:30 it is 14:30
                    // yesterday, while the end is 23:59:59 today.
                    endCalendar = Calendar.getInstance();
                    endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    endCalendar.set(Calendar.MINUTE, 59);
                    endCalendar.set(Calendar.SECOND, 59);
                    startCalendar = Calendar.getInstance();
                    startCalendar.add(Calendar.DATE, -1);
                }
            }
        }
        // Both pickers allow dates from one year ago up to this moment, so at 14:30 today the
        // latest selectable day is today and the earliest is the same date last year.
        final long maxDate = System.currentTimeMillis();
        Calendar startc = Calendar.getInstance();
        startc.add(Calendar.YEAR, -1);
        final long minDate = startc.getTimeInMillis();

        // Seeding the values here lets apply succeed even when the user picks nothing.
        startValue = startCalendar.getTimeInMillis();
        endValue = endCalendar.getTimeInMillis();
        endDate.setText(sdf.format(endCalendar.getTime()));
        startDate.setText(sdf.format(startCalendar.getTime()));

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog mDatePicker = new DatePickerDialog(getContext(),
                        android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // A picked start is moved to midnight of the chosen day so the whole day
                        // falls inside the range.
                        day.set(year, monthOfYear, dayOfMonth);
                        day.set(Calendar.HOUR_OF_DAY, 0);
                        day.set(Calendar.MINUTE, 00);
                        date = day.getTime();
                        startDate.setText(sdf.format(date));
                        startValue = date.getTime();
                    }
                }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
                        startCalendar.get(Calendar.DAY_OF_MONTH));
                mDatePicker.getDatePicker().setSpinnersShown(true);
                mDatePicker.getDatePicker().setCalendarViewShown(false);
                mDatePicker.getDatePicker().setMaxDate(maxDate);
                mDatePicker.getDatePicker().setMinDate(minDate);
                mDatePicker.show();
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog mDatePicker = new DatePickerDialog(getContext(),
                        android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // A picked end is set to 23:59 of the chosen day, so choosing the same day
                        // for both still gives start before end.
                        day.set(year, monthOfYear, dayOfMonth);
                        day.set(Calendar.HOUR_OF_DAY, 23);
                        day.set(Calendar.MINUTE, 59);
                        date = day.getTime();
                        endDate.setText(sdf.format(date));
                        endValue = date.getTime();
                    }
                }, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
                        endCalendar.get(Calendar.DAY_OF_MONTH));
                mDatePicker.getDatePicker().setSpinnersShown(true);
                mDatePicker.getDatePicker().setCalendarViewShown(false);
                mDatePicker.getDatePicker().setMinDate(minDate);
                mDatePicker.getDatePicker().setMaxDate(maxDate);
                mDatePicker.show();
            }
        });

        apply.setOnClickListener(v -> {
            if (listener != null) {
                if (startValue != null && endValue != null) {
                    // Equal values are rejected too; the listener only ever receives a start
                    // strictly earlier than the end.
                    if (startValue < endValue) {
                        listener.onDateChange(startValue, endValue);
                    } else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setTitle(R.string.error);
                        builder1.setMessage(R.string.time_done_error);
                        builder1.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                            dialog.dismiss();
                        });
                        AlertDialog alertdialog = builder1.create();
                        alertdialog.show();
                    }
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setTitle(R.string.error);
                    builder1.setMessage(R.string.time_done_error);
                    builder1.setPositiveButton(R.string.ok_caps, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    AlertDialog alertdialog = builder1.create();
                    alertdialog.show();
                }
                // Runs after the error alert as well, so an invalid range closes this dialog and
                // leaves only the alert open.
                dismiss();
            }
        });

        cancel.setOnClickListener(v -> dismiss());

        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when onCreateDialog never ran and so created no binding.
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Receives epoch milliseconds from the pickers or the initial calendars, with startTime below
     * endTime.
     */
    public interface EditTimeDialogListener {
        void onDateChange(long startTime, long endTime);
    }
}
