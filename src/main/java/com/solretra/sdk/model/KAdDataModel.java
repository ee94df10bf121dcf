/*
 * Holds one config entry. The strategy copies its app id and slot id into the ad's mAppId and
 * mSidId.
 */
package com.solretra.sdk.model;

/**
 * One network's app id and ad slot id.
 */
public class KAdDataModel {
    private String mAppId = null;
    private String mAdSid = null;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getAdSid() {
        return mAdSid;
    }

    public void setAdSid(String adSid) {
        this.mAdSid = adSid;
    }
}
