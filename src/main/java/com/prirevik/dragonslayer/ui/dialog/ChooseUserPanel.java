/*
 * Popup that lets the user type a numeric user ID and restart the session under it. The text field
 * starts with the current player's ID. The Update button hands this panel, the loginAfter flag,
 * the context and the field to UpdateUserListener. When pressed, that listener parses the text,
 * closes this panel and restarts the session.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.TypedTextFieldStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;
import com.prirevik.dragonslayer.ui.dialog2.PopupDialog;

public class ChooseUserPanel extends PopupDialog {
   public ChooseUserPanel(GameContext context, boolean loginAfter) {
      super("ChooseUser");
      // Clears animateOut; the Update listener closes this popup right before it restarts the
      // session.
      this.animateOut = false;
      Table table = new Table();
      SmoothLabelStyle labelStyle = new SmoothLabelStyle(context.getAssetManager().loadFont("Klepto", 12), Color.WHITE, FontStyle.SHADOW);
      table.add(new StyledLabel("User ID (-1 for new user):", labelStyle, AppHolder.app.getFontProvider()));
      TypedTextFieldStyle fieldStyle = new TypedTextFieldStyle("Klepto", 12, "white", FontStyle.NORMAL, this.assets.getDrawable("common/chat_cursor"), this.assets.getDrawable("common/chat_input"));
      // Because the field is prefilled with the current ID, pressing Update without editing
      // restarts under the same user.
      StyledTextField userIdField = UiFactory.createTextField(Long.toString(context.getPlayerState().getId()), fieldStyle);
      table.add(userIdField).minWidth(UiUtils.scaleDp(165.0F));
      table.row();
      Drawable buttonBackground = this.assets.getDrawable("base/button_orange");
      LabelToggle updateButton = new LabelToggle("Update", buttonBackground, labelStyle);
      updateButton.addListener(new UpdateUserListener(this, loginAfter, context, userIdField));
      table.add(updateButton);
      // The content goes into the base class's bottom table at a width of scaleDp(300).
      this.bottomTable.add(table).expandX().fillX().width(UiUtils.scaleDp(300.0F));
      this.alignContentTop();
   }
}
