/*
 * Shows the user's custom maintenance tasks in a list and lets them create new ones. setupUI
 * builds the adapter, observes the view model's list data and create-status data, and then starts
 * the first load. fetchData shows the loading state and asks the view model for the list, and each
 * observer clears that state once an emission is no longer loading. Tapping a row stores the
 * tapped entry on the shared view model and asks the listener to open the vehicle screen, which
 * reads the entry back. Creating goes through a dialog whose callback starts the create call, and
 * a successful create status triggers a reload.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.MaintenanceHistoryData;
import com.jalmetia.vyncs.models.WebcallStatus;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.CustomMaintenanceAdapter;
import com.jalmetia.vyncs.views.dialogs.CustomMaintenanceDialog;

public class CustomMaintenanceListFragment extends VyncsFragment {

    public static final String TAG = "MaintenanceHistoryFragment";

    @BindView(R.id.custom_maintenance_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.create_custom_maintenance)
    Button createCustomBtn;

    private CustomMaintenanceAdapter customMaintenanceAdapter;

    public static CustomMaintenanceListFragment newInstance() {
        return new CustomMaintenanceListFragment();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_maintenance_list,container,false);
    }

    @Override
    public void setupUI() {

        // Row clicks record the tapped entry on the shared view model before navigating, because
        // CustomMaintenanceVehicleFragment reads it back through getSelectedMaintenanceHistory in
        // its own setupUI.
        customMaintenanceAdapter = new CustomMaintenanceAdapter(getContext(), (MaintenanceHistoryData.MaintenanceHistory maintenanceHistory) -> {
            viewModel.setSelectedMaintenanceHistory(maintenanceHistory);
            if(listener != null){
                listener.showCustomMaintenanceVehicles();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Observing with the view lifecycle owner ties the observer to this view, so it is removed
        // when the view is destroyed and registered again on the next setupUI.
        viewModel.getCustomMaintenanceData().observe(getViewLifecycleOwner(),
                new Observer<MyData<MaintenanceHistoryData>>() {
                    @Override
                    public void onChanged(@Nullable MyData<MaintenanceHistoryData> data) {
                        // Only a finished emission clears the loading state started by fetchData
                        // or by the create dialog.
                        if(!data.isLoading()){
                            doneLoading();
                        }

                        MaintenanceHistoryData maintenanceHistoryData = data.consumeData();

                        if(maintenanceHistoryData != null){
                            // The real adapter is attached only when the call succeeded and
                            // returned at least one entry; a failed status, an empty list and a
                            // null result all show the same placeholder.
                            if (maintenanceHistoryData.getStatus().isSuccess() && maintenanceHistoryData.getMaintenanceList().size() > 0){
                                customMaintenanceAdapter.setMaintenanceList(maintenanceHistoryData.getMaintenanceList());
                                recyclerView.setAdapter(customMaintenanceAdapter);
                            }
                            else {
                                recyclerView.setAdapter(new PlaceholderAdapter("No custom maintenance to show."));
                            }
                        }
                        else {
                            recyclerView.setAdapter(new PlaceholderAdapter("No custom maintenance to show."));
                        }
                    }
                });

        // The first fetch is issued after the list observer is registered, so its result has an
        // observer waiting for it.
        fetchData();

        viewModel.getCreateCustomMaintenanceStatus()
                .observe(getViewLifecycleOwner(), new Observer<MyData<WebcallStatus>>() {
                    @Override
                    public void onChanged(@Nullable MyData<WebcallStatus> data) {
                        if(!data.isLoading()){
                            doneLoading();
                        }

                        WebcallStatus status = data.consumeData();
                        // A null status is ignored; a successful create reloads the list through
                        // fetchData, which shows the loading state again, and a failure shows the
                        // status message.
                        if(status != null){
                            if(status.isSuccess()){
                                // Reload the list so the newly created maintenance shows up
                                fetchData();
                            }
                            else{
                                showErrorDialog(status.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Shows the loading state before asking the view model for the list; the list observer clears
     * it when a non-loading result arrives.
     */
    public void fetchData(){
        loading();
        viewModel.fetchCustomMaintenance();
    }

    @Override
    public void toolbarAndOptions() {
        if(listener != null){
            listener.showBackToolbar("Custom Maintenance");
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    @OnClick(R.id.create_custom_maintenance)
    public void createCustomMaintenance(){
        // The dialog hands back the new entry; loading starts here and is cleared by the
        // create-status observer.
        CustomMaintenanceDialog dialog = CustomMaintenanceDialog.newInstance((history) -> {
            loading();
            viewModel.createCustomMaintenance(history);
        });
        // Shown through the child fragment manager so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(),"CustomMaintenanceDialog");
    }

}
