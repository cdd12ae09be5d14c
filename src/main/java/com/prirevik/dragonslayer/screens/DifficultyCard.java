/*
 * A stacked card for one difficulty tier in DifficultyDialog. It layers the tier's title art, its
 * effect art, a label and up to three reward icons. The player's unlock state for the dialog's
 * level decides the card's look. A locked card shows grayscale title art, hides the effect art,
 * shows the required team level and grays its reward icons. An unlocked card shows the tier's name
 * and starts an endless yoyo tween on the effect art through the dialog's update handler.
 * Transform is turned on, with a pivot, so the card can be scaled or rotated.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.math.RandomUtils;
import aurelienribon.tweenengine.Tween;

public class DifficultyCard extends Stack {

    /**
     * The dialog supplies the asset skin, the level being viewed and the tween update handler.
     */
    final DifficultyDialog screen;
    private Tier           difficulty;
    /**
     * Stays false unless the unlock check fails. It is read later to gray the reward icons.
     */
    private boolean        locked;

    public DifficultyCard(DifficultyDialog screen, float width, Tier difficulty) {
        this.screen = screen;
        this.difficulty = difficulty;

        ShadedImage title = null;
        ShadedImage background = null;

        // Each tier from ONE to SIX picks its own pair of title and effect drawables, both scaled
        // to fit.
        switch (difficulty) {
            case ONE:
                title = new ShadedImage(screen.assets.getDrawable("common/difficulty_really_freakin_easy"), Scaling.fit);
                background = new ShadedImage(screen.assets.getDrawable("common/effect_really_freakin_easy"), Scaling.fit);
                break;
            case TWO:
                title = new ShadedImage(screen.assets.getDrawable("common/difficulty_easy"), Scaling.fit);
                background = new ShadedImage(screen.assets.getDrawable("common/effect_easy"), Scaling.fit);
                break;
            case THREE:
                title = new ShadedImage(screen.assets.getDrawable("common/difficulty_medium"), Scaling.fit);
                background = new ShadedImage(screen.assets.getDrawable("common/effect_medium"), Scaling.fit);
                break;
            case FOUR:
                title = new ShadedImage(screen.assets.getDrawable("common/difficulty_hard"), Scaling.fit);
                background = new ShadedImage(screen.assets.getDrawable("common/effect_hard"), Scaling.fit);
                break;
            case FIVE:
                title = new ShadedImage(screen.assets.getDrawable("common/difficulty_really_freakin_hard"), Scaling.fit);
                background = new ShadedImage(screen.assets.getDrawable("common/effect_really_freakin_hard"), Scaling.fit);
                break;
            case SIX:
                title = new ShadedImage(screen.assets.getDrawable("common/difficulty_hard_as_f__k_"), Scaling.fit);
                background = new ShadedImage(screen.assets.getDrawable("common/effect_hard_as_f__k_"), Scaling.fit);
                break;
            default:
                break;
        }

        // Stack children are drawn in the order they are added, so the effect art sits over the
        // title and labels sit over both.
        add(title);
        add(background);

        // Locked means the player has not unlocked this tier for the dialog's level.
        if (!UnlockStats.isUnlockedInDungeon(AppHolder.app.getPlayerState(), screen.level, difficulty)) {
            locked = true;
            title.setGrayscale(true);
            background.setVisible(false);

            Unlockable unlockable = Unlockable.fromDungeon(screen.level, difficulty);
            // The required team level comes from the unlockable for this level and tier, and is
            // shown in soft red.
            int playerLevel = UnlockStats.getTeamLevelReq(unlockable);

            Label playerLevelLabel = UiFactory.createColoredLabel(TextKeys.requiresLevelFormat.format(Integer.valueOf(playerLevel)),
                    FontFace.Klepto_Shadow, 18, Colors.get("soft_red"));
            playerLevelLabel.setAlignment(Align.center);

            Table playerLevelTable = new Table();
            playerLevelTable.add(playerLevelLabel).expand().top().fillX();
            add(playerLevelTable);
        }
        else {
            Label difficultyLabel = UiFactory.createColoredLabel(LocalizedStrings.getDifficultyName(difficulty), FontFace.Klepto_Shadow, 20,
                    Colors.get("soft_orange"));
            difficultyLabel.setAlignment(Align.center);

            Table difficultyLabelTable = new Table();
            difficultyLabelTable.add(difficultyLabel).expand().top().fillX();
            add(difficultyLabelTable);

            ((Tween) ((Tween) Tween.to(background, 3, 1.0F).delay(RandomUtils.nextFloat())).repeatYoyo(-1, 0.0F)).target(0.3F)
                    .start(screen.updateHandler);
        }

        // Rewards
        Table rewards = new Table();

        // Keeps objectives in order, drops duplicates and stops at three distinct items. For
        // example, objectives A, A, B, C, D give A, B, C.
        List<ItemType> rewardItems = new ArrayList<>();
        for (ItemType item : GameModes.getObjectives(screen.level, difficulty)) {
            if (!rewardItems.contains(item)) {
                rewardItems.add(item);
            }
            if (rewardItems.size() == 3) {
                break;
            }
        }

        for (ItemType rewardItem : rewardItems) {
            ItemCard icon = new ItemCard(screen.assets, rewardItem);
            icon.setHighlighted(true);
            // Icon size scales with the card width. A width of 450 gives 100-pixel icons.
            rewards.add(icon).size(width / 4.5f).pad(UiUtils.scaleDp(3));
            icon.setIconGrayed(locked);
        }

        Stack rewardStack = new Stack();

        // The box is created but not placed behind the rewards.
        UiFactory.createColoredBox(screen.assets, 0, 0, 0, 0.6f, true);
        rewardStack.add(rewards);

        Table rewardAreaTable = new Table();
        // The negative bottom padding pushes the reward row 15 scaled dp past the card's bottom
        // edge.
        rewardAreaTable.add(rewardStack).expand().bottom().padBottom(UiUtils.scaleDp(-15));
        add(rewardAreaTable);

        setTransform(true);
        // The pivot is half the given width on both axes, so the card scales or rotates around
        // that point.
        setOrigin(width / 2f, width / 2f);
    }

    public Tier getDifficulty() {
        return difficulty;
    }

}
