/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public interface BannerADListener {
    void onNoAD(AdError adError);

    void onADReceiv();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
