/*
 * Wraps a Dialog that shows a progress layout with a tip text. Each show call builds a new dialog
 * and keeps only the latest one, which dismiss closes, so show must come before dismiss.
 */
package com.valmezo.nncc.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valmezo.nncc.R;

public class NNProgressDialog {
	
	private Context mContext;
	private Dialog mDialog;
	private String tip;
	private boolean canCancel;
	private TextView tView;
	
	public NNProgressDialog(Context context, String tip, boolean canCancel){
		mContext = context;
		this.tip = tip;
		this.canCancel = canCancel;
	}
	
	public Dialog show(){
		mDialog = new Dialog(mContext, R.style.NNProgressDialog);
		View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
		// The no-title feature must be requested before setContentView.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tView = (TextView) viewDialog.findViewById(R.id.nn_progress_tv);
		tView.setText(tip);
		mDialog.setContentView(viewDialog);
		// canCancel only governs taps outside the dialog; the back key is left at the Dialog
		// default.
		mDialog.setCanceledOnTouchOutside(canCancel);
		mDialog.show();
		return mDialog;
	}
	
	public void dismiss(){
		mDialog.dismiss();
	}
	

}
