/*
 * Counts a ResourceBar from the value it shows when the action begins to endValue. Each update
 * calls setValue with (end - start) * percent + start, cast to int. For example, 100 to 200 at
 * percent 0.5 shows 150. When attached to an actor that isn't a ResourceBar, bar stays null and
 * updates do nothing. reset zeroes both values so a pooled instance starts clean.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ResourceCountAction extends TemporalAction {
   private ResourceBar bar;
   private int startValue;
   private int endValue;

   @Override
   public void setActor(Actor actor) {
      super.setActor(actor);
      if(actor instanceof ResourceBar) {
         this.bar = (ResourceBar)actor;
      }

   }

   @Override
   protected void begin() {
      super.begin();
      if(this.bar != null) {
         this.startValue = this.bar.getValue();
      }

   }

   @Override
   protected void end() {
      super.end();
   }

   public void setEndValue(int endValue) {
      this.endValue = endValue;
   }

   @Override
   protected void update(float percent) {
      if(this.bar != null) {
         int current = (int)((this.endValue - this.startValue) * percent + this.startValue);
         this.bar.setValue(current);
      }

   }

   @Override
   public void reset() {
      super.reset();
      this.startValue = 0;
      this.endValue = 0;
   }
}
