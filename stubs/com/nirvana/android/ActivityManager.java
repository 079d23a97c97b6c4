/*
 * Stand-in for the game framework's ActivityManager (com.nirvana, the host that loads the agent):
 * it holds the current activity, which the host sets.
 */
package com.nirvana.android;

import android.app.Activity;

public class ActivityManager {
    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity current) {
        activity = current;
    }
}
