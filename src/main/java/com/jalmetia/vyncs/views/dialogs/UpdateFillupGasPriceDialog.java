/*
 * Shows the last fill-up's status message with yes and no buttons. Yes opens the fuel entry editor
 * for that fill-up's entry through the controller listener; No asks the view model to delete the
 * entry. Both buttons dismiss first and then act only if their collaborators are present. The
 * listener, view model and fill-up data come only from the factory and live in fields, not in the
 * arguments.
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
import com.jalmetia.vyncs.models.LastFillupStatusData;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

public class UpdateFillupGasPriceDialog extends DialogFragment {

    public static final String TAG = "UpdateFillupGasPriceDialog";
    @BindView(R.id.desc_line)
    TextView tvDesc;
    private Unbinder unbinder;
    private MainControllerListener mainControllerListener;
    private MainViewModel viewModel;
    private LastFillupStatusData lastFillupStatusData;

    public static UpdateFillupGasPriceDialog newInstance(MainControllerListener mainControllerListener, MainViewModel viewModel,
                                                         LastFillupStatusData lastFillupStatusData) {
        UpdateFillupGasPriceDialog dialog = new UpdateFillupGasPriceDialog();
        dialog.mainControllerListener = mainControllerListener;
        dialog.viewModel = viewModel;
        dialog.lastFillupStatusData = lastFillupStatusData;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and fill-up, so it closes
        // instead of offering choices that could go nowhere.
        if (mainControllerListener == null) {
            dismiss();
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_fillup_gas_price, null);

        unbinder = ButterKnife.bind(this, view);

        // Starts empty so a missing message shows as blank text.
        String message = "";
        // A null fill-up or a null status makes the chained call throw; the exception is caught
        // and the message stays empty.
        try{
            message= lastFillupStatusData.getWebcallStatus().getMessage();
        }catch (Exception e){}

        tvDesc.setText(message);
        builder.setView(view);

        return builder.create();
    }

    @OnClick(R.id.button_yes)
    public void onYesClicked() {
        // Dismissing first closes the dialog even when the listener or fill-up data is missing.
        dismiss();
        if (mainControllerListener != null && lastFillupStatusData != null) {
            mainControllerListener.showAddEditFuelEntry(lastFillupStatusData.getFuelEntry(), false);
        }
    }

    @OnClick(R.id.button_no)
    public void onNoClicked() {
        dismiss();
        // No removes the fill-up's entry rather than only closing the dialog; without a view model
        // or data, it only closes.
        if (viewModel != null && lastFillupStatusData != null) {
            viewModel.deleteFuelEntry(lastFillupStatusData.getFuelEntry());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null when onCreateDialog never ran, so unbinding is skipped then.
        if (unbinder != null) unbinder.unbind();
    }
}
