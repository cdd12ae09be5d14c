/*
 * Shows a merchant item as a parchment card: an item badge, a name, an optional description and a
 * cost frame, inside a border. setItem fills these from the item's category, works out the price
 * from the merchant profile, and locks equipped items behind a grey overlay that also blocks
 * touches. getAnchor rebuilds the parchment contents each time it runs, because whether the
 * description row appears can change. layout then fits the border and the overlay to the content
 * table.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.CurrencyLabelButton;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;

/**
 * Shows an item's icon, name, optional description and cost.
 */
public class ItemDetailWidget extends PressZoomStack {

    
    /** Item icon */
    protected AccountLinkHeader itemBadge;
    /** Shows the cost */
    protected CurrencyLabelButton frame;
    
    /**
     * The name and description start as a single space until setItem fills them.
     */
    protected Label nameLabel, descLabel;
    /** The grey overlay for locked items */
    protected Table overlay;
    /** Check icon */
    protected ShadedImage checkIcon;
    /** The frame border drawn around the content */
    private Image borderImage;
    /** Drop shadow image */
    private Image shadowImage;
    
    /**
     * Mirrors item.isEquipped() as of the last setItem call.
     */
    protected boolean locked;
    
    /** Holds the parchment content */
    private Table contentTable;
    
    /**
     * Read by getAnchor when it decides whether to add the description row; setItem sets it before
     * rebuilding.
     */
    protected boolean showDescription;
    
    protected AtlasSkin assets;
    protected MerchantType profile;
    
    /** Current item we are showing */
    private Equippable item;
    
    

    public ItemDetailWidget(AtlasSkin assets, MerchantType profile, Equippable item) {
        this.assets = assets;
        this.item = item;
        this.profile = profile;
        this.showDescription = false;
        
        // The labels, frame and badge must exist before getAnchor places them in the parchment.
        buildWidgets();
    }
    
    // Set desc to false (so it doesn't render on init)
    public ItemDetailWidget(AtlasSkin assets, MerchantType profile) {
        this(assets, profile, null);
        this.showDescription = false;
    }
    
    private void buildWidgets() {
        
        nameLabel = UiFactory.createWrappedLabel(" ", FontFace.Klepto_Shadow, 12, "soft_orange", 8);
        descLabel = UiFactory.createWrappedLabel(" ", FontFace.Swanse_Shadow, 12, "white", 8);
        
        frame = new CurrencyLabelButton(assets, CurrencyType.DEFAULT);
        itemBadge = new AccountLinkHeader(assets);
            
        
        // Parchment background and content
        getAnchor();
        
        
        final Stack tableStack = new Stack();

        // The frame border
        borderImage = new Image(assets.getDrawable("base/border_submenu"));

        // Make the drop shadow
        shadowImage = new Image(assets.getDrawable("base/dropshadow"));
        
        // The border is added after the content table, so it draws over the parchment edges.
        addActor(borderImage);
        
        // Locked overlay and check icon
        overlay = new Table();
        // The overlay is created here but only attached by setItem when the item is locked.
        overlay.setBackground(assets.getDrawable("base/button_alpha60"));
        checkIcon = new ShadedImage(assets.getDrawable("base/check"));
        
    }
    
    /**
     * The first call creates contentTable and adds it to this stack. Later calls clear and refill
     * that same table, so only one content table is ever attached.
     */
    public void getAnchor() {
        
        // have content table
        boolean hasTable = (contentTable != null);
        
        // Sets the parchment
        Table hb = new Table();
        hb.setBackground(new ZeroMinSizeDrawable(assets.getRegion("base/parchment")));
        
        Table vbd = new Table();
        // Empty expanding rows above and below the text take up the spare height and center the
        // text vertically.
        vbd.add().expandY();
        vbd.row();

        vbd.add(nameLabel).expandX().fill();
        vbd.row();

        if (showDescription) {
            descLabel.setWrap(true);
            vbd.add(descLabel).left();
            vbd.row();
        }

        vbd.add(frame).expandX().left();
        vbd.row();

        // Add another expand below to center the text vertically
        vbd.add().expandY();
        
        
        // The badge is sized to 8% of the screen width.
        hb.add(itemBadge).size(UiUtils.widthPercent(8f)).fill().uniformY().padLeft(UiUtils.scaleDp(4f)).padRight(UiUtils.scaleDp(4f));
        hb.add(vbd).expand().fill().uniform().padRight(UiUtils.scaleDp(2f));
        
        

        if (!hasTable) {
            contentTable = new Table();
        } else {
            contentTable.clearChildren();
        }


        contentTable.add(hb).pad(UiUtils.scaleDp(4f)).expand().fill().uniform();
        
        
        if (!hasTable) {
            add(contentTable);
        }

    }
    
    @Override
    public void layout() {
        super.layout();


        // The border copies the content table's bounds, but its bottom edge is raised by the
        // vertical padding. For example, y=0, height=100 and padY=8 gives a border spanning 8 to
        // 100.
        borderImage.setBounds(contentTable.getX(), contentTable.getY()+contentTable.getPadY(), contentTable.getWidth(), contentTable.getHeight()-contentTable.getPadY());
        
        // Bounds are refreshed on every layout, even while the overlay is detached, so it fits
        // whenever setItem attaches it.
        overlay.setBounds(borderImage.getX(), borderImage.getY(), borderImage.getWidth(), borderImage.getHeight());

    }
    
    
    public void refresh() {
        frame.markDirty();
    }
    
    /**
     * Picks the name to show for an item. A shard is named after its target, and after the reel's
     * own target when that target is a reel. A stone is named after its hero, and a reel after its
     * target. Any other item uses its own name.
     */
    private String describeItem(ItemType item) {
        String s = "";
        switch (ItemStats.getCategory(item)) {
            case SHARD :
                ItemType target = ItemStats.getShardTarget(item);
                if (ItemStats.getCategory(target) == ItemCategory.REEL) {
                    s = LocalizedStrings.getItemName(ItemStats.getReelTarget(target));
                } else {
                    s = LocalizedStrings.getItemName(ItemStats.getShardTarget(item));
                }
                
                break;
            case STONE :
                s = LocalizedStrings.getUnitName(ItemStats.getHeroType(item));
                break;
            case REEL :
                s = LocalizedStrings.getItemName(ItemStats.getReelTarget(item));
                break;
            default :
                s = LocalizedStrings.getItemName(item);
                break;
        }
        return s;
    }
    
    public void setItem(Equippable item) {
        this.item = item;
        String name = describeItem(item.getItem());
        nameLabel.setText(name);
        // The description is cleared first, so the default category leaves it empty as well as
        // hidden.
        descLabel.setText("");
        switch (ItemStats.getCategory(item.getItem())) {
            case STONE:
                descLabel.setText(TextKeys.soulStone);
                showDescription = true;
                break;
            case SHARD:
                if (ItemStats.getCategory(ItemStats.getShardTarget(item.getItem())) == ItemCategory.REEL) {
                    descLabel.setText(TextKeys.itemCategoryScrollScrap);
                } else {
                    descLabel.setText(TextKeys.itemCategoryScrap);
                }
                showDescription = true;
                break;
            case REEL:
                descLabel.setText(TextKeys.itemCategoryScroll);
                showDescription = true;
                break;
            default :
                showDescription = false;
                break;
        }
        itemBadge.setItem(item.getItem());
        itemBadge.setCount(item.getSlot());
        itemBadge.setTouchable(Touchable.disabled);
        // The frame's drawable and currency both follow the item's unit, and the cost is then
        // looked up for this merchant profile.
        frame.getStyle().drawable = assets.getDrawable(UiUtils.getCurrencyIcon(item.getUnit()));
        frame.setCurrency(item.getUnit());
        int cost = TraderService.getItemCost(profile, item);
        frame.setCount(cost);

        locked = item.isEquipped();

        // Equipped items become untouchable and get the overlay. Because addActor appends the
        // overlay after the content, it draws on top.
        setTouchable(locked ? Touchable.disabled : Touchable.enabled);
        if (locked) {
            addActor(overlay);
        } else {
            overlay.remove();
        }


        // The content is rebuilt last, because the category switch above may have changed
        // showDescription.
        getAnchor();
        
    }
    
    /**
     * Returns null until an item has been given through the three-argument constructor or setItem.
     */
    public Equippable getItem() {
        return item;
    }

}
