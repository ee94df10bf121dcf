/*
 * Mutable holder for one ad configuration: the strategy, which network to try first, the display
 * type, a list of ad entries per network, a GDT weight and a banner time. The integer constants
 * are the allowed codes for those fields, and the TAG strings are key names, one per field.
 * Setters store values as given and do no checking.
 */
package com.solretra.sdk.model;

import java.util.ArrayList;

public class KAdConfigModel {

    /**
     * Network codes; KRewardVideoAd also passes them as the last argument of onAdError to mark
     * which network a failure came from.
     */
    public static final int FIRSTAD_GDT = 1;
    public static final int FIRSTAD_JRTT = 2;

    /**
     * Codes for mShowAdType: no ad, GDT or JRTT.
     */
    public static final int SHOWADTYPE_NOAD = 1;
    public static final int SHOWADTYPE_GDT = 2;
    public static final int SHOWADTYPE_JRTT = 3;

    public static final int STRATEGY_1 = 1;
    public static final int STRATEGY_2 = 2;
    public static final int STRATEGY_3 = 3;

    /**
     * Key strings, one for each configurable field, bannerTime included.
     */
    public static final String TAG_STRATEGY = "strategy";
    public static final String TAG_FIRSTAD = "firstAd";
    public static final String TAG_SHOWADTYPE = "showAdType";
    public static final String TAG_GDTAD = "gdtAd";
    public static final String TAG_JRTTAD = "jrttAd";
    public static final String TAG_GDTWEIGHT = "gdtWeight";
    public static final String TAG_BANNERTIME = "bannerTime";
    /**
     * Defaults before any setter runs: strategy 1, GDT first, no ad shown, empty lists, zero
     * weight and zero banner time.
     */
    private int mStrategy = STRATEGY_1;
    private int mFirstAd = FIRSTAD_GDT;
    private int mShowAdType = SHOWADTYPE_NOAD;
    private ArrayList<KAdDataModel> mGdtAds = new ArrayList<>();
    private ArrayList<KAdDataModel> mJrttAds = new ArrayList<>();
    private int mGdtWeight = 0;
    private int mBannerTime = 0;

    public int getBannerTime() {
        return mBannerTime;
    }

    public void setBannerTime(int bannerTime) {
        this.mBannerTime = bannerTime;
    }

    public KAdConfigModel(){

    }


    public int getStrategy() {
        return mStrategy;
    }

    public void setStrategy(int strategy) {
        this.mStrategy = strategy;
    }

    public int getFirstAd() {
        return mFirstAd;
    }

    public void setFirstAd(int firstAd) {
        this.mFirstAd = firstAd;
    }

    public int getShowAdType() {
        return mShowAdType;
    }

    public void setShowAdType(int showAdType) {
        this.mShowAdType = showAdType;
    }

    public ArrayList<KAdDataModel> getGdtAds() {
        return mGdtAds;
    }

    /**
     * Stores the list reference as passed, so a null argument replaces the empty default list and
     * callers share the same list object.
     */
    public void setGdtAds(ArrayList<KAdDataModel> gdtAds) {
        this.mGdtAds = gdtAds;
    }

    public ArrayList<KAdDataModel> getJrttAds() {
        return mJrttAds;
    }

    public void setJrttAds(ArrayList<KAdDataModel> jrttAds) {
        this.mJrttAds = jrttAds;
    }

    public int getGdtWeight() {
        return mGdtWeight;
    }

    public void setGdtWeight(int gdtWeight) {
        this.mGdtWeight = gdtWeight;
    }
}
