/*
 * Shows the name and alert list of the subsystem currently selected in the shared view model,
 * under a back toolbar titled from a string resource. setupUI always attaches a linear-layout
 * adapter. It fills the title and alerts only when a subsystem is selected, so with none the list
 * stays empty and the title keeps its layout text.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Subsystem;
import com.jalmetia.vyncs.views.adapters.SubsystemAlertAdapter;

public class SubsystemAlertsFragment extends VyncsFragment {

    private static final String TAG = "SubsystemAlerts";

    @BindView(R.id.subsystem_name_tv) TextView subsystemNameTv;
    @BindView(R.id.alertsRecyclerView) RecyclerView alertsRecyclerView;

    private SubsystemAlertAdapter alertsAdapter;
    private Subsystem subsystem;

    public SubsystemAlertsFragment() {
        // Required empty public constructor
    }

    public static SubsystemAlertsFragment newInstance() {
        return new SubsystemAlertsFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subsystem_alerts, container, false);
    }

    @Override
    public void setupUI() {
        // Read once per setupUI; this fragment does not observe later changes to the selection.
        subsystem = viewModel.getSelectedSubsystem();

        alertsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        alertsAdapter = new SubsystemAlertAdapter(getActivity());
        alertsRecyclerView.setAdapter(alertsAdapter);

        if (subsystem != null) {
            subsystemNameTv.setText(subsystem.getName());
            alertsAdapter.setAlerts(subsystem.getAlerts());
        }
    }

    @Override
    public void toolbarAndOptions() {
        // Without a listener the toolbar is left in whatever state it had.
        if (listener != null) {
            listener.showBackToolbar(getString(R.string.subsystem_alerts));
        }
    }

    @Override
    public String tag() {
        return TAG;
    }
}
