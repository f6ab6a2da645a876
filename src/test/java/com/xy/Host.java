package com.xy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: the user's and the browser's answers, and the screens that
 * the app asks for.
 */
public final class Host {

    /**
     * Advances Robolectric's clock and runs what falls due on the main looper. It does not wait
     * for other threads.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds; network calls and AsyncTasks post back to it.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 20 ms each, roughly 10 s. The sleep gives background threads
        // time to post back.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A condition that never holds fails the test here.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static <T> T find(View view, Class<T> type) {
        // Depth first, in child order, with the view itself checked first. Answers null when
        // nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static <T> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * The user answers the screen's last permission request.
     */
    public static void answerPermissions(Activity activity, boolean allow) {
        // Robolectric records the permission dialog as a started activity. Taking it here keeps
        // startNext from treating it as the next screen.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (allow) {
            // The grant goes to the shadow application, so later permission checks agree with the
            // results delivered below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Answers with the request's own code, so the activity matches it to its request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
    }

    /**
     * The splash page tells the app through its JS bridge whether WebGL works, as a browser would.
     */
    public static void answerWebGL(Activity splash, String hasWebgl) throws Exception {
        // The bridge's class is not known here, so it is reached by reflection. setAccessible
        // allows calls into a class that is not public.
        Object bridge = shadowOf(find(splash, WebView.class)).getJavascriptInterface("JS");
        Method method = bridge.getClass().getMethod("hasWebgl", String.class);
        method.setAccessible(true);
        method.invoke(bridge, hasWebgl);
    }

    /**
     * Starts the screen that the app last asked for, or answers null when it asked for none.
     */
    public static Activity startNext() throws ClassNotFoundException {
        // getNextStartedActivity removes the intent, so each call moves on to the next one.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // The intent must name its component; an implicit one, such as a chooser, fails here.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Starts the game screen with the phone state granted and waits for its web view.
     */
    public static com.tencent.tmgp.mjzjzdtsjx.MainActivity startGame() throws InterruptedException {
        // Granted before the screen is built, so the game finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        com.tencent.tmgp.mjzjzdtsjx.MainActivity game =
                Robolectric.buildActivity(com.tencent.tmgp.mjzjzdtsjx.MainActivity.class).setup().get();
        idleUntil(() -> find(game, com.tencent.smtt.sdk.WebView.class) != null);
        return game;
    }

    /**
     * The user answers AndPermission's request, which opens its own screen for it.
     */
    public static void answerPermissionScreen(boolean allow) throws Exception {
        // AndPermission opens its screen after a post, so this waits until that start is recorded.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity bridge = startNext();
        assertTrue(bridge instanceof BridgeActivity);
        answerPermissions(bridge, allow);
    }

    /**
     * Runs the code, which must call System.exit, without ending the test run.
     */
    @SuppressWarnings("removal")
    public static void expectExit(Runnable code) {
        // setSecurityManager only works on a JVM that still allows it. From Java 18 that takes
        // -Djava.security.manager=allow.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing stops System.exit inside the code, and the message carries the exit
                // status.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
            // An AssertionError is not a SecurityException, so it escapes the catch when the code
            // returns normally.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertTrue(e.getMessage().startsWith("exit"));
        } finally {
            // Restored even on failure, so later tests can exit normally.
            System.setSecurityManager(before);
        }
    }
}
