/*
 * Connects the refer-a-friend fragment's email field and panel, and routes five clickable views to
 * its handler methods. Each clickable view is kept in a field so unbind can remove its listener.
 * Every listener is a debouncing listener, which filters repeated clicks that arrive in quick
 * succession. unbind clears the fields and listeners and may run only once.
 */
package com.jalmetia.vyncs.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmetia.vyncs.R;

public class ReferFriendFragment_ViewBinding implements Unbinder {
    private ReferFriendFragment target;

    /**
     * These hold the clicked views so unbind can detach their listeners. Each anonymous listener
     * captures target, so a listener left attached would keep the fragment reachable from the
     * view.
     */
    private View emailSendButtonView;
    private View clipboardImageView;
    private View facebookImageView;
    private View twitterImageView;
    private View emailImageView;

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public ReferFriendFragment_ViewBinding(final ReferFriendFragment target, View source) {
        this.target = target;

        target.emailAddress = Utils.findRequiredViewAsType(source, R.id.invite_email_edit_text, "field 'emailAddress'", EditText.class);
        target.emailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'emailLayout'", LinearLayout.class);
        View view;
        // One local is reused for each lookup. The quoted text names the handler in the error
        // thrown if the id is missing.
        view = Utils.findRequiredView(source, R.id.invite_email_send_button, "method 'onEmailSendButtonClicked'");
        emailSendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailSendButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_clipboard_image, "method 'onClipboardImageClicked'");
        clipboardImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClipboardImageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_facebook_image, "method 'onFacebookImageClicked'");
        facebookImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebookImageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_twitter_image, "method 'onTwitterImageClicked'");
        twitterImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTwitterImageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_email_image, "method 'onEmailImageClicked'");
        emailImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailImageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReferFriendFragment target = this.target;
        // Nulling target first makes a repeated unbind throw instead of dereferencing the
        // already-cleared view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailAddress = null;
        target.emailLayout = null;

        // Each listener must be removed before its field is nulled, since the field is the only
        // reference used to reach the view.
        emailSendButtonView.setOnClickListener(null);
        emailSendButtonView = null;
        clipboardImageView.setOnClickListener(null);
        clipboardImageView = null;
        facebookImageView.setOnClickListener(null);
        facebookImageView = null;
        twitterImageView.setOnClickListener(null);
        twitterImageView = null;
        emailImageView.setOnClickListener(null);
        emailImageView = null;
    }
}
