/*
 * Shows one restaurant's menu, fills a shared shopping cart and submits that cart as a new order,
 * an added-dish order or a change to an existing order. onCreate wires views, receivers and
 * presenters, then loadData fetches member data before loadDish fetches the menu, and in modify
 * mode the previously chosen dishes first. onGetDish stores the menu, builds the privilege strip
 * and cart popup, picks a display fragment and merges any earlier dishes into the cart. The
 * ShoppingCarManager singleton is the shared state: cart changes come back as ShoppingCar events
 * that refresh totals and show limit toasts. Submitting goes through a login check and
 * commitOrder, and a presenter callback then opens the next order screen.
 */
package com.valmezo.nncc.activitys.dish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.LoginActivity;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.order.WaitOrderActivity;
import com.valmezo.nncc.adapters.VerticalScrollViewAdapter;
import com.valmezo.nncc.adapters.VerticalScrollViewAdapter.ItemData;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.CommitOrderInfo;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.GetUsePriResult;
import com.valmezo.nncc.bean.MemberLevelsSettingInfo;
import com.valmezo.nncc.bean.ReturnCouponDP;
import com.valmezo.nncc.bean.dish.CommitModifyDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.DishPriviligeInfo;
import com.valmezo.nncc.bean.dish.GetModifyDishInfoResult;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.bean.dish.ModifyDishInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitPreOrderResult;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.common.Constant;
import com.valmezo.nncc.fragments.DishMenu.LargeModelFragment;
import com.valmezo.nncc.fragments.DishMenu.NoImgModelFragment;
import com.valmezo.nncc.fragments.DishMenu.SmallModelFragment;
import com.valmezo.nncc.fragments.DishMenu.SuperModelFragment;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.listener.CommonRequestListener;
import com.valmezo.nncc.networks.MemberHttpRequest;
import com.valmezo.nncc.popupwindow.DishPrivilegeDetailPopupWindow;
import com.valmezo.nncc.popupwindow.ShoppingCarPopupWindow;
import com.valmezo.nncc.presenter.ICheckUsePriPresenter;
import com.valmezo.nncc.presenter.ICommitPreOrderPresenter;
import com.valmezo.nncc.presenter.IGetDishPresenter;
import com.valmezo.nncc.presenter.impl.CheckUsePriPresenter;
import com.valmezo.nncc.presenter.impl.CommitPreOrderPresenter;
import com.valmezo.nncc.presenter.impl.GetDishPresenter;
import com.valmezo.nncc.presenter.view.ICheckUsePriView;
import com.valmezo.nncc.presenter.view.ICommitPreOrderView;
import com.valmezo.nncc.presenter.view.IGetDishView;
import com.valmezo.nncc.receiver.LogInReceiver;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.utils.ToastUtil;
import com.valmezo.nncc.view.DialogLoading;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.xyzlf.vertical.autoscroll.VerticalScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for the menu, pre-order and privilege-check presenters, the cart
 * popup's commit button and the helper's retry button, so most of its flow is driven by these
 * interface methods.
 */
public class EntDishListActivity extends BaseActivity implements IGetDishView, ShoppingCarPopupWindow.OnCommitOrderClicked, ICommitPreOrderView, AbsViewHelper.OnOrderStatusListener,ICheckUsePriView {

    private final String TAG = getClass().getSimpleName();


    /**
     * Intent extra keys written by the newIntent factories and read back one by one in
     * getIntentData.
     */
    public final static String ENT_ID = "ent_id";
    public final static String ORDER_ID = "order_id";
    public final static String ENT_NAME = "ent_name";
    public final static String IS_ELECTRONIC_MENU = "isElectronicMenu";
    public final static String IS_CHECK_SHOPPING_CAR = "isCheckShoppingCar";
    public final static String IS_MODIFY = "isModify";
    public final static String IS_WAIT = "isWait";
    public final static String TO_WHERE = "toWhere";

    /**
     * Member level id passed by every factory; when it is empty, loadData skips both member
     * requests and treats the user as a non-member.
     */
    private static final String MEMBER_LEVEL_ID = "member_level_id";
    private String memberLevelId;
    /**
     * toWhere
     */
    private int toWhere;

    /**
     * model常量
     */
    private static final int MODEL_SMALL_IMG = 1;
    /**
     * Display models; setDefaultModel replaces the large-image default once the menu arrives, and
     * rememberModel keeps that server choice so changeModel can toggle between it and the no-image
     * list.
     */
    private static final int MODEL_LARGE_IMG = 2;
    private static final int MODEL_NO_IMG = 3;
    private static final int MODEL_SUPER_IMG = 4;
    private int model = MODEL_LARGE_IMG;
    private int rememberModel;

    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_original_price)
    TextView tv_total_original_price;
    @BindView(R.id.rl_dish_num)
    RelativeLayout rl_dish_num;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_dish_join_privilege)
    TextView dishJoinPrivilegeTxt;
    @BindView(R.id.ll_dish_privilege)
    RelativeLayout dishPrivilegeLay;
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.ll_cover)
    LinearLayout ll_cover;
    @BindView(R.id.get_ready_lay)
    RelativeLayout get_ready_lay;
    @BindView(R.id.ll_privilege)
    LinearLayout ll_privilege;
    /**
     * Used only when more than one privilege line exists; a single line is inflated into
     * ll_privilege instead.
     */
    @BindView(R.id.vertical_scroll_view)
    VerticalScrollView verticalScrollView;

    private FragmentManager fragmentManager = null;
    /**
     * All four fragments are created once in initFragment and swapped in with replace, so each
     * keeps being the same instance across model switches.
     */
    private SmallModelFragment smallModelFragment = null;
    private LargeModelFragment largeModelFragment = null;
    private NoImgModelFragment noImgModelFragment = null;
    private SuperModelFragment superModelFragment = null;

    /**
     * Shown while an order is being committed and stopped in each of commitSuccess, commitError
     * and modifySuccess.
     */
    private DialogLoading loadingDialog = null;
    /**
     * Covers ll_cover with loading, empty and network-error views; its retry button comes back
     * through onClickButton.
     */
    private AbsViewHelper helper = null;

    /** 购物车角标 **/
    BadgeView badgeView = null;
    /**
     * Created in initPopupWindow only after the menu loads; the cart and ready buttons show it.
     */
    ShoppingCarPopupWindow popup = null;

    /**
     * Fires commitOrder when a login broadcast arrives, finishing a commit that onCommitClick
     * deferred to the login screen.
     */
    private LogInReceiver receiver = null;

    //购物车管理单例
    private ShoppingCarManager manager = null;
    //presenter
    private IGetDishPresenter presenter = null;
    private ICommitPreOrderPresenter commitOrderPresenter = null;
    private ICheckUsePriPresenter checkUsePriPresenter = null;

    //数据
    /** ent_id **/
    private String entId = null;
    /** ent_name **/
    private String entName = null;
    /** order_id **/
    private String orderId = null;
    //扫码的信息
    private GetDeskInfoResult scanResultInfo = null;
    //菜单数据
    private GetDishResult mDishMenu = null;
    /** 是否是电子菜单 **/
    private boolean isElectronicMenu = false;
    /** 是否是修改 **/
    private boolean isModify = false;
    /** 是否是待下单 **/
    private boolean isWait = false;
    /** 是否使用优惠券 **/
    private boolean isUsePri = false;
    /** 是否是从修改页面过来 **/
    private boolean isFromModify = false;
    //可否查看优惠详情
    private boolean canCheckedPrivilegeDetail = false;

    /**
     * 是否是加菜
     */
    private static boolean isAddDish = false;
    //加菜 修改
    GetModifyDishInfoResult modifyDishInfoResult = null;
    //VIP信息
    private String bannerPointInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_ent_dish);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        // Registers for ShoppingCar events handled in onEventMainThread; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        register();
        getIntentData();
        initObj();
        initView();
        initFragment();
        loadData();
    }

    /**
     * Plain browsing entry; it resets the static isAddDish flag, which is read later by initObj,
     * initPopupWindow and the toasts, so the flag always reflects the last factory used.
     */
    public static Intent newIntent(String ent_id, String ent_name,
                                   boolean isElectronicMenu, final int toWhere, String memberLevelId) {
        isAddDish = false;
        Intent intent = new Intent(App.getInstance(), EntDishListActivity.class);
        intent.putExtra(ENT_ID, ent_id);
        intent.putExtra(ENT_NAME, ent_name);
        intent.putExtra(IS_ELECTRONIC_MENU, isElectronicMenu);
        intent.putExtra(TO_WHERE, toWhere);
        intent.putExtra(MEMBER_LEVEL_ID, memberLevelId);
        return intent;
    }

    /**
     * Entry after a desk scan: the desk info travels as a Parcelable under "scanResultInfo" and
     * later selects the submit way in commitOrder; no electronic-menu extra is set, so that flag
     * stays false.
     */
    public static Intent newIntent(String ent_id, String ent_name,
                                   GetDeskInfoResult info, final int toWhere, String memberLevelId) {
        isAddDish = false;
        Intent intent = new Intent(App.getInstance(), EntDishListActivity.class);
        intent.putExtra("scanResultInfo", info);
        intent.putExtra(ENT_ID, ent_id);
        intent.putExtra(ENT_NAME, ent_name);
        intent.putExtra(TO_WHERE, toWhere);
        intent.putExtra(MEMBER_LEVEL_ID, memberLevelId);
        return intent;
    }

    /**
     * 加菜调入
     */
    public static Intent newIntent(String ent_id,String order_id, String ent_name, final int toWhere, String memberLevelId) {
        isAddDish = true;
        Intent intent = new Intent(App.getInstance(), EntDishListActivity.class);
        intent.putExtra(ENT_ID, ent_id);
        intent.putExtra(ENT_NAME, ent_name);
        intent.putExtra(ORDER_ID, order_id);
        intent.putExtra(TO_WHERE, toWhere);
        intent.putExtra(MEMBER_LEVEL_ID, memberLevelId);
        return intent;
    }

    /**
     * 修改订单进入
     */
    public static Intent newModifyIntent(String ent_id,String order_id, String ent_name, final int toWhere, String memberLevelId) {
        isAddDish = true;
        Intent intent = newIntent(ent_id, order_id, ent_name, toWhere, memberLevelId);
        intent.putExtra(IS_MODIFY, true);
        intent.putExtra(TO_WHERE, toWhere);
        return intent;
    }

    /**
     * 修改待下单进入
     */
    public static Intent newModifyIntentForWait(String ent_id,String order_id, String ent_name, final int toWhere, String memberLevelId) {
        isAddDish = true;
        Intent intent = newIntent(ent_id, order_id, ent_name, toWhere, memberLevelId);
        intent.putExtra(IS_MODIFY, true);
        intent.putExtra(IS_WAIT, true);
        intent.putExtra(TO_WHERE, toWhere);
        return intent;
    }

    /**
     * The receiver only reacts to the login action string given here; it must be unregistered in
     * onDestroy, which happens there.
     */
    private void register() {
        receiver = new LogInReceiver();
        receiver.setLogInListener(new LogInReceiver.LogInListener() {

            @Override
            public void onLogin() {
                commitOrder();
            }
        });
        registerReceiver(receiver, new IntentFilter("com.valmezo.android.gugu.receiver.login"));
    }

    /**
     * Totals, badge and privilege text are read from the cart singleton, so a cart kept from an
     * earlier screen shows right away. The right icon stays hidden until initModel or setRightImg
     * reveals it.
     */
    private void initView() {
        tv_title.setText("菜单");

        iv_right_icon.setVisibility(View.GONE);
        iv_right_icon.setImageResource(R.drawable.switch_dish_model);
        //电子菜单隐藏底部下单栏
        if (isElectronicMenu) {
            get_ready_lay.setVisibility(View.GONE);
        }
        tv_total_price.setText(manager.getDoubleTotalPrice());
        setOriginalTotalPrice();

        /** 角标 **/
        badgeView = new BadgeView(this);
        badgeView.setTargetView(rl_dish_num);
        badgeView.setBackground(10, getResources().getColor(R.color.white));
        badgeView.setTextColor(getResources().getColor(R.color.txt_color_green));
        badgeView.setBadgeCount(manager.getTotalNum());

        // The privilege text appears only while the cart total is above zero; an empty cart clears
        // it.
        if(manager.getTotalPrice() > 0) {
            String privilegeInfo = manager.getPrivilegeInfo();
            dishJoinPrivilegeTxt.setText(privilegeInfo);
        } else {
            dishJoinPrivilegeTxt.setText("");
        }
    }

    /**
     * 设置原价
     */
    private void setOriginalTotalPrice() {
        int originalTotalPrice = manager.getOriginalTotalPrice();
        int specialTotalPrice = manager.getTotalPrice();
        if (originalTotalPrice > 0
                && originalTotalPrice != specialTotalPrice) {
            tv_total_original_price.setVisibility(View.VISIBLE);
            tv_total_original_price.setText(manager.getDoubleOriginalTotalPrice());
            tv_total_original_price.getPaint().setFlags(tv_total_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_total_original_price.setVisibility(View.GONE);
        }
    }

    /**
     * The presenters report back to this activity through its view interfaces. manager is the
     * process-wide cart singleton that the fragments and popup share, and it receives the static
     * add-dish flag here.
     */
    private void initObj() {
        loadingDialog = new DialogLoading(this);
        loadingDialog.setProgressText("正在提交订单");

        helper = new AbsViewHelper(this, ll_cover);
        helper.setOrderStatusListener(this);

        presenter = new GetDishPresenter(this);
        commitOrderPresenter = new CommitPreOrderPresenter(this);
        checkUsePriPresenter = new CheckUsePriPresenter(this);
        manager = ShoppingCarManager.getShoppingCarManager();
        manager.setAddDish(EntDishListActivity.this.isAddDish());
    }



    @SuppressLint("InflateParams")
    private void showDishPrivilege() {
        if(bannerPointInfo == null || mDishMenu == null) {
            return;
        }

        List<String> showPrivilege = mDishMenu.getPrivilegeInfoData();
        if(showPrivilege.size() == 0 && TextUtils.isEmpty(bannerPointInfo)) {
            dishPrivilegeLay.setVisibility(View.GONE);
            noImgModelFragment.setShowPrivilege(false);
        } else {
            dishPrivilegeLay.setVisibility(View.VISIBLE);
            noImgModelFragment.setShowPrivilege(true);
            List<String> privilegeStrList = new ArrayList<>();
            canCheckedPrivilegeDetail = true;

            // The banner counts as one more line when non-empty, e.g. 2 menu privileges plus a
            // banner gives 3 and uses the scrolling view, while 0 privileges plus a banner gives 1
            // and uses the single row with the point icon.
            int privilegeCount = showPrivilege.size() + (TextUtils.isEmpty(bannerPointInfo) ? 0 : 1) ;

            if(privilegeCount > 1) {

                privilegeStrList.addAll(showPrivilege);

                verticalScrollView.setVisibility(View.VISIBLE);
                List<ItemData> datas = new ArrayList<>();
                // The icon is chosen by text: containing 折 gives the sale icon, containing 返 the
                // return icon, starting with 满 or 每 the minus icon; anything else keeps resource
                // 0.
                for(String str : showPrivilege) {
                    int resource = 0;
                    if(str.contains("折")) {
                        resource = R.mipmap.icon_sale;
                    } else if(str.contains("返")) {
                        resource = R.mipmap.icon_return;
                    } else if (str.startsWith("满") || str.startsWith("每")) {
                        resource = R.mipmap.icon_minus;
                    }
                    datas.add(new ItemData(str, resource));
                }
                if(!TextUtils.isEmpty(bannerPointInfo)) {
                    datas.add(new ItemData(bannerPointInfo,R.mipmap.point_small ));
                }
                VerticalScrollViewAdapter adapter = new VerticalScrollViewAdapter(datas);
                verticalScrollView.setAdapter(adapter);
                verticalScrollView.start();

            } else if (privilegeCount ==1) {
                verticalScrollView.setVisibility(View.GONE);
                ll_privilege.setVisibility(View.VISIBLE);
                // 显示单条优惠信息
                View privilegeView = getLayoutInflater().inflate(R.layout.item_ent_dish_privilege, null);

                TextView dishPrivilegeTxt = (TextView) privilegeView.findViewById(R.id.tv_dish_privilege);
                ImageView privilegeTypeIV = (ImageView) privilegeView.findViewById(R.id.iv_privilege_type);
                if(showPrivilege.isEmpty())  {
                    dishPrivilegeTxt.setText(bannerPointInfo);
                    privilegeTypeIV.setImageResource(R.mipmap.point_small);
                } else {
                    String text = showPrivilege.get(0);
                    dishPrivilegeTxt.setText(showPrivilege.get(0));
                    int resource = 0;
                    if(text.contains("折")) {
                        resource = R.mipmap.icon_sale;
                    } else if(text.contains("返")) {
                        resource = R.mipmap.icon_return;
                    } else if (text.startsWith("满") || text.startsWith("每")) {
                        resource = R.mipmap.icon_minus;
                    }
                    privilegeTypeIV.setImageResource(resource);
                }
                ll_privilege.addView(privilegeView);
            }
        }
    }

    /**
     * The popup is created before the early return, so it exists even for an empty menu and the
     * cart buttons can still show it.
     */
    private void initPopupWindow() {
        popup = new ShoppingCarPopupWindow(this, this,isAddDish, isWaitOrder());
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);

        if(mDishMenu == null || mDishMenu.getDishMenu() == null
                || mDishMenu.getDishMenu().size() == 0) {
            return;
        }

        List<Dish> targetList = new ArrayList<>();
        // Flattens every dish of every non-null group so dishes of group type 4 can be picked out;
        // setHasTableWare is only called when at least one was found.
        for(MenuInfo menuInfo : mDishMenu.getDishMenu()) {
            if(menuInfo != null) {
                targetList.addAll(menuInfo.getDishList());
            }
        }

        // 分组类型4为餐具
        List<Dish> tableList = null;
        for (Dish dish : targetList) {
            if (dish.getGroupType() == 4) {
                if(tableList == null) {
                    tableList = new ArrayList<>();
                }
                tableList.add(dish);
            }
        }

        if(tableList != null) {
            popup.setHasTableWare(tableList);
        }
    }

    private void initFragment() {
        // Must run before any network reply arrives, because showDishPrivilege and initModel use
        // these instances.
        fragmentManager = getSupportFragmentManager();
        smallModelFragment = new SmallModelFragment();
        largeModelFragment = new LargeModelFragment();
        noImgModelFragment = new NoImgModelFragment();
        superModelFragment = new SuperModelFragment();
    }

    /**
     * True when the scanned desk reports a wait order or the intent carried IS_WAIT; it picks the
     * popup mode and the screen opened after a successful submit.
     */
    public boolean isWaitOrder(){

        return (scanResultInfo != null && scanResultInfo.isWaitOrder()) || isWait;
    }

    /**
     * Each extra is read only when present, so fields keep their declared defaults for intents
     * built by factories that omit them.
     */
    private void getIntentData(){
        if (getIntent().hasExtra(ENT_ID)) {
            entId = getIntent().getStringExtra(ENT_ID);
        }
        if (getIntent().hasExtra(ENT_NAME)) {
            entName = getIntent().getStringExtra(ENT_NAME);
        }
        if (getIntent().hasExtra(ORDER_ID)){
            orderId = getIntent().getStringExtra(ORDER_ID);
        }
        if (getIntent().hasExtra(IS_ELECTRONIC_MENU)) {
            isElectronicMenu = getIntent().getBooleanExtra(IS_ELECTRONIC_MENU, false);
        }
        if(getIntent().hasExtra("scanResultInfo")) {
            scanResultInfo = getIntent().getParcelableExtra("scanResultInfo");
        }
        if(getIntent().hasExtra(IS_MODIFY)) {
            isModify = getIntent().getBooleanExtra(IS_MODIFY, true);
        }
        if(getIntent().hasExtra(IS_WAIT)) {
            isWait = getIntent().getBooleanExtra(IS_WAIT, true);
        }
        if(getIntent().hasExtra(TO_WHERE)) {
            toWhere = getIntent().getIntExtra(TO_WHERE, Constant.DishMenuPosition.NORMAL);
        }
        if(getIntent().hasExtra(MEMBER_LEVEL_ID)) {
            memberLevelId = getIntent().getStringExtra(MEMBER_LEVEL_ID);
        }
    }

    /**
     * Hides the data area and shows the loading cover; onClickButton runs this again on retry.
     * With a member level the banner and level requests run in parallel, and only the level reply
     * continues to loadDish.
     */
    private void loadData() {
        setHasData(false);
        helper.setLoadingView();

        if(!TextUtils.isEmpty(memberLevelId)) {
            //获取菜单Banner，当有会员Id时，VIP信息都需要获取
            MemberHttpRequest.getPointBannerInfoInDishList(entId, memberLevelId, new CommonRequestListener<String>() {
                @Override
                public void response(String obj) {
                    // An empty reply is stored as "" rather than left null, so showDishPrivilege
                    // no longer returns early.
                    if(TextUtils.isEmpty(obj)) {
                        bannerPointInfo = "";
                    } else {
                        bannerPointInfo= obj;
                    }

                    showDishPrivilege();
                }
            });

            //获取会员等级信息
            // The menu is asked for only after this reply: its dishes take the level's groups without privilege.
            MemberHttpRequest.getMemberLevelDetail(entId, memberLevelId, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    // A null reply is replaced by an empty settings object, so the manager always
                    // holds one before the menu loads.
                    manager.setMemberLevelsSettingInfo(obj != null ? (MemberLevelsSettingInfo) obj : new MemberLevelsSettingInfo());
                    loadDish();
                }
            });
        } else {
            //无会员等级
            bannerPointInfo = "";
            // Without a member level the cart is told the user is not a member and gets empty
            // level settings before the menu is requested.
            manager.setMember(false);
            manager.setMemberLevelsSettingInfo(new MemberLevelsSettingInfo());
            loadDish();
        }
    }

    private void loadDish() {
            /** 待下单的修改进来 获取已选择的菜 **/
        if(isModify && !TextUtils.isEmpty(orderId)) {
            presenter.getChosenDish(orderId);
            // Suppresses the cart toasts in onEventMainThread while the earlier dishes are loaded
            // into the cart; onGetDish clears it again.
            isFromModify = true;
        /** 在线点菜 **/
        } else {
            checkUsePriPresenter.checkUsedPri(entId);
                /** 获取菜单 **/
            presenter.getDish(entId);
        }

    }

    /**
     * 获取菜单成功
     */
    @Override
    public void onGetDish(GetDishResult result) {
        // mDishMenu must be set before showDishPrivilege, initPopupWindow and setDefaultModel,
        // which read it; the fragments placed by setDefaultModel get it through getData.
        setHasData(true);
        mDishMenu = result;

        showDishPrivilege();
        initPopupWindow();
        setDefaultModel();
        rl_right.setVisibility(View.VISIBLE);

        manager.setDishPriviligeInfo(result.getDishPriviligeInfo());
        // For each earlier dish, scans the groups that have excluded dishes and stops at the first
        // one that excludes it from all privileges or from member privileges, marking the dish
        // accordingly. The cart is then rebuilt from the marked list.
        if (modifyDishInfoResult != null) {
            List<MenuInfo> dishMenu = result.getDishMenu();
            List<ModifyDishInfo> dishJa = modifyDishInfoResult.getDishJa();
            if (dishJa != null) {
                for (ModifyDishInfo dish : dishJa) {
                    String dishId = dish.getDishId();
                    for (MenuInfo info : dishMenu ) {
                        if (info.isNoJoinPri()) {
                            if (info.isNoJoinPriInThisGroup(dishId)) {
                                dish.setNoJoinPri(true);
                                break;
                            } else if(info.isNoJoinMemberPri(dishId)) {
                                dish.setNoJoinMemberPri(true);
                                break;
                            }
                        }
                    }
                }
            }
            // This local shadows the field but comes from the same getShoppingCarManager call used
            // in initObj.
            ShoppingCarManager manager = ShoppingCarManager.getShoppingCarManager();
            manager.changeToShoppingCar(modifyDishInfoResult);
        }
        isFromModify = false;
    }

    private void createTest() {
    }

    @Override
    public void onEmpty() {
        setHasData(false);
        helper.setDataError();
        helper.setDataErrorView(R.mipmap.no_dish_img, "商家好像忘记上菜了呢",false);

    }

    @Override
    public void onComplete() {
        setHasData(false);
        helper.clearViewAndGone();
        helper.cancelAnimation();
    }

    @Override
    public void onError(String error) {
        setHasData(false);
        helper.setNetErrorView();
    }

    /**
     * Visibility is only changed when it differs from the target, so repeated calls do nothing.
     */
    private void setHasData(boolean hasData) {
        if(hasData) {
            if(rl_data.getVisibility() != View.VISIBLE) {
                rl_data.setVisibility(View.VISIBLE);
            }
        } else {
            if(rl_data.getVisibility() != View.GONE) {
                rl_data.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.back, R.id.rl_right, R.id.get_ready, R.id.rl_dish_num})
    void onClick(View v) {
        switch (v.getId()){

            case R.id.back:
                finish();
                break;
            //切换菜单样式
            case R.id.rl_right:
                changeModel();
                break;
            case R.id.rl_dish_num:
            case R.id.get_ready:

                if(!manager.hasDish()) {
                    ToastUtil.showToast("您还没有选择菜哦");
                } else {
                    popup.showPopupWindow(get_ready_lay);
                }
                break;
        }
    }

    @OnClick(R.id.tv_dish_join_privilege)
    void onPrivilegeClicked() {
        if(canCheckedPrivilegeDetail) {
            applyBlur();
        }
    }

    /**
     * 显示优惠界面
     */
    private void applyBlur() {
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap  bmp1 = view.getDrawingCache();

        int height = getOtherHeight();
        List<DishPriviligeInfo> dishPrivilegeInfo =  mDishMenu.getDishPriviligeInfo();
        List<String> returnCouponsInfo = mDishMenu.getReturnCouponList();

        ReturnCouponDP  returnCouponDP = mDishMenu.getReturnCouponDP();

        Bitmap bmp2 = Bitmap.createBitmap(bmp1, 0, height, bmp1.getWidth(), bmp1.getHeight() - height);

        String startTime = mDishMenu.getStartTime();
        String endTime = mDishMenu.getEndTime();
        String time ="";
        // The time range is shown only when both ends are non-empty and not the literal text
        // "null"; otherwise an empty string is passed.
        if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !startTime.equals("null") && !endTime.equals("null")) {
            time = startTime + " - " + endTime;
        }
        DishPrivilegeDetailPopupWindow popupWindow = new DishPrivilegeDetailPopupWindow(this, bmp2, entName, time, dishPrivilegeInfo, returnCouponsInfo, returnCouponDP, bannerPointInfo);

        popupWindow.showPopupWindow(rl_data);
    }

    private int getOtherHeight() {
        // The status bar height plus (content top − status bar height) equals the content view's
        // top. For example, frame top 60 and content top 60 give 60.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int contenttop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        //statusBarHeight是上面所求的状态栏的高度
        int titleBarHeight = contenttop - statusBarHeight;
        return statusBarHeight + titleBarHeight;
    }

    /**
     * 设置默认样式
     */
    private void setDefaultModel() {
        // A picture mode of "0" forces the no-image list whatever menuModel says. Otherwise 1 maps
        // to large, 3 to small and 4 to super, and any other value, including 2, maps to no image.
        int menuModel = mDishMenu.getMenuModel();
        String showPicModel = mDishMenu.getShowPicMod();
        if("0".equals(showPicModel)) {
            model = MODEL_NO_IMG;
        } else {
            switch (menuModel){
                case 1:
                    model = MODEL_LARGE_IMG;
                    break;
                case 3:
                    model = MODEL_SMALL_IMG;
                    break;
                case 4:
                    model = MODEL_SUPER_IMG;
                    break;
                default:
                    model = MODEL_NO_IMG;
                    break;
            }
        }
        rememberModel = model;
        initModel();
    }

    /**
     * 初始化样式
     */
    private void initModel() {
        // commitAllowingStateLoss lets the swap happen even if the menu reply arrives after the
        // activity state was saved. In no-image mode the icon is hidden, and changeModel has no
        // branch for a remembered no-image model, so clicks do nothing then.
        switch (model) {
            case MODEL_SMALL_IMG:
                fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, smallModelFragment).commitAllowingStateLoss();
                setRightImg(true);
                break;

            case MODEL_LARGE_IMG:
                fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, largeModelFragment).commitAllowingStateLoss();
                setRightImg(true);
                break;

            case MODEL_NO_IMG:
                fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, noImgModelFragment).commitAllowingStateLoss();
                iv_right_icon.setVisibility(View.GONE);
                break;

            case MODEL_SUPER_IMG:

                fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, superModelFragment).commitAllowingStateLoss();
                setRightImg(true);
                break;
        }
    }

    /**
     * 改变样式
     */
    private void changeModel() {
        if(rememberModel == MODEL_SMALL_IMG) {
            switch (model) {
                case MODEL_SMALL_IMG:
                    fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, noImgModelFragment).commitAllowingStateLoss();
                    setRightImg(false);
                    model = MODEL_NO_IMG;
                    break;

                case MODEL_NO_IMG:
                    fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, smallModelFragment).commitAllowingStateLoss();
                    setRightImg(true);
                    model = MODEL_SMALL_IMG;
                    break;
            }
        } else if(rememberModel == MODEL_LARGE_IMG) {
            switch (model) {
                case MODEL_LARGE_IMG:
                    fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, noImgModelFragment).commitAllowingStateLoss();
                    setRightImg(false);
                    model = MODEL_NO_IMG;
                    break;

                case MODEL_NO_IMG:
                    fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, largeModelFragment).commitAllowingStateLoss();
                    setRightImg(true);
                    model = MODEL_LARGE_IMG;
                    break;
            }
        } else if(rememberModel == MODEL_SUPER_IMG) {
            switch (model) {
                case MODEL_NO_IMG:
                    fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, superModelFragment).commitAllowingStateLoss();
                    setRightImg(true);
                    model = MODEL_SUPER_IMG;
                    break;

                case MODEL_SUPER_IMG:
                    fragmentManager.beginTransaction().replace(R.id.fl_fragment_content, noImgModelFragment).commitAllowingStateLoss();
                    setRightImg(false);
                    model = MODEL_NO_IMG;
                    break;
            }
        }
    }

    /**
     * 设置顶部按钮图片
     */
    private void setRightImg(boolean hasImg) {
        // The enabled state records whether an image model is showing, and the icon is made
        // visible in either case.
        iv_right_icon.setEnabled(hasImg);
        if (iv_right_icon.getVisibility() != View.VISIBLE) {
            iv_right_icon.setVisibility(View.VISIBLE);
        }
    }

    //提供方法给Fragment获取菜单数据
    public GetDishResult getData() {
        return mDishMenu;
    }

    @Override
    public void getModifyDishSuccess(GetModifyDishInfoResult result) {
        //拿到修改数据后请求获取菜单
        modifyDishInfoResult = result;
        presenter.getDish(entId);
    }

    //获取修改出错时，正常获取菜单
    @Override
    public void getModifyDishError() {
        presenter.getDish(entId);
    }



    public boolean isElectronicMenu(){
        return isElectronicMenu;
    }

    public String getEntId(){return entId;}

    public String getOrderId(){return orderId;}

    /**
     * Returns the static flag, which reflects the most recent factory call rather than this
     * instance's own intent.
     */
    public boolean isAddDish(){return isAddDish;}

    public GetDeskInfoResult getDeskInfoResult(){
        return scanResultInfo;
    }

    public String getEntName() {
        return entName;
    }

    public int getToWhere() {
        return toWhere;
    }

    public boolean isModify() {
        return isModify;
    }

    /**
     * greenrobot EventBus delivers this on the main thread by method name. Totals, badge and
     * privilege text are refreshed on every event, while toasts appear only for user adds outside
     * modify loading. The checks run in order: a special price unavailable now, then a special
     * that cannot be combined with an active coupon or privilege, then the special-price quantity
     * limit.
     */
    public void onEventMainThread(ShoppingCar car) {
        if(car != null) {
            tv_total_price.setText(manager.getDoubleTotalPrice());
            setOriginalTotalPrice();
            badgeView.setBadgeCount(manager.getTotalNum());
            String dishId = car.getDishId();
            if(manager.getTotalPrice() > 0) {
                String privilegeInfo = manager.getPrivilegeInfo();
                dishJoinPrivilegeTxt.setText(privilegeInfo);
            } else {
                dishJoinPrivilegeTxt.setText("");
            }

            if(!isFromModify) {
                // Fires only on the add that brings the dish's special count to 1, so the message
                // appears once per dish rather than on every tap.
                if(!TextUtils.isEmpty(car.getSpecialId())   && !car.isCurrentUsable()
                        && car.isAdd() && manager.getSpecialShoppingCarNum(dishId) == 1) {

                    int unavailableType = car.getUnavailableType();
                    if(unavailableType == 3) {
                        ToastUtil.showToast("本菜仅午市特价");
                    } else if(unavailableType == 4) {
                        ToastUtil.showToast("本菜仅晚市特价");
                    } else if(unavailableType == 1) {
                        ToastUtil.showToast("本菜节假日不可用");
                    } else if(unavailableType == 2) {
                        ToastUtil.showToast("本菜周末不可用");
                    } else if (unavailableType == 5) {
                        ToastUtil.showToast("本菜周末、节假日不可用");
                    }
                } else if(isUsePri && !TextUtils.isEmpty(car.getSpecialId())  && !car.getShare() && car.isAdd() && manager.getSpecialShoppingCarNum(dishId) == 1 ) {

                    int privilegeType = manager.getPrivilegeType();
                    if(privilegeType == 1) {
                        ToastUtil.showToast("您已使用优惠券，特价菜不能同享");
                    } else if(privilegeType == 2) {
                        ToastUtil.showToast("您已享受立减优惠，特价菜不能同享");
                    } else if(privilegeType == 3) {
                        ToastUtil.showToast("您已享受会员优惠，特价菜不能同享");
                    }
                }
                else if(car.getMaxSalesNum() > 0 && car.isAdd() &&  manager.getAllUsedNumById(dishId) == car.getMaxSalesNum()
                        && (manager.getSpecialShoppingCarNum(dishId) + manager.getPreUsedNum(dishId) ==  car.getMaxSalesNum() + 1)) {
                    String numLimitTxt;
                    if(isAddDish) {
                        numLimitTxt = "您已享受" + car.getMaxSalesNum() + "份特价，超出按原价计算";
                    } else {
                        numLimitTxt = "本菜仅限" + car.getMaxSalesNum() + "份特价";
                    }
                    ToastUtil.showToast(numLimitTxt);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityCollector.removeActivity(this);
        unregisterReceiver(receiver);
    }

    @Override
    public void onCommitClick() {
        if(!LoginInfoUtil.isLogin()) {

            startActivity(LoginActivity.newIntent());
        } else {
            popup.dismissPopupWindow();
            loadingDialog.startProgress();
            commitOrder();
        }
    }

    @Override
    public void shoppingCarDismiss() {
        get_ready_lay.setVisibility(View.VISIBLE);
    }


    private void commitOrder() {

        CommitOrderInfo in = new CommitOrderInfo();
        if(scanResultInfo != null && scanResultInfo.isWaitOrder())  {
            in.setSubmitWay(3);
            in.setIsScanQr(1);
        }
        else if(scanResultInfo != null) {
            String deskNo = scanResultInfo.getDeskId();
            in.setDeskNo(deskNo);
            in.setIsScanQr(1);
        } else {
            in.setDeskNo("");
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
        List<ShoppingCar> shoppingCarList = manager.getSortShoppingCar();
        // Cart entries with a special id but zero special units lose the id, so they are sent as
        // ordinary dishes; this changes the objects returned by getSortShoppingCar.
        for(ShoppingCar shoppingCar : shoppingCarList) {
            if(!TextUtils.isEmpty(shoppingCar.getSpecialId()) && shoppingCar.getSpecialNum() == 0) {
                shoppingCar.setSpecialId(null);
            }
        }
        in.setDishList(shoppingCarList);

        // The whole CommitOrderInfo goes out as one JSON string, and the presenter choice depends
        // on modify mode. For a plain new order, orderId is null because no factory set it.
        Gson gson = new Gson();
        String dishData = gson.toJson(in);
        LogUtils.e("DishData", dishData);

        if(isModify) {
            commitOrderPresenter.modifyToSubmit(dishData, orderId);
        } else {
            commitOrderPresenter.commitAddOrder(dishData, orderId);
        }
    }

    @Override
    public void commitSuccess(CommitPreOrderResult result) {
        String tempOrderId = result.getTempOrderId();
        String shopId = result.getShopId();
        String orderId = TextUtils.isEmpty(tempOrderId) ? shopId: tempOrderId;
        if(isWaitOrder()) {
            LoginInfoUtil.saveUseablePrivilege(result.getOrderId(), manager.getDishPrivilege());
            startActivity(WaitOrderActivity.newIntent(orderId, entId, entName));
        } else {
            startActivity(CommitOrderActivity.newIntent(orderId));
        }
        loadingDialog.stopProgress();

        Intent intent = new Intent();
        intent.setAction("action.order_changed");
        sendBroadcast(intent);
    }

    @Override
    public void commitError() {
        // The loading dialog is always stopped. In add-dish mode the popup is closed; otherwise
        // the popup stays.
        if(isAddDish) {
            ToastUtil.showToast("加菜失败");
            popup.dismissPopupWindow();
        } else {
            ToastUtil.showToast("订单提交失败");
        }
        loadingDialog.stopProgress();
    }

    @Override
    public void modifySuccess(CommitModifyDishResult result) {
        String orderId = result.getOrderId();
        if(isWaitOrder()) {
            LoginInfoUtil.saveUseablePrivilege(orderId, manager.getDishPrivilege());
            startActivity(WaitOrderActivity.newIntent(orderId, entId, entName));
        } else {
            startActivity(CommitOrderActivity.newIntent(orderId));
        }
        loadingDialog.stopProgress();

        Intent intent = new Intent();
        intent.setAction("action.order_changed");
        sendBroadcast(intent);
    }

    @Override
    public void onClickButton(String flag) {
        loadData();
    }

    @Override
    public void onCheckUsePriSuccess(GetUsePriResult result) {
        isUsePri = result.getUseCoupon();
        manager.setUsePri(result.getUseCoupon());
        manager.setPrivilegeType(result.getPrivilegeType());
        manager.setUsedSpecialNumList(result.getSpecialDishes());

    }

    @Override
    public void onCheckUsePriFailure() {

    }
}
