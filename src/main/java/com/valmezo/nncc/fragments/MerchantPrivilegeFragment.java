/*
 * Inflates the merchant privilege layout and follows the same lazy-load gate as the merchant info
 * tab. isPrepared is set once the view is built, and lazyLoad then runs initData at most once, and
 * only while the fragment is visible. The setup, data and click methods have empty bodies.
 */
package com.valmezo.nncc.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmezo.nncc.R;

public class MerchantPrivilegeFragment extends BaseFragment implements View.OnClickListener {

    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    public MerchantPrivilegeFragment() {
    }


    @Override
    protected void lazyLoad() {
        // Returns early until the view exists and the fragment is visible, and also after the
        // first pass.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        initData();
        // Set after initData so that later visibility changes do not fetch again.
        mHasLoadedOnce = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_privilege, container, false);
        isPrepared = true;
        //初始化控件
        initView(view);
        //初始化监听事件
        initListener();

        return view;
    }

    private void initView(View rootView) {
    }

    private void initListener() {
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
