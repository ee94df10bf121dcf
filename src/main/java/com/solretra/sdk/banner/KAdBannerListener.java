package com.solretra.sdk.banner;

import android.view.View;

//此类用于获取广告状态
public interface KAdBannerListener {

    //广告加载失败
    void onADFailed(int errCode, String errMsg);

    //广告加载成功
    void onADLoadSuccess(View view);

    //广告曝光
    void onADExposure();

    //广告点击
    void onADClick();

    //广告关闭
    void onADClosed();

    //打开后台;
    void onADLeftApplication();

    //进入应用内网页;
    void onADOpenOverlay();

    //关闭应用内网页;
    void onADCloseOverlay();
}
