/*
 * Base activity that ties a presenter's lifetime to the activity's: it is obtained in onCreate and
 * destroyed in onDestroy.
 */
package com.valmezo.nncc.mvp.Base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valmezo.nncc.activitys.BaseActivity;

/**
 * MVP页面基类：onCreate时由attachPresenter()创建presenter，onDestroy时销毁
 */
public abstract class MVPBaseActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so attachPresenter can rely on the base setup, but mPresenter
        // is still null during super.onCreate itself.
        mPresenter = attachPresenter();
    }

    @NonNull
    protected abstract P attachPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
