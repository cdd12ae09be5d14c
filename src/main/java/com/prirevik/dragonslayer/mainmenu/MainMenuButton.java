/*
 * Builds one main-menu building as a widget group. The group holds an icon (a static image or an
 * animated skeleton), an optional glow image, up to two particle effects, a text label, a red
 * badge and a transparent group that takes touches. layout() places every child as a fraction of
 * the button's current size; the touch group's fractions come from sectionBounds. setState
 * switches the look between lit, dim and level-locked states. onPress and onRelease drive the tap
 * feedback; MainMenuButtonListener calls them on touches, and setPressed calls them from code,
 * guarded by the shared pressed flag.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.SkeletonWidget;
import com.prirevik.dragonslayer.ui.UiFactory;

import java.util.HashMap;
import java.util.Map;

/** Clickable button shown on the main menu */
public class MainMenuButton extends WidgetGroup {

    // Touch area bounds for each section, relative to the button size
    private static final Map<MainMenuSection, Rectangle> sectionBounds = new HashMap<MainMenuSection, Rectangle>();
    static {
        // Each Rectangle holds two corners, not a size: x,y is the lower-left and width,height the
        // upper-right corner, as fractions of the button's size; layout() turns them into pixels.
        // Values outside 0..1 make the touch area bigger than the icon, as DEBUG's -2..3 does.
        sectionBounds.put(MainMenuSection.RANKED_EVENTS, new Rectangle(0, 0, 0.5f, 1));
        sectionBounds.put(MainMenuSection.EVENTS, new Rectangle(0.05f, 0.15f, 0.65f, 0.95f));
        sectionBounds.put(MainMenuSection.SIGN_IN, new Rectangle(0.2f, 0.2f, 0.8f, 1));
        sectionBounds.put(MainMenuSection.CHESTS, new Rectangle(0.05f, 0.25f, 0.8f, 0.95f));
        sectionBounds.put(MainMenuSection.GUILDS, new Rectangle(0.25f, 0.05f, 1f, 0.85f));
        sectionBounds.put(MainMenuSection.MERCHANT, new Rectangle(0.25f, 0.05f, 0.85f, 0.85f));
        sectionBounds.put(MainMenuSection.COLISEUM, new Rectangle(0.05f, 0.05f, 0.95f, 0.85f));
        sectionBounds.put(MainMenuSection.DEBUG, new Rectangle(-2, -2, 3, 3));
        sectionBounds.put(MainMenuSection.PEDDLAR, new Rectangle(0.3f, 0.1f, 1, 0.95f));
        sectionBounds.put(MainMenuSection.PAWN_SHOP, new Rectangle(0.25f, 0, 0.95f, 0.85f));
        sectionBounds.put(MainMenuSection.DRAGON_MERCHANT, new Rectangle(0.1f, 0.1f, 0.95f, 0.95f));
        sectionBounds.put(MainMenuSection.FIGHT_PIT, new Rectangle(0.05f, 0.1f, 0.95f, 0.95f));
        sectionBounds.put(MainMenuSection.ENCHANTING, new Rectangle(0.1f, 0.15f, 0.75f, 0.9f));
        sectionBounds.put(MainMenuSection.THE_MOUNTAIN, new Rectangle(-0.25f, 0.05f, 0.95f, 1));
        sectionBounds.put(MainMenuSection.CRYPT, new Rectangle(0.15f, 0.15f, 0.85f, 0.75f));
        sectionBounds.put(MainMenuSection.CHALLENGES, new Rectangle(0.1f, 0, 1.1f, 1));
        sectionBounds.put(MainMenuSection.EXPEDITION, new Rectangle(0, -0.1f, 1, 1.1f));
        // Worked example for a 200x100 button: x1 = -0.25*200 = -50, y1 = 0, x2 = 1.45*200 = 290,
        // y2 = 1.35*100 = 135, so content gets bounds (-50, 0, 340, 135).
        sectionBounds.put(MainMenuSection.CAMPAIGN, new Rectangle(-0.25f, 0.0f, 1.45f, 1.35f));
    }
    
    /**
     * Used by getBounds for any section without an entry, so the whole button takes touches.
     */
    private static final Rectangle defaultBounds = new Rectangle(0, 0, 1, 1);

    /** State of this menu button: lit (active), dim (unavailable), disabled, etc */
    private ButtonState state = ButtonState.DEFAULT;

    /** Skin providing the button's drawables */
    private AtlasSkin assets;

    /** Icon widget: a static image or an animated skeleton */
    private Widget widget;

    /** Glow image shown while pressed, for sections that have one */
    private Image glowImage = null;
    /**
     * Glow placement as fractions of the button's size, written by updateGlowBounds; sections it
     * doesn't list keep offset (0,0) and scale (1,1).
     */
    private Vector2 glowOffset = new Vector2(0, 0);
    private Vector2 glowScale = new Vector2(1, 1);

    /** Text label */
    private Label label;

    /** Red notification badge */
    private Image badge;

    /** Particle effect, shown only while enabled or level too low */
    private ParticleContainer effectFront;

    /** Particle effect, which will be hidden when button is inactive */
    private ParticleContainer effectBack;

    /** Listener for the button being clicked */
    MainMenuSectionListener callback;

    /** Main menu section this button links to */
    MainMenuSection section;

    /**
     * Invisible child that receives every touch; its bounds come from sectionBounds, so the area
     * that takes taps can differ from the drawn icon.
     */
    private Group content;

    /**
     * Read directly by MainMenuButtonListener; when false, touches show no press feedback.
     */
    boolean tapEnabled = true;

    /**
     * Changed only by setPressed; while it is true, onRelease returns at once.
     */
    private boolean pressed;
    
    public MainMenuButton(AtlasSkin assets, MainMenuSection section) {
        this.assets = assets;
        content = new Group();
        addActor(content);

        // Only these five sections get an actor name, the tutorial target's enum name; every other
        // section keeps the default name.
        switch (section) {
        case CAMPAIGN:
            this.setName(TutorialTarget.MAIN_SCREEN_CAMPAIGN_BUTTON.name());
            break;

        case FIGHT_PIT:
            this.setName(TutorialTarget.MAIN_SCREEN_FIGHT_PIT_BUTTON.name());
            break;

        case CHESTS:
            this.setName(TutorialTarget.MAIN_SCREEN_CHESTS_BUTTON.name());
            break;

        case ENCHANTING:
            this.setName(TutorialTarget.MAIN_SCREEN_ENCHANTING_BUTTON.name());
            break;

        case CRYPT:
            this.setName(TutorialTarget.MAIN_SCREEN_CRYPT_BUTTON.name());
            break;

        default:            
        }
        
        this.section = section;
        if (section.iconKey != null) {
            SkeletonWidget skeletonWidget = new SkeletonWidget(DisplayDataRegistry.getMainDisplay(section.iconKey), false);
            skeletonWidget.setTouchable(Touchable.disabled); // Display only; touches are handled by the content group
            skeletonWidget.setOwnsData(false);
            widget = skeletonWidget;

            switch (section) {
            // A default mix of 0 makes this skeleton cut between animations with no crossfade.
            case FIGHT_PIT:
                ((SkeletonWidget)widget).getSkeleton().animationState.getData().setDefaultMix(0);
                break;
            case CHALLENGES:
                // Challenges and mountain pick their skin from the modes that are open now;
                // reset() repeats this later.
                updateChallengesSkin();
                break;
            case THE_MOUNTAIN:
                updateMountainSkin();
                break;
            default:
                break;
            }
            
        } else {
            // Without an iconKey the icon is a static texture that starts lit; setState swaps
            // between the lit and dim paths.
            widget = new Image(assets.getDrawable(section.litTexturePath), Scaling.fit);
        }
        addActor(widget);
        
        // Every container starts hidden, and setState shows them: effectBack only in ACTIVE,
        // effectFront in ENABLED or LEVEL_TOO_LOW. They are added after the icon, so they draw
        // over it.
        switch (section) {
        case CHESTS:
            effectBack = new ParticleContainer(CombatEffect.ui_main_chestSparkles, true).hide();
            addActor(effectBack);
            break;
        case ENCHANTING:
            effectFront = new ParticleContainer(CombatEffect.ui_main_cauldron, true).hide();
            addActor(effectFront);
            break;
        case THE_MOUNTAIN:
            effectFront = new ParticleContainer(CombatEffect.ui_main_summit_mist, true).hide();
            effectBack = new ParticleContainer(CombatEffect.ui_main_summit_mist, true).hide();
            addActor(effectFront);
            addActor(effectBack);
            break;
        case SIGN_IN:
            effectFront = new ParticleContainer(CombatEffect.ui_main_campFire_HI, true).hide();
            effectBack = new ParticleContainer(CombatEffect.ui_main_campFire_LO, true).hide();
            addActor(effectFront);
            addActor(effectBack);
            break;
        case MERCHANT:
            effectFront = new ParticleContainer(CombatEffect.ui_main_lightBugs_LITE_combined, true).hide();
            addActor(effectFront);
            break;
        default:
            break;
        }

        // Only the six sections with a glow path get a glow image; it stays hidden until onPress.
        if (getGlowPath() != null) {
            glowImage = new Image(assets.getDrawable(getGlowPath()));
            glowImage.setVisible(false);
            addActor(glowImage);
        }

        // The label and badge are added after the icon, effects and glow, so they draw on top of
        // them.
        badge = new Image(assets.getDrawable("common/icon_red"));
        label = UiFactory.createLabel(section.label, FontFace.Klepto_Shadow, 16, "soft_blue");
        label.getStyle().background = assets.getDrawable(getLabelBackground(section));
        
        // Add everything
        addActor(label);
        if (badge != null) {
            addActor(badge);
        }
        
        // With childrenOnly on the button and only content enabled, a hit counts only inside
        // content's rectangle; the icon and label never take the touch.
        setTouchable(Touchable.childrenOnly);
        widget.setTouchable(Touchable.disabled);
        label.setTouchable(Touchable.disabled);
        content.setTouchable(Touchable.enabled);
        content.addListener(new MainMenuButtonListener(this));
    }
    
    private String getGlowPath() {
        switch (this.section) {
        case ENCHANTING:
            return "base/enchanting_table_glow";
        case CRYPT:
            return "base/boss_pit_glow";
        case COLISEUM:
            return "base/coliseum_glow";
        case DRAGON_MERCHANT:
            return "base/dragon_merchant_glow";
        case PEDDLAR:
            return "base/peddlar_glow";
        case PAWN_SHOP:
            return "base/pawn_shop_glow";
        default:
            return null;
        }
    }
    
    /**
     * Called on each layout pass, so the glow follows size changes. Worked example, CRYPT at
     * 200x100: x = 0.02*200 = 4, y = 0.05*100 = 5, w = 0.9*200 = 180, h = 0.85*100 = 85.
     */
    private void updateGlowBounds() {
        switch (this.section) {
        case CRYPT:
            glowOffset.x = 0.02f;
            glowOffset.y = 0.05f;
            glowScale.x = 0.90f;
            glowScale.y = 0.85f;
            break;
        case COLISEUM:
            glowOffset.x = -0.01f;
            glowOffset.y = 0.05f;
            glowScale.x = 1.10f;
            glowScale.y = 1.10f;
            break;
        case DRAGON_MERCHANT:
            glowOffset.x = 0.15f;
            glowOffset.y = 0.15f;
            break;
        case PEDDLAR:
            glowOffset.x = 0.2f;
            glowOffset.y = 0.1f;
            glowScale.x = 1.05f;
            glowScale.y = 1.05f;
            break;
        case PAWN_SHOP:
            glowOffset.x = 0.0f;
            glowOffset.y = -0.05f;
            glowScale.x = 1.3f;
            glowScale.y = 1.3f;
            break;
        default:
            break;
        }
        
        if (glowImage != null) {
            final float width = getWidth();
            final float height = getHeight();
            glowImage.setBounds(0 + glowOffset.x * width, 0 + glowOffset.y * height, width * glowScale.x, height * glowScale.y);
        }
    }

    /**
     * Shows the glow, plays the skeleton's tap animation, then adds a one-off effect for some
     * sections. It runs on a listener touch-down and on setPressed(true).
     */
    final void onPress() {
        if (glowImage != null) {
            glowImage.setVisible(true);
        }
        if (widget instanceof SkeletonWidget) {
            ((SkeletonWidget)widget).playAnimation(AnimationName.on_tap.name(), this.isHighlighted(section));
        }
        switch (section) {
        case CHESTS: {
            Image img = new Image(assets.getDrawable("base/treasure_chest_ontap"), Scaling.fit);
            img.setSize(widget.getWidth(), widget.getHeight());
            // The overlay starts tinted with alpha 0, fades in over 0.125 s, fades out over 0.375
            // s, then removes itself, so each tap adds a new overlay that cleans itself up.
            img.setColor(0.933333333f, 0.8f, 0.423529412f, 0);
            img.addAction(Actions.sequence(Actions.fadeIn(0.125F), Actions.fadeOut(0.375F), Actions.removeActor()));
            addActor(img);
            break;
        }
        case SIGN_IN: {
            ParticleContainer campFire = new ParticleContainer(CombatEffect.ui_main_campFire_on_tap);
            campFire.setEffectScale(0.8f);
            // One-shot fire burst placed at half the width and 70% of the height, scaled to 0.8.
            campFire.setPosition(0.5f * getWidth(), 0.7f * getHeight());
            addActor(campFire);
            break;
        }
        // For this section, press feedback is a swap to the flag_glow skin, and onRelease puts
        // back flag_norm; there is no tap-animation reset for it.
        case RANKED_EVENTS:
            ((SkeletonWidget) widget).getSkeleton().skeleton.setSkin("flag_glow");
            break;
        default:
            break;
        }
    }

    /**
     * Undoes onPress. While setPressed(true) holds, it returns early, so a listener touch-up can't
     * clear a press set from code; setPressed(false) clears the flag before calling it, so that
     * release goes through.
     */
    final void onRelease() {
        if (this.pressed) {
            return;
        }
        if (glowImage != null) {
            glowImage.setVisible(false);
        }
        if (widget instanceof SkeletonWidget) {
            switch (section) {
            case RANKED_EVENTS:
                ((SkeletonWidget) widget).getSkeleton().skeleton.setSkin("flag_norm");
                break;
            default:
                ((SkeletonWidget)widget).playAnimationByState(AnimationName.idle);
            }
        }
    }

    /**
     * The result is passed as the second argument of the skeleton's on_tap animation call in
     * onPress.
     */
    private boolean isHighlighted(MainMenuSection section) {
        switch (section) {
        case CAMPAIGN:
        case THE_MOUNTAIN:
        case MERCHANT:
        case EVENTS:
        case EXPEDITION:
            return true;
        default:
            return false;
        }
    }

    private String getLabelBackground(MainMenuSection section) {
        return "base/dark_label_bg";
    }

    /**
     * If the state is unchanged, the only work is to show a hidden badge again in ACTIVE or
     * ENABLED, unless the tutorial restriction hides badges; icon, label and effects are left
     * alone.
     */
    public void setState(ButtonState state) {
        if (this.state == state) {
            if ((state == ButtonState.ACTIVE || state == ButtonState.ENABLED) && badge != null && !badge.isVisible()) {
                badge.setVisible(!TutorialHelper.isRestricted(TutorialRestriction.HIDE_MAIN_MENU_RED_NOTIF_BADGES));
            }
            return;
        }
        this.state = state;
        // Effects are hidden before the switch for any state that doesn't use them; for example,
        // going from ACTIVE to DISABLED stops effectBack.
        if (state != ButtonState.ACTIVE && effectBack != null) {
            effectBack.hide();
        }
        if (state != ButtonState.ENABLED && effectFront != null) {
            effectFront.hide();
        }
        // HIDDEN has no case below; it only hides the whole button, and the icon and label keep
        // their last look.
        this.setVisible(state != ButtonState.HIDDEN);
        
        switch (state) {
            case ACTIVE:
                if (effectBack != null) {
                    effectBack.show();
                }
                label.getStyle().fontColor = Colors.get("main_lit");
                if (widget instanceof Image) {
                    ((Image)widget).setDrawable(assets.getDrawable(this.section.litTexturePath));
                } else if (widget instanceof SkeletonWidget) {
                    ((SkeletonWidget)widget).playAnimationByState(AnimationName.active);
                }
                if (badge != null) {
                    badge.setVisible(!TutorialHelper.isRestricted(TutorialRestriction.HIDE_MAIN_MENU_RED_NOTIF_BADGES));
                }
                break;

            case ENABLED:
                if (effectFront != null) {
                    effectFront.show();
                }
                label.getStyle().fontColor = Colors.get("main_lit");
                if (widget instanceof Image) {
                    ((Image)widget).setDrawable(assets.getDrawable(this.section.litTexturePath));
                } else if (widget instanceof SkeletonWidget) {
                    ((SkeletonWidget)widget).playAnimationByState(AnimationName.idle);
                }
                if (badge != null) {
                    badge.setVisible(!TutorialHelper.isRestricted(TutorialRestriction.HIDE_MAIN_MENU_RED_NOTIF_BADGES));
                }
                break;

            // The level-locked state keeps the lit icon and front effect, but greys the label and
            // hides the badge.
            case LEVEL_TOO_LOW:
                if (effectFront != null) {
                    effectFront.show();
                }
                label.getStyle().fontColor = Colors.get("gray");
                if (widget instanceof Image) {
                    ((Image)widget).setDrawable(assets.getDrawable(this.section.litTexturePath));
                } else if (widget instanceof SkeletonWidget) {
                    ((SkeletonWidget)widget).playAnimationByState(AnimationName.idle);
                }
                if (badge != null) {
                    badge.setVisible(false);
                }
                break;

            // DISABLED switches to the dim texture or the disabled animation, shows no effect and
            // hides the badge.
            case DISABLED:
                label.getStyle().fontColor = Colors.get("main_dim");
                if (widget instanceof Image) {
                    ((Image)widget).setDrawable(assets.getDrawable(this.section.dimTexturePath));
                } else if (widget instanceof SkeletonWidget) {
                    ((SkeletonWidget)widget).playAnimationByState(AnimationName.disabled);
                }
                if (badge != null) {
                    badge.setVisible(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Changes the badge's alpha, not its visibility, so it works alongside setState: a badge that
     * setState has hidden stays hidden whatever is passed here.
     */
    public void setBadgeVisible(boolean visible) {
        if (badge != null) {
            badge.getColor().a = (visible ? 1 : 0);
        }
    }

    public void setCallback(MainMenuSectionListener callback) {
        this.callback = callback;
    }

    /**
     * The icon fills the whole button and is centred on its origin. Glow, effects, the touch
     * group, the label and the badge are then placed from the current width and height, so a
     * resize moves all of them.
     */
    @Override
    public void layout() {
        final float width = getWidth();
        final float height = getHeight();
        widget.setBounds(0, 0, width, height);
        widget.setOrigin(widget.getWidth() / 2.0f, widget.getHeight() / 2.0f);
        updateGlowBounds();
        
        switch (section) {
        case CHESTS:
            effectBack.setPosition(width * 0.5f, height * 0.5f);
            // Effect scale is the button's width over the icon's natural width; at natural size
            // CHESTS gets 4, ENCHANTING 1 and SIGN_IN 0.75. THE_MOUNTAIN and MERCHANT divide by
            // section.iconWidth instead; when the width equals iconWidth, the mountain mist gets
            // 2.75.
            effectBack.setEffectScale((4.0f * width / widget.getPrefWidth()));
            break;
        case ENCHANTING:
            effectFront.setPosition(width * 0.26f, height * 0.72f);
            effectFront.setEffectScale((width / widget.getPrefWidth()));
            break;
        case THE_MOUNTAIN:
            effectFront.setPosition(width * 0.5f, height * 0.5f);
            effectFront.setEffectScale((width / section.iconWidth * 2.75f));
            effectBack.setPosition(width * 0.5f, height * 0.5f);
            effectBack.setEffectScale((width / section.iconWidth * 2.75f));
            break;
        case SIGN_IN:
            effectFront.setPosition(width * 0.47f, height * 0.75f);
            effectFront.setEffectScale(0.75f * width / widget.getPrefWidth());
            effectBack.setPosition(width * 0.47f, height * 0.75f);
            effectBack.setEffectScale(0.75f * width / widget.getPrefWidth());
            break;
        case MERCHANT:
            effectFront.setPosition(width * 0.5f, height * 0.5f);
            effectFront.setEffectScale((width / section.iconWidth));
            break;
        default:
            break;
        }
        
        // Converts the corner fractions from sectionBounds to pixels, then turns the second corner
        // into a width and height for setBounds.
        Rectangle bounds = getBounds(section);
        float x1 = (bounds.x * width);
        float y1 = (bounds.y * height);
        float x2 = (bounds.width * width);
        float y2 = (bounds.height * height);
        content.setBounds(x1, y1, x2 - x1, y2 - y1);
        
        // pack() sizes the label to its text first, so the badge below can use label.getRight()
        // and getTop().
        label.pack();
        label.setPosition(width * getLabelX(section), height * getLabelY(section));
        
        if (badge != null) {
            // The badge is 70% of the label's preferred height. It sits inside the right padding
            // of the label's background and 75% of its height below the label's top, so a quarter
            // of it sticks out above.
            badge.setSize(label.getPrefHeight() * 0.7f, label.getPrefHeight() * 0.7f);
            badge.setPosition(label.getRight() - label.getStyle().background.getRightWidth() - badge.getWidth() * 0.15f, label.getTop() - badge.getHeight() * 0.75f);
        }
    }
    
    private static Rectangle getBounds(MainMenuSection section) {
        return sectionBounds.containsKey(section) ? sectionBounds.get(section) : defaultBounds;
    }

    /**
     * Label positions are fractions of the button's size, measured from its lower-left corner;
     * negative values move the label left or below. DEBUG's -1 puts it a full button height down.
     */
    private static float getLabelY(MainMenuSection section) {
        switch (section) {
        case ENCHANTING:
            return 0.15f;
        case CHALLENGES:
            return 0.05f;
        case SIGN_IN:
            return 0.2f;
        case DRAGON_MERCHANT:
            return 0.8f;
        case PAWN_SHOP:
            return 0.15f;
        case EVENTS:
            return 0.15f;
        case DEBUG:
            return -1f;
        case CHESTS:
        case COLISEUM:
            return 0.3f;

        default:
            return -0.05f;
        }
    }

    private static float getLabelX(MainMenuSection section) {
        switch (section) {
        case CAMPAIGN:
            return -0.15f;
        case FIGHT_PIT:
            return 0f;
        case CHESTS:
            return 0.15f;
        case ENCHANTING:
            return -0.05f;
        case CRYPT:
            return 0.2f;
        case CHALLENGES:
            return 0;
        case THE_MOUNTAIN:
            return -0.5f;
        case SIGN_IN:
            return 0.15f;
        case MERCHANT:
            return 0.25f;
        case COLISEUM:
            return 0.25f;
        case DRAGON_MERCHANT:
            return 0.3f;
        case RANKED_EVENTS:
            return -0.35f;
        case GUILDS:
            return 0.25f;
        case PEDDLAR:
        case PAWN_SHOP:
            return 0.45f;
        default:
            // Sections not listed put the label 20% of the width to the left and 5% of the height
            // below the button.
            return -0.2f;
        }
    }

    /**
     * The preferred size is the icon's natural size, which is why the effect scales in layout()
     * equal their bare factors at that size.
     */
    @Override
    public float getPrefWidth() {
        return widget.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return widget.getPrefHeight();
    }

    public void setLabelVisible(boolean visible) {
        label.setVisible(visible);
    }

    public void setTapEnabled(boolean enabled) {
        this.tapEnabled = enabled;
    }

    public MainMenuSection getSection() {
        return this.section;
    }
    
    public Widget getWidget() {
        return this.widget;
    }

    /**
     * CAMPAIGN first restarts its particle children. act(1) then moves every child's actions and
     * animations forward by one second. Finally the challenges and mountain skins are picked
     * again, since the modes open to the player may have changed.
     */
    public void reset() {
        switch (section) {
        case CAMPAIGN: {
            for (Actor child : this.getChildren()) {
                if (child instanceof ParticleEffectWidget) {
                    ((ParticleEffectWidget)child).restart();
                } else if (child instanceof ParticleContainer) {
                    ((ParticleContainer)child).playAndHide();
                }
            }
            break;
        }
        default:
            break;
        }
        act(1);
        
        switch (section) {
        case CHALLENGES:
            updateChallengesSkin();
            break;
        case THE_MOUNTAIN:
            updateMountainSkin();
            break;
        default:
            break;
        }
    }

    private void updateMountainSkin() {
        SkeletonWidget skeletonWidget = (SkeletonWidget)this.widget;
        
        // Pick the skin from which modes are open
        final boolean caveOpen = GameModes.isOpen(BattleMode.THE_MOUNTAIN_CAVES, AppHolder.app.getPlayerState());
        final boolean summitOpen = GameModes.isOpen(BattleMode.THE_MOUNTAIN_SUMMIT, AppHolder.app.getPlayerState());
        // Both open gives "all", caves alone gives "wealth", and any other case, summit alone or
        // neither, gives "wisdom".
        final String skinName = caveOpen && summitOpen ? "all" : caveOpen ? "wealth" : "wisdom";
        skeletonWidget.getSkeleton().skeleton.setSkin(skinName);
    }

    private void updateChallengesSkin() {
        SkeletonWidget skeletonWidget = (SkeletonWidget)this.widget;
        
        // Pick the skin from which modes are open
        final boolean physicalOpen = GameModes.isOpen(BattleMode.CHALLENGES_PHYSICAL_IMMUNE, AppHolder.app.getPlayerState());
        final boolean magicOpen = GameModes.isOpen(BattleMode.CHALLENGES_MAGIC_IMMUNE, AppHolder.app.getPlayerState());
        final boolean dragonOpen = GameModes.isOpen(BattleMode.CHALLENGES_ONLY_DRAGONS, AppHolder.app.getPlayerState());
        
        final String skinName;
        if (physicalOpen && magicOpen && dragonOpen) {
            // MathUtils.random(2) returns 0, 1 or 2, both ends included, so when all three modes
            // are open each skin has an equal chance on each call.
            switch (MathUtils.random(2)) {
            case 0:
                skinName = "magic";
                break;
            case 1:
                skinName = "dragon";
                break;
            default:
                skinName = "physical";
                break;
            }
        } else {
            // If not all three are open, the order is physical, then magic; "dragon" is also the
            // result when none is open.
            skinName = physicalOpen ? "physical" : magicOpen ? "magic" : "dragon";
        }
        skeletonWidget.getSkeleton().skeleton.setSkin(skinName);
    }

    /**
     * Repeated calls with the same value do nothing, so press and release visuals don't stack.
     */
    public void setPressed(boolean pressed) {
        if (this.pressed == pressed) {
            return;
        }
        this.pressed = pressed;
        if (this.pressed) {
            this.onPress();
        } else {
            this.onRelease();
        }
    }
}
