/*
 * Runs a three-page full-screen tutorial in a ViewPager, with indicator dots, that ends by opening
 * MainActivity. The skip buttons on pages 1 and 2 and the start button on page 3 save the intent's
 * "oldVersion" extra (0 if absent) to the "nncc_preference.file" preferences, then start
 * MainActivity and finish. The dots are the first children of pointLayout; the selected dot is
 * marked by disabling it, and every dot is hidden on the last page. A posted Runnable hides the
 * system bars again each time the system UI visibility changes.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.MainActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmezo.nncc.R;
import com.valmezo.nncc.adapters.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本欢迎界面
 *
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;

	/**
	 * One dot per page, indexed like the pages; the dot for the current page is the disabled one.
	 */
	private ImageView[] dots;
	/**
	 * Index of the currently disabled dot, kept in step with it by setCurDot.
	 */
	private int currentIndex;

	private Button startMainButton;

	private ImageButton passButton1, passButton2;
	// Handler
	private static Handler sHandler;
	// Flag
	private boolean misScrolled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be called before setContentView, otherwise the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_splash);

		views = new ArrayList<View>();
		View view1 = LayoutInflater.from(this).inflate(
				R.layout.layout_tutorial_1, null);
		views.add(view1);

		View view2 = LayoutInflater.from(this).inflate(
				R.layout.layout_tutorial_2, null);
		views.add(view2);

		View view3 = LayoutInflater.from(this).inflate(
				R.layout.layout_tutorial_3, null);

		views.add(view3);

		// 控件对象
		passButton1 = (ImageButton) view1.findViewById(R.id.splash_pass_1);
		passButton2 = (ImageButton) view2.findViewById(R.id.splash_pass_2);
		passButton1.setOnClickListener(this);
		passButton2.setOnClickListener(this);

		startMainButton = (Button) view3.findViewById(R.id.startBtn);
		startMainButton.setEnabled(true);

		startMainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled first so that a second tap cannot start MainActivity twice.
				startMainButton.setEnabled(false);
				SharedPreferences sp = getSharedPreferences("nncc_preference.file", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// The saved value lets later launches compare against the version passed in by the
				// caller.
				editor.putInt("oldVersion", getIntent().getIntExtra("oldVersion", 0));
				editor.commit();

				Intent loadTrueApp = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivity(loadTrueApp);
				// Overrides the transition of the startActivity call just made.
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				finish();

			}
		});

		vp = (ViewPager) findViewById(R.id.viewpager);

		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);

		//实现透明导航栏
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = this.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		initDots();
	}

	/**
	 * 初始化小圆点
	 */
	private void initDots() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.pointLayout);
		// Sized by the page count, so pointLayout must have at least that many ImageView children.
		dots = new ImageView[views.size()];
		// 循环取得小点图片
		for (int i = 0; i < views.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(true);// 都设为未选中状态
			// The tag is the page index that onClick's default branch reads back with getTag.
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应

		}

		currentIndex = 0;
		dots[currentIndex].setEnabled(false);// 设置为选中状态

		// 隐藏虚拟按键
		sHandler = new Handler();
		// Posting defers the first hide until the current message has been handled.
		sHandler.post(mHideRunnable);

		View decorView = getWindow().getDecorView();
		decorView
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Re-hides the bars each time the system shows them again, e.g. after the
						// user swipes them in.
						sHandler.post(mHideRunnable);
					}
				});
	}

	/**
	 * 设置当前页面 参数：position 第几个页面
	 **/
	private void setCurView(int position) {
		if (position < 0 || position >= views.size()) {
			return;
		}

		vp.setCurrentItem(position);
	}

	/**
	 * 设置当前选中的小圆点 参数： 第几个小点
	 **/
	private void setCurDot(int positon) {
		// Ignores out-of-range positions and the dot that is already selected, so the enable and
		// disable pair below always swaps two different dots.
		if (positon < 0 || positon > views.size() - 1 || currentIndex == positon) {
			return;
		}

		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = positon;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int positon) {
		// Page index 2 is the last of the three; its dots are hidden and currentIndex keeps its
		// earlier value, which is restored when the user swipes back.
		if (positon == 2) {
			dots[0].setVisibility(View.GONE);
			dots[1].setVisibility(View.GONE);
			dots[2].setVisibility(View.GONE);
		} else {
			dots[0].setVisibility(View.VISIBLE);
			dots[1].setVisibility(View.VISIBLE);
			dots[2].setVisibility(View.VISIBLE);
			setCurDot(positon);
		}

	}

	/**
	 * 跳过引导页，或切换到所点小圆点对应的页面
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.splash_pass_1:
		case R.id.splash_pass_2:
			SharedPreferences sp = getSharedPreferences("nncc_preference.file", Context.MODE_PRIVATE);
			sp.edit().putInt("oldVersion", getIntent().getIntExtra("oldVersion", 0)).commit();
			Intent loadTrueApp = new Intent(SplashActivity.this,
					MainActivity.class);
			startActivity(loadTrueApp);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			finish();
			break;
		default:
			// The tag must be an Integer page index set by initDots; the pager and the dot are
			// then moved together.
			int position = (Integer) v.getTag();
			setCurView(position);
			setCurDot(position);
			break;
		}

	}

	/**
	 * API 19 and above gets immersive full screen with the navigation bar hidden; older versions
	 * only hide the navigation bar.
	 */
	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {

			int uiOptions = 0;

			if (Build.VERSION.SDK_INT >= 19) {
				uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE;
			} else {
				uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			}

			getWindow().getDecorView().setSystemUiVisibility(uiOptions);
		}
	};
}
