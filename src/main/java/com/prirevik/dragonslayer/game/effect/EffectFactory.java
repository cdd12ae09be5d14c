/*
 * Maps a status effect type to the EffectFactory2 that builds it. Blind, silence and the two
 * shield types each have their own factory, and every other type falls back to the plain one. The
 * factories hold no fields and are shared by all callers.
 */
package com.prirevik.dragonslayer.game.effect;

/**
 * Picks the factory that creates {@link StatusEffect}s of a given type.
 */
public class EffectFactory {
    
    private static final EffectFactory2 plainFactory = new DefaultEffectFactory();
    public static final EffectFactory2 silenceFactory = new SilenceEffectFactory();
    public static final EffectFactory2 blindFactory = new BlindEffectFactory();
    public static final EffectFactory2 shieldFactory = new ShieldEffectFactory();

    public static EffectFactory2 forType(StatusEffect2 type) {
        EffectFactory2 factory;
        
        switch (type) {            
            case BLIND:
                factory = blindFactory;
                break;
            case SILENCE:
                factory = silenceFactory;
                break;
            // Both shield types share one factory, which picks the healing or exploding variant
            // itself.
            case BROZERKER_HEALING_SHIELD:
            case BROZERKER_EXPLODING_SHIELD:
                factory = shieldFactory;
                break;
            default:
                factory = plainFactory;
        }
        
        return factory;
    }
}
