/*
 * Stand-in for the JRTT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members that this app calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stubs.ads.Placeholder;

/**
 * Shown as a solid-colour dialog: onAdShow when it is on screen, onAdDismiss when it is dismissed.
 */
public class TTInteractionAd {
    /** Not a download ad. */
    public static final int INTERACTION_TYPE_BROWSER = 2;

    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        Placeholder.dialog(activity, Placeholder.INTERSTITIAL, "AD", () -> listener.onAdShow(), () -> listener.onAdDismiss());
    }
}
