/*
 * Loads and shows a rewarded video ad from one of two networks, the GDT RewardVideoAD or the
 * TTAdSdk TTRewardVideoAd, and presents both through one KRewardVideoADListener. The constructor
 * checks the network and then calls findKAdConfig from KBaseAd. requestGdtRealAd and
 * requestJrttRealAd override base hooks: each one checks the ids, starts an asynchronous load,
 * keeps the loaded ad in its field and relays that network's callbacks to mListener. Load errors
 * go to onAdError with the network code. showAD plays whichever ad is stored and checks GDT first.
 */
package com.solretra.sdk.reward;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solretra.sdk.KAdError;
import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.KBaseAd;
import com.solretra.sdk.Utils.KLog;
import com.solretra.sdk.Utils.KUtils;
import com.solretra.sdk.jrttconfig.TTInitManager;
import com.solretra.sdk.model.KAdConfigModel;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class KRewardVideoAd extends KBaseAd {

    /**
     * May be null; every forward checks it first, so events are dropped silently when no listener
     * was given.
     */
    private KRewardVideoADListener mListener = null;

    //GDT激励视频广告对象
    private RewardVideoAD mRewardVideoAD = null;

    //JRTT激励视频广告对象
    private TTRewardVideoAd mttRewardVideoAd;

    //广告加载管理器
    private TTAdNative mTTAdNative;

    /**
     * With no network the constructor reports ERROR_NET_NOT_ALLOW at once and never reaches the
     * config lookup, so no ad loads.
     */
    public KRewardVideoAd(Activity activity, KAdSlot adSlot, KRewardVideoADListener rewardvideoADListener) {
        super(activity, adSlot);

        KLog.i("KRewardVideoAd start " + mAppId + " " + mSidId);

        mListener = rewardvideoADListener;
        // Marks the slot with type 5 before the config lookup runs.
        getAdSlot().setAdType(5);

        if (KUtils.isNetworkAvailable(mContext)) {
            findKAdConfig();
        }else {
            if (mListener != null){
                KLog.i("KRewardVideoAd no network");
                mListener.onADFailed(KAdError.ERROR_NET_NOT_ALLOW, "no network");
            }
        }
    }

    /**
     * Reads only the GDT ad, so this is false when nothing loaded or when only a TT ad was loaded.
     */
    public boolean hasShown() {
        boolean result = false;
        if (mRewardVideoAD != null){
            result = mRewardVideoAD.hasShown();
        }
        return result;
    }

    /**
     * Returns 0 when no GDT ad exists.
     */
    public long getExpireTimestamp() {
        long result = 0;
        if (mRewardVideoAD != null){
            result = mRewardVideoAD.getExpireTimestamp();
        }
        return result;
    }

    public void showAD(){
        //开始展示激励视频广告
        if (!KUtils.isNetworkAvailable(mContext)) {
            if (mListener != null) {
                KLog.i("KRewardVideoAd showAD no network");
                mListener.onADFailed(KAdError.ERROR_NET_NOT_ALLOW, "no network");
            }
        }else {
            KLog.i("showAD mRewardVideoAD " + mRewardVideoAD + " mttRewardVideoAd " + mttRewardVideoAd);
            if (mRewardVideoAD != null) {
                // Plays only if more than 1000 ms remain before expiry, e.g. expiry 50000 and now
                // 49500 gives 49500 < 49000 false, so the timeout error fires.
                if (SystemClock.elapsedRealtime() < (mRewardVideoAD.getExpireTimestamp() - 1000)) {
                    mRewardVideoAD.showAD();
                } else {
                    if (null != mListener) {
                        mListener.onADFailed(KAdError.ERROR_JRTT_REWVIDEO_TIMEOUT, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                    }
                }
            }else if (mttRewardVideoAd != null){
                mttRewardVideoAd.showRewardVideoAd(mActivity);
            }
        }
    }

    @Override
    public void requestGdtRealAd() {
        // Missing ids are reported through onAdError tagged GDT, and no SDK object is created.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mSidId)){
            onAdError(KAdError.ERROR_APPID_NULL, "gdtAdId is null", KAdConfigModel.FIRSTAD_GDT);
            return;
        }

        KLog.i("GdtReward loadad " + mAppId + " " + mSidId);
        // Each callback logs and then calls the listener method of the same name, except onError.
        mRewardVideoAD = new RewardVideoAD(mContext, mAppId, mSidId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                KLog.i("GdtReward onADLoad");
                //广告数据加载成功，这里相当于onAdReceive方法，可以控制广告展示
                if (null != mListener) {
                    mListener.onADLoad();
                }

            }

            @Override
            public void onVideoCached() {
                KLog.i("GdtReward onVideoCached");
                if (null != mListener){
                    mListener.onVideoCached();
                }
            }

            @Override
            public void onADShow() {
                KLog.i("GdtReward onADShowddd");
                KLog.i("onADShow mRewardVideoAD " + mRewardVideoAD);
                if (null != mListener) {
                    mListener.onADShow();
                }
            }

            @Override
            public void onADExpose() {
                KLog.i("GdtReward onADExpose");
                if (null != mListener) {
                    mListener.onADExpose();
                }
            }

            @Override
            public void onReward() {
                KLog.i("GdtReward onReward");
                if (null != mListener) {
                    mListener.onReward();
                }
            }

            @Override
            public void onADClick() {
                KLog.i("GdtReward onADClick");
                if (null != mListener) {
                    mListener.onADClick();
                }
            }

            @Override
            public void onVideoComplete() {
                KLog.i("GdtReward onVideoComplete");
                if (null != mListener) {
                    mListener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                KLog.i("GdtReward onADClose");
                if (null != mListener) {
                    mListener.onADClose();
                }
            }

            @Override
            public void onError(AdError adError) {
                KLog.i("GdtReward adError " + adError.getErrorMsg());

                // Load errors go through the base onAdError with the GDT tag instead of straight
                // to mListener.
                onAdError(adError.getErrorCode(), adError.getErrorMsg(), KAdConfigModel.FIRSTAD_GDT);
            }
        });

        // Starts the asynchronous load; onADLoad or onError arrives later on the listener above.
        mRewardVideoAD.loadAD();
    }

    @Override
    public void onADFailed(int code, String msg) {
        if (mListener != null) {
            mListener.onADFailed(code, msg);
        }
    }

    @Override
    public void requestJrttRealAd() {

        KLog.i("JrttReward loadad " + mAppId + " " + mSidId + " mLastTTAppId " + TTInitManager.mLastTTAppId);

        // Same id check as the GDT path, tagged JRTT.
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mSidId)){
            onAdError(KAdError.ERROR_APPID_NULL, "jrttAdId is null", KAdConfigModel.FIRSTAD_JRTT);
            return;
        }

        //避免重复初始化，只有appId与上次不同时才进行初始化
        if (!mAppId.equals(TTInitManager.mLastTTAppId)) {
            TTAdSdk.init(mContext, TTInitManager.buildConfig(mAppId));
            TTInitManager.mLastTTAppId = mAppId;
        }


        //step1: 用于请求激励广告的类，该类提供了各种广告相关的api，可以通过TTAdManager拿到TTADNative
        TTInitManager.getInstance(mActivity).getTTAd().requestPermissionIfNecessary(mActivity);
        // getInstance(mActivity) fixes the singleton's stored context if this is its first call.
        mTTAdNative = TTInitManager.getInstance(mActivity).getTTAd().createAdNative(mActivity);

        // Each dimension falls back to 1080x1920 on its own, e.g. slot width 720 and height 0
        // gives 720x1920.
        int imageAcceptedSize_Width = 1080;
        int imageAcceptedSize_Height = 1920;
        if (getAdSlot().getImgWidth() > 0){
            imageAcceptedSize_Width = getAdSlot().getImgWidth();
        }
        if (getAdSlot().getImgHeight() > 0){
            imageAcceptedSize_Height = getAdSlot().getImgHeight();
        }

        // 1 为竖屏，其余按横屏(2)处理
        int orientation = 2;
        // Only an explicit 1 selects portrait; 0, 2 or any other value gives 2.
        if (getAdSlot().getVideoOrientation() == 1){
            orientation = 1;
        }

        // String settings keep their defaults when the slot value is null or empty, and numeric
        // ones when it is 0 or below, e.g. amount -1 gives 3.
        String rewardName = "金币";
        if (!TextUtils.isEmpty(getAdSlot().getRewardName())){
            rewardName = getAdSlot().getRewardName();
        }

        int rewardAmount = 3;
        if (getAdSlot().getRewardAmount() > 0){
            rewardAmount = getAdSlot().getRewardAmount();
        }

        String userId = "user123";
        if (!TextUtils.isEmpty(getAdSlot().getRewardUserId())){
            userId = getAdSlot().getRewardUserId();
        }

        String mediaExtra = "media_extra";
        if (!TextUtils.isEmpty(getAdSlot().getRewardMediaExtra())){
            mediaExtra = getAdSlot().getRewardMediaExtra();
        }


        //step3:创建激励视频广告请求参数AdSlot,具体参数含义参考文档
        /**
         slotID：代码位ID，并传进来；
         rewardName 奖励的名称 是 用于标识奖励名称，在用户侧接口获取时传出；
         rewardAmount 奖励的数量
         userID 媒体用户id。可选参数，用于标识奖励发放时的媒体用户；
         mediaExtra：透传字段。可选参数。
         */
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSidId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imageAcceptedSize_Width, imageAcceptedSize_Height)
                .setRewardName(rewardName) //奖励的名称
                .setRewardAmount(rewardAmount)  //奖励的数量
                .setUserID(userId)//用户id
                .setMediaExtra(mediaExtra) //附加参数，可选
                .setOrientation(orientation) //期望视频的播放方向
                .build();


        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                KLog.i("jj" + " onError " + message);

                onAdError(code, message, KAdConfigModel.FIRSTAD_JRTT);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {

                KLog.i("jj" + " onRewardVideoCached ");

                if (null != mListener){
                    mListener.onRewardVideoCached();
                }

            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                KLog.i("jj" + " onRewardVideoAdLoad ");

                // A null ad is reported as ERROR_JRTT_AD_NULL and is never stored.
                if (ad == null) {

                    onAdError(KAdError.ERROR_JRTT_AD_NULL, "jjad is null", KAdConfigModel.FIRSTAD_JRTT);

                    return;
                }

                // Storing it is what lets showAD play it; a stored GDT ad still takes priority.
                mttRewardVideoAd = ad;

                // Maps TTAdSdk callback names onto the listener's names, e.g. onAdShow to onADShow
                // and onAdClose to onADClose.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        KLog.i("jj" + " onAdShow ");
                        if (null != mListener){
                            mListener.onADShow();
                        }

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        KLog.i("jj" + " onAdVideoBarClick ");


                        if (null != mListener){
                            mListener.onAdVideoBarClick();
                        }



                    }

                    @Override
                    public void onAdClose() {
                        KLog.i("jj" + " onAdClose ");

                        if (null != mListener){
                            mListener.onADClose();
                        }


                    }

                    @Override
                    public void onVideoComplete() {

                        KLog.i("jj" + " onVideoComplete ");


                        if (null != mListener){
                            mListener.onVideoComplete();
                        }

                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors go straight to mListener.onADFailed, not through
                        // onAdError, so they carry no network tag.
                        KLog.i("jj" + " onVideoError ");

                        if (null != mListener){
                            mListener.onADFailed(KAdError.ERROR_JRTT_REWVIDEO_ERROR, "onVideoError");
                        }


                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                        KLog.i("jj" + " onRewardVerify ");

                        if (null != mListener){
                            mListener.onRewardVerify(rewardVerify,rewardAmount,rewardName);
                        }
                    }
                });

                // A download listener is attached only when the slot supplies one.
                if (getAdSlot().getTtAppDownloadListener() != null) {
                    mttRewardVideoAd.setDownloadListener(getAdSlot().getTtAppDownloadListener());
                }

            }
        });

    }
}
