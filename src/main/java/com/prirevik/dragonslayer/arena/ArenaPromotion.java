/*
 * Carries an unclaimed arena promotion, made of a tier and a division number, and converts it to
 * and from a byte stream. The stream constructor reads a version byte and dispatches to readLegacy
 * or readFields. writeFields and writeLegacy emit the tier and then the division, in the order
 * each reader expects. Defaults of ArenaMode.DEFAULT and 0 are set before parsing and survive for
 * any field the stream omits, and for a tier ordinal that is out of range.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

public class ArenaPromotion extends GruntMessage {
    public ArenaMode unclaimedArenaPromotionTier;
    public java.lang.Integer unclaimedArenaPromotionDivision;
    public ArenaPromotion(GruntInputStream input) throws java.io.IOException {
        super("ArenaPromotion1", input);
        this.unclaimedArenaPromotionTier = ArenaMode.DEFAULT;
        this.unclaimedArenaPromotionDivision = Integer.valueOf(0);
        if (input.available() == 0) {
            setVersion(GruntVersion.V1);
        }
        else {
            // 42 starts the legacy packed format, 43 the tagged field format
            int grunt_version = input.read();
            switch (grunt_version) {
                case 42:
                    {
                        // All three following bytes must be zero for the legacy reader to run. If
                        // one is not, parsing stops there, the defaults are kept and no version is
                        // set.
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
     * Returns false at the first field for which nextField reports RETURN. Returns true after both
     * fields are read or when the input runs out.
     */
    protected boolean readFields(GruntInputStream input) throws java.io.IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    int unclaimedArenaPromotionTierOrd = GruntCodec.readInt(input);
                    // Negative ordinals, and ordinals at or beyond the values length, fall back to
                    // ArenaMode.DEFAULT; for example, -3 gives DEFAULT.
                    this.unclaimedArenaPromotionTier = (unclaimedArenaPromotionTierOrd >= 0 && unclaimedArenaPromotionTierOrd < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[unclaimedArenaPromotionTierOrd] : ArenaMode.DEFAULT);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.unclaimedArenaPromotionDivision = GruntCodec.readInt(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }
    protected void readLegacy(GruntInputStream input, boolean requiresKey) throws java.io.IOException {
        // Called with requiresKey true, so the tier is read straight after the header. The
        // division is read only if an int 42 key follows.
        if (requiresKey || input.available() != 0 && GruntCodec.readInt(input) == 42) {
            int unclaimedArenaPromotionTierOrd = GruntCodec.readInt(input);
            this.unclaimedArenaPromotionTier = (unclaimedArenaPromotionTierOrd >= 0 && unclaimedArenaPromotionTierOrd < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[unclaimedArenaPromotionTierOrd] : ArenaMode.DEFAULT);
            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                this.unclaimedArenaPromotionDivision = GruntCodec.readInt(input);
            }
        }
    }
    @Override
    public void writeFields(GruntOutputStream output) throws java.io.IOException {
        // The 16 tag before each field matches the nextField(16, ...) calls. The tier travels as
        // its ordinal, so ArenaMode constants must keep their order for stored messages to decode
        // the same.
        output.write(16);
        GruntCodec.writeInt(output, this.unclaimedArenaPromotionTier.ordinal());
        output.write(16);
        GruntCodec.writeInt(output, this.unclaimedArenaPromotionDivision.intValue());
    }
    @Override
    public void writeLegacy(GruntOutputStream output) throws java.io.IOException {
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.unclaimedArenaPromotionTier.ordinal());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.unclaimedArenaPromotionDivision.intValue());
    }
    /**
     * Starts from the same defaults as the stream constructor.
     */
    public ArenaPromotion() {
        super("ArenaPromotion1");
        this.unclaimedArenaPromotionTier = ArenaMode.DEFAULT;
        this.unclaimedArenaPromotionDivision = Integer.valueOf(0);
    }
    @Override
    public java.lang.String toString() {
        return "ArenaPromotion [unclaimedArenaPromotionTier="+this.unclaimedArenaPromotionTier+", unclaimedArenaPromotionDivision="+this.unclaimedArenaPromotionDivision+"]";
    }
}
