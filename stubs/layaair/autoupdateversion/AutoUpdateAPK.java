// Stand-in for the game engine library's APK update check, a small working replacement.
// The file at config's ApkUpdateUrl holds the latest versionCode on its first line and the new
// APK's download address on its second. The answer, on the main thread: 1 to go on, 0 when a newer
// version is being downloaded.
package layaair.autoupdateversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import layaair.game.config.config;

public class AutoUpdateAPK {

    public AutoUpdateAPK(final Context context, final ValueCallback<Integer> callback) {
        final String url = config.GetInstance().getProperty("ApkUpdateUrl", "");
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int answer = 1;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
                long latest = Long.parseLong(in.readLine().trim());
                String apk = in.readLine();
                int installed = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
                if (latest > installed) {
                    main.post(() -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apk.trim()))));
                    answer = 0;
                }
            } catch (Exception e) {
                Log.e("AutoUpdateAPK", "no update read from " + url, e);
            }
            final int value = answer;
            main.post(() -> callback.onReceiveValue(value));
        }).start();
    }
}
