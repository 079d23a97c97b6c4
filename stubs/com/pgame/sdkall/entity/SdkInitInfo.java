/* Stand-in for the channel SDK's (com.pgame.sdkall) SdkInitInfo: what init is given. */
package com.pgame.sdkall.entity;

import android.content.Context;

public class SdkInitInfo {
    public Context mCtx;
    public boolean debugModle;

    public void setmCtx(Context context) {
        mCtx = context;
    }

    public void setDebugModle(boolean debug) {
        debugModle = debug;
    }
}
