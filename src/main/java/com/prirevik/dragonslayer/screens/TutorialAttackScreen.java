/*
 * Campaign battle screen for the tutorial. It sets up a normal attack screen for the given
 * chapter, then turns off auto fight, going back, random bubbles and the usual result display.
 * Unit action events reset the acting hero's delay to its full cooldown. A corner help button
 * opens a two-button dialog whose answers go to TutorialDevSupportCallback. Tutorial code drives
 * the battle from outside: prepareBattle loads it ahead of time, show(float) fades the overlay,
 * markCombatOver shifts enemies of later waves, retreatUnits sends heroes away and applyEffect
 * gives every hero a status effect. When combat ends, the screen posts a tutorial event instead of
 * showing results.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import aurelienribon.tweenengine.Tween;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.UnitActionEvent;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;

public class TutorialAttackScreen extends AttackScreen {
    /**
     * Set by markCombatOver. Once true, every wave started afterwards has its enemies moved 950
     * units along x.
     */
    private boolean combatOver;

    public TutorialAttackScreen(CampaignLevelKind levelKind, Array<UnitStatBlock> playerUnits, Array<Array<UnitStatBlock>> enemyWaves, GameRandom random) {
        super("TutorialAttackScreen", BattleMode.CAMPAIGN, playerUnits, enemyWaves, random, false);
        model.setCombatChapter(levelKind);

        // Queues the green mist sound so it loads with the screen's other assets.
        queueAsset(SoundEvent.green_mist.getAssetPath(), Sound.class);

        registerListener(UnitActionEvent.class, new TutorialUnitEventListener(this));
        registerListener(com.prirevik.dragonslayer.game.action.SkillReadyEvent.class, new TutorialSkillReadyListener(this));

        countdownDelay = 2;
    }

    @Override
    public void createUI() {
        super.createUI();

        Button helpButton = UiFactory.createButtonFromPaths(assets, "base/help", "base/help");
        // The name lets addHelpButton, called from other screens, find this button on the stage
        // and tell that the tutorial battle is still present.
        helpButton.setName(TutorialTarget.TUTORIAL_HELP_BUTTON.name());
        helpButton.addListener(new TutorialHelpChangeListener(this));

        Table helpButtonTable = new Table();
        // Playback speed is reset to normal for the tutorial battle.
        setSpeedScale(1.0F);

        // A 30dp button in the top-right corner with a 10dp margin; the table is stacked over the
        // battle in rootStack.
        helpButtonTable.add(helpButton).expand().top().right().width(UiUtils.scaleDp(30)).height(UiUtils.scaleDp(30)).padTop(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));

        rootStack.add(helpButtonTable);
    }

    /**
     * Both help listeners share this dialog. Cancel is button 1 and the support email is button 2,
     * matching the checks in TutorialDevSupportCallback.
     */
    public static void showHelpDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog();
        dialog.setButton1Text(TextKeys.cancel);
        dialog.setButton2Text(TextKeys.helpPopupEmail);
        dialog.setMessage(TextKeys.helpPopupInfo);
        dialog.setCallback(new TutorialDevSupportCallback());
        dialog.show();
    }

    @Override
    public void showRandomBubbles() {
        // no-op
    }

    @Override
    public void show() {
        super.show();
        // The white overlay is made visible on every show; it stays up until show(float) tweens it
        // away.
        getWhiteOverlay().setVisible(true);
    }

    @Override
    public boolean isAutoFightAvailable() {
        return false;
    }

    @Override
    protected void showResult(boolean viewersWon, boolean surrendered) {
        // Skips the remaining animations and posts the tutorial combat-over event in place of the
        // normal result screen. Neither outcome flag is read.
        skipAnimations();
        EventBus.post(EventFactory.create(game.getPlayerState(), TutorialEvent.TUTORIAL_COMABT_OVER));
    }

    public void markCombatOver() {
        // Affects only waves started after this call; the wave already on the field keeps its
        // positions.
        combatOver = true;
    }

    /**
     * Creates the screen and loads it to the end at once, so the first wave stands ready (and can
     * be paused) before the screen is shown.
     */
    public void prepareBattle() {
        create();
        // Blocks until every queued asset, including the green mist sound, has loaded.
        assetManager.finishLoading();
        getAlpha(0);
    }

    /**
     * Fades the overlay from black back to clear over the given number of seconds.
     */
    public void show(float duration) {
        // The tween runs on the app's shared tween manager, so it advances with the game's other
        // tweens.
        Tween.to(getWhiteOverlay(), 7, duration).target(0.0F, 0.0F, 0.0F, 0.0F).start(AppHolder.app.getTweenManager());
    }

    @Override
    protected void startWave(int idx) {
        // The base starts the wave first, so its enemies are in the model before they are moved.
        super.startWave(idx);

        if (combatOver) {
            for (UnitActor units : model.getEnemies()) {
                // For example, an enemy spawned at x=200 ends up at x=1150, with y unchanged.
                units.setPosition(units.getPosition().x + 950, units.getPosition().y);
            }
        }
    }

    // don't allow going back from this screen
    @Override
    public boolean canGoBack() {
        return false;
    }

    public void retreatUnits() {
        // Each hero loses its non-persistent effects and queued actions. It then gets a
        // double-speed projectile action toward x=-100000 at its own y and z, followed by a
        // delayed effect of Long.MAX_VALUE.
        for (UnitActor units : model.getUnits()) {
            units.removeNonPersistentEffects();
            units.removeAllActions(false);
            units.addAction(EffectFactory.createProjectile(units, -100000, units.getPosition().y, units.getPosition().z).setSpeedScale(2f));
            units.addAction(EffectFactory.createDelayedEffect(units, Long.MAX_VALUE));
        }
    }

    public static void addHelpButton(AtlasSkin assets, Stack screenStack) {
        // only render the help button if the tutorial target is still on screen
        if (AppHolder.app.getStage().getRoot().findActor(TutorialTarget.TUTORIAL_HELP_BUTTON.name()) != null) {
            Button helpButton = UiFactory.createButtonFromPaths(assets, "base/help", "base/help");
            // Uses the stateless TutorialHelpButtonListener, since this static method has no
            // screen instance at hand.
            helpButton.addListener(new TutorialHelpButtonListener());

            Table helpButtonTable = new Table();
            helpButtonTable.add(helpButton).expand().top().right().width(UiUtils.scaleDp(30)).height(UiUtils.scaleDp(30)).padTop(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));
            // The button is added to the caller's stack, not to this screen.
            screenStack.add(helpButtonTable);
        }
    }

    public void applyEffect(StatusEffect2 effect) {
        for (UnitActor heroActor : model.getUnits()) {
            // The same effect instance is applied to every hero, with a null source.
            EffectApplier.apply(null, heroActor, effect, 0, 0, -1, null);
        }
    }
}
