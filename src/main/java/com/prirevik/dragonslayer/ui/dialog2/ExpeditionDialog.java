/*
 * Victory screen for expedition battles that ties its dismissal to
 * ExpeditionAttackScreen.finishBattle. Each exit path (the retry choice dialog, proceed and back
 * press) first checks actionTaken, so finishBattle runs at most once per dialog whatever order the
 * paths fire in. Back press and the choice dialog also close this window and pop a screen when
 * several are open.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.screens.ExpeditionAttackScreen;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Collection;

public class ExpeditionDialog extends VictoryScreen {
    ExpeditionAttackScreen expedition;
    /**
     * Shared with ExpeditionChoiceListener, which reads and sets it directly; once it is true,
     * later exits skip finishBattle.
     */
    boolean                actionTaken = false;

    public ExpeditionDialog(ExpeditionAttackScreen expeditionAttackScreen, Collection<ItemSummary> itemSummary, int xpGained, int gameLevelIn,
        Array<UnitActor> survivingUnitsIn,
        int stageStars, Array<Array<UnitStatBlock>> waves, int currentWave, ObjectFloatMap<UnitStatBlock> startingPercentages, int unitsCoined,
        boolean enableFullScreenBackground, boolean updateNodeList) {
        super(BattleMode.EXPEDITION, itemSummary, xpGained, gameLevelIn, survivingUnitsIn, stageStars, waves, currentWave, startingPercentages,
            unitsCoined, enableFullScreenBackground,
            updateNodeList);
        expedition = expeditionAttackScreen;
    }

    @Override
    protected void blockInput() {
        // Here blocking input means showing a two-button dialog whose choice goes to
        // ExpeditionChoiceListener, with keep result as button 1 and retry as button 2.
        TwoButtonDialog choiceDialog = new TwoButtonDialog();
        choiceDialog.setButton1Text(TextKeys.keepResult);
        choiceDialog.setButton2Text(TextKeys.retryAttack);
        choiceDialog.setMessage(TextKeys.expeditionRetryInfo);
        choiceDialog.setCallback(new ExpeditionChoiceListener(this));
        choiceDialog.show();
    }

    @Override
    protected void proceed() {
        if (!actionTaken) {
            expedition.finishBattle(true, false, true);
            actionTaken = true;
        }
        // The battle is finished before the base proceed runs.
        super.proceed();
    }

    @Override
    public void onBackPressed() {
        if (!actionTaken) {
            expedition.finishBattle(true, false, true);
            actionTaken = true;
        }

        close();

        if (AppHolder.app.getScreenManager().hasMultipleScreens()) {
            AppHolder.app.getScreenManager().popScreen();
        }
    }
}
