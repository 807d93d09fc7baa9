/*
 * Builds the address of an upgrade or checkout web page for the signed-in user and passes it, with
 * a matching screen title, to the web-view base fragment. getUrl picks a page by comparing urlType
 * case-insensitively with the TYPE_ constants and by the user's category. It then hands the page
 * to one of two helpers: formatUpgradeUrl appends an encrypted timestamp, username and password to
 * the user's portal address, and formatCheckoutUrl appends the encrypted license to
 * NEW_DEVICE_URL. getUrl also stores the title that title() returns, so title() reads "Upgrades"
 * until getUrl has run with a user present.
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

public class UpgradeFragment extends VyncsWebViewFragment {
  public static final String TYPE_NEW_DEVICE = "NEW_DEVICE";
  public static final String TYPE_NEW_SHIELD = "NEW_SHIELD";
  public static final String TYPE_ACTIVATE_DEVICE = "ACTIVATE_DEVICE";
  public static final String TYPE_ADAPTER = "ADAPTER";
  public static final String TYPE_EXTENSION = "OBD_EXTENSION";
  public static final String TYPE_ROADSIDE = "ROADSIDE";
  public static final String TYPE_GPS_RATE = "GPS_RATE";
  public static final String TYPE_AUTO_REFRESH = "AUTO_REFRESH";
  public static final String TYPE_DRIVER_SAFETY = "DRIVER_SAFETY";
  public static final String TYPE_SHIELD_SOS_SMS = "SHIELD_SOS_SMS";
  public static final String TYPE_MONTHLY_RENEW = "MONTHLY_RENEW";
  public static final String TYPE_VYNCS_FLEET = "VYNCS_FLEET";

  public static String TAG = "Upgrades";
  /**
   * Computed once when the class loads. Release builds use the fixed shop host; other builds read
   * the vyncs.checkout.url system property and fall back to a local address. The checkout path is
   * appended directly, so a property value must end with a slash.
   */
  public static String NEW_DEVICE_URL =
    (ProjectConstants.FOR_RELEASE ? "https://shop.example/" : System.getProperty("vyncs.checkout.url", "http://127.0.0.1:8081/")) + "Checkout/Checkout.aspx";
  // consumer urls
  private static String CONSUMER_ADAPTER_PAGE = "Vyncs2.0/CableAdapter.aspx";
  private static String CONSUMER_EXTENSION_PAGE = "Vyncs2.0/CableOBD.aspx";
  private static String CONSUMER_ROADSIDE_PAGE = "Vyncs2.0/PurchaseRoadsideAssistance.aspx";
  private static String CONSUMER_GPS_RATE_PAGE = "Vyncs2.0/DeviceFrequency.aspx";
  private static String CONSUMER_AUTO_REFRESH_PAGE = "Vyncs2.0/AutoRefresh.aspx";
  private static String CONSUMER_DRIVER_SAFETY_PAGE = "Vyncs2.0/DriverUpgrade.aspx";
  private static String CONSUMER_SHIELD_SOS_SMS_PAGE = "Vyncs2.0/ShieldSOSUpgrade.aspx";
  private static String CONSUMER_ACTIVATE_DEVICE_PAGE = "Vyncs2.0/DeviceActivation.aspx";
  /**
   * Monthly renewal reuses the activation page with a type=monthly query, so formatUpgradeUrl
   * joins its data parameter with & rather than ?.
   */
  private static String CONSUMER_MONTHLY_DEVICE_PAGE = CONSUMER_ACTIVATE_DEVICE_PAGE+"?type=monthly";
  private static String CONSUMER_VYNCS_FLEET_PAGE = "Vyncs2.0/FleetUpgrade.aspx";

  // fleet urls
  private static String FLEET_ADAPTER_PAGE = "FleetCablePurchase.aspx";
  /**
   * Fleet pages are appended straight to the portal base, without the Vyncs2.0 folder that the
   * consumer pages use.
   */
  private static String FLEET_EXTENSION_PAGE = "FleetOBDCablePurchase.aspx";
  private static String FLEET_GPS_RATE_PAGE = "GPSRate.aspx";
  private static String FLEET_AUTO_REFRESH_PAGE = "FleetRefresh.aspx";
  private static String FLEET_DRIVER_SAFETY_PAGE = "FleetDriverUpgrade.aspx";
  private static String FLEET_SHIELD_SOS_SMS_PAGE = "ShieldSOSUpgrade.aspx";
  private static String FLEET_ACTIVATE_DEVICE_PAGE = "DeviceActivationFleet.aspx";
  private static String FLEET_DEVICE_TO_FLEET_PAGE = "DeviceUpgrade.aspx";



  /**
   * Filled by UpgradeFragment_ViewBinding from the fragment_upgrade layout and handed to the base
   * class through placeHolderView() and webView().
   */
  @BindView(R.id.placeholder_view) ConstraintLayout placeholderView;
  @BindView(R.id.web_view) WebView upgradesWebview;

  /**
   * Starts as the generic heading and is overwritten by getUrl whenever a user is present.
   */
  private String titleTextStr = "Upgrades";


  /**
   * Packs pageType into the fragment arguments through getArgsBundle, so the type is kept when the
   * system recreates the fragment.
   */
  public static UpgradeFragment newInstance(String pageType) {
    UpgradeFragment fragment = new UpgradeFragment();
    fragment.setArguments(getArgsBundle(pageType));
    return fragment;
  }


  @Override public String tag() {
    return TAG;
  }

  @Override public int layoutId() {
    return R.layout.fragment_upgrade;
  }

  @Override public String title() {
    return titleTextStr;
  }

  @Override public ConstraintLayout placeHolderView() {
    return placeholderView;
  }

  @Override public WebView webView() {
    return upgradesWebview;
  }

  @Override public String getUrl() {
    // With no user the method returns an empty string and leaves the title unchanged.
    User user = viewModel.getUser();
    String pageLink = "";

    if (user != null) {
      // Categories 0 and 20 choose the consumer pages, and every other category chooses the fleet
      // pages; for example, category 5 with TYPE_ADAPTER yields FleetCablePurchase.aspx.
      boolean isConnected = user.getCategory() == 0 || user.getCategory() == 20;// 0 consumer, 20 vyncs fleet else fleet
      if (urlType.equalsIgnoreCase(TYPE_NEW_DEVICE)) {
        // Both checkout types build the same license-based link and differ only in their title.
        pageLink = formatCheckoutUrl();
        titleTextStr = getString(R.string.upgrade_new_device);
      } else if (urlType.equalsIgnoreCase(TYPE_NEW_SHIELD)) {
        pageLink = formatCheckoutUrl();
        titleTextStr = getString(R.string.upgrade_new_shield);
      } else if (urlType.equalsIgnoreCase(TYPE_ACTIVATE_DEVICE)) {
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_ACTIVATE_DEVICE_PAGE : FLEET_ACTIVATE_DEVICE_PAGE);
        titleTextStr = getString(R.string.upgrade_activate_device);
      } else if (urlType.equalsIgnoreCase(TYPE_ADAPTER)) {
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_ADAPTER_PAGE : FLEET_ADAPTER_PAGE);
        titleTextStr = getString(R.string.upgrade_adapter_cable);
      } else if (urlType.equalsIgnoreCase(TYPE_AUTO_REFRESH)) {
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_AUTO_REFRESH_PAGE : FLEET_AUTO_REFRESH_PAGE);
        titleTextStr = getString(R.string.upgrade_auto_refresh);
      } else if (urlType.equalsIgnoreCase(TYPE_ROADSIDE)) {
        // Roadside and monthly renewal have no fleet page, so they use the consumer page whatever
        // the category.
        pageLink = formatUpgradeUrl(CONSUMER_ROADSIDE_PAGE);
        titleTextStr = getString(R.string.upgrade_roadside);
      } else if (urlType.equalsIgnoreCase(TYPE_EXTENSION)) {
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_EXTENSION_PAGE : FLEET_EXTENSION_PAGE);
        titleTextStr = getString(R.string.upgrade_extension_cable);
      } else if (urlType.equalsIgnoreCase(TYPE_DRIVER_SAFETY)) {
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_DRIVER_SAFETY_PAGE : FLEET_DRIVER_SAFETY_PAGE);
        titleTextStr = getString(R.string.upgrade_driver_safety);
      } else if (urlType.equalsIgnoreCase(TYPE_SHIELD_SOS_SMS)) {
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_SHIELD_SOS_SMS_PAGE : FLEET_SHIELD_SOS_SMS_PAGE);
        titleTextStr = getString(R.string.upgrade_shield_sos_sms);
      } else if (urlType.equalsIgnoreCase(TYPE_GPS_RATE)) {
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_GPS_RATE_PAGE : FLEET_GPS_RATE_PAGE);
        titleTextStr = getString(R.string.upgrade_gps_rate);
      } else if (urlType.equalsIgnoreCase(TYPE_MONTHLY_RENEW)) {
        pageLink = formatUpgradeUrl(CONSUMER_MONTHLY_DEVICE_PAGE);
        titleTextStr = getString(R.string.upgrade_monthly_service);
      } else{
        // Any unmatched type, TYPE_VYNCS_FLEET included, lands here. Category 0 or 20 gets the
        // fleet upgrade page and title; other categories get the device-to-fleet page and title.
        pageLink = formatUpgradeUrl(isConnected ? CONSUMER_VYNCS_FLEET_PAGE : FLEET_DEVICE_TO_FLEET_PAGE);
        titleTextStr = getString(isConnected ? R.string.upgrade_vyncs_fleet: R.string.upgrade_device_to_fleet);
      }
    }
    return pageLink;
  }


  private String formatUpgradeUrl(String type){
    User user = viewModel.getUser();
    // The portal address is lowercased and the webportal.asmx service name is removed wherever it
    // appears, leaving the site base; for example, .../api/WebPortal.asmx becomes .../api/, and
    // then Vyncs2.0/CableAdapter.aspx is added.
    String NEW_URL = viewModel.getUser().getUrl().toLowerCase()
            .replace("webportal.asmx", "");
    // Fields are joined with semicolons in the order timestamp, username, password before
    // encryption.
    String data = Utils.getCurrentTimeStamp() + ";" + user.getUsername() + ";" + user.getPassword();
    // The encrypted bytes are turned back into text with the platform default charset, and that
    // text is appended as the data parameter.
    String encodedData = new String(EncryptionUtil.encrypt(data.getBytes()));
    String link = NEW_URL + type ;
    // Pages that already carry a query, such as the monthly one, get &data=, and the rest get
    // ?data=.
    if(link.contains("?")){
      link = link + "&data=" + encodedData;
    }else{
      link = link + "?data=" + encodedData;
    }
    return link;
  }


  private String formatCheckoutUrl(){
    User user = viewModel.getUser();
    // Uses only the license and not the portal address, so checkout links always start with
    // NEW_DEVICE_URL.
    String data = user.getLicense();
    String encodedData = new String(EncryptionUtil.encrypt(data.getBytes()));
    String link = NEW_DEVICE_URL + "?userLicense=" + encodedData; // for both shield and new device
    return link;
  }
}
