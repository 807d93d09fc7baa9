/*
 * Shows a list of vehicles in a dialog and reports the chosen one to a listener. newInstance
 * stores the list and listener in plain fields rather than in fragment arguments, so only an
 * instance built by newInstance has them. onCreateView shows a placeholder message when the list
 * is null or empty, otherwise a VehicleFuelAdapter whose selection callback notifies the listener
 * and closes the dialog.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Vehicle;
import com.jalmetia.vyncs.util.PlaceholderAdapter;
import com.jalmetia.vyncs.views.adapters.VehicleFuelAdapter;

import java.util.List;

public class VehicleSelectDialog extends DialogFragment {
    public static final String TAG = "VehicleSelectDialog";

    private RecyclerView recyclerView;
    private VehicleFuelAdapter adapter;

    private VehicleFuelAdapter.VehicleSelectListener listener;
    private List<Vehicle> data;

    /**
     * Both values live only in this object; they are not saved in any Bundle, which is why
     * onCreate checks the listener.
     */
    public static VehicleSelectDialog newInstance(List<Vehicle> data, VehicleFuelAdapter.VehicleSelectListener listener) {
        VehicleSelectDialog frag = new VehicleSelectDialog();
        frag.listener = listener;
        frag.data = data;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost its listener and vehicles, so it closes
        // instead of offering choices that could go nowhere.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vehicle_select, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.vehicle_results);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The selection callback tolerates a null listener and closes the dialog after every pick
        // either way.
        adapter = new VehicleFuelAdapter(vehicle -> {
            if (listener != null) {
                listener.onSelected(vehicle);
            }
            dismiss();
        }, data);

        // A null or empty list shows the no_vehicle text in a PlaceholderAdapter; the vehicle
        // adapter built above is then never attached.
        if (data == null || data.isEmpty()) {
            recyclerView.setAdapter(new PlaceholderAdapter(getString(R.string.no_vehicle)));
        } else {
            recyclerView.setAdapter(adapter);
        }
        return view;
    }
}
