/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.comm.util;

public class AdError {
    /** The stand-in's code for a request without an app id or a position id. */
    public static final int ERROR_EMPTY_ID = 4001;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The error for a request whose app id or position id is empty, else null.
     */
    public static AdError checkIds(String appId, String posId) {
        if (appId == null || appId.isEmpty() || posId == null || posId.isEmpty()) {
            return new AdError(ERROR_EMPTY_ID, "appId or posId is empty");
        }
        return null;
    }
}
