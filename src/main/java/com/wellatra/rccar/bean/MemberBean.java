/*
 * Maps one membership record field for field, with plain getters and setters and no checks. Unset
 * ints read 0 and the name reads null.
 */
package com.wellatra.rccar.bean;

/**
 * 会员
 */
public class MemberBean {
    /**
     * memberId : 会员表id int(4) "1"
     * memberName : 会员名称 varchar(12) "青铜"
     * memberPrice : 会员价格 decimal(10,0) "198"
     * depositRate : 押金费率 int(2) "30"
     * giftNum : 赠送个数 int(3) "300"
     * state : 状态 int(1) "1"
     */
    private int memberId;
    private String memberName;
    /**
     * Price and deposit rate are held as whole ints, so no fractional part is kept.
     */
    private int memberPrice;
    private int depositRate;
    private int giftNum;
    /**
     * state is stored as given, and this class gives no meaning to its values.
     */
    private int state;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(int memberPrice) {
        this.memberPrice = memberPrice;
    }

    public int getDepositRate() {
        return depositRate;
    }

    public void setDepositRate(int depositRate) {
        this.depositRate = depositRate;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
