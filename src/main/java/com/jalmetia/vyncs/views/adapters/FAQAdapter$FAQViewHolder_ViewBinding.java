/*
 * Looks up the question TextView by id and stores it in the FAQ row holder when ButterKnife.bind
 * runs. findRequiredViewAsType fails if the view is absent or is not a TextView. unbind nulls the
 * field and throws IllegalStateException if called a second time.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class FAQAdapter$FAQViewHolder_ViewBinding implements Unbinder {
  private FAQAdapter.FAQViewHolder target;

  public FAQAdapter$FAQViewHolder_ViewBinding(FAQAdapter.FAQViewHolder target, View source) {
    this.target = target;

    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
  }

  @Override
  public void unbind() {
    FAQAdapter.FAQViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionText = null;
  }
}
