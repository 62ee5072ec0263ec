// Stand-in for the Baidu map SDK's Marker: holds the title its MarkerOptions gave.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    private String title;

    Marker(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
