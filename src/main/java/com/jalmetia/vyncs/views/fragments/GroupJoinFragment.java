/*
 * Lets the user join a group by entering a code. A click checks the code, shows loading and asks
 * the view model to join. The observer registered in setupUI receives the result, which also
 * creates the location manager that a successful join uses. On success it starts the location
 * service for the returned phone id and tells the listener. Otherwise it shows an error dialog.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.JoinGroupStatus;
import com.jalmetia.vyncsliteservice.groups.GroupLocationManager;

public class GroupJoinFragment extends VyncsFragment{

    public final static String TAG = "GroupJoin";

    @BindView(R.id.editText_join_group)
    EditText groupIdEditText;
    @BindView(R.id.join_group_button)
    Button joinButton;
    private GroupLocationManager groupLocationManager;

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup vg, Bundle b) {
        return inflater.inflate(R.layout.fragment_group_join, vg, false);
    }

    @Override
    public void setupUI() {
        groupLocationManager = GroupLocationManager.getInstance(getActivity());

        // doneLoading runs first on every emission, so the loading state started by the click ends
        // whatever the outcome.
        viewModel.getJoinGroupStatus().observe(getViewLifecycleOwner(), data -> {
            doneLoading();
            Log.d("hello1", "setupUI: "+data);
            // A successful result whose data is null is ignored. The payload is only consumed
            // after both checks pass.
            if (data.isSuccess() && data.getData()!=null) {
                JoinGroupStatus status = data.consumeData();
                Log.d("hello", "setupUI: "+status.getStatus().isSuccess());
                // Success is checked on two levels: the request itself, then the status inside the
                // payload. A payload that reports failure shows its own message.
                if (status.getStatus().isSuccess()){
                    groupLocationManager.startService(status.getPhoneId());
                    if (listener!=null)
                        listener.groupCreatedOrJoined();
                }
                else showErrorDialog(status.getStatus().getMessage());
            } else if (data.isError()) {
                showErrorDialog(data.getError());
            }
        });
    }

    @Override
    public void toolbarAndOptions() {
        if (listener!=null)
            listener.showBackToolbar("Join Group");
    }

    @Override
    public String tag() {
        return TAG;
    }

    @OnClick(R.id.join_group_button)
    public void onJoinButtonClicked(){
        // The text is trimmed before both the check and the request, so input that is only spaces
        // counts as empty, and "  AB12 " is sent as "AB12".
        if(groupIdEditText.getText().toString().trim().isEmpty()) {
            showErrorDialog("Please enter a group code to join.");
        } else{
            String groupCode = groupIdEditText.getText().toString().trim();
            loading();
            viewModel.joinFamilyGroup(groupCode);
        }
    }

    public static GroupJoinFragment newInstance() {
        return new GroupJoinFragment();
    }
}
