package com.solretra.sdk.reward;

//激励视频广告状态回调，GDT与JRTT的回调合在一起
public interface KRewardVideoADListener {

    //广告数据加载成功(GDT)
    void onADLoad();

    //视频缓存完成(GDT)
    void onVideoCached();

    //广告页面展示
    void onADShow();

    //广告曝光(GDT)
    void onADExpose();

    //激励发放(GDT)
    void onReward();

    //广告点击(GDT)
    void onADClick();

    //广告关闭
    void onADClose();

    //视频缓存完成(JRTT)
    void onRewardVideoCached();

    //视频播放完成
    void onVideoComplete();

    //点击了视频bar(JRTT)
    void onAdVideoBarClick();

    //激励验证(JRTT)
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    //广告失败
    void onADFailed(int code, String msg);
}
