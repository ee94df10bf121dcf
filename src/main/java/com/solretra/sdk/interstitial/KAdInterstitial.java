/*
 * Requests an interstitial ad from either the GDT SDK or the TT ad SDK, shows it as soon as it
 * loads and passes its events to a KAdInterstitialListener. The constructor marks the slot as type
 * 2, checks the network and calls findKAdConfig. requestGdtRealAd and requestJrttRealAd are the
 * two load paths, and each reports load errors through onAdError with its own source tag. Only the
 * GDT ad is kept in a field, so closePopupWindow and destroy affect that path alone. The TT path
 * shares the static TTInitManager.mLastTTAppId with the full-screen ad.
 */
package com.solretra.sdk.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.solretra.sdk.KAdError;
import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.KBaseAd;
import com.solretra.sdk.Utils.KLog;
import com.solretra.sdk.Utils.KUtils;
import com.solretra.sdk.jrttconfig.TTInitManager;
import com.solretra.sdk.model.KAdConfigModel;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;

public class KAdInterstitial extends KBaseAd {

    /**
     * May be null, in which case ad events are only logged.
     */
    private KAdInterstitialListener mListener = null;
    /**
     * Holds the current GDT interstitial; it is replaced on each GDT request and used by
     * closePopupWindow and destroy.
     */
    private InterstitialAD mGdtAd = null;

    public KAdInterstitial(Activity activity, KAdSlot adSlot, KAdInterstitialListener listener) {
        super(activity, adSlot);
        mAdSlot.setAdType(2);
        mListener = listener;
        // Offline, the failure reaches the listener from inside the constructor, and findKAdConfig
        // is never called.
        if (KUtils.isNetworkAvailable(mContext)) {
            findKAdConfig();
        } else {
            if (mListener != null) {
                KLog.i("KAdInterstitial no network");
                mListener.onADFailed(KAdError.ERROR_NET_NOT_ALLOW, "no network");
            }

        }

    }

    @Override
    public void requestGdtRealAd() {
        KLog.i("开始请求gdt插屏广告：" + mAppId + " " + mSidId);
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mSidId)) {
            // An earlier GDT ad is closed and destroyed before a new one is built, so this object
            // holds at most one GDT interstitial at a time.
            if (mGdtAd != null) {
                mGdtAd.closePopupWindow();
                mGdtAd.destroy();
                mGdtAd = null;
            }
            if (mGdtAd == null) {
                mGdtAd = new InterstitialAD(mActivity, mAppId, mSidId);
            }
            mGdtAd.setADListener(new InterstitialADListener() {
                @Override
                public void onADReceive() {
                    KLog.i("插屏 onADReceive");
                    // The ad is shown the moment it is received, and only then is the listener
                    // told, so onADReceive comes after show has been requested.
                    mGdtAd.show();
                    if (mListener != null)
                        mListener.onADReceive();
                }

                @Override
                public void onNoAD(AdError adError) {
                    KLog.i("插屏 onNoAD " + adError.getErrorMsg());
                    // No-fill errors keep the GDT code and message and are tagged FIRSTAD_GDT.
                    onAdError(adError.getErrorCode(), adError.getErrorMsg(), KAdConfigModel.FIRSTAD_GDT);
                }

                @Override
                public void onADOpened() {
                    KLog.i("插屏 onADOpened");
                    if (mListener != null)
                        mListener.onADOpened();
                }

                @Override
                public void onADExposure() {
                    KLog.i("插屏 onADExposure");
                    if (mListener != null)
                        mListener.onADExposure();
                }

                @Override
                public void onADClicked() {
                    KLog.i("插屏 onADClicked");
                    if (mListener != null)
                        mListener.onADClicked();
                }

                @Override
                public void onADLeftApplication() {
                    KLog.i("插屏 onADLeftApplication");
                    if (mListener != null)
                        mListener.onADLeftApplication();
                }

                @Override
                public void onADClosed() {
                    KLog.i("插屏 onADClosed");
                    if (mListener != null)
                        mListener.onADClosed();
                }
            });
            mGdtAd.loadAD();
        } else {
            onAdError(KAdError.ERROR_APPID_NULL, "gdtAdId is null", KAdConfigModel.FIRSTAD_GDT);
        }
    }


    @Override
    public void onADFailed(int err, String msg) {
        // Failures go only to the listener; KBaseAd.onADFailed is not called here.
        if (mListener != null) {
            mListener.onADFailed(err, msg);
        }
    }

    @Override
    public void requestJrttRealAd() {
        KLog.i("插屏 requstJrttInteristaAd " + mAppId + " " + mSidId + " mLastTTAppId " + TTInitManager.mLastTTAppId);
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mSidId)) {
            // TTAdSdk.init runs only when mAppId differs from the static last id, and that id is
            // then recorded for the next request of any type.
            if (!mAppId.equals(TTInitManager.mLastTTAppId)) {
                TTAdSdk.init(mContext, TTInitManager.buildConfig(mAppId));
                TTInitManager.mLastTTAppId = mAppId;
            }

            TTInitManager.getInstance(mActivity).getTTAd().requestPermissionIfNecessary(mActivity);

            //创建TTAdNative对象
            TTAdNative ttAdNative = TTInitManager.getInstance(mActivity).getTTAd().createAdNative(mActivity);
            // Missing sizes default to a 600 by 600 square; imgWidth 300 with imgHeight 0 gives
            // 300 by 600.
            int width = getAdSlot().getImgWidth() > 0 ? getAdSlot().getImgWidth() : 600;
            int height = getAdSlot().getImgHeight() > 0 ? getAdSlot().getImgHeight() : 600;
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mSidId)
                    .setSupportDeepLink(getAdSlot().isDeepLink())
                    .setImageAcceptedSize(width, height)
                    .build();
            //请求插屏广告
            ttAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    KLog.i("插屏 error " + code + " " + message);
                    onAdError(code, message, KAdConfigModel.FIRSTAD_JRTT);
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                    KLog.i("插屏 onInteractionAdLoad");
                    // TT callbacks are mapped onto the listener's names: onAdShow becomes
                    // onADExposure and onAdDismiss becomes onADClosed, while onADReceive,
                    // onADOpened and onADLeftApplication are never raised on this path.
                    ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            KLog.i("插屏 onAdClicked");
                            if (mListener != null)
                                mListener.onADClicked();
                        }

                        @Override
                        public void onAdShow() {
                            KLog.i("插屏 onAdShow");
                            if (mListener != null)
                                mListener.onADExposure();
                        }

                        @Override
                        public void onAdDismiss() {
                            KLog.i("插屏 onAdDismiss");
                            if (mListener != null)
                                mListener.onADClosed();
                        }
                    });

                    // interaction type 4 is a download ad
                    if (getAdSlot().getTtAppDownloadListener() != null) {
                        // The download listener is attached only when the slot supplies one and
                        // the ad is of type 4.
                        if (ttInteractionAd.getInteractionType() == 4) {
                            ttInteractionAd.setDownloadListener(getAdSlot().getTtAppDownloadListener());
                        }
                    }
                    // The ad is shown in mActivity right after loading and is not kept in a field,
                    // so closePopupWindow and destroy cannot reach it.
                    ttInteractionAd.showInteractionAd(mActivity);
                }
            });
        } else {
            onAdError(KAdError.ERROR_APPID_NULL, "jrttAdId is null", KAdConfigModel.FIRSTAD_JRTT);
        }
    }


    /**
     * Acts only on the GDT ad and does nothing if no GDT request has been made.
     */
    public void closePopupWindow() {
        if (mGdtAd != null) {
            mGdtAd.closePopupWindow();
        }
    }

    /**
     * Releases the GDT ad only; the TT interstitial has no matching call here.
     */
    public void destroy() {
        if (mGdtAd != null) {
            mGdtAd.destroy();
        }
    }
}
