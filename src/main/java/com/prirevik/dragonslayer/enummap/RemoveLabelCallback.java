package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Tween callback that removes the label from its parent when fired. The arguments are ignored.
 */
final class RemoveLabelCallback implements a.a.m {
    final Label label;

    RemoveLabelCallback(Label label) {
        this.label = label;
    }

    public void a(int i, a.a.a_2<?> tweenSource) {
        this.label.remove();
    }
}
