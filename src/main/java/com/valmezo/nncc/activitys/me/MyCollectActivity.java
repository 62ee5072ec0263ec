/*
 * Lists the user's saved collection items and lets several be selected and deleted at once.
 * MyCollectionPresenter loads the list and drives the loading, empty, network-error and data-error
 * states, which this activity draws through CollectionViewHelper inside mLinearlayoutHelper;
 * pull-to-refresh reloads through the same presenter. The right title button toggles edit mode,
 * and while editing the adapter calls deleteTheCollection and recoverTheCollection to add or drop
 * ids in deleteList. The delete button joins those ids and hands them to CollectionPresenter,
 * whose deleteSuccess callback clears the selection, leaves edit mode and reloads.
 */
package com.valmezo.nncc.activitys.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.adapters.me.MyCollectionAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.me.CollectionEntList;
import com.valmezo.nncc.helper.viewhinthelper.CollectionViewHelper;
import com.valmezo.nncc.presenter.impl.CollectionPresenter;
import com.valmezo.nncc.presenter.impl.MyCollectionPresenter;
import com.valmezo.nncc.presenter.view.ICollectionView;
import com.valmezo.nncc.presenter.view.IMyCollectionView;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description:我的收藏界面
 */
public class MyCollectActivity extends BaseActivity implements IMyCollectionView, CollectionViewHelper.OnForLookClickListener, XRecyclerView.LoadingListener, ICollectionView, MyCollectionAdapter.IsMyCollectDeleteListener {


    /**
     * Created in initViews, which runs after initData has already issued the first load request.
     */
    MyCollectionAdapter mAdapter;
    @BindView(R.id.xrecyclerview_mycollection)
    XRecyclerView xRecyclerviewMycollection;
    private MyCollectionPresenter myCollectionPresenter;
    private CollectionPresenter deleteCollectionPresenter;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_text)
    TextView tv_right_text;
    @BindView(R.id.rl_text_right)
    RelativeLayout rl_text_right;
    @BindView(R.id.relativelayout_delete)
    RelativeLayout relativeLayoutDelete;
    @BindView(R.id.button_delete)
    TextView buttonDelete;
    /**
     * Ids ticked in edit mode, kept in tick order; the delete button sends them as one
     * comma-separated string.
     */
    private List<String> deleteList;
    private CollectionViewHelper viewHelper;
    @BindView(R.id.linearlayout_helper)
    LinearLayout mLinearlayoutHelper;
    /**
     * Edit-mode state; it is true while items can be selected for deletion, and it is copied into
     * the adapter with setFlag.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        // The helper draws loading, empty and error hints into mLinearlayoutHelper and reports its
        // look-around action back through onForLookListener.
        viewHelper = new CollectionViewHelper(this, mLinearlayoutHelper);
        viewHelper.setListener(this);
        myCollectionPresenter = new MyCollectionPresenter(this);
        deleteCollectionPresenter = new CollectionPresenter(this);
        initData();
        initViews();
    }

    private void initViews() {
        tv_title.setText("我的收藏");
        rl_text_right.setVisibility(View.VISIBLE);
        tv_right_text.setText("编辑");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        xRecyclerviewMycollection.setLayoutManager(layoutManager);
        mAdapter = new MyCollectionAdapter(this);
        mAdapter.setIsMyCollectDeleteListener(this);
        xRecyclerviewMycollection.setAdapter(mAdapter);
        xRecyclerviewMycollection.setLoadingListener(this);
        // Only refresh is used, because loading more is switched off here; that is why onLoadMore
        // is empty.
        xRecyclerviewMycollection.setLoadingMoreEnabled(false);
    }

    private void initData() {
        myCollectionPresenter.getMyCollection();
        deleteList = new ArrayList<>();
    }

    public static Intent newIntent() {
        Intent intent = new Intent(App.getInstance(), MyCollectActivity.class);
        return intent;
    }

    @Override
    public void showProgress() {
        viewHelper.setLoadingView();
    }

    @Override
    public void hideProgress() {
        // Clears whichever hint view the helper placed, whether it is the loading view or an error
        // view.
        mLinearlayoutHelper.removeAllViews();
    }

    @Override
    public void showNoData() {
        mAdapter.notifyDataSetChanged();
        viewHelper.setEmptyView();
        // Both completions are signalled so the list stops its indicator whichever kind of load
        // started the request.
        xRecyclerviewMycollection.refreshComplete();
        xRecyclerviewMycollection.loadMoreComplete();
        // With nothing to edit, the edit button is hidden; showCollectionList shows it again when
        // items arrive.
        rl_text_right.setVisibility(View.GONE);
    }

    @Override
    public void showCollectionList(List<CollectionEntList> collectionEntList) {
        mAdapter.setmCollectionList(collectionEntList);
        rl_text_right.setVisibility(View.VISIBLE);
        xRecyclerviewMycollection.refreshComplete();
        xRecyclerviewMycollection.loadMoreComplete();
    }

    @Override
    public void showNetError() {
        viewHelper.setNetErrorView();
    }

    @Override
    public void showDataError() {
        viewHelper.setDataError();
    }

    @Override
    public void onForLookListener() {
        Intent intent = new Intent();
        intent.setAction("com.smarket.nncc.setPosition");
        intent.putExtra("POSITION", 0);
        sendBroadcast(intent);
        MyCollectActivity.this.finish();
    }

    @Override
    public void onRefresh() {
        // Hint views are removed first so an old empty or error message does not stay on top of
        // the refreshed list.
        mLinearlayoutHelper.removeAllViews();
        myCollectionPresenter.getMyCollectionByReFresh();
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick({R.id.back, R.id.rl_text_right, R.id.button_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_delete:
                // Joins the ids with commas and no trailing comma; for example, deleteList [12,
                // 40, 7] gives "12,40,7".
                String s = "";
                for (int i = 0; i < deleteList.size(); i++) {
                    if (i == deleteList.size() - 1) {
                        s = s + deleteList.get(i);
                    } else {
                        s = s + deleteList.get(i) + ",";
                    }
                }
                deleteCollectionPresenter.deleteCollection(s);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rl_text_right:
                // Each tap flips edit mode. The delete bar and button are visible only in edit
                // mode, and the label switches between edit and cancel. Leaving edit mode this way
                // does not clear deleteList.
                flag = !flag;
                mAdapter.setFlag(flag);
                if (!flag) {
                    buttonDelete.setVisibility(View.GONE);
                    relativeLayoutDelete.setVisibility(View.GONE);
                    tv_right_text.setText("编辑");
                } else {
                    buttonDelete.setVisibility(View.VISIBLE);
                    relativeLayoutDelete.setVisibility(View.VISIBLE);
                    tv_right_text.setText("取消");
                }
                break;
        }
    }

    @Override
    public void deleteTheCollection(String merchantId) {
        // Every call appends, so an id that arrives twice is stored twice; the button then gets
        // its active colour and is enabled.
        deleteList.add(merchantId);
        buttonDelete.setBackgroundColor(Color.parseColor("#CE112D"));
        buttonDelete.setEnabled(true);
    }

    @Override
    public void recoverTheCollection(String merchantId) {
        // Removes only the first matching entry, so one untick undoes one tick.
        for (int i = 0; i < deleteList.size(); i++) {
            if (deleteList.get(i).equals(merchantId)) {
                deleteList.remove(i);
                break;
            }
        }
        // While any id remains, the button keeps the first colour and stays enabled; once the list
        // is empty it takes the second colour and is disabled. initData creates deleteList, so it
        // is not null here.
        if (deleteList != null && deleteList.size() > 0) {
            buttonDelete.setBackgroundColor(Color.parseColor("#CE112D"));
            buttonDelete.setEnabled(true);
        } else {
            buttonDelete.setBackgroundColor(Color.parseColor("#b1b1b1"));
            buttonDelete.setEnabled(false);
        }
    }

    @Override
    public void deleteSuccess() {
        // Resets the selection and edit mode, then reloads by refresh so that deleted items leave
        // the list. The bar is hidden just as it is when edit mode is left by tapping.
        buttonDelete.setBackgroundColor(Color.parseColor("#b1b1b1"));
        deleteList.clear();
        flag = false;
        mAdapter.setFlag(flag);
        tv_right_text.setText("编辑");
        myCollectionPresenter.getMyCollectionByReFresh();
        buttonDelete.setVisibility(View.GONE);
        relativeLayoutDelete.setVisibility(View.GONE);
    }

    @Override
    public void addSuccess() {

    }


}
