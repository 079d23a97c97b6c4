/* Stand-in for the channel SDK's (com.pgame.sdkall) RoleInfos: one role report. */
package com.pgame.sdkall.entity;

public class RoleInfos {
    public int infoType;
    public String roleId;
    public String roleLevel;
    public String serverId;
    public String roleName;
    public String serverName;
    public String createRoleTime;
    public String balance;
    public String partyName;
    public String roleUpLevelTime;
    public String vip;

    public void setInfoType(int value) {
        infoType = value;
    }

    public void setRoleId(String value) {
        roleId = value;
    }

    public void setRoleLevel(String value) {
        roleLevel = value;
    }

    public void setServerId(String value) {
        serverId = value;
    }

    public void setRoleName(String value) {
        roleName = value;
    }

    public void setServerName(String value) {
        serverName = value;
    }

    public void setCreateRoleTime(String value) {
        createRoleTime = value;
    }

    public void setBalance(String value) {
        balance = value;
    }

    public void setPartyName(String value) {
        partyName = value;
    }

    public void setRoleUpLevelTime(String value) {
        roleUpLevelTime = value;
    }

    public void setVip(String value) {
        vip = value;
    }
}
