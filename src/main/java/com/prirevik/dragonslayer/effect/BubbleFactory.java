/*
 * Builds a static list on the first call that has a source, keeping the CombatEffect constants
 * whose names start with the thought-bubble prefix and that have a bone, and then picks one of
 * them at random on each call.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Picks the icon shown in a thought bubble.
 */
public class BubbleFactory {

    private static Array<CombatEffect> icons;

    /**
     * Returns a random thought icon, or null when there is no source unit.
     */
    public static CombatEffect createBubble(UnitActor source) {
        if (source == null) {
            return null;
        }
        if (icons == null) {
            icons = new Array<CombatEffect>();
            for (CombatEffect effect : CombatEffect.all()) {
                // Only icons with a bubble bone are drawn inside the bubble.
                if (effect.name().startsWith("Thought_Bubble_Icon_") && effect.getBoneName() != null) {
                    icons.add(effect);
                }
            }
        }
        // MathUtils.random(n) includes n, so size - 1 reaches every index; with 3 icons it gives
        // 0, 1 or 2, and an empty list gives null.
        return icons.size == 0 ? null : icons.get(MathUtils.random(icons.size - 1));
    }
}
