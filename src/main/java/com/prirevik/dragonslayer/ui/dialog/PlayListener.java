/*
 * Play button listener that empties the owner's preview table and adds a new ParticleContainer for
 * the same effect, so the preview runs from a fresh instance. It reads previewTable at click time,
 * which is always the table built by the latest showCharacter.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.ParticleContainer;

class PlayListener extends ChangeListener {

    final HeroPreviewMenu owner;
    final CombatEffect effect;
    
    PlayListener(HeroPreviewMenu attacker, CombatEffect effect) {
        this.owner = attacker;
        this.effect = effect;
    }
    
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        owner.previewTable.clearChildren();
        ParticleContainer particle = new ParticleContainer(effect);    
        owner.previewTable.add(particle).expand().fill();
    }
    
}
