/*
 * Scrolling list of VIP level pages, with a footer showing the player's VIP level and ticket
 * progress. createUI adds the footer widget and looks up its meter and label by tutorial target
 * name. It then validates the layout, scrolls toward the player's current level and fills the
 * meter. getItems builds one page per level, from 0 up to the maximum. Level 0 becomes an always
 * unlocked checklist page. Every other level becomes a perk page, with its changed perks sorted
 * into three lists of text.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.misc.BonusType;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.CardWidget;
import com.prirevik.dragonslayer.ui.dialog2.ProgressLabelBar;

import java.util.ArrayList;

public class VipBenefitsScreen extends ScrollListScreen {
    /**
     * Looked up from the footer by name, so it stays null if no actor carries that name;
     * updateMeter checks for this.
     */
    private ProgressLabelBar ticketsMeter;
    private StyledLabel vipLevelLabel;

    public VipBenefitsScreen() {
        super("VIPBenefitsScreen");
    }

    @Override
    public void createUI() {
        super.createUI();
        PurchasingScreen.addVipLevelWidget(assets, footerTable, true);

        ticketsMeter = footerTable.findActor(TutorialTarget.TICKETS_METER.name());
        vipLevelLabel = footerTable.findActor(TutorialTarget.VIP_LEVEL_LABEL.name());
        // Validates the layout first, so the item sizes and pads used for the scroll offset come
        // from a laid-out table.
        rootStack.validate();
        // The offset is (VIP level - 1) item slots. For example, at level 3, with 280px items and
        // 10px pads on each side, it is 2 * (280 + 20) = 600. Level 1 gives 0.
        float scrollTo = (game.getPlayerState().getVipLevel() - 1) * (getItemWidth() + listTable.defaults().getPadLeft() + listTable.defaults().getPadRight());
        scrollPane.scrollTo(scrollTo, 0, scrollPane.getWidth(), 0);
        // No animation on the first fill.
        updateMeter(false);
    }

    @Override
    protected boolean keepTouchFocus() {
        return true;
    }

    @Override
    protected float getItemWidth() {
        // Items are 28 percent wide by UiUtils.widthPercent; the scroll offset in createUI is
        // built on this width.
        return UiUtils.widthPercent(28);
    }

    @Override
    public CharSequence getTitle() {
        return TextKeys.titleVipBenefitsScreen;
    }

    @Override
    public Drawable getBackground() {
        return assets.getDrawable("base/hud_texture");
    }

    @Override
    public Iterable<CardWidget<?>> getItems() {
        ArrayList<CardWidget<?>> answer = new ArrayList<CardWidget<?>>();
        // The bound is inclusive. With a maximum level of 10 this builds 11 pages, 0 through 10,
        // so page index equals VIP level.
        for (int level = 0; level <= VIPStats.getMaxVipLevel(); ++level) {
            VipLevelRow row = new VipLevelRow(this);
            // Level 0 gets a checklist page that is always unlocked, titled with the event log
            // header.
            if (level == 0) {
                row.title = game.getEventLog().header;
                row.unlocked = true;
                answer.add(new ChecklistPage(this, assets, row));
                continue;
            }
            // Other levels are titled with their number and left with unlocked false in the row.
            row.title = TextKeys.levelX.format(level);
            row.level = level;
            // Lists only perks that changed at this level. Periodic perks are skipped. Resettable
            // perks go to benefits, the diamond percent bonus goes to diamondBonuses, and
            // everything else goes to otherBenefits, each formatted with this level's threshold.
            for (BonusType benefit : VIPStats.getChangedPerks(level)) {
                if (benefit.isPeriodic()) continue;
                if (benefit.isResettable()) {
                    row.benefits.add(LocalizedStrings.getVipFeatureName(benefit, VIPStats.getThreshold(level, benefit)));
                    continue;
                }
                if (benefit == BonusType.BONUS_DIAMOND_PERCENT) {
                    row.diamondBonuses.add(TextKeys.vipBonusDiamondsFormat.format(VIPStats.getThreshold(level, benefit)));
                    continue;
                }
                row.otherBenefits.add(LocalizedStrings.getVipDailyText(benefit, VIPStats.getThreshold(level, benefit)));
            }
            answer.add(new VipPerkPage(this, assets, row));
        }
        return answer;
    }

    private void updateMeter(boolean animate) {
        if (ticketsMeter != null) {
            // At or above the max level, the meter switches to compact mode and its values are
            // left as they are. Below it, the maximum is the ticket requirement for the current
            // level and the value is the player's VIP ticket count.
            if (game.getPlayerState().getVipLevel() >= VIPStats.getMaxVipLevel()) {
                ticketsMeter.setCompact(true);
            } else {
                ticketsMeter.setMaxValue(VIPStats.getVipTickets(game.getPlayerState().getVipLevel()));
                ticketsMeter.setValueAnimated(game.getPlayerState().getUnitCount(CurrencyType.VIP_TICKETS), animate);
            }
            // The level label is refreshed in both branches.
            vipLevelLabel.setText(UiUtils.formatCount(game.getPlayerState().getVipLevel()));
        }
    }

    @Override
    protected void addBackground() {
        // Scaling.fill keeps the aspect ratio while covering the whole area, so parts of the image
        // may fall outside it.
        Image background = new Image(assets.getDrawable("base/purchasing_background"), Scaling.fill);
        background.setFillParent(true);
        rootStack.add(background);
    }
}
