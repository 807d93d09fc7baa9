/*
 * Links MaintenanceDoneDialog's four view fields to views in the inflated layout and clears them
 * again. Utils.findRequiredViewAsType throws when an id is missing or its view has another type.
 * unbind nulls the fields and works once; a second call throws IllegalStateException.
 */
package com.jalmetia.vyncs.views.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class MaintenanceDoneDialog_ViewBinding implements Unbinder
{
  /**
   * Nulled by unbind, which makes it the once-only guard.
   */
  private MaintenanceDoneDialog target;

  public MaintenanceDoneDialog_ViewBinding(MaintenanceDoneDialog target, View source)
  {
    this.target = target;

    target.odometerEdit = Utils.findRequiredViewAsType(source, R.id.odometer_edit, "field 'odometerEdit'", EditText.class);
    target.dateEdit = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'dateEdit'", EditText.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", TextView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", TextView.class);
  }

  @Override
  public void unbind()
  {
    MaintenanceDoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.odometerEdit = null;
    target.dateEdit = null;
    target.cancelBtn = null;
    target.doneBtn = null;
  }
}
