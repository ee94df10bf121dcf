/*
 * Stand-in for YSDK sign-in (com.tencent.ysdk), which no registry serves and which is not rebuilt
 * here: login answers a guest at once, and the lifecycle calls do nothing.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None,
    Guest
}
