/*
 * Lists support tickets and their replies. The original ticket shows its id and a description
 * label, while each reply hides the id and shows the sender's name on a background chosen by the
 * sender's side. Every row binds a tap handler and an underlined Rate link that forward the ticket
 * to an optional listener. setTickets copies the given tickets into the adapter's own list. The
 * Rate link's visibility follows a flag that is read at bind time.
 */
package com.jalmetia.vyncs.views.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.SupportTicket;
import com.jalmetia.vyncs.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

    /**
     * Its fields are filled by ButterKnife.bind when the holder is constructed.
     */
    static class TicketViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_header)
        TextView idHeader;
        @BindView(R.id.ticket_id)
        TextView idTv;
        @BindView(R.id.username)
        TextView usernameTv;
        @BindView(R.id.ticket_description)
        TextView descriptionTv;
        @BindView(R.id.ticket_time)
        TextView timestampTv;
        @BindView(R.id.rate)
        TextView rateTv;

        public TicketViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onClick fires when a row is tapped and onRate when its Rate link is tapped. Neither fires
     * while no listener is set.
     */
    public interface TicketClickListener {
        void onClick(SupportTicket ticket);
        void onRate(SupportTicket ticket);
    }

    /**
     * The pattern has no decimal places or grouping, so an id of 1234 prints as "1234". A
     * fractional value is rounded, for example 12.6 prints as "13".
     */
    private static DecimalFormat df = new DecimalFormat("0");

    private LayoutInflater inflater;
    private List<SupportTicket> data;
    private TicketClickListener listener;
    private boolean showRateButton = false;

    /**
     * Without a listener, row taps and Rate taps do nothing.
     */
    public TicketAdapter(FragmentActivity activity) {
        this(activity, null);
    }

    public TicketAdapter(FragmentActivity activity, TicketClickListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
        data = new ArrayList<>();
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item_support_ticket, parent, false);
        return new TicketViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        final SupportTicket ticket = data.get(position);
        // A new handler is set on every bind so that a recycled row reports the ticket it now
        // shows.
        holder.itemView.setOnClickListener(unused -> {
            if (listener != null) {
                listener.onClick(ticket);
            }
        });
        holder.idTv.setText(df.format(ticket.getId()));
        holder.descriptionTv.setText(ticket.getDescription());
        holder.timestampTv.setText(Utils.formatDate(ticket.getTimestamp()));
        // Visibility and background are set in both branches because holders are reused across
        // replies and original tickets.
        if (ticket.isResponse()) {
            holder.idHeader.setVisibility(View.GONE);
            holder.idTv.setVisibility(View.GONE);
            holder.usernameTv.setText(ticket.getUsername() + ":");
            if (ticket.isSupportResponse()) {
                holder.itemView.setBackgroundResource(R.drawable.ticket_layout_tech_support);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.ticket_layout_user);
            }
        } else {
            holder.idHeader.setVisibility(View.VISIBLE);
            holder.idTv.setVisibility(View.VISIBLE);
            holder.usernameTv.setText(R.string.description_colon);
            // A null background removes any reply background left on a recycled row.
            holder.itemView.setBackground(null);
        }
        holder.rateTv.setVisibility(showRateButton ? View.VISIBLE : View.GONE);
        // The HTML u tag underlines the word so that it reads as a link.
        holder.rateTv.setText(Html.fromHtml("<u>Rate</u>"));
        holder.rateTv.setOnClickListener(unused -> {
            if (listener != null) {
                listener.onRate(ticket);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * This call does not notify the adapter, so the change appears only on rows bound after it.
     */
    public void setShowRateButton(boolean show) {
        this.showRateButton = show;
    }

    /**
     * The adapter's own list is cleared and refilled, so the caller's list is never held. Passing
     * null leaves the list empty.
     */
    public void setTickets(List<SupportTicket> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

}
