/*
 * Handles changes of the NORMAL tab: once it is checked, the map switches to the normal strip and
 * jumps to the player's furthest normal level, written straight into the owner's selection fields.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;

class DifficultyTabListener extends ChangeListener {

    final CampaignNavView owner;

    DifficultyTabListener(CampaignNavView owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The event also fires when the button group unchecks this tab; that case does nothing
        // here.
        if (owner.normalButton.isChecked()) {
            owner.difficulty = CampaignDifficulty.NORMAL;
            CampaignLevel furthest = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), CampaignDifficulty.NORMAL);
            owner.chapter = furthest.getChapter();
            owner.levelIndex = furthest.getLevel();
            owner.chapterIndex = owner.chapter;
            // Matching lastChapterIndex stops the next layout from scrolling again, as the scroll
            // is done just below.
            owner.lastChapterIndex = owner.chapterIndex;
            owner.scrollPane.setWidget(owner.normalStrip);
            // Removes the selection from the elite strip, so only the strip on screen has a chosen
            // chapter.
            owner.eliteStrip.clearSelection();
            owner.normalStrip.select(owner.chapterIndex);
            owner.scrollPane.setScrollX(owner.chapterIndex * owner.chapterView.getImageWidth());
            owner.scrollPane.updateVisualScroll();
            owner.updateRangeLabel();
        }

    }
}
