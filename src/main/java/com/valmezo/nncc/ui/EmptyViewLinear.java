/*
 * A vertical, centred placeholder layout built in code. Each constructor except in the layout
 * editor adds three children in order: an image, a description text and a clickable operation text
 * with a drawable background. setEmptyMessage fills those children and shows or hides each one. A
 * click on the operation text goes to the listener registered through setOnOPerationListener.
 * Children must exist before setEmptyMessage runs, so it relies on initView having run.
 */
package com.valmezo.nncc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class EmptyViewLinear extends LinearLayout {

	private LinearLayout.LayoutParams params = null;

	private ImageView empty_imageView;

	private TextView empty_describe_txt;

	private TextView describe_operation;

	private AttributeSet set;

	private LinearLayout.LayoutParams image_params;

	private LinearLayout.LayoutParams describe_params;

	private LinearLayout.LayoutParams operation_params;

	private int imageId;

	private String desripte;

	private String operation;

	private int density;

	private OnOperationListener listener;

	/**
	 * Callback fired when the operation text is clicked.
	 */
	public interface OnOperationListener {
		public void onOperation();
	}

	public EmptyViewLinear(Context context) {
		super(context);

		// In the layout editor no children are created, so the preview shows an empty layout.
		if (!this.isInEditMode()) {

			initView(context);

		}

	}

	public EmptyViewLinear(Context context, AttributeSet attrs) {

		super(context, attrs);

		this.set = attrs;

		if (!this.isInEditMode()) {

			initView(context);

		}

	}

	public EmptyViewLinear(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		this.set = attrs;

		if (!this.isInEditMode()) {

			initView(context);

		}

	}

	private void initView(Context context) {

		// The cast truncates the density, so a density of 1.5 gives 1 and a 90 dp image becomes 90
		// px rather than 135 px; a density of 3 gives 270 px.
		density = (int) context.getResources().getDisplayMetrics().density;

		// The cast requires any existing params to be LinearLayout.LayoutParams; when none are set
		// yet, MATCH_PARENT in both directions is used.
		params = (LayoutParams) getLayoutParams();// 获得当前用户设置的参数
		if (params == null) {

			params = new LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

		}

		// params.gravity centres this view inside a LinearLayout parent, while setGravity centres
		// the children inside this view.
		params.gravity = Gravity.CENTER;
		setGravity(Gravity.CENTER);
		setLayoutParams(params);
		setOrientation(VERTICAL);
		image_params = new LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		describe_params = new LayoutParams(

		android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		operation_params = new LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The order of these calls sets the vertical stacking order, because each init method
		// calls addView in turn.
		initImageView(context);

		initDescripte(context);

		initOPeration(context);

	}

	private void initImageView(Context context) {

		empty_imageView = new ImageView(context);

		// Fixed square of 90 dp per side, scaled with the truncated density; CENTER_CROP fills the
		// square and trims any overflow.
		image_params.width = 90 * density;
		image_params.height = 90 * density;
		empty_imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image_params.gravity = Gravity.CENTER;

		empty_imageView.setLayoutParams(image_params);

		addView(empty_imageView);
	}

	private void initDescripte(Context context) {

		empty_describe_txt = new TextView(context);
		empty_describe_txt.setGravity(Gravity.CENTER);

		// Leaves a 10 dp gap between the image and the description.
		describe_params.topMargin = (10 * density);

		empty_describe_txt.setLayoutParams(describe_params);
		addView(empty_describe_txt);
		describe_params = (LayoutParams) empty_describe_txt.getLayoutParams();// 获得当前用户设置的参数
		if (describe_params == null) {

			describe_params = new LayoutParams(
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
					android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		}

		params.gravity = Gravity.CENTER;
		empty_describe_txt.setLayoutParams(describe_params);
	}

	private void initOPeration(Context context) {

		describe_operation = new TextView(context);
		

			// The operation text is a fixed 190 by 30 dp box placed 10 dp below the description.
			operation_params.width = density * 190;
			operation_params.height = density * 30;

			operation_params.topMargin = density * 10;

			operation_params.gravity = Gravity.CENTER;
			describe_operation.setGravity(Gravity.CENTER);
			describe_operation.setClickable(true);
			describe_operation.setLayoutParams(operation_params);
			describe_operation
					.setBackgroundResource(R.drawable.view_operation_selector);

			addView(describe_operation);

			// The listener field is read at click time, so a listener set after construction still
			// receives clicks; a null listener makes the click a no-op.
			describe_operation.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onOperation();
					}
					
				}
			});
			
			
		
		
	}

	/**
	 * Replaces any earlier listener; passing null stops click forwarding.
	 */
	public void setOnOPerationListener(OnOperationListener listener) {

		this.listener = listener;
	}

	/**
	 * An imageId of 0 or an empty string only hides the matching view. Any other value makes it
	 * visible again, so a hidden view shows on later calls. Both strings must be non-null
	 * because equals is called on them. Values are still applied to hidden views.
	 */
	public void setEmptyMessage(int imageId, String descripte, String operation) {

		if (imageId == 0) {

			empty_imageView.setVisibility(View.GONE);

		} else {

			empty_imageView.setVisibility(View.VISIBLE);

		}

		if (descripte.equals("")) {

			empty_describe_txt.setVisibility(View.GONE);

		} else {

			empty_describe_txt.setVisibility(View.VISIBLE);

		}
		if (operation.equals("")) {

			describe_operation.setVisibility(View.GONE);

		} else {

			describe_operation.setVisibility(View.VISIBLE);

		}

		empty_imageView.setImageResource(imageId);

		empty_describe_txt.setText(descripte);

		describe_operation.setText(operation);

	}

	public void setBackGroundColor(int colorId) {

		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;

		params.gravity = Gravity.CENTER;

	}
}
