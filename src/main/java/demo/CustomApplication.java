package demo;

import ad.ADManager;

import android.app.Application;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's Application: keeps the first launch day and whether the new-user splash is still
 * shown, and starts the statistics.
 */
public class CustomApplication extends Application {
    public static CustomApplication app;

    private static final String SP_NAME = "custom_application";
    private static final String KEY_REGISTER_DAY = "register_day";
    private static final String KEY_NEW_OPEN_SPLASH = "new_open_splash";

    private SharedPreferences mSp;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mSp = getSharedPreferences(SP_NAME, MODE_PRIVATE);
        // The first launch stores its day; later launches keep it.
        if (!mSp.contains(KEY_REGISTER_DAY)) {
            mSp.edit().putString(KEY_REGISTER_DAY, today()).apply();
        }
        ADManager.isNewOpenSplash = mSp.getBoolean(KEY_NEW_OPEN_SPLASH, true);
        UserBehaviorStatistics.getInstance().init(this);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * True once a day after the first launch's day has come.
     */
    public boolean GetIsRegisterOneDay() {
        return today().compareTo(mSp.getString(KEY_REGISTER_DAY, today())) > 0;
    }

    /**
     * The splash ad was clicked: from now on, this launch and the later ones take the Old splash
     * ids.
     */
    public void ClickOpenSplash() {
        ADManager.isNewOpenSplash = false;
        mSp.edit().putBoolean(KEY_NEW_OPEN_SPLASH, false).apply();
    }
}
