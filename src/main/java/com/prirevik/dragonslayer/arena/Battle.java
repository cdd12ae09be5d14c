/*
 * Holds a battle's ID, its attacker and defender IDs and its mode, and reads or writes them in two
 * stream formats. The stream constructor chooses the format from the first byte. '*' followed by
 * three zero bytes goes to readLegacy, '+' goes to readFields, an empty stream keeps the defaults,
 * and anything else throws. Both readers stop on missing input or on a stop signal, leaving the
 * later fields at the initializer's defaults. The writers emit the fields in the order the readers
 * expect.
 */
package com.prirevik.dragonslayer.arena;

public class Battle extends com.prirevik.grunt.core.GruntMessage {

    public Battle() {
        super("Battle1");
    }

    public Battle(com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        // The field defaults are set once this super call returns, before the reading below.
        super("Battle1", dataInput);

        if (dataInput.available() == 0) {
            setVersion(com.prirevik.grunt.core.GruntVersion.V1);

            // Empty GruntMessage
        } else {
            int flags = dataInput.read();

            // The three bytes after '*' must all be zero; otherwise no version is set and no field
            // is read.
            if (flags == ((int) '*')) {
                if (dataInput.read() == 0 &&
                        dataInput.read() == 0 &&
                        dataInput.read() == 0) {
                    setVersion(com.prirevik.grunt.core.GruntVersion.V1);
                    // true skips the tag check on battleID because the constructor has already
                    // consumed the marker.
                    readLegacy(dataInput, true);
                }
            } else if (flags == ((int) '+')) {
                readFields(dataInput);
            } else {
                // An unrecognised first byte is reported as an unchecked RuntimeException, not an
                // IOException.
                throw new RuntimeException("Incompatable grunt version '" + flags + "'");
            }
        }
    }

    /**
     * Reads battleID, attackerID, defenderID and gameMode in order, each guarded by available()
     * and passed to nextField with 16, the byte writeFields puts before each value. RETURN makes
     * it return false and leaves the rest at their defaults, while running out of input ends with
     * true.
     */
    protected boolean readFields( com.prirevik.grunt.core.io.GruntInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (nextField(16, dataInput)) {
                case READ:
                    battleID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);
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
                    attackerID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);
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
                    defenderID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);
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
                    // Unlike the other enum fields in these messages, this uses getValues. An
                    // index equal to the array length, or below 0, becomes BattleMode.CAMPAIGN.
                    int modeIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
                    // Out-of-range ordinals fall back to the default
                    gameMode = modeIndex >= 0 && modeIndex < BattleMode.getValues().length ? BattleMode.getValues()[modeIndex] : BattleMode.CAMPAIGN;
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
     * Each value follows an int that must equal '*' (42). The first failed check ends the read,
     * with that int already consumed, and later fields keep their defaults.
     */
    protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream dataInput, boolean readTagsUnconditionally) throws java.io.IOException {
        if (readTagsUnconditionally || (dataInput.available() != 0 &&
                com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*'))) {
            battleID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);

            if (dataInput.available() != 0 &&
                    com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                attackerID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);

                if (dataInput.available() != 0 &&
                        com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                    defenderID = com.prirevik.grunt.core.io.GruntCodec.readLong(dataInput);

                    if (dataInput.available() != 0 &&
                            com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput) == ((int) '*')) {
                        int modeIndex = com.prirevik.grunt.core.io.GruntCodec.readInt(dataInput);
                        gameMode = modeIndex >= 0 && modeIndex < BattleMode.getValues().length ? BattleMode.getValues()[modeIndex] : BattleMode.CAMPAIGN;

                    }
                }
            }
        }
    }

    /**
     * The order must stay in step with readFields. A null field throws NullPointerException when
     * unboxed or when ordinal() is called.
     */
    @Override
    public void writeFields( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, battleID.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, attackerID.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, defenderID.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, gameMode.ordinal());

    }

    /**
     * Tags each value with the int 42, which readLegacy compares against '*'.
     */
    @Override
    public void writeLegacy( com.prirevik.grunt.core.io.GruntOutputStream dataOutput) throws java.io.IOException {
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, battleID.longValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, attackerID.longValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dataOutput, defenderID.longValue());

        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, 42);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dataOutput, gameMode.ordinal());

    }

    /**
     * battleID prints under the label iD, so a fresh instance starts "Battle [iD=0, attackerID=0,
     * defenderID=0".
     */
    @Override
    public String toString() {
        String kString = "iD=" + battleID;
        kString = kString + ", attackerID=" + attackerID;
        kString = kString + ", defenderID=" + defenderID;
        kString = kString + ", gameMode=" + gameMode;
        return "Battle [" + kString + "]";
    }


    public Long battleID;
    public Long attackerID;
    public Long defenderID;
    public BattleMode gameMode;
    {
        // The instance initializer runs before each constructor body, so any field that is never
        // read keeps these values.
        battleID = 0L;
        attackerID = 0L;
        defenderID = 0L;
        gameMode = BattleMode.CAMPAIGN;
    }
}
