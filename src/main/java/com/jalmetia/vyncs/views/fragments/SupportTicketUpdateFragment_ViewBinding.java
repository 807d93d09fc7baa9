/*
 * Connects the support-ticket fragment's view fields and its submit button to the inflated layout,
 * and undoes this on unbind. The constructor looks up each required view by id, assigns it to the
 * matching field on the target, and attaches a click listener that calls onSubmitClicked. unbind
 * nulls those fields and detaches the listener.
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

public class SupportTicketUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private SupportTicketUpdateFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View submitButtonView;

  public SupportTicketUpdateFragment_ViewBinding(final SupportTicketUpdateFragment target,
      View source) {
    this.target = target;

    View view;
    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.support_header, "field 'pageHeader'", TextView.class);
    target.ticketRecyclerView = Utils.findRequiredViewAsType(source, R.id.ticket_history, "field 'ticketRecyclerView'", RecyclerView.class);
    target.submissionEdit = Utils.findRequiredViewAsType(source, R.id.ticket_description_edit_text, "field 'submissionEdit'", EditText.class);
    target.remainingCharText = Utils.findRequiredViewAsType(source, R.id.ticket_edit_char_count, "field 'remainingCharText'", TextView.class);
    target.historyDescription = Utils.findRequiredViewAsType(source, R.id.support_history_description, "field 'historyDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ticket_edit_submit_btn, "method 'onSubmitClicked'");
    submitButtonView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap cannot send the same
    // update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupportTicketUpdateFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;
    target.ticketRecyclerView = null;
    target.submissionEdit = null;
    target.remainingCharText = null;
    target.historyDescription = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
