/*
 * Untitled dialog that previews one CombatEffect at a time. showCharacter rebuilds the whole
 * content for an index, and the arrow listeners call it again with the index shifted by one. The
 * Play button replaces the particle view with a new one.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;

public class HeroPreviewMenu extends DialogWindow {
    
    /**
     * Holds the current particle view. It is rebuilt on every showCharacter call and refilled by
     * PlayListener.
     */
    Table previewTable;
    
    public HeroPreviewMenu() {
        super("");
        showCharacter(0);
    }
    
    void showCharacter(int effectIndex) {
        backgroundContent.clearChildren();
        
        // Out-of-range indexes wrap: with five effects, -1 becomes 4 and 5 becomes 0. Any negative
        // index goes to the last effect, and any index past the end goes to the first. At least
        // one effect is required, since with none the index ends at 0 and the array lookup throws.
        if (effectIndex < 0) {
            effectIndex = CombatEffect.all().length - 1;
        }
                
        if (effectIndex > CombatEffect.all().length - 1) {
            effectIndex = 0;
        }
        
        PressZoomStack prevArrow = new PressZoomStack();
        prevArrow.add(new Image(assets.getDrawable("common/single_arrow_left"), Scaling.fit));
        // Each arrow captures the already wrapped index, so repeated taps step through the effects
        // and wrap around.
        prevArrow.addListener(new PrevArrowListener(this, effectIndex));
        
        PressZoomStack nextArrow = new PressZoomStack();
        nextArrow.add(new Image(assets.getDrawable("common/single_arrow_right"), Scaling.fit));
        nextArrow.addListener(new NextArrowListener(this, effectIndex));
               
        CombatEffect effect = CombatEffect.all()[effectIndex];
        previewTable = new Table();
        ParticleContainer particle = new ParticleContainer(effect);
        
        previewTable.add(particle).expand().fill();
                                   
        StyledLabel comboNameLabel = UiFactory.createLabel(effect.toString(), FontFace.Swanse_Shadow, 16, "white");
        Button justAButton = UiFactory.createLabeledButtonWithFont(assets, "Play", FontFace.Klepto_Shadow, 14, ButtonStyle.BLUE);
                
        justAButton.addListener(new PlayListener(this, effect));
        
        // Three-column layout: the effect name across the top, the arrows beside a 150dp preview,
        // and the Play button below.
        backgroundContent.add(comboNameLabel).colspan(3).expandX();
        backgroundContent.row();
        backgroundContent.add(prevArrow).size(UiUtils.scaleDp(50));
        backgroundContent.add(previewTable).size(UiUtils.scaleDp(150));
        backgroundContent.add(nextArrow).size(UiUtils.scaleDp(50));
        backgroundContent.row();
        backgroundContent.add(justAButton).colspan(3).expandX();
    }
}
