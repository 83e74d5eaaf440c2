// Stand-in for the ad SDK: no ad network behind it, only what the app calls, answering at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Does nothing here; the SDK asks for its runtime permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
