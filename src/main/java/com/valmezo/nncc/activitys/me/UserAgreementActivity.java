/*
 * Shows the user agreement as a static HTML page bundled in the app's assets and loaded into a
 * WebView. The title bar and back area are recoloured with the whitesmoke colour resource, and
 * back simply finishes the activity.
 */
package com.valmezo.nncc.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.utils.StatusBarUtils;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.action_bar_lay)
    RelativeLayout action_bar_lay;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webview_agreement_content)
    WebView webviewAgreementContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);
        tv_title.setText("用户协议");
        // The back area and the bar get the same colour, so the back button blends into the bar.
        back.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
        action_bar_lay.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
        webviewAgreementContent.loadUrl("file:///android_asset/nncc.html");
    }

    public static Intent newIntent() {
        Intent intent = new Intent(App.getInstance(), UserAgreementActivity.class);
        return intent;
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
