/*
 * The result of a config request: the response body, or an error text.
 */
package com.solretra.sdk;

public interface KNetCallBack {
    void onSuccess(String result);

    void onError(String msg);
}
