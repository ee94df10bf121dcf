/*
 * Holds integer codes reported with ad failures; SolreTraControl sends ERROR_CONFIG_NOT_ALLOW to
 * onADFailed when the config's show type allows no ad.
 */
package com.solretra.sdk;

public class KAdError {
    /**
     * 没网
     */
    public static final int ERROR_NET_NOT_ALLOW = -1001;
    /**
     * 配置问题
     */
    public static final int ERROR_CONFIG_NOT_ALLOW = -1002;
    /**
     * 广告为空
     */
    public static final int ERROR_JRTT_AD_NULL = -1003;
    /**
     * bannerview是空
     */
    public static final int ERROR_JRTT_BANNERVIEW_NULL = -1004;
    /**
     * 激励视频加载失败
     */
    public static final int ERROR_JRTT_REWVIDEO_ERROR = -1005;
    public static final int ERROR_BANNER_TIMEOUT = -1006;
    /**
     * appid 为空
     */
    public static final int ERROR_APPID_NULL = -1007;
    /**
     * Unlike the other codes, which run from -1007 to -1001, this one is positive.
     */
    public static final int ERROR_JRTT_REWVIDEO_TIMEOUT = 10102;

}
