/*
 * Fills a virtual list with one FightPitOpponentPanel per entry of the screen's challenger league
 * data, creating a panel only when no recycled widget is passed in and filling it in setView.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.common.ui.virtuallist.ListAdapter;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.ArenaRow;
import com.prirevik.dragonslayer.herocard.FightPitOpponentPanel;

class ChallengeListAdapter extends ListAdapter {
    
    final ArenaChallengerScreen screen;
    
    ChallengeListAdapter(ArenaChallengerScreen screen) {
        this.screen = screen;
    }

    @Override
    public int getRowCount() {
        // A null challenger type yields an empty list, so setView is never asked for a row.
        return screen.challengerType == null ? 0 : screen.challengerType.leagueData.size();
    }

    @Override
    public WidgetGroup getView(int pos, WidgetGroup child) {
        // A recycled widget is returned unchanged, and setView fills in the row afterwards.
        if (child == null) {
            child = new FightPitOpponentPanel(screen.assets);
        }
        return child;
    }

    @Override
    public int getItemType(int viewType) {
        // With a single view type every recycled widget is a FightPitOpponentPanel, so the cast in
        // setView holds.
        return defaultViewType;
    }

    @Override
    public void setView(int pos, WidgetGroup widget) {
        FightPitOpponentPanel threatPanel = (FightPitOpponentPanel)widget;
        ArenaRow row = screen.challengerType.leagueData.get(pos);
        // The fifth argument is true only when the row's user ID equals the current player's ID.
        threatPanel.setOpponent(pos, row, ArenaMode.CHALLENGER, 1, row.unit.user.userID.equals(this.screen.game.getPlayerState().getId()), false);
        threatPanel.setChallengerVisible(false);
    }

}
