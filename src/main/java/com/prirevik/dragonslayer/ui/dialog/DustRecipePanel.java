/*
 * Info dialog with two wrapped text blocks: a fixed intro, then a second text filled with the
 * localized names of three items.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.text.TextKeys;

public class DustRecipePanel extends DialogWindow {
   public DustRecipePanel() {
      super(TextKeys.enchantInfoTitle.toString());
      StyledLabel intro = UiFactory.createWrappedLabel(TextKeys.enchantInfoIntro, FontFace.Klepto_Shadow, 14, "white", 8);
      String voidDust = LocalizedStrings.getItemName(ItemType.VOID_DUST);
      String shimmerDust = LocalizedStrings.getItemName(ItemType.SHIMMER_DUST);
      String primalEssence = LocalizedStrings.getItemName(ItemType.PRIMAL_ESSENCE);
      // The names are positional format arguments, so their order must match the placeholders in
      // enchantInfoRest.
      StyledLabel rest = UiFactory.createWrappedLabel(TextKeys.enchantInfoRest.format(voidDust, shimmerDust, primalEssence), FontFace.Klepto_Shadow, 14, "white", 8);
      // The 70% minimum width on the first row sets the column width that the second label also
      // fills.
      this.backgroundContent.add(intro).expandX().fillX().minWidth(UiUtils.widthPercent(70.0F));
      this.backgroundContent.row();
      this.backgroundContent.add(rest).expandX().fillX().padBottom(UiUtils.scaleDp(50.0F));
   }
}
