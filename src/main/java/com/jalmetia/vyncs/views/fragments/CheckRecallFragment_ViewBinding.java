/*
 * Connects a CheckRecallFragment to its inflated view tree. The constructor finds the placeholder
 * and web view by id and stores them in the fragment's fields, and unbind clears them again. The
 * stored target records whether the bindings are still live.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class CheckRecallFragment_ViewBinding implements Unbinder {
  private CheckRecallFragment target;

  public CheckRecallFragment_ViewBinding(CheckRecallFragment target, View source) {
    this.target = target;

    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder_view, "field 'placeholderView'", ConstraintLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    CheckRecallFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderView = null;
    target.webview = null;
  }
}
