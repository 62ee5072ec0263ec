/*
 * Shows a web page inside the app. A caller builds the intent with newIntent, giving the address
 * and an optional title as extras. onCreate binds the views, then getIntentData reads the extras
 * and calls initView. initView shows the title or hides the action bar, loads the address, and
 * keeps later link navigation inside the same WebView.
 */
package com.valmezo.nncc.activitys.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;

/**
 * 网页加载界面
 */
public class WebViewActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Extra keys shared by newIntent, which writes them, and getIntentData, which reads them.
     */
    private static final String DATA_URL = "dataUrl";
    private static final String DATA_TITLE = "dataTitle";
    private String url;
    private String title;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView titleTxt;
    @BindView(R.id.action_bar_lay)

    RelativeLayout action_bar_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because getIntentData calls initView, which uses the bound
        // views.
        getIntentData();
    }

    public static Intent newIntent(String url, String title) {
        Intent intent = new Intent(App.getInstance(), WebViewActivity.class);
        intent.putExtra(DATA_URL, url);
        intent.putExtra(DATA_TITLE, title);
        return intent;
    }

    private void getIntentData() {
        url = getIntent().getStringExtra(DATA_URL);
        title = getIntent().getStringExtra(DATA_TITLE);
        initView();
    }

    private void initView() {
        // A null or empty title hides the whole action bar rather than showing a blank title.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            action_bar_lay.setVisibility(View.GONE);
        }
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前 WebView 中打开链接
                view.loadUrl(url);
                // Returning true after loading the link in this WebView stops the system from
                // sending it to another app.
                return true;
            }
        });
    }
}
