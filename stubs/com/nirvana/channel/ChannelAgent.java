/*
 * Stand-in for the game framework's ChannelAgent (com.nirvana, the host that loads the agent): the
 * calls the game makes on a channel agent, and the three events an agent raises, which reach the
 * listener the host sets.
 */
package com.nirvana.channel;

import android.content.Intent;
import android.os.Bundle;

public abstract class ChannelAgent {
    /** What the host hears from its agent. */
    public interface EventListener {
        void onInitialized(boolean success);

        void onLogin(String userData);

        void onLogout();
    }

    private EventListener listener;

    public void setEventListener(EventListener eventListener) {
        listener = eventListener;
    }

    protected void triggerInitializedEvent(boolean success) {
        listener.onInitialized(success);
    }

    protected void triggerLoginEvent(String userData) {
        listener.onLogin(userData);
    }

    protected void triggerLogoutEvent() {
        listener.onLogout();
    }

    public abstract String getChannelID();

    public abstract String getAgentID();

    public abstract String getInitUrl();

    public abstract void initialize();

    public abstract void login(String userInfo);

    public abstract void logout(String userInfo);

    public abstract void pay(String userInfo, String orderID, String productID, double amount);

    public abstract void onExit();

    public abstract void reportCreateRole(String userInfo);

    public abstract void reportLoginRole(String userInfo);

    public abstract void reportLevelUp(String userInfo);

    /** The host's own set-up of an agent needs nothing here. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);
}
