package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.GameContext;

/**
 * Logs in as the user ID typed in the field, with auto-login turned on first when loginAfter is
 * set.
 */
class UpdateUserListener extends ChangeListener {
   final GameContext session;
   final ChooseUserPanel dialog;
   final StyledTextField userIdField;
   final boolean loginAfter;

   UpdateUserListener(ChooseUserPanel dialog, boolean loginAfter, GameContext session, StyledTextField userIdField) {
      this.dialog = dialog;
      this.loginAfter = loginAfter;
      this.session = session;
      this.userIdField = userIdField;
   }

   @Override
   public void changed(ChangeListener.ChangeEvent event, Actor actor) {
      // Long.parseLong throws NumberFormatException on empty or non-numeric text, so the ID is
      // read before the dialog closes and the dialog stays open when it is not a number.
      long userId;
      try {
         userId = Long.parseLong(this.userIdField.getText());
      } catch (NumberFormatException e) {
         return;
      }

      this.dialog.close();
      if (this.loginAfter) {
         this.session.autoBattle = true;
      }

      this.session.restartSession(userId, null);
   }
}
