/*
 * Carries one user ID and reads or writes it in two stream formats. In the tagged form, read after
 * '+', the byte 16 comes before the value. In the legacy form, read after '*' and three zero
 * bytes, the int 42 ('*') comes before it. The ID stays 0 if the stream is empty or no value is
 * read.
 */
package com.prirevik.dragonslayer.arena;

public class BlockUser extends com.prirevik.grunt.core.GruntMessage {

    public BlockUser() {
        super("BlockUser1");
    }

    public BlockUser(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        super("BlockUser1", dataInput);

        // An empty stream gives a V1 message with userID 0.
        if (dataInput.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);

            // Empty GruntMessage
        } else {
            int flags = dataInput.read();

            // If any of the three bytes after '*' is non-zero, userID stays 0 and no version is
            // set.
            if (flags == ((int) '*')) {
                if (dataInput.read() == 0 &&
                        dataInput.read() == 0 &&
                        dataInput.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    readLegacy(dataInput, true);
                }
            } else if (flags == ((int) '+')) {
                // The boolean result is not used, so a stop from readFields is not reported.
                readFields(dataInput);
            } else {
                throw new RuntimeException("Incompatable grunt version '" + flags + "'");
            }
        }
    }

    /**
     * A RETURN from nextField gives false; running out of input gives true. In both cases userID
     * stays 0.
     */
    protected boolean readFields( com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ:
                    userID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean readTagsUnconditionally) throws java.io.IOException {
        // When readTagsUnconditionally is false, a leading int must equal '*' (42) before userID
        // is read.
        if (readTagsUnconditionally || (dataInput.available() != 0 &&
                com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*'))) {
            userID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);

        }
    }

    @Override
    public void writeFields( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        // userID must be non-null, or longValue() throws NullPointerException.
        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, userID.longValue());

    }

    @Override
    public void writeLegacy( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, userID.longValue());

    }

    @Override
    public String toString() {
        String kString = "userID=" + userID;
        return "BlockUser [" + kString + "]";
    }


    public Long userID;
    {
        // Assigned before any constructor body runs, so an unread ID is 0.
        userID = 0L;
    }
}
