/*
 * Computes where projectiles leave a unit and where they strike, using skeleton bone positions,
 * and creates and launches projectile spawns. spawnProjectile builds a Spawn, placing it at a
 * given point or at the source plus applyAttackOffset, and aims it at a given point or at the
 * target's hit-location bone through applyBoneOffset. spawnAndLaunch then adds a ProjectileMover
 * to that spawn and registers it with the battle context. Bone offsets are mirrored on x when the
 * actor faces left, and a bone's world Y feeds the z (height) axis.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.Bone;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.skills.MissileVolleySkill;
import com.prirevik.dragonslayer.skills.ProjectileVolleySkill;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.skills.VolleySkill;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.BattleContext;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class ProjectileSpawns {

    /**
     * Overwrites vector3 with the actor's position, then for non-homing effects adds the named
     * bone's world offset. If the actor has no shape or the bone is absent, the plain position
     * stays. Homing effects keep x and y but drop height to 0.
     */
    public static void applyBoneOffset(Entity actor, EffectType type, Vector3 vector3, String bone) {
        vector3.set(actor.getPosition());
        if (!ProjectileStats.isHoming(type)) {
            AnimationElement shape = actor.getShape();
            if (shape != null) {
                // Refreshes bone world transforms before reading them, so the offset matches the
                // current pose.
                shape.updateSkeleton();
                Bone hit = shape.skeleton.findBone(bone);
                if (hit != null) {
                    boolean backwards = AiDispatcher.getFacing(actor) == Side.LEFT;
                    // Facing left mirrors the horizontal bone offset; bone world Y is height, so
                    // it goes to z.
                    vector3.x += backwards ? -hit.getWorldX() : hit.getWorldX();
                    vector3.z += hit.getWorldY();
                }
            }
        } else {
            vector3.z = 0;
        }
    }

    public static void applyHitLocationOffset(Entity target, EffectType type, Vector3 result) {
        // A target without this bone is hit at its base position, or at ground height for homing
        // effects.
        applyBoneOffset(target, type, result, "hit_location_bone");
    }

    public static void applySkeletonBoneOffset(AnimationElement shape, Vector3 vector, String bone, boolean backwards) {
    	 // Adds to vector instead of setting it, so the caller must place the base position first.
    	 // It also lowers y by 0.1 on every call.
    	 shape.updateSkeleton();
         Bone b = shape.skeleton.findBone(bone);
         vector.x += backwards ? -b.getWorldX() : b.getWorldX();
         vector.y -= .1f;
         vector.z += b.getWorldY();
    }

    // Applies the spawn projectile offset from a unit
    public static void applySpawnOffset(Entity source, Spawn spawn) {
        // Offsets the spawn's current position in place, so that position should already hold the
        // source position, as spawnProjectile sets it.
        EffectType effect = spawn.getCard();
        applyAttackOffset(source, effect, spawn.getPosition());
    }

    // Applies attack offsets from the bones of the source unit
    public static void applyAttackOffset(Entity source, EffectType effect, Vector3 result) {
        // Only UnitActor sources get offsets; any other source leaves result unchanged. Each case
        // picks a bone by unit kind and sometimes by effect, then may add shifts scaled by the
        // unit's display scale.
        if (source instanceof UnitActor) {
            UnitActor unitActor = (UnitActor) source;
            AnimationElement shape = unitActor.getShape();
            boolean backwards = AiDispatcher.getFacing(source) == Side.LEFT;
            switch (unitActor.getUnitInfo().getKind()) {
                case CENTAUR_OF_ATTENTION: {
                    applySkeletonBoneOffset(shape, result, "wrist-b", backwards);
                	// Only effects 1 and 3 get a random height spread on top of the wrist bone.
                	switch (effect) {
                    	case CENTAUR_OF_ATTENTION_1:
                    	case CENTAUR_OF_ATTENTION_3: {
                    		// nextInt(200) − 100 spans −100 to 99 before scaling: at scale 0.5 the
                    		// jitter runs from −50 to 49.5. The draw comes from the battle
                    		// context's random source.
                    		result.z += DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                    * (unitActor.getContext().getRandom().nextInt(200) - 100);
                    		break;
                    	}
                    }
                    break;
                }
                case ELECTROYETI:
                    switch (effect) {
                        case LIGHTNING: {
                            applySkeletonBoneOffset(shape, result, "index03-f", backwards);
                            break;
                        }
                        case BOUNCING_LIGHTNING: {
                            // Equality with the source position means no offset has been applied
                            // yet, as in spawnProjectile's fallback, so a caller-supplied launch
                            // point is kept as is.
                            if (result.equals(source.getPosition())) {
                                applySkeletonBoneOffset(shape, result, "horn_r", backwards);
                            }
                            break;
                        }
                    }
                    break;
                case HYDRA: {
                    // Same rule as the lightning case: the tongue bone is used only while result
                    // still equals the source position.
                    if (result.equals(source.getPosition())) {
                        applySkeletonBoneOffset(shape, result, "tongue4", backwards);
                    }
                    break;
                }
                case SNAP_DRAGON:
                    applySkeletonBoneOffset(shape, result, "jaw", backwards);
                    switch (effect) {
                        case BRUTE_DRAGON_1: {
                            // Pushes the launch point 200 scaled units forward along the facing;
                            // with scale 1 and facing left that is x − 200.
                            result.x += (backwards ? -1 : 1)
                                    * DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                    * 200;
                            break;
                        }
                        case BRUTE_DRAGON_2: {
                            // Moves 70 scaled units forward and 40 down from the jaw.
                            result.x += (backwards ? -1 : 1)
                                    * (DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind()) * 70);
                            result.z -= DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                    * 40;
                            break;
                        }
                    }
                    break;
                case CATAPULT_KNIGHT:
                    switch (effect) {
                        case CATAPULT_KNIGHT_0: {
                            applySkeletonBoneOffset(shape, result, "FireBall", backwards);
                            break;
                        }
                        case CATAPULT_KNIGHT_VICTORY: {
                            applySkeletonBoneOffset(shape, result, "victory_throw", backwards);
                            break;
                        }
                        case CATAPULT_KNIGHT_1: {
                            // Without the skill, result stays at the source position with no bone
                            // offset.
                            SkillBase skill = unitActor.findSkill(SkillType.CATAPULT_KNIGHT_1);
                            if (skill != null) {
                                ProjectileVolleySkill pvs = (ProjectileVolleySkill) skill;
                                applySkeletonBoneOffset(shape, result, "skill1_throw", backwards);
                                // Counts 1 to 4 shift the point 30 units to behind-up, ahead-up,
                                // ahead-down and behind-down relative to facing; other counts add
                                // no shift. Example facing right, count 1: x − 30, z + 30.
                                switch (pvs.getHitCount()) {
                                    case 1: {
                                        result.x += (backwards ? 30 : -30);
                                        result.z += 30;
                                        break;
                                    }
                                    case 2: {
                                        result.x += backwards ? -30 : 30;
                                        result.z += 30;
                                        break;
                                    }
                                    case 3: {
                                        result.x += backwards ? -30 : 30;
                                        result.z -= 30;
                                        break;
                                    }
                                    case 4: {
                                        result.x += backwards ? 30 : -30;
                                        result.z -= 30;
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        case CATAPULT_KNIGHT_2: {
                            applySkeletonBoneOffset(shape, result, "skill2_throw", backwards);
                            break;
                        }
                        case CATAPULT_KNIGHT_3: {
                            applySkeletonBoneOffset(shape, result, "skill3_thrower", backwards);
                            break;
                        }
                    }
                    break;
                case FAITH_HEALER:
                    applySkeletonBoneOffset(shape, result, "book", backwards);
                    break;
                case MEDUSA: {
                    switch (effect) {
                        case MEDUSA_1: {
                            SkillBase skill = unitActor.findSkill(SkillType.MEDUSA_1);
                            if (skill != null) {
                                VolleySkill volleySkill = (VolleySkill) skill;
                                // Hit indexes 0 to 5 each use a different snake bone; any other
                                // index skips the bone but still gets the shifts below.
                                switch (volleySkill.getHitIndex()) {
                                    case 0: {
                                        applySkeletonBoneOffset(shape, result, "snake011-f", backwards);
                                        break;
                                    }
                                    case 1: {
                                        applySkeletonBoneOffset(shape, result, "snake04-f", backwards);
                                        break;
                                    }
                                    case 2: {
                                        applySkeletonBoneOffset(shape, result, "snake08-f", backwards);
                                        break;
                                    }
                                    case 3: {
                                        applySkeletonBoneOffset(shape, result, "snake03-b", backwards);
                                        break;
                                    }
                                    case 4: {
                                        applySkeletonBoneOffset(shape, result, "snake08-b", backwards);
                                        break;
                                    }
                                    case 5: {
                                        applySkeletonBoneOffset(shape, result, "snake16-f", backwards);
                                        break;
                                    }
                                }
                                // Moves 20 scaled units forward and 150 up.
                                result.x += (backwards ? -1 : 1)
                                        * (20 * DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind()));
                                result.z += DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                        * 150;
                            }
                            break;
                        }
                        case MEDUSA_2: {
                            SkillBase skill = unitActor.findSkill(SkillType.MEDUSA_2);
                            if (skill != null) {
                                MissileVolleySkill mvs = (MissileVolleySkill) skill;
                                // Even target indexes launch from pupil-f, odd ones from pupil-b.
                                if (mvs.getTargetIndex() % 2 == 0) {
                                    applySkeletonBoneOffset(shape, result, "pupil-f", backwards);
                                } else {
                                    applySkeletonBoneOffset(shape, result, "pupil-b", backwards);
                                }
                                // This x shift runs against the facing, 60 scaled units behind the
                                // unit, with 60 up on z.
                                result.x += (backwards ? 1 : -1)
                                        * (60 * DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo()
                                                .getKind()));
                                result.z += DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                        * 60;
                            }
                            break;
                        }
                        default: {
                            // Other Medusa effects use the front pupil with a 60 scaled rise.
                            applySkeletonBoneOffset(shape, result, "pupil-f", backwards);
                            result.z += DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                    * 60;
                            break;
                        }
                    }
                    break;
                }
               case BARDBARIAN:
                    applySkeletonBoneOffset(shape, result, "wrist-b", backwards);
                    break;
                case BONE_DRAGON:
                    applySkeletonBoneOffset(shape, result, "shoot_mouth", backwards);
                    // This x offset is mirrored by facing, like most others.
                    result.x += (backwards ? -1 : 1)
                            * (200 * DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind()));
                    // BONE_DRAGON_2 goes 60 scaled units down; every other effect goes 40 up.
                    switch (effect) {
                        case BONE_DRAGON_1: {
                            result.z += DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                    * 40;
                            break;
                        }
                        case BONE_DRAGON_2: {
                            result.z -= DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                    * 60;
                            break;
                        }
                        default: {
                            result.z += DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind())
                                    * 40;
                            break;
                        }
                    }
                    break;
                case MAGIC_DRAGON: {
                    applySkeletonBoneOffset(shape, result, "Launch", backwards);
                    break;
                }
                case NPC_CRYSTAL_GOLEM:
                    applySkeletonBoneOffset(shape, result, "crystal07-f", backwards);
                    break;
                case NPC_FIRE_IMP: {
                    applySkeletonBoneOffset(shape, result, "yellow_ball", backwards);
                    break;
                }
                case NPC_ICE_GOLEM: {
                    applySkeletonBoneOffset(shape, result, "crystal07-f", backwards);
                    break;
                }
                case NPC_INFERNO_SPIDER: {
                    applySkeletonBoneOffset(shape, result, "glow2", backwards);
                    break;
                }
                case NPC_STONE_IMP: {
                    applySkeletonBoneOffset(shape, result, "purple_ball", backwards);
                    break;
                }
                case CRIMSON_WITCH: {
                	applySkeletonBoneOffset(shape, result, "mid02-b", backwards);
                    break;
                }
                case MOON_DRAKE: {
                	applySkeletonBoneOffset(shape, result, "shooting_point", backwards);
                    break;
                }
                case DUST_DEVIL: {
                	applySkeletonBoneOffset(shape, result, "jaw", backwards);
                    // 175 scaled units forward from the jaw.
                    result.x += (backwards ? -1 : 1)
                            * (175 * DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind()));
                    break;
                }
                case DARK_DRACUL: {
                	applySkeletonBoneOffset(shape, result, "bone66", backwards);
                    result.x += (backwards ? -1 : 1)
                                * (200 * DisplayDataRegistry.getUnitScale(UnitType.DARK_DRACUL));
                    result.z -= (25 * DisplayDataRegistry.getUnitScale(UnitType.DARK_DRACUL));
                    break;
                }
                case UNSTABLE_UNDERSTUDY: {
                    // The beam effect launches from shooting_point; every other effect uses
                    // shoot_ground.
                    switch (effect) {
                        case UNDERSTUDY_0_BEAM: {
                        	applySkeletonBoneOffset(shape, result, "shooting_point", backwards);
                            break;
                        } default: {
                        	applySkeletonBoneOffset(shape, result, "shoot_ground", backwards);
                            break;
                        }
                    }
                    break;
                }
                case COSMIC_ELF: {
                	applySkeletonBoneOffset(shape, result, "hand_center-b", backwards);
                	break;
                }
                case NPC_WILDLING_ARCHER:
                case NPC_WILDLING_SNIPER:
                case NPC_MYSTIC_WILDLING: {
                	applySkeletonBoneOffset(shape, result, "wrist-b", backwards);
                	// All three wildling kinds share the wrist bone and an 80 scaled rise.
                	result.z += DisplayDataRegistry.getUnitScale(unitActor.getUnitInfo().getKind()) * 80;
                	break;
                } default:
                    result.y -= 0.1f;
                    break;
            }
        }
    }

    /**
     * Returns null for EffectType.NONE without creating anything. A null hitPoint aims at the
     * target's hit-location bone, so target must then be non-null.
     */
    public static Spawn spawnProjectile(Entity source, Vector3 spawnPoint, ActionListener model, EffectType effect, Entity target,
            Vector3 hitPoint, ActionSource renderedBy) {
        Spawn spawn = null;
        if (effect != EffectType.NONE) {
            BattleContext context = source.getContext();
            spawn = context.getSpawnFactory().create(context);
            spawn.setTeam(source.getTeam());
            spawn.setModel(model);
            spawn.setCard(effect);
            spawn.setRenderer(renderedBy);
            if (spawnPoint != null) {
                spawn.setPosition(spawnPoint);
            } else {
                spawn.setPosition(source.getPosition());
                applySpawnOffset(source, spawn);
            }
            // Recorded after the offset, so it holds the actual launch position.
            spawn.setSpawnPoint(spawn.getPosition());
            if (hitPoint != null) {
                spawn.setTargetPoint(hitPoint);
            } else {
                // Temporary pooled vector, returned to the pool right after setTargetPoint.
                Vector3 target2 = Pools2.obtainVector3();
                applyHitLocationOffset(target, effect, target2);
                spawn.setTargetPoint(target2);
                Pools2.freeVector3(target2);
            }
        }
        return spawn;
    }

    /**
     * A null spawn from spawnProjectile is returned as is, with no mover and no registration.
     */
    public static Spawn spawnAndLaunch(Entity source, Vector3 spawnPoint, ActionListener model, EffectType effect, Entity target,
            Vector3 hitPoint, ActionSource renderedBy) {
        Spawn spawn = spawnProjectile(source, spawnPoint, model, effect, target, hitPoint, renderedBy);
        if (spawn != null) {
            BattleContext context = source.getContext();
            // The mover aims at the spawn's stored target point and is attached before the spawn
            // is added to the context.
            spawn.addAction(ProjectileMover.launch(spawn, target, spawn.getTargetPoint()));
            context.addSpawn(spawn);
        }
        return spawn;
    }
}
