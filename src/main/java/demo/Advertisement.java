package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import layaair.game.browser.ConchJNI;

/**
 * The ad classes' way back to the game: each result is run as a script in the game.
 */
public class Advertisement {
    private static final String TAG = "Advertisement";
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    private static Activity mActivity;

    public enum AdvertType {
        ExcitationVideo,
        TableScreen,
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Dismisses the splash dialog on the main thread; safe to call from any thread.
     */
    public static void removeSplashDialog() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (MainActivity.mSplashDialog != null && MainActivity.mSplashDialog.isShowing()) {
                    MainActivity.mSplashDialog.dismiss();
                }
            }
        });
    }

    /**
     * 1: the splash ad was shown, 0: it failed.
     */
    public static void openScreenHandle(int value) {
        runJS("openScreenHandle(" + value + ")");
    }

    /**
     * 1: the banner was loaded.
     */
    public static void openBannerHandle(int value) {
        runJS("openBannerHandle(" + value + ")");
    }

    /**
     * How an interstitial or a reward video ended: 1 done, 0 failed.
     */
    public static void closeAdvert(AdvertType type, int value) {
        runJS("closeAdvert(\"" + type.name() + "\"," + value + ")");
    }

    private static void runJS(String script) {
        Log.d(TAG, "runJS " + script);
        ConchJNI.RunJS(script);
    }
}
