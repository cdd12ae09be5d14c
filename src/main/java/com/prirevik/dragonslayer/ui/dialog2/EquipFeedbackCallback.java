/*
 * Plays the feedback after a successful equip. It updates the slot widget, plays a sound, pulses
 * the hero portrait, floats one text per positive base stat, and animates a copy of the item card
 * from the screen centre to the slot. Nothing runs when the result failed or when the hero still
 * has no ability in the slot. All tweens start on the app's shared tween manager, and two tween
 * callbacks later play a sound and remove the temporary card group.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import aurelienribon.tweenengine.Tween;

class EquipFeedbackCallback implements CommandCallback {
    final EquipClickHandler handler;
    final ItemSlot item;
    final EquipSlot slotActor;
    final ItemType stats;

    EquipFeedbackCallback(EquipClickHandler handler, ItemSlot item, EquipSlot slotActor, ItemType stats) {
        this.handler = handler;
        this.item = item;
        this.slotActor = slotActor;
        this.stats = stats;
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (!success) {
            return;
        }

        // A success that still left the slot empty shows no feedback.
        if (handler.window.hero.getAbility(item) == null) {
            return;
        }

        slotActor.setItem(stats, handler.window.hero);
        AppHolder.app.getSoundManager().playSound(SoundEvent.hero_equip_item.getAssetPath());
        // Floating text of stats change
        handler.window.heroPortrait.playEffect();
        // Each positive stat's text starts 20dp lower than the one before it. Example: with two
        // positive stats, the first appears at the top centre of the effect layer and the second
        // 20dp below it.
        float offset = 0;
        for (ItemStat stat : ItemStat.BASE_STATS) {
            float additiveAmount = ItemStats.getValue(stats, stat);
            // Stats adding zero or less are skipped and do not advance the offset.
            if (additiveAmount > 0) {
                Vector2 coords = handler.window.effectLayer.localToStageCoordinates(new Vector2(handler.window.effectLayer.getWidth() / 2, handler.window.effectLayer.getHeight()));
                coords.y -= offset;
                offset += UiUtils.scaleDp(20);
                UiUtils.showFloatingText("+" + UiUtils.formatAmount(additiveAmount) + " " + LocalizedStrings.getDisplayName(stat), coords);
            }
        }

        // We need the item card to zoom in, then fly out
        ItemCard card = new ItemCard(handler.window.assets);
        card.setItem(slotActor.getItem());
        Image blur = new Image(handler.window.assets.getDrawable("base/icon_BLUR"), Scaling.fit);

        Table effectTable = new Table();
        effectTable.add(blur).expand().fill().pad(UiUtils.scaleDp(-5));
        Stack stack = new Stack();
        stack.add(effectTable);
        stack.add(card);

        Table group = new Table();
        group.add(stack).size(slotActor.getWidth());
        group.setTransform(true);
        // The group starts at the screen centre in pixels taken from Gdx.graphics, while the
        // target below is in stage coordinates.
        group.setX(Gdx.graphics.getWidth() * .5f);
        group.setY(Gdx.graphics.getHeight() * .5f);
        // The target is the slot's centre: its stage-space origin plus half its width and height.
        Vector2 position = slotActor.localToStageCoordinates(new Vector2());
        position.x += slotActor.getWidth() / 2;
        position.y += slotActor.getHeight() / 2;
        // hide the slot until the card reaches it
        slotActor.getColor().a = 0.0f;
        // Timeline in seconds: the first two group tweens run from 0 to 0.2 toward 1.2 and from
        // 0.2 to 0.4 back to 1.0. The move to the slot runs from 0.4 to 0.8, and the slot tween
        // starts at 0.7. The group's last tween and the gear sound both start at 0.8.
        Tween.to(group, 2, .2f).target(1.2f).start(AppHolder.app.getTweenManager());
        Tween.to(group, 2, .2f).delay(.2f).target(1.0f).start(AppHolder.app.getTweenManager());
        Tween.to(group, 8, .4f).delay(.4f).target(position.x, position.y).start(AppHolder.app.getTweenManager());
        Tween.to(slotActor, 3, .1f).target(1.0f).delay(.7f).start(AppHolder.app.getTweenManager());

        Tween.to(group, 3, .1f).target(0.0f).delay(.8f).start(AppHolder.app.getTweenManager());

        // The blur starts at zero, and its two tweens finish by 0.4 seconds, before the move
        // toward the slot begins.
        blur.getColor().a = 0.0f;
        Tween.to(blur, 3, .15f).target(1.0f).start(AppHolder.app.getTweenManager());
        Tween.to(blur, 3, .2f).delay(.2f).target(0.0f).start(AppHolder.app.getTweenManager());

        // Removal at 1.0 comes after the group's last tween ends at 0.9, so the card stays on
        // stage until its animation is over.
        Tween.call(new RemoveActorOnEnd(this, group)).delay(1.0f).start(AppHolder.app.getTweenManager());
        Tween.call(new PlayGearSoundOnEnd(this)).delay(.8f).start(AppHolder.app.getTweenManager());
        AppHolder.app.getStage().addActor(group);

        // Refreshes the window for the same hero once all effects are scheduled.
        handler.window.showHero(handler.window.hero);
    }
}
