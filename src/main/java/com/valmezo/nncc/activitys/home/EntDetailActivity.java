/*
 * Shows one merchant's detail screen and routes the user into ordering, paying, queue-seating and
 * coupon flows for that merchant. onCreate binds the views, reads the merchant id, scan result and
 * auto-jump flag from the Intent, builds the presenters and registers the order-change receiver,
 * the login receiver and EventBus; onResume then reloads everything and fetches member info.
 * Presenter callbacks fill shared fields such as entDetailResult, entGoingOrderInfo, orderId,
 * showWay, hasOrder, grantStatus and dishPrivilegeInfo. The bottom-area configuration reads
 * entDetailResult, so it only runs from onGetEntDetailSuccess or from the going-order callbacks
 * that follow it. setOrderOrWait picks the wait-order or normal-order bottom area, and the click
 * handlers branch on the same fields to choose which Activity to start.
 */
package com.valmezo.nncc.activitys.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activities.ShopAddressMapActivity;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.MipcaActivityCapture;
import com.valmezo.nncc.activitys.discover.ScanInfoActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.activitys.member.MembershipCardDetailActivity;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.OrderDetailActivity;
import com.valmezo.nncc.activitys.order.WaitOrderSelectDishActivity;
import com.valmezo.nncc.activitys.pay.DirectPayActivity;
import com.valmezo.nncc.adapters.GVEntRecommendAdapter;
import com.valmezo.nncc.adapters.LVEntDetailCouponsAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.EntDefaultMemberLevel;
import com.valmezo.nncc.bean.EntUserMemberInfo;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.GetEntDetailResult;
import com.valmezo.nncc.bean.GetSpecialMealResult;
import com.valmezo.nncc.bean.home.CouponsDetailInfo;
import com.valmezo.nncc.bean.home.EntAdInfo;
import com.valmezo.nncc.bean.home.EntAdResult;
import com.valmezo.nncc.bean.home.EntCouponsInfo;
import com.valmezo.nncc.bean.home.EntGoingOrderInfo;
import com.valmezo.nncc.bean.home.EntGoingOrderResult;
import com.valmezo.nncc.bean.home.EntInfoDetail;
import com.valmezo.nncc.bean.home.EntRecommendInfo;
import com.valmezo.nncc.bean.home.ReturnCouponsDetail;
import com.valmezo.nncc.bean.wait.WaitOrderSeatResult;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.common.Constant;
import com.valmezo.nncc.dialog.MemberChangePriceDialog;
import com.valmezo.nncc.dialog.MyProgressDialog;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.popupwindow.AdDetailPopupWindow;
import com.valmezo.nncc.popupwindow.WaitOrderSelectDishPopupWindow;
import com.valmezo.nncc.presenter.ICheckSpecialMealPresenter;
import com.valmezo.nncc.presenter.IGetEntDetailCouponsPresenter;
import com.valmezo.nncc.presenter.IGetEntDetailPresenter;
import com.valmezo.nncc.presenter.IWaitOrderPresenter;
import com.valmezo.nncc.presenter.impl.CheckSpecialMealPresenter;
import com.valmezo.nncc.presenter.impl.CollectionPresenter;
import com.valmezo.nncc.presenter.impl.GetEntDetailCouponsPresenter;
import com.valmezo.nncc.presenter.impl.GetEntDetailPresenter;
import com.valmezo.nncc.presenter.impl.WaitOrderPresenter;
import com.valmezo.nncc.presenter.view.ICheckSpecialMealView;
import com.valmezo.nncc.presenter.view.ICollectionView;
import com.valmezo.nncc.presenter.view.IGetEntDetailCouponsView;
import com.valmezo.nncc.presenter.view.IGetEntDetailView;
import com.valmezo.nncc.presenter.view.IWaitOrderView;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.receiver.OrderChangeReceiver;
import com.valmezo.nncc.utils.CallUtil;
import com.valmezo.nncc.utils.ImageUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.PermissionUtil;
import com.valmezo.nncc.utils.PriceFormatUtil;
import com.valmezo.nncc.utils.ScreenUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.NoScrollGridView;
import com.valmezo.nncc.view.NoScrollListView;
import com.valmezo.nncc.view.VerticalLineScrollTextView;
import com.valmezo.nncc.view.VerticalScrollTextView;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 商家点菜的页面
 */
@RuntimePermissions
public class EntDetailActivity extends BaseActivity implements IGetEntDetailView,
        IGetEntDetailCouponsView, AbsViewHelper.OnOrderStatusListener, AdapterView.OnItemClickListener,
        LVEntDetailCouponsAdapter.OnCouponsItemClickListener, ICollectionView, IWaitOrderView, ICheckSpecialMealView {

    /**
     * Log tag used when the detail request succeeds.
     */
    private final String TAG = getClass().getSimpleName();
    // 覆盖布局
    @BindView(R.id.ll_cover)
    LinearLayout ll_cover;
    /**
     * Drives the loading, network-error and data-error states shown inside ll_cover; it is created
     * in initData and reports its reload button back through onClickButton.
     */
    AbsViewHelper helper = null;
    /**
     * Created only when a seat request starts in setOrderOrWait; onBackPressed ignores back while
     * it is showing, and seatSuccess and seatFailure dismiss it.
     */
    private MyProgressDialog progressDialog = null;
    private IGetEntDetailPresenter presenter = null;
    private IGetEntDetailCouponsPresenter couponsPresenter = null;
    private IWaitOrderPresenter waitOrderPresenter = null;
    private ICheckSpecialMealPresenter checkSpecialMealPresenter = null;
    private CollectionPresenter collectionPresenter;
    private LVEntDetailCouponsAdapter adapter = null;
    private GVEntRecommendAdapter recommendAdapter = null;
    public static final String ENT_ID = "entId";
    /**
     * 扫码入口
     */
    public static final String SCAN_RESULT_INFO = "scanResultInfo";
    /**
     * 是否自动跳转至商家的菜单界面
     */
    private final static String IS_AUTO_JUMP_DISH_LIST = "IS_AUTO_JUMP_DISH_LIST";
    private String entId = null;
    private String entName = null;
    private String entPhone = null;
    private String entTime = null;
    private String entLogo = null;
    /**
     * Id of the going order: null before any order callback, an empty string after
     * onShowTakeOrder, and the order's id after onShowAddDish. toTakeOrder and the order row test
     * it with TextUtils.isEmpty, which treats null and the empty string alike.
     */
    private String orderId = null;
    /**
     * Display mode of the going order, -1 when there is none. In configNormalOrderView, 0 shows
     * the order-now button with the member-price state, 1 shows the pay button with the added-dish
     * total, and 2 hides the button. toTakeOrder only asks for confirmation or uses the modify
     * intents when it is 0.
     */
    private int showWay = -1;
    private static final String FROM_SCAN = "fromScan";
    private static final String FROM_MAIN = "fromMain";
    /**
     * Static, so it holds the value set by whichever newIntent factory ran last, not a
     * per-instance value.
     */
    private static String FROM = FROM_MAIN;
    private List<CouponsDetailInfo> coupons = null;
    /**
     * Non-null only when the screen was opened through the scan factory; its presence switches
     * setOrderOrWait and toTakeOrder onto the scan paths.
     */
    private GetDeskInfoResult scanResultInfo = null;
    /**
     * Set true by the configure methods when the merchant has no electronic ordering (order 1, or
     * order 2 with isPay 0), and passed to EntDishListActivity when a plain menu is opened.
     */
    private boolean isElectronicMenu = false;
    private LogInReceiver receiver = null;
    private OrderChangeReceiver orderChangeReceiver = null;
    /**
     * Shared shopping-cart singleton; setDefault is called with the scan info, merchant id and
     * order id in both onCreate and onResume, so it picks up an order id learned in between.
     */
    private ShoppingCarManager manager = null;
    /**
     * The "show more" footer row of the coupon list; onGetEntDetailCoupons decides whether it is
     * visible and what a tap on it reveals.
     */
    private LinearLayout dropDownLay = null;
    private EntInfoDetail entInfoDetail = null;
    private GetEntDetailResult entDetailResult = null;

    /**
     * Becomes true when a seat request is sent for a scanned desk, which makes nowToPayClick open
     * the scanner instead of the commit screen; seatSuccess resets it to false.
     */
    private boolean isToScan = false;

    private int grantPrice = -1;
    /**
     * Member-price status copied from the going order by showGrantView; APPLY_STATUS and
     * AGREE_STATUS make toTakeOrder ask for confirmation before adding dishes.
     */
    private int grantStatus = -1;
    /**
     * True between onShowAddDish and the next onShowTakeOrder; configNormalOrderView and the scan
     * branch of setOrderOrWait read it through hasOrder().
     */
    private boolean hasOrder = false;
    /**
     * Records which bottom configuration ran last (true for the wait layout), which is not the
     * same as hasWaitOrder(), which inspects the going order itself.
     */
    private boolean isWaitOrder = false;
    /**
     * Going order from the last onShowAddDish, null when there is none; hasWaitOrder and the order
     * summary views read it.
     */
    private EntGoingOrderInfo entGoingOrderInfo;
    // 模块
    @BindView(R.id.ll_shadow)
    LinearLayout shadowLay;
    @BindView(R.id.ll_wait_order_lay)
    LinearLayout waitOrderLay;
    @BindView(R.id.ll_normal_order_lay)
    LinearLayout normalOrderLay;
    @BindView(R.id.iv_ent_bg)
    ImageView entHeadImg;
    @BindView(R.id.ll_coupons)
    LinearLayout ll_coupons;
    @BindView(R.id.ll_dish_privilege)
    RelativeLayout dishPrivilegeLay;
    // 商家信息
    @BindView(R.id.iv_ent_logo)
    ImageView entLogoImg;
    @BindView(R.id.tv_ent_name)
    TextView entNameTxt;
    @BindView(R.id.tv_ent_time)
    TextView entOpenTimeTxt;
    @BindView(R.id.tv_ent_info)
    TextView entInfoTxt;
    @BindView(R.id.tv_ent_address)
    TextView tv_ent_address;
    @BindView(R.id.tv_is_recommend)
    TextView isRecommendTxt;
    @BindView(R.id.ll_recommend_dish)
    LinearLayout entRecommendDishLay;
    @BindView(R.id.iv_dish)
    ImageView dishImg;
    @BindView(R.id.tv_now_order)
    TextView nowOrderTxt;
    @BindView(R.id.iv_now_order)
    ImageView nowOrderImg;
    @BindView(R.id.dish_grid)
    NoScrollGridView entDishGrid;
    // 代金券
    @BindView(R.id.coupons_list)
    NoScrollListView coupons_list;
    @BindView(R.id.tv_coupons_content)
    TextView returnCouponContent;
    @BindView(R.id.rl_item)
    RelativeLayout returnItemLay;
    @BindView(R.id.rl_item_top_divider)
    View rl_item_top_divider;
    // 底部操作
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_take_order)
    TextView takeOrAddTxt;
    @BindView(R.id.tv_direct_pay)
    TextView directPayTxt;
    @BindView(R.id.ll_button)
    LinearLayout buttonLay;
    @BindView(R.id.ll_order_lay)
    LinearLayout orderLay;
    @BindView(R.id.tv_dish_num)
    TextView orderDishNumTxt;
    @BindView(R.id.tv_dish_list)
    TextView orderDishTxt;
    @BindView(R.id.tv_total_price)
    TextView orderPriceTxt;
    @BindView(R.id.tv_add_dish_total)
    TextView addDishTotalTxt;
    @BindView(R.id.tv_dish_content_wait)
    TextView waitOrderDishContentTxt;
    @BindView(R.id.tv_dish_num_wait)
    TextView waitOrderDishNumTxt;
    @BindView(R.id.tv_dish_price_wait)
    TextView waitOrderDishPriceTxt;
    @BindView(R.id.iv_ent_logo_wait)
    ImageView waitOrderEntLogoImg;
    @BindView(R.id.tv_ent_time_wait)
    TextView waitOrderEntTimeTxt;
    @BindView(R.id.tv_ent_name_wait)
    TextView waitOrderEntNameTxt;
    @BindView(R.id.tv_privilege_content_wait)
    VerticalLineScrollTextView waitOrderPrivilegeContentTxt;
    @BindView(R.id.tv_privilege_only)
    TextView waitOrderPrivilegeOnlyOne;
    @BindView(R.id.ll_has_order_wait)
    LinearLayout waitOrderHasOrderLay;
    @BindView(R.id.tv_to_order_wait)
    TextView waitOrderToOrderTxt;
    // 喇叭
    @BindView(R.id.tv_ad)
    VerticalScrollTextView entAdTxt;
    // 立即下单、立即支付
    @BindView(R.id.tv_btn)
    TextView nowPayBtn;
    @BindView(R.id.tv_take_membership_card)
    TextView takeMembershipcardTxt; // 领会员卡
    @BindView(R.id.tv_take_order_top)
    TextView watchDishMenuTxt; // 查看菜单
    @BindView(R.id.operation_relative)
    RelativeLayout operation_relative;
    //收藏
    @BindView(R.id.collect_img)
    ImageView collect_img;
    @BindView(R.id.collect_lay)
    RelativeLayout collect_lay;
    @BindView(R.id.fl_set_meal)
    FrameLayout fl_set_meal;
    @BindView(R.id.fl_special_dish)
    FrameLayout fl_special_dish;
    @BindView(R.id.iv_set_meal)
    ImageView iv_set_meal; // 套餐
    @BindView(R.id.iv_special_dish)
    ImageView iv_special_dish; // 特价菜
    @BindView(R.id.ll_special_meal)
    LinearLayout ll_special_meal;

    @BindView(R.id.action_bar_lay) // action bar layout
    RelativeLayout action_bar_lay;
    // 标题
    @BindView(R.id.tv_title)
    TextView tv_title; // 标题
    @BindView(R.id.tv_title_ent_name)
    TextView titleEntNameTxt;

    /**
     * Default member level of the merchant, filled by the member request in onResume; the
     * membership-card button needs its level id.
     */
    private EntDefaultMemberLevel mDefaultLevel;
    /**
     * The user's member id at this merchant, passed to every EntDishListActivity intent; it stays
     * null until the member request returns a user record.
     */
    private String memberLevelId;
    private EntUserMemberInfo mUserMemberInfo;

    /**
     * Coordinates are kept as strings and only parsed to doubles when the address row is tapped.
     */
    private String latitude;
    private String longitude;
    /**
     * Text of the first rolling ad, kept so the ad popup can show it in full.
     */
    private String adString;
    /**
     * When true, the screen opens the menu as soon as order state is known and then closes itself
     * (see setHasData).
     */
    private boolean autoJumpDishList;
    /**
     * Privilege lines from the coupon presenter; rendered by showWaitOrderPrivilege only while the
     * wait layout is active.
     */
    List<String> dishPrivilegeInfo = null;

    @OnClick({R.id.tv_take_order_top, R.id.dish_list_back_btn, R.id.collect_lay, R.id.tv_btn,
            R.id.rl_order, R.id.rl_ent_phone, R.id.ll_ent_address, R.id.iv_dish,
            R.id.tv_take_membership_card, R.id.tv_direct_pay,R.id.tv_take_order, R.id.rl_item, R.id.tv_ad, R.id.rl_ent_info})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_order:
                toTakeOrder(Constant.DishMenuPosition.NORMAL);
                break;
            case R.id.dish_list_back_btn:
                finish();
                break;
            case R.id.collect_lay:
                // Collecting needs a login; the selected state of collect_img mirrors whether the
                // merchant is collected, set from the detail result and then by addSuccess and
                // deleteSuccess.
                if (!LoginInfoUtil.isLogin()) {
                    startActivity(LoginActivity.newIntent());
                } else {
                    if (collect_img.isSelected()) {
                        collectionPresenter.deleteCollection(entId);
                    } else {
                        collectionPresenter.addCollection(entId);
                    }
                }
                break;
            case R.id.tv_btn:  //根据订单状态和服务方式进行立即支付等，跳转，有可能立即下单或者立即支付
                nowToPayClick();
                break;
            case R.id.rl_order:
                // Acts only when there is a going order; orderId is non-empty only after
                // onShowAddDish, which sets entGoingOrderInfo in the same step, so the wait check
                // below has an object to read.
                if (!TextUtils.isEmpty(orderId)) {
                    boolean isWait = entGoingOrderInfo.isWaitOrder();
                    if (isWait) {
                        startActivity(WaitOrderSelectDishActivity.newIntentForTakeOrder(EntDetailActivity.this, orderId, entId));
                    } else {
                        startActivity(OrderDetailActivity.newIntent(orderId));
                    }

                }
                break;
            case R.id.rl_ent_phone:
                // The generated dispatcher checks the CALL_PHONE permission and, when granted,
                // calls requestPermission, which dials the merchant phone.
                EntDetailActivityPermissionsDispatcher.requestPermissionWithCheck(this);
                break;
            case R.id.ll_ent_address:
                // Both coordinates must be non-empty before they are parsed and the map screen is
                // opened with the merchant name.
                if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    startActivity(ShopAddressMapActivity.newIntent(this, Double.parseDouble(latitude), Double.parseDouble(longitude), entName));
                }
                break;
            case R.id.iv_dish:
                toTakeOrder(Constant.DishMenuPosition.NORMAL);
                break;
            case R.id.rl_item:
                // returnCouponsDetail is set only when the coupon result carries a return-coupon
                // activity with content; the page URL is the fixed prefix, that activity's view
                // path and a channel parameter.
                if (returnCouponsDetail != null) {
                    String url = "http://m.host.example/" + returnCouponsDetail.getViewUrl() + "&channel=1";
                    startActivity(ScanInfoActivity.newIntentFromReturnCoupon(url));
                }
                break;
            case R.id.tv_ad:
                // Tapping the ad strip screenshots the screen and may open the full ad popup.
                applyBlur();
                break;
            case R.id.tv_take_order_top:
                // The view-menu button opens the plain menu directly, whatever the order state.
                startActivity(EntDishListActivity.newIntent(entId, entName, isElectronicMenu, Constant.DishMenuPosition.NORMAL, memberLevelId));
                break;
            case R.id.tv_take_membership_card:
                // The membership-card screen needs the default level id loaded in onResume;
                // without it only a toast is shown.
                if (mDefaultLevel != null && !TextUtils.isEmpty(mDefaultLevel.getDefaultLevelId())) {
                    startActivity(MembershipCardDetailActivity.newIntent(0, entId, entName, mDefaultLevel.getDefaultLevelId()));
                } else {
                    ToastUtil.showToast("无可申请会员");
                }
                break;
            case R.id.tv_direct_pay:
                if (!LoginInfoUtil.isLogin()) {
                    startActivity(LoginActivity.newIntent());
                } else {
                    // Direct pay needs a login, and reads the merchant source from
                    // entDetailResult, so it relies on a successful detail load.
                    startActivity(DirectPayActivity.newIntent(entId, entName, entLogo, "" + entDetailResult.getMerchantSource()));
                }
                break;
            case R.id.rl_ent_info:
                startActivity(EntInfoDetailActivity.newIntent(entId, entInfoDetail));
                break;
        }
    }

    @OnClick(R.id.tv_to_order_wait)
    void onWaitToOrderClick() {
        // An unseated wait order goes to the wait-specific modify menu; anything else follows the
        // same path as the order button.
        if (hasWaitOrder()) {
            startActivity(EntDishListActivity.newModifyIntentForWait(entId, orderId, entName, Constant.DishMenuPosition.NORMAL, memberLevelId));

        } else {
            toTakeOrder(Constant.DishMenuPosition.NORMAL);
        }
    }

    @OnClick(R.id.tv_next_order_wait)
    void onScanClicked() {
        // Opens the scanner with the current order and merchant ids so the scanned desk can be
        // bound to this order.
        startActivity(MipcaActivityCapture.newIntent(orderId, entId));
    }

    @OnClick(R.id.tv_next_wait)
    void onWaitOrderClicked() {
        startActivity(WaitOrderSelectDishActivity.newIntentForCheckDetail(this, orderId, entId));
    }

    /**
     * 点击上一层
     */
    @Override
    public void onBackPressed() {
        // While the seat progress dialog is showing, back is swallowed so the seat request cannot
        // be left half-handled.
        if (progressDialog == null || !progressDialog.isShowing()) {
            super.onBackPressed();
        }

    }

    /**
     * 立即支付，立即下单
     */
    private void nowToPayClick() {

        // An order that still needs payment always goes to the pay screen first; only otherwise
        // does the seat state decide between the scanner and the commit screen.
        if (entGoingOrderInfo != null && entGoingOrderInfo.isNeedContinuePay()) {
            entGoingOrderInfo.getPrice();
            // 需要继续支付，进入订单详情支付
            startActivity(OrderDetailActivity.newIntentForPay(orderId));
        } else {
            // isToScan is true after a seat request for a scanned desk, until seatSuccess clears
            // it.
            if (isToScan) {
                startActivity(MipcaActivityCapture.newIntent(orderId, entId));
            } else {
                startActivity(CommitOrderActivity.newIntent(orderId));
            }
        }


    }

    /**
     * Chooses the menu intent from order state. Example: orderId "A1", showWay 0 and grantStatus
     * AGREE_STATUS shows a dialog whose confirm opens the modify menu; the same order with showWay
     * 1 or 2 opens the menu with the order id; no orderId opens a new-order menu, carrying the
     * scan info when it exists. toWhere selects the menu section.
     */
    private void toTakeOrder(int toWhere) {
        if (!TextUtils.isEmpty(orderId)) {
            // Only orders in showWay 0 can have a member-price change in progress or granted, so
            // only they need the confirmation dialog.
            if (showWay == 0) {
                if (grantStatus == Constant.GrantStatus.AGREE_STATUS) {
                    MemberChangePriceDialog doalog = new MemberChangePriceDialog(this, "服务员已为您修改了会员价", "加菜需重新通知服务员改价，您确定要加菜吗？", new MemberChangePriceDialog.OnCancelChangeListener() {
                        @Override
                        public void onSureClicked() {
                            //直接加菜
                            startActivity(EntDishListActivity.newModifyIntent(entId, orderId, entName, toWhere, memberLevelId));
                        }
                    });
                    doalog.show();
                } else if (grantStatus == Constant.GrantStatus.APPLY_STATUS) {
                    MemberChangePriceDialog doalog = new MemberChangePriceDialog(this, "服务员正在为您改价", "加菜需重新通知服务员改价，您确定要加菜吗？", new MemberChangePriceDialog.OnCancelChangeListener() {
                        @Override
                        public void onSureClicked() {
                            //直接加菜
                            startActivity(EntDishListActivity.newModifyIntent(entId, orderId, entName, toWhere, memberLevelId));

                        }
                    });
                    doalog.show();
                } else {
                    // No member-price state is in play, so the dish list opens straight into
                    // modify mode.
                    toModityOrder(toWhere);
                }

            } else {
                startActivity(EntDishListActivity.newIntent(entId, orderId, entName, toWhere, memberLevelId));
            }
        } else {
            // Without a scan result the menu gets the electronic-menu flag; with one it gets the
            // desk info from the scan.
            if (scanResultInfo == null) {
                startActivity(EntDishListActivity.newIntent(entId, entName, isElectronicMenu, toWhere, memberLevelId));
            } else {
                startActivity(EntDishListActivity.newIntent(entId, entName, scanResultInfo, toWhere, memberLevelId));
            }
        }
    }

    /**
     * 两种情况跳转
     */
    private void toModityOrder(int toWhere) {
        // Depends on isWaitOrder, which is set by whichever configure method ran last, so it
        // reflects the layout on screen.
        if (isWaitOrder()) {
            startActivity(EntDishListActivity.newModifyIntentForWait(entId, orderId, entName, toWhere, memberLevelId));
        } else {
            startActivity(EntDishListActivity.newModifyIntent(entId, orderId, entName, toWhere, memberLevelId));
        }
    }

    @Override
    public void onCouponClick(CouponsDetailInfo info) {
        couponsClick(info);
    }

    /**
     * 商家广告
     */
    @Override
    public void onGetEntAdSuccess(EntAdResult ad) {
        // Only the first rolling ad is shown; its text is also kept in adString for the popup.
        List<EntAdInfo> entAd = ad.getRollingAdsList();
        EntAdInfo adInfo = entAd.get(0);
        if (adInfo != null) {
            adString = adInfo.getContent();
            entAdTxt.setVisibility(View.VISIBLE);
            entAdTxt.setText(adInfo.getContent());
        }
    }

    /**
     * 有进行中的订单
     */
    @Override
    public void onShowAddDish(EntGoingOrderResult result) {
        // Going order exists: the order fields are stored before setOrderOrWait reads them to
        // build the bottom area.
        hasOrder = true;
        entGoingOrderInfo = result.getOrderVo();
        orderId = entGoingOrderInfo.getOrderId();
        showWay = entGoingOrderInfo.getShowWay();
        setOrderOrWait();
    }

    /**
     * 没有订单
     */
    @Override
    public void onShowTakeOrder() {
        // Clears every going-order field, using an empty string for orderId, then rebuilds the
        // bottom area.
        hasOrder = false;
        entGoingOrderInfo = null;
        showWay = -1;
        orderId = "";
        setOrderOrWait();
    }

    /**
     * Plain entry; the Intent uses the application instance as its context and carries only the
     * merchant id.
     */
    public static Intent newIntent(String entId) {
        FROM = FROM_MAIN;
        Intent intent = new Intent(App.getInstance(), EntDetailActivity.class);
        intent.putExtra(ENT_ID, entId);
        return intent;
    }

    /**
     * Same as the plain entry plus the auto-jump flag that makes the screen open the menu and
     * close.
     */
    public static Intent newIntent(String entId, boolean isAutoJumpDishList) {
        FROM = FROM_MAIN;
        Intent intent = new Intent(App.getInstance(), EntDetailActivity.class);
        intent.putExtra(ENT_ID, entId);
        intent.putExtra(IS_AUTO_JUMP_DISH_LIST, isAutoJumpDishList);
        return intent;
    }

    /**
     * Scan entry; the desk result travels as a Parcelable extra and makes scanResultInfo non-null
     * on arrival.
     */
    public static Intent newIntent(String entId, GetDeskInfoResult resultInfo) {
        FROM = FROM_SCAN;
        Intent intent = new Intent(App.getInstance(), EntDetailActivity.class);
        intent.putExtra(ENT_ID, entId);
        intent.putExtra(SCAN_RESULT_INFO, resultInfo);
        return intent;
    }

    /**
     * Must run before initView and initData; a missing auto-jump extra reads as false and a
     * missing scan extra as null.
     */
    public void getIntentData() {
        entId = getIntent().getStringExtra(ENT_ID);
        scanResultInfo = getIntent().getParcelableExtra(SCAN_RESULT_INFO);
        autoJumpDishList = getIntent().getBooleanExtra(IS_AUTO_JUMP_DISH_LIST, false);
    }

    /**
     * Starts with the collect button, action bar and operation bar hidden; auto-jump shows the
     * action bar with the menu title, otherwise the operation bar shows.
     */
    private void initView() {
        collect_lay.setVisibility(View.GONE);
        action_bar_lay.setVisibility(View.GONE);
        operation_relative.setVisibility(View.GONE);
        if(autoJumpDishList){
            action_bar_lay.setVisibility(View.VISIBLE);
            tv_title.setText("菜单");
        }else{
            operation_relative.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before ButterKnife.bind, because binding looks the annotated ids
        // up in the inflated layout.
        setContentView(R.layout.activity_ent_coupons);
        ActivityCollector.addActivity(this);
        // 初始化数据
        manager = ShoppingCarManager.getShoppingCarManager();
        ButterKnife.bind(this);
        // 获取intent数据
        getIntentData();
        // 初始化View
        initView();

        // The order-change receiver is registered before any data loads, so a change broadcast
        // after the first request still refreshes the screen.
        registerReceiver();

        // Presenters are created here; loadData in onResume and the receivers' callbacks depend on
        // them.
        initData();
        registerLogin();
        // orderId is still null at this point; onResume calls setDefault again once order
        // callbacks may have filled it.
        manager.setDefault(scanResultInfo, entId, orderId);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads all merchant data on every resume, so returning from the order, menu or pay
        // screens refreshes the bottom area.
        loadData();

        // The member request uses the trimmed user phone and the merchant id, and returns a
        // two-element array.
        String userPhone = LoginInfoUtil.getUserPhone().trim();
        MemberHttpRequest.fetchUserAndEntMemberInfo(userPhone, entId, new CommonRequestListener<Parcelable[]>() {
            @Override
            public void response(Parcelable[] results) {
                // A null array only produces a toast; the code below still runs with the member
                // fields from any earlier response.
                if (results == null) {
                    ToastUtil.showToast("请求会员数据失败");
                } else {
                    // Index 0 holds the user's member record at this merchant and index 1 the
                    // merchant's default level; either can be null.
                    if (results[0] != null) {
                        mUserMemberInfo = (EntUserMemberInfo) results[0];
                        memberLevelId = mUserMemberInfo.getMemberId();
                    }

                    if (results[1] != null)
                        mDefaultLevel = (EntDefaultMemberLevel) results[1];
                }
                boolean existApplyMember;

                // Applying is possible only with a user record, a default level id, autoApply 1
                // and applyType 1; any other combination leaves the card button alone.
                if (mUserMemberInfo == null ||
                        mDefaultLevel == null ||
                        TextUtils.isEmpty(mDefaultLevel.getDefaultLevelId()) ||
                        (mDefaultLevel.getAutoApply() != 1) ||
                        (mDefaultLevel.getApplyType() != 1))
                    existApplyMember = false;
                else
                    existApplyMember = true;

                boolean isLogin = LoginInfoUtil.isLogin();

                // 是否是会员
                boolean hasMember = (mUserMemberInfo == null || TextUtils.isEmpty(mUserMemberInfo.getMemberId()))?false:true;
                // Example: logged in, memberId empty, and the default level allowing auto-apply,
                // so the card button replaces the view-menu button. This callback only ever shows
                // the card button, it never hides it again.
                if ((!isLogin && existApplyMember)
                        || (isLogin && !hasMember && existApplyMember)) {// 可申请会员，且未登录或已登录但不是会员
                    takeMembershipcardTxt.setVisibility(View.VISIBLE);
                    watchDishMenuTxt.setVisibility(View.GONE);
                }

            }
        });
        // Resyncs the cart with the current order id, which may have changed since onCreate.
        manager.setDefault(scanResultInfo, entId, orderId);
    }

    /**
     * 注册订单变化的广播
     */
    private void registerReceiver() {
        // On an order-change broadcast the old order summary is hidden at once and everything is
        // reloaded, so the callbacks can show it again if the order still exists.
        orderChangeReceiver = new OrderChangeReceiver(new OrderChangeReceiver.OrderChangeListener() {
            @Override
            public void onOrderChanged() {
                orderLay.setVisibility(View.GONE);
                loadData();
            }
        });
        IntentFilter orderChangeIntent = new IntentFilter();
        // Matches only the order-changed action broadcast by the rest of the app.
        orderChangeIntent.addAction("action.order_changed");
        registerReceiver(orderChangeReceiver, orderChangeIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
        // Both receivers registered in onCreate and the EventBus registration are undone here so
        // the Activity is not called after destruction.
        unregisterReceiver(receiver);
        unregisterReceiver(orderChangeReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收登录广播
     */
    private void registerLogin() {
        // After a login broadcast only the going order is fetched again; its callback rebuilds the
        // bottom area for the new user.
        receiver = new LogInReceiver();
        IntentFilter filter = new IntentFilter("com.valmezo.android.gugu.receiver.login");
        receiver.setLogInListener(new LogInReceiver.LogInListener() {
            @Override
            public void onLogin() {
                // 获取进行中的订单
                presenter.getEntGoingOrder(entId);
            }
        });
        registerReceiver(receiver, filter);
    }

    private void initData() {
        // The state helper draws into ll_cover, the same view that setHasData shows while data is
        // missing.
        helper = new AbsViewHelper(this, ll_cover);
        helper.setOrderStatusListener(this);

        adapter = new LVEntDetailCouponsAdapter(this);
        adapter.setOnCouponsItemClickListener(this);
        coupons_list.setAdapter(adapter);
        // The coupon list gives up focus, so it does not take focus inside the scroll view.
        coupons_list.setFocusable(false);

        // The "show more" footer is inflated without a parent and added to the coupon list; its
        // inner row becomes dropDownLay.
        View footerView = LayoutInflater.from(this).inflate(R.layout.view_coupon_show_more, null);
        dropDownLay = (LinearLayout) footerView.findViewById(R.id.ll_drop_down);
        coupons_list.addFooterView(footerView);
        // 推荐菜，接受GridView的回掉事件
        recommendAdapter = new GVEntRecommendAdapter(this);
        entDishGrid.setAdapter(recommendAdapter);
        entDishGrid.setOnItemClickListener(this);

        // Each presenter takes this Activity as its view, and their results come back through the
        // callbacks below.
        presenter = new GetEntDetailPresenter(this);
        // 优惠券
        couponsPresenter = new GetEntDetailCouponsPresenter(this);
        // 收藏商家
        collectionPresenter = new CollectionPresenter(this);
        // 扫码座位
        waitOrderPresenter = new WaitOrderPresenter(this);
        // 检測是否是套餐或者特价
        checkSpecialMealPresenter = new CheckSpecialMealPresenter(this);

    }

    /**
     * 获取数据
     */
    private void loadData() {
        // 获取商家详情页信息
        presenter.getEntDetail(entId);
        // Four requests go out per load; the going order is not among them, as orderElectronic
        // fetches it after the detail arrives.
        checkSpecialMealPresenter.getSpecialMeal(entId);
        // 获取优惠券信息，并判断一下代金券显不显示
        couponsPresenter.getEntCoupons(entId);
        // 商家公告
        presenter.getEntAd(entId);
    }

    /**
     * Created once and then updated in place on every detail load, so EntInfoDetailActivity always
     * receives the same object.
     */
    private EntInfoDetail getEntInfoDetail() {
        if (entInfoDetail == null)
            entInfoDetail = new EntInfoDetail();
        return entInfoDetail;
    }

    // 设置好商家头像信息，头像，标题
    private void setEntInfoView(GetEntDetailResult info) {
        // Copies the detail into fields and views and builds full image URLs; a null result
        // changes nothing.
        if (info != null) {
            entName = info.getName();
            entPhone = info.getPhone();
            entTime = info.getEntOpenTime();
            entLogo = info.getLogo();
            String entAddress = info.getAddress();
            String addressUrl = info.getMap();
            String headImg = info.getHeadImg();
            String content = info.getContent();
            longitude = info.getLongitude();
            latitude = info.getLatitude();
            String headImgUrl;
            if (!TextUtils.isEmpty(headImg)) {
                // The regex matches one backslash, so a path like img\a\b.png becomes img/a/b.png;
                // with no head image only the bare prefix is given to the loader.
                headImgUrl = "http://m.host.example//" + headImg.replaceAll("\\\\" , "/");
            } else {
                headImgUrl = "http://m.host.example/";
            }
            LogUtils.e("headImgurl", headImgUrl);
            ImageUtils.loadToImageView(headImgUrl, entHeadImg);
            String url;
            if (!TextUtils.isEmpty(entLogo)) {
                url = "http://m.host.example//" + entLogo.replaceAll("\\\\", "/");
            } else {
                url = "http://m.host.example/";
            }

            // The logo loads with a default placeholder, and the same URL is reused for the
            // wait-order logo below.
            ImageUtils.loadToImageView(url, entLogoImg, R.mipmap.icon_ent_logo);

            if (!TextUtils.isEmpty(entName)) {
                entNameTxt.setText(entName);
            }
            if (!TextUtils.isEmpty(entTime)) {
                entOpenTimeTxt.setText("营业时间:" + entTime);
            }
            // 设置推荐信息
            setRecommend(info);

            if (!TextUtils.isEmpty(entAddress))
                tv_ent_address.setText(entAddress);

            // The merchant name fills the description when the content is empty.
            if (!TextUtils.isEmpty(content))
                entInfoTxt.setText(content);
            else entInfoTxt.setText(entName);

            ImageUtils.loadToImageView(url, waitOrderEntLogoImg, R.mipmap.icon_ent_logo);


            if (!TextUtils.isEmpty(entName)) {
                waitOrderEntNameTxt.setText(entName);
            }

            // Stores the built URLs, not the raw paths, so the info screen can load them directly.
            EntInfoDetail entInfoDetail = getEntInfoDetail();
            entInfoDetail.setName(entName);
            entInfoDetail.setAddress(entAddress);
            entInfoDetail.setPhone(entPhone);
            entInfoDetail.setStartTime(info.getStartTime());
            entInfoDetail.setEndTime(info.getEndTime());
            entInfoDetail.setLogo(url);
            entInfoDetail.setHeadImg(headImgUrl);
            entInfoDetail.setLatitude(latitude);
            entInfoDetail.setLongitude(longitude);
            entInfoDetail.setUrl(addressUrl);
            entInfoDetail.setInfo(content);

        }
    }

    /**
     * 设置推荐信息
     */
    private void setRecommend(GetEntDetailResult info) {
        // Hides the recommend section when there are no recommended dishes; otherwise the title
        // tells a featured list from a plain menu.
        List<EntRecommendInfo> dishOfRecom = info.getDishOfRecom();
        //若没有特色菜以及菜单 则隐藏  特色菜以及菜单的布局
        if (dishOfRecom == null || dishOfRecom.size() == 0) {
            entRecommendDishLay.setVisibility(View.GONE);
        } else {
            entRecommendDishLay.setVisibility(View.VISIBLE);
            boolean isRecommend = info.isRecommend();// 判断是不是特色推荐
            if (isRecommend) {
                isRecommendTxt.setText("特色菜推荐");
            } else {
                isRecommendTxt.setText("菜单");
            }
            // 推荐菜仅一项时直接显示图片
            if (dishOfRecom.size() == 1) {
                // With exactly one dish its image is shown on its own; with two or more the grid
                // adapter takes the whole list.
                EntRecommendInfo recommend = dishOfRecom.get(0);
                String url = "http://m.host.example/" + recommend.getDishImg();
                dishImg.setVisibility(View.VISIBLE);
                ImageUtils.loadToImageView(url, dishImg);
            } else {
                // 否则交给列表显示
                recommendAdapter.setData(dishOfRecom);
            }
        }
    }

    /**
     * Only electronic ordering with a logged-in user waits for the going-order callback to build
     * the bottom area; every other case builds it at once from whatever order state is held.
     */
    private void orderElectronic(int isPay, int order) {
        // 非电子点菜与 是否电子点菜 的区分标准
        if (isPay == 1 && order == 2) {
            // 电子点菜
            buttonLay.setVisibility(View.VISIBLE);
            watchDishMenuTxt.setVisibility(View.GONE);
            if (LoginInfoUtil.isLogin()) {
                // 已经登陆了，请求一下当前的订单信息 在将订单页面复原
                presenter.getEntGoingOrder(entId);
            } else {
                // 没登陆的话订单信息就是无纪录，在将订单页面复原
                setOrderOrWait();
            }
        } else {
            // 非电子点菜
            setOrderOrWait();
        }
    }

    /**
     * 设置服务方式
     */
    private void setOrderOrWait() {
        // setHasData(true) runs first, so with auto-jump the menu opens here, as soon as order
        // state is known.
        LogUtils.e("ZDEBUG", "setOrderOrWait->");
        setHasData(true);
        // Without a scan result the layout follows only the going order: an unseated wait order
        // shows the wait area, anything else the normal area.
        if (scanResultInfo == null) { // 非扫码进入
            if (hasWaitOrder()) { // 已经等位 就展示 等位点单 界面
                waitOrderLay.setVisibility(View.VISIBLE);
                normalOrderLay.setVisibility(View.GONE);
                configWaitOrderView(); // 配置
            } else { // 常规点单界面
                normalOrderLay.setVisibility(View.VISIBLE);
                waitOrderLay.setVisibility(View.GONE);
                configNormalOrderView(); // 配置
            }
        } else { // 扫码进来的流程
            // The scanned desk's service mode decides the scan branch, before any going order is
            // considered.
            boolean isWaitOrder = scanResultInfo.isWaitOrder();
            if (isWaitOrder) { // 服务方式是等位
                // Example: a wait-mode desk but a seated or regular going order, so the normal
                // area is used; with no order or an unseated wait order the wait area is used.
                if (hasOrder() && !hasWaitOrder()) {
                    // 有订单但不是未入座的等位单，按常规点单展示
                    waitOrderLay.setVisibility(View.GONE);
                    normalOrderLay.setVisibility(View.VISIBLE);
                    configNormalOrderView();
                } else {
                    waitOrderLay.setVisibility(View.VISIBLE);
                    normalOrderLay.setVisibility(View.GONE);
                    configWaitOrderView();
                }
            } else {
                // 扫码进入且服务方式是常规点单
                normalOrderLay.setVisibility(View.VISIBLE);
                waitOrderLay.setVisibility(View.GONE);
                configNormalOrderView(); // 配置了服务方式为在线点单的几种状态
                // A regular desk scanned while holding an unseated wait order triggers a seat
                // request for that desk, with a progress dialog and the scan button text until
                // seatSuccess resets them.
                if (hasWaitOrder()) {
                    // 有未入座的等位单，执行入座，按钮变成扫码下单
                    isToScan = true;
                    String deskId = scanResultInfo.getDeskId();
                    waitOrderPresenter.requestSeat(orderId, deskId, entId);
                    progressDialog = new MyProgressDialog(this, "正在为您执行入座，请稍后...");
                    progressDialog.show();
                    nowPayBtn.setText("我已入座，扫码下单");
                }
            }
        }
    }

    /**
     * 设置会员改价信息
     */
    private void showGrantView(EntGoingOrderInfo orderVo) {
        // Maps the grant status to the total line: waiting or unprocessed asks the user to contact
        // staff, agreed shows the exclusive price, refused says the user is not a member, and the
        // initial or cancelled states clear it.
        grantStatus = orderVo.getGrantStatus();
        orderVo.getDiscount();
        orderVo.getPrice();
        grantPrice = orderVo.getGrantPrice();
        if (grantStatus == Constant.GrantStatus.APPLY_STATUS) {
            addDishTotalTxt.setText("会员请联系服务员");
        } else if (grantStatus == Constant.GrantStatus.AGREE_STATUS) {
            // Example: an agreed status with grantPrice from the order shows that amount run
            // through PriceFormatUtil behind the exclusive-price label.
            String discountPrice = "专享价：￥" + PriceFormatUtil.formatPrice(grantPrice);
            addDishTotalTxt.setText(discountPrice);
        } else if (grantStatus == Constant.GrantStatus.REFUSE_STATUS) {
            addDishTotalTxt.setText("您不是会员");
        } else if (grantStatus == Constant.GrantStatus.NOT_PROCESS) {
            addDishTotalTxt.setText("会员请联系服务员");
        } else if (grantStatus == Constant.GrantStatus.INI_STATUS || grantStatus == Constant.GrantStatus.CANCEL_REVISE_PRICE) {
            addDishTotalTxt.setText("");
        }
    }

    private boolean hasOrder() {
        return hasOrder;
    }

    /**
     * An unseated wait order is one whose submitWay is 3 and whose isSeat is false; example:
     * submitWay 3 and isSeat true returns false, and no going order returns false.
     */
    private boolean hasWaitOrder() {
        boolean hasWait = false;
        if (entGoingOrderInfo != null) {
            int submitWay = entGoingOrderInfo.getSubmitWay();
            // 订单是否已入座了
            boolean isSeat = entGoingOrderInfo.isSeat();
            if ((submitWay == 3) && (!isSeat)) {
                // 有等位订单没入座
                hasWait = true;
            }
        }
        return hasWait;
    }

    private boolean isWaitOrder() {
        return isWaitOrder;
    }

    private void setLayoutShadow() {
        // Shadow under the bottom area: black at 0x77 alpha, offset 0.5dp down and 3dp blur
        // radius, converted to pixels for this screen.
        ShadowViewHelper.bindShadowHelper(new ShadowProperty().setShadowColor(0x77000000).setShadowDy(ScreenUtils.dip2px(this, 0.5f)).setShadowRadius(ScreenUtils.dip2px(this, 3.0f)), shadowLay);

    }

    /**
     * 如果有等位就执行这个方法，对应的底部区域
     */
    private void configWaitOrderView() {
        // Marks the wait layout as active before anything else so isWaitOrder and
        // showWaitOrderPrivilege see it; entDetailResult must already be loaded.
        isWaitOrder = true;
        setLayoutShadow();// 对底部操作区设置阴影
        // 服务方式，商家订单状态
        int order = entDetailResult.getOrder();
        int isPay = entDetailResult.getIsPay();
        // Without electronic ordering the button only opens the menu and no order summary is
        // shown.
        if (order == 1 || (order == 2 && isPay == 0)) {
            waitOrderToOrderTxt.setText("看菜单");
            waitOrderHasOrderLay.setVisibility(View.GONE);
            isElectronicMenu = true;
        } else if (isPay == 1 && order == 2) {
            if (!LoginInfoUtil.isLogin()) {
                waitOrderHasOrderLay.setVisibility(View.GONE);
                waitOrderToOrderTxt.setText("现在就去点菜");
            } else {
                if (!hasWaitOrder()) {
                    waitOrderHasOrderLay.setVisibility(View.GONE);
                    waitOrderHasOrderLay.setVisibility(View.GONE);
                    waitOrderToOrderTxt.setText("现在就去点菜");
                } else {
                    // 有等待订单
                    String dishNum = entGoingOrderInfo.getShowDishNum();
                    int price = entGoingOrderInfo.getPrice();
                    // The price appears only when above zero; zero or negative hides and clears
                    // it.
                    if (price > 0) {
                        waitOrderDishPriceTxt.setVisibility(View.VISIBLE);
                        String dishPrice = "¥ " + PriceFormatUtil.formatPrice(price);
                        waitOrderDishPriceTxt .setText(dishPrice);
                    } else {
                        waitOrderDishPriceTxt.setVisibility(View.GONE);
                        waitOrderDishPriceTxt.setText("");
                    }
                    String dishInfo = entGoingOrderInfo.getDish();
                    waitOrderHasOrderLay.setVisibility(View.VISIBLE);
                    waitOrderDishNumTxt.setText(dishNum);
                    waitOrderDishContentTxt.setText(dishInfo);
                    waitOrderToOrderTxt.setText("继续点菜");
                }
                // Privileges are refreshed only for logged-in users on electronic ordering.
                showWaitOrderPrivilege();
            }
        } else {
            // Any other order and isPay combination hides both the summary and the button.
            waitOrderHasOrderLay.setVisibility(View.GONE);
            waitOrderToOrderTxt.setVisibility(View.GONE);
        }
    }


    /**
     * 如果没有等位就执行这个方法
     */
    private void configNormalOrderView() {
        // Marks the normal layout as active and reads the same order and isPay pair as the wait
        // layout.
        isWaitOrder = false;
        // 服务方式，商家订单状态
        int order = entDetailResult.getOrder();
        int isPay = entDetailResult.getIsPay();
        // A non-electronic menu hides the order buttons and shows only the view-menu button.
        if (order == 1 || (order == 2 && isPay == 0)) {
            // 非电子点单，只有显示看菜单，点单按钮隐藏
            buttonLay.setVisibility(View.GONE);
            watchDishMenuTxt.setVisibility(View.VISIBLE);
            isElectronicMenu = true;
        } else if (isPay == 1 && order == 2) { // 电子点菜
            buttonLay.setVisibility(View.VISIBLE);
            watchDishMenuTxt.setVisibility(View.GONE);
            if (!LoginInfoUtil.isLogin()) {
                takeOrAddTxt.setText("点菜");
                setBtnStyle(1);
            } else {
                // Logged in without a going order keeps the filled button style; a going order
                // switches to the outlined style and shows the order summary.
                if (!hasOrder()) { // 已登录但无订单
                    buttonLay.setVisibility(View.VISIBLE);
                    takeOrAddTxt.setText("点菜");
                    setBtnStyle(1);
                } else {
                    // 有已经下单，并且还去加菜的正常已下单
                    buttonLay.setVisibility(View.VISIBLE);
                    takeOrAddTxt.setText("加菜");
                    setBtnStyle(2);
                    orderLay.setVisibility(View.VISIBLE);
                    String dishNum = entGoingOrderInfo.getShowDishNum();
                    int price = entGoingOrderInfo.getPrice();
                    String dishPrice = "¥ " + PriceFormatUtil.formatPrice(price);
                    String dishInfo = entGoingOrderInfo.getDish();
                    // Prices of zero or below hide the price view.
                    if (price == 0 || price < 0) {//不显示
                        orderPriceTxt.setText("");
                        orderPriceTxt.setVisibility(View.GONE);
                    } else {//显示
                        orderPriceTxt.setVisibility(View.VISIBLE);
                        orderPriceTxt.setText(dishPrice);
                    }
                    orderDishNumTxt.setText(dishNum);
                    orderPriceTxt.setText(dishPrice);
                    orderDishTxt.setText(dishInfo);
                    // showWay 0 also picks the wait or regular icon from the order, and
                    // showGrantView then sets the member-price line.
                    if (showWay == 0) {  // 判断是那种订单
                        if (entGoingOrderInfo.isWaitOrder()) {//等位
                            nowOrderImg.setBackgroundResource(R.mipmap.wait_order_already_selct);
                        } else { // 常规
                            nowOrderImg.setBackgroundResource(R.mipmap.icon_now_order);
                        }
                        nowOrderTxt.setText("已点菜品");
                        addDishTotalTxt.setText("");// 专享价另写
                        nowPayBtn.setVisibility(View.VISIBLE);
                        nowPayBtn.setText("立即下单");
                        // Runs after the total line is cleared, so the grant status is what the
                        // user ends up seeing.
                        showGrantView(entGoingOrderInfo);
                    } else if (showWay == 1) {
                        nowOrderImg.setBackgroundResource(R.mipmap.icon_now_order);
                        nowOrderTxt.setText("加菜");
                        addDishTotalTxt.setText("加菜共计：" + dishPrice);
                        nowPayBtn.setVisibility(View.VISIBLE);
                        nowPayBtn.setText("立即支付");
                    } else if (showWay == 2) {
                        nowOrderImg.setBackgroundResource(R.mipmap.icon_now_order);
                        nowOrderTxt.setText("当前订单");
                        addDishTotalTxt.setText("");
                        nowPayBtn.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            watchDishMenuTxt.setVisibility(View.GONE);
            buttonLay.setVisibility(View.GONE);
        }
    }

    /**
     * 以下是获取商家详情页
     */
    @Override
    public void onGetEntDetailComplete() {
        // Ends the helper's loading animation once the detail request finishes, whatever its
        // outcome.
        helper.cancelAnimation();
    }

    @Override
    public void onGetEntDetailSuccess(GetEntDetailResult result) {
        LogUtils.i(TAG, "获取商家详情--成功");
        // The result is stored before orderElectronic, because the configure methods it leads to
        // read entDetailResult.
        entDetailResult = result;
        if (entDetailResult != null) {
            entName = entDetailResult.getName();
        }
        collect_lay.setVisibility(View.VISIBLE);
        boolean isCollected = result.isAttention();
        // 服务方式 && 订单情况
        int order = result.getOrder();
        int isPay = result.getIsPay();
        // With auto-jump the action bar shows the menu title, so the merchant name only goes into
        // the operation bar title.
        if(!autoJumpDishList){
            titleEntNameTxt.setText(entName);
        }
        orderElectronic(isPay, order);

        if (isCollected) {
            collect_img.setSelected(true);
        } else collect_img.setSelected(false);

        // Header views are filled after the bottom area has been chosen.
        setEntInfoView(result);
    }

    @Override
    public void onGetEntDetailLoading() {
        // 开启加载页面
        setHasData(false);
        // Shows the cover with the loading view and hides the content while the request runs.
        helper.setLoadingView();
    }

    /**
     * 获取详情界面出错啦
     */
    @Override
    public void onGetEntDetailError() {
        setHasData(false);
        helper.setNetErrorView();
    }

    @Override
    public void onGetEntDetailEmpty() {
        setHasData(false);
        helper.setDataError();
    }


    // 根据是否有数据切换显示，自动跳转时直接进入菜单
    private void setHasData(boolean hasData) {
        LogUtils.e("ZDEBUG", "setHasData->");
        // With auto-jump and data ready, the menu opens at the normal section with no transition
        // and this screen finishes, so it is never shown; without data the cover still shows the
        // error states.
        if (autoJumpDishList && hasData) {
            int dishPosition = Constant.DishMenuPosition.NORMAL;
            toTakeOrder(dishPosition);
            overridePendingTransition( 0, 0 );
            finish();

        } else {
            if (hasData) {
                ll_cover.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                ll_cover.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 默认是点菜的样式
     */
    private void setBtnStyle(int type) {
        // Type 1 gives both bottom buttons filled backgrounds with white text; type 2 gives them
        // outlined frames with the checked color.
        if (type == 1) {
            takeOrAddTxt.setBackgroundResource(R.drawable.order_pay_background);
            directPayTxt.setBackgroundResource(R.drawable.yellow_pressed);
            takeOrAddTxt.setTextColor(getResources().getColor(R.color.white));
            directPayTxt.setTextColor(getResources().getColor(R.color.white));
        } else if (type == 2) {
            takeOrAddTxt.setBackgroundResource(R.drawable.red_frame_normal);
            directPayTxt.setBackgroundResource(R.drawable.red_frame_normal);
            takeOrAddTxt.setTextColor(getResources().getColor(R.color.checked));
            directPayTxt.setTextColor(getResources().getColor(R.color.checked));
        }
    }

    /**
     * 返回代金券
     */
    @Override
    public void onGetEntDetailCoupons(final EntCouponsInfo result) {
        // Example: with a return-coupon activity and 4 coupons, 3 are shown and the return row
        // waits for "show more"; with 2 coupons everything is shown, the footer is hidden, and
        // with 0 the divider goes too. Without the activity, 3 or fewer hide the footer and more
        // are capped at 3.
        ll_coupons.setVisibility(View.VISIBLE);
        coupons = result.getDataList();
        adapter.setData(coupons);//设置代金券数量的显示
        if (result.getReturnCouponActivityInfo() != null && !TextUtils.isEmpty(result.getReturnCouponActivityInfo().getContent())) {
            returnCouponsDetail = result.getReturnCouponActivityInfo();
            String content = returnCouponsDetail.getContent();
            returnCouponContent.setText(content);
            if (coupons.size() <= 2) {
                dropDownLay.setVisibility(View.GONE);
                returnItemLay.setVisibility(View.VISIBLE);
                if (adapter.getCount() == 0) {
                    rl_item_top_divider.setVisibility(View.GONE);
                }
            } else {
                adapter.setDataMaxCount(3);
                returnItemLay.setVisibility(View.GONE);
            }
        } else {// 无返券活动
            if (coupons.size() <= 3) {
                dropDownLay.setVisibility(View.GONE);
            } else {
                adapter.setDataMaxCount(3);
            }
        }

        // Tapping "show more" lists every coupon, hides the footer itself and, when a return
        // activity exists, reveals its row.
        dropDownLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_drop_down:
                        // 当点击下拉栏时，设置不可见
                        adapter.showAll();
                        v.setVisibility(View.GONE);
                        if (result.getReturnCouponActivityInfo() != null && !TextUtils.isEmpty(result.getReturnCouponActivityInfo().getContent())) {
                            returnItemLay.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 等位单的时候，是否显示下面的特权
     */
    private void showWaitOrderPrivilege() {
        // Called from both the privilege callback and configWaitOrderView, so whichever arrives
        // second renders; nothing is shown unless the wait layout is active.
        List<String> dishPrivilege = dishPrivilegeInfo;
        if (dishPrivilege == null || dishPrivilege.size() == 0) {
            dishPrivilegeLay.setVisibility(View.GONE);
        } else {
            if (isWaitOrder()) { // 是等待订单
                dishPrivilegeLay.setVisibility(View.VISIBLE);
                // A single privilege goes in a plain text view; several go into the vertically
                // scrolling text view.
                if (dishPrivilege.size() == 1) {
                    waitOrderPrivilegeContentTxt.setVisibility(View.GONE);
                    waitOrderPrivilegeOnlyOne.setVisibility(View.VISIBLE);
                    waitOrderPrivilegeOnlyOne.setText(dishPrivilege.get(0));
                } else {
                    waitOrderPrivilegeOnlyOne.setVisibility(View.GONE);
                    waitOrderPrivilegeContentTxt.setVisibility(View.VISIBLE);
                    waitOrderPrivilegeContentTxt.setTextList(dishPrivilege);
                }
            }
        }
    }

    @Override
    public void onGetEntDetailReturnCoupons(EntCouponsInfo info) {

    }

    @Override
    public void onGetDishPrivilegeInfo(EntCouponsInfo info) {
        // Stores the privilege lines so a later configWaitOrderView can show them too.
        dishPrivilegeInfo = info.getDishPrivilegeInfo();
        showWaitOrderPrivilege();
    }

    @Override
    public void onGetEntDetailCouponsError() {
        // A failed coupon request hides the whole coupon section.
        ll_coupons.setVisibility(View.GONE);
    }

    /**
     * Return-coupon activity from the last coupon result; the rl_item click needs it.
     */
    private ReturnCouponsDetail returnCouponsDetail = null;

    @Override
    public void onClickButton(String flag) {
        // The helper's reload button repeats the full data load.
        switch (flag) {
            case "reLoad":
                loadData();
                break;
        }
    }

    /**
     * 删除收藏成功后改变收藏
     */
    @Override
    public void deleteSuccess() {
        collect_img.setSelected(false);
    }

    /**
     * 添加收藏成功后改变收藏
     */
    @Override
    public void addSuccess() {
        collect_img.setSelected(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any grid item opens the menu, at the recommend section when the detail marks a featured
        // list, otherwise at the normal section; the tapped position is not used.
        if (entDetailResult.isRecommend()) { // 是特色菜推荐
                toTakeOrder(Constant.DishMenuPosition.RECOMMEND);
        } else {
            toTakeOrder(Constant.DishMenuPosition.NORMAL);
        }
    }

    /**
     * 优惠券的点击事件
     */
    private void couponsClick(CouponsDetailInfo couponsDetailInfo) {
        String wapId = couponsDetailInfo.getWapId();
        String shareUrl = couponsDetailInfo.getShareUrl();
        String shareContent = couponsDetailInfo.getShareContent();
        String imagePath = couponsDetailInfo.getImagePath();
        int couponType = couponsDetailInfo.getCouponType();
        int remains = 0;//剩余数量

        // "-1" is kept as -1, a number string is parsed, and anything unparsable becomes -2;
        // example: "5" gives 5 and "abc" gives -2.
        if ("-1".equals(couponsDetailInfo.getRemains()))
            remains = -1;
        else {
            try {
                int intRemain = Integer.parseInt(couponsDetailInfo.getRemains());
                remains = intRemain;
            } catch (NumberFormatException e) {
                remains = -2;
                e.printStackTrace();
            }
        }
        // Text fields are Uri-encoded so they cannot break the query; ids, types and remains are
        // added as they are, and key is sent empty.
        String extral = "isMine=0&wapId=" + wapId + "&entId=" +
                entId + "&loginName=" + LoginInfoUtil.getUserPhone() + "&key=&actkeyId=" + couponsDetailInfo.getActivityId() + "&privilegeType=" +
                couponsDetailInfo.getPrivilegeType() +
                "&couponType=" + couponsDetailInfo.getCouponType() + "&imagePath=" + Uri.encode(imagePath) + "&entName=" +
                Uri.encode(couponsDetailInfo.getEntName()) + "&content=" + Uri.encode(couponsDetailInfo.getContent()) + "&shareUrl=" +
                Uri.encode(shareUrl) + "&title=" + Uri.encode(couponsDetailInfo.getTitle()) + "&remains=" +
                remains +
                "&channel=1&versionCode=3&invalidCoupon=0";
        String url = "http://m.host.example//priDetail.action?" + extral;

        // Enough points only when the user has a member record here and its points are at least
        // the coupon's cost; example: 100 points against a cost of 80 gives true.
        boolean hasEnoughPoint = false;
        if (mUserMemberInfo != null) {
            if (mUserMemberInfo.getPoint() >= couponsDetailInfo.getConsumePoint()) {
                hasEnoughPoint = true;
            } else
                hasEnoughPoint = false;
        } else
            hasEnoughPoint = false;

        // Builds the points-exchange line from the cost and the coupon title, for example 80 and
        // title T give the cost, the exchange text, then T.
        String pointCoupon = String.format("%d积分兑换%s", couponsDetailInfo.getConsumePoint(), couponsDetailInfo.getTitle());
        startActivity(ScanInfoActivity.newIntentFromEntCoupons(entId, wapId, url, remains, couponType, shareUrl, shareContent, imagePath,
                couponsDetailInfo.getActivityType(), hasEnoughPoint, pointCoupon));
    }

    /**
     * 截取界面并弹出广告详情
     */
    private void applyBlur() {
        //首先获取整个界面的视图
        View view = this.getWindow().getDecorView();
        //开启绘图缓存
        view.setDrawingCacheEnabled(true);
        //调用getDrawingCache后，获得视图的截图
        view.buildDrawingCache(true);
        // The decor view's drawing cache gives a bitmap of the whole window as it is drawn now.
        Bitmap bmp1 = view.getDrawingCache();
        //需要获取statua bar的高度
        int height = getOtherHeight();
        // Crops off the bars; example: a 1920-pixel-high capture with an offset of 168 keeps rows
        // 168 to 1919, 1752 pixels high.
        Bitmap bmp2 = Bitmap.createBitmap(bmp1, 0, height, bmp1.getWidth(), bmp1.getHeight() - height);
        // The popup only opens when the ad text does not fit on one line, since a single line is
        // already fully visible.
        if (!entAdTxt.isOneLine()) {
            AdDetailPopupWindow popupWindow = new AdDetailPopupWindow(this, bmp2, entName, adString, entTime);
            popupWindow.showPopupWindow(operation_relative);
        }
    }

    /**
     * 获取状态栏与标题栏的高度
     */
    private int getOtherHeight() {
        // Returns statusBar + (contentTop - statusBar), which equals the content view's top;
        // example: frame top 60 and content top 168 give 168.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBar = frame.top;
        int contentTop = getWindow().findViewById(android.R.id.content).getTop();
        int titleBar = contentTop - statusBar;
       return statusBar+titleBar;
    }

    /** --------------------------- 扫码 ------------------------**/


    @Override
    public void seatSuccess(WaitOrderSeatResult result) {
        // Once seated, the popup shows the desk info for the going order, the scanner mode ends
        // and the button returns to the order-now text.
        String deskInfo = result.getDeskInfo();
        WaitOrderSelectDishPopupWindow popupWindow = new WaitOrderSelectDishPopupWindow(this, deskInfo, entGoingOrderInfo);
        popupWindow.showPopupWindow(operation_relative);
        isToScan = false;
        if (manager != null && manager.getDeskInfo() != null)
            manager.getDeskInfo().setSubmitWay(-1); // 已入座，清除提交方式
        nowPayBtn.setText("立即下单");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void seatFailure() {
        // On failure only the dialog closes; isToScan and the scan button text stay as they were.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCheckSpecialMealSuccess(GetSpecialMealResult result) {
        // Each flag is 0 or 1; both 0 hides the section, and one flag alone stretches its tile to
        // full width with the long image.
        int hasSetMeal = result.getHasSetMeal();
        int hasSpecial = result.getHasSpecial();
        if (hasSetMeal == 0 && hasSpecial == 0) {
            ll_special_meal.setVisibility(View.GONE);
        } else {
            ll_special_meal.setVisibility(View.VISIBLE);
            if (hasSetMeal == 1 && hasSpecial == 1) {
                fl_set_meal.setVisibility(View.VISIBLE);
                fl_special_dish.setVisibility(View.VISIBLE);
                iv_set_meal.setImageResource(R.mipmap.set_meal);
                iv_special_dish.setImageResource(R.mipmap.special_dish);
            } else if (hasSetMeal == 1) {
                fl_set_meal.setVisibility(View.VISIBLE);
                fl_special_dish.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = fl_set_meal.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                fl_set_meal.setLayoutParams(params);
                iv_set_meal.setImageResource(R.mipmap.set_meal_long);
            } else {
                fl_special_dish.setVisibility(View.VISIBLE);
                fl_set_meal.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = fl_special_dish.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                fl_special_dish.setLayoutParams(params);
                iv_special_dish.setImageResource(R.mipmap.special_dish_long);
            }
        }
        // Click listeners are set only for the kinds that exist, and each opens the menu at its
        // own section.
        if (hasSetMeal == 1) {
            iv_set_meal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTakeOrder(Constant.DishMenuPosition.SET_MEAL);
                }
            });
        }
        if (hasSpecial == 1) {
            iv_special_dish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTakeOrder(Constant.DishMenuPosition.SPECIAL_DISH);
                }
            });
        }
    }

    @Override
    public void onCheckSpecialMealFailure() {
        // A failed check hides the section if it is showing.
        if (ll_special_meal.getVisibility() != View.GONE) {
            ll_special_meal.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void requestPermission() {
        // Runs only with CALL_PHONE granted, through the generated dispatcher, and dials the
        // merchant phone from the detail.
        CallUtil.call(this, entPhone);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showWhy(PermissionRequest request) {
        // Rationale dialog with the permission explanation and cancel and confirm labels, given
        // the pending request so the user can proceed.
        String[] dialogMsg = {getString(R.string.phone_permission_warn), "取消", "知道了"};
        PermissionUtil.showPermissionDialog(this, request, false,
                null, dialogMsg, "请授权咕咕拨打电话权限");
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void gotoSetting() {
        // After "never ask again" the dialog has no request to continue and offers to open the
        // settings instead.
        String[] dialogMsg = {getString(R.string.phone_permission_warn_again), "取消", "去设置"};
        PermissionUtil.showPermissionDialog(this, null, true,
                null, dialogMsg, "请授权咕咕拨打电话权限");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void requestAgain() {
        // A denied request only shows a toast.
        ToastUtil.showToast("申请权限失败");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the generated dispatcher, which calls requestPermission or
        // one of the handlers above.
        EntDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * EventBus delivers this on the main thread; a member-activation string closes the screen and
     * any other string is ignored.
     */
    public void onEventMainThread(String action){
        if("ACTIVATE_MEMBER_SUCCESS".equals(action)){
            finish();
        }
    }
}
