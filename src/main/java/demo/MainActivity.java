/*
 * Hosts the game in a full-screen activity. onCreate shows a splash dialog, builds the game engine
 * plugin and sets its view as content, then starts the ad SDKs and a YSDK guest login. Lifecycle
 * callbacks go to YSDK and, once initEngine sets isLoad, to the engine plugin. The update path
 * reloads config.ini and checks the network. It then either runs the update check or opens a
 * network settings dialog; returning from settings with AR_CHECK_UPDATE reruns the check through
 * onActivityResult.
 */
package demo;

import ad.ADManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.solretra.sdk.KAdParm;
import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.Utils.KLog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import service.LongRunningService;

public class MainActivity extends Activity{
    public static final String TAG = "MainActivity";
    public static final String LOG_TAG = "MainActivityQQ";
    public static final String ChannelAppName = "YingYongBao";

    /**
     * Static so other classes can reach the splash dialog that onCreate creates and shows before
     * the engine view is loaded.
     */
    public static SplashDialog mSplashDialog;

    /**
     * Request code the network settings dialog passes to startActivityForResult, matched in
     * onActivityResult to rerun the update check.
     */
    public static final int AR_CHECK_UPDATE = 0x1;

    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Set only at the end of initEngine; the pause, resume and destroy handlers touch mPlugin only
     * when it is true.
     */
    boolean isLoad = false;

    boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, and initEngine calls
        // setContentView, so this and the full-screen flag have to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //無Title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Static back-reference through which the bridge code reaches this activity.
        JSBridge.mMainActivity = this;
        YSDKApi.onCreate(this);
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        this.initEngine();
        // The ad helper gets the activity before the ad parameters are set and the ad manager is
        // initialized.
        Advertisement.setActivity(this);
        initAllAdParm();
        ADManager.getInstance().init(this);
        initYSDK(); //YSDK sdk
    }

    public void StartService(){
        // Starts the long-running service only when GetIsRegisterOneDay returns false; otherwise
        // nothing happens.
        if(!CustomApplication.app.GetIsRegisterOneDay())
        {
            Intent intent = new Intent(this, LongRunningService.class);
            startService(intent);
        }
    }

    /*
    *  广告SDK配置相关参数
    * */
    private void initAllAdParm(){
        //打开日志(release版本请去掉)
        KLog.setDebug(true);
        //设置App名称
        KAdParm.setAppName(this.getTitle().toString());
        //锁屏状态下是否允许展示落地页
        KAdParm.setAllowLandingPageShowWhenScreenLock(true);
        //允许使用通知
        KAdParm.setAllowShowNotifiFromSDK(true);
        //设置广告页样式
        KAdParm.setTitleBarTheme(1);
        //设置广告请求网络类型
        KAdParm.setNetworkState(
                new int[]{5, 5});
        //初始化广告SDK
        KAdSlot.Init(this);
    }
    /*
    *   YSDK
    * */
    private void initYSDK(){
        // The listener is registered before the guest login below so the login result reaches it;
        // each callback only logs the returned object.
        YSDKApi.setUserListener(
                new UserListener() {
                    @Override
                    public void OnLoginNotify(UserLoginRet userLoginRet) {
                        Log.i("YSDK_Log",userLoginRet.toString());
                    }

                    @Override
                    public void OnWakeupNotify(WakeupRet wakeupRet) {
                        Log.i("YSDK_Log",wakeupRet.toString());
                    }

                    @Override
                    public void OnRelationNotify(UserRelationRet userRelationRet) {
                        Log.i("YSDK_Log",userRelationRet.toString());
                    }
                }
        );
        UserApi.getInstance().login(ePlatform.Guest);
    }

    /**
     * Builds a new Handler on each call, bound to the main looper, so posted work runs on the UI
     * thread whichever thread calls it.
     */
    public Handler getMainHandle() {
        return new Handler(Looper.getMainLooper());
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 hide navigation and go full screen; API 19 and above also get sticky
        // immersive mode, so bars shown by a swipe hide again; below 12 nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void initEngine(){
        // The runtime proxy is attached and the options set before init, and the view is requested
        // only after init, so this order must be kept.
        mProxy = new RuntimeProxy(this);
        mPlugin =  new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    public  boolean isOpenNetwork(Context context) {
        boolean isOpen = true;
        // With network checking off in config, the method reports a connection without asking
        // ConnectivityManager.
        if(!config.GetInstance().m_bCheckNetwork) // 未开启网络检查时直接视为有网络
            return isOpen;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline when there is no active network, or it is unavailable, or it is not connected.
        if (connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isAvailable() || !connManager.getActiveNetworkInfo().isConnected()) {
            isOpen = false;
        }
        return isOpen;
    }

    public void settingNetwork(final Context context, final int nType) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");

        // Yes opens wireless settings for a result with nType as request code, so the return
        // arrives in onActivityResult.
        alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // 判断手机系统的版本 即API大于10 就是3.0或以上版本
                    if (Integer.valueOf(Build.VERSION.SDK) > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent, nType);
                } catch (Exception e) {
                    // A failure to start settings is printed and swallowed.
                    e.printStackTrace();
                }
            }
        });

        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No closes the dialog and finishes the activity when the user declines to fix the
                // network.
                dialog.cancel();
                ((Activity)context).finish();
            }
        });

        AlertDialog alert = alertDialog.create();
        // Touching outside the dialog does not dismiss it.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Three outcomes. Offline shows the settings dialog and never calls back. IsHandleUpdateAPK at
     * its default "0" calls back with 1 at once. Any other value, such as "1", hands the check to
     * AutoUpdateAPK and forwards whatever value it reports.
     */
    public void checkApkUpdate(Context ctx, final ValueCallback<Integer> callback) {
        if(isOpenNetwork(ctx)) {
            if(!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(ctx, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer value) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }
            else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        }
        else {
            settingNetwork(ctx, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(Context ctx) {
        // Reloads config from the classpath resource first, since both the network check and the
        // update flag read that config.
        InputStream stream = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(stream);
        checkApkUpdate(ctx, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // A value of 1, which the path without a self-managed update sends, starts the
                // engine; any other value closes the activity.
                if (value == 1)
                    initEngine();
                else
                    finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the settings screen reruns the full check, which shows the dialog again
        // if still offline.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(MainActivity.this);
        }
        // Every result is also forwarded to YSDK, including the update request code.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause(){
        YSDKApi.onPause(this);
        super.onPause();
        if(isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YSDKApi.onResume(this);
        if(isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        YSDKApi.onDestroy(this);
        super.onDestroy();
        if(isLoad){
            mPlugin.game_plugin_onDestory();
        }
        // Queues the end-of-app report, which runs on its own thread so destroy does not wait for
        // the request.
        UserBehaviorStatistics.getInstance().reportlog(UserBehaviorStatistics.State.EndAppDot);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YSDKApi.onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YSDKApi.onStop(this);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    public void letUserLogin(){

    }
}
