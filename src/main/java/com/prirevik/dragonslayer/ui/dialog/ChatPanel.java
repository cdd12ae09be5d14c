/*
 * Chat window with a text input, global and guild channel buttons, and one scroll area that shows
 * whichever channel is selected. Incoming chat arrives through the ChatListener callbacks, which
 * route each message into one of two message lists that live as long as the panel. Switching
 * channels therefore only swaps which list sits in the scroll area. showChannel does that swap,
 * saves the choice through the chat manager and records the player's guild time, which act watches
 * to refresh the guild view. Sending posts to the server and also echoes the message locally
 * through the chat manager.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BasicUserInfo;
import com.prirevik.dragonslayer.arena.Chat;
import com.prirevik.dragonslayer.arena.ChatChannel;
import com.prirevik.dragonslayer.arena.ChatFlag;
import com.prirevik.dragonslayer.arena.SendChat;
import com.prirevik.dragonslayer.chat.message.ChatMessageList;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.game.data.chat.ChatListener;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.TypedTextFieldStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;

import java.util.Date;
import java.util.List;

public class ChatPanel extends BaseModalWindow implements ChatListener {
    
    /**
     * Currently shown channel. Only showChannel writes it; act and the constructor's button check
     * read it.
     */
    ChatChannel channel;    
    /**
     * Value of getGuildTime when showChannel last ran. act re-renders the guild view when the live
     * value differs.
     */
    private long lastGuildId = 0;
    
    StyledTextField chatInput;
    /**
     * Content of the scroll pane for both channels, not just global. showChannel clears it and
     * adds the chosen list or the join prompt.
     */
    private Table globalTable;
    private Table noGuildTable;
    /**
     * Both lists are built once and keep receiving messages while hidden, so a channel switch
     * shows that channel's history at once.
     */
    private ChatMessageList globalMessages;
    private ChatMessageList guildMessages;
    
    public ChatPanel(AtlasSkin assets, float dialogWidth) {
        super(assets);
                                        
        // Stack layers draw in add order: the two gray panels first, then the input, buttons and
        // messages on top.
        final Stack root = new Stack();        
        Image topStuff = new Image(assets.getDrawable("base/chat_message_panel_gray"));
        Image bottomStuff = new Image(assets.getDrawable("base/chat_message_panel_gray"));        
        Table rootContent = new Table();        
        
        TypedTextFieldStyle typedFieldStyle = new TypedTextFieldStyle("Swanse", 16, "white", FontStyle.SHADOW, assets.getDrawable("common/chat_cursor"), assets.getDrawable("base/chat_textfield_patch"));
        chatInput = UiFactory.createTextField("", typedFieldStyle);
        // Input is capped at 500 characters. Submission on Enter goes through
        // SubmitOnEnterListener back to this panel.
        chatInput.setMaxLength(500);
        chatInput.setTextFieldListener(new SubmitOnEnterListener(this));
        
        globalTable = new Table();
        
        ScrollPane scrollPane = new ScrollPane(globalTable);
        scrollPane.setScrollingDisabled(true, false);
        // A min and max check count of 1 keep exactly one channel button checked, so the two act
        // as a radio pair.
        ButtonGroup groupButton = new ButtonGroup();
        groupButton.setMinCheckCount(1);
        groupButton.setMaxCheckCount(1);
                
        Button global = UiFactory.createShadowLabeledButton(assets, LocalizedStrings.getSourceLabel(ChatChannel.GLOBAL), FontFace.Klepto_Shadow, 14, ButtonStyle.BLUE);
        global.addListener(new GlobalChannelClickListener(this));
        groupButton.add(global);
        
        Button guild = UiFactory.createShadowLabeledButton(assets, LocalizedStrings.getSourceLabel(ChatChannel.GUILD), FontFace.Klepto_Shadow, 14, ButtonStyle.ORANGE);
        guild.addListener(new GuildChannelClickListener(this));
        groupButton.add(guild);
                        
        rootContent.add(chatInput).expandX().fillX().padLeft(UiUtils.scaleDp(10));        
        // The guild button is laid out only once team level reaches the guild unlock level; below
        // that, global takes the right padding itself. The guild button stays in the button group
        // either way.
        if (AppHolder.app.getPlayerState().getTeamLevel() >= UnlockStats.getTeamLevelReq(Unlockable.GUILDS)) {
            rootContent.add(global);
            rootContent.add(guild).padRight(UiUtils.scaleDp(10));           
        } else {
            rootContent.add(global).padRight(UiUtils.scaleDp(10));
        }

        rootContent.row();        
        
        // colspan 3 stretches the messages under the input and both buttons. The negative top pad
        // pulls the list up against the input row.
        rootContent.add(scrollPane).colspan(3).expand().fill().padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10)).padTop(UiUtils.scaleDp(-5));
        
        root.add(topStuff);
        root.add(bottomStuff);        
        root.add(rootContent);
        
        // Built once and reused. showChannel puts it in place of the guild list when the player
        // has no guild.
        noGuildTable = new Table();
        noGuildTable.setFillParent(true);
        
        StyledLabel noGuild = UiFactory.createWrappedLabel(TextKeys.joinGuildToUseGuildChat, FontFace.Klepto_Shadow, 16, "white", 1);
        Button viewGuilds = UiFactory.createLabeledButtonWithFont(assets, TextKeys.guildChatViewGuildsButton, FontFace.Klepto_Shadow, 14, ButtonStyle.BLUE);
        viewGuilds.addListener(new OpenPanelListener(this));
        
        noGuildTable.add(noGuild).expandX().fillX();
        noGuildTable.row();
        noGuildTable.add(viewGuilds).expand().top().padTop(UiUtils.scaleDp(5));
         
        globalMessages = new ChatMessageList(assets);
        guildMessages = new ChatMessageList(assets);
                        
        add(root).expand().fill().padLeft(UiUtils.scaleDp(-5)).padRight(UiUtils.scaleDp(-5)).padTop(UiUtils.sevenPercentWidth - UiUtils.scaleDp(4));        
        
        root.setTouchable(Touchable.enabled);        
        // Restores the channel saved by the chat manager. channel is only set inside showChannel,
        // so the checked states below must follow this call.
        showChannel(AppHolder.app.getChatManager().loadLastRoom());
        global.setChecked(channel == ChatChannel.GLOBAL);
        guild.setChecked(channel == ChatChannel.GUILD);
    }
                    
    /**
     * Sends to the server and echoes locally at once. Empty messages are dropped. Guild sends
     * return early when GuildLogic.hasPendingGuildAction is false.
     */
    void sendMessage(String message, ChatChannel channel) {
        if (channel == ChatChannel.GUILD && !GuildLogic.hasPendingGuildAction(AppHolder.app.getPlayerState())) {
            return;
        }
        // A null message throws here; only a length of zero is filtered out.
        if (message.length() > 0) {
            SendChat msg = new SendChat();
            msg.message = message;
            msg.channel = channel;
            // The outgoing timestamp uses server time, while the local copy passes the device
            // clock through GameTime.fromServerTime, so the two times can differ.
            msg.timestamp = new Date(GameTime.serverNow());
            AppHolder.app.getServerConnection().send(msg);
            Chat m = new Chat();
            m.message = message;
            m.channel = channel;
            // Sender info for the local echo is built from the player profile rather than taken
            // from any server reply.
            m.sender = blockInput();
            m.time = new Date(GameTime.fromServerTime(System.currentTimeMillis()));
            // Marks the local copy with the staff flag when the profile data's enabled field is
            // set.
            if (AppHolder.app.getPlayerState().getData().enabled) {
                m.extra.put(ChatFlag.PRIREVIK_STAFF, "true");
            }
            AppHolder.app.getChatManager().addChat(m, false, true);
        }
    }
    
    /**
     * Snapshot of the local player's id, team level, avatar and VIP level, with the localized you
     * text as the display name.
     */
    private BasicUserInfo blockInput() {
        BasicUserInfo self = new BasicUserInfo();
        PlayerProfile profile = AppHolder.app.getPlayerState();
        self.userID = profile.getUserKey();
        self.name = TextKeys.chatYou.toString();
        self.level = profile.getTeamLevel();
        self.avatar = profile.getAvatar();
        self.vipLevel = profile.getVipLevel();
        return self;
    }
    
    /**
     * Rebuilds the scroll content for channelIn. The guild view needs getGuildTime above zero;
     * otherwise the join prompt replaces the list and the input is hidden. Every other channel
     * falls through to the global list. The input is made visible first, so leaving the prompt
     * restores it.
     */
    void showChannel(ChatChannel channelIn) {        
        globalTable.clearChildren();        
        chatInput.setVisible(true);        
        switch (channelIn) {
            case GUILD:
                if (AppHolder.app.getPlayerState().getGuildTime() > 0) {
                    globalTable.add(guildMessages).expand().fill();                    
                } else {
                    globalTable.add(noGuildTable).expand().fill();
                    chatInput.setVisible(false);
                }
                break;
            default:
                globalTable.add(globalMessages).expand().fill();
                break;
        }        
        // The room is saved and the guild time recorded on every call, including the join-prompt
        // case, so act's comparison starts from this moment.
        AppHolder.app.getChatManager().saveLastRoom(channelIn);
        channel = channelIn;
        lastGuildId = AppHolder.app.getPlayerState().getGuildTime();
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs only while the guild channel is shown. A guild time change, say from 0 to a
        // positive value, swaps the prompt for the guild list without reopening the panel.
        if (channel == ChatChannel.GUILD && lastGuildId != AppHolder.app.getPlayerState().getGuildTime()) {
            showChannel(ChatChannel.GUILD);
        }
    }
    
    /**
     * The anchor, bubble and interactive hooks all return false for this panel.
     */
    @Override
    protected boolean getAnchor() {
        return false;
    }
    
    @Override
    protected boolean getBubble() {
        return false;
    }

    @Override
    protected boolean isInteractive() {
        return false;
    }
    
    /**
     * GUILD maps to the guild list; GLOBAL and any other channel map to the global list.
     */
    private ChatMessageList chooseMessageList(ChatMessage chatMessage) {
        return chatMessage.message.channel == ChatChannel.GLOBAL ? globalMessages : chatMessage.message.channel == ChatChannel.GUILD ? guildMessages : globalMessages;
    }
    
    @Override
    public void onMessageAdded(ChatMessage chatMessage, boolean z) {
        // The boolean flag is ignored, and the message always goes into its channel's list.
        chooseMessageList(chatMessage).addMessage(chatMessage);
    }
    
    @Override
    public void onMessageUpdated(Chat chat) {
    }
    
    @Override
    public void onRoomLoaded(List<ChatMessage> chatMessagesIn, boolean z) {
        // keep only the newest 50 messages
        for (int i = chatMessagesIn.size() - 50; i > 0; i--) {
            // Trims the caller's list in place. With 73 entries, i starts at 23 and index 0 is
            // removed 23 times, leaving the last 50. With 50 or fewer entries the loop does not
            // run.
            if (chatMessagesIn.size() > 0) {
                chatMessagesIn.remove(0);
            }
        }
        // Each kept entry goes through onMessageAdded, so loaded rooms and live messages share the
        // same routing.
        for (ChatMessage chatMessage : chatMessagesIn) {
            onMessageAdded(chatMessage, z);
        }
    }
    
    @Override
    public void onRoomCleared(ChatChannel channelIn) {
        // Clears only the matching list; channels other than guild and global are ignored.
        switch (channelIn) {
            case GUILD:
                guildMessages.clear();
                return;
            case GLOBAL:
                globalMessages.clear();
                return;
            default:
                return;
        }
    }
    
    @Override
    public void onMessageRemoved(long timestampIn, ChatChannel channel) {
        // Removal is keyed by the timestamp value and applied only to the matching channel's list.
        switch (channel) {
            case GUILD:
                guildMessages.removeMessagesById(timestampIn);
                return;
            case GLOBAL:
                globalMessages.removeMessagesById(timestampIn);
                return;
            default:
                return;
        }
    }
    
    @Override
    public void onUserBlocked(long senderIdIn) {
        // Blocked senders are purged from the global list only; their guild messages stay.
        globalMessages.removeMessagesFromSender(senderIdIn);
    }
    
    @Override
    public boolean isDismissable() {
        return true;
    }
}
