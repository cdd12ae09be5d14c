/*
 * Applies campaign battle outcomes to a player's DataStore. completeBattle checks stamina, unlock
 * state and elite chances, then updates the level's Progression, hands out items, hero experience
 * and gold, and charges stamina, granting the same amount back as TEAM_XP. sweepBattles and
 * raidCampaign handle repeated clears. grantGoldReward and grantItemRewards split a reward into a
 * base part and an event part whenever EventManager reports a multiplier. The reset methods buy
 * back elite chances with diamonds, while getUnlockState and getFurthestLevel walk the chapter and
 * level grid using CampaignStats level counts.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Progression;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

import java.util.Collection;
import java.util.List;

public class CampaignManager {

	/**
	 * Returns the amount of stamina used
	 */
	public static int completeBattle(DataStore<?> data, CampaignDifficulty battleType, int chapter, int level, BattleResult result, int stars, Collection<ItemSummary> additionalLoot, Iterable<UnitType> usedHeroes) throws ClientErrorException {
		// All three checks below run before any mutation, so a rejected battle leaves the store
		// unchanged; levelString is also the stat key that holds the elite chances remaining for
		// this level.
		final String levelString = CampaignStats.getKey(battleType, chapter, level);

		/// Check that the player has enough stamina for the battle
		if (data.getUnitCount(CurrencyType.STAMINA) < CampaignStats.getStaminaCost(battleType, chapter, level)) {
			throw new ClientErrorException(ErrorCode.NOT_ENOUGH_STAMINA);
		}

		/// Check that the level is unlocked
		if (!isUnlocked(data, battleType, chapter, level)) {
			throw new ClientErrorException(ErrorCode.CAMPAIGN_LEVEL_LOCKED);
		}

		if (battleType == CampaignDifficulty.ELITE) {
			// An elite level needs a positive value in its per-level stat; zero means every chance
			// has been used.
			if (data.getStatDefault(levelString) == 0) {
				throw new ClientErrorException(ErrorCode.NOT_ENOUGH_DAILY_CHANCES);
			}
		}

		// The Progression level field holds the best star count, stars counts clears at that best
		// count, and xp counts total wins.
		Progression progression = data.getProgression(battleType, chapter, level);
		if (result == BattleResult.WIN) {
			// currentExp is read before the increment below, so grantItemRewards sees the wins
			// before this one; on a first win it is 0.
			final int currentExp = progression.getXp();
			final int currentStars = progression.getLevel();
			// Example: with a best of 2, a 3-star win sets level 3 and resets stars to 1, a 2-star
			// win raises stars by one, and a 1-star win changes neither.
			if (stars > currentStars) {
				progression.setLevel(stars);
				progression.setStars(1);
			} else if (stars == currentStars) {
				progression.setStars(progression.getStars() + 1);
			}

			progression.setXp(progression.getXp() + 1); // Campaign battles completed
			progression.setTimestamp(GameTime.serverNow());

			/// Give the player item rewards
			BattleMode battleMode = toCampaignType(battleType);
			grantItemRewards(data, battleType, chapter, level, battleMode, additionalLoot, currentExp);
			// The flag is set to true only when LootCalculator finds no positive loot in
			// additionalLoot.
			data.setFlag(ProfileFlag.NO_LOOT_LAST_BATTLE, !LootCalculator.hasPositiveLoot(additionalLoot));

			/// Split the level's hero experience among the heroes used
			final int goldReward = CampaignStats.getExperience(battleType, chapter, level);
			
			// usedHeroes is only Iterable, so it is counted by walking it; it is walked again
			// below and must therefore be re-iterable.
			int usedHeroesCount = 0;
			for (@SuppressWarnings("unused") UnitType unitType : usedHeroes) {
				usedHeroesCount++;
			}
			// Integer division, with max guarding against zero heroes: 100 shared by 3 heroes
			// gives 33 each and the remainder of 1 is dropped. With no heroes the loop below
			// grants nothing.
			final int goldPerHero = goldReward / Math.max(1, usedHeroesCount);
			for (UnitType unitType : usedHeroes) {
				EquipmentRules.addHeroExp(unitType, goldPerHero, data);
			}

			/// Give the gold reward, split off any event bonus
			grantGoldReward(data, battleType, chapter, level, 1, battleMode);

			// An elite chance and the elite counter are consumed only on a win; a loss still costs
			// stamina below but keeps the chance.
			if (battleType == CampaignDifficulty.ELITE) {
				// Use up an elite chance
				data.decrementStatDefault(CampaignStats.getKey(battleType, chapter, level));

				// Update elite counter
				data.incrementCounter("campaign_elite");
			}

			// Update counter for campaign battles of any difficulty
			data.incrementCounter("campaign_any");
		}

		// A win costs the level's full stamina cost. A loss costs 1, or 2 on elite when the WW_1_0
		// flag is set.
		final int staminaCost;
		if (result == BattleResult.WIN) {
			staminaCost = CampaignStats.getStaminaCost(battleType, chapter, level);
		} else {
			if (data.hasFlag(ProfileFlag.WW_1_0) && battleType == CampaignDifficulty.ELITE) {
				staminaCost = 2;
			} else {
				staminaCost = 1;
			}
		}
		CurrencyUtil.spendCurrency(data, CurrencyType.STAMINA, staminaCost, battleType + " campaign", Integer.toString(chapter), Integer.toString(level));
		// TEAM_XP granted always equals the stamina spent.
		CurrencyUtil.grantCurrency(data, CurrencyType.TEAM_XP, staminaCost, false, battleType + " campaign", Integer.toString(chapter), Integer.toString(level));

		// Update quest counters
		switch (battleType) {
			// Quest counters sit outside the win check, so losses count toward them too.
			case NORMAL:
				data.setFlag(ProfileFlag.CAMPAIGN_BATTLES_DONE, data.getCounter(ProfileFlag.CAMPAIGN_BATTLES_DONE) + 1);
				break;
			case ELITE:
				data.setFlag(ProfileFlag.ELITE_CAMPAIGN_BATTLES_DONE, data.getCounter(ProfileFlag.ELITE_CAMPAIGN_BATTLES_DONE) + 1);
				break;
			default:
				break;
		}

		// The caller gets the stamina actually charged, which differs from the level cost on a
		// loss.
		return staminaCost;
	}

	/**
	 * Returns null before any change when an elite level has fewer chances left than times.
	 * Otherwise it applies times clears at once and returns the experience vials.
	 */
	public static List<ItemSummary> sweepBattles(DataStore<?> data, CampaignDifficulty battleType, int dungeon, int level, int times, Collection<ItemSummary> additionalLoot) {
		/// Verify it's ok to sweep the battle
		if (battleType == CampaignDifficulty.ELITE) {
			if (data.getStatDefault(CampaignStats.getKey(battleType, dungeon, level)) < times) {
				return null;
			}
			// Counters and the chance stat move by times in a single step, unlike the per-battle
			// increments in completeBattle.
			data.setCounter("campaign_elite", data.getCounter("campaign_elite") + times);

			String levelString = CampaignStats.getKey(battleType, dungeon, level);
			data.setStatDefault(levelString, data.getStatDefault(levelString) - times);
		}

		// Update counter for campaign battles of any difficulty
		data.setCounter("campaign_any", data.getCounter("campaign_any") + times);

		// Once we're here, the battle should complete. Update progression.
		Progression prog = data.getProgression(battleType, dungeon, level);
		// Read before xp is raised, for the same first-win rule that grantItemRewards applies in
		// completeBattle.
		final int currentExp = prog.getXp();
		// Sweeping adds to the clear count but leaves the best star count (level) untouched.
		prog.setStars(prog.getStars() + times);
		prog.setXp(prog.getXp() + times); // Campaign battles completed
		prog.setTimestamp(GameTime.serverNow());

		/// Add additional loot rewards (including items)
		BattleMode battleMode = toCampaignType(battleType);
		grantGoldReward(data, battleType, dungeon, level, times, battleMode);
		grantItemRewards(data, battleType, dungeon, level, battleMode, additionalLoot, currentExp);

		/// Give xp vials to the player
		int baseExp = LootCalculator.getBaseStageExperience(data, battleType, dungeon, level) * times;
		// The base stage experience is scaled by times before it is turned into vials; that list
		// is the method's return value.
		List<ItemSummary> allVials = LootCalculator.expVialsFromXp(data, baseExp, battleType, dungeon, level);

		// Update quest counters
		switch (battleType) {
			case NORMAL:
				data.setFlag(ProfileFlag.CAMPAIGN_BATTLES_DONE, data.getCounter(ProfileFlag.CAMPAIGN_BATTLES_DONE) + times);
				break;
			case ELITE:
				data.setFlag(ProfileFlag.ELITE_CAMPAIGN_BATTLES_DONE, data.getCounter(ProfileFlag.ELITE_CAMPAIGN_BATTLES_DONE) + times);
				break;
			default:
				break;
		}

		return allVials;
	}

	private static void grantGoldReward(DataStore<?> data, CampaignDifficulty battleType, int dungeon, int level, int times, BattleMode battleMode) {
		// The base campaign gold is multiplied by the number of clears being paid out.
		int goldReward = LootCalculator.sumCampaignLoot(battleType, dungeon, level) * times;
		int multiplier = EventManager.getCurrencyMultiplier(battleMode, CurrencyType.GOLD);
		// A multiplier of 1 means no event applies, so the whole sum is one grant under the
		// campaign source.
		if (multiplier == 1) {
			CurrencyUtil.grantCurrency(data, CurrencyType.GOLD, goldReward, false, battleType + " campaign", Integer.toString(dungeon), Integer.toString(level));
		} else {
			int pubReward;
			int eventReward;
			EventDetails eventDetails = EventManager.getActiveEvent(battleMode);
			if (eventDetails == null) {
				// Event ended, don't double loot
				pubReward = goldReward;
			} else {
				// Example: 300 gold with multiplier 3 gives 100 as base and 200 as event gold; 301
				// gives 100 and 201, because the division remainder goes to the event part. If the
				// event has already ended, all of it stays base and no event grant is made.
				pubReward = goldReward / multiplier;
			}
			eventReward = goldReward - pubReward;
			CurrencyUtil.grantCurrency(data, CurrencyType.GOLD, pubReward, false, battleType + " campaign", Integer.toString(dungeon), Integer.toString(level));
			if (eventDetails != null) {
				CurrencyUtil.grantCurrency(data, CurrencyType.GOLD, eventReward, false, "Event", eventDetails.type.name(), Long.toString(eventDetails.endTime));
			}
		}
	}

	private static void grantItemRewards(DataStore<?> data, CampaignDifficulty battleType, int dungeon, int level, BattleMode battleMode, Collection<ItemSummary> additionalLoot, int currentExp) {
		for (ItemSummary additionalRewardStack : additionalLoot) {
			int multiplier = EventManager.getItemMultiplier(battleMode, additionalRewardStack.item);
			// When currentExp is 0 or less (no earlier win), the full stack is granted under the
			// campaign source with no event split.
			if (multiplier == 1 || currentExp <= 0) {
				// No event, doesn't apply, or they never got the non-event loot, give full loot
				data.addItem(additionalRewardStack.item, additionalRewardStack.count, false, battleType + " campaign", Integer.toString(dungeon), Integer.toString(level));
			} else {
				// Possible event, divide
				int pubReward;
				int eventReward;
				EventDetails eventDetails = EventManager.getActiveEvent(battleMode);
				if (eventDetails == null) {
					// Event ended, don't double loot
					pubReward = additionalRewardStack.count;
				} else {
					// Same split as for gold: the base share is count divided by multiplier, and
					// the remainder of the division goes to the event grant.
					pubReward = additionalRewardStack.count / multiplier;
				}
				eventReward = additionalRewardStack.count - pubReward;
				data.addItem(additionalRewardStack.item, pubReward, false, battleType + " campaign", Integer.toString(dungeon), Integer.toString(level));
				if (eventDetails != null) {
					data.addItem(additionalRewardStack.item, eventReward, false, "Event", eventDetails.type.name(), Long.toString(eventDetails.endTime));
				}
			}
		}
	}

	public static int raidCampaign(DataStore<?> data, CampaignDifficulty battleType, int chapter, int level, int raidTimes) throws ClientErrorException {
		// Checks run in order (tickets, stamina, VIP level for multi-raids, elite chances, 3-star
		// or global unlock), and all of them come before anything is spent.
		int requiredStamina = CampaignStats.getStaminaCost(battleType, chapter, level) * raidTimes;
		String levelString = CampaignStats.getKey(battleType, chapter, level);

		/// Check to make sure the player can raid the level
		if (data.getItemCount(ItemType.RAID_TICKET) < raidTimes) {
			throw new ClientErrorException(ErrorCode.NOT_ENOUGH_RAID_TICKETS);
		}
		if (data.getUnitCount(CurrencyType.STAMINA) < requiredStamina) {
			throw new ClientErrorException(ErrorCode.NOT_ENOUGH_STAMINA);
		}

		if (raidTimes > 1) {
			// More than one raid needs a VIP level at least as high as the first level that grants
			// the RAID_10 perk.
			int multiCampaignLevel = VIPStats.getFirstLevelWithPerk(BonusType.RAID_10);
			if (data.getVipLevel() < multiCampaignLevel) {
				throw new ClientErrorException(ErrorCode.FEATURE_NOT_UNLOCKED);
			}
		}

		if (battleType == CampaignDifficulty.ELITE) {
			if (data.getStatDefault(levelString) < raidTimes) {
				throw new ClientErrorException(ErrorCode.NOT_ENOUGH_DAILY_CHANCES);
			}
		}

		Progression progress = data.getProgression(battleType, chapter, level);
		// Raiding needs a best of 3 stars on this level unless CAMPAIGN_UNLOCKED is set. This
		// method spends tickets and stamina but changes no progression and grants no loot.
		if (progress.getLevel() < 3 && !data.hasFlag(ProfileFlag.CAMPAIGN_UNLOCKED)) {
			throw new ClientErrorException(ErrorCode.CAMPAIGN_LEVEL_RAID_LOCKED);
		}

		// Remove a raid ticket
		data.removeItem(ItemType.RAID_TICKET, raidTimes, battleType + " campaign", Integer.toString(chapter), Integer.toString(level));

		// Spend the stamina to pay for the raid
		CurrencyUtil.spendCurrency(data, CurrencyType.STAMINA, requiredStamina, battleType + " campaign", Integer.toString(chapter), Integer.toString(level));
		CurrencyUtil.grantCurrency(data, CurrencyType.TEAM_XP, requiredStamina, false, battleType + " campaign", Integer.toString(chapter), Integer.toString(level));

		return requiredStamina;
	}

	public static boolean hasResetsLeft(DataStore<?> data, int chapter, int level) {
		String levelString = CampaignStats.getKey(chapter, level);
		// The reset count is kept under the difficulty-less key and is compared with the limit
		// that DailyResetRules.getResetCost returns for that key.
		return data.getCounter(levelString) < DailyResetRules.getResetCost(data, levelString);
	}

	public static int getResetCost(DataStore<?> data, int chapter, int level) {
		String levelString = CampaignStats.getKey(chapter, level);
		int counter = data.getCounter(levelString);

		// The diamond price depends on how many resets have already been used, as read from the
		// counter.
		return CampaignStats.getResetCost(counter);
	}

	public static void resetCampaignLevel(DataStore<?> data, int chapter, int level) throws ClientErrorException {
		String levelString = CampaignStats.getKey(chapter, level);
		// Two keys are in play: the difficulty-less one counts resets bought, and the elite one
		// holds the remaining chances.
		String eliteKey = CampaignStats.getKey(CampaignDifficulty.ELITE, chapter, level);
		int counter = data.getCounter(levelString);

		if (counter >= DailyResetRules.getResetCost(data, levelString)) {
			throw new ClientErrorException(ErrorCode.NO_ELITE_CAMPAIGN_RESETS_LEFT);
		}

		int resetCost = CampaignStats.getResetCost(counter);
		
		CurrencyUtil.spendCurrency(data, CurrencyType.DIAMONDS, resetCost, "reset elite level");
		// The chance stat is set to the full limit rather than added to, so unused chances do not
		// stack.
		data.setStatDefault(eliteKey, DailyResetRules.getChanceLimit(eliteKey));
		data.incrementCounter(levelString);
	}

	public static int getStars(DataStore<?> data, CampaignDifficulty diff, int chapter, int level) {
		Progression resultProgression = data.getProgression(diff, chapter, level);
		// A missing Progression counts as 0 stars; isThreeStars and the other callers call
		// getLevel with no such guard.
		return (resultProgression == null) ? 0 : resultProgression.getLevel();
	}

	public static boolean isChapterComplete(DataStore<?> data, CampaignDifficulty diff, int chapter) {
		int levelCount = CampaignStats.getLevelCount(diff, chapter);
		// A chapter counts as complete once its last level (levelCount - 1) has at least one star.
		int resultLevel = getStars(data, diff, chapter, levelCount - 1);
		return resultLevel > 0;
	}

	public static boolean isUnlocked(DataStore<?> data, CampaignDifficulty diff, int chapter, int level) {
		return getUnlockState(data, diff, chapter, level) == CampaignUnlockState.UNLOCKED;
	}

	public static CampaignUnlockState getUnlockState(DataStore<?> data, CampaignDifficulty diff, int chapter, int level) {
		// The order of the checks matters: CAMPAIGN_UNLOCKED overrides everything, then come the
		// team level, the elite unlock, the normal counterpart of this level, and finally the very
		// first level.
		if (data.hasFlag(ProfileFlag.CAMPAIGN_UNLOCKED)) {
			return CampaignUnlockState.UNLOCKED;
		} else if (diff == CampaignDifficulty.NORMAL && !UnlockStats.isUnlockedAtLevel(data, chapter)) {
			return CampaignUnlockState.TEAM_LEVEL_NOT_HIGH_ENOUGH;
		} else if (diff == CampaignDifficulty.ELITE && !UnlockStats.isUnlocked(Unlockable.ELITE_CAMPAIGN, data)) {
			return CampaignUnlockState.ELITE_CAMPAIGN_LOCKED;
		} else if (diff == CampaignDifficulty.ELITE && getStars(data, CampaignDifficulty.NORMAL, chapter, level) == 0) {
			return CampaignUnlockState.NORMAL_CHAPTER_NOT_COMPLETE;
		} else if (chapter == 0 && level == 0) {
			// First level, it's unlocked
			return CampaignUnlockState.UNLOCKED;
		} else {
			int previousLevel;
			// The previous level is the one before this, or the last level of the prior chapter by
			// NORMAL count: chapter 2, level 0 steps back to chapter 1, level count minus 1.
			if (level != 0) {
				previousLevel = level - 1;
			} else {
				chapter--;
				previousLevel = CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, chapter) - 1;
			}

			if (diff == CampaignDifficulty.ELITE) {
				// On elite, the walk goes back until it reaches a level that isBossLevel accepts.
				// If it reaches chapter 0, level 0 first, there is no earlier elite level and this
				// one is unlocked.
				while (!CampaignStats.isBossLevel(diff, chapter, previousLevel)) {
					if (previousLevel == 0 && chapter == 0) {
						// No elite level before this one: it is the first, unlocked
						return CampaignUnlockState.UNLOCKED;
					}
					if (previousLevel == 0) {
						chapter--;
					}
					if (previousLevel == 0) {
						previousLevel = CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, chapter) - 1;
					} else {
						previousLevel--;
					}
				}
			}

			// The level is unlocked once the nearest earlier playable level has any stars.
			if (getStars(data, diff, chapter, previousLevel) == 0) {
				return CampaignUnlockState.PREVIOUS_LEVEL_NOT_COMPLETE;
			}

			return CampaignUnlockState.UNLOCKED;
		}
	}
	
	/**
	 * Any difficulty other than NORMAL or ELITE maps to null, and that null is what reaches
	 * EventManager.
	 */
	public static BattleMode toCampaignType(CampaignDifficulty diff) {
		switch (diff) {
		case NORMAL:
			return BattleMode.CAMPAIGN;
		case ELITE:
			return BattleMode.ELITE_CAMPAIGN;
		default:
			return null;
		}
	}

	public static CampaignDifficulty toBattleType(BattleMode mode) {
		switch (mode) {
		case CAMPAIGN:
			return CampaignDifficulty.NORMAL;
		case ELITE_CAMPAIGN:
			return CampaignDifficulty.ELITE;
		default:
			return null;
		}
	}

	/**
	 * Scans chapters in order and stops at the first counted level whose xp is 0 or less; on elite
	 * only boss levels are counted. lastLevel and resultChapter record the last played level seen.
	 */
	public static CampaignLevel getFurthestLevel(DataStore<?> data, CampaignDifficulty diff) {
		int resultLevel = 0;
		int chapter = 0;
		int lastLevel = -1;
		int resultChapter = 0;
		int level;

		outer:
		while (true) {
			// When every chapter has been scanned without finding an unplayed level, level becomes
			// -1 and chapter 0.
			if (chapter >= CampaignStats.getChapterCount(diff)) {
				// Every level has been played
				level = -1;
				chapter = 0;
				break;
			}
			for (level = 0; level < CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, chapter); level++) {
				Progression prog = data.getProgression(diff, chapter, level);
				// On elite, levels that don't exist are skipped
				if (CampaignStats.isBossLevel(diff, chapter, level) || diff != CampaignDifficulty.ELITE) {
					if (prog.getXp() <= 0) {
						// First level that has not been played yet
						break outer;
					}
					// Most recent played level
					lastLevel = level;
					resultChapter = chapter;
				}
			}
			chapter++;
		}

		// If the last played level ends its chapter, the result moves to the next chapter when the
		// team level unlocks it and stays on that last level otherwise; in any other case the
		// first unplayed level found is used.
		if (lastLevel == CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, resultChapter) - 1) {
			if (UnlockStats.isUnlockedAtLevel(data, resultChapter + 1)) {
				// We finished a chapter but not played the next, rotate there
				resultChapter++;
			} else {
				resultLevel = lastLevel;
			}
		} else {
			resultLevel = level;
			resultChapter = chapter;
		}

		// A result past the final chapter is clamped to the last level of the last chapter.
		if (resultChapter >= CampaignStats.getChapterCount(diff)) {
			// Past the last chapter, rotate them to the last one
			resultChapter = CampaignStats.getChapterCount(diff) - 1;
			resultLevel = CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, resultChapter) - 1;
		}

		return new CampaignLevel(toCampaignType(diff), resultChapter, resultLevel);
	}

	public static boolean isThreeStars(DataStore<?> data, CampaignDifficulty diff, int chapter, int level) {
		// Checks the best star count stored in the Progression level field.
		return data.getProgression(diff, chapter, level).getLevel() == 3;
	}
}
