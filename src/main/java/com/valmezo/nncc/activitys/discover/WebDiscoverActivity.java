/*
 * Shows a web page whose address arrives as an intent extra, in a WebView with a cover layout that
 * an AbsViewHelper switches between loading, error and hidden states. onCreate binds views, builds
 * the helper, configures the WebView clients and then loads the address; the helper's reLoad
 * button reruns the same load. The WebView callbacks share the visitSuccess flag and startTime. A
 * page start sets both, and a main-frame error, an error-looking title or a 20-second stall
 * replaces the loading view with an error view. Back presses walk WebView history before closing
 * the activity.
 */
package com.valmezo.nncc.activitys.discover;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;
import com.valmezo.nncc.helper.viewhinthelper.AbsViewHelper;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.StatusBarUtils;

public class WebDiscoverActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent and onCreate, so both must keep using this constant.
     */
    private static final String URL = "url";

    private String url;
    @BindView(R.id.ll_cover)
    LinearLayout ll_cover;
    @BindView(R.id.webview_discover)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Set at each page start; onProgressChanged measures elapsed load time against it.
     */
    protected long startTime;

    private final String TAG = this.getClass().getSimpleName();

    /** 网页是否访问成功 */
    private boolean visitSuccess = false;

    /** 加载视图帮助类 */
    private AbsViewHelper viewHelper = null;

    @OnClick(R.id.back)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getWindow(), StatusBarUtils.STATUS_COLOR_DARK);
        setContentView(R.layout.activity_web_discover);
        ButterKnife.bind(this);

        tv_title.setText("发现");
        url = getIntent().getStringExtra(URL);

        // The helper must exist before initWebView, because the WebView callbacks call it as soon
        // as loading starts in initData.
        initViewHelper();
        initWebView();
        initData();
    }

    /**
     * Also the reload path; it loads the address from the intent again, not the page the user
     * navigated to.
     */
    private void initData() {
        mWebView.loadUrl(url);
    }

    private void initViewHelper(){
        viewHelper = new AbsViewHelper(this,ll_cover);
        viewHelper.setOrderStatusListener(new AbsViewHelper.OnOrderStatusListener(){
            @Override
            public void onClickButton(String flag) {
                // Only the reLoad flag is handled; other button flags are ignored.
                switch (flag){
                    case "reLoad":
                        initData();
                        break;
                }
            }
        });
    }

    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same WebView and returning true keeps navigation out
                // of external browsers.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Marks the load as good up front; the error callbacks later clear it so
                // onPageFinished does not hide the error view.
                visitSuccess = true;
                // Images stay blocked until onPageFinished, letting text render first.
                mWebView.getSettings().setBlockNetworkImage(true);
                startTime = System.currentTimeMillis();
                viewHelper.setLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // If an error was reported, the cover keeps showing the error view and images stay
                // blocked.
                if(visitSuccess) {
                    mWebView.getSettings().setBlockNetworkImage(false);
                    viewHelper.cancelAnimation();
                    viewHelper.clearViewAndGone();

                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //处理网络请求网页时出错
                if (request.isForMainFrame()) {
                    visitSuccess = false;
                    viewHelper.setDataError();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A server can send an error page with a normal status, so a title containing any
                // of these markers, for example "502 Bad Gateway", is treated as a failed load.
                if (title.contains("500") || title.contains("Error") || title.contains("502") || title.contains("找不到网页") || title.contains("错误")){//伪404的加载错误界面
                    visitSuccess = false;
                    viewHelper.setNetErrorView();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if(visitSuccess){
                    long time = System.currentTimeMillis() - startTime;
                    // The limit is 20 * 1000 = 20000 ms: a page at 60% after 25000 ms shows the
                    // data error view, while one at 100%, or one under 20 s, does not.
                    if(time > 20 * 1000 && newProgress < 100){
                        LogUtils.i(TAG,"超时:progress=" + newProgress + "   time=" + time);
                        viewHelper.setDataError();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists; only on the first page does it
        // reach the default handling and close.
        if(keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()){
            mWebView.goBack();
            return true;
        }else {
            return super.onKeyDown(keyCode, event) ;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping and destroying the WebView before super releases it while the activity still
        // holds it.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }

    public static Intent newIntent(String url) {
        // The context only names the package for the component; the caller supplies the url that
        // onCreate reads back under the URL key.
        Intent intent = new Intent(App.getInstance(), WebDiscoverActivity.class);
        intent.putExtra(URL, url);
        return intent;
    }
}
