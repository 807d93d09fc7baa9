/*
 * Binds the agreement fragment's input and web view fields, and routes clicks on the agree button
 * to onAgreeClicked through a debouncing listener. The button view is kept so unbind can detach
 * that listener. unbind then nulls every reference, and a second call throws
 * IllegalStateException.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class EulaFragment_ViewBinding implements Unbinder {
  private EulaFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view that received it.
   */
  private View agreeView;

  public EulaFragment_ViewBinding(final EulaFragment target, View source) {
    this.target = target;

    View view;
    target.deviceInput = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'deviceInput'", EditText.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.agree_btn, "method 'onAgreeClicked'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAgreeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EulaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceInput = null;
    target.webView = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
