/*
 * Looks up the title, detail and time text views of a HighGAdapter row by id and stores them in
 * the holder's fields. unbind nulls those fields again and can be called only once.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class HighGAdapter$HighGViewHolder_ViewBinding implements Unbinder {
  private HighGAdapter.HighGViewHolder target;

  @UiThread
  public HighGAdapter$HighGViewHolder_ViewBinding(HighGAdapter.HighGViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type; the quoted field
    // name appears in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'nameTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.alert_detail, "field 'detailTv'", TextView.class);
    target.timestampTv = Utils.findRequiredViewAsType(source, R.id.alert_time, "field 'timestampTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighGAdapter.HighGViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.detailTv = null;
    target.timestampTv = null;
  }
}
