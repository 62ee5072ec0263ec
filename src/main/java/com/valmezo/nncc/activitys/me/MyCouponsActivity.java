/*
 * Shows the user's coupons in three tabs, with one MyCouponsFragment for each of the status codes
 * GETED, USED and OUTDATED. An optional STATUS extra picks the tab to open on, both when the
 * activity is created and when a new intent reaches an existing instance through onNewIntent.
 * setDefaultPosition selects that page and asks the matching fragments to reload by calling
 * reference.
 */
package com.valmezo.nncc.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.adapters.me.CouponsStatusAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.fragments.MyCouponsFragment;
import com.valmezo.nncc.utils.StatusBarUtils;

public class MyCouponsActivity extends BaseActivity {

    @BindView(R.id.tablayout_coupons)
    TabLayout mTablayoutCoupons;
    @BindView(R.id.viewpager_conpons_status)
    ViewPager mViewpagerConponsStatus;
    private CouponsStatusAdapter mAdapter;
    /**
     * The intent extra key carrying one of GETED, USED or OUTDATED; each fragment's arguments use
     * the same literal key.
     */
    public static final String STATUS = "status";
    @BindView(R.id.tv_title)
    TextView tv_title;
    public static final int GETED = 1;
    public static final int USED = 2;
    public static final int OUTDATED = 3;
    /**
     * -1 means no extra was given. It matches no case in setDefaultPosition, so no page is
     * selected or reloaded.
     */
    private int status = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_my_coupons);
        ButterKnife.bind(this);
        if(getIntent().hasExtra(STATUS)){
            status = getIntent().getIntExtra(STATUS,-1);
        }
        initViews();
    }

    private void initViews() {
        tv_title.setText("我的优惠券");
        setupViewPager(mViewpagerConponsStatus);
        // A limit of 3 is more than the two neighbours any of three pages can have, so every
        // fragment stays alive while the user swipes.
        mViewpagerConponsStatus.setOffscreenPageLimit(3);
        mTablayoutCoupons.setupWithViewPager(mViewpagerConponsStatus);
    }

    public static Intent newIntent() {
        Intent intent = new Intent(App.getInstance(), MyCouponsActivity.class);
        return intent;
    }

    /**
     * Pass GETED, USED or OUTDATED to open on that tab; any other value selects no tab.
     */
    public static Intent newIntent(int status) {
        Intent intent = new Intent(App.getInstance(), MyCouponsActivity.class);
        intent.putExtra(STATUS,status);
        return intent;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    private void setupViewPager(ViewPager viewPager) {
        mAdapter = new CouponsStatusAdapter(getSupportFragmentManager());
        // Each fragment receives its status code in its arguments, so the same class shows a
        // different coupon set in each tab.
        MyCouponsFragment fragment1 = new MyCouponsFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("status",GETED);
        fragment1.setArguments(bundle1);
        MyCouponsFragment fragment2 = new MyCouponsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("status",USED);
        fragment2.setArguments(bundle2);
        MyCouponsFragment fragment3 = new MyCouponsFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("status",OUTDATED);
        fragment3.setArguments(bundle3);
        // The order of addFragment calls fixes the tab order that setDefaultPosition relies on:
        // index 0 is received, 1 is used and 2 is expired.
        mAdapter.addFragment(fragment1, "已领取");
        mAdapter.addFragment(fragment2, "已使用");
        mAdapter.addFragment(fragment3, "已过期");
        viewPager.setAdapter(mAdapter);
        // This runs only after the adapter is attached, because setCurrentItem needs pages to move
        // to.
        setDefaultPosition();
    }

    private void setDefaultPosition(){
        switch (status){
            case GETED:
                mViewpagerConponsStatus.setCurrentItem(0);
                // The size checks keep each get from reading an index the adapter does not hold;
                // for USED, the list must have at least two entries before indexes 0 and 1 are
                // used.
                if(mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0){
                    ((MyCouponsFragment)mAdapter.getFragments().get(0)).reference();
                }
                break;
            case USED:
                mViewpagerConponsStatus.setCurrentItem(1);
                if(mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 1){
                    ((MyCouponsFragment)mAdapter.getFragments().get(0)).reference();
                    ((MyCouponsFragment)mAdapter.getFragments().get(1)).reference();
                }
                break;
            case OUTDATED:
                mViewpagerConponsStatus.setCurrentItem(2);
                if(mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 2){
                    ((MyCouponsFragment)mAdapter.getFragments().get(2)).reference();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so later getIntent calls see the new extras. If
        // STATUS is missing, the previous status is kept and the same tab is selected again.
        setIntent(intent);
        if(intent.hasExtra(STATUS)){
            status = intent.getIntExtra(STATUS,-1);
        }
        setDefaultPosition();
    }
}
