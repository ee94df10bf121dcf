/*
 * Stand-in for the JRTT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members that this app calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import stubs.ads.Placeholder;

/**
 * A solid-colour splash: onAdShow when it is attached to a window, then onAdTimeOver when its
 * countdown ends; onAdClicked on a click.
 */
public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = Placeholder.view(context, Placeholder.SPLASH, "AD", () -> {
            if (listener != null) {
                listener.onAdShow(getSplashView(), 0);
                Placeholder.countdown(millisLeft -> { }, () -> listener.onAdTimeOver());
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
