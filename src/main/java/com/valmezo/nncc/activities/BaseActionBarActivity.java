/*
 * Base screen that wraps each subclass layout in a toolbar with a centered title and a custom back
 * button, and reports lifecycle and touch events to Bugtags and MobclickAgent. A subclass calls
 * setContentView with a layout id. That call measures the display, has ToolBarHelper combine the
 * toolbar layout with the subclass layout, builds the title and back views in code, installs the
 * result and then calls onCreateCustomToolBar as a hook. The title view only exists after that
 * call, so setTitle must come later.
 */
package com.valmezo.nncc.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.valmezo.nncc.R;
import com.valmezo.nncc.helper.ToolBarHelper;
import com.valmezo.nncc.listener.OnBarBackListener;
import com.umeng.analytics.MobclickAgent;

public class BaseActionBarActivity extends AppCompatActivity {

    public Toolbar toolbar;
    private ToolBarHelper mToolBarHelper;
    public LinearLayout linearLayout ;
    /**
     * Static, so the density last measured by any instance is shared by all of them. The values
     * 1.0 and 160 describe a baseline screen until initDisplayMetrics runs.
     */
    public static float DENSITY = 1.0F;
    public static float DENSITY_DPI = 160.0F;
    private int screenWidth;
    private int screenHeigh;
    public static final int id = 0;
    private ImageView back_img;
    private TextView title_txt;
    private int width;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        initDisplayMetrics();
        DisplayMetrics  metric  =   new  DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        float  defaultDensity = metric.density;
        mToolBarHelper = new ToolBarHelper(this, R.layout.app_action_bar,layoutResID);
        toolbar = mToolBarHelper.getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        //设置导航图标
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.bar_back));
        // Clears the built-in title so only the centered TextView added next shows text.
        toolbar.setTitle("");
        title_txt = new TextView(this);
        title_txt.setTextColor(getResources().getColor(R.color.ninetyfive_txt));
        title_txt.setTextSize(18);
        Toolbar.LayoutParams headerTxtRP = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        title_txt.setLayoutParams(headerTxtRP);
        toolbar.addView(title_txt);
        float backImgViewWidth = 70/1.5f * DENSITY + 0.5f;
        back_img = new ImageView(this);
        linearLayout = new LinearLayout(this);
        Toolbar.LayoutParams backImgRP = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The back button container is a 50dp square converted to pixels by density: at density
        // 2.0 it is 100 by 100 pixels.
        backImgRP.width = (int) (50*defaultDensity);
        backImgRP.height = (int) (50*defaultDensity);
        backImgRP.gravity = Gravity.LEFT;
        linearLayout.setId(id);
        linearLayout.setLayoutParams(backImgRP);
        linearLayout.setBackgroundResource(R.drawable.white_selector);
        linearLayout.addView(back_img);
        LinearLayout.LayoutParams bRP = (LinearLayout.LayoutParams) back_img
                .getLayoutParams();
        if (null == bRP)
            bRP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        bRP.gravity = Gravity.CENTER;
        // The integer divisions give 12dp by 22dp, so at density 2.0 the arrow is 24 pixels wide
        // and 44 high, with a 10dp left margin.
        bRP.width = (int)(24/2*defaultDensity);
        bRP.height = (int)(44/2*defaultDensity);
        bRP.setMargins((int)(10*defaultDensity), 0, 0, 0);
        back_img.setLayoutParams(bRP);
        back_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back_img.setImageResource(R.mipmap.back_red);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the listener still runs on a live activity
                // right after it.
                finish();
                if (listener != null) {
                    listener.onBarBack();
                }
            }
        });
        toolbar.addView(linearLayout);
        //把toolbar 设置到Activity  中
        setContentView(mToolBarHelper.getContentView());
        // Installed after the content view so the support action bar is this toolbar. Its home
        // button is turned off because the custom back view already handles going back.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        onCreateCustomToolBar(toolbar);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Writes to both the activity title and the toolbar's centered text, so setTitleName and
        // setTitle behave alike.
        title_txt.setText(title);
    }

    public void setTitleName(CharSequence title) {
        setTitle(title);
    }

    public void onCreateCustomToolBar(Toolbar toolbar){
        // The default hook removes the toolbar's start and end insets so the back button sits
        // flush at the left edge. Subclasses can override it to adjust the toolbar once it is
        // installed.
        toolbar.setContentInsetsRelative(0,0);
    }

    public void setBackKeyInvisible() {
    }

    private void initDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        DENSITY = dm.density;
        DENSITY_DPI = (float) dm.densityDpi;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed without any action, since going back is handled by the custom
        // back view.
        if(item.getItemId() == android.R.id.home){
            return  true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    //返回箭头点击后的监听接口
    public OnBarBackListener listener;

    public void setOnBarBackListener(OnBarBackListener listener){
        this.listener = listener;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume and pause is forwarded to Bugtags and MobclickAgent so both libraries see
        // when the screen is in the foreground.
        Bugtags.onResume(this);
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        MobclickAgent.onPause(this);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to Bugtags first and is then dispatched normally, so the return value is
        // unchanged.
        Bugtags.onDispatchTouchEvent(this,ev);
        return super.dispatchTouchEvent(ev);
    }

}
