/*
 * For each unit found in the area sized by stat J, launches a projectile that starts above and to
 * one side of the unit and lands on the unit's ground position. Every launch shares the hit
 * listener and area damage calculator built in onInit, and each posts the hit sound. After all
 * launches, the caster's EnergyBoost gets one resource gain if the caster has that skill. onInit
 * must run before freezeAllies, because hitBox and damageCalc stay null until it does.
 */
package com.prirevik.dragonslayer.skills;

import java.util.Iterator;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.arena.SkillType;

public class ApprenticeSkill2 extends AnimatedSkill3 {
    private ObjectListener hitBox;
    private StatScaledArea damageCalc;

    public ApprenticeSkill2() {
        super();
    }

    @Override
    protected void freezeAllies() {
        Array<Entity> targets = TargetFinder.findInArea(caster, this.getStatJ());
        Iterator<Entity> targetIterator = targets.iterator();
        while (targetIterator.hasNext()) {
            Entity target = (Entity)targetIterator.next();
            Vector3 start = Pools2.obtainVector3().set(target.getPosition());
            // cosDeg(125) is about -0.574, so for Side.RIGHT start.x drops by about 1434. For any
            // other side it rises by the same amount.
            if (AiDispatcher.facingBetweenUnits(caster, target) == Side.RIGHT) {
                start.x += MathUtils.cosDeg(125f) * 2500f;
            } else {
                start.x -= MathUtils.cosDeg(125f) * 2500f;
            }

            // sinDeg(125) is about 0.819, which raises the start point by about 2048.
            start.z += 2500f * MathUtils.sinDeg(125f);
            Vector3 landing = Pools2.obtainVector3().set(target.getPosition());
            // The landing point is the unit's position flattened to z = 0, so the projectile ends
            // on the ground plane under the unit.
            landing.z = 0f;
            EventBus.post(EventFactory.create(ProjectileSpawns.spawnAndLaunch(caster, start, hitBox, getTargetMode(), target, landing, damageCalc), SoundEvent.hero_apprentice_skill2_hit.getAssetPath()));
            Pools2.freeVector3(landing);
        }

        // Energy is granted once per cast, not once per target. It is granted even when the area
        // held no units.
        EnergyBoost energyBoost = (EnergyBoost) caster.findSkill(SkillType.UNSTABLE_UNDERSTUDY_4);
        if (energyBoost != null) {
            energyBoost.addResource();
        }

        // The array came from TargetFinder and goes back to the pool only after every projectile
        // has been launched.
        Pools2.freeUnitArray(targets);
    }

    @Override
    protected void onInit() {
        super.onInit();
        this.hitBox = new ObjectListener(this.caster);
        this.damageCalc = new StatScaledArea(this, this.getDamageType(), StatSource.X);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
