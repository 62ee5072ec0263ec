/*
 * Dialog explaining a permission. The title depends on isTip, and the body and button labels come
 * from the constructor. The left button, hidden when its label is null, notifies the cancel
 * listener and always closes the dialog. The right button hands the click to the setting listener,
 * if one is set, and leaves closing to it; with no listener it just closes. Listeners are read at
 * click time, so they may be set after the dialog is shown.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.listener.CommonListener;

/**
 * 权限说明弹窗：内容加左右两个按钮，左按钮为null时只显示右按钮。
 * 右按钮交给setOnSettingListener处理（申请权限或去设置），左按钮取消并关闭
 */
public class PermissionDialog extends Dialog {

    /**
     * Constructor values are only stored here; views are filled in onCreate, so changes made after
     * show have no effect.
     */
    private String content;
    private boolean isTip;
    private String leftBtnContent;
    private String rightBtnContent;
    private View.OnClickListener onSettingListener;
    private CommonListener onCancelSettingListener;

    /**
     * @param isTip      true为去设置页的提示，false为申请权限前的说明
     * @param cancelable 能否按返回键关闭
     */
    public PermissionDialog(Context context, String content, boolean isTip, boolean cancelable,
                            String leftBtnContent, String rightBtnContent) {
        super(context);
        this.content = content;
        this.isTip = isTip;
        this.leftBtnContent = leftBtnContent;
        this.rightBtnContent = rightBtnContent;
        // Back-key cancelling follows the cancelable argument, but outside touches never dismiss
        // the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission);
        ((TextView) findViewById(R.id.tv_permission_title)).setText(isTip ? "提示" : "权限申请");
        ((TextView) findViewById(R.id.tv_permission_content)).setText(content);
        TextView leftTv = (TextView) findViewById(R.id.tv_permission_left);
        TextView rightTv = (TextView) findViewById(R.id.tv_permission_right);
        if (leftBtnContent == null) {
            // GONE rather than INVISIBLE, so the right button takes the space alone.
            leftTv.setVisibility(View.GONE);
        } else {
            leftTv.setText(leftBtnContent);
        }
        // A null right label sets an empty text; the button stays visible.
        rightTv.setText(rightBtnContent);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelSettingListener != null) {
                    // The cancel listener gets a null argument, and dismiss follows whether or not
                    // a listener is set.
                    onCancelSettingListener.response(null);
                }
                dismiss();
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSettingListener != null) {
                    // With a listener set, the dialog stays open; the listener must dismiss it if
                    // it should close.
                    onSettingListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setOnSettingListener(View.OnClickListener listener) {
        this.onSettingListener = listener;
    }

    public void setOnCancelSettingListener(CommonListener listener) {
        this.onCancelSettingListener = listener;
    }
}
