/*
 * Chooses which web page the fragment loads, based on the type string given to newInstance. getUrl
 * maps the deal-finder, about and FAQ types to their own pages and any other type to the store
 * page. The base address switches on ProjectConstants.FOR_RELEASE. For the deal finder, the
 * address is built from the user's own service URL and carries an encrypted timestamp, username
 * and password as its data parameter.
 */
package com.jalmetia.vyncs.views.fragments;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jalmetia.vyncs.ProjectConstants;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.util.EncryptionUtil;
import com.jalmetia.vyncs.util.Utils;

/**
 * A fragment responsible for displaying ShopAtVyncs Information
 */
public class ShopAtVyncsFragment extends VyncsWebViewFragment {

  private static final String TAG = "ShopAtVyncs";
  /**
   * Read once when the class loads, so the URLs concatenated from it below are fixed from then on.
   */
  private static String URL_PREFIX = ProjectConstants.FOR_RELEASE ? "https://shop.example/" : "http://staging.example:8081/";
  private static String SHOP_VYNCS_URL = URL_PREFIX + "vyncs_store.aspx";
  private static String DEAL_FINDER_URL_FORMAT = "%sVyncs2.0/vyncs_wishlist.aspx";
  private static String ABOUT_URL = URL_PREFIX + "What_is_shopatvyncs.aspx";
  private static String FAQ_URL = URL_PREFIX + "FAQShopatvyncs.aspx";
  public static final String TYPE_NEW_DEAL = "new_deal";
  public static final String TYPE_YOUR_DEAL_ITEMS = "your_deal_items";
  public static final String TYPE_DEAL_FINDER = "Deal_Finder";
  public static final String TYPE_ABOUT = "About_Shop@Vyncs";
  public static final String TYPE_FAQS = "Faqs";
  @BindView(R.id.web_view) WebView webview;
  @BindView(R.id.placeholder_view) ConstraintLayout placeholderView;

  public static ShopAtVyncsFragment newInstance(String type) {
    ShopAtVyncsFragment fragment = new ShopAtVyncsFragment();
    fragment.setArguments(getArgsBundle(type));
    return fragment;
  }

  @Override public int layoutId() {
    return R.layout.fragment_shop_at_vyncs;
  }

  @Override public ConstraintLayout placeHolderView() {
    return placeholderView;
  }

  @Override public WebView webView() {
    return webview;
  }

  @Override public String tag() {
    return TAG;
  }

  @Override public String title() {
    return "Shop@Vyncs";
  }

  @Override public String getUrl() {
    // Matching ignores case, so "faqs" selects TYPE_FAQS. Any other type, including TYPE_NEW_DEAL
    // and TYPE_YOUR_DEAL_ITEMS, gets the store page.
    if (urlType.equalsIgnoreCase(TYPE_DEAL_FINDER)) {
      return formatUrlWithUserData();
    } else if (urlType.equalsIgnoreCase(TYPE_ABOUT)) {
      return ABOUT_URL;
    } else if (urlType.equalsIgnoreCase(TYPE_FAQS)) {
      return FAQ_URL;
    }
    return SHOP_VYNCS_URL;
  }

  private String formatUrlWithUserData() {
    User user = viewModel.getUser();
    // Example: a user URL ending in "/WebPortal.asmx" is lowercased and cut back to its folder,
    // and the format then appends "Vyncs2.0/vyncs_wishlist.aspx".
    String rootUrl = user.getUrl().toLowerCase();
    rootUrl = rootUrl.replace("webportal.asmx", "");

    String url = String.format(DEAL_FINDER_URL_FORMAT, rootUrl);

    // The payload joins the timestamp, username and password, in that order, with semicolons
    // before it is encrypted.
    String currentTimeStamp = Utils.getCurrentTimeStamp() + ";" + user.getUsername() + ";" + user.getPassword();

    // The encrypted bytes are turned into a String using the platform default charset.
    String encryptedData = new String(EncryptionUtil.encrypt(currentTimeStamp.getBytes()));

    String finalUrl = url + "?data=" + encryptedData;
    return finalUrl;
  }
}
