/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import stubs.ads.Placeholder;

/**
 * Fetches and shows a solid-colour splash in the container (empty ids fail through onNoAD):
 * onADPresent when it is added, onADExposure when it is attached to a window, then a tick each
 * second of its countdown and onADDismissed at its end; onADClicked on a click.
 */
public class SplashAD {

    public SplashAD(Activity activity, final ViewGroup container, final String appId, final String posId,
                    final SplashADListener listener, int fetchDelay) {
        Placeholder.post(() -> {
            AdError error = AdError.checkIds(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            TextView splash = Placeholder.view(activity, Placeholder.SPLASH, "AD", () -> {
                listener.onADExposure();
                Placeholder.countdown(listener::onADTick, listener::onADDismissed);
            });
            splash.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(splash);
            listener.onADPresent();
        });
    }
}
