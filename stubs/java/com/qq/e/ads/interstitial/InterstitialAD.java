/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;

import stubs.ads.Placeholder;

/**
 * loadAD loads (empty ids fail through onNoAD); show puts a solid-colour dialog up (opened,
 * exposure) and its dismissal closes the ad.
 */
public class InterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private Dialog dialog;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            AdError error = AdError.checkIds(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        dialog = Placeholder.dialog(activity, Placeholder.INTERSTITIAL, "AD", () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, () -> listener.onADClosed());
    }

    public void closePopupWindow() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        dialog = null;
    }
}
