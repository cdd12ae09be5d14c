/*
 * Holds one arena attack record (defender ID, battle result, star count and a list of hero unit
 * types) and converts it to and from a byte stream. The stream constructor reads a leading version
 * byte and passes control to readLegacy or readFields. writeFields and writeLegacy emit the same
 * four fields in the order those readers consume them, so the field order in all four methods must
 * change together. Enum values travel as ordinals, and any field the stream stops short of keeps
 * the default set before parsing.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.util.ArrayList;
import java.util.Iterator;

public class ArenaAttack extends GruntMessage {
    public java.lang.Long defendingUserID;
    public BattleResult outcome;
    public java.lang.Integer stars;
    public java.util.List<UnitType> heroes;
    public ArenaAttack(GruntInputStream input) throws java.io.IOException {
        super("ArenaAttack1", input);
        // Defaults are assigned before parsing, so every field stays non-null when the stream is
        // empty, fails its header check or ends early.
        this.defendingUserID = Long.valueOf(0L);
        this.outcome = BattleResult.RETREAT;
        this.stars = Integer.valueOf(0);
        this.heroes = new ArrayList(0);
        // An empty stream is accepted as a V1 message that carries only the defaults.
        if (input.available() == 0) {
            setVersion(GruntVersion.V1);
        }
        else {
            // 42 starts the legacy packed format, 43 the tagged field format
            int grunt_version = input.read();
            switch (grunt_version) {
                case 42:
                    {
                        // Legacy parsing runs only if the three bytes after 42 are all zero.
                        // Because && short-circuits, reading stops at the first non-zero byte, and
                        // the message then keeps its defaults with no version set.
                        if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
                            setVersion(GruntVersion.V1);
                            this.readLegacy(input, true);
                        }
                        break;
                    }
                case 43:
                    {
                        // The boolean result is ignored, so an early stop still produces a message
                        // whose remaining fields hold their defaults.
                        this.readFields(input);
                        break;
                    }
                default:
                    throw new RuntimeException("Incompatable grunt version '"+grunt_version+"'");
            }
        }
    }
    /**
     * Reads the four fields in fixed order, each guarded by the remaining input. Returns false as
     * soon as nextField reports RETURN, leaving later fields at their defaults. Returns true
     * otherwise, including when the stream simply runs out.
     */
    protected boolean readFields(GruntInputStream input) throws java.io.IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.defendingUserID = GruntCodec.readLong(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    int outcomeOrd = GruntCodec.readInt(input);
                    // An ordinal outside the values array, such as -1 or one equal to its length,
                    // becomes RETREAT instead of throwing.
                    this.outcome = (outcomeOrd >= 0 && outcomeOrd < BattleResult.getValues().length ? BattleResult.getValues()[outcomeOrd] : BattleResult.RETREAT);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.stars = GruntCodec.readInt(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    int heroesSize = GruntCodec.readInt(input);
                    // Capacity is clamped to the bytes still available and to zero. A size of
                    // 1000000 with 20 bytes left reserves 20 slots, and a negative size reserves
                    // none. The loop below still runs heroesSize times.
                    this.heroes = new ArrayList(Math.max(0, Math.min(heroesSize, input.available())));
                    for (int i = 0; i < heroesSize; i++) {
                        int heroesOrd = GruntCodec.readInt(input);
                        UnitType heroesValue = heroesOrd >= 0 && heroesOrd < UnitType.getCachedValues().length ? UnitType.getCachedValues()[heroesOrd] : UnitType.DEFAULT;
                        this.heroes.add(heroesValue);
                    }
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }
    protected void readLegacy(GruntInputStream input, boolean requiresKey) throws java.io.IOException {
        // With requiresKey true, the first field is read without a preceding 42 key, because the
        // constructor has already consumed the header. Each later field is read only if another
        // int equal to 42 comes first, so the first absent key or the end of input ends parsing.
        if (requiresKey || input.available() != 0 && GruntCodec.readInt(input) == 42) {
            this.defendingUserID = GruntCodec.readLong(input);
            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                int outcomeOrd = GruntCodec.readInt(input);
                this.outcome = (outcomeOrd >= 0 && outcomeOrd < BattleResult.getValues().length ? BattleResult.getValues()[outcomeOrd] : BattleResult.RETREAT);
                if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                    this.stars = GruntCodec.readInt(input);
                    if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                        int heroesSize = GruntCodec.readInt(input);
                        this.heroes = new ArrayList(Math.max(0, Math.min(heroesSize, input.available())));
                        for (int i = 0; i < heroesSize; i++) {
                            int heroesOrd = GruntCodec.readInt(input);
                            UnitType heroesValue = heroesOrd >= 0 && heroesOrd < UnitType.getCachedValues().length ? UnitType.getCachedValues()[heroesOrd] : UnitType.DEFAULT;
                            this.heroes.add(heroesValue);
                        }
                    }
                }
            }
        }
    }
    @Override
    public void writeFields(GruntOutputStream output) throws java.io.IOException {
        // Byte 16 precedes every field, matching the nextField(16, ...) calls in readFields.
        // Unboxing throws NullPointerException if any field has been set to null.
        output.write(16);
        GruntCodec.writeLong(output, this.defendingUserID.longValue());
        output.write(16);
        GruntCodec.writeInt(output, this.outcome.ordinal());
        output.write(16);
        GruntCodec.writeInt(output, this.stars.intValue());
        output.write(16);
        // The count is written before the ordinals so the reader knows how many ints to consume.
        GruntCodec.writeInt(output, this.heroes.size());
        {
            Iterator heroesIterator = heroes.iterator();
            while (heroesIterator.hasNext()) {
                UnitType hero = (UnitType) heroesIterator.next();
                GruntCodec.writeInt(output, hero.ordinal());
            }
        }
    }
    @Override
    public void writeLegacy(GruntOutputStream output) throws java.io.IOException {
        // Every field, including the first, is preceded by an int 42 key.
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeLong(output, this.defendingUserID.longValue());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.outcome.ordinal());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.stars.intValue());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.heroes.size());
        {
            Iterator heroesIterator = heroes.iterator();
            while (heroesIterator.hasNext()) {
                UnitType hero = (UnitType) heroesIterator.next();
                GruntCodec.writeInt(output, hero.ordinal());
            }
        }
    }
    public ArenaAttack() {
        super("ArenaAttack1");
        this.defendingUserID = Long.valueOf(0L);
        this.outcome = BattleResult.RETREAT;
        this.stars = Integer.valueOf(0);
        this.heroes = new ArrayList(0);
    }
    @Override
    public java.lang.String toString() {
        return "ArenaAttack [defendingUserID="+this.defendingUserID+", outcome="+this.outcome+", stars="+this.stars+", heroes="+this.heroes+"]";
    }
}
