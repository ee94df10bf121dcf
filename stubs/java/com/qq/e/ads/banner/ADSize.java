/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members that this app
 * calls, written from its callers. See stubs/java/stubs/ads/Placeholder.java.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
