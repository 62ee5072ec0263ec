/*
 * Shows one status panel at a time inside a LinearLayout the caller passes in: empty, no data,
 * empty collection, empty discount, network error, not logged in, or loading. The constructor
 * inflates every panel once and keeps it. Each show method then makes the root visible, clears it,
 * adds one stored panel and stops the loading animation; setLoadingView starts that animation
 * instead. Clicks on the buttons of the empty, network-error and not-logged-in panels go to
 * onClick, which passes a string code to the listener set through setOrderStatusListener.
 * rmvAllViewAndGone clears and hides the root.
 */
package com.valmezo.nncc.helper;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

/**
 * 各种状态（无网络，空数据，加载中，未登录等等）界面处理类
 */
public class SomeKindsCaseViewHelper implements View.OnClickListener {
	

	
	/**
	 * Hint text inside the collection-empty panel; setEmptyViewMyCollectionView rewrites it.
	 */
	protected TextView  hint_tv;

	//视图填充器
	protected LayoutInflater inflater = null;
	
	//传入需要外围的父类视图
	protected LinearLayout root_lay = null;
	
	//需要在内部添加填充的各种view
	protected View emptyView = null, netErrorView = null, loadingView = null, notLoginView = null, emptyViewMyCollection = null, emptyViewDiscount = null, emptyViewNoData = null;

	/**
	 * Button inside the collection-empty panel; setEmptyViewMyCollectionView toggles whether it
	 * shows.
	 */
	protected Button button_add_collection;

	//加载中动画
	protected ImageView iv_load;
	/**
	 * Frame animation taken from the loading image's background in findViews; setLoadingView
	 * starts it and cancelAnimation stops it.
	 */
	protected AnimationDrawable animationDrawable = null;
	
	//各种点击事件tv
	protected TextView tvEmpty, tvNetError , tvNotLogin;
	
	/**
	 * @param context 上下文
	 * @param ll 需要外围的父类视图
	 */
	public SomeKindsCaseViewHelper( Context context , LinearLayout ll ) {
		
		// The root is stored before inflation, but none of the panels is added to it until a show
		// method runs.
		this.root_lay = ll;
		// Inflation happens here in the constructor, so every panel and child view exists before
		// any show method or setEmptyViewMyCollectionView can touch it.
		this.inflater = LayoutInflater.from(context);
		inflaterViews();
	}
	
	/**
	 * 方法名: inflaterViews 
	 * 功能: 进行视图填充
	 */
	public void inflaterViews() {
		
		//子View填充
		 emptyView = inflater.inflate(R.layout.view_empty, null);
		 // Each panel is inflated with a null parent, so it starts out detached and can later be
		 // attached to root_lay by addView.
		 netErrorView = inflater.inflate(R.layout.view_net_error, null);
		 loadingView = inflater.inflate(R.layout.view_loading, null);
		 notLoginView = inflater.inflate(R.layout.view_no_login, null);
		 emptyViewMyCollection = inflater.inflate(R.layout.view_empty_my_collection, null);
		// These two children are looked up once here and kept, so later text and visibility
		// changes stay on this panel even while it is detached.
		button_add_collection = (Button) emptyViewMyCollection.findViewById(R.id.button_add_collection);
		hint_tv = (TextView) emptyViewMyCollection.findViewById(R.id.hint_tv);
		 emptyViewDiscount = inflater.inflate(R.layout.view_empty_discount, null);
		 emptyViewNoData = inflater.inflate(R.layout.view_data_empty,null);


		//初始化子view
		initView();
		
		// findViews runs after inflation because it reads the loading panel; cancelAnimation and
		// setLoadingView depend on the drawable it sets.
		findViews();
		
	}

	/**
	 * 初始化子view并设置点击事件
	 */
	private void initView() {
		
		// If a layout lacks one of these ids, findViewById gives null and the setOnClickListener
		// calls below throw.
		tvNotLogin = (TextView) notLoginView.findViewById(R.id.tv_check_phone_num);
		tvNetError = (TextView) netErrorView.findViewById(R.id.tv_net_reload);
		tvEmpty = (TextView) emptyView.findViewById(R.id.tv_place_orders);
		
		// All three buttons share this object as listener; onClick tells them apart by view id.
		tvEmpty.setOnClickListener(this);
		tvNetError.setOnClickListener(this);
		tvNotLogin.setOnClickListener(this);
		
	}
	
	
	
	/**
	 * 方法名: findViews 
	 * 功能: 填充 完毕后找到相关控件
	 */
	public void findViews() {
		
		iv_load = (ImageView) loadingView.findViewById(R.id.iv_load);

		
		// The cast requires the loading image's background to be an AnimationDrawable; any other
		// drawable type throws ClassCastException here, during construction.
		animationDrawable = (AnimationDrawable) iv_load.getBackground();
		
	}
	
	/**
	 * Codes passed to OnOrderStatusListener.onClickButton, one for each clickable panel button.
	 */
	public static final String PLACE_ORDERS = "place_orders";
	public static final String RE_LOAD = "reLoad" ; 	
	public static final String VERIFY_PHONE = "verify_phone" ; 	
	
	/**
	 * 显示空白view
	 */
	public void setEmptyView() {
		
		// With a null root, every show method does nothing at all, not even stopping the
		// animation.
		if( root_lay != null ) {
			
			if( root_lay.getVisibility() != View.VISIBLE ) {
				root_lay.setVisibility(View.VISIBLE);
			}
			
			// A View can have only one parent, so the previous panel must be removed before a
			// stored panel is added again; showing the same panel twice without clearing would
			// throw IllegalStateException.
			root_lay.removeAllViews();
			root_lay.addView(emptyView);
			
			// Stops the loading animation when another panel replaces the loading panel, so it
			// does not keep running after it is taken off screen.
			cancelAnimation();
			
		}
	}

	public void setDataEmpty(){
		if( root_lay != null ) {

			if( root_lay.getVisibility() != View.VISIBLE ) {
				root_lay.setVisibility(View.VISIBLE);
			}

			root_lay.removeAllViews();
			root_lay.addView(emptyViewNoData);

			cancelAnimation();

		}
	}
	public void setEmptyViewMyCollection() {

		if( root_lay != null ) {

			if( root_lay.getVisibility() != View.VISIBLE ) {
				root_lay.setVisibility(View.VISIBLE);
			}

			root_lay.removeAllViews();
			root_lay.addView(emptyViewMyCollection);
			cancelAnimation();
		}
	}
	public void setEmptyViewMyCollectionView(String hint_tv_text,boolean button_isShow) {
		// Null or empty text leaves the previous hint as it was, so a caller can change only the
		// button's visibility.
		if(!TextUtils.isEmpty(hint_tv_text)){
			hint_tv.setText(hint_tv_text);
		}
		// GONE rather than INVISIBLE, so the hidden button takes up no layout space.
		if(button_isShow) {
			button_add_collection.setVisibility(View.VISIBLE);
		}else{
			button_add_collection.setVisibility(View.GONE);
		}
		}
	public void setEmptyViewDiscount() {
		if( root_lay != null ) {
			if( root_lay.getVisibility() != View.VISIBLE ) {
				root_lay.setVisibility(View.VISIBLE);
			}
			root_lay.removeAllViews();
			root_lay.addView(emptyViewDiscount);
			cancelAnimation();
		}
	}

	//显示网络错误view
	public void setNetErrorView() {
		
		if( root_lay != null ) {
			
			if( root_lay.getVisibility() != View.VISIBLE ) {
				root_lay.setVisibility(View.VISIBLE);
			}
			
			root_lay.removeAllViews();
			root_lay.addView(netErrorView);
			cancelAnimation();
		}
	}
	
	//显示未登陆error view
	public void setNotLoginView() {
		
		if( root_lay != null ) {
			
			if( root_lay.getVisibility() != View.VISIBLE ) {
				root_lay.setVisibility(View.VISIBLE);
			}
			
			root_lay.removeAllViews();
			root_lay.addView(notLoginView);
			cancelAnimation();
		}
	}
	
	//设置加载view显示
	public void setLoadingView() {
		
		if( root_lay != null ) {
			
			if( root_lay.getVisibility() != View.VISIBLE ) {
				root_lay.setVisibility(View.VISIBLE);
			}
			
			root_lay.removeAllViews();
			root_lay.addView(loadingView);
			
			// The drawable was already fetched in the constructor, so this starts the same
			// animation each time the loading panel is shown.
			animationDrawable.start();
		}
	}
	
	/**
	 * 方法名: cancelAnimation 
	 * 功能: 停止动画
	 */
	public void cancelAnimation() {
		
		if( animationDrawable != null && animationDrawable.isRunning() ) {
			animationDrawable.stop();
		}
	}
	
	/**
	 * 方法名: rmvAllViewAndGone 
	 * 功能: 去掉root布局中的所有子布局并隐藏根布局自身
	 */
	public void rmvAllViewAndGone() {
		
		if( root_lay != null ) {
			// GONE removes the root from layout entirely, so the area around it collapses rather
			// than keeping empty space.
			if( root_lay.getVisibility() != View.GONE ) {
				root_lay.setVisibility(View.GONE);
			}
			// Removing the children detaches the current panel, so any show method can add it
			// again later.
			root_lay.removeAllViews();
			
			cancelAnimation();
		}
	}
	
	
	/**
	 * Stays null until setOrderStatusListener is called; until then onClick ignores every button
	 * click.
	 */
	protected OnOrderStatusListener listener;
	
	public interface OnOrderStatusListener{
		public void onClickButton( String button_str );
	}
	
	
	public void setOrderStatusListener( OnOrderStatusListener listener ) {
		
		this.listener = listener;
	}
	

	/**
	 * Maps the clicked button's id to its code: tv_place_orders gives PLACE_ORDERS, tv_net_reload
	 * gives RE_LOAD, tv_check_phone_num gives VERIFY_PHONE; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_place_orders://点单界面跳转事件
		if( listener != null) {
			
			listener.onClickButton(PLACE_ORDERS);
		}
		
		break;

		case R.id.tv_net_reload://重新加载
			if( listener != null ) {
				
				listener.onClickButton(RE_LOAD);
			}
			
			break;
			
		case R.id.tv_check_phone_num:

			if( listener != null ) {
				
				listener.onClickButton(VERIFY_PHONE);
			}
			
			break;
		default:
			break;

		}
		
	}

}
