/*
 * Shows a locally saved order: the merchant logo, name and address, the dish list and the total.
 * It offers actions to open the merchant page, its map and the phone dialer, to delete the menu,
 * or to mark it. newIntent hands over the order, the delete callback and the position through
 * static fields, and must run before the screen starts because initView reads mOrder directly.
 * initView runs in both onCreate and onResume, so each time the screen returns the views are
 * rebound and the dish adapter is rebuilt from mOrder. The to_mipca click sets static state that
 * other code reads through the static getters at the end.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapter.MyOrderDetailDishAdapter2;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.DeleteLocalMenuListener;
import com.valmezo.nncc.listener.LocalToDinnerListener;
import com.valmezo.nncc.listener.OnAlreadyArriveListener;
import com.valmezo.nncc.listener.OnGetPreOrderInfoListener;
import com.valmezo.nncc.listener.OnMipCommitListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.models.LocalMenu;
import com.valmezo.nncc.models.LocalToDinnerInfo;
import com.valmezo.nncc.models.Order;
import com.valmezo.nncc.view.NoScrollListView;
import com.valmezo.nncc.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description:本地订单详情
 */
public class LocalMenuActivity extends BaseActionBarActivity implements OnClickListener {
    
    /**
     * 获取与该界面相关的控件，并对其行操作
     */
    private View go_to_merchant_lay;
    // 导航到商户信息界面
    private LinearLayout address_lay;
    // 看商户位置信息
    private NoScrollListView main_dish_lv;
    // 显示菜单信息
    private RelativeLayout phone_call_lay;
    //拨打电话布局
    private PullToRefreshScrollView pull_refresh_scrollview;
    private ImageLoader imageLoader;
    //图片缓存
    private ImageView merchant_img;
    //商户头像
    private TextView merchant_name;
    //商户名称
    private TextView merchant_address;
    //商户地址
    private TextView total_price;
    //总价格
    private TextView delete_local_menu;
    
    /**
     * These static fields outlive the activity and are shared by every instance; each newIntent
     * call overwrites the first three.
     */
    private static DeleteLocalMenuListener deleteLocalMenuListener;
    private static Order mOrder;
    /**
     * Stays -1 until newIntent supplies a position.
     */
    private static int delete_position = -1;
    private MyOrderDetailDishAdapter2 adapter;
    
    
    private String latitude;
    private String longitude;
    private TextView to_mipca;
    private OnAlreadyArriveListener onAlreadyArriveListener;
    private OnGetPreOrderInfoListener onGetPreOrderInfoListener;
    private OnMipCommitListener onMipCommitListener;
    private LocalToDinnerListener localToDinnerListener;
    /**
     * Set to true by the to_mipca click. Nothing shown here resets it; setDeletePosition clears
     * only deleteTempOrderId.
     */
    private static boolean isDeleteLocalMenu = false;
    private static String deleteTempOrderId = "";
    private static LocalMenu menu;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_menu);
        setTitle("我的菜单");
        // Shared loader instance that initView uses to show the merchant logo.
        imageLoader = ImageLoader.getInstance();
        initView();
        initListener();
    }
    /**
     * On first launch initView therefore runs twice, once from onCreate and once here. Each run
     * creates a new adapter over mOrder's current dish list.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	initView();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        go_to_merchant_lay = findViewById(R.id.go_to_merchant_lay);
        merchant_img = (ImageView) findViewById(R.id.merchant_img);
        merchant_name = (TextView) findViewById(R.id.merchant_name);
        merchant_address = (TextView) findViewById(R.id.merchant_address);
        address_lay = (LinearLayout) findViewById(R.id.address_lay);
        phone_call_lay = (RelativeLayout) findViewById(R.id.phone_call_lay);
        main_dish_lv = (NoScrollListView) findViewById(R.id.main_dish_lv);
        total_price = (TextView) findViewById(R.id.total_price);
        delete_local_menu = (TextView) findViewById(R.id.delete_local_menu);
        to_mipca = (TextView) findViewById(R.id.to_mipca);
        
        pull_refresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        pull_refresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new MyOrderDetailDishAdapter2(this, mOrder.getDishList());
        main_dish_lv.setAdapter(adapter);
        // The regex "\\\\" matches a single backslash, so a logo path "\img\a.png" becomes
        // "/img/a.png" after the host. An empty logo loads the bare host address.
        if (!TextUtils.isEmpty(mOrder.getLogo()))
            imageLoader.displayImage("http://m.service.example" + mOrder.getLogo().replaceAll("\\\\", "/"),merchant_img);
        else {
            imageLoader.displayImage("http://m.service.example",merchant_img);
        }
        merchant_name.setText(mOrder.getEntName());
        merchant_address.setText(mOrder.getAddress());
        latitude = mOrder.getLatitude();
        longitude = mOrder.getLongitude();
        // Shows the order's own total, not the sum computed by getTotalPrice.
        total_price.setText("合计金额：¥" + mOrder.getTotalPrice());
        go_to_merchant_lay.setOnClickListener(this);
        address_lay.setOnClickListener(this);
        phone_call_lay.setOnClickListener(this);
        delete_local_menu.setOnClickListener(this);
        to_mipca.setOnClickListener(this);
        
    }
    
    /**
     * 传递数据
     * @param context 上下文
     * @param _deleteLocalMenuListener 删除本地监听事件
     * @param _order  订单
     * @param _delete_position 订单位置
     * @return 返回界面
     */
    public static Intent newIntent(Context context, DeleteLocalMenuListener _deleteLocalMenuListener, Order _order, int _delete_position) {
        deleteLocalMenuListener = _deleteLocalMenuListener;
        mOrder = _order;
        delete_position = _delete_position;
        return new Intent(context, LocalMenuActivity.class);
    }
    
    
    /**
     * Sums price × count over the dishes. Example: 12.5×2 plus 8×1 gives "33.0"; an empty list
     * gives "0.0".
     */
    public String getTotalPrice() {
        double temp = 0;
        for (int i = 0; i < mOrder.getDishList().size(); i++) {
            temp += mOrder.getDishList().get(i).getDishPrice() * mOrder.getDishList().get(i).getNum();
        }
        return temp + "";
    }
    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_merchant_lay:
                // Opens the merchant page with this order's enterprise ID and the
                // HOMEPAGE_FRAGMENT source, leaving the other three arguments empty.
                startActivity(MerchantCouponsActivity.newIntent(this, mOrder.getEnttId(), "HOMEPAGE_FRAGMENT", "", "", ""));
                break;
            case R.id.address_lay:
                // latitude and longitude are copied from mOrder in initView and must parse as
                // numbers, or parseDouble throws.
                startActivity(ShopAddressMapActivity.newIntent(this,Double.parseDouble(latitude),Double.parseDouble(longitude),mOrder.getEntName() ));
                break;
            case R.id.phone_call_lay:
                // ACTION_CALL places the call without a confirmation step and needs the CALL_PHONE
                // permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mOrder.getPhone()));
                startActivity(intent);
                break;
            case R.id.delete_local_menu:
                //回调删除，并且直接返回
                deleteLocalMenuListener.deleteLocalMenu();
                finish();
                break;
            case R.id.to_mipca:
                // Only records the flag and this order's ID; the screen stays open.
                isDeleteLocalMenu = true;
                deleteTempOrderId=mOrder.getOrderId();
                break;
            default:
                break;
        }
    }
    /**
     * 初始化监听事件
     */
    private void initListener() {
        onAlreadyArriveListener = new OnAlreadyArriveListener() {
            @Override
            public void isAlreadyArrive(boolean isHasTable, BaseInfo baseInfo, boolean isTakeAway) {
                // Only a positive isHasTable opens the order detail screen for this order ID;
                // otherwise nothing happens.
                if (isHasTable) {
                    //表示订单已经发送
                    initData();
                    startActivity(OrderDetailActivity.newIntent(
                            mOrder.getOrderId()));
                }
            }
        };
        onGetPreOrderInfoListener = new OnGetPreOrderInfoListener() {
            @Override
            public void onGetPreOrderInfoListener(boolean isResultSuc,CommitOrderResult commitOrderResult) {
            }
        };
        onMipCommitListener = new OnMipCommitListener() {
            @Override
            public void onMipCommit() {
                // Posts orderId and entId in a GBK-encoded body. The result goes to
                // localToDinnerListener, which is assigned below; the field is read only when
                // onMipCommit runs, so it is set as long as that happens after initListener
                // returns.
                String url = "http://m.service.example/order/setOrderMemoryStatus.action";
                RequestParams params = new RequestParams("GBK");
                params.addBodyParameter("orderId",mOrder.getOrderId());
                params.addBodyParameter("entId",mOrder.getEnttId());
                OrderHttpReqest.takeLocalToDinner(LocalMenuActivity.this,url,params,mOrder.getOrderId(),localToDinnerListener);

            }
        };

        localToDinnerListener = new LocalToDinnerListener() {
            @Override
            public void localTodinner(LocalToDinnerInfo info) {
                // Only a null result, treated as a failed request, produces feedback; a non-null
                // result is ignored here.
                if (info == null) {
                    //请求失败
                    ToastUtil.showToast("请求失败，请重试",LocalMenuActivity.this);
                }
            }
        };
    }

    private void initData() {

    }
    /**
     * Clears only the stored order ID; isDeleteLocalMenu keeps its value.
     */
    public static void setDeletePosition() {
        deleteTempOrderId = "";
    }
    
    /**
     * An instance method over static state, so every instance reports the same flag.
     */
    public boolean isNeedDeleteFromLocal() {
        return isDeleteLocalMenu;
    }
    
    /**
     * Returns the order ID stored by the last to_mipca click, or an empty string after
     * setDeletePosition or before any click.
     */
    public static String getDeletePosition() {
        return deleteTempOrderId;
    }
}
