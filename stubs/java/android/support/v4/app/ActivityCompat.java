/*
 * Stand-in for the support library's ActivityCompat (android.support.v4), which is served only as
 * an AAR that Maven puts on no class path: it hands on to the platform call.
 */
package android.support.v4.app;

import android.content.Context;

public class ActivityCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
