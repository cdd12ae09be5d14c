/*
 * Handles the reply to an add-experience request. On success it forwards the returned pair to the
 * host and floats a "+amount" text over the button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.common.collect.Pair;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.UiUtils;

class ExpGainCallback implements CommandCallback {
    final ExpTouchListener touchListener;

    ExpGainCallback(ExpTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onResult(boolean success, Object data) {
        if(success) {
            // The data must be a Pair of (gold, exp) in that order, which matches onExpGained. A
            // failed result or a null host shows nothing.
            Pair<Integer, Integer> expResult = (Pair<Integer, Integer>)data;
            if(this.touchListener.owner.callbacks != null) {
                this.touchListener.owner.callbacks.onExpGained(expResult.getFirst().intValue(), expResult.getSecond().intValue());

                Label fakeLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 22, "white");
                // The floating number is the item's EXP_GIVEN stat, not a value taken from the
                // reply.
                int expAmount = (int)ItemStats.getValue(this.touchListener.owner.item3, ItemStat.EXP_GIVEN);
                Vector2 playVec = this.touchListener.owner.localToStageCoordinates(new Vector2());
                float halfScreenY = AppHolder.app.getStage().getHeight() / 2.0F;
                // A button in the lower half gets the text at its top edge. For example, a stage
                // height of 800 gives a cutoff of 400, so a 60-high button at y 300 puts the text
                // at 360, while one at y 500 keeps 500.
                if(playVec.y < halfScreenY) {
                    playVec.y += this.touchListener.owner.getHeight();
                }
                playVec.x += this.touchListener.owner.getWidth() / 2;
                playVec = fakeLabel.localToStageCoordinates(playVec);
                UiUtils.showWhiteFloatingText("+" + expAmount, playVec);
            }
        }
    }
}
