/*
 * Hero card button for one unit, showing its health and mana and layering charge, full-charge,
 * sparkle, active-tap and selection-glow effects in the inherited stack. Taps go through
 * HeroButtonClickListener to the HeroTapListener together with the unit. act starts a cooldown
 * from the unit's passive skill while the unit is alive, and updateCooldown counts it down and
 * re-enables touch at zero. FullChargeListener and ActiveSkillListener hide their effects at loop
 * end, so stopCharge and cancelCharge show those effects only until a loop completes.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.effects.ActiveSkillButton;
import com.prirevik.dragonslayer.ui.effects.HeroGlowEffect;

public class FairyHeroButton extends HeroCard {
    /**
     * Remaining cooldown in milliseconds; at or below zero, updateCooldown no longer counts or
     * changes touchability.
     */
    private long cooldownMillis;
    /**
     * Set by startCooldown and never cleared in this class, so once a cooldown has started act
     * does not start another.
     */
    private boolean cooldownStarted;
    private boolean autoCast;
    /**
     * Last enabled state seen by onEnabledChanged, so a repeated call with the same value does
     * nothing.
     */
    private boolean isActive;
    UnitActor unit;
    HeroTapListener tapListener;
    private EffectStack chargeEffect;
    ParticleContainer fullChargeButton;
    private ActiveSkillButton sparkleEffect;
    private HeroGlowEffect skillLabel;
    ParticleContainer activeButton;
    private Table container;

    /**
     * All effects start hidden except the skill label; each setZIndex(2) call moves its actor to
     * index 2 among the stack's children and pushes previously moved ones up, so they end as
     * sparkle, charge, label upward from index 2. setUnit runs last and dereferences unit, so a
     * null unit fails here.
     */
    public FairyHeroButton(AtlasSkin skin, UnitActor unit, HeroTapListener tapListener) {
        super(skin, PurchaseTier.PREMIUM);
        this.tapListener = tapListener;
        this.levelLabel.setVisible(false);
        this.chargeEffect = new EffectStack();
        this.chargeEffect.addEffect(CombatEffect.combat_HeroButton_FairyDragon_blueCirc_ANIM, true).alignBottom();
        this.chargeEffect.addEffect(CombatEffect.combat_HeroButton_FairyDragon_sparkles, true).alignBottom();
        this.chargeEffect.hideEffects();
        this.fullChargeButton = new ParticleContainer(CombatEffect.combat_HeroButton_FairyDragon_FullCharge, true, new FullChargeListener(this)).alignBottom();
        this.fullChargeButton.hide();
        this.sparkleEffect = new ActiveSkillButton();
        this.sparkleEffect.hideEffects();
        this.skillLabel = new HeroGlowEffect();
        this.activeButton = new ParticleContainer(CombatEffect.combat_HeroButton_ActiveSkill_TAP, true, new ActiveSkillListener(this)).alignBottom();
        this.activeButton.hide();
        this.container = new Table();
        this.stack.add(this.chargeEffect);
        this.stack.add(this.sparkleEffect);
        this.stack.add(this.fullChargeButton);
        this.stack.add(this.activeButton);
        this.stack.add(this.skillLabel);
        this.stack.add(this.container);
        this.skillLabel.setZIndex(2);
        this.chargeEffect.setZIndex(2);
        this.sparkleEffect.setZIndex(2);
        setTouchable(Touchable.enabled);
        addListener(new HeroButtonClickListener(this));
        setUnit(unit);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Particle effects are anchored at half the frame height and scaled by the frame scale times
     * per-effect factors. The skill label covers 74% by 73% of the frame, centered one unit left
     * of middle, with its top 15% of its own height below the image top: a 100-high frame gives a
     * 73-high label at imageHeight minus 83.95.
     */
    @Override
    public void layout() {
        super.layout();
        this.chargeEffect.setPosition(0.0f, getFrameHeight() / 2.0f);
        this.chargeEffect.scaleEffects(3.0f * getFrameScale());
        this.fullChargeButton.setPosition(0.0f, getFrameHeight() / 2.0f);
        this.fullChargeButton.setEffectScale(getFrameScale() * 2.0f);
        this.sparkleEffect.setPosition(-2.0f, (getFrameHeight() / 2.0f) + 4.0f);
        this.sparkleEffect.scaleEffects(2.8f * getFrameScale());
        this.activeButton.setPosition(0.0f, getFrameHeight() / 2.0f);
        this.activeButton.setEffectScale(1.25f * getFrameScale());
        this.skillLabel.setSize(getFrameWidth() * 0.74f, getFrameHeight() * 0.73f);
        this.skillLabel.setPosition(((getWidth() - this.skillLabel.getWidth()) / 2.0f) - 1.0f, this.frameButton.getImageHeight() - (this.skillLabel.getHeight() * 1.15f));
        this.skillLabel.layout();
    }

    /**
     * Acts only on a change from isActive: enabling makes the card selectable and plays the
     * sparkle and skill sound, disabling makes it unselectable and hides the sparkle.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (this.isActive != enabled) {
            if (enabled) {
                setSelectable(true);
                animateSelection();
            } else {
                setSelectable(false);
                this.sparkleEffect.hideEffects();
            }
            this.isActive = enabled;
        }
    }

    /**
     * Selection only toggles the skill glow label, independent of isActive.
     */
    @Override
    public void onSelectedChanged(boolean selected) {
        this.skillLabel.setVisible(selected);
    }

    public void animateSelection() {
        this.sparkleEffect.showEffects();
        AppHolder.app.getSoundManager().playSound(SoundEvent.combat_hero_skill.getAssetPath());
    }

    /**
     * Shows the active-tap effect, which ActiveSkillListener hides again at its loop end, then
     * disables the card; the disable step is skipped if the card is already inactive.
     */
    public void cancelCharge() {
        this.activeButton.show();
        onEnabledChanged(false);
    }

    /**
     * Turns off the charge effects and shows the full-charge effect, which FullChargeListener
     * hides at its loop end.
     */
    public void stopCharge() {
        setChargeEffectOn(false);
        this.fullChargeButton.show();
    }

    public void setChargeEffectOn(boolean on) {
        if (on) {
            this.chargeEffect.showEffects();
        } else {
            this.chargeEffect.hideEffects();
        }
    }

    public UnitActor getUnit() {
        return this.unit;
    }

    /**
     * Also refreshes the hero info and sets health and mana bars without animation (last argument
     * false); unit must be non-null.
     */
    public void setUnit(UnitActor unit) {
        this.unit = unit;
        setHero(unit.getUnitInfo(), null);
        setHealthProgress(unit.getHp(), (float) unit.getMaxHp(), false);
        setManaProgress(unit.getMana(), unit.getMaxMana(), false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Start the skill cooldown while the unit is alive if no cooldown has been started yet
        if (this.unit.getHp() > 0.0f && this.unit.findPassiveSkill() != null && !this.cooldownStarted) {
            // Ticks are divided by 1000 here and multiplied back in startCooldown, so 2500 ticks
            // become 2.5 seconds and then 2500 milliseconds.
            startCooldown(this.unit.findPassiveSkill().getCooldownTicks() / 1000f);
        }
    }

    /**
     * Does nothing if the unit has no passive skill; otherwise it records whether the skill can
     * cast now, sets the countdown and disables touch. Zero or negative seconds leave the button
     * untouchable, because updateCooldown only acts while the remaining time is positive.
     */
    public void startCooldown(float seconds) {
        if (this.unit.findPassiveSkill() != null) {
            this.autoCast = this.unit.findPassiveSkill().canCast();
            this.cooldownMillis = (long) (1000.0f * seconds);
            this.cooldownStarted = true;
            setTouchable(Touchable.disabled);
        }
    }

    /**
     * Subtracts delta and keeps touch disabled until the time reaches zero or below; with 100 ms
     * left and delta 150 it becomes -50 and touch is enabled, after which further calls do
     * nothing.
     */
    public void updateCooldown(long delta) {
        if (this.cooldownMillis > 0) {
            this.cooldownMillis -= delta;
            Touchable touchable = Touchable.disabled;
            if (this.cooldownMillis <= 0) {
                touchable = Touchable.enabled;
            }
            setTouchable(touchable);
        }
    }

    public boolean isActive() {
        return this.isActive;
    }
}
