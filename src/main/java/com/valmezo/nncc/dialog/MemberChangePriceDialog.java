/*
 * Shows a price-change notice in one of three modes, chosen by which constructor is used and
 * stored in isChange. The one-listener constructor selects CHANGE, which uses dialog_im_member
 * with a single OK button. The title-only and title-plus-content constructors select CANCEL and
 * ADD_DISH, which share dialog_cancel_member with confirm and cancel buttons. onCreate picks the
 * layout, initView looks up and wires only the views that mode uses, and onClick dispatches on the
 * view id to the stored listener before dismissing.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valmezo.nncc.R;

/**
 * 提示会员信息变价的dialog
 *
 */
public class MemberChangePriceDialog extends Dialog implements View.OnClickListener {

    private OnAlreadyNoticeChangeListener changeListener = null;
    private TextView titleTxt = null;
    private TextView hintTxt = null;
    private TextView cancelTxt = null;
    private TextView sureTxt = null;
    private TextView okTxt = null;
    private OnCancelChangeListener cancelChangeListener = null;
    private String title;
    private String content;

    /**
     * Mode flag set once by the constructor and read by onCreate and initView; after construction
     * it is never 0.
     */
    private int isChange = 0;
    private final int CHANGE = 1;
    private final int CANCEL = 2;
    private final int ADD_DISH = 3;

    /**
     * 已告知变价
     *
     * */
    public interface OnAlreadyNoticeChangeListener{
        void onOkClicked();
    }
    /**
     * 点击确认
     * */
    public interface OnCancelChangeListener{
        void onSureClicked();
    }

    public MemberChangePriceDialog(Context context,OnAlreadyNoticeChangeListener changeListener){
        super(context);
        this.changeListener = changeListener;
        isChange = CHANGE;
    }
    public MemberChangePriceDialog(Context context,String title,OnCancelChangeListener cancelListener){
        super(context);
        this.cancelChangeListener = cancelListener;
        isChange = CANCEL;
        this.title = title;
    }

    public MemberChangePriceDialog(Context context,String title,String content,OnCancelChangeListener cancelListener){
        super(context);
        this.cancelChangeListener = cancelListener;
        isChange = ADD_DISH;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout choice below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(isChange == CHANGE)
            setContentView(R.layout.dialog_im_member);
        else
            setContentView(R.layout.dialog_cancel_member);

        // Touching outside does not close the dialog, so the user has to press a button; the back
        // key still closes it, because a Dialog is cancelable by default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        if (isChange == CHANGE){
            okTxt = (TextView) findViewById(R.id.tv_ok);
            okTxt.setOnClickListener(this);
        }else if (isChange == CANCEL) {
            sureTxt = (TextView) findViewById(R.id.tv_sure);
            cancelTxt = (TextView) findViewById(R.id.tv_cancel);
            sureTxt.setOnClickListener(this);
            cancelTxt.setOnClickListener(this);
            titleTxt = (TextView) findViewById(R.id.tv_title);
            // An empty or null title leaves the text the layout already has.
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            }
        }else {
            sureTxt = (TextView) findViewById(R.id.tv_sure);
            cancelTxt = (TextView) findViewById(R.id.tv_cancel);
            sureTxt.setOnClickListener(this);
            cancelTxt.setOnClickListener(this);
            titleTxt = (TextView) findViewById(R.id.tv_title);
            hintTxt = (TextView) findViewById(R.id.tv_hint);
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                hintTxt.setText(content);
            }

            // ADD_DISH reuses the cancel layout but relabels the confirm button; a non-empty
            // content string also replaces the hint text above.
            sureTxt.setText("确认加菜");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel only closes the dialog and calls no listener.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                if (cancelChangeListener != null)
                    cancelChangeListener.onSureClicked();
                dismiss();
                break;
            case R.id.tv_ok:
                if (changeListener != null)
                    changeListener.onOkClicked();
                dismiss();
                break;
            default:
                break;
        }
    }
}
