/*
 * Shows vehicle recalls in a RecyclerView in one of two row styles, chosen by the layout passed
 * in. With the details layout each row shows the component, description and date; otherwise it
 * shows only the component. setRecalls copies the list and redraws it, and a tap hands the recall
 * to the listener.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.Recall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecallAdapter extends RecyclerView.Adapter<RecallAdapter.RecallViewHolder> {

    private static final String TAG = RecallAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<Recall> data;
    private RecallClickListener listener;
    /**
     * One formatter is shared by all rows and prints month/day/four-digit year.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
    private boolean isDetailed;
    private int layoutId;
    public RecallAdapter(FragmentActivity activity, RecallClickListener listener){
        this(activity, listener, R.layout.list_item_recall);
    }
    public RecallAdapter(FragmentActivity activity, RecallClickListener listener, int layoutId){
        this.data = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
        this.layoutId = layoutId;
        // Only the details layout switches to the detailed holder. Any other layout id, including
        // the default, gets the plain holder and must contain a recall_component view.
        isDetailed = this.layoutId == R.layout.list_item_recall_details;
    }

    @Override
    public RecallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(layoutId, parent, false);
        // RecallDetailsViewHolder does not call bind itself. Its parent constructor binds this,
        // and the runtime class selects the details binding, so all three fields get filled.
        if (isDetailed)
            return new RecallDetailsViewHolder(v);
        else
            return new RecallViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecallViewHolder holder, int position) {
        Recall recall = data.get(position);
        if (recall != null){
            if (listener != null){
                holder.itemView.setOnClickListener(v -> listener.onClick(recall));
            }
            holder.recallComponent.setText(recall.getComponent());
            if (isDetailed){
                // The cast holds because isDetailed and the layout are both fixed at construction,
                // so every holder this adapter creates is a details holder whenever the flag is
                // set.
                RecallDetailsViewHolder detailsHolder = (RecallDetailsViewHolder) holder;
                detailsHolder.recallDetails.setText(recall.getDescription());
                detailsHolder.recallDate.setText(sdf.format(recall.getRecallDate()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setRecalls(List<Recall> recalls){
        data.clear();
        // Null leaves the list empty.
        if (recalls != null)
            data.addAll(recalls);
        notifyDataSetChanged();
    }

    public static class RecallViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.recall_component)
        TextView recallComponent;

        public RecallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RecallDetailsViewHolder extends RecallViewHolder{
        @BindView(R.id.recall_details)
        TextView recallDetails;
        @BindView(R.id.recall_date)
        TextView recallDate;
        public RecallDetailsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface RecallClickListener{
        void onClick(Recall recall);
    }
}
