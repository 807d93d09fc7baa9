package com.jalmetia.vyncs.views.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.AndroidLogger;

import java.util.List;

/**
 * Roadside assistance for one device, opened once the server has confirmed that the device has
 * roadside coverage. The call button phones the roadside line; without the phone permission it
 * asks for it first, and the activity calls callRoadside() when it is granted.
 */
public class EmergencyPageFragment extends VyncsFragment {
    private static final String TAG = "EmergencyPage";
    private static final String DEVICE_ID = "deviceId";

    @BindView(R.id.emergency_vehicle_tv)
    TextView vehicleTv;

    private long deviceId;

    /**
     * The device id is kept in the arguments so it survives recreation.
     */
    public static EmergencyPageFragment newInstance(long deviceId) {
        EmergencyPageFragment fragment = new EmergencyPageFragment();
        Bundle args = new Bundle();
        args.putLong(DEVICE_ID, deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emergency_page, container, false);
    }

    @Override
    public void setupUI() {
        if (getArguments() != null) {
            deviceId = getArguments().getLong(DEVICE_ID);
        }
        // Names the vehicle the device is in, when the vehicle list has it.
        String vehicleName = null;
        MyData<List<Vehicle>> vehicles = viewModel.getVehicles().getValue();
        if (vehicles != null && vehicles.getData() != null) {
            for (Vehicle vehicle : vehicles.getData()) {
                if (vehicle.getDeviceId() == deviceId) {
                    vehicleName = vehicle.getName();
                }
            }
        }
        if (vehicleName != null && !vehicleName.isEmpty()) {
            vehicleTv.setText(vehicleName);
            vehicleTv.setVisibility(View.VISIBLE);
        } else {
            vehicleTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Roadside Assistance");
            listener.toggleChatSupport(false);
        }
    }

    @OnClick(R.id.call_roadside_btn)
    void onCallRoadsideClicked() {
        if (listener != null) {
            if (listener.checkPhonePermission()) {
                callRoadside();
            } else {
                listener.requestPhonePermission();
            }
        }
    }

    /**
     * Needs the CALL_PHONE permission.
     */
    public void callRoadside() {
        AndroidLogger.v(getActivity(), TAG, "callRoadside() - device: " + deviceId);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.roadside_phone_number)));
        startActivity(intent);
    }
}
