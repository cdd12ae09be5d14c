/*
 * Handles a tap on a hero button by acting on the skill returned by findPassiveSkill. A casting
 * skill is ended and a usable one is activated. Otherwise, in auto-battle only, the skill is
 * marked interrupted and the button shows its charge effect. A null skill leaves the tap with no
 * effect.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialParamKey;
import com.prirevik.dragonslayer.herocard.FairyHeroButton;
import com.prirevik.dragonslayer.herocard.HeroTapListener;

class SkillActivationListener implements HeroTapListener {
   final AttackScreen screen;

   SkillActivationListener(AttackScreen screen) {
      this.screen = screen;
   }

   @Override
   public void onHeroTap(FairyHeroButton button, UnitActor unit) {
      SkillBase skill = unit.findPassiveSkill();
      if(skill != null) {
         if(skill.isCasting()) {
            skill.onEnd();
         } else if(skill.isUsable()) {
            // Active skills are finished and the unit's interruptible actions dropped before
            // activation, and the unit event is posted before tryActivate.
            unit.finishActiveSkills();
            unit.removeAllActions(false);
            EventBus.post(EventFactory.createVisibilityEffect(unit));
            skill.tryActivate();
            // After activation, a tutorial event carrying the unit is posted.
            EventBus.post(EventFactory.create(this.screen.game.getPlayerState(), TutorialEvent.ACTIVE_SKILL_USED).withParam(TutorialParamKey.UNIT, unit));
            // The UI refresh goes to whichever screen the manager reports as current, which need
            // not be this attack screen.
            this.screen.game.getScreenManager().getCurrentScreen().refreshUI();
         } else if(this.screen.autoBattle) {
            skill.setInterrupted(true);
            button.setChargeEffectOn(true);
         }

      }
   }
}
