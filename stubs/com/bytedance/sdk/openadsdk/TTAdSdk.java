// Stand-in for the ad SDK: no ad network behind it, only what the app calls, answering at once.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();
    static Integer sErrorCode;
    static String sErrorMessage;

    public static TTAdManager getAdManager() {
        return sManager;
    }

    /** For tests: the loads that follow answer onError(code, message); a null code clears it. */
    public static void setLoadError(Integer code, String message) {
        sErrorCode = code;
        sErrorMessage = message;
    }
}
