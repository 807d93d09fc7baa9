/*
 * Runs the first step of a device check. The user picks a device id from a spinner filled with the
 * account's devices, and a fragment argument can preselect one. The next button hands that id to
 * the host listener as step 2. setupUI() reads the argument, builds the adapter, observes the view
 * model's device list before asking it to fetch, and shows an access notice until a
 * shared-preferences flag records that it was acknowledged.
 */
package com.jalmetia.vyncs.views.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.UserDevices;

public class CheckDeviceStepOneFragment extends VyncsFragment {

    public static final String TAG = "CheckDeviceOne";

    private static final String DEVICE_ID = "device_id";

    @BindView(R.id.device_selection_spinner)
    Spinner deviceSpinner;

    private ArrayAdapter<Long> deviceAdapter;
    /**
     * Stays 0 until an argument or a spinner selection sets it, and onNextClicked treats 0 or less
     * as nothing chosen.
     */
    private long deviceId;

    public static CheckDeviceStepOneFragment newInstance(long deviceId) {
        CheckDeviceStepOneFragment fragment = new CheckDeviceStepOneFragment();

        // Only positive ids are stored, so newInstance(0) yields a fragment with no arguments and
        // no preselection.
        if (deviceId > 0) {
            Bundle args = new Bundle();
            args.putLong(DEVICE_ID, deviceId);
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_check_device_step_one, viewGroup, false);
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Check Device");
        }
    }

    @Override
    public void setupUI() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getLong(DEVICE_ID, 0);
        }

        deviceAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_device);
        deviceAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item_device);
        deviceSpinner.setAdapter(deviceAdapter);
        deviceSpinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a spinner row overwrites deviceId, including an id preselected from the
                // argument.
                Long item = deviceAdapter.getItem(i);
                if (item != null) {
                    deviceId = item;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Observing through getViewLifecycleOwner() ties the subscription to the fragment's view,
        // so updates stop when the view is destroyed.
        viewModel.getUserDevices()
                .observe(getViewLifecycleOwner(), event -> {
                    if (event.isSuccess() && event.getData() != null) {
                        UserDevices userDevices = event.consumeData();

                        if (userDevices.getStatus().isSuccess() && userDevices.getDevices().size() > 0) {
                            deviceAdapter.addAll(userDevices.getDevices());
                        }

                        // Example: an argument id of 42 with devices 7 and 9 gives adapter [7, 9],
                        // then 42 is appended at position 2 and selected. With no devices the
                        // adapter stays empty and 42 is not added, but deviceId still holds 42.
                        if (deviceAdapter.getCount() > 0 && deviceId > 0) {
                            if (deviceAdapter.getPosition(deviceId) < 0) {
                                //device id from arguments isn't among the user's devices
                                deviceAdapter.add(deviceId);
                                deviceAdapter.notifyDataSetChanged();
                            }

                            int devicePosition = deviceAdapter.getPosition(deviceId);

                            if (devicePosition >= 0) {
                                deviceSpinner.setSelection(devicePosition);
                            }
                        }
                    }
                });

        viewModel.fetchUserDevices();

        // The preference key is the localized title plus " do not show again", so it differs per
        // language. The flag is written only in the dialog callback, so the notice reappears until
        // that callback runs.
        if (!sharedPreferences.getBoolean(getResources().getString(R.string.test_page_access_title) + " do not show again", false)) {
            showDialog(R.string.test_page_access_title, R.string.test_page_access_message, (dialog, which) -> {
                sharedPreferences.edit().putBoolean(getResources().getString(R.string.test_page_access_title) + " do not show again", true).apply();
                dialog.dismiss();
            });
        }
    }

    @OnClick(R.id.next_btn)
    public void onNextClicked() {
        if (listener != null) {
            // Passes step number 2 with the id. An id of 0 or less shows the please-select error
            // instead.
            if (deviceId > 0) {
                listener.checkDevice(2, deviceId);
            } else {
                showErrorDialog(R.string.check_device_please_select);
            }
        }
    }
}
