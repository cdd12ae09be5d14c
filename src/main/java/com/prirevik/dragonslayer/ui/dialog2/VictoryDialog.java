/*
 * Builds a celebratory modal window. A header stack of banner image, title, trumpets, banner drops
 * and four confetti emitters sits above a bordered frame holding two content tables and an
 * optional close button. Decorations start hidden or finished at construction, begin when the
 * modal is reported shown, and are stopped again on close. Subclasses shape it through overridable
 * hooks for title, colors, confetti intensity, background and close button, and react to taps
 * through onBackdropTouchUp and onClose. BannerStack positions the decorations from the header
 * image size at layout time.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.effect.RotationMode;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.effects.EffectActor;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public class VictoryDialog extends BaseModalWindow {
    protected PlayerProfile state2 = AppHolder.app.getPlayerState();
    
    /**
     * Banner tops scale to fit their container; BannerStack sets their width and padding on each
     * layout.
     */
    Container<Image> leftBanner = new Container<Image>(new Image(assets.getDrawable("base/bannerTop_L"), Scaling.fit));
    Container<Image> rightBanner = new Container<Image>(new Image(assets.getDrawable("base/bannerTop_R"), Scaling.fit));
    
    /**
     * finishInstantly leaves each effect stopped at construction. notifyModalShown starts them and
     * close finishes them again.
     */
    private EffectActor leftBannerDrop = new EffectActor("world/particles/ui_chests.atlas", "bannerDrop_L",
			RotationMode.NONE, 0.08f).finishInstantly();
    private EffectActor rightBannerDrop = new EffectActor("world/particles/ui_chests.atlas", "bannerDrop_R",
			RotationMode.NONE, 0.08f).finishInstantly();
    private EffectActor leftTrumpet = new EffectActor("world/particles/ui_trumpets.atlas", "trumpet_ANIM_L",
			RotationMode.NONE, 0.075f).finishInstantly();
    private EffectActor rightTrumpet = new EffectActor("world/particles/ui_trumpets.atlas", "trumpet_R_ANIM",
			RotationMode.NONE, 0.075f).finishInstantly();
    
    /**
     * These containers are what BannerStack sizes and pads; during layout the effects are reached
     * only through them.
     */
    Container<EffectActor> leftBannerContainer = new Container<EffectActor>(leftBannerDrop);
    Container<EffectActor> rightBannerContainer = new Container<EffectActor>(rightBannerDrop);
    Container<EffectActor> leftTrumpetContainer = new Container<EffectActor>(leftTrumpet);
    Container<EffectActor> rightTrumpetContainer = new Container<EffectActor>(rightTrumpet);
    
    /**
     * Field initialisers run before the constructor body, so getRightConfetti and blockInput call
     * getConfettiIntensity while a subclass's own fields still hold default values. The two
     * falling effects follow the intensity, and the two blow effects are fixed. All four emitters
     * start hidden.
     */
    ParticleContainer headerConfetti = new ParticleContainer(getRightConfetti(), false).hide();
    ParticleContainer leftConfetti = new ParticleContainer(blockInput(), false).hide();
    ParticleContainer rightConfetti = new ParticleContainer(CombatEffect.confetti_BLOW_R, false).hide();
    ParticleContainer sideConfetti = new ParticleContainer(CombatEffect.confetti_BLOW_L, false).hide();

    Container<Image> headerImage;

    private Container<StyledLabel> titleLabel;
    

    protected Table leftContent;
    protected Table rightContent;

    protected Container<Table> framePane;

    Container<Stack> frameContainer;
    Container<Table> contentContainer; 
    
    protected Stack rootStack;

    public VictoryDialog() {
        // Static helper runs inside the super call and supplies the current screen's asset skin to
        // the base window.
        super(buildWindowFrame());
        
        // Each emitter has its own scale: 0.6 for both falls, 0.5 for the right blow and 0.7 for
        // the side blow.
        this.headerConfetti.setEffectScale(0.6f);
        this.leftConfetti.setEffectScale(0.6f);
        this.rightConfetti.setEffectScale(0.5f);
        this.sideConfetti.setEffectScale(0.7f);
        // BannerStack gets this dialog so its layout can reach the decoration fields. headerImage
        // is assigned just below; layout only runs after construction.
        Stack dialogStack = new BannerStack(VictoryDialog.this);
        
        headerImage = new Container<Image>(new Image(assets.getDrawable("base/header_victory_with_banner"))).fillX();
        
        titleLabel = new Container<StyledLabel>(UiFactory.createLabel(getTitle(), FontFace.Klepto_Shadow, 30, "white"));        
        titleLabel.padBottom(UiUtils.scaleDp(8));

        
        // getConfettiColor() returns the confetti color; subclasses can override it or call
        // setConfettiColor after construction.
        headerConfetti.getEffect().setColor(getConfettiColor());
        leftConfetti.getEffect().setColor(getConfettiColor());
        rightConfetti.getEffect().setColor(getConfettiColor());
        sideConfetti.getEffect().setColor(getConfettiColor());
        
        // The glow color tints both banner drops and both banner tops. Calling setGlowColor
        // afterwards reaches only the drops.
        leftBannerDrop.setColor(getGlowColor());
        rightBannerDrop.setColor(getGlowColor());
        
        this.leftBanner.getActor().setColor(getGlowColor());
        this.rightBanner.getActor().setColor(getGlowColor());
        
        // A Stack draws children in add order, so the header image is at the back and the two
        // falling emitters are in front of everything else.
        dialogStack.add(headerImage);
        dialogStack.add(titleLabel);
        dialogStack.add(sideConfetti);
        dialogStack.add(rightConfetti);
        dialogStack.add(leftBannerContainer);
        dialogStack.add(rightBannerContainer);
        dialogStack.add(leftTrumpetContainer);
        dialogStack.add(rightTrumpetContainer);
        dialogStack.add(headerConfetti);
        dialogStack.add(leftConfetti);


        leftContent = new Table();
        rightContent = new Table();

        Drawable borderMain = assets.getDrawable("base/border_main");

        // Frame insets are fractions of the border texture's minimum size. Example: a 500x300
        // border gives the backdrop 40 left, 35 right, and 45 top and bottom.
        float borderMainWidth = borderMain.getMinWidth();
        float borderMainHeight = borderMain.getMinHeight();

        Drawable backgroundDrawable = getBackgroundDrawable();

        BackgroundImage backdropImage = new BackgroundImage(backgroundDrawable);


        this.framePane = new Container<Table>(leftContent);

        Stack stack = new Stack();

        // Background
        float padLeft = borderMainWidth * 0.08f;
        float padRight = borderMainWidth * 0.07f;
        float padTop = borderMainHeight * 0.15f;
        float padBottom = borderMainHeight * 0.15f;

        // The backdrop is inset and added first, so the border image added next covers its edges.
        stack.add(new Container<BackgroundImage>(backdropImage).fill().padLeft(padLeft).padRight(padRight).padTop(padTop).padBottom(padBottom));
        stack.add(new BackgroundImage(borderMain));


        // Body content

        padTop = borderMainHeight * 0.22f;
        // Content insets are larger than the backdrop's: 22% top, 20% bottom and 10% on each side.
        // The same 500x300 border gives 66, 60, 50 and 50.
        padBottom = borderMainHeight * 0.2f;
        padLeft = borderMainWidth * 0.1f;
        padRight = borderMainWidth * 0.1f;
        // The minimum height of UiUtils.heightPercent(30) keeps the frame visible even when
        // leftContent is empty.
        stack.add(this.framePane.minHeight(UiUtils.heightPercent(30)).fill().padTop(padTop).padBottom(padBottom).padLeft(padLeft).padRight(padRight));

        Button closeButton = UiFactory.createButtonFromPaths(assets, "base/button_close", "base/button_close_on");
        // The default click sound is off because CloseButtonListener2 plays the menu-close sound
        // itself.
        PBStage.disableClickSound(closeButton);
        // Named with the tutorial target so tutorial code can find the button by name.
        closeButton.setName(TutorialTarget.CLOSE_WINDOW.name());
        closeButton.addListener(new CloseButtonListener2(VictoryDialog.this));

        // Offsets are based on the button's preferred height. BannerStack does not move this
        // container, so only the root pad below places it under the header.
        Container<Button> closeButtonContainer = new Container<Button>(closeButton).top().right().padTop(closeButton.getPrefHeight() * 0.6f).padRight(closeButton.getPrefHeight() * 0.1f);

        this.frameContainer = new Container<Stack>(stack).fill();
        this.contentContainer = new Container<Table>(this.rightContent).top().fill();

        this.rootStack = new Stack();


        // These top pads come from the header stack's preferred height before any layout.
        // BannerStack later replaces the frame's top pad with 55% of the header image height.
        this.rootStack.add(frameContainer.padTop(dialogStack.getPrefHeight() * 0.4f));
        this.rootStack.add(new Container<Stack>(dialogStack).top().fillX());
        this.rootStack.add(contentContainer);
        // Added last, so the close button draws on top and is hit-tested before the content
        // beneath it.
        if (showCloseButton()) {
            this.rootStack.add(closeButtonContainer.padTop(dialogStack.getPrefHeight() * 0.55f));
        }

		
		add(this.rootStack).expand().maxWidth(UiUtils.widthPercent(85));
		
		// The window itself must be touchable for BackdropListener to receive taps on it.
		setTouchable(Touchable.enabled);
		addListener(new BackdropListener(VictoryDialog.this));
	}

    /**
     * Maps each intensity to its left falling-confetti variant, A through D; the result becomes
     * leftConfetti's effect.
     */
    private CombatEffect blockInput() {
        switch (getConfettiIntensity()) {
            default:
            case LIGHT:
                return CombatEffect.confetti_FALL_L_A;
            case MEDIUM:
                return CombatEffect.confetti_FALL_L_B;
            case HEAVY:
                return CombatEffect.confetti_FALL_L_C;
            case DENSE:
                return CombatEffect.confetti_FALL_L_D;
        }
    }
    
    /**
     * Right-side counterpart of blockInput; the result becomes headerConfetti's effect.
     */
    private CombatEffect getRightConfetti() {
        switch (getConfettiIntensity()) {
            default:
            case LIGHT:
                return CombatEffect.confetti_FALL_R_A;
            case MEDIUM:
                return CombatEffect.confetti_FALL_R_B;
            case HEAVY:
                return CombatEffect.confetti_FALL_R_C;
            case DENSE:
                return CombatEffect.confetti_FALL_R_D;
        }
    }

    /**
     * Override to choose denser confetti. This is read during field initialisation, before any
     * subclass constructor body runs.
     */
    public ConfettiIntensity getConfettiIntensity() {
        return ConfettiIntensity.LIGHT;
    }
    
    public void setGlowColor(Color color) {
    	leftBannerDrop.setColor(color);
    	rightBannerDrop.setColor(color);
    }
    
    /**
     * Replaces the tint the constructor applied from getConfettiColor on the same four emitters.
     */
    public void setConfettiColor(Color color) {
    	headerConfetti.getEffect().setColor(color);
    	leftConfetti.getEffect().setColor(color);
    	rightConfetti.getEffect().setColor(color);
    	sideConfetti.getEffect().setColor(color);
    }

    /**
     * Called by the close button after its sound: closes the window, then asks the screen manager
     * to pop extra screens.
     */
    protected void onClose() {
        this.close();
        AppHolder.app.getScreenManager().popExtraScreens();
    }

    /**
     * Empty hook receiving touch-up coordinates from BackdropListener; overriding it lets a
     * subclass react to taps on the window.
     */
    protected void onBackdropTouchUp(float x, float y) {}

    @Override protected boolean getBubble() { return true; }

    @Override protected boolean isInteractive() {
        return true;
    }

    @Override
    public BaseModalWindow show() {

        // Invalidating after showing makes BannerStack redo its header-relative layout on the next
        // pass.
        super.show();
        this.invalidateHierarchy();

        return this;
    }
    
	@Override
	protected void notifyModalShown() {
        // Trumpets start at once. Confetti and the left banner drop follow after a 0.1 delay, and
        // the right banner drop after 0.3, which staggers the two drops.
        leftTrumpet.startWithoutDelay();
        rightTrumpet.startWithoutDelay();
        
    	
        headerConfetti.showAfter(0.1f);
        leftConfetti.showAfter(0.1f);
        rightConfetti.showAfter(0.1f);
        sideConfetti.showAfter(0.1f);
        leftBannerDrop.setDelay(0.1f);
        rightBannerDrop.setDelay(0.1f + 0.2f);

        super.notifyModalShown();
    }


    @Override
    public void close() {

        // Hides or finishes all eight decorations before the base close, so no effect keeps
        // running once the window closes.
        headerConfetti.hide();
        leftConfetti.hide();
        rightConfetti.hide();
        sideConfetti.hide();
        leftBannerDrop.finishInstantly();
        rightBannerDrop.finishInstantly();
        leftTrumpet.finishInstantly();
        rightTrumpet.finishInstantly();

        super.close();
    }

    /**
     * Empty by default, which leaves the title label blank.
     */
    protected CharSequence getTitle() {
        return "";
    }
    
    /**
     * Checked once in the constructor; returning false leaves the close button out of the root
     * stack.
     */
    protected boolean showCloseButton() {
        return true;
    }
    
    /**
     * Like the other content and color hooks here, this is called from the VictoryDialog
     * constructor, before a subclass's constructor body runs.
     */
    protected Color getGlowColor() {
    	return new Color(-995665921);
    }
    
    /**
     * Each call builds a new Color, so the four emitters get separate instances.
     */
    protected Color getConfettiColor() {
    	return new Color(1723858943);
    }
    
    /**
     * Drawn inset behind the frame border.
     */
    protected Drawable getBackgroundDrawable() {
        return assets.getDrawable("base/blue_slate_texture");
    }

	@Override
	protected boolean playSounds() {
		return false;
	}

    private static AtlasSkin buildWindowFrame() {
        return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
    }

}
