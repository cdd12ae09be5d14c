/*
 * Shows one equipment slot and reports taps on it through a callback. The slot stacks an item
 * card, a translucent dark overlay and an info table that holds a state icon and a label. setItem
 * asks EquipmentRules for the slot's status from the profile, the unit, the slot and the active
 * content update, and that one status then decides what is visible. An equipped slot shows the
 * card in colour with its ability stars and no overlay. Any other status dims the card and shows a
 * status-specific label and icon. The click listener reads the slot and callback fields directly.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.EquipStatus;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

public class EquipSlot extends PressZoomStack {
    /**
     * Read from the app once, when the slot is built.
     */
    private PlayerProfile profile = AppHolder.app.getPlayerState();
    private AtlasSkin context;
    /**
     * Package-private so EquipSlotClickListener can hand it to the callback.
     */
    ItemSlot hero;
    ResultCallback2 callback;
    private ItemType item;
    private ItemCard itemCard;
    private Label stateLabel;
    private Image iconImage, dimOverlay;
    private Table infoTable;

    public EquipSlot(AtlasSkin context, ItemSlot slot, ResultCallback2 callback)
    {
        this.context = context;
        this.hero = slot;
        this.callback = callback;
        this.item = null;

        itemCard = new ItemCard(context);
        
        infoTable = new Table();
        infoTable.pad(UiUtils.scaleDp(8));
        iconImage = new Image();
        iconImage.setScaling(Scaling.fit);
        // scaleBy adds to the scale, so the icon is drawn at 1 - 0.3 = 70% of its cell size
        // without changing its layout size.
        iconImage.scaleBy(-0.3f);

        stateLabel = UiFactory.createLabel("",  FontFace.Klepto_Shadow, 15, "white");
        infoTable.add(iconImage).expand().fill().pad(UiUtils.scaleDp(0)).padBottom(0).padLeft(UiUtils.scaleDp(10));
        infoTable.row();
        // The negative bottom pad lets the label extend 5dp past the table's bottom edge.
        infoTable.add(stateLabel).padBottom(UiUtils.scaleDp(-5));

        // Stack children draw in the order they are added: the card sits at the bottom, the
        // overlay dims it, and the info table stays undimmed on top.
        add(itemCard);
        dimOverlay = UiFactory.createColoredBox(context, 0, 0, 0, 0.65f, true);
        add(new Container<Image>(dimOverlay).fill().pad(UiUtils.scaleDp(1)).padTop(UiUtils.scaleDp(1.5f)).padLeft(UiUtils.scaleDp(1.5f)));
        add(infoTable);

        setTouchable(Touchable.enabled);
        addListener(new EquipSlotClickListener(this));
    }

    public void setItem(ItemType it, UnitStatBlock profileUnit){

        item = it;

        itemCard.setItem(item);
        // A count of 0 with hideZero left false leaves the card's count text blank.
        itemCard.setCount(0);

        EquipStatus state = EquipmentRules.getEquipStatus(profile, profileUnit, hero, AppHolder.app.getActiveContentUpdate());

        // Only an equipped slot shows its icon in colour.
        itemCard.setIconGrayed(!(state == EquipStatus.EQUIPPED));
        // Stars are cleared on every call so a previous item's stars don't stay when the new
        // status isn't EQUIPPED or the ability level is 0.
        itemCard.clearStars();

        if (state == EquipStatus.EQUIPPED){
            ProfileStatus abilityStatus = profileUnit.getAbility(hero);

            // For example, ability level 3 draws three lit stars out of three; a missing ability
            // or level 0 leaves the star row empty.
            if (abilityStatus != null && abilityStatus.getLevel() > 0) {
                itemCard.setStars(abilityStatus.getLevel(), abilityStatus.getLevel(), UiUtils.scaleDp(10));
            }
        }

        // The overlay and info table appear together for every status except EQUIPPED.
        if (state == EquipStatus.EQUIPPED){
            infoTable.setVisible(false);
            dimOverlay.setVisible(false);
        }
        else{
            infoTable.setVisible(true);
            dimOverlay.setVisible(true);
        }

        // The colour is written into the label's style object. UNRELEASED changes only the text,
        // so the colour and drawable left from an earlier call stay, but the icon is hidden below.
        switch (state) {
            case READY_TO_EQUIP:
                stateLabel.setText(TextKeys.equip);
                stateLabel.getStyle().fontColor = Colors.get("bright_green");
                iconImage.setDrawable(context.getDrawable("common/item_state_ready_to_equip"));

                break;
            case UNRELEASED:
                stateLabel.setText("");
                break;
            case TOO_LOW_LEVEL_EQUIP:
                stateLabel.setText(TextKeys.gearNew);
                stateLabel.getStyle().fontColor = Colors.get("yellow_pow");
                iconImage.setDrawable(context.getDrawable("common/item_state_too_low_level"));
                break;
            case TOO_LOW_LEVEL_CRAFT:
                stateLabel.setText(TextKeys.craft);
                stateLabel.getStyle().fontColor = Colors.get("yellow_pow");
                iconImage.setDrawable(context.getDrawable("common/item_state_too_low_level"));

                break;
            case CRAFT_TO_EQUIP:
                stateLabel.setText(TextKeys.craft);
                stateLabel.getStyle().fontColor = Colors.get("bright_green");
                iconImage.setDrawable(context.getDrawable("common/item_state_ready_to_equip"));
                break;
            case DONT_HAVE:
                stateLabel.setText(TextKeys.gearGet);
                stateLabel.getStyle().fontColor = Colors.get("white");
                iconImage.setDrawable(context.getDrawable("common/item_state_go_get"));

                break;
            case CANT_HAVE:
                stateLabel.setText("");
                stateLabel.getStyle().fontColor = Colors.get("gray");
                break;
            default:
                break;
        }

        // CANT_HAVE and UNRELEASED set no drawable in the switch, so they hide the icon.
        if (state == EquipStatus.CANT_HAVE || state == EquipStatus.UNRELEASED){
            iconImage.setVisible(false);
        }
        else{
            iconImage.setVisible(true);
        }
    }

    public ItemType getItem() {
        return item;
    }
}
