/*
 * Base for location providers: holds the Context and the listener that results go to, and leaves
 * starting and stopping to subclasses.
 */
package com.valmezo.nncc.tools.location;

import android.content.Context;

/**
 * 定位功能接口
 */

public abstract class ILocation
{
    protected Context context;
    //定位监听
    protected ILocationListener mLocationListener = null;
    //主要用于百度定位回调

    public ILocation(Context context, ILocationListener locationListener)
    {
        this.context = context;
        mLocationListener = locationListener;
    }

    public abstract void startLocation();

    public abstract void stopLocation();
}
