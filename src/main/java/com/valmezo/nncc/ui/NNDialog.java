/*
 * Two-button confirmation dialog with the QNDialog style. One constructor takes plain title and
 * content text; the other takes a VersionInfo whose update title and prompt fill the dialog.
 * onCreate inflates the layout, links the confirm button to the caller's listener, and makes the
 * cancel button dismiss the dialog. When the cancel label contains "以后再说", that click also stores
 * show_checkupdate = "no" in the nncc_preference.file preferences. A VersionInfo shows the
 * scrolling prompt area and hides the plain content area; otherwise the reverse.
 */
package com.valmezo.nncc.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.nncc.R;
import com.valmezo.nncc.models.VersionInfo;
import com.valmezo.nncc.service.NNPreferenceService;

public class NNDialog extends Dialog {
	Context context;
	String title;
	String content;
	private String confirTxt,cancelTxt;
	View.OnClickListener onClickListener;
	protected VersionInfo versionInfo;
	protected String show_checkupdate;
	private NNPreferenceService sp;


	public NNDialog(Context context, String title, String content,
			String confirTxt,String cancelTxt,
			View.OnClickListener onClickListener) {
		super(context, R.style.QNDialog);
		this.context = context;
		this.title = title;
		this.content = content;
		this.confirTxt = confirTxt;
		this.cancelTxt = cancelTxt;
		this.onClickListener = onClickListener;
	}

	/**
	 * content stays null with this constructor, and title stays null when versionInfo is null.
	 */
	public NNDialog(Context context, VersionInfo versionInfo,
			String confirTxt, String cancelTxt,
			View.OnClickListener onClickListener) {
		super(context, R.style.QNDialog);
		this.context = context;
		this.versionInfo = versionInfo;
		if(versionInfo != null){
			this.title = versionInfo.getUpdateTitle();
		}
		this.confirTxt = confirTxt;
		this.cancelTxt = cancelTxt;
		this.onClickListener = onClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qn_dialog);
		// Preferences are created here, so sp is only usable after the dialog has been created.
		sp = new NNPreferenceService(context, "nncc_preference.file");
		setCanceledOnTouchOutside(false);
		final Button btn_confir = (Button) findViewById(R.id.btn_confir);
		final Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confir.setText(confirTxt);
		btn_cancel.setText(cancelTxt);
		TextView textv_title = (TextView) findViewById(R.id.textv_title);
		textv_title.setText(title);
		TextView textView = (TextView) findViewById(R.id.textv_content);
		textView.setText(content);
		// Without a listener the confirm button does nothing, and a long toast is shown instead.
		if (onClickListener != null) {
			btn_confir.setOnClickListener(onClickListener);
		} else {
			Toast.makeText(context, "下载获取错误", Toast.LENGTH_LONG).show();
		}

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The check matches the label text, so callers who want the reminder turned off
				// must pass a cancel text containing this phrase.
				if (btn_cancel.getText().toString().contains("以后再说")) {
					sp.save("show_checkupdate", "no");
				}
				dismiss();
			}
		});
		
		TextView tv_content_add = (TextView) findViewById(R.id.tv_content_add);
		ScrollView layout_content_add = (ScrollView) findViewById(R.id.layout_content_add);
		LinearLayout relayout_addview = (LinearLayout) findViewById(R.id.relayout_addview);
		// Only one of the two content areas is visible at a time.
		if (versionInfo != null) {
			String updatePrompt = versionInfo.getUpdatePrompt();
			tv_content_add.setText(updatePrompt);
			layout_content_add.setVisibility(View.VISIBLE);
			relayout_addview.setVisibility(View.GONE);
		}else{
			relayout_addview.setVisibility(View.VISIBLE);
			layout_content_add.setVisibility(View.GONE);
		}

	}
	
}
