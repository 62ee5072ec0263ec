/*
 * Wraps one MemberLevelsSettingInfo, levelInfo, in the BaseInfo response and only stores and
 * returns it.
 */
package com.valmezo.nncc.bean;

public class MemberLevelsSettingResponse extends BaseInfo {
    private MemberLevelsSettingInfo levelInfo;

    public MemberLevelsSettingInfo getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(MemberLevelsSettingInfo levelInfo) {
        this.levelInfo = levelInfo;
    }
}
