// Stand-in for the Xiaomi push SDK's MiPushMessage: a message from the push server.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;
    private final int notifyId;

    MiPushMessage(String content, int notifyId) {
        this.content = content;
        this.notifyId = notifyId;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyId() {
        return notifyId;
    }

    @Override
    public String toString() {
        return "notifyId={" + notifyId + "}, content={" + content + "}";
    }
}
