/*
 * Callback for a chosen member action and the target member's user id.
 */
package com.prirevik.dragonslayer.guild.ui;

public interface RoleActionListener {
	public void onRoleAction(MemberAction action, long userId);
}
