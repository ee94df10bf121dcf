/*
 * Stand-in helper shared by the ad network stand-ins (JRTT and GDT) in stubs/: they have no real
 * ads here, so each ad is a solid-colour placeholder view or dialog, and each callback is posted to
 * the main thread as the real SDKs do.
 */
package stubs.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public final class Placeholder {
    public static final int BANNER = Color.rgb(0x1e, 0x63, 0xc8);
    public static final int SPLASH = Color.rgb(0xf0, 0x8c, 0x1e);
    public static final int INTERSTITIAL = Color.rgb(0x7b, 0x1f, 0xa2);
    public static final int REWARD = Color.rgb(0xc6, 0x28, 0x28);
    public static final int FULL_SCREEN = Color.rgb(0x00, 0x79, 0x6b);
    /** How long a splash counts down once shown. */
    public static final long SPLASH_MILLIS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /**
     * A solid-colour view with a word on it; onShown, if any, is posted each time it is
     * attached to a window, so that a listener set right after the add still hears it.
     */
    public static TextView view(Context context, int color, String word, final Runnable onShown) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setText(word);
        if (onShown == null) {
            return view;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /**
     * Shows a solid-colour dialog: onShow runs when it is on screen, onEnd when it is dismissed.
     */
    public static Dialog dialog(Context context, int color, String word, final Runnable onShow, final Runnable onEnd) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(context, color, word, null));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                onShow.run();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onEnd.run();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A video as a solid-colour dialog: dismissing it plays it to the end (onComplete, then
     * onClose); cancelling it (back) closes it before the end (onClose only).
     */
    public static void video(Context context, int color, Runnable onShow, final Runnable onComplete, final Runnable onClose) {
        final boolean[] skipped = {false};
        Dialog dialog = dialog(context, color, "VIDEO", onShow, () -> {
            if (!skipped[0]) {
                onComplete.run();
            }
            onClose.run();
        });
        dialog.setOnCancelListener(d -> skipped[0] = true);
    }

    public interface Tick {
        void onTick(long millisLeft);
    }

    /**
     * Counts SPLASH_MILLIS down on the main thread: tick each second, then done.
     */
    public static void countdown(final Tick tick, final Runnable done) {
        countdown(SPLASH_MILLIS, tick, done);
    }

    private static void countdown(final long left, final Tick tick, final Runnable done) {
        if (left <= 0) {
            done.run();
            return;
        }
        tick.onTick(left);
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown(left - 1000, tick, done);
            }
        }, 1000);
    }
}
