/*
 * Applies one fixed set of location options to the client passed in.
 */
package com.valmezo.nncc.tools.location;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {

    /**
     * 定位参数：打开gps，返回地址（城市），百度经纬度坐标，每2秒定位一次
     */
    public static void setLocationOption(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        // Only configures the client; nothing here starts it or registers a listener.
        client.setLocOption(option);
    }
}
