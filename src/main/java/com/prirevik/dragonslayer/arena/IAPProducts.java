/*
 * Holds the list of store products and converts it between objects and two byte layouts, chosen by
 * the leading byte that the stream constructor reads. In the tagged layout, readColumns reads one
 * product count per row inside a group. It then builds empty IAPProduct objects and passes them
 * all as one flat list to IAPProduct.readColumns, which fills them column by column. In the inline
 * layout, readLegacy reads a bounded count and then each product's own inline form. writeColumns
 * and writeLegacy produce exactly what these readers consume.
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
 * The products of the in-app store.
 */
public class IAPProducts extends GruntMessage {

    /**
     * Starts empty rather than null; both readers replace the list instead of adding to it.
     */
    public List<IAPProduct> products = new ArrayList<IAPProduct>(0);

    public IAPProducts() {
        super("IAPProducts1");
    }

    /**
     * Reads the body after the type name: an empty body keeps the defaults at version V1, 42 and
     * three zero bytes start the inline layout, 43 the tagged layout; any other byte throws.
     */
    public IAPProducts(GruntInputStream in) throws IOException {
        super("IAPProducts1", in);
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
    boolean readColumns(List<IAPProducts> items, GruntInputStream in) throws IOException {
        if (in.available() == 0) return true;
        switch (nextField(16, in)) {
        case READ: {
            in.beginGroup();
            // One count per row, consumed in order through index below.
            List<Integer> counts = readCounts(items.size(), in, "product");
            List<IAPProduct> values = new ArrayList<IAPProduct>();
            int index = 0;
            for (IAPProducts item : items) {
                // Each row gets a new list sized to its count, so anything it held before is
                // dropped.
                item.products = new ArrayList<IAPProduct>(counts.get(index));
                for (int i = 0, count = counts.get(index++); i < count; i++) {
                    IAPProduct value = new IAPProduct();
                    item.products.add(value);
                    values.add(value);
                }
            }
            // The nested reader fills all products of all rows together. With counts [1, 2], each
            // of the six product columns holds three values: the first for row 0's product and the
            // next two for row 1's products.
            if (!new IAPProduct().readColumns(values, in)) return false;
            in.endGroup();
            break;
        }
        case RETURN: return false;
        default: break;
        }
        return true;
    }

    /** Writes the columns readColumns reads, in the same order. */
    static void writeColumns(List<IAPProducts> items, GruntOutputStream out) throws IOException {
        out.write(16);
        out.beginGroup();
        // Counts for every row come before any product column, matching the read side, which needs
        // them to build the flat list.
        for (IAPProducts item : items) GruntCodec.writeInt(out, item.products.size());
        List<IAPProduct> productsValues = new ArrayList<IAPProduct>();
        // Rows are flattened in order so the product columns line up with the counts written
        // above.
        for (IAPProducts item : items) productsValues.addAll(item.products);
        IAPProduct.writeColumns(productsValues, out);
        out.endGroup();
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
        {
            int count = GruntCodec.readInt(in);
            // A negative count, or one above the bytes left, throws before the list is allocated,
            // so the capacity given below never exceeds the remaining input.
            if (count < 0 || count > in.available()) throw new IOException("Invalid product count " + count);
            this.products = new ArrayList<IAPProduct>(count);
            for (int i = 0; i < count; i++) {
                IAPProduct value = new IAPProduct();
                // false because each product checks its own leading 42 marker.
                value.readLegacy(in, false);
                this.products.add(value);
            }
        }
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        GruntCodec.writeInt(out, 42);
        // The count follows the single marker; the products then follow, each in its own inline
        // form.
        GruntCodec.writeInt(out, this.products.size());
        for (IAPProduct value : this.products) {
            value.writeLegacy(out);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("products=").append(this.products);
        return "IAPProducts [" + sb.toString() + "]";
    }
}
