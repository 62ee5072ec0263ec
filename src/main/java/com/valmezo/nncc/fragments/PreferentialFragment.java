/*
 * Hosts a Cordova web view for the home page, together with an overlay that shows a loading
 * animation, a tip and a reload link. onCreateView inflates through CordovaContext so the
 * CordovaWebView gets a CordovaInterface. It also installs web and chrome clients that switch
 * between page and overlay on page start, finish, error or an error-like title. onResume loads the
 * page on the first display after the view is created, and afterwards only when a city has been
 * selected and Constant.flag is 1; a successful load clears that flag. A receiver registered in
 * onCreate and unregistered in onDestroy forces a reload on broadcast, and activity results go to
 * the last plugin that requested one.
 */
package com.valmezo.nncc.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.service.NNPreferenceService;
import com.valmezo.nncc.utils.Constant;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.CommonUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class PreferentialFragment extends Fragment implements CordovaInterface, View.OnClickListener {
    private CordovaWebView appView;
    private Context context;
    private CordovaWebViewClient cordovaWebViewClient;
    private ExecutorService threadPool;
    private CordovaPlugin mActivityResultCallback;
    private MyBroadCastReceiver editStateReceiver;
    protected String titleName;
    private LinearLayout llAnimation;
    private TextView tvTip;
    private ImageView ivLoad;
    private TextView tvReload;
    private NNPreferenceService sp;
    private final String TAG = "PreferentialFragment.java";

    /**
     * A copy of the fragment's visibility, written only by the setUserVisibleHint override.
     * onPageStarted restarts the loading animation when it is true.
     */
    private boolean isVisible = false;
    /**
     * 0 means the page has not been loaded since the view was created. onResume sets it to 1 after
     * the first load, and onDestroyView resets it so a rebuilt view loads again.
     */
    private int showCount = 0;
    //是否有网灵敏标识
    private String showNetworkStart = "no";
    /**
     * Set to true when a page starts, and to false on an error or an error-like title.
     * onPageFinished hides the overlay and records success only while it is still true, because
     * finish also fires after a failed load.
     */
    private boolean visitSuccess = false;


    private AnimationDrawable animationDrawable = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_first_fragment");
        intentFilter.addAction("userCoupons_ReLogin_action");
        intentFilter.addAction("com.valmezo.nncc.action.LOGOUTACTION");
        editStateReceiver = new MyBroadCastReceiver();
        // Registered on the activity for the fragment's whole life, across view rebuilds, which is
        // why onReceive checks getView first.
        getActivity().registerReceiver(editStateReceiver, intentFilter);
        showCount = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView");
        showCount = 0;
        context = inflater.getContext();
        sp = new NNPreferenceService(context, "nncc_preference.file");
        // Views inflated through the cloned inflater receive this context, which also implements
        // CordovaInterface by delegating to the fragment. The CordovaWebView in the layout needs
        // that.
        CordovaContext cordovaContext = new CordovaContext(getActivity(), this);
        LayoutInflater layoutInflater = inflater.cloneInContext(cordovaContext);
        View rootView = layoutInflater.inflate(R.layout.fragment_preferential_layout, container, false);

        //intView
        appView = (CordovaWebView) rootView.findViewById(R.id.appView);
        llAnimation = (LinearLayout) rootView.findViewById(R.id.llAnimation);
        tvTip = (TextView) rootView.findViewById(R.id.tvTip);
        ivLoad = (ImageView) rootView.findViewById(R.id.ivLoad);
        tvReload = (TextView) rootView.findViewById(R.id.tvReload);
        tvReload.setOnClickListener(this);
        // The software layer is requested only on API 11 and later, where setLayerType exists.
        if (Build.VERSION.SDK_INT >= 11) {
            appView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //默认缓存模式
        appView.getSettings().setCacheMode(-1);

        cordovaWebViewClient = new CordovaWebViewClient(this, appView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.e("onPageStarted " + url);
                // Reset at every page start so that an error from an earlier load does not keep
                // the overlay up.
                visitSuccess = true;
                // Resource lookups need an attached fragment, so the loading tip and animation are
                // set up only then.
                if (isAdded()) {
                    tvTip.setText(getResources().getString(R.string.loading));
                    tvReload.setVisibility(View.GONE);
                    ivLoad.setBackgroundResource(R.anim.progress_round);
                    animationDrawable = (AnimationDrawable)
                            ivLoad.getBackground();
                    animationDrawable.start();
                }

                if (isVisible) {
                    animationDrawable.start();
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.e("onPageFinished " + url);
                ivLoad.clearAnimation();
                if (visitSuccess) {
                    // Storing "no" lets loadWebView still load the page later while offline.
                    sp.save("preferentialNeedShow", "no");
                    llAnimation.setVisibility(View.GONE);
                    appView.setVisibility(View.VISIBLE);
                    // A flag of 1 makes onResume reload when a city has been selected. Clearing it
                    // after a successful load stops the following resumes from loading again.
                    if (Constant.flag == 1) {
                        Constant.flag = 0;
                    }
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.e("onReceivedError " + failingUrl + " errorCode=" + errorCode + ";description=" + description);
                // Marks the load as failed so the onPageFinished that follows leaves the error
                // overlay in place.
                visitSuccess = false;
                ivLoad.clearAnimation();
                appView.setVisibility(View.INVISIBLE);
                llAnimation.setVisibility(View.VISIBLE);
                tvTip.setText(getResources().getString(R.string.load_erro));
                tvReload.setVisibility(View.VISIBLE);
                ivLoad.setBackgroundResource(R.drawable.bg_erro);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        };
        appView.setWebChromeClient(new CordovaChromeClient(this, appView) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.d(TAG, "title==" + title);
                titleName = title;
                //获取网页的title判断是否加载出错
                if (title.contains("500") || title.contains("502") || title.contains("找不到网页") || title.contains("错误")) {
                    visitSuccess = false;
                    ivLoad.clearAnimation();
                    appView.setVisibility(View.INVISIBLE);
                    llAnimation.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.load_erro));
                    tvReload.setVisibility(View.VISIBLE);
                    ivLoad.setBackgroundResource(R.drawable.bg_erro);
                }
                super.onReceivedTitle(view, title);
            }
        });

        // Resets Cordova's whitelist before adding the two home entries. onResume adds the home
        // address again with the current query arguments.
        Config.init();
        //白名单地址
        Config.addWhiteListEntry("http://192.168.199.162:8899/mw/nncp/home.action", true);
        Config.addWhiteListEntry("http://m.nncc-host.example/home.action", true);

        // Marks the fragment visible so onPageStarted restarts the loading animation.
        setUserVisibleHint(true);
        return rootView;
    }

    //加载当前分页
    public void loadWebView() {
        //获取网络标识
        showNetworkStart = sp.getPreferences("preferentialNeedShow");
        // With a connection, the page is loaded. Without one, it is still loaded if an earlier
        // load succeeded; otherwise the overlay shows the no-network tip and the reload link.
        if (CommonUtils.netIsConnect(context)) {
            appView.loadUrl("http://m.nncc-host.example/home.action" + Constant.getArgs(getActivity(), "101"), 4000);
            // Clears the web view's back/forward history one second after the load is requested.
            appView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    appView.clearHistory();
                }
            }, 1000);
        } else if (showNetworkStart.equals("no")) {
            //无网络但之前加载成功过时仍加载页面
            appView.loadUrl("http://m.nncc-host.example/home.action" + Constant.getArgs(getActivity(), "101"), 4000);
        } else {
            appView.setVisibility(View.INVISIBLE);
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.no_network));
            tvReload.setVisibility(View.VISIBLE);
            ivLoad.setBackgroundResource(R.drawable.bg_erro);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Created lazily here and dropped in onDestroyView. getThreadPool hands it to Cordova
        // plugins, so it is null between those two points.
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        //根据城市改变页面显示数据
        if (appView != null) {
            // Whitelists the home address with the query arguments built for this resume, so the
            // URL that loadWebView requests is allowed.
            Config.addWhiteListEntry("http://m.nncc-host.example/home.action" + Constant.getArgs(getActivity(), "101"), true);
            appView.setWebViewClient(cordovaWebViewClient);
            // The first resume after view creation always loads. Later resumes load only when the
            // "has_select_city" preference is "YES" and Constant.flag is 1.
            if (showCount == 0) {
                loadWebView();
                showCount = 1;
            } else {
                if (sp.getPreferences("has_select_city").equals("YES") && Constant.flag == 1) {
                    loadWebView();
                }

            }
            if (appView != null)
                appView.handleResume(true, true);
            LogUtils.e(TAG, "onResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG, "onPause");
        // Shut down along with the view; onResume builds a new pool if the view is recreated.
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
        // Reset so that the first onResume after a new view loads the page.
        showCount = 0;
        if (appView != null)
            appView.handleDestroy();
        LogUtils.e(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(editStateReceiver);
    }

    @Override
    public ExecutorService getThreadPool() {
        return this.threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        // Only one plugin is kept, so a later request replaces the earlier callback.
        this.mActivityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.mActivityResultCallback = command;
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results go only to the plugin stored last; with no plugin stored, nothing beyond the
        // superclass handles them.
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {      //不可见
            isVisible = false;
        } else {
            isVisible = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReload:
                tvTip.setText(getResources().getString(R.string.loading));
                tvReload.setVisibility(View.GONE);
                ivLoad.setBackgroundResource(R.anim.progress_round);
                // If the title looked like an error page, the current URL is reloaded. Otherwise,
                // for example after a network error or with no connection, loadWebView decides
                // again from the start.
                if (titleName != null &&
                        (titleName.contains("500") || titleName.contains("Error") || titleName.contains("502")
                                || titleName.contains("找不到网页") || titleName.contains("错误"))) {
                    appView.reload();
                } else {
                    loadWebView();
                }
                break;
        }
    }

    /**
     * 接收广播事件
     */
    private class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("首页接受到刷新广播");
            // The receiver outlives the view, so a broadcast that arrives before onCreateView or
            // after onDestroyView is ignored.
            if (getView() == null) {
                return;
            }
            // Forces the visible state and shows the loading overlay with a running animation
            // before loadWebView starts the request.
            setUserVisibleHint(true);
            llAnimation.setVisibility(View.VISIBLE);
            tvTip.setText(getResources().getString(R.string.loading));
            tvReload.setVisibility(View.GONE);
            ivLoad.setBackgroundResource(R.anim.progress_round);
            animationDrawable = (AnimationDrawable)
                    ivLoad.getBackground();
            animationDrawable.start();
            loadWebView();
        }
    }

    public void reloadHtml(String city) {
    }

    /**
     * A context wrapper that also implements CordovaInterface, delegating every method to the
     * interface it was given (here the fragment). Cordova views inflated with it therefore reach
     * the fragment's activity, thread pool and result callbacks.
     */
    private class CordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface cordova;

        public CordovaContext(Context base, CordovaInterface cordova) {
            super(base);
            this.cordova = cordova;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            this.cordova.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            this.cordova.setActivityResultCallback(plugin);
        }

        @Override
        public Activity getActivity() {
            return this.cordova.getActivity();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return this.cordova.onMessage(id, data);
        }

        @Override
        public ExecutorService getThreadPool() {
            return this.cordova.getThreadPool();
        }
    }

}
