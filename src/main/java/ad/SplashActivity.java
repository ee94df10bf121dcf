/*
 * Shows a splash ad inside the container of MainActivity.mSplashDialog and closes that dialog when
 * the ad ends, fails, times out or is skipped. showSplash builds an ad slot through createAdSlot,
 * which chooses the new-user or old-user slot id from ADManager, and then passes it to KAdSplash
 * together with a listener. The listener reports 1 to Advertisement.openScreenHandle on exposure
 * and 0 on failure. After the ad is created, showSplash starts an 8000 ms timer that closes the
 * dialog unless myClear cancels it first. myClear runs when the ad is exposed and also from the
 * timer itself.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.splash.KAdSplash;
import com.solretra.sdk.splash.KAdSplashListener;
import com.tencent.tmgp.crowdtown.kuaiyou.R;

import demo.Advertisement;
import demo.CustomApplication;
import demo.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity
{
    private static final String TAG = "SplashActivity";


    public KAdSplash splash;
    private Context context;
    private ViewGroup mContainer;
    public Timer timer;

    public void showSplash( Context context )
    {
        // The splash dialog must already exist, because the slot built next uses this container as
        // its main view.
        mContainer =MainActivity.mSplashDialog.findViewById(R.id.splash_container);

        // Stored before createAdSlot runs, because the dp2px size conversion there uses this
        // context.
        this.context = context;
        Log.d(TAG,"showSplash");
        KAdSlot adSlot = createAdSlot();

        // The passed context has to be an Activity, or this cast throws.
        splash = new KAdSplash((Activity) context, adSlot, new KAdSplashListener() {
            @Override
            public void onADDismissed() {
                Log.d(TAG,"RsplashActivity onADDismissed ");
                Advertisement.removeSplashDialog();
            }

            @Override
            public void onADFailed( int i, java.lang.String s) /*广告加载失败回调*/ {
                Log.i(TAG,"RsplashActivity onADFailed "+i+" "+s);
                Advertisement.openScreenHandle(0);
                Advertisement.removeSplashDialog();
            }

            @Override
            public void onADPresent() /*广告显示*/ {
                Log.i(TAG,"RsplashActivity onADPresent ");
            }

            @Override
            public void onADClicked() /*广告被点击*/ {
                Log.i(TAG,"RsplashActivity onADClicked ");
                CustomApplication.app.ClickOpenSplash();
            }

            @Override
            public void onADExposure() /*广告曝光成功*/
            {


                Log.i(TAG, "RsplashActivity onADExposure ");
                // Exposure stops the watchdog, so the 8000 ms timer does not close an ad that is
                // already showing.
                myClear();
                // The image view in the splash dialog is hidden once the ad is exposed.
                MainActivity.mSplashDialog.setImageViewShow(false);
                Advertisement.openScreenHandle( 1 );
            }

            @Override
            public void onTimeout() {
                Log.i(TAG,"RsplashActivity onTimeout ");

                Advertisement.removeSplashDialog();
            }

            @Override
            public void onAdSkip() {
                Log.i(TAG,"RsplashActivity onAdSkip ");

                Advertisement.removeSplashDialog();
            }

            @Override
            public void onADTick(long value) {
            }
        });
        // Started only after the ad object exists, so the watchdog also covers the case where no
        // listener callback ever arrives.
        checkTimeOut();
    }

    private KAdSlot createAdSlot()
    {
        KAdSlot adSlot = new KAdSlot();
        adSlot.setNewUser(true);
        adSlot.setSha1(ADManager.Sha1);
        adSlot.setDefAd(1);
        // 新用户与老用户使用不同的开屏广告位
        if ( ADManager.getInstance().isNewOpenSplashUser() )
        {
            Log.d(TAG,"createAdSlot: new");
            adSlot.setkAdId(ADManager.AdJuHeNewSplashId);
            adSlot.setDefAppId("YOUR_APP_ID");
            adSlot.setDefSidId("YOUR_SPLASH_NEW_USER_POS_ID");
        }
        else
        {
            Log.d(TAG,"createAdSlot: old");
            adSlot.setkAdId(ADManager.AdJuHeOldSplashId);
            adSlot.setDefAppId("YOUR_APP_ID");
            adSlot.setDefSidId("YOUR_SPLASH_OLD_USER_POS_ID");
        }
        adSlot.setSplashMainView(mContainer);
        adSlot.setSkipTime(4);
        // This 5000 ms load timeout is shorter than the 8000 ms watchdog, so onTimeout usually
        // closes the dialog before the timer does.
        adSlot.setSplashTimeOut(5000);
        int imgWidth = DemoUtil.dp2px(context, 1080);
        int imgHeight = DemoUtil.dp2px(context, 1920);
        adSlot.setImgWidth(imgWidth);
        adSlot.setImgHeight(imgHeight);
        return adSlot;
    }

    // 超时未曝光时关闭开屏
    private void checkTimeOut()
    {

        // Each call replaces the timer field. myClear cancels only the timer stored most recently.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread once, after 8000 ms, unless myClear has already
                // cancelled the timer.
                myClear();
                Advertisement.removeSplashDialog();
            }
        }, 8000);
    }

    public void myClear()
    {
        // The null check makes repeated calls harmless, for example a call from exposure followed
        // by one from the timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
