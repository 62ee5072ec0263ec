/*
 * Shows a category list and a sticky-header dish list, both built from the same MenuInfo list that
 * the host EntDishListActivity supplies. Tapping a category marks it selected and scrolls the dish
 * list so that category's first dish sits below its sticky header. Scrolling the dish list works
 * the other way: the category of the first visible dish becomes selected and is brought into view.
 * Selection is stored on the MenuInfo objects, and oldSelectedPosition tracks which one is set.
 * ShoppingCar events from EventBus refresh both lists, and the layout is inflated once and reused.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.dish.DishDetailActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.adapters.dishMenu.SmallModelBranchAdapter;
import com.valmezo.nncc.adapters.dishMenu.SmallModelSectionAdapter;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Category taps arrive through onItemClick and dish taps through onDishItemClick.
 */
public class SmallModelFragment extends Fragment
        implements SmallModelBranchAdapter.OnItemClickListener, SmallModelSectionAdapter.OnItemClickListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * These are compared against the host activity's getToWhere() value to pick the group the dish
     * list opens at.
     */
    private final int NORMAL = 0;
    private final int SPECIAL_DISH = 1;
    private final int RECOMMEND = 2;
    private final int SET_MEAL = 3;

    @BindView(R.id.recyclerview_category)
    RecyclerView recyclerviewCategory;
    @BindView(R.id.recyclerview_dishs)
    RecyclerView recyclerviewDishs;

    private LinearLayoutManager mDishesLayoutManager;
    private LinearLayoutManager mGroupNameLayoutManager;
    private SmallModelBranchAdapter mBranchAdapter;
    private SmallModelSectionAdapter mSectionAdapter;
    private StickyRecyclerHeadersDecoration mHeadersDecor;

    /**
     * movePosition is the adapter position of a dish that is still being scrolled to after a jump
     * that left it off screen.
     */
    private int movePosition;
    private int toWhere;
    private boolean isModify;
    private boolean isWait;
    private boolean isElectronicMenu;


    private View contentView = null;          //加载好的整个界面布局
    private GetDishResult allDish = null;
    private List<MenuInfo> dishList = null;
    private String orderId = null;
    private String entName = null;
    private boolean isAddDish = false;
    /**
     * This is the index in dishList of the one category marked selected. changeSelected clears
     * this index before setting a new one, so it must stay within dishList.
     */
    private int oldSelectedPosition = 0;    //上次点击的位置

    //滑动到该分类的顶端，点击是用到的两个变量
    private boolean needMove = false;
    /**
     * This is computed on first use as the dish list width minus 24dp and then cached. It is the
     * line width used to estimate how tall a header's intro text is.
     */
    int recyclerviewDishsWidth = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView");
        // The inflated layout is kept in a field, so a recreated view reuses it and only refreshes
        // the adapters.
        if (contentView == null) {
            LogUtils.i(TAG, "onCreateView ==null");
            contentView = inflater.inflate(R.layout.fragment_model_small, null);
            ButterKnife.bind(this, contentView);

            initData();
            setView();
        } else {
            mSectionAdapter.notifyDataSetChanged();
            // Any category other than oldSelectedPosition that is flagged gets cleared, and the
            // remembered one is flagged again. For example, if items 0 and 3 are flagged and
            // oldSelectedPosition is 3, item 0 is cleared.
            for (int i = 0; i < dishList.size(); i++) {
                if (dishList.get(i).isSeleted() && (oldSelectedPosition != i)) {
                    dishList.get(i).setSeleted(false);
                    dishList.get(oldSelectedPosition).setSeleted(true);
                }
            }
            mBranchAdapter.notifyDataSetChanged();
        }
        return contentView;
    }


    private void initData() {
        // The host must be an EntDishListActivity, or these casts throw ClassCastException.
        allDish = ((EntDishListActivity) getActivity()).getData();
        isElectronicMenu = ((EntDishListActivity) getActivity()).isElectronicMenu();
        orderId = ((EntDishListActivity) getActivity()).getOrderId();
        isModify = ((EntDishListActivity) getActivity()).isModify();
        isAddDish = ((EntDishListActivity) getActivity()).isAddDish();
        isWait = ((EntDishListActivity) getActivity()).isWaitOrder();
        entName = ((EntDishListActivity) getActivity()).getEntName();
        toWhere = ((EntDishListActivity) getActivity()).getToWhere();
        if (allDish != null) {
            dishList = allDish.getDishMenu();
        }
        // The first category is preselected to match the initial oldSelectedPosition of 0.
        if (dishList != null && dishList.size() != 0 && dishList.get(0) != null) {
            dishList.get(0).setSeleted(true);
        }
    }

    private void setView() {
        mGroupNameLayoutManager = new LinearLayoutManager(getActivity());
        recyclerviewCategory.setLayoutManager(mGroupNameLayoutManager);
        mBranchAdapter = new SmallModelBranchAdapter(getActivity(), dishList);
        mBranchAdapter.setOnItemClickListener(this);
        recyclerviewCategory.setAdapter(mBranchAdapter);

        mDishesLayoutManager = new LinearLayoutManager(getActivity());
        recyclerviewDishs.setLayoutManager(mDishesLayoutManager);
        mSectionAdapter = new SmallModelSectionAdapter(getActivity(), dishList, isElectronicMenu, recyclerviewDishs);
        mSectionAdapter.setOnItemClickListener(this);
        recyclerviewDishs.setAdapter(mSectionAdapter);
        // Sticky headers come from the section adapter. changeSelected invalidates them so they
        // redraw with the new selection.
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mSectionAdapter);
        recyclerviewDishs.addItemDecoration(mHeadersDecor);

        recyclerviewDishs.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = mDishesLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mDishesLayoutManager.findLastVisibleItemPosition();
                int firstVisibleGroupNameItem = mGroupNameLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleGroupNameItem = mGroupNameLayoutManager.findLastCompletelyVisibleItemPosition();

                // Unless the last dish is visible, the selection follows the category of the first
                // visible dish. The category list only scrolls when that index lies outside its
                // completely visible range.
                if (lastVisibleItem != mDishesLayoutManager.getItemCount() - 1) {
                    int sort = mSectionAdapter.getSortType(firstVisibleItem);
                    changeSelected(sort);
                    if (sort > lastVisibleGroupNameItem) {
                        recyclerviewCategory.scrollToPosition(sort);
                    } else if (sort < firstVisibleGroupNameItem) {
                        recyclerviewCategory.scrollToPosition(sort);
                    }
                } else {
                    //到达最后一项
                    changeSelected(mBranchAdapter.getItemCount() - 1);
                }

                // This is the second phase of moveToPosition. Once the target is on screen, it is
                // located as child n, and the list scrolls by its top minus 35dp minus the header
                // intro height. needMove is cleared first so the scroll this causes does not
                // repeat the correction.
                if (needMove) {
                    needMove = false;
                    //这里move的原理：category注册的是点击监听，这里负责滑动到对应的项时的处理
                    int n = movePosition - mDishesLayoutManager.findFirstVisibleItemPosition();
                    if (n >= 0 && n < recyclerviewDishs.getChildCount()) {
                        // The header id is used as a dishList index when the intro height is
                        // looked up.
                        int id = (int) mSectionAdapter.getHeaderId(movePosition);//头部ID
                        int headHeight = getRemarkHeight(id); //头部高度
                        int top = recyclerviewDishs.getChildAt(n).getTop() - ScreenUtils.dip2px(getActivity(), 35) - headHeight;
                        recyclerviewDishs.scrollBy(0, top);
                    }
                }
            }
        });
        recyclerviewDishs.scrollToPosition(getStartPosition());
    }

    private int getStartPosition() {
        int startPosition = 0;
        switch (toWhere) {
            case NORMAL:
                break;
            case SPECIAL_DISH:
                startPosition = getMovePosition("特价菜");
                break;
            case RECOMMEND:
                startPosition = getMovePosition("特色菜推荐");
                break;
            case SET_MEAL:
                startPosition = getMovePosition("精选套餐");
                break;
        }
        return startPosition;
    }

    /**
     * The result is the sum of dish counts of the groups before the first one whose name matches.
     * For example, groups of 4 and 6 dishes followed by the match give 10.
     */
    public int getMovePosition(String sortName) {
        int movePosition = 0;
        int flag = 0;
        for (MenuInfo menuInfo : dishList) {
            if (menuInfo.getDishGroupName().equals(sortName)) {
                flag = 1;
                break;
            }
            movePosition += menuInfo.getDishList().size();
        }
        // If no group matched, the result falls back to 0, the top of the list, instead of the
        // total dish count.
        if (flag == 0) movePosition = 0;
        return movePosition;
    }

    /**
     * category页面的点击接口
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // The selection is updated first, then the list scrolls to the category's first dish.
        changeSelected(position);
        moveToThisSortFirstItem(position);
    }

    private void moveToThisSortFirstItem(int position) {
        // The target is the sum of the sizes of earlier categories. With sizes 3 and 5, clicking
        // position 2 gives 8.
        movePosition = 0;
        for (int i = 0; i < position; i++) {
            movePosition += dishList.get(i).getDishes().size();
        }
        moveToPosition(position, movePosition);
    }

    private void changeSelected(int position) {
        // The old index must be cleared before it is overwritten, or two categories stay flagged.
        dishList.get(oldSelectedPosition).setSeleted(false);
        dishList.get(position).setSeleted(true);
        oldSelectedPosition = position;
        mBranchAdapter.notifyDataSetChanged();
        mHeadersDecor.invalidateHeaders();
    }

    /**
     * 滑动到指定位置
     *
     * @param clickPosition 被点击的position
     * @param position      即将滑动到的顶部的项目的position
     *                      <p>
     *                      如果点击的 菜品  在可见项的范围内，就用scrollBy来滑动到指定位置
     *                      如果点击的 菜品  不在可见项的范围内，就利用先用scrollToPosition滑动到指定位置，
     *                      使点击项进入可见项范围内，从而再次触发滑动事件，在可见项的范围，实现再次滑动
     */
    private void moveToPosition(int clickPosition, int position) {
        int firstItem = mDishesLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mDishesLayoutManager.findLastVisibleItemPosition();

        // There are three cases. A target at or above the first visible item is jumped to
        // directly. A target that is already visible is scrolled to exactly. A target below the
        // visible range is jumped to, and onScrolled finishes the positioning.
        if (position <= firstItem) {
            recyclerviewDishs.scrollToPosition(position);
        } else if (position <= lastItem) {
            // The child index is the adapter position minus the first visible position, because
            // getChildAt counts only attached views.
            int top = recyclerviewDishs.getChildAt(position - firstItem).getTop();
            //黏附标签本身的高度
            int headerHeight = getRemarkHeight(clickPosition);
            // Subtracting 35dp and the intro height leaves the dish just below its sticky header.
            recyclerviewDishs.scrollBy(0, top - ScreenUtils.dip2px(getActivity(), 35) - headerHeight);
        } else {
            recyclerviewDishs.scrollToPosition(position);
            movePosition = position;
            // This hands the target to the onScrolled listener, which runs after scrollToPosition
            // lays the item out.
            needMove = true;
        }
    }

    /**
     * EventBus delivers ShoppingCar posts here on the main thread, so both adapters can be
     * refreshed directly.
     */
    public void onEventMainThread(ShoppingCar car) {
        if (car != null) {
            mSectionAdapter.notifyDataSetChanged();
            mBranchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        // This pairs with the registration in onCreate. Without it, the destroyed fragment would
        // keep receiving events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 菜品列表点击事件接口的实现
     *
     * @param dish
     * @param position
     */
    @Override
    public void onDishItemClick(com.valmezo.nncc.bean.dish.Dish dish, int position) {
        // The full menu and the order flags are passed along with the tapped dish.
        startActivity(DishDetailActivity.newIntent(dish, allDish, orderId, entName, isAddDish, isElectronicMenu,
                isWait, isModify));
    }


    //得到其的 高度
    TextView remarkTxt;

    /**
     * This estimates the intro height as 12dp plus 14sp per line, with the line count being text
     * width divided by available width, rounded up. For example, width 500 over 300 gives 2 lines.
     * It returns 0 for an empty intro, a missing TextView, or any exception.
     */
    private int getRemarkHeight(int position) {
        int remarkHeight = 0;
        try {
            String remark = dishList.get(position).getIntro();
            if (!TextUtils.isEmpty(remark)) {
                // The adapter's remark TextView is fetched once and cached; only its paint is
                // used, for measuring.
                if (remarkTxt == null) remarkTxt = mSectionAdapter.getRemarkTextView();
                if (remarkTxt != null) {
                    if (recyclerviewDishsWidth == 0)
                        recyclerviewDishsWidth = recyclerviewDishs.getWidth() - ScreenUtils.dip2px(getContext(), 24);
                    Rect bounds = new Rect();
                    TextPaint paint = remarkTxt.getPaint();
                    paint.getTextBounds(remark, 0, remark.length(), bounds);
                    int width = bounds.width();
                    int line = (width % recyclerviewDishsWidth) == 0 ? 0 : 1;
                    line += (width / recyclerviewDishsWidth);
                    remarkHeight = ScreenUtils.dip2px(getContext(), 12) + line * ScreenUtils.sp2px(getContext(), 14);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remarkHeight;
    }
}
