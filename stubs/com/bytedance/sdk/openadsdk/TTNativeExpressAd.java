// Stand-in for the ad SDK: no ad network behind it, only what the app calls, answering at once.
// A banner renders once its listener is set. Its ✕ opens the dislike choice.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private static final String[] REASONS = {"不感兴趣", "看过了", "内容质量差"};
    private final Context mContext;
    private final AdSlot mSlot;
    private View mView;
    private boolean mDestroyed;
    private Activity mDislikeActivity;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        mContext = context;
        mSlot = slot;
    }

    /**
     * Ignored here; the SDK rotates carousel banners at this interval.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        TTAdNative.post(() -> {
            if (mDestroyed) {
                return;
            }
            mView = TTAdNative.placeholder(mContext, Color.rgb(0x15, 0x65, 0xC0), "✕", Gravity.CENTER_VERTICAL | Gravity.END, v -> showDislike());
            mView.setOnClickListener(v -> listener.onAdClicked(v, 0));
            listener.onRenderSuccess(mView, mSlot.mExpressWidth, mSlot.mExpressHeight);
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeActivity = activity;
        mDislikeCallback = callback;
    }

    private void showDislike() {
        new AlertDialog.Builder(mDislikeActivity)
                .setItems(REASONS, (dialog, which) -> mDislikeCallback.onSelected(which, REASONS[which], false))
                .setOnCancelListener(dialog -> mDislikeCallback.onCancel())
                .show();
        mDislikeCallback.onShow();
    }

    public void destroy() {
        mDestroyed = true;
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
