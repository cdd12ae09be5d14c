/*
 * Actions that the member options window's buttons report through RoleActionListener.
 */
package com.prirevik.dragonslayer.guild.ui;

public enum MemberAction {
	PROMOTE,
	DEMOTE,
	KICK
}
