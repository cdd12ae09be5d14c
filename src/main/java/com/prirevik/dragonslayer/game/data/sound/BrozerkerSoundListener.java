/*
 * Plays sounds for a BROZERKER unit's animation events. Two events are swapped for their ally
 * variants when the BROZERKER_2 skill targets an ally of the unit. Every other event goes to
 * AnimationSounds.playAudioEvent.
 */
package com.prirevik.dragonslayer.game.data.sound;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.UnitActor;

final class BrozerkerSoundListener extends AnimationStateAdapter {
    final UnitActor unit;

    BrozerkerSoundListener(UnitActor unit) {
        this.unit = unit;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        if (event.getData().getName().equalsIgnoreCase("play_audio")) {
            String audio = event.getString().trim();
            SoundEvent soundEvent = null;
            try {
                soundEvent = SoundEvent.valueOf(audio);
            } catch (Exception ex) {
                // unknown names are reported by the default handling below
            }

            // soundEvent is null here for unknown names, so such events fail both comparisons and
            // reach the default path.
            if ((soundEvent == SoundEvent.hero_brozerker_skill2_dmg) ||
                (soundEvent == SoundEvent.hero_brozerker_foes)) {
                SkillBase skill = unit.findSkill(SkillType.BROZERKER_2);

                // an allied target gets the friendly variant of the sound
                if (TargetFinder.isAlly(unit, skill.getTarget())) {
                    // Example: hero_brozerker_foes with an allied target becomes
                    // hero_brozerker_bros, and skill2_dmg becomes skill2_heal. With a non-allied
                    // target the original event is kept.
                    soundEvent = (soundEvent == SoundEvent.hero_brozerker_skill2_dmg) ?
                            SoundEvent.hero_brozerker_skill2_heal :
                            SoundEvent.hero_brozerker_bros;
                }

                // This path posts the chosen event's asset path directly, without pickVariant.
                EventBus.post(EventFactory.create(unit, soundEvent.getAssetPath()));
            } else {
                AnimationSounds.playAudioEvent(unit, event);
            }
        }
    }
}
