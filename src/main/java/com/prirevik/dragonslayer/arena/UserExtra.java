/*
 * Holds one player's extra state as a GruntMessage and converts it to and from two stream layouts.
 * The tagged layout starts with the byte 43 and is read by readFields: a tag checked through
 * nextField announces each field or column, nested records are read column by column inside reader
 * groups, and fields missing at the end keep their defaults. writeFields produces that field body.
 * The legacy layout starts with 42 and three zero bytes and is read by readLegacy, which stops at
 * the first missing 42 marker; writeLegacy produces it. Enums travel as ordinals, and readers map
 * unknown ordinals to a fallback constant.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Both constructors pass the name UserExtra1 to GruntMessage. Every field below is public and
 * mutable and starts at an empty or zero default. When a stream carries a field, the reader puts a
 * new map, list or value in its place instead of merging, so content held before the read is
 * dropped. A field that the stream does not reach keeps its default.
 */
public class UserExtra extends GruntMessage {

    /**
     * Map from String to Integer and the first field of both layouts. The tagged layout stores its
     * count, then every key, then every value. The legacy layout writes key and value alternately
     * for each entry. toString prints it under the label settings, not under the field name, so a
     * search for the field name in logs finds nothing.
     */
    public Map<String, Integer> counters = new HashMap<String, Integer>(0);
    /**
     * Map from Long to Integer. Keys are read with readLong and written as longs in both layouts.
     * The values are plain ints with no range check. toString labels this map blockedUsers.
     */
    public Map<Long, Integer> idCounts = new HashMap<Long, Integer>(0);
    /**
     * Starts at the epoch, Date(0L). Only the millisecond count from getTime() goes on the wire,
     * as a long, and both readers wrap that number in a new Date. A Date subclass or a shared Date
     * instance therefore does not survive a round trip, only its time value.
     */
    public Date timestamp = new Date(0L);
    /**
     * Boxed flag with a default of false. writeLegacy unboxes it with booleanValue(), so the field
     * must hold a value and not null whenever the legacy form is written.
     */
    public Boolean enabled = false;
    /**
     * Plain string that defaults to empty and is written with the String overload of
     * GruntCodec.write in both layouts. toString shows it as language.
     */
    public String label = "";
    /**
     * Map from String to Boolean. Both readers decode the values with readBoolean, and writeLegacy
     * unboxes each value with booleanValue(), so an entry whose value is null cannot be written in
     * the legacy form.
     */
    public Map<String, Boolean> flags = new HashMap<String, Boolean>(0);
    /**
     * List of TutorialAct records. The tagged reader first creates the right number of blank
     * records and then fills type, version, step and maxStep one column at a time. readLegacy lets
     * each record read itself from the stream.
     */
    public List<TutorialAct> entries = new ArrayList<TutorialAct>(0);
    /**
     * Map from String to Integer that sits between entries and responseStatus in both layouts.
     * toString shows it as counts.
     */
    public Map<String, Integer> balances = new HashMap<String, Integer>(0);
    /**
     * Enum sent as its ordinal. NO_RESPONSE is both the default and the value both readers use
     * when a stored ordinal falls outside ResponseCode's constants, for example -1, or a value
     * equal to the number of constants.
     */
    public ResponseCode responseStatus = ResponseCode.NO_RESPONSE;
    /**
     * errorText, avatarUrl, locale and region travel one after another in both layouts, in exactly
     * this order. Swapping two of them in a writer or a reader changes which field a stored value
     * ends up in, and the compiler cannot catch it because all four are strings.
     */
    public String errorText = "";
    public String avatarUrl = "";
    public String locale = "";
    public String region = "";
    /**
     * List of Long. The tagged reader checks its length with readCollectionSize before allocating
     * it, so a length larger than the data left fails with IOException instead of building a very
     * large list. readLegacy limits only the initial capacity, through initialCapacity.
     */
    public List<Long> entryIds = new ArrayList<Long>(0);
    /**
     * String placed between entryIds and categoryInfos in both layouts. toString labels it
     * country.
     */
    public String token = "";
    /**
     * Map from UnitType to HeroData and the most deeply nested field. Each HeroData carries skill,
     * item and per-mode maps, and each per-mode HeroBattleData carries its own modifier map. The
     * tagged reader rebuilds it as an EnumMap, while readLegacy stores a HashMap here, so its
     * iteration order then follows hashing instead of ordinal order.
     */
    public Map<UnitType, HeroData> categoryInfos = new EnumMap<UnitType,HeroData>(UnitType.class);
    /**
     * Map from ItemType to Integer, shown by toString as items. Key ordinals outside ItemType
     * decode to ItemType.DEFAULT, so two such keys in one stream collapse into a single entry and
     * the later value wins.
     */
    public Map<ItemType, Integer> categoryCounts2 = new EnumMap<ItemType,Integer>(ItemType.class);
    /**
     * Map from LineupBattleType to HeroLineup. Its keys are decoded through
     * LineupBattleType.getConstants(), not getCachedValues(), with DEFAULT as fallback. Each
     * HeroLineup holds a list of UnitType heroes and one mercenaryType.
     */
    public Map<LineupBattleType, HeroLineup> groupsByType = new EnumMap<LineupBattleType,HeroLineup>(LineupBattleType.class);
    /**
     * currencyAmounts and currencyTimes share CurrencyType keys, with int values here and long
     * values in the next field. Both fall back to CurrencyType.DEFAULT for an unknown key ordinal.
     */
    public Map<CurrencyType, Integer> currencyAmounts = new EnumMap<CurrencyType,Integer>(CurrencyType.class);
    public Map<CurrencyType, Long> currencyTimes = new EnumMap<CurrencyType,Long>(CurrencyType.class);
    /**
     * codeCounts, achievementProgress and totals are three maps from String to Integer with the
     * same decoding code in every reader. toString names them iAPProductPurchases, dailyUses and
     * dailyChances.
     */
    public Map<String, Integer> codeCounts = new HashMap<String, Integer>(0);
    public Map<String, Integer> achievementProgress = new HashMap<String, Integer>(0);
    public Map<String, Integer> totals = new HashMap<String, Integer>(0);
    /**
     * Map from TimerType to Long. The long values pass through unchanged, and an unknown key
     * ordinal becomes TimerType.DEFAULT.
     */
    public Map<TimerType, Long> cooldowns = new EnumMap<TimerType,Long>(TimerType.class);
    /**
     * Map from MerchantType to MerchantData. Each merchant has a long timestamp and a list of
     * MerchantItemData. The tagged layout stores those items in a second group nested inside the
     * merchant group.
     */
    public Map<MerchantType, MerchantData> detailsByKind = new EnumMap<MerchantType,MerchantData>(MerchantType.class);
    /**
     * A second map from ItemType to Integer, read and written like categoryCounts2 but at a later
     * position, after detailsByKind and one discarded slot. toString calls it lootMemory.
     */
    public Map<ItemType, Integer> categoryLimits = new EnumMap<ItemType,Integer>(ItemType.class);
    /**
     * List of Event2 records. In the tagged layout they are filled column by column: chapter,
     * stage, stars, difficulty, attempts, resets, lastResetTime.
     */
    public List<Event2> events = new ArrayList<Event2>(0);
    /**
     * UnitType sent as an ordinal. An unknown ordinal decodes to UnitType.DEFAULT, which is also
     * the starting value, so a bad ordinal cannot be told apart from an unset one.
     */
    public UnitType avatar = UnitType.DEFAULT;

    /**
     * Boxed integer that writeLegacy writes through intValue(), so it must not be null at write
     * time. toString labels it monthlySignins.
     */
    public Integer level = 0;
    /**
     * Map from Long to GlobalMailMessagePerUserData. Each record holds two booleans, opened and
     * attachmentsClaimed, which the tagged layout stores as two columns inside a group.
     */
    public Map<Long, GlobalMailMessagePerUserData> detailsById = new HashMap<Long, GlobalMailMessagePerUserData>(0);
    /**
     * Map from Integer to Integer. Both keys and values are plain ints with no range check in
     * either reader.
     */
    public Map<Integer, Integer> completedQuests = new HashMap<Integer, Integer>(0);
    /**
     * Map from Integer to Long. It follows completedQuests in both layouts, and toString labels it
     * questCompletionTimes.
     */
    public Map<Integer, Long> indexTimes = new HashMap<Integer, Long>(0);
    /**
     * mode with count, and altMode with altCount, form two pairs of an ArenaMode and a number.
     * Each ArenaMode falls back to ArenaMode.DEFAULT for an unknown ordinal. toString names the
     * pairs as promotion and demotion tier and division.
     */
    public ArenaMode mode = ArenaMode.DEFAULT;
    public Integer count = 0;
    /**
     * Map from String to Integer that sits between the two ArenaMode pairs in both layouts. Moving
     * it in one writer without the matching reader would make the reader decode altMode from this
     * map's count.
     */
    public Map<String, Integer> claimedArenaRewards = new HashMap<String, Integer>(0);
    public ArenaMode altMode = ArenaMode.DEFAULT;
    public Integer altCount = 0;
    /**
     * Map from UnitType to Integer, separate from categoryInfos though it has the same key type.
     * toString calls it heroStoneCounts.
     */
    public Map<UnitType, Integer> categoryCounts = new EnumMap<UnitType,Integer>(UnitType.class);
    /**
     * Map from PlayerTimestampType to Long. An unknown ordinal decodes to
     * PlayerTimestampType.DEFAULT.
     */
    public Map<PlayerTimestampType, Long> milestoneTimes = new EnumMap<PlayerTimestampType,Long>(PlayerTimestampType.class);
    /**
     * Boxed int that writeLegacy writes through intValue(). toString labels it timeZoneOffset.
     */
    public Integer extraCount = 0;
    /**
     * List of Long whose tagged length is checked by readCollectionSize. toString shows it as
     * userEventsGiven.
     */
    public List<Long> extraIds = new ArrayList<Long>(0);
    /**
     * Map from String to Integer with the same shape and coding as counters.
     */
    public Map<String, Integer> aBGroups = new HashMap<String, Integer>(0);
    /**
     * Map from Integer to ClaimState. Both readers use UNCLAIMABLE_TODAY, not a DEFAULT constant,
     * as the fallback for an unknown ordinal.
     */
    public Map<Integer, ClaimState> claimStates = new HashMap<Integer,ClaimState>(0);
    /**
     * List of Integer whose tagged length is checked by readCollectionSize. toString shows it as
     * viewedDailyQuests.
     */
    public List<Integer> specialIds = new ArrayList<Integer>(0);

    /**
     * Nested record. Both readers replace it with a new ExpeditionRunData before filling it. The
     * tagged reader hands the stream to expedition.readFields through readNextFields, while
     * writeFields writes its defenders, givesOutCoins, nodesDefeated, nodeRewards and chestsOpened
     * inline.
     */
    public ExpeditionRunData expedition = new ExpeditionRunData();
    /**
     * Boxed long that writeLegacy writes through longValue(). In the tagged layout it comes
     * directly after the expedition group.
     */
    public Long guildJoinTime = 0L;
    /**
     * Map from BattleMode to MercenaryHeroData. BattleMode keys are decoded with getValues() and
     * fall back to CAMPAIGN. Each value nests a full HeroData plus owner, time and cost fields and
     * two maps keyed by BattleMode.
     */
    public Map<BattleMode, MercenaryHeroData> blocksByKind = new EnumMap<BattleMode,MercenaryHeroData>(BattleMode.class);
    /**
     * Boxed long that follows blocksByKind in both layouts. toString labels it
     * mercenariesPostedAtGuildID.
     */
    public Long baseTime = 0L;
    /**
     * List of String whose tagged length is checked by readCollectionSize. toString shows it as
     * modeAutoUnlocks.
     */
    public List<String> labels = new ArrayList<String>(0);
    /**
     * Boxed int that follows labels in both layouts and comes just before offsets.
     */
    public Integer expeditionID = 0;
    /**
     * Map from Integer to Integer. It is the last field that readFields, writeFields, readLegacy
     * and writeLegacy each handle, so a new field can be added after it without moving the
     * existing ones. toString calls it thirdPartyQuestStatuses.
     */
    public Map<Integer, Integer> offsets = new HashMap<Integer, Integer>(0);

    /**
     * Creates an instance that holds only the field defaults above and reads no stream.
     */
    public UserExtra() {
        super("UserExtra1");
    }

    /**
     * Decodes a message from input. The first byte picks the layout: 42 for legacy and 43 for
     * tagged. Any other byte is rejected.
     */
    public UserExtra ( GruntInputStream input )	throws IOException {
        super("UserExtra1",input);
        // Input with no data left is taken as an empty V1 message, and every field keeps its
        // default.
        if (input.available() == 0) {
            setVersion(GruntVersion.V1);
            return;
        }

        // Check major version compatibility
        int version = input.read();
        if (version == 42) {
            // Legacy header: three zero bytes must follow, otherwise nothing is read
            if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
                // The message is marked V1 before the legacy body is read. readLegacy receives
                // true, so it reads counters straight away without first reading a marker for it.
                setVersion(GruntVersion.V1);
                readLegacy(input,true);
            }
            return;
        }
        // Any other byte, for example 7, leads to a RuntimeException whose message quotes that
        // value.
        if (version != 43)
        {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
        // The tagged path does not call setVersion, and it discards the boolean that readFields
        // returns. An early RETURN therefore leaves the later fields at their defaults, and the
        // caller gets no signal.
        readFields(input);
    }

    /**
     * Reads the tagged layout field by field in a fixed order. Each field is guarded by
     * available() and a nextField call: READ decodes the value, RETURN ends the method with false,
     * and any other result skips to the next field without reading anything here. Nested records
     * open a reader group and are read as columns: every element's first sub-field, then every
     * element's second, and so on. It returns true after offsets.
     */
    protected boolean readFields(GruntInputStream reader) throws IOException {
        // counters: the count comes first, then that many keys, then that many values, and the map
        // is rebuilt by pairing the two runs by index. For count 2, keys a and b, and values 5 and
        // 7, the result is {a=5, b=7}.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    // The previous map is dropped as soon as READ is seen. If decoding the keys or
                    // values then throws, counters stays as this new empty map instead of getting
                    // its earlier content back.
                    counters = new HashMap<>(0);

                    // This count is not passed through readCollectionSize. A negative count makes
                    // the loops below run zero times, which gives an empty map.
                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    // All keys are gathered into a list before any value is read, because the
                    // stream holds every key ahead of every value.
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    // The second pass reuses the same count, so the number of values read always
                    // equals the number of keys.
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    // Pairs the i-th key with the i-th value. A repeated key overwrites its
                    // earlier entry, so the final size can be smaller than the count.
                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        counters.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // idCounts follows the same count, keys, values pattern with long keys. Count 1, key 9 and
        // value 3 give {9=3}.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    idCounts = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Long>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        Long tempVar0ElementKeyarrKey = GruntCodec.readLong(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        idCounts.put((Long) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // timestamp is one long of milliseconds wrapped in a new Date. A stored 0 gives the epoch,
        // the same as the default.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    long temp = GruntCodec.readLong(reader);
                    timestamp = new Date(temp);

                    break;

                case RETURN:
                    return false;
            }
        }
        // This slot is requested with 32 instead of 16. If READ comes back, a long is read and
        // thrown away, which keeps the later fields aligned. writeFields puts a bare 32 at this
        // position.
        if (reader.available() != 0) {
            switch (nextField(32, reader)) {
                case READ:
                    // value is read and discarded
                    GruntCodec.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        // enabled is decoded with readBoolean and autoboxed into the Boolean field.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    enabled = GruntCodec.readBoolean(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // label is replaced with the string that readString returns.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    label = GruntCodec.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // flags uses the count, keys, values pattern with boolean values. Count 2, keys x and y,
        // and values true and false give {x=true, y=false}.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    flags = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Boolean>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        boolean temp = GruntCodec.readBoolean(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        flags.put((String) tempKey, (Boolean) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // entries: opens a group, reads the element count, makes that many blank TutorialAct
        // objects and then fills one column per sub-field. A column missing from the stream leaves
        // that sub-field at the value TutorialAct's constructor gave it.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int tempSize = 0;
                    // The group opened here is closed after the four columns. writeFields opens
                    // its matching group after the tag and before the count, in the same order.
                    reader.beginGroup();

                    // readCollectionSize rejects a negative count, or one larger than the data
                    // left, for example 50 with 12 left, before the list is allocated.
                    tempSize = readCollectionSize(reader);
                    entries = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        TutorialAct tempVar0ElementEntries = new TutorialAct();
                        entries.add(tempVar0ElementEntries);
                    }

                    // Column one gives every element a type ordinal, in list order. An ordinal
                    // outside TutorialType becomes TutorialType.DEFAULT.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Entries.type = temp >= 0 && temp < TutorialType.getCachedValues().length ? TutorialType.getCachedValues()[temp] : TutorialType.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // Column two reads one int per element into version, walking the list in the
                    // same order as column one, so element k gets the k-th value of each column.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Entries.version = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // Column three reads one int per element into step.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Entries.step = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // Column four reads one int per element into maxStep, and the group is closed
                    // after it.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (TutorialAct tempStruct0Entries : entries) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Entries.maxStep = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // Closing the group here lets the next read find the balances tag, which
                    // writeFields writes after its own endGroup.
                    reader.endGroup();

                    break;

                case RETURN:
                    return false;
            }
        }
        // balances: String and Integer pairs read with the count, keys, values pattern. A repeated
        // key keeps the later value.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    balances = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        balances.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // responseStatus is an ordinal. With four ResponseCode constants, an ordinal of 4 or -1
        // becomes NO_RESPONSE, and 0 to 3 map to the constant at that position.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int temp = GruntCodec.readInt(reader);
                    responseStatus = temp >= 0 && temp < ResponseCode.getCachedValues().length ? ResponseCode.getCachedValues()[temp] : ResponseCode.NO_RESPONSE;

                    break;

                case RETURN:
                    return false;
            }
        }
        // errorText, avatarUrl, locale and region are four string fields in a row, each behind its
        // own tag. A stream that ends after locale leaves region at its earlier value.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    errorText = GruntCodec.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    avatarUrl = GruntCodec.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    locale = GruntCodec.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    region = GruntCodec.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // entryIds: a count checked by readCollectionSize, then that many longs appended in stream
        // order. Duplicates are kept, since this is a list and not a map.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    entryIds = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        Long tempVar0ElementEntryIds = GruntCodec.readLong(reader);
                        entryIds.add(tempVar0ElementEntryIds);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // token is a single string field between entryIds and categoryInfos.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    token = GruntCodec.readString(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // categoryInfos: the count, then the UnitType keys, then a group holding the HeroData
        // columns. Each column covers every hero in key order, and after the group closes the keys
        // are paired with the HeroData objects by position.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryInfos = new EnumMap<>(UnitType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<UnitType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        // Key ordinals outside UnitType fall back to UnitType.DEFAULT. Two unknown
                        // keys therefore end up as one map entry that holds the later HeroData.
                        UnitType tempVar0ElementKeyarrKey = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<HeroData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    // The group opens after the keys, as in writeFields, which writes the key
                    // ordinals before its beginGroup.
                    reader.beginGroup();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    // Blank HeroData objects are created first so that each later column can be
                    // stored into them by position.
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        HeroData tempVar0ElementValuearrValue = new HeroData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    // heroType column, one ordinal per hero, with UnitType.DEFAULT as fallback.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.heroType = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // rarity column, with Rarity.DEFAULT as fallback.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.rarity = temp >= 0 && temp < Rarity.getCachedValues().length ? Rarity.getCachedValues()[temp] : Rarity.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // level, exp and stars follow as three plain int columns, each behind its own
                    // tag and each reading one int per hero.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.level = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.exp = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.stars = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // skills: a map per hero, stored as one size per hero, then every hero's keys,
                    // then every hero's values. With two heroes holding 1 and 2 skills, the stream
                    // holds sizes 1 and 2, then three SkillType ordinals, then three ints.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    // Each hero's skills map is replaced with an empty EnumMap
                                    // while the sizes are read, so skills held before are dropped.
                                    tempStruct0ValuearrValue.skills = new EnumMap<>(SkillType.class);

                                    tempSize = GruntCodec.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<SkillType>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                // tempVar1 counts heroes in step with keyarrValuearrKey, so the
                                // n-th size sets how many keys the n-th hero gets.
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        // An unknown SkillType ordinal becomes SkillType.DEFAULT.
                                        // Two such keys for one hero collapse into one entry, and
                                        // the later value wins.
                                        SkillType tempVar1ElementKeyarrValues = temp >= 0 && temp < SkillType.getCachedValues().length ? SkillType.getCachedValues()[temp] : SkillType.DEFAULT;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Integer>> valuearrValuearrValue = new ArrayList<>();
                                tempVar1 = 0;
                                // The value pass reuses the sizes in the same hero order. Keys and
                                // values line up only because both passes walk valuearrValue the
                                // same way.
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        valuearrValuearrValue.get(tempVar1).add(temp);
                                    }

                                    ++tempVar1;
                                }

                                int tempVar2 = 0;
                                // Joins each hero's key list and value list by index into that
                                // hero's skills map.
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<SkillType> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                    List<Integer> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.skills.put((SkillType) tempKey, (Integer) tempValue);
                                    }

                                    ++tempVar2;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // items: sizes per hero, then ItemSlot key ordinals, then a group of Effect
                    // columns, then the join. ItemSlot is decoded with getValues() and falls back
                    // to ItemSlot.ONE.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.items = new EnumMap<>(ItemSlot.class);

                                    tempSize = GruntCodec.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<ItemSlot>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        ItemSlot tempVar1ElementKeyarrValues = temp >= 0 && temp < ItemSlot.getValues().length ? ItemSlot.getValues()[temp] : ItemSlot.ONE;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Effect>> valuearrValuearrValue = new ArrayList<>();
                                // The Effect group opens after all the keys are read, as in
                                // writeFields, which writes the slot ordinals before its
                                // beginGroup.
                                reader.beginGroup();

                                tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        Effect tempVar1ElementValuearrValue = new Effect();
                                        valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                    }

                                    ++tempVar1;
                                }

                                // itemType column across every Effect of every hero, hero by hero,
                                // with ItemType.DEFAULT as fallback.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            tempVar1 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1ValuearrValue.itemType = temp >= 0 && temp < ItemType.getCachedValues().length ? ItemType.getCachedValues()[temp] : ItemType.DEFAULT;
                                                }

                                                ++tempVar1;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // level, rank and count of Effect follow as three int columns,
                                // each reading one int per Effect in the same nested order.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            int tempVar2 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar2)) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1ValuearrValue.level = temp;
                                                }

                                                ++tempVar2;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            int tempVar3 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1ValuearrValue.rank = temp;
                                                }

                                                ++tempVar3;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            int tempVar4 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1ValuearrValue.count = temp;
                                                }

                                                ++tempVar4;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // Closes the Effect group before the Effects are attached to their
                                // slots.
                                reader.endGroup();

                                int tempVar5 = 0;
                                // Joins by position: a hero with slots [s0, s1] and Effects [e0,
                                // e1] gets items {s0=e0, s1=e1}.
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<ItemSlot> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar5);
                                    List<Effect> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar5);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar5); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.items.put((ItemSlot) tempKey, (Effect) tempValue);
                                    }

                                    ++tempVar5;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // heroNum column, one int per hero.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.heroNum = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // modePersistentData: sizes per hero, then BattleMode key ordinals with
                    // CAMPAIGN as fallback, then a group of HeroBattleData columns, then the join.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.modePersistentData = new EnumMap<>(BattleMode.class);

                                    tempSize = GruntCodec.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<HeroBattleData>> valuearrValuearrValue = new ArrayList<>();
                                // Group for the HeroBattleData columns. It is closed before the
                                // join loop below.
                                reader.beginGroup();

                                tempVar1 = 0;
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        HeroBattleData tempVar1ElementValuearrValue = new HeroBattleData();
                                        valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                    }

                                    ++tempVar1;
                                }

                                // hero type per entry is read and discarded
                                UnitType tempVar2 = UnitType.DEFAULT;
                                // This column is requested with 32, and every decoded UnitType
                                // overwrites the same local, so nothing from it reaches a
                                // HeroBattleData. writeFields puts a bare 32 here.
                                if (reader.available() != 0) {
                                    switch (nextField(32, reader)) {
                                        case READ:
                                            tempVar1 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempVar2 = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                                                }

                                                ++tempVar1;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // health and energy columns follow, one int per HeroBattleData,
                                // walked hero by hero and then mode by mode.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            int tempVar3 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1ValuearrValue.health = temp;
                                                }

                                                ++tempVar3;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            int tempVar4 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1ValuearrValue.energy = temp;
                                                }

                                                ++tempVar4;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // modifiers: one size per HeroBattleData, then all Modifier key
                                // ordinals, then all string values. tempVar7, tempVar10 and
                                // tempVar12 count HeroBattleData objects across every hero, while
                                // tempVar8, tempVar11 and tempVar13 count heroes.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            List<Integer> tempVar5 = new ArrayList<>();
                                            int tempSizeTemp5 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempSizeTemp5)) {
                                                    tempStruct1ValuearrValue.modifiers = new EnumMap<>(Modifier.class);

                                                    tempSize = GruntCodec.readInt(reader);
                                                    tempVar5.add(tempSize);
                                                }

                                                ++tempSizeTemp5;
                                            }

                                            List<List<Modifier>> tempVar6 = new ArrayList<>();
                                            int tempVar7 = 0;
                                            int tempVar8 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar8)) {
                                                    tempVar6.add(new ArrayList<>());

                                                    int tempVar7sizeKeyarrValues = 0;
                                                    tempVar7sizeKeyarrValues = tempVar5.get(tempVar7);
                                                    for (int i = 0; i < tempVar7sizeKeyarrValues; ++i) {
                                                        int temp = GruntCodec.readInt(reader);
                                                        // An unknown Modifier ordinal becomes
                                                        // Modifier.DEFAULT.
                                                        Modifier tempVar7ElementKeyarrValues = temp >= 0 && temp < Modifier.getCachedValues().length ? Modifier.getCachedValues()[temp] : Modifier.DEFAULT;
                                                        tempVar6.get(tempVar7).add(tempVar7ElementKeyarrValues);
                                                    }

                                                    ++tempVar7;
                                                }

                                                ++tempVar8;
                                            }

                                            List<List<String>> tempVar9 = new ArrayList<>();
                                            int tempVar10 = 0;
                                            int tempVar11 = 0;
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar11)) {
                                                    tempVar9.add(new ArrayList<>());

                                                    int tempVar10sizeValuearrValue = 0;
                                                    tempVar10sizeValuearrValue = tempVar5.get(tempVar10);
                                                    for (int i = 0; i < tempVar10sizeValuearrValue; ++i) {
                                                        String tempVar10ElementValuearrValue = GruntCodec.readString(reader);
                                                        tempVar9.get(tempVar10).add(tempVar10ElementValuearrValue);
                                                    }

                                                    ++tempVar10;
                                                }

                                                ++tempVar11;
                                            }

                                            int tempVar12 = 0;
                                            int tempVar13 = 0;
                                            // Attaches key i to value i for each HeroBattleData. A
                                            // repeated Modifier key keeps its last string.
                                            for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar13)) {
                                                    List<Modifier> tempkeyarrKeyarrValues = tempVar6.get(tempVar12);
                                                    List<String> tempvaluearrValuearrValue = tempVar9.get(tempVar12);

                                                    for (int i = 0; i < tempVar5.get(tempVar12); ++i) {
                                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                                        tempStruct1ValuearrValue.modifiers.put((Modifier) tempKey, (String) tempValue);
                                                    }

                                                    ++tempVar12;
                                                }

                                                ++tempVar13;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endGroup();

                                int tempVar14 = 0;
                                // Joins each hero's BattleMode keys by position to that hero's
                                // HeroBattleData objects.
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar14);
                                    List<HeroBattleData> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar14);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar14); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.modePersistentData.put((BattleMode) tempKey, (HeroBattleData) tempValue);
                                    }

                                    ++tempVar14;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // isMercenary column, one boolean per hero, the last HeroData sub-field in
                    // this layout.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    boolean temp = GruntCodec.readBoolean(reader);
                                    tempStruct0ValuearrValue.isMercenary = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // Closes the HeroData group that was opened after the keys.
                    reader.endGroup();

                    int tempVar15 = 0;
                    // Pairs the k-th key with the k-th HeroData. Keys [A, B] and heroes [h0, h1]
                    // give categoryInfos {A=h0, B=h1}.
                    for (HeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar15);
                        Object tempValue = tempStruct0ValuearrValue;
                        categoryInfos.put((UnitType) tempKey, (HeroData) tempValue);

                        ++tempVar15;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // categoryCounts2: ItemType key ordinals, then int values. An ordinal outside ItemType
        // becomes ItemType.DEFAULT.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryCounts2 = new EnumMap<>(ItemType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<ItemType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        ItemType tempVar0ElementKeyarrKey = temp >= 0 && temp < ItemType.getCachedValues().length ? ItemType.getCachedValues()[temp] : ItemType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        categoryCounts2.put((ItemType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // groupsByType: LineupBattleType keys, then a group with two HeroLineup columns, heroes
        // and mercenaryType.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    groupsByType = new EnumMap<>(LineupBattleType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<LineupBattleType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        // This enum is read through getConstants() with DEFAULT as fallback,
                        // unlike most enums here, which use getCachedValues().
                        LineupBattleType tempVar0ElementKeyarrKey = temp >= 0 && temp < LineupBattleType.getConstants().length ? LineupBattleType.getConstants()[temp] : LineupBattleType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<HeroLineup>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginGroup();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        HeroLineup tempVar0ElementValuearrValue = new HeroLineup();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    // heroes: for each lineup a count checked by readCollectionSize, followed by
                    // that many UnitType ordinals, so the lists are read one lineup after another.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroLineup tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempSize = readCollectionSize(reader);
                                    tempStruct0ValuearrValue.heroes = new ArrayList<>(tempSize);
                                    for (int i = 0; i < tempSize; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        UnitType tempStruct0VarHeroesElementHeroes = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                                        tempStruct0ValuearrValue.heroes.add(tempStruct0VarHeroesElementHeroes);
                                    }
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // mercenaryType column, one ordinal per lineup, with UnitType.DEFAULT as
                    // fallback.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (HeroLineup tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.mercenaryType = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endGroup();

                    int tempVar1 = 0;
                    // Joins the keys to the lineups by position once the group is closed.
                    for (HeroLineup tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar1);
                        Object tempValue = tempStruct0ValuearrValue;
                        groupsByType.put((LineupBattleType) tempKey, (HeroLineup) tempValue);

                        ++tempVar1;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // currencyAmounts: CurrencyType key ordinals, then int values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    currencyAmounts = new EnumMap<>(CurrencyType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<CurrencyType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        CurrencyType tempVar0ElementKeyarrKey = temp >= 0 && temp < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[temp] : CurrencyType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        currencyAmounts.put((CurrencyType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // currencyTimes: the same kind of keys, with long values read by readLong.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    currencyTimes = new EnumMap<>(CurrencyType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<CurrencyType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        CurrencyType tempVar0ElementKeyarrKey = temp >= 0 && temp < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[temp] : CurrencyType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = GruntCodec.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        currencyTimes.put((CurrencyType) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // Second discarded slot requested with 32, between currencyTimes and codeCounts. If READ
        // comes back, its long is read and thrown away.
        if (reader.available() != 0) {
            switch (nextField(32, reader)) {
                case READ:
                    // value is read and discarded
                    GruntCodec.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        // codeCounts, achievementProgress and totals follow as three String to Integer maps
        // decoded the same way, each replacing its field as soon as READ is seen.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    codeCounts = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        codeCounts.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    achievementProgress = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        achievementProgress.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    totals = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        totals.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // Third discarded slot requested with 32, just before cooldowns.
        if (reader.available() != 0) {
            switch (nextField(32, reader)) {
                case READ:
                    // value is read and discarded
                    GruntCodec.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        // cooldowns: TimerType key ordinals, then long values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    cooldowns = new EnumMap<>(TimerType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<TimerType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        TimerType tempVar0ElementKeyarrKey = temp >= 0 && temp < TimerType.getCachedValues().length ? TimerType.getCachedValues()[temp] : TimerType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = GruntCodec.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        cooldowns.put((TimerType) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // detailsByKind: MerchantType keys, then a group of MerchantData columns, timestamp first
        // and then the item lists inside their own inner group.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    detailsByKind = new EnumMap<>(MerchantType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<MerchantType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        MerchantType tempVar0ElementKeyarrKey = temp >= 0 && temp < MerchantType.getCachedValues().length ? MerchantType.getCachedValues()[temp] : MerchantType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<MerchantData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginGroup();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        MerchantData tempVar0ElementValuearrValue = new MerchantData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    // timestamp column, one long per merchant.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = GruntCodec.readLong(reader);
                                    tempStruct0ValuearrValue.timestamp = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // items opens a second group. First each merchant's count is read through
                    // readCollectionSize and blank MerchantItemData objects are created, then five
                    // columns run across every item of every merchant, in merchant order.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();

                                for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempSize = readCollectionSize(reader);
                                    tempStruct0ValuearrValue.items = new ArrayList<>(tempSize);
                                    for (int i = 0; i < tempSize; ++i) {
                                        MerchantItemData tempStruct0VarBElementB = new MerchantItemData();
                                        tempStruct0ValuearrValue.items.add(tempStruct0VarBElementB);
                                    }
                                }

                                // item column, with ItemType.DEFAULT as fallback.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1BElementB.item = temp >= 0 && temp < ItemType.getCachedValues().length ? ItemType.getCachedValues()[temp] : ItemType.DEFAULT;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // quantity follows, then currency with CurrencyType.DEFAULT as
                                // fallback, then cost, then purchased as a boolean.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1BElementB.quantity = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1BElementB.currency = temp >= 0 && temp < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[temp] : CurrencyType.DEFAULT;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1BElementB.cost = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (MerchantItemData tempStruct1BElementB : tempStruct0ValuearrValue.items) {
                                                    boolean temp = GruntCodec.readBoolean(reader);
                                                    tempStruct1BElementB.purchased = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // Closes the inner item group. The outer merchant group is closed
                                // right after this case.
                                reader.endGroup();

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endGroup();

                    int tempVar1 = 0;
                    // Merchants are paired with their keys by position.
                    for (MerchantData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar1);
                        Object tempValue = tempStruct0ValuearrValue;
                        detailsByKind.put((MerchantType) tempKey, (MerchantData) tempValue);

                        ++tempVar1;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // Fourth discarded slot requested with 32, just before categoryLimits.
        if (reader.available() != 0) {
            switch (nextField(32, reader)) {
                case READ:
                    // value is read and discarded
                    GruntCodec.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        // categoryLimits: ItemType key ordinals, then int values, decoded the same way as
        // categoryCounts2.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryLimits = new EnumMap<>(ItemType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<ItemType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        ItemType tempVar0ElementKeyarrKey = temp >= 0 && temp < ItemType.getCachedValues().length ? ItemType.getCachedValues()[temp] : ItemType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        categoryLimits.put((ItemType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // events: a group, a count checked by readCollectionSize, blank Event2 objects, then seven
        // columns.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int tempSize = 0;
                    reader.beginGroup();

                    tempSize = readCollectionSize(reader);
                    events = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        Event2 tempVar0ElementEvents = new Event2();
                        events.add(tempVar0ElementEvents);
                    }

                    // chapter, stage and stars come first, as int columns.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Events.chapter = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Events.stage = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Events.stars = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // difficulty falls back to CampaignDifficulty.NORMAL for an unknown ordinal.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Events.difficulty = temp >= 0 && temp < CampaignDifficulty.getCachedValues().length ? CampaignDifficulty.getCachedValues()[temp] : CampaignDifficulty.NORMAL;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // attempts and resets follow as int columns, then lastResetTime as a long
                    // column.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Events.attempts = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0Events.resets = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (Event2 tempStruct0Events : events) {
                                    long temp = GruntCodec.readLong(reader);
                                    tempStruct0Events.lastResetTime = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // Closes the events group.
                    reader.endGroup();

                    break;

                case RETURN:
                    return false;
            }
        }
        // avatar is one UnitType ordinal.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int temp = GruntCodec.readInt(reader);
                    avatar = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;

                    break;

                case RETURN:
                    return false;
            }
        }
        // level is one int, autoboxed.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    level = GruntCodec.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // Fifth discarded slot requested with 32, just before detailsById.
        if (reader.available() != 0) {
            switch (nextField(32, reader)) {
                case READ:
                    // value is read and discarded
                    GruntCodec.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        // detailsById: long keys, then a group of two boolean columns, opened and
        // attachmentsClaimed.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    detailsById = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Long>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long tempVar0ElementKeyarrKey = GruntCodec.readLong(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<GlobalMailMessagePerUserData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginGroup();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        GlobalMailMessagePerUserData tempVar0ElementValuearrValue = new GlobalMailMessagePerUserData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (GlobalMailMessagePerUserData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    boolean temp = GruntCodec.readBoolean(reader);
                                    tempStruct0ValuearrValue.opened = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (GlobalMailMessagePerUserData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    boolean temp = GruntCodec.readBoolean(reader);
                                    tempStruct0ValuearrValue.attachmentsClaimed = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endGroup();

                    int tempVar1 = 0;
                    // Keys pair with mail records by position. A repeated id keeps the later
                    // record.
                    for (GlobalMailMessagePerUserData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar1);
                        Object tempValue = tempStruct0ValuearrValue;
                        detailsById.put((Long) tempKey, (GlobalMailMessagePerUserData) tempValue);

                        ++tempVar1;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // Sixth discarded slot requested with 32, just before completedQuests.
        if (reader.available() != 0) {
            switch (nextField(32, reader)) {
                case READ:
                    // value is read and discarded
                    GruntCodec.readLong(reader);

                    break;

                case RETURN:
                    return false;
            }
        }
        // completedQuests: int keys, then int values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    completedQuests = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        completedQuests.put((Integer) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // indexTimes: int keys, then long values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    indexTimes = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = GruntCodec.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        indexTimes.put((Integer) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // mode ordinal, with ArenaMode.DEFAULT as fallback.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int temp = GruntCodec.readInt(reader);
                    mode = temp >= 0 && temp < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[temp] : ArenaMode.DEFAULT;

                    break;

                case RETURN:
                    return false;
            }
        }
        // count is a single int that follows mode.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    count = GruntCodec.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // claimedArenaRewards: String keys, then int values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    claimedArenaRewards = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        claimedArenaRewards.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // altMode, decoded the same way as mode.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int temp = GruntCodec.readInt(reader);
                    altMode = temp >= 0 && temp < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[temp] : ArenaMode.DEFAULT;

                    break;

                case RETURN:
                    return false;
            }
        }
        // altCount is a single int.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    altCount = GruntCodec.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // categoryCounts: UnitType keys, then int values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    categoryCounts = new EnumMap<>(UnitType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<UnitType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        UnitType tempVar0ElementKeyarrKey = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        categoryCounts.put((UnitType) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // milestoneTimes: PlayerTimestampType keys, then long values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    milestoneTimes = new EnumMap<>(PlayerTimestampType.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<PlayerTimestampType>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        PlayerTimestampType tempVar0ElementKeyarrKey = temp >= 0 && temp < PlayerTimestampType.getCachedValues().length ? PlayerTimestampType.getCachedValues()[temp] : PlayerTimestampType.DEFAULT;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Long>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        long temp = GruntCodec.readLong(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        milestoneTimes.put((PlayerTimestampType) tempKey, (Long) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // extraCount is a single int.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    extraCount = GruntCodec.readInt(reader);
                    break;

                case RETURN:
                    return false;
            }
        }
        // extraIds: a count checked by readCollectionSize, then longs.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    extraIds = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        Long tempVar0ElementExtraIds = GruntCodec.readLong(reader);
                        extraIds.add(tempVar0ElementExtraIds);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // aBGroups: String keys, then int values.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    aBGroups = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<String>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        String tempVar0ElementKeyarrKey = GruntCodec.readString(reader);
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        aBGroups.put((String) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // claimStates: int keys, then ClaimState ordinals.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    claimStates = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<ClaimState>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        // ClaimState's fallback is UNCLAIMABLE_TODAY.
                        ClaimState tempVar0ElementValuearrValue = temp >= 0 && temp < ClaimState.getCachedValues().length ? ClaimState.getCachedValues()[temp] : ClaimState.UNCLAIMABLE_TODAY;
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        claimStates.put((Integer) tempKey, (ClaimState) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // specialIds: a count checked by readCollectionSize, then ints.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    specialIds = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        int tempVar0ElementIds = GruntCodec.readInt(reader);
                        specialIds.add(tempVar0ElementIds);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // A map from BattleMode to ChapterInfo, requested with 32. It is decoded in full, nested
        // group included, so the stream moves past it, but chapterMap is a local and is dropped
        // when the case ends.
        if (reader.available() != 0) {
            switch (nextField(32, reader)) {
                case READ:
                    // the map is read into a local and discarded
                    List<Integer> lengths = new ArrayList<>();
                    Map<BattleMode, ChapterInfo> chapterMap = new EnumMap<>(BattleMode.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<BattleMode>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        BattleMode tempVar0ElementKeyarrKey = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<ChapterInfo>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginGroup();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        ChapterInfo tempVar0ElementValuearrValue = new ChapterInfo();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    // Inside, each ChapterInfo's hero count goes through readCollectionSize, and
                    // blank HeroBattleData objects are created before the columns are read.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();

                                for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempSize = readCollectionSize(reader);
                                    tempStruct0ValuearrValue.heroes = new ArrayList<>(tempSize);
                                    for (int i = 0; i < tempSize; ++i) {
                                        HeroBattleData tempStruct0VarAElementA = new HeroBattleData();
                                        tempStruct0ValuearrValue.heroes.add(tempStruct0VarAElementA);
                                    }
                                }

                                // hero type per entry is read and discarded
                                UnitType tempVar0 = UnitType.DEFAULT;
                                // A UnitType column requested with 32 whose values overwrite one
                                // local and are lost.
                                if (reader.available() != 0) {
                                    switch (nextField(32, reader)) {
                                        case READ:
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.heroes) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempVar0 = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // health, energy and modifiers columns follow the same pattern as
                                // the HeroBattleData handling under categoryInfos.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.heroes) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1AElementA.health = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.heroes) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    tempStruct1AElementA.energy = temp;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // Modifier sizes, keys and string values for every hero of every
                                // chapter, indexed by one running counter across chapters.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            List<Integer> tempVar1 = new ArrayList<>();
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.heroes) {
                                                    tempStruct1AElementA.modifiers = new EnumMap<>(Modifier.class);

                                                    tempSize = GruntCodec.readInt(reader);
                                                    tempVar1.add(tempSize);
                                                }
                                            }

                                            List<List<Modifier>> tempVar2 = new ArrayList<>();
                                            int tempVar3 = 0;
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.heroes) {
                                                    tempVar2.add(new ArrayList<>());

                                                    int tempVar3sizeKeyarrValues = 0;
                                                    tempVar3sizeKeyarrValues = tempVar1.get(tempVar3);
                                                    for (int i = 0; i < tempVar3sizeKeyarrValues; ++i) {
                                                        int temp = GruntCodec.readInt(reader);
                                                        Modifier tempVar3ElementKeyarrValues = temp >= 0 && temp < Modifier.getCachedValues().length ? Modifier.getCachedValues()[temp] : Modifier.DEFAULT;
                                                        tempVar2.get(tempVar3).add(tempVar3ElementKeyarrValues);
                                                    }

                                                    ++tempVar3;
                                                }
                                            }

                                            List<List<String>> tempVar4 = new ArrayList<>();
                                            int tempVar5 = 0;
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.heroes) {
                                                    tempVar4.add(new ArrayList<>());

                                                    int tempVar5sizeValuearrValue = 0;
                                                    tempVar5sizeValuearrValue = tempVar1.get(tempVar5);
                                                    for (int i = 0; i < tempVar5sizeValuearrValue; ++i) {
                                                        String tempVar5ElementValuearrValue = GruntCodec.readString(reader);
                                                        tempVar4.get(tempVar5).add(tempVar5ElementValuearrValue);
                                                    }

                                                    ++tempVar5;
                                                }
                                            }

                                            int tempVar6 = 0;
                                            for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                for (HeroBattleData tempStruct1AElementA : tempStruct0ValuearrValue.heroes) {
                                                    List<Modifier> tempkeyarrKeyarrValues = tempVar2.get(tempVar6);
                                                    List<String> tempvaluearrValuearrValue = tempVar4.get(tempVar6);

                                                    for (int i = 0; i < tempVar1.get(tempVar6); ++i) {
                                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                                        tempStruct1AElementA.modifiers.put((Modifier) tempKey, (String) tempValue);
                                                    }

                                                    ++tempVar6;
                                                }
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endGroup();

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // Closes the chapter group.
                    reader.endGroup();

                    int tempVar7 = 0;
                    for (ChapterInfo tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar7);
                        Object tempValue = tempStruct0ValuearrValue;
                        chapterMap.put((BattleMode) tempKey, (ChapterInfo) tempValue);

                        ++tempVar7;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // The expedition is read through readNextFields. If it returns false, readFields returns
        // false before guildJoinTime is read.
        if (!readNextFields(reader)) return false;
        // guildJoinTime is a long, read right after the expedition.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    long temp = GruntCodec.readLong(reader);
                    guildJoinTime = temp;
                    break;

                case RETURN:
                    return false;
            }
        }
        // blocksByKind: BattleMode keys with CAMPAIGN as fallback, then a group of
        // MercenaryHeroData columns. The first column, heroData, is itself a group of HeroData
        // columns.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    blocksByKind = new EnumMap<>(BattleMode.class);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<BattleMode>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        BattleMode tempVar0ElementKeyarrKey = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                        keyarrKey.get(0).add(tempVar0ElementKeyarrKey);
                    }

                    List<List<MercenaryHeroData>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    int tempSize = 0;
                    reader.beginGroup();

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        MercenaryHeroData tempVar0ElementValuearrValue = new MercenaryHeroData();
                        valuearrValue.get(0).add(tempVar0ElementValuearrValue);
                    }

                    // Opening the heroData column puts a new HeroData into every mercenary before
                    // any sub-column is read.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                reader.beginGroup();

                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.heroData = new HeroData();
                                }

                                // heroType, rarity, level, exp and stars columns are read the same
                                // way as under categoryInfos, but stored into heroData.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = GruntCodec.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.heroType = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = GruntCodec.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.rarity = temp >= 0 && temp < Rarity.getCachedValues().length ? Rarity.getCachedValues()[temp] : Rarity.DEFAULT;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = GruntCodec.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.level = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = GruntCodec.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.exp = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = GruntCodec.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.stars = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // skills, items and modePersistentData below use the same sizes,
                                // keys, values layout as in the categoryInfos section, counted per
                                // mercenary.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            List<Integer> keyarrValuearrKey = new ArrayList<>();
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                tempStruct0ValuearrValue.heroData.skills = new EnumMap<>(SkillType.class);

                                                tempSize = GruntCodec.readInt(reader);
                                                keyarrValuearrKey.add(tempSize);
                                            }

                                            List<List<SkillType>> keyarrKeyarrValues = new ArrayList<>();
                                            int tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                keyarrKeyarrValues.add(new ArrayList<>());

                                                int tempVar1sizeKeyarrValues = 0;
                                                tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    SkillType tempVar1ElementKeyarrValues = temp >= 0 && temp < SkillType.getCachedValues().length ? SkillType.getCachedValues()[temp] : SkillType.DEFAULT;
                                                    keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                                }

                                                ++tempVar1;
                                            }

                                            List<List<Integer>> valuearrValuearrValue = new ArrayList<>();
                                            tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                valuearrValuearrValue.add(new ArrayList<>());

                                                int tempVar1sizeValuearrValue = 0;
                                                tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    valuearrValuearrValue.get(tempVar1).add(temp);
                                                }

                                                ++tempVar1;
                                            }

                                            int tempVar2 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                List<SkillType> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                                List<Integer> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                                for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                    tempStruct0ValuearrValue.heroData.skills.put((SkillType) tempKey, (Integer) tempValue);
                                                }

                                                ++tempVar2;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            List<Integer> keyarrValuearrKey = new ArrayList<>();
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                tempStruct0ValuearrValue.heroData.items = new EnumMap<>(ItemSlot.class);

                                                tempSize = GruntCodec.readInt(reader);
                                                keyarrValuearrKey.add(tempSize);
                                            }

                                            List<List<ItemSlot>> keyarrKeyarrValues = new ArrayList<>();
                                            int tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                keyarrKeyarrValues.add(new ArrayList<>());

                                                int tempVar1sizeKeyarrValues = 0;
                                                tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    ItemSlot tempVar1ElementKeyarrValues = temp >= 0 && temp < ItemSlot.getValues().length ? ItemSlot.getValues()[temp] : ItemSlot.ONE;
                                                    keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                                }

                                                ++tempVar1;
                                            }

                                            List<List<Effect>> valuearrValuearrValue = new ArrayList<>();
                                            reader.beginGroup();

                                            tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                valuearrValuearrValue.add(new ArrayList<>());

                                                int tempVar1sizeValuearrValue = 0;
                                                tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                                    Effect tempVar1ElementValuearrValue = new Effect();
                                                    valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                                }

                                                ++tempVar1;
                                            }

                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        tempVar1 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                                int temp = GruntCodec.readInt(reader);
                                                                tempStruct1ValuearrValue.itemType = temp >= 0 && temp < ItemType.getCachedValues().length ? ItemType.getCachedValues()[temp] : ItemType.DEFAULT;
                                                            }

                                                            ++tempVar1;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        int tempVar2 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar2)) {
                                                                int temp = GruntCodec.readInt(reader);
                                                                tempStruct1ValuearrValue.level = temp;
                                                            }

                                                            ++tempVar2;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        int tempVar3 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                                int temp = GruntCodec.readInt(reader);
                                                                tempStruct1ValuearrValue.rank = temp;
                                                            }

                                                            ++tempVar3;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        int tempVar4 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (Effect tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                                int temp = GruntCodec.readInt(reader);
                                                                tempStruct1ValuearrValue.count = temp;
                                                            }

                                                            ++tempVar4;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            reader.endGroup();

                                            int tempVar5 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                List<ItemSlot> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar5);
                                                List<Effect> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar5);

                                                for (int i = 0; i < keyarrValuearrKey.get(tempVar5); ++i) {
                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                    tempStruct0ValuearrValue.heroData.items.put((ItemSlot) tempKey, (Effect) tempValue);
                                                }

                                                ++tempVar5;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                int temp = GruntCodec.readInt(reader);
                                                tempStruct0ValuearrValue.heroData.heroNum = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            List<Integer> keyarrValuearrKey = new ArrayList<>();
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                tempStruct0ValuearrValue.heroData.modePersistentData = new EnumMap<>(BattleMode.class);

                                                tempSize = GruntCodec.readInt(reader);
                                                keyarrValuearrKey.add(tempSize);
                                            }

                                            List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                            int tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                keyarrKeyarrValues.add(new ArrayList<>());

                                                int tempVar1sizeKeyarrValues = 0;
                                                tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                                    int temp = GruntCodec.readInt(reader);
                                                    BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                                    keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                                }

                                                ++tempVar1;
                                            }

                                            List<List<HeroBattleData>> valuearrValuearrValue = new ArrayList<>();
                                            reader.beginGroup();

                                            tempVar1 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                valuearrValuearrValue.add(new ArrayList<>());

                                                int tempVar1sizeValuearrValue = 0;
                                                tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                                for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                                    HeroBattleData tempVar1ElementValuearrValue = new HeroBattleData();
                                                    valuearrValuearrValue.get(tempVar1).add(tempVar1ElementValuearrValue);
                                                }

                                                ++tempVar1;
                                            }

                                            // hero type per entry is read and discarded
                                            UnitType tempVar2 = UnitType.DEFAULT;
                                            // Discarded UnitType column requested with 32, as
                                            // under categoryInfos.
                                            if (reader.available() != 0) {
                                                switch (nextField(32, reader)) {
                                                    case READ:
                                                        tempVar1 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar1)) {
                                                                int temp = GruntCodec.readInt(reader);
                                                                tempVar2 = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
                                                            }

                                                            ++tempVar1;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        int tempVar3 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar3)) {
                                                                int temp = GruntCodec.readInt(reader);
                                                                tempStruct1ValuearrValue.health = temp;
                                                            }

                                                            ++tempVar3;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        int tempVar4 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar4)) {
                                                                int temp = GruntCodec.readInt(reader);
                                                                tempStruct1ValuearrValue.energy = temp;
                                                            }

                                                            ++tempVar4;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            if (reader.available() != 0) {
                                                switch (nextField(16, reader)) {
                                                    case READ:
                                                        List<Integer> tempVar5 = new ArrayList<>();
                                                        int tempSizeTemp5 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempSizeTemp5)) {
                                                                tempStruct1ValuearrValue.modifiers = new EnumMap<>(Modifier.class);

                                                                tempSize = GruntCodec.readInt(reader);
                                                                tempVar5.add(tempSize);
                                                            }

                                                            ++tempSizeTemp5;
                                                        }

                                                        List<List<Modifier>> tempVar6 = new ArrayList<>();
                                                        int tempVar7 = 0;
                                                        int tempVar8 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar8)) {
                                                                tempVar6.add(new ArrayList<>());

                                                                int tempVar7sizeKeyarrValues = 0;
                                                                tempVar7sizeKeyarrValues = tempVar5.get(tempVar7);
                                                                for (int i = 0; i < tempVar7sizeKeyarrValues; ++i) {
                                                                    int temp = GruntCodec.readInt(reader);
                                                                    Modifier tempVar7ElementKeyarrValues = temp >= 0 && temp < Modifier.getCachedValues().length ? Modifier.getCachedValues()[temp] : Modifier.DEFAULT;
                                                                    tempVar6.get(tempVar7).add(tempVar7ElementKeyarrValues);
                                                                }

                                                                ++tempVar7;
                                                            }

                                                            ++tempVar8;
                                                        }

                                                        List<List<String>> tempVar9 = new ArrayList<>();
                                                        int tempVar10 = 0;
                                                        int tempVar11 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar11)) {
                                                                tempVar9.add(new ArrayList<>());

                                                                int tempVar10sizeValuearrValue = 0;
                                                                tempVar10sizeValuearrValue = tempVar5.get(tempVar10);
                                                                for (int i = 0; i < tempVar10sizeValuearrValue; ++i) {
                                                                    String tempVar10ElementValuearrValue = GruntCodec.readString(reader);
                                                                    tempVar9.get(tempVar10).add(tempVar10ElementValuearrValue);
                                                                }

                                                                ++tempVar10;
                                                            }

                                                            ++tempVar11;
                                                        }

                                                        int tempVar12 = 0;
                                                        int tempVar13 = 0;
                                                        for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                            for (HeroBattleData tempStruct1ValuearrValue : valuearrValuearrValue.get(tempVar13)) {
                                                                List<Modifier> tempkeyarrKeyarrValues = tempVar6.get(tempVar12);
                                                                List<String> tempvaluearrValuearrValue = tempVar9.get(tempVar12);

                                                                for (int i = 0; i < tempVar5.get(tempVar12); ++i) {
                                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                                    tempStruct1ValuearrValue.modifiers.put((Modifier) tempKey, (String) tempValue);
                                                                }

                                                                ++tempVar12;
                                                            }

                                                            ++tempVar13;
                                                        }

                                                        break;

                                                    case RETURN:
                                                        return false;
                                                }
                                            }
                                            reader.endGroup();

                                            int tempVar14 = 0;
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar14);
                                                List<HeroBattleData> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar14);

                                                for (int i = 0; i < keyarrValuearrKey.get(tempVar14); ++i) {
                                                    Object tempKey = tempkeyarrKeyarrValues.get(i);
                                                    Object tempValue = tempvaluearrValuearrValue.get(i);
                                                    tempStruct0ValuearrValue.heroData.modePersistentData.put((BattleMode) tempKey, (HeroBattleData) tempValue);
                                                }

                                                ++tempVar14;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                // isMercenary is the last heroData sub-column, and the inner group
                                // is closed after it.
                                if (reader.available() != 0) {
                                    switch (nextField(16, reader)) {
                                        case READ:
                                            for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                                boolean temp = GruntCodec.readBoolean(reader);
                                                tempStruct0ValuearrValue.heroData.isMercenary = temp;
                                            }

                                            break;

                                        case RETURN:
                                            return false;
                                    }
                                }
                                reader.endGroup();

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // After heroData come ownerID as a long, ownerName as a string, postTime and
                    // hireTime as longs, and cost as an int, one per mercenary.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = GruntCodec.readLong(reader);
                                    tempStruct0ValuearrValue.ownerID = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    String temp = GruntCodec.readString(reader);
                                    tempStruct0ValuearrValue.ownerName = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = GruntCodec.readLong(reader);
                                    tempStruct0ValuearrValue.postTime = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    long temp = GruntCodec.readLong(reader);
                                    tempStruct0ValuearrValue.hireTime = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    int temp = GruntCodec.readInt(reader);
                                    tempStruct0ValuearrValue.cost = temp;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // hireTimes: sizes per mercenary, then BattleMode keys with CAMPAIGN as
                    // fallback, then long values.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.hireTimes = new EnumMap<>(BattleMode.class);

                                    tempSize = GruntCodec.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Long>> valuearrValuearrValue = new ArrayList<>();
                                tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        long temp = GruntCodec.readLong(reader);
                                        valuearrValuearrValue.get(tempVar1).add(temp);
                                    }

                                    ++tempVar1;
                                }

                                int tempVar2 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                    List<Long> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.hireTimes.put((BattleMode) tempKey, (Long) tempValue);
                                    }

                                    ++tempVar2;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    // costs: sizes per mercenary, then BattleMode keys, then int values.
                    if (reader.available() != 0) {
                        switch (nextField(16, reader)) {
                            case READ:
                                List<Integer> keyarrValuearrKey = new ArrayList<>();
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    tempStruct0ValuearrValue.costs = new EnumMap<>(BattleMode.class);

                                    tempSize = GruntCodec.readInt(reader);
                                    keyarrValuearrKey.add(tempSize);
                                }

                                List<List<BattleMode>> keyarrKeyarrValues = new ArrayList<>();
                                int tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    keyarrKeyarrValues.add(new ArrayList<>());

                                    int tempVar1sizeKeyarrValues = 0;
                                    tempVar1sizeKeyarrValues = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeKeyarrValues; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        BattleMode tempVar1ElementKeyarrValues = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;
                                        keyarrKeyarrValues.get(tempVar1).add(tempVar1ElementKeyarrValues);
                                    }

                                    ++tempVar1;
                                }

                                List<List<Integer>> valuearrValuearrValue = new ArrayList<>();
                                tempVar1 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    valuearrValuearrValue.add(new ArrayList<>());

                                    int tempVar1sizeValuearrValue = 0;
                                    tempVar1sizeValuearrValue = keyarrValuearrKey.get(tempVar1);
                                    for (int i = 0; i < tempVar1sizeValuearrValue; ++i) {
                                        int temp = GruntCodec.readInt(reader);
                                        valuearrValuearrValue.get(tempVar1).add(temp);
                                    }

                                    ++tempVar1;
                                }

                                int tempVar2 = 0;
                                for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                                    List<BattleMode> tempkeyarrKeyarrValues = keyarrKeyarrValues.get(tempVar2);
                                    List<Integer> tempvaluearrValuearrValue = valuearrValuearrValue.get(tempVar2);

                                    for (int i = 0; i < keyarrValuearrKey.get(tempVar2); ++i) {
                                        Object tempKey = tempkeyarrKeyarrValues.get(i);
                                        Object tempValue = tempvaluearrValuearrValue.get(i);
                                        tempStruct0ValuearrValue.costs.put((BattleMode) tempKey, (Integer) tempValue);
                                    }

                                    ++tempVar2;
                                }

                                break;

                            case RETURN:
                                return false;
                        }
                    }
                    reader.endGroup();

                    int tempVar15 = 0;
                    // Mercenaries are paired with their keys by position.
                    for (MercenaryHeroData tempStruct0ValuearrValue : valuearrValue.get(0)) {
                        Object tempKey = keyarrKey.get(0).get(tempVar15);
                        Object tempValue = tempStruct0ValuearrValue;
                        blocksByKind.put((BattleMode) tempKey, (MercenaryHeroData) tempValue);

                        ++tempVar15;
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // baseTime is a long.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    long temp = GruntCodec.readLong(reader);
                    baseTime = temp;
                    break;

                case RETURN:
                    return false;
            }
        }
        // labels: a count checked by readCollectionSize, then strings.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int tempSize = 0;

                    tempSize = readCollectionSize(reader);
                    labels = new ArrayList<>(tempSize);
                    for (int i = 0; i < tempSize; ++i) {
                        String tempVar0ElementLabels = GruntCodec.readString(reader);
                        labels.add(tempVar0ElementLabels);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }
        // expeditionID is an int.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    int temp = GruntCodec.readInt(reader);
                    expeditionID = temp;
                    break;

                case RETURN:
                    return false;
            }
        }
        // offsets: int keys and int values, the last tagged field.
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    List<Integer> lengths = new ArrayList<>();
                    offsets = new HashMap<>(0);

                    lengths.add(GruntCodec.readInt(reader));
                    int tempVar0sizeKeyarrValues = 0;
                    List<List<Integer>> keyarrKey = new ArrayList<>();
                    keyarrKey.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        keyarrKey.get(0).add(temp);
                    }

                    List<List<Integer>> valuearrValue = new ArrayList<>();
                    valuearrValue.add(new ArrayList<>());

                    tempVar0sizeKeyarrValues = lengths.get(0);
                    for (int i = 0; i < tempVar0sizeKeyarrValues; ++i) {
                        int temp = GruntCodec.readInt(reader);
                        valuearrValue.get(0).add(temp);
                    }


                    for (int i = 0; i < lengths.get(0); ++i) {
                        Object tempKey = keyarrKey.get(0).get(i);
                        Object tempValue = valuearrValue.get(0).get(i);
                        offsets.put((Integer) tempKey, (Integer) tempValue);
                    }

                    break;

                case RETURN:
                    return false;
            }
        }

        // True means no RETURN was met. Fields skipped because no data was left still count as
        // success.
        return true;
    }

    /**
     * Reads a list length and checks it against the data left. With 20 available, lengths from 0
     * to 20 pass, while -1 or 21 throw IOException.
     */
    private static int readCollectionSize(GruntInputStream reader) throws IOException {
        int size = GruntCodec.readInt(reader);
        if (size < 0 || size > reader.available()) {
            throw new IOException("Collection size " + size + " exceeds remaining message data");
        }
        return size;
    }

    // Reads the expedition field: the nested ExpeditionRunData fields, inside their group.
    protected boolean readNextFields(GruntInputStream reader) throws IOException {
        if (reader.available() != 0) {
            switch (nextField(16, reader)) {
                case READ:
                    // The expedition's fields sit in their own group, matching the outer group
                    // that writeFields opens for the expedition.
                    reader.beginGroup();
                    expedition = new ExpeditionRunData();
                    // False from the nested reader is passed on right away, and endGroup is not
                    // called.
                    if (!expedition.readFields(reader)) return false;
                    reader.endGroup();
                    break;

                case RETURN:
                    return false;
            }
        }
        return true;
    }

	/**
	 * Capacity hint for the legacy collections, clamped between 0 and the data left. A declared
	 * size of 1000 with 40 available gives 40, and -3 gives 0. The loops still run to the declared
	 * size.
	 */
	private static int initialCapacity(int size, GruntInputStream in) throws IOException {
		return Math.max(0, Math.min(size, in.available()));
	}

	// Every field is preceded by the marker 42; reading stops at the first field that is absent.
	protected void readLegacy(GruntInputStream in, boolean firstFieldPresent) throws IOException {
		// Because && binds tighter than ||, a true firstFieldPresent skips both the availability
		// check and the marker read for counters. With false, the first int must equal 42. Any
		// later int other than 42 is consumed and ends the read, and the remaining fields keep
		// their values.
		if(firstFieldPresent || (in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
			// Legacy maps put each key next to its value, unlike the tagged layout's separate
			// runs.
			int countersSize = GruntCodec.readInt(in);
			this.counters = new HashMap(initialCapacity(countersSize, in));
			for(int i = 0; i < countersSize; i++) {
				String key = GruntCodec.readString(in);
				int value = GruntCodec.readInt(in);
				counters.put(key, value);
			}
			// Each nested if reads the next marker, so every later field is read only if all
			// earlier ones were.
			if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
				int idCountsSize = GruntCodec.readInt(in);
				this.idCounts = new HashMap(initialCapacity(idCountsSize, in));
				for(int i = 0; i < idCountsSize; i++) {
					long key = GruntCodec.readLong(in);
					int value = GruntCodec.readInt(in);
					idCounts.put(key, value);
				}
				if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
					// The long becomes a new Date.
					this.timestamp = new Date(GruntCodec.readLong(in));
					// Placeholder slot: the long is read only to keep the stream aligned.
					// writeLegacy writes 0L here.
					if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
						// value read but not kept
						GruntCodec.readLong(in);
						if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
							// enabled is read only when its marker is present. Otherwise it keeps
							// its earlier value.
							this.enabled = GruntCodec.readBoolean(in);
							if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
								this.label = GruntCodec.readString(in);
								if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
									int flagsSize = GruntCodec.readInt(in);
									// The raw new HashMap here takes String keys and Boolean
									// values from the loop.
									this.flags = new HashMap(initialCapacity(flagsSize, in));
									for(int i = 0; i < flagsSize; i++) {
										String key = GruntCodec.readString(in);
										Boolean value = GruntCodec.readBoolean(in);
										flags.put(key, value);
									}
									if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
										int entriesSize = GruntCodec.readInt(in);
										// Each TutorialAct reads itself with readLegacy(in,
										// false). The count comes from the stream and is not
										// checked against the data left.
										this.entries = new ArrayList(initialCapacity(entriesSize, in));
										for(int i = 0; i < entriesSize; i++) {
											TutorialAct entry = new TutorialAct();
											entry.readLegacy(in, false);
											entries.add(entry);
										}
										// balances: String and int pairs.
										if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
											int balancesSize = GruntCodec.readInt(in);
											this.balances = new HashMap(initialCapacity(balancesSize, in));
											for(int i = 0; i < balancesSize; i++) {
												String key = GruntCodec.readString(in);
												int value = GruntCodec.readInt(in);
												balances.put(key, value);
											}
											if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
												int responseStatusIndex = GruntCodec.readInt(in);

												ResponseCode[] cachedValues = ResponseCode.getCachedValues();
												// Ordinals inside ResponseCode's range map to the
												// constant at that position: 0 gives the first one,
												// and 99 with fewer constants gives NO_RESPONSE.
												if(responseStatusIndex >= 0 && responseStatusIndex < cachedValues.length) {
													this.responseStatus = cachedValues[responseStatusIndex];
												}else {
													this.responseStatus = ResponseCode.NO_RESPONSE;
												}
												// errorText, avatarUrl, locale and region follow,
												// each a single string behind its own marker.
												if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
													this.errorText = GruntCodec.readString(in);
													if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
														this.avatarUrl = GruntCodec.readString(in);
														if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
															this.locale = GruntCodec.readString(in);
															if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																this.region = GruntCodec.readString(in);
																if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																	int entryIdsSize = GruntCodec.readInt(in);

																	// entryIds: a list of longs.
																	this.entryIds = new ArrayList(initialCapacity(entryIdsSize, in));
																	for(int i = 0; i < entryIdsSize; i++) {
																		long entryId = GruntCodec.readLong(in);
																		entryIds.add(entryId);
																	}
																	// token string.
																	if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																		this.token = GruntCodec.readString(in);
																		if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																			int categoryInfosSize = GruntCodec.readInt(in);
																			// categoryInfos becomes a HashMap here, not the
																			// EnumMap used elsewhere. Each HeroData reads itself
																			// right after its key ordinal.
																			this.categoryInfos = new HashMap(initialCapacity(categoryInfosSize, in));
																			for(int i = 0; i < categoryInfosSize; i++) {
																				int ordinal = GruntCodec.readInt(in);
																				UnitType unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length)) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
																				HeroData heroData = new HeroData();
																				heroData.readLegacy(in, false);
																				categoryInfos.put(unitType, heroData);
																			}
																			if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																				// categoryCounts2: an ItemType ordinal and an int
																				// for each entry.
																				int categoryCounts2Size = GruntCodec.readInt(in);
																				this.categoryCounts2 = new HashMap(initialCapacity(categoryCounts2Size, in));
																				for(int i = 0; i < categoryCounts2Size; i++) {
																					int ordinal = GruntCodec.readInt(in);
																					ItemType itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length)) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal];
																					int value = GruntCodec.readInt(in);
																					categoryCounts2.put(itemType, value);
																				}
																				if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																					int groupsByTypeSize = GruntCodec.readInt(in);
																					// groupsByType: LineupBattleType via getConstants(),
																					// with each HeroLineup reading itself.
																					this.groupsByType = new HashMap(initialCapacity(groupsByTypeSize, in));
																					for(int i = 0; i < groupsByTypeSize; i++) {
																						int ordinal = GruntCodec.readInt(in);
																						LineupBattleType lineupType = ((ordinal < 0) || (ordinal >= LineupBattleType.getConstants().length)) ? LineupBattleType.DEFAULT : LineupBattleType.getConstants()[ordinal];
																						HeroLineup lineup = new HeroLineup();
																						lineup.readLegacy(in, false);
																						groupsByType.put(lineupType, lineup);
																					}
																					if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																						// currencyAmounts, then currencyTimes, both keyed by
																						// CurrencyType.
																						int currencyAmountsSize = GruntCodec.readInt(in);
																						this.currencyAmounts = new HashMap(initialCapacity(currencyAmountsSize, in));
																						for(int i = 0; i < currencyAmountsSize; i++) {
																							int ordinal = GruntCodec.readInt(in);
																							CurrencyType currencyType = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length)) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal];
																							int value = GruntCodec.readInt(in);
																							currencyAmounts.put(currencyType, value);
																						}
																						if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																							int currencyTimesSize = GruntCodec.readInt(in);
																							this.currencyTimes = new HashMap(initialCapacity(currencyTimesSize, in));
																							for(int i = 0; i < currencyTimesSize; i++) {
																								int ordinal = GruntCodec.readInt(in);
																								CurrencyType currencyType = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length)) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal];
																								long time = GruntCodec.readLong(in);
																								currencyTimes.put(currencyType, time);
																							}
																							// Second placeholder long.
																							if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																								// value read but not kept
																								GruntCodec.readLong(in);
																								if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																									// codeCounts, achievementProgress and totals, three
																									// String to int maps.
																									int codeCountsSize = GruntCodec.readInt(in);
																									this.codeCounts = new HashMap(initialCapacity(codeCountsSize, in));
																									for(int i = 0; i < codeCountsSize; i++) {
																										String key = GruntCodec.readString(in);
																										int value = GruntCodec.readInt(in);
																										codeCounts.put(key, value);
																									}
																									if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																										int achievementProgressSize = GruntCodec.readInt(in);
																										this.achievementProgress = new HashMap(initialCapacity(achievementProgressSize, in));
																										for(int i = 0; i < achievementProgressSize; i++) {
																											String key = GruntCodec.readString(in);
																											int value = GruntCodec.readInt(in);
																											achievementProgress.put(key, value);
																										}
																										if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																											int totalsSize = GruntCodec.readInt(in);
																											this.totals = new HashMap(initialCapacity(totalsSize, in));
																											for(int i = 0; i < totalsSize; i++) {
																												String key = GruntCodec.readString(in);
																												int value = GruntCodec.readInt(in);
																												totals.put(key, value);
																											}
																											// Third placeholder long.
																											if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																												// value read but not kept
																												GruntCodec.readLong(in);
																												if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																													// cooldowns: a TimerType ordinal and a long for each
																													// entry.
																													int cooldownsSize = GruntCodec.readInt(in);
																													this.cooldowns = new HashMap(initialCapacity(cooldownsSize, in));
																													for(int i = 0; i < cooldownsSize; i++) {
																														int ordinal = GruntCodec.readInt(in);
																														TimerType timerType = ((ordinal < 0) || (ordinal >= TimerType.getCachedValues().length)) ? TimerType.DEFAULT : TimerType.getCachedValues()[ordinal];
																														long time = GruntCodec.readLong(in);
																														cooldowns.put(timerType, time);
																													}
																													if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																														// detailsByKind: each MerchantData reads itself
																														// after its key.
																														int detailsByKindSize = GruntCodec.readInt(in);
																														this.detailsByKind = new HashMap(initialCapacity(detailsByKindSize, in));
																														for(int i = 0; i < detailsByKindSize; i++) {
																															int ordinal = GruntCodec.readInt(in);
																															MerchantType merchantType = ((ordinal < 0) || (ordinal >= MerchantType.getCachedValues().length)) ? MerchantType.DEFAULT : MerchantType.getCachedValues()[ordinal];
																															MerchantData merchantData = new MerchantData();
																															merchantData.readLegacy(in, false);
																															detailsByKind.put(merchantType, merchantData);
																														}
																														// Fourth placeholder long.
																														if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																															// value read but not kept
																															GruntCodec.readLong(in);
																															if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																// categoryLimits: an ItemType ordinal and an int for
																																// each entry.
																																int categoryLimitsSize = GruntCodec.readInt(in);
																																this.categoryLimits = new HashMap(initialCapacity(categoryLimitsSize, in));
																																for(int i = 0; i < categoryLimitsSize; i++) {
																																	int ordinal = GruntCodec.readInt(in);
																																	ItemType itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length)) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal];
																																	int value = GruntCodec.readInt(in);
																																	categoryLimits.put(itemType, value);
																																}
																																if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																	// events: each Event2 reads itself, in list order.
																																	int eventsSize = GruntCodec.readInt(in);
																																	this.events = new ArrayList(initialCapacity(eventsSize, in));
																																	for(int i = 0; i < eventsSize; i++) {
																																		Event2 event = new Event2();
																																		event.readLegacy(in, false);
																																		events.add(event);
																																	}
																																	if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																		// avatar ordinal, with UnitType.DEFAULT as fallback.
																																		int avatarIndex = GruntCodec.readInt(in);
																																		UnitType[] unitTypeValues = UnitType.getCachedValues();
																																		this.avatar = ((avatarIndex < 0) || (avatarIndex >= unitTypeValues.length)) ? UnitType.DEFAULT : unitTypeValues[avatarIndex];
																																		if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																			// level int.
																																			this.level = GruntCodec.readInt(in);
																																			// Fifth placeholder long.
																																			if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																				// value read but not kept
																																				GruntCodec.readLong(in);
																																				if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																					// detailsById: a long key, then the record reads
																																					// itself.
																																					int detailsByIdSize = GruntCodec.readInt(in);
																																					this.detailsById = new HashMap(initialCapacity(detailsByIdSize, in));
																																					for(int i = 0; i < detailsByIdSize; i++) {
																																						long key = GruntCodec.readLong(in);
																																						GlobalMailMessagePerUserData mailData = new GlobalMailMessagePerUserData();
																																						// The mail data uses mergeFields rather than
																																						// readLegacy. The key is read as a long before it.
																																						mailData.readLegacy(in, false);
																																						detailsById.put(key, mailData);
																																					}
																																					// Sixth placeholder long.
																																					if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																						// value read but not kept
																																						GruntCodec.readLong(in);
																																						if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																							// completedQuests int pairs, then indexTimes with
																																							// int keys and long values.
																																							int completedQuestsSize = GruntCodec.readInt(in);
																																							this.completedQuests = new HashMap(initialCapacity(completedQuestsSize, in));
																																							for(int i = 0; i < completedQuestsSize; i++) {
																																								int key = GruntCodec.readInt(in);
																																								int value = GruntCodec.readInt(in);
																																								completedQuests.put(key, value);
																																							}
																																							if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																								int indexTimesSize = GruntCodec.readInt(in);
																																								this.indexTimes = new HashMap(initialCapacity(indexTimesSize, in));
																																								for(int i = 0; i < indexTimesSize; i++) {
																																									int key = GruntCodec.readInt(in);
																																									long time = GruntCodec.readLong(in);
																																									indexTimes.put(key, time);
																																								}
																																								if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																									// mode ordinal. modeValues is kept for altMode
																																									// below.
																																									int modeIndex = GruntCodec.readInt(in);
																																									ArenaMode[] modeValues = ArenaMode.getCachedValues();
																																									this.mode = ((modeIndex < 0) || (modeIndex >= modeValues.length)) ? ArenaMode.DEFAULT : modeValues[modeIndex];
																																									if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																										// count int.
																																										this.count = GruntCodec.readInt(in);
																																										if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																											// claimedArenaRewards: String to int.
																																											int claimedArenaRewardsSize = GruntCodec.readInt(in);
																																											this.claimedArenaRewards = new HashMap(initialCapacity(claimedArenaRewardsSize, in));
																																											for(int i = 0; i < claimedArenaRewardsSize; i++) {
																																												String key = GruntCodec.readString(in);
																																												int value = GruntCodec.readInt(in);
																																												claimedArenaRewards.put(key, value);
																																											}
																																											if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																												int altModeIndex = GruntCodec.readInt(in);
																																												// altMode is decoded against the same modeValues
																																												// array that was fetched for mode.
																																												this.altMode = ((altModeIndex < 0) || (altModeIndex >= modeValues.length)) ? ArenaMode.DEFAULT : modeValues[altModeIndex];
																																												if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																													// altCount int.
																																													this.altCount = GruntCodec.readInt(in);
																																													if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																														// categoryCounts: UnitType to int.
																																														int categoryCountsSize = GruntCodec.readInt(in);
																																														this.categoryCounts = new HashMap(initialCapacity(categoryCountsSize, in));
																																														for(int i = 0; i < categoryCountsSize; i++) {
																																															int ordinal = GruntCodec.readInt(in);
																																															UnitType unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length)) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
																																															int value = GruntCodec.readInt(in);
																																															categoryCounts.put(unitType, value);
																																														}
																																														if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																															// milestoneTimes: PlayerTimestampType to long.
																																															int milestoneTimesSize = GruntCodec.readInt(in);
																																															this.milestoneTimes = new HashMap(initialCapacity(milestoneTimesSize, in));
																																															for(int i = 0; i < milestoneTimesSize; i++) {
																																																int ordinal = GruntCodec.readInt(in);
																																																PlayerTimestampType timestampType = ((ordinal < 0) || (ordinal >= PlayerTimestampType.getCachedValues().length)) ? PlayerTimestampType.DEFAULT : PlayerTimestampType.getCachedValues()[ordinal];
																																																long time = GruntCodec.readLong(in);
																																																milestoneTimes.put(timestampType, time);
																																															}
																																															if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																// extraCount int.
																																																this.extraCount = GruntCodec.readInt(in);
																																																if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																	// extraIds: longs.
																																																	int extraIdsSize = GruntCodec.readInt(in);
																																																	this.extraIds = new ArrayList(initialCapacity(extraIdsSize, in));
																																																	for(int i = 0; i < extraIdsSize; i++) {
																																																		long extraId = GruntCodec.readLong(in);
																																																		extraIds.add(extraId);
																																																	}
																																																	if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																		// aBGroups: String to int.
																																																		int aBGroupsSize = GruntCodec.readInt(in);
																																																		this.aBGroups = new HashMap(initialCapacity(aBGroupsSize, in));
																																																		for(int i = 0; i < aBGroupsSize; i++) {
																																																			String key = GruntCodec.readString(in);
																																																			int value = GruntCodec.readInt(in);
																																																			aBGroups.put(key, value);
																																																		}
																																																		if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																			// claimStates: an int key, then a ClaimState
																																																			// ordinal, for each entry.
																																																			int claimStatesSize = GruntCodec.readInt(in);
																																																			this.claimStates = new HashMap(initialCapacity(claimStatesSize, in));
																																																			for(int i = 0; i < claimStatesSize; i++) {
																																																				int key = GruntCodec.readInt(in);
																																																				int ordinal = GruntCodec.readInt(in);
																																																				ClaimState[] claimStateValues = ClaimState.getCachedValues();
																																																				ClaimState claimState = ((ordinal < 0) || (ordinal >= claimStateValues.length)) ? ClaimState.UNCLAIMABLE_TODAY : claimStateValues[ordinal];
																																																				claimStates.put(key, claimState);
																																																			}
																																																			// specialIds: ints.
																																																			if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																				int claimedRewardIdsSize = GruntCodec.readInt(in);
																																																				this.specialIds = new ArrayList(initialCapacity(claimedRewardIdsSize, in));
																																																				for(int i = 0; i < claimedRewardIdsSize; i++) {
																																																					int rewardId = GruntCodec.readInt(in);
																																																					specialIds.add(rewardId);
																																																				}
																																																				if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																					// read to advance the stream; the map is not kept
																																																					int chaptersSize = GruntCodec.readInt(in);
																																																					// Each ChapterInfo reads itself so that the position
																																																					// moves past it. BattleMode falls back to CAMPAIGN.
																																																					Map chapters = new HashMap(initialCapacity(chaptersSize, in));
																																																					for(int i = 0; i < chaptersSize; i++) {
																																																						int ordinal = GruntCodec.readInt(in);
																																																						BattleMode battleMode = ((ordinal < 0) || (ordinal >= BattleMode.getValues().length)) ? BattleMode.CAMPAIGN : BattleMode.getValues()[ordinal];
																																																						ChapterInfo chapter = new ChapterInfo();
																																																						chapter.readLegacy(in, false);
																																																						chapters.put(battleMode, chapter);
																																																					}
																																																					if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																						// A fresh object replaces the default expedition before
																																																						// readLegacy fills it. A stale expedition is therefore not
																																																						// reused when the field is present.
																																																						this.expedition = new ExpeditionRunData();
																																																						expedition.readLegacy(in, false);
																																																						// guildJoinTime: a long, boxed with Long.valueOf.
																																																						if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																							this.guildJoinTime = Long.valueOf(GruntCodec.readLong(in));
																																																							if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																								// blocksByKind: a BattleMode key, then the
																																																								// MercenaryHeroData reads itself.
																																																								int blocksByKindSize = GruntCodec.readInt(in);
																																																								this.blocksByKind = new HashMap(initialCapacity(blocksByKindSize, in));
																																																								for(int i = 0; i < blocksByKindSize; i++) {
																																																									int ordinal = GruntCodec.readInt(in);
																																																									BattleMode battleMode = ((ordinal < 0) || (ordinal >= BattleMode.getValues().length)) ? BattleMode.CAMPAIGN : BattleMode.getValues()[ordinal];
																																																									MercenaryHeroData mercenary = new MercenaryHeroData();
																																																									mercenary.readLegacy(in, false);
																																																									blocksByKind.put(battleMode, mercenary);
																																																								}
																																																								// baseTime long.
																																																								if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																									this.baseTime = Long.valueOf(GruntCodec.readLong(in));
																																																									if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																										// labels: strings.
																																																										int labelsSize = GruntCodec.readInt(in);
																																																										this.labels = new ArrayList(initialCapacity(labelsSize, in));
																																																										for(int i = 0; i < labelsSize; i++) {
																																																											String text = GruntCodec.readString(in);
																																																											labels.add(text);
																																																										}
																																																										if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																											// expeditionID int.
																																																											this.expeditionID = GruntCodec.readInt(in);
																																																											if((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
																																																												// offsets: int pairs, the last legacy field. Nothing
																																																												// after it is read.
																																																												int offsetsSize = GruntCodec.readInt(in);
																																																												this.offsets = new HashMap(initialCapacity(offsetsSize, in));
																																																												for(int i = 0; i < offsetsSize; i++) {
																																																													int key = GruntCodec.readInt(in);
																																																													int value = GruntCodec.readInt(in);
																																																													offsets.put(key, value);
																																																												}
																																																											}
																																																										}
																																																									}
																																																								}
																																																							}
																																																						}
																																																					}
																																																				}
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

    // Serializes every field in order; map keys are written before their values,
    // and nested records are written one column at a time.
    @Override
    public void writeFields(final com.prirevik.grunt.core.io.GruntOutputStream out) throws IOException {
        // counters: tag 16, size, every key, then every value in the recorded key order.
        // readFields rebuilds the map by pairing the two runs by index.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.counters.size());
        // Side map from each map being written to the list of its keys in write order, so the
        // values can later be fetched in exactly that order. It is keyed by map equality, so
        // nested maps with equal contents share one list.
        final Map<Map<String, Integer>, List<String>> counterKeys = new HashMap<Map<String, Integer>, List<String>>();
        counterKeys.put( counters, new ArrayList<String>() );
        { Collection<String> pp = counters.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              counterKeys.get( counters ).add(p);
          }
        }
        { List<String> pp = counterKeys.get( counters );
          // Looks up each value by its recorded key, so the values come in the same order as the
          // keys just written.
          for ( String p : pp ) {
              // A key whose value is null reaches the writer as null here. How that is encoded
              // depends on the GruntCodec overload.
              com.prirevik.grunt.core.io.GruntCodec.write(out, counters.get(p));
          }
        }
        // idCounts: size, long keys, then int values.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.idCounts.size());
        final Map<Map<Long, Integer>, List<Long>> idCountKeys = new HashMap<Map<Long, Integer>, List<Long>>();
        idCountKeys.put( idCounts, new ArrayList<Long>() );
        { Collection<Long> pp = idCounts.keySet();
          for ( Long p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              idCountKeys.get( idCounts ).add(p);
          }
        }
        { List<Long> pp = idCountKeys.get( idCounts );
          for ( Long p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, idCounts.get(p));
          }
        }
        // timestamp as a millisecond long.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.timestamp.getTime());
        // A bare 32 with no value. readFields asks for this slot with nextField(32).
        out.write(32);
        // enabled as a boolean.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.enabled);
        // label as a string.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.label);
        // flags: size, keys, then booleans.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.flags.size());
        final Map<Map<String, Boolean>, List<String>> flagKeys = new HashMap<Map<String, Boolean>, List<String>>();
        flagKeys.put( flags, new ArrayList<String>() );
        { Collection<String> pp = flags.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              flagKeys.get( flags ).add(p);
          }
        }
        { List<String> pp = flagKeys.get( flags );
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, flags.get(p));
          }
        }
        // entries: a tag, then a group that holds the size and the four TutorialAct columns, each
        // column after its own 16.
        out.write(16);
        out.beginGroup();
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.entries.size());
        // First column tag, followed by the type ordinal of every element.
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              // Enums go out as ordinals. Reordering or inserting constants in TutorialAct's type
              // enum changes the specialIds on the wire. A null type throws NullPointerException.
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.type.ordinal());
        }}
        // version column.
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.version);
        }}
        // step column.
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.step);
        }}
        // maxStep column.
        out.write(16);
        { List<TutorialAct> pp = this.entries;
          for ( TutorialAct p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.maxStep);
        }}
        // Closes the entries group. readFields closes its group at the same point.
        out.endGroup();
        // balances map.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.balances.size());
        final Map<Map<String, Integer>, List<String>> balanceKeys = new HashMap<Map<String, Integer>, List<String>>();
        balanceKeys.put( balances, new ArrayList<String>() );
        { Collection<String> pp = balances.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              balanceKeys.get( balances ).add(p);
          }
        }
        { List<String> pp = balanceKeys.get( balances );
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, balances.get(p));
          }
        }
        // responseStatus as an ordinal. A null value throws NullPointerException here.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.responseStatus.ordinal());
        // errorText, avatarUrl, locale and region, in that order.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.errorText);
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.avatarUrl);
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.locale);
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.region);
        // entryIds: size, then each long.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.entryIds.size());
        { List<Long> pp = this.entryIds;
          for ( Long p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
        }}
        // token.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.token);
        // categoryInfos: a tag, the size, and the key ordinals outside any group, then a group
        // with one tagged column for each HeroData sub-field.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.categoryInfos.size());
        final Map<Map<UnitType, HeroData>, List<UnitType>> categoryInfoKeys = new HashMap<Map<UnitType, HeroData>, List<UnitType>>();
        categoryInfoKeys.put( categoryInfos, new ArrayList<UnitType>() );
        { Collection<UnitType> pp = categoryInfos.keySet();
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              categoryInfoKeys.get( categoryInfos ).add(p);
          }
        }
        // The group begins after the keys. readFields calls beginGroup at the same point.
        out.beginGroup();
        // heroType column, ordinals in recorded key order.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).heroType.ordinal());
        }}
        // rarity, level, exp and stars columns follow.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).rarity.ordinal());
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).level);
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).exp);
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).stars);
        }}
        // skills: all sizes first, then all keys hero by hero, then all values hero by hero.
        // Heroes with 1 and 2 skills give 1, 2, k, k, k, v, v, v.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).skills.size());
        }}
        final Map<Map<SkillType, Integer>, List<SkillType>> skillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          // Records each hero's skill keys while their ordinals are written.
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              skillKeys.put( entity_1.skills, new ArrayList<SkillType>() );
              { Collection<SkillType> pp_1 = entity_1.skills.keySet();
                for ( SkillType p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
                    skillKeys.get( entity_1.skills ).add(p_1);
                }
        }}}
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          // Writes the values in the recorded order for each hero.
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<SkillType> pp_1 = skillKeys.get( entity_1.skills );
                for ( SkillType p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.skills.get(p_1));
              }}
        }}
        // items: sizes, slot ordinals, then a nested group of Effect columns.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).items.size());
        }}
        final Map<Map<ItemSlot, Effect>, List<ItemSlot>> itemKeys = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              itemKeys.put( entity_1.items, new ArrayList<ItemSlot>() );
              { Collection<ItemSlot> pp_1 = entity_1.items.keySet();
                for ( ItemSlot p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
                    itemKeys.get( entity_1.items ).add(p_1);
                }
        }}}
        // Effect group.
        out.beginGroup();
        // itemType column across every Effect.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    Effect entity_2 = entity_1.items.get(p_1);
                    // A slot that maps to a null Effect throws NullPointerException here.
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.itemType.ordinal());
              }}
        }}
        // level, rank and count columns of Effect.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    Effect entity_2 = entity_1.items.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.level);
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    Effect entity_2 = entity_1.items.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.rank);
              }}
        }}
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<ItemSlot> pp_1 = itemKeys.get( entity_1.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    Effect entity_2 = entity_1.items.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.count);
              }}
        }}
        // Closes the Effect group.
        out.endGroup();
        // heroNum column.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).heroNum);
        }}
        // modePersistentData sizes.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).modePersistentData.size());
        }}
        // Records each hero's BattleMode keys while their ordinals are written.
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              modeKeys.put( entity_1.modePersistentData, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.modePersistentData.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
                    modeKeys.get( entity_1.modePersistentData ).add(p_1);
                }
        }}}
        // HeroBattleData group, followed by a bare 32 where readFields asks for a UnitType column
        // and drops it.
        out.beginGroup();
        out.write(32);
        // health column.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.health);
              }}
        }}
        // energy column.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.energy);
              }}
        }}
        // Modifier sizes, then keys, then string values.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.modifiers.size());
              }}
        }}
        final Map<Map<Modifier, ?>, List<Modifier>> modifierKeys = new HashMap<Map<Modifier, ?>, List<Modifier>>();
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              final HeroData entity_1 = categoryInfos.get(p);
              { List<BattleMode> pp_1 = modeKeys.get( entity_1.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.modePersistentData.get(p_1);
                    modifierKeys.put( entity_2.modifiers, new ArrayList<Modifier>() );
                    { Collection<Modifier> pp_2 = entity_2.modifiers.keySet();
                      for ( Modifier p_2 : pp_2 ) {
                          com.prirevik.grunt.core.io.GruntCodec.write(out, p_2.ordinal());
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
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.modifiers.get(p_2));
                    }}
              }}
        }}
        // Closes the HeroBattleData group.
        out.endGroup();
        // isMercenary column, after which the HeroData group closes.
        out.write(16);
        { List<UnitType> pp = categoryInfoKeys.get( categoryInfos );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryInfos.get(p).isMercenary);
        }}
        out.endGroup();
        // categoryCounts2.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.categoryCounts2.size());
        final Map<Map<ItemType, Integer>, List<ItemType>> categoryCount2Keys = new HashMap<Map<ItemType, Integer>, List<ItemType>>();
        categoryCount2Keys.put( categoryCounts2, new ArrayList<ItemType>() );
        { Collection<ItemType> pp = categoryCounts2.keySet();
          for ( ItemType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              categoryCount2Keys.get( categoryCounts2 ).add(p);
          }
        }
        { List<ItemType> pp = categoryCount2Keys.get( categoryCounts2 );
          for ( ItemType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryCounts2.get(p));
          }
        }
        // groupsByType: size, key ordinals, then a group with the heroes and mercenaryType
        // columns.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.groupsByType.size());
        final Map<Map<LineupBattleType, HeroLineup>, List<LineupBattleType>> groupKeys = new HashMap<Map<LineupBattleType, HeroLineup>, List<LineupBattleType>>();
        groupKeys.put( groupsByType, new ArrayList<LineupBattleType>() );
        { Collection<LineupBattleType> pp = groupsByType.keySet();
          for ( LineupBattleType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              groupKeys.get( groupsByType ).add(p);
          }
        }
        out.beginGroup();
        // heroes column: for each lineup, its size followed by its hero ordinals, matching the
        // reader, which reads one lineup after another.
        out.write(16);
        { List<LineupBattleType> pp = groupKeys.get( groupsByType );
          for ( LineupBattleType p : pp ) {
              HeroLineup entity_1 = groupsByType.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroes.size());
              { Iterator<UnitType> pp_1 = entity_1.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    UnitType p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
              }}
        }}
        // mercenaryType column.
        out.write(16);
        { List<LineupBattleType> pp = groupKeys.get( groupsByType );
          for ( LineupBattleType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, groupsByType.get(p).mercenaryType.ordinal());
        }}
        out.endGroup();
        // currencyAmounts.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.currencyAmounts.size());
        final Map<Map<CurrencyType, Integer>, List<CurrencyType>> currencyAmountKeys = new HashMap<Map<CurrencyType, Integer>, List<CurrencyType>>();
        currencyAmountKeys.put( currencyAmounts, new ArrayList<CurrencyType>() );
        { Collection<CurrencyType> pp = currencyAmounts.keySet();
          for ( CurrencyType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              currencyAmountKeys.get( currencyAmounts ).add(p);
          }
        }
        { List<CurrencyType> pp = currencyAmountKeys.get( currencyAmounts );
          for ( CurrencyType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, currencyAmounts.get(p));
          }
        }
        // currencyTimes.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.currencyTimes.size());
        final Map<Map<CurrencyType, Long>, List<CurrencyType>> currencyTimeKeys = new HashMap<Map<CurrencyType, Long>, List<CurrencyType>>();
        currencyTimeKeys.put( currencyTimes, new ArrayList<CurrencyType>() );
        { Collection<CurrencyType> pp = currencyTimes.keySet();
          for ( CurrencyType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              currencyTimeKeys.get( currencyTimes ).add(p);
          }
        }
        { List<CurrencyType> pp = currencyTimeKeys.get( currencyTimes );
          for ( CurrencyType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, currencyTimes.get(p));
          }
        }
        // Bare 32 for the second discarded slot.
        out.write(32);
        // codeCounts, then achievementProgress, then totals.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.codeCounts.size());
        final Map<Map<String, Integer>, List<String>> codeCountKeys = new HashMap<Map<String, Integer>, List<String>>();
        codeCountKeys.put( codeCounts, new ArrayList<String>() );
        { Collection<String> pp = codeCounts.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              codeCountKeys.get( codeCounts ).add(p);
          }
        }
        { List<String> pp = codeCountKeys.get( codeCounts );
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, codeCounts.get(p));
          }
        }
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.achievementProgress.size());
        final Map<Map<String, Integer>, List<String>> achievementKeys = new HashMap<Map<String, Integer>, List<String>>();
        achievementKeys.put( achievementProgress, new ArrayList<String>() );
        { Collection<String> pp = achievementProgress.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              achievementKeys.get( achievementProgress ).add(p);
          }
        }
        { List<String> pp = achievementKeys.get( achievementProgress );
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, achievementProgress.get(p));
          }
        }
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.totals.size());
        final Map<Map<String, Integer>, List<String>> totalKeys = new HashMap<Map<String, Integer>, List<String>>();
        totalKeys.put( totals, new ArrayList<String>() );
        { Collection<String> pp = totals.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              totalKeys.get( totals ).add(p);
          }
        }
        { List<String> pp = totalKeys.get( totals );
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, totals.get(p));
          }
        }
        // Bare 32 before cooldowns.
        out.write(32);
        // cooldowns.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.cooldowns.size());
        final Map<Map<TimerType, Long>, List<TimerType>> cooldownKeys = new HashMap<Map<TimerType, Long>, List<TimerType>>();
        cooldownKeys.put( cooldowns, new ArrayList<TimerType>() );
        { Collection<TimerType> pp = cooldowns.keySet();
          for ( TimerType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              cooldownKeys.get( cooldowns ).add(p);
          }
        }
        { List<TimerType> pp = cooldownKeys.get( cooldowns );
          for ( TimerType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, cooldowns.get(p));
          }
        }
        // detailsByKind: key ordinals, then a group with the timestamp column and an inner group
        // for the items.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.detailsByKind.size());
        final Map<Map<MerchantType, MerchantData>, List<MerchantType>> merchantKeys = new HashMap<Map<MerchantType, MerchantData>, List<MerchantType>>();
        merchantKeys.put( detailsByKind, new ArrayList<MerchantType>() );
        { Collection<MerchantType> pp = detailsByKind.keySet();
          for ( MerchantType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              merchantKeys.get( detailsByKind ).add(p);
          }
        }
        out.beginGroup();
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.timestamp);
        }}
        out.write(16);
        // Inner item group: the size for each merchant, then five columns across every item.
        out.beginGroup();
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.items.size());
        }}
        // item ordinals.
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.item.ordinal());
              }}
        }}
        // quantity, currency, cost and purchased columns.
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.quantity);
              }}
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.currency.ordinal());
              }}
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.cost);
              }}
        }}
        out.write(16);
        { List<MerchantType> pp = merchantKeys.get( detailsByKind );
          for ( MerchantType p : pp ) {
              MerchantData entity_1 = detailsByKind.get(p);
              { List<MerchantItemData> pp_1 = entity_1.items;
                for ( MerchantItemData p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.purchased);
              }}
        }}
        // Closes the inner item group, then the merchant group.
        out.endGroup();
        out.endGroup();
        // Bare 32 before categoryLimits.
        out.write(32);
        // categoryLimits.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.categoryLimits.size());
        final Map<Map<ItemType, Integer>, List<ItemType>> categoryLimitKeys = new HashMap<Map<ItemType, Integer>, List<ItemType>>();
        categoryLimitKeys.put( categoryLimits, new ArrayList<ItemType>() );
        { Collection<ItemType> pp = categoryLimits.keySet();
          for ( ItemType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              categoryLimitKeys.get( categoryLimits ).add(p);
          }
        }
        { List<ItemType> pp = categoryLimitKeys.get( categoryLimits );
          for ( ItemType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryLimits.get(p));
          }
        }
        // events: a group with the size and seven columns.
        out.write(16);
        out.beginGroup();
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.events.size());
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.chapter);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.stage);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.stars);
        }}
        // difficulty ordinals.
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.difficulty.ordinal());
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.attempts);
        }}
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.resets);
        }}
        // lastResetTime longs.
        out.write(16);
        { List<Event2> pp = this.events;
          for ( Event2 p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.lastResetTime);
        }}
        // Closes the events group.
        out.endGroup();
        // avatar ordinal.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.avatar.ordinal());
        // level.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.level);
        // Bare 32 for the fifth discarded slot.
        out.write(32);
        // detailsById: long keys, then two boolean columns inside a group.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.detailsById.size());
        final Map<Map<Long, GlobalMailMessagePerUserData>, List<Long>> mailKeys = new HashMap<Map<Long, GlobalMailMessagePerUserData>, List<Long>>();
        mailKeys.put( detailsById, new ArrayList<Long>() );
        { Collection<Long> pp = detailsById.keySet();
          for ( Long p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              mailKeys.get( detailsById ).add(p);
          }
        }
        out.beginGroup();
        out.write(16);
        { List<Long> pp = mailKeys.get( detailsById );
          for ( Long p : pp ) {
              GlobalMailMessagePerUserData entity_1 = detailsById.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.opened);
        }}
        out.write(16);
        { List<Long> pp = mailKeys.get( detailsById );
          for ( Long p : pp ) {
              GlobalMailMessagePerUserData entity_1 = detailsById.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.attachmentsClaimed);
        }}
        out.endGroup();
        // Bare 32 before completedQuests.
        out.write(32);
        // completedQuests, then indexTimes.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.completedQuests.size());
        final Map<Map<Integer, Integer>, List<Integer>> questKeys = new HashMap<Map<Integer, Integer>, List<Integer>>();
        questKeys.put( completedQuests, new ArrayList<Integer>() );
        { Collection<Integer> pp = completedQuests.keySet();
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              questKeys.get( completedQuests ).add(p);
          }
        }
        { List<Integer> pp = questKeys.get( completedQuests );
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, completedQuests.get(p));
          }
        }
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.indexTimes.size());
        final Map<Map<Integer, Long>, List<Integer>> indexTimeKeys = new HashMap<Map<Integer, Long>, List<Integer>>();
        indexTimeKeys.put( indexTimes, new ArrayList<Integer>() );
        { Collection<Integer> pp = indexTimes.keySet();
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              indexTimeKeys.get( indexTimes ).add(p);
          }
        }
        { List<Integer> pp = indexTimeKeys.get( indexTimes );
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, indexTimes.get(p));
          }
        }
        // mode ordinal, then count.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.mode.ordinal());
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.count);
        // claimedArenaRewards.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.claimedArenaRewards.size());
        final Map<Map<String, Integer>, List<String>> arenaRewardKeys = new HashMap<Map<String, Integer>, List<String>>();
        arenaRewardKeys.put( claimedArenaRewards, new ArrayList<String>() );
        { Collection<String> pp = claimedArenaRewards.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              arenaRewardKeys.get( claimedArenaRewards ).add(p);
          }
        }
        { List<String> pp = arenaRewardKeys.get( claimedArenaRewards );
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, claimedArenaRewards.get(p));
          }
        }
        // altMode ordinal, then altCount.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.altMode.ordinal());
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.altCount);
        // categoryCounts.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.categoryCounts.size());
        final Map<Map<UnitType, Integer>, List<UnitType>> categoryCountKeys = new HashMap<Map<UnitType, Integer>, List<UnitType>>();
        categoryCountKeys.put( categoryCounts, new ArrayList<UnitType>() );
        { Collection<UnitType> pp = categoryCounts.keySet();
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              categoryCountKeys.get( categoryCounts ).add(p);
          }
        }
        { List<UnitType> pp = categoryCountKeys.get( categoryCounts );
          for ( UnitType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, categoryCounts.get(p));
          }
        }
        // milestoneTimes.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.milestoneTimes.size());
        final Map<Map<PlayerTimestampType, Long>, List<PlayerTimestampType>> milestoneKeys = new HashMap<Map<PlayerTimestampType, Long>, List<PlayerTimestampType>>();
        milestoneKeys.put( milestoneTimes, new ArrayList<PlayerTimestampType>() );
        { Collection<PlayerTimestampType> pp = milestoneTimes.keySet();
          for ( PlayerTimestampType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              milestoneKeys.get( milestoneTimes ).add(p);
          }
        }
        { List<PlayerTimestampType> pp = milestoneKeys.get( milestoneTimes );
          for ( PlayerTimestampType p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, milestoneTimes.get(p));
          }
        }
        // extraCount.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.extraCount);
        // extraIds.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.extraIds.size());
        { List<Long> pp = this.extraIds;
          for ( Long p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
        }}
        // aBGroups.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.aBGroups.size());
        final Map<Map<String, Integer>, List<String>> abGroupKeys = new HashMap<Map<String, Integer>, List<String>>();
        abGroupKeys.put( aBGroups, new ArrayList<String>() );
        { Collection<String> pp = aBGroups.keySet();
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              abGroupKeys.get( aBGroups ).add(p);
          }
        }
        { List<String> pp = abGroupKeys.get( aBGroups );
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, aBGroups.get(p));
          }
        }
        // claimStates.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.claimStates.size());
        final Map<Map<Integer, ClaimState>, List<Integer>> claimStateKeys = new HashMap<Map<Integer, ClaimState>, List<Integer>>();
        claimStateKeys.put( claimStates, new ArrayList<Integer>() );
        { Collection<Integer> pp = claimStates.keySet();
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              claimStateKeys.get( claimStates ).add(p);
          }
        }
        { List<Integer> pp = claimStateKeys.get( claimStates );
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, claimStates.get(p).ordinal());
        }}
        // specialIds.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.specialIds.size());
        { List<Integer> pp = this.specialIds;
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
        }}
        // A 32 comes before the expedition expedition.
        out.write(32);
        // expedition tag.
        out.write(16);
        // The expedition expedition opens two groups. The outer one covers the whole expedition and the next
        // one covers the defenders list.
        out.beginGroup();
        // defenders column: a tag, then a group with the defenders size and a userInfo sub-group.
        out.write(16);
        out.beginGroup();
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.expedition.defenders.size());
        out.write(16);
        out.beginGroup();
        // userID, name, userLastActive, level, avatar, vipLevel, guildID and guildRole columns.
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.userID);
        }}
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.name);
        }}
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.userLastActive);
        }}
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.level);
        }}
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.avatar.ordinal());
        }}
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.vipLevel);
        }}
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.guildID);
        }}
        out.write(16);
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.userInfo.guildRole.ordinal());
        }}
        // Closes the userInfo group. A bare 32 follows.
        out.endGroup();
        out.write(32);
        // heroes group: the size for each defender, then HeroData columns across every hero of
        // every defender.
        out.write(16);
        out.beginGroup();
        { List<DefenderData> pp = this.expedition.defenders;
          for ( DefenderData p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.heroes.size());
        }}
        // heroType column.
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.heroType.ordinal());
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.rarity.ordinal());
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.level);
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.exp);
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.stars);
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    // skills column.
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.skills.size());
        }}}}
        final Map<Map<SkillType, Integer>, List<SkillType>> defenderSkillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    defenderSkillKeys.put( p_1.skills, new ArrayList<SkillType>() );
                    { Collection<SkillType> pp_3 = p_1.skills.keySet();
                      for ( SkillType p_3 : pp_3 ) {
                          com.prirevik.grunt.core.io.GruntCodec.write(out, p_3.ordinal());
                          defenderSkillKeys.get( p_1.skills ).add(p_3);
                }}}}
        }}
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<SkillType> pp_3 = defenderSkillKeys.get( p_1.skills );
                      for ( SkillType p_3 : pp_3 ) {
                          com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.skills.get(p_3));
                    }}
        }}}}
        // items column.
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.items.size());
        }}}}
        final Map<Map<ItemSlot, Effect>, List<ItemSlot>> defenderItemKeys = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    defenderItemKeys.put( p_1.items, new ArrayList<ItemSlot>() );
                    { Collection<ItemSlot> pp_3 = p_1.items.keySet();
                      for ( ItemSlot p_3 : pp_3 ) {
                          com.prirevik.grunt.core.io.GruntCodec.write(out, p_3.ordinal());
                          defenderItemKeys.get( p_1.items ).add(p_3);
                }}}}
        }}
        // Effect group begins.
        out.beginGroup();
        // Empty pass over the defenders; nothing is written here.
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
        }}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          Effect entity_2 = p_1.items.get(p_3);
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.itemType.ordinal());
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          Effect entity_2 = p_1.items.get(p_3);
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.level);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          Effect entity_2 = p_1.items.get(p_3);
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.rank);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<ItemSlot> pp_3 = defenderItemKeys.get( p_1.items );
                      for ( ItemSlot p_3 : pp_3 ) {
                          Effect entity_2 = p_1.items.get(p_3);
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.count);
                    }}
        }}}}
        out.endGroup();
        // heroNum column.
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.heroNum);
        }}}}
        // modePersistentData sizes.
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.modePersistentData.size());
        }}}}
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> defenderModeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    defenderModeKeys.put( p_1.modePersistentData, new ArrayList<BattleMode>() );
                    { Collection<BattleMode> pp_3 = p_1.modePersistentData.keySet();
                      for ( BattleMode p_3 : pp_3 ) {
                          com.prirevik.grunt.core.io.GruntCodec.write(out, p_3.ordinal());
                          defenderModeKeys.get( p_1.modePersistentData ).add(p_3);
                }}}}
        }}
        // HeroBattleData group.
        out.beginGroup();
        // Empty pass over the defenders; nothing is written here.
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
        }}
        // Bare 32 in the same place as in categoryInfos.
        out.write(32);
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.health);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.energy);
                    }}
        }}}}
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    { List<BattleMode> pp_3 = defenderModeKeys.get( p_1.modePersistentData );
                      for ( BattleMode p_3 : pp_3 ) {
                          HeroBattleData entity_2 = p_1.modePersistentData.get(p_3);
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.modifiers.size());
                    }}
        }}}}
        final Map<Map<Modifier, ?>, List<Modifier>> defenderModifierKeys = new HashMap<Map<Modifier, ?>, List<Modifier>>();
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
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
                                com.prirevik.grunt.core.io.GruntCodec.write(out, p_4.ordinal());
                                defenderModifierKeys.get( entity_2.modifiers ).add(p_4);
                }}}}
        }}}}
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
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
                                com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.modifiers.get(p_4));
                          }}
        }}}}}}
        // Closes the HeroBattleData group.
        out.endGroup();
        // isMercenary column.
        out.write(16);
        { Iterator<DefenderData> pp_2 = this.expedition.defenders.iterator();
          while ( pp_2.hasNext() ) {
              DefenderData p = pp_2.next();
              { Iterator<HeroData> pp_1 = p.heroes.iterator();
                while ( pp_1.hasNext() ) {
                    HeroData p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.isMercenary);
        }}}}
        // Closes the heroes group, then the defenders group.
        out.endGroup();
        out.endGroup();
        // givesOutCoins.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.expedition.givesOutCoins);
        // Bare 32 before nodesDefeated.
        out.write(32);
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.expedition.nodesDefeated);
        // nodeRewards: a group with the size, then a group with the rewardDrops size for each
        // node.
        out.write(16);
        out.beginGroup();
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.expedition.nodeRewards.size());
        out.write(16);
        out.beginGroup();
        { List<NodeReward> pp = this.expedition.nodeRewards;
          for ( NodeReward p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.rewardDrops.size());
        }}
        // itemType, currency and amount columns across every reward.
        out.write(16);
        { Iterator<NodeReward> pp_2 = this.expedition.nodeRewards.iterator();
          while ( pp_2.hasNext() ) {
              NodeReward p = pp_2.next();
              { Iterator<Reward> pp_1 = p.rewardDrops.iterator();
                while ( pp_1.hasNext() ) {
                    Reward p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.itemType.ordinal());
        }}}}
        out.write(16);
        { Iterator<NodeReward> pp_2 = this.expedition.nodeRewards.iterator();
          while ( pp_2.hasNext() ) {
              NodeReward p = pp_2.next();
              { Iterator<Reward> pp_1 = p.rewardDrops.iterator();
                while ( pp_1.hasNext() ) {
                    Reward p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.currency.ordinal());
        }}}}
        out.write(16);
        { Iterator<NodeReward> pp_2 = this.expedition.nodeRewards.iterator();
          while ( pp_2.hasNext() ) {
              NodeReward p = pp_2.next();
              { Iterator<Reward> pp_1 = p.rewardDrops.iterator();
                while ( pp_1.hasNext() ) {
                    Reward p_1 = pp_1.next();
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.amount);
        }}}}
        // Closes both nodeRewards groups.
        out.endGroup();
        out.endGroup();
        // chestsOpened, the last expedition field.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.expedition.chestsOpened);
        // This closes the group opened for the whole expedition expedition.
        out.endGroup();
        // guildJoinTime.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.guildJoinTime);
        // blocksByKind: size, key ordinals, then groups.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.blocksByKind.size());
        final Map<Map<BattleMode, MercenaryHeroData>, List<BattleMode>> mercenaryKeys = new HashMap<Map<BattleMode, MercenaryHeroData>, List<BattleMode>>();
        mercenaryKeys.put( blocksByKind, new ArrayList<BattleMode>() );
        { Collection<BattleMode> pp = blocksByKind.keySet();
          for ( BattleMode p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p.ordinal());
              mercenaryKeys.get( blocksByKind ).add(p);
          }
        }
        // Mercenary group, then the heroData column tag and its own group.
        out.beginGroup();
        out.write(16);
        out.beginGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.heroType.ordinal());
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.rarity.ordinal());
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.level);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.exp);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.stars);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.skills.size());
        }}
        final Map<Map<SkillType, Integer>, List<SkillType>> mercenarySkillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              mercenarySkillKeys.put( entity_1.heroData.skills, new ArrayList<SkillType>() );
              { Collection<SkillType> pp_1 = entity_1.heroData.skills.keySet();
                for ( SkillType p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
                    mercenarySkillKeys.get( entity_1.heroData.skills ).add(p_1);
                }
        }}}
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<SkillType> pp_1 = mercenarySkillKeys.get( entity_1.heroData.skills );
                for ( SkillType p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.skills.get(p_1));
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.items.size());
        }}
        final Map<Map<ItemSlot, Effect>, List<ItemSlot>> mercenaryItemKeys = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              mercenaryItemKeys.put( entity_1.heroData.items, new ArrayList<ItemSlot>() );
              { Collection<ItemSlot> pp_1 = entity_1.heroData.items.keySet();
                for ( ItemSlot p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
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
                    Effect entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.itemType.ordinal());
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<ItemSlot> pp_1 = mercenaryItemKeys.get( entity_1.heroData.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    Effect entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.level);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<ItemSlot> pp_1 = mercenaryItemKeys.get( entity_1.heroData.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    Effect entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.rank);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<ItemSlot> pp_1 = mercenaryItemKeys.get( entity_1.heroData.items );
                for ( ItemSlot p_1 : pp_1 ) {
                    Effect entity_2 = entity_1.heroData.items.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.count);
              }}
        }}
        out.endGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.heroNum);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.modePersistentData.size());
        }}
        final Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> mercenaryModeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              mercenaryModeKeys.put( entity_1.heroData.modePersistentData, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.heroData.modePersistentData.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
                    mercenaryModeKeys.get( entity_1.heroData.modePersistentData ).add(p_1);
                }
        }}}
        out.beginGroup();
        out.write(32);
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.health);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.energy);
              }}
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = mercenaryModeKeys.get( entity_1.heroData.modePersistentData );
                for ( BattleMode p_1 : pp_1 ) {
                    HeroBattleData entity_2 = entity_1.heroData.modePersistentData.get(p_1);
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.modifiers.size());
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
                          com.prirevik.grunt.core.io.GruntCodec.write(out, p_2.ordinal());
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
                          com.prirevik.grunt.core.io.GruntCodec.write(out, entity_2.modifiers.get(p_2));
                    }}
              }}
        }}
        out.endGroup();
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.heroData.isMercenary);
        }}
        out.endGroup();
        // ownerID, ownerName, postTime, hireTime and cost columns.
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.ownerID);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.ownerName);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.postTime);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.hireTime);
        }}
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.cost);
        }}
        // hireTimes: sizes, keys, then long values.
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.hireTimes.size());
        }}
        final Map<Map<BattleMode, Long>, List<BattleMode>> hireTimeKeys = new HashMap<Map<BattleMode, Long>, List<BattleMode>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              hireTimeKeys.put( entity_1.hireTimes, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.hireTimes.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
                    hireTimeKeys.get( entity_1.hireTimes ).add(p_1);
                }
        }}}
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = hireTimeKeys.get( entity_1.hireTimes );
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.hireTimes.get(p_1));
              }}
        }}
        // costs: sizes, keys, then int values.
        out.write(16);
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.costs.size());
        }}
        final Map<Map<BattleMode, Integer>, List<BattleMode>> costKeys = new HashMap<Map<BattleMode, Integer>, List<BattleMode>>();
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              costKeys.put( entity_1.costs, new ArrayList<BattleMode>() );
              { Collection<BattleMode> pp_1 = entity_1.costs.keySet();
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, p_1.ordinal());
                    costKeys.get( entity_1.costs ).add(p_1);
                }
        }}}
        { List<BattleMode> pp = mercenaryKeys.get( blocksByKind );
          for ( BattleMode p : pp ) {
              MercenaryHeroData entity_1 = blocksByKind.get(p);
              { List<BattleMode> pp_1 = costKeys.get( entity_1.costs );
                for ( BattleMode p_1 : pp_1 ) {
                    com.prirevik.grunt.core.io.GruntCodec.write(out, entity_1.costs.get(p_1));
              }}
        }}
        // Closes the mercenary group.
        out.endGroup();
        // baseTime.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.baseTime);
        // labels.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.labels.size());
        { List<String> pp = this.labels;
          for ( String p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
        }}
        // expeditionID.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.expeditionID);
        // offsets, the last field.
        out.write(16);
        com.prirevik.grunt.core.io.GruntCodec.write(out, this.offsets.size());
        final Map<Map<Integer, Integer>, List<Integer>> offsetKeys = new HashMap<Map<Integer, Integer>, List<Integer>>();
        offsetKeys.put( offsets, new ArrayList<Integer>() );
        { Collection<Integer> pp = offsets.keySet();
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, p);
              offsetKeys.get( offsets ).add(p);
          }
        }
        { List<Integer> pp = offsetKeys.get( offsets );
          for ( Integer p : pp ) {
              com.prirevik.grunt.core.io.GruntCodec.write(out, offsets.get(p));
          }
        }
    }

  // Every field is preceded by the marker value 42; slots written as 0L carry no field.
  @Override
  public void writeLegacy(GruntOutputStream out)
    throws IOException
  {
    // counters: the marker and size, then each key followed by its value, the same layout
    // readLegacy expects.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.counters.size());
    for (Map.Entry<String, Integer> entry : this.counters.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      // getValue().intValue() unboxes, so a null map value throws NullPointerException here.
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // idCounts.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.idCounts.size());
    for (Map.Entry<Long, Integer> entry : this.idCounts.entrySet())
    {
      GruntCodec.write(out, entry.getKey().longValue());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // timestamp.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.timestamp.getTime());
    // Placeholder slot: a marker, then 0L. readLegacy reads this long and drops it.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, 0L);
    // enabled.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.enabled.booleanValue());
    // label.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.label);
    // flags.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.flags.size());
    for (Map.Entry<String, Boolean> entry : this.flags.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      GruntCodec.write(out, entry.getValue().booleanValue());
    }
    // entries.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.entries.size());
    for (TutorialAct tutorialAct : this.entries)
    {
      // A list of nested records has no per-element marker. Each element's writeLegacy() must write
      // exactly what the reader expects for one TutorialAct.
      tutorialAct.writeLegacy(out);
    }
    // balances.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.balances.size());
    for (Map.Entry<String, Integer> entry : this.balances.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    GruntCodec.write(out, 42);
    // Enum values here and below go out as ordinal(). Reordering or inserting constants in
    // ResponseCode, UnitType, ItemType, CurrencyType and the other enums changes what an
    // already-written number means.
    GruntCodec.write(out, this.responseStatus.ordinal());
    // errorText, avatarUrl, locale, region.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.errorText);
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.avatarUrl);
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.locale);
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.region);
    // entryIds.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.entryIds.size());
    for (Long loginDay : this.entryIds)
    {
      GruntCodec.write(out, loginDay.longValue());
    }
    // token.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.token);
    // categoryInfos.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.categoryInfos.size());
    for (Map.Entry<UnitType, HeroData> entry : this.categoryInfos.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      entry.getValue().writeLegacy(out);
    }
    // categoryCounts2.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.categoryCounts2.size());
    for (Map.Entry<ItemType, Integer> entry : this.categoryCounts2.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // groupsByType.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.groupsByType.size());
    for (Map.Entry<LineupBattleType, HeroLineup> entry : this.groupsByType.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      entry.getValue().writeLegacy(out);
    }
    // currencyAmounts.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.currencyAmounts.size());
    for (Map.Entry<CurrencyType, Integer> entry : this.currencyAmounts.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // currencyTimes.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.currencyTimes.size());
    for (Map.Entry<CurrencyType, Long> entry : this.currencyTimes.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      GruntCodec.write(out, entry.getValue().longValue());
    }
    // Placeholder.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, 0L);
    // codeCounts, achievementProgress, totals.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.codeCounts.size());
    for (Map.Entry<String, Integer> entry : this.codeCounts.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.achievementProgress.size());
    for (Map.Entry<String, Integer> entry : this.achievementProgress.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.totals.size());
    for (Map.Entry<String, Integer> entry : this.totals.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // Placeholder.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, 0L);
    // cooldowns.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.cooldowns.size());
    for (Map.Entry<TimerType, Long> entry : this.cooldowns.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      GruntCodec.write(out, entry.getValue().longValue());
    }
    // detailsByKind.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.detailsByKind.size());
    for (Map.Entry<MerchantType, MerchantData> entry : this.detailsByKind.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      entry.getValue().writeLegacy(out);
    }
    // Placeholder.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, 0L);
    // categoryLimits.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.categoryLimits.size());
    for (Map.Entry<ItemType, Integer> entry : this.categoryLimits.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // events.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.events.size());
    for (Event2 levelStatus : this.events)
    {
      // Event2 entries keep their list order and carry no key, unlike the map-backed
      // collections.
      levelStatus.writeLegacy(out);
    }
    // avatar.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.avatar.ordinal());
    // level.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.level.intValue());
    // Placeholder.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, 0L);
    // detailsById.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.detailsById.size());
    for (Map.Entry<Long, GlobalMailMessagePerUserData> entry : this.detailsById.entrySet())
    {
      GruntCodec.write(out, entry.getKey().longValue());
      entry.getValue().writeLegacy(out);
    }
    // Placeholder.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, 0L);
    // completedQuests.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.completedQuests.size());
    for (Map.Entry<Integer, Integer> entry : this.completedQuests.entrySet())
    {
      GruntCodec.write(out, entry.getKey().intValue());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // indexTimes.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.indexTimes.size());
    for (Map.Entry<Integer, Long> entry : this.indexTimes.entrySet())
    {
      GruntCodec.write(out, entry.getKey().intValue());
      GruntCodec.write(out, entry.getValue().longValue());
    }
    GruntCodec.write(out, 42);
    // Tier and division are separate fields, each with its own marker. With the defaults, an
    // unclaimed promotion is written as ArenaMode.DEFAULT's ordinal and 0.
    GruntCodec.write(out, this.mode.ordinal());
    // count.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.count.intValue());
    // claimedArenaRewards.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.claimedArenaRewards.size());
    for (Map.Entry<String, Integer> entry : this.claimedArenaRewards.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // altMode, then altCount.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.altMode.ordinal());
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.altCount.intValue());
    // categoryCounts.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.categoryCounts.size());
    for (Map.Entry<UnitType, Integer> entry : this.categoryCounts.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // milestoneTimes.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.milestoneTimes.size());
    for (Map.Entry<PlayerTimestampType, Long> entry : this.milestoneTimes.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      GruntCodec.write(out, entry.getValue().longValue());
    }
    // extraCount.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.extraCount.intValue());
    // extraIds.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.extraIds.size());
    for (Long userEvent : this.extraIds)
    {
      GruntCodec.write(out, userEvent.longValue());
    }
    // aBGroups.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.aBGroups.size());
    for (Map.Entry<String, Integer> entry : this.aBGroups.entrySet())
    {
      GruntCodec.write(out, entry.getKey());
      GruntCodec.write(out, entry.getValue().intValue());
    }
    // claimStates.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.claimStates.size());
    for (Map.Entry<Integer, ClaimState> entry : this.claimStates.entrySet())
    {
      GruntCodec.write(out, entry.getKey().intValue());
      GruntCodec.write(out, entry.getValue().ordinal());
    }
    // specialIds.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.specialIds.size());
    for (Integer dailyQuest : this.specialIds)
    {
      GruntCodec.write(out, dailyQuest.intValue());
    }
    // Chapter slot.
    GruntCodec.write(out, 42);
    // always an empty map, kept for the layout of the stream
    Map<BattleMode, ChapterInfo> emptyMap = new EnumMap<>(BattleMode.class);
    // The size is 0, so the loop body does not run.
    GruntCodec.write(out, emptyMap.size());
    for (Map.Entry<BattleMode, ChapterInfo> entry : emptyMap.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      entry.getValue().writeLegacy(out);
    }
    // expedition.
    GruntCodec.write(out, 42);
    this.expedition.writeLegacy(out);
    // guildJoinTime.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.guildJoinTime.longValue());
    // blocksByKind.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.blocksByKind.size());
    for (Map.Entry<BattleMode, MercenaryHeroData> entry : this.blocksByKind.entrySet())
    {
      GruntCodec.write(out, entry.getKey().ordinal());
      entry.getValue().writeLegacy(out);
    }
    // baseTime.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.baseTime.longValue());
    // labels.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.labels.size());
    for (String modeAutoUnlock : this.labels) {
      // Strings in this list are written one per entry with no key. Null entries depend on
      // GruntCodec's handling of a null String.
      GruntCodec.write(out, modeAutoUnlock);
    }
    // expeditionID.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.expeditionID.intValue());
    // offsets.
    GruntCodec.write(out, 42);
    GruntCodec.write(out, this.offsets.size());
    for (Map.Entry<Integer, Integer> entry : this.offsets.entrySet())
    {
      GruntCodec.write(out, entry.getKey().intValue());
      GruntCodec.write(out, entry.getValue().intValue());
    }
  }

  /**
   * Labels differ from field names: counters prints as settings, for example.
   */
  @Override
  public String toString()
  {
    // Lists every field by name for debugging. It has no effect on the stream, and the placeholder
    // slots and the empty map written in writeLegacy() do not appear.
    StringBuilder sb = new StringBuilder();
    
    sb.append("UserExtra [");
    sb.append("settings=").
      append(this.counters);
    sb.append(", blockedUsers=").
      append(this.idCounts);
    sb.append(", lastLogout=").
      append(this.timestamp);
    sb.append(", admin=").
      append(this.enabled);
    sb.append(", language=").
      append(this.label);
    sb.append(", flags=").
      append(this.flags);
    sb.append(", tutorialActs=").
      append(this.entries);
    sb.append(", counts=").
      append(this.balances);
    sb.append(", appReviewStatus=").
      append(this.responseStatus);
    sb.append(", facebookName=").
      append(this.errorText);
    sb.append(", googlePlusName=").
      append(this.avatarUrl);
    sb.append(", gameCenterName=").
      append(this.locale);
    sb.append(", gameCircleName=").
      append(this.region);
    sb.append(", loginDays=").
      append(this.entryIds);
    sb.append(", country=").
      append(this.token);
    sb.append(", heroes=").
      append(this.categoryInfos);
    sb.append(", items=").
      append(this.categoryCounts2);
    sb.append(", heroLineups=").
      append(this.groupsByType);
    sb.append(", resources=").
      append(this.currencyAmounts);
    sb.append(", lastResourceGenerationTimes=").
      append(this.currencyTimes);
    sb.append(", iAPProductPurchases=").
      append(this.codeCounts);
    sb.append(", dailyUses=").
      append(this.achievementProgress);
    sb.append(", dailyChances=").
      append(this.totals);
    sb.append(", cooldowns=").
      append(this.cooldowns);
    sb.append(", merchantData=").
      append(this.detailsByKind);
    sb.append(", lootMemory=").
      append(this.categoryLimits);
    sb.append(", levelStatuses=").
      append(this.events);
    sb.append(", avatar=").
      append(this.avatar);
    sb.append(", monthlySignins=").
      append(this.level);
    sb.append(", globalMailMessageData=").
      append(this.detailsById);
    sb.append(", completedQuests=").
      append(this.completedQuests);
    sb.append(", questCompletionTimes=").
      append(this.indexTimes);
    sb.append(", unclaimedArenaPromotionTier=").
      append(this.mode);
    sb.append(", unclaimedArenaPromotionDivision=").
      append(this.count);
    sb.append(", claimedArenaRewards=").
      append(this.claimedArenaRewards);
    sb.append(", unclaimedArenaDemotionTier=").
      append(this.altMode);
    sb.append(", unclaimedArenaDemotionDivision=").
      append(this.altCount);
    sb.append(", heroStoneCounts=").
      append(this.categoryCounts);
    sb.append(", times=").
      append(this.milestoneTimes);
    sb.append(", timeZoneOffset=").
      append(this.extraCount);
    sb.append(", userEventsGiven=").
      append(this.extraIds);
    sb.append(", aBGroups=").
      append(this.aBGroups);
    sb.append(", previousSigninStatus=").
      append(this.claimStates);
    sb.append(", viewedDailyQuests=").
      append(this.specialIds);
    // expedition is appended as one object.
    sb.append(", currentExpedition=").
      append(this.expedition);
    sb.append(", guildJoinTime=").
      append(this.guildJoinTime);
    sb.append(", hiredHeroes=").
      append(this.blocksByKind);
    sb.append(", mercenariesPostedAtGuildID=").
      append(this.baseTime);
    sb.append(", modeAutoUnlocks=").
      append(this.labels);
    sb.append(", expeditionID=").
      append(this.expeditionID);
    sb.append(", thirdPartyQuestStatuses=").
      append(this.offsets);
    sb.append("]");
    return sb.toString();
  }
}
