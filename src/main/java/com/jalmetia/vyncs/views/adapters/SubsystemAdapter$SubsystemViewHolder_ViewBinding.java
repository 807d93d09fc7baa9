/*
 * Finds the three views of a subsystem list row by resource id and stores them in the holder's
 * fields, then clears those fields on unbind. When a view is missing or has the wrong type,
 * findRequiredViewAsType fails, and its message names the quoted field.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class SubsystemAdapter$SubsystemViewHolder_ViewBinding implements Unbinder {
  private SubsystemAdapter.SubsystemViewHolder target;

  public SubsystemAdapter$SubsystemViewHolder_ViewBinding(SubsystemAdapter.SubsystemViewHolder target,
      View source) {
    this.target = target;

    target.subsystemNameTv = Utils.findRequiredViewAsType(source, R.id.subsystem_tv, "field 'subsystemNameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'iconIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubsystemAdapter.SubsystemViewHolder target = this.target;
    // Each binding can be unbound only once. A second call finds target already null and throws
    // rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subsystemNameTv = null;
    target.statusTv = null;
    target.iconIv = null;
  }
}
