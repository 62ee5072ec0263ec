/*
 * Shows a list of merchants filtered by three dropdown tabs: category, marketing type and sort
 * order, held in tradeType, marketingType and sortType. A single PopupWindow serves all three
 * tabs. Tapping a tab selects it, shows only that tab's drawer rows, restores the check mark from
 * the stored value and drops the drawer below the tab bar. Picking a row updates the tab label and
 * the stored value, asks the presenter for a new list with all three values, then clears the tab
 * selection and closes the drawer. The presenter, built with this activity as its
 * IGetEntListBySortView, reports back through the show and enable/disable callbacks, which fill
 * the adapter, toggle load-more and swap the loading, offline and empty overlays.
 */
package com.valmezo.nncc.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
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
import com.valmezo.nncc.adapters.RVHomeFragmentAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.bean.home.EntInfo;
import com.valmezo.nncc.helper.SomeKindsCaseViewHelper;
import com.valmezo.nncc.presenter.IGetEntListBySortPresenter;
import com.valmezo.nncc.presenter.impl.GetEntListBySortPresenter;
import com.valmezo.nncc.presenter.view.IGetEntListBySortView;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.StatusBarUtils;
import com.valmezo.nncc.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 减免优惠列表页面
 */
public class MinusDiscountActivity extends BaseActivity implements View.OnClickListener,XRecyclerView.LoadingListener,
        RVHomeFragmentAdapter.OnItemClickListener,IGetEntListBySortView {
    private static final String TAG="MinusDiscountActivity";
    @BindView(R.id.text_dish_price)TextView textviewPrice;//立减优惠、满减返券筛选按钮
    @BindView(R.id.imageview_price)ImageView imageviewPrice;//立减优惠、满减返券筛选状态 三角
    @BindView(R.id.textview_all)TextView textviewAll;//全部、美食、其他筛选按钮
    @BindView(R.id.imageview_all)ImageView imageviewAll;//全部、美食、其他筛选状态 三角
    @BindView(R.id.textview_distance_or_sale)TextView textviewDistanceOrSale;//综合筛选按钮 离我最近、销量最高
    @BindView(R.id.imageview_view_distance_or_sale)ImageView imageviewViewDistanceOrSale;//综合筛选状态 三角

    @BindView(R.id.imageview_back)ImageView imageviewBack;//返回

    @BindView(R.id.xrecyclerview_discount)XRecyclerView xrecyclerviewDiscount;//内容列表

    @BindView(R.id.linearlayout_somecase)LinearLayout linearLayoutSomeCase;//加载中、无网络、空列表等情况的布局
    @BindView(R.id.linearLayout_tab)LinearLayout linearLayoutTab;//顶部筛选栏布局
    @BindView(R.id.linearlayout_all)LinearLayout linearlayoutAll;
    @BindView(R.id.linearlayout_distance_or_sale)LinearLayout linearlayoutDistanceOrSale;
    @BindView(R.id.linearlayout_price)LinearLayout linearlayoutPrice;

    private View viewBlank;//空白视图，用来抽屉弹出时 点击空白区域使其收回抽屉
    private SomeKindsCaseViewHelper viewHelper;
    private PopupWindow popUpWindow;//筛选抽屉


    //筛选抽屉view
    private RelativeLayout relativeLayoutAllTab;
    /**
     * The seven drawer rows live in one popup layout, and the changState methods show only the
     * ones that belong to the open tab; the all row is shared by the category tab and the
     * marketing tab.
     */
    private RelativeLayout relativeLayoutFood;
    private RelativeLayout relativeLayoutOther;
    private RelativeLayout relativeLayoutDistanceMin;
    private RelativeLayout relativeLayoutHotSale;
    private RelativeLayout relativeLayoutLiJianYouHui;
    private RelativeLayout relativeLayoutManEFanQuan;


    private TextView textViewAllTab;
    private TextView textViewDistanceMin;
    private TextView textViewFood;
    private TextView textViewLiJianYouHui;
    private TextView textViewManEFanQuan;
    private TextView textViewOther;
    private TextView textViewHotSale;

    private ImageView imageViewAllTab;
    private ImageView imageViewDistanceMin;
    private ImageView imageViewFood;
    private ImageView imageViewLiJianYouHui;
    private ImageView imageViewManEFanQuan;
    private ImageView imageViewOther;
    private ImageView imageViewHotSale;

    /**
     * Check-mark icons are VISIBLE only on the row that matches the current filter value and GONE
     * on every other row of that tab.
     */
    private ImageView imageViewCheckAllTab;
    private ImageView imageViewCheckDistanceMin;
    private ImageView imageViewCheckFood;
    private ImageView imageViewCheckLiJianYouHui;
    private ImageView imageViewCheckManEFanQuan;
    private ImageView imageViewCheckOther;
    private ImageView imageViewCheckHotSale;


    /**
     * Holds the merchant list: refresh replaces its rows, load-more appends to them, and the
     * loading, offline and empty callbacks clear them.
     */
    private RVHomeFragmentAdapter mAdapter;
    /**
     * Stays null until initData, so nothing may call a presenter method before onCreate finishes.
     */
    private IGetEntListBySortPresenter presenter=null;

    /**
     * The three type fields are the whole filter state. Every fetch passes them in the order sort,
     * marketing, trade, so the defaults give (0,1,0), and each time a tab opens its drawer check
     * marks are rebuilt from them.
     */
    private int sortType=0;//0离我最近，4销量最高
    private int marketingType=1;//0全部 1立减优惠 2满减返券
    private int tradeType=0;//0全部 1美食 2其他

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(),StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_minus_discount);
        // Binding must come before initViews, because the view helper and the list setup use the
        // bound container and recycler view.
        ButterKnife.bind(this);
        initViews();
        // initData runs last because presenter callbacks use mAdapter and viewHelper, which
        // initViews creates.
        initData();
    }

    /**
     * 获取该Activity意图
     * @return
     */
    public static Intent newIntent(){
        // The intent is built with the application context, so callers need no Activity to get it.
        Intent intent=new Intent(App.getInstance(),MinusDiscountActivity.class);
        return intent;
    }

    /**
     * 获取数据 首次选择默认LIST
     */
    private void initData(){
        // The presenter receives this activity as its view; the first fetch uses the field
        // defaults (0,1,0).
        presenter=new GetEntListBySortPresenter(this);
        presenter.getEntListBySort(sortType,marketingType,tradeType);
    }
    @OnClick({R.id.imageview_back, R.id.linearlayout_all, R.id.linearlayout_distance_or_sale,R.id.linearlayout_price})
    @Override
    public void onClick(View v) {
        // Two sets of ids arrive here: the four header ids bound by the annotation, and the drawer
        // row ids plus view_blank, which initViews wires by hand because the popup is inflated on
        // its own, outside the content view that ButterKnife binds.
        switch (v.getId()){
            case R.id.imageview_back:
                finish();
                break;
            case R.id.linearlayout_all:
                // The header text's selected flag also means the drawer is open for this tab. When
                // it is unselected the tap opens the drawer; when it is selected the tap closes
                // it. The changState methods deselect the other two tabs, so switching tabs leaves
                // only one flagged.
                if (!textviewAll.isSelected()){//说明没选中
                    changStateAll();
                    // Anchoring to the whole tab bar, with MATCH_PARENT width, places the drawer
                    // under the full bar whichever tab opened it.
                    popUpWindow.showAsDropDown(linearLayoutTab);
                }
                else {
                    imageviewAll.setSelected(false);
                    textviewAll.setSelected(false);
                    popUpWindow.dismiss();
                }
                break;
            case R.id.linearlayout_distance_or_sale:
                if (!textviewDistanceOrSale.isSelected()){
                    changStateDistanceOrSale();//改变tab状态
                    popUpWindow.showAsDropDown(linearLayoutTab);
                }
                else {
                    imageviewViewDistanceOrSale.setSelected(false);
                    textviewDistanceOrSale.setSelected(false);
                    popUpWindow.dismiss();
                }
                break;
            case R.id.linearlayout_price:
                if (!textviewPrice.isSelected()){
                    changStatePrice();//改变tab状态
                    popUpWindow.showAsDropDown(linearLayoutTab);
                }
                else {
                    imageviewPrice.setSelected(false);
                    textviewPrice.setSelected(false);
                    popUpWindow.dismiss();
                }
                break;
            // The all row is shared. With the category tab open it resets tradeType to 0, and with
            // the marketing tab open it resets marketingType to 0 instead. The distance tab hides
            // this row, and if neither flag is set the tap does nothing and the drawer stays open.
            case R.id.relativelayout_all:
                if (textviewAll.isSelected()){
                    textviewAll.setText("全部");
                    chooseAllTab();
                    // The fetch runs after chooseAllTab, so it already sees tradeType 0; from the
                    // other defaults the call is (0,1,0).
                    presenter.getEntListBySort(sortType,marketingType,tradeType);
                    // Header selection is cleared before dismissing, so the next tap on any tab
                    // sees it unselected and opens the drawer again.
                    unSelectAll();
                    popUpWindow.dismiss();
                }
                else if (textviewPrice.isSelected()){
                    textviewPrice.setText("全部");
                    chooseAllList();
                    presenter.getEntListBySort(sortType,marketingType,tradeType);
                    unSelectAll();
                    popUpWindow.dismiss();
                }
                break;
            // Every single-tab row follows the same order: label, then the drawer marks and stored
            // value, then a fetch with the updated values, then the header reset, then close.
            // Fetching before the choose step would send the old value.
            case R.id.relativelayout_food:
                textviewAll.setText("美食");
                chooseFood();
                presenter.getEntListBySort(sortType,marketingType,tradeType);
                unSelectAll();
                popUpWindow.dismiss();
                break;
            case R.id.relativelayout_other_merchant:
                textviewAll.setText("其他");
                chooseOther();
                presenter.getEntListBySort(sortType,marketingType,tradeType);
                unSelectAll();
                popUpWindow.dismiss();
                break;
            // chooseDistanceMin sets sortType to 0, so with the other defaults the fetch becomes
            // (0,1,0).
            case R.id.relativelayout_distance_min:
                textviewDistanceOrSale.setText("离我最近");
                chooseDistanceMin();
                presenter.getEntListBySort(sortType,marketingType,tradeType);
                unSelectAll();
                popUpWindow.dismiss();
                break;
            // chooseHotSale sets sortType to 4, so with the other defaults the fetch becomes
            // (4,1,0).
            case R.id.relativelayout_hot_sale:
                textviewDistanceOrSale.setText("销量最高");
                chooseHotSale();
                presenter.getEntListBySort(sortType,marketingType,tradeType);
                unSelectAll();
                popUpWindow.dismiss();
                break;
            case R.id.relativelayout_lijianyouhui:
                textviewPrice.setText("立减优惠");
                chooseLiJianYouHui();
                presenter.getEntListBySort(sortType,marketingType,tradeType);
                unSelectAll();
                popUpWindow.dismiss();
                break;
            // chooseManEFanQuan sets marketingType to 2, so with the other defaults the fetch
            // becomes (0,2,0).
            case R.id.relativelayout_manefanjian:
                textviewPrice.setText("满额返券");
                chooseManEFanQuan();
                presenter.getEntListBySort(sortType,marketingType,tradeType);
                unSelectAll();
                popUpWindow.dismiss();
                break;
            // The blank area closes the drawer without changing any filter or fetching.
            case R.id.view_blank:
                unSelectAll();
                popUpWindow.dismiss();
                break;
            default:
                break;
        }
    }
    @Override
    public void onItemClick(int position) {//Item的单击事件
        LogUtils.d(TAG,"商家列表页面点击Item跳转时position为 <"+position+">");
        // The position comes from the adapter's click callback; a null entry skips navigation
        // instead of failing.
        EntInfo info=mAdapter.getItem(position);
        if (info!=null) {
            // Only the merchant id is handed to the detail screen.
            startActivity(EntDetailActivity.newIntent(info.getEntId()));//跳转营商详情页
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh uses the current filter values, so the new first page matches what the tabs
        // show.
        presenter.getRefreshEntListBySort(sortType,marketingType,tradeType);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Load-more passes the same three values, so later pages continue the same filtered list.
        presenter.getMoreEntListBySort(sortType,marketingType,tradeType);
    }

    /**
     * 显示刷新的列表数据
     * @param entList
     */
    @Override
    public void showRefreshListComplete(List<EntInfo> entList) {
        // Refresh results replace the adapter's rows rather than adding to them.
        mAdapter.setData(entList);

        // Both the header and footer indicators are ended, so whichever one was running stops.
        xrecyclerviewDiscount.refreshComplete();
        xrecyclerviewDiscount.loadMoreComplete();
    }

    /**
     * 显示加载更多的列表数据
     * @param entInfoList
     */
    @Override
    public void showLoadMoreComplete(List<EntInfo> entInfoList) {
        // Further pages are appended to the rows already in the adapter, and only the footer
        // indicator is ended.
        mAdapter.addData(entInfoList);

        xrecyclerviewDiscount.loadMoreComplete();
    }

    @Override
    public void showLoading() {
        // Old rows are cleared first so results from the previous filter are not left in the list
        // while the loading view shows.
        mAdapter.clearData();
        viewHelper.setLoadingView();
    }



    @Override
    public void showNeedConnect() {
        // The list is emptied so only the network-error view is left for the user.
        mAdapter.clearData();
        viewHelper.setNetErrorView();
    }

    @Override
    public void showLoadComplete() {
        // Removing every child of the overlay container is how the loading, offline or empty view
        // is cleared, which leaves the list showing.
        linearLayoutSomeCase.removeAllViews();
    }

    @Override
    public void disableLoadMore() {
        // Turns off the pull-up footer so no further onLoadMore calls reach the presenter.
        xrecyclerviewDiscount.setLoadingMoreEnabled(false);
    }

    @Override
    public void enableLoadMore() {
        // Turns load-more back on, for example after a new filter returns a list that can be
        // paged.
        xrecyclerviewDiscount.setLoadingMoreEnabled(true);
    }
    @Override
    public void showEmptyList() {
        // The empty view is set first and the adapter is then cleared, so the list shows no stale
        // merchants under it.
        viewHelper.setEmptyViewDiscount();
        mAdapter.clearData();
    }

    @Override
    protected void onDestroy() {
        // A drawer still showing when the activity is destroyed is dismissed first, so its window
        // does not outlive the activity.
        if (popUpWindow!=null&&popUpWindow.isShowing()){
            popUpWindow.dismiss();
        }
        super.onDestroy();
    }

    private void initViews(){

        // The helper draws its loading, offline and empty views into the bound container, so
        // ButterKnife must have bound it first.
        viewHelper =new SomeKindsCaseViewHelper(this,linearLayoutSomeCase);//初始化辅助类
        View popUpView=getLayoutInflater().inflate(R.layout.windows_popupwindow,null);
        // The popup is not focusable and no outside-touch dismissal is set up. It stays open until
        // a row, view_blank, a second tap on the same tab, or onDestroy dismisses it.
        popUpWindow=new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //获取抽屉上的控件
        viewBlank= popUpView.findViewById(R.id.view_blank);
        // The blank part of the drawer routes to onClick's view_blank case, which only closes the
        // drawer.
        viewBlank.setOnClickListener(this);
        relativeLayoutAllTab=(RelativeLayout) popUpView.findViewById(R.id.relativelayout_all);
        textViewAllTab= (TextView) popUpView.findViewById(R.id.textview_all);
        imageViewAllTab=(ImageView) popUpView.findViewById(R.id.imageview_all);
        imageViewCheckAllTab=(ImageView) popUpView.findViewById(R.id.imageview_check_all);

        relativeLayoutFood=(RelativeLayout) popUpView.findViewById(R.id.relativelayout_food);
        textViewFood= (TextView) popUpView.findViewById(R.id.textview_food);
        imageViewFood=(ImageView) popUpView.findViewById(R.id.imageview_food);
        imageViewCheckFood=(ImageView) popUpView.findViewById(R.id.imageview_check_food);

        relativeLayoutOther=(RelativeLayout) popUpView.findViewById(R.id.relativelayout_other_merchant);
        textViewOther= (TextView) popUpView.findViewById(R.id.textview_other_merchant);
        imageViewOther=(ImageView) popUpView.findViewById(R.id.imageview_other_merchant);
        imageViewCheckOther=(ImageView) popUpView.findViewById(R.id.imageview_check_other_merchant);

        relativeLayoutDistanceMin=(RelativeLayout) popUpView.findViewById(R.id.relativelayout_distance_min);
        textViewDistanceMin= (TextView) popUpView.findViewById(R.id.textview_distance_min);
        imageViewDistanceMin=(ImageView) popUpView.findViewById(R.id.imageview_distance_min);
        imageViewCheckDistanceMin=(ImageView) popUpView.findViewById(R.id.imageview_check_distance_min);

        relativeLayoutHotSale=(RelativeLayout) popUpView.findViewById(R.id.relativelayout_hot_sale);
        textViewHotSale= (TextView) popUpView.findViewById(R.id.textview_hot_sale);
        imageViewHotSale=(ImageView) popUpView.findViewById(R.id.imageview_hot_sale);
        imageViewCheckHotSale=(ImageView) popUpView.findViewById(R.id.imageview_check_hot_sale);

        relativeLayoutLiJianYouHui=(RelativeLayout) popUpView.findViewById(R.id.relativelayout_lijianyouhui);
        textViewLiJianYouHui= (TextView) popUpView.findViewById(R.id.textview_lijianyouhui);
        imageViewLiJianYouHui=(ImageView) popUpView.findViewById(R.id.imageview_lijianyouhui);
        imageViewCheckLiJianYouHui=(ImageView) popUpView.findViewById(R.id.imageview_check_lijianyouhui);

        relativeLayoutManEFanQuan=(RelativeLayout) popUpView.findViewById(R.id.relativelayout_manefanjian);
        textViewManEFanQuan= (TextView) popUpView.findViewById(R.id.textview_manefanjian);
        imageViewManEFanQuan=(ImageView) popUpView.findViewById(R.id.imageview_manefanjian);
        imageViewCheckManEFanQuan=(ImageView) popUpView.findViewById(R.id.imageview_check_manefanjian);
        //设置各种筛选单击事件
        relativeLayoutAllTab.setOnClickListener(this);
        relativeLayoutFood.setOnClickListener(this);
        relativeLayoutOther.setOnClickListener(this);
        relativeLayoutDistanceMin.setOnClickListener(this);
        relativeLayoutHotSale.setOnClickListener(this);
        relativeLayoutLiJianYouHui.setOnClickListener(this);
        relativeLayoutManEFanQuan.setOnClickListener(this);
        viewBlank=findViewById(R.id.view_blank);

        // A vertical linear layout gives a single-column list of merchants.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerviewDiscount.setLayoutManager(layoutManager);//线性布局
        mAdapter=new RVHomeFragmentAdapter(this);
        mAdapter.setOnItemClickListener(this);
        xrecyclerviewDiscount.setAdapter(mAdapter);//适配器
        // This listener is what connects pull-down to onRefresh and pull-up to onLoadMore.
        xrecyclerviewDiscount.setLoadingListener(this);//上拉下拉监听
    }

    /**
     * Makes the category tab the only selected header and shows the all, food and other rows. The
     * all row is also used by changStatePrice, so its check mark is rebuilt here from tradeType
     * instead of keeping the mark the price tab left.
     */
    private void changStateAll(){//设置全部 tab状态
        imageviewAll.setSelected(true);
        imageviewPrice.setSelected(false);
        imageviewViewDistanceOrSale.setSelected(false);
        textviewAll.setSelected(true);
        textviewDistanceOrSale.setSelected(false);
        textviewPrice.setSelected(false);
        relativeLayoutAllTab.setVisibility(View.VISIBLE);
        relativeLayoutFood.setVisibility(View.VISIBLE);
        relativeLayoutOther.setVisibility(View.VISIBLE);
        relativeLayoutDistanceMin.setVisibility(View.GONE);
        relativeLayoutHotSale.setVisibility(View.GONE);
        relativeLayoutLiJianYouHui.setVisibility(View.GONE);
        relativeLayoutManEFanQuan.setVisibility(View.GONE);

        // For example, with tradeType 1 clearAllTab first unmarks all three rows, and then only
        // the food row gets its check.
        if (tradeType==0){
            clearAllTab();
            imageViewAllTab.setSelected(true);
            textViewAllTab.setSelected(true);
            imageViewCheckAllTab.setVisibility(View.VISIBLE);
        }
        else if (tradeType==1) {
            clearAllTab();
            imageViewFood.setSelected(true);
            textViewFood.setSelected(true);
            imageViewCheckFood.setVisibility(View.VISIBLE);
        }
        else if (tradeType==2){
            clearAllTab();
            imageViewOther.setSelected(true);
            textViewOther.setSelected(true);
            imageViewCheckOther.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows only the nearest and best-selling rows. The mark comes from sortType, which the choose
     * methods set only to 0 or 4.
     */
    private void changStateDistanceOrSale(){//设置离我最近 tab状态
        imageviewAll.setSelected(false);
        imageviewPrice.setSelected(false);
        imageviewViewDistanceOrSale.setSelected(true);
        textviewAll.setSelected(false);
        textviewDistanceOrSale.setSelected(true);
        textviewPrice.setSelected(false);
        relativeLayoutAllTab.setVisibility(View.GONE);
        relativeLayoutFood.setVisibility(View.GONE);
        relativeLayoutOther.setVisibility(View.GONE);
        relativeLayoutDistanceMin.setVisibility(View.VISIBLE);
        relativeLayoutHotSale.setVisibility(View.VISIBLE);
        relativeLayoutLiJianYouHui.setVisibility(View.GONE);
        relativeLayoutManEFanQuan.setVisibility(View.GONE);

        if (sortType==0){
            clearDistanceOrSaleTab();
            imageViewDistanceMin.setSelected(true);
            textViewDistanceMin.setSelected(true);
            imageViewCheckDistanceMin.setVisibility(View.VISIBLE);
        }
        else if (sortType==4){
            clearDistanceOrSaleTab();
            imageViewHotSale.setSelected(true);
            textViewHotSale.setSelected(true);
            imageViewCheckHotSale.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows the all, 立减优惠 and 满额返券 rows and hides the rest; the all row here stands for
     * marketingType 0, not tradeType 0.
     */
    private void changStatePrice(){//设置全部、立减优惠、满额返券 tab状态
        imageviewAll.setSelected(false);
        imageviewPrice.setSelected(true);
        imageviewViewDistanceOrSale.setSelected(false);
        textviewAll.setSelected(false);
        textviewDistanceOrSale.setSelected(false);
        textviewPrice.setSelected(true);
        relativeLayoutAllTab.setVisibility(View.VISIBLE);
        relativeLayoutFood.setVisibility(View.GONE);
        relativeLayoutOther.setVisibility(View.GONE);
        relativeLayoutDistanceMin.setVisibility(View.GONE);
        relativeLayoutHotSale.setVisibility(View.GONE);
        relativeLayoutLiJianYouHui.setVisibility(View.VISIBLE);
        relativeLayoutManEFanQuan.setVisibility(View.VISIBLE);

        // With the default marketingType of 1, the first time this tab opens the 立减优惠 row is
        // checked.
        if (marketingType==0){
            clearPriceTab();
            imageViewAllTab.setSelected(true);
            textViewAllTab.setSelected(true);
            imageViewCheckAllTab.setVisibility(View.VISIBLE);
        }
        else if (marketingType==1){
            clearPriceTab();
            imageViewLiJianYouHui.setSelected(true);
            textViewLiJianYouHui.setSelected(true);
            imageViewCheckLiJianYouHui.setVisibility(View.VISIBLE);
        }
        else if (marketingType==2){
            clearPriceTab();
            imageViewManEFanQuan.setSelected(true);
            textViewManEFanQuan.setSelected(true);
            imageViewCheckManEFanQuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the category rows, including the shared all row, but leaves the marketing rows
     * untouched.
     */
    private void clearAllTab(){//清空第一个tab状态
        imageViewAllTab.setSelected(false);
        textViewAllTab.setSelected(false);
        imageViewCheckAllTab.setVisibility(View.GONE);
        imageViewFood.setSelected(false);
        textViewFood.setSelected(false);
        imageViewCheckFood.setVisibility(View.GONE);
        imageViewOther.setSelected(false);
        textViewOther.setSelected(false);
        imageViewCheckOther.setVisibility(View.GONE);
    }

    /**
     * Clears both sort rows, so exactly one can be marked after the choose step that follows.
     */
    private void clearDistanceOrSaleTab(){//清空第二个tab状态
        imageViewDistanceMin.setSelected(false);
        textViewDistanceMin.setSelected(false);
        imageViewCheckDistanceMin.setVisibility(View.GONE);
        imageViewHotSale.setSelected(false);
        textViewHotSale.setSelected(false);
        imageViewCheckHotSale.setVisibility(View.GONE);
    }

    /**
     * Also clears the shared all row, because in this tab it stands for marketingType 0.
     */
    private void clearPriceTab(){//清空第三个tab状态
        imageViewAllTab.setSelected(false);
        textViewAllTab.setSelected(false);
        imageViewCheckAllTab.setVisibility(View.GONE);
        imageViewLiJianYouHui.setSelected(false);
        textViewLiJianYouHui.setSelected(false);
        imageViewCheckLiJianYouHui.setVisibility(View.GONE);
        imageViewManEFanQuan.setSelected(false);
        textViewManEFanQuan.setSelected(false);
        imageViewCheckManEFanQuan.setVisibility(View.GONE);
    }

    /**
     * Resets only the header tabs; drawer row marks stay as they are until a changState or choose
     * method rebuilds them.
     */
    private void unSelectAll(){//取消所有顶部tab的选中状态
        imageviewAll.setSelected(false);
        textviewAll.setSelected(false);
        imageviewViewDistanceOrSale.setSelected(false);
        textviewDistanceOrSale.setSelected(false);
        imageviewPrice.setSelected(false);
        textviewPrice.setSelected(false);
    }
    /**
     * Changes only tradeType; marketingType keeps its value even though the all row is shared.
     */
    private void chooseAllTab(){//选择筛选中的全部时改变状态
        clearAllTab();
        textViewAllTab.setSelected(true);
        imageViewAllTab.setSelected(true);
        imageViewCheckAllTab.setVisibility(View.VISIBLE);
        tradeType=0;//全部
    }
    /**
     * Marks the food row alone and sets tradeType 1 for the fetch that follows in onClick.
     */
    private void chooseFood(){//选择筛选中的美食时改变状态
        clearAllTab();
        textViewFood.setSelected(true);
        imageViewFood.setSelected(true);
        imageViewCheckFood.setVisibility(View.VISIBLE);
        tradeType=1;//美食
    }
    /**
     * Marks the other row alone and sets tradeType 2 for the fetch that follows in onClick.
     */
    private void chooseOther(){//选择筛选中的其他时改变状态
        clearAllTab();
        textViewOther.setSelected(true);
        imageViewOther.setSelected(true);
        imageViewCheckOther.setVisibility(View.VISIBLE);
        tradeType=2;//其他
    }
    private void chooseDistanceMin(){//选择筛选中的离我最近时改变状态
        clearDistanceOrSaleTab();
        textViewDistanceMin.setSelected(true);
        imageViewDistanceMin.setSelected(true);
        imageViewCheckDistanceMin.setVisibility(View.VISIBLE);
        // 0 selects nearest-first ordering for the next fetch.
        sortType=0;
    }
    private void chooseHotSale(){//选择筛选中的销量最高时改变状态
        clearDistanceOrSaleTab();
        textViewHotSale.setSelected(true);
        imageViewHotSale.setSelected(true);
        imageViewCheckHotSale.setVisibility(View.VISIBLE);
        // 4 selects best-selling ordering; no value between 0 and 4 is ever set here.
        sortType=4;
    }

    //全部、立减优惠、满额返券相关方法
    private void chooseAllList(){//选择全部时改变状态
        // Changes only marketingType to 0; tradeType keeps its value although the same all row
        // also serves the category tab.
        clearPriceTab();
        textViewAllTab.setSelected(true);
        imageViewAllTab.setSelected(true);
        imageViewCheckAllTab.setVisibility(View.VISIBLE);
        marketingType=0;//0全部 1立减优惠 2满减返券
    }
    /**
     * Marks the 立减优惠 row alone; marketingType 1 is the same value the field starts with.
     */
    private void chooseLiJianYouHui(){//选择立减优惠时变状态
        clearPriceTab();
        textViewLiJianYouHui.setSelected(true);
        imageViewLiJianYouHui.setSelected(true);
        imageViewCheckLiJianYouHui.setVisibility(View.VISIBLE);
        marketingType=1;//0全部 1立减优惠 2满减返券
    }
    /**
     * Marks the 满额返券 row alone and sets marketingType 2 for the fetch that follows in onClick.
     */
    private void chooseManEFanQuan(){//选择满额返券时变状态
        clearPriceTab();
        textViewManEFanQuan.setSelected(true);
        imageViewManEFanQuan.setSelected(true);
        imageViewCheckManEFanQuan.setVisibility(View.VISIBLE);
        marketingType=2;//0全部 1立减优惠 2满减返券
    }
}
