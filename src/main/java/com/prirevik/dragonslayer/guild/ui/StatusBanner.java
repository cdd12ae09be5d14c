/*
 * Turns a CurrencyHud into a text banner: the currency area is replaced by a textured table
 * holding one size-28 white label, the XP bar is removed, and setText writes to that label.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.CurrencyHud;

public class StatusBanner extends CurrencyHud {
	
	private Label label;
	
	public StatusBanner(AtlasSkin assets) {
		super(assets, false);
		
		Table inner = new Table();
		inner.setBackground(assets.getDrawable("base/hud_texture"));
		label = UiFactory.createLabel("", FontFace.Klepto_Shadow, 28, "white");
		inner.add(label);
		
		currencyContainer.setActor(inner);
		xpBar.remove();
	}
	
	public void setText(CharSequence text) {
		label.setText(text);
	}
}
