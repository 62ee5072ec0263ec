/*
 * Builds a configurable empty-data hint on top of the base helper. A Builder fills a Config, and
 * the constructor inflates the empty view, binds its three children with ButterKnife and applies
 * each configured image, text and button label. One OnClickListener receives 1 for the browse text
 * and 2 for either inherited reload text, the latter through the base RE_LOAD callback.
 * setEmptyView shows the hint, while the base methods still show loading and error views in the
 * same container.
 */
package com.valmezo.nncc.helper.viewhinthelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;

/**
 * Use the Builder below to create an instance:
 * <p>
 * CommonViewHelper defaultView = new
 * Builder(ctx)
 * .setNoDataHintTxt(noDataHintTxt)
 * .setNoDataHintImg(noDataHintImg)
 * .setNoDataBtnTxt(noDataBtnTxt)
 * .setContainer(container)
 * .setOnClickListener(clickListner).build();
 * defaultView.setEmptyView();
 */

public class CommonViewHelper extends AbsViewHelper {


    public interface OnClickListener {

        /**
         * 点击默认view时触发
         *
         * @param which 1点击的是文本,textview 2点击的是加载失败时,图标下的文本链接textview
         */
        void onClick(int which);

    }


    public static class Builder {
        /**
         * Every build passes this same Config object, so helpers built from one Builder share it.
         */
        Config config = new Config();

        public Builder(Context cts) {
            config.ctx = cts;
        }


        public Builder setNoDataHintTxt(String arg) {
            config.noDataHintTxt = arg;
            return this;
        }


        public Builder setNoDataHintImg(int arg) {

            config.noDataHintImg = arg;
            return this;
        }


        public Builder setNoDataBtnTxt(String arg) {
            config.noDataBtnTxt = arg;
            return this;
        }

        public Builder setOnClickListener(OnClickListener arg) {
            config.onClickListener = arg;

            return this;
        }

        public Builder setContainer(LinearLayout container) {
            config.container = container;
            return this;
        }

        /**
         * Without setContainer the container is null and the show methods of the built helper do
         * nothing.
         */
        public CommonViewHelper build() {
            CommonViewHelper helper = new CommonViewHelper(config);
            return helper;
        }
    }


    @BindView(R.id.text_view_go_for_a_look)
    TextView textViewGoForALook;
    @BindView(R.id.no_data_hint_img)
    ImageView noDataHintImg;
    @BindView(R.id.no_data_hint_txt)
    TextView noDataHintTxt;
    private LinearLayout mEmptyView;
    private Config mConfig;

    public CommonViewHelper(Config config) {
        super(config.ctx, config.container);

        this.mConfig = config;
        mEmptyView = (LinearLayout) inflater.inflate(R.layout.view_empty_collection, null);

        ButterKnife.bind(this, mEmptyView);

        // A zero image or a null text leaves the layout's own image and texts in place.
        if (mConfig.noDataHintImg != 0) {
            noDataHintImg.setImageResource(mConfig.noDataHintImg);
        }

        if (mConfig.noDataHintTxt != null) {
            noDataHintTxt.setText(mConfig.noDataHintTxt);
        }

        if (mConfig.noDataBtnTxt != null) {
            textViewGoForALook.setText(mConfig.noDataBtnTxt);
        }
        // Without a listener, neither the browse text nor the reload texts produce a callback, so
        // taps do nothing.
        if (mConfig.onClickListener != null) {
            textViewGoForALook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfig.onClickListener.onClick(1);
                }
            });

            this.setOrderStatusListener(new OnOrderStatusListener() {
                @Override
                public void onClickButton(String flag) {
                    // Only RE_LOAD is mapped, to 2; the listener is read from mConfig when the tap
                    // happens.
                    if (AbsViewHelper.RE_LOAD.equals(flag)) {
                        mConfig.onClickListener.onClick(2);
                    }
                }
            });
        }
    }

    public void setEmptyView() {
        if (root_lay != null) {
            // Leaves the container's visibility unchanged, so after clearViewAndGone it stays
            // hidden until a base show method makes it visible.
            root_lay.removeAllViews();
            root_lay.addView(mEmptyView);
            cancelAnimation();
        }
    }

    public void hideLoadingView() {
        // Removes whatever child is shown, not only the loading view, and leaves the animation and
        // visibility as they are.
        root_lay.removeAllViews();
    }



    public static class Config {
        public LinearLayout container;
        public int noDataHintImg;
        public String noDataHintTxt;
        public String noDataBtnTxt;
        public OnClickListener onClickListener;
        public Context ctx;

    }



}
