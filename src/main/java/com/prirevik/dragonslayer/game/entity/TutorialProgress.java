/*
 * Holds tutorial progress, exposed through Counter: a type, the current step, a version and a
 * maximum step. getCurrent and setCount share step, but getMax returns version while setMax writes
 * maxStep, and getRemaining returns maxStep.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.TutorialType;

public class TutorialProgress implements Counter {
   private TutorialType type = TutorialType.DEFAULT;
   private int step;
   private int version;
   private int maxStep;

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The label printed is "UserTutorialAct", and version comes before step.
      builder.append("UserTutorialAct [type=").append(this.type).append(", version=").append(this.version).append(", step=").append(this.step)
            .append(", maxStep=").append(this.maxStep).append("]");
      return builder.toString();
   }

   @Override
   public TutorialType getKind() {
      return this.type;
   }

   public void setType(TutorialType newType) {
      this.type = newType;
   }

   @Override
   public int getMax() {
      return this.version;
   }

   public void setVersion(int set_version) {
      this.version = set_version;
   }

   @Override
   public int getCurrent() {
      return this.step;
   }

   @Override
   public void setCount(int count) {
      this.step = count;
   }

   @Override
   public int getRemaining() {
      return this.maxStep;
   }

   @Override
   public void setMax(int max) {
      this.maxStep = max;
   }
}
