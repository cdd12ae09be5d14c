/*
 * Shows a vertically scrolling list of crypt rows in one of three modes, tracked in state: a
 * loading placeholder, enemy rooms or raid members. Each show method clears and rebuilds the row
 * table, with one exception. showEnemies in ENEMY mode without force only repopulates the existing
 * CryptRankPanel rows in place. Both list modes pad the table with empty rows up to five, so the
 * list keeps a minimum height. The enabled flag is only stored and returned here.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.CryptRaidMemberSummary;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Collections;
import java.util.List;

class RankListPanel extends Table {
    final CryptScreen owner;
    private Table rowContainer;
    private AtlasSkin assets;
    boolean enabled = true;
    /**
     * Tells showEnemies whether the existing rows can be reused in place.
     */
    private RankListState state;
    private ScrollPane scrollPane;

    public RankListPanel(CryptScreen owner, AtlasSkin assets) {
        this.state = RankListState.LOADING;

        this.owner = owner;
        this.assets = assets;
        this.rowContainer = new Table();
        this.scrollPane = new ScrollPane(this.rowContainer);
        // Horizontal scrolling is off and vertical scrolling stays on.
        this.scrollPane.setScrollingDisabled(true, false);
        this.add(this.scrollPane).expand().fill();
        this.showLoading();
    }

    public void showLoading() {
        this.rowContainer.clearChildren();
        float size = UiUtils.scaleDp(40);
        // Two separate Image instances are needed because an actor can have only one parent.
        Image complete1 = new Image(this.assets.getDrawable("base/icon_crypt_rank"), Scaling.fit);
        Image complete2 = new Image(this.assets.getDrawable("base/icon_crypt_rank"), Scaling.fit);
        Table icon1 = new Table();
        icon1.add(complete1).size(size);
        icon1.setTransform(true);
        // The origin is set at each icon's centre, so the +15 and -15 degree rotations tilt the
        // pair about their middles.
        icon1.setOrigin(size / 2f, size / 2f);
        icon1.setRotation(15f);

        Table icon2 = new Table();
        icon2.add(complete2).size(size);
        icon2.setTransform(true);
        icon2.setOrigin(size / 2f, size / 2f);
        icon2.setRotation(-15f);

        StyledLabel loading = UiFactory.createLabel(TextKeys.loading, FontFace.Klepto_Shadow, 20, "soft_orange");

        Table inner = new Table();
        inner.add(icon1).pad(UiUtils.scaleDp(2));
        inner.add(icon2).pad(UiUtils.scaleDp(2));
        inner.add(loading).expand().padLeft(UiUtils.scaleDp(5));
        this.rowContainer.add(inner);
        this.state = RankListState.LOADING;
    }

    /**
     * Passing force rebuilds the rows even when enemies are already shown.
     */
    public void showEnemies(List<CryptRaidOpponentSummary> opponents, boolean force) {
        if (!force && this.state == RankListState.ENEMY) {
            // Rows already exist; only update their contents.
            int i = 0;

            // The recommended index is computed again on update, so the highlight can move to a
            // different row.
            int bestIndex = this.owner.pickRecommendedRoom(this.owner.game.getPlayerState(), opponents);

            for (; i < opponents.size(); ++i) {
                CryptRaidOpponentSummary opponent = opponents.get(i);
                // Opponents past the existing row count are skipped, so a longer list needs force
                // to appear. Rows past the list's end keep their old contents.
                if (i < this.rowContainer.getChildren().size) {
                    // The cast holds because the ENEMY build adds only CryptRankPanel rows, the
                    // filler rows included.
                    CryptRankPanel panel = (CryptRankPanel) this.rowContainer.getChildren().get(i);
                    panel.populate(opponent, i == bestIndex);
                }
            }
        } else {
            this.rowContainer.clearChildren();

            int recommendedIndex = this.owner.pickRecommendedRoom(this.owner.game.getPlayerState(), opponents);
            CryptRankPanel recommendedPanel = null;

            int i;
            CryptRankPanel panel;

            for (i = 0; i < opponents.size(); ++i) {
                CryptRaidOpponentSummary opponent = opponents.get(i);
                panel = new CryptRankPanel(this.owner, this.assets, opponent, i, i == recommendedIndex);
                this.rowContainer.add(panel).expandX().fillX().uniform().padLeft(UiUtils.scaleDp(5));
                this.rowContainer.row();
                if (i == recommendedIndex) {
                    recommendedPanel = panel;
                }
            }

            // Pad the list with empty rows up to five entries.
            for (i = opponents.size(); i < 5; ++i) {
                // Filler rows get null data, index 0 and no highlight, and unlike real rows they
                // expand to fill leftover height. For example, 2 opponents give 3 filler rows, and
                // 5 or more give none.
                panel = new CryptRankPanel(this.owner, this.assets, null, 0, false);
                this.rowContainer.add(panel).expand().fill().padLeft(UiUtils.scaleDp(5));
                this.rowContainer.row();
            }

            // Validating first gives the rows their laid-out positions before any scrolling uses
            // them.
            this.scrollPane.validate();
            if (recommendedPanel != null) {
                Vector2 point = Pools2.obtainVector2();
                point.set(recommendedPanel.getX(), recommendedPanel.getY());
                this.scrollPane.stageToLocalCoordinates(point);
                this.scrollPane.scrollTo(point.x, point.y, recommendedPanel.getWidth(), recommendedPanel.getHeight(), true, true);
                this.scrollPane.updateVisualScroll();
                Pools2.freeVector2(point);
            }

            this.scrollPane.setScrollPercentY(0.0F);
            this.scrollPane.setVelocityY(0.0F);
            this.scrollPane.updateVisualScroll();
            this.state = RankListState.ENEMY;
        }
    }

    public void showFriends(List<CryptRaidMemberSummary> players) {
        // Sorts the caller's list in place by descending score, so index i passed to
        // CryptPlayerPanel follows that order.
        Collections.sort(players, new ScoreDescendingComparator(this));
        this.rowContainer.clearChildren();

        int i;
        for (i = 0; i < players.size(); ++i) {
            CryptRaidMemberSummary summary = players.get(i);
            CryptPlayerPanel panel = new CryptPlayerPanel(this.owner, this.assets, summary, i);
            this.rowContainer.add(panel).expandX().fillX().padLeft(UiUtils.scaleDp(5));
            this.rowContainer.row();
        }

        for (i = players.size(); i < 5; ++i) {
            CryptPlayerPanel panel = new CryptPlayerPanel(this.owner, this.assets, null, 0);
            this.rowContainer.add(panel).expand().fill().padLeft(UiUtils.scaleDp(5));
            this.rowContainer.row();
        }

        this.scrollPane.setScrollPercentY(0.0F);
        this.scrollPane.setVelocityY(0.0F);
        this.scrollPane.updateVisualScroll();
        // Any state other than ENEMY makes the next showEnemies call rebuild from scratch.
        this.state = RankListState.FRIENDLY;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}
