/*
 * Offers a choice between taking a photo and choosing one, and reports it through an optional
 * OnWindowItemClickListener set with setOnWindowItemClickListener. Every handled tap ends in
 * cancel(), so the dialog closes whatever was picked.
 */
package com.valmezo.nncc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;

public class SelectPicDialog extends Dialog {


    private OnWindowItemClickListener listener;

    public SelectPicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pic);
        ButterKnife.bind(this);//初始化注解框架，任何想要使用注解的地方都得执行这一步骤，否则不起作用
    }

    @OnClick({R.id.linearlayout_out, R.id.textview_take_photo, R.id.textview_select_photo, //根据id分别设置点击事件，并且分别执行点击事件
            R.id.textview_cancal})
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on the outer layout and on the cancel text both just cancel, so touching the
            // area around the options closes the dialog.
            case R.id.linearlayout_out:
            case R.id.textview_cancal:
                // cancel() also runs an OnCancelListener if one is registered, unlike dismiss().
                this.cancel();
                break;
            case R.id.textview_take_photo:
                // The listener is told before cancelling; with none set, the option only closes
                // the dialog.
                if (listener!=null){
                    listener.onClickTakePhoto();
                }
                this.cancel();
                break;
            case R.id.textview_select_photo:
                if (listener!=null){
                    listener.onClickSelectPic();
                }
                this.cancel();
                break;
        }
    }

    public void setOnWindowItemClickListener(OnWindowItemClickListener listener){
        this.listener = listener;
    }

    public interface OnWindowItemClickListener{
        void onClickTakePhoto();
        void onClickSelectPic();
    }

}
