/*
 * Requests one interstitial ad as soon as it is constructed and shows it once it loads, reporting
 * the outcome to Advertisement.closeAdvert with type TableScreen. A Timer fallback races the load
 * callbacks. TimerTask.cancel decides which side reports, so the game hears 0 once on failure or
 * timeout, or 1 when a shown ad is dismissed.
 */
package ad.activity;

import ad.config.TTAdManagerHolder;
import ad.utils.DemoUtil;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;

import demo.Advertisement;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 插屏广告
 */
public class InteractionAd {
    private Activity _activity;
    private static final String TAG = "InteractionAd";
    /**
     * Requested image size in pixels; getBannerSize replaces these 600 defaults before the request
     * is built.
     */
    private int width = 600;
    private int height = 600;
    private TTAdNative mTTAdNative;

    /**
     * Milliseconds the load may take before the fallback reports failure.
     */
    public static final int Time = 2000;

    /**
     * Construction starts the request; each instance makes one request and shows at most one ad.
     */
    public InteractionAd(Activity activity) {
        this._activity = activity;
        init();
    }

    private void init() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(_activity);
        // Must run before loadInteractionAd so the AdSlot gets the converted size rather than the
        // 600 defaults.
        getBannerSize();
        loadInteractionAd();
    }

    private void getBannerSize() {
        // Both sides come from the same call with 300, so the requested image is square on every
        // screen.
        width = DemoUtil.dp2px(_activity, 300);
        height = DemoUtil.dp2px(_activity, 300);
    }

    private void loadInteractionAd() {
        Log.d(TAG, "加载插屏");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("909803980")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        // Fallback: if neither load callback cancels it within Time, closeAdvert(TableScreen, 0)
        // runs on the Timer's own background thread. A callback that comes after it has run finds
        // timeout.cancel() false and tells the game nothing more.
        final Timer timer = new Timer();
        final TimerTask timeout = new TimerTask() {
            @Override
            public void run() {
                Advertisement.closeAdvert(Advertisement.AdvertType.TableScreen, 0);
            }
        };
        // Scheduled before the load call, so the countdown also covers a request that never calls
        // back.
        timer.schedule(timeout, Time);
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "OnError --- " + code + " message = " + message);
                // Stops the Timer's thread. TimerTask.cancel returns true only if the fallback has
                // not run yet, so this branch and the fallback never both report 0.
                timer.cancel();
                if (timeout.cancel()) {
                    Advertisement.closeAdvert(Advertisement.AdvertType.TableScreen, 0);
                }
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                // Stops the fallback once an ad is in hand; the close result now comes from
                // onAdDismiss. After the fallback has run, the ad is not shown.
                timer.cancel();
                if (!timeout.cancel()) {
                    return;
                }
                //设置广告互动监听回调
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "被点击");
                    }

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "被展示");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "插屏广告消失");
                        Advertisement.closeAdvert(Advertisement.AdvertType.TableScreen, 1);
                    }
                });

                //获取广告类型，4 为下载类广告
                if (ad.getInteractionType() == 4) {
                    //设置下载监听
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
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
                }
                // Shown on the activity given to the constructor, after both listeners are
                // attached.
                ad.showInteractionAd(_activity);
            }
        });

    }
}
