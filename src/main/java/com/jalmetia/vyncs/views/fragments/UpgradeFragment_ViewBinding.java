/*
 * Binds the two UpgradeFragment views by ID from the inflated layout, throwing if either is
 * missing or of the wrong type. unbind clears both fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class UpgradeFragment_ViewBinding implements Unbinder {
  private UpgradeFragment target;

  public UpgradeFragment_ViewBinding(UpgradeFragment target, View source) {
    this.target = target;

    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder_view, "field 'placeholderView'", ConstraintLayout.class);
    target.upgradesWebview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'upgradesWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    UpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderView = null;
    target.upgradesWebview = null;
  }
}
