/*
 * Lists the user's coupons for a single status read from the fragment arguments.
 * SearchMyCouponsPresenter does the loading and reports back through the ISearchMyCouponsView
 * callbacks. A helper layout shows the loading, empty and error states, while the recycler view
 * shows the list. Pull-to-refresh and load-more go to the presenter with the same status. The
 * first load waits until the views are built and the fragment is visible.
 */
package com.valmezo.nncc.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.me.RvMyCouponsAdapter;
import com.valmezo.nncc.bean.me.MyCoupons;
import com.valmezo.nncc.bean.me.MyCouponsInfo;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.helper.viewhinthelper.CouponsViewHelper;
import com.valmezo.nncc.presenter.impl.SearchMyCouponsPresenter;
import com.valmezo.nncc.presenter.view.ISearchMyCouponsView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsFragment extends BaseFragment implements ISearchMyCouponsView,
        AbsViewHelper.OnOrderStatusListener,
        XRecyclerView.LoadingListener,
        CouponsViewHelper.OnTOGetCouponsListener {

    @BindView(R.id.xrecyclerview_coupons)
    XRecyclerView mXRecyclerviewCoupons;
    @BindView(R.id.linearlayout_helper)
    LinearLayout mLinearlayoutHelper;
    private final String TAG = getClass().getSimpleName();
    private int status;
    /**
     * Starts empty and is shared with the adapter. showList swaps in the presenter's list, and
     * later pages are appended to whichever list is current.
     */
    private List<MyCouponsInfo> couponsInfoList = new ArrayList<>();
    private SearchMyCouponsPresenter presenter;
    private RvMyCouponsAdapter mAdapter;
    private CouponsViewHelper mViewHelper;
    /**
     * Set only after the views are bound and the presenter exists, because every load path calls
     * the presenter.
     */
    private boolean isPrepared = false;

    @Nullable
    @Override
    @TargetApi(7)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView");
        // Inflated with a null parent, so the root view's layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.fragment_coupons, null);
        ButterKnife.bind(this, view);
        // The status must be read before initViews, because the adapter and the empty view both
        // take it. The presenter must also exist before lazyLoad can call it.
        getBundleData();
        initViews();
        initData();
        isPrepared = true;
        // Loads at once only if the fragment is already visible; otherwise lazyLoad returns early.
        lazyLoad();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
    }

    /**
     * Reloads from outside, bypassing the visibility check. Before its views exist (a tab chosen in the
     * activity's onCreate) there is nothing to reload: the fragment loads when it is created.
     */
    public void reference(){
        if (isPrepared) loadData();
    }

    private void getBundleData() {
        // Needs arguments to be set; a missing "status" key yields 0.
        status = getArguments().getInt("status");
    }

    private void initData() {
        presenter = new SearchMyCouponsPresenter(this);
    }


    private void loadData() {

        presenter.searchMyCoupons(status);
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mXRecyclerviewCoupons.setLayoutManager(layoutManager);
        mAdapter = new RvMyCouponsAdapter(couponsInfoList, getActivity(), status);
        mXRecyclerviewCoupons.setAdapter(mAdapter);
        mViewHelper = new CouponsViewHelper(getContext(), mLinearlayoutHelper);
        mViewHelper.setOnTOGetCouponsListener(this);
        mXRecyclerviewCoupons.setLoadingListener(this);
    }

    @Override
    public void showProgressDialog() {
        mViewHelper.setLoadingView();
    }

    @Override
    public void hideProgressDialog() {
        mViewHelper.cancelAnimation();
        // Clearing the helper layout removes whichever loading, empty or error view it was
        // showing.
        mLinearlayoutHelper.removeAllViews();

    }

    @Override
    public void showList(MyCoupons myCoupons) {
        // The adapter is re-pointed at the new list, so load-more appends go to this list and not
        // to the initial empty one.
        couponsInfoList = myCoupons.getData();
        mAdapter.setCouponsInfoList(couponsInfoList);
    }

    @Override
    public void showEmptyView() {
        mViewHelper.setEmptyView(status);
    }

    @Override
    public void showNetError() {
        mViewHelper.setNetErrorView();
    }

    @Override
    public void showDataError() {
        mViewHelper.setDataError();

    }

    @Override
    public void disableLoadMore() {
        mXRecyclerviewCoupons.setLoadingMoreEnabled(false);
    }

    @Override
    public void showLoadMoreComplete(List<MyCouponsInfo> result) {
        // Appends the page, refreshes the adapter, then stops the load-more indicator.
        couponsInfoList.addAll(result);
        mAdapter.setCouponsInfoList(couponsInfoList);
        mXRecyclerviewCoupons.loadMoreComplete();
    }

    @Override
    public void refreshCompleted() {
        mXRecyclerviewCoupons.refreshComplete();
    }

    @Override
    public void showNoMore() {
        // Stops the load-more indicator without adding items; turning load-more off is the
        // separate disableLoadMore call.
        mXRecyclerviewCoupons.loadMoreComplete();
    }

    /**
     * 点击重新加载
     *
     * @param flag "reLoad"
     */
    @Override
    public void onClickButton(String flag) {
        // Only the "reLoad" flag from the helper view triggers a search; any other flag is
        // ignored.
        switch (flag) {
            case "reLoad":
                presenter.searchMyCoupons(status);
                break;
            default:
        }
    }

    @Override
    public void onRefresh() {
        presenter.refreshMyCoupons(status);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreMyCoupons(status);
    }

    /**
     * 去领取跳转
     */
    @Override
    public void toGet() {
        Intent intent = new Intent();
        // Asks any receiver of this action to switch to position 0. Finishing the activity
        // afterwards returns the user to that screen.
        intent.setAction("com.smarket.nncc.setPosition");
        intent.putExtra("POSITION", 0);
        getActivity().sendBroadcast(intent);

        getActivity().finish();
    }

    @Override
    protected void lazyLoad() {
        LogUtils.e(TAG, "lazyLoad");

        // Both conditions must hold: views ready and fragment visible. Failing either one skips
        // the load.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
    }
}
