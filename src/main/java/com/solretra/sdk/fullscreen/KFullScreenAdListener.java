package com.solretra.sdk.fullscreen;

//全屏视频广告状态回调
public interface KFullScreenAdListener {

    //广告失败
    void onADFailed(int errCode, String errMsg);

    //广告展示
    void onAdShow();

    //点击了视频bar
    void onAdVideoBarClick();

    //广告关闭
    void onAdClose();

    //视频播放完成
    void onVideoComplete();

    //跳过视频
    void onSkippedVideo();

    //视频缓存完成
    void onFullScreenVideoCached();
}
