/*
 * Builds one opponent row in the crypt ranking: a numbered rank badge, up to five hero slots with
 * health bars taken from one of the opponent's lineups, a status widget, and an action button. The
 * button's label, colour and listener come from the first matching raid state. populate clears and
 * rebuilds the whole row, so it can be called again with a new summary while the rank stays fixed.
 * The listener classes attached here either show a message on the owning screen or open the attack
 * screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.arena.ExtendedHeroSummary;
import com.prirevik.dragonslayer.arena.LineupSummary;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.CryptStatusTable;
import com.prirevik.dragonslayer.herocard.FillBarWidget;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;

class CryptRankPanel extends Stack
{
    /**
     * Zero-based position, set once, used for the shown number and the alternating shade each time
     * populate runs.
     */
    private int                 rank;
    final CryptScreen           screen;

    public CryptRankPanel(CryptScreen screen, AtlasSkin skin, final CryptRaidOpponentSummary summary, int rank, boolean recommended)
    {
        this.screen = screen;
        this.rank = rank;
        // populate reads screen.assets and screen.cryptData, so screen must be assigned before
        // this call.
        populate(summary, recommended);
    }

    public void populate(final CryptRaidOpponentSummary summary, boolean recommended)
    {
        // Clears earlier children so a repeated populate replaces the row instead of stacking a
        // second copy on it.
        clearChildren();
        Image panelBG = new Image(screen.assets.getDrawable("base/crypt_player_panel"));
        // Odd ranks are dimmed to 0.6 alpha so rows alternate; a null summary later drops this to
        // 0.3.
        if ((rank % 2) == 1)
        {
            panelBG.getColor().a = 0.6f;
        }
        add(panelBG);

        if (summary == null)
        {
            panelBG.getColor().a = 0.3f;
            return;
        }

        Table panelTable = new Table();
        // pos
        // Table 1
        Label number = UiFactory.createLabel(UiUtils.formatCount(rank + 1), FontFace.Klepto_Shadow, 30, "white");
        // centered
        number.setAlignment(1);
        // Overlays the rank number on the badge image; the badge table's padding insets the image
        // by 7 dp.
        Stack posStack = new Stack();
        Image rankBG = new Image(screen.assets.getDrawable("base/icon_crypt_rank"), Scaling.fit);

        Table rankBGTable = new Table();
        rankBGTable.add(rankBG).expand().fill().pad(UiUtils.scaleDp(7));
        Table rankTable = new Table();
        rankTable.add(number).expand();

        posStack.add(rankBGTable);
        posStack.add(rankTable);

        panelTable.add(posStack).expandY().fillX().width(UiUtils.scaleDp(60));

        // hero cards
        // Table 2
        // find recommended team
        int lineupIndex = summary.rank >= 3 ? 2 : summary.rank;
        // Both labels start empty and are filled only if the chosen lineup exists. lineupIndex is
        // the opponent's rank capped at 2, so rank 0 uses lineup 0, rank 1 lineup 1, and rank 5
        // lineup 2.
        Label power = UiFactory.createLabel("", FontFace.Swanse_Shadow, 12, "white");
        Label powerNumber = UiFactory.createLabel("", FontFace.Swanse_Shadow, 12, "white");
        LineupSummary lineup = null;
        // If the opponent has fewer lineups than the index, lineup stays null. The row then gets
        // no hero slots and no power text, and the button falls into the defeated branch.
        if (lineupIndex < summary.lineups.size())
        {
            lineup = summary.lineups.get(lineupIndex);

            // power
            power.setText(TextKeys.powerLabel);
            powerNumber.setText(UiUtils.formatCount(lineup.power));

            for (ExtendedHeroSummary hero : lineup.heroes)
            {

                // hero card
                UnitStatBlock runtimeHero = DataConverters.toRuntimeUnitSummary(hero.hero);
                HeroCard heroCard = new HeroCard(screen.assets, PurchaseTier.ENHANCED);
                heroCard.setHero(runtimeHero, BattleMode.CRYPT);
                // A hero at zero or negative health is still shown, but marked dead.
                if (hero.health <= 0)
                {
                    heroCard.markDead();
                }

                // health
                float maxHealth = UnitStats.getStat(runtimeHero, ItemStat.MAX_HP);
                // The fill fraction is current health over max HP from the runtime stats, e.g. 450
                // of 600 gives 0.75.
                float healthPct = hero.health / maxHealth;
                FillBarWidget health = new FillBarWidget(screen.assets.getDrawable("base/progress_health_big"), false);
                health.setAmount(healthPct);
                Image healthBG = new Image(screen.assets.getDrawable("base/hero_status_bar_single"));
                Stack healthStack = new Stack();
                // The fill bar goes in before the frame image so the frame draws over it.
                healthStack.add(health);
                healthStack.add(healthBG);

                // create cell
                Table heroTable = new Table();
                // The -2 dp bottom pad tucks the health bar up against the card.
                heroTable.add(heroCard).expand().fill().padBottom(UiUtils.scaleDp(-2));
                heroTable.row();
                heroTable.add(healthStack).expandX().fillX().padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3));
                panelTable.add(heroTable).prefWidth(UiUtils.widthPercent(8)).height(UiUtils.widthPercent(8))
                        .padTop(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(5));

            }
            // fill in blanks to make a team of 5
            for (int i = lineup.heroes.size(); i < 5; ++i)
            {
                // Pads the row to five slots with empty cards and zero-filled bars. For example, 3
                // heroes give 2 blanks, and 5 or more give none.
                HeroCard heroCard = new HeroCard(screen.assets);

                // health
                Image healthBG = new Image(screen.assets.getDrawable("base/hero_status_bar_single"));
                FillBarWidget health = new FillBarWidget(screen.assets.getDrawable("base/progress_health_big"), false);
                health.setAmount(0);
                Stack healthStack = new Stack();
                healthStack.add(health);
                healthStack.add(healthBG);

                // create cell
                Table heroTable = new Table();
                heroTable.add(heroCard).expand().fill().padBottom(UiUtils.scaleDp(-2));
                heroTable.row();
                heroTable.add(healthStack).expandX().fillX().padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3));
                panelTable.add(heroTable).prefWidth(UiUtils.widthPercent(8)).height(UiUtils.widthPercent(8))
                        .padTop(UiUtils.scaleDp(5)).padBottom(UiUtils.scaleDp(5));

            }
        }

        // actions
        // Table 3
        // dead hero over actions
        CryptStatusTable status = new CryptStatusTable(screen.assets, summary.rank, 3);
        // Starts true and becomes false as soon as any hero has health above zero. A null lineup
        // or an empty hero list leaves it true.
        boolean heroesDead = true;
        if (lineup != null)
        {
            for (ExtendedHeroSummary hero : lineup.heroes)
            {
                // The ternary keeps false once set, so a later dead hero cannot restore true.
                heroesDead = hero.health > 0 ? false : heroesDead;
            }
        }
        Button attackButton;

        // The branches are checked in order and only the first match applies: defeated, cooldown
        // passed, no attacks left, under attack, not in raid, then fight. Each of the first five
        // shows only a message when clicked.
        if (heroesDead)
        {
            attackButton = UiFactory.createLabeledButtonWithFont(screen.assets, TextKeys.cryptPlayerDefeated,
                FontFace.Klepto_Shadow, 12, ButtonStyle.GRAY);
            attackButton.addListener(new ReviveUnitsListener(this));
        }
        else if (screen.cryptData.cooldownEnd < com.prirevik.dragonslayer.enummap.GameTime.serverNow())
        {
            // Reached when the crypt's cooldownEnd is already earlier than the current server
            // time.
            attackButton = UiFactory.createLabeledButtonWithFont(screen.assets, TextKeys.cryptRaidCompleteHeading,
                FontFace.Klepto_Shadow, 12, ButtonStyle.GRAY);
            attackButton.addListener(new RankUpListener(this));

        }
        else if (screen.cryptData.attacksLeft <= 0)
        {
            // Reached when attacksLeft is zero or less.
            attackButton = UiFactory.createLabeledButtonWithFont(screen.assets, TextKeys.cryptButtonNoHeroes,
                FontFace.Klepto_Shadow, 12, ButtonStyle.GRAY);
            attackButton.addListener(new StartCryptListener(this));
        }
        // has another attack going
        else if (summary.underAttack)
        {
            // The red style marks an opponent who already has another attack running.
            attackButton = UiFactory.createLabeledButtonWithFont(screen.assets, TextKeys.cryptPlayerUnderAttack,
                FontFace.Klepto_Shadow, 12, ButtonStyle.RED);
            attackButton.addListener(new SkipCryptListener(this));
        }
        else if (!screen.cryptData.raidActive)
        {
            attackButton = UiFactory.createLabeledButtonWithFont(screen.assets, TextKeys.cryptButtonNotInRaid,
                FontFace.Klepto_Shadow, 12, ButtonStyle.GRAY);
            attackButton.addListener(new ShowHintListener(this));
        }
        else
        {
            if (recommended)
            {
                attackButton = UiFactory.createLabeledButtonWithFont(screen.assets, TextKeys.fight,
                    FontFace.Klepto_Shadow, 12, ButtonStyle.ORANGE);
                // The button is named after the tutorial target, so tutorial code can look the
                // button up by this name.
                attackButton.setName(TutorialTarget.CRYPT_SCREEN_RECOMENDED_BUTTON.name());
                Label buttonLabel1 = UiFactory.createLabel(TextKeys.fightRecommended, FontFace.Klepto_Shadow, 14,
                       "soft_orange" );
                Table recommendLabelTable = new Table();
                // The caption table fills the button. Its negative top pad, 60% of the caption's
                // height, lifts the text above the button's top edge.
                recommendLabelTable.setFillParent(true);
                recommendLabelTable.add(buttonLabel1).expand().top()
                    .padTop(buttonLabel1.getPrefHeight() * -0.6f);
                attackButton.addActor(recommendLabelTable);
            }
            else
            {
                attackButton = UiFactory.createLabeledButtonWithFont(screen.assets, TextKeys.fight,
                    FontFace.Klepto_Shadow, 12, ButtonStyle.BLUE);
            }
            // The only branch whose listener leaves this screen; the listener uses this summary's
            // stage and rank.
            attackButton.addListener(new OpenPlayerListener(this, summary));
        }

        Table actionsTable = new Table();
        // The button spans both columns, and the power caption and number sit centred together
        // beneath it.
        actionsTable.add(attackButton).expandX().fillX().colspan(2);
        actionsTable.row();
        actionsTable.add(power).expandX().right().padRight(UiUtils.scaleDp(1.5f));
        actionsTable.add(powerNumber).expandX().left().padLeft(UiUtils.scaleDp(1.5f));

        // add it all together
        panelTable.add(status).padLeft(UiUtils.scaleDp(10));
        // The actions column is capped at 20% of screen width and kept at the right of the row.
        panelTable.add(actionsTable).expandX().fillX()
            .maxWidth(UiUtils.widthPercent(20)).right()
            .padRight(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(10));

        // Added after the background so the row content draws over it.
        add(panelTable);

    }
}
