/*
 * Carries an in-game notification, made up of a kind, the arena unit it concerns, text to show and
 * a duration, and converts it to and from a byte stream. The stream constructor picks a format
 * from the first byte. Byte 43 leads into readFields and readUserInfo, a 42 marker leads into
 * readLegacy, and an empty stream leaves every field at its default. writeFields and writeLegacy
 * produce those two layouts, so each writer and its reader must list the fields in the same order.
 * readUserInfo spells out the nested ArenaUnit with its BasicUserInfo and BasicGuildInfo groups
 * inline, while the legacy path hands the unit to ArenaUnit's own readLegacy and writeLegacy.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;

public class InGameNotification extends com.prirevik.grunt.core.GruntMessage {

  /**
   * Decoded from an ordinal. An index outside NotificationType's values falls back to GENERIC
   * instead of failing.
   */
  public NotificationType type = NotificationType.GENERIC;

  /**
   * writeFields reads userInfo.user and userInfo.guild and unboxes their numbers, so each of those
   * must be non-null when a message is written.
   */
  public ArenaUnit userInfo = new ArenaUnit();

  /**
   * Stays empty if the stream ends before this field.
   */
  public String displayText = "";

  /**
   * Unboxed with floatValue when written, and keeps 3.0 when the stream ends before it.
   */
  public Float duration = 3.0f;


  /**
   * Builds a message with all defaults under the name InGameNotification1, the same name the
   * stream constructor passes to super.
   */
  public InGameNotification() {
    super("InGameNotification1");
  }


  /**
   * Reads one message from dis, and the byte read after the super call selects the format. For
   * example, byte 43 runs readFields, while byte 42 followed by 0, 0, 0 runs readLegacy with the
   * marker already consumed. Byte 7 throws a RuntimeException naming 7.
   */
  public InGameNotification(com.prirevik.grunt.core.io.GruntInputStream dis) throws IOException {
    super("InGameNotification1", dis);
    int b = 0;

    // An empty body is treated as a V1 message with every field at its default.
    if (dis.available() == 0) {
      setVersion(com.prirevik.grunt.core.GruntVersion.V1);
      return;
    }

    switch (b = dis.read()) {
      case 42:
        // Legacy data starts with 42 followed by three zero bytes, which is the int 42 written by
        // GruntCodec.writeInt. If any of those bytes is not zero, the message is left at its
        // defaults and no error is raised.
        if (dis.read() == 0 && dis.read() == 0 && dis.read() == 0) {
          setVersion(com.prirevik.grunt.core.GruntVersion.V1);
          readLegacy(dis, true);
        }
        return;

      case 43:
        // This path does not call setVersion, and the boolean result is ignored, so an early
        // RETURN simply leaves the later fields at their defaults.
        readFields(dis);
        return;

      default:
        throw new RuntimeException("Incompatable grunt version '" + b + "'");
    }
  }


  /**
   * Fields must be read in the order writeTo writes them: type, userInfo, displayText, duration.
   * Each field is read only while bytes remain, so a shorter body leaves its trailing fields at
   * their defaults. A RETURN from nextField stops reading and yields false; any other result
   * skips that field without reading it.
   */
  protected boolean readFields(com.prirevik.grunt.core.io.GruntInputStream dis) throws IOException {
    if (dis.available() != 0) {
      // The tag 16 matches the byte writeFields writes before each field.
      switch (nextField(16, dis)) {
        case READ:
          int i = com.prirevik.grunt.core.io.GruntCodec.readInt(dis);
          // Example: GENERIC is the only constant, so index 0 gives GENERIC, and index 3 or -1
          // also falls back to GENERIC.
          this.type = (i >= 0 && i < NotificationType.getCachedValues().length) ? NotificationType.getCachedValues()[i] : NotificationType.GENERIC;
          break;
        case RETURN: return false;
        default:
      }
    }

    // A false return means nextField reported RETURN inside the nested object, so the rest of the
    // body is not read.
    if (!readUserInfo(dis)) {
      return false;
    }


    if (dis.available() != 0) {
      switch (nextField(16, dis)) {
        case READ:
          this.displayText = com.prirevik.grunt.core.io.GruntCodec.readString(dis);
          break;
        case RETURN: return false;
        default:
      }
    }

    if (dis.available() != 0) {
      switch (nextField(16, dis)) {
        case READ:
          this.duration = Float.valueOf(com.prirevik.grunt.core.io.GruntCodec.readFloat(dis));
          break;
        case RETURN: return false;
        default:
      }
    }

    // True means every field present was either read or skipped without a RETURN.
    return true;
  }


  /**
   * Reads the nested ArenaUnit object. It mirrors the block writeTo writes between the outer
   * beginGroup and endGroup: basicInfo, six int stats, then guildInfo. A fresh ArenaUnit
   * replaces the default only when the field tag is READ.
   */
  protected boolean readUserInfo(com.prirevik.grunt.core.io.GruntInputStream dis) throws IOException {
    if (dis.available() != 0) {
      switch (nextField(16, dis)) {
        case READ:
          // Opens the nested ArenaUnit. The matching endGroup at the end of this READ branch is
          // reached only if no inner field returned early.
          dis.beginGroup();

          // A fresh unit discards earlier values, so members absent from the stream take whatever
          // the new ArenaUnit holds.
          this.userInfo = new ArenaUnit();


          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                dis.beginGroup();

                // Replaced only when the user group's tag gives READ. Otherwise userInfo.user
                // keeps what the new ArenaUnit holds.
                this.userInfo.user = new BasicUserInfo();


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.user.userID = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(dis));
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.user.name = com.prirevik.grunt.core.io.GruntCodec.readString(dis);
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.user.userLastActive = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(dis));
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.user.level = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      int i = com.prirevik.grunt.core.io.GruntCodec.readInt(dis);
                      // Out-of-range avatar indices map to UnitType.DEFAULT.
                      this.userInfo.user.avatar = (i >= 0 && i < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[i] : UnitType.DEFAULT;
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.user.vipLevel = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.user.guildID = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(dis));
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      int i = com.prirevik.grunt.core.io.GruntCodec.readInt(dis);
                      // Out-of-range role indices, for example -1, map to GuildRole.MEMBER.
                      this.userInfo.user.guildRole = (i >= 0 && i < GuildRole.getCachedValues().length) ? GuildRole.getCachedValues()[i] : GuildRole.MEMBER;
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                // endGroup is reached only when no field returned early. A RETURN exits with the
                // object still open.
                dis.endGroup();
                break;
              case RETURN: return false;
              default:
            }
          }



          // The six int stats follow the closed user group in the order rank, rating, wins,
          // losses, streak, power, which is the order writeFields uses.
          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                this.userInfo.rank = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                break;
              case RETURN: return false;
              default:
            }
          }

          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                this.userInfo.rating = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                break;
              case RETURN: return false;
              default:
            }
          }

          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                this.userInfo.wins = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                break;
              case RETURN: return false;
              default:
            }
          }

          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                this.userInfo.losses = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                break;
              case RETURN: return false;
              default:
            }
          }

          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                this.userInfo.streak = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                break;
              case RETURN: return false;
              default:
            }
          }

          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                this.userInfo.power = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
                break;
              case RETURN: return false;
              default:
            }
          }


          if (dis.available() != 0) {
            switch (nextField(16, dis)) {
              case READ:
                // The guild group mirrors the user group: guildID, name and charm, then its own
                // endGroup.
                dis.beginGroup();

                this.userInfo.guild = new BasicGuildInfo();


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.guild.guildID = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(dis));
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      this.userInfo.guild.name = com.prirevik.grunt.core.io.GruntCodec.readString(dis);
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                if (dis.available() != 0) {
                  switch (nextField(16, dis)) {
                    case READ:
                      int i = com.prirevik.grunt.core.io.GruntCodec.readInt(dis);
                      // Out-of-range charm indices fall back to LUCKY_ORCS_FOOT.
                      this.userInfo.guild.charm = (i >= 0 && i < Charm.getCachedValues().length) ? Charm.getCachedValues()[i] : Charm.LUCKY_ORCS_FOOT;
                      break;
                    case RETURN: return false;
                    default:
                  }
                }


                dis.endGroup();
                break;
              case RETURN: return false;
              default:
            }
          }

          // Closes the ArenaUnit group opened at the start of this branch.
          dis.endGroup();
          break;
        case RETURN: return false;
        default:
      }
    }
    return true;
  }


  /**
   * In the legacy layout each field is preceded by the int 42. consumeFirstAsterisk true means the
   * caller has already read the first marker, as the stream constructor does. Each later marker is
   * read as a full int even when it is not 42, and then that field and all after it keep their
   * current values. Example: markers 42, 42, 7 read type and userInfo, consume the 7, and leave
   * displayText and duration unchanged.
   */
  protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream dis, boolean consumeFirstAsterisk) throws IOException {
    if (consumeFirstAsterisk || (dis.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(dis) == 42)) {
      int b = com.prirevik.grunt.core.io.GruntCodec.readInt(dis);
      this.type = (b >= 0 && b < NotificationType.getCachedValues().length) ? NotificationType.getCachedValues()[b] : NotificationType.GENERIC;

      if (dis.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(dis) == 42) {
        this.userInfo = new ArenaUnit();
        // Called with consumeFirstAsterisk false, so ArenaUnit's reader is not told a leading
        // marker was consumed. The 42 checked just above is this message's own field marker.
        this.userInfo.readLegacy(dis, false);

        if (dis.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(dis) == 42) {
          this.displayText = com.prirevik.grunt.core.io.GruntCodec.readString(dis);

          if (dis.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(dis) == 42) {
            this.duration = Float.valueOf(com.prirevik.grunt.core.io.GruntCodec.readFloat(dis));
          }
        }
      }
    }
  }


  @Override
  public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dos) throws IOException {
    // Output must stay in step with readFields and readUserInfo. Each field is the tag byte 16
    // followed by its value, and nested objects sit between beginGroup and endGroup.
    dos.write(16);
    // Enums are written as ordinals, so reordering NotificationType's constants changes what
    // stored data decodes to.
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.type.ordinal());

    dos.write(16);
    // Opens the ArenaUnit group. The user group, the six stats and the guild group all go inside
    // it before the matching endGroup.
    dos.beginGroup();

      dos.write(16);
      dos.beginGroup();

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeLong(dos, this.userInfo.user.userID.longValue());

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeString(dos, this.userInfo.user.name);

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeLong(dos, this.userInfo.user.userLastActive.longValue());

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.user.level.intValue());

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.user.avatar.ordinal());

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.user.vipLevel.intValue());

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeLong(dos, this.userInfo.user.guildID.longValue());

      dos.write(16);
      com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.user.guildRole.ordinal());

      // Closes the user group only. The unit group stays open for the stats and the guild.
      dos.endGroup();



    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.rank.intValue());

    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.rating.intValue());

    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.wins.intValue());

    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.losses.intValue());

    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.streak.intValue());

    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.power.intValue());

      dos.write(16);
      dos.beginGroup();

        dos.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeLong(dos, this.userInfo.guild.guildID.longValue());

        dos.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeString(dos, this.userInfo.guild.name);

        dos.write(16);
        com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.userInfo.guild.charm.ordinal());

        dos.endGroup();



      // Closes the ArenaUnit group opened after the userInfo tag.
      dos.endGroup();



    // displayText and duration come after the whole unit, matching the read order.
    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeString(dos, this.displayText);

    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeFloat(dos, this.duration.floatValue());
  }


  @Override
  public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream dos) throws IOException {
    // Every field is preceded by the int 42, which readLegacy checks. The first one is what the
    // stream constructor sees as byte 42 followed by three zero bytes.
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.type.ordinal());

    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, 42);
    // The unit writes its own legacy data, which is read back through ArenaUnit.readLegacy.
    this.userInfo.writeLegacy(dos);


    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeString(dos, this.displayText);

    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeFloat(dos, this.duration.floatValue());
  }


  @Override
  public String toString() {
    String str1 = "type=" + this.type;
    // Uses ArenaUnit's own string form for userInfo.
    String str2 = ", userInfo=" + this.userInfo;
    String str3 = ", displayText=" + this.displayText;
    String str4 = ", duration=" + this.duration;
    return "InGameNotification [" + str1 + str2 + str3 + str4 + "]";
  }
}
