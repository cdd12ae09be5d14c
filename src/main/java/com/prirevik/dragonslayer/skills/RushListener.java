/*
 * Damages each of RushSkill's targets once, as the moving spawn passes it. It checks positions on
 * every progress update and records hits in the skill's hitTargets.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;

class RushListener extends ObjectListener {
   final RushSkill owner;
	    
   RushListener(RushSkill owner, Entity entity) {
      super(entity);
      this.owner = owner;
   }

   @Override
   public void onProgress(Spawn spawn, float from, float to) {      
	   for (Entity target : owner.targets) {
	    	if (target != null && !owner.hitTargets.contains(target, true)) {
	    		// A target is hit once the spawn is strictly past it in its facing direction:
	    		// facing right with the target at x 500, a spawn at x 500 waits and one at x 510
	    		// hits.
	    		if (!(((spawn.getPosition().x <= target.getPosition().x) && AiDispatcher.getFacing(spawn) == Side.RIGHT)) && !((spawn.getPosition().x >= target.getPosition().x) && AiDispatcher.getFacing(spawn) == Side.LEFT)) {
			        ActionConfig config = ActionConfig.obtain().copyFrom(owner.damage.getSequence());
			        DamageUtil.attackUnit(owner.caster, target, config, owner);   	
			        owner.hitTargets.add(target);
	    		}
	    	}
	    }
   }
}
