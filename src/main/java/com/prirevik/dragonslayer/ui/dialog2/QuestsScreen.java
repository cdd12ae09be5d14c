/*
 * Dialog that lists the achievement quests the player has unlocked, with a GameCenterWidget at the
 * bottom of its border. blockInput rebuilds the list. It keeps the achievement ids that
 * QuestHelper reports as unlocked for the session, orders them with sortAvailableFirst, and adds
 * one AchievementCard per row.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.LinkedList;
import java.util.List;

public class QuestsScreen extends DialogWindow
{

    public QuestsScreen() {
        super(TextKeys.questAchievements.toString());
        GameCenterWidget gameCenterButton = new GameCenterWidget(this);
        // A bottom pad of minus a quarter of the widget's preferred height lets it hang below the
        // bottom edge of the border.
        this.borderContent.add(gameCenterButton).expand().bottom().padBottom(-0.25f * gameCenterButton.getPrefHeight());

        // Defaults are set before blockInput fills the list, so every card cell gets 5dp spacing
        // and side pads.
        scrollContent.defaults().space(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(5)).padRight(UiUtils.scaleDp(5));
        blockInput();
    }

    /**
     * The method is final because the constructor calls it. Clearing scrollContent first means a
     * repeat call rebuilds the list without duplicating cards.
     */
    final void blockInput() {
        scrollContent.clearChildren();

        // Get a list of the available achievement quests, then sort them by status
        List<Integer> unlockedAchievementQuests = new LinkedList<Integer>();
        for(int questId: QuestStats.getAchievementQuestIds()) {
            if(QuestHelper.isUnlocked(questId, session)) {
                unlockedAchievementQuests.add(questId);
            }
        }
        List<Integer> sortedAchievementQuests = QuestHelper.sortAvailableFirst(unlockedAchievementQuests, session);
        for(int questId: sortedAchievementQuests) {
            scrollContent.add(new AchievementCard(this, assets, questId)).expand().fill().padBottom(UiUtils.scaleDp(4));
            scrollContent.row();
        }
    }
}
