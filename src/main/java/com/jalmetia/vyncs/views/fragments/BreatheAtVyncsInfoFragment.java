/*
 * Supplies an inherited WebView screen with its layout, placeholder, WebView, title and URL. The
 * URL is a host prefix, chosen by the release flag, plus one of two page names picked from the
 * inherited urlType.
 */
package com.jalmetia.vyncs.views.fragments;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;

public class BreatheAtVyncsInfoFragment extends VyncsWebViewFragment {
    private static final String TAG = "BreatheAtVyncs";
    /**
     * The release flag chooses between the production and staging hosts.
     */
    private static String URL_PREFIX = ProjectConstants.FOR_RELEASE? "https://portal.example/": "http://staging.example:8081/";
    public static final String TYPE_INFO = "breathe@vyncs.htm";
    public static final String TYPE_TOGETHER = "breathe@vyncs_together.htm";

    @BindView(R.id.placeholder_view)
    ConstraintLayout placeholderView;

    @BindView(R.id.web_view)
    WebView webview;


    public BreatheAtVyncsInfoFragment() {
        //Empty constructor
    }

    /**
     * The page type goes into the arguments through the inherited getArgsBundle helper.
     */
    public static BreatheAtVyncsInfoFragment newInstance(String type) {
        BreatheAtVyncsInfoFragment fragment = new BreatheAtVyncsInfoFragment();
        fragment.setArguments(getArgsBundle(type));
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_breathe_at_vyncs_info;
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
        // Any urlType other than TYPE_TOGETHER, ignoring case and including null, falls back to
        // the info page.
        return (TYPE_TOGETHER.equalsIgnoreCase(urlType))?
                URL_PREFIX + TYPE_TOGETHER : URL_PREFIX + TYPE_INFO;
    }

    @Override
    public String title() {
        return "Breathe@Vyncs";
    }

    @Override
    public String tag() {
        return TAG;
    }
}
