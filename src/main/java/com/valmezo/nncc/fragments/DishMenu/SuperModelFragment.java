/*
 * Shows a dish menu as one scrollable tab and pager page per menu group, reading the menu data,
 * the start target and an electronic-menu flag from the host EntDishListActivity. initData builds
 * one SuperModelBranchFragment per group, initView hands the titles and pages to the pager
 * adapter, adds a badge to each tab and jumps to the start page, and the page listener then shows
 * the selected group's introduction. Badges show the cart count for each group. They are recounted
 * from the ShoppingCarManager when a ShoppingCar event arrives on the main thread or when the
 * cached view is returned again. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.adapters.dishMenu.SuperModelPagerAdapter;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.jauker.widget.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 超市模式Fragment
 */


public class SuperModelFragment extends Fragment {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.remarkTxt)
    TextView mRemarkTxt;


    /**
     * Inflated once and kept across view re-creation; onCreateView uses null here to tell the
     * first build from a return visit.
     */
    private View view = null;
    /**
     * Menu groups in page order; index i here matches tab i, page i and mTitles[i].
     */
    private List<MenuInfo> mMenuInfoList = null;
    private GetDishResult mGetDishResult = null;
    private List<Fragment> mFragments;
    private SuperModelPagerAdapter mViewPagerAdapter;
    /**
     * Tab titles, one per group; this stays null when the menu is missing or empty, and every
     * badge loop checks it before touching tabs.
     */
    private String[] mTitles;

    /**
     * Start-target codes compared with the value from getToWhere; any other value opens page 0
     * because the switch in getStartPosition has no default.
     */
    private final int NORMAL = 0; //正常打开菜单
    private final int SPECIAL_DISH = 1;//菜单栏特价菜点击进入
    private final int RECOMMEND = 2;//菜单栏特色菜推荐点击进入
    private final int SET_MEAL = 3;//菜单栏精选套餐点击进入
    private ShoppingCarManager manager;//购物车管理器
    private int toWhere;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so cart events can arrive early; onEventMainThread
        // skips them while mTitles is still null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a return visit the pager, tabs and badges already exist, so only the badge counts are
        // recomputed, since the cart may have changed while the view was away.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_model_super, container, false);
            ButterKnife.bind(this, view);
            // Order matters: initView needs the titles and pages from initData, and the listener
            // is attached only after initView has chosen the start page.
            initData();
            initView();
            initPageChangedListener();
        } else {
            if (mTitles != null) {
                for (int i = 0; i < mTitles.length; i++) {
                    upDateBadge(i);
                }
            }
        }

        return view;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        manager = ShoppingCarManager.getShoppingCarManager();
        // These casts require the host to be EntDishListActivity; any other host throws
        // ClassCastException here.
        mGetDishResult = ((EntDishListActivity) getActivity()).getData();
        toWhere = ((EntDishListActivity) getActivity()).getToWhere();
        boolean isElectronicMenu= ((EntDishListActivity) getActivity()).isElectronicMenu();
        if (mGetDishResult != null) {
            mMenuInfoList = mGetDishResult.getDishMenu();
        }
        if (mMenuInfoList != null && mMenuInfoList.size() != 0) {
            int size = mMenuInfoList.size();
            mFragments = new ArrayList<>();
            mTitles = new String[size];
            // Each page gets its own group, the full dish result, its index and the
            // electronic-menu flag as arguments; with three groups this makes pages at positions
            // 0, 1 and 2.
            for (int i = 0; i < size; i++) {
                final MenuInfo menuInfo = mMenuInfoList.get(i);
                mTitles[i] = menuInfo.getDishGroupName();
                SuperModelBranchFragment fragment = new SuperModelBranchFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("dishList", menuInfo);
                bundle.putParcelable("allDish", mGetDishResult);
                bundle.putInt("position", i);
                bundle.putBoolean("isElectronicMenu", isElectronicMenu);
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }

        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Titles and fragments may still be null here when the menu had no groups.
        mViewPagerAdapter = new SuperModelPagerAdapter(getFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager creates the tabs from the adapter, so badges can be added only after
        // this call.
        mTabLayout.setupWithViewPager(mViewPager);
        if (mTitles != null) {
            for (int i = 0; i < mTitles.length; i++) {
                setUpTabBadge(i);
            }
        }

        mViewPager.setCurrentItem(getStartPosition());
    }

    /**
     * Maps the start-target code to the matching group name from the constants' comments and looks
     * up that group's index; NORMAL keeps page 0.
     */
    private int getStartPosition() {
        int position = 0;
        switch (toWhere) {
            case NORMAL:
                break;
            case RECOMMEND:
                position = getMovePosition("特色菜推荐");
                break;
            case SPECIAL_DISH:
                position = getMovePosition("特价菜");
                break;
            case SET_MEAL:
                position = getMovePosition("精选套餐");
                break;
        }
        return position;
    }

    /**
     * Returns the index of the first group whose name equals moveName, or 0 when there is no list.
     * With groups [A, B, C] and moveName B the loop returns 1; when nothing matches, the counter
     * ends equal to the list size, 3 in that case.
     */
    public int getMovePosition(String moveName){
        int moveposition= 0;
        if (mMenuInfoList == null) {
            return moveposition;
        }
        for (MenuInfo menuInfo : mMenuInfoList) {
            if (menuInfo.getDishGroupName().equals(moveName)) {
                return moveposition;
            }
            moveposition ++ ;

        }
        return  moveposition;
    }
    /**
     * 为初始化ViewPager的页面切换监听事件
     */
    private void initPageChangedListener() {
        // Attached after initView has already called setCurrentItem, so the start page gets no
        // onPageSelected from the pager; it is passed to the listener here.
        ViewPagerChangedListener listener = new ViewPagerChangedListener();
        mViewPager.setOnPageChangeListener(listener);
        if (mTitles != null) {
            listener.onPageSelected(mViewPager.getCurrentItem());
        }
    }

    public class ViewPagerChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Shows the selected group's introduction under the tabs and hides the text view when
            // it is null or empty, so no blank row is left.
            if (position <= mMenuInfoList.size()) {
                MenuInfo menuInfo = mMenuInfoList.get(position);
                String introduction = menuInfo.getIntro();
                if (TextUtils.isEmpty(introduction)) {
                    mRemarkTxt.setText("");
                    mRemarkTxt.setVisibility(View.GONE);
                } else {
                    mRemarkTxt.setText(introduction);
                    mRemarkTxt.setVisibility(View.VISIBLE);
                }
            } else {
                mRemarkTxt.setText("");
                mRemarkTxt.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * 更新某个badge的数量
     *
     * @param position 第几个item
     */
    private void upDateBadge(int position) {
        // Reuses the BadgeView that setUpTabBadge stored in the tab's tag; when the tag is empty
        // it builds the custom tab view and badge instead.
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            BadgeView badgeView = (BadgeView) tab.getTag();
            if (badgeView != null) {

                // Visibility follows the group's count from the cart manager; only for the tab
                // titled with the special-dish group name is the shown number then replaced by
                // getSpecialGroupNum.
                int num = manager.getGroupNum(mMenuInfoList.get(position).getDishes());
                if (num > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    if(tab.getText().equals("特价菜")){
                        num = manager.getSpecialGroupNum();
                    }
                    badgeView.setText(String.valueOf(num));
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            } else {
                setUpTabBadge(position);
            }
        }
    }

    /**
     * 初始化Tablayout的按钮
     */
    private void setUpTabBadge(int position) {
        // Replaces the default tab view with tab_title_layout carrying the group title, then hangs
        // a BadgeView on the custom view's parent, which exists only after setCustomView has
        // placed the view in the tab.
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        if (tab != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_title_layout, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText(mTitles[position]);
            tab.setCustomView(view);

            BadgeView badgeView = new BadgeView(getActivity());
            badgeView.setTargetView((View) view.getParent());
            badgeView.setBackground(10, getActivity().getResources().getColor(R.color.bg_badge_view));
            badgeView.setTextColor(getActivity().getResources().getColor(R.color.white));
            // The tag is how upDateBadge finds this badge later.
            tab.setTag(badgeView);

            // Same counting rule as upDateBadge: show when the group count is positive, with the
            // special-dish tab showing the special count.
            int num = manager.getGroupNum(mMenuInfoList.get(position).getDishes());
            if (num > 0) {
                badgeView.setVisibility(View.VISIBLE);
                if(tab.getText().equals("特价菜")){
                    num = manager.getSpecialGroupNum();

                }
                badgeView.setText(String.valueOf(num));
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 监听购物车增加
     *
     * @param shoppingCar 购物车
     */
    public void onEventMainThread(ShoppingCar shoppingCar) {
        if (shoppingCar != null && mTitles != null) {
            for (int i = 0; i < mTitles.length; i++) {
                upDateBadge(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
