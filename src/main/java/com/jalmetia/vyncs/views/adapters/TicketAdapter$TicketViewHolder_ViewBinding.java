/*
 * Finds the six text views of a ticket row by resource id and assigns them to the holder's fields,
 * including the id header and the Rate link. unbind releases all six.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class TicketAdapter$TicketViewHolder_ViewBinding implements Unbinder {
  private TicketAdapter.TicketViewHolder target;

  public TicketAdapter$TicketViewHolder_ViewBinding(TicketAdapter.TicketViewHolder target,
      View source) {
    this.target = target;

    target.idHeader = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'idHeader'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.ticket_id, "field 'idTv'", TextView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.ticket_description, "field 'descriptionTv'", TextView.class);
    target.timestampTv = Utils.findRequiredViewAsType(source, R.id.ticket_time, "field 'timestampTv'", TextView.class);
    target.rateTv = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketAdapter.TicketViewHolder target = this.target;
    // Unbinding twice throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idHeader = null;
    target.idTv = null;
    target.usernameTv = null;
    target.descriptionTv = null;
    target.timestampTv = null;
    target.rateTv = null;
  }
}
