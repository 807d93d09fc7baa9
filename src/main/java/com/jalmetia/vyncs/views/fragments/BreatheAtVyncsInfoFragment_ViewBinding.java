/*
 * Finds the info fragment's placeholder layout and WebView by id and assigns them to its fields.
 * unbind nulls both fields and throws if called a second time.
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

/**
 * The target is kept until unbind, and clearing it marks the bindings as released.
 */
public class BreatheAtVyncsInfoFragment_ViewBinding implements Unbinder {
    private BreatheAtVyncsInfoFragment target;

    @UiThread
    public BreatheAtVyncsInfoFragment_ViewBinding(final BreatheAtVyncsInfoFragment target,
            final View source) {
        this.target = target;

        // Both lookups require the id to exist with the given type, and the quoted text names the
        // field in the failure message.
        target.placeholderView = Utils
                .findRequiredViewAsType(source, R.id.placeholder_view, "field 'placeholderView'",
                        ConstraintLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'",
                WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local first lets the method clear the field and then null the
        // views.
        BreatheAtVyncsInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.placeholderView = null;
        target.webview = null;
    }
}
