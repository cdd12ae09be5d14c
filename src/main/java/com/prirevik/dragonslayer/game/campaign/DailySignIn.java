package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.ClaimState;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.arena.SignInConfigHolder;
import com.prirevik.dragonslayer.arena.Level2;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class DailySignIn {
    protected static final long windowMillis = TimeUnit.MILLISECONDS.convert(60, TimeUnit.SECONDS);

    protected static SignInConfigHolder config = new SignInConfigHolder();

    public static void setConfig(SignInConfigHolder config) {
        DailySignIn.config = config;
    }

    public static long getEventTime() {
        return config.current.end;
    }

    public static UnitType getSignInConfig() {
        return config.current.unitType;
    }

    public static List<Reward> getRewards(DataStore<?> store) {
        Level2 window = getCycleWindow(store);
        return window.rewards;
    }

    public static Reward getReward(DataStore<?> store, int dayIndex) {
        final List<Reward> rewards = getRewards(store);
        Reward rewardSlot;
        if (dayIndex < rewards.size() && dayIndex >= 0) {
            rewardSlot = rewards.get(dayIndex);
        } else {
            // return an empty reward if the day has no configured slot
            rewardSlot = new Reward();
        }
        return rewardSlot;
    }

    /**
     * returns -1 if the day has no VIP reward, otherwise the VIP level required (at most 15)
     */
    public static int getRequiredLevel(int day) {

        // Days are grouped in blocks of 5; the quotient raises the VIP requirement by 3 for each
        // completed block.
        final int weekQuotient = (day / 5);
        // Only remainders 0, 2 and 4 carry a VIP reward; 1 and 3 return -1. Example: day 7 is
        // block 1, remainder 2, so it requires level 2 + 3 = 5.
        final int remainderDay = day % 5;
        int requirement = 0;
        switch (remainderDay) {
            case 0:
            case 4:
                // day n*5 | n*5 + 4
                //1,4 | 4,7 | 7,10 | 10,13 |
                requirement = 1 + weekQuotient * 3;
                if (remainderDay == 4) {
                    requirement += 2;
                }
                break;
            case 2:
                requirement = 2 + weekQuotient * 3;
                break;
            default:
                return -1;
        }
        // Capped at 15. Day 24 would compute 1 + 4*3 + 2 = 15, and every later VIP day also stays
        // at 15.
        return Math.min(15, requirement);

    }

    public static void resetSignInIfLapsed(DataStore<?> store) {
        final long signInTime = store.getLastMonthlySignin();
        final Level2 window = getCycleWindow(store);
        // A cycle start earlier than the active window means the player's progress belongs to an
        // older cycle, so the day index and all claim states start over.
        if (signInTime < window.start) {
            store.setRefreshCount(0);
            store.clearClaimStates();
        }
    }

    /**
     * The day which may currently be claimed; day 0 if you haven't signed in on day 0... day n if you signed in n+1 days ago
     */
    public static int getCurrentDay(DataStore<?> store) {
        int index = store.getRefreshCount();

        // No daily sign-in chance left means today's day is claimed, so the current day
        // is the one before the stored index.
        if (store.getStatDefault("daily_signin") == 0) {
            // you haven't signed in, so the day you could currently claim (index) would be your previous day (index -1).
            // if this is a new event, 0-1 = -1, the "day before start".
            index -= 1;
        }
        return index;
    }

    /**
     * If the day being peeked at has been claimed.  or if it was skipped.
     */
    public static ClaimState getClaimStatus(DataStore<?> store, int day) {
        int index = store.getRefreshCount();
        //cycle window for the store's current time
        final Level2 window = getCycleWindow(store);

        final long now = GameTime.serverNow();
        final long userNow = GameTime.fromUserTime(store, now);
        //the server accepts claims until the end of the window, the client stops one minute earlier
        if (Platform.isServer()) {
            if (userNow < window.start || userNow >= window.end) {
                return ClaimState.UNCLAIMABLE_TODAY;
            }
        } else {
            if (userNow < window.start || userNow >= window.end - windowMillis) {
                return ClaimState.UNCLAIMABLE_TODAY;
            }
        }

        final int vipReq = getRequiredLevel(day);

        ClaimState state;
        // The current day can be claimed normally only while today's sign-in chance is unused. The
        // VIP part is added only when the day has a VIP reward (vipReq > 0) and the player's level
        // meets it.
        if (day == index) {
            //BE CAREFUL MAKING CHANGES TO THIS LOGIC, ADD A UNIT TEST IF POSSIBLE
            //you have not signed in on day n to also claim vip req on day n
            if (store.getStatDefault("daily_signin") == 0) {
                state = ClaimState.UNCLAIMABLE_TODAY;
            } else
                //have you bought today, have you met the requirement?
                if (store.getVipLevel() >= getRequiredLevel(day) && vipReq > 0) {
                    state = ClaimState.BOTH_CLAIMABLE;
                } else {
                    state = ClaimState.NORMAL_CLAIMABLE;
                }
        } else if (day == index - 1) {
            final long signInCycleStart = store.getLastMonthlySignin();
            //vip rewards for the previous day only before today's sign-in
            if (store.getStatDefault("daily_signin") <= 0
                    && !isWithinGrace(store, signInCycleStart, userNow, now)) {
                //on day index-1, but have you purchased today, and can purchase yesterday
                if (store.getStatDefault("daily_signin_vip") != 0 && vipReq > 0) {
                    if (store.getVipLevel() >= vipReq) {
                        state = ClaimState.VIP_CLAIMABLE;
                    } else {
                        state = ClaimState.UNCLAIMABLE_REQUIRES_VIP;
                    }
                } else {
                    state = fetchClaimState(store, day);
                }
            } else {
                state = fetchClaimState(store, day);
            }
        } else if (day < index) {
            // Older days report their stored state; a missing entry counts as already claimed.
            state = fetchClaimState(store, day);
        } else {
            // Days after the current index can never be claimed yet.
            state = ClaimState.UNCLAIMABLE_TODAY;
        }
        return state;
    }


    /**
     * Returns true when the cycle start and the time compared with it do not fall on the same day,
     * using a 5 hour offset for the day boundary.
     */
    private static boolean isWithinGrace(DataStore<?> store, long signInCycleStart, long userNow, long now) {
        boolean within;
        long offset = TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS);
        // The two branches convert time in opposite directions. Profiles with the flag convert the
        // cycle start to user time and compare it with server time. Other profiles compare the raw
        // cycle start with user time.
        if (store.hasFlag(ProfileFlag.BETA_0_2)) {
            // profiles with this flag compare the converted cycle start against server time
            within = !GameTime.isSameDayWithOffset(store, GameTime.toUserTime(store, signInCycleStart), now, offset);
        } else {
            within = !GameTime.isSameDayWithOffset(store, signInCycleStart, userNow, offset);
        }
        return within;
    }

    private static ClaimState fetchClaimState(DataStore<?> store, int day) {
        ClaimState state;
        state = store.getClaimState(day);
        // A day with no recorded state is treated as already claimed, so a missing entry never
        // grants a reward.
        if (state == null) {
            state = ClaimState.UNCLAIMABLE_ALREADY_CLAIMED;
        }
        return state;
    }


    /**
     * If you have a computed claim status, and you just want it to return true or false
     */
    public static boolean isClaimableState(ClaimState state) {
        boolean isClaimable;
        switch (state) {
            case BOTH_CLAIMABLE:
            case NORMAL_CLAIMABLE:
            case VIP_CLAIMABLE:
                isClaimable = true;
                break;
            case UNCLAIMABLE_ALREADY_CLAIMED:
            case UNCLAIMABLE_ALREADY_VIP_CLAIMED:
            case UNCLAIMABLE_REQUIRES_VIP:
            case UNCLAIMABLE_TODAY:
                isClaimable = false;
                break;
            // Any other state that may be added later counts as not claimable.
            default:
                isClaimable = false;
                break;
        }
        return isClaimable;
    }

    public static boolean isClaimable(DataStore<?> store, int day) {
        return isClaimableState(getClaimStatus(store, day));
    }

    /**
     * Throws when the day is not claimable. For BOTH_CLAIMABLE the same reward is granted twice,
     * once as the normal reward and once as the VIP reward.
     */
    public static ClaimState claimReward(DataStore<?> store, int day) throws ClientErrorException {
        long now = GameTime.serverTimeFor(store);
        final ClaimState state = getClaimStatus(store, day);
        if (isClaimableState(state)) {
            final Reward reward = DailySignIn.getReward(store, day);
            if (state == ClaimState.NORMAL_CLAIMABLE || state == ClaimState.BOTH_CLAIMABLE) {
                if (reward.itemType == ItemType.DEFAULT) {
                    CurrencyUtil.grantCurrency(store, reward.currency, reward.amount, false, "signin reward");
                } else {
                    CurrencyUtil.grantItem(store, reward.itemType, reward.amount, "signin reward");
                }
                store.decrementStatDefault("daily_signin");
                // The store is saved only in the normal-claim branch. The VIP counter and claim
                // state written below rely on a later save.
                store.incrementRefreshCount();
            }
            if (state == ClaimState.VIP_CLAIMABLE || state == ClaimState.BOTH_CLAIMABLE) {
                if (reward.itemType == ItemType.DEFAULT) {
                    CurrencyUtil.grantCurrency(store, reward.currency, reward.amount, false, "signin vip reward");
                } else {
                    CurrencyUtil.grantItem(store, reward.itemType, reward.amount, "signin vip reward");
                }
                store.decrementStatDefault("daily_signin_vip");
                store.setClaimState(day, ClaimState.UNCLAIMABLE_ALREADY_VIP_CLAIMED);
            }
            // Recorded for every successful claim, normal or VIP.
            store.setLastMonthlySignin(now);
        } else {
            throw new ClientErrorException(ErrorCode.CANT_CLAIM_REWARD);
        }
        return state;
    }

    private static Level2 getCycleWindow(DataStore<?> store) {
        Level2 window;
        final long now = GameTime.serverTimeFor(store);
        // Before the current window opens the "before" cycle is used, after it ends the "after"
        // cycle, and inside it (both ends included) the current cycle.
        if (now < config.current.start) {
            window = config.before;
        } else if (now > config.current.end) {
            window = config.after;
        } else {
            window = config.current;
        }
        return window;
    }

    public static boolean isTodayClaimed(DataStore<?> store) {
        int day = getCurrentDay(store);
        // Anything not claimable counts as claimed, including days that are locked or outside the
        // window.
        return !isClaimable(store, day);
    }
}
