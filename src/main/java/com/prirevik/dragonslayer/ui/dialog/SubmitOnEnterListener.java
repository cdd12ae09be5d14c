package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.common.text.label.InputField;
import com.prirevik.common.text.label.TextFieldListener;

/**
 * Sends chat text when Enter is typed, accepting either a carriage return or a line feed.
 */
class SubmitOnEnterListener implements TextFieldListener {
   final ChatPanel owner;

   SubmitOnEnterListener(ChatPanel owner) {
      this.owner = owner;
   }

   @Override
   public void onCharTyped(InputField field, char typed) {
      // Enter sends the typed text on the current channel and clears the input.
      if (typed == '\r' || typed == '\n') {
         this.owner.sendMessage(field.getText(), this.owner.channel);
         // The input is cleared only after the send call, which reads the text first.
         this.owner.chatInput.clearAll();
      }

   }

   @Override
   public void onTextChanged(String text) {
   }
}
