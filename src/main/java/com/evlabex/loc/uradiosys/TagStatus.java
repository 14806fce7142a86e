/*
 * Holds one tag's position, as a map id and x, y coordinates, filled through setters; toString
 * gives the exact text the tests compare against.
 */
package com.evlabex.loc.uradiosys;

public class TagStatus {
	private long mapId;
	private float x;
	private float y;
	
	public long getMapId() {
		return mapId;
	}
	
	public void setMapId(long mapId) {
		this.mapId = mapId;
	}
	
	public float getX() {
		return x;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	@Override
	public String toString() {
		return "TagStatus [mapId=" + mapId + ", x=" + x + ", y=" + y + "]";
	}
}
