package com.jalmetia.vyncs.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: a locked account reads the EULA and unlocks with the IMEI of one of its devices. */
@RunWith(RobolectricTestRunner.class)
public class EulaTest extends AppTestSupport {

    private static final String STATE = "{\"eulaUrl\": \"http://127.0.0.1/eula.html\","
            + " \"accounts\": [{\"username\": \"ann\", \"password\": \"secret1\", \"license\": \"2041:ANN7\","
            + " \"category\": 0, \"permission\": 0, \"firstName\": \"Ann\", \"lastName\": \"Lee\","
            + " \"vehicles\": [{\"vid\": \"501\", \"vehicleName\": \"Blue Civic\", \"deviceId\": 351000000000001}]},"
            + " {\"username\": \"bob\", \"password\": \"secret2\", \"license\": \"2042:BOB7\", \"category\": 0,"
            + " \"permission\": 1, \"devices\": [{\"deviceId\": 351000000000002}]}]}";

    @Before
    public void setUp() throws Exception {
        startServer(STATE);
    }

    @Test
    public void agreeingWithOneOfTheAccountsDevicesUnlocksIt() throws Exception {
        logIn("ann", "secret1");
        waitFor(EulaFragment.class);
        WebView eula = (WebView) view(R.id.webView);
        idleUntil(() -> "http://127.0.0.1/eula.html".equals(shadowOf(eula).getLastLoadedUrl()));

        click(R.id.agree_btn);
        dialogSaying("Please enter an IMEI.");
        type(R.id.editText2, "351000000000002");
        click(R.id.agree_btn);
        dialogSaying("This IMEI is not one of your account's devices.");
        assertEquals(0, server.state().getJSONArray("accounts").getJSONObject(0).getInt("permission"));

        type(R.id.editText2, "351000000000001");
        click(R.id.agree_btn);
        waitFor(ConsumerHomeFragment.class);
        assertEquals(1, server.state().getJSONArray("accounts").getJSONObject(0).getInt("permission"));
    }

    private void dialogSaying(String message) {
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return dialog != null && dialog.isShowing() && text != null && message.equals(text.getText().toString());
        });
        ShadowDialog.getLatestDialog().dismiss();
    }
}
