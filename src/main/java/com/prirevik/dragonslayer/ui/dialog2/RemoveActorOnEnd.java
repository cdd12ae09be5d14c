/*
 * Tween callback that detaches the given table from its parent when it fires; the equip feedback
 * uses it to drop its temporary card group after one second.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class RemoveActorOnEnd implements TweenCallback {
    final EquipFeedbackCallback callback;
    final Table table;

    RemoveActorOnEnd(EquipFeedbackCallback callback, Table table) {
        this.callback = callback;
        this.table = table;
    }

    @Override
    public void onEvent(int arg0, BaseTween<?> arg1) {
        table.remove();
    }
}
