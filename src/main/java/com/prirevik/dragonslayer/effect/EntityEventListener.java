/*
 * Forwards effect trigger actions to the owning status effect view, passing the entity, the
 * effect, its enabled flag and the effect's remaining time to applyEffect.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.action.EffectTriggerAction;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.entity.Entity;

class EntityEventListener implements EventListener2<EffectTriggerAction>
{
    final AbstractStatusEffectView owner;
    
    EntityEventListener( AbstractStatusEffectView owner )
    {
        this.owner = owner;
    }

    @Override
    public void onEvent( EffectTriggerAction input )
    {
        // Sources that aren't an Entity, including null, fail instanceof and are ignored.
        if ( !(input.getEntity() instanceof Entity) )
        {
            return;
        }
        
        this.owner.applyEffect( (Entity) input.getEntity(), input.getEffect(), input.isEnabled(), input.getEffect().getRemainingTime() );
    }
}
