/*
 * Holds a skill kind and an enabled flag that are fixed at construction. The class offers no
 * setter, so owner stays null and timestamp stays 0.
 */
package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.arena.SkillType;

public class Toggle {
   private SkillType kind;
   private boolean enabled;
   private long timestamp;
   private AnimationName owner;

   public Toggle(SkillType kind, boolean enabled) {
      // These defaults are overwritten right away by the arguments, so a null kind stays null.
      this.kind = SkillType.DEFAULT;
      this.enabled = false;
      this.timestamp = 0L;
      this.kind = kind;
      this.enabled = enabled;
   }

   public SkillType getKind() {
      return this.kind;
   }

   public boolean getEnabled() {
      return this.enabled;
   }

   public AnimationName getOwner() {
      return this.owner;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public String toString() {
      // Fields are joined with asterisks. For example, kind K enabled gives {K*true*null*0}.
      return "{" + this.kind + "*" + this.enabled + "*" + this.owner + "*" + this.timestamp + "}";
   }
}
