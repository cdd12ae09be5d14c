/*
 * Carries a client performance report: a nested device and frame summary in base, per-frame
 * lengths, texture memory and battery level. The stream constructor picks the legacy reader or the
 * tagged reader from the first byte. The tagged reader decodes base as a nested group of nine
 * values in readBase, then the three top-level fields, and both writers emit the same fields in
 * the order their readers consume them. The instance initializer sets an empty base, an empty list
 * and zeros before the constructor body runs, so anything the stream omits keeps those values.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestPerfReport extends GruntMessage {

    public TestPerfReport() {
        super("TestPerfReport1");
    }

    public TestPerfReport(GruntInputStream in) throws IOException {
        super("TestPerfReport1", in);
        // An empty stream yields a version 1 report made only of initializer defaults.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 marks the legacy layout, 43 the tagged field layout
            int read = in.read();
            if (read == 42) {
                // Because && stops at the first nonzero byte, input 42, 0, 3 sets no version and
                // reads no fields.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else {
                if (read != 43) {
                    // Any first byte other than 42 or 43, such as 0, makes construction fail.
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                // The boolean result is dropped, so a RETURN signal mid-stream leaves the
                // remaining fields at their defaults without any error.
                readFields(in);
            }
        }
    }

    public FrameReport base;
    public List<Float> frameLengths;
    public Integer textureMemory;
    public Float batteryLevel;

    /**
     * Reads base first and gives up with false if readBase did. frameLengths, textureMemory and
     * batteryLevel then follow the same rule: READ decodes the value, RETURN ends with false, and
     * any other result skips it and keeps the default.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {
        if (readBase(in)) {
            if (in.available() != 0) {
                switch (nextField(16, in)) {
                    case READ: {
                        int n = GruntCodec.readInt(in);
                        // The capacity hint is n clamped between 0 and the bytes left: n = 500
                        // with 80 bytes left starts at 80. The loop still reads all n floats, and
                        // a negative n reads none and leaves an empty list.
                        this.frameLengths = new ArrayList<Float>(Math.min(Math.max(n, 0), in.available()));
                        for (int i = 0; i < n; i++)
                            this.frameLengths.add(GruntCodec.readFloat(in));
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
                        this.textureMemory = GruntCodec.readInt(in);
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
                        this.batteryLevel = GruntCodec.readFloat(in);
                        break;
                    case RETURN:
                        return false;
                    default:
                        break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * On READ it opens the group and replaces base with a new FrameReport, then reads the nine
     * values in a fixed order. A skipped value keeps FrameReport's own default, while a missing
     * group leaves the initializer's base in place. Returns false only when a RETURN was seen,
     * here or inside the group.
     */
    protected boolean readBase(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    this.base = new FrameReport();
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ:
                                this.base.buildVersion = GruntCodec.readInt(in);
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
                                this.base.deviceModel = GruntCodec.readString(in);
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
                                this.base.screenWidth = GruntCodec.readInt(in);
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
                                this.base.screenHeight = GruntCodec.readInt(in);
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
                                this.base.memorySize = GruntCodec.readInt(in);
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
                                this.base.osVersion = GruntCodec.readString(in);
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
                                this.base.cpuCores = GruntCodec.readInt(in);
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
                                this.base.gpuRenderer = GruntCodec.readString(in);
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
                                this.base.averageFps = GruntCodec.readFloat(in);
                                break;
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // endGroup is reached only when no inner field returned early.
                    in.endGroup();
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * With enforceType true the first marker check is skipped, because the constructor already
     * consumed those bytes. Base is then read by its own legacy reader, and each later field needs
     * an int 42 first. Markers are read as ints and consumed even when they are not 42, and the
     * first mismatch ends the read. For example, a stream ending after frameLengths leaves
     * textureMemory at 0 and batteryLevel at 0.0.
     */
    protected void readLegacy(GruntInputStream in, boolean enforceType) throws IOException {
        if (enforceType || (in.available() != 0 && GruntCodec.readInt(in) == 42)) {
            this.base = new FrameReport();
            this.base.readLegacy(in, false);
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                int n = GruntCodec.readInt(in);
                // This uses the same clamp as readFields: the capacity is only a hint and never
                // limits how many floats are read.
                this.frameLengths = new ArrayList<Float>(Math.min(Math.max(n, 0), in.available()));
                for (int i = 0; i < n; i++)
                    this.frameLengths.add(GruntCodec.readFloat(in));
                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                    this.textureMemory = GruntCodec.readInt(in);
                    if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                        this.batteryLevel = GruntCodec.readFloat(in);
                    }
                }
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // The outer tag 16 opens the base group, and each of its nine inner values gets its own
        // tag before endGroup. readBase expects exactly this order.
        out.write(16);
        out.beginGroup();
        out.write(16);
        // Every boxed field of base and of the report must be non-null here, since intValue,
        // floatValue and the loop's unboxing throw on null.
        GruntCodec.writeInt(out, this.base.buildVersion.intValue());
        out.write(16);
        GruntCodec.writeString(out, this.base.deviceModel);
        out.write(16);
        GruntCodec.writeInt(out, this.base.screenWidth.intValue());
        out.write(16);
        GruntCodec.writeInt(out, this.base.screenHeight.intValue());
        out.write(16);
        GruntCodec.writeInt(out, this.base.memorySize.intValue());
        out.write(16);
        GruntCodec.writeString(out, this.base.osVersion);
        out.write(16);
        GruntCodec.writeInt(out, this.base.cpuCores.intValue());
        out.write(16);
        GruntCodec.writeString(out, this.base.gpuRenderer);
        out.write(16);
        GruntCodec.writeFloat(out, this.base.averageFps.floatValue());
        out.endGroup();
        out.write(16);
        // The count precedes the floats, matching readFields, which reads that many values back.
        GruntCodec.writeInt(out, this.frameLengths.size());
        for (float frameLength : this.frameLengths) {
            GruntCodec.writeFloat(out, frameLength);
        }
        out.write(16);
        GruntCodec.writeInt(out, this.textureMemory.intValue());
        out.write(16);
        GruntCodec.writeFloat(out, this.batteryLevel.floatValue());
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Each section starts with an int 42 marker, and base writes its own fields after its
        // marker through its legacy writer.
        GruntCodec.writeInt(out, 42);
        this.base.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.frameLengths.size());
        for (float frameLength : this.frameLengths) {
            GruntCodec.writeFloat(out, frameLength);
        }
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.textureMemory.intValue());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeFloat(out, this.batteryLevel.floatValue());
    }

    @Override
    public String toString() {
        return "TestPerfReport [base=" + this.base + ", frameLengths=" + this.frameLengths + ", textureMemory=" + this.textureMemory + ", batteryLevel=" + this.batteryLevel + "]";
    }

    {
        // These defaults are in place before any reader runs, since instance initializers execute
        // right after the superclass constructor returns.
        this.base = new FrameReport();
        this.frameLengths = new ArrayList<Float>(0);
        this.textureMemory = Integer.valueOf(0);
        this.batteryLevel = Float.valueOf(0f);
    }
}
