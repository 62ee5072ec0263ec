/*
 * Swaps a LinearLayout container between shared loading, network-error and data-error hint views,
 * and reports taps on either reload text to a listener with the RE_LOAD flag. The constructor
 * inflates the three views once and looks up their children. Each show method then clears the
 * container, adds one of the reused views and sets the container's visibility. setLoadingView
 * starts the frame animation, and the error and clear methods stop it. Subclasses add their own
 * empty or status views to the same root_lay.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class AbsViewHelper implements View.OnClickListener {
    protected LinearLayout root_lay = null;
    protected LayoutInflater inflater = null;
    protected View dataErrorView = null;
    protected View netErrorView = null;
    protected View loadingView = null;
    protected AnimationDrawable animationDrawable = null;
    /**
     * Receives RE_LOAD from onClick; while it is null, reload taps are ignored.
     */
    protected OnOrderStatusListener listener;
    public static final String RE_LOAD = "reLoad";
    //加载数据失败图标
    protected ImageView load_ivLoad;
    //重新加载按钮
    protected TextView tvReload;
    //加载数据失败的文字提示
    protected TextView tvTip;
    //网络请求失败--重新加载
    protected TextView tv_net_reload;
    protected ImageView iv_load;//加载动画图片

    public AbsViewHelper(Context context, LinearLayout ll) {
        this.root_lay = ll;
        inflater = LayoutInflater.from(context);
        inflaterViews();
    }

    /***
     * 实例化view
     */
    final void inflaterViews() {
        // Inflated with a null parent, so the root layout_* attributes in the XML are not applied
        // and each view stays detached until a show method adds it. A view can have only one
        // parent, which is why every show method removes the container's children before adding
        // one.
        netErrorView = inflater.inflate(R.layout.view_net_error, null);
        loadingView = inflater.inflate(R.layout.view_loading, null);
        dataErrorView = inflater.inflate(R.layout.view_data_empty, null);

        //部分基础控件实例化
        findViews();
    }

    /**
     * Must run after inflaterViews because it reads children of the three inflated views; both
     * reload texts use this helper as their click listener.
     */
    final void findViews(){
        iv_load = (ImageView) loadingView.findViewById(R.id.iv_load);
        // The loading image's background must be an animation-list, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) iv_load.getBackground();
        tv_net_reload = (TextView) netErrorView.findViewById(R.id.tv_net_reload);

        load_ivLoad = (ImageView) dataErrorView.findViewById(R.id.load_ivLoad);
        tvReload = (TextView) dataErrorView.findViewById(R.id.tvReload);
        tvTip = (TextView) dataErrorView.findViewById(R.id.tvTip);

        tv_net_reload.setOnClickListener(this);
        tvReload.setOnClickListener(this);
    }

    /**
     * 设置加载中的view并启动加载动画
     */
    public void setLoadingView() {
        if (root_lay != null) {
            // The container is made visible and emptied, then the loading view is added and its
            // animation started; a later error or clear call stops the animation.
            setGone(false);
            clearAllViews();
            root_lay.addView(loadingView);
            animationDrawable.start();
        }
    }

    public void cancelAnimation() {
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * 设置网络错误的formView
     */
    public void setNetErrorView() {
        if (root_lay != null) {
            clearAllViews();
            setGone(false);
            root_lay.addView(netErrorView);
            cancelAnimation();
        }
    }

    /**
     * 设置数据错误的formView
     */
    public void setDataError() {
        if (root_lay != null) {
            clearAllViews();
            setGone(false);
            root_lay.addView(dataErrorView);
            cancelAnimation();
        }
    }

    /**
     * 设置数据错误反馈的formView
     */
    public void setDataErrorView(int imgPath, String content, boolean isShowReload) {
        // Only configures the data-error view and does not show it; call setDataError to put it in
        // the container. Passing 0 keeps the current image and a null or empty content keeps the
        // current tip, so setDataErrorView(0, null, false) only hides the reload text.
        if (imgPath != 0) {
            load_ivLoad.setBackgroundResource(imgPath);
        }
        if (!TextUtils.isEmpty(content)) {
            tvTip.setText(content);
        }
        if (isShowReload) {
            tvReload.setVisibility(View.VISIBLE);
        } else {
            tvReload.setVisibility(View.GONE);
        }
    }


    /**
     * 清空视图
     */
    public void clearViewAndGone() {
        if (root_lay != null) {
            // Stops the animation, drops the shown view and hides the container; the base show
            // methods make it visible again.
            cancelAnimation();
            clearAllViews();
            setGone(true);
        }
    }

    private void clearAllViews() {
        if (root_lay != null) {
            if (root_lay.getChildCount() > 0) {
                root_lay.removeAllViews();
            }
        }
    }

    private void setGone(boolean isGone) {
        if (root_lay != null) {
            if (isGone) {
                if (root_lay.getVisibility() != View.GONE) {
                    root_lay.setVisibility(View.GONE);
                }
            } else {
                if (root_lay.getVisibility() != View.VISIBLE) {
                    root_lay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both reload texts lead to the same callback, so the listener cannot tell a data-error
        // reload from a network-error one.
        switch (view.getId()) {
            case R.id.tvReload://数据加载失败点击重新加载
            case R.id.tv_net_reload://网络错误点击重新加载
                if (listener != null) {
                    listener.onClickButton(RE_LOAD);
                }
                break;
        }
    }


    public interface OnOrderStatusListener {
        void onClickButton(String flag);
    }

    public void setOrderStatusListener(OnOrderStatusListener listener) {
        this.listener = listener;
    }
}
