/*
 * Holds three strings, a product ID, an entry point and a purchase ID, and reads or writes them in
 * two stream formats. In the tagged form, read after a leading '+', the byte 16 precedes each
 * string. In the legacy form, read after '*' and three zero bytes, the int 42 ('*') precedes each
 * one. Every field starts as the empty string and keeps it if a reader stops before reaching it.
 */
package com.prirevik.dragonslayer.arena;

public class BetaPurchase extends com.prirevik.grunt.core.GruntMessage {

    public BetaPurchase() {
        super("BetaPurchase1");
    }

    public BetaPurchase(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        // The empty-string defaults are assigned once this super call returns, so the reads below
        // overwrite only what the stream actually holds.
        super("BetaPurchase1", dataInput);

        if (dataInput.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);

            // Empty GruntMessage
        } else {
            int flags = dataInput.read();

            // The legacy path is taken only if the three bytes after '*' are all zero; otherwise
            // the strings stay empty and no version is set.
            if (flags == ((int) '*')) {
                if (dataInput.read() == 0 &&
                        dataInput.read() == 0 &&
                        dataInput.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // true reads productID without first checking for a tag, since the marker
                    // bytes are already consumed.
                    readLegacy(dataInput, true);
                }
            } else if (flags == ((int) '+')) {
                readFields(dataInput);
            } else {
                // Any first byte other than '*' or '+' throws an unchecked RuntimeException
                // showing the byte's numeric value.
                throw new RuntimeException("Incompatable grunt version '" + flags + "'");
            }
        }
    }

    /**
     * Reads productID, entryPoint and purchaseID in order while input remains, each passed to
     * nextField with 16. RETURN yields false and leaves the later strings empty; exhausted input
     * yields true.
     */
    protected boolean readFields( com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ:
                    productID = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ:
                    entryPoint = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ:
                    purchaseID = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);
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
     * The nesting means entryPoint is read only after productID, and purchaseID only after
     * entryPoint. A missing or non-'*' tag ends the read with that tag consumed.
     */
    protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean readTagsUnconditionally) throws java.io.IOException {
        if (readTagsUnconditionally || (dataInput.available() != 0 &&
                com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*'))) {
            productID = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);

            if (dataInput.available() != 0 &&
                    com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                entryPoint = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);

                if (dataInput.available() != 0 &&
                        com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                    purchaseID = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);

                }
            }
        }
    }

    /**
     * Writes each string after the byte 16, in the order readFields consumes them.
     */
    @Override
    public void writeFields( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, productID);

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, entryPoint);

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, purchaseID);

    }

    /**
     * Puts the int 42 before each string to match the '*' tags that readLegacy checks.
     */
    @Override
    public void writeLegacy( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, productID);

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, entryPoint);

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, purchaseID);

    }

    @Override
    public String toString() {
        // productID prints under the label productId.
        String kString = "productId=" + productID;
        kString = kString + ", entryPoint=" + entryPoint;
        kString = kString + ", purchaseID=" + purchaseID;
        return "BetaPurchase [" + kString + "]";
    }


    public String productID;
    public String entryPoint;
    public String purchaseID;
    {
        // Every constructor starts from empty strings, so a field a reader stops before stays "".
        productID = "";
        entryPoint = "";
        purchaseID = "";
    }
}
