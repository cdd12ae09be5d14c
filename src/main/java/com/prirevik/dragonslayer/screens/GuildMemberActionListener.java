/*
 * Carries out a role action chosen on a guild member's panel. It closes the overlay, finds the
 * member by id, and sends the matching request to the server. It then changes the local data to
 * match and rebuilds the list right away, without waiting for a reply.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.DemoteFromOfficer;
import com.prirevik.dragonslayer.arena.GuildMember;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.KickFromGuild;
import com.prirevik.dragonslayer.arena.PromoteMemberRequest;
import com.prirevik.dragonslayer.guild.ui.MemberAction;
import com.prirevik.dragonslayer.guild.ui.RoleActionListener;

import java.util.Iterator;

class GuildMemberActionListener implements RoleActionListener {
   final GuildMembersScreen members;

   GuildMemberActionListener(GuildMembersScreen members) {
      this.members = members;
   }

   @Override
   public void onRoleAction(MemberAction action, long userID) {
      this.members.clearOverlay();
      GuildMember target = null;
      Iterator iterator = this.members.members.iterator();

      // the last member with a matching id is the one acted on
      while(iterator.hasNext()) {
         GuildMember member = (GuildMember)iterator.next();
         if (member.info.user.userID == userID) {
            target = member;
         }
      }

      // Each case sends its request before it edits the local member, then calls disableLifecycle
      // so the list is re-sorted and redrawn with the change.
      switch(action) {
      case DEMOTE:
         DemoteFromOfficer demote = new DemoteFromOfficer();
         demote.userID = userID;
         AppHolder.app.getServerConnection().send(demote);
         target.info.user.guildRole = GuildRole.MEMBER;
         this.members.disableLifecycle();
         break;
      case KICK:
         KickFromGuild kick = new KickFromGuild();
         kick.userID = userID;
         AppHolder.app.getServerConnection().send(kick);
         // The screen keeps its own copy of the member list, so a kick must remove the member from
         // both that copy and the guild's list.
         this.members.members.remove(target);
         this.members.guild.members.remove(target);
         this.members.disableLifecycle();
         break;
      case PROMOTE:
         PromoteMemberRequest promote = new PromoteMemberRequest();
         promote.userID = userID;
         AppHolder.app.getServerConnection().send(promote);
         target.info.user.guildRole = GuildRole.OFFICER;
         this.members.disableLifecycle();
         break;
      // Any other action only closes the overlay; no request is sent.
      default:
         break;
      }

   }
}
