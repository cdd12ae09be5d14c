/*
 * Shows the in-app purchase screen: a header with the player's VIP level and ticket progress, and
 * a scrolling list of product cards plus an optional offerwall card. getItems builds the cards and
 * wires product cards to OfferPurchaseListener, which calls startPurchase to record the view and
 * hand the product to the platform store. The static addVipLevelWidget builds the header, and the
 * screen finds its meter and level label afterwards by their TutorialTarget names. handleKeyEvent
 * reacts to a verified purchase or a data resync by refreshing the list and the VIP header.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.store.PurchaseResult;
import com.prirevik.dragonslayer.store.Store;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.IAPProduct;
import com.prirevik.dragonslayer.arena.InAppPurchaseVerifiedAndGiven;
import com.prirevik.dragonslayer.arena.ResyncData;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CardWidget;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ProgressLabelBar;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.grunt.core.GruntMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PurchasingScreen extends ScrollListScreen {
   private ProgressLabelBar ticketsMeter;
   private StyledLabel vipLevelLabel;
   /**
    * Source tag that OfferPurchaseListener passes to startPurchase, where it also goes into the
    * VIEW_TREASURE command metadata.
    */
   String entryPoint;

   // Players without a VIP level get a teaser row, everyone else the level and ticket progress.
   public static void addVipLevelWidget(AtlasSkin skin, Table row, boolean clickGoesToGemScreen) {
      // The teaser is used only when the level is 0 or below and the flag is false; with
      // clickGoesToGemScreen true the meter row is built even at level 0.
      if(AppHolder.app.getPlayerState().getVipLevel() <= 0 && !clickGoesToGemScreen) {
         Cell vipText = row.add(new Image(skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.VIP_TICKETS)), Scaling.fit));
         vipText.padTop(UiUtils.scaleDp(0.0F));
         vipText.padRight(UiUtils.scaleDp(-15.0F));
         vipText = vipText.padLeft(UiUtils.scaleDp(20.0F));
         StyledLabel row1 = new StyledLabel(TextKeys.vipFooterText, new SmoothLabelStyle("Klepto", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
         vipText = row.add(row1);
         LabeledButton vipBenefits = UiFactory.createLabeledButtonWithFont(skin, TextKeys.seeBenefits, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
         vipBenefits.addListener(new ShopOpenListener());
         vipText = row.add(vipBenefits);
         vipText.padRight(UiUtils.scaleDp(20.0F)).width(UiUtils.widthPercent(20.0F));
      } else {
         ProgressLabelBar ticketsMeter = new ProgressLabelBar(UiFactory.createProgressBarStyle(skin));
         // The meter and level label are not returned; callers find them again through these
         // names, as createUI and refreshVipLevel do.
         ticketsMeter.setName(TutorialTarget.TICKETS_METER.name());
         ticketsMeter.setSuffix(TextKeys.resourceVipTickets.toString());
         Stack vipStack = new Stack();
         Table vipTable = new Table();
         Image barBg = new Image(skin.getDrawable("common/popup_bg"));
         barBg.setColor(CommonColors.getBlack());
         // The black background goes into the stack before the meter table, so the meter draws on
         // top of it.
         vipStack.add(barBg);
         vipTable.add(ticketsMeter).size(UiUtils.widthPercent(30.0F), UiUtils.scaleDp(20.0F));
         StyledLabel vipLevelLabel = new StyledLabel(UiUtils.formatCount(AppHolder.app.getPlayerState().getVipLevel()), new SmoothLabelStyle("Klepto", 28, "vip", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
         vipLevelLabel.setName(TutorialTarget.VIP_LEVEL_LABEL.name());
         // 1 is libGDX's Align.center.
         vipLevelLabel.setAlignment(1);
         vipLevelLabel.setColor(Colors.get("vip"));
         vipStack.add(vipTable);
         Cell vipText1 = row.add(new Image(skin.getDrawable("base/vip_level"), Scaling.fit)).height(UiUtils.scaleDp(25.0F)).width(UiUtils.scaleDp(30.0F)).padLeft(UiUtils.scaleDp(30.0F));
         vipText1 = vipText1.right();
         StyledLabel level = new StyledLabel(TextKeys.level, new SmoothLabelStyle("Klepto", 18, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
         row.add(level).padTop(UiUtils.scaleDp(8.0F));
         row.add(vipLevelLabel);
         // Sizing the stack 4 scaled dp larger than the meter table's preferred size leaves the
         // black background visible as a thin frame around the centred bar, about 2 dp per side.
         vipText1 = row.add(vipStack).size(vipTable.getPrefWidth() + UiUtils.scaleDp(4.0F), vipTable.getPrefHeight() + UiUtils.scaleDp(4.0F)).padLeft(UiUtils.scaleDp(10.0F));
         vipText1.expandX();
         // The same button either returns to the gem screen or opens VIP benefits, as
         // VipLevelClickListener decides.
         LabeledButton vipText2 = UiFactory.createLabeledButtonWithFont(skin, clickGoesToGemScreen?TextKeys.gems:TextKeys.seeBenefits, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
         vipText2.addListener(new VipLevelClickListener(clickGoesToGemScreen));
         vipText1 = row.add(vipText2);
         vipText1.padRight(UiUtils.scaleDp(20.0F)).width(UiUtils.widthPercent(20.0F));
      }

   }

   public PurchasingScreen(String entryPoint) {
      super("PurchasingScreen");
      this.entryPoint = entryPoint;
      // Queues the diamond purchase sound to be loaded for this screen.
      this.queueAsset(SoundEvent.purchase_diamonds.getAssetPath(), Sound.class);
   }

   @Override
   public boolean isCurrencyShown(CurrencyType type) {
      return type != CurrencyType.DIAMONDS;
   }

   @Override
   public void createUI() {
      super.createUI();
      addVipLevelWidget(this.assets, this.headerTable, false);
      // Both lookups return null when the header got the teaser row, and refreshVipLevel treats
      // that as the cue to rebuild.
      this.ticketsMeter = this.headerTable.findActor(TutorialTarget.TICKETS_METER.name());
      this.vipLevelLabel = this.headerTable.findActor(TutorialTarget.VIP_LEVEL_LABEL.name());
      this.refreshVipLevel(false, false);
   }

   /**
    * Updates the meter and level label in place when they exist; otherwise, if rebuildOnEmpty is
    * set, rebuilds the whole header, so a player who has just reached a VIP level gets the meter
    * instead of the teaser.
    */
   private void refreshVipLevel(boolean alwaysAnimate, boolean rebuildOnEmpty) {
      if(this.ticketsMeter != null) {
         // At the top level there is no next threshold, so the bar switches to compact mode
         // instead of getting a maximum.
         if(this.game.getPlayerState().getVipLevel() >= VIPStats.getMaxVipLevel()) {
            this.ticketsMeter.setCompact(true);
         } else {
            // The bar's maximum is the ticket requirement for the current level and its value the
            // tickets held; at level 2, for example, it shows held tickets against
            // getVipTickets(2).
            this.ticketsMeter.setMaxValue(VIPStats.getVipTickets(this.game.getPlayerState().getVipLevel()));
            this.ticketsMeter.setValueAnimated(this.game.getPlayerState().getUnitCount(CurrencyType.VIP_TICKETS), alwaysAnimate);
         }

         // vipLevelLabel is created in the same branch as the meter, so it is present whenever
         // ticketsMeter is.
         this.vipLevelLabel.setText(UiUtils.formatCount(this.game.getPlayerState().getVipLevel()));
      } else if(rebuildOnEmpty && this.headerTable != null) {
         this.headerTable.clear();
         addVipLevelWidget(this.assets, this.headerTable, false);
         this.ticketsMeter = this.headerTable.findActor(TutorialTarget.TICKETS_METER.name());
         this.vipLevelLabel = this.headerTable.findActor(TutorialTarget.VIP_LEVEL_LABEL.name());
         // The nested call passes rebuildOnEmpty false, so if the rebuild yields the teaser again
         // it stops instead of recursing.
         this.refreshVipLevel(false, false);
      }

   }

   @Override
   protected float getItemWidth() {
      return UiUtils.widthPercent(28.0F);
   }

   @Override
   public CharSequence getTitle() {
      return TextKeys.titlePurchasingScreen;
   }

   @Override
   public Drawable getBackground() {
      return this.assets.getDrawable("base/hud_texture");
   }

   @Override
   public Iterable<CardWidget<?>> getItems() {
      // On BETA builds the list stays empty and no cards are offered.
      ArrayList items = new ArrayList();
      if(GameConfig.buildType != BuildType.BETA) {
         // One listener instance is shared by every product card; it reads the product from each
         // selection.
         OfferPurchaseListener offerCell = new OfferPurchaseListener(this);
         // While a dialog is displayed the product cards are left out, so only the offerwall card
         // can appear.
         if(!this.game.isDisplayingDialog()) {
            Iterator productIterator = this.game.getIAPProducts().products.iterator();

            while(productIterator.hasNext()) {
               IAPProduct dialog = (IAPProduct)productIterator.next();
               OfferCell offerCell1;
               // Any product id containing "daily" gets the monthly diamond card layout; all
               // others get the standard OfferCell.
               if (dialog.productId.contains("daily")) {
                  offerCell1 = new MonthlyDiamondCard(this, this.assets, dialog);
               } else {
                  offerCell1 = new OfferCell(this, this.assets, dialog);
               }

               offerCell1.setSelectionCallback(offerCell);
               items.add(offerCell1);
            }
         }

         // The offerwall card is appended after the products, and only when an update handler
         // exists.
         if(AppHolder.app.getUpdateHandler() != null) {
            DiamondOfferCard offerwallCard = new DiamondOfferCard(this, this.assets);
            offerwallCard.setSelectionCallback(new PackageRefreshListener(this));
            items.add(offerwallCard);
         }
      }

      return items;
   }

   /**
    * Returns true only when the store reports IAP_LAUNCH_PURCHASE_SUCCESS; every other path,
    * including a null or not-ready store, returns false.
    */
   public static boolean startPurchase(String entryPoint, String productId, String purchaseId) {
      GameContext clientApp = AppHolder.app;

      Map<CommandParam, String> metadata = new HashMap<>();
      metadata.put(CommandParam.ENTRY_POINT, entryPoint);
      metadata.put(CommandParam.ID, purchaseId);
      metadata.put(CommandParam.PRODUCT_ID, productId);

      // The VIEW_TREASURE command carrying entry point, purchase id and product id is handled
      // before any store check, so it runs even when the purchase then fails.
      CommandHandler.handleCommand(GameCommandType.VIEW_TREASURE, null, null, clientApp.getPlayerState(), metadata, null);

      Store store = clientApp.getStore();
      if(store != null) {
         if(!store.isReady()) {
            return false;
         }

         Set<String> purchases = store.getPurchasedSkus();
         // A product id already in the store's purchased set is refused with an in-progress error;
         // this check applies only when a current screen exists to show it.
         if(purchases != null && purchases.contains(productId) && clientApp.getScreenManager().getCurrentScreen() != null) {
            clientApp.getScreenManager().getCurrentScreen().showError(TextKeys.iapErrorPurchaseInProgress);
            return false;
         }

         PurchaseResult purchaseResult = store.purchase(productId, entryPoint, purchaseId);
         // Results not listed fall to the default and end at the final return false.
         switch (purchaseResult) {
            case AMAZON_SKU_UNAVAILABLE:
            case IOS_PURCHASING_UNAVAILABLE:
               return false;
            case IOS_PURCHASING_NEED_UPGRADE:
               clientApp.getScreenManager().getCurrentScreen().showToast(TextKeys.iosPurchasingUpgrade);
               return false;
            case IAP_ERROR_SERVICE_DOWN:
               if (clientApp.getScreenManager().getCurrentScreen() != null) {
                  clientApp.getScreenManager().getCurrentScreen().showError(TextKeys.iapErrorServiceDown);
               }
               return false;
            case IAP_LAUNCH_PURCHASE_SUCCESS:
               return true;
            default:
         }
      }

      return false;
   }

   @Override
   public boolean handleKeyEvent(GruntMessage e) {
      // A verified purchase refreshes the list and animates the VIP meter, rebuilding the header
      // if needed, and is consumed here without reaching the superclass.
      if(e instanceof InAppPurchaseVerifiedAndGiven) {
         this.refreshList();
         this.refreshVipLevel(true, true);
         return true;
      } else {
         // A resync updates the VIP header without forcing animation, then still passes the
         // message on.
         if(e instanceof ResyncData) {
            this.refreshVipLevel(false, true);
         }

         return super.handleKeyEvent(e);
      }
   }

   @Override
   protected void addBackground() {
      // Scaling.fill with fillParent sizes the background to cover the whole root stack while
      // keeping its aspect ratio.
      Image backgroundImage = new Image(this.assets.getDrawable("base/purchasing_background"), Scaling.fill);
      backgroundImage.setFillParent(true);
      this.rootStack.add(backgroundImage);
   }

   public void clearContent(String str) {
      this.listTable.clearChildren();
   }
}
