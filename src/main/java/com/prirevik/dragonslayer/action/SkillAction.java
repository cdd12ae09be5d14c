package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.FlagStore;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.clock.FixedStepClock;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Makes a unit use a skill on another entity as one step in an action sequence. The skill gets its
 * target in start(), and finish(), run when the sequence reaches the action, activates the skill
 * only if the gap between the units is within the skill's range. If activation does not happen,
 * the unit falls back to a looping idle animation. On its first update the action completes: an
 * activated skill passes the whole frame on, and otherwise one frame of the idle animation is
 * played first.
 */
public class SkillAction extends Action2<UnitActor> {
   private Entity other;
   private SkillBase skill;
   private boolean activated;

   public SkillAction() {
      super(null);
   }

   public void start(UnitActor unit, SkillBase skill, Entity other) {
      this.target = unit;
      this.skill = skill;
      this.other = other;
      // The skill is given its target here, before the range check in finish().
      skill.setTarget(other);
   }

   @Override
   public void finish() {
      super.finish();
      // Inclusive range test: a gap equal to the range still activates.
      if(AiDispatcher.gapBetweenUnits(this.target, this.other) <= this.skill.getRange()) {
         this.activated = this.skill.tryActivate();
         if(this.activated && FlagStore.getInstance().active) {
            DebugLogger.logInfo("TICK " + FixedStepClock.getCurrentTick() + " Activated Skill:  " + this.skill.getSkillType().toString() + " Source: " + String.valueOf(this.target));
         }
      }

      // Covers both an out-of-range target and a failed tryActivate.
      if(!this.activated) {
         AnimationElement shape = this.target.getShape();
         if(shape != null) {
            shape.playAnimationType(this.target, AnimationName.idle, true);
         }
      }

   }

   @Override
   public void update(long delta) {
      if(this.activated) {
         // Example: delta 16 after activation gives remainder 16, so the next action in the
         // sequence uses this frame.
         this.begin(delta);
      } else {
         AnimationElement shape = this.target.getShape();
         if(shape != null) {
            // Unscaled, unlike AnimationAction, which multiplies by the entity's scale.
            shape.update((float)delta / 1000.0F);
         }

         this.begin(0L);
      }

   }

   @Override
   public void onReset() {
      this.other = null;
      this.activated = false;
      this.skill = null;
   }
}
