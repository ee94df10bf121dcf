/*
 * A mutable bean that the caller fills and then passes to an ad class. That class reads the kid
 * and sha1 for the config request, the defaults when no config can be read, and per-type fields
 * such as the splash container, image size and timeout. Init must run before any ad is built,
 * because it creates the config control that the lookup goes through.
 */
package com.solretra.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Settings of one ad request: the slot (kid), the defaults used when the config server fails, and
 * what each ad type needs for its view.
 */
public class KAdSlot {
    /**
     * The kid is sent to the config server and is also the key under which KSpManager caches that
     * config and its fetch day.
     */
    private int kAdId = 0;
    /**
     * Sent in the config POST next to the kid. KUtils sends null as an empty string.
     */
    private String sha1 = null;
    /**
     * Decides which config entry is used. The tests expect new users to get entry 0, and others
     * entry 1 when the list has one.
     */
    private boolean newUser = true;
    /**
     * The network used when the config is empty or unreadable. The tests set 1 and then expect a
     * GDT request with defAppId and defSidId.
     */
    private int defAd = 0;
    private String defAppId = null;
    private String defSidId = null;
    /**
     * Each ad class sets this in its constructor; KAdSplash sets 4 before its config lookup
     * starts.
     */
    private int adType = 0;
    /**
     * KAdSplash treats 0 or less as unset and then asks JRTT for 1080 by 1920.
     */
    private int imgWidth = 0;
    private int imgHeight = 0;
    private int videoOrientation = 0;
    private String rewardName = null;
    private int rewardAmount = 0;
    private String rewardUserId = null;
    private String rewardMediaExtra = null;
    private boolean deepLink = false;
    private boolean showClose = false;
    private TTAppDownloadListener ttAppDownloadListener = null;
    private TTAdDislike.DislikeInteractionCallback ttdislikeCallBack = null;
    /**
     * KAdSplash adds its ad view here without a null check, so this must be set before a KAdSplash
     * is created.
     */
    private ViewGroup splashMainView = null;
    private int skipTime = 0;
    /**
     * Passed unchanged as the load timeout to both the GDT and the JRTT splash request.
     */
    private int splashTimeOut = 0;

    /**
     * Starts the SDK: the config control is created once, with the application context.
     */
    public static void Init(Context context) {
        // The application context is passed on, not the given one, so no activity reaches the
        // long-lived control.
        SolreTraControl.getInstance(context.getApplicationContext());
    }

    public int getkAdId() {
        return kAdId;
    }

    public void setkAdId(int kAdId) {
        this.kAdId = kAdId;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public int getDefAd() {
        return defAd;
    }

    public void setDefAd(int defAd) {
        this.defAd = defAd;
    }

    public String getDefAppId() {
        return defAppId;
    }

    public void setDefAppId(String defAppId) {
        this.defAppId = defAppId;
    }

    public String getDefSidId() {
        return defSidId;
    }

    public void setDefSidId(String defSidId) {
        this.defSidId = defSidId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardMediaExtra() {
        return rewardMediaExtra;
    }

    public boolean isDeepLink() {
        return deepLink;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public TTAppDownloadListener getTtAppDownloadListener() {
        return ttAppDownloadListener;
    }

    public TTAdDislike.DislikeInteractionCallback getTtdislikeCallBack() {
        return ttdislikeCallBack;
    }

    public ViewGroup getSplashMainView() {
        return splashMainView;
    }

    public void setSplashMainView(ViewGroup splashMainView) {
        this.splashMainView = splashMainView;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSplashTimeOut() {
        return splashTimeOut;
    }

    public void setSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
    }
}
