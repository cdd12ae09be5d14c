/*
 * Shows a list of item types as a scrolling grid of ItemCards beside a column of filter tabs.
 * setItems stores the candidates. rebuildGrid keeps the owned ones (or all of them when
 * showUnowned is set) that pass the active predicate, sorts them and lays them out row by row,
 * with each card showing its owned count. addFilter creates a tab whose FilterClickListener calls
 * selectFilter, which swaps the predicate, rebuilds the grid and reports an empty selection. Card
 * taps go through ItemSelectListener, which reports the item and moves the highlight using
 * selectedCell.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.TypedPredicate;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.FramedPanel;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of items with filter tabs. Items the user taps are reported to the selection listener.
 */
public class ItemFilterGrid extends FramedPanel {
    /**
     * Player state used for owned counts; it is fetched once in the constructor and read by every
     * rebuild.
     */
    private PlayerProfile inventory;

    private Table scrollArea;
    private Table filterBar;
    private ButtonGroup<LabeledButton> filterGroup;
    private ScrollPane scrollPane;

    private Table gridTable;
    /**
     * Cards per row, and also the divisor for the card size; setColumns changes it and rebuilds
     * the grid.
     */
    private int columns = 4;

    private List<ItemType> items;
    private boolean showUnowned = false;

    /**
     * Predicate of the active filter tab; null means no filtering beyond ownership.
     */
    private TypedPredicate<ItemType> filter = null;
    /**
     * Tabs keyed by their label text. Adding a second tab with the same text replaces the map
     * entry, but both buttons stay in the bar.
     */
    private Map<CharSequence, ItemDetailHolder> filterTabs;
    /**
     * Card whose highlight is shown; it is package-visible so ItemSelectListener can move the
     * highlight between cards.
     */
    ItemCard selectedCell;

    /**
     * May be null, and then taps on cards change nothing and filter changes send no event.
     */
    ItemEventListener selectionListener;

    @Override
    protected Drawable getSlateDrawable() {
        return context.getDrawable("base/parchment");
    }

    public ItemFilterGrid(AtlasSkin context) {
        super(context);
        filterTabs = new HashMap<CharSequence, ItemDetailHolder>();
        inventory = AppHolder.app.getPlayerState();
        buildLayout();
    }

    public void setShowUnowned(boolean showUnowned) {
        this.showUnowned = showUnowned;
        refresh();
    }

    public void setSelectionListener(ItemEventListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void buildLayout() {
        gridTable = new Table();
        items = new ArrayList<ItemType>();
        scrollArea = new Table();
        filterBar = new Table();
        filterGroup = new ButtonGroup<LabeledButton>();

        Table cont = new Table();
        cont.add().height(UiUtils.scaleDp(8));
        cont.row();
        cont.add(gridTable).expand().fill();
        scrollPane = new ScrollPane(cont);
        scrollPane.setOverscroll(false, false);
        scrollArea.add(scrollPane).expand().fill().pad(UiUtils.scaleDp(5), UiUtils.scaleDp(2), UiUtils.scaleDp(5), UiUtils.scaleDp(2));

        filterBar.defaults().space(UiUtils.scaleDp(10));
        // An empty fixed-width first row keeps the filter column at least 60 dp wide; each tab
        // added later goes on its own row below it.
        filterBar.add().width(UiUtils.scaleDp(60));
        final Stack stack = new Stack();
        stack.add(new Image(context.getDrawable("base/list_panel_smalll")));
        stack.add(filterBar);

        overlay.pad(UiUtils.scaleDp(15), UiUtils.scaleDp(15), UiUtils.scaleDp(15), UiUtils.scaleDp(15));
        overlay.add(scrollArea).expand().fill().padLeft(UiUtils.scaleDp(5));
        overlay.add(stack).expandY().fillY().padLeft(UiUtils.scaleDp(5));
        // Touches on empty parts of the scroll area reach PanelInputListener, which claims them
        // only when nothing else has handled them.
        scrollArea.addListener(new PanelInputListener(this));
        scrollArea.setTouchable(Touchable.enabled);
    }

    /**
     * Both overloads replace the candidate list and rebuild the grid; duplicates are kept and
     * produce duplicate cards.
     */
    public void setItems(ItemType... items) {
        this.items.clear();
        for (ItemType item : items) {
            this.items.add(item);
        }
        rebuildGrid();
    }

    public void setItems(Iterable<ItemType> items) {
        this.items.clear();
        for (ItemType item : items) {
            this.items.add(item);
        }
        rebuildGrid();
    }

    public Comparator<ItemType> getComparator() {
        return SortOrders.kindOrder;
    }

    /**
     * Rebuilds the grid entirely, applying the active filter and rebuilding each grid cell.
     */
    public void rebuildGrid() {
        List<ItemType> included = new ArrayList<ItemType>();
        for (ItemType nextItem : items) {
            // Ownership is checked before the filter, so unless showUnowned is set, unowned items
            // are dropped without calling the predicate.
            if (inventory.getItemCount(nextItem) == 0 && !showUnowned) {
                continue;
            }
            if (filter != null) {
                if (filter.test(nextItem)) {
                    included.add(nextItem);
                }
            } else {
                included.add(nextItem);
            }
        }
        Collections.sort(included, getComparator());
        gridTable.clearChildren();
        if (included.size() == 0) {
            // Resetting the defaults keeps the card size and spacing from an earlier build off the
            // empty-list hint.
            gridTable.defaults().reset();
            final StyledLabel noItemsLabel = UiFactory.createLabel(TextKeys.noItemsHint, FontFace.Klepto_Shadow, 24, "white");
            gridTable.add(noItemsLabel).expand();
        } else {
            final float pad = UiUtils.scaleDp(5);
            // Each cell is a square sized so that the columns and their gaps fill the table width.
            // For example, a 400-wide table with 4 columns and a pad of 5 gives (400 - 15) / 4 =
            // 96.25.
            gridTable.defaults().space(pad).size((gridTable.getWidth() - pad * (columns - 1)) / columns);
            // A zero-height first row of empty cells fixes the column count and widths even when
            // there are fewer cards than columns.
            for (int i = 0; i < columns; i++) {
                gridTable.add().height(0);
            }
            gridTable.row();
            for (ItemType item : included) {
                ItemCard nextCard = new ItemCard(context, item);
                nextCard.setHighlighted(true);
                nextCard.setCount(inventory.getItemCount(item));
                nextCard.addListener(new ItemSelectListener(this, nextCard));
                gridTable.add(nextCard);
                // Empty cells add no child actor, so the child count equals the number of cards
                // added so far. A row break follows every columns-th card: with 4 columns, after
                // the 4th, 8th and 12th.
                if (gridTable.getChildren().size % columns == 0) {
                    gridTable.row();
                }
            }
            gridTable.row();
            gridTable.add().expand().fill();
        }
        layout();
    }

    public void addFilter(final CharSequence id, final TypedPredicate<ItemType> predicate) {

        final ItemDetailHolder holder = new ItemDetailHolder(this);
        holder.itemQueue = predicate;
        holder.text = id;

        holder.dialog = UiFactory.createShadowLabeledButton(context, id, FontFace.Klepto_Shadow, 12, ButtonStyle.BLUE);

        holder.dialog.addListener(new FilterClickListener(this, holder));

        filterBar.row();
        filterBar.add(holder.dialog);
        filterGroup.add(holder.dialog);

        // Only the first tab added is checked. This changes the button state but not the filter,
        // so the grid stays unfiltered until selectFilter runs.
        final boolean isEmpty = filterTabs.isEmpty();
        filterTabs.put(id, holder);

        if (isEmpty) {
            holder.dialog.setChecked(true);
        }

    }

    public boolean selectFilter(final CharSequence id) {
        final ItemDetailHolder holder = filterTabs.get(id);
        if (holder != null) {
            holder.dialog.setChecked(true);
            // The button group can refuse the check, so the state is read back before the filter
            // is switched.
            if (holder.dialog.isChecked()) {
                filter = holder.itemQueue;
                rebuildGrid();
                if (selectionListener != null) {
                    // The rebuild discarded the old cards, so the listener is told the selection
                    // is now empty.
                    selectionListener.onItem(null);
                }
                return true;
            }
        }
        return false;
    }

    public void setColumns(int columns) {
        this.columns = columns;
        refresh();
    }

    public void refresh() {
        rebuildGrid();
    }

}
