/*
 * A cache record keyed by entId that keeps a string payload in entJson next to an updateTime
 * string. Nothing here parses the payload or compares the times.
 */
package com.valmezo.nncc.models;

public class EntCacheInfo {

    private String entId;
    private String updateTime;
    private String entJson;

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntJson() {
        return entJson;
    }

    public void setEntJson(String entJson) {
        this.entJson = entJson;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
