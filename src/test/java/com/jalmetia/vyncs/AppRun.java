package com.jalmetia.vyncs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import server.StandInServer;

/**
 * Starts the app as Android would, under Robolectric, against the server stand-in on the state
 * file given as -Dvyncs.state, logs in with -Dvyncs.login=username:password if given, and writes a screenshot of what it shows to -Dvyncs.screenshot.
 * Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends AppTestSupport {

    @Test
    public void run() throws Exception {
        server = StandInServer.load(Paths.get(System.getProperty("vyncs.state", "stubs/server/example-state.json")));
        server.start(0);
        com.jalmetia.vyncs.repository.ServerRequests.URL = server.url();
        String login = System.getProperty("vyncs.login", "");
        if (login.contains(":")) {
            logIn(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            idleUntil(() -> shown(com.jalmetia.vyncs.views.fragments.LoginFragment.class) == null);
        } else {
            launch();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("vyncs.screenshot", "target/screen.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder shown = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.append(fragment.getClass().getSimpleName()).append(' ');
            }
        }
        System.out.println("App started, showing: " + shown.toString().trim());
        System.out.println("Screenshot: " + file);
    }
}
