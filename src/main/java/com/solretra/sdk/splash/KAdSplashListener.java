package com.solretra.sdk.splash;

//开屏广告状态回调
public interface KAdSplashListener {

    //广告关闭(倒计时结束)
    void onADDismissed();

    //广告加载失败
    void onADFailed(int errCode, String errMsg);

    //广告显示
    void onADPresent();

    //广告点击
    void onADClicked();

    //广告曝光
    void onADExposure();

    //广告请求超时
    void onTimeout();

    //跳过广告
    void onAdSkip();

    //倒计时, 剩余毫秒
    void onADTick(long value);
}
