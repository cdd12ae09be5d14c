/*
 * Click listener that keeps the owner's trailIcon brightened only while a press stays on the
 * actor.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PressHoldListener extends ClickListener {
   final AnimatedValueBar owner;

   PressHoldListener(AnimatedValueBar owner) {
      this.owner = owner;
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.owner.trailIcon.setBrighten(true);
      return super.touchDown(event, x, y, pointer, button);
   }

   @Override
   public void touchDragged(InputEvent event, float x, float y, int pointer) {
      super.touchDragged(event, x, y, pointer);
      // ClickListener clears its pressed state once the drag leaves the actor. Cancelling then
      // drops the press for good, so no click fires even if the finger returns.
      this.owner.trailIcon.setBrighten(this.isPressed());
      if(!this.isPressed()) {
         this.cancel();
      }

   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.owner.trailIcon.setBrighten(false);
      super.touchUp(event, x, y, pointer, button);
   }
}
