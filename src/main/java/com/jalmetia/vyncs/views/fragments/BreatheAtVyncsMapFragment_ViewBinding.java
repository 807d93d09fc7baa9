/*
 * Connects a BreatheAtVyncsMapFragment to its inflated views. The constructor looks up the
 * placeholder layout and the web view in the source view and stores them in the fragment's fields.
 * unbind() later nulls those fields.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class BreatheAtVyncsMapFragment_ViewBinding implements Unbinder {
  private BreatheAtVyncsMapFragment target;

  @UiThread
  public BreatheAtVyncsMapFragment_ViewBinding(BreatheAtVyncsMapFragment target, View source) {
    this.target = target;

    target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder_view, "field 'placeholderView'", ConstraintLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreatheAtVyncsMapFragment target = this.target;
    // A second unbind() call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderView = null;
    target.webview = null;
  }
}
