/*
 * Holds the fields of an update-check reply as six String properties with plain getters and
 * setters and no other logic, while also inheriting whatever BaseInfo adds.
 */
package com.valmezo.nncc.bean;

public class CheckUpdateResult extends BaseInfo {
    /**
     * 下载链接
     */
    private String downLoadUrl;
    /**
     * 是否强制更新
     */
    private String forceUpdate;
    /**
     * 更新提示
     */
    private String updatePrompt;
    /**
     * 新版本号
     */
    private String newVersion;

    /**
     * 升级标题
     */
    private String updateTitle;
    /**
     * 升级提醒语
     */
    private String updateRemind;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }


    /**
     * forceUpdate is kept as a String rather than a boolean, so callers must compare its text
     * themselves; it stays null until set.
     */
    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdatePrompt() {
        return updatePrompt;
    }

    public void setUpdatePrompt(String updatePrompt) {
        this.updatePrompt = updatePrompt;
    }

    /**
     * newVersion is also a String, so any comparison with an installed version is left to the
     * caller.
     */
    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateRemind() {
        return updateRemind;
    }

    public void setUpdateRemind(String updateRemind) {
        this.updateRemind = updateRemind;
    }
}
