/*
 * Builds a bottom tab bar inside the inflated RadioGroup: one equal-width radio button per tab,
 * MainActivity.tabCount in all. Clicks are reported to the hosting Activity, which must implement
 * onTabSelectListener; init checks this, stores the host as the listener and selects position 0. A
 * click maps the button back to its index, sends an order-refresh broadcast for index 1, and then
 * calls setPosition and onTabSelect. The second tab also carries a small badge image, which
 * setOrderNotifyVisible and setOrderNotifyGone show and hide.
 */
package com.valmezo.nncc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valmezo.nncc.R;
import com.valmezo.nncc.ui.MyRadioButton;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTabView extends LinearLayout implements View.OnClickListener{
	
	private RadioGroup rp;
	/**
	 * The field is static, so all instances share it, and each init replaces its contents with
	 * that instance's buttons.
	 */
	static List<RadioButton> views;
	private ArrayList<String> tabNamelList = new ArrayList<String>();
	private int currentPosition;
	/**
	 * Labels are read from tabNamelList by index, so count must not exceed the four names added in
	 * init.
	 */
	private int count =  MainActivity.tabCount ;
	private onTabSelectListener listener;
	private Context context;
	private  ImageView imageView;


	public MyTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public MyTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public void init(){
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.my_tab, this);
		// The cast throws ClassCastException if the view is inflated with a context that is not an
		// Activity.
		Activity activity = (Activity) getContext();
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		LogUtils.d("屏宽" + screenWidth);
		rp = (RadioGroup) contentView.findViewById(R.id.radiogroup);
		rp.setGravity(Gravity.CENTER_HORIZONTAL);
		views = new ArrayList<RadioButton>();
		tabNamelList.add("首页");
		tabNamelList.add("订单");
		tabNamelList.add("发现");
		tabNamelList.add("我");
		for(int i= 0;i<count;i++){
			final FrameLayout frameLayout = new FrameLayout(context);
			if(i==1) {
				imageView = new ImageView(context);
				imageView.setImageResource(R.mipmap.ball);
			}

			MyRadioButton radioButton = new MyRadioButton(getContext(),null,R.style.myTabStyle);
			radioButton.setText(tabNamelList.get(i));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			radioButton.setPadding(0,4,0,6);
			radioButton.setCompoundDrawablePadding(2);
			radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
			radioButton.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.merchant_icon_press,0,0);

			// The icon bitmap is decoded only to read its width, which is used to place the badge.
			Bitmap img = BitmapFactory.decodeResource(getResources(), R.mipmap.merchant_icon_press);
			int width = img.getWidth();

			frameLayout.addView(radioButton);

			if(i==1) {
				frameLayout.addView(imageView);
				// addView has already given imageView FrameLayout parameters, and these are
				// adjusted here.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
				if (layoutParams != null) {
					layoutParams.width = 18;
					layoutParams.height = 18;
					layoutParams.gravity = Gravity.RIGHT;

					// The right margin places the badge near the icon's right edge within a cell
					// of screenWidth / count. With a 1080 px screen and 4 tabs each cell is 270;
					// an icon 60 wide gives (270 - 60) / 2 - 4 = 101.
					layoutParams.setMargins(0, 0, (screenWidth / count - width) / 2 - 4, 0);
				}
                imageView.setVisibility(GONE);
				imageView.setLayoutParams(layoutParams);
			}

			rp.addView(frameLayout, screenWidth / count, ViewGroup.LayoutParams.WRAP_CONTENT);
			views.add(radioButton);
		}			
		for(int i=0;i<count;i++){
			views.get(i).setOnClickListener(this);
		}			
		if(!(activity instanceof onTabSelectListener )){
			throw new IllegalStateException("Activity must implement TabSelectView OnTableSelectListener.");
		}else{
			listener = (onTabSelectListener) activity;
			listener.setPosition(0);
		}
	}

	@Override
	public void onClick(View view) {
		currentPosition = getSelectPosition(view);
		if(currentPosition == 1){
			/**
			 * 刷新订单列表
              */
			context.sendBroadcast(new Intent("refresh_order_list_broad"));
		}
		listener.setPosition(currentPosition);
		listener.onTabSelect(currentPosition);
	}
	
	
	/**
	 * Matches by identity. A view that is not one of the buttons yields position 0.
	 */
	private int getSelectPosition(View view){
		for(int i=0;i<views.size();i++){
			if(views.get(i)==view){
				return i;
			}
		}
		return 0;
	}

	public void setOrderNotifyVisible(){
		// imageView is created only when count is at least 2, hence the null checks in both
		// setters.
		if(imageView != null){
			imageView.setVisibility(VISIBLE);
		}
	}
	public void setOrderNotifyGone(){
		if(imageView != null){
			imageView.setVisibility(GONE);
		}
	}

	/**
	 * init calls setPosition(0) once. Each click then calls setPosition and onTabSelect, in that
	 * order, with the same index.
	 */
	public interface onTabSelectListener{
		/**
		 * 当tab被选择时回调
		 * @param position 当前选择位置 
		 */
		public void onTabSelect(int position);
		
		/**
		 * 设置当前选择位置
		 * @param position
		 */
		public void setPosition(int position);
	}

}
