/*
 * Runs one crypt raid battle against the defending heroes sent by the server, then reports how it
 * went. The constructor turns the response's heroes into a single enemy wave, leaving out any with
 * stored health that marks them dead. It seeds the battle from the CRYPT_RAID generator. During
 * the fight, selecting a hero adds gold, and each wave start applies zombie-revive handling to
 * every unit. At the end, showResult writes each enemy's remaining health back into the server's
 * hero entries and grants rewards locally. It then sends a CryptRaidAttack report before the base
 * class shows the result dialog.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.skills.ZombieSquireRevive;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.MiscMultipliers;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.campaign.CryptRaidRewards;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.CryptRaidAttack;
import com.prirevik.dragonslayer.arena.HeroBattleData;
import com.prirevik.dragonslayer.arena.HeroData;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.Modifier;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.StartCryptRaidAttackResponse;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.CryptStatusTable;
import com.prirevik.dragonslayer.ui.dialog2.DefeatDialog;
import com.prirevik.dragonslayer.ui.dialog.CryptListPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CryptAttackScreen extends AttackScreen {
    
    private int raidId;
    private int raidTier;
    /**
     * Held from the response and changed in place by showResult; the same HeroData objects are
     * sent back as defenderHeroes.
     */
    private List<HeroData> raidEntries;
    /**
     * The attacker lineup as sent to the server, reported back unchanged as attackerHeroes.
     */
    private HeroLineup rewardSource;
    private int cryptLevel;
    
    public CryptAttackScreen(StartCryptRaidAttackResponse serverData, Array<UnitStatBlock> lineup, HeroLineup rewardSource, int cryptLevel) {
        super("CryptAttackScreen", BattleMode.CRYPT);
        
        this.raidId = serverData.rank;
        this.raidTier = serverData.stage;
        this.raidEntries = serverData.heroes;
        this.rewardSource = rewardSource;
        this.cryptLevel = cryptLevel;
        
        // buildUnitGroups returns exactly one group, so the defenders form a single wave.
        setupBattle(lineup, buildUnitGroups(serverData.heroes), AppHolder.app.getPlayerState().getRewards().getGenerator(AudioTrack.CRYPT_RAID));
        getModel().setCombatChapter(CampaignLevelKind.CRYPT);
        getModel().setEnabled(false);
        
        for (UnitStatBlock unit : lineup) {
            unit.setSlotValue(levelData, 0);
        }
    }

    @Override
    public void createUI() {
        super.createUI();
        
        CryptStatusTable levelWidget = new CryptStatusTable(assets, this.cryptLevel, 3);
        progressContainer.setActor(levelWidget);
    }

    @Override
    protected void startWave(int waveIdx) {
        super.startWave(waveIdx);
        // Runs after the base wave setup, for both sides alike.
        for (UnitActor unit : this.model.getAllies()) {
            handleZombieRevive(unit);
        }
        for (UnitActor unit : this.model.getEnemies()) {
            handleZombieRevive(unit);
        }
    }

    @Override
    protected void onHeroSelected(UnitActor actor) {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        // Gold is the crypt raid value for the hero's power times the VIP multiplier, which is
        // floored at 1. With a raid value of 50, a threshold of 0 gives 50 and a threshold of 3
        // gives 150.
        int addedGold = MiscMultipliers.getCryptRaidValue(UnitStats.getPower(actor.getUnitInfo())) * Math.max(1, VIPStats.getThreshold(profile.getVipLevel(), BonusType.GUILD_RAID_GOLD_MULT));
        this.goldWidget.addCount(addedGold);
        
        super.onHeroSelected(actor);
    }

    /**
     * A hero is left out only when its stored health is 0 or below and not -1. Health 0 drops the
     * hero, while -1, 120 or no stored entry keep it. An empty input still yields one empty group.
     */
    private Array<Array<UnitStatBlock>> buildUnitGroups(List<HeroData> serverData) {
        Array<Array<UnitStatBlock>> heroesToAdd = new Array<>();
        Array<UnitStatBlock> units = new Array<>();
        for (HeroData entry : serverData) {
            boolean ready = true;
            if (entry.modePersistentData.containsKey(levelData)) {
                HeroBattleData mbd = entry.modePersistentData.get(levelData);
                if (mbd.health <= 0 && mbd.health != -1) {
                    ready = false;
                }
            }
            if (ready) {
                units.add(DataConverters.toRuntimeUnit(entry));
            }
        }
        heroesToAdd.add(units);
        return heroesToAdd;
    }

    @Override
    public boolean isAutoFightAvailable() {
        return true;
    }

    @Override
    protected void showResult(boolean won, boolean auto) {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        
        int starRating = getStarRating();
        // Auto results always report 0 stars, whatever the star rating.
        int numStars = auto ? 0 : starRating;
        
        BattleResult result = BattleResult.LOSS;
        // auto takes priority over won: an auto battle is a RETREAT even if won; otherwise WIN or
        // LOSS.
        if (auto) {
            result = BattleResult.RETREAT;
        } else if (won) {
            result = BattleResult.WIN;
        }
        
        for (UnitActor actor : this.enemies) {
            // Enemies are matched to entries by hero kind, and the break stops at the first
            // matching entry.
            for (HeroData entry : this.raidEntries) {
                if (entry.heroType == actor.getUnitInfo().getKind()) {
                    HeroBattleData heroData = entry.modePersistentData.get(this.levelData);
                    if (heroData == null) {
                        heroData = new HeroBattleData();
                        entry.modePersistentData.put(this.levelData, heroData);
                    }
                    // Health is rounded up and never negative: 12.3 hp stores 13, and -4 stores 0.
                    heroData.health = (int) Math.ceil(Math.max(0, actor.getHp()));
                    if (actor.getUnitInfo().getKind() == UnitType.ZOMBIE_SQUIRE) {
                        SkillBase skill = actor.findSkill(SkillType.ZOMBIE_SQUIRE_4);
                        // Stored as the string "true" or "false"; it is false when the skill is
                        // missing or of another class.
                        boolean revived = skill instanceof ZombieSquireRevive ? ((ZombieSquireRevive) skill).revived : false;
                        heroData.modifiers.put(Modifier.ZOMBIE_REVIVED, Boolean.toString(revived));
                    }
                    break;
                }
            }
        }
        
        {
            List<UnitStatBlock> partyMembers = new ArrayList<>();
            for (UnitActor actor : this.enemies) {
                partyMembers.add(actor.getUnitInfo());
            }
            // A failed reward grant only shows its error code, and the attack report below is
            // still sent.
            try {
                CryptRaidRewards.giveRewards(profile, result, partyMembers);
            } catch (ClientErrorException e) {
                showErrorCode(e.getErrorCode());
            }
        }
        
        CryptRaidAttack raidAttack = new CryptRaidAttack();
        raidAttack.attackerHeroes = this.rewardSource;
        for (UnitActor actor : this.enemies) {
            // There is no break here, so an entry is added once for every enemy of its kind.
            for (HeroData entry : this.raidEntries) {
                if (entry.heroType == actor.getUnitInfo().getKind()) {
                    raidAttack.defenderHeroes.add(entry);
                }
            }
        }
        raidAttack.outcome = result;
        raidAttack.rank = this.raidId;
        raidAttack.stage = this.raidTier;
        raidAttack.stars = numStars;
        // Reports whether auto battle was used at any point, separately from the auto flag of this
        // call.
        raidAttack.usedAuto = this.autoBattleEverUsed;
        AppHolder.app.getServerConnection().send(raidAttack);
        
        // The base result handling runs only after rewards and the server report are done.
        super.showResult(won, auto);
    }

    @Override
    protected BaseModalWindow createVictoryDialog() {
        // The victory panel is given the next crypt level, cryptLevel + 1.
        return new CryptListPanel(levelData, Collections.emptyList(), goldWidget.getCount(), 0, allies, 0, waves, getCurrentStageIndex(), unitTimers, this.cryptLevel + 1, true, false);
    }

    @Override
    protected BaseModalWindow createDefeatDialog() {
        return new DefeatDialog(allies, waves, getCurrentStageIndex(), unitTimers);
    }
}
