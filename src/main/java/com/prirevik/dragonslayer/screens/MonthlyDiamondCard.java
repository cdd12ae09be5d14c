/*
 * Builds the shop offer cell for the monthly diamond card, and the cell's state comes from the
 * player's MONTHLY_DIAMOND_DAYS counter. build lays out a tinted background panel with a wrapped
 * title and description banner above an empty slot table. buildPriceRow then fills that slot. If
 * the counter is below the threshold, it shows a green price button with either a countdown or a
 * breakdown of the card's contents. Otherwise it shows an active marker, the days left and a renew
 * message, and disables the button. buildPriceRow uses button, slotTable and textTable, which are
 * assigned in build, so build must run first.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.IAPProduct;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;
import com.prirevik.dragonslayer.enummap.UiUtils;

/* Offer cell for the monthly diamond card; it can be bought again once fewer than three days remain. */
class MonthlyDiamondCard extends OfferCell {

    final PurchasingScreen screen;

    /**
     * The counter is compared with strict less-than, so values 0, 1 and 2 allow buying and 3 or
     * more marks the card as active; buildDaysLeftStack uses its own literal 3 for colouring.
     */
    private final int renewThresholdDays = 3;

    public MonthlyDiamondCard(PurchasingScreen purchasingScreen, AtlasSkin atlasSkin, IAPProduct product) {
        super(purchasingScreen, atlasSkin, product);
        this.screen = purchasingScreen;
    }

    @Override
    protected void build() {
        this.button = new BackgroundPanel(getIcon());
        // The 8dp content padding is offset by the negative side padding on the text row below, so
        // the banner can reach the panel's edges.
        this.button.getContentTable().pad(UiUtils.scaleDp(8.0f));
        this.textTable = new Table();
        this.label = new StyledLabel(getTitle(), getDescription(), AppHolder.app.getFontProvider());
        this.label.setWrap(true);
        this.textTable.add(this.label).expandX().fillX();
        this.slotTable = new Table();
        this.slotStack = new Stack();
        this.slotStack.add(this.slotTable);
        // The text table sits in the first row and the slot stack in the second, which takes all
        // remaining space; buildPriceRow later adds its rows to slotTable inside this stack.
        this.button.getContentTable().add(this.textTable).expandX().fillX().padTop(UiUtils.scaleDp(5.0f)).padLeft(UiUtils.scaleDp(-10.0f)).padRight(UiUtils.scaleDp(-10.0f));
        this.button.getContentTable().row();
        this.button.getContentTable().add(this.slotStack).expand().fill();
        Table table = new Table();
        table.add(this.button).expand().fill();
        add(table);
        // Pointing the disabled style at the up style keeps the card looking the same when
        // disabled, so disabling only blocks input.
        this.button.getStyle().disabled = this.button.getStyle().up;
        if (!isSelectable()) {
            this.button.setDisabled(true);
        }
    }

    private boolean isRenewable() {
        // The counter is read from player state on every call rather than cached, so a later call
        // can give a different answer than the one build used.
        return AppHolder.app.getPlayerState().getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS) < this.renewThresholdDays;
    }

    @Override
    protected boolean isSelectable() {
        return isRenewable();
    }

    @Override
    protected void buildPriceRow() {
        Table table = new Table();
        Stack stack;
        if (isRenewable()) {
            // A renewable card with days still left (1 or 2) shows the countdown, while a counter
            // of 0 shows what the purchase grants; a negative counter also falls to the reward
            // breakdown.
            stack = getDaysLeft() > 0 ? buildDaysLeftStack() : buildRewardStack();
            table.add(UiFactory.createLabeledButtonWithFont(this.skin, AppHolder.app.getStore().getPrice(((IAPProduct) this.item).productId), FontFace.Klepto_Shadow, 16, ButtonStyle.GREEN)).expandX().fillX().bottom().padLeft(UiUtils.scaleDp(20.0f)).padRight(UiUtils.scaleDp(20.0f));
            // Set again here because buildPriceRow can run after build and the renewable state
            // may have changed since.
            this.button.setDisabled(false);
        } else {
            // In the active branch the slot gets an extra first row with the active label, placed
            // above the calendar image that both branches add next.
            this.slotTable.add(UiFactory.createLabel(TextKeys.currentlyActive, FontFace.Klepto_Shadow, 14, "bright_green")).padBottom(UiUtils.scaleDp(5.0f));
            this.slotTable.row();
            stack = buildDaysLeftStack();
            StyledLabel renewLabel = UiFactory.createLabel(TextKeys.renewMessage, FontFace.Klepto_Shadow, 12, "white");
            renewLabel.setWrap(true);
            renewLabel.setAlignment(1);
            table.add(renewLabel).fillX().expandX().padLeft(UiUtils.scaleDp(15.0f)).padRight(UiUtils.scaleDp(15.0f));
            this.button.setDisabled(true);
        }
        // Both branches share this row order: calendar image, then the countdown or reward stack,
        // then the price button or renew message row.
        BackgroundImage backgroundImage = new BackgroundImage(this.skin.getDrawable("base/calendar"));
        backgroundImage.setScaling(Scaling.fit);
        this.slotTable.add(backgroundImage).expand().fill().padBottom(UiUtils.scaleDp(-10.0f)).padTop(UiUtils.scaleDp(-10.0f));
        this.slotTable.row();
        this.slotTable.add(stack).expandX().fillX().padLeft(UiUtils.scaleDp(-10.0f)).padRight(UiUtils.scaleDp(-10.0f));
        this.slotTable.row();
        this.slotTable.add(table).expandX().fillX().padBottom(UiUtils.scaleDp(10.0f));
        Table table2 = new Table();
        // The negative padding lets the border drawable extend 10dp past the button on every side,
        // and adding it to the button's stack draws it over the panel content.
        table2.add(new Image(this.skin.getDrawable("base/border_main_small2"))).pad(UiUtils.scaleDp(-10.0f), UiUtils.scaleDp(-10.0f), UiUtils.scaleDp(-10.0f), UiUtils.scaleDp(-10.0f)).expand().fill();
        this.button.getStack().add(table2);
        this.textTable.setBackground(this.skin.getDrawable("base/banner"));
        // The VIP-tinted active badge is stacked on top only for a card that cannot be bought now,
        // matching the disabled branch above.
        if (!isRenewable()) {
            BackgroundImage backgroundImage2 = new BackgroundImage(this.skin.getDrawable("base/active"));
            backgroundImage2.setColor(CommonColors.getVip());
            this.button.getStack().add(backgroundImage2);
        }
    }

    @Override
    protected Drawable getIcon() {
        // Tinting a fresh Sprite gives the VIP colour to this drawable alone.
        Sprite sprite = new Sprite(this.skin.getRegion("base/vip_package_bg"));
        sprite.setColor(CommonColors.getVip());
        return new SpriteBackgroundDrawable(sprite);
    }

    private Stack buildRewardStack() {
        Stack stack = new Stack();
        Table table = new Table();
        int paidDiamonds = 0;
        // The loop keeps the amount of the last PAID_DIAMONDS reward in the list and leaves 0 if
        // there is none; for example, rewards of gold 100 then paid diamonds 50 give 50.
        for (Reward reward : QuestStats.getRewards(1, AppHolder.app.getPlayerState())) {
            paidDiamonds = reward.currency == CurrencyType.PAID_DIAMONDS ? reward.amount.intValue() : paidDiamonds;
        }
        StyledLabel styledLabel = new StyledLabel(UiUtils.formatCount(paidDiamonds), new SmoothLabelStyle("Klepto", 18, "bright_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        StyledLabel styledLabel2 = new StyledLabel(UiUtils.formatCount(((IAPProduct) this.item).vipTickets.intValue()), new SmoothLabelStyle("Klepto", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        SmoothLabelStyle smoothLabelStyle = new SmoothLabelStyle("Klepto", 12, "vip", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        Table table2 = new Table();
        // The diamond icon is sized to the amount label's preferred height so that it scales with
        // the 18pt font.
        table2.add(new Image(this.skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.DIAMONDS)), Scaling.fit)).top().size(styledLabel.getPrefHeight()).padLeft(UiUtils.scaleDp(-8.0f));
        table2.add(styledLabel).padLeft(UiUtils.scaleDp(-4.0f));
        table2.add(new StyledLabel(TextKeys.daily, smoothLabelStyle, AppHolder.app.getFontProvider())).padLeft(UiUtils.scaleDp(2.0f)).expandX().left().bottom();
        table2.row();
        table2.add(new StyledLabel(TextKeys.for30Days, smoothLabelStyle, AppHolder.app.getFontProvider())).colspan(3).left();
        // Upfront diamonds are shown only when the product grants some, followed by a plus sign
        // before the daily-reward block.
        if (((IAPProduct) this.item).diamonds.intValue() > 0) {
            StyledLabel styledLabel3 = new StyledLabel(UiUtils.formatCount(((IAPProduct) this.item).diamonds.intValue()), new SmoothLabelStyle("Klepto", 14, "bright_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
            Table table3 = new Table();
            Stack diamondStack = new Stack();
            diamondStack.add(styledLabel3);
            if (((IAPProduct) this.item).bonusDiamonds.intValue() > 0) {
                // The empty first cell puts the red total in the second column, above the diamond
                // stack rather than above the icon.
                table3.add();
                int intValue = ((IAPProduct) this.item).bonusDiamonds.intValue();
                // With bonus diamonds the red row shows base plus bonus, and the crossed-out image
                // is laid over the base amount; for example, diamonds 300 and bonus 100 show 400
                // above a struck 300.
                table3.add(new StyledLabel(UiUtils.formatCount(((IAPProduct) this.item).diamonds.intValue() + intValue), new SmoothLabelStyle("Klepto", 16, "red", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).right();
                table3.row();
                diamondStack.add(new BackgroundImage(this.skin.getDrawable("base/crossed_out")));
            }
            table3.add(new Image(this.skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.DIAMONDS)), Scaling.fit)).size(styledLabel3.getPrefHeight()).padRight(UiUtils.scaleDp(0.0f));
            table3.add(diamondStack);
            table.add(table3);
            table.add(new StyledLabel("+", new SmoothLabelStyle("Klepto", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).pad(UiUtils.scaleDp(4.0f)).padLeft(UiUtils.scaleDp(0.0f));
        }
        // The daily block of label, icon and two text lines always follows, then a plus sign and
        // the VIP ticket count from the product.
        table.add(table2).padLeft(UiUtils.scaleDp(2.0f)).padRight(UiUtils.scaleDp(4.0f));
        table.add(new StyledLabel("+", new SmoothLabelStyle("Klepto", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).pad(UiUtils.scaleDp(1.0f)).padLeft(UiUtils.scaleDp(-4.0f));
        // The ticket icon is drawn at 1.25 times the ticket label's height, so it stays in
        // proportion to the 14pt text.
        table.add(new Image(this.skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.VIP_TICKETS)), Scaling.fit)).size(styledLabel2.getPrefHeight() * 1.25f).padLeft(UiUtils.scaleDp(-2.0f));
        table.add(styledLabel2).padLeft(UiUtils.scaleDp(-4.0f)).padTop(UiUtils.scaleDp(-4.0f)).left();
        stack.add(table);
        return stack;
    }

    private int getDaysLeft() {
        return AppHolder.app.getPlayerState().getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS);
    }

    private Stack buildDaysLeftStack() {
        Stack stack = new Stack();
        Table table = new Table();
        int daysLeft = getDaysLeft();
        // A value of 3 or less is coloured soft red; in the renewable branch only 1 or 2 reach
        // this method, so there it is always red, and in the active branch exactly 3 is red too.
        table.add(UiFactory.createLabel(Integer.toString(daysLeft), FontFace.Klepto_Shadow, 28, daysLeft <= 3 ? "soft_red" : "vip")).padRight(UiUtils.scaleDp(2.0f));
        table.add(UiFactory.createLabel(TextKeys.monthlyDiamondsDaysLeft, FontFace.Klepto_Shadow, 14, "white")).center();
        stack.add(table);
        return stack;
    }
}
