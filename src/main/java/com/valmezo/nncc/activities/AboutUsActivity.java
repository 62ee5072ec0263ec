/*
 * Shows the app name and version, and links to company info, the user agreement, the splash screen
 * and the phone dialer. onCreate registers a broadcast receiver before building the views, and
 * onDestroy unregisters it. While it is registered, either of two coupon broadcasts closes the
 * screen. On API 19 and above the status bar is made translucent, and a placeholder view is sized
 * so the layout starts below it.
 */
package com.valmezo.nncc.activities;

import com.valmezo.nncc.activitys.me.UserAgreementActivity;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.ScreenUtils;

@SuppressLint("CutPasteId")
public class AboutUsActivity extends BaseActivity {
    public static final String TAG="AboutUsActivity";
    public static final int GET_SUCCESS=100;
    public static final int GET_FAILURE=101;
    private TextView title_name;
    private TextView app_version;
    private TextView app_name;
    private String versionName; //版本号
    private LinearLayout back_btn;
    private RelativeLayout companyinfo_layout;
    private RelativeLayout user_agreement_layout;
    private TextView client_tel_txt;
    private TextView statusBarTV;
    private AboutUsReceiver aboutUsReceiver;
    private RelativeLayout welcome_relative;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView; Android rejects the request afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        aboutUsReceiver=new AboutUsReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("channelpush.couponsreceived.counts");
        intentFilter.addAction("channelpush.couponsused.counts");
        // Paired with unregisterReceiver in onDestroy, so the receiver stays active for the whole
        // life of the activity, even while it is hidden behind another screen.
        registerReceiver(aboutUsReceiver,intentFilter);
        initView();
        // Looked up after setContentView, since findViewById only finds views of the inflated
        // layout.
        statusBarTV=(TextView)findViewById(R.id.status_bar);
        if(Build.VERSION.SDK_INT>=19){//大于api 19
            Window window=getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The translucent flag lets content draw under the status bar, so this view is given
            // exactly the status bar height in pixels to push the rest of the layout down. Below
            // API 19 it keeps its layout defaults.
            LinearLayout.LayoutParams statusBarParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this));
            statusBarTV.setLayoutParams(statusBarParam);
            statusBarTV.setVisibility(View.VISIBLE);

        }

    }

    private void initView(){
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("关于我们");
        app_version=(TextView)findViewById(R.id.app_version);
        app_name=(TextView)findViewById(R.id.app_name);
        app_name.setText(CommonUtils.getAppName(this));
        versionName=CommonUtils.getVersionName(this);
        // Prefixes a V, so a version name of 1.2.0 shows as V1.2.0.
        app_version.setText("V"+versionName);
        back_btn=(LinearLayout) findViewById(R.id.back_btn_lay);
        welcome_relative = (RelativeLayout) findViewById(R.id.welcome_relative);
        welcome_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the splash screen on top of this one without finishing it, so going back
                // returns here.
                startActivity(new Intent(AboutUsActivity.this, SplashActivity.class));
            }
        });
        companyinfo_layout=(RelativeLayout)findViewById(R.id.companyinfo_layout);
        user_agreement_layout=(RelativeLayout)findViewById(R.id.user_agreement_layout);
        client_tel_txt=(TextView)findViewById(R.id.client_tel_txt);
        client_tel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number dialed is whatever text the view shows, trimmed. ACTION_DIAL only
                // opens the dialer with it filled in and places no call.
                String phone_num=client_tel_txt.getText().toString().trim();
                Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone_num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        companyinfo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(AboutUsActivity.this, CompanyInfoActivity.class);
                startActivity(intent);
            }
        });
        user_agreement_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(AboutUsActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(aboutUsReceiver);
        super.onDestroy();
    }

    /**
     * Both actions it is registered for lead to finish, so any coupon count broadcast received
     * while the activity exists closes it.
     */
    class AboutUsReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("channelpush.couponsreceived.counts")){
                finish();
            }else if(action.equals("channelpush.couponsused.counts")){
                finish();
            }
        }
    }


}
