/*
 * Hosts a tab layout over a view pager with two order-list pages. Each page receives a status
 * argument that marks it as the not-inside or the inside page. The pages live in this fragment's
 * child fragment manager.
 */
package com.valmezo.nncc.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.order.AllOrderAdapter;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.tablayout_all_order)
    TabLayout tablayoutAllOrder;
    @BindView(R.id.viewpager_allorder)
    ViewPager viewpagerAllorder;
    /**
     * Argument key under which each page receives its status, 1 (NOTINSIDE) or 2 (INSIDE).
     */
    public static final String STATUS = "status";
    public static final int NOTINSIDE = 1;
    public static final int INSIDE = 2;
    /**
     * -1 matches neither case in setDefaultPosition, so the pager stays on its first page unless
     * status holds 1 or 2 when the views are built.
     */
    private int status = -1;
    private AllOrderAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_all_order, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        setupViewPager(viewpagerAllorder);
        // A limit of 3 on each side covers both pages, so neither page is destroyed when the user
        // switches tabs.
        viewpagerAllorder.setOffscreenPageLimit(3);
        // Tabs are built from the pager's adapter, so this must run after setupViewPager has set
        // it.
        tablayoutAllOrder.setupWithViewPager(viewpagerAllorder);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The pages are managed by this fragment's child manager, not the activity's fragment
        // manager.
        adapter = new AllOrderAdapter(getChildFragmentManager());
        OrderNotPayInsideFragment notInsideFragment = new OrderNotPayInsideFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(STATUS, NOTINSIDE);
        notInsideFragment.setArguments(bundle1);
        OrderPayInsideFragment insideFragment = new OrderPayInsideFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(STATUS, INSIDE);
        insideFragment.setArguments(bundle2);
        adapter.addFragment(notInsideFragment, "点菜订单");
        adapter.addFragment(insideFragment, "店内付");
        viewPager.setAdapter(adapter);

        // Must follow setAdapter, because setCurrentItem needs pages to select; status 2 selects
        // the second page.
        setDefaultPosition();
    }

    private void setDefaultPosition() {
        switch (status) {
            case NOTINSIDE:
                viewpagerAllorder.setCurrentItem(0);
                break;
            case INSIDE:
                viewpagerAllorder.setCurrentItem(1);
                break;
            default:
        }
    }

    /**
     * Left empty because the child pages do their own loading.
     */
    @Override
    protected void lazyLoad() {
    }
}
