/*
 * Shows a text explaining a permission and reports whether the user chose to grant or cancel. The
 * text is kept both in a field and in the arguments bundle, so it survives re-creation. The
 * listener comes from newInstance or, failing that, from onAttach, which tries the parent fragment
 * and then the host. Grant and Cancel each report to the listener, if any, and then dismiss.
 * Dismiss does not go through onCancel, so a Cancel click reports once, while a back press reports
 * through onCancel.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class PermissionDescriptionDialog extends DialogFragment
{
    public static final String TAG = "PermissionDescriptionDialog";

    /**
     * Key under which newInstance stores the text for onCreateDialog to read after re-creation.
     */
    private static final String ARG_DESCRIPTION = "description";

    /**************************************************************************
                                     Interfaces                                
     **************************************************************************/
    public interface ResponseListener
    {
        /**
         * Called after the Grant button.
         */
        void onGrant();
        /**
         * Called after the Cancel button or when the dialog is cancelled by back.
         */
        void onCancel();
    }

    /**************************************************************************
                                     Variables                                 
     **************************************************************************/
    private ResponseListener responseListener;

    /**
     * Null after re-creation until onCreateDialog restores it from the arguments.
     */
    private String description;

    @BindView(R.id.desc_line)
    TextView tvDesc;

    private Unbinder unbinder;

    /**************************************************************************
                                  Public Methods                               
     **************************************************************************/
    public static PermissionDescriptionDialog newInstance(String description, ResponseListener responseListener)
    {
        PermissionDescriptionDialog dialog = new PermissionDescriptionDialog();
        dialog.description = description;
        dialog.responseListener = responseListener;

        // Arguments are kept by the fragment manager across re-creation, unlike the fields set
        // above.
        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        dialog.setArguments(args);

        return dialog;
    }

    public static PermissionDescriptionDialog newInstance(Context context, int resIdDescription, ResponseListener responseListener)
    {
        // Resolves the string resource once, here, and stores the resulting text.
        String description = context.getString(resIdDescription);
        return newInstance(description, responseListener);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The parent fragment is tried before the context, and neither replaces a listener
        // newInstance already set.
        if(responseListener == null && getParentFragment() instanceof ResponseListener) responseListener = (ResponseListener) getParentFragment();
        if(responseListener == null && context instanceof ResponseListener) responseListener = (ResponseListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        if(description == null && getArguments() != null) description = getArguments().getString(ARG_DESCRIPTION);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog_transparent);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_permission_description, null);
        unbinder = ButterKnife.bind(this, view);

        // A missing text shows as empty rather than failing.
        tvDesc.setText(description != null ? description : "");

        builder.setView(view);

        AlertDialog dialog = builder.create();
        // Touches outside are ignored; back still cancels and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @OnClick(R.id.button_grant)
    public void onGrantClicked()
    {
        if(responseListener != null) responseListener.onGrant();
        dismiss();
    }

    @OnClick(R.id.button_cancel)
    public void onCancelClicked()
    {
        if(responseListener != null) responseListener.onCancel();
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        if(responseListener != null) responseListener.onCancel();
    }

    /**************************************************************************
                         Overridden Methods - Dialog Life Cycle               
     **************************************************************************/
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unbinder.unbind();
    }

}
