/*
 * Holds extra arena league data and converts it to and from a byte stream: a list of member IDs,
 * an old flag, promotion and demotion end times, a received-member count and an old time. The
 * stream constructor reads a version byte and dispatches to readLegacy for 42 or readFields for
 * 43. writeFields and writeLegacy write the six fields in the order those readers consume them.
 * Every field gets a default first, so an empty stream, a failed header check or an early end of
 * data leaves the remaining fields at false or 0 and members empty.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.util.ArrayList;
import java.util.Iterator;

public class ArenaLeagueExtra extends GruntMessage {
    public java.util.List<java.lang.Long> members;
    public java.lang.Boolean old;
    public java.lang.Long nextPromotionEndTime;
    public java.lang.Integer membersReceived;
    public java.lang.Long nextDemotionEndTime;
    public java.lang.Long oldTime;
    public ArenaLeagueExtra(GruntInputStream input) throws java.io.IOException {
        super("ArenaLeagueExtra1", input);
        this.members = new ArrayList(0);
        this.old = Boolean.valueOf(false);
        this.nextPromotionEndTime = Long.valueOf(0L);
        this.membersReceived = Integer.valueOf(0);
        this.nextDemotionEndTime = Long.valueOf(0L);
        this.oldTime = Long.valueOf(0L);
        // An empty stream yields a V1 message with all defaults.
        if (input.available() == 0) {
            setVersion(GruntVersion.V1);
        }
        else {
            // 42 starts the legacy packed format, 43 the tagged field format
            int grunt_version = input.read();
            switch (grunt_version) {
                case 42:
                    {
                        // Short-circuit evaluation stops at the first non-zero byte. In that case
                        // no fields are read and no version is set.
                        if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
                            setVersion(GruntVersion.V1);
                            this.readLegacy(input, true);
                        }
                        break;
                    }
                case 43:
                    {
                        this.readFields(input);
                        break;
                    }
                default:
                    throw new RuntimeException("Incompatable grunt version '"+grunt_version+"'");
            }
        }
    }
    /**
     * Reads the six fields in fixed order. Stops with false when nextField reports RETURN, and
     * returns true when all fields are read or the input ends, so a truncated stream fills only a
     * leading run of fields.
     */
    protected boolean readFields(GruntInputStream input) throws java.io.IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    int membersSize = GruntCodec.readInt(input);
                    // Capacity is bounded by the bytes available and by zero. For example, a count
                    // of 500 with 16 bytes left reserves 16 slots, but the loop still tries to
                    // read membersSize longs.
                    this.members = new ArrayList(Math.max(0, Math.min(membersSize, input.available())));
                    for (int i = 0; i < membersSize; i++) {
                        java.lang.Long membersValue = GruntCodec.readLong(input);
                        this.members.add(membersValue);
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.old = GruntCodec.readBoolean(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.nextPromotionEndTime = GruntCodec.readLong(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    // membersReceived is read independently of the members list size, and nothing
                    // here keeps the two consistent.
                    this.membersReceived = GruntCodec.readInt(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.nextDemotionEndTime = GruntCodec.readLong(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.oldTime = GruntCodec.readLong(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }
    protected void readLegacy(GruntInputStream input, boolean requiresKey) throws java.io.IOException {
        // With requiresKey true, the member list is read with no leading 42 key, because the
        // constructor already consumed the header. Each later field needs an int 42 first. Because
        // the checks are nested, one absent key skips every field after it.
        if (requiresKey || input.available() != 0 && GruntCodec.readInt(input) == 42) {
            int membersSize = GruntCodec.readInt(input);
            this.members = new ArrayList(Math.max(0, Math.min(membersSize, input.available())));
            // A negative membersSize makes this loop read nothing and leaves an empty list.
            for (int i = 0; i < membersSize; i++) {
                java.lang.Long membersValue = GruntCodec.readLong(input);
                this.members.add(membersValue);
            }
            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                this.old = GruntCodec.readBoolean(input);
                if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                    this.nextPromotionEndTime = GruntCodec.readLong(input);
                    if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                        this.membersReceived = GruntCodec.readInt(input);
                        if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                            this.nextDemotionEndTime = GruntCodec.readLong(input);
                            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                                this.oldTime = GruntCodec.readLong(input);
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void writeFields(GruntOutputStream output) throws java.io.IOException {
        // Each field is preceded by the tag byte 16 that readFields passes to nextField. Unboxing
        // a null member, flag, count or time throws NullPointerException.
        output.write(16);
        // The member count comes first so the reader knows how many longs follow.
        GruntCodec.writeInt(output, this.members.size());
        {
            Iterator membersIterator = members.iterator();
            while (membersIterator.hasNext()) {
                java.lang.Long member = (java.lang.Long) membersIterator.next();
                GruntCodec.writeLong(output, member.longValue());
            }
        }
        output.write(16);
        GruntCodec.writeBoolean(output, this.old.booleanValue());
        output.write(16);
        GruntCodec.writeLong(output, this.nextPromotionEndTime.longValue());
        output.write(16);
        GruntCodec.writeInt(output, this.membersReceived.intValue());
        output.write(16);
        GruntCodec.writeLong(output, this.nextDemotionEndTime.longValue());
        output.write(16);
        GruntCodec.writeLong(output, this.oldTime.longValue());
    }
    @Override
    public void writeLegacy(GruntOutputStream output) throws java.io.IOException {
        // readLegacy checks this int 42 key before every field except the first.
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.members.size());
        {
            Iterator membersIterator = members.iterator();
            while (membersIterator.hasNext()) {
                java.lang.Long member = (java.lang.Long) membersIterator.next();
                GruntCodec.writeLong(output, member.longValue());
            }
        }
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeBoolean(output, this.old.booleanValue());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeLong(output, this.nextPromotionEndTime.longValue());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.membersReceived.intValue());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeLong(output, this.nextDemotionEndTime.longValue());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeLong(output, this.oldTime.longValue());
    }
    /**
     * Builds a message with the same defaults the stream constructor starts from, ready to be
     * filled in and written.
     */
    public ArenaLeagueExtra() {
        super("ArenaLeagueExtra1");
        this.members = new ArrayList(0);
        this.old = Boolean.valueOf(false);
        this.nextPromotionEndTime = Long.valueOf(0L);
        this.membersReceived = Integer.valueOf(0);
        this.nextDemotionEndTime = Long.valueOf(0L);
        this.oldTime = Long.valueOf(0L);
    }
    @Override
    public java.lang.String toString() {
        return "ArenaLeagueExtra [members="+this.members+", old="+this.old+", nextPromotionEndTime="+this.nextPromotionEndTime+", membersReceived="+this.membersReceived+", nextDemotionEndTime="+this.nextDemotionEndTime+", oldTime="+this.oldTime+"]";
    }
}
