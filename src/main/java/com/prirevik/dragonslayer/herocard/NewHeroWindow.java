/*
 * Popup that announces a newly obtained hero. The constructor builds the title label, spinning
 * rays behind the hero portrait, an optional footer with a shard icon and extra text, and the
 * particle effects, and it starts with windowStack2 hidden. A throwaway child actor runs
 * HeroRevealRunnable when the window first acts, which scales windowStack2 in. When that sequence
 * ends, RevealCompleteRunnable sets revealed, which is what lets outside touches close the window.
 * Closing hides the effects, and animateHide shrinks the stack before EntryCompleteRunnable pops
 * the window.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.StageBattleAction;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupWindow;
import com.prirevik.dragonslayer.ui.effects.TransformActions;

public class NewHeroWindow extends PopupWindow {

    /**
     * Set only by RevealCompleteRunnable; until then handleOutsideTouch ignores taps, so the
     * reveal can't be cut short by touching outside the window.
     */
    boolean revealed = false;
    
    /**
     * Played once in show(); null means no sound.
     */
    private SoundEvent heroSelection;

    
    /**
     * These fields are package-private so the reveal runnables in this package can reach them.
     */
    StageBattleAction heroPortrait;
    ParticleContainer glowEffect;

    private Image raysFull;

    private Image raysLight;

    ParticleContainer flashEffect;

    ParticleContainer whooshEffect;

    ParticleContainer starCircleEffect;
    
    public NewHeroWindow(AtlasSkin skin, ItemType itemType, String additionalText, SoundEvent soundToPlay) {
        UnitType hero = ItemStats.getHeroType(itemType);
        heroSelection = soundToPlay;
        // Setup top label
        if (additionalText == null) {
            // An empty text also hides the footer further down.
            additionalText = "";
        }
        StyledLabel topLabel = UiFactory.createLabel(TextKeys.youGotANewHero, FontFace.Klepto_Shadow, 24, "soft_orange");

        heroPortrait = new StageBattleAction(hero, false);


        // Created hidden and looping, and shown only when the reveal completes.
        glowEffect = new ParticleContainer(CombatEffect.ui_buttonGlow_BG_A_softLoop, true).hide();
        glowEffect.setEffectScale(3.0f);

        raysFull = new SpinningImage(skin.getDrawable("common/gRays_full"), 5.0f, true);
        raysLight = new SpinningImage(skin.getDrawable("common/gRays_light"), 5.0f, false);
        Stack raysStack = new Stack();
        // A Stack draws children in the order they were added, so the light rays draw over the
        // full rays.
        raysStack.add(raysFull);
        raysStack.add(raysLight);

        Stack containerForStack = new Stack();
        containerForStack.add(raysStack);
        // Per-hero pads nudge the portrait: the right offset feeds padLeft, the left offset feeds
        // padRight and the top offset feeds padBottom. A negative pad lets the portrait reach past
        // the container; POLEMASTER, for example, gets a padLeft of scaleDp(-40).
        containerForStack.add(new Container<StageBattleAction>(heroPortrait).fill().padLeft(getRightOffset(hero)).padRight(getLeftOffset(hero)).padBottom(getTopOffset(hero)));
        
        contentTable.add(topLabel).padTop(UiUtils.scaleDp(0f));
        contentTable.row();
        // The portrait area is a square with sides a quarter of the screen-width percentage.
        contentTable.add(containerForStack).expand().size(UiUtils.widthPercent(25f)).padTop(UiUtils.scaleDp(16f));
        
        // Set subtitle
        subtitleLabel.setText(LocalizedStrings.getUnitName(hero));
        
        Label text = UiFactory.createLabel(additionalText, FontFace.Klepto_Shadow, 16, "white");
        text.setAlignment(Align.center);
        Table backgroundTable = new Table();
        backgroundTable.add(new Image(skin.getDrawable("common/icon_hero_shard"), Scaling.fit)).pad(UiUtils.scaleDp(5));
        backgroundTable.add(text);
        
        Stack backgroundStack = new Stack();
        Image shadeBackground = new Image(skin.getDrawable("common/round_box"));
        Image subtitleBackground = new Image(skin.getDrawable("common/round_box"));
        Image background = new Image(skin.getDrawable("base/blue_slate_texture"));
        background.setBounds(subtitleBackground.getX(), subtitleBackground.getY(), subtitleBackground.getWidth(), subtitleBackground.getHeight());
        backgroundStack.add(new BackgroundImage(skin.getDrawable("base/blue_slate_texture")));
        backgroundStack.add(new Image(skin.getDrawable("base/border_submenu")));
        backgroundStack.add(new Container<>(backgroundTable).fill().pad(UiUtils.scaleDp(8)));

        footerTable.setHeight(backgroundStack.getHeight());
        footerTable.setWidth(UiUtils.scaleDp(20));
        // Kept hidden until HeroRevealRunnable has set its scale to zero and made it visible.
        windowStack2.setVisible(false);
        footerTable.add(backgroundStack);
        // The footer shows only when extra text was given.
        footerTable.setVisible(!additionalText.isEmpty());
        
        flashEffect = new ParticleContainer(CombatEffect.UI_Chest_13642_FLASH, false).hide();
        flashEffect.setEffectScale(5f);
        flashEffect.getEffect().setColor(CommonColors.getWhite());
        
        whooshEffect = new ParticleContainer(CombatEffect.newHero_whoosh, false).hide();
        whooshEffect.top();
        whooshEffect.setEffectScale(4);
        
        starCircleEffect = new ParticleContainer(CombatEffect.newHero_starCircle, false).hide();
        starCircleEffect.top();
        starCircleEffect.setEffectScale(4);
        
        Vector2 vec =  new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        vec = stageToLocalCoordinates(vec);

        WidgetGroup animation = new WidgetGroup();
        // This group exists only to carry a one-shot sequence: it runs the reveal at once, fades
        // for 0.05, then removes itself.
        animation.addAction(Actions.sequence(Actions.run(new HeroRevealRunnable(this)), Actions.fadeOut(.05f), Actions.removeActor()));
        
        Table heroWhooshContainer = new Table();
        heroWhooshContainer.add(whooshEffect).size(UiUtils.scaleDp(50)).expand();
        
        Table heroStarCircleContainer = new Table();
        heroStarCircleContainer.add(starCircleEffect).size(UiUtils.scaleDp(50)).expand();
        
        Table heroFlashContainer = new Table();
        heroFlashContainer.add(flashEffect).size(UiUtils.scaleDp(50)).expand();
        
        Table heroGlowContainer = new Table();
        heroGlowContainer.add(glowEffect).fill().expand();
        
        addActor(animation);

        contentStack.add(heroWhooshContainer);
        contentStack.add(heroStarCircleContainer);
        contentStack.add(heroFlashContainer);
        // After this and the toBack below, the draw order from back to front is glow, flash, the
        // children contentStack already held, whoosh, and star circle.
        heroFlashContainer.setZIndex(0);
        contentStack.add(heroGlowContainer);
        heroGlowContainer.toBack();
        
        closeButton.setName(TutorialTarget.CLOSE_WINDOW_NEW_HERO_OVERLAY.name());
    }
    
    @Override
    public void layout() {
        super.layout();
        // Do this so it scales from center
        windowStack2.setOrigin(windowStack2.getWidth()/2, windowStack2.getHeight() /2);
        
    }

    
    @Override
    public void closeAt(int groupIndex) {
        // The footer fades over 0.25 while the looping and top effects are hidden, all before the
        // inherited close runs.
        footerTable.addAction(Actions.fadeOut(.25f));
        glowEffect.hide();
        starCircleEffect.hide();
        whooshEffect.hide();
        super.closeAt(groupIndex);
    }

    @Override
    public void notifyModalShown() {
        super.notifyModalShown();
    }

    @Override
    public boolean getBubble() {
        return false;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }
    
    @Override
    protected void animateHide() {
        Vector2 vec =  new Vector2(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
        vec = stageToLocalCoordinates(vec);
        // For the hide animation, the origin becomes the screen centre in local coordinates,
        // offset by half the stack's size; this replaces the centred origin set in layout.
        windowStack2.setOrigin(vec.x-windowStack2.getWidth()/2, vec.y-windowStack2.getHeight()/2);
        // Grows to 1.5 over 0.15, shrinks to 0.1 over 0.1, and waits 0.025, so the pop comes 0.275
        // after the start and the window stays until the shrink has played.
        windowStack2.addAction(
                Actions.sequence(
                        TransformActions.transform(true),
                        Actions.scaleTo(1.5f, 1.5f, .15f),
                        Actions.scaleTo(0.1f, .1f, .1f), 
                        Actions.delay(.025f),
                        Actions.run(new EntryCompleteRunnable(this))
                        ));
    }
    
    @Override
    protected boolean blockInput() {
        return true;
    }

    @Override
    protected void handleOutsideTouch(float x, float y) {
        // Outside taps close the window only after the reveal has finished.
        if (this.revealed) {
            close();
        }
    }

    @Override
    protected CharSequence getTitle() {
        return TextKeys.whoa;
    }
    @Override
    protected boolean showsCloseButton() {
        return true;
    }

    @Override
    protected boolean showsHeaderImage() {
        return false;
    }

    @Override
    protected boolean showsSubtitle() {
        return true;
    }
    @Override
    protected boolean unblockInput() {
        return false;
    }
    
    /**
     * These three offset tables give scaled dp offsets for the listed heroes and 0 for any other
     * unit; only the constructor's portrait padding uses them.
     */
    public static float getTopOffset(UnitType unit) {
        switch (unit) {
        case DUST_DEVIL: return UiUtils.scaleDp(35);
        case FAITH_HEALER: return UiUtils.scaleDp(20);
        case HYDRA: return UiUtils.scaleDp(25);
        case SNAP_DRAGON: return UiUtils.scaleDp(25);
        case NINJA_DWARF: return UiUtils.scaleDp(20);
            default: return 0;
        }
    }
    
    public static float getLeftOffset(UnitType unit) {
        switch (unit) {
        case FAITH_HEALER: return UiUtils.scaleDp(-20);
        case DRAGON_LADY: return UiUtils.scaleDp(-20);
        case UNSTABLE_UNDERSTUDY: return UiUtils.scaleDp(-30);
            default: return 0;
        }
    }
    
    public static float getRightOffset(UnitType unit) {
        switch (unit) {
        case NINJA_DWARF: return UiUtils.scaleDp(-20);
        case POLEMASTER: return UiUtils.scaleDp(-40);
            default: return 0;
        }
    }

    @Override
    public BaseModalWindow show() {
        // The sound starts before the inherited show runs, so it plays as the window opens.
        if(heroSelection!=null) {
            AppHolder.app.getSoundManager().playSound(heroSelection.getAssetPath());
        }
        return super.show();
    }
}
