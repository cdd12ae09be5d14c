/*
 * Draws one item as a card. Hero and stone items show a HeroCard inside an icon stack. Other items
 * show a shaded icon inside a frame coloured by rarity, with an optional type badge. Every card
 * also has a count label, a highlight border and an optional star row. initContainer builds the
 * child actors, and setItem then swaps the container's content and toggles their visibility by
 * item category. layout sizes the count font, the padding, the badge, the star area and the shard
 * icon from the card's current size on each pass.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;

import java.util.ArrayList;
import java.util.List;

public class ItemCard extends ItemSlotActor {

    private HeroCard heroCard;
    private Stack iconStack;
    protected Image shardIcon;
    protected ShadedImage itemIcon;
    protected Label countLabel;
    protected Container<Label> countContainer;
    protected Image frameImage;
    protected Image highlightImage;
    protected ShadedImage typeIcon;
    protected Table starTable;
    protected boolean hideOne = false;
    protected boolean hideZero = false;
    private List<Image> starImages = new ArrayList<Image>();
    
    /**
     * Casts the untyped item to ItemType; any other object type throws a ClassCastException.
     */
    @Override
    public void setItem(Object itemType) {
    	setItem((ItemType)itemType);
    }
    
    /**
     * A null item is skipped, so no category lookup runs for it; the count is applied either way.
     */
    public ItemCard(AtlasSkin context, ItemType item, int count) {
        super(context);
        if (item != null) {
            setItem(item);
        }
        setTouchable(Touchable.enabled);
        setCount(count);
    }
    
    /**
     * With null, this resolves to the two-argument ItemType constructor, giving an empty card with
     * a count of 0.
     */
    public ItemCard(AtlasSkin context) {
        this(context, null);
    }

    public ItemCard(AtlasSkin context, ItemType item) {
        this(context, item, 0);
    }

    /**
     * When true, setCount shows a count of 1; when false (the default) a count of 1 is left blank.
     */
    public void setHideOne(boolean hideOne) {
        this.hideOne = hideOne;
    }
    
    /**
     * When true, setCount shows a count of 0; when false (the default) a count of 0 is left blank.
     */
    public void setHideZero(boolean hideZero) {
        this.hideZero = hideZero;
    }
    
    @Override
    protected void initContainer() {
        super.initContainer();
       
        iconStack = new Stack();

        shardIcon = new ItemCardShardIcon(this, uiContext.getDrawable("common/icon_hero_shard"), Scaling.fill);
        
        heroCard = new HeroCard(uiContext, PurchaseTier.EMPTY);
        
        typeIcon = new ItemCardTypeIcon(this);
        typeIcon.setScaling(Scaling.fit);
        
        // iconStack holds only the HeroCard; setItem puts the stack in the container for hero and
        // stone items.
        iconStack.add(heroCard);
        
        itemIcon = new ShadedImage();
        itemIcon.setScaling(Scaling.fit);
        
        countContainer = new Container<Label>().bottom().right().padRight(UiUtils.scaleDp(4)).padBottom(UiUtils.scaleDp(2));
        countLabel = new ItemCardLabel(this, "", new SmoothLabelStyle(FontFace.Klepto_Shadow.getFontName(), 12, "white", FontStyle.SHADOW, 
                AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());

        countContainer.setActor(countLabel);

        frameImage = new Image(uiContext.getDrawable("base/item_frame"), Scaling.fit);
        highlightImage = new Image(uiContext.getDrawable("base/border_highlight"));
        // The highlight stays hidden until setHighlightVisible(true) is called.
        setHighlightVisible(false);
        starTable = new Table();
        
        // Children draw in this order, so the stars sit under the frame, and the type badge and
        // shard icon draw above everything else.
        add(container);
        add(countContainer);
        addActor(starTable);
        add(frameImage);
        add(highlightImage);
        addActor(typeIcon);
        addActor(shardIcon);
    }
    
    /**
     * Rebuilds the star row: maxLevel stars, with the first level of them lit, centred between two
     * expanding empty cells over a 70% black strip at the bottom of starTable. For example, level
     * 2 with maxLevel 5 gives two lit and three unlit stars. Each cell is padded by -15% of size
     * on both sides, so neighbouring stars sit 0.7 times size apart.
     */
    public void setStars(int level, int maxLevel, float size) {
        starTable.clearChildren();
        starImages.clear();
        Stack inner = new Stack();

        Image background = UiFactory.createColoredBox(uiContext, 0, 0, 0, 0.7f, false);
        
        Table stars = new Table();
        stars.add().expandX();
        for (int i = 0; i < maxLevel; i++) {
            Drawable drawable = uiContext.getDrawable("base/star_off");
            Image newImg = new Image(drawable, Scaling.fit);
            // Stars whose index is below level use the lit image; if level is greater than
            // maxLevel, every star is lit.
            if (i < level) {
                drawable = uiContext.getDrawable("base/star_on");
                newImg = new Image(drawable, Scaling.fit);
            }
            
            // starImages keeps the same order as the row, which getStarPosition relies on.
            starImages.add(newImg);
            stars.add(newImg)
            .size(size)
            .padLeft(size * -0.15f)
            .padRight(size * -0.15f);
        }
        stars.add().expandX();
        
        inner.add(background);
        inner.add(stars);
        
        starTable.add(inner).expand().fillX().bottom();
        
    }

    /**
     * Returns a star's centre in stage coordinates. The index is clamped, so -1 gives the first
     * star and 10 gives the last of five. An empty list gives (0, 0).
     */
    public Vector2 getStarPosition(int index) {
        if (starImages.size() == 0) {
            return new Vector2();
        }
        index = MathUtils.clamp(index, 0, starImages.size() - 1);
        Image star = starImages.get(index);
        return star.localToStageCoordinates(new Vector2(star.getWidth() / 2, star.getHeight() / 2));
    }
    
    public void clearStars() {
        starTable.clearChildren();
    }
    
    @Override
    public void layout() {
        // The font starts at scale 0.5 and grows by 0.1 until the label's preferred height reaches
        // a quarter of the card's height. For example, if a height of 100 gives a 25 px target and
        // the label is 20 px tall per unit of scale, the loop stops at 1.3, the first step at or
        // above 25 px.
        countLabel.setFontScale(0.5f);
        while (countLabel.getPrefHeight() < getHeight() * 0.25f) {
            countLabel.setFontScale(countLabel.getFontScaleY() + 0.1f);
        }
        // Hero and stone content gets no padding. Other items are padded 7%, 5%, 6% and 5% (top,
        // left, bottom, right); on a 100×100 card that is 7, 5, 6 and 5 px.
        switch (ItemStats.getCategory((ItemType) getItem())) {
        case HERO: case STONE:
            container.pad(0);
            countContainer.padRight(getWidth() * 0.07f).padBottom(0);
            break;
        default:
            container.pad(getHeight() * 0.07f, getWidth() * 0.05f, getHeight() * 0.06f, getWidth() * 0.05f);
            countContainer.padRight(getWidth() * 0.075f).padBottom(getHeight() * 0.07f);
        }
        // The count container is laid out again so its new padding applies before super.layout.
        countContainer.layout();
        super.layout();
        
        // The badge is sized and placed after super.layout so the stack's sizing does not override
        // it. For example, a 100×100 card with a badge drawn at 50×50 puts the badge at x = -6.25,
        // y = 60, so it sticks out past the top-left corner.
        typeIcon.setSize(getWidth() * 0.5f, getHeight() * 0.5f);
        typeIcon.layout();
        typeIcon.setPosition(typeIcon.getImageWidth() / -8, getHeight() - typeIcon.getImageHeight() * 0.8f);
        
        // The stars fill a centred square that is 90% of the shorter side. For example, a 100×80
        // card gives a 72×72 area at x 14, y 4.
        float wh = getWidth() > getHeight() ? getHeight() : getWidth();
        starTable.setWidth(wh * 0.9f);
        starTable.setX((getWidth() - wh * 0.9f) / 2);
        starTable.setHeight(wh * 0.9f);
        starTable.setY((getHeight() - wh * 0.9f) / 2);
        
        if (heroCard != null) {
            // The shard icon is 38% of the hero card's frame, aligned with the frame's left edge
            // near the top of the card.
            shardIcon.setSize(heroCard.getFrameWidth() * 0.38f, heroCard.getFrameHeight() * 0.38f);
            shardIcon.layout();
            shardIcon.setPosition(heroCard.getFrameX(), getHeight() - shardIcon.getImageHeight() * 0.95f);
            // Marks the card as needing layout again, so a later validate repeats this pass with
            // the hero card's updated frame size.
            invalidate();
        }
    }
    
    /**
     * Stone and hero items show the HeroCard stack with no frame and no badge; only stones add the
     * shard icon. All other items show their icon in the rarity-coloured frame.
     */
    public void setItem(ItemType itemType) {
        super.setItem(itemType);
        if (ItemStats.getCategory(itemType) == ItemCategory.STONE) {
            heroCard.setHero(createItemEntry(itemType), null);
            container.setActor(iconStack);
            shardIcon.setVisible(true);
            frameImage.setVisible(false);
            typeIcon.setVisible(false);
        } else if (ItemStats.getCategory(itemType) == ItemCategory.HERO) {
            heroCard.setHero(createItemEntry(itemType), null);
            container.setActor(iconStack);
            shardIcon.setVisible(false);
            frameImage.setVisible(false);
            typeIcon.setVisible(false);
        } else {
            switch (ItemStats.getCategory(itemType)) {
            case SHARD:
                // A shard's badge depends on what it becomes: shards that form a reel use the
                // scroll-scrap image, and every other shard uses the plain scrap.
                if (ItemStats.getCategory(ItemStats.getShardTarget(itemType)) == ItemCategory.REEL) {
                    typeIcon.setDrawable(uiContext.getDrawable("base/item_scroll_scrap"));
                } else {
                    typeIcon.setDrawable(uiContext.getDrawable("base/item_scrap"));
                }
                typeIcon.setVisible(true);
                break;
            case REEL:
                typeIcon.setDrawable(uiContext.getDrawable("base/item_scroll"));
                typeIcon.setVisible(true);
                break;
            default:
                typeIcon.setVisible(false);
                break;
            }
            itemIcon.setDrawable(uiContext.getDrawable(UiUtils.getItemIcon(itemType)));
            shardIcon.setVisible(false);
            container.setActor(itemIcon);
            container.fill();
            frameImage.setVisible(true);
            frameImage.setColor(Colors.get(getColorName(itemType)));
        }
        // The content and visibility have changed, so ancestors must measure this card again.
        invalidateHierarchy();        
    }
    
    /**
     * Protected so subclasses can choose another frame colour; the default maps the item's rarity
     * to a colour name for Colors.get.
     */
    protected String getColorName(ItemType type){
        return UiUtils.getRarityColorName(ItemStats.getRarity(type));
    }
    
    public void setCount(int count) {
        // For example, with the default flags a count of 0 or 1 shows blank, and a count of 5
        // shows UiUtils.formatCount(5).
        if ((hideZero || count != 0) && (hideOne || count != 1)) {
            countLabel.setText(UiUtils.formatCount(count));
        } else {
            countLabel.setText("");
        }
    }

    @Override
    public SpeechBubble getBubble() {
        // Only a highlighted card offers an info bubble; otherwise it returns null.
        return highlighted ? ItemInfoPanel.create(uiContext, (ItemType) item, false) : null;
    }

    public void setIconGrayed(boolean grayed) {
        // Only the plain item icon turns grey; the HeroCard used for hero and stone items does not
        // change.
        itemIcon.setGrayscale(grayed);
    }

    public void setHighlightVisible(boolean visible) {
        highlightImage.setVisible(visible);
    }
}
