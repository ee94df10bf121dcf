/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
