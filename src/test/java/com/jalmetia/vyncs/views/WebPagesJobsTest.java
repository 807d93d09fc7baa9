package com.jalmetia.vyncs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.dialogs.CustomMaintenanceDialog;
import com.jalmetia.vyncs.views.dialogs.ShopAtVyncsDialog;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;
import com.jalmetia.vyncs.views.fragments.CustomMaintenanceListFragment;
import com.jalmetia.vyncs.views.fragments.ReferFriendFragment;
import com.jalmetia.vyncs.views.fragments.RenewServicesFragment;
import com.jalmetia.vyncs.views.fragments.RewardWebTutorialFragment;
import com.jalmetia.vyncs.views.fragments.ShopAtVyncsFragment;
import com.jalmetia.vyncs.views.fragments.ShopAtVyncsTutorialFragment;
import com.jalmetia.vyncs.views.fragments.UpgradeFragment;
import com.jalmetia.vyncs.views.fragments.WebFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 39 to 45: the web pages. No outside page loads here; each job's result is the address the
 * web view or the browser is asked for, with the account data the app encrypts into it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobsTest extends SettingsTestSupport {

    private static final String USER = "ann@example.com";
    private static final String ACCOUNT = "{\"username\": \"ann@example.com\", \"password\": \"Secret1!\","
            + " \"license\": \"2041:ANN7\", \"category\": CATEGORY, \"permission\": 1, \"firstName\": \"Ann\","
            + " \"lastName\": \"Lee\", \"country\": \"United States\"}";

    private void logInAs(int category, String extraState) throws Exception {
        startServer("{" + extraState + "\"accounts\": [" + ACCOUNT.replace("CATEGORY", "" + category) + "]}");
        logIn(USER, "Secret1!");
    }

    private void logInConsumer(String extraState) throws Exception {
        logInAs(0, extraState);
        waitFor(ConsumerHomeFragment.class);
    }

    /** The page address without its data, and checks the data is time;username;password. */
    private String pageWithUserData(String url) throws Exception {
        String[] parts = splitEncrypted(url, "data");
        assertTrue(parts[1], parts[1].matches("[^;]+;ann@example.com;Secret1!"));
        return parts[0];
    }

    @Test
    public void upgradePagesFromTheDrawer() throws Exception {
        logInConsumer("");
        drawer(R.id.nav_new_device);
        waitFor(UpgradeFragment.class);
        String[] checkout = splitEncrypted(loadedUrl(shown(UpgradeFragment.class).webView()), "userLicense");
        assertEquals(UpgradeFragment.NEW_DEVICE_URL, checkout[0]);
        assertEquals("2041:ANN7", checkout[1]);

        int[] items = {R.id.nav_roadside, R.id.nav_gps_rate, R.id.nav_auto_refresh, R.id.nav_driver_safety,
                R.id.nav_activate_device, R.id.nav_vyncs_fleet};
        String[] pages = {"PurchaseRoadsideAssistance.aspx", "DeviceFrequency.aspx", "AutoRefresh.aspx",
                "DriverUpgrade.aspx", "DeviceActivation.aspx", "FleetUpgrade.aspx"};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            idleUntil(() -> shown(UpgradeFragment.class) != null
                    && shown(UpgradeFragment.class).webView().getUrl() != null);
            assertEquals(pageBase() + "Vyncs2.0/" + pages[i],
                    pageWithUserData(loadedUrl(shown(UpgradeFragment.class).webView())));
        }
    }

    @Test
    public void renewServicesAndRewardsTutorialPages() throws Exception {
        logInConsumer("");
        drawer(R.id.nav_renew_services);
        waitFor(RenewServicesFragment.class);
        assertEquals(pageBase() + "Vyncs2.0/Renew.aspx",
                pageWithUserData(loadedUrl(shown(RenewServicesFragment.class).webView())));

        drawer(R.id.nav_reward_tutorial);
        waitFor(RewardWebTutorialFragment.class);
        assertEquals(pageBase() + "Vyncs2.0/fuel-rewards.aspx",
                pageWithUserData(loadedUrl(shown(RewardWebTutorialFragment.class).webView())));
    }

    @Test
    public void groupsAccountsGetTheProductsPageInTheBrowser() throws Exception {
        logInAs(20, "");
        idleUntil(() -> activity.getViewModel().getUser() != null
                && activity.findViewById(R.id.nav_upgrades).getVisibility() == View.VISIBLE);
        drawer(R.id.nav_upgrades);
        Intent browser = startedIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String[] parts = splitEncrypted(browser.getDataString(), "userLicense");
        assertEquals("https://www.vehicle-portal.example/product.aspx", parts[0]);
        assertEquals("2041:ANN7", parts[1]);
    }

    @Test
    public void referAFriendCopiesTheLinkAndSendsTheEmail() throws Exception {
        logInConsumer("");
        drawer(R.id.nav_refer_a_friend);
        waitFor(ReferFriendFragment.class);
        click(R.id.invite_clipboard_image);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // the referral code is the license's code after the colon, in Base64
        assertEquals("https://portal.example/index.aspx?ref=QU5ONw==",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(R.id.invite_email_image);
        click(R.id.invite_email_send_button);
        ok(dialogSaying("Please enter an email address to send your referral."));
        type(R.id.invite_email_edit_text, "bob@example.com");
        click(R.id.invite_email_send_button);
        ok(dialogSaying("Your invitation was sent to bob@example.com."));
        JSONObject email = server.state().getJSONArray("outbox").getJSONObject(0);
        assertEquals("bob@example.com", email.getString("to"));
        assertEquals(USER, email.getString("from"));
        assertTrue(email.getString("body").endsWith("index.aspx?ref=QU5ONw=="));
    }

    @Test
    public void newsletterClearsTheUnseenBadge() throws Exception {
        logInConsumer("\"news\": [{\"id\": 3}, {\"id\": 4}],");
        View badge = activity.findViewById(R.id.news_letter_red_flag);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        drawer(R.id.nav_newsletter);
        waitFor(WebFragment.class);
        assertEquals(pageBase() + "Vyncs2.0/VyncsNewsConsumer.aspx",
                pageWithUserData(loadedUrl(shown(WebFragment.class).webView())));
        assertEquals(View.GONE, badge.getVisibility());
        idleUntil(() -> {
            try {
                return account(USER).optJSONArray("seenNews") != null
                        && account(USER).getJSONArray("seenNews").length() == 2;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void shopTutorialOnceThenTheDialogThenTheDealFinder() throws Exception {
        logInConsumer("");
        // the drawer item is hidden for every category; it is tapped as the drawer would
        click(R.id.nav_shop_at_vyncs);
        waitFor(ShopAtVyncsTutorialFragment.class);
        click(R.id.skip_button);
        // found by its view: the home page's activation notice may have opened over it
        dialogWith(R.id.deal_finder).findViewById(R.id.deal_finder).performClick();
        idle();
        waitFor(ShopAtVyncsFragment.class);
        assertEquals(pageBase() + "Vyncs2.0/vyncs_wishlist.aspx",
                pageWithUserData(loadedUrl(shown(ShopAtVyncsFragment.class).webView())));

        click(R.id.nav_shop_at_vyncs);
        assertTrue(dialogWith(R.id.deal_finder).isShowing());
        assertEquals(null, shown(ShopAtVyncsTutorialFragment.class));
    }

    @Test
    public void theShopAndCustomMaintenanceDialogsCloseWhenTheScreenIsRecreated() throws Exception {
        logInConsumer("");
        click(R.id.nav_shop_at_vyncs);
        click(R.id.skip_button);
        recreateAndCheckClosed(ShopAtVyncsDialog.class, R.id.deal_finder);
        click(R.id.nav_custom_maintenance);
        waitFor(CustomMaintenanceListFragment.class);
        click(R.id.create_custom_maintenance);
        recreateAndCheckClosed(CustomMaintenanceDialog.class, R.id.task_name_tv);
    }
}
