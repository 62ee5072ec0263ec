// Stand-in for the Baidu map SDK's OverlayOptions: what addOverlay is given.
package com.baidu.mapapi.map;

public class OverlayOptions {
}
