/*
 * Carries an unclaimed arena demotion as a tier and a division number, and converts it to and from
 * a byte stream. The stream constructor picks legacy or tagged parsing from the first byte. The
 * two write methods emit the tier ordinal and then the division, in the order the matching reader
 * expects. Fields start at defaults, so an empty or truncated stream, or a tier ordinal outside
 * ArenaMode's values, leaves ArenaMode.DEFAULT or 0 in place.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

public class ArenaDemotion extends GruntMessage {
    public ArenaMode unclaimedArenaDemotionTier;
    public java.lang.Integer unclaimedArenaDemotionDivision;
    public ArenaDemotion(GruntInputStream input) throws java.io.IOException {
        super("ArenaDemotion1", input);
        this.unclaimedArenaDemotionTier = ArenaMode.DEFAULT;
        this.unclaimedArenaDemotionDivision = Integer.valueOf(0);
        if (input.available() == 0) {
            setVersion(GruntVersion.V1);
        }
        else {
            // 42 starts the legacy packed format, 43 the tagged field format
            int grunt_version = input.read();
            switch (grunt_version) {
                case 42:
                    {
                        // Legacy parsing runs only when the next three bytes are all zero;
                        // otherwise nothing more is read and the defaults stay.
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
     * Returns false when nextField reports RETURN before a field. Returns true when both fields
     * are read or the input ends first.
     */
    protected boolean readFields(GruntInputStream input) throws java.io.IOException {
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    int unclaimedArenaDemotionTierOrd = GruntCodec.readInt(input);
                    // Any negative ordinal, or one at or past the length of the values array, maps
                    // to ArenaMode.DEFAULT.
                    this.unclaimedArenaDemotionTier = (unclaimedArenaDemotionTierOrd >= 0 && unclaimedArenaDemotionTierOrd < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[unclaimedArenaDemotionTierOrd] : ArenaMode.DEFAULT);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (nextField(16, input)) {
                case READ:
                    this.unclaimedArenaDemotionDivision = GruntCodec.readInt(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }
    protected void readLegacy(GruntInputStream input, boolean requiresKey) throws java.io.IOException {
        // The tier is read without a key because the constructor passes requiresKey as true. The
        // division follows only after an int 42 key.
        if (requiresKey || input.available() != 0 && GruntCodec.readInt(input) == 42) {
            int unclaimedArenaDemotionTierOrd = GruntCodec.readInt(input);
            this.unclaimedArenaDemotionTier = (unclaimedArenaDemotionTierOrd >= 0 && unclaimedArenaDemotionTierOrd < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[unclaimedArenaDemotionTierOrd] : ArenaMode.DEFAULT);
            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                this.unclaimedArenaDemotionDivision = GruntCodec.readInt(input);
            }
        }
    }
    @Override
    public void writeFields(GruntOutputStream output) throws java.io.IOException {
        // The 16 tag bytes match the nextField(16, ...) checks in readFields. The tier is sent as
        // its ordinal, so reordering ArenaMode constants changes what stored messages decode to.
        output.write(16);
        GruntCodec.writeInt(output, this.unclaimedArenaDemotionTier.ordinal());
        output.write(16);
        GruntCodec.writeInt(output, this.unclaimedArenaDemotionDivision.intValue());
    }
    @Override
    public void writeLegacy(GruntOutputStream output) throws java.io.IOException {
        // Each field is preceded by an int 42, the key that readLegacy checks for every field
        // after the first.
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.unclaimedArenaDemotionTier.ordinal());
        GruntCodec.writeInt(output, 42);
        GruntCodec.writeInt(output, this.unclaimedArenaDemotionDivision.intValue());
    }
    public ArenaDemotion() {
        super("ArenaDemotion1");
        this.unclaimedArenaDemotionTier = ArenaMode.DEFAULT;
        this.unclaimedArenaDemotionDivision = Integer.valueOf(0);
    }
    @Override
    public java.lang.String toString() {
        return "ArenaDemotion [unclaimedArenaDemotionTier="+this.unclaimedArenaDemotionTier+", unclaimedArenaDemotionDivision="+this.unclaimedArenaDemotionDivision+"]";
    }
}
