/*
 * Vertical stepper in which each row is a circle between an upper and a lower connector line, with
 * a title and a time. Rows take their text from the history entries first, then from the titles
 * array. Each bind resets visibility and tints before painting the finished part blue, so set
 * steps, progressStep and titles before the list is laid out.
 */
package com.jalmetia.vyncs.views.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.RMAHistory;
import com.jalmetia.vyncs.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepperAdapter extends RecyclerView.Adapter<StepperAdapter.StepperViewHolder> {

    private Context context;
    private List<RMAHistory> rmaHistories;
    private LayoutInflater inflater;
    private int progressStep;
    private int steps;
    private String[] titles;

    /**
     * The three setters return this for chaining and do not notify the list, so a change shows
     * only when rows are bound again.
     */
    public StepperAdapter setSteps(int steps) {
        this.steps = steps;
        return this;
    }

    public StepperAdapter setProgressStep(int progressStep) {
        this.progressStep = progressStep;
        return this;
    }

    public StepperAdapter setTitles(String[] titles) {
        this.titles = titles;
        return this;
    }

    public StepperAdapter(Context context) {
        this.context = context;
        this.rmaHistories = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<RMAHistory> data) {
        this.rmaHistories.clear();
        // Copies the entries, so later changes to the caller's list do not reach the adapter until
        // setData runs again.
        this.rmaHistories.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public StepperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_custom_stepper, parent, false);
        return new StepperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StepperViewHolder holder, int position) {
        if (position < rmaHistories.size()) {
            RMAHistory rmaHistory = rmaHistories.get(position);

            holder.tvTitle.setText(rmaHistory.getStatusStr());
            // A time of zero or less leaves the description empty; otherwise the value is passed
            // to Date as epoch milliseconds.
            String time = rmaHistory.getTime() > 0 ? Utils.formatDate(new Date(rmaHistory.getTime())) : "";
            holder.tvDescription.setText(time);
        } else {
            // titles must hold at least getItemCount() entries. With 2 history entries and steps
            // set to 5, positions 2 to 4 read titles[2] to titles[4].
            holder.tvTitle.setText(titles[position]);
            holder.tvDescription.setText("");
        }


        // Both lines are made visible first because a recycled holder may still be hidden from an
        // end row.
        holder.upperLine.setVisibility(View.VISIBLE);
        holder.lowerLine.setVisibility(View.VISIBLE);
        // mark first upper line as hidden
        if (position == 0) {
            hide(holder.upperLine);
        }
        // mark last lower line as hidden
        if (position == getItemCount() - 1) {
            hide(holder.lowerLine);
        }

        // Restores the tints saved when the holder was built, clearing any blue left from a row
        // bound earlier.
        holder.upperLine.setBackgroundTintList(holder.upperLineTint);
        holder.circle.setBackgroundTintList(holder.circleTint);
        holder.lowerLine.setBackgroundTintList(holder.lowerLineTint);

        // change background tint from current progress step
        // down to the first item
        if (position < progressStep - 1) {
            markChecked(holder.upperLine);
            markChecked(holder.circle);
            markChecked(holder.lowerLine);
        } else {
            if (position == progressStep - 1) {
                markChecked(holder.upperLine);
                markChecked(holder.circle);
            }

        }
    }

    /**
     * Used to hide lower and upper line of first and last
     * items
     */
    private void hide(View v) {
        v.setVisibility(View.INVISIBLE);
    }

    /**
     * Used to tint elements upwards and including current
     * progress step
     */
    private void markChecked(View v) {
        v.setBackgroundTintList(
                ColorStateList.valueOf(
                        Utils.getColor(context, R.color.blue))
        );
    }

    @Override
    public int getItemCount() {
        // With steps 4 and 6 history entries there are 6 rows, and none of them reads from titles.
        return Math.max(steps, rmaHistories.size());
    }

    static class StepperViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.upper_line)
        View upperLine;

        @BindView(R.id.circle)
        View circle;

        @BindView(R.id.lower_line)
        View lowerLine;

        @BindView(R.id.title)
        TextView tvTitle;

        @BindView(R.id.description)
        TextView tvDescription;

        ColorStateList upperLineTint;
        ColorStateList circleTint;
        ColorStateList lowerLineTint;

        StepperViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Captured once from the inflated layout so that onBindViewHolder can undo markChecked
            // when the holder is reused.
            upperLineTint = upperLine.getBackgroundTintList();
            circleTint = circle.getBackgroundTintList();
            lowerLineTint = lowerLine.getBackgroundTintList();
        }
    }
}
