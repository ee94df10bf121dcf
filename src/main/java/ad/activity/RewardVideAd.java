/*
 * Loads and plays rewarded videos in two ways. Constructing with an activity requests a video and
 * plays it as soon as it loads. The other way uses the shared instance from getInstance. There,
 * init(activity) preloads through cacheAdVideo, which retries on error and sets the static
 * VideoReady.videoReady flag once the video is cached. showVideo then plays that cached ad, clears
 * the flag and starts the next preload when the video ends. Both ways report through
 * Advertisement.closeAdvert with type ExcitationVideo: 1 after playback completes, 0 on error or
 * an early close.
 */
package ad.activity;

import ad.config.TTAdManagerHolder;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import demo.Advertisement;
import demo.VideoReady;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 激励视频
 */
public class RewardVideAd {
    //当前Activity
    private Activity _activity;
    private static final String TAG = "RewardVideAd";
    //激励视频
    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;
    /**
     * Set by the download listeners when a download becomes active and cleared when it goes idle;
     * both the immediate and the cached paths share it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Requested size in pixels; getBannerSize overwrites these defaults with the screen size
     * before any request.
     */
    private int width = 720;
    private int height = 1280;
    /**
     * Shared instance for the preload path, created lazily by getInstance with no activity
     * attached.
     */
    private static RewardVideAd _instance;

    /**
     * Leaves _activity and mTTAdNative unset; init(activity) must be called before cacheAdVideo or
     * showVideo.
     */
    public RewardVideAd() {
    }

    /**
     * Immediate path: builds the loader and plays a video as soon as one loads, without reading or
     * setting the ready flag.
     */
    public RewardVideAd(Activity activity) {
        this._activity = activity;
        init();
    }

    private void init() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(_activity);
        getBannerSize();
        loadAd();
    }

    /**
     * Uses the full screen in pixels, for example 1080 by 1920 on such a screen, in place of the
     * 720 by 1280 defaults.
     */
    private void getBannerSize() {
        int screenWidth = _activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = _activity.getResources().getDisplayMetrics().heightPixels;
        width = screenWidth;
        height = screenHeight;
    }

    private void loadAd() {
        // Same request settings as getAdSlot builds for the preload path.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("909803561")
                .setAdCount(2)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setRewardName("奖励人数") //奖励的名称
                .setRewardAmount(5)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //视频的播放方向
                .build();

        //请求广告，加载成功后直接展示
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadRewardVideoAd onError" + message);
                // On this path a failed load is reported as 0 and not retried.
                Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 0);
            }

            //视频资源缓存完成回调
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "loadRewardVideoAd onRewardVideoCached");
            }

            //视频广告加载成功回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Listeners are attached and the video is shown straight from the load callback,
                // without waiting for onRewardVideoCached.
                mttRewardVideoAd = ad;
                //设置广告播放过程中与用户交互行为的回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Set once the game has been told how this video ended.
                    private boolean reported = false;

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "loadRewardVideoAd onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "loadRewardVideoAd onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "loadRewardVideoAd onAdClose");
                        // Closed before the video ended: the game hears 0.
                        if (!reported) {
                            reported = true;
                            Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 0);
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "loadRewardVideoAd onVideoComplete 视频播放完成回调");
                        // Success is reported only when playback completes; a close before that
                        // reports 0, and onRewardVerify sends nothing to the game.
                        reported = true;
                        Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 1);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "loadRewardVideoAd onVideoError");
                        reported = true;
                        Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 0);
                    }

                    //奖励校验回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG, "loadRewardVideoAd onRewardVerify rewardVerify:" + rewardVerify + " rewardAmount"
                                + rewardAmount);
                    }
                });

                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                                 String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                 String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                //展示广告
                mttRewardVideoAd.showRewardVideoAd(_activity);
                // Cleared after showing, so this field never refers to a video that has already
                // been played.
                mttRewardVideoAd = null;
            }
        });
    }

    /**
     * Lazily created without locking; the instance has no activity until init(activity) is called
     * on it.
     */
    public static RewardVideAd getInstance() {
        if (_instance == null) {
            _instance = new RewardVideAd();
        }
        return _instance;
    }

    /**
     * Binds the activity, builds the loader and sizes the request, then starts the preload.
     * Calling it again rebinds to the new activity, but the preload returns early while a video is
     * ready.
     */
    public void init(Activity activity) {

        this._activity = activity;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(_activity);
        getBannerSize();
        cacheAdVideo();
    }

    /**
     * Builds a fresh request on each call from the current width and height, so it uses the screen
     * size measured by the last init.
     */
    public AdSlot getAdSlot() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("909803561")
                .setAdCount(2)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setRewardName("奖励人数") //奖励的名称
                .setRewardAmount(5)  //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //视频的播放方向
                .build();
        return adSlot;
    }

    /**
     * 提前加载视频，失败时1秒后重试
     */
    public void cacheAdVideo() {
        // Only the cached callback sets the flag, so a call made while a load is still in flight
        // starts another request. Once a video is cached, calls return here until showVideo clears
        // the flag.
        if (VideoReady.videoReady) {
            return;
        }
        AdSlot adSlot = getAdSlot();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "激励视频加载失败 code = " + i + "  str = " + s);
                // Retries every second, with no limit, until a load succeeds. Each retry creates a
                // new Timer, which ends after it fires, and runs cacheAdVideo on that Timer's thread.
                final Timer t = new Timer();
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        t.cancel();
                        cacheAdVideo();
                    }
                }, 1000);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "加载成功");
                // Kept for showVideo; the ready flag is set only later, in onRewardVideoCached.
                mttRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "加载完成");
                // From here on showVideo will play this ad, and further cacheAdVideo calls return
                // early.
                VideoReady.videoReady = true;
            }
        });
    }

    public void showVideo() {
        // When no video is ready this does nothing and sends no report to the game. When the flag
        // is set, it relies on mttRewardVideoAd having been stored by the load callback in
        // cacheAdVideo.
        if (VideoReady.videoReady) {
            //设置广告播放过程中与用户交互行为的回调
            mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                // Set once the game has been told how this video ended.
                private boolean reported = false;

                @Override
                public void onAdShow() {
                    Log.d(TAG, "loadRewardVideoAd onAdShow");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d(TAG, "loadRewardVideoAd onAdVideoBarClick");
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "loadRewardVideoAd onAdClose");
                    // Closed before the video ended: the next preload starts and the game hears 0.
                    if (!reported) {
                        reported = true;
                        cacheAdVideo();
                        Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 0);
                    }
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "loadRewardVideoAd onVideoComplete 视频播放完成回调");
                    // Each end of the video starts the next preload. The ready flag is already
                    // false by now, so the request goes ahead.
                    reported = true;
                    cacheAdVideo();
                    Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 1);
                }

                @Override
                public void onVideoError() {
                    Log.e(TAG, "loadRewardVideoAd onVideoError");
                    reported = true;
                    cacheAdVideo();
                    Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 0);
                }

                //奖励校验回调
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    Log.d(TAG, "loadRewardVideoAd onRewardVerify rewardVerify:" + rewardVerify + " rewardAmount"
                            + rewardAmount);
                }
            });
            // Same download tracking as the immediate path, sharing mHasShowDownloadActive.
            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
            //展示已缓存的广告
            mttRewardVideoAd.showRewardVideoAd(_activity);
            // Clearing both fields hands the slot back to cacheAdVideo; a showVideo call made
            // before the next video is cached does nothing.
            mttRewardVideoAd = null;
            VideoReady.videoReady = false;
        }
    }
}
