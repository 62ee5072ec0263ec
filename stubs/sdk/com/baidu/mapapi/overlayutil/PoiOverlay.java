// Stand-in for the Baidu map demo's PoiOverlay: puts a marker on the map for each place of a POI result and turns a
// tap on one of them into onPoiClick(index).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private final List<Marker> markers = new ArrayList<>();
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void addToMap() {
        for (int i = 0; poiResult != null && i < poiResult.getAllPoi().size(); i++) {
            markers.add((Marker) baiduMap.addOverlay(new MarkerOptions()));
        }
    }

    /** The stand-in map has no view port to fit. */
    public void zoomToSpan() {
    }

    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = markers.indexOf(marker);
        return index >= 0 && onPoiClick(index);
    }
}
