/*
 * A full-screen, black, title-less dialog with the splash_dialog layout, opened by showSplash and
 * closed by hideSplash.
 */
package demo;

import android.app.Dialog;
import android.content.Context;

import com.lequ.pkwzx.R;

/**
 * The loading cover shown over the game until the game has loaded.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        // The back key cannot close it, so it stays up until hideSplash dismisses it.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void hideSplash() {
        dismiss();
    }
}
