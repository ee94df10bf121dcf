/*
 * Loads and shows a full-screen video ad through the TT ad SDK and passes its events to a
 * KFullScreenAdListener. The constructor checks the network and then calls findKAdConfig from
 * KBaseAd. requestJrttRealAd builds the request from the KAdSlot sizes and orientation, keeps the
 * loaded ad in mFullAd and wires its playback callbacks to the listener. Loading shows nothing:
 * the caller waits for a load and then calls showFullScreenVideoAd. SDK setup goes through the
 * static TTInitManager.mLastTTAppId, which the interstitial path also reads and writes.
 */
package com.solretra.sdk.fullscreen;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.solretra.sdk.KAdError;
import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.KBaseAd;
import com.solretra.sdk.Utils.KLog;
import com.solretra.sdk.Utils.KUtils;
import com.solretra.sdk.jrttconfig.TTInitManager;
import com.solretra.sdk.model.KAdConfigModel;

public class KFullScreenVideoAd extends KBaseAd {
    /**
     * May be null, in which case ad events are only logged.
     */
    private KFullScreenAdListener mListener = null;
    /**
     * Set only when a load succeeds and read by showFullScreenVideoAd; until then it is null, so
     * an early show does nothing.
     */
    private TTFullScreenVideoAd mFullAd = null;

    public KFullScreenVideoAd(Activity activity, KAdSlot adSlot, KFullScreenAdListener listener) {
        super(activity, adSlot);
        this.mListener = listener;
        // Type 3 is stored on the slot before findKAdConfig is called.
        getAdSlot().setAdType(3);
        if (KUtils.isNetworkAvailable(mContext)) {
            findKAdConfig();
        } else {
            // Offline, the failure is delivered inside the constructor, so the listener runs
            // before the caller holds the new object.
            if (mListener != null) {
                KLog.i("KFullScreenVideoAd no network");
                mListener.onADFailed(KAdError.ERROR_NET_NOT_ALLOW, "no network");
            }
        }


    }

    @Override
    public void requestGdtRealAd() {

    }

    @Override
    public void onADFailed(int err, String msg) {
        super.onADFailed(err, msg);
        if (mListener != null) {
            mListener.onADFailed(err, msg);
        }
    }

    @Override
    public void requestJrttRealAd() {
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mSidId)) {
            KLog.i("fullVideo requestJrttRealAd  mAppid " + mAppId + " msidid " + mSidId);
            KLog.i("fullVideo mLastTTAppId " + TTInitManager.mLastTTAppId);
            // mLastTTAppId is static, so TTAdSdk.init runs only when this app id differs from the
            // last one set by any ad type; a repeat request with the same id skips it.
            if (!mAppId.equals(TTInitManager.mLastTTAppId)) {
                TTAdSdk.init(mContext, TTInitManager.buildConfig(mAppId));
                TTInitManager.mLastTTAppId = mAppId;
            }

            TTInitManager.getInstance(mContext).getTTAd().requestPermissionIfNecessary(mActivity);

            TTAdNative ttAdNative = TTInitManager.getInstance(mContext).getTTAd().createAdNative(mActivity);

            // A non-positive slot size falls back to a 1080 by 1920 frame; for example imgWidth
            // 720 and imgHeight 0 give 720 by 1920.
            int width = getAdSlot().getImgWidth() > 0?getAdSlot().getImgWidth():1080;
            int height = getAdSlot().getImgHeight() > 0?getAdSlot().getImgHeight():1920;
            // Only a videoOrientation of 1 requests orientation 1; any other value, such as 0 when
            // unset, requests 2.
            int orientation = 2;
            if(getAdSlot().getVideoOrientation() == 1) {
                orientation = 1;
            }
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mSidId) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .setOrientation(orientation) //期望视频的播放方向
                    .build();
            //请求广告
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    KLog.i("fullVideo onError:" + message);
                    // SDK errors go through onAdError tagged FIRSTAD_JRTT rather than straight to
                    // the listener.
                    onAdError(code, message, KAdConfigModel.FIRSTAD_JRTT);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    if (ad == null) {
                        KLog.i("fullVideo ERROR_JRTT_AD_NULL:");
                        onAdError(KAdError.ERROR_JRTT_AD_NULL, "jrtt ad null", KAdConfigModel.FIRSTAD_JRTT);
                        return;
                    }
                    if (ad != null) {
                        // Holding the ad here is what lets showFullScreenVideoAd play it later; a
                        // second successful load replaces the first.
                        mFullAd = ad;
                        mFullAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                KLog.i("fullVideo onAdShow");
                                if(mListener != null)
                                    mListener.onAdShow();
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                KLog.i("fullVideo onAdVideoBarClick");
                                if(mListener != null)
                                    mListener.onAdVideoBarClick();
                            }

                            @Override
                            public void onAdClose() {
                                KLog.i("fullVideo onAdClose");
                                if(mListener != null)
                                    mListener.onAdClose();
                            }

                            @Override
                            public void onVideoComplete() {
                                KLog.i("fullVideo onVideoComplete");
                                if(mListener != null)
                                    mListener.onVideoComplete();
                            }

                            @Override
                            public void onSkippedVideo() {
                                KLog.i("fullVideo onSkippedVideo");
                                if(mListener != null)
                                    mListener.onSkippedVideo();
                            }
                        });

                    }

                }

                @Override
                public void onFullScreenVideoCached() {
                    // Passed on as is; showing needs only mFullAd, which was already set in
                    // onFullScreenVideoAdLoad.
                    if(mListener != null)
                        mListener.onFullScreenVideoCached();
                }
            });
        } else {
            // An empty app id or code id fails the request without contacting the SDK.
            onAdError(KAdError.ERROR_APPID_NULL, "jrttAdId is null", KAdConfigModel.FIRSTAD_JRTT);
        }
    }


    public void showFullScreenVideoAd(Activity activity) {
        // The network is checked again at show time: offline, the listener gets
        // ERROR_NET_NOT_ALLOW; online with no loaded ad, nothing happens and no callback fires.
        if (KUtils.isNetworkAvailable(mContext)) {
            if (mFullAd != null) {
                mFullAd.showFullScreenVideoAd(activity);
            }
        } else {
            if (mListener != null) {
                KLog.i("KFullScreenVideoAd showFullScreenVideoAd no network");
                mListener.onADFailed(KAdError.ERROR_NET_NOT_ALLOW, "no network");
            }

        }
    }
}
