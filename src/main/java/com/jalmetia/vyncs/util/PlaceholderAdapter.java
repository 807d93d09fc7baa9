package com.jalmetia.vyncs.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for a list's adapter while there is nothing to list: a single row with a message.
 * With a click listener the row is tappable, e.g. "Add a new vehicle".
 */
public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder> {

    private String message;
    private View.OnClickListener clickListener;

    public PlaceholderAdapter(Context context, int messageResId) {
        this(context.getString(messageResId));
    }

    public PlaceholderAdapter(String message) {
        this(message, null);
    }

    public PlaceholderAdapter(String message, View.OnClickListener clickListener) {
        this.message = message;
        this.clickListener = clickListener;
    }

    @Override
    public PlaceholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * parent.getContext().getResources().getDisplayMetrics().density + 0.5f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        return new PlaceholderViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
        holder.messageTv.setText(message);
        holder.messageTv.setOnClickListener(clickListener);
        holder.messageTv.setClickable(clickListener != null);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        TextView messageTv;

        PlaceholderViewHolder(TextView view) {
            super(view);
            messageTv = view;
        }
    }
}
