/*
 * Base fragment that shows one web page. It inflates the subclass layout, reads the URL type from
 * the arguments, turns on JavaScript and zoom controls for the subclass WebView, removes all
 * cookies and loads getUrl(). A WebViewClient swaps between the placeholder view and the WebView
 * as loading starts, finishes or fails, so the placeholder is visible only while a page loads. The
 * toolbar shows a back bar with the subclass title, and the WebView is destroyed along with the
 * fragment's view.
 */
package com.jalmetia.vyncs.views.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalmetia.vyncs.util.AndroidLogger;

public abstract class VyncsWebViewFragment extends VyncsFragment {
    /**
     * Argument key for the URL string. getArgsBundle writes it and setupUI copies it into urlType.
     */
    public static final String PARAM_URL_TYPE = "url_type";

    String urlType;

    public VyncsWebViewFragment() {
    }

    /**
     * Subclasses supply the URL to load.
     */
    public abstract String getUrl();

    public abstract String title();

    public abstract int layoutId();

    public abstract ConstraintLayout placeHolderView();

    public abstract WebView webView();

    @Override
    public View inflateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void setupUI() {
        doneLoading();

        Bundle bundle = getArguments();

        if (bundle != null) {
            urlType = bundle.getString(PARAM_URL_TYPE);
        }

        webView().getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl, so the first load already toggles the placeholder.
        webView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

                toggleWebviewVisibility(false);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                toggleWebviewVisibility(true);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // An error also reveals the WebView, so the placeholder does not stay up after a
                // failed load.
                toggleWebviewVisibility(true);
            }
        });
        webView().getSettings().setBuiltInZoomControls(true);
        webView().getSettings().setDisplayZoomControls(true);
        // Cookies are removed before each load, so the page opens without cookies from earlier
        // sessions.
        clearSession();
        webView().loadUrl(getUrl());
        AndroidLogger.v(getActivity(), getTag(), "loading url: " + getUrl());
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.showBackToolbar(title());
        }
    }

    @Override
    public void onDestroyView() {
        if (webView() != null) {
            webView().destroy();
        }

        super.onDestroyView();
    }

    private void toggleWebviewVisibility(boolean shown) {
        placeHolderView().setVisibility(shown ? View.GONE : View.VISIBLE);
        webView().setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void clearSession() {
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Builds the arguments a subclass factory passes to setArguments. The urlType value is stored
     * as given, including null.
     */
    static Bundle getArgsBundle(String urlType) {
        Bundle bundle = new Bundle();

        bundle.putString(VyncsWebViewFragment.PARAM_URL_TYPE, urlType);

        return bundle;
    }
}
