/*
 * Holds a list of Reward entries and moves it to and from a stream in two layouts. The stream
 * constructor chooses the layout from a leading version byte. A byte of 43 selects the column
 * layout that readFields reads, and a byte of 42 followed by three zero bytes selects the older
 * row layout that readLegacy reads. writeFields and writeLegacy produce those same two layouts, so
 * each writer must change together with its reader.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NodeReward extends GruntMessage {

    /**
     * Starts empty, so a message built without input, or from an empty stream, still has a usable
     * list. Both readers replace this list with a new one rather than appending to it.
     */
    public List<Reward> rewardDrops = new ArrayList<Reward>(0);

    public NodeReward() {
        super("NodeReward1");
    }

    public NodeReward(GruntInputStream input) throws IOException {
        super("NodeReward1", input);
        // An empty stream is taken as a valid message with no rewards and marked as version 1.
        if (input.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            final int version = input.read();
            if (version == 42) {
                // The && short-circuits, so reading stops at the first non-zero byte. Only when
                // all three bytes are zero is the row body read, and readLegacy is told that the
                // marker has already been consumed.
                final boolean legacyHeader = input.read() == 0 && input.read() == 0 && input.read() == 0;
                if (legacyHeader) {
                    setVersion(GruntVersion.V1);
                    readLegacy(input, true);
                }
            } else if (version == 43) {
                readFields(input);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + version + "'");
            } 
        } 
    }

    /**
     * Reads the column layout. The reward count comes first, then one column each for item types,
     * currency types and amounts. Input that ends after any column leaves the remaining fields at
     * their Reward defaults. Returns false when nextField signals RETURN.
     */
    protected boolean readFields(GruntInputStream input) throws IOException {
        // If the stream runs out at this check, or at any later column check, reading stops and
        // keeps whatever has been filled in so far.
        if (input.available() == 0) { return true; }
        switch (nextField(16, input)) {
            case READ: { break; }
            case RETURN: { return false; }
            default: { return true; }
        }
        input.beginGroup();
        // The count is checked before the list is sized, so a corrupt or negative count fails with
        // IOException instead of allocating a huge list. Rewards are created with their defaults
        // first, because each later column sets one field across all of them.
        final int count = checkCount(GruntCodec.readInt(input), input);
        rewardDrops = new ArrayList<Reward>(count);
        for (int i = 0; i < count; ++i) {
            final Reward reward = new Reward();
            rewardDrops.add(reward);
        }
        // rewardDrops.itemTypes
        do {
            // Each column sits in a do/while(false) so that break can skip it and move on to the
            // next column. For two rewards, the stream holds tag 16 and count 2, then tag 16 with
            // two item ordinals, tag 16 with two currency ordinals, and tag 16 with two amounts.
            if (input.available() == 0) { break; }
            switch (nextField(16, input)) {
                case READ: {
                    for (final Reward reward : rewardDrops) {
                        final int ordinal = GruntCodec.readInt(input);
                        // An ordinal outside the enum's range falls back to DEFAULT instead of
                        // throwing. If getCachedValues had 3 entries, both 3 and -1 would give
                        // ItemType.DEFAULT.
                        reward.itemType = (ordinal >= 0 && ordinal < ItemType.getCachedValues().length)
                                ? ItemType.getCachedValues()[ordinal] :  ItemType.DEFAULT;
                    }
                    break;
                }
                case RETURN: { return false; }
                default: { break; }
            }
            break;
        } while (false);
        // rewardDrops.currencyTypes
        do {
            if (input.available() == 0) { break; }
            switch (nextField(16, input)) {
                case READ: {
                    for (final Reward reward : rewardDrops) {
                        final int ordinal = GruntCodec.readInt(input);
                        reward.currency = (ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length)
                                ? CurrencyType.getCachedValues()[ordinal] :  CurrencyType.DEFAULT;
                    }
                    break;
                }
                case RETURN: { return false; }
                default: { break; }
            }
            break;
        } while (false);
        // rewardDrops.amounts
        do {
            if (input.available() == 0) { break; }
            switch (nextField(16, input)) {
                case READ: {
                    for (final Reward reward : rewardDrops) {
                        reward.amount = GruntCodec.readInt(input);
                    }
                    break;
                }
                case RETURN: { return false; }
                default: { break; }
            }
            break;
        } while (false);
        input.endGroup();
        return true;
    }

    /** Reads the old row format; headerRead means the 42 marker was already consumed. */
    protected void readLegacy(GruntInputStream input, boolean headerRead) throws IOException {
        // When headerRead is false, the stream must be non-empty and start with the int 42.
        // Otherwise nothing is read and rewardDrops keeps its current contents.
        if (headerRead || input.available() != 0 && GruntCodec.readInt(input) == 42) {
            final int count = checkCount(GruntCodec.readInt(input), input);
            rewardDrops = new ArrayList<Reward>(count);
            for (int i = 0; i < count; ++i) {
                final Reward reward = new Reward();
                // Each Reward reads its own row in place. It receives false, the same flag this
                // class uses to mean that a header is still unread.
                reward.readLegacy(input, false);
                rewardDrops.add(reward);
            }
        } 
    }

    /** Every reward takes at least one byte of the remaining input, so a larger count cannot be valid. */
    private static int checkCount(int count, GruntInputStream input) throws IOException {
        // For example, a count of 10 with only 6 bytes left is rejected, and so is any negative
        // count.
        if (count < 0 || count > input.available()) {
            throw new IOException("Invalid reward count " + count);
        }
        return count;
    }

    @Override
    public void writeFields(GruntOutputStream output) throws IOException {
        // Tag 16 is written before the group and before each column, and it is the value
        // readFields passes to nextField. The column order here must match the order in which
        // readFields reads.
        output.write(16);
        output.beginGroup();
        GruntCodec.writeInt(output, rewardDrops.size());
        output.write(16);
        for (Reward reward : rewardDrops) {
            GruntCodec.writeInt(output, reward.itemType.ordinal());
        }
        output.write(16);
        for (Reward reward : rewardDrops) {
            GruntCodec.writeInt(output, reward.currency.ordinal());
        }
        output.write(16);
        for (Reward reward : rewardDrops) {
            GruntCodec.writeInt(output, reward.amount);
        }
        output.endGroup();
    }

    @Override
    public void writeLegacy(GruntOutputStream output) throws IOException {
        // Writes the 42 marker as an int, then the count, then one row per reward. This matches
        // what readLegacy expects when headerRead is false.
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, rewardDrops.size());
        for (Reward reward : rewardDrops) {
            reward.writeLegacy(output);
        }
    }

    @Override
    public String toString() {
        java.lang.StringBuilder sb = new java.lang.StringBuilder("rewardDrops=");
        sb.append(rewardDrops);
        return "NodeReward [" + sb.toString() + "]";
    }
}
