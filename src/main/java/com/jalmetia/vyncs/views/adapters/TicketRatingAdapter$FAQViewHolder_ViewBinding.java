/*
 * Connects a ticket rating row holder to its views. The constructor finds the rating bar and the
 * title text by id in the row view and stores them on the holder, and unbind clears both.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class TicketRatingAdapter$FAQViewHolder_ViewBinding implements Unbinder {
  private TicketRatingAdapter.FAQViewHolder target;

  @UiThread
  public TicketRatingAdapter$FAQViewHolder_ViewBinding(TicketRatingAdapter.FAQViewHolder target,
      View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view has another type.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketRatingAdapter.FAQViewHolder target = this.target;
    // A second unbind throws because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.tvTitle = null;
  }
}
