/*
 * Looks up a KeywordAdapter row's keyword text and close icon by id and stores them in the
 * holder's fields. unbind nulls both fields and can be called only once.
 */
package com.jalmetia.vyncs.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class KeywordAdapter$VehicleAlertViewHolder_ViewBinding implements Unbinder {
  private KeywordAdapter.VehicleAlertViewHolder target;

  @UiThread
  public KeywordAdapter$VehicleAlertViewHolder_ViewBinding(
      KeywordAdapter.VehicleAlertViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type; the quoted field
    // name appears in that error.
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.keyword_text, "field 'tvKeyword'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.keyword_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeywordAdapter.VehicleAlertViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyword = null;
    target.ivClose = null;
  }
}
