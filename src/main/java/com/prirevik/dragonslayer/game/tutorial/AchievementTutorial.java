/*
 * Runs a four-stage achievements tutorial that guides the player from the main menu or campaign
 * chooser, through the side menu, into the quests window and on to a reward dialog. handleEvent
 * moves the shared Counter up by exactly one stage, and only when the counter already holds the
 * stage before it, so events that arrive out of order are ignored. collectMessages and
 * addHighlights read the same counter to pick the message key and the highlighted target for the
 * current stage. Most stages are also gated on quest 10004 being completable for the profile.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.CampaignChooserScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.QuestRewardDialog;
import com.prirevik.dragonslayer.ui.dialog2.QuestsScreen;

import java.util.List;
import java.util.Map;

class AchievementTutorial extends TutorialStep
{

    @Override
    public TutorialType getScreenType()
    {
        return TutorialType.ACHIEVEMENTS;
    }

    @Override
    public int getStepCount()
    {
        return 1;
    }

    @Override
    public int getTargetCount()
    {
        return 4;
    }

    @Override
    public void handleEvent( DataStore<?> dataStore, Counter progress, TutorialEvent event, Map<TutorialParamKey, Object> params )
    {
        // The stage is read once before the switch, so both checks in MODAL_WINDOW_SHOWN use the
        // same snapshot, and one event can never carry the counter from 2 straight to 4.
        final int currState = progress.getCurrent();
        switch ( event )
        {
            case VIEW_SCREEN:
                BaseScreen2 s = (BaseScreen2)params.get( TutorialParamKey.SCREEN );
                // Stage 0 to 1 needs the main menu or campaign chooser screen and the feature
                // unlocked; instanceof is false for null, so an event without a SCREEN param does
                // nothing.
                if ( currState == 0 && (s instanceof MainMenuScreen || s instanceof CampaignChooserScreen) && isFeatureUnlocked( dataStore ) )
                {
                    updateProgress( dataStore, progress, 1 );
                }
                break;
            case SIDE_MENU_OPENED:
                // Unlike the other transitions, 1 to 2 does not check whether the feature is
                // unlocked.
                if ( currState == 1 )
                {
                    updateProgress( dataStore, progress, 2 );
                }
                break;
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow w = (BaseModalWindow)params.get( TutorialParamKey.WINDOW );
                if ( currState == 2 && w instanceof QuestsScreen && isFeatureUnlocked( dataStore ) )
                {
                    updateProgress( dataStore, progress, 3 );
                }
                // Stage 3 to 4 finishes the tutorial (target count 4) once a reward dialog
                // appears, again without an unlock check.
                if ( currState == 3 && w instanceof QuestRewardDialog )
                {
                    updateProgress( dataStore, progress, 4 );
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * The feature counts as unlocked while QuestHelper.isCompletable reports quest id 10004 as
     * completable for the given profile.
     */
    private boolean isFeatureUnlocked( DataStore<?> profile )
    {
        return QuestHelper.isCompletable( 10004, profile );
    }

    /**
     * Returns false for every restriction, whatever the progress; the two calls before the return
     * do not change the result.
     */
    @Override
    public boolean matchesCondition( DataStore<?> dataStore, Counter progress, TutorialRestriction cond )
    {
        progress.getCurrent();
        // No restriction applies while this tutorial runs.
        cond.ordinal();
        return false;
    }


    @Override
    public void collectMessages( DataStore<?> dataStore, Counter progress, List<TutorialMessage> messages )
    {
        final int currState = progress.getCurrent();
        // Stages 0 and 4 fall to default and add no message.
        switch ( currState )
        {
            case 1:
                if ( isFeatureUnlocked( dataStore ) )
                {
                    // Stage 1 asks the player to open the HUD menu only while no screen is ready,
                    // the drop-down is closed and a BASE_MENU_BUTTON actor exists.
                    if ( !isScreenReady() && !isDropDownOpen() && hasTutorialActor( TutorialTarget.BASE_MENU_BUTTON.name() ) )
                    {
                        addMessage( messages, "OPEN_HUD_MENU" );
                    }
                }
                break;
            case 2:
                if ( isFeatureUnlocked( dataStore ) )
                {
                    // Stage 2 prompts for the achievements entry only while the drop-down is
                    // already open.
                    if ( !isScreenReady() && isDropDownOpen() )
                    {
                        addMessage( messages, "OPEN_ACHIEVEMENTS" );
                    }
                }
                break;
            case 3:
                if ( isFeatureUnlocked( dataStore ) )
                {
                    // The claim prompt appears only while a QuestsScreen is the first actor.
                    if ( isFirstActorOf( QuestsScreen.class ) )
                    {
                        addMessage( messages, "CLAIM_ACHIEVEMENT" );
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void addHighlights( DataStore<?> dataStore, Counter progress, List<TutorialHint> hints )
    {
        // Stages 1 and 2 share one rule that follows the drop-down state rather than the stage: at
        // stage 1 with the menu already open, the achievements button is highlighted instead of
        // the menu button.
        switch ( progress.getCurrent() )
        {
            case 1:
            case 2:
                if ( isFeatureUnlocked( dataStore ) && !isScreenReady() )
                {
                    if ( isDropDownOpen() )
                    {
                        hints.add( new TutorialHint( HintType.QUEST, TutorialTarget.BASE_MENU_ACHIEVEMENTS_BUTTON, "" ) );
                    }
                    else
                    {
                        hints.add( new TutorialHint( HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, "" ) );
                    }
                }
                break;
            case 3:
                if ( isFeatureUnlocked( dataStore ) )
                {
                    // At stage 3, if the quests window is not in front (for example, it was closed
                    // before claiming), the hints fall back to leading the player back through the
                    // menu.
                    if ( isFirstActorOf( QuestsScreen.class ) )
                    {
                        hints.add( new TutorialHint( HintType.QUEST, TutorialTarget.ACHIEVEMENT_WINDOW_CLAIM_ACHIEVEMENT, "" ) );
                    }
                    else
                    {
                        if ( !isScreenReady() )
                        {
                            if ( isDropDownOpen() )
                            {
                                hints.add( new TutorialHint( HintType.QUEST, TutorialTarget.BASE_MENU_ACHIEVEMENTS_BUTTON, "" ) );
                            }
                            else
                            {
                                hints.add( new TutorialHint( HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, "" ) );
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to clear here, because all progress lives in the Counter passed to each method.
     */
    @Override
    public void reset()
    {
    }
}
