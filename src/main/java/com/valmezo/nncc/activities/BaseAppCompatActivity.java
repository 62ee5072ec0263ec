package com.valmezo.nncc.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * 旧版AppCompat页面的基类
 */
public class BaseAppCompatActivity extends AppCompatActivity {
}
