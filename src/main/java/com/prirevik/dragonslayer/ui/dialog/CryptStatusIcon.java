/*
 * Stacked slot icon for the crypt result panel. It always shows an incomplete base image; a
 * complete slot adds an overlay and a hidden smoke effect on top. Only a slot flagged to animate
 * starts enlarged and invisible, tweens in, and schedules BounceEndCallback to bounce the panel
 * and show the smoke.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

class CryptStatusIcon extends Stack {
   final CryptListPanel owner;

   public CryptStatusIcon(CryptListPanel owner, AtlasSkin skin, float size, int index, boolean complete, boolean animate) {
      this.owner = owner;
      this.add(new Image(skin.getDrawable("base/crypt_status_incomplete"), Scaling.fit));
      if (complete) {
         // The third slot shows the gold marker.
         Drawable drawable = skin.getDrawable(index == 2 ? "base/crypt_status_gold" : "base/crypt_status_complete");
         Image image = new Image(drawable, Scaling.fit);
         Table table = new Table();
         table.add(image).expand().fill();
         this.add(table);
         // The effect stays hidden until BounceEndCallback shows it, so icons that do not animate
         // never reveal it.
         ParticleContainer effect = new ParticleContainer(CombatEffect.HeroBoneDragon_AttackSmoke_Landed);
         effect.hide();
         effect.setEffectScale(0.7F);
         this.add(effect);
         if (animate) {
            table.setTransform(true);
            // The origin is the centre of the size x size cell, so the 7x scale set next applies
            // around the middle.
            table.setOrigin(size / 2.0F, size / 2.0F);
            table.setScale(7.0F);
            table.getColor().a = 0.0F;
            ((Tween) Tween.to(table, 3, 0.3F).target(1.0F).delay(0.15F)).start(AppHolder.app.getTweenManager());
            ((Tween) Tween.to(table, 2, 0.3F).delay(0.15F)).target(1.0F).ease(Cubic.IN).start(AppHolder.app.getTweenManager());
            ((Tween) Tween.call(new BounceEndCallback(this, owner, effect)).delay(0.4F)).start(AppHolder.app.getTweenManager());
         }
      }

   }
}
