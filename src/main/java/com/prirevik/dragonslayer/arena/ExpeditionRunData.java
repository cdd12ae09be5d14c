/*
 * Encodes and decodes a message of defenders with user info and heroes, a coin flag, two counters
 * and node rewards. The reader constructor picks the layout from the first byte: 0x2a plus three
 * zero bytes leads to the marker-based readLegacy, and 0x2b leads to the tagged readFields. In the
 * tagged layout each property is one column over all elements of a list, inside
 * beginGroup/endGroup pairs, and maps become a size run, a key run and a value run. readFields and
 * writeFields must visit columns in the same order, and retired slots are written as a bare 32 and
 * read, then dropped.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers read and write the public boxed fields directly. The read paths replace lists and boxed
 * values in place, so an instance is filled by a reader constructor or by assignment before
 * writeFields or writeLegacy. Both writers unbox every Integer and Boolean they send, including
 * nested ones such as userInfo.level or Effect.rank, so none of them may be null at write time.
 */
public class ExpeditionRunData extends GruntMessage {

  /** Default constructor */
  public ExpeditionRunData() {
    // Passes the same name as the reader constructor. Every field keeps its initializer: two empty
    // lists, false and two zeros.
    super("ExpeditionRunData1");
  }

  /** Reader constructor */
  public ExpeditionRunData(GruntInputStream input) throws IOException {
    // After the stream has been handed to the superclass constructor, available() decides whether
    // anything is decoded here. An empty remainder is accepted as a version 1 message with default
    // fields and raises no exception.
    super("ExpeditionRunData1", input);

    // Nothing is left to read, so only the version is set and every field stays at its
    // initializer.
    if (input.available() == 0) {
      setVersion(GruntVersion.V1);

    } else {
      //grunt header
      int version = input.read();
      // 0x2a has the same value, 42, that the legacy layout uses as its int marker, and 0x2b
      // selects the tagged layout. Only this one byte is consumed before readFields, so readFields
      // starts directly with its first nextField call.
      if (version == 0x2a) {
        // The && chain stops at the first byte that is not zero. A header such as 2a 00 07
        // consumes three bytes and then does nothing: the version is not set here, readLegacy is
        // not called and every field keeps its initializer, with no exception.
        if (input.read() == 0x0 && input.read() == 0x0 && input.read() == 0x0) {
          setVersion(GruntVersion.V1);
          // Passing true makes readLegacy skip its own check for the leading 42 marker, because
          // the four header bytes are already consumed. Reading then starts at the defender count.
          readLegacy(input, true);
        }
      } else if (version == 0x2b) {
        // The boolean result is not checked. A stream that stops at a RETURN still yields an
        // object with the fields read up to that point and initializers for the rest.
        readFields(input);
      } else {
        // Any other first byte ends construction with this unchecked exception rather than an
        // IOException.
        throw new RuntimeException("Incompatable grunt version '" + version + "'");
      }
    }
  }

  /**
   * Replaced wholesale when the defenders group or the legacy defender section is read, with
   * elements in wire order. writeFields needs every element's userInfo and heroes to be non-null.
   */
  public List<DefenderData> defenders = new ArrayList<>(0);

  /**
   * Both writers unbox this value, so it must not be null when writing. The readers overwrite it
   * only when its field is present.
   */
  public Boolean givesOutCoins = false;

  /**
   * Written as an int by both writers and read back with readInt. It stays 0 when the field is
   * absent or reading stops before it.
   */
  public Integer nodesDefeated = 0;

  /**
   * Replaced when the node reward group is read. Each element's rewardDrops list is filled column
   * by column in readFields and written back the same way, so rewardDrops must be non-null for
   * writeFields.
   */
  public List<NodeReward> nodeRewards = new ArrayList<>(0);

  /**
   * Last field in both layouts. In the tagged layout it follows the node reward group; in the
   * legacy layout it follows the sixth 42 marker.
   */
  public Integer chestsOpened = 0;

  /**
   * Reads the tagged column layout one top-level field at a time: the defenders group,
   * givesOutCoins, a retired reward list, nodesDefeated, the node reward group and chestsOpened.
   * It returns false as soon as nextField reports RETURN anywhere; fields read so far stay updated
   * and the rest stay untouched. The block order must match writeFields exactly, because nextField
   * is given only the expected tag, 16 or 32, and no field identity.
   */
  protected boolean readFields(GruntInputStream input) throws IOException {
    // Every field follows the same pattern. While bytes remain, nextField is asked with the tag
    // writeFields emits at this position: READ means the values follow and are consumed, RETURN
    // aborts the whole read with false, and any other result leaves the field unchanged and moves
    // on. Once nothing remains, this field and every later one keep their current values.
    if (input.available() != 0) {
      switch (nextField(16, input)) {
      case READ: {
        // Opens the outer defenders group. It closes at the end of this case, after the user info,
        // the retired hero list and the heroes, which is where writeFields opens and closes it
        // too.
        input.beginGroup();

        // The count comes first inside the group, before any column tag, matching the writeInt of
        // defenders.size() in writeFields.
        int size = readCount(input);
        // The list is rebuilt with empty DefenderData objects so each later column can assign one
        // property per element in list order. If a column is absent, that property keeps whatever
        // the DefenderData constructor gives it.
        defenders = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
          DefenderData element = new DefenderData();
          defenders.add(element);
        }

        if (input.available() != 0) {
          switch (nextField(16, input)) {
          case READ: {
            // User info has its own nested group of eight columns, each holding one value per
            // defender.
            input.beginGroup();
            for (DefenderData element : defenders) {
              // Every defender gets a fresh BasicUserInfo as soon as the group is present. A
              // column that is skipped therefore leaves that property at the BasicUserInfo default
              // rather than at a value from an older object.
              element.userInfo = new BasicUserInfo();
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  // Inside the group the columns run userID, name, userLastActive, level, avatar,
                  // vipLevel, guildID, guildRole, the same order writeFields emits. One value is
                  // read per defender, so each column is consumed as exactly defenders.size()
                  // values.
                  element.userInfo.userID = GruntCodec.readLong(input);
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  element.userInfo.name = GruntCodec.readString(input);
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  element.userInfo.userLastActive = GruntCodec.readLong(input);
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  element.userInfo.level = GruntCodec.readInt(input);
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  int ordinal = GruntCodec.readInt(input);
                  // Enum values travel as ordinals. An ordinal outside the cached UnitType array,
                  // for example -1 or one equal to its length, becomes UnitType.DEFAULT instead of
                  // throwing. Every enum column below uses the same guard with its own type's
                  // fallback.
                  element.userInfo.avatar = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  element.userInfo.vipLevel = GruntCodec.readInt(input);
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  element.userInfo.guildID = GruntCodec.readLong(input);
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  int ordinal = GruntCodec.readInt(input);
                  // When the ordinal is out of range, the guild role falls back to MEMBER, not to
                  // a DEFAULT constant.
                  element.userInfo.guildRole = (ordinal < 0 || ordinal >= GuildRole.getCachedValues().length) ? GuildRole.MEMBER : GuildRole.getCachedValues()[ordinal];
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            // Closes the user info group. The retired hero list that follows sits at the level of
            // the outer defenders group.
            input.endGroup();
            break;
          }
          case RETURN:
            return false;
          default:
            break;
          }
        }

        // Retired per-defender list: read and dropped, every defender's entries are kept together locally
        List<HeroPersistentData> heroData = new ArrayList<>();
        if (input.available() != 0) {
          // writeFields emits a bare 32 in this slot with nothing after it. The block below
          // consumes whatever data a READ result brings for the slot and drops it, which keeps the
          // stream aligned for the heroes group that follows.
          switch (nextField(32, input)) {
          case READ: {
            // This group nests two subgroups: HeroData columns for every shared entry, then a
            // HeroBattleData subgroup.
            input.beginGroup();
            for (DefenderData element : defenders) {
              // One count is read per defender, and each defender's entries are appended to the
              // shared list.
              int heroDataSize = readCount(input);
              // Example: two defenders with counts 3 and 1 give four entries in heroData, indexes
              // 0 to 2 for the first defender and 3 for the second. Which entry belonged to which
              // defender is not kept.
              for (int i = 0; i < heroDataSize; i++) {
                heroData.add(new HeroPersistentData());
              }
            }
            // The columns below cover all defenders' entries at once, so their outer defender
            // loops in this block run a single pass.
            List<DefenderData> defenders = Collections.singletonList(null);

            // To the end of this block, defenders names the one-element local list. Each outer
            // loop runs once with element null, which is never dereferenced, and the inner loop
            // walks every shared entry. The defenders field built above is untouched.
            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ: {
                input.beginGroup();
                for (DefenderData element : defenders) {
                  for (HeroPersistentData heroDataElement : heroData) {
                    // Each shared entry gets a fresh HeroData before its columns are read. The
                    // columns mirror those of the heroes group further down, in the same order.
                    heroDataElement.heroData = new HeroData();
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        int ordinal = GruntCodec.readInt(input);
                        heroDataElement.heroData.heroType = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        int ordinal = GruntCodec.readInt(input);
                        heroDataElement.heroData.rarity = (ordinal < 0 || ordinal >= Rarity.getCachedValues().length) ? Rarity.DEFAULT : Rarity.getCachedValues()[ordinal];
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroData.level = GruntCodec.readInt(input);
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroData.exp = GruntCodec.readInt(input);
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroData.stars = GruntCodec.readInt(input);
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    // Maps are flattened into three runs under one tag: a size for every entry,
                    // then all keys, then all values, each run in entry order. Example: two
                    // entries with sizes 2 and 1 read two counts, then three key ordinals (two for
                    // the first entry, one for the second), then three int values.
                    List<Integer> sizes = new ArrayList<>();
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroData.skills = new EnumMap<>(SkillType.class);
                        // A new EnumMap replaces any earlier skills map before the size is read,
                        // so the map holds only what this column supplies.
                        sizes.add(Integer.valueOf(readCount(input)));
                      }
                    }

                    List<List<SkillType>> keys = new ArrayList<>();
                    // keys gets one list per entry in the same order as sizes, so keys.get(i)
                    // pairs with sizes.get(i) and later with values.get(i).
                    int keyIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        keys.add(new ArrayList<>());
                        int count = sizes.get(keyIndex);
                        for (int j = 0; j < count; j++) {
                          int ordinal = GruntCodec.readInt(input);
                          SkillType skill = (ordinal < 0 || ordinal >= SkillType.getCachedValues().length) ? SkillType.DEFAULT : SkillType.getCachedValues()[ordinal];
                          keys.get(keyIndex).add(skill);
                        }
                        keyIndex++;
                      }
                    }

                    List<List<Integer>> values = new ArrayList<>();
                    int valueIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        values.add(new ArrayList<>());
                        // The value run repeats the per-entry counts from sizes, so its length
                        // equals the sum of those counts.
                        int count = sizes.get(valueIndex);
                        for (int j = 0; j < count; j++) {
                          Integer value = GruntCodec.readInt(input);
                          values.get(valueIndex).add(value);
                        }
                        valueIndex++;
                      }
                    }

                    // Build map from keys and values
                    int mapIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        List<SkillType> entryKeys = keys.get(mapIndex);
                        List<Integer> entryValues = values.get(mapIndex);
                        int count = sizes.get(mapIndex);
                        for (int j = 0; j < count; j++) {
                          // When two ordinals resolve to the same constant, for instance two
                          // out-of-range ordinals that both become DEFAULT, the later value
                          // replaces the earlier one. The map can then hold fewer entries than the
                          // size read.
                          heroDataElement.heroData.skills.put(entryKeys.get(j), entryValues.get(j));
                        }
                        mapIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        // Item maps use the same three runs, except that the values are Effect
                        // objects whose properties arrive as their own columns inside a nested
                        // group.
                        heroDataElement.heroData.items = new EnumMap<>(ItemSlot.class);
                        sizes.add(Integer.valueOf(readCount(input)));
                      }
                    }

                    List<List<ItemSlot>> keys = new ArrayList<>();
                    int keyIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        keys.add(new ArrayList<>());
                        int count = sizes.get(keyIndex);
                        for (int j = 0; j < count; j++) {
                          int ordinal = GruntCodec.readInt(input);
                          // Slots are looked up through getValues rather than getCachedValues, and
                          // an out-of-range ordinal becomes ItemSlot.ONE.
                          ItemSlot slot = (ordinal < 0 || ordinal >= ItemSlot.getValues().length) ? ItemSlot.ONE : ItemSlot.getValues()[ordinal];
                          keys.get(keyIndex).add(slot);
                        }
                        keyIndex++;
                      }
                    }

                    List<List<Effect>> values = new ArrayList<>();
                    // The Effect group opens after the key run, matching the beginGroup that
                    // writeFields issues after writing the slot ordinals. values is filled with
                    // blank Effects first so the four columns can assign into them.
                    input.beginGroup();
                    int valueIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        values.add(new ArrayList<>());
                        int count = sizes.get(valueIndex);
                        for (int j = 0; j < count; j++) {
                          Effect items = new Effect();
                          values.get(valueIndex).add(items);
                        }
                        valueIndex++;
                      }
                    }

                    if (input.available() != 0) {
                      switch (nextField(16, input)) {
                      case READ: {
                        int effectIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            // effectIndex advances once per entry, not once per Effect, because
                            // values holds one inner list per entry. Within that list the Effects
                            // are visited in key order, so Effect j pairs with slot j when the map
                            // is built.
                            for (Effect effect : values.get(effectIndex)) {
                              int ordinal = GruntCodec.readInt(input);
                              effect.itemType = (ordinal < 0 || ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal];
                            }
                            effectIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    if (input.available() != 0) {
                      switch (nextField(16, input)) {
                      case READ: {
                        int effectIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (Effect effect : values.get(effectIndex)) {
                              // level, rank and count follow itemType in this fixed order. A
                              // skipped column leaves that property at the Effect constructor's
                              // value.
                              effect.level = GruntCodec.readInt(input);
                            }
                            effectIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    if (input.available() != 0) {
                      switch (nextField(16, input)) {
                      case READ: {
                        int effectIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (Effect effect : values.get(effectIndex)) {
                              effect.rank = GruntCodec.readInt(input);
                            }
                            effectIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    if (input.available() != 0) {
                      switch (nextField(16, input)) {
                      case READ: {
                        int effectIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (Effect effect : values.get(effectIndex)) {
                              effect.count = GruntCodec.readInt(input);
                            }
                            effectIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    // The group is closed before the map is built, because building the map reads
                    // nothing from the stream.
                    input.endGroup();

                    // Build map from keys and values
                    int mapIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        List<ItemSlot> entryKeys = keys.get(mapIndex);
                        List<Effect> entryValues = values.get(mapIndex);
                        int count = sizes.get(mapIndex);
                        for (int j = 0; j < count; j++) {
                          // Each slot is paired with the Effect at the same position, and a
                          // repeated slot keeps only its last Effect.
                          heroDataElement.heroData.items.put(entryKeys.get(j), entryValues.get(j));
                        }
                        mapIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroData.heroNum = GruntCodec.readInt(input);
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        // modePersistentData uses the same sizes, keys and grouped-values layout,
                        // with HeroBattleData objects as values.
                        heroDataElement.heroData.modePersistentData = new EnumMap<>(BattleMode.class);
                        sizes.add(Integer.valueOf(readCount(input)));
                      }
                    }

                    List<List<BattleMode>> keys = new ArrayList<>();
                    int keyIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        keys.add(new ArrayList<>());
                        int count = sizes.get(keyIndex);
                        for (int j = 0; j < count; j++) {
                          int ordinal = GruntCodec.readInt(input);
                          // Battle modes are looked up through getValues, and an out-of-range
                          // ordinal falls back to CAMPAIGN.
                          BattleMode mode = (ordinal < 0 || ordinal >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[ordinal];
                          keys.get(keyIndex).add(mode);
                        }
                        keyIndex++;
                      }
                    }

                    List<List<HeroBattleData>> values = new ArrayList<>();
                    // This group holds the HeroBattleData columns: a retired type column, health,
                    // energy and a nested modifiers map.
                    input.beginGroup();
                    int valueIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        values.add(new ArrayList<>());
                        int count = sizes.get(valueIndex);
                        for (int j = 0; j < count; j++) {
                          HeroBattleData modePersistentData = new HeroBattleData();
                          values.get(valueIndex).add(modePersistentData);
                        }
                        valueIndex++;
                      }
                    }

                    UnitType defaultType = UnitType.DEFAULT;
                    if (input.available() != 0) {
                      // writeFields marks this slot with a bare 32. Any ordinals a READ result
                      // brings are read one per battle entry and dropped, only so the stream
                      // position is right for health.
                      switch (nextField(32, input)) {
                      case READ: {
                        // Retired field: values are read and dropped
                        int battleIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (HeroBattleData battleData : values.get(battleIndex)) {
                              int ordinal = GruntCodec.readInt(input);
                              UnitType discardedType = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                            }
                            battleIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    if (input.available() != 0) {
                      switch (nextField(16, input)) {
                      case READ: {
                        int battleIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (HeroBattleData battleData : values.get(battleIndex)) {
                              battleData.health = GruntCodec.readInt(input);
                            }
                            battleIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    if (input.available() != 0) {
                      switch (nextField(16, input)) {
                      case READ: {
                        int battleIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (HeroBattleData battleData : values.get(battleIndex)) {
                              battleData.energy = GruntCodec.readInt(input);
                            }
                            battleIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    if (input.available() != 0) {
                      switch (nextField(16, input)) {
                      case READ: {
                        // Each battle entry owns a modifiers map, so a second level of flattening
                        // is used: extraSizes holds one count per HeroBattleData, in entry order
                        // and then mode order. Example: battle entries whose modifier sizes are 1,
                        // 0 and 2 read three counts, then three Modifier ordinals, then three
                        // strings.
                        List<Integer> extraSizes = new ArrayList<>();
                        int battleIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (HeroBattleData battleData : values.get(battleIndex)) {
                              battleData.modifiers = new EnumMap<>(Modifier.class);
                              extraSizes.add(Integer.valueOf(readCount(input)));
                            }
                            battleIndex++;
                          }
                        }

                        List<List<Modifier>> extraKeys = new ArrayList<>();
                        // Two counters run together. keyBattleIndex picks an entry's list of
                        // battle entries and advances once per entry, while extraKeyIndex advances
                        // once per battle entry and indexes extraSizes and extraKeys.
                        int keyBattleIndex = 0;
                        int extraKeyIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (HeroBattleData battleData : values.get(keyBattleIndex)) {
                              extraKeys.add(new ArrayList<>());
                              int extraCount = extraSizes.get(extraKeyIndex);
                              for (int j = 0; j < extraCount; j++) {
                                int ordinal = GruntCodec.readInt(input);
                                Modifier extraKey = (ordinal < 0 || ordinal >= Modifier.getCachedValues().length) ? Modifier.DEFAULT : Modifier.getCachedValues()[ordinal];
                                extraKeys.get(extraKeyIndex).add(extraKey);
                              }
                              extraKeyIndex++;
                            }
                            keyBattleIndex++;
                          }
                        }

                        List<List<String>> extraValues = new ArrayList<>();
                        int valueBattleIndex = 0;
                        int extraValueIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (HeroBattleData battleData : values.get(valueBattleIndex)) {
                              extraValues.add(new ArrayList<>());
                              int extraCount = extraSizes.get(extraValueIndex);
                              for (int j = 0; j < extraCount; j++) {
                                String extraValue = GruntCodec.readString(input);
                                extraValues.get(extraValueIndex).add(extraValue);
                              }
                              extraValueIndex++;
                            }
                            valueBattleIndex++;
                          }
                        }

                        // Build map from keys and values
                        int mapBattleIndex = 0;
                        int extraMapIndex = 0;
                        for (DefenderData element : defenders) {
                          for (HeroPersistentData heroDataElement : heroData) {
                            for (HeroBattleData battleData : values.get(mapBattleIndex)) {
                              List<Modifier> entryKeys = extraKeys.get(extraMapIndex);
                              List<String> entryValues = extraValues.get(extraMapIndex);
                              int extraCount = extraSizes.get(extraMapIndex);
                              for (int j = 0; j < extraCount; j++) {
                                // Modifier keys map to String values, and a repeated key keeps its
                                // last string.
                                battleData.modifiers.put(entryKeys.get(j), entryValues.get(j));
                              }
                              extraMapIndex++;
                            }
                            mapBattleIndex++;
                          }
                        }
                        break;
                      }
                      case RETURN:
                        return false;
                      default:
                        break;
                      }
                    }

                    // Closes the HeroBattleData group opened before the battle entries were
                    // created. The mode map is then assembled from keys and values without further
                    // reads.
                    input.endGroup();

                    // Build map from keys and values
                    int mapIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        List<BattleMode> entryKeys = keys.get(mapIndex);
                        List<HeroBattleData> entryValues = values.get(mapIndex);
                        int count = sizes.get(mapIndex);
                        for (int j = 0; j < count; j++) {
                          // Each mode key is bound to the HeroBattleData object the columns above
                          // filled, so the map holds those same objects.
                          heroDataElement.heroData.modePersistentData.put(entryKeys.get(j), entryValues.get(j));
                        }
                        mapIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        // isMercenary is the last HeroData column in this subgroup.
                        heroDataElement.heroData.isMercenary = GruntCodec.readBoolean(input);
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                // Closes the HeroData subgroup of the retired block.
                input.endGroup();
                break;
              }
              case RETURN:
                return false;
              default:
                break;
              }
            }

            // Second subgroup of the retired block: one HeroBattleData per shared entry, with the
            // same columns a battle entry has above.
            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ: {
                input.beginGroup();
                for (DefenderData element : defenders) {
                  for (HeroPersistentData heroDataElement : heroData) {
                    heroDataElement.heroBattleData = new HeroBattleData();
                  }
                }

                UnitType defaultType = UnitType.DEFAULT;
                if (input.available() != 0) {
                  // The retired type slot again, marked 32. Its values are consumed one per shared
                  // entry and dropped.
                  switch (nextField(32, input)) {
                  case READ:
                    // Retired field: values are read and dropped
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        int ordinal = GruntCodec.readInt(input);
                        UnitType discardedType = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroBattleData.health = GruntCodec.readInt(input);
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ:
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroBattleData.energy = GruntCodec.readInt(input);
                      }
                    }
                    break;
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    List<Integer> sizes = new ArrayList<>();
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        heroDataElement.heroBattleData.modifiers = new EnumMap<>(Modifier.class);
                        // The modifiers for each shared entry use the sizes, keys and values runs,
                        // with String values.
                        sizes.add(Integer.valueOf(readCount(input)));
                      }
                    }

                    List<List<Modifier>> keys = new ArrayList<>();
                    int keyIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        keys.add(new ArrayList<>());
                        int count = sizes.get(keyIndex);
                        for (int j = 0; j < count; j++) {
                          int ordinal = GruntCodec.readInt(input);
                          Modifier extraKey = (ordinal < 0 || ordinal >= Modifier.getCachedValues().length) ? Modifier.DEFAULT : Modifier.getCachedValues()[ordinal];
                          keys.get(keyIndex).add(extraKey);
                        }
                        keyIndex++;
                      }
                    }

                    List<List<String>> values = new ArrayList<>();
                    int valueIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        values.add(new ArrayList<>());
                        int count = sizes.get(valueIndex);
                        for (int j = 0; j < count; j++) {
                          String value = GruntCodec.readString(input);
                          values.get(valueIndex).add(value);
                        }
                        valueIndex++;
                      }
                    }

                    // Build map from keys and values
                    int mapIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroPersistentData heroDataElement : heroData) {
                        List<Modifier> entryKeys = keys.get(mapIndex);
                        List<String> entryValues = values.get(mapIndex);
                        int count = sizes.get(mapIndex);
                        for (int j = 0; j < count; j++) {
                          heroDataElement.heroBattleData.modifiers.put(entryKeys.get(j), entryValues.get(j));
                        }
                        mapIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                // Closes the HeroBattleData subgroup.
                input.endGroup();
                break;
              }
              case RETURN:
                return false;
              default:
                break;
              }
            }

            // Closes the retired block. After this point defenders names the field again and
            // heroData is not used again, so nothing read in the block reaches the object.
            input.endGroup();
            break;
          }
          case RETURN:
            return false;
          default:
            break;
          }
        }

        // The heroes group holds one hero count per defender, followed by HeroData columns that
        // run across all heroes of all defenders.
        if (input.available() != 0) {
          switch (nextField(16, input)) {
          case READ: {
            input.beginGroup();
            for (DefenderData element : defenders) {
              // Unlike in the retired block, each count becomes that defender's own heroes list.
              // Example: counts 2 and 1 build lists of two and one HeroData, and each column below
              // then holds three values: the first defender's two heroes, then the second's one.
              int heroCount = readCount(input);
              element.heroes = new ArrayList<>(heroCount);
              for (int i = 0; i < heroCount; i++) {
                HeroData heroDatasElement = new HeroData();
                element.heroes.add(heroDatasElement);
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    int ordinal = GruntCodec.readInt(input);
                    heroDatasElement.heroType = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    int ordinal = GruntCodec.readInt(input);
                    heroDatasElement.rarity = (ordinal < 0 || ordinal >= Rarity.getCachedValues().length) ? Rarity.DEFAULT : Rarity.getCachedValues()[ordinal];
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    heroDatasElement.level = GruntCodec.readInt(input);
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    heroDatasElement.exp = GruntCodec.readInt(input);
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    heroDatasElement.stars = GruntCodec.readInt(input);
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ: {
                List<Integer> sizes = new ArrayList<>();
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    heroDatasElement.skills = new EnumMap<>(SkillType.class);
                    // Each count is checked on its own against the bytes remaining at the moment
                    // it is read.
                    sizes.add(Integer.valueOf(readCount(input)));
                  }
                }

                List<List<SkillType>> keys = new ArrayList<>();
                int keyIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    keys.add(new ArrayList<>());
                    int count = sizes.get(keyIndex);
                    for (int j = 0; j < count; j++) {
                      int ordinal = GruntCodec.readInt(input);
                      SkillType skill = (ordinal < 0 || ordinal >= SkillType.getCachedValues().length) ? SkillType.DEFAULT : SkillType.getCachedValues()[ordinal];
                      keys.get(keyIndex).add(skill);
                    }
                    keyIndex++;
                  }
                }

                List<List<Integer>> values = new ArrayList<>();
                int valueIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    values.add(new ArrayList<>());
                    int count = sizes.get(valueIndex);
                    for (int j = 0; j < count; j++) {
                      Integer value = GruntCodec.readInt(input);
                      values.get(valueIndex).add(value);
                    }
                    valueIndex++;
                  }
                }

                // Build map from keys and values
                int mapIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    List<SkillType> entryKeys = keys.get(mapIndex);
                    List<Integer> entryValues = values.get(mapIndex);
                    int count = sizes.get(mapIndex);
                    for (int j = 0; j < count; j++) {
                      // Skills map each SkillType to an Integer, paired by position within the
                      // hero's key and value lists.
                      heroDatasElement.skills.put(entryKeys.get(j), entryValues.get(j));
                    }
                    mapIndex++;
                  }
                }
                break;
              }
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ: {
                List<Integer> sizes = new ArrayList<>();
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    heroDatasElement.items = new EnumMap<>(ItemSlot.class);
                    sizes.add(Integer.valueOf(readCount(input)));
                  }
                }

                List<List<ItemSlot>> keys = new ArrayList<>();
                int keyIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    keys.add(new ArrayList<>());
                    int count = sizes.get(keyIndex);
                    for (int j = 0; j < count; j++) {
                      int ordinal = GruntCodec.readInt(input);
                      // The slot fallback is ONE, as in the retired block.
                      ItemSlot slot = (ordinal < 0 || ordinal >= ItemSlot.getValues().length) ? ItemSlot.ONE : ItemSlot.getValues()[ordinal];
                      keys.get(keyIndex).add(slot);
                    }
                    keyIndex++;
                  }
                }

                List<List<Effect>> values = new ArrayList<>();
                // Opens the Effect group at the point where writeFields calls beginGroup, after
                // the slot ordinals. The four Effect columns inside it are itemType, level, rank
                // and count.
                input.beginGroup();
                int valueIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    values.add(new ArrayList<>());
                    int count = sizes.get(valueIndex);
                    for (int j = 0; j < count; j++) {
                      Effect items = new Effect();
                      values.get(valueIndex).add(items);
                    }
                    valueIndex++;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    int effectIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (Effect effect : values.get(effectIndex)) {
                          int ordinal = GruntCodec.readInt(input);
                          // An out-of-range item type ordinal falls back to ItemType.DEFAULT.
                          effect.itemType = (ordinal < 0 || ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal];
                        }
                        effectIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    int effectIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (Effect effect : values.get(effectIndex)) {
                          effect.level = GruntCodec.readInt(input);
                        }
                        effectIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    int effectIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (Effect effect : values.get(effectIndex)) {
                          effect.rank = GruntCodec.readInt(input);
                        }
                        effectIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    int effectIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (Effect effect : values.get(effectIndex)) {
                          effect.count = GruntCodec.readInt(input);
                        }
                        effectIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                input.endGroup();

                // Build map from keys and values
                int mapIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    List<ItemSlot> entryKeys = keys.get(mapIndex);
                    List<Effect> entryValues = values.get(mapIndex);
                    int count = sizes.get(mapIndex);
                    for (int j = 0; j < count; j++) {
                      // Builds each hero's items map from slot j to Effect j, using the Effect
                      // objects the columns filled.
                      heroDatasElement.items.put(entryKeys.get(j), entryValues.get(j));
                    }
                    mapIndex++;
                  }
                }
                break;
              }
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    heroDatasElement.heroNum = GruntCodec.readInt(input);
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ: {
                List<Integer> sizes = new ArrayList<>();
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    // Each hero's battle data per mode comes as sizes, then mode ordinals, then a
                    // grouped set of HeroBattleData columns.
                    heroDatasElement.modePersistentData = new EnumMap<>(BattleMode.class);
                    sizes.add(Integer.valueOf(readCount(input)));
                  }
                }

                List<List<BattleMode>> keys = new ArrayList<>();
                int keyIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    keys.add(new ArrayList<>());
                    int count = sizes.get(keyIndex);
                    for (int j = 0; j < count; j++) {
                      int ordinal = GruntCodec.readInt(input);
                      BattleMode mode = (ordinal < 0 || ordinal >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[ordinal];
                      keys.get(keyIndex).add(mode);
                    }
                    keyIndex++;
                  }
                }

                List<List<HeroBattleData>> values = new ArrayList<>();
                input.beginGroup();
                int valueIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    values.add(new ArrayList<>());
                    int count = sizes.get(valueIndex);
                    for (int j = 0; j < count; j++) {
                      HeroBattleData modePersistentData = new HeroBattleData();
                      values.get(valueIndex).add(modePersistentData);
                    }
                    valueIndex++;
                  }
                }

                UnitType defaultType = UnitType.DEFAULT;
                if (input.available() != 0) {
                  // writeFields writes only a 32 tag here. Any values a READ result brings are
                  // read one per battle entry and dropped.
                  switch (nextField(32, input)) {
                  case READ: {
                    // Retired field: values are read and dropped
                    int battleIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (HeroBattleData battleData : values.get(battleIndex)) {
                          int ordinal = GruntCodec.readInt(input);
                          UnitType discardedType = (ordinal < 0 || ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
                        }
                        battleIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    int battleIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (HeroBattleData battleData : values.get(battleIndex)) {
                          battleData.health = GruntCodec.readInt(input);
                        }
                        battleIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    int battleIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (HeroBattleData battleData : values.get(battleIndex)) {
                          battleData.energy = GruntCodec.readInt(input);
                        }
                        battleIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                if (input.available() != 0) {
                  switch (nextField(16, input)) {
                  case READ: {
                    // extraSizes is flat across heroes and modes: one modifiers size per
                    // HeroBattleData, in defender, hero and mode-key order, which is the order
                    // writeFields walks through modeKeys.
                    List<Integer> extraSizes = new ArrayList<>();
                    int battleIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (HeroBattleData battleData : values.get(battleIndex)) {
                          battleData.modifiers = new EnumMap<>(Modifier.class);
                          extraSizes.add(Integer.valueOf(readCount(input)));
                        }
                        battleIndex++;
                      }
                    }

                    List<List<Modifier>> extraKeys = new ArrayList<>();
                    int keyBattleIndex = 0;
                    int extraKeyIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (HeroBattleData battleData : values.get(keyBattleIndex)) {
                          extraKeys.add(new ArrayList<>());
                          int extraCount = extraSizes.get(extraKeyIndex);
                          for (int j = 0; j < extraCount; j++) {
                            int ordinal = GruntCodec.readInt(input);
                            Modifier extraKey = (ordinal < 0 || ordinal >= Modifier.getCachedValues().length) ? Modifier.DEFAULT : Modifier.getCachedValues()[ordinal];
                            extraKeys.get(extraKeyIndex).add(extraKey);
                          }
                          extraKeyIndex++;
                        }
                        keyBattleIndex++;
                      }
                    }

                    List<List<String>> extraValues = new ArrayList<>();
                    int valueBattleIndex = 0;
                    int extraValueIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (HeroBattleData battleData : values.get(valueBattleIndex)) {
                          extraValues.add(new ArrayList<>());
                          int extraCount = extraSizes.get(extraValueIndex);
                          for (int j = 0; j < extraCount; j++) {
                            String extraValue = GruntCodec.readString(input);
                            extraValues.get(extraValueIndex).add(extraValue);
                          }
                          extraValueIndex++;
                        }
                        valueBattleIndex++;
                      }
                    }

                    // Build map from keys and values
                    int mapBattleIndex = 0;
                    int extraMapIndex = 0;
                    for (DefenderData element : defenders) {
                      for (HeroData heroDatasElement : element.heroes) {
                        for (HeroBattleData battleData : values.get(mapBattleIndex)) {
                          List<Modifier> entryKeys = extraKeys.get(extraMapIndex);
                          List<String> entryValues = extraValues.get(extraMapIndex);
                          int extraCount = extraSizes.get(extraMapIndex);
                          for (int j = 0; j < extraCount; j++) {
                            // Modifiers are assigned by position, and a repeated Modifier keeps
                            // the last string.
                            battleData.modifiers.put(entryKeys.get(j), entryValues.get(j));
                          }
                          extraMapIndex++;
                        }
                        mapBattleIndex++;
                      }
                    }
                    break;
                  }
                  case RETURN:
                    return false;
                  default:
                    break;
                  }
                }

                // Closes the battle data group. Each hero's mode map is built after it.
                input.endGroup();

                // Build map from keys and values
                int mapIndex = 0;
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    List<BattleMode> entryKeys = keys.get(mapIndex);
                    List<HeroBattleData> entryValues = values.get(mapIndex);
                    int count = sizes.get(mapIndex);
                    for (int j = 0; j < count; j++) {
                      heroDatasElement.modePersistentData.put(entryKeys.get(j), entryValues.get(j));
                    }
                    mapIndex++;
                  }
                }
                break;
              }
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (DefenderData element : defenders) {
                  for (HeroData heroDatasElement : element.heroes) {
                    // This is the last hero column; writeFields writes it right after closing the
                    // battle data group.
                    heroDatasElement.isMercenary = GruntCodec.readBoolean(input);
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            // Closes the heroes group.
            input.endGroup();
            break;
          }
          case RETURN:
            return false;
          default:
            break;
          }
        }

        // Closes the outer defenders group opened at the start of this case.
        input.endGroup();
        break;
      }
      case RETURN:
        return false;
      default:
        break;
      }
    }

    // givesOutCoins comes right after the defenders group as a single boolean.
    if (input.available() != 0) {
      switch (nextField(16, input)) {
      case READ:
        givesOutCoins = GruntCodec.readBoolean(input);
        break;
      case RETURN:
        return false;
      default:
        break;
      }
    }

    if (input.available() != 0) {
      // writeFields marks this retired reward-list slot with a bare 32. When a READ result brings
      // data, its count and three columns are read into local Reward objects and dropped.
      switch (nextField(32, input)) {
      case READ: {
        // Retired field: the list is read and dropped
        input.beginGroup();
        // The count is checked like the others before the local list is allocated.
        int size = readCount(input);
        List<Reward> legacyItems = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
          legacyItems.add(new Reward());
        }

        if (input.available() != 0) {
          switch (nextField(16, input)) {
          case READ:
            for (Reward item : legacyItems) {
              int ordinal = GruntCodec.readInt(input);
              item.itemType = (ordinal < 0 || ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal];
            }
            break;
          case RETURN:
            return false;
          default:
            break;
          }
        }

        if (input.available() != 0) {
          switch (nextField(16, input)) {
          case READ:
            for (Reward item : legacyItems) {
              int ordinal = GruntCodec.readInt(input);
              item.currency = (ordinal < 0 || ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal];
            }
            break;
          case RETURN:
            return false;
          default:
            break;
          }
        }

        if (input.available() != 0) {
          switch (nextField(16, input)) {
          case READ:
            for (Reward item : legacyItems) {
              item.amount = GruntCodec.readInt(input);
            }
            break;
          case RETURN:
            return false;
          default:
            break;
          }
        }

        input.endGroup();
        break;
      }
      case RETURN:
        return false;
      default:
        break;
      }
    }

    if (input.available() != 0) {
      switch (nextField(16, input)) {
      case READ:
        // nodesDefeated is a single int.
        nodesDefeated = GruntCodec.readInt(input);
        break;
      case RETURN:
        return false;
      default:
        break;
      }
    }

    if (input.available() != 0) {
      switch (nextField(16, input)) {
      // Node rewards use two levels of groups: the outer one holds the reward count, and the inner
      // one holds the per-reward drop counts and three Reward columns.
      case READ: {
        input.beginGroup();

        int size = readCount(input);
        nodeRewards = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
          NodeReward element = new NodeReward();
          nodeRewards.add(element);
        }

        if (input.available() != 0) {
          switch (nextField(16, input)) {
          case READ: {
            input.beginGroup();
            for (NodeReward element : nodeRewards) {
              // One drop count is read per node reward, and each element gets a new rewardDrops
              // list of that size, replacing any earlier one.
              int costCount = readCount(input);
              element.rewardDrops = new ArrayList<>(costCount);
              for (int i = 0; i < costCount; i++) {
                Reward costsElement = new Reward();
                element.rewardDrops.add(costsElement);
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (NodeReward element : nodeRewards) {
                  for (Reward costsElement : element.rewardDrops) {
                    int ordinal = GruntCodec.readInt(input);
                    // Columns run across all drops of all node rewards, in the order itemType,
                    // currency, amount. itemType and currency fall back to DEFAULT on out-of-range
                    // ordinals.
                    costsElement.itemType = (ordinal < 0 || ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal];
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (NodeReward element : nodeRewards) {
                  for (Reward costsElement : element.rewardDrops) {
                    int ordinal = GruntCodec.readInt(input);
                    costsElement.currency = (ordinal < 0 || ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal];
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            if (input.available() != 0) {
              switch (nextField(16, input)) {
              case READ:
                for (NodeReward element : nodeRewards) {
                  for (Reward costsElement : element.rewardDrops) {
                    costsElement.amount = GruntCodec.readInt(input);
                  }
                }
                break;
              case RETURN:
                return false;
              default:
                break;
              }
            }

            // Closes the inner drops group; the outer node reward group closes right after.
            input.endGroup();
            break;
          }
          case RETURN:
            return false;
          default:
            break;
          }
        }

        input.endGroup();
        break;
      }
      case RETURN:
        return false;
      default:
        break;
      }
    }

    if (input.available() != 0) {
      switch (nextField(16, input)) {
      case READ:
        // chestsOpened is the last field; readFields reads nothing after it.
        chestsOpened = GruntCodec.readInt(input);
        break;
      case RETURN:
        return false;
      default:
        break;
      }
    }
    // Also returns true when the stream ended early, because every field check stops on
    // available() == 0 without error. Only a RETURN result gives false.
    return true;
  }

  /**
   * Reads a count and throws an IOException for a negative count or one larger than the bytes
   * still available. Example: with 10 bytes left, 10 is accepted and 11 is rejected, which caps
   * the sizes used to preallocate lists before any element is read.
   */
  private static int readCount(GruntInputStream input) throws IOException {
    int count = GruntCodec.readInt(input);
    if (count < 0 || count > input.available()) {
      throw new IOException("Invalid element count " + count);
    }
    return count;
  }

  /**
   * Reads the legacy layout: a 42 marker, then the defender list with each element reading itself,
   * then givesOutCoins, a retired reward list, nodesDefeated, the node reward list and
   * chestsOpened, each behind its own 42 marker. Each section is nested inside the previous one,
   * so reading stops at the first missing or different marker and later fields keep their current
   * values.
   */
  protected void readLegacy(GruntInputStream input, boolean markerRead) throws IOException {
    // && binds tighter than ||, so when markerRead is true no marker is read or checked. When it
    // is false, the leading int must be 42 or nothing more is read. A marker int that is read but
    // differs from 42 is still consumed.
    if (markerRead || input.available() != 0 && GruntCodec.readInt(input) == 42) {
      int size = readCount(input);
      defenders = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        DefenderData element = new DefenderData();
        // Each DefenderData reads its own legacy data with markerRead false, in the order
        // writeLegacy had the elements write themselves.
        element.readLegacy(input, false);
        defenders.add(element);
      }
      // From here on, each marker is read only while bytes remain, and a mismatch ends the read
      // quietly, with no exception.
      if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
        givesOutCoins = GruntCodec.readBoolean(input);
        if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
          // Retired field: the list is read and dropped
          int legacySize = readCount(input);
          // The retired rewards are read in full so the stream lines up with the nodesDefeated
          // marker, then discarded. writeLegacy always writes this list with size zero.
          List<Reward> legacyItems = new ArrayList<>(legacySize);
          for (int i = 0; i < legacySize; i++) {
            Reward item = new Reward();
            item.readLegacy(input, false);
            legacyItems.add(item);
          }
          if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
            nodesDefeated = GruntCodec.readInt(input);
            if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
              int rewardCount = readCount(input);
              // nodeRewards is replaced only when its marker is present.
              nodeRewards = new ArrayList<>(rewardCount);
              for (int i = 0; i < rewardCount; i++) {
                NodeReward element = new NodeReward();
                element.readLegacy(input, false);
                nodeRewards.add(element);
              }
              if (input.available() != 0 && GruntCodec.readInt(input) == 42) {
                // chestsOpened is the last legacy field.
                chestsOpened = GruntCodec.readInt(input);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Writes the tagged column layout that readFields reads. Each present column is preceded by the
   * byte 16, each retired slot is a lone 32, lists and nested objects sit inside
   * beginGroup/endGroup pairs, and maps are written as a size run, a key run and a value run.
   * Every element of every list must be non-null, with non-null boxed fields and maps, because
   * they are unboxed or iterated without checks.
   */
  @Override
  public void writeFields(GruntOutputStream out) throws IOException {
    out.write(16);
    out.beginGroup();
    // The defender count is written inside the group but before any tag, where readFields reads it
    // with readCount.
    GruntCodec.writeInt(out, defenders.size());
    out.write(16);
    out.beginGroup();
    out.write(16);
    for (DefenderData element : defenders) {
      // Each user info property is one column over all defenders in list order. The reader reads
      // exactly defenders.size() values per column and assigns them in that same order.
      GruntCodec.writeLong(out, element.userInfo.userID.longValue());
    }
    out.write(16);
    for (DefenderData element : defenders) {
      GruntCodec.writeString(out, element.userInfo.name);
    }
    out.write(16);
    for (DefenderData element : defenders) {
      GruntCodec.writeLong(out, element.userInfo.userLastActive.longValue());
    }
    out.write(16);
    for (DefenderData element : defenders) {
      GruntCodec.writeInt(out, element.userInfo.level.intValue());
    }
    out.write(16);
    for (DefenderData element : defenders) {
      // Enums are written as ordinals, which readFields maps back through getCachedValues.
      // Reordering the constants of UnitType or GuildRole changes what stored ordinals decode to.
      GruntCodec.writeInt(out, element.userInfo.avatar.ordinal());
    }
    out.write(16);
    for (DefenderData element : defenders) {
      GruntCodec.writeInt(out, element.userInfo.vipLevel.intValue());
    }
    out.write(16);
    for (DefenderData element : defenders) {
      GruntCodec.writeLong(out, element.userInfo.guildID.longValue());
    }
    out.write(16);
    for (DefenderData element : defenders) {
      GruntCodec.writeInt(out, element.userInfo.guildRole.ordinal());
    }
    out.endGroup();
    // A lone 32 fills the retired hero-list slot that readFields reads and drops. Nothing follows
    // it, and the heroes group starts with the next 16.
    out.write(32);
    out.write(16);
    out.beginGroup();
    for (DefenderData element : defenders) {
      // Hero counts come first, one per defender, and every hero column below visits heroes in the
      // same defender-then-hero order the reader uses. Example: lists of sizes 2 and 1 give counts
      // 2 and 1, then three values per column.
      GruntCodec.writeInt(out, element.heroes.size());
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.heroType.ordinal());
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.rarity.ordinal());
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.level.intValue());
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.exp.intValue());
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.stars.intValue());
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        // The skills column holds all sizes first, then all keys, then all values, with no tags
        // between the three runs.
        GruntCodec.writeInt(out, heroDatasElement.skills.size());
      }
    }
    // Keys are recorded in write order so the values follow the same order
    Map<Map<SkillType, Integer>, List<SkillType>> skillKeys = new HashMap<>();
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        skillKeys.put(heroDatasElement.skills, new ArrayList<>());
        // Keys are written in each map's own iteration order. readFields does not rely on a
        // particular order, because it pairs keys with values by position within each hero.
        for (SkillType skill : heroDatasElement.skills.keySet()) {
          GruntCodec.writeInt(out, skill.ordinal());
          skillKeys.get(heroDatasElement.skills).add(skill);
        }
      }
    }
    // The value pass walks heroes in the same order and looks up each recorded key, so value j of
    // a hero lines up with key j, which is how readFields rebuilds the map.
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (SkillType skill : skillKeys.get(heroDatasElement.skills)) {
          GruntCodec.writeInt(out, heroDatasElement.skills.get(skill).intValue());
        }
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.items.size());
      }
    }
    Map<Map<ItemSlot, Effect>, List<ItemSlot>> itemKeys = new HashMap<>();
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        itemKeys.put(heroDatasElement.items, new ArrayList<>());
        for (ItemSlot slot : heroDatasElement.items.keySet()) {
          GruntCodec.writeInt(out, slot.ordinal());
          itemKeys.get(heroDatasElement.items).add(slot);
        }
      }
    }
    // Opens the group that holds the four Effect columns, at the same point where readFields calls
    // beginGroup after reading the slot keys.
    out.beginGroup();
    for (DefenderData element : defenders) {}
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (ItemSlot slot : itemKeys.get(heroDatasElement.items)) {
          // Each Effect column reads the Effect for every recorded slot in order. A null Effect or
          // null boxed property stops the write with an exception.
          GruntCodec.writeInt(out, heroDatasElement.items.get(slot).itemType.ordinal());
        }
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (ItemSlot slot : itemKeys.get(heroDatasElement.items)) {
          GruntCodec.writeInt(out, heroDatasElement.items.get(slot).level.intValue());
        }
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (ItemSlot slot : itemKeys.get(heroDatasElement.items)) {
          GruntCodec.writeInt(out, heroDatasElement.items.get(slot).rank.intValue());
        }
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (ItemSlot slot : itemKeys.get(heroDatasElement.items)) {
          GruntCodec.writeInt(out, heroDatasElement.items.get(slot).count.intValue());
        }
      }
    }
    // Closes the Effect group; heroNum follows as an ordinary column.
    out.endGroup();
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.heroNum.intValue());
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeInt(out, heroDatasElement.modePersistentData.size());
      }
    }
    // Mode keys are recorded per map in the same way as skills and items, and reused to order the
    // HeroBattleData columns.
    Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modeKeys = new HashMap<>();
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        modeKeys.put(heroDatasElement.modePersistentData, new ArrayList<>());
        for (BattleMode mode : heroDatasElement.modePersistentData.keySet()) {
          GruntCodec.writeInt(out, mode.ordinal());
          modeKeys.get(heroDatasElement.modePersistentData).add(mode);
        }
      }
    }
    out.beginGroup();
    for (DefenderData element : defenders) {}
    // A lone 32 fills the retired type slot inside the battle data group; readFields passes 32 to
    // nextField at this slot, before health.
    out.write(32);
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (BattleMode mode : modeKeys.get(heroDatasElement.modePersistentData)) {
          GruntCodec.writeInt(out, heroDatasElement.modePersistentData.get(mode).health.intValue());
        }
      }
    }
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (BattleMode mode : modeKeys.get(heroDatasElement.modePersistentData)) {
          GruntCodec.writeInt(out, heroDatasElement.modePersistentData.get(mode).energy.intValue());
        }
      }
    }
    // Modifier sizes come one per HeroBattleData in hero-then-mode order, and the key and value
    // runs follow without tags.
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (BattleMode mode : modeKeys.get(heroDatasElement.modePersistentData)) {
          GruntCodec.writeInt(out, heroDatasElement.modePersistentData.get(mode).modifiers.size());
        }
      }
    }
    // extraKeys records the key order of each modifiers map so the string run follows it.
    // readFields rebuilds these maps with its extraSizes, extraKeys and extraValues lists.
    Map<Map<Modifier, String>, List<Modifier>> extraKeys = new HashMap<>();
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (BattleMode mode : modeKeys.get(heroDatasElement.modePersistentData)) {
          HeroBattleData battleData = heroDatasElement.modePersistentData.get(mode);
          extraKeys.put(battleData.modifiers, new ArrayList<>());
          for (Modifier extraKey : battleData.modifiers.keySet()) {
            GruntCodec.writeInt(out, extraKey.ordinal());
            extraKeys.get(battleData.modifiers).add(extraKey);
          }
        }
      }
    }
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        for (BattleMode mode : modeKeys.get(heroDatasElement.modePersistentData)) {
          HeroBattleData battleData = heroDatasElement.modePersistentData.get(mode);
          for (Modifier extraKey : extraKeys.get(battleData.modifiers)) {
            GruntCodec.writeString(out, battleData.modifiers.get(extraKey));
          }
        }
      }
    }
    // Closes the battle data group; isMercenary is then written as the last hero column.
    out.endGroup();
    out.write(16);
    for (DefenderData element : defenders) {
      for (HeroData heroDatasElement : element.heroes) {
        GruntCodec.writeBoolean(out, heroDatasElement.isMercenary.booleanValue());
      }
    }
    // Closes the heroes group, and the next line closes the outer defenders group.
    out.endGroup();
    out.endGroup();
    out.write(16);
    GruntCodec.writeBoolean(out, givesOutCoins.booleanValue());
    // A lone 32 fills the retired reward-list slot between givesOutCoins and nodesDefeated.
    out.write(32);
    out.write(16);
    GruntCodec.writeInt(out, nodesDefeated.intValue());
    out.write(16);
    // Node rewards: the count goes inside the outer group, then an inner group holds one drop
    // count per reward and three drop columns.
    out.beginGroup();
    GruntCodec.writeInt(out, nodeRewards.size());
    out.write(16);
    out.beginGroup();
    for (NodeReward element : nodeRewards) {
      GruntCodec.writeInt(out, element.rewardDrops.size());
    }
    out.write(16);
    for (NodeReward element : nodeRewards) {
      for (Reward costsElement : element.rewardDrops) {
        GruntCodec.writeInt(out, costsElement.itemType.ordinal());
      }
    }
    out.write(16);
    for (NodeReward element : nodeRewards) {
      for (Reward costsElement : element.rewardDrops) {
        GruntCodec.writeInt(out, costsElement.currency.ordinal());
      }
    }
    out.write(16);
    for (NodeReward element : nodeRewards) {
      for (Reward costsElement : element.rewardDrops) {
        GruntCodec.writeInt(out, costsElement.amount.intValue());
      }
    }
    out.endGroup();
    out.endGroup();
    out.write(16);
    // chestsOpened ends the message, with no closing tag or group after it.
    GruntCodec.writeInt(out, chestsOpened.intValue());
  }

  /**
   * Writes the legacy layout that readLegacy reads: an int 42 before each section, with defenders
   * and node rewards writing their own elements. This method does not write the header bytes the
   * reader constructor checks.
   */
  @Override
  public void writeLegacy(GruntOutputStream out) throws IOException {
    GruntCodec.writeInt(out, 42);
    // The count follows the first marker, which readLegacy skips when markerRead is true.
    GruntCodec.writeInt(out, defenders.size());
    for (DefenderData element : defenders) {
      // Each defender writes its own legacy data in list order.
      element.writeLegacy(out);
    }
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeBoolean(out, givesOutCoins.booleanValue());
    GruntCodec.writeInt(out, 42);
    // Retired field: always written as an empty list
    List<Reward> legacyItems = new ArrayList<>(0);
    // The retired list is written with size 0, so readLegacy reads zero rewards here.
    GruntCodec.writeInt(out, legacyItems.size());
    for (Reward item : legacyItems) {
      item.writeLegacy(out);
    }
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeInt(out, nodesDefeated.intValue());
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeInt(out, nodeRewards.size());
    for (NodeReward element : nodeRewards) {
      element.writeLegacy(out);
    }
    GruntCodec.writeInt(out, 42);
    // chestsOpened is the last value, written after the sixth marker.
    GruntCodec.writeInt(out, chestsOpened.intValue());
  }

  /**
   * Shows the five fields. Lists appear through their own toString, and a null field prints as
   * null.
   */
  @Override
  public String toString() {
    String defendersText = "defenders=" + defenders;
    String givesOutCoinsText = ", givesOutCoins=" + givesOutCoins;
    String nodesDefeatedText = ", nodesDefeated=" + nodesDefeated;
    String nodeRewardsText = ", nodeRewards=" + nodeRewards;
    String chestsOpenedText = ", chestsOpened=" + chestsOpened;
    return "ExpeditionRunData [" + defendersText + givesOutCoinsText + nodesDefeatedText + nodeRewardsText + chestsOpenedText + "]";
  }
}
