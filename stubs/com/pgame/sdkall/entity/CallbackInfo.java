/* Stand-in for the channel SDK's (com.pgame.sdkall) CallbackInfo: the user a login signed in. */
package com.pgame.sdkall.entity;

public class CallbackInfo {
    public String userId;
    public String platformUserId;
    public String platfromId;
    public String timestamp;
    public String sign;
}
