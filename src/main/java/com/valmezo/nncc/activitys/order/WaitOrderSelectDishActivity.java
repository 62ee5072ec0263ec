/*
 * Lists the dishes chosen for an ongoing order at an enterprise, with the dish count, total price
 * and any usable discount. Each of the three factory methods stores a flag for where the screen
 * was opened from. That flag shows or hides the seat area, sets the order button's text and
 * target, and decides whether back reopens enterprise detail. loadData asks
 * GetEntGoingOrderPresenter for the order by entId while AbsViewHelper covers the content with a
 * loading view. onGoingOrderResult then fills the adapter and texts, and dataEmpty shows an error
 * view instead.
 */
package com.valmezo.nncc.activitys.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.home.EntDetailActivity;
import com.valmezo.nncc.adapters.WaitOrderSelectDishAdapter;
import com.valmezo.nncc.bean.home.EntGoingOrderInfo;
import com.valmezo.nncc.bean.home.EntGoingOrderResult;
import com.valmezo.nncc.bean.wait.WaitOrderDishInfo;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.presenter.impl.GetEntGoingOrderPresenter;
import com.valmezo.nncc.presenter.view.IGetEntGoingOrderView;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.view.NoScrollListView;

import java.util.List;

/**
 * 等位页面-查看
 */
public class WaitOrderSelectDishActivity extends BaseActivity implements IGetEntGoingOrderView {
    private static final String DATA_ENT_ID = "data_entId";
    private static final String DATA_FLAG = "data_flag";
    private static final String DATA_ORDER_ID = "data_orderId";

    @BindView(R.id.data_lay)
    ScrollView dataLay;
    @BindView(R.id.rv_dish)
    NoScrollListView dishRv;
    @BindView(R.id.tv_dish_num)
    TextView dishNumTxt;
    @BindView(R.id.tv_dish_price)
    TextView dishPriceTxt;
    @BindView(R.id.tv_title)
    TextView titleTxt;
    @BindView(R.id.tv_take_order)
    TextView takeOrderTxt;
    @BindView(R.id.tv_table)
    TextView tableTxt;
    @BindView(R.id.tv_privilege)
    TextView privilegeTxt;
    @BindView(R.id.ll_seat)
    LinearLayout seatLay;
    @BindView(R.id.ll_cover)
    LinearLayout hintLay;

    //数据
    private String entId;
    private String orderId;
    /**
     * One of the FLAG values, or 0 when the intent has no flag; 0 matches none of them, so
     * initViews and onTakeOrderClicked take their else branches.
     */
    private int flags;

    private GetEntGoingOrderPresenter getEntDetailPresenter = null;//presenter
    private WaitOrderSelectDishAdapter dishAdapter = null;//adapter
    private AbsViewHelper viewHelper = null;//帮助类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wait_order_dish_select);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        getIntentData();
        initData();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 获取intent
     */
    public static Intent newIntentFromWaitOrder(Context context, String orderId, String entId) {
        Intent intent = new Intent(context, WaitOrderSelectDishActivity.class);
        intent.putExtra(DATA_ENT_ID, entId);
        intent.putExtra(DATA_ORDER_ID, orderId);
        intent.putExtra(DATA_FLAG, FLAG.FLAG_FROM_WAIT_ORDER);
        return intent;
    }

    /**
     * 获取intent
     */
    public static Intent newIntentForCheckDetail(Context context, String orderId, String entId) {
        Intent intent = new Intent(context, WaitOrderSelectDishActivity.class);
        intent.putExtra(DATA_ENT_ID, entId);
        intent.putExtra(DATA_ORDER_ID, orderId);
        intent.putExtra(DATA_FLAG, FLAG.FLAG_FROM_CHECK_DETAIL);
        return intent;
    }

    /**
     * 获取intent
     */
    public static Intent newIntentForTakeOrder(Context context, String orderId, String entId) {
        Intent intent = new Intent(context, WaitOrderSelectDishActivity.class);
        intent.putExtra(DATA_ENT_ID, entId);
        intent.putExtra(DATA_ORDER_ID, orderId);
        intent.putExtra(DATA_FLAG, FLAG.FLAG_FROM_TAKE_ORDER);
        return intent;
    }

    /**
     * 获取数据
     */
    private void getIntentData() {
        entId = getIntent().getStringExtra(DATA_ENT_ID);
        orderId = getIntent().getStringExtra(DATA_ORDER_ID);
        flags = getIntent().getIntExtra(DATA_FLAG, 0);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getEntDetailPresenter = new GetEntGoingOrderPresenter(this);
        dishAdapter = new WaitOrderSelectDishAdapter(this);
        // The helper draws the loading, error and net-error hints into hintLay, which covers
        // dataLay while it is hidden.
        viewHelper = new AbsViewHelper(this, hintLay);
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        titleTxt.setText("选好的菜品");
        dishRv.setAdapter(dishAdapter);

        // Entries from check-detail and waiting-order hide the seat row, and the button reads as
        // confirming the seat and ordering; any other flag shows the seat row.
        if (flags == FLAG.FLAG_FROM_CHECK_DETAIL || flags == FLAG.FLAG_FROM_WAIT_ORDER) {
            seatLay.setVisibility(View.GONE);
            takeOrderTxt.setText("我已入座 , 立即下单");
        } else {
            seatLay.setVisibility(View.VISIBLE);
            takeOrderTxt.setText("立即下单");
        }

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The content stays hidden until the result or empty callback decides what to show.
        dataLay.setVisibility(View.GONE);

        // Without an entId nothing can be requested, so the net-error view is shown right away and
        // the presenter is never called.
        if (TextUtils.isEmpty(entId)) {
            viewHelper.setNetErrorView();
        } else {
            viewHelper.setLoadingView();
            getEntDetailPresenter.getEntGoingOrder(entId);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.back)
    void onBackClicked() {
        // Only the waiting-order entry reopens enterprise detail; the other entries just close.
        if (flags == FLAG.FLAG_FROM_WAIT_ORDER) {
            startActivity(EntDetailActivity.newIntent(entId));
        }
        finish();
        // Sent on every back, whichever entry opened the screen.
        Intent intent = new Intent();
        intent.setAction("action.order_changed");
        sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the same steps as the back arrow, so system back
        // also sends the broadcast and, for the waiting-order entry, reopens enterprise detail.
        super.onBackPressed();
        onBackClicked();
    }

    /**
     * 下单
     */
    @OnClick(R.id.tv_take_order)
    void onTakeOrderClicked() {
        // Check-detail and waiting-order entries go to the scanner for the waiting order; any
        // other flag goes straight to CommitOrderActivity.
        if (this.flags == FLAG.FLAG_FROM_CHECK_DETAIL || this.flags == FLAG.FLAG_FROM_WAIT_ORDER) {
            startActivity(MipcaActivityCapture.newIntentForWaitOrder(orderId, entId));
        } else {
            startActivity(CommitOrderActivity.newIntent(orderId));
        }
    }

    /**
     * 数据回调
     */
    @Override
    public void onGoingOrderResult(EntGoingOrderResult result) {
        EntGoingOrderInfo orderInfo = result.getOrderVo();
        List<WaitOrderDishInfo> dishes = orderInfo.getDishs();

        dataLay.setVisibility(View.VISIBLE);
        // Removes the loading hint and hides hintLay, uncovering the dataLay made visible above.
        viewHelper.clearViewAndGone();

        dishAdapter.setData(dishes);
        // Desk info is handled only for the take-order entry; for other entries tableTxt keeps its
        // layout state.
        if (flags == FLAG.FLAG_FROM_TAKE_ORDER) {//从下单页面进入
            String deskInfo = orderInfo.getDeskInfo();
            if (!TextUtils.isEmpty(deskInfo)) {
                tableTxt.setText("您所在的桌位：" + deskInfo);
            } else {
                tableTxt.setVisibility(View.GONE);
            }
        }
        String dishNum = "共" + orderInfo.getShowDishNum();
        dishNumTxt.setText(dishNum);
        String price = "合计金额：¥" + orderInfo.getShowPrice();
        dishPriceTxt.setText(price);
        // The usable discount is looked up per orderId; only a positive amount is formatted by
        // PriceFormatUtil and shown in parentheses, and zero or less leaves privilegeTxt
        // untouched.
        int privilege = LoginInfoUtil.getUseablePrivilege(orderId);
        if (privilege > 0) {
            String usablePrivilege = PriceFormatUtil.formatPrice(privilege);
            privilegeTxt.setText("(可优惠" + usablePrivilege + "元)");
        }

    }

    @Override
    public void dataEmpty() {
        dataLay.setVisibility(View.GONE);
        viewHelper.setDataError();
    }

    /**
     * 数据源获取方式
     */
    private class FLAG {
        static final int FLAG_FROM_TAKE_ORDER = 2;
        static final int FLAG_FROM_CHECK_DETAIL = 1;
        static final int FLAG_FROM_WAIT_ORDER = 3;
    }
}
