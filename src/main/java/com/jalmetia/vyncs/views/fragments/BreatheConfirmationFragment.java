/*
 * Shows the confirmation screen with the toolbar hidden and turns its two buttons into calls on
 * the host listener: one opens the breathe visualization, and the other finishes this fragment.
 * Each call is skipped when no listener is set, so a tap then does nothing.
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

public class BreatheConfirmationFragment extends VyncsFragment {

    private static final String TAG = "BreatheConfirmation";

    public static BreatheConfirmationFragment newInstance() {
        return new BreatheConfirmationFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_breathe_confirmation, viewGroup, false);
    }

    @Override
    public void setupUI() {
        //Nothing to do here, really
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    /**
     * The view binding class attaches a click listener to show_map that calls this method.
     */
    @OnClick(R.id.show_map)
    void showMapClicked() {
        if (listener != null) {
            listener.showBreatheVisualization();
        }
    }

    @OnClick(R.id.submit_again_btn)
    void submitAgain() {
        if (listener != null) {
            listener.finishFragment();
        }
    }
}
