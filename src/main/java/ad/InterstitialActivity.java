/*
 * Shows one interstitial from the KAd SDK per call and tells the game how it ended. ADManager
 * builds a new instance for every request. showInterstitial stores the context, builds a slot with
 * New or Old ids and a 300 by 300 dp image size, and constructs the SDK object with a listener.
 * Failure and close both tear the ad down through myClear first, then report to
 * Advertisement.closeAdvert for AdvertType.TableScreen.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solretra.sdk.KAdSlot;
import com.solretra.sdk.interstitial.KAdInterstitial;
import com.solretra.sdk.interstitial.KAdInterstitialListener;

import demo.Advertisement;

public class InterstitialActivity {

    private final static String TAG = "InterstitialActivity";
    private KAdInterstitial interstitialView = null;
    private Context context;
    public final static String JRTT_DEF_APPID = "YOUR_JRTT_APP_ID";
    public final static String JRTT_DEF_InterstitialPosID = "901121417";
    public final static String GDT_DEF_APPID = "YOUR_GDT_DEF_APP_ID";
    public final static String GDT_DEF_InterstitialPosID = "8575134060152130849";

    /**
     * The context is stored before createAdSlot because the dp-to-pixel conversion there reads it.
     */
    public void showInterstitial(Context context) {
        this.context = context;
        final KAdSlot adSlot = this.createAdSlot();
        this.interstitialView = new KAdInterstitial((Activity) context, adSlot, new KAdInterstitialListener() {
            @Override
            public void onADReceive() {
                Log.i(TAG, "InterstitialActivity onADReceive ");
            }

            @Override
            public void onADFailed(int code, String msg) {
                Log.i(TAG, "InterstitialActivity onADFailed " + code + " " + msg);
                myClear();//出现错误时销毁插屏
                // 0 marks a failed interstitial; onADClosed sends 1 for a normal close.
                Advertisement.closeAdvert(Advertisement.AdvertType.TableScreen, 0);
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "InterstitialActivity onADOpened ");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "InterstitialActivity onADClicked ");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "InterstitialActivity onADLeftApplication ");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "InterstitialActivity onADExposure ");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "InterstitialActivity onADClosed ");
                myClear();
                Advertisement.closeAdvert(Advertisement.AdvertType.TableScreen, 1);
            }
        });
    }

    private KAdSlot createAdSlot() {
        KAdSlot kAdSlot = new KAdSlot();
        kAdSlot.setNewUser(true);
        kAdSlot.setSha1(ADManager.Sha1);
        kAdSlot.setDefAd(1);
        // New or Old interaction ids are chosen per call through ADManager.isNewUser.
        if (ADManager.getInstance().isNewUser()) {
            kAdSlot.setkAdId(ADManager.AdJuHeNewInteractionAd);
            kAdSlot.setDefAppId(ADManager.GDTAdNewAppId);
            kAdSlot.setDefSidId(ADManager.GDTAdNewInsertId);
        } else {
            kAdSlot.setkAdId(ADManager.AdJuHeOldInteractionAd);
            kAdSlot.setDefAppId(ADManager.GDTAdOldAppId);
            kAdSlot.setDefSidId(ADManager.GDTAdOldInsertId);
        }
        // Both sides are 300 dp, converted by DemoUtil.dp2px for this context's display.
        int imgWidth = DemoUtil.dp2px(context, 300);
        int imgHeight = DemoUtil.dp2px(context, 300);
        kAdSlot.setImgWidth(imgWidth);
        kAdSlot.setImgHeight(imgHeight);
        return kAdSlot;
    }

    /**
     * Does nothing if the SDK object was never assigned; otherwise the popup is closed before the
     * object is destroyed.
     */
    private void myClear() {
        if (this.interstitialView != null) {
            this.interstitialView.closePopupWindow();
            this.interstitialView.destroy();
        }
    }
}
