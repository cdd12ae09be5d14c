package com.prirevik.dragonslayer.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenManager;
import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Waits until every tween added with withTween has finished, and completes on the first update if
 * none were added.
 */
public class DelayAction extends Action2<Entity> {
   private TweenManager timer = new TweenManager();
   protected boolean advancing = true;

   public DelayAction() {
      super((Entity)null);
   }

   /**
    * The zero-length update lets the manager drop the killed tweens, so size() reads zero for the
    * next user of this pooled action.
    */
   @Override
   protected void onReset() {
      if(this.timer.size() > 0) {
         this.timer.killAll();
         this.timer.update(0.0F);
      }

      this.advancing = true;
   }

   @Override
   public void update(long delta) {
      // The TweenManager works in seconds, so the millisecond delta is divided by 1000 before the
      // update.
      float seconds = (float)delta / 1000.0F;
      this.timer.update(seconds);
      // When advancing, the target's animation keeps running at the entity's scale during the
      // wait.
      if(this.advancing && this.target.getShape() != null) {
         this.target.getShape().update(this.target.getScale() * seconds);
      }

      // Completes with no leftover time once the manager holds no tweens.
      if(this.timer.size() == 0) {
         this.begin(0L);
      }

   }

   public DelayAction withTween(BaseTween<?> tween) {
      this.timer.add(tween);
      return this;
   }

   public DelayAction setAdvancing(boolean advancing) {
      this.advancing = advancing;
      return this;
   }
}
