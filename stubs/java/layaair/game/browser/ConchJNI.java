/*
 * Stand-in for the LayaAir engine (layaair.*), which no registry serves and which is not rebuilt
 * here: only the members that this app calls.
 */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    /**
     * Runs a script in the game; the stand-in has no game, so it logs the script.
     */
    public static void RunJS(String script) {
        Log.i(TAG, "RunJS " + script);
    }
}
