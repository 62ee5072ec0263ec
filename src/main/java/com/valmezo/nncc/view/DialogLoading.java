/*
 * A loading dialog with no title: a text label and an image that spins around its centre.
 * startProgress shows the dialog and starts the rotation, and stopProgress dismisses it and
 * cancels the rotation. setProgressText can change the label at any time after construction.
 */
package com.valmezo.nncc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class DialogLoading extends Dialog{
    private ImageView imgLoading;
    RotateAnimation rotateAnimation;
    private TextView tvLoading;

    public DialogLoading(Context context) {
        super(context);
        initView();
    }
    public DialogLoading(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Both constructors run this, and requestWindowFeature has to come before setContentView,
     * because Android rejects feature requests once content has been added.
     */
    private void initView(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        tvLoading = (TextView)findViewById(R.id.load_txt);
        imgLoading = (ImageView)findViewById(R.id.progress);
        //RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue)
        rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // One full turn takes 700 ms, and a repeat count of Integer.MAX_VALUE keeps it turning for
        // as long as the dialog is open.
        rotateAnimation.setDuration(700);
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        imgLoading.setAnimation(rotateAnimation) ;
        //调整窗口大小
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Integer arithmetic on the display width: a 1080 px wide screen gives 2*1080/3 = 720 px.
        wl.width = 2*(window.getWindowManager().getDefaultDisplay().getWidth())/3;//宽高可设置具体大小
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // The back key or an outside touch can close the dialog without stopProgress being called.
        setCancelable(true);
    }
    //设置进度条文案
    public void setProgressText(String text){
        tvLoading.setText(text);
    }
    //开启progress
    public void startProgress(){
        show();
        rotateAnimation.start();
    }
    //停止progress
    public void stopProgress(){
        dismiss();
        rotateAnimation.cancel();
    }
}
