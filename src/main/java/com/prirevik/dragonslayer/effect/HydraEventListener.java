/*
 * Clears every effect on the owning status effect view when a plain entity action concerns a hydra
 * unit; actions on other units or on non-unit entities are ignored.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.PlainEntityAction;
import com.prirevik.dragonslayer.game.entity.UnitActor;

class HydraEventListener implements EventListener2<PlainEntityAction>
{
    final AbstractStatusEffectView owner;
    
    HydraEventListener( AbstractStatusEffectView owner )
    {
        this.owner = owner;
    }

    @Override
    public void onEvent( PlainEntityAction input )
    {
        if ( !(input.getEntity() instanceof UnitActor) )
        {
            return;
        }
        
        UnitActor unit = ((UnitActor)input.getEntity());
        if ( unit.getUnitInfo().getKind() == UnitType.HYDRA )
        {
            this.owner.clearEffects();
        }
    }
}
