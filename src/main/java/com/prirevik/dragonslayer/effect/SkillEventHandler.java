/*
 * Reacts to ability events for one unit and its controller. It first adds animation time to the
 * unit's delay, then, for team-1 units whose ability still has time left, forwards activations to
 * the controller and clears the controller's state on cancellation.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.game.action.AbilityEventAction;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class SkillEventHandler implements EventListener2<AbilityEventAction> {
    final AbilityController controller;
    final UnitActor unit;

    SkillEventHandler(AbilityController controller, UnitActor unit) {
        this.controller = controller;
        this.unit = unit;
    }

    @Override
    public void onEvent(AbilityEventAction event2) {
        // The started flag lets the animation duration be added only once per ability. For
        // example, a delay of 200 plus a duration of 800 gives 1000, and later animation events
        // for the same ability add nothing.
        if(event2.getEventType() == AbilityEventType.ANIMATION_EVENT && !event2.getAbility().isAnimationStarted()) {
            event2.getAbility().setAnimationStarted(true);
            this.unit.setRemainingDelay(this.unit.getRemainingDelay() + event2.getAbility().getAnimationDuration());
        }
        // The activation and cancellation handling below runs only for abilities with time
        // remaining and only for team-1 units.
        if(event2.getAbility().getRemainingTime() > 0.0F
                && this.unit.getTeam() == 1) {
            switch(event2.getEventType()) {
                case ACTIVATED:
                    AbilityController.handleActivated(this.controller, event2);
                    break;
                case CANCELLED:
                    // An ELECTROYETI_1 cancellation also removes the lightning-cloud effect before
                    // the state is cleared.
                    if(event2.getAbility().getSkillType() == SkillType.ELECTROYETI_1) {
                        this.controller.removeEffect(CombatEffect.HeroElectroYeti_cloudlightning);
                    }

                    controller.clearState();
                    break;
                default:
                    break;
            }
        }
    }
}
