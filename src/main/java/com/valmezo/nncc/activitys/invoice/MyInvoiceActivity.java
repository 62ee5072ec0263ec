/*
 * Shows the user's invoices and invoice titles as two swipeable pages under a tab bar. onCreate
 * binds the views, then initView reads the status extra, fills the pager through setupViewPager
 * and picks the starting page with setDefaultPosition. onNewIntent repeats that choice when the
 * activity receives a new intent. The shared status field links these calls. setIndicator reshapes
 * the tab views' margins once the tab bar holds its tabs.
 */
package com.valmezo.nncc.activitys.invoice;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.adapters.me.MyInvoiceAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.fragments.InvioceFragment;
import com.valmezo.nncc.fragments.InvoiceTitleFragment;

import java.lang.reflect.Field;

public class MyInvoiceActivity extends BaseActivity {

    @BindView(R.id.tablayout_myinvoice)
    TabLayout mTablayoutInvioce;
    @BindView(R.id.tv_myinvioce_title)
    TextView tvTitle;
    @BindView(R.id.viewpager_invoice_status)
    ViewPager mViewpagerInvioceStatus;
    MyInvoiceAdapter mAdapter;
    /**
     * Extra key and its two recognised values; status starts at -1, which matches neither page.
     */
    public static final String STATUS = "status";
    public static final int INVOICE = 1;
    public static final int INVOICETITLE = 2;
    private int status = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        // Binding must follow setContentView so the looked-up views exist before initView uses
        // them.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Without an extra, initView falls back to INVOICE and opens the first page.
     */
    public static Intent newIntent() {
        return new Intent(App.getInstance(), MyInvoiceActivity.class);
    }
    public static Intent newIntent(int status) {
        Intent intent = new Intent(App.getInstance(), MyInvoiceActivity.class);
        intent.putExtra(STATUS,status);
        return intent;
    }

    private void initView() {
        status = getIntent().getIntExtra(STATUS, INVOICE);
        tvTitle.setText("我的发票");
        // The adapter is set on the pager before setupWithViewPager, which builds one tab per page
        // from the adapter's titles. With only two pages, an offscreen limit of 3 keeps both
        // fragments alive while swiping.
        setupViewPager(mViewpagerInvioceStatus);
        mViewpagerInvioceStatus.setOffscreenPageLimit(3);
        mTablayoutInvioce.setupWithViewPager(mViewpagerInvioceStatus);
        // Posted so the margin change runs after the current setup pass, once the tab views
        // created by setupWithViewPager are present.
        mTablayoutInvioce.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTablayoutInvioce, 75, 75);
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // The addFragment calls fix the page order: index 0 for invoices and 1 for titles, which
        // setDefaultPosition relies on. Each fragment receives its own STATUS value in its
        // arguments.
        mAdapter = new MyInvoiceAdapter(getSupportFragmentManager());
        InvioceFragment invioceFragment = new InvioceFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(STATUS, INVOICE);
        invioceFragment.setArguments(bundle1);
        InvoiceTitleFragment invoiceTitleFragment = new InvoiceTitleFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(STATUS, INVOICETITLE);
        invoiceTitleFragment.setArguments(bundle2);
        mAdapter.addFragment(invioceFragment, "发票");
        mAdapter.addFragment(invoiceTitleFragment, "抬头");
        viewPager.setAdapter(mAdapter);
        setDefaultPosition();
    }

    private void setDefaultPosition() {
        // INVOICE selects page 0 and INVOICETITLE selects page 1; any other status, such as the
        // initial -1, leaves the current page unchanged.
        switch (status) {
            case INVOICE:
                mViewpagerInvioceStatus.setCurrentItem(0);
                if (mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0) {
                }
                break;
            case INVOICETITLE:
                mViewpagerInvioceStatus.setCurrentItem(1);
                if (mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 1) {
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. Status changes only when
        // that intent carries the extra; otherwise the previous status is kept and its page is
        // reselected.
        setIntent(intent);
        if (intent.hasExtra(STATUS)) {
            status = intent.getIntExtra(STATUS, -1);
        }
        setDefaultPosition();
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }


    //tab间距方法
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the row that holds the tab views by reading TabLayout's private mTabStrip field
        // through reflection, so this relies on that field name existing in the support library in
        // use.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Dips become pixels through the system display metrics. For example, 75 dip at density
        // 2.0 gives 150 px on each side.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so the margins alone set the gap. Width 0 with weight 1 splits
            // the strip's remaining width evenly among the tabs.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
