/*
 * Lets the player found a guild. createUI stacks three things: a GuildEditPanel, a green create
 * button priced in gold, and a hidden text-input overlay on the root stack. The panel asks for
 * text entry through GuildCreateListener; that listener calls showNameInput to reveal the overlay
 * and keyboard, and disableLifecycle to hide both. The button calls createGuild, which validates
 * the name and routes CREATE_GUILD through CommandHandler. GuildCreateCallback then sends the
 * request built from the panel.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.NameChangeDialog;
import com.prirevik.dragonslayer.herocard.TextInputBox;
import com.prirevik.dragonslayer.herocard.TextInputListener;
import com.prirevik.dragonslayer.guild.ui.GuildEditPanel;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class CreateGuildScreen extends ProgressHeaderScreen {

    /**
     * Package-private because GuildCreateCallback reads the country, emblem, level and privacy
     * from it after the command succeeds.
     */
    GuildEditPanel nameInput;
    private Container<TextInputBox> container;

    public CreateGuildScreen() {
        super("CreateGuildScreen");
    }

    @Override
    public void createUI() {
        super.createUI();
        setProgressText(TextKeys.createGuildTitle);
        this.nameInput = new GuildEditPanel(this.assets, true, GuildRole.RULER, new GuildCreateListener(this));
        Button createButton = UiFactory.createIconLabelCard(this.assets, TextKeys.createGuild, CurrencyType.GOLD, 2000, 20, ButtonStyle.GREEN);
        createButton.addListener(new NameSubmitListener(this));
        this.contentTable.add(this.nameInput).expandY().fillY();
        this.contentTable.row();
        this.contentTable.add(createButton).padTop(UiUtils.scaleDp(16.0f));
        this.contentTable.row();
        // This empty expanding cell takes the remaining space, so the panel and button stay at the
        // top.
        this.contentTable.add().expand().fill();
        this.container = new Container<>(new TextInputBox(this.assets));
        this.container.fillX().top().padTop(MARGIN);
        this.container.setVisible(false);
        // Because the overlay is touchable, hits over its area land on it rather than on the
        // content behind it; the listener added next does nothing on click.
        this.container.setTouchable(Touchable.enabled);
        this.container.addListener(new EmptyClickListener(this));
        this.rootStack.add(this.container);
    }

    /**
     * One TextInputBox is shared by every request. Its text, focus, listener and character limit
     * are all reset here before it is shown, so each call's input goes only to the listener passed
     * in.
     */
    final void showNameInput(String initialText, int maxChars, TextInputListener listener) {
        this.container.getActor().setText(initialText);
        this.container.getActor().focus();
        this.container.getActor().setListener(listener);
        this.container.getActor().setMaxChars(maxChars);
        this.container.setVisible(true);
        Gdx.input.setOnscreenKeyboardVisible(true);
    }

    final void disableLifecycle() {
        this.container.setVisible(false);
        Gdx.input.setOnscreenKeyboardVisible(false);
    }

    /**
     * The length check runs first and accepts 3 to 16 characters inclusive, so a name like "Ab"
     * gets the length error even if its characters are valid. Only names that pass both checks
     * reach the command. The description is not checked here.
     */
    final void createGuild() {
        String guildName = this.nameInput.getGuildName();
        String description = this.nameInput.getDescription();
        if (guildName.length() > 16 || guildName.length() < 3) {
            showError(TextKeys.guildNameLengthError);
        } else if (!NameChangeDialog.isValidName(guildName)) {
            showError(TextKeys.guildNameInvalid);
        } else {
            // On success, the flow continues in GuildCreateCallback, which keeps the name and
            // description read above.
            CommandHandler.handleCommand(GameCommandType.CREATE_GUILD, null, null,
                    AppHolder.app.getPlayerState(), null,
                    new GuildCreateCallback(this, description, guildName));
        }
    }
}
