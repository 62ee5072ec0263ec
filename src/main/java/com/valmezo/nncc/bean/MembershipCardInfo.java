/*
 * Describes one card in the member-card list: the merchant it belongs to, its membership level and
 * the points balance, all read-only.
 */
package com.valmezo.nncc.bean;

/**
 * 我的会员卡列表中的一张卡
 */
public class MembershipCardInfo {
    private String entId;
    private String entName;
    private String entLogo;
    private String memberId;
    private String memberName;// 会员等级名称
    /**
     * A plain int with no unit conversion applied.
     */
    private int point;

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public String getEntLogo() {
        return entLogo;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getPoint() {
        return point;
    }
}
