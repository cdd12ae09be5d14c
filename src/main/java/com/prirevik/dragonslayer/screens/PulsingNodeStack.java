/*
 * Draws a node-active highlight that pulses endlessly around an expedition node. The highlight
 * sits in a transformable table scaled to 0.6 about the centre of size. Two 2-second linear tweens
 * with repeat count -1 run on the screen's update handler and restart with no pause. With no
 * screen assets the stack stays empty and no tweens start.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

class PulsingNodeStack extends Stack {
    
    final ExpeditionMainScreen screen;
    
    public PulsingNodeStack(ExpeditionMainScreen _screen, float size) {
        this.screen = _screen;
        if (this.screen.assets != null) {
            Image active = new Image(screen.assets.getDrawable("base/node_active"), Scaling.fit);
            Table activeTable = new Table();
            // These are the same size-scaled pads that ExpeditionNodeButton uses for its
            // highlight, so the pulse lines up with that button's frame.
            activeTable.add(active).expand().fill().pad(-0.1f * size).padTop(-0.08f * size).padRight(-0.15f * size);
            this.add(activeTable);
            activeTable.setTransform(true);
            activeTable.setScale(0.6f);
            activeTable.setOrigin(size / 2.0f, size / 2.0f);
            // Looping pulse around the active node
            ((Tween) Tween.to(activeTable, 2, 2.0f).target(1.5f).ease(Linear.INOUT).repeat(-1, 0.0f)).start(screen.updateHandler);
            ((Tween) Tween.to(activeTable, 3, 2.0f).target(0.0f).ease(Linear.INOUT).repeat(-1, 0.0f)).start(screen.updateHandler);
        }
    }
}
