/*
 * A plain value holder for shadow placement. Every field is final except radius, which the
 * constructor does not set, so it stays 0 until a caller assigns it.
 */
package com.prirevik.dragonslayer.game.data.vfx;

/**
 * Where and how large a unit's shadow is drawn: the bone it follows (null for none), its offset
 * and its scale.
 */
public class ShadowData {
	public final String anchorBone;
	public final float offsetX;
	public final float offsetY;
	public final float scaleX;
	public final float scaleY;
	public float radius;

	public ShadowData(String anchorBone, float offsetX, float offsetY, float scaleX, float scaleY) {
		this.anchorBone = anchorBone;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}
