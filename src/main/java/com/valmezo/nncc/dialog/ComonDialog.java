/*
 * Shows a title, a message and up to two text buttons from the dialog_common layout, with the
 * views bound by ButterKnife in onCreate. The constructor only stores the strings and the
 * listener. onCreate fills the views and hides any button whose label is null. A tap on either
 * button reports a code to the CommonListener and then dismisses the dialog.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.listener.CommonListener;

public class ComonDialog extends Dialog {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.left_tv)
    TextView leftTv;
    @BindView(R.id.right_tv)
    TextView rightTv;

    private Context mContext;

    private String title;
    private String content;
    private String leftBtn;
    private String rightBtn;
    private int leftBtnColor;
    private int rightBtnColor;
    private CommonListener listener;
    private String ctx;

    /**
     * 一个或两个按钮
     *
     * @param context
     * @param title  标题
     * @param content  内容
     * @param leftBtn  左按钮
     * @param rightBtn 右按钮
     * @param listener
     */
    public ComonDialog(Context context,
                       String title, String content,
                       String leftBtn, String rightBtn,
                       CommonListener listener) {
        super(context);
        this.mContext = context;
        this.ctx = content;
        this.title = title;
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
        titleTv.setText(title);
        contentTv.setText(content);
        // A null label removes the button with GONE, so passing null for one side gives a
        // single-button dialog; an empty string still shows an empty button.
        if (leftBtn==null){
            leftTv.setVisibility(View.GONE);
        } else {
            leftTv.setText(leftBtn);
        }
        if (rightBtn==null){
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setText(rightBtn);
        }

    }

    @OnClick({R.id.left_tv, R.id.right_tv})
    public void onClick(View view) {
        // With no listener, taps neither report nor dismiss, so the dialog stays open until it is
        // cancelled another way.
        if (listener!=null){
            switch (view.getId()) {
                // Left reports 1 and right reports 2; callers can tell the buttons apart only by
                // these numbers.
                case R.id.left_tv:
                    listener.response(1);
                    break;
                case R.id.right_tv:
                    listener.response(2);
                    break;
            }
            dismiss();
        }
    }
}
