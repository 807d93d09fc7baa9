/*
 * Binds SupportTicketRateFragment's three view fields to the inflated layout and sends debounced
 * submit-button clicks to onSubmitClicked. unbind clears those fields and detaches the listener,
 * and it throws if called a second time.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SupportTicketRateFragment_ViewBinding implements Unbinder {
  private SupportTicketRateFragment target;

  /**
   * Kept only so unbind can remove the submit button's click listener.
   */
  private View view2131296456;

  public SupportTicketRateFragment_ViewBinding(final SupportTicketRateFragment target,
      View source) {
    this.target = target;

    View view;
    target.ratingList = Utils.findRequiredViewAsType(source, R.id.rating_list, "field 'ratingList'", RecyclerView.class);
    target.submissionEdit = Utils.findRequiredViewAsType(source, R.id.ticket_description_edit_text, "field 'submissionEdit'", EditText.class);
    target.remainingCharText = Utils.findRequiredViewAsType(source, R.id.ticket_edit_char_count, "field 'remainingCharText'", TextView.class);
    // The submit button is looked up for its click handler alone; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.rate_submit_button, "method 'onSubmitClicked'");
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and clearing the target first makes a repeated unbind fail at the null check.
    SupportTicketRateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingList = null;
    target.submissionEdit = null;
    target.remainingCharText = null;

    view2131296456.setOnClickListener(null);
    view2131296456 = null;
  }
}
