/*
 * Shows the Discover page: a pull-to-refresh list whose header holds Luck and Shake entries,
 * filled from GetDiscoverInfoPresenter. onCreateView inflates the layout, binds views, creates the
 * presenter, triggers the first fetch through lazyLoad, and then sets up the header and adapter.
 * The presenter reports back through onGetDiscoverInfo, which ends any refresh or load-more
 * animation and hands the new list to the adapter. Refresh and load-more send the same request,
 * and clicks on the two header entries open their activities.
 */
package com.valmezo.nncc.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.discover.LuckActivity;
import com.valmezo.nncc.activitys.discover.ShakeActivity;
import com.valmezo.nncc.adapters.discoveradapter.DiscoverListAdapter;
import com.valmezo.nncc.bean.discover.DiscoverInfo;
import com.valmezo.nncc.bean.discover.DiscoverItem;
import com.valmezo.nncc.presenter.impl.GetDiscoverInfoPresenter;
import com.valmezo.nncc.presenter.view.IGetDiscoverInfoView;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.List;

import timber.log.Timber;

/**
 * <p>
 * 发现页
 */

public class DiscoverFragment extends BaseFragment implements View.OnClickListener, IGetDiscoverInfoView, XRecyclerView.LoadingListener {

    private static final String TAG = "DiscoverFragment";
    private Context mContext = null;

    @BindView(R.id.xrecyclerview_find)
    XRecyclerView mRecyclerView;

    private DiscoverListAdapter mAdapter;

    private List<DiscoverItem> mDiscoverItemList;

    View rootView = null;

    RelativeLayout mRelativeLayoutLuck;
    RelativeLayout mRelativeLayoutShake;

    private GetDiscoverInfoPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("DiscoverFragment onCreateView ");

        mContext = getActivity();
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        // Inflated with no parent, so the header stays detached until addHeaderView places it in
        // the list.
        View headerView = inflater.inflate(R.layout.rv_discover_head, null);
        ButterKnife.bind(this, rootView);

        // initData must run before lazyLoad, because lazyLoad calls the presenter it creates.
        initData();
        lazyLoad();

        // These views live in the header layout rather than rootView, so ButterKnife does not bind
        // them and they are looked up by hand here.
        mRelativeLayoutLuck = (RelativeLayout) headerView.findViewById(R.id.relative_luck);
        mRelativeLayoutShake = (RelativeLayout) headerView.findViewById(R.id.relative_shake);

        mRelativeLayoutLuck.setOnClickListener(this);
        mRelativeLayoutShake.setOnClickListener(this);

        mAdapter = new DiscoverListAdapter(mContext);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置头部
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(this);

        return rootView;
    }

    private void initData() {

        presenter = new GetDiscoverInfoPresenter(this);
    }

    /**
     * Boxed Booleans that gate lazyLoad; isPrepared is never set false in this class.
     */
    private Boolean isPrepared = true;
    private Boolean isNotFirstLoad = false;

    @Override
    protected void lazyLoad() {
        // Fetches only once: after the first request isNotFirstLoad stays true, so later calls
        // return at once and further fetches come from onRefresh or onLoadMore. isVisible comes
        // from BaseFragment.
        if (!isPrepared || !isVisible || isNotFirstLoad) {
            return;
        }

        Timber.d("DiscoverFragment lazyLoad ");
        presenter.getDiscoverInfo("");
        isNotFirstLoad = true;
    }

    @Override
    public void onGetDiscoverInfo(DiscoverInfo result) {
        // Both completions are signalled because this one callback answers both refresh and
        // load-more requests.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // The adapter's list is replaced, not appended to, so each response shows only the latest
        // result.
        mDiscoverItemList = result.getList();
        mAdapter.setDiscoverItemList(mDiscoverItemList);
    }

    @Override
    public void onRefresh() {
        presenter.getDiscoverInfo("");
    }

    @Override
    public void onLoadMore() {
        // Sends the same request with the same empty argument as onRefresh.
        presenter.getDiscoverInfo("");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked header layout; any other id is ignored.
        switch (v.getId()) {
            case R.id.relative_luck:
                startActivity(LuckActivity.newIntent());
                break;
            case R.id.relative_shake:
                startActivity(ShakeActivity.newIntent());
                break;
            default:
                break;
        }
    }

}
