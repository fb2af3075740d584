package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a filled polygon
 * overlay.
 */
public class PolygonOptions extends OverlayOptions {
	private List<LatLng> points;
	private Stroke stroke;
	private int fillColor;

	public PolygonOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolygonOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public Stroke getStroke() {
		return stroke;
	}

	public int getFillColor() {
		return fillColor;
	}
}
