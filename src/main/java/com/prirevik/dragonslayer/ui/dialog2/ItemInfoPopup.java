package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ItemInfoPopup extends DialogWindow {

    /** The state of the player */
    protected PlayerProfile playerState;
    private int requiredLevel;
    /** The item to display info about */
    public ItemType item;

    /** The icon of the item */
    protected ItemCard itemIcon;
    protected Container<Actor> iconContainer;
    /** The background table holding the icon and the info table */
    protected Table background2;
    protected Label levelLabel;
    protected Label valueLabel;
    protected Label requiredLabel;

    /** The table that contains the name of the item and the info about exactly how many of it we have */
    protected Table infoTable;
    /** The table holding the item's details */
    protected Table detailTable;

    /** Base constructor for setting up an item info popup */
    public ItemInfoPopup( ItemType item ) {
        super(PopupStyle.SUB_WINDOW,"");

        // Set up item details
        this.playerState = AppHolder.app.getPlayerState();
        this.item = item;

        // Set up the icon, required count and owned count
        this.itemIcon = new ItemCard( assets, item );
        this.iconContainer = new Container<>();
        this.background2 = new Table();
        // The level stat is truncated to int; zero or less means no level requirement, and the
        // label is then never placed.
        this.requiredLevel = (int)ItemStats.getValue(item, ItemStat.REQUIRED_LEVEL);
        this.levelLabel = UiFactory.createLabel(TextKeys.requiresLevelFormat.format(this.requiredLevel), FontFace.Swanse_Shadow, 14, "white");
        // This value is rewritten every frame in act, so the text set here only lasts until the
        // first act.
        this.valueLabel = UiFactory.createLabel(UiUtils.formatCount(playerState.getItemCount(item)), FontFace.Klepto_Shadow, 14, "soft_blue");
        this.requiredLabel = UiFactory.createLabel(TextKeys.owned, FontFace.Swanse_Shadow, 14, "white");

        // first row, showing required level and owned count
        Table row = new Table();
        row.add( iconContainer );
        // only show the required level if there is a level required
        if(requiredLevel>0) iconContainer.setActor( levelLabel );
        // add in required and owned labels
        row.add( requiredLabel ).expandX().right().padLeft( UiUtils.scaleDp( 10 ) );
        row.add( valueLabel ).padLeft( UiUtils.scaleDp( 4 ) );

        // Set up the name/info table
        Label itemLabel = UiFactory.createLabel( LocalizedStrings.getItemName(item), FontFace.Klepto_Shadow, 16, "white");
        itemLabel.setWrap( true );
        infoTable = new Table();
        infoTable.add( itemLabel ).expand().fillX().top();
        infoTable.row();
        infoTable.add( row ).expandX().fillX();

        // background to the first table
        background2.setBackground( assets.getDrawable( "base/text_container" ) );
        background2.padLeft( UiUtils.scaleDp( 4 ) ).padRight( 0 );

        // The icon is sized from screen height, and the info table's minimum width is too, so both
        // scale together across devices.
        background2.add( itemIcon ).size( UiUtils.heightPercent( 15 ) );
        background2.add( infoTable )
                .top()
                .expand()
                .fillX()
                .minWidth( UiUtils.heightPercent(45 ) )
                .padLeft( UiUtils.scaleDp( 8 ) )
                .padRight( UiUtils.scaleDp( 8 ) );

        // Set up the detail table
        detailTable = new Table();
        // Subclasses fill the detail table; it uses the same background as the top block so both
        // look alike.
        detailTable.setBackground( assets.getDrawable( "base/text_container" ) );

        // add everything to the scroll composite
        scrollContent.add( background2 ).padLeft( UiUtils.scaleDp( 8 ) ).padRight( UiUtils.scaleDp( 8 ) ).padTop( UiUtils.scaleDp( 4 ) ).expandX().fillX();
        scrollContent.row();
        scrollContent.add( detailTable ).pad( UiUtils.scaleDp( 8 ) ).expand().fill();
        scrollContent.row();
        // The empty last cell adds bottom space so the end of the scrolled content is not flush
        // with the edge.
        scrollContent.add( ).height(UiUtils.scaleDp( 24 ) );
    }

    /** The level the required level is checked against, or -1 for no check */
    protected int getPlayerLevel(){
        return -1;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // if a level is set and the required level is above it, make it read red, else make it read normal color
        if(this.getPlayerLevel()!=-1 && requiredLevel>this.getPlayerLevel()){
            levelLabel.getStyle().fontColor = Colors.get("red");
        }
        else{
            levelLabel.getStyle().fontColor = Colors.get("white");
        }

        // Keep the item count up to date
        valueLabel.setText(UiUtils.formatCount(playerState.getItemCount(item)));
    }

    /** accessor for the item contained in the info popup */
    public ItemType getItem() {
        return this.item;
    }

    /** Returns a label describing the item: the experience it gives, its enchant points, or its description */
    protected Label buildRewardLabel(){
        StyledLabel dropPos;

        // Order matters: an item that grants experience shows the experience text even if it is
        // also dust; the plain description is used only when neither applies.
        int xpPoints = (int) ItemStats.getValue(this.item, ItemStat.EXP_GIVEN );
        if ( xpPoints > 0 ) {
            dropPos = UiFactory.createLabel( TextKeys.expItemDescription.format( xpPoints ), FontFace.Swanse_Shadow, 14, "soft_blue");
        }
        else if (EnchantingStats.isDust(this.item)){
            dropPos = UiFactory.createLabel( TextKeys.dustItemDescription.format( (int)ItemStats.getValue(this.item, ItemStat.ENCHANT_POINTS ) ), FontFace.Swanse_Shadow, 14, "soft_blue");
        }
        else {
            dropPos = UiFactory.createLabel( LocalizedStrings.getItemDescription(item), FontFace.Swanse_Shadow, 14, "soft_blue" );
        }

        dropPos.setWrap( true );

        return dropPos;
    }
}
