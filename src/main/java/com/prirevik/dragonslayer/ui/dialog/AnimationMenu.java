/*
 * Debug dialog that lays out nine toggle buttons in a three-by-three grid, each opening one
 * reward, hero or promotion window with sample data. One AnimationMenuCallback is shared by every
 * listener except the Defeat one. Each listener closes this menu and shows its window. The
 * callback later brings the player back to the debug screen with a fresh menu.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;

public class AnimationMenu extends DialogWindow {

    public AnimationMenu() {
        super("View Animations");
        blockInput();        
    }
        
    /**
     * Creates one label style and one button drawable and reuses them for every toggle, so all
     * nine look alike.
     */
    private void blockInput() {
        
        SmoothLabelStyle labelStyle = new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        
        Drawable buttonDrawable = assets.getDrawable("base/button_orange");
        // A single callback instance is handed to eight listeners, so every window opened from
        // here returns the same way.
        AnimationMenuCallback callback = new AnimationMenuCallback(this);
                
        LabelToggle crypt = new LabelToggle("Crypt Victory", buttonDrawable, labelStyle);
        crypt.addListener(new CryptVictoryListener(this, callback));
        
        LabelToggle camp = new LabelToggle("Campaign Victory", buttonDrawable, labelStyle);
        camp.addListener(new CampaignVictoryListener(this, callback));
        
        LabelToggle promote = new LabelToggle("Promote Hero", buttonDrawable, labelStyle);
        promote.addListener(new PromoteHeroListener(this, callback));
        
        LabelToggle evolve = new LabelToggle("Evolve Hero", buttonDrawable, labelStyle);
        evolve.addListener(new EvolveHeroListener(this, callback));
        
        LabelToggle newHero = new LabelToggle("New Hero", buttonDrawable, labelStyle);
        newHero.addListener(new NewHeroListener(this, callback));
        
        LabelToggle defeat = new LabelToggle("Defeat", buttonDrawable, labelStyle);
        // The Defeat toggle's listener gets only the menu and no callback, so its return path
        // rests on GearPreviewListener.
        defeat.addListener(new GearPreviewListener(this));
        
        LabelToggle vip = new LabelToggle("VIP promote", buttonDrawable, labelStyle);
        vip.addListener(new OpenMenuListener(this, callback));
        
        LabelToggle menu = new LabelToggle("Team Level Up", buttonDrawable, labelStyle);
        menu.addListener(new OpenSelectionListener(this, callback));
        
        LabelToggle promote2 = new LabelToggle("Arena Promotion", buttonDrawable, labelStyle);
        promote2.addListener(new ArenaPromotionListener(this, callback));
                        
        // Add order, not creation order, sets the grid. Row one is campaign, promote and evolve;
        // row two is new hero, defeat and VIP; row three is team level up, arena promotion and
        // crypt. Each row() call ends a row of three cells.
        backgroundContent.add(camp);
        backgroundContent.add(promote);
        backgroundContent.add(evolve);
        backgroundContent.row();
        backgroundContent.add(newHero);
        backgroundContent.add(defeat);
        backgroundContent.add(vip);
        backgroundContent.row();
        backgroundContent.add(menu);
        backgroundContent.add(promote2);
        backgroundContent.add(crypt);
    }

}
