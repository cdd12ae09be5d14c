/*
 * Builds a chest-opening reward view: a ChestOpenWidget at the top center plays a scale bounce and
 * then starts opening, while addReward places each reward in a five-column grid below it. Rewards
 * either appear at once or fly out of the chest with a spin, a flash and an optional rarity glow,
 * and each one's RewardClickListener is called when it reaches its slot. Slot positions come from
 * the child count, so the chest widget must stay the first child.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.dialog2.ItemBadge;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.ItemSlotActor;
import com.prirevik.dragonslayer.ui.effects.ChestOpenListener;
import com.prirevik.dragonslayer.ui.effects.ChestOpenWidget;

public class RewardLayout extends WidgetGroup {
    private AtlasSkin skin;
    /**
     * Package-visible so ScaleResetRunnable can start the opening once the bounce ends.
     */
    ChestOpenWidget rewardItem;

    public RewardLayout(AtlasSkin skin, ChestTier chestType, ChestOpenListener listener) {
        this.skin = skin;

        // Create the box to display the rewarded item.
        rewardItem = new ChestOpenWidget(skin, chestType, listener);
        addActor(rewardItem);

        // Layout to make sure we have correct sizing and so on
        layout();

        // The preceding layout() call has already sized the widget, so this origin is its top
        // center. The sequence snaps to 2.5x, holds for 0.15 s, grows to 3x, holds, shrinks to
        // 0.75x, then bounces through 1.25x to 1x. That takes about 0.6 s before the opening
        // starts.
        rewardItem.setTransform(true);
        rewardItem.setOrigin(getItemWidth() / 2f, getItemHeight());
        // Hacks to scale the item from small to large
        rewardItem.addAction(Actions.sequence(Actions.scaleTo(2.5f, 2.5f),
            Actions.delay(0.15f),
            Actions.scaleTo(3f, 3f, 0.075f),
            Actions.delay(0.075f),
            Actions.scaleTo(0.75f, 0.75f, 0.15f),
            Actions.scaleTo(1.25f, 1.25f, 0.075f),
            Actions.scaleTo(1f, 1f, 0.075f),
            Actions.run(new ScaleResetRunnable(this))));
    }

    protected float getItemWidth() {
        return UiUtils.widthPercent(20);
    }

    protected float getItemHeight() {
        return UiUtils.heightPercent(15);
    }

    protected float getSpacing() {
        return UiUtils.heightPercent(15);
    }

    protected int getRowCount() {
        return 2;
    }

    /**
     * Passed as the effect scale of both particle effects, so it shrinks as the global UI scale
     * grows; at global scale 2 it is 0.25.
     */
    protected float getFlashDuration() {
        return 0.5f / UiUtils.getGlobalScale();
    }

    /**
     * Only the chest widget is placed here; reward stacks keep the explicit bounds set in
     * addReward.
     */
    @Override
    public void layout() {
        // Position the display item.
        rewardItem.setBounds((getWidth() - getItemWidth()) / 2f,
                getHeight() - getItemHeight(),
                getItemWidth(),
                getItemHeight());
    }

    @Override
    public float getPrefHeight() {
        // Chest height, plus two reward rows of getSpacing() each, plus a 15 dp margin.
        return getItemHeight() + getSpacing() * getRowCount() + UiUtils.scaleDp(15);
    }

    public void addReward(DropEntry reward, boolean animate, RewardClickListener callback) {
        ItemSlotActor<?> itemView;
        // Currency rewards show as a badge with the quantity as its level; everything else shows
        // as an item card with the quantity as its count.
        if (reward.currencyType != null && reward.currencyType != CurrencyType.DEFAULT) {
            itemView = new ItemBadge(skin, reward.currencyType);
            ((ItemBadge) itemView).setLevel(reward.quantity);
        } else {
            itemView = new ItemCard(skin, reward.item);
            ((ItemCard) itemView).setCount(reward.quantity);
        }
        itemView.setHighlighted(true);

        RewardClickRunnable onClick = new RewardClickRunnable(this, callback, reward, itemView);

        // Measured before the new stack is added, so with the chest widget as child 0 this equals
        // the number of earlier rewards; the third reward gets index 2.
        float toX = getColumnX(getChildren().size - 1);
        float toY = getRowY(getChildren().size - 1);

        // Pick the glow color
        CombatEffect glowEffectType;
        // The glow color is looked up by the item's rarity color name in the libGDX Colors
        // registry.
        Color glowColor = Colors.get(UiUtils.getRarityColorName(ItemStats.getRarity(reward.item)));
        boolean isGlow;
        switch (ItemStats.getRarity(reward.item)) {
            case PURPLE:
            case PURPLE_1:
            case PURPLE_2:
            case PURPLE_3:
            case BLUE:
            case BLUE_1:
            case BLUE_2:
                isGlow = true;
                break;
            default:
                isGlow = false;
                break;
        }
        // Hero rewards always glow, and always in the blue rarity color, whatever their own
        // rarity.
        if (ItemStats.getCategory(reward.item) == ItemCategory.HERO) {
            isGlow = true;
            glowColor = Colors.get(UiUtils.getRarityColorName(Rarity.BLUE));
        }

        // Add the item in, all in a stack for animations
        Stack display = new Stack();
        display.add(itemView);
        // An animated reward stays hidden until its scheduled sequence makes it visible.
        display.setVisible(!animate);
        addActor(display);

        ParticleContainer glowEffect = null;
        if (isGlow) {
            // Add background glow
            glowEffectType = CombatEffect.UI_Chest_13642_PULSE;
            // The pulse starts hidden and is moved behind the item view within the stack.
            glowEffect = new ParticleContainer(glowEffectType, true).hide();
            glowEffect.setEffectScale(getFlashDuration());
            glowEffect.getEffect().setColor(glowColor);
            Container<ParticleContainer> glowEffectContainer = new Container<>(glowEffect);
            display.add(glowEffectContainer);
            glowEffectContainer.toBack();
        }

        // Size of the item view
        float itemSize = getSpacing();

        // Starts the reward at the chest's horizontal center and bottom edge, then flies it to its
        // slot.
        if (animate) {
            // Add audio feedback
            AppHolder.app.getSoundManager().playSound(SoundEvent.chest_open_ten_single_item.getAssetPath());

            // Set the item's position to be where the opening chest box is
            display.setBounds(rewardItem.getX() + getItemWidth() / 2f - itemSize / 2f,
                rewardItem.getY(),
                itemSize,
                itemSize);
            // Transform the item around its center
            display.setTransform(true);
            // Rotation and scaling pivot on the center of the square stack.
            display.setOrigin(itemSize / 2f, itemSize / 2f);
            // Add the flash effect in
            ParticleContainer flashEffect = new ParticleContainer(CombatEffect.UI_Chest_13642_FLASH, false).hide();
            flashEffect.setEffectScale(getFlashDuration());
            flashEffect.getEffect().setColor(glowColor);
            display.add(new Container<>(flashEffect));
            // Flip over and show after the flash starts
            display.addAction(Actions.scaleTo(0f, 0f));
            display.addAction(Actions.rotateBy(540));
            flashEffect.showAfter(0.25f);
            if (glowEffect != null) {
                glowEffect.showAfter(0.25f);
            }
            // Schedule the show
            display.addAction(Actions.sequence(Actions.visible(true),
                Actions.parallel(Actions.rotateBy(-540, 0.25f),
                    Actions.scaleTo(1, 1, 0.25f, Interpolation.linear),
                    Actions.moveTo(toX, toY, 0.25f, Interpolation.sine)),
                Actions.run(onClick)));
        } else {
            // Without animation, the glow, the position and the callback all take effect
            // immediately.
            if (glowEffect != null) {
                glowEffect.show();
            }
            // Set the box immediately
            display.setBounds(toX, toY, itemSize, itemSize);
            // Show immediately
            onClick.run();
        }
    }

    /**
     * Splits the width into five equal columns and centers an item of getSpacing() width in column
     * i mod 5. With width 500 and spacing 60, i = 7 gives 50 - 30 + 200 = 220.
     */
    protected float getColumnX(int i) {
        float width = getWidth();
        float x = (width / 5f * (i % 5));
        return width / 5f / 2f - getSpacing() / 2f + x;
    }

    /**
     * Indices 0 to 4 sit on the upper row, 10 dp plus one spacing above the bottom; indices 5 and
     * above get y = 0.
     */
    protected float getRowY(int i) {
        return (i < 5 ? 1 : 0) * (UiUtils.scaleDp(10) + getSpacing());
    }

    @Override
    public float getPrefWidth() {
        // Five slots, each one spacing plus 8 dp wide.
        return (getSpacing() + UiUtils.scaleDp(8)) * 5f;
    }
}
