package demo;

import static demo.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ad.ADManager;

/**
 * The README's start command: the app starts as Android starts it, then does the game's part once
 * (splash, banner, interstitial, reward video) and closes. Not a test; run it by name with the
 * replacement server up, and the log printed:
 * stubs/with-server mvn -q test -Dtest=AppStartExample -Drobolectric.logging=stdout
 */
@RunWith(AppTestRunner.class)
public class AppStartExample {

    private static Dialog shownAd() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != MainActivity.mSplashDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        ADManager ads = ADManager.getInstance();

        ads.showSplash();
        waitFor(() -> AppTestSupport.gameCalls().contains("openScreenHandle(1)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        ads.loadBanner();
        waitFor(() -> AppTestSupport.gameCalls().contains("openBannerHandle(1)"));

        ads.showInterstatial();
        shownAd().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        VideoReady videoReady = new VideoReady();
        ads.loadRewardVideo();
        waitFor(videoReady::checkVideoIsReady);
        ads.showRewardVideo();
        shownAd().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        app.pause().stop().destroy();
        waitFor(() -> AppTestSupport.serverReports().contains("EndAppDot"));
        System.out.println("The game was told: " + AppTestSupport.gameCalls());
        System.out.println("The report server has: " + AppTestSupport.serverReports());
    }
}
