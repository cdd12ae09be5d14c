/*
 * Crypt info dialog that combines fixed text with a raid's schedule and scoring rules. Start and
 * end times are converted to server time, formatted as hour-of-day text and placed in the rules
 * paragraph. Scoring lines from the raid data become bulleted rows in a table stacked over a box.
 * That stack sits to the right of the rules paragraph.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.CryptRaidData;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.text.TextKeys;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class ScheduleDetailsPanel extends DialogWindow {
   public ScheduleDetailsPanel(CryptRaidData data) {
      super(TextKeys.cryptInfoWindowTitle);
      StyledLabel heading = UiFactory.createLabel(TextKeys.cryptInfoHeadingOne, FontFace.Klepto_Shadow, 14, "soft_orange");
      StyledLabel subHeading = UiFactory.createWrappedLabel(TextKeys.cryptInfoSubHeading, FontFace.Klepto_Shadow, 12, "white", 8);
      StyledLabel rulesTitle = UiFactory.createLabel(TextKeys.cryptInfoRulesTitle, FontFace.Klepto_Shadow, 14, "soft_orange");
      // The pattern "h a" keeps only the hour and the AM/PM marker; for example, a 15:00 time
      // prints as "3 PM" in an English locale, and minutes are dropped.
      DateFormat format = new SimpleDateFormat("h a", Locale.getDefault());
      Date start = new Date(GameTime.toServerTime(data.startTime));
      Date end = new Date(GameTime.toServerTime(data.endTime));
      String startText = format.format(start);
      String endText = format.format(end);
      // The end time is passed twice, as the second and third format arguments.
      StyledLabel rulesLabel = UiFactory.createWrappedLabel(TextKeys.cryptInfoRules.format(startText, endText, endText), FontFace.Klepto_Shadow, 12, "white", 8);
      Label scoringTitle = UiFactory.createLabel(TextKeys.cryptInfoScoringTitle, FontFace.Klepto_Shadow, 14, "white");
      Table table = new Table();
      // Negative top padding of 70% of the title's height lifts the title partly above the table's
      // top edge.
      table.add(scoringTitle).colspan(2).expandX().left().padTop(scoringTitle.getPrefHeight() * -0.7F).padLeft(UiUtils.scaleDp(5.0F));
      // These stay null when rules.lines is empty, and the null checks below then skip the
      // padding.
      Cell lastLabelCell = null;
      Cell lastBulletCell = null;
      Iterator iterator = data.rules.lines.iterator();

      while(iterator.hasNext()) {
         String line = (String)iterator.next();
         table.row();
         StyledLabel lineLabel = UiFactory.createLabel(line, FontFace.Klepto, 12, "black");
         // Each line is one row: an 8 dp bullet image, then a left-aligned black label.
         lastBulletCell = table.add(new Image(this.assets.getDrawable("base/bullet"), Scaling.fit)).size(UiUtils.scaleDp(8.0F)).padLeft(UiUtils.scaleDp(3.0F));
         lastLabelCell = table.add(lineLabel).expandX().left().padRight(UiUtils.scaleDp(5.0F));
      }

      // Extra space below the last line only.
      if (lastBulletCell != null) {
         lastBulletCell.padBottom(UiUtils.scaleDp(5.0F));
      }

      if (lastLabelCell != null) {
         lastLabelCell.padBottom(UiUtils.scaleDp(5.0F));
      }

      Stack stack = new Stack();
      // The box is added first, so it is drawn beneath the scoring table.
      stack.add(UiFactory.createColoredBox(this.assets, 0.94117647F, 0.7372549F, 0.41568628F, 1.0F, true));
      stack.add(table);
      this.backgroundContent.add(heading).colspan(2).expandX().left();
      this.backgroundContent.row();
      this.backgroundContent.add(subHeading).colspan(2).expandX().fillX();
      this.backgroundContent.row();
      this.backgroundContent.add(rulesTitle).colspan(2).expandX().left().padTop(UiUtils.scaleDp(5.0F));
      this.backgroundContent.row();
      // The heading rows span both columns; this last row puts the rules text, at least half the
      // screen wide, beside the scoring stack.
      this.backgroundContent.add(rulesLabel).expandX().fillX().minWidth(UiUtils.widthPercent(50.0F));
      this.backgroundContent.add(stack);
   }
}
