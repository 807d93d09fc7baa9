package com.jalmetia.vyncs.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalmetia.vyncs.models.User;
import com.jalmetia.vyncs.repository.MyData;
import com.jalmetia.vyncs.repository.MyLiveData;
import com.jalmetia.vyncs.repository.ServerRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Logging in the way LoginFragment does it: MainViewModel fetches the global URL, then logs in,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginThroughViewModelTest {

    private static final String STATE = "{\"accounts\": [{\"username\": \"ann@example.com\","
            + " \"password\": \"secret1\", \"license\": \"2041:ANN7\", \"category\": 1,"
            + " \"permission\": 2, \"firstName\": \"Ann\"}]}";

    private StandInServer server;
    private String defaultUrl;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(STATE);
        server.start(0);
        defaultUrl = ServerRequests.URL;
        ServerRequests.URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
        ServerRequests.URL = defaultUrl;
    }

    @Test
    public void loginGivesTheAccountOfTheState() {
        MyData<User> result = logIn("ann@example.com", "secret1");

        assertTrue(result.isSuccess());
        User user = result.getData();
        assertEquals("ann@example.com", user.getUsername());
        assertEquals("secret1", user.getPassword());
        assertEquals("2041:ANN7", user.getLicense());
        assertEquals(1, user.getCategory());
        assertEquals(2, user.getPermission());
        assertEquals(server.url(), user.getUrl());
    }

    @Test
    public void wrongPasswordGivesTheErrorTheWebcallPosts() {
        MyData<User> result = logIn("ann@example.com", "secret2");

        assertTrue(result.isError());
        assertEquals("Invalid username or password.", result.getError());
    }

    private MyData<User> logIn(String username, String password) {
        MainViewModel viewModel = new MainViewModel();
        assertEquals(server.url(), await(viewModel.getGlobalUrl()).getData());
        viewModel.login(username, password);
        return await(viewModel.getUserData());
    }

    /** Idles the main looper until the webcall's reply has been posted. */
    private static <T> MyData<T> await(MyLiveData<T> liveData) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            MyData<T> data = liveData.getValue();
            if (data != null && !data.isLoading()) {
                return data;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("no reply from the stand-in");
        return null;
    }
}
