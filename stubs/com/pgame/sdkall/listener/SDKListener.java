/* Stand-in for the channel SDK's (com.pgame.sdkall) listener: how the SDK answers; 0 is success. */
package com.pgame.sdkall.listener;

public interface SDKListener {
    void onInit(int statusCode);

    void onLogin(Object result, int statusCode);

    void onLogout(int statusCode);

    void onExit(int statusCode);

    void onPay(int statusCode);
}
