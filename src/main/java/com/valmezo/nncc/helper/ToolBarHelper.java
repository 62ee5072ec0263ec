/*
 * Builds a full-screen vertical LinearLayout that stacks an inflated toolbar layout above a
 * caller-supplied content layout. The constructor's three init steps run in a fixed order, and the
 * getters hand out the finished container and the toolbar found in it.
 */
package com.valmezo.nncc.helper;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valmezo.nncc.R;

public class ToolBarHelper {

	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mContentView;  // 整个布局xml文件
	private Toolbar mToolBar;
	private View mUserView;   // 用户定义的XML文件

	public ToolBarHelper(Context context, int toorbarlayoutId, int layoutId) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		initContentView();
		initToolBar(toorbarlayoutId);
		initUserView(layoutId);
	}

	private void initContentView() {
		mContentView = new LinearLayout(mContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mContentView.setOrientation(LinearLayout.VERTICAL);
		mContentView.setLayoutParams(params);
	}
	
	private void initToolBar(int toorbarlayoutId) {
		// Passing mContentView as root attaches the toolbar layout and returns that root, so
		// findViewById searches the whole container; running before initUserView keeps the toolbar
		// first, on top.
		mToolBar = (Toolbar) mInflater.inflate(toorbarlayoutId, mContentView).findViewById(R.id.toolbar);
	}

	private void initUserView(int id) {
		// With a null root, layout attributes on the XML's root are not applied; the match-parent
		// params below size it instead.
		mUserView = mInflater.inflate(id, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mContentView.addView(mUserView, params);		
	}
	
	public LinearLayout getContentView() {
		return mContentView ;
	}
	
	public Toolbar getToolBar() {
		return mToolBar;
	}

}
