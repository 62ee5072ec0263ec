/*
 * Shows a pull-to-refresh list of luck entries fetched through GetLuckInfoPresenter, which reports
 * back through the IGetLuckInfoView callbacks. onCreate binds the views, creates a helper that
 * draws loading, empty and error states into a separate container, starts the first request and
 * then attaches the adapter. A refresh gesture issues a second kind of request, and both kinds end
 * in onGetLuckInfo or onGetInfoFail.
 */
package com.valmezo.nncc.activitys.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.adapters.discoveradapter.LuckInfoAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.discover.LuckData;
import com.valmezo.nncc.bean.discover.LuckInfo;
import com.valmezo.nncc.helper.viewhinthelper.LuckDataViewHelper;
import com.valmezo.nncc.presenter.impl.GetLuckInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetLuckInfoView;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.List;

public class LuckActivity extends BaseActivity implements IGetLuckInfoView, XRecyclerView.LoadingListener {

    @BindView(R.id.xrecyclerview_luck) XRecyclerView mRecyclerView;
    @BindView(R.id.linearlayout_viewhelper) LinearLayout mLinearLayoutSomeCase;

    private List<LuckData> mLuckDataList;
    private LuckInfoAdapter mLuckInfoAdapter;
    private LuckDataViewHelper viewHelper;
    GetLuckInfoPresenter getLuckInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);

        setContentView(R.layout.activity_luck);
        ButterKnife.bind(this);

        // The helper fills mLinearLayoutSomeCase with loading, empty or error views, and
        // hideLoading clears that container again.
        viewHelper = new LuckDataViewHelper(this, mLinearLayoutSomeCase);

        initData();

        mLuckInfoAdapter = new LuckInfoAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mLuckInfoAdapter);
        mRecyclerView.setLoadingListener(this);
    }

    private void initData() {
        getLuckInfoPresenter = new GetLuckInfoPresenter(this);
        getLuckInfoPresenter.getLuckInfo();
    }


    @Override
    public void onGetLuckInfo(LuckInfo result) {
        // This is called on success as well as on failure, so the refresh header stops spinning
        // either way.
        mRecyclerView.refreshComplete();
        mLuckDataList = result.getData();
        // An empty result shows the empty state and leaves the adapter's current list as it was.
        if (mLuckDataList.size() == 0) viewHelper.setEmptyView();
        else mLuckInfoAdapter.setmLuckDataList(mLuckDataList);
    }

    @Override
    public void onGetInfoFail() {
        mRecyclerView.refreshComplete();
        viewHelper.setDataError();
    }

    @Override
    public void showLoading() {
        viewHelper.setLoadingView();
    }

    @Override
    public void hideLoading() {
        // Removing all children clears whatever state view the helper added last, whether loading,
        // empty or error.
        mLinearLayoutSomeCase.removeAllViews();
    }


    @Override
    public void onRefresh() {
        // The refresh request's result returns through onGetLuckInfo or onGetInfoFail, as the
        // first load's does.
        getLuckInfoPresenter.getLuckInfoByReFresh();
    }

    @Override
    public void onLoadMore() {

    }


    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }


    /**
     * The intent is built on the application instance, so callers need no Context of their own.
     */
    public static Intent newIntent () {
        return new Intent(App.getInstance(), LuckActivity.class);
    }


}
