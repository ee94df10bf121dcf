/*
 * Stand-in for the JRTT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members that this app calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * The stand-in needs no permission.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
