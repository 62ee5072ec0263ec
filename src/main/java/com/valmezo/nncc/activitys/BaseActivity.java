package com.valmezo.nncc.activitys;

import android.support.v7.app.AppCompatActivity;

/**
 * 新版页面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
