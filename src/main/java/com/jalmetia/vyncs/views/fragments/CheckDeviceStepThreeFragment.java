/*
 * Shows the last step of the device check and turns its three buttons into listener calls: help
 * opens tech support, while done and test again both call checkDeviceDone with the stored device
 * id, passing false and true respectively. The id travels from newInstance through the argument
 * bundle and is read back in setupUI, so the button handlers see whatever setupUI last restored.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class CheckDeviceStepThreeFragment extends VyncsFragment {

    public static final String TAG = "CheckDeviceThree";

    //Bundle
    private static final String DEVICE_ID = "device_id";


    private long deviceId;

    public CheckDeviceStepThreeFragment() {
        //Required empty
    }

    public static CheckDeviceStepThreeFragment newInstance(long deviceId) {
        CheckDeviceStepThreeFragment checkDeviceFragment = new CheckDeviceStepThreeFragment();
        // Only a positive id is stored; for 0 or a negative value no arguments are set, so setupUI
        // finds a null bundle and deviceId keeps its default of 0.
        if (deviceId > 0) {
            Bundle args = new Bundle();
            args.putLong(DEVICE_ID, deviceId);
            checkDeviceFragment.setArguments(args);
        }

        return checkDeviceFragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_device_step_three, container, false);
    }

    @Override
    public void setupUI() {

        Bundle args = getArguments();
        if (args != null) {
            deviceId = args.getLong(DEVICE_ID, 0);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null)
            listener.showBackToolbar("Check Device");
    }

    @Override
    public String tag() {
        return TAG;
    }

    @OnClick(R.id.get_help_btn)
    public void onGetHelpButtonClicked() {
        if (listener != null)
            listener.showTechSupport();
    }

    @OnClick(R.id.done_btn)
    public void onDoneButtonClicked() {
        if (listener != null)
            listener.checkDeviceDone(false, deviceId);
    }

    @OnClick(R.id.test_again_btn)
    public void onTestAgainButton() {
        if (listener != null)
            listener.checkDeviceDone(true, deviceId);
    }


}
