/*
 * Builds a framed, vertically scrolling panel as a four-layer Stack: a padded slate background, a
 * scroll pane holding content, a border image and a header drawable with a centred title. The
 * border layer is a HeaderWidthTable, so the frame is always wider than the header. The
 * constructor calls the overridable isCompactLayout, getHeaderDrawable and getBorderDrawable, so
 * overrides must not rely on subclass fields.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public class FramedScrollWindow extends Stack {

    protected Table content;
    protected ScrollPane scrollPane;

    public FramedScrollWindow(AtlasSkin skin, CharSequence title) {
        content = new Table();
        scrollPane = new ScrollPane(content);
        
        scrollPane.setScrollingDisabled(true, false);
                
        Table scrollTable = new Table();
        // The arguments are top, left, bottom, right, which keeps the scroll area inside the
        // border art.
        scrollTable.pad(UiUtils.scaleDp(25), UiUtils.scaleDp(17), UiUtils.scaleDp(20), UiUtils.scaleDp(17));
        scrollTable.add(scrollPane).expand().fill();
        
        
        Table table = new Table();
        
        Stack s = new Stack();
        Drawable headerDrawable = getHeaderDrawable(skin);
        s.add(new Image(headerDrawable));
        
        Table t = new Table();
        // A negative pad of 2% of screen height raises the title onto the header art.
        t.add(UiFactory.createLabel(title, FontFace.Klepto_Shadow, 26, "white")).padTop(UiUtils.heightPercent(-2));
        
        Table t2 = new Table();
        
        if ( isCompactLayout() ) {
            // The drawable's left and right widths keep the title clear of the header's end
            // sections; compact layout lifts the title with 24dp of bottom pad instead of 14dp.
            t2.add(t).padBottom(UiUtils.scaleDp(24)).padLeft(headerDrawable.getLeftWidth()).padRight(headerDrawable.getRightWidth());
        }
        else {
            t2.add(t).padBottom(UiUtils.scaleDp(14)).padLeft(headerDrawable.getLeftWidth()).padRight(headerDrawable.getRightWidth());
        }
        
        s.add(t2);
        
        table.add(s).expand().top().padTop(UiUtils.scaleDp(-1));
        
        
        Drawable borderDrawable = getBorderDrawable(skin);
        // The border layer reads the header table's preferred width to size itself.
        Table tableWidth = new HeaderWidthTable(this, table);
        // The top pad is 4% of the border's minimum height, for example 8px for a 200px border.
        tableWidth.padTop(borderDrawable.getMinHeight() * .04f);
        tableWidth.add(new Image(borderDrawable)).expand().fill();
        
        Table backgroundTable = new Table();
        if ( isCompactLayout() ) {
            backgroundTable.pad(UiUtils.scaleDp(25), UiUtils.scaleDp(20), UiUtils.scaleDp(25), UiUtils.scaleDp(20));
        }
        else {
            backgroundTable.pad(UiUtils.scaleDp(15), UiUtils.scaleDp(10), UiUtils.scaleDp(15), UiUtils.scaleDp(10));
        }
        backgroundTable.add(new BackgroundImage(skin.getDrawable("base/blue_slate_texture"))).expand().fill();
        
        // Added in draw order, with the header table last so it overlaps the border's top edge.
        add(backgroundTable);
        add(scrollTable);
        add(tableWidth);
        add(table);
    }

    protected Boolean isCompactLayout() {
        return false;
    }

    protected Drawable getHeaderDrawable(AtlasSkin skin) {
        return skin.getDrawable("base/header_small");
    }

    protected Drawable getBorderDrawable(AtlasSkin skin) {
        return skin.getDrawable("base/border_main_small");
    }

}
