/*
 * Builds an extra card for the purchasing screen's list that advertises the offerwall rather than
 * a store product. The constructor hands OfferCell a freshly constructed IAPProduct. build lays
 * out a tinted panel with a wrapped title banner above a slot stack. buildPriceRow then fills that
 * slot with a subtitle, the diamond offer image, a price row, a go button and a border overlay.
 * buildPriceRow reads slotTable, textTable and button, so it must run after build.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.IAPProduct;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;
import com.prirevik.dragonslayer.text.TextKeys;

class DiamondOfferCard extends OfferCell {
   final PurchasingScreen screen;

   public DiamondOfferCard(PurchasingScreen screen, AtlasSkin s) {
      super(screen, s, new IAPProduct());
      this.screen = screen;
   }

   @Override
   protected void build() {
      this.button = new BackgroundPanel(this.getIcon());
      this.button.getContentTable().pad(UiUtils.scaleDp(8.0F));
      this.textTable = new Table();
      this.label = new StyledLabel(this.getTitle(), this.getDescription(), AppHolder.app.getFontProvider());
      this.label.setWrap(true);
      Cell nameCell = this.textTable.add(this.label);
      nameCell.expandX().fillX();
      this.slotTable = new Table();
      this.slotStack = new Stack();
      this.slotStack.add(this.slotTable);
      nameCell = this.button.getContentTable().add(this.textTable);
      // Negative side padding lets the title banner run 10 scaled dp outward on each side, past
      // the 8 dp content padding set above, so it overhangs the panel edge by about 2 dp.
      nameCell.expandX().fillX().padTop(UiUtils.scaleDp(5.0F)).padLeft(UiUtils.scaleDp(-10.0F)).padRight(UiUtils.scaleDp(-10.0F));
      this.button.getContentTable().row();
      this.button.getContentTable().add(this.slotStack).expand().fill();
      Table innerTable = new Table();
      Cell bodyCell = innerTable.add(this.button);
      bodyCell.expand().fill();
      this.add(innerTable);
      // Using the up drawable as the disabled one keeps a disabled card looking the same as an
      // enabled one.
      this.button.getStyle().disabled = this.button.getStyle().up;
      if(!this.isSelectable()) {
         this.button.setDisabled(true);
      }

   }

   @Override
   protected boolean isSelectable() {
      return true;
   }

   @Override
   protected void buildPriceRow() {

      Table priceRow = new Table();
      Table buttonRow = new Table();
      buttonRow.add(UiFactory.createLabeledButtonWithFont(skin, TextKeys.questGo, FontFace.Klepto_Shadow, 16, ButtonStyle.GREEN)).expandX().fillX().bottom().padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(20.0F));

      BackgroundImage offerImage = new BackgroundImage(skin.getDrawable("base/diamond_offer"));
      offerImage.setScaling(Scaling.fit);
      this.slotTable.add(UiFactory.createLabel(TextKeys.offerwallSubtitle, FontFace.Swanse_Shadow, 16, "orange"));
      this.slotTable.row();
      this.slotTable.add(offerImage).expand().fill();
      this.slotTable.row();
      this.slotTable.add(priceRow).expandX().fillX().padLeft(UiUtils.scaleDp(-10.0F)).padRight(UiUtils.scaleDp(-10.0F));
      this.slotTable.row();
      this.slotTable.add(buttonRow).expandX().fillX().padBottom(UiUtils.scaleDp(10.0F));
      Table olEl = new Table();
      // Padding of -10 on every side makes the border image 10 scaled dp larger than its cell on
      // each edge, so the frame overlaps the card edges rather than sitting inside them; it is
      // added to the panel's stack after the content.
      olEl.add(new Image(skin.getDrawable("base/border_main_small2"))).pad(UiUtils.scaleDp(-10.0F), UiUtils.scaleDp(-10.0F), UiUtils.scaleDp(-10.0F), UiUtils.scaleDp(-10.0F)).expand().fill();
      this.button.getStack().add(olEl);
      this.textTable.setBackground(this.skin.getDrawable("base/banner"));
   }

   @Override
   protected String getTitle() {
      return TextKeys.offerwallTitle.toString();
   }

   @Override
   protected Drawable getIcon() {
      // A new Sprite per call carries the bright-blue tint in its own colour, leaving the shared
      // atlas region untouched.
      Sprite bg = new Sprite(this.skin.getRegion("base/vip_package_bg"));
      bg.setColor(CommonColors.getBrightBlue());
      return new SpriteBackgroundDrawable(bg);
   }
}
