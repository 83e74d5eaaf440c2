/*
 * Robolectric tests of MainActivity, read through the activity's views, the intents it starts and
 * the log lines of the engine and ad classes. Each test starts an activity, idles the main looper
 * so that posted ad answers run, then calls JSBridge from another thread or clicks views. The load
 * error in TTAdSdk is static and startWithUpdate rewrites the config file, so both are put back.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lequ.pkwzx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @After
    public void clearLoadError() {
        // Without this, an error code set by one test would make the loads of every later test
        // fail.
        TTAdSdk.setLoadError(null, null);
    }

    private MainActivity start() {
        return start(controller);
    }

    private static MainActivity start(ActivityController<MainActivity> controller) {
        // setup takes the activity through create to resume; the idle then runs the ad answers
        // posted in the meantime.
        controller.setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game script's call, made on the engine's script thread. */
    private static void fromScript(Runnable call) throws InterruptedException {
        // A second thread makes the call, as the engine's script thread would. join waits until
        // its Runnable is posted, and idle runs that Runnable and everything it posts.
        Thread script = new Thread(call);
        script.start();
        script.join();
        idle();
    }

    private static long logs(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }

    private static ViewGroup container(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void gameStartShowsEngineViewBesideBanner() {
        MainActivity activity = start();
        // Expected after start: a full-screen window, the splash dialog still up, the engine's
        // view first in the game container showing its gameUrl option, and one banner.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        TextView game = (TextView) container(activity, R.id.game_container).getChildAt(0);
        assertEquals("http://stand.alone.version/index.js", game.getText().toString());
        assertEquals(1, container(activity, R.id.banner_container).getChildCount());
    }

    @Test
    public void loadedGameHidesSplashDialog() throws Exception {
        start();
        fromScript(JSBridge::hideSplash);
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    private NetworkInfo goOffline() {
        ConnectivityManager cm = controller.get().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return online;
    }

    @Test
    public void offlineSettingsAndBackRetriesStart() {
        NetworkInfo online = goOffline();
        MainActivity activity = start();
        // Started offline, no engine view is added. The dialog's positive button must open the
        // wireless settings for a result under AR_CHECK_UPDATE.
        assertEquals(0, container(activity, R.id.game_container).getChildCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        // Back online, delivering that result must make the activity start again and add the
        // engine view.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(1, container(activity, R.id.game_container).getChildCount());
    }

    @Test
    public void offlineDeclinedFinishesWithoutEngine() {
        goOffline();
        MainActivity activity = start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Even through destroy, GameEngine must log nothing: no init, lifecycle call or script
        // line reached an engine.
        controller.pause().stop().destroy();
        assertTrue(ShadowLog.getLogsForTag("GameEngine").isEmpty());
    }

    /** Starts with IsHandleUpdateAPK on and ApkUpdateUrl naming a file that holds update. */
    private MainActivity startWithUpdate(String update) throws Exception {
        // The classpath copy of assets/config.ini is overwritten before the activity starts. The
        // shipped bytes are written back in finally, whether or not the start succeeded.
        Path config = Paths.get(MainActivity.class.getResource("/assets/config.ini").toURI());
        byte[] shipped = Files.readAllBytes(config);
        File answer = File.createTempFile("update", ".txt");
        answer.deleteOnExit();
        Files.write(answer.toPath(), update.getBytes());
        Files.write(config, ("CheckNetwork=1\nIsHandleUpdateAPK=1\nApkUpdateUrl=" + answer.toURI() + "\n").getBytes());
        try {
            MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
            // The update answer comes from a background thread, so this waits up to 200 × 10 ms,
            // about 2 s, for finishing or isLoad, idling each time so the posted answer can run.
            for (int i = 0; i < 200 && !activity.isFinishing() && !activity.isLoad; i++) {
                Thread.sleep(10);
                idle();
            }
            return activity;
        } finally {
            Files.write(config, shipped);
        }
    }

    @Test
    public void updateCheckCurrentStartsEngineNewerFinishes() throws Exception {
        // AutoUpdateAPK goes on unless the latest versionCode is above the installed one. Since 1
        // starts the engine while 2 finishes the activity, the installed versionCode is 1.
        MainActivity current = startWithUpdate("1\nhttp://localhost/app.apk\n");
        assertEquals(1, container(current, R.id.game_container).getChildCount());

        MainActivity newer = startWithUpdate("2\nhttp://localhost/app.apk\n");
        assertTrue(newer.isFinishing());
        Intent download = shadowOf(newer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://localhost/app.apk", download.getDataString());
    }

    @Test
    public void verifiedRewardReachesGameScriptAndNextLoads() throws Exception {
        start();
        // The reward ad reports shown, completed, verified and closed at once. reward() must reach
        // the script exactly once, and a second reward load must follow the one made at start.
        fromScript(JSBridge::showRewardVideo);
        assertEquals(1, logs("GameEngine", "runScript: reward()"));
        assertEquals(2, logs("TTAdNative", "load reward 949082511"));
    }

    @Test
    public void fullScreenVideoShownThenNextLoads() throws Exception {
        start();
        fromScript(JSBridge::showFullScreenVideo);
        // Counted 2: the load made at start and one more after the video was shown.
        assertEquals(2, logs("TTAdNative", "load fullscreen 949082507"));
    }

    @Test
    public void bannerDislikeRemovesAndReloads() {
        MainActivity activity = start();
        ViewGroup banners = container(activity, R.id.banner_container);
        ViewGroup banner = (ViewGroup) banners.getChildAt(0);
        // Child 1 is the banner's ✕ button. Picking the first reason must remove the banner before
        // any idle, and the idle then loads and adds a new one.
        banner.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, banners.getChildCount());
        idle();
        assertEquals(2, logs("TTAdNative", "load banner 949082493"));
        assertNotSame(banner, banners.getChildAt(0));
    }

    @Test
    public void loadErrorsRetryOnlyListedCodes() {
        // Code 602 fails every load at start, so no banner shows. With 40001 set, 13 s of idling
        // lets each retry run and fail once more; exactly 2 loads per kind means 602 was retried
        // and 40001 was not.
        TTAdSdk.setLoadError(602, "retried");
        MainActivity activity = start();
        assertEquals(0, container(activity, R.id.banner_container).getChildCount());
        TTAdSdk.setLoadError(40001, "not retried");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (String load : new String[] {"reward 949082511", "banner 949082493", "fullscreen 949082507"}) {
            assertEquals(load, 2, logs("TTAdNative", "load " + load));
        }
        assertNull(activity.mTTRewardVideoAd);
    }

    @Test
    public void lifecycleReachesEngineAndDestroyDropsAds() {
        MainActivity activity = start();
        // setup resumed once, so adding pause, resume, pause gives onPause 2 times and onResume 2
        // times, then onDestroy once. Destroy must also drop both video ads and every banner.
        controller.pause().resume().pause().stop().destroy();
        assertEquals(2, logs("GameEngine", "onPause"));
        assertEquals(2, logs("GameEngine", "onResume"));
        assertEquals(1, logs("GameEngine", "onDestroy"));
        assertNull(activity.mTTRewardVideoAd);
        assertNull(activity.mTTFullScreenVideoAd);
        assertEquals(0, container(activity, R.id.banner_container).getChildCount());
    }
}
