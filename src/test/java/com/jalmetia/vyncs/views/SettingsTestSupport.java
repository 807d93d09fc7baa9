package com.jalmetia.vyncs.views;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Drawer, dialogs, web pages and the stand-in's accounts for the settings and web page tests. */
public abstract class SettingsTestSupport extends AppTestSupport {

    /** Opens the side drawer and taps the item. */
    protected void drawer(int itemId) {
        ((DrawerLayout) view(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        idle();
        click(itemId);
    }

    /** Taps the entry at position in the list view. */
    protected static void pickItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    /** The newest dialog that is showing, or null. */
    protected static Dialog showing() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The newest showing dialog, once there is one. */
    protected static Dialog dialogShown() {
        idleUntil(() -> showing() != null);
        return showing();
    }

    /**
     * Waits for a showing dialog to say the text, and returns the newest that does. Another dialog
     * may have opened over it: the home page's activation notice comes when its reply does.
     */
    protected static Dialog dialogSaying(String text) {
        try {
            idleUntil(() -> saying(text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no dialog saying \"" + text + "\", showing: "
                    + (showing() == null ? "none" : "\"" + message(showing()) + "\""));
        }
        return saying(text);
    }

    private static Dialog saying(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && text.equals(message(dialogs.get(i)))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_*) of a platform or appcompat alert dialog. */
    protected static void press(Dialog dialog, int which) {
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    protected static void ok(Dialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    protected static String loadedUrl(WebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("no page loaded", url);
        return url;
    }

    /** The next page the app asked a browser to show (other started intents, e.g. permission requests, skipped), or null. */
    protected Intent startedIntent() {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent;
    }

    /** A showing dialog that holds a view of the id, once there is one. */
    protected static Dialog dialogWith(int viewId) {
        java.util.function.Supplier<Dialog> find = () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    return dialog;
                }
            }
            return null;
        };
        idleUntil(() -> find.get() != null);
        return find.get();
    }

    /** The base the web pages are built on: the user's URL, lower case, without "webportal.asmx". */
    protected String pageBase() {
        return server.url().toLowerCase().replace("webportal.asmx", "");
    }

    /**
     * Reads the text EncryptionUtil put into a page address (IV then AES/CBC cipher text, URL-safe
     * Base64), with the key it uses when none is set.
     */
    protected static String decrypt(String data) throws Exception {
        byte[] bytes = Base64.getUrlDecoder().decode(data);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new byte[32], "AES"),
                new IvParameterSpec(Arrays.copyOf(bytes, 16)));
        return new String(cipher.doFinal(Arrays.copyOfRange(bytes, 16, bytes.length)), StandardCharsets.UTF_8);
    }

    /** The address up to "?name=" and the decrypted value after it. */
    protected static String[] splitEncrypted(String url, String name) throws Exception {
        int start = url.indexOf("?" + name + "=");
        if (start < 0) {
            throw new AssertionError(name + " missing in " + url);
        }
        return new String[] {url.substring(0, start), decrypt(url.substring(start + name.length() + 2))};
    }

    /** The stand-in's account of the username, whether open or closed, or null. */
    protected JSONObject account(String username) throws JSONException {
        JSONObject state = server.state();
        for (String list : new String[] {"accounts", "closedAccounts"}) {
            JSONArray accounts = state.optJSONArray(list);
            for (int i = 0; accounts != null && i < accounts.length(); i++) {
                if (accounts.getJSONObject(i).optString("username").equalsIgnoreCase(username)) {
                    return accounts.getJSONObject(i);
                }
            }
        }
        return null;
    }
}
