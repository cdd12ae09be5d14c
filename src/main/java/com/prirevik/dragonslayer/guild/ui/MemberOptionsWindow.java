/*
 * Builds a sub-window for one guild member: a hero card with the member's avatar, their name and
 * team level, then up to three action buttons. Each flag adds its button only when true, so with
 * all three false only the info row shows. Every button's listener gets this window, the same
 * parent and onChanged, which may be null.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.text.TextKeys;

public class MemberOptionsWindow extends DialogWindow {
	
	/**
	 * When tapped, the listeners read the target's userID through this field.
	 */
	final PlayerInfoPanel2 parent;
	
	public MemberOptionsWindow(final PlayerInfoPanel2 parent, boolean showPromote, boolean showDemote, boolean showKick, RoleActionListener onChanged) {
		super(PopupStyle.SUB_WINDOW, "");
		this.parent = parent;
		
		HeroCard card = new HeroCard(this.assets, PurchaseTier.EMPTY);
		// The avatar comes from parent.member.info.user, so parent and that chain must be non-null
		// when the window is built.
		card.setFaction(parent.member.info.user.avatar);
		
		Label levelLabel = UiFactory.createLabel(UiUtils.formatCount(parent.member.info.user.level), FontFace.Klepto_Shadow, 16, "soft_orange");
		Table levelTable = new Table();
		levelTable.add(UiFactory.createLabel(parent.member.info.user.name, FontFace.Klepto_Shadow, 18, "white")).colspan(2);
		levelTable.row();
		// The icon is sized to 1.15 times the label's pref height; a 20-unit label gives a 23-unit
		// square.
		levelTable.add(new Image(assets.getDrawable("base/team_level"))).size(levelLabel.getPrefHeight() * 1.15F);
		levelTable.add(levelLabel).expandX().left();
		
		Table infoTable = new Table();
		infoTable.add(card).size(UiUtils.heightPercent(15));
		infoTable.add(levelTable);
		backgroundContent.add(infoTable).padBottom(UiUtils.scaleDp(12));
		backgroundContent.row();
		
		if (showPromote) {
			Button promoteButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.guildMemberPromote, FontFace.Klepto_Shadow, 16, ButtonStyle.GREEN);
			promoteButton.addListener(new PromoteListener(this, parent, onChanged));
			// uniformX with fillX gives all shown action buttons one shared width, that of the
			// widest.
			backgroundContent.add(promoteButton).uniformX().fillX();
			backgroundContent.row();
		}
		
		if (showDemote) {
			Button demoteButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.guildMemberDemote, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
			demoteButton.addListener(new DemoteListener(this, parent, onChanged));
			backgroundContent.add(demoteButton).uniformX().fillX();
			backgroundContent.row();
		}
		
		if (showKick) {
			Button kickButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.guildMemberKick, FontFace.Klepto_Shadow, 16, ButtonStyle.RED);
			kickButton.addListener(new KickListener(this, parent, onChanged));
			backgroundContent.add(kickButton).uniformX().fillX();
			backgroundContent.row();
		}
	}
}
