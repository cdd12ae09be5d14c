/*
 * Group drawing a layered vortex: a soft glow and two tinted vortex images, each in its own table,
 * fade in after a 0.8 second delay. Callers drive it through setSpinSpeed and setGrowSpeed, which
 * act applies each frame as rotation and scaling. Once the group's scale drops below 0.2, it
 * notifies doneListener a single time and stops. pointAt supplies stage positions on a circle
 * around the given centre.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

public class VortexEffect extends Group {
   private ChangeListener doneListener;
   private AtlasSkin uiContext;
   /**
    * Both speeds start at 0, so the effect stays still until a caller sets them.
    */
   private float spinSpeed = 0.0F;
   private float growSpeed = 0.0F;
   private Vector2 center;
   private float radius;
   private List<Actor> actors = new ArrayList<>();
   private boolean finished = false;
   private Table innerTable;

   public VortexEffect(AtlasSkin skin, Vector2 center, float radius, ChangeListener doneListener) {
      this.uiContext = skin;
      this.center = center;
      this.radius = radius;
      this.doneListener = doneListener;
      // Sizes are fractions of screen height: 70% for the glow, 50% for the inner image and 85%
      // for the outer image.
      float glowSize = UiUtils.heightPercent(70.0F);
      Table glowTable = new Table();
      Image glow;
      (glow = new Image(skin.getDrawable("base/vortex_Glow_Soft"))).setColor(0.6666667F, 0.972549F, 1.0F, 1.0F);
      glowTable.add(glow).size(glowSize);
      glow.getColor().a = 0.0F;
      ((Tween)Tween.to(glow, 3, 1.0F).delay(0.8F)).target(1.0F).start(AppHolder.app.getTweenManager());
      this.addActor(glowTable);
      Table table;
      (table = this.innerTable = new Table()).setTransform(true);
      table.setScale(1.4F);
      // size first holds the tween duration of 1.4 and is later reused as the image size.
      float size = 1.4F;
      table.getColor().a = 0.0F;
      Tween.to(table, 2, size).ease(Linear.INOUT).target(0.6F).start(AppHolder.app.getTweenManager());
      ((Tween)Tween.to(table, 3, 1.0F).delay(0.8F)).target(1.0F).start(AppHolder.app.getTweenManager());
      size = UiUtils.heightPercent(50.0F);
      Image innerImage;
      (innerImage = new Image(skin.getDrawable("base/vortex_A"), Scaling.fit)).setColor(Colors.get("bright_blue"));
      innerImage.getColor().a = 0.9F;
      table.add(innerImage).size(size);
      this.addActor(table);
      (table = new Table()).setTransform(true);
      table.setScale(1.4F);
      size = 1.4F;
      table.getColor().a = 0.0F;
      Tween.to(table, 2, size).ease(Linear.INOUT).target(0.6F).start(AppHolder.app.getTweenManager());
      ((Tween)Tween.to(table, 3, 1.0F).delay(0.8F)).target(1.0F).start(AppHolder.app.getTweenManager());
      size = UiUtils.heightPercent(85.0F);
      Image outerImage;
      (outerImage = new Image(skin.getDrawable("base/vortex_B"), Scaling.fit)).setColor(Colors.get("bright_blue"));
      this.addActor(outerImage);
      // Table.add re-parents the image from this group into the table.
      table.add(outerImage).size(size);
      this.addActor(table);
   }

   public void setSpinSpeed(float spinSpeed) {
      this.spinSpeed = spinSpeed;
   }

   public float getSpinSpeed() {
      return this.spinSpeed;
   }

   public void setGrowSpeed(float growSpeed) {
      this.growSpeed = growSpeed;
   }

   public float getGrowSpeed() {
      return this.growSpeed;
   }

   /**
    * Returns the point at index times 60 degrees on the circle, so indices 0 to 5 give six evenly
    * spaced positions. For example, index 0 is (center.x + radius, center.y) and index 1 lies 60
    * degrees further on. The point is then converted to stage coordinates, and the vector comes
    * from Pools2.
    */
   public Vector2 pointAt(int index) {
      Vector2 point = Pools2.obtainVector2();
      point.x = (float)((double)this.center.x + (double)this.radius * Math.cos((double)(index * 2) * 3.141592653589793D / 6.0D));
      point.y = (float)((double)this.center.y + (double)this.radius * Math.sin((double)(index * 2) * 3.141592653589793D / 6.0D));
      return this.localToStageCoordinates(point);
   }

   private void clearActors() {
      Iterator<Actor> iterator = this.actors.iterator();

      while(iterator.hasNext()) {
         iterator.next().remove();
      }

      this.actors.clear();
   }

   @Override
   public void act(float delta) {
      super.act(delta);
      if(!this.finished) {
         this.rotateBy(this.spinSpeed * delta);
         this.scaleBy(this.growSpeed * delta);
         // The inner table gets the same rotation again on top of the group's, so it turns twice
         // as fast on screen.
         this.innerTable.rotateBy(this.spinSpeed * delta);
         // With a grow speed of -0.5 per second from scale 1, the scale reaches exactly 0.2 after
         // 1.6 seconds, and the next frame ends the effect. The listener receives a null event,
         // and finished stops all later spinning and notification.
         if(this.getScaleX() < 0.2F) {
            this.doneListener.changed((ChangeListener.ChangeEvent)null, this);
            this.finished = true;
         }

      }
   }

   @Override
   public boolean remove() {
      // Actors listed in actors are detached before the group itself is removed.
      this.clearActors();
      return super.remove();
   }
}
