/*
 * Robolectric tests of SplashActivity. Each test launches it through the shared controller and
 * idles the main looper so the splash ad's answer runs, then checks whether MainActivity was
 * started and the splash is finishing.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lequ.pkwzx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);

    @After
    public void clearLoadError() {
        TTAdSdk.setLoadError(null, null);
    }

    private SplashActivity launch() {
        SplashActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertWentToMain(SplashActivity activity) {
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchShowsSplashAdInContainer() {
        SplashActivity activity = launch();
        ViewGroup container = activity.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        // Right after launch only the ad is up: one child in splash_container, a splash load asked
        // with a 3500 ms timeout, and no MainActivity yet.
        assertTrue(ShadowLog.getLogsForTag("TTAdNative").stream().anyMatch(l -> l.msg.equals("load splash 887824114 timeout 3500")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countdownOverGoesToMain() {
        SplashActivity activity = launch();
        // 5 s is past TTSplashAd's 3 s countdown, so onAdTimeOver has fired and must have led to
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertWentToMain(activity);
    }

    @Test
    public void skipGoesToMainOnce() {
        SplashActivity activity = launch();
        ViewGroup ad = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildAt(0);
        // Child 1 is the ad's button, which cancels the countdown and reports a skip; idling 5 s
        // afterwards must start nothing more.
        ad.getChildAt(1).performClick();
        assertWentToMain(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadErrorGoesToMain() {
        // Every load now fails with 40001, and a failed splash must still go straight on to
        // MainActivity.
        TTAdSdk.setLoadError(40001, "no ad");
        assertWentToMain(launch());
    }

    @Test
    public void leftAndCameBackGoesToMain() {
        SplashActivity activity = launch();
        // Leaving the splash and coming back, with no time idled and so before the countdown ends,
        // must go to MainActivity without waiting for the ad.
        controller.pause().stop().restart().start().resume();
        assertWentToMain(activity);
    }
}
