/*
 * ProgressDialog preset with a message, and touches outside it do not dismiss it.
 */
package com.valmezo.nncc.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带提示文字的转圈进度框
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // Only outside touches are blocked; the back key can still cancel it unless
        // setCancelable(false) is called as well.
        setCanceledOnTouchOutside(false);
    }
}
