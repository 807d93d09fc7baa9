/*
 * Holds an editable list of keyword strings, each row showing the text and a close icon. Callers
 * add one keyword with addKeyword, which rejects exact duplicates, or replace them all with
 * setKeywords. Tapping a close icon removes that keyword, and when this empties the list the
 * overridable hook onAllKeywordsRemoved runs. getKeywords joins the current keywords with ":" for
 * the caller.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;

import java.util.ArrayList;
import java.util.List;

public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.VehicleAlertViewHolder> {
    private List<String> data;
    private LayoutInflater inflater;

    public KeywordAdapter(FragmentActivity activity) {
        inflater = LayoutInflater.from(activity);
        data = new ArrayList<>();
    }

    @NonNull
    @Override
    public VehicleAlertViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_keywords, parent, false);
        return new VehicleAlertViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleAlertViewHolder holder, int position) {
        // The string is captured at bind time and removed by value, not by position, so a later
        // reorder cannot remove the wrong row.
        String keyword = data.get(position);
        holder.tvKeyword.setText(keyword);
        holder.ivClose.setOnClickListener((v) -> removeKeyword(keyword));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class VehicleAlertViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.keyword_text)
        TextView tvKeyword;
        @BindView(R.id.keyword_close)
        ImageView ivClose;

        public VehicleAlertViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Copies the entries without checking for duplicates. A null list makes addAll throw.
     */
    public void setKeywords(List<String> keywords) {
        data.clear();
        data.addAll(keywords);
        notifyDataSetChanged();
    }

    /**
     * Returns false and leaves the list unchanged when an equal string is already present;
     * otherwise appends and redraws.
     */
    public boolean addKeyword(String keyword) {
        if (!hasKeyword(keyword)) {
            data.add(keyword);
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }

    private void removeKeyword(String keyword) {
        // List.remove(Object) drops the first equal entry and reports whether one was found, so a
        // second tap on a stale row changes nothing.
        if (data.remove(keyword)) {
            notifyDataSetChanged();
            if (!hasKeywords()) onAllKeywordsRemoved();
        }
    }

    public boolean hasKeywords() {
        if (data == null) return false;
        return data.size() > 0;
    }

    /**
     * Puts ":" between entries: ["a","b","c"] gives "a:b:c", and an empty list gives "".
     */
    public String getKeywords() {
        StringBuilder keywordsSb = new StringBuilder();
        if (data == null) return keywordsSb.toString();
        for (String keyword : data) {
            if (!keywordsSb.toString().equals(""))
                keywordsSb.append(":");
            keywordsSb.append(keyword);
        }
        return keywordsSb.toString();
    }

    private boolean hasKeyword(String keyword) {
        return data.contains(keyword);
    }

    /**
     * Empty hook for subclasses. It runs only after a close-icon tap empties the list, not when
     * setKeywords is given an empty list.
     */
    protected void onAllKeywordsRemoved() {
    }
}
