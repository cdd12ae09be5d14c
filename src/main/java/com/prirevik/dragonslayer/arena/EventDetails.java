/*
 * Holds the description of one special event as twenty-four public fields: texts, limits, a hero
 * class, timestamps, four generic integers, an id, an event type, a battle mode and a link. The
 * stream constructor reads the first body byte to choose readLegacy, with an int marker before
 * each field, or readFields, which passes a single-message list to readColumns. readColumns and
 * writeColumns lay the same fields out as columns, so a list of events can be decoded in one pass.
 * Both readers stop when input ends, so fields the sender left off keep their initializers, and
 * the field order must match across all four read and write methods.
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
 * One special event or offer: its kind, values, texts and when it runs.
 */
public class EventDetails extends GruntMessage {

    /**
     * The String fields start as "" so that any of them a short stream leaves out is never null.
     */
    public String label = "";
    public String title = "";
    public String description = "";
    public Integer maxAmount = 0;
    /**
     * Sent as its ordinal; an ordinal outside HeroClass.getCachedValues() decodes to DEFAULT. It
     * must not be null when written, since ordinal() is called on it.
     */
    public HeroClass heroClass = HeroClass.DEFAULT;
    public Boolean hidden = false;
    public String itemImage = "";
    public Integer priority = 0;
    /**
     * The six Long time fields are decoded with readLong and encoded with writeLong in both
     * layouts. Each must keep that pairing in all four methods, because the reader's call decides
     * how the bytes are taken.
     */
    public Long startTime = 0L;
    public Long endTime = 0L;
    public Long revealTime = 0L;
    public Long visibleEndTime = 0L;
    public Long lastUpdateTime = 0L;
    public Long nextResetTime = 0L;
    /**
     * Four plain integer slots whose meaning is not set here. They always travel in the order
     * value1 to value4.
     */
    public Integer value1 = 0;
    public Integer value2 = 0;
    public Integer value3 = 0;
    public Integer value4 = 0;
    public String detailText = "";
    /**
     * The id comes late in the field order, after detailText, so a sender that stops early leaves
     * it at 0.
     */
    public Integer id = 0;
    /**
     * Sent as its ordinal; an ordinal outside SpecialEventType.getCachedValues() decodes to
     * DEFAULT.
     */
    public SpecialEventType type = SpecialEventType.DEFAULT;
    /**
     * Checked against BattleMode.getValues() rather than a cached array, with CAMPAIGN as the
     * fallback for unknown ordinals.
     */
    public BattleMode mode = BattleMode.CAMPAIGN;
    public Integer playerWindowMillis = 0;
    /**
     * The last field in every layout, so it is the first one left at "" when input ends early.
     */
    public String link = "";

    public EventDetails() {
        super("SpecialEventInfo1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public EventDetails(GruntInputStream in) throws IOException {
        super("SpecialEventInfo1", in);
        // An empty body gives an event with empty texts, zero numbers and times, the default enums
        // and version V1.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // The layout is chosen by one raw byte. Example: 43 goes to readFields, 42 followed by
            // 0, 0, 0 goes to readLegacy, and any other byte throws.
            int format = in.read();
            if (format == 42) {
                // The && chain stops at the first nonzero byte. In that case no field is read and
                // the version is not set here.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    // Passing true tells readLegacy that the four bytes just checked replace its
                    // first marker, so it starts directly at label.
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                // The boolean result is not used, so a RETURN tag just leaves the remaining fields
                // at their initializers.
                readFields(in);
            } else {
                // Example: a first body byte of 0 throws with '0' in the message text.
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
    boolean readColumns(List<EventDetails> items, GruntInputStream in) throws IOException {
        // This guard repeats before every one of the twenty-four columns. A stream that ends after
        // any whole column returns true, and every later field keeps its current value.
        if (in.available() == 0) return true;
        // Tag 16 is the byte writeColumns puts before each column. READ takes one value per
        // message in list order, RETURN gives false at once, and any other result reads nothing
        // for this field here.
        switch (nextField(16, in)) {
        case READ: {
            // The list length is the only row count, so it must equal the length of the list given
            // to writeColumns. Otherwise the column boundaries no longer line up.
            for (EventDetails item : items) {
                item.label = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.title = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.description = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.maxAmount = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An ordinal outside the cached HeroClass values, such as -1, decodes to DEFAULT
                // instead of throwing.
                item.heroClass = ordinal >= 0 && ordinal < HeroClass.getCachedValues().length ? HeroClass.getCachedValues()[ordinal] : HeroClass.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.hidden = GruntCodec.readBoolean(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.itemImage = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.priority = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                // The time columns from startTime to nextResetTime each take one long per message,
                // read with readLong to match writeLong.
                item.startTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.endTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.revealTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.visibleEndTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.lastUpdateTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.nextResetTime = GruntCodec.readLong(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                // value1 to value4 are four separate columns, each with its own tag, not one
                // grouped column.
                item.value1 = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.value2 = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.value3 = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.value4 = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.detailText = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.id = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Example: with four cached SpecialEventType values, ordinal 3 maps to the fourth,
                // while 4 decodes to DEFAULT.
                item.type = ordinal >= 0 && ordinal < SpecialEventType.getCachedValues().length ? SpecialEventType.getCachedValues()[ordinal] : SpecialEventType.DEFAULT;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                int ordinal = GruntCodec.readInt(in);
                // Same bounds check as the other enums, but against BattleMode.getValues(), with
                // CAMPAIGN as the fallback.
                item.mode = ordinal >= 0 && ordinal < BattleMode.getValues().length ? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.playerWindowMillis = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (EventDetails item : items) {
                item.link = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Reaching here means all twenty-four columns were handled, or skipped by nextField,
        // without a RETURN.
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<EventDetails> items, GruntOutputStream out) throws IOException {
        // Every column is a raw tag byte written with out.write, followed by one value per
        // message. The order of the blocks is the decoding order readColumns depends on.
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeString(out, item.label);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeString(out, item.title);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeString(out, item.description);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.maxAmount);
        }
        out.write(16);
        for (EventDetails item : items) {
            // Enums go out as ordinal(), so reordering HeroClass, SpecialEventType or BattleMode
            // constants changes how stored or in-flight data decodes. A null enum field throws
            // here.
            GruntCodec.writeInt(out, item.heroClass.ordinal());
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeBoolean(out, item.hidden);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeString(out, item.itemImage);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.priority);
        }
        out.write(16);
        for (EventDetails item : items) {
            // The time fields use writeLong, matching readLong in readColumns. Writing one of them
            // as an int would misalign every later column for the reader.
            GruntCodec.writeLong(out, item.startTime);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeLong(out, item.endTime);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeLong(out, item.revealTime);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeLong(out, item.visibleEndTime);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeLong(out, item.lastUpdateTime);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeLong(out, item.nextResetTime);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.value1);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.value2);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.value3);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.value4);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeString(out, item.detailText);
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.id);
        }
        out.write(16);
        for (EventDetails item : items) {
            // The type ordinal is written just after id, matching the position readColumns reads
            // it from.
            GruntCodec.writeInt(out, item.type.ordinal());
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.mode.ordinal());
        }
        out.write(16);
        for (EventDetails item : items) {
            GruntCodec.writeInt(out, item.playerWindowMillis);
        }
        out.write(16);
        for (EventDetails item : items) {
            // The link column is written last and no end tag follows. The reader finishes when
            // input runs out or after this column.
            GruntCodec.writeString(out, item.link);
        }
    }

    /** The tagged body of one message is its columns with a single row. */
    @Override
    protected boolean readFields(GruntInputStream in) throws IOException {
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
        // With markerConsumed false, a missing or wrong first marker leaves all twenty-four fields
        // untouched.
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        this.label = GruntCodec.readString(in);
        // Each check consumes one full codec int. A value other than 42 is not pushed back, and
        // reading stops with the later fields unchanged.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.title = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.description = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.maxAmount = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            // Same range check and DEFAULT fallback as in readColumns, applied to this one
            // message.
            int ordinal = GruntCodec.readInt(in);
            this.heroClass = ordinal >= 0 && ordinal < HeroClass.getCachedValues().length ? HeroClass.getCachedValues()[ordinal] : HeroClass.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.hidden = GruntCodec.readBoolean(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.itemImage = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.priority = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // Times are read with readLong here too, so both layouts agree on the width of these six
        // fields.
        this.startTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.endTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.revealTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.visibleEndTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.lastUpdateTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.nextResetTime = GruntCodec.readLong(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.value1 = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.value2 = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.value3 = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.value4 = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.detailText = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.id = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            // The type is decoded like heroClass, falling back to SpecialEventType.DEFAULT for an
            // ordinal outside the cached values.
            this.type = ordinal >= 0 && ordinal < SpecialEventType.getCachedValues().length ? SpecialEventType.getCachedValues()[ordinal] : SpecialEventType.DEFAULT;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.mode = ordinal >= 0 && ordinal < BattleMode.getValues().length ? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
        }
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.playerWindowMillis = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        // The final field; no marker or tag follows it in this layout.
        this.link = GruntCodec.readString(in);
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Writes marker 42 before each of the twenty-four fields, in the order readLegacy checks
        // them. Enums go out as ordinals, and times go through writeLong.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.label);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.title);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.description);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.maxAmount);
        GruntCodec.writeInt(out, 42);
        // A null heroClass throws here, because ordinal() is called on it.
        GruntCodec.writeInt(out, this.heroClass.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeBoolean(out, this.hidden);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.itemImage);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.priority);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.startTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.endTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.revealTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.visibleEndTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.lastUpdateTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeLong(out, this.nextResetTime);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.value1);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.value2);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.value3);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.value4);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.detailText);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.id);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.type.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.mode.ordinal());
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.playerWindowMillis);
        GruntCodec.writeInt(out, 42);
        // The link is written last and nothing follows it, matching the point where readLegacy
        // returns.
        GruntCodec.writeString(out, this.link);
    }

    @Override
    public String toString() {
        // Appends every field in declaration order. Strings appear unquoted and times as raw long
        // values.
        StringBuilder sb = new StringBuilder();
        sb.append("label=").append(this.label);
        sb.append(", title=").append(this.title);
        sb.append(", description=").append(this.description);
        sb.append(", maxAmount=").append(this.maxAmount);
        sb.append(", heroClass=").append(this.heroClass);
        sb.append(", hidden=").append(this.hidden);
        sb.append(", itemImage=").append(this.itemImage);
        sb.append(", priority=").append(this.priority);
        sb.append(", startTime=").append(this.startTime);
        sb.append(", endTime=").append(this.endTime);
        sb.append(", revealTime=").append(this.revealTime);
        sb.append(", visibleEndTime=").append(this.visibleEndTime);
        sb.append(", lastUpdateTime=").append(this.lastUpdateTime);
        sb.append(", nextResetTime=").append(this.nextResetTime);
        sb.append(", value1=").append(this.value1);
        sb.append(", value2=").append(this.value2);
        sb.append(", value3=").append(this.value3);
        sb.append(", value4=").append(this.value4);
        sb.append(", detailText=").append(this.detailText);
        sb.append(", id=").append(this.id);
        sb.append(", type=").append(this.type);
        sb.append(", mode=").append(this.mode);
        sb.append(", playerWindowMillis=").append(this.playerWindowMillis);
        sb.append(", link=").append(this.link);
        // The label printed is the class name, not the SpecialEventInfo1 name passed to the base
        // constructor.
        return "EventDetails [" + sb.toString() + "]";
    }
}
