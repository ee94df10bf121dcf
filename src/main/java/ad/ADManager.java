/*
 * Process-wide entry point the game uses for ads: a lazily created singleton keeps the Context
 * given to init, and every show or load method passes it to a new or shared ad helper. It holds at
 * most one BannerActivity. loadBanner and clearBanner are synchronized on the manager, and
 * resetBanner pairs a clear with a reload scheduled on a Timer thread. The helpers read the static
 * id constants when they build slots, choosing the New or Old set through isNewUser. The splash
 * getters choose by the static isNewOpenSplash flag instead. init must run before any show or load
 * call, because each of them passes the stored context on.
 */
package ad;

import android.content.Context;

import demo.Advertisement;
import demo.CustomApplication;

import java.util.Timer;
import java.util.TimerTask;

public class ADManager {
    /**
     * Set only by init and null until then; every helper receives this same object.
     */
    private Context context;
    private BannerActivity bannerActivity;
    private BannerActivityTest banner;

    /**
     * Public and static, so any class can change which splash ids the getters return; it starts on
     * the New set.
     */
    public static boolean isNewOpenSplash=true;
    private static ADManager _instance;
    public static ADManager getInstance() {
        if (_instance == null) {
            _instance = new ADManager();
        }
        return _instance;
    }
    public void init(Context c)
    {
        this.context=c;
    }
    /**
     * Synchronized with clearBanner so that a reload from a Timer thread and a clear cannot
     * interleave on bannerActivity. The field is set before the post, so a second call made before
     * the posted load runs still sees a banner and does nothing. The view work itself runs on
     * m_Handler's thread.
     */
    public synchronized void loadBanner()
    {
        if (this.bannerActivity == null)
        {
            final BannerActivity activity = new BannerActivity();
            this.bannerActivity=activity;
            Advertisement.m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.loadBanner(context);
                }
            });
        }
    }
    /**
     * Does nothing when no banner is held, so repeated calls are harmless. Nulling the field is
     * what lets the next loadBanner create a fresh helper.
     */
    public synchronized void clearBanner()
    {
        if (this.bannerActivity!=null)
        {
            this.bannerActivity.myClear();
            this.bannerActivity=null;
        }
    }

    /**
     * Used by the banner close, failure and dislike callbacks. The current banner is dropped now
     * and a new one is requested 60 000 ms (one minute) later. Each call starts its own Timer, which
     * ends after it fires, so two resets in a row schedule two reloads; the second reload finds a
     * banner held and returns.
     */
    public void resetBanner()
    {
        clearBanner();
        final Timer timer = new Timer();
        TimerTask timeTask = new TimerTask(){
            public void run(){
                // Cancelling from inside the task ends this Timer's thread after its single run.
                timer.cancel();
                // Runs on the Timer thread; loadBanner hands the view work to m_Handler.
                loadBanner();
            }
        };
        timer.schedule(timeTask, 1000 * 60);
    }

    public void showSplash(){
        SplashActivity splashActivity = new SplashActivity();
        splashActivity.showSplash(this.context);
    }
    /**
     * Each call builds a new InterstitialActivity, so nothing is carried over from an earlier
     * interstitial.
     */
    public void showInterstatial(){
        InterstitialActivity  interstitialActivity =new InterstitialActivity();
        interstitialActivity.showInterstitial(this.context);
    }
    /**
     * Reward video uses one shared helper, so showRewardVideo acts on the video most recently
     * loaded through it.
     */
    public void loadRewardVideo(){
        RewardVideoActivity  rewardVideoActivity =RewardVideoActivity.getInstance();
        rewardVideoActivity.loadRewardVideo(this.context);
    }
    public void showRewardVideo(){
        RewardVideoActivity  rewardVideoActivity =RewardVideoActivity.getInstance();
        rewardVideoActivity.showRewardVideo();
    }

    /**
     * Integer ids passed to KAdSlot.setkAdId; each ad kind has a New and an Old value, chosen by
     * isNewUser.
     */
    public final static int AdJuHeNewSplashId = 10310001;
    public final static int AdJuHeOldSplashId = 10311001;
    public final static int AdJuHeNewBannerId = 10320001;
    public final static int AdJuHeOldBannerId = 10321001;
    public final static int AdJuHeNewInteractionAd = 10330001;
    public final static int AdJuHeOldInteractionAd = 10331001;
    public final static int AdJuHeNewRewardVideoId = 10350001;
    public final static int AdJuHeOldRewardVideoId = 10351001;

    /**
     * The app id and the Banner, Insert and RewardVideo ids go into slots through setDefAppId and
     * setDefSidId; the Splash id is returned by getOpenSplashId.
     */
    public final static String GDTAdNewAppId="YOUR_GDT_APP_ID";
    public final static String GDTAdNewSplashId="3080459530681288";
    public final static String GDTAdNewBannerId="9050559550989503";
    public final static String GDTAdNewInsertId="1090857510387439";
    public final static String GDTAdNewRewardVideoId="5060851468830127";

    public final static String GDTAdOldAppId="YOUR_GDT_APP_ID";
    public final static String GDTAdOldSplashId="9020251520382341";
    public final static String GDTAdOldBannerId="9000457520487586";
    public final static String GDTAdOldInsertId="1010158530983581";
    public final static String GDTAdOldRewardVideoId="5060851468830127";

    public final static String TTAdNewAppId="YOUR_TT_APP_ID";
    public final static String TTAdNewSplashId="809803721";
    public final static String TTAdNewBannerId="909803409";
    public final static String TTAdNewInsertId="909803980";
    public final static String TTAdNewRewardVideoId="909803561";

    public final static String TTAdOldAppId="YOUR_TT_APP_ID";
    public final static String TTAdOldSplashId="809803721";
    public final static String TTAdOldBannerId="909803409";
    public final static String TTAdOldInsertId="909803980";
    public final static String TTAdOldRewardVideoId="909803561";

    /**
     * Passed to every KAdSlot through setSha1.
     */
    public final static String Sha1 = "27:61:07:68:5B:58:B3:D3:A3:12:18:B0:98:02:30:DB:E6:40:1C:61";

    /**
     * Chooses by isNewOpenSplash, not by isNewUser as the slot builders do.
     */
    public String getOpenSplashAppiId(){
        String appId = "";
        if ( this.isNewOpenSplashUser())
        {
            appId = GDTAdNewAppId;
        }else {
            appId = GDTAdOldAppId;
        }
        return appId;
    }
    public String getOpenSplashId(){
        String posId = "";
        if ( this.isNewOpenSplashUser())
        {
            posId = GDTAdNewSplashId;
        }else {
            posId = GDTAdOldSplashId;
        }
        return posId;
    }

    public boolean isNewOpenSplashUser()
    {
        return isNewOpenSplash;
    }

    /**
     * Drives the New or Old id choice in the slots built by BannerActivity, InterstitialActivity
     * and RewardVideoActivity.
     */
    public boolean isNewUser()
    {
        return !CustomApplication.app.GetIsRegisterOneDay();
    }
}
