package com.prirevik.dragonslayer.arena;

/**
 * Purchase event made of three strings, in the order productID, entryPoint, purchaseID on the
 * wire.
 */
public class BetaPurchase extends com.prirevik.grunt.messages.KeyEvent {

    public BetaPurchase() {
        super("BetaPurchase1");
    }

    public BetaPurchase(com.prirevik.grunt.messages.io.MessageInputStream dataInput) throws java.io.IOException {
        super("BetaPurchase1", dataInput);

        if (dataInput.available() == 0) {
            setVersion(com.prirevik.grunt.messages.MessageVersion.V1);

            // Empty KeyEvent
        } else {
            int flags = dataInput.read();

            // A '*' without the three zero bytes that should follow leaves all three strings
            // empty.
            if (flags == ((int) '*')) {
                if (dataInput.read() == 0 &&
                        dataInput.read() == 0 &&
                        dataInput.read() == 0) {
                    setVersion(com.prirevik.grunt.messages.MessageVersion.V1);
                    readTaggedFields(dataInput, true);
                }
            } else if (flags == ((int) '+')) {
                readFields(dataInput);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + flags + "'");
            }
        }
    }

    /**
     * A missing trailing field leaves its empty-string default, which is indistinguishable from
     * one sent empty.
     */
    protected boolean readFields( com.prirevik.grunt.messages.io.MessageInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldTag(16, dataInput)) {
                case READ:
                    productID = com.prirevik.grunt.messages.io.StreamHelper.readString(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (readFieldTag(16, dataInput)) {
                case READ:
                    entryPoint = com.prirevik.grunt.messages.io.StreamHelper.readString(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (readFieldTag(16, dataInput)) {
                case READ:
                    purchaseID = com.prirevik.grunt.messages.io.StreamHelper.readString(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    protected void readTaggedFields(com.prirevik.grunt.messages.io.MessageInputStream dataInput, boolean readTagsUnconditionally) throws java.io.IOException {
        if (readTagsUnconditionally || (dataInput.available() != 0 &&
                com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput) == ((int) '*'))) {
            productID = com.prirevik.grunt.messages.io.StreamHelper.readString(dataInput);

            if (dataInput.available() != 0 &&
                    com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput) == ((int) '*')) {
                entryPoint = com.prirevik.grunt.messages.io.StreamHelper.readString(dataInput);

                if (dataInput.available() != 0 &&
                        com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput) == ((int) '*')) {
                    purchaseID = com.prirevik.grunt.messages.io.StreamHelper.readString(dataInput);

                }
            }
        }
    }

    @Override
    public void writeFields( com.prirevik.grunt.messages.io.MessageOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        com.prirevik.grunt.messages.io.StreamHelper.writeString(dataOutput, productID);

        dataOutput.write(16);
        com.prirevik.grunt.messages.io.StreamHelper.writeString(dataOutput, entryPoint);

        dataOutput.write(16);
        com.prirevik.grunt.messages.io.StreamHelper.writeString(dataOutput, purchaseID);

    }

    @Override
    public void writeTaggedFields( com.prirevik.grunt.messages.io.MessageOutputStream dataOutput) throws java.io.IOException {
        // 42 is '*', the per-field marker the tagged reader expects.
        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, 42);
        com.prirevik.grunt.messages.io.StreamHelper.writeString(dataOutput, productID);

        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, 42);
        com.prirevik.grunt.messages.io.StreamHelper.writeString(dataOutput, entryPoint);

        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, 42);
        com.prirevik.grunt.messages.io.StreamHelper.writeString(dataOutput, purchaseID);

    }

    @Override
    public String toString() {
        String kString = "productId=" + productID;
        kString = kString + ", entryPoint=" + entryPoint;
        kString = kString + ", purchaseID=" + purchaseID;
        return "BetaPurchase [" + kString + "]";
    }


    public String productID;
    public String entryPoint;
    public String purchaseID;
    {
        productID = "";
        entryPoint = "";
        purchaseID = "";
    }
}
