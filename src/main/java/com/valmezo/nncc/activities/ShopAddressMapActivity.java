/*
 * Shows a restaurant's location on a Baidu map with a marker, and lets the user open driving
 * directions to it in the Baidu Map app. onCreate initializes the map SDK, reads the coordinates
 * and name from the intent built by newIntent, starts a one-shot location request and then builds
 * the map. onReceiveLocation stores the latest fix in fields, and the info window's button reads
 * them later as the route origin. Until a fix arrives those fields hold 0.0. onDestroy unregisters
 * the location listener, stops the client and destroys the map view.
 */
package com.valmezo.nncc.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.valmezo.nncc.R;
import com.valmezo.nncc.activitys.BaseActivity;
import com.valmezo.nncc.app.App;

import java.io.File;
import java.net.URISyntaxException;

/**
 * 餐厅地址
 */
public class ShopAddressMapActivity extends BaseActivity implements BDLocationListener, BaiduMap.OnMarkerClickListener {
    private MapView mapView;// 地图View
    private BaiduMap map;// 百度地图对象
    /**
     * Set by newIntent, which also puts them in the intent; onCreate reads them back from it, so
     * newIntent must run before each launch.
     */
    private static double la;// 餐厅位置经纬度
    private static double lo;// 餐厅位置经纬度
    private static String name;// 餐厅名称
    /**
     * Created in initLocation and released in onDestroy, so onDestroy depends on onCreate having
     * reached initLocation.
     */
    private LocationClient mLocClient;
    /**
     * Last fix in bd09ll coordinates, written by onReceiveLocation and read as the route origin;
     * 0.0 until the first fix arrives.
     */
    private double myLocationLatitude;
    private double myLocationLongitude;
    private BDLocation loc;
    private Marker mMarkerA;// 标记
    /**
     * Replaced on every marker click, so only the most recent window is kept.
     */
    private InfoWindow infoWindow;//弹出布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Baidu SDK must be initialized before setContentView inflates the layout's MapView.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address_map);
        setTitle("餐厅地址");
        // When an extra is missing, the static value left by the last newIntent call is used as
        // the fallback.
        la = getIntent().getDoubleExtra("la", la);
        lo = getIntent().getDoubleExtra("lo", lo);
        // No fallback here; a missing extra gives null, which becomes the marker title.
        name = getIntent().getStringExtra("name");
        initLocation();
        initMap();
    }

    @Override
    protected void onDestroy() {
        mLocClient.unRegisterLocationListener(this);
        mLocClient.stop();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 地图初始化
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.baiduMap);
        View child = null;
        int count = mapView.getChildCount();
        // Walks the map view's children and keeps the first ZoomControls it meets.
        for (int i = 0; i < count; i++) {
            View tempChild = mapView.getChildAt(i);
            if (tempChild instanceof ZoomControls) {
                child = tempChild;
                break;
            }
        }
        child.setVisibility(View.GONE);// 去掉放大缩小按钮
        mapView.removeViewAt(1);// 把百度logo 去掉
        map = mapView.getMap();
        LatLng cenpt = new LatLng(la, lo);
        // The zoom level of 15.5 is applied at once, while the move to the restaurant is animated
        // afterwards.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.5f);
        MapStatusUpdate msu1 = MapStatusUpdateFactory.newLatLng(cenpt);
        map.setMapStatus(msu);
        // The user's own position is not drawn, because the fix is used only as the route origin.
        map.setMyLocationEnabled(false);
        map.animateMapStatus(msu1);
        // 标记
        BitmapDescriptor bdA = BitmapDescriptorFactory
                .fromResource(R.mipmap.location_icon);
        OverlayOptions ooA = new MarkerOptions().position(cenpt).icon(bdA)
                .title(name).draggable(false);
        // addOverlay returns an Overlay; the cast holds because the options passed are
        // MarkerOptions.
        mMarkerA = (Marker) map.addOverlay(ooA);
        map.setOnMarkerClickListener(this);
    }

    /**
     * merchantName becomes the marker title. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this
     * screen.
     */
    public static Intent newIntent(Context context, double latitude, double longitude, String merchantName) {
        la = latitude;
        lo = longitude;
        name = merchantName;
        Intent intent = new Intent(context, ShopAddressMapActivity.class);
        intent.putExtra("la", latitude);
        intent.putExtra("lo", longitude);
        intent.putExtra("name", merchantName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 初始化定位类地位SDK
     */
    private void initLocation() {
        // The client is built on the application instance rather than on this activity.
        mLocClient = new LocationClient(App.getInstance());
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度
        // bd09ll matches the map's coordinate system, so the fix can go straight into the route
        // URI beside the restaurant's coordinates.
        option.setCoorType("bd09ll");
        option.setScanSpan(0);// 0表示定位一次 停止
        option.setIsNeedAddress(true);//设置可获得地址信息
        option.setOpenGps(true);// 使用GPS进行定位
        option.setLocationNotify(true);// 启动时候立即定位
        option.setIgnoreKillProcess(false);// 退出时销毁
        option.SetIgnoreCacheException(false);// 设置不忽略缓存异常
        mLocClient.setLocOption(option);
        // Fixes arrive asynchronously through onReceiveLocation.
        mLocClient.start();
    }

    /**
     * 定位获取
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each callback overwrites the previous fix; with a scan span of 0 a single fix is
        // expected.
        loc = bdLocation;
        myLocationLatitude = loc.getLatitude();
        myLocationLongitude = loc.getLongitude();
    }

    /**
     * 点击标记
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A fresh layout is inflated for each click and used as the info window's content.
        View item = LayoutInflater.from(this).inflate(R.layout.map_item, null);
        TextView my_postion = (TextView) item.findViewById(R.id.my_postion);
        Button btn = (Button) item.findViewById(R.id.add_info);
        // The window is anchored at the restaurant's coordinates, where the marker was placed in
        // initMap.
        LatLng pt = new LatLng(la, lo);
        // The title is the merchant name passed through the intent.
        my_postion.setText(marker.getTitle());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an intent URI for the Baidu Map app's driving directions, from the last
                // fix to the restaurant's coordinates.
                String myIntent = "intent://map/direction?" +
                        "origin=latlng:" + myLocationLatitude + "," + myLocationLongitude + "|" +
                        "name:出发地" +
                        "&destination=latlng:" + la + "," + lo + "|" +
                        "name:目的地" +
                        "&mode=driving" +
                        "&referer=Autohome|GasStation" +
                        "#Intent;" +
                        "scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end";

                try {
                    // Parses the intent: URI into an Intent and throws URISyntaxException when the
                    // string is malformed, which the catch below only logs.
                    Intent intent = Intent.getIntent(myIntent);

                    // The route is started only when the Baidu Map package is installed.
                    // Otherwise the tap does nothing.
                    if (isInstallByread("com.baidu.BaiduMap")) {
                        startActivity(intent); //启动调用
                    }

                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

            }
        });
        // A y offset of 0 places the window directly on the anchor point.
        infoWindow = new InfoWindow(item, pt, 0);
        map.showInfoWindow(infoWindow);//显示此infoWindow
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    /**
     * 判断apk是否安装
     */
    private boolean isInstallByread(String packageName) {
        // Asks the package manager whether the package is installed.
        try {
            // Throws NameNotFoundException when the package is absent; flags 0 requests no extra
            // details.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
