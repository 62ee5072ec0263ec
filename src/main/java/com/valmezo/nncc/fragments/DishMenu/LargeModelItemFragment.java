/*
 * One page of the large-picture menu: a two-column grid of the dishes in a single menu group.
 * LargeModelFragment builds it with the group, the whole menu result, its index and the
 * electronic-menu flag as arguments. On the first onCreateView it reads these arguments and the
 * ordering state of the host EntDishListActivity, then builds the grid; later calls reuse the
 * cached view. Cart changes posted on EventBus redraw the grid, and tapping a dish opens
 * DishDetailActivity with that state.
 */
package com.valmezo.nncc.fragments.DishMenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.dish.DishDetailActivity;
import com.valmezo.nncc.activitys.dish.EntDishListActivity;
import com.valmezo.nncc.adapters.dishMenu.LargeModelAdapter;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;
import com.valmezo.nncc.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 大图模式子Fragment页面
 */
public class LargeModelItemFragment extends Fragment implements LargeModelAdapter.OnItemClickListener {

    View view = null;
    @BindView(R.id.rv_branch)
    RecyclerView rv_branch;
    /**
     * Argument keys that LargeModelFragment writes; the position and isElectronicMenu keys are
     * plain string literals on both sides, so they must be kept in step by hand.
     */
    public final static String DATA = "dishList";
    private LargeModelAdapter adapter;
    private MenuInfo dishListInfo = null;
    public final static String ALL_DISH = "allDish";
    private GetDishResult allDish = null;
    /**
     * Group index from the arguments; it stays -2 until the first onCreateView reads it, which
     * shows up in the log lines.
     */
    private int section = -2;
    private boolean isElectronicMenu = false;
    private ArrayList<Dish> dishList = null;
    public static final String GetDeskInfoResult = "GetDeskInfoResult";
    private final String TAG = "LargeModelItemFragment";
    private EntDishListActivity activity = null;
    private LargeModelFragment parent = null;
    private String entId;
    private String orderId;
    private boolean isModify;
    private GetDeskInfoResult result;
    private boolean isAddDish;
    private boolean isWait;
    private String entName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreateView section<" + section);
        // The first call reads the activity and the arguments and builds the grid. A reused view
        // only redraws its items, since the cart may have changed meanwhile.
        if (view == null) {
            LogUtils.i(TAG, "onCreateView = null");
            // The casts require this page to be hosted by LargeModelFragment inside
            // EntDishListActivity.
            parent = (LargeModelFragment) getParentFragment();
            activity = (EntDishListActivity) getActivity();
            entId = activity.getEntId();
            orderId = activity.getOrderId();
            isModify = activity.isModify();
            isAddDish = activity.isAddDish();
            result = activity.getDeskInfoResult();
            isWait = activity.isWaitOrder();
            entName = activity.getEntName();
            view = inflater.inflate(R.layout.fragment_model_large_item, null);
            dishListInfo = (MenuInfo) getArguments().getParcelable(DATA);
            allDish = (GetDishResult) getArguments().getParcelable(ALL_DISH);
            section = getArguments().getInt("position");
            isElectronicMenu = getArguments().getBoolean("isElectronicMenu");
            // Binding must come before initRecyclerView, which uses rv_branch.
            ButterKnife.bind(this, view);
            initRecyclerView();
        } else {
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    /**
     * 方法摘要: 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The span count ends up as 2 after the next line, so dishes lay out in two columns.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 1);//单列
        gm.setSpanCount(2);//两列
        rv_branch.setLayoutManager(gm);
        adapter = new LargeModelAdapter(getActivity(), dishListInfo, isElectronicMenu, rv_branch);
        adapter.setOnItemClickListener(this);
        rv_branch.setAdapter(adapter);
    }

    /**
     * 方法摘要: 刷新页面
     * 方法参数:购物车
     */
    public void onEventMainThread(ShoppingCar shoppingCar) {
        // Redraws every item on each cart event; the adapter keeps the same MenuInfo.
        if (shoppingCar != null) {
            adapter.notifyDataSetChanged();
            LogUtils.i("LargeModelItemFragment", "  adapter.notifyDataSetChanged()");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy section<" + section);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(Dish dish) {
        startActivity(DishDetailActivity.newIntent(dish, allDish, orderId, entName, isAddDish, isElectronicMenu, isWait, isModify));
    }
}
