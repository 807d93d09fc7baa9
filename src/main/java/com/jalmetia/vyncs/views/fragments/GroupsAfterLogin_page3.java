/*
 * Shows the third page of a fixed-layout screen, with no setup logic or toolbar changes. It only
 * inflates its layout and reports its tag.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetia.vyncs.R;

public class GroupsAfterLogin_page3 extends VyncsFragment {

    /**
     * Returned by tag().
     */
    private static final String TAG = "GroupsAfterLogin_page3";

    /**
     * Takes no arguments, so the page has no per-instance state.
     */
    public static GroupsAfterLogin_page3 newInstance() {
        GroupsAfterLogin_page3 fragment = new GroupsAfterLogin_page3();
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_groups_after_login_page3, container, false);
    }

    /**
     * Empty, so everything shown comes from the inflated layout.
     */
    @Override
    public void setupUI() {

    }

    /**
     * Leaves the toolbar untouched.
     */
    @Override
    public void toolbarAndOptions() {

    }
}
