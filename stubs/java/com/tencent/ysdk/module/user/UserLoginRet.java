/*
 * Stand-in for YSDK sign-in (com.tencent.ysdk), which no registry serves and which is not rebuilt
 * here: login answers a guest at once, and the lifecycle calls do nothing.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

public class UserLoginRet {
    public final ePlatform platform;

    public UserLoginRet(ePlatform platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=0, platform=" + platform + "}";
    }
}
