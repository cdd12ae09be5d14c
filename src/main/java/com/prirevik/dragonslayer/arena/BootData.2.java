package com.prirevik.dragonslayer.arena;

import com.prirevik.common.messaging.Message;
import com.prirevik.common.messaging.io.FieldReader;
import com.prirevik.common.messaging.io.MessageInputStream;
import java.io.IOException;

/**
 * Boot snapshot decoded from a MessageInputStream; each field starts at a non-null default so a
 * field missing from the stream leaves a usable value rather than null.
 */
public class BootData extends Message {

    public Long revision = 0L;

    public UserInfo header = new UserInfo();

    public Inventory inventory = new Inventory();

    public ChestDrops progress = new ChestDrops();

    /**
     * Reads the header record, a UserInfo with a nested BasicUserInfo. Fields are read strictly in
     * the order listed; reordering any block changes which wire slot feeds which field. Returns
     * false as soon as nextField reports RETURN, and true otherwise, including when the stream is
     * already empty.
     */
    protected boolean readRecord(MessageInputStream input) throws IOException {
        // An empty stream skips the whole record and keeps the UserInfo set at construction.
        if (input.available() != 0) {
            // The same first argument, 16, is passed to nextField for every field at every nesting
            // level in this class.
            switch (nextField(16, input)) {
                case READ:
                    // beginNested and endNested must stay paired; an early RETURN exits without
                    // calling endNested.
                    input.beginNested();
                    // Replaces the header only once the record is present, so the fields below
                    // start from a fresh UserInfo's values rather than from an earlier read.
                    this.header = new UserInfo();
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                input.beginNested();
                                // The nested basic info is rebuilt in the same way; if this slot
                                // is absent, basicInfo stays whatever the new UserInfo holds.
                                this.header.basicInfo = new BasicUserInfo();
                                // Each optional field checks available() first, so a stream that
                                // ends early just leaves the remaining fields at their defaults.
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.userID = FieldReader.readLong(input);
                                            break;
                                        // RETURN aborts the whole read with false, leaving header
                                        // partly filled.
                                        case RETURN:
                                            return false;
                                        // Any other nextField result skips this slot and moves on
                                        // to the next field.
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.name = FieldReader.readString(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.userLastActive = FieldReader.readLong(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.teamLevel = FieldReader.readInt(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            {
                                                // Unknown ordinals fall back to the default unit type
                                                int ordinal = FieldReader.readInt(input);
                                                // Bounds check guards the array index, so a negative
                                                // or too-large ordinal such as -1 or values().length
                                                // becomes DEFAULT instead of throwing.
                                                this.header.basicInfo.avatar = ordinal >= 0 && ordinal < UnitType.getValues().length ? UnitType.getValues()[ordinal] : UnitType.DEFAULT;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.vIPLevel = FieldReader.readInt(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.guildID = FieldReader.readLong(input);
                                            break;
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            {
                                                // Unknown ordinals fall back to a plain member role
                                                int ordinal = FieldReader.readInt(input);
                                                // Same guard as the avatar ordinal, falling back to
                                                // MEMBER for out-of-range values.
                                                this.header.basicInfo.guildRole = ordinal >= 0 && ordinal < GuildRole.getValues().length ? GuildRole.getValues()[ordinal] : GuildRole.MEMBER;
                                                break;
                                            }
                                        case RETURN:
                                            return false;
                                        default:
                                            break;
                                    }
                                }
                                // Closes the basicInfo scope before the remaining UserInfo fields,
                                // which belong to the outer record.
                                input.endNested();
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // These UserInfo fields are read in this fixed sequence after basicInfo; each
                    // is independently optional.
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.points = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.title = FieldReader.readLong(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.slogan = FieldReader.readLong(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.score = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.rank = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.wins = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.losses = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.draws = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.streak = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                this.header.highestRank = FieldReader.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the header scope opened above; reached only when no inner field
                    // returned RETURN.
                    input.endNested();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        // True means the record was read or absent, not that every field was present.
        return true;
    }

    /**
     * Reads the inventory record in the same nextField pattern as readRecord. Coins, energy,
     * tickets, keys, shards, tokens, potions and badges are read as strings; only gems is read as
     * a long, so a new field must match the reader used by the writer for its slot.
     */
    protected boolean readStats(MessageInputStream input) throws IOException {
        // Stays false so that every RETURN branch reports failure; the success path returns the
        // literal true.
        boolean result = false;
        // With nothing available the existing inventory is kept and the method still returns true.
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.beginNested();
                    // A fresh Inventory is created only once the record is present, so fields
                    // absent from the stream keep a new Inventory's defaults.
                    inventory = new Inventory();
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.coins = FieldReader.readString(input);
                                break;
                            case RETURN:
                                // Aborts with false inside the nested scope without calling
                                // endNested; inventory may be partly filled.
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                // The one numeric slot in this record; reading it with readString
                                // would misalign every later field.
                                inventory.gems = FieldReader.readLong(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.energy = FieldReader.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.tickets = FieldReader.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.keys = FieldReader.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.shards = FieldReader.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.tokens = FieldReader.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.potions = FieldReader.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.badges = FieldReader.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    // Must match the beginNested above; skipped only on the early-return paths.
                    input.endNested();
                    break;
                case RETURN:
                    return result;
                default:
                    break;
            }
        }
        // Reached when the record was fully read or absent.
        return true;
    }
}
