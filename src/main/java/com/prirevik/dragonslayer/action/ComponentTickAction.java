/*
 * Non-blocking, uninterruptible action that removes its target from the battle context on each
 * update. A UnitActor is removed as an attacker, but not while the context is paused; a Spawn is
 * removed with removeSpawn and any other TypedEntity with removeEntity. The UnitActor check comes
 * first, so a target matching several types takes that branch. Update does not call begin, so a
 * SequenceAction2 holding it keeps it at the front and calls update again on each frame.
 */
package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class ComponentTickAction extends Action2<Entity> {
   public ComponentTickAction() {
      super((Entity)null);
   }

   @Override
   protected void onReset() {
   }

   @Override
   public void update(long delta) {
      if(this.target instanceof UnitActor) {
         if(!this.target.getContext().isPaused()) {
            this.target.getContext().removeAttacker((UnitActor)this.target);
         }
      } else if(this.target instanceof Spawn) {
         this.target.getContext().removeSpawn((Spawn)this.target);
      } else if(this.target instanceof TypedEntity) {
         this.target.getContext().removeEntity((TypedEntity)this.target);
      }

   }

   @Override
   public boolean isInterruptible() {
      return false;
   }

   @Override
   public boolean isBlocking() {
      return false;
   }
}
