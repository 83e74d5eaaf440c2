// Stand-in for the ad SDK: no ad network behind it, only what the app calls, answering at once.
// Once its listener is set and its view is shown, it counts down 3 s to onAdTimeOver.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

public class TTSplashAd {
    private final View mView;
    private AdInteractionListener mListener;
    private final Runnable mTimeOver = () -> mListener.onAdTimeOver();

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        mView = TTAdNative.placeholder(context, Color.rgb(0xE6, 0x5C, 0x00), "跳过", Gravity.TOP | Gravity.END, v -> {
            ((View) v.getParent()).removeCallbacks(mTimeOver);
            mListener.onAdSkip();
        });
        mView.setOnClickListener(v -> mListener.onAdClicked(v, 0));
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
        mView.post(() -> {
            View parent = (View) mView.getParent();
            Log.i(TTAdNative.TAG, "splash ad shown in " + parent.getResources().getResourceEntryName(parent.getId()));
            listener.onAdShow(mView, 0);
            mView.postDelayed(mTimeOver, 3000);
        });
    }
}
