/*
 * Shows a bottom banner ad for the lifetime of an activity. The constructor runs the whole setup
 * in order. It builds an ad loader from TTAdManagerHolder, computes a full-width banner size from
 * the screen, lays an overlay layout over the activity and requests one banner of that size. When
 * the banner arrives it replaces whatever the overlay container holds. Showing reports 1 to
 * Advertisement.openBannerHandle, a load error goes to Advertisement.openBannerError, and picking
 * a dislike reason empties the container.
 */
package ad.activity;

import ad.config.TTAdManagerHolder;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.tencent.tmgp.crowdtown.kuaiyou.R;

import demo.Advertisement;

/**
 * Banner广告
 */
public class BannerAD {
    private static final String TAG = "";
    private RelativeLayout _bannerContainer;
    private Activity _activity;

    private TTAdNative mTTAdNative;

    /**
     * Aspect ratio of the banner as width to height; getBannerSize scales the screen width by
     * ratioHeight over ratioWidth.
     */
    private int ratioWidth = 600;
    private int ratioHeight = 90;

    /**
     * Pixel size of the banner, zero until getBannerSize runs; both values are truncated to int
     * when used for the layout slot and the ad request.
     */
    private float bannerWidth = 0f;
    private float bannerHeight = 0f;

    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout.LayoutParams layoutParamsTT;
    private LinearLayout.LayoutParams bannerLayoutParamTT;
    private RelativeLayout mAdContainer;

    /**
     * Construction starts the ad request right away; each new instance lays another overlay over
     * the activity and makes another request.
     */
    public BannerAD(Activity activity) {
        this._activity = activity;
        init();
    }

    private void init() {
        bannerLayoutParamTT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayoutParamTT.setMargins(0, 0, 0, 0);
        bannerLayoutParamTT.gravity = Gravity.CENTER;

        mTTAdNative = TTAdManagerHolder.get().createAdNative(_activity);
        // getBannerSize must run before nowLayout and loadBannerAd, because both read bannerWidth
        // and bannerHeight, which would still be 0 and give a zero-sized slot and request.
        getBannerSize();

        nowLayout(_activity);
        loadBannerAd();
    }

    private void nowLayout(Activity activity) {
        // Inflated with no parent, then added as an extra full-screen layer over the activity's
        // existing content, so the banner floats above that content instead of shifting it.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_bannernew, null);
        if (view == null) {
            Log.i(TAG, "view banner is null");
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _activity.addContentView(view, params);
        // Looked up through the activity after the overlay is added, so this finds the
        // ad_containernew inside the overlay just attached.
        _bannerContainer = _activity.findViewById(R.id.ad_containernew);

        if (_bannerContainer == null) {
            Log.i(TAG, "mAdContainer is null");
        }

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Banner slot of exactly bannerWidth by bannerHeight pixels, pinned to the bottom centre
        // of the container; used when the loaded banner view is added.
        layoutParamsTT = new RelativeLayout.LayoutParams((int) bannerWidth, (int) bannerHeight);
        layoutParamsTT.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsTT.addRule(RelativeLayout.CENTER_HORIZONTAL);

    }

    private void getBannerSize() {
        DisplayMetrics displayMetrics = _activity.getResources().getDisplayMetrics();
        int _screenWidth = displayMetrics.widthPixels;
        int _screenHeight = displayMetrics.heightPixels;

        bannerWidth = _screenWidth;
        // bannerWidth is a float, so the division keeps its fraction: a 1080-pixel-wide screen
        // gives 1080 / 600 = 1.8, times 90 = 162 pixels high.
        bannerHeight = (bannerWidth / ratioWidth) * ratioHeight;

        Log.d("getBannerSize", " getBannerSize : " + _screenWidth + " screenHeight:" + _screenHeight + " bannerWidth:" + bannerWidth +
                " bannerHeight:" + bannerHeight);

        if (ratioHeight < 50) {
            ratioHeight = 50;
        }
    }

    private void loadBannerAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("909803409")
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int) bannerWidth, (int) bannerHeight)
                .build();
        // Nothing here retries, so after onError no banner appears unless a new BannerAD is made.
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Banner打开失败 " + message);
                Advertisement.openBannerError();
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                if (ad == null) {
                    return;
                }
                //获取广告view
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置轮播的时间间隔
                ad.setSlideIntervalTime(30 * 1000);
                // Clears any earlier banner first, so the container holds at most this one view.
                _bannerContainer.removeAllViews();
                _bannerContainer.addView(bannerView, layoutParamsTT);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Reports 1 to the game each time the banner is reported as shown; clicks
                        // are not reported.
                        Advertisement.openBannerHandle(1);
                    }

                });
                bindDownloadListener(ad);
                //在banner中显示dislike icon，选择后移除广告
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Removes the banner view only; no new banner is requested afterwards.
                        _bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Set on the first download-progress callback and not reset afterwards.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Attaches a download listener for banners that install an app; only onDownloadActive acts,
     * setting mHasShowDownloadActive.
     */
    private void bindDownloadListener(TTBannerAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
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
}
