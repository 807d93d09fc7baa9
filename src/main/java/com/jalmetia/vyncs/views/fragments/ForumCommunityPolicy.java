/*
 * Shows the forum community policy page from a fixed URL inside a WebView, once the binding has
 * filled the policy field and setupUI runs.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalmetia.vyncs.R;

public class ForumCommunityPolicy extends VyncsFragment {
    @BindView(R.id.communityPolicy)
    WebView policy;
    private final String policyURL = "https://portal.example/documents/CommunityPolicies.htm";

    public static ForumCommunityPolicy newInstance() {
        return new ForumCommunityPolicy();
    }

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceData) {
        return inflater.inflate(R.layout.fragment_forum_community_policy, container, false);
    }

    @Override
    public void setupUI() {

        // A plain WebViewClient keeps links tapped in the page inside this WebView instead of
        // passing them to an external browser.
        policy.setWebViewClient(new WebViewClient());
        WebSettings webSettings = policy.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode on the next line, the page is laid out at its own viewport
        // width and then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        policy.loadUrl(policyURL);
    }

    @Nullable
    @Override
    public String tag() {
        // This fragment returns no tag, unlike the other forum fragments.
        return null;
    }

    @Override
    public void toolbarAndOptions() {

    }
}
