/*
 * Shows the about screen: it binds its views, sets the title and a "V"-prefixed version name, and
 * routes row taps to the guide screen, the user agreement screen or back. The activity registers
 * itself with ActivityCollector in onCreate and unregisters in onDestroy, so the collector holds
 * it only while it is alive.
 */
package com.valmezo.nncc.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.activitys.GuideActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.common.ActivityCollector;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.StatusBarUtils;

/**
 * description:关于我们
 */
public class AbortUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.app_version)
    TextView app_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_abort_us);
        ActivityCollector.addActivity(this);
        // Binding has to follow setContentView because the bound views are looked up in the
        // inflated layout; tv_title and app_version are null before this line.
        ButterKnife.bind(this);
        tv_title.setText("关于我们");
        String appVersion = CommonUtils.getVersionName(this);
        // For a version name of 1.2.0 the label reads V1.2.0.
        app_version.setText("V" + appVersion);
    }

    public static Intent newIntent() {
        // The intent is built from App.getInstance(), so callers do not have to pass a context.
        Intent intent = new Intent(App.getInstance(), AbortUsActivity.class);
        return intent;
    }

    @OnClick({R.id.relativelayout_welcome, R.id.relativelayout_user_agreement, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativelayout_welcome://欢迎页面
                startActivity(GuideActivity.newIntentFromAboutUs());
                break;
            case R.id.relativelayout_user_agreement://用户协议
                startActivity(UserAgreementActivity.newIntent());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the collector does not keep a finished activity.
        ActivityCollector.removeActivity(this);
    }


}
