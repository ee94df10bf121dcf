/*
 * Stand-in for the JRTT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members that this app calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
