/*
 * Static fields with plain setters, shared by the whole process and not synchronised. Only
 * appName, titleBarTheme and networkState have getters here.
 */
package com.solretra.sdk;

/**
 * App-wide ad settings, set once by the app before the first ad and read when the JRTT SDK is
 * initialised.
 */
public class KAdParm {
    /**
     * Starts as an empty string rather than null, so a reader gets an empty name if setAppName was
     * never called.
     */
    private static String appName = "";
    private static boolean allowLandingPageShowWhenScreenLock = false;
    private static boolean allowShowNotifiFromSDK = false;
    private static int titleBarTheme = 0;
    /**
     * Null until set. The getter returns the same array the caller passed in, so later changes to
     * that array show through.
     */
    private static int[] networkState = null;

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setAllowLandingPageShowWhenScreenLock(boolean allow) {
        allowLandingPageShowWhenScreenLock = allow;
    }

    public static void setAllowShowNotifiFromSDK(boolean allow) {
        allowShowNotifiFromSDK = allow;
    }

    public static int getTitleBarTheme() {
        return titleBarTheme;
    }

    public static void setTitleBarTheme(int theme) {
        titleBarTheme = theme;
    }

    public static int[] getNetworkState() {
        return networkState;
    }

    public static void setNetworkState(int[] state) {
        networkState = state;
    }
}
