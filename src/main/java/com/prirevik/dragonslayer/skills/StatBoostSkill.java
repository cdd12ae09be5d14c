package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.arena.SkillType;

/**
 * Passive skill whose bonuses are read as item stat bonuses. onComplete must supply a
 * StatBoostData before onInit, since onInit dereferences it. onInit then maps each non-null slot's
 * stat to its X/Y/Z/W value for the caster. getBoostValue gives the same per-slot value statically
 * from a skill type and inventory, with no instance.
 */
public class StatBoostSkill extends SkillBase implements ItemStatSource {

    private StatBoostData boostData;

    /**
     * Keyed by stat: if a stat fills two slots, the later slot's put overwrites the earlier one.
     */
    private ObjectMap<ItemStat, Float> boostValues = new ObjectMap<>();

    @Override
    protected void onInit() {
        if (this.boostData.firstStat != null) {
            this.boostValues.put(this.boostData.firstStat, Float.valueOf(SkillStats.getX(this.skillType, this.caster.getUnitInfo())));
        }
        if (this.boostData.secondStat != null) {
            this.boostValues.put(this.boostData.secondStat, Float.valueOf(SkillStats.getY(this.skillType, this.caster.getUnitInfo())));
        }
        if (this.boostData.thirdStat != null) {
            this.boostValues.put(this.boostData.thirdStat, Float.valueOf(SkillStats.getZ(this.skillType, this.caster.getUnitInfo())));
        }
        if (this.boostData.fourthStat != null) {
            this.boostValues.put(this.boostData.fourthStat, Float.valueOf(SkillStats.getW(this.skillType, this.caster.getUnitInfo())));
        }
    }

    @Override
    protected void onComplete(Object obj) {
        super.onComplete(obj);
        if (obj instanceof StatBoostData) {
            this.boostData = (StatBoostData) obj;
            return;
        }
        // Any argument other than StatBoostData is rejected with IllegalArgumentException.
        throw new IllegalArgumentException("StatBoostSkills require StatBoostData");
    }

    @Override
    public ObjectMap<ItemStat, Float> getItemBonuses() {
        // Returns the live map, so callers see the values filled in by onInit.
        return this.boostValues;
    }

    @Override
    protected boolean activate() {
        return false;
    }

    @Override
    public boolean isUsable() {
        return false;
    }

    /**
     * Slots are checked first to fourth and the first match wins, unlike the map where the last
     * slot wins. A stat in no slot yields 0, and obj must be a StatBoostData or the cast fails.
     */
    public static float getBoostValue(SkillType skillType, Inventory<?> inventory, ItemStat stat, Object obj) {
        StatBoostData data = (StatBoostData) obj;
        if (stat == data.firstStat) {
            return SkillStats.getX(skillType, inventory);
        }
        if (stat == data.secondStat) {
            return SkillStats.getY(skillType, inventory);
        }
        if (stat == data.thirdStat) {
            return SkillStats.getZ(skillType, inventory);
        }
        if (stat == data.fourthStat) {
            return SkillStats.getW(skillType, inventory);
        }
        return 0.0f;
    }
}
