package com.jalmetia.vyncs.views.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalmetia.vyncs.R;

/**
 * Explains, from the info button of GasStationSelectDialog, how the stations to pick from are found.
 */
public class GasStationSelectInfoDialog extends DialogFragment
{
    public static GasStationSelectInfoDialog newInstance()
    {
        return new GasStationSelectInfoDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.gas_station_select_info_title)
                .setMessage(R.string.gas_station_select_info_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
