/*
 * Builds a dialog that asks the player to raise their VIP level. It shows a VIP badge, a line
 * naming the required level or a general one, the caller's description, and a button. The button's
 * listener calls blockInput, which opens the VIP benefits screen.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.screens.VipBenefitsScreen;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ShopPromptPanel extends DialogWindow {
   public ShopPromptPanel(int vipLevelRequired, String description) {
      // The title is empty; all content goes into backgroundContent as single-column rows.
      super("");
      // This one style is shared by all three labels below.
      SmoothLabelStyle ls = new SmoothLabelStyle("Klepto", 18, "white", FontStyle.SHADOW, com.prirevik.dragonslayer.AppHolder.app.getFontProvider());
      Button button = UiFactory.createLabeledButtonWithFont(assets, TextKeys.seeVipBenefits, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
      button.addListener(new ShopPromptClickListener(this));
      Table vipLinkTable = new Table();
      Drawable vipImageDrawable = assets.getDrawable("base/vip_level");
      vipLinkTable.add(button);
      // The negative top and bottom pads let the 80 dp badge overlap the rows around it.
      this.backgroundContent.add(new Image(vipImageDrawable, Scaling.fit)).center().size(UiUtils.scaleDp(80.0F)).padTop(UiUtils.scaleDp(-10.0F)).padBottom(UiUtils.scaleDp(-10.0F));
      this.backgroundContent.row();
      // a negative level means no specific VIP level is named
      if(vipLevelRequired > -1) {
         // The level is put into the formatted text, for example 3 gives the reach-level text with
         // 3. Level 0 also takes this branch.
         this.backgroundContent.add(new StyledLabel(TextKeys.reachVipToUnlock.format(new Object[]{Integer.valueOf(vipLevelRequired)}), ls, com.prirevik.dragonslayer.AppHolder.app.getFontProvider())).padBottom(UiUtils.scaleDp(10.0F));
         this.backgroundContent.row();
      } else {
         this.backgroundContent.add(new StyledLabel(TextKeys.increaseVipToUnlock, ls, com.prirevik.dragonslayer.AppHolder.app.getFontProvider())).padBottom(UiUtils.scaleDp(10.0F));
         this.backgroundContent.row();
      }

      this.backgroundContent.add(new StyledLabel(description, ls, com.prirevik.dragonslayer.AppHolder.app.getFontProvider())).padBottom(UiUtils.scaleDp(15.0F));
      this.backgroundContent.row();
      this.backgroundContent.add(vipLinkTable);
   }

   /**
    * Only opens the VIP benefits screen; nothing here hides this panel.
    */
   public void blockInput() {
      com.prirevik.dragonslayer.AppHolder.app.getScreenManager().showScreen(new VipBenefitsScreen());
   }
}
