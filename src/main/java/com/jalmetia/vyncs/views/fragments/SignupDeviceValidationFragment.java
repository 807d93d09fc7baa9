/*
 * First sign-up step. The user types or scans a device identifier and submits it to the view model
 * for validation. The observer clears the loading state and shows an error dialog for an invalid
 * device or a failed call. For a valid device, it passes the trimmed input and the category
 * returned with the status to the listener's signupRegular. Scanning first checks camera
 * permission through the listener and requests it when it is missing.
 */
package com.jalmetia.vyncs.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.DeviceValidationStatus;

public class SignupDeviceValidationFragment extends VyncsFragment
{
    @Override public String tag() { return TAG; }

    @BindView(R.id.device_input)    EditText deviceInput;
    @BindView(R.id.btn_help)        TextView needHelp;

    private final static String TAG = "SignupDeviceValidation";

    public static SignupDeviceValidationFragment newInstance() { return new SignupDeviceValidationFragment(); }

    @Override public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_signup_device_validation, container, false);
    }

    @Override
    public void setupUI()
    {
        viewModel.getDeviceValidationStatusData().observe(getViewLifecycleOwner(), myData ->
        {
            // Runs for every emission, clearing the loading state set in onCheckButtonClicked.
            doneLoading();

            if(myData.isSuccess() && myData.getData() != null)
            {
                DeviceValidationStatus status = myData.consumeData();

                if(status.isValid())
                {
                    // The input is read again when the result arrives, so it reflects the field's
                    // current text rather than the value that was sent.
                    if(listener != null) listener.signupRegular(trimDeviceInput(), status.getCategory());
                }
                else
                {
                    showErrorDialog(status.getMessage());
                }
            }
            else if(myData.isError())
            {
                showErrorDialog(myData.getError());
            }
        });

        // Opens the help page with a plain VIEW intent, so whichever app handles the link, usually
        // a browser, shows it.
        needHelp.setOnClickListener(target -> startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://support.example/ContactUs.aspx"))));
    }

    @OnClick(R.id.buttonOK)
    public void onCheckButtonClicked()
    {
        // Input that is empty after trimming shows an error and sends no request.
        if(trimDeviceInput().isEmpty()) showErrorDialog(R.string.error_empty_imei);
        else
        {
            loading();
            viewModel.fetchDeviceValidation(trimDeviceInput());
        }
    }

    @Override public void toolbarAndOptions() { if(listener != null) listener.showBackToolbar(""); }

    private String trimDeviceInput() { return deviceInput.getText().toString().trim(); }

    @OnClick(R.id.scan_imei)
    void scanImeiClick()
    {
        if(listener != null)
        {
            // Without permission the scanner is not opened; the listener is asked to request
            // camera permission instead.
            if(listener.checkCameraPermission())
            {
                openBarCodeScanner();
            }
            else
            {
                listener.requestCameraPermissionForBarcode();
            }
        }
    }
    public void openBarCodeScanner()
    {
        if(listener != null)
        {
            listener.showBarCodeScanner(new BarcodeScannerFragment.ScannerResponseListener()
            {
                @Override public void onSuccess(String response)
                {
                    // A null scan result leaves the field unchanged. A non-null result replaces
                    // its text, which the user then submits with OK.
                    if(response != null) deviceInput.setText(response);
                }

                @Override public void onFailed(String error) { showErrorDialog(error); }
            }, listener);
        }
    }
}
