/*
 * Runs a keyword search for entities and keeps a history of past keywords. A search starts from
 * Enter in the edit text, the search icon, or a history item, and calls GetEntListByNamePresenter
 * with the keyword. The presenter answers through the IGetEntListByNameView callbacks, which
 * switch between the results list and the status panel drawn by SomeKindsCaseViewHelper. The
 * history is stored as one comma-joined string through StringUtils and kept in memory as
 * historyWords, with its split array words shared with SearchHistoryAdapter. Pull-to-refresh and
 * load-more reuse the last submitted keyword in searchValue.
 */
package com.valmezo.nncc.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.adapters.RVHomeFragmentAdapter;
import com.valmezo.nncc.adapters.SearchHistoryAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.home.EntInfo;
import com.valmezo.nncc.helper.SomeKindsCaseViewHelper;
import com.valmezo.nncc.presenter.impl.GetEntListByNamePresenter;
import com.valmezo.nncc.presenter.view.IGetEntListByNameView;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.StringUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        SearchHistoryAdapter.OnItemHistoryClickListener, IGetEntListByNameView,
        XRecyclerView.LoadingListener,RVHomeFragmentAdapter.OnItemClickListener{


    @BindView(R.id.edittext_search)
    EditText edittextSearch;


    @BindView(R.id.xrecyclerview_search)
    XRecyclerView xrecyclerviewSearch;
    @BindView(R.id.linearlayout_somecase)
    LinearLayout linearlayoutSomeCase;
    @BindView(R.id.recyclerview_search_history)
    XRecyclerView recyclerviewSearchHistory;
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Footer of the history list, inflated once in initViews; its clear-history text view sends
     * clicks to onClick.
     */
    View footer_clearView = null;


    /**
     * Draws the loading, network-error and empty states into linearlayoutSomeCase.
     */
    private SomeKindsCaseViewHelper mViewHelper;

    private RVHomeFragmentAdapter mAdapter; //适配器
    private GetEntListByNamePresenter mGetEntListByNamePresenter;  //presenter
    /**
     * Last submitted keyword; onRefresh and onLoadMore pass it to the presenter, so paging stays
     * on the same query; null until the first search.
     */
    private String searchValue;
    private InputMethodManager inputMethodManager;

    //查询
    private String historyWords; //查询缓存
    /**
     * History split on commas; null when no history has been read or after clearHistory, which
     * saveAndRefreshHistory treats as an empty history.
     */
    private String[] words;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_search);
        // Must come before initViews, which sets up the bound views.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManagerHistory = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewSearchHistory.setLayoutManager(layoutManagerHistory);
        xrecyclerviewSearch.setLayoutManager(layoutManager);


        mAdapter = new RVHomeFragmentAdapter(this);
        mAdapter.setOnItemClickListener(this);
        // words is still null at this point; initData supplies the array later through setWords.
        mHistoryAdapter = new SearchHistoryAdapter(words,this);
        xrecyclerviewSearch.setAdapter(mAdapter);
        recyclerviewSearchHistory.setAdapter(mHistoryAdapter);
        recyclerviewSearchHistory.setPullRefreshEnabled(false);
        // 底部控件
        footer_clearView = getLayoutInflater().inflate(R.layout.rv_search_history_footer, null);
        // The footer's text view is registered directly with this activity rather than through
        // ButterKnife, which is why onClick also handles textview_clear_history.
        recyclerviewSearchHistory.addFootView(footer_clearView); // 添加底部控件
        TextView textViewClearSearchHistory = (TextView) footer_clearView.findViewById(R.id.textview_clear_history);
        textViewClearSearchHistory.setOnClickListener(this);
        xrecyclerviewSearch.setLoadingListener(this);
        mHistoryAdapter.setOnHistoryItemClickListener(this);
        mViewHelper = new SomeKindsCaseViewHelper(SearchActivity.this, linearlayoutSomeCase);

        edittextSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of Enter starts a search, so one key press searches once;
                // that event is consumed whether or not the field is empty.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(edittextSearch.getText().toString().equals("")){
                        ToastUtil.showToast("请输入关键字");
                    }else{
                        recyclerviewSearchHistory.setVisibility(View.GONE);
                        searchValue = edittextSearch.getText().toString();
                        // The presenter is created in initData, which onCreate calls after
                        // initViews, so it exists before any key can arrive.
                        mGetEntListByNamePresenter.getEntListByName(searchValue);
                        //隐藏键盘
                        inputMethodManager.hideSoftInputFromWindow(edittextSearch.getWindowToken(), 0);
                        // Only the Enter path records the keyword in history; the search icon path
                        // in onClick does not call this.
                        saveAndRefreshHistory();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        mGetEntListByNamePresenter = new GetEntListByNamePresenter(this);
        // The stored string ends with a comma after each keyword, so "pizza,tea," splits to
        // ["pizza","tea"] because split drops trailing empty strings.
        historyWords = StringUtils.getSearchHistory();// 获取查询关键字的历史记录

        if (historyWords.length() > 0) {
            words = historyWords.split(",");
            mHistoryAdapter.setWords(words);
            recyclerviewSearchHistory.setVisibility(View.VISIBLE);
        }else{
            recyclerviewSearchHistory.setVisibility(View.GONE);
        }
    }


    public static Intent newIntent() {
        // Built on the application context and carries no extras.
        Intent intent = new Intent(App.getInstance(), SearchActivity.class);
        return intent;
    }

    //点击事件
    @OnClick({R.id.linearlayout_back, R.id.imageview_search, R.id.edittext_search})
    @Override
    public void onClick(View view) {
        // Receives the ButterKnife clicks for the back layout, the search icon and the edit text,
        // plus the footer's clear-history view registered in initViews.
        switch (view.getId()) {
            case R.id.linearlayout_back:
                finish();
                break;
            case R.id.imageview_search:
                // Same empty-keyword check as the Enter key, with the same toast.
                if(edittextSearch.getText().toString().equals("")){
                    ToastUtil.showToast("请输入关键字");
                }else {
                    searchValue = edittextSearch.getText().toString();
                    mGetEntListByNamePresenter.getEntListByName(searchValue);
                    recyclerviewSearchHistory.setVisibility(View.GONE);
                }
                break;
            case R.id.edittext_search:
                // Tapping the field re-reads the history, hides the status panel and clears the
                // current results.
                showSearchHistory();// 查询出输入关键字的历史记录
                break;
            case R.id.textview_clear_history:
                clearHistory();// 删除关键字历史记录信息
                break;

        }
    }

    /**
     * 显示查询历史
     */
    private void showSearchHistory() {
        // words is reassigned only when the stored history is non-empty; otherwise the list is
        // hidden and words keeps its previous value.
        historyWords = StringUtils.getSearchHistory();
        if (historyWords.length() > 0) {
            words = historyWords.split(",");
            recyclerviewSearchHistory.setVisibility(View.VISIBLE);
        }else{
            recyclerviewSearchHistory.setVisibility(View.GONE);
        }
        linearlayoutSomeCase.setVisibility(View.GONE);
        mHistoryAdapter.setWords(words);
        // Results are cleared so that only the history list is showing while the user edits.
        mAdapter.clearData();

    }

    /**
     * 清空查询历史
     */
    private void clearHistory() {
        // Clears both the in-memory copies and the stored string, so a later search takes the
        // no-history branch in saveAndRefreshHistory.
        words = null;//设置为null
        historyWords = ""; //内存清空
        StringUtils.saveSearchHistory("");//保存空字符串
        mHistoryAdapter.setWords(words);
        recyclerviewSearchHistory.setVisibility(View.GONE);
    }

    private void saveAndRefreshHistory() {
        String text = edittextSearch.getText().toString();
        if (!searchValue.contains(text + ",")) {
            // A new keyword is put at the front with its trailing comma, so the newest comes
            // first: history "tea," plus a search for "pizza" gives "pizza,tea,". If StringUtils
            // reports that the keyword is already in words, nothing is inserted and the same
            // string is saved back.
            StringBuilder builder = new StringBuilder(historyWords);// 获得这个字符串的内容
            if (words == null) { //没有历史记录
                builder.insert(0, text + ",");
            } else if (!StringUtils.isExistInStringArrary(text, words)) {// 判断这个关键字是否存在在数组中
                builder.insert(0, text + ",");// 不存在，直接插入头部

            }
            StringUtils.saveSearchHistory(builder.toString());// 保存历史记录
            // Re-reads the saved value, so historyWords and words match what is stored before the
            // adapter is refreshed.
            historyWords = StringUtils.getSearchHistory();
            if (historyWords.length() > 0) {
                words = historyWords.split(",");
            }
            mHistoryAdapter.setWords(words);
        }
    }

    @Override
    public void showEmptyList() {
        mAdapter.clearData();
        xrecyclerviewSearch.setVisibility(View.GONE);
        // The helper draws the empty state into the status panel while the results list is hidden.
        mViewHelper.setEmptyViewMyCollection();
        mViewHelper.setEmptyViewMyCollectionView("暂无相关数据",false);
    }

    @Override
    public void showRefreshListComplete(List<EntInfo> entList) {
        xrecyclerviewSearch.setVisibility(View.VISIBLE);
        // Replaces the results with the first page and stops both the refresh and load-more
        // indicators, since this response may answer either.
        mAdapter.setData(entList);
        xrecyclerviewSearch.refreshComplete();
        xrecyclerviewSearch.loadMoreComplete();
        recyclerviewSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreComplete(List<EntInfo> entInfoList) {
        // Appends the next page after the current results.
        mAdapter.addData(entInfoList);
        xrecyclerviewSearch.loadMoreComplete();
    }

    @Override
    public void showLoading() {
        xrecyclerviewSearch.setVisibility(View.GONE);
        mViewHelper.setLoadingView();
    }

    @Override
    public void showNeedConnect() {
        xrecyclerviewSearch.setVisibility(View.GONE);
        mViewHelper.setNetErrorView();
    }

    @Override
    public void showLoadComplete() {
        // Empties the status panel by removing its children; the results list becomes visible
        // again in showRefreshListComplete.
        linearlayoutSomeCase.removeAllViews();
    }

    @Override
    public void disableLoadMore() {
        // Called when the presenter has no further pages, so scrolling to the end no longer calls
        // onLoadMore.
        xrecyclerviewSearch.setLoadingMoreEnabled(false);
    }

    @Override
    public void enableLoadMore() {
        xrecyclerviewSearch.setLoadingMoreEnabled(true);
    }

    @Override
    public void onItemClick(int position) {
        // position is used directly as the adapter index of the tapped entity.
        EntInfo entInfo = mAdapter.getItem(position);
        startActivity(EntDetailActivity.newIntent(entInfo.getEntId()));
    }

    @Override
    public void onRefresh() {
        mGetEntListByNamePresenter.getRefreshEntListByName(searchValue);
    }

    @Override
    public void onLoadMore() {
        mGetEntListByNamePresenter.getMoreEntListByName(searchValue);
    }

    @Override
    public void onItemHistoryClick(int position) {
        // The history item's position indexes the same words array last given to the adapter.
        searchValue = words[position];
        edittextSearch.setText(searchValue);
        // Unlike the Enter path, a search started from history does not change the stored history.
        mGetEntListByNamePresenter.getEntListByName(searchValue);
        recyclerviewSearchHistory.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(edittextSearch.getWindowToken(), 0);
    }
}
