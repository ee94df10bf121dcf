/*
 * Shows the launch splash ad inside a container of MainActivity.mSplashDialog and closes the
 * splash through Advertisement when it is done. onCreate on the shared instance finds the
 * container and starts a request with a 4-second limit. An error or timeout reports 0 to
 * Advertisement.openScreenHandle and closes the splash. A loaded ad is attached on
 * Advertisement.m_Handler with a 2-second guard, which closes the splash unless the ad reports
 * itself shown; a shown ad reports 1. Skipping the ad, or the end of its own countdown, also
 * closes the splash.
 */
package ad.activity;

import ad.config.TTAdManagerHolder;
import ad.utils.WeakHandler;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.tmgp.crowdtown.kuaiyou.R;

import demo.Advertisement;
import demo.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏
 */
public class SplashActivity implements WeakHandler.IHandler {

    private static final String TAG = "SplashActivity";

    private TTAdNative mTTAdNative;
    //处理跳转主页面消息的Handler
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Passed to loadSplashAd as the load time limit in milliseconds; once it passes, the
     * listener's onTimeout runs.
     */
    private static final int AD_TIME_OUT = 4000;
    private static final int MSG_GO_MAIN = 1;
    /**
     * Shared instance, created by getInstance with double-checked locking.
     */
    private static SplashActivity mInstance;
    //开屏广告加载后容器
    private ViewGroup mSplashContainer;
    //开屏广告是否已加载
    public boolean mHasLoaded;

    public static SplashActivity getInstance() {
        if (mInstance == null) {
            synchronized (SplashActivity.class) {
                if (mInstance == null) {
                    mInstance = new SplashActivity();
                }
            }
        }
        return mInstance;
    }

    /**
     * MainActivity.mSplashDialog must already exist with its splash_container, because the
     * container is read here and used by every close path.
     */
    public void onCreate(Activity activity) {
        Log.d(TAG, "显示开屏");
        // Set before the request starts, so after onCreate has run the close branch in handleMsg
        // does not fire.
        mHasLoaded = true;
        mSplashContainer = MainActivity.mSplashDialog.findViewById(R.id.splash_container);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);

        loadSplashAd();
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("809803721")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError   message   " + message);
                Advertisement.openScreenHandle(0);
                finishCurrentActivity();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "开屏广告请求超时");
                Advertisement.openScreenHandle(0);
                finishCurrentActivity();
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // The view work is posted to Advertisement.m_Handler rather than done in the
                // callback, so it runs on that handler's thread.
                Advertisement.m_Handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ad == null) {
                            Log.d(TAG, "开屏广告返回空");
                            finishCurrentActivity();
                            return;
                        }
                        //获取SplashView
                        View view = ad.getSplashView();
                        // Clears anything left in the container so that only this splash view is
                        // shown.
                        mSplashContainer.removeAllViews();
                        //把SplashView添加到容器中
                        mSplashContainer.addView(view);

                        //2秒内未展示则关闭开屏
                        final Timer timer = new Timer();
                        // Guard timer: when it fires it cancels its own thread and calls noShow.
                        // onAdShow cancels it first if the ad appears within 2000 ms.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Log.d(TAG, "--------------------------------");
                                timer.cancel();
                                noShow();
                            }
                        }, 2000);
                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d(TAG, "onAdClicked 开屏广告被点击");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d(TAG, "onAdShow 开屏广告展示 ");
                                // Drops every pending message on mHandler, so no queued
                                // MSG_GO_MAIN runs after the ad is visible.
                                mHandler.removeCallbacksAndMessages(null);
                                MainActivity.mSplashDialog.setImageViewShow(false);
                                Advertisement.openScreenHandle(1);
                                timer.cancel();
                            }

                            @Override
                            public void onAdSkip() {
                                Log.d(TAG, "onAdSkip 开屏广告跳过");
                                finishCurrentActivity();
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d(TAG, "onAdTimeOver 开屏广告倒计时结束");
                                finishCurrentActivity();
                            }
                        });
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * 关闭开屏，回到主页面
     */
    private void finishCurrentActivity() {
        // Runs on whichever thread called it, and works in this order: clear the container, remove
        // the dialog, end the splash.
        mSplashContainer.removeAllViews();
        Advertisement.removeSplashDialog();
        Advertisement.closeOpenScreen();
    }

    public void noShow() {
        // Posted to m_Handler because the guard timer calls this from its own background thread;
        // unlike finishCurrentActivity, it leaves the container's views in place.
        Advertisement.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Advertisement.removeSplashDialog();
                Advertisement.closeOpenScreen();
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        Log.d(TAG, "handleMsg : " + msg.toString());
        // Closes the splash on MSG_GO_MAIN only while mHasLoaded is false; other messages are only
        // logged.
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                finishCurrentActivity();
            }
        }
    }
}
