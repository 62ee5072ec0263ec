/*
 * Wraps a Baidu LocationClient behind ILocation and turns its callbacks into the app's Location
 * bean. The constructor applies options through LocationUtils and registers an inner listener.
 * startLocation and stopLocation only forward to the client. A usable fix stops the client and is
 * delivered to the caller's listener. A missing or rejected result is delivered as null, and the
 * client is left running.
 */
package com.valmezo.nncc.tools.location.Impl;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valmezo.nncc.tools.location.ILocation;
import com.valmezo.nncc.tools.location.ILocationListener;
import com.valmezo.nncc.tools.location.LocationUtils;
import com.valmezo.nncc.tools.location.bean.Location;
import com.valmezo.nncc.utils.LogUtils;

public class BaiduLocation extends ILocation
{
    private String TAG = getClass().getSimpleName();
    private LocationClient mLocationClient = null;

    public BaiduLocation(Context context, ILocationListener locationListener)
    {
        super(context, locationListener);
        mLocationClient = new LocationClient(context);

        //设置定位参数
        LocationUtils.setLocationOption(mLocationClient);
        // The inner class reads the outer mLocationClient and mLocationListener each time a result
        // arrives.
        mLocationClient.registerLocationListener(new MyLocationListener());
    }

    @Override
    public void startLocation()
    {
        LogUtils.i(TAG, "开始定位");
        if (mLocationClient != null)
        {
            mLocationClient.start();
        }
    }

    @Override
    public void stopLocation()
    {
        LogUtils.i(TAG, "结束定位");
        if (mLocationClient != null)
        {
            mLocationClient.stop();
        }
    }

    class MyLocationListener implements BDLocationListener
    {
        @Override
        public void onReceiveLocation(BDLocation bdLocation)
        {
            //Receive Location
            if (bdLocation == null)
            {
                LogUtils.i(TAG, "定位失败");
                if (mLocationClient != null)
                {
                    mLocationListener.onReceiveLocation(null);
                }
            } else
            {
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                String city = bdLocation.getCity();
                //如果定位到空的经纬度,也判定为定位失败
                if (latitude != 0 && longitude != 0 && city != null)
                {
                    LogUtils.i(TAG, "定位成功");
                    if (mLocationClient != null)
                    {
                        // Stopping here makes a successful fix end the session; the failure
                        // branches never stop the client.
                        mLocationClient.stop();
                    }
                    Location mLocation = new Location();
                    mLocation.setLongitude(longitude);
                    mLocation.setLatitude(latitude);
                    mLocation.setCity(city);
                    if (mLocationClient != null)
                    {
                        mLocationListener.onReceiveLocation(mLocation);
                    }
                } else
                {
                    LogUtils.i(TAG, "定位失败");
                    if (mLocationClient != null)
                    {
                        mLocationListener.onReceiveLocation(null);
                    }
                }
            }
        }
    }
}
