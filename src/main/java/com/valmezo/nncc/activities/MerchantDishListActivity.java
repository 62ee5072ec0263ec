/*
 * Hosts a merchant's dish list in a ViewPager holding one DishListFragment and toggles the
 * merchant's favourite status. Callers build the Intent with newIntent, which stores the title,
 * merchant id and ordering details in static fields; onCreate then sets the title from them and
 * copies them into the fragment's argument Bundle, so newIntent has to run before the activity
 * starts. The favourite state is kept in the static isCollect and changed by setCollectStatus and
 * by the add and cancel callbacks, each of which also swaps collect_img's icon. The static
 * activity field holds the running instance, which is registered with ActivityCollector in
 * onCreate and removed in onDestroy.
 */
package com.valmezo.nncc.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.fragments.DishListFragment;
import com.valmezo.nncc.http.UserHttpRequest;
import com.valmezo.nncc.listener.AddCollectionListener;
import com.valmezo.nncc.listener.CancelCollectionListener;
import com.valmezo.nncc.models.BaseInfo;
import com.valmezo.nncc.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 商家菜品列表
 */
public class MerchantDishListActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set to the current instance in onCreate and cleared in onDestroy, but only while it still
     * points to that instance.
     */
    public static MerchantDishListActivity activity;
    private RelativeLayout dish_back_btn;
    private RelativeLayout collect_lay;
    private TextView dish_title_txt;
    public ViewPager vpager;
    private RelativeLayout t1, t2, t3;
    private ArrayList<Fragment> list;
    private View line_view;
    private int screenWidth;
    /**
     * Static so setCollectStatus can change the icon without an instance; it points at the view
     * found by the latest onCreate.
     */
    private static ImageView collect_img;
    private TranslateAnimation animation;

    /**
     * 1 means not collected and 2 means collected; a click on collect_lay sends an add request for
     * 1 and a cancel request for 2. Being static, the value is shared by all instances and kept
     * until changed.
     */
    private static int isCollect = 1;

    /**
     * Filled by newIntent and read in onCreate and InitViewPager; mOpenTime and mCloseTime are not
     * set by newIntent, so they keep their earlier values, empty at first.
     */
    private static String mTitle = "";
    private static String mMerchantId = "";
    private static String mOpenTime = "";
    private static String mCloseTime = "";
    private static String mDeskNum = "";
    private static String mInOrOut = "";
    private static String mAddOrMake = "";
    private static String mOrderType = "";
    private static String mDeskId = "";
    private static String mIsElectronicMenu = "";

    /**
     * Keys under which the static values are put into the fragment's argument Bundle.
     */
    public static final String MERCHANTID = "merchantId";
    public static final String CLOSETIME = "closeTime";
    public static final String OPENTIME = "openTime";
    public static final String DESKNUM = "desknum";
    public static final String InOrOut = "InOrOut";
    public static final String AddOrMake = "AddOrMake";
    public static final String OrderType = "OrderType";
    public static final String DeskId = "DeskId";
    public static final String IsElectronicMenu = "IsElectronicMenu";

    //添加或取消收藏监听
    private AddCollectionListener addCollectionListener;
    private CancelCollectionListener cancelCollectionListener;

    private DishListFragment dishListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_dish_list);
        ActivityCollector.addActivity(this);
        activity = this;

        dish_back_btn = (RelativeLayout) findViewById(R.id.dish_list_back_btn);
        dish_title_txt = (TextView) findViewById(R.id.dish_list_title_txt);

        dish_back_btn.setOnClickListener(this);
        dish_title_txt.setText(mTitle);

        // initDisplayMetrics must run before InitViewPager, which sizes the indicator from
        // screenWidth, and InitTextView finds collect_img before any callback can use it.
        initDisplayMetrics();
        InitTextView();
        InitViewPager();
        initListener();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    private void initListener() {
        // On success the state and icon switch to collected; on failure they are set to not
        // collected, which was the state before the add request was sent.
        addCollectionListener = new AddCollectionListener() {
            @Override
            public void isAdd(boolean flag, BaseInfo info) {
                if (flag) {
                    ToastUtil.showToast("收藏成功！", MerchantDishListActivity.this);
                    isCollect = 2;
                    collect_img.setBackgroundResource(R.mipmap.collect);
                } else {
                    ToastUtil.showToast("收藏失败！", MerchantDishListActivity.this);
                    isCollect = 1;
                    collect_img.setBackgroundResource(R.mipmap.no_collect);
                }
            }
        };

        // On success the state and icon switch to not collected; on failure they go back to
        // collected.
        cancelCollectionListener = new CancelCollectionListener() {
            @Override
            public void isCancle(boolean flag, BaseInfo info) {
                if (flag) {
                    ToastUtil.showToast("取消收藏成功！", MerchantDishListActivity.this);
                    isCollect = 1;
                    collect_img.setBackgroundResource(R.mipmap.no_collect);
                } else {
                    ToastUtil.showToast("取消收藏失败！", MerchantDishListActivity.this);
                    isCollect = 2;
                    collect_img.setBackgroundResource(R.mipmap.collect);
                }
            }
        };
    }

    private void InitViewPager() {
        vpager = (ViewPager) findViewById(R.id.vpager);
        line_view = findViewById(R.id.line_view);

        ViewGroup.LayoutParams lp = line_view.getLayoutParams();
        // The indicator is one third of the screen width, for example 360 px on a 1080 px wide
        // display, though it is hidden right after.
        lp.width = screenWidth / 3;
        lp.height = getResources().getDimensionPixelSize(R.dimen.tab_space_plus1);
        line_view.setLayoutParams(lp);
        line_view.setVisibility(View.GONE);

        dishListFragment = new DishListFragment();

        // The fragment gets every ordering value through its arguments rather than reading this
        // activity's static fields.
        Bundle b = new Bundle();
        b.putString(MERCHANTID, mMerchantId);
        b.putString(OPENTIME, mOpenTime);
        b.putString(CLOSETIME, mCloseTime);
        b.putString(DESKNUM, mDeskNum);
        b.putString(InOrOut, mInOrOut);
        b.putString(AddOrMake, mAddOrMake);
        b.putString(OrderType, mOrderType);
        b.putString(DeskId, mDeskId);
        b.putString(IsElectronicMenu, mIsElectronicMenu);
        dishListFragment.setArguments(b);

        list = new ArrayList<>();
        list.add(dishListFragment);

        // The adapter serves its pages from list, which holds only the dish list fragment.
        vpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
    }

    private void initDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    private void InitTextView() {
        t1 = (RelativeLayout) findViewById(R.id.t1);
        t2 = (RelativeLayout) findViewById(R.id.t2);
        t3 = (RelativeLayout) findViewById(R.id.t3);
        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);

        collect_img = (ImageView) findViewById(R.id.collect_img);

        collect_lay = (RelativeLayout) findViewById(R.id.collect_lay);
        // The favourite button starts hidden; while it is hidden, clicks on it cannot reach the
        // toggle in onClick.
        collect_lay.setVisibility(View.GONE);
        collect_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dish_list_back_btn:
                //返回上一页
                finish();
                break;
            case R.id.collect_lay:
                //点击收藏或取消收藏
                if (isCollect == 1) {
                    UserHttpRequest.addCollection(this, mMerchantId, addCollectionListener);
                } else if (isCollect == 2) {
                    UserHttpRequest.cancelCollection(this, mMerchantId, cancelCollectionListener);
                }
                break;
            // Each tab selects a ViewPager page by its index.
            case R.id.t1:
                vpager.setCurrentItem(0);
                break;
            case R.id.t2:
                vpager.setCurrentItem(1);
                break;
            case R.id.t3:
                vpager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Pages come straight from list; getItemPosition keeps the default, so fragments are not
     * recreated on notifyDataSetChanged.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }

    /**
     * Stores the arguments in static fields instead of Intent extras and returns an Intent that
     * carries no extras; the values stay for every later instance until the next call. It also
     * resets choose_position to 0.
     */
    public static Intent newIntent(Context packageContext, String title, String merchantId, String desknum, String inOrOut, String addOrMake,
                                   String orderType, String deskId, String isElectronicMenu) {
        mTitle = title;
        mMerchantId = merchantId;
        mDeskNum = desknum;
        mInOrOut = inOrOut;
        mAddOrMake = addOrMake;
        mOrderType = orderType;
        mDeskId = deskId;
        mIsElectronicMenu = isElectronicMenu;
        choose_position = 0;
        Intent i = new Intent(packageContext, MerchantDishListActivity.class);
        return i;
    }

    public void closeSelf() {
        this.finish();
    }

    /**
     * Returns the registered instance; when none is registered it constructs a new object that has
     * not gone through onCreate.
     */
    public static MerchantDishListActivity getInstance() {
        if (activity == null) {
            activity = new MerchantDishListActivity();
        }
        return activity;
    }

    private static int choose_position = 0;

    /**
     * Maps the status string: "0" sets collected (isCollect 2), "1" sets not collected (isCollect
     * 1), and any other value changes nothing. It writes to collect_img, so onCreate must have run
     * first.
     */
    public static void setCollectStatus(String status) {
        if (status.equals("0")) {
            isCollect = 2;
            collect_img.setBackgroundResource(R.mipmap.collect);
        } else if (status.equals("1")) {
            isCollect = 1;
            collect_img.setBackgroundResource(R.mipmap.no_collect);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with App.addActivity in onCreate.
        ActivityCollector.removeActivity(this);
        // Cleared only when it still refers to this instance, so a newer instance registered in
        // the meantime is kept.
        if (activity == this) {
            activity = null;
        }
        // Drops the static icon reference only when the view belongs to this activity, so a newer
        // instance's view is kept while this destroyed activity is no longer referenced.
        if (collect_img != null && collect_img.getContext() == this) {
            collect_img = null;
        }
    }
}
