/*
 * Screen that asks for the phone state permission through the listener. Grant checks the
 * permission: if it is held, the listener finishes the fragment, otherwise the listener is asked
 * to request it. Both the cancel dialog and the denial dialog offer to terminate the app.
 * onPermissionDenied and dismissDialog reuse one AlertDialog created in setupUI, so before setupUI
 * they do nothing.
 */
package com.jalmetia.vyncs.views.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class MapQuestNetworkPermissionFragment extends VyncsFragment
{
    private static final String TAG = "MapQuestNetworkPermissionFragment";
    /**
     * Created in setupUI and reused for every denial; onPermissionDenied sets its text and buttons
     * again each time.
     */
    AlertDialog alertDialog;

    public static MapQuestNetworkPermissionFragment newInstance()
    {
        return new MapQuestNetworkPermissionFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_mapquest_network_permission, container, false);
    }

    @Override
    public void setupUI()
    {
        alertDialog = new AlertDialog.Builder(getContext()).create();
        // Nothing is fetched here, so loading ends as soon as the dialog exists.
        doneLoading();
    }

    @Override
    public void toolbarAndOptions()
    {
        if (listener != null)
        {
            listener.toggleToolbar(false);
        }
    }

    @OnClick(R.id.grantBtn)
    public void onGrantClicked()
    {
        // With no listener the tap has no effect.
        if (listener != null)
        {
            final boolean hasPhone = listener.checkPhoneStatePermission();

            if (hasPhone)
            {
                listener.finishFragment();
            }
            else
            {
                listener.requestPhoneStatePermissionMapQuest();
            }
        }
    }

    @OnClick(R.id.cancelBtn)
    public void onCancelClicked()
    {
        String title = "Warning!";
        String message = "Cancelling will lead to termination of the application.";

        // The "Stay in App" handler is empty; only "Terminate" calls the listener.
        showDialog(
                title,
                message,
                "Stay in App",
                (dialogInterface, i) ->
                {
                    // Stay in the app.
                },
                "Terminate",
                (dialog, which) ->
                {
                    if (listener != null)
                    {
                        listener.terminate();
                    }
                });
    }

    public void onPermissionDenied()
    {
        if (alertDialog != null)
        {
            alertDialog.setTitle(R.string.permission_required_title);
            alertDialog.setMessage("Denying the permission will lead to termination of the application. If you continue seeing this message, click App Settings > go to Permissions > turn on Phone permission.");
            // setButton replaces any handler already set for the same button, so repeated denials
            // do not add extra buttons.
            alertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    "Request Permission",
                    (dialog, which) ->
                    {
                        // Retrying runs the same check as the grant button, so it finishes the
                        // fragment if the permission was granted in the meantime.
                        onGrantClicked();
                    });
            alertDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    "App Settings",
                    (dialogInterface, i) ->
                    {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI with this app's package name makes the settings intent
                        // open this app's details page.
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    });
            alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    "Terminate",
                    (dialog, which) ->
                    {
                        if (listener != null)
                        {
                            listener.terminate();
                        }
                    });

            // The dialog is shown only if it is not already on screen, so a repeated denial
            // updates it in place.
            if (!alertDialog.isShowing())
            {
                alertDialog.show();
            }
        }
    }

    public void dismissDialog()
    {
        // Does nothing when the dialog was never created or is not showing.
        if (alertDialog != null)
        {
            if (alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    public String tag()
    {
        return TAG;
    }
}
