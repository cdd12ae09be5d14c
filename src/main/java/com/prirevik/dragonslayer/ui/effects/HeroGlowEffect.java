/*
 * Red hero glow animation from the combat UI atlas that loops in reverse frame order.
 */
package com.prirevik.dragonslayer.ui.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.prirevik.dragonslayer.effect.RotationMode;

public class HeroGlowEffect extends EffectActor {

	public HeroGlowEffect() {
		super("world/particles/ui_combat.atlas", "hero_redGlow_2X", RotationMode.NONE, 0.03f);
		// Replaces the play-once mode the base constructor loads with.
		animation.getAnimation().setPlayMode(Animation.PlayMode.LOOP_REVERSED);
	}

}
