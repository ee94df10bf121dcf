/*
 * Stand-in for the LayaAir engine (layaair.*), which no registry serves and which is not rebuilt
 * here: only the members that this app calls.
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

/**
 * There is never an update here: the callback hears 1 (go on) at once.
 */
public class AutoUpdateAPK {

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
