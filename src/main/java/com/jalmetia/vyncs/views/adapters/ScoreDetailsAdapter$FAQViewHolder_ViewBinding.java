/*
 * Connects a score detail row holder to its views. The constructor finds the card, the name text
 * and the range text by id in the row view and stores them on the holder, and unbind clears them.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ScoreDetailsAdapter$FAQViewHolder_ViewBinding implements Unbinder {
  private ScoreDetailsAdapter.FAQViewHolder target;

  @UiThread
  public ScoreDetailsAdapter$FAQViewHolder_ViewBinding(ScoreDetailsAdapter.FAQViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view type throws here, when the holder is built.
    target.body = Utils.findRequiredViewAsType(source, R.id.card, "field 'body'", CardView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.text2, "field 'range'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreDetailsAdapter.FAQViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;
    target.name = null;
    target.range = null;
  }
}
