/*
 * Carries a crypt raid attack request: a rank, a stage, and a lineup of heroes plus a mercenary.
 * The stream constructor picks the legacy reader or the tagged reader from the first byte. The
 * tagged reader decodes the lineup as a nested group in readAttackingHeroes, and each writer emits
 * fields in the order its reader consumes them. The instance initializer sets defaults before the
 * constructor body runs, so any field the stream omits stays 0 or an empty HeroLineup.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;
import java.util.ArrayList;

public class StartCryptRaidAttack extends GruntMessage {

    public StartCryptRaidAttack() {
        super("StartCryptRaidAttack1");
    }

    public StartCryptRaidAttack(GruntInputStream in) throws IOException {
        super("StartCryptRaidAttack1", in);
        // An empty stream gives a version 1 message that holds only the initializer defaults.
        if (in.available() == 0) {
            setVersion(GruntVersion.V1);
        } else {
            // 42 marks the legacy layout, 43 the tagged field layout
            int read = in.read();
            if (read == 42) {
                // The && stops at the first nonzero byte, so input 42, 0, 7 sets no version and
                // reads nothing more. Because these four bytes are already consumed, readLegacy is
                // told not to look for a first marker.
                if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
                    setVersion(GruntVersion.V1);
                    readLegacy(in, true);
                }
            } else {
                if (read != 43) {
                    throw new RuntimeException("Incompatable grunt version '" + read + "'");
                }
                // The false result that a RETURN signal produces is ignored here.
                readFields(in);
            }
        }
    }

    public Integer rankToAttack;
    public HeroLineup attackingHeroes;
    public Integer stageToAttack;

    /**
     * Reads rank, then the lineup group, then stage. On READ a field is decoded, on RETURN parsing
     * ends with false, and on any other result the field is skipped and keeps its default. A false
     * result from readAttackingHeroes stops parsing before stage is read.
     */
    protected boolean readFields(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    this.rankToAttack = GruntCodec.readInt(in);
                    break;
                case RETURN:
                    return false;
                default:
                    break;
            }
        }
        if (readAttackingHeroes(in)) {
            if (in.available() != 0) {
                switch (nextField(16, in)) {
                    case READ:
                        this.stageToAttack = GruntCodec.readInt(in);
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
     * Returns true when the lineup group was read, skipped or absent. On READ it replaces
     * attackingHeroes with a fresh HeroLineup before filling it, so values absent inside the group
     * take HeroLineup's own defaults.
     */
    protected boolean readAttackingHeroes(GruntInputStream in) throws IOException {
        if (in.available() != 0) {
            switch (nextField(16, in)) {
                case READ:
                    in.beginGroup();
                    this.attackingHeroes = new HeroLineup();
                    if (in.available() != 0) {
                        switch (nextField(16, in)) {
                            case READ: {
                                int n = GruntCodec.readInt(in);
                                // The initial capacity is n clamped between 0 and the bytes left:
                                // n = 1000 with 12 bytes left starts at 12. The list still grows
                                // as all n entries are added, and a negative n reads no entries.
                                this.attackingHeroes.heroes = new ArrayList<>(Math.min(Math.max(n, 0), in.available()));
                                for (int i = 0; i < n; i++) {
                                    int index = GruntCodec.readInt(in);
                                    // Negative or unknown ordinals map to UnitType.DEFAULT instead
                                    // of throwing.
                                    UnitType hero = index >= 0 && index < UnitType.getCachedValues().length ? UnitType.getCachedValues()[index] : UnitType.DEFAULT;
                                    this.attackingHeroes.heroes.add(hero);
                                }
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
                            case READ: {
                                int index = GruntCodec.readInt(in);
                                this.attackingHeroes.mercenaryType = index >= 0 && index < UnitType.getCachedValues().length ? UnitType.getCachedValues()[index] : UnitType.DEFAULT;
                                break;
                            }
                            case RETURN:
                                return false;
                            default:
                                break;
                        }
                    }
                    // endGroup only runs when both inner fields were read or skipped; an inner
                    // RETURN leaves the object open and returns false.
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

    protected void readLegacy(GruntInputStream in, boolean enforceType) throws IOException {
        // With enforceType true the first marker is not read, because the constructor already
        // consumed it. Each later value must follow an int 42, and the first missing marker ends
        // the read, leaving later fields at their defaults.
        if (enforceType || (in.available() != 0 && GruntCodec.readInt(in) == 42)) {
            this.rankToAttack = GruntCodec.readInt(in);
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                this.attackingHeroes = new HeroLineup();
                this.attackingHeroes.readLegacy(in, false);

                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                    this.stageToAttack = GruntCodec.readInt(in);
                }
            }
        }
    }

    @Override
    public void writeFields(GruntOutputStream out) throws IOException {
        // Tag 16 precedes every top-level and nested value, in the order readFields and
        // readAttackingHeroes consume them. Every field, the heroes list and mercenaryType must be
        // non-null, since they are unboxed or dereferenced.
        out.write(16);
        GruntCodec.writeInt(out, this.rankToAttack.intValue());
        out.write(16);
        out.beginGroup();
        out.write(16);
        GruntCodec.writeInt(out, this.attackingHeroes.heroes.size());
        for (UnitType hero : this.attackingHeroes.heroes) {
            // Heroes are written by ordinal, so reordering UnitType changes what receivers decode.
            GruntCodec.writeInt(out, hero.ordinal());
        }
        out.write(16);
        GruntCodec.writeInt(out, this.attackingHeroes.mercenaryType.ordinal());
        out.endGroup();
        out.write(16);
        GruntCodec.writeInt(out, this.stageToAttack.intValue());
    }

    @Override
    public void writeLegacy(GruntOutputStream out) throws IOException {
        // Each value follows an int 42 marker, matching the checks in readLegacy.
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.rankToAttack.intValue());
        GruntCodec.writeInt(out, 42);
        this.attackingHeroes.writeLegacy(out);
        GruntCodec.writeInt(out, 42);
        GruntCodec.writeInt(out, this.stageToAttack.intValue());
    }

    @Override
    public String toString() {
        return "StartCryptRaidAttack [rankToAttack=" + this.rankToAttack + ", attackingHeroes=" + this.attackingHeroes + ", stageToAttack=" + this.stageToAttack + "]";
    }

    {
        this.rankToAttack = Integer.valueOf(0);
        this.attackingHeroes = new HeroLineup();
        this.stageToAttack = Integer.valueOf(0);
    }
}
