/*
 * Attaches SupportTicketFragment's view fields from an inflated layout and sends debounced clicks
 * on the submit button to onSubmitClicked. unbind undoes this and may be called only once; a
 * second call throws IllegalStateException.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SupportTicketFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind call is detected.
   */
  private SupportTicketFragment target;

  /**
   * Holds the submit button only so unbind can detach its listener.
   */
  private View view2131296791;

  public SupportTicketFragment_ViewBinding(final SupportTicketFragment target, View source) {
    this.target = target;

    View view;
    target.pageHeader = Utils.findRequiredViewAsType(source, R.id.support_header, "field 'pageHeader'", TextView.class);
    target.ticketRecyclerView = Utils.findRequiredViewAsType(source, R.id.ticket_history, "field 'ticketRecyclerView'", RecyclerView.class);
    target.submissionEdit = Utils.findRequiredViewAsType(source, R.id.ticket_description_edit_text, "field 'submissionEdit'", EditText.class);
    target.remainingCharText = Utils.findRequiredViewAsType(source, R.id.ticket_edit_char_count, "field 'remainingCharText'", TextView.class);
    target.historyDescription = Utils.findRequiredViewAsType(source, R.id.support_history_description, "field 'historyDescription'", TextView.class);
    // The two containers are bound as plain View, so no type is checked; only their visibility is
    // changed by the fragment.
    target.subjectContainer = Utils.findRequiredView(source, R.id.subject_container, "field 'subjectContainer'");
    target.subjectBtn = Utils.findRequiredViewAsType(source, R.id.subject_btn, "field 'subjectBtn'", Button.class);
    target.specifyContainer = Utils.findRequiredView(source, R.id.specify_container, "field 'specifyContainer'");
    target.specifyEdit = Utils.findRequiredViewAsType(source, R.id.specify_edit, "field 'specifyEdit'", EditText.class);
    // The submit button is looked up only for its click handler and is not stored in any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.ticket_edit_submit_btn, "method 'onSubmitClicked'");
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SupportTicketFragment target = this.target;
    // Clearing the target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHeader = null;
    target.ticketRecyclerView = null;
    target.submissionEdit = null;
    target.remainingCharText = null;
    target.historyDescription = null;
    target.subjectContainer = null;
    target.subjectBtn = null;
    target.specifyContainer = null;
    target.specifyEdit = null;

    // Removing the listener drops the button's reference to the fragment, which the anonymous
    // listener captured.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
  }
}
