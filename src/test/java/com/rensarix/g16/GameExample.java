/*
 * The start: the game's part, as the host that loads the agent. It drives the real MainAgent
 * through every job, prints each event and SDK call, and ends through the exit job (code 0).
 */
package com.rensarix.g16;

import android.app.Activity;
import android.content.Intent;

import com.nirvana.android.ActivityManager;
import com.nirvana.channel.ChannelAgent;
import com.pgame.sdkall.QYManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The Robolectric runner supplies a working Activity on the JVM, so the agent's jobs can run
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * One JSON holds every key that pay and the three role reports read, with every value as a
     * string, so the same text serves all four calls.
     */
    private static final String ROLE = "{\"Diamond\":\"120\",\"RoleID\":\"r7\",\"RoleLevel\":\"12\","
            + "\"RoleName\":\"Lan\",\"ZoneID\":\"3\",\"ZoneName\":\"East\",\"GuildName\":\"Oak\","
            + "\"VIP\":\"2\",\"CreateTime\":\"1790000000\",\"ProductName\":\"60 gems\","
            + "\"ProductDesc\":\"a pouch\",\"Ratio\":\"10\",\"UserID\":\"1\"}";

    /**
     * show reads and clears the calls list of the instance getInstace returns, which is where the
     * agent's SDK calls are recorded.
     */
    private final QYManager sdk = QYManager.getInstace();

    @Test
    public void play() {
        // The activity is built and set up first, then made current, because the SDK calls made
        // later are expected to carry this activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.setActivity(activity);
        MainAgent agent = new MainAgent();
        // The listener must be in place before initialize, since every event a job raises is
        // printed only through it.
        agent.setEventListener(new ChannelAgent.EventListener() {
            public void onInitialized(boolean success) {
                System.out.println("  event initialized: " + success);
            }

            public void onLogin(String userData) {
                System.out.println("  event login: " + userData);
            }

            public void onLogout() {
                System.out.println("  event logout");
            }
        });
        System.out.println("identity: channel " + agent.getChannelID() + ", agent " + agent.getAgentID()
                + ", init URL " + agent.getInitUrl());
        System.out.println("initialize:");
        agent.initialize();
        show("onCreate");
        // A null bundle is passed; this is the job that inits the SDK with the current activity,
        // so the SDK's answers to later jobs depend on it.
        agent.onCreate(null);
        show("onStart, onResume, onActivityResult, onNewIntent, onPause, onStop, onDestroy");
        agent.onStart();
        agent.onResume();
        // Request code 5, RESULT_OK and the intent are expected to reach the SDK unchanged, next
        // to the current activity.
        agent.onActivityResult(5, Activity.RESULT_OK, new Intent("pick"));
        agent.onNewIntent(new Intent("open"));
        agent.onPause();
        agent.onStop();
        agent.onDestroy();
        show("login");
        agent.login("{}");
        show("pay 6.9 for order o-1");
        // An amount of 6.9 is expected to reach the SDK as 6, and the pay answer is status 1, not
        // the success code 0.
        agent.pay(ROLE, "o-1", "gems60", 6.9);
        show("reportCreateRole, reportLoginRole, reportLevelUp");
        agent.reportCreateRole(ROLE);
        agent.reportLoginRole(ROLE);
        agent.reportLevelUp(ROLE);
        show("logout");
        agent.logout("{}");
        show("login after logout");
        // The first login after a logout is expected to send nothing to the SDK, so this show
        // prints no SDK line; the next login does reach it.
        agent.login("{}");
        show("login again");
        agent.login("{}");
        show("exit");
        // A confirmed exit is expected to end the JVM, so the last calls can only be printed from
        // a shutdown hook.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> show("process ended by the confirmed exit")));
        // This must stay the last call: nothing after it would run once the exit is confirmed.
        agent.onExit();
    }

    /** Prints the calls that reached the SDK since the last job, then names the next job. */
    private void show(String nextJob) {
        // Each call is a list whose first element is the name, or "answer onX" for an answer, and
        // whose other elements are the arguments.
        for (List<Object> call : sdk.calls) {
            StringBuilder line = new StringBuilder("  SDK ").append(call.get(0));
            for (Object argument : call.subList(1, call.size())) {
                line.append(' ').append(fields(argument));
            }
            System.out.println(line);
        }
        // Clearing here makes each show print only the calls made since the previous one.
        sdk.calls.clear();
        System.out.println(nextJob + ":");
    }

    /** An SDK entity's public fields, or any other value as it prints itself. */
    private static String fields(Object value) {
        // Entity classes have no readable toString, so they are printed through their public
        // fields; null and every other value print as String.valueOf gives them.
        if (value == null || !value.getClass().getName().startsWith("com.pgame.sdkall.entity")) {
            return String.valueOf(value);
        }
        StringBuilder text = new StringBuilder("{");
        // getFields has no fixed order, so the order of fields in a line can differ between JVMs.
        for (Field field : value.getClass().getFields()) {
            try {
                text.append(field.getName()).append('=').append(field.get(value)).append(' ');
            } catch (IllegalAccessException e) {
                // Only public fields are read, so this is not expected to happen; it is turned
                // into an unchecked exception.
                throw new IllegalStateException(e);
            }
        }
        return text.append('}').toString();
    }
}
