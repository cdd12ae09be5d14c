/*
 * Receives the server's answer to a skill upgrade started by SkillUpgradeClick. On success it
 * plays the level-up sound, puts the row's icon table on the stage, starts a yoyo tween on it from
 * alpha 0, and floats a label at the skill icon's centre showing how much the skill's X and Y
 * values grew since the click. Whatever the result, it then compares the skill's level plus rarity
 * bonus with the hero's level to refresh the row and grey out the upgrade button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.AppHolder;
import aurelienribon.tweenengine.Tween;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.SkillTextFormatter;
import com.prirevik.dragonslayer.enummap.UiUtils;

class SkillUpgradeCallback implements CommandCallback {
    final SkillUpgradeClick owner;
    /**
     * X and Y as read before the request; subtracting them from the values read on success gives
     * the gains, so an X of 10 before and 12 after shows an increase of 2.
     */
    final float previousX;
    final float previousY;
    final Actor target;

    SkillUpgradeCallback(SkillUpgradeClick owner, float x, float y, Actor target) {
        this.owner = owner;
        this.previousX = x;
        this.previousY = y;
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object rsp) {
        // A failed request skips the effects but still runs the level checks below.
        if (success) {
            AppHolder.app.getSoundManager().playSound(SoundEvent.power_points_lvl_up.getAssetPath());
            // Adding the icon table to the stage takes it out of its current parent, since a
            // scene2d actor has one parent at a time.
            AppHolder.app.getStage().addActor(this.owner.row.iconTable);
            // Alpha starts at 0, so the icon stays invisible until the tween begins after its 0.6
            // s delay.
            this.owner.row.iconTable.getColor().a = 0.0f;
            Tween.to(this.owner.row.iconTable, 3, 0.15f).repeatYoyo(3, 0.0f).delay(0.6f).start(AppHolder.app.getTweenManager());
            float newX = SkillStats.getX(this.owner.row.selectedSkill, this.owner.row.currentStats);
            float newY = SkillStats.getY(this.owner.row.selectedSkill, this.owner.row.currentStats);
            float xIncrement = newX - this.previousX;
            float yIncrement = newY - this.previousY;
            // The label is anchored at the centre of the skill icon, converted from the icon's
            // local coordinates to stage coordinates.
            Vector2 position = this.owner.row.skillIcon.localToStageCoordinates(new Vector2(this.owner.row.skillIcon.getWidth() / 2.0f, this.owner.row.skillIcon.getHeight() / 2.0f));
            UiUtils.showFloatingLabel(SkillTextFormatter.formatSkillValues(LocalizedStrings.getSkillDelta(this.owner.row.selectedSkill), xIncrement, yIncrement), position);
        }
        // The row is refreshed only while the skill's level is still within the hero's level.
        if (SkillStats.addRarityBonus(this.owner.row.skill, this.owner.row.heroStats.getCount(this.owner.row.skill)) <= this.owner.row.heroStats.getLevel()) {
            this.owner.row.setSkill(this.owner.row.currentStats, this.owner.row.selectedSkill);
            UiEvent.fireButtonPressed(this.target);
        }
        // This uses >= while the check above uses <=, so when the levels are equal both blocks run:
        // the row refreshes and the button turns grey.
        if (SkillStats.addRarityBonus(this.owner.row.skill, this.owner.row.heroStats.getCount(this.owner.row.skill)) >= this.owner.row.heroStats.getLevel()) {
            this.owner.row.upgradeButton.getStyle().up = this.owner.skin.getDrawable("common/icon_grey_plus2");
        }
    }
}
