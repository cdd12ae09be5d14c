/*
 * Picks the Spine AnimationStateListener that drives visual effects for a game entity, or null
 * when none applies. createListener dispatches on runtime type. Unit actors go through a switch on
 * their unit kind, typed entities through a switch on their creature type, and spawns always get
 * null. Most unit listeners are built from the actor plus the Spine skeleton of its shape.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class AnimationListeners {
    /**
     * The instanceof checks run in this order, so an entity that is both a UnitActor and a
     * TypedEntity or Spawn gets the unit listener; reordering them changes which factory wins.
     */
    public static AnimationStateListener createListener(Entity entity) {
        if (entity instanceof UnitActor) {
            return createUnitListener((UnitActor) entity);
        }
        if (entity instanceof TypedEntity) {
            return createSnakeListener((TypedEntity) entity);
        }
        if (entity instanceof Spawn) {
            return createEmptyListener((Spawn) entity);
        }
        // Reached for a null entity or any type not handled above, so callers must cope with a
        // null listener, which each factory below also returns for unmapped cases.
        return null;
    }

    /**
     * Public entry for unit actors: it reads the unit kind, then delegates to buildUnitListener,
     * which does the actual mapping.
     */
    public static AnimationStateListener createUnitListener(UnitActor unitActor) {
        // Result unused; fails fast when the unit type is missing.
        unitActor.getUnitInfo().getKind().ordinal();
        return buildUnitListener(unitActor);
    }

    /**
     * Maps each handled unit kind to its own listener class, one case per kind.
     */
    private static AnimationStateListener buildUnitListener(UnitActor actor) {
        // Read once and passed to every listener that takes a skeleton, so each one works on the
        // same Skeleton reference the actor's shape holds.
        Skeleton animations = actor.getShape().skeleton;
        switch (actor.getUnitInfo().getKind()) {
            case UNSTABLE_UNDERSTUDY:
                return new ApprenticeVfxListener(actor, animations);
            case AQUATIC_MAN:
                return new AquaticManVfxListener(actor, animations);
            case BARDBARIAN:
                return new BardbarianVfxListener(actor, animations);
            case BONE_DRAGON:
                return new DragonVfxListener(actor, animations);
            case SNAP_DRAGON:
                return new BruteDragonVfxListener(actor, animations);
            case CATAPULT_KNIGHT:
                return new CatapultKnightVfxListener(actor, animations);
            case DRAGON_LADY:
                return new DragonLadyVfxListener(actor, animations);
            case MOON_DRAKE:
                return new FairyDragonVfxListener(actor, animations);
            case MAGIC_DRAGON:
                return new MagicDragonVfxListener(actor, animations);
            case MEDUSA:
                return new MedusaVfxListener(actor, animations);
            case POLEMASTER:
                return new PolemasterVfxListener(actor, animations);
            case CRIMSON_WITCH:
                return new RedShamanVfxListener(actor, animations);
            case DUST_DEVIL:
                return new SandDragonVfxListener(actor, animations);
            case SAVAGE_CUTIE:
                return new SavageCutieVfxListener(actor, animations);
            // HYDRA uses SnakeDragonVfxListener2, a separate class from the SnakeDragonVfxListener
            // that createSnakeListener builds for SNAKE creatures.
            case HYDRA:
                return new SnakeDragonVfxListener2(actor, animations);
            case DARK_DRACUL:
                return new VampireDragonVfxListener(actor, animations);
            case COSMIC_ELF:
                return new VulcanElfVfxListener(actor, animations);
            case ZOMBIE_SQUIRE:
                return new ZombieSquireVfxListener(actor, animations);
            case NPC_WILDLING_ARCHER:
                return new GruntArrowVfxListener(actor, animations);
            case NPC_MYSTIC_WILDLING:
                return new ArcherChargeVfxListener(actor, animations);
            case NPC_WILDLING_SNIPER:
                return new ArcherPhysArrowVfxListener(actor, animations);
            // The only kind here whose listener is built from the actor alone, without the
            // skeleton.
            case NPC_GOBLIN:
                return new FacingListener(actor);
            case NPC_INFERNO_SPIDER:
                return new InfernoSpiderVfxListener(actor, animations);
            case NPC_ICE_GOLEM:
                return new MagicGolemVfxListener(actor, animations);
            case NPC_CRYSTAL_GOLEM:
                return new PhysGolemVfxListener(actor, animations);
            case NPC_BUFF_SPRITE:
                return new SpriteBuffVfxListener(actor, animations);
            case NPC_HEALER_SPRITE:
                return new SpriteHealVfxListener(actor, animations);
            case NPC_TROLL_BLOB:
                return new TrollBlobVfxListener(actor, animations);
            case ELECTROYETI:
                return new ElectroYetiVfxListener(actor, animations);
            case BROZERKER:
                return new BrozerkerVfxListener(actor, animations);
            case CENTAUR_OF_ATTENTION:
                return new CentaurVfxListener(actor, animations);
            case FAITH_HEALER:
                return new FaithHealerVfxListener(actor, animations);
            case NINJA_DWARF:
                return new NinjaDwarfVfxListener(actor, animations);
            case ROLLER_WARRIOR:
                return new RollerVikingVfxListener(actor, animations);
            case NPC_FIRE_IMP:
                return new MonsterMagicImpVfxListener(actor, animations);
            case NPC_STONE_IMP:
                return new MonsterPhysImpVfxListener(actor, animations);
            // Any unit kind without a case here yields null rather than an exception.
            default:
                return null;
        }
    }

    /**
     * Builds the listener for typed entities from their creature type; only SNAKE has one, and
     * every other type returns null.
     */
    public static AnimationStateListener createSnakeListener(TypedEntity typedEntity) {
        Skeleton skeleton = typedEntity.getShape().skeleton;
        switch (typedEntity.getCreatureType()) {
            case SNAKE:
                return new SnakeDragonVfxListener(typedEntity, skeleton);
            default:
                return null;
        }
    }

    /**
     * Always returns null, so spawns get no effect listener; the parameter is not read.
     */
    public static AnimationStateListener createEmptyListener(Spawn spawn) {
        return null;
    }
}
