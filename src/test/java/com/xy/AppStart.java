package com.xy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, its host here: the launcher screen named in the manifest, the
 * user tapping "allow", the browser answering the WebGL page, and every screen that the app then
 * opens. Run it with: mvn -B -q test -Dtest=AppStart -Dnetwork.baseUrl=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Prints each screen that opens and the game's address, and asserts nothing about them.
     */
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the launcher screen from the manifest. setup() runs it through
        // create, start and resume.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        // Permissions come first: the splash shows its web view, which answerWebGL needs, only
        // once they are answered.
        Host.answerPermissions(screen, true);
        Host.answerWebGL(screen, "1");
        // The splash opens the next screen 2000 ms after the WebGL answer.
        Host.idleFor(2000);
        // Starts every screen that the previous one asked for, until none asks. The last one is
        // the game.
        for (Activity next = Host.startNext(); next != null; next = Host.startNext()) {
            screen = next;
            System.out.println("screen: " + screen.getClass().getName());
        }
        final Activity game = screen;
        Host.idleUntil(() -> Host.find(game, android.webkit.WebView.class) != null);
        System.out.println("game address: " + shadowOf(Host.find(game, android.webkit.WebView.class)).getLastLoadedUrl());
        Host.idleFor(1000);
        System.out.println("update dialog: " + (ShadowAlertDialog.getLatestAlertDialog() != null));
    }
}
