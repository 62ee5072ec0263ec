/*
 * Shows a full-screen, three-page swipeable guide whose last page holds a start button. The caller
 * picks the exit path through the intent: newIntent passes a location flag on to MainActivity, and
 * newIntentFromAboutUs makes the button send a broadcast instead. onPageSelected keeps two
 * indicator dots in step with the pages. The activity registers with ActivityCollector in onCreate
 * and deregisters in onDestroy.
 */
package com.valmezo.nncc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.ViewPagerAdapter;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys read in onCreate; both default to false when absent, so an intent built by
     * newIntent always takes the non-About-Us path.
     */
    private static final String IS_LOCATED = "isLocated";
    private static final String FROM_ABORT_US = "fromAboutUs";
    @BindView(R.id.viewpager_guide)
    ViewPager viewpagerGuide;

    @BindView(R.id.linearlayout_points)
    LinearLayout linearlayoutPoints;
    @BindView(R.id.imageview_point_1)
    ImageView imageviewPoint1;
    @BindView(R.id.imageview_point_2)
    ImageView imageviewPoint2;

    private List<View> views = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;

    private Button mButtonStart;

    //是否地址定位成功
    private boolean isLocated;
    //是否从关于我们界面跳转过来，如果是直接返回
    private boolean isFromAbortUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        ActivityCollector.addActivity(this);
        Intent intent = getIntent();
        isLocated = intent.getBooleanExtra(IS_LOCATED,false);
        isFromAbortUs = intent.getBooleanExtra(FROM_ABORT_US, false);
        pagerAdapter = new ViewPagerAdapter();


        LayoutInflater mInflater = LayoutInflater.from(this);
        View view1 = mInflater.inflate(R.layout.layout_tutorial_1, null);
        views.add(view1);
        View view2 = mInflater.inflate(R.layout.layout_tutorial_2, null);
        views.add(view2);
        View view3 = mInflater.inflate(R.layout.layout_tutorial_3, null);
        views.add(view3);
        pagerAdapter.setViews(views);
        viewpagerGuide.setAdapter(pagerAdapter);

        // The first page shows at start without onPageSelected being called for it, so its dot is
        // selected by hand.
        imageviewPoint1.setSelected(true);

        viewpagerGuide.setOnPageChangeListener(this);
        // The start button lives inside the third page's layout, not the activity layout, so it is
        // looked up on view3 rather than bound by ButterKnife.
        mButtonStart = (Button) view3.findViewById(R.id.button_start);

        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The normal path stores the current version code as a string, then opens
                // MainActivity with isLocated; the About Us path broadcasts a POSITION extra of 3
                // instead. Either way finishAll runs afterwards.
                if(!isFromAbortUs) {
                    LoginInfoUtil.saveGuideVersion("" + CommonUtils.getVersionCode(GuideActivity.this));
                    startActivity(MainActivity.newIntent(GuideActivity.this,isLocated));
                }else {
                    Intent intent = new Intent("com.smarket.nncc.setPosition");
                    intent.putExtra("POSITION", 3);
                    sendBroadcast(intent);
                }
                ActivityCollector.finishAll();
            }
        });
    }

    public static Intent newIntent(Context context, boolean isLocated){
        Intent intent = new Intent(context,GuideActivity.class);
        intent.putExtra(IS_LOCATED, isLocated);
        return intent;
    }

    /**
     * Uses the App instance as context, so the caller needs none; isLocated is not set and reads
     * false.
     */
    public static Intent newIntentFromAboutUs(){
        Intent intent = new Intent(App.getInstance(), GuideActivity.class);
        intent.putExtra(FROM_ABORT_US, true);
        return intent;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Two dots cover three pages: position 0 selects dot 1, position 1 selects dot 2, and any
        // other position, the last page, hides the row. Swiping back to page 1 shows the row
        // again.
        if(position == 0){
            imageviewPoint1.setSelected(true);
            imageviewPoint2.setSelected(false);
            linearlayoutPoints.setVisibility(View.VISIBLE);
        }else if (position == 1){
            imageviewPoint1.setSelected(false);
            imageviewPoint2.setSelected(true);
            linearlayoutPoints.setVisibility(View.VISIBLE);
        }else {
            linearlayoutPoints.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
