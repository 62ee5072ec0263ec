/*
 * A bottom share sheet with six share targets and a cancel button over a dimmed backdrop. Clicks
 * on share targets go to the OnShareItemClickListener set through setOnShareItemClickListener. The
 * popup does not close itself on a share choice, which leaves that to the listener. A touch
 * released above the panel, the back key and cancel close it.
 */
package com.valmezo.nncc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

/**
 * 分享弹出层
 */

public class SharePopupWindow extends android.widget.PopupWindow implements View.OnTouchListener, View.OnKeyListener, View.OnClickListener {
    private Context mContext;
    private View rootView;
    private OnShareItemClickListener onShareItemClickListener;

    public SharePopupWindow(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_share, null);
        setContentView(rootView);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);

        // The root handles both touches and keys. Being focusable in touch mode lets it receive
        // the back key.
        rootView.setOnTouchListener(this);
        rootView.setOnKeyListener(this);
        rootView.setFocusable(true);
        //触摸获取焦点
        rootView.setFocusableInTouchMode(true);
        // 设置背景
        //0x00000000 全透明
        //0xb0000000 透明度是b0（即10进制176）
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        ImageView imageViewWeiXin = (ImageView) rootView.findViewById(R.id.imageview_weixin);
        imageViewWeiXin.setOnClickListener(this);
        ImageView imageViewWeiBo = (ImageView) rootView.findViewById(R.id.imageview_weibo);
        imageViewWeiBo.setOnClickListener(this);
        ImageView imageViewPengYouQuan = (ImageView) rootView.findViewById(R.id.imageview_pengyouquan);
        imageViewPengYouQuan.setOnClickListener(this);
        ImageView imageViewQQ = (ImageView) rootView.findViewById(R.id.imageview_qq);
        imageViewQQ.setOnClickListener(this);
        ImageView imageViewQrCode = (ImageView) rootView.findViewById(R.id.imageview_qrcode);
        imageViewQrCode.setOnClickListener(this);
        ImageView imageViewMsg = (ImageView) rootView.findViewById(R.id.imageview_msg);
        imageViewMsg.setOnClickListener(this);
        TextView textView = (TextView) rootView.findViewById(R.id.textview_cancel);
        textView.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's top edge separates the dimmed area above from the content, and a release
        // above that edge closes the popup. Every touch is consumed by returning true. Example:
        // with the panel top at 1200px, a release at y=800 dismisses the popup.
        int height = rootView.findViewById(R.id.linearlayout_window).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.isShowing()) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * All clicks, cancel included, are ignored until a listener is set, because the switch sits
     * inside the null check. Ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        if (onShareItemClickListener != null) {
            switch (v.getId()) {
                case R.id.textview_cancel:
                    dismiss();
                    break;
                case R.id.imageview_weixin:
                    onShareItemClickListener.onClickWeiXin();
                    break;
                case R.id.imageview_pengyouquan:
                    onShareItemClickListener.onClickPengYouQuan();
                    break;
                case R.id.imageview_qq:
                    onShareItemClickListener.onClickQQ();
                    break;
                case R.id.imageview_msg:
                    onShareItemClickListener.onClickMsg();
                    break;
                case R.id.imageview_weibo:
                    onShareItemClickListener.onClickWeiBo();
                    break;
                case R.id.imageview_qrcode:
                    onShareItemClickListener.onClickQrCode();
                    break;
            }
        }
    }

    /**
     * One callback for each share target, called from onClick on the UI thread.
     */
    public interface OnShareItemClickListener {
        void onClickWeiXin();

        void onClickWeiBo();

        void onClickPengYouQuan();

        void onClickQQ();

        void onClickQrCode();

        void onClickMsg();
    }

    /**
     * The listener can be replaced at any time; the latest one receives later clicks.
     */
    public void setOnShareItemClickListener(OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }
}
