/*
 * Shows one row of the fight-pit standings: rank with an optional star, avatar, name, guild, up to
 * five hero cards, a power total and one action button, with a challenger divider strip beneath.
 * The constructor builds every widget once, and setOpponent refills them for a given row, so one
 * panel can be reused for different rows. For the player's own row, the lineup and power come from
 * the local player state's fight-pit defense queue; for other rows they come from the row itself.
 * setOpponent clears the button's name, so applyTutorialName has to be called after it.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.List;
import com.prirevik.dragonslayer.ui.IgnoredValue;

public class FightPitOpponentPanel extends com.badlogic.gdx.scenes.scene2d.ui.Table {

    private com.badlogic.gdx.scenes.scene2d.ui.Table panel;
    private com.prirevik.dragonslayer.ui.AtlasSkin skin;

    private com.badlogic.gdx.scenes.scene2d.ui.Image rankStar;

    /**
     * Rebuilt on each setOpponent from the row's lineup; it fills heroCards in order.
     */
    private List<UnitStatBlock> units;

    private com.badlogic.gdx.scenes.scene2d.ui.Label rankLabel;

    private HeroCard avatarCard;

    private com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;

    private com.badlogic.gdx.scenes.scene2d.ui.Label powerLabel;

    private com.prirevik.dragonslayer.ui.LabeledButton actionButton;

    private com.badlogic.gdx.scenes.scene2d.ui.Table challengerDivider;

    private com.badlogic.gdx.scenes.scene2d.ui.Cell<?> challengerCell;

    /**
     * Five fixed card slots. setOpponent expects at most five units, since a sixth would index
     * past this array.
     */
    private HeroCard[] heroCards = new HeroCard[5];
    private com.badlogic.gdx.scenes.scene2d.ui.Label guildLabel;

    /**
     * The row given to the latest setOpponent call, kept for package code that reacts to the
     * panel.
     */
    com.prirevik.dragonslayer.arena.ArenaRow opponentRow;

    SelectionListener selectionListener = null;

    /**
     * Starts false, so a first setOpponent for another player leaves the name and rank labels in
     * their creation colour, white.
     */
    boolean isSelf = false;
    boolean canFight;

    /**
     * Shows or hides the challenger strip below the panel and passes the inverse flag for its cell
     * to IgnoredValue.ignore.
     */
    public void setChallengerVisible(boolean visible) {
        this.challengerDivider.setVisible(visible);
        IgnoredValue.ignore(this.challengerCell, !visible);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public FightPitOpponentPanel(com.prirevik.dragonslayer.ui.AtlasSkin atlasSkin) {
        this.skin = atlasSkin;
        this.units = new java.util.ArrayList<>();
        this.panel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.panel.setBackground(new com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable(atlasSkin.getRegion("base/panel_player_info")));
        this.rankStar = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlasSkin, "base/icon_rank_star");
        this.rankLabel = com.prirevik.dragonslayer.ui.UiFactory.createLabel(" ", com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 22, "white");
        // Alignment 1 is libGDX's Align.center.
        this.rankLabel.setAlignment(1);
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.add(this.rankLabel).padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-8.0f));
        // The star is sized to the rank label's preferred height and pulled left under it. toFront
        // then moves the label to the end of the table's children so it draws on top of the star.
        table.add(this.rankStar).size(this.rankLabel.getPrefHeight()).padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-12.0f));
        this.rankLabel.toFront();
        this.avatarCard = new HeroCard(atlasSkin);
        this.nameLabel = com.prirevik.dragonslayer.ui.UiFactory.createLabel(" ", com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 24, "white");
        this.powerLabel = com.prirevik.dragonslayer.ui.UiFactory.createLabel(" ", com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 12, "white");
        com.badlogic.gdx.scenes.scene2d.ui.Table table2 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // All five card slots are created up front at 7% of the screen width each, and setOpponent
        // only toggles their visibility.
        for (int i = 0; i < 5; i++) {
            this.heroCards[i] = new HeroCard(atlasSkin, PurchaseTier.STANDARD);
            table2.add(this.heroCards[i]).size(com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(7.0f)).padBottom(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(2.0f)).padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(4.0f));
        }
        this.actionButton = com.prirevik.dragonslayer.ui.UiFactory.createLabeledButtonWithFont(atlasSkin, com.prirevik.dragonslayer.text.TextKeys.setDefense, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 16, com.prirevik.dragonslayer.ui.ButtonStyle.BLUE);
        this.actionButton.addListener(new ActionButtonListener(this));
        this.guildLabel = com.prirevik.dragonslayer.ui.UiFactory.createLabel("", com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 14, "white");
        com.badlogic.gdx.scenes.scene2d.ui.Table table3 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table3.add(table).colspan(2).left();
        table3.row();
        com.badlogic.gdx.scenes.scene2d.ui.Table table4 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table4.add(this.nameLabel);
        table4.add(this.guildLabel).padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(8.0f)).padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(3.0f));
        com.badlogic.gdx.scenes.scene2d.ui.Table table5 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table5.add(table4).colspan(2).left().padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-10.0f)).padBottom(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-6.0f));
        table5.row();
        table5.add(table3).padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-2.0f)).padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5.0f));
        table5.add(table2).expandX().left().padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(0.0f));
        com.badlogic.gdx.scenes.scene2d.ui.Table table6 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table6.add(com.prirevik.dragonslayer.ui.UiFactory.createLabel(com.prirevik.dragonslayer.text.TextKeys.power + ":", com.prirevik.dragonslayer.ui.FontFace.Swanse_Shadow, 12, "green")).padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-6.0f));
        table6.add(this.powerLabel);
        com.badlogic.gdx.scenes.scene2d.ui.Table table7 = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table7.add(this.actionButton).width(this.actionButton.getPrefWidth());
        table7.row();
        table7.add(table6);
        this.panel.add(this.avatarCard).left().padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(12.0f)).size(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(72.0f)).padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-4.0f)).padBottom(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-7.0f)).padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-3.0f));
        this.panel.add(table5).expandX().fillX().padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(8.0f)).padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-3.0f)).padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(3.0f));
        this.panel.add(table7).padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(3.0f));
        this.challengerDivider = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        this.challengerDivider.setBackground(new com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable(atlasSkin.getRegion("base/divider_challenger")));
        this.challengerDivider.pad(0.0f);
        this.challengerDivider.add(com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.fightPitChallengers, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 12, com.prirevik.dragonslayer.enummap.UiUtils.getTrophyColor(com.prirevik.dragonslayer.arena.ArenaMode.CHALLENGER)));
        add(this.panel).expand().fill();
        row();
        // The cell is kept so setChallengerVisible can pass it to IgnoredValue.ignore.
        this.challengerCell = add(this.challengerDivider).expandX().fillX();
    }

    /**
     * rank is zero-based, since the label shows rank + 1. The rank and name colours change only
     * when isSelf differs from the previous call: yellow for the player's own row, white
     * otherwise.
     */
    public void setOpponent(int rank, com.prirevik.dragonslayer.arena.ArenaRow arenaRow, com.prirevik.dragonslayer.arena.ArenaMode arenaMode, int tierLevel, boolean isSelf, boolean canFight) {
        java.util.List<com.prirevik.dragonslayer.arena.ArenaReward> unitSummaries;
        boolean showButton = false;
        if (this.isSelf != isSelf) {
            com.badlogic.gdx.scenes.scene2d.ui.Label label = this.rankLabel;
            label.getStyle().fontColor = isSelf ? com.badlogic.gdx.graphics.Colors.get("yellow") : com.badlogic.gdx.graphics.Colors.get("white");
            com.badlogic.gdx.scenes.scene2d.ui.Label label2 = this.nameLabel;
            label2.getStyle().fontColor = isSelf ? com.badlogic.gdx.graphics.Colors.get("yellow") : com.badlogic.gdx.graphics.Colors.get("white");
        }
        this.opponentRow = arenaRow;
        this.isSelf = isSelf;
        this.canFight = canFight;
        if (isSelf) {
            unitSummaries = com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getQueueEntries(com.prirevik.dragonslayer.arena.LineupBattleType.FIGHT_PIT_DEFENSE);
        } else {
            unitSummaries = arenaRow.rewards;
        }
        // The league's rows carry a player's power in its unit.
        int power = arenaRow.unit.power;
        // The own row's power is recomputed from the local defense lineup. For example, heroes of
        // power 1200 and 800 give 2000, replacing the row's stored value.
        if (isSelf) {
            com.prirevik.dragonslayer.game.entity.PlayerProfile playerProfile = com.prirevik.dragonslayer.AppHolder.app.getPlayerState();
            int totalPower = 0;
            for (com.prirevik.dragonslayer.arena.UnitType unitType : playerProfile.getQueueState(com.prirevik.dragonslayer.arena.LineupBattleType.FIGHT_PIT_DEFENSE).heroes) {
                totalPower = com.prirevik.dragonslayer.game.data.unit.UnitStats.getPower(playerProfile.findHero(unitType)) + totalPower;
            }
            power = totalPower;
        }
        // The star shows for zero-based ranks 0 to 4 (the first five places) unless the row is
        // hidden. Challenger mode, and platinum at tier level 1, never show it. For example, rank
        // 2 in gold shows the star next to the ordinal of 3.
        boolean showStar = rank <= 4 && !arenaRow.hidden;
        if (arenaMode == com.prirevik.dragonslayer.arena.ArenaMode.CHALLENGER || (arenaMode == com.prirevik.dragonslayer.arena.ArenaMode.PLATINUM && tierLevel == 1)) {
            showStar = false;
        }
        this.rankStar.setVisible(showStar);
        // Hidden rows show "?" instead of an ordinal.
        if (arenaRow.hidden) {
            this.rankLabel.setText("?");
        } else {
            this.rankLabel.setText(com.prirevik.dragonslayer.enummap.LocalizedStrings.getOrdinal(rank + 1));
        }
        this.nameLabel.setText(arenaRow.unit.user.name);
        this.avatarCard.setFaction(arenaRow.unit.user.avatar);
        this.powerLabel.setText(com.prirevik.dragonslayer.enummap.UiUtils.formatCount(power));
        this.guildLabel.setText(arenaRow.unit.guild.name);
        this.units.clear();
        java.util.Iterator<com.prirevik.dragonslayer.arena.ArenaReward> it = unitSummaries.iterator();
        while (it.hasNext()) {
            this.units.add(com.prirevik.dragonslayer.game.DataConverters.toRuntimeUnitSummary(it.next()));
        }
        java.util.Iterator<UnitStatBlock> it2 = this.units.iterator();
        int index = 0;
        while (it2.hasNext()) {
            this.heroCards[index].setHero(it2.next(), com.prirevik.dragonslayer.arena.BattleMode.FIGHT_PIT);
            this.heroCards[index].setVisible(true);
            index++;
        }
        // Cards past the lineup's length are hidden. For example, three units leave cards 0 to 2
        // visible and cards 3 and 4 hidden.
        while (index < this.heroCards.length) {
            this.heroCards[index].setVisible(false);
            index++;
        }
        // The button is chosen in priority order. With a zero "fightPit" stat and another player's
        // row, the button reads fight on a gray background and its disabled state is left
        // untouched. The own row gets an orange, enabled setDefense button. Otherwise a row that
        // can be fought gets a blue, enabled fight button. When none of these match, the button
        // keeps its previous look, but the code below hides it anyway.
        if (com.prirevik.dragonslayer.AppHolder.app.getPlayerState().getStatDefault("fightPit") == 0 && !isSelf) {
            this.actionButton.setLabelText(com.prirevik.dragonslayer.text.TextKeys.fight);
            this.actionButton.getStyle().up = this.skin.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.GRAY.offPath);
            this.actionButton.getStyle().down = this.skin.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.GRAY.onPath);
        } else if (isSelf) {
            this.actionButton.setDisabled(false);
            this.actionButton.setLabelText(com.prirevik.dragonslayer.text.TextKeys.setDefense);
            this.actionButton.getStyle().up = this.skin.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.ORANGE.offPath);
            this.actionButton.getStyle().down = this.skin.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.ORANGE.onPath);
        } else if (canFight) {
            this.actionButton.setDisabled(false);
            this.actionButton.setLabelText(com.prirevik.dragonslayer.text.TextKeys.fight);
            this.actionButton.getStyle().up = this.skin.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.BLUE.offPath);
            this.actionButton.getStyle().down = this.skin.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.BLUE.onPath);
        }
        com.prirevik.dragonslayer.ui.LabeledButton labeledButton = this.actionButton;
        // The button is visible only for the own row or a fightable row, whichever style branch
        // ran above.
        if (isSelf || canFight) {
            showButton = true;
        }
        labeledButton.setVisible(showButton);
        // Clearing the name on every refill keeps a tutorial tag from staying on a reused panel.
        this.actionButton.setName(null);
    }

    public void applyTutorialName() {
        this.actionButton.setName(com.prirevik.dragonslayer.game.tutorial.TutorialTarget.FIGHT_PIT_TARGETED_OPPONENT.name());
    }
}
