package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;

/**
 * Plain data holder with public fields; text starts empty and bold and dimmed start false.
 */
public class PlayerInfoData {
	
	public String name;
	public String text = "";
	public int level;
	public Drawable background;
	public Drawable selectedBackground;
	public Drawable icon;
	public Drawable selectedIcon;
	public Color color;
	public boolean bold = false;
	public boolean dimmed = false;
	public FontStyle fontType;
	

	public PlayerInfoData() {
		
	}
	
}
