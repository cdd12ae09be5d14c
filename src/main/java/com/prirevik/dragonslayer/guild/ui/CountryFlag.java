/*
 * A flag widget for a country: a stack of a background, a hidden "selected" overlay, the flag and
 * a frame, with an optional country-code label pinned under it. setCountry or setCountryByCode
 * fills in the flag and the label, and setSelected shows or hides the overlay.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;

public class CountryFlag extends Stack {

	private Image selectedOverlay;
	private Image flagImage;
	private Label nameLabel;
	private AtlasSkin skin;
	
	public CountryFlag(AtlasSkin skin) {
		this(skin, true);
	}
	
	public CountryFlag(AtlasSkin skin, boolean withLabel) {
		this.skin = skin;
		
		// load the external flag atlas on demand if it is available but not yet loaded
		if (AppHolder.app.getAssetManager().fileExists("ui/external_flags.atlas") && !AppHolder.app.getAssetManager().isLoaded("ui/external_flags.atlas") ) {
			AppHolder.app.getAssetManager().load("ui/external_flags.atlas", TextureAtlas.class);
			AppHolder.app.getAssetManager().finishLoading();
		}

		Image frame = new Image(skin.getDrawable("base/flag_frame"), Scaling.fit);
		frame.setAlign(Align.bottom);
		selectedOverlay = new Image(skin.getDrawable("base/flag_selected"), Scaling.fit);
		selectedOverlay.setAlign(Align.bottom);
		selectedOverlay.setVisible(false);
		Image background = new Image(skin.getDrawable("base/flag_background"), Scaling.fit);
		background.setAlign(Align.bottom);

		// Starts with no drawable, so it draws nothing until setCountry supplies one.
		flagImage = new BackgroundImage(null);
		flagImage.setScaling(Scaling.fit);

		// Stack draws later children on top, so the frame covers the flag and the overlay sits
		// beneath it.
		Stack image = new Stack();
		image.add(background);
		image.add(selectedOverlay);
		image.add(flagImage);
		image.add(frame);

		nameLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 16, "white");
		float bottomPad = 0;
		if (withLabel) {
			// Lifts the image by a quarter of the label's height so the label overlaps only its
			// lower edge, e.g. a label 20 high gives a padding of 5.
			bottomPad = nameLabel.getPrefHeight() / 4;
		}
		
		add(new Container<>(image).fill().padBottom(bottomPad));
		if (withLabel) {
			add(new Container<>(nameLabel).bottom());
		}
	}
	
	public void setCountry(Country country) {
		// Repeats the constructor's check so the atlas is in place before the flag drawable is
		// fetched; finishLoading blocks until it is loaded.
		if (AppHolder.app.getAssetManager().fileExists("ui/external_flags.atlas") && !AppHolder.app.getAssetManager().isLoaded("ui/external_flags.atlas") ) {
			AppHolder.app.getAssetManager().load("ui/external_flags.atlas", TextureAtlas.class);
			AppHolder.app.getAssetManager().finishLoading();
		}
		nameLabel.setText(country.getCode());
		flagImage.setDrawable(skin.getDrawable(country.flagPath));
	}
	
	public void setCountryByCode(String countryCode) {
		// Passes Country.USA as the default for a code that does not match.
		Country country = EnumLookup.lookup(Country.class, countryCode, Country.USA);
		setCountry(country);
	}
	
	public void setSelected(boolean selected) {
		selectedOverlay.setVisible(selected);
	}
}
