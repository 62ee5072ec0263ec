/*
 * A full-width popup inflated from select_pic_popup_window. Its take-photo, pick-photo and cancel
 * buttons all call the caller's listener, which receives the tapped button.
 */
package com.valmezo.nncc.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valmezo.nncc.R;

/**
 * 选择头像的弹出菜单：拍照、从相册选择、取消，点击交给调用者的 itemsOnClick。
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		// Inflated with no parent, so no parent layout params apply; the size comes from the
		// setters below.
		View view = LayoutInflater.from(context).inflate(R.layout.select_pic_popup_window, null);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Alpha 0x80 makes this a half-transparent black background.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
