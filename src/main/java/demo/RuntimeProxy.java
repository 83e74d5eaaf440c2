/*
 * Answers the engine's key lookups for its host: only the key CacheDir gets a value, the absolute
 * path of the activity's cache folder.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * What the engine asks of the app: the folder that it keeps the game's files in.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object getValue(String key) {
        if ("CacheDir".equals(key)) {
            return mActivity.getCacheDir().getAbsolutePath();
        }
        // Any other key gives null, and so does a null key.
        return null;
    }
}
