package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import java.io.IOException;

/**
 * Boot snapshot decoded from a MessageInputStream; each field starts at a non-null default so a
 * field missing from the stream leaves a usable value rather than null.
 */
public class BootData extends GruntMessage {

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
    protected boolean readRecord(GruntInputStream input) throws IOException {
        // An empty stream skips the whole record and keeps the UserInfo set at construction.
        if (input.available() != 0) {
            // The same first argument, 16, is passed to nextField for every field at every nesting
            // level in this class.
            switch (nextField(16, input)) {
                case READ:
                    // beginNested and endNested must stay paired; an early RETURN exits without
                    // calling endNested.
                    input.beginGroup();
                    // Replaces the header only once the record is present, so the fields below
                    // start from a fresh UserInfo's values rather than from an earlier read.
                    this.header = new UserInfo();
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                input.beginGroup();
                                // The nested basic info is rebuilt in the same way; if this slot
                                // is absent, basicInfo stays whatever the new UserInfo holds.
                                this.header.basicInfo = new BasicUserInfo();
                                // Each optional field checks available() first, so a stream that
                                // ends early just leaves the remaining fields at their defaults.
                                if (input.available() != 0) {
                                    switch (nextField(16, input)) {
                                        case READ:
                                            this.header.basicInfo.userID = GruntCodec.readLong(input);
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
                                            this.header.basicInfo.name = GruntCodec.readString(input);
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
                                            this.header.basicInfo.userLastActive = GruntCodec.readLong(input);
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
                                            this.header.basicInfo.teamLevel = GruntCodec.readInt(input);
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
                                                int ordinal = GruntCodec.readInt(input);
                                                // Bounds check guards the array index, so a negative
                                                // or too-large ordinal such as -1 or values().length
                                                // becomes DEFAULT instead of throwing.
                                                this.header.basicInfo.avatar = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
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
                                            this.header.basicInfo.vIPLevel = GruntCodec.readInt(input);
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
                                            this.header.basicInfo.guildID = GruntCodec.readLong(input);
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
                                                int ordinal = GruntCodec.readInt(input);
                                                // Same guard as the avatar ordinal, falling back to
                                                // MEMBER for out-of-range values.
                                                this.header.basicInfo.guildRole = ordinal >= 0 && ordinal < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[ordinal] : GuildRole.MEMBER;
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
                                input.endGroup();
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
                                this.header.points = GruntCodec.readInt(input);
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
                                this.header.title = GruntCodec.readLong(input);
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
                                this.header.slogan = GruntCodec.readLong(input);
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
                                this.header.score = GruntCodec.readInt(input);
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
                                this.header.rank = GruntCodec.readInt(input);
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
                                this.header.wins = GruntCodec.readInt(input);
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
                                this.header.losses = GruntCodec.readInt(input);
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
                                this.header.draws = GruntCodec.readInt(input);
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
                                this.header.streak = GruntCodec.readInt(input);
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
                                this.header.highestRank = GruntCodec.readInt(input);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // Closes the header scope opened above; reached only when no inner field
                    // returned RETURN.
                    input.endGroup();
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
    protected boolean readStats(GruntInputStream input) throws IOException {
        // Stays false so that every RETURN branch reports failure; the success path returns the
        // literal true.
        boolean result = false;
        // With nothing available the existing inventory is kept and the method still returns true.
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    input.beginGroup();
                    // A fresh Inventory is created only once the record is present, so fields
                    // absent from the stream keep a new Inventory's defaults.
                    inventory = new Inventory();
                    if (input.available() != 0) {
                        switch (nextField(16, input)) {
                            case READ:
                                inventory.coins = GruntCodec.readString(input);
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
                                inventory.gems = GruntCodec.readLong(input);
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
                                inventory.energy = GruntCodec.readString(input);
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
                                inventory.tickets = GruntCodec.readString(input);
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
                                inventory.keys = GruntCodec.readString(input);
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
                                inventory.shards = GruntCodec.readString(input);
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
                                inventory.tokens = GruntCodec.readString(input);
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
                                inventory.potions = GruntCodec.readString(input);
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
                                inventory.badges = GruntCodec.readString(input);
                                break;
                            case RETURN:
                                return result;
                            default:
                                break;
                        }
                    }
                    // Must match the beginNested above; skipped only on the early-return paths.
                    input.endGroup();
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
