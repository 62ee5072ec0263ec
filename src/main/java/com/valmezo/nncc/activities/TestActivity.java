/*
 * Hosts a Cordova web view that loads one remote page, and serves as the CordovaInterface through
 * which plugins obtain the activity, a shared cached thread pool and activity results. Pause,
 * resume and destroy are passed on to the view's plugin manager. Tapping tvEdit flips a flag
 * between 1 and 2 and calls the page's editPrivilege function with the new value.
 */
package com.valmezo.nncc.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmezo.nncc.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

@SuppressLint("SetJavaScriptEnabled")
public class TestActivity extends BaseActivity implements CordovaInterface,View.OnClickListener{
	

    private CordovaWebView appView;
    
    /**
     * Given to plugins through getThreadPool and shut down in onDestroy.
     */
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    
    /**
     * Only the most recently registered plugin gets activity results; each registration replaces
     * the previous one.
     */
    private CordovaPlugin activityResultCallback;
    
    private TextView tvEdit;
    
    /**
     * Starts at 1, so the first tap sends 2 and later taps alternate.
     */
    private int flag =1;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testmain);
		appView = (CordovaWebView) findViewById(R.id.appView);
		tvEdit = (TextView) findViewById(R.id.tvEdit);
		tvEdit.setOnClickListener(this);
		// Config is initialised before the whitelist entry is added, and the page loaded below is
		// the whitelisted one, so the web view is allowed to open it.
		Config.init(this); 
        Config.addWhiteListEntry("http://203.0.113.10:8899/myPrivilege_new.action", true);
        this.appView.loadUrl("http://203.0.113.10:8899/myPrivilege_new.action",4000);

	}
    
    

    @Override
    protected void onResume() {
        super.onResume();
        if (this.appView != null) {
            // pluginManager is checked for null before lifecycle calls are passed on.
            if (appView.pluginManager != null) {
                this.appView.pluginManager.onResume(true);
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (this.appView.pluginManager != null) {
            this.appView.pluginManager.onPause(true);
        }
    }
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
       if (this.appView.pluginManager != null) {
           this.appView.pluginManager.onDestroy();
       }
       threadPool.shutdown();
    }
    
    
	@Override
	public Activity getActivity() {
		return this;
	}
	

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}
	
	@Override
	public Object onMessage(String id, Object data) {
		// Returns null for every message, whatever the id and data.
		return null;
	}

  
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		this.activityResultCallback = plugin;
	}
	
	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		// The plugin is stored before the activity is launched so that onActivityResult can send
		// the result back to it.
		this.activityResultCallback = command;
		this.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		CordovaPlugin callback = this.activityResultCallback;
		if (callback != null) {
			callback.onActivityResult(requestCode, resultCode, intent);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvEdit:
			if(flag==1){
				flag =2;
			}else{
				flag = 1;
			}
			// For example, a tap while flag is 1 sets it to 2 and runs editPrivilege(2) in the
			// page.
			appView.sendJavascript("editPrivilege("+flag+")");
			
			
			break;

		default:
			break;
		}
	}
}
