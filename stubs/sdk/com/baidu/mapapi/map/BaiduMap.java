package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the map shown by a
 * MapView. It draws nothing and has no layers to switch; it keeps the status and the overlays it
 * is given, for whoever looks at it.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private MapStatus mapStatus;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	public void setMapType(int mapType) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	/**
	 * Returns nothing, whereas the Baidu SDK returns the added Overlay.
	 */
	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}
}
