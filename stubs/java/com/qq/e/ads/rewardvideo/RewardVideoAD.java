/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import stubs.ads.Placeholder;

/**
 * loadAD loads (empty ids fail through onError) and reports the video cached; a loaded ad expires
 * EXPIRE_MILLIS later on the elapsedRealtime clock. showAD plays it as a solid-colour dialog, and
 * dismissing that dialog ends it: reward, video complete, close. Cancelling it (back) closes it
 * before the end: close only.
 */
public class RewardVideoAD {
    public static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Context context;
    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp = 0;
    private boolean shown = false;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = AdError.checkIds(appId, posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        shown = true;
        Placeholder.video(context, Placeholder.REWARD, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            listener.onReward();
            listener.onVideoComplete();
        }, () -> listener.onADClose());
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }
}
