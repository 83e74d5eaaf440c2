/*
 * Carries the game script's requests to the splash dialog and the two video ads that MainActivity
 * holds, and hands a reward back to the script as the line reward(). Each request only posts a
 * Runnable to the UI thread and returns, so the script thread never waits for an ad or the dialog.
 */
package demo;

import layaair.game.Market.GameEngine;

/**
 * What the game script calls through the engine. Those calls come on the engine's script thread,
 * so the UI work is handed to MainActivity's UI thread.
 */
public class JSBridge {

    /**
     * Must be set before any method other than sendReward is called; while it is null, each of
     * them throws a NullPointerException on the calling thread.
     */
    public static MainActivity mMainActivity;

    // 游戏加载完成，关闭加载页
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.hideSplash();
            }
        });
    }

    // 播放激励视频，未加载完成时不播放
    public static void showRewardVideo() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainActivity.mTTRewardVideoAd != null) {
                    mMainActivity.mTTRewardVideoAd.showRewardVideoAd(mMainActivity);
                }
            }
        });
    }

    // 播放全屏视频，未加载完成时不播放
    public static void showFullScreenVideo() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainActivity.mTTFullScreenVideoAd != null) {
                    mMainActivity.mTTFullScreenVideoAd.showFullScreenVideoAd(mMainActivity);
                }
            }
        });
    }

    // 奖励有效，调用游戏脚本的reward
    public static void sendReward() {
        GameEngine.runScript("reward()");
    }
}
