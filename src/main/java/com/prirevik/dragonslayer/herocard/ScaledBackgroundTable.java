/*
 * Table that draws its background shrunk by widthScale and heightScale instead of filling its
 * bounds, tinted by its colour times the parent alpha. Only heightScale has a setter, so
 * widthScale stays 1 and the horizontal insets are 0.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ScaledBackgroundTable extends Table {
	private float widthScale = 1;
	private float heightScale = 1;

	public void setHeightScale(float scale) {
	    heightScale = scale;
	}
	
	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x,
			float y) {
		Drawable background = getBackground();
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			
			float leftInset = getWidth()*(1-widthScale);
			float rightInset = leftInset;
			
			// With a height of 100 and a heightScale of 0.6, bottomInset is 40 and the drawn
			// height is 60 - 40 = 20, starting at y + 40.
			float bottomInset = getHeight()*(1-heightScale);
			
			background.draw(batch, x + leftInset, y + bottomInset, getWidth()*widthScale - rightInset, getHeight()*heightScale - bottomInset);
		}
	}
}
