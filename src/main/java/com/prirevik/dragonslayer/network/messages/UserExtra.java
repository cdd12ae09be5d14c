package com.prirevik.dragonslayer.network.messages;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.ProtocolVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserExtra extends GruntMessage {

    /**
     * Every field starts non-null (empty collections, zero, empty strings, DEFAULT enums), so
     * fields absent from the stream keep these values.
     */
    public Map<String, Integer> counters = new HashMap<String, Integer>(0);
    public Map<Long, Integer> idCounts = new HashMap<Long, Integer>(0);
    public Date timestamp = new Date(0L);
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
    /**
     * EnumMap keys must be UnitType values and null keys are rejected; iteration follows the
     * enum's declaration order.
     */
    public Map<UnitType, HeroData> categoryInfos = new EnumMap<UnitType,HeroData>(UnitType.class);
    public Map<ItemType, Integer> categoryCounts2 = new EnumMap<ItemType,Integer>(ItemType.class);
    public Map<LineupBattleType, HeroLineup> groupsByType = new EnumMap<LineupBattleType,HeroLineup>(LineupBattleType.class);
    public Map<CurrencyType, Integer> currencyAmounts = new EnumMap<CurrencyType,Integer>(CurrencyType.class);
    public Map<CurrencyType, Long> currencyTimes = new EnumMap<CurrencyType,Long>(CurrencyType.class);
    public Map<String, Integer> codeCounts = new HashMap<String, Integer>(0);
    public Map<String, Integer> achievementProgress = new HashMap<String, Integer>(0);
    public Map<String, Integer> totals = new HashMap<String, Integer>(0);
    public Map<TimerType, Long> cooldowns = new EnumMap<TimerType,Long>(TimerType.class);
    public Map<MerchantType, MerchantData> detailsByKind = new EnumMap<MerchantType,MerchantData>(MerchantType.class);
    public Map<ItemType, Integer> categoryLimits = new EnumMap<ItemType,Integer>(ItemType.class);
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
    public Map<UnitType, Integer> categoryCounts = new EnumMap<UnitType,Integer>(UnitType.class);
    public Map<PlayerTimestampType, Long> milestoneTimes = new EnumMap<PlayerTimestampType,Long>(PlayerTimestampType.class);
    public Integer extraCount = 0;
    public List<Long> extraIds = new ArrayList<Long>(0);
    public Map<String, Integer> aBGroups = new HashMap<String, Integer>(0);
    public Map<Integer, ClaimState> claimStates = new HashMap<Integer,ClaimState>(0);
    public List<Integer> specialIds = new ArrayList<Integer>(0);

    public ExpeditionRunData expedition = new ExpeditionRunData();
    public Long guildJoinTime = 0L;
    public Map<BattleMode, MercenaryHeroData> blocksByKind = new EnumMap<BattleMode,MercenaryHeroData>(BattleMode.class);
    public Long baseTime = 0L;
    public List<String> labels = new ArrayList<String>(0);
    public Integer expeditionID = 0;
    public Map<Integer, Integer> offsets = new HashMap<Integer, Integer>(0);

    /**
     * Creates an empty message for sending, with every field at its default.
     */
    public UserExtra() {
        super("UserExtra1");
    }

    public UserExtra ( GruntInputStream input )	throws IOException {
        super("UserExtra1",input);
        // An empty stream carries no version byte; the message is treated as V1 with all fields
        // left at their defaults.
        if (input.available() == 0) {
            setVersion(ProtocolVersion.V1);
            return;
        }

        // Check major version compatibility
        int version = input.read();
        // A leading byte of 42 marks the legacy header; it is handled before the 43 check so it is
        // not rejected as an unknown version.
        if (version == 42) {
            // Legacy header: three zero bytes must follow, otherwise nothing is read
            if (input.read() == 0 && input.read() == 0 && input.read() == 0) {
                setVersion(ProtocolVersion.V1);
                // Legacy payloads are merged as V1 rather than read with readFields, since they
                // predate the version-43 layout.
                mergeFields(input,true);
            }
            return;
        }
        // Any leading byte other than 42 or 43 aborts construction with an unchecked exception
        // instead of an IOException.
        if (version != 43)
        {
            throw new RuntimeException("Incompatable grunt version '" + version + "'");
        }
        readFields(input);
    }
}
