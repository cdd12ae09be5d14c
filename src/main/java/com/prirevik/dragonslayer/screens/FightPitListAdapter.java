/*
 * Supplies fight pit opponent rows to a virtual list for ArenaLeagueScreen, reading the screen's
 * arenaData and isPromotion on each call. In promotion mode the list is challengerLeagueData
 * followed by leagueData, and setView maps a list position back into the right source list;
 * otherwise only leagueData is listed. Panels are created once per recycled view and bound to the
 * shared SelectionListener, and setView refreshes their content and highlight.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.ListAdapter;
import com.prirevik.dragonslayer.arena.ArenaRow;
import com.prirevik.dragonslayer.game.data.arena.ArenaConstantKey;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.herocard.FightPitOpponentPanel;
import com.prirevik.dragonslayer.herocard.SelectionListener;

class FightPitListAdapter extends ListAdapter {
    final ArenaLeagueScreen owner;
    final SelectionListener listener;

    FightPitListAdapter(ArenaLeagueScreen owner, SelectionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public int getRowCount() {
        // A null arenaData yields zero rows, so setView relies on being called only for rows
        // counted here.
        return this.owner.arenaData == null ? 0 : (this.owner.isPromotion ? this.owner.arenaData.leagueData.size() + this.owner.arenaData.challengerLeagueData.size() : this.owner.arenaData.leagueData.size());
    }

    @Override
    public WidgetGroup getView(int position, WidgetGroup group) {
        // A recycled group keeps the listener it got when created, so only a fresh panel needs
        // one.
        if (group == null) {
            FightPitOpponentPanel panel = new FightPitOpponentPanel(this.owner.assets);
            group = panel;
            panel.setSelectionListener(this.listener);
        }

        return group;
    }

    @Override
    public int getItemType(int position) {
        return defaultViewType;
    }

    @Override
    public void setView(int position, WidgetGroup group) {
        FightPitOpponentPanel panel = (FightPitOpponentPanel)group;
        ArenaRow opponent = null;
        boolean fromChallengers = false;
        // In promotion mode the challengers are listed before the regular opponents
        if (this.owner.isPromotion) {
            if (position < this.owner.arenaData.challengerLeagueData.size()) {
                opponent = this.owner.arenaData.challengerLeagueData.get(position);
                fromChallengers = true;
            } else {
                // For example, with 3 challengers, position 4 reads leagueData index 1.
                opponent = this.owner.arenaData.leagueData.get(position - this.owner.arenaData.challengerLeagueData.size());
            }
        } else {
            opponent = this.owner.arenaData.leagueData.get(position);
        }

        // A row is highlighted if any of four tests holds: its position is below yourRank, the
        // player is provisional and the opponent promotable, the position is below the
        // PROMOTION_POSITIONS constant, or the row is a challenger in promotion mode.
        boolean highlighted = position < this.owner.arenaData.yourRank.intValue();
        highlighted = this.owner.arenaData.yourInfo.provisional.booleanValue() && opponent.promotable.booleanValue() || highlighted;
        highlighted = position < ArenaStats.getConstant(ArenaConstantKey.PROMOTION_POSITIONS) || highlighted;
        highlighted = this.owner.isPromotion && fromChallengers || highlighted;
        // For regular rows in promotion mode, the index given to the panel is offset by the
        // challenger count, so regular opponents number from 0 again. The own-row flag compares
        // the opponent's user ID with the player's ID.
        panel.setOpponent(this.owner.isPromotion && position >= this.owner.arenaData.challengerLeagueData.size() ? position - this.owner.arenaData.challengerLeagueData.size() : position, opponent, this.owner.arenaData.yourTier, this.owner.arenaData.yourDivision.intValue(), opponent.unit.user.userID.equals(this.owner.game.getPlayerState().getId()), highlighted);
        // This test uses the raw list position: yourRank 5 marks position 3, whose tutorial shows
        // after a 0.25 second delay.
        if (position == this.owner.arenaData.yourRank.intValue() - 2) {
            panel.applyTutorialName();
            TutorialHelper.scheduleShowDelayed(0.25F);
        }

        // Only the last challenger row shows the challenger marker; in normal mode every row hides
        // it.
        panel.setChallengerVisible(this.owner.isPromotion && position == this.owner.arenaData.challengerLeagueData.size() - 1);
    }
}
