/*
 * Shows one GearStateBadge for each ItemSlot value of a given unit, laid out as equal squares from
 * left to right. setHero throws away the old badges and builds new ones. The compact flag is
 * passed to each badge.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class HeroGridWidget extends WidgetGroup {
    private AtlasSkin context;
    private boolean compact;
    PlayerProfile player;

    public HeroGridWidget(AtlasSkin context) {
        this(context, false);
    }

    public HeroGridWidget(AtlasSkin context, boolean compact) {
        this.context = context;
        this.compact = compact;
        this.player = AppHolder.app.getPlayerState();
    }

    public void setHero(UnitStatBlock data) {
        this.clearChildren();
        // The group is validated right after clearing, before the new badges are added.
        this.validate();
        for (ItemSlot slot : ItemSlot.getValues()) {
            this.addActor(new GearStateBadge(this, this.context, this.compact, data, slot));
        }

    }

    @Override
    public void layout() {
        float width = this.getWidth();
        // Each square's side is the smaller of the height and an equal share of the width. For
        // example, width 300, height 80 and 6 badges give min(80, 50) = 50. With no children, the
        // float division gives Infinity, so the side falls back to the height and nothing is
        // placed.
        float size = Math.min(this.getHeight(), width / this.getChildren().size);
        float x = 0.0F;

        // Lay the children out left to right as equal squares
        for (Actor actor : this.getChildren()) {
            actor.setBounds(x, 0.0F, size, size);
            x += size;
        }

    }
}
