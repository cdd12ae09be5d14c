/*
 * Change listener for one language button: on a change event it saves that language as the
 * preference through LanguageHelper, then closes the picker panel it was created for.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.enummap.LanguageHelper;
import com.prirevik.dragonslayer.events.error.Language;

class LocaleSelectListener extends ChangeListener {
   final Language locale;
   final LanguageSelectPanel panel;

   LocaleSelectListener(LanguageSelectPanel panel, Language locale) {
      this.panel = panel;
      this.locale = locale;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      LanguageHelper.saveLanguage(this.locale);
      this.panel.close();
   }
}
