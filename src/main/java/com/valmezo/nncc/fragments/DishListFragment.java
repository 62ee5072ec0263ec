/*
 * Shows one merchant's menu as two linked lists, with group names on the left and a pinned-header
 * dish list on the right, plus a cart badge, a running total and a checkout bar. onCreate reads
 * the launch arguments, and onCreateView builds the listeners, then the views and adapters, then
 * requests the menu. OnGetDish stores the groups, reconciles cart prices with the menu and calls
 * initLeftAndRight, which rebuilds both lists and per-group counts from the app-wide
 * App.shopping_cart_list and App.food_badge_list. Scrolling the right list moves and highlights
 * the left, and a left click jumps the right list. Cart popups send pre-order or add-dish requests
 * whose listeners either open an order screen or finish the activity.
 */
package com.valmezo.nncc.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.order.CommitOrderActivity;
import com.valmezo.nncc.activitys.MainActivity;
import com.valmezo.nncc.activities.ShopCommitOrderActivity;
import com.valmezo.nncc.adapter.DishListAdapter;
import com.valmezo.nncc.adapter.TreeListAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.http.DishHttpRequest;
import com.valmezo.nncc.http.OrderHttpReqest;
import com.valmezo.nncc.listener.OnAddDishListener;
import com.valmezo.nncc.listener.OnGetDish;
import com.valmezo.nncc.listener.OnGetPreOrderInfoListener;
import com.valmezo.nncc.listener.OnPlusMinusNum;
import com.valmezo.nncc.listener.RefreshDishListFragmentListener;
import com.valmezo.nncc.listener.SetTreeListNoticeListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.bean.order.commitOrder.CommitOrderResult;
import com.valmezo.nncc.bean.home.DishListInfo;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.models.IntellectDishDescInfo;
import com.valmezo.nncc.models.PreOrderInfo;
import com.valmezo.nncc.popupwindow.InquirePopupWindow;
import com.valmezo.nncc.popupwindow.IntellectOrderPopupWindow;
import com.valmezo.nncc.popupwindow.ShoppingCartPopupWindow;
import com.valmezo.nncc.ui.PinnedHeaderListView;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ToastUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function: 点餐列表
 */
public class DishListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView tree_list;//左边
    private TreeListAdapter treeListAdapter;
    private PinnedHeaderListView dish_list;//右边
    private DishListAdapter dishListAdapter;
    private InquirePopupWindow inquirePopupWindow;//询价popwindow
    private RelativeLayout dish_num_relative;//购物车图标
    private RelativeLayout get_ready_lay;
    private BadgeView badgeView;
    private LinearLayout list_lay;
    private TextView total_price_txt;//合计金额
    private TextView get_ready;//去下单

    private OnPlusMinusNum onPlusMinusNum;
    private RefreshDishListFragmentListener refreshDishListFragmentListener;
    private SetTreeListNoticeListener setTreeListNoticeListener;
    private OnAddDishListener onAddDishListener;
    /**
     * Cleared when a left row is clicked, and set again when a right-list scroll stays inside one
     * section.
     */
    private boolean isScroll = true;
    private List<DishListInfo> list;
    private TextView intelligent_order;//智能线上点单
    public View view;

    private View load_view, empty_view, view_net_wrong;
    private ImageView ivLoad, empty_img;
    private TextView tvTip, tvReload, empty_describe, describe_operation, net_tvReload;
    private LinearLayout llAnimation;
    private RelativeLayout parent_lay;
    private LoginInfoUtil utils;//用户信息
    private ShoppingCartPopupWindow shoppingCartPopupWindow;
    private OnGetPreOrderInfoListener onGetPreOrderInfoListener;

    /**
     * Last successful menu response, kept so the smart-order click can read its smart-menu bounds.
     */
    private GetDishResult result;
    /**
     * Every dish of the loaded menu flattened into one list for IntellectOrderPopupWindow, with
     * prices already divided by 100.
     */
    private List<IntellectDishDescInfo> toIntellctList;
    /**
     * Snapshot of App.MERCHANTID taken in onCreate, before this fragment can change it, and handed
     * to DishListAdapter.
     */
    private String lastMerchantId;

    private OnGetDish onGetDish;//获取菜单
    /**
     * mTag picks which order screen opens after a pre-order. mAddOrMake is passed to both popups,
     * and commitSonOrderToServer reads it as a comma-separated pair.
     */
    private String mTag, mAddOrMake, mOrderType;
    /**
     * Set to "0", this hides the checkout bar in initView. Any other value, including the empty
     * default, shows it.
     */
    private String isElectricMenu = "";
    private String merchantId = "", openTime = "", closeTime = "", deskNum = "", deskId = "";
    /**
     * Each instance keeps its own menu list, so loading another merchant's menu leaves it as is.
     */
    private List<DishListInfo> dishList;
    /**
     * Maps a left-list group index to the total count of cart badges for dishes in that group. The
     * same object goes to DishListAdapter and to both setData/initBedge calls, so initLeftAndRight
     * updates it in place.
     */
    private Map<Integer, Integer> map;
    private AnimationDrawable animationDrawable;

    private AbsListView.OnScrollListener m_RightScrollListener;//右边一级菜单滑动监听
    /**
     * Left-list scroll state, recorded by its scroll listener and read by onScrollDirectionChanged
     * to decide whether the left list must follow the right.
     */
    private int m_FirstVisibleItem = 0, m_LeftVisibleCount = 0, m_LeftTotalCount = 0;
    /**
     * Right-list section tracking. lastSection and lastRightFirstVisibleItem hold the previous
     * onScroll values, so the next call can detect a section change and the scroll direction.
     */
    private int currentSection = 0, lastSection = 0, lastRightFirstVisibleItem = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and contain merchantId, because both are dereferenced without a
        // null check. The other keys fall back to "".
        Bundle bundle = getArguments();
        if (!bundle.getString("merchantId").equals("")) {
        }
        merchantId = bundle.getString("merchantId");
        openTime = bundle.getString("openTime", "");
        closeTime = bundle.getString("closeTime", "");
        deskNum = bundle.getString("desknum", "");
        deskId = bundle.getString("DeskId", "");
        mTag = bundle.getString("InOrOut", "");
        mAddOrMake = bundle.getString("AddOrMake", "");
        mOrderType = bundle.getString("OrderType", "");
        isElectricMenu = bundle.getString("IsElectronicMenu", "");

        // Recorded before any plus or minus press in this fragment, which sets App.MERCHANTID to
        // merchantId.
        lastMerchantId = App.MERCHANTID;
        map = new HashMap<Integer, Integer>();
        utils = new LoginInfoUtil(App.getInstance());
        LogUtils.i("TAG", deskId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the lists and totals from the global cart on every resume, so cart changes made
        // on other screens show up here.
        initLeftAndRight();
    }

    @Override
    protected void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dish_list, container, false);
        // initListener must run before initView, because initView passes the listener objects into
        // the adapter and popups. Reversed, they would receive nulls.
        initListener();

        initView(view);

        // With no connection the request is skipped and only the network-error view shows.
        if (CommonUtils.checkNetWorkConnection()) initData();
        else net_error();
        return view;
    }

    private void initOtherView(View v) {
        load_view = v.findViewById(R.id.load_layout);
        empty_view = v.findViewById(R.id.empty_view);
        view_net_wrong = v.findViewById(R.id.view_net_wrong);
        parent_lay = (RelativeLayout) v.findViewById(R.id.parent_lay);

        empty_img = (ImageView) v.findViewById(R.id.data_empty_img);
        empty_describe = (TextView) v.findViewById(R.id.data_empty_describe);
        describe_operation = (TextView) v.findViewById(R.id.data_describe_operation);
        net_tvReload = (TextView) v.findViewById(R.id.net_tvReload);

        llAnimation = (LinearLayout) v.findViewById(R.id.collec_load_layout);
        tvTip = (TextView) v.findViewById(R.id.tvTip);
        ivLoad = (ImageView) v.findViewById(R.id.ivLoad);
        tvReload = (TextView) v.findViewById(R.id.tvReload);

        ivLoad.setBackgroundResource(R.anim.progress_round);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        // The frame animation is started through a Handler 50 ms later instead of right away.
        // loadData repeats the same setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        }, 50);
        describe_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state button closes every activity tracked by ActivityCollector, then
                // broadcasts for MainActivity to switch to tab position 0.
                ActivityCollector.finishAll();
                getActivity().sendBroadcast(new Intent(MainActivity.SetPositionReceiver.SET_POSITION_ACTION).putExtra(MainActivity.SetPositionReceiver.POSITION, 0));
            }
        });

        net_tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the loading view first, then either requests the menu again or falls
                // back to the network-error view.
                loadData();
                if (CommonUtils.checkNetWorkConnection()) initData();
                else net_error();

            }
        });
        empty_img.setBackgroundResource(R.mipmap.collect_empty);
        empty_describe.setText("商家好像忘记上菜了呢！");
        describe_operation.setText("去逛逛吧");

    }

    /**
     * net_error, loadData, dataEmpty and parentShow each make exactly one of the four views
     * visible (error, loading, empty, content) and hide the other three.
     */
    private void net_error() {
        empty_view.setVisibility(View.GONE);
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.VISIBLE);
        parent_lay.setVisibility(View.GONE);
    }

    private void loadData() {
        empty_view.setVisibility(View.GONE);
        load_view.setVisibility(View.VISIBLE);
        view_net_wrong.setVisibility(View.GONE);
        parent_lay.setVisibility(View.GONE);
        ivLoad.setBackgroundResource(R.anim.progress_round);
        animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        }, 50);
    }

    private void dataEmpty() {
        empty_view.setVisibility(View.VISIBLE);
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.GONE);
        parent_lay.setVisibility(View.GONE);
    }

    private void parentShow() {
        empty_view.setVisibility(View.GONE);
        load_view.setVisibility(View.GONE);
        view_net_wrong.setVisibility(View.GONE);
        parent_lay.setVisibility(View.VISIBLE);
    }

    private void initData() {
        LogUtils.e("TAG", "调用获取菜品接口");
        loadData();
        // The result comes back asynchronously through onGetDish, which replaces the loading view
        // with the content, empty or error view.
        DishHttpRequest.getDishListByMerchantId(merchantId, onGetDish, getActivity());
    }

    public void initListener() {
        // Handed to the cart popup so that changes made there can trigger a full rebuild of this
        // fragment's lists and totals.
        refreshDishListFragmentListener = new RefreshDishListFragmentListener() {
            @Override
            public void refresh() {
                initLeftAndRight();
            }
        };

        setTreeListNoticeListener = new SetTreeListNoticeListener() {
            @Override
            public void setTreeListNoticeListener(Map<Integer, Integer> map) {
                // Called by DishListAdapter with its per-group counts, which refresh the left-list
                // badges before the right list redraws.
                treeListAdapter.initBedge(map);
                dishListAdapter.notifyDataSetChanged();
            }
        };

        onGetDish = new OnGetDish() {
            @Override
            public void onGet(boolean b, GetDishResult result) {
                if (b) {
                    LogUtils.e("TAG", "获取菜品成功");
                    // Server prices come in hundredths (fen) and stay so in each DishInfo; readers
                    // divide by 100, e.g. 2550 becomes 25.5. Each dish also gets its group's id,
                    // which initLeftAndRight needs to match badges by dishId and dishGroupId.
                    for (int i = 0; i < result.getDishListInfo().size(); i++) {
                        for (int j = 0; j < result.getDishListInfo().get(i).getDishes().size(); j++) {
                            result.getDishListInfo().get(i).getDishes().get(j).setGroupId(result.getDishListInfo().get(i).getDishGroupId());
                        }
                    }
                    // Reconciles the cart with the fresh menu. A cart item whose dishId is on the
                    // menu gets the menu price divided by 100 as its string price, so 2550 becomes
                    // "25.5". If the id appears in several groups, the last match wins. Items not
                    // on the menu are removed.
                    if (App.shopping_cart_list.size() != 0) {
                        for (int y = 0; y < App.shopping_cart_list.size(); y++) {
                            boolean isUpdate = false;
                            for (int w = 0; w < result.getDishListInfo().size(); w++) {
                                for (int p = 0; p < result.getDishListInfo().get(w).getDishes().size(); p++) {
                                    if (App.shopping_cart_list.get(y).getDishId().equals(result.getDishListInfo().get(w).getDishes().get(p).getDishId())) {
                                        App.shopping_cart_list.get(y).setPrice(result.getDishListInfo().get(w).getDishes().get(p).getPrice() / 100.0 + "");
                                        isUpdate = true;
                                    }
                                }
                            }
                            if (!isUpdate){
                                App.shopping_cart_list.remove(y);
                                // Steps the index back after a removal, so the item that shifted
                                // into slot y is not skipped.
                                y--;
                            }
                        }
                    }

                    DishListFragment.this.result = result;
                    dishList = result.getDishListInfo();
                    // Only a non-null, non-empty group list shows the content. Otherwise the empty
                    // view appears.
                    if (result.getDishListInfo() != null && result.getDishListInfo().size() > 0) {
                        parentShow();
                        dishList = result.getDishListInfo();
                        initLeftAndRight();
                        toIntellctList = new ArrayList<IntellectDishDescInfo>();
                        // The smart-order button shows only when the response has a smart menu
                        // whose isOpenDish is exactly "open".
                        if (result.getSmartMenu() != null) {
                            if ("open".equals(result.getSmartMenu().getIsOpenDish())) {
                                intelligent_order.setVisibility(View.VISIBLE);
                            } else {
                                intelligent_order.setVisibility(View.GONE);
                            }
                        } else {
                            intelligent_order.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < result.getDishListInfo().size(); i++) {
                            for (int j = 0; j < result.getDishListInfo().get(i).getDishes().size(); j++) {
                                IntellectDishDescInfo intellectDishDescInfo = new IntellectDishDescInfo();
                                intellectDishDescInfo.setDishGroupId(result.getDishListInfo().get(i).getDishGroupId());
                                intellectDishDescInfo.setDishId(result.getDishListInfo().get(i).getDishes().get(j).getDishId());
                                intellectDishDescInfo.setDishName(result.getDishListInfo().get(i).getDishes().get(j).getDishName());
                                intellectDishDescInfo.setDishPic(result.getDishListInfo().get(i).getDishes().get(j).getDishPic());
                                intellectDishDescInfo.setDishPrice(result.getDishListInfo().get(i).getDishes().get(j).getPrice() / 100.0 + "");
                                toIntellctList.add(intellectDishDescInfo);
                            }
                        }
                    } else {
                        dataEmpty();
                    }
                } else {
                    // Any failed menu request shows the same view as having no connection.
                    net_error();
                    LogUtils.e("TAG", "获取菜品失败");

                }
            }

        };


        onPlusMinusNum = new OnPlusMinusNum() {
            @Override
            public void onChange(boolean b, double piece) {
                if (b) {//加
                    badgeView.setText(String.valueOf(Integer.valueOf(badgeView.getText().toString()) + 1));
                    total_price_txt.setText(String.valueOf(CommonUtils.getTwoDouble(CommonUtils.getTwoDouble(Double.valueOf(total_price_txt.getText().toString())) + (piece))));
                    App.MERCHANTID = merchantId;
                } else {//减
                    // Removing does nothing once the badge reads 0, so neither the count nor the
                    // total drops below zero. Both texts must hold plain numbers, as
                    // initLeftAndRight writes them.
                    if (Integer.valueOf(badgeView.getText().toString()) > 0) {
                        badgeView.setText(String.valueOf(Integer.valueOf(badgeView.getText().toString()) - 1));
                        total_price_txt.setText(String.valueOf(CommonUtils.getTwoDouble(CommonUtils.getTwoDouble(Double.valueOf(total_price_txt.getText().toString())) - (piece))));
                    }
                }
            }
        };


        onGetPreOrderInfoListener = new OnGetPreOrderInfoListener() {
            @Override
            public void onGetPreOrderInfoListener(boolean b, CommitOrderResult baseInfo) {
                if (b) {
                    // From the home page, CommitOrderActivity opens with only the new order id.
                    // From the scan screen, ShopCommitOrderActivity gets the whole result plus
                    // desk and order type. Any other tag opens nothing.
                    if (mTag.equals("HOMEPAGE_FRAGMENT")) {//首页
                        App.getInstance().startActivity(CommitOrderActivity.newIntent(baseInfo.getOrderId()));
                        LogUtils.e("TAG", "1111111111111111111");
                    } else if (mTag.equals("MIPCA_ACTIVITY_CAPTURE"))//扫一扫
                        App.getInstance().startActivity(ShopCommitOrderActivity.newIntent(baseInfo, deskNum, deskId, mOrderType));
                } else {
                    ToastUtil.showToast("提交预订单失败！", App.getInstance());
                    // On failure every cart price, which the cart popup left in fen, is divided by
                    // 100, keeping any fractional part, e.g. "2550" becomes "25.5".
                    for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                        String p = App.shopping_cart_list.get(i).getPrice();
                        double ppp = Double.parseDouble(p) / 100.0;
                        App.shopping_cart_list.get(i).setPrice(ppp + "");
                    }
                }
            }
        };

        onAddDishListener = new OnAddDishListener() {
            @Override
            public void isAddDishComplete(boolean b, BaseInfo baseInfo) {
                // A successful call with a null body means the order no longer accepts dishes.
                // With a body, both cart lists are emptied and the host activity closes. A failed
                // call does nothing.
                if (b) {
                    if (baseInfo == null) {
                        ToastUtil.showToast("您的订单已经处于不可加菜状态。", App.getInstance());
                    } else {
                        ToastUtil.showToast("加菜成功", getActivity());
                        App.shopping_cart_list.clear();
                        App.food_badge_list.clear();
                        new Intent();
                        getActivity().finish();
                    }
                }
                // Adding dishes sends the cart's prices unconverted, so a failure leaves them as
                // they are.
            }
        };
    }

    public void initView(View view) {
        // Starts with an empty menu, so initLeftAndRight, which also runs from onResume, can run
        // before the response arrives and simply shows no groups.
        dishList = new ArrayList<DishListInfo>();
        initOtherView(view);
        dish_num_relative = (RelativeLayout) view.findViewById(R.id.dish_num_relative);
        dish_num_relative.setOnClickListener(this);
        get_ready_lay = (RelativeLayout) view.findViewById(R.id.get_ready_lay);
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(dish_num_relative);
        //设置显示的操作
        badgeView.setBackground(10, App.getInstance().getResources().getColor(R.color.white));
        badgeView.setTextColor(App.getInstance().getResources().getColor(R.color.normal_red));
        badgeView.setBadgeCount(0);

        list_lay = (LinearLayout) view.findViewById(R.id.list_lay);
        total_price_txt = (TextView) view.findViewById(R.id.total_price_txt);
        get_ready = (TextView) view.findViewById(R.id.get_ready);
        get_ready.setOnClickListener(this);

        tree_list = (ListView) view.findViewById(R.id.tree_list);
        dish_list = (PinnedHeaderListView) view.findViewById(R.id.dish_list);
        treeListAdapter = new TreeListAdapter(getActivity());
        //点菜列表滑动监听(开始)
        m_RightScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                //设置标记，防止刷新死循环
                dishListAdapter.isButtonRefresh = false;

                //当前所在右边分组索引
                currentSection = dishListAdapter.getSectionForPosition(firstVisibleItem);

                //判断滑动方向
                if (firstVisibleItem > lastRightFirstVisibleItem) {//向下滑动
                    onScrollDirectionChanged(true, firstVisibleItem, visibleItemCount, totalItemCount);

                } else if (firstVisibleItem < lastRightFirstVisibleItem) {//向上滑动
                    onScrollDirectionChanged(false, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                //如果当前位置是某个段的开头，或者进入前面有几个相同字母，则选中左边段按钮
                if (currentSection != lastSection)
                    treeListAdapter.setPositionClick(dishListAdapter.getSectionForPosition(firstVisibleItem));
                else
                    isScroll = true;

                //将当前索引存起来，以便下一次滑动知道上一个位置是属于那个分组
                lastSection = currentSection;
                lastRightFirstVisibleItem = firstVisibleItem;
            }
        };

        dish_list.setOnScrollListener(m_RightScrollListener);

        //点菜列表滑动监听(结束)
        dishListAdapter = new DishListAdapter(getActivity(), onPlusMinusNum, badgeView, merchantId, setTreeListNoticeListener, mTag, deskNum,
                map, lastMerchantId, mAddOrMake, onAddDishListener, mOrderType,
                deskId, isElectricMenu, dish_list, m_RightScrollListener);
        tree_list.setAdapter(treeListAdapter);
        dish_list.setAdapter(dishListAdapter);
        shoppingCartPopupWindow = new ShoppingCartPopupWindow(getActivity(), getActivity().getSupportFragmentManager(), deskNum,
                deskId, merchantId, onGetPreOrderInfoListener, mAddOrMake, onAddDishListener, refreshDishListFragmentListener,
                mOrderType);


        inquirePopupWindow = new InquirePopupWindow(getActivity(), merchantId, mOrderType);

        intelligent_order = (TextView) view.findViewById(R.id.intelligent_order);
        intelligent_order.setOnClickListener(this);
        intelligent_order.setVisibility(View.GONE);
        tree_list.setOnItemClickListener(this);
        // Only records the left list's position and counts. Nothing is moved here.
        tree_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                m_LeftVisibleCount = visibleItemCount;
                m_LeftTotalCount = totalItemCount;
                m_FirstVisibleItem = firstVisibleItem;
            }
        });

        if (isElectricMenu.equals("0")) {
            get_ready_lay.setVisibility(View.GONE);
        } else {
            get_ready_lay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滑动方向监听
     *
     * @param isScrollToUp
     */
    private void onScrollDirectionChanged(boolean isScrollToUp, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.e("orientation", "右边分组号：" + dishListAdapter.getSectionForPosition(firstVisibleItem) + "---------------" + "左边最大号：" + (tree_list.getChildCount() + m_FirstVisibleItem -1) + "---------------" + "左边隐藏数：" + m_FirstVisibleItem);
        if (isScrollToUp) {//向下滑动
            if (dishListAdapter.getSectionForPosition(firstVisibleItem) > (tree_list.getChildCount() + m_FirstVisibleItem - 1) && (m_LeftVisibleCount + m_FirstVisibleItem <  m_LeftTotalCount)) {
                LogUtils.d("orientation", "下滑");
                tree_list.smoothScrollToPosition(dishListAdapter.getSectionForPosition(firstVisibleItem));
                treeListAdapter.setPositionClick(dishListAdapter.getSectionForPosition(firstVisibleItem));
            }
        } else {//向上滑动
            // In the other direction the left list is scrolled only when its top row is not
            // already row 0, and no row is highlighted here.
            if (m_FirstVisibleItem > 0) {
                LogUtils.d("orientation", "上滑");
                tree_list.smoothScrollToPosition(dishListAdapter.getSectionForPosition(firstVisibleItem));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The checkout button and the cart icon behave alike: with items in the cart, each opens a
        // new cart popup anchored to the checkout button; otherwise a toast says nothing is
        // chosen.
        switch (v.getId()) {
            case R.id.get_ready:
                if (App.shopping_cart_list.size() != 0) {
                    new ShoppingCartPopupWindow(getActivity(), getActivity().getSupportFragmentManager(), deskNum,
                            deskId, merchantId, onGetPreOrderInfoListener, mAddOrMake, onAddDishListener, refreshDishListFragmentListener,
                            mOrderType).showPopupWindow(get_ready);
                } else {
                    ToastUtil.showToast("您还没有选任何菜哦！", App.getInstance());

                }
                break;
            case R.id.intelligent_order:
                // Needs a loaded menu. The popup gets the smart menu's min and max numbers and the
                // flattened dish list, anchored to the list layout.
                if (!(result == null)) {
                    if (result.getSmartMenu().getIsOpenDish().equals("open"))
                        new IntellectOrderPopupWindow(getActivity(), merchantId, result.getSmartMenu().getMinNumber(),
                                result.getSmartMenu().getMaxNumber(), toIntellctList).showPopupWindow(list_lay);
                }
                break;
            case R.id.dish_num_relative:
                if (App.shopping_cart_list.size() != 0) {
                    new ShoppingCartPopupWindow(getActivity(), getActivity().getSupportFragmentManager(), deskNum,
                            deskId, merchantId, onGetPreOrderInfoListener, mAddOrMake, onAddDishListener, refreshDishListFragmentListener,
                            mOrderType).showPopupWindow(get_ready);
                } else {
                    ToastUtil.showToast("您还没有选任何菜哦！", App.getInstance());

                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isScroll = false;
        LogUtils.e("onItemClick", "--------onItemClick--------------");
        treeListAdapter.setPositionClick(position);
        // Finds the right-list position of the section's header by adding each earlier section's
        // dish count plus one for its header row. With section counts 3 and 5, clicking left row 2
        // gives (3+1)+(5+1) = 10.
        int rightSection = 0;
        for (int i = 0; i < position; i++) {
            rightSection += dishListAdapter.getCountForSection(i) + 1;
        }
        dish_list.setSelection(rightSection);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A nonzero total keeps this merchant as the owner of the global cart. A total of "0.0"
        // clears App.MERCHANTID, and the next initLeftAndRight then empties the cart.
        if (!total_price_txt.getText().toString().equals("0.0"))
            App.MERCHANTID = merchantId;
        else
            App.MERCHANTID = "";
    }

    private void commitOrderToServer() {
        // Sends the whole global cart and this merchant id as one Gson JSON string in the dishData
        // body field, in GBK. The reply goes to onGetPreOrderInfoListener.
        PreOrderInfo in = new PreOrderInfo();
        in.setEntId(merchantId);
        in.setShopping_cart_list(App.shopping_cart_list);
        Gson gson = new Gson();
        String msg = gson.toJson(in);
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("dishData", msg);
        OrderHttpReqest.sendPreOrder(App.getInstance(), getActivity().getSupportFragmentManager(), params,
                onGetPreOrderInfoListener);
    }


    /**
     * 加菜时候调用该接口
     * entId  餐馆ID
     * orderId 订单ID（联动页对象）
     * dishlist
     * userPhone
     */
    private void commitSonOrderToServer() {
        //总订单ID +"," +子订单ID
        Gson gson = new Gson();
        String dishlist = gson.toJson(App.shopping_cart_list);
        // mAddOrMake must contain a comma. The part after the first comma is the order id, and
        // with no comma the index throws.
        String orderId = mAddOrMake.split(",")[1];
        RequestParams params = new RequestParams("GBK");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("dishlist", dishlist);
        params.addBodyParameter("entId", merchantId);
        params.addBodyParameter("userPhone", utils.getUserPhone());
        // The cart JSON, order id, merchant id and the logged-in user's phone go in the body. The
        // reply goes to onAddDishListener.
        OrderHttpReqest.addDish(App.getInstance(), params, onAddDishListener);
    }


    /**
     * Rebuilds both lists and the cart summary. The cart is kept only when
     * App.MERCHANTID equals this merchant; an empty or different id clears the cart and
     * badge lists. It runs on resume, after the menu loads and on refresh.
     */
    private void initLeftAndRight() {
        // Resets each group's count to zero before the badge list is tallied again, so repeated
        // calls do not add onto old totals.
        for (int i = 0; i < dishList.size(); i++) {
            map.put(i, 0);
        }
        // An empty owner id means no merchant owns the cart, so the total, the badge and both
        // global cart lists are cleared.
        if (App.MERCHANTID.equals("")) {
                total_price_txt.setText("0.0");
                badgeView.setText("0");
                App.shopping_cart_list.clear();
                App.food_badge_list.clear();
        } else {
            LogUtils.e("TAG", "MERCHANTID          " + App.MERCHANTID + "merchantid          " + merchantId);
            if (App.MERCHANTID.equals(merchantId)) {
                double p = 0;
                int n = 0;
                // Each line is rounded to two decimals before it is added. For "12.5" x 2 and
                // "3.0" x 1 the total shows 28.0 and the badge 3. Every cart price must parse as a
                // double.
                for (int i = 0; i < App.shopping_cart_list.size(); i++) {
                    p += CommonUtils.getTwoDouble(Double.parseDouble(App.shopping_cart_list.get(i).getPrice()) * App.shopping_cart_list.get(i).getNum());
                    n += App.shopping_cart_list.get(i).getNum();
                }
                total_price_txt.setText("" + CommonUtils.getTwoDouble(p));
                badgeView.setText("" + n);

                if (App.food_badge_list.size() > 0) {
                    for (int i = 0; i < App.food_badge_list.size(); i++) {
                        for (int j = 0; j < dishList.size(); j++) {
                            for (int k = 0; k < dishList.get(j).getDishes().size(); k++) {
                                // A badge counts toward group j only when both its dishId and its
                                // group id match a dish there, so a dish listed in two groups adds
                                // only to its own group.
                                if (App.food_badge_list.get(i).getDishId().equals(dishList.get(j).getDishes().get(k).getDishId())) {
                                    if (App.food_badge_list.get(i).getDishGroupId().equals(dishList.get(j).getDishes().get(k).getGroupId())) {
                                        int m = map.get(j);
                                        m += App.food_badge_list.get(i).getNum();
                                        map.put(j, m);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                    // The cart belongs to another merchant, so it is cleared and this menu starts
                    // from zero.
                    total_price_txt.setText("0.0");
                    badgeView.setText("0");
                App.shopping_cart_list.clear();
                App.food_badge_list.clear();
            }
        }
        // Pushes the menu and the updated counts into both adapters, then redraws both lists.
        treeListAdapter.setData(dishList);
        treeListAdapter.initBedge(map);
        dishListAdapter.setData(dishList, map);
        treeListAdapter.notifyDataSetChanged();
        dishListAdapter.notifyDataSetChanged();

    }

}
