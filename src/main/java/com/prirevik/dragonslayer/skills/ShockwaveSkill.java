/*
 * Fires a projectile from the caster toward a point getStatJ units ahead on the x axis. The
 * projectile carries a damage zone that onInit builds once from the caster's attack damage, with
 * its scale set to getStatK.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.action.DamageType;

public class ShockwaveSkill extends AnimatedSkill3 {
    /**
     * Built in onInit, so onInit must run before freezeAllies.
     */
    private StatScaledArea damageZone;

    public ShockwaveSkill() {
        super();
    }

    // Launches the projectile towards a point in front of the caster.
    @Override
    protected void freezeAllies() {
        float f;
        Vector3 vector3 = Pools2.obtainVector3();
        vector3.set(this.caster.getPosition());
        float f0 = vector3.x;
        float f1 = this.getStatJ();
        if(AiDispatcher.getFacing((Entity)this.caster) == Side.RIGHT) {
            f = 1f;
        } else {
            f = -1f;
        }
        // The target x is the caster's x plus or minus getStatJ, depending on facing. At x 200
        // facing left with J 300, for example, the point is -100. Y and z stay the caster's.
        vector3.x = f0 + f * f1;
        ObjectListener objectListener = new ObjectListener(this.caster);
        EffectType s = getTargetMode();
        StatScaledArea statScaledArea = this.damageZone;
        // The second and fifth arguments are null, and the pooled vector is freed as soon as the
        // call returns.
        ProjectileSpawns.spawnAndLaunch(this.caster, null, objectListener, s, null, vector3, statScaledArea);
        Pools2.freeVector3(vector3);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.attack.name();
    }

    @Override
    protected void onInit() {
        super.onInit();
        DamageType i = SkillStats.getDamageType(this.skillType);
        // The config pairs the skill's damage type with the caster's current attack damage. Its
        // scale is then set to getStatK before it is wrapped with StatSource.ATTACK_DAMAGE.
        float f = this.caster.getStat(ItemStat.ATTACK_DAMAGE);
        ActionConfig actionConfig = ActionConfig.forType(i, f);
        this.damageZone = new StatScaledArea(this, actionConfig.setScale(this.getStatK()), StatSource.ATTACK_DAMAGE);
    }
}
