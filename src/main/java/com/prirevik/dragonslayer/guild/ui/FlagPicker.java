/*
 * A dialog that shows every cached Charm as an icon, six to a row. One shared click listener
 * reports the chosen Charm and closes the dialog. Each icon has a highlight border that starts
 * visible only for the Charm passed in as selected, and a per-icon SelectionHighlightListener is
 * attached to it.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.Charm;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;
import com.prirevik.dragonslayer.text.TextKeys;

public class FlagPicker extends DialogWindow {

    public FlagPicker(EmblemSelectListener handler, Charm selected) {
        super(PopupStyle.DEFAULT, TextKeys.emblemChooseTitle.toString());
        // One listener serves every icon, because the clicked Charm is read from the actor's user
        // object set below.
        FlagClickListener listener = new FlagClickListener(this, handler);

        Table table = new Table();
        table.padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8));
        // Every icon cell is 10% of the screen width, with 8dp gaps between cells.
        table.defaults().space(UiUtils.scaleDp(8)).size(UiUtils.widthPercent(10));
        for (Charm charm : Charm.getCachedValues()) {
            Stack icon = new Stack();
            Image image = new Image(this.assets.getDrawable(UiUtils.getPassiveIcon(charm)));

            icon.setTouchable(Touchable.enabled);
            icon.addListener(listener);
            icon.setUserObject(charm);

            Drawable border = this.assets.getDrawable("base/border_highlight");
            Image selectionHighlight = new Image(border);
            icon.addListener(new SelectionHighlightListener(this, selectionHighlight, charm, selected));
            selectionHighlight.setVisible(charm == selected);

            // Insets the icon by the border's edge sizes so the highlight frames it rather than
            // covering it.
            icon.add(new Container<>(image).fill()
                    .padLeft(border.getLeftWidth())
                    .padRight(border.getRightWidth())
                    .padBottom(border.getBottomHeight())
                    .padTop(border.getTopHeight()));
            icon.add(selectionHighlight);

            table.add(icon);
            // Only icons have been added so far, so the count is the icon count, and every sixth
            // icon ends a row; for example, the 6th and 12th icons break the row.
            if (table.getChildren().size % 6 == 0) {
                table.row();
            }
        }
        // Clears the icon sizing and spacing so the filler cells below do not take the icon size.
        table.defaults().reset();
        table.add().expandX();
        table.row();
        // An empty 24dp row gives space below the grid.
        table.add().height(UiUtils.scaleDp(24));
        this.scrollContent.add(table);
    }
    
}
