/*
 * Shows a map centred on a given coordinate with a marker there, searches for parking lots around
 * that point and draws the results as an overlay. initMap sets up the map, the marker and the
 * nearby search, whose results come back to onGetPoiResult. Tapping a result marker sends a detail
 * search for that place, and its reply reaches onGetPoiDetailResult. onDestroy releases the search
 * object and then the map view.
 */
package com.valmezo.nncc.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.valmezo.nncc.R;
import com.valmezo.nncc.utils.ToastUtil;

public class ParkNearbyActivity extends BaseActionBarActivity implements OnGetPoiSearchResultListener {
	/**
	 * Coordinates are set by newIntent() in these static fields and also carried as Intent extras,
	 * which are read back in onCreate(). newIntent() must be called before starting this activity.
	 */
	private static double la;
	private static double lo;
    private MapView mapView;
    private BaiduMap map;
    private Marker mMarkerA;
	private PoiSearch mPoiSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK is initialised before super.onCreate and setContentView, because the
        // inflated layout contains a MapView.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_nearby);
        setTitle("附近停车场");
        // The Intent extras take priority; the static value set by newIntent is used only when an
        // extra is absent.
        la = getIntent().getDoubleExtra("la", la);
        lo = getIntent().getDoubleExtra("lo", lo);
        initMap();

      }

    private void initMap(){
        mapView = (MapView) findViewById(R.id.parkBaiduMap);
        int count = mapView.getChildCount();
        View zoom = null;
        // Looks through the map view's children for the zoom-buttons view, so it can be hidden.
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
        mapView.removeViewAt(1);
        map = mapView.getMap();


        LatLng latLng = new LatLng(la, lo);
        // Zoom level 16 is applied at once, while the move to the target coordinate is animated.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
        MapStatusUpdate msu1 = MapStatusUpdateFactory
                .newLatLng(latLng);

        /**
         * 设定中心点坐标
         */
        map.setMapStatus(msu);
        map.setMyLocationEnabled(false);
        map.animateMapStatus(msu1);

        BitmapDescriptor bdA = BitmapDescriptorFactory
                .fromResource(R.mipmap.location_icon);
        /**
         * 定义Maker坐标点
         */
        OverlayOptions ooA = new MarkerOptions().position(latLng).icon(bdA)
                .draggable(false);
        /**
         * 在地图上添加Marker，并显示
         */
        mMarkerA = (Marker) map.addOverlay(ooA);


        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // The nearby search is centred on the same coordinate as the marker, with the parking-lot
        // keyword and a radius of 1000.
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(new LatLng(la,lo));//起始点为初始定位点
        nearbySearchOption.keyword("停车场");
        nearbySearchOption.radius(1000);
        mPoiSearch.searchNearby(nearbySearchOption);

    }

    public static Intent newIntent(Context context,double latitude,double longitude){
		la = latitude;
		lo = longitude;
        Intent intent = new Intent(context,ParkNearbyActivity.class);
        intent.putExtra("la", latitude);
        intent.putExtra("lo", longitude);
        return intent;
    }

    @Override
    protected void onDestroy() {
        // The search object is released before the map view, and super.onDestroy runs last.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }


	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		// A null result or a not-found result shows a toast, and NO_ERROR draws the overlay. Any
		// other error code does nothing.
		if (poiResult ==null || poiResult.error==SearchResult.ERRORNO.RESULT_NOT_FOUND){
			ToastUtil.showToast("未找到结果！",this);
		} else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR){
			MyPoiOverlay myOv = new MyPoiOverlay(map);
			// The overlay also becomes the map's marker click listener, so its onPoiClick handles
			// taps on the result markers.
			map.setOnMarkerClickListener(myOv);
			myOv.setData(poiResult);
			myOv.addToMap();//增加覆盖物到地图
			myOv.zoomToSpan();//缩放地图使所有覆盖物都可见
		}


	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}


	/**
	 * Overlay for the search-result markers. A tap looks up the tapped place by its index in the
	 * result and requests that place's details.
	 */
	private class MyPoiOverlay extends PoiOverlay{

		public MyPoiOverlay (BaiduMap baiduMap){
			super(baiduMap);
		}

		//marker点击监听
		@Override
		public boolean onPoiClick(int i) {
			super.onPoiClick(i);
			PoiInfo info =getPoiResult().getAllPoi().get(i);
			mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(info.uid));

			// Returning true reports the tap as handled.
			return true;
		}

	}

}
