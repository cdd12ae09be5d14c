/*
 * Launches a crystal projectile from a bone of the caster's skeleton toward a target each time
 * freezeAllies runs. A target is chosen only when triggerCount is 0 and is reused on later calls.
 * The first shot carries attack-damage area damage; later shots carry CrystalTarget's zero-amount
 * config and land 40 units to the right, then to the left, of the target. The spawn bone rotates
 * through three crystal model names by triggerCount.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrystalSkill extends AnimatedSkill3 {

    /**
     * Bone names indexed by triggerCount modulo 3, so a fourth shot would reuse the first.
     */
    private static final String crystalModels[] = {"crystal08-f", "crystal01-b", "crystal07-f"};

    private StatScaledArea crystalDamage;

    private ActionSource crystalTarget;

    @Override
    protected void onInit() {
        super.onInit();

        // Amount is the caster's attack damage at init, scaled by stat K.
        crystalDamage = new StatScaledArea(this,
                ActionConfig.forType
                        (SkillStats.getDamageType(skillType),caster.getStat(ItemStat.ATTACK_DAMAGE)).setScale(getStatK()),
                StatSource.ATTACK_DAMAGE
                );
        crystalTarget = new CrystalTarget(this);
    }

    @Override
    protected void freezeAllies() {

        // Later triggers keep the target picked here and skip the area search.
        if (triggerCount == 0) {
            target = null;
            // Copied into a List so Collections.sort can order it.
            List<Entity> possibleTargets = new ArrayList<Entity>();
            for (Entity candidate : TargetFinder.findInArea(caster)) {
                possibleTargets.add(candidate);
            }
            // With more than one candidate, aim at the second one after
            // sorting; when facing left, the second to last one instead.
            if (possibleTargets.size() == 1) {
                target = possibleTargets.get(0);
            } else if (possibleTargets.size() > 1) {
                // After sorting with XPositionComparator, four candidates give index 1 when facing
                // right and index 2 when facing left: the second entry from each end.
                Collections.sort(possibleTargets, new XPositionComparator());
                target = possibleTargets.get(1);
                if (AiDispatcher.getFacing(caster) == Side.LEFT) {
                    target = possibleTargets.get(possibleTargets.size() - 2);
                }
            }
        }

        // With no target, no crystal is spawned on this trigger.
        if (target != null) {

            // Spawn crystal
            Vector3 position = Pools2.obtainVector3();
            placeCrystal(position);

            Vector3 targetPos = Pools2.obtainVector3();
            targetPos.set(target.getPosition());
            // Triggers 1 and 2 aim 40 units to either side; any other count aims at the target's
            // own position.
            if (triggerCount == 1) {
                targetPos.x += 40;
            } else if (triggerCount == 2) {
                targetPos.x -= 40;
            }

            // Only the first crystal deals the real damage.
            ActionSource payload = triggerCount == 0 ? crystalDamage : crystalTarget;

            ProjectileSpawns.spawnAndLaunch(caster, position, new ObjectListener(caster), SkillStats.getProjectileType(skillType),
                    null, targetPos, payload);
            // Both pooled vectors go back to the pool after the launch.
            Pools2.freeVector3(position);
            Pools2.freeVector3(targetPos);
        }
    }

    private void placeCrystal(Vector3 to) {
        to.set(caster.getPosition());
        boolean facingLeft = AiDispatcher.getFacing(caster) == Side.LEFT;
        // Modulo keeps the index in range for any triggerCount.
        String crystalName = crystalModels[triggerCount % crystalModels.length];
        ProjectileSpawns.applySkeletonBoneOffset(caster.getShape(), to, crystalName, facingLeft);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.attack.name();
    }
}
