package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntStreams;

/**
 * Message naming the arena tier and division of a promotion, defaulting to ArenaMode.DEFAULT and
 * division 0.
 */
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
                        // A legacy header needs three zero bytes after 42; anything else leaves
                        // the defaults.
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
     * Tier then division; missing trailing fields keep defaults and RETURN ends reading with
     * false.
     */
    protected boolean readFields(GruntInputStream input) throws java.io.IOException {
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    int unclaimedArenaPromotionTierOrd = GruntStreams.readInt(input);
                    // Out-of-range tier ordinals map to ArenaMode.DEFAULT.
                    this.unclaimedArenaPromotionTier = (unclaimedArenaPromotionTierOrd >= 0 && unclaimedArenaPromotionTierOrd < ArenaMode.getValues().length ? ArenaMode.getValues()[unclaimedArenaPromotionTierOrd] : ArenaMode.DEFAULT);
                    break;
                case RETURN:
                    return false;
            }
        }
        if (input.available() != 0) {
            switch (readFieldHeader(16, input)) {
                case READ:
                    this.unclaimedArenaPromotionDivision = GruntStreams.readInt(input);
                    break;
                case RETURN:
                    return false;
            }
        }
        return true;
    }
    /**
     * The first marker is consumed by the constructor, so the tier is read directly when
     * requiresKey is true.
     */
    protected void readPacked(GruntInputStream input, boolean requiresKey) throws java.io.IOException {
        if (requiresKey || input.available() != 0 && GruntStreams.readInt(input) == 42) {
            int unclaimedArenaPromotionTierOrd = GruntStreams.readInt(input);
            this.unclaimedArenaPromotionTier = (unclaimedArenaPromotionTierOrd >= 0 && unclaimedArenaPromotionTierOrd < ArenaMode.getValues().length ? ArenaMode.getValues()[unclaimedArenaPromotionTierOrd] : ArenaMode.DEFAULT);
            if (input.available() != 0 && GruntStreams.readInt(input) == 42) {
                this.unclaimedArenaPromotionDivision = GruntStreams.readInt(input);
            }
        }
    }
    @Override
    public void writeBody(GruntOutputStream output) throws java.io.IOException {
        // Field order must match readFields, which identifies fields only by position.
        output.write(16);
        GruntStreams.writeInt(output, this.unclaimedArenaPromotionTier.ordinal());
        output.write(16);
        GruntStreams.writeInt(output, this.unclaimedArenaPromotionDivision.intValue());
    }
    @Override
    public void writeLegacy(GruntOutputStream output) throws java.io.IOException {
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeInt(output, this.unclaimedArenaPromotionTier.ordinal());
        GruntStreams.writeInt(output, 42);
        GruntStreams.writeInt(output, this.unclaimedArenaPromotionDivision.intValue());
    }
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
