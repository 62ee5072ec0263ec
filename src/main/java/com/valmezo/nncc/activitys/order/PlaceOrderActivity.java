/*
 * Confirmation screen after an order is placed, where the diner reports being seated. onCreate
 * reads the order id, entId and desk switch from the intent, requests the order detail to show the
 * order number, and picks the button text from the desk switch. When the switch is "1" the button
 * opens the scanner; otherwise it calls the arrival presenter directly, and onGetArriveInfo then
 * opens order detail or the pay-success screen and closes this one. The screen registers with
 * ActivityCollector so that back and "check order" can close every collected activity at once.
 * Every destroy broadcasts an order-list refresh.
 */
package com.valmezo.nncc.activitys.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.pay.PaySuccessActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.BaseInfo;
import com.valmezo.nncc.bean.OrderDetailResult;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.presenter.IGetOrderDetailPresenter;
import com.valmezo.nncc.presenter.IUserArrivePresenter;
import com.valmezo.nncc.presenter.impl.GetOrderDetailPresenter;
import com.valmezo.nncc.presenter.impl.UserArrivedPresenter;
import com.valmezo.nncc.presenter.view.IGetOrderDetailView;
import com.valmezo.nncc.presenter.view.IUserArrivedView;
import com.valmezo.nncc.receiver.OrderListRefreshReceiver;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.StatusBarUtils;

public class PlaceOrderActivity extends BaseActivity implements IUserArrivedView, IGetOrderDetailView {
    private static final String DATA_ENT_ID = "dataEntId";
    private static final String DATA_ORDER_ID = "dataOrderId";
    private static final String DATA_DESK_SWITCH = "dataDeskSwitch";
    /**
     * Set to true only by newIntentToOrderDetail; when true, the arrival callback opens order
     * detail instead of pay success.
     */
    private static final String FROM_GO_TO_DETAIL = "goToOrderDetail";
    private static final String DATA = "data";
    /**
     * deskSwitch value that turns the button into a scanner launcher; any other value, null
     * included, takes the "already seated" path.
     */
    private static final String OPEN_DESK = "1";
    private static final int REQUEST_OK_PLACE_ORDER = 2;

    @BindView(R.id.tv_place_hint)
    TextView tv_place_hint;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_end_num)
    TextView tv_end_num;
    @BindView(R.id.bt_place_order)
    Button bt_place_order;
    @BindView(R.id.tv_check_order)
    TextView tv_check_order;

    private ShoppingCarManager manager = null;
    private String orderId;
    private String entId;
    private String deskSwitch;
    private String deskName;
    private IUserArrivePresenter userArrivePresenter;
    private IGetOrderDetailPresenter orderDetailPresenter;
    /**
     * Defaults to false and stays false for intents built by newIntent, which never add
     * FROM_GO_TO_DETAIL.
     */
    private boolean goToOrderDetail; //标志位，判断是否要去订单详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_place_order);
        ButterKnife.bind(this);
        // Registration lets ActivityCollector.finishAll close this screen together with the
        // others; onDestroy removes it again.
        ActivityCollector.addActivity(this);
        // initData must precede initView, which reads orderId and deskSwitch.
        initData();
        initView();
        // userArrivePresenter exists only after this call, which is fine because it is first used
        // on a button click.
        initPresenter();
    }

    /**
     * 获取intent
     */
    public static Intent newIntentToOrderDetail(String orderId, String entId, String deskSwitch) {
        Intent intent = new Intent(App.getInstance(), PlaceOrderActivity.class);
        intent.putExtra(DATA_ORDER_ID, orderId);
        intent.putExtra(DATA_ENT_ID, entId);
        intent.putExtra(DATA_DESK_SWITCH, deskSwitch);
        intent.putExtra(FROM_GO_TO_DETAIL, true);
        return intent;
    }

    /**
     * 获取intent
     */
    public static Intent newIntent(String orderId, String entId, String deskSwitch) {
        Intent intent = new Intent(App.getInstance(), PlaceOrderActivity.class);
        intent.putExtra(DATA_ORDER_ID, orderId);
        intent.putExtra(DATA_ENT_ID, entId);
        intent.putExtra(DATA_DESK_SWITCH, deskSwitch);
        return intent;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        manager = ShoppingCarManager.getShoppingCarManager();
        orderId = getIntent().getStringExtra(DATA_ORDER_ID);
        entId = getIntent().getStringExtra(DATA_ENT_ID);
        deskSwitch = getIntent().getStringExtra(DATA_DESK_SWITCH);
        if (getIntent().hasExtra(FROM_GO_TO_DETAIL))
            goToOrderDetail = getIntent().getBooleanExtra(FROM_GO_TO_DETAIL, false);


    }

    /**
     * 初始化布局
     */
    private void initView() {
        orderDetailPresenter=new GetOrderDetailPresenter(this);
        // The detail request is sent before the rest of the view is set up; its result arrives in
        // onGetOrderDetailInfo and fills tv_end_num.
        orderDetailPresenter.orderDetailInfo(orderId);
        tv_title.setText("我的订单");
        tv_check_order.setText(Html.fromHtml("<u>查看订单</u>"));
        tv_order_id.setText("单号:"+orderId);
        LoginInfoUtil.getUserPhone();
        // The constant is the receiver of equals, so a null deskSwitch falls to the else branch
        // instead of throwing.
        if (OPEN_DESK.equals(deskSwitch)) {
            bt_place_order.setText("扫码入座");
            tv_place_hint.setText("或点击下方“扫码入座”通知服务员");
        } else {
            bt_place_order.setText("我已入座");
            tv_place_hint.setText("或点击下方“我已入座”通知服务员");
        }
    }

    private void initPresenter() {
        userArrivePresenter = new UserArrivedPresenter(this);
    }

    /**
     * 请求用户已到达
     *
     * @param orderId  订单号
     * @param deskType 桌位类型
     * @param deskNo   桌号
     */
    private void loadData(String orderId, String deskType, String deskNo) {
        userArrivePresenter.userArrive(orderId, deskType, deskNo);
    }

    @OnClick({R.id.back, R.id.tv_check_order})
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            // The back arrow and the check-order link do the same thing: open this order's detail,
            // then close every collected activity, this one included.
            case R.id.tv_check_order:
                startActivity(OrderDetailActivity.newIntent(orderId));
                ActivityCollector.finishAll();
                break;
        }
    }

    /**
     * 扫码入座、我已入座按钮统一处理方法
     */
    @OnClick(R.id.bt_place_order)
    void onPlaceClicked() {
        if (OPEN_DESK.equals(deskSwitch)) {
            startActivity(MipcaActivityCapture.newIntentForSeat(orderId, entId));
        } else {
            // Without a scan no desk is known, so desk type and desk number are sent as empty
            // strings.
            loadData(orderId, "", "");
        }
    }

    @Override
    public void onGetArriveInfo(BaseInfo result) {
        // The order-detail path ignores the return code; only the other path checks it.
        if (goToOrderDetail) {
            startActivity(OrderDetailActivity.newIntent(orderId));
        } else {
            // Pay success opens only when the return code equals "00"; this screen finishes
            // whether or not that screen opens.
            if(result.getReturnCode().equals("00"))
            startActivity(PaySuccessActivity.newIntent(orderId, entId));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whichever path closed the screen, so receivers of
        // REFRESH_ORDER_LIST are told to reload.
        Intent intent = new Intent();
        intent.setAction(OrderListRefreshReceiver.REFRESH_ORDER_LIST);
        sendBroadcast(intent);
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. System back sends a broadcast carrying POSITION 1 and
        // closes every collected activity instead of returning to the previous screen.
        Intent intent=new Intent();
        intent.setAction("com.smarket.nncc.setPosition");
        intent.putExtra("POSITION",1);
        sendBroadcast(intent);

        ActivityCollector.finishAll();
    }

    @Override
    public void onGetOrderDetailInfo(OrderDetailResult result) {
        // Shows the order number from the detail result, which is separate from the orderId
        // already shown in tv_order_id.
        tv_end_num.setText(result.getOrderInfo().getOrderNo());
    }

    @Override
    public void onGetOrderDetailFailure() {

    }
}
