/*
 * Panel for one battle mode's hired-hero slot, layering a parchment background, a content table
 * and a border. refresh rebuilds the table from player state into one of three layouts. Outside a
 * guild it shows a join prompt with a guilds button. In a guild with no mercenary for the mode it
 * shows an add card whose tap opens the opponent list and re-runs refresh on close. With a
 * mercenary it shows that hero's card, which reports taps to the HeroSelectListener. setSelected
 * and getSelectedItem then work on the card built last.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.HeroSelectListener;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public class EquipSlotPanel extends Stack {
   /**
    * Set only in the hired-hero layout; the other layouts leave it unchanged.
    */
   HeroCard slot;
   HeroSelectListener owner;
   BattleMode slotType;
   private AtlasSkin uiContext;
   private Table content;

   public EquipSlotPanel(AtlasSkin skin, BattleMode slotType, HeroSelectListener owner) {
      this.owner = owner;
      this.uiContext = skin;
      this.slotType = slotType;
      BackgroundImage background = new BackgroundImage(skin.getDrawable("base/parchment"));
      Image border = new Image(skin.getDrawable("base/border_submenu_big"));
      this.content = new Table();
      // Stack children draw in add order, so the border sits above the content and the parchment
      // sits behind it.
      this.add(background);
      this.add(this.content);
      this.add(border);
      this.refresh();
   }

   final void refresh() {
      // Clearing first lets refresh run repeatedly without stacking duplicate rows.
      this.content.clearChildren();
      // Any positive guild time counts as membership; zero or below selects the join-guild layout.
      boolean inGuild = AppHolder.app.getPlayerState().getGuildTime() > 0L;
      MercenaryHeroData mercenary = AppHolder.app.getPlayerState().getBuildingInfo(this.slotType);
      // With no stored mercenary for the mode, hero and ownerName stay null, which inside a guild
      // selects the add-card layout.
      UnitStatBlock hero = mercenary == null?null:DataConverters.toRuntimeUnit(mercenary.heroData);
      String ownerName = mercenary == null?null:mercenary.ownerName;
      Table table = this.content;
      if(inGuild) {
         if(hero != null) {
            hero.setFavorite(true);
            table.add(UiFactory.createLabel(TextKeys.heroChooserHiredTitle, FontFace.Klepto_Shadow, 18, "white")).padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(15.0F)).padTop(UiUtils.scaleDp(10.0F));
            table.row();
            this.slot = new HeroCard(this.uiContext, PurchaseTier.forType(this.slotType));
            // EXPEDITION and CRYPT are passed through to setHero; every other mode is passed as
            // null.
            if(this.slotType == BattleMode.EXPEDITION) {
               this.slot.setHero(hero, BattleMode.EXPEDITION);
            } else if(this.slotType == BattleMode.CRYPT) {
               this.slot.setHero(hero, BattleMode.CRYPT);
            } else {
               this.slot.setHero(hero, (BattleMode)null);
            }

            this.slot.setSelectable(true);
            // The listener captures this converted hero, so each refresh builds a new card with
            // its own listener.
            this.slot.addListener(new SlotItemClickHandler(this, hero));
            table.add(this.slot).expand().width(UiUtils.widthPercent(15.0F)).height(UiUtils.heightPercent(20.0F));
            table.row();
            Label hiredFromLabel;
            (hiredFromLabel = UiFactory.createLabel(TextKeys.heroChooserHiredFrom.format(ownerName), FontFace.Klepto_Shadow, 12, "white")).setWrap(true);
            // 1 is libGDX's Align.center.
            hiredFromLabel.setAlignment(1);
            table.add(hiredFromLabel).expandX().fillX().padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(15.0F)).padBottom(UiUtils.scaleDp(10.0F));
         } else {
            table.add(UiFactory.createLabel(TextKeys.heroChooserHireTitle, FontFace.Klepto_Shadow, 18, "white")).padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(15.0F)).padTop(UiUtils.scaleDp(10.0F));
            table.row();
            // The add card always uses the STANDARD tier, whatever the mode.
            HeroCard addCard = new HeroCard(this.uiContext, PurchaseTier.STANDARD);
            addCard.setSelectable(true);
            addCard.addListener(new AddHeroClickHandler(this));
            Image plusIcon = new Image(this.uiContext.getDrawable("base/icon_plus"), Scaling.fit);
            Table plusTable = new Table();
            plusTable.add(plusIcon).expand().size(UiUtils.scaleDp(12.0F));
            // The plus icon is layered onto the card's own stack rather than placed in a separate
            // cell.
            addCard.getStack().add(plusTable);
            table.add(addCard).expand().width(UiUtils.widthPercent(15.0F)).height(UiUtils.heightPercent(20.0F));
            table.row();
            Label descriptionLabel;
            (descriptionLabel = UiFactory.createLabel(TextKeys.heroChooserHiredDesc, FontFace.Klepto_Shadow, 12, "white")).setWrap(true);
            descriptionLabel.setAlignment(1);
            table.add(descriptionLabel).expandX().fillX().padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(15.0F)).padBottom(UiUtils.scaleDp(10.0F));
         }
      } else {
         table.add(UiFactory.createLabel(TextKeys.heroChooserHireTitle, FontFace.Klepto_Shadow, 18, "white")).padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(15.0F)).padTop(UiUtils.scaleDp(10.0F));
         table.row();
         Label joinGuildLabel;
         (joinGuildLabel = UiFactory.createLabel(TextKeys.heroChooserHireJoinGuild, FontFace.Klepto_Shadow, 12, "white")).setWrap(true);
         joinGuildLabel.setAlignment(1);
         table.add(joinGuildLabel).expand().fillX().padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(15.0F));
         table.row();
         Button guildsButton;
         (guildsButton = UiFactory.createLabeledButtonWithFont(this.uiContext, TextKeys.menuGuilds, FontFace.Klepto_Shadow, 14, ButtonStyle.ORANGE)).addListener(new OpenMenuListener(this));
         table.add(guildsButton).expandX().padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(15.0F)).padBottom(UiUtils.scaleDp(10.0F));
      }

   }

   /**
    * Updates the hired card for a hero picked elsewhere. If it is the same hero, the picked mark
    * follows selected, except in CRYPT when the hero's slot value for the mode is 0. If it is a
    * different hero of the same kind, the mark is cleared. In both cases the slot count becomes 2
    * when selected and 0 otherwise. With no card, no hero on it, or a hero of another kind,
    * nothing changes.
    */
   public void setSelected(UnitStatBlock hero, boolean selected) {
      byte count = 2;
      if(this.slot != null && this.slot.getHero() != null) {
         if(this.slot.getHero().equals(hero)) {
            if(this.slotType == BattleMode.CRYPT && hero.getSlotValue(this.slotType) == 0) {
               this.slot.setPickedVisible(false);
            } else {
               this.slot.setPickedVisible(selected);
            }

            this.slot.setSlotCount(selected?count:0);
         } else if(this.slot.getHero().getKind() == hero.getKind()) {
            this.slot.setPickedVisible(false);
            this.slot.setSlotCount(selected?count:0);
            return;
         }

         return;
      }
   }

   /**
    * Returns null until a hired card has been built.
    */
   public UnitStatBlock getSelectedItem() {
      return this.slot != null?this.slot.getHero():null;
   }
}
