/*
 * Launches a projectile that flies level along the caster's facing at the height and depth of the
 * nearest forward enemy's attach point. Hits are left to Skill3HitListener. The projectile gets no
 * target entity, only an aim point.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

public class Skill3ProjectileSkill extends AnimatedSkill3 {
	
    private ObjectListener hitCallback;
    private StatScaledArea targeter;
    private final int hitHeight;

    public Skill3ProjectileSkill() {
        hitHeight = 200;
    }
    
    @Override
	protected void onInit() {
    	targeter = new StatScaledArea(this, getDamageType(), StatSource.X);
    	hitCallback = new Skill3HitListener(this, caster);
		super.onInit();
	}
    
    @Override
	protected void freezeAllies() {
    	this.target = AiDispatcher.findNearestTargetInFront(caster);
    	// With no enemy ahead, nothing is launched.
    	if (target == null) {
    		return;
    	}
    	Vector3 pos = Pools2.obtainVector3();
    	AiDispatcher.computeAttachPoint(target, pos);
    	// Only x is overwritten, 4000 along the facing. For example, a caster at 300 facing right
    	// aims at 4300, while y and z stay on the target's attach point.
    	if (AiDispatcher.getFacing(this.caster) == Side.RIGHT) {
    		pos.x = this.caster.getPosition().x + 4000;
    	} else {
    		pos.x = this.caster.getPosition().x - 4000;
    	}
    	ProjectileSpawns.spawnAndLaunch(this.caster, null, hitCallback, SkillStats.getProjectileType(skillType), null, pos, targeter);
    	Pools2.freeVector3(pos);
    }
    

    @Override
	protected String getAnimationName() {
		return AnimationName.skill3.name();
		
    }

}
