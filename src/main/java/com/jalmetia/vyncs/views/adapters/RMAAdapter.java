/*
 * Lists return requests in a RecyclerView. setData copies the given list into the adapter and
 * redraws it. Each row shows the request number, the device, the status text and the time of the
 * last status update. A tap stores the request as the selection in the shared view model and then
 * asks the listener to show its details by id.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.RMA;
import com.jalmetia.vyncs.util.Utils;
import com.jalmetia.vyncs.viewmodels.MainViewModel;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RMAAdapter extends RecyclerView.Adapter<RMAAdapter.RMAViewHolder> {
    private List<RMA> rmaList;
    private LayoutInflater inflater;
    private MainControllerListener listener;
    private MainViewModel viewModel;

    public RMAAdapter(Context context, MainControllerListener listener, MainViewModel viewModel){
        rmaList = new ArrayList<>();
        // The inflater is fetched once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public RMAViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_rma, parent, false);
        return new RMAViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RMAViewHolder holder, int position) {
        final RMA rma = rmaList.get(position);
        if (rma != null){
            // With an id of 42, the row reads "RMA#42".
            String rmaId = "RMA#" + rma.getRmaId();
            // Concatenating with an empty string gives a String whatever the id's type, so setText
            // treats it as text.
            String info = rma.getDeviceId() + "";
            holder.rmaId.setText(rmaId);
            holder.deviceId.setText(info);
            holder.status.setText(rma.getStatusStr());
            // The creationTime view shows the status update time, read as milliseconds since the
            // epoch.
            String date = Utils.formatDate(new Date(rma.getStatusUpdateTime()));
            holder.creationTime.setText(date);
            // The selection is stored before the listener runs, so it is already set when
            // showRmaDetails is called. Either collaborator may be null, and a null one is
            // skipped.
            holder.itemView.setOnClickListener(v -> {
                if (viewModel != null){
                    viewModel.setSelectedRma(rma);
                }
                if (listener != null){
                    listener.showRmaDetails(String.valueOf(rma.getRmaId()));
                }

            });
        }

    }

    @Override
    public int getItemCount() {
        return rmaList.size();
    }

    /**
     * The argument must not be null: ArrayList.addAll throws NullPointerException on null, and by
     * then the old rows are already cleared.
     */
    public void setData(List<RMA> data){
        rmaList.clear();
        rmaList.addAll(data);
        notifyDataSetChanged();
    }
    static class RMAViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rma_id)
        TextView rmaId;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.device_id)
        TextView deviceId;
        @BindView(R.id.creation_time)
        TextView creationTime;

        RMAViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
