/*
 * Runs one campaign level's battle and records its outcome. The constructor reads the level's
 * stored star count, builds three waves of enemies and rolls the level's loot, then hands both to
 * the battle. The loot items are spread across the enemies using the same random source. When the
 * battle ends, showResult turns the win, loss or retreat into rewards, a completion record in the
 * profile, a message to the server and a seed commit or restore. The victory and defeat dialogs
 * read the stored star count, the merged reward totals and the battle's wave and timer state.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.data.campaign.CampaignDrop;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.campaign.LootCalculator;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ResourceCounter;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CampaignAttack;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.FlagKey;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.ResponseCode;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.DefeatDialog;
import com.prirevik.dragonslayer.ui.dialog2.ReviewPromptDialog;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class CampaignAttackScreen extends RewardAnimationScreen {
	
	/**
	 * Star level stored for this level when the screen was built; showResult uses its own local
	 * count from the battle instead.
	 */
	private int stars = 0;
	private CampaignDifficulty difficulty;
	private int stageIndex;
	private int levelIndex;
	/**
	 * Filled only on a win, by merging the loot map, the extra list and the bonus; it stays empty
	 * after a loss or retreat.
	 */
	Map<ItemType, ItemSummary> rewardTotals = new HashMap<ItemType, ItemSummary>();
	
	// number of units defeated during this battle
	private int unitsDefeated;

	/**
	 * These three are set once by generateEnemies and read again in showResult.
	 */
	private Map<ItemType, ItemSummary> lootRewards;
	private Collection<ItemSummary> extraRewards;
	private ItemSummary bonusReward;
	
	public CampaignAttackScreen(Array<UnitStatBlock> team, CampaignDifficulty diff, int stageIndex, int levelIndex, GameRandom rand) {
		super("CampaignAttackScreen", CampaignManager.toCampaignType(diff));
		this.stageIndex = stageIndex;
		this.levelIndex = levelIndex;
		this.difficulty = diff;
		
		ResourceCounter progress = AppHolder.app.getPlayerState().getOrCreateStage(difficulty, stageIndex, levelIndex);
		if (progress == null) {
			// With no stored progress, the level counts as never starred, which
			// createVictoryDialog reads as a first attempt.
			this.stars = 0;
		} else {
			this.stars = progress.getLevel();
		}

		// GENERATE ENEMIES
		Array<Array<UnitStatBlock>> ens = generateEnemies(difficulty, stageIndex, levelIndex, rand);
		// generateEnemies also fills lootRewards, extraRewards and bonusReward, so it must run
		// before showResult reads them.
		setupBattle(team, ens, rand);
		// The level kind depends only on stage and level, so every difficulty of a level gets the
		// same chapter.
		model.setCombatChapter(CampaignStats.getLevelKind(stageIndex, levelIndex));
	}
	
	public CampaignAttackScreen(Array<UnitStatBlock> team, CampaignDifficulty diff, int stageIndex, int levelIndex) {
		// The default random comes from the profile's COMBAT seed, which showResult commits on a
		// win and reverts otherwise, so a lost attempt replays the same roll.
		this(team, diff, stageIndex, levelIndex, AppHolder.app.getPlayerState().getRewards().getGenerator(AudioTrack.COMBAT));
	}
	
	@Override
	protected void showResult(boolean killedEliteBoss, boolean retreated) {
		PlayerProfile profile = AppHolder.app.getPlayerState();
		
		// Reset the star count if you retreat.
		int stars = getStarRating();
		if (retreated) {
			stars = 0;
		}
		
		// A retreat outranks a boss kill, and anything else without the elite boss killed counts
		// as a loss.
		BattleResult result = BattleResult.LOSS;
		if (retreated) {
			result = BattleResult.RETREAT;
		} else if (killedEliteBoss) {
			result = BattleResult.WIN;
		}
			
		boolean firstWin = false;
		
		// apply and collect the rewards
		if (result == BattleResult.WIN) {
			ResourceCounter stage = profile.getOrCreateStage(difficulty, stageIndex, levelIndex);
			firstWin = stage.getXp() <= 0;
			
			// A repeat win adds the loot map to the profile here; a first win, judged by the stage
			// having no xp yet, does not. The bonus is applied on every win.
			if (!firstWin) {
				LootCalculator.applyLootCollection(profile, lootRewards.values());
			} else {	
				// Set the 1-1 defeated flag on the first win of the first level
				if (stageIndex == 0 && levelIndex == 0) {
					AppHolder.app.trackEvent(FlagKey.DEFEAT_1_1.name());
				}
			}
			LootCalculator.applySingleLoot(profile, bonusReward);
			LootCalculator.mergeLootCollection(rewardTotals, lootRewards.values());
			LootCalculator.mergeLootCollection(rewardTotals, extraRewards);
			LootCalculator.mergeLootEntry(rewardTotals, bonusReward);
		}
		

		
		Array<UnitType> heroes = new Array<UnitType>();
		for (UnitActor h : allies) {
			heroes.add(h.getUnitInfo().getKind());
		}
		
		// A rejected completion only shows the error code; the seed handling, the server message
		// and the result dialog below still run.
		try {
			CampaignManager.completeBattle(profile, difficulty, stageIndex, levelIndex, result, stars, rewardTotals.values(), heroes);	
		} catch (ClientErrorException e) {
			showErrorCode(e.getErrorCode());
		}

		// Example: a model score of 4 gives 5 completes on a win and 4 on a loss or retreat.
		int completes = model.getScore() + (result == BattleResult.WIN ? 1 : 0);
		
		// Only a win keeps the advanced LOOT and COMBAT generators; a loss or retreat restores
		// both.
		if (result == BattleResult.WIN) {
			profile.getRewards().markPending(AudioTrack.LOOT);
			profile.getRewards().markPending(AudioTrack.COMBAT);
		} else {
			profile.getRewards().restoreSeed(AudioTrack.LOOT);
			profile.getRewards().restoreSeed(AudioTrack.COMBAT);
		}
		
		CampaignAttack attack = DataConverters.buildSkillDefinition(difficulty, stageIndex, levelIndex, result, stars, rewardTotals.values(), heroes, completes, autoBattleEverUsed);
		// The count of defeated units is not a builder argument, so it is set on the message
		// afterwards.
		attack.unitsDefeated = unitsDefeated;

		AppHolder.app.getServerConnection().send(attack);

		super.showResult(result == BattleResult.WIN, retreated);
	}
	
	@Override
	protected BaseModalWindow createVictoryDialog() {

		// show the review prompt on the first attempt at the last level of the first normal stage
		if (stars == 0 && difficulty == CampaignDifficulty.NORMAL && stageIndex == 0 && levelIndex == CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, 0) - 1) {
			PlayerProfile profile = AppHolder.app.getPlayerState();
			if (profile.getSettings() == ResponseCode.NO_RESPONSE) {
				ReviewPromptDialog promptDialog = new ReviewPromptDialog();
				promptDialog.scheduleReviewPrompt();
			}
		}

		int gold = CampaignStats.getStaminaCost(difficulty, stageIndex, levelIndex);
		// Integer division shares the level's experience among the allies, and the max guards
		// against zero allies. Example: 100 xp across 3 allies gives 33 each.
		int xpEach = CampaignStats.getExperience(difficulty, stageIndex, levelIndex) / Math.max(1, allies.size); 

		int waveIndex = getCurrentStageIndex();
		int actualStars = getStarRating();
		// The same stored-star check is passed for both first-win flags of the victory screen.
		boolean firstWin = this.stars == 0;
		
		return new VictoryScreen(BattleMode.CAMPAIGN, rewardTotals.values(), goldWidget.getCount(), gold, allies, xpEach, waves,
				waveIndex, unitTimers, actualStars, firstWin, firstWin);
	}
	
	@Override
	protected BaseModalWindow createDefeatDialog() {
		return new DefeatDialog(allies, waves, getCurrentStageIndex(), unitTimers);
	}
	
    @Override
    public boolean isAutoFightAvailable() {
        // Auto fight is offered only once this exact difficulty, stage and level has three stars.
        return CampaignManager.isThreeStars(AppHolder.app.getPlayerState(), difficulty, stageIndex, levelIndex);
    }

	private Array<Array<UnitStatBlock>> generateEnemies(CampaignDifficulty difficulty, int stageIndex, int levelIndex, GameRandom rand) {
		Array<UnitStatBlock> allEntities = new Array<UnitStatBlock>();
		Array<UnitStatBlock> hpScaledEnemies = new Array<UnitStatBlock>();
		Array<Array<UnitStatBlock>> enemiesByWave = new Array<Array<UnitStatBlock>>();
		
		// There are always exactly three waves; a wave with no drops becomes an empty list.
		for (int wave = 0; wave < 3; wave++) {
			Array<UnitStatBlock> entities = new Array<UnitStatBlock>();

			for (CampaignDrop drop : CampaignStats.getDrops(difficulty, stageIndex, levelIndex, wave)) {
				 // All enemies of a level share one rarity, star count and level; only the unit
				 // type and the boss flag come from each drop.
				 UnitStatBlock stats = DamageUtil.createEntity(drop.getUnitType(), CampaignStats.getRarity(difficulty, stageIndex, levelIndex),
						CampaignStats.getEnemyStars(difficulty, stageIndex, levelIndex), CampaignStats.getEnemyLevel(difficulty, stageIndex, levelIndex), drop.isBoss());
				 entities.add(stats);
				 if (stats.isHpScaled()) {
					 hpScaledEnemies.add(stats);
				 }
			}
			// The flat list of every wave's enemies is the pool that item placement draws from.
			allEntities.addAll(entities);
			enemiesByWave.add(entities);
		}

		PlayerProfile p = AppHolder.app.getPlayerState();

		// loot
		lootRewards = LootCalculator.computeStageLootMap(p, difficulty, stageIndex, levelIndex);
		extraRewards = LootCalculator.computeStageLootList(p, difficulty, stageIndex, levelIndex);
		bonusReward = LootCalculator.computeRaidTicketLoot(p, difficulty);

		// Each single item is placed by its own draw. When any hp-scaled enemy exists, there is a
		// 0.5 chance to pick one of them; otherwise the pick is from all enemies, hp-scaled
		// included. Example: an entry with count 3 makes three draws and may land on one enemy
		// three times. The loot map goes first, then the extra list, then the bonus, so the same
		// seed reproduces the same placement.
		for (ItemSummary entry : lootRewards.values()) {
			for (int i = 0; i < entry.count; i++) {
				if (hpScaledEnemies.size > 0 && rand.nextFloat() < 0.5F) {
					hpScaledEnemies.get(rand.nextInt(hpScaledEnemies.size)).addUsage(entry.item);
				} else {
					allEntities.get(rand.nextInt(allEntities.size)).addUsage(entry.item);
				}
			}
		}
		for (ItemSummary drop : extraRewards) {
			for (int i = 0; i < drop.count; i++) {
				if (hpScaledEnemies.size > 0 && rand.nextFloat() < 0.5F) {
					hpScaledEnemies.get(rand.nextInt(hpScaledEnemies.size)).addUsage(drop.item);
				} else {
					allEntities.get(rand.nextInt(allEntities.size)).addUsage(drop.item);
				}
			}
		}
		// The bonus may be absent, and in that case nothing is placed for it.
		if (bonusReward != null) {
			for (int i = 0; i < bonusReward.count; i++) {
				if (hpScaledEnemies.size > 0 && rand.nextFloat() < 0.5F) {
					hpScaledEnemies.get(rand.nextInt(hpScaledEnemies.size)).addUsage(bonusReward.item);
				} else {
					allEntities.get(rand.nextInt(allEntities.size)).addUsage(bonusReward.item);
				}
			}
		}
		
		return enemiesByWave;
	}

	@Override
	protected void onHeroSelected(UnitActor actor) {
		UnitStatBlock selected = actor.getUnitInfo();
		// The value from computeGoldReward is added to the gold widget under the name xpGain; each
		// call also counts one unit defeated.
		int xpGain = LootCalculator.computeGoldReward(difficulty, selected.getKind(), selected.getLevel(), selected.getAscension(), selected.getState(), selected.isHpScaled());
		goldWidget.addCount(xpGain);
		this.unitsDefeated++;
		// The gold and the defeat count are updated before the base handling runs.
		super.onHeroSelected(actor);
	}
	
	public int getStageIndex() {
		return stageIndex;
	}
	
	public int getLevelIndex() {
		return levelIndex;
	}

}
