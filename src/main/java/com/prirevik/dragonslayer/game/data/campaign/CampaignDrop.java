/*
 * Pairs a unit type with a boss flag; StageParser.parseDrops builds one per resolved
 * comma-separated entry of a stage cell.
 */
package com.prirevik.dragonslayer.game.data.campaign;

import com.prirevik.dragonslayer.arena.UnitType;

public class CampaignDrop {

	private UnitType unitType;
	private boolean boss;
	
	public CampaignDrop(UnitType unitType, boolean boss) {
		this.unitType       = unitType;
		this.boss           = boss;
	}

	public UnitType getUnitType() {
		return unitType;
	}
	
	public boolean isBoss() {
		return boss;
	}
}
