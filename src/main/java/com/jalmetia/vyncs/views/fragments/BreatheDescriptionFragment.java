/*
 * Presents the breathe description screen and routes its submit, view-data and info buttons to the
 * host listener. The view-data button is shown only once the preference manager reports that the
 * user has submitted breathe data. setupUI() ends the loading state and applies that visibility
 * rule. toggleViewDataBtn() is public, so other code can apply the rule again.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;

public class BreatheDescriptionFragment extends VyncsFragment {

    public static final String TAG = "BreatheDescription";

    @BindView(R.id.view_data)
    Button viewDataBtn;

    public static BreatheDescriptionFragment getInstance() {
        return new BreatheDescriptionFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle state) {
        return layoutInflater.inflate(R.layout.fragment_breathe_at_vyncs_description, viewGroup, false);
    }

    @Override
    public void setupUI() {
        doneLoading();
        toggleViewDataBtn();
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    @OnClick(R.id.submit_data)
    void onClick() {
        if (listener != null) {
            listener.showBreathCountdownFragment();
        }
    }

    @OnClick(R.id.view_data)
    void viewDataClicked() {
        if (listener != null) {
            listener.showBreatheVisualization();
        }
    }

    @OnClick(R.id.info_icon)
    void infoClick() {
        if (listener != null) {
            // The page name passed here selects which info content is shown.
            listener.showBreathVyncsInfo("breathe@vyncs.htm");
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no layout space. It needs
     * viewDataBtn to be bound, so calling it before binding or after unbind throws a
     * NullPointerException.
     */
    public void toggleViewDataBtn() {
        if (preferenceManager.hasSubmittedBreatheData()) {
            viewDataBtn.setVisibility(View.VISIBLE);
        } else {
            viewDataBtn.setVisibility(View.GONE);
        }
    }
}
