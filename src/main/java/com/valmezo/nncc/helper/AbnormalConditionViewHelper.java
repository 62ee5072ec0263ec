/*
 * Swaps a screen between its normal content and a network-error or no-data layout held in a
 * ViewStub, inflating the stub only on the first call to show. A helper comes from obtain, which
 * takes the three views directly, or from Builder, whose build rejects a missing context, normal
 * view or stub. The first show inflates the stub, binds its views to the fields below and applies
 * the configured no-data text and image; later calls only change visibility. Reload and no-data
 * button clicks are passed on to the optional OnClickListener.
 */
package com.valmezo.nncc.helper;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;

/**
 * description:帮助处理一些异常情况的视图的帮助类
 */
public class AbnormalConditionViewHelper {


    @BindView(R.id.tv_net_reload)
    TextView tvNetReload;
    @BindView(R.id.ll_net_wrong)
    LinearLayout llNetWrong;
    @BindView(R.id.no_data_hint_img)
    ImageView noDataHintImg;
    @BindView(R.id.no_data_hint_txt)
    TextView noDataHintTxt;
    @BindView(R.id.no_data_lay)
    LinearLayout noDataLay;
    /**
     * Null until the stub is inflated and bound, so show uses it to tell whether inflation has
     * already happened.
     */
    @BindView(R.id.abnormal_condition_lay)
    FrameLayout abnormalConditionLay;

    private Context mCtx;
    private ViewStub mViewStub;
    private View mNormalView;//正常情况下显示的布局
    /**
     * 0 means no image was set, and the layout's own image is kept.
     */
    private int mNoDateHintImg;//没数据的提示图图片id
    /**
     * Null keeps the layout's own text; both hint values reach the views only on the first show,
     * so setting them later does not change the screen.
     */
    private String mNoDataHintTxt;//没数据的提示文字
    private OnClickListener mOnClickListener;

    /**
     * Unlike Builder, this performs no null checks on the views.
     */
    public static AbnormalConditionViewHelper obtain(Context ctx, View normalView, ViewStub viewStub) {
        return new AbnormalConditionViewHelper(ctx, normalView, viewStub);
    }

    /**
     * Used only by Builder, which then fills the fields through the setters.
     */
    private AbnormalConditionViewHelper() {
    }

    private AbnormalConditionViewHelper(Context ctx, View normalView, ViewStub viewStub) {
        mCtx = ctx;
        mNormalView = normalView;
        mViewStub = viewStub;
    }

    /**
     * Each type shows one of the three views and hides the other two; for example NET_ERROR hides
     * the normal view and the empty layout and shows the error layout. Even NORMAL inflates the
     * stub on the first call.
     */
    public void show(Type type) {
        View view;
        if (abnormalConditionLay == null) {
            // A ViewStub can be inflated only once, since it leaves its parent; the null check
            // above keeps this to the first show.
            view = mViewStub.inflate();
            ButterKnife.bind(this, view);
            if (mNoDataHintTxt != null) {
                noDataHintTxt.setText(mNoDataHintTxt);
            }
            if (mNoDateHintImg != 0) {
                noDataHintImg.setImageResource(mNoDateHintImg);
            }
        }
        switch (type) {
            case NET_ERROR:
                mNormalView.setVisibility(View.GONE);
                llNetWrong.setVisibility(View.VISIBLE);
                noDataLay.setVisibility(View.GONE);
                break;
            case NO_DATA:
                mNormalView.setVisibility(View.GONE);
                llNetWrong.setVisibility(View.GONE);
                noDataLay.setVisibility(View.VISIBLE);
                break;
            case NORMAL:
                mNormalView.setVisibility(View.VISIBLE);
                llNetWrong.setVisibility(View.GONE);
                noDataLay.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.tv_net_reload, R.id.no_data_btn})
    public void onClick(View view) {
        // Clicks made while no listener is set are dropped.
        if (mOnClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_net_reload:
                    mOnClickListener.onClickWhenNetError();
                    break;
                case R.id.no_data_btn:
                    mOnClickListener.onClickWhenNoData();
                    break;
            }
        }
    }

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public Context getCtx() {
        return mCtx;
    }

    public void setCtx(Context ctx) {
        this.mCtx = ctx;
    }

    public ViewStub getViewStub() {
        return mViewStub;
    }

    public void setViewStub(ViewStub viewStub) {
        this.mViewStub = viewStub;
    }

    public View getNormalView() {
        return mNormalView;
    }

    public void setNormalView(View normalView) {
        this.mNormalView = normalView;
    }

    public int getNoDateHintImg() {
        return mNoDateHintImg;
    }

    public void setNoDateHintImg(int noDateHintImg) {
        this.mNoDateHintImg = noDateHintImg;
    }

    public String getNoDataHintTxt() {
        return mNoDataHintTxt;
    }

    public void setNoDataHintTxt(String noDataHintTxt) {
        this.mNoDataHintTxt = noDataHintTxt;
    }

    public static class Builder {
        AbnormalConditionViewHelper helper;

        public Builder(Context ctx) {
            helper = new AbnormalConditionViewHelper();
            helper.setCtx(ctx);
        }

        public AbnormalConditionViewHelper build() {
            // Context, normal view and stub are required; the listener and hint values are
            // optional.
            if (helper.getCtx() == null || helper.getNormalView() == null || helper.getViewStub() == null) {
                throw new IllegalArgumentException("AbnormalConditionViewHelper->main parameter can bot be null");
            }
            return helper;
        }

        public Builder setNormalView(View view) {
            helper.setNormalView(view);
            return this;
        }

        public Builder setViewStub(ViewStub view) {
            helper.setViewStub(view);
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            helper.setOnClickListener(listener);
            return this;
        }

        public Builder setNoDataHintImg(@DrawableRes int imgId) {
            helper.setNoDateHintImg(imgId);
            return this;
        }

        public Builder setNoDataHintTxt(String txt) {
            helper.setNoDataHintTxt(txt);
            return this;
        }
    }

    /**
     * 视图显示的种类，{@link #NORMAL},正常显示,{@link #NET_ERROR},网络错误，{@link #NO_DATA},无数据
     */
    public enum Type {
        NORMAL, NET_ERROR, NO_DATA
    }


    public interface OnClickListener {
        void onClickWhenNetError();

        void onClickWhenNoData();
    }
}
