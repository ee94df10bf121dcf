/*
 * Checks MainActivity's work outside ads: the update check, which restarts the game view or asks
 * the user for network settings; a usage report reaching the report server with its fields; and
 * starting LongRunningService only for a new user. Each test clears the static singletons and
 * builds a fresh MainActivity. The game view is taken as the first child of the content view and
 * compared by identity to tell whether the engine was restarted.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import service.LongRunningService;

@RunWith(AppTestRunner.class)
public class AppServicesTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View gameView() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void updateCheckStartsTheEngineOrAsksForNetworkSettings() {
        View first = gameView();
        activity.checkApkUpdate(activity);
        // With a network, the update check puts a new game view in place.
        assertNotSame(first, gameView());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        View second = gameView();
        activity.checkApkUpdate(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the wireless settings for a result with AR_CHECK_UPDATE, and
        // the game view stays as it was until that result comes back.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        assertEquals(second, gameView());

        shadowOf(cm).setActiveNetworkInfo(network);
        // When the result comes back with the network restored, even as RESULT_CANCELED, the check
        // runs again and puts a new game view in place.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(second, gameView());

        shadowOf(cm).setActiveNetworkInfo(null);
        activity.checkApkUpdate(activity);
        // The negative button finishes the activity instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportReachesTheServerWithItsFields() throws Exception {
        UserBehaviorStatistics.getInstance().reportlog(UserBehaviorStatistics.State.StartGameDot, "YingYongBao", "1.0.2");

        // The report line carries the state name, channel and version passed in, plus the device
        // brand.
        assertTrue(AppTestSupport.serverReports().contains("functionname=StartGameDot, channel=YingYongBao, version=1.0.2, brand=robolectric"));
    }

    @Test
    public void serviceRunsForANewUserOnly() {
        activity.StartService();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), started.getComponent().getClassName());
        ServiceController<LongRunningService> service = Robolectric.buildService(LongRunningService.class, started).create().startCommand(0, 1);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // A register_day stored in custom_application marks the user as not new. StartService then
        // starts nothing, and the running service stops itself on its next start command.
        activity.getSharedPreferences("custom_application", Context.MODE_PRIVATE).edit().putString("register_day", "20190303").apply();
        activity.StartService();
        assertNull(shadowOf(activity).getNextStartedService());
        service.startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
