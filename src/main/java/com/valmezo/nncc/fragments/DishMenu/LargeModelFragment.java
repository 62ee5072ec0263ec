/*
 * Shows the dish menu in large-picture mode as one ViewPager page per menu group, under a
 * scrollable TabLayout whose tabs carry count badges. The host EntDishListActivity supplies the
 * menu data and an entry target. initData builds one LargeModelItemFragment per group, setView
 * wires the adapter and tabs and jumps to the target group, and initChanged hooks the page
 * listener that shows the selected group's intro in remarkTxt. Badge counts come from the shared
 * ShoppingCarManager and are refreshed when a ShoppingCar event arrives on EventBus or the cached
 * view is reused. The view is inflated once and kept, so setup runs only on the first
 * onCreateView.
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
import com.valmezo.nncc.adapters.dishMenu.LargeModelPagerAdapter;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCarManager;
import com.valmezo.nncc.utils.LogUtils;
import com.jauker.widget.BadgeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图模式主Fragment类
 */
public class LargeModelFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();
    /**
     * Values of toWhere read from the host activity; getStartPosition maps SPECIAL_DISH, RECOMMEND
     * and SET_MEAL to fixed group names and any other value to the first page.
     */
    private final int NORMAL = 0;
    private final int SPECIAL_DISH = 1;//特价菜
    private final int RECOMMEND = 2;//推荐菜
    private final int SET_MEAL = 3;//精选套餐
    @BindView(R.id.remarkTxt)
    TextView remarkTxt;
    /**
     * Root view kept across onCreateView calls so the pager, tabs and badges are built only once
     * for this fragment instance.
     */
    View view = null;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private LargeModelPagerAdapter mViewPagerAdapter = null;
    /**
     * Parallel to dishInfo: mTitles[i] and mFragments.get(i) both belong to dishInfo.get(i).
     * mTitles stays null when the menu is empty, and the other methods use that as their no-data
     * check.
     */
    private String[] mTitles;
    private List<Fragment> mFragments;
    private GetDishResult getDishResult = null;
    private List<MenuInfo> dishInfo = null;
    ShoppingCarManager manager = null;

    private int toWhere;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime rather than the view's, and released in
        // onDestroy; cart events trigger a badge recount.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView");
        // The first call builds everything. Later calls reuse the cached view and only recount the
        // badges, because the cart may have changed in the meantime.
        if (view == null) {
            LogUtils.i(TAG, "onCreateView == null");
            view = inflater.inflate(R.layout.fragment_model_large, container, false);
            // Views must be bound before setView and initChanged touch the pager, tabs and remark
            // text.
            ButterKnife.bind(this, view);
            initData();
            setView();
            initChanged();
        } else {
            if (mTitles != null) {

                for (int i = 0; i < mTitles.length; i++) {
                    upDateBadge(i);
                }
            }
        }
        return view;
    }

    private void initChanged() {
        // Attached after setView has already called setCurrentItem. The start page therefore gets
        // no onPageSelected from the pager, so it is passed to the listener here.
        ScrollViewPagerChangedListener listener = new ScrollViewPagerChangedListener();
        mViewPager.setOnPageChangeListener(listener);
        if (mTitles != null) {
            listener.onPageSelected(mViewPager.getCurrentItem());
        }
    }



    private void initData() {
        manager = ShoppingCarManager.getShoppingCarManager();
        // All menu state comes from the host activity, and the casts require this fragment to sit
        // inside EntDishListActivity.
        getDishResult = ((EntDishListActivity) getActivity()).getData();
        boolean isElectronicMenu = ((EntDishListActivity) getActivity()).isElectronicMenu();
        this.toWhere = ((EntDishListActivity) getActivity()).getToWhere();
        if (getDishResult != null) {
            dishInfo = getDishResult.getDishMenu();
        }
        // A missing or empty menu leaves mTitles and mFragments null; setView still attaches an
        // adapter but skips the badges.
        if (dishInfo == null || dishInfo.size() == 0) return;

        int sort_Size = dishInfo.size();
        mTitles = new String[sort_Size];
        mFragments = new ArrayList<Fragment>();
        for (int i = 0; i < sort_Size; i++) {
            MenuInfo menuInfo = dishInfo.get(i);
            mTitles[i] = menuInfo.getDishGroupName();
            LargeModelItemFragment itemFragment = new LargeModelItemFragment();
            Bundle bundle = new Bundle();
            // Each page gets its own group, the whole menu result and its index; the whole result
            // is later handed on to the dish detail screen.
            bundle.putParcelable(LargeModelItemFragment.DATA, menuInfo);
            bundle.putParcelable(LargeModelItemFragment.ALL_DISH, getDishResult);
            bundle.putInt("position", i);
            bundle.putBoolean("isElectronicMenu", isElectronicMenu);
            itemFragment.setArguments(bundle);
            mFragments.add(itemFragment);
        }
    }

    private void setView() {
        mViewPagerAdapter = new LargeModelPagerAdapter(getFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager creates the tabs from the adapter titles, so the badge setup below
        // must come after it or getTabAt would find no tabs.
        mTabLayout.setupWithViewPager(mViewPager);
        if (mTitles != null) {
            for (int i = 0; i < mTitles.length; i++) {
                setUpTabBadge(i);
            }
        }
        mViewPager.setCurrentItem(getStartPosition());
    }

    /**
     * Example: toWhere 2 looks up the group named 特色菜推荐; if that is the fourth group, the pager
     * starts on page 3.
     */
    private int getStartPosition() {
        int position = 0;
        switch (toWhere) {
            case SPECIAL_DISH:
                position = getMovePosition("特价菜");
                break;
            case RECOMMEND:
                position = getMovePosition("特色菜推荐");
                break;
            case SET_MEAL:
                position = getMovePosition("精选套餐");
                break;
            case NORMAL:
                position = 0;
                break;
            default:
                position = 0;
                break;
        }
        return position;
    }

    /**
     * Returns the index of the first group whose name equals moveName, or 0 when there is no menu.
     * Example: groups [A, 特价菜, B] with moveName 特价菜 give 1. Group names are compared with equals,
     * so they must be non-null.
     */
    public int getMovePosition(String moveName) {

        int movePosition = 0;//跳转位置
        if (dishInfo == null) {
            return movePosition;
        }
        for (MenuInfo menuInfo : dishInfo) {
            if (menuInfo.getDishGroupName().equals(moveName)) {
                break;
            }
            movePosition++;
        }
        return movePosition;
    }

    /**
     * Replaces the tab's text with a custom title view and attaches a BadgeView, keeping the badge
     * in the tab's tag so that upDateBadge can find it later.
     */
    private void setUpTabBadge(int postion) {
        TabLayout.Tab tab = mTabLayout.getTabAt(postion);
        if (tab != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_title_layout, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            title.setText(mTitles[postion]);
            tab.setCustomView(view);
            BadgeView badgeView = new BadgeView(getActivity());
            // The badge targets the custom view's parent, which exists only after setCustomView
            // above has placed the view inside the tab.
            badgeView.setTargetView((View) view.getParent());
            badgeView.setBackground(10, getActivity().getResources().getColor(R.color.bg_badge_view));
            badgeView.setTextColor(getActivity().getResources().getColor(R.color.white));
            tab.setTag(badgeView);
            //显示 然后设置 设置文本
            int dish_num = manager.getGroupNum(dishInfo.get(postion).getDishes());
            if (dish_num > 0) {
                badgeView.setVisibility(View.VISIBLE);
                if (tab.getText().equals("特价菜")) {
                    dish_num = manager.getSpecialGroupNum();
                }
                badgeView.setText(String.valueOf(dish_num));
            } else {
//                隐藏
                badgeView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 根据 数量 更新 徽章
     */
    private void upDateBadge(int postion) {
        // Reuses the badge stored in the tab's tag and recomputes its count with the same rules as
        // setUpTabBadge.
        TabLayout.Tab tab = mTabLayout.getTabAt(postion);

        if (tab != null) {
            BadgeView badgeView = (BadgeView) tab.getTag();
            if (badgeView != null) {
                int dish_num = manager.getGroupNum(dishInfo.get(postion).getDishes());
                if (dish_num > 0) {
                    badgeView.setVisibility(View.VISIBLE);

                    if (tab.getText().equals("特价菜")) {
                        dish_num = manager.getSpecialGroupNum();
                    }
                    badgeView.setText(String.valueOf(dish_num));
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            } else {
                // Falls back to the full setup when the tab has no badge in its tag.
                setUpTabBadge(postion);
            }
        }
    }

    /**
     * Called by EventBus on the main thread for each posted ShoppingCar. The event's content is
     * not read; it only triggers a recount of every tab.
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
        LogUtils.i(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    /**
     * @remarks: viewpager监听器 （监听第一行文字显示）
     */
    public class ScrollViewPagerChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Shows the selected group's intro above the pager, or hides and clears remarkTxt when the
         * intro is empty.
         */
        @Override
        public void onPageSelected(int position) {
            if (position <= dishInfo.size()) {
                MenuInfo menuInfo = dishInfo.get(position);
                String intro = menuInfo.getIntro();
                if (TextUtils.isEmpty(intro)) {
                    remarkTxt.setVisibility(View.GONE);
                    remarkTxt.setText("");
                } else {
                    remarkTxt.setVisibility(View.VISIBLE);
                    remarkTxt.setText(intro);
                }
            } else {
                remarkTxt.setVisibility(View.GONE);
                remarkTxt.setText("");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
