/*
 * Concrete web fragment that loads its argument string directly as the URL and shows it under a
 * caller-supplied title. newInstance stores the title both in a field and in the arguments. When
 * the system recreates the fragment through the empty constructor, the field is empty, so title()
 * falls back to the arguments. WebFragment_ViewBinding fills the placeholder and WebView fields,
 * and a static helper builds a newsletter URL that carries encrypted user data.
 */
package com.jalmetia.vyncs.views.fragments;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.jalmetia.vyncs.util.Utils;

public class WebFragment extends VyncsWebViewFragment {
    private static final String TAG = "WebFragment";
    @BindView(R.id.placeholder_view)
    ConstraintLayout placeholderView;
    @BindView(R.id.web_view)
    WebView webview;

    private static final String CONSUMER_NEWSLETTER = "Vyncs2.0/VyncsNewsConsumer.aspx";
    private static final String FLEET_NEWSLETTER = "VyncsNews.aspx";
    private static final String ARG_TITLE = "WebFragment.title";
    private String title;

    public static WebFragment newInstance(String title, String urlType) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(getArgsBundle(urlType));
        fragment.title = title;
        fragment.getArguments().putString(ARG_TITLE, title);

        return fragment;
    }

    public WebFragment() {
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_rma_tracking;
    }

    @Override
    public String title() {
        if (title == null && getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
        }
        return title;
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

    public static String getNewsletterWithUserData(User user) {
        String newsletterUrl = "";

        if (user != null) {
            int category = user.getCategory();
            // The user's URL is lowercased and the webportal.asmx segment is removed. Category 0
            // then appends the consumer page and any other value appends the fleet page; the
            // appended name keeps its own case.
            String url = user.getUrl().toLowerCase().replace("webportal.asmx", "") + (category == 0 ? CONSUMER_NEWSLETTER : FLEET_NEWSLETTER);
            // The payload is the timestamp, username and password joined by semicolons. It is
            // encrypted and appended as the data query parameter. A null user yields an empty
            // string.
            String userData = Utils.getCurrentTimeStamp() + ";" + user.getUsername() + ";" + user.getPassword();
            String data = new String(EncryptionUtil.encrypt(userData.getBytes()));

            newsletterUrl = url + "?data=" + data;
        }

        return newsletterUrl;
    }
}
