/*
 * Drives one ad request for a slot. The constructor copies the slot's kid, sha1 and new-user flag,
 * and findKAdConfig turns a fetched, cached or default config into mCurrentModel. SolreTraControl
 * then calls requestGdtAd or requestJrttAd on the main thread, and these store an app id and slot
 * id in mAppId and mSidId before calling the subclass's real request. onAdError, given the failing
 * network's type, chooses between trying the other network and onADFailed.
 */
package com.solretra.sdk;

import android.app.Activity;
import android.content.Context;

import com.solretra.sdk.Utils.KLog;
import com.solretra.sdk.model.KAdConfigModel;
import com.solretra.sdk.model.KAdDataModel;

import java.util.ArrayList;

/**
 * Base for ad views. It loads the config for mKid, lets SolreTraControl pick gdt or jrtt, and under
 * strategy 1 can fall back once to the other network.
 */
public abstract class KBaseAd implements IKAdView {
    protected String mAppId = null;
    protected String mSidId = null;
    protected boolean mIsNewUser = true;
    protected Context mContext = null;
    protected KAdConfigModel mCurrentModel = null;
    protected Activity mActivity = null;
    protected KAdSlot mAdSlot = null;

    protected int mKid = 0;
    protected String mSha1 = null;

    /**
     * The activity must be non-null because its application context is taken here. A null slot is
     * read through getAdSlot as an empty KAdSlot.
     */
    public KBaseAd(Activity activity, KAdSlot slot) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mAdSlot = slot;
        mIsNewUser = getAdSlot().isNewUser();
        mKid = getAdSlot().getkAdId();
        mSha1 = getAdSlot().getSha1();
    }

    protected void findKAdConfig() {
        // The callback runs on a worker thread when the config comes from the network, or on the
        // caller's thread when it comes from cache. Either way, requestSDKAd posts the actual
        // request to the main thread.
        SolreTraControl.getInstance(mContext).findKAdConfig(mKid, mSha1, new KNetCallBack() {
            @Override
            public void onSuccess(String result) {
                KLog.i("请求广告成功 id " + mKid + ":" + result);
                mCurrentModel = SolreTraControl.getInstance(mContext).createAdConfigModel(result);
                // An empty or unparsable config is handled like a failed request, so the slot's
                // defaults are used instead.
                if (mCurrentModel == null) {
                    onError("error msg result + id " + mKid);
                    return;
                } else {
                    SolreTraControl.getInstance(mContext).requestSDKAd(mCurrentModel, KBaseAd.this);
                }
            }

            @Override
            public void onError(String msg) {
                KLog.i("请求广告失败 " + msg + " id " + mKid);
                // The default model uses strategy 2 with the slot's default ids. It is non-null
                // because getAdSlot never returns null.
                mCurrentModel = SolreTraControl.getInstance(mContext).getDefaultConfigModel(getAdSlot());
                SolreTraControl.getInstance(mContext).requestSDKAd(mCurrentModel, KBaseAd.this);
            }
        });
    }

    protected KAdSlot getAdSlot() {
        if (mAdSlot == null) {
            // Returns a fresh empty slot instead of null, without storing it, so callers can read
            // its fields without null checks.
            return new KAdSlot();
        }
        return mAdSlot;
    }

    protected void onAdError(int code, String msg, int type) {
        // Only strategy 1 retries. A failure from the configured first network requests the other
        // one, while a failure from the second network is not the first ad and so reaches
        // onADFailed, which limits it to one retry. For example, with firstAd GDT, a gdt failure
        // requests jrtt, and a jrtt failure then calls onADFailed. A type matching neither
        // constant does nothing.
        if (mCurrentModel != null && mCurrentModel.getStrategy() == KAdConfigModel.STRATEGY_1) {
            if (type == KAdConfigModel.FIRSTAD_GDT) {
                if (mCurrentModel.getFirstAd() == KAdConfigModel.FIRSTAD_GDT) {
                    requestJrttAd();
                } else {
                    onADFailed(code, msg);
                }
            } else if (type == KAdConfigModel.FIRSTAD_JRTT) {
                if (mCurrentModel.getFirstAd() == KAdConfigModel.FIRSTAD_JRTT) {
                    requestGdtAd();
                } else {
                    onADFailed(code, msg);
                }
            }

        } else {
            onADFailed(code, msg);
        }
    }

    @Override
    public void requestGdtAd() {
        ArrayList<KAdDataModel> gdtDataModels = mCurrentModel.getGdtAds();
        if (gdtDataModels.size() > 0) {
            KAdDataModel model = null;
            // New users take entry 0 and other users take entry 1. If the chosen entry is absent,
            // nothing is requested and no failure is reported.
            if (mIsNewUser) {
                model = gdtDataModels.get(0);
            } else {
                if (gdtDataModels.size() > 1) {
                    model = gdtDataModels.get(1);
                }
            }

            if (model != null) {
                mAppId = model.getAppId();
                mSidId = model.getAdSid();
                requestGdtRealAd();
            }
        }
    }

    @Override
    public void requestJrttAd() {
        // Uses the same entry selection as requestGdtAd, applied to the jrtt list.
        ArrayList<KAdDataModel> jrttDataModels = mCurrentModel.getJrttAds();
        if (jrttDataModels.size() > 0) {
            KAdDataModel model = null;
            if (mIsNewUser) {
                model = jrttDataModels.get(0);
            } else {
                if (jrttDataModels.size() > 1) {
                    model = jrttDataModels.get(1);
                }
            }

            if (model != null) {
                mAppId = model.getAppId();
                mSidId = model.getAdSid();
                requestJrttRealAd();
            }
        }
    }

    public abstract void requestJrttRealAd();

    public abstract void requestGdtRealAd();

    @Override
    public void onADFailed(int i, String s) {
    }


}
