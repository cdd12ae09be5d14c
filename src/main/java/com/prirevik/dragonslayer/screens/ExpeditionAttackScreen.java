/*
 * Runs one expedition node battle and writes its outcome back to the player's expedition state.
 * The constructor draws the COMBAT random generator from the reward state, then builds the enemy
 * lineup from the node's defender record, dropping fallen defenders and scattering item drops over
 * the rest, and splits the node's gold for the gold widget. When the fight ends, finishBattle
 * records the result, may persist each unit's health and energy, grants node rewards on a win,
 * settles the generator and sends an ExpeditionAttack message to the server. Both the defeat
 * dialog and exitToMap end in finishBattle.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.skills.ZombieSquireRevive;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.game.data.expedition.ExpeditionStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DefenderData;
import com.prirevik.dragonslayer.arena.ExpeditionAttack;
import com.prirevik.dragonslayer.arena.ExpeditionRunData;
import com.prirevik.dragonslayer.arena.HeroBattleData;
import com.prirevik.dragonslayer.arena.HeroData;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.MercenaryHeroData;
import com.prirevik.dragonslayer.arena.Modifier;
import com.prirevik.dragonslayer.arena.NodeReward;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.ExpeditionDialog;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.List;

public class ExpeditionAttackScreen extends RewardAnimationScreen {

    /**
     * Index into the expedition's defenders and nodeRewards lists for the node being fought.
     */
    private int expeditionIndex;
    /**
     * Gold added to the gold widget on each onHeroSelected call while a defender is still alive;
     * set by buildLineup.
     */
    private int goldPerUnit;
    /**
     * Gold added once no defender is alive: the per-unit share plus what integer division left
     * over.
     */
    private int goldRemainder;

    public ExpeditionAttackScreen(Array<UnitStatBlock> attackers, int expIndex) {
        super("ExpeditionAttackScreen", BattleMode.EXPEDITION);

        // The index must be stored before buildLineup runs, because it selects the defender record
        // and node reward.
        this.expeditionIndex = expIndex;

        // The same generator instance feeds buildLineup's item placement and then setupBattle, so
        // the battle continues the sequence after the item draws.
        GameRandom rand = AppHolder.app.getPlayerState().getRewards().getGenerator(AudioTrack.COMBAT);
        Array<Array<UnitStatBlock>> lineup = this.buildLineup(rand);

        this.setupBattle(attackers, lineup, rand);
        this.model.setCombatChapter(ExpeditionStats.getStage(expIndex));
        // The model starts disabled after the chapter is set.
        this.model.setEnabled(false);
    }

    @Override
    protected void startWave(int waveNumber) {
        // The superclass sets up the wave first; then each ally and each enemy goes through
        // handleZombieRevive.
        super.startWave(waveNumber);
        for (UnitActor ally : this.model.getAllies()) {
            this.handleZombieRevive(ally);
        }
        for (UnitActor enemy : this.model.getEnemies()) {
            this.handleZombieRevive(enemy);
        }
    }

    @Override
    public void onFinish() {
        // Regeneration is applied before the superclass finish runs.
        this.applyRegen();
        super.onFinish();
    }

    /**
     * Records the battle result. numHeroesSurvived counts the model's living allies but is forced
     * to 0 on retreat, and result is RETREAT on retreat, else WIN or LOSS. All per-unit
     * persistence and the coin, win and chest bookkeeping happen only when revertHeroes is true.
     * When it is false, only the generator seed is restored and the server message is sent. The
     * defeat dialog passes true for its second button or cancel and false for its first; exitToMap
     * passes a retreat with false.
     */
    public void finishBattle(boolean victory, boolean retreat, boolean revertHeroes) {
        PlayerProfile profile = AppHolder.app.getPlayerState();

        int numHeroesSurvived = this.model.getAllies().size;
        if (retreat) {
            numHeroesSurvived = 0;
        }

        BattleResult result = BattleResult.LOSS;
        if (retreat) {
            result = BattleResult.RETREAT;
        } else if (victory) {
            result = BattleResult.WIN;
        }

        ExpeditionRunData expeditionData = profile.getData().expedition;
        // This node's defender record, used both to persist enemy state and to build the server
        // message.
        DefenderData enemy = expeditionData.defenders.get(this.expeditionIndex);
        if (revertHeroes) {
            for (UnitActor hero : this.allies) {
                // Favorite units store their state in the mercenary record's per-mode data for
                // levelData, which is created on first use. Other heroes store it in their profile
                // stat block slots for levelData.
                if (hero.getUnitInfo().isFavorite()) {
                    MercenaryHeroData merc = profile.getBuildingInfo(this.levelData);
                    if (merc != null) {
                        HeroBattleData heroBattleData = merc.heroData.modePersistentData.get(this.levelData);
                        if (heroBattleData == null) {
                            heroBattleData = new HeroBattleData();
                            merc.heroData.modePersistentData.put(this.levelData, heroBattleData);
                        }
                        // Energy and health are rounded up and health is floored at 0, so 0.2 hp
                        // saves as 1 and -5 saves as 0.
                        heroBattleData.energy = (int) Math.ceil(hero.getMana());
                        heroBattleData.health = (int) Math.ceil(Math.max(0F, hero.getHp()));
                        // For ZOMBIE_SQUIRE, whether its ZOMBIE_SQUIRE_4 skill has revived is
                        // saved as a string; a missing or differently typed skill saves false.
                        if (hero.getUnitInfo().getKind() == UnitType.ZOMBIE_SQUIRE) {
                            SkillBase skill = hero.findSkill(SkillType.ZOMBIE_SQUIRE_4);
                            boolean revived = false;
                            if (skill instanceof ZombieSquireRevive) {
                                revived = ((ZombieSquireRevive) skill).revived;
                            }
                            heroBattleData.modifiers.put(Modifier.ZOMBIE_REVIVED, Boolean.toString(revived));
                        }
                    }
                } else {
                    UnitStatBlock heroStats = profile.findHero(hero.getUnitInfo().getKind());
                    if (heroStats != null) {
                        heroStats.setSlotLevel(this.levelData, (int) Math.ceil(hero.getMana()));
                        heroStats.setSlotValue(this.levelData, (int) Math.ceil(Math.max(0F, hero.getHp())));
                        if (hero.getUnitInfo().getKind() == UnitType.ZOMBIE_SQUIRE) {
                            SkillBase skill = hero.findSkill(SkillType.ZOMBIE_SQUIRE_4);
                            boolean revived = false;
                            if (skill instanceof ZombieSquireRevive) {
                                revived = ((ZombieSquireRevive) skill).revived;
                            }
                            heroStats.setSlotText(this.levelData, Modifier.ZOMBIE_REVIVED, Boolean.toString(revived));
                        }
                    }
                }
                // Heroes at 0 hp or below are removed from the expedition queue's heroes.
                if (hero.getHp() <= 0F) {
                    profile.getQueueState(LineupBattleType.EXPEDITION).heroes.remove(hero.getUnitInfo().getKind());
                }
            }
            for (UnitActor hero : this.enemies) {
                // Because of the break, each enemy's state goes only to the first defender record
                // of its hero type.
                for (HeroData heroData : enemy.heroes) {
                    if (heroData.heroType == hero.getUnitInfo().getKind()) {
                        HeroBattleData heroBattleData = heroData.modePersistentData.get(this.levelData);
                        if (heroBattleData == null) {
                            heroBattleData = new HeroBattleData();
                            heroData.modePersistentData.put(this.levelData, heroBattleData);
                        }
                        heroBattleData.energy = (int) Math.ceil(hero.getMana());
                        heroBattleData.health = (int) Math.ceil(Math.max(0F, hero.getHp()));
                        if (hero.getUnitInfo().getKind() == UnitType.ZOMBIE_SQUIRE) {
                            SkillBase skill = hero.findSkill(SkillType.ZOMBIE_SQUIRE_4);
                            boolean revived = false;
                            if (skill instanceof ZombieSquireRevive) {
                                revived = ((ZombieSquireRevive) skill).revived;
                            }
                            heroBattleData.modifiers.put(Modifier.ZOMBIE_REVIVED, Boolean.toString(revived));
                        }
                        break;
                    }
                }
            }

            // Only at node 0, and only while expeditionCoinChances is above 0, one chance is spent
            // to turn on coin payouts for this run.
            if (this.expeditionIndex == 0 && profile.getStatDefault("expeditionCoinChances") > 0) {
                expeditionData.givesOutCoins = true;
                profile.decrementStatDefault("expeditionCoinChances");
            }

            if (result == BattleResult.WIN) {
                expeditionData.nodesDefeated++;
                try {
                    // If granting rewards throws ClientErrorException, its error code is shown,
                    // but the counter and chest check below still run.
                    ExpeditionLogic.grantExpeditionRewards(profile, expeditionData.nodeRewards.get(this.expeditionIndex), this.expeditionIndex);
                } catch (ClientErrorException err) {
                    this.showErrorCode(err.getErrorCode());
                }
                profile.incrementCounter("expedition_any");
                // Without coin payouts, every third defeated node opens a chest: nodesDefeated
                // reaching 3, 6 or 9 each increments chestsOpened.
                if (!expeditionData.givesOutCoins && expeditionData.nodesDefeated % 3 == 0) {
                    expeditionData.chestsOpened++;
                }
            }
        }

        if (revertHeroes) {
            // ExpeditionStarter refuses to start another fight while the reward state reports
            // anything pending.
            profile.getRewards().markPending(AudioTrack.COMBAT);
        } else {
            profile.getRewards().restoreSeed(AudioTrack.COMBAT);
        }

        ExpeditionAttack server = DataConverters.buildTriggerDefinition(result, numHeroesSurvived, this.autoBattleEverUsed, revertHeroes, this.expeditionIndex);

        // Defender records are matched to enemy units by hero type before sending.
        for (UnitActor unit : this.enemies) {
            for (HeroData hero : enemy.heroes) {
                if (hero.heroType == unit.getUnitInfo().getKind()) {
                    server.defenderHeroes.add(hero);
                }
            }
        }

        // Favorites are sent as their mercenary hero data and other allies as a saved-unit
        // conversion of their profile hero; units with no record are left out.
        for (UnitActor unit : this.allies) {
            if (unit.getUnitInfo().isFavorite()) {
                MercenaryHeroData merc = profile.getBuildingInfo(this.levelData);
                if (merc != null) {
                    server.attackerHeroes.add(merc.heroData);
                }
            } else {
                UnitStatBlock unitBlock = profile.findHero(unit.getUnitInfo().getKind());
                if (unitBlock != null) {
                    server.attackerHeroes.add(DataConverters.toSavedUnit(unitBlock));
                }
            }
        }

        AppHolder.app.getServerConnection().send(server);
    }

    @Override
    protected BaseModalWindow createVictoryDialog() {
        // Non-currency drops become item summaries. A GOLD drop sets the coin count, with a later
        // gold drop replacing an earlier one, and other currencies are not shown.
        int numHeroesSurvived = this.model.getAllies().size;
        NodeReward reward = game.getPlayerState().getData().expedition.nodeRewards.get(this.expeditionIndex);
        List<ItemSummary> items = new ArrayList<>();
        int coins = 0;
        for (Reward rew : reward.rewardDrops) {
            if (rew.itemType == ItemType.DEFAULT) {
                if (rew.currency == CurrencyType.GOLD) {
                    coins = rew.amount;
                }
            } else {
                ItemSummary sum = new ItemSummary();
                sum.count = rew.amount;
                sum.item = rew.itemType;
                items.add(sum);
            }
        }
        return new ExpeditionDialog(this, items, coins, 0, this.allies, 0, this.waves, this.getCurrentStageIndex(), this.unitTimers, numHeroesSurvived, true, true);
    }

    @Override
    protected BaseModalWindow createDefeatDialog() {
        // Button 1 undoes the attack and button 2 keeps it; ExpeditionButtonListener turns each
        // choice into a finishBattle call.
        TwoButtonDialog defeatDialog = new TwoButtonDialog(TextKeys.defeat.toString(), true);
        defeatDialog.setButton1Text(TextKeys.undoAttack);
        defeatDialog.setButton2Text(TextKeys.keepAttack);
        defeatDialog.setMessage(TextKeys.expeditionLossWarning);
        defeatDialog.setCallback(new ExpeditionButtonListener(this));
        return defeatDialog;
    }

    @Override
    protected void exitToMap() {
        // Leaving for the map counts as a retreat with no unit state persisted, so the generator
        // seed is restored.
        this.finishBattle(false, true, false);
        super.exitToMap();
    }

    @Override
    public boolean isAutoFightAvailable() {
        return true;
    }

    @Override
    protected void onHeroSelected(UnitActor hero) {
        // While any defender lives, each call adds goldPerUnit; once none remain, it adds
        // goldRemainder.
        if (this.model.hasLivingDefender()) {
            this.goldWidget.addCount(this.goldPerUnit);
        } else {
            this.goldWidget.addCount(this.goldRemainder);
        }
        super.onHeroSelected(hero);
    }

    /**
     * Builds a single wave holding this node's defenders. A defender whose saved health for
     * levelData is 0 or below is skipped, unless the value is exactly -1; defenders with no saved
     * data always fight. Each item drop then picks a random defender once per unit of amount, so a
     * drop of 3 makes three draws from rand.
     */
    private Array<Array<UnitStatBlock>> buildLineup(GameRandom rand) {
        Array<Array<UnitStatBlock>> lineup = new Array<>();
        Array<UnitStatBlock> defenders = new Array<>();
        ExpeditionRunData expeditionData = game.getPlayerState().getData().expedition;
        DefenderData def = expeditionData.defenders.get(this.expeditionIndex);
        for (HeroData heroData : def.heroes) {
            if (heroData.modePersistentData.containsKey(this.levelData)) {
                HeroBattleData battleData = heroData.modePersistentData.get(this.levelData);
                if (battleData.health.intValue() <= 0 && battleData.health.intValue() != -1) {
                    continue;
                }
            }
            defenders.add(DataConverters.toRuntimeUnit(heroData));
        }
        lineup.add(defenders);
        NodeReward nodeRewards = expeditionData.nodeRewards.get(expeditionIndex);
        for (Reward reward : nodeRewards.rewardDrops) {
            if (reward.itemType == ItemType.DEFAULT) {
                if (reward.currency == CurrencyType.GOLD) {
                    // Gold is split across the defenders; the remainder share also takes what the division leaves over
                    this.goldPerUnit = reward.amount / Math.max(1, defenders.size);
                    // Example: 100 gold over 3 defenders gives goldPerUnit 33 and goldRemainder
                    // 100 + 33 - 99 = 34, so shares of 33, 33 and 34 add up to 100.
                    this.goldRemainder = reward.amount + goldPerUnit - (goldPerUnit * defenders.size);
                }
            } else {
                for (int i = 0; i < reward.amount.intValue(); i++) {
                    UnitStatBlock target = defenders.get(rand.nextInt(defenders.size));
                    target.addUsage(reward.itemType);
                }
            }
        }
        return lineup;
    }
}
