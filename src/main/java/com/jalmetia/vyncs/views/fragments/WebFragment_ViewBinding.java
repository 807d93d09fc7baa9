/*
 * Butter Knife binding for WebFragment. The constructor looks up the placeholder and WebView by id
 * and type in the source view and assigns them to the fragment's fields, and unbind sets them back
 * to null. unbind works once: the target is cleared on the first call, so a second call throws
 * IllegalStateException.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;

    public WebFragment_ViewBinding(WebFragment target, View source) {
        this.target = target;

        target.placeholderView = Utils.findRequiredViewAsType(source, R.id.placeholder_view, "field 'placeholderView'", ConstraintLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.placeholderView = null;
        target.webview = null;
    }
}
