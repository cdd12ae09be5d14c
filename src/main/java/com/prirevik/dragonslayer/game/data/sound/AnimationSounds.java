/*
 * Maps each unit type to the sound events whose names mention it, so a scene's sounds can be
 * queued and loaded before play. Also turns Spine play_audio events into sound posts on the
 * EventBus. The static block fills soundsByType once at class load. preloadSounds reads that map,
 * and the listeners built by createListener route animation events through playAudioEvent.
 */
package com.prirevik.dragonslayer.game.data.sound;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Event;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.assets.MonsterTypeResolver;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.screens.BaseScreen2;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utilities for queueing and playing sounds from animations.
 */
public class AnimationSounds {
    private static Log log = LogFactory.getLog(AnimationSounds.class);

    /**
     * Every UnitType gets an empty EnumSet first, so get() in the preload methods never returns
     * null for a type.
     */
    private static final Map<UnitType, Set<SoundEvent>> soundsByType = new EnumMap<UnitType, Set<SoundEvent>>(UnitType.class);
    static {
        for (UnitType type : UnitType.values()) {
            soundsByType.put(type, EnumSet.<SoundEvent>noneOf(SoundEvent.class));
        }

        for (SoundEvent event : SoundEvent.values()) {
            String typeString = null;
            String eventName = event.name();
            // Only names starting with hero_ or monster_ are indexed; any other SoundEvent belongs
            // to no type. Example: hero_brozerker_skill2_dmg becomes brozerker_skill2_dmg, splits
            // to brozerker, and the uppercase BROZERKER lookup files it under that type.
            if (eventName.startsWith("hero_")) {
                typeString = eventName.replace("hero_", "");
            } else if (eventName.startsWith("monster_")) {
                typeString = eventName.replace("monster_", "");
            } else {
                continue;
            }

            String[] typeSplit = typeString.split("_");
            if (typeSplit.length == 0) {
                continue;
            }
            UnitType type = EnumLookup.lookup(UnitType.class, typeSplit[0].toUpperCase(Locale.US));
            if (type != null) {
                soundsByType.get(type).add(event);
                continue;
            }

            // A first token that names no UnitType is tried as a lowercase key in
            // MonsterTypeResolver.typeAliases.
            type = MonsterTypeResolver.typeAliases.get(typeSplit[0].toLowerCase(Locale.US));
            if (type != null) {
                soundsByType.get(type).add(event);
                continue;
            }

            // Failing both, the first two tokens joined by an underscore are tried the same two
            // ways, for type names that contain an underscore. Events that still match nothing
            // stay out of every set.
            if (typeSplit.length > 1) {
                typeString = typeSplit[0] + "_" + typeSplit[1];
                type = EnumLookup.lookup(UnitType.class, typeString.toUpperCase(Locale.US));
                if (type != null) {
                    soundsByType.get(type).add(event);
                    continue;
                }

                type = MonsterTypeResolver.typeAliases.get(typeString.toLowerCase(Locale.US));
                if (type != null) {
                    soundsByType.get(type).add(event);
                }
            }
        }
    }

    public static AnimationStateListener createListener(Entity actor) {
        if (actor instanceof UnitActor) {
            return createUnitListener((UnitActor) actor);
        } else if (actor instanceof TypedEntity) {
            return createNullListener((TypedEntity) actor);
        } else if (actor instanceof Spawn) {
            return createNullListener((Spawn) actor);
        }

        // Entities that are none of the three handled kinds get no listener.
        return null;
    }

    public static AnimationStateListener createUnitListener(final UnitActor unit) {
        switch (unit.getUnitInfo().getKind()) {
            // Only BROZERKER has its own listener; every other kind uses DefaultSoundListener.
            case BROZERKER:
                return new BrozerkerSoundListener(unit);
            default:
                return new DefaultSoundListener(unit);
        }
    }

    static void playAudioEvent(UnitActor unit, Event event) {
        // Spine events with any other name are ignored. The event's string payload, once trimmed,
        // must equal a SoundEvent constant name.
        if (event.getData().getName().equalsIgnoreCase("play_audio")) {
            String audio = event.getString().trim();
            SoundEvent soundEvent = null;
            try {
                soundEvent = SoundEvent.valueOf(audio);
                if (soundEvent != null) soundEvent = soundEvent.pickVariant();
            } catch (Exception ex) {
                log.warn("Missing " + audio + " sound for " + unit.getUnitInfo().getKind());
            }
            // The sound is posted as an event for the unit, carrying the chosen event's asset
            // path, rather than played here.
            if (soundEvent != null) EventBus.post(EventFactory.create(unit, soundEvent.getAssetPath()));
        }
    }

    public static AnimationStateListener createNullListener(final TypedEntity entity) {
        // With only a default branch, this returns null for every creature type.
        switch (entity.getCreatureType()) {
            default:
                return null;
        }
    }

    public static AnimationStateListener createNullListener(Spawn spawn) {
        switch (spawn.getCard()) {
            default:
                return null;
        }
    }

    public static void preloadSounds(SceneModel model, BaseScreen2 asset) {
        for (UnitActor unit : model.getUnits()) {
            preloadUnitSounds(unit, asset);
        }

        // Stat-block sounds are queued only outside ScreenMode.ANIMATION.
        if (GameConfig.currentMode != ScreenMode.ANIMATION) {
            for (Array<UnitStatBlock> row: model.getGridRows()) {
                for (UnitStatBlock block: row) {
                    preloadAbilitySounds(block, asset);
                }
            }
        }

        // loadDeferredAssets runs after all queueing, so every queued sound is part of the load.
        asset.loadDeferredAssets();
    }

    private static void preloadUnitSounds(UnitActor unit, BaseScreen2 asset) {
        for (SoundEvent event: soundsByType.get(unit.getUnitInfo().getKind())) {
            asset.queueAsset(event.getAssetPath(), Sound.class);
        }
    }

    private static void preloadAbilitySounds(UnitStatBlock block, BaseScreen2 asset) {
        for (SoundEvent event: soundsByType.get(block.getKind())) {
            asset.queueAsset(event.getAssetPath(), Sound.class);
        }
    }
}
