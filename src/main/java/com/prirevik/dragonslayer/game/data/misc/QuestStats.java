/*
 * Loads quest definitions from queststats.tab and quest requirement definitions from
 * questreqstats.tab, and answers lookups about both through static accessors on one shared
 * instance. The base class calls onSizeMismatch to reset the collections, then loadValue once per
 * cell, so a quest or requirement builds up column by column under its row id. Requirement rows
 * are kept as raw ConditionDef records and are turned into QuestStat condition objects only when
 * getRequirement first asks for them; composite OR/AND rows resolve their children through that
 * same lookup. Reward lists are built on demand by evaluating each reward's quantity expression
 * against a player, and a list is cached only when no quantity depends on player variables.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.badlogic.gdx.utils.IntMap;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.Progression;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.campaign.map.CampaignMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.meldevel.ExpressionParser;

/**
 * Row ids arrive as strings and are parsed to int quest ids in loadValue, so every quest lookup
 * below goes through the IntMap built there.
 */
public class QuestStats extends GeneralStats<String, QuestColumn> {

    /**
     * Holds the requirement table separately from quests; quest rows refer to its ids in their
     * unlock and complete requirement lists, and reward and progress expressions use the same
     * toProgressGameStat parsing.
     */
    public static class RequirementStats extends GeneralStats<String, ConditionParam> {

        /**
         * Raw per-id definitions filled cell by cell during loading; createRequirement reads them
         * later.
         */
        protected Map<String, ConditionDef> requirementEntries;
        /**
         * Built condition objects keyed by requirement id without any leading underscore.
         * Collections.synchronizedMap serializes each single get, put or remove call.
         */
        protected Map<String, QuestStat> requirementCache;

        /**
         * Loads the table immediately. The constructor is package-private, and the only instance
         * shown is the static one in QuestStats.
         */
        RequirementStats() {
            loadData("questreqstats.tab");
        }

        protected void loadData(String dataFile) {
            super.register(dataFile, String.class, ConditionParam.class);
        }

        @Override
        protected void onSizeMismatch(int rows, int cols) {
            // Replacing both maps on a reload drops every old definition and every condition
            // object built from it.
            requirementEntries = new HashMap<>();
            requirementCache = Collections.synchronizedMap(new HashMap<String, QuestStat>());
        }

        @Override
        protected void loadValue(String requirementId, ConditionParam col, String value) {
            // The first cell seen for an id creates its definition. Any later cell for the same id
            // evicts the cached condition, so the next getRequirement rebuilds it from the updated
            // fields.
            ConditionDef cdef = requirementEntries.get(requirementId);
            if (cdef == null) {
                cdef = new ConditionDef();
                requirementEntries.put(requirementId, cdef);
            } else {
                requirementCache.remove(requirementId);
            }
            switch (col) {
                case PROPERTY:
                    // A property name that EnumLookup does not match leaves type null, and
                    // createRequirement then returns null for a non-composite row.
                    cdef.type = EnumLookup.lookup(ConditionType.class, value);
                    break;
                case OPERATION:
                    cdef.operation = EnumLookup.lookup(Operation.class, value);
                    // An unmatched operation falls back to NOT_ZERO with a warning, so operation
                    // is not left null after this column has been read.
                    if (cdef.operation == null) {
                        log.warn("Unrecognized quest requirement Operation: " + value);
                        cdef.operation = Operation.NOT_ZERO;
                    }
                    break;
                case VALUE:
                    cdef.value = value;
                    break;
                case EXTRA:
                    cdef.extra = value;
                    break;
                case PROGRESS_NUM:
                    // An empty or null cell stores null rather than a parser, so a requirement
                    // without progress columns carries null numerator and denominator expressions.
                    cdef.progressNum = toProgressGameStat(value);
                    break;
                case PROGRESS_DENOM:
                    cdef.progressDenom = toProgressGameStat(value);
                    break;
                case CAMPAIGN_TYPE:
                    cdef.campaignType = EnumLookup.lookup(CampaignDifficulty.class, value);
                    break;
                case CAMPAIGN_CHAPTER:
                    // Empty cells read as 0, and so do malformed ones, which also log a warning.
                    cdef.campaignChapter = parseIntValue(value);
                    break;
                case CAMPAIGN_LEVEL:
                    cdef.campaignLevel = parseIntValue(value);
                    break;
            }
        }

        /**
         * Resolves a comma list of child requirement ids for OR/AND rows. Unknown ids are logged
         * and left out rather than failing the whole list, so "a, missing, b" yields the two
         * resolved conditions.
         */
        private List<QuestStat> parseRequirementIds(String value) {
            List<QuestStat> rval = new ArrayList<>();
            // All whitespace is removed before splitting, and the empty pieces that split produces
            // are skipped. For example, " a, b ,,c" gives a, b and c, and an empty value gives an
            // empty list.
            for (String req : value.replaceAll("\\s*", "").split(",")) {
                if (!req.isEmpty()) {
                    QuestStat r = getRequirement(req);
                    if (r == null) {
                        log.warn("No quest requirement with ID: " + req);
                    } else {
                        rval.add(r);
                    }
                }
            }
            return rval;
        }

        /**
         * Cache-first lookup that builds on a miss. A definition that builds to null is not
         * cached, so it is rebuilt and returns null again on every call.
         */
        public QuestStat getRequirement(String requirementId) {
            // Only one leading underscore is stripped, so "_x" and "x" share a definition and a
            // cache entry, while "__x" looks up "_x".
            if (requirementId.startsWith("_")) {
                requirementId = requirementId.substring(1);
            }
            // The get and the later put are separate synchronized calls, so two threads missing at
            // once can each build a condition object and the last put wins.
            QuestStat rval = requirementCache.get(requirementId);
            if (rval == null) {
                ConditionDef def = requirementEntries.get(requirementId);
                if (def != null) {
                    rval = createRequirement(def);
                    if (rval != null) {
                        requirementCache.put(requirementId, rval);
                    }
                }
            }
            return rval;
        }

        /**
         * Picks the condition class from the row. OR and AND are tested first and ignore the
         * property type; otherwise the property type selects the class. A row whose type is null
         * and whose operation is not composite yields null.
         */
        public QuestStat createRequirement(ConditionDef cdef) {
            QuestStat rval = null;
            ExpressionParser progNum = cdef.progressNum;
            ExpressionParser progDenom = cdef.progressDenom;
            Operation operation = cdef.operation;
            String refValue = cdef.value;
            // Composite children are resolved through getRequirement, so they are shared cached
            // objects rather than fresh copies.
            if (cdef.operation == Operation.OR) {
                rval = new AnyOfCondition(parseRequirementIds(cdef.extra), progNum, progDenom);
            } else if (cdef.operation == Operation.AND) {
                rval = new AllOfStat(parseRequirementIds(cdef.extra), progNum, progDenom);
            } else if (cdef.type != null) {
                //Look up property using Operation or Value or Extra depending on the property
                switch (cdef.type) {
                // The simple cases pass the operation, the reference value and both progress
                // expressions unchanged to the chosen class.
                case SERVER_TIME:                         rval = new ServerTimeCondition(operation, refValue, progNum, progDenom); break;
                case SERVER_TIME_OF_DAY:                  rval = new ServerDayCondition(operation, refValue, progNum, progDenom); break;
                case USER_TZ_TIME_OF_DAY:                 rval = new TimeOffsetCost(operation, refValue, progNum, progDenom); break;
                case TEAM_LEVEL:                          rval = new TeamSizeCondition(operation, refValue, progNum, progDenom); break;
                case VIP_LEVEL:                           rval = new FixedValueCost(operation, refValue, progNum, progDenom); break;
                case DAILY_USES:                          rval = new StringCountCondition(operation, refValue, cdef.extra, progNum, progDenom); break;
                case DAILY_CHANCES:                       rval = new StringStatCondition(operation, refValue, cdef.extra, progNum, progDenom); break;
                case HIGHEST_HERO_LEVEL:                  rval = new MaxStatCondition(operation, refValue, progNum, progDenom); break;
                case CAMPAIGN_STAGE_WINS:                 rval = new CountStatCondition(operation, refValue, cdef.campaignType, cdef.campaignChapter, cdef.campaignLevel, progNum, progDenom); break;
                case CAMPAIGN_STAGE_LAST_WIN:             rval = new ProgressDenomStat(operation, refValue, cdef.campaignType, cdef.campaignChapter, cdef.campaignLevel, progNum, progDenom); break;
                case CAMPAIGN_STAGE_BEST_STARS:           rval = new ProgressNumStat(operation, refValue, cdef.campaignType, cdef.campaignChapter, cdef.campaignLevel, progNum, progDenom); break;
                case CAMPAIGN_STAGE_WINS_AT_BEST_STARS:   rval = new ValueStatCondition(operation, refValue, cdef.campaignType, cdef.campaignChapter, cdef.campaignLevel, progNum, progDenom); break;
                case GUILD_ID:                            rval = new PlayerLevelCondition(operation, refValue, progNum, progDenom); break;
                case USER_FLAG:                           rval = new StatFlagCheckCondition(operation, refValue, EnumLookup.lookup(ProfileFlag.class, cdef.extra), progNum, progDenom); break;
                case USER_COUNT:                          rval = new StatFlagCondition(operation, refValue, EnumLookup.lookup(ProfileFlag.class, cdef.extra), progNum, progDenom); break;
                // The extra column maps CURRENT to -3, PREVIOUS to -1 and QUEST_EXTRA to -2. Any
                // other text is parsed as an integer, with 0 for empty or malformed text.
                case QUEST_COMPLETION_COUNT:              rval = new ItemCountCondition(operation, refValue, cdef.extra.equals("CURRENT") ? -3 : cdef.extra.equals("PREVIOUS") ? -1 : cdef.extra.equals("QUEST_EXTRA") ? -2 : parseIntValue(cdef.extra), progNum, progDenom); break;
                case QUEST_LAST_COMPLETED:                rval = new ResourceCountCondition(operation, refValue, cdef.extra.equals("CURRENT") ? -3 : cdef.extra.equals("PREVIOUS") ? -1 : cdef.extra.equals("QUEST_EXTRA") ? -2 : parseIntValue(cdef.extra), progNum, progDenom); break;
                case HERO_COUNT:
                     // QUEST_EXTRA passes a null unit type. A unit name the lookup can't match
                     // falls to UnitType.DEFAULT and selects the generic ListCountCondition
                     // instead of a per-unit count.
                     if (cdef.extra.equals("QUEST_EXTRA")) {
                         rval = new HeroOwnedCondition(operation, refValue, null, progNum, progDenom);
                     } else {
                         // The three-argument lookup returns the given default instead of null,
                         // which is what the DEFAULT comparison on the next line relies on.
                         UnitType extraValue = EnumLookup.lookup(UnitType.class, cdef.extra, UnitType.DEFAULT);
                         rval = extraValue == UnitType.DEFAULT ? new ListCountCondition(operation, refValue, progNum, progDenom) : new HeroOwnedCondition(operation, refValue, extraValue, progNum, progDenom);
                     }
                     break;
                case HERO_COUNT_AT_RARITY:
                    if (cdef.extra.equals("QUEST_EXTRA")) {
                        rval = new QualityCountCondition(operation, refValue, null, progNum, progDenom);
                    } else {
                        Rarity extraValue = EnumLookup.lookup(Rarity.class, cdef.extra, Rarity.DEFAULT);
                        rval = extraValue == Rarity.DEFAULT ? new ListCountCondition(operation, refValue, progNum, progDenom) : new QualityCountCondition(operation, refValue, extraValue, progNum, progDenom);
                    }
                    break;
                case HERO_COUNT_AT_STARS:
                    if (cdef.extra.equals("QUEST_EXTRA")) {
                        rval = new LevelCountCondition(operation, refValue, -1, progNum, progDenom);
                    } else {
                        int extraValue = parseIntValue(cdef.extra);
                        // Any extra that parses to 0 or less selects ListCountCondition. For
                        // example, "3" builds LevelCountCondition with 3, while "" or "abc" read
                        // as 0 and take the list branch.
                        rval = extraValue <= 0 ? new ListCountCondition(operation, refValue, progNum, progDenom) : new LevelCountCondition(operation, refValue, extraValue, progNum, progDenom);
                    }
                    break;
                case HERO_COUNT_AT_LEVEL:
                    if (cdef.extra.equals("QUEST_EXTRA")) {
                        rval = new CountAtLeastCondition(operation, refValue, -1, progNum, progDenom);
                    } else {
                        int extraValue = parseIntValue(cdef.extra);
                        rval = extraValue <= 0 ? new ListCountCondition(operation, refValue, progNum, progDenom) : new CountAtLeastCondition(operation, refValue, extraValue, progNum, progDenom);
                    }
                    break;
                case ITEM_COUNT:
                    if (cdef.extra.equals("QUEST_EXTRA")) {
                        rval = new RarityCondition(operation, refValue, null, progNum, progDenom);
                    } else {
                        ItemType extraValue = EnumLookup.lookup(ItemType.class, cdef.extra, ItemType.DEFAULT);
                        // Unlike the hero cases, an unmatched item type yields null here, and
                        // getRequirement then does not cache the null.
                        rval = extraValue == ItemType.DEFAULT ? null : new RarityCondition(operation, refValue, extraValue, progNum, progDenom);
                    }
                    break;
                // Reached for a ConditionType constant that has no case above.
                default: throw new AssertionError();
                }
            }

            // The result may be null in the cases above, so callers of getRequirement must handle
            // null.
            return rval;
        }
    }

    /**
     * Shared zero-length result returned for quests that are not loaded, so callers receive an
     * array rather than null.
     */
    static final String[] emptyArray = new String[0];
    /**
     * Static fields initialize in textual order, so this table is loaded before the quest instance
     * below. iconPaths, further down, is still null while that constructor runs and is filled only
     * afterwards.
     */
    private static final RequirementStats requirementStats = new RequirementStats();
    /**
     * The constructor loads queststats.tab at once, so every static accessor below sees loaded
     * data once the class is initialized.
     */
    static final QuestStats instance = new QuestStats();

    public static QuestStats getInstance() {
        return instance;
    }

    public static RequirementStats getRequirementStats() {
        return requirementStats;
    }

    /**
     * Both accessors return the live collection that parseQuestType edits, not a copy, so callers
     * see the changes made by a reload.
     */
    public static Collection<Integer> getAchievementQuestIds() {
        return instance.achievementQuestIds;
    }
    public static Collection<Integer> getNonAchievementQuestIds() {
        return instance.nonAchievementQuestIds;
    }

    /**
     * The per-quest getters below share one pattern: look up the id, and for an unknown id return
     * a fixed fallback such as null, 0, "", "DEFAULT" or the empty array.
     */
    public static QuestCategory getQuestType(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? null : data.category;
    }

    public static int getSortIndex(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? 0 : data.sortIndex;
    }

    /**
     * The icon choice has three tiers: an unknown quest gets the alpha button, a quest with a
     * campaign type gets the boss asset for boss stages and the tower image otherwise, and any
     * other quest maps its icon key through iconPaths.
     */
    public static String getIcon(int questId) {
        QuestData data = instance.quests.get(questId);
        if (data == null) {
            return "base/button_alpha60";
        } else {
            // campaignType is set only by the CAMPAIGN_TYPE column, so quests without it skip the
            // campaign branch, including those whose type text the lookup did not match.
            if (data.campaignType != null) {
                if (CampaignStats.isBossLevel(data.campaignType, data.campaignChapter, data.campaignLevel)) {
                    return CampaignMap.getBossForLevel(data.campaignChapter, data.campaignLevel).assetPath;
                } else {
                    return "base/intact_tower";
                }
            } else {
                // An icon key that is not in iconPaths makes HashMap.get return null, so this
                // method can return null for a loaded quest.
                return iconPaths.get(data.icon);
            }
        }
    }

    /**
     * Unknown quests use the key "DEFAULT", and the three localized getters below pass that key
     * straight to LocalizedStrings.
     */
    public static String getKey(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? "DEFAULT" : data.key;
    }

    public static String getLocalizedName(int questId) {
        return LocalizedStrings.getQuestTitle(getKey(questId));
    }

    public static String getLocalizedDescription(int questId) {
        return LocalizedStrings.getQuestDescription(getKey(questId));
    }

    public static String getLocalizedExtra(int questId) {
        return LocalizedStrings.getQuestButton(getKey(questId));
    }

    public static String getButtonAction(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? "" : data.buttonAction;
    }

    /**
     * Builds up to three rewards from the quest's fixed slots, evaluating each quantity against
     * the given player. A quantity written as a plain number uses none of L, V or R, so the whole
     * list is cached; one that names L is rebuilt on each call for the current team level.
     */
    public static Collection<Reward> getRewards(int questId, DataStore<?> player) {
        // The flag starts true and turns false as soon as any slot's expression reads a player
        // variable. One player-dependent slot keeps the whole list out of the cache.
        boolean cacheable = true;
        List<Reward> rval = instance.rewardCache.get(questId);
        if (rval == null) {
            List<Reward> rewards = new ArrayList<>();
            QuestData data = instance.quests.get(questId);
            if (data != null) {
                // The bound of 3 matches the three QuestReward slots that loadValue creates for
                // every quest id.
                for (int i = 0; i < 3; ++i) {
                    QuestReward qReward = data.rewards[i];
                    Reward reward = new Reward();
                    if (qReward.quantity != null) {
                        // Setting variables and evaluating mutate the shared parser. Holding its
                        // monitor keeps another thread from replacing L, V or R between
                        // applyRequirementFlags and evaluate.
                        synchronized (qReward.quantity) {
                            if (!applyRequirementFlags(qReward.quantity, player)) {
                                cacheable = false;
                            }
                            // A slot without a quantity expression keeps the Reward's initial
                            // amount, and the check below drops it if that amount is not above
                            // zero.
                            reward.amount = (int) qReward.quantity.evaluate();
                        }
                    }
                    reward.itemType = qReward.rewardCategory;
                    reward.currency = qReward.rewardType;
                    // A slot is kept only when its amount is positive and it names either a
                    // currency or an item type. This drops empty slots and slots whose type text
                    // matched neither enum.
                    if (reward.amount > 0 && (reward.itemType != ItemType.DEFAULT || reward.currency != CurrencyType.DEFAULT)) {
                        rewards.add(reward);
                    }
                }
            }
            // Sorting before wrapping gives every caller, cached or not, the same grant order.
            Collections.sort(rewards, SortOrders.grantOrder);
            rval = Collections.unmodifiableList(rewards);
            // A player-dependent list is returned but never stored, so the next call for that
            // quest recomputes it.
            if (cacheable) {
                instance.rewardCache.put(questId, rval);
            }
        }
        return rval;
    }

    /** Sets the player variables used by the expression; returns true if it uses none of them. */
    private static boolean applyRequirementFlags(ExpressionParser exp, DataStore<?> player) {
        boolean rval = false;
        // Only L, V and R are recognized. Any other variable name in the expression is left unset
        // here.
        Set<String> vars = exp.getVariableNames();
        boolean constant = true;
        if (vars.contains("L")) {
            exp.setVariable("L", player.getTeamLevel());
            constant = false;
        }
        if (vars.contains("V")) {
            exp.setVariable("V", player.getVipLevel());
            constant = false;
        }
        if (vars.contains("R")) {
            // R is the player's RAID_TICKETS threshold at their VIP level. Reading R leaves rval
            // false just as L and V do, so any of the three marks the expression player-dependent:
            // for example, {"V"} returns false and an expression with no variables returns true.
            exp.setVariable("R", VIPStats.getThreshold(player.getVipLevel(), BonusType.RAID_TICKETS));
        } else {
            rval = constant;
        }
        return rval;
    }

    public static int getPreviousQuestId(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? 0 : data.previousQuest;
    }

    public static String[] getUnlockRequirements(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? emptyArray : data.unlockRequirements;
    }

    public static String[] getCompleteRequirements(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? emptyArray : data.completeRequirements;
    }

    /**
     * Reads the player's progression for the quest's campaign stage. Unknown quests return null
     * without touching the player.
     */
    static Progression getCampaignStage(int questId, DataStore<?> player) {
        QuestData data = instance.quests.get(questId);
        return data == null ? null : player.getProgression(data.campaignType, data.campaignChapter, data.campaignLevel);
    }

    /**
     * Null for an unknown quest. Because loadValue assigns this only from a non-empty cell, an
     * empty GOOGLE_ID column does not overwrite it.
     */
    public static String getGoogleId(int questId) {
        QuestData data = instance.quests.get(questId);
        return data == null ? null : data.googleId;
    }


    /**
     * Maps the icon keys used in queststats.tab to asset paths. Several keys map to assets with
     * different names, for example "quests_mercenary" to "base/quests_helping_hand", so both sides
     * must be edited together.
     */
    private static Map<String, String> iconPaths = new HashMap<>();
    static {
        iconPaths.put("quests_monthly_card", "base/quests_monthly_card");
        iconPaths.put("quests_free_stamina", "base/quests_free_stamina");
        iconPaths.put("quests_daily_raids", "base/quests_daily_raids");
        iconPaths.put("quests_chest_summons", "base/quests_chest_summons");
        iconPaths.put("quests_skill_upgrades", "base/quests_skill_upgrades");
        iconPaths.put("quests_arena_challenges", "base/quests_arena_challenges");
        iconPaths.put("quests_instance_finishes", "base/quests_instance_finishes");
        iconPaths.put("quests_elite_finishes", "base/quests_elite_finishes");
        iconPaths.put("quests_alchemy", "base/quests_alchemy");

        iconPaths.put("claim", "base/button_alpha60");
        iconPaths.put("achievement_team_level", "base/achievement_team_level");
        iconPaths.put("achievement_promoting_heros", "base/achievement_promoting_heros");
        iconPaths.put("hero_collection", "base/heroCollection");
        iconPaths.put("hero_button_electroyeti", "base/hero_button_electroyeti");
        iconPaths.put("hero_button_faith_healer", "base/hero_button_faith_healer");

        iconPaths.put("quests_mountain", "base/the_summit_lit");
        iconPaths.put("quests_challenges", "base/challengers_dragon_lit");
        iconPaths.put("quests_expedition", "base/expedetion_lit");
        iconPaths.put("quests_mercenary", "base/quests_helping_hand");
        iconPaths.put("quests_enchanting", "base/enchanting_lit");
        iconPaths.put("quests_crypt", "base/boss_pit_lit");
        iconPaths.put("quests_guild", "base/icon_mercinary");
    }

    /**
     * Holds only player-independent reward lists. It is replaced on every reload, and any reward
     * column edit for a quest evicts that quest's entry.
     */
    private Map<Integer, List<Reward>> rewardCache;
    /**
     * Each quest id sits in one of these two lists according to its last QUEST_TYPE value, and
     * parseQuestType keeps them in step.
     */
    private Collection<Integer> achievementQuestIds;
    private Collection<Integer> nonAchievementQuestIds;
    /**
     * Package-private so other classes in this package read quest data directly. It is rebuilt
     * from scratch by onSizeMismatch.
     */
    IntMap<QuestData> quests;

    /**
     * Private, so the static instance is the only QuestStats, and every static accessor reads its
     * fields.
     */
    private QuestStats() {
        super();
        loadData("queststats.tab");
    }

    protected void loadData(String dataFile) {
        super.register(dataFile, String.class, QuestColumn.class);
    }

    /**
     * Called before rows arrive; resets all per-load collections. The client uses ArrayList,
     * the server LinkedList.
     */
    @Override
    protected void onSizeMismatch(int rows, int cols) {
        quests = new IntMap<QuestData>();
        if (Platform.isClient()) {
            achievementQuestIds = new ArrayList<>();
            nonAchievementQuestIds = new ArrayList<>();
        } else {
            achievementQuestIds = new LinkedList<>();
            nonAchievementQuestIds = new LinkedList<>();
        }
        rewardCache = Collections.synchronizedMap(new HashMap<Integer, List<Reward>>());
    }

    @Override
    protected void loadValue(String id, QuestColumn col, String value) {
        // A non-numeric row id makes Integer.parseInt throw out of this method. The value stays a
        // boxed Integer, which matters for the list removals in parseQuestType.
        Integer questId = Integer.parseInt(id);
        // Negative ids are skipped with a warning and never enter quests or either id list.
        if (questId < 0) {
            log.warn("Invalid quest ID " + id + " ignored!");
            return;
        }
        QuestData data = quests.get(questId);
        // The first cell for an id creates the record and its three reward slots, so later reward
        // columns can write into the slots without null checks.
        if (data == null) {
            data = new QuestData();
            data.rewards[0] = new QuestReward();
            data.rewards[1] = new QuestReward();
            data.rewards[2] = new QuestReward();
            quests.put(questId, data);
        }
        switch (col) {
        case SORT_INDEX: data.sortIndex = parseIntValue(value); break;
        case QUEST_TYPE: parseQuestType(questId, data, value); break;
        case KEY: data.key = value; break;
        case ICON: data.icon = value; break;
        case BUTTON_ACTION:
            // Values already holding a scheme, or empty, are kept; bare actions get the
            // prirevik-rpg: prefix, so "shop" becomes "prirevik-rpg:shop".
            if (value.isEmpty() || value.contains("://")) {
                data.buttonAction = value;
            } else {
                data.buttonAction = "prirevik-rpg:" + value;
            }
            break;
        // Each reward type or quantity change evicts any cached list for the quest, so getRewards
        // rebuilds it from the new values.
        case REWARD_1: applyRewardType(data.rewards[0], value); rewardCache.remove(questId); break;
        case REWARD_2: applyRewardType(data.rewards[1], value); rewardCache.remove(questId); break;
        case REWARD_3: applyRewardType(data.rewards[2], value); rewardCache.remove(questId); break;
        case REWARD_1_QTY: data.rewards[0].quantity = toProgressGameStat(value); rewardCache.remove(questId); break;
        case REWARD_2_QTY: data.rewards[1].quantity = toProgressGameStat(value); rewardCache.remove(questId); break;
        case REWARD_3_QTY: data.rewards[2].quantity = toProgressGameStat(value); rewardCache.remove(questId); break;
        // An empty or malformed previous-quest cell stores -1, unlike the other integer columns,
        // which default to 0. getPreviousQuestId still returns 0 for an unknown quest.
        case PREVIOUS_QUEST: data.previousQuest = parseIntOrDefault(value, -1); break;
        case UNLOCK_REQUIREMENTS:
            List<String> breqs = new ArrayList<>();
            // Same whitespace-stripping split as parseRequirementIds, but it keeps the raw id
            // strings without resolving them, so unknown ids are not reported at load time.
            for (String req : value.replaceAll("\\s*", "").split(",")) {
                if (!req.isEmpty()) {
                    breqs.add(req);
                }
            }
            // toArray fills the array already held when the list fits in it, and otherwise
            // allocates a new one of the same runtime type.
            data.unlockRequirements = breqs.toArray(data.unlockRequirements);
            break;
        case COMPLETE_REQUIREMENTS:
            List<String> ereqs = new ArrayList<>();
            for (String req : value.replaceAll("\\s*", "").split(",")) {
                if (!req.isEmpty()) {
                    ereqs.add(req);
                }
            }
            data.completeRequirements = ereqs.toArray(data.completeRequirements);
            break;
        case EXTRA: data.extra = value; break;
        case CAMPAIGN_TYPE: data.campaignType = EnumLookup.lookup(CampaignDifficulty.class, value); break;
        case CAMPAIGN_CHAPTER: data.campaignChapter = parseIntValue(value); break;
        case CAMPAIGN_LEVEL: data.campaignLevel = parseIntValue(value); break;
        // Empty cells are ignored, so the field keeps whatever value it held before this column.
        case GOOGLE_ID: if (!value.isEmpty()) { data.googleId = value; } break;
        }
    }

    /**
     * Used by both tables: empty, null and malformed text all read as 0.
     */
    static int parseIntValue(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * Null or empty input returns def silently, while malformed input returns def with a warning.
     * For example, "12" gives 12, and "abc" with def -1 gives -1.
     */
    private static int parseIntOrDefault(String value, int def) {
        if (value != null && !value.isEmpty()) {
            try {
                def = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                log.warn("Malformed integer: " + value + " (using default)");
            }
        }
        return def;
    }

    /**
     * Empty or null text gives null, so callers test for null before evaluating; any other text is
     * handed to ExpressionParser unchanged.
     */
    private static ExpressionParser toProgressGameStat(String value) {
        return value == null || value.isEmpty() ? null : new ExpressionParser(value);
    }

    /**
     * A value is read as a currency first and as an item category only when no currency matches.
     * Because of that order, a name valid in both enums is treated as currency, and the category
     * field is then not updated.
     */
    private static void applyRewardType(QuestReward reward, String value) {
        reward.rewardType = EnumLookup.lookup(CurrencyType.class, value, CurrencyType.DEFAULT);
        if (reward.rewardType == CurrencyType.DEFAULT) {
            reward.rewardCategory = EnumLookup.lookup(ItemType.class, value, ItemType.DEFAULT);
        }
    }

    /**
     * An unrecognized type falls back to ACHIEVEMENT with a warning, so every loaded quest row
     * with a QUEST_TYPE cell lands in one of the two id lists.
     */
    private void parseQuestType(Integer questId, QuestData data, String value) {
        QuestCategory qtype = EnumLookup.lookup(QuestCategory.class, value);
        if (qtype == null) {
            qtype = QuestCategory.ACHIEVEMENT;
            log.warn("Unrecognized Quest Type: " + value + " for Quest with ID " + questId + "! (defaulting to ACHIEVEMENT)");
        }
        data.category = qtype;
        // questId is an Integer, so remove resolves to List.remove(Object) and deletes the id by
        // value. Passing an int would select remove(int) and delete by position instead.
        if (qtype == QuestCategory.ACHIEVEMENT) {
            achievementQuestIds.add(questId);
            nonAchievementQuestIds.remove(questId);
        } else {
            achievementQuestIds.remove(questId);
            nonAchievementQuestIds.add(questId);
        }
    }
}
