/*
 * RecyclerView adapter that lists ticket rating items, each a title with a rating bar whose
 * changes are written straight into the item. setData installs the caller's list and getData
 * returns that same list. After the user rates, the caller reads the rates from its own items.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.TicketRatingItemData.TicketRatingItem;

import java.util.ArrayList;

public class TicketRatingAdapter extends RecyclerView.Adapter<TicketRatingAdapter.FAQViewHolder> {

    private Context context;
    private ArrayList<TicketRatingItem> items;

    public TicketRatingAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public FAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_ticket_rating, parent, false);
        return new FAQViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FAQViewHolder holder, int position) {
        TicketRatingItem item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The listener is set before setRating so that a recycled holder's old listener cannot
        // write this rating into another item. Each change rounds up, so 3.5 stars stores 4.
        holder.ratingBar.setOnRatingBarChangeListener((ratingBar, v, b) -> {
            item.setRate((int) Math.ceil(ratingBar.getRating()));
        });
        holder.ratingBar.setRating(item.getRate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(ArrayList<TicketRatingItem> items) {
        // Keeps the caller's list by reference rather than copying it.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, whose items hold the latest rates.
     */
    public ArrayList<TicketRatingItem> getData() {
        return items;
    }

    static class FAQViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView tvTitle;

        @BindView(R.id.rating)
        RatingBar ratingBar;

        FAQViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
