/*
 * RecyclerView adapter that shows score detail rows. Each row is a card colored by the row's
 * color, with its name and range text. It starts empty; setData swaps in a new list and redraws,
 * and each bind reads its row by position from that list.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.fragments.ScoreComparisonGraphFragment.ScoreDetail;

import java.util.ArrayList;

public class ScoreDetailsAdapter extends RecyclerView.Adapter<ScoreDetailsAdapter.FAQViewHolder> {

    private Context context;
    /**
     * setData replaces this list as a whole rather than copying it, so from then on the adapter
     * reads from the caller's own list.
     */
    private ArrayList<ScoreDetail> data;

    public ScoreDetailsAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    @Override
    public FAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_score_details, parent, false);
        return new FAQViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FAQViewHolder holder, int position) {
        ScoreDetail row = data.get(position);
        // A null entry still counts toward the item count but leaves the holder's views as they
        // were, including any text from a recycled row.
        if (row != null) {
            holder.name.setText(row.getName());
            holder.range.setText(row.getRange());
            holder.body.setBackgroundColor(row.getColor());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(ArrayList<ScoreDetail> data) {
        this.data = data;
        // Redraws every row, since no finer change information is passed.
        notifyDataSetChanged();
    }

    static class FAQViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView name;

        @BindView(R.id.text2)
        TextView range;

        @BindView(R.id.card)
        CardView body;


        FAQViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
