/*
 * Handles the server answer to an enchant request sent by EnchantPanel.onEnchant. On success it
 * disables the pressed button, floats the gained points and each stat increase over the item card,
 * and posts the tutorial event. It then sends the screen's stars to the card's star positions from
 * slotOffset onward and schedules ConsumeSlotsCallback at 0.25 s and FinishEnchantCallback at 0.5
 * s, which rebuilds the panel. On failure nothing is animated, and in both cases the screen's
 * refresh suspension is lifted.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Iterator;
import java.util.Map;

/** The callback for an enchant result */
class EnchantResultCallback implements CommandCallback {
    final EnchantPanel panel;
    final Button button;
    /**
     * Pending points to show as text; onEnchant passes 0 when a level is gained.
     */
    final int gainedPoints;
    final Map statChanges;
    /**
     * Enchant level before the request: the star at list index i goes to card star position
     * slotOffset + i.
     */
    final int slotOffset;

    EnchantResultCallback(EnchantPanel panel, Button button, int gainedPoints, Map statChanges, int slotOffset) {
        this.panel = panel;
        this.button = button;
        this.gainedPoints = gainedPoints;
        this.statChanges = statChanges;
        this.slotOffset = slotOffset;
    }
    @Override public void onResult(boolean success, Object result) {
        if (success) {
            this.button.setDisabled(true);
            if (this.gainedPoints > 0) {
                Vector2 center = this.panel.slotView.localToStageCoordinates(new Vector2(this.panel.slotView.getWidth() / 2.0f, this.panel.slotView.getHeight() / 2.0f));
                UiUtils.animateFloatingText(TextKeys.enchantPointsFlyText.format(UiUtils.formatSignedCount(this.gainedPoints)), center, FontFace.Klepto_Shadow, 16, Colors.get("bright_blue"));
            }
            Vector2 top = this.panel.slotView.localToStageCoordinates(new Vector2(this.panel.slotView.getWidth() / 2.0f, this.panel.slotView.getHeight() + UiUtils.scaleDp(10.0f)));
            int index = 0;
            Iterator iterator = this.statChanges.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry entry = (Map.Entry)iterator.next();
                float x = top.x;
                // Each stat line sits 14 scaled dp below the previous one and appears 0.2 s later,
                // the first after 0.25 s.
                float y = top.y - UiUtils.scaleDp((float)(index * 14));
                String text = UiUtils.formatSignedCount((Integer)entry.getValue()) + " " + LocalizedStrings.getDisplayName((ItemStat)entry.getKey());
                Tween.call(new FloatingTextAction(this, text, x, y)).delay((float)index * 0.2f + 0.25f).start(AppHolder.app.getTweenManager());
                ++index;
            }
            EventBus.post(EventFactory.create(this.panel.screen.game.getPlayerState(),  TutorialEvent.ENCHANTING_SUCCESSFUL));
            for(int i = 0; i < this.panel.screen.stars.size(); ++i){
                EnchantingStar star = (EnchantingStar)this.panel.screen.stars.get(i);
                star.setTarget(this.panel.slotView.getStarPosition(this.slotOffset + i));
                star.setSpeed(5.0f);
            }
            Tween.call(new ConsumeSlotsCallback(this)).delay(0.25f).start(AppHolder.app.getTweenManager());
            Tween.call(new FinishEnchantCallback(this)).delay(0.5f).start(AppHolder.app.getTweenManager());
        }
        // Also runs on failure, so a failed request does not leave refreshes suspended.
        this.panel.screen.refreshSuspended = false;
    }
}
