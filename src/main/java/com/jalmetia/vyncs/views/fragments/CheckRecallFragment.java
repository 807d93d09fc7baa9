/*
 * Supplies what a shared web-view screen needs to show a car recall page: a layout, a title
 * string, a fixed page address, a tag, and the placeholder and web view bound from that layout.
 * Each override returns one value or bound view, and the two view fields are filled by
 * CheckRecallFragment_ViewBinding.
 */
package com.jalmetia.vyncs.views.fragments;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.R;

public class CheckRecallFragment extends VyncsWebViewFragment {

    public static final String TAG = "CheckRecall";
    private static final String PAGE_RECALL_URL = " https://carrecall.example/recalls.aspx";

    /**
     * Set by CheckRecallFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind, so it holds a view only between those two calls.
     */
    @BindView(R.id.placeholder_view)
    ConstraintLayout placeholderView;

    @BindView(R.id.web_view)
    WebView webview;

    public static CheckRecallFragment newInstance() {
        return new CheckRecallFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_check_recall;
    }

    @Override
    public String title() {
        return getString(R.string.check_car_recall);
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
        return PAGE_RECALL_URL;
    }

    @Override
    public String tag() {
        return TAG;
    }
}
