package com.prirevik.dragonslayer.arena;

/**
 * Battle record between two users; it uses the same '*' and '+' layouts and field order as the
 * other events here.
 */
public class Battle extends com.prirevik.grunt.messages.KeyEvent {

    public Battle() {
        super("Battle1");
    }

    public Battle(com.prirevik.grunt.messages.io.MessageInputStream dataInput) throws java.io.IOException {
        super("Battle1", dataInput);

        if (dataInput.available() == 0) {
            setVersion(com.prirevik.grunt.messages.MessageVersion.V1);

            // Empty KeyEvent
        } else {
            int flags = dataInput.read();

            if (flags == ((int) '*')) {
                // Without three zero bytes after '*', the message silently keeps its defaults.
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
     * Returns false only on a RETURN tag; running out of input early returns true with the unread
     * fields left at default.
     */
    protected boolean readFields( com.prirevik.grunt.messages.io.MessageInputStream dataInput) throws java.io.IOException {
        if (dataInput.available() != 0) {
            switch (readFieldTag(16, dataInput)) {
                case READ:
                    battleID = com.prirevik.grunt.messages.io.StreamHelper.readLong(dataInput);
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
                    attackerID = com.prirevik.grunt.messages.io.StreamHelper.readLong(dataInput);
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
                    defenderID = com.prirevik.grunt.messages.io.StreamHelper.readLong(dataInput);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }

        if (dataInput.available() != 0) {
            switch (readFieldTag(16, dataInput)) {
                case READ: {
                    int modeIndex = com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput);
                    // Out-of-range ordinals fall back to the default
                    gameMode = modeIndex >= 0 && modeIndex < BattleMode.getCachedValues().length ? BattleMode.getCachedValues()[modeIndex] : BattleMode.CAMPAIGN;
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
     * The first field needs no marker when called with true; each later one is read only after a
     * 42 marker.
     */
    protected void readTaggedFields(com.prirevik.grunt.messages.io.MessageInputStream dataInput, boolean readTagsUnconditionally) throws java.io.IOException {
        if (readTagsUnconditionally || (dataInput.available() != 0 &&
                com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput) == ((int) '*'))) {
            battleID = com.prirevik.grunt.messages.io.StreamHelper.readLong(dataInput);

            if (dataInput.available() != 0 &&
                    com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput) == ((int) '*')) {
                attackerID = com.prirevik.grunt.messages.io.StreamHelper.readLong(dataInput);

                if (dataInput.available() != 0 &&
                        com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput) == ((int) '*')) {
                    defenderID = com.prirevik.grunt.messages.io.StreamHelper.readLong(dataInput);

                    if (dataInput.available() != 0 &&
                            com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput) == ((int) '*')) {
                        int modeIndex = com.prirevik.grunt.messages.io.StreamHelper.readInt(dataInput);
                        gameMode = modeIndex >= 0 && modeIndex < BattleMode.getCachedValues().length ? BattleMode.getCachedValues()[modeIndex] : BattleMode.CAMPAIGN;

                    }
                }
            }
        }
    }

    @Override
    public void writeFields( com.prirevik.grunt.messages.io.MessageOutputStream dataOutput) throws java.io.IOException {
        dataOutput.write(16);
        com.prirevik.grunt.messages.io.StreamHelper.writeLong(dataOutput, battleID.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.messages.io.StreamHelper.writeLong(dataOutput, attackerID.longValue());

        dataOutput.write(16);
        com.prirevik.grunt.messages.io.StreamHelper.writeLong(dataOutput, defenderID.longValue());

        dataOutput.write(16);
        // Written as an ordinal, so BattleMode constant order is part of the wire format.
        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, gameMode.ordinal());

    }

    @Override
    public void writeTaggedFields( com.prirevik.grunt.messages.io.MessageOutputStream dataOutput) throws java.io.IOException {
        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, 42);
        com.prirevik.grunt.messages.io.StreamHelper.writeLong(dataOutput, battleID.longValue());

        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, 42);
        com.prirevik.grunt.messages.io.StreamHelper.writeLong(dataOutput, attackerID.longValue());

        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, 42);
        com.prirevik.grunt.messages.io.StreamHelper.writeLong(dataOutput, defenderID.longValue());

        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, 42);
        com.prirevik.grunt.messages.io.StreamHelper.writeInt(dataOutput, gameMode.ordinal());

    }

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
        battleID = 0L;
        attackerID = 0L;
        defenderID = 0L;
        gameMode = BattleMode.CAMPAIGN;
    }
}
