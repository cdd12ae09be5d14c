/*
 * Tap handler bound to one hero's panel in the hero picker. It passes that hero to the selection
 * callback and only then closes the picker, so the callback runs while the picker is still open.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.TapClickListener;

class HeroSelectListener extends TapClickListener {
   final UnitStatBlock hero;
   final HeroSelectPanel owner;
   final UnitSelectionCallback callback;

   HeroSelectListener(HeroSelectPanel owner, UnitSelectionCallback callback, UnitStatBlock hero) {
      this.owner = owner;
      this.callback = callback;
      this.hero = hero;
   }

   @Override
   public void onClick(InputEvent event) {
      this.callback.onUnitChosen(this.hero);
      this.owner.close();
   }
}
