/*
 * Loads a splash ad from GDT or JRTT into the slot's splashMainView and maps each network's
 * callbacks onto one KAdSplashListener. The constructor starts the config lookup in KBaseAd when a
 * network is up, and the base class then calls requestGdtRealAd or requestJrttRealAd with mAppId
 * and mSidId already set. Load failures go through onAdError together with the network that
 * failed. The base class decides whether to try the other network or to report the failure through
 * onADFailed.
 */
package com.solretra.sdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.solretra.sdk.KAdError;
import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.KBaseAd;
import com.solretra.sdk.Utils.KLog;
import com.solretra.sdk.Utils.KUtils;
import com.solretra.sdk.jrttconfig.TTInitManager;
import com.solretra.sdk.model.KAdConfigModel;

/**
 * Splash ad shown in the slot's splashMainView. Failures pass 1 to onAdError on the GDT path and 2
 * on the jrtt path.
 */
public class KAdSplash extends KBaseAd {

    /**
     * May be null; every callback checks it before use.
     */
    private KAdSplashListener mListener = null;

    public KAdSplash(Activity activity, KAdSlot adSlot, KAdSplashListener listener) {
        super(activity, adSlot);
        mAdSlot.setAdType(4);
        mListener = listener;
        // Without a network the lookup is skipped and the listener gets ERROR_NET_NOT_ALLOW from
        // inside the constructor, so the listener must be ready before new returns.
        if (KUtils.isNetworkAvailable(mContext)) {
            findKAdConfig();
        } else {
            if (mListener != null) {
                KLog.i("KAdSplash no network");
                mListener.onADFailed(KAdError.ERROR_NET_NOT_ALLOW, "no network");
            }
        }
    }

    @Override
    public void onADFailed(int err, String msg) {
        if (mListener != null) {
            mListener.onADFailed(err, msg);
        }
    }

    @Override
    public void requestGdtRealAd() {
        KLog.i("开屏 requestGdtRealAd " + mAppId + " " + mSidId);
        // Empty ids count as a GDT failure, so under strategy 1 the base class can still try JRTT.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mSidId)) {
            onAdError(KAdError.ERROR_APPID_NULL, "gdtAdId is null", KAdConfigModel.FIRSTAD_GDT);
            return;
        }
        // The GDT splash fetches and shows itself in the container.
        new SplashAD(mActivity, getAdSlot().getSplashMainView(), mAppId, mSidId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                KLog.i("开屏 onADDismissed");
                if (mListener != null)
                    mListener.onADDismissed();
            }

            @Override
            public void onNoAD(AdError adError) {
                KLog.i("开屏 onNoAD " + adError.getErrorMsg());
                // When GDT has no ad, this is reported as a GDT failure with GDT's own code and
                // message.
                onAdError(adError.getErrorCode(), adError.getErrorMsg(), KAdConfigModel.FIRSTAD_GDT);
            }

            @Override
            public void onADPresent() {
                KLog.i("开屏 onADPresent");
                if (mListener != null)
                    mListener.onADPresent();
            }

            @Override
            public void onADClicked() {
                KLog.i("开屏 onADClicked");
                if (mListener != null)
                    mListener.onADClicked();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // The remaining milliseconds of the countdown, passed through unchanged.
                if (mListener != null)
                    mListener.onADTick(millisUntilFinished);
            }

            @Override
            public void onADExposure() {
                KLog.i("开屏 onADExposure");
                if (mListener != null)
                    mListener.onADExposure();
            }
        }, getAdSlot().getSplashTimeOut());
    }

    @Override
    public void requestJrttRealAd() {
        KLog.i("开屏 requestJrttRealAd " + mAppId + " " + mSidId + " mLastTTAppId " + TTInitManager.mLastTTAppId);
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mSidId)) {
            onAdError(KAdError.ERROR_APPID_NULL, "jrttAdId is null", KAdConfigModel.FIRSTAD_JRTT);
            return;
        }
        // The JRTT SDK is initialised again only when the app id differs from the last one used:
        // ids A then A init once, and A then B init twice. mLastTTAppId is static state in
        // TTInitManager.
        if (!mAppId.equals(TTInitManager.mLastTTAppId)) {
            TTAdSdk.init(mContext, TTInitManager.buildConfig(mAppId));
            TTInitManager.mLastTTAppId = mAppId;
        }
        TTInitManager.getInstance(mContext).getTTAd().requestPermissionIfNecessary(mActivity);
        TTAdNative ttAdNative = TTInitManager.getInstance(mContext).getTTAd().createAdNative(mActivity);

        // A size of 0 or less means unset. For example, width 0 and height 1280 give 1080 by 1280.
        int width = getAdSlot().getImgWidth() > 0 ? getAdSlot().getImgWidth() : 1080;
        int height = getAdSlot().getImgHeight() > 0 ? getAdSlot().getImgHeight() : 1920;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSidId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                KLog.i("开屏 onError " + code + " " + message);
                onAdError(code, message, KAdConfigModel.FIRSTAD_JRTT);
            }

            @Override
            public void onTimeout() {
                // A timeout goes to onTimeout only, not through onAdError, so a JRTT timeout never
                // leads to a GDT try.
                KLog.i("开屏 onTimeout");
                if (mListener != null)
                    mListener.onTimeout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                KLog.i("开屏 onSplashAdLoad");
                // A null ad is reported as a JRTT failure, the same way a load error is.
                if (ad == null) {
                    onAdError(KAdError.ERROR_JRTT_AD_NULL, "jrtt ad null", KAdConfigModel.FIRSTAD_JRTT);
                    return;
                }
                ViewGroup container = getAdSlot().getSplashMainView();
                // Old children are removed, so only the JRTT splash view is shown in the
                // container.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                // onADPresent is sent as soon as the view is added; JRTT's later onAdShow is
                // mapped to onADExposure.
                if (mListener != null)
                    mListener.onADPresent();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        KLog.i("开屏 onAdClicked");
                        if (mListener != null)
                            mListener.onADClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        KLog.i("开屏 onAdShow");
                        if (mListener != null)
                            mListener.onADExposure();
                    }

                    @Override
                    public void onAdSkip() {
                        KLog.i("开屏 onAdSkip");
                        if (mListener != null)
                            mListener.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The end of JRTT's countdown is mapped to onADDismissed, the same event
                        // GDT sends when it finishes.
                        KLog.i("开屏 onAdTimeOver");
                        if (mListener != null)
                            mListener.onADDismissed();
                    }
                });
            }
        }, getAdSlot().getSplashTimeOut());
    }
}
