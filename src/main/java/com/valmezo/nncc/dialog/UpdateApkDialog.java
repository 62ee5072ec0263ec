/*
 * Shows an update prompt built from a CheckUpdateResult. The caller supplies the labels for the
 * confirm and cancel buttons and the click handler for confirm. The constructor takes the title
 * from the result. onCreate fills the views, wires the buttons, and picks the scrolling
 * update-notes area or the alternative layout depending on whether the result is null. Outside
 * touches are ignored, so only the buttons or the back key close it.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.nncc.R;
import com.valmezo.nncc.bean.CheckUpdateResult;
import com.valmezo.nncc.utils.LoginInfoUtil;

/**
 * 安装新应用弹窗
 */
public class UpdateApkDialog extends Dialog {

    String content;
    protected CheckUpdateResult versionInfo;
    View.OnClickListener onClickListener;

    String title;
    Context context;
    private String confirTxt;
    private String cancelTxt;

    public UpdateApkDialog(Context context, CheckUpdateResult versionInfo, String confirText, String cancelText, View.OnClickListener onClickListener) {
        super(context, R.style.QNDialog);
        this.context = context;
        this.versionInfo = versionInfo;
        // With a null result the title stays null, and the title view shows empty text.
        if (versionInfo != null) {
            this.title = versionInfo.getUpdateTitle();
        }
        this.confirTxt = confirText;
        this.cancelTxt = cancelText;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_apk);
        this.setCanceledOnTouchOutside(false);
        Button btn_confir = (Button) findViewById(R.id.btn_confir);
        final Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_confir.setText(confirTxt);
        btn_cancel.setText(cancelTxt);
        TextView textv_title = (TextView) findViewById(R.id.textv_title);
        textv_title.setText(title);
        final TextView textView = (TextView) findViewById(R.id.textv_content);
        textView.setText(content);
        // Without a handler the confirm button gets no listener, and a toast reports the download
        // error instead.
        if (onClickListener != null) {
            btn_confir.setOnClickListener(onClickListener);
        } else {
            Toast.makeText(context, "下载获取错误", Toast.LENGTH_LONG).show();
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Whether the prompt is suppressed later depends on the cancel label the caller
                // passed: only a label containing "以后再说" saves false to LoginInfoUtil's
                // show-update flag.
                if (btn_cancel.getText().toString().contains("以后再说")) {
                    LoginInfoUtil.saveIsShowUpdateApk(false);
                }
                dismiss();
            }
        });

        TextView tv_content_add = (TextView) findViewById(R.id.tv_content_add);
        ScrollView layout_content_add = (ScrollView) findViewById(R.id.layout_content_add);
        LinearLayout relayout_addview = (LinearLayout) findViewById(R.id.relayout_addview);
        // A non-null result puts its update notes in the scroll view and hides relayout_addview; a
        // null result shows relayout_addview instead.
        if (versionInfo != null) {
            String updatePrompt = versionInfo.getUpdatePrompt();
            tv_content_add.setText(updatePrompt);
            layout_content_add.setVisibility(View.VISIBLE);
            relayout_addview.setVisibility(View.GONE);
        } else {
            relayout_addview.setVisibility(View.VISIBLE);
            layout_content_add.setVisibility(View.GONE);
        }


    }
}
