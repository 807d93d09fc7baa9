/*
 * Drives the agreement screen: it loads the agreement page, then runs a two-step check when the
 * user taps agree. The tap sends the typed id to an unlock check. A successful unlock calls
 * updatePermission with the same text trimmed, and a successful permission update tells the
 * listener the agreement was accepted. A failure or error at any step ends loading and shows an
 * error dialog. All three observers are registered before fetchEula is called, so the first result
 * already has an observer waiting.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.WebcallStatus;

/**
 * A simple {@link VyncsFragment} subclass.
 */
public class EulaFragment extends VyncsFragment {

    private static final String TAG = "EulaFragment";

    /**
     * Holds the id the user types. It is prefilled from the registered device id and read both on
     * the tap and again after the unlock check succeeds.
     */
    @BindView(R.id.editText2) EditText deviceInput;

    @BindView(R.id.webView) WebView webView;

    public EulaFragment() {
        // Required empty public constructor
    }

    public static EulaFragment newInstance() {
        EulaFragment fragment = new EulaFragment();
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eula, container, false);
    }

    @Override
    public void setupUI() {

        // On success the status message is used as the URL to load; on a failed status the same
        // message is shown as error text.
        viewModel.getEulaStatusData().observe(getViewLifecycleOwner(), r -> {
            if (r.isSuccess() && r.getData() != null) {
                doneLoading();
                WebcallStatus webcallStatus = r.consumeData();
                if (webcallStatus.isSuccess()) {
                    String url = webcallStatus.getMessage();
                    webView.loadUrl(url);
                } else {
                    showErrorDialog(webcallStatus.getMessage());
                }
            } else if (r.isError()) {
                doneLoading();
                showErrorDialog(r.getError());
            }
        });

        // Loading stays on after a successful unlock because the permission update follows at
        // once. It ends only on a failure here or in the next observer. The text is read again at
        // this point, so an edit made while waiting changes what is sent.
        viewModel.getDeviceUnlockStatusData().observe(getViewLifecycleOwner(), r -> {
            if (r.isSuccess() && r.getData() != null) {
                 WebcallStatus webcallStatus = r.consumeData();
                 if (webcallStatus.isSuccess()) {
                     viewModel.updatePermission(deviceInput.getText().toString().trim());
                 } else {
                     doneLoading();
                     showErrorDialog(webcallStatus.getMessage());
                 }
            } else if (r.isError()) {
                doneLoading();
                showErrorDialog(r.getError());
            }
        });

        // On success loading is not ended here; control passes to the listener's eulaAgreed.
        viewModel.getVyncsPermissionStatusData().observe(getViewLifecycleOwner(), r -> {
            if (r.isSuccess() && r.getData() != null) {
                WebcallStatus webcallStatus = r.consumeData();
                if (webcallStatus.isSuccess()) {
                    listener.eulaAgreed();
                } else {
                    doneLoading();
                    showErrorDialog(webcallStatus.getMessage());
                }
            } else if (r.isError()) {
                doneLoading();
                showErrorDialog(r.getError());
            }
        });

        // Only a positive stored id is copied into the field; zero or a negative value leaves it
        // empty. Example: 12345 becomes the text "12345".
        long oldId = viewModel.getRegisteredDeviceId();
        if (oldId > 0) {
            String newId = oldId + "";
            deviceInput.setText(newId);
        }

        // Loading starts before the fetch and is ended by the agreement observer's success or
        // error branch.
        loading();
        viewModel.fetchEula();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @OnClick(R.id.agree_btn)
    public void onAgreeClicked() {
        // Only an empty string stops here. Whitespace-only text passes because it is not trimmed
        // at this point.
        String inputId = deviceInput.getText().toString();
        if (inputId.isEmpty()) {
            showErrorDialog("Please enter an IMEI.");
        } else {
            loading();
            viewModel.checkDeviceUnlockStatus(inputId);
        }
    }

}
