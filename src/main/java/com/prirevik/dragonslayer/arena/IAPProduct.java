/*
 * Describes one in-app store product: a product ID string, four int amounts and a UnitKind tag. It
 * converts these between objects and two byte layouts chosen by the leading byte that the stream
 * constructor reads. readColumns reads six tagged columns in field order: productId, diamonds,
 * bonusDiamonds, vipTickets, bonusVipTickets and tag. If the input runs out, the fields not yet
 * reached keep their defaults. readLegacy reads the same six fields, each behind an int 42 marker.
 * IAPProducts uses the column reader and writer on a flat list of products taken from many
 * messages at once.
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
 * One product of the in-app store: what it costs and what it gives.
 */
public class IAPProduct extends GruntMessage {

    public String productId = "";
    public Integer diamonds = 0;
    public Integer bonusDiamonds = 0;
    public Integer vipTickets = 0;
    public Integer bonusVipTickets = 0;
    /**
     * NONE is the default here and also the decoded value of any unknown ordinal.
     */
    public UnitKind tag = UnitKind.NONE;

    public IAPProduct() {
        super("IAPProduct1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public IAPProduct(GruntInputStream in) throws IOException {
        super("IAPProduct1", in);
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            int format = in.read();
            if (format == 42) {
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else if (format == 43) {
                readFields(in);
            } else {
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
    boolean readColumns(List<IAPProduct> items, GruntInputStream in) throws IOException {
        // For two products the body reads: tag 16, then productId of A and of B; tag 16, then
        // diamonds of A and of B; and so on through the six columns. Each column therefore holds
        // one value per row.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (IAPProduct item : items) {
                // Strings are read through GruntCodec, the same codec writeColumns uses.
                item.productId = GruntCodec.readString(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (IAPProduct item : items) {
                item.diamonds = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        // Stopping between columns is allowed: if the input ends here, productId and diamonds are
        // set and the last four fields keep their defaults.
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (IAPProduct item : items) {
                item.bonusDiamonds = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (IAPProduct item : items) {
                item.vipTickets = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (IAPProduct item : items) {
                item.bonusVipTickets = GruntCodec.readInt(in);
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            for (IAPProduct item : items) {
                int ordinal = GruntCodec.readInt(in);
                // An ordinal below 0 or past the last UnitKind constant decodes to NONE.
                item.tag = ordinal >= 0 && ordinal < UnitKind.getCachedValues().length ? UnitKind.getCachedValues()[ordinal] : UnitKind.NONE;
            }
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<IAPProduct> items, GruntOutputStream out) throws IOException {
        // The six columns are written in the order the reader's switches expect; adding a field
        // means adding a column at the same position on both sides.
        out.write(16);
        for (IAPProduct item : items) {
            GruntCodec.writeString(out, item.productId);
        }
        out.write(16);
        for (IAPProduct item : items) {
            GruntCodec.writeInt(out, item.diamonds);
        }
        out.write(16);
        for (IAPProduct item : items) {
            GruntCodec.writeInt(out, item.bonusDiamonds);
        }
        out.write(16);
        for (IAPProduct item : items) {
            GruntCodec.writeInt(out, item.vipTickets);
        }
        out.write(16);
        for (IAPProduct item : items) {
            GruntCodec.writeInt(out, item.bonusVipTickets);
        }
        out.write(16);
        for (IAPProduct item : items) {
            GruntCodec.writeInt(out, item.tag.ordinal());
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
        if (!markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42)) return;
        // The first field needs no marker check of its own; the guard above covers it when the
        // marker is still unread.
        this.productId = GruntCodec.readString(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.diamonds = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.bonusDiamonds = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.vipTickets = GruntCodec.readInt(in);
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        this.bonusVipTickets = GruntCodec.readInt(in);
        // The tag is the last field, so a missing marker here leaves only tag at NONE.
        if (in.available() == 0 || GruntCodec.readInt(in) != 42) return;
        {
            int ordinal = GruntCodec.readInt(in);
            this.tag = ordinal >= 0 && ordinal < UnitKind.getCachedValues().length ? UnitKind.getCachedValues()[ordinal] : UnitKind.NONE;
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Six marker and value pairs, in the same field order as the tagged columns.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeString(out, this.productId);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.diamonds);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.bonusDiamonds);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.vipTickets);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.bonusVipTickets);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.tag.ordinal());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The fields appear in the same order as on the wire.
        sb.append("productId=").append(this.productId);
        sb.append(", diamonds=").append(this.diamonds);
        sb.append(", bonusDiamonds=").append(this.bonusDiamonds);
        sb.append(", vipTickets=").append(this.vipTickets);
        sb.append(", bonusVipTickets=").append(this.bonusVipTickets);
        sb.append(", tag=").append(this.tag);
        return "IAPProduct [" + sb.toString() + "]";
    }
}
