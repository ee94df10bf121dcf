/*
 * Tests the config path that every ad class inherits from KBaseAd: fetching by kid from the
 * server, the per-day cache in KSpManager, the strategy that picks GDT or JRTT, the single
 * fallback after a failure, and the slot defaults used when no config can be read. Most tests
 * drive a RecordingAd, which logs the network and ids the base class picks instead of loading a
 * real ad. That way each result can be compared as a list of strings.
 */
package com.solretra.sdk;

import static demo.AppTestSupport.recorder;
import static demo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.solretra.sdk.Utils.KSpManager;
import com.solretra.sdk.model.KAdConfigModel;
import com.solretra.sdk.model.KAdDataModel;
import com.solretra.sdk.reward.KRewardVideoADListener;
import com.solretra.sdk.reward.KRewardVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.ADManager;
import demo.AppTestRunner;
import demo.AppTestSupport;

/**
 * The config behind every ad: fetched by kid, cached for the day, and the strategy that picks a
 * network from it.
 */
@RunWith(AppTestRunner.class)
public class KAdConfigTest {
    private Activity activity;
    private KSpManager sp;

    /**
     * Records which network the base class asks for, with which ids, and the failures it reports.
     */
    static class RecordingAd extends KBaseAd {
        /**
         * One entry per call, in order: "gdt appId sid", "jrtt appId sid" or "failed code".
         */
        final List<String> calls = new ArrayList<>();

        RecordingAd(Activity activity, KAdSlot slot) {
            super(activity, slot);
        }

        @Override
        public void requestGdtRealAd() {
            calls.add("gdt " + mAppId + " " + mSidId);
        }

        @Override
        public void requestJrttRealAd() {
            calls.add("jrtt " + mAppId + " " + mSidId);
        }

        @Override
        public void onADFailed(int code, String msg) {
            calls.add("failed " + code);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sp = new KSpManager(activity);
    }

    /**
     * Default network 1 with def-app and def-sid, so a fall back to the defaults shows up as "gdt
     * def-app def-sid".
     */
    private KAdSlot slot(int kid, boolean newUser) {
        KAdSlot slot = new KAdSlot();
        slot.setkAdId(kid);
        slot.setSha1(ADManager.Sha1);
        slot.setNewUser(newUser);
        slot.setDefAd(1);
        slot.setDefAppId("def-app");
        slot.setDefSidId("def-sid");
        return slot;
    }

    /**
     * Runs the ad's config lookup with kid's cache holding json for today.
     */
    private List<String> loadWithCachedConfig(String json) {
        // Marking kid 7 as fetched today makes findKAdConfig read the saved JSON instead of
        // posting to the server.
        sp.setKidTime(7);
        sp.saveKidConfig(7, json);
        RecordingAd ad = new RecordingAd(activity, slot(7, true));
        ad.findKAdConfig();
        // Runs the work the lookup posted to the main looper, so the list is complete when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ad.calls;
    }

    /**
     * The GDT and JRTT lists share the same entries, app0/sid0, app1/sid1 and so on, so a recorded
     * call shows only which index was picked.
     */
    private static KAdConfigModel model(int strategy, int firstAd, int entries) {
        KAdConfigModel model = new KAdConfigModel();
        model.setStrategy(strategy);
        model.setFirstAd(firstAd);
        ArrayList<KAdDataModel> gdt = new ArrayList<>();
        ArrayList<KAdDataModel> jrtt = new ArrayList<>();
        for (int i = 0; i < entries; i++) {
            KAdDataModel data = new KAdDataModel();
            data.setAppId("app" + i);
            data.setAdSid("sid" + i);
            gdt.add(data);
            jrtt.add(data);
        }
        model.setGdtAds(gdt);
        model.setJrttAds(jrtt);
        return model;
    }

    @Test
    public void configIsFetchedFromTheServerThenTakenFromTodaysCache() throws Exception {
        List<String> calls = new ArrayList<>();
        KAdSlot slot = slot(ADManager.AdJuHeOldRewardVideoId, true);
        new KRewardVideoAd(activity, slot, recorder(KRewardVideoADListener.class, calls));
        // The first ad goes to the server, so the test waits until the listener has seen
        // onVideoCached instead of only idling the looper.
        waitFor(() -> calls.contains("onVideoCached"));
        assertTrue(sp.isTodayKid(ADManager.AdJuHeOldRewardVideoId));
        assertTrue(sp.findKidConfig(ADManager.AdJuHeOldRewardVideoId).contains("gdt-reward-old"));

        calls.clear();
        // The same kid on the same day: only the main looper is idled, so both events have to come
        // from today's cache.
        new KRewardVideoAd(activity, slot, recorder(KRewardVideoADListener.class, calls));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onADLoad", "onVideoCached"), calls);
    }

    @Test
    public void failureFallsBackToTheOtherNetworkOnceAndOnlyUnderStrategyOne() {
        RecordingAd ad = new RecordingAd(activity, slot(7, true));
        // Strategy 1 with GDT first: GDT failure -1 switches to JRTT entry 0, and the following
        // JRTT failure -2 is reported, not retried.
        ad.mCurrentModel = model(1, 1, 2);
        ad.onAdError(-1, "gdt failed", 1);
        ad.onAdError(-2, "jrtt failed", 2);
        // The mirror case with JRTT first: -3 switches to GDT, and -4 is reported.
        ad.mCurrentModel = model(1, 2, 2);
        ad.onAdError(-3, "jrtt failed", 2);
        ad.onAdError(-4, "gdt failed", 1);
        // Strategy 2 does not fall back, so -5 goes straight to onADFailed.
        ad.mCurrentModel = model(2, 1, 2);
        ad.onAdError(-5, "gdt failed", 1);

        assertEquals(Arrays.asList("jrtt app0 sid0", "failed -2", "gdt app0 sid0", "failed -4", "failed -5"), ad.calls);
    }

    @Test
    public void newUsersTakeEntryZeroOthersEntryOneIfThereIsOne() {
        RecordingAd newUser = new RecordingAd(activity, slot(7, true));
        newUser.mCurrentModel = model(2, 1, 2);
        newUser.requestGdtAd();
        RecordingAd oldUser = new RecordingAd(activity, slot(7, false));
        oldUser.mCurrentModel = model(2, 1, 2);
        oldUser.requestJrttAd();
        // With one entry an old user has no entry 1, and the expected list shows that neither
        // request is made and no failure is recorded.
        oldUser.mCurrentModel = model(2, 1, 1);
        oldUser.requestGdtAd();
        oldUser.requestJrttAd();

        assertEquals(Collections.singletonList("gdt app0 sid0"), newUser.calls);
        assertEquals(Collections.singletonList("jrtt app1 sid1"), oldUser.calls);
    }

    @Test
    public void strategiesPickTheNetworkFromTheConfig() {
        // Both networks have ids, so only the strategy fields decide which call is made.
        String ids = ",\"gdtAd\":{\"appId\":\"g\",\"adsId\":\"gs\"},\"jrttAd\":{\"appId\":\"j\",\"adsId\":\"js\"}}";
        // Under strategy 2, showAdType 1 gives ERROR_CONFIG_NOT_ALLOW and showAdType 3 gives JRTT.
        assertEquals(Collections.singletonList("failed " + KAdError.ERROR_CONFIG_NOT_ALLOW), loadWithCachedConfig("{\"strategy\":2,\"showAdType\":1" + ids));
        assertEquals(Collections.singletonList("jrtt j js"), loadWithCachedConfig("{\"strategy\":2,\"showAdType\":3" + ids));
        assertEquals(Collections.singletonList("gdt g gs"), loadWithCachedConfig("{\"strategy\":1,\"firstAd\":1" + ids));
        // Weights of 0 and 100 leave nothing to chance, so each of the twenty rounds has to give
        // the same network.
        for (int i = 0; i < 20; i++) {
            assertEquals(Collections.singletonList("jrtt j js"), loadWithCachedConfig("{\"strategy\":3,\"gdtWeight\":0" + ids));
            assertEquals(Collections.singletonList("gdt g gs"), loadWithCachedConfig("{\"strategy\":3,\"gdtWeight\":100" + ids));
        }
    }

    @Test
    public void emptyOrBadConfigGivesTheSlotsDefault() {
        SolreTraControl control = SolreTraControl.getInstance(activity);
        // Empty or cut-off JSON makes createAdConfigModel return null.
        assertNull(control.createAdConfigModel(""));
        assertNull(control.createAdConfigModel("{\"strategy\":"));

        // A cached config that can't be read falls back to the slot's default, here GDT with
        // def-app and def-sid.
        assertEquals(Collections.singletonList("gdt def-app def-sid"), loadWithCachedConfig("not json"));
        assertEquals(Collections.singletonList("gdt def-app def-sid"), loadWithCachedConfig(""));
    }

    @Test
    public void serverErrorGivesTheSlotsDefault() throws Exception {
        // The server answers kid 12345 with an error, so the default is used and no day mark is
        // written, which leaves the next ad to try the server again.
        RecordingAd ad = new RecordingAd(activity, slot(12345, true));
        ad.findKAdConfig();
        waitFor(() -> !ad.calls.isEmpty());

        assertEquals(Collections.singletonList("gdt def-app def-sid"), ad.calls);
        assertFalse(sp.isTodayKid(12345));
    }

    @Test
    public void aMarkFromAnotherDayIsNotToday() {
        // A mark written straight into the prefs for another day must not count, and setKidTime
        // replaces it with today's date.
        activity.getSharedPreferences("solretra_sdk", Context.MODE_PRIVATE).edit().putString("kid_time_7", "20190303").apply();
        assertFalse(sp.isTodayKid(7));
        sp.setKidTime(7);
        assertTrue(sp.isTodayKid(7));
    }
}
