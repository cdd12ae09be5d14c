/*
 * Modal window that shows an item's crafting chain as a horizontal, scrollable row of slots. The
 * items list drives the row: position 0 becomes an ItemCraftPanel header, and each later position
 * becomes a CraftingSlot for that item and the next one. Choosing an ingredient in a slot calls
 * addItem, which cuts the list after that slot, appends the choice and rebuilds. Inventory and
 * repeat-action events only set dirty; act then refreshes every slot and the caller's refresher
 * once. Clicks that no slot handles close the window.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.action.InventoryChangedEvent;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.herocard.ItemEquipCallback;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;

import java.util.ArrayList;
import java.util.List;

public class ItemChainPanel extends BaseModalWindow {

    protected SmoothLabelStyle whiteSmallLabelStyle = new SmoothLabelStyle("Swanse", 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    protected SmoothLabelStyle redLabelStyle = new SmoothLabelStyle("Klepto", 14, "soft_red", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    protected SmoothLabelStyle orangeLabelStyle = new SmoothLabelStyle("Klepto", 14, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    protected SmoothLabelStyle whiteLabelStyle = new SmoothLabelStyle("Swanse", 14, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());

    /**
     * Set by the two event listeners and cleared by blockInput; act polls it each frame, so
     * several events in one frame produce a single refresh.
     */
    boolean dirty;

    /**
     * Field initializers like this run after the BaseModalWindow constructor returns, so that
     * constructor cannot see them.
     */
    PlayerProfile session = AppHolder.app.getPlayerState();
    /**
     * Holds at least two entries after construction, the first item twice; addItem replaces it
     * wholesale.
     */
    private List<ItemType> items = new ArrayList<ItemType>();
    /**
     * Passed to every slot; CraftingSlot receives it in its slotIndex parameter.
     */
    private int level;

    private ScrollPane scrollPane;
    private Table table;
    private CommandCallback refresher;
    ItemEquipCallback selectCallback;

    /**
     * Computed once when the class loads, as 40% of the screen width at that moment, and shared by
     * all panels.
     */
    static float slotWidth = UiUtils.widthPercent(40);

    public ItemChainPanel(ItemType item, int level, CommandCallback refresHandler, ItemEquipCallback select) {
        // getPlayerData must be static, since no instance method can be called before the super
        // constructor runs; it passes null when no screen is current.
        super(getPlayerData());

        this.level = level;
        this.refresher = refresHandler;
        this.selectCallback = select;

        table = new Table();

        // the first item fills both the header slot and the first crafting slot.
        items.add(item);
        items.add(item);

        scrollPane = new ScrollPane(table);
        scrollPane.setFillParent(true);
        addActor(scrollPane);

        // close if we touch outside below...
        table.setTouchable(Touchable.enabled);
        // Slots mark their own clicks handled, so only taps on bare table space reach this
        // listener and close the window.
        table.addListener(new ChainClickListener(this));

        // With the two initial entries this builds one header and one crafting slot and no
        // trailing pad cell.
        rebuildSlots(items);

        // mark as dirty when either of these events arrives.
        registerListener(RepeatActionTask.class, new ChainDirtyOnRepeatListener(this));

        // Both listeners only set dirty; the refresh runs later from act.
        registerListener(InventoryChangedEvent.class, new ChainDirtyOnInventoryListener(this));
    }

    /**
     * Index 0 always becomes the header; index i gets stack.get(i + 1) as its next item, or null
     * for the last. For [A, A, B]: header A, CraftingSlot A with next B, CraftingSlot B with next
     * null.
     */
    private void rebuildSlots(List<ItemType> stack) {
        table.clearChildren();
        for (int i = 0; i < stack.size(); i++) {

            ItemType item = stack.get(i);
            if (i == 0) {
                ItemCraftPanel slot = new ItemCraftPanel(this, item, level);
                // uniformY on every slot gives all slots the same height.
                table.add(slot).width(slotWidth).fillY().uniformY().padLeft(UiUtils.scaleDp(25));
            } else {
                ItemType nextItem = null;
                if (i < stack.size() - 1) {
                    nextItem = stack.get(i + 1);
                }
                // Argument order puts level into CraftingSlot's slotIndex and position i into its
                // slotCount, which CraftSelectCallback hands back to addItem.
                CraftingSlot slot = new CraftingSlot(this, item, level, i, nextItem);
                table.add(slot).fillY().uniformY().width(slotWidth);
            }

        }

        // pad with more
        if (stack.size() > 2) {
            // Added only with more than two entries; at a 40% slot width the empty cell is (100% −
            // 80%) / 2 = 10% of the screen width after the last slot.
            table.add().width((UiUtils.widthPercent(100) - slotWidth * 2) / 2);
        }
    }

    /**
     * Refreshes each slot, header panels through refresh and crafting slots through refreshLayout,
     * then notifies the caller's refresher and clears dirty. Clearing comes last, so a flag set
     * during these calls is cleared as well.
     */
    public void blockInput() {

        // refresh anything?
        for (Actor a : table.getChildren()) {
            if (a instanceof ItemCraftPanel) {
                ItemCraftPanel slot = (ItemCraftPanel) a;
                slot.refresh();
            }

            if (a instanceof CraftingSlot) {
                CraftingSlot slot = (CraftingSlot) a;
                slot.refreshLayout();
            }
        }

        // refresh anything else?
        if (refresher != null) {
            // Always reports success, with no payload.
            refresher.onResult(true, null);
        }
        dirty = false;
    }

    @Override
    public void act(float delta) {
        // The base class acts first, so actions and children update before any refresh.
        super.act(delta);

        if(dirty) {
            blockInput();
        }
    }

    /**
     * Add another item to the stack above index
     */
    public void addItem(ItemType i, int index) {

        // have to rebuild the list up to this level
        List<ItemType> decoratedList = new ArrayList<ItemType>();
        // Keeps entries 0 through index and drops anything deeper; Math.min guards an index past
        // the end. With [A, A, B, C] and index 1 the list becomes [A, A, X]; with index 9 and
        // three entries, all three stay and X is appended.
        for (int j = 0; j < Math.min(items.size(), index + 1); j++) {
            decoratedList.add(items.get(j));
        }
        decoratedList.add(i);

        // cool, rebuild it.
        items = decoratedList;
        rebuildSlots(items);

        // make sure we always go all the way to the end.
        validate();
        // validate lays out the new table first so the scroll pane knows the full width; scrolling
        // to 100% then shows the newest slot, with the scroll bars kept visible.
        scrollPane.setFadeScrollBars(false);
        scrollPane.setScrollPercentX(1);
    }

    /**
     * Returns the current screen's asset skin, or null when no screen is active.
     */
    private static AtlasSkin getPlayerData() {
        if (AppHolder.app.getScreenManager().getCurrentScreen() != null) {
            return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
        }
        return null;
    }

    /**
     * One bulleted row for each base stat with a non-zero value. Values are cast to int, so 2.7
     * shows as 2 and -0.4 as 0. Resistance stats always use the percent format; the others use the
     * subtractive format when negative and the additive one otherwise.
     */
    protected Table buildStatTable(ItemType type) {
        Table stats = new Table(assets);
        for (ItemStat stat : ItemStat.BASE_STATS) {
            float value = ItemStats.getValue(type, stat);
            if (value != 0) {
                stats.row();
                stats.add(new Image(assets.getDrawable("base/bullet"))).left().padRight(UiUtils.scaleDp(-2)).size(UiUtils.scaleDp(getBulletSize()), UiUtils.scaleDp(getBulletSize())).padLeft(UiUtils.scaleDp(8));
                if (stat.isResistanceStat()) {
                    stats.add(new StyledLabel(TextKeys.itemStatPercent.format(LocalizedStrings.getDisplayName(stat), (int) value), whiteSmallLabelStyle, AppHolder.app.getFontProvider())).left().padLeft(UiUtils.scaleDp(8));
                } else if (value < 0) {
                    stats.add(new StyledLabel(TextKeys.itemStatSubtractive.format(LocalizedStrings.getDisplayName(stat), (int) value), whiteSmallLabelStyle, AppHolder.app.getFontProvider())).left().padLeft(UiUtils.scaleDp(8));
                } else {
                    stats.add(new StyledLabel(TextKeys.itemStatAdditive.format(LocalizedStrings.getDisplayName(stat), (int) value), whiteSmallLabelStyle, AppHolder.app.getFontProvider())).left().padLeft(UiUtils.scaleDp(8));
                }
            }
        }
        stats.padTop(UiUtils.scaleDp(5));
        return stats;
    }

    private float getBulletSize() {
        return UiUtils.scaleDp(3);
    }

    /**
     * Precedence: experience items first, then dust, then the item's own localized description.
     * The experience value is truncated before the test, so 0.9 falls through to the later cases.
     */
    protected StyledLabel buildDescription(ItemType type) {
        SmoothLabelStyle smallOrangeLabelStyle = new SmoothLabelStyle("Klepto", 12, Colors.get("soft_orange"), FontStyle.SHADOW, AppHolder.app.getFontProvider());

        int expValue = (int) ItemStats.getValue(type, ItemStat.EXP_GIVEN);
        StyledLabel descripLabel;
        if (expValue > 0) {
            descripLabel = new StyledLabel(TextKeys.expItemDescription.format(expValue), smallOrangeLabelStyle, AppHolder.app.getFontProvider());
        } else if (EnchantingStats.isDust(type)) {
            // Dust items show their enchant points, truncated to int.
            descripLabel = new StyledLabel(TextKeys.dustItemDescription.format((int) ItemStats.getValue(type, ItemStat.ENCHANT_POINTS)), smallOrangeLabelStyle, AppHolder.app.getFontProvider());
        } else {
            descripLabel = new StyledLabel(LocalizedStrings.getItemDescription(type), smallOrangeLabelStyle, AppHolder.app.getFontProvider());
        }
        descripLabel.setWrap(true);
        return descripLabel;
    }
}
