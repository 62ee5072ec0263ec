/*
 * Shows a loading dialog with a spinning image and a text line, two thirds of the screen wide.
 * Callers use showMethod and cancelMethod so the spin animation starts and stops with the dialog.
 */
package com.valmezo.nncc.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmezo.nncc.R;

/**
 * @Package com.valmezo.nncc.utils 
 * @ClassName: DialogUtils 
 * @Description: 数据加载弹出框
 */
public class DialogUtils extends Dialog {

	private TextView load_txt;
	private ImageView progress;
	RotateAnimation rotateAnimation;

	public DialogUtils(Context context) {
		super(context);
		initView();
	}

	public DialogUtils(Context context, int theme) {
		super(context, theme);
		initView();
	}

	/**
	 * Both constructors call this, so layout, animation and sizing are ready before any show. The
	 * title feature is removed before setContentView, because Android requires
	 * requestWindowFeature to come before content is added.
	 */
	private void initView () {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commit_order_layout);
		load_txt = (TextView) findViewById(R.id.load_txt);
		progress = (ImageView) findViewById(R.id.progress);
		rotateAnimation = new RotateAnimation(0f, +360f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(700);
		// Each turn takes 700 ms, so 50,000,000 repeats last about 405 days; cancelMethod stops
		// it.
		rotateAnimation.setRepeatCount(50000000);
		progress.setAnimation(rotateAnimation);
		Window dialogWindow = getWindow();
		this.setCancelable(true);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// For example, a 1080-pixel-wide display gives a 720-pixel-wide dialog.
		lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 2.0 / 3);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
	 * into the layout's label; the window title is hidden anyway.
	 */
	public void setTitle(String str) {
		load_txt.setText(str);
	}

	public void cancelMethod() {
		dismiss();
		rotateAnimation.cancel();
	}

	/**
	 * show runs first so the animation restarts once the dialog is visible. cancelMethod does the
	 * reverse: it dismisses first, then cancels.
	 */
	public void showMethod() {
		show();
		rotateAnimation.startNow();
	}
	
}
