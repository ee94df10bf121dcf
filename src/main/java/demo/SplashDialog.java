package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.tmgp.crowdtown.kuaiyou.R;

/**
 * Full-screen splash shown over the game while it starts; the splash ad goes into its
 * splash_container.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_splash);
    }

    public void showSplash() {
        show();
    }

    public void setImageViewShow(boolean show) {
        findViewById(R.id.splash_image).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
