/*
 * Keeps one reward video loaded for the game and reports how each play ended. A singleton holds
 * the current SDK object and context. loadRewardVideo builds a slot and a new KRewardVideoAd,
 * whose listener sets the shared VideoReady.videoReady flag once the video is cached.
 * showRewardVideo plays only while that flag is set and then clears it. Completion, early close
 * and failure each report once to Advertisement.closeAdvert for AdvertType.ExcitationVideo.
 * Completion and an early close load the next video at once, while a failure retries after a
 * minute.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solretra.sdk.KAdError;
import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.reward.KRewardVideoADListener;
import com.solretra.sdk.reward.KRewardVideoAd;

import demo.Advertisement;
import demo.VideoReady;

import java.util.Timer;
import java.util.TimerTask;

public class RewardVideoActivity {
    /**
     * Replaced by every load, so showRewardVideo plays whichever object was created last.
     */
    private KRewardVideoAd videoAd = null;
    private static final String TAG = "RewardVideoActivity";
    private Context context;

    private static RewardVideoActivity  _instance;
    public static RewardVideoActivity getInstance()
    {
        if ( _instance==null)
        {
            _instance = new RewardVideoActivity();
        }
        return _instance;
    }
    public void loadRewardVideo(Context context) {

        Log.d(TAG,"loadRewardVideo");
        // The context is stored before createAdSlot because the size conversion there reads it;
        // reloads reuse this same context.
        this.context = context;
        final KAdSlot adSlot = this.createAdSlot();
        this.videoAd = new KRewardVideoAd((Activity) this.context, adSlot, new KRewardVideoADListener() {
            // Set once the game has been told how this video ended.
            private boolean reported = false;

            @Override
            public void onADLoad() {
                Log.d(TAG,"onADLoad");
                // 广告数据加载成功回调，在play之前都会回调这个方法
            }
            @Override
            public void onVideoCached() {
                Log.d(TAG,"onVideoCached");
                // Either cache callback sets the flag, and from then on showRewardVideo will play.
                VideoReady.videoReady = true;

            }
            @Override
            public void onADShow() {
                Log.d(TAG,"onADShow");

            }

            @Override
            public void onADExpose() {
                //showAD()成功后
                Log.d(TAG,"onADExpose");

            }

            @Override
            public void onReward() {
                Log.d(TAG,"onReward");
            }

            @Override
            public void onADClick() {
                // 广告点击回调
                Log.d(TAG,"onADClick");

            }

            @Override
            public void onADClose() {
                // 视频播放关闭回调
                Log.d(TAG,"onADClose");
                // Closed before the video ended: the game hears 0 and the next video is loaded.
                if (!reported) {
                    // Marking this first means any further close on the same ad object is ignored.
                    reported = true;
                    // The reload replaces videoAd with a new object and a new listener that has
                    // its own reported flag.
                    RewardVideoActivity.this.loadRewardVideo(RewardVideoActivity.this.context);
                    Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 0);
                }

            }

            @Override
            public void onRewardVideoCached() {
                // 视频缓存完成回调
                Log.d(TAG,"onRewardVideoCached");
                VideoReady.videoReady = true;

            }

            @Override
            public void onVideoComplete() {
                //视频播放完成回调,奖励在这里发
                Log.d(TAG,"onVideoComplete");
                // Set before the reload so that an onADClose on this ad afterwards neither sends a
                // second result nor starts a second load.
                reported = true;

                // 预加载下一个视频
                RewardVideoActivity.this.loadRewardVideo(RewardVideoActivity.this.context);
                // 1 marks a completed video; an early close sends 0.
                Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo, 1);
            }

            @Override
            public void onAdVideoBarClick() {
                // 点击了视频bar上面的区域
                Log.d(TAG,"onAdVideoBarClick");

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                //激励视频服务端验证的回调
                Log.d(TAG,"onRewardVerify");

            }

            @Override
            public void onADFailed(int code, String msg) {
                Log.d(TAG,"onADFailed "+ code+"  msg "+msg);
                // This also stops a later close on this ad from reporting again.
                reported = true;
                //出现错误导致广告展示失败时调用
                Advertisement.AdvertType adType = Advertisement.AdvertType.ExcitationVideo;
                // The timeout code is reported as 1, the same value as a completed video; every
                // other code reports 0.
                if (code == KAdError.ERROR_JRTT_REWVIDEO_TIMEOUT) {
                    Advertisement.closeAdvert(adType, 1);
                } else {
                    Advertisement.closeAdvert(adType, 0);
                }
                // Retries after 60 000 ms. The Timer thread only posts to m_Handler, so the load
                // itself runs on the handler's thread. Each failure starts its own Timer, which
                // ends after it fires.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Advertisement.m_Handler.post(new Runnable() {
                            @Override
                            public void run() {
                                RewardVideoActivity.this.loadRewardVideo(RewardVideoActivity.this.context);
                            }
                        });
                    }
                }, 60000);

            }
        });
    }

    /**
     * Does nothing until a cache callback has fired. The flag is cleared right after showAD, so
     * the same video is not shown twice, and it stays false until the next load caches.
     */
    public void showRewardVideo() {
        if (VideoReady.videoReady) {
            this.videoAd.showAD();
            VideoReady.videoReady = false;
        }
    }

    //创建一个广告位置信息
    private KAdSlot createAdSlot() {
        KAdSlot kAdSlot = new KAdSlot();
        // setNewUser is always true; only the id pair below depends on isNewUser.
        kAdSlot.setNewUser(true);
        kAdSlot.setSha1(ADManager.Sha1);
        kAdSlot.setDefAd(1);
        if (ADManager.getInstance().isNewUser()) {
            kAdSlot.setkAdId(ADManager.AdJuHeNewRewardVideoId);
            kAdSlot.setDefAppId(ADManager.GDTAdNewAppId);
            kAdSlot.setDefSidId(ADManager.GDTAdNewRewardVideoId);
        } else {
            kAdSlot.setkAdId(ADManager.AdJuHeOldRewardVideoId);
            kAdSlot.setDefAppId(ADManager.GDTAdOldAppId);
            kAdSlot.setDefSidId(ADManager.GDTAdOldRewardVideoId);
        }
        // Every request carries the same orientation, reward amount, user id and reward name. The
        // size asks for 720 by 1280 dp, converted to pixels for this context.
        kAdSlot.setVideoOrientation(1);
        kAdSlot.setRewardAmount(3);
        kAdSlot.setRewardUserId("user123");
        kAdSlot.setRewardName("金币");
        int imgWidth = DemoUtil.dp2px(this.context, 720);
        int imgHeight = DemoUtil.dp2px(this.context, 1280);
        kAdSlot.setImgWidth(imgWidth);
        kAdSlot.setImgHeight(imgHeight);
        return kAdSlot;
    }
}
