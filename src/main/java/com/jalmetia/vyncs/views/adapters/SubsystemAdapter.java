/*
 * Shows subsystems in a list, each row with a name, a status text and an icon loaded from a URL. A
 * row whose subsystem has at least one alert is drawn red. Tapping it stores that subsystem in the
 * activity-scoped MainViewModel, then asks the listener to show its alerts. setSubsystems replaces
 * the whole list by reference and redraws every row, so later changes made to the caller's list
 * appear only after the next notify.
 */
package com.jalmetia.vyncs.views.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Subsystem;
import com.jalmetia.vyncs.util.ImageLoader;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

import java.util.ArrayList;
import java.util.List;

public class SubsystemAdapter extends RecyclerView.Adapter<SubsystemAdapter.SubsystemViewHolder> {

    private static final String TAG = "RecallAdapter";

    private LayoutInflater inflater;
    private List<Subsystem> subsystems = new ArrayList<>();
    private FragmentActivity activity;
    private MainControllerListener listener;
    private ImageLoader imageLoader;
    /**
     * Scoped to the activity passed in, so every lookup of MainViewModel through that same
     * activity returns this instance and sees the selected subsystem.
     */
    private MainViewModel viewModel;

    public SubsystemAdapter(FragmentActivity activity, MainControllerListener listener) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.listener = listener;
        imageLoader = new ImageLoader(activity);
        viewModel = ViewModelProviders.of(activity).get(MainViewModel.class);
    }

    @Override
    public SubsystemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_subsystem, parent, false);
        return new SubsystemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubsystemViewHolder holder, final int position) {
        final int bindPosition = position;
        Subsystem subsystem = subsystems.get(bindPosition);
        // A null entry is skipped, so a recycled row keeps whatever it showed last.
        if (subsystem != null) {
            int resStringId;
            int textColor;
            // A null or empty alert list counts as no problems.
            if (subsystem.getAlerts() != null && subsystem.getAlerts().size() > 0) {

                holder.itemView.setOnClickListener(v -> {
                    viewModel.setSelectedSubsystem(subsystem);
                    if (listener != null) {
                        listener.showSubsystemAlerts();
                    }
                });

                resStringId = R.string.problems_detected;
                textColor = Color.RED;
            } else {
                // Holders are recycled, so the listener must be cleared here. Otherwise a row that
                // once showed a subsystem with alerts would still open that old subsystem.
                holder.itemView.setOnClickListener(null);
                resStringId = R.string.no_problems_detected;
                textColor = Color.BLACK;
            }
            // Both colour and status are set on every bind, for the same recycling reason.
            holder.subsystemNameTv.setTextColor(textColor);
            holder.statusTv.setTextColor(textColor);
            holder.statusTv.setText(resStringId);

            holder.subsystemNameTv.setText(subsystem.getName());
            imageLoader.displayImage(subsystem.getIconUrl(),  holder.iconIv);
        }
    }

    @Override
    public int getItemCount() {
        return subsystems.size();
    }

    /**
     * A null list becomes an empty one, so getItemCount never sees null.
     */
    public void setSubsystems(List<Subsystem> subs) {
        if (subs != null) {
            this.subsystems = subs;
        } else {
            this.subsystems = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    public static class SubsystemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subsystem_tv)
        TextView subsystemNameTv;
        @BindView(R.id.status)
        TextView statusTv;
        @BindView(R.id.icon_image)
        ImageView iconIv;

        public SubsystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
