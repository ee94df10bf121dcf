/*
 * Loads one banner ad through either TTAdSdk (requestJrttRealAd) or the qq.e BannerView
 * (requestGdtRealAd), puts the returned view into one RelativeLayout and forwards load, show,
 * click and close events to a KAdBannerListener. The constructor marks the slot as ad type 1 and
 * calls findKAdConfig only when the network is up; otherwise it reports ERROR_NET_NOT_ALLOW
 * straight to the listener. Each request path arms its own Timer for mTimeOut seconds. The first
 * callback from that network cancels it, and if none comes in time the timer task reports
 * ERROR_BANNER_TIMEOUT through onAdError.
 */
package com.solretra.sdk.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.solretra.sdk.KAdError;
import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.KBaseAd;
import com.solretra.sdk.Utils.KLog;
import com.solretra.sdk.Utils.KUtils;
import com.solretra.sdk.jrttconfig.TTInitManager;
import com.solretra.sdk.model.KAdConfigModel;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.util.Timer;
import java.util.TimerTask;

public class KAdBannerAd extends KBaseAd {

    /**
     * Created once in the constructor and reused, so every successful load hands the listener this
     * same container object.
     */
    private RelativeLayout mAdLayout = null;
    private KAdBannerListener mListener = null;
    /**
     * Set in requestJrttRealAd and read again when the banner arrives, so the layout uses the same
     * size that was requested.
     */
    private int adHeight = 0;
    private int adWidth = 0;
    /**
     * Seconds, not milliseconds: both schedule calls multiply it by 1000, so the default 20 gives
     * a 20000 ms delay.
     */
    private int mTimeOut = 20;

    /**
     * One timer per request path. A callback that ends a request cancels the timer and sets the
     * field to null, so later callbacks skip it.
     */
    private Timer mGdtTimer = null;
    private Timer mTTTimer = null;

    public KAdBannerAd(Activity context, KAdSlot adSlot, KAdBannerListener adListener) {
        super(context, adSlot);
        mAdSlot.setAdType(1);

        // Stored before the network check so that the no-network failure below can reach it; it
        // may be null, and every later use is null-checked.
        mListener = adListener;
        mAdLayout = new RelativeLayout(mContext);

        //检查网络
        if (KUtils.isNetworkAvailable(mContext)) {
            findKAdConfig();
        } else {
            // With no listener, the no-network failure is only logged and no request is made.
            if (mListener != null) {
                KLog.i("KAdBannerAd no network");
                mListener.onADFailed(KAdError.ERROR_NET_NOT_ALLOW, "no network");
            }
        }
    }

    @Override
    public void requestJrttRealAd() {
        KLog.i("请求jrttbanner requestJrttRealAd " + mAppId + " " + mSidId);
        // Both ids must be non-empty; otherwise no timer starts and ERROR_APPID_NULL is reported
        // from the else branch.
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mSidId)) {
            // A java.util.Timer fires on its own background thread, so a timeout reaches onAdError
            // off the main thread. A timer left from an earlier request is ended first.
            if (mTTTimer != null) {
                mTTTimer.cancel();
            }
            mTTTimer = new Timer();
            KLog.i("jrttbanner requestJrttRealAd start mTTTimer");
            mTTTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    KLog.i("jrttbanner requestJrttRealAd end mTTTimer");
                    // The timeout fires once, so its timer and thread end here.
                    Timer timer = mTTTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    onAdError(KAdError.ERROR_BANNER_TIMEOUT, "timeOutCheck", KAdConfigModel.FIRSTAD_JRTT);
                }
            }, mTimeOut * 1000);

            KLog.i("requestJrttRealAd mLastTTAppId "+TTInitManager.mLastTTAppId);
            //appid变化时用新的appid重新初始化
            if (!mAppId.equals(TTInitManager.mLastTTAppId)){
                TTAdSdk.init(mContext, TTInitManager.buildConfig(mAppId));
                TTInitManager.mLastTTAppId = mAppId; //重新赋值
            }

            TTInitManager.getInstance(mContext).getTTAd().requestPermissionIfNecessary(mActivity);
            TTAdNative ttAdNative = TTInitManager.getInstance(mContext).getTTAd().createAdNative(mActivity);
            TTInitManager.getInstance(mContext).getTTAd().requestPermissionIfNecessary(mActivity);

            // These defaults stand unless the slot gives a positive value; for example, imgWidth
            // 720 and imgHeight 0 yield 720×257.
            adHeight = 257;
            adWidth = 600;
            if (getAdSlot().getImgWidth()>0){
                adWidth = getAdSlot().getImgWidth();
            }
            if (getAdSlot().getImgHeight()>0){
                adHeight = getAdSlot().getImgHeight();
            }
            KLog.i("jrttbanner adWidth "+adWidth+" adHeight "+adHeight);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mSidId)
                    .setSupportDeepLink(getAdSlot().isDeepLink())
                    .setImageAcceptedSize(adWidth, adHeight)
                    .build();

            KLog.i("jrttad requestJrttRealAd 开始加载tt loadBannerAd ");
            ttAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int i, String s) {
                    KLog.i("jrttad error "+s);
                    if (mTTTimer != null) {
                        mTTTimer.cancel();
                        KLog.i("jrttbanner cancel mTTTimer onError");
                        mTTTimer = null;
                    }
                    onAdError(i, s, KAdConfigModel.FIRSTAD_JRTT);
                }

                @Override
                public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                    KLog.i("jrttad requestJrttRealAd onBannerAdLoad ad " + ttBannerAd);
                    // A null ad and a null view each get their own error code and return before
                    // mAdLayout is touched, so the container keeps whatever view it held.
                    if (ttBannerAd == null) {
                        if (mTTTimer != null) {
                            mTTTimer.cancel();
                            KLog.i("jrttbanner cancel mTTTimer ad == null");
                            mTTTimer = null;
                        }
                        KLog.i("jrttbanner mListener onAdError ad == null ");
                        onAdError(KAdError.ERROR_JRTT_AD_NULL,"ad is null", KAdConfigModel.FIRSTAD_JRTT);
                        return;
                    }
                    View bannerView = ttBannerAd.getBannerView();
                    if (bannerView == null) {
                        if (mTTTimer != null) {
                            mTTTimer.cancel();
                            KLog.i("jrttbanner cancel mTTTimer bannerView == null");
                            mTTTimer = null;
                        }
                        KLog.i("jrttbanner mListener onAdError bannerView == null ");
                        onAdError(KAdError.ERROR_JRTT_BANNERVIEW_NULL,"adBannerview is null", KAdConfigModel.FIRSTAD_JRTT);
                        return;
                    }

                    // The banner has loaded, so the timeout ends here.
                    if (mTTTimer != null) {
                        mTTTimer.cancel();
                        KLog.i("jrttbanner cancel mTTTimer onBannerAdLoad");
                        mTTTimer = null;
                    }

                    // Only a positive refTime is applied here, converted from seconds to ms (30
                    // becomes 30000); zero or negative leaves the SDK's own interval.
                    int refTime = mCurrentModel.getBannerTime();
                    KLog.i("jrttad requestJrttRealAd bannerView " + bannerView +" refTime "+refTime);
                    if (refTime>0) {
                        ttBannerAd.setSlideIntervalTime(refTime * 1000);//设置轮播间隔 ms
                    }

                    // Clearing first means a reload replaces the old banner instead of stacking a
                    // second view in the container.
                    mAdLayout.removeAllViews();
                    // These are pixel sizes, the same ones passed to setImageAcceptedSize, centred
                    // in the container.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(adWidth, adHeight);
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mAdLayout.addView(bannerView, rlp);

                    if (mListener != null) {
                        KLog.i("jrttbanner mListener onADLoadSuccess");
                        mListener.onADLoadSuccess(mAdLayout);
                    }

                    ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int i) {
                            // Forwarded as onADClick; the view and int arguments are not used.
                            if (mListener != null) {
                                KLog.i("jrttbanner mListener onADClick");
                                mListener.onADClick();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            // Exposure is forwarded only when a listener exists; the timer check
                            // sits inside that guard.
                            if (mListener != null) {
                                KLog.i("jrttbanner mListener onAdShow");

                                // The timeout already ended when the banner loaded.
                                if (mTTTimer != null) {
                                    mTTTimer.cancel();
                                    KLog.i("jrttbanner cancel mTTTimer onADExposure");
                                    mTTTimer = null;
                                }

                                mListener.onADExposure();
                            }
                        }
                    });

                    //可选，下载监听设置
                    if (getAdSlot().getTtAppDownloadListener() != null) {
                        ttBannerAd.setDownloadListener(getAdSlot().getTtAppDownloadListener());
                    }
                    //可选
                    if (getAdSlot().getTtdislikeCallBack() != null) {
                        ttBannerAd.setShowDislikeIcon(getAdSlot().getTtdislikeCallBack());
                    }
                }
            });
        } else {
            //请求jrtt广告id为空
            onAdError(KAdError.ERROR_APPID_NULL, "jrttAdId is null", KAdConfigModel.FIRSTAD_JRTT);
        }
    }

    @Override
    public void onADFailed(int errCode, String errMsg) {

        // The base class handles the failure first, then the listener is told with the same code
        // and message.
        super.onADFailed(errCode, errMsg);
        if (mListener != null) {
            mListener.onADFailed(errCode, errMsg);
        }
    }

    @Override
    public void requestGdtRealAd() {
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mSidId)) {

            // Ends a timer left by an earlier GDT request before a new one replaces the field, so
            // only one timeout is pending on this path.
            if (mGdtTimer != null) {
                mGdtTimer.cancel();
            }
            mGdtTimer = new Timer();

            KLog.i("gdtbanner start mGdtTimer");
            mGdtTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    KLog.i("gdtbanner 20s end mGdtTimer");
                    // Read into a local before cancelling, so the task works on whichever timer
                    // the field holds at that moment.
                    Timer timer = mGdtTimer;
                    if (timer != null) {
                        timer.cancel();
                    }

                    onAdError(KAdError.ERROR_BANNER_TIMEOUT, "timeOutCheck", KAdConfigModel.FIRSTAD_GDT);
                }
            }, mTimeOut * 1000);

            // Final because onADReceiv captures it and adds this same view to mAdLayout.
            final BannerView bannerView = new BannerView(mActivity, ADSize.BANNER, mAppId, mSidId);

            int refTime = mCurrentModel.getBannerTime();
            KLog.i("请求gdtbanner requestGdtBannerAd " + mAppId + " " + mSidId + " reftime " + refTime);
            // Unlike the TT path, zero is also passed on, and the value goes in unconverted, in
            // seconds.
            if (refTime >= 0) {
                //设置轮播时间
                bannerView.setRefresh(refTime);
            }
            // Whether the close button shows is taken from the caller's slot.
            bannerView.setShowClose(getAdSlot().isShowClose());
            bannerView.setADListener(new BannerADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    // The network's own error code and message are forwarded as they are, after
                    // the timer ends.
                    KLog.i("bannerView onNoAD " + adError.getErrorMsg());
                    if (mGdtTimer != null) {
                        mGdtTimer.cancel();
                        KLog.i("gdtbanner cancel mGdtTimer onNoAD");
                        mGdtTimer = null;
                    }

                    onAdError(adError.getErrorCode(), adError.getErrorMsg(), KAdConfigModel.FIRSTAD_GDT);
                }

                @Override
                public void onADReceiv() {
                    KLog.i("bannerView onADReceiv ");
                    if (mGdtTimer != null) {
                        mGdtTimer.cancel();
                        KLog.i("gdtbanner cancel mGdtTimer onADReceiv");
                        mGdtTimer = null;
                    }

                    mAdLayout.removeAllViews();
                    // WRAP_CONTENT lets the view size itself to ADSize.BANNER, unlike the fixed
                    // pixel size on the TT path.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mAdLayout.addView(bannerView, rlp);

                    if (mListener != null) {
                        mListener.onADLoadSuccess(mAdLayout);
                    }
                }

                @Override
                public void onADExposure() {
                    KLog.i("bannerView onADExposure ");
                    if (mListener != null) {
                        // As on the other path, the timeout already ended when the banner arrived.
                        if (mGdtTimer != null) {
                            mGdtTimer.cancel();
                            KLog.i("gdtbanner cancel mGdtTimer onADExposure");
                            mGdtTimer = null;
                        }
                        mListener.onADExposure();
                    }
                }

                @Override
                public void onADClosed() {
                    KLog.i("bannerView onADClosed ");
                    if (mListener != null) {
                        // Only the GDT path forwards closed, left-application and overlay events;
                        // the TT listener above has no such callbacks.
                        mListener.onADClosed();
                    }
                }

                @Override
                public void onADClicked() {
                    KLog.i("bannerView onADClicked ");
                    if (mListener != null) {
                        mListener.onADClick();
                    }
                }

                @Override
                public void onADLeftApplication() {
                    KLog.i("bannerView onADLeftApplication ");
                    if (mListener != null) {
                        mListener.onADLeftApplication();
                    }
                }

                @Override
                public void onADOpenOverlay() {
                    KLog.i("bannerView onADOpenOverlay ");
                    if (mListener != null) {
                        // Forwarded one-to-one; there is no timer work here, since the request has
                        // already ended by this point.
                        mListener.onADOpenOverlay();
                    }
                }

                @Override
                public void onADCloseOverlay() {
                    KLog.i("bannerView onADCloseOverlay ");
                    if (mListener != null) {
                        mListener.onADCloseOverlay();
                    }
                }
            });

            /* 发起广告请求，收到广告数据后会展示数据   */
            bannerView.loadAD();
            // The request's result comes later through the listener set above.
            KLog.i("bannerView 加载结束 ");
        } else {
            //请求gdt广告id为空
            onAdError(KAdError.ERROR_APPID_NULL, "gdtAdId is null", KAdConfigModel.FIRSTAD_GDT);
        }
    }
}
