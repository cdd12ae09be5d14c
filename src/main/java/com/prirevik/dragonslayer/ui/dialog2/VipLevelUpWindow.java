/*
 * Shows a celebration dialog for a new VIP level. The left side holds a subtitle, then the VIP
 * badge and a level label over a ray image that keeps rotating. The level is read from state2
 * once, at construction. show() hands over to blockInput, which lays out, centres the rays'
 * origin, calls the parent show and plays the level-up sound. The title is the congrats text, a
 * close button is requested, and backdrop taps are overridden to do nothing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class VipLevelUpWindow extends VictoryDialog {
   SmoothLabelStyle subtitleStyle;
   SmoothLabelStyle titleStyle;
   SmoothLabelStyle shadowTitleStyle;
   private Image glowImage;

   public VipLevelUpWindow() {
      this.subtitleStyle = new SmoothLabelStyle("Klepto", 22, "soft_orange", FontStyle.SHADOW, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
      this.titleStyle = new SmoothLabelStyle("Klepto", 36, "white", FontStyle.SHADOW, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
      this.shadowTitleStyle = new SmoothLabelStyle("Klepto", 36, "white", FontStyle.SHADOW, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
      this.glowImage = new Image(assets.getDrawable("common/gRays_light"));
      this.glowImage.setColor(Colors.get("vip"));
      // Turns 360 degrees every 5 s without end; the pivot is set later in blockInput, once layout
      // has given the image a size.
      this.glowImage.addAction(Actions.forever(Actions.rotateBy(360.0F, 5.0F)));
      Table levelHolder = new Table();
      // Built once here, so a later level change does not update this label.
      levelHolder.add(new StyledLabel(TextKeys.lvl + " " + UiUtils.formatCount(state2.getVipLevel()), this.shadowTitleStyle, com.prirevik.dragonslayer.AppHolder.app.getFontProvider())).bottom();
      Drawable vipLevel = assets.getDrawable("base/vip_level");
      Image vipLevelImage = new Image(vipLevel, Scaling.fit);
      vipLevelImage.setAlign(4);
      vipLevelImage.setSize(UiUtils.heightPercent(50.0F), UiUtils.heightPercent(50.0F));
      vipLevelImage.layout();
      Table contentTable = new Table();
      contentTable.add(vipLevelImage).size(vipLevelImage.getImageWidth(), vipLevelImage.getImageHeight());
      contentTable.row();
      contentTable.add(levelHolder);
      Stack allContent = new Stack();
      // Container.fill stretches the rays over the whole stack, and being added first puts them
      // behind the badge and label.
      allContent.add(new Container<>(this.glowImage).fill());
      allContent.add(contentTable);
      this.leftContent.padTop(0.0F).padBottom(UiUtils.scaleDp(16.0F));
      this.leftContent.add(new StyledLabel(TextKeys.vipLevelUp, this.subtitleStyle, com.prirevik.dragonslayer.AppHolder.app.getFontProvider()));
      this.leftContent.row();
      this.leftContent.add(allContent);
      this.leftContent.row();
      // The empty expanding cell takes the spare space so the content stays at the top.
      this.leftContent.add().expand();
      this.leftContent.setTouchable(Touchable.enabled);
   }

   @Override
   protected CharSequence getTitle() {
      return this.getRightConfetti();
   }

   @Override
   protected Color getConfettiColor() {
      return new Color(-2408961);
   }

   @Override
   protected Color getGlowColor() {
      return new Color(-7134721);
   }

   /**
    * Lays out first so the rays have real width and height. Without the centred origin, they would
    * spin around their bottom-left corner. It returns this window, not the parent's result.
    */
   public VipLevelUpWindow blockInput() {
      this.layout();
      // rotate the rays around their center
      this.glowImage.setOrigin(this.glowImage.getWidth() / 2.0F, this.glowImage.getHeight() / 2.0F);
      super.show();
      com.prirevik.dragonslayer.AppHolder.app.getSoundManager().playSound(SoundEvent.vip_level_up.getAssetPath());
      return this;
   }

   @Override
   protected boolean showCloseButton() {
      return true;
   }

   @Override
   protected void onBackdropTouchUp(float x, float y) {
   }

   protected String getRightConfetti() {
      return TextKeys.congrats.toString();
   }

   /**
    * Forwards to blockInput, which calls super.show(), so this does not loop back into itself.
    */
   @Override
   public BaseModalWindow show() {
      return this.blockInput();
   }
}
