/*
 * Holds two lists of chat records, one from a guild section and one from a global section, as a
 * message that can be read from and written to Grunt streams in two layouts. The stream
 * constructor reads a leading version byte to choose the layout. A value of 42 leads to
 * readLegacy, 43 leads to readFields, and any other value is rejected. writeFields and readFields
 * mirror each other: for each list they store a count, then each attribute of every chat as one
 * run, with sender and guild data in nested groups. writeLegacy and readLegacy instead let each
 * Chat encode and decode itself. Both lists start empty, and reading a section replaces its list
 * rather than appending to it.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both lists are public and are swapped for new lists by the readers. writeFields dereferences
 * channel, time, sender, type, extra and guild on every Chat, so each of these must be non-null
 * before writing.
 */
public class SocialHistory extends GruntMessage {
    /**
     * Chats from the first section of either layout.
     */
    public List<Chat> guildChat;
    /**
     * Chats from the second section. In the legacy layout this list keeps its previous value
     * unless a second 42 marker follows the guild chats.
     */
    public List<Chat> globalChat;
    
    /**
     * Builds an empty message under the name "SocialHistory1", the same name the stream
     * constructor passes, so both lists are non-null from the start.
     */
    public SocialHistory() {
        super("SocialHistory1");
        // Capacity 0 keeps an unused list small, because the readers install a list presized to
        // the stored count.
        this.guildChat = new ArrayList<Chat>(0);
        this.globalChat = new ArrayList<Chat>(0);
    }
    
    /**
     * Fills the message from the same stream that the superclass constructor was given. An empty
     * remainder gives a V1 message with empty lists.
     */
    public SocialHistory(final GruntInputStream in) throws IOException {
        super("SocialHistory1", in);
        // The lists are set before any reading, so an empty stream, an unknown header or an early
        // return still leaves empty lists rather than null.
        this.guildChat = new ArrayList<Chat>(0);
        this.globalChat = new ArrayList<Chat>(0);
        // With no bytes left there is nothing to parse, so the message is marked V1 and both lists
        // stay empty.
        if (in.available() == 0) {
            this.setVersion(GruntVersion.V1);
        }
        else {
            // This single byte selects the layout. Nothing else has been consumed from the body
            // yet.
            final int gver = in.read();
            if (gver == 42) {
                // The legacy header must continue with three zero bytes. Because &&
                // short-circuits, reading stops at the first non-zero byte. In that case the lists
                // stay empty and no version is set here.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    this.setVersion(GruntVersion.V1);
                    // Passing true makes readLegacy skip its own marker check and start straight
                    // at the guild count, since the header was consumed above.
                    this.readLegacy(in, true);
                }
            }
            else {
                // Any byte other than 42 or 43, for example 7, throws an unchecked
                // RuntimeException that names the value. It is not wrapped in IOException.
                if (gver != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + gver + "'");
                }
                // The boolean result is ignored here, so an early RETURN inside readFields simply
                // leaves the later fields as the fresh objects hold them.
                this.readFields(in);
            }
        }
    }
    
    /**
     * Reads the layout written by writeFields: the guild section, then the global section, each as
     * a group. Before every field it checks that bytes remain and then asks nextField(16, in) how
     * to proceed. READ means the field is present and parsed, and RETURN aborts the whole read
     * with false. Running out of bytes only skips the field, so truncated input gives partly
     * filled chats rather than an error.
     */
    protected boolean readFields(final GruntInputStream in) throws IOException {
        // An exhausted stream here means there is no guild section, and guildChat keeps the list
        // the constructor set.
        if (in.available() == 0) {
            // nop
        }
        else {
            // The 16 passed here matches the byte writeFields writes before every field and
            // section. Results other than READ and RETURN fall through without reading anything.
            switch (this.nextField(16, in)) {
                case READ: {
                    // Opens the guild section group. Its matching endGroup runs at the end of this
                    // case, after the nested sender and guild groups have closed.
                    in.beginGroup();
                    // readCount validates the count before it is used as a capacity and loop
                    // bound.
                    final int count = readCount(in);
                    this.guildChat = new ArrayList<Chat>(count);
                    // Every Chat is created before any attribute is read, because each later field
                    // is a column: one loop fills the same attribute of every chat in list order.
                    for (int i = 0; i < count; ++i) {
                        final Chat chat = new Chat();
                        this.guildChat.add(chat);
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.guildChat) {
                                    // Reads one long per chat in list order. For example, with two
                                    // chats the id column holds two longs, and the first belongs
                                    // to guildChat.get(0).
                                    chat.id = GruntCodec.readLong(in);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.guildChat) {
                                    final int ord = GruntCodec.readInt(in);
                                    // An ordinal outside the enum's range, such as -1 or 99 when
                                    // there are fewer constants, becomes GLOBAL instead of
                                    // throwing, so unknown channels still load.
                                    chat.channel = ((ord >= 0 && ord < ChatChannel.getCachedValues().length) ? ChatChannel.getCachedValues()[ord] : ChatChannel.GLOBAL);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.guildChat) {
                                    // Message strings are read as one run, one string per chat.
                                    chat.message = GruntCodec.readString(in);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.guildChat) {
                                    final long time = GruntCodec.readLong(in);
                                    // The long is treated as epoch milliseconds for
                                    // java.util.Date, the inverse of the getTime() call in
                                    // writeFields.
                                    chat.time = new Date(time);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                // Sender attributes sit in a nested group, closed by the endGroup
                                // that follows the guildRole column.
                                in.beginGroup();
                                for (final Chat chat : this.guildChat) {
                                    // Each chat gets a new BasicUserInfo before any sender column
                                    // is read, so the columns below can assign into it directly.
                                    chat.sender = new BasicUserInfo();
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                // The userID column has one long per chat, in the
                                                // same order as the chats.
                                                chat.sender.userID = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                // Sender names, one string per chat.
                                                chat.sender.name = GruntCodec.readString(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                // The sender's guildID is a long column separate
                                                // from the guild info group read later.
                                                chat.sender.guildID = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                // The level column, read as one int per chat.
                                                chat.sender.level = GruntCodec.readInt(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                final int ord2 = GruntCodec.readInt(in);
                                                // An avatar ordinal outside UnitType's range falls
                                                // back to UnitType.DEFAULT.
                                                chat.sender.avatar = ((ord2 >= 0 && ord2 < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ord2] : UnitType.DEFAULT);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                // The vipLevel column, read as one int per chat.
                                                chat.sender.vipLevel = GruntCodec.readInt(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                // userLastActive is kept as a raw long, not
                                                // converted to a Date like the chat time.
                                                chat.sender.userLastActive = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                final int ord2 = GruntCodec.readInt(in);
                                                // An unknown guild role ordinal falls back to
                                                // MEMBER.
                                                chat.sender.guildRole = ((ord2 >= 0 && ord2 < GuildRole.getCachedValues().length) ? GuildRole.getCachedValues()[ord2] : GuildRole.MEMBER);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the sender group. This must happen before the type
                                // column, which belongs to the outer guild section.
                                in.endGroup();
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.guildChat) {
                                    final int ord = GruntCodec.readInt(in);
                                    // An unknown message type ordinal becomes NORMAL.
                                    chat.type = ((ord >= 0 && ord < ChatMessageType.getCachedValues().length) ? ChatMessageType.getCachedValues()[ord] : ChatMessageType.NORMAL);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                // The extra maps are stored as three runs: first one entry count
                                // per chat, then every chat's keys back to back, then every chat's
                                // values back to back. All counts must be known before any key is
                                // read, because the second chat's keys start only after all of the
                                // first chat's keys.
                                final List<Integer> lengthKeys = new ArrayList<Integer>();
                                for (final Chat chat : this.guildChat) {
                                    chat.extra = new EnumMap<ChatFlag, String>(ChatFlag.class);
                                    // Each chat gets a new EnumMap here, so a map from an earlier
                                    // read is never merged with the one being read.
                                    lengthKeys.add(GruntCodec.readInt(in));
                                }
                                final List<List<ChatFlag>> keyLists = new ArrayList<List<ChatFlag>>();
                                int z = 0;
                                for (final Chat chat : this.guildChat) {
                                    keyLists.add(new ArrayList<ChatFlag>());
                                    // For example, counts 2 and 1 mean the key run holds three
                                    // ordinals, two for chat 0 and then one for chat 1. The value
                                    // run holds three strings in the same order.
                                    final int len = lengthKeys.get(z);
                                    for (int x = 0; x < len; ++x) {
                                        final int ordinal = GruntCodec.readInt(in);
                                        // An unknown flag ordinal becomes DEFAULT. If two keys of
                                        // one chat resolve to the same flag, the later put keeps
                                        // only the later value, and the map ends up smaller than
                                        // its stored count.
                                        final ChatFlag readData = (ordinal >= 0 && ordinal < ChatFlag.getCachedValues().length) ? ChatFlag.getCachedValues()[ordinal] : ChatFlag.DEFAULT;
                                        keyLists.get(z).add(readData);
                                    }
                                    ++z;
                                }
                                // Values need a separate pass because in the stream they follow
                                // all keys of all chats.
                                final List<List<String>> valueLists = new ArrayList<List<String>>();
                                z = 0;
                                for (final Chat chat : this.guildChat) {
                                    valueLists.add(new ArrayList<String>());
                                    final int len = lengthKeys.get(z);
                                    for (int x = 0; x < len; ++x) {
                                        final String s = GruntCodec.readString(in);
                                        valueLists.get(z).add(s);
                                    }
                                    ++z;
                                }
                                // Pairs the x-th key with the x-th value of the same chat. z keeps
                                // the per-chat lists aligned with the iteration over guildChat.
                                z = 0;
                                for (final Chat chat : this.guildChat) {
                                    final List<ChatFlag> keys = keyLists.get(z);
                                    final List<String> vals = valueLists.get(z);
                                    final int len = lengthKeys.get(z);
                                    for (int x = 0; x < len; ++x) {
                                        chat.extra.put(keys.get(x), vals.get(x));
                                    }
                                    ++z;
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                // Guild details for each chat form a third nested group inside the
                                // section.
                                in.beginGroup();
                                for (final Chat chat : this.guildChat) {
                                    // A new BasicGuildInfo is created per chat before its three
                                    // columns are filled.
                                    chat.guild = new BasicGuildInfo();
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                // This guildID belongs to the chat's guild info,
                                                // separate from the sender's own guildID.
                                                chat.guild.guildID = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                chat.guild.name = GruntCodec.readString(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.guildChat) {
                                                final int ord2 = GruntCodec.readInt(in);
                                                // An unknown charm ordinal falls back to
                                                // LUCKY_ORCS_FOOT.
                                                chat.guild.charm = ((ord2 >= 0 && ord2 < Charm.getCachedValues().length) ? Charm.getCachedValues()[ord2] : Charm.LUCKY_ORCS_FOOT);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                // Closes the guild info group, keeping the group nesting balanced
                                // with writeFields.
                                in.endGroup();
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    // Closes the guild section group. This must happen before the global section's
                    // field marker is read.
                    in.endGroup();
                    break;
                }
                case RETURN: {
                    // RETURN at the section level abandons both sections, so globalChat keeps its
                    // previous list.
                    return false;
                }
            }
        }
        // The global section repeats the guild section's columns, groups and fallbacks. It is
        // attempted only when bytes remain after the guild group.
        if (in.available() == 0) {
            // nop
        }
        else {
            switch (this.nextField(16, in)) {
                case READ: {
                    in.beginGroup();
                    // This count is checked against the bytes still available after the guild
                    // section.
                    final int count = readCount(in);
                    this.globalChat = new ArrayList<Chat>(count);
                    for (int j = 0; j < count; ++j) {
                        final Chat chat = new Chat();
                        this.globalChat.add(chat);
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.globalChat) {
                                    // The id column for global chats, one long per chat.
                                    chat.id = GruntCodec.readLong(in);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.globalChat) {
                                    final int ord3 = GruntCodec.readInt(in);
                                    // Global chats use the same channel fallback to GLOBAL for
                                    // out-of-range ordinals.
                                    chat.channel = ((ord3 >= 0 && ord3 < ChatChannel.getCachedValues().length) ? ChatChannel.getCachedValues()[ord3] : ChatChannel.GLOBAL);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.globalChat) {
                                    chat.message = GruntCodec.readString(in);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.globalChat) {
                                    final long time = GruntCodec.readLong(in);
                                    // Timestamps are again epoch milliseconds.
                                    chat.time = new Date(time);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                in.beginGroup();
                                for (final Chat chat : this.globalChat) {
                                    // Fresh sender objects for every global chat before the sender
                                    // columns are read.
                                    chat.sender = new BasicUserInfo();
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.sender.userID = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.sender.name = GruntCodec.readString(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.sender.guildID = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.sender.level = GruntCodec.readInt(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                final int ord3 = GruntCodec.readInt(in);
                                                // Out-of-range avatar ordinals become
                                                // UnitType.DEFAULT here as well.
                                                chat.sender.avatar = ((ord3 >= 0 && ord3 < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[ord3] : UnitType.DEFAULT);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.sender.vipLevel = GruntCodec.readInt(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.sender.userLastActive = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                final int ord3 = GruntCodec.readInt(in);
                                                chat.sender.guildRole = ((ord3 >= 0 && ord3 < GuildRole.getCachedValues().length) ? GuildRole.getCachedValues()[ord3] : GuildRole.MEMBER);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                // Ends the sender group of the global section.
                                in.endGroup();
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                for (final Chat chat : this.globalChat) {
                                    final int ord3 = GruntCodec.readInt(in);
                                    // Unknown global message types become NORMAL.
                                    chat.type = ((ord3 >= 0 && ord3 < ChatMessageType.getCachedValues().length) ? ChatMessageType.getCachedValues()[ord3] : ChatMessageType.NORMAL);
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                // Same three-run layout as in the guild section: all counts, then
                                // all keys, then all values.
                                final List<Integer> lengthKeys = new ArrayList<Integer>();
                                for (final Chat chat : this.globalChat) {
                                    chat.extra = new EnumMap<ChatFlag, String>(ChatFlag.class);
                                    lengthKeys.add(GruntCodec.readInt(in));
                                }
                                final List<List<ChatFlag>> keyLists = new ArrayList<List<ChatFlag>>();
                                int z = 0;
                                for (final Chat chat : this.globalChat) {
                                    keyLists.add(new ArrayList<ChatFlag>());
                                    final int len = lengthKeys.get(z);
                                    for (int x = 0; x < len; ++x) {
                                        final int ordinal = GruntCodec.readInt(in);
                                        // Unknown ordinals become DEFAULT, and repeated flags
                                        // overwrite earlier values when the maps are assembled.
                                        final ChatFlag readData = (ordinal >= 0 && ordinal < ChatFlag.getCachedValues().length) ? ChatFlag.getCachedValues()[ordinal] : ChatFlag.DEFAULT;
                                        keyLists.get(z).add(readData);
                                    }
                                    ++z;
                                }
                                final List<List<String>> valueLists = new ArrayList<List<String>>();
                                z = 0;
                                for (final Chat chat : this.globalChat) {
                                    valueLists.add(new ArrayList<String>());
                                    final int len = lengthKeys.get(z);
                                    for (int x = 0; x < len; ++x) {
                                        // Strings are consumed in the order the keys were stored,
                                        // chat by chat.
                                        final String s = GruntCodec.readString(in);
                                        valueLists.get(z).add(s);
                                    }
                                    ++z;
                                }
                                z = 0;
                                for (final Chat chat : this.globalChat) {
                                    final List<ChatFlag> keys = keyLists.get(z);
                                    final List<String> vals = valueLists.get(z);
                                    final int len = lengthKeys.get(z);
                                    for (int x = 0; x < len; ++x) {
                                        // Builds each global chat's map from its aligned key and
                                        // value lists.
                                        chat.extra.put(keys.get(x), vals.get(x));
                                    }
                                    ++z;
                                }
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    if (in.available() == 0) {
                        // nop
                    }
                    else {
                        switch (this.nextField(16, in)) {
                            case READ: {
                                in.beginGroup();
                                for (final Chat chat : this.globalChat) {
                                    // Each global chat gets its own BasicGuildInfo before the
                                    // guild columns.
                                    chat.guild = new BasicGuildInfo();
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.guild.guildID = GruntCodec.readLong(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                chat.guild.name = GruntCodec.readString(in);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                if (in.available() == 0) {
                                    // nop
                                }
                                else {
                                    switch (this.nextField(16, in)) {
                                        case READ: {
                                            for (final Chat chat : this.globalChat) {
                                                final int ord3 = GruntCodec.readInt(in);
                                                // Unknown charms become LUCKY_ORCS_FOOT.
                                                chat.guild.charm = ((ord3 >= 0 && ord3 < Charm.getCachedValues().length) ? Charm.getCachedValues()[ord3] : Charm.LUCKY_ORCS_FOOT);
                                            }
                                            break;
                                        }
                                        case RETURN: {
                                            return false;
                                        }
                                    }
                                }
                                in.endGroup();
                                break;
                            }
                            case RETURN: {
                                return false;
                            }
                        }
                    }
                    // Closes the global section group opened at the start of this case.
                    in.endGroup();
                    break;
                }
                case RETURN: {
                    return false;
                }
            }
        }
        // Returns true when no RETURN was met, including when the input ran out part way.
        return true;
    }
    
    /**
     * Reads the legacy layout: a 42 marker, a count, and that many Chats each decoded by
     * Chat.readLegacy, then optionally a second marker, count and the global chats. With yesNo
     * true the first marker counts as already consumed, which is how the stream constructor calls
     * it.
     */
    protected void readLegacy(final GruntInputStream in, final boolean yesNo) throws IOException {
        // With yesNo false, if the stream is empty or the first int is not 42, nothing more is
        // read and both lists keep their previous contents. The int is read only when bytes
        // remain.
        if (yesNo || (in.available() != 0 && GruntCodec.readInt(in) == 42)) {
            final int count = readCount(in);
            this.guildChat = new ArrayList<Chat>(count);
            for (int i = 0; i < count; ++i) {
                final Chat chat = new Chat();
                // Each Chat consumes its own bytes, so the chats must be decoded strictly in
                // order.
                chat.readLegacy(in, false);
                this.guildChat.add(chat);
            }
            // The global section is optional. If the stream ends or the next int is not 42,
            // globalChat is left unchanged, and the int just read has still been consumed.
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                final int globalCount = readCount(in);
                this.globalChat = new ArrayList<Chat>(globalCount);
                for (int j = 0; j < globalCount; ++j) {
                    final Chat chat = new Chat();
                    chat.readLegacy(in, false);
                    this.globalChat.add(chat);
                }
            }
        }
    }
    
    /**
     * Writes the layout readFields expects: per list, a group holding the size, then each
     * attribute as a column preceded by the byte 16, with sender and guild info in nested groups.
     * Fields are matched only by position, so any change to order or nesting must be made in
     * readFields too.
     */
    @Override
    public void writeFields(final GruntOutputStream out) throws IOException {
        // The same byte 16 precedes every section and every field, matching the value readFields
        // passes to nextField.
        out.write(16);
        out.beginGroup();
        // The size comes first inside the group, where readFields calls readCount.
        GruntCodec.writeInt(out, this.guildChat.size());
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeLong(out, chat.id);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            // Enums are stored as ordinals, so reordering the ChatChannel constants changes how
            // stored data is read back.
            GruntCodec.writeInt(out, chat.channel.ordinal());
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeString(out, chat.message);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            // The time is stored as epoch milliseconds from getTime.
            GruntCodec.writeLong(out, chat.time.getTime());
        }
        out.write(16);
        // Opens the sender sub-group, closed after the guildRole column.
        out.beginGroup();
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeLong(out, chat.sender.userID);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeString(out, chat.sender.name);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeLong(out, chat.sender.guildID);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeInt(out, chat.sender.level);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeInt(out, chat.sender.avatar.ordinal());
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeInt(out, chat.sender.vipLevel);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeLong(out, chat.sender.userLastActive);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeInt(out, chat.sender.guildRole.ordinal());
        }
        // Closes the sender group before the type column, at the point where readFields calls
        // endGroup.
        out.endGroup();
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeInt(out, chat.type.ordinal());
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            // All entry counts come first, as one run over every chat.
            GruntCodec.writeInt(out, chat.extra.size());
        }
        // Records, per extra map, the order its keys were written in. The value pass below then
        // writes values in exactly that order, so each value lines up with its key when read back.
        final Map<Map<ChatFlag, String>, List<ChatFlag>> guildKeyOrder = new HashMap<Map<ChatFlag, String>, List<ChatFlag>>();
        for (final Chat chat : this.guildChat) {
            guildKeyOrder.put(chat.extra, new ArrayList<ChatFlag>());
            for (final ChatFlag key : chat.extra.keySet()) {
                // Key ordinals for every chat are written back to back, chat after chat, before
                // any value.
                GruntCodec.writeInt(out, key.ordinal());
                guildKeyOrder.get(chat.extra).add(key);
            }
        }
        // Values follow as a separate run, using each chat's recorded key order.
        for (final Chat chat : this.guildChat) {
            for (final ChatFlag mapKey : guildKeyOrder.get(chat.extra)) {
                GruntCodec.writeString(out, chat.extra.get(mapKey));
            }
        }
        out.write(16);
        // Opens the guild info sub-group with guildID, name and charm columns.
        out.beginGroup();
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeLong(out, chat.guild.guildID);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeString(out, chat.guild.name);
        }
        out.write(16);
        for (final Chat chat : this.guildChat) {
            GruntCodec.writeInt(out, chat.guild.charm.ordinal());
        }
        // Closes the guild info group. The next endGroup closes the whole guild section.
        out.endGroup();
        out.endGroup();
        // The global section repeats the same layout for globalChat.
        out.write(16);
        out.beginGroup();
        GruntCodec.writeInt(out, this.globalChat.size());
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeLong(out, chat.id);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.channel.ordinal());
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeString(out, chat.message);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeLong(out, chat.time.getTime());
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeLong(out, chat.sender.userID);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeString(out, chat.sender.name);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeLong(out, chat.sender.guildID);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.sender.level);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.sender.avatar.ordinal());
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.sender.vipLevel);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeLong(out, chat.sender.userLastActive);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.sender.guildRole.ordinal());
        }
        out.endGroup();
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.type.ordinal());
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.extra.size());
        }
        // The same key-order bookkeeping is applied to the global chats' extra maps.
        final Map<Map<ChatFlag, String>, List<ChatFlag>> globalKeyOrder = new HashMap<Map<ChatFlag, String>, List<ChatFlag>>();
        for (final Chat chat : this.globalChat) {
            globalKeyOrder.put(chat.extra, new ArrayList<ChatFlag>());
            for (final ChatFlag key : chat.extra.keySet()) {
                GruntCodec.writeInt(out, key.ordinal());
                globalKeyOrder.get(chat.extra).add(key);
            }
        }
        for (final Chat chat : this.globalChat) {
            for (final ChatFlag mapKey : globalKeyOrder.get(chat.extra)) {
                GruntCodec.writeString(out, chat.extra.get(mapKey));
            }
        }
        out.write(16);
        out.beginGroup();
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeLong(out, chat.guild.guildID);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeString(out, chat.guild.name);
        }
        out.write(16);
        for (final Chat chat : this.globalChat) {
            GruntCodec.writeInt(out, chat.guild.charm.ordinal());
        }
        out.endGroup();
        // Closes the global section group, balancing the beginGroup after its marker.
        out.endGroup();
    }
    
    /**
     * Reads a list size and rejects it if it is negative or larger than the number of bytes still
     * available. For example, a count of 500 with 40 bytes left throws IOException. Both readers
     * use the result directly as an ArrayList capacity and loop bound.
     */
    private static int readCount(final GruntInputStream in) throws IOException {
        final int count = GruntCodec.readInt(in);
        if (count < 0 || count > in.available()) {
            throw new IOException("Invalid element count " + count);
        }
        return count;
    }
    
    /**
     * Writes the legacy layout readLegacy expects: marker 42, the guild size, each Chat's own
     * legacy encoding, then marker 42, the global size and the global chats. The second marker is
     * always written, so readLegacy always finds the global section in this output.
     */
    @Override
    public void writeLegacy(final GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.guildChat.size());
        for (final Chat chat : this.guildChat) {
            chat.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.globalChat.size());
        for (final Chat chat : this.globalChat) {
            chat.writeLegacy(out);
        }
    }
    
    @Override
    public String toString() {
        // Relies on the lists' toString, which prints each Chat through its own toString.
        final String guildPart = "guildChat=" + this.guildChat;
        final String globalPart = ", globalChat=" + this.globalChat;
        return "SocialHistory [" + guildPart + globalPart + "]";
    }
}
