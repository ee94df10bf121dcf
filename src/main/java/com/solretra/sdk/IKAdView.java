package com.solretra.sdk;

/**
 * What a strategy asks of an ad: request one of the two networks, or fail.
 */
public interface IKAdView {
    void requestGdtAd();

    void requestJrttAd();

    void onADFailed(int code, String msg);
}
