// Stand-in for the Baidu map SDK's Marker. The app gives its markers no title.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    private String title;

    public String getTitle() {
        return title;
    }
}
