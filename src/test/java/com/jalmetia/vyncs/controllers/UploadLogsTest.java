package com.jalmetia.vyncs.controllers;

import static org.junit.Assert.assertTrue;

import com.jalmetia.vyncs.AppTestSupport;
import com.jalmetia.vyncs.R;
import com.jalmetia.vyncs.views.fragments.ConsumerHomeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadLogsTest extends AppTestSupport {

    @Test
    public void uploadLogsFromTheDrawerSendsTheAppsLog() throws Exception {
        startServer("{\"accounts\": [{\"username\": \"ann@example.com\", \"password\": \"secret1\","
                + " \"license\": \"2041:ANN7\", \"category\": 0, \"permission\": 1}]}");
        logIn("ann@example.com", "secret1");
        waitFor(ConsumerHomeFragment.class);

        click(R.id.nav_upload_logs);
        idleUntil(() -> logs() != null);
        assertTrue(logs().getString(0).contains("MainController: authenticated()"));
    }

    private JSONArray logs() {
        try {
            return server.state().getJSONArray("accounts").getJSONObject(0).optJSONArray("logs");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
