/*
 * Top banner that places gold, diamond and stamina bars on a textured strip, an xp drop-down on
 * the right, and a back button beside a ChatWidget in the top left. Each piece is added in turn to
 * this BaseStackPanel and sized from one height, which defaults to 12% of the screen height. The
 * ChatWidget is registered with the chat manager when the banner is built and unregistered once
 * the banner leaves the stage outside any root window. Each currency pulse call goes to the bar
 * for that type: start refreshes its target and stop animates it there.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.chat.message.ChatWidget;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Banner that displays currencies, an xp bar, a back button and a level display.
 * 
 */
public class CurrencyHud extends BaseStackPanel {

    /**
     * One ResourceBar per currency shown; the pulse methods pick among these three by
     * CurrencyType.
     */
    protected ResourceBar goldDisplay;
    protected ResourceBar diamondDisplay;
    protected ResourceBar staminaDisplay;
    /**
     * Drop-down on the right edge; setLevelVisible and refresh are forwarded to it.
     */
    protected DropDownMenu xpBar;
    protected Button infoButton;
    
    /**
     * Kept so setStage can unregister it from the chat manager; it is set to null once that has
     * been done.
     */
    protected ChatWidget levelDisplay;

    protected Table currencyBar;
    /**
     * Wraps currencyBar at the banner height and is what getContainer returns.
     */
    protected Container<WidgetGroup> currencyContainer;

    /**
     * Constructor.
     * 
     * @param skin  the asset library
     * @param smallMode passed on to the diamond display
     */
    public CurrencyHud( AtlasSkin skin, boolean smallMode ) {
        this(skin, smallMode, UiUtils.heightPercent( 12f ));
    }

    /**
     * smallMode affects only the diamond bar; the gold and stamina bars always pass true.
     */
    public CurrencyHud( AtlasSkin skin, boolean smallMode, float height ) {
        // Create a gold display
        this.goldDisplay = new ResourceBar( skin, CurrencyType.GOLD, true );

        // Create a diamond display
        this.diamondDisplay = new ResourceBar( skin, CurrencyType.DIAMONDS, smallMode );

        // Create a stamina display
        this.staminaDisplay = new ResourceBar( skin, CurrencyType.STAMINA, true, true );

        // Create an xp display
        this.xpBar = new DropDownMenu( skin, height );

        //create a back button
        this.infoButton = UiFactory.createBackButton(skin);

        //create a level display
        this.levelDisplay = new ChatWidget( skin, height * 0.88f );
        // This registration is undone in setStage when the banner is removed.
        AppHolder.app.getChatManager().addChatListener( levelDisplay );

        Table tmp = new Table();
        // With height 120, the back button is 108 tall, and the chat widget above was built at
        // 105.6.
        tmp.add( infoButton ).height( height*0.9f );
        tmp.add( levelDisplay ).left().padLeft( UiUtils.scaleDp( 5 ) ).top();

        // Lay out the currency bar
        this.currencyBar = new Table();
        this.currencyBar.setBackground( skin.getDrawable( "base/hud_texture" ) );
        // Each of the three currency cells is 17% of the screen width, 51% in all.
        this.currencyBar.defaults().width( UiUtils.widthPercent( 17 ) );
        this.currencyBar.add( goldDisplay );
        this.currencyBar.add( diamondDisplay );
        this.currencyBar.add( staminaDisplay );
        // Add a drop shadow behind the currency
        add( new Container<>( new Image( skin.getDrawable( "base/dropshadow" ) ) ).padTop( height * 0.95f ).fillX().top() );
        currencyContainer = new Container<WidgetGroup>( this.currencyBar ).top().fillX().height( height );
        add( currencyContainer );

        // Add xp bar
        add( new Container<>( xpBar ).right().top().padRight( UiUtils.scaleDp( 4 ) ).minHeight( height ).width( UiUtils.widthPercent( 14 ) ) );

        // Add back button and level indicator
        add( new Container<Table>( tmp ).top().left().height( height * 0.9f ).padLeft( UiUtils.scaleDp( 4 ) ).padTop(UiUtils.scaleDp( 2 )) );

        // Runs once all parts are added, so the banner has sizes before it is first drawn.
        layout();
    }

    @Override
    protected void setStage(Stage stage) {
        // Read before super.setStage, because that call changes what getStage returns.
        Stage prev = getStage();
        super.setStage(stage);

        // Reacts only to removal from a stage, and only once, since levelDisplay is null after the
        // first cleanup.
        if(stage == null && prev != null && levelDisplay != null){
            // once this hud is no longer under a root window, unregister the level display
            if( UiUtils.findRootWindow(this) == null ){
                AppHolder.app.getChatManager().removeChatListener(levelDisplay);
                levelDisplay = null;
            }
        }
    }

    @Override
    public void startCurrencyPulse( CurrencyType aType ) {
        // A CurrencyType without a bar falls to the default case and does nothing.
        switch ( aType ) {
            case GOLD:
                goldDisplay.refreshTarget();
                break;

            case DIAMONDS:
                diamondDisplay.refreshTarget();
                break;

            case STAMINA:
                staminaDisplay.refreshTarget();
                break;

            default:
                break;
        }
    }

    @Override
    public void stopCurrencyPulse( CurrencyType aType ) {
        switch ( aType ) {
            case GOLD:
                goldDisplay.animateToTarget();
                break;

            case DIAMONDS:
                diamondDisplay.animateToTarget();
                break;

            case STAMINA:
                staminaDisplay.animateToTarget();
                break;

            default:
                break;
        }
    }

    @Override
    public Container<WidgetGroup> getContainer() {
        return this.currencyContainer;
    }

    @Override
    public void setLevelVisible( boolean visible ) {
        // The visibility flag is passed straight to the drop-down's close method.
        xpBar.close(visible);
    }

    @Override
    public void refresh() {
        xpBar.refreshBadgeSetting();
    }
}
