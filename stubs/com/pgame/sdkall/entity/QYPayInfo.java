/* Stand-in for the channel SDK's (com.pgame.sdkall) QYPayInfo: one order handed to pay. */
package com.pgame.sdkall.entity;

public class QYPayInfo {
    public String callBackStr;
    public String cpOrderId;
    public String gameGold;
    public int moreCharge;
    public String noticeUrl;
    public int payType;
    public String productName;
    public int rate;
    public String roleId;
    public String roleName;
    public int money;
    public String exStr;

    public void setCallBackStr(String value) {
        callBackStr = value;
    }

    public void setCpOrderId(String value) {
        cpOrderId = value;
    }

    public void setGameGold(String value) {
        gameGold = value;
    }

    public void setMoreCharge(int value) {
        moreCharge = value;
    }

    public void setNoticeUrl(String value) {
        noticeUrl = value;
    }

    public void setPayType(int value) {
        payType = value;
    }

    public void setProductName(String value) {
        productName = value;
    }

    public void setRate(int value) {
        rate = value;
    }

    public void setRoleId(String value) {
        roleId = value;
    }

    public void setRoleName(String value) {
        roleName = value;
    }

    public void setMoney(int value) {
        money = value;
    }

    public void setExStr(String value) {
        exStr = value;
    }
}
