/*
 * Carries a player's tutorial progress: a tutorial kind, a version, and current and maximum steps.
 * The stream constructor chooses the legacy reader or the tagged field reader by the first byte,
 * and each writer emits fields in exactly the order its reader consumes them. The instance
 * initializer runs before the constructor body, so any field absent from the stream keeps its zero
 * or DEFAULT value.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;

public class TutorialAct extends GruntMessage {

    public TutorialAct() {
        super("TutorialAct1");
    }

    public TutorialAct(GruntInputStream in) throws IOException {
        super("TutorialAct1", in);
        // The initializer has already set defaults by this point, so an empty stream yields a
        // version 1 message with type DEFAULT and zeros.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 marks the legacy layout, 43 the tagged field layout
            int read = in.read();
            if (read == 42) {
                // The && stops at the first nonzero byte, so input 42, 0, 5 leaves the version
                // unset and reads no fields.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else {
                if (read != 43) {
                    // Any other first byte, such as 44, aborts construction.
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                readFields(in);
            }
        }
    }

    public TutorialType type;
    public Integer version;
    public Integer step;
    public Integer maxStep;

    /**
     * Reads up to four tagged fields in order. READ consumes a value, RETURN stops and yields
     * false, and any other result leaves the field at its default and moves on. The constructor
     * ignores the result.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ: {
                    int n = GruntCodec.readInt(in);
                    // Ordinals outside 0..15 decode to DEFAULT instead of throwing: 20 becomes
                    // DEFAULT.
                    this.type = (n >= 0 && n < TutorialType.getCachedValues().length) ? TutorialType.getCachedValues()[n] : TutorialType.DEFAULT;
                    break;
                }
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    this.version = GruntCodec.readInt(in);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    this.step = GruntCodec.readInt(in);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    this.maxStep = GruntCodec.readInt(in);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    protected void readLegacy(GruntInputStream in, boolean enforceType) throws IOException {
        // With enforceType true the first marker is not read, because the constructor already
        // consumed it. Each later field needs an int 42 before it, and the chain stops at the
        // first missing marker. A stream holding only type and version leaves step and maxStep at
        // 0.
        if (enforceType || (in.available() != 0 && GruntCodec.readInt(in) == 42)) {
            int n = GruntCodec.readInt(in);
            this.type = (n >= 0 && n < TutorialType.getCachedValues().length) ? TutorialType.getCachedValues()[n] : TutorialType.DEFAULT;
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                this.version = GruntCodec.readInt(in);
                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                    this.step = GruntCodec.readInt(in);
                    if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                        this.maxStep = GruntCodec.readInt(in);
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Each value is preceded by tag 16 and written in the order readFields expects. type is
        // sent by its ordinal, and all fields must be non-null.
        out.write(16);
        GruntCodec.writeInt(out, this.type.ordinal());
        out.write(16);
        GruntCodec.writeInt(out, this.version.intValue());
        out.write(16);
        GruntCodec.writeInt(out, this.step.intValue());
        out.write(16);
        GruntCodec.writeInt(out, this.maxStep.intValue());
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.type.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.version.intValue());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.step.intValue());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.maxStep.intValue());
    }

    @Override
    public String toString() {
        return "TutorialAct [type=" + this.type + ", version=" + this.version + ", step=" + this.step + ", maxStep=" + this.maxStep + "]";
    }

    {
        this.type = TutorialType.DEFAULT;
        this.version = this.step = this.maxStep = Integer.valueOf(0);
    }
}
