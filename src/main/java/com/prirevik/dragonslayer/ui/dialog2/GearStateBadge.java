/*
 * Builds a small layered badge for one gear slot of a hero. A container image sits at the bottom,
 * with one overlay above it chosen from EquipmentRules.getEquipStatus for the owning widget's
 * player and the active content update.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.EquipStatus;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;

class GearStateBadge extends Stack {

    final HeroGridWidget parent;

    public GearStateBadge(HeroGridWidget parentItem, AtlasSkin skin, boolean enabled, UnitStatBlock block, ItemSlot slot) {
        this.parent = parentItem;
        // When disabled, the badge and its children ignore touch; when enabled, only the children
        // receive touch events.
        this.setTouchable(enabled ? Touchable.childrenOnly : Touchable.disabled);

        // The item type comes from the hero's kind, state and slot, and it is used only in the
        // equipped case.
        ItemType itemType = UnitStats.getHeroGearStat(block.getKind(), block.getState(), slot);
        EquipStatus equipStatus = EquipmentRules.getEquipStatus(parentItem.player, block, slot, AppHolder.app.getActiveContentUpdate());

        // Container background, then an overlay for the equip state
        add(new Image(skin.getDrawable("common/item_state_container")));

        // Both craft and ready show one image, and the two too-low-level states share another. Any
        // other status adds no overlay, which leaves only the container.
        switch (equipStatus) {
            case CRAFT_TO_EQUIP:
            case READY_TO_EQUIP:
                add(new Image(skin, "common/item_state_ready_to_equip"));
                break;
            case TOO_LOW_LEVEL_CRAFT:
            case TOO_LOW_LEVEL_EQUIP:
                add(new Image(skin, "common/item_state_too_low_level"));
                break;
            case DONT_HAVE:
                add(new Container<Image>(new Image(skin, "common/item_state_go_get")).fill().pad(UiUtils.scaleDp(3)));
                break;
            case EQUIPPED:
                add(new WhiteGearTitle(this, skin, itemType, parentItem));
                break;
            case UNRELEASED:
                add(new Container<Image>(new Image(skin, "common/gear_unavailable")).fill().pad(UiUtils.scaleDp(5)));
                break;
            default:
                break;
        }
    }

}
