/*
 * Stand-in for the JRTT ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members that this app calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Download progress of an app ad; the stand-in has no downloads, so it never calls it.
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);
}
