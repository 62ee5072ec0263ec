/*
 * Shows the view_ent_detail_wait_order layout as its own screen, and newIntent builds the Intent
 * that opens it.
 */
package com.valmezo.nncc.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;

public class EntDetailWaitOrderActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.view_ent_detail_wait_order);
	}
	
	/**
	 * The Intent carries no extras, and onCreate reads none.
	 */
	public static Intent newIntent(Context context) {
		
		Intent intent = new Intent(context, EntDetailWaitOrderActivity.class);
		return intent;
	}

}
