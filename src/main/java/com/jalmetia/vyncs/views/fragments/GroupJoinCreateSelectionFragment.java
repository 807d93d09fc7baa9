/*
 * Shows a choice screen with a create-group button and a join-group button. ButterKnife routes
 * each button click to a method here, and that method forwards the choice to the hosting listener.
 * The screen loads no data, so setupUI is empty.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class GroupJoinCreateSelectionFragment extends VyncsFragment{

    public final static String TAG = "GroupJoinCreateSelection";

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup vg, Bundle b) {
        return inflater.inflate(R.layout.fragment_group_join_create, vg, false);
    }

    @Override
    public void setupUI() {}

    @Override
    public void toolbarAndOptions() {
        // Every listener call in this class is guarded, so with no listener the toolbar is left
        // alone and a click does nothing.
        if (listener!=null)
            listener.showBackToolbar("");
    }

    @Override
    public String tag() {
        return null;
    }

    @OnClick(R.id.create_group)
    public  void onCreateGroupClicked() {
        if (listener!=null)
            listener.showGroupCreate();
    }

    @OnClick(R.id.join_group)
    public  void onJoinGroupClicked() {
        if (listener!=null)
            listener.showGroupJoin();
    }

    public static GroupJoinCreateSelectionFragment newInstance() {
        return new GroupJoinCreateSelectionFragment();
    }
}
