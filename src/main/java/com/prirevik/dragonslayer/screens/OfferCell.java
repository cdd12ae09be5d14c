/*
 * Builds one purchase card for an in-app diamond package: a title banner, the package icon, a row
 * of diamond and VIP ticket amounts, a green buy button priced from the store, and an optional
 * tilted corner badge. build lays out the card skeleton and creates button, textTable, label,
 * slotTable and slotStack. The constructor then fills them through buildPriceRow and
 * addDiscountBadge, in that order. When a bonus is present, the base amount is struck through and
 * the total including the bonus is shown in red above it. The badge graphic and its text are both
 * chosen from the product's tag.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.IAPProduct;
import com.prirevik.dragonslayer.arena.UnitKind;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.SelectableCard;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

class OfferCell extends SelectableCard<IAPProduct> {
    /**
     * Screen that owns this card; buildPriceRow reaches the store through it to price the buy
     * button.
     */
    final PurchasingScreen owner;

    public OfferCell(PurchasingScreen owner, AtlasSkin skin, IAPProduct item) {
        super(skin, item);
        // Assigned before buildPriceRow, which dereferences owner to look up the price; running
        // that call ahead of this line would hit a null owner.
        this.owner = owner;
        // Alignment 1 is the library's center value, so the title text is centered inside its
        // banner.
        this.label.setAlignment(1);
        // The price row goes in first so that the badge, added afterwards to the same slotStack,
        // is layered above the card content.
        this.buildPriceRow();
        this.addDiscountBadge();
    }

    @Override
    protected void build() {
        // The slate texture from getIcon becomes the panel background, and all content goes into
        // its content table with 8dp of padding.
        this.button = new BackgroundPanel(this.getIcon());
        this.button.getContentTable().pad(UiUtils.scaleDp(8.0F));
        this.textTable = new Table();
        // getDescription supplies this label's style, not a second piece of text.
        this.label = new StyledLabel(this.getTitle(), this.getDescription(), AppHolder.app.getFontProvider());
        this.label.setWrap(true);
        this.textTable.add(this.label).expandX().fillX();
        this.slotTable = new Table();
        this.slotStack = new Stack();
        // slotStack layers children in insertion order, so slotTable is the bottom layer and
        // anything added later draws over it.
        this.slotStack.add(this.slotTable);
        // Negative side padding lets the title banner reach 10dp past the content padding on each
        // side.
        this.button.getContentTable().add(this.textTable).expandX().fillX().padTop(UiUtils.scaleDp(5.0F)).padLeft(UiUtils.scaleDp(-10.0F)).padRight(UiUtils.scaleDp(-10.0F));
        this.button.getContentTable().row();
        this.button.getContentTable().add(this.slotStack).expand().fill();
        Table table = new Table();
        table.add(this.button).expand().fill();
        this.add(table);
        // Reusing the up drawable for the disabled state keeps a non-selectable card looking the
        // same as an enabled one; only its interaction changes.
        this.button.getStyle().disabled = this.button.getStyle().up;
        if (!this.isSelectable()) {
            this.button.setDisabled(true);
        }

    }

    /**
     * Chooses the badge text from the product tag. For SALE, a positive bonusDiamonds wins;
     * otherwise the VIP bonus is formatted, even when it is zero. Any tag not listed yields an
     * empty string.
     */
    private CharSequence getPriceText() {
        Object price;
        switch (((IAPProduct)this.item).tag) {
            case ONE_TIME_OFFER:
                price = TextKeys.saleOneTimeOffer;
                break;
            case SALE:
                if (((IAPProduct)this.item).bonusDiamonds > 0) {
                    price = TextKeys.saleBonusDiamonds.format(((IAPProduct)this.item).bonusDiamonds);
                } else {
                    price = TextKeys.saleBonusVip.format(((IAPProduct)this.item).bonusVipTickets);
                }
                break;
            case MOST_POPULAR:
                price = TextKeys.saleMostPopular;
                break;
            case BEST_VALUE:
                price = TextKeys.saleBestValue;
                break;
            default:
                price = "";
        }

        return (CharSequence)price;
    }

    protected void addDiscountBadge() {
        // Products tagged NONE get no badge at all.
        if (((IAPProduct)this.item).tag != UnitKind.NONE) {
            final Stack stack = new Stack();
            Image image = new Image(this.skin.getDrawable(this.getBadgeImageName()), Scaling.fill);
            StyledLabel label = new StyledLabel(this.getPriceText(), new SmoothLabelStyle("Swanse", 11, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
            // Turns on color markup parsing in the font data, so tags inside the formatted sale
            // text are interpreted rather than printed.
            label.getStyle().font.getData().markupEnabled = true;
            label.setWrap(true);
            label.setAlignment(1);
            Table table = new Table();
            // The fixed 50dp width makes the wrapped text fit the 50dp badge square it sits on.
            table.add(label).width(UiUtils.scaleDp(50.0F));
            stack.add(image);
            stack.add(table);
            Table quoteTable = new Table();
            // Anchors the 50dp badge to the top-right corner; the negative top pad lifts it 10dp
            // above the slot area.
            quoteTable.add(stack).size(UiUtils.scaleDp(50.0F)).expand().right().top().padRight(UiUtils.scaleDp(5.0F)).padTop(UiUtils.scaleDp(-10.0F));
            stack.rotateBy(-5.0F);
            // Groups only apply rotation when transform is enabled, so without this the -5 degree
            // tilt would not render.
            stack.setTransform(true);
            this.slotStack.add(quoteTable);
        }

    }

    /**
     * Maps the tag to an atlas region. SALE and every tag not listed fall through to the generic
     * discount image.
     */
    private String getBadgeImageName() {
        Object name;
        switch (((IAPProduct)this.item).tag) {
            case ONE_TIME_OFFER:
                name = "base/one_time_offer";
                break;
            case MOST_POPULAR:
                name = "base/most_popular";
                break;
            case BEST_VALUE:
                name = "base/best_value";
                break;
            default:
                name = "base/discount";
        }

        return (String)name;
    }

    /**
     * Fills the slot with the product icon, a two-row price table and the buy button, then
     * overlays a border on the panel and sets the banner behind the title. The price table has
     * five columns. Row one holds the red totals above the columns they belong to. Row two holds
     * the diamond icon, diamond count, plus sign, VIP icon and VIP count.
     */
    protected void buildPriceRow() {
        Table priceTable = new Table();
        Label diamondLabel = new StyledLabel(UiUtils.formatCount(((IAPProduct)this.item).diamonds.intValue()), new SmoothLabelStyle("Klepto", 20, "gem", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        Label bonusVipsLabel = new StyledLabel("x" + UiUtils.formatCount(((IAPProduct)this.item).vipTickets.intValue()), new SmoothLabelStyle("Klepto", 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        // Moves the product icon up when a struck-out amount is shown below it
        float diamondIconPad = 0.0F;
        Stack diamondCountActor = new Stack();
        diamondCountActor.add(diamondLabel);
        Stack vipActor = new Stack();
        vipActor.add(bonusVipsLabel);
        // This empty cell sits above the diamond icon column, so the red diamond total lines up
        // over the diamond count.
        priceTable.add();
        Label bonusDiamondsLabel;
        // Example: diamonds 100 and bonusDiamonds 20 show a red total of 120 above a struck-out
        // 100. diamonds is unboxed here, so it must not be null.
        if (((IAPProduct)this.item).bonusDiamonds > 0) {
            int fullSaleDiamondCount = ((IAPProduct)this.item).bonusDiamonds;
            bonusDiamondsLabel = new StyledLabel(UiUtils.formatCount(((IAPProduct)this.item).diamonds + fullSaleDiamondCount), new SmoothLabelStyle("Klepto", 20, "red", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
            priceTable.add(bonusDiamondsLabel).padBottom(UiUtils.scaleDp(-7.0F)).padLeft(UiUtils.scaleDp(4.0F)).bottom().left();
            diamondIconPad = -20.0F;
            Image crossedOurImg = new Image(this.skin.getDrawable("base/crossed_out"), Scaling.stretch);
            // The crossed-out image stacks over diamondLabel, striking through the base amount.
            diamondCountActor.add(crossedOurImg);
        } else {
            priceTable.add();
        }

        // Two placeholders fill the plus-sign and VIP-icon columns, so the VIP total lands above
        // vipActor.
        priceTable.add();
        priceTable.add();
        if (((IAPProduct)this.item).bonusVipTickets > 0) {
            int fullSaleVipCount = ((IAPProduct)this.item).bonusVipTickets;
            bonusDiamondsLabel = new StyledLabel(UiUtils.formatCount(((IAPProduct)this.item).vipTickets + fullSaleVipCount), new SmoothLabelStyle("Swanse", 14, "red", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
            priceTable.add(bonusDiamondsLabel).padBottom(UiUtils.scaleDp(-7.0F)).padLeft(UiUtils.scaleDp(4.0F)).bottom();
            // Either bonus sets the same -20 value, so having both does not push the icon any
            // further.
            diamondIconPad = -20.0F;
            Image crossedOurImg = new Image(this.skin.getDrawable("base/crossed_out"), Scaling.stretch);
            vipActor.add(crossedOurImg);
        } else {
            priceTable.add();
        }

        priceTable.row();
        // The icon is sized to 1.1 times the diamond label height, so it follows the font size
        // rather than a fixed dp value.
        priceTable.add(new Image(this.skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.DIAMONDS)), Scaling.fit)).size(diamondLabel.getPrefHeight() * 1.1F);
        priceTable.add(diamondCountActor).padLeft(UiUtils.scaleDp(2.0F)).left();
        priceTable.add(new StyledLabel("+", new SmoothLabelStyle("Swanse", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).left().padLeft(UiUtils.scaleDp(2.0F));
        priceTable.add(new Image(this.skin.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.VIP_TICKETS)), Scaling.fit)).height(UiUtils.scaleDp(15.0F)).width(UiUtils.scaleDp(20.0F)).padLeft(UiUtils.scaleDp(2.0F));
        priceTable.add(vipActor).padLeft(UiUtils.scaleDp(2.0F)).padTop(UiUtils.scaleDp(4.0F)).left();
        // The button text is the store's price string for this product id.
        LabeledButton buyButton = UiFactory.createLabeledButtonWithFont(this.skin, this.owner.game.getStore().getPrice(((IAPProduct)this.item).productId), FontFace.Klepto_Shadow, 16, ButtonStyle.GREEN);
        Drawable productIcon = this.skin.getDrawable(UiUtils.getDiamondPackageIcon(((IAPProduct)this.item).productId));
        BackgroundImage productIconImage = new BackgroundImage(productIcon);
        productIconImage.setScaling(Scaling.fit);
        // diamondIconPad is read here, after both bonus checks, so it reflects either struck-out
        // amount.
        this.slotTable.add(productIconImage).padBottom(UiUtils.scaleDp(diamondIconPad)).expand().fill().padTop(UiUtils.scaleDp(10.0F));
        this.slotTable.row();
        this.slotTable.add(priceTable).expandX().fillX().padLeft(UiUtils.scaleDp(-10.0F)).padRight(UiUtils.scaleDp(-10.0F));
        this.slotTable.row();
        this.slotTable.add(buyButton).height(UiUtils.scaleDp(35.0F)).expandX().fillX().bottom().padTop(UiUtils.scaleDp(2.0F)).padBottom(UiUtils.scaleDp(10.0F)).padLeft(UiUtils.scaleDp(20.0F)).padRight(UiUtils.scaleDp(20.0F));
        Table borderTable = new Table();
        Drawable border = this.skin.getDrawable("base/border_main_small2");
        // Negative padding stretches the border past the panel edges: 10dp on the top, bottom and
        // right, and 8dp on the left.
        borderTable.add(new Image(border)).pad(UiUtils.scaleDp(-10.0F), UiUtils.scaleDp(-8.0F), UiUtils.scaleDp(-10.0F), UiUtils.scaleDp(-10.0F)).expand().fill();
        // Added to the panel's stack, so the border draws above both the panel background and its
        // content.
        this.button.getStack().add(borderTable);
        // The banner background is set here, once construction through the superclass has
        // finished.
        this.textTable.setBackground(this.skin.getDrawable("base/banner"));
    }

    @Override
    protected Drawable getIcon() {
        // Slate texture used as the panel background in build.
        return new ZeroMinSizeDrawable(this.skin.getRegion("base/blue_slate_texture"));
    }

    @Override
    protected SmoothLabelStyle getDescription() {
        // Style for the title label created in build: Klepto 20, white, with a shadow.
        return new SmoothLabelStyle("Klepto", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    }

    @Override
    protected String getTitle() {
        // The title text is the localized name looked up by product id.
        return LocalizedStrings.getProductName(((IAPProduct)this.item).productId);
    }
}
