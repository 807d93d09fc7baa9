/*
 * Asks whether the user already has a device and routes to the next screen through the listener.
 * newInstance stores the isAdd flag in the arguments; setupUI reads it back, defaulting to false,
 * and changes the header text when adding. In add mode the buttons lead to adding a device (the
 * group flow for category 20 users, otherwise the add-vehicle screen) or to the upgrade screen;
 * otherwise they lead to signup device validation or the group profile step.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.util.AndroidLogger;

public class DeviceSelectionFragment extends VyncsFragment {

    private static final String TAG = "DeviceSelection";

    public static final String IS_ADD = "is_add";

    @BindView(R.id.txt_create_account)
    TextView headerTv;

    /**
     * Set only in setupUI, so the click handlers rely on setupUI having run first.
     */
    boolean isAdd;

    public static DeviceSelectionFragment newInstance(boolean isAdd) {
        DeviceSelectionFragment deviceSelectionFragment = new DeviceSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ADD, isAdd);
        deviceSelectionFragment.setArguments(bundle);
        return deviceSelectionFragment;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_device, container, false);
    }

    @Override
    public void setupUI() {
        AndroidLogger.v(getActivity(), TAG, "setUpUi()");
        // Reset before the arguments are read, so a missing bundle or key means signup mode.
        isAdd = false;
        Bundle args = getArguments();
        if(args != null){
            isAdd = args.getBoolean(IS_ADD, false);
        }
        // The header changes only in add mode; signup mode keeps the layout's own text.
        if(isAdd){
            headerTv.setText(R.string.add_device_header);
        }
    }

    @Override
    public void toolbarAndOptions() {
        if(listener != null){
            listener.showBackToolbar("");
        }
    }

    @Override
    public String tag() {
        return null;
    }

    @OnClick(R.id.have_vyncs_device)
    public void onDeviceButtonClicked(){
        // In add mode every path checks the listener first, so with no listener a tap does
        // nothing.
        if(isAdd){
            if(listener != null){
                // Category 20 users go through the group device flow
                if(viewModel.getUser().getCategory() == 20){
                    listener.groupsUserHaveDevice();
                }
                else{
                    listener.showAddEditVehicle(true,null);
                }
            }
        }
        else{
            if(listener != null){
                listener.signupDeviceValidation();
            }
        }

    }

    @OnClick(R.id.do_not_have_vyncs_device)
    public void onNoDeviceButtonClicked(){
        // The same button leads to the upgrade screen when adding and to the group profile step
        // during signup.
        if(isAdd){
            if(listener != null){
                listener.showUpgrades("NEW_DEVICE");
            }
        }
        else{
            if(listener != null){
                listener.signupGroupProfile();
            }
        }
    }
}
