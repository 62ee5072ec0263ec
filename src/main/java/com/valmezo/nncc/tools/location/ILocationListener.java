/*
 * Callback for a location result; BaiduLocation passes null on failure.
 */
package com.valmezo.nncc.tools.location;

import com.valmezo.nncc.tools.location.bean.Location;

public interface ILocationListener
{
    void onReceiveLocation(Location location);
}
