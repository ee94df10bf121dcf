/*
 * Checks how each of the five SDK ad types reports to its listener in cases the app's own ad calls
 * do not reach: no network, empty ids on either network, a loaded banner that is never shown, and
 * a reward video shown near its expiry. Each test clears the static singletons, builds a fresh
 * activity, saves any per-kid config through KSpManager, and only then constructs the ads.
 * Listener calls are captured as strings by recording proxies and compared as exact lists, so both
 * the order and the count of calls matter. In the configs, showAdType 2 leads to the GDT path and
 * 3 to the JRTT path, as the expected failure messages show.
 */
package com.solretra.sdk;

import static demo.AppTestSupport.recorder;
import static demo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.solretra.sdk.Utils.KSpManager;
import com.solretra.sdk.banner.KAdBannerAd;
import com.solretra.sdk.banner.KAdBannerListener;
import com.solretra.sdk.fullscreen.KFullScreenAdListener;
import com.solretra.sdk.fullscreen.KFullScreenVideoAd;
import com.solretra.sdk.interstitial.KAdInterstitial;
import com.solretra.sdk.interstitial.KAdInterstitialListener;
import com.solretra.sdk.reward.KRewardVideoADListener;
import com.solretra.sdk.reward.KRewardVideoAd;
import com.solretra.sdk.splash.KAdSplash;
import com.solretra.sdk.splash.KAdSplashListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import demo.AppTestRunner;
import demo.AppTestSupport;

/**
 * What each ad type does with its listener, beyond what the app's own ad calls cover.
 */
@RunWith(AppTestRunner.class)
public class KAdTypesTest {
    /**
     * Kid id under which the config tests save their settings; the full-screen test uses 12346
     * instead and saves no config.
     */
    private static final int KID = 9;
    private Activity activity;
    private KSpManager sp;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so the singletons created from here on hold this
        // test's context rather than an earlier one's.
        AppTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sp = new KSpManager(activity);
    }

    /**
     * Each call makes a new FrameLayout the activity's content, so a later slot's container
     * replaces the one from an earlier slot.
     */
    private KAdSlot slot(int kid, int defAd) {
        KAdSlot slot = new KAdSlot();
        slot.setkAdId(kid);
        slot.setDefAd(defAd);
        slot.setDefAppId("def-app");
        slot.setDefSidId("def-sid");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        slot.setSplashMainView(container);
        return slot;
    }

    /**
     * Builds each ad type with a recording listener; each list gets its ad's calls.
     */
    private List<List<String>> buildEachAd(KAdSlot slot) {
        // The indexes follow the constructor order below: 0 banner, 1 interstitial, 2 reward
        // video, 3 full-screen video, 4 splash; the tests rely on this order, for example i == 3
        // for the full-screen video.
        List<List<String>> calls = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        new KAdBannerAd(activity, slot, recorder(KAdBannerListener.class, calls.get(0)));
        new KAdInterstitial(activity, slot, recorder(KAdInterstitialListener.class, calls.get(1)));
        new KRewardVideoAd(activity, slot, recorder(KRewardVideoADListener.class, calls.get(2)));
        new KFullScreenVideoAd(activity, slot, recorder(KFullScreenAdListener.class, calls.get(3)));
        new KAdSplash(activity, slot, recorder(KAdSplashListener.class, calls.get(4)));
        // Runs the callbacks already posted to the main looper, so any failure reported by a post
        // lands in the lists before they are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void fullScreenVideoLoadsThroughJrttThenPlaysWhenShown() throws Exception {
        List<String> calls = new ArrayList<>();
        // With no config saved for 12346, the ad goes by the slot's defaults; waitFor keeps idling
        // the looper because the load is not finished by a single idle.
        KFullScreenVideoAd ad = new KFullScreenVideoAd(activity, slot(12346, 2), recorder(KFullScreenAdListener.class, calls));
        waitFor(() -> calls.contains("onFullScreenVideoCached"));
        ad.showFullScreenVideoAd(activity);
        // Dismissing the shown dialog is what leads to onVideoComplete and onAdClose in the
        // expected list; the idle then delivers them.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onFullScreenVideoCached", "onAdShow", "onVideoComplete", "onAdClose"), calls);
    }

    @Test
    public void withoutNetworkEachAdFailsWithMinus1001() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes every ad type fail before any request is made.
        shadowOf(cm).setActiveNetworkInfo(null);

        for (List<String> calls : buildEachAd(slot(KID, 1))) {
            // singletonList requires exactly one call per ad, so no ad type may report anything
            // after its failure.
            assertEquals(Collections.singletonList("onADFailed -1001 no network"), calls);
        }
    }

    @Test
    public void emptyIdsFailWithMinus1007OnEachNetwork() {
        sp.setKidTime(KID);
        // Closes the JSON object that each prefix opens: GDT has an empty app id and ads id, while
        // JRTT has app id "j" but an empty ads id.
        String empty = ",\"gdtAd\":{\"appId\":\"\",\"adsId\":\"\"},\"jrttAd\":{\"appId\":\"j\",\"adsId\":\"\"}}";
        sp.saveKidConfig(KID, "{\"strategy\":2,\"showAdType\":2" + empty);
        List<List<String>> gdt = buildEachAd(slot(KID, 1));
        // The config is overwritten between the two builds, so the second batch of ads reads
        // showAdType 3.
        sp.saveKidConfig(KID, "{\"strategy\":2,\"showAdType\":3" + empty);
        List<List<String>> jrtt = buildEachAd(slot(KID, 1));

        for (int i = 0; i < 5; i++) {
            // The full-screen video has no GDT path: nothing is requested there.
            assertEquals(i == 3 ? Collections.emptyList() : Collections.singletonList("onADFailed -1007 gdtAdId is null"), gdt.get(i));
            // Unlike the GDT case, all five types, including the full-screen video, report the
            // JRTT failure.
            assertEquals(Collections.singletonList("onADFailed -1007 jrttAdId is null"), jrtt.get(i));
        }
    }

    @Test
    public void aLoadedBannerThatIsNotShownRaisesNoTimeoutOnEitherNetwork() throws Exception {
        sp.setKidTime(KID);
        String ids = ",\"gdtAd\":{\"appId\":\"g\",\"adsId\":\"gs\"},\"jrttAd\":{\"appId\":\"j\",\"adsId\":\"js\"}}";
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // mTimeOut is read by reflection and set to 1 on each banner just after it is constructed,
        // so any timeout would fire well within the sleep below.
        Field timeOut = KAdBannerAd.class.getDeclaredField("mTimeOut");
        timeOut.setAccessible(true);
        // One banner per network, 2 then 3; both record into one synchronized list because
        // callbacks may come from other threads.
        for (int showAdType = 2; showAdType <= 3; showAdType++) {
            sp.saveKidConfig(KID, "{\"strategy\":2,\"showAdType\":" + showAdType + ids);
            timeOut.setInt(new KAdBannerAd(activity, slot(KID, 1), recorder(KAdBannerListener.class, calls)), 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Real time passes so that any timeout started from mTimeOut can expire; the second idle
        // then delivers whatever was posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two calls, both load successes, so neither banner reported a timeout.
        assertEquals(2, calls.size());
        assertTrue(calls.stream().allMatch(call -> call.startsWith("onADLoadSuccess")));
    }

    @Test
    public void gdtRewardVideoWithinASecondOfItsExpiryReports10102() {
        sp.setKidTime(KID);
        sp.saveKidConfig(KID, "{\"strategy\":2,\"showAdType\":2,\"gdtAd\":{\"appId\":\"g\",\"adsId\":\"gs\"}}");
        List<String> calls = new ArrayList<>();
        KRewardVideoAd ad = new KRewardVideoAd(activity, slot(KID, 1), recorder(KRewardVideoADListener.class, calls));
        shadowOf(Looper.getMainLooper()).idle();
        long expiry = ad.getExpireTimestamp();
        // Moves the looper clock to one second before expiry, since the expiry is measured against
        // elapsedRealtime; for example, with expiry 60000 and a clock at 100, it idles for 58900
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(expiry - 1000 - SystemClock.elapsedRealtime()));
        ad.showAD();

        // Showing within that last second fails with code 10102 after the two load callbacks,
        // instead of showing the ad.
        assertEquals(Arrays.asList("onADLoad", "onVideoCached", "onADFailed 10102 激励视频广告已过期，请再次请求广告后进行广告展示！"), calls);
        // No dialog is created for the expired ad.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
