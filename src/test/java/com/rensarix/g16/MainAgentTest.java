/* The jobs of MainAgent and the rules they rest on, through the real agent as the host joins it. */
package com.rensarix.g16;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.nirvana.android.ActivityManager;
import com.nirvana.channel.ChannelAgent;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JUnit makes a new instance for each test, so agent and events start fresh, but the SDK instance
 * and MainAgent's static flags outlive a test, which is why setUp resets them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAgentTest {
    /** Every key of the game's pay and role JSON, each value distinct. */
    private static final String USER = "{\"Diamond\":\"50\",\"RoleID\":\"r7\",\"RoleLevel\":\"3\","
            + "\"RoleName\":\"Ann\",\"ZoneID\":\"12\",\"ZoneName\":\"East\",\"GuildName\":\"Guild\","
            + "\"VIP\":\"2\",\"CreateTime\":\"1700000000\",\"ProductName\":\"Gold\","
            + "\"ProductDesc\":\"60 gold\",\"Ratio\":\"10\",\"UserID\":\"u9\"}";

    /**
     * This instance is shared by every test and keeps its calls between them, so setUp clears the
     * list after its own onCreate.
     */
    private final QYManager sdk = QYManager.getInstace();
    /**
     * Each event is recorded as a string: "initialized" with its flag, the login's user data as
     * given, or "logout" with the value isLogout has at that moment.
     */
    private final List<String> events = new ArrayList<>();
    private final MainAgent agent = new MainAgent();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.setActivity(activity);
        // Both flags are static and tests may change them, so they are reset to keep test order
        // from mattering.
        MainAgent.is_debug = false;
        MainAgent.isLogout = false;
        agent.setEventListener(new ChannelAgent.EventListener() {
            public void onInitialized(boolean success) {
                events.add("initialized " + success);
            }

            public void onLogin(String userData) {
                events.add(userData);
            }

            public void onLogout() {
                // Reading isLogout inside the event shows whether the flag was already set when
                // the game heard of the logout.
                events.add("logout, isLogout " + MainAgent.isLogout);
            }
        });
        // onCreate inits the SDK with the listener that receives its answers, which login and pay
        // need; the calls it causes are then cleared, so each test sees only its own.
        agent.onCreate(null);
        sdk.calls.clear();
    }

    @Test
    public void identityIsTheConfiguredChannel() {
        assertEquals("g16", agent.getChannelID());
        assertEquals("g16", agent.getAgentID());
        assertEquals("http://127.0.0.1:8080/init", agent.getInitUrl());
    }

    @Test
    public void initializeTurnsDebugOnOnlyForExactlyTrue() {
        try {
            // Checked in turn, "TRUE" and "1" must leave is_debug false and only "true" makes it
            // true; each value is tested against value.equals("true").
            for (String value : new String[] {"TRUE", "1", "true"}) {
                System.setProperty("channel_sdk_debug", value);
                agent.initialize();
                assertEquals(value.equals("true"), MainAgent.is_debug);
            }
        } finally {
            // System properties are shared by the whole JVM, so the property is cleared in finally
            // even when an assertion fails, and no later test sees it.
            System.clearProperty("channel_sdk_debug");
        }
        // The debug value makes no difference to the event: each of the three initialize calls
        // raises "initialized true".
        assertEquals(Arrays.asList("initialized true", "initialized true", "initialized true"), events);
    }

    @Test
    public void onCreateInitsTheSdkWithTheActivityAndDebugOff() {
        // setUp already ran onCreate and cleared the list, so this second init is at index 0 and
        // its answer is at index 1.
        agent.onCreate(null);
        SdkInitInfo info = (SdkInitInfo) sdk.calls.get(0).get(1);
        assertSame(activity, info.mCtx);
        assertFalse(info.debugModle);
        assertEquals(Arrays.asList("answer onInit", 0), sdk.calls.get(1));
    }

    @Test
    public void loginSendsTheSignedInUserAsJson() throws Exception {
        // Index 0 is the login call and index 1 is its answer, whose first argument is the
        // signed-in user.
        agent.login("{}");
        CallbackInfo user = (CallbackInfo) sdk.calls.get(1).get(1);
        JSONObject data = new JSONObject(events.get(0));
        // The JSON keys must match CallbackInfo's field names exactly as they stand, each carrying
        // the same value.
        for (String key : new String[] {"userId", "platformUserId", "platfromId", "timestamp", "sign"}) {
            assertEquals(CallbackInfo.class.getField(key).get(user), data.get(key));
        }
        // A length of 5 proves the JSON has no keys beyond the five checked.
        assertEquals(5, data.length());
    }

    @Test
    public void logoutTellsTheGameFirstThenStopsTheNextLogin() {
        // The game must hear the logout while isLogout is still false, which means the event is
        // raised before the flag is set.
        agent.logout("{}");
        assertEquals(Arrays.asList("logout, isLogout false"), events);
        agent.login("{}");
        // Only the logout and its answer are recorded, so the first login after a logout sent
        // nothing.
        assertEquals(2, sdk.calls.size());
        agent.login("{}");
        // The second login reaches the SDK as the third recorded call.
        assertEquals("login", sdk.calls.get(2).get(0));
    }

    @Test
    public void paySendsTheOrderWithTheAmountTruncatedAndIsAnsweredUnpaid() {
        // For the amount, 6.9 is expected to become money 6, with the fraction dropped.
        agent.pay(USER, "o1", "p1", 6.9);
        QYPayInfo info = (QYPayInfo) sdk.calls.get(0).get(1);
        // callBackStr joins ZoneID 12, g16, 1001, UserID u9 and RoleID r7 with "|"; productName
        // and gameGold are the same fixed text rather than the JSON's ProductName, and exStr is
        // empty.
        assertEquals(Arrays.asList("12|g16|1001|u9|r7", "o1", "元宝", 0, "http://127.0.0.1:8080/pay/notify", 1,
                "元宝", 500, "r7", "Ann", 6, ""), Arrays.asList(info.callBackStr, info.cpOrderId, info.gameGold,
                info.moreCharge, info.noticeUrl, info.payType, info.productName, info.rate, info.roleId,
                info.roleName, info.money, info.exStr));
        // Pay is answered with status 1, not the success code 0.
        assertEquals(Arrays.asList("answer onPay", 1), sdk.calls.get(1));
    }

    @Test
    public void roleReportsSendTheirTypeAndTheTimeInSeconds() {
        // Both bounds are whole seconds, truncated like the reported time, so a report made inside
        // this window must fall within them, inclusive.
        long before = System.currentTimeMillis() / 1000;
        agent.reportCreateRole(USER);
        agent.reportLoginRole(USER);
        agent.reportLevelUp(USER);
        long after = System.currentTimeMillis() / 1000;
        // Role reports get no answer, so the three reports give exactly three calls, and each
        // report's index equals its type.
        assertEquals(3, sdk.calls.size());
        // Types 0, 1 and 2 belong to create, login and level-up, in that order.
        for (int type = 0; type < 3; type++) {
            RoleInfos info = (RoleInfos) sdk.calls.get(type).get(1);
            assertEquals(type, info.infoType);
            long time = Long.parseLong(info.roleUpLevelTime);
            assertTrue(before <= time && time <= after);
            // The JSON maps across: Diamond to balance, ZoneID to serverId, GuildName to
            // partyName, VIP to vip, and CreateTime to createRoleTime.
            assertEquals(Arrays.asList("50", "r7", "3", "Ann", "12", "East", "Guild", "2", "1700000000"),
                    Arrays.asList(info.balance, info.roleId, info.roleLevel, info.roleName, info.serverId,
                            info.serverName, info.partyName, info.vip, info.createRoleTime));
        }
    }

    @Test
    public void jsonLackingAKeySendsNothing() {
        // Renaming a key drops UserID from the pay JSON and CreateTime from the report JSON;
        // neither call may reach the SDK, and any exception thrown would fail the test.
        agent.pay(USER.replace("UserID", "User"), "o1", "p1", 6);
        agent.reportLevelUp(USER.replace("CreateTime", "Time"));
        assertTrue(sdk.calls.isEmpty());
    }

    @Test
    public void exitAsksTheSdkToExit() {
        // The test's own listener takes the confirmed answer, which would end the JVM.
        sdk.init(new SdkInitInfo(), (SDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SDKListener.class}, (proxy, method, arguments) -> null));
        // The new init and its answer take indexes 0 and 1, so sdkExit is expected at index 2.
        agent.onExit();
        assertEquals(Arrays.asList("sdkExit"), sdk.calls.get(2));
    }

    @Test
    public void lifecycleReachesTheSdkWithTheCurrentActivity() {
        // One intent is passed to both calls, so the recorded arguments can be compared with that
        // same object.
        Intent intent = new Intent("next");
        agent.onStart();
        agent.onResume();
        agent.onPause();
        agent.onStop();
        agent.onActivityResult(7, 9, intent);
        agent.onNewIntent(intent);
        agent.onDestroy();
        // The calls are expected in the order they were made, with onDestroy recorded as
        // sdkDestroy and no activity.
        assertEquals(Arrays.asList(Arrays.asList("onStart", activity), Arrays.asList("onResume", activity),
                Arrays.asList("onPause", activity), Arrays.asList("onStop", activity),
                Arrays.asList("onActivityResult", activity, 7, 9, intent),
                Arrays.asList("onNewIntent", activity, intent), Arrays.asList("sdkDestroy")), sdk.calls);
    }
}
