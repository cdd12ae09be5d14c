/*
 * Defines the catalogue of bonus kinds and two fixed classifications over them, each a switch with
 * a default of false. The two sets overlap on CLEAR_COLISEUM_COOLDOWN, PEDDLER_PERM,
 * DIAMONDS_ADMIRATION and YE_OLDE_PAWN_SHOPPE_PERM, and eight constants, such as VIP_TICKETS and
 * ALCHEMY, belong to neither.
 */
package com.prirevik.dragonslayer.game.data.misc;

public enum BonusType {
	VIP_TICKETS,
	RAID_TICKETS,
	STAMINA_PURCHASE,
	ALCHEMY,
	BONUS_DIAMOND_PERCENT,
	ELITE_RESET,
	FIGHT_PIT_RESET,
	COLISEUM_RESET,
	POWER_POINTS,
	BOOTY_CAVES,
	GUILD_COIN_BONUS,
	GUILD_RAID_GOLD_MULT,
	GUILD_ADMIRATION,
	EXPEDITION_RUN,
	MERCENARY_HALL_HEROES,
	EXPEDITION_GOLD_BONUS,
	USE_RAID_TICKETS,
	REFILL_POWER_POINTS,
	CLEAR_FIGHT_PIT_COOLDOWN,
	CLEAR_COLISEUM_COOLDOWN,
	RAID_10,
	ENCHANT_MAX,
	PEDDLER_PERM,
	DIAMONDS_ADMIRATION,
	YE_OLDE_PAWN_SHOPPE_PERM,
	SOUL_CHEST;
	
	/**
	 * True for the fifteen listed constants; a newly added constant returns false until it is
	 * added to this case list.
	 */
	public boolean isResettable() {
		switch(this) {
			case USE_RAID_TICKETS:
			case REFILL_POWER_POINTS:
			case CLEAR_FIGHT_PIT_COOLDOWN:
			case CLEAR_COLISEUM_COOLDOWN:
			case RAID_10:
			case ENCHANT_MAX:
			case PEDDLER_PERM:
			case DIAMONDS_ADMIRATION:
			case YE_OLDE_PAWN_SHOPPE_PERM:
			case SOUL_CHEST:
			case POWER_POINTS:
			case GUILD_COIN_BONUS:
			case GUILD_RAID_GOLD_MULT:
			case EXPEDITION_GOLD_BONUS:
			case EXPEDITION_RUN:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * True for seven constants, three of which (COLISEUM_RESET, BOOTY_CAVES, GUILD_ADMIRATION) are
	 * periodic but not resettable.
	 */
	public boolean isPeriodic() {
		switch(this) {
			case CLEAR_COLISEUM_COOLDOWN:
			case PEDDLER_PERM:
			case DIAMONDS_ADMIRATION:
			case YE_OLDE_PAWN_SHOPPE_PERM:
			case COLISEUM_RESET:
			case BOOTY_CAVES:
			case GUILD_ADMIRATION:
				return true;
			default:
				return false;
		}
	}
}
