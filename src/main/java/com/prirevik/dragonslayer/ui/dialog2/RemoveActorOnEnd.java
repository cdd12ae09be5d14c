package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Tween callback that detaches the fly-in group from the stage.
 */
class RemoveActorOnEnd implements a.a.m {
    final EquipFeedbackCallback callback;
    final Table table;

    RemoveActorOnEnd(EquipFeedbackCallback callback, Table table) {
        this.callback = callback;
        this.table = table;
    }

    @Override
    public void a(int arg0, a.a.a_2<?> arg1) {
        table.remove();
    }
}
