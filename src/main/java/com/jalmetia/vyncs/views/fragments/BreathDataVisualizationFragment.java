/*
 * Shows three server pages in one WebView, switched by the bottom navigation bar. Each page URL is
 * the base URL, a fixed path and a license key. The base URL comes from the current user or a
 * default server constant, and the key is the user's license passed through
 * EncryptionUtil.encrypt. The custom client hides the WebView while a page loads and shows it
 * again when loading finishes.
 */
package com.jalmetia.vyncs.views.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.repository.ServerRequests;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BreathDataVisualizationFragment extends VyncsFragment {
    /**
     * Each path ends with "license=" so the key can be appended directly.
     */
    private static final String MAP_VIEW = "vyncs2.0/breathe@vyncs/worldmap.aspx?license=";
    private static final String GRID_VIEW = "vyncs2.0/breathe@vyncs/gridUserView.aspx?license=";
    private static final String LINE_VIEW = "vyncs2.0/breathe@vyncs/audioSampleChart.aspx?license=";
    public static final String TAG = "BreatheVisualization";

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;

    public static BreathDataVisualizationFragment newInstance() {
        return new BreathDataVisualizationFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View inflateUI(final LayoutInflater inflater, @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_breath_data_visualization, container, false);
    }

    @Override
    public void setupUI() {
        webView.setVisibility(View.VISIBLE);
        // JavaScript and DOM storage are turned on for the loaded pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setWebViewClient(new CustomWebViewClient());

        User user = viewModel.getUser();
        String baseURL, licenseKey;
        // With a user, the whole URL is lowercased and "webportal.asmx" is removed. A URL ending
        // in "WebPortal.asmx" therefore leaves its lowercased prefix, to which the page paths are
        // appended.
        baseURL = user == null? ServerRequests.URL :
                user.getUrl().toLowerCase().replace("webportal.asmx", "");
        // Without a user the key is empty, so every URL ends in "license=".
        licenseKey = user == null? "": new String(EncryptionUtil.encrypt(user.getLicense().getBytes()));

        String mapViewURL = baseURL + MAP_VIEW + licenseKey;
        String dataPlotView = baseURL + GRID_VIEW + licenseKey;
        String linePlotView = baseURL + LINE_VIEW + licenseKey;

        // The map page loads first; selecting the map item later loads it again.
        webView.loadUrl(mapViewURL);

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {
                boolean handled = false;

                // Each known item shows the view and loads its page. Unknown ids return false, so
                // the bar does not mark them as selected.
                if (item.getItemId() == R.id.show_map) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(mapViewURL);
                    handled = true;
                } else if (item.getItemId() == R.id.grid_view) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(dataPlotView);
                    handled = true;
                } else if (item.getItemId() == R.id.air_flow) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(linePlotView);
                    handled = true;
                }

                return handled;
            }
        });
    }

    @Override
    public void toolbarAndOptions() {
        if (listener != null) {
            listener.toggleToolbar(false);
        }
    }

    /**
     * Hides the view when a page starts and shows it when the page finishes, so a half-drawn page
     * is never visible. This also overrides the VISIBLE set by the navigation handler until
     * loading ends.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // hide element while it is loading
            view.setVisibility(WebView.INVISIBLE);
        }

        @SuppressWarnings("checkstyle:whitespaceafteroperator")
        @Override
        public void onPageFinished(final WebView view, final String url) {
            // restore element after loading
            view.setVisibility(WebView.VISIBLE);
            super.onPageFinished(view, url);
        }
    }
}
