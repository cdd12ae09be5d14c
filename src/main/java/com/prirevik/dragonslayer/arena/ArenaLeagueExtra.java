package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * League details; members is a list of longs and the times are stored as raw longs with 0 as
 * default.
 */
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
        if (input.available() == 0) {
            setVersion(GruntVersion.V1);
        }
        else {
            // 42 starts the legacy packed format, 43 the tagged field format
            int grunt_version = input.read();
            switch (grunt_version) {
                case 42:
                    {
                        // Only 42 followed by 0, 0, 0 counts as a legacy header; other bytes leave
                        // all defaults.
                        if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
                            setVersion(GruntVersion.V1);
                            this.readPacked(input, true);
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
     * Six fields in fixed order; reading stops at end of stream or on RETURN, leaving later fields
     * at their defaults.
     */
    protected boolean readFields(GruntInputStream input) throws java.io.IOException {
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    int membersSize = GruntStreams.readInt(input);
                    // Capacity is bounded by remaining bytes, so a negative count gives an empty
                    // list and a huge count cannot over-allocate up front.
                    this.members = new ArrayList(Math.max(0, Math.min(membersSize, input.available())));
                    for (int i = 0; i < membersSize; i++) {
                        java.lang.Long membersValue = GruntStreams.readLong(input);
                        this.members.add(membersValue);
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    this.old = GruntStreams.readBoolean(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    this.nextPromotionEndTime = GruntStreams.readLong(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    this.membersReceived = GruntStreams.readInt(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    this.nextDemotionEndTime = GruntStreams.readLong(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    this.oldTime = GruntStreams.readLong(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }
    /**
     * Each later field is read only if the next int is the 42 marker, so a truncated legacy stream
     * keeps the remaining defaults.
     */
    protected void readPacked(GruntInputStream input, boolean requiresKey) throws java.io.IOException {
        if (requiresKey || input.available() != 0 && GruntStreams.readInt(input) == 42) {
            int membersSize = GruntStreams.readInt(input);
            this.members = new ArrayList(Math.max(0, Math.min(membersSize, input.available())));
            for (int i = 0; i < membersSize; i++) {
                java.lang.Long membersValue = GruntStreams.readLong(input);
                this.members.add(membersValue);
            }
            if (input.available() != 0 && GruntStreams.readInt(input) == 42) {
                this.old = GruntStreams.readBoolean(input);
                if (input.available() != 0 && GruntStreams.readInt(input) == 42) {
                    this.nextPromotionEndTime = GruntStreams.readLong(input);
                    if (input.available() != 0 && GruntStreams.readInt(input) == 42) {
                        this.membersReceived = GruntStreams.readInt(input);
                        if (input.available() != 0 && GruntStreams.readInt(input) == 42) {
                            this.nextDemotionEndTime = GruntStreams.readLong(input);
                            if (input.available() != 0 && GruntStreams.readInt(input) == 42) {
                                this.oldTime = GruntStreams.readLong(input);
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void writeBody(GruntOutputStream output) throws java.io.IOException {
        // members is written first as a count plus longs; readers rely on this order.
        output.write(16);
        GruntStreams.writeInt(output, this.members.size());
        {
            Iterator membersIterator = members.iterator();
            while (membersIterator.hasNext()) {
                java.lang.Long member = (java.lang.Long) membersIterator.next();
                GruntStreams.writeLong(output, member.longValue());
            }
        }
        output.write(16);
        GruntStreams.writeBoolean(output, this.old.booleanValue());
        output.write(16);
        GruntStreams.writeLong(output, this.nextPromotionEndTime.longValue());
        output.write(16);
        GruntStreams.writeInt(output, this.membersReceived.intValue());
        output.write(16);
        GruntStreams.writeLong(output, this.nextDemotionEndTime.longValue());
        output.write(16);
        GruntStreams.writeLong(output, this.oldTime.longValue());
    }
    @Override
    public void writeLegacy(GruntOutputStream output) throws java.io.IOException {
        // Marker 42 precedes every field to match the checks in readPacked.
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeInt(output, this.members.size());
        {
            Iterator membersIterator = members.iterator();
            while (membersIterator.hasNext()) {
                java.lang.Long member = (java.lang.Long) membersIterator.next();
                GruntStreams.writeLong(output, member.longValue());
            }
        }
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeBoolean(output, this.old.booleanValue());
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeLong(output, this.nextPromotionEndTime.longValue());
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeInt(output, this.membersReceived.intValue());
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeLong(output, this.nextDemotionEndTime.longValue());
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeLong(output, this.oldTime.longValue());
    }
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
