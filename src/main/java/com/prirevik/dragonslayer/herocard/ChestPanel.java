package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.ChestRewards;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;

/**
 * Card for one chest tier, stacking a slate background, a tier-coloured selection border and the
 * content table, in that order. refreshState() can be called again later to resync the button,
 * chest art and timer with the profile.
 */
public class ChestPanel extends Stack {
    /** A reference to the user's profile. */
    private PlayerProfile profile = AppHolder.app.getPlayerState();

    /** The skin for use the skin drawable after initialization. */
    private AtlasSkin skin;

    /** The image for the chest for use updating after initialization. */
    private Image chestImage;

    /** The button for use updating to "free" after initialization. */
    private LabeledButton openButton;

    /** The container for use removing and readding the free timer after initialization. */
    private Container<Actor> contentContainer;

    /** The label for the free timer for use updating the time after initialization. */
    private Label timerLabel;

    /** The table showing the free timer information after initialization. */
    private Table infoTable;

    /** If the user is allowed to access this chest */
    private boolean vipUnlocked = true;

    /** The text showing the vip level required to use the chest. */
    private Label vipLabel;

    /** The chest type. */
    ChestTier chestType;

    /** The chest name. */
    private String chestName;

    /** The chest item type. */
    private CurrencyType chestItemType;

    /**
     * Creates a {@link ChestPanel} with the specified information.
     *
     * @param skin
     *        the skin used for the drawables.
     * @param chestType
     *        the {@link ChestTier} value associated with this chest.
     */
    public ChestPanel(final AtlasSkin skin, ChestTier chestType) {
        this.skin = skin;
        this.chestType = chestType;
        this.chestName = getChestName(chestType);
        this.chestItemType = toItemType(chestType);

        // Only the soul chest can be locked; every other tier keeps vipUnlocked true. The check
        // must run before buildLayout(), which reads vipUnlocked to decide whether to draw the
        // lock overlay.
        if (chestType == ChestTier.SOUL) {
            int soulVip = VIPStats.getFirstLevelWithPerk(BonusType.SOUL_CHEST);
            vipUnlocked = soulVip <= this.profile.getVipLevel();
        }

        // Build first, then refresh: refreshState() dereferences openButton, chestImage,
        // timerLabel and contentContainer, which only buildLayout() assigns.
        this.buildLayout();
        this.refreshState();
    }

    /**
     * Builds the layout and assigns the values of the child actors.
     */
    private void buildLayout() {
        // Create the larger title label that states the name of this chest
        // type.
        final StyledLabel titleLabel = UiFactory.createLabel(
                ChestPanel.getTitleText(this.chestType),
                FontFace.Klepto_Shadow,
                25,
                "white");

        // Create the smaller information labels that give the user more detail
        // on this chest type.
        Label infoLabel = UiFactory.createLabel(
                ChestPanel.getHeadingText(this.chestType),
                FontFace.Klepto_Shadow,
                14,
                "campaign_heading_gold");

        // Starts on the open art; refreshState() swaps it to closed when the user owns none of
        // this chest item.
        this.chestImage = new Image(this.skin.getDrawable(ChestPanel.getChestImagePath(this.chestType, true)),
                Scaling.fit);

        Image lockImage = new Image(this.skin.getDrawable("base/lock"), Scaling.fit);
        // Black at 80% alpha, drawn behind the lock icon so the chest shows dimmed through it.
        Image lockBackground = UiFactory.createColoredBox(this.skin, 0, 0, 0, .8f, true);

        // Create the opening button that opens the chest.
        // FREE
        this.openButton = UiFactory.createLabeledButtonWithFont(
                this.skin,
                TextKeys.freeNow,
                FontFace.Klepto_Shadow,
                16,
                ButtonStyle.BLUE);
        // Only silver and gold buttons get tutorial target names; the soul button has none.
        switch (this.chestType) {
            case SILVER:
                this.openButton.setName(TutorialTarget.CHEST_SCREEN_CHEST_1.name());
                break;
            case GOLD:
                this.openButton.setName(TutorialTarget.CHEST_SCREEN_CHEST_2.name());
                break;
            default:
                break;
        }

        // Add functionality to the open button.
        this.openButton.addListener(new ChestOpenListener(this));

        // Create the list of next chest countdown.
        // NEXT CHEST
        this.contentContainer = new Container<>();
        this.infoTable = new Table();
        this.timerLabel = UiFactory.createLabel("", FontFace.Swanse_Shadow, 16, "green");
        // This mutates the label's style object, so the background applies to whatever else shares
        // that style instance.
        this.timerLabel.getStyle().background = this.skin.getDrawable("base/timer");
        // The free-chance check is made once here. With zero chance the table only says there are
        // no more chances and never holds timerLabel, so later timer text updates have nowhere to
        // show.
        if (ChestRewards.getFreeChestChance(this.profile, this.chestType) == 0) {
            this.infoTable.add(UiFactory.createLabel(TextKeys.noMoreChance,
                    FontFace.Swanse_Shadow, 16, "soft_orange"));
        } else {
            this.infoTable.add(UiFactory.createLabel(TextKeys.chestFreeIn,
                    FontFace.Swanse_Shadow, 16, "soft_orange"));
            this.infoTable.add(this.timerLabel);
        }

        // The required level is read for the soul perk whatever the tier, but the label is only
        // shown while vipUnlocked is false, which only the soul tier can reach.
        this.vipLabel = UiFactory.createLabel(TextKeys.vipLevelRequired
                        .format(VIPStats.getFirstLevelWithPerk(BonusType.SOUL_CHEST)),
                FontFace.Swanse_Shadow, 14, "white");

        Table lockContainer = new Table();
        lockContainer.add(lockImage).expand().size(UiUtils.scaleDp(45));

        Stack lockStack = new Stack();
        lockStack.add(lockBackground);
        lockStack.add(lockContainer);

        Table lockAnchor = new Table();
        lockAnchor.add(lockStack).expand().size(UiUtils.scaleDp(50));

        // Assemble the layout.
        Table table = new Table();
        table.pad(UiUtils.scaleDp(5));
        table.add(titleLabel).expandX().padTop(UiUtils.scaleDp(25));
        table.row();
        table.add(infoLabel).padTop(UiUtils.scaleDp(-3));
        table.row();
        // The second operand repeats the first: vipUnlocked can only be false for the soul tier.
        if (this.chestType == ChestTier.SOUL && !vipUnlocked) {
            // A negative pad equal to the size lets the chest image overflow its cell instead of
            // growing the table.
            table.stack(chestImage, lockAnchor).expand().size(UiUtils.widthPercent(23)).pad(UiUtils.widthPercent(-23));
        } else {
            table.add(chestImage).expand().size(UiUtils.widthPercent(23)).pad(UiUtils.widthPercent(-23));
        }
        table.row();
        table.add(contentContainer);
        table.row();
        table.add(this.openButton).expandX().fillX().padBottom(UiUtils.scaleDp(20)).padLeft(UiUtils.scaleDp(20)).padRight(
                UiUtils.scaleDp(20));
        // Raises the heading above the titleLabel, which is the label the -3dp top pad makes it
        // overlap.
        infoLabel.toFront();

        // Initialize the selection border.
        Table tempBackground = new Table();
        switch (this.chestType) {
            case GOLD:
                // Negative padding of 10dp on every side pushes the border 10dp outside the
                // panel's bounds.
                tempBackground.add(new Image(this.skin.getDrawable("base/border_chest_selection_gold"), Scaling.stretch))
                        .pad(UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10))
                        .expand().fill();
                break;
            case SOUL:
                tempBackground.add(new Image(this.skin.getDrawable("base/border_chest_selection_soulstone"),
                        Scaling.stretch))
                        .pad(UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10))
                        .expand().fill();
                break;
            default:
                // The silver/default border uses the Image default scaling, unlike the stretch
                // used for gold and soul.
                tempBackground.add(new Image(this.skin.getDrawable("base/border_chest_selection_silver")))
                        .pad(UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10), UiUtils.scaleDp(-10))
                        .expand().fill();
                break;
        }

        // Initialize the background.
        Table background = new Table();
        // Fills the whole stack; the 7dp pad insets the slate so the border frame shows around it.
        background.setFillParent(true);
        background.add(new BackgroundImage(this.skin.getDrawable("base/blue_slate_texture"))).expand().fill()
                .pad(UiUtils.scaleDp(7));

        // Add the actors to the table.
        this.add(background);
        this.add(tempBackground);
        this.add(table);
    }

    /**
     * Will refresh the free timers.
     */
    public void refreshState() {
        // Check if there is no free cooldown available.
        if (ChestRewards.getFreeChestCooldown(this.profile, this.chestType) == -1L) {
            // With no cooldown and a nonzero chance, the whole content area is hidden. With zero
            // chance it stays visible so the no-more-chances text still shows.
            if (ChestRewards.getFreeChestChance(this.profile, this.chestType) != 0) {
                this.contentContainer.setVisible(false);
            }
            this.timerLabel.setVisible(false);
        } else {
            this.contentContainer.setVisible(true);
            this.timerLabel.setVisible(true);
        }

        // Check if the open button should be free.
        // (The user owns one or more.)
        if (this.profile.getUnitCount(this.chestItemType) > 0) {
            // Update the information in the open button.
            this.openButton.setLabelText(TextKeys.freeNow);
            // This writes into the button's style object instead of swapping the style, so any
            // other button sharing that style also changes.
            this.openButton.getStyle().up = this.skin.getDrawable(ButtonStyle.GREEN.offPath);
            this.openButton.getStyle().down = this.skin.getDrawable(ButtonStyle.GREEN.onPath);

            // Update the actor for the chest.
            this.chestImage.setDrawable(this.skin.getDrawable(ChestPanel.getChestImagePath(this.chestType, true)));
        } else {
            // Update the information in the open button.
            this.openButton.setLabelText(TextKeys.view);
            this.openButton.getStyle().up = this.skin.getDrawable(ButtonStyle.BLUE.offPath);
            this.openButton.getStyle().down = this.skin.getDrawable(ButtonStyle.BLUE.onPath);

            // Update the actor for the chest.
            this.chestImage.setDrawable(this.skin.getDrawable(ChestPanel.getChestImagePath(this.chestType, false)));

            // Update the cooldown time information and container.
            if (vipUnlocked) {
                // Cooldown and chance are read fresh on every refresh because both can change
                // between calls.
                long freeCooldown = ChestRewards.getFreeChestCooldown(this.profile, this.chestType);
                int freeChance = ChestRewards.getFreeChestChance(this.profile, this.chestType);
                // Both branches install infoTable; only the first updates the countdown text, so
                // otherwise the label keeps its last value. Two is the precision argument passed
                // to formatDuration.
                if (freeCooldown > 0L && freeChance > 0) {
                    this.timerLabel.setText(LocalizedStrings.formatDuration(freeCooldown, 2));
                    this.contentContainer.setActor(this.infoTable);
                } else {
                    this.contentContainer.setActor(this.infoTable);
                }
            } else {
                // A locked soul chest shows the required VIP level in place of the timer.
                this.contentContainer.setActor(vipLabel);
            }
        }
    }

    // ----
    // Static Methods
    // ----

    /**
     * Returns the item type for a chest.
     */
    public static CurrencyType toItemType(ChestTier tier) {
        // Unknown tiers map to DEFAULT, which the profile unit-count check then uses.
        switch (tier) {
            case SILVER:
                return CurrencyType.SILVER_CHEST;
            case GOLD:
                return CurrencyType.GOLD_CHEST;
            case SOUL:
                return CurrencyType.SOUL_CHEST;
            default:
                return CurrencyType.DEFAULT;
        }
    }

    /**
     * Returns a default name for a chest
     */
    public static String getChestName(ChestTier chestType) {
        switch (chestType) {
            case SILVER:
                return "chest_silver";
            case GOLD:
                return "chest_gold";
            case SOUL:
                return "chest_soul";
            // Unknown tiers fall back to the silver name.
            default:
                return "chest_silver";
        }
    }

    /**
     * Returns the image name for an open or closed chest.
     */
    private static String getChestImagePath(ChestTier chestType, boolean open) {
        switch (chestType) {
            case SILVER:
                return open ? "base/silverchest_large_open" : "base/silverchest_large_closed";
            case GOLD:
                return open ? "base/goldchest_large_open" : "base/goldchest_large_closed";
            case SOUL:
                // The closed soul art is named "soulstone", unlike the "soulchest" open art; both
                // names must exist in the skin.
                return open ? "base/soulchest_large_open" : "base/soulstone_large_closed";
            default:
                return open ? "base/silverchest_large_open" : "base/silverchest_large_closed";
        }
    }

    /**
     * Returns a heading for a chest.
     */
    private static CharSequence getHeadingText(ChestTier chestType) {
        switch (chestType) {
            case SILVER:
                return TextKeys.silverChestInfo;
            case GOLD:
                return TextKeys.goldChestInfo;
            case SOUL:
                return TextKeys.soulChestInfo;
            default:
                // Unknown tiers get empty heading text instead of a silver fallback.
                return "";
        }
    }

    /**
     * Returns a title for a chest.
     */
    private static CharSequence getTitleText(ChestTier chestType) {
        switch (chestType) {
            case SILVER:
                return TextKeys.silverChestTitle;
            case GOLD:
                return TextKeys.goldChestTitle;
            case SOUL:
                return TextKeys.soulChestTitle;
            default:
                return "";
        }
    }
}
