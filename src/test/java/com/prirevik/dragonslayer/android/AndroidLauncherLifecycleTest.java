/*
 * Robolectric tests for the launcher activity's shutdown timer, run by moving the main looper's
 * clock forward instead of waiting in real time. Each test launches the activity with its surface
 * shown, pauses it and advances simulated time with waitMinutes. It then checks whether the game
 * is logging out and the activity is finishing. A plain pause allows five minutes and a pause
 * after starting another activity allows twenty; both resume and destroy remove the pending
 * shutdown.
 */
package com.prirevik.dragonslayer.android;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.prirevik.dragonslayer.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The activity's pause timeout: posted on pause, cancelled on resume and on destroy, and when it runs out the game
 * shuts down.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherLifecycleTest {

    /** Launches the activity and shows its surface, as the phone does before any pause. */
    private static ActivityController<AndroidLauncher> launch() throws Exception {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        Phone.showSurface(1280, 720);
        return controller;
    }

    private static void waitMinutes(double minutes) {
        // Idling the main looper for this long runs every task due within that time. Minutes
        // become milliseconds and are truncated, so 4.9 gives 294000.
        ShadowLooper.idleMainLooper((long) (minutes * MINUTES.toMillis(1)), MILLISECONDS);
    }

    @Test
    public void aPauseShutsTheGameDownAfterFiveMinutesUnlessItResumes() throws Exception {
        ActivityController<AndroidLauncher> controller = launch();
        AndroidLauncher launcher = controller.get();

        controller.pause();
        // Just under five minutes, so the timer must not have fired before the resume.
        waitMinutes(4.9);
        controller.resume();
        // Thirty minutes after the resume is far past the timeout, so any timer still posted would
        // have fired.
        waitMinutes(30);
        assertFalse("resume cancels the shutdown", launcher.game.isLoggingOut() || launcher.isFinishing());

        controller.pause();
        // Exactly five minutes after the second pause is enough for the timer to fire.
        waitMinutes(5);
        assertTrue(launcher.game.isLoggingOut());
        assertTrue(launcher.isFinishing());

        controller.stop().destroy();
        assertTrue(launcher.isDestroyed());
    }

    @Test
    public void anotherActivityGetsTwentyMinutesAndDestroyDropsThePendingShutdown() throws Exception {
        ActivityController<AndroidLauncher> controller = launch();
        AndroidLauncher launcher = controller.get();

        // Starting another activity before the pause selects the twenty-minute timeout, so 19.9
        // minutes is still too early.
        launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")));
        controller.pause();
        waitMinutes(19.9);
        assertFalse(launcher.game.isLoggingOut());

        controller.stop().destroy();
        // One more minute brings the total to 20.9, so the timer would have fired if destroy had
        // left it posted.
        waitMinutes(1);
        assertTrue(launcher.isDestroyed());
        assertFalse("destroy cancels the shutdown", launcher.game.isLoggingOut());
    }

    @Test
    public void theGameStartsOnAPhoneWithoutWifi() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Removing the wifi entry checks that launching does not depend on wifi being present.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        AndroidLauncher launcher = launch().get();
        assertFalse(launcher.isFinishing());
    }
}
