package com.prirevik.dragonslayer.net.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserExtra extends com.prirevik.common.net.KeyEvent {

    public Map<String, Integer> counters = new HashMap<String, Integer>(0);
    public Map<Long, Integer> idCounts = new HashMap<Long, Integer>(0);
    public Date timestamp = new Date(0);
    public Boolean enabled = false;
    public String label = "";
    public Map<String, Boolean> flags = new HashMap<String, Boolean>(0);
    public List<TutorialAct> entries = new ArrayList<TutorialAct>(0);
    public Map<String, Integer> balances = new HashMap<String, Integer>(0);
    public ResponseCode responseStatus = ResponseCode.NO_RESPONSE;
    public String errorText = "";
    public String avatarUrl = "";
    public String locale = "";
    public String region = "";
    public List<Long> entryIds = new ArrayList<Long>(0);
    public String token = "";
    public Map<UnitType, HeroData> categoryInfos = new EnumMap<UnitType, HeroData>(UnitType.class);
    public Map<ItemType, Integer> categoryCounts2 = new EnumMap<ItemType, Integer>(ItemType.class);
    public Map<LineupBattleType, HeroLineup> groupsByType = new EnumMap<LineupBattleType, HeroLineup>(LineupBattleType.class);
    public Map<CurrencyType, Integer> currencyAmounts = new EnumMap<CurrencyType, Integer>(CurrencyType.class);
    public Map<CurrencyType, Long> currencyTimes = new EnumMap<CurrencyType, Long>(CurrencyType.class);
    public Map<String, Integer> codeCounts = new HashMap<String, Integer>(0);
    public Map<String, Integer> achievementProgress = new HashMap<String, Integer>(0);
    public Map<String, Integer> totals = new HashMap<String, Integer>(0);
    public Map<TimerType, Long> cooldowns = new EnumMap<TimerType, Long>(TimerType.class);
    public Map<MerchantType, MerchantData> detailsByKind = new EnumMap<MerchantType, MerchantData>(MerchantType.class);
    public Map<ItemType, Integer> categoryLimits = new EnumMap<ItemType, Integer>(ItemType.class);
    public List<Event2> events = new ArrayList<Event2>(0);
    public UnitType avatar = UnitType.DEFAULT;
    public Integer level = 0;
    public Map<Long, GlobalMailMessagePerUserData> detailsById = new HashMap<Long, GlobalMailMessagePerUserData>(0);
    public Map<Integer, Integer> completedQuests = new HashMap<Integer, Integer>(0);
    public Map<Integer, Long> indexTimes = new HashMap<Integer, Long>(0);
    public ArenaMode mode = ArenaMode.DEFAULT;
    public Integer count = 0;
    public Map<String, Integer> claimedArenaRewards = new HashMap<String, Integer>(0);
    public ArenaMode altMode = ArenaMode.DEFAULT;
    public Integer altCount = 0;
    public Map<UnitType, Integer> categoryCounts = new EnumMap<UnitType, Integer>(UnitType.class);
    public Map<PlayerTimestampType, Long> milestoneTimes = new EnumMap<PlayerTimestampType, Long>(PlayerTimestampType.class);
    public Integer extraCount = 0;
    public List<Long> extraIds = new ArrayList<Long>(0);
    public Map<String, Integer> aBGroups = new HashMap<String, Integer>(0);
    public Map<Integer, ClaimState> claimStates = new HashMap<Integer, ClaimState>(0);
    public List<Integer> numbers = new ArrayList<Integer>(0);
    public ExpeditionRunData body = new ExpeditionRunData();
    public Long guildJoinTime = 0L;
    public Map<BattleMode, MercenaryHeroData> blocksByKind = new EnumMap<BattleMode, MercenaryHeroData>(BattleMode.class);
    public Long baseTime = 0L;
    public List<String> labels = new ArrayList<String>(0);
    public Integer expeditionID = 0;
    public Map<Integer, Integer> offsets = new HashMap<Integer, Integer>(0);

    // Serializes every field in order; map keys are written before their values,
    // and nested records are written one column at a time.
    @Override
    public void writeTo(final com.prirevik.common.net.io.MessageOutputStream out) throws IOException {
        // Every field is preceded by a write of 16, and some fields also get an extra 32 first. A
        // reader has to expect these markers at the same positions, so inserting, dropping or
        // reordering a field changes the layout for every field after it.
        out.write(16);
        // A map goes out as its size, then all of its keys, then all of its values in key order.
        // For example, {"a"=1, "b"=2} could be written as 2, "a", "b", 1, 2, or with the keys
        // swapped, as long as the values follow the same swap.
        com.prirevik.common.net.io.MessageWriter.write(out, this.counters.size());
        // The key list is recorded while the keys are written so that the value pass below reuses
        // that exact order. HashMap iteration order is not specified, so pairing keys and values
        // by position depends on this list and not on a second walk over the map.
        final Map<Map<String, Integer>, List<String>> counterKeys = new HashMap<Map<String, Integer>, List<String>>();
        counterKeys.put( counters, new ArrayList<String>() );
        { Collection<String> pp = counters.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              counterKeys.get( counters ).add(p);
          }
        }
        { List<String> pp = counterKeys.get( counters );
          for ( String p : pp ) {
              // A key whose value is null reaches the writer as null here. How that is encoded
              // depends on the MessageWriter overload.
              com.prirevik.common.net.io.MessageWriter.write(out, counters.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.idCounts.size());
        final Map<Map<Long, Integer>, List<Long>> idCountKeys = new HashMap<Map<Long, Integer>, List<Long>>();
        idCountKeys.put( idCounts, new ArrayList<Long>() );
        { Collection<Long> pp = idCounts.keySet();
          for ( Long p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              idCountKeys.get( idCounts ).add(p);
          }
        }
        { List<Long> pp = idCountKeys.get( idCounts );
          for ( Long p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, idCounts.get(p));
          }
        }
        out.write(16);
        // The Date goes out as epoch milliseconds, so the default new Date(0) is written as 0.
        com.prirevik.common.net.io.MessageWriter.write(out, this.timestamp.getTime());
        // This extra 32 is written only before the enabled field. Its position has to match
        // whatever the reader expects at this point.
        out.write(32);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.enabled);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.label);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.flags.size());
        final Map<Map<String, Boolean>, List<String>> flagKeys = new HashMap<Map<String, Boolean>, List<String>>();
        flagKeys.put( flags, new ArrayList<String>() );
        { Collection<String> pp = flags.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              flagKeys.get( flags ).add(p);
          }
        }
        { List<String> pp = flagKeys.get( flags );
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, flags.get(p));
          }
        }
        out.write(16);
        // Lists of records are written column by column inside a group. The first value is the
        // element count, then one column per record field, each column preceded by 16. For
        // example, two acts give the count 2, then both type ordinals, then both versions, and so
        // on.
        out.beginGroup();
        com.prirevik.common.net.io.MessageWriter.write(out, this.entries.size());
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              // Enums go out as ordinals. Reordering or inserting constants in TutorialAct's type
              // enum changes the numbers on the wire. A null type throws NullPointerException.
              com.prirevik.common.net.io.MessageWriter.write(out, p.type.ordinal());
        }}
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.version);
        }}
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.step);
        }}
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.maxStep);
        }}
        // Each endGroup closes the beginGroup most recently opened, so every added group needs
        // both calls, or the groups after it will not line up.
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.balances.size());
        final Map<Map<String, Integer>, List<String>> balanceKeys = new HashMap<Map<String, Integer>, List<String>>();
        balanceKeys.put( balances, new ArrayList<String>() );
        { Collection<String> pp = balances.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              balanceKeys.get( balances ).add(p);
          }
        }
        { List<String> pp = balanceKeys.get( balances );
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, balances.get(p));
          }
        }
        out.write(16);
        // The status enum is written by ordinal, so the default NO_RESPONSE goes out as its
        // position in ResponseCode.
        com.prirevik.common.net.io.MessageWriter.write(out, this.responseStatus.ordinal());
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.errorText);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.avatarUrl);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.locale);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.region);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.entryIds.size());
        { List<Long> pp = this.entryIds;
          for ( Long p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
        }}
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.token);
        out.write(16);
        // This map keeps all of its keys at this level. Each HeroData is then flattened into
        // columns, and every column walks the heroes in the recorded key order.
        com.prirevik.common.net.io.MessageWriter.write(out, this.categoryInfos.size());
        final Map<Map<UnitType, HeroData>, List<UnitType>> categoryInfoKeys = new HashMap<Map<UnitType, HeroData>, List<UnitType>>();
        categoryInfoKeys.put( categoryInfos, new ArrayList<UnitType>() );
        { Collection<UnitType> pp = categoryInfos.keySet();
          for ( UnitType p : pp ) {
              // EnumMap keys iterate in ordinal order. They are still recorded in the list, so
              // every column reads them the same way the other maps do.
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              categoryInfoKeys.get( categoryInfos ).add(p);
          }
        }
        // The hero group opens after the keys. Each hero attribute below is a column over all
        // heroes in key order.
        out.beginGroup();
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              // A null HeroData value would throw NullPointerException when its field is read. The
              // same holds for every later column of this map.
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).heroType.ordinal());
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).rarity.ordinal());
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).level);
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).exp);
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).stars);
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              // Nested maps first get one column holding each hero's map size. This lets the
              // reader split the flat key and value columns that follow.
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).skills.size());
        }}
        // This lookup is keyed by the nested map itself, so it uses Map equality, not identity.
        // Two heroes with equal skill maps share one entry, and the later put replaces the earlier
        // list. Equal maps hold the same keys, so the values still match up. Mutating a skill map
        // between passes would change its hash and the lookup would miss.
        final Map<Map<SkillType, Integer>, List<SkillType>> skillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              // A fresh list is put before each hero's keys are appended. If two heroes have equal
              // maps, the second put starts a new list, so keys are not duplicated.
              skillKeys.put( entity_1.skills, new ArrayList<SkillType>() );
              { Collection<SkillType> pp_1 = entity_1.skills.keySet();
                for ( SkillType p_1 : pp_1 ) {
                    // The skill keys of all heroes are written as one run, hero after hero. For
                    // example, sizes 2 and 1 are followed by three ordinals: two for the first
                    // hero and one for the second.
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    skillKeys.get( entity_1.skills ).add(p_1);
                }
        }}}
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<SkillType> pp_1 = skillKeys.get( entity_1.skills );
                for ( SkillType p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_1.skills.get(p_1));
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              // The item count per hero is written before any slot keys, for the same reason as
              // the skill sizes.
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).items.size());
        }}
        final Map<Map<ItemSlot, ItemInstance>, List<ItemSlot>> itemKeys = new HashMap<Map<ItemSlot, ItemInstance>, List<ItemSlot>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              itemKeys.put( entity_1.items, new ArrayList<ItemSlot>() );
              { Collection<ItemSlot> pp_1 = entity_1.items.keySet();
                for ( ItemSlot p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    itemKeys.get( entity_1.items ).add(p_1);
                }
        }}}
        // Item instances form a group nested inside the hero group. Each instance field is a
        // column across every hero's slots.
        out.beginGroup();
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.items.get(p_1);
                    // A slot that maps to a null ItemInstance throws NullPointerException here.
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.type.ordinal());
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.items.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.level);
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.items.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.exp);
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.items.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.count);
              }}
        }}
        // This closes the item group. The heroNum and later hero columns belong to the outer hero
        // group again.
        out.endGroup();
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).heroNum);
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).modePersistentData.size());
        }}
        // The battle-data key lists are matched by map equality, like skillKeys.
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              modeKeys.put( entity_1.modePersistentData, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.modePersistentData.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    modeKeys.get( entity_1.modePersistentData ).add(p_1);
                }
        }}}
        // Inside the battle-data group a 32 comes before the first column. The matching spot for
        // mercenaries does the same, so both must change together.
        out.beginGroup();
        out.write(32);
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.hp);
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.energy);
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.modifiers.size());
              }}
        }}
        // Modifier maps are nested a third level down. Their sizes, then all keys, then all values
        // follow the same pattern, with hero as the outer loop and battle mode as the inner loop.
        final Map<Map<Modifier, ?>, List<Modifier>> modifierKeys = new HashMap<Map<Modifier, ?>, List<Modifier>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    // A wildcard value type is accepted here. The writer overload picked for each
                    // value is whatever matches its static type.
                    modifierKeys.put( entity_2.modifiers, new ArrayList<Modifier>() );
                    { Collection<Modifier> pp_2 = entity_2.modifiers.keySet();
                      for ( Modifier p_2 : pp_2 ) {
                          com.prirevik.common.net.io.MessageWriter.write(out, p_2.ordinal());
                          modifierKeys.get( entity_2.modifiers ).add(p_2);
                }}}
        }}}
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    { List<Modifier> pp_2 = modifierKeys.get( entity_2.modifiers );
                      for ( Modifier p_2 : pp_2 ) {
                          // Modifier values are written in the order their keys were recorded,
                          // across every hero and mode.
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.modifiers.get(p_2));
                    }}
              }}
        }}
        // This ends the battle-data group. isMercenary below is still a hero column.
        out.endGroup();
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryInfos.get(p).isMercenary);
        }}
        // This closes the hero group opened after the keys of categoryInfos.
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.categoryCounts2.size());
        final Map<Map<ItemType, Integer>, List<ItemType>> categoryCount2Keys = new HashMap<Map<ItemType, Integer>, List<ItemType>>();
        categoryCount2Keys.put( categoryCounts2, new ArrayList<ItemType>() );
        { Collection<ItemType> pp = categoryCounts2.keySet();
          for ( ItemType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              categoryCount2Keys.get( categoryCounts2 ).add(p);
          }
        }
        { List<ItemType> pp = categoryCount2Keys.get( categoryCounts2 );
          for ( ItemType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryCounts2.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.groupsByType.size());
        final Map<Map<LineupBattleType, HeroLineup>, List<LineupBattleType>> groupKeys = new HashMap<Map<LineupBattleType, HeroLineup>, List<LineupBattleType>>();
        groupKeys.put( groupsByType, new ArrayList<LineupBattleType>() );
        { Collection<LineupBattleType> pp = groupsByType.keySet();
          for ( LineupBattleType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              groupKeys.get( groupsByType ).add(p);
          }
        }
        // Lineup values are written as a group. The first column interleaves each lineup's hero
        // count with that lineup's hero ordinals.
        out.beginGroup();
        out.write(16);
        { List<LineupBattleType> pp = groupKeys.get( groupsByType );
          for ( LineupBattleType p : pp ) {
              HeroLineup entity_1 = groupsByType.get(p);
              // Each lineup's size is written just before its own heroes. This differs from the
              // hero maps, where all sizes come first.
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroes.size());
              { Iterator<UnitType> pp_1 = entity_1.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    UnitType p_1 = pp_1.next();
                    // A null UnitType in a lineup throws NullPointerException.
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
              }}
        }}
        out.write(16);
        { List<LineupBattleType> pp = groupKeys.get( groupsByType );
          for ( LineupBattleType p : pp ) {
              // A null mercenaryType throws NullPointerException, so every lineup needs one set,
              // even when the lineup has no mercenary.
              com.prirevik.common.net.io.MessageWriter.write(out, groupsByType.get(p).mercenaryType.ordinal());
        }}
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.currencyAmounts.size());
        final Map<Map<CurrencyType, Integer>, List<CurrencyType>> currencyAmountKeys = new HashMap<Map<CurrencyType, Integer>, List<CurrencyType>>();
        currencyAmountKeys.put( currencyAmounts, new ArrayList<CurrencyType>() );
        { Collection<CurrencyType> pp = currencyAmounts.keySet();
          for ( CurrencyType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              currencyAmountKeys.get( currencyAmounts ).add(p);
          }
        }
        { List<CurrencyType> pp = currencyAmountKeys.get( currencyAmounts );
          for ( CurrencyType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, currencyAmounts.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.currencyTimes.size());
        final Map<Map<CurrencyType, Long>, List<CurrencyType>> currencyTimeKeys = new HashMap<Map<CurrencyType, Long>, List<CurrencyType>>();
        currencyTimeKeys.put( currencyTimes, new ArrayList<CurrencyType>() );
        { Collection<CurrencyType> pp = currencyTimes.keySet();
          for ( CurrencyType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              currencyTimeKeys.get( currencyTimes ).add(p);
          }
        }
        { List<CurrencyType> pp = currencyTimeKeys.get( currencyTimes );
          for ( CurrencyType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, currencyTimes.get(p));
          }
        }
        // The 32 sits between currencyTimes and codeCounts. A reader must consume it there.
        out.write(32);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.codeCounts.size());
        final Map<Map<String, Integer>, List<String>> codeCountKeys = new HashMap<Map<String, Integer>, List<String>>();
        codeCountKeys.put( codeCounts, new ArrayList<String>() );
        { Collection<String> pp = codeCounts.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              codeCountKeys.get( codeCounts ).add(p);
          }
        }
        { List<String> pp = codeCountKeys.get( codeCounts );
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, codeCounts.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.achievementProgress.size());
        final Map<Map<String, Integer>, List<String>> achievementKeys = new HashMap<Map<String, Integer>, List<String>>();
        achievementKeys.put( achievementProgress, new ArrayList<String>() );
        { Collection<String> pp = achievementProgress.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              achievementKeys.get( achievementProgress ).add(p);
          }
        }
        { List<String> pp = achievementKeys.get( achievementProgress );
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, achievementProgress.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.totals.size());
        final Map<Map<String, Integer>, List<String>> totalKeys = new HashMap<Map<String, Integer>, List<String>>();
        totalKeys.put( totals, new ArrayList<String>() );
        { Collection<String> pp = totals.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              totalKeys.get( totals ).add(p);
          }
        }
        { List<String> pp = totalKeys.get( totals );
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, totals.get(p));
          }
        }
        // A further 32 marker appears before cooldowns.
        out.write(32);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.cooldowns.size());
        final Map<Map<TimerType, Long>, List<TimerType>> cooldownKeys = new HashMap<Map<TimerType, Long>, List<TimerType>>();
        cooldownKeys.put( cooldowns, new ArrayList<TimerType>() );
        { Collection<TimerType> pp = cooldowns.keySet();
          for ( TimerType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              cooldownKeys.get( cooldowns ).add(p);
          }
        }
        { List<TimerType> pp = cooldownKeys.get( cooldowns );
          for ( TimerType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, cooldowns.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.detailsByKind.size());
        final Map<Map<MerchantType, MerchantData>, List<MerchantType>> merchantKeys = new HashMap<Map<MerchantType, MerchantData>, List<MerchantType>>();
        merchantKeys.put( detailsByKind, new ArrayList<MerchantType>() );
        { Collection<MerchantType> pp = detailsByKind.keySet();
          for ( MerchantType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              merchantKeys.get( detailsByKind ).add(p);
          }
        }
        // The merchant group holds the refresh time column, then a nested group for the item
        // lists.
        out.beginGroup();
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.refreshTime);
        }}
        out.write(16);
        // The item group is opened after the 16 marker, and the per-merchant item counts come
        // first inside it.
        out.beginGroup();
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              // One count per merchant, in key order, lets the reader divide the flat item columns
              // below.
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.items.size());
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    // The item columns run across all merchants one after another. For example,
                    // counts 3 and 2 give five item ordinals, then five quantities, and so on.
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.item.ordinal());
              }}
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.quantity);
              }}
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.currency.ordinal());
              }}
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.cost);
              }}
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.purchased);
              }}
        }}
        out.endGroup();
        // Both the item group and the merchant group close here, innermost first.
        out.endGroup();
        // A 32 marker is written before categoryLimits.
        out.write(32);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.categoryLimits.size());
        final Map<Map<ItemType, Integer>, List<ItemType>> categoryLimitKeys = new HashMap<Map<ItemType, Integer>, List<ItemType>>();
        categoryLimitKeys.put( categoryLimits, new ArrayList<ItemType>() );
        { Collection<ItemType> pp = categoryLimits.keySet();
          for ( ItemType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              categoryLimitKeys.get( categoryLimits ).add(p);
          }
        }
        { List<ItemType> pp = categoryLimitKeys.get( categoryLimits );
          for ( ItemType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryLimits.get(p));
          }
        }
        out.write(16);
        // The events group is laid out like the tutorial acts, starting with the count and
        // followed by seven columns.
        out.beginGroup();
        com.prirevik.common.net.io.MessageWriter.write(out, this.events.size());
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.id);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.amount);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.target);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              // The event type goes out by ordinal. A null type throws NullPointerException.
              com.prirevik.common.net.io.MessageWriter.write(out, p.type.ordinal());
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.progress);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.goal);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.time);
        }}
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.avatar.ordinal());
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.level);
        // A 32 comes before the mail map.
        out.write(32);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.detailsById.size());
        // The mail entries are keyed by Long ids. The keys are recorded in order, and then two
        // boolean columns follow in that order.
        final Map<Map<Long, GlobalMailMessagePerUserData>, List<Long>> mailKeys = new HashMap<Map<Long, GlobalMailMessagePerUserData>, List<Long>>();
        mailKeys.put( detailsById, new ArrayList<Long>() );
        { Collection<Long> pp = detailsById.keySet();
          for ( Long p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              mailKeys.get( detailsById ).add(p);
          }
        }
        out.beginGroup();
        out.write(16);
        { List<Long> pp = mailKeys.get( detailsById );
          for ( Long p : pp ) {
              GlobalMailMessagePerUserData entity_1 = detailsById.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.opened);
        }}
        out.write(16);
        { List<Long> pp = mailKeys.get( detailsById );
          for ( Long p : pp ) {
              GlobalMailMessagePerUserData entity_1 = detailsById.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.attachmentsClaimed);
        }}
        out.endGroup();
        // A 32 marker comes after the mail group closes.
        out.write(32);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.completedQuests.size());
        final Map<Map<Integer, Integer>, List<Integer>> questKeys = new HashMap<Map<Integer, Integer>, List<Integer>>();
        questKeys.put( completedQuests, new ArrayList<Integer>() );
        { Collection<Integer> pp = completedQuests.keySet();
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              questKeys.get( completedQuests ).add(p);
          }
        }
        { List<Integer> pp = questKeys.get( completedQuests );
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, completedQuests.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.indexTimes.size());
        final Map<Map<Integer, Long>, List<Integer>> indexTimeKeys = new HashMap<Map<Integer, Long>, List<Integer>>();
        indexTimeKeys.put( indexTimes, new ArrayList<Integer>() );
        { Collection<Integer> pp = indexTimes.keySet();
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              indexTimeKeys.get( indexTimes ).add(p);
          }
        }
        { List<Integer> pp = indexTimeKeys.get( indexTimes );
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, indexTimes.get(p));
          }
        }
        out.write(16);
        // The mode is written by ordinal, so changing the ArenaMode constant order changes the
        // meaning of stored and sent values.
        com.prirevik.common.net.io.MessageWriter.write(out, this.mode.ordinal());
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.count);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.claimedArenaRewards.size());
        final Map<Map<String, Integer>, List<String>> arenaRewardKeys = new HashMap<Map<String, Integer>, List<String>>();
        arenaRewardKeys.put( claimedArenaRewards, new ArrayList<String>() );
        { Collection<String> pp = claimedArenaRewards.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              arenaRewardKeys.get( claimedArenaRewards ).add(p);
          }
        }
        { List<String> pp = arenaRewardKeys.get( claimedArenaRewards );
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, claimedArenaRewards.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.altMode.ordinal());
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.altCount);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.categoryCounts.size());
        final Map<Map<UnitType, Integer>, List<UnitType>> categoryCountKeys = new HashMap<Map<UnitType, Integer>, List<UnitType>>();
        categoryCountKeys.put( categoryCounts, new ArrayList<UnitType>() );
        { Collection<UnitType> pp = categoryCounts.keySet();
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              categoryCountKeys.get( categoryCounts ).add(p);
          }
        }
        { List<UnitType> pp = categoryCountKeys.get( categoryCounts );
          for ( UnitType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, categoryCounts.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.milestoneTimes.size());
        final Map<Map<PlayerTimestampType, Long>, List<PlayerTimestampType>> milestoneKeys = new HashMap<Map<PlayerTimestampType, Long>, List<PlayerTimestampType>>();
        milestoneKeys.put( milestoneTimes, new ArrayList<PlayerTimestampType>() );
        { Collection<PlayerTimestampType> pp = milestoneTimes.keySet();
          for ( PlayerTimestampType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              milestoneKeys.get( milestoneTimes ).add(p);
          }
        }
        { List<PlayerTimestampType> pp = milestoneKeys.get( milestoneTimes );
          for ( PlayerTimestampType p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, milestoneTimes.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.extraCount);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.extraIds.size());
        { List<Long> pp = this.extraIds;
          for ( Long p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
        }}
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.aBGroups.size());
        // String keys here are written exactly as they are in the map. Their order comes from the
        // recorded list, not from sorting.
        final Map<Map<String, Integer>, List<String>> abGroupKeys = new HashMap<Map<String, Integer>, List<String>>();
        abGroupKeys.put( aBGroups, new ArrayList<String>() );
        { Collection<String> pp = aBGroups.keySet();
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              abGroupKeys.get( aBGroups ).add(p);
          }
        }
        { List<String> pp = abGroupKeys.get( aBGroups );
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, aBGroups.get(p));
          }
        }
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.claimStates.size());
        final Map<Map<Integer, ClaimState>, List<Integer>> claimStateKeys = new HashMap<Map<Integer, ClaimState>, List<Integer>>();
        claimStateKeys.put( claimStates, new ArrayList<Integer>() );
        { Collection<Integer> pp = claimStates.keySet();
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              claimStateKeys.get( claimStates ).add(p);
          }
        }
        { List<Integer> pp = claimStateKeys.get( claimStates );
          for ( Integer p : pp ) {
              // Claim states are written by ordinal. A null state throws NullPointerException.
              com.prirevik.common.net.io.MessageWriter.write(out, claimStates.get(p).ordinal());
        }}
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.numbers.size());
        { List<Integer> pp = this.numbers;
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
        }}
        // A 32 comes before the expedition body.
        out.write(32);
        out.write(16);
        // The expedition body opens two groups. The outer one covers the whole body and the next
        // one covers the defenders list.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        // The defender count is written inside the defenders group, before the info columns.
        com.prirevik.common.net.io.MessageWriter.write(out, this.body.defenders.size());
        out.write(16);
        // The info group flattens each defender's info record. Every column walks the defenders in
        // list order.
        out.beginGroup();
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              // A defender with null info throws NullPointerException here.
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.userId);
        }}
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.name);
        }}
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.guildId);
        }}
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.level);
        }}
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.avatar.ordinal());
        }}
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.teamPower);
        }}
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.lastSeen);
        }}
        out.write(16);
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.info.status.ordinal());
        }}
        out.endGroup();
        // A 32 comes before the heroes group of the defenders.
        out.write(32);
        out.write(16);
        out.beginGroup();
        { List<DefenderData> pp = this.body.defenders;
          for ( DefenderData p : pp ) {
              // One hero count per defender comes first. The hero columns after it run across all
              // defenders one after another.
              com.prirevik.common.net.io.MessageWriter.write(out, p.heroes.size());
        }}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.heroType.ordinal());
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.rarity.ordinal());
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.level);
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.exp);
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.stars);
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.skills.size());
        }}}}
        // Defender skill maps are matched by equality, like the hero skill maps above. Equal maps
        // on different defenders share one key list.
        final Map<Map<SkillType, Integer>, List<SkillType>> defenderSkillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    // A fresh list is put for each hero, so equal maps do not collect duplicate
                    // keys.
                    defenderSkillKeys.put( p_1.skills, new ArrayList<SkillType>() );
                    { Collection<SkillType> pp_3 = p_1.skills.keySet();
                      for ( SkillType p_3 : pp_3 ) {
                          com.prirevik.common.net.io.MessageWriter.write(out, p_3.ordinal());
                          defenderSkillKeys.get( p_1.skills ).add(p_3);
                }}}}
        }}
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<SkillType> pp_3 = defenderSkillKeys.get( p_1.skills );
                      for ( SkillType p_3 : pp_3 ) {
                          com.prirevik.common.net.io.MessageWriter.write(out, p_1.skills.get(p_3));
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.items.size());
        }}}}
        final Map<Map<ItemSlot, ItemInstance>, List<ItemSlot>> defenderItemKeys = new HashMap<Map<ItemSlot, ItemInstance>, List<ItemSlot>>();
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    defenderItemKeys.put( p_1.items, new ArrayList<ItemSlot>() );
                    { Collection<ItemSlot> pp_3 = p_1.items.keySet();
                      for ( ItemSlot p_3 : pp_3 ) {
                          com.prirevik.common.net.io.MessageWriter.write(out, p_3.ordinal());
                          defenderItemKeys.get( p_1.items ).add(p_3);
                }}}}
        }}
        // The item group for defender heroes opens here.
        out.beginGroup();
        // Empty pass over the defenders; nothing is written here.
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
        }}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          ItemInstance entity_2 = p_1.items.get(p_3);
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.type.ordinal());
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          ItemInstance entity_2 = p_1.items.get(p_3);
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.level);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          ItemInstance entity_2 = p_1.items.get(p_3);
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.exp);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          ItemInstance entity_2 = p_1.items.get(p_3);
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.count);
                    }}
        }}}}
        // This closes the defender item group.
        out.endGroup();
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.heroNum);
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.modePersistentData.size());
        }}}}
        // The defender battle-data key lists use map equality, like modeKeys.
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> defenderModeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    defenderModeKeys.put( p_1.modePersistentData, new ArrayList<BattleMode>() );
                    { Collection<BattleMode> pp_3 = p_1.modePersistentData.keySet();
                      for ( BattleMode p_3 : pp_3 ) {
                          com.prirevik.common.net.io.MessageWriter.write(out, p_3.ordinal());
                          defenderModeKeys.get( p_1.modePersistentData ).add(p_3);
                }}}}
        }}
        // The battle-data group for defenders opens here.
        out.beginGroup();
        // Empty pass over the defenders; nothing is written here.
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
        }}
        // A 32 leads the battle-data columns, matching the 32 in the categoryInfos and mercenary
        // battle-data groups.
        out.write(32);
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.hp);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.energy);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.modifiers.size());
                    }}
        }}}}
        // Modifier key lists go four levels deep: defender, hero, mode, modifier. Their values are
        // written in that same nesting order.
        final Map<Map<Modifier, ?>, List<Modifier>> defenderModifierKeys = new HashMap<Map<Modifier, ?>, List<Modifier>>();
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          defenderModifierKeys.put( entity_2.modifiers, new ArrayList<Modifier>() );
                          { Collection<Modifier> pp_4 = entity_2.modifiers.keySet();
                            for ( Modifier p_4 : pp_4 ) {
                                com.prirevik.common.net.io.MessageWriter.write(out, p_4.ordinal());
                                defenderModifierKeys.get( entity_2.modifiers ).add(p_4);
                }}}}
        }}}}
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          { List<Modifier> pp_4 = defenderModifierKeys.get( entity_2.modifiers );
                            for ( Modifier p_4 : pp_4 ) {
                                com.prirevik.common.net.io.MessageWriter.write(out, entity_2.modifiers.get(p_4));
                          }}
        }}}}}}
        // This closes the defender battle-data group.
        out.endGroup();
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.body.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.isMercenary);
        }}}}
        // These close the defender heroes group and then the defenders group.
        out.endGroup();
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.body.givesOutCoins);
        // A 32 sits between givesOutCoins and nodesDefeated.
        out.write(32);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.body.nodesDefeated);
        out.write(16);
        // The node rewards go out as a group with the count first, then a nested group holding the
        // per-node drop counts and the flattened drop columns.
        out.beginGroup();
        com.prirevik.common.net.io.MessageWriter.write(out, this.body.nodeRewards.size());
        out.write(16);
        out.beginGroup();
        { List<NodeReward> pp = this.body.nodeRewards;
          for ( NodeReward p : pp ) {
              // One drop count per node splits the drop columns that follow across nodes.
              com.prirevik.common.net.io.MessageWriter.write(out, p.rewardDrops.size());
        }}
        out.write(16);
        { Iterator<NodeReward> pp_2 = this.body.nodeRewards.iterator();
          while ( pp_2.hasNext() ) {
              NodeReward p = pp_2.next();
              { Iterator<Reward> pp_1 = p.rewardDrops.iterator();
                while ( pp_1.hasNext() ) {
                    Reward p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.type.ordinal());
        }}}}
        out.write(16);
        { Iterator<NodeReward> pp_2 = this.body.nodeRewards.iterator();
          while ( pp_2.hasNext() ) {
              NodeReward p = pp_2.next();
              { Iterator<Reward> pp_1 = p.rewardDrops.iterator();
                while ( pp_1.hasNext() ) {
                    Reward p_1 = pp_1.next();
                    // A reward with a null item throws NullPointerException, even if its type
                    // needs no item.
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.item.ordinal());
        }}}}
        out.write(16);
        { Iterator<NodeReward> pp_2 = this.body.nodeRewards.iterator();
          while ( pp_2.hasNext() ) {
              NodeReward p = pp_2.next();
              { Iterator<Reward> pp_1 = p.rewardDrops.iterator();
                while ( pp_1.hasNext() ) {
                    Reward p_1 = pp_1.next();
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.quantity);
        }}}}
        out.endGroup();
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.body.chestsOpened);
        // This closes the group opened for the whole expedition body.
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.guildJoinTime);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.blocksByKind.size());
        final Map<Map<BattleMode, MercenaryHeroData>, List<BattleMode>> mercenaryKeys = new HashMap<Map<BattleMode, MercenaryHeroData>, List<BattleMode>>();
        mercenaryKeys.put( blocksByKind, new ArrayList<BattleMode>() );
        { Collection<BattleMode> pp = blocksByKind.keySet();
          for ( BattleMode p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p.ordinal());
              mercenaryKeys.get( blocksByKind ).add(p);
          }
        }
        // The mercenary values open two groups. The outer one holds the whole record and the inner
        // one flattens heroData.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              // A null heroData on any mercenary throws NullPointerException.
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.heroType.ordinal());
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.rarity.ordinal());
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.level);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.exp);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.stars);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.skills.size());
        }}
        // The mercenary skill key lists are matched by map equality, as above.
        final Map<Map<SkillType, Integer>, List<SkillType>> mercenarySkillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              mercenarySkillKeys.put( entity_1.heroData.skills, new ArrayList<SkillType>() );
              { Collection<SkillType> pp_1 = entity_1.heroData.skills.keySet();
                for ( SkillType p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    mercenarySkillKeys.get( entity_1.heroData.skills ).add(p_1);
                }
        }}}
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<SkillType> pp_1 = mercenarySkillKeys.get( entity_1.heroData.skills );
                for ( SkillType p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.skills.get(p_1));
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.items.size());
        }}
        final Map<Map<ItemSlot, ItemInstance>, List<ItemSlot>> mercenaryItemKeys = new HashMap<Map<ItemSlot, ItemInstance>, List<ItemSlot>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              mercenaryItemKeys.put( entity_1.heroData.items, new ArrayList<ItemSlot>() );
              { Collection<ItemSlot> pp_1 = entity_1.heroData.items.keySet();
                for ( ItemSlot p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    mercenaryItemKeys.get( entity_1.heroData.items ).add(p_1);
                }
        }}}
        out.beginGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<ItemSlot> pp_1 = mercenaryItemKeys.get( entity_1.heroData.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.type.ordinal());
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<ItemSlot> pp_1 = mercenaryItemKeys.get( entity_1.heroData.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.level);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<ItemSlot> pp_1 = mercenaryItemKeys.get( entity_1.heroData.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.exp);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<ItemSlot> pp_1 = mercenaryItemKeys.get( entity_1.heroData.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    ItemInstance entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.count);
              }}
        }}
        out.endGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.heroNum);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.modePersistentData.size());
        }}
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> mercenaryModeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              mercenaryModeKeys.put( entity_1.heroData.modePersistentData, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.heroData.modePersistentData.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    mercenaryModeKeys.get( entity_1.heroData.modePersistentData ).add(p_1);
                }
        }}}
        out.beginGroup();
        // A 32 starts the mercenary battle-data columns, as in the matching categoryInfos group.
        out.write(32);
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.hp);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.energy);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_2.modifiers.size());
              }}
        }}
        final Map<Map<Modifier, ?>, List<Modifier>> mercenaryModifierKeys = new HashMap<Map<Modifier, ?>, List<Modifier>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    mercenaryModifierKeys.put( entity_2.modifiers, new ArrayList<Modifier>() );
                    { Collection<Modifier> pp_2 = entity_2.modifiers.keySet();
                      for ( Modifier p_2 : pp_2 ) {
                          com.prirevik.common.net.io.MessageWriter.write(out, p_2.ordinal());
                          mercenaryModifierKeys.get( entity_2.modifiers ).add(p_2);
                }}}
        }}}
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    { List<Modifier> pp_2 = mercenaryModifierKeys.get( entity_2.modifiers );
                      for ( Modifier p_2 : pp_2 ) {
                          com.prirevik.common.net.io.MessageWriter.write(out, entity_2.modifiers.get(p_2));
                    }}
              }}
        }}
        out.endGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.heroData.isMercenary);
        }}
        // This closes the heroData group. The owner, time and cost columns belong to the outer
        // mercenary group.
        out.endGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.ownerID);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.ownerName);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.postTime);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.hireTime);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.cost);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.hireTimes.size());
        }}
        // hireTimes and costs are nested maps per mercenary. Each writes its sizes, then its keys,
        // then its values.
        final Map<Map<BattleMode, Long>, List<BattleMode>> hireTimeKeys = new HashMap<Map<BattleMode, Long>, List<BattleMode>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              hireTimeKeys.put( entity_1.hireTimes, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.hireTimes.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    hireTimeKeys.get( entity_1.hireTimes ).add(p_1);
                }
        }}}
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = hireTimeKeys.get( entity_1.hireTimes );
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_1.hireTimes.get(p_1));
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.common.net.io.MessageWriter.write(out, entity_1.costs.size());
        }}
        final Map<Map<BattleMode, Integer>, List<BattleMode>> costKeys = new HashMap<Map<BattleMode, Integer>, List<BattleMode>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              costKeys.put( entity_1.costs, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.costs.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, p_1.ordinal());
                    costKeys.get( entity_1.costs ).add(p_1);
                }
        }}}
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = costKeys.get( entity_1.costs );
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.common.net.io.MessageWriter.write(out, entity_1.costs.get(p_1));
              }}
        }}
        // This closes the outer mercenary group.
        out.endGroup();
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.baseTime);
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.labels.size());
        { List<String> pp = this.labels;
          for ( String p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
        }}
        out.write(16);
        com.prirevik.common.net.io.MessageWriter.write(out, this.expeditionID);
        out.write(16);
        // The last field, offsets, goes out as a size, then the keys, then the values, with no
        // trailing marker.
        com.prirevik.common.net.io.MessageWriter.write(out, this.offsets.size());
        final Map<Map<Integer, Integer>, List<Integer>> offsetKeys = new HashMap<Map<Integer, Integer>, List<Integer>>();
        offsetKeys.put( offsets, new ArrayList<Integer>() );
        { Collection<Integer> pp = offsets.keySet();
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, p);
              offsetKeys.get( offsets ).add(p);
          }
        }
        { List<Integer> pp = offsetKeys.get( offsets );
          for ( Integer p : pp ) {
              com.prirevik.common.net.io.MessageWriter.write(out, offsets.get(p));
          }
        }
    }

}
