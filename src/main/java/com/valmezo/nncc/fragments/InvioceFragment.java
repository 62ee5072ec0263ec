/*
 * Shows the invoice records for one status in a list that can refresh and load more, and opens a
 * detail screen when a record is tapped. The int "status" argument is read once in onCreateView
 * and passed to the adapter and to every presenter call, so each instance lists one status.
 * SearchInvoicePresenter drives the screen through the ISearchInvoiceView callbacks.
 * InvoiceViewHelper draws the progress, empty and error states into the helper layout, while the
 * data callbacks replace or extend invoiceList and hand it to the adapter. Pull, load-more and the
 * helper's reload button all go back to the same presenter.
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
import com.valmezo.nncc.activitys.invoice.InvoiceDetailActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceDetailofMakingActivity;
import com.valmezo.nncc.adapters.me.RvInvoiceAdapter;
import com.valmezo.nncc.adapters.me.SpaceItemDecoration;
import com.valmezo.nncc.bean.invoice.InvoiceInfo;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.helper.viewhinthelper.CouponsViewHelper;
import com.valmezo.nncc.helper.viewhinthelper.InvoiceViewHelper;
import com.valmezo.nncc.presenter.impl.SearchInvoicePresenter;
import com.valmezo.nncc.presenter.view.ISearchInvoiceView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InvioceFragment extends BaseFragment implements ISearchInvoiceView,
        AbsViewHelper.OnOrderStatusListener, XRecyclerView.LoadingListener,
        CouponsViewHelper.OnTOGetCouponsListener, RvInvoiceAdapter.InvoiceItemClickListener {

    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.xrecyclerview_invoice)
    XRecyclerView mXRecyclerviewinvoice;
    @BindView(R.id.ll_invoice_helper)
    LinearLayout minvoiceLinearlayoutHelper;

    private int status;
    private RvInvoiceAdapter mAdapter;
    /**
     * Backing list shared with the adapter; showList swaps it for the response's records list, and
     * load-more appends to whichever list is current at that moment.
     */
    private List<InvoiceInfo.RecordsBean> invoiceList = new ArrayList<>();
    private InvoiceViewHelper mViewHelper;
    private SearchInvoicePresenter presenter;
    /**
     * Set once the views are bound, so lazyLoad can tell the fragment is ready.
     */
    private boolean isPrepared = false;

    @TargetApi(7)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_invoice, null);
        ButterKnife.bind(this, view);
        // Status must be read before initViews, because the adapter is built with it; if the
        // "status" key is absent, getInt yields 0.
        getBundleData();
        isPrepared = true;
        initViews();
        // reference() requests data unconditionally and creates the presenter, so the presenter
        // exists before any reload, refresh or load-more callback can reach it; lazyLoad then
        // requests again only when the fragment is visible.
        reference();
        lazyLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
    }

    public void reference() {
        loadData();
    }

    private void getBundleData() {
        status = getArguments().getInt("status");
    }

    private void initViews() {
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_15);
        mXRecyclerviewinvoice.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mXRecyclerviewinvoice.setLayoutManager(layoutManager);
        mAdapter = new RvInvoiceAdapter(invoiceList, getActivity(), status);
        mAdapter.setInvoiceItemClickListener(this);
        mXRecyclerviewinvoice.setAdapter(mAdapter);
        mViewHelper = new InvoiceViewHelper(getContext(), minvoiceLinearlayoutHelper);
        mViewHelper.setOrderStatusListener(this);
        mXRecyclerviewinvoice.setLoadingListener(this);
    }

    private void loadData() {
        // A new presenter is created on each load and replaces the earlier one.
        presenter = new SearchInvoicePresenter(this);
        presenter.searchInvoice(status);
    }

    @Override
    protected void lazyLoad() {
        LogUtils.e(TAG, "lazyLoad");
        // isVisible is inherited from BaseFragment; until binding finishes in onCreateView,
        // isPrepared is false and nothing is requested here.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
    }

    @Override
    public void showProgressDialog() {
        mViewHelper.setLoadingView();
    }

    @Override
    public void hideProgressDialog() {
        mViewHelper.cancelAnimation();
        // Clearing the helper layout removes whatever loading, empty or error view was shown,
        // leaving the list visible.
        minvoiceLinearlayoutHelper.removeAllViews();
    }

    @Override
    public void showList(InvoiceInfo
                                 invoiceInfo) {
        invoiceList = invoiceInfo.getRecords();
        mAdapter.setInvoiceList(invoiceList);
    }

    @Override
    public void showEmptyView() {
        mViewHelper.setEmptyView();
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
        mXRecyclerviewinvoice.setLoadingMoreEnabled(false);
    }

    @Override
    public void showLoadMoreComplete(List<InvoiceInfo.RecordsBean> data) {
        // Appends to the list last set by showList, so a page of 10 records added to 20 shown
        // gives 30 rows.
        invoiceList.addAll(data);
        mAdapter.setInvoiceList(invoiceList);
        mXRecyclerviewinvoice.loadMoreComplete();

    }

    @Override
    public void refreshCompleted() {
        mXRecyclerviewinvoice.refreshComplete();

    }

    @Override
    public void showNoMore() {
        // Only stops the load-more indicator; load-more stays enabled unless disableLoadMore was
        // called.
        mXRecyclerviewinvoice.loadMoreComplete();
    }

    @Override
    public void toGet() {
        Intent intent = new Intent();
        // Broadcasts this action with POSITION 0 for a receiver elsewhere, then closes the host
        // activity.
        intent.setAction("com.smarket.nncc.setPosition");
        intent.putExtra("POSITION", 0);
        getActivity().sendBroadcast(intent);
        getActivity().finish();
    }

    @Override
    public void onClickButton(String flag) {
        switch (flag) {
            case "reLoad":
                // Only the "reLoad" flag is handled; any other flag does nothing.
                presenter.searchInvoice(status);
                break;
        }
    }


    //下拉刷新
    @Override
    public void onRefresh() {
        presenter.refreshInvoice(status);
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        presenter.loadMoreInvoice(status);
    }

    @Override
    public void onInvoiceItemClick(int position) {
        // Status 1 opens the in-progress detail with the whole record, status 2 opens the detail
        // screen by record id, and any other status ignores the tap.
        switch (invoiceList.get(position).getInvoiceStatus()){
            case 1:
                startActivity(InvoiceDetailofMakingActivity.newIntent(invoiceList.get(position)));
                break;
            case 2:
                startActivity(InvoiceDetailActivity.newIntent(invoiceList.get(position).getInvoiceRecordId()));
                break;
        }
    }
}
