package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: something drawn on
 * the map, given to BaiduMap.addOverlay.
 */
public abstract class OverlayOptions {
}
