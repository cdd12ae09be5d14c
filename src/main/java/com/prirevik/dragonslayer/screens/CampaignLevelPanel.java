/*
 * Builds and refreshes a popup window for one campaign stage, identified by difficulty, chapter
 * and level. The window shows a description with a boss star rating, a grid of enemy cards and
 * primary loot, and a bottom row of raid buttons plus a battle start button. The constructor calls
 * buildUi once to lay out the widgets. act then runs every frame, re-reading the player profile to
 * restyle, relabel and show or hide the raid controls. The separate listener classes call
 * tryEliteReset first and, only when it returns false, call raid or start the battle, reading the
 * package-visible stage and raid-count fields.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ResourceCounter;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.TypedTextButtonStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmWindow;
import com.prirevik.dragonslayer.ui.dialog2.FramedScrollWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.RaidResultDialog;
import com.prirevik.dragonslayer.ui.dialog2.ShopPromptPanel;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Collections;
import java.util.List;

class CampaignLevelPanel extends FramedScrollWindow {
    private StarRating stars;
    private Label eliteCountLabel;
    private LabeledButton singleRaidButton, maxRaidButton, raidAvailableButton;
    private Cell<?> maxRaidCell;
    private TypedTextButtonStyle orangeButtonStyle, grayButtonStyle;
    private ItemCard raidTicketCounter;
    private Image raidTicketIcon;
    /**
     * Raid counts shared with the click listeners. maxRaids is the cap for one multi-raid: the
     * elite chances stat on ELITE, otherwise 10. availableRaids is how many raids both tickets and
     * stamina cover. act recomputes both every frame.
     */
    int maxRaids, availableRaids;
    private Table raidButtonRow;

    /**
     * Profile captured once when the panel is created; several checks below call
     * AppHolder.app.getPlayerState() again instead of using this field.
     */
    private PlayerProfile player = AppHolder.app.getPlayerState();
    CampaignDifficulty difficulty;
    /**
     * Package-visible so the listener classes can pass the stage identity to CampaignStats and
     * CampaignStartAction.
     */
    int chapter, level;
    /**
     * Set on every tryEliteReset call and then shown as the price in the reset confirmation
     * dialog.
     */
    private int diamondCost;
    private AtlasSkin skin;
    /**
     * Stage key from CampaignStats.getKey; used as the stat name for elite chances left and for
     * the daily chance limit.
     */
    private String campaignId;

    public CampaignLevelPanel(AtlasSkin skin, CampaignDifficulty difficulty, int chapter, int level) {
        super(skin, CampaignStats.getLevelName(difficulty, chapter, level));
        this.difficulty = difficulty;
        this.chapter = chapter;
        this.level = level;
        this.skin = skin;
        this.campaignId = CampaignStats.getKey(difficulty, chapter, level);
        this.scrollPane.setScrollingDisabled(true, true);

        // buildUi must run after the fields above are assigned, because it reads difficulty,
        // chapter, level, skin and campaignId.
        buildUi();
    }

    /**
     * Checks to see if the player is on elite, and tries to do an elite reset or tell the player he can't elite reset
     */
    final boolean tryEliteReset() {
        // Check to see if the player is trying to start a level he has no reset chances left on.
        boolean eliteAction = true;
        // For non-elite stages resetsLeft is fixed at 1, so the blocking branch below cannot be
        // taken; on ELITE it is the chances-left stat for this stage.
        int resetsLeft = (difficulty == CampaignDifficulty.ELITE) ? player.getStatDefault(campaignId) : 1;
        diamondCost = CampaignManager.getResetCost(player, chapter, level);

        // Only an elite stage with zero chances left consumes the action. For example, ELITE with
        // 0 chances shows either the paid reset confirmation or a shop prompt, and then returns
        // true. ELITE with 2 chances, or any non-elite stage, returns false so the caller
        // proceeds.
        if (difficulty == CampaignDifficulty.ELITE && resetsLeft == 0) {
            if (CampaignManager.hasResetsLeft(player, chapter, level)) {
                // Confirming runs BattleStartCallback, which only sends the reset request; the
                // battle or raid itself is not started from here.
                new ConfirmWindow(new BattleStartCallback(this), TextKeys.eliteResetConfirmationInfo, diamondCost,
                        CurrencyType.DIAMONDS, TextKeys.eliteResetConfirmation.toString()).show();
            } else {
                // If the player is already at the highest VIP level that grants elite resets, make the shop prompt behave accordingly
                if (player.getVipLevel() < VIPStats.getFirstLevelWithPerk(BonusType.ELITE_RESET)) {
                    // The shop prompt is pointed at the first VIP level that grants the elite
                    // reset perk.
                    new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.ELITE_RESET), TextKeys.eliteResetErrorInfo.toString()).show();
                } else {
                    // -1 is passed instead of a level when the player's VIP level is already at or
                    // above that perk level.
                    new ShopPromptPanel(-1, TextKeys.eliteResetErrorInfo.toString()).show();
                }
            }
        } else {
            eliteAction = false;
        }

        // true tells every listener that the reset flow handled the click and it must not raid or
        // start a battle.
        return eliteAction;
    }

    /**
     * Lays out the whole window once. Widgets whose state changes later (raid buttons, ticket
     * counter, stars, elite label) are kept in fields so act can update them without a rebuild.
     */
    private void buildUi() {
        // Init some labels and buttons
        this.eliteCountLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 16, "white");

        // The battle button gets an empty label; its title and stamina cost are drawn by the
        // bottomRow table added to it as a child actor further down.
        Button startButton = UiFactory.createLabeledButtonWithFont(this.skin, "", FontFace.Klepto_Shadow, 20, ButtonStyle.BLUE);
        // Named after the TutorialTarget constant so the tutorial system can locate this button.
        startButton.setName(TutorialTarget.CAMPAIGN_BATTLE_INFO_CONTINUE.name());
        startButton.addListener(new ContinueClickListener(this));
        Image staminaIcon = new Image(this.skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.STAMINA)), Scaling.fit);
        // Shows the stamina cost of a single battle on this stage.
        Label actionTextLabel = UiFactory.createColoredLabel(UiUtils.formatCount(CampaignStats.getStaminaCost(this.difficulty, this.chapter, this.level)),
                FontFace.Klepto_Shadow, 22, Colors.get("white"));
        Label rowLabel = UiFactory.createColoredLabel(TextKeys.battleButton, FontFace.Klepto_Shadow, 24, Colors.get("white"));

        // Make an icon that contains the current stamina cost for that battle
        staminaIcon.setSize(actionTextLabel.getPrefHeight(), actionTextLabel.getPrefHeight());
        staminaIcon.layout();

        // During the tutorial step that highlights this button, a stretched glow image is layered
        // on it with negative padding and tweened with infinite repeats on the app's tween
        // manager.
        if (TutorialHelper.isRestricted(TutorialRestriction.CAMPAIGN_BATTLE_INFO_HIGHLIGHT_CONTINUE)) {
            Table containerTable = new Table();
            // Make an tutorial hint effect
            Image tutorialGlow = new Image(this.skin.getDrawable("base/tutorial_button_glow"), Scaling.stretch);
            containerTable.add(tutorialGlow).fill().expand();
            containerTable.setFillParent(true);
            startButton.add(containerTable).padLeft(UiUtils.scaleDp(-120)).padBottom(UiUtils.scaleDp(-14));
            Tween.to(tutorialGlow, 3, 1.0f).delay(0).repeat(-1, 0).start(AppHolder.app.getTweenManager());
        }

        // Add the stamina icon to the button
        Table containerTable = new Table();
        // The icon is sized to the cost label's preferred height set just above. The label is
        // shifted left by 20% of the icon width, so the two overlap slightly.
        containerTable.add(staminaIcon).size(staminaIcon.getImageWidth(), staminaIcon.getImageHeight());
        containerTable.add(actionTextLabel).padTop(UiUtils.scaleDp(-4)).padLeft(staminaIcon.getImageWidth() * -0.2f);

        // Title on top, cost row below. The negative top pad of one label height lifts the title.
        // setFillParent lets this table cover the button, since it is added with addActor rather
        // than as a cell.
        Table bottomRow = new Table();
        bottomRow.setFillParent(true);
        bottomRow.add(rowLabel).expandX().padTop(-rowLabel.getPrefHeight()).padBottom(UiUtils.scaleDp(-7));
        bottomRow.row();
        bottomRow.add(containerTable);
        bottomRow.pack();

        startButton.addActor(bottomRow);

        // Two shared styles that act swaps between: orange when the raid is possible, gray
        // otherwise.
        this.grayButtonStyle = new TypedTextButtonStyle(this.skin.getDrawable(ButtonStyle.GRAY.offPath),
                this.skin.getDrawable(ButtonStyle.GRAY.onPath), FontFace.Klepto_Shadow.getFontName(), 16, FontStyle.SHADOW);

        this.orangeButtonStyle = new TypedTextButtonStyle(this.skin.getDrawable(ButtonStyle.ORANGE.offPath),
                this.skin.getDrawable(ButtonStyle.ORANGE.onPath), FontFace.Klepto_Shadow.getFontName(), 16, FontStyle.SHADOW);

        // Make the raid buttons
        this.raidButtonRow = new Table();
        // This button always raids exactly one time.
        this.singleRaidButton = UiFactory.createLabeledButtonWithFont(this.skin,
                TextKeys.raidX.format(1), FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);
        this.singleRaidButton.addListener(new RaidOneClickListener(this));

        // Initial cap only; act overwrites maxRaids every frame.
        if (difficulty == CampaignDifficulty.ELITE) {
            this.maxRaids = player.getStatDefault(campaignId);
        } else {
            this.maxRaids = 10;
        }

        int staminaCost = CampaignStats.getStaminaCost(this.difficulty, this.chapter, this.level);
        // Raids are limited by whichever resource runs out first. For example, 7 tickets and 45
        // stamina at a cost of 6 give min(7, 45/6 = 7) = 7; with 30 stamina the result is min(7,
        // 5) = 5.
        this.availableRaids = Math.min(AppHolder.app.getPlayerState().getItemCount(ItemType.RAID_TICKET),
                AppHolder.app.getPlayerState().getUnitCount(CurrencyType.STAMINA) / staminaCost);
        // Raids every affordable run; it is added to the row only on non-elite stages.
        this.raidAvailableButton = UiFactory.createLabeledButtonWithFont(this.skin, TextKeys.raidMax.format(this.availableRaids),
                FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);

        // The max button shows the smaller of availableRaids and maxRaids; for example, 5
        // available with a cap of 10 reads as a raid of 5. act relabels it every frame by the same
        // rule.
        if (this.availableRaids < this.maxRaids) {
            this.maxRaidButton = UiFactory.createLabeledButtonWithFont(this.skin, TextKeys.raidX.format(this.availableRaids),
                    FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);
        } else {
            this.maxRaidButton = UiFactory.createLabeledButtonWithFont(this.skin, TextKeys.raidX.format(this.maxRaids),
                    FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);
        }

        this.maxRaidButton.addListener(new RaidMaxClickListener(this));

        this.raidAvailableButton.addListener(new RaidAvailableClickListener(this));

        // Make the raid ticket items
        this.raidTicketIcon = new Image(this.skin.getDrawable("base/raid_ticket"), Scaling.fit);
        this.raidTicketCounter = new ItemCard(this.skin);
        this.raidTicketCounter.setItem(ItemType.RAID_TICKET);
        this.raidTicketCounter.setHideZero(true);
        this.raidTicketCounter.setHideOne(true);

        // Add the buttons and items to the table
        this.raidButtonRow.add(this.raidTicketCounter).size(UiUtils.scaleDp(60)).padRight(UiUtils.scaleDp(5))
                .padLeft(UiUtils.widthPercent(1.5f));

        // Elite stages get no raid-max button, so their row holds four cells instead of five.
        if (difficulty != CampaignDifficulty.ELITE) {
            this.raidButtonRow.add(this.raidAvailableButton).minWidth(UiUtils.scaleDp(100)).padRight(UiUtils.widthPercent(0.5f));
        }

        this.maxRaidCell = this.raidButtonRow.add(this.maxRaidButton).minWidth(UiUtils.scaleDp(100)).padRight(UiUtils.widthPercent(0.5f));
        // expandX on the single-raid cell takes up the spare width, which pushes the battle button
        // toward the right edge.
        this.raidButtonRow.add(this.singleRaidButton).expandX().left().minWidth(UiUtils.scaleDp(100)).padRight(UiUtils.widthPercent(0.5f));
        this.raidButtonRow.add(startButton).minWidth(UiUtils.scaleDp(100)).padRight(UiUtils.widthPercent(2.5f));

        this.stars = new StarRating(this.skin, UiUtils.scaleDp(40));

        // The description of the level
        Label descriptionText = UiFactory.createLabel("", FontFace.Swanse_Shadow, 18, "med_blue");
        descriptionText.setWrap(true);
        descriptionText.setText(LocalizedStrings.getCampaignDescription(this.difficulty, this.chapter, this.level));

        // The top piece of the level info box, this is the section that contains how many stars the player has on it and the description
        Table iconSection = new Table();
        // Only boss levels show the star rating. Other levels get an empty cell of the same
        // preferred width, so the description column keeps its size.
        if (CampaignStats.isBossLevel(this.difficulty, this.chapter, this.level)) {
            iconSection.add(this.stars).padTop(UiUtils.scaleDp(5)).padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
            iconSection.row();
        } else {
            iconSection.add().width(this.stars.getPrefWidth()).padTop(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
            iconSection.row();
        }

        iconSection.add(descriptionText).expandY().top().fillX().padLeft(UiUtils.widthPercent(1.6f)).padTop(UiUtils.scaleDp(5));

        // The main preview section, this is the section that contains what enemies you will fight in the battle and potential rewards from the battle.
        Table bottomSection = new Table();
        StyledLabel enemiesLabel = UiFactory.createLabel(TextKeys.enemies, FontFace.Klepto_Shadow, 26, "campaign_heading_gold");
        StyledLabel lootLabel = UiFactory.createLabel(TextKeys.loot, FontFace.Klepto_Shadow, 26, "campaign_heading_gold");

        // Top portion of this section, the portion that contains what enemies you might fight in the battle
        Stack top = new Stack();
        top.add(UiFactory.createColoredBox(this.skin, 0, 0, 0, 0.4f, true));

        // The enemy row is laid out as four uniform slots. Each enemy card uses one slot, and
        // empty cells fill the rest, so cards keep the same width with 1 to 4 enemies. With more
        // than 4 enemies numSlots goes negative and no filler cells are added.
        int numSlots = 4;

        Table container = new Table();
        container.padTop(UiUtils.scaleDp(3));

        List<UnitStatBlock> enemies = CampaignStats.buildEnemyStats(this.difficulty, this.chapter, this.level);
        // Sorts the returned list in place by unit priority before the cards are created.
        Collections.sort(enemies, SortOrders.unitPriorityOrder);

        for (UnitStatBlock unit : enemies) {
            // RewardItemCell reports zero preferred height, so the expanded, filled cell decides
            // the card's height.
            HeroCard unitCard = new RewardItemCell(this, this.skin, PurchaseTier.EMPTY);
            unitCard.setInteractive(true);
            unitCard.setHero(unit, BattleMode.CAMPAIGN);
            container.add(unitCard).expand().fill().uniform().padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3));
            numSlots--;
        }

        for (int i = 0; i < numSlots; i++) {
            container.add().expand().fill().uniform().padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3));
        }

        top.add(container);

        // Bottom portion of this section, the portion that contains what items you might get from this battle
        Stack bottom = new Stack();
        bottom.add(UiFactory.createColoredBox(this.skin, 0, 0, 0, 0.4f, true));

        // The loot row reuses the same four-slot layout.
        numSlots = 4;

        container = new Table();
        container.padTop(UiUtils.scaleDp(3)).padBottom(UiUtils.scaleDp(3));

        for (ItemType item : CampaignStats.getPrimaryLoot(this.difficulty, this.chapter, this.level)) {
            // A count of 0 is passed here; the card then shows the item's details when tapped.
            ItemCard itemCard = new ItemCard(this.skin, item, 0);
            itemCard.setHighlighted(true);
            container.add(itemCard).expand().fill().uniform().padLeft(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(4));
            numSlots--;
        }

        for (int i = 0; i < numSlots; i++) {
            container.add().expand().fill().uniform().padLeft(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(4));
        }

        bottom.add(container);

        bottomSection.add(enemiesLabel).expandX().left().padTop(UiUtils.scaleDp(5));
        bottomSection.row();
        // uniformY on both preview stacks gives the enemy row and the loot row equal heights.
        bottomSection.add(top).expand().fill().uniformY().padRight(UiUtils.scaleDp(10));
        bottomSection.row();
        bottomSection.add(lootLabel).expandX().left().padTop(UiUtils.scaleDp(2));
        bottomSection.row();
        bottomSection.add(bottom).expand().fill().uniformY().padRight(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(5));

        // Add the sections to the main content table
        this.content.add(iconSection).expandY().fillY();
        this.content.add(bottomSection).expand().fill().padLeft(UiUtils.scaleDp(10));

        this.content.row();
        // The elite chances label gets its own row spanning both columns only on ELITE stages.
        if (difficulty == CampaignDifficulty.ELITE) {
            this.content.add(this.eliteCountLabel).expandX().right().colspan(2)
                    .padBottom(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
            this.content.row();
        }
        this.content.add(this.raidButtonRow).colspan(2).expandX().fillX().padBottom(UiUtils.scaleDp(9));
    }

    /**
     * Checks run in a fixed order: tickets, stamina, pending rewards, three stars, then the VIP
     * rule for multi-raids. The first check that fails shows its prompt and nothing is raided. A
     * count of 0 or less does nothing at all, which is the case when availableRaids is 0.
     */
    void raid(int count) {
        if (count > 0) {
            if (this.player.getItemCount(ItemType.RAID_TICKET) < count) {
                new ShopPromptPanel(-1, TextKeys.notEnoughRaidTickets.toString()).show();
            } else if (AppHolder.app.getPlayerState().getUnitCount(CurrencyType.STAMINA)
                    < CampaignStats.getStaminaCost(this.difficulty, this.chapter, this.level) * count) {
                // When stamina is short, grantReward receives a RaidResultCallback, so that a
                // successful grant retries this same raid(count).
                ActionRouter.grantReward(CurrencyType.STAMINA, "CampaignLevelScreen", TextKeys.notEnoughStamina.toString(), new RaidResultCallback(this, count));
            } else if (AppHolder.app.getPlayerState().getRewards().hasPending()) {
                // While rewards are still pending, the raid is refused: an error is shown and the
                // server connection flushes its pending requests.
                AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.requestPending.toString());
                // Cancel any pending requests.
                AppHolder.app.getServerConnection().flushPending();
            } else {
                // The star count is read from the stage counter's level, and taken as 0 when there
                // is no counter.
                ResourceCounter stats = this.player.getOrCreateStage(this.difficulty, this.chapter, this.level);
                int stars = stats == null ? 0 : stats.getLevel();

                if (stars < 3) {
                    AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.raidStarsRequirement);
                } else if (count > 1 && player.getVipLevel() < VIPStats.getFirstLevelWithPerk(BonusType.RAID_10)) {
                    new ShopPromptPanel(VIPStats.getFirstLevelWithPerk(BonusType.RAID_10), TextKeys.unlockRaid10.toString()).show();
                } else {
                    try {
                        // If raidCampaign throws a ClientErrorException, the result dialog is not
                        // opened and the error code is shown on the current screen.
                        CampaignManager.raidCampaign(this.player, this.difficulty, this.chapter, this.level, count);
                        new RaidResultDialog(this.difficulty, this.chapter, this.level, count).show();
                    } catch (ClientErrorException e) {
                        AppHolder.app.getScreenManager().getCurrentScreen().showErrorCode(e.getErrorCode());
                    }
                }
            }
        }
    }

    /**
     * Runs every frame after the scene2d actions. It recomputes raid state from the profile, so
     * labels and colours follow changes in tickets, stamina and stars without rebuilding the
     * window.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        ResourceCounter stats = this.player.getOrCreateStage(this.difficulty, this.chapter, this.level);
        int starCount = stats == null ? 0 : stats.getLevel();

        if (CampaignStats.isBossLevel(this.difficulty, this.chapter, this.level)) {
            this.stars.setStars(starCount);
        }

        // Show our orange button only if we have tickets and have earned 3 stars (meaning raiding is possible)
        boolean showRaidButtons = CampaignStats.isBossLevel(difficulty, chapter, level);
        // Raid buttons appear only on boss levels, and they turn orange only with at least one
        // ticket and exactly 3 stars.
        boolean raidPossible = (this.player.getItemCount(ItemType.RAID_TICKET) > 0) && (starCount == 3);

        this.singleRaidButton.setStyle(raidPossible ? this.orangeButtonStyle : this.grayButtonStyle);
        this.singleRaidButton.setVisible(showRaidButtons);

        int staminaCost = CampaignStats.getStaminaCost(this.difficulty, this.chapter, this.level);
        this.availableRaids = Math.min(AppHolder.app.getPlayerState().getItemCount(ItemType.RAID_TICKET),
                AppHolder.app.getPlayerState().getUnitCount(CurrencyType.STAMINA) / staminaCost);
        this.raidAvailableButton.setText(TextKeys.raidMax.format(this.availableRaids));
        // Multi-raid buttons also need availableRaids above 1; for example, a single ticket leaves
        // them gray even with full stars.
        this.raidAvailableButton.setStyle((raidPossible && this.availableRaids > 1) ?
                this.orangeButtonStyle : this.grayButtonStyle);
        this.raidAvailableButton.setVisible(showRaidButtons);

        if (this.difficulty == CampaignDifficulty.ELITE) {
            // Make sure the player has the right number of chances to raid
            DailyResetRules.resetDailyChances(AppHolder.app.getPlayerState());
            // Read after resetDailyChances, so the cap reflects any daily reset applied in this
            // frame.
            this.maxRaids = this.player.getStatDefault(campaignId);
        } else {
            this.maxRaids = 10;
        }

        // raidNumber equals min(maxRaids, availableRaids); for example, a cap of 3 with 8
        // available gives 3. The button is hidden when this is 1 or less, because the single-raid
        // button already covers that case.
        int raidNumber = this.maxRaids;
        if (this.maxRaids > this.availableRaids) {
            this.maxRaidButton.setText(TextKeys.raidX.format(this.availableRaids));
            raidNumber = this.availableRaids;
        } else {
            this.maxRaidButton.setText(TextKeys.raidX.format(this.maxRaids));
        }

        this.maxRaidButton.setStyle((raidPossible && this.availableRaids > 1) ?
                this.orangeButtonStyle : this.grayButtonStyle);
        this.maxRaidButton.setVisible(showRaidButtons && raidNumber > 1);

        this.raidTicketIcon.setVisible(showRaidButtons);
        this.raidTicketCounter.setVisible(showRaidButtons);
        // The counter is refreshed each frame from the current ticket count.
        this.raidTicketCounter.setCount(this.player.getItemCount(ItemType.RAID_TICKET));

        this.eliteCountLabel.setVisible(this.difficulty == CampaignDifficulty.ELITE);
        // Shows the chances left against the daily limit for this stage key.
        this.eliteCountLabel.setText(TextKeys.eliteChancesLeft.format("white", this.player.getStatDefault(campaignId),
                DailyResetRules.getChanceLimit(campaignId)));
    }
}
