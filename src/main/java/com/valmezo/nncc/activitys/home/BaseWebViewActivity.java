/*
 * Activity that adds nothing to its parent yet: onCreate only hands off to BaseActivity.
 */
package com.valmezo.nncc.activitys.home;

import android.os.Bundle;

import com.valmezo.nncc.activitys.BaseActivity;

public class BaseWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
