/*
 * Starts the new-hero reveal by showing the flash, whoosh and star-circle effects. It then pops
 * windowStack2 in from zero scale, overshooting through 1.5, 0.9 and 1.1 before settling at 1 over
 * 0.325 in total. At the end RevealCompleteRunnable finishes the reveal.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.dragonslayer.ui.effects.TransformActions;

class HeroRevealRunnable implements Runnable {
    
    final NewHeroWindow window;
    
    HeroRevealRunnable(NewHeroWindow parent) {
        window = parent;
    }
    
    @Override
    public void run() {
        window.flashEffect.show();
        window.whooshEffect.show();
        window.starCircleEffect.show();
        // Scale is set to zero before the stack is made visible, so it never shows at full size
        // for a frame.
        window.windowStack2.addAction(Actions.sequence(
                TransformActions.transform(true),
                Actions.scaleTo(0, 0),
                Actions.visible(true),
                Actions.scaleTo(1.5f, 1.5f, .15f),
                Actions.scaleTo(0.9f, .9f, .075f),
                Actions.scaleTo(1.1f, 1.1f, .075f), 
                Actions.scaleTo(1, 1, .025f),
                TransformActions.transform(false),
                Actions.run(new RevealCompleteRunnable(this))
                ));
    }
}
