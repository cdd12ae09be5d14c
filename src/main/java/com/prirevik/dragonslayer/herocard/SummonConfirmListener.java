/*
 * Tap handler for the summon confirm button. It sends the unlock request for the hero's kind and
 * closes the dialog at once, without waiting for the server.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

class SummonConfirmListener extends TapClickListener {
    final HeroSummonDialog owner;
    final UnitStatBlock hero;
    final ChestListener callback;
    final ItemCard heroIcon;

    SummonConfirmListener(HeroSummonDialog owner, UnitStatBlock hero, ChestListener callback, ItemCard heroIcon) {
        this.owner = owner;
        this.hero = hero;
        this.callback = callback;
        this.heroIcon = heroIcon;
    }

    @Override
    public void onClick(InputEvent event) {
        // The listener actor is the confirm button itself, which is passed on for the tutorial's
        // button-pressed event.
        Actor actor = event.getListenerActor();
        ServerRequests.unlockHero(hero.getKind(), new SummonConfirmCallback(this, actor));
        owner.close();
    }
}
