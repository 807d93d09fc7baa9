/*
 * Opens the service-renewal page inside the base web-view fragment. getUrl returns a URL handed to
 * newInstance when there is one. Otherwise it builds one from the current user: the account URL,
 * lowercased, with "webportal.asmx" removed, then a page chosen by the user's category, then a
 * data parameter holding the encrypted text of timestamp, username and password joined by
 * semicolons.
 */
package com.jalmetia.vyncs.views.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.jalmetia.vyncs.util.Utils;

public class RenewServicesFragment extends VyncsWebViewFragment {
    private static final String GENERATED_URL = "url";
    private static final String CONSUMER_PAGE = "Vyncs2.0/Renew.aspx";
    private static final String FLEET_PAGE = "Renew.aspx";
    public static String TAG = "RenewServices";
    @BindView(R.id.placeholder_view)
    ConstraintLayout placeholderView;
    @BindView(R.id.web_view)
    WebView vyncsWebview;

    public static RenewServicesFragment newInstance(String url) {
        RenewServicesFragment fragment = new RenewServicesFragment();
        // A null or empty url leaves the arguments unset, so getUrl falls back to the built URL.
        if (url != null && !url.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString(GENERATED_URL, url);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_renew_services;
    }

    @Override
    public ConstraintLayout placeHolderView() {
        return placeholderView;
    }

    @Override
    public WebView webView() {
        return vyncsWebview;
    }

    @Override
    public String getUrl() {
        Bundle arguments = getArguments();
        // Java evaluates the default argument before the call, so formatUrlWithUserData runs and
        // reads the user even when the stored URL is returned.
        return arguments != null && arguments.containsKey(GENERATED_URL) ?
                arguments.getString(GENERATED_URL, formatUrlWithUserData()) : formatUrlWithUserData();
    }

    private String formatUrlWithUserData() {
        User currentUser = viewModel.getUser();
        String urlString;
        // With no current user, the URL is the empty string.
        if (currentUser == null) {
            urlString = "";
        } else {
            int category = currentUser.getCategory();
            // The whole URL is lowercased before "webportal.asmx" is removed wherever it appears.
            // For example, a base ending in "/WebPortal.asmx" ends in "/" before the page name is
            // added.
            String url = currentUser.getUrl().toLowerCase().replace("webportal.asmx", "");
            // Category 0 selects the consumer page; any other value selects the fleet page.
            url += category == 0 ? CONSUMER_PAGE : FLEET_PAGE;
            String currentTimeStamp = String.valueOf(Utils.getCurrentTimeStamp());
            String string = currentTimeStamp + ";" + currentUser.getUsername() + ";" + currentUser.getPassword();
            byte[] encryptedStringBytes = EncryptionUtil.encrypt(string.getBytes());
            // The encrypted bytes become text through the platform default charset and are
            // appended as they are.
            urlString = url + "?data=" + new String(encryptedStringBytes);
        }
        return urlString;
    }

    @Override
    public String title() {
        return "Renew Services";
    }
}
