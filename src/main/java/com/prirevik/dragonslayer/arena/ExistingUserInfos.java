/*
 * Holds the account entries the server reports, together with a type code and three flags, and
 * converts them to and from two wire layouts. The stream constructor chooses the layout from the
 * first byte of the body. The inline layout, handled by readLegacy and writeLegacy, puts an int 42
 * before each field. The tagged layout, handled by readFields and writeFields, goes through
 * readColumns and writeColumns, which store each field as one column across a list of messages.
 * Every reader and writer must keep the same field order: accounts, type, freeNewAccount, onBoot,
 * userInitiated.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accounts the server found for the player's device and social logins.
 */
public class ExistingUserInfos extends GruntMessage {

    /**
     * Starts empty rather than null, so a message that never had it set still writes a count of
     * zero in both layouts.
     */
    public List<AccountEntry> accounts = new ArrayList<AccountEntry>(0);
    /**
     * These defaults stay in place for any field that the readers reach after the input has run
     * out.
     */
    public Integer type = 0;
    public Boolean freeNewAccount = false;
    public Boolean onBoot = false;
    public Boolean userInitiated = false;

    public ExistingUserInfos() {
        super("ExistingUserInfos1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public ExistingUserInfos(GruntInputStream in) throws IOException {
        super("ExistingUserInfos1", in);
        // If no bytes follow the type name, nothing is read and every field keeps its default.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                // The && stops at the first non-zero byte, so in that case the remaining bytes are
                // not consumed and all fields keep their defaults.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the leading marker is already used up, so
                    // it starts directly at the account count.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                readFields(in);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + format + "'");
            }
        }
    }

    /**
     * Reads one column per field, each behind its tag, into the given messages in order; a
     * nested message's fields are columns of their own inside a group. Running out of input
     * leaves the remaining fields at their defaults; a RETURN tag gives false. Any instance can
     * do the reading: it fills the given messages, not itself.
     */
    boolean readColumns(List<ExistingUserInfos> items, GruntInputStream in) throws IOException {
        // The same check comes before every tag, so a body that ends after any column stops there
        // and returns true.
        if (in.available() == 0) return true;
        // A result other than READ or RETURN skips this field and leaves each message's value as
        // it was.
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // There is one count per message, in list order. For example, two messages with 2 and
            // 0 accounts give counts [2, 0] and a flat values list of 2 entries, both owned by the
            // first message.
            List<Integer> counts = readCounts(items.size(), in, "account");
            List<AccountEntry> values = new ArrayList<AccountEntry>();
            int index = 0;
            for (ExistingUserInfos item : items) {
                // Each new entry goes into its owner's list and into the flat list, so the single
                // call below fills every owner's entries in place.
                item.accounts = new ArrayList<AccountEntry>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    AccountEntry value = new AccountEntry();
                    item.accounts.add(value);
                    values.add(value);
                }
            }
            // The entry columns follow for all entries of all messages at once, in the order the
            // counts set them out.
            if (!new AccountEntry().readColumns(values, in)) return false;
            // Closes the group opened before the counts, so the next tag is read outside it.
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ExistingUserInfos item : items) {
                // One int per message, in the same order as items.
                item.type = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ExistingUserInfos item : items) {
                item.freeNewAccount = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ExistingUserInfos item : items) {
                item.onBoot = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (ExistingUserInfos item : items) {
                item.userInitiated = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<ExistingUserInfos> items, GruntOutputStream out) throws IOException {
        // 16 is the tag that nextField(16, in) expects. The writer emits every field, so it never
        // produces a skip or a RETURN.
        out.write(16);
        out.beginGroup();
        // All counts come first, then the columns of the entries. This matches readCounts followed
        // by AccountEntry.readColumns on the reading side.
        for (ExistingUserInfos item : items) GruntCodec.writeInt(out, item.accounts.size());
        List<AccountEntry> accountsValues = new ArrayList<AccountEntry>();
        for (ExistingUserInfos item : items) accountsValues.addAll(item.accounts);
        AccountEntry.writeColumns(accountsValues, out);
        out.endGroup();
        out.write(16);
        for (ExistingUserInfos item : items) {
            GruntCodec.writeInt(out, item.type);
        }
        out.write(16);
        for (ExistingUserInfos item : items) {
            GruntCodec.writeBoolean(out, item.freeNewAccount);
        }
        out.write(16);
        for (ExistingUserInfos item : items) {
            GruntCodec.writeBoolean(out, item.onBoot);
        }
        out.write(16);
        for (ExistingUserInfos item : items) {
            GruntCodec.writeBoolean(out, item.userInitiated);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
        // A one-element list lets the same column code handle both a single message and a batch.
        return readColumns(Collections.singletonList(this), in);
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        writeColumns(Collections.singletonList(this), out);
    }

    /**
     * Reads the inline layout, where an int 42 comes before every field; a missing marker stops
     * reading and leaves the later fields at their defaults.
     */
    @Override
    protected void readLegacy(GruntInputStream in, boolean markerConsumed) throws IOException {
        // When markerConsumed is false, a body that is empty or does not start with 42 leaves
        // every field at its default.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        {
            int count = GruntCodec.readInt(in);
            // Rejects a negative count, or one larger than the bytes left, before allocating. For
            // example, a count of 1000 with 12 bytes remaining throws an IOException.
            if (count < 0 || count > in.available()) throw new IOException("Invalid account count " + count);
            this.accounts = new ArrayList<AccountEntry>(count);
            for (int i = 0; i < count; i++) {
                AccountEntry value = new AccountEntry();
                // Passing false makes each entry read its own leading marker, because writeLegacy
                // writes no 42 between the entries.
                value.readLegacy(in, false);
                this.accounts.add(value);
            }
        }
        // Each later field needs its own 42. The first mismatch or the end of input stops reading,
        // and the rest keep their defaults.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.type = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.freeNewAccount = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.onBoot = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.userInitiated = GruntCodec.readBoolean(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // The marker is followed by the count and the entries with no further marker, which is
        // exactly what the first block of readLegacy expects.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.accounts.size());
        for (AccountEntry value : this.accounts) {
            value.writeLegacy(out);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.type);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.freeNewAccount);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.onBoot);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.userInitiated);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("accounts=").append(this.accounts);
        sb.append(", type=").append(this.type);
        sb.append(", freeNewAccount=").append(this.freeNewAccount);
        sb.append(", onBoot=").append(this.onBoot);
        sb.append(", userInitiated=").append(this.userInitiated);
        return "ExistingUserInfos [" + sb.toString() + "]";
    }
}
