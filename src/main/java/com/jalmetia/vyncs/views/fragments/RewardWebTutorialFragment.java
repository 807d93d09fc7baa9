/*
 * Loads a rewards tutorial page in the web view provided by VyncsWebViewFragment. This fragment
 * supplies the layout, title, placeholder and web view, and builds the URL. The URL is the user's
 * portal base address with a path for either consumer or fleet accounts. The timestamp, username
 * and password are encrypted and appended as a data query parameter.
 */
package com.jalmetia.vyncs.views.fragments;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.jalmetia.vyncs.util.Utils;

public class RewardWebTutorialFragment extends VyncsWebViewFragment {

    private static final String TAG = "RewardWebTutorialFragment";
    private static final String REWARD_WEB_TUTORIAL_FLEET = "fuel-rewards.aspx";
    private static final String REWARD_WEB_TUTORIAL_CONSUMER = "Vyncs2.0/fuel-rewards.aspx";

    @BindView(R.id.placeholder_view)
    ConstraintLayout placeholderView;
    @BindView(R.id.web_view)
    WebView webview;

    public static RewardWebTutorialFragment newInstance() {
        return new RewardWebTutorialFragment();
    }

    @Override
    public String tag() {
        return TAG;
    }


    @Override
    public int layoutId() {
        return R.layout.fragment_rma_tracking;
    }

    @Override
    public String title() {
        return getString(R.string.nav_rewards_tutorial);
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

        return getEncodedUrl();
    }

    /**
     * Returns "" when the view model has no user, so the web view gets an empty URL in that case.
     */
    private String getEncodedUrl() {
        String encoded_url = "";
        User user = viewModel.getUser();
        if (user != null) {
            int category = user.getCategory();
            // Categories 0 and 20 are consumer accounts
            boolean isConsumer = (category == 0)
                    || (category == 20);

            // The base is lowercased before "webportal.asmx" is removed, so any capitalisation of
            // that segment is dropped; a URL ending in "/WebPortal.asmx" becomes the same address
            // ending in "/", and the path is added after it.
            String webURL = user.getUrl().toLowerCase()
                    .replace("webportal.asmx", "");

            String userName = user.getUsername();
            String passwrd = user.getPassword();

            String toEncrypt = Utils.getCurrentTimeStamp() + ";" + userName + ";" + passwrd;
            // The clear text is the timestamp, username and password joined with ";" in that
            // order.
            byte[] encrypted = EncryptionUtil.encrypt(toEncrypt.getBytes());

            String encodedData = new String(encrypted);

            String urlExt = isConsumer ? REWARD_WEB_TUTORIAL_CONSUMER
                    : REWARD_WEB_TUTORIAL_FLEET;
            webURL += urlExt;

            // A URL that already has a query string gets "&data=", and any other gets "?data=", so
            // exactly one "?" starts the query.
            if (webURL.contains("?")) {
                webURL += "&data=" + encodedData;
            } else {
                webURL += "?data=" + encodedData;
            }

            encoded_url = webURL;
        }

        return encoded_url;
    }
}
