/*
 * Draws the particle effects and floating health and shield bars for one entity's status effects.
 * Events arrive through the five listeners registered in the constructor and are turned into
 * particle actors by applyEffect, addEffect and addTimedEffect. Each actor lives in activeEffects
 * until it stops being visible or is cleared. On every renderAt call the bars are refreshed, and
 * unless casting is frozen each actor is moved and drawn; renderBackground and renderForeground
 * draw the actors layer by layer. Subclasses supply the anchor point used when an effect is
 * spawned, and may filter drawing through shouldRender.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.EffectHolderAction;
import com.prirevik.dragonslayer.game.action.EffectTriggerAction;
import com.prirevik.dragonslayer.game.action.PlainEntityAction;
import com.prirevik.dragonslayer.game.action.ScaledEntityAction;
import com.prirevik.dragonslayer.game.action.StatusAddEvent;
import com.prirevik.dragonslayer.game.effect.ExplodingShieldEffect;
import com.prirevik.dragonslayer.game.effect.HealingShieldEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.herocard.ProgressBarWidget;
import aurelienribon.tweenengine.Tween;

public abstract class AbstractStatusEffectView extends BaseRenderable {
    /**
     * Live particle actors owned by this view; they are disposed when updateEffects finds them
     * invisible or when clearEffects runs.
     */
    protected Array<ParticleActor> activeEffects = new Array();
    protected AtlasSkin assets2;
    protected boolean barsEnabled;
    /**
     * The thought-bubble effect built by the last start call, kept so that a later end call can
     * find its actor.
     */
    private CombatEffect bubbleEffect;
    private ProgressBarWidget healthBar;
    /**
     * Stays null until refreshBars first needs to show a bar, then is built once and reused.
     */
    Table barTable;
    private ProgressBarWidget shieldBar;
    /**
     * Set by TimerTickListener; refreshBars shows a damaged health bar only within 3000 ms of this
     * time.
     */
    long lastUpdateMillis;

    /**
     * Each listener is bound to one event type and holds this view, so events for the entity reach
     * the view's methods directly.
     */
    public AbstractStatusEffectView(RepresentationManager manager, Entity entity, boolean barsEnabled) {
        super(manager, entity);
        this.assets2 = manager.getSkin();
        this.barsEnabled = barsEnabled;
        this.registerHandler(StatusAddEvent.class, new AddEffectListener(this));
        this.registerHandler(ScaledEntityAction.class, new TimerTickListener(this));
        this.registerHandler(EffectHolderAction.class, new ApplyEffectListener(this));
        this.registerHandler(EffectTriggerAction.class, new EntityEventListener(this));
        this.registerHandler(PlainEntityAction.class, new HydraEventListener(this));
    }

    /**
     * Re-applies every current effect as a start call with 99999 as the remaining time, so each
     * matching visual is spawned or has its end time reset.
     */
    public void refreshAll() {
        for (StatusEffect effect : this.entity.getEffects()) {
            this.applyEffect(this.entity, effect, false, 99999L);
        }

    }

    /**
     * Maps an effect type, and for most types the ability's skill type, to the visuals to spawn. A
     * type that checks the ability shows nothing when the ability is null, and an unmatched skill
     * type shows nothing unless the case has a default. Only THOUGHT_BUBBLE and the two shield
     * types behave differently when endCall is true; all other types spawn or refresh their visual
     * either way.
     */
    protected void applyEffect(Entity entity2, StatusEffect effect, boolean endCall, long remainingTime) {
        switch (effect.getType()) {
            case STUN:
                if (effect.getAbility() != null) {
                    switch (effect.getAbility().getSkillType()) {
                        // MEDUSA_1 stuns show no visual here, whereas any other skill falls
                        // through to the common stun ring.
                        case MEDUSA_1:
                            break;
                        case DUST_DEVIL_1:
                            this.addTimedEffect(CombatEffect.HeroSandDragon_sandring, remainingTime);
                            break;
                        default:
                            this.addTimedEffect(CombatEffect.Common_stunned, remainingTime);
                            break;
                    }
                }
                break;
            case DOT:
                if (effect.getAbility() != null) {
                    switch (effect.getAbility().getSkillType()) {
                        case BONE_DRAGON_2:
                            this.addTimedEffect(CombatEffect.HeroBoneDragon_Skill2TarLanded_Proj, remainingTime);
                            break;
                        case SNAP_DRAGON_2:
                            this.addTimedEffect(CombatEffect.HeroBruteDragon_GreenGasFeet, remainingTime);
                            break;
                        case DUST_DEVIL_3:
                            this.addTimedEffect(CombatEffect.HeroSandDragon_firefeet, remainingTime);
                    }
                }
                break;
            case SILENCE:
                if (effect.getAbility() != null) {
                    switch (effect.getAbility().getSkillType()) {
                        case COSMIC_ELF_1:
                        case COSMIC_ELF_2:
                            this.addTimedEffect(CombatEffect.HeroVulcanElf_Teleporter, remainingTime);
                            break;
                        case CENTAUR_OF_ATTENTION_3:
                            this.addTimedEffect(CombatEffect.HeroCentaur_Silence, remainingTime);
                            break;
                        default:
                            this.addTimedEffect(CombatEffect.Common_Silence, remainingTime);
                    }
                }
                break;
            case STAT_BUFF:
                if (effect.getAbility() != null) {
                    switch (effect.getAbility().getSkillType()) {
                        case BARDBARIAN_1:
                            this.addTimedEffect(CombatEffect.HeroBardbarian_Buff_Notes, remainingTime);
                            this.addTimedEffect(CombatEffect.HeroBardbarian_Buff_Ring, remainingTime);
                            break;
                        case CRIMSON_WITCH_2:
                            this.addTimedEffect(CombatEffect.HeroRedShaman_GlowingBuff, remainingTime);
                            break;
                        case NPC_BUFF_SPRITE_0:
                            this.addTimedEffect(CombatEffect.MonsterSpriteBuff_AttackTummy, remainingTime);
                    }
                }
                break;
            case STAT_DEBUFF:
                if (effect.getAbility() != null) {
                    switch (effect.getAbility().getSkillType()) {
                        case AQUATIC_MAN_3:
                            // Added as forever, so its lifetime is -1 and the remainingTime passed
                            // in is ignored.
                            this.addEffect(CombatEffect.HeroAquaticMan_Skill3Whirlpool, true);
                            break;
                        case CENTAUR_OF_ATTENTION_2:
                            this.addTimedEffect(CombatEffect.HeroCentaur_Stopwatch, remainingTime);
                    }
                }
                break;
            case BLIND:
                if (effect.getAbility() != null) {
                    switch (effect.getAbility().getSkillType()) {
                        case CATAPULT_KNIGHT_2:
                        case MOON_DRAKE_3:
                            this.addTimedEffect(CombatEffect.Common_Sunglasses, remainingTime);
                    }
                }
                break;
            case MOON_DRAKE_CHARGING:
                this.addTimedEffect(CombatEffect.HeroFairyDragon_LightBeamBallOnly, remainingTime);
                break;
            case TEAM_STAT_BOOST:
                if (effect.getAbility() != null) {
                    switch (effect.getAbility().getSkillType()) {
                        default:
                            break;
                    }
                }
                break;
            case DRACUL_DOT:
                this.addTimedEffect(CombatEffect.HeroVampireDragon_PurpleDamage, remainingTime);
                break;
            case THOUGHT_BUBBLE:
                // On an end call the bubble actor's end time is set to 0, which ends it. On a
                // start call a new bubble is built from the effect's source, which must be a
                // UnitActor for the cast to succeed.
                this.addTimedEffect(CombatEffect.Common_Bubble, remainingTime);
                if (endCall) {
                    if (this.bubbleEffect != null && this.findEffect(this.bubbleEffect) != null) {
                        this.findEffect(this.bubbleEffect).setEndTime(0L);
                    }
                } else {
                    this.bubbleEffect = BubbleFactory.createBubble((UnitActor) effect.getSource());
                    if (this.bubbleEffect != null) {
                        this.addTimedEffect(this.bubbleEffect, remainingTime);
                    }
                }
                break;
            case HEALING:
                this.addTimedEffect(CombatEffect.HeroBoneDragon_Skill3Buff_Proj, remainingTime);
                break;
            case BROZERKER_HEALING_SHIELD:
                // On an end call the loop is removed at once, rather than being given a shorter
                // lifetime.
                if (endCall) {
                    this.removeEffect(CombatEffect.HeroBrozerker_HealingShieldLoop);
                } else {
                    this.addTimedEffect(CombatEffect.HeroBrozerker_HealingShieldLoop, remainingTime);
                }
                break;
            case BROZERKER_EXPLODING_SHIELD:
                if (endCall) {
                    this.removeEffect(CombatEffect.HeroBrozerker_ExplodingShieldLoop);
                } else {
                    this.addTimedEffect(CombatEffect.HeroBrozerker_ExplodingShieldLoop, remainingTime);
                }
                break;
            case CHARMED:
                this.addTimedEffect(CombatEffect.HeroFaithHealer_pastelcharms, remainingTime);
                break;
            case POLEMASTER_DRAIN:
                this.addTimedEffect(CombatEffect.HeroPolemaster_EnergyDrain, remainingTime);
        }

    }

    @Override
    public void dispose(RpgAssetManager assets) {
        // The parent is disposed first, then every particle actor is disposed, and the bar table
        // is detached only if it was ever built.
        super.dispose(assets);
        this.clearEffects();
        if (this.barTable != null) {
            this.manager.removeFollowingActor(this.barTable);
        }

    }

    @Override
    public void hide() {
        super.hide();
        this.manager.removeFollowingActor(this.barTable);
    }

    private Table createBarTable() {
        Table result = new Table();
        // The bars are two 25 dp units wide and 7 dp tall; the shield bar is 85% of that height.
        float width = UiUtils.scaleDp(25.0F) * 2.0F;
        float height = UiUtils.scaleDp(7.0F);
        // Team 1 gets a green health fill, and every other team gets red.
        boolean playerUnit = this.entity.getTeam() == 1;
        this.healthBar = new ProgressBarWidget(this.assets2.getDrawable("base/attack_bar_bg"), this.assets2.getDrawable(playerUnit ? "base/attack_bar_green" : "base/attack_bar_red"));
        this.healthBar.setPadding(UiUtils.scaleDp(2.0F), UiUtils.scaleDp(2.0F));
        float barValue = 0.0F;
        if (this.entity.getMaxHp() > 0) {
            // Hp is divided by the maximum hp. A maximum of 0 gives an empty bar instead of a
            // divide by zero.
            barValue = this.entity.getHp() / this.entity.getMaxHp();
        }

        this.healthBar.setValueInstant(barValue);
        result.setUserObject(this.entity.getShape());
        this.shieldBar = new ProgressBarWidget(this.assets2.getDrawable("base/attack_bar_bg"), this.assets2.getDrawable("base/attack_bar_blue"));
        this.shieldBar.setPadding(UiUtils.scaleDp(2.0F), UiUtils.scaleDp(2.0F));
        // The shield bar starts fully transparent and only becomes opaque once updateBarValues
        // finds a shield fraction above 0.
        this.shieldBar.getColor().a = 0.0F;
        // The shield bar is added first, so it sits above the health bar, and its -1 dp bottom pad
        // pulls the two bars together.
        result.add(this.shieldBar).size(width, height * 0.85F).padBottom(UiUtils.scaleDp(-1.0F));
        result.row();
        // The bottom pad of the bar's own height plus 35 dp lifts the whole table above the entity
        // it follows.
        result.add(this.healthBar).padBottom(this.healthBar.getHeight() + UiUtils.scaleDp(35.0F)).size(width, height);
        return result;
    }

    protected void refreshBars() {
        // Bars are skipped entirely when disabled for this view or while the screen mode is
        // COMBAT_RENDER.
        if (this.barsEnabled && GameConfig.currentMode != ScreenMode.COMBAT_RENDER) {
            long timeSinceUpdate = System.currentTimeMillis() - this.lastUpdateMillis;
            // A health bar is wanted only for a living, damaged entity updated within the last 3
            // s. For example, with hp 40 of 100 and an update 1 s ago it shows; 4 s after the
            // update it hides unless a shield keeps the table up.
            boolean showHealth = this.entity.getHp() > 0.0F && this.entity.getHp() < this.entity.getMaxHp() && timeSinceUpdate < 3000L;
            boolean showShield = this.getShieldFraction() > 0.0F && this.entity.getHp() > 0.0F;
            if (showHealth || showShield) {
                // The table is built lazily on first need, starts at scale 0 and tweens toward 1
                // over 0.15 s, with TransformOffListener called after the same 0.15 s.
                if (this.barTable == null) {
                    this.barTable = this.createBarTable();
                    this.barTable.setTransform(true);
                    this.barTable.setScale(0.0F);
                    this.barTable.setOrigin(UiUtils.scaleDp(25.0F) / 2.0F, UiUtils.scaleDp(35.0F) / 2.0F);
                    Tween.to(this.barTable, 2, 0.15F).target(1.0F).start(this.manager.getTweenManager());
                    ((Tween) Tween.call(new TransformOffListener(this)).delay(0.15F)).start(this.manager.getTweenManager());
                    this.manager.addFollowingActor(this.entity, this.barTable);
                }

                // The shield alpha is reset here, and updateBarValues sets it back to 1 when a
                // shield remains, so an expired shield disappears.
                this.shieldBar.getColor().a = 0.0F;
                this.barTable.getColor().a = 1.0F;
                this.updateBarValues();
            } else {
                this.updateBarValues();
                // A fade is started only when alpha is exactly 1. Setting it to 0.99 marks the
                // fade as begun, so later frames don't start another 1 s tween; a later show sets
                // alpha back to 1.
                if (this.visible && this.barTable != null && this.barTable.getColor().a == 1.0F) {
                    this.barTable.getColor().a = 0.99F;
                    Tween.to(this.barTable, 3, 1.0F).target(0.0F).start(this.manager.getTweenManager());
                }
            }

        }
    }

    /**
     * Both bars are set instantly without animation, and each is skipped while it hasn't been
     * built yet.
     */
    private void updateBarValues() {
        if (this.healthBar != null) {
            float barValue = 0.0F;
            if (this.entity.getMaxHp() > 0) {
                barValue = this.entity.getHp() / this.entity.getMaxHp();
            }

            this.healthBar.setValueInstant(barValue);
        }

        if (this.shieldBar != null) {
            float shieldValue = this.getShieldFraction();
            this.shieldBar.setValueInstant(shieldValue);
            if (shieldValue > 0.0F) {
                this.shieldBar.getColor().a = 1.0F;
            } else {
                this.shieldBar.getColor().a = 0.0F;
            }
        }

    }

    /**
     * The healing shield takes precedence if both shields are present. For example,
     * absorbRemaining 30 of absorbMax 120 gives 0.25, and having no shield gives 0.
     */
    private float getShieldFraction() {
        float shieldFraction;
        if (this.entity.hasEffect(StatusEffect2.BROZERKER_HEALING_SHIELD)) {
            HealingShieldEffect shieldEffect = (HealingShieldEffect) this.entity.findEffect(StatusEffect2.BROZERKER_HEALING_SHIELD);
            shieldFraction = shieldEffect.getAbsorbRemaining() / shieldEffect.getAbsorbMax();
        } else if (this.entity.hasEffect(StatusEffect2.BROZERKER_EXPLODING_SHIELD)) {
            ExplodingShieldEffect shieldEffect2 = (ExplodingShieldEffect) this.entity.findEffect(StatusEffect2.BROZERKER_EXPLODING_SHIELD);
            shieldFraction = shieldEffect2.getAbsorbRemaining() / shieldEffect2.getAbsorbMax();
        } else {
            shieldFraction = 0.0F;
        }

        return shieldFraction;
    }

    /**
     * This method does nothing; drawing is done through renderAt, renderBackground and
     * renderForeground.
     */
    @Override
    public void render(SceneRenderer renderer) {
    }

    @Override
    public void renderAt(SceneRenderer renderer, float x, float y) {
        this.refreshBars();
        // While CASTING_FREEZE is present, actors are neither moved, drawn nor removed, so they
        // keep their state until the freeze ends.
        if (!this.entity.hasEffect(StatusEffect2.CASTING_FREEZE)) {
            this.updateEffects(renderer, x, y);
        }
    }

    public void updateEffects(SceneRenderer renderer, float x, float y) {
        int i = 0;

        while (i < this.activeEffects.size) {
            ParticleActor effect = this.activeEffects.get(i);
            // Actors bound to a bone follow that bone; any unbound actor is moved to the entity's
            // position every frame.
            if (effect.getBone() == null) {
                effect.setPosition(this.entity.getPosition());
            }

            effect.renderAt(renderer, x, y);
            if (!effect.isVisible()) {
                this.activeEffects.removeIndex(i);
                effect.dispose(this.assets);
                // Decrementing after a removal cancels the increment below, so the element that
                // shifted into slot i is checked next.
                --i;
            }

            ++i;
        }

    }

    /**
     * A forever effect gets lifetime -1; otherwise the effect's own default lifetime is used.
     */
    public ParticleActor addEffect(CombatEffect effect, boolean forever) {
        return this.spawnEffect(effect, forever ? -1L : effect.getLifetime(), 1.0F, false);
    }

    public ParticleActor addTimedEffect(CombatEffect effect, long lifetime) {
        return this.spawnEffect(effect, lifetime, 1.0F, false);
    }

    /**
     * A non-mirrored effect that is already active is reused: its actor's end time is reset to the
     * new lifetime and no second actor is made. Mirrored effects always get a fresh actor. When
     * nothing is reused, a lifetime of 0 spawns nothing and returns null.
     */
    public ParticleActor spawnEffect(CombatEffect effect, long lifetime, float magnitude, boolean scripted) {
        ParticleActor result = null;
        if (effect != null) {
            if (!effect.isMirrored()) {
                for (int i = 0; i < this.activeEffects.size; ++i) {
                    if (this.activeEffects.get(i).target == effect) {
                        result = this.activeEffects.get(i);
                        break;
                    }
                }
            }

            if (result == null) {
                if (lifetime == 0L) {
                    return null;
                }

                float centerX = this.getAnchorX();
                float centerY = this.getAnchorY();
                Vector2 spawnPosition = Pools2.obtainVector2();
                // The magnitude is scaled by the effect's multiplier, which is computed at the
                // subclass's anchor point; for example, a multiplier of 1.5 turns the default
                // magnitude of 1 into 1.5.
                float damageMultiplier = effect.getDamageMultiplier(this.entity, centerX, centerY);
                magnitude *= damageMultiplier;
                PooledEffect particle = this.assets.obtainParticleEffect(effect);
                result = new ParticleActor(effect, particle, spawnPosition, magnitude, 0.0F, lifetime, scripted);
                // Only looped effects are mirrored when the entity faces left.
                if (AiDispatcher.getFacing(this.entity) == Side.LEFT && effect.isLooped()) {
                    result.setMirrored(true);
                }

                // The actor is bound only if the effect names a bone, the entity has a shape and
                // that skeleton contains the bone; otherwise it stays unbound and follows the
                // entity's position.
                if (effect.getBoneName() != null) {
                    AnimationElement anim = this.entity.getShape();
                    if (anim != null) {
                        Bone bone = anim.skeleton.findBone(effect.getBoneName());
                        if (bone != null) {
                            result.bind(this.entity, bone);
                        }
                    }
                }

                this.activeEffects.add(result);
                Pools2.freeVector2(spawnPosition);
            } else {
                result.setEndTime(lifetime);
            }
        }

        return result;
    }

    /**
     * Every actor for this effect is removed from the list, not just the first one, using the same
     * index step-back as updateEffects.
     */
    public void removeEffect(CombatEffect effect) {
        int i = 0;

        while (i < this.activeEffects.size) {
            if (this.activeEffects.get(i).target == effect) {
                this.activeEffects.removeIndex(i);
                --i;
            }

            ++i;
        }

    }

    /**
     * Returns the first actor whose target is this effect, or null if there is none.
     */
    public ParticleActor findEffect(CombatEffect effect) {
        for (int i = 0; i < this.activeEffects.size; ++i) {
            ParticleActor a = this.activeEffects.get(i);
            if (a.target == effect) {
                return a;
            }
        }

        return null;
    }

    public void clearEffects() {
        int i = 0;

        // The size is read once before the loop, and clear() afterwards empties the list in one
        // step.
        for (int len = this.activeEffects.size; i < len; ++i) {
            this.activeEffects.get(i).dispose(this.assets);
        }

        this.activeEffects.clear();
    }

    public void renderBackground(SceneRenderer renderer) {
        for (int i = 0; i < this.activeEffects.size; ++i) {
            ParticleActor a = this.activeEffects.get(i);
            // The background pass draws actors on both the ENTITY_BACKGROUND and BACKGROUND
            // layers. The foreground pass draws only ENTITY_FOREGROUND, so actors on any other
            // layer are drawn by neither pass.
            if (a.target.getLayer() == RenderLayer.ENTITY_BACKGROUND || a.target.getLayer() == RenderLayer.BACKGROUND) {
                if (this.shouldRender(a)) {
                    a.render(renderer);
                }
            }
        }

    }

    public void renderForeground(SceneRenderer renderer) {
        for (int i = 0; i < this.activeEffects.size; ++i) {
            ParticleActor a = this.activeEffects.get(i);
            if (a.target.getLayer() == RenderLayer.ENTITY_FOREGROUND && this.shouldRender(a)) {
                a.render(renderer);
            }
        }

    }

    /**
     * This is a hook for subclasses to hide individual actors in the layer passes; the default
     * draws all of them.
     */
    protected boolean shouldRender(ParticleActor particle) {
        return true;
    }

    /**
     * Subclasses give the anchor point at which spawnEffect computes each new effect's damage
     * multiplier.
     */
    protected abstract float getAnchorX();

    protected abstract float getAnchorY();

    public void onTick() {
    }
}
