/*
 * Swaps a caller-supplied LinearLayout between prebuilt hint screens: empty, no data, empty
 * collection, empty discount, network error, not logged in, and loading. The constructor inflates
 * every screen once. Each display method makes the container visible, clears it and adds one
 * screen. All of them stop the loading animation except the loading one, which starts it. Taps on
 * the place-order, reload and phone-check texts go to one OnOrderStatusListener as string tags.
 * rmvAllViewAndGone hides and empties the container.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class OrderPayIsideViewhelper implements View.OnClickListener {
    protected LinearLayout                root_lay               = null;
    protected LayoutInflater              inflater               = null;
    protected View                        emptyView              = null;
    protected View                        emptyViewMyCollection  = null;
    protected View                        emptyViewDiscount      = null;
    protected View                        emptyViewNoData        = null;
    protected View                        netErrorView           = null;
    protected View                        loadingView            = null;
    protected View                        notLoginView           = null;
    /**
     * Taken from iv_load's background in findViews; only setLoadingView starts it, and
     * cancelAnimation stops it.
     */
    protected AnimationDrawable           animationDrawable      = null;
    protected TextView                    tvNotLogin;
    protected TextView                    tvNetError;
    protected TextView                    tvEmpty;
    protected ImageView                   iv_load;
    protected Button                      button_add_collection;
    protected TextView                    hint_tv;
    /**
     * May stay null; onClick checks it before every callback, so taps are then ignored.
     */
    protected OnOrderStatusListener       listener;

    /**
     * Inflates every screen immediately, so each layout must contain the ids looked up below, or a
     * findViewById result is null and the next call on it fails.
     */
    public OrderPayIsideViewhelper(Context context, LinearLayout lay) {
        this.root_lay = lay;
        inflater = LayoutInflater.from(context);
        inflaterViews();
    }

    /**
     * initView and findViews must run after the inflations because they read child views from
     * these screens; calling this again replaces every screen and rewires the clicks.
     */
    public void inflaterViews() {
        // A null parent leaves each screen detached so it can be added to root_lay later, but the
        // layout_ attributes on the XML root are then ignored.
        emptyView = inflater.inflate(R.layout.view_empty, null);
        netErrorView = inflater.inflate(R.layout.view_net_error, null);
        loadingView = inflater.inflate(R.layout.view_loading, null);
        notLoginView = inflater.inflate(R.layout.view_no_login, null);
        emptyViewMyCollection = inflater.inflate(R.layout.view_empty_my_collection, null);
        // The button and hint text are kept so setEmptyViewMyCollectionView can change them after
        // inflation.
        button_add_collection = (Button) emptyViewMyCollection.findViewById(R.id.button_add_collection);
        hint_tv = (TextView) emptyViewMyCollection.findViewById(R.id.hint_tv);
        emptyViewDiscount = inflater.inflate(R.layout.view_empty_discount, null);
        emptyViewNoData = inflater.inflate(R.layout.view_data_empty, null);
        initView();
        findViews();
    }

    /**
     * Registers this helper as the click handler of the three texts, which is how taps reach
     * onClick.
     */
    private void initView() {
        tvNotLogin = (TextView) notLoginView.findViewById(R.id.tv_check_phone_num);
        tvNetError = (TextView) netErrorView.findViewById(R.id.tv_net_reload);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_place_orders);
        tvEmpty.setOnClickListener(this);
        tvNetError.setOnClickListener(this);
        tvNotLogin.setOnClickListener(this);
    }

    public void findViews() {
        iv_load = (ImageView) loadingView.findViewById(R.id.iv_load);
        // Assumes the iv_load background is an AnimationDrawable; any other drawable makes this
        // cast throw.
        animationDrawable = (AnimationDrawable) iv_load.getBackground();
    }

    /**
     * 设置空信息视图
     */
    public void setEmptyView() {
        // Every display method does nothing when no container was given.
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.VISIBLE)
                root_lay.setVisibility(View.VISIBLE);
            // Clearing first detaches the previous screen; adding a screen that still has a parent
            // would throw IllegalStateException.
            root_lay.removeAllViews();
            root_lay.addView(emptyView);
            // Stops the animation that setLoadingView may have left running on the now-removed
            // loading screen.
            cancelAnimation();
        }
    }

    /**
     * 数据为空视图
     */
    public void setDataEmpty() {
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.VISIBLE)
                root_lay.setVisibility(View.VISIBLE);
            root_lay.removeAllViews();
            root_lay.addView(emptyViewNoData);
            cancelAnimation();
        }
    }

    /**
     * 设置空信息我的收藏视图
     */
    public void setEmptyViewMyCollection() {
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.VISIBLE)
                root_lay.setVisibility(View.VISIBLE);
            root_lay.removeAllViews();
            root_lay.addView(emptyViewMyCollection);
            cancelAnimation();
        }
    }


    /**
     * 设置空信息我的收藏视图的提示文字和按钮
     */
    public void setEmptyViewMyCollectionView(String string,
                                             boolean isShowButton) {
        // A null or empty string keeps the hint text already shown.
        if (!TextUtils.isEmpty(string)) {
            hint_tv.setText(string);
        }
        if (isShowButton) {//是否需要显示button
            button_add_collection.setVisibility(View.VISIBLE);
        } else {
            button_add_collection.setVisibility(View.GONE);
        }
    }


    /**
     * 设置优惠空信息视图
     */
    public void setEmptyViewDiscount() {
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.VISIBLE)
                root_lay.setVisibility(View.VISIBLE);
            root_lay.removeAllViews();
            root_lay.addView(emptyViewDiscount);
            cancelAnimation();
        }
    }

    /**
     * 设置网络错误view
     */
    public void setNetErrorView() {
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.VISIBLE)
                root_lay.setVisibility(View.VISIBLE);
            root_lay.removeAllViews();
            root_lay.addView(netErrorView);
            cancelAnimation();
        }
    }

    /**
     * 没有登录view
     */
    public void setNotLoginView() {
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.VISIBLE)
                root_lay.setVisibility(View.VISIBLE);
            root_lay.removeAllViews();
            root_lay.addView(notLoginView);
            cancelAnimation();
        }
    }

    /**
     * 数据加载view
     */
    public void setLoadingView() {
        // Unlike the other display methods, this one starts the animation; it keeps running until
        // another display method or rmvAllViewAndGone calls cancelAnimation.
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.VISIBLE)
                root_lay.setVisibility(View.VISIBLE);
            root_lay.removeAllViews();
            root_lay.addView(loadingView);
            animationDrawable.start();
        }
    }

    /**
     * 注销动画
     */
    public void cancelAnimation() {
        // The checks let this run at any time, even when the loading screen was never shown.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Inverse of the display methods: GONE takes the container out of layout, its content is
     * cleared and the animation stops.
     */
    public void rmvAllViewAndGone() {
        if (root_lay != null) {
            if (root_lay.getVisibility() != View.GONE)
                root_lay.setVisibility(View.GONE);
            root_lay.removeAllViews();
            cancelAnimation();
        }
    }

    /**
     * The three tags passed to onClickButton; receivers compare the string they get against these
     * constants.
     */
    public static final String VERIFY_PHONE = "verify_phone";

    public static final String RE_LOAD      = "reLoad";

    public static final String PLACE_ORDERS = "place_orders";

    public void setOrderStatusListener(OrderPayIsideViewhelper.OnOrderStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Maps each wired view id to its tag; the default branch ignores any other view that uses
        // this listener.
        switch (v.getId()) {
            case R.id.tv_place_orders:
                if (listener != null) {
                    listener.onClickButton(PLACE_ORDERS);
                }
                break;
            case R.id.tv_net_reload:
                if (listener != null) {
                    listener.onClickButton(RE_LOAD);
                }
                break;
            case R.id.tv_check_phone_num:
                if (listener != null) {
                    listener.onClickButton(VERIFY_PHONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * clickName is always one of VERIFY_PHONE, RE_LOAD or PLACE_ORDERS.
     */
    public interface OnOrderStatusListener {
        void onClickButton(String clickName);
    }

}
