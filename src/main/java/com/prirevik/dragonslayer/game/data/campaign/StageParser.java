/*
 * Holds the fields of one chapter's levels in separate IntMaps keyed by level index, written by
 * CampaignTable.setCell and read through CampaignTable's getters. Loot and stage setters parse the
 * comma-separated cell text when written, so getters hand back ready lists. Each getter falls back
 * to a fixed default when the level has no entry: enemy level and stars 1, stamina and experience
 * 6, not major, WHITE rarity, DEFAULT kind, and an empty list.
 */
package com.prirevik.dragonslayer.game.data.campaign;

import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StageParser {

	private IntMap<Integer> enemyLevels = new IntMap<Integer>();
	private IntMap<Integer> enemyStars = new IntMap<Integer>();
	private IntMap<Integer> staminaCosts = new IntMap<Integer>();
	private IntMap<Boolean> majors = new IntMap<Boolean>();
	private IntMap<Integer> expRewards = new IntMap<Integer>();
	private IntMap<List<CampaignDrop>> stageOne = new IntMap<List<CampaignDrop>>();
	private IntMap<List<CampaignDrop>> stageTwo = new IntMap<List<CampaignDrop>>();
	private IntMap<List<CampaignDrop>> stageThree = new IntMap<List<CampaignDrop>>();
	private IntMap<List<ItemType>> primaryLoot = new IntMap<List<ItemType>>();
	private IntMap<List<ItemType>> secondaryLoot = new IntMap<List<ItemType>>();
	private IntMap<Rarity> rarities = new IntMap<Rarity>();
	private IntMap<CampaignLevelKind> levelKinds = new IntMap<CampaignLevelKind>();

	public void setLevelKind(int level, CampaignLevelKind levelKind) {
	    this.levelKinds.put(level, levelKind);
	}

	public CampaignLevelKind getLevelKind(int level) {
	    return this.levelKinds.get(level, CampaignLevelKind.DEFAULT);
	}

	/**
	 * Counts levels with an ENEMY_LEVEL entry only; a level that appears only in other columns is
	 * not counted.
	 */
	public int getCount() {
		return enemyLevels.size;
	}
	
	public void setEnemyLevel(int level, int enemyLevel) {
		enemyLevels.put(level, enemyLevel);
	}

	public int getEnemyLevel(int level) {
		// The containsKey check keeps a missing level from unboxing a null Integer; the same
		// pattern guards the other boxed getters.
		return enemyLevels.containsKey(level) ? enemyLevels.get(level) : 1;
	}
	
	public void setEnemyStars(int level, int enemyStars) {
		this.enemyStars.put(level, enemyStars);
	}

	public int getEnemyStars(int level) {
		return enemyStars.containsKey(level) ? enemyStars.get(level) : 1;
	}
	
	public void setStaminaCost(int level, int staminaCost) {
		staminaCosts.put(level, staminaCost);
	}

	public int getStaminaCost(int level) {
		return staminaCosts.containsKey(level) ? staminaCosts.get(level) : 6;
	}

	public void setMajor(int level, boolean major) {
		majors.put(level, major);
	}

	public boolean isMajor(int level) {
		return majors.containsKey(level) ? majors.get(level) : false;
	}

	public void setExpReward(int level, int expReward) {
		expRewards.put(level, expReward);
	}

	public int getExpReward(int level) {
		return expRewards.containsKey(level) ? expRewards.get(level) : 6;
	}

	public void setRarity(int level, Rarity rarity) {
	    rarities.put(level, rarity);
	}
	
	public Rarity getRarity(int level) {
	    return rarities.containsKey(level) ? rarities.get(level) : Rarity.WHITE;
	}

	public void setPrimaryLoot(int level, String primary) {
		primaryLoot.put(level, parseItemTypes(primary));
	}

	/**
	 * Returns the stored list when present; a level with no entry gets the shared empty list.
	 */
	public List<ItemType> getPrimaryLoot(int level) {
		List<ItemType> result = primaryLoot.get(level);
		return result == null ? Collections.<ItemType>emptyList() : result;
	}

	public void setSecondaryLoot(int level, String secondary) {
		secondaryLoot.put(level, parseItemTypes(secondary));
	}

	public List<ItemType> getSecondaryLoot(int level) {
		List<ItemType> result = secondaryLoot.get(level);
		return result == null ? Collections.<ItemType>emptyList() : result;
	}

	public void setStageOne(int level, String stageOne) {
		this.stageOne.put(level, parseDrops(stageOne));
	}

	public List<CampaignDrop> getStageOne(int level) {
		List<CampaignDrop> result = stageOne.get(level);
		return result == null ? Collections.<CampaignDrop>emptyList() : result;
	}

	public void setStageTwo(int level, String stageTwo) {
		this.stageTwo.put(level, parseDrops(stageTwo));
	}

	public List<CampaignDrop> getStageTwo(int level) {
		List<CampaignDrop> result = stageTwo.get(level);
		return result == null ? Collections.<CampaignDrop>emptyList() : result;
	}

	public void setStageThree(int level, String stageThree) {
		this.stageThree.put(level, parseDrops(stageThree));
	}

	public List<CampaignDrop> getStageThree(int level) {
		List<CampaignDrop> result = stageThree.get(level);
		return result == null ? Collections.<CampaignDrop>emptyList() : result;
	}
	
	/**
	 * Splits on commas, trims each name and keeps only names that EnumLookup resolves, in cell
	 * order.
	 */
	private static List<ItemType> parseItemTypes(String text) {
		List<ItemType> result = new ArrayList<ItemType>();
		
		for (String unitName : text.split(",")) {
			ItemType type = EnumLookup.lookup(ItemType.class, unitName.trim().trim());
			if (type != null)
				result.add(type);
		}
		
		return result;
	}

	/**
	 * An entry that starts with [boss] after trimming marks a boss; the tag is removed and the
	 * rest trimmed again, so " [boss] X " becomes X with boss set. Names EnumLookup does not
	 * resolve are dropped, and the rest keep cell order.
	 */
	public static List<CampaignDrop> parseDrops(String text) {
		List<CampaignDrop> result = new ArrayList<CampaignDrop>();
		
		for (String unitName : text.split(",")) {
			unitName = unitName.trim();
			boolean boss = false;
			if (unitName.startsWith("[boss]")) {
				boss = true;
				unitName = unitName.replace("[boss]", "");
			}
			UnitType type = EnumLookup.lookup(UnitType.class, unitName.trim());
			if (type != null)
				result.add(new CampaignDrop(type, boss));
		}
		
		return result;
	}
	
}
