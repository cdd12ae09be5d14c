/*
 * Language picker with one button per language, two buttons per row. Each button is labelled in
 * its own language, and the preferred language starts checked. Tapping a button saves that
 * language and closes the dialog.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.enummap.LanguageHelper;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.events.error.Language;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Locale;

public class LanguageSelectPanel extends DialogWindow {
   public LanguageSelectPanel() {
      super(TextKeys.chooseLanguage);
      Language[] languages = Language.getAll();
      int count = languages.length;
      int index = 0;

      int column;
      Language language;
      Locale locale;
      // Two buttons per row.
      for(column = 0; index < count; ++column) {
         language = languages[index];
         // When column reaches 2, a new row starts and column resets; the loop then bumps it to 1
         // for the next button.
         if (column > 1) {
            this.scrollContent.row();
            column = 0;
         }

         locale = LocalizedStrings.toLocale(language);
         // getDisplayName(locale) names each locale in itself, so a French entry reads in French
         // whatever the current language.
         Button button = UiFactory.createShadowLabeledButton(this.assets, locale.getDisplayName(locale), FontFace.Klepto_Shadow, 14, ButtonStyle.BLUE);
         if (language == LanguageHelper.getPreferredLanguage()) {
            button.setChecked(true);
         }

         button.addListener(new LocaleSelectListener(this, language));
         // uniformX gives every button cell the same width.
         this.scrollContent.add(button).uniformX();
         ++index;
      }

      // The spacer joins the current row, after the last button.
      this.scrollContent.add().height(UiUtils.scaleDp(25.0F));
   }
}
