/*
 * A process-wide mediator that obtains an ad config for a kid and routes the request to a view.
 * findKAdConfig serves the KSpManager copy when that store marks the kid as current; otherwise it
 * fetches the config on a worker thread and stores successful results. createAdConfigModel parses
 * the JSON, getDefaultConfigModel builds a fallback from a slot, and requestSDKAd posts a
 * strategy-based choice to the main thread. Strategy 1 follows the first network, strategy 2 a
 * fixed show type, and strategy 3 a weighted random pick.
 */
package com.solretra.sdk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.solretra.sdk.Utils.KLog;
import com.solretra.sdk.Utils.KSpManager;
import com.solretra.sdk.Utils.KUtils;
import com.solretra.sdk.Utils.ThreadUtil;
import com.solretra.sdk.model.KAdConfigModel;
import com.solretra.sdk.model.KAdDataModel;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class SolreTraControl {
    private Context mContext = null;
    private Handler mMainHandler = null;
    public static final String K_VERSION = "1.0.4";
    private static SolreTraControl mControl = null;
    private final String CUR_DATE = "20190303";
    private KSpManager mSp = null;

    /**
     * Lazily creates the single instance under a class lock. The context from the first call is
     * kept, and later contexts are ignored.
     */
    public static SolreTraControl getInstance(Context context) {
        if (mControl == null) {
            synchronized (SolreTraControl.class) {
                if (mControl == null) {
                    mControl = new SolreTraControl(context);
                }
            }
        }
        return mControl;
    }


    private SolreTraControl(Context context) {
        mContext = context;
        KLog.q(CUR_DATE + "_" + K_VERSION);
        // The handler is bound to the main looper so that requestSDKAd can post view calls there
        // from any thread.
        mMainHandler = new Handler(mContext.getMainLooper());
        mSp = new KSpManager(mContext);
    }

    /**
     * 请求融合配置
     */
    public void findKAdConfig(final int kid, final String sha1, final KNetCallBack callBack) {
        // With no callback, nothing is fetched or read, since the result would have nowhere to go.
        if (callBack == null) {
            return;
        }

        boolean isKidToday = mSp.isTodayKid(kid);
        KLog.i("findKAdConfig 是否有缓存数据 " + isKidToday + " kid " + kid);
        // On a cache miss the fetch runs off the caller's thread, so the callback arrives on
        // whichever thread KUtils calls back on.
        if (!isKidToday) {
            KLog.i("开始请求配置");
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    KUtils.postKUrlConfig(kid, sha1, new KNetCallBack() {
                        @Override
                        public void onSuccess(String str) {
                            KLog.i("findKAdConfig onSuccess " + str + " kid " + kid);
                            // Records the fetch time and config for this kid before passing the
                            // result on.
                            requestAdSuccess(kid, str);
                            callBack.onSuccess(str);
                        }

                        @Override
                        public void onError(String str) {
                            KLog.i("findKAdConfig onError " + str);
                            // A network failure is forwarded unchanged, without trying the stored
                            // config. KBaseAd answers it with the slot's default config.
                            callBack.onError(str);
                        }
                    });
                }
            });
        } else {
            String resultConfig = mSp.findKidConfig(kid);
            // A kid marked as current but with no stored config is reported as an error, which
            // sends KBaseAd to its default config.
            if (TextUtils.isEmpty(resultConfig)) {
                callBack.onError("kidconfig is not exsit");
            } else {
                callBack.onSuccess(resultConfig);
            }
        }

    }

    /**
     * 获取默认配置
     */
    public KAdConfigModel getDefaultConfigModel(KAdSlot mAdSlot) {
        if (mAdSlot == null) {
            return null;
        }
        KAdConfigModel model = new KAdConfigModel();
        // Strategy 2 follows the show type directly, so this fallback never tries a second
        // network.
        model.setStrategy(KAdConfigModel.STRATEGY_2); //设置sg2策略

        // defAd 1 selects gdt and 2 selects jrtt. Any other value leaves the model's initial show
        // type.
        if (mAdSlot.getDefAd() == 1) {
            model.setShowAdType(KAdConfigModel.SHOWADTYPE_GDT);
        } else if (mAdSlot.getDefAd() == 2) {
            model.setShowAdType(KAdConfigModel.SHOWADTYPE_JRTT);
        }

        String defAppId = mAdSlot.getDefAppId();
        String defSid = mAdSlot.getDefSidId();

        //设置默认的appid 与sid
        ArrayList<KAdDataModel> gdtAds = new ArrayList<>();
        ArrayList<KAdDataModel> jrttAds = new ArrayList<>();
        // Both lists receive the same two objects, each holding the slot's default ids. Entry 0
        // for new users and entry 1 for returning users therefore resolve to identical ids.
        KAdDataModel newData = new KAdDataModel();
        newData.setAppId(defAppId);
        newData.setAdSid(defSid);
        gdtAds.add(newData);
        jrttAds.add(newData);

        KAdDataModel oldData = new KAdDataModel();
        oldData.setAppId(defAppId);
        oldData.setAdSid(defSid);
        gdtAds.add(oldData);
        jrttAds.add(oldData);
        model.setGdtAds(gdtAds);
        model.setJrttAds(jrttAds);
        return model;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }


    /**
     * 请求sdk广告
     */
    public void requestSDKAd(final KAdConfigModel adConfig, final IKAdView kadView) {
        // A null config gives neither a request nor a failure callback.
        if (adConfig == null) {
            return;
        }
        // Posting moves the view calls to the main thread, whichever thread delivered the config.
        // A strategy matching none of the three constants does nothing.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (adConfig.getStrategy()) {
                    case KAdConfigModel.STRATEGY_1:
                        requestS1Ad(adConfig, kadView);
                        break;
                    case KAdConfigModel.STRATEGY_2:
                        requestS2Ad(adConfig, kadView);
                        break;
                    case KAdConfigModel.STRATEGY_3:
                        requestS3Ad(adConfig, kadView);
                        break;
                }
            }
        });

    }

    private void requestS3Ad(KAdConfigModel adConfig, IKAdView kadView) {
        int gdtWeight = adConfig.getGdtWeight();
        Random random = new Random();
        // randNum is uniform over 0 to 99, so gdtWeight acts as a percentage. With weight 30,
        // values 0 to 29 choose gdt (30 in 100) and 30 to 99 choose jrtt. A weight of 0 or less
        // always chooses jrtt, and 100 or more always chooses gdt.
        int randNum = random.nextInt(100);
        KLog.i("requestS3Ad randNum " + randNum + " gdtWeight " + gdtWeight);
        if (randNum < gdtWeight) {
            kadView.requestGdtAd();
        } else {
            kadView.requestJrttAd();
        }
    }

    private void requestAdSuccess(int kid, String str) {
        mSp.setKidTime(kid);
        mSp.saveKidConfig(kid, str);
        KLog.i("requestAdSuccess");

    }

    private void requestS2Ad(KAdConfigModel adConfig, IKAdView kadView) {
        // The no-ad type ends at onADFailed with the config error code. An unmatched type requests
        // nothing.
        switch (adConfig.getShowAdType()) {
            case KAdConfigModel.SHOWADTYPE_NOAD:
                kadView.onADFailed(KAdError.ERROR_CONFIG_NOT_ALLOW, "config not allow ad");
                break;
            case KAdConfigModel.SHOWADTYPE_GDT:
                kadView.requestGdtAd();
                break;
            case KAdConfigModel.SHOWADTYPE_JRTT:
                kadView.requestJrttAd();
                break;
        }
    }

    private void requestS1Ad(KAdConfigModel adConfig, IKAdView kadView) {
        // An unmatched firstAd requests nothing. Falling back to the other network happens later,
        // in KBaseAd.onAdError.
        switch (adConfig.getFirstAd()) {
            case KAdConfigModel.FIRSTAD_GDT:
                kadView.requestGdtAd();
                break;
            case KAdConfigModel.FIRSTAD_JRTT:
                kadView.requestJrttAd();
                break;
        }
    }

    /**
     * 获取广告数据
     */
    public KAdConfigModel createAdConfigModel(String json) {
        // Missing integer keys read as 0 through optInt. A missing gdt or jrtt object leaves that
        // list unset on the model.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                KAdConfigModel adConfig = new KAdConfigModel();
                adConfig.setStrategy(jsonObject.optInt(KAdConfigModel.TAG_STRATEGY));
                adConfig.setFirstAd(jsonObject.optInt(KAdConfigModel.TAG_FIRSTAD));
                adConfig.setShowAdType(jsonObject.optInt(KAdConfigModel.TAG_SHOWADTYPE));
                JSONObject gdtJSon = jsonObject.optJSONObject(KAdConfigModel.TAG_GDTAD);
                if (gdtJSon != null) {
                    ArrayList<KAdDataModel> gdtArrayList = new ArrayList<>();
                    // The loop builds two entries from the same appId and adsId keys, so the
                    // new-user entry 0 and the returning-user entry 1 carry the same ids.
                    for (int i = 0; i < 2; i++) {
                        KAdDataModel gdtAd = new KAdDataModel();
                        gdtAd.setAppId(gdtJSon.optString("appId"));
                        gdtAd.setAdSid(gdtJSon.optString("adsId"));
                        gdtArrayList.add(gdtAd);
                    }
                    adConfig.setGdtAds(gdtArrayList);
                }


                JSONObject jrttJSon = jsonObject.optJSONObject(KAdConfigModel.TAG_JRTTAD);

                if (jrttJSon != null) {
                    ArrayList<KAdDataModel> jrttArrayList = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        KAdDataModel jrttAd = new KAdDataModel();
                        jrttAd.setAppId(jrttJSon.optString("appId"));
                        jrttAd.setAdSid(jrttJSon.optString("adsId"));
                        jrttArrayList.add(jrttAd);
                    }
                    adConfig.setJrttAds(jrttArrayList);
                }
                adConfig.setGdtWeight(jsonObject.optInt(KAdConfigModel.TAG_GDTWEIGHT));
                adConfig.setBannerTime(jsonObject.optInt(KAdConfigModel.TAG_BANNERTIME));
                KLog.i("createAdConfigModel success ");
                return adConfig;
            } catch (Exception e) {
                // Malformed JSON throws before any model is returned. The exception is only
                // logged, so the caller sees null.
                KLog.i("createAdConfigModel exce " + e.toString());
            }
        }
        return null;
    }


}
