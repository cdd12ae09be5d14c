/*
 * Tween callback that collects one loot drop. It locks and shrinks the widget and swaps it to its
 * item card. It then animates the widget toward the screen's loot counter and hands off to
 * LootRemoveCallback once the motion ends.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prirevik.dragonslayer.enummap.UiUtils;

class LootFlyAnimation implements TweenCallback {
   final RewardAnimationScreen screen;
   final LootDropWidget lootWidget;

   LootFlyAnimation(RewardAnimationScreen screen, LootDropWidget widget) {
      this.screen = screen;
      this.lootWidget = widget;
   }

   @Override
   public void onEvent(int type, BaseTween<?> source) {
      this.lootWidget.setTouchable(Touchable.disabled);
      this.lootWidget.setScale(0.5F);
      this.lootWidget.markCollected();
      Timeline sequence = Timeline.createSequence();
      // A 0.1 second tween of type 2 to 0.8, run on its own; it finishes before the delayed tweens
      // start at 0.25 seconds.
      sequence.push(Tween.to(this.lootWidget, 2, 0.1F).target(0.8F));
      sequence.start(this.screen.updateHandler);
      // The target is the loot counter's origin in stage coordinates, moved 10 dp left and 5 dp
      // down.
      Vector2 target = this.screen.lootWidget.localToStageCoordinates(new Vector2());
      target.x += UiUtils.scaleDp(-10.0F);
      target.y -= UiUtils.scaleDp(5.0F);
      Tween tween = Tween.to(this.lootWidget, 8, 0.6F);
      tween.delay(0.25F);
      tween.target(target.x, target.y);
      tween.start(this.screen.updateHandler);
      tween = Tween.to(this.lootWidget, 2, 0.6F);
      tween.delay(0.25F);
      tween.target(0.5F);
      tween.start(this.screen.updateHandler);
      // The delay is 0.25 + 0.6 = 0.85 seconds, so removal fires just as both delayed 0.6 second
      // tweens end.
      tween = Tween.call(new LootRemoveCallback(this));
      tween.delay(0.6F + 0.25F);
      tween.start(this.screen.updateHandler);
   }
}
