/*
 * Drives ADManager's splash, banner, interstitial and reward-video calls inside a fresh
 * MainActivity and checks what reaches the game and the views. Calls to the game are read back as
 * the JS calls logged under ConchJNI's tag, through gameCalls. Ads appear either in the static
 * splash dialog, as a child of an overlay container, or as their own dialogs. Config fetches run
 * in the background, so each step waits with waitFor, which keeps idling the main looper, rather
 * than relying on a single idle.
 */
package demo;

import static demo.AppTestSupport.gameCalls;
import static demo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solretra.sdk.Utils.KSpManager;
import com.tencent.tmgp.crowdtown.kuaiyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import ad.ADManager;
import ad.SplashActivity;

/**
 * The game's ad calls on ADManager, with configs from the replacement server.
 */
@RunWith(AppTestRunner.class)
public class ADManagerTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ViewGroup splashContainer() {
        // mSplashDialog is static on MainActivity, so it belongs to whichever activity was built
        // last.
        return MainActivity.mSplashDialog.findViewById(R.id.splash_container);
    }

    @Test
    public void splashIsExposedInTheDialogThenRemovedAfterItsCountdown() throws Exception {
        ADManager.getInstance().showSplash();
        // openScreenHandle(1) is the game's signal that the splash was shown.
        waitFor(() -> gameCalls().contains("openScreenHandle(1)"));

        assertEquals(1, splashContainer().getChildCount());
        assertEquals(View.GONE, MainActivity.mSplashDialog.findViewById(R.id.splash_image).getVisibility());
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // Five seconds of looper time run out the splash countdown, after which the dialog is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void splashClickSwitchesToTheOldIdsForGoodWhichTheServerSendsToJrtt() throws Exception {
        ADManager.getInstance().showSplash();
        waitFor(() -> gameCalls().contains("openScreenHandle(1)"));
        // Clicking the splash clears isNewOpenSplash. Setting it back to true and rerunning the
        // application's onCreate shows that the choice is restored from stored state, because the
        // flag is false again.
        splashContainer().getChildAt(0).performClick();
        assertFalse(ADManager.isNewOpenSplash);
        ADManager.isNewOpenSplash = true;
        CustomApplication.app.onCreate();
        assertFalse(ADManager.isNewOpenSplash);

        // Clears the log so that waitFor sees only the second splash's openScreenHandle(1).
        ShadowLog.clear();
        ADManager.getInstance().showSplash();
        waitFor(() -> gameCalls().contains("openScreenHandle(1)"));
        assertTrue(new KSpManager(activity).findKidConfig(ADManager.AdJuHeOldSplashId).contains("jrtt-splash-old"));
    }

    @Test
    public void failedSplashTellsTheGameZeroAndRemovesTheDialog() throws Exception {
        KSpManager sp = new KSpManager(activity);
        // A GDT config with empty ids for the new splash id makes the splash fail.
        sp.setKidTime(ADManager.AdJuHeNewSplashId);
        sp.saveKidConfig(ADManager.AdJuHeNewSplashId, "{\"strategy\":2,\"showAdType\":2,\"gdtAd\":{\"appId\":\"\",\"adsId\":\"\"}}");
        SplashActivity splash = new SplashActivity();
        splash.showSplash(activity);
        shadowOf(Looper.getMainLooper()).idle();
        splash.myClear();

        // The game hears 0 as its first call when the splash fails.
        assertEquals("openScreenHandle(0)", gameCalls().get(0));
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void bannerLoadsAtTheBottomOfItsOverlayAndClears() throws Exception {
        ADManager.getInstance().loadBanner();
        waitFor(() -> gameCalls().contains("openBannerHandle(1)"));
        // Waits for the exposure log as well, so the banner view has been added before the
        // container is inspected.
        waitFor(() -> ShadowLog.getLogsForTag("BannerActivity").stream().anyMatch(l -> l.msg.contains("onADExposure")));

        RelativeLayout container = activity.findViewById(R.id.ad_containernew);
        assertEquals(1, container.getChildCount());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        // The banner's child is aligned to the bottom of its overlay container.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        ADManager.getInstance().clearBanner();
        // clearBanner removes the child at once; the overlay container itself is only gone from
        // the activity after the next idle.
        assertEquals(0, container.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.ad_containernew));
    }

    private Dialog shownAd() throws Exception {
        // Skips the splash dialog so that only an ad's own dialog, once it is showing, is
        // returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != MainActivity.mSplashDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void interstitialShowsOnLoadAndTellsTheGameWhenClosed() throws Exception {
        ADManager.getInstance().showInterstatial();
        Dialog ad = shownAd();
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // Dismissing the interstitial tells the game 1.
        assertEquals("closeAdvert(\"TableScreen\",1)", gameCalls().get(0));
    }

    @Test
    public void rewardVideoIsReadyThenPlaysTellsTheGameAndLoadsTheNext() throws Exception {
        VideoReady videoReady = new VideoReady();
        ADManager.getInstance().loadRewardVideo();
        waitFor(videoReady::checkVideoIsReady);
        ADManager.getInstance().showRewardVideo();
        // Showing the video consumes its readiness.
        assertFalse(videoReady.checkVideoIsReady());
        Dialog ad = shownAd();
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("closeAdvert(\"ExcitationVideo\",1)", gameCalls().get(0));
        // Readiness returns after the close, which shows that the next video was loaded.
        assertTrue(videoReady.checkVideoIsReady());

        ADManager.getInstance().showRewardVideo();
        // Cancelling rather than dismissing the dialog tells the game 0, as the second call shows.
        shownAd().cancel();
        waitFor(videoReady::checkVideoIsReady);
        assertEquals(Arrays.asList("closeAdvert(\"ExcitationVideo\",1)", "closeAdvert(\"ExcitationVideo\",0)"), gameCalls());
    }
}
