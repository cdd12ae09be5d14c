package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.collect.Pair;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.ChestResult;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.screens.ChestDetailScreen;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This dialog window reveals the contents of a chest one entry at a time and shows a close button once all
 * entries are revealed.
 */
public class LootDialog extends DialogWindow {
    /**
     * Logs under the ChestDetailScreen name, not LootDialog.
     */
    protected static Log log = LogFactory.getLog(ChestDetailScreen.class);

    /** Reveals items */
    protected RevealTask          revealTask;

    /** 
     * This is the current hero popup we are showing.
     */
    protected NewHeroWindow       currentPopup;

    /**
     * Seconds between revealing one non-hero entry and the next.
     */
    float                         delay     = 0.15f;

    /**
     * Position of the next entry in items to reveal; once it reaches items.size the close button
     * is shown.
     */
    protected int                 index     = 0;

    /** The stuff we won */
    protected ChestResult         loot;

    /**
     * Each drop entry paired with a flag that starts false.
     */
    protected Array<Pair<DropEntry, Boolean>> items;

    /** This is the layout grid that is currently showing the loot */
    RewardLayout                  itemView;

    /** The close button that closes the loot table */
    protected TextButton          closeButton;

    /** When set, the reveal task does nothing */
    boolean stopped = false;

    /**
     * The pending delay-then-reveal sequence, kept so a new schedule can finish it first.
     */
    private SequenceAction flashAction;

    /**
     * Create a new LootDialog 
     * @param tier {@link ChestTier} for {@link RewardLayout}
     * @param result This is the {@link ChestResult} class that provides the loot Array
     */
    public LootDialog(ChestTier tier, ChestResult result) {
        super(TextKeys.luckyYou.toString());

        this.loot = result;
        this.items = new Array<>();
        this.revealTask = new RevealTask(this); 

        // More than one entry uses RewardLayout; zero or one uses CellGridWidget.
        if (result.items.size() > 1) {
            itemView = new RewardLayout(assets, tier, new ListRevealCallback(this));
        } else {
            itemView = new CellGridWidget(assets, tier, new SingleRevealCallback(this));
        }

        this.closeButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.sweet, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        // Hidden until every entry is revealed; close() does nothing while it is hidden.
        this.closeButton.setVisible(false);
        this.closeButton.addListener(new CloseDialogListener(this));

        this.backgroundContent.add(UiFactory.createLabel(TextKeys.youGot, FontFace.Klepto_Shadow, 24, "soft_orange")).colspan(5).padBottom(UiUtils.scaleDp(4));
        this.backgroundContent.row();
        this.backgroundContent.add(itemView).expand().fill();

        // items must be filled here, since the reveal task walks it by index.
        for (DropEntry entry : result.items) {
            items.add(new Pair<DropEntry, Boolean>(entry, false));
        }

        this.backgroundContent.row();
        if (!TutorialHelper.isRestricted(TutorialRestriction.HIDE_TAP_FOR_DETAILS_ON_LOOT)) {
            this.backgroundContent.add(UiFactory.createLabel(TextKeys.tapItemForDetails, FontFace.Klepto_Shadow, 16, "white")).padTop(UiUtils.scaleDp(8));
        }

        // Negative bottom padding lets the button overhang the border.
        this.borderContent.add(closeButton).bottom().padBottom(closeButton.getPrefHeight() * -.3f).expand().minWidth(UiUtils.scaleDp(105));
    }

    @Override
    public void close() {
        // Blocks closing until the reveal is finished and the button is shown.
        if ((closeButton.isVisible())) {
            super.close();
        }
    }

    /** Runs the reveal task after the given delay, finishing any reveal still pending. */
    void scheduleReveal(float dur) {
        // Acting the old sequence for a full second finishes its delay and runs its pending reveal
        // before it is replaced, so no entry is skipped.
        if (flashAction != null) {
            flashAction.act(1f);
            removeAction(flashAction);
        }
        flashAction = Actions.sequence(Actions.delay(dur), Actions.run(revealTask));
        addAction(flashAction);
    }
}
