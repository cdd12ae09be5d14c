/*
 * Row of five small star images whose visibility shows a hero's star count. The table's preferred
 * size is zero, so the surrounding container decides its size. Each star gets its own top padding
 * from STAR_OFFSETS.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

class StarRow extends Table
{

    private static final int[] STAR_OFFSETS = { -3, -1, 0, -1, -3 };

    public StarRow(AtlasSkin assets)
    {
        super();
        for (int i = 0; i < 5; ++i)
        {
            add(new Image(assets.getDrawable("base/star_small"), Scaling.fit)).uniform().expand().padLeft(UiUtils.scaleDp(-2)).padRight(UiUtils.scaleDp(-2))
                    .padTop(UiUtils.scaleDp(STAR_OFFSETS[i]));
        }
        // Table places stars by cell, so these moves change only draw order. By column, the child
        // list ends as 4, 0, 3, 1, 2, and the centre star is drawn last.
        getChildren().get(1).toFront();
        getChildren().get(1).toFront();
        getChildren().get(2).toBack();
    }

    @Override
    public float getPrefWidth()
    {
        return 0;
    }

    @Override
    public float getPrefHeight()
    {
        return 0;
    }

    public void setFilledStars(int starCount)
    {
        for (int i = 0; i < 5; ++i)
        {
            // Walks the child list from its end, so stars fill from the centre outward. One star
            // shows column 2, two add column 1, three add column 3, four add 0, five add 4.
            getChildren().get(4 - i).setVisible(i < starCount);
        }
    }
}
