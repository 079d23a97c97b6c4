/*
 * Stand-in for the channel SDK's QYManager (com.pgame.sdkall): no screens, no server. It answers
 * through init's listener: init, login and logout succeed, pay answers unpaid (1), exit is
 * confirmed. calls keeps every call (name, arguments) and answer ("answer onX", arguments).
 */
package com.pgame.sdkall;

import android.app.Activity;
import android.content.Intent;

import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QYManager {
    private static final QYManager instance = new QYManager();

    public final List<List<Object>> calls = new ArrayList<>();
    private SdkInitInfo initInfo;
    private SDKListener listener;
    private int signIns;

    public static QYManager getInstace() {
        return instance;
    }

    private void keep(Object... call) {
        calls.add(Arrays.asList(call));
    }

    public void init(SdkInitInfo info, SDKListener sdkListener) {
        keep("init", info, sdkListener);
        initInfo = info;
        listener = sdkListener;
        keep("answer onInit", 0);
        listener.onInit(0);
    }

    /** Signs in the next user of this SDK: ids from the count of sign-ins, time in seconds. */
    public void login() {
        keep("login");
        CallbackInfo user = new CallbackInfo();
        user.userId = String.valueOf(++signIns);
        user.platformUserId = "qy" + user.userId;
        user.platfromId = initInfo.mCtx.getPackageName();
        user.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        user.sign = Integer.toHexString((user.platformUserId + user.platfromId + user.timestamp).hashCode());
        keep("answer onLogin", user, 0);
        listener.onLogin(user, 0);
    }

    public void logout() {
        keep("logout");
        keep("answer onLogout", 0);
        listener.onLogout(0);
    }

    public void pay(QYPayInfo info) {
        keep("pay", info);
        keep("answer onPay", 1);
        listener.onPay(1);
    }

    public void sdkRoleInfo(RoleInfos info) {
        keep("sdkRoleInfo", info);
    }

    public void sdkExit() {
        keep("sdkExit");
        keep("answer onExit", 0);
        listener.onExit(0);
    }

    public void sdkDestroy() {
        keep("sdkDestroy");
    }

    public void onStart(Activity activity) {
        keep("onStart", activity);
    }

    public void onResume(Activity activity) {
        keep("onResume", activity);
    }

    public void onPause(Activity activity) {
        keep("onPause", activity);
    }

    public void onStop(Activity activity) {
        keep("onStop", activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        keep("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        keep("onNewIntent", activity, intent);
    }
}
