// Stand-in for the Baidu map SDK's MapView: a view that draws no map. Like the SDK's it holds the map surface, the logo
// (child 1) and a ZoomControls, which the app's screens hide and remove.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        addView(new ImageView(context));
        addView(new ZoomControls(context));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in map holds no native resources: nothing to release. */
    public void onDestroy() {
    }
}
