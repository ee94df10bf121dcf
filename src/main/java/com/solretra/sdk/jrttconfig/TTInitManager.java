/*
 * Builds the TTAdSdk start-up configuration and keeps one shared TTInitManager instance that hands
 * out the TTAdSdk ad manager. buildConfig is static and needs no instance: it combines an app id
 * with values read from KAdParm and KLog. The static mLastTTAppId is shared state that callers
 * read and update to decide whether TTAdSdk.init has to run again for a new app id. getInstance
 * creates the instance lazily and always returns that same object afterwards.
 */
package com.solretra.sdk.jrttconfig;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.solretra.sdk.KAdParm;
import com.solretra.sdk.Utils.KLog;

/**
 * 单例，用于获取TTAdManager以及构建sdk初始化配置
 */
public class TTInitManager {

    /**
     * Set once, in the constructor, so the singleton keeps the Context of the first getInstance
     * call and ignores contexts passed later.
     */
    private Context mContext = null;

    /**
     * Holds the app id last given to TTAdSdk.init by a caller; requesters compare against it and
     * skip init when their app id matches.
     */
    public static String mLastTTAppId = "";

    // private constructor.
    private TTInitManager(Context context) {
        this.mContext = context;
    }

    private TTAdManager ttAdManager = null;

    /**
     * Asks TTAdSdk for its manager on every call instead of caching it in an instance field.
     */
    public TTAdManager getTTAd() {
        return TTAdSdk.getAdManager();
    }

    public static TTAdConfig buildConfig(String appid) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        builder.appId(appid)
                .useTextureView(true)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(KAdParm.getAppName())
                .titleBarTheme(KAdParm.getTitleBarTheme())
                .allowShowNotify(true) //是否允许sdk展示通知栏提示,若设置为false则会导致通知栏不显示下载进度
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(KLog.isDebug()) //测试阶段打开，可以通过日志排查问题
                .supportMultiProcess(false);//不允许多进程

        // An array of 1 to 6 network-type values is forwarded element by element, e.g. {a, b}
        // becomes directDownloadNetworkType(a, b); null, empty or longer arrays leave the
        // builder's default unchanged.
        int[] netState = KAdParm.getNetworkState();
        if (netState != null && netState.length > 0) {
            if (netState.length == 1) {
                builder.directDownloadNetworkType(netState[0]);
            } else if (netState.length == 2) {
                builder.directDownloadNetworkType(netState[0], netState[1]);
            } else if (netState.length == 3) {
                builder.directDownloadNetworkType(netState[0], netState[1], netState[2]);
            } else if (netState.length == 4) {
                builder.directDownloadNetworkType(netState[0], netState[1], netState[2], netState[3]);
            } else if (netState.length == 5) {
                builder.directDownloadNetworkType(netState[0], netState[1], netState[2], netState[3], netState[4]);
            } else if (netState.length == 6) {
                builder.directDownloadNetworkType(netState[0], netState[1], netState[2], netState[3], netState[4], netState[5]);
            }
        }

        return builder.build();

    }


    private static TTInitManager mInitManager;

    /**
     * The first call builds the instance under the class lock and the second null check stops a
     * racing thread from building another; later calls return it whatever context they pass.
     */
    public static TTInitManager getInstance(Context context) {
        if (mInitManager == null) {
            synchronized (TTInitManager.class) {
                if (mInitManager == null) {
                    mInitManager = new TTInitManager(context);
                }
            }
        }
        return mInitManager;
    }
}
