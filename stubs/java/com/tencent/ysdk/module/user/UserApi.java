/*
 * Stand-in for YSDK sign-in (com.tencent.ysdk), which no registry serves and which is not rebuilt
 * here: login answers a guest at once, and the lifecycle calls do nothing.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;

public class UserApi {
    private static final UserApi INSTANCE = new UserApi();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    /**
     * Tells the listener that YSDKApi holds of a guest login.
     */
    public void login(ePlatform platform) {
        UserListener listener = YSDKApi.getUserListener();
        if (listener != null) {
            listener.OnLoginNotify(new UserLoginRet(platform));
        }
    }
}
