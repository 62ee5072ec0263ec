// Stand-in for the Baidu map SDK's BaiduMap: the stand-in map draws nothing, so status changes, the location layer and info
// windows have no effect, and no marker is ever tapped.
package com.baidu.mapapi.map;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options instanceof MarkerOptions ? new Marker(((MarkerOptions) options).title) : new Overlay();
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }
}
