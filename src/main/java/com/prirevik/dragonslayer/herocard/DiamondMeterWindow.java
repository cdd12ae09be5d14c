/*
 * Builds the popup shown when the player lacks diamonds. It has a diamond icon with a warning, a
 * description, and a shop button whose DiamondMeterCloseListener opens the purchasing screen. The
 * rows sit in a DiamondMeterContent, which fixes the block's size. That content is stacked over a
 * translucent black box inside the dialog's backgroundContent.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;

public class DiamondMeterWindow extends DialogWindow {
	
	public DiamondMeterWindow() {
		super(PopupStyle.TAN_BACKGROUND, TextKeys.getMoreDiamondsTitle.toString());
		
		LabeledButton purchaseButton = UiFactory.createLabeledButtonSized(assets, TextKeys.shopDiamonds, 18, ButtonStyle.BLUE);
		// The listener keeps this window so it can hide and close it before the purchasing screen
		// takes over.
		purchaseButton.addListener(new DiamondMeterCloseListener(this));
		
		final Table iconTable = new Table();
		iconTable.top();
		Image diamondImage = new Image(assets.getDrawable("base/diamond"), Scaling.fillX);
		// The icon goes in the right-aligned cell and the label takes the spare width, so the two
		// meet in the middle of the row.
		iconTable.add(diamondImage).right().width(UiUtils.scaleDp(35)).height(UiUtils.scaleDp(35));
		iconTable.add(new StyledLabel(TextKeys.notEnoughDiamonds, new SmoothLabelStyle("Klepto", 20, "soft_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).left().expandX();

		Table contentTable = new DiamondMeterContent(this);
		
		// The negative top pad here and the negative bottom pad on the button let both rows
		// overhang the content block's fixed height.
		contentTable.add(iconTable).top().padTop(UiUtils.scaleDp(-20)).expandY();
		contentTable.row();
		contentTable.add(new StyledLabel(TextKeys.getMoreDiamondsDesc, new SmoothLabelStyle("Klepto", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()));
		contentTable.row();
		contentTable.add(purchaseButton).bottom().padBottom(UiUtils.scaleDp(-20)).expandY();
		
		Stack stack = new Stack();
		// The box is added to the Stack first, so it is drawn behind contentTable and dims only
		// the area the content occupies.
		stack.add(UiFactory.createColoredBox(assets, 0f, 0f, 0f, 0.4f, true));
		stack.add(contentTable);
		
		backgroundContent.add(stack).top().padTop(UiUtils.scaleDp(20)).expand();
	}
}
