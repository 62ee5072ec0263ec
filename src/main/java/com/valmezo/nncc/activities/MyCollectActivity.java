/*
 * Shows the saved merchants in a pull-to-refresh list and lets the user check several of them and
 * delete them in one request. At any moment one of four areas is visible: the loading animation,
 * the empty notice, the network-error panel or the list, and net_error, loadData, dataEmpty and
 * parentShow each switch to one of them. Fetch replies arrive in onGetMyCollectListener, which
 * refills the shared list the adapter was built on. In edit mode, held in button_status, the
 * adapter reports checked merchants into deleteList. The delete button joins those ids and sends
 * them, and a successful delete refetches the list and leaves edit mode.
 */
package com.valmezo.nncc.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.MyCollectAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.MerchantHttpRequest;
import com.valmezo.nncc.listener.DeleteMyCollectListener;
import com.valmezo.nncc.listener.IsMyCollectDeleteListener;
import com.valmezo.nncc.listener.OnGetMyCollectListener;
import com.valmezo.nncc.models.CollectMerchant;
import com.valmezo.nncc.ui.EmptyViewLinear;
import com.valmezo.nncc.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.PullToRefreshRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏夹
 */
public class MyCollectActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private PullToRefreshRecycleView my_collect_lv;
    private LinearLayout back_lay;
    private RelativeLayout edit_rlay;
    /**
     * EDIT and CANCEL are the only two values button_status takes. They are compared with equals,
     * and each click on the edit bar flips between them.
     */
    private static String EDIT = "EDIT";
    private static String CANCEL = "CANCEL";
    private String button_status = EDIT;

    private TextView edit_txt;
    private MyCollectAdapter adapter;
    /**
     * Holds the merchant ids the adapter reported as checked while in edit mode. It decides
     * whether delete_btn is enabled, is joined into the delete request, and is cleared whenever
     * edit mode ends.
     */
    private List<String> deleteList;
    /**
     * The same instance is handed to the adapter. It is always cleared and refilled rather than
     * replaced, so the adapter keeps seeing the current data.
     */
    private List<CollectMerchant>list;   //收藏数据
    private Button delete_btn;

    //监听
    private OnGetMyCollectListener onGetMyCollectListener;//接收我的收藏信息
    private IsMyCollectDeleteListener isMyCollectDeleteListener;//选择或取消要删除的收藏
    private DeleteMyCollectListener deleteMyCollectListener;//接收删除确认信息
    private EmptyViewLinear.OnOperationListener onOperationListener;

    private View load_view;//加载数据
    private View empty_view;//数据为空
    private View view_net_wrong;//网络出错
    private RelativeLayout parent_lay;//除以上三项外的主布局
    /**
     * Stays true until the first pull-down. While true, initData switches to the full-screen
     * loading view; afterwards a refresh keeps the list on screen and only the pull header shows
     * progress. Nothing sets it back to true.
     */
    private boolean isFirst = true;//标记是否首次或者为下拉刷新

    //数据为空时
    private ImageView empty_img;
    private TextView empty_describe;
    private TextView describe_operation;

    //网络出错时
    private TextView net_tvReload;

    //加载数据时
    private ImageView ivLoad;
    private TextView tvTip;
    private LinearLayout llAnimation;
    private AnimationDrawable animationDrawable;
    private TextView tvReload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // The lists are created first, and initListener runs before initView, because the adapter
        // built in initView takes both list and isMyCollectDeleteListener. In the other order the
        // adapter would receive a null listener.
        deleteList = new ArrayList<>();
        list = new ArrayList<>();
        initListener();
        initView();
		// Without a connection no request is sent, and the error panel, whose reload text retries,
		// is shown instead.
		if(CommonUtils.netIsConnect(this)){
			initData();
		}
		else {
			net_error();
		}
    }

    //初始化加载、数据为空和网络出错布局
    private void initOtherView(){
        load_view = findViewById(R.id.collec_load_layout);
        empty_view = findViewById(R.id.collect_empty_view);
        view_net_wrong = findViewById(R.id.collect_view_net_wrong);
        parent_lay = (RelativeLayout) findViewById(R.id.parent_lay);
        empty_img = (ImageView) findViewById(R.id.data_empty_img);
        empty_describe = (TextView) findViewById(R.id.data_empty_describe);
        describe_operation = (TextView) findViewById(R.id.data_describe_operation);
        net_tvReload = (TextView) findViewById(R.id.net_tvReload);
        llAnimation = (LinearLayout) findViewById(R.id.collec_load_layout);
        tvTip = (TextView) findViewById(R.id.tvTip);
        ivLoad = (ImageView) findViewById(R.id.ivLoad);
        tvReload = (TextView) findViewById(R.id.tvReload);
        // The loading drawable is read from ivLoad's background. It is started from a Handler post
        // 50 ms later instead of directly, so start runs after onCreate has returned.
        ivLoad.setBackgroundResource(R.anim.progress_round);

        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                animationDrawable.start();
            }
        }, 50);
        // The link on the empty view closes this screen and asks MainActivity to switch its pager
        // to page 0.
        describe_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                MainActivity.getInstance().setViewPager(0,MyCollectActivity.this);
            }
        });
        net_tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the loading view first, then fetches only if connected. While
                // isFirst is still true, initData calls loadData again, which only repeats the
                // same visibility changes.
                loadData();
                if(CommonUtils.checkNetWorkConnection()){
                    initData();
                }else{

                    net_error();
                }
            }
        });
        empty_img.setBackgroundResource(R.mipmap.collect_empty);
        empty_describe.setText("您还没有收藏的商家！");
        describe_operation.setText("去逛逛吧");
    }

    private void net_error(){
        empty_view.setVisibility(View.GONE);
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.VISIBLE);
        my_collect_lv.setVisibility(View.GONE);
    }

    private void loadData(){
        empty_view.setVisibility(View.GONE);
        load_view.setVisibility(View.VISIBLE);
        view_net_wrong.setVisibility(View.GONE);
        my_collect_lv.setVisibility(View.GONE);
        // The background is reset and read again each time, so animationDrawable refers to the
        // drawable ivLoad currently shows. It is then restarted after the same 50 ms delay.
        ivLoad.setBackgroundResource(R.anim.progress_round);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                animationDrawable.start();
            }
        }, 50);
    }
    private void dataEmpty(){
        empty_view.setVisibility(View.VISIBLE);
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.GONE);
        my_collect_lv.setVisibility(View.GONE);
    }
    private void parentShow(){
        empty_view.setVisibility(View.GONE);
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.GONE);
        my_collect_lv.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the merchant fetch. The reply always comes back through onGetMyCollectListener,
     * whether on first load, after a reload or after a pull-down.
     */
    private void initData(){
        if(isFirst)
            loadData();
		MerchantHttpRequest.getCollectionMerchant(this, onGetMyCollectListener);
    }

    private void initListener(){
        // Behaves the same as the empty view's link: it finishes this screen and switches
        // MainActivity to page 0.
        onOperationListener = new EmptyViewLinear.OnOperationListener() {
            @Override
            public void onOperation() {
                finish();
                MainActivity.getInstance().setViewPager(0, MyCollectActivity.this);
            }
        };
        onGetMyCollectListener = new OnGetMyCollectListener() {
            @Override
            public void onGetMyCollect(boolean isSuccess, List<CollectMerchant> info) {
                // On success the list is shown first. If the reply holds no merchants, dataEmpty
                // then swaps the list for the empty notice, and the edit bar is hidden so edit
                // mode cannot be entered on an empty list.
                if(isSuccess){
                    empty_view.setVisibility(View.GONE);
                    load_view.setVisibility(View.GONE);
                    view_net_wrong.setVisibility(View.GONE);
                    my_collect_lv.setVisibility(View.VISIBLE);

                    // Copying into the existing list, rather than assigning info, keeps the
                    // adapter's reference valid; notifyDataSetChanged then redraws it.
                    list.clear();
                    list.addAll(info);
                    if(list.size()==0){//数据为空
                        edit_rlay.setVisibility(View.GONE);
                        dataEmpty();
                    }
                    else
                        edit_rlay.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                }else {
                    // Any failed fetch is shown as a network error, and the edit bar is hidden
                    // along with it.
                    net_error();
                    edit_rlay.setVisibility(View.GONE);
                }
                // Called after every reply, success or failure, so the pull-to-refresh header
                // stops its progress indicator.
                my_collect_lv.onRefreshComplete();
            }
        };
        isMyCollectDeleteListener = new IsMyCollectDeleteListener() {
            @Override
            public void deleteTheCollection(String merchantId) {
                // Each check adds the id, so a single selection is enough to enable the delete
                // button.
                deleteList.add(merchantId);
                delete_btn.setBackgroundColor(Color.parseColor("#CE112D"));
                delete_btn.setEnabled(true);
            }

            @Override
            public void recoverTheCollection(String merchantId) {
                // Removes only the first matching id. If the same id was added twice, one copy
                // stays and the button stays enabled.
                for(int i=0;i<deleteList.size();i++){
                    if(deleteList.get(i).equals(merchantId)){
                        deleteList.remove(i);
                        break;
                    }
                }
                // The button is enabled exactly when at least one id is still selected. For
                // example, unchecking the last of two checked merchants switches it to the grey
                // colour and disables it.
                if(deleteList!=null&&deleteList.size()>0){
                    delete_btn.setBackgroundColor(Color.parseColor("#CE112D"));
                    delete_btn.setEnabled(true);
                }else {
                    delete_btn.setBackgroundColor(Color.parseColor("#b1b1b1"));
                    delete_btn.setEnabled(false);
                }
            }
        };
        deleteMyCollectListener = new DeleteMyCollectListener() {
            @Override
            public void isDeleteOk(boolean isOk) {
                // Only a successful delete refetches the list and resets edit mode: label, adapter
                // status, selection and bottom bar. On failure the selection and edit mode are
                // kept, so the user can press delete again.
                if(isOk){
					MerchantHttpRequest.getCollectionMerchant(MyCollectActivity.this, onGetMyCollectListener);
                    button_status = EDIT;
                    edit_txt.setText("编辑");
                    adapter.setStatus(false);
                    deleteList.clear();
                    ((LinearLayout) findViewById(R.id.bottom_button_lay)).setVisibility(View.GONE);
                }
            }
        };
    }

    private void initView(){
        initOtherView();
        back_lay = (LinearLayout) findViewById(R.id.back_lay);
        edit_rlay = (RelativeLayout) findViewById(R.id.edit_rlay);
        my_collect_lv = (PullToRefreshRecycleView) findViewById(R.id.my_collect_lv);
        edit_txt = (TextView) findViewById(R.id.edit_txt);
        // The edit bar starts INVISIBLE and becomes visible only after a successful fetch with at
        // least one merchant.
        edit_rlay.setVisibility(View.INVISIBLE);
        delete_btn = (Button) findViewById(R.id.delete_btn);
        back_lay.setOnClickListener(this);
        edit_rlay.setOnClickListener(this);
        delete_btn.setOnClickListener(this);


        adapter = new MyCollectAdapter(this,list,isMyCollectDeleteListener, R.layout.item_my_collect);
        my_collect_lv.getRefreshableView().setAdapter(adapter);
        my_collect_lv.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));

        my_collect_lv.setScrollingWhileRefreshingEnabled(true);// 数据加载时是否还允许滚动
        // Only pull-from-start is enabled, so the pull-up callback below is not triggered and
        // stays empty.
        my_collect_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 从顶部下拉刷新

        // 刷新监听
        my_collect_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

           @Override
           public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
               // Clearing isFirst before initData keeps the list visible during the refresh
               // instead of showing the full-screen loader.
               isFirst = false;
               initData();
           }

           @Override
           public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> lv) {

           }
        });
    }
        @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.edit_rlay:
                // Entering edit mode makes the adapter show its selection controls and brings up
                // the bottom bar. Delete starts disabled, since deleteList is empty at this point.
                if (button_status.equals(EDIT)) {
                    button_status = CANCEL;
                    edit_txt.setText("取消");

                    adapter.setStatus(true);
                    ((LinearLayout) findViewById(R.id.bottom_button_lay)).setVisibility(View.VISIBLE);
                    delete_btn.setBackgroundColor(Color.parseColor("#b1b1b1"));
                    delete_btn.setEnabled(false);

                } else if (button_status.equals(CANCEL)) {
                    button_status = EDIT;
                    edit_txt.setText("编辑");

                    // Leaving edit mode drops all selections, so the next edit session starts with
                    // none.
                    deleteList.clear();
                    adapter.setStatus(false);
                    ((LinearLayout) findViewById(R.id.bottom_button_lay)).setVisibility(View.GONE);
                }
                break;
            case R.id.delete_btn:

                // Joins the ids with commas and no trailing comma. For example, ["12","34","56"]
                // gives "12,34,56", and an empty selection gives an empty string.
                String collects_id = "";
                for(int i=0;i<deleteList.size();i++){
                    if(i == (deleteList.size()-1))
                        collects_id += (deleteList.get(i));
                    else
                        collects_id += (deleteList.get(i)+",");
                }
                // The outcome arrives in deleteMyCollectListener.isDeleteOk.
                MerchantHttpRequest.deleteCollectionMerchant(collects_id,deleteMyCollectListener); //删除收藏
                break;
        }
    }
    /**
     * Builds an explicit intent from the application context, with no extras.
     */
    public static Intent newIntent(){
        Intent intent = new Intent(App.getInstance(),MyCollectActivity.class);
        return intent;
    }
}
