package com.solretra.sdk.interstitial;

//插屏广告状态回调
public interface KAdInterstitialListener {

    //广告加载成功
    void onADReceive();

    //广告加载失败
    void onADFailed(int errCode, String errMsg);

    //广告打开
    void onADOpened();

    //广告点击
    void onADClicked();

    //打开后台
    void onADLeftApplication();

    //广告曝光
    void onADExposure();

    //广告关闭
    void onADClosed();
}
