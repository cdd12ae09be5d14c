/*
 * Pooled action in which an entity plays its attack animation, waits for an animation event, then
 * applies an area effect directly or launches a projectile, and hands off once the animation
 * completes. setup stores the victim or location, finish starts the animation and attaches an
 * AttackEventListener, and that listener sets the triggerEffectReady and animationComplete flags
 * that update polls. Each update first checks the victim: if it is dead or beyond stats.getStatJ,
 * the nearest unit in range replaces it, or the action calls begin when there is none. begin and
 * onReset detach the listener so stale animation events do not reach a reused instance.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class AttackAction<T extends Entity> extends Action2<T> implements ActionListener{


    /**
     * Used for attackers that are not UnitActors, which makes them apply the area effect directly
     * instead of launching a projectile.
     */
    private static final EffectType defaultType = EffectType.NONE;
    //The target unit
    private Entity target2;
    //The target location
    private Vector3 targetLocation;
    //Position offset for certain unit types
    private Vector3 offset;
    /**
     * NONE applies the area effect directly at the trigger event; any other value launches a
     * projectile of that type.
     */
    private EffectType attackType;
    /**
     * Keeps the effect to once per attack even if further updates see triggerEffectReady still
     * true.
     */
    private boolean effectFired;
    //Triggers for animation related stuff
    boolean triggerEffectReady;
    /**
     * Both flags are package-private because AttackEventListener writes them from animation
     * callbacks.
     */
    boolean animationComplete;
    //Listener for launched projectiles
    private ActionListener callback;
    /**
     * Read for the attack range through getStatJ, and by AttackEventListener for the caster, so it
     * must be set before the animation fires events.
     */
    SkillBase stats;

    private AnimationElement animElement;

    private boolean notifyOnHit = true;

    /**
     * Created once per instance and reused across pooled uses: it is added in finish and removed
     * in begin and onReset.
     */
    private AnimationStateAdapter animListener;

    protected ActionSource actionSource = null;

    public AttackAction() {
        super(null);
        this.animListener = new AttackEventListener(this);
    }

    /**
     * The listener is removed before animElement is nulled, because removal needs the element;
     * otherwise a later reuse could receive events meant for the old animation.
     */
    @Override
    public void onReset() {
        Pools2.freeVector3(offset);
        this.offset = null;

        if (this.animElement != null) {
            this.animElement.animationState.removeListener(animListener);
        }

        this.target2 = null;
        this.notifyOnHit = true;

        this.animElement = null;
        this.triggerEffectReady = false;
        this.animationComplete = false;
        this.effectFired = false;

        this.callback = null;
        this.stats = null;
        this.actionSource = null;
        if (targetLocation != null){
            Pools2.freeVector3(targetLocation);
            targetLocation = null;
        }
    }

    /**
     * Here target is the attacking entity and targetObj the victim; at least one of targetObj or
     * targetLocation must be non-null. The attack type is taken from the argument only for
     * UnitActor attackers.
     */
    protected void setup(T target, Entity targetObj, Vector3 targetLocation, EffectType attackType, ActionListener callback, ActionSource actionSource, SkillBase stats) {
        this.target = target;
        if (targetObj == null && targetLocation == null) {
            throw new IllegalArgumentException("either targetObj or targetLoc needs to be not null");
        }
        this.target2 = targetObj;
        // The location is copied into a pooled vector owned by this action and freed in onReset,
        // so the caller may reuse its own vector.
        this.targetLocation = targetLocation != null ? Pools2.obtainVector3().set(targetLocation) : null;
        this.callback = callback;
        this.actionSource = actionSource;
        this.stats = stats;

        offset = Pools2.obtainVector3();
        // A pooled vector can hold old values, so it is zeroed first.
        offset.set(0,0,0);


        // Some unit types get an offset
        if (target instanceof UnitActor){
            // Only ELECTROYETI gets a nonzero offset, raised by 0.8 on z; every other kind keeps
            // zero.
            UnitType type = ((UnitActor) target).getUnitInfo().getKind();
            this.attackType = attackType;
            switch(type){
                case ELECTROYETI:
                    offset.set(0, 0, .8f);
                    break;
            }
        }
        else{
            //Default
            this.attackType = defaultType;
            offset.set(Vector3.Zero);
        }

    }

    /**
     * Must follow setup. It plays the attack animation once, without looping, and throws when the
     * attacker has no animation element.
     */
    @Override
    public void finish() {
        super.finish();
        this.animElement = target.getShape();
        if (this.animElement == null){
            throw new RuntimeException(target + " has no animation element. AttackAction is unsupported without one");
        }
        this.animElement.playAnimation(target, AnimationName.attack.toString(), false);
        this.animElement.animationState.addListener(this.animListener);
    }

    /**
     * A victim is invalid when its hp is 0 or less, or when its gap to the attacker exceeds
     * getStatJ. Both checks cast the attacker to UnitActor.
     */
    @Override
    public void update(long deltaMs) {
        boolean shouldRegen = false;

        //First, make sure our current target is still valid
        if (target2 != null){
            boolean invalid = target2.getHp() <= 0;
            if (!invalid){
                invalid = AiDispatcher.gapBetweenUnits((UnitActor)target, target2) > stats.getStatJ();
            }
            shouldRegen = invalid;
        }

        //Check if we should find a new target
        if (shouldRegen){
            // A replacement is accepted only if it is also within getStatJ; otherwise shouldRegen
            // stays true and the action hands off.
            UnitActor closest = AiDispatcher.findNearestTarget((UnitActor)target);
            if (closest == null){
                shouldRegen = true;
            }
            else if (AiDispatcher.gapBetweenUnits((UnitActor)target, closest) > stats.getStatJ()){
                shouldRegen = true;
            }
            else{
                shouldRegen= false;
                target2 = closest;
            }
        }


        if (shouldRegen){
            // The full delta goes on to begin, and this frame neither animates nor fires the
            // effect.
            begin(deltaMs);
        }
        else {


            // Animation time is scaled by the attacker's scale: a 16 ms frame at scale 2 advances
            // the animation by 0.032 s.
            float delta = ((Entity) target).getScale() * (deltaMs / 1000.0f);
            if (animElement != null) {
                animElement.update(delta);
            }
            if (!effectFired) {
                if (triggerEffectReady) {
                    if (this.attackType == EffectType.NONE) {
                        DamageUtil.applyAreaEffect((Entity) target, null, target2, null, notifyOnHit, actionSource);
                    } else {
                        launchProjectile();
                    }
                    effectFired = true;
                }
            }
            // After begin(0), the attacker still turns to face its victim in this same frame.
            if (animationComplete) {
                begin(0);
            }
            //Face the target
            if (target2 != null) {
                faceTarget((Entity) target, target2);
            } else {
                // With no victim this is a location attack, so the stored targetLocation is used.
                faceLocation((Entity) target, targetLocation);
            }
        }
    }

    @Override
    protected void begin(long deltaMs) {
        super.begin(deltaMs);
        if (animElement != null) {
            animElement.animationState.removeListener(this.animListener);
        }
    }

    public static void faceTarget(Entity attacker, Entity victim) {
        faceLocation(attacker, victim.getPosition());
    }

    /**
     * The heading is the angle in degrees of the x-y vector from the unit to the location, with z
     * ignored: a unit at (0,0) facing (0,5) gets 90.
     */
    public static void faceLocation(Entity unit, Vector3 location) {
        Vector2 temp2 = Pools2.obtainVector2();
        temp2.set(location.x, location.y);
        temp2.sub(unit.getPosition().x, unit.getPosition().y);
        unit.setHeading(temp2.angle());
        Pools2.freeVector2(temp2);
    }

    private void launchProjectile() {
        // Hits go to the caller's callback when one was given, otherwise to this action's onHit.
        ActionListener efCallback = callback != null ? callback : this;

        // Make the projectile
        ProjectileSpawns.spawnAndLaunch((Entity) target, null, efCallback, this.attackType, target2, targetLocation, actionSource);
    }





    @Override
    public void onHit(Spawn home, Entity unit, Vector3 position) {
        // The spawn's renderer is passed in the slot where update passes actionSource.
        DamageUtil.applyAreaEffect((Entity)target, home, unit, position, this.notifyOnHit, home.getRenderer());
    }

    @Override
    public void onProgress(Spawn spawn, float progress, float arcProgress) {

    }

    @Override
    public void onStart() {
        release();
    }

    @Override
    public void onEnd() {
        retain();
    }
}
