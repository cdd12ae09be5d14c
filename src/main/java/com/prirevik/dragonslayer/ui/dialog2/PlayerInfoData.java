package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;

/**
 * Look of an AnimatedValueBar: background, fill and icons, and the value label's font; text starts
 * empty and fillFromRight and showFill start false.
 */
public class PlayerInfoData {
	
	public String labelFont;
	public String text = "";
	public int labelSize;
	public Drawable background;
	public Drawable fill;
	public Drawable icon;
	public Drawable trailIcon;
	public Color labelColor;
	public boolean fillFromRight = false;
	public boolean showFill = false;
	public FontStyle labelShadow;
	

	public PlayerInfoData() {
		
	}
	
}
