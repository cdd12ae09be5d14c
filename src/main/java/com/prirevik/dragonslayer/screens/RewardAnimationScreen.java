/*
 * Adds loot-icon animations to an attack screen. When a hero is selected, one icon per copy of
 * each reward item pops out above the hero and arcs to a spot beside the hero buttons. The icons
 * wait in pendingIcons until the next wave starts or the last wave finishes, then fly off one
 * after another.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.List;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

/**
 * Base for attack screens that show reward icon animations.
 */
public abstract class RewardAnimationScreen extends AttackScreen {

    /**
     * Icons spawned but not yet sent flying; isWaveWon empties it.
     */
    List<LootDropWidget> pendingIcons = new ArrayList<LootDropWidget>();

    public RewardAnimationScreen(String screenId, BattleMode mode) {
        super(screenId, mode);
    }

    @Override
    protected void onHeroSelected(UnitActor actor) {
        super.onHeroSelected(actor);

        // Spawn reward icons
        spawnRewardIcons(actor, actor.getListeners());
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Collects only when no waves remain; otherwise startNextWave does it.
        if (!this.hasMoreWaves()) {
            isWaveWon();
        }
    }

    @Override
    protected void startNextWave() {
        super.startNextWave();

        isWaveWon();
    }

    /**
     * Staggers the fly-off over 0.5 s. With 4 icons the delays are 0, 0.125, 0.25 and 0.375 s.
     * With no icons the loop doesn't run, so itemTime's value is never used.
     */
    private void isWaveWon() {
        // Collect the items
        float dt = 0.5f;
        float startOffset = 0.0f;
        float itemTime = dt / pendingIcons.size();
        for (int i = 0; i < pendingIcons.size(); i++) {
            flyIconTo(pendingIcons.get(i), startOffset);
            startOffset += itemTime;
        }
        pendingIcons.clear();
    }

    /**
     * Spawns and sends little icons flying as part of loot rewards
     */
    private void spawnRewardIcons(UnitActor hero, Iterable<ItemSummary> rewards) {
        Vector2 heroPositionScreen = new Vector2();
        // Without a camera the icons spawn from screen point (0,0).
        if (sceneState.getCamera() != null) {
            Vector3 v = Pools2.obtainVector3();

            sceneState.projectToVector3(hero.getPosition(), v);
            sceneState.getCamera().project(v);

            heroPositionScreen.x = v.x;
            heroPositionScreen.y = v.y;

            Pools2.freeVector3(v);
        }

        float spawnSize = UiUtils.scaleDp(45.0f);

        // One side, left or right, is chosen for the whole batch.
        int randX = RandomHolder.getSharedInstance().nextBoolean() ? -1 : 1;

        float startTN = 0.25f;
        float startXOffset = 0.0f;

        for (ItemSummary rewardSummary : rewards) {
            for (int i = 0; i < rewardSummary.count; i++) {
                LootDropWidget dropWidget = new LootDropWidget(this, assets, rewardSummary.item);
                dropWidget.addListener(new LootRemoveListener(this, dropWidget));

                float spawnX = heroPositionScreen.x;
                float spawnY = heroPositionScreen.y + UiUtils.scaleDp(25.f);

                // Each icon lands 40 dp farther out than the last, starting at 25 dp. With left
                // chosen and a dp scale of 1, three icons land at -25, -65 and -105 px from
                // spawnX, with start delays of 0.25, 0.35 and 0.45 s. endY adds up to 15 dp of
                // random height.
                float endX = (UiUtils.scaleDp(25.0f) + startXOffset) * randX;
                float endY = heroButtonSize + RandomHolder.getSharedInstance().nextFloat() * UiUtils.scaleDp(15.0f);
                float curveY = spawnY + UiUtils.scaleDp(5.0f);

                dropWidget.setBounds(spawnX, spawnY, spawnSize, spawnSize);
                dropWidget.setTransform(true);
                dropWidget.setOrigin(spawnSize / 2.0f, spawnSize / 2.0f);
                dropWidget.setScale(0.0f);

                // The first tween travels through a waypoint halfway across at curveY to its
                // endpoint. The second runs toward 1.0 over the same 0.3 s, with the same start
                // delay.
                Tween.to(dropWidget, 8, 0.3f).ease(Linear.INOUT).delay(startTN)
                        .target(spawnX + endX, endY).waypoint(spawnX + (endX / 2.0f), curveY).start(updateHandler);
                Tween.to(dropWidget, 2, 0.3f).target(1.0f).delay(startTN).start(updateHandler);

                getRootActor().addActor(dropWidget);
                dropWidget.setZIndex(1);

                pendingIcons.add(dropWidget);

                startXOffset += UiUtils.scaleDp(40.0f);
                startTN += 0.1f;
            }
        }
    }

    /**
     * Starts the LootFlyAnimation callback for this icon after the given delay.
     */
    void flyIconTo(LootDropWidget widget, float delay) {
        Tween.call(new LootFlyAnimation(this, widget)).delay(delay).start(updateHandler);
    }

}
