/*
 * Runs the game engine in a full-screen activity and manages three ad slots from the ad SDK: a
 * rewarded video, a banner and a full-screen video. onCreate shows the splash dialog, creates the
 * ad loader and starts the three loads. It also inflates the layout that holds the banner and game
 * containers, then reads assets/config.ini and runs the update check, whose result either creates
 * the engine or finishes the activity. Each slot keeps its latest loaded ad in a public field and
 * loads again on a retryable error; the rewarded and full-screen ads also reload when closed, the
 * rewarded one after a playback error too, and the banner after a dislike. A verified reward
 * reaches the game through JSBridge.sendReward.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lequ.pkwzx.R;

import java.io.InputStream;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity{
    
    /**
     * Request code given to the network settings screen; onActivityResult matches it to run the
     * whole update check again when the user comes back.
     */
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Static, so the splash dialog stays reachable by class name; it is created and shown in
     * onCreate before the ads and the engine start.
     */
    public static SplashDialog mSplashDialog;
    /**
     * Both stay null until initEngine runs, so any code that touches them must check isLoad first.
     */
    private IPlugin mPlugin= null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Stays false if the update check ends in finish() or never reports back, so onDestroy then
     * skips engine teardown.
     */
    boolean isLoad = false;
    boolean isExit = false;

    /**
     * Null until createBannerAdView inflates the layout; initEngine adds the engine view here and
     * would throw if the layout were not set yet.
     */
    private FrameLayout gameContainer;//游戏
    /***广告***/
    private TTAdNative mTTAdNative;
    private FrameLayout mBannerAdContainer;//banner广告容器
    /**
     * Latest banner ad, replaced on each non-empty load and destroyed after a dislike and in
     * onDestroy.
     */
    public TTNativeExpressAd mTTBannerAd;

    /**
     * Replaced by every successful rewarded load; the listener attached at load time asks for the
     * next one once this one closes or fails to play.
     */
    public TTRewardVideoAd mTTRewardVideoAd;
    public TTNativeExpressAd mTTInterstitialAd;//模板渲染插屏
    /**
     * Replaced by every successful full-screen load, which also attaches the reload-on-close
     * listener.
     */
    public TTFullScreenVideoAd mTTFullScreenVideoAd;
    public final String TAG = "MainActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // requestFeature must run before any setContentView or Android throws. createBannerAdView
         // sets content later.
         getWindow().requestFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        JSBridge.mMainActivity = this;//将this指针传递给JSBridge中去
        // Shown first, so it covers the screen while the ad loads and the update check are under
        // way.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();

        //穿山甲广告
        initTTAdNative();
        // Each load needs mTTAdNative, so initTTAdNative must come first; the calls return at once
        // and report through their listeners, so the three requests overlap with the update check.
        loadRewardVideoAd("949082511");
        // This must come before checkApkUpdate: when IsHandleUpdateAPK is "0" or missing and the
        // network is up, the callback, and with it initEngine, runs synchronously inside that
        // call, and gameContainer has to be inflated by then.
        createBannerAdView("949082493");
        loadFullScreenVideoAd("949082507");
        // The engine is created only from the update callback, and only when it reports 1. Any
        // other value finishes the activity. Called once game_container exists to take its view.
        checkApkUpdate(this);
    }
  /**
   * Creates and configures the engine, then adds its view to game_container. isLoad is
   * set last, so the lifecycle forwards in onPause, onResume and onDestroy reach mPlugin only
   * after it has been initialised.
   */
  public void initEngine(){
      mProxy = new RuntimeProxy(this);
      mPlugin = new GameEngine(this);
      mPlugin.game_plugin_set_runtime_proxy(mProxy);
      mPlugin.game_plugin_set_option("localize", "true");
      mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
      mPlugin.game_plugin_init(3);
      // The engine view is fetched only after game_plugin_init; gameContainer is non-null here
      // because onCreate inflates the layout before starting the update check.
      gameContainer.addView(mPlugin.game_plugin_get_view());
      isLoad = true;
  }

    /**
     * Offers the system network settings in a modal dialog. Yes opens them with nType as the
     * request code, so onActivityResult can react on return; No finishes the activity. The context
     * must be an Activity, since both buttons cast it.
     */
    public void settingNetwork(final Context context,final int nType){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    Intent intent;
                    // Build.VERSION.SDK is the API level as a string. Above 10 the public wireless
                    // settings action is used; at 10 or below, for example 9, the settings app's
                    // WirelessSettings screen is targeted by component name.
                    if(Integer.valueOf(Build.VERSION.SDK) > 10 ){
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    }else{
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent,nType);
 
 
                }catch(Exception e){
                    // If no settings screen can be started, the exception is printed and
                    // onActivityResult is never reached, so the check does not rerun.
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
 
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog alert = builder.create();
        // Taps outside the dialog do not dismiss it.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
	 
	// 判断网络是否可用（配置关闭网络检查时直接视为可用）
    public boolean isOpenNetwork(Context context) {
        // With the check disabled in config, even an offline device passes.
        if(!config.GetInstance().m_bCheckNetwork)
            return true;
        
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the && chain stops before
        // dereferencing it, and otherwise the info is fetched up to three times.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable()&& connManager.getActiveNetworkInfo().isConnected())
        {
            return true;
        }
        else
            return false;
    }
 

    /**
     * When IsHandleUpdateAPK is anything but "0" (the default when the key is missing),
     * AutoUpdateAPK decides the value passed to callback. Otherwise 1 is passed straight away.
     * Without a network the callback is not called; the settings dialog takes over, and request
     * code AR_CHECK_UPDATE leads back here through onActivityResult.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback){
        if(isOpenNetwork(context)){
            if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0")))
            {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context,new ValueCallback<Integer>(){
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }});
            }
            else
            {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                // In this branch the callback runs before checkApkUpdate returns, not later.
                callback.onReceiveValue(1);
            }
        }
        else{
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }
    
    /**
     * Loads assets/config.ini from the classpath into the config singleton before each check, so
     * isOpenNetwork and the IsHandleUpdateAPK lookup read from it; a rerun from onActivityResult
     * reads the file again.
     */
    public void checkApkUpdate(Context context){
        InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);
        checkApkUpdate(context, new ValueCallback<Integer>(){
            @Override
            public void onReceiveValue(Integer value) {
                // Only 1 starts the engine; any other result ends the activity without one.
                if(value == 1)
                    initEngine();
                else {
                    finish();
                }
            }});
            
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
 
        // resultCode is not read: returning from settings by any route reruns the full check,
        // which shows the dialog again if the network is still down.
        switch(requestCode){
        case AR_CHECK_UPDATE:
            checkApkUpdate(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad)
            mPlugin.game_plugin_onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad)
            mPlugin.game_plugin_onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Engine teardown is skipped when initEngine never ran.
        if(isLoad)
            mPlugin.game_plugin_onDestory();
        if (null != mTTRewardVideoAd) {
            mTTRewardVideoAd = null;
        }

        if (null != mTTBannerAd) {
            mTTBannerAd.destroy();
        }

        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //穿山甲广告初始化和调用
    //========================================初始化广告
    private void initTTAdNative() {
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }
    //==================激励视频调用
    private void loadRewardVideoAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                        .setExpressViewAcceptedSize(500,500)//期望模板广告view的size,单位dp
                .setOrientation(1)//期望视频的播放方向：竖屏
                .build();
        //调用loadRewardVideoAd()方法请求广告。请求成功后，结果会在回调RewardVideoAdListener里面返回。
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "激励广告请求失败，errorCode: " + code + "; errorMsg: " + message);
                //部分错误码在3秒后重新请求
                if (code == 602 || code == 20001 || code == 20005 || code == 40009) {
                    // new Handler() binds to the looper of the thread running this callback, so
                    // that thread must have one. The same slot is requested again after 3000 ms,
                    // and this repeats for as long as the SDK answers with one of these four
                    // codes; any other code ends loading for this slot, since the other reload
                    // triggers need a loaded ad.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadRewardVideoAd(codeId);
                        }
                    }, 3000);

                }
            }
            //视频广告加载后，视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
            //视频广告的素材加载完毕的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.v(TAG, "激励广告请求成功");
                // The public field holds the latest loaded ad; the listener is attached straight
                // away so that the ad's close or playback error leads to the next load.
                mTTRewardVideoAd = ad;
                setRewardAdInteractionListener(ad, codeId);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }
    /**
     * Attaches per-ad callbacks: close and playback error request a new ad for codeId, a verified
     * reward is passed on to JSBridge, and the rest only log or do nothing.
     */
    private void setRewardAdInteractionListener(TTRewardVideoAd ad, String codeId) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.v(TAG, "激励广告展示回调");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.v(TAG, "激励广告点击回调");
            }

            @Override
            public void onAdClose() {
                Log.v(TAG, "激励广告关闭回调");
                // Reloading here keeps a next ad coming; mTTRewardVideoAd is overwritten once it
                // loads.
                loadRewardVideoAd(codeId);
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                Log.v(TAG, "激励广告播放完毕回调");
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "激励广告播放错误回调");
                loadRewardVideoAd(codeId);
            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.v(TAG, "激励广告奖励验证回调，奖励是否有效rewardVerify: " + rewardVerify);//是否有效
                Log.e(TAG, "激励广告奖励验证回调，错误码code: " + errorCode + "; 错误信息msg" + errorMsg);
                if (rewardVerify) {//只有奖励有效时才发放奖励
                    JSBridge.sendReward();//JS奖励调用reward
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.v(TAG, "跳过激励广告回调");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }
        });
    }
    //===============banner 广告
    private void createBannerAdView(String codeId) {
        // Sets the activity content as a side effect, so both containers exist only after this
        // runs. It is the only place that assigns them, and the banner callbacks need
        // mBannerAdContainer.
        setContentView(R.layout.activity_native_express_banner);
        //Banner广告容器
        mBannerAdContainer = findViewById(R.id.banner_container);
        // 游戏容器，引擎创建后由initEngine放入游戏view
        gameContainer = findViewById(R.id.game_container);


        loadBannerExpressAd(codeId);

    }
    /**
     * Requests one banner; its view is not added here but in onRenderSuccess, once
     * setBannerAdInteractionListener has attached that callback.
     */
    private void loadBannerExpressAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setAdCount(1)//请求广告数量
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .setExpressViewAcceptedSize(600,150)//期望模板广告view的size,单位dp
                .build();
        //调用loadBannerExpressAd()方法请求广告。请求成功后，结果会在回调NativeExpressAdListener里面返回。
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing first means a failed load leaves no earlier banner on screen.
                mBannerAdContainer.removeAllViews();
                Log.e(TAG, "BannerAd请求失败，code: " + code + "; msg:" + message);
                //部分错误码在3秒后重新请求
                if (code == 602 || code == 20001 || code == 20005 || code == 40009) {
                    // Same rule as the rewarded slot: only these four codes retry, 3000 ms later,
                    // with no limit.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadBannerExpressAd(codeId);
                        }
                    }, 3000);

                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                //移除已存在加载的bannerAd
                mBannerAdContainer.removeAllViews();

                Log.v(TAG, "BannerAd请求成功");
                if (ads == null || ads.size() == 0) {
                    // An empty result leaves the container cleared and mTTBannerAd still pointing
                    // at the previous ad.
                    return;
                }
                //获取广告view
                mTTBannerAd = ads.get(0);
                // 30 * 1000 = 30000 ms, a 30 second slide interval.
                mTTBannerAd.setSlideIntervalTime(30 * 1000);

                //添加广告监听
                setBannerAdInteractionListener(mTTBannerAd);

                //设置dislike弹窗
                setBannerAdDislike(mTTBannerAd, codeId);
            }
        });
    }
    //banner
    private void setBannerAdInteractionListener(TTNativeExpressAd ad) {
        // Only onRenderSuccess changes the screen; the other three callbacks just log.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.v(TAG, "BannerAd被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.v(TAG, "BannerAd展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.v(TAG, "BannerAd渲染失败");
                Log.e(TAG, "BannerAd渲染失败 code: " + code + "; msg: " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.v(TAG, "BannerAd渲染成功");
                //渲染成功后展示广告
                mBannerAdContainer.addView(view);
            }
        });
    }
    /**
     * Uses the SDK's default dislike dialog bound to this activity; choosing a reason removes,
     * destroys and reloads the banner, while cancel only logs.
     */
    private void setBannerAdDislike(TTNativeExpressAd ad, String codeId) {
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.v(TAG, "dislike弹窗展示");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Log.v(TAG, "dislike选项选择，可以在这里关闭BannerAd");
                //用户选择不喜欢原因后，移除广告展示
                mBannerAdContainer.removeAllViews();

                //先销毁已存在的mTTBannerAd
                if (mTTBannerAd != null) {
                    Log.v(TAG, "BannerAd已销毁，马上开始重新加载");
                    mTTBannerAd.destroy();
                }
                //重新加载BannerAd
                loadBannerExpressAd(codeId);
                // enforce only affects logging; the reload above has already started.
                if (enforce) {
                    Log.e(TAG,"模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                Log.v(TAG, "点击dislike取消");
            }
        });
    }
    //==========全屏广告
    private void loadFullScreenVideoAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .setOrientation(1) //竖屏
                .build();
        //请求广告，请求成功后调用onFullScreenVideoAdLoad
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "新模板渲染插屏请求失败 code: " + code + "; msg" + message);
                //部分错误码在3秒后重新请求
                if (code == 602 || code == 20001 || code == 20005 || code == 40009) {
                    // Same retry rule as the other slots: these four codes, 3000 ms later, no
                    // limit.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            loadFullScreenVideoAd(codeId);
                        }
                    }, 3000);

                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.v(TAG, "新模板渲染插屏请求成功");
                mTTFullScreenVideoAd = ad;
                setFullScreenVideoAdInteractionListener(mTTFullScreenVideoAd, codeId);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }
    //全屏调用
    private void setFullScreenVideoAdInteractionListener(TTFullScreenVideoAd ad, String codeId) {
        // This listener has no playback-error callback, so unlike the rewarded slot only a close
        // requests the next full-screen ad; the other callbacks just log.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.v(TAG, "展示新模板渲染插屏");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.v(TAG, "点击新模板渲染插屏");
            }

            @Override
            public void onAdClose() {
                Log.v(TAG, "关闭新模板渲染插屏");
                //关闭后重新加载广告
                loadFullScreenVideoAd(codeId);
            }

            @Override
            public void onVideoComplete() {
                Log.v(TAG, "新模板渲染插屏播放完毕");
            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "跳过新模板渲染插屏");
            }
        });
    }
}
