/*
 * Shows the breathe view screen under a back toolbar titled "Breathe@Vyncs". The home button asks
 * the host listener to show the description fragment. setupUI() has nothing to prepare.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class BreatheViewFragment extends VyncsFragment {

    public static final String TAG = "BreatheView";

    public static BreatheViewFragment newInstance() {
        return new BreatheViewFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle state) {
        return layoutInflater.inflate(R.layout.fragment_breathe_view, viewGroup, false);
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar("Breathe@Vyncs");
        }
    }

    @Override
    public void setupUI() {

    }

    @OnClick(R.id.home_button)
    void onHomeButtonClicked() {
        // Skipped when no listener is attached, so a tap then has no effect.
        if (listener != null) {
            listener.showBreatheDescriptionFragment();
        }
    }
}
