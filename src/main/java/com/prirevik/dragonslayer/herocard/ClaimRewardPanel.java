/*
 * Shows one day of the daily sign-in reward grid as an item card with an overlay on top. bindDay
 * loads the day's reward from DailySignIn and shows either an item or a currency icon with the
 * amount. It adds a VIP badge when the day needs a VIP level, then calls applyClaimState without
 * animation. applyClaimState swaps what the content container holds: nothing, a hidden container,
 * a dark claimed overlay with a check effect, or a VIP claimed overlay that drops in. getBubble
 * and getAnchor place the info popup on the side of the panel that faces the stage's vertical
 * center.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ClaimState;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.effect.RotationMode;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundImage;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.ItemInfoPanel;
import com.prirevik.dragonslayer.ui.dialog2.TitledInfoPanel;
import com.prirevik.dragonslayer.ui.effects.EffectActor;
import com.prirevik.dragonslayer.ui.effects.TransformActions;

public class ClaimRewardPanel extends ItemCard {
    /**
     * Day passed to bindDay. getBubble shows index + 1 as the ordinal, so day 0 reads as the first
     * attendance.
     */
    private int index;
    private Reward rewardData;

    /**
     * Overlay for UNCLAIMABLE_ALREADY_VIP_CLAIMED; it holds vipStack.
     */
    private Table vipClaimedTable = new Table();
    /**
     * Overlay for UNCLAIMABLE_ALREADY_CLAIMED and UNCLAIMABLE_REQUIRES_VIP; it holds the check
     * effect.
     */
    private Table claimedTable = new Table();
    
    private Label multiplierLabel;
    private Image vipImage;
    private Stack vipStack;

    private Table iconTable = new Table();
    private Table  emptyTable;

    private Container<Table> content;

    private EffectActor claimAnimation = new EffectActor("world/particles/ui_main.atlas", "sign_in_check_anim", RotationMode.NONE, 0.03f);

    public ClaimRewardPanel(final AtlasSkin skin) {
        super(skin);
        // Disabled so the effect never takes touch input meant for the card under it.
        claimAnimation.setTouchable(Touchable.disabled);

        claimedTable.setBackground(skin.getDrawable("common/generic_bg"));
        // Tints the shared background black at 85% alpha. When drawing, scene2d also multiplies
        // this alpha into the table's children.
        claimedTable.setColor(0, 0, 0, 0.85f);
        claimedTable.add(claimAnimation).expand().fill();
        
        multiplierLabel = UiFactory.createLabel("2x", FontFace.Klepto_Shadow, 14, "white");
        vipImage = new BackgroundImage(skin.getDrawable("base/vip_level"), Scaling.fit);
        vipStack = new Stack();
        vipStack.add(new Container<Label>(multiplierLabel).top().right().padRight(UiUtils.scaleDp(4)));
        vipStack.add(new Container<Image>(vipImage).padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8)).fill());

        vipClaimedTable.setBackground(skin.getDrawable("common/generic_bg"));
        vipClaimedTable.setColor(0, 0, 0, 0.85f);
        vipClaimedTable.add(vipStack).expand().fill();
        // Clipping hides vipStack while the drop-in animation in applyClaimState has moved it a
        // full panel height above its place.
        vipClaimedTable.setClip(true);

        emptyTable = new Table();
        emptyTable.setBackground(skin.getDrawable("common/generic_bg"));
        emptyTable.setColor(0, 0, 0, 0.85f);

        content = new Container<Table>();
        content.fill();

        // The VIP requirement badge, added by bindDay, sits in the top-left corner with a 3dp
        // inset. content holds the claim overlays.
        add(new Container<Table>(iconTable).top().left().padTop(UiUtils.scaleDp(3)).padLeft(UiUtils.scaleDp(3)));
        add(content);
    }

    public void bindDay(int day) {
        PlayerProfile profile = AppHolder.app.getPlayerState();

        index = day;
        rewardData = DailySignIn.getReward(profile, day);

        // ItemType.DEFAULT marks a currency reward, which gets its icon from showItemIcon instead
        // of setItem.
        if (rewardData.itemType != ItemType.DEFAULT) {
            setItem(rewardData.itemType);
        } else {
            showItemIcon(rewardData.currency);
        }

        setCount(rewardData.amount);

        int requiredVipLevel = DailySignIn.getRequiredLevel(day);
        if (requiredVipLevel > 0) {
            iconTable.add(new Image(uiContext.getDrawable(UiUtils.getVipIcon(requiredVipLevel))));
        }

        // Passing false makes an already claimed check show as finished instead of playing.
        applyClaimState(DailySignIn.getClaimStatus(profile, day), false);
    }

    public void applyClaimState(ClaimState claimState, boolean animate) {
        switch (claimState) {
            // UNCLAIMABLE_TODAY removes the overlay actor. The claimable states below only hide
            // the container and keep whatever actor it held.
            case UNCLAIMABLE_TODAY:
                setIconGrayed(false);
                content.setActor(null);
                break;
            case NORMAL_CLAIMABLE:
            case VIP_CLAIMABLE:
            case BOTH_CLAIMABLE:
                setIconGrayed(false);
                content.setVisible(false);
                break;
            case UNCLAIMABLE_ALREADY_CLAIMED:
            case UNCLAIMABLE_REQUIRES_VIP:
                setIconGrayed(true);
                content.setActor(claimedTable);
                content.setVisible(true);
                // Restarts the check effect. act(0) leaves it at its first frame so it plays live,
                // while act(Float.MAX_VALUE) jumps past its end so a static finished check shows.
                claimAnimation.startWithoutDelay();
                claimAnimation.act((animate ? 0 : Float.MAX_VALUE));
                break;
            case UNCLAIMABLE_ALREADY_VIP_CLAIMED:
                setIconGrayed(true);
                content.setActor(vipClaimedTable);
                content.setVisible(true);

                if (animate) {
                	// Lays out first so that getHeight is current before it sizes the offset.
                	validate();
                	// Jumps the stack up by the panel height, then bounces it back down over 0.5s
                	// to its laid-out place. The overlay's clipping makes it look like it drops
                	// in.
                	vipStack.addAction(Actions.sequence(Actions.moveBy(0f, this.getHeight()),
                			Actions.moveBy(0f, -this.getHeight(), 0.5f, TransformActions.bounce)));
                }
                break;
        }
    }

    public int getIndex() {
        return index;
    }

    public Reward getReward() {
        return rewardData;
    }


    /**
     * Currency counterpart of setItem. It shows the currency icon in the inherited container,
     * hides the type and shard icons, and shows the frame in white.
     */
    private void showItemIcon(CurrencyType type) {
        typeIcon.setVisible(false);
        itemIcon.setDrawable(uiContext.getDrawable(UiUtils.getCurrencyIcon(type)));
        shardIcon.setVisible(false);

        container.setActor(itemIcon);
        container.fill();

        frameImage.setVisible(true);
        frameImage.setColor(Colors.get("white"));
    }

    @Override
    public SpeechBubble getBubble() {
        SpeechBubble speechBubble = null;

        // Without highlight, no bubble is built and null is returned.
        if (highlighted) {
            Vector2 position = localToStageCoordinates(new Vector2());
            float screenCenter = AppHolder.app.getStage().getHeight() / 2;
            // Stage y grows upward, so true means the panel sits in the upper half of the stage;
            // the bubble uses this to pick its side.
            boolean aboveCenter = position.y > screenCenter;

            if (rewardData.itemType != ItemType.DEFAULT) {
                speechBubble = ItemInfoPanel.create(uiContext, rewardData.itemType, aboveCenter, index);
            } else {
                // For index 2, the header gets the ordinal of 3.
                String header = TextKeys.signinGetAtXAttendances.format(LocalizedStrings.getOrdinal((index + 1)));
                speechBubble = new TitledInfoPanel(uiContext, header, aboveCenter, rewardData.currency);
            }
        }
        return speechBubble;
    }

    @Override
    public Vector2 getAnchor() {
        Vector2 position = localToStageCoordinates(new Vector2());
        float screenCenter = AppHolder.app.getStage().getHeight() / 2;
        // Starts at the panel's bottom-left in stage coordinates; in the lower half the anchor
        // moves to the top edge. For example, on a 720-high stage, a panel at y 100 that is 80
        // high gets y 180, and x then moves to the horizontal middle.
        if (position.y < screenCenter) {
            position.y += getHeight();
        }

        position.x += getWidth() / 2;

        return position;
    }
}
