/*
 * Runs a fight-pit battle against another player's heroes. The constructor turns the defender's
 * heroes into one enemy squad and starts the battle with the fight-pit audio and auto battle on.
 * When the battle ends, showResult grades it, refreshes the player's fight-pit units on a win and
 * reports an ArenaAttack to the server. It then shows a victory dialog or a defeat dialog, or on a
 * retreat leaves the screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.campaign.FightPitService;
import com.prirevik.dragonslayer.arena.ArenaAttack;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.BattleResult;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.HeroData;
import com.prirevik.dragonslayer.arena.StartArenaAttackResponse;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.DefeatDialog;
import com.prirevik.dragonslayer.ui.dialog2.FightPitResultDialog;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.List;

public class ArenaAttackScreen extends AttackScreen {
    private long battleId;

    public ArenaAttackScreen(StartArenaAttackResponse response, Array<UnitStatBlock> attackers) {
        super("ArenaAttackScreen", BattleMode.FIGHT_PIT);
        // The defender's user id is kept so showResult can tag the result it sends.
        this.battleId = response.defendingUserID;
        this.setupBattle(attackers, this.buildSquads(response.heroes), AppHolder.app.getPlayerState().getRewards().getGenerator(AudioTrack.FIGHT_PIT));
        this.getModel().setCombatChapter(CampaignLevelKind.CH3_COMBAT_1);
        this.getModel().setEnabled(false);
        this.setAutoBattle(true);
    }

    /**
     * Every hero goes into a single squad, so the result always holds exactly one inner array; an
     * empty hero list gives one empty squad.
     */
    private Array<Array<UnitStatBlock>> buildSquads(List<HeroData> heroes) {
        Array<Array<UnitStatBlock>> squads = new Array<>();
        Array<UnitStatBlock> squad = new Array<>();

        for(HeroData hero : heroes) {
            squad.add(DataConverters.toRuntimeUnit(hero));
        }

        squads.add(squad);
        return squads;
    }

    @Override
    public boolean isAutoFightAvailable() {
        return true;
    }

    @Override
    protected Button createAutoFightButton() {
        return new LabelToggle(TextKeys.autoFight, this.assets.getDrawable("base/button_blue_on"), null, this.assetManager.loadFont("Klepto", 16), null, null);
    }

    @Override
    protected TapClickListener createHudListener() {
        return new HudClickListener(this);
    }

    @Override
    protected void showResult(boolean won, boolean retreated) {
        int starRating = this.getStarRating();
        int stars;
        // A retreat scores zero stars whatever getStarRating returns; otherwise the rating passes
        // through unchanged.
        if(retreated) {
            stars = 0;
        } else {
            stars = starRating;
        }

        BattleResult outcome = BattleResult.LOSS;
        // Retreat is checked before the won flag, so won=true with retreated=true still reports
        // RETREAT; LOSS remains only when neither flag is set.
        if(retreated) {
            outcome = BattleResult.RETREAT;
        } else if(won) {
            outcome = BattleResult.WIN;
        }

        Array<UnitType> unitTypes = new Array<>();
        // The player's unit types, in allies order, feed both the win refresh and the hero list
        // sent to the server.
        for(UnitActor unit : this.allies) {
            unitTypes.add(unit.getUnitInfo().getKind());
        }

        if(outcome == BattleResult.WIN) {
            // A ClientErrorException from the refresh is dropped, so the attack is still reported
            // and the result is still shown.
            try {
                FightPitService.refreshFightPitUnits(this.game.getPlayerState(), unitTypes);
            } catch (ClientErrorException ignored) {
            }
        }

        ArenaAttack attack = new ArenaAttack();
        attack.defendingUserID = this.battleId;
        for(UnitType unitType : unitTypes) {
            attack.heroes.add(unitType);
        }

        attack.outcome = outcome;
        attack.stars = stars;
        // The report goes out before any dialog appears, whatever the outcome.
        this.game.getServerConnection().send(attack);
        this.showResults(won, retreated);
    }

    protected void showResults(boolean won, boolean retreated) {
        this.skipAnimations();
        if(won) {
            // Each hero gets the arena experience of the team level, as refreshFightPitUnits grants it.
            int heroExp = ArenaStats.getHeroExp(this.game.getPlayerState().getTeamLevel());
            (new FightPitResultDialog(0, this.allies, heroExp, this.waves, this.getCurrentStageIndex(), this.unitTimers)).show();
        } else if(retreated) {
            // A retreat shows no dialog and leaves the battle screen directly.
            AppHolder.app.getScreenManager().popScreen();
        } else {
            (new DefeatDialog(this.allies, this.waves, this.getCurrentStageIndex(), this.unitTimers)).show();
        }

    }
}
