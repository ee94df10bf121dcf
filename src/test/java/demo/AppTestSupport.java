package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solretra.sdk.SolreTraControl;

import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ad.ADManager;
import ad.RewardVideoActivity;
import layaair.game.browser.ConchJNI;

/**
 * Shared by the tests: a clean slate of the app's singletons, driving the main looper until
 * background work has landed, what the game was told, and what the replacement server recorded.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Robolectric keeps static state between tests: drop the singletons that hold an earlier
     * test's context.
     */
    public static void resetSingletons() throws Exception {
        clearStatic(SolreTraControl.class, "mControl");
        clearStatic(ADManager.class, "_instance");
        clearStatic(RewardVideoActivity.class, "_instance");
        VideoReady.videoReady = false;
        ADManager.isNewOpenSplash = true;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds; background work (the config fetch) is real,
     * so this gives it up to ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The scripts run in the game so far.
     */
    public static List<String> gameCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ConchJNI.TAG)) {
            calls.add(item.msg.replace("RunJS ", ""));
        }
        return calls;
    }

    /**
     * What the replacement server's /reportlog has recorded.
     */
    public static String serverReports() throws Exception {
        try (InputStream in = new URL("https://report.example/reportlog").openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /**
     * A listener of the given type that records each call as "method arg arg…".
     */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, final List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            StringBuilder call = new StringBuilder(method.getName());
            if (args != null) {
                for (Object arg : args) {
                    call.append(' ').append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : arg);
                }
            }
            calls.add(call.toString());
            return null;
        });
    }
}
