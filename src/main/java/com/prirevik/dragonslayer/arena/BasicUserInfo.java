/*
 * Holds a user's ID, name, last-active time, level, avatar, VIP level, guild ID and guild role,
 * and reads or writes them in two stream formats. The stream constructor looks at the first byte
 * to choose one. '*' followed by three zero bytes sends the rest to readLegacy, '+' sends it to
 * readFields, an empty stream keeps the defaults, and any other byte throws. writeFields and
 * writeLegacy write only the field bodies, without that leading byte, and must list the fields in
 * the same order their readers consume them. A field that a reader stops before keeps the non-null
 * default set by the instance initializer.
 */
package com.prirevik.dragonslayer.arena;

public class BasicUserInfo extends com.prirevik.grunt.core.GruntMessage {

    public BasicUserInfo() {
        // Builds a message whose fields all hold the initializer defaults, ready to be filled in
        // and written.
        super("BasicUserInfo1");
    }

    public BasicUserInfo(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        // The superclass constructor gets the same stream first. The instance initializer runs
        // once this call returns, so the defaults are in place before any reading below.
        super("BasicUserInfo1", dataInput);

        // An empty stream is accepted as a V1 message with every field at its default.
        if (dataInput.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);

            // Empty GruntMessage
        } else {
            int flags = dataInput.read();

            // '*' (42) selects the legacy form only when the next three bytes are all zero. The &&
            // stops at the first non-zero byte, and in that case no version is set and no field is
            // read.
            if (flags == ((int) '*')) {
                if (dataInput.read() == 0 &&
                        dataInput.read() == 0 &&
                        dataInput.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // Passing true makes readLegacy read userID without checking for a tag, since
                    // the marker bytes were just consumed here.
                    readLegacy(dataInput, true);
                }
            } else if (flags == ((int) '+')) {
                // The boolean from readFields is not used here, so the caller cannot tell whether
                // reading stopped early.
                readFields(dataInput);
            } else {
                // For any other first byte, such as 1, construction fails with an unchecked
                // RuntimeException whose message shows the byte's numeric value.
                throw new RuntimeException("Incompatable grunt version '" + flags + "'");
            }
        }
    }

    /**
     * Reads userID, name, userLastActive, level, avatar, vipLevel, guildID and guildRole in that
     * order. Each step runs only while bytes remain, and passes nextField 16, the byte writeFields
     * puts before each value. On RETURN it returns false at once and the later fields keep their
     * defaults. When input runs out, the remaining steps are skipped and the method still returns
     * true, so a stream holding only userID and name gives true.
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

        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ:
                    name = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);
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
                    userLastActive = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);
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
                    level = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ: {
                    // The avatar travels as its enum ordinal, so reordering UnitType's constants
                    // changes what a stored index decodes to.
                    int avatarIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
                    // Out-of-range ordinals fall back to the default
                    avatar = avatarIndex >= 0 && avatarIndex < UnitType.getCachedValues().length ? UnitType.getCachedValues()[avatarIndex] : UnitType.DEFAULT;
                    break;
                }
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ:
                    vipLevel = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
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
                    guildID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ: {
                    int roleIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
                    // Uses the same ordinal scheme as avatar. An index of -1, or one equal to the
                    // array length, decodes to GuildRole.MEMBER.
                    guildRole = roleIndex >= 0 && roleIndex < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[roleIndex] : GuildRole.MEMBER;
                    break;
                }
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * In the legacy body, each value follows an int that must equal '*' (42). Because the reads
     * are nested, a field is read only if every earlier one was. The first missing input or
     * non-'*' tag ends the read, and that tag has already been consumed. With
     * readTagsUnconditionally false, the first tag is checked like the others.
     */
    protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean readTagsUnconditionally) throws java.io.IOException {
        if (readTagsUnconditionally || (dataInput.available() != 0 &&
                com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*'))) {
            userID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);

            if (dataInput.available() != 0 &&
                    com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                name = com.prirevik.grunt.core.io.GruntCodec.readString(dataInput);

                if (dataInput.available() != 0 &&
                        com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                    userLastActive = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);

                    if (dataInput.available() != 0 &&
                            com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                        level = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);

                        if (dataInput.available() != 0 &&
                                com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                            int avatarIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
                            avatar = avatarIndex >= 0 && avatarIndex < UnitType.getCachedValues().length ? UnitType.getCachedValues()[avatarIndex] : UnitType.DEFAULT;

                            if (dataInput.available() != 0 &&
                                    com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                                vipLevel = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);

                                if (dataInput.available() != 0 &&
                                        com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                                    guildID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);

                                    if (dataInput.available() != 0 &&
                                            com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                                        int roleIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
                                        guildRole = roleIndex >= 0 && roleIndex < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[roleIndex] : GuildRole.MEMBER;

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the byte 16 before each value, in the order readFields expects, so adding or moving a
     * field means changing both methods. Numbers are unboxed with longValue/intValue and enums are
     * written with ordinal(), so any of those fields set to null throws NullPointerException.
     */
    @Override
    public void writeFields( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, userID.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, name);

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, userLastActive.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, level.intValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, avatar.ordinal());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, vipLevel.intValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, guildID.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, guildRole.ordinal());

    }

    /**
     * Puts the int 42 ('*') before each value, which is the tag readLegacy checks. It uses the
     * same order and the same non-null rule as writeFields.
     */
    @Override
    public void writeLegacy( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, userID.longValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dataOutput, name);

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, userLastActive.longValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, level.intValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, avatar.ordinal());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, vipLevel.intValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, guildID.longValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, guildRole.ordinal());

    }

    /**
     * Some labels differ from the field names: userID prints as iD, level as teamLevel and
     * vipLevel as vIPLevel. A fresh instance starts "BasicUserInfo [iD=0, name=, userLastActive=0,
     * teamLevel=0".
     */
    @Override
    public String toString() {
        String kString = "iD=" + userID;
        kString = kString + ", name=" + name;
        kString = kString + ", userLastActive=" + userLastActive;
        kString = kString + ", teamLevel=" + level;
        kString = kString + ", avatar=" + avatar;
        kString = kString + ", vIPLevel=" + vipLevel;
        kString = kString + ", guildID=" + guildID;
        kString = kString + ", guildRole=" + guildRole;
        return "BasicUserInfo [" + kString + "]";
    }


    public Long userID;
    public String name;
    public Long userLastActive;
    public Integer level;
    public UnitType avatar;
    public Integer vipLevel;
    public Long guildID;
    public GuildRole guildRole;
    {
        // Runs before each constructor's own body, so these are the values any unread field ends
        // up with.
        userID = 0L;
        name = "";
        userLastActive = 0L;
        level = 0;
        avatar = UnitType.DEFAULT;
        vipLevel = 0;
        guildID = 0L;
        guildRole = GuildRole.MEMBER;
    }
}
