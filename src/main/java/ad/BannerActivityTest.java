/*
 * Loads a banner through TTAdNative and shows it centred at the bottom of an overlay added to the
 * activity. Construction does all the work. init builds layout params, gets the ad client from
 * TTAdManagerHolder, computes the banner size, inflates the overlay and sends the request. The
 * listener puts the returned view into the container and reports display to the game through
 * Advertisement.openBannerHandle. On error or dislike it hands off to ADManager.resetBanner, whose
 * reload goes through BannerActivity rather than this class.
 */
package ad;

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

public class BannerActivityTest {
    private Activity _activity;
    private RelativeLayout mAdContainer;
    private TTAdNative mTTAdNative;
    private RelativeLayout _bannerContainer;
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout.LayoutParams layoutParamsTT;
    private LinearLayout.LayoutParams bannerLayoutParamTT;
    private static final String TAG = "BannerAD";
    private int ratioWidth = 600;
    private int ratioHeight = 90;
    private float bannerWidth = 0;
    private float bannerHeight = 0;


    /**
     * The activity must accept new views when this runs, since the constructor inflates and
     * attaches the overlay at once.
     */
    public BannerActivityTest(Activity act)
    {
        this._activity = act;
        this.init();
    }

    private void init()
    {
        bannerLayoutParamTT = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerLayoutParamTT.setMargins(0, 0, 0, 0);
        bannerLayoutParamTT.gravity = Gravity.CENTER;

        mTTAdNative = TTAdManagerHolder.get().createAdNative(this._activity);
        // This must come before nowLayout, because layoutParamsTT is built from bannerWidth and
        // bannerHeight; in the other order the banner params would be 0 by 0.
        this.getBannerSize();
        this.nowLayout(_activity);
        Log.d(TAG,"loadBannerAd");
        this.loadBannerAd();

    }

    private void nowLayout(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.activity_bannernew,null);
        if(view == null)
        {
            Log.i("unity","view banner is null");
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this._activity.addContentView(view,layoutParams);
        // Searched from the activity's window rather than from the inflated view, so the first
        // matching container in the window is the one used.
        this._bannerContainer = this._activity.findViewById(R.id.ad_containernew);
        if(_bannerContainer ==null)
        {
            Log.i("unity","mAdContainer is null");
        }
        // layoutParams spans the full width. layoutParamsTT, which the banner is actually added
        // with, has the exact computed pixel size and is centred horizontally.
        this.layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//设置广告显示在容器底部
        this.layoutParamsTT = new RelativeLayout.LayoutParams((int)bannerWidth,(int)bannerHeight);//设置广告显示在容器底部
        this.layoutParamsTT.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.layoutParamsTT.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    private void getBannerSize() {
        //获取当前屏幕的大小
        DisplayMetrics metrics = this._activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        this.bannerWidth = screenWidth;
        // Example: a 1080-pixel-wide screen gives 1080 / 600 * 90 = 162.0.
        this.bannerHeight = this.bannerWidth / this.ratioWidth * this.ratioHeight;
        Log.d("getBannerSize", " getBannerSize : " + screenWidth + " screenHeight:" + screenHeight + " bannerWidth:" + bannerWidth + " bannerHeight:" + bannerHeight);
        if (this.ratioHeight < 50) {
            this.ratioHeight = 50;
        }
    }

    private void loadBannerAd() {
        Log.d(TAG,"loadBannerAd");
        // The code id is a literal equal to ADManager's TT banner ids. Changing those constants
        // does not change this request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("909803409")
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int) bannerWidth, (int) bannerHeight)
                .build();

        //请求广告
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"onError:"+message);
                ADManager.getInstance().resetBanner();
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                // A null ad or a null view ends the callback quietly: nothing is reported and no
                // retry is scheduled.
                if (ad == null) {
                    return;
                }
                //获取广告view
                View bannerView = ad.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置广告轮播时间
                ad.setSlideIntervalTime(30 * 1000);
                //将广告view添加到容器中
                _bannerContainer.removeAllViews();
                // Added with layoutParamsTT, so the view takes the computed pixel size instead of
                // wrapping its content.
                _bannerContainer.addView(bannerView, layoutParamsTT);
                //设置广告互动监听回调
                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        // Display is reported when the ad is shown, not when it loads, unlike
                        // BannerActivity.
                        Advertisement.openBannerHandle(1);
                    }
                });
                bindDownloadListener(ad);
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        // The view is removed at once. ADManager.resetBanner then clears any
                        // BannerActivity and schedules its load a minute later.
                        _bannerContainer.removeAllViews();
                        ADManager.getInstance().resetBanner();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Set by the first onDownloadActive and never cleared, so it only records that a download has
     * started at some point.
     */
    private boolean mHasShowDownloadActive = false;
    private void bindDownloadListener(TTBannerAd mttAd) {
        // Every callback except onDownloadActive is empty.
        mttAd.setDownloadListener(new TTAppDownloadListener() {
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

}
