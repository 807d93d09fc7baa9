/*
 * Shows a numbered list of FAQ questions and hands the tapped one, with its number, to
 * MainControllerListener.showFaqView. The list grows through addAll and empties through clear, and
 * both redraw the whole list.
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
import com.jalmetia.vyncs.models.FAQ;
import com.jalmetia.vyncs.views.interfaces.MainControllerListener;

import java.util.ArrayList;
import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQViewHolder> {

    private LayoutInflater inflater;
    private MainControllerListener listener;
    private List<FAQ> faqList = new ArrayList<>();

    public FAQAdapter(Context context, MainControllerListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public FAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = inflater.inflate(R.layout.list_item_faq_question, parent, false);
        return new FAQViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FAQViewHolder holder, int position) {
        final int pos = position;
        final FAQ faq = faqList.get(position);
        // A null entry skips binding entirely.
        if(faq == null)
            return;
        // Numbers start at 1: position 0 with question "Q" shows "1. Q", and a click passes the
        // same 1 to showFaqView.
        holder.questionText.setText(pos+1 + "." + " " + faq.getQuestion());
        // pos and faq are captured at bind time. When the listener is null, taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if(listener != null)
                listener.showFaqView(pos+1, faq);
        });

    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    public void clear() {
        faqList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so call clear first to load a fresh set.
     */
    public void addAll(List<FAQ> list) {
        faqList.addAll(list);
        notifyDataSetChanged();
    }

    static class FAQViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.question_text)
        TextView questionText;

        FAQViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
