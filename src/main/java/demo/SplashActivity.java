/*
 * Shows a full-screen splash ad as the launch screen, then hands off to MainActivity. onCreate
 * inflates the splash container and requests the ad with a 3500 ms timeout. A load error, a
 * timeout, a missing view or a finishing activity moves on at once, while a shown ad moves on when
 * it is skipped or its countdown ends. mForceGoMain is set in onStop, so if the user leaves during
 * the ad, for example for another app, coming back to this activity moves on instead of showing
 * the ad again.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lequ.pkwzx.R;

import utils.UIUtils;

public class SplashActivity extends Activity {

    // 开屏广告配置项
    // 开屏广告加载超时时间,这里设置了3500ms
    private static final int AD_TIME_OUT = 3500;

    /**
     * Set in onStop and read in onResume; it is false on the first resume, so the initial onResume
     * does not skip the ad.
     */
    private boolean mForceGoMain;

    private static final String TAG = "SplashActivity";
    private TTAdNative mTTAdNative;

    private FrameLayout mSplashContainer; // 开屏广告显示的FrameLayout

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //step1:获取存放开屏广告的layout布局，用于放开屏广告view
        mSplashContainer = findViewById(R.id.splash_container);
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        //step3:请求开屏广告
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        //判断是否该跳转到主页面
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        //创建广告请求参数AdSlot
        // The express size is given in dp: the width comes from getScreenWidthDp, and the height
        // is converted from px with px2dip. setImageAcceptedSize takes the raw pixel size.
        float expressViewWidth = UIUtils.getScreenWidthDp(this);

        int width = UIUtils.getScreenWidthInPx(this);
        int height = UIUtils.getScreenHeight(this);
        // The same screen height feeds both sizes: raw pixels for the image size, converted to dp
        // for the express view.
        float expressViewHeight = UIUtils.px2dip(this, height);


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("887824114") //广告ID
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板渲染的view大小，单位dp
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "开屏广告请求失败 code: " + code + "; msg: " + message);
                // Errors are not retried here; the app moves on at once.
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onTimeout() {//开屏广告请求超时
                Log.e(TAG, "开屏广告加载超时");
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {//开屏广告请求回调
                // A null ad returns without navigating; nothing in this callback moves on to
                // MainActivity in that case.
                if (ad == null) {
                    return;
                }
                Log.d(TAG, "开屏广告请求成功");

                //获取SplashView
                View view = ad.getSplashView();

                // The ad is added only while the container exists and the activity is not
                // finishing; otherwise the activity moves on at once.
                if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {//获取view成功，否则跳转到主页面
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);

                    //设置开屏广告交互回调，即点击回调等
                    setSplashInteractionListener(ad);
                } else {
                    goToMainActivity();
                }

            }
        }, AD_TIME_OUT);
    }

    /**
     * 设置开屏广告交互回调，即点击回调等
     *
     * @param ttSplashAd 开屏广告对象
     */
    private void setSplashInteractionListener(TTSplashAd ttSplashAd) {
        //设置开屏广告交互回调
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "点击开屏广告");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "展示开屏广告");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "跳过开屏广告");
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "开屏广告倒计时结束");
                goToMainActivity();
            }
        });
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        //开屏广告结束，跳转到主页面，结束当前页面
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        // Clearing the container before finish detaches the ad view from this activity.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }

        //结束开屏广告页
        finish();
    }
}
