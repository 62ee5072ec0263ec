/*
 * EditText that handles paste itself, replacing the whole field with the clipboard text instead of
 * inserting it at the cursor; every other menu action goes to the default handling.
 */
package com.valmezo.nncc.ui;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SmsInputEditText extends EditText {
	private Context context;
	private final static int ID_PASTE = android.R.id.paste;

	public SmsInputEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SmsInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SmsInputEditText(Context context) {
		super(context);
		this.context = context;
	}
	
	

	@SuppressLint("NewApi")
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed = false;
		if (id == ID_PASTE) {
			ClipboardManager clip = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clipboard content is converted to a plain string, so any styling is dropped.
			String content = clip.getText().toString();

			// Replaces all existing text rather than inserting at the selection.
			setText(content);
			consumed = true;
		} else {
			consumed = super.onTextContextMenuItem(id);
		}
		return consumed;
	}
}
