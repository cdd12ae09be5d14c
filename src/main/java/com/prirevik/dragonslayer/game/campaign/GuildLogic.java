/*
 * Answers guild permission questions from GuildRole values with fixed switch rules. RULER holds
 * every permission, OFFICER shares the management, announcement, raid and invite rights, and
 * MEMBER holds none of them. The class also charges a fixed gold fee for guild creation, treats
 * any positive stored guild time as a pending action, and defines a seven-day cooldown in
 * milliseconds.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.concurrent.TimeUnit;

public abstract class GuildLogic {

    /**
     * A fixed 2000-gold charge; a ClientErrorException raised while spending propagates to the
     * caller.
     */
    public static void chargeGuildCreation( DataStore<?> dataStore ) throws ClientErrorException {
        CurrencyUtil.spendCurrency( dataStore, CurrencyType.GOLD, 2000, new String[] { "create guild" } );
    }

    /**
     * @param dataStore The DataStore for the invoking account
     *
     * @return true if the account has pending guild actions
     */
    public static boolean hasPendingGuildAction( DataStore<?> dataStore ) {

        // Any positive stored guild time counts as pending; zero or a negative value does not.
        return dataStore.getGuildTime() > 0L;
    }

    public static boolean hasOfficerPrivileges( GuildRole role ) {

        // RULER and OFFICER pass; MEMBER and any other role fail. A null role throws
        // NullPointerException at the switch, as in the other role checks.
        switch ( role ) {
            case RULER:
                // fall through
            case OFFICER:
                return true;
            case MEMBER:
                // fall through
            default:
                return false;
        }
    }

    /**
     * @param userRole The role of the member performing the action
     * @param targetRole The role of the member being affected
     *
     * @return true only if the user is the Ruler and the target is a Member
     */
    public static boolean canManageRank( GuildRole userRole, GuildRole targetRole ) {
        // Only a RULER acting on a MEMBER is allowed; every other pair, including a RULER acting
        // on an OFFICER, is refused.
        switch ( targetRole ) {
            case MEMBER:
                if ( userRole == GuildRole.RULER ) {
                    return true;
                }
                return false;
            case OFFICER:
                return false;
            case RULER:
                return false;
            default:
                return false;
        }
    }

    public static boolean canTransferLeadership( GuildRole userRole ) {

        switch ( userRole ) {
            case RULER:
                return true;
            default:
                return false;
        }
    }

    public static boolean canKickRank( GuildRole userRole, GuildRole rankToKick ) {

        // Only a RULER removing an OFFICER is allowed; MEMBER and RULER targets are refused
        // whoever acts.
        switch ( rankToKick ) {
            case MEMBER:
                // fall through
            case RULER:
                return false;
            case OFFICER:
                if ( userRole == GuildRole.RULER ) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public static boolean canManageMembers( GuildRole userRole ) {
        // With no default branch, a role not listed falls out of the switch to the final false.
        switch ( userRole ) {
            case MEMBER:
                return false;
            case OFFICER:
                // fall through
            case RULER:
                return true;
        }
        return false;
    }

    public static boolean canPromoteMember( GuildRole userRole, GuildRole promoteeCurRole ) {

        // A RULER may promote from any current role, an OFFICER only from MEMBER, and a MEMBER
        // never.
        switch ( userRole ) {
            case MEMBER:
                return false;
            case OFFICER:
                if ( promoteeCurRole == GuildRole.MEMBER ) {
                    return true;
                }
                // officers can only promote members
                return false;
            case RULER:
                return true;
        }

        return false;
    }

    /**
     * Uses the same RULER-or-OFFICER rule as hasOfficerPrivileges, canStartRaid and
     * canInviteMembers.
     */
    public static boolean canEditAnnouncement( GuildRole role ) {

        switch ( role ) {
            case RULER:
                // fall through
            case OFFICER:
                return true;
            case MEMBER:
                // fall through
            default:
                return false;
        }
    }

    public static boolean canStartRaid( GuildRole role ) {

        switch ( role ) {
            case RULER:
                // fall through
            case OFFICER:
                return true;
            case MEMBER:
                // fall through
            default:
                return false;
        }
    }

    public static boolean canInviteMembers( GuildRole role ) {

        switch ( role ) {
            case RULER:
                // fall through
            case OFFICER:
                return true;
            case MEMBER:
                // fall through
            default:
                return false;
        }
    }

    public static boolean isRuler( GuildRole role ) {

        switch ( role ) {
            case RULER:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long COOLDOWN_MILLIS = TimeUnit.MILLISECONDS.convert(7L, TimeUnit.DAYS);
}
