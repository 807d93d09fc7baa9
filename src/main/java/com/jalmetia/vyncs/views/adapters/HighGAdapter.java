/*
 * Lists trip markers by title, description and local time, and passes a tapped marker to
 * HighGClickListener. setHighGPoints swaps in the caller's list and refreshes every row. Each
 * holder gets its text views from ButterKnife.bind, which fills the @BindView fields through the
 * matching binding class in this package.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.TripMarker;

import java.util.ArrayList;
import java.util.List;

public class HighGAdapter extends RecyclerView.Adapter<HighGAdapter.HighGViewHolder> {

    private LayoutInflater inflater;
    private List<TripMarker> data;
    private FragmentActivity activity;
    private HighGClickListener listener;

    public HighGAdapter(FragmentActivity activity, HighGClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        // Empty at first so getItemCount returns 0 before any markers arrive.
        data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list object itself. It must not be null, because getItemCount calls size
     * on it.
     */
    public void setHighGPoints(List<TripMarker> list){
        this.data = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HighGViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_alert, parent, false);
        return new HighGViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HighGViewHolder holder, int position) {
        TripMarker highG = data.get(position);
        // A null marker leaves the row's views and click handler as they were.
        if(highG != null){
            holder.nameTv.setText(highG.getTitle());
            holder.detailTv.setText(highG.getDescription());
            holder.timestampTv.setText(highG.getLocalTimeString());
            holder.itemView.setOnClickListener(view -> {
                // The listener is checked at tap time, so a null listener just makes taps do
                // nothing.
                if (listener != null){
                    listener.highGClicked(highG);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface HighGClickListener{
        void highGClicked(TripMarker highG);
    }

    /**
     * Fields are package-private so the binding class in the same package can assign them.
     */
    static class HighGViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.alert_title)
        TextView nameTv;
        @BindView(R.id.alert_detail)
        TextView detailTv;
        @BindView(R.id.alert_time)
        TextView timestampTv;

        public HighGViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
