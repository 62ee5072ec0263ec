/*
 * Opens the platform's SMS compose screen with content prefilled and no recipient, leaving the
 * user to choose one.
 */
package com.valmezo.nncc.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 短信分享：打开系统发短信界面，内容已填好，由用户选择联系人发送
 */
public class SMSShare {

    public void SendSMS(String content, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }
}
