/*
 * Shows a web page inside the base web-view fragment, using the URL handed to newInstance. The
 * base class gets the layout, placeholder, web view and URL through the overrides here, and title
 * picks one of two labels by comparing that URL.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.R;

public class RMATrackerFragment extends VyncsWebViewFragment {
    private static final String TAG = "RMATrackerFragment";

    @BindView(R.id.placeholder_view)
    ConstraintLayout placeholderView;
    @BindView(R.id.web_view)
    WebView webview;

    public static RMATrackerFragment newInstance(String url) {
        RMATrackerFragment fragment = new RMATrackerFragment();
        // The URL is packed into the arguments by the base class helper. getUrl and title both
        // read the inherited urlType field.
        Bundle args = getArgsBundle(url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_rma_tracking;
    }

    @Override
    public String title() {
        // The whole URL must match the literal, ignoring case; any other URL, even one with an
        // extra path, gives "Tracking". A null urlType would throw here.
        return urlType.equalsIgnoreCase("https://portal.example/") ? "Need Help" : "Tracking";
    }

    @Override
    public ConstraintLayout placeHolderView() {
        return placeholderView;
    }

    @Override
    public WebView webView() {
        return webview;
    }

    @Override
    public String getUrl() {
        return urlType;
    }

    @Override
    public String tag() {
        return TAG;
    }

}
