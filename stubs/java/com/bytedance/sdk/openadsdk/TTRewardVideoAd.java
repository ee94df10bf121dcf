/*
 * Stand-in for the JRTT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members that this app calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.ads.Placeholder;

/**
 * Played as a solid-colour dialog; dismissing it ends the video: reward verified, video complete,
 * closed. Cancelling it (back) closes it before the end: closed only.
 */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        Placeholder.video(activity, Placeholder.REWARD, () -> listener.onAdShow(), () -> {
            listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
            listener.onVideoComplete();
        }, () -> listener.onAdClose());
    }
}
