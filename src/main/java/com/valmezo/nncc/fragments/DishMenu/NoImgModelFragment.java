/*
 * Shows the dish menu without pictures as one vertical list of all dishes, grouped under sticky
 * group headers. List positions are counted one per dish across the groups in order. getSortType,
 * getMovePosition and moveToThisSortFirstItem convert between a group index and that flat
 * position. Scrolling marks the group of the first visible row as selected in the shared MenuInfo
 * objects. Tapping a category in the adapter, or in the popup opened from a sticky header, scrolls
 * that group's first dish to just below the top. Cart events posted on EventBus redraw the list,
 * and tapping a dish opens DishDetailActivity.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.dish.DishDetailActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.adapters.dishMenu.NoImgModelAdapter;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.popupwindow.NoImageChoiceCategoryPopup;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ScreenUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 无图模式
 */
public class NoImgModelFragment extends Fragment implements NoImgModelAdapter.OnItemClickListener, NoImgModelAdapter.OnCategoryClickListener {
    private final String TAG = getClass().getSimpleName();
    private final int NORMAL = 0;
    private final int SPECIAL_DISH = 1;//特价菜
    private final int RECOMMEND = 2;//推荐菜
    private final int SET_MEAL = 3;//精选套餐
    private View contentView;
    @BindView(R.id.recyclerview_no_image)
    RecyclerView recyclerviewNoImage;
    /**
     * Kept as a field because the scroll listener and moveToPosition query the first and last
     * visible positions.
     */
    private LinearLayoutManager mDishesLayoutManager;

    private NoImgModelAdapter mNoImageAdapter;
    private GetDishResult allDish = null;
    private List<MenuInfo> dishList = null;

    private boolean isElectronicMenu;


    private String orderId = null;

    private boolean isModify;
    private String entName = null;
    private boolean isAddDish = false;
    private boolean isWait = false;
    private EntDishListActivity activity = null;
    /**
     * Index of the group currently flagged as selected; changeSelected clears the flag here before
     * setting the new one.
     */
    private int oldSelectedPosition = 0;
    /**
     * Target flat position carried from moveToPosition to the scroll listener; needMove asks the
     * next onScrolled to finish aligning it.
     */
    private int movePosition;
    private boolean needMove = false;

    private StickyRecyclerHeadersDecoration headersDecor = null;
    private int toWhere;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView");
        // The view is inflated once. On later calls, any other flagged group is cleared and
        // oldSelectedPosition is flagged again, so the header shows the group this list was last
        // on.
        if (contentView == null) {
            LogUtils.i(TAG, "onCreateView== null");
            contentView = inflater.inflate(R.layout.fragment_model_no, container, false);
            ButterKnife.bind(this, contentView);
            activity = (EntDishListActivity) getActivity();
            initData();
            setView();

        } else {
            dishList = allDish.getDishMenu();
            // 选中项变化 更新RecyclerView
            for (int i = 0; i < dishList.size(); i++) {
                if (dishList.get(i).isSeleted() && oldSelectedPosition != i) {
                    dishList.get(i).setSeleted(false);
                    dishList.get(oldSelectedPosition).setSeleted(true);
                }
            }
            mNoImageAdapter.notifyDataSetChanged();
        }
        return contentView;
    }

    private void initData() {
        // All state is read from the host activity; dishList stays null if the activity has no
        // data.
        allDish = ((EntDishListActivity) getActivity()).getData();
        isElectronicMenu = ((EntDishListActivity) getActivity()).isElectronicMenu();
        orderId = ((EntDishListActivity) getActivity()).getOrderId();
        isModify = ((EntDishListActivity) getActivity()).isModify();
        isAddDish = ((EntDishListActivity) getActivity()).isAddDish();
        entName = ((EntDishListActivity) getActivity()).getEntName();
        isWait = activity.isWaitOrder();
        this.toWhere = ((EntDishListActivity) getActivity()).getToWhere();
        if (allDish != null) {
            dishList = allDish.getDishMenu();
        }
    }

    private boolean isShowPrivilege;

    public void setShowPrivilege(boolean showPrivilege) {
        isShowPrivilege = showPrivilege;
    }

    private void setView() {

        mDishesLayoutManager = new LinearLayoutManager(getActivity());
        recyclerviewNoImage.setLayoutManager(mDishesLayoutManager);
        mNoImageAdapter = new NoImgModelAdapter(getActivity(), dishList, isElectronicMenu, recyclerviewNoImage);
        mNoImageAdapter.setOnItemClickListener(this);
        mNoImageAdapter.setOnCategoryClickListener(this);
        recyclerviewNoImage.setAdapter(mNoImageAdapter);

        // The decoration draws group headers from the adapter. Its header cache has to be
        // invalidated whenever the selection flag moves, which changeSelected does.
        headersDecor = new StickyRecyclerHeadersDecoration(mNoImageAdapter);
        recyclerviewNoImage.addItemDecoration(headersDecor);
        // 设置滑动监听器
        recyclerviewNoImage.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一行位置
                int firstVisibleItem = mDishesLayoutManager.findFirstVisibleItemPosition();
                // Maps the flat row to its group and marks that group selected on every scroll
                // step.
                int sort = mNoImageAdapter.getSortType(firstVisibleItem);
                changeSelected(sort);
                // Second stage of moveToPosition: the target was below the screen, and
                // scrollToPosition only brought it into view. Here it is scrolled so its top sits
                // 38dp below the list top. Example: movePosition 30 with first visible 27 uses
                // child 3.
                if (needMove) {
                    needMove = false;
                    int movePositionSec = movePosition - mDishesLayoutManager.findFirstVisibleItemPosition();
                    if (movePositionSec >= 0 && movePositionSec < recyclerviewNoImage.getChildCount()) {
                        int top = recyclerviewNoImage.getChildAt(movePositionSec).getTop() - ScreenUtils.dip2px(getActivity(), 38);
                        recyclerviewNoImage.scrollBy(0, top);
                    }

                }
            }
        });
        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(recyclerviewNoImage, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                        // The header's flat position is turned into a group index to name the
                        // current group in the popup; choosing a group there scrolls to its first
                        // dish.
                        NoImageChoiceCategoryPopup noImageChoiceCategoryPopup = new NoImageChoiceCategoryPopup(getActivity(), dishList, dishList.get(getSortType(position)).getDishGroupName(), new NoImageChoiceCategoryPopup.CategorySelectedListener() {
                            @Override
                            public void onSelected(int position) {
                                moveToThisSortFirstItem(position);
                            }
                        });
                        noImageChoiceCategoryPopup.setIdismissListener(new NoImageChoiceCategoryPopup.IdismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                        // The offset passed to the popup is 104dp after setShowPrivilege(true) and
                        // 74dp otherwise.
                        if (isShowPrivilege) {
                            noImageChoiceCategoryPopup.ShowPupopWindow(header, ScreenUtils.dip2px(getActivity(), 104));
                        } else {
                            noImageChoiceCategoryPopup.ShowPupopWindow(header, ScreenUtils.dip2px(getActivity(), 74));
                        }

                    }
                });
        recyclerviewNoImage.addOnItemTouchListener(touchListener);
        // Moves to the last selected group, then scrolls to the entry target chosen by
        // getStartPosition.
        moveToThisSortFirstItem(oldSelectedPosition);//移动到之前选中处
        recyclerviewNoImage.scrollToPosition(getStartPosition());

    }

    /**
     * Returns a flat list position, not a group index, because this list has one row per dish.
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
     * Returns the flat position of the first dish of the group named moveName by summing the
     * getDishList sizes of the groups before it, or 0 when no group matches. Example: groups of 5
     * and 3 dishes before 精选套餐 give 8.
     */
    public int getMovePosition(String moveName) {

        int movePosition = 0;//跳转位置
        boolean isFound = false;
        for (MenuInfo menuInfo : dishList) {
            if (menuInfo.getDishGroupName().equals(moveName)) {
                isFound = true;
                break;
            }
            movePosition += menuInfo.getDishList().size();
        }
        if (!isFound) {
            movePosition = 0;
        }
        return movePosition;
    }

    /**
     * Example: group sizes [3, 2, 4] and selection 4. The groups start at 0, 3 and 5; 5 is past 4,
     * so the loop stops and returns 1. Returns -1 when dishList is empty or selection is negative.
     */
    public int getSortType(int selection) {//获取在哪个菜单
        int sort = -1;
        int dishCount = 0;
        for (int i = 0; i < dishList.size(); i++) {
            if (selection >= dishCount) {
                sort++;
                dishCount = dishCount + dishList.get(i).getDishes().size();
            } else {
                break;
            }
        }
        return sort;
    }


    /**
     * Clearing before setting means the same index can be passed repeatedly; invalidateHeaders
     * makes the sticky headers redraw with the new flag.
     */
    private void changeSelected(int position) {
        dishList.get(oldSelectedPosition).setSeleted(false);
        dishList.get(position).setSeleted(true);
        oldSelectedPosition = position;
        headersDecor.invalidateHeaders();
    }

    /**
     * 方法摘要: 购物车变化时刷新列表
     */
    public void onEventMainThread(ShoppingCar shoppingCar) {
        if (shoppingCar != null) {
            mNoImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 方法摘要: 点击单个菜跳转到详情进行详细操作
     */
    @Override
    public void onItemClicked(Dish dishInfo, int position) {
        startActivity(DishDetailActivity.newIntent(dishInfo, allDish, orderId, entName, isAddDish, isElectronicMenu, isWait, isModify));
    }


    /**
     * The flat position of a group's first dish is the sum of the dish counts of the groups before
     * it. Example: index 2 with sizes [3, 2, ...] gives 5. It is stored in movePosition for the
     * scroll listener.
     */
    private void moveToThisSortFirstItem(int position) {
        movePosition = 0;
        for (int i = 0; i < position; i++) {
            movePosition += dishList.get(i).getDishes().size();
        }
        moveToPosition(movePosition);
    }

    /**
     * Handles three cases against the visible range. A target at or above the first visible row is
     * brought to the top by scrollToPosition. One inside the range scrolls by its child's top
     * minus 38dp. One below the last row is only brought into view by scrollToPosition, so
     * needMove hands the final alignment to onScrolled. Example: first 10, last 18, target 14 uses
     * child 4.
     */
    private void moveToPosition(int position) {
        int firstItem = mDishesLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mDishesLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            recyclerviewNoImage.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerviewNoImage.getChildAt(position - firstItem).getTop();
            recyclerviewNoImage.scrollBy(0, top - ScreenUtils.dip2px(getActivity(), 38));
        } else {
            recyclerviewNoImage.scrollToPosition(position);
            movePosition = position;
            needMove = true;
        }
    }

    @Override
    public void onCategoryClicked(int position) {
        moveToThisSortFirstItem(position);
    }
}
