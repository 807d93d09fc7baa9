/*
 * Fills the six view fields of a CustomMaintenanceDialog from an inflated layout, looking each one
 * up by id and casting it to its field's type, and clears them all again on unbind. The binding
 * keeps its target only until unbind, so a second unbind call throws instead of silently clearing
 * nothing.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CustomMaintenanceDialog_ViewBinding implements Unbinder {
  private CustomMaintenanceDialog target;

  public CustomMaintenanceDialog_ViewBinding(CustomMaintenanceDialog target, View source) {
    this.target = target;

    // The quoted field name is used only to describe which field failed if the id is absent or the
    // view has another type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.task_name_tv, "field 'etName'", EditText.class);
    target.etMiles = Utils.findRequiredViewAsType(source, R.id.task_miles_tv, "field 'etMiles'", EditText.class);
    target.etDays = Utils.findRequiredViewAsType(source, R.id.task_days_tv, "field 'etDays'", Spinner.class);
    target.cbRecurring = Utils.findRequiredViewAsType(source, R.id.task_recurring, "field 'cbRecurring'", CheckBox.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomMaintenanceDialog target = this.target;
    // Reading target into a local first lets the check and the clearing below use it after the
    // field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMiles = null;
    target.etDays = null;
    target.cbRecurring = null;
    target.cancelBtn = null;
    target.doneBtn = null;
  }
}
