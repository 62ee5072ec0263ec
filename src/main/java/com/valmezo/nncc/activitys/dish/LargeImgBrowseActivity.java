/*
 * Shows the menu's dishes as a swipeable card stack starting at a chosen position, with a cart bar
 * (total price and badge count) unless it was opened as an electronic menu. newIntent writes the
 * extras and getIntentData reads them back under the same keys; onCreate then registers a login
 * broadcast receiver, builds the cart popup and presenter, sets up the cards and fills the bar.
 * Cart changes arrive as ShoppingCar events on the EventBus and refresh the bar from
 * ShoppingCarManager. Committing from the popup either opens the login screen or serialises the
 * cart to JSON for the presenter, whose callbacks open the next screen and dismiss the popup.
 */
package com.valmezo.nncc.activitys.dish;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.adapters.dishMenu.LargeImgBrowseAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.CommitOrderInfo;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.dish.CommitModifyDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.order.commitOrder.CommitPreOrderResult;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.popupwindow.ShoppingCarPopupWindow;
import com.valmezo.nncc.presenter.ICommitPreOrderPresenter;
import com.valmezo.nncc.presenter.impl.CommitPreOrderPresenter;
import com.valmezo.nncc.presenter.view.ICommitAddDishView;
import com.valmezo.nncc.presenter.view.ICommitPreOrderView;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.swipcard.SwipeFlingAdapterView;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LargeImgBrowseActivity extends BaseActivity implements ShoppingCarPopupWindow.OnCommitOrderClicked,
        ICommitAddDishView, ICommitPreOrderView {

    private final String TAG = getClass().getSimpleName() ;

    /**
     * Intent extra keys; newIntent and getIntentData must use the same key for each value.
     */
    private static final String ALL_DISH = "ALL_DISH" ;
    private static final String Get_DeskInfo_Result = "Get_DeskInfo_Result" ;
    private static final String POSITION = "POSITION" ;
    private static final String ENT_ID = "ENT_ID" ;
    private static final String ORDER_ID = "ORDER_ID" ;
    private static final String IS_ADD_DISH = "IS_ADD_DISH" ;
    private static final String IS_ELECTRONIC_MENU = "IS_ELECTRONIC_MENU" ;

    /**
     * Read from the intent; initObj loops over it without a null check, so callers must always
     * supply the list.
     */
    private List<Dish> mAllDish ;
    private GetDeskInfoResult mScanResultInfo ;
    /**
     * Index of the card shown first; 0 when the extra is absent.
     */
    private int mPosition ;
    /**
     * When true the cart bar is hidden and initView never creates badgeView.
     */
    private boolean mIsElectronicMenu;
    private String entId ;
    private String orderId ;
    private boolean isAddDish ;

    /**
     * Created only in initView's non-electronic branch, so it stays null in electronic menu mode.
     */
    BadgeView badgeView = null ;
    ShoppingCarPopupWindow popup = null ;
    private ShoppingCarManager manager = null ;
    private ICommitPreOrderPresenter commitOrderPresenter = null ;

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private LogInReceiver receiver = null ;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price ;
    @BindView(R.id.rl_dish_num)
    RelativeLayout rl_dish_num ;
    @BindView(R.id.get_ready_lay)
    RelativeLayout get_ready_lay ;

    @BindView(R.id.adapterView_swipe_card)
    SwipeFlingAdapterView adapterView_swipe_card ;

    /**
     * The dish count area and the get-ready button do the same thing: open the cart popup anchored
     * to get_ready_lay, but only when the cart already holds a dish; otherwise a toast is shown.
     */
    @OnClick({R.id.rl_dish_num,R.id.ll_close,R.id.get_ready})
    void onClick(View view){
        switch (view.getId()){
            case R.id.ll_close:
                finish();
                break;
            case R.id.rl_dish_num:
            case R.id.get_ready:
                boolean flag = manager.hasDish() ;
                if(flag){
                    popup.showPopupWindow(get_ready_lay);
                }else{
                    ToastUtil.showToast("您还没有选择菜哦");
                }
                break;
        }
    }
    /**
     * The order matters: fields must be read from the intent before initObj scans mAllDish, and
     * initObj must set manager before initView reads totals from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_large_browse);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        EventBus.getDefault().register(this);

        getIntentData() ;
        register() ;

        initObj() ;
        initSwipeCard() ;
        initView() ;
    }

    /**
     * Builds the intent from the application context; selected is stored under POSITION and
     * becomes the first card shown.
     */
    public static Intent newIntent(ArrayList<Dish> allDish , GetDeskInfoResult info , int selected ,
                                   boolean isElectronicMenu, String entId, String orderId, boolean isAddDish){
        Intent intent = new Intent(App.getInstance() , LargeImgBrowseActivity.class) ;
        intent.putParcelableArrayListExtra(ALL_DISH,allDish);
        intent.putExtra(Get_DeskInfo_Result,info) ;
        intent.putExtra(POSITION,selected) ;
        intent.putExtra(ENT_ID,entId) ;
        intent.putExtra(ORDER_ID,orderId) ;
        intent.putExtra(IS_ADD_DISH,isAddDish) ;
        intent.putExtra(IS_ELECTRONIC_MENU, isElectronicMenu);
        return intent ;
    }

    /**
     * Absent extras give position 0, both flags false and null strings, so orderId is null unless
     * the caller passed one.
     */
    private void getIntentData(){
        mAllDish = getIntent().getParcelableArrayListExtra(ALL_DISH);
        mScanResultInfo = getIntent().getParcelableExtra(Get_DeskInfo_Result) ;
        mPosition = getIntent().getIntExtra(POSITION,0) ;
        entId = getIntent().getStringExtra(ENT_ID) ;
        orderId = getIntent().getStringExtra(ORDER_ID) ;
        isAddDish = getIntent().getBooleanExtra(IS_ADD_DISH,false) ;
        mIsElectronicMenu = getIntent().getBooleanExtra(IS_ELECTRONIC_MENU, false);
    }

    /**
     * When a login broadcast arrives, the pending order is committed at once, so a user sent to
     * LoginActivity by onCommitClick does not have to press commit again.
     */
    private void register(){
        receiver = new LogInReceiver() ;
        receiver.setLogInListener(new LogInReceiver.LogInListener() {
            @Override
            public void onLogin() {
                commitOrder();
            }
        });

        // Only broadcasts whose action is exactly this string reach the receiver.
        registerReceiver(receiver,new IntentFilter("com.valmezo.android.gugu.receiver.login"));
    }

    /**
     * Collects every dish whose group type is 4 and hands that list to the popup; for group types
     * 1, 4 and 4 the popup receives two dishes, and with no such dish setHasTableWare is never
     * called.
     */
    private void initObj(){
        manager = ShoppingCarManager.getShoppingCarManager() ;
        popup = new ShoppingCarPopupWindow(this , this,isAddDish,false) ;
        List<Dish> tableList = null;
        for(Dish dish : mAllDish){
            if(dish.getGroupType() == 4){
                if(tableList == null){
                    tableList = new ArrayList<>() ;
                }
                tableList.add(dish) ;
            }
        }
        if(tableList != null){
            popup.setHasTableWare(tableList);
        }

        // The presenter receives this activity, which implements both the add-dish and pre-order
        // view callbacks.
        commitOrderPresenter = new CommitPreOrderPresenter(this) ;
    }

    /**
     * The price text and badge start from the cart's current totals, since the cart manager is
     * shared with other screens.
     */
    private void initView() {
        if (mIsElectronicMenu) {
            get_ready_lay.setVisibility(View.GONE);
        } else {
            tv_total_price.setText(manager.getDoubleTotalPrice());

            badgeView = new BadgeView(this);
            badgeView.setTargetView(rl_dish_num);
            badgeView.setBackground(10, getResources().getColor(R.color.white));
            badgeView.setTextColor(getResources().getColor(R.color.normal_red));
            badgeView.setBadgeCount(manager.getTotalNum());
        }
    }

    /**
     * The adapter gets mAllDish and mPosition to pick the starting card, plus get_ready_lay and
     * the electronic menu flag.
     */
    private void initSwipeCard(){
        final LargeImgBrowseAdapter adapter = new LargeImgBrowseAdapter(this , mAllDish,
                mPosition, mIsElectronicMenu, get_ready_lay);
        adapterView_swipe_card.setAdapter(adapter);
        adapterView_swipe_card.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {

            }
        });
        adapterView_swipe_card.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {

            // When the top card is flung away, next() advances the adapter and
            // notifyDataSetChanged makes the view rebuild its stack from the new state.
            @Override
            public void removeFirstObjectInAdapter() {
                adapter.next();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {

            }
        });
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread; the event only triggers a
     * refresh, because both values are re-read from manager, and a null event is ignored.
     */
    public void onEventMainThread(ShoppingCar car){
        if(car != null){
            tv_total_price.setText(manager.getDoubleTotalPrice());
            badgeView.setText(manager.getTotalNum() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
        unregisterReceiver(receiver);
    }

    /**
     * A logged-out user is sent to LoginActivity, and the receiver set up in register finishes the
     * commit after login.
     */
    @Override
    public void onCommitClick() {
        boolean isLogin = LoginInfoUtil.isLogin();
        if(!isLogin){
            startActivity(LoginActivity.newIntent());
        }else{
            commitOrder();
        }
    }

    @Override
    public void shoppingCarDismiss() {

    }

    /**
     * After dishes are added to an existing order, the order detail screen is opened, all
     * activities held by ActivityCollector are finished, and the cart is cleared for the next
     * order.
     */
    @Override
    public void onAddDishSuccess() {
        startActivity(OrderDetailActivity.newIntent(orderId));
        ActivityCollector.finishAll();
        popup.dismissPopupWindow();
        manager.clear();
    }

    @Override
    public void onAddDishError(String error) {
        ToastUtil.showToast("加菜失败");
        popup.dismissPopupWindow();
    }

    /**
     * With scanned desk info the desk id is sent and the scan flag is 1; without it the desk
     * number is empty and the flag is 0. The total and sorted dish list come from the shared cart,
     * and Gson serialises the whole object for the presenter together with orderId.
     */
    private void commitOrder(){
        CommitOrderInfo in = new CommitOrderInfo();
        if(mScanResultInfo != null) {
            String deskNo = mScanResultInfo.getDeskId();
            in.setDeskNo(deskNo);
            in.setIsScanQr(1);
        }else{
            in.setDeskNo("");
            in.setIsScanQr(0);
        }
        in.setEntId(entId);
        in.setOrderSource(0);
        in.setOrderType(0);
        in.setTotalPrice(manager.getTotalPrice());
        in.setRemark("");
        in.setIsMerge("1");
        in.setMemoryStatus("0");
        in.setDiscount(0);
        in.setDishList(manager.getSortShoppingCar());
        Gson gson = new Gson();
        String dishData = gson.toJson(in);
        commitOrderPresenter.commitAddOrder(dishData,orderId);
    }
    /**
     * The local orderId hides the field; the next screen uses the id returned in the result.
     */
    @Override
    public void commitSuccess(CommitPreOrderResult result) {
        String orderId = result.getOrderId();
        startActivity(CommitOrderActivity.newIntent(orderId));
        popup.dismissPopupWindow();
    }

    @Override
    public void commitError() {
        ToastUtil.showToast("提交订单失败");
        popup.dismissPopupWindow();
    }

    /**
     * Behaves like commitSuccess, using the order id from the modify result.
     */
    @Override
    public void modifySuccess(CommitModifyDishResult result) {
        String orderId = result.getOrderId();
        startActivity(CommitOrderActivity.newIntent(orderId));
        popup.dismissPopupWindow();
    }
}
