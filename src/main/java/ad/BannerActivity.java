/*
 * Shows one bottom-aligned banner from the KAd SDK over the current activity. ADManager creates
 * this helper and posts loadBanner(Context) to m_Handler. That method sizes the banner from the
 * screen width, adds an overlay layout to the activity and starts the request. On success the
 * returned view goes into the overlay's container. On close or failure the listener calls
 * ADManager.resetBanner, which runs myClear here and loads a new helper a minute later. isLoad
 * records whether a view has been shown, so that myClear and bannerAdd know to empty the
 * container.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.banner.KAdBannerAd;
import com.solretra.sdk.banner.KAdBannerListener;
import com.tencent.tmgp.crowdtown.kuaiyou.R;

import demo.Advertisement;

import java.util.Timer;
import java.util.TimerTask;

public class BannerActivity {
    private final static String TAG = "BannerActivity";
    private Context context;
    private RelativeLayout mLayout = null;//mLayout是广告容器
    private KAdBannerAd mAdbanner = null;
    public Timer timer;
    /**
     * Becomes true after the first successful load and is never set back, so every later add first
     * empties the container.
     */
    public boolean isLoad = false;
    /**
     * The 600:90 aspect ratio getBannerSize uses to derive the banner height from the screen
     * width.
     */
    private int ratioWidth = 600;
    private int ratioHeight = 90;
    private float bannerWidth = 0;
    private float bannerHeight = 0;

    /**
     * Must run on the UI thread because it adds views; ADManager posts it through m_Handler. The
     * context has to be an Activity, since it is cast here and again for the SDK constructor.
     */
    public void loadBanner(Context context) {
        this.context = context;
        this.getBannerSize();
        Activity activity = (Activity) this.context;
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.activity_bannernew, null);
        if (view == null) {
            Log.i(TAG,"view banner is null");
        }
        // Adds the inflated layout at full window size on top of the activity's existing content.
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLayout = view.findViewById(R.id.ad_containernew);
        if (mLayout == null) {
            Log.i(TAG,"mLayout is null");
        }
        // getBannerSize has already run, so the slot built inside gets the computed width and
        // height.
        loadBanner();
    }

    private void loadBanner() {
        Log.d(TAG,"LoadBanner ----------- ");
        final KAdSlot adSlot = this.createBannerAdSlot();
        // Only the constructor is called on the SDK object here; results arrive through this
        // listener.
        mAdbanner = new KAdBannerAd((Activity) this.context, adSlot, new KAdBannerListener() {
            @Override
            public void onADLoadSuccess(View view) {
                Log.i(TAG, "BannerActivity onADLoadSuccess 广告加载成功 ");
                Advertisement.openBannerHandle(1);
                bannerAdd(view);
                // isLoad is set after bannerAdd, so the first success adds its view without
                // emptying the container.
                isLoad = true;
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(TAG, "BannerActivity onADOpenOverlay 当广告打开浮层时调用，如打开内置浏览器，内容展示，一般发生在点击之后 ");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "BannerActivity onADClosed ");
                // A close drops this helper through ADManager, and a fresh one is loaded a minute
                // later.
                ADManager.getInstance().resetBanner();
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(TAG, "BannerActivity onADCloseOverlay  浮层关闭时调用");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "BannerActivity onADExposure 当广告曝光的时候调用 ");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "BannerActivity onADLeftApplication 由广告点击离开 APP 时调用 ");
            }

            @Override
            public void onADClick() {
                Log.i(TAG, "BannerActivity onADClick ");
            }
            @Override
            public void onADFailed(int code, String msg) {
                Log.i(TAG, "BannerActivity onADFailed 广告失败 " + msg);
                // Failure takes the same reset path as a close, so a new attempt is made once a
                // minute for as long as loads keep failing.
                ADManager.getInstance().resetBanner();
            }

        });
    }

    /**
     * Inflates a new overlay when mLayout is null, for instance when myClear ran before the SDK
     * reported success.
     */
    private void bannerAdd(final View view) {
        if (mLayout == null) {
            Log.i(TAG,"mLayout is null");
            Activity activity = (Activity) this.context;
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View tempView = inflater.inflate(R.layout.activity_bannernew, null);
            if (tempView == null) {
                Log.i(TAG,"view banner is null");
            }
            activity.addContentView(tempView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLayout = tempView.findViewById(R.id.ad_containernew);
        }
        // The container is emptied only after an earlier success, so a second success replaces the
        // previous view instead of stacking another on it.
        if (isLoad) {
            mLayout.removeAllViews();
        }
        /*设置广告容器的宽高参数*/
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mLayout.addView(view, layoutParams);//mLayout为广告容器
    }

    //创建一个广告位置信息
    private KAdSlot createBannerAdSlot() {
        KAdSlot kAdSlot = new KAdSlot();//kAdslot为自定义的一个广告位置，含有广告位置信息
        // setNewUser is always passed true; only the id choice below depends on isNewUser.
        kAdSlot.setNewUser(true);
        kAdSlot.setSha1(ADManager.Sha1);
        kAdSlot.setDefAd(1);
        if (ADManager.getInstance().isNewUser()) {
            kAdSlot.setkAdId(ADManager.AdJuHeNewBannerId);
            kAdSlot.setDefAppId(ADManager.GDTAdNewAppId);
            kAdSlot.setDefSidId(ADManager.GDTAdNewBannerId);
        } else {
            kAdSlot.setkAdId(ADManager.AdJuHeOldBannerId);
            kAdSlot.setDefAppId(ADManager.GDTAdOldAppId);
            kAdSlot.setDefSidId(ADManager.GDTAdOldBannerId);
        }
        // The casts truncate; on a 1080-pixel-wide screen the slot asks for 1080 by 162.
        kAdSlot.setImgWidth((int) bannerWidth);
        kAdSlot.setImgHeight((int) bannerHeight);
        kAdSlot.setShowClose(true);//设置是否显示关闭按钮
        return kAdSlot;
    }

    private void getBannerSize() {
        //获取当前屏幕的大小
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        bannerWidth = screenWidth;
        // Float division keeps the fraction: 1080 / 600 * 90 = 162.0, and 720 / 600 * 90 = 108.0.
        bannerHeight = bannerWidth / this.ratioWidth * this.ratioHeight;
        Log.d("getBannerSize", " getBannerSize : " + screenWidth + " screenHeight:" + screenHeight + " bannerWidth:" + bannerWidth + " bannerHeight:" + bannerHeight);
    }

    /**
     * Views are removed only if an ad was shown; the overlay itself is taken off the activity on
     * the main thread. The container and banner references are dropped either way, so a later
     * success re-inflates the overlay in bannerAdd.
     */
    public void myClear() {
        if (this.isLoad) {
            mLayout.removeAllViews();
        }
        // Copied into a final local because mLayout is nulled below, before the posted removal
        // runs.
        final View overlay = mLayout;
        if (overlay != null) {
            Advertisement.m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
            });
        }
        this.mAdbanner = null;
        this.mLayout = null;
    }

    /**
     * Asks ADManager for a reset 10 000 ms after it is called, keeping the Timer in the public
     * timer field.
     */
    private void checkTimeOut() {
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "checkTimeOut    ");
                ADManager.getInstance().resetBanner();
            }
        }, 10000);
    }

    /**
     * Calls the private loadBanner on the Timer thread after 60 000 ms, reusing this helper's
     * context and size rather than going through ADManager.
     */
    private void checkResetBanner() {
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadBanner();
            }
        }, 60000);
    }
}
