/*
 * Runs a raid of numSweeps battles on one campaign stage and shows what it earned. The constructor
 * reserves space by measuring a sample reward panel, then generateLoot computes and applies each
 * sweep's loot to the profile, merges it into one aggregate, passes that to
 * CampaignManager.sweepBattles, sends the per-sweep outcomes to the server and shows them. A
 * single sweep goes straight to showResults. Several sweeps go through playRewardAnimations, which
 * chains tween callbacks that reveal each battle, then the summary, then the full list. Every step
 * clears and refills the shared rewardsTable. A failure in generateLoot shows an error and closes
 * the dialog.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.RaidOutcome;
import com.prirevik.dragonslayer.arena.RaidTicketResults;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.LootCalculator;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The modal for rewards received by playing a raid.
 */
public class RaidResultDialog extends DialogWindow {

    /**
     * These three fields are package-visible so the reveal and summary callbacks can rebuild
     * panels for the same stage.
     */
    CampaignDifficulty campaign;
    int chapter;
    int stage;
    /**
     * Shared container that showResults and the tween callbacks clear and refill, so only the
     * latest step's content is visible.
     */
    Table rewardsTable;
    private VerticalGroup rewardsGroup;

    /**
     * Holds the aggregated rewards returned by sweepBattles, which the summary panels display; it
     * is set only when generateLoot reaches that point.
     */
    List<ItemSummary> rewards;

    public RaidResultDialog(CampaignDifficulty campaign, int chapter, int stage, int numSweeps) {
        super(TextKeys.raidOutcomeTitle.toString());

        this.campaign = campaign;
        this.chapter = chapter;
        this.stage = stage;

        rewardsTable = new Table();
        rewardsGroup = new VerticalGroup();

        // Pad the dialog a little
        RaidRewardTable rewardTable = new RaidRewardTable(this, assets, 1, CampaignStats.getExperience(campaign, chapter, stage), 5000);
        List<ItemSummary> summaryList = new ArrayList<>();
        ItemSummary raidTicketSummary = new ItemSummary();
        raidTicketSummary.count = 1;
        raidTicketSummary.item = ItemType.RAID_TICKET;
        summaryList.add(raidTicketSummary);
        rewardTable.showRewards(summaryList, true);
        // Laying it out first lets getPrefHeight reflect its contents.
        rewardTable.layout();

        // Reserves the panel height plus 35dp for multi-sweep raids or plus 110dp for a single
        // sweep.
        if (numSweeps > 1) {
            backgroundContent.add().minHeight(rewardTable.getPrefHeight() + UiUtils.scaleDp(35));
        } else {
            backgroundContent.add().minHeight(rewardTable.getPrefHeight() + UiUtils.scaleDp(110));
        }

        scrollContent.pad(UiUtils.scaleDp(15));
        scrollContent.add(rewardsTable).expand().fill().padBottom(UiUtils.scaleDp(20));

        // ClientErrorException shows its error code. IllegalStateException shows a generic
        // server-processing message and schedules a save. Both close the dialog.
        try {
            generateLoot(numSweeps);
        } catch (ClientErrorException cee) {
            AppHolder.app.getScreenManager().getCurrentScreen().showErrorCode(cee.getErrorCode());
            this.close();
        } catch (IllegalStateException ise) {
            AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.serverProcessing.toString());
            AppHolder.app.schedulePendingSave();
            this.close();
        }
    }

    private void generateLoot(int numSweeps) {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        // Collects one RaidOutcome per sweep and is sent to the server once the loop finishes.
        RaidTicketResults raidResults = DataConverters.buildTargetDefinition(this.campaign, this.chapter, this.stage);

        Map<ItemType,ItemSummary> aggregateMap = new HashMap<>();
        // Loot is applied to the profile inside each iteration, so later sweeps are computed
        // against the updated profile.
        for (int i = 0; i < numSweeps; i++) {
            RaidOutcome outcome;
            // Calc the loot and clean up the inventory as needed
            Map<ItemType,ItemSummary> battleLootTable = LootCalculator.computeStageLootMap(profile, campaign, chapter, stage);
            Collection<ItemSummary> battleLootList = LootCalculator.computeStageLootList(profile, campaign, chapter, stage);
            ItemSummary raidLootItem = LootCalculator.computeRaidTicketLoot(profile, campaign);
            // Only the map values and the raid ticket are applied here. battleLootList is merged
            // into the map afterwards, so it shows in the outcome and the aggregate but is not
            // applied in this loop.
            LootCalculator.applyLootCollection(profile, battleLootTable.values());
            LootCalculator.applySingleLoot(profile, raidLootItem);

            // Merge the loot into the aggregate rewards
            LootCalculator.mergeLootCollection(battleLootTable, battleLootList);
            LootCalculator.mergeLootEntry(battleLootTable, raidLootItem);
            // The flag is overwritten on every sweep, so it ends up describing the last sweep.
            profile.setFlag(ProfileFlag.NO_LOOT_LAST_BATTLE, !LootCalculator.hasPositiveLoot(battleLootTable.values()));
            // aggregateMap is keyed by ItemType, so the same item from different sweeps is merged
            // into one entry.
            LootCalculator.mergeLootCollection(aggregateMap, battleLootTable.values());

            // Add the results to the raid object
            outcome = new RaidOutcome();
            outcome.exp = LootCalculator.getBaseStageExperience(profile, campaign, chapter, stage);
            outcome.gold = LootCalculator.sumCampaignLoot(campaign, chapter, stage);
            outcome.items.addAll(battleLootTable.values());
            raidResults.outcomes.add(outcome);
        }
        // The aggregated values go to sweepBattles, and what it returns, not aggregateMap, becomes
        // the summary list.
        rewards = CampaignManager.sweepBattles(profile, campaign, chapter, stage, numSweeps, aggregateMap.values());

        profile.getRewards().markPending(AudioTrack.LOOT);
        // The send happens after all sweeps, so the server receives every outcome in a single
        // message.
        AppHolder.app.getServerConnection().send(raidResults);

        // Show the result
        if (numSweeps > 1) {
            playRewardAnimations(raidResults.outcomes);

        } else {
            showResults(raidResults.outcomes, true);
        }
    }

    private void playRewardAnimations(List<RaidOutcome> outcomes) {
        // Battles are numbered from 1. Reveals start 0.5s apart while soundDelay falls 0.34 per
        // battle, and RaidRevealCallback plays sound only while soundDelay is above zero. With 4
        // sweeps, reveals fire at 0, 0.5, 1.0 and 1.5s with sound delays 1, 0.66, 0.32 and -0.02,
        // so only the first three play sound.
        int i = 1;
        float delay = 0;
        float soundDelay = 1;
        for (RaidOutcome battleData : outcomes) {
            Tween.call(new RaidRevealCallback(this, i, battleData, soundDelay)).delay(delay).start(AppHolder.app.getTweenManager());
            delay += .5f;
            i++;
            soundDelay -= .34f;

        }
        // The summary fires at the time after the last reveal, 2.0s for 4 sweeps.
        Tween.call(new RaidSummaryCallback(this)).delay(delay).start(AppHolder.app.getTweenManager());
        // The full list is rebuilt 0.5s after the summary, 2.5s for 4 sweeps.
        Tween.call(new RaidRestartCallback(this, outcomes)).delay(delay + .5f).start(AppHolder.app.getTweenManager());
    }

    // Raid sweep and rewards have been generated, show the raid results
    void showResults(List<RaidOutcome> outcomes, boolean playSound) {
        // Clearing first lets this method be called again, as RaidRestartCallback does. It also
        // reverses the caller's list in place, so raidResults.outcomes itself ends up
        // newest-first.
        rewardsTable.clearChildren();

        // Reverse the order so the most recently done battle shows up on top
        Collections.reverse(outcomes);

        // Add the summary chapter box
        RaidSummaryTable raidSummary = new RaidSummaryTable(this, assets, 0, 0);
        raidSummary.showRewards(rewards, playSound);
        rewardsTable.add(raidSummary).padBottom(UiUtils.scaleDp(10));
        rewardsTable.row();

        // Add the battle boxes
        int battleNum = outcomes.size();
        for (RaidOutcome data : outcomes) {
            // Each row's XP comes from CampaignStats for the stage, not from data.exp.
            RaidRewardTable battleTable = new RaidRewardTable(this, assets, battleNum, CampaignStats.getExperience(this.campaign, this.chapter, this.stage), data.gold);
            battleTable.showRewards(data.items, playSound);
            rewardsTable.add(battleTable).padBottom(UiUtils.scaleDp(10));
            rewardsTable.row();
            battleNum--;
        }

        // The sound plays once for the whole list, not once per battle.
        if (playSound) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.raid_result.getAssetPath());
        }
    }

}
