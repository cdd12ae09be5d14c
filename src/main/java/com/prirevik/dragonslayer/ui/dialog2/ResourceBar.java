/*
 * Shows one currency as an icon and a count, or "value/cap", over a background image, with an
 * optional buy button. The count is read from the player state at construction. refreshTarget
 * jumps to the current amount at once, while animateToTarget counts there through a
 * ResourceCountAction, which calls setValue each frame. An AnimationEndRunnable then clears the
 * action reference. Taps on the bar go to ResourceBarClickListener only while the buy button is
 * shown.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.badlogic.gdx.scenes.scene2d.PBStage;
import com.prirevik.dragonslayer.ui.IgnoredValue;

public class ResourceBar extends Table {
   /**
    * Static, so one value is shared by every bar; the click listener passes it to grantReward.
    */
   public static String screenName = "MainMenu";
   private Image background;
   private Image icon;
   private Button buyButton;
   private Label valueLabel;
   com.prirevik.dragonslayer.arena.CurrencyType resourceType;
   private int value;
   // -1 when no cap is shown
   private int cap;
   /**
    * Package-visible so AnimationEndRunnable can null it; it is non-null while a count is running.
    */
   ResourceCountAction countAnimation;
   /**
    * The sequence that wraps countAnimation and the end handler. This is what gets removed when a
    * new count starts.
    */
   private com.badlogic.gdx.scenes.scene2d.Action countSequence;
   private Runnable animationEndHandler;

   public ResourceBar(AtlasSkin skin, com.prirevik.dragonslayer.arena.CurrencyType resourceType, boolean showBuy) {
      this(skin, resourceType, showBuy, false);
   }

   public ResourceBar(AtlasSkin skin, com.prirevik.dragonslayer.arena.CurrencyType resourceType, boolean showBuy, boolean showCap) {
      this.value = 0;
      this.cap = 0;
      this.animationEndHandler = new AnimationEndRunnable(this);
      this.resourceType = resourceType;
      this.background = new Image(skin.getDrawable("base/resource_bar"));
      this.icon = new Image(skin.getDrawable(UiUtils.getCurrencyIcon(resourceType)), Scaling.fit);
      this.icon.setAlign(8);
      this.valueLabel = UiFactory.createLabel(" ", FontFace.Swanse_Shadow, 14, "white");
      this.valueLabel.setAlignment(16);
      this.buyButton = new Button(skin.getDrawable("base/buy"), skin.getDrawable("base/buy_on"));
      PBStage.disableClickSound(this.buyButton);
      // Added as a plain child and not in a cell, so table layout ignores it and layout() sizes it
      // by hand.
      this.addActor(this.background);
      this.add(this.icon).size(Math.max(UiUtils.heightPercent(6.0F), UiUtils.scaleDp(25.0F)));
      this.add(this.valueLabel).expandX().fillX().padRight(UiUtils.scaleDp(4.0F));
      this.add(this.buyButton).size(Math.max(UiUtils.heightPercent(6.0F), UiUtils.scaleDp(30.0F)));
      this.addListener(new ResourceBarClickListener(this));
      this.value = com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getUnitCount(this.resourceType);
      if(showCap) {
         this.cap = CurrencyUtil.getCurrencyCap(this.resourceType, com.prirevik.dragonslayer.AppHolder.app.getPlayerState());
         // Arguments are value, cap and a colour name. For example, 120 of a cap of 100 picks
         // "bright_blue", while 80 picks "white".
         this.valueLabel.setText(TextKeys.customFraction.format(new Object[]{Integer.valueOf(this.value), Integer.valueOf(this.cap), this.value > this.cap?"bright_blue":"white"}));
      } else {
         this.valueLabel.setText(UiUtils.formatCount(this.value));
         // -1 marks "no cap", which setValue and the refresh methods check before using a cap.
         this.cap = -1;
      }

      if(showBuy) {
         this.showBuyButton();
      } else {
         this.hideBuyButton();
      }

   }

   @Override
   public float getPrefWidth() {
      return Math.max(UiUtils.scaleDp(125.0F), super.getPrefWidth());
   }

   public void showBuyButton() {
      // The label's right pad is dropped when the button sits beside it, and hideBuyButton
      // restores 4 dp.
      this.getCell(this.valueLabel).padRight(0.0F);
      this.buyButton.setVisible(true);
      IgnoredValue.ignore(this.getCell(this.buyButton), Boolean.valueOf(false));
      // Enabled lets taps on the bar itself reach the click listener, while childrenOnly in
      // hideBuyButton stops that.
      this.setTouchable(Touchable.enabled);
   }

   public void hideBuyButton() {
      this.getCell(this.valueLabel).padRight(UiUtils.scaleDp(4.0F));
      this.buyButton.setVisible(false);
      IgnoredValue.ignore(this.getCell(this.buyButton));
      this.setTouchable(Touchable.childrenOnly);
   }

   /**
    * Uses the stored cap without re-reading it; only animateToTarget and refreshTarget update the
    * cap.
    */
   public void setValue(int newValue) {
      this.value = newValue;
      if(this.cap != -1) {
         this.valueLabel.setText(TextKeys.customFraction.format(new Object[]{Integer.valueOf(this.value), Integer.valueOf(this.cap), this.value > this.cap?"bright_blue":"white"}));
      } else {
         this.valueLabel.setText(UiUtils.formatCount(newValue));
      }

   }

   public int getValue() {
      return this.value;
   }

   public void animateToTarget() {
      int targetValue = com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getUnitCount(this.resourceType);
      // Counting takes 0.1 s per unit, up to 2.5 s. For example, 10 to 15 takes 0.5 s, 10 to 100
      // would take 9 s and so is held to 2.5 s, and an unchanged value gives 0 s.
      float duration = Math.min(Math.abs(targetValue - this.value) * 0.1F, 2.5F);
      if(this.cap != -1) {
         this.cap = CurrencyUtil.getCurrencyCap(this.resourceType, com.prirevik.dragonslayer.AppHolder.app.getPlayerState());
      }

      // A count still running is removed through its sequence, so two actions don't both drive
      // setValue.
      if(this.countAnimation != null) {
         this.removeAction(this.countSequence);
         this.countAnimation = null;
      }

      // Actions.action takes the instance from libgdx's action pool, which is why
      // ResourceCountAction resets its fields.
      this.countAnimation = Actions.action(ResourceCountAction.class);
      this.countAnimation.setEndValue(targetValue);
      this.countAnimation.setDuration(duration);
      this.countAnimation.setInterpolation(Interpolation.sineOut);
      this.countSequence = Actions.sequence(this.countAnimation, Actions.run(this.animationEndHandler));
      this.addAction(this.countSequence);
   }

   public void refreshTarget() {
      if(this.cap != -1) {
         this.cap = CurrencyUtil.getCurrencyCap(this.resourceType, com.prirevik.dragonslayer.AppHolder.app.getPlayerState());
      }

      this.setValue(com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getUnitCount(this.resourceType));
   }

   /**
    * The background is inset 2 dp at left and bottom and 4 dp in height. Its width shrinks by 4 dp
    * with the buy button visible and by 2 dp without. For example, a width of 200 with the button
    * gives 200 - scaleDp(4).
    */
   @Override
   public void layout() {
      super.layout();
      this.background.setBounds(UiUtils.scaleDp(2), 
    		  UiUtils.scaleDp(2), 
    		  this.getWidth() - UiUtils.scaleDp(this.buyButton.isVisible()?4:2), 
    		  this.getHeight() - UiUtils.scaleDp(4));
   }
}
