/*
 * Builds a panel from three layers in one Stack that fills the table. The bottom layer is a slate
 * texture padded 6 dp inside a sizer table, the middle is an empty overlay table, and the top is
 * the border image. The sizer copies the border table's preferred size, so the slate follows the
 * border. The constructor calls the two overridable drawable getters, so overrides must not rely
 * on subclass fields, which are not yet set at that point.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class FramedPanel extends Table {
    protected AtlasSkin context;
    protected Stack stack;
    protected Table overlay;
    protected Table contentTable;

    public FramedPanel(AtlasSkin context) {
        // Must be set before the getters below run, since both read their drawables from it.
        this.context = context;

        overlay = new Table();

        contentTable = new Table();
        Image borderImg = new Image(this.getBorderDrawable());
        contentTable.add(borderImg).expand().fill();

        Table borderTarget = new FramedPanelSizer(this);
        borderTarget.pad(UiUtils.scaleDp(6), UiUtils.scaleDp(6), UiUtils.scaleDp(6), UiUtils.scaleDp(6));
        Image sized = new Image(this.getSlateDrawable());
        borderTarget.add(sized).expand().fill();

        stack = new Stack();
        // Later Stack children draw over earlier ones, so the border covers the slate and its 6 dp
        // padding.
        stack.add(borderTarget);
        stack.add(overlay);
        stack.add(contentTable);

        this.add(stack).expand().fill();
    }

    protected Drawable getSlateDrawable() {
        return context.getDrawable("base/blue_slate_texture");
    }

    protected Drawable getBorderDrawable() {
        return context.getDrawable("base/border_main_small");
    }
}
