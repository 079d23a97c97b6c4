/*
 * Adapts one channel's payment SDK to the game's generic channel agent, so that login, logout,
 * payment, role reports and activity lifecycle events from the game reach the SDK's singleton
 * manager. Configuration is read from ConfigHelper, and the game's user data arrives as JSON
 * strings that are unpacked into the SDK's entity objects. Calls that open SDK screens run on the
 * current activity's UI thread. onCreate registers a single listener that later turns the SDK's
 * asynchronous results into login, logout and exit events for the game, and it must run before
 * login, pay or the role reports can be handled. The static isLogout flag is shared between login
 * and that listener.
 */
package com.rensarix.g16;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nirvana.android.ActivityManager;
import com.nirvana.channel.ChannelAgent;
import com.nirvana.channel.ConfigHelper;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAgent extends ChannelAgent {
    /**
     * Starts false and is set to true only by initialize when the config value is the exact string
     * "true".
     */
    public static Boolean is_debug = false;

    // sdk是否已退出登录
    public static boolean isLogout = false;

    @Override
    public String getChannelID() {
        return ConfigHelper.getChannelID();
    }

    @Override
    public String getAgentID() {
        return ConfigHelper.getChannelID();
    }

    @Override
    public String getInitUrl() {
        return ConfigHelper.getChannelInitUrl();
    }

    @Override
    public void initialize() {
        // Any value other than "true", such as "TRUE" or "1", leaves debug off. Initialization is
        // then reported as successful without waiting for the SDK.
        String channel_sdk_debug = ConfigHelper.getConfig("channel_sdk_debug");
        if (channel_sdk_debug.equals("true")) {
            is_debug = true;
        }
        triggerInitializedEvent(true);
    }

    @Override
    public void login(String userInfo) {
        ActivityManager.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The SDK login starts only while isLogout is false. The onLogout callback sets
                // the flag to true after a successful logout, and this call sets it back.
                if (!isLogout) {
                    QYManager.getInstace().login();
                }
                isLogout = false;
            }
        });
    }

    @Override
    public void logout(String userInfo) {
        QYManager.getInstace().logout();
    }

    @Override
    public void pay(String userInfo, String orderID, String productID, double amount) {
        logs("pay_userInfo : " + userInfo);
        // The JSON must contain every key read below, all as values getString accepts. A missing
        // key throws JSONException, which is caught and printed, so no payment is started.
        try {
            Log.i("pay_userInfo-----", userInfo);
            JSONObject json_obj = new JSONObject(userInfo);
            String RoleID = json_obj.getString("RoleID");
            int RoleLevel = Integer.parseInt(json_obj.getString("RoleLevel"));
            String RoleName = json_obj.getString("RoleName");
            String ZoneID = json_obj.getString("ZoneID");
            String ZoneName = json_obj.getString("ZoneName");
            String GuildName = json_obj.getString("GuildName");
            int VIP = Integer.parseInt(json_obj.getString("VIP"));
            String ProductName = json_obj.getString("ProductName");
            String productDesc = json_obj.getString("ProductDesc");
            int Ratio = Integer.parseInt(json_obj.getString("Ratio"));
            String userID = json_obj.getString("UserID");

            final QYPayInfo paymentInfo = new QYPayInfo();
            // The callback string joins zone, channel, agent, user and role with '|'. For example,
            // zone "12", channel "c", agent "a", user "u" and role "r" give "12|c|a|u|r".
            paymentInfo.setCallBackStr(ZoneID + "|" + getChannelID() + "|" + ConfigHelper.getConfig("channel_agent_id") + "|" + userID + "|" + RoleID);
            paymentInfo.setCpOrderId(orderID);
            paymentInfo.setGameGold("元宝");
            paymentInfo.setMoreCharge(0);
            paymentInfo.setNoticeUrl(ConfigHelper.getConfig("pay_url"));
            // The pay type comes from the "quota_pay" config entry and must parse as an integer.
            paymentInfo.setPayType(Integer.parseInt(ConfigHelper.getConfig("quota_pay")));
            paymentInfo.setProductName("元宝");
            paymentInfo.setRate(500);
            paymentInfo.setRoleId(RoleID);
            paymentInfo.setRoleName(RoleName);
            // The cast truncates toward zero, so an amount of 6.9 is sent as 6.
            paymentInfo.setMoney((int) amount);
            paymentInfo.setExStr("");
            // The payment info is built on the calling thread, and only the SDK call itself runs
            // on the UI thread. The local is final so the Runnable can capture it.
            ActivityManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QYManager.getInstace().pay(paymentInfo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExit() {
        QYManager.getInstace().sdkExit();
    }

    @Override
    public void reportCreateRole(String userInfo) {
        Log.i("create----------", userInfo);
        // Type codes passed to submitExtraData are 0 for role creation, 1 for role login and 2 for
        // level up.
        submitExtraData(0, userInfo);
    }

    @Override
    public void reportLoginRole(String userInfo) {
        Log.i("loginrole----------", userInfo);
        submitExtraData(1, userInfo);
    }

    @Override
    public void reportLevelUp(String userInfo) {
        Log.i("reportLevelUp----------", userInfo);
        submitExtraData(2, userInfo);
    }


    /**
     * Maps the game's role JSON onto the SDK's role info and sends it on the UI thread. All fields
     * stay strings. A missing key throws JSONException, which is caught and printed, so nothing is
     * reported.
     */
    public void submitExtraData(int type, final String userInfo) {
        logs("type : " + type + " userInfo : " + userInfo);
        try {
            JSONObject json_obj = new JSONObject(userInfo);
            String Diamond = json_obj.getString("Diamond");
            String RoleID = json_obj.getString("RoleID");
            String RoleLevel = json_obj.getString("RoleLevel");
            String RoleName = json_obj.getString("RoleName");
            String ZoneID = json_obj.getString("ZoneID");
            String ZoneName = json_obj.getString("ZoneName");
            String GuildName = json_obj.getString("GuildName");
            String VIP = json_obj.getString("VIP");
            String RoleCreateTime = json_obj.getString("CreateTime");

            final RoleInfos roleInfo = new RoleInfos();
            roleInfo.setInfoType(type);
            roleInfo.setRoleId(RoleID);
            roleInfo.setRoleLevel(RoleLevel);
            roleInfo.setServerId(ZoneID);
            roleInfo.setRoleName(RoleName);
            roleInfo.setServerName(ZoneName);
            roleInfo.setCreateRoleTime(RoleCreateTime);
            roleInfo.setBalance(Diamond);
            roleInfo.setPartyName(GuildName);
            // The time is whole seconds since the epoch as a string, taken at the moment of the
            // call for every report type. For example, 1234567 ms becomes "1234".
            roleInfo.setRoleUpLevelTime(System.currentTimeMillis() / 1000 + "");
            roleInfo.setVip(VIP);
            ActivityManager.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    QYManager.getInstace().sdkRoleInfo(roleInfo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle forward passes the current activity to the SDK's matching hook.
        QYManager.getInstace().onStart(ActivityManager.getActivity());
        logs("onStart");
    }

    @Override
    public void onResume() {
        QYManager.getInstace().onResume(ActivityManager.getActivity());
        logs("onResume");
    }

    @Override
    public void onPause() {
        QYManager.getInstace().onPause(ActivityManager.getActivity());
        logs("onPause");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs before the SDK is set up. The SDK's own debug mode is always
        // off, whatever is_debug holds.
        super.onCreate(savedInstanceState);
        final SdkInitInfo initInfo = new SdkInitInfo();
        initInfo.setmCtx(ActivityManager.getActivity());
        // SDK debug mode off
        initInfo.setDebugModle(false);

        ActivityManager.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The listener handles every asynchronous result of the SDK for the rest of the
                // process, and a status code of 0 means success in each callback.
                QYManager.getInstace().init(initInfo, new SDKListener() {
                    @Override
                    public void onInit(int statusCode) {
                        if (statusCode == 0)
                            logs("\n初始化成功");
                        else logs("\n初始化失败");
                    }

                    @Override
                    public void onLogin(Object result, int statusCode) {
                        if (statusCode == 0) {
                            try {
                                // On success the SDK result is cast to CallbackInfo and its fields
                                // are passed to the game as a JSON string. If building this
                                // payload throws, no login event is sent.
                                CallbackInfo info = (CallbackInfo) result;
                                JSONObject data = new JSONObject();
                                data.put("userId", info.userId);
                                data.put("platformUserId", info.platformUserId);
                                data.put("platfromId", info.platfromId);
                                data.put("timestamp", info.timestamp);
                                data.put("sign", info.sign);
                                triggerLoginEvent(data.toString());
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onLogout(int statusCode) {
                        if (statusCode == 0) {
                            logs("\n注销成功");
                            // The game is told about the logout first, and then the flag is set
                            // that stops the next login call.
                            triggerLogoutEvent();
                            // 更新sdk 是否已退出登录标志
                            isLogout = true;
                        }
                    }

                    @Override
                    public void onExit(int statusCode) {
                        // Only a confirmed exit ends the app. The SDK's resources are released
                        // before the process is killed, since nothing runs after killProcess takes
                        // effect.
                        if (statusCode == 0) {
                            // 释放插件资源、释放 SDK 资源
                            QYManager.getInstace().sdkDestroy();

                            // 退出当前进程
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onPay(int statusCode) {
                        if (statusCode == 0)
                            logs("\n支付流程完成");
                        else logs("\n支付失败或者退出支付页面");
                    }
                });
            }
        });
    }

    @Override
    public void onStop() {
        QYManager.getInstace().onStop(ActivityManager.getActivity());
        logs("onStop");
    }

    @Override
    public void onDestroy() {
        // The SDK is destroyed whenever the activity is destroyed, as well as on the exit path
        // above.
        QYManager.getInstace().sdkDestroy();
        logs("onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Activity results are forwarded so SDK screens started for a result, such as payment or
        // login, get their outcome.
        QYManager.getInstace().onActivityResult(ActivityManager.getActivity(),
                requestCode, resultCode, data);
        logs("onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // New intents are forwarded to the SDK along with the current activity.
        QYManager.getInstace().onNewIntent(ActivityManager.getActivity(), intent);
        logs("onNewIntent");
    }

    // Logging is disabled
    public void logs(String value) {
    }
}
