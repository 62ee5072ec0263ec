package com.valmezo.nncc.activities;

import android.support.v4.app.FragmentActivity;

/**
 * 旧版含Fragment页面的基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
