/*
 * One expedition node on the map. It stacks the entry's image, a button frame, a shadow, a hidden
 * active highlight and, for finished entries, a checkmark. setSelected toggles the highlight.
 * getAnchor plays the check sound, tweens the checkmark and the node through the screen's update
 * handler, and schedules a ChestPulseListener that adds the pulse effect. Nothing is built when
 * the screen has no assets, and then activeImage stays null, so setSelected needs those assets to
 * have been present at construction.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

class ExpeditionNodeButton extends PressZoomStack {
    
    final ExpeditionMainScreen screen;
    /**
     * Set only by setSelected. The constructor's selected argument grays out the images instead
     * and leaves this field false.
     */
    private boolean selected;
    private Image activeImage;
    private boolean active;
    /**
     * Kept so getAnchor can centre the checkmark and zoom origins.
     */
    private float size;
    /**
     * Created only for finished entries.
     */
    private Table checkTable;
    
    public ExpeditionNodeButton(ExpeditionMainScreen _screen, float size, ExpeditionEntry entry, boolean active, boolean selected) {
        this.screen = _screen;
        if (this.screen.assets != null) {
            this.active = active;
            this.size = size;
            ShadedImage inactiveButton = new ShadedImage(this.screen.assets.getDrawable("base/campaign_map_hero_button"), Scaling.fit);
            ShadedImage bg = new ShadedImage(this.screen.assets.getDrawable(entry.name), Scaling.fit);
            Table bgTable = new Table();
            bgTable.add(bg).expand().fill().pad(UiUtils.scaleDp(5.0f));
            this.activeImage = new Image(this.screen.assets.getDrawable("base/node_active"), Scaling.fit);
            Table activeTable = new Table();
            // Pads scaled by size let the highlight spill past the button. With size 100 it spills
            // 10 on the left and bottom, 8 on the top and 15 on the right.
            activeTable.add(this.activeImage).expand().fill().pad(size * -0.1f).padTop(-0.08f * size).padRight(-0.15f * size);
            this.activeImage.setVisible(false);
            Image shadow = new Image(this.screen.assets.getDrawable("base/campaign_map_hero_button_shadow"), Scaling.fit);
            Table shadowTable = new Table();
            shadowTable.add(shadow).expand().fill().pad(size * -0.1f).padTop(0.0f);
            // The order of adding is the drawing order: image, frame, shadow, highlight, and the
            // checkmark last, on top.
            this.add(bgTable);
            this.add(inactiveButton);
            this.add(shadowTable);
            this.add(activeTable);
            // The grayscale is applied only here, and later setSelected calls do not undo it.
            if (selected) {
                bg.setGrayscale(true);
                inactiveButton.setGrayscale(true);
            }
            
            if (entry.finished) {
                // A finished entry's image is darkened to black at 0.8 alpha beneath the
                // checkmark.
                bg.setColor(0, 0, 0, 0.8f);
                Image check = new Image(this.screen.assets.getDrawable("base/icon_check_large"), Scaling.fit);
                this.checkTable = new Table();
                this.checkTable.add(check).expand().fill().pad(0.2f * size);
                this.add(checkTable);
            }
        }
    }
    
    // Pops the checkmark in, bounces the node and then adds the chest pulse effect
    public void getAnchor() {
        // Only finished nodes have a checkTable, so on an unfinished node this method does
        // nothing.
        if (this.checkTable != null) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.expeditions_green_checkmark.getAssetPath());
            this.checkTable.setTransform(true); /* Enable transforms, and scale up etc */
            // The centred origin and the values set here are the starting state for the tweens
            // that follow. The checkmark and the node's first tween run from 0.25 s to 0.45 s, the
            // node's second tween from 0.45 s to 0.75 s, and the chest pulse is added at 0.4 s.
            this.checkTable.setOrigin(this.size / 2.0f, this.size / 2.0f);
            this.checkTable.setScale(5);
            this.checkTable.getColor().a = 0.0f;
            ((Tween) Tween.to(this.checkTable, 2, 0.2f).delay(0.25f)).target(1.0f).ease(Linear.INOUT).start(this.screen.updateHandler);
            ((Tween) Tween.to(this.checkTable, 3, 0.2f).delay(0.25f)).target(1.0f).ease(Linear.INOUT).start(this.screen.updateHandler);
            // Zoom entry button
            this.setOrigin(this.size / 2.0f, this.size / 2.0f);
            ((Tween) Tween.to(this, 2, 0.2f).delay(0.25f)).target(0.75f).start(this.screen.updateHandler);
            ((Tween) Tween.to(this, 2, 0.3f).target(1.0f).delay(0.45f)).start(this.screen.updateHandler);
            ((Tween) Tween.call(new ChestPulseListener(this)).delay(0.4f)).start(this.screen.updateHandler);
        }
    }
    
    /**
     * Shows or hides the active highlight and records the state that isSelected reports.
     */
    public void setSelected(boolean selected) {
        this.activeImage.setVisible(selected);
        this.selected = selected;
    }
    
    public boolean isSelected() {
        return this.selected;
    }
}
