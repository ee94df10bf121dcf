/*
 * Routes ad requests to the splash, banner, interaction and rewarded-video classes through one
 * shared instance. init must run first, because it stores the activity every ad is built against
 * and prepares the reward ad.
 */
package ad.config;

import ad.activity.BannerAD;
import ad.activity.InteractionAd;
import ad.activity.RewardVideAd;
import ad.activity.SplashActivity;

import android.app.Activity;

public class ADManager {
    private static ADManager _instance;
    private static Activity _activity;
    private SplashActivity _splash;
    private RewardVideAd _rewardVideAd;
    private BannerAD banner;



    public static ADManager getInstance() {
        if (_instance == null) {
            _instance = new ADManager();
        }
        return _instance;
    }

    public void init(Activity activity) {
        _activity = activity;
        _rewardVideAd = RewardVideAd.getInstance();
        _rewardVideAd.init(activity);
    }

    public void showSplashAD() {
        // The splash is created only once, so later calls do nothing.
        if (_splash == null) {
            _splash = SplashActivity.getInstance();
            _splash.onCreate(_activity);
        }
    }

    public void showBannerAD(){
        if (banner == null) {
            //新建Banner广告
            banner = new BannerAD(_activity);
        }
    }

    public void closeBanner(){
        // Only drops the reference, so the next showBannerAD builds a new banner.
        if(null != banner) {
            banner = null;
        }
    }

    public void showInteractionAd(){
        // Builds a new ad on each call and keeps no reference to it.
        new InteractionAd(_activity);
    }

    public void showRewardVideoAd(){
        _rewardVideAd.showVideo();
    }

    public void loadRewardVideoAd(){
        _rewardVideAd.cacheAdVideo();
    }
}
