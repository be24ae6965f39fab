/*
 * Holds a finger's current position and its position before the last move. MySurfaceView uses them
 * for panning and for pinch distance and angle.
 */
package com.welrovan.kkwidget.rahmen.util;

public final class TouchPoint {
	float x;
	float y;
	float prevX;
	float prevY;
	/**
	 * Set by the first move; until then prevX and prevY are still 0.
	 */
	boolean moved = false;
	
	public TouchPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public static float distance(TouchPoint a, TouchPoint b) {
		// Straight-line distance; (0,0) and (3,4) give 5.
		return (float) Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
	}
}
