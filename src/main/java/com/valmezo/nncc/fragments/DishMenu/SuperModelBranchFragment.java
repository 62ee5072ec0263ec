/*
 * Shows one menu group's dishes in a single-column list inside a SuperModelFragment. The group,
 * the full menu, the group index and the electronic-menu flag come from the fragment arguments,
 * while order and business details come from EntDishListActivity. Tapping a dish opens
 * DishDetailActivity, and ShoppingCar events from EventBus refresh the list. The layout is
 * inflated once and reused when the view is recreated.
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
import com.valmezo.nncc.adapters.dishMenu.SuperModeBranchAdapter;
import com.valmezo.nncc.bean.GetDeskInfoResult;
import com.valmezo.nncc.bean.GetDishResult;
import com.valmezo.nncc.bean.dish.Dish;
import com.valmezo.nncc.bean.dish.MenuInfo;
import com.valmezo.nncc.helper.shoppingcarhelper.ShoppingCar;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SuperModelBranchFragment extends android.support.v4.app.Fragment implements SuperModeBranchAdapter.onItemClickListener {
    @BindView(R.id.rv_branch)
    RecyclerView mRecyclerView;


    /**
     * These are argument keys for the full menu and for this fragment's single group; "position"
     * and "isElectronicMenu" are read as literal keys.
     */
    public static final String ALL_DISH = "allDish";
    public static final String DATA = "dishList";

    private GetDishResult mGetDishResult;
    private MenuInfo mMenuInfo;
    private List<Dish> mDishList;
    private SuperModeBranchAdapter mSuperModeBranchAdapter;

    private View view = null;
    private String entId;
    private String entName;
    private String orderId;
    private boolean isModify;
    private boolean isAddDish;
    private boolean isWait;
    private boolean isElectronicMenu;
    private SuperModelFragment parentFragment = null;
    private EntDishListActivity parentActivity = null;
    /**
     * This starts at -2 and is replaced in initData; Bundle.getInt yields 0 if "position" was
     * never put.
     */
    private int section = -2;
    private GetDeskInfoResult mGetDesgInfoResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view reuses the kept layout and only refreshes the adapter.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_branch_model_super, container, false);
            ButterKnife.bind(this, view);
            initData();
            initRecyclerView();
        } else {
            mSuperModeBranchAdapter.notifyDataSetChanged();
        }

        return view;
    }

    private void initData() {
        // The host must be an EntDishListActivity, and the parent fragment must be a
        // SuperModelFragment, or these casts throw.
        parentActivity = (EntDishListActivity) getActivity();
        parentFragment = (SuperModelFragment) getParentFragment();
        entId = parentActivity.getEntId();
        entName = parentActivity.getEntName();
        orderId = parentActivity.getOrderId();
        isModify = parentActivity.isModify();
        isAddDish = parentActivity.isAddDish();
        isWait = parentActivity.isWaitOrder();
        mGetDesgInfoResult = parentActivity.getDeskInfoResult();
        // Arguments must have been set before the view is created; a null Bundle here throws
        // NullPointerException.
        mMenuInfo = getArguments().getParcelable(DATA);
        mGetDishResult = getArguments().getParcelable(ALL_DISH);
        section = getArguments().getInt("position");
        isElectronicMenu = getArguments().getBoolean("isElectronicMenu");
    }

    private void initRecyclerView() {
        // A grid with one span lays items out as a vertical list; setSpanCount repeats the
        // constructor value.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        mGridLayoutManager.setSpanCount(1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mSuperModeBranchAdapter = new SuperModeBranchAdapter(getActivity(), mMenuInfo, isElectronicMenu, mRecyclerView);
        mSuperModeBranchAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mSuperModeBranchAdapter);
    }

    /**
     * EventBus delivers ShoppingCar posts here on the main thread.
     */
    public void onEventMainThread(ShoppingCar car) {
        if (car != null)
            mSuperModeBranchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(Dish dish) {
        startActivity(DishDetailActivity.newIntent(dish, mGetDishResult,
                orderId, entName, isAddDish, isElectronicMenu, isWait, isModify));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate and stops event delivery to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
