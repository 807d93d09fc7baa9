/*
 * Binds the recall-done dialog's date field and its cancel and done buttons to the dialog's fields
 * on construction, and nulls them again in unbind. Each required lookup throws if the id is
 * missing or the view has another type.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class RecallDoneDialog_ViewBinding implements Unbinder {
  private RecallDoneDialog target;

  public RecallDoneDialog_ViewBinding(RecallDoneDialog target, View source) {
    this.target = target;

    target.dateEdit = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'dateEdit'", EditText.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RecallDoneDialog target = this.target;
    // A second unbind finds the target already cleared and throws, so the binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateEdit = null;
    target.cancelBtn = null;
    target.doneBtn = null;
  }
}
