/*
 * Starts MainActivity as Android would and checks the start-up state: the application exists, the
 * splash dialog shows over a single content child, the app name is set, and the first YSDK log
 * mentions Guest. It then tears the activity down and checks that the engine saw resume, pause and
 * destroy, and that the server received the EndAppDot report.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.solretra.sdk.KAdParm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    @Test
    public void startShowsSplashOverTheGameSignsInAndReportsTheEnd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertTrue(CustomApplication.app != null);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals("拥挤小镇", KAdParm.getAppName());
        assertTrue(ShadowLog.getLogsForTag("YSDK_Log").get(0).msg.contains("Guest"));

        controller.pause().stop().destroy();
        List<String> engine = new ArrayList<>();
        // The engine's lifecycle calls are read from the GameEngine log tag.
        ShadowLog.getLogsForTag("GameEngine").forEach(log -> engine.add(log.msg));
        assertTrue(engine.containsAll(Arrays.asList("game_plugin_onResume", "game_plugin_onPause", "game_plugin_onDestory")));
        // The end report is sent in the background after destroy, so the test waits for it rather
        // than checking once.
        AppTestSupport.waitFor(() -> AppTestSupport.serverReports().contains("functionname=EndAppDot"));
    }
}
