/*
 * Shows a full-screen splash image, asks for coarse location permission, tries for a location fix,
 * and after a fixed delay moves on to the guide or main screen. onCreate calls
 * requestLocationPermission(), which either calls initLocation() at once or goes through a dialog
 * or the system request; the permission callback then calls initLocation(). initLocation() starts
 * a timer that sends message 0 to the handler, which stores the fix or a default and calls
 * nextPage(). onReceiveLocation() only fills fields that the handler reads when the timer fires,
 * so a fix counts only if it arrives before then. A trip to the system settings is picked up again
 * in onResume() through isGotoSetting.
 */
package com.valmezo.nncc.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.nncc.R;
import com.valmezo.nncc.dialog.PermissionDialog;
import com.valmezo.nncc.presenter.IGetWelcomeImgPresenter;
import com.valmezo.nncc.presenter.impl.GetWelcomeImgPresenter;
import com.valmezo.nncc.tools.location.ILocation;
import com.valmezo.nncc.tools.location.ILocationListener;
import com.valmezo.nncc.tools.location.Impl.BaiduLocation;
import com.valmezo.nncc.tools.location.bean.Location;
import com.valmezo.nncc.utils.CommonUtils;
import com.valmezo.nncc.utils.LogUtils;
import com.valmezo.nncc.utils.LoginInfoUtil;
import com.valmezo.nncc.utils.ScreenUtils;

import permissions.dispatcher.PermissionRequest;

/**
 * 欢迎页 显示图片
 */
public class WelcomeActivity extends BaseActivity implements ILocationListener {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_wel)
    ImageView iv_wel;
    /**
     * Stays null until a fix arrives; the handler uses null to decide that locating failed.
     */
    private String locatedCityName = null;

    protected Bitmap bitmap = null;
    private ILocation location = null;

    /**
     * Passed on to the guide screen so it knows whether this launch got a fix.
     */
    private boolean isLocated=false;//启动时是否定位成功
    private IGetWelcomeImgPresenter presenter = null;

    /**
     * Delay before the next page: 1500 ms when a city was saved on an earlier launch, otherwise
     * 2000 ms.
     */
    private int waitingTime;
    private double latitude;//纬度
    private double longitude;//经度

    /**
     * Set when the user is sent to the app settings screen, so onResume() checks the permission
     * again on return.
     */
    private boolean isGotoSetting = false;
    /**
     * The first request goes to the system dialog; later requests that have no rationale show a
     * dialog that points to settings instead.
     */
    private boolean isFirtRequestPermission = true;

    /**
     * Message 0 comes from the timer in initLocation() and ends the splash.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (location != null) {
                        // Stops locating so that a late fix cannot change the stored values.
                        location.stopLocation();
                    }
                    if (locatedCityName == null) {
                        LogUtils.d("启动时未定位到<------------>");
                        //启动时定位失败且没有保存过城市时使用默认位置
                        if(TextUtils.isEmpty(LoginInfoUtil.getLocationCity())){
                            LoginInfoUtil.saveLongitudeLatitude("39.914","116.404");
                            LoginInfoUtil.saveLocationCity("北京");
                        }
                    } else {
                        LogUtils.d("启动时定位成功<-------------->");

                        // Doubles become strings by concatenation, latitude first, in the same
                        // order as the default pair above.
                        LoginInfoUtil.saveLongitudeLatitude(latitude + "", longitude + "");
                        LoginInfoUtil.saveLocationCity(locatedCityName);
                        isLocated = true;
                    }
                    nextPage();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        initData();
        initWelImg();

        requestLocationPermission();
    }

    private void initData() {
        presenter = new GetWelcomeImgPresenter();
        location = new BaiduLocation(this, this);
    }


    //初始化显示图片
    private void initWelImg() {
        // The bundled image is decoded and then rescaled to the screen height before it is shown.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.wallpaper);
        LogUtils.i(TAG, "使用静态图片显示");
        bitmap = zoomImg(bitmap);
        iv_wel.setImageBitmap(bitmap);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        String locationCity = LoginInfoUtil.getLocationCity();
        if(!TextUtils.isEmpty(locationCity)){
            waitingTime = 1500;
        }else {
            waitingTime = 2000;
        }
        // Locating starts only with a network connection and the permission granted; the timer
        // below runs in every case, so the page always advances.
        if(CommonUtils.netIsConnect(this)){
            //初始化定位
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                location.startLocation();
            }
        }
        // This Handler is created on the main thread, so the runnable runs on the UI thread after
        // waitingTime.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }else {
                    nextPage();
                }
            }
        }, waitingTime);
    }

    /**
     * 把图片按比例扩大/缩小到屏幕高度
     */
    private Bitmap zoomImg(Bitmap bm) {
        // 获取屏幕高度和这个图片的宽和高
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放率，新尺寸除原始尺寸
        float scaleHeight = ((float) screenHeight) / height;
        // 创建操作图片用的矩阵对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleHeight, scaleHeight);
        // Both axes use the height ratio, so the aspect ratio is kept. For example, a 1280x960
        // image on a 1920-pixel-high screen gives a ratio of 2.0 and a new size of 2560x1920.
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

    //下一页
    private void nextPage() {
        int versionCode = CommonUtils.getVersionCode(this);
        int guideVersion = LoginInfoUtil.getGuideVersion();
        // A version code that differs from the stored guide version sends the user to the guide
        // screen instead of the main one.
        if (versionCode != guideVersion) {
            startActivity(GuideActivity.newIntent(WelcomeActivity.this, isLocated));
            finish();
        } else {
            //接受发过来的数据，带入到新的页面
            Intent intent = getIntent();
            Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
            // Copies only the extras that are present. businessType and couponsCount are read as
            // ints, so their defaults never apply here.
            if (intent.hasExtra("from")){
                mainIntent.putExtra("from",intent.getStringExtra("from"));
            }
            if (intent.hasExtra("ORDER_ID")){
                mainIntent.putExtra("ORDER_ID",intent.getStringExtra("ORDER_ID"));
            }
            if (intent.hasExtra("businessType")){
                mainIntent.putExtra("businessType",intent.getIntExtra("businessType",0));
            }
            if (intent.hasExtra("detailsId")){
                mainIntent.putExtra("detailsId",intent.getStringExtra("detailsId"));
            }
            if (intent.hasExtra("couponType")){
                mainIntent.putExtra("couponType",intent.getStringExtra("couponType"));
            }
            if (intent.hasExtra("couponsCount")){
                mainIntent.putExtra("couponsCount",intent.getIntExtra("couponsCount",1));
                LogUtils.e(TAG, "-- MipushReceiver couponsCount ：<" +intent.getIntExtra("couponsCount",2));
            }

            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    public void onReceiveLocation(Location location) {
        LogUtils.i(TAG,"定位返回onReceiveLocation");
        if (null == location) {
            LogUtils.i(TAG, "定位失败");
        } else {
            LogUtils.i(TAG, "定位成功");
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            locatedCityName = location.getCity();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; it is consumed, so back cannot close the splash.
        if (keyCode == 4) {
            return true;
        }
        return false;
    }
    @Override
    protected void onDestroy() {
        // Stops locating in case the activity is destroyed before the timer has fired.
        location.stopLocation();
        super.onDestroy();
        LogUtils.e(TAG,"onDestroy");
    }

    //定位请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs whatever the result; initLocation() checks the permission again and starts the
        // timer even when access was denied.
        initLocation();
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        } else {
            // When a rationale should be shown, the dialog uses type "0", and its button asks for
            // the permission again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showPermissionDialog(null, getString(R.string.location_permission_warn), "知道了", "0");
            } else {
                if (isFirtRequestPermission) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }else if (!isFirtRequestPermission){
                    showPermissionDialog(null,getString(R.string.location_permission_warn_again),"设置","1");
                }
            }
        }
        // Cleared after every call, so only the very first call goes straight to the system
        // request.
        isFirtRequestPermission = false;
    }

    /**
     * 显示权限提示弹窗，type为"0"时重新请求权限，否则跳转到应用设置页
     */
    public void showPermissionDialog(PermissionRequest request, String content, String rightBtnContent, final String type) {
        final PermissionDialog dialog = new PermissionDialog(this, content, false, true, null, rightBtnContent);
        dialog.setOnSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(type)) {
                    // Asks again only if the permission is still missing when the button is
                    // pressed.
                    if (ContextCompat.checkSelfPermission(WelcomeActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WelcomeActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    }
                } else {
                    Uri packageURI = Uri.parse("package:com.valmezo.nncc");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    startActivity(intent);
                    // Marks the settings round trip so onResume() checks the permission again.
                    isGotoSetting = true;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is reset below, so an ordinary resume does not request the permission again.
        if (isGotoSetting) {
            requestLocationPermission();
        }

        isGotoSetting = false;
    }
}
