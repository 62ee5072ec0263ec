/*
 * Lists the user's invoice titles and lets the user add one, open one for detail or delete one,
 * with paging driven by XRecyclerView. SearchInvoiceTitlePresenter fills the list through
 * ISearchInvoiceTitleView and shows the loading, empty and error states in
 * InvoiceTitleViewHelper's layout. DeleteInvoiceTitlePresenter reports back through
 * IDeleteInvoiceTitleView. Both presenters are built in onCreateView before the first load, so
 * later callbacks can use them. A pending flag and a stored index tie each delete request to its
 * reply, allowing one delete in flight at a time.
 */
package com.valmezo.nncc.fragments;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.invoice.AddInvoiceTitleActivity;
import com.valmezo.nncc.activitys.invoice.InvoiceTitleDetailActivity;
import com.valmezo.nncc.adapters.me.RvInvoiceTitleAdapter;
import com.valmezo.nncc.adapters.me.SpaceItemDecoration;
import com.valmezo.nncc.bean.invoice.InvoiceTitleInfo;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.helper.viewhinthelper.InvoiceTitleViewHelper;
import com.valmezo.nncc.presenter.impl.DeleteInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.impl.SearchInvoiceTitlePresenter;
import com.valmezo.nncc.presenter.view.IDeleteInvoiceTitleView;
import com.valmezo.nncc.presenter.view.ISearchInvoiceTitleView;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTitleFragment extends BaseFragment implements ISearchInvoiceTitleView,
        IDeleteInvoiceTitleView, AbsViewHelper.OnOrderStatusListener, XRecyclerView.LoadingListener,
        RvInvoiceTitleAdapter.TitleItemdeleteClickedListener, RvInvoiceTitleAdapter.TitleClickListener{

    @BindView(R.id.xrecyclerview_invoice_title)
    XRecyclerView mXRecyclerviewinvoicetitle;
    @BindView(R.id.ll_invoice_title_helper)
    LinearLayout minvoicetitleLinearlayoutHelper;
    @BindView(R.id.bt_invoice_title_add)
    Button btAddTitle;

    RvInvoiceTitleAdapter mAdapter;
    /**
     * Shared with the adapter; showList replaces it with the response's headers list, and deletes
     * and load-more then change that list in place.
     */
    List<InvoiceTitleInfo.HeadersBean> invoiceTitleList = new ArrayList<>();
    InvoiceTitleViewHelper mViewHelper;

    private int status;
    private boolean isPrepared = false;
    private final String TAG = this.getClass().getSimpleName();
    private SearchInvoiceTitlePresenter searchInvoiceTitlePresenter;
    private DeleteInvoiceTitlePresenter deleteInvoiceTitlePresenter;



    @TargetApi(7)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_title,null);
        ButterKnife.bind(this, view);
        getBundleData();
        initViews();
        // Presenters must exist before lazyLoad runs and before any reload or gesture reaches
        // them, so initData runs before isPrepared is set.
        initData();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.bt_invoice_title_add)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt_invoice_title_add:
                getActivity().startActivity(AddInvoiceTitleActivity.newIntent());
                break;
        }
    }

    private void getBundleData() {
        status = getArguments().getInt("status");
    }

    private void initData() {
        searchInvoiceTitlePresenter = new SearchInvoiceTitlePresenter(this);
        deleteInvoiceTitlePresenter = new DeleteInvoiceTitlePresenter(this);
    }

    private void initViews() {
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_15);
        mXRecyclerviewinvoicetitle.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Pull-to-refresh is switched off, so the pull gesture does not reach onRefresh; load-more
        // stays on until disableLoadMore is called.
        mXRecyclerviewinvoicetitle.setPullRefreshEnabled(false);
        mXRecyclerviewinvoicetitle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mViewHelper = new InvoiceTitleViewHelper(getContext(), minvoicetitleLinearlayoutHelper);
        mViewHelper.setOrderStatusListener(this);
        mAdapter = new RvInvoiceTitleAdapter(getContext(), invoiceTitleList);
        mXRecyclerviewinvoicetitle.setAdapter(mAdapter);
        mAdapter.setTitleItemdeleteClickedListener(this);
        mAdapter.setTitleClickListener(this);
    }

    private void loadData() {
        searchInvoiceTitlePresenter.searchInviceTitle();
    }
    @Override
    protected void lazyLoad() {
        // Loads only once the views are bound and the inherited isVisible flag is true; otherwise
        // nothing is requested here.
        if (!isPrepared || !isVisible){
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
        minvoicetitleLinearlayoutHelper.removeAllViews();
    }

    @Override
    public void showList(InvoiceTitleInfo invoiceTitleInfo) {
        invoiceTitleList = invoiceTitleInfo.getHeaders();
        mAdapter.setInvoiceTitleList(invoiceTitleList);
    }

    @Override
    public void showEmptyView() {
        mViewHelper.setmEmptyView();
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
        mXRecyclerviewinvoicetitle.setLoadingMoreEnabled(false);
    }

    @Override
    public void showLoadMoreComplete(List<InvoiceTitleInfo.HeadersBean> data) {
        // Appends to the current list, so 10 new titles after 20 shown give 30 rows.
        invoiceTitleList.addAll(data);
        mAdapter.setInvoiceTitleList(invoiceTitleList);
        mXRecyclerviewinvoicetitle.loadMoreComplete();
    }

    @Override
    public void refreshCompleted() {
        mXRecyclerviewinvoicetitle.refreshComplete();
    }

    @Override
    public void showNoMore() {
        mXRecyclerviewinvoicetitle.loadMoreComplete();
    }

    public void reference(){
        loadData();
    }

    @Override
    public void onClickButton(String flag) {
        switch (flag) {
            case "reLoad":
                searchInvoiceTitlePresenter.searchInviceTitle();
                break;
        }
    }

    //删除item
    private int position ;
    // True while a delete request has not yet answered.
    private boolean deletePending;

    @Override
    public void onDeleteTitleFailure() {
        // Every failure reply clears the flag so another delete can start, and the row stays in
        // the list.
        deletePending = false;
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        searchInvoiceTitlePresenter.refreshInvoiceTitle();
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        searchInvoiceTitlePresenter.loadMoreInvoiceTitle();
    }



    @Override
    public void ontitleItemdeleteClicked(int position) {
        // Ignores taps while a request is pending. For example, tapping rows 2 and 3 quickly sends
        // only row 2's id, so position matches the one reply being awaited.
        if (deletePending) {
            return;
        }
        deletePending = true;
        this.position = position;
        String id = invoiceTitleList.get(position).getId();
        deleteInvoiceTitlePresenter.deleteInvoiceTitle(id);
    }

    @Override
    public void onDeleteTitleSucess(){
        deletePending = false;
        // position is an int, so this removes by index, taking out the row whose id was sent; the
        // adapter then gets the shortened list.
        invoiceTitleList.remove(position);
        mAdapter.setInvoiceTitleList(invoiceTitleList);
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showNetErrorView() {
        // A network error on delete ends the pending request in the same way as the other failure
        // replies.
        deletePending = false;
    }

    @Override
    public void showLoadFailure() {
        deletePending = false;
    }

    @Override
    public void onTitleClicked(int position) {
        // The tapped row's bean is passed whole to the detail screen.
        InvoiceTitleInfo.HeadersBean parcelBean = invoiceTitleList.get(position);
        getActivity().startActivity(InvoiceTitleDetailActivity.newIntent(parcelBean));
    }

}
