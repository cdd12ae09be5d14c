/*
 * Runs one battle on a chosen difficulty tier and reports its outcome. The constructor draws from
 * the COMBAT random generator to build the enemy groups, and spreads bonus loot across those
 * enemies. It then sets up the battle with the player's lineup and the same generator. showResult
 * works out the result and star count, records the run in the profile, settles the reward seeds
 * and sends the outcome to the server before the base class shows its dialog. The victory and
 * defeat dialogs are built from the survivors, waves and timers the base class tracked.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignDrop;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.DifficultyModeAttack;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.dialog2.DefeatDialog;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;

import java.util.Collection;

public class DifficultyAttackScreen extends RewardAnimationScreen {
    /**
     * Set by buildUnitGroups during construction, then used by showResult and the victory dialog.
     */
    private Collection<ItemSummary> bonusDrops;
    private Tier                   difficulty;
    private BattleMode             campaign;

    public DifficultyAttackScreen(Array<UnitStatBlock> lineup, BattleMode campaign, Tier difficulty) {
        super("DifficultyModeAttackScreen", campaign);
        this.difficulty = difficulty;
        this.campaign = campaign;
        this.commandAura = GameModes.getImmunity(campaign);

        // One generator is used first by buildUnitGroups and then by setupBattle. Swapping these
        // calls would change which enemies carry loot and how the battle rolls.
        GameRandom rng = AppHolder.app.getPlayerState().getRewards().getGenerator(AudioTrack.COMBAT);
        // buildUnitGroups reads difficulty, so the tier must be assigned above before this call.
        Array<Array<UnitStatBlock>> spawnGroups = buildUnitGroups(rng);
        setupBattle(lineup, spawnGroups, rng);
        model.setCombatChapter(GameModes.getDifficulty(campaign, difficulty));
    }

    @Override
    protected void showResult(boolean won, boolean retreated) {

        PlayerProfile profile = AppHolder.app.getPlayerState();

        int stars = this.getStarRating();
        // Retreating always records zero stars, whatever rating was reached.
        if (retreated) {
            stars = 0;
        }

        // Retreat takes precedence over a win, and anything else counts as a loss.
        BattleResult result = BattleResult.LOSS;
        if (retreated) {
            result = BattleResult.RETREAT;
        }
        else if (won) {
            result = BattleResult.WIN;
        }

        // Collects the kind of every ally still in the allies array.
        Array<UnitType> unitSurvivors = new Array<UnitType>();
        for (UnitActor unit : allies) {
            unitSurvivors.add(unit.getUnitInfo().getKind());
        }

        long now = GameTime.serverNow();
        // If the profile update fails, an error code is shown, but the result is still sent and
        // the base dialog still opens.
        try {
            GameModes.completeRun(profile, levelData, difficulty, result, stars, bonusDrops, unitSurvivors, now);
        }
        catch (ClientErrorException exception) {
            showErrorCode(exception.getErrorCode());
        }

        // Only a win adds one to the score sent to the server. For example, a score of 4 is sent
        // as 5 after a win and as 4 otherwise.
        int oldExp = model.getScore();
        int newExp = oldExp;
        if (result == BattleResult.WIN) {
            newExp++;
        }

        // On a win, both the loot and combat tracks are marked pending; DifficultyStartAction
        // refuses a new fight while rewards are pending. On any other result, both seeds are
        // restored instead.
        if (result == BattleResult.WIN) {
            profile.getRewards().markPending(AudioTrack.LOOT);
            profile.getRewards().markPending(AudioTrack.COMBAT);
        }
        else {
            profile.getRewards().restoreSeed(AudioTrack.LOOT);
            profile.getRewards().restoreSeed(AudioTrack.COMBAT);
        }

        DifficultyModeAttack attack = DataConverters.buildSpellDefinition(levelData, difficulty, result, stars, bonusDrops, unitSurvivors,
                newExp, autoBattleEverUsed, now);
        AppHolder.app.getServerConnection().send(attack);

        // The base class receives true only for a win, so a battle that was won but then retreated
        // from is shown as not won.
        super.showResult(result == BattleResult.WIN, retreated);
    }

    @Override
    protected BaseModalWindow createVictoryDialog() {
        // A divisor of at least 1 avoids division by zero when no allies remain. For example, a
        // bonus of 100 split among 3 allies gives 33 each, because integer division drops the
        // remainder.
        int winnerShareDivisor = Math.max(1, allies.size);

        int amountPerWinner = GameModes.getBonusAmount(levelData, difficulty) / winnerShareDivisor;

        int stars = getStarRating();
        final VictoryScreen dialog = new VictoryScreen(campaign, bonusDrops, goldWidget.getCount(), 0, allies, amountPerWinner,
                waves, getCurrentStageIndex(), unitTimers, stars, true, false);
        return dialog;
    }

    @Override
    protected BaseModalWindow createDefeatDialog() {
        return new DefeatDialog(allies, waves, getCurrentStageIndex(), unitTimers);
    }

    @Override
    public boolean isAutoFightAvailable() {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        // Auto battle depends on a per-level, per-tier flag in the player's profile.
        return profile.hasFlagFor(levelData, difficulty);
    }


    // ////////////////////////////////////////
    // Build stage enemy and loot
    // ////////////////////////////////////////

    private Array<Array<UnitStatBlock>> buildUnitGroups(GameRandom rng) {
        // Despite its name, this array gathers every enemy from every group. It is the fallback
        // pool for loot.
        Array<UnitStatBlock> bosses = new Array<UnitStatBlock>();
        Array<UnitStatBlock> uniqueEnemies = new Array<UnitStatBlock>();
        Array<Array<UnitStatBlock>> monsterGroups = new Array<Array<UnitStatBlock>>();
        // Builds one group per slot, from that slot's stage entries. Every enemy shares the level
        // and tier color, chance and stage values, and differs only in unit type and boss flag.
        for (int gi = 0; gi < GameModes.getMaxSlots(); gi++) {
            Array<UnitStatBlock> group = new Array<UnitStatBlock>();
            for (CampaignDrop drop : GameModes.getStageEntries(levelData, difficulty, gi)) {
                UnitStatBlock enemy = DamageUtil.createEntity(drop.getUnitType(), GameModes.getColor(levelData, difficulty),
                        GameModes.getChanceCount(levelData, difficulty), GameModes.getStageCount(levelData, difficulty),
                        drop.isBoss());
                group.add(enemy);
                // Enemies with scaled HP also go into the special pool that gets first chance at
                // loot.
                if (enemy.isHpScaled()) {
                    uniqueEnemies.add(enemy);
                }
            }
            bosses.addAll(group);
            monsterGroups.add(group);
        }

        // Variable loot rewards.
        // 50% of the time give it to a special enemy
        bonusDrops = GameModes.getRewards(AppHolder.app.getPlayerState(), levelData, difficulty);
        // Each unit of a drop's count is placed on its own. A drop of count 3 makes three separate
        // picks, and these may land on the same enemy.
        for (ItemSummary bonusDrop : bonusDrops) {
            for (int i = 0; i < bonusDrop.count; i++) {
                // If any special enemies exist, each unit has a 50% chance to go to a random one
                // of them. Otherwise, or on the other half of the roll, it goes to a random enemy
                // from the full pool.
                if (uniqueEnemies.size > 0 && rng.nextFloat() < 0.5f) {
                    int targetIndex = rng.nextInt(uniqueEnemies.size);
                    uniqueEnemies.get(targetIndex).addUsage(bonusDrop.item);
                }
                else {
                    int targetIndex = rng.nextInt(bosses.size);
                    bosses.get(targetIndex).addUsage(bonusDrop.item);
                }
            }
        }
        return monsterGroups;
    }

}
